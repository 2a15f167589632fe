/*
 * Holds the I/O drawer configuration table read from the firmware as parallel arrays, in which
 * index i of every array describes the same drawer entry. getIODrawerConfigIdCmd sends one of two
 * query commands through doFSPCommand. It then passes the reply's VERSION, NUM_ENTRIES and
 * DRAWER_ENTRY_LIST values to the three-argument constructor, which unpacks each entry table into
 * the arrays. The getters return those arrays directly, so changes a caller makes to them show in
 * this object.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents I/O drawer configuration IDs.
 * <p>
 */
public class FspIoDrawerConfigId {
	
    /**
     * The default constructor leaves this and every array below null.
     */
    private UnsignedInt16 mVersion = null;
    private UnsignedInt16 mEntryCount = null;
    private UnsignedInt16[] mConfigIds;
    private UnsignedInt16[] mRackAddresses;
    private UnsignedInt16[] mRackUnits;
    
    //  Type, model, xplant,serialnum, loc_code
    private String[] mTypes;
    private String[] mModels;
    private UnsignedInt8[] mUnitStatus;
    private String[] mPlantId;
    private String[] mSerialNumber;
    private String[] mLocationCode;

    private static final String IO_CONFIG_ID = "IO_CONFIG_ID";
    private static final String RACK_ADD = "RACK_ADD";
    private static final String UNIT_ADD = "UNIT_ADD";

    private static final String VERSION = "VERSION";
    private static final String TYPE = "TYPE";
    private static final String MODEL = "MODEL";
    private static final String UNIT_STATUS = "UNIT_STATUS";
    private static final String PLANT_ID = "PLANT_ID";
    private static final String SERIAL_NUM = "SERIAL_NUM";
    private static final String LOC_CODE  = "LOC_CODE";
    
    // Command names for Firmware commands
    private static final String GET_IO_DRAWER_CONFIG_ID = "GET_IO_DRAWER_CONFIG_ID";
    private static final String GET_IO_DRAWER_CONFIG_ID_2 = "GET_IO_DRAWER_CONFIG_ID_2";

    private static final String NUM_ENTRIES = "NUM_ENTRIES";
    private static final String DRAWER_ENTRY_LIST = "DRAWER_ENTRY_LIST";

    /**
     * Default constructor
     */
    public FspIoDrawerConfigId() {
    }

    /**
     * Constructor which takes name value pair information received from
     * the firmware, and sets this object's attributes accordingly.
     * 
     * @param version        - The format version of the drawer data.
     * @param entryCount     - The number of entries in drawrCardList.
     * @param drawrCardList  - One Hashtable of drawer attributes per entry.
     * 
     */
    public FspIoDrawerConfigId(UnsignedInt16 version, UnsignedInt16 entryCount, Object[] drawrCardList) {
    	int i;   	
        mVersion = version;
        mEntryCount = entryCount;
        // entryCount sets every array's length, so drawrCardList must hold at least that many
        // Hashtables: extra elements are ignored, and a shorter list throws
        // ArrayIndexOutOfBoundsException.
        int cnt = entryCount.intValue();

        mConfigIds = new UnsignedInt16[cnt];
        mRackAddresses = new UnsignedInt16[cnt];
        mRackUnits = new UnsignedInt16[cnt];
        
        mTypes = new String[cnt];
        mModels = new String[cnt];
        mUnitStatus = new UnsignedInt8[cnt];
        mPlantId = new String[cnt];
        mSerialNumber = new String[cnt];
        mLocationCode = new String[cnt];

        for (i = 0; i < cnt; i++) {
            Hashtable h = (Hashtable) drawrCardList[i];
            mConfigIds[i] = (UnsignedInt16) h.get(IO_CONFIG_ID);
            mRackAddresses[i] = (UnsignedInt16) h.get(RACK_ADD);
            mRackUnits[i] = (UnsignedInt16) h.get(UNIT_ADD);
            mTypes[i] = (String) h.get(TYPE);
            mModels[i] = (String) h.get(MODEL);
            mUnitStatus[i] = (UnsignedInt8) h.get(UNIT_STATUS); 
            mPlantId[i] = (String) h.get(PLANT_ID); 
            // trim strips leading and trailing characters up to space, NUL padding included, and
            // needs both keys to be present; the other fields are stored as returned, or null when
            // absent.
            mSerialNumber[i] =	((String) h.get(SERIAL_NUM)).trim(); 
            mLocationCode[i] =  ((String) h.get(LOC_CODE)).trim();
        }
    }

    /**
     * Builds a new object from the firmware reply and leaves this instance's fields untouched.
     */
    FspIoDrawerConfigId getIODrawerConfigIdCmd(FSPCmdMgr mgr)
    		throws PIHscServerException, PIHscCmdMgrException {
        Hashtable e = null;
        int status;
        
        try {
        	// Picks GET_IO_DRAWER_CONFIG_ID when the system manager, cast to OmCecMgr, reports
        	// isSquadronsCec, and GET_IO_DRAWER_CONFIG_ID_2 otherwise; both replies are read with
        	// the same keys.
        	if ( ((OmCecMgr)(mgr.getOmSysMgr())).isSquadronsCec()) {
        		HMCLogger.log( "Squadron's server calling version 0 format");
        		e = mgr.doFSPCommand(GET_IO_DRAWER_CONFIG_ID, null);
        	} else {
        		HMCLogger.log( "Eclipz's server calling version 1 format");
        		e = mgr.doFSPCommand(GET_IO_DRAWER_CONFIG_ID_2, null);
     		}
        } catch (PIHscCmdMgrException cme) {
            // 0x19 and 0x1C map to 3421 and 3422; unlike the setters in FspIoConCmds, 0x03 has no
            // message of its own here and falls into 3424 with the hex status.
            status = cme.getStatus();
            HSCLogUtils.serverLog(cme, HSCLogUtils._CECClassLogInfo);
            if (status == 0x19) { throw new PIHscServerException("3421", cme); }
            if (status == 0x1C) { throw new PIHscServerException("3422", cme); }
            throw new PIHscServerException("3424", new String[] { Integer.toHexString(status) }, cme);
        }

        // The constructor calls intValue on NUM_ENTRIES, so a reply missing it throws
        // NullPointerException there.
        return new FspIoDrawerConfigId((UnsignedInt16) e.get(VERSION),
                                        (UnsignedInt16) e.get(NUM_ENTRIES),
                                        (Object[]) e.get(DRAWER_ENTRY_LIST));
    }

    
    public UnsignedInt16 getVersion() {
        return mVersion;
    }

    public UnsignedInt16 getEntryCount() {
        return mEntryCount;
    }
   
    public UnsignedInt16[] getConfigIds() {
        return mConfigIds;
    }
    
    public UnsignedInt16[] getRackAddresses() {
        return mRackAddresses;
    }
    
    public UnsignedInt16[] getRackUnits() {
        return mRackUnits;
    }
    
    public String[] getTypes() {
        return mTypes;
    }
    public String[] getModels() {
        return mModels;
    }
    public UnsignedInt8[] getUnitStatus() {
        return mUnitStatus;
    }     
    public String[] getPlantId() {
        return mPlantId;
    }
    public String[] getSerialNumber() {
        return mSerialNumber;
    }  
    public String[] getLocationCode() {
        return mLocationCode;
    }  
}
