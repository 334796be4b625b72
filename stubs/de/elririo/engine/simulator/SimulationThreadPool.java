/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.engine.simulator;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

import org.apache.log4j.Logger;

/**
 * Runs the simulation's work on one simulation thread, in the order given.
 * Work handed over on the simulation thread and waited for runs at once.
 */
public class SimulationThreadPool {

	private static final Logger logger = Logger.getLogger(SimulationThreadPool.class);

	private static final SimulationThreadPool CURRENT = new SimulationThreadPool();

	private volatile Thread thread;

	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "simulation");
			t.setDaemon(true);
			thread = t;
			return t;
		}
	});

	public static SimulationThreadPool getCurrent() {
		return CURRENT;
	}

	/** Queues the work; a failure is logged. */
	public void execute(final Runnable work) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					work.run();
				} catch (RuntimeException e) {
					logger.error("Simulation thread: " + e, e);
				}
			}
		});
	}

	/** Runs the work on the simulation thread and waits; a failure is rethrown. */
	public void executeAndWait(Runnable work) {
		try {
			submitAndWait(Executors.callable(work)).get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the work on the simulation thread, waits, and returns its done future. */
	public <T> Future<T> submitAndWait(Callable<T> work) {
		FutureTask<T> task = new FutureTask<T>(work);
		if (Thread.currentThread() == thread) {
			task.run();
			return task;
		}
		executor.execute(task);
		try {
			task.get();
		} catch (ExecutionException e) {
			// handed on through the future
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return task;
	}
}
