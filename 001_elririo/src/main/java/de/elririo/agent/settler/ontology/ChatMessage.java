package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Die Predicate-Klasse von ChatMessage.
 * Diese Klasse enthält die Konstanten und setter/getter für die Predicate.
 */
public class ChatMessage extends GenericKVT {

    /* Typename */
    public static final String TYPE = "chat-message";

    /* Context */
    public static final PairElement CONTEXT = new PairElement("Settler");

    /* Slot definitions */
    public static final PairElement SLOT_MESSAGETEXT = new PairElement(CONTEXT, "message-text");

    /* Slot definitions */
    public static final PairElement SLOT_RECEIVER = new PairElement(CONTEXT, "receiver");

    /* Slot definitions */
    public static final PairElement SLOT_SENDER = new PairElement(CONTEXT, "sender");

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        TYPE_MAP.put(SLOT_MESSAGETEXT, String.class);
        // Unlike the other slots, receiver maps to a Class array: the sequence type, then
        // AgentIdentifier, which is the type the receiver methods add to that sequence.
        TYPE_MAP.put(SLOT_RECEIVER, new Class[] { VTSequence.class,
                AgentIdentifier.class });
        TYPE_MAP.put(SLOT_SENDER, AgentIdentifier.class);
    }

    /**
     * Erstellt ein ChatMessage.
     */
    public ChatMessage() {
        // Sets the type name, the Settler context and the shared TYPE_MAP.
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * erzeugt ein ChatMessage-Objetk aus einem Sl1-String
     * 
     * @param content
     *            der string, der geparst werden soll
     * @return ChatMessage, wenn mindestens das context-objekt "Settler" geparst
     *         wird
     * @throws ParseException
     *             wenn das context-objekt nicht geparst werden kann
     * 
     */
    public static ChatMessage fromString(String content) throws ParseException {
        // The parser fills an empty ChatMessage. A ParseException propagates before anything is
        // returned.
        ChatMessage result = new ChatMessage();
        Sl1Parser parser = new Sl1Parser(content);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * erstellt ein ChatMessage-Objekt
     * 
     * @param messagetext
     *            Nachricht
     * @param receiver
     *            Liste von Empfängeragenten
     * @param sender
     *            Absenderagent
     */
    public ChatMessage(String messagetext, VTSequence receiver,
            AgentIdentifier sender) {
        // Each null argument is skipped, so that slot stays unset.
        this();
        if (messagetext != null)
            setMessageText(messagetext);

        if (receiver != null)
            setReceiver(receiver);

        if (sender != null)
            setSender(sender);

    }

    /**
     * setter für SLOT_MESSAGETEXT ("Nachricht")
     * 
     * @param value
     */
    public void setMessageText(String value) {
        put(SLOT_MESSAGETEXT, value);
    }

    /**
     * getter für SLOT_MESSAGETEXT
     * 
     * @return
     */
    public String getMessageText() {
        return ((String) get(SLOT_MESSAGETEXT));
    }

    /**
     * setter für receiver im Slot SLOT_RECEIVER
     * 
     * @param vals
     */
    public void setReceiver(VTSequence vals) {
        put(SLOT_RECEIVER, vals);
    }

    /**
     * getAllMethode für receiver im Slot SLOT_RECEIVER.
     * 
     * @return liste aller Empfängeragenten
     */
    public VTSequence getAllReceiver() {
        return (VTSequence) get(SLOT_RECEIVER);
    }

    /**
     * Liefert eine Liste aller Empfänger als Iterator.
     * 
     * @return Iterator liste aller Empfänger
     */
    public Iterator getAllReceiverAsIterator() {
        VTSequence seq;
        // This never returns null. An unset receiver slot gives an empty iterator.
        if ((seq = getAllReceiver()) == null)
            return new Vector().iterator();
        return seq.asList().iterator();
    }

    /**
     * Fügt einen Empfänger hinzu
     * 
     * @param val
     *            der Empfängeragenten
     */
    public void addReceiver(AgentIdentifier val) {
        VTSequence seq;
        // A new sequence is created when the slot is unset.
        if ((seq = getAllReceiver()) == null)
            seq = new VTSequence();
        seq.add(val);
        // Writing the sequence back stores the newly created one. Without this step, the first
        // added receiver would be lost.
        setReceiver(seq);
    }

    /**
     * Entferne deen Empfänger
     * 
     * @param val
     *            Empfängeragenten
     */
    public void removeReceiver(AgentIdentifier val) {
        VTSequence seq;
        // On an unset slot this stores an empty sequence, so afterwards the slot is set even
        // though nothing was removed.
        if ((seq = getAllReceiver()) == null)
            seq = new VTSequence();
        seq.remove(val);
        setReceiver(seq);
    }

    /**
     * Fügt eine Liste von Empfängeragenten hinzu
     * 
     * @param vals
     *            liste von Empfändern
     */
    public void addAllReceiver(VTSequence vals) {
        VTSequence seq;
        if ((seq = getAllReceiver()) == null)
            seq = new VTSequence();
        // A null list adds nothing, but the sequence is still written back. If no receivers were
        // set, the slot ends up holding an empty sequence.
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext())
                seq.add(adIt.next());
        }
        setReceiver(seq);
    }

    /**
     * entfernt eine Liste von empfängern
     * 
     * @param vals
     *            liste von Empfängern
     */
    public void removeAllReceiver(VTSequence vals) {
        VTSequence seq;
        if ((seq = getAllReceiver()) == null)
            seq = new VTSequence();
        // A null list removes nothing. As in addAllReceiver, the slot is still written back, with
        // an empty sequence if it was unset.
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext())
                seq.remove(adIt.next());
        }
        setReceiver(seq);
    }

    /**
     * setter für sender im Slot SLOT_SENDER
     * 
     * @param value
     */
    public void setSender(AgentIdentifier value) {
        put(SLOT_SENDER, value);
    }

    /**
     * getter für Sender
     * 
     * @return
     */
    public AgentIdentifier getSender() {
        return (AgentIdentifier) get(SLOT_SENDER);
    }

    /**
     * Diese Methode versiucht, das Predicate- oder Result-slot einer
     * AclNachricht in ein ChatMessage-Objekt zu parsen. Hierbei ist zu
     * beachten, dass der Mehthode der String des Contents geparst wird. Es wird
     * keine weitere Prüfung auf Inhalt des Contents vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Predicateobjekt, wenn dies nicht möglich ist, wird ein leeres
     *         Objekt mit null-Inhalt zurückgegeben
     */
    public static ChatMessage fromAclMessage(AclMessage aclMsg) {
        ChatMessage tmp = null;
        try {
            // The result slot is tried first. Any exception is swallowed so the predicate slot can
            // still be read.
            tmp = (ChatMessage) Sl0Creator.getTypesafeResult(
                    ChatMessage.class, aclMsg);
        } catch (Exception e) {
        }

        // ChatMessage is a predicate, so the fallback reads the predicate slot, not the action
        // slot. Exceptions from this call reach the caller.
        if (tmp == null) {
            return (ChatMessage) Sl0Creator.getTypesafePredicate(
                    ChatMessage.class, aclMsg);
        } else {
            return tmp;
        }
    }
}
