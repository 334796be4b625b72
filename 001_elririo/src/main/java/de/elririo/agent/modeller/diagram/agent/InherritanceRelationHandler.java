/*
 * Decides whether an inheritance relation may be drawn between two diagram elements, and rejects
 * one that would make the inheritance graph circular. checkRelation matches the elements'
 * classifiers against the configured pairs, checks reachability through
 * AgentRelationVerifyer.getAllRelationElementsOfDiagramElement, and otherwise reports an error to
 * the editor and returns null.
 */
package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.error.ErrorHolder;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.configuration.RelationElement;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramException;
import de.elririo.agent.modeller.diagram.InheritanceRelation;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.RelationHandler;

import java.util.ArrayList;

/**
 * This realization of a relationhandler
 * creates a InheritanceRelation between two Diagramelements
 *
 */

public class InherritanceRelationHandler extends RelationHandler
{

    public InherritanceRelationHandler (RelationDescription description)
    {
	super (description);
    }

    @Override
    protected Relation checkRelation (DiagramElement element1, DiagramElement element2)
                                                                                        throws
                                                                                          DiagramException
    {
	ErrorHolder	errorHolder = EditorModel.getErrorHolder ();

	// Removes errors from earlier relation attempts, so that only this attempt's result remains
	// visible.
	if (errorHolder != null) {
	    errorHolder.removeErrors (RELATIONHANDLER_ERROR_STRING);
	}

	RelationDescription[]	descriptions;
	try {
	    descriptions = ModellerConfiguration.getInstance ().getRelationDescriptions ();
	    for (int i = 0; i < descriptions.length; i++) {
		RelationElement[]	relationElements = descriptions[i].getRelationElements ();
		for (int j = 0; j < relationElements.length; j++) {
		    String	start =
			relationElements[j].getStartElementClassifier ();
		    String	end = relationElements[j].getEndElementClassifier ();
		    // The first matching classifier pair settles the outcome: a new relation, or null with
		    // the circle error.
		    if (element1.getClassifierEntry ().getClassifier ().equals (start) && element2.getClassifierEntry ().getClassifier ().equals (end)) {

			boolean	circle = false;

			// A circle forms if element1 is already an inheritance ancestor, direct or indirect,
			// of element2: if C inherits B and B inherits A, a request for A to inherit C finds A
			// among C's ancestors and is refused.
			ArrayList<DiagramElement>
			    allInh =
				AgentRelationVerifyer.getAllRelationElementsOfDiagramElement (
				    element2,
				    "InheritanceRelation");
			for (int k = 0; k < allInh.size (); k++) {
			    if (allInh.get (k).equals (element1)) {
				circle = true;
			    }
			}
			if (!circle) {
			    return	new InheritanceRelation (
				relationDescription.getDirection (),
				relationDescription.getName ());
			} else {
			    // Hier wird die Errormeldung gesetzt, dass eine Kreisbildung stattfindet
			    if (errorHolder != null) {
				errorHolder.addError (
				    new de.elririo.agent.kbe.view.error.Error (
					new Exception (
					    "The inheritancegraph has a circle!"),
					element1,
					RELATIONHANDLER_ERROR_STRING));
			    }
			    return	null;
			}
		    }
		}
	    }
	} catch (Exception e) {

	    // An exception is printed and the search ends, which leads to the generic error below.
	    e.printStackTrace ();
	}

	if (errorHolder != null) {
	    errorHolder.addError (
		new de.elririo.agent.kbe.view.error.Error (
		    new Exception (
			"The Inheritance can't be created!"),
		    element1,
		    RELATIONHANDLER_ERROR_STRING));
	}

	return	null;
    }
}
