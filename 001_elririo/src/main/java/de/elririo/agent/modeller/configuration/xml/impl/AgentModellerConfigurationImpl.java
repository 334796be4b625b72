/*
 * Binds the root configuration element to objects by adding the element wrapper around the
 * inherited configuration content. Reading is done by an inner state machine that consumes the
 * start tag and then hands everything inside it to the superclass's content handler, which fills
 * the fields this object inherits. Writing mirrors that order: the open tag, the superclass's
 * namespace declarations and attributes, its body, and then the close tag. The element name and
 * namespace appear in the name accessors, the serializer and the reader, and must stay identical
 * in all three.
 */
package de.elririo.agent.modeller.configuration.xml.impl;

public class AgentModellerConfigurationImpl extends de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl implements de.elririo.agent.modeller.configuration.xml.AgentModellerConfiguration, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallableObject, de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializable, de.elririo.agent.modeller.configuration.xml.impl.runtime.ValidatableObject
{


    public static final java.lang.Class version = de.elririo.agent.modeller.configuration.xml.impl.JAXBVersion.class;

    /**
     * Returns the public interface this object represents; getPrimaryInterface goes through it, so
     * both always give the same class.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {return de.elririo.agent.modeller.configuration.xml.AgentModellerConfiguration.class;}

    /**
     * Reports the namespace of this element; it must equal the one written in serializeBody and
     * tested in the Unmarshaller.
     */
    public  java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "http://tempuri.org/XMLSchema.xsd";
    }

    public  java.lang.String ____jaxb_ri____getLocalName() {
        return "AgentModellerConfiguration";
    }

    /**
     * Each call makes a new reader bound to this instance, so parsed content lands in this object
     * and not in a copy.
     */
    public de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context) {
        return new de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationImpl.Unmarshaller(context);
    }

    /**
     * The order is fixed by the streaming serializer: namespace declarations must close before
     * attributes, and attributes before child content. The super calls write the inherited type's
     * URIs, attributes and body inside this element's own tag.
     */
    public  void serializeBody(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        context.startElement("http://tempuri.org/XMLSchema.xsd", "AgentModellerConfiguration");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Intentionally writes nothing, because serializeBody already emits the inherited attributes
     * inside the element it opens itself.
     */
    public  void serializeAttributes(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    /**
     * Intentionally writes nothing for the same reason, since namespace URIs are emitted within
     * serializeBody.
     */
    public  void serializeURIs(de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    public  java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Cached on first use by createRawValidator and then shared by every instance of this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Builds the schema fragment only while the cache is null, so later calls reuse it and wrap it
     * in a new declaration each time.
     */
    public  com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                "");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Tracks progress through the root element in an int state: 0 before the start tag, 1 inside
     * it, 2 after the inner content has been handed over, and 3 once the end tag has been
     * consumed, when every further event returns to the parent handler.
     */
    public class Unmarshaller extends de.elririo.agent.modeller.configuration.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs the normal setup first and then overwrites the state, so a caller can resume
         * reading in the middle of the element.
         */
        protected Unmarshaller(de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance; because it extends AgentModellerConfigurationTypeImpl,
         * the cast in the spawn calls succeeds and the child reader fills the inherited fields of
         * this same object.
         */
        public  java.lang.Object owner() {
            return de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationImpl.this;
        }

        /**
         * Example: reading the root start tag moves state 0 to 1 and keeps its attributes on the
         * context stack; a following child element in state 1 is then handed to the inherited
         * content reader together with state 2.
         */
        public  void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException {
            int ___cookedState = 2;
            switch (state) {
                case  0 :
                    // Only the exact root name and namespace are accepted here; any other start
                    // tag in state 0 falls through to the base handler after the switch.
                    if (("AgentModellerConfiguration" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  1 :
                    // The two named child checks and the fallback below all spawn the same content
                    // reader, so in state 1 every start tag takes the same path whatever its name.
                    if (("ModellerClasses" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        spawnHandlerFromEnterElement(((de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl) owner()).new Unmarshaller(context), ___cookedState, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("Relation" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        spawnHandlerFromEnterElement(((de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl) owner()).new Unmarshaller(context), ___cookedState, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    spawnHandlerFromEnterElement(((de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl) owner()).new Unmarshaller(context), ___cookedState, ___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Only state 2 accepts the closing root tag; in state 1 an end tag arriving first is still
         * passed to the inherited content reader, which lets empty content close correctly.
         */
        public  void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException {
            int ___cookedState = 3;
            switch (state) {
                case  2 :
                    // Popping here balances the push made when the start tag was read, so the
                    // attribute stack stays aligned with element nesting.
                    if (("AgentModellerConfiguration" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        state = ___cookedState;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  1 :
                    spawnHandlerFromLeaveElement(((de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl) owner()).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events in state 1 go to the inherited reader, which owns any attributes of the
         * content type; in other states apart from 3 they reach the base handler.
         */
        public  void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException {
            int ___cookedState = 2;
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  1 :
                    spawnHandlerFromEnterAttribute(((de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl) owner()).new Unmarshaller(context), ___cookedState, ___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public  void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException {
            int ___cookedState = 2;
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  1 :
                    spawnHandlerFromLeaveAttribute(((de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl) owner()).new Unmarshaller(context), ___cookedState, ___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 1 starts the inherited content reader and text after the end tag goes to
         * the parent; in states 0 and 2 no branch matches, so the text is dropped with no base
         * call.
         */
        public  void handleText(java.lang.String value)
            throws org.xml.sax.SAXException {
            int ___cookedState = 2;
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        spawnHandlerFromText(((de.elririo.agent.modeller.configuration.xml.impl.AgentModellerConfigurationTypeImpl) owner()).new Unmarshaller(context), ___cookedState, value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime failure while handling text, such as one thrown by the inherited
                // reader, is passed to the base's unexpected-text handling rather than escaping to
                // the parser.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
