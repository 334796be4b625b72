/*
 * Maps one agent role between its XML element and Java fields, reading it from SAX-style events
 * and writing it back out. The role carries three string attributes (package, relatedTo, roleName)
 * and six optional section elements, each delegated to its own section object. The inner
 * Unmarshaller is a numbered state machine: states 0 to 8 take the attributes in the fixed order
 * package, relatedTo, roleName; state 9 waits for a child element; states 10 to 21 hand each child
 * element to a spawned section handler and then return to 9. serializeAttributes and serializeBody
 * write the same fields back. createRawValidator supplies a grammar that is shared by every
 * instance.
 */
package de.elririo.agent.kbe.core.parser.xml.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import de.elririo.agent.kbe.core.parser.xml.AgentRole;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.Util;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.core.parser.xml.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AgentRoleImpl implements AgentRole, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

   /**
    * The only section typed SectionType rather than AnonymSectionType; the Unmarshaller builds it
    * only after it has seen a name attribute on the Extensions element.
    */
   protected de.elririo.agent.kbe.core.parser.xml.SectionType _Extensions;
   protected de.elririo.agent.kbe.core.parser.xml.AnonymSectionType _ServiceDescription;
   /**
    * Written by serializeAttributes even when null. The Unmarshaller cannot reach state 9 without
    * a roleName attribute, because it has no other way to leave state 6.
    */
   protected java.lang.String _RoleName;
   protected java.lang.String _RelatedTo;
   protected de.elririo.agent.kbe.core.parser.xml.AnonymSectionType _Protocols;
   protected de.elririo.agent.kbe.core.parser.xml.AnonymSectionType _StateDescription;
   protected de.elririo.agent.kbe.core.parser.xml.AnonymSectionType _RequiredServices;
   /**
    * Optional, like _RelatedTo: serializeAttributes writes it only when non-null, and the
    * Unmarshaller skips ahead to state 3 when no package attribute is present.
    */
   protected java.lang.String _Package;
   protected de.elririo.agent.kbe.core.parser.xml.AnonymSectionType _IncomingMessages;
   public final static java.lang.Class version = (de.elririo.agent.kbe.core.parser.xml.impl.JAXBVersion.class);

   private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
      return de.elririo.agent.kbe.core.parser.xml.AgentRole.class;
   }

   public de.elririo.agent.kbe.core.parser.xml.SectionType getExtensions() {
      return _Extensions;
   }

   public void setExtensions(de.elririo.agent.kbe.core.parser.xml.SectionType value) {
      _Extensions = value;
   }

   public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType getServiceDescription() {
      return _ServiceDescription;
   }

   public void setServiceDescription(de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value) {
      _ServiceDescription = value;
   }

   public java.lang.String getRoleName() {
      return _RoleName;
   }

   public void setRoleName(java.lang.String value) {
      _RoleName = value;
   }

   public java.lang.String getRelatedTo() {
      return _RelatedTo;
   }

   public void setRelatedTo(java.lang.String value) {
      _RelatedTo = value;
   }

   public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType getProtocols() {
      return _Protocols;
   }

   public void setProtocols(de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value) {
      _Protocols = value;
   }

   public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType getStateDescription() {
      return _StateDescription;
   }

   public void setStateDescription(de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value) {
      _StateDescription = value;
   }

   public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType getRequiredServices() {
      return _RequiredServices;
   }

   public void setRequiredServices(de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value) {
      _RequiredServices = value;
   }

   public java.lang.String getPackage() {
      return _Package;
   }

   public void setPackage(java.lang.String value) {
      _Package = value;
   }

   public de.elririo.agent.kbe.core.parser.xml.AnonymSectionType getIncomingMessages() {
      return _IncomingMessages;
   }

   public void setIncomingMessages(de.elririo.agent.kbe.core.parser.xml.AnonymSectionType value) {
      _IncomingMessages = value;
   }

   /**
    * Each call returns a new handler bound to this instance. Parsed values go straight into this
    * object's fields through the handler's enclosing-instance reference.
    */
   public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new Unmarshaller(context);
   }

   /**
    * Writes the six sections in a fixed order, StateDescription, Protocols, IncomingMessages,
    * ServiceDescription, RequiredServices, Extensions, and skips any that are null. The
    * Unmarshaller accepts them in any order. For example, input with Protocols before
    * StateDescription is written back with StateDescription first.
    */
   public void serializeBody(XMLSerializer context)
      throws SAXException
   {
      // Each child is written in the order the serializer needs: open the element, let the child
      // declare namespace URIs, close the declarations, let it add attributes, close the
      // attributes, then write its body and close the element. Reordering these calls would put
      // attributes after content has started.
      if (_StateDescription != null) {
         context.startElement("http://tempuri.org/XMLSchema.xsd", "StateDescription");
         context.childAsURIs(((JAXBObject) _StateDescription), "StateDescription");
         context.endNamespaceDecls();
         context.childAsAttributes(((JAXBObject) _StateDescription), "StateDescription");
         context.endAttributes();
         context.childAsBody(((JAXBObject) _StateDescription), "StateDescription");
         context.endElement();
      }
      if (_Protocols != null) {
         context.startElement("http://tempuri.org/XMLSchema.xsd", "Protocols");
         context.childAsURIs(((JAXBObject) _Protocols), "Protocols");
         context.endNamespaceDecls();
         context.childAsAttributes(((JAXBObject) _Protocols), "Protocols");
         context.endAttributes();
         context.childAsBody(((JAXBObject) _Protocols), "Protocols");
         context.endElement();
      }
      if (_IncomingMessages != null) {
         context.startElement("http://tempuri.org/XMLSchema.xsd", "IncomingMessages");
         context.childAsURIs(((JAXBObject) _IncomingMessages), "IncomingMessages");
         context.endNamespaceDecls();
         context.childAsAttributes(((JAXBObject) _IncomingMessages), "IncomingMessages");
         context.endAttributes();
         context.childAsBody(((JAXBObject) _IncomingMessages), "IncomingMessages");
         context.endElement();
      }
      if (_ServiceDescription != null) {
         context.startElement("http://tempuri.org/XMLSchema.xsd", "ServiceDescription");
         context.childAsURIs(((JAXBObject) _ServiceDescription), "ServiceDescription");
         context.endNamespaceDecls();
         context.childAsAttributes(((JAXBObject) _ServiceDescription), "ServiceDescription");
         context.endAttributes();
         context.childAsBody(((JAXBObject) _ServiceDescription), "ServiceDescription");
         context.endElement();
      }
      if (_RequiredServices != null) {
         context.startElement("http://tempuri.org/XMLSchema.xsd", "RequiredServices");
         context.childAsURIs(((JAXBObject) _RequiredServices), "RequiredServices");
         context.endNamespaceDecls();
         context.childAsAttributes(((JAXBObject) _RequiredServices), "RequiredServices");
         context.endAttributes();
         context.childAsBody(((JAXBObject) _RequiredServices), "RequiredServices");
         context.endElement();
      }
      // Extensions is serialized through the same JAXBObject calls as the other sections, even
      // though its field has a different type.
      if (_Extensions != null) {
         context.startElement("http://tempuri.org/XMLSchema.xsd", "Extensions");
         context.childAsURIs(((JAXBObject) _Extensions), "Extensions");
         context.endNamespaceDecls();
         context.childAsAttributes(((JAXBObject) _Extensions), "Extensions");
         context.endAttributes();
         context.childAsBody(((JAXBObject) _Extensions), "Extensions");
         context.endElement();
      }
   }

   /**
    * package and relatedTo are written only when set, but roleName is always written, so a null
    * _RoleName still goes to context.text.
    */
   public void serializeAttributes(XMLSerializer context)
      throws SAXException
   {
      // A conversion failure is passed to Util.handlePrintConversionException instead of being
      // thrown from here. endAttribute is still called afterwards, so the attribute stays
      // balanced.
      if (_Package != null) {
         context.startAttribute("", "package");
         try {
            context.text(((java.lang.String) _Package), "Package");
         } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
         }
         context.endAttribute();
      }
      if (_RelatedTo != null) {
         context.startAttribute("", "relatedTo");
         try {
            context.text(((java.lang.String) _RelatedTo), "RelatedTo");
         } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
         }
         context.endAttribute();
      }
      // No null check here, unlike the two optional attributes above.
      context.startAttribute("", "roleName");
      try {
         context.text(((java.lang.String) _RoleName), "RoleName");
      } catch (java.lang.Exception e) {
         Util.handlePrintConversionException(this, e, context);
      }
      context.endAttribute();
   }

   /**
    * Empty: the role declares no namespace URIs of its own. Its children declare theirs through
    * childAsURIs in serializeBody.
    */
   public void serializeURIs(XMLSerializer context)
      throws SAXException
   {
   }

   /**
    * Gives the AgentRole interface, not this implementation class, as the type that identifies the
    * object.
    */
   public java.lang.Class getPrimaryInterface() {
      return de.elririo.agent.kbe.core.parser.xml.AgentRole.class;
   }

   /**
    * The grammar is deserialized on the first call from any instance and cached in the static
    * schemaFragment. Every later call, from any instance, wraps that same grammar in a new
    * REDocumentDeclaration.
    */
   public DocumentDeclaration createRawValidator() {
      if (schemaFragment == null) {
         schemaFragment =
            (com.sun.msv.grammar.Grammar) com.sun.xml.bind.validator.SchemaDeserializer.
            deserialize("");
      }
      return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
   }

   /**
    * Static and lazily filled by createRawValidator, so every AgentRoleImpl shares it.
    */
   private static com.sun.msv.grammar.Grammar schemaFragment;

   /**
    * Inner, not static, so each handler writes into the AgentRoleImpl that created it. Each event
    * method switches on state and uses labelled continue to re-run the same event after a state
    * change, so one event can move through several attribute states before it is handled.
    */
   public class Unmarshaller
      extends AbstractUnmarshallingEventHandlerImpl
   {


      public Unmarshaller(UnmarshallingContext context) {
         super(context, "----------------------");
      }

      /**
       * Lets a caller start the machine at a chosen state instead of the one the one-argument
       * constructor leaves.
       */
      protected Unmarshaller(UnmarshallingContext context, int startState) {
         this(context);
         state = startState;
      }

      /**
       * Gives the context the object being filled, which is the enclosing AgentRoleImpl rather
       * than the handler.
       */
      public java.lang.Object owner() {
         return de.elririo.agent.kbe.core.parser.xml.impl.AgentRoleImpl.this;
      }

      /**
       * Child elements are accepted only in state 9. Earlier states first pull any pending role
       * attributes out of the context and then re-run the event. For example, an opening Protocols
       * tag arriving in state 0 with package="p" and roleName="r" goes 0 to 3 (package stored), 3
       * to 6 (no relatedTo), 6 to 9 (roleName stored), then 9 to 18.
       */
      public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
         throws SAXException
      {
         int attIdx;
         handleEnterElement:
         while (true) {
            switch (state) {
                // Both the local name and the namespace must match. An element that matches none
                // of the six sections goes back to the parent handler, which is how the role's own
                // closing tag or a following sibling ends this handler.
                case  9:
                    // The == tests compare references, so they match only when the context passes
                    // the same interned string instances as these literals.
                    if (( "Extensions" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        // Pushes the child element's attributes so that later states can look them
                        // up with context.getAttribute. The matching popAttributes is in
                        // leaveElement when the closing tag is seen.
                        context.pushAttributes(__atts, false);
                        state = 10;
                        return ;
                    }
                    if (( "RequiredServices" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 16;
                        return ;
                    }
                    if (( "ServiceDescription" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 14;
                        return ;
                    }
                    if (( "IncomingMessages" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 20;
                        return ;
                    }
                    if (( "Protocols" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 18;
                        return ;
                    }
                    if (( "StateDescription" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 12;
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;

                // Whatever event arrives first inside IncomingMessages, an entry element or
                // anything else, spawns an AnonymSectionTypeImpl child that gets this event. State
                // 21 is where this handler resumes and matches the closing IncomingMessages tag.
                // The other section states (12, 14, 16, 18) follow the same pattern.
                case  20:
                    if (( "entry" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname, __atts));
                    return ;

                case  18:
                    if (( "entry" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        _Protocols = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    _Protocols = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname, __atts));
                    return ;

                // Extensions needs a name attribute before its content. consumeAttribute hands
                // that attribute to the unmarshalling context, which reaches enterAttribute in
                // state 10, where the SectionTypeImpl child is spawned. The current event is then
                // re-dispatched to the handler the context now reports as current.
                case  10:
                    attIdx = context.getAttribute("", "name");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // Without a name attribute, the event drops out to the superclass handler.
                    break ;

                case  12:
                    if (( "entry" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 13, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 13, ___uri, ___local, ___qname, __atts));
                    return ;

                case  14:
                    if (( "entry" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname, __atts));
                    return ;

                case  16:
                    if (( "entry" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromEnterElement((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                    return ;

                // The package attribute is optional. If present, its value is taken from the
                // context, the state moves to 3 before eatText2 runs, and the event is re-run so
                // that the remaining attributes are looked up too. If absent, the state just moves
                // to 3.
                case  0:
                    attIdx = context.getAttribute("", "package");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 3;
                        eatText2(v);
                        continue handleEnterElement;
                    }
                    state = 3;
                    continue handleEnterElement;

                // roleName is the only attribute with no skip branch. If it is missing, the event
                // goes to the superclass handler instead of reaching state 9.
                case  6:
                    attIdx = context.getAttribute("", "roleName");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 9;
                        eatText3(v);
                        continue handleEnterElement;
                    }
                    break ;

                // relatedTo is optional, like package: store it if present, then move on to
                // roleName in state 6 either way.
                case  3:
                    attIdx = context.getAttribute("", "relatedTo");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 6;
                        eatText1(v);
                        continue handleEnterElement;
                    }
                    state = 6;
                    continue handleEnterElement;

            }
            break;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
        return;
      }

      /**
       * eatText1, eatText2 and eatText3 store relatedTo, package and roleName on the enclosing
       * object. Any exception goes to handleParseConversionException instead of propagating.
       */
      private void eatText1(final java.lang.String value)
         throws SAXException
      {
         try {
            AgentRoleImpl.this._RelatedTo = ((java.lang.String) value);
         } catch (java.lang.Exception e) {
            handleParseConversionException(e);
         }
      }

      private void eatText2(final java.lang.String value)
         throws SAXException
      {
         try {
            AgentRoleImpl.this._Package = ((java.lang.String) value);
         } catch (java.lang.Exception e) {
            handleParseConversionException(e);
         }
      }

      private void eatText3(final java.lang.String value)
         throws SAXException
      {
         try {
            AgentRoleImpl.this._RoleName = ((java.lang.String) value);
         } catch (java.lang.Exception e) {
            handleParseConversionException(e);
         }
      }

      /**
       * Closing tags follow the same attribute pull-through as enterElement in states 0, 3 and 6.
       * The states reached after a section child returns (11, 13, 15, 17, 19, 21) accept only the
       * matching closing tag, which pops the attributes pushed on entry and returns to 9.
       */
      public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
         throws SAXException
      {
         int attIdx;
         handleLeaveElement:
         while (true) {
            switch (state) {
                // A closing tag in state 9 belongs to the role element itself (or to an enclosing
                // element), so control returns to the parent handler.
                case  9:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;

                case  20:
                    _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname));
                    return ;

                case  18:
                    _Protocols = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname));
                    return ;

                // Same name-attribute hand-off as in enterElement, for a closing Extensions tag
                // that arrives before the child is spawned.
                case  10:
                    attIdx = context.getAttribute("", "name");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                    break ;

                // State 11 is where the Extensions child hands control back. Only the closing
                // Extensions tag is accepted, and it returns to 9, so another section may follow.
                case  11:
                    if (( "Extensions" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        // Balances the pushAttributes from enterElement state 9. Skipping it would
                        // leave the section's attributes visible to the lookups made in later
                        // states.
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break ;

                case  12:
                    _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 13, ___uri, ___local, ___qname));
                    return ;

                case  14:
                    _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname));
                    return ;

                case  16:
                    _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromLeaveElement((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname));
                    return ;

                // After a section returns, any closing tag other than its own falls through to the
                // superclass handler.
                case  19:
                    if (( "Protocols" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break ;

                case  21:
                    if (( "IncomingMessages" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break ;

                case  15:
                    if (( "ServiceDescription" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break ;

                case  17:
                    if (( "RequiredServices" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break ;

                case  0:
                    attIdx = context.getAttribute("", "package");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 3;
                        eatText2(v);
                        continue handleLeaveElement;
                    }
                    state = 3;
                    continue handleLeaveElement;

                // A closing tag with roleName still missing falls through to the superclass, as in
                // enterElement.
                case  6:
                    attIdx = context.getAttribute("", "roleName");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 9;
                        eatText3(v);
                        continue handleLeaveElement;
                    }
                    break ;

                case  3:
                    attIdx = context.getAttribute("", "relatedTo");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 6;
                        eatText1(v);
                        continue handleLeaveElement;
                    }
                    state = 6;
                    continue handleLeaveElement;

                case  13:
                    if (( "StateDescription" == ___local)&&( "http://tempuri.org/XMLSchema.xsd" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break ;

            }
            break;
        }
        super.leaveElement(___uri, ___local, ___qname);
        return ;
      }

      /**
       * Handles attributes that arrive as separate events rather than being looked up in the
       * context. States 0, 3 and 6 move to the in-attribute states 1, 4 and 7, whose text is
       * stored by handleText and closed by leaveAttribute.
       */
      public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
         throws SAXException
      {
         handleEnterAttribute:
         while (true) {
            switch (state) {
                case  20:
                    _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname));
                    return ;

                case  18:
                    _Protocols = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname));
                    return ;

                // The only place the Extensions child is created: a name attribute with an empty
                // namespace spawns a SectionTypeImpl and sets 11 as the state this handler resumes
                // in.
                case  10:
                    if (( "name" == ___local)&&( "" == ___uri)) {
                        _Extensions = ((SectionTypeImpl) spawnChildFromEnterAttribute((SectionTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return ;
                    }
                    break ;

                case  12:
                    _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 13, ___uri, ___local, ___qname));
                    return ;

                case  14:
                    _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname));
                    return ;

                case  16:
                    _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromEnterAttribute((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname));
                    return ;

                case  9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;

                // An attribute other than package in state 0 is re-run in state 3, and then in
                // state 6 if it is not relatedTo either. So one unmatched attribute passes through
                // all three checks before reaching the superclass.
                case  0:
                    if (( "package" == ___local)&&( "" == ___uri)) {
                        // State 1 means "inside package". Its value comes through handleText
                        // (state 1 to 2) and its end through leaveAttribute (state 2 to 3).
                        state = 1;
                        return ;
                    }
                    state = 3;
                    continue handleEnterAttribute;

                // Only roleName is accepted in state 6. Any other attribute falls to the
                // superclass, because roleName is required.
                case  6:
                    if (( "roleName" == ___local)&&( "" == ___uri)) {
                        state = 7;
                        return ;
                    }
                    break ;

                case  3:
                    if (( "relatedTo" == ___local)&&( "" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    state = 6;
                    continue handleEnterAttribute;

            }
            break;
        }
        super.enterAttribute(___uri, ___local, ___qname);
        return;
      }

      /**
       * Ends an attribute started in enterAttribute. States 2, 5 and 8 accept only the end of the
       * attribute they opened and advance to 3, 6 and 9. States 0, 3 and 6 repeat the context
       * lookup used by the element events.
       */
      public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
         throws SAXException
      {
         int attIdx;
         handleLeaveAttribute:
         while (true) {
            switch (state) {
                // Ending roleName completes the attribute phase, so child elements can be accepted
                // from state 9 on.
                case  8:
                    if (( "roleName" == ___local)&&( "" == ___uri)) {
                        state = 9;
                        return ;
                    }
                    break ;

                case  3:
                    attIdx = context.getAttribute("", "relatedTo");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 6;
                        eatText1(v);
                        continue handleLeaveAttribute;
                    }
                    state = 6;
                    continue handleLeaveAttribute;

                case  14:
                    _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 15, ___uri, ___local, ___qname));
                    return ;

                case  16:
                    _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 17, ___uri, ___local, ___qname));
                    return ;

                case  5:
                    if (( "relatedTo" == ___local)&&( "" == ___uri)) {
                        state = 6;
                        return ;
                    }
                    break ;

                case  18:
                    _Protocols = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 19, ___uri, ___local, ___qname));
                    return ;

                case  10:
                    attIdx = context.getAttribute("", "name");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                    break ;

                // Ending package continues with the optional relatedTo check in state 3.
                case  2:
                    if (( "package" == ___local)&&( "" == ___uri)) {
                        state = 3;
                        return ;
                    }
                    break ;

                // Still waiting for roleName: take it from the context if it is there, otherwise
                // fall to the superclass.
                case  6:
                    attIdx = context.getAttribute("", "roleName");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 9;
                        eatText3(v);
                        continue handleLeaveAttribute;
                    }
                    break ;

                case  20:
                    _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 21, ___uri, ___local, ___qname));
                    return ;

                case  12:
                    _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromLeaveAttribute((AnonymSectionTypeImpl.class), 13, ___uri, ___local, ___qname));
                    return ;

                case  0:
                    attIdx = context.getAttribute("", "package");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        state = 3;
                        eatText2(v);
                        continue handleLeaveAttribute;
                    }
                    state = 3;
                    continue handleLeaveAttribute;

                case  9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;

            }
            break;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
        return;
      }

      /**
       * Text is routed by state: attribute values in states 1, 4 and 7, section content spawning a
       * child in states 12 to 20, the Extensions name hand-off in 10, and a return to the parent
       * in 9. In any other state the switch matches nothing and the text is dropped without a
       * superclass call.
       */
      public void handleText(final java.lang.String value)
         throws SAXException
      {
         try {
            int attIdx;
            handleText:
            while (true) {
                switch (state) {
                    // Text inside relatedTo: state 5 is set before storing, and leaveAttribute
                    // then expects the relatedTo end.
                    case  4:
                        state = 5;
                        eatText1(value);
                        return ;

                    case  12:
                        _StateDescription = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 13, value));
                        return ;

                    // Text inside roleName: the value is stored and state 8 waits for the
                    // attribute's end.
                    case  7:
                        state = 8;
                        eatText3(value);
                        return ;

                    case  14:
                        _ServiceDescription = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 15, value));
                        return ;

                    case  16:
                        _RequiredServices = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 17, value));
                        return ;

                    case  18:
                        _Protocols = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 19, value));
                        return ;

                    // Text in an Extensions element that still has its name attribute is passed on
                    // to the current handler as text after the hand-off. If there is no name, the
                    // text is dropped.
                    case  10:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                            return ;
                        }
                        break ;

                    case  20:
                        _IncomingMessages = ((AnonymSectionTypeImpl) spawnChildFromText((AnonymSectionTypeImpl.class), 21, value));
                        return ;

                    case  9:
                        revertToParentFromText(value);
                        return ;

                    // Text inside package is stored, and state 2 waits for the attribute's end.
                    case  1:
                        state = 2;
                        eatText2(value);
                        return ;

                    // Unlike the element and attribute events, missing roleName here just returns,
                    // so the text is ignored without a superclass call.
                    case  6:
                        attIdx = context.getAttribute("", "roleName");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 9;
                            eatText3(v);
                            continue handleText;
                        }
                        return ;

                    case  3:
                        attIdx = context.getAttribute("", "relatedTo");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText1(v);
                            continue handleText;
                        }
                        state = 6;
                        continue handleText;

                    case  0:
                        attIdx = context.getAttribute("", "package");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText2(v);
                            continue handleText;
                        }
                        state = 3;
                        continue handleText;

                }
                break;
            }
         } catch (java.lang.RuntimeException e) {
            // A RuntimeException from any of the branches above is passed, together with the text,
            // to handleUnexpectedTextException instead of escaping from handleText.
            handleUnexpectedTextException(value, e);
         }
      }

   }

}
