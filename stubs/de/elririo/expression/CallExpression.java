/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.expression;

import de.elririo.formalism.function.CastFunction;
import de.elririo.unify.Impossible;
import de.elririo.unify.Unify;
import de.elririo.unify.Variable;

/**
 * Constraints between variables through a function.
 */
public class CallExpression {

	private CallExpression() {
	}

	/**
	 * Makes result the function's value of argument, as soon as argument is
	 * bound. The recorder of the host is not needed here.
	 */
	public static void expressionConstraint(final Variable result, final CastFunction function,
			final Variable argument, Object recorder) throws Impossible {
		argument.addConstraint(new Variable.Constraint() {
			public void check() throws Impossible {
				Unify.unify(result, function.function(argument.getValue()), null);
			}
		});
	}
}
