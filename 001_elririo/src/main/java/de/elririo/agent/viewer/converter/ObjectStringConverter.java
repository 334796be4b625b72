/*
 * Singleton that chains converters. On first use it reads two comma-separated class lists,
 * ObjectStringParserChain and ObjectStringRendererChain, from the viewer plugin's properties and
 * instantiates each class. It then answers every parse or render call by asking the entries in
 * order and returning the first non-null result. Converters such as the collection and ACL ones
 * call back into this chain for nested values. Parsers and renderers are separate lists, built
 * independently.
 */
package de.elririo.agent.viewer.converter;

import de.elririo.agent.viewer.MulanViewerPlugin;
import de.elririo.plugin.PluginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Converts Objects to and from a String.<BR>
 * The string properties of the form {@code de.elririo.agent.viewer.??} of the
 * MulanViewerPlugin components are used to generate the converter chain: The
 * first property determines the topmost parser/renderer within the chain.
 * Therefore every parse/render call is redirected to the first element in the
 * (property-defined-) chain. If the first parser is unable to parse the representation (returns null, or null
 * if there is no class for the property), the next parser has to perform this task.<BR>
 * The classes defined in the properties are static. If you want to dynamically
 * add seperate parsers/renderers, simply add a parser class that does this
 * behaviour!
 * <p/>
 * This class is a singleton. An instance can only be reached via the statis
 * methods getParserChain and getRendererChain
 */

public class ObjectStringConverter implements ObjectStringParser,
        ObjectStringRenderer {

	/** the Logger of this ObjectStringConverter */
	private static final Logger logger = Logger.getLogger(ObjectStringConverter.class);

	/** the singleton converter. */
	private static ObjectStringConverter _converter = null;

	private static ObjectStringConverter getConverter() {
		// The instance is built lazily on the first getParserChain or getRendererChain call, so
		// the viewer plugin must be loaded by then. The chains are read once, and later property
		// changes have no effect.
		if (_converter == null) {
			_converter = new ObjectStringConverter();
		}
		return _converter;
	}

	public static ObjectStringParser getParserChain() {
		return getConverter();
	}

	public static ObjectStringRenderer getRendererChain() {
		return getConverter();
	}

	/**
	 * The list of parsers. Every entry in this list corresponds to the element
	 * in the _rendererCain list at the same index. The two lists may have
	 * different length
	 */
	private List<ObjectStringParser> _parserChain;

	/**
	 * The list of renderers. Every entry in this list corresponds to the
	 * element in the _parserChain list at the same index. The two lists may
	 * have different length
	 */
	private List<ObjectStringRenderer> _rendererChain;

	private ObjectStringConverter() {
		/// init the chains
		_parserChain = createChain("ObjectStringParserChain",
				ObjectStringParser.class);
		_rendererChain = createChain("ObjectStringRendererChain",
				ObjectStringRenderer.class);
	}

	/**
	 * @param key
	 *  from the MulanViewerPlugin properties
	 * @param baseClass
	 *  The superclass of all instances of the (sub-)class which names under key
	 *  are listed (comma seperated).
	 * @return the list of created instances, or null if the property is not set
	 */
	private List createChain(String key, Class baseClass) {
		List result = null;
		List<Class> classes = readClassList(key);
		if (classes != null) {
			result = new ArrayList();
			for (Class c : classes) {
				try {
					// Each class needs a public no-arg constructor and must be assignable to
					// baseClass. Classes that fail are logged and left out, and the rest keep
					// their order.
					result.add(baseClass.cast(c.newInstance()));
				} catch (Exception e) {
					logger.error("Could not add " + c.getCanonicalName() + "to the "
							+ key + ": " + e.getMessage());
				}
			}
		}
		return result;
	}

	private List<Class> readClassList(String key) {
		List<Class> result = null;
		// Reads de.elririo.agent.viewer.<key> through MulanViewerPlugin.getStringProperty.
		String names = MulanViewerPlugin.getStringProperty(key);
		if (names != null) {
			result = new ArrayList<Class>();
			StringTokenizer st = new StringTokenizer(names, ",");
			while (st.hasMoreTokens()) {
				// Example: "a.X, b.Y" yields the tokens "a.X" and " b.Y", and the second is
				// trimmed to b.Y; unknown names are logged and skipped.
				String name = st.nextToken().trim();
				try {
					Class c = Class.forName(name, true,
							PluginManager.getInstance().getBottomClassLoader());
					result.add(c);
				} catch (ClassNotFoundException e) {
					logger.error("Could not add " + name + "to the " + key
							+ ": Class not found");
				}
			}
		}
		return result;
	}

	@Override
	public Object parse(String s) {
		logger.debug("ObjectStringConverter.parse(\"" + s + "\")");
		// Order is priority: the first parser returning non-null wins, so a parser that accepts
		// too much shadows later ones. Null is returned when none accepts s.
		for (ObjectStringParser p : _parserChain) {
			Object o = p.parse(s);
			if (o != null) {
				logger.debug("ObjectStringConverter.parse returns " + o.toString());
				return o;
			}
		}
		logger.debug("ObjectStringConverter.parse returns null");
		return null;
	}

	@Override
	public String getShortRepresentation(Object o) {
		// The same first-non-null rule applies to each of the three renderings; the result is null
		// when no renderer handles o.
		for (ObjectStringRenderer r : _rendererChain) {
			String s = r.getShortRepresentation(o);
			if (s != null) {
				return s;
			}
		}
		return null;
	}

	@Override
	public String getLongRepresentation(Object o) {
		for (ObjectStringRenderer r : _rendererChain) {
			String s = r.getLongRepresentation(o);
			if (s != null) {
				return s;
			}
		}
		return null;

	}

	@Override
	public String getEditRepresentation(Object o) {
		for (ObjectStringRenderer r : _rendererChain) {
			String s = r.getEditRepresentation(o);
			if (s != null) {
				return s;
			}
		}
		return null;
	}

}
