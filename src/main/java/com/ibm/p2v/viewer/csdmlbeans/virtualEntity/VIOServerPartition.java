/*
 * Models a VIOServer partition as a Partition subtype whose children are VIOServerPartitionProfile
 * objects. The colon-separated type string names both the parent type and this one. validate
 * requires at least one such child and then hands the same visited set and exception to
 * Partition.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class VIOServerPartition extends Partition
{
   /**
    * The "Partition:" prefix places this type under Partition, following the same pattern as the
    * profile type used for its children.
    */
   public static final String TYPE = "Partition:VIOServerPartition";

   // ---------------------------------------------
   // Constructors
   // ---------------------------------------------

   public VIOServerPartition (DataStore ds) throws ValidationException
   {
      super (ds, TYPE, ds.getIdGen().getNextId());
   }

   public VIOServerPartition (DataStore ds, String id) throws ValidationException
   {
      super (ds, TYPE, id);
   }

   VIOServerPartition (DataStore ds, String type, String id) throws ValidationException
   {
      super (ds, type, id);
   }

   // ---------------------------------------------
   // Child methods for VIOServerPartitionProfile
   // ---------------------------------------------
   public void addChild_VIOServerPartitionProfile (VIOServerPartitionProfile so)
   {
      // Adds the profile as a child of this partition; nothing checks for duplicates or limits the
      // number here.
      super.addChild (so);
   }

   public List getChildren_VIOServerPartitionProfile ()
   {
      // Children are looked up by the profile's category and type, so only
      // VIOServerPartitionProfile children are returned.
      return super.getChildren(VIOServerPartitionProfile.CATEGORY, VIOServerPartitionProfile.TYPE);
   }

   // ---------------------------------------------
   // Validation
   // ---------------------------------------------
   @Override
   public void validate (Set visitedElemsSet, ValidationException vex)
   {
      if (!visitedElemsSet.contains ("c-VirtualEntity:PartitionProfile:VIOServerPartitionProfile")) {
         List l = super.getChildren(VIOServerPartitionProfile.CATEGORY, VIOServerPartitionProfile.TYPE);
         // A null or empty child list reports MinOccurs; there is no maximum, so any number of
         // profiles passes.
         if (l == null || l.size() < 1) vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Child VirtualEntity:PartitionProfile:VIOServerPartitionProfile has not been met.");
         visitedElemsSet.add ("c-VirtualEntity:PartitionProfile:VIOServerPartitionProfile");
      }
      // Runs after the child check so Partition's own checks see the key recorded here.
      super.validate (visitedElemsSet, vex);
   }
}
