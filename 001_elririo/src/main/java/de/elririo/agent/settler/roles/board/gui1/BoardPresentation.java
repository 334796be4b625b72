package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.roles.board.helper.BoardHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Swing view of the board that draws the hextiles, roads and buildings and the player colour
 * panel. It listens for build, selection and robber events, for the scale slider and for the
 * image/coordinate toggles.
 */
public class BoardPresentation extends JPanel implements BuildListener,
        BoardWrapper.Selectable, ChangeListener, ActionListener, Serializable, RobberPlacedListener {

    private static final long serialVersionUID = 5154989449915377492L;

    public static final String IMAGES_ACTIV = "images-activ";
    public static final String COORDINATS_ACTIV = "coordinats-activ";


    private BoardWrapper topology;

    private Vector<Hextile> _hextilesVector = new Vector<Hextile>();
    private HextilesCanvas _c;
    private ColorsCanvas _cc;
    protected Vector<NodePresentation> _nodesPresentation = new Vector<NodePresentation>();
    protected Collection<RoadPresentation> _builtConnections = new HashSet<RoadPresentation>();
    protected HashMap<Hextile, HextilePresentation> _hextilesPresentation = new HashMap<Hextile, HextilePresentation>();

    protected JSlider slider;
    protected PresentationUtil presentationUtil = new PresentationUtil();
    protected Rectangle minSize;

    /** Place where the robber is located. */
    private Hextile robberHextile = null;

    /** Should the ui resize itself. */
    private boolean resizable = false;
    private static final Logger logger = Logger.getLogger(BoardPresentation.class);

    public BoardPresentation(BoardWrapper boardWrapper) {
        this("Island", boardWrapper);
    }

    /**
     * @param name the name of the topology
     * @param boardWrapper the topology
     */
    public BoardPresentation(String name, BoardWrapper boardWrapper) {
        this(name, boardWrapper.getAllHextilesAsIterator(), boardWrapper
                .getAllNodesAsIterator(), boardWrapper);
        // Listeners are registered only after the delegated constructor has built the canvases, so
        // callbacks always find _c and _cc set.
        boardWrapper.addBuildListener(this);
        boardWrapper.addSelectable(this);
        boardWrapper.setPlaceRobberListener(this);
    }

    public BoardPresentation(String st, Iterator<?> hextilesIt, Iterator<?> nodesIt,
            BoardWrapper topology) {
        logger.debug(topology.getAllHextiles().size());
        this.topology = topology;


        minSize = new Rectangle();
        Rectangle maxSize = new Rectangle();

        while (hextilesIt.hasNext()) {
            Hextile hex = (Hextile) hextilesIt.next();
            _hextilesVector.add(hex);
            HextilePresentation hp = new HextilePresentation(hex, presentationUtil);

            _hextilesPresentation.put(hex, hp);
            // minSize collects the board extent while scale is 1, so it stays unscaled. The size
            // helpers below multiply it by whichever scale is current.
            presentationUtil.scale = 1;
            minSize = minSize.union(hp.getBounds());
        }

        // Scale 4 is in force for the node presentations and the initial sizes. For example, an
        // unscaled width of 50 gives a preferred width of 200 + xOffset + 20.
        presentationUtil.scale = 4;

        while (nodesIt.hasNext()) {
            Node node = (Node) nodesIt.next();
            _nodesPresentation.add(new NodePresentation(node, presentationUtil));
        }

        // subtract the offset
        minSize.width -= presentationUtil.xOffset;
        minSize.height -= presentationUtil.yOffset;

        setPreferredSize(addDimension(minSize, 20, presentationUtil.heightOfPlayerPanel + 30,
                presentationUtil.scale));
        setSize(getPreferredSize());
        setLayout(new BorderLayout());
        setMinimumSize(addDimension(minSize, 10, presentationUtil.heightOfPlayerPanel, 1));
        setMaximumSize(addDimension(maxSize, 10, 10, 11));

        _c = new HextilesCanvas(this);
        _c.setSize(getDimension(minSize, presentationUtil.scale));
        _c.setPreferredSize(getDimension(minSize, presentationUtil.scale));
        add(_c, BorderLayout.NORTH);

        _cc = new ColorsCanvas();
        _cc.setPreferredSize(new Dimension(minSize.width, presentationUtil.heightOfPlayerPanel));
        _cc.setSize(getPreferredSize());
        add(_cc, BorderLayout.SOUTH);
        validate();
    }

    private Dimension getDimension(Rectangle r, int faktor) {
        return new Dimension(r.width * faktor + presentationUtil.xOffset + 10, r.height * faktor
                + presentationUtil.yOffset + 10);
    }

    private Dimension addDimension(Rectangle r, int addWidth, int addHeight, int faktor) {
        return new Dimension(r.width * faktor + presentationUtil.xOffset + addWidth, r.height
                * faktor + presentationUtil.yOffset + addHeight);
    }

    /**
     * Flag whether the board should be resized.
     * 
     * @param resizable
     */
    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public BoardWrapper gibInsel() {
        return topology;
    }

    /**
     * Return the flag whether the board can be resized.
     * 
     * @return true if the board can be resized, false otherwise
     */
    public boolean isResizable() {
        return resizable;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The guard keeps the divisions below from dividing by zero. minSize stays empty when the
        // board has no hextiles.
        if (resizable && minSize != null && minSize.width > 0 && minSize.height > 0) {
            Dimension s = getSize();

            int width = s.width - presentationUtil.xOffset * 2;
            int height = s.height - presentationUtil.yOffset - presentationUtil.heightOfPlayerPanel - 30;

            // The scale is the smaller of how often the unscaled board fits across and down, never
            // below 2. For example, 600/100 = 6 and 300/100 = 3 gives 3.
            int d1 = width / minSize.width;
            int d2 = height / minSize.height;
            int d = d1;

            if (d2 < d1) {
                d = d2;
            }

            if (d < 2) {
                d = 2;
            }

            // This changes the shared scale during painting, so the hextile canvas uses it the
            // next time it paints.
            presentationUtil.scale = d;
            _c.setPreferredSize(new Dimension(width, s.height - presentationUtil.heightOfPlayerPanel - 2));
        }

    }

    /**
     * change if the images for the hextiles should be displayed
     * 
     * @param showImage
     */
    public void setShowImage(boolean showImage) {
        Iterator<Hextile> waben = _hextilesVector.iterator();

        while (waben.hasNext()) {
            Hextile w = waben.next();
            HextilePresentation wd = _hextilesPresentation.get(w);

            if (wd == null) {
                wd = new HextilePresentation(w, presentationUtil);
            }

            wd.setShowImage(showImage);
        }

        _c.repaint();
    }

    public void setShowKoordinaten(boolean koordinatenAnzeige) {
        presentationUtil.showNodeCoordinates = koordinatenAnzeige;

        _c.repaint();
    }

    public PresentationUtil getPresentationUtil() {
        return presentationUtil;
    }

    public void stateChanged(ChangeEvent e) {
        Object obj = e.getSource();
        JSlider slider;

        if (obj instanceof JSlider) {
            slider = (JSlider) obj;

            // Only sliders named "scaler" change the scale. Any other slider source is ignored.
            if (slider.getName().equals("scaler")) {
                int wert = slider.getValue();
                setScale(wert);
            }
        }
    }

    public void setScale(int scale) {
        presentationUtil.scale = scale;

        // Sizes are recomputed from the unscaled minSize each time, and revalidate lets the parent
        // lay the panel out again.
        setPreferredSize(addDimension(minSize, 20, presentationUtil.heightOfPlayerPanel + 100,
                presentationUtil.scale));
        _c.setPreferredSize(addDimension(minSize, 20, +75, presentationUtil.scale));
        _c.repaint();
        revalidate();
    }

    public void actionPerformed(ActionEvent e) {
        if (e == null || e.getActionCommand() == null) {
            // nothing to do without an event or command
        } else if (e.getActionCommand().equals(IMAGES_ACTIV)) {
            // The class must match exactly. A subclass of JCheckBoxMenuItem or JCheckBox is
            // ignored.
            if (e.getSource().getClass().equals(JCheckBoxMenuItem.class)) {
                JCheckBoxMenuItem jmi = (JCheckBoxMenuItem) e.getSource();
                setShowImage(jmi.isSelected());
            }

            if (e.getSource().getClass().equals(JCheckBox.class)) {
                JCheckBox jmi = (JCheckBox) e.getSource();
                setShowImage(jmi.isSelected());
            }
        } else if (e.getActionCommand().equals(COORDINATS_ACTIV)) {
            if (e.getSource().getClass().equals(JCheckBoxMenuItem.class)) {
                JCheckBoxMenuItem jmi = (JCheckBoxMenuItem) e.getSource();
                setShowKoordinaten(jmi.isSelected());
            }

            if (e.getSource().getClass().equals(JCheckBox.class)) {
                JCheckBox jmi = (JCheckBox) e.getSource();
                setShowKoordinaten(jmi.isSelected());
            }
        }
    }

    /**
     * Informs this view that a building has been constructed at a node.
     * 
     * @param node
     *            the node under construction
     * @param playerId
     *            the constructor
     * @param buildingType
     */
    private void notifyBuildEvent(Node node, PlayerId playerId, String buildingType) {
        if (logger.isDebugEnabled()) {
            logger.debug(BoardPresentation.class.getName() + ": new Building at "
                    + NodePresentation.getId(node));
        }
        Presentation buildingPresentation = null;

        Point center = presentationUtil.gibKoordinatenVonFeld(node);
        // buildEventPerformed passes only "settlement" or "city", so buildingPresentation is set
        // whenever this method is reached from there.
        if ("settlement".equals(buildingType)) {
            buildingPresentation = new SettlementPresentation(center, playerId, presentationUtil,
                    false);
        } else if ("city".equals(buildingType)) {
            buildingPresentation = new SettlementPresentation(center, playerId, presentationUtil,
                    true);
        }

        Iterator<NodePresentation> i = _nodesPresentation.iterator();
        while (i.hasNext()) {
            NodePresentation fd = i.next();

            // Nodes are matched by coordinates, not identity, and only the first matching
            // presentation gets the building.
            if ((fd.getNode().getX() == node.getX()) && (fd.getNode().getY() == node.getY())) {
                // Platz dieses Feldes besetzen
                fd.setConstruction(buildingPresentation);

                if (logger.isDebugEnabled()) {
                    logger.debug(BoardPresentation.class.getName() + ": building displayed: "
                            + buildingPresentation);
                }

                break;
            }
        }

        updateGraphics(buildingPresentation);
    }

    /**
     * Updates the visual representation of this view.
     * 
     * @param presentation
     *            the modified Presentation.
     */
    protected void updateGraphics(Presentation presentation) {
        _c.repaint();
    }

    /**
     * Informs this view that a road has been constructed at a connection.
     * 
     * @param connection
     *            the connection under construction
     * @param playerId
     *            the constructor
     * @param building
     *            the built.
     */
    public void announceConstruction(Connection connection, PlayerId playerId, Road building) {
        RoadPresentation roadPresentation = new RoadPresentation(connection, playerId,
                presentationUtil);

        announceConstruction(roadPresentation);
    }

    /**
     * Informs this view that a road has been constructed at a connection
     * which belongs to a PlayerId.
     * 
     * @param road the new road with id of the player.
     * 
     */
    public void announceConstruction(RoadPresentation road) {
        _builtConnections.add(road);

        updateGraphics(road);
    }

    /**
     * Creates an (unique) ID from a given connection.
     * 
     * @param c
     *            the connection.
     * @return unique ID of the connection.
     */
    public static String getId(Connection c) {
        // The node order matters. A connection from (1,2) to (3,4) gives "[1,2:3,4]", the same
        // connection reversed gives "[3,4:1,2]".
        return "[" + c.getN1x() + "," + c.getN1y() + ":" + c.getN2x() + "," + c.getN2y()
                + "]";
    }

    public void selectHextile(Hextile h) {
        _c.setSelection(h);
    }

    public void deselectHextile(Hextile h) {
        _c.deselectSelection(h);
    }

    public void showDiceResult(int erg) {
        Runnable process = new Runnable() {

            public void run() {
                Vector<Hextile> highlighted = new Vector<Hextile>();

                Iterator<Hextile> hextiles = _hextilesVector.iterator();
                while (hextiles.hasNext()) {
                    Hextile w = hextiles.next();

                    // The robber's tile is never highlighted, even when its value equals the roll.
                    // The identity check works because placeRobber stores the instance held in
                    // _hextilesVector.
                    if ((w.getValue() == erg) && (w != robberHextile)) {
                        selectHextile(w);
                        highlighted.add(w);
                    }
                }

                try {
                    // An interrupt only ends the wait early. The highlighted tiles are still
                    // deselected.
                    Thread.sleep(1000);
                } catch (java.lang.InterruptedException exe) {
                }

                // Only tiles selected by this call are deselected, so earlier selections are left
                // alone.
                hextiles = highlighted.iterator();
                while (hextiles.hasNext()) {
                    deselectHextile(hextiles.next());
                }
            }
        };

        // run() is called directly, so the caller blocks for about one second while the tiles stay
        // highlighted.
        process.run();
    }

    public void placeRobber(Hextile hex) {
        Hextile foundHextile = null;
        Iterator<Hextile> hextiles = _hextilesVector.iterator();

        while (hextiles.hasNext()) {
            Hextile tempHextile = hextiles.next();

            // Tiles are matched by coordinates so that robberHextile is the board's own instance.
            // With no match, null is passed and the robber is removed.
            if ((tempHextile.getX() == hex.getX()) && (tempHextile.getY() == hex.getY())) {
                foundHextile = tempHextile;

                break;
            }
        }

        setRobber(foundHextile);
    }

    /**
     * Set the robber on this hextile.
     * 
     * @param hextile hextile with robber, or null if no robber should be visible
     */
    public void setRobber(Hextile hextile) {
        // Setting the same hextile again does nothing, so the canvas is not asked to remove and
        // re-add the robber.
        if (robberHextile != hextile) {
            // Remove robber graphics from previous location.
            if (robberHextile != null) {
                _c.removeRobber(robberHextile);
            }

            robberHextile = hextile;

            if (robberHextile != null) {
                _c.setRobber(hextile);
            }
        }
    }

    public Vector<Hextile> getHextiles() {
        return _hextilesVector;
    }

    public HextilesCanvas getHextilesCanvas() {
        return _c;
    }

    public ColorsCanvas getColorsCanvas() {
        return _cc;
    }

    public void setColorsCanvas(de.elririo.agent.settler.roles.board.gui1.ColorsCanvas canvas) {
        remove(_cc);
        _cc = canvas;
        // Without a constraint, BorderLayout puts the new canvas in CENTER, not in the SOUTH slot
        // the old one held.
        add(canvas);
    }

    /**
     * Receive an IsLocatedAt representing a building on the board. This will
     * announce construction to the gui.
     * 
     * @param isLocatedAt
     */
    public void buildEventPerformed(IsLocatedAt isLocatedAt) {
        String locationType = isLocatedAt.getLocation().getFrame();
        String buildingType = isLocatedAt.getBuilding().getFrame();

        // The player is reported to the colour panel for every event, even one whose location or
        // building type is ignored below.
        _cc.meldeNeuenSpieler(isLocatedAt.getPlayer());

        // The frame strings decide the casts. A node location is cast to Node only here, and a
        // connection only together with a road.
        if ("node".equals(locationType)) {
            if ("settlement".equals(buildingType) || "city".equals(buildingType)) {
                notifyBuildEvent((Node) isLocatedAt.getLocation(), isLocatedAt.getPlayer(),
                        buildingType);
            }
        } else if ("connection".equals(locationType) && "road".equals(buildingType)) {
            announceConstruction((Connection) isLocatedAt.getLocation(), isLocatedAt.getPlayer(),
                    (Road) isLocatedAt.getBuilding());
        }
    }

    /**
     * Helper to build the current view from a dynamic structure.
     * 
     * @param dynamicStructure
     */
    public void updateDynamicStructure(DynamicStructure dynamicStructure) {
        Iterator<?> it = dynamicStructure.getAllOccupiedLocationsAsIterator();

        while (it.hasNext()) {
            IsLocatedAt loc = (IsLocatedAt) it
                    .next();
            buildEventPerformed(loc);
        }
    }

    /**
     * Convenient method which simply calls the buildEventPerformed method.
     */
    public void updateILA(IsLocatedAt ila) {
        buildEventPerformed(ila);
    }

    /**
     * 
     * @param pl
     */
    public void updatePlayerList(PlayerList pl) {
        // add information to each Node that is occupied
        for (NodePresentation node : _nodesPresentation) {
            Presentation pres = node.getConstruction();
            if (pres != null) {
                if (pres instanceof SettlementPresentation) {
                    SettlementPresentation spres = (SettlementPresentation) pres;
                    PlayerId idPlayer = spres.getPlayerId();
                    //Check if the player is still in the game. Make it transparent if not
                    int color = idPlayer.getColor();
                    boolean bFound = false;
                    // A player counts as present only if a PlayerMapping holds a PlayerId equal by
                    // equals() to the building's owner.
                    Iterator<?> it = pl.getAllPlayerMappingAsIterator();
                    PlayerMapping cmp;
                    while (it.hasNext()) {
                        cmp = (PlayerMapping) it.next();
                        if (cmp.getPlayer().equals(idPlayer)) {
                            bFound = true;
                            break;
                        }
                    }
                    if (bFound) {
                        // With hasalpha false, Color ignores the top byte, so a player still
                        // listed is always drawn fully opaque.
                        spres.setFillColor(new Color(color, false));
                    } else {
                        // semi-transparent color
                        color = 0x3F000000 | (color & 0xFFFFFF);
                        spres.setFillColor(new Color(color, true));
                    }
                }
            }
        }
        // add information to each road
        for (RoadPresentation road : _builtConnections) {
            PlayerId idPlayer = road.getPlayerId();
            //Check if the player is still in the game. Make it transparent if not
            int color = idPlayer.getColor();
            boolean bFound = false;
            Iterator<?> it = pl.getAllPlayerMappingAsIterator();
            PlayerMapping cmp;
            while (it.hasNext()) {
                cmp = (PlayerMapping) it.next();
                if (cmp.getPlayer().equals(idPlayer)) {
                    bFound = true;
                    break;
                }
            }
            if (bFound) {
                road.setFillColor(new Color(color, false));
            } else {
                // semi-transparent color
                color = 0x3F000000 | (color & 0xFFFFFF);
                road.setFillColor(new Color(color, true));
            }
        }

        _c.repaint();
    }

    /**
     * Update the player list and rename all in the color presentation.
     * 
     * @param pl new player list
     * @param oldPid player id which should be replaced
     * @param newPid playerid of the replacement ai
     */
    public void updatePlayerList(PlayerList pl, PlayerId oldPid, PlayerId newPid) {
        // update nodes and roads.
        updatePlayerList(pl);
        // update player colors 
        _cc.renamePlayer(oldPid, newPid);
    }

    /** Render all items to a graphics context.
     * 
     * @param g graphics context to render into
     */
    public void draw(Graphics g) {
        // The drawing order is hextiles, then roads, then nodes, so buildings paint over roads and
        // roads over tiles.
        Iterator<Hextile> hextile = getHextiles().iterator();
        while (hextile.hasNext()) {
            Hextile hex = hextile.next(); // Next tile

            HextilePresentation hexPresentation = _hextilesPresentation.get(hex);
            // A presentation made here is not stored in the map, so it is built again on every
            // draw.
            if (null == hexPresentation) {
                // create a presentation for the hextile on the fly,
                // using the shared PresentationUtil
                hexPresentation = new HextilePresentation(hex, presentationUtil);
            }

            hexPresentation.draw(g);
        }

        // Connections.
        for (RoadPresentation roadPresentation : _builtConnections) {
            roadPresentation.draw(g);
        }

        // Nodes.
        Iterator nodeIt = _nodesPresentation.iterator();
        while (nodeIt.hasNext()) {
            NodePresentation presentation = (NodePresentation) nodeIt.next();
            presentation.draw(g);
        }

    }

    /**
     * Return a presentation of the road at a connection.
     * 
     * @param con connection of road
     * @return RoadPresentation at the connection or null
     */
    public RoadPresentation getRoadPresentation(Connection con) {
        RoadPresentation result = null;

        // The loop does not stop at a match, so if several roads match, the last one iterated is
        // returned.
        for (RoadPresentation road : _builtConnections) {
            if (BoardHelper.areConnectionsEqual(road.getConnection(), con)) {
                result = road;
            }
        }

        return result;
    }

}
