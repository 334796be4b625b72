/*
 * Gives a line connection an ontology Relation and stores it with the line's data. write appends
 * the relation's string form after the superclass data, and read parses that string back with
 * Sl1Parser, so the two must keep the same order.
 */
package net.cybero.rmt;

import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.io.IOException;

import net.cybero.rmt.ontology.Relation;

import org.apache.log4j.Logger;

public class AbstractRelationConnection extends LineConnection implements RelationConnection {

    public static Logger logger = Logger.getLogger(AbstractRelationConnection.class);

    /**
     * Null after the no-argument constructor until read parses it; write dereferences it.
     */
    private Relation relation;

	private static final long serialVersionUID = 882692641314714177L;

	public AbstractRelationConnection() {
    }

    public AbstractRelationConnection(Relation r) {
        this.relation = r;
    }

    @Override
    public Relation getRelation() {
        return relation;
    }

    @Override
    public void write(StorableOutput dw) {
        super.write(dw);
        dw.writeString(getRelation().toString());
    }

    @Override
    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        String typeString = dr.readString();
        try {
            // A ParseException is only printed, and the relation keeps its previous value.
            this.relation = (Relation) new Sl1Parser(typeString).keyValueTuple();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
