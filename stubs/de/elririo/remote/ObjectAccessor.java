/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

/**
 * Access to an object of the simulation (e.g. a token).
 */
public interface ObjectAccessor {
}
