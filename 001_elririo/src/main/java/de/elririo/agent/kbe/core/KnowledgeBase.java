/*
 * Holds a knowledge base as parsed sections together with the text they came from. read and
 * setSource parse the text with a parser chosen by kbType, replace the root section and notify
 * listeners. getSource and save go the other way: they format the sections with the formatter for
 * the current modus, unless the last text failed to parse, in which case that text is returned
 * unchanged. Subclasses override setKnowledge to post-process the parsed root.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.core.formatter.FormatterFactory;
import de.elririo.agent.kbe.core.parser.xml.AgentInterfaceParser;
import de.elririo.agent.kbe.core.parser.xml.RoleKBParser;
import de.elririo.agent.kbe.core.parser.xml.XmlKBHelper;
import de.elririo.agent.kbe.view.error.Error;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A knowledge base read from a file: its source text and the sections parsed from it. The source
 * is XML; the KB type (3 role definition, 5 agent interface) picks the parser.
 */
public class KnowledgeBase {

	public static Logger logger = Logger.getLogger(KnowledgeBase.class);

	public static final int MODUS_HASH = 1;
	public static final int MODUS_XML = 2;

	public static final int TYPE_KNOWLEDGE_BASE = 1;
	public static final int TYPE_ROLE_DEFINITION = 3;
	public static final int TYPE_AGENT_INTERFACE = 5;

	/**
	 * Decides the parser: type 5 uses AgentInterfaceParser, every other type uses RoleKBParser.
	 */
	protected final int kbType;

	/**
	 * Selects the formatter used by getSource; it stays MODUS_XML unless setModus changes it.
	 */
	protected int modus = MODUS_XML;

	protected File sourceFile;

	protected KnowledgeSection knowledge;

	/**
	 * The text last set, kept as it is while it can't be parsed.
	 */
	private String source;

	/**
	 * Receives parser and validation errors; a KB loaded for the editor shares the editor's holder.
	 */
	protected ErrorHolder errorHolder = new ErrorHolder();

	private final List<KnowledgeBaseChangeListener> listenerList = new ArrayList<KnowledgeBaseChangeListener>();

	protected KnowledgeBase(int kbType) {
		this.kbType = kbType;
	}

	public KnowledgeBase(File file, int kbType) throws IOException {
		this(kbType);
		read(file);
	}

	/**
	 * Reads and parses the file, which becomes the source file.
	 */
	protected void read(File file) throws IOException {
		// If readAllBytes then throws, sourceFile is already changed while knowledge and source
		// stay as they were.
		sourceFile = file;
		setSource(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Parses the text; the knowledge is the parser's error section when that fails.
	 */
	public void setSource(String text) {
		// Stored before parsing, so a text that doesn't parse can still be returned by getSource.
		source = text;
		KBParser parser;
		try {
			parser = (kbType == TYPE_AGENT_INTERFACE) ? new AgentInterfaceParser() : new RoleKBParser();
		} catch (Exception e) {
			logger.error("Couldn't create the parser!", e);
			// When no parser can be made, the root becomes an error section and no change event is
			// fired.
			setKnowledge(XmlKBHelper.createErrorSection(e));
			errorHolder.addError(new Error(e, knowledge, KBParser.PARSER));
			return;
		}
		// In AgentModelKB this call also detaches the Relations section, so listeners see the
		// final structure.
		setKnowledge(parser.parse(text, errorHolder));
		fireKnowledgeBaseChanged(knowledge);
	}

	protected void setKnowledge(KnowledgeSection knowledge) {
		this.knowledge = knowledge;
	}

	/**
	 * The text as it would be saved: formatted from the sections, or the text last set while it
	 * doesn't parse.
	 */
	public String getSource() {
		// Example: broken XML parses to an error section, so getSource returns the text as typed,
		// and a save keeps the user's text instead of losing it.
		if (source != null && isErrorSection())
			return source;
		return FormatterFactory.createFormatter(modus).format(this);
	}

	protected boolean isErrorSection() {
		return knowledge != null && XmlKBHelper.ERROR_SECTION_TYPE.equals(knowledge.getType());
	}

	public void save(File file) throws IOException {
		// sourceFile changes only after the write succeeded.
		Files.write(file.toPath(), getSource().getBytes(StandardCharsets.UTF_8));
		sourceFile = file;
	}

	public KnowledgeSection getKnowledge() {
		return knowledge;
	}

	/**
	 * All entries of all sections, depth first.
	 */
	public Entry[] getAllEntries() {
		List<Entry> list = new ArrayList<Entry>();
		// A KB without knowledge yields an empty array.
		if (knowledge != null)
			collectEntries(knowledge, list);
		return list.toArray(new Entry[list.size()]);
	}

	private static void collectEntries(KnowledgeSection section, List<Entry> list) {
		for (Entry entry : section.getEntries())
			list.add(entry);
		for (KnowledgeSection subSection : section.getSubSections())
			collectEntries(subSection, list);
	}

	public int getModus() {
		return modus;
	}

	public void setModus(int modus) {
		this.modus = modus;
	}

	public int getKbType() {
		return kbType;
	}

	public File getSourceFile() {
		return sourceFile;
	}

	public void setErrorHolder(ErrorHolder errorHolder) {
		this.errorHolder = errorHolder;
	}

	public void addKnowledgeBaseChangeListener(KnowledgeBaseChangeListener listener) {
		listenerList.add(listener);
	}

	public void removeKnowledgeBaseChangeListener(KnowledgeBaseChangeListener listener) {
		listenerList.remove(listener);
	}

	/**
	 * Listeners are called on a copy, so one may unregister itself.
	 */
	protected void fireKnowledgeBaseChanged(Object changedElement) {
		KnowledgeBaseEvent event = new KnowledgeBaseEvent(this, changedElement);
		for (KnowledgeBaseChangeListener listener : new ArrayList<KnowledgeBaseChangeListener>(listenerList))
			listener.knowledgeBaseChanged(event);
	}

}
