/*
 * Maps a format mode to a shared KBConverter: 1 gives the hash converter and 2 the XML one, each
 * built on first request and reused; other modes give null.
 */
package de.elririo.agent.kbe.tools.converter;

public class ConverterFactory {
    private static KBConverter xmlConverter;
    private static KBConverter hashConverter;

	public static KBConverter createConverter(int modus) {
		KBConverter converter = null;
		// 1 = hash format
		if(modus == 1) {
            if(hashConverter == null)
                hashConverter = new HASHConverter();
			converter = hashConverter;
		}
		// 2 = xml format
		if(modus == 2) {
            if(xmlConverter == null)
                xmlConverter = new XMLConverter();
			converter = xmlConverter;
		}
		return converter;
	}
}
