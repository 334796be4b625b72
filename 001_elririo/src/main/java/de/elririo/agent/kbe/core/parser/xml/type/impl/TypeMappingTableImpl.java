package de.elririo.agent.kbe.core.parser.xml.type.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.kbe.core.parser.xml.type.TypeMappingTable;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TypeMappingTableImpl extends MappingTableTypeImpl implements TypeMappingTable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

	 public final static java.lang.Class version = (JAXBVersion.class);
	/**
	 * Shared by all instances; createRawValidator fills it on first use and reuses it afterwards.
	 */
	private static Grammar schemaFragment;
	
	private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
		return (TypeMappingTable.class);
	}
	
	public String ____jaxb_ri____getNamespaceURI() {
		return "http://tempuri.org/XMLSchema.xsd";
	}
	
	public String ____jaxb_ri____getLocalName() {
		return "TypeMappingTable";
	}
	
	/**
	 * Each call returns a fresh state machine bound to this instance, so content read through it
	 * lands in this object's inherited fields.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new TypeMappingTableImpl.Unmarshaller(context);
	}
	
	/**
	 * Order matters to the serializer: namespace declarations, then attributes, then child
	 * content, each phase closed before the next begins, all inside this element's own tag.
	 */
	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
		context.startElement("http://tempuri.org/XMLSchema.xsd", "TypeMappingTable");
		super.serializeURIs(context);
		context.endNamespaceDecls();
		super.serializeAttributes(context);
		context.endAttributes();
		super.serializeBody(context);
		context.endElement();
	}
	
	/**
	 * Left empty because serializeBody writes the inherited attributes inside its own tag instead.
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
		return (TypeMappingTable.class);
	}
	
	/**
	 * Builds the grammar only when it is still null; later calls get a new validator over the same
	 * cached grammar.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new REDocumentDeclaration(schemaFragment);
	}
	
	/**
	 * States run 0 (before the root tag), 1 (root opened, attributes pushed), 2 (inherited content
	 * parsed), 3 (root closed, events go back to the parent handler).
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{
	
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "----");
		}
		
		/**
		 * Lets a caller resume parsing partway, for example at state 1 when the start tag was
		 * already consumed.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}
		
		public Object owner() {
			return (TypeMappingTableImpl.this);
		}
		
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			int othercase0 = 0;
			int othercase1 = 0;
			switch (state) {
				case  0 :
					// Uses == on strings, so it matches only when the parser hands over the same
					// interned instances as these literals.
					if (("TypeMappingTable" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
						context.pushAttributes(__atts, false);
						state = 1;
						return ;
					}
					break;
				case  1 :
					if (("TypeMapping" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
						// Delegates the TypeMapping child to the base-type handler, which returns
						// control here in state 2; othercase1 stops the fallback switch below from
						// spawning it again.
						spawnHandlerFromEnterElement((((MappingTableTypeImpl)TypeMappingTableImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
						othercase1 = 1;
						break;
					}
					// Any other element in state 1 is also passed to the base-type handler below,
					// which decides whether it is valid content.
					othercase0 = 1;
					break;
				case  3 :
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
				default:
					break;
			}
			switch (othercase1) {
				default:
					switch (othercase0) {
						default:
							super.enterElement(___uri, ___local, ___qname, __atts);
							break;
						case  1 :
							spawnHandlerFromEnterElement((((MappingTableTypeImpl)TypeMappingTableImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
							break;
					}
					break;
				case  1 :
					break;
			}
		}
		
		/**
		 * Closing the root right after its start tag (state 1) still runs the base-type handler,
		 * so an empty table reaches state 2 before the end tag matches.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state) {
				case  1 :
					spawnHandlerFromLeaveElement((((MappingTableTypeImpl)TypeMappingTableImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
					return ;
				case  2 :
					if (("TypeMappingTable" == ___local)&&("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
						// Pops the attributes pushed at state 0, keeping the context's attribute
						// stack balanced.
						context.popAttributes();
						state = 3;
						return ;
					}
					break;
				case  3 :
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return ;
				default:
					break;
			}
			// Unmatched end tags fall through to the base handler.
			super.leaveElement(___uri, ___local, ___qname);
		}
		
		/**
		 * In state 1 an attribute event hands control to the base-type handler, just as an element
		 * does.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state) {
				case  1 :
					spawnHandlerFromEnterAttribute((((MappingTableTypeImpl)TypeMappingTableImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
					return ;
				case  3 :
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return ;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}
		
		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state) {
				case  1 :
					spawnHandlerFromLeaveAttribute((((MappingTableTypeImpl)TypeMappingTableImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
					return ;
				case  3 :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}
		
		/**
		 * Text in state 1 also starts the base-type handler; text in state 0 or 2 is ignored here.
		 */
		public void handleText(String value)
			throws SAXException
		{
			try {
				switch (state) {
					case  1 :
						spawnHandlerFromText((((MappingTableTypeImpl)TypeMappingTableImpl.this).new Unmarshaller(context)), 2, value);
						return ;
					case  3 :
						revertToParentFromText(value);
						return ;
				}
			} catch (RuntimeException e) {
				// Runtime errors from parsing the text are passed to the shared handler along with
				// the offending value.
				handleUnexpectedTextException(value, e);
			}
		}
		
	}

}
