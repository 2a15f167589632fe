/*
 * Serves three CIM calls that list and recover HEA logical ports and logical HEAs (LHEAs) of
 * partitions on one CEC. getHEARecoverableLogicalPorts and getRecoverableLHEAs only read state:
 * each parses positional input vectors, finds the authorized lpars through
 * PILparInfo.getAuthLparList, and adds a string array of encoded beans to the outputs vector.
 * heaRecoverableLogicalPorts changes state under the CEC lock. It recovers the requested ports
 * through doRecoveryOfLogicalPort, deletes LHEAs left with no ports, then deletes whatever
 * non-functional ports and LHEAs getNonConfigHEAInfo still reports, and gathers per-lpar errors
 * into one exception. hmcIndex is set only by heaRecoverableLogicalPorts and read only on the
 * changing path of doRecoveryOfLogicalPort.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspHEANonFunctionalInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInfoData;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmHEALparAssignment;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50HEALogicalPort;
import com.ibm.hsc.rep.v50.R50LHEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PIHEADlparRecovery {
	
	/**
	 * Set once in the constructor and shared by every method; the CEC manager supplies the command
	 * helper, lock manager, HEA DRC index table and CEC name used throughout.
	 */
	private OmCecMgr m_CecMgr = null;
	private FspCmdHelper m_CmdHelper = null;
	/**
	 * HMC slot index taken from the FSP in heaRecoverableLogicalPorts when at least two slot
	 * values come back; otherwise it keeps its earlier value, starting at -1.
	 */
	private int hmcIndex = -1;
	private ProviderCIMOMHandle m_cimomHandle = null;
	private CIMObjectPath m_cop = null;
	private OmHEAUtils m_HEAUtils = null;
	private boolean recoverable = true;
	private final int NO_LHEA_ERROR = 529;
	private final String CONFIG_TYPE = "CONFIG_TYPE";
	private final String NON_FUNCTIONAL_DRC_INDEX = "NON_FUNCTIONAL_DRC_INDEX";
	
	private final String STD_ERR_STRING 	= "standard error is:";
	/**
	 * Marker searched for in RMC error messages; the text after its last occurrence is read as the
	 * AIX return code.
	 */
	private final String AIX_RETURN_CODE_STRING = "The AIX return code is "; 
	/**
	 * Keys into the table returned by getLogicalHEAInfo, read when building LHEA beans and when
	 * the DRC name is needed for the RMC vary-off.
	 */
	private final String DRC_INDEX = "DRC_INDEX";
    private final String NUM_INT_EQS = "NUM_INT_EQS";
    private final String NUM_NONINT_EQS = "NUM_NONINT_EQS";
    private final String NUM_QPS = "NUM_QPS";
    private final String NUM_CQS = "NUM_CQS";
    private final String NUM_MRS = "NUM_MRS";
    private final String DRC_NAME = "DRC_NAME";
    private final String RESOURCE_LEVEL = "RESOURCE_LEVEL";

    /**
     * The CEC manager must be non-null, since the command helper and OmHEAUtils are derived from
     * it here; the CIMOM handle and object path are only passed on to getAuthLparList.
     */
    protected PIHEADlparRecovery(OmCecMgr cecMgr , ProviderCIMOMHandle cimomHandler,CIMObjectPath cop)
    {
    	m_CecMgr = cecMgr;
    	m_CmdHelper = m_CecMgr.getCmdHelper();
    	m_cimomHandle = cimomHandler;
    	m_cop = cop;
    	m_HEAUtils = new OmHEAUtils(m_CecMgr);
    }
    
	/*
	 * Recovers the selected logical ports and removes the non-configured logical ports and LHEAs of the authorized lpars.
	 */
	public CIMValue heaRecoverableLogicalPorts(Vector in , Vector out ,String profileName) throws PIHscServerException ,RException {
		
		HMCLogger.info("CIM_SERVER", "Robin", "ENTERING hesRecoverableLogicalPorts()");
		System.out.println("RBN- heaRecoverableLogicalPorts");
		// Becomes 1 after the first port that is recovered and is never reset, so from then on it
		// also triggers the OM update for later LHEAs, including those of later lpars.
		int change = 0;
		
		Vector heaDrcIndexVec = null;
		Vector lParNameVec = null;
		Vector lParIdVec = null;
		Vector logicalPortIdVec = null;
		Vector portGroupIdVec = null;
		
		
		// Parsing the input parameters from call method
		if(GlobalConfig.callMethodsWithValues)
		{
			// Inputs are positional: HEA DRC indexes as hex strings, lpar ids, lpar names, logical
			// port ids and port group ids. The last two are parallel, so entry n of one pairs with
			// entry n of the other.
			heaDrcIndexVec = (Vector)((CIMValue)in.elementAt(0)).getValue();
			lParIdVec      = (Vector)((CIMValue)in.elementAt(1)).getValue();
			lParNameVec    = (Vector)((CIMValue)in.elementAt(2)).getValue();
			logicalPortIdVec   = (Vector)((CIMValue)in.elementAt(3)).getValue();
			portGroupIdVec = (Vector)((CIMValue)in.elementAt(4)).getValue();
		}
		else
		{
			// Same positions as above, but each element arrives wrapped in a CIMProperty.
			heaDrcIndexVec = (Vector)((CIMProperty)in.elementAt(0)).getValue().getValue();
			lParIdVec      = (Vector)((CIMProperty)in.elementAt(1)).getValue().getValue();
			lParNameVec    = (Vector)((CIMProperty)in.elementAt(2)).getValue().getValue();
			logicalPortIdVec   = (Vector)((CIMProperty)in.elementAt(3)).getValue().getValue();
			portGroupIdVec = (Vector)((CIMProperty)in.elementAt(4)).getValue().getValue();
		}
		
		System.out.println("RBN- Input Parameters in heaRecoverableLogicalPorts()");
		System.out.println("heaDrcIndexVec-->"+heaDrcIndexVec+" lParIdVec-->"+lParIdVec+" lParNameVec-->"+lParNameVec+" logicalPortIdVec-->"+logicalPortIdVec+" portGroupIdVec-->"+portGroupIdVec);
		
		// Get the hea drc indexes
		Hashtable heaDrcIndexTable = m_CecMgr.getHEADrcIndexTable();
		
		// An empty HEA list means every adapter. Each key of the CEC table is appended in hex (key
		// 0x2000 becomes "2000"), and every logical port of that adapter is appended to the port
		// id and port group vectors in step, so all ports match later.
		if(heaDrcIndexVec.size() == 0)
		{
			Enumeration drcIndexes = heaDrcIndexTable.keys();
			Object drcIndex = null;
			while(drcIndexes.hasMoreElements())
			{
				 drcIndex = drcIndexes.nextElement();
				 heaDrcIndexVec.add(Integer.toHexString(((UnsignedInt32)drcIndex).intValue()));
				 RObject heaRObj = m_HEAUtils.getHEARObject((UnsignedInt32)drcIndex);
				 Vector logicalPortObj = m_HEAUtils.getlogicalPortObj(heaRObj);
				 Object logicalPort = null;
				 for(int j=0;j< logicalPortObj.size();j++)
				 {
					 logicalPort = logicalPortObj.elementAt(j);
					 logicalPortIdVec.add((UnsignedInt16)((RObject)logicalPort).getProperty(R50LogicalPort.Index_ID));
					 portGroupIdVec.add((UnsignedInt8)((RObject)logicalPort).getProperty(R50LogicalPort.Index_PortGroupID));
				 }
			}
		}
		
		// Given lpar ids replace any given names; each id is turned into a partition internal name
		// with the CEC name, and getAuthLparList filters on these names.
		if(lParIdVec.size() != 0)
		{
			lParNameVec = new Vector();
			for (int i = 0; i < lParIdVec.size(); i ++)
			{	UnsignedInt16 temp = (UnsignedInt16)lParIdVec.elementAt(i);
				String internalName = LparUtils.createPartitionInternalName(m_CecMgr.getCecName(),temp.toString());
				lParNameVec.add(i ,internalName);			
			} 
		}
		
		RObject lPortObj = null;
		ArrayList logicalPortsArr = null;
		// b collects error text across all lpars; if it is non-null when the loop ends, at least
		// one failure is reported to the caller.
		ArrayList nonConfigLheaDrcs=null;
		ArrayList nonConfigLPortDrcs=null;
		StringBuffer b = null;
		// Locks the whole CEC for the recovery; the finally block below releases the lock whether
		// the lpar loop ends normally or by exception.
		FspLockHelper fspLockHelper = new FspLockHelper(m_CecMgr.getFspLockMgr(),64);
		fspLockHelper.addCecLock(m_CecMgr.getObjectId());
		fspLockHelper.lock();
		
		UnsignedInt16 hmcSlotArr[] = null;
		// Element 1 of the slot array becomes hmcIndex; a null array or one with fewer than two
		// elements leaves the earlier value.
		hmcSlotArr = FspHmcInfoData.getNumOfHMCInfoSlots(m_CecMgr.getCmdMgr());
		if(hmcSlotArr != null && hmcSlotArr.length >= 2){
			 hmcIndex = (hmcSlotArr[1].intValue());
		}
			
		try{	
			// Get the authorized Lpars
			LinkedList list = PILparInfo.getAuthLparList(m_CecMgr,m_cop,profileName,m_cimomHandle,lParNameVec,false);
		
			// Each authorized lpar is handled on its own. A PIHscServerException in its body is
			// logged, its message is added to b, and the loop goes on with the next lpar.
			for(int k=0;k<list.size();k++)
			{
				try
				{
					OmLparMgr omLparMgr = (OmLparMgr)list.get(k);
					String lparName  = (String)omLparMgr.getObject().getProperty(R50Partition.Index_Name);
					UnsignedInt16 lParId = omLparMgr.getLparIndexUInt16();
					// Fresh lists for each lpar. getNonConfigHEAInfo fills them with DRC indexes
					// the FSP reports as non-functional; entries are removed below as ports and
					// LHEAs are handled here, so only the rest get deleted afterwards.
					nonConfigLPortDrcs = new ArrayList();
					nonConfigLheaDrcs = new ArrayList();
					getNonConfigHEAInfo(lParId , nonConfigLPortDrcs , nonConfigLheaDrcs);
					
					// A powered-off lpar lets doRecoveryOfLogicalPort delete a port assignment
					// outright; for a running lpar it only clears the slot lock.
					boolean defunctFlag = omLparMgr.isThisLparPoweredOff(lParId);
					
					// Map from LHEA DRC index to the list of logical port DRC indexes that OM
					// records for this lpar.
					HashMap drcIndexTable = m_HEAUtils.getLogicalPorts(lParId);
					if(drcIndexTable.size() != 0)
					{
						Iterator onceMore = drcIndexTable.keySet().iterator();
						while (onceMore.hasNext())
						{	
							// This logical heaDrcIndex is associated with lParId
							UnsignedInt32 temp = (UnsignedInt32)(onceMore.next());
							String heaIndex = Integer.toHexString(temp.intValue());
							lPortObj = null;
							System.out.println("heaDrcIndexVec--->"+heaDrcIndexVec);
							// Comparison is on the lowercase hex form from Integer.toHexString,
							// with no leading zeros, so given indexes must be written the same way
							// to match.
							if(heaDrcIndexVec.contains(heaIndex))
							{
								logicalPortsArr = (ArrayList)drcIndexTable.get(temp);			// get the logical port list associated with this logical HEA
								System.out.println("logicalPortsArr--->"+logicalPortsArr);
								// Number of logical ports of this LHEA that are still assigned
								int remainingPorts = logicalPortsArr.size();
								for(int i=0;i<logicalPortsArr.size();i++)
								{
									UnsignedInt32 lPortId = (UnsignedInt32)logicalPortsArr.get(i);
									lPortObj = m_HEAUtils.getLogicalPortObject(temp,lPortId);
									System.out.println("lPortObj-->"+lPortObj);
									UnsignedInt16 pId = (UnsignedInt16)lPortObj.getProperty(R50LogicalPort.Index_ID);
									int index = 0;
									// A port is recovered only when its id is in logicalPortIdVec
									// and the port group at the same position equals its own. The
									// same id can exist in several port groups, so a mismatch at
									// the first hit goes on to the next occurrence.
									index = logicalPortIdVec.indexOf(pId);
									System.out.println("index-->"+index);
									if(index != -1)
									{
										UnsignedInt8 pgid = (UnsignedInt8)portGroupIdVec.elementAt(index);
										int lPortPgID = ((UnsignedInt8)lPortObj.getProperty(R50LogicalPort.Index_PortGroupID)).intValue();
										System.out.println("pgid.intValue() -->"+pgid.intValue() + "  lPortPgID-->"+lPortPgID);
										if(pgid.intValue() == lPortPgID)
										{
											// changeFlag true lets the call clear locks and delete
											// assignments; a true result means the assignment was
											// removed, so the port no longer counts in
											// remainingPorts.
											boolean result = doRecoveryOfLogicalPort(temp,lPortObj,lParId,lPortId,defunctFlag,true);
											System.out.println("result-->"+result);
											if(result)
											{
												remainingPorts--;
												change = 1;
											}
											// The logical port is handled here, so drop it from the non-configured list
											int nL = nonConfigLPortDrcs.indexOf(lPortId);
											if(nL != -1)
											{
												nonConfigLPortDrcs.remove(nL);
											}
										}
										else
										{
											// Look for the same logical port id with another port group
											index = logicalPortIdVec.indexOf(pId,index+1);
											// Only this second occurrence is tried. For example,
											// ids [3,3,3] with groups [1,2,4] and port 3 in group
											// 4 finds no match and the port is left as it is.
											if(index != -1)
											{
												pgid = (UnsignedInt8)portGroupIdVec.elementAt(index);
												lPortPgID = ((UnsignedInt8)lPortObj.getProperty(R50LogicalPort.Index_PortGroupID)).intValue();
												System.out.println("pgid.intValue() -->"+pgid.intValue() + "  lPortPgID-->"+lPortPgID); 
												if(pgid.intValue() == lPortPgID)
												{
													boolean result = doRecoveryOfLogicalPort(temp,lPortObj,lParId,lPortId,defunctFlag,true);
													System.out.println("result-->"+result);
													if(result)
													{
														remainingPorts--;
														change = 1;
													}
													int nL = nonConfigLPortDrcs.indexOf(lPortId);
													if(nL != -1)
													{
														nonConfigLPortDrcs.remove(nL);
													}
												} 
											}
										}
									}
								}
								System.out.println("change-->"+change);
								
								// When no port of this LHEA remains, including when its port list
								// was empty, the LHEA is deleted on the FSP, then unassigned in OM
								// through a map from lpar id to a one-element list, and dropped
								// from the non-configured list so it is not deleted a second time.
								if(remainingPorts == 0)
								{
									m_CecMgr.getCmdHelper().deleteLogicalHEA(temp,lParId);
									// UnAssigning the LHEA from OM
									OmHEALparAssignment assignment = new OmHEALparAssignment(m_CecMgr);
									ArrayList tList = new ArrayList();
									tList.add(temp);
									HashMap tMap = new HashMap();
									tMap.put(lParId,tList);
									assignment.deleteLogicalHEA(tMap);
									int nLHEA = nonConfigLheaDrcs.indexOf(temp);
									if(nLHEA != -1)
									{
										nonConfigLheaDrcs.remove(nLHEA);
									}
								}
								else if(change == 1)  
								{
									OmHEALparAssignment assignment = new OmHEALparAssignment(m_CecMgr);
									Vector lParVec = new Vector ();
									lParVec.add(lParId);
									assignment.updateWithoutException(temp,lParVec);
								}
							}
						}
					}
				
					System.out.println("nonConfigLPortArr-->"+nonConfigLPortDrcs);
					
					// deleting the non-configured logical port assignments
					if(nonConfigLPortDrcs.size()!=0 )
					{								
						// The ports still listed are deleted by DRC index, whether or not their
						// adapter was among the requested ones.
						for(int i=0; i<nonConfigLPortDrcs.size(); i++)
						{
							UnsignedInt32 nonLogicalHeaDrcIndex = (UnsignedInt32)nonConfigLPortDrcs.get(i);						
							m_CecMgr.getCmdHelper().deleteLogicalPortAssignment(nonLogicalHeaDrcIndex, lParId);
						}
					}
					
					System.out.println("nonConfigLHEAArr-->"+nonConfigLheaDrcs);
					
					// deleting the non-configured LHEA drcIndices
					if(nonConfigLheaDrcs.size()!=0)
					{							
						for(int i=0; i<nonConfigLheaDrcs.size(); i++)
						{
							System.out.println("lParId.intValue()-->"+lParId.intValue());
							// The partition manager is looked up again for each LHEA to read the
							// OS type from the definition state property.
							OmLparMgr omlparMgr = OmLparMgr.getLparMgr(m_CecMgr,lParId.intValue());
							UnsignedInt8 osType = (UnsignedInt8)omlparMgr.getObject().getProperty(R50Partition.Index_DefinitionState);
							int lparOsType = OmLparMgr.getOsType(osType.shortValue());
							String lparName1= omlparMgr.getLparName();
							System.out.println("lparName--->"+lparName1);
							// For these OS types the LHEA is varied off through RMC before it is deleted
							if (1 == lparOsType ||
									65 == lparOsType ||
									4 == lparOsType)
							{
								// The vary-off needs an RMC client to the partition; if one cannot
								// be created, this LHEA is skipped and not deleted.
								PIHSCRMCClientFactory rmcClientFactory = PIHSCRMCClientFactory.getInstance(m_CecMgr.getCecName());
							
								PIHSCRMCClient rmcClient;
								try {
									rmcClient = rmcClientFactory.createRMCClient(lparName1);
								} catch (HSCException e) {
									e.printStackTrace();
									continue;
								}
							
								int totalRetVal = 0; // value returned by the RMC DLPAR operation
								int opCode = 4;
								UnsignedInt32 nonLogicalHeaDrcIndex = (UnsignedInt32)nonConfigLheaDrcs.get(i);
								System.out.println("hasDLPARCapabilitiesSet()-->"+omlparMgr.hasDLPARCapabilitiesSet());
								// Without DLPAR capabilities set, the LHEA is deleted directly
								// with no RMC step.
								if (!(omlparMgr.hasDLPARCapabilitiesSet())){
									m_CecMgr.getCmdHelper().deleteLogicalHEA(nonLogicalHeaDrcIndex , lParId);
									continue;
								}
							
								RObject hObj = m_HEAUtils.getHEARObject(nonLogicalHeaDrcIndex);
								
								// The DRC name for the RMC request comes from the LHEA object in
								// OM when there is one, and otherwise from the FSP's logical HEA
								// info table.
								RObject lObj = m_HEAUtils.getLHEAObject(hObj, lparName1);
								String drcName = null;
								if(lObj != null)
								{
									drcName = (String)lObj.getProperty(R50LHEA.Index_DRCName);
								}
								else
								{
									// Query Fsp for the info
									Hashtable logicalHEAInfoTable  = m_CecMgr.getCmdHelper().getLogicalHEAInfo(nonLogicalHeaDrcIndex , lParId);
									 drcName       = (String)logicalHEAInfoTable.get(DRC_NAME);
								}
								// The DRC name is sent in quotes as the only entry of the resource
								// list.
								String temp1 = "\"" + drcName + "\"";
								String resourceList[] = new String[] {temp1};  
								int numOfResources = resourceList.length;
								int resourceOpcode = 5;
								String resourceType = "r";
								String resource = "slot";
								try {
									// The LHEA is deleted only after the RMC call returns; if the
									// call throws, the catch block below deletes it anyway.
									totalRetVal =  rmcClient.rmcDLPAROp(numOfResources, resourceOpcode, (short)opCode ,resource, resourceList, resourceType);
									
									// Delete the LHEA 
									m_CecMgr.getCmdHelper().deleteLogicalHEA(nonLogicalHeaDrcIndex , lParId);
									System.out.println("total -->"+totalRetVal);
									
								} catch (HSCRMCException hscE) {
									System.out.println("total 2-->"+totalRetVal);
									int total = 0;
									String errString = hscE.getMessage();
									// The return code is the text after the last marker, minus the
									// message's final character. For example, "... The AIX return
									// code is 1." gives "1".
									int  start = errString.lastIndexOf(AIX_RETURN_CODE_STRING);
									String total1=null;
									if (start >=0) {
										total1=errString.substring(start+AIX_RETURN_CODE_STRING.length(),errString.length()-1);
									} 
									System.out.println("Error in Vary off the LHEA");
									hscE.printStackTrace();
									System.out.println("aixStdErr-->"+total1);
									// A missing code counts as 0. Only code 1 adds the message to
									// b, so the caller gets an exception even though the LHEA is
									// still deleted below.
									total = (total1 != null) ? new Integer(total1) : 0;
									if (total == 1) {
										// Assign it to a error and throw it later. 
										if(b == null)
										{
											b = new StringBuffer();
										}
										b.append(" ").append(errString).append(" "); 
									}
									System.out.println("aixStdInt-->"+total);
									System.out.println("Deleting LOGICAL HEA");
									m_CecMgr.getCmdHelper().deleteLogicalHEA(nonLogicalHeaDrcIndex , lParId);
								}
							}
							else
							{
								// Other OS types need no vary-off, so the LHEA is deleted on the
								// FSP right away.
								UnsignedInt32 nonLogicalHeaDrcIndex = (UnsignedInt32)nonConfigLheaDrcs.get(i);
								m_CecMgr.getCmdHelper().deleteLogicalHEA(nonLogicalHeaDrcIndex , lParId);
							}						
						}		
					}
				}
				catch(PIHscServerException e)
				{
					// Errors from any FSP or OM step for this lpar end here; steps already done
					// for the lpar stay done.
					HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
					if(b==null)
						b = new StringBuffer();
					b.append("  ").append(e.getMessage()).append("  ");
					continue;
				}	  
			} 
		}
		finally{
			if(fspLockHelper != null){
				HMCLogger.log("Releasing the FSP LOCK");
				fspLockHelper.unlock();
			}
			// Messages from all failed lpars are raised as one exception after the unlock. Because
			// it is thrown from finally, it replaces any exception already leaving the try block.
			if(b != null)
			{
				PIHscServerException e1 = new PIHscServerException("0688",new String[]{b.toString()},null);
				throw e1;
			}
		}
		// Zero is always the status value on return; failures reach the caller only as the
		// exception above.
		UnsignedInt8 effMask = new UnsignedInt8((short)0);
		return new CIMValue(effMask);
	}
	
	/*
	 * This method is used for recovery of logical ports. 
	 */

	private boolean doRecoveryOfLogicalPort(UnsignedInt32 heaDrcIndex,RObject lPortObj,UnsignedInt16 lParId,UnsignedInt32 logicalPortDrcIndex,boolean defunctFlag,boolean changeFlag) throws PIHscServerException,RException
	{
		// The port's OM lock state decides the action. With changeFlag false nothing changes, and
		// the result only says whether the port qualifies: true for current owner class 1 or 0, or
		// pending class 1. With changeFlag true, true means the assignment was deleted, which
		// happens only for a powered-off lpar; false means the slot lock was at most cleared.
		int currOwnerClass = 0;
		int currOwnerVNum = 0;
		int pendOwnerClass = 0;
		
		// Check the slot lock for the logical port
	    currOwnerClass = ((UnsignedInt8)lPortObj.getProperty(R50LogicalPort.Index_CurLockOwnerClass)).shortValue();
       	currOwnerVNum = ((UnsignedInt16)lPortObj.getProperty(R50LogicalPort.Index_CurLockOwnerId)).shortValue();
       	pendOwnerClass =((UnsignedInt8)lPortObj.getProperty(R50LogicalPort.Index_PendLockOwnerClass)).shortValue();
        
       System.out.println(" currOwnerClass-->"+currOwnerClass+" pendOwnerClass-->"+pendOwnerClass+" currOwnerVNum-->"+currOwnerVNum);
       System.out.println("OWNER_CLASS_HMCLPAR-->1  SLOT_LOCK_OWNER_NONE-->0 SLOT_LOCK_OWNER_HMC_LPAR-->1");
       
       boolean returnValue = true;
       
        // Lock owner class 1: hmc lpar
        if(1 == currOwnerClass )
        {
        	if(changeFlag == false)
        	{
        		return true;
        	}
        	HMCLogger.log("hmclpar is the lock owner");
        	if(defunctFlag == true )         
        	{                                             
        		if (((currOwnerVNum != 65535) || (currOwnerVNum != hmcIndex))){
        			m_CecMgr.getCmdHelper().clearHmcSlotLock(logicalPortDrcIndex,new UnsignedInt16(0));
        		}
        		// Deleting the assignment is what lets the caller count the port as recovered.
        		m_CecMgr.getCmdHelper().deleteLogicalPortAssignment(logicalPortDrcIndex, lParId); 
        		returnValue = true; 
        	}
        	else
        	{
        		// clear the Slot Lock
        		m_CecMgr.getCmdHelper().clearHmcSlotLock(logicalPortDrcIndex,new UnsignedInt16(0));
        		// The lpar is still running, so the port stays assigned and the caller does not
        		// count it.
        		returnValue = false;
        	}
        }
        // Lock owner class 0: no owner
        else if(0 == currOwnerClass)
        {	
        	if(changeFlag == false)
        	{
        		return true;
        	}
        	// Same split as for the hmc lpar owner, but with no lock to clear before the
        	// assignment is deleted.
        	if(defunctFlag == true){
        		// Delete the Logical Ports from the adapter.
        		m_CecMgr.getCmdHelper().deleteLogicalPortAssignment(logicalPortDrcIndex,lParId);
        		returnValue = true;
        	}
        	else{
        		m_CecMgr.getCmdHelper().clearHmcSlotLock(logicalPortDrcIndex,new UnsignedInt16(0));
        		returnValue = false;
        	}
        }
        // Pending lock owner is the hmc lpar
        else if(1 == pendOwnerClass)
        {
        	if(changeFlag == false)
        	{
        		return true;
        	}
        	// A pending hmc lpar lock is cleared, but the port stays assigned, so false is
        	// returned.
        	m_CecMgr.getCmdHelper().clearHmcSlotLock(logicalPortDrcIndex,new UnsignedInt16(0));
        	returnValue = false;
        }
        else
        {
        	// Any other owner class with no pending hmc lpar lock does not qualify; this is the
        	// only branch that returns false when changeFlag is false.
        	returnValue = false;
        }
        
      return returnValue;
	}	
	
	/*
	 * Lists the logical ports of the unlocked HEAs that can be recovered.
	 */

	public CIMValue getHEARecoverableLogicalPorts(Vector inputs , Vector outputs , String profileName) throws PIHscServerException,RException
	{
		System.out.println("RBN-Entering getHEARecoverableLogicalPorts()" );
		Vector heaDrcIndexVec = null;
		Vector lParNameVec = null;
		Vector lParIdVec = null;
		Vector portGroupIdVec = null;
						
		// Parsing the input parameters from call method
		if(GlobalConfig.callMethodsWithValues)
		{
			// Four positional inputs: HEA DRC indexes as hex strings, lpar ids as strings, lpar
			// names and port group ids; there is no logical port id input.
			heaDrcIndexVec = (Vector)((CIMValue)inputs.elementAt(0)).getValue();
			lParNameVec     = (Vector)((CIMValue)inputs.elementAt(2)).getValue();
			lParIdVec       = (Vector)((CIMValue)inputs.elementAt(1)).getValue();
			portGroupIdVec  = (Vector)((CIMValue)inputs.elementAt(3)).getValue();
		}
		else{
			heaDrcIndexVec = (Vector)((CIMProperty)inputs.elementAt(0)).getValue().getValue();
			lParNameVec     = (Vector)((CIMProperty)inputs.elementAt(2)).getValue().getValue();
			lParIdVec       = (Vector)((CIMProperty)inputs.elementAt(1)).getValue().getValue();
			portGroupIdVec  = (Vector)((CIMProperty)inputs.elementAt(3)).getValue().getValue();
		}
		
		Vector logicalPortVec = new Vector();
		
		boolean noLparInput = false;
		
		// Filter by lpar only if lpar names or ids were given
		if(lParNameVec.size() != 0 || lParIdVec.size() != 0 ) 
			noLparInput = true;
		
		// Get the hea DrcIndex List
		Hashtable hTable = m_HEAUtils.getHEADrcIndexTable();
		// heaDrcIndex is valid or not.
		if(heaDrcIndexVec.size() == 0)
		{
			 // An empty list is filled with every adapter key of OmHEAUtils' table in hex, so the
			 // check below always passes for it.
			 Enumeration drcList = hTable.keys();
			 while(drcList.hasMoreElements())
			 {
				 heaDrcIndexVec.add(Integer.toHexString(((UnsignedInt32)drcList.nextElement()).intValue()));
			 }
		}
		
		if(heaDrcIndexVec.size() != 0)
		{
			// Each given index is parsed as hex and must be a key of the table; the first unknown
			// one ends the call with error 065F carrying that index, before any lpar is looked up.
			for(int i=0;i<heaDrcIndexVec.size();i++)
			{
				Integer heaIndex = new Integer(Integer.parseInt((String)heaDrcIndexVec.elementAt(i),16));
				UnsignedInt32 hIndex = new UnsignedInt32(heaIndex.intValue());
				if(!(hTable.containsKey(hIndex)))
				{
					throw new PIHscServerException("065F",new String[]{hIndex.toString()},null);
				}
			}
		}
		
		if(lParIdVec.size() != 0)
		{	
			lParNameVec = new Vector();
			for (int i = 0; i < lParIdVec.size(); i ++)
			{	
				// Ids arrive here as strings, unlike the UnsignedInt16 ids read by
				// heaRecoverableLogicalPorts.
				String temp = (String)lParIdVec.elementAt(i);
				System.out.println("Sam44->"+temp);
				String internalName = LparUtils.createPartitionInternalName(m_CecMgr.getCecName(),temp.toString());
				lParNameVec.add(i ,internalName);	
			}
		}
		// Holds the Name property of each authorized lpar; when lpars were given, only ports whose
		// partition name is in this set are listed.
		Vector lParId = new Vector();
		LinkedList list = PILparInfo.getAuthLparList(m_CecMgr,m_cop,profileName,m_cimomHandle,lParNameVec,false);
		for(int k=0;k<list.size();k++)
		{
			OmLparMgr omLparMgr = (OmLparMgr)list.get(k);
			String lName  = (String)omLparMgr.getObject().getProperty(R50Partition.Index_Name);
			lParId.add(lName);
		}
		
		RObject pro = null;
		System.out.println("Going in -->"+heaDrcIndexVec.size());
		// Generate a list of encoded PIHEALogPortBean objects.
		boolean portGroupFound = false;
		
		// No port group given: accept every port group of the adapter
		if(portGroupIdVec.size() == 0)
			portGroupFound = true;
		
		for(int i=0;i<heaDrcIndexVec.size();i++)
		{
			String heaDrc = (String)heaDrcIndexVec.elementAt(i);
			RObject heaObject = m_HEAUtils.getHEARObject(heaDrc);
			Integer heaIndex = new Integer(Integer.parseInt(heaDrc,16));
			UnsignedInt32 hIndex = new UnsignedInt32(heaIndex.intValue());
			int adapterState = m_HEAUtils.getAdapterState(heaObject).intValue();
		
			// Only adapters in the unlocked state are processed
			if (adapterState == 1)
			{
				Vector logicalPortList = m_HEAUtils.getlogicalPortObj(heaObject);
				if(logicalPortList != null && logicalPortList.size() != 0)
				{
					for(int j=0; j<logicalPortList.size();j++)
					{
						RObject lObject = (RObject)logicalPortList.elementAt(j);
						
						// if portGroupFound == true then update the portGroupIdVec with all port group ids of the adapter
						if(portGroupFound == true)    
						{
							// With no port group given, the adapter's port group ids are added for
							// every logical port visited, skipping duplicates. The vector is not
							// reset between adapters, so ids added for earlier adapters stay
							// accepted.
							UnsignedInt8[] portGroups = (UnsignedInt8[])heaObject.getProperty(R50HEA.Index_PortGroupIDs);
							for(int k=0; k<portGroups.length;k++)
							{
								if(!(portGroupIdVec.contains(portGroups[k])))
								{
									portGroupIdVec.add(portGroups[k]);
								}
							}
						}
						
						// pId here is the logical port's port group id, not its port id.
						UnsignedInt8 pId = (UnsignedInt8)lObject.getProperty(R50LogicalPort.Index_PortGroupID);

						// Associated lPar to the lObject
						Vector lParObj = m_HEAUtils.getLparAssoLogicalPort(lObject);
						if(portGroupIdVec.contains(pId))
						{	
							System.out.println("Port Group Got it");
							if(lParObj != null && lParObj.size() != 0)
							{
								RObject pLParObject = (RObject)lParObj.elementAt(0);  // only 1 partition object is obtained
								String lparName = (String)pLParObject.getProperty(R50Partition.Index_Name);
								String userDefinedName = (String)pLParObject.getProperty("UserDefinedName");
								// The partition Name must start with the decimal partition id
								// followed by '*'; a name beginning "12*" gives id 12.
								UnsignedInt16 logicalPartitionID = new UnsignedInt16(Integer.parseInt(lparName.substring(0,lparName.indexOf('*'))));
								String dIndex = (String)lObject.getProperty(R50LogicalPort.Index_Name);
								// The logical port's Name holds its DRC index in hex, which is
								// parsed into the UnsignedInt32 passed on.
								int lportDrcIndex = Integer.parseInt(dIndex,16);
								
								// changeFlag false makes this a pure check with no lock clearing
								// or deletion, so the defunct argument has no effect here.
								if(doRecoveryOfLogicalPort(hIndex,lObject,logicalPartitionID, new UnsignedInt32(lportDrcIndex), true,false))
								{
									// The first referenced HEA logical port object supplies the
									// assigned physical port; associators(122) fetches the base
									// adapters, and both go into the encoded bean.
									Vector lPortObjRef = m_HEAUtils.getlPortObjRef(lObject);
									pro = (RObject)lPortObjRef.elementAt(0);
									UnsignedInt8 phyPort = (UnsignedInt8)pro.getProperty(R50HEALogicalPort.Index_AssignedPhysicalPort);
									Vector baseAdaptersVec = lObject.associators(122);
									// If lpars were given, only logical ports of those lpars are listed
									if(noLparInput)
									{
										if(lParId.contains(lparName))
										{
											System.out.println("Doing Bean encoding");
											logicalPortVec.add(new PIHEALogPortBean(heaDrc,userDefinedName,pId,lObject,logicalPartitionID,phyPort,baseAdaptersVec).encode());
										}
									}
									else
									{
										logicalPortVec.add(new PIHEALogPortBean(heaDrc,userDefinedName,pId,lObject,logicalPartitionID,phyPort,baseAdaptersVec).encode());
									}
								}
							}
						}
					}
				}
			}
		}
		
	System.out.println("logicalPortVec-->"+logicalPortVec.size());
	// This Method returns 0 if successful
	if(GlobalConfig.callMethodsWithValues)
	{
		outputs.add(new CIMValue(logicalPortVec, new CIMDataType(CIMDataType.STRING_ARRAY)));
	}
	else
	{
		outputs.add(new CIMProperty("logicalPortInfoList", 
                                    new CIMValue(logicalPortVec, new CIMDataType(CIMDataType.STRING_ARRAY))));
	}
	
	UnsignedInt8 efMask = new UnsignedInt8((short)0);
	return new CIMValue(efMask);	
}

	/*
	 * Lists the non-configured LHEAs of the authorized lpars that can be recovered.
	 */
	
	public CIMValue getRecoverableLHEAs(Vector inputs , Vector outputs , String profileName) throws RException,PIHscServerException
	{
		Vector heaDrcIndexVec = null;
		Vector lParNameVec = null;
		Vector lParIdVec  = null;
		
		// Parsing the input parameters from call method
		if(GlobalConfig.callMethodsWithValues)
		{
			// Positional inputs: HEA DRC indexes as hex strings, lpar ids as decimal strings, and
			// lpar names.
			heaDrcIndexVec = (Vector)((CIMValue)inputs.elementAt(0)).getValue();	// heaDrcIndex
			lParNameVec    = (Vector)((CIMValue)inputs.elementAt(2)).getValue();	
			lParIdVec      = (Vector)((CIMValue)inputs.elementAt(1)).getValue();
		}
		else{
			heaDrcIndexVec = (Vector)((CIMProperty)inputs.elementAt(0)).getValue().getValue();	// heaDrcIndex
			lParNameVec    = (Vector)((CIMProperty)inputs.elementAt(2)).getValue().getValue();	
			lParIdVec      = (Vector)((CIMProperty)inputs.elementAt(1)).getValue().getValue(); 
		}	
		
		Hashtable hTable = m_CecMgr.getHEADrcIndexTable();
		if(heaDrcIndexVec.size() == 0)
		{
			 // An empty list is filled with every adapter key of the CEC table in hex, so the
			 // check below always passes for it.
			 Enumeration drcList = hTable.keys();
			 int count = 0;
			 while(drcList.hasMoreElements())
			 {
				 heaDrcIndexVec.add(Integer.toHexString(((UnsignedInt32)drcList.nextElement()).intValue()));
				 count++;
			 }
		} 
		
		// Same rule as in getHEARecoverableLogicalPorts: each index is parsed as hex, and an
		// unknown one ends the call with 065F before any lpar is read.
		for(int i=0;i<heaDrcIndexVec.size();i++)
		{
			String heaDrc = (String)heaDrcIndexVec.elementAt(i);
			Integer heaIndex = new Integer(Integer.parseInt(heaDrc,16));
			UnsignedInt32 hIndex = new UnsignedInt32(heaIndex.intValue());
			if(!(hTable.containsKey(hIndex)))
			{
				throw new PIHscServerException("065F",new String[]{hIndex.toString()},null);
			}
		}
		
		if(lParIdVec != null && lParIdVec.size() != 0)
		{	
			// Each id string is converted to UnsignedInt16 before the internal name is built; the
			// names from this loop replace any given names.
			lParNameVec = new Vector();
			for (int i = 0; i < lParIdVec.size(); i ++)
			{	
				String temp = (String)lParIdVec.elementAt(i);
				UnsignedInt16 lId = new UnsignedInt16(temp);
				String internalName = LparUtils.createPartitionInternalName(m_CecMgr.getCecName(),(lId).toString());
				lParNameVec.add(i ,internalName);
				
			}
		}
		
		LinkedList list = PILparInfo.getAuthLparList(m_CecMgr,m_cop,profileName,m_cimomHandle,lParNameVec,false);
		
		// List of encoded PILHEABean objects.
		Vector recoverableHEAVec = new Vector();
		
		for(int i=0;i<list.size();i++)
		{
			OmLparMgr omLparMgr = (OmLparMgr)list.get(i);
			RObject lobject = omLparMgr.getObject();
			String lparName  = (String)lobject.getProperty(R50Partition.Index_Name);
			UnsignedInt16 lParId = omLparMgr.getLparIndexUInt16();
			// Only the LHEA half of the non-configured info is used; the port list passed
			// alongside is discarded.
			ArrayList nonConfigLheaDrcs = new ArrayList();
			
			// This will fill the nonConfigLheaDrcs list
			getNonConfigHEAInfo(lParId,new ArrayList(),nonConfigLheaDrcs);
			// This will get the heaDrcIndex.
			if(nonConfigLheaDrcs.size() != 0)
			{
				// Only the first non-configured LHEA of the lpar is considered, and only when its
				// adapter was requested, so each lpar gives at most one bean.
				UnsignedInt32 hDrcIndex =(UnsignedInt32) nonConfigLheaDrcs.get(0);
				if(heaDrcIndexVec.contains(Integer.toHexString(hDrcIndex.intValue())))
				{
					String userDefinedName = (String)lobject.getProperty(R50Partition.Index_UserDefinedName);
				
					String heaDrcIndex = Integer.toHexString(hDrcIndex.intValue());
					// lparError stays true only while the FSP query succeeds; any failure sets it
					// false so the table below is never read.
					boolean lparError = true;
					Hashtable logicalHEABeanTable = null;
					PILHEABean pHEABeanObject = null;
					// On error 0x40000211 the bean is built with empty LHEA fields. Any other
					// command error leaves pHEABeanObject null and this lpar is not listed.
					try{
						logicalHEABeanTable  = m_CecMgr.getCmdHelper().getLogicalHEAInfo(hDrcIndex , lParId);
						
					}
					catch(PIHscCmdMgrException e)
					{
						lparError = false;
						System.out.println("BBB");
						if (e.isExtendedError())
					    {
	    		       		CmdExtendedError[] extendedError = e.getExtendedError().getErrorArray();
	                       
	    		       		if(extendedError != null && extendedError.length > 0)
	    		       		{
	    		       			long errCode = extendedError[0].extractErrorCode();
	    		       			System.out.println("errCode-->"+errCode);
	    		       			if (errCode == 0x40000211L) 
	    		       			{
	    		       				// Do have the empty values
	    		       				HMCLogger.log(" errCode = "+errCode);
	    		       				pHEABeanObject = new PILHEABean(heaDrcIndex , lparName, userDefinedName,null,null,null,null,lParId);
	    		       			}
	    		       		}
					    }
					}
					if(lparError)
					{
						// Do this only for non-error ones
						String lheaDrcIndexString = Integer.toHexString(((UnsignedInt32)logicalHEABeanTable.get(DRC_INDEX)).intValue());
						String lheaDrcName = (String)logicalHEABeanTable.get(DRC_NAME);
						UnsignedInt8 resourceLevelsUI = getEasySetting((UnsignedInt8)logicalHEABeanTable.get(RESOURCE_LEVEL));
						// Queue counts go in the fixed order NUM_INT_EQS, NUM_NONINT_EQS, NUM_QPS,
						// NUM_CQS, NUM_MRS, each as a decimal string.
						Vector qNumber = new Vector();
				
						qNumber.add(((UnsignedInt16)logicalHEABeanTable.get(NUM_INT_EQS)).toString());
						qNumber.add(((UnsignedInt16)logicalHEABeanTable.get(NUM_NONINT_EQS)).toString());
						qNumber.add(((UnsignedInt32)logicalHEABeanTable.get(NUM_QPS)).toString());
						qNumber.add(((UnsignedInt32)logicalHEABeanTable.get(NUM_CQS)).toString());
						qNumber.add(((UnsignedInt32)logicalHEABeanTable.get(NUM_MRS)).toString());
				
						pHEABeanObject = new PILHEABean(heaDrcIndex , lparName, userDefinedName,lheaDrcIndexString,lheaDrcName,resourceLevelsUI,qNumber,lParId);
					}	
					if(pHEABeanObject != null)
					{
						recoverableHEAVec.add(pHEABeanObject.encode());
					}
				}
			}
		}
		// The list of encoded LHEA beans is returned bare or wrapped in a property named
		// lheaInfoList, in the style of the inputs.
		if(GlobalConfig.callMethodsWithValues)
		{
			outputs.add(new CIMValue(recoverableHEAVec,new CIMDataType(CIMDataType.STRING_ARRAY)));
		}
		else
		{
			outputs.add(new CIMProperty("lheaInfoList", new CIMValue(recoverableHEAVec,new CIMDataType(CIMDataType.STRING_ARRAY))));
		}
		System.out.println("Exit getRecoverableLHEAs");
		UnsignedInt8 efMask = new UnsignedInt8((short)0);
		return new CIMValue(efMask);
		}
	
	/*
	 * Collects the DRC indexes of the non-configured logical ports and LHEAs of the lpar.
	 */
	private void getNonConfigHEAInfo(UnsignedInt16 lParId,ArrayList nonConfigLPortReturnVec,ArrayList nonConfigLheaReturnVec) throws PIHscServerException
	{
		// Each non-functional entry is sorted by config type: 0 adds its logical port DRC index to
		// the first list, and any other value adds its LHEA DRC index to the second. Both lists
		// are appended to, never cleared, and a null answer leaves them as they are.
		FspHEANonFunctionalInfo hEANonFunInfo[] = m_CecMgr.getCmdHelper().getNonFunctionalHEAConfig(lParId);
		if(hEANonFunInfo != null)
		{	
			for(int i=0;i<hEANonFunInfo.length;i++)
			{
				if((hEANonFunInfo[i].getConfigType()).intValue() == 0)
				{
					nonConfigLPortReturnVec.add(hEANonFunInfo[i].getNonConfigLogicalPortDrcIndex());
				}
				else
				{
					System.out.println("Going Inside lHEA");
					nonConfigLheaReturnVec.add(hEANonFunInfo[i].getNonConfigLHEADrcIndex());
				}
			}
		}
	}
		
		private UnsignedInt8 getEasySetting(UnsignedInt8 resrc)
		{
			// Shifts the level down by one, with 0 wrapping to 5: 1 gives 0, 2 gives 1, 5 gives 4,
			// 0 gives 5. Any value above 5 returns null, which is then passed into the bean.
			int res = resrc.intValue();
			UnsignedInt8 returnValue = null;
			// Maps the resource level to its easy setting value
			switch (res)
			{
			case 0: returnValue = new UnsignedInt8("5");break;
			case 1: returnValue = new UnsignedInt8("0");break;
			case 2: returnValue = new UnsignedInt8("1");break;
			case 3: returnValue = new UnsignedInt8("2");break;
			case 4: returnValue = new UnsignedInt8("3");break;
			case 5: returnValue = new UnsignedInt8("4");break;
			}
			return returnValue;
		}
}
