/*
 * Turns one of the five lowercase resource names held in the constants into a new instance of the
 * matching ontology Resource class, through a lazily created shared factory instance.
 */
package de.elririo.agent.settler.roles.board.helper;

import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

public class ResourceFactory
{

	public static String RESOURCE_BRICK = "brick";

	public static String RESOURCE_GRAIN = "grain";

	public static String RESOURCE_ORE = "ore";

	public static String RESOURCE_WOOD = "wood";

	public static String RESOURCE_WOOL = "wool";

	public static ResourceFactory _instance;

	public static ResourceFactory instance()
	{
		// The instance is created on the first call and returned unchanged on every later call.
		if (_instance == null) _instance = new ResourceFactory();
		return _instance;
	}

	/**
	 * Returns a new object on every call. An unknown name, or one that differs in case, gives
	 * null, and a null name throws NullPointerException because equals is called on it.
	 */
	public Resource getResourceForResourceName(String resourceName)
	{
		Resource resource = null;

		if (resourceName.equals(RESOURCE_BRICK))
		{
			resource = new Brick();
		}
		else if (resourceName.equals(RESOURCE_GRAIN))
		{
			resource = new Grain();
		}
		else if (resourceName.equals(RESOURCE_ORE))
		{
			resource = new Ore();
		}
		else if (resourceName.equals(RESOURCE_WOOD))
		{
			resource = new Wood();
		}
		else if (resourceName.equals(RESOURCE_WOOL))
		{
			resource = new Wool();
		}

		return resource;
	}

}
