package de.elririo.agent.settler.roles.planner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * This class takes the PlannerTopologies list of all nodes as base to create a new list of PlannerNodes. These
 * nodes get assigned calculated valuations based on the parameters set in each Nodes methods and saved in
 * the nodes list.
 * 
 * @Param List<PlannerNodes> nodes - contains all calculated nodes ready for planning in the
 *        PlanProvider.
 */

public class SortedNodes {

  private List<PlannerNode> nodes = new ArrayList<PlannerNode>();
  /**
   * All five factors are weighted with one when the constructor receives null weights.
   */
  double[] weights = new double[] {1,1,1,1,1};

  // double[] weights: weights used in this scenario for evaluating the nodes found 
  // weights[0] weights the hitProbSum 
  // weights:[1] weights the akTradeVal 
  // weights[2] weights the dkTradeVal
  // weights[3] weights the infraSum 
  // weights[4] weights the depositVal 
  
  public SortedNodes(List<PlannerNode> nodesList, double[] weights) {
    
    if (weights != null)
     this.weights = weights;
    
    Iterator<PlannerNode> it = nodesList.iterator();
    while (it.hasNext()){
      PlannerNode node = it.next().clone();
      double est = node.value(this.weights);
      node.setValuation(est);
      
      // The first node is added here. The coordinate check below then finds it, so it is not added
      // twice. Later nodes at an already listed coordinate are dropped, and the first one is kept.
      if (nodes.size() ==0){
        nodes.add(node);
      }
      if( (this.findNode(nodes, node.getX(), node.getY())) == null){
              nodes.add(node);
      }
      
     
    } // end WHILE
    sortList();
  } //end constructor
  
  //------------METHODS----------------
  
  //method sortList() - sorts the nodes list from highest to lowest valuation
  public void sortList() {
    
         // The order comes entirely from PlannerNode.compareTo; this comparator only delegates.
         Collections.sort(nodes, new Comparator<PlannerNode>() {
          public int compare(PlannerNode node1, PlannerNode node2)
          {
          return node1.compareTo(node2);
          }
        });
    
  }
  
  //method findNode returns Node with given coordinates(x, y values) 
  public PlannerNode findNode(List<PlannerNode> nodes, int x, int y) {
      Iterator<PlannerNode> nodesIt = nodes.iterator();
      while(nodesIt.hasNext()) {
          PlannerNode node = nodesIt.next();
          if((node.getX() == x) && (node.getY() == y)) {
              return node;
          }
      } return null;
  }
  
  //------------GET, SET METHODS----------------
  
  public List<PlannerNode> getNodes(){
    return nodes;
  }

}
