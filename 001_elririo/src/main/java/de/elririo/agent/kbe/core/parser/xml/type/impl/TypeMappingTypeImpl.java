package de.elririo.agent.kbe.core.parser.xml.type.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import de.elririo.agent.kbe.core.parser.xml.type.TypeMappingType;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallableObject;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallingContext;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.UnmarshallingEventHandler;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.Util;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.ValidatableObject;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.XMLSerializable;
import de.elririo.agent.kbe.core.parser.xml.type.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TypeMappingTypeImpl
    implements
      TypeMappingType, JAXBObject, UnmarshallableObject, XMLSerializable,
      ValidatableObject
{

  /**
   * Set by setSimpleType or by a successful parse of the attribute; while false, _SimpleType is
   * ignored, isSimpleType falls back to a default and no attribute is written.
   */
  protected boolean has_SimpleType;
  protected boolean _SimpleType;
  protected String _JavaType;
  protected String _KBType;

  public final static Class version = JAXBVersion.class;

  private final static Class PRIMARY_INTERFACE_CLASS()
  {
    return TypeMappingType.class;
  }

  @Override
  public boolean isSimpleType()
  {
    // Without an explicit value the result is the boolean parsed from "true", after the string
    // passes through DatatypeConverterImpl.installHook, so an absent attribute reads as true.
    if (has_SimpleType == false) {
      return javax.xml.bind.DatatypeConverter.parseBoolean(DatatypeConverterImpl.installHook("true"));
    } else {
      return _SimpleType;
    }
  }

  @Override
  public void setSimpleType(boolean value)
  {
    // Raising the flag makes the value count as explicit even when it is false, so
    // serializeAttributes will write simpleType="false" rather than omit it.
    _SimpleType = value;
    has_SimpleType = true;
  }

  @Override
  public String getJavaType()
  {
    return _JavaType;
  }

  @Override
  public void setJavaType(String value)
  {
    _JavaType = value;
  }

  @Override
  public String getKBType()
  {
    return _KBType;
  }

  @Override
  public void setKBType(String value)
  {
    _KBType = value;
  }

  @Override
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
  {

    // Each call returns a fresh handler bound to this instance, so parsed values land in this
    // object's fields.
    return new de.elririo.agent.kbe.core.parser.xml.type.impl.TypeMappingTypeImpl.Unmarshaller(context);

  }

  /**
   * Writes KBType first and JavaType second, each as a text-only element with no attributes; a
   * null field is passed to context.text as it stands, and any conversion failure goes to
   * Util.handlePrintConversionException instead of escaping.
   */
  @Override
  public void serializeBody(XMLSerializer context)
                                                  throws SAXException
  {

    context.
      startElement("http://tempuri.org/XMLSchema.xsd", "KBType");

    context.endNamespaceDecls();

    context.endAttributes();

    try {
      context.text(_KBType, "KBType");
    } catch (Exception e) {
      Util.
        handlePrintConversionException(this, e, context);
    }

    context.endElement();

    context.
      startElement("http://tempuri.org/XMLSchema.xsd", "JavaType");

    context.endNamespaceDecls();

    context.endAttributes();

    try {
      context.text(_JavaType, "JavaType");
    } catch (Exception e) {
      Util.
        handlePrintConversionException(this, e, context);
    }

    context.endElement();

  }

  /**
   * Emits the unqualified simpleType attribute only when has_SimpleType is set, using the XML
   * Schema lexical form of the boolean.
   */
  @Override
  public void serializeAttributes(XMLSerializer context)
                                                        throws SAXException
  {

    if (has_SimpleType) {
      context.startAttribute("", "simpleType");

      try {
        context.
          text(javax.xml.bind.DatatypeConverter
                 .printBoolean(_SimpleType),
               "SimpleType");
      } catch (Exception e) {
        Util.
          handlePrintConversionException(this, e, context);
      }

      context.endAttribute();

    }

  }

  /**
   * No namespace URIs are declared ahead of time here; the element starts in serializeBody carry
   * the namespace.
   */
  @Override
  public void serializeURIs(XMLSerializer context)
    throws SAXException
  {
  }

  @Override
  public Class getPrimaryInterface()
  {
    return TypeMappingType.class;
  }

  /**
   * The grammar is built on the first call, kept in the static field and reused by every later
   * validator for this type.
   */
  @Override
  public DocumentDeclaration createRawValidator()
  {
    if (schemaFragment == null) {
      schemaFragment = SchemaDeserializer.deserialize(
             ""  );
    }
    return new REDocumentDeclaration(schemaFragment);
  }
  private static Grammar schemaFragment;

  /**
   * States: 0 looks for the simpleType attribute, 1 and 2 handle it as attribute events, 3 waits
   * for KBType, 4 and 5 take its text and end tag, 6 to 8 do the same for JavaType, and 9 means
   * the element is complete and every further event is handed back to the parent handler.
   */
  public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
  {

    public Unmarshaller(UnmarshallingContext context)
    {
      super(context, "----------");
    }

    /**
     * Lets a caller resume partway through the content model, for example at state 3 when the
     * attribute has already been handled.
     */
    protected Unmarshaller(UnmarshallingContext context, int startState)
    {
      this(context);
      state = startState;
    }

    @Override
    public Object owner()
    {
      // Reports the enclosing mapping object as the one being filled.
      return TypeMappingTypeImpl.this;
    }

    @Override
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                                                                                                throws SAXException
    {
      int attIdx;
      while (true) {
        switch (state) {
          // The loop re-runs the switch after each state change, so one element event can consume
          // the attribute, move to 3 and then be matched against KBType in the same call.
          case 0:
            attIdx = context
              .getAttribute("", "simpleType");
            if (attIdx >= 0) {
              {
                String v = context.eatAttribute(attIdx);
                this.state = 3;
                eatText1(v);
              }
              continue;
            }
            this.state = 3;
            continue;
          case 3:
            if (("KBType" == ___local)
                && ("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
              context.pushAttributes(__atts, true);
              this.state = 4;
              return;
            } else {
              // Breaking out of the switch passes the unexpected element to the superclass
              // handler.
              break;
            }
          case 6:
            if (("JavaType" == ___local)
                && ("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
              context.pushAttributes(__atts, true);
              this.state = 7;
              return;
            } else {
              break;
            }
          // Once both children have closed, the next element belongs to the parent, so control is
          // returned along with the event.
          case 9:
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
        return;
      }
    }

    private void eatText1(String value)
                                      throws SAXException
    {
      try {
        // Whitespace is collapsed first, so " true " parses; on a bad lexical value the flag stays
        // unchanged and the error goes to handleParseConversionException.
        _SimpleType = javax.xml.bind.DatatypeConverter
                                                      .parseBoolean(WhiteSpaceProcessor
                                                                      .collapse(value));
        has_SimpleType = true;
      } catch (Exception e) {
        handleParseConversionException(e);
      }

    }

    @Override
    public void leaveElement(String ___uri, String ___local, String ___qname)
                                                                             throws SAXException
    {
      int attIdx;
      while (true) {
        switch (state) {
          // A closing tag seen before any attribute handling still drains the pending simpleType
          // attribute, so the value is not lost when the element is empty.
          case 0:
            attIdx = context
              .getAttribute("", "simpleType");
            if (attIdx >= 0) {
              {
                String v = context.eatAttribute(attIdx);
                this.state = 3;
                eatText1(v);
              }
              continue;
            }
            this.state = 3;
            continue;
          case 5:
            // Closing KBType pops the attributes pushed on entry and moves on to wait for
            // JavaType.
            if (("KBType" == ___local)
                && ("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
              context.popAttributes();
              this.state = 6;
              return;
            } else {
              break;
            }
          case 8:
            if (("JavaType" == ___local)
                && ("http://tempuri.org/XMLSchema.xsd" == ___uri)) {
              context.popAttributes();
              // After JavaType closes the content is complete; the closing tag of this mapping
              // element itself then arrives in state 9 and is reverted to the parent.
              this.state = 9;
              return;
            } else {
              break;
            }
          case 9:
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return;
        }
        super.leaveElement(___uri, ___local, ___qname);
        return;
      }
    }

    @Override
    public void enterAttribute(String ___uri, String ___local, String ___qname)
                                                                                throws SAXException
    {
      while (true) {
        switch (state) {
          case 0:
            // Any attribute other than simpleType skips straight to element content in state 3 and
            // is then re-dispatched from there.
            if (("simpleType" == ___local) && ("" == ___uri)) {
              this.state = 1;
              return;
            } else {
              this.state = 3;
              continue;
            }
          case 9:
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return;
        }
        super.enterAttribute(___uri, ___local, ___qname);
        return;
      }
    }

    @Override
    public void leaveAttribute(String ___uri, String ___local, String ___qname)
                                                                                throws SAXException
    {
      int attIdx;
      while (true) {
        switch (state) {
          case 0:
            attIdx = context
              .getAttribute("", "simpleType");
            if (attIdx >= 0) {
              {
                String v = context.eatAttribute(attIdx);
                this.state = 3;
                eatText1(v);
              }
              continue;
            }
            this.state = 3;
            continue;
          // Ends the attribute path: after its value was eaten in state 1, leaving simpleType
          // moves on to KBType.
          case 2:
            if (("simpleType" == ___local) && ("" == ___uri)) {
              this.state = 3;
              return;
            } else {
              break;
            }
          case 9:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
        return;
      }
    }

    @Override
    public void handleText(String value)
                                        throws SAXException
    {
      try {
        int attIdx;
        while (true) {
          switch (state) {
            case 0:
              attIdx = context
                .getAttribute("", "simpleType");
              if (attIdx >= 0) {
                {
                  String v = context.eatAttribute(attIdx);
                  this.state = 3;
                  eatText1(v);
                }
                continue;
              }
              this.state = 3;
              continue;
            // Text in state 1 is the attribute's value, for example "false" gives _SimpleType
            // false and has_SimpleType true.
            case 1:
              this.state = 2;
              eatText1(value);
              return;
            case 4:
              this.state = 5;
              eatText3(value);
              return;
            case 7:
              this.state = 8;
              eatText2(value);
              return;
            case 9:
              revertToParentFromText(value);
              return;
          }
          // Text in any other state, such as whitespace between the child elements, is dropped.
          return;
        }
      } catch (RuntimeException e) {
        // Runtime failures during text handling are reported together with the offending text
        // instead of propagating.
        handleUnexpectedTextException(value, e);
      }
    }

    private void eatText2(String value)
                                       throws SAXException
    {
      try {
        // The JavaType text is stored verbatim, whitespace included, with no conversion.
        _JavaType = value;
      } catch (Exception e) {
        handleParseConversionException(e);
      }

    }

    private void eatText3(String value)
                                       throws SAXException
    {
      try {
        // KBType is likewise kept as raw text, so surrounding whitespace survives into getKBType.
        _KBType = value;
      } catch (Exception e) {
        handleParseConversionException(e);
      }

    }

  }

}
