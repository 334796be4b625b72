package net.cybero.rmt;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.standard.ConnectionTool;

import net.cybero.rmt.ontology.Relation;

/**
 * This class is based on {@link CH.ifa.draw.standard.ConnectionTool}. It is
 * used to create {@link RelationConnection}s.
 */
public class RelationConnectionTool extends ConnectionTool {

	/** The {@link Relation} to be created. */
	private Relation relation;

	/**
	 * Initializes the connection tool with the given {@link Relation}.
	 * 
	 * @param editor
	 * @param prototype
	 *            will be ignored
	 * @param relation
	 *            to be created
	 */
	public RelationConnectionTool(DrawingEditor editor, ConnectionFigure prototype,	Relation relation) {
		// The prototype is dropped; createConnection builds every figure through the active
		// modeling tool instead.
		super(editor, null);
		this.relation = relation;
	}

	/**
	 * Creates a connection for a clone of the relation using the currently
	 * active modeling tool. Applying a clone ensures that no two connections
	 * share the same instance.
	 * 
	 * @return the created connection
	 */
	@Override
	protected ConnectionFigure createConnection() {
		return ToolRegistry.getInstance().getCurrentlyActiveModelingTool()
		               .createRelationConnection((Relation) relation.clone());
	}
}
