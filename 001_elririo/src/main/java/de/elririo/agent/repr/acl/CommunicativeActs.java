/*
 * Lists the FIPA performatives and answers whether a word is one of them by a linear,
 * case-insensitive scan.
 */
package de.elririo.agent.repr.acl;

/**
 * The FIPA communicative acts, i.e. the performatives of ACL messages.
 */
public class CommunicativeActs {

	public static final String[] ALL_KNOWN_ACTS = { "accept-proposal", "agree", "cancel", "cfp",
		"confirm", "disconfirm", "failure", "inform", "inform-if", "inform-ref", "not-understood",
		"propagate", "propose", "proxy", "query-if", "query-ref", "refuse", "reject-proposal",
		"request", "request-when", "request-whenever", "subscribe" };

	/**
	 * True when the word names a known act, ignoring case.
	 */
	public static boolean isKnown(String act) {
		for (String a : ALL_KNOWN_ACTS) {
			// A null act matches nothing, so isKnown(null) is false.
			if (a.equalsIgnoreCase(act)) {
				return true;
			}
		}
		return false;
	}
}
