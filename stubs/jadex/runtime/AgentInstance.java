/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

import jadex.adapter.fipa.AgentIdentifier;
import jadex.adapter.standalone.Platform;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A running BDI agent, made from its agent definition: an XML file
 * <code>&lt;agent&gt;</code> with <code>&lt;beliefs&gt;</code> (<code>&lt;belief name&gt;</code>, and
 * its <code>class</code> when it holds an initial fact as text for that class's
 * <code>valueOf</code>; <code>&lt;beliefset name class&gt;</code>) and
 * <code>&lt;plans&gt;</code> (<code>&lt;plan body&gt;</code> naming the plan class and its trigger:
 * <code>initial="true"</code>, <code>message</code> type, <code>goal</code> type, or
 * <code>condition</code>, a list of boolean beliefs that start the plan when they all become
 * true).
 * <p>
 * One step at a time holds the agent: a plan runs until it ends or waits. A message wakes the
 * plans waiting for its type and starts the plans it triggers; a subgoal's plan runs in the plan
 * that dispatched it.
 */
public class AgentInstance implements IExternalAccess, IBeliefbase, IGoalbase {

	private static final Logger logger = Logger.getLogger(AgentInstance.class);

	private final AgentIdentifier id;

	private final Map<String, Belief> beliefs = new HashMap<String, Belief>();

	private final Map<String, BeliefSet> beliefSets = new HashMap<String, BeliefSet>();

	private final List<PlanTemplate> plans = new ArrayList<PlanTemplate>();

	private final Map<String, List<BlockingQueue<IMessageEvent>>> waiting = new HashMap<String, List<BlockingQueue<IMessageEvent>>>();

	private final Semaphore step = new Semaphore(1, true);

	private final ExecutorService steps;

	/**
	 * @param arguments
	 *            initial facts of beliefs by name
	 */
	public AgentInstance(String name, URL definition, Map<String, String> arguments) throws Exception {
		id = new AgentIdentifier(name);
		steps = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		});
		Element agent;
		try (InputStream in = definition.openStream()) {
			agent = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		for (Element e : elements(agent, "belief")) {
			Belief b = new Belief();
			String text = e.getTextContent().trim();
			if (!text.isEmpty()) {
				Class<?> c = loadClass(e.getAttribute("class"));
				b.fact = c == String.class ? text : c.getMethod("valueOf", String.class).invoke(null, text);
			}
			beliefs.put(e.getAttribute("name"), b);
		}
		for (Element e : elements(agent, "beliefset")) {
			beliefSets.put(e.getAttribute("name"), new BeliefSet(loadClass(e.getAttribute("class"))));
		}
		for (Element e : elements(agent, "plan")) {
			PlanTemplate t = new PlanTemplate();
			t.body = loadClass(e.getAttribute("body"));
			t.initial = Boolean.parseBoolean(e.getAttribute("initial"));
			t.message = e.getAttribute("message");
			t.goal = e.getAttribute("goal");
			String condition = e.getAttribute("condition").trim();
			t.condition = condition.isEmpty() ? null : Arrays.asList(condition.split("\\s+"));
			plans.add(t);
		}
		for (Map.Entry<String, String> a : arguments.entrySet()) {
			belief(a.getKey()).fact = a.getValue();
		}
	}

	private static List<Element> elements(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		NodeList list = parent.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			result.add((Element) list.item(i));
		}
		return result;
	}

	private static Class<?> loadClass(String name) throws ClassNotFoundException {
		return Class.forName(name, true, AgentInstance.class.getClassLoader());
	}

	/**
	 * Starts the initial plans and the plans whose conditions hold.
	 */
	public void start() {
		for (PlanTemplate t : plans) {
			if (t.initial) {
				schedule(() -> startPlan(t, null, null));
			}
		}
		beliefChanged();
	}

	/**
	 * Takes a message sent to this agent.
	 */
	public void receive(String type, Object content) {
		schedule(() -> {
			Message m = new Message(type);
			m.content = content;
			List<BlockingQueue<IMessageEvent>> waiters;
			synchronized (waiting) {
				waiters = waiting.remove(type);
			}
			if (waiters != null) {
				for (BlockingQueue<IMessageEvent> q : waiters) {
					q.add(m);
				}
			}
			for (PlanTemplate t : plans) {
				if (type.equals(t.message)) {
					startPlan(t, m, null);
				}
			}
		});
	}

	/** Runs a step of the agent once no other step holds it. */
	private void schedule(Runnable r) {
		steps.execute(() -> {
			step.acquireUninterruptibly();
			try {
				r.run();
			} finally {
				step.release();
			}
		});
	}

	/**
	 * Hands the step to a new plan and takes it back when the plan ends or waits.
	 * 
	 * @param ended
	 *            counted down when the plan has ended, or null
	 */
	private void startPlan(PlanTemplate t, Object event, Ended ended) {
		Plan plan;
		try {
			plan = newPlan(t, event);
		} catch (ReflectiveOperationException e) {
			logger.error("Cannot create plan " + t.body.getName(), e);
			if (ended != null) {
				ended.end(e);
			}
			return;
		}
		Thread thread = new Thread(() -> {
			Throwable failure = null;
			try {
				plan.body();
			} catch (Throwable e) {
				failure = e;
				logger.error("Plan " + t.body.getSimpleName() + " of " + id + " failed", e);
			} finally {
				step.release();
				if (ended != null) {
					ended.end(failure);
				}
			}
		}, id + "/" + t.body.getSimpleName());
		thread.setDaemon(true);
		thread.start();
		step.acquireUninterruptibly();
	}

	private Plan newPlan(PlanTemplate t, Object event) throws ReflectiveOperationException {
		Plan plan = (Plan) t.body.getDeclaredConstructor().newInstance();
		plan.agent = this;
		plan.initialEvent = event;
		return plan;
	}

	private PlanTemplate planForGoal(IGoal goal) {
		for (PlanTemplate t : plans) {
			if (t.goal.equals(((Goal) goal).type)) {
				return t;
			}
		}
		throw new RuntimeException("No plan of " + id + " handles the goal " + ((Goal) goal).type);
	}

	/** Runs the plan of a subgoal in the plan that dispatched it. */
	void runGoal(IGoal goal) {
		Plan plan;
		try {
			plan = newPlan(planForGoal(goal), goal);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// The subgoal's plan body runs right here, on the thread of the plan that dispatched it,
		// while that plan keeps the step. Jadex instead hands the subgoal to the agent, which
		// picks a plan for it and runs that plan as a plan instance of its own.
		plan.body();
	}

	IMessageEvent waitForMessage(String type) {
		BlockingQueue<IMessageEvent> q = new ArrayBlockingQueue<IMessageEvent>(1);
		synchronized (waiting) {
			waiting.computeIfAbsent(type, k -> new ArrayList<BlockingQueue<IMessageEvent>>()).add(q);
		}
		yieldStep();
		try {
			return q.take();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		} finally {
			resumeStep();
		}
	}

	void yieldStep() {
		step.release();
	}

	void resumeStep() {
		step.acquireUninterruptibly();
	}

	/** Starts the plans whose conditions have just become true. */
	private void beliefChanged() {
		for (PlanTemplate t : plans) {
			if (t.condition != null) {
				boolean holds = true;
				for (String name : t.condition) {
					holds &= Boolean.TRUE.equals(belief(name).fact);
				}
				synchronized (t) {
					boolean rose = holds && !t.held;
					t.held = holds;
					if (!rose) {
						continue;
					}
				}
				schedule(() -> startPlan(t, null, null));
			}
		}
	}

	public IBeliefbase getBeliefbase() {
		return this;
	}

	public AgentIdentifier getAgentIdentifier() {
		return id;
	}

	public IBelief getBelief(String name) {
		return belief(name);
	}

	private Belief belief(String name) {
		Belief b = beliefs.get(name);
		if (b == null) {
			throw new RuntimeException("Agent " + id + " has no belief " + name);
		}
		return b;
	}

	public IBeliefSet getBeliefSet(String name) {
		BeliefSet s = beliefSets.get(name);
		if (s == null) {
			throw new RuntimeException("Agent " + id + " has no belief set " + name);
		}
		return s;
	}

	public IMessageEvent createMessageEvent(String type) {
		return new Message(type);
	}

	public void sendMessage(IMessageEvent message) {
		Message m = (Message) message;
		for (Object receiver : m.receivers.values) {
			Platform.deliver((AgentIdentifier) receiver, m.type, m.content);
		}
	}

	public IGoal createGoal(String type) {
		return new Goal(type);
	}

	public void dispatchTopLevelGoalAndWait(IGoal goal) {
		PlanTemplate t = planForGoal(goal);
		Ended ended = new Ended();
		schedule(() -> startPlan(t, goal, ended));
		try {
			ended.latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (ended.failure != null) {
			throw new RuntimeException("Goal " + ((Goal) goal).type + " of " + id + " failed", ended.failure);
		}
	}

	private static class PlanTemplate {
		Class<?> body;
		boolean initial;
		String message;
		String goal;
		List<String> condition;
		boolean held;
	}

	private static class Ended {
		final CountDownLatch latch = new CountDownLatch(1);
		volatile Throwable failure;

		void end(Throwable failure) {
			this.failure = failure;
			latch.countDown();
		}
	}

	private class Belief implements IBelief {
		volatile Object fact;

		public Object getFact() {
			return fact;
		}

		public void setFact(Object fact) {
			this.fact = fact;
			beliefChanged();
		}
	}

	private static class BeliefSet implements IBeliefSet {
		private final Class<?> type;
		private final List<Object> facts = new ArrayList<Object>();

		BeliefSet(Class<?> type) {
			this.type = type;
		}

		public synchronized Object[] getFacts() {
			return facts.toArray((Object[]) Array.newInstance(type, facts.size()));
		}

		public synchronized void addFact(Object fact) {
			if (!facts.contains(fact)) {
				facts.add(fact);
			}
		}

		public synchronized void removeFacts() {
			facts.clear();
		}

		public synchronized int size() {
			return facts.size();
		}
	}

	private static class Parameter implements IParameter {
		volatile Object value;

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}
	}

	private static class ParameterSet implements IParameterSet {
		final List<Object> values = new ArrayList<Object>();

		public synchronized void addValue(Object value) {
			values.add(value);
		}
	}

	private static class Goal implements IGoal {
		final String type;
		final Map<String, Parameter> parameters = new HashMap<String, Parameter>();

		Goal(String type) {
			this.type = type;
		}

		public synchronized IParameter getParameter(String name) {
			// Any name gives a parameter in this stub, created empty on first use. A Jadex goal
			// has only the parameters its goal type declares in the agent definition.
			return parameters.computeIfAbsent(name, k -> new Parameter());
		}
	}

	private static class Message implements IMessageEvent {
		final String type;
		volatile Object content;
		final ParameterSet receivers = new ParameterSet();

		Message(String type) {
			this.type = type;
		}

		public Object getContent() {
			return content;
		}

		public void setContent(Object content) {
			this.content = content;
		}

		public IParameterSet getParameterSet(String name) {
			// Only "receivers" is known here, and any other name throws. A Jadex message event
			// answers for every parameter set its message type declares.
			if (!name.equals("receivers")) {
				throw new IllegalArgumentException("No parameter set " + name);
			}
			return receivers;
		}
	}
}
