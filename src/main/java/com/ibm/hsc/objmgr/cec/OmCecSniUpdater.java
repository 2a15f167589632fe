package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspSmaInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspSmaLinkRecord;
import com.ibm.hsc.fsp.cmdhelpers.FspSmaTopologyRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50SNIAdapter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The SNI updater class query FSP to do the work and then update
HMC with the FSP data.
 */
public class OmCecSniUpdater {

  private FspCmdHelper mCmdHelper;
  private FSPCmdMgr mFspCmdMgr;
  private OmCecMgr mCecMgr;
  private RObject mCecObj;

  // MPS state
  private final int MPS_WAITING_FOR_FNM_UPDATES = 0x01;
  private final int MPS_RUNTIME = 0x03;

  /**
   * OmCecSniUpdater() constructor.
   * @param cecMgr The cecmgr object.
   */
  public OmCecSniUpdater(OmCecMgr cecMgr) {
	  mCecMgr = cecMgr;
	  mCmdHelper = mCecMgr.getCmdHelper();
	  mFspCmdMgr = mCecMgr.getCmdMgr();
	  mCecObj = mCecMgr.getObject();
  }

  /**
   * update Sni devices on a cec object.
   * @return true if the sni device is changed.
   */
  public boolean update()
  throws RException, PIHscServerException, PIHscCmdMgrException {
	  boolean isSniChanged = false;

	  // Adapters reported by the FSP, keyed by DRC index; entries are removed as they are matched
	  // so only new ones remain.
	  FspSmaInfo smaInfo[] = mCmdHelper.getSmaInfo();
	  Hashtable dynSma = new Hashtable();

	  if (smaInfo != null) {
		  for (int i=0; i<smaInfo.length; i++) {
			  dynSma.put(smaInfo[i].getDrcIndex(), smaInfo[i]);
		  }
	  }

	  // get the current Sni devices for this cec
	  UnsignedInt32 drcIndex;
	  Vector oldSniInsts
		  = mCecMgr.getObject().associators(101);
	  HMCLogger.log("oldSniInsts = " + oldSniInsts);
	  if (oldSniInsts != null && !oldSniInsts.isEmpty()) {
		  for (int i = 0; i < oldSniInsts.size(); i++) {
			  RObject sniObj = (RObject)oldSniInsts.elementAt(i);

			  drcIndex = (UnsignedInt32)sniObj.getProperty("DRCIndex");
			  // Repository adapters whose DRC index the FSP no longer reports are deleted.
			  if (!dynSma.containsKey(drcIndex)) {
				  // no longer exist, delete
				  HMCLogger.log("SMA: no longer existing, delete it");
			      sniObj.deleteInstance();
				  isSniChanged = true;
			  } else { // still exist, keep it
				  HMCLogger.log("SMA: existing adapter: " + drcIndex
					  + " locCode=" +
					  sniObj.getProperty(R50SNIAdapter.Index_PhysicalLocation));
				  FspSmaInfo smaDynamicInfo = (FspSmaInfo)dynSma.get(drcIndex);
				  String dynLocCode = smaDynamicInfo.getLocCode();

				  // setProperty returns true only when the value differs, so only a real location
				  // change counts.
				  if (sniObj.setProperty (
						R50SNIAdapter.Index_PhysicalLocation, dynLocCode)) {
					  HMCLogger.log("SMA: new locCode=" + dynLocCode);
  					  isSniChanged = true;
  				  }
				  // keep the object but clean up the dynSma Hash
				  dynSma.remove(drcIndex);
			  }
		  }
	  }
	  // add the rest of the Sniagents to HSC
      if (dynSma.size() > 0) {
		  Enumeration keys = dynSma.keys();
	      while (keys.hasMoreElements()) {
		     drcIndex = (UnsignedInt32)keys.nextElement();
	     	 FspSmaInfo smaDynamicInfo = (FspSmaInfo)dynSma.get(drcIndex);
		     createSniDevice(smaDynamicInfo);

		     isSniChanged = true;
	      }
	   }

	  // Network id and SMA handle are refreshed only when federation commands are supported.
	  if (mCecMgr.isFederationCommandSupported()) {
		  HMCLogger.log("federation commands supported");

		  if (updateFspSmaProperties()) {
			  isSniChanged = true;
          }
      }
	  return isSniChanged;
  }

  /**
   * update FSP Sma properties
   * @return true if there is a property value changed in HMC
   */
  private boolean updateFspSmaProperties()
   throws RException, PIHscServerException, PIHscCmdMgrException {

	  boolean changed = false;

	  // the Sni devices of this cec
	  Vector oldSniInsts
		  = mCecMgr.getObject().associators(101);
      FspSmaTopologyRecord[] topologyRecords = null;
	  FspSmaLinkRecord[] linkRecords = null;

	  try {
		  UnsignedInt8 msgPassState = mCmdHelper.getMessagePassingState();
		  // Topology and link data are queried only in message passing states 0x01 and 0x03;
		  // otherwise both stay null and nothing is updated.
		  if (msgPassState.intValue() == MPS_WAITING_FOR_FNM_UPDATES ||
			  msgPassState.intValue() == MPS_RUNTIME) {
			  topologyRecords = mCmdHelper.getSmaTopologyInfo();
			  linkRecords = mCmdHelper.getSmaLinkInfo();
		  }
	  } catch (Throwable t) {
		  HMCLogger.log("SMA: ignore the error from getSmaTopologyInfo");
		  t.printStackTrace();
	  }

	  // build network id and store it in a hash table with
	  // sma handle as the key
	  Hashtable tmp = new Hashtable();
	  if (linkRecords == null || linkRecords.length == 0) {
		  HMCLogger.log("SMA: no networkID info");
		  return false;
	  }
	  for (int i=0; i<linkRecords.length; i++) {
		  UnsignedInt64 mac0a = linkRecords[i].getMAC_0_A();
		  int net_id = 0;
		  // Bits 12, 13 and 14 weigh 8, 4 and 1, so the network id is one of 0,1,4,5,8,9,12,13;
		  // e.g. bits 12 and 14 set give 9.
		  if (mac0a.testBit(12)) net_id = net_id + 8;
		  if (mac0a.testBit(13)) net_id = net_id + 4;
		  if (mac0a.testBit(14)) net_id++;
		  tmp.put(linkRecords[i].getSmaHandle(),new UnsignedInt8((short)net_id));
	  }

	  // now loop through the sni object to update
	  if (oldSniInsts != null) {
		  for (int i = 0; i < oldSniInsts.size(); i++) {
			  RObject sniObj = (RObject)oldSniInsts.elementAt(i);
			  String smaDrcIndex = (String)sniObj.getProperty(
					  R50SNIAdapter.Index_DeviceID);
			  HMCLogger.log("SMA DrcIndex: " + smaDrcIndex);

			  String locCode = (String)sniObj.getProperty(
				  R50SNIAdapter.Index_PhysicalLocation);
			  if (locCode == null) HMCLogger.log("---- locCode is null. No way to match fsp info");
			  UnsignedInt32 smaHandle = null;
				  UnsignedInt8 networkId = null;
				  // The adapter is matched to a topology record by location code; with a null
				  // location code nothing matches and the adapter keeps its values.
				  if (topologyRecords != null && topologyRecords.length > 0) {
					  for (int ii=0; ii<topologyRecords.length; ii++) {
						  String tmpCode = topologyRecords[ii].getLocCode();
					      if (tmpCode != null && tmpCode.equals(locCode)) {
						      smaHandle = topologyRecords[ii].getSmaHandle();
						      // networkId is null when no link record carries this SMA handle; the
						      // handle is still stored below.
						      networkId = (UnsignedInt8)tmp.get(smaHandle);
						      break;
					      }
					  }
				  }
				  if (networkId != null) {
					  if (sniObj.setProperty(
						    R50SNIAdapter.Index_NetworkID, networkId ))
						  changed = true;
				  }
				  if (smaHandle != null) {
					  if (sniObj.setProperty(
						    R50SNIAdapter.Index_SMAHandle, smaHandle))
						  changed = true;
				  }
		  }
	  }
      return changed;
  }

  /**
   * Create the <code>IBMHSC_SNIAdapter</code> instance and the associations
   * between the <code>IBMHSC_ComputerSystem</code> and
   * the <code>IBMHSC_SNIAdapter</code> instances.
   * @param smaInfo The FSP info of the adapter, holding its DRCIndex unique ID
   * @throws RException
   * @throws PIHscServerException
   */
  private RObject createSniDevice(FspSmaInfo smaInfo) throws RException, PIHscServerException {

	  UnsignedInt32 drcIndex = smaInfo.getDrcIndex();
	  RObject sniObj = new RObject("root/ibmhscS1_0", 53);
	  HMCLogger.log("SMA: new adapter="+smaInfo.getDrcIndex()+" locCode="+smaInfo.getLocCode());

	  // The instance is built before this check, but nothing reaches the repository when the DRC
	  // index is missing.
	  if (drcIndex == null) {
		  HMCLogger.log("Error in createSniDevice - drcIndex is not available: ");
		  throw new PIHscServerException("01FF", null);
	  }


	  // Set the properties.
	  sniObj.setProperty("SystemName",
			  mCecMgr.getCecName());
	  sniObj.setProperty("CreationClassName",
			  "IBMHSC_SNIAdapter");
	  sniObj.setProperty(
			  "SystemCreationClassName",
			  "IBMHSC_ComputerSystem");
	  sniObj.setProperty("DeviceID",
			  drcIndex.toString());
	  sniObj.setProperty("DRCIndex", drcIndex);
	  sniObj.setProperty("PhysicalLocation", smaInfo.getLocCode());
      // Add the instance to the repository.
	  try {
		  sniObj.addInstance();
	  } catch (RException e) {
		  e.printStackTrace();
		  // An adapter that already exists is accepted so the association below is still added;
		  // any other repository error propagates.
		  if (e.getID().equals("R_ERR_ALREADY_EXISTS")) {
			  HMCLogger.log("Sni Device drcindex: "+drcIndex + " already exists. Exp ignored...");
			  // Ignore for now.
		  } else throw e;
	  }

      // Add Association to the computer system
      sniObj.addAssociation(
    		  101, mCecMgr.getObjectId());

	  return sniObj;
  }

 }
