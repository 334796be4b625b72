/*
 * Holds a diagram section's name, entry class and editor class as three strings, and converts it
 * to and from XML. serializeBody writes the three values as child elements in the fixed order
 * name, entryClass, editorClass. The inner Unmarshaller reads them back with a state machine whose
 * states 0 to 9 walk that same order, storing each text value in the enclosing object's fields as
 * it arrives. Validation builds a document declaration from a schema grammar that is cached in a
 * static field and shared by all instances.
 */
package de.elririo.agent.modeller.configuration.xml.impl;

/**
 * Implementation of <CODE>de.elririo.agent.modeller.configuration.xml.DiagramSectionType</CODE>.
 */
@SuppressWarnings("all")
public class DiagramSectionTypeImpl implements de.elririo.agent.modeller.configuration.xml.DiagramSectionType, com.sun.xml.bind.JAXBObject, de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallableObject, de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializable, de.elririo.agent.modeller.configuration.xml.impl.runtime.ValidatableObject {

    /**
     * The three values written by serializeBody and filled in by the Unmarshaller; each stays null
     * until its setter or parsing sets it.
     */
    protected java.lang.String _Name;
    protected java.lang.String _EditorClass;
    protected java.lang.String _EntryClass;

    /**
     * Links this class to JAXBVersion through a class reference rather than copying its version
     * string.
     */
    public static final java.lang.Class version = de.elririo.agent.modeller.configuration.xml.impl.JAXBVersion.class;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return de.elririo.agent.modeller.configuration.xml.DiagramSectionType.class;
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public java.lang.String getEditorClass() {
        return _EditorClass;
    }

    public void setEditorClass(java.lang.String value) {
        _EditorClass = value;
    }

    public java.lang.String getEntryClass() {
        return _EntryClass;
    }

    public void setEntryClass(java.lang.String value) {
        _EntryClass = value;
    }

    /**
     * Each call returns a new handler bound to this object, so parsed values land in this
     * instance, not in a fresh one.
     */
    public de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context) {
        return new DiagramSectionTypeImpl.Unmarshaller(context);
    }

    /**
     * The element order here must match the order the Unmarshaller's states expect, or output
     * written here could not be read back by it.
     */
    public void serializeBody(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        context.startElement("http://tempuri.org/XMLSchema.xsd", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        // A conversion failure is passed to Util.handlePrintConversionException along with this
        // object and the serializer, instead of propagating straight out of this method.
        try {
            context.text(((java.lang.String) _Name), "Name");
        } catch (java.lang.Exception e) {
            de.elririo.agent.modeller.configuration.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://tempuri.org/XMLSchema.xsd", "entryClass");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _EntryClass), "EntryClass");
        } catch (java.lang.Exception e) {
            de.elririo.agent.modeller.configuration.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://tempuri.org/XMLSchema.xsd", "editorClass");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _EditorClass), "EditorClass");
        } catch (java.lang.Exception e) {
            de.elririo.agent.modeller.configuration.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * This type emits no attributes or namespace URIs of its own, so this method and serializeURIs
     * do nothing.
     */
    public void serializeAttributes(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeURIs(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    /**
     * Returns the DiagramSectionType interface, the same class that PRIMARY_INTERFACE_CLASS
     * returns.
     */
    public java.lang.Class getPrimaryInterface() {
        return ((java.lang.Class) de.elririo.agent.modeller.configuration.xml.DiagramSectionType.class);
    }

    /**
     * The grammar is built on the first createRawValidator call and reused by every later call,
     * across all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Each call wraps the cached grammar in a new REDocumentDeclaration, so validators are not
     * shared even though the grammar is.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * This is an inner class, so each handler writes straight into the DiagramSectionTypeImpl that
     * created it. In the states, 0 expects name, 1 its text and 2 its end tag. States 3 to 5 do
     * the same for entryClass, and 6 to 8 for editorClass. State 9 means all three have been read
     * and events go back to the parent handler.
     */
    public class Unmarshaller
            extends de.elririo.agent.modeller.configuration.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a handler resume at a given state; the delegated constructor runs first, and then
         * state is overwritten.
         */
        protected Unmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing object, which is the one the parsed values are written into.
         */
        public java.lang.Object owner() {
            return (DiagramSectionTypeImpl.this);
        }

        /**
         * A start tag is accepted only when it is the element the current state waits for, and its
         * attributes are pushed so that the matching leaveElement can pop them. For example, in
         * state 0 a name element moves the state to 1, but in state 3 a name element falls through
         * to the superclass.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            switch (state) {
                case (3):
                    if (((___local == "entryClass") && (___uri == "http://tempuri.org/XMLSchema.xsd"))) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    break;
                case (0):
                    if (((___local == "name") && (___uri == "http://tempuri.org/XMLSchema.xsd"))) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                case (6):
                    if (((___local == "editorClass") && (___uri == "http://tempuri.org/XMLSchema.xsd"))) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    break;
                // All three elements are done, so any further start tag belongs to the parent and
                // is handed back to it.
                case (9):
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
            }
            // Reached whenever the element does not match the one expected in the current state.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * End tags mirror enterElement: each pops the attributes pushed at the matching start and
         * moves to the next element's start state, 2 to 3, 5 to 6 and 8 to 9.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            switch (state) {
                case (5):
                    if (((___local == "entryClass") && (___uri == "http://tempuri.org/XMLSchema.xsd"))) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case (8):
                    if (((___local == "editorClass") && (___uri == "http://tempuri.org/XMLSchema.xsd"))) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case (2):
                    if (((___local == "name") && (___uri == "http://tempuri.org/XMLSchema.xsd"))) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case (9):
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This type has no attributes, so attribute events are handled here only in state 9, where
         * they go back to the parent; in other states the superclass gets them.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            switch (state) {
                case (9):
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            switch (state) {
                case (9):
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is consumed only in states 1, 4 and 7, right after the matching start tag. In any
         * other state except 9 it falls out of the switch and is ignored.
         */
        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                switch (state) {
                    case (1):
                        // The state advances before the value is stored, so a failure while
                        // storing still leaves the machine waiting for the end tag. For example,
                        // state 1 with text "Main" becomes state 2 with _Name set to "Main", and
                        // leaving name then gives state 3.
                        state = 2;
                        eatText2(value);
                        return;
                    case (4):
                        state = 5;
                        eatText3(value);
                        return;
                    case (7):
                        state = 8;
                        eatText1(value);
                        return;
                    case (9):
                        revertToParentFromText(value);
                        return;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores editorClass text, reached from state 7. The numbers in eatText1 to 3 do not
         * follow document order: eatText2 stores name and eatText3 stores entryClass.
         */
        private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                DiagramSectionTypeImpl.this._EditorClass = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name text, reached from state 1.
         */
        private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                DiagramSectionTypeImpl.this._Name = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores entryClass text, reached from state 4.
         */
        private void eatText3(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                DiagramSectionTypeImpl.this._EntryClass = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
