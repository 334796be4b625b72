package de.elririo.agent.mapaplatform;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformHelper;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.repr.capamgmt.NewAgent;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.repr.sl.ActionExpression;
import de.elririo.agent.repr.sl.SlContent;
import de.elririo.agent.standard.WBHelper;
import de.elririo.application.SimulatorPlugin;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.gui.CPNApplication;
import de.elririo.gui.GuiPlugin;
import de.elririo.net.NetInstance;
import de.elririo.plugin.IPlugin;
import de.elririo.remote.NetInstanceAccessor;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.log4j.Logger;

/**
 * This class provides methods to MapaPlatformImpl and MapaPlatformHelper for handling
 * with multi agent systems (MAS).
 * It is possible to handle more than one MAS at the same time that differ from
 * each other by their MAS names.
 */
public class MapaPlatformHelper extends PlatformHelper {

    public static Logger logger = Logger.getLogger(MapaPlatformHelper.class);
    /**
     * MAS names map to their MapaPlatformImpl. The lookups cast the values back to that type, so
     * only MapaPlatformImpl instances may be stored here, even through addMas.
     */
    private static HashMap<String, Platform> MASs = new HashMap<>();
    /**
     * Keyed by platform name. addAgentOnPlatform requires the list to be present already.
     */
    private static HashMap<String, ArrayList<String>> agentsOnPlatform = new HashMap<>();

    /**
     * Stores all platforms that exist on a MAS.
     */
    private static HashMap<String, ArrayList<Platform>> platformsOnMas = new HashMap<>();

    /**
     * Resets all maps of the mapa platform.
     */
    public static void cleanUp() {
        // New maps are assigned rather than cleared, so a list obtained earlier through
        // getPlatformsOnMAS no longer belongs to the registry.
        MASs = new HashMap<>();
        agentsOnPlatform = new HashMap<>();
        platformsOnMas = new HashMap<>();
    }

    /**
     * Returns a message to the AMS of the given platform that creates a new
     * agent from the knowledgebase file of the same name.
     * All agent knowledgebase files must have the same name as the name
     * of the agent, so it is possible to assign a filename to an agentname.
     * Returns null if the platform does not exist or an error occurs.
     */
    public static synchronized AclMessage getNewAgentAsMessage(String masName, String agentName, String platformName) {
        try {
            // If masName resolves to no MAS, the NullPointerException here also ends in the outer
            // catch and null is returned.
            MapaPlatformImpl platform = MapaPlatformHelper.getMultiAgentSystem(masName).getMapaPlatformImpl(platformName);
            if (platform != null) {
                // now we need to find the correct plugin for the filename
                String pluginPath = null; //path to the plugin(jar file)
                String pathToKBFile = null; // path to the knowledgefile inside of the jar
                Iterator loop = getPlugins().keySet().iterator();
                while (loop.hasNext()) {
                    IPlugin next = (IPlugin) loop.next();
                    JarFile jarRes = null;
                    try {
                        String pathToJar = next.getProperties().getURL().getFile();
                        pathToKBFile = (String) getPlugins().get(next);
                        jarRes = new JarFile(pathToJar);
                        // The plugin's value is used as a directory prefix inside the jar. For
                        // example, "agents/" with agent "buyer" gives the entry "agents/buyer.kb".
                        ZipEntry entry = jarRes.getEntry(pathToKBFile + agentName + ".kb");
                        if (entry != null) {
                            pluginPath = pathToJar;
                            break;
                        }
                    } catch (IOException e) {
                        logger.error("MapaPlatformHelper.getNewAgentAsMessage", e);
                    }
                }

                // Both values are needed. pathToKBFile is overwritten for every plugin tried, so
                // it can be non-null even when no jar held the file. pluginPath is set only on a
                // hit.
                if (pluginPath != null && pathToKBFile != null) {
                    NewAgent na = new NewAgent(
                            agentName,
                            WBHelper.file2Str("jar:file:" + pluginPath + "!/" + pathToKBFile + agentName + ".kb"),
                            "knowledgebase");

                    AclMessage p2 = na.toAclMessage(new AgentIdentifier(platform.getAMS().getName(), null, null));
                    return p2;
                } else {
                    // This is caught by the outer handler, so callers get null and a log entry,
                    // never this exception.
                    throw new NullPointerException("No plugin provides kb file " + agentName + ".kb");
                }

            } else {
                return null;
            }
        } catch (Exception e) {
            logger.error("MapaPlatformHelper", e);
        }
        return null;
    }

    /**
     * Returns the MultiAgentSystem with the given MAS name, or the
     * MultiAgentSystem that contains a platform with the given name.
     * The MultiAgentSystem object has the type MapaPlatformImpl.
     */
    public static MapaPlatformImpl getMultiAgentSystem(String platformName) {
        // A MAS name is tried first. Otherwise every platform list is scanned, and the map key of
        // the list holding a platform with this name is resolved as a MAS name.
        MapaPlatformImpl mas = (MapaPlatformImpl) MASs.get(platformName);
        if (mas != null) {
            return mas;
        }
        if (platformsOnMas != null) {
            Iterator<Map.Entry<String, ArrayList<Platform>>> entries = platformsOnMas.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, ArrayList<Platform>> entry = entries.next();
                ArrayList<Platform> platforms = (ArrayList<Platform>) entry.getValue();
                for (Platform platform : platforms) {
                    if (platform.getName().equals(platformName)) {
                        // recursion 
                        mas = getMultiAgentSystem(entry.getKey());
                        if (mas != null) {
                            return mas;
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * Returns the ArrayList of platforms of one MultiAgentSystem with the given MAS name.
     * 
     * @param masName Name of the MultiAgentSystem.
     * @return The platforms of the MAS, or null if the MAS has none.
     */
    public static ArrayList<Platform> getPlatformsOnMAS(String masName) {
        if (platformsOnMas != null) {
            if (platformsOnMas.containsKey(masName)) {
                // The stored list itself is returned, so changes by the caller alter the registry.
                return platformsOnMas.get(masName);
            }
        }
        return null;
    }

    /**
     * Returns the MultiAgentSystem with the given MapaPlatformImpl object.
     * The MultiAgentSystem object has the type MapaPlatformImpl.
     */
    public static MapaPlatformImpl getMultiAgentSystem(Platform platform) {
        try {
            MapaPlatformImpl mas = (MapaPlatformImpl) MASs.get(platform.getName());
            if (mas == null) {
                if (platformsOnMas != null) {
                    Iterator<Map.Entry<String, ArrayList<Platform>>> entries = platformsOnMas.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, ArrayList<Platform>> entry = entries.next();
                        ArrayList<Platform> platforms = (ArrayList<Platform>) entry.getValue();
                        // Membership uses Platform.equals, not the name. Any exception, for
                        // example from a null platform, yields null.
                        if (platforms.contains(platform)) {
                            // recursion
                            mas = getMultiAgentSystem(entry.getKey());
                            if (mas != null) {
                                return mas;
                            }
                        }

                    }
                }
            }
            return mas;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the MultiAgentSystem with the given MAS name
     * and the MapaPlattformImpl.
     * The MultiAgentSystem object has the type MapaPlatformImpl.
     */
    public static void setMAS(String masName, MapaPlatformImpl pf) {
        if (((masName != null) & (pf != null))) {
            // The first registration of a name wins. Later calls with the same name are ignored
            // silently, while addMas throws instead.
            if (!MASs.containsKey(masName)) {
                MASs.put(masName, pf);
            }
        }
    }

    /**
     * Returns a FIPA agent communication language (ACL) request message 
     * (FIPA-SL0) to remove a path from the registry.
     * 
     * @param   masName      Name of the MAS where to remove the path from.
     * @param   name         Name of the platform where the path has to be removed.
     * @return                A FIPA agent communication language (ACL) request 
     *                        message (FIPA-SL0) to remove a path from the registry.
     */
    public static AclMessage removePath(String masName, String name) {
        KVT regVT = KVTFactory.forFrame("remove-path");
        regVT.put("platformName", name);

        // Get message of FIPA SL0 to remove a path.
        AgentIdentifier agentIdentifier = MASs.get(masName).getPlatformIdentifier();
        ActionExpression ae = new ActionExpression(agentIdentifier, regVT);
        AclMessage am = new AclMessage(
                "request", null,
                agentIdentifier,
                new SlContent(ae));
        am.put("language", "FIPA-SL0");

        return am;
    }

    /**
     * Returns the name of the platform of an AgentIdentifier object.
     * 
     * @param   aid      AgentIdentifier object to use the name of the platform.
     * @return           Name of the parent platform of the AgentIdentifier object.
     */
    public static String getPlatform(AgentIdentifier aid) {
        if (aid != null) {
            // The part after the first "@" is kept, then cut at the first "#". For example,
            // "ams@p1#3" gives "p1". A name with neither sign is returned unchanged.
            String platform = aid.getName();
            if (platform.contains("@")) {
                platform = platform.substring(platform.indexOf("@")+ 1);
            }
            if (platform.contains("#")) {
                platform = platform.substring(0, platform.indexOf("#"));
            }   
            return platform;
        }
        return null;
    }
    
    
    /**
     * Checks if one of the routes contains both the start and the end platform.
     * @param   list        List of routes.
     * @param   start       The name of the start platform.
     * @param   end         The name of the end platform.
     * @return              true, if a route contains both platforms, false if not.
     */
    public static boolean containsPath(ArrayList<ArrayList<String>> list, String start, String end) {
        boolean contains = false;

        for (int i = 0; i < list.size(); i++) {
            // Both names only have to appear in the same route, in any order. An empty list gives
            // false.
            if (list.get(i).contains(start) && list.get(i).contains(end)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Checks if the platform is contained in one of the routes.
     * @param platformName The name of the platform.
     * @param routes List of routes; entries that are no lists are ignored.
     * @return true, if the platform is in a route, false if not.
     */
    public static boolean platformInRoute(String platformName, ArrayList<Object> routes) {
        boolean inPath = false;
        Iterator it = routes.iterator();

        while (it.hasNext()) {
            Object path = it.next();
            // Entries that are not ArrayLists are skipped, so the list may mix routes with other
            // objects.
            if (path instanceof ArrayList) {
                if (((ArrayList) path).contains(platformName)) {
                    return true;
                }
            }
        }
        return inPath;
    }

    /**
     * Returns a FIPA agent communication language (ACL) request message 
     * (FIPA-SL0) to search a route from one platform to another.
     * 
     * @param   start        Start platform.
     * @param   destination  Destination platform.
     * @return  am           A FIPA agent communication language (ACL) request 
     *                       message (FIPA-SL0) to search a route from one 
     *                       platform to another.
     */
    public static AclMessage searchRoute(String start, String destination, AgentIdentifier aid) {
        KVT regVT = KVTFactory.forFrame("search-route");
        regVT.put("start", start);
        regVT.put("destination", destination);

        // Get message of FIPA SL0 to search a route.
        ActionExpression ae = new ActionExpression(aid, regVT);
        AclMessage am = new AclMessage(
                "request", null,
                aid,
                new SlContent(ae));
        am.put("language", "FIPA-SL0");

        return am;
    }

    /**
     * Returns a FIPA agent communication language (ACL) request message 
     * (FIPA-SL0) to get a route from one platform to another.
     * @param   start        Start platform.
     * @param   destination  Destination platform.
     * @return  am           A FIPA agent communication language (ACL) request 
     *                       message (FIPA-SL0) to get a route from one 
     *                       platform to another.
     */
    public static AclMessage getRoute(String start, String destination) {
        KVT regVT = KVTFactory.forFrame("get-route");
        regVT.put("start", start);
        regVT.put("destination", destination);

        // Get message of FIPA SL0 to get a route.
        ActionExpression ae = new ActionExpression(AgentIdentifier.AMS, regVT);
        // The request goes to the generic AMS identifier, while searchRoute addresses the
        // identifier passed in.
        AclMessage am = new AclMessage(
                "request", null,
                AgentIdentifier.AMS,
                new SlContent(ae));
        am.put("language", "FIPA-SL0");

        return am;
    }

    /**
     * Checks if a message in a envelope is deliverable or not.
     * 
     * @param   envelope  MessageEnvelope of the message.
     * @param   platform  Parent platform of the agent receiver.
     * @return  true      Message is deliverable.
     * @return  false     Message is undeliverable
     */
    public static boolean isDeliverable(MessageEnvelope envelope, MapaPlatformImpl platform) {

        if (platform != null) {
            // A MAS-level platform that is not registered under its own name in MASs accepts the
            // envelope without any receiver check.
            if (platform.isMAS() && (!MASs.containsKey(platform.getName()))) {
                return true;
            }
        }
        try {

            VTSequence receivers = getReceivers(envelope);

            // Exactly one receiver is required. Zero or several receivers make the message
            // undeliverable.
            if (receivers.size() != 1) {
                return false;
            }

            AgentIdentifier receiver = (AgentIdentifier) receivers.get(0);

            Agent agent = null;
            // With a null platform no agent can be found, so the result is false.
            if (platform != null) {
                agent = platform.getAgentForName(receiver.getName());
            }

            if (agent == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as a receiver that is not an AgentIdentifier, is logged and counts
            // as undeliverable.
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Starts a new platform on the PlatformService with the plugin name.
     * 
     * @param   masName     Name of the MAS of the new platform.
     * @param   name        Name of the new platform.
     * @param   pluginName  Name of the plugin that is used for the new platform.
     */
    public static synchronized void startMapaPlatform(final String masName, final String name, final String pluginName) {
        // The start is handed to the simulation thread pool, so this returns before the platform
        // exists. Failures inside run() do not reach the caller.
        SimulationThreadPool.getCurrent().execute(
                new java.lang.Runnable() {
                    public void run() {
                        PlatformServiceFinder.getPlatformService("MAPA").startPlatformAgent(masName, name, null, pluginName);
                    }
                });
    }

    /**
     * Starts a new platform like startMapaPlatform, but waits (at most 30 s) until
     * it has started.
     * 
     * @param   masName     Name of the MAS of the new platform.
     * @param   name        Name of the new platform.
     * @param   pluginName  Name of the plugin that is used for the new platform.
     */
    public static void startMapaPlatformAndWait(String masName, final String name, String pluginName) {
        final CountDownLatch started = new CountDownLatch(1);
        IPlatformAgentListener listener = new PlatformAgentListenerAdapter() {
            public void platformStartupComplete(PlatformEvent eve) {
                if (name.equals(eve.getPlatformName())) {
                    started.countDown();
                }
            }
        };
        PlatformService service = PlatformServiceFinder.getPlatformService("MAPA");
        service.addPlatformAgentListener(listener);
        try {
            service.startPlatformAgent(masName, name, null, pluginName);
            if (!started.await(30, TimeUnit.SECONDS)) {
                logger.warn("MapaPlatformHelper.startMapaPlatformAndWait: platform " + name + " not started in time.");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            service.removePlatformAgentListener(listener);
        }
    }

    /**
     * Opens the drawing of the given NetInstance.
     * @param netInstance The NetInstance.
     */
    public static void openDrawing(final NetInstance netInstance) {
        try {
            GuiPlugin plugin = GuiPlugin.getCurrent();
            final CPNApplication gui = plugin.getGui();

            // opens a window with the drawing e.g. cpn drawing
            Runnable task = new Runnable() {
                public void run() {
                    NetInstanceAccessor accessor = SimulatorPlugin.getCurrent().wrapInstance(netInstance);
                    gui.openInstanceDrawing(accessor);
                }
            };
            // The drawing is opened later on the AWT event thread. Exceptions thrown there are not
            // caught by the catch below, which only covers getting the GUI and queuing the task.
            EventQueue.invokeLater(task);
        } catch (Exception e) {
            logger.warn("Platformhelper.openDrawing() ", e);
        }
    }

    /**
     * Checks if two agents/platforms have the same parent platform.
     * @param   agentOne  First platform.
     * @param   agentTwo  Second platform.
     * @return  true if two agents have the same parent platform.
     */
    public static boolean samePlatform(AgentIdentifier agentOne, AgentIdentifier agentTwo) {
        String platformOne = getPlatform(agentOne);
        String platformTwo = getPlatform(agentTwo);

        if ((platformOne != null) && (platformTwo != null)) {
            // Platform names compare case-insensitively here. A null identifier on either side
            // gives false.
            if (platformOne.equalsIgnoreCase(platformTwo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the path to a filename that is in the jar archive
     * @param filename a string representing the filename according to API of the
     * classloader
     * see Class.getResource()
     */
    public static String findPlatformFile(String filename) {
        String paths[] = {"de/elririo/agent/mapaplatform/agents/"};
        ClassLoader classLoader = MapaPlatformHelper.class.getClassLoader();
        // The first path that yields a URL wins. This overload never searches other plugins.
        for (int i = 0; i < paths.length; i++) {
            String url = findPlatformFile(paths[i], filename, classLoader);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * Finds the paths to a filename in the jar archive of this plugin and
     * in the jar archive of the plugin with the given name.
     * @param filename a string representing the filename according to API of the
     * classloader
     * see Class.getResource()
     * @param pluginName the name of the plugin to search as well
     */
    public static ArrayList<String> findPlatformFile(String filename, String pluginName) {
        ArrayList<String> urls = new ArrayList<String>();
        String paths[] = {"de/elririo/agent/mapaplatform/agents/"};
        ClassLoader classLoader = MapaPlatformHelper.class.getClassLoader();
        for (int i = 0; i < paths.length; i++) {
            String url = findPlatformFile(paths[i], filename, classLoader);
            if (url != null) {
                urls.add(url);
            }
        }
        Iterator loop = getPlugins().keySet().iterator();
        while (loop.hasNext()) {
            IPlugin next = (IPlugin) loop.next();
            if (next.getName().equals(pluginName)) {
                String pathsPlugin[] = {(String) getPlugins().get(next)};
                ClassLoader classLoaderPlugin = next.getClass().getClassLoader();
                // The bound comes from paths, so pathsPlugin must hold at least as many entries as
                // paths. Both hold one entry.
                for (int i = 0; i < paths.length; i++) {
                    String url = findPlatformFile(pathsPlugin[i], filename, classLoaderPlugin);
                    if (url != null) {
                        urls.add(url);
                    }
                }
                // Only the first plugin with a matching name is searched.
                break;
            }
        }
        return urls;
    }

    /**
     * Adds the agent with the name <code>agentName</code> to the platform
     * <code>platformName</code>
     * @param   platformName  Name string of the platform.
     * @param   agentName     The name of the agent, we want to add.
     */
    public static void addAgentOnPlatform(String platformName, String agentName) throws NullPointerException {
        try {
            // The agent list for the platform must already exist. A missing one makes add throw,
            // and this is rethrown as a NullPointerException naming the platform.
            ArrayList<String> agents = agentsOnPlatform.get(platformName);
            agents.add(agentName);
            agentsOnPlatform.put(platformName, agents);
        } catch (Exception e) {
            throw new NullPointerException("MapaPlatformHelper.addAgentOnPlatform : MultiAgentSystem " + platformName + " does not exist.");
        }
    }

    /**
     * Adds the platform with the name <code>platform</code> to the multi agent system
     * <code>masName</code>
     * @param   masName   Name string of the multi agent system.
     * @param   platform  The platform we want to add.
     */
    public static void addPlatformOnMas(String masName, Platform platform) throws NullPointerException {
        try {
            // The list is created on the first platform of a MAS.
            ArrayList<Platform> platforms = platformsOnMas.get(masName);
            if (platforms == null) {
                platforms = new ArrayList<Platform>();
            }
            // Equality is by Platform.equals. A platform already listed is rejected, and the
            // rejection surfaces as a NullPointerException.
            if (platforms.contains(platform)) {
                throw new Exception("Platform " + platform.getName() + " already started.");
            } else {
                platforms.add(platform);
                platformsOnMas.put(masName, platforms);
            }
        } catch (Exception e) {
            throw new NullPointerException("MapaPlatformHelper.addPlatformOnMas : MultiAgentSystem '" + masName + "' does not exist.");
        }
    }

    /**
     * Stores the MultiAgentSystem with the given MapaPlattformImpl.
     * If the name of the MultiAgentSystem or the platform was not set,
     * then an exception is thrown.
     * 
     * @param   platformName  Name of the MultiAgentSystem that shall be stored.
     * @param   pf            The platform of the MultiAgentSystem.
     */
    public static synchronized void addMas(String platformName, Platform pf) throws NullPointerException {
        if ((platformName == null) || (pf == null)) {
            // A missing name is reported before a missing platform, so a call with both null names
            // the missing name.
            if (platformName == null) {
                throw new NullPointerException("MapaPlatformHelper.addMas 2: Could not add MultiAgentSystem. No name set.");
            } else if (pf == null) {
                throw new NullPointerException("MapaPlatformHelper.addMas 3: Could not add MultiAgentSystem. No platform given.");
            }
        } else {
            if (MASs.containsKey(platformName)) {
                throw new NullPointerException("MapaPlatformHelper.addMas 1: MultiAgentSystem " + platformName + " already exists.");
            } else {
                MASs.put(platformName, pf);
            }
        }
    }

    /**
     * Removes the MultiAgentSystem with the given MAS name. 
     * If the name of the MultiAgentSystem was not set
     * or is already removed, then an exception is thrown.
     * 
     * @param   masName   Name of the MultiAgentSystem that shall be removed.
     */
    public static synchronized void removeMas(String masName) throws NullPointerException {
        if (masName != null) {
            // Removing a name that is not registered throws, so callers must not remove the same
            // MAS twice.
            if (MASs.containsKey(masName)) {
                MASs.remove(masName);
            } else {
                throw new NullPointerException("MapaPlatformHelper.removeMas 1: MultiAgentSystem " + masName + " already removed.");
            }
        } else {
            throw new NullPointerException("MapaPlatformHelper.removeMas 2: MultiAgentSystem. No name set.");
        }
    }

    /**
     * Tests if a MultiAgentSystem exists.
     * If a MultiAgentSystem with the name exists, than TRUE will be returned
     * otherwise FALSE.
     * 
     * @param   name      Name of the MultiAgentSystem.
     * @return  TRUE if the name is a mas name boolean
     */
    public static boolean isMultiAgentSystem(String name) {
        try {
            if (MASs.containsKey(name)) {
                return true; // the name is mas name
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tests if the given agent is the first receiver of the given set of receivers.
     * A MapaPlatformImpl is a receiver if the receiver name ends with its name.
     * @param   receivers   The receivers.
     * @param   agent       The agent to check.
     * @return  true if the agent is the receiver, false otherwise or on error.
     */
    public static boolean isAgentReceiver(VTSet receivers, Agent agent) {
        AgentIdentifier receiver;
        boolean isReceiver = false;
        boolean test = false;
        String tmp = "";
        try {

            Iterator k = receivers.iterator(); //get the AgentIdentifier of the receiver

            // Only the first receiver is examined. An empty set makes next() throw
            // NoSuchElementException, which is logged, and false is returned.
            receiver = (AgentIdentifier) k.next();
            
            tmp += "AGENT    " + agent;
            tmp += "\nRECEIVER " + receiver;

            if (agent instanceof MapaPlatformImpl) {
                MapaPlatformImpl mapaPlatformImpl = (MapaPlatformImpl) agent;
                // Platforms match by name suffix. Receiver "ams@p1" matches platform "p1", and so
                // does any name that merely ends in "p1".
                isReceiver = receiver.getName().endsWith(agent.getName());
                test = receiver.equals(mapaPlatformImpl.getPlatformIdentifier());
                tmp += "\nAID  receiver.equals(agent) ? " + test;
            } else {

                tmp += "\nNAME receiver.equals(agent) ? " + receiver.getName().equals(agent.getName());
                // Ordinary agents need an exact, case-sensitive name match.
                test = receiver.getName().equals(agent.getName());
                isReceiver = test;
            }

        } catch (Exception e) {
            logger.error("MapaPlatformHelper.isAgentReceiver", e);
        }
        return isReceiver;
    }

    /**
     * Checks the map of mas, if there exists an entry with the name masName
     * @param masName the mas name to be checked
     * @return True if there is an entry with the given name as MAS name
     */
    public static boolean isMas(String masName) {
        if (MASs != null) {
            return MASs.containsKey(masName);
        } else {
            return false;
        }
    }

    /**
     * Remove the platform from the MAS. First, the MAS where the platform is 
     * contained is found. Then, the platform is removed from the arraylist of 
     * platforms of this MAS. If no platform is left, the MAS is removed as well.
     */
    public static void removePlatformFromMAS(String platformName) {
        // The MAS is resolved before the platform is taken out of its list, because the lookup by
        // platform name scans these lists and would fail once the platform is gone.
        MapaPlatformImpl mas = getMultiAgentSystem(platformName);
        if (mas != null && platformsOnMas != null) {
            if (platformsOnMas.containsKey(mas.getName())) {
                ArrayList<Platform> platforms = platformsOnMas.get(mas.getName());

                for (Platform platform : platforms) {
                    if (platform.getName().equals(platformName)) {
                        // Removing inside the for-each is only sound because of the break right
                        // after; another iteration would throw ConcurrentModificationException.
                        platforms.remove(platform);
                        break;
                    }
                }
                platformsOnMas.put(mas.getName(), platforms);
                if (platformName != null) {
                    if (agentsOnPlatform.containsKey(platformName)) {
                        agentsOnPlatform.remove(platformName);
                    }
                }

                // Once the last platform has left, the MAS is dropped from both registries.
                // removeMas throws if the MAS is not registered in MASs under its own name.
                if (platformsOnMas.get(mas.getName()).isEmpty()) {
                    // no platform on the mas anymore -> mas is removed
                    platformsOnMas.remove(mas.getName());
                    removeMas(mas.getName());
                }
            }
        }
    }

}
