package de.elririo.agent.platform.menu;

import de.elririo.agent.platform.command.StartMapaPlatformAgentCommand;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;
import de.elririo.util.BinaryLoaderListener;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to manage the MAPA plug-in dependency of the Renew GUI.
 *  <br>Dependent on the modeler that uses this MAPA plug-in
 *  there exist several different Renew applications.
 *  Sometimes it neccessary to provide some functionality 
 *  of the MAPA plug-in and make the user comfortable to use this functionality.
 */
public class MapaPluginDrawDependency extends PlatformDrawDependency {


    /**
     * This constructor creates the Draw dependency for the MAPA plug-in.
     * @param mapaPlugin
     **/    
    public MapaPluginDrawDependency(IPlugin mapaPlugin){
        super(mapaPlugin,"Mapa", "MAPA");
    }
    

    /**
     * Called when the Platform Service is available, this method creates
     * the dependency graph for this plug-in.
     */
    public void serviceAvailable(IPlugin plugin) {
        
        // Must run first: it sets the binary loader listener read below and registers the
        // platforms submenu ahead of the start item added at the end.
        super.serviceAvailable (plugin);        
        
        BinaryLoaderListener bll = getBinaryLoaderListener ();
        
        List plugins = PluginManager.getInstance ().getPlugins ();
        int i = 0;
        for (Iterator iterator = plugins.iterator (); iterator.hasNext ();) {
            IPlugin plugin2 = (IPlugin) iterator.next ();
           
            // Unlike CAPA, a plug-in gets an entry only if both the MAS name and the command text
            // are present.
            String masName = plugin2.getProperties ().getProperty ("de.elririo.agent.platform.mas.name");
            
            String name = plugin2.getProperties ().getProperty ("de.elririo.agent.mapa.startplatform.command.text");
            String startup = extractStartUpNet (plugin2, ".mapa"); 
            String startup2 = extractStartUpNet (plugin2, ""); 
            
            // A start net under the ".mapa" key wins over the plain key.
            startup = (startup != null ? startup : startup2);
            
            // Same normalisation as extractStartUpNet: " Net.rnw " becomes "Net", and a blank name
            // becomes null.
            if (startup != null && startup.trim().endsWith(".rnw")) {
            	startup = startup.trim().replace(".rnw", "");
            }
            
            if(startup!= null && startup.trim().length() == 0){
            	startup = null;
            }
            
            if (masName != null && name != null) {
                StartMapaPlatformAgentCommand scpac = new StartMapaPlatformAgentCommand (masName,
                        name, bll, startup, plugin2.getName ());
                // The index counts only plug-ins that got an entry, so the generic command below
                // takes the next number.
                scpac.addToItemId (Integer.toString (i++));
                connectMenu (scpac, null);
            }
        }
        StartMapaPlatformAgentCommand scpac = new StartMapaPlatformAgentCommand (bll);        
        scpac.addToItemId (Integer.toString (i++));
        // Key M plus the menu shortcut key and Alt; connectPlatformsMenu reads index 0 as key and
        // index 1 as modifiers.
        int[] shortcutsNP = {KeyEvent.VK_M, Toolkit.getDefaultToolkit ().getMenuShortcutKeyMask () + KeyEvent.ALT_DOWN_MASK};
        connectPlatformsMenu (scpac, shortcutsNP);
    }   
   
}
