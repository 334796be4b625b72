/* Stands in for the host's drawing editor: shows short status messages. */
package CH.ifa.draw.io;

/**
 * Something that shows a status line.
 */
public interface StatusDisplayer {

	void showStatus(String message);
}
