/* Stands in for the host's GUI: loads classes of any plug-in. */
package de.elririo.util;

/**
 * Loads classes by name with the class loader that sees all plug-ins.
 */
public class ClassSource {

	public static Class<?> classForName(String name) throws ClassNotFoundException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return Class.forName(name, true, loader != null ? loader : ClassSource.class.getClassLoader());
	}
}
