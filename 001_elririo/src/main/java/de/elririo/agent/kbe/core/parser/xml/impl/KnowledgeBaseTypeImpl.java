/*
 * Maps an XML element made of repeated Role elements, in the schema's namespace, to a list of
 * AgentRoleImpl objects, and writes that list back out. Reading goes through the inner
 * Unmarshaller, a state machine fed with SAX-style events. It opens each Role element and hands
 * its content to a spawned AgentRoleImpl child, which becomes a new list entry. It then closes the
 * element and either takes another Role or returns control to the parent handler. serializeBody
 * walks the same _Role list for output, and createRawValidator supplies a grammar for validation.
 */
package de.elririo.agent.kbe.core.parser.xml.impl;

import de.elririo.agent.kbe.core.parser.xml.KnowledgeBaseType;

public class KnowledgeBaseTypeImpl implements KnowledgeBaseType, com.sun.xml.bind.JAXBObject, de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallableObject, de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializable, de.elririo.agent.kbe.core.parser.xml.impl.runtime.ValidatableObject
{

    /**
     * Roles in document order. It stays null until _getRole first runs, so the serialize methods
     * read a null list as size 0.
     */
    protected com.sun.xml.bind.util.ListImpl _Role;
    public final static java.lang.Class version = (de.elririo.agent.kbe.core.parser.xml.impl.JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (de.elririo.agent.kbe.core.parser.xml.KnowledgeBaseType.class);
    }

    /**
     * Creates the list on first use, so getRole and the unmarshaller never see null; the serialize
     * methods read the field directly and guard against null themselves.
     */
    protected com.sun.xml.bind.util.ListImpl _getRole() {
        if (_Role == null) {
            _Role = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Role;
    }

    /**
     * Returns the same list instance that unmarshalling appends to and serializeBody reads, so
     * changes made through it show up in later output.
     */
    public java.util.List getRole() {
        return this._getRole();
    }

    /**
     * Each call makes a new inner Unmarshaller tied to this instance, so every role it parses is
     * added to this object's list.
     */
    public de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext context) {
        return new de.elririo.agent.kbe.core.parser.xml.impl.KnowledgeBaseTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one Role element per list entry, in list order, in the sequence the serializer needs:
     * start tag, the child's namespace URIs, end of namespace declarations, the child's
     * attributes, end of attributes, the child's body, end tag.
     */
    public void serializeBody(de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx0 = 0;
        int len0 = ((_Role == null) ? 0 : _Role.size());
        while (idx0 != len0) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "Role");
            // idx_1 and idx_2 are throwaway copies, so the URI and attribute passes read the same
            // entry; only idx0++ in the body call moves to the next one. With two roles, the first
            // pass uses index 0 three times and the second pass uses index 1.
            int idx_1 = idx0;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Role.get(idx_1++)), "Role");
            context.endNamespaceDecls();
            int idx_2 = idx0;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Role.get(idx_2++)), "Role");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Role.get(idx0++)), "Role");
            context.endElement();
        }
    }

    /**
     * Writes nothing for this element's own attributes; each Role's attributes are written inside
     * serializeBody, and the loop only steps through the list size.
     */
    public void serializeAttributes(de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx1 = 0;
        int len1 = ((_Role == null) ? 0 : _Role.size());
        while (idx1 != len1) {
            idx1 += 1;
        }
    }

    /**
     * Like serializeAttributes, it emits nothing at this level; each Role's URIs are written per
     * element in serializeBody.
     */
    public void serializeURIs(de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx2 = 0;
        int len2 = ((_Role == null) ? 0 : _Role.size());
        while (idx2 != len2) {
            idx2 += 1;
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (de.elririo.agent.kbe.core.parser.xml.KnowledgeBaseType.class);
    }

    /**
     * Deserializes the grammar once into the static schemaFragment, then wraps it in a new
     * REDocumentDeclaration on every call.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer
                    .deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Static, so all instances share one grammar once any instance has built it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * States as the code uses them: 0 is the start, 3 is between Role elements, 1 means a Role
     * start tag has been read and its attributes are pending, and 2 is where the spawned
     * AgentRoleImpl child returns after a Role's content.
     */
    public class Unmarshaller extends de.elririo.agent.kbe.core.parser.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume the machine at a given state; the public constructor runs first,
         * then state is overwritten.
         */
        protected Unmarshaller(de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing KnowledgeBaseTypeImpl, the object this handler fills.
         */
        public java.lang.Object owner() {
            return (de.elririo.agent.kbe.core.parser.xml.impl.KnowledgeBaseTypeImpl.this);
        }

        /**
         * action0 picks the outcome after the loop: 0 means the event was consumed here, 1 hands
         * it back to the parent, and 2 passes it to the superclass.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            int action0 = -1;
            A:
            while (true) {
                switch (state) {
                case 0:
                    // Compares names with ==, so this matches only when the parser passes the same
                    // String instances as these literals, for example interned names.
                    if (("Role" == ___local) && ("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        action0 = 0;
                        state = 1;
                        break A;
                    }
                    // State 0 has no handling of its own beyond this: it moves to 3 and runs the
                    // loop again, so the first Role and every later one go through the same check.
                    state = 3;
                    continue A;
                case 3:
                    if (("Role" == ___local) && ("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        action0 = 0;
                        state = 1;
                        break A;
                    }
                    // Any element other than Role ends this object. Control and the event go back
                    // to the parent, so a knowledge base with zero Roles is accepted.
                    action0 = 1;
                    break A;
                case 1:
                    {
                        // A Role start tag with one of these attributes pending: the first one
                        // found is consumed and the same event is sent again to whatever handler
                        // is now current, which may be the child built in enterAttribute.
                        int idx_0 = context.getAttribute("", "package");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        idx_0 = context.getAttribute("", "relatedTo");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        idx_0 = context.getAttribute("", "roleName");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // No known attribute is left on the Role, so the event goes to the
                        // superclass.
                        action0 = 2;
                        break A;
                    }
                default:
                    action0 = 2;
                    break A;
                }

            }
            switch (action0) {
            case 2:
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            case 1:
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            case 0:
                return;
            }
        }

        /**
         * Same action codes as enterElement; state 2 is the only state where a closing tag is
         * consumed here.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int action1 = -1;
            A:
            while (true) {
                switch (state) {
                case 0:
                    state = 3;
                    continue A;
                case 3:
                    action1 = 1;
                    break A;
                case 1:
                    {
                        int idx_1 = context.getAttribute("", "package");
                        if (idx_1 >= 0) {
                            context.consumeAttribute(idx_1);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        idx_1 = context.getAttribute("", "relatedTo");
                        if (idx_1 >= 0) {
                            context.consumeAttribute(idx_1);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        idx_1 = context.getAttribute("", "roleName");
                        if (idx_1 >= 0) {
                            context.consumeAttribute(idx_1);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        action1 = 2;
                        break A;
                    }
                case 2:
                    // The Role end tag after the child has finished: the attributes pushed in
                    // enterElement are popped and the machine returns to state 3 to wait for the
                    // next Role.
                    if (("Role" == ___local) && ("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        action1 = 0;
                        state = 3;
                        break A;
                    }
                }
                // Reached from state 2 when the tag is not a Role end tag, and from any unlisted
                // state.
                action1 = 2;
                break A;

            }
            switch (action1) {
            case 2:
                super.leaveElement(___uri, ___local, ___qname);
                return;
            case 1:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            case 0:
                return;
            }
        }

        /**
         * Only state 1 creates roles; states 0 and 3 give the attribute back to the parent.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int action2 = -1;
            A:
            while (true) {
                switch (state) {
                case 0:
                    state = 3;
                    continue A;
                case 3:
                    action2 = 1;
                    break A;
                case 1:
                    if (("package" == ___local) && ("" == ___uri)) {
                        // Whichever of package, relatedTo or roleName is seen first creates one
                        // AgentRoleImpl child to handle that attribute, and the child is appended
                        // to the list right away. The 2 is the state this handler resumes in when
                        // the child is done.
                        _getRole().add(((de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl) spawnChildFromEnterAttribute(
                                de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl.class,
                                2,
                                ___uri,
                                ___local,
                                ___qname)));
                        return;
                    }
                    if (("relatedTo" == ___local) && ("" == ___uri)) {
                        _getRole().add(((de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl) spawnChildFromEnterAttribute(
                                de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl.class,
                                2,
                                ___uri,
                                ___local,
                                ___qname)));
                        return;
                    }
                    if (("roleName" == ___local) && ("" == ___uri)) {
                        _getRole().add(((de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl) spawnChildFromEnterAttribute(
                                de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl.class,
                                2,
                                ___uri,
                                ___local,
                                ___qname)));
                        return;
                    }
                }
                action2 = 2;
                break A;
            }
            switch (action2) {
            case 2:
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            case 1:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            case 0:
                return;
            }
        }

        /**
         * Mirrors leaveElement's attribute handling: in state 1 a pending attribute is consumed
         * and the event is sent on to the current handler.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int action3 = -1;
            A:
            while (true) {
                switch (state) {
                case 0:
                    state = 3;
                    continue A;
                case 3:
                    action3 = 1;
                    break A;
                case 1:
                    {
                        int idx_2 = context.getAttribute("", "package");
                        if (idx_2 >= 0) {
                            context.consumeAttribute(idx_2);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        idx_2 = context.getAttribute("", "relatedTo");
                        if (idx_2 >= 0) {
                            context.consumeAttribute(idx_2);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        idx_2 = context.getAttribute("", "roleName");
                        if (idx_2 >= 0) {
                            context.consumeAttribute(idx_2);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        action3 = 2;
                        break A;
                    }
                default:
                    action3 = 2;
                    break A;
                }

            }
            switch (action3) {
            case 2:
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            case 1:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            case 0:
                return;
            }
        }

        /**
         * Text before any Role (states 0 and 3) returns control to the parent.
         */
        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            int action4 = -1;
            try {
                A:
                while (true) {
                    switch (state) {
                    case 0:
                        state = 3;
                        continue A;
                    case 3:
                        action4 = 1;
                        break A;
                    case 1:
                        {
                            int idx_3 = context.getAttribute("", "package");
                            if (idx_3 >= 0) {
                                context.consumeAttribute(idx_3);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            idx_3 = context.getAttribute("", "relatedTo");
                            if (idx_3 >= 0) {
                                context.consumeAttribute(idx_3);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            idx_3 = context.getAttribute("", "roleName");
                            if (idx_3 >= 0) {
                                context.consumeAttribute(idx_3);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            // Text inside a Role start with no pending attribute is dropped rather
                            // than passed to the superclass.
                            return;
                        }
                    default:
                        return;
                    }

                }
                switch (action4) {
                case 1:
                    revertToParentFromText(value);
                    return;
                case 0:
                    return;
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException instead of leaving this method.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
