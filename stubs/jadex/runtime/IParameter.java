/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

public interface IParameter {

	public Object getValue();

	public void setValue(Object value);
}
