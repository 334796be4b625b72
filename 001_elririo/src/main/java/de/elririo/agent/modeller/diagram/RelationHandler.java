/*
 * The base for rules on relation lines. areRelated screens out missing or identical elements and
 * then asks the subclass's checkRelation. A DiagramException from checkRelation becomes a logged
 * error and a null result.
 */
package de.elririo.agent.modeller.diagram;

import de.elririo.agent.modeller.configuration.RelationDescription;

import org.apache.log4j.Logger;

/**
 * Decides whether a relation of its description may join two elements. Created by the modeller
 * configuration with the description as only argument.
 */
public abstract class RelationHandler {

	public static Logger logger = Logger.getLogger(RelationHandler.class);

	/**
	 * The creator name under which the handlers file their refusals in the editor's error holder.
	 */
	public static final String RELATIONHANDLER_ERROR_STRING = "RelationHandler";

	protected RelationDescription relationDescription;

	public RelationHandler(RelationDescription relationDescription) {
		this.relationDescription = relationDescription;
	}

	/**
	 * The relation from element1 to element2, or null when it is refused.
	 */
	protected abstract Relation checkRelation(DiagramElement element1, DiagramElement element2)
			throws DiagramException;

	/**
	 * The relation the handler allows from start to end, or null. An element is never related to
	 * itself, which would close a circle.
	 */
	public Relation areRelated(DiagramElement start, DiagramElement end) {
		// This check runs before checkRelation, so subclasses never see a null or the same element
		// at both ends.
		if (start == null || end == null || start.equals(end))
			return null;
		try {
			return checkRelation(start, end);
		} catch (DiagramException e) {
			logger.error(e.getMessage(), e);
			return null;
		}
	}
}
