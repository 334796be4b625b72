/* Stands in for the host's drawing editor: a named command run from a menu. */
package CH.ifa.draw.util;

/**
 * A command with a name; menus show the name and run {@link #execute()}.
 */
public abstract class Command {

	/** The name the menu shows. */
	protected String fName;

	private boolean fExecutable = true;

	public Command(String name) {
		fName = name;
	}

	public String name() {
		return fName;
	}

	public abstract void execute();

	public boolean isExecutable() {
		return fExecutable;
	}

	public void setIsExecutable(boolean executable) {
		fExecutable = executable;
	}
}
