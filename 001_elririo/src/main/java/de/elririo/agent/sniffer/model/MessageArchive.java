/*
 * Writes sniffed messages to an XML file and reads them back, acting as its own SAX handler while
 * loading. Saving wraps each message's allFieldsToXML output in sniffer and messages elements.
 * Loading parses the file, and the callbacks below rebuild MessageImpl objects into the shared
 * messages list. The parser state fields carry data between startElement, characters and
 * endElement, so one instance should not load two files at the same time.
 */
package de.elririo.agent.sniffer.model;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.repr.acl.ParseException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This Class is SAX parsable XML archive for Messages of the Sniffer.
 * 
 */
public class MessageArchive extends DefaultHandler {
	public static Logger logger = Logger.getLogger(MessageArchive.class);
	/**
	 * Filled by the parse callbacks and replaced with a new list at the start of every load.
	 */
	private ArrayList<Message> messages;
	
	/* =========================================
	 * ================= Save ==================
	 * =========================================
	 */
	
	public void saveMessages(File file ,Iterator<Message> messages) {
		// Errors are only logged, so the caller gets no signal that the file was not written.
		try {
			
			// Autoflush is off, so the text stays in the buffer until close writes it out.
			PrintStream out = new PrintStream(new BufferedOutputStream(new FileOutputStream(file)), false, "UTF-8");
			out.print("<?xml version='1.0' encoding='UTF-8'?> \n");
			out.print("<sniffer>\n");
			out.print("  <messages>\n");
			
			while(messages.hasNext()) {
				out.print("    <message>\n      ");
				out.print(messages.next().allFieldsToXML());
				out.print("\n    </message>\n");
			}
			
			out.print("  </messages>\n");
			out.print("</sniffer>\n");
			out.close();
		}
		catch(FileNotFoundException e) {
			logger.error("Failure at saving the Message archive.", e);
		} catch (UnsupportedEncodingException e) {
			logger.error("Failure at saving the Message archive. EncodingException" , e);
		}		
	}
	
	/* =========================================
	 * ================= Load ==================
	 * =========================================
	 */
	
	public Iterator<Message> loadMessages(File file) {
		messages = new ArrayList<Message>();
		DefaultHandler handler = this;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// do not resolve external entities of the loaded file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(file, handler);
		} catch(Throwable t) {
			// Any failure stops the parse, including a Number field that does not parse as an
			// integer, and the messages added before it are still returned.
			logger.error("Failure at Loading Messages.", t);
		}
		return messages.iterator();
	}
	
	/* =========================================
	 * ==== class specific Parser Methods ======
	 * =========================================
	 */
	
	private boolean isMessageElement = false;
	private StringBuffer textBuffer;
	private String lastElement;
	private MessageImpl message;
	
    public void startDocument ()
    throws SAXException
    {}

    public void endDocument ()
    {}

	
	public void startElement (String namespaceURI, String sName, String qName, Attributes attrs)
	throws SAXException
	{
		String eName = sName; // element name
		// Without namespace awareness the local name is empty, so the qualified name is used
		// instead.
		if ("".equals(eName)) eName = qName; // namespaceAware = false

		// Only children of a message are remembered, so the field is known when its end tag
		// arrives. The message tag itself is checked after this, so it is never stored here.
		if(isMessageElement) {
			lastElement = eName;
		}
		if(eName.equals("message"))  {
			isMessageElement = true;
			message = MessageImpl.createEmptyMesageImlp();
		}
	}
	
	public void endElement (String namespaceURI, String sName, String qName)
	throws SAXException
	{
		if(isMessageElement)  {
			String eName = sName;
			if ("".equals(eName)) eName = qName;

			// The closing message tag hands the finished object to the list. For example,
			// <message><Number>3</Number></message> yields one MessageImpl whose number is 3.
			if(eName.equals("message")) {
				isMessageElement = false;
				messages.add(message);
				message = null;
			}
			else {
				// Known field names are turned back into typed values, and any other tag is kept
				// as a plain string entry under its own name.
				if(lastElement.equals(MessageImpl.ACL_Message)) {
					try { 
						System.out.println("start");
						message.setAclMessage(new AclMessage(textBuffer.toString().trim()));
						System.out.println("stop");
					} catch (Throwable e) {
						System.out.println("Failer at parsing the AclMessage. Message: \n "+
								"===============\n" + textBuffer.toString().trim() + "\n==============\n"
								+ e);
					}
				}
				else if(lastElement.equals(MessageImpl.ENVELOPE)) {
					try {
						message.setEnvelope(new MessageEnvelope(textBuffer.toString().trim()));
					} catch (ParseException e) {
						logger.error("Failure at parsing the Envelope.", e);
					}
				}
				else if(lastElement.equals(MessageImpl.MESSAGE_NUMBER)) {
					message.setNumber(Integer.valueOf(textBuffer.toString().trim()));
				}
				else if(lastElement.equals(MessageImpl.PLATFORM_NAME)) {
					message.setPlatformName(textBuffer.toString().trim());
				}
				else {
					message.put(lastElement, textBuffer.toString().trim());
				}
				// Cleared so the next field starts with empty text.
				textBuffer = null;
			}
		}
		lastElement = null;
	}
	

	public void characters (char buf [], int offset, int len)
	throws SAXException
	{
		if(isMessageElement) {
			String s = new String(buf, offset, len);
			// SAX may split one text node over several calls, so the pieces are joined until the
			// field's end tag.
			if (textBuffer == null) {
				textBuffer = new StringBuffer(s);
			} else {
				textBuffer.append(s);
			}
		}
	}

}
