package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.dir.impl.VMemPoolFacade;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualVASI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Static helpers for shared memory pools: pool size checks, NVRAM persistence of pool data and the
 * stream counter, stream ID generation, base entitled memory lookup, paging service partition
 * (PSP) usage conversion and PHYP/VIOS/RMC error translation. All state is static and there is no
 * synchronization.
 */
public class OmSharedMemPoolUtils
{
    // some known mask need to be used.
    private static final long    VRM_STRM_MASK           = 0x2000000000000000L;
    private static final long    VRM_ALTERNATE_STRM_MASK = 0x1000000000000000L;
    private static final long    COUNTER_MASK            = 0x0000FFFFFFFFFFFFL;
    private static final int     NO_CLIENT_LPAR_ID       = 65535;
    private static final int     DEFAULT_RMC_TIMEOUT     = 4;
    private static final short   DEFAULT_RMC_DETAIL_LEVEL = 4;
    private static final String  RMC_CFG_VASI_DEVICE_CMD = "ioscli cfgdev -dev vio0";

    private static final UnsignedInt8 STRM_TYPE_VRM      = new UnsignedInt8("2");

    public static final String  DEFAULT_POOL_NAME       = "DefaultMemPool";
    public static       int     DEFAULT_PHYP_MIN_POOL_SIZE = 256;

    // properties loaded from the shared memory pool constants file
    private static Properties fileProperties = null;
    private static long lastModified = -1;

    private static int NOT_BASE_ENT_MEM = -1;
    private static int VLAN_BASE_ENT_MEM = NOT_BASE_ENT_MEM;
    private static int VSERIAL_BASE_ENT_MEM = NOT_BASE_ENT_MEM;
    private static int VASI_BASE_ENT_MEM = NOT_BASE_ENT_MEM;
    private static int NPIV_BASE_ENT_MEM = NOT_BASE_ENT_MEM;
    private static int VSCSI_BASE_ENT_MEM = NOT_BASE_ENT_MEM;

    private static final String fileSysPath = "/opt/hsc/data/SharedMemoryPoolConst.properties";
    private static final String VLAN_TYPE_STR = "VLANBaseEntMem";
    private static final String VSCSI_TYPE_STR = "VSCSIBaseEntMem";
    private static final String VSERIAL_TYPE_STR = "VserialBaseEntMem";
    private static final String NPIV_TYPE_STR = "NPIVBaseEntMem";
    private static final String VASI_TYPE_STR = "VASIBaseEntMem";

    // Types used in getBaseEntitledMem
    private static final short VLAN_TYPE = 1;
    private static final short VSERIAL_TYPE = 2;
    private static final short VSCSI_TYPE = 3;
    private static final short VASI_TYPE = 4;
    private static final short NPIV_TYPE = 7;

    // error codes
    private static final int NUMBER_FORMATE_EXP = 1;
    private static final int IO_EXP = 2;
    private static final int NO_ERR = 0;

    public final static int STREAM_OPTION_PRIMARY_ONLY = 0;
    public final static int STREAM_OPTION_SECONDARY_ONLY = 1;
    public final static int STREAM_OPTION_BOTH_PRIMARY_AND_SECONDARY = 2;

    // extended error codes
    private static final int PHYP_EXT_ERR_230 = 0x230;
    private static final int PHYP_EXT_ERR_231 = 0x231;
    private static final int PHYP_EXT_ERR_232 = 0x232;
    private static final int PHYP_EXT_ERR_233 = 0x233;
    private static final int PHYP_EXT_ERR_234 = 0x234;
    private static final int PHYP_EXT_ERR_235 = 0x235;
    private static final int PHYP_EXT_ERR_236 = 0x236;
    private static final int PHYP_EXT_ERR_237 = 0x237;
    private static final int PHYP_EXT_ERR_238 = 0x238;
    private static final int PHYP_EXT_ERR_239 = 0x239;
    private static final int PHYP_EXT_ERR_23A = 0x23A;
    private static final int PHYP_EXT_ERR_23B = 0x23B;
    private static final int PHYP_EXT_ERR_23C = 0x23C;
    private static final int PHYP_EXT_ERR_23D = 0x23D;

    private static final int PHYP_EXT_ERR_E001 = 0xE000;
    private static final int PHYP_EXT_ERR_E002 = 0xE002;
    private static final int PHYP_EXT_ERR_E003 = 0xE003;

    // return codes used by VRM.
    public static final    int    VRM_CMD_SUCCESS                = 0;    // Success
    public static final    short VRM_INVALID_ARG                 = 80;   // Invalid Argument constant
    public static final    short VRM_MISSING_ARG                 = 81;   // Missing Argument
    public static final    short VRM_DATA_BASE_FAIL              = 82;
    public static final    short VRM_NO_DEVICE                   = 83;
    public static final    short VRM_DEVICE_BUSY                 = 84;
    public static final    short VRM_INVALID_STREAM              = 85;
    public static final    short VRM_BLOCK_DEVICE_FAILED         = 86;
    public static final    short VRM_RESOURCE                    = 87;
    public static final    short VRM_STREAM_FAIL                 = 88;
    public static final    short VRM_INCOMPATIBLE_ARG            = 89;
    public static final    short VRM_NOT_SUPPORTED               = 90;
    public static final    short VRM_VASI_NOT_AVAILABLE          = 28;
    public static final    short VRM_PAGING_POOL_MISSING         = 91;

    public static HashMap errMap = new HashMap();

    static
    {
        errMap.put(new Short(VRM_INVALID_ARG),        "VRM_INVALID_ARG");
        errMap.put(new Short(VRM_MISSING_ARG),        "VRM_MISSING_ARG");
        errMap.put(new Short(VRM_DATA_BASE_FAIL),     "VRM_DATA_BASE_FAIL");
        errMap.put(new Short(VRM_NO_DEVICE),          "VRM_NO_DEVICE");
        errMap.put(new Short(VRM_DEVICE_BUSY),        "VRM_DEVICE_BUSY");
        errMap.put(new Short(VRM_INVALID_STREAM),     "VRM_INVALID_STREAM");
        errMap.put(new Short(VRM_BLOCK_DEVICE_FAILED),"VRM_BLOCK_DEVICE_FAILED");
        errMap.put(new Short(VRM_RESOURCE),           "VRM_RESOURCE");
        errMap.put(new Short(VRM_STREAM_FAIL),        "VRM_STREAM_FAIL");
        errMap.put(new Short(VRM_INCOMPATIBLE_ARG),   "VRM_INCOMPATIBLE_ARG");
        errMap.put(new Short(VRM_NOT_SUPPORTED),      "VRM_NOT_SUPPORTED");
        errMap.put(new Short(VRM_VASI_NOT_AVAILABLE), "VRM_VASI_NOT_AVAILABLE");
        errMap.put(new Short(VRM_PAGING_POOL_MISSING),"VRM_INVALID_PAGING_POOL");
    }

    /**
     * <pre>
     * Verifies the requested memory pool size and maximum pool size against the minimum pool size
     * reported by PHYP (or the built-in minimum value if PHYP does not report one) and the LMB size.
     * </pre>
     * @param cecMgr CecMgr instance to operate upon
     * @param poolBean the bean containing the memory pool size for the new pool
     * @throws RException an error occurred reading the CEC properties
     * @throws PIHscServerException the LMB size cannot be read or the requested sizes are invalid
     */
    public static void validatePoolSize(final OmCecMgr cecMgr, final MemPoolDataBean poolBean) throws RException, PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::validatePoolSize()");

        UnsignedInt32 poolSize = poolBean.getPendMemPoolSize();
        UnsignedInt32 poolMaxSize = poolBean.getPendMemPoolMaxSize();
        int LMBSize = 0;
        long minPoolSize = 0;

        try
        {
            LMBSize = cecMgr.getLMBSize();
            UnsignedInt16 phypMinPoolSize = (UnsignedInt16) cecMgr.getObject().getProperty(R50ComputerSystem.Index_MinVRMPoolSize);
            if( phypMinPoolSize != null )
            {
                // The firmware minimum is counted in LMBs. Example: a minimum of 16 with a 256 LMB
                // gives 4096.
                minPoolSize = phypMinPoolSize.shortValue() * LMBSize;
            }
            else
            {
                HMCLogger.log("Phyp min pool size is null");
                // The fallback value is used as it is and is not multiplied by the LMB size.
                minPoolSize = DEFAULT_PHYP_MIN_POOL_SIZE; // get minimum build-in value
            }

        }
        catch (RException e)
        {
            HMCLogger.log("RException while getting LMB and MinPoolSize");
            // Both the LMB size read and the minimum size read report as an LMB size failure.
            throw new PIHscServerException("2523", new String[] { "LMBSize" }, null);
        }

        if( poolSize != null ) {
        if (poolSize.longValue() <  minPoolSize) {
            throw new PIHscServerException("A425", new String[] { Long.toString(minPoolSize)}, null);
        }
        }

        if( poolMaxSize != null ) {
        if (poolMaxSize.longValue() < minPoolSize) {
            throw new PIHscServerException("A426", new String[] { Long.toString(minPoolSize)}, null);
        }
        }

        if( poolSize != null && poolMaxSize != null ) {
        if (poolSize.longValue() > poolMaxSize.longValue()) {
            throw new PIHscServerException("A427");
        }
        }

        if( poolSize != null ) {
        // LMBSize is a divisor here, so the LMB size read above must be nonzero. Example: with a
        // 256 LMB, 4096 passes and 4000 fails.
        if ((poolSize.intValue() % LMBSize) != 0) {
            throw new PIHscServerException("A419");
        }
        }

        if( poolMaxSize != null ) {
        if ((poolMaxSize.intValue() % LMBSize) != 0) {
            throw new PIHscServerException("A428");
        }
        }

        HMCLogger.log("Exiting OmSharedMemPoolUtils::validatePoolSize()");
    }

    /**
     * <pre>
     * verifies that the requested memory pool size is avaliable in the CEC;
     * </pre>
     * @param cecMgr CecMgr contextual instance required to operate upon
     * @param memAdd the amount of memory to add to the pool
     * @return true or false depending on if the amount of memory can be added to the pool.
     * @throws RException an error occurred reading the available memory of the CEC
     */
    public static boolean enoughMemory(final OmCecMgr cecMgr, final long memAdd) throws RException
    {
        boolean ret = false;

        HMCLogger.log("JDOE:sizeToAdd = " + memAdd);
        HMCLogger.log("JDOE:cecMgr available Mem = " + cecMgr.getAvailableMemory());

        if( memAdd <=  cecMgr.getAvailableMemory())
        {
            HMCLogger.log("RROE: cecMgr.availableMem = " + cecMgr.getAvailableMemory());
            ret =true;
        }

        return ret;
    }

    /**
     * <pre>
     * saves the information of a pool to NVRAM.
     * </pre>
     * @param cecMgr CecMgr insances required to operate upon
     * @param poolBean the data object holding the information of the pool.
     * @throws PIHscServerException the pool facade cannot be created or the data structure cannot be put.
     */
    public static void savePoolInfoToNvram(final OmCecMgr cecMgr,
                                           final MemPoolDataBean poolBean) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::savePoolInfoToNvram()");
        HMCLogger.log("MPOE: saving pool to NVRAM.... OmSharedPoolUtils.." + poolBean.getMemPoolID());
        UnsignedInt8 poolId = poolBean.getMemPoolID();
        VMemPoolFacade memFacade = null;

        try
        {
            memFacade = new VMemPoolFacade(cecMgr);
        }
        catch (DirectoryException e)
        {
            HMCLogger.log("caught directory exception.");
            throw new PIHscServerException("A432", e);
        }

        try
        {
            memFacade.setVMemPool(poolId, poolBean);
        }
        catch (DirectoryException e)
        {
            throw new PIHscServerException("3670", e);
        }

        HMCLogger.log("Exiting OmSharedMemPoolUtils::savePoolInfoToNvram()");
    }

    /**
     * <pre>
     * deletes the information of a pool from NVRAM
     * </pre>
     * @param cecMgr CecMgr instance required to operate upon
     * @param poolId the identifier of the pool to be deleted
     * @throws PIHscServerException the pool facade cannot be created or the data structure cannot be removed.
     */
    public static void deletePoolFromNvram(final OmCecMgr cecMgr,
                                           final UnsignedInt8 poolId) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::deletePoolFromNvram()");
        HMCLogger.log("MPOE: deleting pool from NVRAM.... OmSharedPoolUtils.." + poolId);
        VMemPoolFacade memFacade = null;

        try
        {
            memFacade = new VMemPoolFacade(cecMgr);
        }
        catch (DirectoryException e)
        {
            HMCLogger.log("caught directory exception.");
            throw new PIHscServerException("A432", e);
        }

        try
        {
            memFacade.deleteMemPool(poolId);
        }
        catch (DirectoryException e1)
        {
            throw new PIHscServerException("3670");
        }

        HMCLogger.log("Exiting OmSharedMemPoolUtils::deletePoolFromNvram()");
    }

    /**
     * saves the counter to the NVRAM
     * @param cecMgr CecMgr instance required to operate upon
     * @param counter the counter value to set
     * @throws PIHscServerException a directory exception is raised.
     */
    public static void setCounterToNvram(final OmCecMgr cecMgr, final long counter) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::setCounterToNvram()");

        VMemPoolFacade memFacade = null;

        try
        {
            memFacade = new VMemPoolFacade(cecMgr);
        }
        catch (DirectoryException e)
        {
            HMCLogger.log("caught directory exception.");
            throw new PIHscServerException("A432", e);
        }

        try
        {
            memFacade.setCounterToNvram(counter);
        }
        catch (DirectoryException e1)
        {
            throw new PIHscServerException("3670");
        }

        HMCLogger.log("Exiting OmSharedMemPoolUtils::setCounterToNvram()");
    }

    /**
     * retrieves the counter from the NVRAM.
     * @param cecMgr the CecMgr instance required to operate upon
     * @return the counter value
     * @throws PIHscServerException a directory exception is raised.
     */
    public static long getCounterFromNvram(final OmCecMgr cecMgr) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::getCounterFromNvram()");

        VMemPoolFacade memFacade = null;

        try
        {
            memFacade = new VMemPoolFacade(cecMgr);
        }
        catch (DirectoryException e)
        {
            HMCLogger.log("caught directory exception.");
            throw new PIHscServerException("A432", e);
        }

        try
        {
            return memFacade.getCounterFromNvram();
        }
        catch (DirectoryException e1)
        {
            throw new PIHscServerException("3670");
        }
    }

    /**
     * Generates a new stream ID.
     * <pre> based on the counter and pool ID.</pre>
     * @param cecMgr  CecMgr instance required to operate upon
     * @param poolId the identifier of the pool used to generate the stream ID
     * @return the stream ID generated.
     */
    public static UnsignedInt64 generateStreamId(final OmCecMgr cecMgr, final UnsignedInt8 poolId) throws PIHscServerException
    {
        String strmId = null;
        long counter = 0;
        long temp = 0;

        HMCLogger.log("Entering OmSharedMemPoolUtils::generateStreamId()");

        counter = getCounterFromNvram(cecMgr);

        // A stored counter of zero means no counter exists yet. The counter is then seeded from
        // the CEC time of day in milliseconds, so IDs differ between fresh starts. Otherwise the
        // stored value is advanced by one.
        if (counter == 0)
        {
            counter = cecMgr.getCmdHelper().getCecTimeOfDay(cecMgr.getCecName()).getTimeInMillis();
            setCounterToNvram(cecMgr, counter);
        }
        else
        {
            counter++;
        }

        // The new value is written back before the ID is built, so a later call never reuses it.
        // In the seeding branch this repeats the write just made above.
        setCounterToNvram(cecMgr, counter);

        HMCLogger.log("counter = " + counter);

        //get the low 48bits
        temp = counter & COUNTER_MASK;

        HMCLogger.log("temp 1 = " + temp);

        // The pool ID is an unsigned 8-bit value, so after the shift it fills only bits 48 to 55.
        // It cannot reach the counter bits (0 to 47) or the stream flag bits (60 and 61).
        long tmpId = poolId.longValue() << 48;

        HMCLogger.log("poolIdMask = " + tmpId);

        // Example: counter 0x123 and pool 1 give 0x123 | 0x2000000000000000 | 0x0001000000000000 =
        // 0x2001000000000123. Any counter bits above 47 are dropped by the mask first.
        temp = temp | VRM_STRM_MASK | tmpId;

        HMCLogger.log("temp 2 = " + temp);

        // The ID goes through a decimal string because UnsignedInt64 is built from text. Bit 61 is
        // set but bit 63 is not, so the signed long is positive and prints as plain digits.
        strmId = Long.toString(temp);

        HMCLogger.log("temp:" + Long.toString(temp, 16));

        UnsignedInt64 streamId = new UnsignedInt64(strmId);
        HMCLogger.log("generated Stream ID is : " + streamId);
        HMCLogger.log("Exiting OmSharedMemPoolUtils::generateStreamId()");
        return streamId;
    }

    /**
     * <pre>
     * generates a new alternate stream ID
     * switches the bit3 (counted from left, starting at 0) of new stream ID.
     * </pre>
     * @param streamID the stream ID to be used
     * @return an alternate of stream ID
     */
    public static UnsignedInt64 generateAltStrmId( final UnsignedInt64 streamID)
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::generateAltStrmId()");

        long strmIdLong = streamID.longValue();

        long fourthBit = strmIdLong & VRM_ALTERNATE_STRM_MASK;

        HMCLogger.log("4th bitvalue = " + Long.toString(fourthBit, 16));

        // Adding or subtracting the mask is only done after testing that bit, so it never carries
        // into other bits and acts like an XOR. Example: 0x2001000000000123 becomes
        // 0x3001000000000123, and that becomes 0x2001000000000123 again.
        if( fourthBit == 0 )
        {
            strmIdLong = strmIdLong + VRM_ALTERNATE_STRM_MASK;
            HMCLogger.log("set bit3 to 1:" + Long.toString(strmIdLong, 16));
        }
        else
        {
            strmIdLong =  strmIdLong - VRM_ALTERNATE_STRM_MASK;
            HMCLogger.log("set bit3  to 0:" + Long.toString(strmIdLong, 16));
        }

         UnsignedInt64 altStrmID = new UnsignedInt64(Long.toString(strmIdLong));

         HMCLogger.log("Exiting:OmsharedMemPoolUtils::generateAltStrmId()");

         return altStrmID;
    }

    /**
     * <pre>
     * returns the value of the base entitled memory for the corresponding type
     * </pre>
     * @param pType the type of the entitled memory, such as VLAN, VSERIAL, VSCSI, VASI, or NPIV
     * @return the value of base entitled memory set for the device specified.
     * @throws PIHscServerException unable to access the properties file..
     * @throws PIHscServerException invalid properties file
     */
    public static int getBaseEntitledMem(short pType) throws PIHscServerException
    {
        HMCLogger.log("Entering:OmSharedMemPoolUtils::getBaseEntitiledMem():" + pType );
        int baseEntitledMemValue = 0;
        File strmIDPropertiesFile = new File(fileSysPath);
        int errorCode = NO_ERR;

         // An unknown type skips the file completely and returns 0.
         switch (pType)
         {
            case VLAN_TYPE:
                if( VLAN_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified != strmIDPropertiesFile.lastModified() )
                {
                    errorCode = setProperty();
                }
                baseEntitledMemValue = VLAN_BASE_ENT_MEM;
                break;
            case VSERIAL_TYPE:
                if( VSERIAL_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified !=  strmIDPropertiesFile.lastModified() )
                {
                    errorCode = setProperty();
                }
                baseEntitledMemValue = VSERIAL_BASE_ENT_MEM;
                break;
            case VSCSI_TYPE:
                if( VSCSI_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified !=   strmIDPropertiesFile.lastModified() )
                {
                    errorCode = setProperty();
                }
                baseEntitledMemValue = VSCSI_BASE_ENT_MEM;
                break;
            case VASI_TYPE:
                if( VASI_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified !=   strmIDPropertiesFile.lastModified() )
                {
                    errorCode = setProperty();
                }
                baseEntitledMemValue = VASI_BASE_ENT_MEM;
                 break;
            case NPIV_TYPE:
                if( NPIV_BASE_ENT_MEM == NOT_BASE_ENT_MEM || lastModified !=   strmIDPropertiesFile.lastModified() )
                {
                    errorCode = setProperty();
                }
                baseEntitledMemValue = NPIV_BASE_ENT_MEM;
                break;
            default:
                break; // will return 0 as entitledmemory
         }

        // A parse failure gives A442 and an I/O failure gives A443. Both name the file path. On
        // either failure the cached value (possibly still -1) is not returned.
        if (errorCode == NUMBER_FORMATE_EXP)
        {
            throw new PIHscServerException("A442", new String[] { fileSysPath }, null);
        }
        else if (errorCode == IO_EXP)
        {
            throw new PIHscServerException("A443", new String[] { fileSysPath }, null);
        }

        HMCLogger.log("Exiting:OmSharedMemPoolUtils:getBaseEntitledMem() returning:" + baseEntitledMemValue);
        return baseEntitledMemValue;
    }

    /**
     * Sets the base entitled memory values used by the VRM for the different device types.
     * <pre>
     * The values are read from the "properties" file.
     * </pre>
     * @return 0 no error, 1 number is not readable, and 2 cannot open file.
    */
    static int setProperty()
    {
        HMCLogger.log("Entering:OmSharedMemPoolUtils::setProperty()");
        try
        {
            InputStream inputStream = new FileInputStream(fileSysPath);
            fileProperties = new Properties();
            fileProperties.load(inputStream);
            inputStream.close();

            File strmIDPropertiesFile = new File(fileSysPath);
            lastModified = strmIDPropertiesFile.lastModified();

            try
            {
                // A missing key gives a null string. new Integer(null) throws
                // NumberFormatException, so a missing key is reported like a malformed number.
                // Fields are assigned in order, so the ones before a failing key keep their new
                // values.
                VLAN_BASE_ENT_MEM = (new Integer(fileProperties.getProperty(VLAN_TYPE_STR))).intValue();
                VASI_BASE_ENT_MEM = (new Integer(fileProperties.getProperty(VASI_TYPE_STR))).intValue();
                VSERIAL_BASE_ENT_MEM = (new Integer(fileProperties.getProperty(VSERIAL_TYPE_STR))).intValue();
                VSCSI_BASE_ENT_MEM = (new Integer(fileProperties.getProperty(VSCSI_TYPE_STR))).intValue();
                NPIV_BASE_ENT_MEM = (new Integer(fileProperties.getProperty(NPIV_TYPE_STR))).intValue();
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace(System.out);
                return NUMBER_FORMATE_EXP;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace(System.out);
            return IO_EXP;
        }

        HMCLogger.log("Exiting:OmSharedMemPoolUtils::setProperty()");
        return NO_ERR;
    }


    /**
     * <pre>
     * calculates and returns the total base entitled memory required by all the VSCSI, VSERIAL , VLAN and NPIV
     * devices combined for the specified partition.
     * </pre>
     * @param lpar the RObject corresponding to the partition of the shared memory pool
     * @return the base entitled memory required by the different devices of the partition of the shared memory pool.
     * @throws PIHscServerException the base entitled memory values cannot be read
     * @throws RException an error occurred retrieving the adapters of the partition
     */
    public static int getTotalBaseEntMem(final RObject lpar) throws PIHscServerException, RException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::getTotalBaseEntMem()");
        // class identifiers of the virtual adapter types
        final int vscsiClass   = 132;
        final int vserialClass = 134;
        final int vLANClass    = 130;
        final int npivClass    = 131;
        int  entMem = 0;

        Vector vects = lpar.associators(vscsiClass);
        if (vects != null)
        {
            entMem += vects.size() * OmSharedMemPoolUtils.getBaseEntitledMem(VSCSI_TYPE);
        }

        vects = lpar.associators(vserialClass);
        if (vects != null)
        {
            entMem += vects.size() * OmSharedMemPoolUtils.getBaseEntitledMem(VSERIAL_TYPE);
        }

        vects = lpar.associators(vLANClass);
        if (vects != null)
        {
            entMem += vects.size() * OmSharedMemPoolUtils.getBaseEntitledMem(VLAN_TYPE);
        }

        vects = lpar.associators(npivClass);
        if (vects != null)
        {
            entMem += vects.size() * OmSharedMemPoolUtils.getBaseEntitledMem(NPIV_TYPE);
        }

        HMCLogger.log("Exiting OmSharedMemPoolUtils::getTotalBaseEntMem:returning: " + entMem);
        return entMem;
    }

    /**
     * invalidates both streams of the partition.
     * @param cecMgr a CecMgr instance required to operate upon
     * @param SMPId the partition identifier of the partition of the shared memory pool
     * @param poolId the identifier of the shared memory pool
     * @throws PIHscCmdMgrException the command to PHYP failed
     */
    public static void invalidateStream(final OmCecMgr cecMgr,
                                        final UnsignedInt16 SMPId,
                                        final UnsignedInt8 poolId) throws PIHscCmdMgrException
    {
        HMCLogger.log("Entering:OmSharedMemPoolUtils::invalidateStream() -- both streams");
        HMCLogger.log("lparID:" + SMPId.toString());

        UnsignedInt8 invalidStrmType = new UnsignedInt8("255");

        final UnsignedInt16 inactiveState = new UnsignedInt16( NO_CLIENT_LPAR_ID );

        long temp = 0;

        UnsignedInt64 tempId = new UnsignedInt64(UnsignedInt64.MIN_VALUE);

        cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(SMPId,
                                                        poolId,
                                                        invalidStrmType,
                                                        Long.valueOf(temp),
                                                        Long.valueOf(temp),
                                                        Long.valueOf(temp),
                                                        new UnsignedInt32(0L),
                                                        invalidStrmType,
                                                        inactiveState,
                                                        invalidStrmType,
                                                        tempId,
                                                        tempId);

        HMCLogger.log("Exiting:OmSharedMemPoolUtils::invalidateStream() -- both streams");
    }

   /**
     * <pre>
     * invalidates the stream(s) specified.
     * </pre>
     * @param cecMgr a CecMgr instance required to operate upon
     * @param SMPId the partition identifier of the partition of the shared memory pool
     * @param poolId the identifier of the memory pool to which the shared memory partition belongs to.
     * @param streamOption a primary, secondary, or both streams of the partition should be invalidated.
     * @throws PIHscCmdMgrException the command to PHYP failed
     */
    public static void invalidateStream(final OmCecMgr cecMgr,
                                        final UnsignedInt16 SMPId,
                                        final UnsignedInt8 poolId,
                                        final int streamOption) throws PIHscCmdMgrException
    {
        HMCLogger.log("Entering OMSharedMemPoolMgr::invalidateStream by SMP id and streamOption");

         HMCLogger.log("SMP ID:" + SMPId.toString());
        HMCLogger.log("streamOption:" + streamOption);

        long temp = 0;

        UnsignedInt8  invalidType = new UnsignedInt8("255");

        UnsignedInt16 inactiveState = new UnsignedInt16(NO_CLIENT_LPAR_ID);

        UnsignedInt64 MAX_UNSIGNED_INT64 = new UnsignedInt64(UnsignedInt64.MAX_VALUE);

        UnsignedInt64 MIN_UNSIGNED_INT64 = new UnsignedInt64(UnsignedInt64.MIN_VALUE);

        // Only the last two arguments differ between cases. Primary-only passes minimum then
        // maximum, secondary-only passes maximum then minimum, and any other option value passes
        // minimum for both.
        switch (streamOption)
        {
            case STREAM_OPTION_PRIMARY_ONLY:
                cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(SMPId,
                                                                poolId,
                                                                invalidType,
                                                                Long.valueOf( temp ),
                                                                Long.valueOf(temp),
                                                                Long.valueOf(temp),
                                                                new UnsignedInt32(0L),
                                                                invalidType,
                                                                inactiveState,
                                                                invalidType,
                                                                MIN_UNSIGNED_INT64,
                                                                MAX_UNSIGNED_INT64);
                 break;

            case STREAM_OPTION_SECONDARY_ONLY:
                cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(SMPId,
                                                                poolId,
                                                                invalidType,
                                                                Long.valueOf(temp),
                                                                Long.valueOf(temp),
                                                                Long.valueOf(temp),
                                                                new UnsignedInt32(0L),
                                                                invalidType,
                                                                inactiveState,
                                                                invalidType,
                                                                MAX_UNSIGNED_INT64,
                                                                MIN_UNSIGNED_INT64);
                 break;

            default:
                cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(SMPId,
                                                                poolId,
                                                                invalidType,
                                                                Long.valueOf(temp),
                                                                Long.valueOf(temp),
                                                                Long.valueOf(temp),
                                                                new UnsignedInt32(0L),
                                                                invalidType,
                                                                inactiveState,
                                                                invalidType,
                                                                MIN_UNSIGNED_INT64,
                                                                MIN_UNSIGNED_INT64);
                 break;

        }  // end of switch

        HMCLogger.log("Exiting OmSharedMemPoolMgr::invalidateStream by SMP id and streamOption");
    }

    /**
     * marks a partition as non-bootable by sending the matching slot definition state to PHYP.
     * @param cecMgr the CecMgr instance required to operate upon
     * @param SMPId the identifier of the shared memory partition.
     * @throws PIHscCmdMgrException the command to PHYP failed
     * @throws PIHscServerException the partition manager cannot be retrieved
     * @throws RException an error occurred reading the partition properties
     */
    public static void setLparNonBootable(final OmCecMgr cecMgr, final UnsignedInt16 SMPId) throws PIHscCmdMgrException, PIHscServerException, RException
    {
        HMCLogger.log("Entering:OmSharedMemPoolUtils::setLparNonBootable()");

        HMCLogger.log("setLparNonBootable: lparID = " + SMPId);

        OmLparMgr lparMgr = cecMgr.getLparMgr((SMPId.intValue()));

        UnsignedInt8 curDefState = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_DefinitionState);

        int newDefState = 0;

        // A null property would throw here, because the state is read without a null check.
        if( curDefState.intValue() == 2 )
        {
            newDefState = 1;
        }
        else if( curDefState.intValue() == 4 )
        {
            newDefState = 3;
        }
        else if( curDefState.intValue() == 66 )
        {
            newDefState = 65;
        }
        else if( curDefState.intValue() == 130 )
        {
            newDefState = 129;
        }

        if( newDefState != 0 )
        {
            cecMgr.getCmdHelper().setLparSlotDefinitionState(SMPId, new UnsignedInt8(Integer.toString(newDefState)));
        }

        HMCLogger.log("Exiting:OmSharedMemPoolUtils::setLparNonBootable()");
    }

   /**
     * clears the streams of the inactive partitions that belong to the pool and marks them non-bootable.
     * @param cecMgr the CecMgr instance required to operate upon
     * @param poolId the identifier of the pool.
     * @throws RException an error occurred reading the pool or partition objects
     * @throws PIHscCmdMgrException a command to PHYP failed
     * @throws PIHscServerException a partition manager cannot be retrieved
     */
    public static void clearStreamsForShutdownSMPs(final OmCecMgr cecMgr, final UnsignedInt8 poolId) throws RException, PIHscCmdMgrException, PIHscServerException
    {
        HMCLogger.log("Entering:OmSharedMemPoolUtils::clearStreamsForShutdownSMPs");

        RObject pool = getPoolObject(cecMgr, poolId);

        if( pool == null )
        {
            HMCLogger.log("no pool in PHYP, return");

            HMCLogger.log("Exiting:OmSharedMempoolUtils::clearStreamsForShutdownSMPs");

            return;
        }

        // class identifier of the partitions
        int lparClassId = 126;

        Vector smpLparVectors = pool.associators(lparClassId);

        if ( smpLparVectors != null && smpLparVectors.size() > 0 )
        {
            for (int i = 0; i < smpLparVectors.size(); i++ )
            {

                String  lparName = (String)((RObject)smpLparVectors.elementAt(i)).getProperty(R50Partition.Index_Name);

                // Partitions with no name or no manager are skipped rather than failing the whole
                // loop.
                if( lparName == null )
                {
                    HMCLogger.log("lpar name is null! skip this one");
                    continue;
                }

                OmLparMgr mgr = OmLparMgr.createLparMgr(cecMgr, lparName);
                if( mgr == null )
                {
                    HMCLogger.log("can't create lparmgr for " + lparName + " skip this one");
                    continue;
                }

                UnsignedInt16 lparId = mgr.getLparIndexUint16();

                HMCLogger.log("LparID:" + lparId);

                if ( !mgr.isThisLparActive() )
                {
                    invalidateStream(cecMgr, lparId, poolId);

                     setLparNonBootable(cecMgr, lparId );
                }
            }
        } else {
        	HMCLogger.log("No SMPs found");
        }

        HMCLogger.log("Exiting:OmSharedMemPoolUtils::clearStreamsForShutdownSMPs");
    }

    /**
     * <pre>
     *  retrieves the RObject corresponding to the shared memory pool with the requested pool ID.
     * </pre>
     * @param cecMgr  the CecMgr instance required to operate upon
     * @param poolId the identifier of the pool requested
     * @return the RObject corresponding to the shared memory pool, or null if none matches.
     * @throws RException an error occurred reading the pool objects
     */
    public static RObject getPoolObject(final OmCecMgr cecMgr, final UnsignedInt8 poolId) throws RException
    {
        RObject retVal = null;

        if (poolId == null)
        {
            HMCLogger.log("OmSharedMemPoolUtils::getPoolObject returned null because poolId is null");
            return retVal;
        }
        else
        {
            int id = poolId.intValue();

            HMCLogger.log("Entering:OmSharedMemPoolUtil::getPoolObject() - request for pool id " + id);

            // class identifier of the memory pools
            int poolClassID = 102;

            Vector poolVectors = cecMgr.getObject().associators(poolClassID);

            if ( poolVectors != null && !poolVectors.isEmpty() )
            {
                for ( int i = 0; i < poolVectors.size(); i++ )
                {

                    RObject pool = (RObject) poolVectors.elementAt(i);

                    UnsignedInt8 poolID = (UnsignedInt8)pool.getProperty(R50MemPool.Index_MemPoolID);

                    // A pool object without an ID property would throw here, because the cast
                    // result is not checked.
                    if( poolID.intValue() == id )
                    {
                        retVal = pool;
                        break;
                    }
                 }
            }
        }

        HMCLogger.log("Exiting:OmSharedMemPoolUtil:getPoolObject()");
        return retVal;
    }

    /**
     * updates the redundant partition IDs of the pool object.
     * @param cecMgr the CecMgr instance required to operate upon
     * @param poolObj the RObject corresponding to the shared memory pool
     * @param pspID1 the primary VIOS partition id to be associated to the poolObj
     * @param pspID2 the secondary VIOS partition id to be associated to the poolObj
     * @throws RException the properties cannot be set
     */
    public static void updatePoolObjectPSP(final OmCecMgr cecMgr, final RObject poolObj,
                                           final UnsignedInt16 pspID1, final UnsignedInt16 pspID2) throws RException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::udpatePoolObjectPSP()");

        // set psp ID
        poolObj.setProperty(R50MemPool.Index_Psp1ID, pspID1 );
        poolObj.setProperty(R50MemPool.Index_Psp2ID, pspID2 );

        HMCLogger.log("Exiting OmSharedMemPoolUtils::updatePoolObjectPSP()");
    }

    /**
     * <pre>
     * converts extended error codes returned by PHYP when calling PHYP commands into error messages
     * </pre>
     * @param e the PIHscCmdMgrException returned by the commands
     * @param cecMgr the CecMgr instance required to operate upon
     * @param pspID1 the primary VIOS partition id
     * @param pspID2 the secondary VIOS partition id
     * @return a string corresponding to the error message for the extended errors returned by PHYP.
     */
    public static String convertExtendedErr( final PIHscCmdMgrException e, final OmCecMgr cecMgr, final UnsignedInt16 pspID1, final UnsignedInt16 pspID2 )
    {
        int extErrCode = 0;
        String eeMsg = "";

        try
        {
            CmdExtendedError[] errArray = e.getExtendedError().getErrorArray();
            if( errArray == null || errArray.length <= 0 )
            {
                return "The firmware operation failed with extended error.";
            }

            long errCode = errArray[0].extractErrorCode();

            HMCLogger.log(" errCode = " + errCode);

            extErrCode = (int)(errCode & 0xFFFF);

            HMCLogger.log("extErrCode = " + extErrCode);

            switch (extErrCode)
            {
                case PHYP_EXT_ERR_230:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1540");
                    break;
                case PHYP_EXT_ERR_231:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1541");
                     break;
                case PHYP_EXT_ERR_232:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1542");
                    break;
                case PHYP_EXT_ERR_233:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1543");
                    break;
                case PHYP_EXT_ERR_234:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1544");
                    break;
                case PHYP_EXT_ERR_235:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1545");
                    break;
                case PHYP_EXT_ERR_236:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1546");
                    break;
                case PHYP_EXT_ERR_237:
                    // 0x237 names the first PSP and 0x238 names the second. Both use message 1547.
                    // If the partition lookup throws RException, the numeric ID is used instead of
                    // the name.
                    try
                    {
                    	if ( pspID1 != null ) {
                        	OmLparMgr pspMgr = cecMgr.getLparMgr(pspID1.intValue());
                             eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1547", "", new String[]
                                                { pspMgr.getUserDefinedName() });
                    	}
                    	else {
                             eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1547", "", new String[]
                                            { "" });
                    	}
                    }
                    catch (RException ex)
                    {
                         eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1547", "", new String[]
                                                   { pspID1.toString() });
                    }
                    break;
                case PHYP_EXT_ERR_238:
                    try
                    {
                   	if ( pspID2 != null ) {
                   		OmLparMgr pspMgr = cecMgr.getLparMgr(pspID2.intValue());
                        eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1547", "", new String[]
                                               { pspMgr.getUserDefinedName() });
                   	}
                   	else {
                        eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1547", "", new String[]
                                           { ""});
                   	}
                    }
                    catch (RException ex)
                    {
                        eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1547", "", new String[]
                                                  { pspID2.toString() });
                    }
                    break;
                case PHYP_EXT_ERR_239:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1549");
                    break;
                case PHYP_EXT_ERR_23A:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "154A");
                    break;
                case PHYP_EXT_ERR_23B:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "154B");
                    break;
                case PHYP_EXT_ERR_23C:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "154C");
                    break;
                case PHYP_EXT_ERR_23D:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "154D");
                    break;
                case PHYP_EXT_ERR_E001:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1537");
                    break;
                case PHYP_EXT_ERR_E002:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1538");
                    break;
                case PHYP_EXT_ERR_E003:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1539");
                    break;
                default:
                    eeMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
                    break;
            } // end of switch

            HMCLogger.log(" eeMsg = " + eeMsg);

            return eeMsg;
        }
        catch (Throwable t)
        {
            HMCLogger.log("extractExtendedErrorExceptionString: caught exception " + t);
            t.printStackTrace();
            return "The firmware operation failed with extended error.";
        }
    }

    /**
     * checks the return code received from an RMC command
     * @param rc the return code received from the RMC command.
     * @throws PIHscServerException the RMC command failed: A44C if the device is in use (1141), A44D otherwise.
     */
    public static void checkRMCReturnCode(int rc) throws PIHscServerException
    {
        if( rc == 0 )
        {
            return;
        }
        else if( rc == 1141 ) // device in use
        {
            throw new PIHscServerException("A44C");
        }
        else
        {
            throw new PIHscServerException("A44D", new String[]{ Integer.toString(rc)}, null);
        }
    }

    /**
     * checks the return code received from the VIOS command execution.
     * @param rc the return code sent by the execution of the command by the VIOS
     * @throws PIHscServerException the command failed; the message names the VRM error or the return code.
     */
    public static void checkViosMgrReturnCode(int rc) throws PIHscServerException
    {
        HMCLogger.log("vios command create_paging_pool return code = " + rc);

        if ( rc == VRM_CMD_SUCCESS)
        {
             return;
        }
        else
        {
            // The code is narrowed to a short to match the Short keys in errMap. Codes with no
            // entry are reported as "return code N".
            String errorDetail = (String)errMap.get(new Short((short)rc));
            if ( errorDetail == null )
            {
                errorDetail = "return code " + Integer.toString(rc);
            }
            throw new PIHscServerException("A423", new String[] { errorDetail }, null);
       }
    }

    /**
     * validates the ID or name of a shared memory pool and returns the pool object.
     * @param cecMgr the CecMgr instance required to operate upon
     * @param keyVal the keyValue. The key is either the id or poolName
     * @param byId true indicates that the key value is an identifier, false that it is a pool name.
     * @throws PIHscServerException the pool name is not the default pool name, or the pool does not exist.
     * @throws RException an error occurred retrieving the RObject corresponding to the pool id specified.
     */
    public static RObject verifyPoolByIDorName(final OmCecMgr cecMgr, final String keyVal, final boolean byId) throws PIHscServerException, RException
    {
        RObject poolObject = null;
        UnsignedInt8 poolId = null;

        // keyVal must not be null, because it is dereferenced when looking up by name.
        if ( !byId && !keyVal.equals(DEFAULT_POOL_NAME) )
        {
            throw new PIHscServerException("A411", new String[] {keyVal}, null);
        }

        if (!byId)
        {
            poolId = new UnsignedInt8((short) 0);
        }
        else
        {
            poolId = new UnsignedInt8(keyVal);
        }

        // check whether id is valid or not
        poolObject = getPoolObject(cecMgr, poolId);
        if (poolObject == null)
        {
            throw new PIHscServerException("A410", new String[] { poolId.toString() }, null);
        }

        return poolObject;
    }

    /**
     * checks that the named partition exists, is running, has an RMC connection and is capable of being a paging service partition.
     * @param cecMgr the CecMgr instance required to operate upon.
     * @param maxMemPartition name of the partition to be validated.
     * @throws PIHscServerException the partition specified does not pass the checks
     */
    public static void checkLparStateAndPSPCapability(final OmCecMgr cecMgr, final String maxMemPartition) throws PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::checkLparStateAndPSPCapability()");

        OmLparMgr pspMgr = null;
        try
        {
            pspMgr = OmLparMgr.getLparMgr(cecMgr, maxMemPartition);
            if ( pspMgr == null )
            {
                throw new PIHscServerException("A41B", new String[] {maxMemPartition}, null);
            }
            if (!pspMgr.isLparRunning())
            {
                throw new PIHscServerException("A454", new String[] {pspMgr.getUserDefinedName()}, null);
            }
            if (!pspMgr.hasRmcConnection())
            {
                throw new PIHscServerException("2957", new String[] { pspMgr.getUserDefinedName()}, null);
            }
            if (!pspMgr.isVIOSPSPCapable())
            {
                throw new PIHscServerException("A414", new String[] {pspMgr.getUserDefinedName()}, null);
            }
        }
        catch (RException e)
        {
            throw new PIHscServerException("A41B", new String[] { maxMemPartition }, null);
        }

        HMCLogger.log("Exiting OmSharedMemPoolUtils::checkLparStateAndPSPCapability()");
    }

    /**
     * adds any VASI adapter not assigned yet to the specified partition corresponding to the OmLparMgr instance.
     * @param cecMgr the CecMgr instance required to operate upon
     * @param lparMgr the instance of LparMgr corresponding to the partition to be operated upon
     * @param bVaryOn true to also configure the added adapters on the running partition through RMC.
     * @throws PIHscCmdMgrException a command to PHYP failed.
     * @throws RException an error occurred retrieving the partition or adapter objects.
     * @throws PIHscServerException an error occurred creating the RMC client or running the RMC operations.
     */
    public static void addVasiAdapters(final OmCecMgr cecMgr, final OmLparMgr lparMgr, boolean bVaryOn) throws PIHscCmdMgrException, RException, PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::addVasiAdapters()");
        HMCLogger.log("vary on:" + bVaryOn);

        // class identifier of the VASI adapters
        final int vasiClass   = 135;
        boolean found = false;
        UnsignedInt16 slotNum = null;
        boolean bAnyAssign = false;

        Vector vects = lparMgr.getObject().associators(vasiClass);
        UnsignedInt16 lparID = lparMgr.getLparIndexUint16();

        HMCLogger.log("lparID = " + lparID.toString());

        PIHSCRMCClient rmcClient = null;

        UnsignedInt16 maxVasiAdapters = new UnsignedInt16(cecMgr.getMaxNumberOfVasiStreams());

        HMCLogger.log("maxVasiStrms:" + maxVasiAdapters);

        String lparName = lparMgr.getLparName();

        // The RMC client is only created when varying on, and every later use of rmcClient is also
        // guarded by bVaryOn.
        if( bVaryOn )
        {
            try
            {
                // create RMC client to access the VIOS lpar.
                rmcClient = PIHSCRMCClientFactory.getInstance(cecMgr.getCecName()).createRMCClient(lparName);
                HMCLogger.log("mRMCClient = " + rmcClient);
            }
            catch (HSCException e)
            {
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                HMCLogger.log("Got Exception while trying to create RMC Client");
                throw new PIHscServerException("A433", e);
            }
        }

        // VASI adapters use slots 3 to 6
        int freePos = 3; //Always use 3

        int numVasi = 4; //Always assume 4

            for (int i=freePos; i<freePos+numVasi; i++)
            {
                 slotNum = new UnsignedInt16(i);

                 if ( vects != null && vects.size() > 0 )
                 {
                      found = false;
                      for ( int i1 = 0; i1 < vects.size(); i1++ )
                      {
                           RObject vasi = (RObject)vects.elementAt(i1);
                           // An existing adapter counts only if its name equals the slot number as
                           // a string and its stream type is 2. An adapter in the slot with any
                           // other stream type leads to a new assignment.
                           if( ((String)vasi.getProperty( R50VirtualVASI.Index_Name)).equals(Integer.toString( slotNum.intValue()))
                                 && ((UnsignedInt8)vasi.getProperty(R50VirtualVASI.Index_StreamType)).intValue() == STRM_TYPE_VRM.intValue() )
                           {
                                found = true;
                                HMCLogger.log("JDOE:vasi on slot: " + i + " already exists.");
                                break;
                           }

                      }
                 }

                 if( !found )
                 {
                      HMCLogger.log("JDOE:slot:" + slotNum + " not assigned, set vasi");

                      cecMgr.getCmdHelper().setVasiAdapterInfo_V2( lparID, slotNum, maxVasiAdapters, STRM_TYPE_VRM);

                      // The DRC name is read back from PHYP after the assignment, because the RMC
                      // add operation needs it.
                      String drcName = cecMgr.getCmdHelper().getVasiAdapterInfo( lparID, slotNum).getDrcName();

                      if( bVaryOn )
                      {
                           try
                           {
                                 HMCLogger.log("Starting RMC for Vasi add operation.");
                                 // operation 1 adds the resource
                                 rmcClient.rmcDLPAROp(1, DEFAULT_RMC_TIMEOUT, DEFAULT_RMC_DETAIL_LEVEL, "slot", new String[] { drcName },  "a" );
                                 HMCLogger.log("Finished RMC for add vasi .");
                           }
                           catch( HSCRMCException e )
                           {
                                 HMCLogger.log("RMC IO operation failed ");
                                 throw new PIHscServerException("A433", e);
                           }
                      }

                      bAnyAssign = true;
                 }
           } // end of for

       //after add VASI's, need to configure dev vio0 cfgdev
       if( bAnyAssign && bVaryOn )
       {
            try
            {
                 rmcClient.rmcIOServerCmd(lparName, RMC_CFG_VASI_DEVICE_CMD );
            }
            catch (HSCException e)
            {
                   HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                   HMCLogger.log("Got Exception while trying to config device drivers");
                   throw new PIHscServerException("A433", e);
            }
       }

       HMCLogger.log("Exiting OmSharedMemPoolUtils::addVasiAdapters()");
    }

   /**
     * <pre>
     * checks that the client partition is able to fail over:
     * the partition must be running, use shared memory, use redundant paging service partitions,
     * and both paging service partitions of every pool must be running with an RMC connection.
     * </pre>
     * @param lparMgr the LparMgr instances required to operate upon
     * @throws RException an error occurred reading the partition or pool properties.
     * @throws PIHscServerException the partition is not able to fail over.
     */
    public static void checkLparForFailover(final OmLparMgr lparMgr) throws RException, PIHscServerException
    {
        HMCLogger.log("Entering OmSharedMemPoolUtils::checkLparForFailover()");

        OmCecMgr cecMgr = lparMgr.getCecMgr();
        RObject lparObj = lparMgr.getObject();

        UnsignedInt8  currMemMode = (UnsignedInt8) lparObj.getProperty(R50Partition.Index_CurrMemMode);

        if (!lparMgr.isLparRunning())
        {
            throw new PIHscServerException("A454", new String[] {lparMgr.getUserDefinedName()}, null);
        }
        if (currMemMode.intValue() == 255)
        {
            throw new PIHscServerException("A444", new String[] {lparMgr.getUserDefinedName()}, null);
        }

        // class identifier of the memory pools
        int memPoolClassId = 102;

        Vector poolVectors = cecMgr.getObject().associators(memPoolClassId);

        UnsignedInt8 pspUsage = (UnsignedInt8) lparObj.getProperty(R50Partition.Index_PSPUsage);

        if ( pspUsage.shortValue() == 0 || pspUsage.shortValue() == 1 )
        {
            throw new PIHscServerException("A47E", new String[] { lparMgr.getUserDefinedName()} , null);
        }

        for (int i = 0; i < poolVectors.size(); i++)
        {
            RObject poolObj = (RObject)poolVectors.get(i);

            // Unlike convertViosInfoToPspUsage, these properties are read by name string rather
            // than through the R50MemPool index constants.
            UnsignedInt16 pspID1 = (UnsignedInt16)poolObj.getProperty("Psp1ID");
            UnsignedInt16 pspID2 = (UnsignedInt16)poolObj.getProperty("Psp2ID");

            if (pspID1 == null || pspID2 == null)
            {
                throw new PIHscServerException("A438");
            }

            OmLparMgr psp1Mgr = cecMgr.getLparMgr(pspID1.intValue());
            OmLparMgr psp2Mgr = cecMgr.getLparMgr(pspID2.intValue());

            // The first PSP is checked before the second. When no manager exists, A47A is given an
            // empty name.
            if (psp1Mgr == null || !psp1Mgr.isLparRunning() || !psp1Mgr.hasRmcConnection())
            {
                    String psp1Name = "";
                    if (psp1Mgr != null)
                    {
                        psp1Name = psp1Mgr.getUserDefinedName();
                    }
                    throw new PIHscServerException("A47A", new String[]
                    { psp1Name }, null);
            }
            else if (psp2Mgr == null || !psp2Mgr.isLparRunning() || !psp2Mgr.hasRmcConnection())
            {
                    String psp2Name = "";
                    if (psp2Mgr != null)
                    {
                        psp2Name = psp2Mgr.getUserDefinedName();
                    }
                    throw new PIHscServerException("A47A", new String[]
                    { psp2Name }, null);
            }
        } // end of for poolVectors.size()

        HMCLogger.log("Exiting OmSharedMemPoolUtils::checkLparForFailover()");
    }

    /**
     * <pre>
     *  converts the primary and secondary VIOS partitions (referencing to the IDs or names) into a paging service partition usage value.
     * </pre>
     * @param cecMgr the CecMgr instance required to operate upon
     * @param primaryViosID the identifier of the primary VIOS partition.
     * @param primaryViosName the name of the primary VIOS partition
     * @param secondaryViosID the identifier of the secondary VIOS partition.
     * @param secondaryViosName the name of the secondary VIOS partition name
     * @return the paging service partition usage value (0 to 3), or null if shared memory pools are not supported, the default pool does not exist or no value applies
     * @throws RException a RException might occur when retrieving the RObject instance corresponding to the pool operated on
     * @throws PIHscServerException the VIOS specified does not belong to the paging service partitions of the pool, or the combination is invalid.
     */
    public static UnsignedInt8 convertViosInfoToPspUsage(final OmCecMgr cecMgr, UnsignedInt16 primaryViosID, String primaryViosName, UnsignedInt16 secondaryViosID, String secondaryViosName) throws RException, PIHscServerException
    {
        HMCLogger.log("---> convertViosInfoToPspUsage primaryPspId = " + primaryViosID + " primaryPspName = " + primaryViosName + " secondaryPspId = " + secondaryViosID + " secondaryPspName = " + secondaryViosName);

        UnsignedInt8 pspUsage = null;

        if ( cecMgr.isSharedMemPoolsSupported() )
        {
            RObject poolObj = OmSharedMemPoolUtils.getPoolObject(cecMgr, new UnsignedInt8((short) 0));
            if (poolObj == null)
            {
                return pspUsage;
            }
            UnsignedInt16 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
            UnsignedInt16 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
            String psp1Name = null;
            String psp2Name = null;

            if (psp1ID != null)
            {
                OmLparMgr lparMgr = cecMgr.getLparMgr(psp1ID.intValue());
                if (lparMgr != null)
                {
                    psp1Name = lparMgr.getUserDefinedName();
                }
            }
            if (psp2ID != null)
            {
                OmLparMgr lparMgr = cecMgr.getLparMgr(psp2ID.intValue());
                if (lparMgr != null)
                {
                    psp2Name = lparMgr.getUserDefinedName();
                }
            }

            // check if primary vios is by name and has valid name or not
            if (primaryViosID == null && primaryViosName != null)
            {
                boolean match = false;
                if (psp1Name != null && psp1Name.equals(primaryViosName))
                {
                    match = true;
                    primaryViosID = psp1ID;
                }
                if (!match)
                {
                    if (psp2Name != null && psp2Name.equals(primaryViosName))
                    {
                        match = true;
                        primaryViosID = psp2ID;
                    }
                }
                if (!match)
                {
                    throw new PIHscServerException("A471", new String[]
                    { primaryViosName }, null);
                }
            }
            // check if secondary vios is by name and has valid name or not
            if (secondaryViosID == null && secondaryViosName != null)
            {
                boolean match = false;
                // A secondary given by name requires the pool to have both PSPs defined.
                if (psp1ID == null || psp2ID == null)
                {
                    throw new PIHscServerException("A476");
                }
                else if (psp1Name != null && psp1Name.equals(secondaryViosName))
                {
                    match = true;
                    secondaryViosID = psp1ID;
                }
                if (!match)
                {
                    if (psp2Name != null && psp2Name.equals(secondaryViosName))
                    {
                        match = true;
                        secondaryViosID = psp2ID;
                    }
                }
                if (!match)
                {
                    throw new PIHscServerException("A471", new String[]
                    { secondaryViosName }, null);
                }
            }
            if ( (primaryViosID != null) && (secondaryViosID != null) )
            {
                // sanity check here before calling PIO to convert to vrm value
                if ( (psp1ID == null) || (psp2ID == null) )
                {
                    if ( secondaryViosID.intValue() != (OmSharedMemPoolUtils.NO_CLIENT_LPAR_ID) )
                    {
                        throw new PIHscServerException("A476");
                    }
                }
                // a paging service partition missing from the pool matches no partition ID
                int psp1Value = (psp1ID != null) ? psp1ID.intValue() : -1;
                int psp2Value = (psp2ID != null) ? psp2ID.intValue() : -1;
                // check primary vios id belongs to the pool or not
                if (  (primaryViosID.intValue() != psp1Value) && (primaryViosID.intValue() != psp2Value)  )
                {
                    throw new PIHscServerException("A471", new String[]
                    { primaryViosID.toString() }, null);
                }
                // check secondary vios id belongs to the pool or not
                if ( (secondaryViosID.intValue() != psp1Value) && (secondaryViosID.intValue() != psp2Value)  && (secondaryViosID.intValue() != (OmSharedMemPoolUtils.NO_CLIENT_LPAR_ID)) )
                {
                    throw new PIHscServerException("A471", new String[]
                    { secondaryViosID.toString() }, null);
                }
                // check primary vios id and secondary vise id not the same
                if (primaryViosID.intValue() == secondaryViosID.intValue())
                {
                    throw new PIHscServerException("A475");
                }
                // These four checks are exclusive for valid input. Any pair that passes the checks
                // above but matches none of them leaves the usage null.
                if ( (primaryViosID.intValue() == psp1Value) && (secondaryViosID.intValue() == psp2Value)  )
                {
                    pspUsage = new UnsignedInt8((short) 2);
                }
                if ( (primaryViosID.intValue() == psp2Value) && (secondaryViosID.intValue() == psp1Value)  )
                {
                    pspUsage = new UnsignedInt8((short) 3);
                }
                if ( (primaryViosID.intValue() == psp1Value) && (secondaryViosID.intValue() == OmSharedMemPoolUtils.NO_CLIENT_LPAR_ID) )
                {
                    pspUsage = new UnsignedInt8((short) 0);
                }
                if ( (primaryViosID.intValue() == psp2Value) && (secondaryViosID.intValue() == OmSharedMemPoolUtils.NO_CLIENT_LPAR_ID) )
                {
                    pspUsage = new UnsignedInt8((short) 1);
                }
            }
            else
            {
                // sanity check here if user only specified secondary vios but is not "no client lpar"
                if ( (primaryViosID == null) && (secondaryViosID != null) && secondaryViosID.intValue() != (OmSharedMemPoolUtils.NO_CLIENT_LPAR_ID) )
                {
                    throw new PIHscServerException("A473");
                }

                // A primary given with no secondary picks the redundant usage (2 or 3) when the
                // pool has its other PSP, and the single usage (0 or 1) when it does not.
                if ( (primaryViosID != null) && (secondaryViosID == null))
                {
                    if ( (psp1ID != null) && (psp1ID.intValue() == primaryViosID.intValue()) )
                    {
                        if ( psp2ID != null )
                        {
                            pspUsage = new UnsignedInt8((short) 2);
                        }
                        else
                        {
                            pspUsage = new UnsignedInt8((short) 0);
                        }
                    }
                    else if ( (psp2ID != null) && (psp2ID.intValue() == primaryViosID.intValue()) )
                    {
                        if ( psp1ID != null )
                        {
                            pspUsage = new UnsignedInt8((short) 3);
                        }
                        else
                        {
                            pspUsage = new UnsignedInt8((short) 1);
                        }
                    }
                    else
                    {
                        throw new PIHscServerException("A471", new String[]{ primaryViosID.toString() }, null);
                    }
                }
                else
                {
                    // no primary vios given: derive the usage from the paging service partitions defined for the pool
                    if (psp1ID == null && psp2ID == null)
                    {
                        throw new PIHscServerException("A438");
                    }
                    if (psp1ID == null && psp2ID != null)
                    {
                        pspUsage = new UnsignedInt8((short) 1);
                    }
                    else if (psp1ID != null && psp2ID == null)
                    {
                        pspUsage = new UnsignedInt8((short) 0);
                    }
                    else
                    {
                        pspUsage = new UnsignedInt8((short) 2);
                    }
                }
            }
            HMCLogger.log("<--- convertViosInfoToPspUsage pspUsage = " + pspUsage);
        }

        return pspUsage;
    }

    /**
     * converts the pspUsage value into the VIOS partition structure (PartitionID and partition name)
     * @param cecMgr the CecMgr instance required to operate upon
     * @param pspUsage the UnsignedInt8 value corresponding to the type of pspUsage to be considered.
     * @return a vector containing the primary VIOS partition identifier (index 0) and partition name (index 1); and the secondary VIOS partition identifier (index 2) and partition name (index 3).
     * @throws RException an error occurred retrieving the pool or partition objects
     * @throws PIHscServerException an invalid type of pspUsage (>3) was specified.
     */
    public static Vector convertPspUsageToViosLpar(final OmCecMgr cecMgr, UnsignedInt8 pspUsage) throws RException, PIHscServerException
    {
        HMCLogger.log("---> convertPspUsageToViosLpar, pspUsage = " + pspUsage);

        int indexCounter = 0;
        Vector retVector = new Vector(4);

        retVector.add(indexCounter++, null);
        retVector.add(indexCounter++, null);
        retVector.add(indexCounter++, null);
        retVector.add(indexCounter++, null);

        if ((pspUsage != null) && cecMgr.isSharedMemPoolsSupported() )
        {
            int usage = pspUsage.intValue();
            RObject poolObj = OmSharedMemPoolUtils.getPoolObject(cecMgr, new UnsignedInt8((short) 0));
            if (poolObj == null)
            {
                return retVector;
            }
            UnsignedInt16 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
            UnsignedInt16 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
            String psp1Name = null;
            String psp2Name = null;
            if (psp1ID != null)
            {
                // A PSP ID with no partition manager would throw here, because getLparMgr's result
                // is not checked.
                OmLparMgr lparMgr = cecMgr.getLparMgr(psp1ID.intValue());
                psp1Name = lparMgr.getUserDefinedName();
            }
            if (psp2ID != null)
            {
                OmLparMgr lparMgr = cecMgr.getLparMgr(psp2ID.intValue());
                psp2Name = lparMgr.getUserDefinedName();
            }
            if (usage == 0)
            {
                indexCounter = 0;
                // Vector.add(index, value) inserts the value and shifts the placeholder nulls to
                // later indexes. It does not replace them.
                retVector.add(indexCounter++, psp1ID);
                retVector.add(indexCounter++, psp1Name);
            }
            else if (usage == 1)
            {
                indexCounter = 0;
                retVector.add(indexCounter++, psp2ID);
                retVector.add(indexCounter++, psp2Name);
            }
            else if (usage == 2)
            {
                indexCounter = 0;
                retVector.add(indexCounter++, psp1ID);
                retVector.add(indexCounter++, psp1Name);
                retVector.add(indexCounter++, psp2ID);
                retVector.add(indexCounter++, psp2Name);
            }
            else if (usage == 3) // only remaining value
            {
                indexCounter = 0;
                retVector.add(indexCounter++, psp2ID);
                retVector.add(indexCounter++, psp2Name);
                retVector.add(indexCounter++, psp1ID);
                retVector.add(indexCounter++, psp1Name);
            }
            else // the pspUsage is larger than 3
            {
                throw new PIHscServerException("A477", new String[]
                { pspUsage.toString() }, null);
            }
        }

         HMCLogger.log("<--- convertPspUsageToViosLpar, retVector = " + retVector);

         return retVector;
    }

    /**
     * prints the MemDeviceDataBean information
     * @param bean the data object holding the information of the specified device.
     */
    public static void printoutBean(final MemDeviceDataBean bean)
    {
        for (int i = 0; i < bean.size(); i++)
         {
            HMCLogger.log("index = " + i);
            HMCLogger.log("DeviceName:" + bean.getDeviceName(i) );
            HMCLogger.log("RedundantName:" + bean.getRedundantDeviceName(i));
            HMCLogger.log("StreamID:" + bean.getStreamID(i));
            HMCLogger.log("RedundantStrmID:" + bean.getRedundantStreamID(i));
            HMCLogger.log("PhysLoc:" + bean.getPhysicalLocationCode(i));
            HMCLogger.log("RedundantPhysLoc:" + bean.getRedundantPhysicalLocationCode(i));
            HMCLogger.log("state: " + bean.getState(i));
            // for displaying purposes, no NLSLocale needed.
            HMCLogger.log("blkstate: " + bean.getBlockStateString(null, bean.getBlockState(i)) );
            HMCLogger.log("RedundatCapability:" + bean.getRedundancyCapability(i));
            HMCLogger.log("RedundatUsage:" + bean.getRedundancyUsage(i));
            HMCLogger.log("Size:" + bean.getSize(i));
            HMCLogger.log("========================================================");
         }
     }

}
