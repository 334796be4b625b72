/*
 * Marker interface with no members that implementers must provide.
 */
package net.cybero.rmt;

public interface GraphConstructFigure {
}
