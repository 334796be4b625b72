/*
 * Editable whole-KVT text used in text mode. On an edit, the text is parsed; on success it is
 * stored in its normalized form (the KVT's toString) and handed to the KVTFigure, which rebuilds
 * from it. On a ParseException the old text stays. setKVTFigure must be called before any edit.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.figures.TextFigure;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

public class KVTTextFigure extends TextFigure {
	
	private KVTFigure kvtFigure;
	
	public KVTFigure getKVTFigure() {
		return kvtFigure;
	}

	public void setKVTFigure(KVTFigure kvtFigure) {
		this.kvtFigure = kvtFigure;
	}

	public KVTTextFigure() {
		super();
	}
	
    public KVTTextFigure(String string) {
		super(string);
	}

	public void setText(String newText) {
        if (!newText.equals(getText())) {
            willChange();
            Sl1Parser p1 = new Sl1Parser(newText);
            try {
				KVT kvt = p1.keyValueTuple();
				basicSetText(kvt.toString());
				kvtFigure.notifyKVTChanged(kvt);
			} catch (ParseException e) {
				e.printStackTrace();
			}
            changed();
        }
    }
}
