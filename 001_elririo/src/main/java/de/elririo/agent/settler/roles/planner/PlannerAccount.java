/*
 * Mirrors an ontology Account in plain arrays so that build decisions are simple index checks.
 * Resource counts sit at ore 0, grain 1, wool 2, wood 3, brick 4, and card counts in a second
 * array. updateAccount refreshes these arrays and the two flags from an Account and logs the
 * result. isBuildPossible then tests the stored counts, so its answer reflects only the latest
 * update.
 */
package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Building;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.InventionCard;
import de.elririo.agent.settler.ontology.KnightCard;
import de.elririo.agent.settler.ontology.LargestArmyCard;
import de.elririo.agent.settler.ontology.LongestRoadCard;
import de.elririo.agent.settler.ontology.MonopolyCard;
import de.elririo.agent.settler.ontology.PointCard;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.RoadBuildCard;
import de.elririo.agent.settler.ontology.Settlement;

import java.util.Iterator;

/**Class for account hold by planner.*/
public class PlannerAccount {
	/**Victory points.*/
	private int victoryPoints = 0;

	
	/**Flag for largest army.*/
	private boolean largestArmy;
	/**Flag for longest road.*/
	private boolean longestRoad;
	/**Account object.*/
	private Account account;
	/**Array with resource amounts: ore, grain, wool, wood, brick.*/
	private int[] accountResources;
	/**Array with account cards.*/
	private int[] accountCards;
	
	public PlannerAccount(){
		// All counts start at zero, so isBuildPossible returns false until updateAccount has
		// supplied resources.
		int[] tempAcc = {0, 0, 0, 0, 0};
		this.accountResources = tempAcc;
		int[] tempAcountCard = {0, 0, 0, 0, 0};
		this.accountCards = tempAcountCard;
		this.longestRoad = false;
		this.largestArmy = false;
	}

	/**
	 * A settlement needs at least one brick, wood, wool and grain, a road one brick and one wood,
	 * and a city three ore and two grain; any other building gives false. Example: ore 3 and grain
	 * 2 allow a city, ore 2 does not.
	 */
	public boolean isBuildPossible(Building building){
		boolean bool = false;
		
		if(building instanceof Settlement){
			if(this.accountResources[4]>0 && this.accountResources[3]>0 && this.accountResources[2]>0 && this.accountResources[1]>0){
				bool = true;
			}else{
				bool = false;
			}
		}
		if(building instanceof Road){
			if(this.accountResources[4]>0 && this.accountResources[3]>0){
				bool = true;
			}else{
				bool = false;
			}
		}
		if(building instanceof City){
			if(this.accountResources[0]>2 && this.accountResources[1]>1){
				bool = true;
			}else{
				bool = false;
			}
		}
		return bool;
	}
	
	/**
	 * Actualizes the account.
	 * @param acc account object
	 */
	public void updateAccount(Account acc){
		this.account = acc;
		// A reported 0 leaves the previously stored victory points in place.
		if (acc.getVictoryPoints()!=0){
			this.victoryPoints = Integer.valueOf(acc.getVictoryPoints());
		}
		Resources res = acc.getResources();
		// With null resources the previous amounts are kept rather than reset.
		if(res!=null){
			this.accountResources[3] = Integer.valueOf(ResourcesHelper.getWoodAmount(res));
			this.accountResources[4] = Integer.valueOf(ResourcesHelper.getBrickAmount(res));
			this.accountResources[2] = Integer.valueOf(ResourcesHelper.getWoolAmount(res));
			this.accountResources[1] = Integer.valueOf(ResourcesHelper.getGrainAmount(res));
			this.accountResources[0] = Integer.valueOf(ResourcesHelper.getOreAmount(res));
		}
		
		int amountInventionCard = 0;
		int amountKnightCard = 0;
		int amountPointCard = 0;
		int amountRoadBuildCard = 0;
		int amountMonopolyCard =0;
		
		// Card counts are rebuilt from scratch each call, while the longest road and largest army
		// flags are only ever set to true here and never cleared.
		Iterator<Object> it = acc.getAllCards().iterator();
		
		while(it.hasNext()){
			Object card = (Object) it.next();
			
			if(card instanceof KnightCard){
				amountKnightCard++;
			}else if(card instanceof InventionCard){
				amountInventionCard++;
			}else if(card instanceof MonopolyCard){
				amountMonopolyCard++;
			}else if(card instanceof PointCard){
				amountPointCard++;
			}else if(card instanceof RoadBuildCard){
				amountRoadBuildCard++;	
			}else if(card instanceof LongestRoadCard){
				this.longestRoad = true;			
			}else if(card instanceof LargestArmyCard){
				this.largestArmy = true;				
			}				
			
		}
		// Card slots are knight 0, invention 1, monopoly 2, point 3, road build 4.
		accountCards[0] = amountKnightCard;
		accountCards[1] = amountInventionCard;
		accountCards[2] = amountMonopolyCard;
		accountCards[3] = amountPointCard;
		accountCards[4] = amountRoadBuildCard;	
		
		PlannerInfoWindow.out.println("ACCOUNT ACTUALIZED");
		this.printAccount();
		PlannerInfoWindow.out.println("----------------------------------------------------------------");

	}
 
	/**
	 * Prints the current account status.
	 */
	public void printAccount(){
		PlannerInfoWindow.out.print("current account-state: ");
		PlannerInfoWindow.out.print("ore: "+this.accountResources[0]);
		PlannerInfoWindow.out.print(", grain: "+this.accountResources[1]);
		PlannerInfoWindow.out.print(", wool: "+this.accountResources[2]);
		PlannerInfoWindow.out.print(", wood: "+this.accountResources[3]);
		PlannerInfoWindow.out.println(", brick: "+this.accountResources[4]);
		PlannerInfoWindow.out.println("victory points:" + this.victoryPoints);	
		
		if(this.longestRoad)
			PlannerInfoWindow.out.println("planner has longest road");
		if(this.largestArmy)
			PlannerInfoWindow.out.println("planner has largest army");
	}
}
