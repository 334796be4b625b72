/*
 * Stateless value class whose string form is always empty.
 */
package de.elririo.agent.modeller.diagram.agent;

public class NoneValue
{

    public NoneValue ()
    {
    }

    @Override
    public String toString ()
    {
	return	"";
    }
}
