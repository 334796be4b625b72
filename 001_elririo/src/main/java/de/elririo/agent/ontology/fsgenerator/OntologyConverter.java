/*
 * Reads the figures of an ontology net into concept descriptions and writes Java source text for
 * them. convertOntology loads each named net and calls convert. convert first collects concepts,
 * the package name and connections in one pass over the figures, then sets super-concepts and
 * abstract flags from the connections, and finally writes one file per concept plus one
 * registering class. typeName, className and slotConstant fix every identifier, so a slot maps to
 * the same constant in the TYPE_MAP block and in the accessors. Output goes below outDir under the
 * package path and replaces existing files.
 */
package de.elririo.agent.ontology.fsgenerator;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.shadow.ShadowNetLoader;
import de.elririo.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Generates the Java classes of an ontology from its net: the KVT class of each concept and the
 * ontology class that registers them, in the pattern of the ontology packages of this project.
 * <p>
 * A concept is a text in the net (free or attached to a node): its first line is the concept
 * name, each further line a slot <code>name : type</code>. A type is String, Integer, Boolean,
 * Double, Float, Long or Date, a concept name, a fully qualified class name, or
 * <code>sequence of</code> one of these. A connection from one concept's node to another's makes
 * the first a sub-concept of the second; a concept with sub-concepts is abstract. A text naming a
 * fully qualified class is no concept of its own: its sub-concepts extend that class. A text
 * <code>package a.b</code> names the package (default "ontology").
 */
public class OntologyConverter {

	public static Logger logger = Logger.getLogger(OntologyConverter.class);

	/**
	 * Names that typeName returns unchanged; any other unqualified type is taken as a concept and
	 * camel-cased.
	 */
	private static final String[] BASIC_TYPES = {"String", "Integer", "Boolean", "Double", "Float", "Long", "Date"};
	/**
	 * The trailing space is part of the prefix, and the element type after it is trimmed
	 * separately.
	 */
	private static final String SEQUENCE = "sequence of ";

	/**
	 * Read only for the net path shown in the error message when a net is missing.
	 */
	private final Properties properties;

	public OntologyConverter(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Converts each named ontology, whose shadow net the loader finds, into Java sources below
	 * outDir. An ontology whose net is missing is logged and skipped.
	 */
	public void convertOntology(ShadowNetLoader loader, File outDir, List<String> ontologies) {
		// Each ontology is handled on its own. A missing net or a failed write is logged and the
		// loop moves on, so files already written for earlier ontologies stay. An empty list
		// writes nothing.
		for (String name : ontologies) {
			File netFile = loader.findNetFile(name);
			// A missing file skips loadDrawing, so both the missing-file and the failed-load cases
			// end in the same null check.
			Drawing net = netFile == null ? null : DrawingFileHelper.loadDrawing(netFile, null);
			if (net == null) {
				logger.error("Could not find the net of ontology " + name + " (net path: "
						+ properties.getProperty("de.elririo.netPath") + ")");
				continue;
			}
			try {
				convert(name, net, outDir);
			} catch (IOException e) {
				logger.error("Could not write ontology " + name + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Concepts keep net order. A later text with the same first line replaces the earlier concept
	 * but keeps its position, and the last package text wins.
	 */
	private void convert(String ontology, Drawing net, File outDir) throws IOException {
		String pkg = "ontology";
		Map<String, Concept> concepts = new LinkedHashMap<String, Concept>();
		Map<Figure, Concept> byNode = new HashMap<Figure, Concept>();
		List<ConnectionFigure> connections = new ArrayList<ConnectionFigure>();
		for (FigureEnumeration fe = net.figures(); fe.hasMoreElements();) {
			Figure f = fe.nextFigure();
			if (f instanceof ConnectionFigure) {
				connections.add((ConnectionFigure) f);
			} else if (f instanceof TextFigure && ((TextFigure) f).getText() != null) {
				// Trimming and splitting on newlines with their surrounding whitespace drops blank
				// lines and indentation; the text "Person", newline, "  name : String", blank
				// line, "  age : Integer" gives the three lines Person, name : String and age :
				// Integer.
				String[] lines = ((TextFigure) f).getText().trim().split("\\s*\n\\s*");
				// A bare "package" with no name trims to "package", fails this test and becomes a
				// concept of that name.
				if (lines[0].startsWith("package ")) {
					pkg = lines[0].substring(8).trim();
				} else if (!lines[0].isEmpty()) {
					Concept c = new Concept(lines[0]);
					for (int i = 1; i < lines.length; i++) {
						// The limit of 2 keeps later colons in the type. A line without a colon is
						// dropped. A repeated slot name keeps its first position but takes the
						// later type.
						String[] slot = lines[i].split("\\s*:\\s*", 2);
						if (slot.length == 2) {
							c.slots.put(slot[0], slot[1]);
						}
					}
					concepts.put(c.name, c);
					// Connections join nodes, not texts, so the concept is keyed by the node
					// holding the text, or by the text itself when it is free.
					Figure node = ((TextFigure) f).parent();
					byNode.put(node != null ? node : f, c);
				}
			}
		}
		// Runs after all figures are read, so a connection may come before the texts it joins. The
		// start is the sub-concept and the end the super-concept; with several outgoing
		// connections from one node, the last one wins. Connections touching a figure without a
		// concept are ignored.
		for (ConnectionFigure cf : connections) {
			Concept sub = byNode.get(cf.startFigure());
			Concept sup = byNode.get(cf.endFigure());
			if (sub != null && sup != null) {
				sub.superName = sup.name;
				sup.isAbstract = true;
			}
		}
		// Package dots become directories, so a.b gives outDir/a/b.
		File dir = new File(outDir, pkg.replace('.', File.separatorChar));
		dir.mkdirs();
		List<String> classNames = new ArrayList<String>();
		for (Concept c : concepts.values()) {
			// Qualified class texts serve only as super-types: they get no file and no
			// registration.
			if (c.name.contains(".")) {
				continue;
			}
			write(new File(dir, className(c.name) + ".java"), conceptSource(pkg, ontology, c));
			classNames.add(className(c.name));
		}
		// The list includes abstract concepts; the generated registerClasses skips those at run
		// time.
		write(new File(dir, className(ontology) + "Ontology.java"), ontologySource(pkg, ontology, classNames));
		logger.debug("Generated " + classNames.size() + " concepts of ontology " + ontology + " in " + dir);
	}

	/**
	 * Root concepts extend GenericKVT and declare CONTEXT. Sub-concepts inherit CONTEXT and pass
	 * none to super, which is why the context argument is empty for them.
	 */
	private String conceptSource(String pkg, String ontology, Concept c) {
		String cls = className(c.name);
		boolean root = c.superName == null;
		String sup = root ? "GenericKVT" : typeName(c.superName);
		String context = root ? "CONTEXT, " : "";
		StringBuilder s = new StringBuilder();
		s.append("package ").append(pkg).append(";\n\n");
		s.append("import de.elririo.agent.repr.common.GenericKVT;\n");
		s.append("import de.elririo.agent.repr.common.PairElement;\n");
		s.append("import de.elririo.agent.repr.common.VTSequence;\n");
		s.append("import de.elririo.agent.repr.sl.ParseException;\n");
		s.append("import de.elririo.agent.repr.sl.Sl1Parser;\n\n");
		s.append("import java.util.Date;\nimport java.util.Hashtable;\n\n");
		s.append("/**\n * Concept \"").append(c.name).append("\" of the ontology ").append(ontology)
				.append(", generated from its net.\n */\n");
		s.append("public ").append(c.isAbstract ? "abstract " : "").append("class ").append(cls)
				.append(" extends ").append(sup).append(" {\n\n");
		s.append("\tpublic static final String TYPE = \"").append(c.name).append("\";\n\n");
		s.append("\tpublic static final String ONTOLOGY_NAME = \"").append(ontology).append("\";\n\n");
		if (root) {
			s.append("\tpublic static final PairElement CONTEXT = new PairElement(ONTOLOGY_NAME);\n\n");
		}
		// slotConstant removes non-alphanumerics and upper-cases, so first-name gives
		// SLOT_FIRSTNAME. Slot names must therefore stay distinct after that reduction.
		for (String slot : c.slots.keySet()) {
			s.append("\tpublic static final PairElement ").append(slotConstant(slot))
					.append(" = new PairElement(CONTEXT, \"").append(slot).append("\");\n");
		}
		s.append("\n\tprotected static final Hashtable TYPE_MAP = new Hashtable();\n\n\tstatic {\n");
		// A sequence slot maps to a Class pair, so "tags : sequence of String" gives new Class[]
		// {VTSequence.class, String.class}; other slots map to a single class.
		for (Map.Entry<String, String> e : c.slots.entrySet()) {
			String t = e.getValue();
			String type = t.startsWith(SEQUENCE)
					? "new Class[] {VTSequence.class, " + typeName(t.substring(SEQUENCE.length()).trim()) + ".class}"
					: typeName(t) + ".class";
			s.append("\t\tTYPE_MAP.put(").append(slotConstant(e.getKey())).append(", ").append(type).append(");\n");
		}
		// Inherited entries are added after the concept's own, so the map covers the slots of the
		// whole chain.
		if (!root) {
			s.append("\t\tTYPE_MAP.putAll(").append(sup).append(".TYPE_MAP);\n");
		}
		s.append("\t}\n\n");
		// An abstract concept gets a protected constructor taking type and map, so each
		// sub-concept can pass its own TYPE and TYPE_MAP. Concrete sub-concepts call it, which
		// works because any concept with a sub-concept is abstract; a qualified super-class must
		// offer such a constructor itself.
		if (c.isAbstract) {
			s.append("\tprotected ").append(cls).append("(String type, Hashtable typeMap) {\n\t\tsuper(type, ")
					.append(context).append("typeMap);\n\t}\n");
		} else {
			s.append("\tpublic ").append(cls).append("() {\n\t\tsuper(TYPE, ").append(context).append("TYPE_MAP);\n\t}\n\n");
			s.append("\tpublic static ").append(cls).append(" fromString(String str) throws ParseException {\n\t\t")
					.append(cls).append(" instance = new ").append(cls)
					.append("();\n\t\tnew Sl1Parser(str).fillKeyValueTuple(instance);\n\t\treturn instance;\n\t}\n");
		}
		// Accessors use the camel-cased slot name, and VTSequence for sequence slots, matching the
		// TYPE_MAP entries above.
		for (Map.Entry<String, String> e : c.slots.entrySet()) {
			String t = e.getValue();
			String type = t.startsWith(SEQUENCE) ? "VTSequence" : typeName(t);
			String prop = className(e.getKey());
			s.append("\n\tpublic void set").append(prop).append("(").append(type).append(" value) {\n\t\tput(")
					.append(slotConstant(e.getKey())).append(", value);\n\t}\n\n");
			s.append("\tpublic ").append(type).append(" get").append(prop).append("() {\n\t\treturn (").append(type)
					.append(") get(").append(slotConstant(e.getKey())).append(");\n\t}\n");
		}
		return s.append("}\n").toString();
	}

	private String ontologySource(String pkg, String ontology, List<String> classNames) {
		String cls = className(ontology) + "Ontology";
		StringBuilder s = new StringBuilder();
		s.append("package ").append(pkg).append(";\n\n");
		s.append("import de.elririo.agent.repr.common.KVT;\nimport de.elririo.agent.repr.common.KVTFactory;\n");
		s.append("import de.elririo.agent.repr.common.VT;\nimport de.elririo.agent.repr.common.VTFactory;\n\n");
		s.append("import java.lang.reflect.Modifier;\n\nimport org.apache.log4j.Logger;\n\n");
		s.append("/**\n * Registers the concepts of the ontology ").append(ontology)
				.append(" with the KVT and VT factories; generated from its net.\n */\n");
		s.append("public class ").append(cls).append(" {\n\n");
		s.append("\tprivate static Logger logger = Logger.getLogger(").append(cls).append(".class);\n\n");
		s.append("\tpublic static final String ONTOLOGY_NAME = \"").append(ontology).append("\";\n\n");
		s.append("\tprivate static final Class[] ONTOLOGY_CLASSES = {\n");
		// A comma follows every entry but the last; an empty list gives an empty initializer,
		// which still compiles.
		for (int i = 0; i < classNames.size(); i++) {
			s.append("\t\t").append(classNames.get(i)).append(".class").append(i + 1 < classNames.size() ? ",\n" : "\n");
		}
		s.append("\t};\n\n\tpublic static void registerClasses() {\n\t\tfor (Class<?> c : ONTOLOGY_CLASSES) {\n");
		// The emitted loop registers only concrete classes: with VTFactory if they are VTs,
		// otherwise with KVTFactory if they are KVTs.
		s.append("\t\t\tif (!Modifier.isAbstract(c.getModifiers())) {\n");
		s.append("\t\t\t\tif (VT.class.isAssignableFrom(c)) VTFactory.registerVTsubclass(c);\n");
		s.append("\t\t\t\telse if (KVT.class.isAssignableFrom(c)) KVTFactory.registerKVTsubclass(c);\n");
		s.append("\t\t\t\tlogger.debug(\"Registered \" + ONTOLOGY_NAME + \" ontology class \" + c);\n");
		s.append("\t\t\t}\n\t\t}\n\t}\n\n");
		s.append("\tpublic Class[] getKnownOntologyClasses() {\n\t\treturn ONTOLOGY_CLASSES;\n\t}\n}\n");
		return s.toString();
	}

	/**
	 * Basic and qualified names pass through unchanged, so Date stays Date and java.util.Date
	 * stays as written; anything else is camel-cased as a concept name.
	 */
	private static String typeName(String type) {
		for (String basic : BASIC_TYPES) {
			if (basic.equals(type)) {
				return type;
			}
		}
		return type.contains(".") ? type : className(type);
	}

	private static String className(String name) {
		return StringUtil.camelCase(name);
	}

	private static String slotConstant(String slot) {
		return "SLOT_" + slot.replaceAll("[^\\p{Alnum}]", "").toUpperCase();
	}

	/**
	 * With default options Files.write creates or truncates the file. An IOException stops the
	 * current ontology and is logged by convertOntology.
	 */
	private static void write(File file, String source) throws IOException {
		Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
	}

	/** A concept read from the net: name, slots in order, super-concept. */
	private static class Concept {
		final String name;
		final Map<String, String> slots = new LinkedHashMap<String, String>();
		/**
		 * Null for a root concept; set by the connection pass in convert.
		 */
		String superName;
		/**
		 * Set once any connection ends at this concept.
		 */
		boolean isAbstract;

		Concept(String name) {
			this.name = name;
		}
	}
}
