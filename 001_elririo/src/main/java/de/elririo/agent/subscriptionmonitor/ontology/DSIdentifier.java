/*
 * Key-value frame named "ds-identifier" with no context, built with an empty type map, so it
 * declares no typed keys.
 */
package de.elririo.agent.subscriptionmonitor.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;

import java.util.Hashtable;

/**
 * Identifies the environment an {@link XnetEnvExpression} names.
 */
public class DSIdentifier extends GenericKVT {

  public final static String FRAME = "ds-identifier";

  public final static PairElement CONTEXT = null;

  public DSIdentifier() {
    super(FRAME, CONTEXT, new Hashtable());
  }
}
