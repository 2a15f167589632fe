/*
 * Keeps a time-ordered schedule of pending surveillance events and a timer thread that is started
 * on the first accepted add. Keys are Dates built from each event's time plus a shift, and each
 * key maps to a Vector of the events due at that instant. add drops repeats of a partition's last
 * recorded event type using the shared partition state list, and it cancels any pending opposite
 * CONNECT or DISCONNECT. It also wakes the timer when a new earliest time appears. Other methods
 * read the head and buckets of the schedule, or delete, reschedule or clear entries, under this
 * object's lock.
 */
package com.ibm.hsc.sfp.surveillance;

import com.ibm.hsc.common.util.Trace;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class SurveillanceEventList {

    private static final String TRACE_MASKT = "JSURVLST";
    private static final String TRACE_MASKD = "JSURVLSD";
    private static final String TRACE_MASKF = "JSURVLSF";

    
    /**
     * Date key to Vector of SurveillanceEvent, in ascending time order. The delete method removes
     * buckets it empties, so after a delete the first key names a real pending event.
     */
    private TreeMap                      events                = null;
    private SurveillancePartitionStateList partitionStates       = null;
    private SurveillanceTimerThread        timerThread           = null;
    private Surveillance                     surveillance        = null;
    
    SurveillanceEventList( Surveillance surveillance,
                           SurveillancePartitionStateList partitionStates ) {
	events = new TreeMap();
	if (Trace.LEVEL >= 3) { doDebug("events are now (due to constructor): "); }
	// The constructor's partitionStates parameter is passed here, so the timer gets the list even
	// though the field is assigned afterwards.
	timerThread = new SurveillanceTimerThread( this,
						   partitionStates,
						   surveillance );
	this.partitionStates  = partitionStates;
	this.surveillance     = surveillance;
    }

    /**
     * The main method.
     *
     * @param args a <code>String[]</code> value
     */
    public static void main (String[] args) {
    }

    void add( SurveillanceEvent event,
	      long timeShift ) {
	int currentHour      = 0;
	Vector vector        = null;
	Date hourAndEvent[]  = null;
	Date date            = null;
	boolean ret = false;
	if (Trace.LEVEL >= 1) {
	    Trace.trace( TRACE_MASKT,
			 "-> add("+event+", "+timeShift+")" );
	}
	// Last type is tracked per system, partition and adapter. So a second DISCONNECT on the same
	// adapter is discarded, while one on a different adapter is accepted.
	SurveillanceEventType lastType = partitionStates.getLastEventType( event.getCECMTM(),
									   event.getCECMS(),
									   event.getPartitionId(),
									   event.getAdapter() );
	if (lastType != null &&
	    lastType.equals(event.getType())) {
	    if (Trace.LEVEL >= 2) {
		Trace.trace( TRACE_MASKF,
			     "duplicate event discarded : "+event );
	    }
	} else {
	    // NOT_YET_CONNECTED events are still queued but do not become the last type, so they never
	    // cause a later CONNECT or DISCONNECT to be treated as a duplicate.
	    if (event.getType() != SurveillanceEventType.NOT_YET_CONNECTED) {
		partitionStates.setLastEventType( event.getCECMTM(),
						  event.getCECMS(),
						  event.getPartitionId(),
						  event.getType(),
						  event.getAdapter() );
	    }
	    synchronized (this) {
		if (Trace.LEVEL >= 3) {
		    Trace.trace( TRACE_MASKD,
				 "deleting any pending events as appropriate" );
		} 
		// An opposite pending event for the same key is dropped before queuing. For example, a
		// DISCONNECT still waiting in the schedule is cancelled when a CONNECT arrives.
		if (event.getType().equals(SurveillanceEventType.CONNECT)) {
		    delete( event.getCECMTM(),
			    event.getCECMS(),
			    event.getPartitionId(),
			    SurveillanceEventType.DISCONNECT,
			    event.getAdapter() );
		} else if (event.getType().equals(SurveillanceEventType.DISCONNECT)) {
		    delete( event.getCECMTM(),
			    event.getCECMS(),
			    event.getPartitionId(),
			    SurveillanceEventType.CONNECT,
			    event.getAdapter() );
		}
		// Running state is looked up without the adapter. updateNotRunning later compares this
		// flag to decide whether a queued DISCONNECT saw the partition stop.
		event.setPartitionIsRunning( partitionStates.getIsRunning( event.getCECMTM(),
									   event.getCECMS(),
									   event.getPartitionId() ) );
		if (Trace.LEVEL >= 3) { Trace.trace(TRACE_MASKD, "adding the event"); }
		// Example: an event at 10:00:00 with timeShift 60000 is scheduled under 10:01:00.
		date = new Date(event.getTimeOfEvent().getTime()+timeShift);
		ret = addTimeAndEvent( events,
				       date,
				       event );
		if (Trace.LEVEL >= 3) { doDebug("events are now: "); }
		synchronized (timerThread) {
		    // The first accepted add starts the timer thread and marks it RUNNING; later adds only
		    // wake it. The state check and change happen under the timer's own monitor.
		    if (timerThread.getState().equals(SurveillanceTimerThreadState.NOT_RUNNING)) {
			(new Thread(timerThread)).start();
			timerThread.setState( SurveillanceTimerThreadState.RUNNING );
		    } else {
			// wake the timer only if the new time became the earliest pending one
			if (ret && events.firstKey() == date) {
			    // With pending keys 10:05 and 10:10, a new 10:01 key becomes the first key and
			    // wakes the timer. A new 10:07 key does not, and neither does an event added to an
			    // existing bucket, because ret is then false.
			    timerThread.wakeup(); 
			}
		    }
		}
	    }
	}
        if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "<- add(...)" );
	}
    }

    /**
     * The whole check-then-add runs under this lock. add re-enters the same monitor, so another
     * thread cannot queue the same pending event between the lookup and the add.
     */
    synchronized void addIfNotAlready( SurveillanceEvent event,
				       long timeShift ) {
	SurveillanceEvent checkEvent = null;
	if (Trace.LEVEL >= 1) {
	    Trace.trace( TRACE_MASKT,
			 "-> addIfNotAlready("+event+", "+timeShift+")" );
	}
	checkEvent = getEvent( event.getCECMTM(),
			       event.getCECMS(),
			       event.getPartitionId(),
			       event.getType(),
			       event.getAdapter() );
	if (checkEvent == null) {
	    add( event,
		 timeShift );
	}
        if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "<- addIfNotAlready(...)" );
	}
    }

    /**
     * Linear scan of every bucket in time order that returns the earliest match. A null adapter
     * matches only events whose adapter is also null. Stored events must have non-null partition
     * id, type and system fields, because equals is called on them.
     */
    private synchronized SurveillanceEvent getEvent( String cecMTM,
						     String cecMS,
						     String partitionId,
						     SurveillanceEventType type,
						     String adapter ) {
	Map.Entry             entry        = null;
	Iterator              it           = null;
	Vector                v            = null;
	Iterator              v_it         = null;
	int                   currentHour  = 0;
	SurveillanceEvent     event        = null;
	SurveillanceEvent     nullEvent    = null;
	if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "-> getEvent("+cecMTM
			 +", "+cecMS
			 +", "+partitionId
			 +", "+type
			 +", "+adapter
			 +")" );
            
        }
        it = events.entrySet().iterator();
	while (it.hasNext()) {
	    entry = (Map.Entry)(it.next());
	    v = (Vector)entry.getValue();
	    v_it = v.iterator();
	    while (v_it.hasNext()) {
		event = (SurveillanceEvent)(v_it.next());
		if (event.getPartitionId().equals(partitionId) &&
		    event.getType().equals(type) &&
		    event.getCECMTM().equals(cecMTM) &&
		    event.getCECMS().equals(cecMS) &&
		    (adapter == null ?
		     event.getAdapter() == null :
		     adapter.equals(event.getAdapter()))) {
		    if (Trace.LEVEL >= 1) {
			Trace.trace( TRACE_MASKT,
				     "<- getEvent(...) returning "+event );
		    }
		    return event;
		}
	    }
	}
	if (Trace.LEVEL >= 1) {
	    Trace.trace( TRACE_MASKT,
			 "<- getEvent(...) returning null" );
	}
	return nullEvent;
    }

    /**
     * Works on the map passed in, so change can reuse it to build a replacement map. Returns true
     * only when a new time key was created, and false when the event joined an existing bucket
     * with an equal Date.
     */
    private synchronized boolean addTimeAndEvent( TreeMap events,
						  Date time,
						  SurveillanceEvent event ) {
	Vector v = null;
	boolean notInList = true;

	v = (Vector)events.get( time );
	if (v == null) {
	    v = new Vector();
	    v.add(event);
	    events.put( time, v );
	} else {
	    v.add(event);
	    notInList = false;
	}
	return notInList;
    }
    
    /**
     * Removes every matching event in every bucket, not just the first one, using the same
     * matching rules as getEvent.
     */
    synchronized void delete( String cecMTM,
			      String cecMS,
			      String partitionId,
			      SurveillanceEventType type,
			      String adapter ) {
	Map.Entry             entry        = null;
	Iterator              it           = null;
	Vector                v            = null;
	Iterator              v_it         = null;
	int                   currentHour  = 0;
	SurveillanceEvent     event        = null;
	if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "-> delete("+cecMTM
			 +", "+cecMS
			 +", "+partitionId
			 +", "+type
			 +", "+adapter
			 +")" );
            
        }
        it = events.entrySet().iterator();
	while (it.hasNext()) {
	    entry = (Map.Entry)(it.next());
	    v = (Vector)entry.getValue();
	    v_it = v.iterator();
	    while (v_it.hasNext()) {
		event = (SurveillanceEvent)(v_it.next());
		if (event.getPartitionId().equals(partitionId) &&
		    event.getType().equals(type) &&
		    event.getCECMTM().equals(cecMTM) &&
		    event.getCECMS().equals(cecMS) &&
		    (adapter == null ?
		     event.getAdapter() == null :
		     adapter.equals(event.getAdapter()))) {
		    v_it.remove();
		    if (Trace.LEVEL >= 3) { doDebug("events are now : "); }
		}
	    }
	    // Buckets left empty are removed, so firstKey and get never return a key with no events.
	    if (v.isEmpty()) {
		it.remove();
	    }
	}
	if (Trace.LEVEL >= 1) {
	    Trace.trace( TRACE_MASKT,
			 "<- delete(...)" );
	}
    }

    synchronized void deleteAll() {
	if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "-> deleteAll()" );
        }
        // Replacing the map drops all pending events at once. The timer is woken so it sees the
        // empty schedule instead of sleeping until an old time.
        events = new TreeMap();
	if (Trace.LEVEL >= 3) { doDebug("events are now (due to deleteall): "); }
        timerThread.wakeup();
        if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "<- deleteAll()" );
        }
    }

    /**
     * Rebuilds the schedule so that events of the given type are rekeyed at their own time plus
     * the new timeShift, and all other events keep their current key. For example, a DISCONNECT at
     * 10:00 queued under 10:05 moves to 10:02 when timeShift is 120000.
     */
    synchronized void change( SurveillanceEventType type,
			      long timeShift ) {
	Map.Entry                   entry      = null;
	TreeMap                     newEvents   = null;
	Vector                      vector     = null;
	Map.Entry                   mEntry     = null;
	Iterator                    it         = null;
	Iterator                    vector_it  = null;
	int                         currentHour = 0;
	SurveillanceEvent           event      = null;
	Date                        newDate    = null;
	Date                        oldDate    = null;
	Date                        date       = null;
	Date[]                      hourAndEvent = null;
	boolean                     somethingChanged = false;
	if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "-> change("+type
			 +", "+timeShift
			 +")" );
        }
	
        newEvents = new TreeMap();
        it = events.entrySet().iterator();
        while (it.hasNext()) {
            mEntry = (Map.Entry)(it.next());
            oldDate = (Date)mEntry.getKey();
            vector = (Vector)mEntry.getValue();
            vector_it = vector.iterator();
            while (vector_it.hasNext()) {
                event = (SurveillanceEvent)(vector_it.next());
                if (event.getType().equals(type)) {
                    newDate = new Date(event.getTimeOfEvent().getTime()+timeShift);
                    somethingChanged = true;
                } else {
                    newDate = oldDate;
                }
                addTimeAndEvent( newEvents,
                                 newDate,
                                 event );
            }
        }
        // The old map is kept when no event matched, so the timer is woken only when at least one
        // due time may have moved.
        if (somethingChanged) {
	    if (Trace.LEVEL >= 3) {
		Trace.trace( TRACE_MASKD,
			     "The changed event and partition state list is being changed from "+events+" to "+newEvents );
	    }
	    events = newEvents;
            timerThread.wakeup();
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "<- change(...)" );
	}
    }

    Surveillance getSurveillance() {
	return surveillance;
    }

    /**
     * On an empty map, TreeMap.firstKey throws NoSuchElementException, so call isEmpty first under
     * the same lock.
     */
    synchronized Object firstKey() {
	Object obj = null;
	if (events != null) {
	    obj = events.firstKey();
	}
	return obj;
    }

    synchronized Set keySet() {
	Set set = null;
	if (events != null) {
	    // The returned set is a view of the map in place at the call. It does not follow a later
	    // replacement of the map by deleteAll or change.
	    set = events.keySet();
	}
	return set;
    }

    synchronized Object get( Object key ) {
	Object obj = null;
	if (events != null) {
	    // Returns the whole Vector bucket for that time, or null if there is none.
	    obj = events.get(key);
	}
	return obj;
    }

    synchronized boolean isEmpty() {
	boolean b = true;
	if (events != null) {
	    b = events.isEmpty();
	} 
	return b;
    }

    /**
     * Removes the whole bucket for the key, with all events due at that time.
     */
    synchronized void remove( Object key ) {
	if (Trace.LEVEL >= 1) {
	    Trace.trace( TRACE_MASKT,
			 "-> remove("+key+")" );
	}
	if (events != null) {
	    events.remove(key);
	    if (Trace.LEVEL >= 3) { doDebug("events are now: "); }
	}
	if (Trace.LEVEL >= 1) {
            Trace.trace( TRACE_MASKT,
                         "<- remove(...)" );
	}
    }

    /**
     * Returns a String describing the class.
     * 
     * @return a String describing the class instance.
     * 
     */
    
    public String toString() {
	String ret = null;
	synchronized (this) {
	    ret = toStringEvents();
	}
	return ret;
    }

    /**
     * Output has the form (events = ((date, (event,event,)))), with a trailing comma after each
     * event. The inner lock is reentrant with the one toString already holds.
     */
    private String toStringEvents() {
        StringBuffer  sb        = new StringBuffer();
	Iterator      it        = null;
	Map.Entry     entry     = null;
	Date          date      = null;
	Iterator      vector_it = null;
	Vector        vector    = null;
	SurveillanceEvent event = null;
	String        ret       = null;
	synchronized (this) {
	    sb.append("(events = ("); 
	    it = events.entrySet().iterator();
	    while (it.hasNext()) {
		entry = (Map.Entry)it.next();
		date = (Date)entry.getKey();
		sb.append("("+date+", (");
		vector = (Vector)entry.getValue();
		vector_it = vector.iterator();
		while (vector_it.hasNext()) {
		    event = (SurveillanceEvent)vector_it.next();
		    sb.append(event+",");
		}
		sb.append("))");
	    }
	    sb.append("))");
	    ret = sb.toString();
	}
	return ret;
    }

    /**
     * Traces the message, then the full list in pieces of at most 80 characters. A 170-character
     * string gives the pieces 0-80, 80-160 and 160-170. An empty string traces only the message.
     */
    void doDebug( String msg ) {
	String s = null;
	int chunkSize = 80;
	int len = 0;
	Trace.trace( TRACE_MASKD, msg );
	s = toString();
	len = s.length();
	// trace the event list in chunks of at most chunkSize characters
	for (int i=0; i<s.length(); i += chunkSize) {
	    if (i+chunkSize >= len) {
		Trace.trace(TRACE_MASKD, s.substring(i, len));
		break;
	    } else {
		Trace.trace(TRACE_MASKD, s.substring(i, i+chunkSize));
	    }
	}
    }

    /**
     * Matches events by system and partition with any adapter. It flags a pending DISCONNECT only
     * if the partition was running when that event was queued. It removes pending
     * NOT_YET_CONNECTED events, and leaves CONNECT events untouched.
     */
    synchronized void updateNotRunning( String cecMTM,
                                        String cecMS,
					String partitionId ) {
	Set entries             = null;
	Iterator entriesIt = null;
	Map.Entry entry = null;
	Vector v = null;
	Iterator vectorit = null;
	SurveillanceEvent event = null;
        if (Trace.LEVEL >= 1) {
	    Trace.trace( TRACE_MASKT,
			 "-> updateNotRunning("+cecMTM
                         +", "+cecMS
			 +", "+partitionId
			 +")" );
	}
	entries = events.entrySet();
	entriesIt = entries.iterator();
	while (entriesIt.hasNext()) {
	    entry = (Map.Entry)entriesIt.next();
	    v = (Vector)entry.getValue();
	    vectorit = v.iterator();
	    while (vectorit.hasNext()) {
		event = (SurveillanceEvent)vectorit.next();
		if (event.getPartitionId().equals(partitionId) &&
                    event.getCECMTM().equals(cecMTM) &&
                    event.getCECMS().equals(cecMS)) {
		    if (event.getType().equals(SurveillanceEventType.DISCONNECT)) {
			if (event.getPartitionIsRunning()) {
			    event.setBecameNotRunning();
			    if (Trace.LEVEL >= 3) {
				Trace.trace( TRACE_MASKD,
					     "event now changed because partition not running anymore : "+event );
			    }
			}
		    } else if (event.getType().equals(SurveillanceEventType.NOT_YET_CONNECTED)) {
			if (Trace.LEVEL >= 2) {
                            Trace.trace( TRACE_MASKF,
					 "event being deleted because partition not running anymore : "+event );
			}
			vectorit.remove();
		    }
		}
	    }
	}
        if (Trace.LEVEL >= 1) {
	    Trace.trace( TRACE_MASKT,
			 "<- updateNotRunning(...)" );
	}
    }

}
