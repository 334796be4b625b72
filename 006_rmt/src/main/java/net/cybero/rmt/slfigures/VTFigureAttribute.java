/*
 * Holds one value that can be offered for a VTFigure element: either a single object or a
 * collection of further VTFigureAttributes offered as a group.
 */
package net.cybero.rmt.slfigures;

import de.elririo.agent.repr.common.VTSequence;

import java.util.Collection;

/**
 * {@link SLFigureAttribute} for {@link VTFigure}s.
 */
public class VTFigureAttribute implements SLFigureAttribute {

	private Object _value;
	
	public VTFigureAttribute(Object value) {
		this._value = value;
	}
	
	@Override
	public String getPreviewText() {
		// A collection that is not a VTSequence is previewed as its first member's value followed
		// by ", ...", so its members must be VTFigureAttributes.
		if (_value instanceof Collection && !(_value instanceof VTSequence)) {
			return ((Collection) _value).stream().findFirst()
					.map(fa -> ((VTFigureAttribute) fa).getValue().toString()).get() + ", ...";
		} else {
			return _value.toString();
		}
	}

	@Override
	public Object getValue() {
		return _value;
	}

}
