/*
 * Converts agent knowledge bases between a String form and a Hashtable, and looks up Hashtable
 * entries by key suffix. Loading goes through str2Hash, which picks one of four formats by prefix:
 * Java-serialized Base64 data, XML or SL handled by converters loaded by reflection, or the plain
 * "key=value" text whose entries are separated by "%%%". The plain text is split by parseWbString
 * and handed to a WbProcessor. hash2Str writes the serialized form back, and the file2Str and
 * read2Str methods read the text from URLs, files or Readers. The static field dcsInTestMode is
 * set from plugin properties at the start of each str2Hash call and read while its entries are
 * parsed, so lists of decision components can be switched to "_test" names.
 */
package de.elririo.agent.standard;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.ParseException;
import de.elririo.agent.repr.common.VTIndex;
import de.elririo.net.NetInstance;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;
import de.elririo.util.ClassSource;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

import java.util.Base64;

/**
 * All members are static; the only shared state is the logger and the mutable dcsInTestMode field.
 */
public class WBHelper
{
    /**
     * Prefix that marks a knowledge base written by hash2Str as a serialized Hashtable in MIME
     * Base64; str2Hash strips exactly this prefix before decoding.
     */
    public static final String SERIALIZEDTOKEN = "serializedData:";

    /**
     * A knowledge base string starting with this prefix is handed to the XML converter in
     * str2Hash.
     */
    private static final String XML_DOC_START_TAG = "<?xml";
    
    /**
     * A string starting with an opening parenthesis goes to the SL converter; str2Hash tests this
     * only after the serialized and XML prefixes.
     */
    private static final String SL_DOC_START_TAG = "(";
    
    /**
     * Loaded by name with Class.forName, so this converter only has to be on the classpath when an
     * XML knowledge base is actually read.
     */
    private static final String XML_CONVERTER_CLASS_NAME = "de.elririo.agent.kbe.core.converter.XmlKBConverter";
    
    public static Logger logger = Logger.getLogger(WBHelper.class);
    
    /**
     * Holds a comma separated list of decision component names; str2Hash overwrites it on every
     * call, never leaving it null, and its entry processor reads it.
     */
    public static String dcsInTestMode = "";
    
    public final static String PROACTIVE = "proaktiv";
    public final static String PROTOCOLS = "protocols";
    public final static String DECISIONCOMPONENT = "decisionComponent";
    public final static String DECISIONCOMPONENTSTUB = "decisionComponentStub";
    /**
     * Property key that str2Hash looks up in the plugin's properties to fill dcsInTestMode.
     */
    public final static String DCS_IN_TEST_MODE = "de.elririo.agent.standard.wbhelper.dcs-in-test-mode";

    /**
     * The WBHelper can iterate over complex structures that come down with the KnowledgeBase.
     * When such a complex structure is parsed, a WbProcessor can be used to process the parsed elements.
     * To understand the idea, have a look at the principle Observed/Observer architecture or Javas GUI-Event architecture.
     */
    public interface WbProcessor
    {
        public void processProtocol( String protName, AclMessage pattern, String comment );

        /**
         * Called for every other entry with the trimmed key and the raw, unparsed value text.
         */
        public void processEntry( String keyName, String valueDescription,
                String comment );
    }

    /**
     * Scans only String keys and accepts either the plain suffix or its plural, so
     * "x_decisionComponents" counts for DECISIONCOMPONENT; AclMessage protocol keys are ignored.
     * Returns at the first match.
     */
    public static boolean containsSuffixEntry( Hashtable ht, String suffix )
    {
        Enumeration<?> e = ht.keys();
        while (e.hasMoreElements()) {
            Object elem = e.nextElement();
            if (elem instanceof String) {
                // The logged result reports only the plural test; the decision below also accepts
                // the singular.
                logger.debug("WBHelper: Encountered key entry with: " + elem + " String is: " + suffix + "  Result: " + ((String)elem).endsWith(suffix + "s"));
                if (((String)elem).endsWith(suffix) || ((String)elem).endsWith(suffix + "s")){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsProactiveEntry( Hashtable ht )
    {
        return containsSuffixEntry( ht, PROACTIVE );
    }
    public static boolean containsDCEntry( Hashtable ht )
    {
        return containsSuffixEntry( ht, DECISIONCOMPONENT );
    }
    public static boolean containsDCStubEntry( Hashtable ht )
    {
        // "decisionComponentStub" does not end with "decisionComponent", so stub keys are found
        // here and not by containsDCEntry.
        return containsSuffixEntry( ht, DECISIONCOMPONENTSTUB );
    }

    /**
     * Flattens exactly one level and keeps the order: elements that are Vectors have their
     * contents copied in, and deeper Vectors stay nested, e.g. [a, [b, [c]]] gives [a, b, [c]].
     */
    public static Vector<Object> flatten( Vector<Object> nestedVector ) {
        Vector<Object> result = new Vector<Object>();
        Iterator<Object> entries = nestedVector.iterator();
        while( entries.hasNext() ) {
            Object entry = entries.next();
            if( entry instanceof Vector ) {
                result.addAll( (Vector<?>)entry );
            } else {
                result.add( entry );
            }
        }

        return result;
    }
    
    @SuppressWarnings("unchecked")
    public static Vector<Object> getSuffixEntries( Hashtable ht, String suffix )
    {
        // Uses the same singular-or-plural suffix rule but keeps only the values, in the
        // Hashtable's iteration order.
        Vector<Object> entries = getSuffixEntriesWithKeys( ht, suffix ).getValues();
        return (Vector<Object>)entries;
    }
    @SuppressWarnings("unchecked")
    public static PairedVectors getSuffixEntriesWithKeys( Hashtable ht, String suffix)
    {
        PairedVectors keysAndEntries = new PairedVectors();
        // Walks the entry set so that each matching Map.Entry keeps its key and can later be
        // written back by replacePairedEntries.
        Iterator<Map.Entry> entries = ht.entrySet().iterator();
        while( entries.hasNext() ) {
            Map.Entry entry = entries.next();
            if( entry.getKey() instanceof String ) {
                String stringKey = (String)entry.getKey();
                // The guard avoids building the log string when debug output is off.
                if( logger.isDebugEnabled() ) {
                    logger.debug("WBHelper: Retrieving key entry with: " + stringKey
                        + " String is: " + suffix + "  Result: " 
                        + stringKey.endsWith(suffix + "s"));
                }
                if (stringKey.endsWith(suffix) || stringKey.endsWith(suffix + "s")){
                    keysAndEntries.add( entry );
                }
            }
        }
        return keysAndEntries;
    }

    /**
     * Replace paired entries in the given Hashtable with new paired entries.
     * This method is for use with the getSuffixEntriesWithKeys() Method and the
     * value replacement in a knowledge base hashtable.
     * The given PairedVectors data structure containing new values is used to
     * replace the values of entries with identical keys in the given hashtable.
     * 
     * @param ht Given Hashtable in which values have to be replaced
     * @param keysAndEntries Given PairedVectors having new values to be used
     */
    @SuppressWarnings("unchecked")
    public static void replacePairedEntries( Hashtable ht, PairedVectors keysAndEntries )
    {
        Iterator<Map.Entry> entries = keysAndEntries.iterator();
        while (entries.hasNext()) {
            Map.Entry entry = entries.next();
            // Hashtable.put overwrites the value of an existing key and adds the pair if the key
            // is absent, so keys removed from ht in the meantime come back.
            ht.put( entry.getKey(), entry.getValue() );
        }
    }
    public static Vector<Object> getProactiveEntries( Hashtable ht )
    {
        // Values under keys ending in "proaktiv" or "proaktivs" are flattened one level, so a list
        // value contributes its elements and a single value contributes itself.
        return flatten( getSuffixEntries( ht, PROACTIVE ) );
    }
    public static Vector<Object> getDCEntries( Hashtable ht )
    {
        return flatten( getSuffixEntries( ht, DECISIONCOMPONENT ) );
    }
    public static Vector<Object> getDCStubEntries( Hashtable ht )
    {
        return flatten( getSuffixEntries( ht, DECISIONCOMPONENTSTUB ) );
    }
    /**
     * Each element must be a String class name; any that cannot be loaded or instantiated is
     * logged and skipped, so the result can be shorter than the input.
     */
    public static Vector<NetInstance> nameVector2NetInstanceVector( Vector names ) 
    {
        Vector<NetInstance> netInstances = new Vector<NetInstance>();
        Enumeration<?> e = names.elements();
        while( e.hasMoreElements() )
        {
            try
            {
                netInstances.add( stubName2NetInstance( (String)e.nextElement() ) );
            }
            catch( java.lang.InstantiationException e1 )
            {
                logger.error( "WBHelper.nameVector2NetInstanceVector 1", e1 );
            }
            catch( IllegalAccessException e1 )
            {
                logger.error( "WBHelper.nameVector2NetInstanceVector 2", e1 );
            }
            catch( ClassNotFoundException e1 )
            {
                logger.error( "WBHelper.nameVector2NetInstanceVector 1", e1 );
            }
        }
        return netInstances;
    }
    public static NetInstance stubName2NetInstance( String name ) throws java.lang.InstantiationException, IllegalAccessException, ClassNotFoundException
    {
        // Loads through ClassSource and calls the public no-argument constructor; a class that
        // isn't a NetInstance fails at the cast with a ClassCastException, which callers here do
        // not catch.
        return (NetInstance)(ClassSource.classForName(name)).newInstance( );
    }

    /**
     * Replaces values equal to needle under String keys, and under AclMessage keys only when both
     * needle and replacement are Strings, since protocol keys map to their protocol name. With
     * deep set, Collection values are also searched one level down.
     */
    public static void replaceValues ( Hashtable<Object,Object> ht, Object needle, Object replacement, boolean deep ) {
        boolean stringWithString = (needle instanceof String && replacement instanceof String);
        
        // put is only called for keys that are already present, which replaces a value without a
        // structural change, so writing while iterating keySet keeps the iteration valid for
        // Hashtable.
        for( Object key : ht.keySet() ) {
            if( key instanceof String || ( key instanceof AclMessage && stringWithString ) ) {
                Object value =  ht.get(key);

                if( value.equals(needle) ) {
                    ht.put(key, replacement);
                } else if( deep && (value instanceof Collection<?>) ) {
                    @SuppressWarnings("unchecked")
                    Collection<Object> c = (Collection<Object>)value;
                    if( c.contains( needle ) ) {
                        // In a List every equal element is replaced in place and keeps its
                        // position, e.g. [a, x, x] with needle x becomes [a, r, r].
                        if( c instanceof List<?> ) {
                            @SuppressWarnings("unchecked")
                            List<Object> l = (List<Object>)c;
                            for( int idx = 0; idx < l.size(); idx++ ) {
                                if( l.get(idx).equals(needle) ) {
                                    l.set( idx, replacement );
                                }    
                            }
                        } else {
                            // Other collections lose one equal element and get the replacement
                            // added, so neither the position nor the number of duplicates is kept.
                            c.remove( needle );
                            c.add( replacement );
                        }
                        
                        // Puts back the same collection object that was just modified.
                        ht.put(key, c);
                    }
                }
            }
        }
    }

    /**
     * When startWithNet is given, appends a separator and a "decisionComponent=" entry to the
     * loaded text, e.g. "net1" adds "\n%%%\ndecisionComponent=net1".
     */
    public static String file2Str( String datei, String startWithNet ) {
        String file = file2Str( datei );

        if( startWithNet != null ) {
            file += "\n%%%\n";
            file += WBHelper.DECISIONCOMPONENT + "=" + startWithNet;
        }

        return file;
    }
    /**
     * Concatenates the contents in list order with only a newline between files and adds no "%%%"
     * separator; a file that cannot be read contributes an empty string.
     */
    public static String file2Str( ArrayList<String> files )  {
        StringBuffer tmp = new StringBuffer();
        int count = 0;

        for( String file : files ) {
            if( count > 0 ) {
                tmp.append( "\n" );
            }

            tmp.append( file2Str( file ) );
            ++count;
        }
        return tmp.toString();
    }

    /**
     * Returns the text with its lines joined by '\n' and no trailing newline, or an empty string
     * if the source is missing or reading fails.
     */
    public static String file2Str( String datei )  {
        String temp = new String();
        logger.info(WBHelper.class.getName() +
                "(file2Str): Processing: " + datei);
        try {
            InputStream fis;
                    try {
                // The name is tried as a URL first; a plain path raises MalformedURLException and
                // is opened as a local file instead, and a URL that fails to open is also retried
                // as a file.
                fis = new URL( datei ).openStream();
            } catch( MalformedURLException e ) {
                // If we cannot convert it to a URL, try for a plain file.
                fis = new FileInputStream( datei );
             } catch( IOException e ) {
                 // There was an error during processing the url, try for a plain file.
                 logger.error("Error while accessing a resource by URL: " + datei);
                 fis = new FileInputStream( datei );
            }
            try {
                // InputStreamReader decodes the bytes with the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                
                StringBuffer contents = new StringBuffer();

                String lastRead = reader.readLine();
                if ( lastRead == null )
                {
                    // Apparently, the file is empty.
                }
                else
                {
                    contents.append(lastRead);

                    // A newline is put before each line after the first, so a file that ends with
                    // a newline yields no trailing '\n'.
                    for (lastRead = reader.readLine(); lastRead != null; lastRead = reader.readLine())
                    {
                        contents.append('\n');
                        contents.append(lastRead);
                    }
                }

                temp = contents.toString();
            } catch (IOException x) {
                logger.error("Error during file access: "+datei);
            }
        } catch (FileNotFoundException x) {
            logger.error("File "+datei+" not found!");
        }
        return temp;

    }
    
    
    /**
     * Joins lines the same way as file2Str, but for an already open Reader; on IOException the
     * partial content is dropped and an empty string is returned.
     */
    public static String read2Str( Reader reader )
    {
        StringBuffer content = new StringBuffer();
        String temp = "";
        try
        {
            BufferedReader in = new BufferedReader( reader );
            String lastRead = in.readLine();
            if ( lastRead == null )
            {
                // Apparently, the file is empty.
            }
            else
            {
                content.append(lastRead);

                for (lastRead = in.readLine(); lastRead != null; lastRead = in.readLine())
                {
                    content.append('\n');
                    content.append(lastRead);
                }
            }
            temp = content.toString();
        }
        catch( IOException x )
        {
            logger.error("Error during reading knowledgebase content.");
        }
        return temp;
    }
    
    @SuppressWarnings("unchecked")
    public static String hash2Str (Hashtable hash) {
       StringBuffer temp = new StringBuffer();
       // The key enumeration is taken before serializing so that the fallback can walk the same
       // keys.
       Enumeration<Object> keys =  hash.keys();
       try {
           ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
           ObjectOutputStream out = new ObjectOutputStream(byteOut);
           Base64.Encoder base64Enc = Base64.getMimeEncoder();
           out.writeObject(hash);
           out.close();
           return SERIALIZEDTOKEN + base64Enc.encodeToString(byteOut.toByteArray());
       } catch (IOException e) {
           logger.error("hash2Str", e);
       }
       // Serialization failed: fall back to the textual knowledge base format.
       while (keys.hasMoreElements()) {
           Object key =  keys.nextElement();
           if (key instanceof AclMessage) {
               // Protocol keys become "protocol<name>=<message>" with the name directly after the
               // word; parseWbString trims whatever follows "protocol" to get the name back.
               temp.append("protocol " + (String)hash.get(key)+"="+key.toString());
               temp.append("\n%%%\n");
           } else {
               if (key instanceof String) {
                   // These keys are left out of the text form.
                   if (key.equals("pl") || key.equals("protocols") || key.equals("Name")) {
                      // do nothing...
                   } else if (key.equals("agentDesc")) {
                       temp.append("agentDesc=class de.elririo.agent.common.VTIndex");
                       temp.append("\n%%%\n");
                   } else {
                       temp.append(key+"=");
                       Object value = hash.get(key);
                       if (value instanceof String) {
                           temp.append(value);
                       } else {
                           if (value instanceof Vector) {
                               // valueDesc already in Vector notation
                               temp.append(""+value);
                           } else {
                               // Other objects are written as "class <className> <toString>",
                               // which buildObject turns back into an object through a String
                               // constructor when the class has one.
                               temp.append("class "+value.getClass().getName()+" "+value);
                           }
                       }
                       temp.append("\n%%%\n");
                   }
               } else {
                   logger.debug("Hash2Str: unknown key type: " + key.toString());
                   temp.append(key.toString() + "=" + hash.get(key).toString());
                   temp.append("\n%%%\n");
               } 
           }
       }
       // Drops the last four characters, removing "%%%\n" from the final separator and leaving its
       // leading newline.
       return temp.substring(0,temp.length()-4);
    }

    public static void parseWbString( String daten, WbProcessor processor ) {
        StringTokenizer st = new StringTokenizer(daten,"%%%");

        while (st.hasMoreTokens()) {
            String entry = st.nextToken().trim();
            String comment = null;

            if (entry.startsWith("/**")) {
                int endcomment = entry.indexOf("**/", 3);
                if (endcomment == -1)
                    {
                        logger.error("Parse Error: Documentation comment end tag **/ is missing in " + entry);
                        return;
                    }
                comment = entry.substring(3, endcomment).trim();
                entry = entry.substring(endcomment + 3).trim();
            }

            // Only the first '=' divides key from value, so a value may contain further '='
            // characters.
            int delim = entry.indexOf('=');
            if (delim == -1) {
                System.out.println("Parse Error: Key-Value Pair "+entry+" does not contain deliminiter (=)!");
                break;
            }

            String key = entry.substring(0,delim).trim();
            String value = entry.substring(delim+1).trim();
            // Keys starting with "protocol" are protocol definitions; "protocol" alone has no name
            // and is rejected.
            if (!key.startsWith("protocol")) {
                processor.processEntry(key, value, comment);
            } else if (key.equals("protocol")) {
                    logger.error("Parse Error: Key \"protocol\" is reserved for protocol definitions!");
                    break;
            } else {
                // The name is whatever follows the eight letters of "protocol", trimmed: "protocol
                // request" gives "request", and "protocols" gives "s".
                String protName = key.substring(8).trim();
                logger.debug("Trying to instantiate message template for protocol: "+protName);
                logger.debug("Protocol " + protName +" will be instantiated with message string: " + value);
                AclMessage mess = null;
                try {
                    // A value that AclMessage cannot parse ends the whole parse through return,
                    // not just this entry.
                    mess = new AclMessage(value);
                } catch (ParseException pE) {
                    logger.debug("An exception occured while trying to build new instance of AclMessage with constructor input: "+value);
                    logger.debug(pE + "\n ocurred while trying to build protocol template " + protName);
                    return;
                }
                processor.processProtocol( protName, mess, comment );
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<Serializable, Object> str2Hash(String name, String daten)
    {
        // The entry processor below relies on dcsInTestMode being refreshed here. A missing plugin
        // or property set surfaces as a NullPointerException and means that no decision component
        // is in test mode.
        IPlugin plugin = PluginManager.getInstance().getPluginByName( "Standard Mulan Agent" );

        // Read from the plugin properties which decision components run in test mode.
        try {
            dcsInTestMode = plugin.getProperties().getProperty( DCS_IN_TEST_MODE );
        }
        catch (NullPointerException e) {
            // Assume that no dc should be in test mode.
            dcsInTestMode = "";
        }
        
        // An absent property yields null, which is turned into an empty string so that the equals
        // check in processEntry works.
        if ( dcsInTestMode == null ) {
            dcsInTestMode = "";
        }

        if (daten.startsWith(SERIALIZEDTOKEN))
        {
            try
            {
                // The MIME decoder ignores the line breaks that the MIME encoder in hash2Str
                // inserted.
                ByteArrayInputStream byteIn = new ByteArrayInputStream(Base64.getMimeDecoder().decode(daten.substring(SERIALIZEDTOKEN.length())));
                ObjectInputStream in = new ObjectInputStream(byteIn);
                // The unchecked cast assumes the stream holds a Hashtable, which is what hash2Str
                // writes.
                Hashtable<Serializable,Object> temp = (Hashtable<Serializable,Object>)(in.readObject());
                return temp;
            }
            catch( IOException e )
            {
                logger.error( "WBHelper.str2Hash 1", e );
            }
            catch( ClassNotFoundException e )
            {
                logger.error( "WBHelper.str2Hash 2", e );
            }
        }
        else if ( daten.startsWith( XML_DOC_START_TAG ) )
        {
        
            logger.info("The KnowledgeBase seems to be in the XML format, trying to load the XMLConverter for Agent " +name + " ...");
            logger.debug("debug level enabled.");

            try{
                // get the class-file of the xmlKBConverter and initialize it!
                Class<?> converterClass = Class.forName(WBHelper.XML_CONVERTER_CLASS_NAME);
                // The converter class must have a public no-argument constructor and implement
                // KBConverter.
                KBConverter converter = (KBConverter)converterClass.newInstance();
                Hashtable<Serializable,Object> temp = (Hashtable<Serializable,Object>)converter.convert(daten);
                // Only when debug logging is on, every key and value is logged together with its
                // runtime type.
                if( logger.isDebugEnabled() ) {
                    logger.debug("***kbhashdump***");
                    temp.get("Producer_Name");
                    Enumeration<Serializable> e = temp.keys();
                    
                    while(e.hasMoreElements()){
                        Object k = e.nextElement();
                        Object v = temp.get(k);
                        
                        logger.debug("Key: "+ k + 
                            "\nKey-Type: " + k.getClass().getName() + 
                            "\nValue: \n" + v + 
                            "\nValue-Type: " + v.getClass().getName());
                    }
                }
                return temp;
            } 
            catch (ClassNotFoundException e) {
                
                logger.error("Couldn't find the converter...!",e);
            }
            catch (Exception e) {
                
                logger.error("Couldn't convert the KB!", e);
            }

        }
        else if ( daten.startsWith( SL_DOC_START_TAG ) )
        {
            /* Loads the SLKBConverter de.elririo.agent.arc.SLKBConverter
             * and invokes its method 
             * public Hashtable<Serializable, Object> convert( String src )
             */
            logger.info("The KnowledgeBase seems to be in the SL format, loading SLKBConverter for Agent "+name + " ...");
            
            try {
                // Loaded by name, so the SL converter is only needed when an SL knowledge base is
                // read; unlike the XML branch, other exceptions thrown by convert are not caught
                // here.
                Class<?> converterClass = Class.forName( "de.elririo.agent.arc.SLKBConverter" );
                KBConverter converter = (KBConverter)converterClass.newInstance();
                Hashtable<Serializable, Object> temp = converter.convert( daten );
                return temp;
            } catch( ClassNotFoundException e ) {
                logger.error( "WBHelper.str2Hash 3", e );
            } catch( InstantiationException e ) {
                logger.error( "WBHelper.str2Hash 4", e );
            } catch( IllegalAccessException e ) {
                logger.error( "WBHelper.str2Hash 5", e );
            }
        }

        // The VTIndex collects all protocol message templates and is stored under PROTOCOLS once
        // parsing ends.
        final VTIndex vti = new VTIndex();
        final Hashtable<Serializable, Object> tempHash = new Hashtable<Serializable, Object>();
        WBHelper.parseWbString( daten, new WbProcessor() {
                @SuppressWarnings("unchecked")
                public void processProtocol( String protName, AclMessage pattern, String comment )
                    {
                        // Each protocol is stored twice: its template goes into the VTIndex, and
                        // the Hashtable maps the AclMessage itself to the protocol name, which is
                        // the shape hash2Str writes back as "protocol" lines.
                        vti.add(pattern);
                        tempHash.put( pattern, protName );
                    }
                  public void processEntry( String keyName, String valueDescription, String comment ) {
                      
                      // Switch the listed decision components to their test versions.
                      
                      if ( !dcsInTestMode.equals( "" ) && keyName.endsWith( "_decisionComponents" ) ) {
                          valueDescription = decideWhetherTestModeForDCs( valueDescription, dcsInTestMode );
                      }

                      logger.info("valueDescription :"+valueDescription);
                      // Values are stored under the key text, so a later entry with the same key
                      // replaces an earlier one.
                      tempHash.put( keyName, parseString( valueDescription ) );
                  }  });

        // Written last, so it replaces any parsed entry that was also named "protocols".
        tempHash.put(PROTOCOLS,vti);
        return tempHash;
    }

    /**
     * A value starting with '[' is treated as a list: its first and last characters are dropped,
     * and each comma-separated piece becomes an element through buildObject. Pieces aren't
     * trimmed, so an element written after ", " starts with a space and only matches the "class "
     * prefix if written without it.
     */
    private static Object parseString( String s )
        {
            if (s.startsWith("[")) {
                Vector<Object> v = new Vector<Object>();
                //since a string should be seperated by , in our kbs
                //we have to remove brackets...
                StringTokenizer st = new StringTokenizer(s.substring(1,s.length()-1),",");
                while (st.hasMoreTokens()) 
                    {
                        v.addElement(buildObject(st.nextToken()));

                        // the above line is erroneous if s contains expressions
                        // with className(parameter1,parameter2,parameter3,..)
                        // in this form, the tokenizer will terminate values with
                        // the comma, which could otherwise attach to other words!
                    }
                return v;
            }

            return buildObject(s);
        }

    /**
     * Turns "class <name> <argument>" into an instance and returns any other string unchanged.
     * Example "class java.lang.Integer 42": the name has 17 characters, so the argument starts
     * after index 6+17 and is "42", and Integer(String) builds 42.
     */
    private static Object buildObject( String s )
        {
            Object result = null;
            logger.debug("WBHelper: Method buildObject called with: " + s);
            if (s.startsWith("class ")) {
                StringTokenizer st = new StringTokenizer(s," ");
                st.nextToken();
                String clName = st.nextToken();

                String [] initData = new String[1];
                // Index of the space after the class name; the argument begins one position later.
                // "class X" alone is exactly this long and gets an empty argument.
                int restStartetBei = 6 + clName.length() ;

                if (s.length() > restStartetBei )
                    initData[0] = s.substring(restStartetBei+1);
                else
                    initData[0] = "";

                try
                    {
                        logger.debug("WBHelper: trying to create class...");
                        Class<?> cl = null;

                        cl = Class.forName(clName);

                        logger.debug("WBHelper: class " + clName +" successfully created.");
                        
                        // iterate over constructors and ask for construction with one parameter
                        if (!initData[0].equals("")) {
                            // The first public constructor with a single String parameter is used;
                            // without an argument, or without such a constructor, the public
                            // no-argument constructor is used instead.
                            Constructor<?>[] con = cl.getConstructors();
                            for (int i = 0; i < con.length; i++) {
                                logger.debug("WBHelper: trying Constructor " + con[i].toString());

                                if (con[i].getParameterTypes().length == 1) {
                                    Constructor<?> cons = con[i];
                                    logger.debug("WBHelper: Found constructor: " + cons);
                                    Class<?> [] paramClass = cons.getParameterTypes();

                                    if (paramClass[0].equals(String.class)){
                                        logger.debug("WBHelper: trying to build instance with parameter: " + initData[0].toString());
                                        result = cons.newInstance((Object[]) initData); 
                                        logger.debug("WBHelper: Object " + result + " successfully created.");
                                        break;
                                    }
                                }
                            }
                        }                        
                        if (result == null) {
                            result =  cl.newInstance();
                            logger.debug("WBHelper: Use default constructor");
                        }
                    }
                catch (InvocationTargetException e)
                {
                  // When a constructor throws, or on any other failure such as an unknown class,
                  // the original text is kept as the value, so loading continues.
                  logger.error(e.getTargetException());
						return s;
                }
                catch( Exception e1 )
                    {
                        logger.debug("WBHelper: Error in knowledge base file. Class " + clName + " not found.");
                        logger.error(e1.getMessage(), e1);
						return s;
                    }
            } else {
                logger.debug("WBHelper: No class definition. Returning string: " + s);
                return s;
            }
            return result;
        }

    /**
     * This method expects a string, and
     * removes all Tokens that contain the string "_DC_test".
     * Thus, it removes the registered test dcs
     * to allow the agent to unregister in the case its mode changes from
     * test to normal...
     * The parameter value may look something like:
     *   "[aRandomOns_Model, BasicDC_DC_test, BasicDC_DC]"
     * and will then contain only the tokens without "_DC_test":
     *   "[aRandomOns_Model, BasicDC_DC]"
     * @param s value, containing Tokens as described before.
     * @return a copy of the value parameter, only with _DC_test tokens removed.
     */
    public static String stripValueOfTestDcs( String s ) {
        // List tokens are split at commas without trimming, and the kept ones are rejoined with
        // commas exactly as they were, e.g. "[a, b_DC_test, c]" gives "[a, c]"; if every token
        // contains "_DC_test" the result is "[]".
        if (s.startsWith("[")){
            StringBuffer result = new StringBuffer("[");
            StringTokenizer st = new StringTokenizer(s.substring(1, s.length()-1), ",");
            while (st.hasMoreTokens()) {
              String tok = st.nextToken();
              logger.debug("WBHelper: found token " + tok);
              if (!tok.contains("_DC_test")) {
                if (result.length() > 1){
                  result.append(",");
                }
                result.append(tok);
              }
            }
            result.append("]");
            return result.toString();
        } else {
          // A single value is either kept whole or becomes empty.
          if (s.contains("_DC_test")) {
            return "";
          } else {
            return s;
          }
        }
    }
    
   
    /**
     * This method decides for a dc\_list if testing mode is allowed for
     * the DCs included.
     * If testing mode is chosen for a DC, its name in the dcs\_list
     * gets the suffix "_test" and the new dcs\_list is returned.
     * @param dcs a String for all DCs used according to a dc\_list (format [dc1, dc2,...])
     * @param dcsForTest a String including names of DCs for which user allowed for any
     * test mode support (format dc1, dc2...)
     * @return a String including the actual DCs which will be used, depending on user's choice for
     * testing modus.
     */
    public static String decideWhetherTestModeForDCs( String dcs, String dcsForTest ) {
      // The first and last characters are always dropped as brackets. The match against the test
      // list is exact, so any spaces after commas must be the same in both lists.
      StringBuffer dcsToLoad = new StringBuffer( "[" );
      StringTokenizer dcsTok = new StringTokenizer( dcs.substring( 1, dcs.length()-1 ), "," );
      
      while( dcsTok.hasMoreTokens() ) {
          String currentDCName = (String) dcsTok.nextElement();
          // A fresh tokenizer is needed for each DC because askTestModeForDC consumes the one it
          // gets.
          if( askTestModeForDC( currentDCName, new StringTokenizer( dcsForTest, "," ) ) ) {
              dcsToLoad.append( currentDCName + "_test" );
          }
          else {
              dcsToLoad.append( currentDCName );
          }
          // Commas go only between entries, so no trailing comma comes before the closing bracket.
          if( dcsTok.hasMoreTokens() ) {
            dcsToLoad.append(",");
          }          
      }
      dcsToLoad.append("]");
      
      return dcsToLoad.toString();
  }

  
  /**
   * Consumes the tokenizer up to the first token equal to dc, spaces included; a tokenizer with no
   * tokens gives false.
   */
  public static boolean askTestModeForDC( String dc, StringTokenizer dcsForTest ) {
      
      while( dcsForTest.hasMoreTokens() ) {
          String currentTokenForDCTest = (String) dcsForTest.nextToken();
          if( currentTokenForDCTest.equals( dc ) ) {
              return true;
          }
      }
      return false;
  }

}
