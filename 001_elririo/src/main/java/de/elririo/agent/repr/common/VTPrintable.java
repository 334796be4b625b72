package de.elririo.agent.repr.common;

/**
 * Marks objects whose toString() is their SL text.
 */
public interface VTPrintable {
}
