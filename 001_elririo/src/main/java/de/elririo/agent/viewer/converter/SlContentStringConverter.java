/*
 * Parses text into SL content and renders SlContent values as strings for the viewer. Parsing
 * tries the Sl1 grammar first and falls back to Sl0. Short rendering hands each element to the
 * shared renderer chain, so nested values are shown by whichever renderer handles their type.
 */
package de.elririo.agent.viewer.converter;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Parser;
import de.elririo.agent.repr.sl.Sl1Parser;
import de.elririo.agent.repr.sl.SlContent;

import java.util.Iterator;

public class SlContentStringConverter
    implements ObjectStringParser, ObjectStringRenderer {

    /**
     * Returns null when neither parser accepts the text, so callers must treat null as a failed
     * parse.
     */
    public Object parse(String source) {
        try {
            Sl1Parser parser = new Sl1Parser(source);
            return parser.content();
        } catch (ParseException pe) {
            // ignore
        }
        // Reached only after the Sl1 parse threw; a new Sl0 parser reads the same text from the
        // start.
        try {
            Sl0Parser parser = new Sl0Parser(source);
            return parser.content();
        } catch (ParseException pe) {
            // ignore
        }
        return null;
    }

    public String getShortRepresentation(Object obj) {
        if (obj instanceof SlContent) {
            SlContent slc = (SlContent) obj;
            StringBuilder sb = new StringBuilder();
            sb.append("\"(");
            // Each element's short form comes from the renderer chain rather than this class; an
            // empty content gives the quoted pair "()".
            Iterator iter = slc.iterator();
            while (iter.hasNext()) {
                sb.append(ObjectStringConverter.getRendererChain()
                                               .getShortRepresentation(iter.next()));
            }
            sb.append(")\"");
            return sb.toString();
        } else {
            return null;
        }
    }

    public String getLongRepresentation(Object obj) {
        if (obj instanceof SlContent) {
            return obj.toString();
        } else {
            return null;
        }
    }

    public String getEditRepresentation(Object obj) {
        return getLongRepresentation(obj);
    }

}
