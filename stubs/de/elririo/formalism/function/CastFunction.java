/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.formalism.function;

import java.lang.invoke.MethodType;

import de.elririo.unify.Impossible;
import de.elririo.util.Value;

/**
 * A cast to a type; a primitive type accepts its wrapper or a Value holding it.
 */
public class CastFunction {

	private final Class<?> type;

	public CastFunction(Class<?> type) {
		this.type = type;
	}

	public Object function(Object param) throws Impossible {
		Object checked = param;
		Class<?> target = type;
		if (type.isPrimitive()) {
			target = MethodType.methodType(type).wrap().returnType();
			checked = param instanceof Value ? ((Value) param).getValue() : param;
		}
		if (checked == null ? type.isPrimitive() : !target.isInstance(checked)) {
			throw new Impossible("Cannot cast " + param + " to " + type.getName());
		}
		return param;
	}
}
