/*
 * Binds the XML element for an agent role to a Java object and back: three unqualified string
 * attributes (package, relatedTo, roleName) and up to six child sections. Reading goes through the
 * inner Unmarshaller, an integer state machine that createUnmarshaller hands to the runtime.
 * SAX-style events arrive through enterElement, leaveElement, enterAttribute, leaveAttribute and
 * handleText, which fill the outer object's fields and spawn child handlers for the sections.
 * Writing reads the same fields through serializeURIs, serializeAttributes and serializeBody.
 * createRawValidator wraps a grammar cached in one static field shared by all instances.
 */
package de.elririo.agent.modeller.mas.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.modeller.mas.xml.AgentRole;
import de.elririo.agent.modeller.mas.xml.AnonymSectionType;
import de.elririo.agent.modeller.mas.xml.SectionType;
import de.elririo.agent.modeller.mas.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.modeller.mas.xml.impl.runtime.Util;
import de.elririo.agent.modeller.mas.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the role's data as plain protected references whose setters do no checking. A null field
 * means the attribute or section is absent, and both the serializer and the state machine treat it
 * that way, with one exception. roleName is written without a null check, and the state machine
 * cannot get past state 6 without it.
 */
public class AgentRoleImpl implements AgentRole, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Comes from an Extensions child element. Unlike the other five sections it is a SectionType,
     * and it is created only when that element carries a name attribute (see state 12).
     */
    protected SectionType _Extensions;
    /**
     * Each AnonymSectionType field comes from the child element of the same local name. The state
     * machine returns to state 9 after every section, so a repeated element replaces the value
     * read earlier: two Protocols elements leave only the second in _Protocols.
     */
    protected AnonymSectionType _ServiceDescription;
    /**
     * The three String fields map to the unqualified attributes roleName, relatedTo and package.
     * Values are stored exactly as read, with no conversion or trimming.
     */
    protected String _RoleName;
    protected String _RelatedTo;
    protected AnonymSectionType _Protocols;
    protected AnonymSectionType _StateDescription;
    protected AnonymSectionType _RequiredServices;
    protected String _Package;
    protected AnonymSectionType _IncomingMessages;
    /**
     * Its value is the JAXBVersion class object itself, not a number or string.
     */
    public final static Class version = JAXBVersion.class;

    /**
     * Returns the same interface as getPrimaryInterface, but as a private static method that needs
     * no instance.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return AgentRole.class;
    }

    public SectionType getExtensions() {
        return _Extensions;
    }

    public void setExtensions(SectionType value) {
        _Extensions = value;
    }

    public AnonymSectionType getServiceDescription() {
        return _ServiceDescription;
    }

    public void setServiceDescription(AnonymSectionType value) {
        _ServiceDescription = value;
    }

    public String getRoleName() {
        return _RoleName;
    }

    /**
     * Nothing rejects null here, and serializeAttributes passes this value to the serializer even
     * when it is null.
     */
    public void setRoleName(String value) {
        _RoleName = value;
    }

    public String getRelatedTo() {
        return _RelatedTo;
    }

    public void setRelatedTo(String value) {
        _RelatedTo = value;
    }

    public AnonymSectionType getProtocols() {
        return _Protocols;
    }

    public void setProtocols(AnonymSectionType value) {
        _Protocols = value;
    }

    public AnonymSectionType getStateDescription() {
        return _StateDescription;
    }

    public void setStateDescription(AnonymSectionType value) {
        _StateDescription = value;
    }

    public AnonymSectionType getRequiredServices() {
        return _RequiredServices;
    }

    public void setRequiredServices(AnonymSectionType value) {
        _RequiredServices = value;
    }

    public String getPackage() {
        return _Package;
    }

    public void setPackage(String value) {
        _Package = value;
    }

    public AnonymSectionType getIncomingMessages() {
        return _IncomingMessages;
    }

    public void setIncomingMessages(AnonymSectionType value) {
        _IncomingMessages = value;
    }

    /**
     * Returns a new handler that starts at state 0 and writes into this instance, so two parses
     * never share state positions.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the child sections in a fixed order: StateDescription, Protocols, IncomingMessages,
     * ServiceDescription, RequiredServices, Extensions. Null fields are skipped. The Unmarshaller
     * accepts these children in any order, so reading a document and writing it back can reorder
     * its children.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException
    {
        // Each child goes through the same sequence: open the element, let the child add namespace
        // URIs, close the declarations, write the child's attributes, close the attributes, then
        // write its body and end tag. This mirrors XML itself, where declarations and attributes
        // belong to the start tag before any content.
        if (_StateDescription != null) {
            // This namespace literal is the same one the state machine compares against in state
            // 9. Changing it here alone would produce elements that the reader passes back to the
            // parent instead of reading.
            context.startElement("http://tempuri.org/XMLSchema.xsd", "StateDescription");
            context.childAsURIs(((JAXBObject) _StateDescription), "StateDescription");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _StateDescription), "StateDescription");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _StateDescription), "StateDescription");
            context.endElement();
        }
        if (_Protocols != null) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "Protocols");
            context.childAsURIs(((JAXBObject) _Protocols), "Protocols");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Protocols), "Protocols");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Protocols), "Protocols");
            context.endElement();
        }
        if (_IncomingMessages != null) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "IncomingMessages");
            context.childAsURIs(((JAXBObject) _IncomingMessages), "IncomingMessages");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _IncomingMessages), "IncomingMessages");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _IncomingMessages), "IncomingMessages");
            context.endElement();
        }
        if (_ServiceDescription != null) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "ServiceDescription");
            context.childAsURIs(((JAXBObject) _ServiceDescription), "ServiceDescription");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ServiceDescription), "ServiceDescription");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ServiceDescription), "ServiceDescription");
            context.endElement();
        }
        if (_RequiredServices != null) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "RequiredServices");
            context.childAsURIs(((JAXBObject) _RequiredServices), "RequiredServices");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _RequiredServices), "RequiredServices");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _RequiredServices), "RequiredServices");
            context.endElement();
        }
        if (_Extensions != null) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "Extensions");
            context.childAsURIs(((JAXBObject) _Extensions), "Extensions");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Extensions), "Extensions");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Extensions), "Extensions");
            context.endElement();
        }
    }

    /**
     * Writes attributes with an empty namespace URI, matching the "" that enterAttribute compares
     * against. package and relatedTo are written only when set; roleName has no guard.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException
    {
        if (_Package != null) {
            context.startAttribute("", "package");
            try {
                // A failure while converting the value is passed to
                // Util.handlePrintConversionException. If that call returns normally, endAttribute
                // still runs, so the attribute is closed.
                context.text(((String) _Package), "Package");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_RelatedTo != null) {
            context.startAttribute("", "relatedTo");
            try {
                context.text(((String) _RelatedTo), "RelatedTo");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // roleName is emitted on every call, after the two optional attributes.
        context.startAttribute("", "roleName");
        try {
            context.text(((String) _RoleName), "RoleName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    /**
     * This element adds no namespace declarations of its own; the sections declare theirs through
     * childAsURIs in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return AgentRole.class;
    }

    /**
     * Builds the grammar on the first call and keeps it in the static schemaFragment, so later
     * calls from any instance reuse it. Each call still wraps the grammar in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State map as traced from the handlers below. States 0, 3 and 6 look for package, relatedTo
     * and roleName; 1, 4 and 7 wait for an opened attribute's text, and 2, 5 and 8 for its end.
     * State 9 is the content state. States 10, 12, 14, 16, 18 and 20 have just opened Protocols,
     * Extensions, RequiredServices, StateDescription, ServiceDescription and IncomingMessages. The
     * next odd state waits for that section's end tag and then returns to 9.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The inherited state field begins at 0, where the attribute checks start.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Lets a caller resume at a chosen state instead of 0, for example 9 to read only child
         * sections once the attributes are stored.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Every eatText call and spawn assignment below writes into this enclosing AgentRoleImpl.
         */
        public Object owner() {
            return AgentRoleImpl.this;
        }

        /**
         * Each loop pass switches on the current state. continue re-runs the switch with the new
         * state, so the same start tag is looked at again; break hands it to the superclass.
         * Trace: the first child tag, Protocols, arrives in state 0 with package="p" and
         * roleName="r" still in the context. State 0 eats p and moves to 3; 3 finds no relatedTo
         * and moves to 6; 6 eats r and moves to 9; then 9 matches Protocols and moves to 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0:
                        // package is optional. If the context still holds it, eatAttribute removes
                        // it and its value is stored; otherwise the state advances anyway.
                        attIdx = context.getAttribute("", "package");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(____value);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  12:
                        // Extensions is read only when its pushed attributes contain name. That
                        // attribute is consumed through the context, and this start tag then goes
                        // to whichever handler the context reports as current rather than being
                        // handled here. The name case in enterAttribute is where the
                        // SectionTypeImpl child, returning to state 13, is created.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    case  14:
                        // Both branches spawn the same AnonymSectionTypeImpl child with return
                        // state 15, so whatever the first tag inside RequiredServices is, the
                        // section object is created and receives the tag.
                        if (("entry" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname, __atts));
                        return;
                    case  6:
                        // roleName is required. With no branch that advances without it, the loop
                        // breaks and the tag goes to super.enterElement instead of reaching state
                        // 9.
                        attIdx = context.getAttribute("", "roleName");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2(____value);
                            continue;
                        }
                        break;
                    case  20:
                        // As with the other sections, entry or not, the IncomingMessages child is
                        // spawned and control comes back in state 21.
                        if (("entry" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname, __atts));
                        return;
                    // In the content state the six section tags may come in any order and any
                    // number of times. Each pushes its element's attributes so the next state can
                    // read them, and popAttributes in leaveElement undoes that when the matching
                    // end tag arrives.
                    case  9:
                        // Names are compared with ==, so a match needs the runtime to pass the
                        // same interned String instances as these literals. An equal string built
                        // separately would fall through to revertToParentFromEnterElement.
                        if (("Extensions" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 12;
                            return;
                        }
                        if (("RequiredServices" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 14;
                            return;
                        }
                        if (("ServiceDescription" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 18;
                            return;
                        }
                        if (("IncomingMessages" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 20;
                            return;
                        }
                        if (("Protocols" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        }
                        if (("StateDescription" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return;
                        }
                        // Any other tag ends this role's content, and the event goes back to the
                        // parent handler, which deals with whatever element follows.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  10:
                        if (("entry" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            _Protocols = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        _Protocols = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return;
                    case  16:
                        if (("entry" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return;
                    case  18:
                        if (("entry" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname, __atts));
                        return;
                    // relatedTo is optional like package; either way the loop moves on to state 6
                    // to look for roleName.
                    case  3:
                        attIdx = context.getAttribute("", "relatedTo");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(____value);
                            continue;
                        }
                        state = 6;
                        continue;
                }
                // Reached only through a break: state 6 without roleName, state 12 without name,
                // or a state with no case here, such as 1 or 11.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        /**
         * Stores the roleName text as read. A conversion failure goes to
         * handleParseConversionException rather than escaping.
         */
        private void eatText2(final String value)
                throws SAXException
        {
            try {
                _RoleName = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same pattern as eatText2, for relatedTo.
         */
        private void eatText3(final String value)
                throws SAXException
        {
            try {
                _RelatedTo = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same pattern as eatText2, for package.
         */
        private void eatText1(final String value)
                throws SAXException
        {
            try {
                _Package = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles end tags. States 11, 13, 15, 17, 19 and 21 accept only the end of the section
         * they opened, pop the attributes pushed in state 9 and return to 9. State 9 passes the
         * end tag, normally this role's own, back to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // An end tag in state 0 means the role has no child elements. Trace for
                    // <AgentRole roleName="r"/>: 0 finds no package and moves to 3, then 6; 6
                    // stores r and moves to 9; then 9 reverts to the parent with the end tag.
                    case  0:
                        attIdx = context.getAttribute("", "package");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(____value);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  17:
                        // Only the StateDescription end tag leaves state 17; any other end tag
                        // breaks to the superclass.
                        if (("StateDescription" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  6:
                        attIdx = context.getAttribute("", "roleName");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2(____value);
                            continue;
                        }
                        break;
                    case  20:
                        // An end tag right after the IncomingMessages start tag still assigns a
                        // freshly spawned child to the field, so an empty section is kept rather
                        // than left unset.
                        _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname));
                        return;
                    case  9:
                        // Attributes already passed to the parent are not popped here; only the
                        // section states pop what state 9 pushed.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  21:
                        if (("IncomingMessages" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  10:
                        _Protocols = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return;
                    case  19:
                        if (("ServiceDescription" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  13:
                        if (("Extensions" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  16:
                        _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return;
                    case  3:
                        attIdx = context.getAttribute("", "relatedTo");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(____value);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  11:
                        if (("Protocols" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  14:
                        _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname));
                        return;
                    case  12:
                        // An empty Extensions element is handled like its start tag: name is
                        // consumed and the end tag goes to the current handler.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case  15:
                        if (("RequiredServices" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  18:
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname));
                        return;
                }
                // Same fallback as in enterElement, for states that reject or do not list an end
                // tag.
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * Handles attributes reported as separate events instead of being left in the context. The
         * cases fall through on purpose: a non-package attribute in state 0 is tried as relatedTo,
         * then as roleName. So package and relatedTo may be absent, but the order must be package,
         * relatedTo, roleName; a package arriving in state 6 reaches the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            switch (state) {
                case  0:
                    if (("package" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    state = 3;
                    // fall through to the next optional attribute
                case  3:
                    if (("relatedTo" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return;
                    }
                    state = 6;
                    // fall through to the required roleName attribute
                case  6:
                    if (("roleName" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return;
                    }
                    break;
                // The name attribute of Extensions creates the SectionTypeImpl child, which hands
                // control back in state 13.
                case  12:
                    if (("name" == ___local)&&("" == ___uri)) {
                        _Extensions = ((SectionTypeImpl) spawnChildFromEnterAttribute((SectionTypeImpl.class), 13, ___uri, ___local, ___qname));
                        return;
                    }
                    break;
                // An attribute in the content state is not this element's, so it goes back to the
                // parent handler.
                case  9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                // An attribute on a section element that has no child yet starts that section's
                // child handler with this event, as the other section states below do.
                case  10:
                    _Protocols = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname));
                    return;
                case  16:
                    _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname));
                    return;
                case  14:
                    _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname));
                    return;
                case  18:
                    _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname));
                    return;
                case  20:
                    _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname));
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2, 5 and 8 close package, relatedTo and roleName as opened by enterAttribute,
         * advancing to 3, 6 and 9. A mismatched name breaks to the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("", "package");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(____value);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  2:
                        if (("package" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case  6:
                        attIdx = context.getAttribute("", "roleName");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText2(____value);
                            continue;
                        }
                        break;
                    case  20:
                        _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname));
                        return;
                    case  8:
                        // Closing roleName moves to the content state, where child sections may
                        // begin.
                        if (("roleName" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        break;
                    case  9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  10:
                        _Protocols = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return;
                    case  12:
                        // As in leaveElement, the attribute-end event inside Extensions goes to
                        // the current handler once name is consumed.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    case  3:
                        attIdx = context.getAttribute("", "relatedTo");
                        if (attIdx >= 0) {
                            final String ____value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText3(____value);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  14:
                        _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname));
                        return;
                    case  5:
                        if (("relatedTo" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case  16:
                        _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return;
                    case  18:
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname));
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * Text in states 1, 4 and 7 is the value of the attribute just opened by enterAttribute.
         * It is stored, and the state advances to the matching close state 2, 5 or 8. Any
         * RuntimeException raised while handling the text, including from spawning a child, is
         * passed with the text to handleUnexpectedTextException.
         */
        public void handleText(final String value)
                throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  0:
                            attIdx = context.getAttribute("", "package");
                            if (attIdx >= 0) {
                                final String ____value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(____value);
                                continue;
                            }
                            state = 3;
                            continue;
                        case  20:
                            _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 21, value));
                            return;
                        case  1:
                            state = 2;
                            eatText1(value);
                            return;
                        case  9:
                            revertToParentFromText(value);
                            return;
                        case  10:
                            _Protocols = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 11, value));
                            return;
                        case  4:
                            state = 5;
                            eatText3(value);
                            return;
                        case  14:
                            _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 15, value));
                            return;
                        case  7:
                            state = 8;
                            eatText2(value);
                            return;
                        case  16:
                            _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 17, value));
                            return;
                        // Unlike the other handlers, a missing roleName here makes the method
                        // return, dropping the text instead of passing it to the superclass.
                        case  6:
                            attIdx = context.getAttribute("", "roleName");
                            if (attIdx >= 0) {
                                final String ____value = context.eatAttribute(attIdx);
                                state = 9;
                                eatText2(____value);
                                continue;
                            }
                            return;
                        case  18:
                            _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 19, value));
                            return;
                        case  3:
                            attIdx = context.getAttribute("", "relatedTo");
                            if (attIdx >= 0) {
                                final String ____value = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3(____value);
                                continue;
                            }
                            state = 6;
                            continue;
                        // Without a name attribute, text inside Extensions is dropped. With one,
                        // the text goes to the current handler after name is consumed.
                        case  12:
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            return;
                    }
                    // States with no case here, such as 11 or 13, leave the loop without calling
                    // the superclass, so their text is ignored.
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Shared by every AgentRoleImpl. createRawValidator fills it on first use and reuses it
     * afterwards.
     */
    private static Grammar schemaFragment;

}
