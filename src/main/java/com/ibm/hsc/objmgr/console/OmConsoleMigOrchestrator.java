/*
 * Routes partition migration requests to controller containers, deciding for each call whether to
 * build a new container, reuse a running one, or refuse because a session already exists.
 * Source-side calls take a property bean from the caller, add the required remote capabilities
 * when a remote console address is present, and pass the bean to a container made by
 * srcGetControllerContainer. Destination-side calls arrive as XML, become beans, get their
 * migration type and overall operation from the session function and type strings, and are
 * answered as XML. A shared monitor is the state used to find running sessions by stream id or
 * partition internal name; the destination query path registers containers in it, and
 * removeContainer and registerDestLparName update it.
 */
package com.ibm.hsc.objmgr.console;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigRootBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigControllerContainer;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigDestRecover;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigRecoverBase;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigRecoverObjectFactory;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigXmlPropBeanConverter;
import com.ibm.hsc.rep.RException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt64;

public class OmConsoleMigOrchestrator
{
	/**
	 * Console manager handed to the constructor; it is only stored here.
	 */
	private OmConsoleMgr mConsoleMgr = null;
	/**
	 * Monitor consulted for running sessions by partition internal name and by stream id; every
	 * registration and lookup in this class goes through it.
	 */
	private OmConsoleMigMornitor mMornitor = null;

	/**
	 * Single-bit flags ORed into the validate flag passed to validateMigration; migQueryRemote
	 * builds one from the beans present, e.g. MSP and VSCSI beans give 4 | 1 = 5.
	 */
	public static final int MIG_CHK_VSCSI =                                 (1<<0);
	public static final int MIG_CHK_VLAN =                                  (1<<1);
	public static final int MIG_CHK_MSP =                                   (1<<2);
	public static final int MIG_CHK_MIG_STATUS =                            (1<<3);
	public static final int MIG_CHK_POWER_STATUS =                          (1<<4);
	public static final int MIG_CHK_USR_DEF_NAME =                          (1<<5);
	public static final int MIG_CHK_PAR_RES =                               (1<<6);
	public static final int MIG_CHK_USR_DEF_PROF_NAME =                     (1<<7);
	public static final int MIG_CHK_SPPS =                                  (1<<8);
	public static final int MIG_CHK_SMPS =                                  (1<<9);

	/**
	 * Results of getOverallOperation; callers here compare only against VALIDATE_OP, so every
	 * other value, UNDETERMINED_OP included, is routed to remoteMoveOperation.
	 */
	public static final int UNDETERMINED_OP = -1;
	public static final int VALIDATE_OP = 1;
	public static final int MOVE_OP = 2;
	public static final int QUERY_OP = 3;
	public static final int STOP_OP = 4;
	public static final int RECOVER_OP = 5;

	/**
	 * Modes for the two get-container helpers: ALWAYS_CREATE skips every lookup and builds a fresh
	 * container, CREATE_NO_EXIST fails when a session is found, LOOKUP_ONLY fails when none is
	 * found.
	 */
	private static final int ALWAYS_CREATE = 1;
	private static final int CREATE_NO_EXIST = 2;
	private static final int LOOKUP_ONLY = 3;
					
	public OmConsoleMigOrchestrator(OmConsoleMgr consoleMgr)
	{
		mConsoleMgr = consoleMgr;
		// The monitor gets a back reference to this orchestrator.
		mMornitor = new OmConsoleMigMornitor(this);
	}

	/**
	 * Source-side entry for validate and move: the bean's own migration type, not the
	 * migrationType argument, picks the branch, and the bean returned by the container is handed
	 * back.
	 */
	public PIMigPropBean migrateLparOperation(PIMigPropBean migPropBean, int detailLevel, int validateFlag, int migrationType) 
	throws RException, PIHscServerException 
	{
	  HMCLogger.log ("-> Entering OmConsoleMigOrchestrator.migrateLparOperation");  
	  migPropBean.setDetailLevel(detailLevel);
	  
	  OmCecMgr.getCecMgr(migPropBean.getSrcCecMtms());
	  
	  String migLparName = migPropBean.getMigratingLparName();
	  String ipAddress = migPropBean.getRemoteHmcIpAddress();
	  HMCLogger.log("ipAddress " + ipAddress);
	  // Any non-null address counts as remote; see isMigrationRemote.
	  boolean isMigrRemote = isMigrationRemote(ipAddress);
	  
	  /* If the migration partner HMC is remote, then add HMC's version compatibility capability 
	   * plus proc compat modes capability  to the list of required capabilities on the remote HMC, 
	   * if the capabilitites from the GUI did not provide it.
	   */
	  if (isMigrRemote) {
		  // Checking before adding keeps each capability from appearing twice when the caller
		  // already listed it.
		  if (migPropBean.findRmtMigSessionRequiredCap("hmc_compatibilty") == false) {
				// add remote pairing HMC version compatibility capability to required capabilities list
				migPropBean.addRmtMigSessionRequiredCap("hmc_compatibilty");
			}
		  if (migPropBean.findRmtMigSessionRequiredCap("proc_compat_modes") == false) {
				// add remote pairing HMC's "proc_compat_modes" capability to required capabilities list
				migPropBean.addRmtMigSessionRequiredCap("proc_compat_modes");
			}
		  if (migPropBean.getRmtMigSessionRequiredCaps() != null) {
				HMCLogger.log("migPropBean.getRmtMigSessionRequiresCaps(): " + migPropBean.getRmtMigSessionRequiredCaps());
				}
	  }
	  
	  OmLparMigControllerContainer container;
	  HMCLogger.log("Ann: ... migPropBean after call to srcGetControllerContainer: " + migPropBean);
		// Types 1, 3 and 8 validate through an ALWAYS_CREATE container, so a migration already
		// running for the partition does not block validation and the container is not attached to
		// the partition manager.
		if (migPropBean.getMigrationType() == 1 ||
			migPropBean.getMigrationType() == 3 ||
			migPropBean.getMigrationType() == 8)
		{
			if (isMigrRemote) {
				// The remote session is marked as validate before the container reads the bean.
				migPropBean.setRmtMigSessionFunction("validate");		  
			  }
			container = srcGetControllerContainer(migLparName, migPropBean, ALWAYS_CREATE);
			migPropBean = (PIMigPropBean) container.validateMigration(migPropBean, validateFlag);
		} else if (migPropBean.getMigrationType() == 0 ||
				   migPropBean.getMigrationType() == 2 ||
				   migPropBean.getMigrationType() == 9)
		{
			// CREATE_NO_EXIST throws A2BE when the partition is already migrating or held by the
			// monitor, and attaches the new container to the partition manager.
			container = srcGetControllerContainer(migLparName, migPropBean, CREATE_NO_EXIST);
			migPropBean = (PIMigPropBean) container.srcSideMigrate(migPropBean);
			// Returning here gives the same bean as falling through; only the exit log line is
			// skipped.
			if (migPropBean.getErrorListSize()>0 || migPropBean.getDestException()!=null) {
				return migPropBean;
			 }			
		}
		// A type outside the six handled above reaches here with only the detail level and
		// capabilities changed.
		HMCLogger.log("<- Exiting OmConsoleMigOrchestrator.migrateLparOperation");
		return migPropBean;
	}
	
	
	/**
	 * Validates a migration for one partition on the source side; the caller's migPendingFlag is
	 * passed straight through as the validate flag.
	 */
	public PIMigPropBean queryLparMigOperation(OmLparMgr lparMgr, int migPendingFlag, PIMigPropBean migPropBean) 
	throws RException, PIHscServerException
	{	    
	    /*
	     * If the migration is remote, this it's validate operation
		 * Add HMC's version compatibility capability plus proc compat modes capability 
		 * to the list of required capabilities on the remote HMC, if the capabilities 
		 * from the GUI did not provide it.
		 *    
		 */
		HMCLogger.log("-> Entering OmConsoleMigOrchestrator.queryLparMigOperation");
		int migValidateFlag = 0;
	    boolean isMigrationRemote = false;
		// With no remote address the migration is local, and only then are partition names
		// resolved through the CEC manager.
		if (migPropBean.getRemoteHmcIpAddress() == null) // trim the prefix only on the src
		  {	
			 OmCecMgr cecMgr = lparMgr.getCecMgr();
			 cecMgr.resolveLparNamesFromSrc(migPropBean);
			 HMCLogger.log("Ann: Called resolveLparNamesFromSrc. PIMigPropBean: " + migPropBean);
		  } else
		  {
			isMigrationRemote = true;
		 if (migPropBean.findRmtMigSessionRequiredCap("hmc_compatibilty") == false){
					// add remote pairing HMC version compatibility capability to required capabilities list
					migPropBean.addRmtMigSessionRequiredCap("hmc_compatibilty");
				}
		 if (migPropBean.findRmtMigSessionRequiredCap("proc_compat_modes") == false){
		       	    // add remote pairing HMC's "proc_compat_modes" capability to required capabilities list
				migPropBean.addRmtMigSessionRequiredCap("proc_compat_modes");
			}
		 if (migPropBean.getRmtMigSessionRequiredCaps() != null) {
				HMCLogger.log("migPropBean.getRmtMigSessionRequiredCaps(): " + migPropBean.getRmtMigSessionRequiredCaps());
				}
		  }		
	    
	   
	    String lparName = lparMgr.getLparName();
	    // ALWAYS_CREATE means a query neither fails on a running migration nor attaches its
	    // container to the partition manager.
	    OmLparMigControllerContainer container = srcGetControllerContainer(lparName, migPropBean, ALWAYS_CREATE);
	    if ( container==null ){
	    	throw new PIHscServerException("A31E");
	    }
	    migPropBean = (PIMigPropBean) container.validateMigration(migPropBean, migPendingFlag);
	    HMCLogger.log("<- Exiting OmConsoleMigOrchestrator.queryLparMigOperation");
	    return migPropBean;
	}

	/**
	 * Starts recovery for a partition only when no session is known for it, either on its manager
	 * or in the monitor.
	 */
	public PIMigPropBean recoverLparMigration(boolean migForce, String remoteHmcIpAddress,
			String remoteHmcUserName, OmLparMgr lparMgr ) 
	throws RException, PIHscServerException 
	{		
		//check the in-memory pool of migration sessions to see if the lpar is involved in migration
		boolean containerExist = lparMgr.inMigration();
		
		// remote case
		if (!containerExist) {
			// The second check catches a session held only by the monitor under this partition's
			// internal name.
			String dstLparName = lparMgr.getLparName();
			OmLparMigControllerContainer container = mMornitor.getContainerByLparIntName(dstLparName);
			if (container!= null) {
				containerExist = true;
				HMCLogger.log("found a remote container with stream id " + container.getStreamIdStr());
			}
		}
		else {
			HMCLogger.log("container is not null in lpar mgr");
			
		}
		// Either kind of running session refuses recovery with A239 before any bean or container
		// is built.
		if (containerExist) 
		{
			// a migration session is already running for this partition
			throw new PIHscServerException("A239");
		}
		
		
		OmCecMgr cecMgr = lparMgr.getCecMgr();
		String cecMtms = cecMgr.getCecName();
		String lparName = lparMgr.getLparName();
		String lparUuid = lparMgr.getUserDefinedName();
		// The bean is built fresh from the partition's name, user-defined name and CEC name, then
		// given the remote console address and user.
		PIMigPropBean migPropBean = new PIMigPropBean(lparName, lparUuid, cecMtms, null, -1, -1);
		migPropBean.setRemoteHmcIpAddress(remoteHmcIpAddress);
		migPropBean.setRemoteHmcUserName(remoteHmcUserName);
			
		// The helper only records migForce on the bean and returns a bare container; the container
		// is neither attached to the partition manager nor registered in the monitor.
		OmLparMigControllerContainer container = createControllerContainerForRecovery(lparMgr, migPropBean, migForce);
		if ( container==null ){
			throw new PIHscServerException("A320");
		}
		migPropBean = (PIMigPropBean) container.recoverMigration(migPropBean);	  	  
		
		return migPropBean;
	}	 			

	/**
	 * Destination-side entry for XML requests from the partner console; the reply is the resulting
	 * bean converted back to an XML string.
	 */
	public String migrateLparOperationRemote(String destCecMtms, String xmlFile, int detailLevel) 
	throws PIHscServerException, RException 
	{
		PIMigRootBean migBean;
		PIMigPropBean migPropBean;
        
		HMCLogger.log("-> Entering OmConsoleMigOrchestrator.migrateLparOperationRemote");  		
		if (!thisSideHmcRemoteCapable()) {
		}
			
		// convert xml file to PIMigRootBean object
		migBean = OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(xmlFile);		
		migBean.setDetailLevel(detailLevel);
		migBean.setDestCecMtms(destCecMtms);
		
		// A multiple-partition bean skips the VIOS name rewrite and the type derivation and is
		// validated as a whole.
		if (migBean instanceof PIMigMultiplePropBean){
						
			 return migrateMultiLparOperationRemote(destCecMtms, (PIMigMultiplePropBean)migBean);
		}
		
		migPropBean = (PIMigPropBean)migBean;
		// This was a hack so that the bean would have the sourceVios cec name when interfacing to the native layer.
		PIMigVfcBean vfcBean = migPropBean.getVscsiBean();
		if (vfcBean != null)
			fixCecMtmsNameInMigPropBean(vfcBean, destCecMtms);
	
	    // getMigrationType throws A321 when no session function is set; its -1 for stop, cleanup
	    // and recover leaves the type read from the XML.
	    int migType = getMigrationType(migPropBean);
		if ( migType != -1 )
		{
			migPropBean.setMigrationType(migType);
		}		 
		
		int migOpr = getOverallOperation(migPropBean);
		String streamId = migPropBean.getMigStreamId();
		String lparName = migPropBean.getMigratingLparName();
	
	
		// Example: a move with type "inactive" gives UNDETERMINED_OP, not MOVE_OP, yet still goes
		// to remoteMoveOperation, which handles it as a move.
		if (migOpr != VALIDATE_OP)
		{
			migPropBean = remoteMoveOperation(migPropBean);
		}
		else
		{
			OmLparMigControllerContainer container = destGetControllerContainer(streamId, migPropBean, ALWAYS_CREATE);
			// Integer.MAX_VALUE sets bits 0 to 30, so every MIG_CHK_ flag defined above is on.
			migPropBean = (PIMigPropBean)container.validateMigration(migPropBean, Integer.MAX_VALUE);
		}
	
	
		HMCLogger.log("<- Exiting OmConsoleMigOrchestrator.migrateLparOperationRemote");
		return(OmLparMigXmlPropBeanConverter.migPropBeanToXmlFileString(migPropBean, null));
	}
	
	/**
	 * Handles destination-side session functions: query opens a session, while move, cleanup, stop
	 * and recover act on the container found by stream id.
	 */
	public PIMigPropBean remoteMoveOperation(PIMigPropBean migPropBean) 
	throws RException, PIHscServerException 
	{
		PIMigPropBean ret = null;
	
		String streamId = migPropBean.getMigStreamId();
		String lparName = migPropBean.getMigratingLparName();	
		String session_func = migPropBean.getRmtMigSessionFunction();
		HMCLogger.log("session function " + session_func);

		// A null session function returns the bean unchanged, but a missing or unknown migration
		// type returns null.
		if (session_func == null)
		{
			HMCLogger.log("session function is null");
			return migPropBean;
		}
		String mig_type = migPropBean.getRmtMigSessionMigrationType();
		if (mig_type == null)
		{
			HMCLogger.log("mig type is null");
			return null;
		}
			
		// Only "active" and "inactive" are accepted; they override the bean's type with 0 and 2.
		if (mig_type.equals("active"))
			migPropBean.setMigrationType(0);
		else if (mig_type.equals("inactive"))
			migPropBean.setMigrationType(2);
		else
		{
			HMCLogger.log("mig type " + mig_type + " is invalid");
			return null;
		}
			
		OmLparMigControllerContainer container = null;
			
		// Creation fails with A324 when the stream id is already monitored; the new container is
		// registered under the stream id so later calls for the same stream find it with
		// LOOKUP_ONLY.
		if (session_func.equals("query"))
		{
			HMCLogger.log("before create controller container");				
			container = destGetControllerContainer(streamId, migPropBean, CREATE_NO_EXIST);
			HMCLogger.log("before add migration for " + streamId);
			mMornitor.addMigration(container, streamId);
			HMCLogger.log("before calling prepare migration on container");
			ret = (PIMigPropBean)container.prepareMigrate(migPropBean);
		}
		else 
		{
			// Cleanup for type 2 is answered with destination state 16 without looking up any
			// container.
			if (session_func.equals("cleanup") &&
			    migPropBean.getMigrationType() == 2)
			{
				HMCLogger.log("skip cleanup for inactive migration");
				migPropBean.setDestMigState(16);
				return migPropBean;			
			}
			// LOOKUP_ONLY throws A31F when nothing is registered; catching it leaves container
			// null so the fallback below can still answer.
			try
			{
				container = destGetControllerContainer(streamId, migPropBean, LOOKUP_ONLY);
			}catch (Throwable t)
			{
				t.printStackTrace();
			}
			if (container == null)
			{
				// Without a container only cleanup, recover and stop get a chance to answer from
				// the destination partition's state.
				if (session_func.equals("cleanup") || session_func.equals("recover") ||
					session_func.equals("stop"))
				{
					String destMtms = migPropBean.getDestCecMtms();
					int destLparId = migPropBean.getDestLparId();
					HMCLogger.log("Cannot find the migration controller for cleanup or recover or stop, " + 
								  " destMtms " + destMtms + " destlparid " + destLparId);
					if (destMtms != null && destLparId != -1)
					{
						OmCecMgr cecMgr = OmCecMgr.getCecMgrByCecName(destMtms);
						if (cecMgr != null)
						{
							// The partition manager key is the destination partition id, "*", and
							// the system name, e.g. id 5 on "sysA" gives "5*sysA".
							String lparMoid = destLparId + "*" +
									cecMgr.getSysName();
							OmLparMgr lparMgr = cecMgr.getLparMgr(lparMoid);
							// When the destination partition is already gone, the call is answered
							// with state 12 instead of an error.
							if (lparMgr == null)
							{
								HMCLogger.log("skip cleanup");
								migPropBean.setDestMigState(12);
								return migPropBean;
							}
							else
							{
								HMCLogger.log("dest lpar mgr still there");
								if (session_func.equals("stop") &&
									migPropBean.getMigrationType() == 2)
								{
									migPropBean.addError("Abort migration failed, It may be to late for abort");
									return migPropBean;									
								}
							}
						}
						else
							HMCLogger.log("Cannot find dest cec mgr by name");
					}					
				}
				// Each path that has not returned by now ends here, including a move whose
				// container cannot be found.
				throw new PIHscServerException("A31F");
			}
			
			// Abort is called outside the synchronized block below, unlike move, cleanup and
			// recover.
			if (session_func.equals("stop"))
			{
				ret = (PIMigPropBean)container.abortMigration(migPropBean);					
			}
			else
			{
				// Locking the container serializes move, cleanup and recover calls made through
				// this code for the same session.
				synchronized (container)
				{
					HMCLogger.log ("-> Entering OmLparMigSrcRmtController.moveOperation");
					if (session_func.equals("move"))
					{
						ret = (PIMigPropBean)container.destSideMigrate(migPropBean);				
					}
					else if (session_func.equals("cleanup"))
					{				
						ret = (PIMigPropBean)container.finishMigrate(migPropBean);
					}
					else if (session_func.equals("recover"))
					{
						// Recovery requested by the partner runs as automatic and not forced.
						migPropBean.setMigAuto(true);
						migPropBean.setMigForce(false);
						ret = (PIMigPropBean)container.recoverMigration(migPropBean);
					}
					else
					{
						// An unrecognized function leaves ret null, so null is returned.
						HMCLogger.log("session function " + session_func + " is invalid");
					}
				}
			}			
			HMCLogger.log ("<- Exiting OmLparMigSrcRmtController.moveOperation");	
		}

		return ret;
	}	
	
	/**
	 * Validates several partitions under one container and one stream id generated for the source
	 * system.
	 */
	public PIMigMultiplePropBean validateMultipleLpars(PIMigMultiplePropBean migPropBean, int detailLevel, int validateFlag) 
	throws RException, PIHscServerException{		
		HMCLogger.log("-> Entering OmConsoleMigOrchestrator.validateMultipleLpars ...");
		migPropBean.setDetailLevel(detailLevel);
		
		/* If the migration partner HMC is remote, then add HMC's version compatibility capability 
		 * plus proc compat modes capability  to the list of required capabilities on the remote HMC, 
		 * if the capabilitites from the GUI did not provide it.
		 */
		if (isMigrationRemote(migPropBean.getRemoteHmcIpAddress())) {
			if (migPropBean.findRmtMigSessionRequiredCap("hmc_compatibilty") == false) {
				// add remote pairing HMC version compatibility capability to required capabilities list
				migPropBean.addRmtMigSessionRequiredCap("hmc_compatibilty");
				}
			if (migPropBean.findRmtMigSessionRequiredCap("proc_compat_modes") == false) {
				// add remote pairing HMC's "proc_compat_modes" capability to required capabilities list
				migPropBean.addRmtMigSessionRequiredCap("proc_compat_modes");
				}
			if (migPropBean.getRmtMigSessionRequiredCaps() != null) {
				HMCLogger.log("migMultiPropBean.getRmtMigSessionRequiresCaps(): " + migPropBean.getRmtMigSessionRequiredCaps());
				}
			migPropBean.setRmtMigSessionFunction("validate");		
			}
		HMCLogger.log("<- Exiting OmConsoleMigOrchestrator.validateMultipleLpars.");

		PIMigMultiplePropBean migMultiPropBean = migPropBean;			
		String srcSysName = migMultiPropBean.getSrcCecMtms();
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(srcSysName);
		if (cecMgr==null) {
			HMCLogger.log("Src cecMgr object is null; can't proceed.");
			throw new PIHscServerException("A200");
		}

	  //Set the Stream Id
      UnsignedInt64 streamId = OmLparMigControllerContainer.generateStreamId("0"          + 
                                                                             "*"          +
                                                                                           srcSysName);
      // The stream id comes from "0*" plus the source system name, e.g. "0*sysA", rather than from
      // a partition name; a null id is reported as A200.
      if (streamId == null)
      {
        throw new PIHscServerException ("A200");
      }

      migMultiPropBean.setMigStreamId(streamId.toString());
      HMCLogger.log("Just set Migration Stream ID in migPropBea,  streamId =" + streamId);
		   
		String destCecMtms = migMultiPropBean.getDestCecMtms();
		String remoteHost = migMultiPropBean.getRemoteHmcIpAddress();
		String remoteUser = migMultiPropBean.getRemoteHmcUserName();
		String remoteHmcPass = migMultiPropBean.getRemoteHmcUserPassword();
		HMCLogger.log("validateMultipleLpars() <> targetSysName = " + destCecMtms +
					  ", remoteHostName = " + remoteHost + ", remoteUserName = " + remoteUser );		
		
		// The container is built from the CEC manager instead of a partition manager and is not
		// attached or registered anywhere.
		OmLparMigControllerContainer container = new OmLparMigControllerContainer(cecMgr, destCecMtms, remoteHost,
				remoteUser, remoteHmcPass, streamId, this);
		// -1 has all 32 bits set, so every check flag is on.
		migMultiPropBean = (PIMigMultiplePropBean)container.validateMigration(migPropBean, -1);
	
		HMCLogger.log("<- Exiting OmConsoleMigOrchestrator.validateMultipleLpars.");
		
		return migMultiPropBean;
	}
	
	/**
	 * Synchronized, so the existence checks and the attach to the partition manager done by one
	 * call complete before another call on this orchestrator enters.
	 */
	private synchronized OmLparMigControllerContainer srcGetControllerContainer(String lparInternalName, PIMigPropBean migPropBean, int containerOpr) 
	throws PIHscServerException, RException 
	{	  
	 /* Creates a new source side container for the partition.  Unless the option is
	  *  always-create, an exception is thrown when a migration is already registered
	  *  for the partition, and the new container is attached to the partition's mgr.
	  */
	  
	    HMCLogger.log("-> Entering OmConsoleMigOrchestrator.srcGetControllerContainer");
	    
	    if (lparInternalName == null) {
	    	HMCLogger.log("lparInternalName is null, can't proceed with migration.");
			throw new PIHscServerException("A200");
		  }	    
		OmLparMigControllerContainer container = null;
		
		if (containerOpr != ALWAYS_CREATE)
		{
			// Any container the monitor holds for the partition refuses the request with A2BE
			// naming the partition.
			container = mMornitor.getContainerByLparIntName(lparInternalName);
			if (container != null) {				
				String idList[] = {lparInternalName};
				throw new PIHscServerException("A2BE", idList, null);
				
			}
		}
		
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(migPropBean.getSrcCecMtms());
		if (cecMgr==null) {
			HMCLogger.log("Src cecMgr object is null; can't proceed.");
			throw new PIHscServerException("A200");
		}
		  OmLparMgr lparMgr = cecMgr.getLparMgr(lparInternalName);
		  if (lparMgr==null) {
				HMCLogger.log("Migrating partition's lparMgr object is null; can't proceed.");
				throw new PIHscServerException("A200");
			}
		 

		// Only this mode also consults the partition manager's own migration state.
		if (containerOpr == CREATE_NO_EXIST)
		{
			if (lparMgr.inMigration())
			{
				String idList[] = {lparInternalName};
				throw new PIHscServerException("A2BE", idList, null);				
			}

			container = mMornitor.getContainerByLparIntName(lparInternalName);
			if (container != null) {
				String idList[] = {lparInternalName};
				throw new PIHscServerException("A2BE",idList, null);					
			}
		}
	
		//Set the Stream Id
        UnsignedInt64 streamId = OmLparMigControllerContainer.generateStreamId(lparInternalName);
        // The string form of the stream id is stored in the bean before the container is built, so
        // the bean carries the same id as the container.
        if (streamId == null)
          {
            throw new PIHscServerException ("A200");
          }

        migPropBean.setMigStreamId(streamId.toString());
        HMCLogger.log("Just set Migration Stream ID in migPropBea ... migPropBea =  " + migPropBean.toString());
        HMCLogger.log("Migration Stream ID: " + streamId.toString());
        
		container = new OmLparMigControllerContainer(lparMgr, migPropBean.getDestCecMtms(),  
				migPropBean.getRemoteHmcIpAddress(), migPropBean.getRemoteHmcUserName(), migPropBean.getRemoteHmcUserPassword(), streamId, this);
		
		if (containerOpr != ALWAYS_CREATE)
		{
			lparMgr.setContainer(container);
		}		
		HMCLogger.log("<- Exiting OmConsoleMigOrchestrator.srcGetControllerContainer");
		return (container);	
	}
	
	/**
	 * Destination-side counterpart of srcGetControllerContainer, keyed by stream id instead of
	 * partition name.
	 */
	private OmLparMigControllerContainer destGetControllerContainer(String streamIdStr, PIMigPropBean migPropBean, int containerOpr)
		  	throws PIHscServerException, RException 
	    {

			HMCLogger.log("-> Entering OmConsoleMigOrchestrator.destGetControllerContainer");
			OmLparMigControllerContainer container;

				// A null or empty stream id is refused with A26A naming the migrating partition.
				if ((streamIdStr == null) || streamIdStr.isEmpty()){
			   	    String idList[] = {migPropBean.getMigratingLparName()};
					throw new PIHscServerException("A26A",idList, null);					
				}
				UnsignedInt64 streamId = new UnsignedInt64(streamIdStr);	
	

				container = null;
				if (containerOpr != ALWAYS_CREATE)
				{
					container = mMornitor.getContinerByStreamId(streamIdStr);
				}
				
				// Lookup-only callers get A31F instead of a new container when the monitor has no
				// session for the stream.
				if ((container == null) && (containerOpr == LOOKUP_ONLY)){
					throw new PIHscServerException("A31F");
				}
				
				// In CREATE_NO_EXIST mode an existing session for the stream is refused with A324.
				if ((container != null) && (containerOpr == CREATE_NO_EXIST)){
				    String idList[] = {migPropBean.getMigratingLparName()};
					throw new PIHscServerException("A324",idList, null);
					
				}
				
				// A container created here is not registered in the monitor; the query path in
				// remoteMoveOperation does that itself.
				if ( container == null ){
					container = new OmLparMigControllerContainer(migPropBean.getDestCecMtms(), 
					                                           streamId, this);
					// A logger is created from the bean only when the new container has none yet.
					if (container.getMigLogger() == null)
					{
						container.createMigLogger(migPropBean);
					}
				}

		    HMCLogger.log("-> Exiting OmConsoleMigOrchestrator.destGetControllerContainer");
			return container;
			
	    }
	
	   /**
	    * The partition manager is used only for the null check; the bean, when present, just
	    * records migForce, and the container gets only this orchestrator.
	    */
	   private OmLparMigControllerContainer createControllerContainerForRecovery(OmLparMgr lparMgr, PIMigPropBean migPropBean, boolean migForce)
				throws PIHscServerException, RException
		{
			HMCLogger.log("-> Entering OmConsoleMigOrchestrator.createControllerContainerForRecovery");
			OmLparMigControllerContainer container = null;
			if (lparMgr==null) {
				HMCLogger.log("lparMgr is null.  Can't proceed with recovery.");
				throw new PIHscServerException("A200");
			  }
				
			if (migPropBean != null) {
				migPropBean.setMigForce(migForce);
				}
			 
			container = new OmLparMigControllerContainer(this);
							
			return (container);	
		}
	
	/**
	 * Only null means local; any other value, even an empty string, counts as remote.
	 */
	private boolean isMigrationRemote(String remoteHmcIpAddress) {
		boolean isRemote = true;
		if (remoteHmcIpAddress == null) {
			isRemote = false;
		}
		
	    // Additional code could be added here to compare the incoming src HMC ip
		// address against this HMC's ip address to determine definitively is the src is remote.
		
		return isRemote;
	}
	
	private boolean thisSideHmcRemoteCapable() {
		return true;
	}

	// No capability comparison is done; the remote capabilities are always accepted.
	private boolean compareRemoteLocalNodeMigCapabilities(String remoteHmcRequestedCaps) {
		HMCLogger.log("In OmConsoleMigrationOrchestrator.compareRemoteLocalNodeMigCapabilities.");
		HMCLogger.log("The remote HMC's required capabilities: " + remoteHmcRequestedCaps);
		boolean addToList = true;
		StringTokenizer remoteNodeCapsTokens = new StringTokenizer(remoteHmcRequestedCaps, " ,");
		Vector<String> list = new Vector<String>();
		
		return true;
	}

	/**
	 * Maps the session function and type strings to a numeric migration type: validate and query
	 * give 1 for "active" and 3 for any other non-empty value; move gives 0 and 2.
	 */
	private int getMigrationType(PIMigPropBean migPropBean) 
	throws PIHscServerException
	{
		String session_func = migPropBean.getRmtMigSessionFunction();
		
		int mig_type = -1;
		if (session_func == null)
		{
			throw new PIHscServerException("A321");
		}			
		
		String rmtMigSessionMigrationType = migPropBean.getRmtMigSessionMigrationType();
	    
		
		if (session_func.equals("validate") || session_func.equals("query"))
		{
			mig_type = -1;
			// A null or empty type is refused with A322 for these functions only.
			if (rmtMigSessionMigrationType == null ||
				rmtMigSessionMigrationType.equals(""))
			{				
				throw new PIHscServerException("A322");
			}
			else if (rmtMigSessionMigrationType.equals("active"))
			{
				mig_type = 1;
			}
			else
			{
				mig_type = 3;
			}
		}
		else if (session_func.equals("move"))
		{
			mig_type = -1;
			if (rmtMigSessionMigrationType == null ||
					rmtMigSessionMigrationType.equals(""))
			{				
				throw new PIHscServerException("A322");
			}
			else if (rmtMigSessionMigrationType.equals("active"))
			{
				mig_type = 0;
			}
			else
			{
				mig_type = 2;
			}			
		}
		// Any other function, such as stop, cleanup or recover, returns -1 without reading the
		// type.
		return mig_type;
	}
	
	/**
	 * Classifies the request for migrateLparOperationRemote from the session function, the
	 * migration type and the lock-resources flag.
	 */
	private int getOverallOperation(PIMigPropBean migPropBean)
	{
		boolean isQueryLockResourceOperation = false;
		// The lock flag is read only when the property is present, so a missing property counts as
		// false.
		if (migPropBean.getProperty("MIG_PROP_RMT_MIG_SESSION_LOCK_RESOURCES") != null)
		{
			isQueryLockResourceOperation = 
				migPropBean.getRmtMigSessionLockResources();
		}
		
		String session_func = migPropBean.getRmtMigSessionFunction();
		String mig_type = migPropBean.getRmtMigSessionMigrationType();
		
		int migOpr = UNDETERMINED_OP;
		
		if (session_func.equals("validate"))
		{
			migOpr = VALIDATE_OP;
		}
		else if ((session_func.equals("move") && mig_type.equals("active")) || 
		    	     (session_func.equals("cleanup") && mig_type.equals("active")) ||				
				    (session_func.equals("query")&& isQueryLockResourceOperation))
		{
			// The move session is for active partition migration, it validates and acquire the locks.
			// This cleanup session is the second phase of active partition migration;
			// it should only be issued from the source side
			// The above query session is to lock the resources  
			migOpr = MOVE_OP;
		}
		else if (session_func.equals("query"))
		{
			migOpr = QUERY_OP;
		}
		else if (session_func.equals("stop"))
		{
			migOpr = STOP_OP;
		}
		else if (session_func.equals("recover"))
		{
			migOpr = RECOVER_OP;
		}		
		return migOpr;
	}
	
	// Ok this is a hack so that the bean would have the sourceVios cec name when
	// interfacing to the native layer.
	private void fixCecMtmsNameInMigPropBean(PIMigVfcBean vfcBean, String migCecMtms)
	{			
		for (int i=0;i<vfcBean.size();i++)
		{			
			String vioName = vfcBean.getSelDestViosParName(i);
			if (vioName != null)
			{
				// The text after the first "*" is replaced, e.g. "vios1*sysA" with "sysB" becomes
				// "vios1*sysB"; with no "*", pos is -1 and the name becomes just "sysB".
				int pos = vioName.indexOf("*");
				vioName = vioName.substring(0, pos+1);
				vioName = vioName.concat(migCecMtms);			
				vfcBean.setSelDestViosParName(vioName, i);
			}			
		}
	}
	
    // reads the saved progress bean of a partition or stream id from the progress directory
    public PIMigProgressBean getMigrationProgressBean(String lparName, UnsignedInt64 streamId)throws PIHscServerException
    {
    	PIMigProgressBean ret = null;
    	CommandResult cres;
    	try{
    		// When a stream id is given it alone picks the file and lparName is ignored.
    		if (streamId == null){
    			cres = Command.exec(new String[]{"ls ", PIMigProgressBean.PROGRESS_DIRECTORY, lparName, "*"});
    		}
    		else{
    			cres = Command.exec(new String[]{"ls ", PIMigProgressBean.PROGRESS_DIRECTORY, "*", streamId.toString()});
    		}
    		// A nonzero exit from the listing means no saved progress, returned as null.
    		if (cres.getExitValue() != 0){
    			return null;
    		}
    		// The whole standard output is taken as one file name relative to the progress
    		// directory.
    		String progBeanFile = cres.getStdOut();
    		File pbf = new File(PIMigProgressBean.PROGRESS_DIRECTORY + "/" + progBeanFile);
    		if (!pbf.exists())
    			return ret;
    	    FileInputStream fis = new FileInputStream(pbf);
    	    ObjectInputStream ois = new ObjectInputStream(fis);
    	    ret = (PIMigProgressBean)ois.readObject();
    	}
    	catch (Exception e)
    	{
    		// Any failure, including a read or a cast of the stored object, is reported as A200.
    		throw new PIHscServerException("A200");
    	}
    	return ret;
    }
	    
    /**
     * Destination-side recovery requested by the partner console; it aborts a live session when
     * allowed or runs the recover object, and replies with the bean as XML.
     */
    public String migRecoverRemote(OmCecMgr cecMgr, String xmlFile, 
			int detailLevel) throws PIHscServerException, RException{
    	
			PIMigPropBean migPropBean;
			HMCLogger.log("-> Entering OmConsoleMigOrchestrator.migrateLparOperationRemote");
			if (!thisSideHmcRemoteCapable()) {
			}
			// convert xml file to PIMigPropBean object
			migPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(xmlFile);
			
			// remember the required hmc caps.  migRecover should not need to check
			// anymore capabilities than the HMC driving the migration.
			String cachedReqCaps = migPropBean.getRmtMigSessionRequiredCaps();
			HMCLogger.log("OmConsoleMigOrchestrator.migRecoverRemote: cachedReqCaps: " + cachedReqCaps);
			
			migPropBean.setDetailLevel(detailLevel);
			OmLparMigControllerContainer container = null;
			// The factory builds a recover object for this CEC from the bean; only a destination
			// recover object is acted on below.
			OmLparMigRecoverBase recBase = OmLparMigRecoverObjectFactory
					.getInstance().createRecoverObject(
							cecMgr, null, migPropBean, false, migPropBean.getMigForce());
			HMCLogger.log("-> after create recBase " + recBase);
			if (recBase != null && recBase instanceof OmLparMigDestRecover) {
				PIMigProgressBean progBean = recBase.getProgBean();
				String streamId = progBean.getStreamId();
				if (streamId != null) {
					// The monitor is tried first with the stream id saved in the progress bean;
					// the partition manager is consulted only when that finds nothing.
					container = mMornitor.getContinerByStreamId(streamId);
				}
				if (container == null)
				{
					int destLparId = progBean.getDestLparId();
					// The manager key uses the same "<id>*<system name>" form as
					// remoteMoveOperation.
					OmLparMgr lparMgr = cecMgr.getLparMgr(destLparId + "*" + 		
							cecMgr.getSysName());
					if ( lparMgr != null )
					{
						// A source container on the manager is taken as the one to abort; a plain
						// attached container instead refuses recovery with A239.
						container = lparMgr.getSrcContainer();
						if (container == null)
						{
							container = lparMgr.getContainer();
							if (container != null)
							{
								HMCLogger.log("Container in lparMgr is not null");
								throw new PIHscServerException("A239");
							}
						}						
					}
				}

				if (container != null)
				{
					// A live container is aborted only when the recover object is automatic or
					// forced; otherwise recovery is refused with A239.
					if (recBase.getAuto() == false && recBase.getForce() == false)
					{
						HMCLogger.log("Container is not null, not auto and not force failed recover");
						throw new PIHscServerException("A239");
					}
					else
					{
						// The bean returned by abortMigration is not kept; the reply is built from
						// the parsed bean.
						container.abortMigration(migPropBean);
					}
				}
				else
				{
					// Recovery runs only when no live container was found, and its bean becomes
					// the reply.
					migPropBean = (PIMigPropBean) recBase.recoverMigration();
				}
				
								
			} else {
				HMCLogger.log("recbase is null, or is src recover");
				// A null or source-side recover object still gets an XML reply, carrying this
				// error.
				migPropBean.addError("cannot create the destination recover object");
			}

			// restore the cached required caps and add the ams_compatibility capability
			migPropBean.setRmtMigSessionRequiredCaps(cachedReqCaps);
			// The capability is added after the cached list is restored, so it is part of every
			// reply from this method.
			migPropBean.addRmtMigSessionRequiredCap("ams_compatibility");
			HMCLogger.log("OmConsoleMigOrchestrator.migRecoverRemote: req'd caps after restoring cachedReqCaps and adding ams_compatibility capability: " + migPropBean.getRmtMigSessionRequiredCaps());
		
			HMCLogger.log("-> Exiting OmConsoleMigOrchestrator.migrateLparOperationRemote");
			return(OmLparMigXmlPropBeanConverter.migPropBeanToXmlFileString(migPropBean, null));
 	
    }  
    
    /**
     * Destination-side query that validates an incoming request against this CEC and replies with
     * the result as XML.
     */
    public String migQueryRemote(OmCecMgr cecMgr, String srcXmlFile, 
    		int detailLevel) throws PIHscServerException,RException
    {
    	
		PIMigPropBean migPropBean;
		HMCLogger.log("-> Entering OmConsoleMigOrchestrator.migQueryRemote");
		if (!thisSideHmcRemoteCapable()) {
			
		}
		migPropBean = (PIMigPropBean) OmLparMigXmlPropBeanConverter.xmlFileToMigPropBean(srcXmlFile);
		migPropBean.setDetailLevel(detailLevel);
		

		OmLparMigControllerContainer container = null;
		// This side's system name becomes the destination before the type is derived and
		// validation runs.
		migPropBean.setDestCecMtms(cecMgr.getSysName());
	    int migType = getMigrationType(migPropBean);
		if ( migType != -1 )
		{
			migPropBean.setMigrationType(migType);
		}		 
		
		int migOpr = getOverallOperation(migPropBean);
		int migValidateFlag = 0;
		// Only checks for data the request carries are enabled, e.g. an SPP bean alone gives
		// MIG_CHK_SPPS = 256.
		if (migPropBean.getSrcMspBean() != null)
			migValidateFlag |= MIG_CHK_MSP;
		if (migPropBean.getVscsiBean() != null)
			migValidateFlag |= MIG_CHK_VSCSI;
		if (migPropBean.getSPPBean() != null)
			migValidateFlag |= MIG_CHK_SPPS;
		
		String streamId = migPropBean.getMigStreamId();
		String lparName = migPropBean.getMigratingLparName();
		// ALWAYS_CREATE: the query never collides with a monitored session and its container is
		// not registered.
		container = destGetControllerContainer(streamId, migPropBean, ALWAYS_CREATE);
		migPropBean = (PIMigPropBean)container.validateMigration(migPropBean, migValidateFlag);
		
		HMCLogger.log("-> Exiting OmConsoleMigOrchestrator.migrateLparOperationRemote");
		return(OmLparMigXmlPropBeanConverter.migPropBeanToXmlFileString(migPropBean, null));
		    	    	
    }
        
	public void removeContainer(OmLparMigControllerContainer container) {
		// Only the monitor entry for the container's stream id is removed; any partition manager
		// that still holds the container is left as it is.
		mMornitor.removeByStreamId(container.getStreamIdStr());
	}
	
	public void registerDestLparName(String destLparName, String destLparKey)
	{	
		// The key is passed first and the name second to the monitor.
		mMornitor.updateInternalName(destLparKey, destLparName);
	}
	
	/**
	 * Validates a multiple-partition request on the destination side under the stream id the
	 * partner sent.
	 */
	private String migrateMultiLparOperationRemote(String destCecMtms, PIMigMultiplePropBean migPropBean)
	    throws PIHscServerException , RException {      				   
		   HMCLogger.log ("-> Entering OmConsoleMigOrchestrator.migrateMultiLparOperationRemote");
		   
		   String streamId = migPropBean.getMigStreamId(); 
		   
		   		UnsignedInt64 streamIdObj= new UnsignedInt64(streamId);
		   		 
		   		// A new container is built for the stream without any monitor lookup or
		   		// registration.
		   		OmLparMigControllerContainer container = new OmLparMigControllerContainer( migPropBean.getDestCecMtms() , streamIdObj, this);
		   
		   int validateFlag=Integer.MAX_VALUE;
			migPropBean = (PIMigMultiplePropBean)container.validateMigration(migPropBean, validateFlag);
			
			HMCLogger.log("<- Exiting  OmConsoleMigOrchestrator.migrateMultiLparOperationRemote");
		    return OmLparMigXmlPropBeanConverter.migPropBeanToXmlFileString(migPropBean, null);	    
	   }
	
}
