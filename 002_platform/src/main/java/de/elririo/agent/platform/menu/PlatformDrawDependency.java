/*
 * Connects a platform service plugin to the drawing application's menus. The constructor builds a
 * "<prefix> Platforms" menu and a "<prefix> based Applications" menu. serviceAvailable registers
 * both with a MenuManager shared by all instances and attaches a listener that, on the Swing event
 * thread, adds, activates and removes per-platform submenus as events arrive, keyed by platform
 * name in platformMenus. serviceRemoved unregisters the item ids recorded in menuIds and detaches
 * that listener.
 */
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

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/** 
 * Inits the platform menu gui entries of
 * the draw menu plugin.
 */
public class PlatformDrawDependency implements SoftDependencyListener {
    
    /**
     * Identifiers handed to the static separator factories, one for the platforms menu and one for
     * the applications menu.
     */
    private static final String SEPPfs_ID_TEXT ="de.elririo.agent.menu.platform.sep";
    private static final String SEPApps_ID_TEXT ="de.elririo.agent.menu.application.sep";

    protected PlatformService platformService;
    protected IPlatformAgentListener myListener;

    /** 
     * Cache for all platform Menus. 
     */
    protected Hashtable<String,PlatformCommandMenu> platformMenus;
    
    /** 
     * All Platform Menus are stored in a submenu (with all running Platforms). 
     */
    protected CommandMenu platformMenu;
    
    /** 
     * All platforms provide a list of Applications which are based on the platform.
     * To use a menu based on the platform, a PlatformCommand is added to this menu. 
     */
    protected CommandMenu platformApplicationsMenu;
	
    /**
     * Records the ids of items added through connectMenu and connectPlatformsMenu(cmd, ...), so
     * that disconnectMenu can unregister exactly those ids.
     */
    private ArrayList<String> menuIds;
    
    /**
     * Cached per instance by getPlatformMenuEntry.
     */
    private String menuPlatformEntry;
    
    private Logger logger = Logger.getLogger(PlatformDrawDependency.class);
    /**
     * Static, so one factory per menu kind is shared by every dependency instance; see
     * addSeparator.
     */
    private static MenuManager.SeparatorFactory sepFacPf;
    private static MenuManager.SeparatorFactory sepApps;
    
    /**
     * Only "CAPA" and "MAPA" produce per-platform submenus; any other value still gets status
     * messages but adds no submenu.
     */
    private String platformServiceType;

	/**
	 * Fetched once from the current DrawPlugin by the first instance constructed, so
	 * DrawPlugin.getCurrent() must be available by then.
	 */
	private static MenuManager mm;
    
    public PlatformDrawDependency(IPlugin platformPlugin, String namePrefix,String platformServiceType) {
        // The plugin must itself implement PlatformService, or this cast throws
        // ClassCastException.
        platformService = (PlatformService)platformPlugin;
        platformMenus = new Hashtable<String,PlatformCommandMenu>();
        
        // menu for registered Platforms
        platformMenu = new CommandMenu(namePrefix + " Platforms");
        platformMenu.putClientProperty("ch.ifa.draw.menu.id", "de.elririo.agent.platforms." + platformServiceType);
        // The version info entry is the first item, so running platforms are listed below it.
        platformMenu.add(new VersionInfoCommand(platformPlugin));

        // menu for start platform commands
        platformApplicationsMenu = new CommandMenu(namePrefix + " based Applications");
        platformApplicationsMenu.putClientProperty("ch.ifa.draw.menu.id", "de.elririo.agent.platform.applications." + platformServiceType);
        
        this.platformServiceType = platformServiceType;
        menuIds = new ArrayList<String>();

        if(mm==null){
        	mm = DrawPlugin.getCurrent().getMenuManager();
        }
    }

    /* (non-Javadoc)
     * @see de.elririo.plugin.SoftDependencyListener#serviceAvailable(de.elririo.plugin.IPlugin)
     */
    public void serviceAvailable(IPlugin plugin) {

        connectPlatformsMenu();
        connectApplicationsMenu();
        // The listener is attached only after both menus are registered.
        addListener();
    }

    


    /* (non-Javadoc)
     * @see de.elririo.plugin.SoftDependencyListener#serviceRemoved(de.elririo.plugin.IPlugin)
     */
    public void serviceRemoved(IPlugin plugin) {
        
        // Only ids in menuIds are unregistered; see disconnectMenu.
        disconnectMenu();
    }
    
	/**
	 * Adds directly to the applications menu. An item id is passed only with a shortcut, given as
	 * [key, modifiers], yet the id is recorded for unregistering in both cases.
	 */
	public void connectMenu(StartPlatformAgentCommand cmd, int[] shortCuts){
   	 if(shortCuts!=null){
        platformApplicationsMenu.add(new CommandMenuItem(cmd, shortCuts[0], shortCuts[1]),cmd.getItemId());
   	 }
   	 else {
   		platformApplicationsMenu.add(new CommandMenuItem(cmd));
   	 }
        menuIds.add(cmd.getItemId());
   	 
	}
	
	/**
	 * Unlike connectMenu, this goes through the MenuManager into the platforms menu entry, always
	 * under the command's item id.
	 */
	public void connectPlatformsMenu(StartPlatformAgentCommand cmd, int[] shortCuts){
   	   	 if(shortCuts!=null){
   	   		 mm.registerMenu(getPlatformMenuEntry(),new CommandMenuItem(cmd, shortCuts[0], shortCuts[1]),cmd.getItemId());
   	   	 }
   	   	 else {
   	   		 mm.registerMenu(getPlatformMenuEntry(),new CommandMenuItem(cmd),cmd.getItemId());
   	   	 }
   	     menuIds.add(cmd.getItemId());
   	 
	}
	
   public void connectPlatformsMenu(){
   	addSeparator(false);
       mm.registerMenu(getPlatformMenuEntry(),platformMenu);
   }
   
   public void connectApplicationsMenu(){
   	addSeparator(true);
       mm.registerMenu(DrawPlugin.PLUGINS_MENU,platformApplicationsMenu);
   }

   
   /**
    * Falls back to the plugins menu when the application defines no platforms menu, and caches
    * that choice on first use.
    */
   private String getPlatformMenuEntry(){
   	if(this.menuPlatformEntry==null){
   		if(DrawPlugin.PLATFORMS_MENU==null){
   			menuPlatformEntry = DrawPlugin.PLUGINS_MENU;
   		}
   		else {
   			menuPlatformEntry = DrawPlugin.PLATFORMS_MENU;
   		}
   	}
   	return menuPlatformEntry;
   }
   
   /**
    * The first call for each kind only creates the shared factory; a separator is registered from
    * the second call on. With a Capa and a Mapa dependency, for example, only the second one's
    * menu is preceded by a separator.
    */
   public void addSeparator(boolean applicationsMenu){
   	if(!applicationsMenu){
   		if (sepFacPf == null) {
   			sepFacPf = new MenuManager.SeparatorFactory(SEPPfs_ID_TEXT);
   		} else {
   			mm.registerMenu(getPlatformMenuEntry(),sepFacPf.createSeparator());
   		}
   	}
   	else {
   		if (sepApps == null) {
   			sepApps = new MenuManager.SeparatorFactory(SEPApps_ID_TEXT);
   		} else {
   			mm.registerMenu(DrawPlugin.PLUGINS_MENU,sepApps.createSeparator());
   		}
   	}
   }
    
    public void addListener(){
        // Every overridden callback defers its work with invokeLater, so the Swing menus are
        // changed only on the event dispatch thread.
        myListener = new PlatformAgentListenerAdapter(){

            /* (non-Javadoc)
             * @see de.elririo.agent.platform.event.IPlatformAgentListener#agentStarted(de.elririo.agent.platform.event.PlatformAgentEvent)
             */
            public void agentStarted(final PlatformAgentEvent event) {
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        // Besides a missing GUI, any other NullPointerException raised in this
                        // block is also swallowed.
                        try {
                            DrawApplication drawApplication = DrawPlugin.getGui();
                            drawApplication.showStatus("Agent "+event.getAgentIdentifier().getName()+" launched.");
                        }
                        catch (NullPointerException exception){
                            // gui not available
                        }
                    }
                });
            }
            
            
            /* (non-Javadoc)
             * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformAgentRunning(de.elririo.agent.platform.event.PlatformEvent)
             */
            public void platformAgentRunning(final PlatformEvent event) {
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        try {
                            // Storing the submenu under the platform name is what lets the later
                            // startup-complete and termination events find it.
                            if(platformServiceType.equals("CAPA")){
                                CapaPluginMenu capaP =new CapaPluginMenu(event.getPlatformObject());
                                platformMenus.put(event.getPlatformName(), capaP);
                                platformMenu.add(capaP);
                            }
                            if(platformServiceType.equals("MAPA")){
                                MapaPluginMenu mapaP =new MapaPluginMenu(event.getPlatformObject());
                                platformMenus.put(event.getPlatformName(), mapaP);
                                platformMenu.add(mapaP);
                            }


                            // recheckMenus runs after the menu change, so the new entries are
                            // taken into account.
                            DrawApplication drawApplication = DrawPlugin.getGui();
                            drawApplication.showStatus("Agent platform "+event.getPlatformName()+" started.");
                            drawApplication.recheckMenus();
                        }
                        catch (NullPointerException exception){
                            // gui not available
                        }
                    }
                });
            }
                
            /* (non-Javadoc)
             * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformStartupComplete(de.elririo.agent.platform.event.PlatformEvent)
             */
            public void platformStartupComplete(final PlatformEvent event) {
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        try {
                            PlatformCommandMenu  cmdMenu = (PlatformCommandMenu) platformMenus.get(event.getPlatformName());

                            // A null entry here means no submenu was made for this name (an
                            // unrecognised service type, for instance), and then only the status
                            // line is updated.
                            if (cmdMenu!= null) {
                                cmdMenu.platformStartupComplete();
                            }
                            DrawApplication drawApplication = DrawPlugin.getGui();
                            drawApplication.showStatus("Agent platform "+event.getPlatformName()+" running.");
                            drawApplication.recheckMenus();
                        }
                        catch (NullPointerException exception){
                            // gui not available
                        }
                    }
                });
            }
            
            /* (non-Javadoc)
             * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformTermination(de.elririo.agent.platform.event.PlatformEvent)
             */
            public void platformTermination(final PlatformEvent event) {
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        try { 
                            PlatformCommandMenu  cmdMenu = (PlatformCommandMenu) platformMenus.get(event.getPlatformName());    
                            // Only the visible item is removed; the entry stays in platformMenus.
                            platformMenu.remove(cmdMenu);              
                            DrawApplication drawApplication = DrawPlugin.getGui();
                            drawApplication.showStatus("Agent platform "+event.getPlatformName()+" terminated.");
                            drawApplication.recheckMenus();
                        }
                        catch (NullPointerException exception){
                            // gui not available
                        }
                    }
                });
            }
        };
        // The reference is kept in myListener so that disconnectMenu can remove this same listener
        // instance.
        platformService.addPlatformAgentListener(myListener);
        
    
    }
    
    /** 
     * Extracts the name of the start up net from the
     * plugin properties, without a trailing ".rnw".
     * 
     * @param iPlugin         The plugin to get the corresponding start up net from.
     * @param netNameAffix    Suffix of the property key, i.e. ".capa"; null is treated as empty.
     * @return the net name, or null if none is set.
     */
    public String extractStartUpNet(IPlugin iPlugin,String netNameAffix){
        // Any exception while reading the properties is logged as a warning, and null is returned.
        try {
            String affix = netNameAffix;
            if(affix == null){
                affix = "" ;
            }
            // The key is "de.elririo.agent.platform.startup.net" plus the affix, for example
            // "de.elririo.agent.platform.startup.net.capa".
            String tmp3 = iPlugin.getProperties().getProperty("de.elririo.agent.platform.startup.net"+affix);    
            // Only values ending in ".rnw" are trimmed, and replace drops every occurrence: "
            // Net.rnw " gives "Net" and "a.rnwb.rnw" gives "ab", while " Net " comes back
            // untouched.
            if(tmp3!=null && tmp3.trim().endsWith(".rnw")){
                tmp3 = tmp3.trim().replace(".rnw","");
            }
            // A blank value becomes null, so callers can fall back to another property, as
            // CapaPluginDrawDependency does.
            if(tmp3!=null && tmp3.trim().length() == 0) {
                tmp3 = null;
            }
            return tmp3;
        }
        catch (Exception e){
            logger.warn("PlatformDrawDependency.extractStartUpNet ",e);
        }
        return null;
    }
    

    private void disconnectMenu() {
        // The two submenus and any separators registered without an id are not part of this list.
        for(String id : menuIds) {
            mm.unregisterMenu(id);
        }

        // remove the listener
        platformService.removePlatformAgentListener(myListener);
        // Clearing the field lets a later serviceAvailable install a new listener.
        myListener = null;
    }
    

    /**
     * Returns the live table, so changes made through it affect the listener's lookups.
     */
    public Hashtable<String,PlatformCommandMenu> getPlatformMenus(){
        return platformMenus;
    }
}
