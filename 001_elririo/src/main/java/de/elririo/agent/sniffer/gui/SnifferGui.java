/*
 * Declares the main-window operations the sniffer's panels rely on. These are a modal status
 * dialog tied to a worker thread, adding and removing items in the Filter, Plugins and Mining
 * menus, and placing components into the main, filter and detail tab areas. Selected messages or
 * agent info are passed on to registered detail listeners.
 */
package de.elririo.agent.sniffer.gui;

import de.elririo.agent.sniffer.model.AgentInfo;
import de.elririo.agent.sniffer.model.Message;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public interface SnifferGui {
    public void showStatusFrame(String message, Thread thread);
    public void closeStatusFrame();
    public boolean isGuiVisible();
    
    public void addFilterMenu(JMenuItem menuItem);
    public void addPluginMenu(JMenuItem menuItem);
    public void addMiningMenu(JMenuItem menuItem);
    
    public void removeFilterMenu(JMenuItem menuItem);
    public void removePluginMenu(JMenuItem menuItem);
    public void removeMiningMenu(JMenuItem menuItem);
    
    public void addMainPanelComponent(String name, JComponent component);
    public void addFilterPanelComponent(String name, JComponent component);
    public void addDetailPanelComponent(String name, JComponent component);
    
    public void removeMainPanelComponent(JComponent component);
    public void removeFilterPanelComponent(JComponent component);
    public void removeDetailPanelComponent(JComponent component);
    
    /**
     * In SnifferGuiImpl, the array goes to the Sniffer control and then to each registered
     * MessageDetailListener.
     */
    public void selectMessagesForDetails(Message[] msg);
    public void registerMessageDetailListener(MessageDetailListener mdl);
    public void deregisterMessageDetailListener(MessageDetailListener mdl);
    
    public void registerAgentInfoDetailListener(AgentInfoDetailListener aidl);
    public void deregisterAgentInfoDetailListener(AgentInfoDetailListener aidl);
    public void selectAgentInfoForDetails(AgentInfo ai);
}
