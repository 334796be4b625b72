/*
 * Builds move plans for a settler agent from the planner topology and sends every step to the
 * shared PlannerInfoWindow.out log. planInit ranks free nodes with a ValuationComponent and takes
 * the top two entries. For each it makes an initial plan: a settlement at step 0 and, where a
 * connection exists, a road to the node's best neighbour at step 1. It then makes follow-up plans:
 * a road from that neighbour to the neighbour's neighbour and a settlement there. planSetRobber
 * separately searches occupied nodes for a robber target, and the getters return the lists that
 * planInit fills.
 */
package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class creates plans.
 */
public class PlanCreater {
	/**List with plans.*/
	private List<Plan> plans;
	/**List with initial plans.*/
	private List<Plan> plansInit;
	
	/**Planner topology.*/
	private PlannerTopology topology;
	/**ValuationComponent for node valuations.*/
	private ValuationComponent vc;
	
	/**Weights for nodeValuation*/
	private final double[] weightsInit = new double[]{1, 1.5, 1.5, 2, 2};
	
	/**
	 * Only stores the topology and creates empty lists; the valuation component is built later,
	 * inside planInit.
	 */
	public PlanCreater(PlannerTopology top){
		this.topology = top;
		this.plans = new ArrayList<Plan>();
		this.plansInit = new ArrayList<Plan>();
	}
	
	public void planInit(){
		PlannerInfoWindow.out.println("PLAN CREATER ==> planInit");
//INITIAL PLANS
		PlannerInfoWindow.out.println("-----------CREATE INIT PLANS -----------");		
		
		Plan planInit1 = new Plan();
		Plan planInit2 = new Plan();		
		
		// The ranked nodes are matched back to entries of the free-node list by their x/y
		// coordinates, so the plans hold those list entries.
		List<PlannerNode> freeNodes = topology.getFreeNodes();
		PlannerNode node1 = new PlannerNode();
		PlannerNode node2 = new PlannerNode();
		Connection con = new Connection();
		
		// A new ValuationComponent is created on every call, always with the fixed weightsInit.
		vc = new ValuationComponent(topology, weightsInit);
		
		// At least two ranked nodes are needed, since get(1) follows; with fewer the list access
		// throws IndexOutOfBoundsException.
		List<PlannerNode> bestNodesInit = vc.computeBestNodesInit();
		
		PlannerInfoWindow.out.println("NODES: ");
		
		// node1 gets the strictly higher valuation, and a tie sends entry 1 to node1. Example:
		// valuations 7 and 9 give node1 = entry 1 (9) and node2 = entry 0 (7).
		if(bestNodesInit.get(0).getValuation() > bestNodesInit.get(1).getValuation()){
			node1 = this.topology.findNode(freeNodes, bestNodesInit.get(0).getX(),bestNodesInit.get(0).getY());
			node2 = this.topology.findNode(freeNodes, bestNodesInit.get(1).getX(),bestNodesInit.get(1).getY());
		}else{
			node2 = this.topology.findNode(freeNodes, bestNodesInit.get(0).getX(),bestNodesInit.get(0).getY());
			node1 = this.topology.findNode(freeNodes, bestNodesInit.get(1).getX(),bestNodesInit.get(1).getY());
		}
		
		PlannerInfoWindow.out.println("1." + node1.toString());
		PlannerInfoWindow.out.println("2." + node2.toString());
		
//CREATING FIRST INITIAL PLAN
		PlannerInfoWindow.out.println("first initial plan--------------------------------");
		
		planInit1.addStepSettlement(0, node1);
		PlannerInfoWindow.out.println("StepSettl added");
		
		// Entry 0 is used as the neighbour and entry 1 as the neighbour's neighbour, so this list
		// also needs at least two elements.
		List<PlannerNode> bestNeighboursToNode1 = vc.computeBestNeighboursToNode(node1);
		PlannerNode nn1 = bestNeighboursToNode1.get(0);
		PlannerNode nnn1 = bestNeighboursToNode1.get(1);
		
		PlannerInfoWindow.out.println("---------------------------------------------------------");
		PlannerInfoWindow.out.println("BEST NEIGHBOURHOOD TO 1."+node1.toString());
		PlannerInfoWindow.out.println("neighbour " + nn1.toString());
		PlannerInfoWindow.out.println("neighbourOfNeighbour "+nnn1.toString());
		
        // The road is looked up in the original connection list; if none joins node1 and nn1, this
        // plan holds only the settlement step.
        con = this.topology.findConnectionToNodes(this.topology.getConnectionsOriginal(), node1, nn1);
		if(con != null){
			PlannerInfoWindow.out.println("ROAD 1 " + con.toString());
			planInit1.addStepRoad(1, con);	
		}
		
//CREATING SECOND INITIAL PLAN
		PlannerInfoWindow.out.println("second initial plan---------------------------");
		
		planInit2.addStepSettlement(0, node2);
		
		List<PlannerNode> bestNeighboursToNode2 = vc.computeBestNeighboursToNode(node2);
		PlannerInfoWindow.out.println("BEST NEIGHBOURHOOD TO 2."+node2.toString());
		PlannerNode nn2 = bestNeighboursToNode2.get(0);
		PlannerNode nnn2 = bestNeighboursToNode2.get(1);
		
		PlannerInfoWindow.out.println("neighbour " + nn2.toString());
		PlannerInfoWindow.out.println("neighbourOfNeighbour "+nnn2.toString());
		
        con = this.topology.findConnectionToNodes(this.topology.getConnectionsOriginal(), node2, nn2);
		if(con != null){
			PlannerInfoWindow.out.println("ROAD 2 " + con.toString());
			planInit2.addStepRoad(1, con);
		}
		
		// Inserting at indexes 0 and 1 puts the new pair in front of any plans left from an
		// earlier call, with node1's plan first.
		this.plansInit.add(0, planInit1);
		this.plansInit.add(1, planInit2);
		
		PlannerInfoWindow.out.println("PLANS INIT: ");
		planInit1.print();
		planInit2.print();
		
		PlannerInfoWindow.out.println("-----------INIT PLANS CREATED-----------");
		
//PLANS
		PlannerInfoWindow.out.println("-----------CREATE PLANS -----------");	
		
		Plan plan1 = new Plan();
		Plan plan2 = new Plan();		
		
        // con is reused here for the road from nn1 toward nnn1.
        con = this.topology.findConnectionToNodes(this.topology.getConnectionsOriginal(), nn1, nnn1);
        Connection con2 = this.topology.findConnectionToNodes(this.topology.getConnectionsOriginal(), nn2, nnn2);
		
		// If either follow-up road is missing, both plans stay empty, yet both are still added
		// below.
		if(con != null && con2 != null){
			// plan1 gets the branch whose far settlement node has the higher valuation, and a tie
			// goes to node2's branch. Example: nnn1 = 3 and nnn2 = 5 make plan1 = road con2 plus
			// settlement nnn2.
			if(nnn1.getValuation()>nnn2.getValuation()){
				plan1.addStepRoad(0,con);
				plan1.addStepSettlement(1,nnn1);
				plan2.addStepRoad(0, con2);
				plan2.addStepSettlement(1, nnn2);
			}else{
				plan1.addStepRoad(0, con2);
				plan1.addStepSettlement(1, nnn2);
				plan2.addStepRoad(0,con);
				plan2.addStepSettlement(1,nnn1);
			}
		}
		
		this.plans.add(plan1);
		this.plans.add(plan2);
		
		PlannerInfoWindow.out.println("PLANS : ");
		PlannerInfoWindow.out.println("1.plan: ");
		plan1.print();
		PlannerInfoWindow.out.println("1.plan: ");
		plan2.print();
		PlannerInfoWindow.out.println("-----------PLANS CREATED-----------");
	}

	/**
	 * Creates a RobberStep.
	 * @param resourceInt
	 * @return the robber step
	 */
	public RobberStep planSetRobber(int resourceInt){
		PlannerInfoWindow.out.println("PLAN CREATER ==> planSetRobber");
		RobberStep robberStep = new RobberStep();
		
		// Defaults to the first hextile of the first occupied node and that node's owner. These
		// stay chosen when no hextile of resourceInt has an estimation above 0, so at least one
		// occupied node with a hextile is needed.
		PlannerHextile robbPlHex = (PlannerHextile) ((PlannerNode) topology.getOccupiedNodes().get(0)).getHextiles().get(0);
		PlayerId plId = ((PlannerNode) topology.getOccupiedNodes().get(0)).getOwnerPlayerId();
		int maxVal = 0;
		
		Iterator<PlannerNode> it = topology.getOccupiedNodes().iterator();
		while(it.hasNext()){
			PlannerNode an = (PlannerNode) it.next();
			PlannerInfoWindow.out.println(an.toString());
			Iterator<PlannerHextile> itH = an.getHextiles().iterator();
			while(itH.hasNext()){
				PlannerHextile plHex = (PlannerHextile) itH.next();
				if(plHex.getResourceInt() == resourceInt){
					// The strict comparison keeps the first hextile with the top estimation.
					// Example: estimations 3, 5, 5 select the first 5.
					if(maxVal < plHex.getDiceEstimation()){
						robbPlHex = plHex;
						plId = an.getOwnerPlayerId();
						maxVal = robbPlHex.getDiceEstimation();
						PlannerInfoWindow.out.println("New robbHex: "+ robbPlHex.toString() + " player: " +plId.getName());
					}
				}				
			}				
		}
		TopologyHelper tHelper = new TopologyHelper();
		// The chosen planner coordinates are turned back into the ontology Hextile of the full
		// topology.
		Hextile robbHextile = tHelper.getHextile(topology.getTopology(), robbPlHex.getX(), robbPlHex.getY());
		robberStep.setHextile(robbHextile);
		robberStep.setPlId(plId);

		PlannerInfoWindow.out.println("To robbe hextile: "+robbHextile.toString()+", Player: "+plId.getName());
		PlannerInfoWindow.out.println("-----------ROBBER STEP CREATED -----------");
		return robberStep;
		
	}
	
	/**getter for plans.*/
	public List<Plan> getPlans(){
		// Returns the field itself, so callers see and change the same list that planInit appends
		// to.
		return this.plans;
	}
	
	/**getter for initial plans.*/
	public List<Plan> getPlansInit(){
		return this.plansInit;
	}
}
