/*
 * Forwards messages to a remote sniffer by looking up a SnifferServer stub in an RMI registry and
 * calling newMessage on it. The registry URL comes from the SnifferPlugin properties. The
 * constructor tries the lookup once, and addMessage retries it for as long as no stub is held.
 * Each delivery runs on its own short-lived thread, so the caller never waits on the network.
 */
package de.elririo.agent.sniffer.agent_adapter;

import de.elririo.agent.sniffer.MessageListener;
import de.elririo.agent.sniffer.SnifferPlugin;
import de.elririo.agent.sniffer.model.Message;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class SnifferRmiSender
        extends Thread
        implements MessageListener {
    public static final String RMI_CLIENT_REGISTRY = "de.elririo.agent.sniffer.rmi.client.registry";
    public static Logger logger = Logger.getLogger(SnifferRmiSender.class);
    private SnifferServer snifferServer;

    /**
     * Creates a new SnifferRmiSender and connects to the configured registry.
     */
    public SnifferRmiSender() {
        // A failed lookup is only logged: snifferServer stays null, and the next addMessage tries
        // again.
        initRmiConnection();
    }

    /**
     * Sends a new message to the connected sniffer.
     */
    public void addMessage(final Message message) {
        if (snifferServer == null) {
            initRmiConnection();
        }
        if (snifferServer == null) {
            // still no sniffer reachable, the failure has been logged
            return;
        }
        // Each message gets its own thread, so addMessage returns at once, and the order in which
        // deliveries reach the sniffer is not fixed.
        Thread messageThread = new Thread() {
            public void run() {
                try {
                    snifferServer.newMessage(message);
                } catch (RemoteException e) {
                    logger.error("Remote Exception: " + e);
                }
            }
        };
        messageThread.start();
    }


    /**
     * Looks up the sniffer server at the configured registry.
     */
    private void initRmiConnection() {
        String registry =
                SnifferPlugin.getCurrent().getProperties().getProperty(
                        RMI_CLIENT_REGISTRY);
        try {
            // The suffix matches the name SnifferServerPlugin binds, so the client and server
            // properties must name the same registry for this lookup to succeed.
            this.snifferServer = (SnifferServer) Naming.lookup(registry +
                    "/snifferGui");
        } catch (MalformedURLException e) {
            logger.error("Malforme URL: Looks like there is no registry " + e);
        } catch (RemoteException e) {
            logger.error("Remote Exception: " + e);
        } catch (NotBoundException e) {
            logger.error(
                    "Not Bound Exception: Looks like there is no Sniffer waiting." +
                            e);
        }
    }
}
