package de.elririo.agent.subscriptionmonitor.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.repr.acl.ServiceDescription;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.repr.sl.Sl0Creator;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class represents a subscription record which was registered by the
 * subscription monitor.
 */
public class SubscriptionRecord extends GenericKVT {

  public final static String FRAME = "subscription-record";

  public final static String RANGE_LOCAL = "local";
  public final static String RANGE_DOMAIN = "domain";
  public final static String RANGE_GLOBAL = "global";
  public final static String RANGE_UNDEFINE = "undefine";

  public static Logger logger = Logger.getLogger(SubscriptionRecord.class);
  /**
   * 1 * 60 * 60 * 1000 = 3,600,000 ms. It is stored as a Date but used as a duration, not as a
   * point in time.
   */
  public static final long DEFAULT_LEASETIME = 1 * 60 * 60 * 1000; //one hour

  /* slots */
  public final static PairElement CONTEXT = null;
  public final static PairElement KEY_PATTERN = new PairElement(CONTEXT,
    "pattern");
  public final static PairElement KEY_REQUESTER = new PairElement(CONTEXT,
    "requester");
  public final static PairElement KEY_CONDITION = new PairElement(CONTEXT,
    "condition");
  public final static PairElement KEY_RANGE =
    new PairElement(CONTEXT, "range");
  public final static PairElement KEY_LEASETIME = new PairElement(CONTEXT,
    "lease-time");
  public final static PairElement KEY_CREATIONTIME = new PairElement(CONTEXT,
    "creation-time");
  public final static PairElement KEY_REQUESTINGSERVICE = new PairElement(
    CONTEXT, "requesting-service");
  public final static PairElement KEY_DELIMITER = new PairElement(CONTEXT,
    "delimiter");

  /**
   * Maps each slot key to the class its value is expected to have. It is handed to GenericKVT
   * together with FRAME and CONTEXT.
   */
  private static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(KEY_PATTERN, DfAgentDescription.class);
    TYPE_MAP.put(KEY_REQUESTER, VTSet.class);
    TYPE_MAP.put(KEY_CONDITION, Object.class);
    TYPE_MAP.put(KEY_RANGE, String.class);
    TYPE_MAP.put(KEY_LEASETIME, java.util.Date.class);
    TYPE_MAP.put(KEY_DELIMITER, EventType.class);
    TYPE_MAP.put(KEY_REQUESTINGSERVICE, ServiceDescription.class);
    TYPE_MAP.put(KEY_CREATIONTIME, java.util.Date.class);
  }


  /**
   * Create a sub-registration with default lease time
   */
  public SubscriptionRecord() {
    super(FRAME, CONTEXT, TYPE_MAP);
    // Only the lease time is preset here. The creation time stays unset until setCreationTime is
    // called, and isValid cannot run before that.
    setLeaseTime(new Date(DEFAULT_LEASETIME));
  }

  /**
   * Set the range.
   * @param range The range of the subscription record, e.g. local, domain
   * or global.
   */
  public void setRange(String range) {
    this.put(KEY_RANGE, range);
  }

  /**
   * Retrieve the range, or {@link #RANGE_UNDEFINE} if none is set.
   */
  public String getRange() {
    // Null and the empty string both count as no range.
    String range = (String)this.get(KEY_RANGE);
    if ((range == null) || (range.equals(""))) {
      return RANGE_UNDEFINE;
    }
    return (String)this.get(KEY_RANGE);
  }

  /**
   * Set the pattern of the sub-registration to the given
   * df-agent-description.
   */
  public void setPattern(DfAgentDescription pattern) {
    this.put(KEY_PATTERN, pattern);
  }

  /**
   * Retrieve the pattern of the sub-registration
   */
  public DfAgentDescription getPattern() {
    return (DfAgentDescription)this.get(KEY_PATTERN);
  }

  /**
   * Set the condition of the sub-registration to the given
   * condition.
   * The condtion represents the details about the event which are requested
   * by the requester.
   */
  public void setCondition(Object condition) {
    this.put(KEY_CONDITION, condition);
  }

  /**
   * Retrieve the condition of this event delimiter.
   */
  public Object getCondition() {
    return (Object)this.get(KEY_CONDITION);
  }

  /**
   * Set the requester of the sub-registration to the given
   * AgentIdentifier.
   */
  public void setRequester(AgentIdentifier requester) {
    VTSet set = new VTSet();
    set.add(requester);
    this.put(KEY_REQUESTER, set);
  }

  /**
   * Set the requester of the sub-registration to the
   * AgentIdentifiers in the given VTSet.
   */
  public void setRequester(VTSet requester) {
    this.put(KEY_REQUESTER, requester);
  }

  /**
   * Retrieve the requester of this sub-registration
   */
  public AgentIdentifier getRequester() {
    // Only the first identifier the set's iterator yields is returned, even when several
    // requesters were set.
    VTSet set = (VTSet)this.get(KEY_REQUESTER);
    if (set != null) {
      Iterator iter = set.iterator();
      if (iter.hasNext()) {
        return (AgentIdentifier)iter.next();
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Set the lease-time of this sub-registration to the given date.
   * Its time value (in milliseconds) indicates how long the
   * sub-registration remains valid after its creation time.
   */
  public void setLeaseTime(java.util.Date leaseTime) {
    this.put(KEY_LEASETIME, leaseTime);
  }

  /**
   * Retrieve the lease time of this event delimiter.
   */
  public java.util.Date getLeaseTime() {
    return (Date)this.get(KEY_LEASETIME);
  }

  /**
   * Retrieve the lease time of this event delimiter
   * (in milliseconds).
   */
  public long getLongLeaseTime() {
    Date date = (Date)this.get(KEY_LEASETIME);
    return date.getTime();
  }

  /**
   * Writes the same slot as setDelimiter, so either setter replaces the value of the other.
   */
  public void setEventType(EventType eventType) {
    this.put(KEY_DELIMITER, eventType);
  }

  /**
   * Retrieve the EventType of this event delimiter
   */
  public EventType getEventType() {
    return (EventType)this.get(KEY_DELIMITER);
  }

  /**
   * Set the delimiter type of the sub-registration to the given
   * EventType.
   *
   * <p>This enables the ability to differentiate between events like
   * "df-register" or "df-deregister" and like.
   */
  public void setDelimiter(EventType eventType) {
    this.put(KEY_DELIMITER, eventType);
  }

  /**
   * Retrieve the delimiter type of this sub-registration.
   */
  public EventType getDelimiter() {
    return (EventType)this.get(KEY_DELIMITER);
  }

  public void setRequestingService(ServiceDescription service) {
    // A null service is ignored and any earlier requesting service is kept.
    if (service != null) {
      this.put(KEY_REQUESTINGSERVICE, service);
    }
  }

  public ServiceDescription getRequestingService() {
    ServiceDescription service = (ServiceDescription)this.get(
      KEY_REQUESTINGSERVICE);
    return service;
  }

  /**
   * Set the creationTime to the current time.
   * Together with the lease time, this value determines the end of the
   * life-cycle of this sub-registration.
   */
  public void setCreationTime() {
    Date creationTime = new Date(System.currentTimeMillis());
    this.put(KEY_CREATIONTIME, creationTime);
  }

  public void setCreationTime(Date date) {
    this.put(KEY_CREATIONTIME, date);
  }

  /**
   * Retrieve the time when this sub-registration was created.
   */
  public Date getCreationTime() {
    return (Date)this.get(KEY_CREATIONTIME);
  }

  /**
   * Retrieve the time when this sub-registration was created.
   */
  public long getLongCreationTime() {
    Date date = (Date)this.get(KEY_CREATIONTIME);
    // Throws if no creation time was ever set.
    return date.getTime();
  }

  /**
   * Checks whether the SubscriptionRecord is still valid or not.
   *
   */
  public boolean isValid() {
    // The record stays valid while the elapsed time is at most the lease. For example, with the
    // default lease of 3,600,000 ms, a record created 3,600,000 ms ago is still valid, and one
    // created 3,600,001 ms ago is not.
    long curTime = System.currentTimeMillis();
    long leaseTime = this.getLongLeaseTime();
    long creationTime = this.getLongCreationTime();
    if ( (curTime - creationTime) > leaseTime) {
      return false;
    } else {
      logger.info(
        "The current SubscriptionRecord is still valid for the next: " +
        (leaseTime - (curTime - creationTime)) + " ms");
      return true;
    }
  }


  /**
   * Create a subregistration object from the given message
   * @param message Message which will be parsed.
   */
  public static SubscriptionRecord fromAclMessage(AclMessage message) {
    return (SubscriptionRecord)Sl0Creator.getTypesafeAction(
      SubscriptionRecord.class, message);
  }
}
