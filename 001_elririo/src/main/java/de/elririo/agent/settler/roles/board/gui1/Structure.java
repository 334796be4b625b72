/*
 * Holds one Topology and one DynamicStructure together. The no-argument constructor starts with
 * freshly constructed instances, while the other constructor and the setters store the given
 * references as they are, null included.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Topology;

/**
 * The {@link Structure} class is a wrapper for a pair of {@link Topology}
 * and {@link DynamicStructure}.
 */
public class Structure {

    private Topology _topology;
    
    private DynamicStructure _dynamicStructure;
    
    public Structure(Topology topology, DynamicStructure dynamicStructure){
    	_topology = topology;
    	_dynamicStructure = dynamicStructure;
    }
    
    public Structure(){
    	_topology = new Topology();
    	_dynamicStructure = new DynamicStructure();
    }
    
    public Topology getTopology(){
    	return _topology;
    }
    
    public void setTopology(Topology topology){
    	_topology = topology;
    }
    
    public DynamicStructure getDynamicStructure(){
    	return _dynamicStructure;
    }
    
    public void setDynamicStructure(DynamicStructure dynamicStructure){
    	_dynamicStructure = dynamicStructure;
    }

}
