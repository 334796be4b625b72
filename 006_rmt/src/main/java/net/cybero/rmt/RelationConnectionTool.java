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
		try {
			// If the relation cannot be cloned, CloneNotSupportedException leaves this method
			// unchanged, even though it is not declared.
			return ToolRegistry.getInstance().getCurrentlyActiveModelingTool()
			               .createRelationConnection((Relation) relation.clone());
		} catch (CloneNotSupportedException e) {
			throw sneakyThrow(e);
		}
	}

	/** Rethrows the given throwable unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the checked exception is thrown as is; the return type only lets
		// callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
