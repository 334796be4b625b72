/*
 * Builds the hextiles of an island from an XML island description and hands them to a
 * TopologyWrapperHelper. parse opens the path as a URL or else as a file, and reads the scenario's
 * Lands, Harbors and Chips lists into shuffled pools. It then turns each Hextile element into a
 * Hextile, replacing every "chance" type by the next pool entry. Number chips are drawn in a
 * second pass over the finished tiles, and only then is each tile added to the helper, so the
 * helper never receives a resource tile without its value. A second call to parse reshuffles the
 * pools and hands the tiles to the helper again.
 */
package de.elririo.agent.settler.roles.board;

import de.elririo.agent.settler.ontology.Harbor;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.roles.board.helper.ResourceFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an island in the Island-Description format that {@link XMLIslandConverter5} writes into
 * a {@link TopologyWrapperHelper}. Lands and harbors of type "chance" draw their type from the
 * scenario's Lands and Harbors counts, and every land that yields a resource draws a number chip
 * from the scenario's Chips, all in random order. A "3:1" harbor has no harbor type.
 */
public class XMLFileParser5 {

	private static Logger logger = Logger.getLogger(XMLFileParser5.class);

	private static final String CHANCE = "chance";

	private static final String WATER = "water";

	private static final String DESERT = "desert";

	/** Dice value of a desert: the robber's number, which yields nothing. */
	private static final int DESERT_VALUE = 7;

	/** Landscape of the hextiles that yield a resource, by resource name. */
	private static final Map<String, String> LANDSCAPES = new HashMap<String, String>();

	static {
		// Keys are the resource names of ResourceFactory, so an XML Type must equal one of them to
		// yield that resource; any other type except water becomes a desert.
		LANDSCAPES.put(ResourceFactory.RESOURCE_WOOD, "forest");
		LANDSCAPES.put(ResourceFactory.RESOURCE_BRICK, "hill");
		LANDSCAPES.put(ResourceFactory.RESOURCE_WOOL, "meadow");
		LANDSCAPES.put(ResourceFactory.RESOURCE_ORE, "mountain");
		LANDSCAPES.put(ResourceFactory.RESOURCE_GRAIN, "field");
	}

	/**
	 * Tried first as a URL and, when that is malformed, as a file path; it also appears in the log
	 * and error messages.
	 */
	private String path;

	private TopologyWrapperHelper helper;

	/**
	 * @param path
	 *            a URL (e.g. "jar:file:...!/.../Normal.xml") or a file path
	 * @param helper
	 *            receives the hextiles
	 */
	public XMLFileParser5(String path, TopologyWrapperHelper helper) {
		this.path = path;
		this.helper = helper;
	}

	/**
	 * Reads the island into the helper.
	 * 
	 * @throws IllegalArgumentException
	 *             if the file cannot be read or is not an island description
	 */
	public void parse() {
		Document doc;
		try (InputStream in = open()) {
			// Every failure while opening or parsing, including a missing file, is rethrown below
			// as an IllegalArgumentException with the path in its message, and try-with-resources
			// closes the stream either way.
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read island " + path + ": " + e, e);
		}
		// Scenario must be a direct child of the root element, because child does not search
		// deeper.
		Element scenario = child(doc.getDocumentElement(), "Scenario");
		if (scenario == null) {
			throw new IllegalArgumentException(path + " is no Island-Description");
		}
		// A missing list gives an empty pool, so a chance entry then falls back to the default
		// passed to draw. Example: a Resource with Type wood and Number 4 puts four "wood" entries
		// in the land pool.
		List<String> lands = pool(child(scenario, "Lands"), "Resource", "Type");
		List<String> harbors = pool(child(scenario, "Harbors"), "Harbor", "Type");
		List<String> chips = pool(child(scenario, "Chips"), "Chip", "Value");

		List<Hextile> hextiles = new ArrayList<Hextile>();
		// getElementsByTagName finds Hextile elements at any depth below the root, in document
		// order.
		NodeList elements = doc.getDocumentElement().getElementsByTagName("Hextile");
		for (int i = 0; i < elements.getLength(); i++) {
			Element e = (Element) elements.item(i);
			Hextile hextile = new Hextile();
			// Coordinates must be integers; a non-number throws NumberFormatException, which is
			// itself an IllegalArgumentException.
			hextile.setX(Integer.parseInt(text(e, "XCoordinate")));
			hextile.setY(Integer.parseInt(text(e, "YCoordinate")));
			// A chance tile whose land pool is used up becomes a desert.
			String type = draw(text(e, "Type"), lands, DESERT);
			if (WATER.equals(type)) {
				hextile.setLandscape(WATER);
				// Water has no resource, so the chip pass below skips it and its value stays 0.
				hextile.setValue(0);
			} else if (LANDSCAPES.containsKey(type)) {
				hextile.setLandscape(LANDSCAPES.get(type));
				Resource resource = ResourceFactory.instance().getResourceForResourceName(type);
				// Each resource tile yields one unit of its resource, and its dice value is set
				// later in the chip pass.
				resource.setAmount(1);
				hextile.setResource(resource);
			} else {
				hextile.setLandscape(DESERT);
				// Deserts get this fixed value here and never a chip, because the chip pass only
				// touches tiles with a resource.
				hextile.setValue(DESERT_VALUE);
			}
			Element harbor = child(e, "Harbor");
			if (harbor != null) {
				// The position is stored both in the Harbor and on the hextile.
				int pos = Integer.parseInt(text(harbor, "Pos"));
				// A chance harbor with the harbor pool used up gets "3:1".
				String harborType = draw(text(harbor, "Type"), harbors, "3:1");
				hextile.setHarbor(new Harbor(pos, ResourceFactory.instance().getResourceForResourceName(harborType)));
				hextile.setHarborPosition(pos);
			}
			hextiles.add(hextile);
		}
		// Chips go to the lands once every chance land is known, so a land that drew the desert
		// gets none.
		for (Hextile hextile : hextiles) {
			if (hextile.getResource() != null) {
				// A missing chip gives value 0, after the warning that draw logs.
				hextile.setValue(Integer.parseInt(draw(CHANCE, chips, "0")));
			}
			// Tiles reach the helper in document order.
			helper.addHextile(hextile);
		}
		logger.debug("Island " + path + ": " + hextiles.size() + " hextiles");
	}

	private InputStream open() throws Exception {
		try {
			// URLs such as file:, jar: or http: are opened through their protocol handler; a plain
			// path throws MalformedURLException and is then read as a file.
			return new URL(path).openStream();
		} catch (MalformedURLException e) {
			return new FileInputStream(path);
		}
	}

	/**
	 * The given type, or for "chance" the next one of the pool; an empty pool gives the default.
	 */
	private String draw(String type, List<String> pool, String empty) {
		// Fixed types pass through unchanged, so a pool is consumed only by chance entries.
		if (!CHANCE.equals(type)) {
			return type;
		}
		if (pool.isEmpty()) {
			logger.warn("Island " + path + " has too few chance entries; using " + empty);
			return empty;
		}
		// The pool is already shuffled, so taking the head gives a random entry and removes it for
		// good. For example, a land pool of four "wood" and three "ore" serves at most seven
		// chance lands.
		return pool.remove(0);
	}

	/**
	 * The shuffled entries of a scenario list: each item's key repeated Number times.
	 */
	private static List<String> pool(Element list, String item, String key) {
		List<String> result = new ArrayList<String>();
		if (list != null) {
			NodeList items = list.getElementsByTagName(item);
			for (int i = 0; i < items.getLength(); i++) {
				Element e = (Element) items.item(i);
				// Number must be an integer, and a count of zero or less adds nothing.
				for (int n = Integer.parseInt(text(e, "Number")); n > 0; n--) {
					result.add(text(e, key));
				}
			}
		}
		// The single shuffle here is what makes the draws random, because draw always takes the
		// first entry.
		Collections.shuffle(result);
		return result;
	}

	/** The first child element with this tag, or null. */
	private static Element child(Element parent, String tag) {
		// Only direct children are searched, so nested elements with the same tag are not matched.
		for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String text(Element parent, String tag) {
		// The tag must be present, since child returns null for a missing one. Whitespace is
		// trimmed so that Integer.parseInt accepts padded numbers.
		return child(parent, tag).getTextContent().trim();
	}
}
