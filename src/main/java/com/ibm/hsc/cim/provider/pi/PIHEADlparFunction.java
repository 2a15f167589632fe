/*
 * Performs dynamic add, move and remove of HEA logical ports for partitions of one CEC, driven by
 * a CIM method call. doHeaDlparOp reads the input properties, decodes the port and LHEA beans into
 * parallel per-request arrays and takes FSP locks. It then runs a validate step that queues ports
 * per partition in m_lportToBeDeleted and m_lportToBeAdded, followed by an apply step built on
 * removeLogicalPort and addLogicalPort. Those steps vary ports and LHEA slots on or off through
 * the OS/400 command helper or an RMC client, and undo partial work when a step fails. Outcomes go
 * into m_results and m_exceptionMsg; a recorded error becomes one server exception at the end, and
 * the finally block releases the locks.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInfoData;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.cec.OmCecHEAUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmHEALparAssignment;
import com.ibm.hsc.objmgr.lpar.OmLparHEAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * One object carries the state of a single operation. The per-request arrays are indexed by
 * position in the incoming logical port list, and the queues, tracking vectors and message buffer
 * are only ever added to, never cleared, so they hold everything queued since construction.
 */
public class PIHEADlparFunction
{
  private OmCecMgr m_cecMgr = null;
  private OmHEAUtils m_heaUtils = null;
  private CIMObjectPath m_cop = null;
  /**
   * Error text gathered across all requests; doHeaDlparOp turns it into one 297B exception when
   * m_err is set.
   */
  private StringBuffer m_exceptionMsg = new StringBuffer();
  /**
   * Set by any validation or apply failure and checked only once, after the operation, so
   * processing goes on over the remaining requests after a failure.
   */
  private boolean m_err = false;
  /**
   * Result code per request position: 0 while the request is still good, 1 for an unknown HEA, 2
   * for a port group mismatch, 3 for an unknown logical port, 4 for a wrong physical port and 7
   * for other failures. Several later steps act only on positions still holding 0.
   */
  private UnsignedInt8[] m_results = null;
  private OmLparMgr m_omlparMgr = null;
  private OmLparHEAAllocationUtils m_omLparHeaUtils = null;
  /**
   * Holds the all-HEA lock plus the partition lock built by allHeaLparLock; for a move,
   * validateMove rebuilds it around the destination partition.
   */
  private FspLockHelper m_fspLockHelper = null;

  /**
   * Raw input vectors of encoded bean strings; the LHEA vector is not read from the input for a
   * remove.
   */
  private Vector m_lheaInfoVec = null;
  private Vector m_logicalPortInfoVec = null;

  private UnsignedInt16 m_timeout = null;
  private UnsignedInt16 m_detailLevel = null;
  private UnsignedInt8 m_clearFlag = null;
  private boolean m_forceFlag = false;

  /**
   * RMC client for the partition of request entry 0; it stays null unless that partition is RPA
   * and DLPAR capable.
   */
  private PIHSCRMCClient m_rmcClient = null;

  /**
   * Parallel arrays filled by extractLogPortBean, one slot per requested logical port; position i
   * in each of them refers to the same request.
   */
  private PIHEALogPortBean[] m_lpBean =null;
  private PILHEABean[] m_lheaBean = null;
  private String[] m_heaIds = null;
  private UnsignedInt8[] m_portGroupIds = null;
  /**
   * Only entry 0 of m_lparIds and m_lparNames is certain to be filled; other entries hold
   * whichever of id or name the bean gave.
   */
  private UnsignedInt16[] m_lparIds = null;
  private String[] m_lparNames = null;
  private UnsignedInt16[] m_logicalPortIds = null;
  /**
   * DRC index strings; performValidations replaces them with the Name property of the matching
   * logical port object, and later steps parse them as hex.
   */
  private String[] m_logicalPortDRCIndices = null;   
  /**
   * DRC names read during validation and reported in the result strings.
   */
  private String[] m_logicalPortDRCName = null;   
  private UnsignedInt8[] m_physicalPortIds = null;
  /**
   * One comma-separated VLAN id string per request, read back by OmHEAUtils.arrayVlanIds using the
   * request position.
   */
  private Vector m_allowVlanId = null;

  private String m_cecName = null;
  private RObject m_lParObj = null;
  private RObject m_heaObj = null;
  /**
   * Partition id (UnsignedInt16) to a list of logical port DRC indices (UnsignedInt32) queued for
   * removal from that partition; validation fills it and the steal, remove and move steps read it.
   */
  private HashMap m_lportToBeDeleted = new HashMap();
  /**
   * Partition id to the DRC index of an LHEA deleted while stealing; passed to chkResourceAvail
   * together with the removal queue.
   */
  private HashMap m_lheaToBeDeleted = new HashMap();
  /**
   * DRC index strings of logical ports to add to the target partition, parallel to m_track1.
   */
  private Vector m_lportToBeAdded = new Vector();
  private OmHEALparAssignment m_heaAssign = null;
  /**
   * Request positions, added in the same order as ports are queued in m_lportToBeDeleted;
   * removeLogicalPort reads it with the port's position in its partition list.
   */
  private Vector m_track = new Vector();
  /**
   * Request positions parallel to m_lportToBeAdded, so entry i of both names one port and its
   * request.
   */
  private Vector m_track1 = new Vector();
  /**
   * Partition id to the request positions of that partition's queued ports, in the same order as
   * its list in m_lportToBeDeleted.
   */
  private HashMap m_trackByLpar = new HashMap();
  /**
   * Logical port object found for the request being checked; getOwnerSlotLock reads this field
   * directly.
   */
  private RObject m_lPortObjTemp = null;
  /**
   * DRC index of the HEA checked last by performValidations; validateRemove uses it for the
   * location lookup.
   */
  private UnsignedInt32 m_heaDrcIndex = null;
  private FspLockHelper m_migLockHelper = null;
  private FspLockHelper m_cuLockHelper = null;
  /**
   * Reset at the start of each varyOnOffHEA call and set when the vary fails, so callers must read
   * it right after the call.
   */
  private boolean m_varyFailed = false;
  /**
   * 2 for add, 4 for move, 8 for remove; it also decides whether extractInParams reads the LHEA
   * input and whether lockFSP takes the migration lock.
   */
  private int m_opCode = 0;

  /**
   * Message key that heads every handleExceptions entry and wraps getRMCClient failures;
   * doHeaDlparOp sets it per operation.
   */
  private String m_excepCode = "DLPAR_LOGICAL_PORT_FAILURE";
  /**
   * Ids of powered-off partitions that validateAdd takes ports from; they are marked not bootable
   * before the steal.
   */
  private ArrayList m_nonBootableLparList = null;
  private ProviderCIMOMHandle m_cimomHandle = null;
  /**
   * Internal name of the move destination, either in id*cec form or as returned by the partition
   * manager.
   */
  private String m_destIntName = null;

  /**
   * Keeps the CEC manager, CIM handle and object path; the path is later used for the migration
   * lock and for the namespace of the move permission check.
   */
  protected PIHEADlparFunction(OmCecMgr cecMgr, 
		  						ProviderCIMOMHandle cimomHandle,
		  						CIMObjectPath cop)
  {
      m_cecMgr = cecMgr;
      m_heaUtils = new OmHEAUtils(cecMgr);
      m_cecName = m_cecMgr.getCecName();
      m_cop = cop;
      m_cimomHandle = cimomHandle;
      m_heaAssign = new OmHEALparAssignment(m_cecMgr);
  }

  /**
   * Runs one operation and returns a good response with a heaResults string array added to
   * outParams, or throws. The opCode selects the sequence: initialize, lock, validate, then apply.
   * Failures during validation and apply are recorded per request and raised together at the end.
   * Any exception leaving the try block is rethrown as a PIHscServerException, and other types are
   * wrapped with their message.
   */
  protected CIMValue doHeaDlparOp(int opCode,
                                  Vector inParams,
                                  Vector outParams)
   throws PIHscServerException, CIMException
  {
      HMCLogger.log("PAKNDLPAR: Enter doHeaDlparOp: Add - 2, Move - 4, Remove - 8");
      HMCLogger.log("PAKNDLPAR: Current DLPAR Operation = " + opCode);
      m_opCode = opCode; 
      try
      {
    	switch (m_opCode)
    	{
    	    // Add locks before validateAdd, so validation, the steal and the add all run under the
    	    // same all-HEA and partition lock.
    	    case 2:    // add
    	    {
    	    	m_excepCode = "ADD_LOGICAL_PORT_FAILURE";
    	    	initializeOp(inParams);
    	    	m_fspLockHelper.lock();
    	    	validateAdd();
    	    	// Partitions that lose a port are marked not bootable before
    	    	// stealLPortFromInactiveLpar removes the port from them.
    	    	if((null != m_nonBootableLparList) && (m_nonBootableLparList.size() > 0))
    	    	{
    	    	    HMCLogger.log("PAKNDLPAR: m_nonBootableLparList-->" + m_nonBootableLparList.toString());
    	    	    PILparActivateFunc.setStolenLparsToNotBootable(m_nonBootableLparList,m_cecMgr);
    	    	}
    	    	// The steal runs before the add, so ports taken from powered-off partitions join
    	    	// the add queue next to unassigned ones.
    	    	stealLPortFromInactiveLpar();
    	    	addValidatedLogPorts();
    	    	break;
    	    }

    	    // Move does not lock here: validateMove rebuilds the all-HEA lock around the
    	    // destination partition and locks that helper itself.
    	    case 4:    // move
    	    {
    	    	m_excepCode = "MOVE_LOGICAL_PORT_FAILURE";
    	    	initializeOp(inParams);
    	    	validateMove();
    	    	moveValidatedLogPorts();
    	    	break;
    	    }

    	    // Remove validates and removes under the lock that initializeOp built for the
    	    // partition of entry 0.
    	    case 8:    // remove
    	    {
    	    	m_excepCode = "REMOVE_LOGICAL_PORT_FAILURE";
    	    	initializeOp(inParams);
    	    	m_fspLockHelper.lock();
    	    	validateRemove();
    	    	removeValidatedLogPorts();
    	    	break;
    	    }

    	    default:
    	    	break;
    	}

    	// The error is thrown inside the try block, so it also passes through the catch block
    	// below, which logs it and rethrows it unchanged.
    	if (m_err)
    	{
    		String errorText = m_exceptionMsg.toString();
    		// Text that reads just null, in any letter case, is blanked so it is not shown as the
    		// message.
    		if (errorText == null || errorText.equalsIgnoreCase("null")) {
    		    errorText = "";
    		}
    		HMCLogger.log("PAKNDLPAR: m_exceptionMsg = " + errorText);
    		PIHscServerException p = new PIHscServerException("297B", new String[]{errorText}, null);
    		HMCLogger.log("PAKNDLPAR: p.message = " + p.getMessage());
    		throw (p);
    	}
		// Result strings are built only when no error was recorded; each reads
		// result/heaId/portGroup/DRC name, for example 0/1a/1/name for a good request.
		String[] resultStrings = new String[m_lpBean.length];
		HMCLogger.log("PAKNDLPAR: m_lpBean.length = " + m_lpBean.length);
		for (int i=0; i<m_lpBean.length; i++)
		{
		    HMCLogger.log("PAKNDLPAR: Entering the for loop>");
		    resultStrings[i] = m_results[i].toString()+"/"+
		                       m_heaIds[i]+"/"+ 
		                       m_portGroupIds[i].toString()+"/"+
		                       m_logicalPortDRCName[i];
		    HMCLogger.log("PAKNDLPAR: resultString[resultIndex] = " + resultStrings[i]);            
		}
		outParams.addElement(new CIMProperty("heaResults", new CIMValue(resultStrings, new CIMDataType(CIMDataType.STRING_ARRAY))));
		HMCLogger.log("PAKNDLPAR: outparam = " + outParams);

		return (OmHEAUtils.goodResponse());      
      }
      
      catch (Exception ex)
      {
            HSCLogUtils.serverLog(ex,HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("PAKNDLPAR: Unexpected exception");
            ex.printStackTrace();

            // CIMException, RException and runtime failures all leave as a PIHscServerException
            // that carries the original message.
            if (!(ex instanceof PIHscServerException))
            {
            	HMCLogger.log("PAKNDLPAR: Caught a really unexpected exception");
                ex = new PIHscServerException(ex.getMessage());
            }

            throw ((PIHscServerException)ex);
      }
      finally
      {
          // Each release sits in its own try, so a failure releasing one lock does not keep the
          // others held; helpers never created are still null and are skipped.
          try
          {
              if (null != m_cuLockHelper)
              {
                  m_heaUtils.debug("PAKNDLPAR: Releasing the FSP CU LOCK");
                  m_cuLockHelper.unlock();
              }
          }
          catch (Exception  e)
          {
             m_heaUtils.debug("PAKNDLPAR: Caught exception when releasing the FSP CU lock");
             e.printStackTrace();
          }
          
          try
          {
              if (null != m_migLockHelper)
              {
                 m_migLockHelper.unlock();
              }
          }
          catch (Exception e)
          {
             m_heaUtils.debug("PAKNDLPAR: Caught exception when releasing the FSP MIG lock");
             e.printStackTrace();
          }
      	
          try 
          {
              if (m_fspLockHelper != null)
              {
                  HMCLogger.log("PAKNDLPAR: Releasing the FSP LOCK");
                  m_fspLockHelper.unlock();
              }
          }
          catch (Exception e) 
          {
              e.printStackTrace();
          }
		
          HMCLogger.log("PAKNDLPAR: Exit doHeaDlparOp");
      }
   }

   /**
    * Order matters: the code-update lock (and, for a move, the migration lock) comes first. The
    * inputs are then decoded so entry 0's partition name is known for the partition lock and the
    * RMC client. The lock helper built here is not yet locked; the caller locks it.
    */
   private void initializeOp(Vector inParams)
       throws PIHscServerException, CIMException, RException
   {
      HMCLogger.log("PAKNDLPAR: Enter initializeOp");
      lockFSP();
      extractInParams(inParams);
      decodeBeans();
      extractLogPortBean();
      allHeaLparLock(m_lparNames[0]);
      m_rmcClient = getRMCClient(m_cecName,
                                 m_lparNames[0]);
      HMCLogger.log("PAKNDLPAR: Exit initializeOp");
   }

   /**
    * Reads the HMC info slot data from the FSP through the CEC command manager; remove and move
    * pass the result to OmHEAUtils.ownSlotLock as the owner index.
    */
   private int getHMCIndex()
       throws PIHscServerException
   {
       HMCLogger.log("PAKNDLPAR: Enter getHMCIndex");
       // The second slot value holds the HMC index; zero if there is none.
       int hmcIndex = 0;
       UnsignedInt16[] slotInfo = FspHmcInfoData.getNumOfHMCInfoSlots(m_cecMgr.getCmdMgr());
       if(slotInfo != null && slotInfo.length >= 2)
       {
          hmcIndex = slotInfo[1].intValue();
       }
       HMCLogger.log("PAKNDLPAR: Exit getHMCIndex");
       return (hmcIndex);
   }
   
   /**
    * Records one failed request: sets m_err, marks resultIndex as 7 and appends a block to
    * m_exceptionMsg. The block is the operation message filled with logportIdentifiers, the
    * caller's prefix line, detail chosen by exception type and a blank line. lparIndex only fills
    * the 2957 message for RMC failures.
    */
   private void handleExceptions(Exception e,
                                 String[] logportIdentifiers,
                                 int resultIndex,
                                 String excepPrefix,
                                 int lparIndex)
   {
       HMCLogger.log("PAKNDLPAR: Enter handleExceptions");
       m_err = true;
       m_results[resultIndex] = new UnsignedInt8((short)7);

       m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                              m_excepCode,
                                                              "",
                                                              logportIdentifiers));
       m_exceptionMsg.append("\n");
       m_exceptionMsg.append(excepPrefix).append("\n");
       HMCLogger.log("PAKNDLPAR: exception text = "+m_exceptionMsg);

       if ( e instanceof PIHscCmdMgrException )
       {
            HMCLogger.log("PAKNDLPAR: PIHscCmdMgrException:");
            PIHscCmdMgrException cmex = (PIHscCmdMgrException) e;
            HSCLogUtils.serverLog(cmex,HSCLogUtils._PartActClassLogInfo);
            cmex.printStackTrace();
            // Ids 1552 and 1400 both produce the 1552 message text.
            if (cmex.getHscExId().equals("1552") || cmex.getHscExId().equals("1400"))
            {
                HMCLogger.log("PAKNDLPAR: cmex.getHscExId():");
                m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle",
                                                    "1552"));
            }
            else if (cmex.isExtendedError())
            {
                HMCLogger.log("PAKNDLPAR: cmex.isExtendedError():");
                // Extended errors carry their own text, which is taken from the exception with an
                // empty prefix.
                String extendedErrorText = OmHEAUtils.extractExtendedErrorExceptionString(cmex, "");
                m_exceptionMsg.append(extendedErrorText);
            }
            else
            {
                HMCLogger.log("PAKNDLPAR: something else:");
                // Pass through error text.
                m_exceptionMsg.append(HSCResourceBundleUtil.getMessage(cmex.getBundleName(),cmex.getHscExId()));
            }  
       }
       else if(e instanceof HSCRMCException)
       {
           HMCLogger.log("PAKNDLPAR: ex.getMessage()= " + e.getMessage());
           HSCLogUtils.serverLog(e,HSCLogUtils._PartActClassLogInfo);
           e.printStackTrace();
           String rmcexs = e.getMessage();
           // Find AIX return code.
           String aixRtnCodeString = HSCResourceBundleUtil.getMessage("PIDLPARBundle","AIX_RETURN_CODE_STRING");
           // When the RMC message contains the AIX return-code marker text, the 2957 message for
           // this partition index is added before the stderr text.
           if (rmcexs.indexOf(aixRtnCodeString) != -1)
           {
              m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle",
                                         "2957",
                                         "",
                                         new String[]{lparIndex + ""} ));
           }
           String stdErrMsg = null;

           String PROC_IO_STD_ERR_STRING = HSCResourceBundleUtil.getMessage("PIDLPARBundle","PROC_IO_STD_ERR_STRING");
           String RMC_RETURN_CODE_STRING = HSCResourceBundleUtil.getMessage("PIDLPARBundle","RMC_RETURN_CODE_STRING");

           int ndx = rmcexs.lastIndexOf(PROC_IO_STD_ERR_STRING);
           HMCLogger.log("PAKNDLPAR: ndx = "+ ndx);
           HMCLogger.log("PAKNDLPAR: RMC_RETURN_CODE_STRING = "+ RMC_RETURN_CODE_STRING);
           HMCLogger.log("PAKNDLPAR: PROC_IO_STD_ERR_STRING="+ PROC_IO_STD_ERR_STRING);
           HMCLogger.log("PAKNDLPAR: stopndx = "+ rmcexs.lastIndexOf(RMC_RETURN_CODE_STRING));

           // The stderr text lies between the end of the last stderr marker and the last RMC
           // return-code marker. If the return-code marker is missing or comes earlier, the text
           // runs to the end.
           if (ndx >= 0)
           {
              // Take the standard error text between the two markers.
              ndx = ndx + PROC_IO_STD_ERR_STRING.length();
              // Example: for a message made of a, the stderr marker, disk busy, the return-code
              // marker and 5, ndx points just past the first marker and stopndx at the second,
              // giving disk busy.
              int stopndx = rmcexs.lastIndexOf(RMC_RETURN_CODE_STRING);
              HMCLogger.log("PAKNDLPAR: ndxfinal = "+ ndx);
              stdErrMsg = (stopndx >= ndx) ? rmcexs.substring(ndx,stopndx) : rmcexs.substring(ndx);
           }

           if (stdErrMsg != null)
           {
              m_exceptionMsg.append('\n');
              m_exceptionMsg.append(stdErrMsg);
           }
           HMCLogger.log("PAKNDLPAR: stdErrMsg="+stdErrMsg);
       }
       else if (e instanceof PIHscServerException) 
       {
           PIHscServerException ex = (PIHscServerException)e;
           // Pass through the error text.
           m_exceptionMsg.append(HSCResourceBundleUtil.getMessage(ex.getBundleName(), ex.getHscExId(), "", ex.getArgs())); 
       }
       else
       {
           HMCLogger.log("PAKNDLPAR: any other exception:");
           HSCLogUtils.serverLog(e,HSCLogUtils._PartActClassLogInfo);
           e.printStackTrace();
           if (null!= e.getMessage())
               m_exceptionMsg.append(e.getMessage());
       }

       m_exceptionMsg.append("\n\n");
       HMCLogger.log("PAKNDLPAR: Exit handleExceptions");
   }

   /**
    * Builds, but does not lock, a new FSP lock helper holding the all-HEA lock for this CEC and
    * the lock for the named partition; it replaces any helper already held in m_fspLockHelper.
    */
   private void allHeaLparLock (String lparName) 
   		throws RException, PIHscServerException
   {
      HMCLogger.log("PAKNDLPAR: Enter allHeaLparLock");
      m_fspLockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(), 64);
      HMCLogger.log("PAKNDLPAR: Obtaining the entire slot lock");
      m_fspLockHelper.addAllHeaLock(m_cecMgr.getObject().getObjectId());
      // The partition lock needs a repository object id, built from the namespace, the class value
      // given here and the Name and CreationClassName keys.
      RObjectId robjId = new RObjectId("root/ibmhscS1_0", 51);
      robjId.setKeyValue(R50Partition.Key_Name,lparName);
      robjId.setKeyValue(R50Partition.Key_CreationClassName,"IBMHSC_Partition");
      m_fspLockHelper.addLparLock(robjId);
      HMCLogger.log("PAKNDLPAR: Exit allHeaLparLock");
   }

   /**
    * Varies a logical port (rsrcType port) or its LHEA slot (rsrcType slot) on or off in partition
    * lparIndex. OS/400 partitions go through varyOnOffIo with the DRC index; RPA partitions go
    * through an RMC DLPAR command with the quoted location code. Failures are not thrown: they are
    * recorded against resultIndex through handleExceptions and reported through m_varyFailed. A
    * partition of neither type is left untouched and counts as success.
    */
   private void varyOnOffHEA(boolean shouldVaryOn,
                             UnsignedInt16 lparIndex,
                             UnsignedInt32 drcindex,
                             String slot_locationCode,
                             int resultIndex,
                             String rsrcType,
                             PIHSCRMCClient mRMCClient)
      throws RException
   {
      HMCLogger.log("PAKNDLPAR: Enter varyOnOffHEA = " + shouldVaryOn);
      String[] heaIdInformation = new String[]{String.valueOf(m_logicalPortIds[resultIndex].intValue()),
                                               m_heaIds[resultIndex],
                                               String.valueOf(m_portGroupIds[resultIndex].intValue())};
      // The manager is looked up by index because the caller may act on a partition other than
      // entry 0, such as a steal source or the move destination.
      OmLparMgr omlparMgr = OmLparMgr.getLparMgr(m_cecMgr,lparIndex.intValue());
      // flag should be set to true if there is any exception while vary on/off
      m_varyFailed = false;
      UnsignedInt8 varyFlag = (shouldVaryOn) ? OmHEAUtils.VARY_ON : OmHEAUtils.VARY_OFF;
      if ((mRMCClient == null) && m_forceFlag)
      {
        // Without an RMC client only an OS/400 partition can be varied.
        if (!omlparMgr.isThisOs400Lpar())
        {
           HMCLogger.log("PAKNDLPAR: m_forceflag=" + m_forceFlag);
           HMCLogger.log("PAKNDLPAR: Exit varyOnOffHEA");
           return;
        }
        // With force and no RMC client, a vary off of an OS/400 partition uses the forced flag
        // instead.
        if (!shouldVaryOn)
           varyFlag = OmHEAUtils.VARY_OFF_FORCE;
      }
      // Action a is sent for vary on and r for vary off.
      String rmcActionCode = (shouldVaryOn)? "a": "r";
      String excepVaryText = null;
      // The message key depends on both resource type and direction; for example slot with vary
      // off gives VARY_OFF_LHEA_FAILED, which is then resolved to the text used as the
      // handleExceptions prefix.
      if ("slot".equals(rsrcType))
      {
        if (shouldVaryOn)
        {
            excepVaryText = "VARY_ON_LHEA_FAILED";
        }
        else
        {
            excepVaryText = "VARY_OFF_LHEA_FAILED";
        }
      }
      else
      {
         if (shouldVaryOn)
         {
            excepVaryText = "VARY_ON_LPORT_FAILED";
         }
         else
         {
            excepVaryText = "VARY_OFF_LPORT_FAILED";
         }          
      } 
      excepVaryText = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                       excepVaryText);
      if (omlparMgr.isThisOs400Lpar())
      {
        try
        {
        	// This path does not use the RMC client; it sends the DRC index with the timeout, vary
        	// flag and clear flag.
        	m_cecMgr.getCmdHelper().varyOnOffIo(lparIndex,
		      									m_timeout,
		      									drcindex, 
		      									varyFlag,
		      									m_clearFlag);
        }
        catch (Exception ex) 
        {
            handleExceptions( ex,
                             heaIdInformation,
                             resultIndex,
                             excepVaryText,lparIndex.intValue());
            m_varyFailed = true;
        }
      }
      else if (omlparMgr.isThisRpaLpar()) 
      {
          // The location code is wrapped in double quotes as one argument, so the argument count
          // passed is 1.
          String[] rmcArgs = new String[]{"\"" + slot_locationCode + "\""};
          try
          {                 
            HMCLogger.log("PAKNDLPAR: 1" +mRMCClient);
            HMCLogger.log("PAKNDLPAR: 2" +rmcArgs);
            HMCLogger.log("PAKNDLPAR: 3" +m_timeout);
            HMCLogger.log("PAKNDLPAR: 4" +m_detailLevel);
  		  
            // The returned count is only logged; success is the absence of an exception.
            int total = mRMCClient.rmcDLPAROp(rmcArgs.length,
                        m_timeout.intValue(),
                        m_detailLevel.shortValue(),
                        rsrcType,
                        rmcArgs,
                        rmcActionCode);
            HMCLogger.log("PAKNDLPAR: total = "+total); 
          }
          catch (Exception ex) 
          {
             handleExceptions(ex,
                             heaIdInformation,
                             resultIndex,
                             excepVaryText,lparIndex.intValue());
            
             m_varyFailed = true;
          }
      }
      HMCLogger.log("PAKNDLPAR: Exit varyOnOffHEA");
   }

   /**
    * Reads the CIM input properties by position, so their order is fixed: logical port info, LHEA
    * info (skipped for remove), timeout, detail level, clear flag and force flag. A remove
    * therefore supplies five properties and the others six.
    */
   private void extractInParams(Vector inParams)
   {
       HMCLogger.log("PAKNDLPAR: Enter extractInParams");
       int ndx = 0;
       CIMProperty prop = (CIMProperty)inParams.elementAt(ndx++);
       m_logicalPortInfoVec = (Vector)(prop.getValue().getValue());
       if(m_opCode != 8)
       {
           prop = (CIMProperty)inParams.elementAt(ndx++);
           m_lheaInfoVec = (Vector)(prop.getValue().getValue());
       }
       prop = (CIMProperty)inParams.elementAt(ndx++);
       m_timeout = (UnsignedInt16)( prop.getValue().getValue()) ;
       prop = (CIMProperty)inParams.elementAt(ndx++);
       m_detailLevel = (UnsignedInt16)(prop.getValue().getValue()) ;
       prop = (CIMProperty)inParams.elementAt(ndx++);
       m_clearFlag = (UnsignedInt8)(prop.getValue().getValue()) ;
       prop = (CIMProperty)inParams.elementAt(ndx++);
       m_forceFlag = (Boolean)(prop.getValue().getValue()) ; 
       HMCLogger.log("m_forceFlag----"+m_forceFlag);
       HMCLogger.log("PAKNDLPAR: Exit extractInParams");
   }

   /**
    * Returns an RMC client only for an RPA partition that is DLPAR capable; other partition types
    * get null. An RPA partition that is not DLPAR capable is rejected with 2957 unless force is
    * set, in which case null is returned and varyOnOffHEA skips varies of non-OS/400 partitions.
    */
   private PIHSCRMCClient getRMCClient(String cecName,
                                       String lparName)
   		throws PIHscServerException, RException
   {
      HMCLogger.log("PAKNDLPAR: Enter getRMCClient");
      PIHSCRMCClient mRMCClient = null;
      OmLparMgr omlparMgr = OmLparMgr.getLparMgr(m_cecMgr,lparName);
      HMCLogger.log("PAKNDLPAR: isThisRpaLpar? " + omlparMgr.isThisRpaLpar());
      HMCLogger.log("PAKNDLPAR: isThisOs400Lpar? " + omlparMgr.isThisOs400Lpar());
      if (omlparMgr.isThisRpaLpar())      
      {
         if (omlparMgr.isDlparCapable()) 
         {
            try
            {                                                                                                 
                // Creation failures are wrapped with the current operation's message key and the
                // cause text.
                mRMCClient = PIHSCRMCClientFactory.getInstance(cecName).createRMCClient(lparName);
                HMCLogger.log("PAKNDLPAR: lpar name = "+ lparName);
                HMCLogger.log("PAKNDLPAR: mRMCClient = "+ mRMCClient);
            }
            catch(Exception e)
            {
                HSCLogUtils.serverLog(e,HSCLogUtils._PartActClassLogInfo);
                e.printStackTrace();
                throw new PIHscServerException(m_excepCode,new String[]{e.getMessage()},null);
            }
         }
         else
         {
            if (!m_forceFlag)  
            {
               throw new PIHscServerException("2957",new String[]{lparName},null);
            }
         }
      }
       
      HMCLogger.log("PAKNDLPAR: Exit getRMCClient");
      return(mRMCClient);
   }

   /**
    * Decodes each encoded string into a PIHEALogPortBean, one per request. For add it also decodes
    * the LHEA strings, where the marker lheaexists leaves a null entry; addLogicalPort reads the
    * LHEA bean only when it has to create the LHEA.
    */
   private void decodeBeans()
   {
      HMCLogger.log("PAKNDLPAR: Enter decodeBeans");
      m_lpBean = new PIHEALogPortBean[m_logicalPortInfoVec.size()];
      String temp = null;
      
      //fetch logical port bean obj from vector
      for(int i = 0; i < m_logicalPortInfoVec.size(); i++)
      {
         temp = (String)m_logicalPortInfoVec.get(i);
         m_lpBean[i] = (PIHEALogPortBean)PropertyBean.decode(temp);
      }

      //fetch lhea bean if op is add
      if(m_opCode == 2)
      {
          // Sized by the logical port count and filled by position from the LHEA vector, so entry
          // i pairs with logical port request i.
          m_lheaBean = new PILHEABean[m_logicalPortInfoVec.size()];
          for( int i=0; i < m_lheaInfoVec.size(); i++)
          {
        	temp = (String)m_lheaInfoVec.get(i); 
        	if(temp.equals("lheaexists"))
        	{
        		HMCLogger.log("there is an lhea-.already");
        		m_lheaBean[i]=null;
        	}else
        	{
        		m_lheaBean[i]=(PILHEABean)PropertyBean.decode(temp);
        	}
          }
      }
      HMCLogger.log("PAKNDLPAR: Exit decodeBeans");
   }

   /**
    * Copies each bean into the parallel arrays, sets every result to 0 and builds the VLAN
    * strings. It then resolves the partition of entry 0: the name falls back to id*cec, and the id
    * is read from the partition manager when the bean gave only a name. The partition manager, HEA
    * allocation helper and partition object created here are used by every later step.
    */
   private void extractLogPortBean()
      throws PIHscCmdMgrException, RException
   {
      HMCLogger.log("PAKNDLPAR: Enter extractLogPortBean");
      m_heaIds = new String[m_lpBean.length];
      m_portGroupIds = new UnsignedInt8[m_lpBean.length];
      m_lparIds = new UnsignedInt16[m_lpBean.length];
      m_lparNames = new String[m_lpBean.length];
      m_logicalPortIds = new UnsignedInt16[m_lpBean.length];
      m_logicalPortDRCIndices = new String[m_lpBean.length];
      m_logicalPortDRCName = new String[m_lpBean.length];
      m_physicalPortIds = new UnsignedInt8[m_lpBean.length];
      m_allowVlanId = new Vector();
      m_results = new UnsignedInt8[m_logicalPortIds.length];
      HMCLogger.log("PAKNDLPAR: Before for loop...");

      for(int i = 0; i < m_lpBean.length; i++)
      {
         m_heaIds[i] = m_lpBean[i].getHeaId();
         HMCLogger.log("PAKNDLPAR: heaid[i]:"+i+m_heaIds[i]);
         m_portGroupIds[i] = new UnsignedInt8(m_lpBean[i].getPortGroupId());
         HMCLogger.log("PAKNDLPAR: m_portGroupIds[i]:"+i+"--"+m_portGroupIds[i]);
         // A bean gives either a partition id or a name; whichever is missing stays null at that
         // position.
         if(m_lpBean[i].getLparId()!=null)
         {
            m_lparIds[i] = new UnsignedInt16(m_lpBean[i].getLparId());
            HMCLogger.log("PAKNDLPAR: m_lparIds[i]"+i+m_lparIds[i]);
         }
         else
         {
            m_lparNames[i] = m_lpBean[i].getLparName();
            HMCLogger.log("PAKNDLPAR: lparnames[i]"+i+m_lparNames[i]);
         }
         
         m_logicalPortIds[i] = new UnsignedInt16(m_lpBean[i].getLogicalPortId());
         HMCLogger.log("PAKNDLPAR: m_logicalPortIds[i]:"+i+m_logicalPortIds[i]);
         // A missing DRC index stays null until performValidations copies the matching port's Name
         // into it.
         if(m_lpBean[i].getLogicalPortDrcIndex()!=null)
         {
        	m_logicalPortDRCIndices[i] =  m_lpBean[i].getLogicalPortDrcIndex();
        	HMCLogger.log("PAKNDLPAR: m_logicalPortDRCIndices[i]-->"+m_logicalPortDRCIndices[i]);
         }
         // The physical port id is optional in the bean; add and move compare it against the HEA's
         // ports.
         if(m_lpBean[i].getPhysicalPortId()!=null)
         { 
            m_physicalPortIds[i] = new UnsignedInt8(m_lpBean[i].getPhysicalPortId());
            HMCLogger.log("PAKNDLPAR: m_physicalPortIds[i]:"+i+"--"+m_physicalPortIds[i]);
         }

         String[] vlanIds = m_lpBean[i].getVlanIds();
         String vlanIdString = "";
         if(vlanIds != null)
         {
            HMCLogger.log("PAKNDLPAR: vlanIds.length = " + vlanIds.length);
            // A first id of 65535 maps to OmHEAUtils.ALLOWED_ALL_VLAN_IDS_STR and the rest are
            // ignored; otherwise the ids are joined with commas.
            if(vlanIds.length > 0 && vlanIds[0].equals("65535"))
            {
               vlanIdString = OmHEAUtils.ALLOWED_ALL_VLAN_IDS_STR;
            }
            else
            {
               for (int j=0; j<vlanIds.length; j++)
               {
                  vlanIdString = vlanIdString + vlanIds[j] + ",";
               }
               // Example: ids 10 and 20 build 10,20, and cutting at the last comma gives 10,20. An
               // empty array leaves the empty string, because lastIndexOf returns -1 there.
               if (vlanIdString.lastIndexOf(",") > 0)
               {
                  vlanIdString = vlanIdString.substring(0, (vlanIdString.lastIndexOf(",")));
               }
            }
         }

         m_allowVlanId.add(vlanIdString);
         // Every request starts as 0; validation and apply overwrite it on failure.
         m_results[i] = new UnsignedInt8((short)0);
         HMCLogger.log("PAKNDLPAR: m_results[i] = " + m_results[i]);  
      }

      HMCLogger.log("PAKNDLPAR: m_allowVlanId = " + m_allowVlanId);  
      
      // Leading spaces for the message buffer, which is shown only when m_err is set.
      m_exceptionMsg.append("  ");
      //get lpar obj 
      HMCLogger.log("PAKNDLPAR: m_lparNames[0] = " + m_lparNames[0]);
      // Example: entry 0 with id 3 and no name on CEC cecA gets the internal name 3*cecA.
      if(m_lparNames[0] ==null)
      {
         m_lparNames[0]=m_lparIds[0]+"*"+m_cecName;
      }
      m_omlparMgr = OmLparMgr.createLparMgr(m_cecMgr,m_lparNames[0]);
      m_omLparHeaUtils= new OmLparHEAAllocationUtils(m_omlparMgr);

      m_lParObj = m_omlparMgr.getObject();
      // When only a name was given, the id comes from the partition manager, so entry 0 always has
      // both.
      if (m_lparIds[0] ==null)
      {
        m_lparIds[0] = m_omlparMgr.getLparIndexUint16();
      }

      HMCLogger.log("PAKNDLPAR: Exit extractLogPortBean");  
   }
   
   /**
    * Checks request i against the repository. The HEA must be in the CEC's HEA DRC index table,
    * its port group list must contain the requested group, and one of its associated logical ports
    * must match both the requested id and group. Returns 0 with m_heaObj, m_heaDrcIndex and
    * m_logicalPortDRCIndices[i] set for the caller, or 1 after recording result code 1, 2 or 3.
    */
   private int performValidations(int i) throws RException
   {
      HMCLogger.log("PAKNDLPAR: Enter performValidations");  
      Hashtable heaDrcIndexHash = m_cecMgr.getHEADrcIndexTable();
      int heaDrc =0;
      if (m_heaIds != null)
      {
         // The HEA id is a hex string; for example 1a parses to 26 and becomes the table key as an
         // UnsignedInt32. A non-hex id throws NumberFormatException, which doHeaDlparOp wraps.
         heaDrc = Integer.parseInt(m_heaIds[i], 16);
         m_heaDrcIndex = new UnsignedInt32(heaDrc);
         if (heaDrcIndexHash.containsKey(m_heaDrcIndex) == true)
         {
            m_heaObj = m_heaUtils.getHEARObject(m_heaDrcIndex);
            // check for portgroups
            UnsignedInt8[] portGroupId = (UnsignedInt8[])m_heaObj.getProperty(R50HEA.Index_PortGroupIDs);
            boolean portGroupExists = false;
            for (int j=0; j<portGroupId.length; j++)
            {
                HMCLogger.log("PAKNDLPAR: portGroupId[j] = "+portGroupId[j]);
                // Ids are compared through their string forms, so UnsignedInt8 values match by
                // number.
                if (portGroupId[j].toString().equals(m_portGroupIds[i].toString()))
                {
                      portGroupExists = true;
                }
            }

            if(portGroupExists == false)
            {
                m_err = true;
                m_exceptionMsg.append("  ");
                m_exceptionMsg.append(m_portGroupIds[i]);
                m_exceptionMsg.append("      ");
                m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                    "PORT_GROUP_VALIDATION_FAILED"));
                m_results[i] = new UnsignedInt8((short)2);
                HMCLogger.log("PAKNDLPAR: Validation of portgroups: Wrong portgroup->");
                return 1;
            }

            //check for logicalports
            boolean lportExists = false;
            Vector logicalPortVec = m_heaObj.associators(113); 
            RObject lportObj = null;
            UnsignedInt8 lPortPortGroupId = null;
            if (logicalPortVec != null)
            {
                Iterator logicalPortVecIte = logicalPortVec.iterator();
                while(logicalPortVecIte.hasNext())
                {
                    lportObj = (RObject)logicalPortVecIte.next();
                    HMCLogger.log("PAKNDLPAR: LogicalPorts that are availeble->"+lportObj.getProperty(R50LogicalPort.Index_ID).toString());
                    lPortPortGroupId=(UnsignedInt8)lportObj.getProperty(R50LogicalPort.Index_PortGroupID);
                    HMCLogger.log("PAKNDLPAR: lPortPortGroupId->"+lPortPortGroupId);
           	 
                    // A match needs both the logical port id and the port group; the id alone is
                    // not enough.
                    if ((lportObj.getProperty(R50LogicalPort.Index_ID).toString().equals(m_logicalPortIds[i].toString()))&&(lPortPortGroupId.toString().equals(m_portGroupIds[i].toString())))
                    {
                        lportExists = true;
                        // The port's Name property replaces the request's DRC index string, and
                        // later steps parse it as hex.
                        m_logicalPortDRCIndices[i] =(String) lportObj.getProperty("Name");
                        HMCLogger.log("PAKNDLPAR: lportExists m_logicalPortDRCIndices[i]->"+m_logicalPortDRCIndices[i]);
                        break;
                    }
                }
            }   
            HMCLogger.log("PAKNDLPAR: lportExists = "+ lportExists);                
            if (lportExists == false)
            {
               HMCLogger.log("PAKNDLPAR: lportExists is false");
               m_err = true;
               m_exceptionMsg.append("  ");
               m_exceptionMsg.append(m_logicalPortIds[i]);
               m_exceptionMsg.append(" ");
               m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                    "LOGICAL_PORT_VALIDATION_FAILED"));
               m_results[i]= new UnsignedInt8((short)3);
               return 1;
            }
         }   
         else
         {
            m_err = true;
            m_exceptionMsg.append("  ");
            m_exceptionMsg.append(m_heaIds[i]);
            m_exceptionMsg.append("      ");
            m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                    "HEA_VALIDATION_FAILED"));
            m_results[i]= new UnsignedInt8((short)1);
            HMCLogger.log("PAKNDLPAR: Validation of m_heaIds: Wrong heaId->");
            return 1;
         }
      }
      else
      {
         m_err = true;
         m_exceptionMsg.append("  ");
         m_exceptionMsg.append(m_heaIds[i]);
         m_exceptionMsg.append("      ");
         m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                    "HEA_VALIDATION_FAILED"));
         m_results[i]= new UnsignedInt8((short)1);
         HMCLogger.log("PAKNDLPAR: Validation of m_heaIds: Wrong heaId->");
         return 1;
      }
       
      HMCLogger.log("PAKNDLPAR: Exit performValidations");          
      return 0;
   }

   /**
    * Runs after validateAdd for ports owned by powered-off partitions. For each queued port whose
    * request is still 0, it deletes the assignment from the owning partition, deletes that
    * partition's LHEA when this was its last port on the HEA, and queues the port for
    * addValidatedLogPorts through m_lportToBeAdded and m_track1. Failures are recorded per request
    * and the loop goes on to the next port.
    */
   private void stealLPortFromInactiveLpar()
      throws RException
   {
      HMCLogger.log("PAKNDLPAR: Enter stealLPortFromInactiveLpar");
      if (!m_lportToBeDeleted.isEmpty())
      {
         // Take the logical ports away from the powered off partitions so they
         // can be added to the current partition.
         for (Iterator lReps = m_lportToBeDeleted.keySet().iterator(); lReps.hasNext();)
         {
            UnsignedInt16 tempLparId = (UnsignedInt16)lReps.next();
            ArrayList lPortvec = (ArrayList)m_lportToBeDeleted.get(tempLparId);
            HMCLogger.log("PAKNDLPAR: lPortvec = " + lPortvec);
            for (int k=0; k<lPortvec.size(); k++)
            {
               UnsignedInt32 templPortDrcIndex = (UnsignedInt32)lPortvec.get(k);
               // Position k of the partition's port list is mapped back to a request position
               // through m_trackByLpar, which validateAdd fills per partition in list order.
               int lportIndex = ((UnsignedInt16)((ArrayList)m_trackByLpar.get(tempLparId)).get(k)).intValue();
               String[] heaIdInformation = new String[]{String.valueOf(m_logicalPortIds[lportIndex].intValue()),
                                                        m_heaIds[lportIndex],
                                                        String.valueOf(m_portGroupIds[lportIndex].intValue())};
               try 
               {
                  // Only requests still marked 0 are taken; a request that failed earlier keeps
                  // its port where it is.
                  if(m_results[lportIndex].shortValue()==0)
                  {
                     HMCLogger.log("PAKNDLPAR: Enter the Delete operation");
                     m_cecMgr.getCmdHelper().deleteLogicalPortAssignment(templPortDrcIndex,tempLparId);
                     HMCLogger.log("PAKNDLPAR: Delete operation success");
                     // When the last logical port of the HEA is taken from the other
                     // partition, its logical HEA is deleted as well.
                     String internalName = tempLparId + "*" + m_cecName;
                     // The owning partition is reached by its internal name id*cec, for example
                     // 5*cecA; the mode argument 8 is the same one removeLogicalPort passes.
                     boolean islastLportinLhea = OmHEAUtils.islastLportinLhea(OmLparMgr.createLparMgr(m_cecMgr, internalName), m_heaIds[lportIndex], 8);
                     try
                     {
                        if(islastLportinLhea)
                        {
                           HMCLogger.log("PAKNDLPAR: Before lhea Delete");
                           int heaDrcIdx = Integer.parseInt(m_heaIds[lportIndex], 16);
                           UnsignedInt32 lheaDrcIndex = new UnsignedInt32(heaDrcIdx) ;                                            
                           m_cecMgr.getCmdHelper().deleteLogicalHEA(lheaDrcIndex,tempLparId);                                            
                           HMCLogger.log("PAKNDLPAR: After lhea Delete");
                           HashMap deleteHashMap = new HashMap();
                           ArrayList temp = new ArrayList();
                           temp.add(lheaDrcIndex);
                           deleteHashMap.put(tempLparId,temp);	
                           boolean flag = m_heaAssign.deleteLogicalHEA(deleteHashMap);
                           HMCLogger.log("PAKNDLPAR: Updating lhea = " + flag); 
                        }                                            
                     }
                     catch(Exception ex)
                     {
                     }
                            
                     if (m_lportToBeAdded == null)
                     {
                        m_lportToBeAdded = new Vector();
                     }
                     // The DRC index string recorded during validation is what gets queued for the
                     // add.
                     m_lportToBeAdded.add(m_logicalPortDRCIndices[lportIndex]);
                     // m_track1 stores the request position, which addValidatedLogPorts uses.
                     UnsignedInt16 trackIndex = new UnsignedInt16(lportIndex);
                     m_track1.add(trackIndex);
                     m_results[lportIndex] = new UnsignedInt8((short)0);
                  }
               }
               catch (Exception e)
               {
                  // A failed delete marks the request 7 with the steal failure message naming the
                  // owning partition, and the rest of this port's steps are skipped.
                  handleExceptions(e,
                                   heaIdInformation,
                                   lportIndex,
                                   HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                    "LOGICAL_PORT_STEAL_FAILED",
                                                                    "",
                                                                    new String[]{tempLparId.intValue() + ""}),tempLparId.intValue());
                  continue;
               }  
               // The target partition's own logical ports are then checked; when its only port is
               // the one just taken and sits on the same HEA, the target's LHEA for that HEA is
               // deleted and recorded in m_lheaToBeDeleted for the later resource check.
               Vector lReps1 = m_lParObj.references(121);
               if (lReps1 != null)
               {
                  for (int allobj =0; allobj<lReps1.size(); allobj++)
                  {
                     Vector logicalPortVec = m_lParObj.associators(121);
                     RObject logicalPortObj = (RObject)logicalPortVec.elementAt(0);
                     RObject tempHEAObj = (RObject)logicalPortObj.associators(113).elementAt(0);
                     String deviceid = (String)tempHEAObj.getProperty(R50HEA.Index_DeviceID);
                     if (m_heaIds[lportIndex].equals(deviceid) && logicalPortVec.size() == 1 && logicalPortObj.getProperty(R50LogicalPort.Index_DRCName).toString().equals(m_logicalPortDRCIndices[lportIndex]))
                     {
                        int drcIndexInt = Integer.parseInt(m_heaIds[lportIndex], 16);                            
                        UnsignedInt32 lheaDrcIndex = new UnsignedInt32(drcIndexInt) ;
                        try
                        {
                           // Order the delete of the logical hea entry.
                           HMCLogger.log("PAKNDLPAR: Enter the lhea Delete operation");
                           m_cecMgr.getCmdHelper().deleteLogicalHEA(lheaDrcIndex,tempLparId);
                           m_lheaToBeDeleted.put(tempLparId,lheaDrcIndex);
                           HMCLogger.log("PAKNDLPAR: Delete operation success");
                           m_results[lportIndex] = new UnsignedInt8((short)0);
                                    
                           Vector removeLparIdlist = new Vector();
                           removeLparIdlist.add(tempLparId);
                                    
                           HMCLogger.log("PAKNDLPAR: Updating the repository");
                           HashMap removedHEAmap = new HashMap();
                           ArrayList temp = new ArrayList();
                           temp.add(lheaDrcIndex);
                           removedHEAmap.put(tempLparId,temp);	
                     	  
                           boolean flag = m_heaAssign.deleteLogicalHEA(removedHEAmap);
                           HMCLogger.log("PAKNDLPAR: Is Updating the repository success" + flag);
                        }
                        catch(Exception e)
                        {
                           handleExceptions(e,
                                            heaIdInformation,
                                            lportIndex,
                                            HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                             "LOGICAL_HEA_DELETE_FAILED"),
                                            tempLparId.intValue());
                        }
                     }
                  }
               }
            }
         }
      }
      HMCLogger.log("PAKNDLPAR: Exit stealLPortFromInactiveLpar");         
   }

   /**
    * Adds every port queued in m_lportToBeAdded to the partition of entry 0, using m_track1 to
    * find each port's request position for its LHEA bean and partition values. addLogicalPort
    * records its own failures, so its return value is not needed here.
    */
   private void addValidatedLogPorts() 
   		throws RException, PIHscServerException
   {
      HMCLogger.log("PAKNDLPAR: Enter addValidatedLogPorts");         
      if (!(m_lportToBeAdded == null))
      {
         HMCLogger.log("PAKNDLPAR: Enter the Lport to be added");         
		
         for(int i = 0; i < m_lportToBeAdded.size(); i++)
         {
            String drcIndStr =(String)m_lportToBeAdded.elementAt(i);
            UnsignedInt16 k = (UnsignedInt16)m_track1.elementAt(i);
            int j = k.intValue();
			   
            if(addLogicalPort(m_omlparMgr,
                              j, 
                              drcIndStr,
                              m_lheaBean[j],
                              m_lparNames[j],
                              m_lparIds[j],
                              m_rmcClient) == 1)
            {
            }
         }
      }
   			
      HMCLogger.log("PAKNDLPAR: good response = " + m_results);         
      HMCLogger.log("PAKNDLPAR: Exit addValidatedLogPorts");         
   }

   /**
    * For each request, after performValidations, checks that the physical port is on the HEA and
    * finds the logical port in the HEA's repository map. An unassigned port is queued for a direct
    * add. A port on another powered-off partition is queued for stealing and that partition is
    * listed as not bootable, while a port on a running partition is an error. A port already on
    * the target partition is neither queued nor reported.
    */
   private void validateAdd()
        throws RException, PIHscServerException
   {
       HMCLogger.log("PAKNDLPAR: Enter validateAdd");         
       m_nonBootableLparList = new ArrayList();
       
       //Store a ref to the RObject partition obj.
       RObject lparObj = m_omlparMgr.getObject();
    	
       // Check if the current memory mode of the partition is dedicated
       UnsignedInt8 currMemMode = (UnsignedInt8)lparObj.getProperty(R50Partition.Index_CurrMemMode);
       // Any current memory mode other than 255 rejects the whole add with 11CA naming the
       // partition; a missing value passes.
       if( (currMemMode != null) && (currMemMode.intValue() != 255) )
       {
          String userDefPartName = (String)lparObj.getProperty(R50Partition.Index_UserDefinedName);            
          throw new PIHscServerException("11CA",new String[]{userDefPartName},null);
       }
                        
       for(int i = 0; i < m_lpBean.length; i++)
       {
          HMCLogger.log("PAKNDLPAR: Entered for(int i=0; i<m_lpBean.length; i++)");
          HMCLogger.log("PAKNDLPAR: Validation of m_heaIds");
          // validating for null objects and other stuff
          if(performValidations(i) == 1)
             continue;
           
          // A logical port object that cannot be read skips the request without setting m_err or
          // changing its result.
          try
          {
             m_lPortObjTemp = OmHEAUtils.getLogicalportObject(m_heaObj,m_logicalPortDRCIndices[i]);
             HMCLogger.log("PAKNDLPAR: m_lPortObjTemp" +m_lPortObjTemp);
          }
          catch(RException ex)
          {
             HMCLogger.log("PAKNDLPAR: Error in getting the robject");
             continue;
          }
              
          m_logicalPortDRCName[i] = m_lPortObjTemp.getProperty(R50LogicalPort.Index_DRCName).toString();
            
          // Maps each logical port DRC string on the HEA; getLparNameFromRep gives the owner's
          // internal name, and a null name is treated as unassigned.
          HashMap availableLPortsMap = m_heaUtils.getLogicalAndPhysicalPortIdFromRep(m_heaObj);
          Iterator keyIterator = availableLPortsMap.keySet().iterator();
          boolean lportExists = false;
          boolean physicalPortExists = false;
          String lportIdFromRep = null;
          String lparName = null;
          UnsignedInt8[] availablePPorts = (UnsignedInt8[])m_heaObj.getProperty(R50HEA.Index_PhysicalPortIDs);
          for(int pindex = 0; pindex<availablePPorts.length; pindex++)
          {
             HMCLogger.log("PAKNDLPAR: pPortIdArr[pindex]"+availablePPorts[pindex]);
             if (availablePPorts[pindex].toString().equals(m_physicalPortIds[i].toString())) 
                physicalPortExists = true;
          }                		
		    	
          // Result code 4, and the remaining checks for this request are skipped.
          if (physicalPortExists == false)
          {
             m_err = true;
             HMCLogger.log("PAKNDLPAR: Validation of portids...wrong physicalport id");
             m_exceptionMsg.append("  ");
             m_exceptionMsg.append(m_physicalPortIds[i].toString());
             m_exceptionMsg.append("      ");
             m_exceptionMsg.append("Wrong PortId, Check the value PortgroupId");
             m_results[i] = new UnsignedInt8((short)4);
          }
          else
          {
             while (keyIterator.hasNext()) 
             {
                lportIdFromRep = (String)keyIterator.next();
                lparName = null;
                HMCLogger.log("PAKNDLPAR: Checking Logical Port Id from rep = " + lportIdFromRep);
                lparName = m_heaUtils.getLparNameFromRep(m_heaObj, lportIdFromRep);
                HMCLogger.log("PAKNDLPAR: Getting the Lpar Name to which this logical Port is assigned to");
                HMCLogger.log("PAKNDLPAR: lParName = " + lparName);
                    
                if (lportIdFromRep.equals(m_logicalPortDRCIndices[i])) 
                {
                   lportExists = true;

                   if (lparName != null) 
                   {
                      // The logical port is assigned to another partition; it can only
                      // be taken from a powered off one.
                      String tempLparId = lparName.substring(0, lparName.indexOf('*'));
                      UnsignedInt16 tempLparIdUint16 = new UnsignedInt16(Integer.parseInt(tempLparId));
                      // Internal names read id*cec, so the text before the first * is the owner
                      // id; for 5*cecA the id is 5.
                      if (tempLparIdUint16.intValue() != m_omlparMgr.getLparIndex())
                      {
                         if (!m_omlparMgr.isThisLparPoweredOff(tempLparIdUint16))
                         {
                            m_err = true;
                            m_exceptionMsg.append("Cannot steal logical port: ");
                            m_exceptionMsg.append(m_logicalPortDRCName[i]);
                            m_exceptionMsg.append(" from a running partition: ");
                            m_exceptionMsg.append(lparName);
                         }
                         else
                         {
                            // The port's DRC string is parsed as hex and appended to the owner's
                            // list, while m_track and m_trackByLpar record request i in matching
                            // order so stealLPortFromInactiveLpar can map list position k back to
                            // i.
                            ArrayList lPortvec = (ArrayList)m_lportToBeDeleted.get(tempLparIdUint16);
                            if (lPortvec == null)
                            {
                               lPortvec = new ArrayList();
                            }
                            int drcIndexInt = Integer.parseInt(lportIdFromRep, 16);
                            UnsignedInt32 dlpardrcIndex = new UnsignedInt32(drcIndexInt);
                            lPortvec.add(dlpardrcIndex);
                            UnsignedInt16 k = new UnsignedInt16(i);
                            m_track.add(k);	
                            HMCLogger.log("PAKNDLPAR: m_track" + m_track);                                      
                            m_lportToBeDeleted.put(tempLparIdUint16, lPortvec);	            
                            ArrayList trackvec = (ArrayList)m_trackByLpar.get(tempLparIdUint16);
                            if (trackvec == null)
                            {
                               trackvec = new ArrayList();
                               m_trackByLpar.put(tempLparIdUint16, trackvec);
                            }
                            trackvec.add(k);
                            // Each owner is listed once, however many ports are taken from it.
                            if (!m_nonBootableLparList.contains(tempLparIdUint16))
                            {
                               //Set the lpar to not bootable.
                               m_nonBootableLparList.add(tempLparIdUint16);
                            }
                         }
                      }
                   }
                   else
                   {     
                      // An unassigned port is added to the target directly, with no steal.
                      if (m_lportToBeAdded == null)
                      {
                         m_lportToBeAdded = new Vector();
                      }
                      m_lportToBeAdded.add(lportIdFromRep);
                      UnsignedInt16 k = new UnsignedInt16(i);
                      m_track1.add(k);
                      HMCLogger.log("PAKNDLPAR: tLPortToBeAdded" + m_lportToBeAdded);                       
                   }
                }
             }
             // No port on the HEA has the requested DRC string, so the request gets result 7.
             if (lportExists == false)
             {	
                HMCLogger.log("PAKNDLPAR: availLogicalPort = " + lportExists);
                m_err = true;
                m_exceptionMsg.append("  ");
                m_exceptionMsg.append(m_logicalPortIds[i]);
                m_exceptionMsg.append("      ");
                m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("PIDLPARBundle", "LOGICAL_PORT_NOT_ASSIGNED"));
                m_results[i] = new UnsignedInt8((short)7);
                HMCLogger.log("PAKNDLPAR: This  Logical Port Id value is not assigned to this partition, Check the value for Logical Port id");
             }
             // The MCS check covers just this request's logical port and port group; an RException
             // from it is printed and does not fail the request.
             try 
             {
                // Check for mcs
                ArrayList lportids = new ArrayList();
                ArrayList portgroupids = new ArrayList();
                lportids.add(m_logicalPortIds[i].toString());
                portgroupids.add(m_portGroupIds[i].toString());
                m_omLparHeaUtils.checkForMCSValue(lportids, portgroupids, m_heaIds[i]);
                HMCLogger.log("PAKNDLPAR: check is successful");
             }
             catch (RException e)
             {
                e.printStackTrace();
             }
          }
       }
       HMCLogger.log("PAKNDLPAR: Exit validateAdd");
   } 

   /**
    * Validates each request for removal from the partition of entry 0. The checks are the memory
    * mode, performValidations, the logical port object, ownership of its slot lock by this HMC,
    * and a match on the partition's own logical ports by DRC string, then HEA, then port group.
    * Matching ports are queued in m_lportToBeDeleted under m_lparIds[0], with their request
    * positions in m_track.
    */
   private void validateRemove()
        throws RException, PIHscServerException
   {
      HMCLogger.log("PAKNDLPAR: Enter validateRemove");
          
      //Store a ref to the RObject partition obj.
      RObject lparObj = m_omlparMgr.getObject();
         	             	   		
      // Check if the current memory mode of the partition is dedicated
      UnsignedInt8 currMemMode = (UnsignedInt8)lparObj.getProperty(R50Partition.Index_CurrMemMode);
      if( (currMemMode != null) && (currMemMode.intValue() != 255) )
      {
         String userDefPartName = (String)lparObj.getProperty(R50Partition.Index_UserDefinedName);            
         throw new PIHscServerException("11CA",new String[]{userDefPartName},null);
      }
          	                              
      // Read once before the loop, since it does not depend on the request.
      int ownerHmcIndex = getHMCIndex();

      for(int i = 0; i < m_lpBean.length; i++)
      {
         HMCLogger.log("PAKNDLPAR: Validation of m_heaIds");
         if(performValidations(i) == 1) continue;
		
         m_lPortObjTemp = null;
         try
         {
            m_lPortObjTemp = OmHEAUtils.getLogicalportObject(m_heaObj,m_logicalPortDRCIndices[i]);
            String key = m_cecMgr.heaDrcIndexToLocationCode(m_heaDrcIndex);
            HMCLogger.log("PAKNDLPAR: fullSlotLoc = "+ key);
            String initial = "";
            if(key.lastIndexOf(' ') != -1)
            {
               initial = key.substring(0, key.lastIndexOf(' '));
               key = initial + "*" + m_cecMgr.getCecName();
            }
            HMCLogger.log("PAKNDLPAR: m_lPortObjTemp" + m_lPortObjTemp);
         }
         catch(Exception ex)
         {
            HMCLogger.log("PAKNDLPAR: error in getting the robject");
            // Only a failure to read the port object fails the request; an error from the location
            // lookup after the object was read is ignored.
            if (m_lPortObjTemp == null)
            {
               handleExceptions(ex,
                                new String[]{String.valueOf(m_logicalPortIds[i].intValue()),
                                             m_heaIds[i],
                                             String.valueOf(m_portGroupIds[i].intValue())},
                                i,
                                "",
                                m_lparIds[0].intValue());
               continue;
            }
         }
         HMCLogger.log("PAKNDLPAR: is Logical Port obj null");
         // A port whose slot lock this HMC does not own is marked 7 and skipped.
         if(getOwnerSlotLock(m_lPortObjTemp, ownerHmcIndex, i) == 1) continue;
         m_logicalPortDRCName[i] = m_lPortObjTemp.getProperty(R50LogicalPort.Index_DRCName).toString();
         HMCLogger.log("PAKNDLPAR: Intially m_lportToBeDeleted = "+ m_lportToBeDeleted);
         Vector lheaObjVec1 = m_lParObj.references(121);
         boolean lportExists = false;
         boolean heaExists = false;
         boolean plportExists = false;
         if (lheaObjVec1 != null)
         {
            HMCLogger.log("PAKNDLPAR: lHEAObjVec1.size() = " + lheaObjVec1.size());
            RObject lHEAObj1 = (RObject)lheaObjVec1.elementAt(0);
            HMCLogger.log("PAKNDLPAR: lHEAObj1 = " + lHEAObj1);
            Vector logicalPortVec1 = m_lParObj.associators(121); 
            HMCLogger.log("PAKNDLPAR:  logicalPortVec1 = " + logicalPortVec1.size());
          
            UnsignedInt8 portGroupIdcomp = null;         		
            UnsignedInt16 logicalPortIdComp = null;

            for(int k = 0; k < logicalPortVec1.size(); k++)
            {
               RObject logicalPortObj = (RObject)logicalPortVec1.elementAt(k);
               Vector lheaObjsVec1 = logicalPortObj.associators(113); 
               RObject temphea1 = (RObject)lheaObjsVec1.elementAt(0);
               String heaDrcIndexStr1 = (String)temphea1.getProperty(R50HEA.Index_DeviceID);
               HMCLogger.log("PAKNDLPAR: heaDrcIndexStr1 = " + heaDrcIndexStr1);
               HMCLogger.log("PAKNDLPAR: m_heaIds = " + m_heaIds[i]);
               String logicalPortDrcNamecomap1 = (String)logicalPortObj.getProperty("Name");
               logicalPortIdComp = (UnsignedInt16)logicalPortObj.getProperty(R50LogicalPort.Index_ID);
               HMCLogger.log("PAKNDLPAR: logicalPortDrcNamecomap1 = "+ logicalPortDrcNamecomap1);
               HMCLogger.log("PAKNDLPAR: logicalPortIdComp = "+ logicalPortIdComp);
               portGroupIdcomp = (UnsignedInt8)logicalPortObj.getProperty("PortGroupID");
               HMCLogger.log("PAKNDLPAR: PortGroupIdcomp1 = "+ portGroupIdcomp);
               HMCLogger.log("PAKNDLPAR: m_logicalPortDRCIndices = " + m_logicalPortDRCIndices[i]);

               // The nested checks decide the error reported below: no DRC match means not
               // assigned, a DRC match on another HEA means HEA mismatch, and a match on the HEA
               // but not the group means port group mismatch.
               if (logicalPortDrcNamecomap1.equals(m_logicalPortDRCIndices[i])) 
               {
                  lportExists = true;
                  if (heaDrcIndexStr1.equals(m_heaIds[i]))
                  {
                     heaExists = true;
                     if (portGroupIdcomp.toString().equals(m_portGroupIds[i].toString())) 
                     {
                        plportExists = true;
                        // The port was found in the partition of entry 0, so it is grouped under
                        // that partition's id.
                        ArrayList lPortvec = (ArrayList)m_lportToBeDeleted.get(m_lparIds[0]);
                        if (lPortvec == null)
                        {
                           lPortvec = new ArrayList();
                        }
                        int drcIndexInt = Integer.parseInt(logicalPortDrcNamecomap1, 16);
                        UnsignedInt32 dlpardrcIndex = new UnsignedInt32(drcIndexInt);
                        lPortvec.add(dlpardrcIndex);
                        UnsignedInt16 k1 = new UnsignedInt16(i);
                        m_track.add(k1);
                        HMCLogger.log("PAKNDLPAR: m_track" + m_track);
                        m_lportToBeDeleted.put(m_lparIds[0], lPortvec);
                        HMCLogger.log("PAKNDLPAR: Inside the loop m_lportToBeDeleted"+ m_lportToBeDeleted);
                        break;
                     }
                  }
               }
            }
         }
         // All three cases set result 7; only the message differs.
         if (lportExists == false)
         {
            m_err = true;
            m_exceptionMsg.append("  ");
            m_exceptionMsg.append(m_logicalPortIds[i]);
            m_exceptionMsg.append("      ");
            m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("PIDLPARBundle", "LOGICAL_PORT_NOT_ASSIGNED"));
            m_results[i] = new UnsignedInt8((short)7);
            HMCLogger.log("PAKNDLPAR: This  Logical Port Id value is not assigned to Check the value for Logical Port id");
         }
         else if (heaExists == false)
         {       
            m_err = true;
            String errMsg = "The given Hea is not associated with the given logical port";
            m_exceptionMsg.append("  ");
            m_exceptionMsg.append(m_heaIds[i]);
            m_exceptionMsg.append("      ");
            m_exceptionMsg.append(errMsg);
            m_exceptionMsg.append(m_logicalPortIds[i]);
            m_results[i]= new UnsignedInt8((short)7);
            HMCLogger.log("PAKNDLPAR: " + errMsg);
         }
         else if (plportExists == false)
         {       
            m_err = true;
            String errMsg = "The given Portgroup id is not associated with the given logical port";
            m_exceptionMsg.append("  ");
            m_exceptionMsg.append(m_portGroupIds[i]);
            m_exceptionMsg.append("      ");
            m_exceptionMsg.append(errMsg);
            m_exceptionMsg.append(m_logicalPortIds[i]);
            m_results[i]= new UnsignedInt8((short)7);
            HMCLogger.log("PAKNDLPAR: " + errMsg);
         }
      }
      HMCLogger.log("PAKNDLPAR: Exit validateRemove");
   }
	
   /**
    * Removes every queued port, partition by partition; removeLogicalPort records failures and
    * rolls back on its own, so its return value is not checked.
    */
   private void removeValidatedLogPorts()
        throws PIHscServerException, RException
   {
      HMCLogger.log("PAKNDLPAR: Enter removeValidatedLogPorts");
      if (!(m_lportToBeDeleted.isEmpty()))
      {
         HMCLogger.log("PAKNDLPAR: the Logical Ports need to be deleted has been collected...");
  
         for (Iterator lReps = m_lportToBeDeleted.keySet().iterator(); lReps.hasNext();)
         {
            UnsignedInt16 tempLparId = (UnsignedInt16)lReps.next();
            ArrayList lPortvec = (ArrayList)m_lportToBeDeleted.get(tempLparId);
            HMCLogger.log("PAKNDLPAR: lPortvec--"+lPortvec);
            for(int k = 0; k < lPortvec.size(); k++)
            {
               if(removeLogicalPort(k,lPortvec,tempLparId) == 1)
               {
               }
            }
         }
      }
  
      HMCLogger.log("PAKNDLPAR: Exit removeValidatedLogPorts");
   }
	
   /**
    * Takes the locks that guard the whole operation before any input is read: for a move, a
    * migration lock on the CIM object path, then for every operation a code-update lock on the
    * CEC. A failed migration lock becomes A203 and the cause is dropped.
    */
   private void lockFSP() throws PIHscServerException,CIMException,RException
   {
      HMCLogger.log("PAKNDLPAR: Enter lockFSP");
      if (m_opCode == 4)
      {
         try
         {
            m_migLockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(), 0);
            m_migLockHelper.addMigrationLock(m_cop,
                                             0,
                                             false);
            m_migLockHelper.lock(0, 1);
         }
         catch(Exception ex)
         {
            throw new PIHscServerException("A203", null);
         }
      }

      m_cuLockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(), 0);
      // Add a code update lock
      m_cuLockHelper.addCecCodeUpdateLock(m_cecMgr.getObjectId(),
                                          0,
                                          true);
      m_cuLockHelper.lock();

      HMCLogger.log("PAKNDLPAR: Exit lockFSP");
   }
    
   private void validateMove()
        throws PIHscServerException, CIMException, PIHscClientException, RException
   {
      HMCLogger.log("PAKNDLPAR: Enter validateMove");
      m_cecMgr.isClearHmcSlotLockSupported();

      int ownHmcIndex = getHMCIndex();

      PILHEABean lheaBean = new PILHEABean();
      // The port beans are decoded again from the raw input, replacing the objects decodeBeans
      // created.
      for(int k = 0; k < m_logicalPortInfoVec.size(); k++)
      {
         m_lpBean[k] = (PIHEALogPortBean)PropertyBean.decode((String)m_logicalPortInfoVec.get(k));                    
      }
      // Only the first LHEA string is read; it names the destination for all requests.
      lheaBean = (PILHEABean)PropertyBean.decode( (String)m_lheaInfoVec.get(0));
      HMCLogger.log("PAKNDLPAR: lheaBean.getLparInternalName()"+lheaBean.getLparInternalName());
       
      m_destIntName = lheaBean.getLparInternalName();

      // Without a DRC index, the destination comes from the internal name, else the id, else the
      // user-defined name; with a DRC index the name is built as id*cec, for example 7*cecA.
      if (lheaBean.getDrcIndex() == null)
      {
         HMCLogger.log("PAKNDLPAR: lheaBean.getLparInternalName(): " + lheaBean.getLparInternalName());
         OmLparMgr lparMgr = null;

         if (null == m_destIntName)
         {
            if (lheaBean.getLparId() != null)
            {
               lparMgr = m_cecMgr.getLparMgr((Integer.parseInt(lheaBean.getLparId())));
               HMCLogger.log("PAKNDLPAR: lheaBean.getLparId(): " + lheaBean.getLparId());
            }
            else
            {
               if (lheaBean.getLparName() != null)
               {
                  lparMgr = m_cecMgr.getLparMgrByUsrDefName(lheaBean.getLparName());
                  HMCLogger.log("PAKNDLPAR: lheaBean.getLparName(): " + lheaBean.getLparName());
               }
            }

            if (null != lparMgr)
            {
               m_destIntName = lparMgr.getLparName();
               HMCLogger.log("PAKNDLPAR: lparMgr.getLparName(): " + lparMgr.getLparName());
            }
         }

         // If no lookup found the destination, the move ends with TARGET_LPAR_NAME_NOT_KNOWN.
         if(null == m_destIntName)
         {
            throw new PIHscServerException(HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                            "TARGET_LPAR_NAME_NOT_KNOWN"));
         }
      }
      else
      {
         m_destIntName = lheaBean.getLparId() + "*"
                         + m_cecMgr.getCecName();
         HMCLogger.log("PAKNDLPAR: m_destIntName"+m_destIntName);
      }

      // The user must be allowed to do DLPAR on the target partition.
      boolean permitted =false;
      try
      {
         // The permission check works on the internal resource instance id of the destination's
         // IBMHSC_Partition path; any failure while checking is reported as 1584, the same as a
         // refusal.
         CIMObjectPath objectpath = new CIMObjectPath("IBMHSC_Partition", m_cop.getNameSpace());
         objectpath.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
         objectpath.addKey("Name",new CIMValue(m_destIntName));
         String internalResourceInstID = PIHmcAccessUtils.getInternalResInstId(objectpath);
         Vector ResInstIdVec = new Vector();
         ResInstIdVec.addElement(internalResourceInstID);
         permitted = PIHscProviderUtils.checkPermission(ResInstIdVec,"dlparOperation");
      }
      catch (Exception e)
      {
         throw new PIHscServerException("1584");
      }
      if ( !permitted )
      {
         throw (new PIHscServerException("1584"));
      }                
		
      // The memory mode is checked on the destination here, not on the source.
      RObject destinationPartitionobj = OmLparMgr.createLparMgr(m_cecMgr, m_destIntName).getObject();

      RObject lparObj = m_omlparMgr.getObject();

      // Check if the current memory mode of the partition is dedicated
      UnsignedInt8 currMemMode = (UnsignedInt8)destinationPartitionobj.getProperty(R50Partition.Index_CurrMemMode);
      if( (currMemMode != null) && (currMemMode.intValue() != 255) )
      {
         String userDefPartName = (String)destinationPartitionobj.getProperty(R50Partition.Index_UserDefinedName);            
         throw new PIHscServerException("11CA",new String[]{userDefPartName},null);
      }

      // Replaces the helper built in initializeOp with one covering the destination partition and
      // locks it; the finally block in doHeaDlparOp releases this newer helper.
      allHeaLparLock(m_destIntName);
      m_fspLockHelper.lock();
      UnsignedInt32 heaDrcIndex = null;
      m_cecMgr.getHEADrcIndexTable();
      // Every request gets an empty LHEA bean, filled from the source capabilities only when the
      // port is found on the source.
      m_lheaBean = new PILHEABean[m_lpBean.length];
      for(int i = 0; i < m_lpBean.length; i++)
      {
         HMCLogger.log("PAKNDLPAR: Entered for(int i=0;i<m_lpBean.length;i++)---> ");
         HMCLogger.log("PAKNDLPAR: validation of m_heaIds->");
         m_lheaBean[i]=new PILHEABean();
         // validating for null objects and other stuff
         if(performValidations(i) == 1)
            continue;
           
         int drcIndexInt = Integer.parseInt(m_lpBean[i].getHeaId(), 16);
         heaDrcIndex = new UnsignedInt32(drcIndexInt) ;
         RObject heaobj = m_heaUtils.getHEARObject(heaDrcIndex);

         // The DRC string from performValidations is parsed as hex for the pending owner call.
         long lportDrcInd = Integer.parseInt(m_logicalPortDRCIndices[i], 16);
         UnsignedInt32 lportdrcInd = new UnsignedInt32(lportDrcInd) ;
		     
         m_lPortObjTemp = null;
         try
         {
            m_lPortObjTemp = OmHEAUtils.getLogicalportObject(heaobj,m_logicalPortDRCIndices[i]);
            String key = m_cecMgr.heaDrcIndexToLocationCode(heaDrcIndex);
            HMCLogger.log("PAKNDLPAR: fullSlotLoc = "+key);
            String initial = "";
            if(key.lastIndexOf(' ') != -1)
            {
               initial = key.substring(0, key.lastIndexOf(' '));
               key = initial + "*" + m_cecMgr.getCecName();
            }
            HMCLogger.log("PAKNDLPAR: logicalPortobj---"+m_lPortObjTemp);
         }
         catch(Exception ex)
         {
            HMCLogger.log("PAKNDLPAR: error in getting the robject");
            if (m_lPortObjTemp == null)
            {
               handleExceptions(ex,
                                new String[]{String.valueOf(m_logicalPortIds[i].intValue()),
                                             m_heaIds[i],
                                             String.valueOf(m_portGroupIds[i].intValue())},
                                i,
                                "",
                                m_lparIds[0].intValue());
               continue;
            }
         }
         HMCLogger.log("PAKNDLPAR: is slot obj null");
         if(getOwnerSlotLock(m_lPortObjTemp, ownHmcIndex,i) == 1)
            continue;
         try
         {
            // The pending owner is the source partition from request entry 0. A failure marks the
            // port 7 and skips it.
            m_cecMgr.getCmdHelper().setPendingSlotLockOwner(lportdrcInd, m_lparIds[0]);
         }
         catch (Exception ex)
         {
            // A command manager error supplies its own message id; any other error gets 1511
            // naming the port.
            m_err = true;
            if (ex instanceof PIHscCmdMgrException)
            {
               m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle",
                                                                      ((PIHscCmdMgrException)ex).getHscExId()));
            }
            else
            {
               m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle",
                                                                      "1511",
                                                                      "",
                                                                      new String[]{m_logicalPortDRCName[i]}));
            }

            m_exceptionMsg.append("  ");
            m_exceptionMsg.append(m_logicalPortDRCName[i]);
            m_exceptionMsg.append("      ");
            m_results[i] = new UnsignedInt8((short)7);

            HMCLogger.log("PAKNDLPAR: caught exception trying to pending slot lock owner " + ex);
            ex.printStackTrace();

            m_results[i] = new UnsignedInt8((short)7);
            continue;
         }
         m_logicalPortDRCName[i] = m_lPortObjTemp.getProperty(R50LogicalPort.Index_DRCName).toString();
         HMCLogger.log("PAKNDLPAR: Intially m_lportToBeDeleted " + m_lportToBeDeleted);
         // Destination check: if a port on the same HEA, port group and physical port is already
         // on the destination, m_err is set and the port is not queued, though its result code is
         // not changed here.
         Vector lheaDestObjVec1 = destinationPartitionobj.references(121);
         boolean destPortExists = false;
         if(lheaDestObjVec1 != null && lheaDestObjVec1.size()>0 )
         {
            HMCLogger.log("PAKNDLPAR: destLHEAObjVec1.size()=" + lheaDestObjVec1.size());
            RObject destLHEAObj1 = (RObject)lheaDestObjVec1.elementAt(0);
            HMCLogger.log("PAKNDLPAR: destLHEAObj1 = " + destLHEAObj1);
            Vector logicalPortDestVec1 = destinationPartitionobj.associators(121); 
            HMCLogger.log("PAKNDLPAR:  destLogicalPortVec1.size() = " + logicalPortDestVec1.size());
              
            for(int k = 0; k < logicalPortDestVec1.size(); k++)
            {
               RObject destLogicalPortObj = (RObject)logicalPortDestVec1.elementAt(k);
               Vector destLheaObjsVec1 = destLogicalPortObj.associators(113); 
               RObject destTemphea1 = (RObject)destLheaObjsVec1.elementAt(0);
               String destHeaDrcIndexStr1 = (String)destTemphea1.getProperty(R50HEA.Index_DeviceID);
               UnsignedInt8 portGroupIdcomp = (UnsignedInt8)destLogicalPortObj.getProperty("PortGroupID");
               RObject physicalPortobj = (RObject)destLogicalPortObj.references(113).elementAt(0);
               UnsignedInt8 portID = (UnsignedInt8)physicalPortobj.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort);
                
               if(destHeaDrcIndexStr1.equals(m_heaIds[i]) && portGroupIdcomp.toString().equals(m_portGroupIds[i].toString()) && (portID.toString().equals(m_physicalPortIds[i].toString())) )
               {
                  HMCLogger.log("PAKNDLPAR: Same Physical Port exists at destination");
                  m_err = true;
                  destPortExists = true;
                  m_exceptionMsg.append("Move of Logical "+ m_logicalPortDRCName[i] + " failed!" + " Same Physical Port of Port Group exists at destination");
                  break;
               }
            }
         }
									
         if(!destPortExists)
         {
            Vector lheaObjVec1 = lparObj.references(121);
            if (lheaObjVec1 != null && lheaObjVec1.size()>0 )
            {
               HMCLogger.log("PAKNDLPAR: lHEAObjVec1.size()=" + lheaObjVec1.size());
               RObject lHEAObj1 = (RObject)lheaObjVec1.elementAt(0);
               HMCLogger.log("PAKNDLPAR: lHEAObj1 = " + lHEAObj1);
               Vector logicalPortVec1 = lparObj.associators(121); 
               HMCLogger.log("PAKNDLPAR:  logicalPortVec1-" + logicalPortVec1.size());
               for(int k = 0; k < logicalPortVec1.size(); k++)
               {
                  RObject logicalPortObj = (RObject)logicalPortVec1.elementAt(k);
                  Vector lheaObjsVec1 = logicalPortObj.associators(113); 
                  RObject temphea1 = (RObject)lheaObjsVec1.elementAt(0);
                  String heaDrcIndexStr1 = (String)temphea1.getProperty(R50HEA.Index_DeviceID);
                  HMCLogger.log("PAKNDLPAR: heaDrcIndexStr1 = " + heaDrcIndexStr1);
                  HMCLogger.log("PAKNDLPAR: m_heaIds = " + m_heaIds[i]);
                  String logicalPortDrcNamecomap1 = (String)logicalPortObj.getProperty("Name");
                  UnsignedInt16 logicalPortIdComp = (UnsignedInt16)logicalPortObj.getProperty(R50LogicalPort.Index_ID);
                  HMCLogger.log("PAKNDLPAR: logicalPortDrcNamecomap1 = " + logicalPortDrcNamecomap1);
                  HMCLogger.log("PAKNDLPAR: logicalPortIdComp = " + logicalPortIdComp);                
                  UnsignedInt8 portGroupIdcomp = (UnsignedInt8)logicalPortObj.getProperty("PortGroupID");
                  HMCLogger.log("PAKNDLPAR: PortGroupIdcomp1 = " + portGroupIdcomp);
                  HMCLogger.log("PAKNDLPAR: m_logicalPortDRCIndices = " + m_logicalPortDRCIndices[i]);

                  if (logicalPortDrcNamecomap1.equals(m_logicalPortDRCIndices[i])) 
                  {
                     if(heaDrcIndexStr1.equals(m_heaIds[i]))
                     {
                        if (portGroupIdcomp.toString().equals(m_portGroupIds[i].toString()))
                        {
                           // Take over the lhea capabilities of the source partition.
                           HashMap hmapPlports1 = m_heaUtils.getLogicalPorts(m_omlparMgr.getLparIndexUint16());
                           // The source's logical ports are grouped by HEA DRC index; the HEA id
                           // string is parsed as hex to pick this HEA's list.
                           int heaDrcIndex1 = Integer.parseInt(heaDrcIndexStr1, 16);
                           ArrayList lpDrcIdxList = (ArrayList)hmapPlports1.get(new UnsignedInt32(heaDrcIndex1));
                           RObject heaObject = m_heaUtils.getHEARObject(heaDrcIndexStr1);
                           HMCLogger.log("PAKNDLPAR: ##### lpDrcIdxList.size()#####" + lpDrcIdxList.size());
                           // The first port whose LHEA has a capability string supplies the
                           // settings; ports without one are skipped.
                           for(int a = 0 ; a<lpDrcIdxList.size(); a++)
                           {
                              Vector lHEAObjsVec= OmHEAUtils.getLogicalportObject(heaObject,Integer.toHexString(((UnsignedInt32)lpDrcIdxList.get(a)).intValue())).references(121);                                                
                              HMCLogger.log("PAKNDLPAR: #####lHEAObjsVec### = " + lHEAObjsVec);
                              String lheaCapabStr = (String)((RObject)lHEAObjsVec.elementAt(0)).getProperty(R50LHEA.Index_LHEACap);
                              HMCLogger.log("PAKNDLPAR: lheaCap = " + lheaCapabStr);
                              if(lheaCapabStr ==null)
                                 continue;
                              // parseHeaStr splits the capability string into the easy setting at
                              // position 0 and five hex counts that follow in setter order; for
                              // example a count field of 10 becomes 16.
                              ArrayList lheaprop = OmUtils.getInstance().parseHeaStr(lheaCapabStr);
                              m_lheaBean[i].setEasySetting((String)lheaprop.get(0));
                              m_lheaBean[i].setAssignNumIntEqs(new UnsignedInt16(Integer.parseInt((String)lheaprop.get(1),16)));
                              m_lheaBean[i].setAssignNumNonintEqs(new UnsignedInt16(Integer.parseInt((String)lheaprop.get(2),16)));
                              m_lheaBean[i].setAssignNumQps(new UnsignedInt32(Integer.parseInt((String)lheaprop.get(3),16)));
                              m_lheaBean[i].setAssignNumCqs(new UnsignedInt32(Integer.parseInt((String)lheaprop.get(4),16)));
                              m_lheaBean[i].setAssignNumMrs(new UnsignedInt32(Integer.parseInt((String)lheaprop.get(5),16)));
                              break;
                           }
				            		
                           // Queued under the requester's id at position i, with m_track recording
                           // i in the same order.
                           ArrayList lPortvec = (ArrayList)m_lportToBeDeleted.get(m_lparIds[i]);
                           if (lPortvec == null)
                           {
                              lPortvec = new ArrayList();
                           }
                           int drcIndexInt1 = Integer.parseInt(logicalPortDrcNamecomap1, 16);
                           UnsignedInt32 dlpardrcIndex = new UnsignedInt32(drcIndexInt1);
                           lPortvec.add(dlpardrcIndex);
                           UnsignedInt16 k1 = new UnsignedInt16(i);
                           m_track.add(k1);
                           HMCLogger.log("PAKNDLPAR: m_track = " + m_track);
                           m_lportToBeDeleted.put(m_lparIds[i], lPortvec);
                           HMCLogger.log("PAKNDLPAR: Inside the loop m_lportToBeDeleted"+ m_lportToBeDeleted);
                           break;
                        }
                     }
                  }
               }
            }
         }
      }
        
      HMCLogger.log("PAKNDLPAR: Exit validateMove");
   }
    
   /**
    * Removes each queued port from its source partition, then adds the ports that came off cleanly
    * to the destination, using the destination's RMC client and the LHEA settings copied in
    * validateMove. A successful remove refreshes that HEA through OmCecHEAUpdater before any add
    * runs.
    */
   private void moveValidatedLogPorts()
        throws PIHscServerException, CIMException, PIHscClientException, RException
   {
      HMCLogger.log("PAKNDLPAR: Enter moveValidatedLogPorts");
      // Removals use m_rmcClient for the source partition, while the adds below use this
      // destination client.
      PIHSCRMCClient rmcClient = getRMCClient(m_cecName,m_destIntName);

      OmLparMgr lparmgr = OmLparMgr.createLparMgr(m_cecMgr,m_destIntName);
      UnsignedInt16 lheaDestLpar = lparmgr.getLparIndexUint16();
      if (!(m_lportToBeDeleted.isEmpty()))
      {
         for (Iterator lReps = m_lportToBeDeleted.keySet().iterator(); lReps.hasNext();)
         {
            UnsignedInt16 tempLparId = (UnsignedInt16)lReps.next();
            ArrayList lPortvec = (ArrayList)m_lportToBeDeleted.get(tempLparId);
            HMCLogger.log("PAKNDLPAR: tempLparId"+tempLparId);
            HMCLogger.log("PAKNDLPAR: lPortvec--"+lPortvec);
            // Positions of the ports whose removal failed, separated by ':'
            String removedIdx = ":";
            // removedIdx lists failed list positions as :k: entries, for example :1:3: after
            // positions 1 and 3 failed, so a check for position 1 cannot match inside a longer
            // number such as 13.
            int k;
            for(k = 0; k<lPortvec.size(); k++)
            {
               // m_track is read at list position k, matching the order in which validateMove
               // queued the ports.
               int ipindx = ((UnsignedInt16)m_track.elementAt(k)).intValue();
               if(removeLogicalPort(k,lPortvec,tempLparId) == 1)
               {
                  removedIdx = removedIdx + k + ":";
               }
               else
               {
                  HMCLogger.log("PAKNDLPAR: Updating cecUpdater after remove");
                  int index = Integer.parseInt(m_heaIds[ipindx], 16);
                  UnsignedInt32 lheaDrcIndex = new UnsignedInt32(index);
                  ArrayList heaDrcIndexList = new ArrayList();
                  heaDrcIndexList.add(lheaDrcIndex);
                  new OmCecHEAUpdater(m_cecMgr).update(heaDrcIndexList);
                  HMCLogger.log("PAKNDLPAR: Updated cecUpdater after remove");
               }
            }
            for (k=0; k<lPortvec.size(); k++)
            {
               if(removedIdx.indexOf(":"+k+":")==-1)
               {
                  int ipindx = ((UnsignedInt16)m_track.elementAt(k)).intValue();
                  // A port is added only if its list position did not fail and its request result
                  // is still 0.
                  if (m_results[ipindx].shortValue() == 0)
                  {
                     String lportIndexStr = Integer.toHexString(((UnsignedInt32)lPortvec.get(k)).intValue());
                     HMCLogger.log("PAKNDLPAR: Getting Robject with m_omlparMgr" + m_omlparMgr);
                     HMCLogger.log("PAKNDLPAR: m_lheaBean index k = " + ipindx);
                     if(addLogicalPort(lparmgr,
                                       ipindx, 
                                       lportIndexStr,
                                       m_lheaBean[ipindx],
                                       m_destIntName,
                                       lheaDestLpar,
                                       rmcClient) == 1)
                     {
                     }
                  }
               }
            }
         }
      }
  
      HMCLogger.log("PAKNDLPAR: Exit moveValidatedLogPorts");
   }    
    
   /**
    * Returns 1 after marking request i as 7, with message 1511 naming the slot, when
    * OmHEAUtils.ownSlotLock finds that this HMC and the partition of entry 0 do not own the lock
    * for the current operation; otherwise it returns 0. The check reads m_lPortObjTemp, and
    * callers pass that same object, whose Name gives the slot in the message.
    */
   private int getOwnerSlotLock(RObject logicalPortObj, int ownerHmcIndex,int i )throws RException
   {
      HMCLogger.log("PAKNDLPAR: Enter getOwnerSlotLock");
      String slotName = (String)logicalPortObj.getProperty("Name");
      if (logicalPortObj != null)
      {
         boolean ownerChk = OmHEAUtils.ownSlotLock(m_lPortObjTemp,ownerHmcIndex,m_lparIds[0].intValue(),m_opCode);
         HMCLogger.log("PAKNDLPAR: OmHEAUtils.ownSlotLock--" + ownerChk);
         if( !ownerChk )
         {
            m_err = true;
            m_exceptionMsg.append(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle",
                                                                   "1511",
                                                                   "",
                                                                   new String[]{slotName}));
            m_exceptionMsg.append("      ");
            m_results[i] = new UnsignedInt8((short)7);
            return(1);
         }
      }
      HMCLogger.log("PAKNDLPAR: Exit getOwnerSlotLock");
      return(0); 
   }
    
   /**
    * Removes the port at list position k of lPortvec from partition tempLparId: vary the port off,
    * delete its assignment and update the repository. When it was the LHEA's last port, it also
    * varies the LHEA slot off and deletes the LHEA. A failing step is recorded and undone as far
    * as possible by varying back on or adding the port again; returns 1 after such a rollback and
    * 0 otherwise.
    */
   private int removeLogicalPort(int k,
                                 ArrayList lPortvec,
                                 UnsignedInt16 tempLparId)
      throws RException, PIHscServerException
   {
      HMCLogger.log("PAKNDLPAR: Enter removeLogicalPort");
      // m_track is indexed by k directly, so this relies on m_track listing request positions in
      // the same order as lPortvec.
      int ipindx = ((UnsignedInt16)m_track.elementAt(k)).intValue();
      HMCLogger.log("PAKNDLPAR: k's value" + ipindx);
      UnsignedInt32 templPortDrcIndex = (UnsignedInt32)lPortvec.get(k);
      HMCLogger.log("PAKNDLPAR: templPortDrcIndex = " + templPortDrcIndex);
    	
      int index = Integer.parseInt(m_heaIds[ipindx], 16);
      UnsignedInt32 lheaDrcIndex = new UnsignedInt32(index);
      HMCLogger.log("PAKNDLPAR: drcIndexInt1 = " + index);
	    
      String[] lheaidentfiers = new String[]{String.valueOf(m_logicalPortIds[ipindx].intValue()),
                                             m_heaIds[ipindx],
                                             String.valueOf(m_portGroupIds[ipindx].intValue())};
      // Read before the port is deleted; it decides below whether the repository is updated
      // directly or the LHEA is deleted.
      boolean islastLportinLhea = OmHEAUtils.islastLportinLhea(m_omlparMgr,m_heaIds[ipindx],8);
      HMCLogger.log("PAKNDLPAR: lheaflagvalue = " + islastLportinLhea);
      String slot_locationCode = m_logicalPortDRCName[ipindx];
      //Logical port varyOff
      HMCLogger.log("PAKNDLPAR: Varyoff of Logical port "+k);
      varyOnOffHEA(false,
                   tempLparId,
                   templPortDrcIndex,
                   slot_locationCode,
                   ipindx,
                   "port",
                   m_rmcClient); 
      try 
      {
         // A failed vary off has already set the result to 7 through handleExceptions, so the
         // delete is skipped.
         if(m_results[ipindx].shortValue()==0)
         {
            HMCLogger.log("PAKNDLPAR: Enter the Delete operation-");
            m_cecMgr.getCmdHelper().deleteLogicalPortAssignment(templPortDrcIndex,tempLparId);
            HMCLogger.log("PAKNDLPAR: Delete operation passed");
            Vector logicaLPortIdsFromLparToBeRemoved = new Vector();
            logicaLPortIdsFromLparToBeRemoved.add(tempLparId);
            HMCLogger.log("PAKNDLPAR: Updating the rep: lheaflag="+islastLportinLhea);
            // When the port was the last one, the repository is updated through deleteLogicalHEA
            // below instead.
            if(!islastLportinLhea)
            {
               boolean flagupdate = m_heaAssign.updateWithoutException(lheaDrcIndex,logicaLPortIdsFromLparToBeRemoved);
               HMCLogger.log("PAKNDLPAR: Updating the repository passed = "+flagupdate);
            }
         }
      }
      catch (Exception e)
      {
         // A failed delete is recorded, the port is varied back on using its DRC index string from
         // validation, and 1 is returned.
         handleExceptions(e,
                          lheaidentfiers,
                          ipindx,
                          "",tempLparId.intValue());
         int drcIndexInt1 = Integer.parseInt(m_logicalPortDRCIndices[ipindx], 16);
         UnsignedInt32 dlpardrcIndex = new UnsignedInt32(drcIndexInt1);
         try
         {
            varyOnOffHEA(true,
                         tempLparId,
                         dlpardrcIndex,
                         m_logicalPortDRCName[ipindx],
                         ipindx,
                         "port",
                         m_rmcClient);
         }
         catch(Exception e1)
         {
            handleExceptions(e1,
                             lheaidentfiers,
                             ipindx,
                             HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                              "FAILURE_DURING_REMOVE_RECOVERY"),tempLparId.intValue());
         }
         return 1;
      }  
      // Reads the LHEA's slot DRC index and name; they drive the slot vary off and any vary on
      // during rollback.
      Hashtable lhea_info = m_cecMgr.getCmdHelper().getLogicalHEAInfo(lheaDrcIndex,tempLparId);
      UnsignedInt32 slot_drcindex = (UnsignedInt32)lhea_info.get("DRC_INDEX");
      String slot_drcName = (String)lhea_info.get("DRC_NAME");
      // Vary off the hea slot when its last logical port is gone
      if((m_results[ipindx].shortValue()==0)
             && islastLportinLhea)
      {
         varyOnOffHEA(false,
                      tempLparId,
                      slot_drcindex,
                      slot_drcName,
                      ipindx,
                      "slot",
                      m_rmcClient);
         // If the slot cannot be varied off, the port is added back with no LHEA bean, which
         // addLogicalPort needs only when it must create the LHEA.
         if(m_varyFailed)
         {
            HMCLogger.log("PAKNDLPAR: ROLLBACK AFTER DELETE FAILED>>>>>");
            m_err = true;
            m_exceptionMsg.append("Remove/Move of logical port: ");
            m_exceptionMsg.append(m_logicalPortDRCName[ipindx]);
            m_exceptionMsg.append(" failed!");
            m_exceptionMsg.append(" Undoing Remove/Move...");
            String lportIndexStr = Integer.toHexString(templPortDrcIndex.intValue());
            HMCLogger.log("PAKNDLPAR: lportIndexStr = " + lportIndexStr);
            try
            {
               addLogicalPort(m_omlparMgr,
                              ipindx, 
                              lportIndexStr,
                              null,
                              m_lparNames[ipindx],
                              tempLparId,
                              m_rmcClient);
            }
            catch (Exception e)
            {
               handleExceptions(e,
                                lheaidentfiers,
                                ipindx,
                                HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                 "FAILURE_DURING_REMOVE_RECOVERY"),tempLparId.intValue());
            }
            return 1;
         }
         if(m_results[ipindx].shortValue()==0)
         {
            try
            {
               HMCLogger.log("PAKNDLPAR: Enter the lhea Delete operation");
               m_cecMgr.getCmdHelper().deleteLogicalHEA(lheaDrcIndex,tempLparId);
               HMCLogger.log("PAKNDLPAR: Lhea Delete operation passed");
               HashMap deleteHashMap = new HashMap();
               ArrayList temp = new ArrayList();
               temp.add(lheaDrcIndex);
               deleteHashMap.put(tempLparId,temp);	
               boolean flag = m_heaAssign.deleteLogicalHEA(deleteHashMap);
               HMCLogger.log("PAKNDLPAR: Updating the lhea = " + flag); 
            }
            catch (Exception e)
            {
               // Roll back: vary the slot on again and re-add the logical port.
               handleExceptions(e,
                                lheaidentfiers,
                                ipindx,
                                HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                 "REMOVE_FAILED_ROLLING_BACK",
                                                                 "",
                                                                 new String[]{m_logicalPortIds[ipindx].intValue() + ""}), tempLparId.intValue());
               HMCLogger.log("PAKNDLPAR: ROLLBACK AFTER DELETE FAILED>>>>>");
               m_err = true;
               String lportIndexStr = Integer.toHexString(templPortDrcIndex.intValue());
               try
               {
                  varyOnOffHEA(true,
                               tempLparId,
                               slot_drcindex,
                               slot_drcName,
                               ipindx,
                               "slot",
                               m_rmcClient);
                  addLogicalPort(m_omlparMgr,
                                 ipindx, 
                                 lportIndexStr,
                                 null,
                                 m_lparNames[ipindx],
                                 tempLparId,
                                 m_rmcClient);
               }
               catch(Exception ex)
               {
                  handleExceptions(ex,
                                   lheaidentfiers,
                                   ipindx,
                                   HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                    "FAILURE_DURING_REMOVE_RECOVERY"),tempLparId.intValue());
               }
               return 1;
            }
         }
      }
      HMCLogger.log("PAKNDLPAR: Exit removeLogicalPort");
      return 0;
   }

   /**
    * Assigns the logical port with DRC string lportDrcInd on HEA m_heaIds[i1] to partition
    * lparDrcIndval. When no LHEA exists there yet, one is checked for resources, created with the
    * settings from lheaBean and varied on. The port is then assigned with its VLAN ids, the
    * repository is updated and the port is varied on. Each failure is recorded against i1 and what
    * was created is undone in reverse order; returns 0 on success and 1 otherwise.
    */
   private int addLogicalPort(OmLparMgr  omLparMgrObj,
                              int i1,
                              String lportDrcInd,
                              PILHEABean lheaBean,
                              String lparName,
                              UnsignedInt16 lparDrcIndval,
                              PIHSCRMCClient mRMCClient)
      throws RException, PIHscServerException
   {
      HMCLogger.log("PAKNDLPAR: Enter addLogicalPort");
      // Mode 2 is what the add path passes to islastLportinLhea, while remove passes 8; true here
      // means an LHEA has to be created first.
      boolean creatlhea = OmHEAUtils.islastLportinLhea(omLparMgrObj,m_heaIds[i1], 2);
      HMCLogger.log("PAKNDLPAR: creatlhea = "+creatlhea);
      boolean operationFailed = false;
      UnsignedInt32 lheaslotDIndex = null;
      String lslotname = null;
		
      int index = Integer.parseInt(m_heaIds[i1], 16);
      UnsignedInt32 lheaDrcIndex = new UnsignedInt32(index);
		    
      // The port DRC string is hex; for example 2000001 parses to 33554433.
      long lportIndex = Integer.parseInt(lportDrcInd, 16);
      UnsignedInt32 lheaLportDrcIndex = new UnsignedInt32(lportIndex);
          
      String[] lheaidentfiers = new String[]{String.valueOf(m_logicalPortIds[i1].intValue()),
                                             m_heaIds[i1],
                                             String.valueOf(m_portGroupIds[i1].intValue())};
 
      if (creatlhea)
      { 
         // No lhea yet: create it first.
         HMCLogger.log("PAKNDLPAR: No lhea");
         Vector lheaInfoActVec = new Vector();
         Vector capVec = new Vector();
         HMCLogger.log("PAKNDLPAR: m_heaIds["+i1+"] = "+m_heaIds[i1]);
         HMCLogger.log("PAKNDLPAR: m_heaIds[index] = "+m_heaIds[i1]);
         HMCLogger.log("PAKNDLPAR: m_portGroupIds[index] = "+m_portGroupIds[i1]);
         HMCLogger.log("PAKNDLPAR: m_physicalPortIds[index] = "+m_physicalPortIds[i1]);
         HMCLogger.log("PAKNDLPAR: m_logicalPortIds[index] = "+m_logicalPortIds[i1]);
         HMCLogger.log("PAKNDLPAR: lPortStrtemp = "+lportDrcInd);
         // One slash-separated entry per port, for example 1a/1/0/3/2000001 for HEA 1a, group 1,
         // physical port 0, logical port 3.
         String paramString = m_heaIds[i1] + "/" + m_portGroupIds[i1].toString()+ "/" + m_physicalPortIds[i1].toString() + "/" + m_logicalPortIds[i1].toString()+"/"+lportDrcInd;
         HMCLogger.log("PAKNDLPAR: paramString = " + paramString);
         lheaInfoActVec.addElement(paramString);
         HashMap  logicalPortandHEAId = OmHEAUtils.createHashForLHeaProf(lheaInfoActVec);
         HashMap lpCapHashMap = null;
         String lheaCapabilitiesString = "";
         // The easy setting must be numeric; 5 sends all five counts from the bean, and any other
         // value sends only the HEA id and setting, for example 1a/2/////.
         int iosystem = Integer.parseInt(lheaBean.getEasySetting());
         if (iosystem == 5)
         {
            lheaCapabilitiesString = m_heaIds[i1].toString()+ "/"+ lheaBean.getEasySetting()+ "/"+ lheaBean.getAssignNumIntEqs()+ "/"+ lheaBean.getAssignNumNonintEqs()+ "/"+ lheaBean.getAssignNumQps()+ "/"+ lheaBean.getAssignNumCqs()+ "/"+ lheaBean.getAssignNumMrs();
         }
         else
         {
            lheaCapabilitiesString = m_heaIds[i1].toString()+ "/"+ iosystem+ "/////";
         }
         capVec.addElement(lheaCapabilitiesString);
         lpCapHashMap = OmHEAUtils.createHashForLHEACapProf(capVec);
         try
         {
            HMCLogger.log("enteredchkResourceAvail --->");
            // The pending deletions from the steal and remove queues are passed along with this
            // request's port and capability maps.
            m_omLparHeaUtils.chkResourceAvail(lheaDrcIndex,logicalPortandHEAId,lpCapHashMap,m_lportToBeDeleted,m_lheaToBeDeleted,lparName);
            HMCLogger.log("PAKNDLPAR: Success chkResourceAvail");
         }
         catch(Exception ex)
         {
            handleExceptions(ex,
                             lheaidentfiers,
                             i1,
                             HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                              "DLPAR_INSUFFICIENT_RESOURCES"),lparDrcIndval.intValue());
            return 1;
         }

         try
         {
            m_omLparHeaUtils.SetLHEAAssignmentInfo(m_heaIds[i1], lparDrcIndval, logicalPortandHEAId, lpCapHashMap);
            HMCLogger.log("PAKNDLPAR: Success SetLHEAAssignmentInfo");
         }
         catch(PIHscServerException ex)
         {
            // On 0686 steal the needed memory for the hypervisor and try again.
            if(!(ex.getHscExId().equals("0686")))
            {
               handleExceptions(ex,
                                lheaidentfiers,
                                i1,
                                HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                 "LHEA_ADD_FAILED"),lparDrcIndval.intValue());
               return 1;
            }
            try
            {
               // stealMemoryForPhyp throws if the amount cannot be read or obtained, so the retry
               // runs only after it returns normally.
               stealMemoryForPhyp(ex, lparName);
               m_omLparHeaUtils.SetLHEAAssignmentInfo(m_heaIds[i1], lparDrcIndval, logicalPortandHEAId, lpCapHashMap);
            }
            catch(Exception ex1)
            {
               handleExceptions(ex1,
                                lheaidentfiers,
                                i1,
                                HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                 "PROBLEM_DURING_STEALING_MEMORY"),lparDrcIndval.intValue());
               return 1;
            }
         }
         catch(Exception ex)
         {
            handleExceptions(ex,
                             lheaidentfiers,
                             i1,
                             HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                              "LHEA_ADD_FAILED"),lparDrcIndval.intValue());
            return 1;
         }

         // The new LHEA's slot DRC index and name are needed for the vary on here and to vary it
         // off again in the rollback paths below.
         Hashtable lhea_info = m_cecMgr.getCmdHelper().getLogicalHEAInfo(lheaDrcIndex,lparDrcIndval);
         lheaslotDIndex = (UnsignedInt32)lhea_info.get("DRC_INDEX");
         lslotname = (String)lhea_info.get("DRC_NAME");
			     
         varyOnOffHEA(true,
                      lparDrcIndval,
                      lheaslotDIndex,
                      lslotname,
                      i1,
                      "slot",
                      mRMCClient);
         // If the slot cannot be varied on, the new LHEA is deleted and the request fails.
         if(m_varyFailed)
         {
            try
            {
               m_cecMgr.getCmdHelper().deleteLogicalHEA(lheaDrcIndex,lparDrcIndval);
               return 1;
            } 
            catch (Exception e1)
            {
               handleExceptions(e1,
                                lheaidentfiers,
                                i1,
                                HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                 "FAILURE_DURING_LHEA_ADD_RECOVERY"),lparDrcIndval.intValue());
               return 1;
            } 
         }
      }
      
      // Now add the logical port to the lhea.
      try
      {
         HMCLogger.log("m_allowVlanId--->" + m_allowVlanId);
         // arrayVlanIds turns the VLAN string for request i1 into a table. Only its first key and
         // value are used: the key as an UnsignedInt16 passed with the port, and the value as a
         // Vector of UnsignedInt16 VLAN ids copied into an array.
         Hashtable hashvlan = OmHEAUtils.arrayVlanIds(m_allowVlanId, i1);
         HMCLogger.log("hashvlan--->" + hashvlan);
         UnsignedInt16 mcometemp = null;
         Enumeration ped = hashvlan.keys();
         Enumeration kes = hashvlan.elements();
         mcometemp = (UnsignedInt16)ped.nextElement();
         Vector vle = new Vector();
         vle = (Vector)kes.nextElement();
         UnsignedInt16[] tempVlanIds = new UnsignedInt16[vle.size()];
         for(int i=0; i<vle.size();i++)
         {
            tempVlanIds[i] =(UnsignedInt16)vle.elementAt(i);
         }
         HMCLogger.log("PAKNDLPAR: Setting up the logical ports entered");
         HMCLogger.log("PAKNDLPAR: tempVlanIds = " + tempVlanIds);
         HMCLogger.log("PAKNDLPAR: lportDrcIndex = " + lheaLportDrcIndex);
         m_omLparHeaUtils.setLogicalPortAssignmentInfo(lheaLportDrcIndex,lparDrcIndval,m_physicalPortIds[i1],mcometemp,tempVlanIds);
         HMCLogger.log("PAKNDLPAR: Success of setting the set logical ports");
         HMCLogger.log("PAKNDLPAR: Updating the repository");
         Vector lparIdsActVec = new Vector();
         lparIdsActVec.add(lparDrcIndval);
         index = Integer.parseInt(m_heaIds[i1], 16);
         lheaDrcIndex = new UnsignedInt32(index);
         // The repository update reports failure only through its return value, which is just
         // logged.
         boolean isUpdated = m_heaAssign.updateWithoutException(lheaDrcIndex,lparIdsActVec);
         HMCLogger.log("PAKNDLPAR: Update = "+isUpdated);
      }
      catch(PIHscServerException e)
      {
         m_err = true;
         operationFailed = true;
         // Server exceptions add their own bundle text and args, without the operation header that
         // handleExceptions writes.
         m_results[i1] = new UnsignedInt8((short)7);
         String resourceBundleName = e.getBundleName();
         String errorMessage = e.getHscExId();
         String mesg= HSCResourceBundleUtil.getMessage(resourceBundleName,errorMessage, "", e.getArgs());
         mesg =  mesg+"\n";
         HMCLogger.log("PAKNDLPAR: Inside catch PIHscServerException1: "+mesg);
         m_exceptionMsg.append(mesg);
      }
      catch(Exception ex)
      {
         operationFailed = true;
         handleExceptions(ex,
                          lheaidentfiers,
                          i1,
                          HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                           "LOGICAL_PORT_ADD_FAILED"),lparDrcIndval.intValue());
      }
      if (operationFailed && creatlhea)
      {
         // Undo the lhea created above.
         varyOnOffHEA(false,
                      lparDrcIndval,
                      lheaslotDIndex,
                      lslotname,
                      i1,
                      "slot",
                      mRMCClient);
         // If the slot cannot be varied off, the LHEA is left in place and the failure stands.
         if(m_varyFailed)
         {
            return 1;
         }

         try
         {   
            m_cecMgr.getCmdHelper().deleteLogicalHEA(lheaDrcIndex,lparDrcIndval);
            return 1;
         }
         catch(Exception ex)
         {
            handleExceptions(ex,
                             lheaidentfiers,
                             i1,
                             HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                              "LOGICAL_HEA_DELETE_FAILED"),lparDrcIndval.intValue());
            return 1;
         }
      }
      varyOnOffHEA(true,
                   lparDrcIndval,
                   lheaLportDrcIndex,
                   m_logicalPortDRCName[i1],
                   i1,
                   "port",
                   mRMCClient);
      // A failed port vary on removes the port assignment and, when the LHEA was created here,
      // varies the slot off and deletes the LHEA with a repository update; every path through this
      // block returns 1.
      if(m_varyFailed)
      {                                           												
         try 
         {
            m_cecMgr.getCmdHelper().deleteLogicalPortAssignment(lheaLportDrcIndex,lparDrcIndval);
         }
         catch (Exception e)
         {
            handleExceptions(e,
                             lheaidentfiers,
                             i1,
                             HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                              "LOGICAL_PORT_ADD_ROLLBACK_FAILED"),lparDrcIndval.intValue());
            return 1;
         }
         try
         {
            if(!creatlhea)
            { 
               return 1;
            }
            varyOnOffHEA(false,
                         lparDrcIndval,
                         lheaslotDIndex,
                         lslotname,
                         i1,
                         "slot",
                         mRMCClient);
            if(!m_varyFailed)
            {
               HMCLogger.log("PAKNDLPAR: Deleting the lhea on recovery");
               m_cecMgr.getCmdHelper().deleteLogicalHEA(lheaDrcIndex,lparDrcIndval);
               HMCLogger.log("PAKNDLPAR: Deleting the lhea on recovery success");
               HMCLogger.log("PAKNDLPAR: Updating the repository after recovery");
               HashMap deleteHashMap = new HashMap();
               ArrayList temp = new ArrayList();
               temp.add(lheaDrcIndex);
               deleteHashMap.put(lparDrcIndval,temp);	
               boolean isUpdate1 = m_heaAssign.deleteLogicalHEA(deleteHashMap);
               HMCLogger.log("PAKNDLPAR: Is Updating the repository success after recovery"+isUpdate1);
               return 1;
            }
            return 1;
         }
         catch(Exception e)
         {
            handleExceptions(e,
                             lheaidentfiers,
                             i1,
                             HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                              "FAILURE_DURING_LHEA_ADD_RECOVERY"),lparDrcIndval.intValue());
            return 1;
         }
      }
	   
      HMCLogger.log("PAKNDLPAR: Exit addLogicalPort");
      return 0;
   }
   
   /**
    * Reads the amount of memory the failure asks for from the exception text and obtains it
    * through PIResourcesAllocationUtils.checkMemForAlloc. It returns normally only when at least
    * that amount was obtained, and rethrows the original exception when the amount cannot be
    * parsed.
    */
   private void stealMemoryForPhyp(PIHscServerException ex, String lparName)
             throws PIHscServerException,RException
   {
      HMCLogger.log("PAKNDLPAR: Enter stealMemoryForPhyp");

      // The exception text carries the amount of memory to steal between delimiters.
      OmLparMgr lparMgr = OmLparMgr.createLparMgr(m_cecMgr,lparName);
      UnsignedInt32 stealAmt;
      long val = 0;
      String serverExpStr = ex.toString();
      HMCLogger.log("PAKNDLPAR: serverExpStr = "+ serverExpStr);
      // The number sits between the last two delimiter markers; for text ending
      // HSCExceptionDelimiter=256HSCExceptionDelimiter= the markers frame 256. With no marker at
      // all, endIndex is -1, the search below from -2 also gives -1, and ex is rethrown.
      int endIndex = serverExpStr.lastIndexOf("HSCExceptionDelimiter=");
      HMCLogger.log("PAKNDLPAR: endIndex "+ endIndex);
      if (endIndex == 0)
      {
         throw ex;
      }
      // Searching backward from just before the last marker finds the one before it.
      int startIndex = serverExpStr.lastIndexOf("HSCExceptionDelimiter=",(endIndex-1));
      HMCLogger.log("PAKNDLPAR: startIndex = "+ startIndex);
      if (startIndex == -1)
      {
         throw ex;
      }
      // startIndex is moved past the earlier marker's text to the first character of the amount.
      startIndex = startIndex + "HSCExceptionDelimiter=".length();
      // Adjacent markers leave an empty amount, which is rejected before parsing.
      if (startIndex == endIndex)
      {
         throw ex;
      }
		
      String val1 = serverExpStr.substring(startIndex,endIndex);
      HMCLogger.log("PAKNDLPAR: val = "+ val1);
      try
      {
         val = Long.parseLong(val1);
      }
      catch(NumberFormatException numEx)
      {
         throw ex;
      }
      stealAmt = new UnsignedInt32(val);
      HMCLogger.log("PAKNDLPAR: ##stealAmt## = "+stealAmt.longValue());
      PIResourcesAllocationUtils.AllocMemAndLparInfo allocmeminfo = null;
		
      try
      {
         CIMObjectPath cop = RCimUtils.getInstance().getCIMObjectPath(lparMgr.getObjectId());
         UnsignedInt32 stealB = new UnsignedInt32(0L);
         // The amount is passed as the first three memory values, with zero for the other six.
         allocmeminfo = PIResourcesAllocationUtils.checkMemForAlloc(stealAmt,stealAmt,stealAmt
               ,stealB,stealB,stealB,stealB,stealB,stealB,cop, m_cecName , m_cimomHandle, false);
      }
      catch (Exception e)
      {
         throw new PIHscServerException(e.getMessage());
      }
      // A null allocation result becomes 03F9, and getting less than asked becomes 2914.
      if(null == allocmeminfo)
      {
         //Memory allocation has failed.
         HMCLogger.log("PAKNDLPAR: ERROR: unable to allocate mem for partition");
         throw new PIHscServerException("03F9",null);
      }
      long amtObtained = allocmeminfo.allocatedMem.longValue();
      HMCLogger.log("PAKNDLPAR: amountObtained = "+amtObtained);
      HMCLogger.log("PAKNDLPAR: stealAmt.longValue() = "+stealAmt.longValue());
      if(amtObtained < stealAmt.longValue() )
      {
         HMCLogger.log("PAKNDLPAR: addMem:NOT ENOUGH MEMORY AVAILABLE FOR DLPAR ADD OPERATION.");
         throw new PIHscServerException("2914",null);
      }
      HashSet stolenLparSet = new HashSet();
      // When the allocation lists partition ids, the allocation info is passed on with a new set
      // to setStolenLparsToNotBootable.
      if(null != allocmeminfo.lparIDs)
      {
         HMCLogger.log("PAKNDLPAR: Before calling setStolenLparsToNotBootable.");
         PILparActivateFunc.setStolenLparsToNotBootable(stolenLparSet, null, m_cecMgr, allocmeminfo, null);
         HMCLogger.log("PAKNDLPAR: After calling setStolenLparsToNotBootable.");
      }
		
      HMCLogger.log("PAKNDLPAR: Exit stealMemoryForPhyp");
   }
}
