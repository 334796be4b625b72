package de.elririo.agent.modeller.configuration.xml.impl.runtime;

import javax.xml.namespace.NamespaceContext;

/**
 * Extends the read-only NamespaceContext lookups with declareNamespace, which can bind a new
 * prefix instead of only looking one up.
 */
public interface NamespaceContext2 extends NamespaceContext
{

    /**
     * Obtains a prefix bound to the specified namespace URI
     * and return its prefix.
     * <p>
     * If the <tt>requirePrefix</tt> parameter is true, this method must
     * not return "" (empty prefix.)
     *
     * @return
     *      the prefix bound to the given namespace, or null
     */
    String declareNamespace(String namespaceUri, String suggestion, boolean requirePrefix);
}
