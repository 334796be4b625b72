/*
 * A name must start with a letter or underscore and continue with letters, digits or underscores;
 * empty text, a leading digit, a space or a dot is refused with an exception.
 */
package de.elririo.agent.kbe.tools;

import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The names a new knowledge base may have.
 */
public class KBEToolsTest {

	@Test
	public void checkNameAcceptsJavaIdentifiersOnly() throws Exception {
		KBETools.checkName("Seller_2");
		KBETools.checkName("_Buyer");
		for (String name : new String[] { "", "2Seller", "my role", "shop.Seller" }) {
			try {
				KBETools.checkName(name);
				fail("accepted \"" + name + "\"");
			} catch (Exception e) {
				// refused as it should be
			}
		}
	}

}
