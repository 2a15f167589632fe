package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * This class combines the information of individual
 * PIMOChangeMgmtInfo objects, one for each managed object
 * that may require a firmware update due to the current
 * fixpack selection, into an overall CEC/Power and I/O
 * status and a default install type.
 */

public class PICombinedChangeMgmtInfo implements Serializable
{
   private static final String TRACE_MASKT = "XUPDSCCT";
   private static final String TRACE_MASKF = "XUPDSCCF";
   private static final String TRACE_MASKD = "XUPDSCCD";

   // And the possible 'concurrencyStatus' values for cecPowerConcurrencyStatus
   // to indicate the different kinds of changes available are for a fixpack.

   public static final int SCCS_STATUS_UNKNOWN = 0;
   public static final int SCCS_STATUS_NO_APPLICABLE_CHANGES = 1;
   public static final int SCCS_STATUS_ALL_CHANGES_CONCURRENT = 2;
   public static final int SCCS_STATUS_ALL_CHANGES_DISRUPTIVE = 3;
   public static final int SCCS_STATUS_SOME_CHANGES_CONCURRENT = 4;
   public static final int SCCS_STATUS_NO_TARGETS_SELECTED = 5;

   public static final int SCCS_INSTALL_TYPE_UNKNOWN = 0;
   public static final int SCCS_INSTALL_TYPE_CONCURRENT = 1;
   public static final int SCCS_INSTALL_TYPE_DEFERRED = 2;
   public static final int SCCS_INSTALL_TYPE_CEC_DISRUPTIVE = 3;
   public static final int SCCS_INSTALL_TYPE_BPC_DISRUPTIVE = 4;
   
   // And the possible status values for I/O concurrency.

   public static final int SCCS_IO_STATUS_NO_APPLICABLE_CHANGES = 1;
   public static final int SCCS_IO_STATUS_ALL_CHANGES_CONCURRENT = 3;
   public static final int SCCS_IO_STATUS_TAKE_OFFLINE = 4;
   public static final int SCCS_IO_STATUS_NONE_SELECTED = 2;

   public static final int SCCS_MODE_APPLY = 1;
   public static final int SCCS_MODE_REJECT = 2;

   private int mode = SCCS_MODE_APPLY;
   private int cecPowerConcurrencyStatus = SCCS_STATUS_UNKNOWN;
   private int cecPowerInitConcurStatus = SCCS_STATUS_UNKNOWN;
   /**
    * Package-private so code in this package can read or reset it; once true, the initial status
    * is never overwritten.
    */
   boolean firstPassCompletedFlag = false; // set once the first cecPowerConcurrencyStatus is saved
   private int cecPowerDefaultInstallType = SCCS_INSTALL_TYPE_UNKNOWN;
   private boolean cecPowerTargetSelectedFlag = false;
   private int ioStatus = SCCS_IO_STATUS_NO_APPLICABLE_CHANGES;

   /**
    * Sets the mode in this object
    */
   public void setMode(int newMode)
   {
      mode = newMode;
   }

   /**
    * Gets the mode set in this object
    */
   public int getMode()
   {
      return  mode;
   }

   private void setCecPowerConcurrencyStatus(int sccs)
   {
      cecPowerConcurrencyStatus = sccs;
   }

   /**
    * Gets the status in this object of the CEC/Power concurrency
    */
   public int getCecPowerConcurrencyStatus()
   {
      return  cecPowerConcurrencyStatus;
   }

   private void setCecPowerInitConcurStatus(int sccs)
   {
      cecPowerInitConcurStatus = sccs;
   }

   /**
    * Gets the initial status in this object of the CEC/Power concurrency
    */
   public int getCecPowerInitConcurStatus()
   {
      return  cecPowerInitConcurStatus;
   }

   private void setCecPowerDefaultInstallType(int sccit)
   {
      cecPowerDefaultInstallType = sccit;
   }

   /**
    * Gets the default status in this object of the CEC/Power default install type
    */
   public int getCecPowerDefaultInstallType()
   {
      return  cecPowerDefaultInstallType;
   }

   private void setCecPowerTargetSelectedFlag(boolean bSelected)
   {
      cecPowerTargetSelectedFlag = bSelected;
      return;
   }

   /**
    * Gets true or false in this object for whether a particular CEC/Power firmware is
    * already selected by the user.
    */
   public boolean isCecPowerTargetSelected()
   {
      return  cecPowerTargetSelectedFlag;
   }

   private void setIoStatus(int sccs)
   {
      ioStatus = sccs;
   }

   /**
    * Gets the status in this object of the I/O concurrency
    */
   public int getIoStatus()
   {
      return  ioStatus;
   }

   /**
    * Returns true if related to CEC/Power updates
    */
   public boolean isCecPowerUpdates()
   {
      // Based on the initial status, so later deselection does not change whether CEC/Power
      // updates count as present.
      return  cecPowerInitConcurStatus != SCCS_STATUS_NO_APPLICABLE_CHANGES;
   }

   /**
    * Returns true if related to I/O updates
    */
   public boolean isIoUpdates()
   {
      return  ioStatus != SCCS_IO_STATUS_NO_APPLICABLE_CHANGES;
   }

   /**
    * Logic that loops through a  PIMOChangeMgmtInfo  to determine
    * the overall combined status for a group for CEC/Power targets.
    * 
    *  @param mowns  PIMOChangeMgmtInfo array object
    *  @param mode   The mode, either apply or reject
    */
   public void combineCecPowerInfo(PIMOChangeMgmtInfo mowns[], int mode)
   {
      Trace.trace(TRACE_MASKT,"-> "
                 +"PICombinedChangeMgmtInfo.combineCecPowerInfo()");

      int numberOfMOs = mowns.length;
      int returnStatus = SCCS_STATUS_NO_APPLICABLE_CHANGES;
      int returnIT = SCCS_INSTALL_TYPE_UNKNOWN;

      // Save off the mode
      setMode(mode);

      // Loop through all Managed Objects to get an overall status from getStatus

      boolean foundConcurrent = false;
      boolean foundDisruptive = false;
      boolean foundMixedIt = false;
      boolean selectedFlag = false;
      // Starts true so that an empty array counts as all in no-power state; it goes false at the
      // first object that is not.
      boolean foundNoPowerCecDisruptive = true;
      for (int i=0; i<numberOfMOs; i++)
      {
         Trace.trace(TRACE_MASKF,"   PICombinedChangeMgmtInfo.combineCecPowerInfo() - element "+ i +" is for managed object " + mowns[i].getName());

         // stays true only while every managed object is in a no-power state
         if (!mowns[i].isNoPowerState()) foundNoPowerCecDisruptive = false;
         
         // find out if the target is selected
         if (mowns[i].isSelectedForCecPower()==true)
         {
             selectedFlag = true;
             switch (mowns[i].getStatus())
             {
                // 2 is ALL_CHANGES_CONCURRENT; finding disruptive and concurrent objects in either
                // order marks the set as mixed.
                case 2:
                   foundConcurrent  = true;

                   if (foundDisruptive){
                       foundMixedIt = true;
                   }
                break;

                case 3:
                // 5 is NO_TARGETS_SELECTED but is counted as disruptive here.
                case 5:
                   foundDisruptive  = true;

                   if (foundConcurrent){
                       foundMixedIt = true;
                   }
                   break;

                // 4 is SOME_CHANGES_CONCURRENT: one mixed object makes the whole set mixed.
                case 4:
                   foundMixedIt = true;
                   break;

                default:
                   break;
             }
         }
      }

      // Default install type and what message to display depend on current concurrency
      // status.  In the case of selection, it is necessary to first set the flavor of 
      // message to display, if it may be changed by selection, then adjust concurrency
      // status based on selections.
      
      if (foundMixedIt)
      {
          returnStatus = SCCS_STATUS_SOME_CHANGES_CONCURRENT; 
           // Mixed changes default to a CEC disruptive install when all objects
           // are in a no-power state, otherwise to a concurrent install.
           if (foundNoPowerCecDisruptive)
              returnIT = SCCS_INSTALL_TYPE_CEC_DISRUPTIVE;
           else
              returnIT = SCCS_INSTALL_TYPE_CONCURRENT;
      }
      else if (foundConcurrent)
      {
          returnStatus = SCCS_STATUS_ALL_CHANGES_CONCURRENT;
          returnIT = SCCS_INSTALL_TYPE_CONCURRENT; 
      }
      else if (foundDisruptive)
      {
          returnStatus = SCCS_STATUS_ALL_CHANGES_DISRUPTIVE; 
          returnIT = SCCS_INSTALL_TYPE_CEC_DISRUPTIVE;
      }
      else //No changes or none selected
      {
          returnStatus = SCCS_STATUS_NO_APPLICABLE_CHANGES;  
          returnIT = SCCS_INSTALL_TYPE_CONCURRENT;
      }

      // Shift values to the beans as appropriate
      setCecPowerConcurrencyStatus(returnStatus);
      // Only the first call records the initial status; later calls after selection changes update
      // just the current status.
      if (!firstPassCompletedFlag)
      {
         setCecPowerInitConcurStatus(returnStatus);
         firstPassCompletedFlag = true;
      }
      // In reject mode the default install type keeps the value from the last apply-mode call.
      if (mode == SCCS_MODE_APPLY)
      {
         setCecPowerDefaultInstallType(returnIT);
      }
      setCecPowerTargetSelectedFlag(selectedFlag);

      Trace.trace(TRACE_MASKF,"<- "
                 +"PICombinedChangeMgmtInfo.combineCecPowerInfo()"
                 + " - CEC/Power concurrency status is "
                 + getCecPowerConcurrencyStatus() 
                 + ", default install type is " 
                 + getCecPowerDefaultInstallType()
                 + ", target selection status is " 
                 + isCecPowerTargetSelected()+", mode is "+getMode()
                 );
      Trace.trace(TRACE_MASKT,"<- "
                 +"PICombinedChangeMgmtInfo.combineCecPowerInfo()");
      return;
   }

   /**
    * Logic that loops through the  PIMOChangeMgmtInfo list to determine
    * the overall combined status for a group of I/O targets.
    * @param mowns  PIMOChangeMgmtInfo array object 
    */
   public void combineIoInfo(PIMOChangeMgmtInfo mowns[]) 
   {
      Trace.trace(TRACE_MASKT,"-> "
                 +"PICombinedChangeMgmtInfo.combinedIoInfo()");

      int numberOfMOs = mowns.length;
      int returnStatus = SCCS_IO_STATUS_NO_APPLICABLE_CHANGES;

      // Loop through all Managed Objects to get an overall status from
      // the I/O impact summary of each owner.

      boolean foundTakeOffline = false;
      boolean foundConcurrent = false;
      boolean foundNoneSelected = false;

      for (int i=0; i<numberOfMOs; i++)
      {
         Trace.trace(TRACE_MASKF,"   PICombinedChangeMgmtInfo.combinedIoInfo() - element "+ i +" is for managed object " + mowns[i].getName());
         Trace.trace(TRACE_MASKF,"   PICombinedChangeMgmtInfo.combinedIoInfo() - now get target");
         ManagedObject mo = mowns[i].getUpdateTarget();
         if (mo == null)
         {
             Trace.trace(TRACE_MASKF,"   PICombinedChangeMgmtInfo.combinedIoInfo() - target is null");
         }

         Trace.trace(TRACE_MASKF,"   PICombinedChangeMgmtInfo.combinedIoInfo() - now get owner");
         // The target may be null here; the traced null is still passed on, and a null owner just
         // skips the object.
         PIUpdatesOwner owner = UpdatePanelUtilities.getPIOwnerForManagedObject(mo);
         if (owner == null)
         {
             Trace.trace(TRACE_MASKF,"   PICombinedChangeMgmtInfo.combinedIoInfo() - owner is null");
         }
         else
         {
             Trace.trace(TRACE_MASKF,"   PICombinedChangeMgmtInfo.combinedIoInfo() - now get io status");
             switch (owner.getIoImpactSummary())
             {
                case 4:
               foundTakeOffline = true;
               break;

                case 3:
               foundConcurrent = true;
               break;

                case 2:
               foundNoneSelected = true;
               break;

                default:
               break;
             }
         } // end else
      }

      // And return what the overall status we found is.

      if (foundTakeOffline)
         returnStatus = SCCS_IO_STATUS_TAKE_OFFLINE;
      else if (foundConcurrent)
         returnStatus = SCCS_IO_STATUS_ALL_CHANGES_CONCURRENT;
      else if (foundNoneSelected)
         returnStatus = SCCS_IO_STATUS_NONE_SELECTED;

      // Shift values to the beans as appropriate
      setIoStatus(returnStatus);

      Trace.trace(TRACE_MASKF,"<- "
                 +"PICombinedChangeMgmtInfo.combinedIoInfo()"
                 + " - I/O status is "
                 + getIoStatus()
                 );
      Trace.trace(TRACE_MASKT,"<- "
                 +"PICombinedChangeMgmtInfo.combinedIoInfo()");
      return;
   }

   /**
    * Returns true if any of the PIMOChangeMgmtInfo objects have been selected.
    * @param mowns  PIMOChangeMgmtInfo array object 
    */
   public boolean isAnyCecPowerUpdateSelected(PIMOChangeMgmtInfo mowns[])
   {
      boolean anySelected = false;

      // Stops at the first selected object; an empty array gives false.
      for (PIMOChangeMgmtInfo m : mowns)
      {
         if (m.isSelectedForCecPower())
         {
            anySelected = true;
            break;
         }
      }

      return (anySelected);
   }


   /**
    * Returns true if the combined I/O status shows that I/O updates are selected.
    */
   public boolean isAnyIoUpdateSelected()
   {
      // What we look at here is the combined I/O status. 
      // If I/O updates are present and the status is not "none selected" then updates are selected.	  

      boolean anySelected = false;
      // Only the concurrent and take-offline statuses count as selected.
      if (ioStatus!=SCCS_IO_STATUS_NO_APPLICABLE_CHANGES && ioStatus!=SCCS_IO_STATUS_NONE_SELECTED) {
          anySelected = true;
      }

      return (anySelected);
   }
}
