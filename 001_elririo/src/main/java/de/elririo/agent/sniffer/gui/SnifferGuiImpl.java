/*
 * Builds the sniffer's main window and routes user actions to the Sniffer control. A menu bar and
 * a toolbar share one set of MenuAction objects whose clicks are dispatched by action name; the
 * Filter, Plugins, Chains, Mining and Viewer menus start empty and are filled by callers. Two
 * split panes arrange three tabbed areas, and each component placed there is wrapped in a scroll
 * pane that the remove methods later find again by the wrapped component. Selections are passed on
 * to listener lists, and showStatusFrame and closeStatusFrame share the statusFrame field, queuing
 * show and dispose on the event thread.
 */
package de.elririo.agent.sniffer.gui;

import de.elririo.agent.sniffer.Sniffer;
import de.elririo.agent.sniffer.model.AgentInfo;
import de.elririo.agent.sniffer.model.Message;
import de.elririo.agent.sniffer.plugin.MiningChain;
import de.elririo.agent.sniffer.plugin.MiningPlugin;
import de.elririo.agent.sniffer.plugin.ViewerPlugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class SnifferGuiImpl extends JFrame implements SnifferGui {
    final public static Logger logger=Logger.getLogger(SnifferGuiImpl.class);
    
    private Sniffer snifferControl;
    private JDialog statusFrame;
    private JSplitPane splitPane1;
    private JSplitPane splitPane2;
    private JTabbedPane panel1;
    private JTabbedPane panel2;
    private JTabbedPane panel3;
    
    private JMenu filterMenu;
    private JMenu pluginMenu;
    private JMenu miningMenu;
    private JMenu viewerMenu;
    private JMenu chainMenu;
    
    private List<MessageDetailListener> messageDetailListeners;
    private List<AgentInfoDetailListener> agentInfoDetailListeners;

    
    public SnifferGuiImpl(Sniffer snifferControl) {
        super("Sniffer Tool");
        this.snifferControl=snifferControl;
        // initGui only builds components and never touches the listener lists, which are created
        // afterwards. Register and select calls are valid once the constructor has returned.
        initGui();
        messageDetailListeners=new ArrayList<MessageDetailListener>();
        agentInfoDetailListeners=new ArrayList<AgentInfoDetailListener>();
    }


    public Sniffer getSnifferControl() {
	return snifferControl;
    }
    
    
    private void initGui() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        // The frame takes two thirds of the screen and is offset by one sixth on each axis, so it
        // is centred: on 1920x1080 it is 1280x720 at (320,180).
        setSize(screenSize.width * 2 / 3, screenSize.height * 2 / 3);
        setLocation(screenSize.width / 6, screenSize.height / 6);

        Container contentPane = getContentPane();

        // Each Action instance is added to both a menu and the toolbar, so the two share one name,
        // tooltip and handler. actionPerformed dispatches on these exact name strings.
        final Action saveAction = new MenuAction("Save", null);
        final Action loadAction = new MenuAction("Load", null);
        final Action exitAction = new MenuAction("Exit", null);
        
        final Action refreshAction = new MenuAction("Refresh", null);
        final Action removeAllAction = new MenuAction("Remove all", null);
        final Action removeSelectedAction = new MenuAction("Remove selected", null);
        
        final Action aboutAction = new MenuAction("About", null);
        
        final Action mineAction = new MenuAction("Mine", null);

        // create menu
        JMenu fileMenu = new JMenu("File");
        fileMenu.add(saveAction);
        fileMenu.add(loadAction);
        fileMenu.addSeparator();
        fileMenu.add(exitAction);

        JMenu editMenu = new JMenu("Edit");
        editMenu.add(refreshAction);
        editMenu.add(mineAction);
        editMenu.addSeparator();
        editMenu.add(removeAllAction);
        editMenu.add(removeSelectedAction);
        
        filterMenu = new JMenu("Filter");
        pluginMenu = new JMenu("Plugins");
        chainMenu = new JMenu("Chains");
        miningMenu = new JMenu("Mining");
        viewerMenu = new JMenu("Viewer");
        
        JMenu helpMenu = new JMenu("Help");
        helpMenu.add(aboutAction);
        
        JMenuBar menubar = new JMenuBar();
        menubar.add(fileMenu);
        menubar.add(editMenu);
        menubar.add(filterMenu);
        menubar.add(pluginMenu);
        menubar.add(chainMenu);
        menubar.add(miningMenu);
        menubar.add(viewerMenu);
        menubar.add(helpMenu);
        this.setJMenuBar(menubar);
        
        // create toolbar
        JToolBar bar = new JToolBar();
        bar.add(saveAction);
        bar.add(loadAction);
        bar.add(exitAction);
        bar.addSeparator();
        bar.add(refreshAction);
        bar.add(mineAction);
        bar.addSeparator();
        bar.add(removeAllAction);
        bar.add(removeSelectedAction);
        bar.addSeparator();
        bar.add(aboutAction);
	contentPane.add(bar, BorderLayout.NORTH);
        
        panel1=new JTabbedPane();
        panel2=new JTabbedPane();
        panel3=new JTabbedPane();
        
        panel1.setMaximumSize(new Dimension(100,100));
        panel2.setMaximumSize(new Dimension(100,100));
        panel3.setMaximumSize(new Dimension(100,100));
        
        // The left column has filter tabs (panel1) above detail tabs (panel3), with the divider
        // 150 pixels from the top.
        splitPane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panel1,  panel3);
        splitPane2.setOneTouchExpandable(true);
        splitPane2.setDividerLocation(150);
        splitPane2.setBorder(null);
                
        // The left column sits beside the main view tabs (panel2) on the right, with the divider
        // 250 pixels from the left edge.
        splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPane2, panel2);
        splitPane1.setOneTouchExpandable(true);
        splitPane1.setDividerLocation(250);
        contentPane.add(splitPane1, BorderLayout.CENTER);
    }
    
    
    private class MenuAction extends AbstractAction {
        public MenuAction(String name, Icon icon) {
            super(name);
            putValue(Action.NAME, name);
            putValue(Action.SHORT_DESCRIPTION, name);
        }

        /**
         * The action's NAME selects the branch, so a name changed in initGui without changing it
         * here makes that button do nothing. For Save and Load, cancelling the file chooser skips
         * the Sniffer call.
         */
        public void actionPerformed(ActionEvent event) {
            String actionName = (String) getValue(Action.NAME);
            if (actionName.equals("Save")) {
                JFileChooser fileChooser = new JFileChooser();
                // The menu item or toolbar button that fired the event is used as the dialog
                // parent.
                int returnVal = fileChooser.showSaveDialog((Component)event.getSource());
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    snifferControl.saveMessagesTo(file);
                }
            }
            if (actionName.equals("Load")) {
                JFileChooser fileChooser = new JFileChooser();
                int returnVal = fileChooser.showOpenDialog((Component)event.getSource());
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    snifferControl.loadMessagesFrom(file);
                }
            } else if (actionName.equals("Exit")) {
		// This only hides the frame; it is not disposed, and the process is not ended here.
		setVisible(false);
            } else if (actionName.equals("Refresh")) {
                snifferControl.refreshMessages();
            } else if (actionName.equals("Mine")) {
                snifferControl.callOfflineMiningChains();
            } else if (actionName.equals("Remove all")) {
                snifferControl.removeAllMessages();
            } else if (actionName.equals("Remove selected")) {
                snifferControl.removeSelectedMessages();
	    }else if (actionName.equals("About")) {
                JOptionPane.showMessageDialog(null,"Sniffer Tool\n\nTGI Project WS2004/2005");
            }
        }
    }

    /**
     * Shows a modal dialog with the message and a cancel button. Cancel interrupts the given thread
     * and closes the dialog.
     */
    public void showStatusFrame(String message, final Thread thread) {
	// Assigning the field replaces any earlier dialog, so a second call before closeStatusFrame
	// leaves the first dialog out of that method's reach.
	statusFrame=new JDialog(this,"Sniffer Status",true);
	statusFrame.setLayout(new BorderLayout());
	statusFrame.add(new JLabel(message),BorderLayout.CENTER);
	JButton button=new JButton("cancel");
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// interrupt only sets the thread's interrupt flag or wakes it from a blocking call; the
		// worker itself has to stop.
		thread.interrupt();
		closeStatusFrame();
	    }
	});
	statusFrame.add(button, BorderLayout.SOUTH);
	// pack runs first so the dialog's width and height are known for centring. A frame at x 320
	// with width 1280 and a 200-wide dialog gives x = 320 + 640 - 100 = 860.
	statusFrame.pack();
	statusFrame.setLocation(this.getX()+this.getWidth()/2-statusFrame.getWidth()/2, this.getY()+this.getHeight()/2-statusFrame.getHeight()/2);

    // Show the frame later on the event thread to avoid locking
	final JDialog frame = statusFrame;
	SwingUtilities.invokeLater(new Runnable() {
        public void run() {
		// setVisible(true) on a modal dialog blocks until the dialog is hidden. Calling it here
		// lets showStatusFrame return at once, and a closeStatusFrame that follows is handled
		// after it on the same thread.
		frame.setVisible(true);
	    }
	});
    }

    /**
     * Clears statusFrame, so a second call does nothing. The dialog is closed on the event thread.
     */
    public void closeStatusFrame() {
	System.out.println("Closing frame");
	if (statusFrame!=null) {
	    // Copied into a local because the field is nulled below, before the queued task runs.
	    final JDialog frame = statusFrame;
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    frame.setVisible(false);
		    frame.dispose();
		}
	    });
	    statusFrame=null;
	}
    }

    public boolean isGuiVisible() {
	// True from showStatusFrame until closeStatusFrame clears the field, whether or not the dialog
	// has been shown yet.
	return statusFrame!=null;
    }


    public void addFilterMenu(JMenuItem menuItem) {
	filterMenu.add(menuItem);
    }


    public void addPluginMenu(JMenuItem menuItem) {
	pluginMenu.add(menuItem);	
    }

    public void addMiningMenu(JMenuItem menuItem) {
        miningMenu.add(menuItem);
    }

    public void removeFilterMenu(JMenuItem menuItem) {
        filterMenu.remove(menuItem);
    }

    public void removePluginMenu(JMenuItem menuItem) {
        logger.debug("remove menuItem: "+ menuItem.getText());
        pluginMenu.remove(menuItem);
    }

    public void removeMiningMenu(JMenuItem menuItem) {
        miningMenu.remove(menuItem);
    }

    public void addChain(MiningChain chain){
        // Each chain gets one submenu: a checkbox that toggles the chain's viewer tabs, then any
        // menu items its mining and viewer plugins supply. Null items are skipped.
        JMenu menu=new JMenu(chain.getName());
        // The checkbox starts checked because the viewer tabs are added right away further down.
        JMenuItem item=new JCheckBoxMenuItem(chain.getName());
        ((JCheckBoxMenuItem) item).setSelected(true);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                // The checkbox is read from the event rather than from item, which is reassigned
                // below to plugin menu items.
                if( ((JCheckBoxMenuItem)e.getSource()).isSelected() ){
                    ViewerPlugin[] viewers=chain.getViewerPlugins();
                    for(int i=0; i<viewers.length; i++) {
                        panel2.add(chain.getName()+": "+viewers[i].getName(), new JScrollPane(viewers[i].getViewerGui() ));
                    }
                }
                else{
                    ViewerPlugin[] viewers=chain.getViewerPlugins();
                    for(int i=0; i<viewers.length; i++) {
                        // Tabs are found by the title built when they were added: chain name,
                        // colon, space, viewer name. A chain named Main with a viewer Graph gives
                        // the tab Main: Graph.
                        String name = chain.getName()+": "+viewers[i].getName();
                        int index = panel2.indexOfTab(name);
                        panel2.remove(index);
                    }
                }
            }
        });
        menu.add(item);
        MiningPlugin[] minings=chain.getMiningPlugins();
        if(minings!=null){
            for(int i=0;i<minings.length;i++){
                if((item=minings[i].getMenuItem())!=null){
                    menu.add(item);
                }
            }
        }
        ViewerPlugin[] viewers=chain.getViewerPlugins();
        if(viewers!=null){
            for(int i=0; i<viewers.length;i++){
                // Titles here must match the ones the checkbox listener looks up for removal.
                panel2.add(chain.getName()+": "+viewers[i].getName(), new JScrollPane(viewers[i].getViewerGui() ));
                if((item=viewers[i].getMenuItem())!=null){
                    menu.add(item);
                }
            }
        }
        chainMenu.add(menu);
    }

    public void addViewerMenu(JMenuItem menuItem) {
    viewerMenu.add(menuItem);
    }


    public void addDetailPanelComponent(String name, JComponent component) {
	// Call getVerticalScrollBar.setUnitIncrement() to speed up the scrolling
	JScrollPane scrollPane=new JScrollPane(component);
	scrollPane.getVerticalScrollBar().setUnitIncrement(12);
	panel3.add(name,scrollPane);
    }
    
    
    public void addFilterPanelComponent(String name, JComponent component) {
	// Same wrapping as the detail area, placed in the upper-left tab area.
	JScrollPane scrollPane=new JScrollPane(component);
	scrollPane.getVerticalScrollBar().setUnitIncrement(12);
	panel1.add(name,scrollPane);    	
    }


    public void addMainPanelComponent(String name, JComponent component) {	
	// Main views go in the right-hand area, the same panel2 that addChain fills with viewer tabs.
	JScrollPane scrollPane=new JScrollPane(component,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	scrollPane.getVerticalScrollBar().setUnitIncrement(12);
	panel2.add(name,scrollPane);
    }


    public void removeDetailPanelComponent(JComponent component) {
	// Every child of panel3 is cast to JScrollPane, which holds for tabs added through
	// addDetailPanelComponent. A tab is removed when a JViewport among the scroll pane's children
	// holds the very component passed in (compared by identity), so the caller must pass the
	// component it added, not its wrapper.
	Component[] components=panel3.getComponents();
	for(int i=0;i<components.length;i++) {
	    JScrollPane scrollPane=(JScrollPane)components[i];
	    for(int j=0;j<scrollPane.getComponents().length;j++) {
		if (scrollPane.getComponents()[j] instanceof JViewport &&
			((JViewport)scrollPane.getComponents()[j]).getComponentCount() > 0 &&
			((JViewport)scrollPane.getComponents()[j]).getComponent(0) == component)
		    panel3.remove(scrollPane);
	    }
	}
    }


    public void removeFilterPanelComponent(JComponent component) {
	// Same lookup as removeDetailPanelComponent, over the filter tabs in panel1.
	Component[] components=panel1.getComponents();		
	for(int i=0;i<components.length;i++) {
	    JScrollPane scrollPane=(JScrollPane)components[i];
	    for(int j=0;j<scrollPane.getComponents().length;j++) {
		if (scrollPane.getComponents()[j] instanceof JViewport &&
			((JViewport)scrollPane.getComponents()[j]).getComponentCount() > 0 &&
			((JViewport)scrollPane.getComponents()[j]).getComponent(0) == component )
		    panel1.remove(scrollPane);
	    }
	}    	
    }


    public void removeMainPanelComponent(JComponent component) {
	// Same lookup over panel2, which also covers the viewer tabs added by addChain, since those
	// wrap the viewer GUI the same way.
	Component[] components=panel2.getComponents();
	for(int i=0;i<components.length;i++) {
	    JScrollPane scrollPane=(JScrollPane)components[i];
	    for(int j=0;j<scrollPane.getComponents().length;j++) {
		if (scrollPane.getComponents()[j] instanceof JViewport &&
			((JViewport)scrollPane.getComponents()[j]).getComponentCount() > 0 &&
			((JViewport)scrollPane.getComponents()[j]).getComponent(0) == component )
		    panel2.remove(scrollPane);
	    }
	}        	
    }


    public void registerMessageDetailListener(MessageDetailListener mdl) {
	// The list allows duplicates: a listener registered twice is notified twice, and one
	// deregister removes only one entry.
	messageDetailListeners.add(mdl);
    }
    
    public void deregisterMessageDetailListener(MessageDetailListener mdl) {
	messageDetailListeners.remove(mdl);
    }
    
    public void registerAgentInfoDetailListener(AgentInfoDetailListener aidl) {
	agentInfoDetailListeners.add(aidl);
    }
    
    public void deregisterAgentInfoDetailListener(AgentInfoDetailListener aidl) {
	agentInfoDetailListeners.remove(aidl);
    }
    
    public void selectMessagesForDetails(Message[] msg) {
	logger.trace("select "+msg.length+" Messages for details");
	// The Sniffer control is told first, then each listener in registration order. If the
	// MessageListPanel that started the selection is registered, it returns early through its own
	// lock.
	snifferControl.selectMessages(msg);
	for(MessageDetailListener mdListener: messageDetailListeners) {
	    mdListener.showMessagesInDetail(msg);
	}
    }

    public void selectAgentInfoForDetails(AgentInfo agentInfo) {
    	// Unlike message selection, agent info goes only to the listeners, not to the Sniffer
    	// control.
    	for(AgentInfoDetailListener adListener: agentInfoDetailListeners)
    		adListener.showAgentInfoInDetail(agentInfo);
    }
}
