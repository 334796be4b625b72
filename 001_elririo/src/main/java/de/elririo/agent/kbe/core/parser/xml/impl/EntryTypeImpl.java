/*
 * Holds one entry with a name, a value, an optional value type, an optional comment and a list of
 * argument types, and converts it to and from XML. Serialization writes argTypes and valueType as
 * unqualified attributes, then the comment (only when set), name and value elements in the tempuri
 * namespace. The inner Unmarshaller is a numbered state machine fed SAX-style events by an
 * UnmarshallingContext, and it stores text into the enclosing object's fields through its eat
 * methods. Validation wraps a grammar that is deserialized once and shared by all instances.
 */
package de.elririo.agent.kbe.core.parser.xml.impl;

import de.elririo.agent.kbe.core.parser.xml.EntryType;

public class EntryTypeImpl implements EntryType, com.sun.xml.bind.JAXBObject, de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallableObject, de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializable, de.elririo.agent.kbe.core.parser.xml.impl.runtime.ValidatableObject {

    /**
     * Serialized as the name element on every call, with no null guard, unlike comment.
     */
    protected String name;
    protected String value;
    protected String valueType;
    /**
     * Stays null until first needed; serialization treats null as an empty list, so the two cases
     * produce the same output.
     */
    protected com.sun.xml.bind.util.ListImpl argTypes;

    /**
     * Optional; when null the comment element is left out of the output entirely.
     */
    protected String comment;
    /**
     * Refers to JAXBVersion, so loading this class also requires that class to be present.
     */
    public final static java.lang.Class version = (de.elririo.agent.kbe.core.parser.xml.impl.JAXBVersion.class);

    /**
     * Static, so one grammar is shared by every instance; it is filled on the first
     * createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return EntryType.class;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String value) {
        this.valueType = value;
    }

    /**
     * Wraps a fresh ArrayList on first use; the same list is then returned to callers and to the
     * unmarshaller, so they all modify one list.
     */
    protected com.sun.xml.bind.util.ListImpl getOrCreateArgTypes() {
        if (argTypes == null) {
            argTypes = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return argTypes;
    }

    /**
     * Returns the live list, so changes made through it appear in later serialization; calling it
     * also forces creation, leaving argTypes non-null even when empty.
     */
    public java.util.List getArgTypes() {
        return ((java.util.List)(getOrCreateArgTypes()));
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * The returned handler writes parsed data straight into this instance rather than building a
     * new object.
     */
    public de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext context) {
        return new de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl.Unmarshaller(context);
    }

    /**
     * Emits children in the order comment, name, value, which is the order the unmarshaller's
     * states 5, 8 and 11 expect.
     */
    public void serializeBody(de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((argTypes == null)? 0 :(argTypes.size()));
        // Skipped when null, which matches the unmarshaller letting state 5 fall through to 8 when
        // no comment element arrives.
        if (comment!= null) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "comment");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // A failure to print the text is passed to handlePrintConversionException instead
                // of propagating, and the element is still closed afterwards.
                context.text(comment, "Comment");
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Name and value are written on every call, so the output always contains both elements.
        context.startElement("http://tempuri.org/XMLSchema.xsd", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(name, "Name");
        } catch (java.lang.Exception e) {
            de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://tempuri.org/XMLSchema.xsd", "value");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(value, "Value");
        } catch (java.lang.Exception e) {
            de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * The argTypes attribute is opened even when the list is empty or null, so it is emitted with
     * no text in that case.
     */
    public void serializeAttributes(de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((argTypes == null)? 0 :(argTypes.size()));
        context.startAttribute("", "argTypes");
        while (idx!= len) {
            try {
                // The increment sits inside the argument, so the loop still advances when the cast
                // or the write throws. For the list ["int", "String"] this makes two text calls
                // inside the single argTypes attribute, and joining them is left to XMLSerializer.
                context.text(((String) argTypes.get(idx++)), "ArgTypes");
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        context.endAttribute();
        // Left out of the output when null.
        if (valueType!= null) {
            context.startAttribute("", "valueType");
            try {
                context.text(valueType, "ValueType");
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Declares no namespace URIs; it only counts through the argTypes entries, because the
     * attributes written here are unqualified.
     */
    public void serializeURIs(de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((argTypes == null)? 0 :(argTypes.size()));
        while (idx!= len) {
            try {
                idx++;
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    /**
     * Reports the public interface type that this implementation stands for.
     */
    public java.lang.Class getPrimaryInterface() {
        return(EntryType.class);
    }

    /**
     * Each call returns a new declaration object, but all of them wrap the same cached static
     * grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Non-static inner class, so it writes directly into the enclosing EntryTypeImpl. States: 0
     * expects the argTypes attribute, 1 is inside it, 2 expects valueType, 3 and 4 are inside it,
     * 5 allows an optional comment, 6 and 7 are inside it, 8 expects name, 9 and 10 are inside it,
     * 11 expects value, 12 and 13 are inside it, and 14 means the entry is complete.
     */
    public class Unmarshaller
        extends de.elririo.agent.kbe.core.parser.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "-L-------------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of starting at 0.
         */
        protected Unmarshaller(de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return EntryTypeImpl.this;
        }

        /**
         * The loop re-dispatches after each state change until an element matches or no rule
         * applies. For example, with no attributes and no comment, a name element moves 0→2→5→8,
         * is matched, and sets state 9.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0:
                        // When argTypes is present it is consumed first, and the same element
                        // event is then reissued to the context's current handler so it is matched
                        // again after the attribute.
                        attIdx = context.getAttribute("", "argTypes");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 2;
                        continue outer;
                    case  2:
                        attIdx = context.getAttribute("", "valueType");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            // The state is advanced before conversion, so a conversion error still
                            // leaves the machine past the attribute.
                            state = 5;
                            eatValueType(v);
                            continue outer;
                        }
                        state = 5;
                        continue outer;
                    case  5:
                        // == compares references, so a match requires the context to pass the very
                        // same string instances as these literals, for example interned strings.
                        if ((("comment" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            // Saves the element's attributes for its nested events; leaveElement
                            // pops them at the matching close tag.
                            context.pushAttributes(__atts, true);
                            state = 6;
                            return ;
                        }
                        state = 8;
                        continue outer;
                    case  8:
                        if ((("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 9;
                            return ;
                        }
                        // Name and value cannot be skipped, so any other element in states 8 and
                        // 11 goes to the base handler.
                        break;
                    case  11:
                        if ((("value" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 12;
                            return ;
                        }
                        break;
                    case  14:
                        // The entry is finished, so any further element belongs to the parent
                        // handler and is given back to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatValueType(String v)
            throws org.xml.sax.SAXException
        {
            try {
                valueType = ((String) v);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Mirrors enterElement: states 7, 10 and 13 close the comment, name and value elements,
         * and a close tag that arrives in any other unlisted state goes to the base handler.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("", "argTypes");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 2;
                        continue outer;
                    case  2:
                        attIdx = context.getAttribute("", "valueType");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 5;
                            eatValueType(v);
                            continue outer;
                        }
                        state = 5;
                        continue outer;
                    case  5:
                        // A close tag reaching state 5 means no comment appeared, so the machine
                        // moves on to expect name.
                        state = 8;
                        continue outer;
                    case  7:
                        if ((("comment" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                    case  10:
                        if ((("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 11;
                            return ;
                        }
                        break;
                    case  13:
                        if ((("value" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 14;
                            return ;
                        }
                        break;
                    case  14:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Only argTypes in state 0 and valueType in state 2 open attribute states; any other
         * attribute makes the machine skip ahead past the optional attribute stages.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0:
                        if ((("argTypes" == ___local)&&("" == ___uri))) {
                            state = 1;
                            return ;
                        }
                        state = 2;
                        continue outer;
                    case  2:
                        if ((("valueType" == ___local)&&("" == ___uri))) {
                            state = 3;
                            return ;
                        }
                        state = 5;
                        continue outer;
                    case  5:
                        state = 8;
                        continue outer;
                    case  14:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Closes the attribute states: 1 returns to 2 after argTypes, and 4 moves to 5 after
         * valueType.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("", "argTypes");
                        if (attIdx>= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 2;
                        continue outer;
                    case  1:
                        if ((("argTypes" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        break;
                    case  2:
                        attIdx = context.getAttribute("", "valueType");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 5;
                            eatValueType(v);
                            continue outer;
                        }
                        state = 5;
                        continue outer;
                    case  4:
                        if ((("valueType" == ___local)&&("" == ___uri))) {
                            state = 5;
                            return ;
                        }
                        break;
                    case  5:
                        state = 8;
                        continue outer;
                    case  14:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            try {
                while (true) {
                    switch (state) {
                        case  0:
                            attIdx = context.getAttribute("", "argTypes");
                            if (attIdx>= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 2;
                            continue;
                        case  1:
                            // Stays in state 1 so that every text event appends one entry: the
                            // events "int" and "long" give argTypes ["int", "long"].
                            state = 1;
                            eatArgType(value);
                            return ;
                        case  2:
                            attIdx = context.getAttribute("", "valueType");
                            if (attIdx>= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 5;
                                eatValueType(v);
                                continue;
                            }
                            state = 5;
                            continue;
                        case  3:
                            // Moves to 4 so that only leaveAttribute for valueType is accepted
                            // next.
                            state = 4;
                            eatValueType(value);
                            return ;
                        case  5:
                            state = 8;
                            continue;
                        case  6:
                            state = 7;
                            eatComment(value);
                            return ;
                        case  9:
                            state = 10;
                            eatName(value);
                            return ;
                        case  12:
                            state = 13;
                            eatValue(value);
                            return ;
                        case  14:
                            revertToParentFromText(value);
                            return ;
                        default:
                            // Text in states with no rule, such as whitespace between child
                            // elements in state 8 or 11, is dropped silently.
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Any RuntimeException from the branches above is reported with the offending text
                // rather than thrown to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatComment(String v)
            throws org.xml.sax.SAXException
        {
            try {
                // A cast from String to String cannot fail; any exception that does occur is
                // routed to handleParseConversionException like the other eat methods.
                comment = ((String) v);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatValue(String v)
            throws org.xml.sax.SAXException
        {
            try {
                // The qualified form makes sure the enclosing object's value field is the one
                // assigned.
                EntryTypeImpl.this.value = ((String) v);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatName(String v)
            throws org.xml.sax.SAXException
        {
            try {
                name = ((String) v);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatArgType(String v)
            throws org.xml.sax.SAXException
        {
            try {
                // Creates the list on the first token, so after parsing argTypes is non-null
                // exactly when at least one token arrived.
                getOrCreateArgTypes().add(((String) v));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
