/*
 * Key-value frame "event-type" holding a single key, the event name, typed as String; isDfEvent
 * tests that name's prefix.
 */
package de.elririo.agent.subscriptionmonitor.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;

import java.util.Hashtable;

/**
 * The kind of event a subscription record waits for, e.g. "df-register" or
 * "df-all".
 */
public class EventType extends GenericKVT {

  public final static String FRAME = "event-type";

  public final static PairElement CONTEXT = null;
  public final static PairElement KEY_EVENT_NAME = new PairElement(CONTEXT,
    "event-name");

  /**
   * One type map shared by every instance; it declares event-name as a String for the frame.
   */
  private static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(KEY_EVENT_NAME, String.class);
  }

  public EventType() {
    super(FRAME, CONTEXT, TYPE_MAP);
  }

  public String getEventName() {
    return (String)this.get(KEY_EVENT_NAME);
  }

  /**
   * Whether the event is one of the directory facilitator's ("df-…").
   */
  public static boolean isDfEvent(EventType event) {
    // An event without a name is not a df event. For example, "df-register" gives true and
    // "register" gives false.
    return event.getEventName() != null && event.getEventName().startsWith("df-");
  }
}
