/*
 * Holds a bundle of resource cards as one content slot whose value is a sequence of Resource
 * elements. The add and remove methods read the current sequence, create an empty one when the
 * slot is unset, change it and store it back through setContent. After any of them the slot is
 * therefore set. Arithmetic over bundles lives in ResourcesHelper, which works on this content
 * list.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class Resources extends GenericKVT {
    public final static String TYPE = "resources";

    public final static PairElement CONTEXT =
            new PairElement("Settler");

    public final static PairElement SLOT_CONTENT =
            new PairElement(CONTEXT, "content");

    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // The content slot is typed by a pair: the container class VTSequence and the element
        // class Resource.
        TYPE_MAP.put(SLOT_CONTENT,
                new Class[]{VTSequence.class, Resource.class});
    }

    public Resources() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static Resources fromString(String str)

            throws ParseException {
        Resources instance = new Resources();
        ;
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public Resources(VTSequence content) {
        this();
        if (content != null) {
            setContent(content);
        }
    }

    public void setContent(VTSequence vals) {
        put(SLOT_CONTENT, vals);
    }

    public VTSequence getAllContent() {
        return (VTSequence) get(SLOT_CONTENT);
    }

    public Iterator getAllContentAsIterator() {
        VTSequence seq = getAllContent();
        // Returns an empty iterator instead of failing when no content has been set.
        return seq == null ? (new Vector()).iterator() : seq.asList().iterator();
    }

    public void addContent(Resource val) {
        VTSequence seq = getAllContent();
        if (seq == null) {
            seq = new VTSequence();
        }
        seq.add(val);
        setContent(seq);
    }

    public void removeContent(Resource val) {
        VTSequence seq = getAllContent();
        // With no content yet, removal works on an empty sequence and still stores it, leaving the
        // slot set but empty.
        if (seq == null) {
            seq = new VTSequence();
        }
        seq.remove(val);
        setContent(seq);
    }

    public void addAllContent(VTSequence vals) {
        VTSequence seq = getAllContent();
        if (seq == null) {
            seq = new VTSequence();
        }
        // A null argument adds nothing but still makes sure a sequence is stored.
        if (vals != null) {
            for (
                    Iterator adIt =
                    vals.asList().iterator();
                    adIt.hasNext(); ) {
                seq.add(adIt.next());
            }
        }
        setContent(seq);
    }

    public void removeAllContent(VTSequence vals) {
        VTSequence seq = getAllContent();
        if (seq == null) {
            seq = new VTSequence();
        }
        if (vals != null) {
            for (
                    Iterator adIt =
                    vals.asList().iterator();
                    adIt.hasNext(); ) {
                // Each element of vals is removed one call at a time, in the order vals lists
                // them.
                seq.remove(adIt.next());
            }
        }
        setContent(seq);
    }

    public static Resources fromAclMessage(
            AclMessage message) {
        Resources slTemp = null;
        try {
            slTemp = (Resources) Sl0Creator.getTypesafeResult(Resources.class,
                    message);
        } catch (Exception ex) {
        }
        ;
        // Falls back to reading the message as a predicate when the result reading yields null or
        // threw.
        if (slTemp == null) {
            slTemp = (Resources) Sl0Creator.getTypesafePredicate(Resources.class,
                    message);
        }
        return slTemp;
    }
}
