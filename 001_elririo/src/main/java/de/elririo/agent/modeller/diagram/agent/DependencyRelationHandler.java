/*
 * Decides whether a dependency relation may be drawn between two diagram elements, and creates it
 * only when they share at least one service. checkRelation scans the configured classifier pairs
 * and tests services with AgentRelationVerifyer.getMatchServiceList; if no pair qualifies, it
 * records an error in the editor's error holder and returns null.
 */
package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.error.ErrorHolder;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.configuration.RelationElement;
import de.elririo.agent.modeller.diagram.DependencyRelation;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramException;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.RelationHandler;

/**
 * This realization of a relationhandler
 * creates a DependencyRelation between two Diagramelements
 * if equal services are available otherwise an error is reported
 */

public class DependencyRelationHandler extends RelationHandler
{

    public DependencyRelationHandler (RelationDescription description)
    {
	super (description);
    }

    @Override
    protected Relation checkRelation (DiagramElement element1, DiagramElement element2)
                                                                                        throws
                                                                                          DiagramException
    {
	// Earlier relation-handler errors are cleared first, so only this attempt's outcome stays
	// reported; without an error holder, nothing is reported.
	ErrorHolder	errorHolder = EditorModel.getErrorHolder ();

	if (errorHolder != null) {
	    errorHolder.removeErrors (RELATIONHANDLER_ERROR_STRING);
	}

	RelationDescription[]	descriptions;
	try {
	    descriptions = ModellerConfiguration.getInstance ().getRelationDescriptions ();
	    // Every configured description is searched, not only this handler's own; the first
	    // classifier pair that matches both elements and has a shared service returns a relation
	    // built from this handler's description.
	    for (int i = 0; i < descriptions.length; i++) {
		RelationElement[]	relationElements = descriptions[i].getRelationElements ();
		for (int j = 0; j < relationElements.length; j++) {
		    String	start =
			relationElements[j].getStartElementClassifier ();
		    String	end = relationElements[j].getEndElementClassifier ();
		    if (element1.getClassifierEntry ().getClassifier ().equals (start) && element2.getClassifierEntry ().getClassifier ().equals (end) && AgentRelationVerifyer.getMatchServiceList (element1, element2).size () > 0) {
			return	new DependencyRelation (
			    relationDescription.getDirection (),
			    relationDescription.getName ());
		    }
		}
	    }
	} catch (Exception e) {

	    // Any exception, such as a failed cast during matching, is printed and falls through to
	    // the error below.
	    e.printStackTrace ();
	}

	if (errorHolder != null) {
	    errorHolder.addError (
		new de.elririo.agent.kbe.view.error.Error (
		    new Exception (
			"The dependency relation can't be created!"),
		    element1,
		    RELATIONHANDLER_ERROR_STRING));
	}

	return	null;
    }
}
