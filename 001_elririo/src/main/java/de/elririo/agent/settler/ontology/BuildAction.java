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
 * Die Action-Klasse von Build.
 * Diese Klasse enthält die Konstanten und setter/getter für die Action.
 */
public class BuildAction extends GenericKVT {

    /* Typename */
    public static final String TYPE = "build-action";

    /* Context */
    public static final PairElement CONTEXT = new PairElement("Settler");

    /* Slot definitions */
    public static final PairElement SLOT_BUILDING = new PairElement(CONTEXT, "building");

    /* Slot definitions */
    public static final PairElement SLOT_LOCATION = new PairElement(CONTEXT, "location");

    /* Slot definitions */
    public static final PairElement SLOT_PLAYER = new PairElement(CONTEXT, "player");

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // The player is typed as PlayerId, not as an agent identifier. Every instance shares this
        // map through the constructor.
        TYPE_MAP.put(SLOT_BUILDING, Building.class);
        TYPE_MAP.put(SLOT_LOCATION, Location.class);
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
    }

    /**
     * Erstellt ein BuildAction.
     */
    public BuildAction() {
        // Sets the type name, the Settler context and the shared TYPE_MAP. The three-argument
        // constructor and fromString build on this.
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * erzeugt ein BuildAction-Objetk aus einem Sl1-String
     * 
     * @param content
     *            der string, der geparst werden soll
     * @return Action, wenn mindestens das context-objekt "Settler" geparst wird
     * @throws ParseException
     *             wenn das context-objekt nicht geparst werden kann
     * 
     */
    public static BuildAction fromString(String content) throws ParseException {
        // Starts from an empty action that the parser fills. A ParseException propagates, so a
        // partial object is never handed back.
        BuildAction result = new BuildAction();
        Sl1Parser parser = new Sl1Parser(content);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * erstellt ein BuildAction-Objekt und setzt gleichzeitig die als Argumente
     * übergebenen Punkte
     * 
     * @param building
     * @param location
     * @param player
     */
    public BuildAction(Building building, Location location, PlayerId player) {
        // Each null argument is skipped, so any mix of building, location and player can be left
        // unset.
        this();
        if (building != null)
            setBuilding(building);
        if (location != null)
            setLocation(location);
        if (player != null)
            setPlayer(player);

    }

    /**
     * setter für SLOT_BUILDING
     * 
     * @param value
     */
    public void setBuilding(Building value) {
        put(SLOT_BUILDING, value);
    }

    /**
     * getter für die Punkte im slot building
     * 
     * @return
     */
    public Building getBuilding() {
        return (Building) get(SLOT_BUILDING);
    }

    /**
     * setter für location im Slot SLOT_LOCATION
     * 
     * @param value
     */
    public void setLocation(Location value) {
        put(SLOT_LOCATION, value);
    }

    /**
     * getter für Location
     * 
     * @return
     */
    public Location getLocation() {
        return (Location) get(SLOT_LOCATION);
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
     * in ein BuildActinObjekt zu parsen. Hierbei ist zu beachten, dass der
     * Mehthode der String des Contents geparst wird. Es wird keine weitere
     * Prüfung auf Inhalt des Contents vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Actionobjekt, wenn dies nicht true ist, wird ein leeres
     *         Objekt mit null-Inhalt zurückgegeben
     */
    public static BuildAction fromAclMessage(AclMessage aclMsg) {
        BuildAction tmp = null;
        try {
            // The result slot comes first. Every exception is swallowed here so the action slot
            // remains a fallback.
            tmp = (BuildAction) Sl0Creator.getTypesafeResult(BuildAction.class, aclMsg);
        } catch (Exception e) {
        }

        // Falls back to the action slot only when no result was found. An exception thrown by this
        // call is not caught.
        if (tmp == null) {
            return (BuildAction) Sl0Creator.getTypesafeAction(BuildAction.class, aclMsg);
        } else {
            return tmp;
        }
    }

    /**
     * Liefert einAclMessage mit Performativ request, wobei der Inhalt das
     * BuildAction-Objekt, das diese Methode auf sich selbst aufruft.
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
     * BuildAction-Objekt, das diese Methode auf sich selbst aufruft.
     * 
     * @param receiver
     *            der Empfänger der Nachricht (AgentIdentifier)
     * @return die Acl-Nachricht
     */
    public AclMessage toAclInform(AgentIdentifier receiver) {
        // The result inform carries this object and the fixed string "no_op".
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}
