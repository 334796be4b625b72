/*
 * Holds a diagram section's name with its editor and entry classes, all set once by the
 * constructor; ModellerConfiguration builds these from configured sections and finds them by name.
 */
package de.elririo.agent.modeller.configuration;

public class DiagramSectionDescription {

    private String name;

    private Class editorClass;

    private Class entryClass;

    public DiagramSectionDescription(String name, Class editorClass,
            Class entryClass) {
        this.name = name;
        this.editorClass = editorClass;
        this.entryClass = entryClass;
    }

    public Class getEditorClass() {
        return editorClass;
    }

    public Class getEntryClass() {
        return entryClass;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Only the name is printed, not the two classes.
        return "DiagramSectionDescription: name="+getName();
    }
}
