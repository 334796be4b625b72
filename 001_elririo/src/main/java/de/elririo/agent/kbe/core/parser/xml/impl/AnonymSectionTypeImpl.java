package de.elririo.agent.kbe.core.parser.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.kbe.core.parser.xml.AnonymSectionType;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnonymSectionTypeImpl implements AnonymSectionType,
                                              JAXBObject,
                                              UnmarshallableObject,
                                              XMLSerializable,
                                              ValidatableObject
{


    /**
     * Backing list of entry children. It stays null until _getEntry first runs, and the
     * serializers read null as zero entries without creating the list.
     */
    protected ListImpl _Entry;


    /**
     * <p>This static method returns the primary interface
     *  implemented by this class.
     * </p>
     * <p>For example, if the implementation class is
     * <code>com.acme.foo.impl.OrderImpl</code> then
     * this method returns a <code>Class</code> object
     * that represents <code>com.acme.foo.Order</code>.</p>
     * 
     * @return
     *      never null.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return AnonymSectionType.class;
    }


    /**
     * Gets the value of the Entry property.
     * This field represents the value for the property Entry.
     */
    protected ListImpl _getEntry() {
        // Lazy creation means a new object always returns an empty list on its first access, never
        // null.
        if (_Entry == null) {
            _Entry = new ListImpl(new ArrayList());
        }
        return ((ListImpl) _Entry);
    }

    /**
     * Returns the live ListImpl held in _Entry rather than a copy, so items a caller adds or
     * removes here are exactly what serializeBody later writes.
     */
    public List getEntry() {
        return this._getEntry();
    }

    /**
     * <p>Creates an object that accepts events from the SAX parser and
     * turns them into this implementation class.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call makes a new handler whose owner is this instance, so the entries it parses are
        // appended to this object's list.
        return new de.elririo.agent.kbe.core.parser.xml.impl.AnonymSectionTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        {
            int idx1;
            int len1;
            idx1 = 0;
            // The length is read once before the loop. With a null list, len1 is 0 and nothing is
            // written.
            len1 = ((this._Entry == null)?0 :this._Entry.size());
            while (idx1 != len1) {
                // Each list item gets its own "entry" wrapper element. The calls must run in the
                // order URIs, endNamespaceDecls, attributes, endAttributes, body, endElement,
                // because that is the order of the serializer's phases.
                context.startElement("http://tempuri.org/XMLSchema.xsd", "entry");
                {
                    // idx_0 and idx_1 are throwaway copies, so only the body call on the child
                    // advances idx1, and all three calls read the same item. For example, with two
                    // entries the first pass reads index 0 three times and leaves idx1 at 1.
                    int idx_0 = idx1;
                    context.childAsURIs(((JAXBObject) this._Entry.get(idx_0++)), "Entry");
                }
                context.endNamespaceDecls();
                {
                    int idx_1 = idx1;
                    context.childAsAttributes(((JAXBObject) this._Entry.get(idx_1++)), "Entry");
                }
                context.endAttributes();
                // This is the only increment of idx1, so the loop ends when all len1 items have
                // been written once.
                context.childAsBody(((JAXBObject) this._Entry.get(idx1++)), "Entry");
                context.endElement();
            }
        }
    }

    /**
     * This type adds no attributes to its parent's tag, because each entry's attributes are
     * written inside its own element by serializeBody. The loop only counts through the list.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        {
            int idx1;
            int len1;
            idx1 = 0;
            len1 = ((this._Entry == null)?0 :this._Entry.size());
            while (idx1 != len1) {
                idx1++;
            }
        }
    }

    /**
     * Namespace URIs are likewise handled per entry inside serializeBody, so nothing is declared
     * at this level.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        {
            int idx1;
            int len1;
            idx1 = 0;
            len1 = ((this._Entry == null)?0 :this._Entry.size());
            while (idx1 != len1) {
                idx1++;
            }
        }
    }

    public Class getPrimaryInterface() {
        return (AnonymSectionType.class);
    }

    /**
     * Obtains a raw type-safe validator implementation.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once and kept in the static field. Later calls only wrap the
        // cached grammar in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * A grammar cache shared by all instances. It is filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;
    public static final Class version = (de.elririo.agent.kbe.core.parser.xml.impl.JAXBVersion.class);

    /**
     * States: 0 means before the "entry" tag, 1 means inside it with its attributes pushed, 2
     * means a child entry has been spawned, and 3 means after the closing tag.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler start in a chosen state instead of the one the base constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * 0 -> 1 : enter E:entry:http://tempuri.org/XMLSchema.xsd
         * 0 -> 3 : anything else
         * 1 -> 2 : enter E:comment or E:name, spawns an Entry child
         * 3 -> 1 : enter E:entry:http://tempuri.org/XMLSchema.xsd
         * 3 : anything else reverts to the parent
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The loop with continue lets state 0 re-dispatch the same event as state 3 without
            // recursion. For example, a non-"entry" element in state 0 moves to 3 and is then
            // either treated as an entry start or handed back to the parent.
            while (true) {
                switch (state) {
                    case  0 : 
                        // Names are compared with ==, so a match needs the very String instances
                        // that equal these literals, not merely equal text.
                        if ("entry" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  1 : 
                        // In state 1, a pending argTypes or valueType attribute on the current tag
                        // is consumed first. The same element event is then re-sent to whatever
                        // handler the context reports as current after that, so the attribute is
                        // dealt with before the element.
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
                        if ("comment" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            // The child is appended when it is spawned, so list order follows
                            // document order. The argument 2 is the state this handler is in when
                            // the child finishes.
                            _getEntry().add(((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl) spawnChildFromEnterElement((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if ("name" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            _getEntry().add(((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl) spawnChildFromEnterElement((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other element in state 1, and every element in state 2, goes to the
                        // base handler.
                        break;
                    case  3 : 
                        if ("entry" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Anything but another "entry" after an entry is closed ends this handler,
                        // and the parent receives the event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * 0 -> 3 : any leave
         * 2 -> 3 : leave E:entry:http://tempuri.org/XMLSchema.xsd
         * 3 : reverts to the parent
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 : 
                        // An end tag before any entry has started moves to state 3 and is retried
                        // there, which returns control to the parent.
                        state = 3;
                        continue;
                    case  1 : 
                        // The same attribute draining as in enterElement, applied to end tags.
                        attIdx = context.getAttribute("", "argTypes");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "valueType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  2 : 
                        if ("entry" == ___local && "http://tempuri.org/XMLSchema.xsd" == ___uri) {
                            // Undoes the pushAttributes done when the "entry" tag opened. Leaving
                            // it out would leave that entry's attributes on the context's stack
                            // for the events that follow.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 : 
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                // Unmatched end tags in states 1 and 2 go to the base handler.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * 0 -> 3 : any attribute
         * 1 -> 2 : enter A:argTypes or A:valueType, spawns an Entry child
         * 3 : reverts to the parent
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 : 
                        state = 3;
                        continue;
                    case  1 : 
                        // An empty URI means the attribute has no namespace. Either attribute name
                        // starts a new EntryTypeImpl child, just as the element names do.
                        if ("argTypes" == ___local && "" == ___uri) {
                            _getEntry().add(((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl) spawnChildFromEnterAttribute((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        }
                        if ("valueType" == ___local && "" == ___uri) {
                            _getEntry().add(((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl) spawnChildFromEnterAttribute((de.elririo.agent.kbe.core.parser.xml.impl.EntryTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  3 : 
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * 0 -> 3 : any attribute end
         * 3 : reverts to the parent
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 : 
                        state = 3;
                        continue;
                    case  1 : 
                        // Attribute ends in state 1 also drain a pending argTypes or valueType
                        // attribute first, then re-send the event to the current handler.
                        attIdx = context.getAttribute("", "argTypes");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "valueType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  3 : 
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * 0 -> 3 : text
         * 3 : reverts to the parent
         */
        public void handleText(String value)
            throws SAXException
        {
            // A RuntimeException raised while handling text is passed to
            // handleUnexpectedTextException together with the text.
            try {
                while (true) {
                    switch (state) {
                        case  0 : 
                            state = 3;
                            continue;
                        case  1 : 
                            int attIdx;
                            attIdx = context.getAttribute("", "argTypes");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "valueType");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            // In state 1, text with no pending attribute is dropped. Text in state
                            // 2 also reaches the default branch and is ignored.
                            return ;
                        case  3 : 
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            }
            catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public Object owner() {
            // Returns the enclosing object, which is the instance this handler fills.
            return de.elririo.agent.kbe.core.parser.xml.impl.AnonymSectionTypeImpl.this;
        }

    }

}
