package de.elririo.agent.viewer.model;

/**
 * The model of an agent platform; its children are the models of its agents.
 */
public interface IModelPlatform extends IModelElement {
}
