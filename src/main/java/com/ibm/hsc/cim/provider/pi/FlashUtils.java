package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PIFruCodeBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * This class packages all the Flash related methods
 */
public class FlashUtils {
    // Message ids for the problems found during
    // different steps of code update
    private static final String EXISTS_EXCPID = "3365";
    /**
     * These ids are never thrown directly: each is turned into localized text by
     * HSCResourceBundleUtil.encodeNLSMsg against HSCCIMExceptionBundle, with the affected file
     * names as its single argument, and that text becomes the argument of an outer 3364 or 3371
     * exception. The LID read handlers use the exists id, readSpecialLID also uses the read and
     * invalid ids, and writeLID and writeLIDPartial use the not-a-file, zero-size, missing-file
     * and write ids.
     */
    private static final String EXCP_READ_EXCPID = "3366";
    private static final String INVALID_EXCPID = "3385";
    private static final String NOTAFILE_EXCPID = "3372";
    private static final String ZEROSIZEFILE_EXCPID = "3373";
    private static final String NONEXISTINGFILE_EXCPID = "3374";
    private static final String EXCP_WRITE_EXCPID = "3375";
    private static final String INVALID_OPENTYPE_EXCPID = "3388";
    private static final String INVALID_FLAG_EXCPID = "3389";
    private static final String EXCP_OPEN_EXCPID = "3390";
    /**
     * Property names for the five getCodeUpdateStatus out parameters, used only when results go
     * back as name-value pairs; the by-value branch fills the same slots by position alone, in the
     * order owner, status, HMC name, current LID number, bytes transferred.
     */
    private static final String CODE_UPDATE_OWNER = "CodeUpdateOwner";
    private static final String CODE_UPDATE_STATUS = "CodeUpdateStatus";
    private static final String CODE_CURRENT_LID_NUMBER = "CurrentLidNumber";
    private static final String CODE_CURRENT_LID_BYTES_TRANSFERRED = "CurrentLidBytesTransferred";
    private static final String MOST_RECENT_HMC_NAME = "MostRecentHMCName";

    /**
     * RETURN_CODE names slot 0 in every name-value output that carries a return code; the other
     * two name the size and limit arrays that only openPhypFile returns.
     */
    private static final String RETURN_CODE = "ReturnCode";
    private static final String TOTAL_FILE_SIZE = "TotalFileSize";
    private static final String WRITE_SIZE_LIMIT = "WriteSizeLimit";

    /**
     * Names of getFirmUpdateStatus out parameters in name-value mode; LAST_UPDATE_TYPE is
     * referenced by constant, while slots 3 to 7 there are written with string literals holding
     * the same text as the remaining constants.
     */
    private static final String LAST_UPDATE_TYPE = "LastUpdateType";
    private static final String TIME_STAMP = "TimeStamp";
    private static final String KEYWORD_MI = "KeyWordMi";
    private static final String VRM = "Vrm";
    private static final String FAILURE_ERROR_CODE = "FailureErrorCode";
    private static final String TIME_LIMIT = "TimeLimit";

    // Main and backup FSP targets
    public static final String TARGET_MASTER = "Master";
    /**
     * Both targets are compared with the caller's text case-insensitively after trimming, in
     * checkFSPTarget and sendLocCode, so ' slave ' and 'SLAVE' both select the backup FSP and its
     * SECONDARY location code.
     */
    public static final String TARGET_SLAVE = "Slave";

    /**
     * Running type zero, substituted in startCodeUpdate when the FSP's interface capabilities do
     * not show long running update support or cannot be read at all.
     */
    private static UnsignedInt8 SHORT_RUNNING_TYPE =
        new UnsignedInt8((short) 0);

    /**
     * This method starts an HMC Initiated code update on the target
     * and stores the maximum write block size on the target into a
     * hashtable.
     * @param pVec The input parameters to the method.
     * @param mgr The handle to the manager.
     * @param hmcName The HMC name used as prefix of the hashtable key
     * @return CIMValue the result of the method invocation.
     * @exception PIHscServerException Unknown error.
     */
    protected static CIMValue startCodeUpdate(Vector pVec,
    			    				 OmSysMgr mgr,
    			    				 String hmcName)
        throws PIHscServerException
    {
        String target = null;
        String locCode = null;
        long maxWriteBlockSize;
        UnsignedInt8 iplSide;
        UnsignedInt16 firmwareID;
        UnsignedInt8 runningType;

        Trace.trace("apcuhscT", "-> FlashUtils.startCodeUpdate");

        // Positions are fixed: 0 target text, 1 IPL side (UnsignedInt8), 2 firmware id
        // (UnsignedInt16), 3 requested running type (UnsignedInt8). A CIMProperty wraps its
        // CIMValue, hence the extra getValue() in the else branch. This unpacking sits outside the
        // try block, so a missing element or a wrong type surfaces as its own runtime exception
        // rather than as 3361.
        if (GlobalConfig.callMethodsWithValues) {
            target = (String)((CIMValue)pVec.elementAt(0)).getValue();
            iplSide = ((UnsignedInt8)
                ((CIMValue)pVec.elementAt(1)).getValue());
            firmwareID = (
                (UnsignedInt16)((CIMValue)pVec.elementAt(2)).getValue());
            runningType = (
                (UnsignedInt8)((CIMValue)pVec.elementAt(3)).getValue());

        } else {
            target = (String)((CIMProperty)
                pVec.elementAt(0)).getValue().getValue();
            iplSide = (UnsignedInt8)((CIMProperty)
                pVec.elementAt(1)).getValue().getValue();
            firmwareID = (UnsignedInt16)((CIMProperty)
                (pVec.elementAt(2))).getValue().getValue();
            runningType = (UnsignedInt8)((CIMProperty)
                (pVec.elementAt(3))).
                    getValue().getValue();
        }

        try
        {
            // The manager type decides how the target is read: a CEC expects Master or Slave and
            // gets PRIMARY or SECONDARY, a frame expects SIDE_A or SIDE_B. A manager of neither
            // type leaves locCode null, and that null is what the helper calls below receive.
            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                // The slave check comes before the mapping so that a Slave target on a CEC without
                // a slave FSP fails with 3397 instead of having commands sent to SECONDARY.
                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            Trace.trace("apcuhscF", "The update side is :" + iplSide);

            Trace.trace("apcuhscF", "The firmware component is :" + firmwareID);

            HMCLogger.log("The update side is :" + iplSide);

            HMCLogger.log("The firmware component is :" + firmwareID);

            // Only the P and T sides can be updated
            if (!(PIHscProviderConstants.IPL_SIDE_P).equals(iplSide) &&
                !(PIHscProviderConstants.IPL_SIDE_T).equals(iplSide))
            {
                // The side is validated only after the target resolves, so a bad target is
                // reported (3397, 3400 or A101) ahead of a bad side; a side other than P or T
                // fails with 01FC and nothing is sent to the FSP.
                Trace.trace("apcuhscT", "<- FlashUtils.startCodeUpdate");
                throw new PIHscServerException("01FC", null);
            }

            // Check if the FSP supports the long running update,
            // otherwise fall back to the short running type
            try {
                // The requested running type survives only when byte 7 of the capability array
                // exists and has bit 0x10 set; e.g. a byte value of 0x12 keeps it, while 0x02, a
                // null array or an array of only seven entries forces SHORT_RUNNING_TYPE. Any
                // throwable from the query is printed and also forces the short type, so a failing
                // capability query does not block the update.
                UnsignedInt8[] interfaceCapability = cmdHelper.getInterfaceCapabilities(locCode);
                if (interfaceCapability != null && interfaceCapability.length > 7 &&
                    (interfaceCapability[7].intValue() & 0x10)  != 0) {
                    // supported, keep the requested running type
                } else {
                    runningType = SHORT_RUNNING_TYPE;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                runningType = SHORT_RUNNING_TYPE;
            }

            // Sends down the initiate code update request to the
            // FSP and obtains the Maximum Write Block Size for the update.
        	maxWriteBlockSize = cmdHelper.startCodeUpdate(locCode, iplSide,
        			              firmwareID, runningType);

            // The block size returned by the FSP is not range-checked here; it is stored unchanged
            // and later handed to every writeLID call for this target.
            Trace.trace("apcuhscF", "The max write block size is :" + maxWriteBlockSize);

            HMCLogger.log("The max write block size is :" + maxWriteBlockSize);

            // Stores the Max Write Block Size, keyed by the HMC name
            // followed by the location code
            String targName = hmcName.concat(locCode);


            HMCLogger.log("The name stored in the hashtable is :" + targName);

           // The key is the HMC name followed by the location code, e.g. 'hmcA' with a Master
           // target gives 'hmcAPRIMARY'. writeLID and deleteLID rebuild it from their targName
           // argument and codeUpdateComplete removes it, so the caller must pass the same HMC name
           // to all of them for the stored size to be found.
           PICodeUpdate.setMaxWBS(targName,maxWriteBlockSize);
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.startCodeUpdate");
            t.printStackTrace();
            // Server exceptions raised above, such as the 01FC side rejection, pass through
            // unchanged; anything else is written to the server log and wrapped as 3361 with the
            // original as cause. Most handlers below repeat this pattern with small differences in
            // what they log.
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.startCodeUpdate");
        // Success is always reported as UnsignedInt8 0; this method has no other return value, and
        // every failure leaves as an exception.
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This is the method responsible for beginning an HMC initiated
     * code update operation. If the slave FSP is targeted but does not
     * exist, a PIHscServerException is thrown.
     * It checks whether a code update operation is currently
     * ongoing on the target specified, by looking for the presence of
     * a code update lock in the CEC manager. If present, an
     * UnableToPerform Exception is thrown to the HMC.
     * If no previous code update operation on the target has been started,
     * a Lock is obtained for the current operation, so as to prevent
     * any other code update operation on the target.
     * @pVec is the vector of CIMValue or Name-Value pairs, depending
     * on whether or not call-by-value is being used. It contains the
     * other parameters passed into the method
     * @mgr is the manager calling the method
     */
    protected static CIMValue beginCodeUpdate (Vector pVec, OmCecMgr mgr)
            throws PIHscServerException
    {
        // This is how the Lock is going to be obtained
        FspLockHelper fspLockHelper = null;
        // The two flag bits combine to 0xC0 (192), which is handed to FspLockHelper as the lock
        // type for the CEC lock taken below.
        int lockType = (0x40 | 0x80);
        String target;

        Trace.trace("apcuhscT", "-> FlashUtils.beginCodeUpdate");
        try
        {
            // Only position 0, the target, is read. Unlike startCodeUpdate the unpacking is inside
            // the try, so a malformed vector is wrapped as 3361. The target is only checked for
            // slave presence; the lock itself covers the whole CEC, not one FSP side.
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.elementAt(0)).
                        getValue().getValue();
            }

            FlashUtils.checkFSPTarget(mgr, target);

            // Use the CecMgr to check for the existence of a code update
            // lock for the Cec Object
            fspLockHelper = mgr.getCodeUpdateLock();
            // A lock already recorded on the CEC manager means an earlier beginCodeUpdate has not
            // been matched by endCodeUpdate; the call fails with 3398 and the existing lock stays
            // untouched.
            if (fspLockHelper != null)
            {
                // A code update operation is already in progress
                HMCLogger.log("The fsp lock from CEC Mgr is :" + fspLockHelper);
                throw new PIHscServerException("3398", null);
            }
            else
            {
                // Create a new FspLockHelper
                fspLockHelper =
                    new FspLockHelper(mgr.getFspLockMgr(),lockType);

                // The lock is bound to this CEC's object id and acquired before it is published on
                // the manager. If addCecLock or lock throws, setCodeUpdateLock is not reached, so
                // the manager still records no lock and a retry can start over; the failure itself
                // is wrapped as 3361.
                fspLockHelper.addCecLock(mgr.getObjectId());

                fspLockHelper.lock();

                HMCLogger.log("The Fsp lock is :" + fspLockHelper);

                // Now we tell the Cec Mgr about this new Lock that we
                // have acquired and which the Cec is holding
                mgr.setCodeUpdateLock(fspLockHelper);
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.beginCodeUpdate");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.beginCodeUpdate");
        return new CIMValue(new UnsignedInt8((short) 0));
    }


    /**
     * This is the method for ending the code update operation.
     * It releases the code update lock held by the CEC manager.
     * If a code update lock does not exist, an exception is thrown
     * @pVec is the vector of CIMValue or Name-Value pairs, depending
     * on whether or not call-by-value is being used. It contains the
     * other parameters passed into the method
     * @mgr is the manager calling the method
     */
    protected static CIMValue endCodeUpdate (Vector pVec, OmCecMgr mgr)
            throws PIHscServerException
    {
        FspLockHelper fspLockHelper = null;
        String target;

        Trace.trace("apcuhscT", "-> FlashUtils.beginCodeUpdate");
        try
        {
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.elementAt(0)).
                        getValue().getValue();
            }

            // The target is validated the same way as in beginCodeUpdate, so a Slave target on a
            // CEC without a slave FSP fails with 3397 and the held lock is left in place.
            FlashUtils.checkFSPTarget(mgr, target);

            // Use the CecMgr to check for the existence of a code update
            // lock for the Cec Object
            fspLockHelper = mgr.getCodeUpdateLock();
            // Ending with no lock recorded fails with 3399, so a second endCodeUpdate right after
            // a successful one fails rather than passing silently.
            if (fspLockHelper == null)
            {
                // No code update lock is held for this CEC
                throw new PIHscServerException("3399", null);
            }
            else
            {
                // Do the unlock here and clear the lock in the
                // Cec Manager
                HMCLogger.log("The fsp lock from CEC Mgr is :" + fspLockHelper);
                // unlock() runs before the manager's reference is cleared. If unlock throws, the
                // reference stays set, so beginCodeUpdate keeps failing with 3398 until an
                // endCodeUpdate succeeds.
                fspLockHelper.unlock();
                HMCLogger.log("Clearing the lock in Cec Manager");
                mgr.setCodeUpdateLock(null);
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.beginCodeUpdate");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method reads a Licensed Internal Code
     * given its LID Number. Returns a failure in case something
     * goes wrong
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @return CIMValue the result of the method invocation.
     * @exception PIHscServerException Unknown error.
     */
    protected static CIMValue readLID(Vector pVec,
    			    				    OmSysMgr mgr)
        throws PIHscServerException
    {
        Vector fileNames;
        Vector lidNumbers;
        String locCode = null;
        String target = "";
        boolean exists = false;
        String filesExists = "";
        String filesError = "";

        Trace.trace("apcuhscT", "-> FlashUtils.readLID");

        try
        {
            // Positions: 0 target, 1 vector of UnsignedInt32 LID numbers, 2 vector of destination
            // path strings; entry i of both vectors belongs together.
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                lidNumbers =
                    (((Vector)(((CIMValue) pVec.elementAt(1)).getValue())));
                fileNames = (Vector)((CIMValue)pVec.
                    elementAt(2)).getValue();
            }
            else {
                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();
                lidNumbers =
                    (((Vector)(((CIMProperty)pVec.
                        elementAt(1))).getValue().getValue()));
                fileNames =
                    (((Vector)(((CIMProperty)pVec.
                        elementAt(2))).getValue().getValue()));
            }

            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Check if the Vector contents for the
            // LID Numbers and file names is not empty
            if (lidNumbers.isEmpty() || fileNames.isEmpty())
            {
                // Both vectors must be non-empty (01FC) and equally long (3363); these checks run
                // before any file is created, so a rejected call leaves the file system untouched.
                Trace.trace("apcuhscT", "<- FlashUtils.readLID");
                throw new PIHscServerException("01FC", null);
            }
            // Check if the number of LID Numbers and file names is not
            // same
            else if (lidNumbers.size() != fileNames.size())
            {
                Trace.trace("apcuhscT", "<- FlashUtils.readLID");
                throw new PIHscServerException("3363", null);
            }
            else
            {
                // Valid inputs in both the vectors
                String LIDFileName;
                File LIDFile = null;
                // createNewFile returns false when the path already exists, so an existing file is
                // neither read into nor overwritten; its name is only collected and the loop moves
                // on. A newly created empty file is passed to the FSP read together with the LID
                // number at the same index.
                for (int i=0;i<fileNames.size();i++)
                {
                    LIDFileName = (String) fileNames.elementAt(i);

                    HMCLogger.log("The file name is :" + LIDFileName);


                    LIDFile = new File(LIDFileName);

                    if (!LIDFile.createNewFile())
                    {
                        exists = true;
                        // Names are collected each with a leading space, e.g. a.lid then b.lid
                        // gives ' a.lid b.lid', which becomes the single argument of the exists
                        // message.
                        filesExists = filesExists.concat(" ").concat(LIDFileName);
                    }
                    else
                    {
                        try
                        {
                    		// The first failing FSP read ends the whole call: entries after it are
                    		// not processed, and because filesError starts empty on this path the
                    		// message names only this file.
                    		cmdHelper.readLID(locCode,LIDFile,(UnsignedInt32)lidNumbers.elementAt(i));
                        }
                        catch (Throwable ee)
                        {
                            Trace.trace("apcuhscT", "<- FlashUtils.readLID");
                            filesError = filesError.concat(" ").concat(LIDFileName);
                            ee.printStackTrace();
                            // There is some error while reading from the FSP
                            // so we report the file which could not be written
                            String filesErrorMsgId =
                                HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 "3366", null, new String[] {filesError});
                            // The encoded read-error text is nested as the only argument of a 3364
                            // exception, which the outer catch rethrows unchanged.
                            throw new PIHscServerException
                            ("3364",
                             new String [] {filesErrorMsgId}, null);
                        }
                    }
                }

                // Existing files are reported only after the loop, so new files later in the list
                // are still read first; e.g. with a.lid existing and b.lid new, b.lid is filled
                // from the FSP and then 3364 lists a.lid.
                if (exists)
                {
                	String filesExistMsgID = "";
                    if (exists)
                        filesExistMsgID = HSCResourceBundleUtil.encodeNLSMsg
                            ("HSCCIMExceptionBundle",
                             EXISTS_EXCPID, null, new String [] {filesExists});
                    Trace.trace("apcuhscT", "<- FlashUtils.readLID");
                    // Return the method with the appropriate string arrays
                    throw new PIHscServerException
                    ("3364",
                     new String [] {filesExistMsgID}, null);
                }
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.readLID");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException)t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }
        Trace.trace("apcuhscT", "<- FlashUtils.readLID");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method reads a partial Licensed Internal Code
     * given its LID Number. Returns a failure in case something
     * goes wrong, else returns an empty return code.
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @return CIMValue the result of the method invocation.
     * @exception PIHscServerException Unknown error.
     */
    protected static CIMValue readLIDPartial(Vector pVec,
                                             OmSysMgr mgr)
        throws PIHscServerException
    {
        Vector fileNames;
        Vector lidNumbers;
        Vector sPos;
        Vector size;
        String target = "";
        boolean exists = false;
        boolean unknownError = false;
        String filesExists = "";
        String filesError = "";
        String locCode = null;

        Trace.trace("apcuhscT", "-> FlashUtils.readLIDPartial");

        try
        {
            // Positions: 0 target, 1 LID numbers, 2 destination paths, 3 start positions and 4
            // sizes, both as UnsignedInt32; all four vectors are read at the same index for each
            // entry.
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                lidNumbers =
                    (((Vector)(((CIMValue)pVec.elementAt(1)).getValue())));
                fileNames =
                    (((Vector)(((CIMValue)pVec.elementAt(2)).getValue())));
                sPos =
                    (((Vector)(((CIMValue)pVec.elementAt(3)).getValue())));
                size =
                    (((Vector)(((CIMValue)pVec.elementAt(4)).getValue())));
            }
            else {
                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();
                lidNumbers =
                    (((Vector)(((CIMProperty)pVec.elementAt(1)).getValue().getValue())));
                fileNames =
                    (((Vector)(((CIMProperty)pVec.elementAt(2)).getValue().getValue())));
                sPos =
                    (((Vector)(((CIMProperty)pVec.elementAt(3)).getValue().getValue())));
                size =
                    (((Vector)(((CIMProperty)pVec.elementAt(4)).getValue().getValue())));
            }

            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Check if the Vector contents for the
            // LID Numbers, file names and read parameters are not
            // empty
            if (lidNumbers.isEmpty() || fileNames.isEmpty() ||
                sPos.isEmpty()       || size.isEmpty())
            {
                // Any empty vector fails with 01FC, and any vector whose length differs from
                // lidNumbers fails with 3367, both before a file is created.
                Trace.trace("apcuhscT", "<- FlashUtils.readLIDPartial");
                throw new PIHscServerException("01FC", null);
            }
            // Check if the number of lid Numbers, filenames, start
            // positions and sizes match
            else if ((lidNumbers.size() != fileNames.size()) ||
                     (lidNumbers.size() != sPos.size())      ||
                     (lidNumbers.size() != size.size()))
            {
                Trace.trace("apcuhscT", "<- FlashUtils.readLIDPartial");
                throw new PIHscServerException("3367", null);
            }
            else
            {
                long startPosition;
                long sizeToRead;
                String LIDFileName;
                File LIDFile = null;

                for (int i=0;i<fileNames.size();i++)
                {
                    LIDFileName = (String) fileNames.elementAt(i);

                    HMCLogger.log("The file name is :" + LIDFileName);

                    LIDFile = new File(LIDFileName);
                    // If the file does not exist, its created
                    // If the file already exists, it is reported
                    // in the exception
                    if (!LIDFile.createNewFile())
                    {
                        exists = true;
                        filesExists = filesExists.concat(" ").concat(LIDFileName);
                    }
                    else
                    {
                        try
                        {
                            // Offset and size are widened from UnsignedInt32 to long and passed
                            // with the LID number; e.g. entries 4096 and 512 reach readPartialLID
                            // as 4096L and 512L. A cast failure here is caught just below and
                            // reported like a read failure for this file.
                            startPosition = ((UnsignedInt32)sPos.elementAt(i)).longValue();
                            sizeToRead = ((UnsignedInt32)size.elementAt(i)).longValue();
                            cmdHelper.readPartialLID(locCode,LIDFile,(UnsignedInt32)lidNumbers.elementAt(i),startPosition,sizeToRead);
                        }
                        catch (Throwable ee)
                        {
                            filesError = filesError.concat(" ").concat(LIDFileName);
                            // There is some error while reading from the FSP
                            // so we report the file which could not be written
                            ee.printStackTrace();
                            String filesErrorMsgId =
                                HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 "3366", null, new String[] {filesError});
                            Trace.trace("apcuhscT", "<- FlashUtils.readLIDPartial");
                            throw new PIHscServerException
                            ("3364",
                             new String [] {filesErrorMsgId}, null);
                        }
                    }
                }
                // Pre-existing paths are reported together after the loop with the exists message
                // inside a 3364 exception, the same way readLID does it.
                if (exists || unknownError)
                {
                    String filesExistMsgID = "";
                    if (exists)
                        filesExistMsgID = HSCResourceBundleUtil.encodeNLSMsg
                            ("HSCCIMExceptionBundle",
                             EXISTS_EXCPID, null, new String [] {filesExists});
                    Trace.trace("apcuhscT", "<- FlashUtils.readLIDPartial");
                    throw new PIHscServerException
                        ("3364",
                         new String [] {filesExistMsgID}, null);
                }
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.readLIDPartial");
            // Unlike readLID, every throwable, the method's own server exceptions included, is
            // written to the server log before it is rethrown or wrapped.
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.readLIDPartial");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method writes a Licensed Internal Code
     * given its LID Number and the Data to be written.
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @param targName The HMC name used as prefix of the hashtable key
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error.
     */
    protected static CIMValue writeLID (Vector pVec,
                                        OmSysMgr mgr, String targName)
        throws PIHscServerException
    {
        Vector fileNames;
        Vector lidNumbers;
        String locCode = null;
        String target;
        long maxWBSize = 0L;
        boolean fileNotAvailable = false;
        boolean zeroSizeFiles = false;
        boolean isNotAFile = false;
        String notAFileNames = "";
        String noFileNames = "";
        String zeroSizeFileNames = "";
        String writeFailureFileNames = "";
        UnsignedInt8 iplSide;

        Trace.trace("apcuhscT", "-> FlashUtils.writeLID");
        // Positions: 0 target, 1 LID numbers, 2 source paths, 3 IPL side. As in startCodeUpdate
        // this unpacking is outside the try, so a malformed vector throws its own runtime
        // exception instead of 3361.
        if(GlobalConfig.callMethodsWithValues) {
            target = (String)((CIMValue)pVec.
                elementAt(0)).getValue();
            lidNumbers =
                        (((Vector)(((CIMValue)pVec.elementAt(1)).getValue())));
            fileNames = (Vector)((CIMValue)pVec.elementAt(2)).getValue();
            iplSide =
                (UnsignedInt8)((CIMValue)pVec.elementAt(3)).getValue();
        }
        else {
            target = (String)((CIMProperty)pVec.
                elementAt(0)).getValue().
                    getValue();
            lidNumbers =
                (((Vector)(((CIMProperty)pVec.
                    elementAt(1)).getValue().getValue())));
            fileNames =
                (Vector)((CIMProperty)pVec.
                    elementAt(2)).getValue().getValue();
            iplSide =
                (UnsignedInt8)((CIMProperty)pVec.elementAt(3)).getValue().getValue();
        }

        try
        {
            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);

            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Check if the Vector contents for the
            // LID Numbers and file names is not empty
            if (lidNumbers.isEmpty() || fileNames.isEmpty())
            {
                // Empty vectors fail with 01FC and unequal lengths with 3363 before any file is
                // examined or the block size is looked up.
                Trace.trace("apcuhscT", "<- FlashUtils.writeLID");
                throw new PIHscServerException("01FC", null);
            }
            // Check if the number of LID Numbers and file names is not
            // same
            else if (lidNumbers.size() != fileNames.size())
            {
                Trace.trace("apcuhscT", "<- FlashUtils.writeLID");
                throw new PIHscServerException("3363", null);
            }
            else
            {
                String LIDFileName;
                File LIDFile = null;
                // Getting the max write block size value from the hashtable,
                // keyed by the HMC name followed by the location code
                targName = targName.concat(locCode);

                HMCLogger.log("The name after the concat is :" + targName);

                // The block size comes from the entry startCodeUpdate stored under the HMC name
                // plus this location code, so startCodeUpdate must have run for the same HMC and
                // target first; what getMaxWBS yields for a missing key is decided inside
                // PICodeUpdate.
                maxWBSize = PICodeUpdate.getMaxWBS(targName);
                HMCLogger.log("The max write block size is :" + maxWBSize);

                for (int i=0;i<fileNames.size();i++)
                {
                    LIDFileName = (String) fileNames.elementAt(i);

                    HMCLogger.log("The file name is :" + LIDFileName);

                    LIDFile = new File(LIDFileName);

                    // Each path falls into one of four cases: missing, present but not a regular
                    // file (such as a directory), regular but zero length, or a non-empty regular
                    // file. Only the last is written; the other three are collected by name for
                    // one combined report after the loop.
                    if (LIDFile.exists())
                    {
                        if (!LIDFile.isFile())
                        {
                            if (!isNotAFile)
                                isNotAFile = true;
                            // File supplied is not a file
                            notAFileNames =
                                        notAFileNames.concat(" ").concat(LIDFileName);
                        }
                        else if (LIDFile.length() == 0L)
                        {
                            if (!zeroSizeFiles)
                                zeroSizeFiles = true;
                            // File is of Zero Size
                            zeroSizeFileNames =
                                        zeroSizeFileNames.concat(" ").concat(LIDFileName);
                        }
                        else
                        {
                            try
                            {
                                // Files are written in vector order with the LID number at the
                                // same index and the stored block size. The first failure ends the
                                // call, so earlier files stay written and later ones are not
                                // tried.
                                cmdHelper.writeLID(locCode,LIDFile,
                                    (UnsignedInt32) lidNumbers.elementAt(i), maxWBSize);
                            }
                            catch (Throwable ex)
                            {
                                // The message names only the failing file with a leading space,
                                // e.g. ' b.lid', since this path starts from an empty list.
                                String errWrite = writeFailureFileNames.concat(" ").concat(LIDFileName);

                                ex.printStackTrace();


                                String errMsgId =
                                    HSCResourceBundleUtil.encodeNLSMsg
                                        ("HSCCIMExceptionBundle",
                                     EXCP_WRITE_EXCPID,
                                     null, new String[] {errWrite});

                                Trace.trace("apcuhscT", "<- FlashUtils.writeLID");
                                throw new PIHscServerException
                                ("3371",
                                 new String [] {errMsgId}, null);
                            }
                        }
                    }
                    else
                    {
                        if (!fileNotAvailable)
                            fileNotAvailable = true;
                        noFileNames =
                                    noFileNames.concat(" ").concat(LIDFileName);
                    }
                }
                // Invalid entries do not block valid ones: e.g. for [gone.lid, good.lid], good.lid
                // is written first and only then is 3371 thrown listing gone.lid as missing.
                if (isNotAFile || zeroSizeFiles || fileNotAvailable)
                {
                    String writeLIDmsgId = "";
                    if (isNotAFile)
                        writeLIDmsgId = HSCResourceBundleUtil.encodeNLSMsg
                            ("HSCCIMExceptionBundle",
                             NOTAFILE_EXCPID, null, new String[] {notAFileNames});

                    // Messages are appended in a fixed order, not-a-file then zero-size then
                    // missing, and concatenated without a separator into the single argument of
                    // 3371.
                    if (zeroSizeFiles)
                        writeLIDmsgId =
                                 writeLIDmsgId +
                        (HSCResourceBundleUtil.encodeNLSMsg
                            ("HSCCIMExceptionBundle",
                             ZEROSIZEFILE_EXCPID, null, new String[] {zeroSizeFileNames}));

                    if (fileNotAvailable)
                        writeLIDmsgId =
                                 writeLIDmsgId +
                        (HSCResourceBundleUtil.encodeNLSMsg
                            ("HSCCIMExceptionBundle",
                             NONEXISTINGFILE_EXCPID, null, new String[] {noFileNames}));

                    Trace.trace("apcuhscT", "<- FlashUtils.writeLID");
                    throw new PIHscServerException
                        ("3371",
                         new String[] {writeLIDmsgId}, null);
                }
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.writeLID");
            t.printStackTrace();
            // As in readLIDPartial, the server log receives every throwable here before the type
            // check decides between rethrowing and wrapping.
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.writeLID");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method writes a Licensed Internal Code
     * on a given IPL side for a specified number of bytes.
     * @param pVec The CIMValue vector of parameters.
     * @param mgr is the manager
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error.
     */
    protected static CIMValue writeLIDPartial (Vector pVec,
                                               OmSysMgr mgr)
        throws PIHscServerException
    {
        Vector fileNames;
        Vector lidNumbers;
        String locCode = null;
        String target;
        Vector size;
        Vector iplSide;
        boolean fileNotAvailable = false;
        boolean isNotAFile = false;
        boolean zeroSizeFiles = false;
        boolean isThereAnySpecialLID = false;
        boolean goodIPLSides = false;
        String notAFileNames = "";
        String noFileNames = "";
        String zeroSizeFileNames = "";
        String writeFailureFileNames = "";
        String notSuppliedIPLSides = "";

        Trace.trace("apcuhscT", "-> FlashUtils.writeLIDPartial");

        try
        {
            // Positions differ from writeLID: 0 target, 1 per-file IPL sides (UnsignedInt8), 2 LID
            // numbers, 3 source paths, 4 sizes (UnsignedInt32). All are read inside the try, so a
            // malformed vector is wrapped as 3361.
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                iplSide =
                    (((Vector)(((CIMValue)pVec.
                                elementAt(1)).getValue())));

                lidNumbers =
                    (((Vector)(((CIMValue)pVec.
                                elementAt(2)).getValue())));

                fileNames =
                     (((Vector)(((CIMValue)pVec.elementAt(3)).getValue())));


                size =
                    (Vector)((CIMValue)pVec.elementAt(4)).getValue();
            }
            else {

                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();

                iplSide =
                    (((Vector)(((CIMProperty)pVec.
                                elementAt(1)).getValue().getValue())));

                lidNumbers =
                    (((Vector)(((CIMProperty)pVec.
                                elementAt(2)).getValue().getValue())));
                fileNames =
                     (((Vector)(((CIMProperty)pVec.elementAt(3)).getValue().getValue())));


                size =
                    (Vector)((CIMProperty)pVec.elementAt(4)).getValue().getValue();
            }

            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Check if the Vector contents for the
            // LID Numbers and file names is not empty
            if (lidNumbers.isEmpty() || fileNames.isEmpty()       ||
                size.isEmpty()       || iplSide.isEmpty())
            {
                // All four vectors must be non-empty (01FC) and as long as lidNumbers (3363)
                // before any file is looked at.
                Trace.trace("apcuhscT", "<- FlashUtils.writeLIDPartial");
                throw new PIHscServerException("01FC", null);
            }
            // Check if the number of LID Numbers and file names is not
            // same
            else if ((lidNumbers.size() != fileNames.size())   ||
                     (lidNumbers.size() != iplSide.size())     ||
                     (lidNumbers.size() != size.size()))
            {
                Trace.trace("apcuhscT", "<- FlashUtils.writeLIDPartial");
                throw new PIHscServerException("3363", null);
            }
            else
            {
                String LIDFileName;
                File LIDFile = null;
                for (int i=0;i<fileNames.size();i++)
                {
                    LIDFileName = (String) fileNames.elementAt(i);

                    HMCLogger.log("The file name is :" + LIDFileName);

                    LIDFile = new File(LIDFileName);
                    // The same existence, regular-file and zero-length checks as writeLID run
                    // first; the side is only looked at for files that pass them.
                    if (LIDFile.exists())
                    {
                        if (!LIDFile.isFile())
                        {
                            if (!isNotAFile)
                                isNotAFile = true;
                            // File supplied is not a file
                            notAFileNames =
                                        notAFileNames.concat(" ").concat(LIDFileName);
                        }
                        else if (LIDFile.length() == 0L)
                        {
                                if (!zeroSizeFiles)
                                    zeroSizeFiles = true;
                                // File is of Zero Size
                                zeroSizeFileNames =
                                    zeroSizeFileNames.concat(" ").concat(LIDFileName);
                        }
                        else
                        {
                            UnsignedInt8 iplSideIndividualFile = (UnsignedInt8)iplSide.elementAt(i);
                            // Each file's own side must be P, T or BOTH; a side outside these
                            // three puts the file name under notSuppliedIPLSides and skips that
                            // write without stopping the loop.
                            if ((PIHscProviderConstants.IPL_SIDE_P).equals(iplSideIndividualFile) ||
                                (PIHscProviderConstants.IPL_SIDE_T).equals(iplSideIndividualFile) ||
                                (PIHscProviderConstants.IPL_SIDE_BOTH).equals(iplSideIndividualFile))
                            {
                                try
                                {
                                    // No stored write block size is used here: the size at the
                                    // same index is widened to long and sent with the side and LID
                                    // number.
                                    cmdHelper.writeLIDPartial(locCode,LIDFile,iplSideIndividualFile,
                                        (UnsignedInt32)lidNumbers.elementAt(i),
                                        ((UnsignedInt32)size.elementAt(i)).longValue());
                                }
                                catch (Throwable t)
                                {
                                    // The first FSP failure ends the call with 3371 naming only
                                    // this file; files written earlier in the loop stay written.
                                    String errWrite = writeFailureFileNames.concat(" ").concat(LIDFileName);
                                    String filesErrorMsgId =
                                        HSCResourceBundleUtil.encodeNLSMsg
                                            ("HSCCIMExceptionBundle",
                                         EXCP_WRITE_EXCPID, null, new String[]
                                        {errWrite});
                                    Trace.trace("apcuhscT", "<- FlashUtils.writeLIDPartial");
                                    throw new PIHscServerException
                                        ("3371",
                                     new String[] {filesErrorMsgId}, null);
                                }
                            }
                            else
                            {
                                // goodIPLSides is set true when a side is rejected, and it is what
                                // adds the side message to the report after the loop.
                                if (!goodIPLSides)
                                    goodIPLSides = true;

                                notSuppliedIPLSides =
                                    notSuppliedIPLSides.concat(" ").concat(LIDFileName);
                            }
                        }
                    }
                    else
                    {
                        if (!fileNotAvailable)
                            fileNotAvailable = true;
                        noFileNames =
                            noFileNames.concat(" ").concat(LIDFileName);
                    }
                }
                // The report combines up to four messages in fixed order: not-a-file, zero-size,
                // missing, and rejected sides under id 3386, all inside one 3371 exception.
                if (isNotAFile || zeroSizeFiles || fileNotAvailable || isThereAnySpecialLID ||
                        goodIPLSides)
                {
                    String writeLIDmsgId = "";
                    if (isNotAFile)
                        writeLIDmsgId = HSCResourceBundleUtil.encodeNLSMsg
                            ("HSCCIMExceptionBundle",
                             NOTAFILE_EXCPID, null, new String[] {notAFileNames});

                    if (zeroSizeFiles)
                        writeLIDmsgId =
                            writeLIDmsgId +
                            (HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 ZEROSIZEFILE_EXCPID, null, new String[] {zeroSizeFileNames}));

                    if (fileNotAvailable)
                        writeLIDmsgId =
                            writeLIDmsgId +
                            (HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 NONEXISTINGFILE_EXCPID, null, new String[] {noFileNames}));

                    if (goodIPLSides)
                        writeLIDmsgId =
                            writeLIDmsgId +
                            (HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 "3386", null, new String[] {notSuppliedIPLSides}));

                    Trace.trace("apcuhscT", "<- writeLIDPartial");
                    throw new PIHscServerException
                   ("3371",
                    new String[] {writeLIDmsgId}, null);
                }
            }

        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.writeLIDPartial");
            t.printStackTrace();
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.writeLIDPartial");
        return new CIMValue(new UnsignedInt8((short) 0));
    }


    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method ends the HMC Initiated Code Update
     * Operation.
     * @param pVec is a Vector of CIMValue or Name-Value pairs, containing
     * the input parameters to the method invocation
     * @param mgr The handle to the manager.
     * @param hmcName The HMC name used as prefix of the hashtable key
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error.
     */
    protected static CIMValue codeUpdateComplete (Vector pVec,
                                                  OmSysMgr mgr, String hmcName)
        throws PIHscServerException
    {
        String target;
        String locCode = null;

        UnsignedInt8 completionType;

        Trace.trace("apcuhscT", "-> FlashUtils.codeUpdateComplete");

        try
        {
            // Positions: 0 target, 1 completion type (UnsignedInt8).
            if (GlobalConfig.callMethodsWithValues) {
                target =
                    (String)((CIMValue)pVec.
                        elementAt(0)).getValue();
                completionType =
                    (UnsignedInt8)((CIMValue)pVec.elementAt(1)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)
                        pVec.elementAt(0)).
                            getValue().getValue();
                completionType =
                    (UnsignedInt8)((CIMProperty)pVec.elementAt(1)).
                        getValue().getValue();
            }

            // Check for the Slave FSP flag in the CEC
            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);

                // Without long running code update support the FSP
                // only accepts completion type 0x01
                if (!mgr.getFspCapabilities(true,locCode).isLongStartCodeUpdateSupported()) {
                    // E.g. a request for type 0x02 on an FSP without long start code update
                    // support is sent as 0x01; frame targets and FSPs with that support keep the
                    // requested type.
                    if (completionType.shortValue() == 0x02) {
                        completionType = new UnsignedInt8((short)0x01);
                        HMCLogger.log("FSP does not support completion type 0x02; Use 0x01 instead.");
                    }
                }
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

           FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Only the abort, normal and normal-keep-lock types are sent; any other value fails
            // with 3381 and the stored block size is left in place.
            if (PIHscProviderConstants.COMPLETION_TYPE_ABORT.equals(completionType) ||
                PIHscProviderConstants.COMPLETION_TYPE_NORMAL.equals(completionType) ||
                PIHscProviderConstants.COMPLETION_TYPE_NORMAL_KEEP_LOCK.equals(completionType)) {

                cmdHelper.completeCodeUpdate(locCode, completionType);

                String targName = hmcName.concat(locCode);

                HMCLogger.log("The name stored in the hashtable is :" + targName);

                // The stored block size is removed only after completeCodeUpdate returns, under
                // the same HMC-name-plus-location key startCodeUpdate used; if the FSP call
                // throws, the entry remains for a later attempt.
                PICodeUpdate.deleteMaxWBS(targName);
            }
            else
            {
                Trace.trace("apcuhscT", "<- FlashUtils.codeUpdateComplete");
                throw new PIHscServerException("3381", null);
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.codeUpdateComplete");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.codeUpdateComplete");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method refreshes the timer for the code update lock.
     * @param pVec is a Vector of CIMProperty or CIMValue elements
     * depending on whether call-by-value is being used or not
     * @mgr is the manager calling the method
     */
    protected static CIMValue refreshPLCKTimer (Vector pVec,
                                                OmSysMgr mgr)
        throws PIHscServerException
    {

        String target = null;

        Trace.trace("apcuhscT", "-> FlashUtils.refreshPLCKTimer");
        try
        {
            if (GlobalConfig.callMethodsWithValues) {
                target =
                    (String)((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.elementAt(0)).getValue().
                        getValue();
            }

            // Only a CEC manager can refresh the timer. A frame or other manager, or a CEC whose
            // FSP lacks long start code update support, gets 1 back without any FSP command; 0
            // means the refresh was sent.
            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");


                FlashUtils.checkFSPTarget(mgr, target);

                String locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);

                if (mgr.getFspCapabilities(true,locCode).isLongStartCodeUpdateSupported()) {
                    FspCmdHelper cmdHelper = mgr.getCmdHelper();
                    cmdHelper.refreshPLCKTimer(locCode);
                }
                else {
                    HMCLogger.log("Warning: FSP does not support refreshPLCKTimer");
                    return new CIMValue(new UnsignedInt8((short) 1));
                }

            }
            else {
                HMCLogger.log("Warning: Not a CEC object. No support for refreshPLCKTimer");
                return new CIMValue(new UnsignedInt8((short) 1));
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.codeUpdateComplete");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method responds to the Commit command on a
     * Code Update operation
     * Invokes FspCmdHelper.commitCode() after making sure that
     * a valid Commit Type is sent in from the HMC
     * @param pVec is the Vector containing the parameters to the method
     * invocation
     * @param mgr is the manager on which the method is invoked
     */
    protected static CIMValue commitCodeUpdate (Vector pVec,
                                                OmSysMgr mgr)
        throws PIHscServerException
    {
        String target = null;
        String locCode = null;
        UnsignedInt8 commitType = null;

        Trace.trace("apcuhscT", "-> FlashUtils.commitCodeUpdate");
        try
        {
            // Positions: 0 target, 1 commit type (UnsignedInt8).
            if (GlobalConfig.callMethodsWithValues) {
                target =
                    (String)((CIMValue)pVec.
                        elementAt(0)).getValue();
                commitType =
                    (UnsignedInt8)((CIMValue)pVec.elementAt(1)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.
                        elementAt(0)).
                            getValue().getValue();
                commitType =
                    (UnsignedInt8)((CIMProperty)pVec.elementAt(1)).
                        getValue().getValue();
            }

            // Check for the Slave FSP flag in the CEC
            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

           FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Three commit types are accepted: copy T to P, copy P to T and swap P to T; any other
            // value fails with 01FC and nothing is sent.
            if ((PIHscProviderConstants.COPY_T_TO_P).equals(commitType) ||
                (PIHscProviderConstants.COPY_P_TO_T).equals(commitType) ||
                (PIHscProviderConstants.SWAP_P_TO_T).equals(commitType))
            {
                cmdHelper.commitCode(locCode,commitType);
            }
            else
            {
                Trace.trace("apcuhscT", "<- FlashUtils.commitCodeUpdate");
                throw new PIHscServerException("01FC", null);
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.commitCodeUpdate");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.commitCodeUpdate");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method reboots the service processor of the target
     * @param pVec is the Vector containing the parameters to the method
     * invocation
     * @param mgr is the manager on which the method is invoked
     */
    protected static CIMValue rebootSP (Vector pVec,
                                        OmSysMgr mgr)
        throws PIHscServerException
    {
        String target = null;
        String locCode = null;

        Trace.trace("apcuhscT", "-> FlashUtils.rebootSP");
        try
        {
            if (GlobalConfig.callMethodsWithValues) {
                target =
                    (String)((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.elementAt(0)).
                        getValue().getValue();
            }

            // Check for the Slave FSP flag in the CEC
            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

           FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Only the target is taken from pVec; after the usual target resolution the reboot
            // goes to that location code with no further precondition.
            cmdHelper.rebootSP(locCode);
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.rebootSP");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.rebootSP");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method permanently deletes a Licensed Internal Code
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @param targName This value passed in with the HMC name as the prefix
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error
     */
    protected static CIMValue deleteLID(Vector pVec,
                                        OmSysMgr mgr, String targName)
        throws PIHscServerException
    {
        Vector fileIds;
        String locCode = null;
        String target = "";
        String filesError = "";
        long maxWBSize = 0L;

        Trace.trace("apcuhscT", "-> FlashUtils.deleteLID");
        try
        {
            // Positions: 0 target, 1 vector of UnsignedInt32 LID numbers to delete.
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                fileIds =
                    (((Vector)(((CIMValue)pVec.
                                elementAt(1)).getValue())));
            }
            else {
                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();
                fileIds =
                    (((Vector)(((CIMProperty)pVec.
                                elementAt(1)).getValue().getValue())));
            }

            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Check if the Vector of LID Numbers is not empty
            if (fileIds.isEmpty())
            {
                Trace.trace("apcuhscT", "<- FlashUtils.deleteLID");
                throw new PIHscServerException("01FC", null);
            }
            else
            {
                targName = targName.concat(locCode);
                maxWBSize = PICodeUpdate.getMaxWBS(targName);
                // LIDs are deleted in vector order; the first failure ends the call with 3370
                // naming that LID number, and LIDs deleted before it are not restored.
                for (int i=0;i<fileIds.size();i++)
                {
                    try
                    {
                        cmdHelper.deleteLID(locCode,(UnsignedInt32)fileIds.elementAt(i));
                    }
                    catch (Throwable t)
                    {
                        // Stop at the first LID that cannot be deleted
                        String errDelete = filesError.concat(" ").concat(((UnsignedInt32)fileIds.elementAt(i)).toString());
                        t.printStackTrace();
                        HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                        Trace.trace("apcuhscT", "<- FlashUtils.deleteLID");
                        throw new PIHscServerException
                            ("3370",
                             new String [] {errDelete}, null);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.deleteLID");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method sets the code update ownership
     * policy on the target
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error
     */
    protected static CIMValue setCodeUpdateOwner(Vector pVec,
                                                 OmSysMgr mgr)
        throws PIHscServerException
    {
        String target = null;
        String locCode = null;
        UnsignedInt8 policy = null;

        Trace.trace("apcuhscT", "-> FlashUtils.setCodeUpdateOwner");
        try
        {
            // Positions: 0 target, 1 ownership policy (UnsignedInt8).
            if (GlobalConfig.callMethodsWithValues) {
                target =
                    (String)((CIMValue)pVec.elementAt(0)).getValue();
                policy =
                    (UnsignedInt8)((CIMValue)pVec.elementAt(1)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.elementAt(0)).getValue().getValue();
                policy =
                    (UnsignedInt8)((CIMProperty)pVec.elementAt(1)).getValue().getValue();
            }

            // Check for the Slave FSP flag in the CEC
            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // BOTH HMC_IS_OWNER and HMC_IS_HYPER not allowed
            if ((PIHscProviderConstants.HMC_IS_OWNER).equals(policy)
                            &&
                (PIHscProviderConstants.HMC_IS_HYPER).equals(policy))
            {
                Trace.trace("apcuhscT", "<- FlashUtils.setCodeUpdateOwner");
                throw new PIHscServerException("01FC", null);
            }
            else
            {
                // The policy byte is sent to setCodeUpdatePolicy exactly as received from the
                // caller.
                cmdHelper.setCodeUpdatePolicy(locCode,policy);
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.setCodeUpdateOwner");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            // Unlike most handlers here, a wrapped failure is not written to the server log before
            // 3361 is thrown.
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.setCodeUpdateOwner");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method gets the current code update status of the target
     * @pVec is a Vector of CIMValue or Name-Value pairs, containing
     * the input parameters to the method invocation
     * @outParams is a Vector of Parameters that are being sent out
     * as the output argument fields in the CIMProperty
     * @mgr is the manager
     */
    protected static CIMValue getCodeUpdateStatus(Vector pVec, OmSysMgr mgr, Vector outParams)
        throws PIHscServerException
    {
        String target = null;
        String locCode = null;
        Hashtable codeUpdateStatus = null;

        // Vector.setSize(5) pads with nulls or truncates, so outParams has exactly five slots
        // before any command is sent; slots not yet filled when a failure occurs, or when the
        // reply is null, hold null.
        outParams.setSize(5);

        Trace.trace("apcuhscT", "-> FlashUtils.getCodeUpdateStatus");
        try
        {
            if (GlobalConfig.callMethodsWithValues) {
                target =
                    (String)((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.elementAt(0)).getValue().
                        getValue();
            }

            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            // Sends down the HelperMgr call to get the Code Update Status
            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Support HMC Name in Code Update Status
            UnsignedInt8[] interfaceCapability = cmdHelper.getInterfaceCapabilities(locCode);

            // Support HMC Name feature?
            boolean bSupportHMC;
            // Bit 0x80 of byte 8 in the capability array selects getCodeUpdateStatus2; e.g. a byte
            // of 0x81 selects it, while 0x7F, a null array or one of eight or fewer entries
            // selects the older query.
            if (interfaceCapability != null &&
                interfaceCapability.length > 8 &&
                (interfaceCapability[8].intValue() & 0x80) != 0) {
                bSupportHMC = true;
            } else {
                bSupportHMC = false;
            }

            if (bSupportHMC) {
                codeUpdateStatus = cmdHelper.getCodeUpdateStatus2(locCode);
            } else {
                codeUpdateStatus = cmdHelper.getCodeUpdateStatus(locCode);
            }

            // A null reply leaves all five slots null and the method still returns 0.
            if (codeUpdateStatus != null)
            {
                String mostRecentHMCName = null;
                // An empty NAME byte array is reported as the text $$Not$$Set$$; otherwise the
                // bytes are decoded with the platform default charset and trimmed, which also
                // strips trailing NUL padding since trim removes every character at or below
                // U+0020.
                byte[] bytesName = (byte[])codeUpdateStatus.get("NAME");
                if (bytesName.length == 0) {
                    mostRecentHMCName = "$$Not$$Set$$";
                }
                else {
                    mostRecentHMCName = (new String(bytesName)).trim();
                }

                if (GlobalConfig.callMethodsWithValues) {
                    outParams.setElementAt(
                       (new CIMValue((UnsignedInt8)
                          (codeUpdateStatus.get("UPDATE_POLICY")))), 0);
                    outParams.setElementAt(
                       (new CIMValue((UnsignedInt8)
                          (codeUpdateStatus.get("UPDATE_STATUS")))), 1);
                    outParams.setElementAt(new CIMValue(mostRecentHMCName),2);
                    // The current LID number and bytes transferred exist only in the newer reply;
                    // with the older query slots 3 and 4 are filled with UnsignedInt32 zero.
                    if (bSupportHMC) {
                        outParams.setElementAt(
                           (new CIMValue((UnsignedInt32)
                              (codeUpdateStatus.get("CURRENT_LID_NUMBER")))), 3);
                        outParams.setElementAt(
                           (new CIMValue((UnsignedInt32)
                              (codeUpdateStatus.get("CURRENT_LID_BYTES_TRANSFERRED")))), 4);
                    }
                    else {
                        outParams.setElementAt(
                           (new CIMValue(new UnsignedInt32(0L))), 3);
                        outParams.setElementAt(
                           (new CIMValue(new UnsignedInt32(0L))), 4);
                    }
                }
                else {
                    // The same five values as the by-value branch, each wrapped in a CIMProperty
                    // named by the constants declared above.
                    outParams.setElementAt(new CIMProperty(CODE_UPDATE_OWNER, new CIMValue((UnsignedInt8) (codeUpdateStatus.get("UPDATE_POLICY")))), 0);
                    outParams.setElementAt(new CIMProperty(CODE_UPDATE_STATUS, new CIMValue((UnsignedInt8) (codeUpdateStatus.get("UPDATE_STATUS")))), 1);
                    outParams.setElementAt(new CIMProperty(MOST_RECENT_HMC_NAME, new CIMValue(mostRecentHMCName)), 2);
                    if (bSupportHMC) {
                        outParams.setElementAt(new CIMProperty(CODE_CURRENT_LID_NUMBER, new CIMValue((UnsignedInt32) (codeUpdateStatus.get("CURRENT_LID_NUMBER")))), 3);
                        outParams.setElementAt(new CIMProperty(CODE_CURRENT_LID_BYTES_TRANSFERRED, new CIMValue((UnsignedInt32) (codeUpdateStatus.get("CURRENT_LID_BYTES_TRANSFERRED")))), 4);
                    }
                    else {
                        outParams.setElementAt(new CIMProperty(CODE_CURRENT_LID_NUMBER, new CIMValue(new UnsignedInt32(0L))), 3);
                        outParams.setElementAt(new CIMProperty(CODE_CURRENT_LID_BYTES_TRANSFERRED, new CIMValue(new UnsignedInt32(0L))), 4);
                    }
                }
            }

        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.getCodeUpdateStatus");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * Provider and in this method reads Special Licensed Internal
     * Codes
     * @param pVec is the vector of parameters for the method
     * @param mgr The manager on which this method is invoked
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error.
     */
    public static CIMValue readSpecialLID(Vector pVec,
                                                OmSysMgr mgr)
        throws PIHscServerException
    {
        Vector specialLidIds;
        Vector iplSides;
        Vector fileNames;
        Vector offsets;
        Vector lengths;
        String locCode = null;
        String target = "";
        boolean exists = false;
        boolean unknownError = false;
        // Whether any invalid IPL side or special LID was given
        boolean goodIPLSides = false;
        String filesExists = "";
        String filesError = "";
        String notSuppliedIPLSides = "";

        Trace.trace("apcuhscT", "-> FlashUtils.readSpecialLID");

        try
        {
            // Positions: 0 target, 1 special LID ids (UnsignedInt16), 2 IPL sides (UnsignedInt8),
            // 3 destination paths, 4 offsets and 5 lengths (UnsignedInt32).
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                specialLidIds =
                    (((Vector)(((CIMValue)pVec.
                        elementAt(1)).getValue())));
                iplSides =
                    (((Vector)(((CIMValue)pVec.
                        elementAt(2)).getValue())));
                fileNames =
                    (((Vector)(((CIMValue)pVec.
                        elementAt(3)).getValue())));
                offsets =
                    (((Vector)(((CIMValue)pVec.
                        elementAt(4)).getValue())));
                lengths =
                    (Vector)((CIMValue)pVec.elementAt(5)).getValue();
            }
            else {
                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();
                specialLidIds =
                    (((Vector)(((CIMProperty)pVec.
                        elementAt(1)).getValue().getValue())));
                iplSides =
                    (((Vector)(((CIMProperty)pVec.
                        elementAt(2)).getValue().getValue())));
                fileNames =
                    (((Vector)(((CIMProperty)pVec.
                        elementAt(3)).getValue().getValue())));
                offsets =
                    (((Vector)(((CIMProperty)pVec.
                        elementAt(4)).getValue().getValue())));
                lengths = (Vector)((CIMProperty)pVec.elementAt(5)).getValue().getValue();
            }

            if (mgr instanceof OmCecMgr)
            {
                HMCLogger.log("Is a Cec object, hence check for master slave FSP");

                FlashUtils.checkFSPTarget(mgr, target);

                locCode = FlashUtils.sendLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }
            else if (mgr instanceof OmFrameMgr)
            {
                final String Capability = "Capability";
                HMCLogger.log("Is a Frame object ");
                locCode = FlashUtils.getBpaLocCode(target);
                HMCLogger.log("The locCode is :" + locCode);
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Check if the Vector contents for the
            // LID Numbers and file names is not empty
            if (specialLidIds.isEmpty() || fileNames.isEmpty()       ||
                offsets.isEmpty()       || lengths.isEmpty() || iplSides.isEmpty())
            {
                Trace.trace("apcuhscT", "<- FlashUtils.readSpecialLID");
                throw new PIHscServerException("01FC", null);
            }
            // Check if the number of special lid Id's and filenames match
            // Check if the number of special lid Id's and their offsets match
            // Check if the number of special lid Id's and their lengths match
            // Check if the number of specialLidIds and their iplSides match
            else if ((specialLidIds.size() != fileNames.size()) ||
                     (specialLidIds.size() != offsets.size())   ||
                     (specialLidIds.size() != iplSides.size())  ||
                     (specialLidIds.size() != lengths.size()))
            {
                // All five vectors must be non-empty (01FC) and as long as specialLidIds (3367)
                // before any file is created.
                Trace.trace("apcuhscT", "<- FlashUtils.readSpecialLID");
                throw new PIHscServerException("3367", null);
            }
            else
            {
                UnsignedInt16 lidNumber;
                long startPosition;
                long len;
                String LIDFileName;
                File LIDFile = null;
                UnsignedInt8 iplSide;

                // Check whether code side 0x02 (P1 marker) is supported or not
                boolean p1MarkerSupported = false;
                try {
                    // The manager is asked once, before the loop, whether side 0x02 may be used;
                    // if the query throws, the trace is printed and 0x02 stays disallowed for
                    // every entry.
                    boolean isAvailable = mgr.isP1MarkerSupported();

                    if(!isAvailable) {
                        HMCLogger.log("Invalid doesn't support code side = 2: ");
                    }
                    else {
                        p1MarkerSupported = true;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                for (int i=0;i<fileNames.size() ;i++)
                {
                    LIDFileName = (String) fileNames.elementAt(i);

                    HMCLogger.log("The file name is :" + LIDFileName);

                    LIDFile = new File(LIDFileName);

                    // As in readLID, an existing path is not read into; it is collected for the
                    // exists message and the loop continues with the next entry.
                    if (!LIDFile.createNewFile())
                    {
                        if (!exists)
                        {
                            exists = true;
                            HMCLogger.log("The file exists");
                        }
                        // Identify the fileNames which already exist
                        filesExists = filesExists.concat(" ").concat(LIDFileName);
                    }
                    else
                    {
                        try
                        {
                            // Offset, length and side are read inside the inner try, so a wrong
                            // element type is reported as a read failure naming this file.
                            startPosition = ((UnsignedInt32)offsets.elementAt(i)).longValue();
                            len = ((UnsignedInt32)lengths.elementAt(i)).longValue();
                            iplSide = (UnsignedInt8)iplSides.elementAt(i);
                            Trace.trace("apcuhscF", "The offset is :" + startPosition);
                            Trace.trace("apcuhscF", "The length is : " + len);
                            Trace.trace("apcuhscF", " The code side is : " + iplSide);

                            HMCLogger.log("The offset is :" + startPosition);
                            HMCLogger.log("The length is : " + len);
                            HMCLogger.log(" The code side is : " + iplSide);
                            // Check whether the code side is valid!
                            if (!(PIHscProviderConstants.IPL_SIDE_P).equals(iplSide)
                                && !(PIHscProviderConstants.IPL_SIDE_T).equals(iplSide)
                                && !((iplSide.intValue() == 0x02) && (p1MarkerSupported))
                                ) {

                                // A side is accepted when it is P, T, or 0x02 with
                                // p1MarkerSupported; e.g. side 0x02 on a system without that
                                // support lands here, and the file name is listed for the
                                // INVALID_EXCPID message.
                                if (!goodIPLSides) {
                                    goodIPLSides = true;
                                }
                                HMCLogger.log("Invalid data flag ndx = " + i + " for the IPL side: " +
                                    iplSide + " lidFile: " + LIDFileName);
                                // Identify the fileNames for which Invalid
                                // values would be serviced with an appropriate exception
                                notSuppliedIPLSides =
                                    notSuppliedIPLSides.concat(" ").concat(LIDFileName);
                            }
                            else {
                                // Check if the Special LID is the master or marker LID
                                lidNumber = (UnsignedInt16)specialLidIds.elementAt(i);
                                HMCLogger.log("The special LID id is " + lidNumber);
                                // Of the accepted sides, only the master and marker special LIDs
                                // may be read; any other id is listed in the same
                                // notSuppliedIPLSides list as a rejected side.
                                if (!(PIHscProviderConstants.MASTER_LID).equals(lidNumber) &&
                                    !(PIHscProviderConstants.MARKER_LID).equals(lidNumber))                              {
                                    if (!goodIPLSides)
                                    {
                                        goodIPLSides = true;
                                        HMCLogger.log("Invalid data flag for LID Master/Marker");
                                    }
                                    notSuppliedIPLSides = notSuppliedIPLSides.concat(" ").concat(LIDFileName);
                                }
                                else {
                                    HMCLogger.log("Sending down the command");
                                    // The read receives the new file, the UnsignedInt16 LID id,
                                    // the side, and the offset and length widened to long.
                                    cmdHelper.readSpecialLID(locCode,LIDFile,lidNumber,iplSide,startPosition,len);
                                }
                            }
                        }
                        catch (Throwable lidReadException)
                        {
                            // There is some error while reading from the FSP
                            // so we report the file which could not be written
                            filesError = filesError.concat(" ").concat(LIDFileName);
                            lidReadException.printStackTrace();
                            String filesErrorMsgId =
                                HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 EXCP_READ_EXCPID, null, new String[] {filesError});

                            Trace.trace("apcuhscT", "<- FlashUtils.readSpecialLID");
                            // The first FSP failure ends the call with a 3364 exception carrying
                            // the read message for this file; entries after it are not processed.
                            throw new PIHscServerException
                            ("3364",
                             new String [] {filesErrorMsgId}, null);
                        }
                    }
                }
                // Existing files and rejected sides or ids are reported together after the loop:
                // the exists text and the invalid text are concatenated into one 3364 argument,
                // after every valid entry has already been read.
                if (exists || unknownError || goodIPLSides)
                {
                    String filesExistMsgID = "";
                    if (exists)
                        filesExistMsgID = HSCResourceBundleUtil.encodeNLSMsg
                            ("HSCCIMExceptionBundle",
                             EXISTS_EXCPID, null, new String [] {filesExists});

                    if (goodIPLSides)
                        filesExistMsgID = filesExistMsgID +
                            (HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 INVALID_EXCPID, null, new String[] {notSuppliedIPLSides}));

                    Trace.trace("apcuhscT", "<- FlashUtils.readSpecialLID");
                    // Return the method with the appropriate string arrays
                    throw new PIHscServerException
                    ("3364",
                     new String [] {filesExistMsgID}, null);
                }
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.readSpecialLID");
            t.printStackTrace();
             if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361",
                                           t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.readSpecialLID");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * ExtractFirmPanel and in this method opens the PHYP file.
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @param outParams This is the vector which will house the return
     * codes, the total File Sizes and the write size limits as returned
     * by the FSP
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error
     */
    protected static CIMValue openPhypFile (Vector pVec, OmCecMgr mgr, Vector outParams) throws PIHscServerException
    {
        String target = null;
        Vector fileIds;
        Vector fileSubIds;
        Vector openTypes;
        Vector flags;
        Vector offSets;
        Vector lengths;
        Hashtable openPHYPHash = null;
        // Return codes are UnsignedInt16, sizes and limits UnsignedInt32, matching the array types
        // declared when the vectors are placed in outParams.
        Vector rCodes = new Vector();         // Return code Vector
        Vector tFileSizes = new Vector();     // Total File Size Vector
        Vector wSLimits = new Vector();       // Write Size Limit Vector

        Trace.trace("apcuhscT", "-> FlashUtils.openPhypFile");
        HMCLogger.log("In openPhypFile --- FlashUtils");
        try
        {
            // Positions: 0 target, 1 file ids (UnsignedInt16), 2 sub ids (UnsignedInt32), 3 open
            // types and 4 flags (UnsignedInt8), 5 offsets and 6 lengths (UnsignedInt32).
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                fileIds =
                    (((Vector)(((CIMValue)pVec.elementAt(1)).getValue())));
                fileSubIds =
                    (Vector)((CIMValue)pVec.elementAt(2)).getValue();
                openTypes =
                    (Vector)((CIMValue)pVec.elementAt(3)).getValue();
                flags =
                    (Vector)((CIMValue)pVec.elementAt(4)).getValue();
                offSets =
                    (Vector)((CIMValue)pVec.elementAt(5)).getValue();
                lengths =
                    (Vector)((CIMValue)pVec.elementAt(6)).getValue();
            }
            else {
                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();
                fileIds = (((Vector)(
                    ((CIMProperty)pVec.elementAt(1)).getValue().getValue())));
                fileSubIds =
                    (Vector)((CIMProperty)pVec.elementAt(2)).getValue().getValue();
                openTypes =
                    (Vector)((CIMProperty)pVec.elementAt(3)).getValue().getValue();
                flags =
                    (Vector)((CIMProperty)pVec.elementAt(4)).getValue().getValue();
                offSets =
                    (Vector)((CIMProperty)pVec.elementAt(5)).getValue().getValue();
                lengths =
                    (Vector)((CIMProperty)pVec.elementAt(6)).getValue().getValue();
            }

            // The target is only checked for slave presence and then passed as raw text, not as a
            // location code, to every PHYP file command.
            FlashUtils.checkFSPTarget(mgr, target);

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Any empty vector fails with 01FC and any length differing from fileIds fails with
            // 3367.
            if (fileIds.isEmpty() || fileSubIds.isEmpty() || openTypes.isEmpty() ||
                flags.isEmpty() || offSets.isEmpty() || lengths.isEmpty())
            {
                Trace.trace("apcuhscT", "<- FlashUtils.openPhypFile");
                throw new PIHscServerException("01FC", null);

            }
            else if ((fileIds.size() != fileSubIds.size()) ||
                     (fileIds.size() != openTypes.size())  ||
                     (fileIds.size() != flags.size())      ||
                     (fileIds.size() != offSets.size())    ||
                     (fileIds.size() != lengths.size()))
            {
                Trace.trace("apcuhscT", "<- FlashUtils.openPhypFile");
                throw new PIHscServerException("3367", null);
            }
            else
            {
                UnsignedInt16 fileId;
                UnsignedInt32 fileSubId;
                UnsignedInt8 openType;
                UnsignedInt8 flag;
                UnsignedInt32 offSet;
                UnsignedInt32 length;

                // Each entry appends exactly one element to each of the three result vectors, so
                // output index i always describes input entry i, even when the entry is rejected
                // or its FSP call fails.
                for (int i = 0; i < fileIds.size(); i++)
                {
                    fileId = (UnsignedInt16)fileIds.elementAt(i);
                    fileSubId = (UnsignedInt32)fileSubIds.elementAt(i);
                    openType = (UnsignedInt8)openTypes.elementAt(i);

                    Trace.trace("apcuhscF", "The file ID is :" + fileId);
                    Trace.trace("apcuhscF", "The file sub ID is :" + fileSubId);
                    Trace.trace("apcuhscF", "The open type is :" + openType);

                    HMCLogger.log("The file ID is :" + fileId);
                    HMCLogger.log("The file sub ID is :" + fileSubId);
                    HMCLogger.log("The open type is :" + openType);

                    // Open types other than read, write and create get return code 17 with zero
                    // sizes and no FSP call; the flag is not examined for them.
                    if (!(PIHscProviderConstants.OPEN_READ).equals(openType)
                        && !(PIHscProviderConstants.OPEN_WRITE).equals(openType)
                        && !(PIHscProviderConstants.OPEN_CREATE).equals(openType))
                    {
                        // Invalid Open Type passed in
                        rCodes.addElement(new UnsignedInt16(17));
                        tFileSizes.addElement(new UnsignedInt32(0L));
                        wSLimits.addElement(new UnsignedInt32(0L));
                    }
                    else
                    {
                        flag = (UnsignedInt8)flags.elementAt(i);
                        // The force flag is accepted only with write or create; since the open
                        // type is already one of the three valid ones, this means force combined
                        // with read gets code 18.
                        if ((PIHscProviderConstants.FLAG_FORCE).equals(flag) &&
                            (!(PIHscProviderConstants.OPEN_WRITE).equals(openType) &&
                            !(PIHscProviderConstants.OPEN_CREATE).equals(openType)))
                        {
                            // Force Flag is only allowed for write or create operations
                            // so, invalid argument
                            rCodes.addElement(new UnsignedInt16(18));
                            tFileSizes.addElement(new UnsignedInt32(0L));
                            wSLimits.addElement(new UnsignedInt32(0L));
                        }
                        else
                        {
                            offSet = (UnsignedInt32)offSets.elementAt(i);
                            length = (UnsignedInt32)lengths.elementAt(i);
                            openPHYPHash = null;
                            try
                            {
                                // The FSP reply supplies RETURN_CODE, TOTAL_FILE_SIZE and
                                // WRITE_SIZE_LIMIT, which are copied into the result vectors at
                                // this entry's index.
                                openPHYPHash =
                                    cmdHelper.openPhypFile(target,fileId,fileSubId,
                                        openType,flag,offSet,length);
                                // Get the RETURN_CODE, TOTAL_FILE_SIZE and WRITE_SIZE_LIMIT from
                                // the reply Hash Table and put them into the result vectors
                                rCodes.addElement((UnsignedInt16)openPHYPHash.get
                                    ("RETURN_CODE"));
                                tFileSizes.addElement((UnsignedInt32)openPHYPHash.get
                                    ("TOTAL_FILE_SIZE"));
                                wSLimits.addElement((UnsignedInt32)openPHYPHash.get
                                    ("WRITE_SIZE_LIMIT"));

                            }
                            catch (Throwable t)
                            {
                                // So there has been operational failure after
                                // making the call ...
                                rCodes.addElement(new UnsignedInt16(19));
                                tFileSizes.addElement(new UnsignedInt32(0L));
                                wSLimits.addElement(new UnsignedInt32(0L));
                                // A failed FSP call records code 19 with zero sizes, logs the
                                // error and moves on to the next entry; it does not make the
                                // method throw.
                                t.printStackTrace();
                                HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                            }
                        }
                    }
                }

                // An empty outParams is grown to three slots; a vector that arrives non-empty is
                // used as given and must already have slots 0 to 2.
                if (outParams.size() == 0)
                {
                    outParams.setSize(3);
                }

                // Calling by value for the return code values
                if (GlobalConfig.callMethodsWithValues) {
                    // Slot 0 holds the return codes, slot 1 the total file sizes and slot 2 the
                    // write size limits, as arrays in both calling modes.
                    outParams.setElementAt(new CIMValue
                        (rCodes, new
                        CIMDataType(23)), 0);
                    outParams.setElementAt(new CIMValue
                        (tFileSizes, new
                         CIMDataType(25)), 1);
                    outParams.setElementAt(new CIMValue
                        (wSLimits, new
                        CIMDataType(25)), 2);
                }
                else {
                    outParams.setElementAt
                    (new CIMProperty(RETURN_CODE,new CIMValue(rCodes,
                        new CIMDataType(CIMDataType.UINT16_ARRAY))), 0);
                    outParams.setElementAt
                    (new CIMProperty(TOTAL_FILE_SIZE,new CIMValue(tFileSizes,
                        new CIMDataType(CIMDataType.UINT32_ARRAY))), 1);
                    outParams.setElementAt
                    (new CIMProperty(WRITE_SIZE_LIMIT,new CIMValue(wSLimits,
                        new CIMDataType(CIMDataType.UINT32_ARRAY))), 2);
                }

            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.openPhypFile");
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            t.printStackTrace();
             if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            throw new PIHscServerException("3361",
                                           t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.openPhypFile");
        return new CIMValue(new UnsignedInt8((short) 0));
   }

    /**
     * This method receives an open vector of parameters from the
     * ExtractFirmPanel and in this method writes certain file data
     * as the data for a PHYP file.
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @param outParams This is the vector which will house the return
     * codes as returned by the FSP
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error
     */
    protected static CIMValue writePhypFile (Vector pVec, OmCecMgr mgr, Vector outParams) throws PIHscServerException
    {
        String target = null;
        Vector fileIds;
        Vector fileSubIds;
        Vector offSets;
        Vector lengths;
        Vector fileNames;
        Vector rCodes = new Vector();
        HMCLogger.log("In writePhypefile --- flashUtils");
        Trace.trace("apcuhscT", "-> FlashUtils.writePhypFile");

        try
        {
            // Positions: 0 target, 1 file ids (UnsignedInt16), 2 sub ids, 3 offsets and 4 lengths
            // (UnsignedInt32), 5 source paths.
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                fileIds = (((Vector)(((CIMValue)pVec.elementAt
                    (1)).getValue())));
                fileSubIds =
                    (Vector)((CIMValue)pVec.elementAt(2)).getValue();
                offSets =
                    (Vector)((CIMValue)pVec.elementAt(3)).getValue();
                lengths =
                    (Vector)((CIMValue)pVec.elementAt(4)).getValue();
                fileNames =
                    (Vector)((CIMValue)pVec.elementAt(5)).getValue();
            }
            else {
                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();
                fileIds = (((Vector)(((CIMProperty)pVec.
                    elementAt(1)).getValue().getValue())));
                fileSubIds =
                    (Vector)((CIMProperty)pVec.elementAt(2)).getValue().getValue();
                offSets =
                    (Vector)((CIMProperty)pVec.elementAt(3)).getValue().getValue();
                lengths =
                    (Vector)((CIMProperty)pVec.elementAt(4)).getValue().getValue();
                fileNames =
                    (Vector)((CIMProperty)pVec.elementAt(5)).getValue().getValue();
            }

            FlashUtils.checkFSPTarget(mgr, target);

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            if (fileIds.isEmpty() || fileSubIds.isEmpty() ||
                fileSubIds.isEmpty() || lengths.isEmpty() || fileNames.isEmpty())
            {
                Trace.trace("apcuhscT", "<- FlashUtils.writePhypFile");
                throw new PIHscServerException("01FC", null);
            }
            // Check if the lengths size match with others
            else if ((fileIds.size() != fileSubIds.size()) ||
                     (fileIds.size() != offSets.size())    ||
                     (fileIds.size() != lengths.size())    ||
                     (fileIds.size() != fileNames.size()))
            {
                Trace.trace("apcuhscT", "<- FlashUtils.writePhypFile");
                throw new PIHscServerException("3367", null);
            }
            else
            {
                UnsignedInt16 fileId = null;
                UnsignedInt32 fileSubId = null;
                UnsignedInt32 offSet = null;
                UnsignedInt32 length = null;
                File LIDFile;
                String LIDFileName = null;

                for (int i = 0; i < fileIds.size(); i++)
                {
                    LIDFileName = (String)fileNames.elementAt(i);
                    LIDFile = new File(LIDFileName);
                    HMCLogger.log("The lid file name is :" + LIDFileName);

                    // Each entry appends one return code: 20 for a path that is not a regular
                    // file, 21 for an empty file, 22 for a missing path, and the FSP's own code
                    // for a written file; e.g. [missing, good] gives [22, code from the FSP].
                    if (LIDFile.exists())
                    {

                         if (!LIDFile.isFile())
                            rCodes.addElement(new UnsignedInt16(20));
                         else if (LIDFile.length() == 0)
                            rCodes.addElement(new UnsignedInt16(21));
                         else{

                    fileId =
                            (UnsignedInt16)fileIds.elementAt(i);
                        fileSubId = (UnsignedInt32)fileSubIds.elementAt(i);
                        offSet = (UnsignedInt32)offSets.elementAt(i);
                        length = (UnsignedInt32)lengths.elementAt(i);

                        Trace.trace("apcuhscF", "The file id is :" + fileId);
                        Trace.trace("apcuhscF", "The file sub id is :" + fileSubId);
                        Trace.trace("apcuhscF", "The file offset is :" + offSet);
                        Trace.trace("apcuhscF", "The length to write is :" + length);

                        HMCLogger.log("The file id is :" + fileId);
                        HMCLogger.log("The file sub id is :" + fileSubId);
                        HMCLogger.log("The file offset is :" + offSet);
                        HMCLogger.log("The length to write is :" + length);
                        try
                        {
                            // Unlike openPhypFile and closePhypFile, an FSP failure here ends the
                            // whole call with 3371, and codes gathered for earlier entries are not
                            // returned.
                            rCodes.addElement(cmdHelper.writePhypFile(target,fileId,
                                fileSubId,offSet,length,LIDFile));
                        }
                        catch (Throwable t)
                        {
                                    t.printStackTrace();
                            // The message names the failing entry by its ids, e.g. file id 5 and
                            // sub id 2 give the text '5 2'.
                            String errID = "".concat(fileId.toString()).concat(" ").concat(fileSubId.toString());

                            String errMsgId =
                                HSCResourceBundleUtil.encodeNLSMsg
                                ("HSCCIMExceptionBundle",
                                 EXCP_WRITE_EXCPID, null, new String[] {errID});
                            Trace.trace("apcuhscT", "<- FlashUtils.writePhypFile");
                            throw new PIHscServerException
                            ("3371",
                             new String[] {errMsgId}, null);
                        }}}
                    else
                         rCodes.addElement(new UnsignedInt16(22));
                }

                // An empty outParams is grown to one slot, which then receives the return code
                // array.
                if (outParams.size() == 0)
                {
                    outParams.setSize(1);
                }

                // Calling by value with Return Code array
                if (GlobalConfig.callMethodsWithValues) {
                    outParams.setElementAt(new CIMValue(rCodes, new
                        CIMDataType(23)), 0);
                }
                else {
                    outParams.setElementAt
                    (new CIMProperty(RETURN_CODE,new CIMValue(rCodes, new
                        CIMDataType(23))), 0);
                }
            }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.writePhypFile");
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            t.printStackTrace();
             if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            throw new PIHscServerException("3361",
                                           t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.writePhypFile");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * This method receives an open vector of parameters from the
     * ExtractFirmPanel and in this method closes the PHYP file.
     * @param pVec The CIMValue vector of parameters.
     * @param mgr The handle to the manager.
     * @param outParams This is the vector which will house the return
     * codes as returned by the FSP
     * @return CIMValue the result of the method invocation
     * @exception PIHscServerException Unknown error
     */
    protected static CIMValue closePhypFile (Vector pVec, OmCecMgr mgr, Vector outParams) throws PIHscServerException
    {
        String target = null;
        Vector fileIds;
        Vector fileSubIds;
        Vector openTypes;
        Hashtable closePHYPHash = null;
        Vector rCodes = new Vector();   // Return Code Vector

        HMCLogger.log("In close phyp file#######");

        Trace.trace("apcuhscT", "-> FlashUtils.closePhypFile");

        try
        {
            // Positions: 0 target, 1 file ids, 2 sub ids, 3 close types; the last is held in
            // openTypes but is checked against the close constants.
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.
                    elementAt(0)).getValue();
                fileIds =
                    (((Vector)(((CIMValue)pVec.
                        elementAt(1)).getValue())));
                fileSubIds =
                    (Vector)((CIMValue)pVec.
                        elementAt(2)).getValue();
                openTypes =
                    (Vector)((CIMValue)pVec.
                        elementAt(3)).getValue();
            }
            else {
                target = (String)((CIMProperty)pVec.
                    elementAt(0)).getValue().
                        getValue();
                fileIds =
                    (((Vector)(((CIMProperty)pVec.
                        elementAt(1)).getValue().getValue())));
                fileSubIds =
                    (Vector)((CIMProperty)pVec.
                        elementAt(2)).getValue().getValue();
                openTypes =
                    (Vector)((CIMProperty)pVec.
                        elementAt(3)).getValue().getValue();
            }

            FlashUtils.checkFSPTarget(mgr, target);

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            if (fileIds.isEmpty() || fileSubIds.isEmpty() || openTypes.isEmpty())
            {
                Trace.trace("apcuhscT", "<- FlashUtils.closePhypFile");
                throw new PIHscServerException("01FC", null);

            }
            // Check if the sizes match with each other
            else if ((fileIds.size() != fileSubIds.size()) ||
                     (fileIds.size() != openTypes.size()))
            {
                Trace.trace("apcuhscT", "<- FlashUtils.closePhypFile");
                throw new PIHscServerException("3367", null);
            }
            else
                {
                    UnsignedInt16 fileId;
                    UnsignedInt32 fileSubId;
                    UnsignedInt8 openType;

                    for (int i = 0; i < fileIds.size(); i++)
                    {
                        fileId = (UnsignedInt16)fileIds.elementAt(i);
                        fileSubId = (UnsignedInt32)fileSubIds.elementAt(i);
                        openType = (UnsignedInt8)openTypes.elementAt(i);

                        // Close types other than commit pending, close for read and discard
                        // pending get code 23 with no FSP call.
                        if (!(PIHscProviderConstants.COMMIT_PENDING_UPDATES).equals(openType) &&
                            !(PIHscProviderConstants.CLOSE_FOR_READ).equals(openType) &&
                            !(PIHscProviderConstants.DISCARD_PENDING_UPDATES).equals(openType))
                        {
                            // Invalid Close Type passed in
                            rCodes.addElement(new UnsignedInt16(23));
                        }
                        else
                        {
                            closePHYPHash = null;
                            try
                            {
                                closePHYPHash =
                                    cmdHelper.closePhypFile(target,fileId,
                                        fileSubId,openType);
                                // Get the RETURN_CODE and put it into the result vector
                                rCodes.addElement((UnsignedInt16)closePHYPHash.
                                    get("RETURN_CODE"));
                             }
                            catch (Throwable t)
                            {
                                // So there has been operational failure after
                                // making the call ...
                                rCodes.addElement(new UnsignedInt16(19));
                                // An FSP failure records code 19 and the loop continues, so the
                                // result always has exactly one code per input entry.
                                t.printStackTrace();
                                HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                            }
                        }
                    }
                    // The codes go into slot 0, with an empty outParams first grown to one slot.
                    if (outParams.size() == 0)
                    {
                        outParams.setSize(1);
                    }
                    // Calling by value with Return Code array
                    if (GlobalConfig.callMethodsWithValues) {
                        outParams.setElementAt(new CIMValue(rCodes, new
                            CIMDataType(23)), 0);
                    }
                    else {
                        outParams.setElementAt
                        (new CIMProperty(RETURN_CODE,new CIMValue(rCodes, new
                            CIMDataType(23))), 0);
                    }
                }
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.closePhypFile");
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            t.printStackTrace();
             if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            throw new PIHscServerException("3361",
                                           t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.closePhypFile");
        return new CIMValue(new UnsignedInt8((short) 0));
    }


    /**
     * This method gets the current firmware update status of the target
     * @pVec is a Vector of CIMValue or Name-Value pairs, containing
     * the input parameters to the method invocation
     * @outParams is a Vector of Parameters that are being sent out
     * as the output argument fields in the CIMProperty
     * @mgr is the manager
     */
    protected static CIMValue getFirmUpdateStatus(Vector pVec, OmCecMgr mgr, Vector outParams)
        throws PIHscServerException
    {
        String target = null;

        Trace.trace("apcuhscT", "-> FlashUtils.getCodeUpdateStatus");
        try
        {
            if (GlobalConfig.callMethodsWithValues) {
                target =
                    (String)((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                target =
                    (String)((CIMProperty)pVec.elementAt(0)).getValue().
                        getValue();
            }

            // Only the target is read; after the slave check it is passed as raw text to
            // getPhypUpdateStatus, whose reply supplies all eight outputs.
            FlashUtils.checkFSPTarget(mgr, target);

            // Sends down the FspCmdHelper call to get the Firm Update Status
            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            Hashtable reply = cmdHelper.getPhypUpdateStatus(target);

            HMCLogger.log("The return Hash is :" + reply);

            // An empty outParams is grown to eight slots, filled in the order return code, update
            // status, last update type, time stamp, MI keyword, VRM, failure error code, time
            // limit.
            if (outParams.size() == 0)
            {
                outParams.setSize(8);
            }

            // TIME_STAMP arrives as bytes and is returned as the hex string produced by
            // ByteUtilities.toHexString.
            String timeStamp = ByteUtilities.toHexString((byte[])reply.get("TIME_STAMP"));

            String miKey = (String)reply.get
                                ("MI_KEYWORD");
                miKey = miKey.trim();

            // An empty MI keyword is replaced by '0' so that slot holds a non-empty string.
            if ((miKey == null) || (miKey.length() == 0))
            {
                miKey = "0";
            }

            HMCLogger.log("The miKey is :" + miKey);

            if (GlobalConfig.callMethodsWithValues) {
                outParams.setElementAt
                    (new CIMValue((UnsignedInt16)reply.get
                        ("RETURN_CODE")), 0);
                outParams.setElementAt
                    (new CIMValue((UnsignedInt8)reply.get
                        ("UPDATE_STATUS")), 1);
                outParams.setElementAt
                    (new CIMValue((UnsignedInt8)reply.get
                        ("LAST_UPDATE_TYPE")), 2);
                outParams.setElementAt(new CIMValue(timeStamp), 3);
                outParams.setElementAt(new CIMValue(miKey), 4);
                outParams.setElementAt
                    (new CIMValue((UnsignedInt64)reply.get
                        ("VRM")), 5);
                outParams.setElementAt
                    (new CIMValue((UnsignedInt8)reply.get
                        ("ERROR_CODE")), 6);
                outParams.setElementAt
                    (new CIMValue((UnsignedInt16)reply.get
                        ("TIME_LIMIT")), 7);
            }
            else {
                outParams.setElementAt(new CIMProperty(RETURN_CODE, new CIMValue((UnsignedInt16) (reply.get("RETURN_CODE")))), 0);
                outParams.setElementAt(new CIMProperty(CODE_UPDATE_STATUS,new CIMValue((UnsignedInt8) (reply.get("UPDATE_STATUS")))), 1);
                outParams.setElementAt(new CIMProperty(LAST_UPDATE_TYPE,new CIMValue((UnsignedInt8) (reply.get("LAST_UPDATE_TYPE")))), 2);
                outParams.setElementAt(new CIMProperty("TimeStamp",new CIMValue(timeStamp)), 3);
                outParams.setElementAt(new CIMProperty("KeyWordMi", new CIMValue(miKey)), 4);
                outParams.setElementAt(new CIMProperty("Vrm", new CIMValue((UnsignedInt64)reply.get("VRM"))), 5);
                outParams.setElementAt(new CIMProperty("FailureErrorCode", new CIMValue((UnsignedInt8) (reply.get("ERROR_CODE")))), 6);
                outParams.setElementAt(new CIMProperty("TimeLimit", new CIMValue((UnsignedInt16) (reply.get("TIME_LIMIT")))), 7);
            }

            HMCLogger.log("The out vector is :" + outParams);
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.getCodeUpdateStatus");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.getCodeUpdateStatus");
        return new CIMValue(new UnsignedInt8((short) 0));
    }


    /** This method receives an open vector of parameters from the
     *  HMC and this method starts the "Firmware Update"
     *  operation on the specified PHYP component found on the specified
     *  target
     *  @param pVec The CIMProperty vector of parameters.
     *  @param mgr The handle to the manager.
     *  @param outParams The vector which will house the return code
     *  @return CIMValue 0 on success, 1 if the action is invalid or the
     *  command failed
     *  @exception PIHscServerException Unknown error.
     */
    protected static CIMValue startFirmUpdate (Vector pVec, OmCecMgr mgr, Vector outParams)
        throws PIHscServerException
    {
        String target = null;
        Hashtable reply = null;
        UnsignedInt8 firmAction;
        UnsignedInt16 firmID;

        Trace.trace("apcuhscT", "-> FlashUtils.startFirmUpdate");

        HMCLogger.log("In Start Firmware Update");
        try
        {

            // Positions: 0 target, 1 action (UnsignedInt8), 2 firmware id (UnsignedInt16).
            if (GlobalConfig.callMethodsWithValues) {
                target = (String)((CIMValue)pVec.elementAt(0)).getValue();
                firmAction =
                    (((UnsignedInt8)((CIMValue)pVec.elementAt(1)).getValue()));
                firmID =
                    (((UnsignedInt16)((CIMValue)pVec.elementAt(2)).getValue()));
            }
            else {
                target = (String)((CIMProperty)pVec.elementAt(0)).
                    getValue().getValue();
                firmAction =
                    (((UnsignedInt8)((CIMProperty)pVec.elementAt(1)).getValue().getValue()));
                firmID =
                    (((UnsignedInt16)((CIMProperty)pVec.elementAt(2)).getValue().getValue()));
            }

            FlashUtils.checkFSPTarget(mgr, target);

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // outParams is grown to one slot before any path writes to it, since updateParams sets
            // slot 0 in every outcome below.
            if (outParams.size() == 0)
            {
                outParams.setSize(1);
            }

            // Five actions are accepted: remove or apply with clear, remove or apply only, and
            // clearing the PFW cache.
            if ((PIHscProviderConstants.REMOVE_PHYP_CLEAR).equals(firmAction) ||
                (PIHscProviderConstants.APPLY_PHYP_CLEAR).equals(firmAction) ||
                (PIHscProviderConstants.REMOVE_PHYP_ONLY).equals(firmAction) ||
                (PIHscProviderConstants.APPLY_PHYP_ONLY).equals(firmAction) ||
                (PIHscProviderConstants.CLEAR_PFW_CACHE).equals(firmAction))
            {
                reply = null;
                try
                {
                    reply = cmdHelper.startFirmwareUpdate(target,firmAction,firmID);
                    // The FSP's RETURN_CODE goes to slot 0 and the method returns 0 whatever that
                    // code says; the return value 1 is kept for a thrown failure or a rejected
                    // action.
                    updateParams((UnsignedInt16)reply.
                        get("RETURN_CODE"),outParams);
                }
                catch (Throwable t1)
                {
                    // So there has been operational failure after
                    // making the call ...
                    updateParams
                        (new UnsignedInt16(19),outParams);
                    t1.printStackTrace();
                    HSCLogUtils.serverLog(t1, HSCLogUtils._CECClassLogInfo);
                    Trace.trace("apcuhscT", "<- FlashUtils.startFirmUpdate");
                    // A thrown failure puts 19 in slot 0 and returns 1 instead of raising an
                    // exception.
                    return new CIMValue(new UnsignedInt8((short) 1));
                }
            }
            else
            {
                // Action Argument wrong
                updateParams
                    (new UnsignedInt16(24),outParams);
                // An unrecognized action puts 24 in slot 0 and returns 1 without contacting the
                // FSP.
                Trace.trace("apcuhscT", "<- FlashUtils.startFirmUpdate");
                return new CIMValue(new UnsignedInt8((short) 1));
            }

        HMCLogger.log("The outparams is :" + outParams);
        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.startFirmUpdate");
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            throw new PIHscServerException("3361", t);
        }

        Trace.trace("apcuhscT", "<- FlashUtils.startFirmUpdate");
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * Writes a return code into slot 0 of outParams, as a bare CIMValue for by-value calls or as a
     * RETURN_CODE property otherwise; slot 0 must already exist, which startFirmUpdate ensures by
     * growing an empty vector to one slot.
     */
    protected static void updateParams(UnsignedInt16 rCode, Vector outParams)
    {
        if (GlobalConfig.callMethodsWithValues) {
            outParams.setElementAt(new CIMValue(rCode),0);
        }
        else {
            outParams.setElementAt(
                new CIMProperty(RETURN_CODE,new CIMValue(rCode)),0);
        }
    }

    /**
     * This method gets the R Cec object reference from manager and checks if the
     * Slave FSP flag exists in the CEC or not. It throws an exception if the
     * slave FSP does not exist in case the target on which the operation is to
     * be done is the slave
     * @param manager is the manager
     * @param targ is the target
     */
    protected static void checkFSPTarget(OmSysMgr manager, String targ)
        throws PIHscServerException, RException
    {
        boolean slaveFSPExists = false;
        Object slaveFSPExistsObj = null;
        // The slave flag comes from the manager's representation object; the cast requires a
        // Boolean stored under Index_SlaveFSPExists.
        RObject scObjectR = manager.getObject();

        HMCLogger.log("The R cec instance is : " + scObjectR);
        slaveFSPExistsObj =
            scObjectR.getProperty(R50ComputerSystem.Index_SlaveFSPExists);
        slaveFSPExists = ((Boolean)slaveFSPExistsObj).booleanValue();

        HMCLogger.log("The slave FSP flag in cec is:" + slaveFSPExists);

        HMCLogger.log("The Target is :" + targ);

        // Only a Slave target is restricted: 'Master' and any other text pass, leaving sendLocCode
        // to reject unknown names with 3400, so commands on the master FSP are allowed whether or
        // not a slave exists.
        if ((TARGET_SLAVE).equalsIgnoreCase(targ.trim()) &&
             !(slaveFSPExists))
        {
            // Slave FSP Target specified and a Slave
            // does not exist on this system
            throw new PIHscServerException("3397", null);
        }
    }



    /**
     * This method returns the appropriate location code for the target
     * @return locCode location code corresponding to the side of the target
     */
    public static String sendLocCode(String locSide)
        throws PIHscServerException
    {
        String locCode = null;
        // E.g. ' slave ' maps to SECONDARY, 'MASTER' to PRIMARY, and 'backup' fails with 3400.
        if ((TARGET_SLAVE).equalsIgnoreCase(locSide.trim()))
        {
            locCode = "SECONDARY";
        }
        else if ((TARGET_MASTER).equalsIgnoreCase(locSide.trim()))
        {
            locCode = "PRIMARY";
        }
        else
        {
            HMCLogger.log("Invalid FSP target specified");
            throw new PIHscServerException("3400", null);
        }
        return locCode;
    }

    /**
     * This method returns the appropriate location code for the BPA target
     * @return locCode location code corresponding to the side of the target
     */
    public static String getBpaLocCode(String locSide)
        throws PIHscServerException
    {
        String locCode = null;
        // Returns the upper-case spelling whatever case came in, e.g. ' side_b' gives SIDE_B;
        // anything else fails with A101.
        if (("SIDE_A").equalsIgnoreCase(locSide.trim()))
        {
            locCode = "SIDE_A";
        }
        else if (("SIDE_B").equalsIgnoreCase(locSide.trim()))
        {
            locCode = "SIDE_B";
        }
        else
        {
            HMCLogger.log("Invalid FSP target specified");
            throw new PIHscServerException("A101", null);
        }
        return locCode;
    }

    /**
     * This method starts ACDL on the target
     * @param pVec The input parameters to the method.
     * @param mgr The handle to the manager.
     * @param outParams The vector which will house the return code and error data
     * @return CIMValue the result of the method invocation.
     * @exception PIHscServerException Unknown error.
     */
    protected static CIMValue startACDL(Vector pVec, OmSysMgr mgr, Vector outParams) throws PIHscServerException
    {
        String target = null;

        Trace.trace("apcuhscT", "-> FlashUtils.startACDL");

        try
        {
            // Only the target is read, and it is sent to startACDL as raw text without
            // checkFSPTarget or any location mapping.
            if (GlobalConfig.callMethodsWithValues) {
                target =(String) ((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                target =(String) ((CIMProperty)pVec.elementAt(0)).getValue().getValue();
            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Both outputs default to 0, so a successful start reports the helper's return code
            // with error data 0.
            UnsignedInt8 returnCode = new UnsignedInt8((short) 0);
            UnsignedInt8 errorData = new UnsignedInt8((short) 0);
            try {
                returnCode  = cmdHelper.startACDL(target);
            }
            catch (PIHscCmdMgrException t)
            {
                HMCLogger.log("**Error - start ACDL");
                t.printStackTrace();
                String id  = t.getHscExId();
                int status = t.getStatus();

                HMCLogger.log("The ex id value is :" + id);
                HMCLogger.log("status value: "+status);

                // An exception with id 1400 and status 0 is rethrown to the outer handler instead
                // of being reported in outParams; every other command error becomes output values.
                if(id.equals("1400")&&status==0){
                    throw t;
                }

                //6 indicates error data in status byte
                if(6==status) {
                    byte[] errordata = t.getMessagePayload();
                    try {
                        // A status of 6 carries a payload parsed with the BPA_DEACTIVATE_FRU_ERR
                        // layout, whose RETURN_CODE and ERROR_DATA replace both defaults. If
                        // parsing throws IOException, the status value 6 becomes the return code
                        // and error data stays 0.
                        Hashtable errHashTable = PIParseResponse.parseByCmd("BPA_DEACTIVATE_FRU_ERR",errordata);
                        returnCode = (UnsignedInt8)errHashTable.get("RETURN_CODE");
                        errorData = (UnsignedInt8)errHashTable.get("ERROR_DATA");
                    } catch (IOException e) {
                        HMCLogger.log("!!!Error while parsing error data...");
                        e.printStackTrace();
                        returnCode = new UnsignedInt8((short)status);
                    }
                }else{
                    // Any other status is passed through as the return code, e.g. status 3 gives
                    // return code 3 with error data 0, and the method still returns 0.
                    returnCode = new UnsignedInt8((short)t.getStatus());
                }
            }

            // An empty outParams is grown to two slots: return code, then error data.
            if (outParams.size() == 0) {
                    outParams.setSize(2);
            }

            if (GlobalConfig.callMethodsWithValues) {
                    outParams.setElementAt(new CIMValue(returnCode), 0);
                    outParams.setElementAt(new CIMValue(errorData), 1);
            }
            else {
                outParams.setElementAt(new CIMProperty(RETURN_CODE, new CIMValue(returnCode)), 0);
                outParams.setElementAt(new CIMProperty("ErrorData", new CIMValue(errorData)), 1);
            }

        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.startACDL");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            // Wrapped failures are logged under the frame log category here, not the CEC one used
            // by the code update handlers.
            HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        return new CIMValue(new UnsignedInt8((short) 0));
    }

        /**
         * This method gets the ACDL status of the target
         * @param pVec The input parameters to the method.
         * @param mgr The handle to the manager.
         * @param outParams The vector which will house the ACDL status values
         * @return CIMValue the result of the method invocation.
         * @exception PIHscServerException Unknown error.
         */
        protected static CIMValue getACDLStatus(Vector pVec, OmSysMgr mgr, Vector outParams) throws PIHscServerException
        {
            Trace.trace("apcuhscT", "-> FlashUtils.getACDLStatus");
            HMCLogger.log("-> FlashUtils.getACDLStatus");
            try
        {
            String target = null;
            // Only the target is read, and it goes to getAcdlInfo as raw text with no target
            // check.
            if (GlobalConfig.callMethodsWithValues) {
                    target =(String) ((CIMValue)pVec.elementAt(0)).getValue();

            }
            else {
                target =(String) ((CIMProperty)pVec.elementAt(0)).getValue().getValue();

            }

            FspCmdHelper cmdHelper = mgr.getCmdHelper();

            // Every output starts at zero or as an empty vector, so after a command error the
            // slots the error path does not set still hold zeros and empty arrays.
            UnsignedInt8 returnCode = new UnsignedInt8((short) 0);
            UnsignedInt8 errorData = new UnsignedInt8((short) 0);

            UnsignedInt8 bpaSide = new UnsignedInt8((short) 0);
            UnsignedInt8 systemStatusMode = new UnsignedInt8((short) 0);
            UnsignedInt8 systemStatusProgress = new UnsignedInt8((short) 0);
            UnsignedInt8 noOfFruCompleted = new UnsignedInt8((short) 0);
            UnsignedInt8 noOfFruToLoad = new UnsignedInt8((short) 0);
            Vector locationCode = new Vector();
            Vector fruStatus = new Vector();
            Vector actualCodeLevel = new Vector();
            Vector expectedCodeLevel = new Vector();
            Vector actualCodeLevel1 = new Vector();
            Vector expectedCodeLevel1 = new Vector();

            try {
                HMCLogger.log("Send down the getACDLstatus command");
                PIBpaAcdlInfoBean acdlInfoBean = cmdHelper.getAcdlInfo(target);
                HMCLogger.log("Received the response");

                returnCode = acdlInfoBean.getReturnCode();
                HMCLogger.log("The return code is " +returnCode);

                bpaSide = acdlInfoBean.getBpaSide();
                HMCLogger.log("The bpa side is :" +bpaSide);

                systemStatusMode = acdlInfoBean.getSystemStatusMode();
                HMCLogger.log("The status mode is :" +systemStatusMode);

                systemStatusProgress = acdlInfoBean.getSystemStatusProgress();
                HMCLogger.log("The status progress is :" +systemStatusProgress);

                noOfFruCompleted = acdlInfoBean.getNoOfFruCompleted();
                HMCLogger.log("The frus completed is :" +noOfFruCompleted);

                noOfFruToLoad = acdlInfoBean.getNoOfFruToLoad();
                HMCLogger.log("The frus to load is :" +noOfFruToLoad);

                PIFruCodeBean fruCodeBean = acdlInfoBean.getFruList();

                // A null FRU list leaves all six per-FRU vectors empty while the scalar fields
                // keep the values read from the bean.
                if( fruCodeBean != null) {
                    HMCLogger.log("The number of fru's is :" +fruCodeBean.size());

                    for (int i = 0; i < fruCodeBean.size(); i++){
                        HMCLogger.log("The location code is : "+fruCodeBean.getLocCode(i));
                        locationCode.addElement(fruCodeBean.getLocCode(i));

                        HMCLogger.log("The Fru Status is :"+fruCodeBean.getFruStatus(i));
                        fruStatus.addElement(fruCodeBean.getFruStatus(i));

                        HMCLogger.log("The Actual code is :"+fruCodeBean.getActualCodeLevel(i));
                        actualCodeLevel.addElement(fruCodeBean.getActualCodeLevel(i));

                        HMCLogger.log("The expected code is :"+fruCodeBean.getExpectedCodeLevel(i));
                        expectedCodeLevel.addElement(fruCodeBean.getExpectedCodeLevel(i));

                        // A null secondary code level is replaced by UnsignedInt16 zero, so each
                        // of the six per-FRU vectors gains one entry per FRU and their indexes
                        // stay aligned.
                        if (fruCodeBean.getActualCodeLevel1(i) == null) {
                            actualCodeLevel1.addElement(new UnsignedInt16(0));
                        }
                        else {
                            HMCLogger.log("The Actual code is :"+fruCodeBean.getActualCodeLevel1(i));
                            actualCodeLevel1.addElement(fruCodeBean.getActualCodeLevel1(i));
                        }

                        if (fruCodeBean.getExpectedCodeLevel1(i) == null) {
                            expectedCodeLevel1.addElement(new UnsignedInt16(0));
                        }
                        else {
                            HMCLogger.log("The expected code is :"+fruCodeBean.getExpectedCodeLevel1(i));
                            expectedCodeLevel1.addElement(fruCodeBean.getExpectedCodeLevel1(i));
                        }
                    }
                }
            }
            catch (PIHscCmdMgrException t) {
                    HMCLogger.log("**Error - get ACDL status (version 1)");
                    t.printStackTrace();
                    int status = t.getStatus();
                    HMCLogger.log("status value: "+status);

                    //6 indicates error data in status byte
                    if(6==status) {
                        // Status 6 errors are parsed with the BPA_GET_ACDL_STATUS_ERR layout; an
                        // IOException while parsing falls back to the status value as the return
                        // code.
                        byte[] errordata = t.getMessagePayload();
                        try {
                            Hashtable errHashTable = PIParseResponse.parseByCmd(
                                                        "BPA_GET_ACDL_STATUS_ERR",errordata);
                            returnCode = (UnsignedInt8)errHashTable.get("RETURN_CODE");
                            errorData = (UnsignedInt8)errHashTable.get("ERROR_DATA");
                        }
                        catch (IOException e) {
                            HMCLogger.log("!!!Error while parsing error data...");
                            e.printStackTrace();
                            returnCode = new UnsignedInt8((short)status);
                        }
                    } else {
                        // Other statuses become the return code directly, with every other output
                        // left at its default.
                        returnCode = new UnsignedInt8((short)t.getStatus());
                    }
                }

            // An empty outParams is grown to 13 slots: return code, error data, BPA side, status
            // mode, status progress, FRUs completed, FRUs to load, then the six per-FRU arrays.
            if (outParams.size() == 0) {
                outParams.setSize(13);
            }

            if (GlobalConfig.callMethodsWithValues) {
                outParams.setElementAt(new CIMValue(returnCode), 0);
                outParams.setElementAt(new CIMValue(errorData), 1);
                outParams.setElementAt(new CIMValue(bpaSide), 2);
                outParams.setElementAt(new CIMValue(systemStatusMode), 3);
                outParams.setElementAt(new CIMValue(systemStatusProgress), 4);
                outParams.setElementAt(new CIMValue(noOfFruCompleted), 5);
                outParams.setElementAt(new CIMValue(noOfFruToLoad), 6);
                outParams.setElementAt(new CIMValue(locationCode, new CIMDataType(CIMDataType.STRING_ARRAY)), 7);
                outParams.setElementAt(new CIMValue(fruStatus, new CIMDataType(CIMDataType.UINT8_ARRAY)), 8);
                outParams.setElementAt(new CIMValue(actualCodeLevel, new CIMDataType(CIMDataType.UINT16_ARRAY)), 9);
                outParams.setElementAt(new CIMValue(expectedCodeLevel, new CIMDataType(CIMDataType.UINT16_ARRAY)), 10);
                outParams.setElementAt(new CIMValue(actualCodeLevel1, new CIMDataType(CIMDataType.UINT16_ARRAY)), 11);
                outParams.setElementAt(new CIMValue(expectedCodeLevel1, new CIMDataType(CIMDataType.UINT16_ARRAY)), 12);

            }
            else {
                outParams.setElementAt(new CIMProperty(RETURN_CODE, new CIMValue(returnCode)), 0);
                outParams.setElementAt(new CIMProperty("ErrorData", new CIMValue(errorData)), 1);
                outParams.setElementAt(new CIMProperty("BPASide", new CIMValue(bpaSide)), 2);
                outParams.setElementAt(new CIMProperty("SystemStatusMode", new CIMValue(systemStatusMode)), 3);
                outParams.setElementAt(new CIMProperty("SystemStatusProgress", new CIMValue(systemStatusProgress)), 4);
                outParams.setElementAt(new CIMProperty("NoOfFRUCompleted", new CIMValue(noOfFruCompleted)), 5);
                outParams.setElementAt(new CIMProperty("NoOfFRUToLoad", new CIMValue(noOfFruToLoad)), 6);
                outParams.setElementAt(new CIMProperty("LocationCode", new CIMValue(locationCode, new CIMDataType(CIMDataType.STRING_ARRAY))), 7);
                outParams.setElementAt(new CIMProperty("FruStatus", new CIMValue(fruStatus, new CIMDataType(CIMDataType.UINT8_ARRAY))), 8);
                // In name-value mode the vectors without a suffix are published as
                // ActualCodeLevel1 and ExpectedCodeLevel1, and the vectors suffixed 1 as
                // ActualCodeLevel2 and ExpectedCodeLevel2.
                outParams.setElementAt(new CIMProperty("ActualCodeLevel1", new CIMValue(actualCodeLevel, new CIMDataType(CIMDataType.UINT16_ARRAY))), 9);
                outParams.setElementAt(new CIMProperty("ExpectedCodeLevel1", new CIMValue(expectedCodeLevel, new CIMDataType(CIMDataType.UINT16_ARRAY))), 10);
                outParams.setElementAt(new CIMProperty("ActualCodeLevel2", new CIMValue(actualCodeLevel1, new CIMDataType(CIMDataType.UINT16_ARRAY))), 11);
                outParams.setElementAt(new CIMProperty("ExpectedCodeLevel2", new CIMValue(expectedCodeLevel1, new CIMDataType(CIMDataType.UINT16_ARRAY))), 12);

            }

        }
        catch (Throwable t)
        {
            Trace.trace("apcuhscT", "<- FlashUtils.getACDLStatus");
            t.printStackTrace();
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }
            HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
            throw new PIHscServerException("3361", t);
        }

        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * Fetches the version-two ACDL bean for the given location from the frame manager and returns
     * its encoded string as one output; a null bean yields a null string value. The value is
     * appended with add rather than set at a slot, so it lands after whatever outParams already
     * holds.
     */
    static CIMValue getACDLStatusV2(Vector pVec, OmFrameMgr mgr, Vector outParams)
    throws PIHscServerException {

        HMCLogger.log("->FlashUtils.getACDLStatusV2");

        String location = null;
        String bpaInfo = null;

        try {
            if(GlobalConfig.callMethodsWithValues) {
                location = (String)((CIMValue)pVec.elementAt(0)).getValue();
            }
            else {
                location = (String)((CIMProperty)pVec.elementAt(0)).getValue().getValue();
            }
            // Unlike the handlers above, the query goes through the frame manager directly rather
            // than through an FspCmdHelper.
            PIBpaAcdlInfoBeanV2 acdlBean  = mgr.getAcdlStatusV2(location);
            if (acdlBean != null) {
                bpaInfo = acdlBean.encode();
            }
            if(GlobalConfig.callMethodsWithValues) {
                outParams.add(new CIMValue(bpaInfo, new CIMDataType(CIMDataType.STRING)));
            } else {
                outParams.add(new CIMProperty("encodedAcdlInfoBeanV2", new CIMValue(bpaInfo, new CIMDataType(CIMDataType.STRING))));
            }
        } catch(Throwable t) {
            // Failures are logged through HMCLogger and, unless already server exceptions, also to
            // the frame server log and wrapped as 3361.
            HMCLogger.log(t);
            if(t instanceof PIHscServerException) {
                throw (PIHscServerException)t;
            } else {
                HSCLogUtils.serverLog(t, HSCLogUtils._FrameClassLogInfo);
                throw new PIHscServerException("3361",t);
            }
        }
                return new CIMValue(new UnsignedInt8((short)0));
    }
}
