/*
 * Gives a drawing figure an ontology Classifier that it stores and restores along with its drawing
 * attributes, and lets it act as a factory for copies of itself. The classifier is null after the
 * no-argument constructor until read fills it, and setId, getId and write all go through it. read
 * and write must stay mirrored: superclass data first, then the classifier as one string.
 */
package net.cybero.rmt;

import CH.ifa.draw.figures.AttributeFigure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.io.IOException;

import net.cybero.rmt.ontology.Classifier;

public abstract class AbstractNodeFigure extends AttributeFigure implements NodeFigure, NodeFigureFactory {

	private static final long serialVersionUID = -6142340894373930371L;

	/**
	 * Null after the no-argument constructor; the classifier constructor or read sets it.
	 */
	private Classifier type;

	protected AbstractNodeFigure() {
	}
	
	protected AbstractNodeFigure(Classifier n) {
		this.type = n;
	}
	
	public Classifier getClassifier() {
		return type;
	}

	private void setClassifier(Classifier classifier) {
		this.type = classifier;
	}
	
	public void setId(String id) {
		type.setId(id);
	}
	
	public String getId() {
		return type.getId();
	}
	
	public void update(Classifier cl) {
		// not imp.
	}

	@Override
	public void read(StorableInput dr) throws IOException {
		super.read(dr);
        String typestr = dr.readString();
        Sl1Parser parser = new Sl1Parser(typestr);
        try {
			// The string is parsed back as a key-value tuple and cast to Classifier; on a
			// ParseException only the stack trace is printed and the field keeps its previous
			// value.
			type = (Classifier) parser.keyValueTuple();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void write(StorableOutput dw) {
		super.write(dw);
        // Written after the superclass data, in the same order that read consumes it, so that read
        // can reparse the string with Sl1Parser.
        dw.writeString(type.toString());
	}

	@Override
	public NodeFigure createNodeFigure(Classifier c) {
		try {
			// The copy keeps this figure's attributes and gets only the new classifier; any
			// checked exception from clone is rethrown unchanged through sneakyThrow.
			AbstractNodeFigure nf = (AbstractNodeFigure) clone();
			nf.setClassifier(c);
			return nf;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Rethrows the given throwable unchanged, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as it is; the
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
	
}
