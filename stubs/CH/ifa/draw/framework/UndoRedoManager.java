/* Stands in for the host's drawing editor: keeps the states of drawings for undo. */
package CH.ifa.draw.framework;

/**
 * Undo and redo of the editor.
 */
public interface UndoRedoManager {

	void undo();

	void redo();
}
