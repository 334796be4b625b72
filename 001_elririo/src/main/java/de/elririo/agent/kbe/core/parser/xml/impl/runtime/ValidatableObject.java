/*
 * An XMLSerializable that can also produce an MSV DocumentDeclaration and report its primary
 * interface class.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject
    extends XMLSerializable
{
    public DocumentDeclaration createRawValidator();
    public Class getPrimaryInterface();
}
