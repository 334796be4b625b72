/*
 * Pairs a key with the default value offered in the add-attribute menu; the value can be a set of
 * such pairs when there are several subclasses to choose from.
 */
package net.cybero.rmt.slfigures;

import de.elririo.agent.repr.common.VTSequence;

import java.util.Collection;

public class KVTFigureAttribute implements SLFigureAttribute {
	private String _key;
    private Object _value;

    public KVTFigureAttribute(String key, Object value) {
            _key = key;
            _value = value;
    }

	/**
	 * A plain value previews as "key: value", while a collection shows only "key:" as its submenu
	 * title.
	 */
	@Override
	public String getPreviewText() {
		if(_value instanceof VTSequence) {
			return _key + ": (sequence)";
		} else if(_value instanceof Collection) {
			return _key + ":";
		} else {
			return _key + ": " + _value.toString();
		}
	}

	public String getKey() {
		return _key;
	}

	@Override
	public Object getValue() {
		return _value;
	}

}
