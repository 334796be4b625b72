package de.elririo.agent.kbe.tools;

import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.core.RoleDefinitionKB;

import java.io.File;
import java.io.IOException;

/**
 * Creates the file of a new knowledge base.
 */
public class FileCreator {

	/**
	 * Type 3 writes an empty role definition and type 5 an empty agent interface, named after the
	 * file ("Seller.ard" gives the role Seller); any other type an empty file.
	 */
	public static void createFile(File file, int kbType) throws IOException {
		String name = file.getName();
		if (name.indexOf('.') > 0)
			name = name.substring(0, name.indexOf('.'));
		if (kbType == KnowledgeBase.TYPE_ROLE_DEFINITION)
			RoleDefinitionKB.createNewRoleDefinition("", name).save(file);
		else if (kbType == KnowledgeBase.TYPE_AGENT_INTERFACE)
			AgentInterfaceKB.createNewAgentInterface("", name).save(file);
		else
			file.createNewFile();
	}

}
