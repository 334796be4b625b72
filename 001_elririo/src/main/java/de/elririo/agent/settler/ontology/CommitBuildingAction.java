/*
 * Models the commit-building action as a key-value term in the Settler context with two slots, a
 * Building and a PlayerId, and moves it between Java objects, SL text and ACL messages. Each slot
 * key is a PairElement pairing CONTEXT with a slot name, and TYPE_MAP binds each key to its class;
 * the default constructor hands both to GenericKVT. Callers build the term from values or by
 * parsing, then call toAclMessage to request the action or toAclInform to report it as a result.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class CommitBuildingAction extends GenericKVT {


    public static final String TYPE = "commit-building-action";
    public static final PairElement CONTEXT = new PairElement("Settler");


	public static final PairElement SLOT_BUILDING=new PairElement(CONTEXT, "building");
	public static final PairElement SLOT_PLAYER=new PairElement(CONTEXT, "player");



		/**
		 * Filled once in the static block below and shared by every instance, so adding a slot
		 * needs both a key constant and an entry here.
		 */
		protected static final Hashtable TYPE_MAP = new Hashtable();

	static {

		TYPE_MAP.put(SLOT_BUILDING, Building.class);
		TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);

	}


	/**
     *  Create a new term initialized with default values.
	 */
	public CommitBuildingAction() {
		super(TYPE, CONTEXT, TYPE_MAP);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static CommitBuildingAction fromString(String prod) throws ParseException {
		CommitBuildingAction term = new CommitBuildingAction();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillKeyValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public CommitBuildingAction(Building val_building, PlayerId val_player)
	{
		// Null arguments are skipped, so CommitBuildingAction(b, null) stores only the building
		// slot and leaves the player slot unset.
		this();


		if (val_building!=null)
		{
			setBuilding(val_building);
		};


		if (val_player!=null)
		{
			setPlayer(val_player);
		};
	}

	// the slot value setters

	public void setBuilding(Building val_building)
	{
		put(SLOT_BUILDING, val_building);
	}

	public Building getBuilding()
	{

		return (Building)get(SLOT_BUILDING);

	}

	public void setPlayer(PlayerId val_player)
	{
		put(SLOT_PLAYER, val_player);
	}

	public PlayerId getPlayer()
	{

		return (PlayerId)get(SLOT_PLAYER);

	}

	// the action specific methods
	public static CommitBuildingAction fromAclMessage(AclMessage msg) {
		CommitBuildingAction result = null;
		try {
			result = (CommitBuildingAction)Sl0Creator.getTypesafeResult(CommitBuildingAction.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			return (CommitBuildingAction)Sl0Creator.getTypesafeAction(CommitBuildingAction.class , msg);
		}
		return result;
	}
	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}
