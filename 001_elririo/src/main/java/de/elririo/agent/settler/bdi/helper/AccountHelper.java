/*
 * Reads resource amounts and checks costs against a settler's Account, which is either passed in
 * or read from the "account" belief behind an IExternalAccess. Resource kinds are told apart only
 * by runtime class. The per-kind getters therefore pass a fresh Ore, Wood, Wool, Brick or Grain as
 * a type marker, and its own amount is never read. removeAResourceAsCopy returns a new Account
 * rather than editing the given one.
 */
package de.elririo.agent.settler.bdi.helper;

import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

import jadex.runtime.IExternalAccess;

import java.util.Iterator;

public class AccountHelper {

    /**
     * Sums the amounts of every entry whose class equals the class of type, and gives 0 when
     * nothing matches. Example: entries Wood 2, Ore 1 and Wood 3 with a Wood probe give 5.
     */
    public static int getTypeCount(Account account, Resource type){
        int res_count = 0;

        Iterator<Resource> it = account.getResources().getAllContentAsIterator();

        while (it.hasNext()) {
            Resource res = it.next();
            if (res.getClass().equals(type.getClass())) {
                res_count += res.getAmount();
            }
        }
        return res_count;        
    }
    
    public static int getOreCount(IExternalAccess access) {
        // The "account" belief must hold an Account, or this cast fails; the other access-based
        // methods rely on the same belief.
        Account account = (Account) access.getBeliefbase().getBelief("account").getFact();

        return getTypeCount(account, new Ore());
    }

    public static int getWoodCount(IExternalAccess access) {
        Account account = (Account) access.getBeliefbase().getBelief("account").getFact();

        return getTypeCount(account, new Wood());        
    }

    public static int getWoolCount(IExternalAccess access) {
        Account account = (Account) access.getBeliefbase().getBelief("account").getFact();

        return getTypeCount(account, new Wool());
    }

    public static int getBrickCount(IExternalAccess access) {
        Account account = (Account) access.getBeliefbase().getBelief("account").getFact();

        return getTypeCount(account, new Brick());
    }

    public static int getGrainCount(IExternalAccess access) {
        Account account = (Account) access.getBeliefbase().getBelief("account").getFact();

        return getTypeCount(account, new Grain());
    }

    public static int getResourceCount(Account account) {
        int res_count = 0;
        
        Iterator<Resource> it = account.getResources().getAllContentAsIterator();

        while (it.hasNext()) {
            Resource res = it.next();
            res_count += res.getAmount();
        }
        return res_count;
    }

    public static int getResourceCount(IExternalAccess access) {
        Account account = (Account) access.getBeliefbase().getBelief("account").getFact();

        return getResourceCount(account);
    }

    /**
     * Each entry of res must be covered by a single account entry of the same class that holds at
     * least that amount; amounts from several entries of one class are not added together. An
     * empty res gives true. Example: needing Brick 1 and Wood 1 against an account with Brick 2
     * and Wood 0 returns false at Wood.
     */
    public static boolean checkAvailableResources(Account account, Resources res) {
        Iterator it = res.getAllContentAsIterator();

        while (it.hasNext()) {
            Resource r = (Resource) it.next();
            
            boolean res_check = false;

            Iterator account_res_it = account.getResources().getAllContentAsIterator();

            while (account_res_it.hasNext()) {
                Resource account_res = (Resource) account_res_it.next();

                if (account_res.getClass().equals(r.getClass()) && account_res.getAmount() >= r.getAmount()) {
                    res_check = true;
                }
            }

            if (!res_check) {
                return false;
            }
            
        }

        return true;
    }

    public static boolean checkAvailableResources(IExternalAccess access, Resources res) {
        Account account = (Account) access.getBeliefbase().getBelief("account").getFact();
        return checkAvailableResources(account, res);
    }

    /**
     * Copies the id, buildings, cards, victory points, voucher and version into a new Account,
     * then rebuilds its resources. The first entry of the class of res shrinks by the amount of
     * res if it holds more, and is otherwise left out. Example: Ore 4 minus Ore 1 gives Ore 3,
     * while Ore 1 minus Ore 1 or Ore 2 drops the Ore entry.
     */
    public static Account removeAResourceAsCopy(Account account,Resource res){
	boolean removed=false;
	Account newAccount = new Account();
	Resources newResources = new Resources();
	newAccount.setAccountId(account.getAccountId());
	newAccount.setBuildings(account.getAllBuildings());
	newAccount.setCards(account.getAllCards());
	newAccount.setVictoryPoints(account.getVictoryPoints());
	newAccount.setVoucher(account.getVoucher());
	newAccount.setVersion(account.getVersion());
	for (Iterator it = account.getResources().getAllContentAsIterator(); it.hasNext();) {
	    Resource oldResource = (Resource) it.next();
	    // The removed flag limits the change to the first matching entry; later entries of that
	    // class are kept as they are.
	    if (oldResource.getClass().equals(res.getClass())&&!removed){
		removed=true;
		if(oldResource.getAmount()>res.getAmount()){
		    // setAmount acts on a copy, not on the entry object taken from the old account's
		    // iterator.
		    Resource reduced = (Resource) oldResource.clone();
		    reduced.setAmount(oldResource.getAmount()-res.getAmount());
		    newResources.addContent(reduced);
		}
	    }else{
		newResources.addContent(oldResource);
	    }
	    
	}
	newAccount.setResources(newResources);


	return newAccount;

    }
   
}
