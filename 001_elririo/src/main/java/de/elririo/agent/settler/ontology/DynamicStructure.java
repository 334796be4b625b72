/*
 * Holds two positional values, a sequence of occupied locations and a robber Hextile, in a
 * value-tuple term that is filled by position rather than by key. The occupied-location helpers
 * all follow the same steps: fetch the stored VTSequence, create an empty one if the slot is
 * unset, change it, and store it back with setOccupiedLocations. Besides building a term from
 * values or SL text, the class reads predicates from ACL messages and builds simple INFORM and
 * QUERY-IF messages.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class DynamicStructure extends GenericVT {


    public static final String TYPE = "dynamic-structure";

		/**
		 * These indexes are the positions passed to put and get: index 0 holds the
		 * occupied-locations sequence and index 1 the robber tile.
		 */
		public static final int SLOT_OCCUPIEDLOCATIONS=0;
		public static final int SLOT_ROBBERLOCATION=1;


	/**
     *  Create a new term initialized with default values.
	 */
	public DynamicStructure() {
		super(TYPE);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static DynamicStructure fromString(String prod) throws ParseException {
		DynamicStructure term = new DynamicStructure();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public DynamicStructure(VTSequence val_occupiedlocations, Hextile val_robberlocation)
	{
		this();


		if (val_occupiedlocations!=null)
		{
			setOccupiedLocations(val_occupiedlocations);
		};


		if (val_robberlocation!=null)
		{
			setRobberLocation(val_robberlocation);
		};
	}

	// the slot value setters

	public void setOccupiedLocations(VTSequence val_occupiedlocations)
	{
		put(SLOT_OCCUPIEDLOCATIONS, val_occupiedlocations);
	}

	public VTSequence getAllOccupiedLocations()
	{
		VTSequence seq = (VTSequence)get(SLOT_OCCUPIEDLOCATIONS);
		return seq;

	}
	public Iterator getAllOccupiedLocationsAsIterator()
	{
		VTSequence seq = getAllOccupiedLocations();
		Collection coll;
		// An unset slot yields an iterator over an empty Vector instead of null, so callers can
		// loop without a null check.
		if (seq == null) {
			coll = new Vector();
		} else {
			coll = seq.asList();
		}
		return coll.iterator();

	}
	public void addOccupiedLocations(IsLocatedAt val_occupiedlocations)
	{
		VTSequence seq = getAllOccupiedLocations();
		if (seq == null) {
			seq = new VTSequence();
		}
		// Storing the sequence back is needed for the case where it was just created here;
		// otherwise the new sequence would be lost.
		seq.add(val_occupiedlocations);
		setOccupiedLocations(seq);
	}
	public void removeOccupiedLocations(IsLocatedAt val_occupiedlocations)
	{
		VTSequence seq = getAllOccupiedLocations();
		if (seq == null) {
			seq = new VTSequence();
		}
		// Even removing from an unset slot stores an empty sequence, so afterwards
		// getAllOccupiedLocations returns that sequence rather than null.
		seq.remove(val_occupiedlocations);
		setOccupiedLocations(seq);
	}
	public void addAllOccupiedLocations(VTSequence val_occupiedlocations)
	{
		VTSequence seq = getAllOccupiedLocations();
		if (seq == null) {
			seq = new VTSequence();
		}
		// A null argument adds nothing, but the slot is still stored below, so an unset slot
		// becomes an empty sequence. With the slot holding [a] and an argument [b, c], add is
		// called for b and then c.
		if (val_occupiedlocations != null) {
			

			Collection valsColl = val_occupiedlocations.asList();
			Iterator valsIt = valsColl.iterator();

			while(valsIt.hasNext()) {

				seq.add(valsIt.next());		

			}

		}
		setOccupiedLocations(seq);
	}
	public void removeAllOccupiedLocations(VTSequence val_occupiedlocations)
	{
		VTSequence seq = getAllOccupiedLocations();
		if (seq == null) {
			seq = new VTSequence();
		}
		if (val_occupiedlocations != null) {
			

			Collection valsColl = val_occupiedlocations.asList();
			Iterator valsIt = valsColl.iterator();

			while(valsIt.hasNext()) {

				seq.remove(valsIt.next());		

			}

		}
		setOccupiedLocations(seq);
	}

	public void setRobberLocation(Hextile val_robberlocation)
	{
		put(SLOT_ROBBERLOCATION, val_robberlocation);
	}

	public Hextile getRobberLocation()
	{

		return (Hextile)get(SLOT_ROBBERLOCATION);

	}

	// the predicate specific methods
	public static DynamicStructure predicateFromAclMessage(AclMessage msg) {
		// Reads the message only as a predicate, unlike fromAclMessage below, which tries a result
		// first.
		DynamicStructure newTerm = (DynamicStructure)Sl0Creator.getTypesafePredicate(DynamicStructure.class , msg);
		return newTerm;

	}
    /**
     *  Create an SL0 simple INFORM message for this predicate.
	 *          */
    public AclMessage toSimpleInform(AgentIdentifier receiver) {
		return Sl0Creator.createSimpleInform(receiver, this);
	}

    /**
     *  Create an SL0 QUERY-IF message for this predicate.
	 *          */
    public AclMessage toQueryIf(AgentIdentifier receiver) {
		return Sl0Creator.createQueryIf(receiver, this);
	}

    /**
     *  Analyse an ACL message and typecast to this resultType.
     */
    public static DynamicStructure fromAclMessage(AclMessage msg) {
        DynamicStructure result = null;
		// An exception from the result lookup is swallowed, and the null result sends the message
		// on to the predicate lookup.
		try {
			result = (DynamicStructure)Sl0Creator.getTypesafeResult(DynamicStructure.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			return (DynamicStructure)Sl0Creator.getTypesafePredicate(DynamicStructure.class , msg);
		}
		return result;

	}
}
