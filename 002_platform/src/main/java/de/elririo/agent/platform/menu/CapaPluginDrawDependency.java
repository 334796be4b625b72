/*
 * Fills the Capa menus on top of the generic platform menus from PlatformDrawDependency. When the
 * service becomes available, it scans every loaded plugin and adds a start command to the
 * applications menu for each plugin that declares a Capa start-command text. It then registers one
 * generic start command, with a keyboard shortcut, in the platforms menu.
 */
package de.elririo.agent.platform.menu;

import de.elririo.agent.platform.command.StartCapaPlatformAgentCommand;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

/** 
 * Inits the capa menu gui entries of
 * the capa platform menu.
 */
public class CapaPluginDrawDependency extends PlatformDrawDependency{

    
    public CapaPluginDrawDependency(IPlugin capaPlugin) {
        // The prefix "Capa" names the menus, and the type "CAPA" makes running platforms appear as
        // CapaPluginMenu submenus.
        super(capaPlugin,"Capa","CAPA");

    }

    /* (non-Javadoc)
     * @see de.elririo.plugin.SoftDependencyListener#serviceAvailable(de.elririo.plugin.IPlugin)
     */
    public void serviceAvailable(IPlugin plugin) {
        // The base call registers both menus and the platform listener before any commands are
        // connected to them.
        super.serviceAvailable(plugin);
        // The counter becomes the suffix of each item id; for example, two plugins with start text
        // get 0 and 1, and the generic command gets 2.
        int count = 0;
        List<IPlugin> list = PluginManager.getInstance().getPlugins();    	
        Iterator it = list.iterator();
        while (it.hasNext()) {
            IPlugin item = (IPlugin) it.next();
            String tmp = item.getProperties().getProperty("de.elririo.agent.capa.startplatform.command.text"); 

            // tmp2 = capa specific startup net, tmp3 = common startup net
            String tmp2 = extractStartUpNet(item,".capa");
            String tmp3 = extractStartUpNet(item,"");
            
            // A Capa-specific startup net wins; otherwise the common one is used, and both may be
            // null.
            if(tmp2 == null){
                tmp2 = tmp3;
            }

            // Plugins without the start text are skipped and do not advance the counter.
            if (tmp != null) {
                StartCapaPlatformAgentCommand cmd = new StartCapaPlatformAgentCommand(tmp,tmp2,item.getName());
                cmd.addToItemId(Integer.toString(count));
                count++;
                connectMenu(cmd,null);
            }
        }
        // add the basic StartPlatformAgentCommand
        StartCapaPlatformAgentCommand cmd = new StartCapaPlatformAgentCommand();
        cmd.addToItemId(Integer.toString(count));
        // The array is read as [key, modifiers] by connectPlatformsMenu: the K key with the
        // platform menu modifier plus Shift.
        int[] shortCut = new int[]{KeyEvent.VK_K,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() +  InputEvent.SHIFT_DOWN_MASK};
        connectPlatformsMenu(cmd,shortCut);

    }

}
