package de.elririo.agent.repr.acl;

/**
 * Name of the internal ACL message encoding.
 */
public class AclTransformer {

	/** An {@link AclMessage} object. */
	public static final String REPR_INTERNAL_ACL = "x-de.elririo.agent.repr.acl";
}
