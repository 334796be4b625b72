/*
 * Hooks into platform transport events and fans each captured message out to a list of
 * MessageListener. At init the list gets an RMI sender if one is configured; the Sniffer joins
 * only on the first openSniffer. Messages transported before the window is first opened therefore
 * reach only the RMI sender and are not kept. The platform listener is added in startUpComplete
 * and removed in cleanup. The editor menu comes through a soft dependency on the draw plug-in,
 * handled by DrawDependency.
 */
package de.elririo.agent.sniffer;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.util.Command;
import CH.ifa.draw.util.CommandMenu;

import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.agent.platform.event.PlatformMessageEvent;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.sniffer.agent_adapter.SnifferRmiSender;
import de.elririo.agent.sniffer.model.Message;
import de.elririo.agent.sniffer.model.MessageImpl;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.plugin.SoftDependency;
import de.elririo.plugin.SoftDependencyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * The sniffer plug-in: captures the messages transported on the platforms of
 * this program and hands them to the sniffer, opened from the editor's
 * "Sniffer" menu. If the property
 * <code>de.elririo.agent.sniffer.rmi.client.registry</code> is set, the
 * messages also go over RMI to the sniffer of another program.
 */
public class SnifferPlugin extends PluginAdapter {

	public static Logger logger = Logger.getLogger(SnifferPlugin.class);

	/** This service is exported; it is also the id of the sniffer's menu. */
	public static final String SERVICE_NAME = "de.elririo.agent.sniffer";

	/**
	 * A copy-on-write list lets forward iterate on a transport thread while openSniffer adds the
	 * sniffer from the GUI thread: each pass sees a snapshot and never throws
	 * ConcurrentModificationException.
	 */
	private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

	private Sniffer sniffer;

	private SoftDependency drawDependency;

	private final IPlatformAgentListener platformListener = new PlatformAgentListenerAdapter() {
		@Override
		public void messageTransported(PlatformMessageEvent eve) {
			AclMessage message = eve.getAclMessage();
			// Events without an ACL message are skipped. The envelope and platform name go into
			// the MessageImpl, and the sniffer later uses them for its completeness check and to
			// qualify agent names.
			if (message != null) {
				forward(MessageImpl.createNewMessageImpl(message, eve.getEnvelope(), eve.getPlatformName()));
			}
		}
	};

	public SnifferPlugin(PluginProperties props) {
		super(props);
	}

	@Override
	public void init() {
		// Only the presence of the property is tested; its value is not read here.
		if (getProperties().getProperty(SnifferRmiSender.RMI_CLIENT_REGISTRY) != null) {
			listeners.add(new SnifferRmiSender());
		}
		// The listener class is passed by name. Its constructor casts the plug-in it receives to
		// SnifferPlugin, so it works only with this plug-in.
		drawDependency = new SoftDependency(this, "ch.ifa.draw", DrawDependency.class.getName());
	}

	/** Listens to the platforms once all plug-ins are there. */
	@Override
	public void startUpComplete() {
		PlatformServiceFinder.addPlatformAgentListener(platformListener);
	}

	@Override
	public boolean cleanup() {
		PlatformServiceFinder.removePlatformAgentListener(platformListener);
		drawDependency.discard();
		// The sniffer is null if it was never opened, and then there is no window to close.
		if (sniffer != null) {
			sniffer.dispose();
		}
		return true;
	}

	/** Hands a message to the sniffer, if open, and to the RMI sender. */
	public void forward(Message message) {
		for (MessageListener l : listeners) {
			l.addMessage(message);
		}
	}

	/** Shows the sniffer's window, made on the first call. */
	public synchronized Sniffer openSniffer() {
		if (sniffer == null) {
			sniffer = new Sniffer(getProperties());
			listeners.add(sniffer);
		}
		sniffer.getSnifferGui().setVisible(true);
		return sniffer;
	}

	/**
	 * @return the sniffer plug-in loaded, or <code>null</code>
	 */
	public static SnifferPlugin getCurrent() {
		// The first SnifferPlugin among the providers of the service is returned; providers of
		// other types are passed over.
		for (IPlugin plugin : PluginManager.getInstance().getPluginsProviding(SERVICE_NAME)) {
			if (plugin instanceof SnifferPlugin) {
				return (SnifferPlugin) plugin;
			}
		}
		return null;
	}

	/**
	 * Puts the "Sniffer" menu into the editor's plug-ins menu while the editor
	 * is there.
	 */
	public static class DrawDependency implements SoftDependencyListener {

		private final SnifferPlugin plugin;

		public DrawDependency(IPlugin plugin) {
			this.plugin = (SnifferPlugin) plugin;
		}

		public void serviceAvailable(IPlugin provider) {
			CommandMenu menu = new CommandMenu("Sniffer");
			// The menu carries SERVICE_NAME as its id, which is the id serviceRemoved unregisters
			// it by.
			menu.putClientProperty("ch.ifa.draw.menu.id", SERVICE_NAME);
			menu.add(new Command("Open Sniffer") {
				@Override
				public void execute() {
					plugin.openSniffer();
				}
			});
			((DrawPlugin) provider).getMenuManager().registerMenu(DrawPlugin.PLUGINS_MENU, menu);
		}

		/**
		 * The cast assumes the provider is the draw plug-in, as it is in serviceAvailable.
		 */
		public void serviceRemoved(IPlugin provider) {
			((DrawPlugin) provider).getMenuManager().unregisterMenu(SERVICE_NAME);
		}
	}
}
