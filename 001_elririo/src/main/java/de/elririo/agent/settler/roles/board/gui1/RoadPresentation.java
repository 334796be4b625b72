/*
 * Builds and paints the four-cornered polygon for a road between two board nodes. The constructor
 * stores the midpoint of the nodes' unscaled positions from PresentationUtil.getCoordinates, along
 * with the raw node coordinates. calculatePolygon uses those coordinates to pick one of three
 * pixel offset sets: vertical, rising to the right or falling to the right. draw recomputes the
 * polygon each time, so later changes to the shared PresentationUtil show on the next paint.
 * equals and hashCode ignore the road's direction.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.PlayerId;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A {@link RoadPresentation} is the graphical representation of a {@link Connection}.
 */
public class RoadPresentation implements Presentation, Serializable
{
    private static final long serialVersionUID = -141337988521530381L;

    /**
     * Road thickness in pixels, added after scaling, so it does not grow with
     * PresentationUtil.scale.
     */
    private static int strassenBreite = 4;

    private PlayerId _idPlayer;
    private Color _color;
    private Polygon _polygon;
    private Connection _connection;
    private Point _mitte;

    private int[] _xCoords;
    private int[] _yCoords;
    private int[] xOffsets;
    private int[] yOffsets;
    private int _x1;
    private int _y1;
    private int _x2;
    private int _y2;

    private PresentationUtil presentationUtility;

    public RoadPresentation(Connection connection, PlayerId idPlayer,
            PresentationUtil presentationUtil)
    {
        // The midpoint computed below stays in unscaled board units; calculatePolygon scales and
        // shifts it later.
        presentationUtility = presentationUtil;
        // Diese Strasse geht von Wabe1 nach Wabe2 (laut connection)
        _mitte = calculateCenter(presentationUtil.getCoordinates(
                connection.getN1x(), connection.getN1y()), presentationUtil
                .getCoordinates(connection.getN2x(), connection.getN2y()));
                // unskaliert und unverschoben
        _x1 = connection.getN1x();
        _y1 = connection.getN1y();
        _x2 = connection.getN2x();
        _y2 = connection.getN2y();

        calculatePolygon();
        _idPlayer = idPlayer;
        // A null player yields a black road.
        _color = (idPlayer != null) ? new Color(idPlayer.getColor()) : Color.BLACK;
        _connection = connection;
    }

    public Connection getConnection()
    {
        return _connection;
    }

    private int[] getX(int x1, int y1, int x2, int y2)
    {
        return getArray(x1, y1, x2, y2, getVerticalX(), getRightX(), getLeftX());
    }

    private int[] getY(int x1, int y1, int x2, int y2)
    {
        return getArray(x1, y1, x2, y2, getVerticalY(), getRightY(), getLeftY());
    }

    /**
     * Equal y values mean equal screen x, since getCoordinates maps a node's y to screen x, so the
     * road is vertical. Otherwise the road leans right when x1 and the smaller y share parity.
     * Example: x1=2, y1=2, y2=3 compares 2 and 2, both even, so right; x1=2, y1=3, y2=4 compares 2
     * and 3, so left.
     */
    private int[] getArray(int x1, int y1, int x2, int y2, int[] vertical,
            int[] right, int[] left)
    {
        boolean isVertical = y1 == y2;

        if (isVertical)
        {
            return vertical;
        }

        int kleinererYWert = y1 < y2 ? y1 : y2;
        boolean xWertGerade = x1 % 2 == 0;
        boolean kleinererYWertGerade = kleinererYWert % 2 == 0;
        boolean istNachRechts = (xWertGerade && kleinererYWertGerade) ||
                                (!xWertGerade && !kleinererYWertGerade);

        if (istNachRechts)
        {
            return right;
        }

        return left;
    }

    /**
     * Integer average, truncated: x values 7 and 14 give 10.
     */
    private static Point calculateCenter(Point von, Point nach)
    {
        int x = (nach.x + von.x) / 2;
        int y = (nach.y + von.y) / 2;
        Point result = new Point(x, y);
        return result;
    }

    public PlayerId getPlayerId()
    {
        return _idPlayer;
    }

    /**
     * The fill color chosen in the constructor stays until setFillColor is called.
     */
    public void setPlayerId(PlayerId idPlayer)
    {
        _idPlayer = idPlayer;
    }

    public Color getFillColor()
    {
        return _color;
    }

    public void setFillColor(Color color)
    {
        _color = color;
    }

    /**
     * With strassenBreite 4 and the defaults hextileHeight 4 and scale 5, the vertical road is x
     * -2, 2, 2, -2 by y 20, 20, -20, -20 (from getVerticalY), so 4 pixels wide and 40 tall.
     */
    public int[] getVerticalX()
    {
        int[] x = new int[4];
        x[0] = -(strassenBreite / 2);
        x[1] = (strassenBreite / 2);
        x[2] = +(strassenBreite / 2);
        x[3] = -(strassenBreite / 2);
        return x;
    }

    public int[] getVerticalY()
    {
        int[] y = new int[4];
        y[0] = presentationUtility.hextileHeight * presentationUtility.scale;
        y[1] = presentationUtility.hextileHeight * presentationUtility.scale;
        y[2] = -presentationUtility.hextileHeight * presentationUtility.scale;
        y[3] = -presentationUtility.hextileHeight * presentationUtility.scale;
        return y;
    }

    /**
     * Half the scaled tile width is taken after multiplying, 7*5/2 = 17, so x is -21, -13, 21, 13.
     * With getRightY's 10, 10, -10, -10 the shape runs from lower left to upper right, because
     * screen y grows downward.
     */
    public int[] getRightX()
    {
        int[] x = new int[4];
        x[0] = -(presentationUtility.hextileWidth * presentationUtility.scale / 2 + strassenBreite);
        x[1] = -(presentationUtility.hextileWidth * presentationUtility.scale / 2 -
                strassenBreite);
        x[2] = (presentationUtility.hextileWidth * presentationUtility.scale / 2 +
                strassenBreite);
        x[3] = (presentationUtility.hextileWidth * presentationUtility.scale / 2 -
                strassenBreite);
        return x;
    }

    public int[] getRightY()
    {
        int[] y = new int[4];
        y[0] = presentationUtility.hextileHeight / 2 * presentationUtility.scale;
        y[1] = presentationUtility.hextileHeight / 2 * presentationUtility.scale;
        y[2] = -(presentationUtility.hextileHeight / 2) * presentationUtility.scale;
        y[3] = -(presentationUtility.hextileHeight / 2) * presentationUtility.scale;
        return y;
    }

    /**
     * Here the first two x values use 7*5/2 = 17 (13, 21) and the last two use 7/2*5 = 15 (-11,
     * -19). With getLeftY the shape runs from upper left to lower right.
     */
    public int[] getLeftX()
    {
        int[] x = new int[4];
        x[0] = (presentationUtility.hextileWidth * presentationUtility.scale / 2 -
                strassenBreite);
        x[1] = (presentationUtility.hextileWidth * presentationUtility.scale / 2 +
                strassenBreite);
        x[2] = -((presentationUtility.hextileWidth / 2) * presentationUtility.scale -
                strassenBreite);
        x[3] = -((presentationUtility.hextileWidth / 2) * presentationUtility.scale +
                strassenBreite);
        return x;
    }

    public int[] getLeftY()
    {
        int[] y = new int[4];
        y[0] = presentationUtility.hextileHeight / 2 * presentationUtility.scale;
        y[1] = presentationUtility.hextileHeight / 2 * presentationUtility.scale;
        y[2] = -(presentationUtility.hextileHeight / 2) * presentationUtility.scale;
        y[3] = -(presentationUtility.hextileHeight / 2) * presentationUtility.scale;
        return y;
    }

    /**
     * Offsets are already in pixels, so only the midpoint goes through scalePoint. getX and getY
     * reach the same getArray branch, so both arrays have four entries.
     */
    private void calculatePolygon()
    {
        xOffsets = getX(_x1, _y1, _x2, _y2);
        yOffsets = getY(_x1, _y1, _x2, _y2);
        _xCoords = new int[xOffsets.length];
        _yCoords = new int[yOffsets.length];
        Point mitte = presentationUtility.scalePoint(_mitte);

        for (int i = 0; i < xOffsets.length; ++i)
        {
            Point punkt = new Point(mitte.x + xOffsets[i], mitte.y + yOffsets[i]);
            _xCoords[i] = punkt.x;
            _yCoords[i] = punkt.y;
        }
        _polygon = new Polygon(_xCoords, _yCoords, _xCoords.length);
    }

    protected Polygon getPolygon()
    {
        return _polygon;
    }

    /**
     * Fills in the road color and outlines in getBoarderColor, then restores the caller's Graphics
     * color.
     */
    public void draw(Graphics g)
    {
        Color c = g.getColor();
        calculatePolygon();
        g.setColor(_color);
        g.fillPolygon(getPolygon());
        g.setColor(getBoarderColor());
        g.drawPolygon(getPolygon());
        g.setColor(c);
    }

    /**
     * Reflects the polygon from the constructor or the latest draw.
     */
    public Rectangle getBounds()
    {
        return _polygon.getBounds();
    }

    protected Color getBoarderColor()
    {
        return Color.black;
    }

    /**
     * The x pair and the y pair are each compared as unordered pairs, separately, so a road given
     * from N2 to N1 equals one given from N1 to N2. Player and color are ignored.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof RoadPresentation)
        {
            RoadPresentation o = (RoadPresentation) obj;
            result = ((this.get_x1() == o.get_x1() &&
                          this.get_x2() == o.get_x2()) || (this.get_x1() == o.get_x2() &&
                                                              this.get_x2() == o.get_x1())) &&
                     ((this.get_y1() == o.get_y1() &&
                              this.get_y2() == o.get_y2()) || (this.get_y1() == o.get_y2() &&
                                                                  this.get_y2() == o.get_y1()));
        }
        return result;
    }

    public int get_x1()
    {
        return _x1;
    }

    public int get_y1()
    {
        return _y1;
    }

    public int get_x2()
    {
        return _x2;
    }

    public int get_y2()
    {
        return _y2;
    }

    /**
     * Sorting each pair first makes both directions hash alike, as equals requires. Example: x 3,
     * 2 and y 5, 4 become 2, 3, 4, 5 and give 2 + 300 + 40000 + 500000 = 540302.
     */
    @Override
    public int hashCode()
    {
        int x1, x2, y1, y2 = 0;
        if (this.get_x1() < this.get_x2())
        {
            x1 = this.get_x1();
            x2 = this.get_x2();
        }
        else
        {
            x1 = this.get_x2();
            x2 = this.get_x1();
        }
        if (this.get_y1() < this.get_y2())
        {
            y1 = this.get_y1();
            y2 = this.get_y2();
        }
        else
        {
            y1 = this.get_y2();
            y2 = this.get_y1();
        }
        return x1 + 100 * x2 + 10000 * y1 + 100000 * y2;
    }
}
