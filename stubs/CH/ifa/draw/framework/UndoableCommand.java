/* Stands in for the host's drawing editor: a command whose effect can be undone. */
package CH.ifa.draw.framework;

import CH.ifa.draw.util.Command;

/**
 * A command that does its work in {@link #executeUndoable()}.
 */
public abstract class UndoableCommand extends Command {

	public UndoableCommand(String name) {
		super(name);
	}

	public void execute() {
		if (isExecutable()) {
			executeUndoable();
		}
	}

	/**
	 * Does the work; true if something changed.
	 */
	public abstract boolean executeUndoable();
}
