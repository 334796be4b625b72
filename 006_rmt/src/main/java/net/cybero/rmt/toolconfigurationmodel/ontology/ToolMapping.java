/*
 * A frame-style ontology object for the ToolConfigurationModel ontology, holding figure, icon,
 * target type and a sequence of ports in slots keyed by PairElement, plus the slots it inherits
 * from Classifier. Values are read and written through Classifier's get and put, and TYPE_MAP
 * tells the superclass which Java type each slot holds. Each mutator comes in two forms: a plain
 * one that changes this object, and an "i" form that deep-clones first and changes only the clone.
 * Instances are built directly, parsed from SL text, or pulled out of an ACL message.
 */
package net.cybero.rmt.toolconfigurationmodel.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;

import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Position;

public class ToolMapping extends Classifier
{
    public static final String TYPE = "tool-mapping";

    public static final String ONTOLOGY_NAME = "ToolConfigurationModel";

    /**
     * Slot keys are built in the shared CONTEXT, so the same key object is used for both put and
     * get.
     */
    public static final PairElement SLOT_FIGURE = new PairElement(CONTEXT, "figure");
    public static final PairElement SLOT_ICON = new PairElement(CONTEXT, "icon");
    public static final PairElement SLOT_PORTS = new PairElement(CONTEXT, "ports");
    public static final PairElement SLOT_TARGETTYPE = new PairElement(CONTEXT, "target-type");
    /**
     * Maps each slot key to its expected type; a two-element array such as {VTSequence, Port}
     * marks a slot holding a sequence of Port values.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static
    {
        TYPE_MAP.put(SLOT_FIGURE, String.class);
        TYPE_MAP.put(SLOT_ICON, String.class);
        TYPE_MAP.put(SLOT_PORTS, new Class[] {VTSequence.class, Port.class});
        TYPE_MAP.put(SLOT_TARGETTYPE, String.class);
        // Inherited slots are merged in after the local ones, so a key defined in both would end
        // up with the parent's type.
        TYPE_MAP.putAll(Classifier.TYPE_MAP);
    }

    public ToolMapping()
    {
        super(ToolMapping.TYPE, TYPE_MAP);
    }

    /**
     * Starts from an empty mapping and lets the SL1 parser fill its slots from the text; a parse
     * failure propagates as ParseException.
     */
    public static ToolMapping fromString(String source)
        throws ParseException
    {
        ToolMapping instance = new ToolMapping();
        Sl1Parser parser = new Sl1Parser(source);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * A null argument leaves its slot unset rather than storing null, so getters later return null
     * for it (or an empty sequence for ports).
     */
    public ToolMapping(String figure, String icon, String id, VTSequence ports,
            Position position, String targettype, String text)
    {
        this();

        if(figure != null)
        {
            setFigure(figure);
        }

        if(icon != null)
        {
            setIcon(icon);
        }

        if(id != null)
        {
            setId(id);
        }

        if(ports != null)
        {
            setPorts(ports);
        }

        if(position != null)
        {
            setPosition(position);
        }

        if(targettype != null)
        {
            setTargetType(targettype);
        }

        if(text != null)
        {
            setText(text);
        }
    }

    public void setFigure(String value)
    {
        this.put(SLOT_FIGURE, value);
    }

    /**
     * The receiver is never changed; for example, m.isetFigure("x") returns a copy whose figure is
     * "x" while m keeps its old figure.
     */
    public ToolMapping isetFigure(String value)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        clone.put(SLOT_FIGURE, value);
        return clone;
    }

    public String getFigure()
    {
        return (String) this.get(SLOT_FIGURE);
    }

    public void setIcon(String value)
    {
        this.put(SLOT_ICON, value);
    }

    public ToolMapping isetIcon(String value)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        clone.put(SLOT_ICON, value);
        return clone;
    }

    public String getIcon()
    {
        return (String) this.get(SLOT_ICON);
    }

    public void setPorts(VTSequence vals)
    {
        this.put(SLOT_PORTS, vals);
    }

    public ToolMapping isetPorts(VTSequence vals)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        clone.put(SLOT_PORTS, vals);
        return clone;
    }

    /**
     * An unset slot yields a fresh empty sequence that is not stored, so adding to it directly has
     * no effect; use addPorts or setPorts.
     */
    public VTSequence getAllPorts()
    {
        VTSequence seq = (VTSequence) this.get(SLOT_PORTS);
        return (seq == null) ? new VTSequence() : seq;
    }

    public Iterator getAllPortsAsIterator()
    {
        return this.getAllPorts().asList().iterator();
    }

    /**
     * The sequence is written back with setPorts, which stores it even when the slot was unset
     * before.
     */
    public void addPorts(Port val)
    {
        VTSequence seq = getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        seq.add(val);
        setPorts(seq);
    }

    /**
     * Reads and updates the clone's sequence, so the port is added only to the returned copy.
     */
    public ToolMapping iaddPorts(Port val)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        VTSequence seq = clone.getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        seq.add(val);
        clone.setPorts(seq);
        return clone;
    }

    public void removePorts(Port val)
    {
        VTSequence seq = getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        seq.remove(val);
        setPorts(seq);
    }

    public ToolMapping iremovePorts(Port val)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        VTSequence seq = clone.getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        seq.remove(val);
        clone.setPorts(seq);
        return clone;
    }

    /**
     * A null vals adds nothing but still calls setPorts, so on a mapping with no ports it stores
     * an empty sequence.
     */
    public void addAllPorts(VTSequence vals)
    {
        VTSequence seq = getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        if(vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while(adIt.hasNext())
            {
                seq.add(adIt.next());
            }
        }
        setPorts(seq);
    }

    public ToolMapping iaddAllPorts(VTSequence vals)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        VTSequence seq = clone.getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        if(vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while(adIt.hasNext())
            {
                seq.add(adIt.next());
            }
        }
        clone.setPorts(seq);
        return clone;
    }

    /**
     * Each element of vals is removed in turn; elements not present are passed to remove as well,
     * and the result is stored even if nothing changed.
     */
    public void removeAllPorts(VTSequence vals)
    {
        VTSequence seq = getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        if(vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while(adIt.hasNext())
            {
                seq.remove(adIt.next());
            }
        }
        setPorts(seq);
    }

    public ToolMapping iremoveAllPorts(VTSequence vals)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        VTSequence seq = clone.getAllPorts();
        if(seq == null)
        {
            seq = new VTSequence();
        }
        if(vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while(adIt.hasNext())
            {
                seq.remove(adIt.next());
            }
        }
        clone.setPorts(seq);
        return clone;
    }

    public void setTargetType(String value)
    {
        this.put(SLOT_TARGETTYPE, value);
    }

    public ToolMapping isetTargetType(String value)
    {
        ToolMapping clone = (ToolMapping) this.deepClone();
        clone.put(SLOT_TARGETTYPE, value);
        return clone;
    }

    public String getTargetType()
    {
        return (String) this.get(SLOT_TARGETTYPE);
    }

    /**
     * Tries to read the message content as a result first and, if that gives null, as a predicate;
     * returns null when neither yields a ToolMapping.
     */
    public static ToolMapping fromAclMessage(AclMessage message)
    {
        ToolMapping slTemp = null;
        slTemp = (ToolMapping) Sl0Creator.getTypesafeResult(ToolMapping.class, message,
                false);
        if(slTemp == null)
        {
            slTemp = (ToolMapping) Sl0Creator.getTypesafePredicate(ToolMapping.class,
                    message);
        }
        return slTemp;
    }

}
