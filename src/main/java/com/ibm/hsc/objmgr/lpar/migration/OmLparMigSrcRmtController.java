/*
 * Relays remotely started migration requests from the source side to a destination controller held
 * in mOtherController and patches each returned bean before handing it back. Most forwarding
 * methods save the bean's required-capability string, make the destination call, then write the
 * saved string back into the response and append "ams_compatibility". moveOperation turns a
 * session function string and migration type text into one of those destination calls. A
 * call-counting watchdog shared through mCheckCount and mExpectedCheckCount lets check() abort the
 * destination once too many checks pass. prepareMigration and setActiveMigFinish arm it, and a
 * negative limit turns it off.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigRootBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;

import java.util.HashSet;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt64;

/**
 * Controller implementation for source MSP when migration is initiated remotely.
 */
public class OmLparMigSrcRmtController extends OmLparMigControllerBase implements OmLparMigControllerIntf {

	private static HashSet sMigObjectIdSet = new HashSet();
	private PIMigPropBean mSrcDataBean = null;
	private Vector mDestScsiList = new Vector();
	private boolean mDoneFinishMigration;
	private boolean mMigInProgressAlready;
	private int mWait;
	private int mCheckFlags;
	private String mFunction;
	/**
	 * Number of check() calls counted against the current limit. It is set back to 0 only by
	 * setActiveMigFinish and by the abort path in check().
	 */
	private int mCheckCount = 0;
	/**
	 * Call limit for check(). A negative value turns counting off: -1 means idle, and -2, set by
	 * finishMigration, also keeps setActiveMigFinish from arming. A positive value is the number
	 * of checks allowed before the abort.
	 */
	private int mExpectedCheckCount = -1;
	private final static int PREPARE_WAIT_COUNT = 10;
	private final static int MIGRATE_WAIT_COUNT = 10;
	
	/**
	 * No destination controller is known yet. setDestController must run before any forwarding
	 * method, because each of them dereferences mOtherController.
	 */
	public OmLparMigSrcRmtController(UnsignedInt64 id, OmLparMigControllerContainer container) {
		super(null, id, container);
	}
	
	/**
	 * Puts a placeholder MSP name in when the dest side returned none.
	 */
	private PIMigPropBean handleDestSelMspName(Object obj) {
		// The object must be a PIMigPropBean. It is changed in place and the same reference is
		// returned, so only a null name is replaced.
		PIMigPropBean returnedMigPropBean = (PIMigPropBean)obj;
		if (returnedMigPropBean.getDestSelMspUsrDefName() == null)
			returnedMigPropBean.setDestSelMspUsrDefName("########");

		return returnedMigPropBean;
	}
	
	
	public Object prepareMigration(PIMigPropBean clientPropBean) throws RException,PIHscServerException {
        // Counting is off while the destination prepares, so a slow destination cannot trip
        // check() partway through. mCheckCount is not reset here.
        mExpectedCheckCount = -1;
		// the dest MSP side should do the selection completely 
		for (int k=0; k<clientPropBean.getVscsiBean().size(); k++) {
			HMCLogger.log("vscsiBean ["+k+"] with user dest vios selection before clearing possibles list: ");
			HMCLogger.log((clientPropBean.getVscsiBean()).toString(k));
			// Clearing each entry's destination VIOS name lists leaves the choice fully to the
			// destination side.
			clientPropBean.getVscsiBean().setDestViosParNames(new Vector(), k);
			clientPropBean.getVscsiBean().setDestViosParUsrDefNames(new Vector(), k);
			HMCLogger.log("After clearing: " + (clientPropBean.getVscsiBean()).toString(k));
		}
		
		// Cache the required caps
		String cachedReqCaps = clientPropBean.getRmtMigSessionRequiredCaps();
		HMCLogger.log("OmLparMigSrcRmtController.prepareMigration: cachedReqCaps: " + cachedReqCaps);
		
		HMCLogger.log("clientPropBean before calling dest controller's prepareMigration" + clientPropBean);
		// The destination may overwrite the required-capability string on the bean it returns. The
		// value saved beforehand is written back into the response afterwards.
		Object resp = mOtherController.prepareMigration(clientPropBean);
		
		// restore cached caps
		HMCLogger.log("OmLparMigSrcRmtController.prepareMigration: req'd caps before restoring cachedReqCaps: " + ((PIMigRootBean)resp).getRmtMigSessionRequiredCaps());
		((PIMigRootBean)resp).setRmtMigSessionRequiredCaps(cachedReqCaps);
		// add the ams_compatibility capability again
		((PIMigRootBean)resp).addRmtMigSessionRequiredCap("ams_compatibility");
		HMCLogger.log("OmLparMigSrcRmtController.prepareMigration: req'd caps after restoring cachedReqCaps and adding ams_compatibility capability: " + ((PIMigRootBean)resp).getRmtMigSessionRequiredCaps());
		// Arms the watchdog. With a limit of 10, the check() call that raises mCheckCount past 10
		// aborts the destination.
		mExpectedCheckCount = PREPARE_WAIT_COUNT;
		return handleDestSelMspName(resp);
	}
	
	public void setDestController(OmLparMigControllerIntf contIntf) {
		mOtherController = contIntf;
	}
	
	// Note: this should never be called
	public int[] otherSideMspLostConn(int[] objIds) throws RException,PIHscServerException {
		// Always fails with code "A200", so callers get an exception instead of object ids.
		throw new PIHscServerException("A200");
	}
	
	public Object recoverMigration(PIMigPropBean clientPropBean) throws RException,PIHscServerException {	
        // Counting is turned off, and this method does not arm it again, so check() keeps
        // returning true afterwards.
        mExpectedCheckCount = -1;
        HMCLogger.log("-> Entering OmLparMigSrcRmtController.recoverMigration");
        
		// Cache the required caps
		String cachedReqCaps = clientPropBean.getRmtMigSessionRequiredCaps();
		HMCLogger.log("OmLparMigSrcRmtController.recoverMigration: cachedReqCaps: " + cachedReqCaps);
		
        HMCLogger.log("-> Entering OmLparMigSrcRmtController.recoverMigration");
		// The destination's recoverMigration must return a PIMigPropBean, or this cast fails.
		PIMigPropBean resp = (PIMigPropBean)mOtherController.recoverMigration(clientPropBean);
		
		// restore cached caps
		HMCLogger.log("OmLparMigSrcRmtController.recoverMigration: req'd caps before restoring cachedReqCaps: " + resp.getRmtMigSessionRequiredCaps());
		resp.setRmtMigSessionRequiredCaps(cachedReqCaps);
		// add the ams_compatibility capability again
		resp.addRmtMigSessionRequiredCap("ams_compatibility");
		HMCLogger.log("OmLparMigSrcRmtController.recoverMigration: req'd caps after restoring cachedReqCaps and adding ams_compatibility required capability: " + resp.getRmtMigSessionRequiredCaps());
		
		HMCLogger.log("<- Exiting OmLparMigSrcRmtController.recoverMigration");
		return resp;
	}
	
	public Object abortMigration(PIMigPropBean clientPropBean) throws RException,PIHscServerException {
		// Cache the required caps
		String cachedReqCaps = clientPropBean.getRmtMigSessionRequiredCaps();
		HMCLogger.log("OmLparMigSrcRmtController.abortMigration: cachedReqCaps: " + cachedReqCaps);
		
		// The watchdog state is not touched here, so a limit that is already armed keeps counting
		// during and after the abort.
		Object resp = mOtherController.abortMigration(clientPropBean);
		
		// restore cached caps
		HMCLogger.log("OmLparMigSrcRmtController.abortMigration: req'd caps before restoring cachedReqCaps: " + ((PIMigRootBean)resp).getRmtMigSessionRequiredCaps());
		((PIMigRootBean)resp).setRmtMigSessionRequiredCaps(cachedReqCaps);
		// add the ams_compatibility capability again
		((PIMigRootBean)resp).addRmtMigSessionRequiredCap("ams_compatibility");
		HMCLogger.log("OmLparMigSrcRmtController.abortMigration: req'd caps after restoring cachedReqCaps and adding ams_compatibility required capability: " + ((PIMigRootBean)resp).getRmtMigSessionRequiredCaps());

		return resp;
	}
	
	public Object migrate(PIMigPropBean clientPropBean) throws RException,PIHscServerException {
        HMCLogger.log("-> Entering OmLparMigSrcRmtController.migrate");
        // Counting is off during the move. Only setActiveMigFinish can arm it again, and only for
        // an active migration.
        mExpectedCheckCount = -1;
		// Cache the required caps
		String cachedReqCaps = clientPropBean.getRmtMigSessionRequiredCaps();
		HMCLogger.log("OmLparMigSrcRmtController.migrate: cachedReqCaps: " + cachedReqCaps);
		
		// The call goes through moveOperation and not straight to the destination, so the session
		// function in the bean decides which destination call is made.
		PIMigPropBean resp = moveOperation(clientPropBean);
		
		// restore cached caps
		HMCLogger.log("OmLparMigSrcRmtController.migrate: req'd caps before restoring cachedReqCaps: " + resp.getRmtMigSessionRequiredCaps());
		resp.setRmtMigSessionRequiredCaps(cachedReqCaps);
		// add the ams_compatibility capability again
		resp.addRmtMigSessionRequiredCap("ams_compatibility");
		HMCLogger.log("OmLparMigSrcRmtController.migrate: req'd caps after restoring cachedReqCaps: " + resp.getRmtMigSessionRequiredCaps());

		HMCLogger.log("<- Exiting OmLparMigSrcRmtController.migrate");
		return resp;
	}
	
	/**
	 * Synchronized, so move operations on one controller run one at a time. Returns null when the
	 * function is null, the migration type is null or unrecognised, or the function name is
	 * unknown.
	 */
	public synchronized PIMigPropBean moveOperation(PIMigPropBean clientPropBean) throws RException,PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigSrcRmtController.moveOperation");

		PIMigPropBean returnedClientPropBean = null;
		String function = clientPropBean.getRmtMigSessionFunction();
		HMCLogger.log("session function " + function);

		// This check happens before the migration logger is created, so a call with no function
		// leaves the container unchanged.
		if (function == null) {
			HMCLogger.log("session function is null");
			HMCLogger.log("<- Exiting OmLparMigSrcRmtController.moveOperation");
			return returnedClientPropBean;
		}
			
		String migType = clientPropBean.getRmtMigSessionMigrationType();
		// The match is case-sensitive: "active" maps to type 0 and "inactive" to type 2. Any other
		// text, such as "Active", returns null. isActiveMig treats type 0 as active.
		if (migType == null) {
			HMCLogger.log("mig type is null");
			return returnedClientPropBean;
		} else if (migType.equals("active"))
			clientPropBean.setMigrationType(0);
		else if (migType.equals("inactive"))
			clientPropBean.setMigrationType(2);
		else {
			HMCLogger.log("mig type " + migType + " is invalid");
			return returnedClientPropBean;
		}

		// The container's migration logger is created at most once, on the first call that has a
		// valid type.
		if (mContainer.getMigLogger() == null)
			mContainer.createMigLogger(clientPropBean);

		// "query" repeats the VIOS clearing and prepare call of prepareMigration, but it neither
		// arms the watchdog nor restores capabilities.
		if (function.equals("query")) {

			// the dest MSP side should do the selection completely 
			for (int k=0; k<clientPropBean.getVscsiBean().size(); k++) {
				HMCLogger.log("vscsiBean ["+k+"] with user dest vios selection before clearing possibles list: ");
				HMCLogger.log((clientPropBean.getVscsiBean()).toString(k));
				clientPropBean.getVscsiBean().setDestViosParNames(new Vector(), k);
				clientPropBean.getVscsiBean().setDestViosParUsrDefNames(new Vector(), k);
				HMCLogger.log("After clearing: " + (clientPropBean.getVscsiBean()).toString(k));
			}

			HMCLogger.log("clientPropBean before calling dest controller's prepareMigration" + clientPropBean);
			returnedClientPropBean = (PIMigPropBean)mOtherController.prepareMigration(clientPropBean);
			returnedClientPropBean = handleDestSelMspName(returnedClientPropBean);
		} else if (function.equals("move"))
			returnedClientPropBean = (PIMigPropBean)mOtherController.migrate(clientPropBean);
		else if (function.equals("cleanup")) {
			HMCLogger.log("in src rmt controller move func calling finishMigration(clientPropBean)");
			// The result of finishMigration is discarded. The caller gets the recovery result
			// instead.
			PIMigPropBean resPropBean = (PIMigPropBean)mOtherController.finishMigration(clientPropBean);
			HMCLogger.log("in src rmt controller move func out finishMigration(clientPropBean)");
			clientPropBean.setMigAuto(true);
			clientPropBean.setMigForce(false);
			HMCLogger.log("in src rmt controller move func calling recoverMigration(clientPropBean, true)");
			// The two-argument recoverMigration exists only on OmLparMigDestController, so the
			// destination must be of that class.
			returnedClientPropBean = (PIMigPropBean)((OmLparMigDestController)mOtherController).recoverMigration(clientPropBean, true);
		} else if (function.equals("stop"))
			returnedClientPropBean = (PIMigPropBean)mOtherController.abortMigration(clientPropBean);
		else if (function.equals("recover")) {
			// Recovery is forced to automatic mode without the force option before it is
			// forwarded, the same as in the "cleanup" path.
			clientPropBean.setMigAuto(true);
			clientPropBean.setMigForce(false);
			returnedClientPropBean = (PIMigPropBean)mOtherController.recoverMigration(clientPropBean);
		} else {
			// An unknown function falls through with returnedClientPropBean still null.
			HMCLogger.log("session function " + function + " is invalid");
		}
		HMCLogger.log("<- Exiting OmLparMigSrcRmtController.moveOperation");
		return returnedClientPropBean;
	}
	
	public Object validateMigration(PIMigPropBean clientPropBean, int phyProcCount) throws RException,PIHscServerException {
		HMCLogger.log("-> Entering OmLparMigSrcRmtController.validateMigration");

		// the dest MSP side should do the selection completely 
		for (int k=0; k<clientPropBean.getVscsiBean().size(); k++) {
			HMCLogger.log("vscsiBean ["+k+"] with user dest vios selection before clearing possibles list: ");
			HMCLogger.log((clientPropBean.getVscsiBean()).toString(k));
			clientPropBean.getVscsiBean().setDestViosParNames(new Vector(), k);
			clientPropBean.getVscsiBean().setDestViosParUsrDefNames(new Vector(), k);
			HMCLogger.log("After clearing: " + (clientPropBean.getVscsiBean()).toString(k));
		}
		
		HMCLogger.log("clientPropBean before calling dest controller's validateMigration" + clientPropBean);

		// Cache the required caps
		String cachedReqCaps = clientPropBean.getRmtMigSessionRequiredCaps();
		HMCLogger.log("OmLparMigSrcRmtController.validateMigration: cachedReqCaps: " + cachedReqCaps);

		// The response is cast to PIMigPropBean and later passed to handleDestSelMspName, so the
		// destination must return that type.
		PIMigPropBean resp = (PIMigPropBean)mOtherController.validateMigration(clientPropBean,phyProcCount);
		
		// restore cached caps
		HMCLogger.log("OmLparMigSrcRmtController.validateMigration: req'd caps before restoring cachedReqCaps: " + resp.getRmtMigSessionRequiredCaps());
		resp.setRmtMigSessionRequiredCaps(cachedReqCaps);
		// add the ams_compatibility capability again
		resp.addRmtMigSessionRequiredCap("ams_compatibility");
		HMCLogger.log("OmLparMigSrcRmtController.validateMigration: req'd caps after restoring cachedReqCaps and adding ams_compatibility capability: " + resp.getRmtMigSessionRequiredCaps());
		
		HMCLogger.log("<- Exiting OmLparMigSrcRmtController.validateMigration");
		// The placeholder name is filled in after the capabilities are restored, and the response
		// object itself is returned.
		return handleDestSelMspName(resp);
	}
	
	public Object finishMigration(PIMigPropBean clientPropBean) throws RException,PIHscServerException {
        // Setting -2 instead of -1 keeps counting off and also blocks setActiveMigFinish, which
        // arms only from -1. A finished migration therefore cannot start a new countdown.
        mExpectedCheckCount = -2;
		HMCLogger.log("in src rmt controller calling finishMigration(clientPropBean)");
		// As in the "cleanup" path, this result is not used. Only the recovery response below is
		// returned.
		PIMigPropBean resPropBean = (PIMigPropBean)mOtherController.finishMigration(clientPropBean);
		HMCLogger.log("in src rmt controller out finishMigration(clientPropBean)");
		clientPropBean.setMigAuto(true);
		clientPropBean.setMigForce(false);
		HMCLogger.log("in src rmt controller calling recoverMigration(clientPropBean, true)");
		
		// Cache the required caps
		String cachedReqCaps = clientPropBean.getRmtMigSessionRequiredCaps();
		HMCLogger.log("OmLparMigSrcRmtController.finishMigration: cachedReqCaps: " + cachedReqCaps);
		
		// The auto and force flags set above travel with the bean into the destination's recovery.
		PIMigPropBean resp = (PIMigPropBean)((OmLparMigDestController)mOtherController).recoverMigration(clientPropBean, true);

		// restore cached caps
		HMCLogger.log("OmLparMigSrcRmtController.finishMigration: req'd caps before restoring cachedReqCaps: " + resp.getRmtMigSessionRequiredCaps());
		resp.setRmtMigSessionRequiredCaps(cachedReqCaps);
		// add the ams_compatibility capability again
		resp.addRmtMigSessionRequiredCap("ams_compatibility");
		HMCLogger.log("OmLparMigSrcRmtController.finishMigration: req'd caps after restoring cachedReqCaps and adding ams_compatibility capability: " + resp.getRmtMigSessionRequiredCaps());
		return resp;
	}

	public void setActiveMigFinish() {
		// The watchdog is armed only from the idle state, -1, and only when the destination's
		// migration type is 0. For example, after migrate sets -1 on an active move, the counter
		// restarts at 0 with a limit of 10. After prepareMigration (limit 10) or finishMigration
		// (-2), this call does nothing.
		if (mExpectedCheckCount == -1 && isActiveMig()) {
			mCheckCount = 0;
			mExpectedCheckCount = MIGRATE_WAIT_COUNT;
		}
	}
	
	private boolean isActiveMig() {
		// The destination must be an OmLparMigDestController, or this cast throws.
		return ((OmLparMigDestController) mOtherController).getMigrationType() == 0;
	}
	
	private void mergeOtherSideBean(PIMigPropBean clientPropBean) {
	}
	
	public void setMigInProgressAlreadyFlag(boolean flag) {
		mMigInProgressAlready = flag;
	}

	public boolean getMigInProgressAlreadyFlag() {
		return mMigInProgressAlready;
	}
	
	public void setCheckFlags(int val) {
		mCheckFlags = val;
	}
	
	public void setMigFunction(String function) {
		mFunction = function;
	}

	/**
	 * Unlike the single-bean overload, this one neither clears VIOS selections nor fills in the
	 * placeholder MSP name. It only restores the capabilities.
	 */
	public Object validateMigration(PIMigMultiplePropBean clientPropBean, int phyProcCount) throws RException,PIHscServerException {
		
		// Cache the required caps
		String cachedReqCaps = clientPropBean.getRmtMigSessionRequiredCaps();
		HMCLogger.log("OmLparMigSrcRmtController.validateMigration: cachedReqCaps: " + cachedReqCaps);

		PIMigMultiplePropBean resp = (PIMigMultiplePropBean)mOtherController.validateMigration(clientPropBean,phyProcCount);
		
		// restore cached caps
		HMCLogger.log("OmLparMigSrcRmtController.validateMigration: req'd caps before restoring cachedReqCaps: " + resp.getRmtMigSessionRequiredCaps());
		resp.setRmtMigSessionRequiredCaps(cachedReqCaps);
		// add the ams_compatibility capability again
		resp.addRmtMigSessionRequiredCap("ams_compatibility");
		HMCLogger.log("OmLparMigSrcRmtController.validateMigration: req'd caps after restoring cachedReqCaps and adding ams_compatibility capability: " + resp.getRmtMigSessionRequiredCaps());
		return resp;
	}
	
	/**
	 * Returns false only on the call that goes over the limit and triggers the abort. It returns
	 * true while counting is off or the count is still within the limit.
	 */
	public boolean check(){
		if (mExpectedCheckCount < 0) {
		    HMCLogger.log("Expected check count less than 0");
			return true;
		  } else {
			mCheckCount++;
		    HMCLogger.log("mCheckCount: " + mCheckCount + "  mExpectedCheckCount: " + mExpectedCheckCount);
			// With a count of 10, the 11th call aborts. The counter is reset here and when the
			// migrate timeout is armed, so earlier checks do not count toward the migrate budget.
			if (mCheckCount > mExpectedCheckCount) {
				// Any Throwable from the abort is printed and swallowed, so the counters below are
				// still reset and false is still returned.
				try {
					((OmLparMigDestController) mOtherController).abortMigration(false);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				// After an abort the watchdog goes back to idle, so later checks return true until
				// prepareMigration or setActiveMigFinish arms it again.
				mCheckCount = 0;
				mExpectedCheckCount = -1;
				return false;
			}
			return true;
		  }
	}
}
