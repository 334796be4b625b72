/*
 * Binds an XML type with a single string attribute to a Java object for the JAXB runtime.
 * serializeAttributes writes the field as that attribute, and serializeBody writes nothing. The
 * inner Unmarshaller is a small state machine that the unmarshalling context feeds with events. It
 * fills the field either from the attributes pushed with the element or from separate attribute
 * events, then hands control back to its parent handler.
 */
package de.elririo.agent.kbe.core.parser.xml.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import de.elririo.agent.kbe.core.parser.xml.AgentInstanceInformationType;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the agent name, read from and written to the attribute agentNeame.
 */
public class AgentInstanceInformationTypeImpl
    implements AgentInstanceInformationType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Filled by the Unmarshaller or the setter and read by serializeAttributes; it stays null
     * until one of them sets it.
     */
    protected String _AgentNeame;
    public final static Class version = (JAXBVersion.class);

    /**
     * Deserialized on the first createRawValidator call and then shared by all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return AgentInstanceInformationType.class;
    }

    public String getAgentNeame() {
        return _AgentNeame;
    }

    public void setAgentNeame(String value) {
        _AgentNeame = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AgentInstanceInformationTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        context.startAttribute("", "agentNeame");
        try {
            // A conversion failure is passed to Util instead of thrown, and the attribute is still
            // closed by endAttribute.
            context.text(_AgentNeame, "AgentNeame");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (AgentInstanceInformationType.class);
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * 0 -> 3 : the attribute agentNeame is eaten
     * 0 -> 1 -> 2 -> 3 : enter, text and leave of A:agentNeame
     * 3 : anything else reverts to the parent
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Lets a parent handler start this one in a chosen state instead of the base class
            // default.
            state = startState;
        }

        public Object owner() {
            // The enclosing instance is the object being filled, so each handler fills the object
            // that created it.
            return (AgentInstanceInformationTypeImpl.this);
        }

        /**
         * Eats the attribute when it was pushed with the element; returns false when it is missing.
         */
        private boolean eatPushedAttribute()
            throws SAXException
        {
            // A negative index means the attribute was not among the pushed attributes.
            int attIdx = context.getAttribute("", "agentNeame");
            if (attIdx >= 0) {
                String v = context.eatAttribute(attIdx);
                // State 3 is set before the value is stored, so this handler can't take the
                // attribute a second time.
                state = 3;
                eatText1(v);
                return true;
            }
            return false;
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Stores the text as it is; only an unexpected exception reaches the conversion
                // handler.
                _AgentNeame = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // In state 0, any first event tries the pushed attributes. On success the same event
            // is passed up to the parent, since this type has no content of its own.
            if (state == 0 && eatPushedAttribute()) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            if (state == 3) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            // An element met in state 0 with the attribute missing falls through to the base
            // class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            if (state == 0 && eatPushedAttribute()) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            if (state == 3) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Separate attribute events step through the states: entering the attribute gives 1,
            // its text gives 2 and leaving gives 3.
            if (state == 0 && ("agentNeame" == ___local)&&("" == ___uri)) {
                state = 1;
                return ;
            }
            if (state == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Leaving ends the attribute only after its text has arrived; leaving straight from
            // state 1 falls to the base class.
            if (state == 2 && ("agentNeame" == ___local)&&("" == ___uri)) {
                state = 3;
                return ;
            }
            if (state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Text in state 1 is the attribute value; text in state 2 matches no branch and is
                // dropped.
                if (state == 1) {
                    state = 2;
                    eatText1(value);
                } else if (state == 0 && eatPushedAttribute()) {
                    revertToParentFromText(value);
                } else if (state == 3) {
                    revertToParentFromText(value);
                }
            } catch (RuntimeException e) {
                // A RuntimeException from storing or reverting is reported together with the text
                // through the base class.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
