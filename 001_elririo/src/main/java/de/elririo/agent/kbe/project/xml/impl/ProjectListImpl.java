package de.elririo.agent.kbe.project.xml.impl;

public class ProjectListImpl
    extends de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl
    implements de.elririo.agent.kbe.project.xml.ProjectList, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallableObject, de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializable, de.elririo.agent.kbe.project.xml.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (de.elririo.agent.kbe.project.xml.impl.JAXBVersion.class);
    /**
     * Set on the first createRawValidator call and reused afterwards by every instance of this
     * class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return de.elririo.agent.kbe.project.xml.ProjectList.class;
    }

    /**
     * This namespace and the local name below must stay equal to the literals that the
     * Unmarshaller compares against, or the element written out would not be recognized when read
     * back.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "http://tempuri.org/XMLSchema.xsd";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ProjectList";
    }

    public de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingContext context) {
        return new de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.Unmarshaller(context);
    }

    public void serializeBody(de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The serializer needs this order: namespace declarations, then endNamespaceDecls, then
        // attributes, then endAttributes, then content, then endElement.
        context.startElement("http://tempuri.org/XMLSchema.xsd", "ProjectList");
        // The superclass versions are called explicitly because this class's own serializeURIs and
        // serializeAttributes emit nothing, so the type's URIs and attributes appear only inside
        // this element's start tag.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    public void serializeAttributes(de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (de.elririo.agent.kbe.project.xml.ProjectList.class);
    }

    /**
     * The validator wraps the cached grammar, so only the first call pays the cost of
     * deserializing it.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // States: 0 = before <ProjectList>, 1 = inside it, 2 = content handled, 3 = element closed.
    public class Unmarshaller
        extends de.elririo.agent.kbe.project.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Starting in a state other than 0 lets the handler resume partway through the element.
         */
        protected Unmarshaller(de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // The enclosing instance is the object that this handler fills in.
            return de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // The names are compared by identity, so this branch matches only when the
                    // context passes strings that are the same objects as these literals.
                    if (("ProjectList" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        // The tag's attributes stay available to the content handler until the
                        // matching end tag pops them.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("Project" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        // The spawned ProjectListTypeImpl handler reads the Project children, and
                        // control comes back here in state 2 once it has finished.
                        spawnHandlerFromEnterElement(((de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl) de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // Any other element is also passed to the content handler, which decides
                    // whether the element is allowed.
                    spawnHandlerFromEnterElement(((de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl) de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                case  3 :
                    // In state 3 the element is already closed, so the event belongs to the parent
                    // handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Events that no state matches fall through to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // A closing tag in state 1 means the content was empty, as in <ProjectList/>.
                    // The content handler still runs, and back in state 2 the closing tag is
                    // matched.
                    spawnHandlerFromLeaveElement(((de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl) de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("ProjectList" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        // Pops the attributes that were pushed when the opening tag was accepted.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // Attributes seen after the opening tag belong to the content type, so its
                    // handler processes them.
                    spawnHandlerFromEnterAttribute(((de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl) de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(((de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl) de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        // Text inside the element is likewise read by the content handler.
                        spawnHandlerFromText(((de.elririo.agent.kbe.project.xml.impl.ProjectListTypeImpl) de.elririo.agent.kbe.project.xml.impl.ProjectListImpl.this).new Unmarshaller(context), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while handling text, such as a failed value
                // conversion, is reported through the context's text-error path instead of
                // propagating unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
