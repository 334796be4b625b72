/*
 * Callbacks for a file or project being pointed at or selected in a project view.
 */
package de.elririo.agent.kbe.project;

import java.io.File;

public interface ProjectViewListener {

    void filePointed(File file);

    void fileSelected(File file);

    void projectPointed(String project);

    void projectSelected(String project);
}
