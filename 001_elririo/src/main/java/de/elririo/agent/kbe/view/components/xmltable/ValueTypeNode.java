/*
 * Package-private property row under an entry that reads and writes the entry's value class name,
 * labelled "Value Type:".
 */
package de.elririo.agent.kbe.view.components.xmltable;

class ValueTypeNode extends PropertyNode {

	public ValueTypeNode(EntryNode entryNode) {
		super(entryNode);
	}

	@Override
	public String getValue() {
		return entryNode.entry.getValueClass();
	}

	@Override
	public void setValue(String value) {
		entryNode.entry.setValueClass(value);
	}

	@Override
	public String getName() {
		return "Value Type:";
	}

}
