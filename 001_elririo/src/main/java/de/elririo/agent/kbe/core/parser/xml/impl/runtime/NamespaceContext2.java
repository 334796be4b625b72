/*
 * Adds to the standard NamespaceContext a call that declares a namespace URI, given a suggested
 * prefix.
 */
package de.elririo.agent.kbe.core.parser.xml.impl.runtime;

import javax.xml.namespace.NamespaceContext;

public interface NamespaceContext2
    extends NamespaceContext
{
    public String declareNamespace( final String namespaceUri,
            final String suggestion, final boolean requirePrefix );
}
