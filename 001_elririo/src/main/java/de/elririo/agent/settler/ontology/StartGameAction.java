package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Action that can be sent to the board to start a game.
 */
public class StartGameAction extends GenericKVT {

    public final static String TYPE = "start-game-action";

    public final static PairElement CONTEXT = new PairElement("Settler");
    
    public final static PairElement SLOT_GAMEID = new PairElement (
        CONTEXT,
        "game-id"
    );

    protected static final Hashtable TYPE_MAP;

    static 
    {
        TYPE_MAP = new Hashtable(); // gameid,
        // The game id is stored as an Integer and unboxed by getGameId.
        TYPE_MAP.put(SLOT_GAMEID, Integer.class);
    }

    public StartGameAction()
    {
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    public static StartGameAction fromString (String str) throws ParseException
    {
        StartGameAction obj = new StartGameAction();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(obj);
        return obj;
    }

    
    /**
     * Constructor for StartGameAction, which sets all parameters within one call.
     */
    public StartGameAction(
        Integer gameid)
    {
        // A null gameid leaves the slot unset, and getGameId would then unbox whatever get returns
        // for a missing slot.
        this();
        if (gameid != null)
            setGameId(gameid.intValue());
    }
    
    /**
     * Set the value of a gameid parameter. The gameid is used to
     * assign a specific game identification.
     */
    public void setGameId (int val)
    {
        put(SLOT_GAMEID, new Integer(val));
    }

    /**
     * Return the value of a gameid parameter.
     * @see #setGameId
     */
    public int getGameId ()
    {
        // Throws a NullPointerException if no id was set and get returns null.
        return ((Integer)get(SLOT_GAMEID)).intValue();
    }
    

    /**
     * Result form first, with exceptions ignored. On null it falls back to the action form.
     */
    public static StartGameAction fromAclMessage(AclMessage message) {
        StartGameAction slTemp = null;
        try {
            slTemp = (StartGameAction)Sl0Creator.getTypesafeResult(StartGameAction.class, message);
        }
        catch(Exception e) {
        }
        if(slTemp == null)
            return (StartGameAction)Sl0Creator.getTypesafeAction(StartGameAction.class, message);
        else
            return slTemp;
    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        return Sl0Creator.createActionRequest(receiver, this); 
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // Result inform carrying this action, with the literal "no_op" passed along.
        return Sl0Creator.createResultInform(receiver, "no_op", this); 
    }
}
