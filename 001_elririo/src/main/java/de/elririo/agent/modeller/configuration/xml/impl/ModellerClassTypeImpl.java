package de.elririo.agent.modeller.configuration.xml.impl;

public class ModellerClassTypeImpl implements com.sun.xml.bind.JAXBObject, de.elririo.agent.modeller.configuration.xml.ModellerClassType, de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallableObject, de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializable, de.elririo.agent.modeller.configuration.xml.impl.runtime.ValidatableObject
{

    /**
     * Text of the name element, written and read as plain text with no type conversion.
     */
    protected java.lang.String _Name;
    /**
     * During unmarshalling this becomes a ClassifierTypeImpl, created when a classifierName
     * element appears inside classifier.
     */
    protected de.elririo.agent.modeller.configuration.xml.ClassifierType _Classifier;
    /**
     * Stays null until _getSections first runs; the serialize methods count a null list as empty,
     * so writing never creates it.
     */
    protected com.sun.xml.bind.util.ListImpl _Sections;
    public final static java.lang.Class version = (de.elririo.agent.modeller.configuration.xml.impl.JAXBVersion.class);

    /**
     * Shared by all instances: filled on the first createRawValidator call and reused by later
     * calls.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (de.elririo.agent.modeller.configuration.xml.ModellerClassType.class);
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public de.elririo.agent.modeller.configuration.xml.ClassifierType getClassifier() {
        return _Classifier;
    }

    public void setClassifier(de.elririo.agent.modeller.configuration.xml.ClassifierType value) {
        _Classifier = value;
    }

    /**
     * Creates the ListImpl over a new ArrayList on first use, so getSections and the unmarshaller
     * work on the same list object afterwards.
     */
    protected com.sun.xml.bind.util.ListImpl _getSections() {
        if (_Sections == null) {
            _Sections = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Sections;
    }

    /**
     * Returns the field itself, so adding to or removing from the result changes which sections
     * serializeBody writes.
     */
    public java.util.List getSections() {
        return this._getSections();
    }

    /**
     * Each call builds a fresh handler bound to this instance, so the values it parses are stored
     * in this object's fields.
     */
    public de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context) {
        return new de.elririo.agent.modeller.configuration.xml.impl.ModellerClassTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        // The section count is taken once, before anything is written; a null list gives 0, and
        // the loop below is then skipped.
        final int len = (_Sections == null) ? 0 : _Sections.size();
        context.startElement("http://tempuri.org/XMLSchema.xsd", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // A failure while converting the name is passed to Util.handlePrintConversionException
            // instead of leaving this method directly.
            context.text(((java.lang.String) _Name), "Name");
        } catch (java.lang.Exception e) {
            de.elririo.agent.modeller.configuration.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // The classifier adds its namespace URIs before endNamespaceDecls, its attributes before
        // endAttributes and its content last, matching the phases the serializer moves through for
        // each element.
        context.startElement("http://tempuri.org/XMLSchema.xsd", "classifier");
        context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Classifier), "Classifier");
        context.endNamespaceDecls();
        context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Classifier), "Classifier");
        context.endAttributes();
        context.childAsBody(((com.sun.xml.bind.JAXBObject) _Classifier), "Classifier");
        context.endElement();
        // The loop stops when idx equals len; with two sections idx goes 0, 1, 2 and two sections
        // elements are written.
        while (idx != len) {
            // each section is written in three passes; only the last one advances the index
            context.startElement("http://tempuri.org/XMLSchema.xsd", "sections");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Sections.get(idx)), "Sections");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Sections.get(idx)), "Sections");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Sections.get(idx++)), "Sections");
            context.endElement();
        }
    }

    /**
     * Writes nothing to context: the loop only counts idx up to the section count.
     */
    public void serializeAttributes(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        final int len = (_Sections == null) ? 0 : _Sections.size();
        int idx = 0;
        while (idx != len) {
            idx += 1;
        }
    }

    /**
     * Declares no namespaces of its own; like serializeAttributes, it only counts through the
     * sections.
     */
    public void serializeURIs(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        final int len = (_Sections == null) ? 0 : _Sections.size();
        int idx = 0;
        while (idx != len) {
            idx += 1;
        }
    }

    /**
     * Returns the same class object as PRIMARY_INTERFACE_CLASS.
     */
    public java.lang.Class getPrimaryInterface() {
        return (de.elririo.agent.modeller.configuration.xml.ModellerClassType.class);
    }

    /**
     * The grammar is deserialized at most once per cached value, but every call wraps it in a new
     * REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine over the content: name (0-3), classifier (3-6), repeated sections (6-9).
    public class Unmarshaller
        extends de.elririo.agent.modeller.configuration.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Delegates to the public constructor, then overwrites state, so a handler can begin
         * partway through the element sequence.
         */
        protected Unmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing ModellerClassTypeImpl whose fields this handler fills.
         */
        public java.lang.Object owner() {
            return (de.elririo.agent.modeller.configuration.xml.impl.ModellerClassTypeImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // In state 0 only a name element is accepted; it moves to 1, text moves to 2, and the
            // closing name tag moves to 3.
            int ___state = state;
            if (___state == 0) {
                if (("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                }
            } else {
                if (___state == 3) {
                    if (("classifier" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return ;
                    }
                } else {
                    if (___state == 4) {
                        if (("classifierName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            // The ClassifierTypeImpl child takes over the following events; 5 is
                            // the state this handler resumes in once the child returns control,
                            // and the closing classifier tag then moves it to 6.
                            _Classifier = ((de.elririo.agent.modeller.configuration.xml.impl.ClassifierTypeImpl) spawnChildFromEnterElement((de.elririo.agent.modeller.configuration.xml.impl.ClassifierTypeImpl.class), ((int) 5), ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                    } else {
                        if (___state == 6) {
                            if (("sections" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return ;
                            }
                        } else {
                            if (___state == 7) {
                                if (("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                                    // The section object is added to the list as soon as it is
                                    // created, before its content is parsed; after it returns, the
                                    // handler is in state 8, and the closing sections tag moves it
                                    // to 9.
                                    _getSections().add(((de.elririo.agent.modeller.configuration.xml.impl.DiagramSectionTypeImpl) spawnChildFromEnterElement((de.elririo.agent.modeller.configuration.xml.impl.DiagramSectionTypeImpl.class), ((int) 8), ___uri, ___local, ___qname, __atts)));
                                    return ;
                                }
                            } else {
                                // State 9 follows a finished section: another sections element
                                // loops back to 7, and any other element means this content is
                                // over and is handed to the parent handler.
                                if (___state == 9) {
                                    if (("sections" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                                        context.pushAttributes(__atts, false);
                                        state = 7;
                                        return ;
                                    }
                                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                    return ;
                                }
                            }
                        }
                    }
                }
            }
            // Elements that match none of the expected name and state pairs go to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = state;
            if (___state == 2) {
                if (("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
            } else {
                if (___state == 5) {
                    if (("classifier" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                } else {
                    if (___state == 8) {
                        if (("sections" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                    } else {
                        // After the last section, any closing tag belongs to the enclosing
                        // element, so control goes back to the parent.
                        if (___state == 9) {
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                    }
                }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = state;
            // An attribute event in state 9 also marks the end of this content and is passed to
            // the parent.
            if (___state == 9) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___state = state;
            // Same hand-back as in enterAttribute, applied to the end of an attribute.
            if (___state == 9) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int ___state = state;
                // Only state 1 takes text, as the name value; state becomes 2 before eatText1
                // runs. Text arriving in any state other than 1 or 9 is dropped without effect.
                if (___state == 1) {
                    state = 2;
                    eatText1(value);
                } else {
                    if (___state == 9) {
                        revertToParentFromText(value);
                        return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime exceptions from the transitions above go to
                // handleUnexpectedTextException together with the text that caused them.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The whole text event becomes the name as is, with no trimming or parsing.
                _Name = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
