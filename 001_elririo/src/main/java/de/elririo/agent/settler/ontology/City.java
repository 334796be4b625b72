package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Die City-Klasse von Settler.
 * Diese Klasse enthält die Konstanten von City.
 */
public class City extends Building {

    /* Typename */
    public static final String TYPE = "city";

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // Building's static initialisation runs first, so Building.TYPE_MAP is already filled when
        // it is copied here. City adds no slots of its own.
        TYPE_MAP.putAll(Building.TYPE_MAP);
    }

    /**
     * Erstellt eine City.
     */
    public City() {
        // Passes City's own copy of the map, which hides Building.TYPE_MAP by name.
        super(TYPE, TYPE_MAP);
    }

    /**
     * erzeugt ein City-Objetk aus einem Sl1-String
     * 
     * @param content
     *            der string, der geparst werden soll
     * @return City, wenn mindestens das context-objekt "Settler" geparst wird
     * @throws ParseException
     *             wenn das context-objekt nicht geparst werden kann
     * 
     */
    public static City fromString(String content) throws ParseException {
        // The parser fills an empty City. A ParseException propagates before anything is returned.
        City result = new City();
        Sl1Parser parser = new Sl1Parser(content);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * erstellt ein city-Objekt und setzt gleichzeitig die als Argumente
     * Ã¼bergebenen Variablen
     * 
     * @param color
     *            Zahlencode fÃ¼r das dargestellte Bild der city
     * @param dummy
     *            dummy-String
     */
    public City(Integer color, String dummy) {
        this();
        // The color is boxed so that null can mean "leave unset". setColor itself takes an int.
        if (color != null)
            setColor(color.intValue());
        if (dummy != null)
            setDummy(dummy);

    }

    /**
     * Diese Methode versiucht, das Predicate- oder Result-slot einer
     * AclNachricht in ein City-Objekt zu parsen. Hierbei ist zu beachten, dass
     * der Mehthode der String des Contents geparst wird. Es wird keine weitere
     * PrÃ¼fung auf Inhalt des Contents vorgenommen.
     * 
     * @param aclMsg
     *            die AclNachricht
     * @return das Predicateobjekt, wenn dies nicht mÃ¶glich ist, wird ein leeres
     *         Objekt mit null-Inhalt zurÃ¼ckgegeben
     */
    public static City fromAclMessage(AclMessage aclMsg) {
        City tmp = null;
        try {
            // The result slot is tried first. Any exception is swallowed.
            tmp = (City) Sl0Creator.getTypesafeResult(City.class, aclMsg);
        } catch (Exception e) {
        }

        // City is read as a predicate, so the fallback uses the predicate slot, not the action
        // slot.
        if (tmp == null) {
            return (City) Sl0Creator.getTypesafePredicate(City.class, aclMsg);
        } else {
            return tmp;
        }
    }

}
