/*
 * A serializable object that can also give an MSV document declaration and name its primary
 * interface.
 */
package de.elririo.agent.modeller.configuration.xml.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject extends XMLSerializable {

    DocumentDeclaration createRawValidator();

    Class getPrimaryInterface();
}
