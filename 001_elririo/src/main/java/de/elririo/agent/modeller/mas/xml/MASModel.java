/*
 * Root element form of the model, adding javax.xml.bind.Element to MasModelType.
 */
package de.elririo.agent.modeller.mas.xml;

import javax.xml.bind.Element;

public interface MASModel
        extends Element, MasModelType {

}
