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
 * Die Action-Klasse von CheckEndGame.
 * Diese Klasse enthält die Konstanten und setter/getter für die Action.
 */
public class CheckEndGameAction extends GenericKVT {

    /* Typename */
    public static final String TYPE = "check-end-game-action";

    /* Context */
    public static final PairElement CONTEXT = new PairElement("Settler");

    /* Slot definitions */
    public static final PairElement SLOT_PLAYER = new PairElement(CONTEXT,
            "player");

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // The only slot holds the player as a PlayerId.
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
    }

    /**
     * Erstellt ein CheckEndGameAction.
     */
    public CheckEndGameAction() {
        // Sets the type name, the Settler context and the shared TYPE_MAP.
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * erzeugt ein CheckEndGameAction-Objetk aus einem Sl1-String
     * 
     * @param content
     *            der string, der geparst werden soll
     * @return CheckEndGameAction, wenn mindestens das context-objekt "Settler"
     *         geparst wird
     * @throws ParseException
     *             wenn das context-objekt nicht geparst werden kann
     * 
     */
    public static CheckEndGameAction fromString(String content)
            throws ParseException {
        // The parser fills an empty action. A ParseException propagates before anything is
        // returned.
        CheckEndGameAction result = new CheckEndGameAction();
        Sl1Parser parser = new Sl1Parser(content);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * erstellt ein CheckEndGameAction-Objekt und setzt gleichzeitig die als
     * Argumente übergebenen Punkte
     * 
     * @param player
     */
    public CheckEndGameAction(PlayerId player) {
        this();
        // A null player is skipped, so the slot stays unset.
        if (player != null)
            setPlayer(player);

    }

    /**
     * setter für player im Slot SLOT_PLAYER
     * 
     * @param value
     */
    public void setPlayer(PlayerId value) {
        put(SLOT_PLAYER, value);
    }

    /**
     * getter für Player
     * 
     * @return
     */
    public PlayerId getPlayer() {
        return (PlayerId) get(SLOT_PLAYER);
    }

    /**
     * Diese Methode versiucht, das Action- oder Result-slot einer AclNachricht
     * in ein CheckEndGameActinObjekt zu parsen. Hierbei ist zu beachten, dass
     * der Mehthode der String des Contents geparst wird. Es wird keine weitere
     * Prüfung auf Inhalt des Contents vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Actionobjekt, wenn dies nicht true ist, wird ein leeres
     *         Objekt mit null-Inhalt zurückgegeben
     */
    public static CheckEndGameAction fromAclMessage(AclMessage aclMsg) {
        CheckEndGameAction tmp = null;
        try {
            // The result slot is tried first. Any exception is swallowed so the action slot
            // remains a fallback.
            tmp = (CheckEndGameAction) Sl0Creator.getTypesafeResult(
                    CheckEndGameAction.class, aclMsg);
        } catch (Exception e) {
        }

        // The action slot is read only when no result was found. Exceptions here reach the caller.
        if (tmp == null) {
            return (CheckEndGameAction) Sl0Creator.getTypesafeAction(
                    CheckEndGameAction.class, aclMsg);
        } else {
            return tmp;
        }
    }

    /**
     * Liefert einAclMessage mit Performativ request, wobei der Inhalt das
     * CheckEndGameAction-Objekt, das diese Methode auf sich selbst aufruft.
     * 
     * @param receiver
     *            der Empfänger der Nachricht (AgentIdentifier)
     * @return die Acl-Nachricht
     */
    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // The request carries this object as its action.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    /**
     * Liefert einAclMessage mit Performativ inform, wobei der Inhalt das
     * CheckEndGameAction-Objekt, das diese Methode auf sich selbst aufruft.
     * 
     * @param receiver
     *            der Empfänger der Nachricht (AgentIdentifier)
     * @return die Acl-Nachricht
     */
    public AclMessage toAclInform(AgentIdentifier receiver) {
        // The result inform carries this object with the fixed string "no_op".
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}
