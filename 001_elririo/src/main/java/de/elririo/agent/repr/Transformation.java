/*
 * Holds one immutable pair of encoding names that a Transformer can convert between; toString
 * prints it as the source, " -> ", then the destination.
 */
package de.elririo.agent.repr;

/**
 * One direction a {@link Transformer} can convert in: from a source to a destination encoding.
 */
public class Transformation {

	private final String sourceEncoding;
	private final String destEncoding;

	public Transformation(String sourceEncoding, String destEncoding) {
		this.sourceEncoding = sourceEncoding;
		this.destEncoding = destEncoding;
	}

	public String getSourceEncoding() {
		return sourceEncoding;
	}

	public String getDestEncoding() {
		return destEncoding;
	}

	public String toString() {
		return sourceEncoding + " -> " + destEncoding;
	}
}
