/*
 * Converts an entry object to and from XML: it holds a name, value, value type, comment and a list
 * of argument types. On output it writes the argTypes and valueType attributes, then an optional
 * comment element followed by name and value elements, all in one namespace. The inner
 * Unmarshaller reads the same layout in the same order: attributes first, then comment, name and
 * value. It moves through numbered states and writes directly into the enclosing object's fields.
 * The argument-type list is created lazily and shared by the getter, the serializers and the
 * unmarshaller.
 */
package de.elririo.agent.modeller.mas.xml.impl;

import de.elririo.agent.modeller.mas.xml.EntryType;

/**
 * The fields are protected and are assigned directly by the inner Unmarshaller's eatText methods,
 * bypassing the setters. A field with no matching XML stays null.
 */
public class EntryTypeImpl implements EntryType, com.sun.xml.bind.JAXBObject, de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallableObject, de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializable, de.elririo.agent.modeller.mas.xml.impl.runtime.ValidatableObject
{

    protected java.lang.String _Name;
    protected java.lang.String _Value;
    protected java.lang.String _ValueType;
    /**
     * Stays null until _getArgTypes first runs. The serialize methods read the field directly and
     * count a null list as zero items, so serializing never creates it.
     */
    protected com.sun.xml.bind.util.ListImpl _ArgTypes;
    protected java.lang.String _Comment;
    public final static java.lang.Class version = de.elririo.agent.modeller.mas.xml.impl.JAXBVersion.class;
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return de.elririo.agent.modeller.mas.xml.EntryType.class;
    }
    
    public java.lang.String getName() {
        return _Name;
    }
    
    public void setName(java.lang.String value) {
        _Name = value;
    }
    
    public java.lang.String getValue() {
        return _Value;
    }
    
    public void setValue(java.lang.String value) {
        _Value = value;
    }
    
    public java.lang.String getValueType() {
        return _ValueType;
    }
    
    public void setValueType(java.lang.String value) {
        _ValueType = value;
    }
    
    /**
     * Creates the list on first use, so a list read from XML and one filled through getArgTypes
     * are the same object.
     */
    protected com.sun.xml.bind.util.ListImpl _getArgTypes() {
        if (_ArgTypes == null) {
            _ArgTypes = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _ArgTypes;
    }
    
    /**
     * Returns the field's own list object, not a copy. Items added or removed through it change
     * what serializeAttributes writes.
     */
    public java.util.List getArgTypes() {
        return _getArgTypes();
    }
    
    public java.lang.String getComment() {
        return _Comment;
    }
    
    public void setComment(java.lang.String value) {
        _Comment = value;
    }
    
    /**
     * Each call returns a new handler, but every handler writes into this same instance.
     */
    public de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext context) {
        return new de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl.Unmarshaller(context);
    }
    
    /**
     * Writes the child elements in the order the Unmarshaller accepts them: comment, then name,
     * then value. Reordering these blocks would produce XML that this class's own reader rejects
     * at the name or value step.
     */
    public void serializeBody(de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx2 = 0;
        final int len2 = (_ArgTypes == null)?0 :_ArgTypes.size();
        // The comment element is optional and is written only when a comment is set. Name and
        // value below are written whether or not they are null.
        if (_Comment!= null) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "comment");
            context.endNamespaceDecls();
            context.endAttributes();
            // Any failure while writing the text goes to Util.handlePrintConversionException
            // together with this object and the serializer, instead of being thrown from here.
            try {
                context.text(((java.lang.String) _Comment), "Comment");
            } catch (java.lang.Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("http://tempuri.org/XMLSchema.xsd", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _Name), "Name");
        } catch (java.lang.Exception e) {
            de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://tempuri.org/XMLSchema.xsd", "value");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _Value), "Value");
        } catch (java.lang.Exception e) {
            de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }
    
    /**
     * Writes the attributes in the same order the Unmarshaller reads them, argTypes before
     * valueType.
     */
    public void serializeAttributes(de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx2 = 0;
        final int len2 = (_ArgTypes == null)?0 :_ArgTypes.size();
        // The argTypes attribute is started and ended even when the list is null or empty.
        context.startAttribute("", "argTypes");
        // Each item becomes one text call inside the same attribute. For a list of "int" and
        // "String", idx2 goes 0→1→2 and two text calls are made before endAttribute.
        while (idx2!= len2) {
            try {
                context.text(((java.lang.String)_ArgTypes.get(idx2++)), "ArgTypes");
            } catch (java.lang.Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        context.endAttribute();
        // Unlike argTypes, valueType is left out completely when it is null.
        if (_ValueType!= null) {
            context.startAttribute("", "valueType");
            try {
                context.text(((java.lang.String) _ValueType), "ValueType");
            } catch (java.lang.Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }
    
    public void serializeURIs(de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx2 = 0;
        final int len2 = (_ArgTypes == null)?0 :_ArgTypes.size();
        while (idx2!= len2) {
            try {
                idx2++;
            } catch (java.lang.Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
    }
    
    public java.lang.Class getPrimaryInterface() {
        return (de.elririo.agent.modeller.mas.xml.EntryType.class);
    }
    
    /**
     * Builds the grammar once, keeps it in the static field shared by all instances, and wraps it
     * in a new REDocumentDeclaration on every call.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * A state machine driven by SAX-style events. The states are: 0 argTypes pending; 1 inside
     * argTypes; 2 valueType pending; 3/4 inside valueType; 5 optional comment; 6/7 inside comment;
     * 8 name expected; 9/10 inside name; 11 value expected; 12/13 inside value; 14 finished.
     */
    public class Unmarshaller
        extends de.elririo.agent.modeller.mas.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "-L-------------");
        }
        
        /**
         * Runs the normal setup and then overrides the state, so a handler can resume partway
         * through the sequence.
         */
        protected Unmarshaller(de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        /**
         * Returns the enclosing instance that the eatText methods fill.
         */
        public java.lang.Object owner() {
            return (de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl.this);
        }
        
        /**
         * The loop lets a state that skips an optional part set the next state and continue, so
         * the same start tag is checked again there. Only a match or a fallback to the superclass
         * returns.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int idx;
            while (true) {
                switch (state) {
                    case (5):
                        // The names are compared with ==, which matches only when the incoming
                        // strings are the same instances as these literals, as interned strings
                        // are.
                        if ((("comment" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 6;
                            return ;
                        }
                        // No comment element appears here, so it is skipped and the same tag is
                        // tested as the required name element.
                        state = 8;
                        continue;
                    case (8):
                        if ((("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 9;
                            return ;
                        }
                        // Leaving the switch passes any element that does not match the expected
                        // name or value to the superclass handler.
                        break;
                    case (0):
                        // The start tag still carries an unread argTypes attribute. It is
                        // consumed, and the same event is then re-sent to whichever handler the
                        // context now reports as current.
                        idx = context.getAttribute("", "argTypes");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 2;
                        continue;
                    case (2):
                        // Reads valueType in one step from the pending attributes instead of
                        // through enterAttribute, handleText and leaveAttribute events.
                        idx = context.getAttribute("", "valueType");
                        if (idx >= 0) {
                            java.lang.String v = context.eatAttribute(idx);
                            // The state moves to 5 before the value is stored, and the loop
                            // continues, so the same start tag is then checked against comment and
                            // name.
                            state = 5;
                            eatText1(v);
                            continue;
                        }
                        state = 5;
                        continue;
                    // Every part has been read, so the event belongs to the enclosing element and
                    // is handed back to the parent handler.
                    case (14):
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case (11):
                        if ((("value" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 12;
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }
        
        /**
         * Stores the valueType attribute's text. Any exception is passed to
         * handleParseConversionException instead of escaping the event handler.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl.this._ValueType = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Closing tags are accepted only in states 7, 10 and 13, each for its own element. The
         * other cases resolve pending attributes or skip the missing comment before checking
         * again.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int idx;
            while (true) {
                switch (state) {
                    case (13):
                        if ((("value" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            // Pairs with the pushAttributes call made when the value element
                            // opened, keeping the context's attribute stack balanced.
                            context.popAttributes();
                            state = 14;
                            return ;
                        }
                        break;
                    // An end tag in state 5 means no comment was present, so it is checked again
                    // in state 8, where it reaches the superclass.
                    case (5):
                        state = 8;
                        continue;
                    case (0):
                        idx = context.getAttribute("", "argTypes");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 2;
                        continue;
                    case (14):
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case (7):
                        if ((("comment" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                    case (10):
                        if ((("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 11;
                            return ;
                        }
                        break;
                    case (2):
                        idx = context.getAttribute("", "valueType");
                        if (idx >= 0) {
                            java.lang.String v = context.eatAttribute(idx);
                            state = 5;
                            eatText1(v);
                            continue;
                        }
                        state = 5;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Accepts argTypes only in state 0 and valueType only in state 2. Otherwise the state
         * moves forward past the optional attribute and the same attribute is checked again.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case (5):
                        state = 8;
                        continue;
                    case (0):
                        if ((("argTypes" == ___local)&&("" == ___uri))) {
                            state = 1;
                            return ;
                        }
                        state = 2;
                        continue;
                    case (2):
                        if ((("valueType" == ___local)&&("" == ___uri))) {
                            state = 3;
                            return ;
                        }
                        state = 5;
                        continue;
                    case (14):
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                // States not handled above, including those reached by skipping forward, pass the
                // attribute to the superclass.
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }
        
        /**
         * Closing argTypes moves to 2 and closing valueType moves to 5, which hands control to the
         * element part of the sequence.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int idx;
            while (true) {
                switch (state) {
                    case (5):
                        state = 8;
                        continue;
                    case (2):
                        idx = context.getAttribute("", "valueType");
                        if (idx >= 0) {
                            java.lang.String v = context.eatAttribute(idx);
                            state = 5;
                            eatText1(v);
                            continue;
                        }
                        state = 5;
                        continue;
                    // The argTypes attribute ends here. States 1 through 4 are left only by these
                    // name checks, so a mismatched name goes to the superclass.
                    case (1):
                        if ((("argTypes" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        break;
                    case (14):
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case (0):
                        idx = context.getAttribute("", "argTypes");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 2;
                        continue;
                    case (4):
                        if ((("valueType" == ___local)&&("" == ___uri))) {
                            state = 5;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Routes character data to the field for the current state: state 3 to valueType, 6 to
         * comment, 9 to name, 1 to argTypes and 12 to value. States 2 and 5 first advance past the
         * optional parts.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int idx;
                while (true) {
                    switch (state) {
                        case (5):
                            state = 8;
                            continue;
                        case (3):
                            state = 4;
                            eatText1(value);
                            return ;
                        case (2):
                            idx = context.getAttribute("", "valueType");
                            if (idx >= 0) {
                                java.lang.String v = context.eatAttribute(idx);
                                state = 5;
                                eatText1(v);
                                continue;
                            }
                            state = 5;
                            continue;
                        case (14):
                            revertToParentFromText(value);
                            return ;
                        case (6):
                            state = 7;
                            eatText2(value);
                            return ;
                        case (9):
                            state = 10;
                            eatText3(value);
                            return ;
                        // The state stays at 1, so every text event inside the argTypes attribute
                        // adds one more list item.
                        case (1):
                            state = 1;
                            eatText4(value);
                            return ;
                        case (12):
                            state = 13;
                            eatText5(value);
                            return ;
                        // As in the element handlers, an unread argTypes attribute is consumed and
                        // the text is re-sent to the handler the context now reports as current.
                        case (0):
                            idx = context.getAttribute("", "argTypes");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 2;
                            continue;
                    }
                    // Text in any state not listed, such as a second chunk after a value is
                    // stored, falls through here and is ignored.
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Stores the comment element's text. It is reached only from state 6, so it runs only when
         * a comment element is present.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl.this._Comment = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Stores the name element's text. It runs once per name element, because state 10 ignores
         * further text.
         */
        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl.this._Name = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Goes through _getArgTypes, so the list is created on the first item read and every later
         * item is appended to that same list.
         */
        private void eatText4(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl.this._getArgTypes().add(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Stores the value element's text. After this the handler reaches state 14, where the next
         * event is handed back to the parent.
         */
        private void eatText5(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                de.elririo.agent.modeller.mas.xml.impl.EntryTypeImpl.this._Value = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
}
