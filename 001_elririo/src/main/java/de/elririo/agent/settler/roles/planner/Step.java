package de.elririo.agent.settler.roles.planner;

/**
 * Class Step - superclass for all other specific Step types, like BuildStep, TradeStep etc., holding
 * common Step attributes and methods.
 * 
 * @param STEP_TYPE - the information what type of step was planned in this action: for BuildStep the
 *        static string attribute "StepBuild"; for TradeStep: "StepTrade"
 * @param stepTypeInt - for BuildStep: static int attribute 1; for TradeStep static int attribute: 2
 * 
 */

public class Step {

  /**
   * Both stay unset (null and 0) until a subclass constructor sets them. ValidationComponent
   * treats type 0 as not possible.
   */
  private String STEP_TYPE = null;
  private int stepTypeInt = 0;
  private final static String STEPBUILD = "StepBuild";
  private final static String STEPTRADE = "StepTrade";

  public void setStepType (String stepType){
    this.STEP_TYPE = stepType;
  }

  public String getStepType (){
    return this.STEP_TYPE;
  }
  

  public int getStepTypeInt (){
    return this.stepTypeInt;
  }
  
  public void setStepTypeInt (int stepTypeInt){
    this.stepTypeInt = stepTypeInt;
  }

  
  
}
