package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import java.util.HashSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

public abstract class PIDlparFunctions
{
	/**
	 * The value is built from -1, so it should carry all bits set. It is passed for the min and
	 * max arguments of setLparPendingMemory next to a real pending count, apparently so that those
	 * two settings stay as they are.
	 */
	private static final UnsignedInt32 MIN_MAX_CONSTANT = new UnsignedInt32(-1L);

    private static void syncInPendingMemToCurrentMem( OmCecMgr omcecmgr, UnsignedInt16 lparID, CIMInstance partInstance, int lmbSize )
                            throws PIHscServerException
    {
    	int currAllocMem = ((UnsignedInt32) partInstance.getProperty("CurAllocMem").getValue().getValue()).intValue();
    	int pendAllocMem = ((UnsignedInt32) partInstance.getProperty("PendAllocMem").getValue().getValue()).intValue();
    	
	debug("Check for out of sync: currAllocMem=" + currAllocMem +
		", pendAllocMem=" + pendAllocMem);

        if (currAllocMem != pendAllocMem)
        {
           // only pending above current can be synced back to current
           if (currAllocMem < pendAllocMem)
           {
              debug("Pending and Current are OUT OF SYNC, calling sync in routine");
              // This converts current memory to LMBs, so the set-pending call pulls pending back
              // down to current before the add runs.
              UnsignedInt32 LMBCount = new UnsignedInt32(currAllocMem / lmbSize);

              try
              {
                 debug("calling sync in set pending with value " + LMBCount.intValue() + " lmbs");
                 omcecmgr.getCmdHelper().setLparPendingMemory(lparID, omcecmgr.getRecommandedHptRatio(),
                                                              MIN_MAX_CONSTANT, LMBCount, MIN_MAX_CONSTANT);
		 debug("sync in set pending succeeded");
              }
              catch (PIHscServerException e)
              {
                 debug("sync in pending/current failed");
                 e.printStackTrace();
                 throw new PIHscServerException("0637", new String[] { lparID.toString() }, e);
              }
           }
           else
           {
              // Pending below current cannot be synced, so the operation stops with "297A".
              throw new PIHscServerException("297A");
           }
        }
        else
        {
           debug("Pending and Current are IN SYNC");
        }
    }

    
    
  private static CIMInstance getCIMInstance (CIMObjectPath op, ProviderCIMOMHandle cimom) throws CIMException
  {
	  CIMInstance filteredInstance = null;
	  try
	  {
		  // A lookup failure is logged and the method returns null instead of throwing, so callers
		  // must handle a null instance.
		  CIMClass cc = ((CIMOMHandle) cimom).getClass(op, false);
		  filteredInstance = CimomWrapper.getInstance(cimom, op, cc, false);
	  } catch (CIMException e)
	  {
		  HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
		  HMCLogger.log("ERROR: cannot find partition instance");
		  // just log an error here, since this error does not cause an operation
		  // failure
	  }
	  return (filteredInstance);
  }

  /**
     * Adds memory to a partition under the migration and CEC code update locks.
     */
    public static CIMValue addMem(CIMInstance i, CIMObjectPath op, OmCecMgr omcecmgr, Vector inParms,
                                  Vector outParms, ProviderCIMOMHandle cimom,CIMInstance filteredInstance) throws PIHscServerException
    {
       FspLockHelper lkHelper1 = null;
       FspLockHelper lkHelper2 = null;

       debug("Entering addMem() ");

       try
       {
          // set locks for migration
          try {
             // create FspLockHelper object, and getMigrationLock.
             lkHelper1 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
             
             // migration locks and class locks
             // 0: migration lock is on the target CEC or partition
             lkHelper1.addMigrationLock( op, 0, false );
             HMCLogger.log("addMem: obtain migration lock...");
             // A failure of any kind while taking the migration lock is reported only as "A203",
             // so its cause is lost.
             lkHelper1.lock( 0, 1 );
          } catch ( Throwable t )
          {
             throw new PIHscServerException( "A203", null );
          }

          // CEC code update lock
          lkHelper2 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
          // The CEC code update lock is taken after the migration lock, and the finally block
          // releases them in reverse order. removeMem uses the same order.
          lkHelper2.addCecCodeUpdateLock( omcecmgr.getObjectId(), 0, true );
          lkHelper2.lock();

          // call the workhorse - addMem0
          return addMem0(i, op, omcecmgr, inParms, outParms, cimom, filteredInstance);
       } 
       
       catch ( RException rse )
       {
            rse.printStackTrace();
            // The original exception is dropped from the thrown error here, so it can be seen only
            // in the printed stack trace.
            throw new PIHscServerException("0262");
       }
       finally
       {
            // release locks.
            try
            {
                if ( lkHelper2 != null )
                {
                    debug("Releasing the FSP CU LOCK");
                    lkHelper2.unlock();
                }
                if ( lkHelper1 != null )
                {
                    lkHelper1.unlock();
                }
            }
            catch ( Throwable e )
            {
                debug("caught exception when release the FSP CU lock");
                e.printStackTrace();
            }
        }
    }

    private static CIMValue addMem0(CIMInstance i, CIMObjectPath op, OmCecMgr omcecmgr, Vector inParms,
                                    Vector outParms, ProviderCIMOMHandle cimom,CIMInstance filteredInstance) throws PIHscServerException
    {
       if (Trace.LEVEL >= 1)
       {
           Trace.trace("appahscT", "->PIDlparFunctions.addMem");
       }
       debug("Entering addMem0() ");

       boolean varyedOn = false;
    
       debug("inParms  : " + inParms.size());
       // get/drmgr parameters
       UnsignedInt16 lparID = (UnsignedInt16) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
       debug("lparID : " + lparID.toString());
       UnsignedInt32 allocMem = (UnsignedInt32) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
       debug("allocMem : " + allocMem.intValue());
       
       CIMProperty cimNum = ((CIMProperty) inParms.elementAt(2));
       UnsignedInt32 cimNum32 = (UnsignedInt32) cimNum.getValue().getValue();
       debug("num32 : " + cimNum32.toString());
       
       int num = ((UnsignedInt32) cimNum.getValue().getValue()).intValue();
 debug("num : " + num);
         
       UnsignedInt16 timeout = (UnsignedInt16) ((CIMProperty) inParms.elementAt(3)).getValue().getValue();
       debug("timeout : " + timeout.intValue());
       short detail = ((UnsignedInt16) ((CIMProperty) inParms.elementAt(4)).getValue().getValue()).shortValue();
       debug("deatil : " + detail);
       String cecIntName = (String) ((CIMProperty) inParms.elementAt(5)).getValue().getValue();
       debug("cecIntName : " + cecIntName);
       boolean noRMCConnection = ((Boolean) ((CIMProperty) inParms.elementAt(6)).getValue().getValue()).booleanValue();
       debug("noRMCConnection : " + noRMCConnection);

       // The partition's internal name is built as "<lparID>*<cecIntName>".
       String lparIntName = lparID.toString().trim() + "*" + cecIntName;
       
       debug("lparIntName : " + lparIntName);
       
       int lmbSize = getLMBSize(i);
       PIResourcesAllocationUtils.AllocMemAndLparInfo memAlloc = null;
       String partitionName = null;
       
       try
       {
          partitionName = (String) i.getProperty("Name").getValue().getValue();
       }
       catch (Throwable T2) 
       {
          HSCLogUtils.serverLog(T2, HSCLogUtils._LPARClassLogInfo);
          throw new PIHscServerException("2523",
                                         new String[] { "R50ComputerSystem" + "."
                                                        + "Name" }, T2);
       }
        
       //---------------------------------------------------------------------
       // Is the add memory request a multiple of lmb memory size on the
       // managed system?
       //---------------------------------------------------------------------
       if (!checkForLmbDivisable(num, lmbSize))
       {
           String[] parms = new String[1];
           parms[0] = Integer.toString(num);
           throw new PIHscServerException("2951", parms, null);
       }

       // get the UnsignedInt32 value to send to the set pending method
       UnsignedInt32 mem = new UnsignedInt32(((allocMem.intValue() + num) / lmbSize));
       debug("mem : " + mem);
       
       debug("Input values are : \n" +
             "lparID = " + lparID.toString() + "\n" +
             "allocMem = " + allocMem.intValue() + "\n" +
             "num = " + num + "\n" +
             "timeout = " + timeout.intValue() + "\n" +
             "detail = " + detail + "\n" +
             "cecIntName = " + cecIntName + "\n" +
             "noRMCConnection = " + noRMCConnection + "\n" +
             "lparIntName = " + lparIntName + "\n" +
             "Amount to add = " + mem.intValue());

       FspLockHelper lkHelper = null;   

       try
       {
        // set FSP memory lock
            lkHelper = new FspLockHelper( omcecmgr.getFspLockMgr(), 64 );
            
            lkHelper.addMemLock( omcecmgr.getObjectId() );
            // This FSP memory lock is held across the sync, the availability check, set pending
            // and the RMC or vary-on step. It is released in the finally block even when one of
            // those steps throws.
            lkHelper.lock();
        
        // Pending and current are brought back in line only for partitions that are not in a
        // cluster.
        if (!isLparInCluster(op, cimom))
        	syncInPendingMemToCurrentMem(omcecmgr, lparID, filteredInstance, lmbSize);
        
        String namespace = op.getNameSpace();
             
         try
         {
           
             UnsignedInt32 iZero = new UnsignedInt32(0L);
           // Only the requested amount (num) is checked, and every processor argument is zero. Any
           // error here is swallowed, leaving memAlloc null so that the next check raises "03F9".
           memAlloc = PIResourcesAllocationUtils.checkMemForAlloc(
                                cimNum32,
                                 cimNum32,
                                cimNum32,
                                iZero, iZero, iZero, iZero, iZero, iZero,
                                op, partitionName, cimom, false);
         }
         catch (Throwable L)
         {
            L.printStackTrace();
         }
         if (null == memAlloc)
         {
            HMCLogger.log("ERROR: unable to allocate mem for partition");
         	throw new PIHscServerException("03F9", null);
         }
         
        // If the allocator cannot supply the whole requested amount, the add fails before pending
        // memory is touched.
        if (memAlloc.allocatedMem.longValue() < cimNum32.longValue()) {
        	HMCLogger.log("addMem:NOT ENOUGH MEMORY AVAILABLE FOR DLPAR ADD OPERATION.");
          	throw new PIHscServerException("2914",null);
        }
            
        HashSet s = new HashSet();
        
        if (null != memAlloc.lparIDs)
        {
           // When memory was taken from other partitions to satisfy the request, those partitions
           // are marked not bootable.
           PILparActivateFunc.setStolenLparsToNotBootable(
               s, null /* proc */, omcecmgr, memAlloc, null);
        }
        
        long availMem = PIResourcesAllocationUtils.getAvailableMem(filteredInstance, i, cimom, namespace);
      
        HMCLogger.log("DOING AN ADD" + " - availableMem = " + availMem);

       //---------------------------------------------------------------------
       // Set pending memory to updated value - this will set the memory in the
       // drmgr structure.
       //---------------------------------------------------------------------
       debug("Calling SET Pending" );
       omcecmgr.getCmdHelper().setLparPendingMemory(lparID, omcecmgr.getRecommandedHptRatio(),
                                                    MIN_MAX_CONSTANT, mem, MIN_MAX_CONSTANT);

       debug("SET Pending call over");
       
	   if ( "RPA_PARTITION".equals(getPartitionType(op, cimom)) )
	   {
		   //---------------------------------------------------------------------
		   // No rmc was made on purpose, do not throw an exception
		   //---------------------------------------------------------------------
		   if (noRMCConnection)
		   {
			   // Successful make virtual call
			   outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(
			   9))));
		   } 
		   else
		   {
			try
			{
				debug("making a call to RMC add on lpar " +
					lparIntName + " with value " + num + " lmbs" );
			   //----------------------------------------------------------------
			   // Call to rmc.
			   // All we really care about here is a successful set pending
			   // call and whether or not there is a failure on rpa
			   //----------------------------------------------------------------
				PIDlparFunctions.addMemRMC(num / lmbSize, timeout.intValue(),
			                                     detail, cecIntName, lparIntName, outParms);
		
			    debug("RMC call over");
			}
			catch (HSCRMCException e)
			{

			    debug("Error when drmgr executes -a cmd, RECOVERY Started");
				int successHandle = e.getNumberOfSuccesses();
				debug(
			        "Requested : " + (num/lmbSize) + " , Succeeded : " + successHandle);
				// rmc failed, set pending memory back...
				debug("RMC VaryOn failed, going to set pending (recover) " +
					((allocMem.intValue() / lmbSize) + successHandle) + " lmbs back" );
				// Recovery rolls pending back to the old size plus the LMBs the RMC call reports
				// as already added, so those stay counted. Example: allocMem 4096 with lmbSize 256
				// is 16 LMBs; if 3 of the 4 requested got in before the failure, pending goes to
				// 19.
				omcecmgr.getCmdHelper().setLparPendingMemory(lparID, omcecmgr.getRecommandedHptRatio(),
				MIN_MAX_CONSTANT, new UnsignedInt32(allocMem.intValue()
					/ lmbSize+successHandle), MIN_MAX_CONSTANT);
				
				debug("RPA Recovery is over");
				// Throw new hsc exception here since hsc is the only one with access
				// to trace data.

				HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				String standardErrorString = e.getMessage();
				String tempStandardError = null;
 
				// The message between "standard error is:" and the later "The RMC return code is"
				// text becomes the insert for error 2931. If the second marker is missing, index2
				// is -1 and substring throws. If the first marker is missing, the insert is null.
				int index1 = standardErrorString.lastIndexOf("standard error is:");

				if (index1 >= 0)
				{
					int index2 = standardErrorString.lastIndexOf("The RMC return code is");
					tempStandardError = standardErrorString.substring(
					index1 + "standard error is:".length(), index2);
				}
				throw new PIHscServerException("2931", new String[] { tempStandardError }, e);
			}
			catch (HSCException ex)
			{
				debug("adding HSCException for createRMCClient() : " + ex.toString());
				HSCLogUtils.serverLog(ex, HSCLogUtils._PartActClassLogInfo);
				throw new PIHscServerException("2931", new String[] { ex.toString() }, ex);
			}
		  }
	   } 
	   else
	   {
		  // we are an OS400 partition doing a varyonmemory
		  try
		  {
			     debug("OS400 Varying ON started");

			     // The timeout comes in minutes and varyOnOffMemory takes seconds, so 5 becomes
			     // 300. A value above 1092 minutes goes past the range of an unsigned 16-bit
			     // value.
			     UnsignedInt16 timeoutSeconds = new UnsignedInt16(timeout.intValue() * 60);

			     int numLMBs = mem.intValue();
			     omcecmgr.getCmdHelper().varyOnOffMemory(lparID, timeoutSeconds, numLMBs);
			     // set the error message to 0 in the vector
			     outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(
			     9))));
			     debug("Vary On Over");
			     // This is set only after vary-on succeeds. The outer handlers read it so that
			     // they don't add a second addMemRMCError entry after the "0" one has been added.
			     varyedOn = true;
		  }
			 catch (PIHscServerException e)
			 {
				// we have to reset pending memory back
				debug("OS400 VaryOn failed, going to set pending(recover) " +
				(allocMem.intValue() / lmbSize) + " lmbs back");
			    // Unlike the RPA path, this rollback returns pending to exactly the starting size
			    // (allocMem / lmbSize), with no credit for partial progress, and then rethrows.
			    omcecmgr.getCmdHelper().setLparPendingMemory(
			        lparID, omcecmgr.getRecommandedHptRatio(),
			        MIN_MAX_CONSTANT, new UnsignedInt32(allocMem.intValue()
			                        / lmbSize), MIN_MAX_CONSTANT);
			    debug("OS400 Recovery is over");
			    throw e;
		   }
           
	   }
       }
       catch (PIHscServerException e)
       {
           // report the error in the output parameters for non RPA partitions not yet varied on
           if (!"RPA_PARTITION".equals(getPartitionType(op, cimom)) && !varyedOn)
           {
               outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue(e.toString(), new CIMDataType(9))));
           }
           debug("addMem error : " + e.toString());
           HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
           throw e;
       }
       catch (Throwable t)
       {
           if (!"RPA_PARTITION".equals(getPartitionType(op, cimom)) && !varyedOn)
           {
               outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue(t.toString(), new CIMDataType(9))));
           }
           debug("addMem error : " + t.toString());
           // Unexpected throwables are wrapped as "2920" so that callers see only
           // PIHscServerException.
           throw new PIHscServerException("2920", t);
       }
       finally
       {
           // release the FSP memory lock
           try
           {
               if ( lkHelper != null )
               {
                   debug("Releasing the FSP LOCK");
                   lkHelper.unlock();
               }
               Trace.trace("aplphscT", "<- PIDlparFunctions.addMem");
           }
           catch ( Throwable e )
           {
               debug("caught exception when release the FSP lock");
               e.printStackTrace();
           }
       }
     

    // This point is reached only when no exception is thrown. A return value of 0 means success.
    debug("Exiting addMem()");
    if (Trace.LEVEL >= 1)
    {
        Trace.trace("appahscT", "<- PIDlparFunctions.addMem");
    }
    return new CIMValue(new UnsignedInt8((short) 0));
    
}

 public static CIMValue removeMem(CIMInstance i, CIMObjectPath op, OmCecMgr omcecmgr,
                                     Vector inParms, Vector outParms, ProviderCIMOMHandle cimom) throws PIHscServerException
    {
        // migration lock and cec lock are needed for removeMem as well.
        FspLockHelper lkHelper1 = null;
        FspLockHelper lkHelper2 = null;
        
        debug( "Entering removeMem()");
        
        try
        {
            // set locks for migration
            try {
                // create FspLockHelper object, and getMigrationLock.
                lkHelper1 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
                // migration locks and class locks
                lkHelper1.addMigrationLock( op, 0, false );
                HMCLogger.log("removeMem: obtain migration lock...");
                lkHelper1.lock( 0, 1 );
            } catch ( Throwable t )
            {
                throw new PIHscServerException( "A203", null );
            }            
            
            // CEC code update lock
            lkHelper2 = new FspLockHelper( omcecmgr.getFspLockMgr(), 0 );
            lkHelper2.addCecCodeUpdateLock( omcecmgr.getObjectId(), 0, true );
            lkHelper2.lock();
            
            return removeMem0(i, op, omcecmgr, inParms, outParms, cimom);
        }
        
        catch ( RException rse )
        {
            rse.printStackTrace();
            throw new PIHscServerException("0262");
        }
        finally
        {
            // release locks.
            try
            {
                if ( lkHelper2 != null )
                {
                    debug("Releasing the FSP CU LOCK");
                    lkHelper2.unlock();
                }
                if ( lkHelper1 != null )
                {
                    lkHelper1.unlock();
                }
            }
            catch ( Throwable e )
            {
                debug("caught exception when release the FSP CU lock");
                e.printStackTrace();
            }
        }
    }


}
