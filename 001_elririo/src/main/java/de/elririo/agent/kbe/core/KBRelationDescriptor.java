/*
 * Fixed description of one kind of relation: its name, its direction type, the KB types allowed at
 * its start and end, whether several may exist, and the handler that applies and checks it. None
 * of these can change after construction, and toString returns only the name.
 */
package de.elririo.agent.kbe.core;

public class KBRelationDescriptor {

	private final String name;

	private final int type;

	private final int startKbType;

	private final int endKbType;

	private final boolean multiple;

	private final KBRelationHandler relationHandler;

	public KBRelationDescriptor(String name, int type, int startKbType,
			int endKbType, boolean multiple, KBRelationHandler relationHandler) {
		this.name = name;
		this.type = type;
		this.startKbType = startKbType;
		this.endKbType = endKbType;
		this.multiple = multiple;
		this.relationHandler = relationHandler;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getEndKbType() {
		return endKbType;
	}

	public int getStartKbType() {
		return startKbType;
	}

	public boolean isMultiple() {
		return multiple;
	}

	/**
	 * @return the relationHandler
	 */
	public KBRelationHandler getRelationHandler() {
		return relationHandler;
	}

	public String toString() {
		return name;
	}

}
