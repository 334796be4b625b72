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
 * Die Action-Klasse von BroadcastLists.
 * Diese Klasse enthält die Konstanten und setter/getter für die Action.
 */
public class BroadcastListsAction extends GenericKVT {

    /* Typename */
    public static final String TYPE = "broadcast-lists-action";

    /* Context */
    public static final PairElement CONTEXT = new PairElement("Settler");

    /* Slot definitions */
    public static final PairElement SLOT_GAMELIST = new PairElement(CONTEXT, "game-list");

    /* Slot definitions */
    public static final PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // Each slot key is mapped to the class its value is stored as. This one static map is
        // handed to every instance through the constructor, so a new slot needs an entry here as
        // well as a setter and getter.
        TYPE_MAP.put(SLOT_GAMELIST, GameList.class);
        TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
    }

    /**
     * Erstellt ein BroadcastListsAction.
     */
    public BroadcastListsAction() {
        // Every instance gets the type name, the Settler context and the shared TYPE_MAP. The
        // other constructor and fromString both start from here.
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * erzeugt ein BroadcastListsAction-Objetk aus einem Sl1-String
     * 
     * @param content
     *            der string, der geparst werden soll
     * @return Action, wenn mindestens das context-objekt "Settler" geparst wird
     * @throws ParseException
     *             wenn das context-objekt nicht geparst werden kann
     * 
     */
    public static BroadcastListsAction fromString(String content) throws ParseException {
        // The object starts empty and the parser fills its slots. A ParseException is passed on to
        // the caller, so a partly filled object is never returned.
        BroadcastListsAction result = new BroadcastListsAction();
        Sl1Parser parser = new Sl1Parser(content);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * erstellt ein BroadcastListsAction-Objekt und setzt gleichzeitig die als
     * Argumente übergebenen Punkte
     * 
     * @param gamelist
     * @param playerlist
     */
    public BroadcastListsAction(GameList gamelist, PlayerList playerlist) {
        // Null arguments are skipped, so that slot stays unset instead of being set to null.
        this();
        if (gamelist != null)
            setGameList(gamelist);
        if (playerlist != null)
            setPlayerList(playerlist);

    }

    /**
     * setter für SLOT_GAMELIST
     * 
     * @param value
     */
    public void setGameList(GameList value) {
        put(SLOT_GAMELIST, value);
    }

    /**
     * getter für die Punkte im slot game-list
     * 
     * @return
     */
    public GameList getGameList() {
        return (GameList) get(SLOT_GAMELIST);
    }

    /**
     * setter für playerlist im Slot SLOT_PLAYERLIST
     * 
     * @param value
     */
    public void setPlayerList(PlayerList value) {
        put(SLOT_PLAYERLIST, value);
    }

    /**
     * getter für PlayerList
     * 
     * @return
     */
    public PlayerList getPlayerList() {
        return (PlayerList) get(SLOT_PLAYERLIST);
    }

    /**
     * Diese Methode versiucht, das Action- oder Result-slot einer AclNachricht
     * in ein BroadcastListActinObjekt zu parsen. Hierbei ist zu beachten, dass
     * der Mehthode der String des Contents geparst wird. Es wird keine weitere
     * Prüfung auf Inhalt des Contents vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Actionobjekt, wenn dies nicht true ist, wird ein leeres
     *         Objekt mit null-Inhalt zurückgegeben
     */
    public static BroadcastListsAction fromAclMessage(AclMessage aclMsg) {
        BroadcastListsAction tmp = null;
        try {
            // The result slot is tried first. Any exception here is swallowed so that the action
            // slot can still be tried.
            tmp = (BroadcastListsAction) Sl0Creator.getTypesafeResult(BroadcastListsAction.class, aclMsg);
        } catch (Exception e) {
        }

        // The action slot is read only when no result was found. Exceptions from this call are not
        // caught and reach the caller.
        if (tmp == null) {
            return (BroadcastListsAction) Sl0Creator.getTypesafeAction(BroadcastListsAction.class, aclMsg);
        } else {
            return tmp;
        }
    }

    /**
     * Liefert einAclMessage mit Performativ request, wobei der Inhalt das
     * BroadcastListsAction-Objekt, das diese Methode auf sich selbst aufruft.
     * 
     * @param receiver
     *            der Empfänger der Nachricht (AgentIdentifier)
     * @return die Acl-Nachricht
     */
    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // Builds a request whose action is this object.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    /**
     * Liefert einAclMessage mit Performativ inform, wobei der Inhalt das
     * BroadcastListsAction-Objekt, das diese Methode auf sich selbst aufruft.
     * 
     * @param receiver
     *            der Empfänger der Nachricht (AgentIdentifier)
     * @return die Acl-Nachricht
     */
    public AclMessage toAclInform(AgentIdentifier receiver) {
        // Builds a result inform that carries this object together with the fixed string "no_op".
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}
