/*
 * Maps an XML element with a "name" attribute and repeated ProjectFiles child elements to a Java
 * object, and back again. The name is a plain string field. The files are a list of strings that
 * is created on first use. For output, an XMLSerializer calls serializeAttributes to write the
 * name and serializeBody to write one ProjectFiles element per list entry. For input,
 * createUnmarshaller returns an inner state machine that is driven by parse events from an
 * UnmarshallingContext and writes straight into this instance's fields. createRawValidator builds
 * a grammar once, caches it in a static field shared by all instances, and wraps it in a
 * validator.
 */
package de.elririo.agent.kbe.project.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.kbe.project.xml.PackageType;
import de.elririo.agent.kbe.project.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.project.xml.impl.runtime.Util;
import de.elririo.agent.kbe.project.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PackageTypeImpl implements PackageType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Set by setName or by the unmarshaller's eatText1; it may be null and is written out as it
     * stands.
     */
    protected String _Name;
    /**
     * Stays null until _getProjectFiles first runs; the serialize methods treat null as zero
     * entries.
     */
    protected ListImpl _ProjectFiles;
    public final static Class version = (de.elririo.agent.kbe.project.xml.impl.JAXBVersion.class);

    private static Grammar schemaFragment;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (PackageType.class);
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Creates the list on demand, so getProjectFiles and the unmarshaller never see null.
     */
    protected ListImpl _getProjectFiles() {
        if (_ProjectFiles == null) {
            _ProjectFiles = new ListImpl(new ArrayList());
        }
        return _ProjectFiles;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter what
     * serializeBody writes.
     */
    public List getProjectFiles() {
        return this._getProjectFiles();
    }

    /**
     * Each call gives a new handler bound to this instance, so parsed values land in this object's
     * fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int projectFilesId = 0;
        // Reads the field directly rather than through _getProjectFiles, so serializing does not
        // create an empty list.
        int projectFilesLength = ((_ProjectFiles == null)?0:_ProjectFiles.size());
        // One ProjectFiles element is written per entry, in list order; for entries ["a","b"] it
        // writes two elements, with text a and then b.
        while (projectFilesId!= projectFilesLength) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "ProjectFiles");
            // The element has no namespace declarations or attributes, so both phases are closed
            // before its text is written.
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // The index is incremented while the argument is evaluated, before get or the
                // String cast can throw, so the loop still advances after a failure; a non-String
                // entry fails the cast and goes to the handler below.
                context.text((String)_ProjectFiles.get(projectFilesId++), "ProjectFiles");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int projectFilesId = 0;
        int projectFilesLength = ((_ProjectFiles == null)?0:_ProjectFiles.size());
        // Written as an unqualified attribute, with an empty namespace URI.
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            // Conversion failures are passed to Util.handlePrintConversionException rather than
            // thrown straight out of this method.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int projectFilesId = 0;
        int projectFilesLength = ((_ProjectFiles == null)?0:_ProjectFiles.size());
    }

    public Class getPrimaryInterface() {
        return (PackageType.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call only; later calls and other instances reuse the
        // cached one.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine: reads the "name" attribute first, then any number of ProjectFiles elements.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller start the state machine at a given state instead of the one set by the
         * public constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The outer instance is the object that eatText1 and eatText2 fill.
         */
        public Object owner() {
            return (PackageTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                // States: 0 expects the name attribute, 1 and 2 are inside it, 3 means the name is
                // done, 4 and 5 are inside a ProjectFiles element, and 6 sits between elements.
                switch (state) {
                    case  0 :
                        // The name may already be among the context's pending attributes; if it
                        // is, it is consumed at once and the same event is re-dispatched from
                        // state 3.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  3 :
                        // These are identity comparisons, so they match only when the context
                        // passes the same String instances as these literals (interned strings).
                        if (("ProjectFiles" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            // Saves the child's attributes; leaveElement pops them in state 5.
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        // Not a ProjectFiles element, so the machine moves to state 6 and loops to
                        // let that state decide.
                        state = 6;
                        continue;
                    case  6 :
                        if (("ProjectFiles" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        // The element does not belong to this type, so control returns to the
                        // parent handler along with this event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // States with no matching transition fall back to the base class handling.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  5 :
                        // This closes a ProjectFiles element: the attributes pushed on entry are
                        // popped, and state 6 allows another element to follow.
                        if (("ProjectFiles" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  3 :
                        // Once the name is done, any other event is re-dispatched from state 6.
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Start of the name attribute; state 1 waits for its text.
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        break;
                    case  2 :
                        // The matching end of the name attribute completes the attribute phase.
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            // In state 0 with no name attribute pending, the text is dropped.
                            return ;
                        case  1 :
                            // The text of the name attribute goes to _Name; state 2 then waits for
                            // the attribute to end.
                            state = 2;
                            eatText1(value);
                            return ;
                        case  4 :
                            // The text of a ProjectFiles element is appended to the list; state 5
                            // then waits for the element to end.
                            state = 5;
                            eatText2(value);
                            return ;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text in any other state, such as 2 or 5, is ignored.
                    return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures during text handling are reported together with the text that
                // caused them.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the string without conversion; if a name arrives again, it overwrites the earlier
         * value.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Goes through _getProjectFiles, so the first entry creates the list; entries are kept in
         * the order they arrive.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _getProjectFiles().add(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
