/*
 * Checks service compatibility between roles and interfaces in an agent diagram, and copies
 * inherited and implemented entries between diagram elements. getFiguresToRemove keeps the
 * dependency connections for which getMatchServiceList finds no service that the start role
 * requires and the end interface provides. Both the matching and the entry copying follow named
 * relations outward with getAllRelationElementsOfDiagramElement.
 * getElementsWithTransferedRelations copies entries along inheritance edges in parent-before-child
 * order, so each element only needs its direct parents' entries.
 */
package de.elririo.agent.modeller.diagram.agent;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.modeller.converter.DiagramToKBConverter;
import de.elririo.agent.modeller.diagram.Diagram;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramException;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;
import de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection;

import java.util.ArrayList;

/**
 * This Class provides some functionality to
 * control all dependency relations
 * and find the relations without any equal service
 *
 */

public class AgentRelationVerifyer
{
    /**
     * Drawing whose figures getFiguresToRemove scans; it is set once by the constructor.
     */
    MASDiagramDrawing drawing;

    public AgentRelationVerifyer (MASDiagramDrawing drawing)
    {
	this.drawing = drawing;
    }
    /**
     * This method controlls all dependency Relations
     * in the drawing. Every relation that connects two
     * elements without any equal services is collected.
     * @return the figures of the relations without equal services
     */

    public Figure[] getFiguresToRemove()
    {
	// The first pass gathers the dependency connections; the second pass tests each connection's
	// start and end for shared services.
	ArrayList<RelationLineConnection>	dependencyRelationFigureList =
	    new ArrayList<RelationLineConnection> ();
	Figure[]	retval = null;
	ArrayList<Figure>	figuresToRemove = new ArrayList<Figure> ();

	FigureEnumeration figures = drawing.figures ();

	while (figures.hasMoreElements ()) {
	    Figure	element = (Figure) figures.nextElement ();
	    // The null check comes first, so getName is only called on connections that carry a
	    // relation.
	    if (	element instanceof RelationLineConnection
	    	   && ((RelationLineConnection) element).getRelation ()
	    	   != null) {
		if (((RelationLineConnection) element).getRelation ().getName ().equals ("DependencyRelation")) {
		    dependencyRelationFigureList.add ((RelationLineConnection) element);
		}
	    }
	}

	for (int i = 0; i < dependencyRelationFigureList.size (); i++) {
	    Relation	rel =
		(dependencyRelationFigureList.get (i)).getRelation ();
	    DiagramElement	startElement = rel.getStartElement ();
	    DiagramElement	endElement = rel.getEndElement ();
	    // An empty match list means the start role requires nothing that the end interface or its
	    // ancestors provide, so the connection is marked for removal.
	    if (getMatchServiceList (startElement, endElement).size () == 0) {
		figuresToRemove.add (dependencyRelationFigureList.get (i));
	    }
	}
	// Returns an empty array, not null, when no connection qualifies.
	return figuresToRemove.toArray (new Figure[figuresToRemove.size ()]);
    }

    /**
     * gets all equal services from two DiagramElements
     * @param startElement the role requiring the services
     * @param endElement the interface providing the services
     * @return the ArrayList<String> of equal services.
     */

    public static ArrayList<String> getMatchServiceList (
	DiagramElement startElement,
	DiagramElement endElement)
    {
	// The casts require the start element to convert to a role definition, and the end element and
	// each of its ancestors to an interface; otherwise a ClassCastException reaches the caller.
	DiagramToKBConverter
		converter =
		    new DiagramToKBConverter ();
	RoleDefinitionKB
		definitionKB1 =
		    (RoleDefinitionKB) converter.convertDiagramElement (
			startElement);
	AgentInterfaceKB
		definitionKB2 =
		    (AgentInterfaceKB) converter.convertDiagramElement (
			endElement);

	ArrayList	servisesList = new ArrayList ();
	String[]	services = null;
	services = definitionKB2.getServiceNames ();
	for (int i = 0; i < services.length; i++) {
	    servisesList.add (services[i]);
	}
	// Provided services also include those of every element reachable from the interface through
	// inheritance, transitively.
	ArrayList<DiagramElement>
	    inhList =
		getAllRelationElementsOfDiagramElement (
		    endElement,
		    "InheritanceRelation");

	for (int i = 0; i < inhList.size (); i++) {
	    AgentInterfaceKB	definitionKBImpl =
		(AgentInterfaceKB) converter.convertDiagramElement (inhList.get (i));
	    services = definitionKBImpl.getServiceNames ();
	    if (services != null) {
		for (int index = 0; index < services.length; index++) {
		    servisesList.add (services[index]);
		}
	    }
	}

	// Required services likewise include every inheritance ancestor's; a null array from a
	// definition adds nothing.
	ArrayList<DiagramElement>
	    inhList1 =
		getAllRelationElementsOfDiagramElement (
		    startElement,
		    "InheritanceRelation");

	ArrayList	reqServisesList = new ArrayList ();
	String[]	reqServices = definitionKB1.getRequieredServicesNames ();
	if (reqServices != null) {
	    for (int index = 0; index < reqServices.length; index++) {
		reqServisesList.add (reqServices[index]);
	    }
	}
	for (int k = 0; k < inhList1.size (); k++) {

	    RoleDefinitionKB	definitionKBInh =
		(RoleDefinitionKB) converter.convertDiagramElement (inhList1.get (k));
	    reqServices = definitionKBInh.getRequieredServicesNames ();
	    if (reqServices != null) {

		for (int index = 0; index < reqServices.length; index++) {
		    reqServisesList.add (reqServices[index]);
		}
	    }
	}

	reqServices =
	    (String[]) reqServisesList.toArray (
		new String[reqServisesList.size ()]);
	services =
	    (String[]) servisesList.toArray (new String[servisesList.size ()]);

	// Each equal pair adds one entry, so duplicates carry through: required [a, b] against
	// provided [b, c, b] yields [b, b].
	ArrayList<String>	retval = new ArrayList<String> ();

	if (reqServices != null && services != null) {
	    for (int k = 0; k < reqServices.length; k++) {
		for (int h = 0; h < services.length; h++) {
		    if (reqServices[k].equals (services[h])) {
			retval.add (services[h]);
		    }
		}
	    }
	}
	return retval;
    }

    /**
     * Returns the end elements of relations named relName that start at element, so only outgoing
     * edges one step deep count; a target reached by two such relations is listed twice.
     */
    private static ArrayList<DiagramElement> getRelationElements (
	DiagramElement element,
	String relName)
    {
	ArrayList<Relation>
	    relationsList =
		element.getRelations (relName);
	ArrayList<DiagramElement>	relatedElements = new ArrayList<DiagramElement> ();

	for (int i = 0; i < relationsList.size (); i++) {

	    Relation	relation = (Relation) relationsList.get (i);
	    if (relation.getStartElement ().equals (element)) {
		relatedElements.add (relation.getEndElement ());
	    }
	}
	return relatedElements;
    }

    /**
     * Collects every element reachable from element through outgoing relName relations, depth
     * first, each listed once in order of discovery. With A→B, B→C and A→C, the call for A finds
     * B, then C through B, then skips C found directly, and returns [B, C].
     */
    public static ArrayList<DiagramElement> getAllRelationElementsOfDiagramElement (
	DiagramElement element,
	String relName)
    {
	ArrayList<DiagramElement>	retval = new ArrayList<DiagramElement> ();
	ArrayList<DiagramElement>
	    relatedElements =
		getRelationElements (element, relName);

	for (int i = 0; i < relatedElements.size (); i++) {
	    DiagramElement	inhEle = (DiagramElement) relatedElements.get (i);
	    if (!retval.contains (inhEle)) {
		retval.add (inhEle);
	    }
	    ArrayList<DiagramElement>
		inhEleList =
		    getAllRelationElementsOfDiagramElement (
			inhEle,
			relName);
	    for (int j = 0; j < inhEleList.size (); j++) {
		if (!retval.contains (inhEleList.get (j))) {
		    retval.add (inhEleList.get (j));
		}
	    }
	}
	return retval;
    }

    /**
     * Returns the interfaces first, parents before children, and then the other elements in
     * diagram order, after copying their inherited and implemented entries.
     */
    public static ArrayList<DiagramElement> getElementsWithTransferedRelations (
	Diagram diagram)
    {
	ArrayList<DiagramElement>	elements = diagram.getAllDiagramElemets ();
	ArrayList<DiagramElement>	interfaces = new ArrayList<DiagramElement> ();
	ArrayList<DiagramElement>	roles = new ArrayList<DiagramElement> ();
	for (int i = 0; i < elements.size (); i++) {
	    if (elements.get (i).getClassifierEntry ().getClassifier ().equals ("Interface")) {
		interfaces.add (elements.get (i));
	    } else {
		roles.add (elements.get (i));
	    }
	} interfaces = getElementsWithTransferedInheritance (interfaces);
	elements = new ArrayList<DiagramElement> ();
	for (int i = 0; i < interfaces.size (); i++) {
	    elements.add (interfaces.get (i));
	}
	for (int i = 0; i < roles.size (); i++) {
	    elements.add (roles.get (i));
	}
	for (int i = 0; i < elements.size (); i++) {
	    transferImplementations (elements.get (i));
	}
	// This second inheritance pass lets roles that inherit from roles receive what their parents
	// gained through implementation; only the entries it copies matter, and its returned order is
	// not used.
	getElementsWithTransferedInheritance (elements);
	return elements;
    }

    /**
     * Elements without an outgoing inheritance relation need no copying and seed the done list;
     * the rest are handled by getOneStepOfInheritance.
     */
    private static ArrayList<DiagramElement> getElementsWithTransferedInheritance (
	ArrayList<DiagramElement> elements)
    {
	ArrayList<DiagramElement>	elementsAlreadyInherit = new ArrayList<DiagramElement> ();
	ArrayList<DiagramElement>	elementsNotInherit = new ArrayList<DiagramElement> ();

	for (int i = 0; i < elements.size (); i++) {
	    if (
		getAllRelationElementsOfDiagramElement (
		    elements.get (
			i),
		    "InheritanceRelation").size () == 0) {
		elementsAlreadyInherit.add (elements.get (i));

	    } else {
		elementsNotInherit.add (elements.get (i));
	    }
	}
	elementsAlreadyInherit =
	    getOneStepOfInheritance (
		elementsNotInherit,
		elementsAlreadyInherit);
	return elementsAlreadyInherit;
    }

    /**
     * Moves a pending element to the done list once all its transitive ancestors are already
     * there, after copying its direct parents' entries, which by then include their own
     * ancestors'. With C inheriting B and B inheriting A, A starts done, then B is copied, then C
     * receives B's entries including A's. The method recurses on the shrunken pending list until
     * it is empty.
     */
    private static ArrayList<DiagramElement> getOneStepOfInheritance (
	ArrayList<DiagramElement> elementsNotInherit,
	ArrayList<DiagramElement> elementsAlreadyInherit)
    {

	if (elementsNotInherit.size () > 0) {
	    boolean	allInhInList = true;
	    for (int i = 0; i < elementsNotInherit.size (); i++) {
		DiagramElement	dElement = elementsNotInherit.get (i);
		ArrayList
		    inh =
			getAllRelationElementsOfDiagramElement (
			    dElement,
			    "InheritanceRelation");
		allInhInList = true;
		for (int j = 0; j < inh.size (); j++) {
		    if (!elementsAlreadyInherit.contains (inh.get (j))) {
			allInhInList = false;
		    }
		}
		if (allInhInList) {
		    transferInheritancies (dElement);
		    elementsAlreadyInherit.add (dElement);
		    elementsNotInherit.remove (dElement);
		}
	    } getOneStepOfInheritance (elementsNotInherit, elementsAlreadyInherit);
	}
	return elementsAlreadyInherit;
    }

    /**
     * Copies every entry of each direct inheritance parent into element, reusing the element's
     * section when it already contains that section, otherwise adding a new section with the same
     * classifier, name and entry class.
     */
    private static void transferInheritancies (DiagramElement element)
    {
	ArrayList<DiagramElement>
	    inheritancies =
		getRelationElements (element, "InheritanceRelation");
	for (int i = 0; i < inheritancies.size (); i++) {
	    DiagramElement	parentElement = inheritancies.get (i);
	    ArrayList<DiagramSection>
		sections =
		    parentElement.getDiagramSections ();
	    for (int j = 0; j < sections.size (); j++) {
		DiagramSection	sec = sections.get (j);

		ArrayList<DiagramEntry>	entries = sec.getDiagramEntries ();
		for (int k = 0; k < entries.size (); k++) {
		    // A DiagramException skips only this one entry; copying continues with the rest.
		    try {
			if (element.getDiagramSections ().contains (sec)) {
			    element.addEntry (sec, entries.get (k));
			} else {
			    DiagramSection
				diagramSection =
				    new DiagramSection (
					sec.getClassifier (),
					sec.getName (),
					sec.getEntryClass ());
			    element.addSection (diagramSection);
			    element.addEntry (
				diagramSection,
				entries.get (
				    k));
			}
		    } catch (DiagramException e) {

		    }
		}
	    }
	}
    }

    /**
     * Does the same copying as transferInheritancies, but along direct outgoing
     * "ImplementationRelation" edges.
     */
    private static void transferImplementations (DiagramElement element)
    {
	ArrayList<DiagramElement>
	    implementsList =
		getRelationElements (element, "ImplementationRelation");
	for (int i = 0; i < implementsList.size (); i++) {
	    DiagramElement	parentElement = implementsList.get (i);
	    ArrayList<DiagramSection>
		sections =
		    parentElement.getDiagramSections ();
	    for (int j = 0; j < sections.size (); j++) {
		DiagramSection	sec = (DiagramSection) sections.get (j);
		ArrayList<DiagramEntry>	entries = sec.getDiagramEntries ();
		for (int k = 0; k < entries.size (); k++) {
		    try {
			if (element.getDiagramSections ().contains (sec)) {
			    element.addEntry (sec, entries.get (k));
			} else {
			    DiagramSection
				diagramSection =
				    new DiagramSection (
					sec.getClassifier (),
					sec.getName (),
					sec.getEntryClass ());
			    element.addSection (diagramSection);
			    element.addEntry (
				diagramSection,
				entries.get (
				    k));
			}

		    } catch (DiagramException e) {
		    }
		}
	    }
	}
    }

}
