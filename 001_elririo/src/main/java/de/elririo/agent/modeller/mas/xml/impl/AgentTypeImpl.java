/*
 * Binds an agent-type record to and from XML. Getters and setters hold a name, a platform, a
 * knowledge-base name, an instance count and a start flag, plus two lazily created lists: one of
 * role names and one of default-value objects. For writing, an XMLSerializer calls serializeURIs,
 * serializeAttributes and serializeBody. Together they emit the CAPAPlattform attribute and the
 * optional start attribute, then agentName, kbNetName, one roleName element per list entry,
 * instancesToStart, and one defaults element per default object. Reading goes through the inner
 * Unmarshaller, a state machine that takes SAX-style events in that same order and stores each
 * parsed value back into the enclosing instance. The has_ flags record whether the start flag and
 * the instance count were ever given, and they decide the start default and the missing-value
 * report.
 */
package de.elririo.agent.modeller.mas.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.modeller.mas.xml.AgentType;
import de.elririo.agent.modeller.mas.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.modeller.mas.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An agent type is defined as a group of role names.
 */
public class AgentTypeImpl
    implements AgentType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Role-name strings in document order; this stays null until _getRoleName or the parser
     * creates it, and every serialize method counts a null list as empty.
     */
    protected ListImpl _RoleName;
    protected String _AgentName;
    protected String _CAPAPlattform;
    /**
     * Becomes true once setInstancesToStart or parsing supplies _InstancesToStart; while it is
     * false, each of the three serialize methods that runs reports InstancesToStart as missing.
     */
    protected boolean has_InstancesToStart;
    protected int _InstancesToStart;
    /**
     * Separates an explicit start value from the default: isStart returns true while this is
     * false, and serializeAttributes writes the start attribute only when this is true.
     */
    protected boolean has_Start;
    protected boolean _Start;
    /**
     * Holds the DefaultValuesTypeImpl children created while parsing defaults elements;
     * serializeBody casts each entry to JAXBObject and writes it as a nested object.
     */
    protected ListImpl _Defaults;
    protected String _KbNetName;
    public final static Class version = (de.elririo.agent.modeller.mas.xml.impl.JAXBVersion.class);
    /**
     * Validation grammar shared by all instances; the first createRawValidator call builds it and
     * later calls reuse it.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return AgentType.class;
    }

    /**
     *
     * The roles of an agent as required by the CAPA framework.
     * 
     */
    protected ListImpl _getRoleName() {
        // Lazy creation means a new object allocates no list until a caller or the parser asks for
        // one.
        if (_RoleName == null) {
            _RoleName = new ListImpl(new ArrayList());
        }
        return _RoleName;
    }

    /**
     *
     * The roles of an agent as required by the CAPA framework.
     * 
     */
    public java.util.List getRoleName() {
        // Returns the live backing list rather than a copy, so whatever a caller adds or removes
        // is exactly what serializeBody writes; entries must be Strings for that to succeed.
        return this._getRoleName();
    }

    /**
     *
     * Its name. Equivalent to the agent name in Java.
     * 
     */
    public java.lang.String getAgentName() {
        return _AgentName;
    }

    /**
     *
     * Its name. Equivalent to the agent name in Java.
     * 
     */
    public void setAgentName(java.lang.String value) {
        _AgentName = value;
    }

    /**
     *
     * The agent plattform this agent works on.
     *         
     * 
     */
    public java.lang.String getCAPAPlattform() {
        return _CAPAPlattform;
    }

    /**
     *
     * The agent plattform this agent works on.
     *         
     * 
     */
    public void setCAPAPlattform(java.lang.String value) {
        _CAPAPlattform = value;
    }

    /**
     *
     * The number of agent objects to be started.
     * 
     */
    public int getInstancesToStart() {
        return _InstancesToStart;
    }

    /**
     *
     * The number of agent objects to be started.
     * 
     */
    public void setInstancesToStart(int value) {
        // Setting the value also marks it present, so even an explicit 0 stops the missing-value
        // report.
        _InstancesToStart = value;
        has_InstancesToStart = true;
    }

    /**
     *
     * Whether the agent should be started when the net is started.
     * 
     */
    public boolean isStart() {
        // With no explicit value this yields true, e.g. a new object, or one parsed from an
        // element without a start attribute, reports isStart() as true.
        if (!has_Start) {
            return DatatypeConverter.parseBoolean(DatatypeConverterImpl.installHook("true"));
        } else {
            return _Start;
        }
    }

    /**
     *
     * Whether the agent should be started when the net is started.
     * 
     */
    public void setStart(boolean value) {
        // Marking the flag makes serializeAttributes write a start attribute from now on, even
        // when the value equals the default true.
        _Start = value;
        has_Start = true;
    }

    /**
     *
     * Specifiyng default values for the capa-roles.
     * 
     */
    protected ListImpl _getDefaults() {
        if (_Defaults == null) {
            _Defaults = new ListImpl(new ArrayList());
        }
        return _Defaults;
    }

    /**
     *
     * Specifiyng default values for the capa-roles.
     * 
     */
    public java.util.List getDefaults() {
        // Same live-list behaviour as getRoleName; each entry must be a JAXBObject, because
        // serializeBody casts it outside any try block and a wrong type throws ClassCastException
        // out of serialization.
        return this._getDefaults();
    }

    /**
     *
     * References to the XML file containint the knowledge base.
     *         
     * 
     */
    public java.lang.String getKbNetName() {
        return _KbNetName;
    }

    /**
     *
     * References to the XML file containint the knowledge base.
     *         
     * 
     */
    public void setKbNetName(java.lang.String value) {
        _KbNetName = value;
    }

    /**
     * Each call returns a fresh state machine at state 0, bound to this instance as its owner.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The role-name and defaults counts are taken once up front, so the loops below write
        // exactly the entries present at this point.
        int idx = 0;
        int len = 0;
        if (_RoleName == null) {
            len = 0;
        } else {
            len = _RoleName.size();
        }
        // An unset instance count is reported but does not stop the output; the instancesToStart
        // element is still written below, with 0 for an object that was never given a value.
        if (!has_InstancesToStart) {
            context.reportError(Util.createMissingObjectError(this, "InstancesToStart"));
        }
        int idx_3 = 0;
        int len_3 = 0;
        if (_Defaults == null) {
            len_3 = 0;
        } else {
            len_3 = _Defaults.size();
        }
        // start writing the body.
        context.startElement("http://tempuri.org/XMLSchema.xsd", "agentName");
        // agentName carries no attributes, so namespace declarations and attributes are closed
        // straight away, before its text is written.
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // A failure while converting the value goes to handlePrintConversionException, so the
            // rest of the body is still attempted.
            context.text(_AgentName, "AgentName");
        } catch (Exception e) {
            de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // start writing the body.
        context.startElement("http://tempuri.org/XMLSchema.xsd", "kbNetName");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_KbNetName, "KbNetName");
        } catch (Exception e) {
            de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Writes one roleName element per entry; idx advances only inside the get call in the text
        // step, so a list of "a" and "b" writes exactly two elements.
        while (idx!= len) {
            // start writing the body.
            context.startElement("http://tempuri.org/XMLSchema.xsd", "roleName");
            int idx_3_tmp1 = idx;
            try {
                idx_3_tmp1++;
            } catch (Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endNamespaceDecls();
            int idx_3_tmp2 = idx;
            try {
                idx_3_tmp2++;
            } catch (Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttributes();
            try {
                // idx is incremented before the cast, so a non-String entry fails inside the try,
                // goes to handlePrintConversionException, and the loop still moves on to the next
                // entry.
                context.text(((String) _RoleName.get((idx++))), "RoleName");
            } catch (Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // start writing the body.
        context.startElement("http://tempuri.org/XMLSchema.xsd", "instancesToStart");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // printInt gives the lexical form of the count, e.g. 3 is written as "3".
            context.text(DatatypeConverter.printInt(_InstancesToStart), "InstancesToStart");
        } catch (Exception e) {
            de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Each default object is written inside its own defaults element, with its content
        // produced by the child itself.
        while (idx_3 != len_3) {
            // start writing the body.
            context.startElement("http://tempuri.org/XMLSchema.xsd", "defaults");
            int idx_3_tmp1 = idx_3;
            // The child supplies namespace URIs, then attributes, then body. The first two passes
            // read through temporary copies of idx_3, so only the childAsBody call advances to the
            // next entry.
            context.childAsURIs(((JAXBObject) _Defaults.get((idx_3_tmp1++))), "Defaults");
            context.endNamespaceDecls();
            int idx_3_tmp2 = idx_3;
            context.childAsAttributes(((JAXBObject) _Defaults.get((idx_3_tmp2++))), "Defaults");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Defaults.get((idx_3++))), "Defaults");
            context.endElement();
        }
    }

    /**
     * Writes this element's own attributes: CAPAPlattform every time, start only when it was set
     * explicitly. Role names and defaults are element content, so nothing is written for them
     * here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = 0;
        if (_RoleName == null) {
            len = 0;
        } else {
            len = _RoleName.size();
        }
        // Repeats the missing-count report from serializeBody, so an unset count is reported by
        // every serialize method that runs.
        if (!has_InstancesToStart) {
            context.reportError(Util.createMissingObjectError(this, "InstancesToStart"));
        }
        int idx_3 = 0;
        int len_3 = 0;
        if (_Defaults == null) {
            len_3 = 0;
        } else {
            len_3 = _Defaults.size();
        }
        // start writing attributes.
        context.startAttribute("", "CAPAPlattform");
        try {
            context.text(_CAPAPlattform, "CAPAPlattform");
        } catch (Exception e) {
            de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // When start is omitted, a reader built on the Unmarshaller below leaves has_Start false,
        // and isStart falls back to true, the same value the writer would have omitted.
        if (has_Start) {
            // start writing attributes.
            context.startAttribute("", "start");
            try {
                context.text(DatatypeConverter.printBoolean(_Start), "Start");
            } catch (Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Only scalar fields produce attributes, so these loops merely run the counters up to the
        // list sizes.
        while (idx!= len) {
            try {
                ++idx;
            } catch (Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        while (idx_3 != len_3) {
            ++idx_3;
        }
    }

    /**
     * This type declares no namespace URIs of its own. The method only repeats the missing-count
     * check and walks the two list counts.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = 0;
        if (_RoleName == null) {
            len = 0;
        } else {
            len = _RoleName.size();
        }
        if (!has_InstancesToStart) {
            context.reportError(Util.createMissingObjectError(this, "InstancesToStart"));
        }
        int idx_3 = 0;
        int len_3 = 0;
        if (_Defaults == null) {
            len_3 = 0;
        } else {
            len_3 = _Defaults.size();
        }
        while (idx!= len) {
            try {
                ++idx;
            } catch (Exception e) {
                de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
        while (idx_3 != len_3) {
            ++idx_3;
        }
    }

    public Class getPrimaryInterface() {
        return AgentType.class;
    }

    /**
     * Each call wraps the one shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Parses this type's XML into the enclosing instance, with one state per position in the
     * content. States 0 to 2 read CAPAPlattform and 3 to 5 the optional start attribute. States 6
     * to 8 read agentName, 9 to 11 kbNetName, and 12 to 15 one or more roleName elements. States
     * 16 and 17 read instancesToStart, 18 to 20 the optional repeated defaults, and 21 hands
     * everything else to the parent. An attribute value arrives either by lookup in the context at
     * the next event or through enterAttribute, handleText and leaveAttribute, and both paths end
     * in the same eatText method.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Lets a caller start the machine at a given state instead of 0; the state is assigned
         * after the delegating constructor has run.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing AgentTypeImpl, the object every eatText method writes into.
         */
        public Object owner() {
            return AgentTypeImpl.this;
        }

        /**
         * Each case consumes the element and returns, changes state and loops to retry the same
         * event, or breaks out to super.enterElement when the element is not expected here.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            goto_point:
            while (true) {
                switch (state) {
                    case  6 :
                        // Names are compared with ==, so a match needs the incoming uri and local
                        // name to be the same String instances as these literals, not just equal
                        // text.
                        if ((((("agentName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("agentName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            // Text-only elements push their attributes with true and defaults
                            // pushes with false, since its content belongs to a child object; each
                            // push is paired with a popAttributes in leaveElement.
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    case  12 :
                        // The first role name is required: state 12 accepts only roleName, while
                        // state 15 also accepts instancesToStart.
                        if ((((("roleName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("roleName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        break;
                    case  15 :
                        // After each role name, another roleName loops back to 13 and
                        // instancesToStart ends the list. For example, three role names pass
                        // through 12, 13, 14, 15, then 13, 14, 15 twice more.
                        if ((((("roleName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("roleName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        if ((((("instancesToStart" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("instancesToStart" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        break;
                    case  18 :
                        if ((((("defaults" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("defaults" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        // defaults is optional: any other element moves to 21, where it is checked
                        // once more and then handed to the parent.
                        state = 21;
                        continue goto_point;
                    case  19 :
                        if ((((("roleName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("roleName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            // Inside defaults, a roleName element starts a DefaultValuesTypeImpl
                            // child, and the child is appended to the defaults list before it has
                            // parsed anything. The state argument 20 is the one whose leaveElement
                            // case expects the closing defaults tag.
                            _getDefaults().add(((DefaultValuesTypeImpl) spawnChildFromEnterElement((de.elririo.agent.modeller.mas.xml.impl.DefaultValuesTypeImpl.class), 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  21 :
                        if ((((("defaults" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("defaults" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        // Any element other than defaults ends this object's content and is
                        // forwarded to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  9 :
                        if ((((("kbNetName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("kbNetName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "start");
                        // The start attribute is optional: whether or not it is present, the
                        // machine moves to 6 and loops to handle the current element there.
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1($value$);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  0 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        // CAPAPlattform is required: without it, state 0 breaks out to the
                        // superclass handler instead of advancing.
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2($value$);
                            continue;
                        }
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so " true " reads as true. has_Start is
                // set only after a successful parse, so a value that fails leaves the flag as it
                // was.
                _Start = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_Start = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // The platform is stored verbatim, with no whitespace collapsing, unlike the
                // boolean and int values.
                _CAPAPlattform = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags move the machine past each text-only element. The lookups in cases 0 and 3
         * also appear here, so an element whose first event is its own end tag still picks up its
         * attributes.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            goto_point:
            while (true) {
                switch (state) {
                    case  11 :
                        if ((((("kbNetName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("kbNetName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "start");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1($value$);
                            continue;
                        }
                        state = 6;
                        continue;
                    case  18 :
                        // No defaults came before the closing tag, so the machine moves to 21,
                        // which returns the event to the parent.
                        state = 21;
                        continue;
                    case  8 :
                        if ((((("agentName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("agentName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  0 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2($value$);
                            continue;
                        }
                        break;
                    case  21 :
                        // The end tag belongs to the parent, so control goes back to it.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  17 :
                        if ((((("instancesToStart" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("instancesToStart" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  14 :
                        if ((((("roleName" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("roleName" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  20 :
                        if ((((("defaults" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))||("defaults" == ___local))&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes delivered as separate events rather than looked up in the context.
         * CAPAPlattform moves 0 to 1 and start moves 3 to 4; any other attribute in state 3 skips
         * start by moving to 6, where no case matches and the superclass receives it.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            goto_point:
            while (true) {
                switch (state) {
                    case  21 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        if ((("start" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue goto_point;
                    case  0 :
                        if ((("CAPAPlattform" == ___local)&&("" == ___uri))) {
                            state = 1;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue goto_point;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes the attribute events opened in enterAttribute: state 2 goes to 3 after the
         * CAPAPlattform text, and state 5 goes to 6 after the start text.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            goto_point:
            while (true) {
                switch (state) {
                    case  2 :
                        if ((("CAPAPlattform" == ___local)&&("" == ___uri))) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "start");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1($value$);
                            continue goto_point;
                        }
                        state = 6;
                        continue goto_point;
                    case  0 :
                        attIdx = context.getAttribute("", "CAPAPlattform");
                        if (attIdx >= 0) {
                            final String $value$ = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2($value$);
                            continue goto_point;
                        }
                        break;
                    case  21 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  5 :
                        if ((("start" == ___local)&&("" == ___uri))) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue goto_point;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text goes to the eatText method for the value being read, and the state advances by one.
         * For example, text in state 16 is parsed as the instance count, and the machine moves to
         * 17 to wait for the closing tag. Text arriving in a state with no case leaves both the
         * state and the object unchanged.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                goto_point:
                while (true) {
                    switch (state) {
                        case  10 :
                            state = 11;
                            eatText6(value);
                            return ;
                        case  16 :
                            state = 17;
                            eatText3(value);
                            return ;
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  21 :
                            revertToParentFromText(value);
                            return ;
                        case  7 :
                            state = 8;
                            eatText5(value);
                            return ;
                        case  13 :
                            state = 14;
                            eatText4(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "start");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1($value$);
                                continue goto_point;
                            }
                            state = 6;
                            continue goto_point;
                        case  18 :
                            state = 21;
                            continue goto_point;
                        case  4 :
                            state = 5;
                            eatText1(value);
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "CAPAPlattform");
                            if (attIdx >= 0) {
                                final String $value$ = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2($value$);
                                continue goto_point;
                            }
                            break;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                // Collapsing whitespace first lets " 3 " parse as 3. A value that does not parse
                // goes to handleParseConversionException and has_InstancesToStart stays as it was,
                // so an object never given a count is still reported as missing on output.
                _InstancesToStart = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_InstancesToStart = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                // Each roleName text is appended, so repeated elements build the list in document
                // order.
                _getRoleName().add(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                // The agent name is stored verbatim, like the platform and the knowledge-base
                // name.
                _AgentName = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _KbNetName = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
