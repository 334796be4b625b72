package de.elririo.agent.modeller.converter;

import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KBRelation;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.modeller.diagram.Diagram;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.agent.AgentRelationVerifyer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converter to convert a given Diagram to an KnowledgeBase.
 *
 */
public class DiagramToKBConverter
{

    /**
     * Default constructor.
     */
    public DiagramToKBConverter()
    {
        super();
    }

    /**
     * Converts a given diagram and all its elements to AgentModelKB's.
     * @param diagram The diagram to be converted
     * @return The AgentModelKB's of the convertible diagram elements
     */
    public AgentModelKB[] convertDiagramToKB(Diagram diagram)
    {
        // The result is always an array, never null. It is empty for a null diagram, a null
        // element list, or no convertible elements.
        AgentModelKB[] retval = null;

        ArrayList kbList = new ArrayList();

        if (diagram != null)
        {
            // This uses the verifier's element list with transferred relations, not the diagram's
            // own element list.
            ArrayList allDiagramElemets = AgentRelationVerifyer.getElementsWithTransferedRelations(diagram);
            if (allDiagramElemets != null)
            {
                Iterator iter = allDiagramElemets.iterator();
                while (iter.hasNext())
                {
                    DiagramElement diagramElement = (DiagramElement) iter.next();
                    AgentModelKB knowledgeBase = convertDiagramElement(diagramElement);
                    if (knowledgeBase != null)
                    {
                        kbList.add(knowledgeBase);
                    }
                }
            }
        }
        retval = (AgentModelKB[]) kbList.toArray(new AgentModelKB[kbList.size()]);
        return retval;
    }

    /**
     * Checks the type of the given DiagramElement and converts it to
     * the corresponding AgentModelKB.
     * @param diagramElement The given DiagramElement
     * @return The corresponding AgentModelKB of the DiagramElement
     */
    public AgentModelKB convertDiagramElement(DiagramElement diagramElement)
    {
        AgentModelKB retval = null;
            if (diagramElement != null)
            {
                ArrayList<DiagramSection> sectionList = new ArrayList<DiagramSection>();

                // first check what kind of DiagramElement
                if (diagramElement.getClassifierEntry().getClassifier().equals("AgentRole"))
                {
                    retval = new RoleDefinitionKB(diagramElement.getClassifierEntry().getName());
                }
                else if (diagramElement.getClassifierEntry().getClassifier().equals("Interface"))
                {
                    retval = new AgentInterfaceKB(diagramElement.getClassifierEntry().getName());
                }

                if(retval != null) {
                    // collect the sections of the element
                    List diagramSections = diagramElement.getDiagramSections();

                    // add the relations starting at this element
                    ArrayList<Relation> relList = diagramElement.getAllRelations();
                    // Only relations that start at this element are recorded, so each relation
                    // appears once, in the knowledge base of its start element.
                    for(int i=0; i < relList.size(); i++) {
                        Relation rel = relList.get(i);
                        if(rel.getStartElement().equals(diagramElement))
                        {
                            // A KBRelation holds the relation name, then the start and end
                            // classifier names.
                            retval.addRelation(new KBRelation(rel.getName(), rel.getStartElement().getClassifierEntry().getName(), rel.getEndElement().getClassifierEntry().getName()));
                        }
                    }

                    // now convert the DiagramSections of the element and add them to the AgentModelKB.
                    Iterator iter = diagramSections.iterator();
                    while (iter.hasNext())
                    {
                        DiagramSection diagramSection = (DiagramSection) iter.next();
                        KnowledgeSection knowledgeSection =
                                convertDiagramSection(diagramSection, retval.getKnowledge());
                        if (knowledgeSection != null)
                        {
                            // A failing addSubSection is printed and skipped, so the remaining
                            // sections are still added.
                            try
                            {
                                retval.getKnowledge().addSubSection(knowledgeSection);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        return retval;
    }

    /**
     * Converts a given DiagramSection to a KnowledgeSection.
     * @param diagramSection The DiagramSection to be converted
     * @param parentSection The parent KnowledgeSection
     * @return The converted KnowledgeSection
     */
    private KnowledgeSection convertDiagramSection(DiagramSection diagramSection,
                                                   KnowledgeSection parentSection)
    {
        KnowledgeSection retval = null;
        if (diagramSection != null)
        {
            retval =
                    new KnowledgeSection(
                            parentSection,
                            diagramSection.getName(),
                            diagramSection.getName());

            ArrayList diagramEntries = diagramSection.getDiagramEntries();
            if (diagramEntries != null)
            {
                Iterator iter = diagramEntries.iterator();
                while (iter.hasNext())
                {
                    DiagramEntry diagramEntry = (DiagramEntry) iter.next();
                    Entry entry = diagramEntry.getEntry();
                    // Diagram entries without an underlying Entry are skipped.
                    if (entry != null)
                    {
                        retval.addEntry(entry);
                    }
                }
            }
        }
        return retval;
    }
}
