/*
 * Steps integer beliefs of an agent up or down by one, looked up by belief name, and writes back a
 * value that is never below zero.
 */
package de.elririo.agent.settler.bdi.helper;

import jadex.runtime.IExternalAccess;

public class BeliefbaseHelper {

    IExternalAccess externalAccess;

    public BeliefbaseHelper(IExternalAccess externalAccess) {
        this.externalAccess = externalAccess;
    }

    public synchronized void increaseValue(String beliefName){
        int value = (Integer) externalAccess.getBeliefbase().getBelief(beliefName).getFact();
        value++;
        externalAccess.getBeliefbase().getBelief(beliefName).setFact(Math.max(0, value));


    }
    /**
     * Clamping keeps the value at 0 when decreasing from 0: the 0 becomes -1, and 0 is stored.
     */
    public synchronized void decreaseValue(String beliefName){
        int value = (Integer) externalAccess.getBeliefbase().getBelief(beliefName).getFact();
        value--;
        externalAccess.getBeliefbase().getBelief(beliefName).setFact(Math.max(0, value));

    }
}
