/*
 * Each test builds a command object and calls execute with an argument array. The stream passed in
 * and System.out go to one buffer, because some messages are printed to standard output. The
 * plug-ins are started once for the class. The sync test clears the model factory's private sync
 * field through reflection and always puts the old value back, so tests that run later see the
 * same singleton state.
 */
package net.cybero.rmt.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import net.cybero.rmt.ModelFactory;
import net.cybero.rmt.RMTJobsTest;
import net.cybero.rmt.ToolRegistry;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The prompt commands' own branches: usage on wrong options, the messages for unknown names.
 */
public class CommandBranchesTest {

	@BeforeClass
	public static void startPlugins() throws Exception {
		RMTJobsTest.startPlugins();
	}

	/** Runs the command and returns what it printed, on its stream and on standard output. */
	private static String run(de.elririo.plugin.command.CLCommand c, String... args) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		PrintStream ps = new PrintStream(out, true);
		// System.out is swapped for the call and restored in finally, also when execute throws, as
		// the sync test expects.
		System.setOut(ps);
		try {
			c.execute(args, ps);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void modelNeedsExactlyOneOfItsOptions() {
		assertTrue(run(new ModelCommand("m")).startsWith("usage: model -e <arg> | -i <arg> | -s <arg>"));
		// Both no option and two options at once are expected to print the usage line.
		assertTrue(run(new ModelCommand("m"), "-e", "a", "-i", "b").startsWith("usage: model"));
	}

	@Test(expected = NullPointerException.class)
	public void syncNowBeforeModelSyncFails() throws Exception {
		Field sync = ModelFactory.class.getDeclaredField("sync");
		sync.setAccessible(true);
		Object watching = sync.get(ModelFactory.getInstance());
		// With the field set to null, "syncnow" is expected to throw NullPointerException.
		sync.set(ModelFactory.getInstance(), null);
		try {
			run(new SyncNowCommand("s"));
		} finally {
			// Restoring the saved watcher keeps later tests that rely on an earlier "model -s"
			// working.
			sync.set(ModelFactory.getInstance(), watching);
		}
	}

	@Test
	public void rmtReportsAnUnknownTool() {
		// The arguments are joined with single spaces into the tool name, which is echoed in the
		// message.
		assertEquals("The given RMT tool plugin doesn't exist: No Such Tool\n", run(new RMTCommand(), "No", "Such", "Tool"));
	}

	@Test
	public void generateToolsNeedsNameAndMetamodel() {
		assertTrue(run(new GenerateToolsCommand("g"), "-n", "Half").startsWith("usage: generateTools"));
		// A usage error must leave the tool registry unchanged.
		assertFalse(ToolRegistry.getInstance().isToolRegistered("Half"));
	}

	@Test
	public void layoutReportsAnUnknownEngine() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// An unknown engine name is reported at the end of the output; "arbitrary" without "-t" is
		// a usage error instead.
		assertTrue(run(new LayoutCommand("l"), "-e", "spring", "-t", "untitled").endsWith(
				"Could not apply layout:\ninvalid target drawing or could not initalize layout engine.\n"));
		assertTrue(run(new LayoutCommand("l"), "-e", "arbitrary").startsWith("usage: layout"));
	}
}
