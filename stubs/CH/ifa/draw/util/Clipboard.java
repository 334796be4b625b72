/* Stands in for the host's drawing editor: the editor's own clipboard. */
package CH.ifa.draw.util;

/**
 * Holds one object between cut/copy and paste.
 */
public class Clipboard {

	private static final Clipboard INSTANCE = new Clipboard();

	private Object fContents;

	public static Clipboard getClipboard() {
		return INSTANCE;
	}

	/**
	 * Nothing here ever reads fContents back, unlike the editor's own clipboard, whose getContents
	 * returns the object last set.
	 */
	public void setContents(Object contents) {
		fContents = contents;
	}
}
