/*
 * Wraps the individual remote commands of a partition migration, such as capability exchange,
 * adapter lookup and locking, prepare, start, query, end, abort and statistics, each sent through
 * one migration client that the constructor creates. Every command method treats a call as
 * successful only when both the RMC return code and the OS command return code are zero. On
 * failure it builds a localized message from the partition's user-defined name, the command string
 * and its standard error. It then logs it, usually posts it as an error or warning on the
 * controller's migration property bean, and finally calls logDetailError to attach the full
 * command result as a detail error. Methods report the outcome through a boolean or through
 * returned data that is null (or 0 for the capability query) on failure, so callers must check it.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.MigMgrReturnData;
import com.ibm.hsc.client.rmc.MigMoverReturnData;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.client.rmc.PIHSCRMCClientImpl;
import com.ibm.hsc.client.rmc.PIRmcEventHandler;
import com.ibm.hsc.client.rmc.RmcCmdReturnData;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

public class OmLparMigRmcCmdHelper
{
    /**
     * Created once in the constructor and used by every command method except getLparIpAddresses,
     * which calls a static lookup instead.
     */
    private PIHSCRMCClient mRmcClient = null;
    /**
     * Supplies the migration property bean that receives errors, warnings and detail errors;
     * addError and logDetailError do nothing when it is null.
     */
    private OmLparMigControllerBase mController = null;

    OmLparMigRmcCmdHelper( OmLparMigControllerBase controller, int target, boolean rmcInjectReturnedValues ) throws HSCException, PIHscServerException
    {

        // Normalizes the target setting before it reaches the client: -1 becomes 5 and 0 becomes
        // 1, while any other value, including other negatives, is passed through unchanged.
        if( target == -1 )
        {
            target = 5;
        }
        if( target == 0 )
        {
            target = 1;
        }

        mController = controller;

        // Create a new migration client object.
        mRmcClient = PIHSCRMCClientFactory.getInstance().createMigrationClient();
        // The target setting and the inject flag are applied to the client once here and then
        // affect every command this helper sends.
        mRmcClient.setCmdMsgOption( target, rmcInjectReturnedValues );
    }

    /**
     * @param sourceLparMgr
     * @param targetInLparName
     * @return the capabilities of the VIOS
     * @throws PIHscServerException
     */
    public int getExchangeViosCapability( OmLparMgr sourceLparMgr, String targetInLparName ) throws PIHscServerException
    {
        int retValue = 0;
        String rawValue = null;

        // The leading 1 is passed to the client unchanged; the returned data is cast to
        // MigMgrReturnData to reach the VIOS capability text.
        final MigMgrReturnData rmcReturnData = (MigMgrReturnData)mRmcClient.rmcExchangeCapabilities( 1, sourceLparMgr.getLparName(), targetInLparName );

        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            rawValue = rmcReturnData.getViosCaps();
            if( rawValue != null )
            {
                // The trailing-newline case drops the first two characters and the final newline,
                // so a 7-character value keeps only characters 2 through 5 for parsing. A value
                // without a trailing newline is parsed whole.
                if( rawValue.endsWith( "\n" ) )
                    rawValue = rawValue.substring( 2, rawValue.length() - 1 );

                // Parsed as hexadecimal, so "1f" gives 31; text that is not valid hex makes
                // Integer.parseInt throw NumberFormatException, which this method does not catch.
                retValue = Integer.parseInt( rawValue, 16 );
            }
            HMCLogger.log( "getExchangeViosCapability() <- retValue = " + retValue );
        }
        else
        {
            // A failed exchange returns 0, and so does a successful one whose capability text is
            // null, so 0 cannot tell the two apart. No error or warning message is posted here,
            // only the detail error.
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );
            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }

        return retValue;
    }

    /**
     * Convenience overload with no filters that always reports failures (generateError true).
     */
    public String getAdapter( OmLparMgr sourceLparMgr, String flagArg, String attrArg ) throws PIHscServerException
    {

        return getAdapter( sourceLparMgr, flagArg, attrArg, null, true );
    }

    /**
     * Same as the no-filter form but lets the caller suppress the error or warning on failure; the
     * detail error is still recorded.
     */
    public String getAdapter( OmLparMgr sourceLparMgr, String flagArg, String attrArg, boolean generateError ) throws PIHscServerException
    {

        return getAdapter( sourceLparMgr, flagArg, attrArg, null, generateError );
    }

    /**
     * Adds a command filter but no location filter; see the six-argument form for how the filters
     * choose the client call.
     */
    public String getAdapter( OmLparMgr sourceLparMgr, String flagArg, String attrArg, String cmdFilter, boolean generateError ) throws PIHscServerException
    {

        return getAdapter( sourceLparMgr, flagArg, attrArg, cmdFilter, null, generateError );
    }

    /**
     * Selects the client call by which filters are present: no command filter uses the
     * three-argument call and ignores any location filter; a command filter alone uses the
     * four-argument call; both use the five-argument call.
     */
    public String getAdapter( OmLparMgr sourceLparMgr, String flagArg, String attrArg, String cmdFilter, String locFilter, boolean generateError ) throws PIHscServerException
    {

        MigMgrReturnData rmcReturnData = null;

        if( cmdFilter != null )
        {
            if( locFilter == null )
                rmcReturnData = mRmcClient.rmcGetAdapter( sourceLparMgr.getLparName(), flagArg, attrArg, cmdFilter );
            else
                rmcReturnData = mRmcClient.rmcGetAdapter( sourceLparMgr.getLparName(), flagArg, attrArg, cmdFilter, locFilter );
        }
        else
        {
            rmcReturnData = mRmcClient.rmcGetAdapter( sourceLparMgr.getLparName(), flagArg, attrArg );
        }

        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {

            // Only the device description is returned on success; it may itself be null if the
            // client left it unset.
            return rmcReturnData.getDeviceDescription();
        }
        else
        {

            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { flagArg, argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            // Placeholders are filled in order: the flag argument, the partition's user-defined
            // name, the command string, then the command's standard error.
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A27C", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            if( generateError == true )
            {

                // An attribute query that ends with a small OS command return code (1..63)
                // is reported as a warning; anything else is an error.
                if( rmcReturnData.getRmcReturnCode() == 0 && attrArg != null && rmcReturnData.getCmdReturnCode() > 0 && rmcReturnData.getCmdReturnCode() < 64 )
                    mController.getMigPropBean().addWarning( errorMsg );
                else
                    addError( errorMsg );

            }

            // Runs even when generateError is false, so the detail error is recorded for every
            // failure before null is returned.
            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return null;
    }

    /**
     *
     * @param sourceLparMgr
     * @param deviceClass
     * @param migType
     * @return
     * @throws PIHscServerException
     */
    public boolean findDevices( OmLparMgr sourceLparMgr, String deviceClass, int migType ) throws PIHscServerException
    {

        // The migration type is forwarded to the client as is.
        MigMgrReturnData rmcReturnData = mRmcClient.rmcFindDevices( sourceLparMgr.getLparName(), deviceClass, migType );

        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {

            return true;
        }
        else
        {
            // A command return code of 0x5b (91) with a zero RMC code is reported as warning A2C1
            // built from the user-defined name and standard error. Every other failure adds no
            // error or warning here, only the detail error.
            if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0x5b) )
            {

                String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";

                String argString = sourceLparMgr.getUserDefinedName();
                final String[] replacements =
                { argString, rmcReturnData.getAixStandardErr() };
                String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A2C1", null, replacements );

                mController.getMigPropBean().addWarning( errorMsg );
            }

            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );
            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        // Failure never posts an error in this method, so callers decide from the false result
        // whether to stop.
        return false;
    }

    /**
     * 
     * @param sourceLparMgr
     * @param sourceAdapterName
     * @param migrationId
     * @param cleanup
     * @return
     * @throws PIHscServerException
     */
    public boolean lockSrcAdapter( OmLparMgr sourceLparMgr, String sourceAdapterName, UnsignedInt64 migrationId, boolean cleanup ) throws PIHscServerException
    {

        HMCLogger.log( "cleanup: " + cleanup );

        // The migration id is sent as "0x" followed by lowercase hex, so an id of 255 becomes
        // "0xff"; the cleanup flag is forwarded unchanged.
        MigMgrReturnData rmcReturnData = mRmcClient.rmcLockSourceAdapter( sourceLparMgr.getLparName(), sourceAdapterName, "0x" + migrationId.toString( 16 ), cleanup );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { sourceAdapterName, argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A27D", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            // Failure posts error A27D naming the source adapter, then the detail error, and
            // returns false.
            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    public boolean lockTargetAdapter( OmLparMgr sourceLparMgr, String targetAdapterName, UnsignedInt64 migrationId ) throws PIHscServerException
    {

        // Unlike lockSrcAdapter, the final flag is always true here; the id uses the same
        // "0x"-prefixed hex form.
        MigMgrReturnData rmcReturnData = mRmcClient.rmcLockTargetAdapter( sourceLparMgr.getLparName(), targetAdapterName, "0x" + migrationId.toString( 16 ), true );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { targetAdapterName, argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A27E", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    /**
     * Sends the adapter name and vfcString to the client for the named partition and returns true
     * only when both return codes are zero.
     */
    public boolean setAdapter( OmLparMgr sourceLparMgr, String adapterName, String vfcString ) throws PIHscServerException
    {
        MigMgrReturnData rmcReturnData = mRmcClient.rmcSetAdapter( sourceLparMgr.getLparName(), adapterName, vfcString );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { adapterName, argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };

            String key = "A27F";
            // A command return code of 0x5b with a zero RMC code switches the error text from A27F
            // to A2C0; both keys take the same four replacements.
            if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0x5b) )
            {
                key = "A2C0";
            }

            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", key, null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            // Unlike findDevices, the 0x5b case is still posted as an error, not a warning.
            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output

        }

        return false;

    }

    /**
     * Failure posts error A280 with the adapter name, then records the detail error.
     */
    public boolean clearAdapter( OmLparMgr sourceLparMgr, String targetAdapterName ) throws PIHscServerException
    {

        MigMgrReturnData rmcReturnData = mRmcClient.rmcClearAdapter( sourceLparMgr.getLparName(), targetAdapterName );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { targetAdapterName, argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A280", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    public boolean queryMigration( OmLparMgr sourceLparMgr, UnsignedInt64 migrationId ) throws PIHscServerException
    {

        String argString = sourceLparMgr.getUserDefinedName();
        // Formatted once outside the loop so every retry sends the same id string, e.g. "0xff" for
        // 255.
        String MIG_ID = "0x" + migrationId.toString( 16 );

        // Retry up to 30 times, waiting 10 seconds each time, for an overall
        // query time of at most 5 minutes.
        for( int i = 0; i < 30; i++ )
        {

            MigMgrReturnData rmcReturnData = mRmcClient.rmcQueryMigration( sourceLparMgr.getLparName(), MIG_ID );
            // Command return code 3 with a zero RMC code is treated as busy. The thread sleeps and
            // the loop queries again, while code 0 succeeds and anything else fails at once with
            // error A281.
            if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0x3) )
            {
                // busy: wait and query again
                try
                {
                    // Thread.sleep is static, so this pauses the calling thread; an interrupt is
                    // swallowed by the catch below and the loop simply continues.
                    Thread.currentThread().sleep( 10000 ); // 10s wait
                }
                catch( Exception e )
                {
                    // do nothing
                }
                continue;
            }
            else if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
            {
                return true;
            }
            else
            {

                String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
                final String[] replacements =
                { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
                String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A281", null, replacements );

                HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
                HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

                addError( errorMsg );

                logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
                // A hard failure stops the retries immediately rather than using the remaining
                // attempts.
                return false;
            }
        }

        // Reached only after 30 busy replies, roughly 300 seconds of sleeping; this path posts no
        // error and records no detail error, only the log line, before returning false.
        HMCLogger.log( "retry 10 times for the query migration cmd" );
        return false;
    }

    public boolean checkMigration( OmLparMgr sourceLparMgr, int migType ) throws PIHscServerException
    {

        // Uses the base RmcCmdReturnData type, which is all the success test and error text need.
        RmcCmdReturnData rmcReturnData = mRmcClient.rmcMigCheck( sourceLparMgr.getLparName(), migType );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            // Failure posts error A282 with the user-defined name, command string and standard
            // error.
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A282", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    public boolean prepareForMigration( OmLparMgr sourceLparMgr, int migType, UnsignedInt64 migrationId, UnsignedInt16 lparId ) throws PIHscServerException
    {

        // The partition id is sent in its toString form and the migration id as "0x"-prefixed hex.
        RmcCmdReturnData rmcReturnData = mRmcClient.rmcMigPrepare( sourceLparMgr.getLparName(), lparId.toString(), "0x" + migrationId.toString( 16 ), migType );

        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            // Failure posts error A283 and records the detail error before returning false.
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A283", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    public boolean startSrcMigration( OmLparMgr sourceLparMgr, String adapterName, UnsignedInt64 migrationId, String targetLparIP, OmLparMgr targetLparMgr, int port,
            PIRmcEventHandler rmcEventHandler ) throws PIHscServerException
    {

        // The target partition's index is read from the target manager, while the command itself
        // is addressed to the source partition's name.
        UnsignedInt16 targetLparIndex = targetLparMgr.getLparIndexUint16();
        // The literal "8", the port and the event handler are passed straight to the client; the
        // handler is handed over with the start request.
        MigMoverReturnData rmcReturnData = mRmcClient.rmcStartMigSource( sourceLparMgr.getLparName(), adapterName, "8", "0x" + migrationId.toString( 16 ), targetLparIndex.toString(),
                targetLparIP, port, rmcEventHandler );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            // Failure posts error A284 and records the detail error.
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A284", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    /**
     * Unlike startSrcMigration it takes no port and returns the mover data itself, so callers can
     * read the result. A null return means the start failed and an error has already been posted.
     */
    public MigMoverReturnData startDestMigration( OmLparMgr sourceLparMgr, String adapterName, UnsignedInt64 migrationId, String targetLparIP, OmLparMgr targetLparMgr,
            PIRmcEventHandler rmcEventHandler ) throws PIHscServerException
    {

        UnsignedInt16 targetLparIndex = targetLparMgr.getLparIndexUint16();
        MigMoverReturnData rmcReturnData = mRmcClient.rmcStartMigTarget( sourceLparMgr.getLparName(), adapterName, "8", "0x" + migrationId.toString( 16 ), targetLparIndex.toString(),
                targetLparIP, rmcEventHandler );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return rmcReturnData;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            // Failure posts error A285 and records the detail error before returning null.
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A285", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return null;
    }

    public boolean endMigration( OmLparMgr sourceLparMgr, UnsignedInt64 migrationId, OmLparMgr targetLparMgr ) throws PIHscServerException
    {

        UnsignedInt16 targetLparIndex = targetLparMgr.getLparIndexUint16();
        // Sent with the "0x"-prefixed hex migration id and the target partition index as strings.
        MigMoverReturnData rmcReturnData = mRmcClient.rmcEndMigration( sourceLparMgr.getLparName(), "0x" + migrationId.toString( 16 ), targetLparIndex.toString() );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A286", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            // Only the command return code is tested here, so code 7 returns true even when the
            // RMC return code is nonzero. The failure lines above are still logged, but no error
            // or detail error is recorded.
            if( rmcReturnData.getCmdReturnCode() == 7 )
            { // return code 7 is treated as cleanup already done
                HMCLogger.log( "rmc return " + 7 + ". assume the msp already did the cleanup" );
                return true;
            }
            // Any other failure posts error A286 and records the detail error.
            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    public boolean abortMigration( OmLparMgr sourceLparMgr, UnsignedInt64 migrationId, OmLparMgr targetLparMgr ) throws PIHscServerException
    {

        UnsignedInt16 targetLparIndex = targetLparMgr.getLparIndexUint16();
        // Same argument form as endMigration, but here every nonzero code is treated as failure
        // with error A287.
        MigMoverReturnData rmcReturnData = mRmcClient.rmcAbortMigration( sourceLparMgr.getLparName(), "0x" + migrationId.toString( 16 ), targetLparIndex.toString() );
        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {
            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A287", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    public boolean suspendMigPartition( OmLparMgr sourceLparMgr, UnsignedInt64 migrationId, OmLparMgr targetLparMgr ) throws PIHscServerException
    {

        UnsignedInt16 targetLparIndex = targetLparMgr.getLparIndexUint16();
        // Same argument form as endMigration; failure posts error A288 and records the detail
        // error.
        MigMoverReturnData rmcReturnData = mRmcClient.rmcSuspendable( sourceLparMgr.getLparName(), "0x" + migrationId.toString( 16 ), targetLparIndex.toString() );

        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {

            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A288", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            addError( errorMsg );

            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }

        return false;
    }

    /**
     * Returns the mover data on success so callers can read the statistics; on failure it returns
     * null without posting an error through addError.
     */
    public MigMoverReturnData sendMigStats( OmLparMgr sourceLparMgr, UnsignedInt64 migrationId, OmLparMgr targetLparMgr ) throws PIHscServerException
    {

        UnsignedInt16 targetLparIndex = targetLparMgr.getLparIndexUint16();
        MigMoverReturnData rmcReturnData = mRmcClient.rmcMigStats( sourceLparMgr.getLparName(), "0x" + migrationId.toString( 16 ), targetLparIndex.toString() );

        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return rmcReturnData;
        }
        else
        {

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            // Guards against a missing bean before posting A289. Its first replacement is the
            // partition's internal name from getLparName, not the user-defined name the other
            // methods use.
            if( mController.getMigPropBean() != null )
            {
                String[] replacements = new String[3];
                replacements[0] = sourceLparMgr.getLparName();
                replacements[1] = rmcReturnData.getCmdString();
                replacements[2] = rmcReturnData.getAixStandardErr();
                mController.getMigPropBean().addDetailErrorUsingId( "A289", replacements );
            }
            // After the A289 detail error, a second detail error (A29A) is added, provided a
            // controller is set.
            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }

        return null;
    }

    /**
     * Asks the source partition to test the source and target IP addresses and returns true only
     * when both return codes are zero.
     */
    public boolean testMigration( OmLparMgr sourceLparMgr, String sourceLparIP, String targetLparIP ) throws PIHscServerException
    {

        MigMoverReturnData rmcReturnData = mRmcClient.rmcTestMigrationIP( sourceLparMgr.getLparName(), sourceLparIP, targetLparIP );

        if( (rmcReturnData.getRmcReturnCode() == 0) && (rmcReturnData.getCmdReturnCode() == 0) )
        {
            return true;
        }
        else
        {

            String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
            String argString = sourceLparMgr.getUserDefinedName();
            final String[] replacements =
            { argString, rmcReturnData.getCmdString(), rmcReturnData.getAixStandardErr() };
            String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A28A", null, replacements );

            HMCLogger.log( "rmc command " + rmcReturnData.getCmdString() + " failed." );
            HMCLogger.log( "rmc cmd failed \n" + rmcReturnData.getErrorString() );

            // Failure here posts no error or warning, only logs and the detail error, so the false
            // result is the caller's only signal.
            logDetailError( sourceLparMgr, rmcReturnData ); // inject into output
        }
        return false;
    }

    /**
     * *
     * Querys all ip addresses for the lpar.
     * Only one IP address is returned.
     *
     * @param lparMgr
     * @return
     * @throws PIHscServerException
     */
    public String[] getLparIpAddresses( OmLparMgr lparMgr ) throws PIHscServerException
    {

        // The user-defined name plus partition index is used only in the log lines below.
        String lparString = lparMgr.getUserDefinedName() + " (Partition ID: " + lparMgr.getLparIndex() + ")";
        HMCLogger.log( "try to get ip address for " + lparString );
        // Calls a static lookup on the client implementation rather than the instance client, so
        // the constructor's target and inject settings do not apply to it.
        String ip = PIHSCRMCClientImpl.rmcGetLparIP( lparMgr.getLparName() );
        HMCLogger.log( "msp ip for " + lparString + " is: " + ip );
        // Always returns a one-element array holding whatever the lookup returned.
        return new String[] { ip };
    }

    /**
     * Centralizes error posting so a helper created without a controller can still run commands.
     */
    private void addError( String errorMsg )
    {
        // A null controller is checked, but a null property bean from a non-null controller is
        // not.
        if( mController != null )
            mController.getMigPropBean().addError( errorMsg );
    }

    /**
     *
     * @param sourceLparMgr
     * @param rmcReturnData
     */
    private void logDetailError( OmLparMgr sourceLparMgr, RmcCmdReturnData rmcReturnData )
    {

        // Without a controller nothing is logged or recorded, not even the log line below.
        if( mController == null )
            return;

        String lparString = sourceLparMgr.getUserDefinedName() + " (Partition ID: " + sourceLparMgr.getLparIndex() + ")";
        String argString = sourceLparMgr.getUserDefinedName();
        // Placeholder order for A29A: user-defined name, command string, RMC return code, OS
        // command return code, standard output, standard error; the two codes are converted to
        // decimal strings.
        final String[] replacements =
        { argString, rmcReturnData.getCmdString(), Integer.toString( rmcReturnData.getRmcReturnCode() ), Integer.toString( rmcReturnData.getCmdReturnCode() ),
                rmcReturnData.getAixStandardOut(), rmcReturnData.getAixStandardErr() };
        String errorMsg = HSCResourceBundleUtil.encodeNLSMsg( "HSCCIMExceptionBundle", "A29A", null, replacements );
        // The log line carries the same six values as the message, so the full command result is
        // kept even when the bundle text omits some of them.
        HMCLogger.log( "RMC call to partition " + lparString + " failed.  " + "The command is: " + rmcReturnData.getCmdString() + "\n The RMC return code is: " +
                rmcReturnData.getRmcReturnCode() + "\n The OS command return code is: " + rmcReturnData.getCmdReturnCode() + "\n The OS standard out is: " + rmcReturnData.getAixStandardOut() +
                "\n The OS standard err is: " + rmcReturnData.getAixStandardErr() );

        // Add the detail error text to the migration property bean.
        mController.getMigPropBean().addDetailError( errorMsg );

    }

}
