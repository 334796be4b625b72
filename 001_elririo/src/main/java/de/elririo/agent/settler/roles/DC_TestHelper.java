package de.elririo.agent.settler.roles;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.platform.command.LaunchAgentCommandModel;
import de.elririo.agent.platform.command.LocalLaunchAgentCommandModel;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.net.NetInstance;
import de.elririo.net.NetInstanceList;
import de.elririo.net.Place;
import de.elririo.net.PlaceInstance;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/***************************************************************************************************************************************************
 * Implements functions for the Tests. Ein neuer Agent sollte hier hinzugefuegt werden: Alle Agentenbegriffe stehen vorn und muessen richtig
 * gesetzt werden.
 **************************************************************************************************************************************************/
public class DC_TestHelper {

    /**
     * These names are matched as prefixes against the names of registered agents, so an entry
     * finds the first running agent whose name begins with it. The name "NetGuiPlayerToADD" also
     * begins with "NetGuiPlayer".
     */
    public static Object BANK = "Bank";
    public static Object BOARD = "Board";
    public static Object GAMECONTROL = "GameControl";
    public static Object INIT = "Init";
    private static Object NETPLAYER = "NetGuiPlayer";
    private static Object JAVAPLAYER = "JavaGuiPlayer";
    private static Object PLAYER = "Player";
    public static Object NETPLAYER_ONE = "NetGuiPlayer_HANS";
    public static Object NETPLAYER_TWO = "NetGuiPlayer_FRANZ";
    public static Object JAVAPLAYER_ONE = "JavaGuiPlayer_TIM";
    public static Object JAVAPLAYER_TWO = "JavaGuiPlayer_JIM";
    public static Object NETPLAYER_REGISTER = "NetGuiPlayerToADD";

    private static PlayerMapping playerToRegister;

    public static Object PLANNER = "Planner";
    public static Object PLAYERMANAGER = "PlayerManager";
    public static Object PORTAL = "Portal";

    private static String PATH;
    private static String EXCEPTION = "Exception";
    private static String CLASSNAME = "DC_TestHelper";

    private static VTSet neueAgenten;
    private static PlayerList playerList;
    private static HashMap<Object, Object> platformAgents;
    private static ArrayList<Object> possibleAgents;
    private static HashMap<Object, Boolean> createdAgents;
    private static int colorNo = 1;

    private static Logger logger = Logger.getLogger(DC_TestHelper.class);

    private static JFrame launcher;

    private static String platformService;

    /**
     * This instance method sets a static field that every static lookup below reads. It has to be
     * called before getNameOfAgent or initAgents can reach a platform.
     */
    public void setPlatformService(String service) {
        platformService = service;
    }

    /**
     * Checks the type of the player and the name of the player
     * 
     * @param name of the player which should be checked
     * @param playerType for the type the player should be checked 0 = NetGUIPlayer; 1 = JAVAGUIPlayer; 2 = All
     * @return true if the name matches the requested player type else false
     */
    private static boolean kindOfPlayer(String name, int playerType) {
        // With type 0 or 1, only the matching prefix counts. For example, "NetGuiPlayer_HANS" is
        // true for 0, false for 1, and true for 2.
        if (name.startsWith(NETPLAYER.toString()) && playerType == 0) {
            return true;
        }
        if (name.startsWith(JAVAPLAYER.toString()) && playerType == 1) {
            return true;
        }
        // With type 2, this returns true when either player prefix matches. Any other type that
        // did not match above returns false.
        if (!name.startsWith(NETPLAYER.toString()) && !name.startsWith(JAVAPLAYER.toString()) || playerType != 2) {
            return false;
        }
        return true;
    }

    /**
     * Returns the agent identifier of the agent with the desired name already created in the platform.
     * 
     * @param name of agent
     * @return an AgentIdentifier, otherwise an error message
     */
    // AgentIdentifier erzeugen
    public static Object getAid(Object name) {
        // On failure, getNameOfAgent returns a message instead of a name. The message is
        // recognised by its prefix and passed on as a String that starts with CLASSNAME, which is
        // what callers test for.
        String nameAgent = DC_TestHelper.getNameOfAgent(name);
        if (nameAgent.startsWith(EXCEPTION) || nameAgent.startsWith(CLASSNAME)) { return CLASSNAME
                + ".getNameOfAgent : Could not find Agent with name: " + name + ".\n" + nameAgent; }
        AgentIdentifier aid = new AgentIdentifier(DC_TestHelper.getNameOfAgent(name), null, null);
        return aid;
    }

    /**
     * Returns the the name for the AID in the kb of the specified agent.
     * 
     * @param name of agent as String or AgentIdentifier
     * @return the name of the AID in the kb of the specified agent as String, else a exception message
     */
    public static String getKbEntry(Object name) {
        try {
            String kbName = null;

            if (name instanceof String) {
                kbName = (String) name;
            }
            if (name instanceof AgentIdentifier) {
                kbName = ((AgentIdentifier) name).getName();
                if (kbName.contains("#")) {
                    kbName = kbName.substring(0, kbName.indexOf("#"));
                }
            }

            if (kbName == null) { return null; }
            // This lowercases only the first character. For example, AID "GameControl#12" gives
            // "gameControl". An empty name makes substring throw, so the exception message is
            // returned instead.
            String first = kbName.substring(0, 1), last = kbName.substring(1);
            return first.toLowerCase() + last;
        } catch (Exception e) {
            return EXCEPTION + " at DC_Test_Helper.getKbEntry " + e.getMessage();
        }
    }

    /**
     * Strips the part after '#' from the name of the agent.
     * 
     * @param aid Agent Identifier to be stripped out
     * @return The name of the agent as known in the agent platform and the agent and the kb
     * 
     */
    public static String getNameInAid(AgentIdentifier aid) {
        try {

            String name = aid.getName();
            // A null name is returned unchanged. Only the part before the first '#' is kept.
            if (name == null) { return name; }
            if (name.contains("#")) {
                name = name.substring(0, name.indexOf("#"));
            }

            return name;
        } catch (Exception e) {
            return EXCEPTION + " at DC_Test_Helper.getKbEntry " + e.getMessage();
        }
    }

    /**
     * Returns the name of the agent already created in the platform.
     * 
     * @param name of agent (String)
     * @return the name of the agent already created in the platform as String otherwise a exception message
     */
    // Name des Agents holen um schon erzeugte identifizieren zu koennen
    public static String getNameOfAgent(Object name) {
        try {

            // Only the first platform object of the service is searched. If the service has none,
            // next() throws, and this method returns the exception message.
            Platform pf = (Platform) PlatformServiceFinder.getPlatformService(platformService)
                    .getAllPlatformObjects().iterator().next();
            Enumeration<Agent> agents = pf.getAllRegisteredAgents();

            Agent agent = null;
            while (agents.hasMoreElements()) {
                agent = agents.nextElement();
                // Names that are not Strings never match, so they always end in the "Could not
                // find" message.
                if (name instanceof String) {
                    if (agent.getName().startsWith((String) name)) { return agent.getName(); }
                }
            }
            return EXCEPTION + ".getNameOfAgent : Could not find Agent with name: " + name + ".";
        } catch (Exception e) {
            return EXCEPTION + " at DC_Test_Helper.getNameOfAgent " + e.getMessage();
        }
    }

    /**
     * Any other text is added only once for the whole output. The separator is added whenever the
     * last entry is not already a separator. The list must be non-empty when the separator is
     * passed in.
     */
    private static ArrayList<String> addToOutput(String eingabe, ArrayList<String> changes) {
        if (eingabe.equals("\n--------------------------\n") && !changes.get(changes.size() - 1).equals(eingabe)) {
            changes.add(eingabe);
        }
        if (!changes.contains(eingabe)) {
            changes.add(eingabe);
        }
        return changes;
    }

    public static PlayerMapping getPlayerToAdd() {
        return playerToRegister;
    }

    /**
     * Initiate the Knowledgebases of the players with the desired agents/aid. Each knowledgebase, which contain the key word
     * "knowledge" will be updated.
     * 
     * @return String with the output of the new values or a exception message.
     */
    public static Object refreshKbs() {

        String ausgabe = "Refresh KB done.";

        ArrayList<NetInstance> v = new ArrayList<NetInstance>();

        try {
            // Only net instances whose net is named "knowledgebase" are treated as agent knowledge
            // bases.
            NetInstance[] nets = NetInstanceList.getAll();

            for (int i = 0; i < nets.length; i++) {
                if (("knowledgebase").equals(nets[i].getNet().getName())) {
                    v.add(nets[i]);
                }
            }
        } catch (Exception e) {
            return EXCEPTION + " at DC_Test_Helper.getNameOfAgent " + e.getMessage();
        }

        try {
            ArrayList<String> changes = new ArrayList<String>();
            if (!v.isEmpty()) {

                for (int j = 0; j < v.size(); j++) {
                    // alle knowledgebases bearbeiten
                    NetInstance kb = v.get(j);
                    // um alle places durchgehen zu koennen
                    Collection<Place> places = kb.getNet().places();
                    // durchsuchen aller places einer KB
                    for (Place place : places) {
                        // filtern des knowledge places
                        if (place.getName().toLowerCase().contains("knowledge")) {
                            // get the PlaceInstance like you would with the Agentname ;)
                            PlaceInstance test = kb.getInstance(place);
                            Vector<Object> tokens = new Vector<Object>();
                            Vector<Object> timeStamps = new Vector<Object>();
                            test.extractAllTokens(tokens, timeStamps);
                            // If no Hashtable token is found, this empty table is the one written
                            // back at the end.
                            Hashtable<Object, Object> ht = new Hashtable<Object, Object>(); // muss leer fuer spaetere Verwendung initialisiert
                                                                                            // werden
                            try {
                            for (int i = 0; i < tokens.size(); i++) {
                                if (tokens.get(i) instanceof Hashtable) {
                                    ht = (Hashtable) tokens.get(i);
                                    Object name = ht.get("Name");

                                    String kbName = null;
                                    String aidName = null;
                                    if (name != null && name instanceof AgentIdentifier) {
                                        ArrayList<String> kbEntries = new ArrayList<String>();
                                        // get all possible AID from kb
                                        for (Object entry : ht.keySet()) {
                                            // A key prefix is taken up to the first '_'. For
                                            // example, "Player_playerManager" gives "Player".
                                            // Duplicates only repeat the same puts.
                                            if (entry.toString().contains("_")) { // for the players whit netplayer entry which contains
                                                                                  // playermanager
                                                kbEntries.add(entry.toString().substring(0, entry.toString().indexOf("_")));
                                            }
                                        }

                                        kbName = ((AgentIdentifier) name).getName();
                                        // The player rename happens only for names containing '#'.
                                        // Otherwise aidName stays null. For example,
                                        // "NetGuiPlayer_HANS#5" gives aidName "NetGuiPlayer_HANS"
                                        // and kbName "Player".
                                        if (kbName.contains("#")) {
                                            kbName = kbName.substring(0, kbName.indexOf("#"));
                                            aidName = kbName;
                                            if (kindOfPlayer(kbName, 2)) { // der netplayer bzw javaplayer bekommt als Wert PLAYER
                                                kbName = PLAYER.toString();
                                            }
                                        }
                                        // change all entry of possible aids in kb with the right aids
                                        for (String entry : kbEntries) {
                                            // neueAgenten is filled by initPlayerList. If it is
                                            // null, the loop throws and the whole refresh returns
                                            // the exception message.
                                            for (Object agent : neueAgenten) {
                                                // Only keys already present in the table are
                                                // overwritten. No new AID keys are added here.
                                                if (ht.containsKey(entry + "_" + getKbEntry(agent))) {
                                                    Object key = entry + "_" + getKbEntry(agent);
                                                    ht.put(key, agent);
                                                    changes = addToOutput("\nSet " + agent + " for " + entry + "_"
                                                            + getKbEntry(agent), changes);
                                                }
                                            }
                                        }
                                        // getPlayerList throws if playerList was never set. The
                                        // exception is caught below, and the refresh ends with an
                                        // exception message.
                                        ht.put(kbName + "_playerList", ((getPlayerList() != null) ? (getPlayerList())
                                                : new PlayerList()));// setzt playerList der KBs
                                        changes = addToOutput("\nSet "
                                                + kbName
                                                + "_playerList :\n"
                                                + ((getPlayerList() != null) ? (getPlayerList()) : new PlayerList()),
                                                changes);
                                        // GameControl receives the manager's list only if it
                                        // already holds that key. The player kept aside for
                                        // registration is appended to a copy, not to playerList.
                                        if (kbName.equals(GAMECONTROL.toString()) && ht.containsKey(PLAYERMANAGER
                                                + "_playerList")) {

                                            PlayerList listOfPlayers = getPlayerList();
                                            if (listOfPlayers == null) {
                                                listOfPlayers = new PlayerList();
                                            }
                                            if (playerToRegister != null) {
                                                listOfPlayers.addPlayerMapping(playerToRegister);
                                            }
                                            ht.put(PLAYERMANAGER + "_playerList", listOfPlayers);
                                            changes = addToOutput("\nSet " + PLAYERMANAGER + "_playerList :\n"
                                                    + listOfPlayers, changes);
                                        }
                                        // PLAYER holds the String "Player", so equals compares
                                        // text.
                                        if (kbName.equals(PLAYER)) {

                                            String nickName = ((ht.get(kbName + "_nickName") != null) && (!ht
                                                    .get(kbName + "_nickName").toString().startsWith("I don"))) ? (ht
                                                    .get(kbName + "_nickName").toString()) : aidName;
                                            // platformAgents is keyed by the configured agent
                                            // names and set by initAgents. Before the first
                                            // initAgents call it is null, and this throws.
                                            if (platformAgents.containsKey(aidName)) {
                                                ht.put("nickName", nickName);
                                                changes = addToOutput("\nSet nickName " + nickName + ".", changes);
                                            }
                                            // getAid returns a CLASSNAME message when GameControl
                                            // is not running. In that case the manager entry is
                                            // left unchanged.
                                            if (!(DC_TestHelper.getAid(DC_TestHelper.GAMECONTROL).toString()
                                                    .startsWith(CLASSNAME))) {
                                                ht.put(kbName + "_playerManager", DC_TestHelper.getAid(GAMECONTROL));
                                                changes = addToOutput("\nSet Player_playerManager "
                                                        + DC_TestHelper.getAid(GAMECONTROL), changes);
                                            }
                                        }
                                        changes = addToOutput("\n--------------------------\n", changes);

                                    }

                                    // only the first Hashtable token is processed
                                    i = tokens.size();
                                }
                            }
                            } finally {
                            // The edited table is put back with time stamp 0. This also happens if
                            // an exception was thrown for this place.
                            test.insertToken(ht, 0); // und es hier in der Methode speichern. Damit es auch nach fehlgeschlagener
                                                     // Verarbeitung gemacht wird
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < changes.size(); i++) {
                ausgabe += changes.get(i);
            }
        } catch (Exception e) {
            // Ich will jetzt alle Exceptions hier abfangen.
            logger.error(e);
            // Each stack frame is logged as its own entry.
            StackTraceElement[] es = e.getStackTrace();
            for (int i = 0; i < es.length; i++) {
                logger.error(es[i]);
            }
            ausgabe = EXCEPTION + " at DC_Test_Helper.refreshKB " + e.getMessage();
        }

        return ausgabe;
    }

    /**
     * @return the path of the location of the agents.
     */
    private static String getPath() {

        IPlugin plugin = PluginManager.getInstance().getPluginByName("Settler");
        // This builds the inside-jar path used as "jar:file:" + PATH + name + "Agent.kb". For
        // example, it ends in ".../de/elririo/agent/settler/agents/BankAgent.kb".
        String path = plugin.getProperties().getURL().getFile() + "!/de/elririo/agent/settler/agents/";
        return path;
    }

    public static de.elririo.agent.settler.ontology.PlayerMapping getPlayer() {

        // This is the first mapping in list order, read from a copy. It is null when the list is
        // empty.
        Iterator<?> it = getPlayerList().getAllPlayerMappingAsIterator();

        if (it.hasNext()) { return (PlayerMapping) it.next(); }

        return null;
    }

    /**
     * Initiate the PlayerList with the desired agents.
     * 
     * @param agents: Set of the names of the desired agents (Objects)
     * @return String: the output of the new values or a exception message.
     */
    public static String initPlayerList(VTSet agents) {
        String ausgabe = null;
        try {

            // State carries over across calls until initAgents resets it, which happens when none
            // of the known agents are running.
            if (playerList == null) {
                playerList = new PlayerList();
            }
            if (neueAgenten == null) {
                neueAgenten = new VTSet();
            }
            for (Object agent : agents) {

                Object aid = DC_TestHelper.getAid(agent);

                // Only agents started by the latest initAgents call (marked true) are handled.
                // Agents that were already running are skipped. createdAgents must already be set
                // by initAgents.
                if (createdAgents.containsKey(agent) && createdAgents.get(agent)) {

                    if (aid != null && (aid instanceof AgentIdentifier)) {
                        String name = (String) agent;
                        if (name.startsWith(NETPLAYER.toString()) || name.startsWith(JAVAPLAYER.toString())) {
                            PlayerId playerId = new PlayerId();
                            // Colours are handed out in sequence. After a reset, the first two
                            // players get 1 and 2. The registration player also uses up a colour.
                            playerId.setColor(colorNo);
                            colorNo++;
                            PlayerMapping ap = new PlayerMapping((AgentIdentifier) aid, playerId);
                            // The player named "NetGuiPlayerToADD" is not listed. It is kept aside
                            // and added only to GameControl's manager list by refreshKbs.
                            if (!name.equals(NETPLAYER_REGISTER)) {
                                playerList.addPlayerMapping(ap);
                            } else {
                                playerToRegister = ap;
                            }
                        } else {
                            // Agents that are not players are collected without duplicates, for
                            // refreshKbs and getAgents.
                            if (!neueAgenten.contains(aid)) {
                                neueAgenten.add(aid);
                            }
                        }
                    } else {
                        if (ausgabe == null) {
                            ausgabe = CLASSNAME + ".initPlayerList : Could not init PlayerList :\n";
                        }
                        // The result is null only when every processed agent resolved to an
                        // AgentIdentifier.
                        ausgabe += "Name " + agent + " --> " + aid + "\n";
                    }
                }
            }
        } catch (Exception e) {
            return EXCEPTION + " at DC_Test_Helper.initPlayerList " + e.getMessage() + "\n" + ausgabe;
        }
        return ausgabe;
    }

    /**
     * @return a copy of the current player list, or an empty list if it could not be parsed
     */
    public static PlayerList getPlayerList() {
        try {
            // A copy is made by going through the text form and parsing it back, so callers cannot
            // change playerList. Only ParseException is caught, so a null playerList throws.
            return PlayerList.fromString(playerList.toString());
        } catch (ParseException e) {
            logger.error(e);
        }
        return new PlayerList();
    }

    /**
     * Starts all agents in {@code namesOfAgent}.
     * 
     * @param namesOfAgent: List of all names (Object) of agents, which have to be created. The desired name gets a unique id for the
     *            name correct agent creation.
     * @return formatted string of all created agents and players.
     */
    public static String initAgents(VTSet namesOfAgent) {

        // Path definieren
        if (PATH == null) {
            // The path is looked up once and reused for all later calls.
            PATH = getPath();

        }
        // The list of known agents and the created flags are built only on the first call. The
        // flags are then overwritten per name on later calls.
        if (possibleAgents == null) {

            // Ein neuer Agent sollte hier hinzugefuegt werden
            // Anfangswerte aller Agenten definieren
            possibleAgents = new ArrayList<Object>();
            possibleAgents.add(BANK);
            possibleAgents.add(BOARD);
            possibleAgents.add(GAMECONTROL);
            possibleAgents.add(INIT);
            possibleAgents.add(NETPLAYER_ONE);
            possibleAgents.add(NETPLAYER_TWO);
            possibleAgents.add(JAVAPLAYER_TWO);
            possibleAgents.add(JAVAPLAYER_ONE);
            possibleAgents.add(NETPLAYER_REGISTER);
            possibleAgents.add(PORTAL);

            createdAgents = new HashMap<Object, Boolean>();
        }

        Platform pf = (Platform) PlatformServiceFinder.getPlatformService(platformService).getAllPlatformObjects()
                .iterator().next();
        LaunchAgentCommandModel model = new LocalLaunchAgentCommandModel(pf);
        String errmsg = null;

        // collect the known agents already running on the platform
        platformAgents = new HashMap<Object, Object>();
        for (Object agent : possibleAgents) {
            // This records which of the known agents are already running, together with their
            // AIDs.
            if (!DC_TestHelper.getAid(agent).toString().startsWith(CLASSNAME)) {
                if (!platformAgents.containsKey(agent)) {
                    platformAgents.put(agent, DC_TestHelper.getAid(agent));
                }
            }
        }

        // reset the state if no agents are running
        boolean hasAgents = false;
        boolean hasPlayer = false;
        for (Object key : platformAgents.keySet()) {
            AgentIdentifier aid = (AgentIdentifier) platformAgents.get(key);
            if (!aid.getName().startsWith(PLAYER.toString()) && !kindOfPlayer(aid.getName(), 2)) {
                hasAgents = true;
            } else {
                hasPlayer = true;
            }
        }
        // Both flags are false only when no known agent is running. Only then are the player list,
        // the agent set and the colour counter reset.
        if (!hasAgents && !hasPlayer) {
            neueAgenten = null;
            playerList = null;
            colorNo = 1;
        }

        for (Object agent : namesOfAgent) {
            // Select the needed KB folder
            String name = (String) agent;
            // All player instances share one knowledge base file per player type. For example,
            // "NetGuiPlayer_HANS" uses NetGuiPlayerAgent.kb, while other agents use their own
            // name, such as BankAgent.kb.
            if (kindOfPlayer(name, 0)) {
                name = NETPLAYER.toString();
            }
            if (kindOfPlayer(name, 1)) {
                name = JAVAPLAYER.toString();
            }
            createdAgents.remove(agent);
            try {
                if (!platformAgents.containsKey(agent)) {
                    model.startAgentFromJar((String) agent, "knowledgebase", "jar:file:" + PATH + name + "Agent.kb");
                    // true means this call started the agent. initPlayerList processes only agents
                    // marked true.
                    createdAgents.put(agent, true);
                } else {
                    createdAgents.put(agent, false);
                }

            } catch (RemoteException ex) {
                errmsg += "There was a problem at the remote connection; the agent " + name
                        + " probably has not been started.\n";

            } catch (MalformedURLException e) {
                errmsg += "The knowledge base URL " + name + " could not be recognized.\n";

            } catch (IOException e) {
                errmsg += "The knowledge base for " + name + " could not be read from the given URL.\n";
            }
        }

        // Erfolgreiche Agentenerzeugung anzeigen.
        String createdAgents = "";
        String createdPlayers = "";

        for (Object agent : namesOfAgent) {
            // agents that could not be started are skipped
            if (!DC_TestHelper.createdAgents.containsKey(agent)) {
                continue;
            }
            // wait until the agent is registered at the platform
            while (DC_TestHelper.getAid(agent).toString().startsWith(CLASSNAME)) {
            }

            // Only agents not running before this call are reported as created.
            if (!platformAgents.containsKey(agent)) {
                platformAgents.put(agent, DC_TestHelper.getAid(agent));
                if (!(agent.toString().startsWith(PLAYER.toString()) || kindOfPlayer(agent.toString(), 2))) {
                    createdAgents += agent + " with aid : " + DC_TestHelper.getAid(agent) + "\n";
                } else {
                    createdPlayers += agent + " with aid : " + DC_TestHelper.getAid(agent) + "\n";
                }
            }
        }

        // A dialog is shown only when initPlayerList reports agents whose AID could not be
        // resolved.
        errmsg = initPlayerList(namesOfAgent);
        if (errmsg != null) {
            JOptionPane.showMessageDialog(DC_TestHelper.launcher, errmsg, "Error on initialising playerList",
                    JOptionPane.ERROR_MESSAGE);
        }
        return (createdAgents.length() > 0 ? ("You have successfully created the following agents: \n" + createdAgents)
                : "") + (createdPlayers.length() > 0 ? ("\nYou have successfully created the following players : \n" + createdPlayers)
                : "")
                + "-----------------------------------------------------\n";
    }

    public static Object getAgents(Object name) {
        VTSet others = new VTSet();
        // others is a copy of the shared neueAgenten set, so the removal below does not change what
        // getAgents() and refreshKbs see later.
        if (neueAgenten == null) {
            others = null;
        } else {
            for (Object agent : neueAgenten) {
                others.add(agent);
            }
        }
        if (others != null && others.contains(DC_TestHelper.getAid(name))) {
            others.remove(DC_TestHelper.getAid(name));
        }

        if (others == null) { return CLASSNAME
                + ".getAgents : Please activate manual transition at step 2 in startDCtest..."; }

        return others;
    }

    public static Object getAgents() {
        // This returns the shared set itself, which is null before initPlayerList or after a
        // reset.
        return neueAgenten;
    }
}
