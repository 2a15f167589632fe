/*
 * Serializable record of an operation that has finished on one target object. It holds the
 * target's ObjectId, set once by the constructor, and a flag saying whether this was the final
 * operation.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.io.Serializable;

public class OperationCompletedInfo implements Serializable
{
   private static final String TRACE_MASKT = "XUPDOCIT";
   private static final String TRACE_MASKF = "XUPDOCIF";
   private static final String TRACE_MASKD = "XUPDOCID";

   private ObjectId objectId;
   /**
    * Defaults to false, so isFinalOperation reports false unless setFinalOperationFlag(true) is
    * called.
    */
   private boolean finalOperationFlag = false;

   public OperationCompletedInfo(ObjectId objectId)
   {
      this.objectId = objectId;
   }

   public ObjectId getObjectId()
   {
      return objectId;
   }

   public void setFinalOperationFlag(boolean finalOperationFlag)
   {
      this.finalOperationFlag = finalOperationFlag;
   }

   public boolean isFinalOperation()
   {
      return finalOperationFlag;
   }
}
