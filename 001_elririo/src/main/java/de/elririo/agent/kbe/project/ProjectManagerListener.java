/*
 * Callback that ProjectManager invokes after each saved change to the project list.
 */
package de.elririo.agent.kbe.project;

public interface ProjectManagerListener {
  public void projectsChanged();
}
