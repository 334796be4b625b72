/*
 * Turns XML text for an agent interface into a KnowledgeSection tree for the knowledge base
 * editor. parse unmarshals the text into an AgentInterface, has XmlKBHelper build an
 * "InterfaceDefinition" section from it, and adds a relations sub-section when the element names
 * related content. Any failure along the way comes back as an error section and is also logged in
 * the ErrorHolder under the "PARSER" key. The unmarshaller is built once per instance and reused
 * on each call.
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
 * Parses an agent interface definition into a knowledge section.
 */
public class AgentInterfaceParser implements KBParser
{


	private JAXBContext   jc                = null;

	/**
	 * Created once in the constructor and reused by every parse call, so repeated parses do not
	 * rebuild the JAXB context.
	 */
	private Unmarshaller unmarshaller      = null;


    /**
     * The context covers every class of this package and uses this class's loader. Validation stays
     * off: the generated schema fragments are empty, so only input the unmarshaller cannot read
     * throws, and parse reports that as an error section.
     */
    public AgentInterfaceParser() throws Exception
    {
        super();
        this.jc = JAXBContext.newInstance(
            "de.elririo.agent.kbe.core.parser.xml", getClass().getClassLoader());
        this.unmarshaller = jc.createUnmarshaller();
        unmarshaller.setValidating(false);
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.kbe.core.KBParser#parse(java.lang.String, de.elririo.agent.kbe.view.error.ErrorHolder)
     */
    public KnowledgeSection parse(String text, ErrorHolder errorHolder)
    {
        if (errorHolder != null)
        {
            // Clears the errors left by the previous parse, so a later successful parse does not
            // leave old errors showing; errorHolder may be null, and then errors go only into the
            // returned section.
            errorHolder.removeErrors("PARSER");
        }

        KnowledgeSection retval = null;

        try
        {
            // The cast fails when the document root is another bound element, such as Role or
            // KnowledgeBase; the catch below then turns that into an error section.
            final AgentInterface agentInterface =
                    (AgentInterface) this.unmarshaller.unmarshal(
                        new StreamSource(new StringReader(text)));

            final KnowledgeSection interfacedefSection =
                    XmlKBHelper.createInterfaceDefSection(
                        null, agentInterface, "InterfaceDefinition",
                        errorHolder);



            final java.lang.String relatedTo = agentInterface.getRelatedTo();

            // Both null and an empty string mean no relations, so no relations section is added.
            if (relatedTo != null && !relatedTo.equals(""))
            {
                final KnowledgeSection relationsSection =
                        XmlKBHelper.createRelationsSection(
                            interfacedefSection, relatedTo, errorHolder);
                // The parent link is set before the section is attached, so the sub-section
                // already points back to the interface section when it is added.
                relationsSection.setParentHolder(interfacedefSection);

                interfacedefSection.addSubSection(relationsSection);
            }

            retval = interfacedefSection;

        }
        catch (final Exception e)
        {
            // parse does not throw: the caller gets an error section in place of the interface
            // section.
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
