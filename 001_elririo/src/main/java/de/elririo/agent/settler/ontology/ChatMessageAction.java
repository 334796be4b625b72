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
 * Die Action-Klasse von ChatMessage.
 * Diese Klasse enthält die Konstanten und setter/getter für die Action.
 */
public class ChatMessageAction extends GenericKVT {

    /* Typename */
    public static final String TYPE = "chat-message-action";

    /* Context */
    public static final PairElement CONTEXT = new PairElement("Settler");

    /* Slot definitions */
    public static final PairElement SLOT_CHATMESSAGE = new PairElement(CONTEXT,
            "chat-message");

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // The only slot holds a whole ChatMessage, so the text, the sender and the receivers
        // travel nested inside this action.
        TYPE_MAP.put(SLOT_CHATMESSAGE, ChatMessage.class);
    }

    /**
     * Erstellt ein ChatMessageAction.
     */
    public ChatMessageAction() {
        // Sets the type name, the Settler context and the shared one-slot TYPE_MAP.
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * erzeugt ein ChatMessageAction-Objetk aus einem Sl1-String
     * 
     * @param content
     *            der string, der geparst werden soll
     * @return Action, wenn mindestens das context-objekt "Settler" geparst wird
     * @throws ParseException
     *             wenn das context-objekt nicht geparst werden kann
     * 
     */
    public static ChatMessageAction fromString(String content)
            throws ParseException {
        // An empty action is filled by the parser. A ParseException propagates, so a partial
        // object is never returned.
        ChatMessageAction result = new ChatMessageAction();
        Sl1Parser parser = new Sl1Parser(content);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * erstellt ein ChatMessageAction-Objekt und setzt gleichzeitig die als
     * Argumente übergebenen Punkte
     * 
     * @param chatmessage
     */
    public ChatMessageAction(ChatMessage chatmessage) {
        this();
        // A null message is skipped, so the slot stays unset.
        if (chatmessage != null)
            setChatMessage(chatmessage);

    }

    /**
     * setter für chatmessage im Slot SLOT_CHATMESSAGE
     * 
     * @param value
     */
    public void setChatMessage(ChatMessage value) {
        put(SLOT_CHATMESSAGE, value);
    }

    /**
     * getter für ChatMessage
     * 
     * @return
     */
    public ChatMessage getChatMessage() {
        return (ChatMessage) get(SLOT_CHATMESSAGE);
    }

    /**
     * Diese Methode versiucht, das Action- oder Result-slot einer AclNachricht
     * in ein ChatMessageActinObjekt zu parsen. Hierbei ist zu beachten, dass
     * der Mehthode der String des Contents geparst wird. Es wird keine weitere
     * Prüfung auf Inhalt des Contents vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Actionobjekt, wenn dies nicht true ist, wird ein leeres
     *         Objekt mit null-Inhalt zurückgegeben
     */
    public static ChatMessageAction fromAclMessage(AclMessage aclMsg) {
        ChatMessageAction tmp = null;
        try {
            // The result slot comes first. Any exception is swallowed so the action slot can still
            // be tried.
            tmp = (ChatMessageAction) Sl0Creator.getTypesafeResult(
                    ChatMessageAction.class, aclMsg);
        } catch (Exception e) {
        }

        // The action slot is read only when no result was found. Its exceptions are not caught.
        if (tmp == null) {
            return (ChatMessageAction) Sl0Creator.getTypesafeAction(
                    ChatMessageAction.class, aclMsg);
        } else {
            return tmp;
        }
    }

    /**
     * Liefert einAclMessage mit Performativ request, wobei der Inhalt das
     * ChatMessageAction-Objekt, das diese Methode auf sich selbst aufruft.
     * 
     * @param receiver
     *            der Empfänger der Nachricht (AgentIdentifier)
     * @return die Acl-Nachricht
     */
    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // The request carries this object, and with it the nested ChatMessage, as its action.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    /**
     * Liefert einAclMessage mit Performativ inform, wobei der Inhalt das
     * ChatMessageAction-Objekt, das diese Methode auf sich selbst aufruft.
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
