/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.unify;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A variable that is unbound until it is unified with a value. A variable
 * made from an unbound variable shares its binding.
 */
public class Variable implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A check run once the variable is bound; see CallExpression. */
	public interface Constraint {
		void check() throws Impossible;
	}

	private Object value;

	private boolean bound;

	private Variable alias;

	private transient List<Constraint> constraints;

	/** An unbound variable. */
	public Variable() {
	}

	/**
	 * A variable bound to the given value, or sharing the binding of the given
	 * unbound variable. The recorder of the host is not needed here.
	 */
	public Variable(Object initValue, Object recorder) {
		if (initValue instanceof Variable && !((Variable) initValue).isBound()) {
			alias = ((Variable) initValue).root();
		} else {
			value = initValue instanceof Variable ? ((Variable) initValue).getValue() : initValue;
			bound = true;
		}
	}

	private List<Constraint> constraints() {
		if (constraints == null) {
			constraints = new ArrayList<Constraint>();
		}
		return constraints;
	}

	private Variable root() {
		return alias == null ? this : alias.root();
	}

	public boolean isBound() {
		return root().bound;
	}

	/** The bound value, or the unbound variable itself. */
	public Object getValue() {
		Variable r = root();
		return r.bound ? r.value : r;
	}

	/** Binds this unbound variable and runs its constraints. */
	void bind(Object newValue) throws Impossible {
		Variable r = root();
		if (newValue instanceof Variable) {
			Variable other = ((Variable) newValue).root();
			if (other != r) {
				r.alias = other;
				other.constraints().addAll(r.constraints());
			}
			return;
		}
		r.value = newValue;
		r.bound = true;
		for (Constraint c : r.constraints()) {
			c.check();
		}
	}

	/** Adds a constraint; it is checked at once if the variable is bound. */
	public void addConstraint(Constraint c) throws Impossible {
		if (isBound()) {
			c.check();
		} else {
			root().constraints().add(c);
		}
	}

	public String toString() {
		return isBound() ? String.valueOf(getValue()) : "_";
	}
}
