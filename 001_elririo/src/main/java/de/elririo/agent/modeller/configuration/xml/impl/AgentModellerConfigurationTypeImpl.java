/*
 * Binds one XML configuration element to Java objects and writes it back out; the element holds a
 * list of ModellerClasses entries followed by a list of Relation entries. The outer class owns two
 * lazily created live lists, which callers read and change through the getters, and serializeBody
 * writes them out as child elements. The inner Unmarshaller is a state machine driven by events
 * from an UnmarshallingContext. It spawns a ModellerClassTypeImpl handler for each ModellerClasses
 * entry and a RelationTypeImpl handler for each Relation entry, adds the results to those same
 * lists, and hands control back to the parent once its content ends.
 */
package de.elririo.agent.modeller.configuration.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.modeller.configuration.xml.AgentModellerConfigurationType;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AgentModellerConfigurationTypeImpl implements AgentModellerConfigurationType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Relation children in document order. It stays null until first requested through
     * _getRelation, and the serializers treat a null list as empty.
     */
    protected ListImpl _Relation;
    /**
     * ModellerClasses children in document order, created lazily under the same rule as _Relation.
     */
    protected ListImpl _ModellerClasses;
    public final static Class version = (de.elririo.agent.modeller.configuration.xml.impl.JAXBVersion.class);
    /**
     * Grammar shared by all instances, built on the first createRawValidator call and reused
     * afterwards.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return AgentModellerConfigurationType.class;
    }

    /**
     *  Returns live list. Can't be null
     * 
     */
    protected ListImpl _getRelation()
    {
        // Created on first use, so callers always get a list and never null, even when no Relation
        // child was ever read.
        if(_Relation == null) {
            _Relation = new ListImpl(new ArrayList());
        }
        return _Relation;
    }

    /**
     * The returned list is the backing field itself, so adding to it changes what serializeBody
     * writes.
     */
    public List getRelation()
    {
        return(List)(_getRelation());
    }

    /**
     *  Returns live list. Can't be null
     * 
     */
    protected ListImpl _getModellerClasses()
    {
        if(_ModellerClasses == null) {
            _ModellerClasses = new ListImpl(new ArrayList());
        }
        return _ModellerClasses;
    }

    public List getModellerClasses()
    {
        return(List)(_getModellerClasses());
    }

    /**
     * Each call returns a fresh handler bound to this instance; it starts in state 0 and fills
     * this object's lists as events arrive.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new AgentModellerConfigurationTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes every ModellerClasses entry first and then every Relation entry, the same order the
     * unmarshaller accepts. For each item it emits the element start, the child's namespace
     * declarations, its attributes and its body, closing each phase before the next; every item
     * must be a JAXBObject or the casts fail.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // Reads the fields directly instead of through the getters, so serializing an object never
        // creates empty lists.
        int len = (_Relation == null)?0 :_Relation.size();
        int idx1 = 0;
        int len1 = (_ModellerClasses == null)?0 :_ModellerClasses.size();
        while (idx1!= len1) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "ModellerClasses");
            // i1 and i2 are throwaway copies, and only the childAsBody call advances idx1, so each
            // item is fetched three times, once per phase. Example: with two classes, idx1 goes
            // from 0 to 1 after the first element and from 1 to 2 after the second, which ends the
            // loop.
            int i1 = idx1;
            context.childAsURIs(((JAXBObject) _ModellerClasses.get(i1++)), "ModellerClasses");
            context.endNamespaceDecls();
            int i2 = idx1;
            context.childAsAttributes(((JAXBObject) _ModellerClasses.get(i2++)), "ModellerClasses");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ModellerClasses.get(idx1++)), "ModellerClasses");
            context.endElement();
        }
        // The Relation loop works the same way, driven by idx.
        while (idx!= len) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "Relation");
            int i5 = idx;
            context.childAsURIs(((JAXBObject) _Relation.get(i5++)), "Relation");
            context.endNamespaceDecls();
            int i6 = idx;
            context.childAsAttributes(((JAXBObject) _Relation.get(i6++)), "Relation");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Relation.get(idx++)), "Relation");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_Relation == null)?0 :_Relation.size();
        int idx1 = 0;
        int len1 = (_ModellerClasses == null)?0 :_ModellerClasses.size();
        while (idx1!= len1) {
            idx1 += 1;
        }
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_Relation == null)?0 :_Relation.size();
        int idx1 = 0;
        int len1 = (_ModellerClasses == null)?0 :_ModellerClasses.size();
        while (idx1!= len1) {
            idx1 += 1;
        }
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface()
    {
        return AgentModellerConfigurationType.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        // Deserialized only while the static cache is still null; later calls wrap the cached
        // grammar in a new declaration object each time.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State numbers: 0 start, 1 inside a ModellerClasses element, 2 after its child content, 3
     * between entries where either list may continue, 4 inside a Relation element, 5 after its
     * child content, 6 only further Relation entries allowed. States 0 and 3 are transitional: an
     * event not matched there moves on to 3 or 6 and is checked again by the loop.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Runs the public constructor first and then overrides the starting state, so a handler
         * can resume partway through the content.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * Returns the outer object being populated.
         */
        public Object owner() {
            return(Object)(AgentModellerConfigurationTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            do {
                // Names are compared with ==, which matches only when the context passes the same
                // String instances as these literals.
                switch (state) {
                    case  0 :
                        if (("ModellerClasses" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // No ModellerClasses here means the optional first list is over or absent;
                        // continue re-runs the switch so the same event is tested against state 3.
                        state = 3;
                        continue;
                    case  1 :
                        if (("name" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            // The spawned handler parses the class entry starting from this name
                            // element; when it finishes, control returns here in state 2.
                            _getModellerClasses().add(((ModellerClassTypeImpl) spawnChildFromEnterElement((de.elririo.agent.modeller.configuration.xml.impl.ModellerClassTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  3 :
                        if (("ModellerClasses" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // A Relation start ends the ModellerClasses list. From then on only
                        // Relation entries are accepted, because state 6 does not recognize
                        // ModellerClasses.
                        if (("Relation" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Anything else means neither list continues.
                        state = 6;
                        continue;
                    case  4 :
                        // The Relation child is built from its drawingClass attribute. If that
                        // attribute is still pending, consuming it lets the context fire the
                        // attribute events that spawn the child, and the element event is then
                        // re-sent to whichever handler is now current. Without the attribute, the
                        // event falls through to the superclass.
                        attIdx = context.getAttribute("", "drawingClass");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  6 :
                        if (("Relation" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // This element's content is complete, so the parent handler receives the
                        // event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only through break, when a state has no match for the event.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            while (true);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            do {
                switch (state) {
                    // Closing the ModellerClasses element pops the attributes pushed on entry,
                    // which keeps the context's stack balanced.
                    case  2 :
                        if (("ModellerClasses" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // The same applies to Relation, after which only more Relation entries may
                    // follow.
                    case  5 :
                        if (("Relation" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // An end tag in state 0 or 3 means one or both lists were empty, so the loop
                    // advances to state 6, which returns control to the parent. Example: an empty
                    // element goes from 0 to 3 to 6 and then reverts.
                    case  0 :
                        state = 3;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "drawingClass");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            while (true);
        }

        /**
         * Only state 4 accepts an attribute; states 0 and 3 advance exactly as in the element
         * handlers.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  4 :
                        if (("drawingClass" == ___local)&&("" == ___uri)) {
                            // Adds the RelationTypeImpl built by the spawned handler, which takes
                            // over from this attribute and returns control in state 5.
                            _getRelation().add(((RelationTypeImpl) spawnChildFromEnterAttribute((de.elririo.agent.modeller.configuration.xml.impl.RelationTypeImpl.class), 5, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  0 :
                        state = 3;
                        continue;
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
            while (true);
        }

        /**
         * Mirrors leaveElement for attribute ends, including the re-send after consuming a pending
         * drawingClass in state 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            do {
                switch (state) {
                    case  4 :
                        attIdx = context.getAttribute("", "drawingClass");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  0 :
                        state = 3;
                        continue;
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
            while (true);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  4 :
                            {
                                int attIdx = context.getAttribute("", "drawingClass");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    {
                                        UnmarshallingEventHandler h;
                                        h = context.getCurrentHandler();
                                        h.text(value);
                                        return ;
                                    }
                                }
                                // Unlike the other events, text in state 4 with no drawingClass
                                // attribute is dropped silently instead of going to the
                                // superclass.
                                return ;
                            }
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // Text that arrives in states 1, 2 or 5 is ignored.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
