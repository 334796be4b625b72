/*
 * Loads the remoteDC2 plug-in and sets up a simulation once for the class, then talks to the RMI
 * service at a fixed localhost URL. One test binds a model manager to a decision component net and
 * checks three things: a proxy's calls become tokens in that net, the proxy's channel is
 * announced, and an exchange from the manager reaches the proxy's listener and returns its reply.
 * The other checks that a wrong password and an unknown agent are refused. Model managers are
 * never removed, so each test uses its own agent name.
 */
package de.elririo.agent.remoteDC2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.remoteDC2.client.DecisionComponentProxy;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.remoteDC2.plugin.RemoteDCPlugin2;
import de.elririo.agent.remoteDC2.server.DCJavaNetInteraction2;
import de.elririo.agent.remoteDC2.server.DCModelManager;
import de.elririo.application.SimulatorPlugin;
import de.elririo.net.Net;
import de.elririo.net.Place;
import de.elririo.net.PlaceInstance;
import de.elririo.agent.viewer.PlatformFixture;
import de.elririo.unify.Tuple;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote decision component over RMI on this machine: the server comes up
 * with the simulation, an agent's model manager registers, and a proxy finds
 * it by URL.
 */
public class RemoteDecisionComponentTest {

	/**
	 * Port 1099 on this machine, with the plug-in's service name as the path.
	 */
	private static final String URL = "//localhost:1099/" + RemoteDCPlugin2.SERVICE_NAME;

	private static RemoteDCPlugin2 plugin;

	/** The channel of the test: offers of a String. */
	enum OfferSpec implements IRoleExchangeChannelSpecification {
		/**
		 * The only channel kind used here. It accepts only String items.
		 */
		OFFER;

		public boolean isCompatible(Serializable item) {
			return item instanceof String;
		}
	}

	/**
	 * Records every offer it receives and answers "took " plus the item, which the manager's
	 * exchange call returns across RMI.
	 */
	static class OfferListener extends ChannelListener {
		final List<String> offers = new ArrayList<String>();

		OfferListener() {
			super(OfferSpec.OFFER);
		}

		String offer(String item) {
			offers.add(item);
			return "took " + item;
		}
	}

	@BeforeClass
	public static void startSimulation() throws Exception {
		// The plug-in is loaded before the simulation is set up.
		plugin = (RemoteDCPlugin2) PlatformFixture.load("/de/elririo/agent/remoteDC2/plugin.cfg", "de.elririo.agent.remoteDC2");
		SimulatorPlugin.getCurrent().setupSimulation(null);
	}

	@AfterClass
	public static void endSimulation() {
		// The simulation ends before the plug-in is cleaned up.
		SimulatorPlugin.getCurrent().terminateSimulation();
		plugin.cleanup();
	}

	/** The decision component's net, with places for the channels used here. */
	private static DCJavaNetInteraction2 newDecisionComponentNet() {
		// The net is created first, with the two places that the test reads tokens from.
		Net net = new Net("DCJavaNetInteraction2");
		new Place(net, "newPlan");
		new Place(net, "addKnownChannel");
		return new DCJavaNetInteraction2();
	}

	private static PlaceInstance place(DCJavaNetInteraction2 dc, String name) {
		for (Place p : dc.getNet().places()) {
			if (p.getName().equals(name)) {
				return dc.getInstance(p);
			}
		}
		// Names the missing place in the failure.
		throw new AssertionError(name);
	}

	@Test
	public void planRequestAndChannelCallCrossRmi() throws Exception {
		DCJavaNetInteraction2 dc = newDecisionComponentNet();
		// The proxy must present the same agent name and password.
		DCModelManager manager = new DCModelManager("trader1", "secret");
		manager.setNetInterface(dc);

		DecisionComponentProxy proxy = new DecisionComponentProxy("trader1", "secret", URL);
		proxy.newPlan("buy", "wood");
		// newPlan("buy", "wood") arrives as a tuple whose first two components are "buy" and
		// "wood".
		Tuple plan = (Tuple) place(dc, "newPlan").getDistinctTokens().iterator().next();
		assertEquals("buy", plan.getComponent(0));
		assertEquals("wood", plan.getComponent(1));

		OfferListener listener = new OfferListener();
		proxy.registerExchangeListener(listener);
		// the channel is announced to the net asynchronously, on the simulation thread
		de.elririo.engine.simulator.SimulationThreadPool.getCurrent().executeAndWait(() -> {
		});
		// The announced channel's first component is the listener's channel kind.
		Tuple known = (Tuple) place(dc, "addKnownChannel").getDistinctTokens().iterator().next();
		assertEquals(OfferSpec.OFFER, known.getComponent(0));

		// The call goes from the manager to the proxy's listener, which records the offer exactly
		// once.
		assertEquals("took wheat", manager.exchange(OfferSpec.OFFER, "wheat"));
		assertEquals(1, listener.offers.size());
		assertEquals("wheat", listener.offers.get(0));
	}

	@Test
	public void wrongPasswordAndUnknownAgentAreRefused() throws Exception {
		// Registers trader2 only. The object itself is not needed.
		new DCModelManager("trader2", "secret");
		try {
			// The constructor itself throws when it is refused, and the refusal is told apart by
			// its message text.
			new DecisionComponentProxy("trader2", "guess", URL);
			fail("wrong password accepted");
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Incorrect Password"));
		}
		try {
			new DecisionComponentProxy("nobody", "secret", URL);
			fail("unknown agent accepted");
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("cannot be found"));
		}
	}
}
