/*
 * Runs in a separate JVM started by ViewerServerTest, and reports only through standard output,
 * which that test reads line by line. It looks up the model server in the RMI registry on
 * localhost, prints the model, registers a listener that queues change events for the main thread,
 * and prints 'ready' so the test knows when to change the platform. The program ends through
 * System.exit, either on disconnect or when no event arrives for 30 seconds.
 */
package de.elririo.agent.viewer;

import de.elririo.agent.viewer.event.ModelChangeForwarder;
import de.elririo.agent.viewer.event.ModelChangedEvent;
import de.elririo.agent.viewer.model.IModelAgent;
import de.elririo.agent.viewer.model.IModelElement;
import de.elririo.agent.viewer.model.IModelManager;
import de.elririo.agent.viewer.model.IModelManagerServer;
import de.elririo.agent.viewer.model.IModelNetAgent;
import de.elririo.agent.viewer.model.IModelPlatform;

import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A viewer in its own program: looks the model server up, prints the
 * platforms, the agents of the platform given as argument with the
 * knowledge base, protocols and net instance of those that are net agents, prints "ready", then prints
 * the changes it is told of until the platform's agents change, and then waits for the disconnect.
 */
public class ViewerClient {

	public static void main(String[] args) throws Exception {
		// The server is looked up under the service name plus '.default' in the registry on
		// localhost's default port.
		IModelManagerServer server = (IModelManagerServer) Naming.lookup("//localhost/"
				+ MulanViewerPlugin.SERVICE_NAME + ".default");
		List<String> platforms = new ArrayList<String>();
		for (IModelManager m : server.elements()) {
			platforms.add(m.getPlatform().getName());
		}
		System.out.println("platforms " + platforms);
		// args[0] names the platform whose agents are printed and watched.
		IModelManager manager = server.getManager(args[0]);
		for (IModelElement e : manager.getPlatform().getChilds()) {
			// Every child of the platform is cast to IModelAgent; a child of another kind would
			// throw here.
			IModelAgent agent = (IModelAgent) e;
			System.out.println("agent " + agent.getName() + " " + agent.getStateOfAgent() + " on "
					+ agent.getPlatform().getName() + " with " + agent.getChilds().length + " parts");
			if (agent instanceof IModelNetAgent) {
				IModelNetAgent netAgent = (IModelNetAgent) agent;
				System.out.println("kb " + netAgent.getKnowledgeBase().getKbContent().getShortRepresentations());
				System.out.println("protocols " + Arrays.toString(netAgent.getKnownProtocols().getProtocolNames()));
				System.out.println("net instance " + (netAgent.getNetInstance() != null));
			}
		}
		// The listener only queues events, so the change lines are printed by the main thread in
		// the order the events arrived.
		final BlockingQueue<ModelChangedEvent> events = new LinkedBlockingQueue<ModelChangedEvent>();
		manager.addModelChangeListener(new ModelChangeForwarder(new ModelChangeForwarder.ILocalModelChangeListener() {
			public void notify(ModelChangedEvent ev) {
				events.add(ev);
			}

			public void disconnect(IModelManager mg, TerminationReason reason) {
				System.out.println("disconnect " + reason);
				System.exit(0);
			}

			public void connect(IModelManager mg) {
				System.out.println("connected");
			}
		}));
		System.out.println("ready");
		ModelChangedEvent ev;
		// Waits up to 30 seconds for each event; a null poll ends the program with exit code 0.
		while ((ev = events.poll(30, TimeUnit.SECONDS)) != null) {
			System.out.println("changed " + ev.getChangedElement().getName());
			if (ev.getChangedElement() instanceof IModelPlatform) {
				List<String> agents = new ArrayList<String>();
				for (IModelElement e : ev.getChangedElement().getChilds()) {
					agents.add(e.getName());
				}
				System.out.println("agents " + agents);
				// After printing the new agent list, sleeps so that the program is still running
				// when the test terminates the platform, and the disconnect callback can print and
				// exit.
				Thread.sleep(30000);
			}
		}
		System.exit(0);
	}
}
