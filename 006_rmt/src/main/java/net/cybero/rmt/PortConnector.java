/*
 * Connector positioned by a locator on a port-bearing figure and tagged with that port's channel
 * id; PortNodeFigure passes null as the id for its center fallback.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.standard.LocatorConnector;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import java.io.IOException;

/**
 * a connector that connects the rectangular bounding box at a specific location with a relative coordinate.
 * 
 *
 */
public class PortConnector extends LocatorConnector implements Connector {

	private static final long serialVersionUID = -7324692082619193239L;
	private String channelId;
	
	public PortConnector() {
	}
	
	public PortConnector(PortConnectable portNodeFigure, Locator locator, String channelId) {
		super((Figure)portNodeFigure, locator);
		this.channelId = channelId;
	}
	
	public String getChannelId() {
		return channelId;
	}
	@Override
	public void write(StorableOutput out) {
		super.write(out);
		// Channel id follows the superclass fields, so read must restore them in this same order
		// to stay symmetric.
		out.writeString(channelId);
	}
	
	public void read (StorableInput in) throws IOException {
		super.read(in);
		channelId = in.readString();
	}

}
