/*
 * Keeps subscription records in the inherited index and answers which ones apply to a directory
 * event. Records come in through the constructors, setRecords or addRecord. removeRecord drops
 * every entry the given record subsumes, and collectGarbage drops entries whose lease has run out.
 * Both getMatchingRecords overloads select records whose stored pattern subsumes the given
 * description or is empty; the second then also filters by event type. Every method that reads or
 * changes the list is synchronized, and collectGarbage needs every entry to carry both a creation
 * time and a lease time.
 */
package de.elririo.agent.subscriptionmonitor.ontology;

import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTIndex;
import de.elririo.agent.repr.common.VTSet;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SubscriptionList extends VTIndex {

  public final static String FRAME = "subscription-list";

  public static Logger logger = Logger.getLogger(SubscriptionList.class);

  public final static PairElement CONTEXT = null;


  public SubscriptionList() {
    super();
  }

  public SubscriptionList(SubscriptionRecord subscriptionRecord) {
    super();
    addRecord(subscriptionRecord);
  }

  public SubscriptionList(VTSet records) {
    super();
    setRecords(records);
  }

  /**
   * Adds each element of the given set in iteration order without clearing existing entries, so it
   * extends the list rather than replacing it.
   */
  public synchronized void setRecords(VTSet records) {
    Iterator iter = records.iterator();
    while (iter.hasNext()) {
      this.add(iter.next());
    }
  }

  /**
   * Copies the current entries into a new VTSet that callers can iterate after the lock is
   * released.
   */
  public synchronized VTSet getRecords() {
    VTSet set = new VTSet();
    Iterator iter = this.iterator();
    while (iter.hasNext()) {
      set.add(iter.next());
    }
    return set;
  }

  public synchronized void addRecord(SubscriptionRecord record) {
    this.add(record);
    logger.debug("Current list size: " + this.size());
  }

  /**
   * Works only on the given set, never on this list, and compares clones so the stored records
   * keep their real timestamps. For example, a record created now and one created an hour ago with
   * the same pattern, requester and delimiter give true.
   */
  public boolean containsRecord(SubscriptionRecord record, VTSet set) {
    Iterator iter = set.iterator();
    VTSet setWithoutTimes = new VTSet();
    SubscriptionRecord innerRecord;
    SubscriptionRecord recordWithOutTime;
    // In every case leasetime and creationtime must be set to the same value
    // in order to get the contains function to work.
    while (iter.hasNext()) {
      innerRecord = (SubscriptionRecord)((SubscriptionRecord)iter.next()).clone();
      innerRecord.setCreationTime(new Date(1));
      innerRecord.setLeaseTime(new Date(1));
      setWithoutTimes.add(innerRecord);
    }
    recordWithOutTime = (SubscriptionRecord)record.clone();
    recordWithOutTime.setCreationTime(new Date(1));
    recordWithOutTime.setLeaseTime(new Date(1));
    return setWithoutTimes.contains(recordWithOutTime);
  }

  /**
   * Matching entries are gathered in one pass and removed in a second, so the list is not changed
   * during iteration. The result is whatever removeAll reports.
   */
  public synchronized boolean removeRecord(SubscriptionRecord record) {
    HashSet set = new HashSet();
    logger.debug("Current size of the list: " + this.size());
    Iterator iter = this.iterator();

    while (iter.hasNext()) {
      SubscriptionRecord listEntry = (SubscriptionRecord)iter.next();
      if (record.subsumes(listEntry)) {
        set.add(listEntry);
        logger.debug("Following SubscriptionRecord will be removed: " +
                     listEntry);
      }
    }
    boolean isOk = this.removeAll(set);
    logger.debug("Current size of the modified list: " + isOk + " " +
                 this.size());
    return isOk;
  }

  public synchronized VTSet getMatchingRecords(DfAgentDescription pattern) {
    VTSet matchedRecords = new VTSet();
    Iterator iter = this.iterator();
    //iterating over the current list of SubscriptionRecords
    while (iter.hasNext()) {
      SubscriptionRecord subReg = (SubscriptionRecord)iter.next();
      DfAgentDescription innerPattern = subReg.getPattern();
      logger.debug("INNEr: " + innerPattern);
      logger.debug("Pattern: " + pattern);
      // An empty stored description acts as a wildcard that matches any incoming pattern.
      if (innerPattern.subsumes(pattern)) {
        matchedRecords.add(subReg);
      } else if (innerPattern.equals(new DfAgentDescription())) {
        matchedRecords.add(subReg);
      }
    }
    return matchedRecords;
  }

  public synchronized VTSet getMatchingRecords(DfAgentDescription pattern,
                                               EventType event) {
    logger.debug(" 1 Event: " + event);
    VTSet records = new VTSet();
    VTSet matchedRecords = new VTSet();
    EventType innerEvent = null;
    SubscriptionRecord innerSubReg = null;
    String eventName = event.getEventName();

    Iterator iter = this.iterator();
    //iterating over the current list of SubscriptionRecords
    while (iter.hasNext()) {
      SubscriptionRecord subReg = (SubscriptionRecord)iter.next();
      DfAgentDescription innerPattern = subReg.getPattern();
      logger.debug("INNEr: " + innerPattern);
      logger.debug("Pattern: " + pattern);
      if (eventName.equals("df-deregister")) {
        if (innerPattern.subsumes(pattern)) {
          records.add(subReg);
        }

      } else {
        if (innerPattern.subsumes(pattern)) {
          records.add(subReg);
        }
      }
      // As in the one-argument overload, an empty stored pattern matches any description.
      if (innerPattern.equals(new DfAgentDescription())) {
        records.add(subReg);
      }
    }

    // Second pass keeps a pattern match if its delimiter event subsumes the given event, or if the
    // delimiter is named "df-all" and the given event is a DF event.
    Iterator iter1 = records.iterator();
    while (iter1.hasNext()) {
      innerSubReg = (SubscriptionRecord)iter1.next();
      if (innerSubReg != null) {
        innerEvent = innerSubReg.getEventType();
        logger.debug("innerEvent: " + innerEvent);
        logger.debug("Event: " + event);
        if (innerEvent.subsumes(event)) {
          matchedRecords.add(innerSubReg);
        }
        //innerevent is equal to "df-all" and the handgiven event is belonging to the df events.
        String innerEventName = innerEvent.getEventName();
        if (innerEventName.equals("df-all")) {
          if (EventType.isDfEvent(event)) {
            matchedRecords.add(innerSubReg);
          }

        }

      }
    }
    return matchedRecords;
  }

  /**
   * An entry expires once now minus its creation time exceeds its lease. With creation at 0 ms and
   * a 3,600,000 ms lease, it stays at 3,600,000 and is removed from 3,600,001. Expired entries are
   * gathered first and removed afterwards.
   */
  public synchronized boolean collectGarbage() {
    Iterator iter = this.iterator();
    Vector v = new Vector();

    while (iter.hasNext()) {
      SubscriptionRecord listEntry = ((SubscriptionRecord)iter.next());
      logger.debug("List size: " + this.size());
      if (!listEntry.isValid()) {
        v.add(listEntry);
        logger.info(
          "This SubscriptionRecord will removed: " + listEntry);
      }
    }
    boolean isOk = this.removeAll(v);
    logger.debug("List size after garbage collection: " + this.size());
    return isOk;
  }

}
