package net.cybero.rmt;

/**
 * 
 * marker interface that marks all figures that can hold ports
 * 
 *
 */
public interface PortHolder {
}
