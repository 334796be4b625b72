package net.cybero.rmt;

/**
 * 
 * interface can display a connection at a specific port
 *
 */
public interface PortConnectable {
	
	/**
	 * returns a connection point at the port with the identifier
	 * @param portIdentifier
	 * @return
	 */
	public PortConnector connectorAt(String portIdentifier);
}
