/*
 * Holds the channel names used by the portal and lobby, plus static helpers over a GameList. Each
 * helper walks the list's game sequence and skips any entry that is not a Game. removeGame works
 * on a copy made by printing and reparsing the list. getGameIdInGameList and extractGameAids only
 * read the list they are given.
 */
package de.elririo.agent.settler.roles.portal;

import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.ontology.Game;
import de.elririo.agent.settler.ontology.GameList;

public class PortalHelper
{
    public static final String DC_ADD_GAME = "addGame";
    public static final String DC_GET_GAME_LIST = "getGameList";
    public static final String DC_ADD_PLAYER = "lobbyAddPlayer";
    public static final String DC_REMOVE_PLAYER = "lobbyRemovePlayer";
    public static final String DC_CREATE_GAME = "lobbyCreateGame";
    public static final String DC_WITHDRAW_GAME = "lobbyWithdrawGame";
    public static final String DC_START_GAME = "lobbyStartGame";
    public static final String DC_GAME_TIMED_OUT = "lobbyGameTimedOut";

    public static final String LOBBY_BROADCAST_LISTS = "Portal_broadcastLists";

    public static final String LOBBY_PING_GAME = "Portal_pingGame";

    /**
     * Removes the first game whose id equals gid from a copy, so the caller's list stays
     * unchanged. If no game matches, the unchanged copy is returned; if reparsing fails, the stack
     * trace is printed and the original gl is returned. The loop returns right after the removal,
     * so iteration never continues over the modified sequence.
     */
    public static GameList removeGame(GameList gl, Integer gid) {
        try {
            GameList newgl = GameList.fromString(gl.toString());
            VTSequence gameVTSequence = newgl.getAllGames();
            for (Object o : gameVTSequence) {
                if (o instanceof Game) {
                    Game game = (Game) o;
                    if (Integer.valueOf(game.getGameId()).equals(gid)) {
                        newgl.removeGames(game);
                        return newgl;
                    }

                }
            }
            return newgl;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return gl;
    }

    /**
     * Matches by game-control agent id using equalsFipa, stops at the first hit and returns that
     * game's id, or -1 when no game matches.
     */
    public static Integer getGameIdInGameList(Game g, GameList gl) {
        Integer result = -1;
        VTSequence games = gl.getAllGames();
        for (Object o : games) {
            if (!(o instanceof Game)) {
                continue;
            }

            Game game = (Game) o;

            if (game.getGamecontrolAid().equalsFipa(g.getGamecontrolAid())) {
                result = game.getGameId();
                break;
            }
        }
        return result;
    }

    public static VTSet extractGameAids(GameList gl) {
        VTSet result = new VTSet();
        VTSequence games = gl.getAllGames();
        for (Object o : games) {
            if (o instanceof Game) {
                Game game = (Game) o;
                result.add(game.getGamecontrolAid());
            }
        }
        return result;
    }

}
