/*
 * Draws an interaction diagram of sniffed agents and the messages between them into a drawing
 * opened through the DrawPlugin GUI. Each agent gets a labelled role descriptor in a horizontal
 * row, and each message gets task figures under its sender and receiver plus a coloured arrow
 * between them. mapAgentParentFigure holds each agent's lowest figure so that new task figures
 * chain downward, and nextTF holds the shared row height. Messages whose agents have no figure
 * attach to the "Other" column, which is always drawn first. The lock flag wraps programmatic
 * drawing changes so that the drawing listener only forwards user selections of arrows or agent
 * labels to SnifferGui.
 */
package de.elririo.agent.sniffer.gui;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingChangeEvent;
import CH.ifa.draw.framework.DrawingChangeListener;
import CH.ifa.draw.framework.DrawingTypeManager;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.sniffer.Sniffer;
import de.elririo.agent.sniffer.model.AgentInfo;
import de.elririo.agent.sniffer.model.AgentInfoModelChangedListener;
import de.elririo.agent.sniffer.model.Message;
import de.elririo.diagram.DiagramTextFigure;
import de.elririo.diagram.LifeLineConnection;
import de.elririo.diagram.MessageConnection;
import de.elririo.diagram.RoleDescriptorFigure;
import de.elririo.diagram.TailFigure;
import de.elririo.diagram.TaskFigure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class InteractionDiagrammPanel
    extends JPanel
    implements PropertyChangeListener,
               FigureChangeListener,
               AgentInfoModelChangedListener,
               MessageDetailListener {
  /**
   * This is the maximal length of platform names to be used inside the
   * interaction diagram. If the name is longer then this then it will be
   * cut and part of it is removed from the displayed name but not from
   * the model.
   *
   */
  private static final int MAX_LENGTH_OF_PFNAME = 15;

  public static Logger logger =
    Logger.getLogger(InteractionDiagrammPanel.class);

  private SnifferGui mainFrame;

  /**
   * SequenceDiagramm
   */
  private HashMap<Figure, Message> mapFigureAclMessage;
  
  /**
   * Reverse of mapFigureAclMessage, used by selectMsgFigure(Message[]) to find the arrow drawn for
   * a message.
   */
  private HashMap<Message, Figure> mapAclMessageFigure;

  /**
   * Arrows in the order their messages were added, so selectMsgFigure(int) selects by that
   * position.
   */
  private ArrayList<Figure> arrMsgArrows;

  /**
   * Every AgentInfo passed to addItemAgent, kept across delAllItems; used to resolve a selected
   * agent label back to its AgentInfo.
   */
  private ArrayList<AgentInfo> arrAgents;

  /**
   * key=logical name of agent; element=parents of its taskfigure
   */
  private HashMap<String, Figure> mapAgentParentFigure;

  /**
   * Created by type name in openInteractionDiagramFrame; every figure of this panel is added to
   * it.
   */
  private Drawing drawing;

  /**
   * Centre of the next role descriptor; it starts at the drawing centre and moves right after each
   * agent is drawn.
   */
  private Point nextRDF;

  /**
   * Only y is used: the top of the next row of task figures, shared by the sender and receiver
   * tasks of one message.
   */
  private Point nextTF;

  /**
   * This is a lock which if set to true than event listeners should ignore
   * all fired events
   */
  private boolean lock = false;

  /**
   * The maps must exist before openInteractionDiagramFrame, because drawing the "Other" agent
   * writes into mapAgentParentFigure.
   */
  public InteractionDiagrammPanel(Sniffer sniffer) {
    mainFrame = sniffer.getSnifferGui();
    mapFigureAclMessage = new HashMap<Figure, Message>();
    mapAclMessageFigure = new HashMap<Message, Figure>();
    arrMsgArrows = new ArrayList<Figure>();
    arrAgents = new ArrayList<AgentInfo>();
    mapAgentParentFigure = new HashMap<String, Figure>();

    openInteractionDiagramFrame();

    /**
     * Add eventually old entries to the model
     */
    Iterator<AgentInfo> iter = sniffer.getAgentModel().getAgentInfos();
    // Replays agents the model already knew, so agents registered before this panel existed are
    // listed and drawn if sniffed.
    while (iter.hasNext()) {
      newAgentInfo(iter.next());
    }
  }

  /**
   * Draws the given message and remembers the figure belonging to it.
   *
   * @param item Message
   */
  public void addItemMsg(Message item) {
    
    // Adding figures invalidates the drawing; the lock keeps MyDrawingChangeListener from treating
    // that as a user selection.
    lock = true;
    
    Figure figure = drawNewMessage(item);
    mapFigureAclMessage.put(figure, item);
    
    mapAclMessageFigure.put(item, figure);
    
    // Appended after the map entries, so an arrow's index here matches the order of addItemMsg
    // calls.
    arrMsgArrows.add(figure);
    
    lock = false;
  }
  
  /**
   * Registers for property changes so that a later SNIFFED=true draws the agent; a name that
   * already has a figure is not drawn twice.
   */
  public void addItemAgent(AgentInfo item) {
    arrAgents.add(item);
    item.addPropertyChangeListener(this);
    // draw agent itself
    if (item.isSniffed() && !mapAgentParentFigure.containsKey(item.getName())) {
      lock = true;
      drawNewAgent(item.getName());
      lock = false;
    }
  }

  /**
   * delete all from display
   */
  public void delAllItems() {
    // Figures are removed under the lock so the resulting invalidation is not forwarded as a
    // selection.
    lock = true;
    drawing.removeAll();
    lock = false;
    mapFigureAclMessage = new HashMap<Figure, Message>();
    arrMsgArrows = new ArrayList<Figure>();
    mapAgentParentFigure = new HashMap<String, Figure>();
    // add Other 
    Rectangle r = drawing.getBounds();
    // Layout restarts from the drawing centre, just as in openInteractionDiagramFrame, with
    // "Other" again occupying the first slot.
    nextRDF = new Point(r.width / 2, r.height / 2);
    String strOther = "Other";
    drawNewAgent(strOther);
    lock = true;
    Figure fig = (Figure) mapAgentParentFigure.get(strOther);
    nextTF = new Point(0, 0);
    // The first task row starts half a task height below the bottom of the "Other" box; e.g. box
    // y=100, height=40, task height 30 gives y=155.
    nextTF.y = fig.displayBox().y + fig.displayBox().height +
               TaskFigure.defaultDimension().height / 2;

    // Re-applies the sniffed flag to agents that are already sniffed, so that they can be redrawn
    // through propertyChange, which only draws names missing from the now-empty
    // mapAgentParentFigure.
    for (int i = 0; i < arrAgents.size(); i++) {
      if (arrAgents.get(i).isSniffed()) {
        arrAgents.get(i).setSniffed(true);
      }
    }
    lock = false;
  }

  /**
   * Throws IndexOutOfBoundsException when index is not a position in arrMsgArrows; the lock stops
   * the selection from being echoed back to the GUI.
   */
  public void selectMsgFigure(int index) {
    Figure fig = (Figure)arrMsgArrows.get(index);
    lock = true;
    DrawPlugin.getGui().getView(drawing).clearSelection();
    DrawPlugin.getGui().getView(drawing).addToSelection(fig);
    drawing.checkDamage();
    lock = false;
  }
  
  /**
   * Selects the arrows for all given messages at once, replacing the current selection.
   */
  public void selectMsgFigure(Message[] message) {
    DrawingView view = DrawPlugin.getGui().getView(drawing);
    Vector<Figure> figs = new Vector<Figure>();
    for (int i=0;i<message.length;i++) {
      figs.add(mapAclMessageFigure.get(message[i]));
    }
    lock = true;
    view.clearSelection();
    view.addToSelectionAll(figs);
    drawing.checkDamage();
    lock = false;
  }

  /**
   * Detects propertyChanges of AgentInfo
   *
   * @param evt PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // new  agent to sniff?
    if (evt.getPropertyName().equals(AgentInfo.SNIFFED) &&
        evt.getNewValue().equals(new Boolean(true)) &&
        !mapAgentParentFigure.containsKey(((AgentInfo) evt.getSource()).
                                          getName())) {
      // Only a change to true draws the agent, and only once per name; setting SNIFFED to false
      // leaves its figures in place.
      String agentName = ( (AgentInfo) evt.getSource()).getName();
      lock = true;
      drawNewAgent(agentName);
      lock = false;
    }
  }

  /**
   * Registered on agent labels and message arrows; all six FigureChangeListener callbacks do
   * nothing.
   */
  public void figureInvalidated(FigureChangeEvent e) {
  }

  public void figureChanged(FigureChangeEvent e) {
  }

  public void figureRemoved(FigureChangeEvent e) {
  }

  public void figureRequestRemove(FigureChangeEvent e) {
  }

  public void figureRequestUpdate(FigureChangeEvent e) {
  }

  public void figureHandlesChanged(FigureChangeEvent e) {
  }

  /**
   * Centres a default-sized role descriptor on nextRDF and then moves nextRDF right by 1.5 widths;
   * e.g. width 80 spans centre±40, and the next centre is 120 further, leaving a 40-pixel gap.
   */
  private void drawNewAgent(String fullAgentName) {
    // *** details Agent ***
    //Horizontal direction
    RoleDescriptorFigure rdf = new RoleDescriptorFigure();
    rdf.setFillColor(Color.LIGHT_GRAY);
    rdf.setFrameColor(Color.BLACK);
    Dimension dimRDF = rdf.defaultDimension();
    int w2RDF = dimRDF.width / 2;
    int h2RDF = dimRDF.height / 2;
    rdf.displayBox(new Point(nextRDF.x - w2RDF, nextRDF.y - h2RDF),
        new Point(nextRDF.x - w2RDF + dimRDF.width,
                  nextRDF.y - h2RDF + dimRDF.height));
    rdf.setName(fullAgentName);

    // The label shows the shortened name while the figure keeps the full name, which the selection
    // listener uses to find the AgentInfo.
    DiagramTextFigure dtf = new DiagramTextFigure(getShortAgentName(rdf.
        getName())); //DiagramTextFigure
    dtf.setParent(rdf); //DiagramTextFigure
    drawing.add(rdf);
    drawing.add(dtf);
    dtf.addFigureChangeListener(this);

    // save new calculated taskfigure information
    mapAgentParentFigure.put(fullAgentName, rdf);
    nextRDF.x = nextRDF.x + dimRDF.width + w2RDF;
    drawing.checkDamage();
  }

  /**
   * Sender and receiver are looked up by full name@platform; only the first receiver of the ACL
   * message is used. The map values are cast to TailFigure, so both role descriptors and task
   * figures must be TailFigures.
   */
  private Figure drawNewMessage(Message item) {
    String strSender =
        composeLongAgentName(item.getAclMessage().getSender().getName(), item);
    String strReceiver =
        composeLongAgentName(((AgentIdentifier) item.getAclMessage().getReceiver().iterator().
                               next()).getName(), item);
    TailFigure sender = (TailFigure) mapAgentParentFigure.get(strSender);
    TailFigure receiver = (TailFigure) mapAgentParentFigure.get(strReceiver);
    // Neither agent has a figure, so one task figure is added under "Other" and a self-arrow is
    // drawn on it.
    if (sender == null && receiver == null) {
      // add agent Other and send/received item
      String strOtherAgent = "Other";
      receiver = (TailFigure) mapAgentParentFigure.get(strOtherAgent);
      TaskFigure tf2 = drawNewTaskFigure(receiver);
      mapAgentParentFigure.put(strOtherAgent, tf2);
      // Advances the row by 1.5 task heights, leaving half a task height between consecutive
      // messages.
      nextTF.y = nextTF.y + TaskFigure.defaultDimension().height +
                 TaskFigure.defaultDimension().height / 2;

      return drawNewMessageArrow(strOtherAgent, strOtherAgent,
                                 item.getAclMessage().getPerformative(), item);
    }
    // new sender?  
    if (sender == null) {
      strSender = "Other";
      sender = (TailFigure) mapAgentParentFigure.get(strSender);
    }
    // new receiver?
    if (receiver == null) {
      strReceiver = "Other";
      receiver = (TailFigure) mapAgentParentFigure.get(strReceiver);
    }
    // Both task figures use the same nextTF.y and so sit level; storing them in the map makes the
    // next task of each agent hang below them.
    TaskFigure tf1 = drawNewTaskFigure(sender);
    mapAgentParentFigure.put(strSender, tf1);

    // sender!=receiver
    if (!strSender.equals(strReceiver)) {
      // When sender and receiver resolve to the same name, only one task figure is drawn and the
      // arrow becomes a self-arrow.
      TaskFigure tf2 = drawNewTaskFigure(receiver);
      mapAgentParentFigure.put(strReceiver, tf2);
    }

    nextTF.y = nextTF.y + TaskFigure.defaultDimension().height +
               TaskFigure.defaultDimension().height / 2;

    return drawNewMessageArrow(strSender, strReceiver,
                               item.getAclMessage().getPerformative(), item);
  }

  /**
   * Builds a MessageConnection between the current tail figures of both names, colours it by
   * performative, and labels it with the performative text.
   */
  private Figure drawNewMessageArrow(String strSender, String strReceiver,
                                    String strPerformative, Message message) {

    // *** Drawing Arrow with Text (performative) *** // 
    // sender==receiver
    if (strSender.equals(strReceiver)) {
      MessageConnection msgArrow = new MessageConnection();
      TailFigure sender = (TailFigure) mapAgentParentFigure.get(strSender);
      TailFigure receiver = (TailFigure) mapAgentParentFigure.get(strReceiver);
      Rectangle recSender = sender.displayBox();
      Rectangle recReceiver = receiver.displayBox();
      Connector startConnector = sender.connectorAt(recSender.x + recSender.width / 2,
      	recSender.y);
      Connector endConnector = receiver.connectorAt(recReceiver.x + recReceiver.width / 2,
      	recReceiver.y + recReceiver.height);
      msgArrow.startPoint(sender.center());
      msgArrow.endPoint(receiver.center());
      msgArrow.connectStart(startConnector);
      msgArrow.connectEnd(endConnector);
      msgArrow.updateConnection();
    
      // Performative matching here ignores case, unlike the two-agent branch below; for example
      // "INFORM" is blue here but black there.
      if (strPerformative.equalsIgnoreCase("accept-proposal") ||
          strPerformative.equalsIgnoreCase("agree") ||
          strPerformative.equalsIgnoreCase("confirm")) {
    	msgArrow.setFillColor(Color.GREEN);
    	msgArrow.setFrameColor(Color.GREEN);
    	// reject-proposal cancel disconfirm refuse
      }
      else if (strPerformative.equalsIgnoreCase("reject-proposal") ||
               strPerformative.equalsIgnoreCase("cancel") ||
               strPerformative.equalsIgnoreCase("disconfirm") ||
               strPerformative.equalsIgnoreCase("refuse")) {
    	msgArrow.setFillColor(Color.DARK_GRAY);
    	msgArrow.setFrameColor(Color.DARK_GRAY);
        // request-when request-whenever cfp
      }
      else if (strPerformative.equalsIgnoreCase("cfp") ||
               strPerformative.equalsIgnoreCase("request") ||
               strPerformative.equalsIgnoreCase("request-when") ||
               strPerformative.equalsIgnoreCase("request-whenever")) {
    	msgArrow.setFillColor(Color.ORANGE);
    	msgArrow.setFrameColor(Color.ORANGE);
        // failure not understood
      }
      else if (strPerformative.equalsIgnoreCase("failure") ||
               strPerformative.equalsIgnoreCase("not-understood")) {
    	msgArrow.setFillColor(Color.RED);
    	msgArrow.setFrameColor(Color.RED);
        // inform inform-if inform-ref
      }
      else if (strPerformative.equalsIgnoreCase("inform") ||
               strPerformative.equalsIgnoreCase("inform-if") ||
               strPerformative.equalsIgnoreCase("inform-ref")) {
    	msgArrow.setFillColor(Color.BLUE);
    	msgArrow.setFrameColor(Color.BLUE);
        // query-if query-ref
      }
      else if (strPerformative.equalsIgnoreCase("query-if") ||
               strPerformative.equalsIgnoreCase("query-ref")) {
    	msgArrow.setFillColor(Color.LIGHT_GRAY);
    	msgArrow.setFrameColor(Color.LIGHT_GRAY);
        // subscribe
      }
      else if (strPerformative.equalsIgnoreCase("subscribe")) {
    	msgArrow.setFillColor(Color.YELLOW);
    	msgArrow.setFrameColor(Color.YELLOW);
        // everything else
      }
      else {
    	msgArrow.setFillColor(Color.BLACK);
    	msgArrow.setFrameColor(Color.BLACK);
      }
    
      // The label is parented to the arrow; its parent type (not RoleDescriptorFigure) is why the
      // selection listener ignores it.
      drawing.add(msgArrow);
    
      DiagramTextFigure dtf = new DiagramTextFigure(strPerformative); //DiagramTextFigure
      dtf.setParent(msgArrow); //DiagramTextFigure
      drawing.add(dtf);
      drawing.checkDamage();
      msgArrow.addFigureChangeListener(this);
      return msgArrow;
    }
    // sender!=receiver
    MessageConnection msgArrow = new MessageConnection();
    TailFigure sender = (TailFigure) mapAgentParentFigure.get(strSender);
    TailFigure receiver = (TailFigure) mapAgentParentFigure.get(strReceiver);
    Rectangle recSender = sender.displayBox();
    Rectangle recReceiver = receiver.displayBox();
    Connector startConnector =
        sender.connectorAt(recSender.x + recSender.width / 2,
                           recSender.y + recSender.height / 2);
    Connector endConnector =
        receiver.connectorAt(recReceiver.x + recReceiver.width / 2,
                             recReceiver.y + recReceiver.height / 2);
    msgArrow.startPoint(sender.center());
    msgArrow.endPoint(receiver.center());
    msgArrow.connectStart(startConnector);
    msgArrow.connectEnd(endConnector);
    msgArrow.updateConnection();  
    // Case-sensitive comparisons; any unlisted or differently cased performative falls through to
    // black.
    if (strPerformative.equals("accept-proposal") ||
        strPerformative.equals("agree") ||
        strPerformative.equals("confirm")) {
      msgArrow.setFillColor(Color.GREEN);
      msgArrow.setFrameColor(Color.GREEN);
    // reject-proposal cancel disconfirm refuse
    }
    else if (strPerformative.equals("reject-proposal") ||
             strPerformative.equals("cancel") ||
             strPerformative.equals("disconfirm") ||
             strPerformative.equals("refuse")) {
      msgArrow.setFillColor(Color.DARK_GRAY);
      msgArrow.setFrameColor(Color.DARK_GRAY);
    // request-when request-whenever cfp
    }
    else if (strPerformative.equals("cfp") ||
             strPerformative.equals("request") ||
             strPerformative.equals("request-when") ||
             strPerformative.equals("request-whenever")) {
      msgArrow.setFillColor(Color.ORANGE);
      msgArrow.setFrameColor(Color.ORANGE);
    // failure not understood
    }
    else if (strPerformative.equals("failure") ||
             strPerformative.equals("not-understood")) {
      msgArrow.setFillColor(Color.RED);
      msgArrow.setFrameColor(Color.RED);
    // inform inform-if inform-ref
    }
    else if (strPerformative.equals("inform") ||
             strPerformative.equals("inform-if") ||
             strPerformative.equals("inform-ref")) {
      msgArrow.setFillColor(Color.BLUE);
      msgArrow.setFrameColor(Color.BLUE);
    // query-if query-ref
    }
    else if (strPerformative.equals("query-if") ||
             strPerformative.equals("query-ref")) {
      msgArrow.setFillColor(Color.LIGHT_GRAY);
      msgArrow.setFrameColor(Color.LIGHT_GRAY);
    // subscribe
    }
    else if (strPerformative.equals("subscribe")) {
      msgArrow.setFillColor(Color.YELLOW);
      msgArrow.setFrameColor(Color.YELLOW);
    // all other
    }
    else {
      msgArrow.setFillColor(Color.BLACK);
      msgArrow.setFrameColor(Color.BLACK);
    }
    drawing.add(msgArrow); 
    // After the arrow is added, it is shifted down by half the sender task height and its
    // connection is recomputed.
    msgArrow.moveBy(0,recSender.height/2);
    msgArrow.updateConnection();
    DiagramTextFigure dtf = new DiagramTextFigure(strPerformative); //DiagramTextFigure
    dtf.setParent(msgArrow); //DiagramTextFigure
    drawing.add(dtf); 
    drawing.checkDamage(); 
    // Registered only after drawing, so no figure-change callbacks fire while the arrow is being
    // built.
    msgArrow.addFigureChangeListener(this);   
    return msgArrow;
  }

  /**
   * Centres the task horizontally under the parent at nextTF.y, e.g. parent x=100, width 80, task
   * width 20 gives x=130, and joins it to the parent with a life line from the parent's
   * bottom-left corner to the task's top-left corner.
   */
  private TaskFigure drawNewTaskFigure(TailFigure parent) {
    Rectangle recParent = parent.displayBox();
    TaskFigure tf = new TaskFigure();
    tf.setFillColor(Color.WHITE);
    tf.addDParent(parent);
    Dimension dimTF = TaskFigure.defaultDimension();
    int w2TF = dimTF.width / 2;
    tf.displayBox(new Point(recParent.x + recParent.width / 2 - w2TF, nextTF.y),
                  new Point(recParent.x + recParent.width / 2 - w2TF +
                            dimTF.width, nextTF.y + dimTF.height));

    // connect Agent and TaskFigure
    LifeLineConnection lifeLine = new LifeLineConnection(1);

    Connector startConnector = parent.connectorAt(recParent.x,
        recParent.y + recParent.height);
    Connector endConnector = tf.connectorAt(tf.displayBox().x,
                                            tf.displayBox().y);

    lifeLine.startPoint(parent.center());
    lifeLine.endPoint(tf.center());
    lifeLine.connectStart(startConnector);
    lifeLine.connectEnd(endConnector);
    lifeLine.updateConnection();

    // The task keeps its parent and the parent-side connector of the life line.
    tf.addDParentConnector(startConnector);
    drawing.add(tf);
    drawing.add(lifeLine);

    drawing.checkDamage();
    return tf;
  }

  /**
   * Called once, from the constructor; the change listener is attached before the drawing is shown
   * so that every later selection reaches it.
   */
  private void openInteractionDiagramFrame() {
    // create a diagram drawing via the drawing type manager
    drawing = DrawingTypeManager.getDrawingFromName(
                  "de.elririo.diagram.drawing.DiagramDrawing");
    drawing.addDrawingChangeListener(new MyDrawingChangeListener());
    // open drawing in renew GUI
    DrawPlugin.getGui().openDrawing(drawing);
    Rectangle r = drawing.getBounds();
    nextRDF = new Point(r.width / 2, r.height / 2);
    String strOther = "Other";
    // "Other" is drawn first at the drawing centre, so nextTF can be derived from its box.
    drawNewAgent(strOther);
    Figure fig = (Figure) mapAgentParentFigure.get(strOther);
    nextTF = new Point(0, 0);
    nextTF.y = fig.displayBox().y + fig.displayBox().height +
               TaskFigure.defaultDimension().height / 2;
  }

  /**
   * close drawing.DiagramDrawing =  InteractionDiagrammGui from renew GUI
   */
  public void closeInteractionDiagramFrame() {
    // Closes the drawing window in the GUI; the figures and maps held by this panel remain.
    DrawPlugin.getGui().closeDrawing(drawing);
  }

  /**
   * this handles the displayed length of the agent names in the Interaction-
   * Diagram, the agentName under help inside the agent is possibly
   * splitted inside the diagram. All names are stored as an string! inside
   * this diagram (it is assumed that realy long names are very seldom)
   * @param agentName String
   * @return String
   */
  private String getShortAgentName(String agentName) {
    // Puts the local name on the first line and '@' plus at most 14 platform characters on the
    // second; e.g. "buyer@platform-one-very-long" becomes "buyer\n@platform-one-v". A name without
    // '@' is returned unchanged.
    int index = agentName.indexOf('@');

    // there is no platform name
    if (index == -1) {
      return agentName;
    }

    String result = agentName.substring(0, index);

    int length_pf_name = index + MAX_LENGTH_OF_PFNAME;
    if (agentName.length() < length_pf_name) {
      length_pf_name = agentName.length();
    }

    String tmp = agentName.substring(index, length_pf_name);

    return result + "\n" + tmp;
  }

  /**
   * This method checks whether the name of the agent already contains a
   * platform name; if not, the platform name of the message is appended.
   * @param agentName the agent name
   * @param message the message providing the platform name
   * @return the agent name including a platform name
   */
  private String composeLongAgentName(String agentName, Message message) {
    // A name that already contains '@' is kept as is; otherwise e.g. "seller" with platform "pf1"
    // becomes "seller@pf1".
    if (agentName.indexOf('@') != -1) {
      return agentName;
    }
    return agentName + "@" + message.getPlatformName();
  }

  /**
   * Model callback for a newly known agent; the same path is used for replayed agents.
   */
  public void newAgentInfo(AgentInfo agentInfo) {
    addItemAgent(agentInfo);
  }

  /**
   * Invoked when messages are chosen elsewhere in the GUI; mirrors that choice as a selection of
   * their arrows.
   */
  public void showMessagesInDetail(Message[] msg) {
    selectMsgFigure(msg);
  }
  
  public void reset() {
    
  }

  // forwards selections in the drawing to the detail views of the sniffer
  private class MyDrawingChangeListener
      implements DrawingChangeListener {
    
    /**
     * Every invalidation arrives here, including those caused by this panel; the lock filters
     * those out and is held while forwarding, so changes caused by the forwarded calls are ignored
     * too.
     */
    public void drawingInvalidated(DrawingChangeEvent e) {
      
      if (lock) {
        return;
      }
      lock = true;
      
      Vector<Figure> newSelcted = DrawPlugin.getGui().getView(e.getDrawing()).selection();
      
      ArrayList<Message> messages = new ArrayList<Message>();
      
      for (Figure figure : newSelcted) {
        // Exact class comparisons, so subclasses of these figures are not matched. Arrows map to
        // their messages, and agent labels map to the first AgentInfo with the same full name.
        if (figure.getClass()==MessageConnection.class) {
          messages.add(mapFigureAclMessage.get(figure));
        } else if (figure.getClass()==DiagramTextFigure.class && 
                ((DiagramTextFigure)figure).parent().getClass()==RoleDescriptorFigure.class) {
          String strAgent = ((RoleDescriptorFigure)((DiagramTextFigure)figure).parent()).getName();
          // "Other" has no AgentInfo, so selecting its label forwards nothing.
          if (strAgent.equals("Other")) {
            continue;
          }
          for (int i=0;i<arrAgents.size();i++) {
            if (arrAgents.get(i).getName().equals(strAgent)) {
              mainFrame.selectAgentInfoForDetails(arrAgents.get(i));
              break;
            }
          }
        }
      }
      // Messages are forwarded only when at least one arrow was selected; agent selections were
      // already forwarded inside the loop.
      if (messages.size()>0) {
        mainFrame.selectMessagesForDetails(messages.toArray(new Message[0]));
      }
      
      lock = false;
    }

    public void drawingRequestUpdate(DrawingChangeEvent drawingChangeEvent) {
     
    }
    
  }

  //*************************** 
  // for clients
  //***************************
  public Drawing getDrawing() {
    // Exposes the drawing that all figures of this panel are added to.
    return drawing;
  }

}
