/*
 * Process-wide cache of loaded knowledge bases keyed by absolute file, reached through the lazily
 * created getInstance. Every load overload ends in the four-argument one, which builds the right
 * subclass without validation and stores it only if reading succeeded. Later calls for the same
 * file return the stored object whatever type, modus or error holder they ask for. unload and
 * unloadAll drop entries, so the next load reads the file again.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.error.Error;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Loads knowledge bases and keeps each loaded one by its file until it is unloaded, so a file is
 * read once. Type 3 gives a <code>RoleDefinitionKB</code>, type 5 an <code>AgentInterfaceKB</code>.
 */
public class KnowledgeBaseLoader {

	public static Logger logger = Logger.getLogger(KnowledgeBaseLoader.class);

	public static final String LOADER = "LOADER";

	private static KnowledgeBaseLoader instance;

	private final Map<File, KnowledgeBase> loaded = new HashMap<File, KnowledgeBase>();

	public static KnowledgeBaseLoader getInstance() {
		if (instance == null)
			instance = new KnowledgeBaseLoader();
		return instance;
	}

	/**
	 * The KB type comes from the file extension.
	 */
	public KnowledgeBase load(File file) {
		// Whatever type KBETools returns, types other than 3 and 5 produce a plain KnowledgeBase.
		return load(file, KBETools.getKBtypeForFileExtension(KBETools.getExtension(file)));
	}

	public KnowledgeBase load(File file, int kbType) {
		return load(file, KnowledgeBase.MODUS_XML, kbType, null);
	}

	/**
	 * Returns null when the file can't be read; the reason goes to the error holder under LOADER.
	 * Parser errors go there too, under KBParser.PARSER.
	 */
	public KnowledgeBase load(File file, int modus, int kbType, ErrorHolder errorHolder) {
		// A relative and an absolute path to the same file share one entry because the absolute
		// file is the key.
		File key = file.getAbsoluteFile();
		KnowledgeBase retval = loaded.get(key);
		if (retval == null) {
			try {
				if (kbType == KnowledgeBase.TYPE_ROLE_DEFINITION)
					retval = new RoleDefinitionKB(key, false, errorHolder);
				else if (kbType == KnowledgeBase.TYPE_AGENT_INTERFACE)
					retval = new AgentInterfaceKB(key, false, errorHolder);
				else
					retval = new KnowledgeBase(key, kbType);
				// The modus is set only on a newly read KB; a cached one keeps its own.
				retval.setModus(modus);
				loaded.put(key, retval);
			} catch (IOException e) {
				logger.error("Couldn't load the KnowledgeBase " + file, e);
				if (errorHolder != null)
					errorHolder.addError(new Error(new Exception("Couldn't read " + file + ": " + e, e), file, LOADER));
			}
		}
		return retval;
	}

	public void unload(File file) {
		if (file != null)
			loaded.remove(file.getAbsoluteFile());
	}

	public void unloadAll() {
		loaded.clear();
	}

}
