/*
 * Turns XML text for an agent role into a KnowledgeSection tree. parse unmarshals the text as an
 * AgentRole, has XmlKBHelper build a "RoleDefinition" section from it, and adds a relations
 * sub-section when related content is named. Failures become an error section, which is also
 * logged in the ErrorHolder under "PARSER". Apart from the different root type and section name,
 * the steps match AgentInterfaceParser.
 */
package de.elririo.agent.kbe.core.parser.xml;

import de.elririo.agent.kbe.core.KBParser;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Parses an agent role definition into a knowledge section.
 */
public class RoleKBParser implements KBParser
{


    private JAXBContext   jc           = null;

	/**
	 * Built with validation off and reused on each parse call.
	 */
	private Unmarshaller unmarshaller = null;


    public RoleKBParser() throws Exception
    {
        super();
        this.jc = JAXBContext.newInstance("de.elririo.agent.kbe.core.parser.xml",
                getClass().getClassLoader());
		this.unmarshaller = jc.createUnmarshaller();
		unmarshaller.setValidating(false);
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.kbe.core.KBParser#parse(java.lang.String, de.elririo.agent.kbe.view.error.ErrorHolder)
     */
    public KnowledgeSection parse(String text, ErrorHolder errorHolder)
    {
        long start = System.currentTimeMillis();

        if (errorHolder != null)
        {
            // Clears errors from the previous parse so they do not remain after a successful
            // reparse; errorHolder may be null.
            errorHolder.removeErrors("PARSER");
        }

        KnowledgeSection retval = null;

        try
		{
			// Only a Role root passes this cast, because Role extends AgentRole; an
			// AgentInterface, entry or KnowledgeBase root throws and ends in the catch.
			final AgentRole agentRole = (AgentRole) this.unmarshaller.unmarshal(new StreamSource(
                        new StringReader(text)));

			final KnowledgeSection rolesSection =
					XmlKBHelper.createRoleSection(null, agentRole,
                        "RoleDefinition", errorHolder);



			final java.lang.String relatedTo = agentRole.getRelatedTo();

            if (relatedTo != null && !relatedTo.equals(""))
			{
				final KnowledgeSection relationsSection =
						XmlKBHelper.createRelationsSection(rolesSection, relatedTo,
                            errorHolder);
				// The back-link to the role section is set before the sub-section is attached.
				relationsSection.setParentHolder(rolesSection);

				rolesSection.addSubSection(relationsSection);
			}

			retval = rolesSection;

		}
        catch (final Exception e)
        {
            // parse reports failure through the returned error section and does not throw.
            retval = XmlKBHelper.createErrorSection(e);

            if (errorHolder != null)
			{
				errorHolder.addError(new de.elririo.agent.kbe.view.error.Error(e,
                            retval, "PARSER"));
			}
		}

		return retval;
	}
}
