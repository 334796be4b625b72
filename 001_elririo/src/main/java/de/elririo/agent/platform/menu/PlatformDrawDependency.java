package de.elririo.agent.platform.menu;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.application.MenuManager;
import CH.ifa.draw.application.VersionInfoCommand;
import CH.ifa.draw.util.CommandMenu;
import CH.ifa.draw.util.CommandMenuItem;

import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.command.StartPlatformAgentCommand;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentEvent;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.SoftDependencyListener;
import de.elririo.util.BinaryLoaderListener;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class is used to manage the plug-in dependencies of the Renew GUI.
 *  <br>Dependent on the modeler that uses the necessary plug-in
 *  there exist several different Renew modeler applications.
 *  The function of a plug-in might have to be provided by the GUI of the
 *  modeler application to some extend and the user must be enabled
 *  to use the provided functionality.
 * </p>
 *
 *
 */
public class PlatformDrawDependency implements SoftDependencyListener {
    
    
    /** This is the pattern for the separators within the Draw menu. */
    private static final String SEPPfs_ID_TEXT = "de.elririo.agent.menu.platform.sep";
    
    /** This is the pattern for the separators within the Draw menu. */
    private static final String SEPApps_ID_TEXT = "de.elririo.agent.menu.application.sep";
    
    /** A reference to the Platform Service. */
    protected PlatformService platformService;
    
    /** A reference to the Draw Plug-in. */
    private DrawPlugin drawPlugin;
    
    /** A reference to the platform listener. */
    protected IPlatformAgentListener myListener;
    
    /** A reference to the platform menus per platform. */
    protected Hashtable<String, PlatformCommandMenu> platformMenus;
    
    /** For putting all platform related menus in one flat sub menu. */
    protected CommandMenu platformMenu;
    
    /** For putting all platform related menus in one flat sub menu. */
    protected CommandMenu platformApplicationsMenu;
    
    /** A reference to the binary loader listener. */    
    protected BinaryLoaderListener binaryLoaderListener;
    
    /** A reference to the logger of this class. */
    private Logger logger = Logger.getLogger (PlatformDrawDependency.class); 
    
    /**  A list containing all menu IDs. */
    private ArrayList<String> menuIds;
    
    /** The entry in the Draw menu where the platform menu is connected. */
    private String menuPlatformEntry;
    
    /** The separation create for the Draw menu. */
    private static MenuManager.SeparatorFactory sepFacPf;
    
    /** The separation create for the Draw menu. */
    private static MenuManager.SeparatorFactory sepApps;
    
    /** A reference to the unique MenuManager instance. */
    private static MenuManager mm;
    
    /** The service the platform is offering. */
    private String platformServiceType;    
    
    
    /**
     * The constructor of the Draw dependency connection for the platform based plugin. <br />
     * Be aware of building the menu according to the order the items must appear!
     * @param platformPlugin the platform plug-in whose dependencies are handled
     * @param menuName the name of the platform that is added to the menu
     * @param platformService the type of the platform service
     */    
    public PlatformDrawDependency(IPlugin platformPlugin, String menuName, String platformService){
         
        // service related
        this.platformService = (PlatformService) platformPlugin;
        
        // menus related
        
        platformMenus = new Hashtable<String, PlatformCommandMenu>();
        // For service type "CAPA" the menu id is "de.elririo.agent.platforms.CAPA".
        platformMenu = new CommandMenu(menuName + " Platforms");
        platformMenu.putClientProperty ("ch.ifa.draw.menu.id", "de.elririo.agent.platforms."+ platformService);
        
        // add Version entry for each plugin
        platformMenu.add (new VersionInfoCommand (platformPlugin));
        
        // platforms based applications
        platformApplicationsMenu = new CommandMenu(menuName + " based Applications");
        platformApplicationsMenu.putClientProperty ("ch.ifa.draw.menu.id", "de.elririo.agent.platform.applications."+ platformService);
        
        platformServiceType = platformService;
        menuIds = new ArrayList<String>();
        
        // The menu manager is static and is fetched only by the first instance, so
        // DrawPlugin.getCurrent() must be available when the first dependency is built.
        if(mm == null){
            mm = DrawPlugin.getCurrent().getMenuManager();
        }
    }
    
    
    /**
     * Called when the Platform Service is available, this method creates
     * the dependency graph for this plug-in.
     */
    public void serviceAvailable(IPlugin plugin) {
        // The plug-in passed in must be the Draw plug-in, or this cast throws. A listener set
        // earlier through the setter is kept.
        drawPlugin = (DrawPlugin) plugin;
        
        if (binaryLoaderListener == null) {
            binaryLoaderListener = drawPlugin.getBinaryLoaderListener ();
        }
        
        // connect the Draw dependency to the menu of this plug-in
        connectPlatformsMenu ();
        // Order matters: platforms menu, then applications menu, then the listener, so platform
        // events only arrive once both menus are registered.
        connectApplicationsMenu();
        addListener ();
    }
    
    
    /**
     * Called when the Platform Service is removed.
     */
    public void serviceRemoved(IPlugin plugin) {
        // Unregisters the menus and stops listening before the Draw plug-in reference is dropped.
        disconnectMenu();
        drawPlugin = null;
    }    
    
    /**
     * Connects a menu command to the applications menu.
     * @param spac the command to be connected
     * @param shortCuts the key and modifier of the shortcut, or null
     */
    public void connectMenu (StartPlatformAgentCommand spac, int[] shortCuts){        
        // shortCuts[0] is the key and shortCuts[1] the modifier mask; only this branch passes the
        // item id to add.
        if (shortCuts != null) {
            platformApplicationsMenu.add (new CommandMenuItem (spac, shortCuts[0], shortCuts[1]), spac.getItemId ());
        } else {
            platformApplicationsMenu.add (new CommandMenuItem (spac));
        }
        // Recorded so that disconnectMenu can unregister it later.
        menuIds.add(spac.getItemId());
    }
    
    
    /**
     * Registers a menu command in the platforms menu entry.
     * @param spac the command to be connected
     * @param shortCuts the key and modifier of the shortcut, or null
     */
    public void connectPlatformsMenu (StartPlatformAgentCommand spac, int[] shortCuts) {
        if (shortCuts != null) {
            mm.registerMenu (getPlatformMenuEntry(), new CommandMenuItem (spac, shortCuts[0], shortCuts[1]),
                    spac.getItemId ());
        } else {
            mm.registerMenu (getPlatformMenuEntry(), new CommandMenuItem (spac), spac.getItemId ());
        }
        // Recorded so that disconnectMenu can unregister it later.
        menuIds.add(spac.getItemId());
    }
    
    
    /**
     * Registers the platforms menu in the Draw menu.
     */
    public void connectPlatformsMenu () {       
        // The separator goes in before the submenu, so it sits between this group and the previous
        // one.
        addSeparator(false);
        mm.registerMenu(getPlatformMenuEntry(), platformMenu);
    }
    
    
    /**
     * Registers the applications menu in the plugins menu.
     */
    public void connectApplicationsMenu () {       
        addSeparator(true);
        mm.registerMenu(DrawPlugin.PLUGINS_MENU, platformApplicationsMenu);
    }
    
    
    /**
     * Assures that the platforms menu can be added to any of the application menus.
     * @return the menu entry of the platforms menu
     */
    private String getPlatformMenuEntry(){
        
        // The first answer is cached. PLUGINS_MENU is the fallback when the Draw plug-in defines
        // no platforms menu.
        if(menuPlatformEntry == null){
            menuPlatformEntry = DrawPlugin.PLATFORMS_MENU == null ? 
                    DrawPlugin.PLUGINS_MENU : DrawPlugin.PLATFORMS_MENU;
        }
        return menuPlatformEntry;
    }
    
    
    /**
     * Adds a separator to the Draw menu in order to separate the
     * platform related menus.
     * @param applications true if separator shall be added for application menu, otherwise platform one
     */
    public void addSeparator(boolean applications){
        
        // Both factories are static and shared by all dependencies. The first call of each kind
        // only creates the factory and registers no separator, so the first group has none in
        // front of it. Each later group is separated from the one before.
        if(!applications){
            if(sepFacPf == null){
                sepFacPf = new MenuManager.SeparatorFactory(SEPPfs_ID_TEXT);
            }
            else{
                mm.registerMenu(getPlatformMenuEntry(), sepFacPf.createSeparator());
            }
        }
        else{
            if(sepApps == null){
                sepApps = new MenuManager.SeparatorFactory(SEPApps_ID_TEXT);
            }
            else{
                mm.registerMenu(DrawPlugin.PLUGINS_MENU, sepApps.createSeparator());
            }
        }
    }
    
        
    /**
     * Adds the listener to the Platform service that keeps track of 
     * agent and platform events and updates the menus accordingly.
     */
    public void addListener(){
        
        // Every callback defers its menu and status work to the Swing event thread. The
        // NullPointerException catch covers a missing GUI and any null in the event data.
        myListener = new PlatformAgentListenerAdapter(){
            
            
            /**
             * {@inheritDoc}
             */
            public void agentStarted(final PlatformAgentEvent event) {
            	
                SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                        try {
                            DrawApplication gui = DrawPlugin.getGui();
                            gui.showStatus("Agent " + event.getAgentIdentifier().getName() + " launched.");
                        } catch (NullPointerException npe) {
                        	// ignored if the GUI is not available
                        }                        
                    }
                });
                
            }
            
            /**
             * {@inheritDoc}
             */
            public void platformAgentRunning(final PlatformEvent event) {
            	
                SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                        try {
	                        // Only "CAPA" and "MAPA" get a submenu, keyed by platform name. For
	                        // any other type nothing is stored, and platformStartupComplete below
	                        // skips it.
	                        if (platformServiceType.equals ("CAPA")) {
	                            CapaPluginMenu cpm = new CapaPluginMenu (event.getPlatformObject ());
	                            platformMenus.put (event.getPlatformName (), cpm);
	                            platformMenu.add (cpm);
	                            // The listener is set again at startup completion, so a later
	                            // setter call on this dependency still reaches the terminate
	                            // command.
	                            cpm.setBinaryLoaderListener (binaryLoaderListener);
	                        }
	
	                        if (platformServiceType.equals ("MAPA")) {                           
	                            MapaPluginMenu cpm = new MapaPluginMenu (event.getPlatformObject ());
	                            platformMenus.put (event.getPlatformName (), cpm);
	                            platformMenu.add (cpm);
	                            cpm.setBinaryLoaderListener (binaryLoaderListener);
	                        }
	                        
	                        DrawApplication gui = DrawPlugin.getGui();                       
	                        gui.showStatus("Agent platform " + event.getPlatformName () + " started.");                        
	                        
	                        // needed to rebuild menus after they have been added dynamically
	                        gui.recheckMenus();
                        } catch (NullPointerException npe) {
                        	// ignored if the GUI is not available
                        }
                    }
                });
            }
            
            
            
            /**
             * {@inheritDoc}
             */
            public void platformStartupComplete(final PlatformEvent event) {
            	
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        try {
	                        // platform menu
	                        PlatformCommandMenu pcm = platformMenus.get(event.getPlatformName());
	                        if(pcm != null){
	                        	// Set again here so the terminate command built next gets the
	                        	// listener current at completion time.
	                        	pcm.setBinaryLoaderListener (binaryLoaderListener);
	                            // The launch and terminate items are added only now, not when the
	                            // platform starts running.
	                            pcm.platformStartupComplete();                        
	                        }
	                        
	                        DrawApplication gui = DrawPlugin.getGui();                       
	                        gui.showStatus("Agent platform " + event.getPlatformName () + " running.");                        
	                        
	                        // needed to rebuild menus after they have been added dynamically
	                        gui.recheckMenus();
                        } catch (NullPointerException npe) {
                        	// ignored if the GUI is not available
                        }
                    }
                });
            }
            
            
            
            /**
             * {@inheritDoc}
             */
            public void platformTermination(final PlatformEvent event) {
            	
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        try {
	                    // The submenu is removed from the platforms menu, but its map entry stays.
	                    PlatformCommandMenu cpm = platformMenus.get(event.getPlatformName());
	                    platformMenu.remove(cpm);
	                       
	                    DrawApplication gui = DrawPlugin.getGui();
	                    gui.showStatus("Agent platform " + event.getPlatformName () + " terminated.");   
	                    
	                    // needed to rebuild menus after they have been added dynamically
	                    gui.recheckMenus();
                        } catch (NullPointerException npe) {
                        	// ignored if the GUI is not available
                        }
                    }
                });
            }
        };
        
        // Registered last, after the listener object is complete; disconnectMenu removes this same
        // instance.
        platformService.addPlatformAgentListener(myListener);
    }
    
    
    /**
     * Reads the name of the starting net from the plug-in properties.
     * @param iPlugin the plug-in whose properties are read
     * @param s the suffix of the property key, may be null
     * @return the name of the starting net
     */
    public String extractStartUpNet (IPlugin iPlugin, String s) {
        
        // Any exception, for example missing properties, is logged as a warning and yields null.
        try {
            String ms = s;
            if (ms == null) {
                ms = "";
            }
         
            // A null suffix counts as ""; the suffix ".mapa" reads the key
            // "de.elririo.agent.platform.startup.net.mapa".
            String ns = iPlugin.getProperties ().getProperty ("de.elririo.agent.platform.startup.net" + ms);
            
            // " Start.rnw " becomes "Start"; replace drops every ".rnw", so "a.rnw.rnw" becomes
            // "a". A value not ending in ".rnw" comes back untrimmed.
            if(ns != null && ns.trim().endsWith(".rnw")){
                ns = ns.trim().replace(".rnw", "");
            }
            // A blank value is reported as null, so callers can fall back to another key.
            if(ns != null && ns.trim().length() == 0){
                ns = null;
            }
            return ns;
            
        } catch (Exception e) {
            logger.warn ("PlatformDrawDependency.extractStartUpNet ", e);
            return null;
        }
    }    
    
    
    /**
     * Unregisters all connected menus and removes the platform listener.
     */
    private void disconnectMenu(){
        // Only the item ids recorded by connectMenu and connectPlatformsMenu(spac, shortCuts) are
        // unregistered here.
        for(String menuId : menuIds){
            mm.unregisterMenu(menuId);
        }
        
        // After this, platform events no longer reach this instance.
        platformService.removePlatformAgentListener(myListener);
        myListener = null;
     }
    
    
    /**
     * @return returns the platform menus
     */
    public Hashtable<String, PlatformCommandMenu> getPlatformMenus (){
        return platformMenus;
    }


    public void setBinaryLoaderListener(BinaryLoaderListener binaryLoaderListener) {
        this.binaryLoaderListener = binaryLoaderListener;
    }


    /**
     * @return Returns the binaryLoaderListener.
     */
    public BinaryLoaderListener getBinaryLoaderListener() {
        return binaryLoaderListener;
    }
}
