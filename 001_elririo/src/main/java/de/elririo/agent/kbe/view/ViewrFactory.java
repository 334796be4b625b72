/*
 * Chooses an editor for a file by its extension, using an extension-to-class-name mapping read
 * from a properties file in the configuration directory. getEditorForFile resolves the class
 * through getEditorClassForFile, creates it reflectively with the editor model and falls back to a
 * DefaultEditor on any failure.
 */
package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.tools.KBETools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Properties;

public class ViewrFactory {

    private static final String SETTINGS_FILE_NAME = "Mapping.properties";

    private static Properties properties = new Properties();

    static {
        // Loaded once when the class initialises; if the file is missing or unreadable the error
        // is printed and the mapping stays empty, so every file then gets the default editor.
        try {
            properties.load(new FileInputStream(new File(KBETools
                    .getConfigDir(), SETTINGS_FILE_NAME)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the file is null, has no extension or no mapping, or when the named class
     * cannot be loaded.
     */
    public static Class getEditorClassForFile(File f) {
        Class retval = null;
        if (f != null) {
            String extension = KBETools.getExtension(f);
            if (extension != null) {
                String viewerClassName = properties.getProperty(extension);
                if (viewerClassName != null) {
                    try {
                        Class classToLoad = Class.forName(viewerClassName);
                        return classToLoad;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return retval;
    }

    public static Editor getEditorForFile(File f, EditorModel editorModel) {
        Editor retval = null;
        Class editorClass = getEditorClassForFile(f);
        if (editorClass != null) {
            Class args[] = new Class[1];
            args[0] = editorModel.getClass();
            try {
                // getConstructor matches parameter types exactly, so the editor class needs a
                // public constructor taking the model's runtime class; one declared with a
                // supertype is not found, and the default editor is used.
                Constructor c = editorClass.getConstructor(args);
                retval = (Editor) c.newInstance(editorModel);
                return retval;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (retval == null) {
            retval = new DefaultEditor(editorModel);
        }
        return retval;
    }
}
