package net.cybero.rmt.slfigures;

/**
 * Interface for Figures that can be retracted.
 */
public interface RetractableFigure {
	
	/**
	 * Toggle the retraction state of the figure, i.e. if the figure was retracted, 
	 * it becomes non-retracted, and vice versa.
	 */
	public void toggleRetraction();

}
