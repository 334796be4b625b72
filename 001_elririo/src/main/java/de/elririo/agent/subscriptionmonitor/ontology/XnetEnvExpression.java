/*
 * Wraps a single DSIdentifier, kept at position 0 of a GenericVT tagged "xnet-environment". Both
 * the constructor and the setter write that slot, and fromAclMessage builds an instance from a
 * message read as an SL0 predicate.
 */
package de.elririo.agent.subscriptionmonitor.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.sl.Sl0Creator;

public class XnetEnvExpression extends GenericVT {

  public static final String TYPE = "xnet-environment";

  public XnetEnvExpression() {
    super(TYPE);
  }

  public XnetEnvExpression(DSIdentifier dsID) {
    super(TYPE);
    this.setEnvironment(dsID);
  }

  public DSIdentifier getEnvironment() {
    return (DSIdentifier)this.get(0);
  }

  public void setEnvironment(DSIdentifier dsIdentifier) {
    this.put(0, dsIdentifier);
  }

  public static XnetEnvExpression fromAclMessage(AclMessage message) {
    return (XnetEnvExpression)Sl0Creator.
      getTypesafePredicate(XnetEnvExpression.class, message);
  }

}
