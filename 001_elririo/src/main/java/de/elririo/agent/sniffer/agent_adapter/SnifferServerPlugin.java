/*
 * Sniffer extension that lets the user start and stop an RMI endpoint from a menu item, so remote
 * agents can push messages into this sniffer. init adds the menu item. Each click flips the item's
 * label and either binds a fresh SnifferServerImpl under the configured registry plus /snifferGui,
 * or unbinds and unexports it. The server field is non-null only after a bind has succeeded.
 * cleanup relies on it to stop a running endpoint before removing the menu item.
 */
package de.elririo.agent.sniffer.agent_adapter;

import de.elririo.agent.sniffer.Sniffer;
import de.elririo.agent.sniffer.SnifferPlugin;
import de.elririo.agent.sniffer.plugin.SnifferExtension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

/** 
 * Initiates a {@link SnifferServerImpl} at a configured
 * registry. The SnifferServerImpl will forward the messages
 * to the acl-sniffer.
 * 
 **/
public class SnifferServerPlugin
    implements SnifferExtension {

    public static Logger logger = Logger.getLogger(SnifferServerPlugin.class);

    /**
     * Becomes true in init and false in cleanup; it tracks the plugin's lifecycle, not whether RMI
     * is running.
     */
    private boolean active=false;
    private JMenuItem menuItem;
    private Sniffer sniffer;
    private SnifferServerImpl server;

    public static final String RMI_NAMING_SERVER =
        "de.elririo.agent.sniffer.rmi.server.registry";
    /**
     * Must equal the suffix SnifferRmiSender appends in its lookup.
     */
    public static final String SNIFFER_GUI="/snifferGui";
	
    private static final String START_TEXT = "start RMI";
    private static final String STOP_TEXT = "stop RMI";

    public SnifferServerPlugin(Sniffer sniffer){
        this.sniffer=sniffer;
    }

    /**
     * get Name of sniffer extension.
     * @return Name: RMI-Plugin
     */
    public String getName(){
        return "RMI-Plugin";
    }
	
    /** 
     * initialize SnifferServerPlugin.
     */
    public void init(){
        addMenuItem();
        active=true;
    }

    /**
     * Is this snifferplugin still active?
     * @return active?
     */
    public boolean isActive(){
        return active;
    }

    /**
     * remove SnifferServerPlugin.
     */
    public void cleanup(){
        // Stopping only after a successful bind avoids an unbind attempt on a name this plugin
        // never bound.
        if(server!=null) {
            menuItem.setText(START_TEXT);
            stopRMI();
        }
        removeMenuItem();
        active=false;
    }

    /**
     * Starts RMI interface and registers itself at a registry
     */
    private void startRMI() {
        String registry =
            SnifferPlugin.getCurrent().getProperties().getProperty(
                RMI_NAMING_SERVER);
        try {
            // Constructing the impl already exports it. server is assigned only after bind
            // succeeds, so on any failure server keeps its previous value and the error is only
            // logged.
            SnifferServerImpl impl = new SnifferServerImpl(sniffer);
            Naming.bind(registry+SNIFFER_GUI,
                        impl);
            server = impl;
        } catch (MalformedURLException e) {
            logger.error("Failure ar binding RMI: false URL.",e);
        } catch (RemoteException e) {
            logger.error("Failure ar binding RMI: Remote Failure",e);
        } catch (AlreadyBoundException e) {
            // bind does not replace an entry that already exists under that name, so that case
            // ends here.
            logger.error("Failure ar binding RMI: Already bound.",e);
        }
    }
    /**
     * Stops RMI interface and unregisters itself from a registry
     */
    private void stopRMI() {
        String registry =
            SnifferPlugin.getCurrent().getProperties().getProperty(
                RMI_NAMING_SERVER);
        try {
            // The unbind runs even when server is null; its failures are logged, and the unexport
            // step still follows whenever there is a server to unexport.
            Naming.unbind(registry+SNIFFER_GUI);
        } catch (RemoteException e) {
            logger.error("Failure ar binding RMI: Remote failure",e);
        } catch (MalformedURLException e) {
            logger.error("Failure ar binding RMI: false URL.",e);
        } catch (NotBoundException e) {
            logger.error("Failure ar binding RMI: Not bound.",e);
        }
        if(server!=null) {
            try {
                // Passing true unexports the object even with pending or in-progress calls, so
                // stopping does not wait for senders.
                UnicastRemoteObject.unexportObject(server, true);
            } catch (NoSuchObjectException e) {
                logger.error("Failure ar unexporting RMI: Not exported.",e);
            }
            server=null;
        }
    }


    /**
     * add a {@link JMenuItem} to the Sniffer to start and stop the RMI server
     */
    private void addMenuItem() {
        menuItem = new JMenuItem(START_TEXT);
        menuItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The label is the only record of which action comes next: START_TEXT means
                    // this click starts the endpoint, and any other label stops it.
                    if(menuItem.getText().equals(START_TEXT)) {
                        menuItem.setText(STOP_TEXT);
                        startRMI();
                    } else {
                        menuItem.setText(START_TEXT);
                        stopRMI();
                    }
                }
            }
            );   
        // The item is added through the sniffer's GUI, so init needs getSnifferGui to return one.
        sniffer.getSnifferGui().addPluginMenu(menuItem);
    }

    /**
     * removes menu item of the sniffer
     */
    private void removeMenuItem() {
        sniffer.getSnifferGui().removePluginMenu(menuItem);
    }


}
