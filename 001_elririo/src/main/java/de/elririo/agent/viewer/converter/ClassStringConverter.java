/*
 * Renders objects with toString and parses text of the form "class <name> <argument>" by
 * reflection. Parsing prefers a public String constructor and falls back to the no-arg one. The
 * edit representation produces exactly that form, so a type whose toString is accepted by its
 * String constructor parses back: an Integer 5 renders as "class java.lang.Integer 5" and is
 * rebuilt through Integer(String).
 */
package de.elririo.agent.viewer.converter;

import de.elririo.plugin.PluginManager;

import java.lang.reflect.Constructor;

import org.apache.log4j.Logger;

/**
 * Converts objects to and from Strings. <br>
 * This implemention is implemented in a proprietary way.
 */
public class ClassStringConverter implements ObjectStringParser,
        ObjectStringRenderer {

    public static final Logger logger = Logger.getLogger(ClassStringConverter.class);

    /** Syntax:</br> class-definition ::= "class " classname [arguments]</br>
     * classname ::= alphanumeric string. The classname is resolved using the
     * Class.forName() method, therefore package names are used.</br> arguments
     * ::= string-with-whitespace</br> 1. Find the dynamic constructor with a
     * single string parameter</br> 2. If there is no constructor with a string
     * parameter, find the dynamic constructor with no parameter
     * @see de.elririo.agent.viewer.converter.ObjectStringParser#parse(java.lang.String)
     */
    @Override
    public Object parse(String s) {
        Object result = null;

        logger.debug("ClassStringConverter.parse(\"" + s + "\")");

        if (s.startsWith("class ")) {
            s = s.substring(6);

            // search for the first space character
            int clEnd = s.indexOf(' ');
            String classname;
            String param;

            // Only the first space splits: "class a.B x y" gives class a.B and argument "x y".
            // Without a space, the argument is empty.
            if (clEnd == -1) {
                classname = s;
                param = "";
            } else {
                classname = s.substring(0, clEnd);
                param = s.substring(clEnd + 1);
            }

            logger.debug("Trying to create " + classname + "(\"" + param
                    + "\")");

            try {
                // The class is resolved through the PluginManager's bottom class loader rather
                // than this class's own loader.
                Class c = Class.forName(classname, true, PluginManager.getInstance()
                        .getBottomClassLoader());

                logger.debug("Found class " + classname);

                if (!param.equals("")) {
                    // find the constructor with the single string parameter.
                    for (Constructor con : c.getConstructors()) {
                        Class[] conparams = con.getParameterTypes();
                        if (conparams.length == 1
                                && conparams[0].equals(String.class)) {
                            logger.debug("Found string constructor, calling it");
                            // Only public constructors are searched, and the first one taking a
                            // single String wins.
                            result = con.newInstance(param);
                            break;
                        }
                    }
                }

                // This branch is reached with an empty argument or when no String constructor
                // exists, so a non-empty argument is dropped in favour of the no-arg constructor.
                if (result == null) {
                    logger.debug("Calling default constructor");
                    result = c.newInstance();
                }
            } catch (Exception e) {
                // Any failure, such as an unknown class, no usable constructor or a throwing
                // constructor, yields null so the chain can try another parser.
                result = null;
            }
        }
        if (result == null) {
            logger.debug("Returning null");
        } else {
            logger.debug("Returning " + result.toString());
        }
        return result;
    }

    /**
     * This tries to alter the toString() output of the o-Object to obtain a
     * representation not containing any newlines. Therefore a replacement is
     * done <br>
     * \n is replaced by ' ' <br>
     * \r is replaced by ' ' </br>
     */
    @Override
    public String getShortRepresentation(Object o) {
        // Each line-break character becomes one space, so a CR LF pair becomes two spaces and the
        // length stays equal to that of toString.
        String s = o.toString();
        s = s.replace('\n', ' ');
        s = s.replace('\r', ' ');
        return s;
    }

    /**
     * The long representation is the unaltered toString() output of o.
     */
    @Override
    public String getLongRepresentation(Object o) {
        return o.toString();
    }

    /**
     * 'class ' canonicalClassname of o ' ' String representation of o
     */
    @Override
    public String getEditRepresentation(Object o) {
        return "class " + o.getClass().getCanonicalName() + " " + o.toString();
    }

}
