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

public class Voucher extends GenericKVT {
  public static final String TYPE  = "voucher";
  public static final PairElement CONTEXT  = new PairElement("Settler");
  public static final PairElement SLOT_BUILDINGS  = new PairElement(CONTEXT, "buildings");
  protected static final Hashtable TYPE_MAP  = new Hashtable();

  static {
    // The buildings slot holds a VTSequence whose elements are Building objects.
    TYPE_MAP.put(SLOT_BUILDINGS,new Class[] {VTSequence.class, Building.class});
  }

  public Voucher() {
    super(TYPE,CONTEXT,TYPE_MAP);
  }

  public static Voucher fromString(String str) throws ParseException {
    Voucher instance = new Voucher();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  public Voucher(VTSequence buildings) {
    this();
    // A null argument leaves the buildings slot unset.
    if (buildings != null) setBuildings(buildings);
  }

  
  /**
   * Sets value for buildings.
   */
  public void setBuildings(VTSequence vals) { put(SLOT_BUILDINGS, vals); }
  
  
  /**
   * Retrieves the single value for buildings
   * @return Attribute with name buildings as VTSequence.
   */    
  public VTSequence getAllBuildings() { return (VTSequence) get(SLOT_BUILDINGS); }
  
  /**
   * Retrieves all values for buildings in an iterator.
   * If none are there, an empty iterator is returned.
   * @return Iterator of buildings
   */     
  public Iterator getAllBuildingsAsIterator() { return (getAllBuildings()!=null ? getAllBuildings().asList() : new Vector()).iterator(); }
  /**
   * Adds a single value for buildings.
   */
  public void addBuildings(Building val) {
    VTSequence seq = getAllBuildings();
    // An unset slot starts as a new empty sequence, and writing it back through setBuildings means
    // the slot is set afterwards.
    if (seq==null) seq = new VTSequence();
    seq.add(val);
    setBuildings(seq);
  }
  
  /**
   * Removes a single value for buildings,
   *  if present. Otherwise does nothing.
   */
  public void removeBuildings(Building val){
    VTSequence seq = getAllBuildings();
    // Even when there is nothing to remove, a sequence is stored, so an unset slot ends up as an
    // empty sequence.
    if (seq==null) seq = new VTSequence();
    seq.remove(val);
    setBuildings(seq);
  }
  
  /**
   * Adds multiple values for buildings.
   */
  public void addAllBuildings(VTSequence vals){
    VTSequence seq = getAllBuildings();
    if (seq==null) seq = new VTSequence();
    // A null argument adds nothing but still stores the sequence, which may be new and empty.
    if (vals!=null){
      Iterator adIt = vals.asList().iterator();
      while (adIt.hasNext()){
        seq.add(adIt.next());
      }
    }
    setBuildings(seq);
  }
  
  /**
   * Removes multiple values for buildings.
   */
  public void removeAllBuildings(VTSequence vals){
    VTSequence seq = getAllBuildings();
    if (seq==null) seq = new VTSequence();
    // Null input likewise still stores a sequence.
    if (vals!=null){
      Iterator adIt = vals.asList().iterator();
      while (adIt.hasNext()){
        seq.remove(adIt.next());
      }
    }
    setBuildings(seq);
  }
  

  /**
   * Convenience method for easier creation. Either calls
   * getTypesafeResult or getTypesafePredicate.
   */
  public static Voucher fromAclMessage(AclMessage message) {
    Voucher slTemp=null;
    // Falls back to the predicate lookup when the result lookup throws or returns null.
    try { slTemp = (Voucher)Sl0Creator.getTypesafeResult(Voucher.class,message); }catch (Exception e) {};
      if (slTemp == null) slTemp = (Voucher)Sl0Creator.getTypesafePredicate(Voucher.class,message);
      return slTemp;
  } 
}
