package de.elririo.agent.platform.menu;

import de.elririo.agent.platform.command.StartCapaPlatformAgentCommand;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;
import de.elririo.util.BinaryLoaderListener;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class is used to manage the CAPA plug-in dependency of the Renew GUI.
 *  <br>Dependent on the modeler that uses this CAPA plug-in
 *  there exist several different Renew applications.
 *  Sometimes it neccessary to provide some functionality 
 *  of the CAPA plug-in and make the user comfortable to use this functionality.
 */
public class CapaPluginDrawDependency extends PlatformDrawDependency {


    /**
     * This constructor creates the Draw dependency for the CAPA plug-in.
     * @param capaPlugin
     **/    
    public CapaPluginDrawDependency(IPlugin capaPlugin){
        super(capaPlugin,"Capa", "CAPA");
    }    
    
    
    /**
     * Called when the Platform Service is available, this method creates
     * the dependency graph for this plug-in.
     */
    public void serviceAvailable(IPlugin plugin) {
        
        // Must run first: it sets the binary loader listener read below and registers the
        // platforms submenu ahead of the start item added at the end.
        super.serviceAvailable (plugin);
            
        // menus
        
        BinaryLoaderListener bll = getBinaryLoaderListener ();
        
        // Each installed plug-in whose properties define the CAPA start command text gets one
        // entry in the applications menu; other plug-ins are skipped.
        List plugins = PluginManager.getInstance ().getPlugins ();
        int i = 0;
        for (Iterator iterator = plugins.iterator (); iterator.hasNext ();) {
            IPlugin plugin2 = (IPlugin) iterator.next ();
            
            String name = plugin2.getProperties ().getProperty ("de.elririo.agent.capa.startplatform.command.text");
            String startup = extractStartUpNet (plugin2, ".capa"); 
            String startup2 = extractStartUpNet (plugin2, ""); 
            
            // A start net under the ".capa" key wins over the plain key; the result stays null if
            // neither is set or both are blank.
            startup = (startup != null? startup : startup2);      
            if (name != null) {
                StartCapaPlatformAgentCommand scpac = new StartCapaPlatformAgentCommand (
                        name, bll, startup, plugin2.getName ());
                scpac.addToItemId (Integer.toString (i++));
                connectMenu (scpac, null);
            }
        }
        // The generic start command goes to the platforms entry with K plus the menu shortcut key
        // and Shift; its index follows those of the entries above.
        StartCapaPlatformAgentCommand scpac = new StartCapaPlatformAgentCommand (bll);
        scpac.addToItemId (Integer.toString (i++));
        int[] shortcutsNP = {KeyEvent.VK_K, Toolkit.getDefaultToolkit ().getMenuShortcutKeyMask () + KeyEvent.SHIFT_DOWN_MASK};
        connectPlatformsMenu (scpac, shortcutsNP);
    }   
}
