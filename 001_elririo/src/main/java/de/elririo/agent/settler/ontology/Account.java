package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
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
 *  The current condition of a player.
 * Such account is a state which is normally only known by the player himself.
 * The game master is the only other agent to know it.
 */

public class Account extends GenericKVT {

    /**
     * Every slot starts unset. getVersion and getVictoryPoints unbox without a null check, so
     * those two slots must be set before they are read.
     */
    public Account() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * Creates an instance with the fields initialized from a string.
     */
    static public Account fromString(String str) throws ParseException {
        Account instance = new Account();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Constructor that allows to directly set all values.
     */
    public Account( PlayerId accountid, VTSequence buildings, VTSequence cards, Resources resources, Integer version, Integer victorypoints, Voucher voucher ) {
        this();
        // A null argument leaves its slot unset rather than storing null. This lets callers fill
        // only some fields.
        if (accountid != null) {
            setAccountId( accountid );
        }
        if (buildings != null) {
            setBuildings( buildings );
        }
        if (cards != null) {
            setCards( cards );
        }
        if (resources != null) {
            setResources( resources );
        }
        if (version != null) {
            setVersion( version.intValue() );
        }
        if (victorypoints != null) {
            setVictoryPoints( victorypoints.intValue() );
        }
        if (voucher != null) {
            setVoucher( voucher );
        }
    }


    /**
       Identifier of the player's account
    */
    public void setAccountId( PlayerId value ) {
        put( SLOT_ACCOUNTID, value );
    }

    /**
       Identifier of the player's account
    */
    public PlayerId getAccountId() {
        return (PlayerId)get( SLOT_ACCOUNTID );
    }

    /**
       Replaces complete content of Buildings.
       Buildings the player possesses
    */
    public void setBuildings( VTSequence vals ) {
        put( SLOT_BUILDINGS, vals );
    }

    public VTSequence getAllBuildings() {
        return (VTSequence)get( SLOT_BUILDINGS );
    }

    public Iterator getAllBuildingsAsIterator() {
        VTSequence seq = getAllBuildings();
        // A missing sequence yields an empty iterator, so callers never get null here.
        return seq == null? new Vector().iterator(): seq.asList().iterator();
    }

    public void addBuildings( Building val ) {
        VTSequence seq = getAllBuildings();
        // If no sequence exists, a new one is created and stored, so after an add the slot always
        // holds a sequence.
        if (seq == null) {
            seq = new VTSequence();
        }
        seq.add( val );
        setBuildings( seq );
    }

    public void removeBuildings( Building val ) {
        VTSequence seq = getAllBuildings();
        // Removing from a missing sequence still stores an empty one, so the slot becomes set.
        if (seq == null) {
            seq = new VTSequence();
        }
        seq.remove( val );
        setBuildings( seq );
    }

    public void addAllBuildings( VTSequence vals ) {
        VTSequence seq = getAllBuildings();
        if (seq == null) {
            seq = new VTSequence();
        }
        // A null vals adds nothing, but the sequence is still written back, so the slot is set
        // afterwards.
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while( adIt.hasNext() ) {
                seq.add( adIt.next() );
            }
        }
        setBuildings( seq );
    }

    public void removeAllBuildings( VTSequence vals ) {
        VTSequence seq = getAllBuildings();
        if (seq == null) {
            seq = new VTSequence();
        }
        // Elements are removed one by one through the sequence's own remove. With null vals, only
        // the write-back takes place.
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while( adIt.hasNext() ) {
                seq.remove( adIt.next() );
            }
        }
        setBuildings( seq );
    }



    /**
       Replaces complete content of Cards.
       Cards the player possesses
    */
    public void setCards( VTSequence vals ) {
        put( SLOT_CARDS, vals );
    }

    public VTSequence getAllCards() {
        return (VTSequence)get( SLOT_CARDS );
    }

    public Iterator getAllCardsAsIterator() {
        VTSequence seq = getAllCards();
        return seq == null? new Vector().iterator(): seq.asList().iterator();
    }

    public void addCards( Card val ) {
        VTSequence seq = getAllCards();
        if (seq == null) {
            seq = new VTSequence();
        }
        seq.add( val );
        setCards( seq );
    }

    public void removeCards( Card val ) {
        VTSequence seq = getAllCards();
        if (seq == null) {
            seq = new VTSequence();
        }
        seq.remove( val );
        setCards( seq );
    }

    public void addAllCards( VTSequence vals ) {
        VTSequence seq = getAllCards();
        if (seq == null) {
            seq = new VTSequence();
        }
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while( adIt.hasNext() ) {
                seq.add( adIt.next() );
            }
        }
        setCards( seq );
    }

    public void removeAllCards( VTSequence vals ) {
        VTSequence seq = getAllCards();
        if (seq == null) {
            seq = new VTSequence();
        }
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while( adIt.hasNext() ) {
                seq.remove( adIt.next() );
            }
        }
        setCards( seq );
    }



    /**
       Resources the player possesses.
    */
    public void setResources( Resources value ) {
        put( SLOT_RESOURCES, value );
    }

    /**
       Resources the player possesses.
    */
    public Resources getResources() {
        return (Resources)get( SLOT_RESOURCES );
    }


    /**
       Current version of account (records the number of transactions).
    */
    public void setVersion( int value ) {
        // The int is boxed into an Integer because TYPE_MAP declares this slot as Integer.
        put( SLOT_VERSION, new Integer( value ) );
    }

    /**
       Current version of account (records the number of transactions).
    */
    public int getVersion() {
        return ((Integer)get( SLOT_VERSION )).intValue();
    }


    /**
       Current amount of victory points of the player.
    */
    public void setVictoryPoints( int value ) {
        // This is boxed to match the Integer type in TYPE_MAP, which getVictoryPoints casts back
        // to.
        put( SLOT_VICTORYPOINTS, new Integer( value ) );
    }

    /**
       Current amount of victory points of the player.
    */
    public int getVictoryPoints() {
        return ((Integer)get( SLOT_VICTORYPOINTS )).intValue();
    }


    /**
       If the player can pick up a special card, he receives a voucher with a secret.
       While this account is secret as well, the voucher must not be known by non-players.
       Here the name of the special card is communicated.
    */
    public void setVoucher( Voucher value ) {
        put( SLOT_VOUCHER, value );
    }

    /**
       If the player can pick up a special card, he receives a voucher with a secret.
       While this account is secret as well, the voucher must not be known by non-players.
       Here the name of the special card is communicated.
    */
    public Voucher getVoucher() {
        return (Voucher)get( SLOT_VOUCHER );
    }


    final public static String TYPE = "account";
    final public static PairElement CONTEXT =
        new PairElement( "Settler" );
    final public static PairElement SLOT_ACCOUNTID =
        new PairElement( CONTEXT, "account-id" );
    final public static PairElement SLOT_BUILDINGS =
        new PairElement( CONTEXT, "buildings" );
    final public static PairElement SLOT_CARDS =
        new PairElement( CONTEXT, "cards" );
    final public static PairElement SLOT_RESOURCES =
        new PairElement( CONTEXT, "resources" );
    final public static PairElement SLOT_VERSION =
        new PairElement( CONTEXT, "version" );
    final public static PairElement SLOT_VICTORYPOINTS =
        new PairElement( CONTEXT, "victory-points" );
    final public static PairElement SLOT_VOUCHER =
        new PairElement( CONTEXT, "voucher" );

    protected static final Hashtable TYPE_MAP;

    static {
        TYPE_MAP = new Hashtable();
        TYPE_MAP.put( SLOT_ACCOUNTID, PlayerId.class );
        // Sequence slots are typed as a pair of container class and element class. Buildings are a
        // VTSequence of Building.
        TYPE_MAP.put( SLOT_BUILDINGS, new Class[]{VTSequence.class, Building.class} );
        // Cards follow the same rule: a VTSequence holding Card elements.
        TYPE_MAP.put( SLOT_CARDS, new Class[]{VTSequence.class, Card.class} );
        TYPE_MAP.put( SLOT_RESOURCES, Resources.class );
        TYPE_MAP.put( SLOT_VERSION, Integer.class );
        TYPE_MAP.put( SLOT_VICTORYPOINTS, Integer.class );
        TYPE_MAP.put( SLOT_VOUCHER, Voucher.class );
    }


    public static Account fromAclMessage( AclMessage message ) {
        Account slTemp = null;
        // The message is first read as a result, and any exception is swallowed. If that yields
        // null, it is read as a predicate instead, and that value is returned unchecked.
        try {
            slTemp =
                (Account) Sl0Creator.getTypesafeResult( Account.class, message );
        } catch ( Exception e ) {}
        if ( slTemp == null ) {
            slTemp =
                (Account) Sl0Creator.getTypesafePredicate( Account.class, message );
        }
        return slTemp;
    }


}
