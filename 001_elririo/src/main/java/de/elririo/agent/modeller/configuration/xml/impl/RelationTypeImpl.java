/*
 * Holds one relation definition: three string attributes (drawing class, name, relation handler
 * class) and a list of RelationElements child objects, and converts it to and from XML. Reading
 * goes through the inner Unmarshaller, a numbered state machine that fills the enclosing object's
 * fields directly as SAX-style events arrive. Writing is split across serializeURIs,
 * serializeAttributes and serializeBody, which the serializer calls for this object while it
 * writes the element. Validation uses a schema grammar that is loaded once and shared by every
 * instance.
 */
package de.elririo.agent.modeller.configuration.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.modeller.configuration.xml.RelationType;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.Util;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.modeller.configuration.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the RelationType interface and the runtime contracts for unmarshalling, serializing
 * and validating; getPrimaryInterface reports RelationType as the public type.
 */
public class RelationTypeImpl implements RelationType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Value of the "name" attribute; set by setName or by eatText1 while unmarshalling.
     */
    protected String _Name;
    /**
     * Value of the "relationHandlerClass" attribute; set by setRelationHandlerClass or by
     * eatText3.
     */
    protected String _RelationHandlerClass;
    /**
     * Child objects written as RelationElements elements; stays null until _getRelationElements
     * first runs, so the serialize methods test for null instead of calling the getter, which
     * would allocate an empty list.
     */
    protected ListImpl _RelationElements;
    /**
     * Value of the "drawingClass" attribute; set by setDrawingClass or by eatText2.
     */
    protected String _DrawingClass;
    /**
     * Public constant that refers to the JAXBVersion class, which ties this class to that class at
     * compile time.
     */
    public final static Class version = JAXBVersion.class;
    /**
     * Grammar shared by all instances; createRawValidator fills it on first use.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface, but as a static method.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return RelationType.class;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getRelationHandlerClass() {
        return _RelationHandlerClass;
    }

    public void setRelationHandlerClass(String value) {
        _RelationHandlerClass = value;
    }

    /**
     * Creates the backing list on first access, an ArrayList wrapped in ListImpl, so every later
     * call and the unmarshaller share one list instance.
     */
    protected ListImpl _getRelationElements() {
        if (_RelationElements == null) {
            _RelationElements = new ListImpl(new ArrayList());
        }
        return _RelationElements;
    }

    /**
     * Returns the backing list itself rather than a copy, so items added through it are the ones
     * serializeBody writes and the ones the unmarshaller appends to.
     */
    public List getRelationElements() {
        return ((List) _getRelationElements());
    }

    public String getDrawingClass() {
        return _DrawingClass;
    }

    public void setDrawingClass(String value) {
        _DrawingClass = value;
    }

    /**
     * Each call returns a new state machine bound to this instance; the parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RelationTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one RelationElements element per list item, in list order; with a null or empty list
     * nothing is written.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each item is used three times (namespace URIs, attributes, body); idx_0 and idx_1 are
        // copies so that only the final get advances idx, for example idx 0 reads item 0 three
        // times and then becomes 1.
        int idx = 0;
        int len = ((_RelationElements == null)? 0 :_RelationElements.size());
        while (idx!= len) {
            // The call order is startElement, child URIs, endNamespaceDecls, child attributes,
            // endAttributes, child body, endElement: namespaces must be closed before attributes,
            // and attributes before content.
            context.startElement("http://tempuri.org/XMLSchema.xsd", "RelationElements");
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _RelationElements.get(idx_0++)), "RelationElements");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _RelationElements.get(idx_1++)), "RelationElements");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _RelationElements.get(idx++)), "RelationElements");
            context.endElement();
        }
    }

    /**
     * Writes the three attributes in the order drawingClass, name, relationHandlerClass, the same
     * order the Unmarshaller takes them in.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_RelationElements == null)? 0 :_RelationElements.size());
        context.startAttribute("", "drawingClass");
        try {
            // A conversion failure is passed to Util.handlePrintConversionException, and the
            // attribute is still closed by endAttribute afterwards.
            context.text(_DrawingClass, "DrawingClass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "relationHandlerClass");
        try {
            context.text(_RelationHandlerClass, "RelationHandlerClass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx!= len) {
            idx += 1;
        }
    }

    /**
     * Declares no namespace URIs of its own; the RelationElements children report theirs from
     * serializeBody through childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = ((_RelationElements == null)? 0 :_RelationElements.size());
        int idx = 0;
        while (idx!= len) {
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return RelationType.class;
    }

    /**
     * The grammar is deserialized only while schemaFragment is null and is then reused; each call
     * still returns a new REDocumentDeclaration around it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that reads a RelationType element: states 0, 3 and 6 take drawingClass, name
     * and relationHandlerClass in that fixed order; 1-2, 4-5 and 7-8 handle an attribute that
     * arrives as separate enter/text/leave events; 9 waits for the first RelationElements child;
     * 10 is inside a RelationElements start tag; 11 waits for its end tag; 12 follows a finished
     * child.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller resume the machine at a chosen state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing RelationTypeImpl is the object this handler fills and returns.
         */
        public Object owner() {
            return RelationTypeImpl.this;
        }

        /**
         * Example: a RelationType element carrying all three attributes, whose first child
         * RelationElements starts, arrives in state 0; the loop eats drawingClass (state 3), name
         * (state 6) and relationHandlerClass (state 9) in one call, then matches the child, pushes
         * its attributes and stops in state 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // When the attribute is present its value is consumed, the state advances
                        // and the loop runs again, so the next attribute is checked in the same
                        // call; when absent the state stays put and the event falls through to the
                        // superclass.
                        attIdx = context.getAttribute("", "drawingClass");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2($value);
                            continue outer;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx>= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1($value);
                            continue outer;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "relationHandlerClass");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3($value);
                            continue outer;
                        }
                        break;
                    case  9 :
                        // The child's attributes are pushed so state 10 can look for direction or
                        // endElementType among them; leaveElement in state 11 pops them.
                        if ((("RelationElements" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        // Either attribute starts a RelationElements child; after the attribute is
                        // consumed, the event goes to whatever handler the context now reports as
                        // current rather than being handled here.
                        attIdx = context.getAttribute("", "direction");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "endElementType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // After a finished child, another RelationElements repeats the cycle through
                    // state 10; any other element hands control back to the parent handler.
                    case  12 :
                        if ((("RelationElements" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the "name" value; a runtime failure goes to handleParseConversionException.
         */
        private void eatText1(final String $value)
            throws SAXException
        {
            try {
                _Name = $value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the "drawingClass" value; a runtime failure goes to
         * handleParseConversionException.
         */
        private void eatText2(final String $value)
            throws SAXException
        {
            try {
                _DrawingClass = $value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the "relationHandlerClass" value; a runtime failure goes to
         * handleParseConversionException.
         */
        private void eatText3(final String $value)
            throws SAXException
        {
            try {
                _RelationHandlerClass = $value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag first drains any of the three attributes still pending in states 0, 3 and 6,
         * in the same order as enterElement, before the state is checked again.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "drawingClass");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2($value);
                            continue outer;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1($value);
                            continue outer;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "relationHandlerClass");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3($value);
                            continue outer;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "direction");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "endElementType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // End of a RelationElements child: the attributes pushed in state 9 or 12 are
                    // popped, and state 12 allows a further child or the parent's end.
                    case  11 :
                        if ((("RelationElements" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    // Any end tag in state 12 belongs to the enclosing element, so control returns
                    // to the parent handler.
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes delivered as separate events: a match in 0, 3 or 6 moves to 1, 4 or 7
         * to wait for the attribute's text.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("drawingClass" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("relationHandlerClass" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return ;
                    }
                    break;
                // A direction or endElementType attribute creates a RelationElementsTypeImpl child
                // handler, appends the new object to the list, and gives 11 as the state this
                // handler resumes in once the child finishes.
                case  10 :
                    if (("direction" == ___local)&&("" == ___uri)) {
                        _getRelationElements().add(((RelationElementsTypeImpl) spawnChildFromEnterAttribute(RelationElementsTypeImpl.class, 11, ___uri, ___local, ___qname)));
                        return ;
                    }
                    if (("endElementType" == ___local)&&("" == ___uri)) {
                        _getRelationElements().add(((RelationElementsTypeImpl) spawnChildFromEnterAttribute(RelationElementsTypeImpl.class, 11, ___uri, ___local, ___qname)));
                        return ;
                    }
                    break;
                case  12 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Like leaveElement, this drains attributes still pending in states 0, 3 and 6; states 2,
         * 5 and 8 end an attribute whose text was already stored and move on to the next expected
         * attribute.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "drawingClass");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2($value);
                            continue outer;
                        }
                        break;
                    case  2 :
                        if (("drawingClass" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1($value);
                            continue outer;
                        }
                        break;
                    case  5 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "relationHandlerClass");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3($value);
                            continue outer;
                        }
                        break;
                    case  8 :
                        if (("relationHandlerClass" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "direction");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "endElementType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 1, 4 and 7 is the value of the attribute just entered; in states 0, 3 and
         * 6 with no matching attribute, and in state 10 with neither child attribute, the text is
         * dropped without reaching the superclass.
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
                            attIdx = context.getAttribute("", "drawingClass");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText2($value);
                                continue outer;
                            }
                            return ;
                        // The value is stored and state 2 then waits for leaveAttribute of
                        // drawingClass.
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 6;
                                eatText1($value);
                                continue outer;
                            }
                            return ;
                        // The value is stored and state 5 then waits for leaveAttribute of name.
                        case  4 :
                            state = 5;
                            eatText1(value);
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "relationHandlerClass");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 9;
                                eatText3($value);
                                continue outer;
                            }
                            return ;
                        // The value is stored and state 8 then waits for leaveAttribute of
                        // relationHandlerClass.
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "direction");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // The text is sent to the child handler that the context reports
                                // as current after the attribute is consumed.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "endElementType");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        // Text after a finished child belongs to the enclosing element, so it goes
                        // to the parent handler.
                        case  12 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Any runtime exception raised while handling text, including one thrown by a
                // child handler, is passed to handleUnexpectedTextException along with the text
                // that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
