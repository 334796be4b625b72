package de.elririo.agent.robot.agents;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.framework.Drawing;

import de.elririo.agent.mapaplatform.MapaPlatformHelper;
import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;

import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.log4j.Logger;

/** 
 * This class represents a helper class for the robot agents connected to Renew. 
 * 
 * 
 */
public class RobotHelper {
	
	/** The logger for this class */
	public static Logger logger = Logger.getLogger(RobotHelper.class);
	public static String PLUGIN = "Robot";
	// agent platform names for the MAS model
	public static final String ROOM = "Room";
	public static final String LOUNGE = "Lounge";
	public static final String KITCHEN = "Kitchen";
	public static final String HALL = "Hall";
	public static final String OFFICE = "Office";
	public static final String FRONTYARD = "Frontyard";
	public static final String POSTMAN = "Postman";
	public static final String ROBOT = "Robot";
	
	private static AgentIdentifier MAS_AID = null;

	/** The name of the mas where all the agents created are placed. */
	public static String MAS_NAME;
	
	private static ArrayList<String> platformImpl = new ArrayList<String>();
	private static ArrayList<String> mobileEntities = new ArrayList<String>();
	
	public static void closeDrawing(String netName) {
		DrawApplication app = DrawPlugin.getGui();
		Drawing store = null;
		for (Enumeration<?> e = app.drawings(); e.hasMoreElements();) {
			Drawing drawing = (Drawing) e.nextElement();
			// Closes every drawing named netName followed by "[", and closes the drawing named
			// exactly netName only after the loop. Once that one has been seen, the loop stops
			// after the next bracketed drawing it closes.
			if (drawing.getName().equals(netName))
				store = drawing;
			if (!drawing.getName().startsWith(netName + "["))
				continue;
			app.closeDrawing(drawing);
			if (store != null)
				break;
		}
		if (store != null)
			app.closeDrawing(store);
	}
	
	public static void cleanUp(){
		MAS_AID = null;
		platformImpl = new ArrayList<String>();
		mobileEntities = new ArrayList<String>();
	}
	
	/** 
	 * Returns the list of the mobile entities for the Robot MAS System. 
	 * 
	 * @return List of the mobile entities
	 */
	public static ArrayList<String> getMobileEntities(){
		// Never returns an empty list, since ROBOT is added when it is empty. The live list is
		// returned, so changes stay until cleanUp.
		if (mobileEntities.isEmpty()){
			//the robot is the only one agent
			mobileEntities.add(ROBOT);
		}
		return mobileEntities;
	}
	
	/** 
	 * Returns the list of the platforms for the Robot MAS System. 
	 * 
	 * @return list of platform names
	 */
	public static ArrayList<String> getPlatforms(){
		return platformImpl;
	}
	
	/** 
	 * Returns the agent name of a full qualified agent id (GUID). 
	 * 
	 *  @param fullname	The full name
	 * 	@return base name of the agent (resolve to the name of the agent net)
	 */
	public static String getAgentName(String fullname){
		// Cuts at the first "@", then at the first "#": "Robot#2@mas" gives "Robot#2", then
		// "Robot". A name with neither is returned unchanged.
		String name = fullname;
		if (name.contains("@")) { // full qualified name
			name = name.substring(0, name.indexOf("@"));
		}
		if (name.contains("#")) { // agent index
			name = name.substring(0, name.indexOf("#"));
		}
		return name;
	}

	/** 
	 * This method determines the AID of the AMS agent of the current MAS. 
	 * If no AMS agent is found, the platform identifier is used instead; 
	 * without a platform, a plain identifier for the MAS name is created. 
	 */
	private final static void setMasAid() {
		MapaPlatformImpl mas = MapaPlatformHelper.getMultiAgentSystem(RobotHelper.MAS_NAME);
		if (mas != null ) {
			try {
				MAS_AID = mas.getAidForAgent(mas.getAgentForName("ams"));
				// Falls back to the platform identifier renamed to "ams@" plus the MAS name.
				if (MAS_AID == null) {
					logger.info("AMS agent not found....");
					MAS_AID = mas.getPlatformIdentifier();
					MAS_AID.setName("ams@"+RobotHelper.MAS_NAME);
				}
			} catch (Exception e) {
				logger.error("setMasAid", e);
				MAS_AID = new AgentIdentifier(RobotHelper.MAS_NAME, null, null);
			}
		}
		else 
			MAS_AID = new AgentIdentifier(RobotHelper.MAS_NAME, null, null);

	}

	public static AgentIdentifier getMasAid() {
		// Computed on first use. cleanUp clears it, so the next call recomputes it for the current
		// MAS_NAME.
		if (MAS_AID == null){
			setMasAid();
		}
		return MAS_AID;
	}

	/** 
	 * This method starts all platforms of the MAS without agents and waits 
	 * for each of them. 
	 */
	public static void initPlatforms(){
		String[] platforms = new String[]{FRONTYARD, KITCHEN, OFFICE, HALL, ROOM, LOUNGE};
		// Platforms start one at a time, each awaited before the next, in this fixed order.
		for (int i = 0; i < platforms.length; i++) {
			MapaPlatformHelper.startMapaPlatformAndWait(RobotHelper.MAS_NAME, platforms[i], PLUGIN);
		}
	}
	
	/** 
	 * Returns the path of the image folder in the application jar archive. 
	 * 
	 * @return the current image folder as part of the jar archive
	 */
	public static String getImagePath() {
		String path = "";
		IPlugin plugin = PluginManager.getInstance().getPluginByName(ROBOT);
		// Example: jar file "/p/robot.jar" yields
		// "jar:file:/p/robot.jar!/de/elririo/agent/robot/images/".
		path = plugin.getProperties().getURL().getFile()
		+ "!/de/elririo/agent/robot/images/";
		return "jar:file:" + path;
	}
}
