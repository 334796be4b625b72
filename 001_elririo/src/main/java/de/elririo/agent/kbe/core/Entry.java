/*
 * Holds one knowledge base entry in two forms: its textual description (value class, argument
 * types and a ';'-separated constructor call) and the Java value built from it. The first
 * constructor builds the value by reflection through the TypeResolver; the GenericKVT constructor
 * takes a parsed value as it is and derives a description from it. The setters change only the
 * description, so makeValue must be called afterwards to rebuild the value. The read-only panel is
 * built once and does not follow later changes.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.core.parser.xml.type.TypeResolver;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.components.TextDisplayPanel;
import de.elririo.agent.repr.common.GenericKVT;

import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * One key/value pair of a knowledge base. The value is built from its class, the argument types
 * and the constructor call, the argument values joined by ";": class
 * <code>java.lang.Integer</code>, argument types [java.lang.String] and call "5" give the value
 * 5. For a list class each argument becomes one element.
 */
public class Entry {

	public static Logger logger = Logger.getLogger(Entry.class);

	private static final String NEW_ENTRY_NAME = "NewEntry";

	/**
	 * Separates the argument values of the constructor call, as in EntryEditView.
	 */
	private static final String ARGUMENTS_DELIMITER = ";";

	protected String name;

	protected Object value;

	/**
	 * A KB type name, mapped to a Java class by TypeResolver; when it is null or empty, the
	 * constructor call text itself becomes the value.
	 */
	private String valueClass;

	private String constructorCall;

	/**
	 * Raw list of type names, one per constructor argument in argument order; never null after
	 * setArgTypes.
	 */
	private List argTypes;

	private String comment;

	private KnowledgeSection parentSection;

	/**
	 * The text the entry was read from and its offset there, where known.
	 */
	private String text;

	private int positionInText = -1;

	private Exception[] exceptions;

	private JPanel view;

	/**
	 * Builds the value right away; if that fails the value stays null and getExceptions tells why.
	 */
	public Entry(String name, String valueClass, String constructorCall, List argTypes, String comment) {
		this.name = name;
		this.valueClass = valueClass;
		this.constructorCall = constructorCall;
		setArgTypes(argTypes);
		this.comment = comment;
		makeValue();
	}

	public Entry(String name, GenericKVT value, String comment, String text, int positionInText) {
		this(name, value, comment, text, positionInText, null);
	}

	public Entry(String name, GenericKVT value, String comment, String text, int positionInText,
			Exception[] exceptions) {
		this.name = name;
		this.value = value;
		this.comment = comment;
		this.text = text;
		this.positionInText = positionInText;
		this.exceptions = exceptions;
		setArgTypes(null);
		// The description is derived from the value: its class name, its toString as the call, and
		// a single String argument type.
		if (value != null) {
			valueClass = value.getClass().getName();
			constructorCall = value.toString();
			argTypes.add(String.class.getName());
		}
	}

	/**
	 * A String entry with a name not yet used in the section, e.g. "NewEntry1".
	 */
	public static Entry createNewEmptyEntry(KnowledgeSection section) {
		String entryName = NEW_ENTRY_NAME;
		// Example: if NewEntry and NewEntry1 are taken, i runs 1, 2 and NewEntry2 is returned; a
		// null section always gets NewEntry.
		for (int i = 1; section != null && section.getEntry(entryName) != null; i++)
			entryName = NEW_ENTRY_NAME + i;
		ArrayList argTypes = new ArrayList();
		argTypes.add(String.class.getName());
		return new Entry(entryName, String.class.getName(), "", argTypes, "");
	}

	/**
	 * Builds the value from class, argument types and constructor call again.
	 */
	public void makeValue() {
		// Old exceptions are cleared, so after a successful rebuild getExceptions returns null.
		exceptions = null;
		try {
			value = createValue();
		} catch (Exception e) {
			logger.debug("Couldn't create the value of the entry " + name, e);
			value = null;
			exceptions = new Exception[] { new Exception("Couldn't create the value of the entry " + name
					+ ": " + e, e) };
		}
	}

	private Object createValue() throws Exception {
		if (valueClass == null || valueClass.length() == 0)
			return constructorCall;
		TypeResolver resolver = TypeResolver.getInstance();
		Class clazz = resolver.getJavaClassForKBType(valueClass);
		if (clazz == null)
			throw new ClassNotFoundException(valueClass);
		// The call is split at ';'. If there are fewer values than argument types, null is passed
		// for the missing ones; extra values are ignored.
		String[] values = constructorCall == null ? new String[0]
				: KBETools.parseValues(constructorCall, ARGUMENTS_DELIMITER);
		Class[] argClasses = new Class[argTypes.size()];
		Object[] args = new Object[argClasses.length];
		for (int i = 0; i < argClasses.length; i++) {
			argClasses[i] = resolver.getJavaClassForKBType((String) argTypes.get(i));
			if (argClasses[i] == null)
				throw new ClassNotFoundException((String) argTypes.get(i));
			args[i] = convert(i < values.length ? values[i] : null, argClasses[i]);
		}
		// A concrete list class is built with its no-argument constructor and filled with the
		// converted arguments in order; e.g. types [int, int] and call "1;2" give a list holding 1
		// and 2.
		if (List.class.isAssignableFrom(clazz) && !clazz.isInterface()) {
			List list = (List) clazz.getConstructor().newInstance();
			for (int i = 0; i < args.length; i++)
				list.add(args[i]);
			return list;
		}
		// Otherwise a public constructor must match the argument classes exactly; if none does,
		// the NoSuchMethodException is recorded by makeValue.
		return clazz.getConstructor(argClasses).newInstance(args);
	}

	/**
	 * "null" gives null; other text goes through valueOf(String) or a String constructor of the
	 * class.
	 */
	private static Object convert(String text, Class clazz) throws Exception {
		if (text == null || text.equals("null"))
			return null;
		if (clazz == String.class || clazz == Object.class)
			return text;
		if (clazz.isPrimitive())
			clazz = MethodType.methodType(clazz).wrap().returnType();
		if (clazz == Character.class)
			return Character.valueOf(text.charAt(0));
		try {
			// If the class has a static valueOf(String), it is used in preference to the String
			// constructor; an exception inside it arrives wrapped in an InvocationTargetException.
			return clazz.getMethod("valueOf", String.class).invoke(null, text);
		} catch (NoSuchMethodException e) {
			return clazz.getConstructor(String.class).newInstance(text);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public String getValueClass() {
		return valueClass;
	}

	public void setValueClass(String valueClass) {
		this.valueClass = valueClass;
	}

	public String getConstructorCall() {
		return constructorCall;
	}

	public void setConstructorCall(String constructorCall) {
		this.constructorCall = constructorCall;
	}

	public List getArgTypes() {
		return argTypes;
	}

	/**
	 * Null stands for no argument types.
	 */
	public void setArgTypes(List argTypes) {
		this.argTypes = argTypes == null ? new ArrayList() : argTypes;
	}

	/**
	 * The argument types joined by ";", e.g. "int;java.lang.String".
	 */
	public String getArgTypesString() {
		StringBuilder retval = new StringBuilder();
		for (int i = 0; i < argTypes.size(); i++) {
			if (i > 0)
				retval.append(ARGUMENTS_DELIMITER);
			retval.append(argTypes.get(i));
		}
		return retval.toString();
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public KnowledgeSection getParentSection() {
		return parentSection;
	}

	public void setParentSection(KnowledgeSection parentSection) {
		this.parentSection = parentSection;
	}

	public String getText() {
		return text;
	}

	public int getPositionInText() {
		return positionInText;
	}

	/**
	 * Why the value couldn't be built, or null.
	 */
	public Exception[] getExceptions() {
		return exceptions;
	}

	/**
	 * A read-only view of the entry: its value, class and comment under its name. Built on first
	 * call.
	 */
	public JPanel getView() {
		if (view == null)
			view = initView();
		return view;
	}

	protected JPanel initView() {
		return new TextDisplayPanel("Value: " + value + "\nClass: " + valueClass + "\nComment: "
				+ (comment == null ? "" : comment), name);
	}

	public String toString() {
		return name;
	}

}
