/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.runtime;

/**
 * A message of a named type, with its content and the parameter set "receivers".
 */
public interface IMessageEvent {

	public Object getContent();

	public void setContent(Object content);

	public IParameterSet getParameterSet(String name);
}
