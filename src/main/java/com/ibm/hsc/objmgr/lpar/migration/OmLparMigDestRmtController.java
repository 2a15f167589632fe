/*
 * Drives the destination side of a partition migration whose destination is managed by a remote
 * HMC, by running migrremote commands over there instead of acting on local objects. Each
 * lifecycle step (validate or query, prepare, migrate, recover, abort, finish) stamps a session
 * function and migration type on the property bean and adds common required capabilities. It then
 * writes the bean to a per-stream XML file, runs migrremote on the remote HMC with that file, and
 * parses the rewritten file back as the destination bean. Shared state is the remote address, user
 * name, other CEC name, file paths and mTargetAborted, which once set makes recover, abort and
 * finish return without a remote call.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigRootBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt64;

/**
 * One instance serves one migration stream; the fields below hold what every remote command needs,
 * and the per-stream file paths are fixed in the constructor.
 */
public class OmLparMigDestRmtController extends OmLparMigControllerBase implements OmLparMigControllerIntf {

	public static final String XML_INPUT_FILENAME  = "/tmp/RmtMigXmlInputFile";
	public static final String XML_OUTPUT_FILENAME = "/tmp/RmtMigXmlOutputFile";

	// class variables
	private static HashSet sMigObjectIdSet = new HashSet();

	private FspLockHelper mCecLockHelper = null;
	private Lock mHmcCecLock;
	private Vector mDestScsiList = new Vector();
	private boolean mDoneFinishMigration;
	private OmCecMgr mCecMgr = null;
	private OmLparMgr mLparMgr = null;

	private int mWait;

	// variables we will need to get from the caller and remember
	private String mRemoteHmcIpAddr = null;
	/**
	 * Login used on the remote HMC for every RmtCommandHandler; either supplied by the caller or
	 * taken from the current UserContext in the constructor.
	 */
	private String mRemoteHmcUserName = null;
	private String mRemoteHmcUserPassword = null;
	/**
	 * Quoted by shellQuote and passed as the -m argument of every migrremote command;
	 * setOtherCecName changes it for later commands.
	 */
	private String mOtherCecName = null;

	/**
	 * Set by prepareMigration when the destination reply has errors, and by abortMigration when
	 * the stop reply has none. It is private and only ever set to true here, so after that
	 * recover, abort and finish all short-circuit.
	 */
	private boolean mTargetAborted = false;
	
	/**
	 * The main exchange file: the bean is written to it, the remote command takes it as input and
	 * its reply is written back into the same path, which is then parsed.
	 */
	private String mXmlIoFile = null;
	/**
	 * Kept apart from mXmlIoFile so that an abort writes and reads its own file and leaves the
	 * main stream file as it was.
	 */
	private String mXmlIoFileAbt = null;

	/**
	 * streamId must not be null, because its toString builds both file paths below.
	 */
	public OmLparMigDestRmtController(String remoteHmcIpAddr, String remoteHmcUserName, String remoteHmcUserPassword, String otherCecName, UnsignedInt64 streamId, OmLparMigControllerContainer container) throws PIHscServerException
{
		super(null, streamId, container);

		HMCLogger.log("-> Entering OmLparMigDestRmtController constructor");
                
                mRemoteHmcIpAddr = remoteHmcIpAddr;
                if (mRemoteHmcIpAddr != null) {
                        HMCLogger.log("mRemoteHmcIpAddr =  " + mRemoteHmcIpAddr);
                }
		
                mRemoteHmcUserName = remoteHmcUserName;
                mRemoteHmcUserPassword  = remoteHmcUserPassword;
          	/**
         	     When the remote HMC username is null (or an empty string)
         	     the username is obtained from the UserContext.
         	 */
                if ((mRemoteHmcUserName == null) || (mRemoteHmcUserName.trim().length() < 1)) {
                    // 
                    // Need to obtain the current user name
                    //
                    UserContext uc = UserContext.getCurrentUserContext();
                    // With no supplied name and no user context there is no login to use remotely,
                    // so construction fails with A32C rather than going on with a null user.
                    if (uc == null) {
                        HMCLogger.log("mRemoteHmcUserName not attainable because UserContext is null");
                        throw new PIHscServerException("A32C");
                    }
                    // A name that is only blanks counts as missing too, so "  " is also replaced
                    // by the current user id.
                    String s = uc.getUserid();    // current user id
                    mRemoteHmcUserName = s;
                    HMCLogger.log("mRemoteHmcUserName from UserContext: " + mRemoteHmcUserName);
                } else {
                    HMCLogger.log("Username was supplied with command.  mRemoteHmcUserName: " + mRemoteHmcUserName);
                }
                // recoverMigration reads mStreamId back to stamp the stream id on the bean it
                // sends.
                mStreamId = streamId;
		if (mStreamId != null) {
			HMCLogger.log("mStreamId =  " + mStreamId);
		}
		mOtherCecName = otherCecName;
		if (mOtherCecName != null) {
			HMCLogger.log("mOtherCecName =  " + mOtherCecName);
		}

		// For a stream id of 42 this gives /tmp/42.xml and /tmp/42abt.xml.
		mXmlIoFile = "/tmp/" + streamId.toString() + ".xml";
		mXmlIoFileAbt = "/tmp/" + streamId.toString() + "abt.xml";

		HMCLogger.log("<- Exiting OmLparMigDestRmtController constructor");
	}

	/**
	 * The reply bean is mutated in place. A null destination name is handed to the source
	 * controller from the container, which must be an OmLparMigSrcController or the cast fails;
	 * any value other than null or the marker is kept as it came back.
	 */
	private void processSelMspName(PIMigPropBean propBean) {
		/* If no destination MSP name came back, the source side
		 * resolves the name from the destination selection.
		 * If the "none selected" marker came back, the selection
		 * is cleared.
		 */
		String destMspUsrName = propBean.getDestSelMspUsrDefName();
		if (destMspUsrName == null) {
			OmLparMigSrcController srcController = (OmLparMigSrcController) mContainer.getSrcMigController();
			srcController.resolveDestMspNameBasedOnDestSelection(propBean);
		} else if (destMspUsrName.equals("########")) {
			// Both the user-defined and the plain MSP names are cleared, so the marker never
			// reaches the caller.
			propBean.setDestSelMspUsrDefName(null);
			propBean.setDestSelMspName(null);
		}
	}

	/**
	 * validateMigration
	 * 
	 * @param clientPropBean
	 * @return Destination side propBean
	 */
	public Object validateMigration(PIMigPropBean clientPropBean, int otherSide) throws com.ibm.hsc.rep.RException, com.ibm.hsc.common.exceptions.PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.validateMigration");
		HMCLogger.log("mXmlIoFile name: " + mXmlIoFile);
		HMCLogger.log("clientPropBean " + clientPropBean);

		// otherSide of 255 or more selects validate, anything lower selects query; for example 300
		// leads to "migrremote -o v", 12 to "migrremote -o q".
		if (otherSide >= 255) {
			clientPropBean.setRmtMigSessionFunction("validate");
		} else {
			clientPropBean.setRmtMigSessionFunction("query");
		}

		// Must come before serialization so that the common capabilities are part of the XML the
		// remote side reads.
		addCommonRequiredCaps(clientPropBean);
		
		// The remote command reads this file and its reply overwrites it, which is why the same
		// path is parsed after the command.
		OmLparMigXmlPropBeanConverter.migPropBeanToXmlFile(clientPropBean, mXmlIoFile);

		String migrationFunction = clientPropBean.getRmtMigSessionFunction();
		int detailLevel = clientPropBean.getDetailLevel();
		// Query runs without a -d detail level; every other function here goes through the
		// validate command.
		if ((migrationFunction != null) && (migrationFunction == "query")) {
			issueMigrremoteQueryCmd(detailLevel);
		} else {
			issueMigrremoteValidateCmd(detailLevel);
		}
		
		// Parsed only after the command returned exit 0; a nonzero exit has already been raised as
		// an exception.
		PIMigPropBean destPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(mXmlIoFile);

		// check the dest hmc's required caps to verify compatibility
        // between source and destination hmcs
        if (destPropBean.getRmtMigSessionRequiredCaps() == null) {
                // A reply without a capability list is rejected with A200 before the token search
                // is tried.
                HMCLogger.log("Null value returned for session required caps value from destination HMC.  Unable to verify AMS compatibility with destination HMC; therefore exiting.");
                throw new PIHscServerException("A200");
        }

        // If the required capabilities list does not contain the
        // token "ams_compatibility" then we do not support the move.
        if (!destHmcAmsCompatible(destPropBean)) {
                HMCLogger.log("AMS compatibility checking failed - assuming target HMC is pre-3.4.2.  Forcing failure if target HMC is 3.4.0 or 3.4.1 level.  Migration to hmc 340/341 is not supported.");
                throw new PIHscServerException("A335", new String[]{"ams_compatibility"}, null);
        } else {
                HMCLogger.log("src hmc <--> dest hmc AMS compatibility checking passed.");
        }

		// processMessageCodes leaves the bean unchanged; processSelMspName may resolve or clear
		// the destination MSP name.
		processMessageCodes(destPropBean);
		processSelMspName(destPropBean);
		
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.validateMigration");
		
		return destPropBean;	
	}

	/**
	 * prepareMigration
	 * 
	 * @param clientPropBean
	 * @return Destination side propBean
	 */
	public Object prepareMigration(PIMigPropBean clientPropBean) throws com.ibm.hsc.rep.RException, com.ibm.hsc.common.exceptions.PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.prepareMigration");
		// Although the function is "query", prepare runs the migrate command (-o m) and asks the
		// remote side to lock resources.
		clientPropBean.setRmtMigSessionFunction("query");
		clientPropBean.setRmtMigSessionLockResources("true");
		// Type 0 maps to "active"; every other value, including negatives, maps to "inactive".
		if (clientPropBean.getMigrationType() == 0) {
			clientPropBean.setRmtMigSessionMigrationType("active");
		} else {
			clientPropBean.setRmtMigSessionMigrationType("inactive");
		}

		addCommonRequiredCaps(clientPropBean);
		
		OmLparMigXmlPropBeanConverter.migPropBeanToXmlFile(clientPropBean, mXmlIoFile);
		
		// Goes through the migrate command with the main stream file, not through
		// issueMigrremoteQueryCmd.
		issueMigrremoteMigrateCmd(mXmlIoFile, clientPropBean.getDetailLevel());
		
		PIMigPropBean destPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(mXmlIoFile);
		
		if (destPropBean.getRmtMigSessionRequiredCaps() == null) {
		    HMCLogger.log("Null value returned for session required caps value from destination HMC.  Unable to verify AMS compatibility with destination HMC; therefore exiting.");
		    throw new PIHscServerException("A200");        
		}

		// If the required capabilities list does not contain the
		// token "ams_compatibility" then we do not support the move.
		if (!destHmcAmsCompatible(destPropBean)) {
			HMCLogger.log("AMS compatibility checking failed - assuming target HMC is pre-3.4.2.  Forcing failure if target HMC is 3.4.0 or 3.4.1 level.  Migration to hmc 340/341 is not supported.");
			throw new PIHscServerException("A335", new String[]{"ams_compatibility"}, null);
		} else {
			HMCLogger.log("src hmc <--> dest hmc AMS compatibility checking passed.");
		}

		processMessageCodes(destPropBean);
		processSelMspName(destPropBean);

		// Any error in the reply marks the target aborted, so a following recover, abort or finish
		// skips its remote call.
		if(destPropBean.getErrorListSize() > 0)
			mTargetAborted = true;
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.migrate");
		return destPropBean;
	}
	
	/**
	 * setDestController
	 */
	public void setDestController(OmLparMigControllerIntf destController) {
		// nothing to do here
	}

	/**
	 * Callers get null, not an empty array, from this controller.
	 */
	public int[] otherSideMspLostConn( int mspIds[] ) throws com.ibm.hsc.rep.RException, PIHscServerException {
		// nothing to do here
		return null;
	}

	public Object recoverMigration(PIMigPropBean clientPropBean) throws com.ibm.hsc.rep.RException, com.ibm.hsc.common.exceptions.PIHscServerException {
		// Returns the caller's own bean, with its destination state set to 12, instead of a parsed
		// reply.
		if(mTargetAborted) {
			HMCLogger.log("We already aborted target before, skip the target recover");
			clientPropBean.setDestMigState(12);
			return clientPropBean;
		}

		HMCLogger.log("-> Entering OmLparMigDestRmtController.recoverMigration");
		// The stream id goes into the XML so the remote recover acts on the same stream.
		clientPropBean.setMigStreamId(mStreamId.toString());
		clientPropBean.setRmtMigSessionFunction("recover");
		if (clientPropBean.getMigrationType() == 0) {
			clientPropBean.setRmtMigSessionMigrationType("active");
		} else {
			clientPropBean.setRmtMigSessionMigrationType("inactive");
		}

		addCommonRequiredCaps(clientPropBean);
		
		OmLparMigXmlPropBeanConverter.migPropBeanToXmlFile(clientPropBean, mXmlIoFile);
		
		// With migAuto the migrate command (-o m, with a detail level) is used; otherwise the
		// recover command (-o r) is sent.
		if (clientPropBean.getMigAuto()) {
			issueMigrremoteMigrateCmd( mXmlIoFile, clientPropBean.getDetailLevel() );
		} else {
			issueMigrremoteRecoverCmd(clientPropBean.getDetailLevel());
		}

		// Unlike validate and prepare, no capability check or MSP name handling is done on this
		// reply.
		PIMigPropBean destPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(mXmlIoFile);
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.recoverMigration");
		return destPropBean;
	}

	/**
	 * abortMigration
	 * 
	 * @param clientPropBean
	 * @return Destination side propBean
	 */
	public Object abortMigration(PIMigPropBean clientPropBean) throws com.ibm.hsc.rep.RException, com.ibm.hsc.common.exceptions.PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.prepareMigration");
		// A second abort returns the caller's bean unchanged and sends nothing to the remote HMC.
		if(mTargetAborted) {
			HMCLogger.log("We already aborted target before");
			return clientPropBean;
		}

		// The abort is sent as a "stop" through the migrate command, with resource locking
		// requested.
		clientPropBean.setRmtMigSessionFunction("stop");
		clientPropBean.setRmtMigSessionLockResources("true");
		if (clientPropBean.getMigrationType() == 0) {
			clientPropBean.setRmtMigSessionMigrationType("active");
		} else {
			clientPropBean.setRmtMigSessionMigrationType("inactive");
		}

		addCommonRequiredCaps(clientPropBean);
		
		// Written to the abort file, so this round trip leaves the stream's main file untouched.
		OmLparMigXmlPropBeanConverter.migPropBeanToXmlFile(clientPropBean, mXmlIoFileAbt);
		
		issueMigrremoteMigrateCmd(mXmlIoFileAbt, clientPropBean.getDetailLevel());
		
		PIMigPropBean destPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(mXmlIoFileAbt);
		
		processMessageCodes(destPropBean);

		// Only a reply with no errors marks the target aborted; a reply with errors leaves the
		// flag false, so a later abort sends the stop again.
		if(destPropBean.getErrorListSize() < 1)
			mTargetAborted = true;
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.migrate");
		return destPropBean;
	}

	/**
	 * migrate
	 * 
	 * @param clientPropBean
	 * @return Destination side propBean
	 */
	public Object migrate(PIMigPropBean clientPropBean) throws com.ibm.hsc.rep.RException, com.ibm.hsc.common.exceptions.PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.migrate");
		// The move goes through the same migrate command as prepare; only the session function
		// differs.
		clientPropBean.setRmtMigSessionFunction("move");
		clientPropBean.setRmtMigSessionLockResources("true");
		if (clientPropBean.getMigrationType() == 0) {
			clientPropBean.setRmtMigSessionMigrationType("active");
		} else {
			clientPropBean.setRmtMigSessionMigrationType("inactive");
		}

		addCommonRequiredCaps(clientPropBean);
		
		OmLparMigXmlPropBeanConverter.migPropBeanToXmlFile(clientPropBean, mXmlIoFile);
		
		issueMigrremoteMigrateCmd(mXmlIoFile, clientPropBean.getDetailLevel());
		
		PIMigPropBean destPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(mXmlIoFile);
		
		// No capability check is made on this reply; it is returned after processMessageCodes.
		processMessageCodes(destPropBean);
		
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.migrate");
		return destPropBean;
	}
	
	/**
	 * finishMigration
	 * 
	 * @param clientPropBean
	 * @return Destination side propBean
	 */
	public Object finishMigration(PIMigPropBean clientPropBean) throws com.ibm.hsc.rep.RException, com.ibm.hsc.common.exceptions.PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.finishMigration");

		// Once the target is aborted, no cleanup is sent and the caller's bean comes back as
		// given.
		if(mTargetAborted) {
			HMCLogger.log("We already aborted target before, skip target cleanup");
			return clientPropBean;
		}

		// Unlike prepare, abort and migrate, cleanup does not set the lock-resources flag.
		clientPropBean.setRmtMigSessionFunction("cleanup");

		if (clientPropBean.getMigrationType() == 0) {
			clientPropBean.setRmtMigSessionMigrationType("active");
		} else {
			clientPropBean.setRmtMigSessionMigrationType("inactive");
		}

		addCommonRequiredCaps(clientPropBean);
		
		OmLparMigXmlPropBeanConverter.migPropBeanToXmlFile(clientPropBean, mXmlIoFile);
		
		issueMigrremoteMigrateCmd(mXmlIoFile, clientPropBean.getDetailLevel());
		
		PIMigPropBean destPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(mXmlIoFile);
		
		processMessageCodes(destPropBean);

		HMCLogger.log("<- Exiting OmLparMigDestRmtController.finishMigration");
		return destPropBean;
	}

	

	public void setOtherCecName(String otherCecName) {
		mOtherCecName = otherCecName;
	}

	/**
	 * A new handler is built on each call from the local user, the remote user and the remote
	 * address, and checkAuthKey runs before anything is executed.
	 */
	public void issueMigrremoteValidateCmd(int detailLevel) throws PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.issueMigrremoteValidateCmd");

		String myName = getLocalUserName();
		RmtCommandHandler rmtCommandHandler = new RmtCommandHandler(myName, mRemoteHmcUserName, mRemoteHmcIpAddr);
		try
		{
			rmtCommandHandler.checkAuthKey();

			// With other CEC "Server 1" and detail level 3 this yields: migrremote -o v -m 'Server
			// 1' -d 3 -f -
			String cmdToExec = "migrremote -o v -m " + shellQuote(mOtherCecName) + " -d " + String.valueOf(detailLevel) + " -f -";
			HMCLogger.log("cmdToExec = " + cmdToExec);
			HMCLogger.log("mXmlIoFile = " + mXmlIoFile);

		    // The bean's XML goes in through the file and the reply comes back in the same path.
		    rmtCommandHandler.exec(cmdToExec, mXmlIoFile, 2);
		    HMCLogger.log("exitValue = " + rmtCommandHandler.getExitCode());
		    // On a nonzero exit errorHandling throws A318 carrying the file contents, so the code
		    // below that call only runs after exit 0.
		    errorHandling(rmtCommandHandler.getExitCode(), cmdToExec);
		}
		catch (Exception e) {
		    e.printStackTrace();
		    // Exceptions already in the server form, including the A318 from errorHandling, pass
		    // through unchanged; anything else becomes A200.
		    if ( e instanceof PIHscServerException )
			throw (PIHscServerException) e;
		    else
			throw new PIHscServerException("A200");    // generic exception
		}
		if (rmtCommandHandler.getExitCode() != 0)	{
			HMCLogger.log("migrremote command did not return successfully.");
			HMCLogger.log("Exit value = " + rmtCommandHandler.getExitCode());
			throw new PIHscServerException("A200");
		}
	
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.issueMigrremoteValidateCmd");
	}

	/**
	 * Takes the file as a parameter so abortMigration can run it on its separate abort file.
	 */
	public void issueMigrremoteMigrateCmd(String xmlIoFile, int detailLevel) throws PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.issueMigrremoteMigrateCmd");

		String myName = getLocalUserName();
		RmtCommandHandler rmtCommandHandler = new RmtCommandHandler(myName, mRemoteHmcUserName, mRemoteHmcIpAddr);
		try
		{
			rmtCommandHandler.checkAuthKey();

			String cmdToExec = "migrremote -o m -m " + shellQuote(mOtherCecName) + " -d " + String.valueOf(detailLevel) + " -f -";
			HMCLogger.log("cmdToExec = " + cmdToExec);
			HMCLogger.log("xmlIoFile = " + xmlIoFile);

		    rmtCommandHandler.exec(cmdToExec, xmlIoFile, 2);
		    HMCLogger.log("exitValue = " + rmtCommandHandler.getExitCode());
		    
		    // The same file is passed on, so an error message is read from the file this command
		    // actually used.
		    errorHandling(rmtCommandHandler.getExitCode(), cmdToExec, xmlIoFile);
		}
		catch (Exception e) {
		    e.printStackTrace();
		    if ( e instanceof PIHscServerException )
			throw (PIHscServerException) e;
		    else
			throw new PIHscServerException("A200");    // generic exception
		}
		if (rmtCommandHandler.getExitCode() != 0)	{
			HMCLogger.log("migrremote command did not return successfully.");
			HMCLogger.log("Exit value = " + rmtCommandHandler.getExitCode());
			
			throw new PIHscServerException("A200");
		}
	
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.issueMigrremoteMigrateCmd");
	}

	public void issueMigrremoteQueryCmd(int detailLevel) throws PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.issueMigrremoteQueryCmd");

		String myName = getLocalUserName();
		RmtCommandHandler rmtCommandHandler = new RmtCommandHandler(myName, mRemoteHmcUserName, mRemoteHmcIpAddr);
		try
		{
            rmtCommandHandler.checkAuthKey();

            // The query command carries no -d option, unlike validate and migrate.
            String cmdToExec = "migrremote -o q -m " + shellQuote(mOtherCecName) + " -f -";
            HMCLogger.log("cmdToExec = " + cmdToExec);
            HMCLogger.log("mXmlIoFile = " + mXmlIoFile);
			
		    rmtCommandHandler.exec(cmdToExec, mXmlIoFile, 2);
		    HMCLogger.log("exitValue = " + rmtCommandHandler.getExitCode());
		    errorHandling(rmtCommandHandler.getExitCode(), cmdToExec);
		}
		catch (Exception e) {
		    e.printStackTrace();
		    if ( e instanceof PIHscServerException )
			throw (PIHscServerException) e;
		    else
			throw new PIHscServerException("A200");    // generic exception
		}
		if (rmtCommandHandler.getExitCode() != 0)	{
			HMCLogger.log("migrremote command did not return successfully.");
			HMCLogger.log("Exit value = " + rmtCommandHandler.getExitCode());
			throw new PIHscServerException("A200");
		}
	
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.issueMigrremoteQueryCmd");
	}
	
	/**
	 * Uses the main stream file as the source of the error text.
	 */
	private void errorHandling(int exitValue, String cmdToExec) 
						throws PIHscServerException {
		
		errorHandling(exitValue, cmdToExec, mXmlIoFile);
	}
	
	
	/**
	 * Exit 0 returns at once; any other exit always ends in an exception, either A318 with the
	 * file text or A200 if the file cannot be read.
	 */
	private void errorHandling(int exitValue, String cmdToExec, String xmlIoFile) 
							throws PIHscServerException {
		if (exitValue == 0) {
			// no error
			return;
		}

		HMCLogger.log("migrremote command " + cmdToExec + " did not return successfully.");
		HMCLogger.log("Exit value = " + exitValue);
		
		String errorMsg = "";
		try {
			File xmlIn = new File(xmlIoFile);
			FileInputStream istream = new FileInputStream(xmlIn);
			// The buffer is sized from available() and filled by one read, then decoded with the
			// platform default charset.
			byte[] buffer = new byte[istream.available()];
			istream.read(buffer);
			errorMsg = new String(buffer);
			istream.close();
			
			// The file is deleted only when the handler's static clean-up switch is on; otherwise
			// it stays for inspection.
			if(RmtCommandHandler.s_cleanTmpFile) {
				/*
				 * Now, cleanup xml file
				 */
				if(xmlIn.exists()) {
					xmlIn.delete();
					HMCLogger.log("errorHandling() <> xmlIoFile: " + xmlIoFile
								+ " deleted.");
				}
			}
			
			// report the file contents as the error message
			throw new PIHscServerException("A318", new String[]{errorMsg}, null);
			
		} catch (IOException e) {
			e.printStackTrace();
			throw new PIHscServerException("A200");
		}
	}

	public void issueMigrremoteRecoverCmd(int detailLevel) throws PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.issueMigrremoteRecoverCmd");

		String myName = getLocalUserName();
		RmtCommandHandler rmtCommandHandler = new RmtCommandHandler(myName, mRemoteHmcUserName, mRemoteHmcIpAddr);
		try
		{
			rmtCommandHandler.checkAuthKey();

			// Like query, recover carries no -d option; detailLevel does not appear in this
			// command.
			String cmdToExec = "migrremote -o r -m " + shellQuote(mOtherCecName) + " -f -";
			HMCLogger.log("cmdToExec = " + cmdToExec);
			HMCLogger.log("mXmlIoFile = " + mXmlIoFile);
			
		    rmtCommandHandler.exec(cmdToExec, mXmlIoFile, 2);
		    HMCLogger.log("exitValue = " + rmtCommandHandler.getExitCode());
		    errorHandling(rmtCommandHandler.getExitCode(), cmdToExec);
		}
		catch (Exception e) {
		    e.printStackTrace();
		    if ( e instanceof PIHscServerException )
			throw (PIHscServerException) e;
		    else
			throw new PIHscServerException("A200");    // generic exception
		}
		if (rmtCommandHandler.getExitCode() != 0)	{
			HMCLogger.log("migrremote command did not return successfully.");
			HMCLogger.log("Exit value = " + rmtCommandHandler.getExitCode());
			throw new PIHscServerException("A200");
		}
	
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.issueMigrremoteRecoverCmd");
	}

	
	/**
	 * Leaves the bean untouched; the only effect is the two log lines.
	 */
	public void processMessageCodes(PIMigPropBean propBean) {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.processMessageCodes");
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.processMessageCodes");
	}

	/**
	 * Returns the very bean it was given, unchanged.
	 */
	public PIMigPropBean processMspInfo(PIMigPropBean propBean) {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.processMspInfo");
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.processMspInfo");
		return propBean;
	}

	/**
	 * Runs whoami locally and returns its standard output on exit 0; a nonzero exit or a
	 * CommandException gives null.
	 */
	public String getCurrentUserName() {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.getCurrentUserName");

		CommandResult commandResult = null;
		String currentUserName = null;
		try {
			// execute the command
			commandResult = Command.exec("/usr/bin/whoami");

			if (commandResult.getExitValue() == 0){
				currentUserName = commandResult.getStdOut();
				HMCLogger.log("Current user name is " + currentUserName);
			} else {
				HMCLogger.log("whoami resulted in error return (rc != 0) ... returning null for currentUserName");
			}
		} catch(CommandException ce) {
			ce.printStackTrace();
			HMCLogger.log("whoami threw CommandException ... returning null for currentUserName");
		}
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.processMspInfo");
		return currentUserName;
	}

	/**
	 * Wraps the value in single quotes so the remote shell takes it as one literal word; each
	 * embedded quote becomes '\'' (close, escaped quote, reopen). For example a'b becomes
	 * 'a'\''b'. A null value becomes 'null' through String.valueOf.
	 */
	private static String shellQuote(String value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				sb.append("'\\''");
			} else {
				sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	private String getLocalUserName()
	{
		// Falls back to this fixed name when there is no user context, whereas the constructor
		// fails in that case for the remote name.
		String myName = "ccfw";
		UserContext uc = UserContext.getCurrentUserContext();
		if (uc != null) {
			myName = uc.getUserid();    // current user id
		}
		return( myName );
	}

	public Object validateMigration(PIMigMultiplePropBean clientPropBean, int otherSide) throws com.ibm.hsc.rep.RException, com.ibm.hsc.common.exceptions.PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigDestRmtController.validateMigration (multiple) ...");
		HMCLogger.log("mXmlIoFile name: " + mXmlIoFile);
		HMCLogger.log("multiPropBean: " + clientPropBean);


		// The multiple-partition form always validates, whatever otherSide holds.
		clientPropBean.setRmtMigSessionFunction("validate");

		addCommonRequiredCaps(clientPropBean);
		
		OmLparMigXmlPropBeanConverter.migPropBeanToXmlFile(clientPropBean, mXmlIoFile);
		
		issueMigrremoteValidateCmd(clientPropBean.getDetailLevel());
		
		// The reply is cast to the multiple bean, so the remote side must answer in that form; no
		// message-code or MSP name processing follows.
		PIMigMultiplePropBean destPropBean = (PIMigMultiplePropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(mXmlIoFile);
        
        if (destPropBean.getRmtMigSessionRequiredCaps() == null) {
            HMCLogger.log("Null value returned for session required caps value from destination HMC.  Unable to verify AMS compatibility with destination HMC; therefore exiting.");
            throw new PIHscServerException("A200");        
        }

        // If the required capabilities list does not contain the
        // token "ams_compatibility" then we do not support the move.
        if (!destHmcAmsCompatible(destPropBean)) {
            HMCLogger.log("AMS compatibility checking failed - assuming target HMC is pre-3.4.2.  Forcing failure if target HMC is 3.4.0 or 3.4.1 level.  Migration to hmc 340/341 is not supported.");
            throw new PIHscServerException("A335", new String[]{"ams_compatibility"}, null);
        } else {
                HMCLogger.log("src hmc <--> dest hmc AMS compatibility checking passed.");
        }
                
		HMCLogger.log("<- Exiting OmLparMigDestRmtController.validateMigration (multiple).");
		
		return destPropBean;	
	}

    /**
     * Adds both capability tokens to the bean before it is serialized, so the remote side sees
     * them in the XML; a null list is only logged here.
     */
    private void addCommonRequiredCaps(PIMigRootBean propBean) {
        // Add the capabilities that both the source hmc and the destination hmc require
        // to the list written to the xml file.
        if (propBean.getRmtMigSessionRequiredCaps() == null) {
                HMCLogger.log("propBean's required capabilities list is null");
        } else {
                HMCLogger.log("propBean's required capabilities list before setting common capabilities: " + propBean.getRmtMigSessionRequiredCaps());
        }
        propBean.addRmtMigSessionRequiredCap("hmc_compatibilty");
        propBean.addRmtMigSessionRequiredCap("proc_compat_modes");
        HMCLogger.log("propBean's required capabilities list after setting common capabilities: " + propBean.getRmtMigSessionRequiredCaps());
    }

    /**
     * True only when the capability list in the destination's reply contains the ams_compatibility
     * token.
     */
    private boolean destHmcAmsCompatible(PIMigRootBean destPropBean) {
        HMCLogger.log("Checking for ams_compatibility in the following propBean's required capabilities list returned from the destination HMC: " + destPropBean.getRmtMigSessionRequiredCaps());
        return destPropBean.findRmtMigSessionRequiredCap("ams_compatibility");
    }
}
