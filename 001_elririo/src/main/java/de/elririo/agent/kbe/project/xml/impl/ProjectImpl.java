/*
 * Maps a project element to and from XML: a directory, a name, an open flag and two repeated
 * children, file-name strings and package objects. Reading is driven by the inner Unmarshaller, a
 * numbered state machine that takes the attributes ProjectDir (optional), ProjectName and open in
 * that order, then any ProjectFiles elements, then any Package elements, and finally hands control
 * back to the parent handler. Writing is split over serializeURIs, serializeAttributes and
 * serializeBody, which an XMLSerializer calls for the same object. The write order matches what
 * the reader accepts, so written output can be read back. The has_Open flag, shared by setters,
 * reader and writers, records whether open was ever given, and its absence is reported on every
 * serialization pass.
 */
package de.elririo.agent.kbe.project.xml.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.util.ListImpl;

import de.elririo.agent.kbe.project.xml.Project;
import de.elririo.agent.kbe.project.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.project.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the project values and exposes them through the Project interface, plus the hooks the
 * runtime uses to read, write and validate this object.
 */
public class ProjectImpl implements Project, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    protected String _ProjectDir;
    /**
     * Set only by setOpen and by a successful parse of the open attribute; a false value makes
     * each serialize method report a missing-object error for Open.
     */
    protected boolean has_Open;
    /**
     * Meaningless while has_Open is false, because a primitive boolean cannot hold "not set" on
     * its own.
     */
    protected boolean _Open;
    protected String _ProjectName;
    /**
     * Holds PackageTypeImpl children added by the reader; stays null until first accessed through
     * _getPackage, and the serializers treat null as an empty list.
     */
    protected ListImpl _Package;
    /**
     * Holds one String per ProjectFiles element, in document order; null until first accessed, and
     * treated as empty when null.
     */
    protected ListImpl _ProjectFiles;
    public static final java.lang.Class version = JAXBVersion.class;
    /**
     * Shared by all instances and filled on the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return Project.class;
    }
    
    public String getProjectDir() {
        return _ProjectDir;
    }
    
    public void setProjectDir(String value) {
        _ProjectDir = value;
    }
    
    public boolean isOpen() {
        return _Open;
    }
    
    /**
     * Setting any value, including false, marks the flag as present, so a later serialization no
     * longer reports Open as missing.
     */
    public void setOpen(boolean value) {
        _Open = value;
        has_Open = true;
    }
    
    public String getProjectName() {
        return _ProjectName;
    }
    
    public void setProjectName(String value) {
        _ProjectName = value;
    }
    
    /**
     * Creates the backing list on first use, so callers never get null; the reader adds to this
     * same list.
     */
    protected ListImpl _getPackage() {
        if (_Package == null) {
            _Package = new ListImpl(new java.util.ArrayList());
        }
        return _Package;
    }
    
    /**
     * Returns the live list, so callers add or remove package entries directly instead of through
     * a setter.
     */
    public java.util.List getPackage() {
        return _getPackage();
    }
    
    protected ListImpl _getProjectFiles() {
        if (_ProjectFiles == null) {
            _ProjectFiles = new ListImpl(new java.util.ArrayList());
        }
        return _ProjectFiles;
    }
    
    /**
     * Live list like getPackage; entries are expected to be Strings, because serializeBody casts
     * each one to String.
     */
    public java.util.List getProjectFiles() {
        return _getProjectFiles();
    }
    
    /**
     * Each call returns a fresh handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }
    
    /**
     * Writes all ProjectFiles elements first and then all Package elements, the same order the
     * reader's states 9, 12 and 15 accept.
     */
    public void serializeBody(XMLSerializer context)
         throws SAXException
    {
        int idx = 0;
        int len = 0;
        int idx1 = 0;
        int len1 = 0;
        // A missing open value is reported to the serializer, and writing goes on afterwards.
        if (!has_Open) {
            context.reportError(Util.createMissingObjectError(this, "Open"));
        }
        // Both sizes are taken once before the loops, so the loops run over exactly that many
        // entries.
        len = _Package  == null?0 :_Package.size();
        len1 = _ProjectFiles  == null?0 :_ProjectFiles.size();
        while (idx1 != len1) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "ProjectFiles");
            int idx_0 = idx1;
            try {
                idx_0++;
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endNamespaceDecls();
            int idx_1 = idx1;
            try {
                idx_1++;
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttributes();
            try {
                // The post-increment here is the only step that moves the loop forward; an entry
                // that is not a String ends up in the conversion handler through the catch below.
                context.text(((String) _ProjectFiles.get(idx1++)), "ProjectFiles");
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        while (idx != len) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "Package");
            int idx_2 = idx;
            // Each package child is written in three passes on the same index, namespace URIs,
            // then attributes, then body, and only the body pass advances idx.
            context.childAsURIs(((JAXBObject) _Package.get(idx_2++)), "Package");
            context.endNamespaceDecls();
            int idx_3 = idx;
            context.childAsAttributes(((JAXBObject) _Package.get(idx_3++)), "Package");
            context.endAttributes();
            // Only this call advances idx; with two packages it runs at idx 0 and 1 and the loop
            // ends when idx equals len.
            context.childAsBody(((JAXBObject) _Package.get(idx++)), "Package");
            context.endElement();
        }
    }
    
    /**
     * Writes the three attributes of the project element; the loops at the end only count through
     * the lists and write nothing.
     */
    public void serializeAttributes(XMLSerializer context)
         throws SAXException
    {
        int idx = 0;
        int len = 0;
        int idx1 = 0;
        int len1 = 0;
        if (!has_Open) {
            context.reportError(Util.createMissingObjectError(this, "Open"));
        }
        len = _Package  == null?0 :_Package.size();
        len1 = _ProjectFiles  == null?0 :_ProjectFiles.size();
        // ProjectDir is optional and is left out when null, which matches reader state 0 skipping
        // to state 3.
        if (_ProjectDir != null) {
            context.startAttribute("", "ProjectDir");
            try {
                context.text(_ProjectDir, "ProjectDir");
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // ProjectName is written without a null check, unlike ProjectDir; conversion failures go
        // to the shared handler.
        context.startAttribute("", "ProjectName");
        try {
            context.text(_ProjectName, "ProjectName");
        } catch (java.lang.Exception e) {
            de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // The attribute is named open in lowercase, while errors use the field name Open.
        context.startAttribute("", "open");
        try {
            // printBoolean writes the lexical form, for example true becomes "true".
            context.text(DatatypeConverter.printBoolean(_Open), "Open");
        } catch (java.lang.Exception e) {
            de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx1 != len1) {
            try {
                idx1++;
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        while (idx != len) {
            idx++;
        }
    }
    
    /**
     * Writes no namespace declarations of its own; apart from reporting a missing open value, this
     * pass produces no output.
     */
    public void serializeURIs(XMLSerializer context)
         throws SAXException
    {
        int idx = 0;
        int len = 0;
        int idx1 = 0;
        int len1 = 0;
        if (!has_Open) {
            context.reportError(Util.createMissingObjectError(this, "Open"));
        }
        len = _Package  == null?0 :_Package.size();
        len1 = _ProjectFiles  == null?0 :_ProjectFiles.size();
        while (idx1 != len1) {
            try {
                idx1++;
            } catch (java.lang.Exception e) {
                de.elririo.agent.kbe.project.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        while (idx != len) {
            idx++;
        }
    }
    
    /**
     * The runtime uses this to find the interface this implementation stands for.
     */
    public java.lang.Class getPrimaryInterface() {
        return Project.class;
    }
    
    /**
     * The grammar is built on the first call and kept in the static field, and each call wraps the
     * same grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    // State machine that fills a ProjectImpl from SAX events.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        /**
         * The string passed to the superclass constructor is used as given.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }
        
        /**
         * Lets a caller start the handler at a given state rather than the default.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }
        
        public Object owner() {
            // Gives the runtime the ProjectImpl being filled, the outer instance.
            return ProjectImpl.this;
        }
        
        /**
         * States 0, 3 and 6 read the attributes ProjectDir, ProjectName and open from the context
         * before any child is accepted. As an example, a ProjectFiles start tag arriving in state
         * 0 with ProjectName and open pushed goes 0 to 3 (no ProjectDir), then 3 to 6 (name
         * eaten), then 6 to 9 (open eaten), and finally matches in state 9, pushes its attributes
         * and stops in state 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Names are compared with ==, so a match needs the same String instance the literals
            // use, not just equal text.
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "ProjectDir");
                        if (attIdx >= 0) {
                            {
                                final String $value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2($value);
                                // continue outer runs the switch again in the new state, so one
                                // event can pass through several states.
                                continue outer;
                            }
                        }
                        // ProjectDir is optional: without it the handler moves to state 3 anyway.
                        state = 3;
                        continue outer;
                    case  3 :
                        attIdx = context.getAttribute("", "ProjectName");
                        if (attIdx >= 0) {
                            {
                                final String $value_0 = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3($value_0);
                                continue outer;
                            }
                        }
                        // ProjectName is required; if it is missing, the break passes the event to
                        // the superclass handler after the switch.
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "open");
                        if (attIdx >= 0) {
                            {
                                final String $value_1 = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1($value_1);
                                continue outer;
                            }
                        }
                        break;
                    case  9 :
                        if (("ProjectFiles" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        // ProjectFiles may occur zero times, so any other element moves on to
                        // state 12 and is checked again.
                        state = 12;
                        continue outer;
                    case  12 :
                        if (("ProjectFiles" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        if (("Package" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            // ProjectFiles and Package push their attributes with different flags;
                            // Package attributes must stay available because state 13 reads name
                            // from them.
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue outer;
                    case  13 :
                        // A Package element needs a name attribute to go further; the attribute is
                        // consumed here, and the event is then passed to
                        // context.getCurrentHandler(), so a handler installed while consuming (see
                        // enterAttribute state 13) receives it.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  15 :
                        if (("Package" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        // In state 15 any element other than Package belongs to the parent, so
                        // control and the event go back to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }
        
        /**
         * Whitespace is collapsed before parsing, so " true " becomes "true" and then true;
         * has_Open is set only after a successful parse, and a failed parse goes to
         * handleParseConversionException with has_Open unchanged.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                ProjectImpl.this._Open = (DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value)));
                ProjectImpl.this.has_Open = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Stores the ProjectDir text exactly as given, with no whitespace processing.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                ProjectImpl.this._ProjectDir = (value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Stores the ProjectName text unchanged, as eatText2 does for ProjectDir.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                ProjectImpl.this._ProjectName = (value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * The end tag of the project element can arrive while attributes are still pending, so
         * states 0, 3 and 6 repeat the attribute reads of enterElement before the handler moves on
         * to 9, 12 and 15 and returns to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "ProjectDir");
                        if (attIdx >= 0) {
                            {
                                final String $value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2($value);
                                continue outer;
                            }
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        attIdx = context.getAttribute("", "ProjectName");
                        if (attIdx >= 0) {
                            {
                                final String $value_0 = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3($value_0);
                                continue outer;
                            }
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "open");
                        if (attIdx >= 0) {
                            {
                                final String $value_1 = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1($value_1);
                                continue outer;
                            }
                        }
                        break;
                    // State 11 follows the text of a ProjectFiles element; its end tag returns to
                    // state 12, where another ProjectFiles or a Package may follow.
                    case  11 :
                        if (("ProjectFiles" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    // State 14 is the return state given to the spawned package child; the Package
                    // end tag leads to state 15, where only more Package elements are accepted.
                    case  14 :
                        if (("Package" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // With no more children, states 9 and 12 fall through to 15, which hands the
                    // end tag to the parent.
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Handles attributes that arrive as separate events, not from the pushed attribute set;
         * each matched start records which attribute's text is expected next in handleText.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        if (("ProjectName" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  0 :
                        if (("ProjectDir" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        // An attribute other than ProjectDir in state 0 means ProjectDir is
                        // absent, so state 3 checks it for ProjectName.
                        state = 3;
                        continue outer;
                    case  6 :
                        if (("open" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  13 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            // Spawns a PackageTypeImpl that reads the Package content and later
                            // returns control in state 14, and adds it to the package list right
                            // away, so packages keep document order.
                            _getPackage().add(((PackageTypeImpl) spawnChildFromEnterAttribute((PackageTypeImpl.class), 14, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * States 2, 5 and 8 are reached after the text of ProjectDir, ProjectName and open; the
         * matching attribute end moves to the next attribute state, 3, 6 or 9.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        attIdx = context.getAttribute("", "ProjectName");
                        if (attIdx >= 0) {
                            {
                                final String $value = context.eatAttribute(attIdx);
                                state = 6;
                                eatText3($value);
                                continue outer;
                            }
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "open");
                        if (attIdx >= 0) {
                            {
                                final String $value_0 = context.eatAttribute(attIdx);
                                state = 9;
                                eatText1($value_0);
                                continue outer;
                            }
                        }
                        break;
                    case  0 :
                        attIdx = context.getAttribute("", "ProjectDir");
                        if (attIdx >= 0) {
                            {
                                final String $value_1 = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2($value_1);
                                continue outer;
                            }
                        }
                        state = 3;
                        continue outer;
                    case  5 :
                        if (("ProjectName" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("open" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  2 :
                        if (("ProjectDir" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  13 :
                        // As in enterElement, a pending name attribute is consumed first and the
                        // event goes to whatever handler is then current.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * States 1, 4 and 7 take the text of the current attribute, and state 10 takes the text of
         * a ProjectFiles element. Each sets the following state before parsing, so a parse failure
         * still leaves the machine moving forward.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "ProjectDir");
                            if (attIdx >= 0) {
                                {
                                    final String $value = context.eatAttribute(attIdx);
                                    state = 3;
                                    eatText2($value);
                                    continue outer;
                                }
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            attIdx = context.getAttribute("", "ProjectName");
                            if (attIdx >= 0) {
                                {
                                    final String $value_0 = context.eatAttribute(attIdx);
                                    state = 6;
                                    eatText3($value_0);
                                    continue outer;
                                }
                            }
                            break;
                        case  6 :
                            attIdx = context.getAttribute("", "open");
                            if (attIdx >= 0) {
                                {
                                    final String $value_1 = context.eatAttribute(attIdx);
                                    state = 9;
                                    eatText1($value_1);
                                    continue outer;
                                }
                            }
                            break;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  15 :
                            // Text in state 15 belongs to the parent element.
                            revertToParentFromText(value);
                            return ;
                        case  10 :
                            state = 11;
                            eatText4(value);
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            break;
                        case  7 :
                            state = 8;
                            eatText1(value);
                            return ;
                    }
                    // Text in a state not listed, or after a break, is dropped here without any
                    // error being reported.
                    return ;
                }
            } catch (RuntimeException e) {
                // A runtime failure while handling text, such as a bad cast, is passed on together
                // with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Appends each ProjectFiles text as one entry, unchanged, so the list order follows the
         * document; the list is created on first use.
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                ProjectImpl.this._getProjectFiles().add((value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
}
