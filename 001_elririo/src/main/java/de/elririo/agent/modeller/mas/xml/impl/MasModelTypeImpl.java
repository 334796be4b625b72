/*
 * Maps one XML element, which describes a multi-agent system, to a Java object and back. It holds
 * three optional attributes (a platform string, a name and a boolean start flag) and a list of
 * repeated Agent child elements. When writing, an XMLSerializer calls serializeURIs,
 * serializeAttributes and serializeBody; serializeBody hands each Agent to the same context as a
 * child. When reading, the inner Unmarshaller is a state machine driven by SAX-style
 * enter/leave/text events. It stores attribute values into the enclosing object's fields and
 * appends one AgentTypeImpl per Agent element to the same list the getters expose.
 */
package de.elririo.agent.modeller.mas.xml.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import de.elririo.agent.modeller.mas.xml.MasModelType;
import de.elririo.agent.modeller.mas.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.modeller.mas.xml.impl.runtime.Util;
import de.elririo.agent.modeller.mas.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the runtime contracts for binding, unmarshalling, serializing and validating. Every
 * read and write goes through the protected fields below, so the getters, the serializer and the
 * nested Unmarshaller all share one state.
 */
public class MasModelTypeImpl implements MasModelType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject 
{

    /**
     * A primitive boolean cannot be null, so this flag records whether the start flag was ever set
     * or parsed; serializeAttributes writes the attribute only when it is true.
     */
    protected boolean has_StartAllAgentsOnSamePlatform;
    protected boolean _StartAllAgentsOnSamePlatform;
    /**
     * Null means the attribute is absent; serializeAttributes skips it in that case.
     */
    protected String _CAPAPlattform;
    /**
     * Stays null until _getAgent is first called; the serialize methods treat null as an empty
     * list rather than creating it.
     */
    protected ListImpl _Agent;
    /**
     * Null means absent; getMASName hides this by returning an empty string, but serialization
     * checks the field itself.
     */
    protected String _MASName;
    public final static Class version = (JAXBVersion.class);
    /**
     * Shared by all instances and filled lazily by createRawValidator on first use.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (MasModelType.class);
    }

    public boolean isStartAllAgentsOnSamePlatform() {
        return _StartAllAgentsOnSamePlatform;
    }

    /**
     * Setting any value, including false, marks the attribute as present, so a later serialization
     * emits startAllAgentsOnSamePlatform="false" rather than omitting it.
     */
    public void setStartAllAgentsOnSamePlatform(boolean value) {
        _StartAllAgentsOnSamePlatform = value;
        has_StartAllAgentsOnSamePlatform = true;
    }

    public String getCAPAPlattform() {
        return _CAPAPlattform;
    }

    public void setCAPAPlattform(String value) {
        _CAPAPlattform = value;
    }

    /**
     * Creates the backing list on first access so callers and the unmarshaller never see null;
     * merely reading getAgent therefore allocates the list.
     */
    protected ListImpl _getAgent() {
        if (_Agent == null) {
            _Agent = new ListImpl(new ArrayList());
        }
        return _Agent;
    }

    /**
     * Returns the live list, not a copy; additions here are what serializeBody later writes out as
     * Agent elements.
     */
    public List getAgent() {
        return _getAgent();
    }

    /**
     * Callers cannot tell an absent name from an explicitly empty one through this getter; only
     * serializeAttributes, which reads the field, distinguishes them.
     */
    public String getMASName() {
        if (_MASName == null) {
            return "";
        } else {
            return _MASName;
        }
    }

    public void setMASName(String value) {
        _MASName = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MasModelTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one Agent element per list entry, in list order. Each entry must be a JAXBObject or
     * the cast throws ClassCastException.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_Agent == null)?0 : _Agent.size());
        while (idx!= len) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "Agent");
            // The URI and attribute passes read from copies of idx, so all three passes see the
            // same element; only the body pass advances idx. With two agents, the passes read
            // elements 0,0,0 and then 1,1,1, and the loop ends when idx reaches 2.
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _Agent.get(idx_0 ++)), "Agent");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _Agent.get(idx_1 ++)), "Agent");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Agent.get(idx ++)), "Agent");
            context.endElement();
        }
    }

    /**
     * Emits the attributes in a fixed order (platform, name, start flag), each one only when
     * present. A conversion failure is routed to Util.handlePrintConversionException instead of
     * ending the loop directly.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_Agent == null)?0 : _Agent.size());
        if (_CAPAPlattform != null) {
            context.startAttribute("", "CAPAPlattform");
            try {
                context.text(_CAPAPlattform, "CAPAPlattform");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Tests the field rather than getMASName, so an unset name produces no attribute instead
        // of MASName="".
        if (_MASName!= null) {
            context.startAttribute("", "MASName");
            try {
                context.text(_MASName, "MASName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_StartAllAgentsOnSamePlatform) {
            context.startAttribute("", "startAllAgentsOnSamePlatform");
            try {
                // printBoolean renders the lexical form, for example true becomes "true".
                context.text(javax.xml.bind.DatatypeConverter.printBoolean(_StartAllAgentsOnSamePlatform), "StartAllAgentsOnSamePlatform");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_Agent == null)?0 : _Agent.size());
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return (MasModelType.class);
    }

    /**
     * Deserializes the grammar once and caches it in the static field; every call still returns a
     * new REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Unmarshals one element into the enclosing instance. States 0, 3 and 6 pull the three
     * attributes from the context, and 1/2, 4/5 and 7/8 handle them when they arrive as attribute
     * events. State 9 looks for Agent elements, 10 and 11 cover the inside of an Agent, and 12
     * either accepts another Agent or hands control back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Tells the runtime which object this handler fills; field writes in eatText1 to eatText3
         * also go to this enclosing instance.
         */
        public Object owner() {
            return (MasModelTypeImpl.this);
        }

        /**
         * Each case either returns after consuming the event or sets a new state and uses continue
         * to re-dispatch the same event. A break falls through to the base-class handler for
         * events the current state does not accept.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // Before any child element is handled, the pending attributes are read in
                    // schema order. If one is missing, the state still advances so the next one is
                    // tried. For example, with only MASName present, the path is 0 to 3, then
                    // MASName is read, then 6 to 9.
                    case  0 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "MASName");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "startAllAgentsOnSamePlatform");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    // The == tests compare string references, so they match only when the incoming
                    // names are the same instances as these literals.
                    case  9 :
                        if (("Agent" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            // The Agent element's attributes are pushed so that state 10 can look
                            // for CAPAPlattform among them and popAttributes can drop them in
                            // state 11.
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    // When the Agent carries CAPAPlattform, consuming it leads enterAttribute in
                    // this state to spawn the AgentTypeImpl child. The element event is then
                    // re-sent to whichever handler is current after that.
                    case  10 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // After at least one Agent, another Agent element restarts the cycle; anything
                    // else ends this element and gives the event back to the parent handler.
                    case  12 :
                        if (("Agent" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the raw string unchanged; no whitespace processing is applied to CAPAPlattform.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _CAPAPlattform = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _MASName = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so " true " is parsed as "true". The presence
         * flag is set only if parsing does not throw.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _StartAllAgentsOnSamePlatform = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_StartAllAgentsOnSamePlatform = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs the same attribute-reading chain as enterElement. An element with attributes but no
         * children therefore still has its attributes stored before the end tag moves the machine
         * on.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "MASName");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "startAllAgentsOnSamePlatform");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    // Forwards the end-tag event to the current handler once the Agent's
                    // CAPAPlattform attribute has been consumed.
                    case  10 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // Reaching the end tag with no Agent read moves straight to 12, where control
                    // reverts to the parent.
                    case  9 :
                        state = 12;
                        continue;
                    // State 11 is where the spawned Agent child returns. Its end tag pops the
                    // attributes pushed in state 9 or 12 and waits in 12 for another Agent or the
                    // end.
                    case  11 :
                        if (("Agent" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Explicit attribute events take a separate path from the context lookups. For example,
         * CAPAPlattform moves 0 to 1, its text moves 1 to 2 in handleText, and its end moves 2 to
         * 3 in leaveAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("CAPAPlattform" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("MASName" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("startAllAgentsOnSamePlatform" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    // Spawns the Agent child, which will return this handler to state 11, and
                    // appends it to the shared list. This is how each parsed Agent lands in
                    // getAgent().
                    case  10 :
                        if (("CAPAPlattform" == ___local)&&("" == ___uri)) {
                            _getAgent().add(((AgentTypeImpl) spawnChildFromEnterAttribute((AgentTypeImpl.class), 11, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Closes the attribute opened in enterAttribute. States 2, 5 and 8 each accept only the
         * matching attribute name and then continue to the next attribute slot.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  2 :
                        if (("CAPAPlattform" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("startAllAgentsOnSamePlatform" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "MASName");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  5 :
                        if (("MASName" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "startAllAgentsOnSamePlatform");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  0 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 1, 4 and 7 take text as the value of an attribute opened by enterAttribute. The
         * other cases either read attributes from the context, forward the text, or revert to the
         * parent.
         */
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "CAPAPlattform");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            state = 3;
                            continue;
                        case  3 :
                            attIdx = context.getAttribute("", "MASName");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            }
                            state = 6;
                            continue;
                        case  6 :
                            attIdx = context.getAttribute("", "startAllAgentsOnSamePlatform");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3(v);
                                continue;
                            }
                            state = 9;
                            continue;
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return ;
                        // Text inside an Agent is forwarded only after its CAPAPlattform attribute
                        // has been consumed; otherwise it is dropped here.
                        case  10 :
                            attIdx = context.getAttribute("", "CAPAPlattform");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        // Text after the last Agent belongs to the parent, so it is handed back
                        // along with control.
                        case  12 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
