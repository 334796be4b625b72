/*
 * Turns a simulator token into a drawable figure according to its runtime type. An
 * AssignedPlatform that is not a multi-agent system and has an image becomes a GridFigure holding
 * the platform image plus a scaled grid of its registered agents' images. An AssignedAgent becomes
 * its image in a GridFigure wrapped in a HorizontalCompositeFigure, and every other case falls
 * through to a text figure. Whenever a net instance is known, a NetInstanceHandle is attached so
 * that clicking the figure reaches that instance through the simulator plugin. canCreateFigure
 * limits use to agents that report the "MAPA" platform service.
 */
package de.elririo.agent.mapaplatform.plugin;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;

import de.elririo.agent.mapaplatform.AssignedAgent;
import de.elririo.agent.mapaplatform.AssignedPlatform;
import de.elririo.agent.mapaplatform.MapaPlatformHelper;
import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.mapaplatform.NetAgent;
import de.elririo.agent.platform.Agent;
import de.elririo.application.SimulatorPlugin;
import de.elririo.gui.FigureCreator;
import de.elririo.gui.HorizontalCompositeFigure;
import de.elririo.gui.NetInstanceHandle;
import de.elririo.net.NetInstance;
import de.elririo.remote.ObjectAccessor;
import de.elririo.remote.ObjectAccessorImpl;

import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * The MapaFigureCreator creates Graphics for the MAPA Plugin components (platforms and agents).
 * @see FigureCreator
 * 
 */
public class MapaFigureCreator implements FigureCreator {

	/** SimulatorPlugin implements the Renew simulator */
	private SimulatorPlugin simPlugin = SimulatorPlugin.getCurrent();

	/** log4j logger */
	public static Logger logger = Logger.getLogger(MapaFigureCreator.class);

	/** The path of image resources. */
	private static final String imagePath = "../images/";

	/**
	 * Creates graphics (figures) for the MAPA plugin components
	 * MapaPlatformImpl, AssignedPlatform, NetAgent and AssignedAgent. <br>
	 * If the token is an "AssignedAgent" the agent picture is
	 * returned. If the token is an "AssignedPlatform" a GridFigure
	 * incorporating agent graphics is returned (the components located on the
	 * platform). Otherwise a text figure is returned.
	 * 
	 * @param tokenAcc The object accessor token.
	 * @param expanded <code>true</code> if figure should contain details.
	 * Ignored here.
	 */

	public Figure getTokenFigure(ObjectAccessor tokenAcc, boolean expanded) {

		// The cast assumes every accessor passed in is an ObjectAccessorImpl; any other
		// implementation raises ClassCastException here.
		ObjectAccessorImpl tokenAccess = (ObjectAccessorImpl) tokenAcc;
		Object token = tokenAccess.getObject();

		String text = null;
		NetInstance netInstance = null;

		// Default text. It is kept when a token matches no branch, or when an AssignedPlatform
		// falls through because it is a multi-agent system or has no image.
		text = token.getClass().getName()
				+ " : check: MapaFigureCreator.getTokenFigure()!";
		if (token instanceof MapaPlatformImpl) {
			MapaPlatformImpl platform = (MapaPlatformImpl) token;
			text = "MapaPlatform " + "\"" + platform.getName() + "\"";
			netInstance = platform.getInstance();

		}

		else if (token instanceof AssignedPlatform) {
			AssignedPlatform assignedPlatform = (AssignedPlatform) token;
			netInstance = assignedPlatform.getInstance();

			MapaImageFigure platformFig = MapaImageFigure.getFigure(
					assignedPlatform, false, 1.0, imagePath);
			platformFig.setAgentName(assignedPlatform.getName());

			// Multi-agent-system platforms and platforms without an image skip the grid and end up
			// as the text figure. That figure carries the click handle for the platform's net
			// instance if it has one.
			if (!MapaPlatformHelper.isMultiAgentSystem(assignedPlatform
					.getName())
					&& platformFig.getImage() != null) {
				// Flagging the image as "parent" makes GridFigure size itself to the platform
				// image, so the agent grid added later does not enlarge the box.
				platformFig.setAttribute("parent", true);

				GridFigure platformGrid = new GridFigure("Platform "
						+ assignedPlatform.getName(), platformFig);
				platformGrid.setAttribute("parent", true);
				platformGrid.setAttribute("name", assignedPlatform.getName());

				if (netInstance != null) {
					// The handle uses the image's display box after the GridFigure constructor's
					// layout, so it covers the platform picture only.
					platformGrid.addClickHandle(new NetInstanceHandle(
							platformFig, platformFig.displayBox(), simPlugin
									.wrapInstance(netInstance)));
				}

				// Calculate the size of the Agents to display.
				Enumeration<Agent> agentsTest = assignedPlatform
						.getAllRegisteredAgents();

				// The platform image's width and height are passed as the area the agent figures
				// are fitted into.
				DynamicGrid dynamicGrid = new DynamicGrid(
						platformFig.size().width, platformFig.size().height,
						imagePath, platformGrid);

				boolean addAgents = false;
				while (agentsTest != null && agentsTest.hasMoreElements()) {
					// Every registered agent is assumed to be an AssignedAgent; any other Agent
					// type throws ClassCastException here.
					AssignedAgent agent = (AssignedAgent) agentsTest
							.nextElement();
					MapaImageFigure agentFig = MapaImageFigure.getFigure(agent,
							false, 1.0, imagePath);

					agentFig.setAgentName(agent.getName());
					dynamicGrid.addFigure(agentFig);
					addAgents = true;
				}

				DynamicGridFigure dynamicGridFigure = null;
				if (addAgents) {
					// arrange is called only when at least one agent was added, and its scale
					// factor is used to build the grid figure. The agent list is fetched again
					// because the loop above has already consumed the first enumeration.
					double scaleFactor = dynamicGrid.arrange();

					dynamicGridFigure = dynamicGrid.getDynamicGridFigure(
							scaleFactor, assignedPlatform
									.getAllRegisteredAgents(),
							assignedPlatform.getName() + "ForAgents");
				}

				if (dynamicGridFigure != null) {
					platformGrid.add(dynamicGridFigure);
				}

				return platformGrid;
			}
		}

		else if (token instanceof NetAgent) {
			Agent agent = (Agent) token;
			text = "Agent " + "\"" + agent.getName() + "\"";
			netInstance = agent.getInstance();
		}

		else if (token instanceof AssignedAgent) {
			AssignedAgent agent = (AssignedAgent) token;
			text = "AssignedAgent " + "\"" + agent.getName() + "\"";
			GridFigure agentGrid = new GridFigure("Agent " + agent.getName());

			// addObject returns null when the agent has no net instance or throws. In that case
			// the code below falls back to the text figure.
			agentGrid = addObject(true, agent, agentGrid, MapaImageFigure
					.getFigure(agent, true, 1.0, imagePath));
			HorizontalCompositeFigure horizontalCompositeFigure = new HorizontalCompositeFigure(
					agentGrid);

			if (agentGrid != null) {
				return horizontalCompositeFigure;
			}
		} else {
			assert false : "Unknown token type: " + token.getClass().getName();
		}

		// Fallback for all non-graphical cases. The text figure is wrapped so that a click handle
		// can be attached to it.
		TextFigure tfig = new TextFigure(text, true);
		HorizontalCompositeFigure cfig = new HorizontalCompositeFigure(tfig);
		if (netInstance != null) {
			cfig.addClickHandle(new NetInstanceHandle(tfig, tfig.displayBox(),
					simPlugin.wrapInstance(netInstance)));
		}

		return cfig;
	}

	/**
	 * Returns true if a figure for the token can be created by the FigureCreator.  
	 */
	public boolean canCreateFigure(ObjectAccessor token, boolean expanded) {
		// Expanded requests are never served. Only a non-expanded token wrapping an Agent whose
		// platform service equals "MAPA" qualifies.
		if (!expanded && token instanceof ObjectAccessorImpl
				&& ((ObjectAccessorImpl) token).getObject() instanceof Agent) {
			Agent agent = (Agent) ((ObjectAccessorImpl) token).getObject();

			if (agent.getPlatformService() != null
					&& agent.getPlatformService().equals("MAPA")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the agent figure to a GridFigure. Returns null if the agent has no
	 * net instance or an error occurs.
	 *
	 * @param parent true if the figures have to be marked as parent (used for arrangement)
	 * @param agent  AssignedAgent that is getting a graphic representation.
	 * @param agentGrid The GridFigure containing the graphics
	 * @param agentFig The agent figure to be added to the agentGrid.
	 */
	private GridFigure addObject(boolean parent, AssignedAgent agent,
			GridFigure agentGrid, MapaImageFigure agentFig) {
		// The figure is added and the attributes are set before the net instance check, so the
		// grid is already changed even when null is returned.
		try {
			NetInstance netInstance = agent.getInstance();

			// The "parent" flag decides whether GridFigure counts this image in its extent.
			// "agentImageSize" records the image size at the moment it is added.
			agentFig.setAttribute("parent", parent);
			agentFig.setAttribute("agentImageSize", agentFig.size());
			agentFig.setAttribute("agentName", agent.getShortName());

			agentGrid.add(agentFig);

			agentGrid.setAttribute("parent", parent);
			agentGrid.setAttribute("agentName", agent.getShortName());

			if (netInstance == null) {
				return null;
			}

			agentGrid.addClickHandle(new NetInstanceHandle(agentFig, agentFig
					.displayBox(), simPlugin.wrapInstance(netInstance)));
			return agentGrid;
		} catch (Exception e) {
			// Any exception is logged and turned into null, which the caller treats like a missing
			// net instance.
			logger.error("MapaFigureCreator throws exception: ", e);
			return null;
		}

	}
}
