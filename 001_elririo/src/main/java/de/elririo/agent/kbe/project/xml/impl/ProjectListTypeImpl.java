/*
 * Maps a list of Project XML elements onto a lazily created list of ProjectImpl objects, in both
 * directions. Reading runs through the inner Unmarshaller, a state machine that receives SAX-style
 * element, attribute and text events and, for each Project element, spawns a ProjectImpl child and
 * appends it to the shared list. Writing runs through serializeBody, which walks the same list and
 * asks each entry to emit its namespace URIs, attributes and body inside its own Project element.
 * Validation builds a grammar once and shares it across all instances through a static field.
 */
package de.elririo.agent.kbe.project.xml.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.kbe.project.xml.ProjectListType;
import de.elririo.agent.kbe.project.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.project.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.project.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.project.xml.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProjectListTypeImpl
    implements ProjectListType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until first needed; readers treat null the same as an empty list.
     */
    protected ListImpl _Project;
    public static final Class version = (de.elririo.agent.kbe.project.xml.impl.JAXBVersion.class);
    /**
     * Cached across all instances once createRawValidator first runs.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ProjectListType.class;
    }

    /**
     * Creates the backing list on first access, so callers never see null; getProject returns this
     * same instance, so changes made through it alter what serializeBody writes.
     */
    protected ListImpl _getProject() {
        if (_Project == null) {
            _Project = new ListImpl(new ArrayList());
        }
        return _Project;
    }

    public List getProject() {
        return _getProject();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ProjectListTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one Project element per list entry, in list order; a null or empty list writes
     * nothing. The three copies of idx make the URI, attribute and body calls all read the same
     * entry, and only the final get(idx++) advances the loop. For two entries, idx goes 0 to 1 to
     * 2 and stops when it equals len.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((_Project == null) ? 0 :(_Project.size()));
        while (idx!= len) {
            context.startElement("http://tempuri.org/XMLSchema.xsd", "Project");
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _Project.get(idx_0++)), "Project");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _Project.get(idx_1++)), "Project");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Project.get(idx++)), "Project");
            context.endElement();
        }
    }

    /**
     * Contributes no attributes to the enclosing element; each entry's attributes are written
     * inside its own Project element by serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len = ((_Project == null) ? 0 :(_Project.size()));
        for (int i = 0; (i!= len); i ++) {
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = ((_Project == null) ? 0 :(_Project.size()));
        for (int i = 0; (i!= len); i ++) {
        }
    }

    public Class getPrimaryInterface() {
        return ProjectListType.class;
    }

    /**
     * Deserializes the grammar only on the first call; later calls reuse the cached fragment and
     * just wrap it in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 is the start, 1 means inside a Project element with its attributes pushed, 2 means
     * a ProjectImpl child has finished and the closing tag is awaited, and 3 means between Project
     * elements, where another one may follow or control returns to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing at a given state rather than at 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Points at the enclosing instance, whose list receives the spawned children.
         */
        public Object owner() {
            return ProjectListTypeImpl.this;
        }

        /**
         * Names are compared with ==, so a match needs the very same String instances as these
         * literals, not just equal text.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        if (("Project" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // State 0 treats the event as if it arrived in state 3, so an empty list
                        // and the start of a non-empty list share one path.
                        state = 3;
                        continue;
                    case  3:
                        if (("Project" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Any element other than Project ends this list and hands the event back
                        // to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1:
                        // Still in state 1 with a ProjectDir or ProjectName attribute pending
                        // means the child has not been spawned yet; consuming that attribute
                        // triggers the spawn, and the element event is then forwarded to the
                        // handler that is now current.
                        attIdx = (context.getAttribute("", "ProjectDir"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = (context.getAttribute("", "ProjectName"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Closing a Project element in state 2 pops the attributes pushed on entry and goes to
         * state 3, ready for the next sibling.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  2:
                        if (("Project" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        // Any other closing tag in state 2 falls through to the base class
                        // handling.
                        break;
                    case  3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        attIdx = (context.getAttribute("", "ProjectDir"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = (context.getAttribute("", "ProjectName"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Only this method creates children: either key attribute spawns a ProjectImpl that
         * returns control here in state 2, and the child is appended to the list at once, before
         * it has finished parsing.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        if (("ProjectDir" == ___local)&&("" == ___uri)) {
                            ProjectListTypeImpl.this._getProject().add(((ProjectImpl) spawnChildFromEnterAttribute(ProjectImpl.class, 2, ___uri, ___local, ___qname)));
                            return ;
                        }
                        if (("ProjectName" == ___local)&&("" == ___uri)) {
                            ProjectListTypeImpl.this._getProject().add(((ProjectImpl) spawnChildFromEnterAttribute(ProjectImpl.class, 2, ___uri, ___local, ___qname)));
                            return ;
                        }
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Mirrors leaveElement for state 1, forcing the spawn and then forwarding, so attribute
         * order in the input does not matter.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        state = 3;
                        continue;
                    case  3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        attIdx = (context.getAttribute("", "ProjectDir"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = (context.getAttribute("", "ProjectName"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Unlike the other handlers, text that matches nothing is dropped silently instead of
         * going to the base class. This covers text in state 2, and text in state 1 when neither
         * key attribute is pending.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0:
                            state = 3;
                            continue;
                        case  3:
                            revertToParentFromText(value);
                            return ;
                        case  1:
                            int attIdx = (context.getAttribute("", "ProjectDir"));
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = (context.getAttribute("", "ProjectName"));
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                    }
                    return ;
                }
            } catch (final RuntimeException e) {
                // A runtime failure anywhere in the dispatch is passed on together with the
                // offending text rather than escaping as-is.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
