/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.adapter.fipa;

import java.io.Serializable;

/**
 * The name of an agent on the platform.
 */
public class AgentIdentifier implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public AgentIdentifier(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		return o instanceof AgentIdentifier && ((AgentIdentifier) o).name.equals(name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
