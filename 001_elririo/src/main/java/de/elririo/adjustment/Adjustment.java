/*
 * Plugin that registers itself as the binary-loader listener of the drawing plugin and the GUI
 * plugin, then trims certain menus as they register and keeps track of started platforms.
 * startPlatformExecuted stores each StartPlatformAgentCommand under a "name@service" key, and
 * setTerminateApplicationCommand attaches a terminate command to the stored entry with the same
 * key. platformTerminated and simulationTerminate detach those terminate commands and drop the
 * entries. Two flags decide whether a planner GUI should be opened.
 */
package de.elririo.adjustment;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.util.CommandMenu;
import CH.ifa.draw.util.CommandMenuItem;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.command.StartPlatformAgentCommand;
import de.elririo.agent.platform.command.TerminatePlatformAgentCommand;
import de.elririo.gui.CPNApplication;
import de.elririo.gui.GuiPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginException;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;

import java.awt.Component;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

public class Adjustment extends PluginAdapter implements BinaryLoaderListener {

    private Logger logger = Logger.getLogger(Adjustment.class);
    // keyed by platform name + "@" + platform service
    private HashMap<String, StartPlatformAgentCommand> startPlatformCommands = new HashMap<>();
    /**
     * Starts true, so openPlannerGui returns true as soon as the local Java planner mode is
     * switched on.
     */
    private boolean plannerGuiClosed = true;
    private boolean onlyLocalJavaPlaner = false;

    public Adjustment(PluginProperties props) {
        super(props);
    }

    public Adjustment(URL pluginURL) throws PluginException {
        super(pluginURL);
    }

    @Override
    public void init() {
        super.init();
        // Registering here routes the drawing plugin's menu registrations into menuItemRegistered.
        DrawPlugin.getCurrent().setBinaryLoaderListener(this);
        logger.info("Adjustment: init done");
    }

    public void startUpComplete() {
        GuiPlugin.getCurrent().setBinaryLoaderListener(this);
        logger.info("Adjustment: start up complete");
    }

    /**
     * The checks are independent and are not exclusive, so a name is tested against every rule.
     * Matching menus are unregistered as a whole, except the sniffer menu, where only one item is
     * taken out.
     */
    public void menuItemRegistered(String menuName, JMenuItem item) {

        if (menuName.equals("de.elririo.agent.remoteDC")) {
            DrawPlugin.getCurrent().getMenuManager().unregisterMenu(menuName);
            logger.info("Adjustment : unregistered menu de.elririo.agent.remoteDC");
        }

        if (menuName.startsWith("de.kbe")) {
            DrawPlugin.getCurrent().getMenuManager().unregisterMenu(menuName);
            logger.info("Adjustment : unregistered menu KBE " + menuName);
        }

        if (menuName.startsWith("de.elririo.agent.sniffer")) {
            if (menuName.contains("sniffer.sep")) {
                DrawPlugin.getCurrent().getMenuManager().unregisterMenu(menuName);
                logger.info("Adjustment : unregistered separator for Sniffer " + menuName);
            }
            // Only the top-level sniffer menu is scanned, and only when it is a CommandMenu; items
            // with null text are skipped.
            if (menuName.equals("de.elririo.agent.sniffer")
                    && item instanceof CommandMenu) {
                CommandMenu menu = (CommandMenu) item;
                Component[] items = menu.getMenuComponents();
                if (items != null) {
                    for (int i = 0; i < items.length; i++)
                        if (items[i] instanceof CommandMenuItem) {
                            CommandMenuItem actItem = (CommandMenuItem) items[i];
                            String text = actItem.getText();
                            if (text == null) {
                                continue;
                            }
                            if (text.equals("Open Mulan-Sniffer as RMI-Client")) {
                                menu.remove(actItem);
                                logger.info("Adjustment : unregistered menu " +
                                        "'Open Mulan-Sniffer as RMI-Client'");
                                // Only the first item with that text is removed; any further
                                // duplicates stay in the menu.
                                return;
                            }
                        }
                }
            }
        }
    }

    public void startPlatformExecuted(Object o, String platFormName) {
        GuiPlugin guiPlugin = GuiPlugin.getCurrent();

        if (o instanceof StartPlatformAgentCommand) {
            StartPlatformAgentCommand startPlatformAgentCommand = (StartPlatformAgentCommand) o;
            // For example, platform "Main" with service "svc" gives the key "Main@svc". Starting
            // the same name and service again replaces the earlier command.
            startPlatformCommands.put(platFormName + "@" + startPlatformAgentCommand.platformService, startPlatformAgentCommand);
            logger.info("Adjustment: started platform " + platFormName + "@" +
                    startPlatformAgentCommand.platformService);
        }

        // The frame is repacked after every call, even when o is not a StartPlatformAgentCommand.
        guiPlugin.getGuiFrame().pack();

    }


    public void platformTerminated(String applicationName, String platformName) {
        CPNApplication application = GuiPlugin.getCurrent().getGui();
        Iterator<String> keysIterator = startPlatformCommands.keySet().iterator();
        String key;

        while (keysIterator.hasNext()) {
            key = keysIterator.next();

            // The match is a prefix test, so "Main" matches "Main@svc" but also "MainX@svc".
            // HashMap order is unspecified, and only the first match found is removed. Breaking
            // right after map.remove keeps the iterator from advancing over a changed map.
            if (key.startsWith(applicationName)) {
                startPlatformCommands.get(key).removeTerminateCommand();
                startPlatformCommands.remove(key);
                logger.info("Adjustment: terminated platform " + key);
                break;
            }
        }

        // With no GUI present, the menu refresh is skipped.
        if (application != null) application.menuStateChanged();
    }

    public void simulationTerminate() {
        Iterator<String> keysIterator = startPlatformCommands.keySet().iterator();
        String key;

        while (keysIterator.hasNext()) {
            key = keysIterator.next();
            // Each stored start command loses its terminate command before the map is emptied
            // below.
            startPlatformCommands.get(key).removeTerminateCommand();
            logger.info("Adjustment: terminated simulation " + key);
        }

        startPlatformCommands.clear();
        startPlatformCommands = new HashMap<String, StartPlatformAgentCommand>();
    }

    public void togglePlannerGuiState() {
        // Outside local Java planner mode the flag is left unchanged.
        if (onlyLocalJavaPlaner) plannerGuiClosed = !plannerGuiClosed;
    }

    /**
     * True only in local Java planner mode while the planner GUI is marked closed.
     */
    public boolean openPlannerGui() {
        return onlyLocalJavaPlaner && plannerGuiClosed;
    }

    public void setIsOnlyLocalJavaPlaner(boolean value) {
        onlyLocalJavaPlaner = value;
    }

    /**
     * Restores both flags to their initial values.
     */
    public void resetSettlerGameAdjustment() {
        onlyLocalJavaPlaner = false;
        plannerGuiClosed = true;
    }

    public void setTerminateApplicationCommand(Object command, Object platform) {
        CPNApplication application = GuiPlugin.getCurrent().getGui();
        String platformName;

        if (command instanceof TerminatePlatformAgentCommand) {
            TerminatePlatformAgentCommand myCommand = (TerminatePlatformAgentCommand) command;
            String pService = myCommand.getPlatformService();

            if (platform instanceof Platform) {
                platformName = ((Platform) platform).getName();

                // The key combines the platform name with the service taken from the terminate
                // command. If no start was recorded under that key, the command is not stored, but
                // the menu state is still refreshed.
                if (startPlatformCommands.containsKey(platformName + "@" + pService)) {
                    startPlatformCommands.get(platformName + "@" + pService).setTerminateCommand(myCommand);
                }
            }
        }

        if (application != null) application.menuStateChanged();
    }

}
