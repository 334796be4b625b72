/* Stands in for the host's GUI: receives the result of a file search. */
package de.elririo.util;

import java.util.Vector;

/**
 * Told the files a search found.
 */
public interface FileFindListener {

	void fileSearchDone(Vector results);
}
