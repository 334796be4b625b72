/*
 * Binds the XML defaults of one role to Java: a role name and a list of EntryType objects.
 * serializeBody writes the roleName element, then one defaultValue element per list item.
 * createUnmarshaller returns the inner Unmarshaller, a state machine that fills this same object
 * from parse events and hands the content of each defaultValue to a spawned EntryTypeImpl. States
 * 0 to 2 cover roleName, 3 lies between default values, 4 and 5 are inside one, and 6 hands
 * control back to the parent handler.
 */
package de.elririo.agent.modeller.mas.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.modeller.mas.xml.DefaultValuesType;
import de.elririo.agent.modeller.mas.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.modeller.mas.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.modeller.mas.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.modeller.mas.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The default values of one role: <code>roleName</code>, then any number of
 * <code>defaultValue</code> entries.
 */
public class DefaultValuesTypeImpl implements DefaultValuesType,
                                              JAXBObject,
                                              UnmarshallableObject,
                                              XMLSerializable,
                                              ValidatableObject
{

    protected String _RoleName;
    /**
     * Created on first use by _getDefaultValue; null means no value was ever added or requested.
     */
    protected ListImpl _DefaultValue;
    public static final Class version = (de.elririo.agent.modeller.mas.xml.impl.JAXBVersion.class);
    /**
     * Shared by all instances and built on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return DefaultValuesType.class;
    }

    public String getRoleName() {
        return _RoleName;
    }

    public void setRoleName(String value) {
        _RoleName = value;
    }

    protected ListImpl _getDefaultValue() {
        if (_DefaultValue == null) {
            _DefaultValue = new ListImpl(new ArrayList());
        }
        return _DefaultValue;
    }

    /**
     * Returns the live list, not a copy, so items added here are written by serializeBody. They
     * must be JAXBObjects, because serializeBody casts each one.
     */
    public List getDefaultValue() {
        return this._getDefaultValue();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // The handler is bound to this instance, so parsed values land in the object on which
        // createUnmarshaller was called.
        return new de.elririo.agent.modeller.mas.xml.impl.DefaultValuesTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each element is written in the order start, end of namespace declarations, end of
        // attributes, content, end. roleName is always written, even before a role name is set.
        context.startElement("http://tempuri.org/XMLSchema.xsd", "roleName");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_RoleName, "RoleName");
        } catch (Exception e) {
            // A conversion failure is caught here and passed to
            // Util.handlePrintConversionException together with this object and the serializer.
            de.elririo.agent.modeller.mas.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // A list that was never created counts as empty, so writing doesn't allocate it. With
        // three items, the loop writes three defaultValue elements.
        int len = ((this._DefaultValue == null)?0 :this._DefaultValue.size());
        for (int idx = 0; idx != len; idx++) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "defaultValue");
            // Each item writes its namespace URIs, attributes and body in three passes. These fit
            // between the same start, end-of-declarations and end-of-attributes steps used for
            // roleName.
            context.childAsURIs(((JAXBObject) this._DefaultValue.get(idx)), "DefaultValue");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) this._DefaultValue.get(idx)), "DefaultValue");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this._DefaultValue.get(idx)), "DefaultValue");
            context.endElement();
        }
    }

    /**
     * The type has no attributes or namespace declarations of its own, so these two passes write
     * nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (DefaultValuesType.class);
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // The grammar is deserialized once and reused; each call still returns a new
        // REDocumentDeclaration.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * A non-static inner class: owner() and every field write reach the enclosing
     * DefaultValuesTypeImpl.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Replaces the starting state set by the main constructor.
            state = startState;
        }

        public Object owner() {
            return de.elririo.agent.modeller.mas.xml.impl.DefaultValuesTypeImpl.this;
        }

        /**
         * 0 -> 1 : enter E:roleName
         * 3 -> 4 : enter E:defaultValue, otherwise 3 -> 6
         * 4 -> 5 : enter E:comment or E:name, spawns an EntryType child
         * 6 : reverts to the parent
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Names and URIs are compared with ==, so the context must pass interned strings; an
            // equal but distinct string would not match.
            int attIdx;
            // The loop lets a state change followed by continue re-run the same event. In state 3,
            // an element other than defaultValue moves the state to 6, and on the next pass that
            // element is handed back to the parent.
            while (true) {
                switch (state) {
                    case  0 :
                        if ("roleName" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if ("defaultValue" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  4 :
                        // If the pushed attributes of the defaultValue element hold argTypes or
                        // valueType, that attribute is consumed and the element goes to the
                        // context's current handler instead of being handled here. The EntryType
                        // for such attributes is spawned in state 4 of enterAttribute.
                        attIdx = context.getAttribute("", "argTypes");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "valueType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Without those attributes, a comment or name element starts the EntryType
                        // content. The child is created and added to the list, and 5 is given as
                        // the state this handler takes when the child returns.
                        if (("comment" == ___local || "name" == ___local) && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            _getDefaultValue().add(((EntryTypeImpl) spawnChildFromEnterElement((EntryTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Any element that no case accepts falls through to the base handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * 2 -> 3 : leave E:roleName
         * 5 -> 3 : leave E:defaultValue
         * 3 -> 6 : any other leave
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  2 :
                        if ("roleName" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            // Pops the attributes pushed on entering roleName; the machine then
                            // waits in state 3 for default values.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if ("defaultValue" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            context.popAttributes();
                            // Returning to state 3 lets another defaultValue start, so any number
                            // of them can be read.
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        // Any other closing tag in state 3, such as the parent's, ends this type.
                        // It is re-run as state 6, which returns it to the parent.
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

        /**
         * 4 -> 5 : enter A:argTypes or A:valueType, spawns an EntryType child
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        // Attributes on a defaultValue element open an EntryTypeImpl child with
                        // return state 5. The item list grows in the same way as for comment or
                        // name elements.
                        if (("argTypes" == ___local || "valueType" == ___local) && "" == ___uri) {
                            _getDefaultValue().add(((EntryTypeImpl) spawnChildFromEnterAttribute((EntryTypeImpl.class), 5, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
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
            while (true) {
                switch (state) {
                    // Leaving an attribute between items also ends this type, and the event is
                    // passed to the parent.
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

        /**
         * 1 -> 2 : the role name
         */
        public void handleText(String value)
            throws SAXException
        {
            // Unlike the other events, there is no loop here: text in state 3 goes to the parent
            // directly, and in states 0, 2, 4 and 5 it falls through the switch and is dropped.
            try {
                switch (state) {
                    case  1 :
                        // Stores the text as it arrives from the context; the roleName element
                        // must then close while in state 2.
                        _RoleName = value;
                        state = 2;
                        return ;
                    case  3 :
                        state = 6;
                        revertToParentFromText(value);
                        return ;
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handling text, including one raised inside a
                // revert to the parent, goes to handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
