/*
 * Models a shared processor pool as a VirtualEntity registered in a DataStore. It holds one
 * "proc_pool" reference to a ProcessorPool and four single-valued properties: pool_id, name,
 * reserved_count and maximum_count. Each setter replaces the stored value by removing the old one
 * before adding the new one, and each getter returns the first stored value or null. validate
 * counts references and values and appends any problems to the shared ValidationException rather
 * than throwing. It records a key in visitedElemsSet for each element it checks, skips keys
 * already present, then hands the same set and exception to VirtualEntity.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class SharedProcessorPool extends VirtualEntity
{
   /**
    * Passed as the type string by the two public constructors; subclasses use the package-private
    * constructor to supply their own.
    */
   public static final String TYPE = "SharedProcessorPool";

   // ---------------------------------------------
   // Constructors
   // ---------------------------------------------

   public SharedProcessorPool (DataStore ds) throws ValidationException
   {
      // The id comes from the store's id generator, and the VirtualEntity constructor registers
      // the new object with the same store.
      super (ds, TYPE, ds.getIdGen().getNextId());
   }

   public SharedProcessorPool (DataStore ds, String id) throws ValidationException
   {
      super (ds, TYPE, id);
   }

   /**
    * Package-private so only classes in this package can create a SharedProcessorPool under a
    * different type string.
    */
   SharedProcessorPool (DataStore ds, String type, String id) throws ValidationException
   {
      super (ds, type, id);
   }

   // ---------------------------------------------
   // Reference methods for ProcessorPool
   // ---------------------------------------------
   public void setReference_ProcessorPool_proc_pool (ProcessorPool so)
   {
      // Existing "proc_pool" references are removed before the new one is added, so repeated calls
      // leave one reference instead of piling up.
      super.removeAllReferencesByType(ProcessorPool.CATEGORY, "ProcessorPool", "proc_pool"); // Max is 1
      super.addRef (so, "proc_pool");
   }

   public ProcessorPool getReference_ProcessorPool_proc_pool ()
   {
     // getRefs returns every ProcessorPool reference whatever its refType, so the loop keeps only
     // those tagged "proc_pool" and returns the first.
     List l = super.getRefs (ProcessorPool.CATEGORY, "ProcessorPool");
     if (l == null) return null;
     for (int i=0; i<l.size(); i++) {
        Reference r = (Reference) l.get(i);
        if (r.get_refType().equals("proc_pool")) {
           return (ProcessorPool) r.get_systemObject();
        }
     }
     // Reached when there are no ProcessorPool references or none of them has refType "proc_pool".
     return null;
   }

   // ---------------------------------------------
   // Property Access Methods pool_id
   // ---------------------------------------------
   public Integer getPropValue_pool_id ()
   {
      // A null list means the property was never set; otherwise the first value is cast to
      // Integer, so the stored object must be an Integer.
      List values = super.getPropertyValues ("pool_id");
      if (values == null) return null;
      return (Integer) values.get (0); // only 1 value
   }

   public void setPropValue_pool_id (Integer value) throws ValidationException
   {
      // Removing first turns addPropertyValue into a replace, which keeps the single-value rule
      // that validate checks.
      super.removeProperty ("pool_id"); // min occurence is 1
      super.addPropertyValue ("pool_id", value);
   }

   // ---------------------------------------------
   // Property Access Methods name
   // ---------------------------------------------
   public String getPropValue_name ()
   {
      List values = super.getPropertyValues ("name");
      if (values == null) return null;
      return (String) values.get (0); // only 1 value
   }

   public void setPropValue_name (String value) throws ValidationException
   {
      super.removeProperty ("name"); // min occurence is 1
      super.addPropertyValue ("name", value);
   }

   // ---------------------------------------------
   // Property Access Methods reserved_count
   // ---------------------------------------------
   public Float getPropValue_reserved_count ()
   {
      List values = super.getPropertyValues ("reserved_count");
      if (values == null) return null;
      return (Float) values.get (0); // only 1 value
   }

   /**
    * Same replace pattern as pool_id, storing a Float.
    */
   public void setPropValue_reserved_count (Float value) throws ValidationException
   {
      super.removeProperty ("reserved_count"); // min occurence is 1
      super.addPropertyValue ("reserved_count", value);
   }

   // ---------------------------------------------
   // Property Access Methods maximum_count
   // ---------------------------------------------
   public Float getPropValue_maximum_count ()
   {
      List values = super.getPropertyValues ("maximum_count");
      if (values == null) return null;
      return (Float) values.get (0); // only 1 value
   }

   /**
    * Same replace pattern, storing a Float; no check relates this value to reserved_count.
    */
   public void setPropValue_maximum_count (Float value) throws ValidationException
   {
      super.removeProperty ("maximum_count"); // min occurence is 1
      super.addPropertyValue ("maximum_count", value);
   }

   // ---------------------------------------------
   // Validation
   // ---------------------------------------------
   @Override
   public void validate (Set visitedElemsSet, ValidationException vex)
   {
      // The key is checked first so that a subclass that already validated this reference
      // suppresses the check here, and an element is never reported twice.
      if (!visitedElemsSet.contains ("r-VirtualEntity:ProcessorPoolproc_pool")) {
         List l = super.getRefs (ProcessorPool.CATEGORY, "ProcessorPool");
         int count = 0;
         for (int i=0; (l != null) && (i<l.size()); i++) {
            Reference r = (Reference) l.get(i);
            if (r.get_refType().equals("proc_pool")) count++;
         }
         // The count uses only "proc_pool" references, so exactly one passes: zero gives the
         // MinOccurs message and two give the MaxOccurs message.
         if (count < 1) vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Reference VirtualEntity:ProcessorPool refType=proc_pool has not been met.");
         if (count > 1) vex.addExceptionMessage (this, "MaxOccurs[" + 1 + "] for Reference VirtualEntity:ProcessorPool refType=proc_pool has been exceeded.");
         visitedElemsSet.add ("r-VirtualEntity:ProcessorPoolproc_pool");
      }
      if (!visitedElemsSet.contains ("p-pool_id")) {
         List values = super.getPropertyValues ("pool_id");
         // Three separate cases are reported: property absent gives MinOccurs, present with a null
         // or empty list gives MinValues, and two or more values give MaxValues.
         if (!super.containsProperty ("pool_id")) {
            vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Property pool_id has not been met.");
         }
         if (super.containsProperty ("pool_id") && (values == null || values.size() < 1)) {
            vex.addExceptionMessage (this, "MinValues[" + 1 + "] for Property pool_id has not been met.");
         }
         if (super.containsProperty ("pool_id") && values != null && values.size() > 1) {
            vex.addExceptionMessage (this, "MaxValues[" + 1 + "] for Property pool_id has been exceeded.");
         }
         visitedElemsSet.add ("p-pool_id");
      }
      if (!visitedElemsSet.contains ("p-name")) {
         List values = super.getPropertyValues ("name");
         if (!super.containsProperty ("name")) {
            vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Property name has not been met.");
         }
         if (super.containsProperty ("name") && (values == null || values.size() < 1)) {
            vex.addExceptionMessage (this, "MinValues[" + 1 + "] for Property name has not been met.");
         }
         if (super.containsProperty ("name") && values != null && values.size() > 1) {
            vex.addExceptionMessage (this, "MaxValues[" + 1 + "] for Property name has been exceeded.");
         }
         visitedElemsSet.add ("p-name");
      }
      if (!visitedElemsSet.contains ("p-reserved_count")) {
         List values = super.getPropertyValues ("reserved_count");
         if (!super.containsProperty ("reserved_count")) {
            vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Property reserved_count has not been met.");
         }
         if (super.containsProperty ("reserved_count") && (values == null || values.size() < 1)) {
            vex.addExceptionMessage (this, "MinValues[" + 1 + "] for Property reserved_count has not been met.");
         }
         if (super.containsProperty ("reserved_count") && values != null && values.size() > 1) {
            vex.addExceptionMessage (this, "MaxValues[" + 1 + "] for Property reserved_count has been exceeded.");
         }
         visitedElemsSet.add ("p-reserved_count");
      }
      if (!visitedElemsSet.contains ("p-maximum_count")) {
         List values = super.getPropertyValues ("maximum_count");
         if (!super.containsProperty ("maximum_count")) {
            vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Property maximum_count has not been met.");
         }
         if (super.containsProperty ("maximum_count") && (values == null || values.size() < 1)) {
            vex.addExceptionMessage (this, "MinValues[" + 1 + "] for Property maximum_count has not been met.");
         }
         if (super.containsProperty ("maximum_count") && values != null && values.size() > 1) {
            vex.addExceptionMessage (this, "MaxValues[" + 1 + "] for Property maximum_count has been exceeded.");
         }
         visitedElemsSet.add ("p-maximum_count");
      }
      // A pool must be attached to a parent; one created but never added as a child is reported
      // here.
      if (super.getParent() == null) {
         vex.addExceptionMessage (this, "Parent is null.");
      }
      // Runs last so the description check in VirtualEntity shares the same visited set and
      // collects messages into the same exception.
      super.validate (visitedElemsSet, vex);
   }
}
