/*
 * Models a system profile as a VirtualEntity with a single-valued name and any number of
 * references to PartitionProfile objects, each tagged with a refType chosen by the caller.
 * validate requires at least one PartitionProfile reference and exactly one name value, requires a
 * parent, and then passes the same visited set and exception to VirtualEntity.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class SystemProfile extends VirtualEntity
{
   public static final String TYPE = "SystemProfile";

   // ---------------------------------------------
   // Constructors
   // ---------------------------------------------

   public SystemProfile (DataStore ds) throws ValidationException
   {
      super (ds, TYPE, ds.getIdGen().getNextId());
   }

   public SystemProfile (DataStore ds, String id) throws ValidationException
   {
      super (ds, TYPE, id);
   }

   SystemProfile (DataStore ds, String type, String id) throws ValidationException
   {
      super (ds, type, id);
   }

   // ---------------------------------------------
   // Reference methods for PartitionProfile
   // ---------------------------------------------
   public void addReference_PartitionProfile (PartitionProfile so, String refType)
   {
      // Nothing is removed first, so each call adds alongside existing references; the refType is
      // whatever the caller passes.
      super.addRef (so, refType);
   }

   public List getReferences_PartitionProfile ()
   {
     // Returns references of every refType together, and may return null, which validate treats as
     // zero.
     return super.getRefs (PartitionProfile.CATEGORY, "PartitionProfile");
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
   // Validation
   // ---------------------------------------------
   @Override
   public void validate (Set visitedElemsSet, ValidationException vex)
   {
      if (!visitedElemsSet.contains ("r-VirtualEntity:PartitionProfile")) {
         List l = super.getRefs (PartitionProfile.CATEGORY, "PartitionProfile");
         // Every PartitionProfile reference counts whatever its refType, and there is no upper
         // limit, so only the empty case is reported.
         int count = (l == null ? 0 : l.size());
         if (count < 1) vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Reference VirtualEntity:PartitionProfile has not been met.");
         visitedElemsSet.add ("r-VirtualEntity:PartitionProfile");
      }
      if (!visitedElemsSet.contains ("p-name")) {
         List values = super.getPropertyValues ("name");
         // Absence, an empty value list and more than one value each produce their own message, as
         // in the other single-valued properties.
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
      // A profile with no parent is reported even when its references and name are valid.
      if (super.getParent() == null) {
         vex.addExceptionMessage (this, "Parent is null.");
      }
      super.validate (visitedElemsSet, vex);
   }
}
