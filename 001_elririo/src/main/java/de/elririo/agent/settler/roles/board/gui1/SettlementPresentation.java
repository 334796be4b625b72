/*
 * Paints a player's settlement or city as a filled, black-outlined polygon around a node's
 * unscaled center. calculatePolygon takes the shape's pixel offsets from PresentationUtil, scales
 * and shifts the center with scalePoint, and adds the offsets to it. draw repeats this each time,
 * so changes to the shared PresentationUtil apply on the next paint.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.PlayerId;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A {@link SettlementPresentation} is the graphical representation of a settlement or city on a node.
 */
public class SettlementPresentation implements Presentation, Serializable {

	private static final long serialVersionUID = 750496899044774460L;

	private PlayerId _idPlayer;
	private Color _color;
	private Point _center;
	private int[] _xCoords; 
	private int[] _yCoords;
	
	private int[] xOffsets;
	private int[] yOffsets;
	
	private Polygon _polygon;

	private PresentationUtil _presentationUtil;

	private boolean _isCity;
	
	/**
	 * The polygon is built before the player is stored, since it depends only on center, util and
	 * isCity; a null player gives black.
	 */
	public SettlementPresentation(Point center, PlayerId playerId, PresentationUtil darstellungUtil, boolean isCity){
		_center = center;
		_presentationUtil = darstellungUtil;
		_isCity = isCity;
		calculatePolygon(_isCity);

		_idPlayer = playerId;
		_color = (playerId != null)? new Color(playerId.getColor()) : Color.BLACK;
	}	
	
	public PlayerId getPlayerId() {
		return _idPlayer;
	}
	
	public void setPlayerId(PlayerId playerId){
		_idPlayer = playerId;
	}
	
	public Color getFillColor() {
		return _color;
	}

	public void setFillColor(Color color) {
		_color = color;
	}
	
	protected Polygon getPolygon(){
		return _polygon;
	}
	

	public void draw(Graphics g){
		Color c = g.getColor();	
		calculatePolygon(_isCity);
		g.setColor(_color);
		g.fillPolygon(getPolygon());
		g.setColor(getBorderColor());
		g.drawPolygon(getPolygon());
		g.setColor(c);
	}

	public Rectangle getBounds() {
		return _polygon.getBounds();
	}
	
	/**
	 * With the defaults settlementWidth 3, settlementHeight 3 and scale 5, a settlement uses x 0,
	 * 8, 8, -8, -8 and y -11, -3, 8, 8, -3, a five-cornered house with its peak up. A city uses
	 * seven corners spanning -16 to 16 on both axes.
	 */
	private void calculatePolygon(boolean isCity){
		if(isCity){
			xOffsets = _presentationUtil.getCityXs();
			yOffsets = _presentationUtil.getCityYs();
		} else {
			xOffsets = _presentationUtil.getSettlementXs();
			yOffsets = _presentationUtil.getSettlementYs();
		}
		
		_xCoords = new int[xOffsets.length];
		_yCoords = new int[yOffsets.length];
		Point center = _presentationUtil.scalePoint(_center);
		
		for(int i = 0; i < xOffsets.length; i++){
			Point link = new Point(center.x + xOffsets[i], center.y + yOffsets[i]);
			_xCoords[i] = link.x;
			_yCoords[i] = link.y;
		}
		_polygon = new Polygon(_xCoords,_yCoords,_xCoords.length);
	}
	
	protected Color getBorderColor(){
		return Color.black;
	}

}
