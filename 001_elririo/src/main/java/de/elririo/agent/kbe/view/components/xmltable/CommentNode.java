/*
 * Property row under an entry that reads and writes the entry's comment text, shown with the label
 * "Comment:".
 */
package de.elririo.agent.kbe.view.components.xmltable;

public class CommentNode extends PropertyNode {

	public CommentNode(EntryNode entryNode) {
		super(entryNode);
	}

	@Override
	public String getValue() {
		return entryNode.entry.getComment();
	}

	@Override
	public void setValue(String value) {
		entryNode.entry.setComment(value);
	}

	@Override
	public String getName() {
		return "Comment:";
	}

}
