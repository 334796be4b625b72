/*
 * Property row that shows an entry's argument types as one string and writes edits back as a list
 * split on semicolons.
 */
package de.elririo.agent.kbe.view.components.xmltable;

import java.util.ArrayList;

public class ArgsTypesNode extends PropertyNode {

	public ArgsTypesNode(EntryNode entryNode) {
		super(entryNode);

	}

	@Override
	public String getValue() {
		return entryNode.entry.getArgTypesString();
	}

	@Override
	public void setValue(String value) {
		if (value != null) {
			// Example: "int;String" becomes the list [int, String], while a null value clears the
			// argument types instead.
			String[] strings = value.split(";");
			ArrayList argsList = new ArrayList();
			for (int i = 0; i < strings.length; i++) {
				argsList.add(strings[i]);
			}
			entryNode.entry.setArgTypes(argsList);
		} else {
			entryNode.entry.setArgTypes(null);
		}
	}

	@Override
	public String getName() {
		return "Arguments Type";
	}

}
