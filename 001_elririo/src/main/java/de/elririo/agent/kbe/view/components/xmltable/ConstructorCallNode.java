/*
 * Property row under an entry that reads and writes the entry's constructor call string as given,
 * labelled "Value Constructor Args:"; nothing is parsed or checked here.
 */
package de.elririo.agent.kbe.view.components.xmltable;

public class ConstructorCallNode extends PropertyNode {

	public ConstructorCallNode(EntryNode entryNode) {
		super(entryNode);
	}

	@Override
	public String getValue() {
		return entryNode.entry.getConstructorCall();

	}

	@Override
	public void setValue(String value) {
		entryNode.entry.setConstructorCall(value);
	}

	@Override
	public String getName() {
		return "Value Constructor Args:";
	}

}
