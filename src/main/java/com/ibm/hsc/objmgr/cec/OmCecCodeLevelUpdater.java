/*
 * Reads a CEC's code level data by having the FSP copy marker LIDs into a local file and parsing
 * that file with CommonMarkerLID. The constructor builds a per-serial-number directory from the
 * CEC name and deletes any marker file left there. update() reads the current and next IPL sides
 * and fetches the T and P side marker LIDs through getMarkerLID. It then picks the current side's
 * values and stores the EC number, activated level, deferred level and, in some CEC states, the
 * platform IPL level. Every getMarkerLID call reuses the one marker file, so each read replaces
 * the previous one, and the getters return whatever the last update() left in the fields.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.ui.sys.updates.CommonMarkerLID;
import com.ibm.hsc.cim.provider.pi.FlashUtils;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCecPlatformIplParms;
import com.ibm.hwmca.fw.HException;

import java.io.File;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Class to read the code level information data (eg. level, deferred level,
 * ecnumber) of a CEC from its marker LIDs.
 */
public class OmCecCodeLevelUpdater {
    /** The CEC Manager object. */
    private OmCecMgr mCecMgr;

    /** The platform level. */
    private UnsignedInt16 mPlatformIPLLevel;

    /** The activated level. */
    private UnsignedInt16 mActivatedLevel;

    /** The deferred level. */
    private UnsignedInt16 mDeferredLevel;

    /** The ec number. */
    private String mEcNumber;
    
    /** The file the marker lid is read into. */
	private File mMarkerLidFile;
	
	/** Special LID # for marker lid. */
	private static final UnsignedInt16 MARKER_LID_NUM = new UnsignedInt16(1);

    /**
     * Constructor.
     * 
     * @param aMgr
     *            The OmCecMgr object for this CEC.
     */
    public OmCecCodeLevelUpdater(OmCecMgr aMgr) {
        mCecMgr = aMgr;
        
        String serialNumber = mCecMgr.getCecName();
        System.out.println("serialNum index = " + serialNumber.indexOf('*'));
        // The serial number is the text after the first '*' in the CEC name, so "ABC*1234567"
        // gives "1234567". With no '*', indexOf returns -1 and substring(0) keeps the whole name.
        serialNumber = serialNumber.substring(serialNumber.indexOf('*') + 1);
        System.out.println("serialNum = " + serialNumber);
    	
        // Each serial number gets its own directory, so two CECs never read into the same marker
        // file.
        String marker_lid_dir =  "/opt/hsc/data/codelevel/" + serialNumber;
        
        // Create directory if necessary
        (new File(marker_lid_dir)).mkdirs();

        mMarkerLidFile = new File(marker_lid_dir,"markerlid");
		// A file from an earlier run is removed so it cannot be parsed as if it were a fresh read.
		if (  mMarkerLidFile.exists() )  mMarkerLidFile.delete();
    }

    /**
     * Read the marker lids and refresh the code level data.
     * 
     * @return Always false.
     */
    public boolean update() {
        // result is never changed, so callers must take the code level data from the getters, not
        // from the return value.
        boolean result = false;
        FspCecPlatformIplParms ipl = null;
        UnsignedInt8 currIplSide = null;
        UnsignedInt8 nextIplSide = null;
        int currSideIndex = 0;
        int nextSideIndex = 0;
        int tLevel = -1;
        int tDeferredLevel = -1;
        int pLevel = -1;
        int pDeferredLevel = -1;
        String pEcNumber = null;
        String tEcNumber = null;

        // Any Throwable is caught and printed. Fields set before the failure, such as mEcNumber,
        // keep their new values, and the rest keep their old ones.
        try {
            ipl = mCecMgr.getCmdHelper().getPlatformIplParameters(
                    "PRIMARY");
            if (ipl == null) {
                return result;
            }
	
            currIplSide = ipl.getCurrIplSide();
            nextIplSide = ipl.getNextIplSide();
            if ((currIplSide == null) || (nextIplSide == null)) {
                return result;
            }

            // A side value of exactly 1 selects the T side (index 1). Any other value, including
            // 0, is treated as the P side.
            if (currIplSide.intValue() == 1) {
                currSideIndex = 1;
            }
            if (nextIplSide.intValue() == 1) {
                nextSideIndex = 1;
            }

            CommonMarkerLID tMarkerLID = getMarkerLID(CommonMarkerLID.SIDE_T);
            // The EC number is "01" followed by the platform ID and the service pack ID, so IDs
            // "AB" and "123" give "01AB123".
            tEcNumber = "01" + tMarkerLID.getPlatformID()
                    + tMarkerLID.getServicePackID();
            tLevel = tMarkerLID.getLevel();
            System.out.println("tLevel = " + tLevel);
            tDeferredLevel = tMarkerLID.getLastDeferredActivation();
            System.out.println("tDeferredLevel = " + tDeferredLevel);

            CommonMarkerLID pMarkerLID = getMarkerLID(CommonMarkerLID.SIDE_P);
            pEcNumber = "01" + pMarkerLID.getPlatformID()
                    + pMarkerLID.getServicePackID();
            pLevel = pMarkerLID.getLevel();
            System.out.println("pLevel = " + pLevel);
            pDeferredLevel = pMarkerLID.getLastDeferredActivation();
            System.out.println("pDeferredLevel = " + pDeferredLevel);

            // If 'T' side is Current IPL side
            int level;
            int alevel;
            int deflevel;
            int prevdeflevel;
            if (currSideIndex != 0) {
                level = tLevel;
                alevel = pLevel;
                deflevel = tDeferredLevel;
                mEcNumber = tEcNumber;
            } else {
                level = pLevel;
                alevel = tLevel;
                deflevel = pDeferredLevel;
                mEcNumber = pEcNumber;
            }
            // Defaulting the previous deferred level to the current one makes the comparison below
            // false unless the P1 memory marker supplies a different value. Without that marker
            // the deferred level ends up null.
            prevdeflevel = deflevel;
        
            if (mCecMgr.isP1MarkerSupported()) {
                // CEC states 17 and 1
                if ((mCecMgr.getCecState() == 17)
                        || (mCecMgr.getCecState() == 1)) {
                    // The P1 memory marker is read only for CEC states 17 and 1. Its level becomes
                    // the platform IPL level. In other states mPlatformIPLLevel keeps whatever an
                    // earlier update stored.
                    CommonMarkerLID p1MemoryMarkerLID = getMarkerLID(CommonMarkerLID.P1_MEMORY);
                    prevdeflevel = p1MemoryMarkerLID.getLastDeferredActivation();
                    System.out.println("prevDeferredLevel = " + prevdeflevel);
                    mPlatformIPLLevel = new UnsignedInt16(p1MemoryMarkerLID.getLevel());

                }
            }

            // A deferred level is reported only when it is newer than the previous one. For
            // example, 5 against 3 stores 5, while 5 against 5 stores null.
            if (deflevel > prevdeflevel) {
                mDeferredLevel = new UnsignedInt16(deflevel);
            } else {
                mDeferredLevel = null;
            }

            // Both branches store the current side's level as the activated level.
            if (currSideIndex == nextSideIndex) {
                mActivatedLevel = new UnsignedInt16(level);
            } else {
                mActivatedLevel = new UnsignedInt16(level);
            }
        } catch (Throwable t) {
            t.printStackTrace();

        }

        System.out.println("mEcNumber = " + mEcNumber + " mPlatformIPLLevel = "
                + mPlatformIPLLevel + " mDeferredLevel = " + mDeferredLevel);
        return result;
    }
    
	/**
	 * Builds one read request for special LID 1 from the given side into the marker file, asks the
	 * FSP to perform it through FlashUtils.readSpecialLID, and parses the resulting file.
	 */
	protected CommonMarkerLID getMarkerLID(UnsignedInt8 side)
			throws PIHscServerException, HException
	{
		Vector<UnsignedInt16> specialIds = new Vector<UnsignedInt16>();
		Vector<UnsignedInt8> updateSides = new Vector<UnsignedInt8>();
		Vector<String> lidFileNames = new Vector<String>(); // String[]
		Vector<UnsignedInt32> lidOffsets = new Vector<UnsignedInt32>(); // UnsignedInt32[]
		Vector<UnsignedInt32> lengthsToRead = new Vector<UnsignedInt32>(); // UnsignedInt32[]

		// Removing the file first keeps the parser from picking up the previous side's data if the
		// read writes nothing.
		if (mMarkerLidFile.exists()) mMarkerLidFile.delete();

		// The five vectors are parallel, so element 0 of each one describes the single read.
		specialIds.addElement(MARKER_LID_NUM);
		updateSides.addElement(side);
		lidFileNames.addElement(mMarkerLidFile.getAbsolutePath());
		lidOffsets.addElement(new UnsignedInt32(0L));
		lengthsToRead.addElement(new UnsignedInt32(0L));

		Vector<CIMProperty> properties = new Vector<CIMProperty>();

		if (GlobalConfig.callMethodsWithValues)
		{
			properties.addElement(new CIMProperty("FSPTarget", new CIMValue(
					"Master")));
			properties.addElement(new CIMProperty("SpecialId", new CIMValue(
					specialIds, new CIMDataType(CIMDataType.UINT16_ARRAY))));
			properties.addElement(new CIMProperty("UpdateSide", new CIMValue(
					updateSides, new CIMDataType(CIMDataType.UINT8_ARRAY))));

			properties.addElement(new CIMProperty("LIDFileName",
					new CIMValue(lidFileNames, new CIMDataType(
							CIMDataType.STRING_ARRAY))));
			properties.addElement(new CIMProperty("LIDOffset", new CIMValue(
					lidOffsets, new CIMDataType(CIMDataType.UINT32_ARRAY))));
			properties.addElement(new CIMProperty("LengthToRead", new CIMValue(
					lengthsToRead, new CIMDataType(CIMDataType.UINT32_ARRAY))));
		}
		else
		{
			properties.addElement(new CIMProperty("FSPTarget", new CIMValue(
					"Master")));
			properties.addElement(new CIMProperty("SpecialId", new CIMValue(
					specialIds, new CIMDataType(CIMDataType.UINT16_ARRAY))));
			properties.addElement(new CIMProperty("UpdateSide", new CIMValue(
					updateSides, new CIMDataType(CIMDataType.UINT8_ARRAY))));

			properties.addElement(new CIMProperty("LIDFileName",
					new CIMValue(lidFileNames, new CIMDataType(
							CIMDataType.STRING_ARRAY))));
			properties.addElement(new CIMProperty("LIDOffset", new CIMValue(
					lidOffsets, new CIMDataType(CIMDataType.UINT32_ARRAY))));
			properties.addElement(new CIMProperty("LengthToRead", new CIMValue(
					lengthsToRead, new CIMDataType(CIMDataType.UINT32_ARRAY))));
		}

		FlashUtils.readSpecialLID(properties, mCecMgr);

		CommonMarkerLID markerLid = new CommonMarkerLID(mMarkerLidFile);
		System.out.println("getMarkerLid = " + markerLid);
		return markerLid;
	}

    /**
     * Return the platform level.
     * 
     * @return The platform level.
     */
    public UnsignedInt16 getPlatformIPLLevel() {
        // Set only when P1 markers are supported and the CEC was in state 17 or 1. It is null
        // until such an update succeeds.
        return mPlatformIPLLevel;
    }

    /**
     * Return the activate level.
     * 
     * @return The activate level.
     */
    public UnsignedInt16 getActivatedLevel() {
        return mActivatedLevel;
    }

    /**
     * Return the deferred level.
     * 
     * @return The deferred level.
     */
    public UnsignedInt16 getDeferredLevel() {
        // Null before any update, and also when the last update found no deferred level newer than
        // the previous one.
        return mDeferredLevel;
    }

    /**
     * Return the EC number.
     * 
     * @return The EC number.
     */
    public String getECNumber() {
        return mEcNumber;
    }
}
