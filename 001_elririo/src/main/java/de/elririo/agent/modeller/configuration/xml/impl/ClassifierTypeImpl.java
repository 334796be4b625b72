/*
 * Maps a single classifier name to and from a namespaced classifierName XML element. serializeBody
 * writes the stored name as that element's text, and the inner Unmarshaller fills the same field
 * back in from SAX events, so both directions share the one field. The Unmarshaller is a small
 * state machine: state 0 waits for the element start, state 1 waits for its text, state 2 waits
 * for its end, and state 3 hands every later event back to the parent handler. createRawValidator
 * builds a validator from a schema grammar that is loaded once and shared by all instances.
 */
package de.elririo.agent.modeller.configuration.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.modeller.configuration.xml.ClassifierType;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.Util;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClassifierTypeImpl
        implements ClassifierType,JAXBObject,UnmarshallableObject,XMLSerializable,ValidatableObject {

    /**
     * Holds the element text exactly as parsed or set; nothing converts or checks it before it is
     * written out again.
     */
    protected String _ClassifierName;

    public final static Class version;
    static {
        version=de.elririo.agent.modeller.configuration.xml.impl.JAXBVersion.class;
    }

    /**
     * Static and lazily filled by createRawValidator, so every instance shares one deserialized
     * grammar after the first call.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ClassifierType.class;
    }

    public String getClassifierName() {
        return _ClassifierName;
    }

    public void setClassifierName(String value) {
        this._ClassifierName=value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The start tag, namespace declarations and attribute section must be closed in this order
     * before any text is written; the element carries no attributes, so both sections are ended at
     * once.
     */
    public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException {
        context.startElement("http://tempuri.org/XMLSchema.xsd", "classifierName");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._ClassifierName, "ClassifierName");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this,e,context);
        }
        context.endElement();
    }

    /**
     * Empty because the element has no attributes and no extra namespace URIs to declare.
     */
    public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public Class getPrimaryInterface() {
        return ClassifierType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The null check makes the grammar load only on first use; later calls reuse it and build
        // only a fresh REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                  ""
            );
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0, for example 3 to mean the
         * element has already been read.
         */
        protected Unmarshaller(UnmarshallingContext context, int key) {
            this(context);
            this.state = key;
        }

        public Object owner() {
            return ClassifierTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Example for an element containing the text "abc": enterElement moves 0 to 1,
            // handleText stores "abc" and moves 1 to 2, and leaveElement moves 2 to 3.
            switch (this.state) {
                case  3 :
                    // In state 3 this object is finished, so the event belongs to the enclosing
                    // content and is passed up to the parent.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  0 :
                    if (("classifierName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        // Attributes are pushed here and popped in leaveElement at state 2, so the
                        // context's attribute stack stays balanced across the element.
                        this.context.pushAttributes(__atts, true);
                        this.state = 1;
                        return ;
                    }
                    break;
            }
            // Any element that does not fit the current state goes to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("classifierName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        this.state = 3;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (this.state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        // The state moves to 2 before the text is stored, so the element's end tag
                        // is matched even if storing fails.
                        this.state = 2;
                        eatText1(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Plain assignment of the raw string with no trimming or parsing; the catch only
                // forwards any exception to the context's conversion handler.
                ClassifierTypeImpl.this._ClassifierName = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
