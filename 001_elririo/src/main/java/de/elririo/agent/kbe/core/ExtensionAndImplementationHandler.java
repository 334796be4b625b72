/*
 * Adds the knowledge sections and entries of a related (end) knowledge base to a start knowledge
 * base, and separately checks whether a start knowledge base already matches an end one. The
 * public handleRelation finds the end element's definition file in the editor project through
 * RoleFinder, loads it with KnowledgeBaseLoader as the descriptor's end KB type, and hands both
 * knowledge bases to the private merge. checkRelationCorrect copies nothing: it compares the two
 * knowledge bases and returns the problems as Error objects tagged with KB_RELATION_CHECK_ID.
 * Problems while finding or loading the definition are only logged, so the start KB then stays
 * unchanged.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.error.Error;
import de.elririo.agent.modeller.mas.RoleFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ExtensionAndImplementationHandler implements KBRelationHandler {

	public static Logger logger = Logger
			.getLogger(ExtensionAndImplementationHandler.class);

	private final boolean askUser;

	public ExtensionAndImplementationHandler(boolean askUser) {
		this.askUser = askUser;
	}

	/**
	 * Does nothing when startKB or relation is null.
	 */
	public void handleRelation(KBRelationDescriptor relationDescriptor,
			AgentModelKB startKB, KBRelation relation) {
		if (startKB != null && relation != null) {

			String endElementName = relation.getEndElementName();
			// The start KB's own source file goes into the exclusion list passed to
			// getDefinitionFile; without a source file the list stays empty.
			ArrayList<File> notSearchList = new ArrayList<File>();
			if (startKB.getSourceFile() != null) {
				notSearchList.add(startKB.getSourceFile());
			}
			String editorProject = EditorModel.getEditorProject();
			File definitionFile = RoleFinder.getInstance().getDefinitionFile(
					editorProject, endElementName, notSearchList, true);

			if (definitionFile != null) {
				// The definition file is loaded as the end KB type named by the descriptor, and
				// the result is cast to AgentModelKB.
				AgentModelKB endKB = (AgentModelKB) KnowledgeBaseLoader
						.getInstance().load(definitionFile,
								relationDescriptor.getEndKbType());
				if (endKB != null) {
					handleRelation(startKB, endKB);

				} else {
					logger.error("Couldn't load the KB for " + endElementName
							+ " in the Project " + editorProject);
				}
			} else {
				logger.error("Couldn't find the Definition for "
						+ endElementName + " in the Project " + editorProject);
			}
		}

	}

	/**
	 * Sections are matched by name and type. A section missing from the start KB is added whole. A
	 * section both sides have gets only the end entries whose names it lacks, so start entries
	 * with the same name are kept as they are. Example: the start section holds entry a and the
	 * end section holds a and b, so only b is added.
	 */
	private void handleRelation(AgentModelKB startKB, AgentModelKB endKB) {
		KnowledgeSection[] subSections = endKB.getKnowledge().getSubSections();
		if (subSections != null) {
			for (int i = 0; i < subSections.length; i++) {
				KnowledgeSection endKBSection = subSections[i];
				KnowledgeSection startKBSection = startKB.getKnowledge()
						.getSubSection(endKBSection.getName(),
								endKBSection.getType());
				// add section if not exists
				if (startKBSection == null) {
					try {
						startKB.getKnowledge().addSubSection(endKBSection);
					} catch (Exception e) {
						logger.error("Couldn't perform the Relation for "
								+ startKB.getRoleName() + " and "
								+ endKB.getRoleName(), e);
					}
				} else {
					if (startKBSection != null) {
						startKBSection.getEntries();
						Entry[] endEntries = endKBSection.getEntries();

						if (endEntries != null) {
							for (int j = 0; j < endEntries.length; j++) {
								Entry entry = endEntries[j];
								Entry startEntry = startKBSection.getEntry(entry
										.getName());
								if (startEntry == null) {
									startKBSection.addEntry(entry);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns an empty array, never null, when nothing is wrong. Both KB types must equal the
	 * descriptor's start and end types exactly; otherwise a single error is reported and no
	 * section is compared. After that, each end section that is missing is reported against the
	 * start knowledge. Inside a matching section, each missing end entry is reported against that
	 * section, and each entry whose arg types are not equal is reported against the start entry.
	 */
	private Error[] checkRelation(AgentModelKB startKB, AgentModelKB endKB,
			KBRelation relation, KBRelationDescriptor relationDescriptor) {
		Error[] retval = null;
		List<Error> errorList = new ArrayList<Error>();
		KnowledgeSection[] subSections = endKB.getKnowledge().getSubSections();
		if (startKB.getKbType() == relationDescriptor.getStartKbType()
				&& endKB.getKbType() == relationDescriptor.getEndKbType()) {
			if (subSections != null) {
				for (int i = 0; i < subSections.length; i++) {
					KnowledgeSection endKBSection = subSections[i];
					KnowledgeSection startKBSection = startKB.getKnowledge()
							.getSubSection(endKBSection.getName(),
									endKBSection.getType());
					// report a missing section
					if (startKBSection == null) {
						errorList
								.add(new Error(new Exception(
										"Unvalid Relation <"
												+ relation.getName()
												+ "> to "
												+ endKB.getKnowledge()
														.getName()
												+ ": the reqiered KnowledgeSection "
												+ endKBSection.getName()
												+ " is missing!"), startKB
										.getKnowledge(), KB_RELATION_CHECK_ID,
										true));
					} else {
						if (startKBSection != null) {
							startKBSection.getEntries();
							Entry[] endEntries = endKBSection.getEntries();

							if (endEntries != null) {
								for (int j = 0; j < endEntries.length; j++) {
									Entry entry = endEntries[j];
									Entry startEntry = startKBSection
											.getEntry(entry.getName());
									if (startEntry != null) {
										if (!startEntry.getArgTypes().equals(
												entry.getArgTypes())) {
											errorList
													.add(new Error(
															new Exception(
																	"Unvalid Relation <"
																			+ relation
																					.getName()
																			+ "> to "
																			+ endKB.getKnowledge()
																					.getName()
																			+ ": the ArgType Definition of the Entry "
																			+ startEntry
																					.getName()
																			+ "  is incompatible with the definition int the Supertype."),
															startEntry,
															KB_RELATION_CHECK_ID,
															true));
										}
									} else {
										errorList
												.add(new Error(
														new Exception(
																"Unvalid Relation <"
																		+ relation
																				.getName()
																		+ "> to "
																		+ endKB.getKnowledge()
																				.getName()
																		+ ": missing the reqiered Entry "
																		+ entry.getName()
																		+ " in the KnowledgeSection "
																		+ startKBSection
																				.getName()),
														startKBSection,
														KB_RELATION_CHECK_ID,
														true));
									}
								}
							}
						}
					}
				}
			}

		} else {
			// This error has no source object, and it uses the constructor without the trailing
			// flag that the other errors here pass.
			errorList.add(new Error(new Exception("Unvalid Relation <"
					+ relation.getName()
					+ "> to "
					+ endKB.getKnowledge().getName()
					+ ": this types of KBs can't be in a Relation"), null,
					KB_RELATION_CHECK_ID));
		}
		retval = errorList.toArray(new Error[errorList.size()]);
		return retval;
	}

	/**
	 * A null endKB, or a null startKB or relation, yields a single error instead of a comparison.
	 * String concatenation prints a null startKB or relation as "null", so building the message
	 * still works.
	 */
	public Error[] checkRelationCorrect(KBRelationDescriptor relationDescriptor,
			AgentModelKB startKB, AgentModelKB endKB, KBRelation relation) {
		if (startKB != null && relation != null) {
			if (endKB != null) {
				return checkRelation(startKB, endKB, relation,
						relationDescriptor);
			} else {
				return new Error[] { new Error(new Exception("Unvalid Relation <"
						+ relation.getName() + ">: the KnowledgeBase for "
						+ relation.getEndElementName() + " can't be found!"),
						startKB.getKnowledge(), KB_RELATION_CHECK_ID) };
			}

		} else {
			return new Error[] { new Error(new Exception("Unvalid Relation "
					+ relation + "for the KnowledgeBase " + startKB), null,
					KB_RELATION_CHECK_ID) };
		}
	}
}
