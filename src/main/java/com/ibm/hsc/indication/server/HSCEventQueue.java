/*
 * Collects change events for one batch and hands them on to the indication manager. add() stamps
 * each event with the current time and an object type taken from the new object, or from the old
 * one when there is no new object. It skips an event whose type and new object match one already
 * queued. send() passes every queued event, in insertion order, to HSCEventIndicationMgr and then
 * empties the queue. clear() drops the batch without sending it.
 */
package com.ibm.hsc.indication.server;

import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.RObject;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;

public class HSCEventQueue {
 private Vector eventQueue = new Vector();
 
 /**
  * If a duplicate event (which means same newObject and same event type) is 
  * already queued, we will not queue the new event.
  */
 public void add(int type, Object newObj, Object oldObj) {
  // A match needs both new objects to be non-null, equal by equals(), and of the same type, so
  // events with a null new object are never merged. Example: add(1, a, null) twice queues one
  // event, and the second call returns at the check below.
  Iterator itr = eventQueue.iterator();
  HSCEvent event;
  
  while (itr != null && itr.hasNext()) {
   event = (HSCEvent)itr.next();
   int e_type = event.getEventType();
   Object e_newObj = event.getNewObject();
   
   if (e_newObj != null && newObj != null &&
       e_newObj.equals(newObj) && 
       e_type == type) {
    System.out.println("++++++ HSCEventQueue: existing event");
    
    return; // already queued, don't need queue a duplidate event
   }
  }
  
  long timestamp = System.currentTimeMillis();
  // Falling back to the old object lets a removal event, which has no new object, still carry a
  // class name; with both null the type stays null.
  String objType = getObjectType((newObj != null) ? newObj : oldObj);
  event = new HSCEvent(type, objType, oldObj, newObj, timestamp);
  eventQueue.add(event); 
  
  System.out.println("++++++ HSCEventQueue: adding event " + type);
  
  if (newObj != null) {
   System.out.println("++++++ HSCEventQueue: newObj = " + newObj);
  }

  if (oldObj != null) {
   System.out.println("++++++ HSCEventQueue: oldObj = " + oldObj);
  }
 }
 
 
 public void clear() {
  eventQueue.removeAllElements();
 }
 
 
 public void send() {
  HSCEventIndicationMgr eim = HSCEventIndicationMgr.getInstance();
  
  // If handleEvent throws, the removeAllElements call after the loop is not reached and the whole
  // batch stays queued.
  for (int i = 0; i < eventQueue.size(); i++) {
   HSCEvent event = (HSCEvent)eventQueue.elementAt(i);
   eim.handleEvent(event);//add the event in the send queue
   
   System.out.println(" sending event: #" + i );
   System.out.println(" event type: " + event.getEventType());
   Object newObj = event.getNewObject();
   
   if (newObj != null) {
    System.out.println(" newInstance: " + newObj);
   }
   
   Object oldObj = event.getOldObject();
   
   if (oldObj != null) {
    System.out.println(" oldInstance: " + oldObj);
   }
  }
  
  eventQueue.removeAllElements();
 }
 
 
 /**
  * Yields the CIM class name for a CIMInstance and the class name of its RClass for an RObject.
  * Any other object gives the literal "unknow", and null gives null.
  */
 private String getObjectType(Object obj) {
  String type = null;
  if (obj == null)
   return type;
  
  if (obj instanceof CIMInstance) {
   type = ((CIMInstance)obj).getClassName();
  }
  else {
   if (obj instanceof RObject) {
    type = ((RObject)obj).getRClass().getClassName();
   }
   else {
    type = "unknow";
   }
  }
  
  return type;
 }
}
