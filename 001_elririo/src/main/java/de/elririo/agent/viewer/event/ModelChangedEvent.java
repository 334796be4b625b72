/*
 * Serializable event handed to change listeners, pairing the changed model element with the
 * manager that sent it. Both references are set once in the constructor and have no setters.
 */
package de.elririo.agent.viewer.event;

import de.elririo.agent.viewer.model.IModelElement;
import de.elririo.agent.viewer.model.IModelManager;

import java.io.Serializable;

public class ModelChangedEvent implements Serializable {
    private IModelElement _modelElement;
    private IModelManager _sender;

    public ModelChangedEvent(IModelManager sender, IModelElement elem) {
        _modelElement = elem;
        _sender = sender;
    }

    public IModelElement getChangedElement() {
        return _modelElement;
    }

    public IModelManager getSender() {
        return _sender;
    }
}
