/*
 * Reads firmware code-level data for one service-processor location and stores the results for the
 * getters. update reads the IPL parameters to learn whether the T or P side is running, then reads
 * both sides' marker LIDs through getMarkerLID. It logs the running side's level as a system
 * event, or as an incompatibility event plus an error log entry, and stores that side's level, EC
 * number and deferred level. updateWhenPhypReady should follow a successful update, because it
 * compares against the deferred level that update stored.
 */
package com.ibm.hsc.objmgr.sys;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.updates.CommonMarkerLID;
import com.ibm.hsc.cim.provider.pi.FlashUtils;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.cmdhelpers.FspCecPlatformIplParms;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hwmca.base.pa.event.MicroCodeDataEvent;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.File;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class OmSysCodeLevelUpdater {

	private OmSysMgr mSysMgr;
	private UnsignedInt16 mPlatformIPLLevel; // Level that will be activated after platform IPL
	private UnsignedInt16 mActivatedLevel; // Level is currently activated
	private UnsignedInt16 mDeferredLevel; // Level is currently deferred
	private String mEcNumber; // ECNumber for the currently activated code
	private String mLocationCode;	
	/**
	 * Deferred level of the running side, as set by update; it stays -1 until update succeeds.
	 */
	private int mCurDeferredLevel = -1;
	/**
	 * Scratch file that each getMarkerLID call deletes, refills and then parses, so every read for
	 * this location goes through it.
	 */
	private File mMarkerLidFile;

	private final static UnsignedInt16 MARKER_LID_NUM = new UnsignedInt16(1); //Special LID ID
	private static final String TARGET_FSP = "01";
	private static final String TARGET_BPC = "02";
	private static final short ERRID = -0x6700; //0x9900

	public OmSysCodeLevelUpdater(OmSysMgr sysMgr, String locationCode) {
		mSysMgr = sysMgr;
		mLocationCode = locationCode;
		// The serial part is whatever follows the first '*' in the system name: ABC*123 gives
		// directory /opt/hsc/data/codelevel/123, while a name with no '*' is used whole, because
		// indexOf returns -1 and substring(0) returns the entire name.
		String serialNum = sysMgr.getSysName();
		System.out.println("serialNum index = " + serialNum.indexOf('*'));
		serialNum = serialNum.substring(serialNum.indexOf('*') + 1);
		System.out.println("serialNum = " + serialNum);
		String tmpDir = "/opt/hsc/data/codelevel/" + serialNum;
		File file = new File(tmpDir);
		if (!file.exists()) {
			file.mkdirs();
		}	
		
		// For location PRIMARY the file is markerlid_PRIMARY inside the per-system directory, so
		// each location of a system keeps its own file.
		mMarkerLidFile = new File(tmpDir, "markerlid" + "_" + mLocationCode);
	}

	public boolean update() {

		// This is never set to false, so update returns true on every path except the early
		// returns below.
		boolean IPLSideCompatible = true;
		/*
		 * Side information: true - T-Side false - P_side
		 */
		boolean iplSide = false;
		boolean activatedSide = false;
		int iplLevel = 0;
		int activatedLevel = 0;
		int iplDeferredLevel = -1;
		int activatedDeferredLevel = -1;
		String iplEcNumber = null;
		String activatedEcNumber = null;
		
		// PRIMARY or SECONDARY, in any case, gives prefix 01 and every other location gives 02;
		// the prefix starts the EC number and selects the message IDs in the logging methods.
		String fspName = "01";
		if (!(mLocationCode.equalsIgnoreCase("PRIMARY") || mLocationCode.equalsIgnoreCase("SECONDARY")))
		{
			fspName = "02";
		}
		
		try {
			UnsignedInt8 iplSideInt = null;
			UnsignedInt8 curSideInt = null;

			FspCecPlatformIplParms iplParam = mSysMgr.getCmdHelper().getPlatformIplParameters(mLocationCode);	
			// A null parameter set or a null side returns false before any field is changed, so
			// the getters keep their previous values.
			if (iplParam == null)
			{
				HMCLogger.log("OmSysCodeLevelUpdater::update():iplParam is null, can't update");
				return false;
			}	
			
			curSideInt = iplParam.getCurrIplSide();
			iplSideInt = iplParam.getNextIplSide();

			if (curSideInt == null || iplSideInt == null)
			{
				HMCLogger.log("OmSysCodeLevelUpdater::update(): curIplSide or nextIplSide is null, can't update");
				return false;
			}
			// Side value 1 is the T side
			if (curSideInt.intValue() == 1)
				activatedSide = true;
				
			// For either side, any value other than 1 is taken as the P side.
			if (iplSideInt.intValue() == 1)
				iplSide = true;

			/*
			 * Get T-Side marker lid level information
			 */
			CommonMarkerLID tSideMarkerLid = getMarkerLID(CommonMarkerLID.SIDE_T);
			// The EC number is the 01 or 02 prefix followed by the LID's platform ID and service
			// pack ID; with prefix 01, platform ID AL and service pack 710, it reads 01AL710.
			String tSideECNumber = (new StringBuilder(fspName)).append(tSideMarkerLid.getPlatformID()).append(tSideMarkerLid.getServicePackID()).toString();
			int tSideLevel = tSideMarkerLid.getLevel();
			// Both LIDs are always read, but only the running side is logged; an incompatible
			// running side is still stored below as the activated level.
			if (activatedSide) {
				HMCLogger.log("T side Code Level: " + tSideECNumber + " " + tSideLevel);
				// First check for code level compatibility before logging the message
				if (tSideMarkerLid.isCompatibleWithHMC()) {
					HMCLogger.log("T side Code Level: compatible with HMC");
					// log sys evt
					logCodeLevel(fspName, "T-side", tSideECNumber + " " + tSideLevel);
				}
				else {
					logCodeLevelIncompatible(fspName, "T-side", tSideECNumber,
								 tSideMarkerLid.getRecommendedHMCLevel());
		
				}
			}
			System.out.println("tLevel = " + tSideLevel);
			int tSideDeferredLevel = tSideMarkerLid.getLastDeferredActivation();
			System.out.println("tDeferredLevel = " + tSideDeferredLevel);
			
			/*
			 * Get P-side marker lid level information
			 */
			CommonMarkerLID pSideMarkerLid = getMarkerLID(CommonMarkerLID.SIDE_P);
			String pSideECNumber = (new StringBuilder(fspName)).append(pSideMarkerLid.getPlatformID()).append(pSideMarkerLid.getServicePackID()).toString();
			int pSideLevel = pSideMarkerLid.getLevel();
			System.out.println("pLevel = " + pSideLevel);
			// If T code is not activated, P code is activated.
			if (!activatedSide) {
				HMCLogger.log("P side Code Level: " + pSideECNumber + " " + pSideLevel);
				// First check for code level compatibility before logging the message
				if (pSideMarkerLid.isCompatibleWithHMC()) {
					HMCLogger.log("P side Code Level: compatible with HMC");
					// log sys evt
					logCodeLevel(fspName, "P-side", pSideECNumber + " " + pSideLevel);
				}
				else {
					logCodeLevelIncompatible(fspName, "P-side", pSideECNumber,
										 pSideMarkerLid.getRecommendedHMCLevel());
				}
			}
			int pSideDeferredLevel = pSideMarkerLid.getLastDeferredActivation();
			System.out.println("pDeferredLevel = " + pSideDeferredLevel);
			/*
			 * update info from marker lids
			 */
			if (activatedSide)
			{
				// Fields are set only once both LIDs have been read. An exception earlier leaves
				// the previous values in place, and update returns false.
				activatedLevel = tSideLevel;
				activatedDeferredLevel = tSideDeferredLevel;
				activatedEcNumber = tSideECNumber;
			}
			else
			{
				activatedLevel = pSideLevel;
				activatedDeferredLevel = pSideDeferredLevel;
				activatedEcNumber = pSideECNumber;
			}
			// For a running T side with level 120 and last deferred activation 95, mActivatedLevel
			// becomes 120, mCurDeferredLevel 95, and mEcNumber the T-side EC number.
			mCurDeferredLevel = activatedDeferredLevel;
			mEcNumber = activatedEcNumber;
			
			if (iplSide == activatedSide)
			{
				mActivatedLevel = new UnsignedInt16(activatedLevel);
			}
			else {
				mActivatedLevel = new UnsignedInt16(activatedLevel);
			}
	
		} catch (Throwable e) {
			// Any failure, including an invalid location thrown by getMarkerLID, is printed and
			// reported as false.
			e.printStackTrace();
			return false;
		}
		System.out.println("mEcNumber = " + mEcNumber);
		return IPLSideCompatible;
	}

	protected CommonMarkerLID getMarkerLID(UnsignedInt8 side) throws PIHscServerException, HException {

		// Each request list holds one entry, so a call reads the marker LID with special ID 1 for
		// one side, with offset 0 and length 0 passed as given, into mMarkerLidFile.
		Vector specialLidId = new Vector();
		Vector updateSide = new Vector();
		Vector lidFileName = new Vector();
		Vector lidOffset = new Vector();
		Vector lengthToRead = new Vector();
		HMCLogger.log("getMarkerLID side=" + side);

		/*
		 * Delete the existing temp file
		 */
		if (mMarkerLidFile.exists()) {
			HMCLogger.log("removing " + mMarkerLidFile);
			// Deleting first ensures that the file parsed below is not left over from an earlier
			// read of another side.
			mMarkerLidFile.delete();
		}

		specialLidId.addElement(MARKER_LID_NUM);
		updateSide.addElement(side);
		lidFileName.addElement(mMarkerLidFile.getAbsolutePath());
		lidOffset.addElement(new UnsignedInt32(0L));
		lengthToRead.addElement(new UnsignedInt32(0L));

		String fspTarget;
		// Check for valid target location.
		if (mLocationCode.equalsIgnoreCase("PRIMARY")) {
			fspTarget = "Master";
		} else if (mLocationCode.equalsIgnoreCase("SECONDARY")) {
			fspTarget = "Slave";
		} else if (mLocationCode.equalsIgnoreCase("SIDE_A")) {
			fspTarget = "SIDE_A";
		} else if (mLocationCode.equalsIgnoreCase("SIDE_B")) {
			fspTarget = "SIDE_B";
		} else {
			// Invalid target specified.
			HMCLogger.log("Invalid target specified");
			throw new PIHscServerException("3400", null);
		}

		Vector params = new Vector();
		if (GlobalConfig.callMethodsWithValues) {

			params.addElement(new CIMProperty("FSPTarget", new CIMValue(
					fspTarget)));
			params.addElement(new CIMProperty("SpecialId", new CIMValue(
					specialLidId, new CIMDataType(CIMDataType.UINT16_ARRAY))));
			params.addElement(new CIMProperty("UpdateSide", new CIMValue(
					updateSide, new CIMDataType(CIMDataType.UINT8_ARRAY))));
			params.addElement(new CIMProperty("LIDFileName", new CIMValue(
					lidFileName, new CIMDataType(CIMDataType.STRING_ARRAY))));
			params.addElement(new CIMProperty("LIDOffset", new CIMValue(
					lidOffset, new CIMDataType(CIMDataType.UINT32_ARRAY))));
			params.addElement(new CIMProperty("LengthToRead", new CIMValue(
					lengthToRead, new CIMDataType(CIMDataType.UINT32_ARRAY))));
		} else {
			params.addElement(new CIMProperty("FSPTarget", new CIMValue(
					fspTarget)));
			params.addElement(new CIMProperty("SpecialId", new CIMValue(
					specialLidId, new CIMDataType(CIMDataType.UINT16_ARRAY))));
			params.addElement(new CIMProperty("UpdateSide", new CIMValue(
					updateSide, new CIMDataType(CIMDataType.UINT8_ARRAY))));
			params.addElement(new CIMProperty("LIDFileName", new CIMValue(
					lidFileName, new CIMDataType(CIMDataType.STRING_ARRAY))));
			params.addElement(new CIMProperty("LIDOffset", new CIMValue(
					lidOffset, new CIMDataType(CIMDataType.UINT32_ARRAY))));
			params.addElement(new CIMProperty("LengthToRead", new CIMValue(
					lengthToRead, new CIMDataType(CIMDataType.UINT32_ARRAY))));

		}

		// Read the lid information.
		FlashUtils.readSpecialLID(params, mSysMgr);

		// Create marker lid information object from file
		CommonMarkerLID result = new CommonMarkerLID(mMarkerLidFile);
		System.out.println("getMarkerLid = " + result);
		return result;

	}
	
	/**
	 * Retrive values based on PHYP state
	 */
	public void updateWhenPhypReady() {
		try {
			// Because the comparison starts from the current deferred level, it can be true only
			// after a P1 marker read; otherwise mDeferredLevel is cleared.
			int prevDeferredLevel = mCurDeferredLevel;
			
			if (this.mSysMgr instanceof OmCecMgr) {
				OmCecMgr cecMgr = (OmCecMgr) this.mSysMgr;
				// Check to see if p1 marker is supported. If supported, 
				// then the deferred level is read from the p1 marker.
				if (cecMgr.isP1MarkerSupported()) {
					// P1 memory is read only when the system manager is an OmCecMgr that supports
					// the P1 marker and is in CEC state 17 or 1; that read also sets
					// mPlatformIPLLevel, which otherwise keeps its earlier value.
					if (cecMgr.getCecState() == 17 ||
						cecMgr.getCecState() == 1) {
						CommonMarkerLID p1MarkerLid = getMarkerLID(CommonMarkerLID.P1_MEMORY);
						prevDeferredLevel =p1MarkerLid.getLastDeferredActivation();
						System.out.println("prevDeferredLevel = " + prevDeferredLevel);
						// Update iplLevel
						mPlatformIPLLevel = new UnsignedInt16(p1MarkerLid.getLevel());
					}
				}
			}
			// A deferred level is reported only when the running side's level is greater than the
			// P1 marker's: 95 from update and 90 from P1 gives 95, while 95 from both gives null.
			if (mCurDeferredLevel > prevDeferredLevel) {
				mDeferredLevel = new UnsignedInt16(mCurDeferredLevel);
			}
			else
				mDeferredLevel = null;
			
		} catch (Exception ex) {
			// An exception leaves mDeferredLevel and mPlatformIPLLevel as they were before the
			// failing step.
			ex.printStackTrace();
		}
		System.out.println("mPlatformIPLLevel = " + mPlatformIPLLevel + " mDeferredLevel = " + mDeferredLevel);
	}


	/**
	 * Null until updateWhenPhypReady reads a P1 marker.
	 */
	public UnsignedInt16 getPlatformIPLLevel() {
		return mPlatformIPLLevel;
	}

	/**
	 * Null until update succeeds.
	 */
	public UnsignedInt16 getActivatedLevel() {
		return mActivatedLevel;
	}

	public UnsignedInt16 getDeferredLevel() {
		return mDeferredLevel;
	}

	public String getECNumber() {
		return mEcNumber;
	}

	private void logCodeLevelIncompatible(String fspName, String location, String ecNumber, String hmcCodeLevel) {
		// The same five values fill both the plain message and the substitution array: system
		// name, location code, side, EC number and recommended level.
		StringBuffer msgBuff = new StringBuffer();
		msgBuff.append(mSysMgr.getSysName()).append(" ");
		msgBuff.append(mLocationCode).append(" ");
		msgBuff.append(location).append(" code level ");
		msgBuff.append(ecNumber).append(" ");
		msgBuff.append("not compatible. Recommended HMC level: ");
		msgBuff.append(hmcCodeLevel);

		// fspName is one of the literals set in update, and equal string literals share one
		// instance, so prefix 01 selects message 0x0936 and any other prefix selects 0x0938.
		if (fspName == TARGET_FSP) {
			HSCLogUtils.logSystemEvent((short) 0x0936, msgBuff.toString(), new String[]{
			mSysMgr.getSysName(), mLocationCode, location, ecNumber, hmcCodeLevel}, null);

			LocalizableText codeLevelIncompat = new LocalizableText(
				"com.ibm.hsc.common.bundles.iqyy0sy",
				Short.toString((short) 0x0936),
				new String[] {mSysMgr.getSysName(), mLocationCode, location, ecNumber, hmcCodeLevel}
			);

			// error log
			AusMicrocodeLog log = new AusMicrocodeLog(
				HSCLogUtils._CodeLevelClassLogInfo,
				(short) 0x4000, //solutionClass
				(short) 0x0936, // msgID
				0, // userDataLength
				null // data
			);

			// Besides the system event, this writes an error log entry whose tower data is the
			// localized text for the same message ID and arguments.
			log.setTowerData(codeLevelIncompat.toString());
			MicroCodeDataEvent.addLocalizableTextToLog(log, codeLevelIncompat);
			log.writeEntry(AusMicrocodeLogAttributes.ERROR_LOG, null);
		}
		else {
			HSCLogUtils.logSystemEvent((short) 0x0938, msgBuff.toString(), new String[]{
			mSysMgr.getSysName(), mLocationCode, location, ecNumber, hmcCodeLevel}, null);

			LocalizableText codeLevelIncompat = new LocalizableText(
				"com.ibm.hsc.common.bundles.iqyy0sy",
				Short.toString((short) 0x0938),
				new String[] {mSysMgr.getSysName(), mLocationCode, location, ecNumber, hmcCodeLevel}
			);

			// error log
			AusMicrocodeLog log = new AusMicrocodeLog(
				HSCLogUtils._CodeLevelClassLogInfo,
				(short) 0x4000, //solutionClass
				(short) 0x0938, // msgID
				0, // userDataLength
				null // data
			);

			log.setTowerData(codeLevelIncompat.toString());
			MicroCodeDataEvent.addLocalizableTextToLog(log, codeLevelIncompat);
			log.writeEntry(AusMicrocodeLogAttributes.ERROR_LOG, null);
		}
		
	}

	private void logCodeLevel(String fspName, String location, String codeLevel) {

		StringBuffer msgBuff = new StringBuffer();
		msgBuff.append(mSysMgr.getSysName()).append(" ");
		msgBuff.append(mLocationCode).append(" ");
		msgBuff.append(location).append(" code level ");
		msgBuff.append(codeLevel);

		// Prefix 01 logs message 0x0935 and any other prefix logs 0x0937; unlike the incompatible
		// case, no error log entry is written.
		if (fspName == TARGET_FSP) {
			HSCLogUtils.logSystemEvent((short) 0x0935, msgBuff.toString(), new String[]{
			mSysMgr.getSysName(), mLocationCode, location, codeLevel}, null);
		}
		else {
			HSCLogUtils.logSystemEvent((short) 0x0937, msgBuff.toString(), new String[]{
			mSysMgr.getSysName(), mLocationCode, location, codeLevel}, null);
		}
	}
}
