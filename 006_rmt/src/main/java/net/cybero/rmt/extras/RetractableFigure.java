/*
 * Marks figures that can switch between a retracted and an expanded display.
 */
package net.cybero.rmt.extras;

public interface RetractableFigure {
    public void toggleRetraction();
}
