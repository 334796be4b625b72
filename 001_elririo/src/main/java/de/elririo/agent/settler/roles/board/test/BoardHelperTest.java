/*
 * Builds one fixed board from ontology strings and checks BoardHelper.playerHasBuildingAtHextile
 * against expected answers for single tiles. setUp parses a topology, a dynamic structure placing
 * two players' settlements and roads, and a player list, and copies the player ids into an array.
 * It then opens a board window on re-parsed copies and waits. testSomething hands a player index,
 * tile coordinates and the expected answer to checkHextile, which finds the tile through
 * TopologyHelper and asserts the helper's result. The fields top, ds and player are written in
 * setUp and only read afterwards, so every check relies on setUp having run first.
 */
package de.elririo.agent.settler.roles.board.test;

import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.gui1.BoardPresentation;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.Structure;
import de.elririo.agent.settler.roles.board.helper.BoardHelper;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import java.util.Iterator;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * As a JUnit 3 TestCase, setUp runs anew before every test method, so the parsing, the window and
 * the seven-second wait are repeated for each test added to this class.
 */
public class BoardHelperTest extends TestCase {

    private Structure _board;
    /**
     * Board layout parsed in setUp; checkHextile resolves coordinates against it and passes it to
     * the helper together with ds.
     */
    private Topology top;
    /**
     * Settlements and roads with their owners, the placement the helper is asked about; the window
     * shows a separate re-parsed copy instead.
     */
    private DynamicStructure ds;
    /**
     * Parsed player list whose mappings supply the ids stored in player.
     */
    private PlayerList pl;
    /**
     * Holds exactly two ids, filled in setUp in the list's iteration order. A list with more than
     * two mappings would throw ArrayIndexOutOfBoundsException while filling it; with fewer, a slot
     * stays null and checkHextile fails with a NullPointerException on getName for that index.
     */
    private PlayerId[] player = {null, null};
    private Logger logger = Logger.getLogger(BoardHelperTest.class);

    /**
     * JUnit 3 stores this name and later runs the public method of the same name, so each instance
     * runs a single test.
     */
    public BoardHelperTest(String name) {
        super(name);
    }

    /**
     * Builds the state every check reads, then shows it. The order matters: classes are registered
     * before any parse, the player array is filled only after pl exists, and the window gets its
     * own copies of top and ds.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        _board = MockBoard.getInstance().getBoard();
        // Registration precedes every fromString call below; the strings name ontology classes
        // such as hextile, node, connection and player-id that the parses turn into objects.
        SettlerOntology.registerClasses();

        // Seven columns, x from 0 to 6, with a tile at every second y in each column. The outer
        // tiles are water and some carry harbors: (0,7) without a harbor-type, (1,4) wood, (1,12)
        // brick, (4,3) ore, (4,13) grain and (6,7) wool. Node products list the resources of the
        // land tiles a node touches; field (1,6) gives grain to nodes (1,5), (1,6), (1,7), (2,5),
        // (2,6) and (2,7), so the corners of tile (x,y) are the nodes at y-1, y and y+1 in columns
        // x and x+1.
        top = Topology.fromString(
                "(topology  :hextiles (sequence    " +
                "(hextile      :landscape water      :value 0      :x 0      :y 5)    " +
                "(hextile      :harbor-position 2      :harbor (harbor :harbor-position 2)      :landscape water      :value 0      :x 0      :y 7)    " +
                "(hextile      :landscape water      :value 0      :x 0      :y 9)    " +
                "(hextile      :landscape water      :value 0      :x 0      :y 11)    " +
                "(hextile      :harbor-position 2      :harbor (harbor        :harbor-position 2        :harbor-type (wood))      :landscape water      :value 0      :x 1      :y 4)    " +
                "(hextile      :landscape field      :value 9      :resource (grain :amount 1)      :x 1      :y 6)    " +
                "(hextile      :landscape mountain      :value 12      :resource (ore :amount 1)      :x 1      :y 8)    " +
                "(hextile      :landscape meadow      :value 2      :resource (wool :amount 1)      :x 1      :y 10)    " +
                "(hextile      :harbor-position 4      :harbor (harbor        :harbor-position 4        :harbor-type (brick))      :landscape water      :value 0      :x 1      :y 12)    " +
                "(hextile      :landscape water      :value 0      :x 2      :y 3)    " +
                "(hextile      :landscape meadow      :value 3      :resource (wool :amount 1)      :x 2      :y 5)    " +
                "(hextile      :landscape forest      :value 10      :resource (wood :amount 1)      :x 2      :y 7)    " +
                "(hextile      :landscape mountain      :value 11      :resource (ore :amount 1)      :x 2      :y 9)    " +
                "(hextile      :landscape forest      :value 11      :resource (wood :amount 1)      :x 2      :y 11)    " +
                "(hextile      :landscape water      :value 0      :x 2      :y 13)    " +
                "(hextile      :landscape water      :value 0      :x 3      :y 2)    " +
                "(hextile      :landscape field      :value 6      :resource (grain :amount 1)      :x 3      :y 4)    " +
                "(hextile      :landscape hill      :value 4      :resource (brick :amount 1)      :x 3      :y 6)    " +
                "(hextile      :landscape forest      :value 6      :resource (wood :amount 1)      :x 3      :y 8)    " +
                "(hextile      :landscape meadow      :value 8      :resource (wool :amount 1)      :x 3      :y 10)    " +
                "(hextile      :landscape meadow      :value 10      :resource (wool :amount 1)      :x 3      :y 12)    " +
                "(hextile      :landscape water      :value 0      :x 3      :y 14)    " +
                "(hextile      :harbor-position 1      :harbor (harbor        :harbor-position 1        :harbor-type (ore))      :landscape water      :value 0      :x 4      :y 3)    " +
                "(hextile      :landscape desert      :value 7      :x 4      :y 5)    " +
                "(hextile      :landscape hill      :value 5      :resource (brick :amount 1)      :x 4      :y 7)    " +
                "(hextile      :landscape hill      :value 5      :resource (brick :amount 1)      :x 4      :y 9)    " +
                "(hextile      :landscape field      :value 4      :resource (grain :amount 1)      :x 4      :y 11)    " +
                "(hextile      :harbor-position 5      :harbor (harbor        :harbor-position 5        :harbor-type (grain))      :landscape water      :value 0      :x 4      :y 13)    " +
                "(hextile      :landscape water      :value 0      :x 5      :y 4)    " +
                "(hextile      :landscape mountain      :value 9      :resource (ore :amount 1)      :x 5      :y 6)    " +
                "(hextile      :landscape forest      :value 3      :resource (wood :amount 1)      :x 5      :y 8)    " +
                "(hextile      :landscape hill      :value 8      :resource (brick :amount 1)      :x 5      :y 10)    " +
                "(hextile      :landscape water      :value 0      :x 5      :y 12)    " +
                "(hextile      :landscape water      :value 0      :x 6      :y 5)    " +
                "(hextile      :harbor-position 0      :harbor (harbor        :harbor-position 0        :harbor-type (wool))      :landscape water      :value 0      :x 6      :y 7)    " +
                "(hextile      :landscape water      :value 0      :x 6      :y 9)    " +
                "(hextile      :landscape water      :value 0      :x 6      :y 11))  " +
                ":nodes (sequence    " +
                "(node      :x 0      :y 4)    " +
                "(node      :x 0      :y 5)    " +
                "(node      :x 0      :y 6)    " +
                "(node      :x 1      :y 4)    " +
                "(node      :products (sequence (grain :amount 1))      :x 1      :y 5)    " +
                "(node      :products (sequence (grain :amount 1))      :x 1      :y 6)    " +
                "(node      :x 0      :y 7)    " +
                "(node      :x 0      :y 8)    " +
                "(node      :products (sequence        (grain :amount 1)        (ore :amount 1))      :x 1      :y 7)    " +
                "(node      :products (sequence (ore :amount 1))      :x 1      :y 8)    " +
                "(node      :x 0      :y 9)    " +
                "(node      :x 0      :y 10)    " +
                "(node      :products (sequence        (ore :amount 1)        (wool :amount 1))      :x 1      :y 9)    " +
                "(node      :products (sequence (wool :amount 1))      :x 1      :y 10)    " +
                "(node      :x 0      :y 11)    " +
                "(node      :x 0      :y 12)    " +
                "(node      :products (sequence (wool :amount 1))      :x 1      :y 11)    " +
                "(node      :x 1      :y 12)    " +
                "(node      :x 1      :y 3)    " +
                "(node      :x 2      :y 3)    " +
                "(node      :products (sequence (wool :amount 1))      :x 2      :y 4)    " +
                "(node      :products (sequence        (grain :amount 1)        (wool :amount 1))      :x 2      :y 5)    " +
                "(node      :products (sequence        (grain :amount 1)        (wool :amount 1)        (wood :amount 1))      :x 2      :y 6)    " +
                "(node      :products (sequence        (grain :amount 1)        (ore :amount 1)        (wood :amount 1))      :x 2      :y 7)    " +
                "(node      :products (sequence        (ore :amount 1)        (wood :amount 1)        (ore :amount 1))      :x 2      :y 8)    " +
                "(node      :products (sequence        (ore :amount 1)        (wool :amount 1)        (ore :amount 1))      :x 2      :y 9)    " +
                "(node      :products (sequence        (wool :amount 1)        (ore :amount 1)        (wood :amount 1))      :x 2      :y 10)    " +
                "(node      :products (sequence        (wool :amount 1)        (wood :amount 1))      :x 2      :y 11)    " +
                "(node      :x 1      :y 13)    " +
                "(node      :products (sequence (wood :amount 1))      :x 2      :y 12)    " +
                "(node      :x 2      :y 13)    " +
                "(node      :x 2      :y 2)    " +
                "(node      :x 3      :y 2)    " +
                "(node      :products (sequence (grain :amount 1))      :x 3      :y 3)    " +
                "(node      :products (sequence        (wool :amount 1)        (grain :amount 1))      :x 3      :y 4)    " +
                "(node      :products (sequence        (wool :amount 1)        (grain :amount 1)        (brick :amount 1))      :x 3      :y 5)    " +
                "(node      :products (sequence        (wool :amount 1)        (wood :amount 1)        (brick :amount 1))      :x 3      :y 6)    " +
                "(node      :products (sequence        (wood :amount 1)        (brick :amount 1)        (wood :amount 1))      :x 3      :y 7)    " +
                "(node      :products (sequence        (wood :amount 1)        (ore :amount 1)        (wood :amount 1))      :x 3      :y 8)    " +
                "(node      :products (sequence        (ore :amount 1)        (wood :amount 1)        (wool :amount 1))      :x 3      :y 9)    " +
                "(node      :products (sequence        (ore :amount 1)        (wood :amount 1)        (wool :amount 1))      :x 3      :y 10)    " +
                "(node      :products (sequence        (wood :amount 1)        (wool :amount 1)        (wool :amount 1))      :x 3      :y 11)    " +
                "(node      :products (sequence        (wood :amount 1)        (wool :amount 1))      :x 3      :y 12)    " +
                "(node      :x 2      :y 14)    " +
                "(node      :products (sequence (wool :amount 1))      :x 3      :y 13)    " +
                "(node      :x 3      :y 14)    " +
                "(node      :x 3      :y 1)    " +
                "(node      :x 4      :y 1)    " +
                "(node      :x 4      :y 2)    " +
                "(node      :products (sequence (grain :amount 1))      :x 4      :y 3)    " +
                "(node      :products (sequence (grain :amount 1))      :x 4      :y 4)    " +
                "(node      :products (sequence        (grain :amount 1)        (brick :amount 1))      :x 4      :y 5)    " +
                "(node      :products (sequence        (brick :amount 1)        (brick :amount 1))      :x 4      :y 6)    " +
                "(node      :products (sequence        (brick :amount 1)        (wood :amount 1)        (brick :amount 1))      :x 4      :y 7)    " +
                "(node      :products (sequence        (wood :amount 1)        (brick :amount 1)        (brick :amount 1))      :x 4      :y 8)    " +
                "(node      :products (sequence        (wood :amount 1)        (wool :amount 1)        (brick :amount 1))      :x 4      :y 9)    " +
                "(node      :products (sequence        (wool :amount 1)        (brick :amount 1)        (grain :amount 1))      :x 4      :y 10)    " +
                "(node      :products (sequence        (wool :amount 1)        (wool :amount 1)        (grain :amount 1))      :x 4      :y 11)    " +
                "(node      :products (sequence        (wool :amount 1)        (grain :amount 1))      :x 4      :y 12)    " +
                "(node      :products (sequence (wool :amount 1))      :x 4      :y 13)    " +
                "(node      :x 3      :y 15)    " +
                "(node      :x 4      :y 14)    " +
                "(node      :x 4      :y 15)    " +
                "(node      :x 5      :y 2)    " +
                "(node      :x 5      :y 3)    " +
                "(node      :x 5      :y 4)    " +
                "(node      :products (sequence (ore :amount 1))      :x 5      :y 5)    " +
                "(node      :products (sequence        (brick :amount 1)        (ore :amount 1))      :x 5      :y 6)    " +
                "(node      :products (sequence        (brick :amount 1)        (ore :amount 1)        (wood :amount 1))      :x 5      :y 7)    " +
                "(node      :products (sequence        (brick :amount 1)        (brick :amount 1)        (wood :amount 1))      :x 5      :y 8)    " +
                "(node      :products (sequence        (brick :amount 1)        (wood :amount 1)        (brick :amount 1))      :x 5      :y 9)    " +
                "(node      :products (sequence        (brick :amount 1)        (grain :amount 1)        (brick :amount 1))      :x 5      :y 10)    " +
                "(node      :products (sequence        (grain :amount 1)        (brick :amount 1))      :x 5      :y 11)    " +
                "(node      :products (sequence (grain :amount 1))      :x 5      :y 12)    " +
                "(node      :x 5      :y 13)    " +
                "(node      :x 5      :y 14)    " +
                "(node      :x 6      :y 3)    " +
                "(node      :x 6      :y 4)    " +
                "(node      :products (sequence (ore :amount 1))      :x 6      :y 5)    " +
                "(node      :products (sequence (ore :amount 1))      :x 6      :y 6)    " +
                "(node      :products (sequence        (ore :amount 1)        (wood :amount 1))      :x 6      :y 7)    " +
                "(node      :products (sequence (wood :amount 1))      :x 6      :y 8)    " +
                "(node      :products (sequence        (wood :amount 1)        (brick :amount 1))      :x 6      :y 9)    " +
                "(node      :products (sequence (brick :amount 1))      :x 6      :y 10)    " +
                "(node      :products (sequence (brick :amount 1))      :x 6      :y 11)    " +
                "(node      :x 6      :y 12)    " +
                "(node      :x 6      :y 13)    " +
                "(node      :x 7      :y 4)    " +
                "(node      :x 7      :y 5)    " +
                "(node      :x 7      :y 6)    " +
                "(node      :x 7      :y 7)    " +
                "(node      :x 7      :y 8)    " +
                "(node      :x 7      :y 9)    " +
                "(node      :x 7      :y 10)    " +
                "(node      :x 7      :y 11)    " +
                "(node      :x 7      :y 12))  " +
                ":connections (sequence    " +
                "(connection      :n2x 0      :n1x 0      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 0      :n1x 0      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 1      :n1x 0      :n2y 4      :n1y 4)    " +
                "(connection      :n2x 1      :n1x 0      :n2y 6      :n1y 6)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 0      :n1x 0      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 0      :n1x 0      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 1      :n1x 0      :n2y 8      :n1y 8)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 0      :n1x 0      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 0      :n1x 0      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 1      :n1x 0      :n2y 10      :n1y 10)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 0      :n1x 0      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 0      :n1x 0      :n2y 12      :n1y 11)    " +
                "(connection      :n2x 1      :n1x 0      :n2y 12      :n1y 12)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 12      :n1y 11)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 4      :n1y 3)    " +
                "(connection      :n2x 2      :n1x 1      :n2y 3      :n1y 3)    " +
                "(connection      :n2x 2      :n1x 1      :n2y 5      :n1y 5)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 4      :n1y 3)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 2      :n1x 1      :n2y 7      :n1y 7)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 2      :n1x 1      :n2y 9      :n1y 9)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 2      :n1x 1      :n2y 11      :n1y 11)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 1      :n1x 1      :n2y 13      :n1y 12)    " +
                "(connection      :n2x 2      :n1x 1      :n2y 13      :n1y 13)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 12      :n1y 11)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 13      :n1y 12)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 3      :n1y 2)    " +
                "(connection      :n2x 3      :n1x 2      :n2y 2      :n1y 2)    " +
                "(connection      :n2x 3      :n1x 2      :n2y 4      :n1y 4)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 3      :n1y 2)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 4      :n1y 3)    " +
                "(connection      :n2x 3      :n1x 2      :n2y 6      :n1y 6)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 3      :n1x 2      :n2y 8      :n1y 8)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 3      :n1x 2      :n2y 10      :n1y 10)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 3      :n1x 2      :n2y 12      :n1y 12)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 12      :n1y 11)    " +
                "(connection      :n2x 2      :n1x 2      :n2y 14      :n1y 13)    " +
                "(connection      :n2x 3      :n1x 2      :n2y 14      :n1y 14)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 13      :n1y 12)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 14      :n1y 13)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 2      :n1y 1)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 1      :n1y 1)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 3      :n1y 3)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 2      :n1y 1)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 3      :n1y 2)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 5      :n1y 5)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 4      :n1y 3)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 7      :n1y 7)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 9      :n1y 9)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 11      :n1y 11)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 13      :n1y 13)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 12      :n1y 11)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 13      :n1y 12)    " +
                "(connection      :n2x 3      :n1x 3      :n2y 15      :n1y 14)    " +
                "(connection      :n2x 4      :n1x 3      :n2y 15      :n1y 15)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 14      :n1y 13)    " +
                "(connection      :n2x 4      :n1x 4      :n2y 15      :n1y 14)    " +
                "(connection      :n2x 5      :n1x 4      :n2y 2      :n1y 2)    " +
                "(connection      :n2x 5      :n1x 4      :n2y 4      :n1y 4)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 3      :n1y 2)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 4      :n1y 3)    " +
                "(connection      :n2x 5      :n1x 4      :n2y 6      :n1y 6)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 5      :n1x 4      :n2y 8      :n1y 8)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 5      :n1x 4      :n2y 10      :n1y 10)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 5      :n1x 4      :n2y 12      :n1y 12)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 12      :n1y 11)    " +
                "(connection      :n2x 5      :n1x 4      :n2y 14      :n1y 14)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 13      :n1y 12)    " +
                "(connection      :n2x 5      :n1x 5      :n2y 14      :n1y 13)    " +
                "(connection      :n2x 6      :n1x 5      :n2y 3      :n1y 3)    " +
                "(connection      :n2x 6      :n1x 5      :n2y 5      :n1y 5)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 4      :n1y 3)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 6      :n1x 5      :n2y 7      :n1y 7)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 6      :n1x 5      :n2y 9      :n1y 9)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 6      :n1x 5      :n2y 11      :n1y 11)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 6      :n1x 5      :n2y 13      :n1y 13)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 12      :n1y 11)    " +
                "(connection      :n2x 6      :n1x 6      :n2y 13      :n1y 12)    " +
                "(connection      :n2x 7      :n1x 6      :n2y 4      :n1y 4)    " +
                "(connection      :n2x 7      :n1x 6      :n2y 6      :n1y 6)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 5      :n1y 4)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 6      :n1y 5)    " +
                "(connection      :n2x 7      :n1x 6      :n2y 8      :n1y 8)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 7      :n1y 6)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 8      :n1y 7)    " +
                "(connection      :n2x 7      :n1x 6      :n2y 10      :n1y 10)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 9      :n1y 8)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 10      :n1y 9)    " +
                "(connection      :n2x 7      :n1x 6      :n2y 12      :n1y 12)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 11      :n1y 10)    " +
                "(connection      :n2x 7      :n1x 7      :n2y 12      :n1y 11)))");
        // Four settlements, each followed by a road that touches it: Aganeta at nodes (1,7) and
        // (4,12), Alain at (5,7) and (3,5). Aganeta's settlement nodes repeat their products from
        // the topology, while Alain's carry coordinates only. Every owner is written as a
        // player-id with the same name and color as in the player list below, so the ids taken
        // from pl name the owners of these buildings.
        ds = DynamicStructure.fromString(
                "(dynamic-structure (sequence    " +
                "(is-located-at      (settlement)      (node        :products (sequence          (grain :amount 1)          (ore :amount 1))        :x 1        :y 7)      (player-id        :color 16711680        :name Aganeta))    " +
                "(is-located-at      (road)      (connection        :n2x 1        :n1x 2        :n2y 7        :n1y 7)      (player-id        :color 16711680        :name Aganeta))    " +
                "(is-located-at      (settlement)      (node        :x 5        :y 7)      (player-id        :color 16763904        :name Alain))    " +
                "(is-located-at      (road)      (connection        :n2x 5        :n1x 5        :n2y 8        :n1y 7)      (player-id        :color 16763904        :name Alain))    " +
                "(is-located-at      (settlement)      (node        :x 3        :y 5)      (player-id        :color 16763904        :name Alain))    " +
                "(is-located-at      (road)      (connection        :n2x 3        :n1x 3        :n2y 6        :n1y 5)      (player-id        :color 16763904        :name Alain))    " +
                "(is-located-at      (settlement)      (node        :products (sequence          (wool :amount 1)          (grain :amount 1))        :x 4        :y 12)      (player-id        :color 16711680        :name Aganeta))    " +
                "(is-located-at      (road)      (connection        :n2x 4        :n1x 4        :n2y 12        :n1y 11)      (player-id        :color 16711680        :name Aganeta))))");
        // Two mappings, each pairing a player-id with an agent identifier; the player-ids match
        // the owners written in ds.
        pl = PlayerList
                .fromString("(player-list :player-mapping (sequence    (player-mapping      :player (player-id        :color 16711680        :name Aganeta)      :aid (agent-identifier        :name player#3@platform        :resolvers (sequence (agent-identifier            :name ams@platform            :addresses (sequence x-capatcp://agents.example:4711/)))        :addresses (sequence x-capatcp://agents.example:4711/)))    (player-mapping      :player (player-id        :color 16763904        :name Alain)      :aid (agent-identifier        :name player#5@platform        :resolvers (sequence (agent-identifier            :name ams@platform            :addresses (sequence x-capatcp://agents.example:4711/)))        :addresses (sequence x-capatcp://agents.example:4711/)))))");
        // Next free slot in player. The loop copies each mapping's id in the order the iterator
        // yields them, and the test expects that order to put Aganeta, listed first here, at index
        // 0 and Alain at index 1.
        int i = 0;
        for (Iterator iterator = pl.getAllPlayerMappingAsIterator(); iterator.hasNext();) {
            // The iterator is raw, so each element has to be cast back to PlayerMapping.
            PlayerMapping pm = (PlayerMapping) iterator.next();
            player[i++] = pm.getPlayer();
        }
        // These lines only record the expected ownership for whoever reads the log; nothing
        // asserts them. By the corner rule in the topology, Aganeta's node (4,12) is a corner of
        // water tile (4,13) with the grain harbor, and her node (1,7) is a corner of water tile
        // (0,7), whose harbor has no type.
        logger.info("Aganeta owns a 2to1 harbor grain");
        logger.info("Aganeta owns a 3to1 harbor.");
        // Alain's nodes touch land tiles only: (5,7) is a corner of (4,7), (5,6) and (5,8), and
        // (3,5) is a corner of (2,5), (3,4) and (3,6).
        logger.info("Alain owns no harbor");
        // The window receives a topology and a structure re-parsed from their printed form, so it
        // works on objects separate from top and ds.
        final BoardWrapper bw = new BoardWrapper(new Structure(Topology.fromString(top.toString()),
                                                               DynamicStructure.fromString(ds.toString())));
        // Attaches a presentation built on the same wrapper and shows the island.
        bw.showIslandPresentation(new BoardPresentation(bw));
        // Blocks setUp for seven seconds so the window stays visible before the test runs. Every
        // test method in this class pays this delay, and an interrupt would end setUp with
        // InterruptedException, which the throws clause lets through.
        Thread.sleep(7000);
    }

    /**
     * Runs because JUnit 3 picks up public methods whose names begin with test in a TestCase.
     * Expected answers follow the corner rule from the topology string: a tile is true for a
     * player when one of that player's settlement nodes is among its corners. For the first call,
     * field (1,6) has corner (1,7), where Aganeta's settlement stands, and (1,7) also touches
     * harbor tile (0,7).
     */
    @Test
    public void testSomething() {
        // test for 3to1 harbor and another building
        checkHextile(0, 1, 6, true);
        // Tile (1,8), the mountain behind the ore in node (1,7), has corners (1,7) to (1,9) and
        // (2,7) to (2,9), which include Aganeta's settlement.
        checkHextile(0, 1, 8, true);
        // Forest (2,7) has corners (2,6) to (2,8) and (3,6) to (3,8), none of which holds a
        // settlement. Aganeta's road from (1,7) does end at (2,7), so false here expects a road
        // alone not to count.
        checkHextile(0, 2, 7, false);
        // Mountain (2,9) has corners (2,8) to (2,10) and (3,8) to (3,10), none built on by anyone,
        // so it should be false for either player.
        checkHextile(0, 2, 9, false);

        // test for building but no harbor
        checkHextile(1, 2, 5, true);
        // Field (3,4) has corners (3,3) to (3,5) and (4,3) to (4,5), including Alain's node (3,5).
        // The meadow (2,5) checked just before reaches the same node through its corners (2,4) to
        // (2,6) and (3,4) to (3,6).
        checkHextile(1, 3, 4, true);
        // Hill (3,6) has (3,5) as its lowest-y corner in column 3, so the same settlement makes it
        // true; Alain's road from (3,5) to (3,6) runs along this tile as well.
        checkHextile(1, 3, 6, true);
        // The empty tile from the first group, now asked for Alain: neither (3,5) nor (5,7) is
        // among its corners, so the answer must be false for this player too.
        checkHextile(1, 2, 9, false);
    }

    /**
     * Looks up the tile at (x,y), logs the player and coordinates, and asserts that the helper's
     * answer for that player and tile equals truth. playerNum must be 0 or 1 to index player.
     */
    private void checkHextile(int playerNum, int x, int y, boolean truth) {
        // Resolves coordinates against top, the same topology passed to the helper, so the tile
        // and the board come from one parse.
        Hextile hextile = TopologyHelper.getHextile(top, x, y);
        // Logged before the assertion, so a failing check is preceded in the log by the player
        // name and coordinates it concerned.
        logger.info(player[playerNum].getName() + " " + x + " " + y);
        // The helper receives ds and top, not the re-parsed copies held by the window, so what the
        // window shows has no bearing on the result.
        assertEquals(BoardHelper.playerHasBuildingAtHextile(ds, top, player[playerNum], hextile), truth);
    }
}
