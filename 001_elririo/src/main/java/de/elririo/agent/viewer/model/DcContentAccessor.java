package de.elririo.agent.viewer.model;

/**
 * The tokens of a decision component's places.
 */
public interface DcContentAccessor extends ContentAccessor {
}
