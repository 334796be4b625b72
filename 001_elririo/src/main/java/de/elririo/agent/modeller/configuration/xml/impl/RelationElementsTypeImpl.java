/*
 * Holds one relation's element-type pair (start and end) and its direction, and moves them between
 * XML attributes and Java fields in both directions. Writing goes through serializeAttributes,
 * which emits direction, then endElementType, then startElementType. Reading goes through the
 * inner Unmarshaller, a state machine that fills the same three fields through the eat methods as
 * SAX events arrive. The fields are shared, unsynchronized state between the getters and setters,
 * the serializer and the unmarshaller. createRawValidator supplies a schema-based validator built
 * from a grammar cached in a static field.
 */
package de.elririo.agent.modeller.configuration.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.modeller.configuration.xml.RelationElementsType;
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

public class RelationElementsTypeImpl implements RelationElementsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    /**
     * Raw attribute values, stored exactly as read or set, with no conversion; null means the
     * attribute was never supplied.
     */
    protected String _EndElementType;
    protected String _StartElementType;
    /**
     * Null here is meaningful: the getter substitutes a default, and serialization omits the
     * attribute.
     */
    protected String _Direction;

    public String getEndElementType()
    {
        return _EndElementType;
    }

    public void setEndElementType(String value)
    {
        _EndElementType = value;
    }

    public String getStartElementType()
    {
        return _StartElementType;
    }

    public void setStartElementType(String value)
    {
        _StartElementType = value;
    }

    /**
     * Returns the stored direction, or "UNIDIRECTIONAL" when none was set or read.
     */
    public String getDirection()
    {
        // The default is applied only on read and never written back, so serializeAttributes still
        // sees null and leaves the attribute out.
        if (_Direction == null) {
            return "UNIDIRECTIONAL";
        } else {
            return _Direction;
        }
    }

    public void setDirection(String value)
    {
        _Direction = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Left empty because the element carries all of its data in attributes and has no child
     * content.
     */
    public void serializeBody(XMLSerializer context) throws SAXException
    {
    }

    /**
     * Writes the attributes in the order the unmarshaller expects them. Any exception from
     * converting a value is passed to Util.handlePrintConversionException, and the attribute is
     * closed afterwards either way.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException
    {
        // Direction is optional and is emitted only when explicitly set. An object left at the
        // default therefore round-trips without a direction attribute.
        if (_Direction != null) {
            context.startAttribute("", "direction");
            try {
                context.text(_Direction, "Direction");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        // Unlike direction, both element-type attributes are written on every call, with no null
        // check on the field.
        context.startAttribute("", "endElementType");
        try {
            context.text(_EndElementType, "EndElementType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();

        context.startAttribute("", "startElementType");
        try {
            context.text(_StartElementType, "StartElementType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    /**
     * Emits nothing because the attributes are written in the empty namespace.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException
    {
    }

    /**
     * Reports the public interface that this implementation stands for.
     */
    public Class getPrimaryInterface()
    {
        return RelationElementsType.class;
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return RelationElementsType.class;
    }

    /**
     * State machine reading the attributes in order: direction (states 0-2),
     * endElementType (states 3-5), startElementType (states 6-8); state 9 is done.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {
        /**
         * A new handler starts in state 0, which means it is waiting for the optional direction
         * attribute.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------");
        }

        /**
         * Lets a caller resume the state machine partway, for example at 3 to skip direction
         * handling.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        public Object owner()
        {
            return RelationElementsTypeImpl.this;
        }

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException
        {
            // The loop re-dispatches the same event after each state change, so one enterElement
            // can consume every attribute already present on the element. For example, with
            // endElementType="A", startElementType="B" and no direction, the state moves 0→3→6→9
            // and then control is handed back to the parent.
            while (true) {
                int attIdx;
                switch (state) {
                    // State 0 first looks up direction among the attributes that the context still
                    // holds unconsumed. A found value is consumed so that it is not processed
                    // twice.
                    case 0:
                        attIdx = context.getAttribute("", "direction");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatDirection(v);
                            continue;
                        }
                        // Direction is optional, so a missing one simply advances to the
                        // endElementType step instead of failing.
                        state = 3;
                        continue;
                    // endElementType is required. If it is absent, the break falls through to the
                    // base handler rather than advancing.
                    case 3:
                        attIdx = context.getAttribute("", "endElementType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatEndElementType(v);
                            continue;
                        }
                        // Leaves the loop and hands the event to the base class handler.
                        break;
                    case 6:
                        attIdx = context.getAttribute("", "startElementType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatStartElementType(v);
                            continue;
                        }
                        break;
                    // All three attributes are done, so the event belongs to the parent handler
                    // and is passed back up to it.
                    case 9:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // Reached for a required attribute that is missing, or for any state not listed,
                // such as the mid-attribute states 1, 2, 4, 5, 7 and 8.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Each eat method copies the raw string into the outer object's field. Any exception is
         * routed to the context's parse-conversion handling.
         */
        private void eatStartElementType(String value) throws SAXException
        {
            try {
                _StartElementType = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatDirection(String value) throws SAXException
        {
            try {
                _Direction = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEndElementType(String value) throws SAXException
        {
            try {
                _EndElementType = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Uses the same attribute-lookup chain as enterElement, so an element closing while still
         * in state 0, 3 or 6 can still pick up its attributes. Only state 9 reverts to the parent.
         */
        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException
        {
            while (true) {
                int attIdx;
                switch (state) {
                    case 0:
                        attIdx = context.getAttribute("", "direction");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatDirection(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case 3:
                        attIdx = context.getAttribute("", "endElementType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatEndElementType(v);
                            continue;
                        }
                        break;
                    case 6:
                        attIdx = context.getAttribute("", "startElementType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatStartElementType(v);
                            continue;
                        }
                        break;
                    case 9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * The path for attributes reported as separate events. A matching name moves to the
         * "awaiting text" states 1, 4 and 7, and handleText then supplies the value.
         */
        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException
        {
            while (true) {
                switch (state) {
                    case 0:
                        // The names are compared by reference, which matches only when the caller
                        // passes the same String instances as these literals.
                        if ("direction" == ___local && "" == ___uri) {
                            state = 1;
                            return;
                        }
                        // An attribute other than direction in state 0 means direction was
                        // omitted, so the event is retried as state 3.
                        state = 3;
                        continue;
                    case 3:
                        if ("endElementType" == ___local && "" == ___uri) {
                            state = 4;
                            return;
                        }
                        break;
                    case 6:
                        if ("startElementType" == ___local && "" == ___uri) {
                            state = 7;
                            return;
                        }
                        break;
                    case 9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Closes an attribute that handleText has already filled. States 2, 5 and 8 advance to the
         * next step (3, 6 and 9) when the closing name matches the open one.
         */
        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException
        {
            while (true) {
                int attIdx;
                switch (state) {
                    case 0:
                        attIdx = context.getAttribute("", "direction");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatDirection(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    // State 2 is reached only after direction's text was eaten in state 1. A
                    // mismatched name falls to the base handler.
                    case 2:
                        if ("direction" == ___local && "" == ___uri) {
                            state = 3;
                            return;
                        }
                        break;
                    case 3:
                        attIdx = context.getAttribute("", "endElementType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatEndElementType(v);
                            continue;
                        }
                        break;
                    case 5:
                        if ("endElementType" == ___local && "" == ___uri) {
                            state = 6;
                            return;
                        }
                        break;
                    case 6:
                        attIdx = context.getAttribute("", "startElementType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatStartElementType(v);
                            continue;
                        }
                        break;
                    case 8:
                        if ("startElementType" == ___local && "" == ___uri) {
                            state = 9;
                            return;
                        }
                        break;
                    case 9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text in states 1, 4 and 7 is the value of the attribute just opened. Text in the lookup
         * states first drains any pending attributes from the context. Any RuntimeException is
         * turned into an unexpected-text report instead of propagating.
         */
        @Override
        public void handleText(String value) throws SAXException
        {
            try {
                while (true) {
                    int attIdx;
                    switch (state) {
                        case 0:
                            attIdx = context.getAttribute("", "direction");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatDirection(v);
                                continue;
                            }
                            state = 3;
                            continue;
                        // The state is set before eating, so the value counts as consumed even if
                        // conversion handling reports an error.
                        case 1:
                            state = 2;
                            eatDirection(value);
                            return;
                        case 3:
                            attIdx = context.getAttribute("", "endElementType");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatEndElementType(v);
                                continue;
                            }
                            // With no pending endElementType, the text is ignored rather than sent
                            // to the base handler, unlike in the element and attribute callbacks.
                            return;
                        case 4:
                            state = 5;
                            eatEndElementType(value);
                            return;
                        case 6:
                            attIdx = context.getAttribute("", "startElementType");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 9;
                                eatStartElementType(v);
                                continue;
                            }
                            return;
                        case 7:
                            state = 8;
                            eatStartElementType(value);
                            return;
                        case 9:
                            revertToParentFromText(value);
                            return;
                        // Text arriving in a state that expects none is dropped silently.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }

    /**
     * Builds a new declaration on every call but deserializes the grammar only on the first.
     */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Shared by all instances and written without synchronization, so concurrent first calls may
     * each deserialize the grammar.
     */
    private static Grammar schemaFragment;
    /**
     * Public constant referring to the JAXBVersion class in this package.
     */
    public final static Class version = de.elririo.agent.modeller.configuration.xml.impl.JAXBVersion.class;
}
