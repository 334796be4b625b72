/*
 * Marks a constructor parameter with the name of the slot it fills, kept at runtime so reflection
 * can read it, e.g. "name".
 */
package de.elririo.agent.repr.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a constructor parameter of an ontology class, for editors that build the class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ConstructorParameterAnnotation {

	String value();
}
