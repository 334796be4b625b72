/*
 * Binds the MASModel element to the content model of MasModelTypeImpl. Serializing puts the
 * inherited namespace URIs, attributes and body inside this element's own start and end tags. The
 * inner Unmarshaller reads it back in four states: 0 expects the MASModel start tag, 1 spawns a
 * MasModelTypeImpl unmarshaller for the first event inside, 2 expects the matching end tag, and 3
 * returns every further event to the parent handler. The attribute push at the start tag and the
 * pop at the end tag always come in pairs. All instances share one lazily built validation
 * grammar.
 */
package de.elririo.agent.modeller.mas.xml.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import de.elririo.agent.modeller.mas.xml.MASModel;
import de.elririo.agent.modeller.mas.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializable;

public class MASModelImpl
    extends MasModelTypeImpl
    implements MASModel, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public static final java.lang.Class version = (de.elririo.agent.modeller.mas.xml.impl.JAXBVersion.class);

    /**
     * Root-element identity; it must agree with the tag written in serializeBody and the one
     * matched in the Unmarshaller.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "http://tempuri.org/XMLSchema.xsd";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "MASModel";
    }

    /**
     * Returns a new handler in state 0 tied to this instance, which receives the parsed content.
     */
    public de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext context) {
        return new MASModelImpl.Unmarshaller(context);
    }

    /**
     * The order matters: namespace declarations first, then attributes, then content, with each
     * end* call finishing one phase of the serializer.
     */
    public void serializeBody(de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("http://tempuri.org/XMLSchema.xsd", "MASModel");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty on purpose: the attributes are written into this element's own start tag by
     * serializeBody, so a parent asking for them adds nothing to its own tag.
     */
    public void serializeAttributes(de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Empty for the same reason: the URIs inherited from MasModelTypeImpl are declared on this
     * element's tag inside serializeBody.
     */
    public void serializeURIs(de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return MASModel.class;
    }

    /**
     * Grammar created on the first createRawValidator call and reused by all MASModelImpl
     * instances afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return MASModel.class;
    }

    /**
     * Builds the grammar only while it is still null; every call then returns a new declaration
     * over the shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Matches the MASModel tag itself and leaves everything between the tags to the
     * MasModelTypeImpl unmarshaller, which fills the same enclosing object.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * A new handler begins in state 0, before the start tag.
         */
        public Unmarshaller(de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Starts in a given state rather than 0, for example 1 to treat the next event as content;
         * the state is assigned after the base constructor.
         */
        protected Unmarshaller(de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return MASModelImpl.this;
        }

        /**
         * State 0 accepts only the MASModel start tag in the expected namespace; other tags go to
         * the base class. In state 1 a nested element opens the content, so a MasModelTypeImpl
         * unmarshaller is spawned for it, with 2 as the state to continue in.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            switch (state) {
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  0 :
                    // == compares references, so the incoming names must be the very string
                    // instances of these literals for the tag to match.
                    if (("MASModel" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        // Pushed here and popped in leaveElement when the MASModel end tag
                        // arrives.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    action0 = 1;
                    break;
            }
            if (action0 == 0) {
                super.enterElement(___uri, ___local, ___qname, __atts);
            } else {
                if (action0 == 1) {
                    spawnHandlerFromEnterElement((((MasModelTypeImpl) MASModelImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                }
            }
        }

        /**
         * In state 2 the MASModel end tag pops the attributes and moves to state 3. In state 1 the
         * end tag came before any content event, as with an empty element, so the content handler
         * is still spawned to take it.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            int action1 = 0;
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("MASModel" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        action1 = 1;
                    }
                    break;
                case  1 :
                    action0 = 1;
                    break;
            }
            // An event that fits no state here is passed to the base class.
            if ((action0 == 0)&&(action1 == 0)) {
                super.leaveElement(___uri, ___local, ___qname);
            } else {
                if (action0 == 1) {
                    spawnHandlerFromLeaveElement((((MasModelTypeImpl) MASModelImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                }
                if (action1 == 1) {
                    context.popAttributes();
                    state = 3;
                }
            }
        }

        /**
         * In state 1 an attribute event also opens the content and goes to a spawned
         * MasModelTypeImpl unmarshaller. In state 3 it reverts to the parent.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            switch (state) {
                case  1 :
                    action0 = 1;
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            if ((action0 == 0)) {
                super.enterAttribute(___uri, ___local, ___qname);
            } else {
                if (action0 == 1) {
                    spawnHandlerFromEnterAttribute((((MasModelTypeImpl) MASModelImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                }
            }
        }

        /**
         * Same routing as enterAttribute: content handler in state 1, parent in state 3, and the
         * base class otherwise.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            switch (state) {
                case  1 :
                    action0 = 1;
                    break;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            if ((action0 == 0)) {
                super.leaveAttribute(___uri, ___local, ___qname);
            } else {
                if (action0 == 1) {
                    spawnHandlerFromLeaveAttribute((((MasModelTypeImpl) MASModelImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                }
            }
        }

        /**
         * In state 1 the text is handed to a spawned content handler. A RuntimeException raised
         * here is passed with the text to handleUnexpectedTextException rather than thrown on.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int action0 = 0;
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        action0 = 1;
                        break;
                }
                // text in any other state is ignored
                if (action0 == 1) {
                    spawnHandlerFromText((((MasModelTypeImpl) MASModelImpl.this).new Unmarshaller(context)), 2, value);
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
