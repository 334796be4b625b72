/*
 * Holds a growing list of resource additions in a single sequence slot of a Settler-context
 * key-value tuple. Every mutator reads the current sequence, creates an empty one if the slot is
 * unset, changes it, and stores it back with put. As a result, the slot is set after any add or
 * remove call.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds a sequence of ResourceAddition values in the resource-addition slot.
 */
public class Harvest extends GenericKVT {

  public static final String TYPE = "harvest";
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_RESOURCEADDITION = new PairElement(CONTEXT, "resource-addition");
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    // The type entry for this slot is a two-element class array rather than a single class: the
    // container VTSequence, followed by ResourceAddition as the class of its members.
    TYPE_MAP.put(SLOT_RESOURCEADDITION, new Class[] {VTSequence.class, ResourceAddition.class});
  }

  public Harvest() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static Harvest fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    Harvest t = new Harvest();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillKeyValueTuple(t);
    return t;
  }

  public Harvest(VTSequence resourceaddition) {
    this();
    if (resourceaddition != null) {
      setResourceAddition(resourceaddition);
    }
  }

  public void setResourceAddition(VTSequence value) {
    put(SLOT_RESOURCEADDITION,value);
  }
  
  public VTSequence getAllResourceAddition() {
	return ((VTSequence) get(SLOT_RESOURCEADDITION));  
  }
  
  public Iterator getAllResourceAdditionAsIterator() {
	VTSequence seq = getAllResourceAddition();
	// An unset slot yields an empty iterator, so callers can loop without checking for null.
	return ( seq == null ? new Vector().iterator() : seq.asList().iterator() );
  }

  public void addResourceAddition(ResourceAddition rad) {
	VTSequence vts = getAllResourceAddition();
	if (vts == null) vts = new VTSequence();
	vts.add(rad);
	// Writing the sequence back matters when it was just created; without this step, the first add
	// to an unset slot would be lost.
	setResourceAddition(vts);
  }

  public void removeResourceAddition(ResourceAddition rad) {
	VTSequence vts = getAllResourceAddition();
	 // Removing from an unset slot stores an empty sequence, so afterwards getAllResourceAddition
	 // returns an empty sequence instead of null.
	 if (vts == null) vts = new VTSequence();
	vts.remove(rad);
	setResourceAddition(vts);
  }

  /**
   * add all the members of the given VTSequence to this VTSequence
   * @param others the additional VTSequence
   */
  public void addAllResourceAddition(VTSequence others) {
	VTSequence vts = getAllResourceAddition();
	if (vts == null) vts = new VTSequence();

	if ( others != null ) {
	  Iterator adIt = others.asList().iterator();
	  while ( adIt.hasNext() ) {
		vts.add( adIt.next() );
	  }
	}
	// This runs even when others is null, so the call still stores at least an empty sequence.
	setResourceAddition(vts);
  }

  /**
   * remove all the members of the given VTSequence from this VTSequence
   * @param others the to be removed VTSequence
   */
  public void removeAllResourceAddition(VTSequence others) {
	VTSequence vts = getAllResourceAddition();
	if (vts == null) vts = new VTSequence();

	if ( others != null ) {
	  Iterator adIt = others.asList().iterator();
	  while ( adIt.hasNext() ) {
		vts.remove( adIt.next() );
	  }
	}
	setResourceAddition(vts);
  }

  public static Harvest fromAclMessage(AclMessage message) {
    Harvest slTemp = null;
    try {
      slTemp = (Harvest) Sl0Creator.getTypesafeResult(Harvest.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      return (Harvest) Sl0Creator.getTypesafePredicate(Harvest.class, message);
    }
    return slTemp;
  }
}
