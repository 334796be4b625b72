package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

/**
 * Die Predicate-Klasse von CityForbiddenInInitialBuild.
 * Diese Klasse enthält die Konstanten und setter/getter für das Predicate.
 */
public class CityForbiddenInInitialBuild extends BuildRefusedReason {

    /* Typename */
    public static final String TYPE = "city-forbidden-in-initial-build";

    /**
     * Erstellt ein CityForbiddenInInitialBuild.
     */
    public CityForbiddenInInitialBuild() {
        // Only the type name is set here. The reason text stays unset.
        super(TYPE);
    }

    /**
     * erzeugt ein CityForbiddenInInitialBuild-Objetk aus einem Sl1-String
     * 
     * @param content
     *            der string, der geparst werden soll
     * @return CityForbiddenInInitialBuild, wenn mindestens das objekt
     *         CityForbiddenInitialBuild(normalerweise nur das PairElement) geparst
     *         wird
     * @throws ParseException
     *             wenn das objekt nicht geparst werden kann
     * 
     */
    public static CityForbiddenInInitialBuild fromString(String content)
            throws ParseException {
        CityForbiddenInInitialBuild result = new CityForbiddenInInitialBuild();
        Sl1Parser parser = new Sl1Parser(content);
        // Unlike the action classes, this fills a value tuple, not a key-value tuple.
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * erstellt ein CityForbiddenInInitialBuild-Objekt
     */
    public CityForbiddenInInitialBuild(String reason) {
        this();
        // A null reason is skipped, so it stays unset.
        if (reason != null)
            setReason(reason);

    }

    /**
     * Diese Methode versiucht, das Predicate-slot einer AclNachricht in ein
     * CityForbiddenInInitialBuild-Objekt zu parsen. Hierbei ist zu beachten,
     * dass der Mehthode der String des Contents geparst wird. Es wird keine
     * weitere Prüfung auf Inhalt des Contents vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Predicateobjekt, wenn dies nicht true ist, wird ein leeres
     *         Objekt mit null-Inhalt zurückgegeben
     */
    public static CityForbiddenInInitialBuild predicateFromAclMessage(
            AclMessage aclMsg) {
        // Reads only the predicate slot, with no result attempt and no catch. Exceptions reach the
        // caller.
        CityForbiddenInInitialBuild tmp = (CityForbiddenInInitialBuild) Sl0Creator.getTypesafePredicate(
                CityForbiddenInInitialBuild.class, aclMsg);
        return tmp;
    }

    /**
     * Liefert ein AclMessage mit Performativ inform, deren Inhalt dieses
     * Objekt ist.
     * 
     * @param receiver
     *            AgentIdentifier
     * @return
     */
    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        // The inform carries this object directly as its content.
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    /**
     * Liefert ein AclMessage mit Performativ query-if, deren Inhalt dieses
     * Objekt ist.
     * 
     * @param receiver
     *            AgentIdentifier
     * @return
     */
    public AclMessage toQueryIf(AgentIdentifier receiver) {
        // Asks the receiver whether this predicate holds.
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Diese Methode versucht, das Predicate- oder Result-slot einer
     * AclNachricht in ein CityForbiddenInInitialBuild-Objekt zu parsen.
     * Hierbei ist zu beachten, dass der Mehthode der String des Contents
     * geparst wird. Es wird keine weitere Prüfung auf Inhalt des Contents
     * vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Predicateobjekt, wenn dies nicht true ist, wird ein leeres
     *         Objekt mit null-Inhalt zurückgegeben
     */
    public static CityForbiddenInInitialBuild fromAclMessage(AclMessage aclMsg) {
        CityForbiddenInInitialBuild tmp = null;
        try {
            // The result slot is tried first. Any exception is swallowed so the predicate slot can
            // still be read.
            tmp = (CityForbiddenInInitialBuild) Sl0Creator.getTypesafeResult(
                    CityForbiddenInInitialBuild.class, aclMsg);
        } catch (Exception e) {
        }

        // Falls back to the predicate slot only when no result was found. Exceptions from this
        // call are not caught.
        if (tmp == null) {
            return (CityForbiddenInInitialBuild) Sl0Creator.getTypesafePredicate(
                    CityForbiddenInInitialBuild.class, aclMsg);
        } else {
            return tmp;
        }
    }
}
