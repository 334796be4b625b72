/*
 * Registers each class in a fixed array with the factory matching its base type, VT or KVT, then
 * logs how many registrations succeeded and how many threw. The array holds no entries, so the
 * loop body never runs and both logged counts are 0.
 */
package de.elririo.agent.robot.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;

import org.apache.log4j.Logger;

/**
 * This class represents the ontology used by the agents in the Robot mas 
 * scenario. 
 * 
 * 
 */
public class RobotOntology
{
	/** The logger for this class. */
	private static final Logger logger = Logger.getLogger(RobotOntology.class);
	/** The name of this ontology. */
	public static final String ONTOLOGY_NAME = "Robot";
	/** The classes of the ontology. */
	private static final Class[] ONTOLOGY_CLASSES = {
	};
	public static void registerClasses()
	{
		int reg = 0;
		int notReg = 0;
		for (int i = 0; i < ONTOLOGY_CLASSES.length; i++)
		{
			try
			{
				Class clazz = ONTOLOGY_CLASSES[i];
				// VT is tested first, so a class assignable to both VT and KVT is registered only
				// with the VT factory.
				if (VT.class.isAssignableFrom(clazz))
				{
					VTFactory.registerVTsubclass(clazz);
				} 
				else if (KVT.class.isAssignableFrom(clazz))
				{
					KVTFactory.registerKVTsubclass(clazz);
				} 
				else 
				{
					System.err.println("Could not register " + ONTOLOGY_NAME
							+ " ontology class " + ONTOLOGY_CLASSES[i]
									+ ": neither VT nor KVT.");
				}
				logger.debug("Registered " + ONTOLOGY_NAME
						+ " ontology class " + ONTOLOGY_CLASSES[i]);
				reg ++;
			} 
			catch (Exception e)
			{
				// Catching per class lets one failing registration be counted without stopping the
				// remaining classes.
				logger.debug("Could not register " + ONTOLOGY_NAME
						+ " ontology class " + ONTOLOGY_CLASSES[i] + ": " + e);
				notReg ++;
			}
		}
		logger.info(ONTOLOGY_NAME + ": Registered " + reg + " classes.");
		logger.info(ONTOLOGY_NAME + ": Could not register " + notReg + " classes.");
		logger.info("Add the line \"log4j.logger.de.renew.agent.robot.ontology=DEBUG\" to your "
				+ "~/.log4j.properties file for more details.");
	}
}
