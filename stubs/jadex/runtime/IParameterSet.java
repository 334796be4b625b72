/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

public interface IParameterSet {

	public void addValue(Object value);
}
