/*
 * Renders VT values in a short form for the viewer, and uses toString for the long and edit forms.
 * Every short form opens with "(" and the frame name and closes with " ...)".
 */
package de.elririo.agent.viewer.converter;

import de.elririo.agent.repr.acl.CommunicativeActs;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTPrintable;

public class VTStringRenderer implements ObjectStringRenderer {

    public String getShortRepresentation(Object obj) {
        if (obj instanceof VT) {
            VT vt = (VT) obj;
            String frame = vt.getFrame();
            StringBuilder sb = new StringBuilder("(" + frame);

            // Elements are listed only when the frame equals a known communicative act, ignoring
            // case, each followed by a space; break stops after the first match so elements are
            // never listed twice.
            for (String act : CommunicativeActs.ALL_KNOWN_ACTS) {
                if (frame.equalsIgnoreCase(act)) {
                    for (Object v : vt) {
                        sb.append(ObjectStringConverter.getRendererChain()
                                                       .getShortRepresentation(v));
                        sb.append(" ");
                    }
                    break;
                }
            }
            // An "action" frame, matched case-sensitively, shows only its element at index 1
            // between ellipses.
            if (frame.equals("action")) {
                sb.append(" ... ");
                sb.append(ObjectStringConverter.getRendererChain()
                                               .getShortRepresentation(vt.get(1)));
            }
            sb.append(" ...)");
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * The type test here is VTPrintable, not VT as in the short form.
     */
    public String getLongRepresentation(Object obj) {
        if (obj instanceof VTPrintable) {
            return obj.toString();
        } else {
            return null;
        }
    }

    public String getEditRepresentation(Object obj) {
        return getLongRepresentation(obj);
    }

}
