/*
 * Carries a numeric event type; EditorModel fires only EDITOR_FILE_CHANGED.
 */
package de.elririo.agent.kbe.view;

public class EditorModelEvent {

    public static final int EDITOR_FILE_CHANGED = 10;

    private final int type;

    public EditorModelEvent(int type) {
        super();
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
