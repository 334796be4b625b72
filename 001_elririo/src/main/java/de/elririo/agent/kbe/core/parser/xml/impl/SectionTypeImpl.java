/*
 * Holds one section of a parsed XML document (a required name, an optional type, nested sections
 * and entries) and converts it in both directions between XML and objects. Reading is done by the
 * inner Unmarshaller, a state machine driven by SAX-style events. It fills _Name, _Type and the
 * two lists, and hands each nested Section or entry to a spawned child object. Writing runs in
 * three passes called by an XMLSerializer: serializeURIs, then serializeAttributes for name and
 * type, then serializeBody, which emits all Section children before all entry children, the same
 * order the reader accepts. createRawValidator supplies a validator built from one grammar shared
 * by every instance.
 */
package de.elririo.agent.kbe.core.parser.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.kbe.core.parser.xml.SectionType;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SectionTypeImpl implements SectionType, JAXBObject,
        UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Value of the name attribute. The unmarshaller sets it from states 0 and 1, and
     * serializeAttributes writes it unconditionally.
     */
    protected String _Name;

    /**
     * Nested sections in document order. The list stays null until first requested, and every
     * reader in this class treats null as an empty list.
     */
    protected ListImpl _Section;

    /**
     * Entries of this section, which hold EntryTypeImpl children while unmarshalling. Like
     * _Section, it stays null until first requested.
     */
    protected ListImpl _Entry;

    /**
     * Value of the optional type attribute. Null means the attribute is absent, and
     * serializeAttributes then leaves it out.
     */
    protected String _Type;

    public static final Class version = de.elririo.agent.kbe.core.parser.xml.impl.JAXBVersion.class;

    /**
     * Grammar built on the first createRawValidator call and reused by every instance afterwards.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SectionType.class;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Creates the backing list on the first call and returns that same list from then on, so
     * additions made through getSection and by the unmarshaller all land in one place.
     */
    protected ListImpl _getSection() {
        if (_Section == null) {
            _Section = new ListImpl(new ArrayList());
        }
        return _Section;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes become part of what
     * serializeBody writes.
     */
    public List getSection() {
        return _getSection();
    }

    /**
     * Same lazy creation as _getSection, applied to the entries.
     */
    protected ListImpl _getEntry() {
        if (_Entry == null) {
            _Entry = new ListImpl(new ArrayList());
        }
        return _Entry;
    }

    public List getEntry() {
        return _getEntry();
    }

    public String getType() {
        return _Type;
    }

    public void setType(String value) {
        _Type = value;
    }

    /**
     * Each call returns a fresh state machine whose events all write into this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(
            UnmarshallingContext context) {
        return new SectionTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context) throws SAXException {
        {
            // A null list counts as size zero, so serializing never forces the lists to be
            // created.
            int len1 = ((_Section == null) ? 0 : _Section.size())
                    , len2 = ((_Entry == null) ? 0 : _Entry.size());
            int idx1 = 0, idx2 = 0;
            while (idx1 != len1) {
                context.startElement(
                        "http://tempuri.org/XMLSchema.xsd", "Section");
                {
                    // Copies idx1 so this pass reads the same child that the attribute and body
                    // passes read below.
                    int idx_0 = idx1;
                    context.childAsURIs(((JAXBObject) _Section.get(idx_0++)),
                            "Section");
                }
                context.endNamespaceDecls();
                {
                    int idx_1 = idx1;
                    context.childAsAttributes(
                            ((JAXBObject) _Section.get(idx_1++)), "Section");
                }
                context.endAttributes();
                // The post-increment moves to the next section only after this one's start tag,
                // namespaces and attributes are complete.
                context.childAsBody(((JAXBObject) _Section.get(idx1++)),
                        "Section");
                context.endElement();
            }
            // Entries are written only after the last section, which matches the reader: it
            // accepts no Section once the first entry has been seen.
            while (idx2 != len2) {
                context.startElement(
                        "http://tempuri.org/XMLSchema.xsd", "entry");
                {
                    int idx_3 = idx2;
                    context.childAsURIs(((JAXBObject) _Entry.get(idx_3++)),
                            "Entry");
                }
                context.endNamespaceDecls();
                {
                    int idx_4 = idx2;
                    context.childAsAttributes(((JAXBObject) _Entry.get(idx_4++)),
                            "Entry");
                }
                context.endAttributes();
                // As with sections, only this call advances idx2; the two earlier passes use
                // copies of it.
                context.childAsBody(((JAXBObject) _Entry.get(idx2++)),
                        "Entry");
                context.endElement();
            }
        }
    }

    /**
     * Writes the name attribute every time and the type attribute only when _Type is set. A
     * failure converting either value is caught here and handed to
     * Util.handlePrintConversionException together with this object and the serializer.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        {
            int len1 = ((_Section == null) ? 0 : _Section.size())
                    , len2 = ((_Entry == null) ? 0 : _Entry.size());
            int idx1 = 0, idx2 = 0;
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            // An unset type produces no attribute at all, not an empty one.
            if (_Type != null) {
                context.startAttribute("", "type");
                try {
                    context.text(_Type, "Type");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            while (idx1 != len1) {
                idx1 += 1;
            }
            while (idx2 != len2) {
                idx2 += 1;
            }
        }
    }

    /**
     * Contributes no namespace declarations: nothing is passed to the serializer here.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        {
            int len1 = ((_Section == null) ? 0 : _Section.size())
                    , len2 = ((_Entry == null) ? 0 : _Entry.size());
            int idx1 = 0, idx2 = 0;
            while (idx1 != len1) {
                idx1 += 1;
            }
            while (idx2 != len2) {
                idx2 += 1;
            }
        }
    }

    /**
     * Reports SectionType as the interface this object stands for.
     */
    public Class getPrimaryInterface() {
        return SectionType.class;
    }

    /**
     * Each call wraps the cached grammar in a new REDocumentDeclaration, so callers share the
     * grammar but not the validator object.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call, and later calls reuse the static
        // field.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer
                    .deserialize(
                            "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // SAX-driven state machine: name/type attributes first, then Section children, then entry children.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Used by createUnmarshaller. The two-argument constructor below also sets the starting
         * state.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller resume the machine at a chosen state instead of the start. For example,
         * state 6 would skip the attribute steps and begin with the child elements.
         */
        protected Unmarshaller(UnmarshallingContext context,
                int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing SectionTypeImpl, not this handler.
         */
        public Object owner() {
            return SectionTypeImpl.this;
        }

        /**
         * Dispatches each start tag on the current state. A case that changes state and uses
         * continue re-examines the same element in the new state, return means the element was
         * handled, and break passes it to the superclass. Example: an entry arriving in state 6
         * moves to 9, does not match Section there, and is pushed with state 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname,
                Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        {
                            // The name attribute is required. Without it the element cannot leave
                            // state 0 and is passed to the superclass instead.
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(
                                        attIdx);
                                // The state becomes 3 before the value is stored, and continue
                                // then looks for the optional type attribute on the same element.
                                state = 3;
                                eatText2($value);
                                continue;
                            }
                            break;
                        }
                    case 3:
                        {
                            // Both branches end in state 6, but _Type is set only when the
                            // attribute exists.
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(
                                        attIdx);
                                state = 6;
                                eatText1($value);
                            } else {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        {
                            // A Section start tag has its attributes pushed and then waits in
                            // state 7 for its name attribute. Any other element moves on to state
                            // 9, where entries are also allowed.
                            if (("Section" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return;
                            }
                            state = 9;
                            continue;
                        }
                    case 7:
                        {
                            // The nested SectionTypeImpl is created in enterAttribute state 7.
                            // Once the name attribute is consumed, this start tag is forwarded to
                            // whichever handler is now current.
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local,
                                        ___qname, __atts);
                                return;
                            }
                            break;
                        }
                    case 9:
                        {
                            // State 9 still accepts more Section elements, so any number of
                            // sections may come before the first entry.
                            if (("Section" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return;
                            }
                            if (("entry" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 10;
                                return;
                            }
                            // The element is neither Section nor entry, so it moves to 12, which
                            // either accepts an entry or returns control to the parent.
                            state = 12;
                            continue;
                        }
                    case 10:
                        {
                            // An entry's content is delegated to a new EntryTypeImpl, created by
                            // whichever of argTypes, valueType, a comment child or a name child
                            // arrives first. That child hands control back in state 11.
                            attIdx = context.getAttribute("", "argTypes");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local,
                                        ___qname, __atts);
                                return;
                            }
                            attIdx = context.getAttribute("", "valueType");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local,
                                        ___qname, __atts);
                                return;
                            }
                            if (("comment" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                // The spawned child is added to the entries list immediately and
                                // receives this start tag itself.
                                _getEntry().add((EntryTypeImpl) spawnChildFromEnterElement(
                                        EntryTypeImpl.class, 11, ___uri, ___local, ___qname,
                                        __atts));
                                return;
                            }
                            if (("name" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                _getEntry().add((EntryTypeImpl) spawnChildFromEnterElement(
                                        EntryTypeImpl.class, 11, ___uri, ___local, ___qname,
                                        __atts));
                                return;
                            }
                            break;
                        }
                    case 12:
                        {
                            // Once in state 12 only entries are accepted. A Section here no longer
                            // matches and goes to the parent like any other element.
                            if (("entry" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 10;
                                return;
                            }
                            // Any other element ends this section, and the event is passed up to
                            // the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname,
                                    __atts);
                            return;
                        }
                }
                // Reached only through break, meaning the current state has no transition for this
                // element.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores the type text exactly as received, with no conversion.
         */
        private void eatText1(final String value)
                throws SAXException {
            try {
                _Type = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the name text exactly as received, with no conversion.
         */
        private void eatText2(final String value)
                throws SAXException {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * For an end tag, states 6 and 9 fall through to 12 because their children are optional,
         * and 12 returns control to the parent. So a section with no children moves 0, 3, 6, 9, 12
         * on its own end tag, picking up name and type on the way, and then hands that tag to the
         * parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        {
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(
                                        attIdx);
                                state = 3;
                                eatText2($value);
                                continue;
                            }
                            break;
                        }
                    case 3:
                        {
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(
                                        attIdx);
                                state = 6;
                                eatText1($value);
                            } else {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        {
                            state = 9;
                            continue;
                        }
                    case 7:
                        {
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local,
                                        ___qname);
                                return;
                            }
                            break;
                        }
                    case 8:
                        {
                            // End of a Section child: the attributes pushed at its start are
                            // popped, and more Section or entry elements may follow.
                            if (("Section" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return;
                            }
                            break;
                        }
                    case 9:
                        {
                            state = 12;
                            continue;
                        }
                    case 10:
                        {
                            attIdx = context.getAttribute("", "argTypes");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local,
                                        ___qname);
                                return;
                            }
                            attIdx = context.getAttribute("", "valueType");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local,
                                        ___qname);
                                return;
                            }
                            break;
                        }
                    case 11:
                        {
                            // End of an entry: its attributes are popped and the state moves to
                            // 12, where another entry or the parent's end tag may follow.
                            if (("entry" == ___local) && ("http://tempuri.org/XMLSchema.xsd"
                                    == ___uri)) {
                                context.popAttributes();
                                state = 12;
                                return;
                            }
                            break;
                        }
                    case 12:
                        {
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        }
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * States 0 and 3 only record which attribute is open (1 for name, 4 for type), because the
         * value itself arrives through handleText. In state 3, an attribute other than type moves
         * on through 6, 9 and 12 to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 0:
                        {
                            if (("name" == ___local) && ("" == ___uri)) {
                                state = 1;
                                return;
                            }
                            break;
                        }
                    case 3:
                        {
                            if (("type" == ___local) && ("" == ___uri)) {
                                state = 4;
                                return;
                            } else {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        {
                            state = 9;
                            continue;
                        }
                    case 7:
                        {
                            if (("name" == ___local) && ("" == ___uri)) {
                                // A name attribute in state 7 belongs to the nested Section, so a
                                // new SectionTypeImpl is spawned for it. That child returns
                                // control in state 8, where this handler waits for the Section end
                                // tag.
                                _getSection().add((SectionTypeImpl) spawnChildFromEnterAttribute(
                                        SectionTypeImpl.class, 8, ___uri, ___local, ___qname));
                                return;
                            }
                            break;
                        }
                    case 9:
                        {
                            state = 12;
                            continue;
                        }
                    case 10:
                        {
                            // Either of these attributes on an entry starts its EntryTypeImpl,
                            // which resumes this handler at state 11.
                            if (("argTypes" == ___local) && ("" == ___uri)) {
                                _getEntry().add((EntryTypeImpl) spawnChildFromEnterAttribute(
                                        EntryTypeImpl.class, 11, ___uri, ___local, ___qname));
                                return;
                            }
                            if (("valueType" == ___local) && ("" == ___uri)) {
                                _getEntry().add((EntryTypeImpl) spawnChildFromEnterAttribute(
                                        EntryTypeImpl.class, 11, ___uri, ___local, ___qname));
                                return;
                            }
                            break;
                        }
                    case 12:
                        {
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                        }
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Closes the attribute opened in enterAttribute: state 2 (name done) moves to 3, and state
         * 5 (type done) moves to 6.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        {
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(
                                        attIdx);
                                state = 3;
                                eatText2($value);
                                continue;
                            }
                            break;
                        }
                    case 2:
                        {
                            if (("name" == ___local) && ("" == ___uri)) {
                                state = 3;
                                return;
                            }
                            break;
                        }
                    case 3:
                        {
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(
                                        attIdx);
                                state = 6;
                                eatText1($value);
                            } else {
                                state = 6;
                            }
                            continue;
                        }
                    case 5:
                        {
                            if (("type" == ___local) && ("" == ___uri)) {
                                state = 6;
                                return;
                            }
                            break;
                        }
                    case 6:
                        {
                            state = 9;
                            continue;
                        }
                    case 7:
                        {
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local,
                                        ___qname);
                                return;
                            }
                            break;
                        }
                    case 9:
                        {
                            state = 12;
                            continue;
                        }
                    case 10:
                        {
                            attIdx = context.getAttribute("", "argTypes");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local,
                                        ___qname);
                                return;
                            }
                            attIdx = context.getAttribute("", "valueType");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local,
                                        ___qname);
                                return;
                            }
                            break;
                        }
                    case 12:
                        {
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Routes text by state: in state 1 it becomes the name, in state 4 the type, and in states
         * 7 and 10 it is forwarded after a pending attribute is consumed. Any RuntimeException is
         * reported through handleUnexpectedTextException along with the offending value.
         */
        public void handleText(final String value)
                throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case 0:
                            {
                                attIdx = context.getAttribute("", "name");
                                if (attIdx >= 0) {
                                    final String $value = context.eatAttribute(
                                            attIdx);
                                    state = 3;
                                    eatText2($value);
                                    continue;
                                }
                                return;
                            }
                        // Inside the name attribute: store the text, then wait in state 2 for the
                        // attribute to end.
                        case 1:
                            {
                                state = 2;
                                eatText2(value);
                                return;
                            }
                        case 3:
                            {
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    final String $value = context.eatAttribute(
                                            attIdx);
                                    state = 6;
                                    eatText1($value);
                                } else {
                                    state = 6;
                                }
                                continue;
                            }
                        // Inside the type attribute: store the text, then wait in state 5 for the
                        // attribute to end.
                        case 4:
                            {
                                state = 5;
                                eatText1(value);
                                return;
                            }
                        case 6:
                            {
                                state = 9;
                                continue;
                            }
                        case 7:
                            {
                                attIdx = context.getAttribute("", "name");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                return;
                            }
                        case 9:
                            {
                                state = 12;
                                continue;
                            }
                        case 10:
                            {
                                attIdx = context.getAttribute("", "argTypes");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                attIdx = context.getAttribute("", "valueType");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                return;
                            }
                        case 12:
                            {
                                revertToParentFromText(value);
                                return;
                            }
                    }
                    // Text with no transition in the current state is dropped here, without
                    // reaching the superclass.
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
