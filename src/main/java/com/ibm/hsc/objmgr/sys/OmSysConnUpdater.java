/*
 * Keeps the repository's connection instances, associated with a system manager's object, in step
 * with the per-vport connection data from the command manager. update matches each existing
 * instance to a query entry by location code. Matched instances are rebuilt through rebuildConn,
 * unmatched ones are deleted, and entries left over get new instances, with an indication sent for
 * each change. rebuildConn also handles sides that newly reach state 0, and every side on reboot
 * or a missed lost connection: it subscribes events, refreshes code levels and calls
 * updateFRULocationCode for the primary and secondary sides. Both public update paths are
 * synchronized on the updater.
 */
package com.ibm.hsc.objmgr.sys;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspColdRepairConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.fsp.cmdhelpers.FspRedundantFspInfo;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class OmSysConnUpdater {
	/**
	 * Owning system manager; it supplies the command manager, command helper and indication
	 * manager, and the object whose associations are scanned.
	 */
	private OmSysMgr mSysMgr = null;

	OmSysConnUpdater(OmSysMgr sysMgr) {
		mSysMgr = sysMgr;
	}

	public void update() throws RException {
		update(false);
	}

	/**
	 * isReboot is passed down to rebuildConn, where it forces event subscription and code-level
	 * refresh even when the connection state did not change.
	 */
	public synchronized void update(boolean isReboot) throws RException {

		// query all conn info from cmdmgr
		Hashtable allConnInfo = mSysMgr.getCmdMgr().getAllConnInfo();

		// A null map is treated as no connections, so every existing instance is deleted below and
		// none is created.
		if (allConnInfo == null) {
			allConnInfo = new Hashtable();
		}

		// The association class id differs when the manager is a CEC manager; the same id is used
		// here to scan and in createConn to associate new instances.
		int refClassId = 110;
		if (mSysMgr instanceof OmCecMgr) {
			refClassId = 92;
		}

		Vector connInsts = mSysMgr.getObject().associators(refClassId);

		if (connInsts != null) {
			HMCLogger.log("connInsts: " + connInsts.size());
		} else
			HMCLogger.log("connInsts is null");
		Vector existingLocCodes = new Vector();
		// Each existing instance either matches at least one query entry and is kept, or is
		// deleted.
		if (connInsts != null && connInsts.size() > 0) {
			// scan all the conn insts
			for (int i = 0; i < connInsts.size(); i++) {
				RObject connInst = (RObject) connInsts.elementAt(i);

				// will check the queryData with the same loc code
				String locCode = (String) connInst
						.getProperty("LocationCode");
				HMCLogger.log("locCode: " + locCode);
				// loop inside queryData find out if exists the loc
				// code
				boolean found = false;
				// Every vport is checked, not just the first match, so if two vports derive the
				// same location code the instance is rebuilt once per vport and its code is added
				// to the list twice.
				Enumeration e = allConnInfo.keys();
				while (e.hasMoreElements()) {
					Integer vport = (Integer) e.nextElement();
					FspQueryData queryData = (FspQueryData) allConnInfo
							.get(vport);

					// for side_unknown, need to create per vport
					// loc code
					String aLocCode = getLocCode(queryData.getLocationCode(),
							vport);

					if (aLocCode.equals(locCode)) {
						HMCLogger.log("found query data, update");

						// if found
						// update the old one
						RObject oldConnInst = (RObject) connInst.clone();

						if (rebuildConn(new UnsignedInt32(vport.intValue()),
								connInst, queryData, isReboot)) {
							// only send when there is
							// changed
							mSysMgr.getIndMgr().sendIndication(
									4,
									connInst, oldConnInst);
						}

						// if updated, add the loc
						// code to the existing check
						// list
						HMCLogger.log("Add to exist list");
						existingLocCodes.addElement(locCode);
						found = true;
					}
				}

				// if does not find in the query data
				// need to remove this one
				if (!found) {
					// The deleted instance is sent with indication code 2 and no prior copy.
					HMCLogger.log("cannot find query data, remove conn inst");
					connInst.deleteInstance();
					mSysMgr.getIndMgr().sendIndication(
							2, connInst, null);
				}
			}
		}

		// all the loc code in the query data
		// need to check the existing vector
		Enumeration e = allConnInfo.keys();
		HMCLogger.log("end of update");
		while (e.hasMoreElements()) {
			Integer vport = (Integer) e.nextElement();
			FspQueryData queryData = (FspQueryData) allConnInfo.get(vport);

			// for side_unknown, need to create per vport
			// loc code
			String aLocCode = getLocCode(queryData.getLocationCode(), vport);
			HMCLogger.log("check locCode: " + aLocCode);
			if (existingLocCodes.indexOf(aLocCode) != -1) {
				// found, continue above
				HMCLogger.log("found in existing list, continue");
				continue;
			}
			
			// otherwise create new one
			HMCLogger.log("create new conn inst for vport" + vport);

			createConn(new UnsignedInt32(vport.intValue()), aLocCode,
					queryData, refClassId, isReboot);
		}

	}

	// Updates the FRU location codes of the primary and secondary
	// connection instances.
	 public synchronized void updateFRULocationCode(RObject sentInst, boolean isPrimary)
		 				throws RException,PIHscServerException{
		 int refClassId = 110;
		 if (mSysMgr instanceof OmCecMgr) {
			 refClassId = 92;
		 }
		 
		 Vector connInsts = mSysMgr.getObject().associators(refClassId);
		 // sentInst fills one side, and the loop fills the other side from the existing instances.
		 RObject primaryInst = null, secondaryInst = null;
		 String locCode = null;
		 
		 if(isPrimary){
			 primaryInst = sentInst;
			 HMCLogger.log("The Primary was sent in");				 
		 }else{
			 secondaryInst = sentInst;
			 HMCLogger.log("The Secondary was sent in");
		 }

		 // When isPrimary is true, the last instance coded SECONDARY becomes the secondary;
		 // otherwise the last PRIMARY instance whose ConnectionState is 0 becomes the primary.
		 if (connInsts != null && connInsts.size() != 0) {
		  	for (int i = 0; i < connInsts.size(); i++) {
		  		RObject connInst = (RObject) connInsts.elementAt(i);
		     	locCode = (String) connInst.getProperty("LocationCode");
     
		     	if(isPrimary){
		     		if("SECONDARY".equals(locCode)){
		     			HMCLogger.log("Primary sent in, and secondary already exists: " +locCode);
		     			secondaryInst = connInst;
		     		}
		     	}else{
		     		if("PRIMARY".equals(locCode)){
		     			// only take a primary connection that is connected
		     			UnsignedInt16 connectionState = (UnsignedInt16) connInst.getProperty("ConnectionState");
		     			if(connectionState.intValue() == 0){
				    		primaryInst = connInst;
				     		HMCLogger.log("Secondary sent in, and  primary already exists: " +locCode);
		     			}
		     		}
		     	}
		  	}
		      	
		 
		 	//If primary inst does not exist (secondary was sent in and primary does not exist) then return	       
		     if(primaryInst == null){
		     	 // Only reachable when isPrimary is false, since a primary call sets primaryInst
		     	 // from sentInst.
		     	 HMCLogger.log("Secondary sent in; but primary doesnt yet exist");
		    	 return;	     
			}
			     
		     // The CEC manager is looked up by the primary instance's SystemName; if no manager
		     // matches, the update ends.
		     OmCecMgr cecMgr = OmCecMgr.getCecMgr((String)primaryInst.getProperty("SystemName"));
		     
		     if(cecMgr == null){
		    	 HMCLogger.log("The cecMgr is null");
		    	 return;
		     }
		     
		     if(cecMgr.isEclipzCec()){
		    	 HMCLogger.log("The cec is eclipz");	    
		    	 
		 		FspCmdHelper cmdhelper = mSysMgr.getCmdHelper();
		 		FspRedundantFspInfo redundantFspInfo = null;
		 		
		 		// The redundant FSP info query version follows the capability flag: V4 when
		 		// supported, V3 otherwise.
		 		if (mSysMgr.getFspCapabilities(true,null).isGetRedundentFspInfoV4Supported()) {
		 			redundantFspInfo = ((OmCecMgr)mSysMgr).getCmdHelper().getRedundantFspInfoV4();
		 		} else {
		 			redundantFspInfo = ((OmCecMgr)mSysMgr).getCmdHelper().getRedundantFspInfoV3();
		 		}
		     
		 		//Updating the primary loc values 

		 		primaryInst.setProperty("FRULocationCode",redundantFspInfo.getPrimaryFRULocationCode());

		 		// On this path the primary is always written, while the secondary FRU code is
		 		// written only when the query returned one and a secondary instance was found.
		 		if(redundantFspInfo.getSecondaryFRULocationCode() != null){
		     		//Updating secondary if need to, and available
		     		if(secondaryInst != null){
		     			HMCLogger.log("Updating secondaryFRU");
		     			secondaryInst.setProperty("FRULocationCode",redundantFspInfo.getSecondaryFRULocationCode());
		     		}		     	    	
		     	}else{
		     		HMCLogger.log("The secondary location code is null");
		     	}
		     
		     } else if(cecMgr.isSquadronsCec()){
		    	 HMCLogger.log("The cec is squadrons");	   
		    	// The capability is checked against locCode, which holds the LocationCode of the
		    	// last instance scanned in the loop.
		    	if(!mSysMgr.getFspCapabilities(true,locCode).isNonConcurrentOperationSupported()){
		    		HMCLogger.log("In updateFRULocatinCode : primary fsp does not have cold repair location code capability");
		 	   		return;
		    	}
 				// get the cold repair config
 				FspCmdHelper cmdhelper = mSysMgr.getCmdHelper();
 				FspColdRepairConfig coldRepairFspConfig = null;
 				// A failed cold repair query is printed and treated like a null result, which
 				// leaves both instances unchanged.
 				try{
 					coldRepairFspConfig = cmdhelper.getColdRepairFSPConfig();
 					HMCLogger.log("In updateFRULocatinCode : cold repair command completed successfully");
 				}catch(PIHscServerException e){
 					e.printStackTrace();
 				}
 				if(coldRepairFspConfig == null){
 					return;
 				}
 				HMCLogger.log("Updating primary FRU");
 				//Updating the primary loc values 
 				primaryInst.setProperty("FRULocationCode",coldRepairFspConfig.getPrimaryFRULocationCode());
 			    //Updating secondary if need to, and available
 				if(secondaryInst != null){
 					HMCLogger.log("Updating secondaryFRU");
 					secondaryInst.setProperty("FRULocationCode",coldRepairFspConfig.getSecondaryFRULocationCode());
 				}
		     }else{
		    	 HMCLogger.log("The cec is neither eclipz nor squadrons");
		     	
		     }
		     
		 	}else{
		 		HMCLogger.log("In updateFRULocatinCode : no connection instances found");
		 	}
		  }  
	
	/**
	 * Only SIDE_UNKNOWN is made vport-specific (vport 3 gives "SIDE_UNKNOWN_3"), so several
	 * unknown-side entries don't collapse into one instance; every other code is returned
	 * unchanged.
	 */
	private String getLocCode(String locationCode, Integer vport) {
		if (locationCode.equals("SIDE_UNKNOWN")) {
			return locationCode + "_" + vport;
		} else
			return locationCode;
	}

	private void createConn(UnsignedInt32 vport, String locationCode,
			FspQueryData queryData, int refClassId, boolean isReboot)
			throws RException {
		// sys conn inst does not exists for this one
		// create one and update

		// create sys conn inst
		RObject sysConn = new RObject("root/ibmhscS1_0",
				30);

		sysConn.setProperty("SystemName", mSysMgr.getSysName());

		sysConn.setProperty("LocationCode", locationCode);

		// The instance is stored and associated before rebuildConn runs, so the property updates
		// and any FRU lookup act on a stored instance.
		sysConn.addInstance();

		// associate to cec
		sysConn.addAssociation(refClassId, mSysMgr.getObjectId());

		// The change flag is ignored here; the creation indication with code 1 is sent regardless.
		rebuildConn(vport, sysConn, queryData, isReboot);

		// send the creation indication
		mSysMgr.getIndMgr().sendIndication(
				1, sysConn, null);
	}

	/**
	 * Returns true when any setProperty call returned true; the subscription and refresh side
	 * effects don't affect the result.
	 */
	private boolean rebuildConn(UnsignedInt32 vport, RObject sysConn,
			FspQueryData queryData, boolean isReboot) throws RException {
		boolean changed = false;
		if (sysConn.setProperty("Vport", vport)) {
			changed = true;
		}

		// the connection type is internal
		if (sysConn.setProperty("ConnectionType",
				new UnsignedInt16(
						1))) {
			changed = true;
		}

		UnsignedInt16 newConnState = queryData.getCmdServerConnState();
		HMCLogger.log("new rep connState: " + newConnState + " vport: "
				+ vport);
		// The old state is read before it is overwritten so the transition tests below compare
		// against the prior value; read afterwards, it would always equal the new one.
		UnsignedInt16 oldConnState = (UnsignedInt16) sysConn
				.getProperty("ConnectionState");
		if (sysConn.setProperty("ConnectionState", queryData
				.getCmdServerConnState())) {
			HMCLogger.log("old state: " + oldConnState
					+ " new updated connState: "
					+ sysConn.getProperty("ConnectionState"));
			changed = true;
		}

		String locationCode = queryData.getLocationCode();
		// subscription
		if ((newConnState.intValue() == 0)
				|| (newConnState.intValue() == 32777)) {
			// Groups as: old null, or old neither 0 nor 32777, or reboot, or a missed lost
			// connection. For example, old 0 with new 32777 skips subscription unless isReboot or
			// isMissedLostConn is true, while old 5 with new 0 subscribes.
			if (oldConnState == null
					|| (oldConnState.intValue() != 0)
					&& (oldConnState.intValue() != 32777)
					|| (isReboot || queryData.isMissedLostConn())) {
				// Only these four codes get subscriptions; SIDE_UNKNOWN and any other code skip
				// this step.
				if ((locationCode.equals("SIDE_A")
						|| locationCode.equals("SIDE_B")
						|| locationCode.equals("PRIMARY") || locationCode
						.equals("SECONDARY"))) {
					// Errors are printed and swallowed so that a failed subscription doesn't stop
					// the remaining property updates.
					try {
						HMCLogger.log("send down event mask sub to "
								+ locationCode);
						mSysMgr.getCmdHelper().setEventNotificationMask(
								mSysMgr.getFspEventMask(locationCode),
								locationCode);
						// clean up the old events, only need to do this when
						// cmd channel has connection
						mSysMgr.getCmdHelper().acknowledgeOutstandingEvents(
								locationCode);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}

		// notify the refresher thread
		if ((newConnState.intValue() == 0)) {
			if ((oldConnState == null) ||
					(oldConnState.intValue() != 0)
					|| (isReboot || queryData.isMissedLostConn() ))				 {
				if (locationCode.equals("SIDE_A")
						|| locationCode.equals("SIDE_B")
						|| locationCode.equals("PRIMARY")
						|| locationCode.equals("SECONDARY")) {
					try {
						//If the locCode is PRI or SEC, update the FRU locCodes
						if(locationCode.equals("PRIMARY") || 
							locationCode.equals("SECONDARY")){
							HMCLogger.log("Updating the FRU location code now in OmSysConnUpdater");
							// The rebuilt instance is passed as the side that was sent in, flagged
							// as primary when its code is PRIMARY.
							updateFRULocationCode(sysConn, (locationCode.equals("PRIMARY")));
							HMCLogger.log("Updated the FRU location code in OmSysConnUpdater");
						}
						
						
						// Only the primary side's updater is handed to a CEC manager; updaters for
						// the other sides run here and are then dropped.
						OmSysCodeLevelUpdater updater = new OmSysCodeLevelUpdater(
								mSysMgr, locationCode);
						updater.update();
						// then notify the cec refresher thread
						if (mSysMgr instanceof OmCecMgr
								&& locationCode
										.equals("PRIMARY")) {
							((OmCecMgr) mSysMgr).setCodeLevelUpdater(updater);
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}

		// Hostname and IPAddress are both set from the same IP address value.
		if (sysConn.setProperty("Hostname", queryData
				.getIpAddress())) {
			changed = true;
		}

		if (sysConn.setProperty("IPAddress", queryData
				.getIpAddress())) {
			changed = true;
		}

		if (sysConn.setProperty("ExtReasonCode", queryData
				.getCmdServerFailedExtReason())) {
			changed = true;
		}

		if (sysConn.setProperty("IntReasonCat", queryData
				.getCmdServerFailedIntReasonCategory())) {
			changed = true;
		}

		if (sysConn.setProperty("IntReasonCode", queryData
				.getCmdServerFailedIntReasonCode())) {
			changed = true;
		}

		if (sysConn.setProperty("LastFailTime", queryData
				.getLastCmdServerFailedTime())) {
			changed = true;
		}

		if (sysConn.setProperty("AlternativeIp", queryData
				.getAlternativeIp())) {
			changed = true;
		}

		if (sysConn.setProperty("FspSide", queryData
				.getFspSide())) {
			changed = true;
		}

		if (sysConn.setProperty("InterfaceFamily", queryData
				.getInterfaceVersionFamily())) {
			changed = true;
		}

		return changed;
	}
}
