package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.common.IdpLparMigUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILparMigrLparDataBean;
import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSysInfoPropBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * IdpCecMigration provides methods for dealing with various aspects of managed
 * system migration.  The parent object of this object (Mom object) is a
 * IdpCecClient object (computer system).
 */
public class IdpCecMigration
{
    // ****************************************
    // private member data
    // ****************************************
    private IdpCecClient m_client = null;    // parent mom object


    // ****************************************
    // ctor
    // ****************************************
    public IdpCecMigration(IdpCecClient client)
    {
        // The client is kept as given; every adapter call below routes through its object id, so a
        // null client fails on the first call, not here.
        m_client = client;
    }


    // ****************************************
    // public methods
    // ****************************************

    /**
     * Gets the migration information for the specified managed system.
     *
     * @return    an information bean describing the managed system migration
     *    information.
     */
    public PIMigSysInfoPropBean getSysMigInfo() throws PIHscClientException
    {
        // The adapter fills this map; only the "MigSysInfoPropBeanString" entry is read, and the
        // decoded bean is returned as is, including null if decode yields null.
        HashMap outMap = new HashMap();

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "getLparMigrationSystemInfo",
            null,
            outMap
        );

        // returns output as a string
        String migSysInfoString = (String)outMap.get(
            "MigSysInfoPropBeanString"
        );

        // decode and create bean
        PIMigSysInfoPropBean migSysInfoBean =
            (PIMigSysInfoPropBean)PIMigSysInfoPropBean.decode(
                migSysInfoString
            );

        // return migSysInfoBean
        return migSysInfoBean;
    }


    /**
     * Gets the migration information for a set of Lpar(s).
     *
     * @param lparNames an array of strings containing the user Ids (or names)
     *    of the Lpar(s).
     * @param isID a boolean value.
     *
     * @return a vector containing PILparMigrLparDataBean objects for the
     *    specified Lpars.
     */
    public Vector getMigrLparDataBeans(
        String[] lparNames,
        boolean  isID
    ) throws PIHscClientException{

        // create a marshallable Vector containing the Lpar names
        Vector marshlledLparNamesVector = new Vector();
        // A null or empty array still sends an empty vector, so the "lpars" key is always present
        // in the input map.
        if ( (lparNames != null) &&
             (lparNames.length > 0) )
        {
            // Names are copied in array order into a Vector so the list can be marshalled to the
            // adapter.
            for (int ii=0; ii<lparNames.length; ii++)
            {
                marshlledLparNamesVector.add(lparNames[ii]);
            }
        }

        // prepare the input parameter map
        HashMap inParmMap = new HashMap();
        inParmMap.put("lpars", marshlledLparNamesVector);
        // The cast boxes the flag to Boolean; the adapter receives it under "isID" unchanged.
        inParmMap.put("isID", isID);

        // prepare the output parameter map
        HashMap outParmMap = new HashMap();

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "getMultipleLparsMigrationPartitionInfo",
            inParmMap,
            outParmMap
        );

        // returns output as a string
        String migLparInfoString = (String)outParmMap.get(
            "migLparInfoPropBeanString"
        );

        // decode the string
        PIMigLparInfoPropBean migLparInfoPropBean =
            (PIMigLparInfoPropBean)PIMigLparInfoPropBean.decode(
                migLparInfoString
            );

        // create the vector of data beans
        Vector lparMigrDataBeans = new Vector();
        // One data bean is built per index of the decoded info bean, so the result order follows
        // the adapter's order, not the order of lparNames; a null decoded bean fails here.
        for (int ii=0; ii<migLparInfoPropBean.size(); ii++)
        {
            PILparMigrLparDataBean dataBean = new PILparMigrLparDataBean(
                migLparInfoPropBean,
                ii
            );
            lparMigrDataBeans.add(dataBean);
        }

        return lparMigrDataBeans;
    }


    /**
     * Validates a set of Lpar(s).
     *
     * @param targetSys             the target system.
     * @param useRedundantPsp       RedundantPsp value.
     * @param sourceMspIntName      the source MSP internal name.
     * @param sourceMspUserName     the source MSP user name.
     * @param targetMspIntName      the target MSP internal name.
     * @param targetMspUserName     the target MSP user name.
     * @param selLparConfig         a Vector containing Maps that describe the
     *    selected Lpars and their vscsi and vfc HashMaps.
     * @param remoteHmcIpAddress    the IP address of the remote HMC.
     * @param remoteHmcLoginId      the remote HMC login id.
     * @param migDebugDetailLevel   optional summary level of the migration
     *    validation process, If this is null or its value is zero then some
     *    summary that has details of the process is returned. If it is non-zero
     *    then a more detailed tracing summary is returned.
     * @param migWaitVal            optional value for loop time out, if
     *    migration validation does not return before this time out then a time
     *    time out is sent to clients.
     * @return an PIMigMultiplePropBean that describes the validation attributes
     * of a set of Lpar(s).
     */
    public PIMigMultiplePropBean validateMultiLpars(
        String                 targetSys,
        UnsignedInt16          useRedundantPsp,
        String                 sourceMspIntName,
        String                 sourceMspUserName,
        String                 targetMspIntName,
        String                 targetMspUserName,
        Vector<Map>            selLparConfig,
        String                 remoteHmcIpAddress,
        String                 remoteHmcLoginId,
        UnsignedInt16          migDebugDetailLevel,
        UnsignedInt16          migWaitVal
    ) throws PIHscClientException{

        // The whole selection is logged before validation, including the remote login id.
        HMCLogger.log(
            "validateMultiLpars() -> targetSys = " + targetSys +
                ", sourceMspIntName = " + sourceMspIntName +
                ", sourceMspUserName = " + sourceMspUserName +
                ", targetMspIntName = " + targetMspIntName +
                ", targetMspUserName = " + targetMspUserName +
                ", ipAddress = " + remoteHmcIpAddress +
                ", userName = " + remoteHmcLoginId +
                ", detailLevel = " + migDebugDetailLevel +
                ", waitVal = " + migWaitVal
        );
        HMCLogger.log("validateMultiLpars() <> selLparConfig = " + selLparConfig);

        // All work is delegated; this method only adds entry logging.
        PIMigMultiplePropBean multiBean = validateLpars(
            targetSys,
            useRedundantPsp,
            sourceMspIntName,
            sourceMspUserName,
            targetMspIntName,
            targetMspUserName,
            selLparConfig,
            remoteHmcIpAddress,
            remoteHmcLoginId,
            migDebugDetailLevel,
            migWaitVal
        );
        return multiBean;
    }


    /**
     * Cleans temporary Lpar(s) on the system.
     *
     * @return  int, the number of temporary Lpar deleted
     */
    public int clearTempPartitions() throws PIHscClientException{
        // prepare the input
        HashMap inputMap = new HashMap();

        // prepare the output
        HashMap outputMap = new HashMap();

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "clearTempralyPartitions",
            inputMap,
            outputMap
        );

        // get the number of temporary partitions deleted from the output
        UnsignedInt16 numOfTempPartitionsDeleted = (UnsignedInt16)outputMap.get(
                "numOfTempPartitionsCleared"
        );

        // A missing count is reported as zero deleted rather than as an error.
        return (numOfTempPartitionsDeleted == null) ? 0 :
            numOfTempPartitionsDeleted.intValue();
    }

    /**
     * Gets the number of temporary Lpar(s) on the system.
     *
     * @return  int, the number of temporary Lpar
     */
    public int getTempPartitionNumber() throws PIHscClientException{
        // prepare the input
        HashMap inputMap = new HashMap();

        // prepare the output
        HashMap outputMap = new HashMap();

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "getTempralyPartitionNumber",
            inputMap,
            outputMap
        );

        // get the number of temporary partitions from the output
        UnsignedInt16 numOfTempPartitions = (UnsignedInt16)outputMap.get(
                "numOfTempPartitions"
        );

        // A missing count is reported as zero temporary partitions.
        return (numOfTempPartitions == null) ? 0 :
            numOfTempPartitions.intValue();
    }

    /**
     * Utility method to abort a remote operation on a system.
     *
     * @param remoteHmcIpAddr IP address of the remote HMC
     */
    public void abortRemote(String remoteHmcIpAddr) throws PIHscClientException
    {
        // Both maps are built but no adapter call is made, so this method has no effect.
        HashMap inputMap = new HashMap();
        HashMap outputMap = new HashMap();
    }


    /**
     * Asks HMC to perform recovery/cleanup functions on the source system. This
     * API call is used to initiate the recovery of invalid Lpar Migration
     * operation from source system side.
     *
     * @param migrInXmlDataFileName  input XML data file.
     * @param migDebugDetailLevel    optional summary level of the migration
     *        process. If this is null a default level is used, otherwise it is
     *        added to the base recover detail level.
     * @return returns the XML data string, If the operation is still running it
     *         returns the query options, and if this operation is complete it
     *         returns the completion status.
     */
    public String recoverRemote(
        String        migrInXmlDataFileName,
        UnsignedInt16 migDebugDetailLevel
    ) throws PIHscClientException{

        // prepare the input
        HashMap inputMap = new HashMap();

        // prepare the output
        HashMap outputMap = new HashMap();

        // All four remote operations call "migrremoteOperation"; the detail level sent with the
        // file name is what tells them apart.
        inputMap.put("inputXmlDataFileName", migrInXmlDataFileName);

        // prepare the detail value
        UnsignedInt16 detailLevel= null;

        // default detail level is used for null
        if(migDebugDetailLevel == null)
        {
            // Recover uses the 100 range: 101 when no level is given.
            detailLevel = new UnsignedInt16(101);
        }
        // use the detail level passed in
        else
        {
            // A given level is offset from 102, e.g. level 3 sends 105; a large input can exceed
            // the UnsignedInt16 range.
            detailLevel = new UnsignedInt16(
                102 +
                migDebugDetailLevel.intValue()
            );

        }
        HMCLogger.log("for recoverRemote detail level: " + detailLevel);
        inputMap.put("debugDetailLevel", detailLevel);

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "migrremoteOperation",
            inputMap,
            outputMap
        );

        // get the xmlFileOutputString from the output
        return (String)outputMap.get("xmlFileOutputString");
    }

    /**
     * Query options HMC be asked to perform on migration operation.  Options
     * include Query operations for the local and remote HMC Query operation are
     * returned.
     *
     * @param migrInXmlDataFileName  input XML data file.
     * @param migDebugDetailLevel    optional summary level of the migration
     *        process. If this is null a default level is used, otherwise it is
     *        added to the base query detail level.
     * @return returns the XML data string, If the operation is still running it
     *         returns the query options, and if this operation is complete it
     *         returns the completion status.
     */
    public String queryRemote(
        String        migrInXmlDataFileName,
        UnsignedInt16 migDebugDetailLevel
    ) throws PIHscClientException{

        // prepare the input
        HashMap inputMap = new HashMap();

        // prepare the output
        HashMap outputMap = new HashMap();

        inputMap.put("inputXmlDataFileName", migrInXmlDataFileName);

        // prepare the detail value
        UnsignedInt16 detailLevel= null;

        // default detail level is used for null
        if(migDebugDetailLevel == null)
        {
            // Query uses the 200 range: 201 when no level is given.
            detailLevel = new UnsignedInt16(201);
        }
        // use the detail level passed in
        else
        {
            // A given level is offset from 202, e.g. level 3 sends 205.
            detailLevel = new UnsignedInt16(
                202 +
                migDebugDetailLevel.intValue()
            );

        }
        HMCLogger.log("for queryRemote detail level: " + detailLevel);
        inputMap.put("debugDetailLevel", detailLevel);

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "migrremoteOperation",
            inputMap,
            outputMap
        );

        // get the xmlFileOutputString from the output
        return (String)outputMap.get("xmlFileOutputString");

    }

    /**
     * Validate only operation for remote migration operation.
     *
     * @param migrInXmlDataFileName  input XML data file.
     * @param migDebugDetailLevel    detail level of the migration process,
     *        passed to the adapter as given.
     * @return returns the XML data string, If the operation is still running it
     *         returns the query options, and if this operation is complete it
     *         returns the completion status.
     */
    public String remoteValidateOnly(
        String        migrInXmlDataFileName,
        UnsignedInt16 migDebugDetailLevel
    ) throws PIHscClientException{

        // prepare the input
        HashMap inputMap = new HashMap();

        // prepare the output
        HashMap outputMap = new HashMap();

        inputMap.put("inputXmlDataFileName", migrInXmlDataFileName);

        // Unlike recover and query, the level is passed through with no base or default, so the
        // caller must supply the operation's coded value; null is sent as null.
        UnsignedInt16 detailLevel = migDebugDetailLevel;
        HMCLogger.log("for remoteValidateOnly detail level: " + detailLevel);
        inputMap.put("debugDetailLevel", detailLevel);

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "migrremoteOperation",
            inputMap,
            outputMap
        );

        // get the xmlFileOutputString from the output
        return (String)outputMap.get("xmlFileOutputString");
    }


    /**
     * Validate and Migrate operation for remote migration operation.
     *
     * @param migrInXmlDataFileName  input XML data file.
     * @param migDebugDetailLevel    detail level of the migration process,
     *        passed to the adapter as given.
     * @return returns the XML data string, If the operation is still running it
     *         returns the query options, and if this operation is complete it
     *         returns the completion status.
     */
    public String remoteValidateAndMigrate(
        String        migrInXmlDataFileName,
        UnsignedInt16 migDebugDetailLevel
    ) throws PIHscClientException{

        // prepare the input
        HashMap inputMap = new HashMap();

        // prepare the output
        HashMap outputMap = new HashMap();

        inputMap.put("inputXmlDataFileName", migrInXmlDataFileName);

        // As with validate-only, the caller's value is sent unchanged and selects the operation.
        UnsignedInt16 detailLevel = migDebugDetailLevel;
        HMCLogger.log("for remoteValidateAndMigrate detail level: " +
            detailLevel);
        inputMap.put("debugDetailLevel", detailLevel);

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "migrremoteOperation",
            inputMap,
            outputMap
        );

        // get the xmlFileOutputString from the output
        return (String)outputMap.get("xmlFileOutputString");
    }


    // ****************************************
    // private methods
    // ****************************************

    /**
     * Validates a set of Lpar(s).
     *
     * @param targetSys             the target system.
     * @param useRedundantPsp       RedundantPsp value.
     * @param sourceMspIntName      the source MSP internal name.
     * @param sourceMspUserName     the source MSP user name.
     * @param targetMspIntName      the target MSP internal name.
     * @param targetMspUserName     the target MSP user name.
     * @param selLparConfig         a Vector containing Maps that describe the
     *    selected Lpars and their vscsi and vfc HashMaps.
     * @param remoteHmcIpAddress    the IP address of the remote HMC.
     * @param remoteHmcLoginId      the remote HMC login id.
     * @param migDebugDetailLevel   optional summary level of the migration
     *    validation process, If this is null or its value is zero then some
     *    summary that has details of the process is returned. If it is non-zero
     *    then a more detailed tracing summary is returned.
     * @param migWaitVal            optional value for loop time out, if
     *    migration validation does not return before this time out then a time
     *    time out is sent to clients.
     * @return an PIMigMultiplePropBean that describes the validation attributes
     * of a set of Lpar(s).
     */
    private PIMigMultiplePropBean validateLpars(
        String        targetSys,
        UnsignedInt16 useRedundantPsp,
        String        sourceMspIntName,
        String        sourceMspUserName,
        String        targetMspIntName,
        String        targetMspUserName,
        Vector<Map>   selLparConfig,
        String        remoteHmcIpAddress,
        String        remoteHmcLoginId,
        UnsignedInt16 migDebugDetailLevel,
        UnsignedInt16 migWaitVal
    ) throws PIHscClientException{

        // The request bean names the source system by this client's internal name and the target
        // by targetSys as given.
        PIMigMultiplePropBean multiBean = new PIMigMultiplePropBean();
        multiBean.setSrcCecMtms(m_client.getIntName());
        multiBean.setDestCecMtms(targetSys);

        multiBean.setSrcSelMspName(sourceMspIntName);
        multiBean.setSrcSelMspUsrDefName(sourceMspUserName);

        multiBean.setDestSelMspName(targetMspIntName);
        multiBean.setDestSelMspUsrDefName(targetMspUserName);

        // Missing remote HMC address and login are sent as empty strings rather than null.
        if (remoteHmcIpAddress == null){
            remoteHmcIpAddress = "";
        }

        if (remoteHmcLoginId == null){
            remoteHmcLoginId = "";
        }
        multiBean.setRemoteHmcIpAddress(remoteHmcIpAddress);
        multiBean.setRemoteHmcUserName(remoteHmcLoginId);

        IdpLparMigUtils lparMigUtil = IdpLparMigUtils.getInstance();
        // The UnsignedInt16 setting, possibly null, is converted to an int by the shared utility.
        int value = lparMigUtil.getUseRedundantPspValue(useRedundantPsp);
        multiBean.setUseRedundantPsp(value);

        // A null selLparConfig fails here with NullPointerException; an empty one sends a request
        // with no partitions.
        int lparCount = selLparConfig.size();
        HMCLogger.log("validateLpars() -> lparCount = " + lparCount);

        // operation code passed to each PIMigPropBean (validate)
        int migrateOperation = 8;
        for (int ii=0; ii<lparCount; ii++) {

            Map lparConfigMap = selLparConfig.elementAt(ii);

            String lparId = (String)lparConfigMap.get("LPAR_ID");
            String lparIdPlusCecMtms;
            if (lparId == null || lparId.length() == 0) {
                lparIdPlusCecMtms = null;
            } else {
                // The id sent is "lparId*internalName", e.g. "5*SYS1"; a missing or empty id sends
                // null so the partition is identified by name alone.
                lparIdPlusCecMtms = lparId + "*" + m_client.getIntName();
            }
            String lparName = (String)lparConfigMap.get("LPAR_NAME");
            // The -1 and the operation code 8 are passed unchanged to every partition bean.
            PIMigPropBean migPropBean = new PIMigPropBean(
                lparIdPlusCecMtms,
                lparName,
                m_client.getIntName(),
                targetSys,
                -1,
                migrateOperation
            );

            multiBean.addPIMigPropBean(migPropBean);

            // The vscsi and vfc mappings are added to the same bean returned by getVscsiBean.
            PIMigVfcBean vfcBean = migPropBean.getVscsiBean();


            // get the vscsi HashMap
            Map vscsiMap = (Map)lparConfigMap.get("VSCSI_MAPPINGS");

            // set vscsi values
            if ( (vscsiMap != null) &&
                (vscsiMap.size() > 0) )
            {
                // Only non-empty mapping tables are added; a missing table leaves the bean
                // untouched.
                lparMigUtil.addVscsiAdapters(vfcBean, vscsiMap, targetSys);
            }


            // get the Vfc adapters from the inputMap
            Map vfcMap = (Map)lparConfigMap.get("VFC_MAPPINGS");

            // add VFC adapters if necessary
            if ( (vfcMap != null) &&
                 (vfcMap.size() > 0) )
            {
                IdpLparMigUtils.getInstance().addVfcAdapters(vfcBean, vfcMap, targetSys);
            }

            // set selected target Shared Processor Pool Id and Name, which
            // might be set to null, or might be proper strings
            String sppId = (String)lparConfigMap.get("SEL_SHARED_PROC_POOL_ID");
            String sppName = (String)lparConfigMap.get("SEL_SHARED_PROC_POOL_NAME");
            // A pool is added if either id or name is given; a missing id becomes -1. A
            // non-numeric id throws NumberFormatException.
            if ( (sppId != null) ||
                (sppName != null) )
            {
                int myId = (sppId == null) ? -1 : Integer.parseInt(sppId);
                migPropBean.getSPPBean().addProcPool(
                        myId,
                    sppName,
                    true
                );
            }


            // set the selected target Primary Psp id and name, if necessary
            String primPspId = (String)lparConfigMap.get("SEL_PRIMARY_PSP_ID");
            String primPspName = (String)lparConfigMap.get("SEL_PRIMARY_PSP_NAME");
            PIMigSharedMemLparBean sharedMemLparBean = migPropBean.getSharedMemLparBean();
            // The do/while(false) exists only so break can skip the PSP settings; it runs once.
            do
            {

                // A shared-memory bean is created if missing when a PSP id or name is given, or
                // when useRedundantPsp is non-null even without PSP values.
                if ( (sharedMemLparBean == null) &&
                     ( (useRedundantPsp != null)||
                       (primPspName != null) ||
                       (primPspId != null)))
                {
                    sharedMemLparBean = new PIMigSharedMemLparBean();
                    migPropBean.setSharedMemLparBean(sharedMemLparBean);
                }

                if ( (primPspId == null) &&
                     (primPspName == null) )
                {
                    // Without a primary PSP id or name nothing more is set, though the bean may
                    // already have been created above.
                    break;
                }

                if (primPspId != null)
                {
                    // A non-numeric id throws NumberFormatException and aborts the whole
                    // validation.
                    sharedMemLparBean.setSelPriPspId(
                        Integer.parseInt(primPspId)
                    );
                }
                if (primPspName != null)
                {
                    sharedMemLparBean.setSelPriPspUsrDefName(primPspName);
                }

            } while (false);
        } // for (ii=0; ii<lparCount; ii++)

        System.out.println("QQQ :: DEBUG_ABC : multiBean = " + multiBean);

        // place the encoded string in inputParmMap
        HashMap inParmMap  = new HashMap();
        HashMap outParmMap = new HashMap();
        // The request travels as an encoded string; level and wait value may be null and are
        // passed as is.
        inParmMap.put("multiMigPropBeanStringFromClt", multiBean.encode());
        inParmMap.put("migDebugDetailLevel", migDebugDetailLevel);
        inParmMap.put("migWaitVal", migWaitVal);

        // call the adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "validateMultipleLparMigrations",
            inParmMap,
            outParmMap
        );

        // decode output parameters
        String multiPmigPropBeanString = (String)outParmMap.get("multiMigPropBeanStringToClt");
        // A missing output string decodes to whatever decode returns for null; a null result is
        // turned into exception 1585 below.
        PIMigMultiplePropBean resultBean = (PIMigMultiplePropBean)PIMigMultiplePropBean.decode(multiPmigPropBeanString);

        // Add this check just in case result bean is null.
        if (null == resultBean) {

            throw new PIHscClientException("1585",
                    "CIMExceptionBundle", "1585");

        }

        return resultBean;
    }
}
