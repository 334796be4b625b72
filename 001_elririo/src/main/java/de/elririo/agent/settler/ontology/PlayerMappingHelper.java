/*
 * Static helpers that query and edit PlayerList objects by scanning their PlayerMapping sequences,
 * matching on player id, agent identifier or player name. Some helpers change the given list in
 * place: removePlayer by mapping, addPlayer and exchangePlayer. Others work on a copy made by
 * printing the list and parsing it back, which leaves the argument unchanged; when that parse
 * fails they return the original list or null instead. The shared DummyPlayer mapping, named Dummy
 * on both sides, is recognised by isDummyPlayer, and insertOrReplacePlayer and exchangePlayer skip
 * it rather than removing or adding it.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.repr.sl.ParseException;

import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class PlayerMappingHelper {

    private static Logger logger = Logger.getLogger(PlayerMappingHelper.class);

    /**
     * Built during class initialisation from the static factory below, with the agent name and the
     * player name both set to Dummy, so isDummyPlayer(DummyPlayer) is true.
     */
    public static PlayerMapping DummyPlayer =
            new PlayerMapping(createDummyPlayer(), new PlayerId(null, "Dummy"));

    private static final AgentIdentifier createDummyPlayer() {
        AgentIdentifier aid = new AgentIdentifier();
        aid.setName("Dummy");
        return aid;
    }

    /**
     * Returns the agent of the first mapping whose player equals pid, or null when none matches;
     * elements that are not PlayerMapping are skipped.
     */
    public static AgentIdentifier findAidForPlayerId(
            final PlayerList pl,
            final PlayerId pid) {

        AgentIdentifier result = null;
        PlayerMapping pm = null;

        for (Iterator it = pl.getAllPlayerMapping().iterator(); it.hasNext();) {
            final Object o = it.next();
            if (o instanceof PlayerMapping) {

                pm = (PlayerMapping) o;

                if (pm.getPlayer().equals(pid)) {
                    result = pm.getAid();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Matching here uses equalsFipa on the agent identifier, not equals; the first match wins and
     * null means no match.
     */
    public static PlayerId findPlayerIdForAid(
            final PlayerList pl,
            final AgentIdentifier aid) {

        PlayerId result = null;
        PlayerMapping pm = null;

        for (Iterator it = pl.getAllPlayerMapping().iterator(); it.hasNext();) {
            final Object o = it.next();
            if (o instanceof PlayerMapping) {
                pm = (PlayerMapping) o;

                if (pm.getAid().equalsFipa(aid)) {
                    result = pm.getPlayer();
                    break;
                }
            }
        }

        return result;
    }

    public static boolean isPlayerIdInPlayerList(
            PlayerList pl,
            PlayerId pid) {
        boolean result;

        // Returns false straight away for a null list or a size of zero or less, before any pid
        // set is built.
        if (pl == null || pl.size() <= 0) {
            return false;
        }
        VTSet pids = getAllPids(pl);
        if (pids == null || pids.isEmpty()) {
            result = false;
        } else {
            result = pids.contains(pid);
        }
        return result;
    }

    /**
     * Collects the agent of every PlayerMapping element; an unset mapping slot gives an empty set,
     * never null.
     */
    public static VTSet getAllAids(PlayerList pl) {

        VTSet result = new VTSet();
        PlayerMapping pm = null;

        if (pl.getAllPlayerMapping() != null) {
            for (Iterator it = pl.getAllPlayerMapping()
                .iterator(); it.hasNext();) {
                Object o = it.next();
                if (o instanceof PlayerMapping) {
                    pm = (PlayerMapping) o;
                    result.add(pm.getAid());
                }
            }
        }

        return result;
    }

    public static VTSet getAllPids(PlayerList pl) {

        VTSet result = new VTSet();
        PlayerMapping pm = null;

        if (pl.getAllPlayerMapping() != null) {
            for (Iterator it = pl.getAllPlayerMapping()
                .iterator(); it.hasNext();) {
                Object o = it.next();
                if (o instanceof PlayerMapping) {
                    pm = (PlayerMapping) o;
                    result.add(pm.getPlayer());
                }
            }
        }

        return result;
    }

    /**
     * Parses a printed copy of pl; if parsing fails, tmp is used instead. tmp already holds an
     * empty sequence, so the loop below finds a non-null sequence and returns an empty vector.
     */
    public static Vector<PlayerId> getPlayerListAsVector(PlayerList pl) {
        PlayerList tmp = new PlayerList();
        tmp.addAllPlayerMapping(new VTSequence());

        PlayerList pl2;
        try {
            pl2 = PlayerList.fromString(pl.toString());
        } catch (ParseException e) {
            logger.error(e.getMessage());
            logger.debug(e.getMessage(), e);
            pl2 = tmp;
        }

        PlayerMapping pm = null;
        Vector<PlayerId> result = new Vector<PlayerId>();

        for (Iterator it = pl2.getAllPlayerMapping().iterator(); it.hasNext();) {
            final Object o = it.next();
            if (o instanceof PlayerMapping) {
                pm = (PlayerMapping) o;
                result.add(pm.getPlayer());
            }
        }

        return result;
    }

    /**
     * The order of v is kept; the instanceof check only drops null elements, since the cast has
     * already been done.
     */
    public static PlayerList VectorAsPlayerList(Vector<PlayerMapping> v) {
        PlayerList pl = new PlayerList();

        for (Object object : v) {
            PlayerMapping pm = (PlayerMapping) object;
            if (pm instanceof PlayerMapping) {
                pl.addPlayerMapping(pm);
            }
        }
        return pl;
    }

    /**
     * Builds a two-entry list with fixed agent names testaid1 and testaid2, holding pid1 first and
     * then pid2.
     */
    public static PlayerList createPlayerList(PlayerId pid1, PlayerId pid2) {
        PlayerList ret = new PlayerList();

        VTSequence mappings = new VTSequence();
        AgentIdentifier aid1 = new AgentIdentifier();
        aid1.setName("testaid1");
        AgentIdentifier aid2 = new AgentIdentifier();
        aid2.setName("testaid2");
        mappings.add(new PlayerMapping(aid1, pid1));
        mappings.add(new PlayerMapping(aid2, pid2));

        ret.setPlayerMapping(mappings);
        return ret;
    }

    /**
     * Changes pl in place, and only when an element equal to the whole mapping pm exists. The loop
     * stops straight after the removal, so the iterator does not move on over the changed
     * sequence. Returns whether a removal happened.
     */
    public static boolean removePlayer(PlayerList pl, PlayerMapping pm) {
        boolean ret = false;
        PlayerMapping pm1;

        if (pl.size() > 0) {
            VTSequence playerVTSequence = pl.getAllPlayerMapping();
            for (Object o : playerVTSequence) {
                if (o instanceof PlayerMapping) {
                    pm1 = (PlayerMapping) o;
                    if (pm1.equals(pm)) {
                        pl.removePlayerMapping(pm);
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Works on a parsed copy, so pl itself is never changed. Only the first mapping whose agent
     * equals aid is removed. On a parse failure the error is logged and the unchanged pl is
     * returned.
     */
    public static PlayerList removePlayer(PlayerList pl, AgentIdentifier aid) {
        PlayerMapping pm1;

        try {
            PlayerList newpl = PlayerList.fromString(pl.toString());
            VTSequence playerVTSequence = newpl.getAllPlayerMapping();

            for (Object o : playerVTSequence) {
                if (o instanceof PlayerMapping) {
                    pm1 = (PlayerMapping) o;
                    if (pm1.getAid().equals(aid)) {
                        newpl.removePlayerMapping(pm1);
                        break;
                    }
                }
            }

            return newpl;
        } catch (ParseException e) {
            logger.error("PlayerMappingHelper.removePlayer", e);
        }
        return pl;

    }

    public static PlayerList insertOrReplacePlayer(
            PlayerList pl,
            NewPlayer np) {
        PlayerList newpl;

        try {
            PlayerMapping playerToExchange = np.getExchangedPlayer();
            PlayerMapping playerToAdd = np.getNewPlayer();

            // A dummy exchanged player means nothing is removed, but a copy is still made, so the
            // caller always gets a separate list back.
            if (!isDummyPlayer(playerToExchange)) {
                newpl = removePlayer(pl, playerToExchange.getAid());
            } else {
                newpl = PlayerList.fromString(pl.toString());
            }

            if (!isDummyPlayer(playerToAdd)) {
                newpl.addPlayerMapping(playerToAdd);
            }

            return newpl;
        } catch (ParseException e) {
            logger.error("PlayerMappingHelper.insertOrReplacePlayer", e);
            return pl;
        }
    }

    /**
     * Returns null in two cases: a mapping with the same player name is already present, or
     * parsing fails. Otherwise it returns a copy with pm appended. For example, adding player Bob
     * to a list that already holds Bob returns null.
     */
    public static PlayerList addUniquePlayer(
            PlayerList pl,
            PlayerMapping pm) {
        PlayerMapping pm1;

        try {
            PlayerList newpl = PlayerList.fromString(pl.toString());
            VTSequence playerVTSequence = newpl.getAllPlayerMapping();

            for (Object o : playerVTSequence) {
                if (o instanceof PlayerMapping) {
                    pm1 = (PlayerMapping) o;
                    if (pm1.getPlayer().getName().equals(
                            pm.getPlayer().getName())) {
                        return null;
                    }
                }
            }

            newpl.addPlayerMapping(pm);
            return newpl;

        } catch (ParseException e) {
            logger.error("PlayerMappingHelper.addUniquePlayer", e);
        }
        return null;
    }

    /**
     * Changes pl in place, with no check for duplicates.
     */
    public static void addPlayer(PlayerList pl, PlayerMapping pm) {
        pl.addPlayerMapping(pm);
    }

    /**
     * Exchanges a player in the <code>PlayerList</code>.
     * If the player to exchange is the dummy player or not in the <code>PlayerList</code>
     * only add the new player
     *
     * @param pl the <code>PlayerList</code>
     * @param newplayer the player to exchange and to add
     */
    public static void exchangePlayer(PlayerList pl, NewPlayer newplayer) {
        PlayerMapping playerToExchange = newplayer.getExchangedPlayer();
        PlayerId epid = playerToExchange.getPlayer();

        // Removes the exchanged mapping only when it is not the dummy and its player id is
        // present. The second check runs after that step, so the new player is added only if epid
        // is now absent. If the removal found no mapping equal to the whole exchanged one, epid
        // stays in the list and nothing is added.
        if (!isDummyPlayer(playerToExchange)
                && includesPlayerId(pl, epid)) {
            removePlayer(pl, playerToExchange);
        }
        if (!includesPlayerId(pl, epid)) {
            addPlayer(pl, newplayer.getNewPlayer());
        }
    }

    public static boolean isDummyPlayer(PlayerMapping pm) {
        boolean ret = false;
        // A mapping with no agent is never treated as the dummy; otherwise both the agent name and
        // the player name must equal Dummy.
        if (pm.getAid() != null) {
            ret = (pm.getAid().getName().equals("Dummy"))
                    && (pm.getPlayer().getName().equals("Dummy"));
        }

        return ret;
    }

    /**
     * Rotates the given Vector. Pops the first element and adds the element at
     * the end of the Vector.
     *
     * @param v The Vector to rotate;
     * @return the first element of the vector before rotation.
     */
    public static PlayerId popRotate(Vector v) {
        // Example: [a, b, c] returns a and leaves the vector as [b, c, a]. An empty vector makes
        // Vector.remove(0) throw ArrayIndexOutOfBoundsException.
        PlayerId pm = (PlayerId) v.remove(0);
        v.add(pm);
        return pm;
    }

    public static boolean includesPlayerId(PlayerList pl, PlayerId pid) {
        // The null-safe iterator makes a list with no sequence give false; each element is cast to
        // PlayerMapping.
        Iterator it = pl.getAllPlayerMappingAsIterator();
        boolean result = false;
        while (it.hasNext()) {
            PlayerId p = ((PlayerMapping) it.next()).getPlayer();
            if (p.equals(pid)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static int getPlayerCount(final PlayerList pl) {
        // An unset mapping slot counts as zero players.
        if (pl.getAllPlayerMapping() == null) {
            return 0;
        }
        return pl.getAllPlayerMapping().size();
    }
}
