/*
 * Caches UpdatesOwner objects by the ObjectId of their managed object, through one instance
 * created when the class loads. A lookup first checks the cache. On a miss it asks the
 * UpdateManager and stores any non-null result, so later calls for the same object skip the
 * UpdateManager. traceDebugInfo walks the cache and traces the component details of each
 * PIUpdatesOwner entry.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
  * This encapsulates the creation, caching, and access to UpdatesOwner objects.
  * This is intentionally a package-private class so that only other classes in 
  * the same package have access to it.
  */
class OwnerManager
{
   private static final String TRACE_MASKT = "XUPDTOMT";
   private static final String TRACE_MASKF = "XUPDTOMF";
   private static final String TRACE_MASKD = "XUPDTOMD";

   private UpdateManager theUpdateManager;

   /**
    * Keys are ObjectIds and values are UpdatesOwners; a Hashtable synchronizes each single get or
    * put, but the lookup and the insert are separate calls.
    */
   private Map updatesOwnersMap;

   /**
    * Created eagerly as the only instance; the private constructor leaves getOwnerManager as the
    * sole way to reach it.
    */
   private static OwnerManager ownerManager = new OwnerManager();

   private OwnerManager()
   {
      updatesOwnersMap = new Hashtable();
   }

   static OwnerManager getOwnerManager()
   {
      return ownerManager;
   }

   private void addOwnerForTarget(ObjectId targetObjectId, UpdatesOwner owner)
   {
      updatesOwnersMap.put(targetObjectId, owner);
   }

   UpdatesOwner getOwnerForManagedObject(ManagedObject xdo)
   {
      Trace.trace(TRACE_MASKT,"-> "
                 +"OwnerManager.getOwnerForManagedObject()");

      UpdatesOwner owner =null;
      ObjectId tempObjectId = xdo.getObjectId();

      // A null result means no cached owner, because only non-null owners are ever added; so an
      // object with no owner is asked of the UpdateManager again on every call.
      owner = (UpdatesOwner) updatesOwnersMap.get(tempObjectId);
      if(owner==null)
      {
         Trace.trace(TRACE_MASKF, " [getOwnerForManagedObject()] "
                               + "Retrieve the updates owner object from the UpdateManager.");

         // The UpdateManager lookup takes the whole managed object, while the cache key is only
         // its ObjectId.
         owner = getUpdateManager().getOwnerForManagedObject(xdo);

         // Add the UpdatesOwner to the updatesOwnersMap if it isn't null.

         if(owner!=null)
            addOwnerForTarget(tempObjectId, owner);
      }

      Trace.trace(TRACE_MASKT,"<- "
                 +"OwnerManager.getOwnerForManagedObject() "
                 +"returning: "+owner);

      return owner;
   }

   private UpdateManager getUpdateManager()
   {
      // Fetched on first need and then reused, so no UpdateManager is obtained until a cache miss
      // occurs.
      if (theUpdateManager == null)
      {
         theUpdateManager = UpdateManager.getUpdateManager();
      }
      return theUpdateManager;
   }

   public void traceDebugInfo()
   {
      Trace.trace(TRACE_MASKT,"-> "
                 +"OwnerManager.traceDebugInfo()");

      // Loop through each element in updatesOwnersMap and trace some info.

      Set ks = updatesOwnersMap.keySet();
      Trace.trace(TRACE_MASKT," There are "+ks.size()+" updates owner objects in OwnerManager.");
      // Each key's owner is fetched again with get inside the loop; the keys and the tracing come
      // from the same map.
      for (Iterator it=ks.iterator(); it.hasNext(); )
      {
         ObjectId tempObjectId = (ObjectId) it.next();
         Trace.trace(TRACE_MASKT,"   Details for objectID: "+tempObjectId);

         UpdatesOwner tempOwner = (UpdatesOwner) updatesOwnersMap.get(tempObjectId);
         // Only PIUpdatesOwner entries have their components traced; other owner types get just a
         // one-line note.
         if (tempOwner instanceof PIUpdatesOwner)
         {
            try
            {
               // Each element of the component collection is cast to PIUpdateableComponent, so an
               // element of another type throws ClassCastException and is caught below.
               Iterator it2 = ((PIUpdatesOwner) tempOwner).getUpdateableComponents().iterator();
               while (it2.hasNext())
               {
                  // Now let's see what all is in the PIUpdateableComponent.

                  PIUpdateableComponent puc = (PIUpdateableComponent) it2.next();
                  Trace.trace(TRACE_MASKT,"   [EC number:"+puc.getECNumber()+"]");
                  Trace.trace(TRACE_MASKT,"   [MTMS:"+puc.getMTMS()+"]");
                  Trace.trace(TRACE_MASKT,"   [Applied level:"+puc.getAppliedLevel()+"]");
                  Trace.trace(TRACE_MASKT,"   [Apply-in-progress level:"+puc.getApplyInProgressLevel()+"]");
                  Trace.trace(TRACE_MASKT,"   [Committed level:"+puc.getCommittedLevel()+"]");
                  Trace.trace(TRACE_MASKT,"   [Nondisruptive apply level:"+puc.getNonDisruptiveApplyLevel()+"]");
                  Trace.trace(TRACE_MASKT,"   [Nondisruptive reject level:"+puc.getNonDisruptiveRejectLevel()+"]");
                  Trace.trace(TRACE_MASKT,"   [Nondisruptive stagable level:"+puc.getNonDisruptiveStagableLevel()+"]");
                  Trace.trace(TRACE_MASKT,"   [Stageable level:"+puc.getStagableLevel()+"]");
                  Trace.trace(TRACE_MASKT,"   [isConcurrentUpdatingEnabled:"+puc.isConcurrentUpdatingEnabled()+"]");
                  Trace.trace(TRACE_MASKT,"   [isUpdatingEnabled:"+puc.isUpdatingEnabled()+"]");
               }
            }
            catch (Exception e)
            {
               // Any failure while listing or reading components ends tracing for this owner only;
               // the outer loop goes on to the next key.
               Trace.trace(TRACE_MASKT,"   [Got exception getting the associated updateable components.]");
            }
         }
         else
            Trace.trace(TRACE_MASKT,"   [The associated object is not an instance of PIUpdatesOwner.]");
      }

      Trace.trace(TRACE_MASKT,"<- "
                 +"OwnerManager.traceDebugInfo()");
   }
}
