/* Stand-in for the host's diagram plug-in: only the members this project calls. */
package de.elririo.diagram;

import CH.ifa.draw.figures.LineConnection;

/**
 * A message arrow between two activation boxes.
 */
public class MessageConnection extends LineConnection {
}
