package de.elririo.agent.repr.acl;

/**
 * Names of the ACL message encodings.
 */
public class AclTransformer {

	/** An {@link AclMessage} object. */
	public static final String REPR_INTERNAL_ACL = "x-de.elririo.agent.repr.acl";
	/** The FIPA string form, as printed by {@link AclMessage#toString()}. */
	public static final String REPR_FIPA_ACL = "fipa.acl.rep.string.std";
}
