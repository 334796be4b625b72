/*
 * Holds a Game as the single slot of a create-game action term in the Settler context and converts
 * it between Java objects, SL text and ACL messages. fromString fills a blank term through the SL1
 * parser using the slot types in TYPE_MAP. fromAclMessage decodes a message as a result or,
 * failing that, as an action, and the two to-methods build the outgoing request or inform.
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

public class CreateGameAction extends GenericKVT {


    public static final String TYPE = "create-game-action";
    public static final PairElement CONTEXT = new PairElement("Settler");


	public static final PairElement SLOT_GAME=new PairElement(CONTEXT, "game");



		protected static final Hashtable TYPE_MAP = new Hashtable();

	static {

		TYPE_MAP.put(SLOT_GAME, Game.class);

	}


	/**
     *  Create a new term initialized with default values.
	 */
	public CreateGameAction() {
		super(TYPE, CONTEXT, TYPE_MAP);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static CreateGameAction fromString(String prod) throws ParseException {
		CreateGameAction term = new CreateGameAction();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillKeyValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public CreateGameAction(Game val_game)
	{
		this();


		// A null game leaves the slot unset rather than storing null.
		if (val_game!=null)
		{
			setGame(val_game);
		};
	}

	// the slot value setters

	public void setGame(Game val_game)
	{
		put(SLOT_GAME, val_game);
	}

	public Game getGame()
	{

		return (Game)get(SLOT_GAME);

	}

	// the action specific methods
	public static CreateGameAction fromAclMessage(AclMessage msg) {
		CreateGameAction result = null;
		try {
			result = (CreateGameAction)Sl0Creator.getTypesafeResult(CreateGameAction.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			return (CreateGameAction)Sl0Creator.getTypesafeAction(CreateGameAction.class , msg);
		}
		return result;
	}
	/**
	 * toAclMessage wraps the term as an action request, while toAclInform sends it as a result
	 * inform with the fixed "no_op" argument.
	 */
	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}
