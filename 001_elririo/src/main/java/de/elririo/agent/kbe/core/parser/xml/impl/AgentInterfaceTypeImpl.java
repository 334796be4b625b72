/*
 * Maps an agent interface XML element to a Java object holding a required name, optional package
 * and relatedTo attributes, and an optional ServiceDescription child section. It writes these back
 * out through an XMLSerializer and reads them in through the nested Unmarshaller. The Unmarshaller
 * is a state machine driven by SAX-style events from an UnmarshallingContext, and every event
 * handler advances one shared integer state. It takes the attributes in the fixed order name,
 * package, relatedTo, then looks for the child element, then hands control back to its parent.
 * Serialization emits the attributes in that same order, and createRawValidator supplies a
 * grammar-based validator for the type.
 */
package de.elririo.agent.kbe.core.parser.xml.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import de.elririo.agent.kbe.core.parser.xml.AgentInterfaceType;
import de.elririo.agent.kbe.core.parser.xml.AnonymSectionType;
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
 * Implements the bound interface together with the runtime contracts for unmarshalling,
 * serialization and validation. The accessors below read and write the fields directly, with no
 * checks.
 */
public class AgentInterfaceTypeImpl
    implements AgentInterfaceType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Section read from the ServiceDescription element. It is null when that element is absent,
     * and then serializeBody writes nothing.
     */
    protected AnonymSectionType _ServiceDescription;
    /**
     * Value of the name attribute. serializeAttributes writes this attribute unconditionally, and
     * the unmarshaller accepts no element events until a name has been eaten.
     */
    protected String _Name;
    /**
     * Optional relatedTo value. When it is null, the attribute is left out on output.
     */
    protected String _RelatedTo;
    /**
     * Optional package value. When it is null, the attribute is left out on output.
     */
    protected String _Package;
    public final static Class version = (JAXBVersion.class);

    /**
     * Grammar shared by every instance. It is built on the first call to createRawValidator and
     * reused after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return AgentInterfaceType.class;
    }

    public AnonymSectionType getServiceDescription() {
        return _ServiceDescription;
    }

    public void setServiceDescription(AnonymSectionType value) {
        _ServiceDescription = value;
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public java.lang.String getRelatedTo() {
        return _RelatedTo;
    }

    public void setRelatedTo(java.lang.String value) {
        _RelatedTo = value;
    }

    public java.lang.String getPackage() {
        return _Package;
    }

    public void setPackage(java.lang.String value) {
        _Package = value;
    }

    /**
     * Each call creates a new handler bound to this instance, so the values it reads are stored in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AgentInterfaceTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // An absent section produces no element at all, rather than an empty one.
        if (_ServiceDescription!= null) {
            // The steps follow the serializer's order for an element: start tag, the child's
            // namespace URIs, end of namespace declarations, the child's attributes, end of
            // attributes, and finally the child's body and the end tag.
            context.startElement("http://tempuri.org/XMLSchema.xsd", "ServiceDescription");
            context.childAsURIs(((JAXBObject) _ServiceDescription), "ServiceDescription");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ServiceDescription), "ServiceDescription");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ServiceDescription), "ServiceDescription");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // name is written even when _Name is null. A conversion failure is reported through Util,
        // and the attribute is still closed afterwards.
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional attributes are skipped when null. The order name, package, relatedTo matches
        // the order in which the unmarshaller consumes them.
        if (_Package!= null) {
            context.startAttribute("", "package");
            try {
                context.text(_Package, "Package");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_RelatedTo!= null) {
            context.startAttribute("", "relatedTo");
            try {
                context.text(_RelatedTo, "RelatedTo");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Declares no namespace URIs for this object itself; the child's URIs are emitted inside
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same interface class that PRIMARY_INTERFACE_CLASS returns.
     */
    public Class getPrimaryInterface() {
        return (AgentInterfaceType.class);
    }

    /**
     * The grammar is deserialized once and cached in the static field. Each call still wraps it in
     * a new REDocumentDeclaration object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that reads the attributes name, package and relatedTo,
     * followed by an optional ServiceDescription element.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a handler resume at a given state instead of the start. It runs the normal
         * constructor and then overwrites state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object whose fields this handler fills.
         */
        public Object owner() {
            return (AgentInterfaceTypeImpl.this);
        }

        /**
         * Handles a child start tag. First, states 0, 3 and 6 look up name, package and relatedTo
         * among the current attributes and eat any that are present, using continue to re-run the
         * switch in the new state. Example: for an element with name and relatedTo whose first
         * child is ServiceDescription, the loop goes 0 to 3 (name eaten), 3 to 6 (no package), 6
         * to 9 (relatedTo eaten), then 9 to 10 on the matching tag, and returns.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        // Only name is mandatory. Without it the switch breaks, and the event
                        // falls through to the base handler at the end of the method.
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "package");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        // package is optional, so a missing one just advances to the relatedTo
                        // check.
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "relatedTo");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        // The ServiceDescription tag's attributes are pushed so the nested section
                        // can read them. leaveElement pops them again in state 11.
                        if (("ServiceDescription" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        // Any other element means the optional section is absent, so state 12
                        // passes this event up to the parent handler.
                        state = 12;
                        continue;
                    case  10 :
                        // Whether or not the first inner element is an entry, its events go to a
                        // new AnonymSectionTypeImpl handler. That handler returns control here in
                        // state 11, and its result is stored as the service description.
                        if (("entry" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  12 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached only when no case accepted the event, for example a start tag arriving while
            // no name attribute is available.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * eatText1, eatText2 and eatText3 store relatedTo, name and package respectively. Each is
         * a plain assignment, wrapped so that any exception goes through the base handler's
         * parse-conversion handling.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _RelatedTo = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Package = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag, with the same attribute-eating steps as enterElement. Reaching state
         * 9 here means no ServiceDescription started, so the machine moves to 12 and hands the end
         * tag to the parent through revertToParentFromLeaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "package");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        attIdx = context.getAttribute("", "relatedTo");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  11 :
                        // State 11 is entered when the nested section hands back. Only the
                        // matching ServiceDescription end tag pops the attributes pushed in
                        // enterElement and finishes the optional part.
                        if (("ServiceDescription" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        // Any other end tag in state 11 is left to the base handler.
                        break;
                    case  10 :
                        // An end tag directly after the ServiceDescription start tag still spawns
                        // a child handler, and its result is stored as the section.
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes delivered as separate events. States 0, 3 and 6 move to 1, 4 and 7
         * when the expected attribute starts, and its value then arrives through handleText. A
         * different attribute in state 3 or 6 skips the optional one and retries at the next
         * state.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        // Any attribute other than name in state 0 goes to the base handler.
                        break;
                    case  3 :
                        if (("package" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("relatedTo" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    // Once all three attributes are past, another attribute belongs to the parent,
                    // so it is passed on through state 12.
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        // Attribute events after the ServiceDescription start belong to the nested
                        // section, which gets a new handler returning in state 11.
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2, 5 and 8 are set by handleText after a value has been stored. The matching
         * attribute end then moves the machine to 3, 6 or 9, where the next attribute or the child
         * element is expected.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue;
                        }
                        break;
                    case  2 :
                        // The end must match the attribute that was opened. A mismatch breaks out
                        // to the base handler.
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "package");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(v);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  5 :
                        if (("package" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "relatedTo");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText1(v);
                            continue;
                        }
                        state = 9;
                        continue;
                    case  8 :
                        if (("relatedTo" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 1, 4 and 7 is the value of the attribute just started. It is stored, and
         * the state moves to 2, 5 or 8 to wait for that attribute's end. Example: enterAttribute
         * for name gives state 1, handleText stores the value and gives 2, and leaveAttribute then
         * gives 3.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2(v);
                                continue;
                            }
                            // In state 0 with no name attribute available, the text returns here
                            // without being stored or passed on.
                            return ;
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "package");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3(v);
                                continue;
                            }
                            state = 6;
                            continue;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "relatedTo");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1(v);
                                continue;
                            }
                            state = 9;
                            continue;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            // Text right after the ServiceDescription start is section content, so
                            // a child handler is spawned for it, returning in state 11.
                            _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 11, value));
                            return ;
                        case  12 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime exceptions raised while handling text are reported together with the
                // offending value instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
