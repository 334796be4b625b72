/*
 * Binds a sequence of TypeMapping elements to a lazily created list of TypeMappingTypeImpl
 * entries, in both directions. On output, serializeBody writes one TypeMapping element per list
 * entry and lets each entry supply its namespaces, attributes and body. On input, the inner
 * Unmarshaller is a state machine driven by enter, leave and text events. Each TypeMapping element
 * yields one child, spawned from a KBType element or a simpleType attribute, and the child is
 * appended to the same list that getTypeMapping returns. createRawValidator builds its grammar
 * once and keeps it in a static field shared by all instances.
 */
package de.elririo.agent.kbe.core.parser.xml.type.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.kbe.core.parser.xml.type.MappingTableType;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MappingTableTypeImpl
    implements MappingTableType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
	/**
	 * Stays null until first reached through _getTypeMapping, so the serializers test for null
	 * instead of forcing an empty list into existence.
	 */
	protected ListImpl _TypeMapping;
	public static final Class version = JAXBVersion.class;

	private static final Class PRIMARY_INTERFACE_CLASS() {
		return MappingTableType.class;
	}


	/**
	 * Creates the backing list on first call; after that, getTypeMapping callers and the
	 * unmarshaller all read and change this same list instance.
	 */
	protected ListImpl _getTypeMapping() {
		if (_TypeMapping == null) {
			_TypeMapping = new ListImpl(new ArrayList());
		}
		return _TypeMapping;
	}

	public List getTypeMapping() {
		return _getTypeMapping();
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(context);
	}

	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
		int idx;
		int len;
		idx = 0;
		// A null list counts as empty, so nothing is written and the list is not allocated. With
		// two entries, len is 2 and two TypeMapping elements are emitted, idx going 0 then 1.
		len = ((_TypeMapping == null)?0 :_TypeMapping.size());
		// idx advances once per element, in the childAsBody call
		for (; idx != len; ) {
			context.startElement("http://tempuri.org/XMLSchema.xsd", "TypeMapping");
			// The same entry (idx + 0) is asked for namespaces, then attributes, then body, with
			// the matching end calls between phases; only childAsBody advances idx.
			context.childAsURIs(((JAXBObject) _TypeMapping.get((idx + 0))), "TypeMapping");
			context.endNamespaceDecls();
			context.childAsAttributes(((JAXBObject) _TypeMapping.get((idx + 0))), "TypeMapping");
			context.endAttributes();
			context.childAsBody(((JAXBObject) _TypeMapping.get((idx ++))), "TypeMapping");
			context.endElement();
		}
	}

	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		int idx;
		int len;
		idx = 0;
		len = ((_TypeMapping == null)?0 :_TypeMapping.size());
		for (; idx != len; idx += 1) {
		}
	}

	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
		int idx;
		int len;
		idx = 0;
		len = ((_TypeMapping == null)?0 :_TypeMapping.size());
		for (; idx != len; idx += 1) {
		}
	}

	public Class getPrimaryInterface() {
		return MappingTableType.class;
	}

	public DocumentDeclaration createRawValidator() {
		// Deserialized on the first call only; later calls and other instances reuse the cached
		// grammar, and each call wraps it in a fresh REDocumentDeclaration.
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize(
				"");
		}
		return new REDocumentDeclaration(schemaFragment);
	}
	private static Grammar schemaFragment;

	/**
	 * State 0 is the start, 1 is inside a TypeMapping element, 2 follows a spawned child, and 3
	 * follows a closed TypeMapping element, where another one may begin or control goes back to
	 * the parent handler.
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{

		public Unmarshaller(UnmarshallingContext context) {
			super(context, "----");
		}

		/**
		 * Resumes at the given state instead of the default set up by the other constructor.
		 */
		protected Unmarshaller(UnmarshallingContext context, int state) {
			this(context);
			this.state = state;
		}

		public Object owner() {
			return MappingTableTypeImpl.this;
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			int attIdx;
			while (true) {
				switch (state) {
					case  0 :
						// Names are compared by reference with ==, so they must arrive as the same
						// String instances as these literals.
						if (("TypeMapping" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
							context.pushAttributes(__atts, false);
							state = 1;
							return ;
						}
						// Any other element at the start falls through to state 3, which either
						// accepts TypeMapping or hands the event back to the parent.
						state = 3;
						continue;
					case  1 :
						// A pending simpleType attribute is consumed first, and the same event is
						// replayed to whatever handler the context now reports as current.
						attIdx = context.getAttribute("", "simpleType");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
							return ;
						}
						if (("KBType" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
							// The spawned child handles the KBType element; when it finishes, this
							// handler resumes in state 2.
							_getTypeMapping().add(((TypeMappingTypeImpl) spawnChildFromEnterElement(TypeMappingTypeImpl.class, 2, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						break;
					case  2 :
						break;
					case  3 :
						// Accepting TypeMapping again allows repeated siblings: two of them trace
						// states 0→1→2→3→1→2→3.
						if (("TypeMapping" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
							context.pushAttributes(__atts, false);
							state = 1;
							return ;
						}
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				return ;
			}
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			while (true) {
				switch (state) {
					case  0 :
						// A leave event before any TypeMapping means an empty sequence, so control
						// passes through state 3 back to the parent.
						state = 3;
						continue;
					case  1 :
						attIdx = context.getAttribute("", "simpleType");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
							return ;
						}
						break;
					case  2 :
						if (("TypeMapping" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
							// Pops the attributes pushed when this TypeMapping was entered,
							// keeping the context's attribute stack balanced.
							context.popAttributes();
							state = 3;
							return ;
						}
						break;
					case  3 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return ;
			}
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					case  0 :
						state = 3;
						continue;
					case  1 :
						if (("simpleType" == ___local)&&("" == ___uri)) {
							// A simpleType attribute with empty namespace spawns the child in
							// place of a KBType element; it joins the same list and this handler
							// resumes in state 2.
							_getTypeMapping().add(((TypeMappingTypeImpl) spawnChildFromEnterAttribute(TypeMappingTypeImpl.class, 2, ___uri, ___local, ___qname)));
							return ;
						}
						break;
					case  2 :
						break;
					case  3 :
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
			int attIdx;
			while (true) {
				switch (state) {
					case  0 :
						state = 3;
						continue;
					case  1 :
						attIdx = context.getAttribute("", "simpleType");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
							return ;
						}
						break;
					case  2 :
						break;
					case  3 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return ;
			}
		}

		public void handleText(String value)
			throws SAXException
		{
			// Runtime exceptions raised while handling text are passed to
			// handleUnexpectedTextException rather than thrown on directly.
			try {
				while (true) {
					int attIdx;
					switch (state) {
						case  3 :
							revertToParentFromText(value);
							return ;
						case  1 :
							attIdx = context.getAttribute("", "simpleType");
							if (attIdx >= 0) {
								context.consumeAttribute(attIdx);
								context.getCurrentHandler().text(value);
								return ;
							}
							// Text inside TypeMapping with no pending simpleType attribute is
							// dropped, as it is in state 2.
							return ;
						case  2 :
							return ;
						case  0 :
							state = 3;
							continue;
					}
					return ;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

	}

}
