package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * A partition running AIX or Linux; validation requires at least one AIXLinuxPartitionProfile
 * child, on top of the Partition checks.
 */
public class AIXLinuxPartition extends Partition
{
   public static final String TYPE = "Partition:AIXLinuxPartition";

   public AIXLinuxPartition (DataStore ds) throws ValidationException
   {
      super (ds, TYPE, ds.getIdGen().getNextId());
   }

   public AIXLinuxPartition (DataStore ds, String id) throws ValidationException
   {
      super (ds, TYPE, id);
   }

   AIXLinuxPartition (DataStore ds, String type, String id) throws ValidationException
   {
      super (ds, type, id);
   }

   public void addChild_AIXLinuxPartitionProfile (AIXLinuxPartitionProfile so)
   {
      super.addChild (so);
   }

   public List getChildren_AIXLinuxPartitionProfile ()
   {
      return super.getChildren(AIXLinuxPartitionProfile.CATEGORY, AIXLinuxPartitionProfile.TYPE);
   }

   @Override
   public void validate (Set visitedElemsSet, ValidationException vex)
   {
      if (!visitedElemsSet.contains ("c-VirtualEntity:PartitionProfile:AIXLinuxPartitionProfile")) {
         List l = super.getChildren(AIXLinuxPartitionProfile.CATEGORY, AIXLinuxPartitionProfile.TYPE);
         if (l == null || l.size() < 1) vex.addExceptionMessage (this, "MinOccurs[" + 1 + "] for Child VirtualEntity:PartitionProfile:AIXLinuxPartitionProfile has not been met.");
         visitedElemsSet.add ("c-VirtualEntity:PartitionProfile:AIXLinuxPartitionProfile");
      }
      super.validate (visitedElemsSet, vex);
   }
}
