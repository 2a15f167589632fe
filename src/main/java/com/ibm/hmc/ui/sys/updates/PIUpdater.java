package com.ibm.hmc.ui.sys.updates;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt32;
import com.ibm.hwmca.base.updates.UpdaterMap;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.util.FTP;
import com.ibm.hwmca.fw.util.FTPException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.rsf.FixpackDownloadRequestBody;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import org.snia.wbem.cim.UnsignedInt8;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import java.util.Date;
import java.io.BufferedReader;
import java.io.FileReader;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.AlreadyBusyException;
import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * Inherits owner access, event firing and last-message storage from Updater. Unqualified constants
 * such as the EST_TIME_* estimate tables come from the supertypes, since none of them is declared
 * here.
 */
public class PIUpdater extends Updater implements PIUpdateErrorIds,
        PIUpdateDefines, FirmwareUpdateConstants
{
	/**
	 * Trace mask for method entry and exit lines; most methods pass the same text as a literal
	 * instead of this constant.
	 */
	private static final String TRACE_MASKT = "XUPDTERT";

	/**
	 * Trace mask for step-by-step detail, command results and failure traces.
	 */
	private static final String TRACE_MASKF = "XUPDTERF";

	/**
	 * Trace mask for a few diagnostic traces, such as the unreadable openPhypFile return code and
	 * exceptions caught in hasDeferredUpdates.
	 */
	private static final String TRACE_MASKD = "XUPDTERD";

	/**
	 * True while new levels are being installed. When it is set, rebootFsp first points the next
	 * IPL at the T side and activateConcurrently opens the new PHYP file before activation.
	 * Commit, reject, re-IPL and reboot-secondary paths set it false so that their reboots keep
	 * the current side.
	 */
	private boolean applying;


	/**
	 * Set to true only by reactivateSynchronously. It makes activateConcurrently skip the FSP
	 * reboot, mark both PHYP and partition flags, and send a zero PHYP length instead of the file
	 * length. Commit, reject and re-IPL reset it.
	 */
	private boolean reactivate;

	private Integer bpaUpdateLock = new Integer(0);

	private Integer bpaUpdatesDone;

	private int bpaUpdateReturnCode;

    //The message bundle name
    private String bundleName = new String("com/ibm/hwmca/base/res/message");

	/**
	 * Set by exportUpdatesToMediaSynchronously from the tmp file path before it imports.
	 * importUpdatesSynchronously reads it as the download target whenever exporting is true.
	 */
	private String exportStagingArea;


    /**
     * Error text returned by the website import, where null means success.
     * importUpdatesSynchronously clears it at the start of each call so that an earlier error
     * cannot be reported again.
     */
    private String importMessage;
  //MTMS of the CEC whose I/O microcode apply failed, if any
    private String ioMicrocodeFailure;
    /**
     * MTMS of an FSP whose redundant (slave) side failed to swap or commit. Such failures are
     * recorded here instead of thrown, and the completion handlers turn a non-null value into
     * message UPD0045 with status 44.
     */
    private String redundantFspFailure;

	/**
	 * Set by a T-to-P commit that found a target not running on a valid T side, so nothing was
	 * copied there; the commit completion reports it as UPD0057.
	 */
	private boolean componentsOnPSide;

	/**
	 * Set by a P-to-T commit that found a target running on the T side, so nothing was copied; the
	 * commit completion reports it as UPD0059.
	 */
	private boolean componentsOnTSide;

    /**
     * Defines the lock used to synchronize the writing of the staging area so
     * RPMs don't overwrite each other.
     */
	private static Integer rpmLock = new Integer(0);

    /**
     * The last RsfResult that was obtained from the rsf.
     */
	private RsfResult rsfResult;

    /**
     * Defines the location where updates are stored/staged
     */
	private String updateStagingArea;

  // private staging area into which the LIDs of the updates are copied before applying
	private String privateStagingArea;

	private boolean writeToBothSides;

	/**
	 * True between a successful getUpdateLocks and the next releaseUpdateLocks. While it is set,
	 * further getUpdateLocks calls by this updater return at once, so nested steps do not collide
	 * with their own locks; while it is clear, release does nothing.
	 */
	private boolean bpaLocksHeld;

	private boolean releaseUpgradeInProgress = false;
  // Used to save the errors on LPAR activation, if any
	private StringBuffer activateLPARErrors = null;

    /**
     * @param releaseUpgradeInProgress The releaseUpgradeInProgress to set.
     */
    public void setReleaseUpgradeInProgress(boolean releaseUpgradeInProgress) {
        Trace.trace(TRACE_MASKT, "<> setReleaseUpgradeInProgress() newValue = "
                + releaseUpgradeInProgress);
        this.releaseUpgradeInProgress = releaseUpgradeInProgress;
    }

    /** When set, the FSP lock taken for a service processor reboot leaves the task lock alone. */
    private boolean skipTaskLocks = false;

    public void setSkipTaskLocks(boolean skipTaskLocks) {
        Trace.trace(TRACE_MASKT, "<> setSkipTaskLocks() newValue = " + skipTaskLocks);
        this.skipTaskLocks = skipTaskLocks;
    }

    public boolean isSkipTaskLocks() {
        return skipTaskLocks;
    }

    /** Event name to the list of updaters sharing a frame that take part in that step. */
    private HashMap commonFrameUpdaters = new HashMap();

    /**
     * Discards every registration by replacing the whole map rather than clearing the lists inside
     * it.
     */
    public void commonFrameInit() {
        Trace.trace(TRACE_MASKT, "<> commonFrameInit()");
        commonFrameUpdaters = new HashMap();
    }

    /**
     * Appends updater to the list kept for event and creates that ArrayList on first use. The same
     * updater can be added more than once, and the order of addition is kept.
     */
    public void commonFrameAddUpdater(String event, PIUpdater updater) {
        Trace.trace(TRACE_MASKT, "<> commonFrameAddUpdater() " + event + " " + updater);
        List updaters = (List) commonFrameUpdaters.get(event);
        if (updaters == null) {
            updaters = new ArrayList();
            commonFrameUpdaters.put(event, updaters);
        }
        updaters.add(updater);
    }

    /** Ends this updater's operation as failed with the given error. */
    public void failOneUpdate(HException e) {
        Trace.trace(TRACE_MASKT, "<> failOneUpdate() " + e);
        MessageText messageForUser;
        // A PIUpdateException carries its own user message; any other HException falls back to the
        // generic MCL1724 text from the base message bundle.
        if (e instanceof PIUpdateException) {
            messageForUser = ((PIUpdateException) e).getMessageText();
        } else {
            messageForUser = new MessageText("com/ibm/hwmca/base/res/message", "MCL1724");
        }
        UpdaterEvent event = new UpdaterEvent(this);
        event.setMessage(messageForUser);
        // Completion status 2 is what every failure path in this class reports and 1 every plain
        // success; this event reaches this updater's listeners only, not the components.
        event.setCompletionStatus(2);
        super.fireOperationCompleted(event);
    }

    /**
     * Monitor that performTask waits on and that the last finishing WorkerThread notifies. It also
     * guards workerThreadCount and workerThreadComplete.
     */
    private Integer workerThreadLock = new Integer(0);

	/**
	 * Number of worker threads started by the current performTask call, which resets it.
	 */
	private int workerThreadCount = 0;

	/**
	 * Number of those workers that have finished. The worker whose increment makes it equal to
	 * workerThreadCount sends the notify.
	 */
	private int workerThreadComplete = 0;

  //this is the set of flags to use by any process when it is not the UI talking
	private boolean workerAutoAccept;

	/**
	 * True unless the apply is install-only. install passes it to writeLidsToFsp, where it lets a
	 * CEC FSP write end with completion code 2.
	 */
	private boolean workerActivationToFollow;

	/**
	 * Chooses activateConcurrently over activateDisruptively in TASK_ACTIVATE workers. Apply,
	 * reject, re-IPL, reboot-secondary and reactivate each set it before they start activation.
	 */
	private boolean workerConcurrent;

	/**
	 * Commit direction that TASK_COMMIT and TASK_EARLY_COMMIT workers pass to copyCommit: 1 copies
	 * the T side to the P side, any other value the P side to the T side. It must be set before
	 * performTask starts the workers.
	 */
	private short workerCommitOperation;

	/**
	 * Task codes for performTask and WorkerThread.run. Each code is a distinct bit, but run
	 * compares with equality, so exactly one task is carried out per worker.
	 */
	public static final int TASK_INSTALL = 1;

	public static final int TASK_ACTIVATE = 2;

	public static final int TASK_POST_ACTIVATE = 4;

	public static final int TASK_COMMIT = 8;

	/**
	 * Saves the current LIDs of a component before install overwrites them, so that postActivate
	 * can write them back when the new level is not auto-accepted.
	 */
	public static final int TASK_NO_AUTO_ACCEPT = 16;

	public static final int TASK_POWER_OFF = 32;

	public static final int TASK_POWER_ON = 64;

	public static final int TASK_SAVE_STATE = 128;

	/**
	 * Runs copyCommit only on components whose getEarlyCommit is true; the others are just traced.
	 */
	public static final int TASK_EARLY_COMMIT = 256;

	/**
	 * Concurrent activation used by reactivation, whatever the current value of workerConcurrent.
	 */
	public static final int TASK_ACT_CONCURRENT = 4096;

   /**
    * Constructor
    */
    public PIUpdater(UpdatesOwner owner) {
        // The owner must be a PIUpdatesOwner; the cast below fails for any other UpdatesOwner.
        super(owner);
       //Get a reference to the updates owner
        PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner)owner;
        //Save off the update STAGING AREA for easy execution
        updateStagingArea = piUpdatesOwner.getDataArea();
        // Each CEC gets its own private LID directory ending in a slash, e.g. an owner whose CEC
        // MTMS is X gets /dump/lids/X/. Code that uses it appends file names directly.
        privateStagingArea = "/dump/lids/"+
                             piUpdatesOwner.getCECMTMS()+"/";
        bpaLocksHeld = false;
        Trace.trace(TRACE_MASKT, "<> PIUpdater()");
    }

    /**
     * Method cancel.
     * cancel a firmware operation
     */
	public void cancel()
	{
		// Only traces the call; an operation already running is not stopped.
		Trace.trace(TRACE_MASKT, "<> cancel()");
	}

    /**
     * Method commitAllApplied.
     * @param autoAccept
     * commit all applied levels of updateable components
     */
	public void commitAllApplied(boolean autoAccept) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> commitAllApplied() ", Boolean
				.valueOf(autoAccept));
		// Commit operation 1 copies the T side to the P side, as handled in copyCommit.
		commitAllApplied(autoAccept, (short) 1);
		Trace.trace(TRACE_MASKT, "<- commitAllApplied()");
	}

    /**
     * Method commitAllApplied.
     * @param autoAccept
     * @param flags
     * commit all applied levels of updateable components
     */
	public void commitAllApplied(boolean autoAccept, short flags) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> commitAllApplied()" + autoAccept
				+ ", " + flags);
		commitAllApplied(autoAccept, flags, null);
		Trace.trace(TRACE_MASKT, "<- commitAllApplied()");
	}

   /**
    * Method commitAllApplied.
    * @param autoAccept
    * @param flags
    * @param fsps
    * commit all applied levels of updateable components
    */
	public void commitAllApplied(boolean autoAccept, short flags, List fsps)
			throws HException
	{
		Trace.trace(TRACE_MASKT, "-> commitAllApplied()" + autoAccept
				+ ", " + flags);
		// The worker thread receives only flags and fsps; autoAccept is not passed on. A null fsps
		// makes the commit cover every BPA and FSP client of the owner.
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				commitAllAppliedAsynchronously(flags, fsps);
			}
		}, "Asynchronous commitAllAppliedAsynchronously operation");
		// The thread is a daemon, and this method returns before the commit starts, so callers
		// learn the result only from the completion event.
		t.setDaemon(true);
		t.start();
		Trace.trace(TRACE_MASKT, "<- commitAllApplied()");
	}

    /**
     * Method commitAllAppliedSynchronously.
     * commit all applied levels of updateable components
     */
	public void commitAllAppliedSynchronously() throws HException
	{
		Trace.trace(TRACE_MASKT, "-> commitAllAppliedSynchronously()");
		commitAllAppliedSynchronously((short) 1);
		Trace.trace(TRACE_MASKT, "<- commitAllAppliedSynchronously()");
	}

    /**
     * Method commitAllAppliedSynchronously.
     * @param flags
     * commit all applied levels of updateable components
     */
	public void commitAllAppliedSynchronously(short flags) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> commitAllAppliedSynchronously() ", Short
				.valueOf(flags));
		// Builds the target list from the owner's BPA clients followed by its FSP clients, so
		// frames are committed before CEC service processors.
		PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner) super.getOwner();
		List fspList = piUpdatesOwner.getBpaFspClients();
		fspList.addAll(piUpdatesOwner.getFspClients());
		commitAllAppliedSynchronously(flags, fspList);
		Trace.trace(TRACE_MASKT, "<- commitAllAppliedSynchronously()");
	}

	public void commitAllAppliedSynchronously(short flags, List fsps)
			throws HException
	{
		Trace.trace(TRACE_MASKT, "-> commitAllAppliedSynchronously() ",
				flags + ", " + fsps);
		PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner) super.getOwner();
		boolean autoFailOverSuspended = false;
		// Auto failover is suspended only if at least one target is a CEC FSP; a list of BPA
		// targets only leaves failover alone.
		boolean bpasOnly = true;
		ListIterator it = fsps.listIterator();
		while (it.hasNext())
		{
			TargettedFsp tfsp = (TargettedFsp) it.next();
			if (!tfsp.isForBpa())
			{
				bpasOnly = false;
			}
		}
		// Requests exclusive frame locks (sharedMode false). If another updater holds a frame,
		// this throws before any FSP state changes.
		try
		{
			getUpdateLocks(false);
		} catch (HException e)
		{
			throw e;
		}
		try
		{
			if (!bpasOnly)
			{
				disableAutoFailOver();
				autoFailOverSuspended = true;
			}
		} catch (HException e)
		{
			// If suspending failover fails partway, failover is re-enabled and the locks are
			// released before the original error is rethrown. An unlock failure at this point is
			// only traced, so it cannot hide that error.
			enableAutoFailOver();
			try
			{
				releaseUpdateLocks();
			} catch (HException e2)
			{
				Trace.trace(TRACE_MASKF, "Caught an exception during unlock.");
			}
			throw e;
		}
		try
		{
			// Targets are committed one after another on this thread, and the first copyCommit
			// failure stops the loop.
			it = fsps.listIterator();
			while (it.hasNext())
			{
				TargettedFsp tfsp = (TargettedFsp) it.next();
				copyCommit(tfsp, flags);
			}
		} catch (HException e)
		{
			throw e;
		} finally
		{
			// Cleanup runs after both success and failure: pl-ck refresh is stopped on every FSP,
			// failover is re-enabled if this call suspended it, and the frame locks are released.
			stopAllPLCKRefresh();
			if (autoFailOverSuspended)
			{
				enableAutoFailOver();
			}
			releaseUpdateLocks();
		}
		// Reached only when the commit succeeded. Every component of the owner, not just the
		// targeted FSPs, gets its applied level recorded as committed.
		setCommittedLevels();
		Trace.trace(TRACE_MASKT, "<- commitAllAppliedSynchronously()");
	}

    /**
     * Method exportUpdatesToMedia.
     * @param target
     * @param replaceFS
     * @param updateLevels
     * not supported; only traces the call
     */
	public void exportUpdatesToMedia(File target, int replaceFS,
			Collection updateLevels)
	{
		Trace.trace(TRACE_MASKT, "-> exportUpdatesToMedia()");
		Trace
				.trace(TRACE_MASKT,
						"exportUpdatesToMedia- this version of the method not supported!!!!");
		Trace.trace(TRACE_MASKT, "<- exportUpdatesToMedia()");
	}

    /**
     * Method exportUpdatesToMedia.
     * @param target
     * @param replaceFS
     * @param updateLevels
     * @param importRepository
     * @param fspsToSkip
     * export updates to media on a separate thread
     */
	public void exportUpdatesToMedia(final File target, final int replaceFS,
			final Collection updateLevels,
			final RepositoryItem importRepository, final List fspsToSkip)
	{
		Trace.trace(TRACE_MASKT, "-> exportUpdatesToMedia()");
		// fspsToSkip arrives in exportUpdatesToMediaAsynchronously as the list of components that
		// receive progress and completion events.
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				exportUpdatesToMediaAsynchronously(target, replaceFS,
						updateLevels, importRepository, fspsToSkip);
			}
		}, "Asynchronous exportUpdatesToMediaAsynchronously operation");
		t.setDaemon(true);
		t.start();
		Trace.trace(TRACE_MASKT, "<- exportUpdatesToMedia()");
	}

    /**
     * Method exportUpdatesToMedia, given the updaters of the task and the components told of
     * the progress and outcome; export updates to media on a separate thread
     */
	public void exportUpdatesToMedia(File target, Collection updateLevels,
			RepositoryItem importRepository, PIUpdater[] updaters, List components)
	{
		// replaceFS is always 0 in this form, and components take the place of fspsToSkip, so they
		// become the components that are notified.
		exportUpdatesToMedia(target, 0, updateLevels, importRepository, components);
	}

   /**
    * Method exportUpdatesToMediaSynchronously.
    * @param target
    * @param replaceFS
    * @param updateLevels
    * @param importRepository
    * copy the update files and their xml files to the target directory
    */
	public void exportUpdatesToMediaSynchronously(File target, int replaceFS,
			Collection updateLevels, RepositoryItem importRepository)
			throws HException
	{
		Trace.trace(TRACE_MASKT, "-> exportUpdatesToMediaSynchronously()");
		try
		{
			// Downloads for the export are placed in the tmp data area first; the path is kept in
			// exportStagingArea, which importUpdatesSynchronously uses as its target when
			// exporting.
			exportStagingArea = BaseFileControl.getFilePath("tmp");
		} catch (HException e)
		{
			Trace.trace(TRACE_MASKF,
					"Failed to set up export data area " + e);
			throw new PIUpdateException((short) -1904, e);
		}
		int reposType = importRepository.getReposType();
		// exporting is true, so the import neither purges nor stages anything in the system
		// staging area. It returns the file names it fetched, relative to the area they landed in.
		List files = importUpdatesSynchronously(true, importRepository, false,
				updateLevels);
		Iterator it = files.iterator();
		while (it.hasNext())
		{
			String fileName;
			// Repository type 3 (local disk) files already sit in the system staging area and are
			// only listed, while every other type was downloaded into the export area.
			if (reposType != 3)
			{
				fileName = exportStagingArea
						+ ((String) it.next());
			} else
			{
				fileName = updateStagingArea
						+ ((String) it.next());
			}
			Trace.trace(TRACE_MASKF, "fileName=[" + fileName + "].");
			// The destination keeps only the base name, e.g. a/b/NAME.rpm copied to target T
			// becomes T/NAME.rpm.
			int loc = fileName.lastIndexOf("/");
			String destination = target + "/"
					+ fileName.substring(loc + 1);
			Trace.trace(TRACE_MASKF, "destination=[" + destination + "].");
			int loc2 = fileName.lastIndexOf(".");
			// The cover letter shares the name up to the last dot and ends in xml, e.g. NAME.rpm
			// pairs with NAME.xml. It is copied before the data file, so a failed cover letter
			// copy stops the data file copy as well.
			String fileNamexml = fileName.substring(0, loc2 + 1) + "xml";
			String tmpdestination = target + "/"
					+ fileNamexml.substring(loc + 1);
			try
			{
				UpdateUtilities.copyFile(fileNamexml, tmpdestination);
				UpdateUtilities.copyFile(fileName, destination);
				Trace.trace(TRACE_MASKF, "Copying successful");
			} catch (IOException e)
			{
				throw new PIUpdateException((short) -1952, e);
			} finally
			{
				// Downloaded copies are deleted whether or not the copy succeeded, while
				// local-disk files in the staging area are kept.
				if (reposType != 3)
				{
					File fileToDelete = new File(fileNamexml);
					fileToDelete.delete();
					fileToDelete = new File(fileName);
					fileToDelete.delete();
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- exportUpdatesToMediaSynchronously()");
	}

	/**
	 * Returns the paths of the LID files in source that belong to updateLevels, limited to levels
	 * whose EC matches a component on targetFsp. Duplicate paths are dropped. A file that matches
	 * by name but cannot be parsed as a LID aborts the whole call. source must end with a
	 * separator because names are appended to it directly.
	 */
	public Vector getAllLidFileNames(List updateLevels, String source,
			TargettedFsp targetFsp) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getAllLidFileNames()");
		PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner) super.getOwner();
		Vector lidList = new Vector();
		File filesInTargetDir = new File(source);
		Trace.trace(TRACE_MASKF, "directory location= " + filesInTargetDir);
		String[] fileNamesInTargetDir = filesInTargetDir.list();
		Iterator updateLevelIt = updateLevels.iterator();
		String fspID = targetFsp.getMTMS();
		List components = piUpdatesOwner.getUpdateableComponents(false);
		while (updateLevelIt.hasNext())
		{
			boolean fspFound = false;
			int i = 0;
			UpdateLevel updateLevel = (UpdateLevel) updateLevelIt.next();
			String ec = updateLevel.getUpdateableComponentECNumber();
			int uL = updateLevel.getLevel();
			ListIterator componentIt = components.listIterator();
			while (componentIt.hasNext())
			{
				PIUpdateableComponent comp = (PIUpdateableComponent) componentIt
						.next();
				String copyOfEC = comp.getECNumber();
				// A component matches a level when the level's EC starts with the first two
				// characters of the component's EC, e.g. component AB12345 matches level EC
				// AB99999.
				String ecSubstring = (copyOfEC).substring(0, 2);
				// Only components served by an FSP with the same MTMS as targetFsp are considered.
				if (fspID.equals(comp.getFsp().getMTMS()))
				{
					if (ec.startsWith(ecSubstring))
					{
						fspFound = true;
						break;
					}
				}
			}
			if (fspFound)
			{
				for (i = 0; i < fileNamesInTargetDir.length; i++)
				{
					int dotLoc1 = -1;
					int dotLoc2 = -1;
					boolean fileNameSeemsToContainlidData = false;
					dotLoc1 = (fileNamesInTargetDir[i]).indexOf(".");
					dotLoc2 = (fileNamesInTargetDir[i]).lastIndexOf(".");
					// LID file names have the form EEEEEEE.LLL.NNNN: the first dot is at index 7
					// and the last dot lies 1 to 4 characters after it. For example
					// ABCDEFG.012.12345 gives EC ABCDEFG and level 12. A name with a single dot
					// fails, because its last dot is also its first.
					if ((dotLoc2 >= (dotLoc1 + 1))
							&& (dotLoc2 <= (dotLoc1 + 4))
							&& (dotLoc1 == 7)) // if two dots exist in the
												// filename,
					{
						String ecFileName = (fileNamesInTargetDir[i])
								.substring(0, dotLoc1);
						if (ecFileName.equalsIgnoreCase(ec)) // if the EC on
																// disk is the
																// same as
																// passed in,
																// then
																// continue
						{
							// A non-numeric level part makes Integer.parseInt throw
							// NumberFormatException, which leaves this method uncaught.
							int ulFileName = Integer
									.parseInt((fileNamesInTargetDir[i])
											.substring(dotLoc1 + 1, dotLoc2));
							// Level -1 accepts every level of the matching EC.
							if (ulFileName == uL || uL == -1) // if the UL on
																// disk is
																// the same
																// as passed
																// in or
																// -1
							{
								fileNameSeemsToContainlidData = true;
							}
						}
					}
					if (fileNameSeemsToContainlidData) //Check that the file can be read as a LID
					{
						String fileName = new String(source
								+ fileNamesInTargetDir[i]);
						File file = new File(fileName);
						try
						{
							// The LID object is built only to check that the file parses as a LID
							// and is then discarded.
							new PIFlashLID(file);
							Trace.trace(TRACE_MASKF,
									"Adding LID name = [" + fileName + "]");
							if (!lidList.contains(fileName))
							{
								lidList.add(fileName);
							}
						} catch (HException message)
						{
							Trace
									.trace(TRACE_MASKF, "File = ["
											+ fileName
											+ "]"
											+ "looks like a LID but cannot be instantiated as one.");
							throw message;
						}
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- getAllLidFileNames()");
		return lidList;
	}

	/**
	 * Deletes each entry directly under directory, ignoring any entry that cannot be deleted. The
	 * directory must exist, and it must end with a separator because names are appended without
	 * one.
	 */
	public void deleteDirectoryContents(String directory)
	{
		Trace.trace(TRACE_MASKT, "-> deleteDirectoryContents()");
		Trace.trace(TRACE_MASKF, "directory is [" + directory + "]");
		File currDirectory = new File(directory);
		String[] fileNamesInTargetDir = currDirectory.list();
		for (int i = 0; i < fileNamesInTargetDir.length; i++)
		{
			File fileToDelete = new File(directory
					+ fileNamesInTargetDir[i]);
			fileToDelete.delete();
		}
		Trace.trace(TRACE_MASKT, "<- deleteDirectoryContents()");
	}

	/**
	 * Prepares destination and copies into it the LID files of source that match updateLevels. All
	 * of this happens under rpmLock, so another updater's staging cannot interleave. Both paths
	 * must end with a separator.
	 */
	public void copyAllLIDs(List updateLevels, String source,
			String destination) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> copyAllLIDs()");
		PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner) super.getOwner();
		synchronized (rpmLock)
		{
			Trace.trace(TRACE_MASKF,
					"LIDs will be copied to [" + destination + "]");
			File tempDestination = new File(destination);
			// An existing path that is not a directory is an error. A missing directory is created
			// as root together with its parents.
			if (tempDestination.exists())
			{
				if (!tempDestination.isDirectory())
				{
					Trace
							.trace(TRACE_MASKF, destination
									+ " exists but is not a directory");
					throw new PIUpdateException((short) -1998, destination
							+ " exists but is not a directory");
				}
			} else // First check if the destination directory exists, if not
					// create it. Else no need to create a directory.
			{
				String cmd = null;
				CommandResult cmdResult;
				try
				{
					cmd = "mkdirUPD -p " + destination;
					Trace.trace(TRACE_MASKF, "cmd=[" + cmd + "].");
					cmdResult = Command.execAsRoot(cmd);
					Trace.trace(TRACE_MASKF,
							"Completed Command");
					Trace.trace(TRACE_MASKF, "RC="
							+ cmdResult.getExitValue());
				} catch (Exception E)
				{
					Trace.trace(TRACE_MASKF,
							"mkdir threw exception.");
					throw new PIUpdateException((short) -1998, E);
				}
				if (cmdResult.getExitValue() != 0)
				{
					Trace.trace(TRACE_MASKF, "Command " + cmd
							+ " returned a non-zero return code. rc = "
							+ cmdResult.getExitValue());
					Trace.trace(TRACE_MASKF, "stderr is <"
							+ cmdResult.getStdErr() + ">");
					throw new PIUpdateException((short) -1998, "mkdir"
							+ " failed.");
				} else
				{
					Trace.trace(TRACE_MASKF, "Command '" + cmd
							+ "' succeeded");
				}
			}
			String cmd;
			CommandResult cmdResult;
			try
			{
				// Permissions are set as root on both new and existing directories, before the old
				// contents are removed.
				cmd = "chmodUPD -R 775 " + destination;
				Trace.trace(TRACE_MASKF, "cmd=[" + cmd + "].");
				cmdResult = Command.execAsRoot(cmd);
				Trace.trace(TRACE_MASKF,
						"Completed Command");
				Trace.trace(TRACE_MASKF, "RC="
						+ cmdResult.getExitValue());
			} catch (Exception E)
			{
				Trace.trace(TRACE_MASKF,
						"chmod threw exception.");
				throw new PIUpdateException((short) -1997, E);
			}
			if (cmdResult.getExitValue() != 0)
			{
				Trace.trace(TRACE_MASKF, "Command " + cmd
						+ " returned a non-zero return code. rc = "
						+ cmdResult.getExitValue());
				Trace.trace(TRACE_MASKF, "stderr is <"
						+ cmdResult.getStdErr() + ">");
				throw new PIUpdateException((short) -1997, "chmod" + " failed.");
			} else
			{
				Trace.trace(TRACE_MASKF, "Command '" + cmd
						+ "' succeeded");
			}
			// Files left from an earlier run are removed, so that only the LIDs requested now
			// remain in the directory.
			deleteDirectoryContents(destination);
			File currDirectory = new File(source);
			Trace.trace(TRACE_MASKF, "source directory = "
					+ currDirectory + "destination directory = "
					+ destination);
			String[] fileNamesInSourceDir = currDirectory.list();
			Iterator updateLevelIt = updateLevels.iterator();
			while (updateLevelIt.hasNext())
			{
				UpdateLevel updateLevel = ((UpdateLevel) updateLevelIt.next());
				String ec = updateLevel
						.getUpdateableComponentECNumber();
				int uL = updateLevel.getLevel();
				int i;
				ListIterator componentIt = piUpdatesOwner
						.getUpdateableComponents(false).listIterator();
				while (componentIt.hasNext())
				{
					PIUpdateableComponent comp = (PIUpdateableComponent) componentIt
							.next();
					String copyOfEC = comp.getECNumber();
					String ecSubstring = (copyOfEC).substring(0, 2);
					// Unlike the FSP-filtered getAllLidFileNames, components on any FSP count
					// here; every component whose EC prefix matches runs the file scan below.
					if (ec.startsWith(ecSubstring))
					{
						for (i = 0; i < fileNamesInSourceDir.length; i++)
						{
							int dotLoc1 = -1;
							int dotLoc2 = -1;
							boolean fileNameSeemsToContainlidData = false;
							dotLoc1 = fileNamesInSourceDir[i]
									.indexOf(".");
							dotLoc2 = fileNamesInSourceDir[i]
									.lastIndexOf(".");
							// Uses the same EEEEEEE.LLL.NNNN name test as getAllLidFileNames, with
							// level -1 again accepting every level of the EC.
							if ((dotLoc2 >= (dotLoc1 + 1))
									&& (dotLoc2 <= (dotLoc1 + 4))
									&& (dotLoc1 == 7)) // if two dots exist
														// in the filename,
							{
								String ecFileName = fileNamesInSourceDir[i]
										.substring(0, dotLoc1);
								if (ecFileName.equalsIgnoreCase(ec)) // if the
																		// EC
																		// on
																		// disk
																		// is
																		// the
																		// same
																		// as
																		// passed
																		// in,
																		// then
																		// continue
								{
									int ulFileName = Integer
											.parseInt(fileNamesInSourceDir[i]
													.substring(dotLoc1 + 1,
															dotLoc2));
									if (ulFileName == uL || uL == -1) // if
																		// the
																		// UL on
																		// disk
																		// is
																		// the
																		// same
																		// as
																		// passed
																		// in
																		// or
																		// -1
									{
										fileNameSeemsToContainlidData = true;
									}
								}
							}
							if (fileNameSeemsToContainlidData)
							{
								try
								{
									Trace.trace(TRACE_MASKF,
											"copying ["
													+ fileNamesInSourceDir[i]
													+ "]");
									// Copies keep their names; destination is concatenated with
									// the name directly.
									UpdateUtilities
											.copyFile(
													source
															+ fileNamesInSourceDir[i],
													destination
															+ fileNamesInSourceDir[i]);
								} catch (IOException e)
								{
									throw new PIUpdateException((short) -1971, e);
								}
							}
						}
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- copyAllLIDS()");
	}

	/**
	 * Turns LID file paths into UnsignedInt32 LID numbers, read as decimal from the text after the
	 * last dot. For example .../ABCDEFG.012.12345 gives 12345 (hex 3039). A non-numeric suffix
	 * throws NumberFormatException.
	 */
	public static Vector getAllLidNumbers(Vector lidFileNames)
	{
		Trace.trace(TRACE_MASKT, "-> getAllLidNumbers()");
		Vector lidList = new Vector();
		if (lidFileNames.isEmpty())
		{
			Trace.trace(TRACE_MASKF,
					"The fileNames vector passed is empty.");
		} else
		{
			ListIterator lidPathIt = (lidFileNames).listIterator();
			while (lidPathIt.hasNext())
			{
				String lidFileName = (String) lidPathIt.next();
				String lidNumberString = lidFileName
						.substring(lidFileName.lastIndexOf(".") + 1);
				long lidNumber = Long.parseLong(lidNumberString);
				String hexLidNumber = Long.toHexString(lidNumber);
				Trace.trace(TRACE_MASKF, "Adding LID number = ["
						+ lidNumber + "] or in hex = [" + hexLidNumber
						+ "]");
				lidList.add(new UnsignedInt32(lidNumber));
			}
		}
		Trace.trace(TRACE_MASKT, "<- getAllLidNumbers()");
		return lidList;
	}

    /**
     * Method getEstimatedTime.
     * @param importRepository
     * @param expectedTask
     * @param futureActivate
     * @param immediate
     * @param async
     * @param list - list of parts for installation
	 * estimate total time to do operation to specified resource:
	 *
     * @return int
     */
	public int getEstimatedTime(RepositoryItem importRepository,
			int expectedTask, boolean futureActivate, boolean immediate,
			boolean async, PIUpdateableComponentList list)
	{
		Trace.trace(TRACE_MASKT, "-> getEstimatedTime()");
		int total;
		int estApplyTime = 0;
		int estPostInstallTime = 0;
		List activatingComps = new ArrayList();
		try
		{
			PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner) super.getOwner();
			ListIterator componentIt = list.listIterator();
			while (componentIt.hasNext())
			{
				PIUpdateableComponent component = (PIUpdateableComponent) componentIt
						.next();
				int compType = component.getCompType();
				int currApplyTime = 0;
				int currPostTime = 0;
				// Task 2 (install) counts only components whose new level is neither null nor -1.
				// Such a component adds its apply time, plus a post time that is either its commit
				// time, when the new level must be committed, or read-LID plus apply time for a
				// synchronous call.
				if (expectedTask == 2)
				{
					Trace.trace(TRACE_MASKF,
							"Estimating for INSTALL_TRACK");
					boolean needsUpdate = false;
					UpdateLevel appLevel = component.getNewUpdateLevel();
					{
						if (appLevel != null && appLevel.getLevel() != -1)
						{
							needsUpdate = true;
						}
					}
					if (needsUpdate)
					{
						currApplyTime = EST_TIME_APPLY[compType];
						if (component.mustCommitNewLevel(false, async))
						{
							currPostTime = EST_TIME_COMMIT[compType];
						} else if (!async)
						{
							currPostTime = EST_TIME_READLID[compType]
									+ EST_TIME_APPLY[compType];
						}
						activatingComps.add(component);
					}
				} else if (expectedTask == 3)
				{
					// Task 3 counts commit time for every component, and every component takes
					// part in the activation estimate.
					Trace.trace(TRACE_MASKF,
							"Estimating for REMOVE_TRACK");
					currApplyTime = 0;
					currPostTime = EST_TIME_COMMIT[compType];
					activatingComps.add(component);
				} else if ((expectedTask == 4)
						|| (expectedTask == 7))
				{
					// Tasks 4 and 7 count commit time only and add nothing to the activation
					// estimate.
					Trace
							.trace(TRACE_MASKF,
									"Estimating for ACCEPT/REJECT_TRACK");
					currApplyTime = 0;
					currPostTime = EST_TIME_COMMIT[compType];
				} else
				{
					Trace.trace(TRACE_MASKF,
							"Unexpected TRACK " + expectedTask);
				}
				Trace.trace(TRACE_MASKF, "applyTime = " + currApplyTime
						+ " postTime = " + currPostTime);
				// Components are processed in parallel, so only the largest apply time and the
				// largest post time are kept, not their sums.
				if (currApplyTime > estApplyTime)
				{
					estApplyTime = currApplyTime;
					Trace.trace(TRACE_MASKF, "New highest applyTime = "
							+ estApplyTime);
				}
				if (currPostTime > estPostInstallTime)
				{
					estPostInstallTime = currPostTime;
					Trace.trace(TRACE_MASKF,
							"New highest postInstallTime = "
									+ estPostInstallTime);
				}
			}
			// Example: component A has apply 10 and post 3, component B apply 4 and post 6, giving
			// 10 + 6 = 16. When not immediate the activation estimate is added, and for task 2 a
			// type 0 repository adds 10 more for retrieval.
			total = estApplyTime;
			Trace.trace(TRACE_MASKF, "Adding apply time.  Total = "
					+ total);
			total += estPostInstallTime;
			Trace.trace(TRACE_MASKF,
					"Adding post Install time.  Total = " + total);
			if (!immediate)
			{
				total += getEstimatedActivateTime(
						futureActivate,
						new PIUpdateableComponentList(activatingComps));
				Trace
						.trace(TRACE_MASKF,
								"Adding activate time.  Total = " + total);
			}
		} catch (HException e)
		{
			// Any HException while estimating gives a flat 60 minutes, which an install estimate
			// still increases by the retrieve time.
			Trace.trace(TRACE_MASKF,
					"Got unexpected exception [" + e
							+ "] set default time to 1 hour.");
			total = 60;
		}
		if (expectedTask == 2)
		{
			total += getEstimatedRetrieveTime(importRepository);
			Trace.trace(TRACE_MASKF, "Adding retrieve time.  Total = "
					+ total);
		}
		Trace.trace(TRACE_MASKT, "<- getEstimatedTime()");
		return total;
	}

	/**
	 * The estimated retrieve time plus ten.
	 * @param importRepository
	 * @return estimated export time
	 */
	public int getEstimatedExportTime(RepositoryItem importRepository)
	{
		Trace.trace(TRACE_MASKT, "-> getEstimatedExportTime()");
		int total = getEstimatedRetrieveTime(importRepository) + 10;
		Trace.trace(TRACE_MASKT, "<- getEstimatedExportTime()");
		return total;
	}


    /**
     * Returns best guess for estimated length of import operation.
     * 
     * @return	estimated length of the import
     */
    public int getEstimatedRetrieveTime(RepositoryItem repository)
  {
    Trace.trace("XUPDTERT", "-> getEstimatedRetrieveTime()");
    int estimatedTime = 0;

    // Minutes per repository type: 0 (website) 10, 1 (media) and 4 (FTP) 2 each, 3 (local disk) 0,
    // 5 (remote support request) 30, and any other type 0.
    switch (repository.getReposType() )
    {
      case 0:
      {
        estimatedTime += 10;
        break;
      }
      case 1:
      {
        estimatedTime += 2;
        break;
      }
      case 3:
      {
        Trace.trace("XUPDTERF", "Hard drive selected. Nothing to import");
        break;
      }
      case 4:
      {
        estimatedTime += 2;
        break;
      }
      case 5:
      {
        Trace.trace("XUPDTERF", "Importing from RETAIN");
        estimatedTime += 30;
        break;
      }
      default:
        break;
    }
    Trace.trace("XUPDTERT", "<- getEstimatedRetrieveTime()");
    return estimatedTime;
  }

    /**
     * Walks the given values and returns the latest levels found on the media.
     * 
     * Currently no levels are looked up, so the returned collection is empty.
     * 
     * @param mountPoint The top most directory of the canister (ie /tmp/sdb/)
     * @return Returns a collection containing the latest levels for the components
     */
    public Collection getLatestUpdateLevelsFromMedia(File mountPoint, int mediaType, Collection vpdValues)
  {
    Trace.trace("XUPDTERT", "-> getLatestUpdateLevelsFromMedia()");
    ArrayList 		levels 	= new ArrayList();
    String 			path 	= mountPoint.toString();

    mountPoint = new File(path);

    Iterator i = vpdValues.iterator();
    while (i.hasNext())
    {
      String hardwareEntireCodeNumber = (String)i.next();
    }
    Trace.trace("XUPDTERT", "<- getLatestUpdateLevelsFromMedia()");
    return levels;
  }

    /**
     * Imports all unstaged updates from a repository.  
     * 
     * @param exporting True if caller wants updates to be imported to export area.
     * @param  repository   where updates should be got from
     * @param  concurrent   retrieve for a concurrent operation
     */
    public void importAllUnstagedUpdates(boolean exporting, RepositoryItem repository, boolean concurrent)
  {
    Trace.trace("XUPDTERT", "-> importAllUnstagedUpdates()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

    boolean noPowerState = false; /* Assume initially it is powered */
    try
    {
      // If the power state cannot be read, the last message is set and the method continues,
      // treating the system as powered.
      noPowerState = owner.isNoPowerState();
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1931, e);
      setLastMessage((short) -1931);
    }
    List components = new ArrayList();
    try
    {
      // If the components cannot be listed, the list stays empty, the import thread starts with no
      // levels and it reports MCL0035.
      components = owner.getUpdateableComponents(false);
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1984, e);
      setLastMessage((short) -1984);
    }

    List unstagedLevels = new ArrayList();
    ListIterator iterator = components.listIterator();

    while(iterator.hasNext()) 
    {
      PIUpdateableComponent component = (PIUpdateableComponent)iterator.next();
      int appliedLevel = component.getAppliedLevel();
      int unstagedLevel = component.getNonDisruptiveStagableLevel();
      // Without power, or for a non-concurrent retrieve, the full stagable level replaces the
      // non-disruptive stagable level.
      if (noPowerState || (!concurrent))
      {
        unstagedLevel = component.getStagableLevel();
      }
      // Components with nothing stagable (-1) or a stagable level below the applied level are
      // skipped; a level equal to the applied one is still imported here.
      if ((unstagedLevel == -1) || (unstagedLevel < appliedLevel))
      {
        continue;
      }

      UpdateLevel	level = new UpdateLevel(component.getECNumber(), unstagedLevel);
      
      // Components that share an EC and level add one entry between them, as decided by
      // UpdateLevel.equals through contains.
      if (!unstagedLevels.contains(level)) 
      {
        unstagedLevels.add(level);
      } 
    }

    // The import runs on a daemon thread, so this method returns before it starts and the result
    // arrives as a completion event.
    importUpdatesThroughLevel(exporting, repository, concurrent, unstagedLevels);
    Trace.trace("XUPDTERT", "<- importAllUnstagedUpdates()");
  }
  
    /**
     * Imports all unstaged updates from the remote repository of type 0.
     * 
     * @param exporting True if caller wants updates to be imported to export area.
     */
    public void importAllRemoteUnstagedUpdates(boolean exporting)
  {
    Trace.trace("XUPDTERT", "-> importAllRemoteUnstagedUpdates()");
    // Type 0 is the repository that importUpdatesSynchronously fetches through the website import.
    RepositoryItem repository = new RepositoryItem(0);
    importAllUnstagedUpdates(exporting,repository, false);
    Trace.trace("XUPDTERT", "<- importAllRemoteUnstagedUpdates()");
  }
 
    /**
     * Imports all unstaged updates from media.
     * @param mediaType   Specifies type of media where import should retrieve
     *                      new update levels from (i.e. from disk, tape, etc).
     * @param mountPoint  Directory accessible by HMC where the the media is mounted
     * @param exporting   If false, the stagable level is used instead of the
     *                      non-disruptive stagable level.
     */
    public void importAllUnstagedUpdatesFromMedia(File mountPoint, int mediaType, boolean exporting)
  {
    Trace.trace("XUPDTERT", "-> importAllUnstagedUpdatesFromMedia()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

    boolean noPowerState = false; /* Assume initially it is powered */
    try
    {
      noPowerState = owner.isNoPowerState();
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1931, e);
      setLastMessage((short) -1931);
    }

    List components = new ArrayList();
    try
    {
      components = owner.getUpdateableComponents(false);
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1984, e);
      setLastMessage((short) -1984);
    }

    List unstagedLevels = new ArrayList();
    ListIterator iterator = components.listIterator();

    while(iterator.hasNext()) 
    {
      PIUpdateableComponent component = (PIUpdateableComponent)iterator.next();
      int appliedLevel = component.getAppliedLevel();
      int unstagedLevel = component.getNonDisruptiveStagableLevel();
      // Here exporting, not a concurrent flag, decides between the non-disruptive and the full
      // stagable level.
      if (noPowerState || (!exporting))
      {
        unstagedLevel = component.getStagableLevel();
      }
      // Unlike importAllUnstagedUpdates, a level equal to the applied level is skipped.
      if ((unstagedLevel == -1) || (unstagedLevel <= appliedLevel))
      {
        continue;
      }

      UpdateLevel	level = new UpdateLevel(component.getECNumber(), unstagedLevel);
      
      if (!unstagedLevels.contains(level)) 
      {
        unstagedLevels.add(level);
      } 
    }
    if (unstagedLevels.size() > 0)
    {
      try
      {
        // The media import runs on this thread, and its failures are traced and dropped, so
        // callers see no error.
        importUpdatesThroughLevelFromMedia(mountPoint, mediaType, exporting, unstagedLevels);
      }
      catch (HException e)
      {
        Trace.trace("XUPDTERT", "Caught exception - " + e);
      }
    }
    Trace.trace("XUPDTERT", "<- importAllUnstagedUpdatesFromMedia()");
  }

    /**
     * Imports all unstaged updates from media.
     * @param mediaType   Specifies type of media where import should retrieve
     *                      new update levels from (i.e. from disk, tape, etc).
     * @param mountPoint  Directory accessible by HMC where the the media is mounted
     */
    public void importAllUnstagedUpdatesFromMedia(File mountPoint, int mediaType)
  {
    importAllUnstagedUpdatesFromMedia(mountPoint,mediaType,false);
  }
 
    /**
     * Import all unstaged components from the specified source.
     * 
     * @param exporting     If true, the import is for future use by the HMC
     * 						and is not to be applied to the system.
     * @param repository    Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * 
     * @throws HException if the owner's state or components cannot be read or the import fails.
     */
    public void importAllUpdatesSynchronously(boolean exporting, RepositoryItem repository, boolean concurrent)
  throws HException
  {
    Trace.trace("XUPDTERT", "-> importAllUpdatesSynchronously()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

    // Unlike the asynchronous variants, this one lets every failure reach the caller, including
    // reading the power state and the component list.
    boolean noPowerState = owner.isNoPowerState();
    
    /*
     * Unstaged updates are imported when owner flag 8 is clear,
     * I/O microcode is imported when owner flag 2 is clear.
     */
            
    int flags = owner.getFlags();
      
    // Example: flags 0 imports both fixpacks and I/O microcode, 8 only the I/O microcode, 2 only
    // the fixpacks, and 10 neither.
    if (0 == (flags & 8))
    {
      List components = owner.getUpdateableComponents(false);
      List unstagedLevels = new ArrayList();
      ListIterator iterator = components.listIterator();
    
      while(iterator.hasNext()) 
      {
        PIUpdateableComponent component = (PIUpdateableComponent)iterator.next();
        int appliedLevel = component.getAppliedLevel();
        int unstagedLevel = component.getNonDisruptiveStagableLevel();
        if (noPowerState || (!concurrent))
        {
          unstagedLevel = component.getStagableLevel();
        }
        if ((unstagedLevel == -1) || (unstagedLevel <= appliedLevel))
        {
          continue;
        }
    
        UpdateLevel	level = new UpdateLevel(component.getECNumber(), unstagedLevel);
        
        if (!unstagedLevels.contains(level)) 
        {
          unstagedLevels.add(level);
        } 
      }
      if (unstagedLevels.size() > 0)
      {
        // An empty level list skips the import instead of hitting the -1914 no-updates error in
        // importUpdatesSynchronously.
        importUpdatesSynchronously(exporting, repository, concurrent, unstagedLevels);
      }
    }      
    
    if (0 == (flags & 2))
    {
      List errors = SurveyAndImportHandler.getSurveyAndImportHandler().importIOMicrocode(
                                    ((PIUpdatesOwner)super.getOwner()).getCECMTMS());
      // All I/O microcode errors are joined with single spaces into one -1923 exception, e.g.
      // errors e1 and e2 become the text "e1 e2".
      int errorCount = errors.size();
      if (errorCount > 0)
      {
        String errorMessage = "";
        
        for (int i = 0; i < errorCount; i++)
        {
          if (i != 0)
          {
            errorMessage += " ";
          }
          errorMessage += errors.get(i);
        }
        LocalizableText[] messageText = {new LocalizableText(errorMessage)};
        throw new PIUpdateException((short) -1923, 
                            "Error importing I/O microcode", messageText);
      }
    }
    Trace.trace("XUPDTERT", "<- importAllUpdatesSynchronously()");
  }

    /**
     * Runs a daemon thread that calls importUpdatesAsynchronously. 
     * 
     * @param exporting     If true, the updates are put in the export area
     * @param repos         Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * @param lvls          List of levels to import.
     */
    public void importUpdatesThroughLevel(final boolean exporting, final RepositoryItem repos, final boolean concurrent, final Collection lvls)
  {
    Trace.trace("XUPDTERT", "-> importUpdatesThroughLevel()");
    Thread execThread = new Thread(
          new Runnable()
          {
              public void run()
              {
                importUpdatesAsynchronously(exporting, repos, concurrent, lvls);
              }
          }, "Asynchronous importUpdatesAsynchronously operation");
    execThread.setDaemon(true);
    execThread.start();
    Trace.trace("XUPDTERT", "<- importUpdatesThroughLevel()");
  }
    

    /**
     * Runs a daemon thread that calls importUpdatesAsynchronously. 
     * 
     * @param exporting     If true, the updates are put in the export area
     * @param repos         Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * @param lvls          List of levels to import.
     * @param cpts          a List of all components in the system
     * @param upds          the specific updaters that will be notified of task status and prompted a refresh
     * upon completion
     */
    public void importUpdatesThroughLevel(final boolean exporting, 
                                              final RepositoryItem repos, final boolean concurrent, 
                                              final Collection lvls, final List cpts, 
                                              final PIUpdater[] upds)
  {
    Trace.trace("XUPDTERT", "-> importUpdatesThroughLevel()");
    Thread execThread = new Thread(
          new Runnable()
          {
              public void run()
              {
                importUpdatesAsynchronously(exporting, repos, concurrent, lvls, cpts, upds);
              }
          }, "Asynchronous importUpdatesAsynchronously operation");
    execThread.setDaemon(true);
    execThread.start();
    Trace.trace("XUPDTERT", "<- importUpdatesThroughLevel()");
  }

    /**
     * The form of importUpdatesThroughLevel that is given the level list of each updater as well;
     * the levels to import are lvls.
     */
    public void importUpdatesThroughLevel(boolean exporting, RepositoryItem repos, Collection lvls,
                                          List cpts, PIUpdater[] upds, List[] updaterLevels)
    {
        // concurrent is always false in this form, and lvls alone decides what is imported.
        importUpdatesThroughLevel(exporting, repos, false, lvls, cpts, upds);
    }

    /**
     * The form of importUpdatesSynchronously that is given the updaters and their level lists as
     * well; the levels to import are updates.
     */
    public List importUpdatesSynchronously(boolean exporting, RepositoryItem repository,
                                           Collection updates, PIUpdater[] updaters, List[] updaterLevels)
        throws HException
    {
        // concurrent is always false in this form, and updates alone decides what is imported.
        return importUpdatesSynchronously(exporting, repository, false, updates);
    }

    /**
     * Import a set of updates to the system staging area from a repository
     * until the levels are reached for the corresponding MTMS's.
     * 
     * @param exporting Indicates that updates imported are to be put in the
     *                    export area for later application
     * @param repository    Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * @param updates       List of updates to be imported from the repository.
     *                      
     * @return A list of the fixpacks imported.
     * 
     * @throws HException if no updates are given or the import fails.
     */
     public List importUpdatesSynchronously(boolean exporting, RepositoryItem repository,
     			boolean concurrent, Collection updates)
     throws HException
     {
       Trace.trace("XUPDTERT", "-> importUpdatesSynchronously()");
       // Cleared so that an earlier website failure cannot be reported by this call.
       importMessage = null;
       
       if (updates.size() == 0 )
       {
       throw new PIUpdateException((short) -1914, 
                                    "No updates are available to be retrieved from this source");
       }
       String targetDir = null;
       // An export import downloads into the export area, any other import into the system staging
       // area.
       if (exporting)
       {
       targetDir = exportStagingArea;
       }
       else
       {
       targetDir = updateStagingArea;
       }	

       int reposType = repository.getReposType();

       /* Delete the staged files of each component to be imported,          */
       /* unless its level is already staged                                 */
       if (!exporting && (reposType != 3)) {

        SurveyAndImportHandler sAndI = SurveyAndImportHandler.getSurveyAndImportHandler();

        synchronized(rpmLock)
        {
          // The purge runs only when no operation has marked the staging area in use. The check
          // and the deletes hold rpmLock, the lock other updaters use for their staging writes.
          if (!sAndI.isStagingAreaInUse())
          {
           File myDir = new File(updateStagingArea);
           Iterator updateIterator = updates.iterator();

           while (updateIterator.hasNext())
           {
            UpdateLevel u =(UpdateLevel) updateIterator.next();
            int checkLevel = u.getLevel();
            String ec = u.getUpdateableComponentECNumber();	    
            // Components are looked up by EC number. An unknown EC counts as staged level -1, so
            // its files are purged unless -1 was also the requested level.
            PIUpdateableComponent component = this.getComponentFromEcNumber(ec);

	    int stagedLevel = -1;
            if (component != null)
            {
		stagedLevel = component.getStagedLevel();
            }

            Trace.trace("XUPDTERF", "stagedLevel=" 
					+stagedLevel+" checkLevel="+checkLevel);
	    if (stagedLevel == checkLevel)
	    {
	      	Trace.trace("XUPDTERF", "The level " + checkLevel +
	                                " has already been staged."); 
	    }
	    else
            {
              // Every file that AllFixPackDataFilter selects for the EC is deleted before the new
              // level is fetched.
              String fileNames[] = myDir.list(new AllFixPackDataFilter(ec, -1));

              for (int i =0; i < fileNames.length; i++)
              {
                File f = new File(updateStagingArea + fileNames[i]);
                f.delete(); 
              }
            }	    
           }
          }
        }
       }
       ArrayList updateList = new ArrayList();
       SurveyAndImportHandler sAndI = SurveyAndImportHandler.getSurveyAndImportHandler(); 
       // The staging area is marked in use for the whole import. Both the success path and the
       // catch-all handler below clear the mark again.
       synchronized(rpmLock)
       {
        sAndI.setStagingAreaInUse(true);	     
       } 	
       try 
       {		
       switch (reposType)
       {
       case 0:
       {
           // Picks one package name per requested level from surveyed.fixpack.lst in the staging
           // area, as described in getFixpackList.
           updateList = getFixpackList("surveyed.fixpack.lst",
       					updates);
           importMessage = SurveyAndImportHandler.getSurveyAndImportHandler().importFromWebsite(
       		((PIUpdatesOwner)super.getOwner()).getCECMTMS(), 
       		updateList, targetDir, repository);

           // Any non-null message from the website import counts as failure and is included in the
           // -1903 error.
           if (importMessage != null)
           {
           throw new PIUpdateException((short) -1903, 
                  "Import from website failed :" + importMessage);
           }


           break;
       }
       case 1:
       {
       // Media import finds each level's fixpack directory and imports that level alone, staging
       // it straight away. Nothing is added to updateList, so completeStaging does not run again
       // below and the returned list is empty.
       Collection mediaLevels = new ArrayList();
       Iterator updateIterator = updates.iterator();

       while (updateIterator.hasNext())
       {
           UpdateLevel u =(UpdateLevel) updateIterator.next();
           String fixpackDir = repository.getFixpackPath(repository.findFixpack(u));
           File mediaDir = new File(fixpackDir);

           // Import one level at a time from the directory holding its fixpack
           mediaLevels.clear();
           mediaLevels.add(u);
           // Media type 3 is used, and concurrent fills the exporting parameter of the media
           // import, which passes it on to getCopyList.
           importUpdatesThroughLevelFromMedia(mediaDir, 3,
              concurrent, mediaLevels);
       }
       break;
       }
       case 4:
       {
       FTP myFTP = new FTP();
       String fixpackName;
       String fixpackDir;
       String fixpackLocalPath;
       String fixpackRemotePath;
       String xmlFileName;
       String xmlLocalPath;
       String xmlRemotePath;
       Iterator updateIterator = updates.iterator();

       while (updateIterator.hasNext())
       {
           UpdateLevel u =(UpdateLevel) updateIterator.next();
           fixpackName = repository.findFixpack(u);
           fixpackDir = repository.getFixpackPath(fixpackName);
           // The cover letter is named by the first 16 characters of the fixpack name plus xml,
           // e.g. ABCDEFG_012_010.rpm gives ABCDEFG_012_010.xml.
           xmlFileName = fixpackName.substring(0, 16) + "xml";

           xmlRemotePath = fixpackDir + xmlFileName;
           xmlLocalPath = targetDir + xmlFileName;
           fixpackLocalPath = targetDir + fixpackName;
           fixpackRemotePath = fixpackDir + fixpackName;

           try
           {
           // Each fixpack and cover-letter pair is fetched under rpmLock, so no other updater
           // writes those paths in the meantime. Old local copies are erased as root before each
           // transfer.
           synchronized(rpmLock)
           {
               eraseFileIfExists(fixpackLocalPath);
               myFTP.get(repository.getLocation(), repository.getFTPUSER(), repository.getFTPPW(), 
                  fixpackLocalPath, fixpackRemotePath, 2, 2);
               eraseFileIfExists(xmlLocalPath);
               myFTP.get(repository.getLocation(), repository.getFTPUSER(), repository.getFTPPW(), 
                  xmlLocalPath, xmlRemotePath, 2, 2);
           }
           }
           catch (FTPException ftpe)
           {
	     	Trace.trace("XUPDTERF", "Import via FTP failed "+ ftpe);
		throw new PIUpdateException((short) -1963, ftpe);
           }
           updateList.add(fixpackName);
       }

               break;
       }
       case 3:
       {

           // A local-disk import lists files only when exporting. A staging import from local disk
           // leaves updateList empty, so nothing is staged by this call.
           if (exporting)
           {
               File myDir = new File(updateStagingArea);
               Iterator updateIterator = updates.iterator();
               while (updateIterator.hasNext())
               {
                   UpdateLevel u =(UpdateLevel) updateIterator.next();
                   int checkLevel = u.getLevel();
                   String ec = u.getUpdateableComponentECNumber();

                   // For each level, the fixpack with a matching cover letter (same first 16
                   // characters) and the highest sequence read from characters 8 to 11 is chosen,
                   // e.g. ABCDEFG_013_... beats ABCDEFG_012_....
                   String fileNames[] = myDir.list(new PIFixPackFilter(ec,
                     checkLevel, false, 0));
                   String coverLetters[] = myDir.list(new PICoverLetterFilter(ec,checkLevel));
                   String fileToAdd = null;
                   String cover;
                  
                   if (fileNames != null && coverLetters != null)
                   {
                       int latestSeq = 0;
                       int seq;
                       for (int i = 0; i < fileNames.length; i++)
                       {
                           // The first 16 characters of the fixpack name are the prefix its cover
                           // letter must start with.
                           cover = fileNames[i].substring(0, 16);
                           for (int j = 0; j < coverLetters.length; j++)
                           {
                               if(coverLetters[j].startsWith(cover))
                               {
                                   seq = Integer.parseInt(fileNames[i].substring(8, 11));

                                   if(seq > latestSeq)
                                   {
                                       latestSeq = seq;
                                       fileToAdd = fileNames[i]; 
                                   }
                               }
                           }

                       }
                   }  
                   if(fileToAdd != null)
                   {
                       Trace.trace("XUPDTERF", "Adding [" + fileToAdd + "] to the list.");
                       updateList.add(fileToAdd); 
                   }
              }
          }
          break;
      }
      case 5:
      {
          updateList = getFixpackList("surveyed.fixpack.lst",
      					updates);
          if (updateList.size() != 0)
          {
	    	// Each fixpack is requested together with its cover letter, which is named as in the
	    	// FTP case.
	    	List fixpacksToListForImporting = new ArrayList();
	    	Iterator listIterator = updateList.iterator();

	    	while (listIterator.hasNext())
	    	{
			String fixPackToImport = (String)listIterator.next();
			String coverLetterToImport =  fixPackToImport.substring(0, 16) + "xml";
			fixpacksToListForImporting.add(fixPackToImport);
			fixpacksToListForImporting.add(coverLetterToImport);
	    	}

            FixpackDownloadRequestBody requestBody = new FixpackDownloadRequestBody();
            requestBody.initializeMachineInformation();
            requestBody.setFixpackList(fixpacksToListForImporting);
            requestBody.putAttribute("Staging Directory", targetDir);

            RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
            RsfRequest rsfReq;
            int result;
            boolean timedOut;

            timedOut = false;
            String requestId = " ";
            try
            {

                // The result sink is given by class name
                rsfReq = rsf.newRequestInstance(requestBody,
                            "com.ibm.hmc.ui.sys.updates.PIUpdaterRsfResults",
                            new LocalizableText("Retrieve of fixpacks"));

                    requestId = rsfReq.getId();

                    // Register before the request is submitted
                    UpdaterMap.register(requestId, this);

                    // Submit and wait run under this object's monitor, which setRsfResult also
                    // takes before it calls notify, so a result that arrives right after submit
                    // still wakes the loop.
                    synchronized(this)
                    {
                        rsfReq.submit();
                        int count = 0;

                        // Wait until the request reaches state 5 or 4
                        while (!timedOut && (count < 60))
                        {
                            try
                            {
                                // Each wait lasts up to 60 s and ends early on notify. timedOut
                                // becomes true once the request state is 5 or 4; if it is still
                                // false after 60 rounds, about an hour, the retrieve is reported
                                // as timed out.
                                this.wait(60000);
                                result = rsfReq.getState();
                                if ((result == 5) ||
                                       (result == 4))
                                    timedOut = true;
                                count++;
                            }
                            catch ( InterruptedException exc )
                            {
                                // An interrupted wait re-reads the state but does not count as one
                                // of the 60 rounds.
                                result = rsfReq.getState();
                                if ((result == 5) ||
                                        (result == 4))
                                    timedOut = true;
                            }
                        }
                    }

                    if (!timedOut)
                    {
                        PIUpdateException puex = new PIUpdateException(
                                   (short) -1976,
                                   "Timeout occurred while trying to retrieve fixpacks.");

                        // deregister the timed out request
                        UpdaterMap.deregister(requestId);
                        throw puex;
                    }

                    // Status 1 is success. Status 5 gives the no-phone-server error, and any other
                    // status an error carrying the result's status message.
                    int rsfReturnCode  =  this.rsfResult.getStatusCode();
                    Trace.trace("XUPDTERF", "rsfReturnCode = " + rsfReturnCode);
                    if (rsfReturnCode != 1)
                    {
                        LocalizableText[] messageText = new LocalizableText[1];
                        if (rsfReturnCode == 5)
                        {
                            messageText[0] = new LocalizableText("No phone server capable of handling retrieve.");
                            Trace.trace("XUPDTERF", messageText[0]);

                            PIUpdateException puex = new PIUpdateException(
                                (short) -1966,
                                "No phone server capable of handling retrieve.",
                                messageText);
                            throw puex;
                        }
                        else
                        {
                            PIUpdateException puex = new PIUpdateException(
                                (short) -1967,
                                "Retrieve from retain failed due to +" +
                                this.rsfResult.getStatusMessage());
                            throw puex;
                        }
                    }
                }
                catch (Exception e)
                {
                    // Every exception raised inside, including the timeout and status errors
                    // thrown above, is rewrapped as -1975, and the request id is deregistered
                    // first.
                    PIUpdateException puex = new PIUpdateException(
                        (short) -1975, e);
                    UpdaterMap.deregister(requestId);
                    throw puex;
                }
            }
            break;
            }
            default:
            {
            // Invalid location.
		PIUpdateException exp = new PIUpdateException((short) -1979, 
				"Repository passed " + reposType + " is invalid.");
            }
        }

       // Only a staging import with something listed goes on to completeStaging, which installs
       // each package and records its level.
       if ((updateList.size() != 0) && (!exporting))
       {
       	    	completeStaging(updateList);   		
       }
       synchronized(rpmLock)
       {
          sAndI.setStagingAreaInUse(false);
       }
       }
       catch (Throwable t)    
       {
       // Any failure, including errors already wrapped, ends as -1897 after the in-use mark is
       // cleared and the stack trace has been traced.
       synchronized(rpmLock)
       {
          sAndI.setStagingAreaInUse(false);
       }
       Trace.trace("XUPDTERF", "Printing out stack trace from exception.");

       StackTraceElement[] stEle =  t.getStackTrace(); 
       for (int i = 0; i < stEle.length; i++)
       {
       Trace.trace("XUPDTERF", stEle[i].toString() );
       }
       throw new PIUpdateException ((short) -1897, t);
       }      
       Trace.trace("XUPDTERT", "<- importUpdatesSynchronously()");
       return updateList;
  }


    /**
     * Imports the given levels asynchronously from the remote repository of type 0.
     * 
     * @param  lvls                     Levels to import
     * @param  exporting                True if the updates go to the export area
     */
    public void importRemoteUpdatesThroughLevel(Collection lvls,boolean exporting)
    {
        RepositoryItem repository = new RepositoryItem(0);
        importUpdatesThroughLevel(exporting, repository, false,lvls);
    }


    /**
     * Update components from a media repository through specified levels.
     * 
     * @param  exporting         Passed to getCopyList when selecting the files to copy.
     * @param  levels            Level to final UpdateLevel
     * @param  mediaType         Integer specifying type of media on which updates are present 
     *                             (i.e. CD, USB stick).
     * @param  mountPoint        Directory accessible by HMC where the the media is mounted.
     * 
     * @throws HException if copying or staging fails.
     */
      public void importUpdatesThroughLevelFromMedia(File mountPoint, int mediaType, 
                                     boolean exporting, Collection levels)
         throws HException
     {

       Trace.trace("XUPDTERT", "-> importUpdatesThroughLevelFromMedia()");
       Iterator iterator = levels.iterator();

       List cl_dat = new ArrayList();
 
         UpdateLevel level;
         List coverLetterAndDataFile;

         while(iterator.hasNext()) 
         {
             level = (UpdateLevel)iterator.next();
             // getCopyList returns the cover letter first and the data file second. Any result
             // other than exactly two names skips the level with only a trace.
             coverLetterAndDataFile = getCopyList(exporting,level,mountPoint,false);
             if(coverLetterAndDataFile.size() == 2)
             {
                 Trace.trace("XUPDTERF", "Found a Cover Letter and a Data File, attempt to copy");
                 
                 //Source
                 String mount_point = mountPoint.toString();
                 // A trailing slash is added to the mount point so that file names can be
                 // appended.
                 if (!mount_point.endsWith("/"))
                 {
                     mount_point = mountPoint + "/";
                     Trace.trace("XUPDTERF", 
                                 "mount point did not end with a slash, added one");
                 }
                 String cl =  mount_point + (String)coverLetterAndDataFile.get(0);
                 File cl_file = new File(cl);

                 String data =  mount_point + (String)coverLetterAndDataFile.get(1);
                 File data_file = new File(data);
                                  
                 //Destination
                 if (!updateStagingArea.endsWith("/"))
                 {
                     // The slash is appended to the field itself, so every later user of
                     // updateStagingArea sees the changed value.
                     updateStagingArea+="/";
                     Trace.trace("XUPDTERF", 
                                 "Staging Area did not end with a slash, added one");
                 }
                 // Destination names are upper-cased, e.g. abcdefg_012_010.xml on the media is
                 // staged as ABCDEFG_012_010.XML.
                 String clName = ((String)coverLetterAndDataFile.get(0)).toUpperCase();
                 String cl_dest = updateStagingArea + clName;
                 String dat_name = ((String)coverLetterAndDataFile.get(1)).toUpperCase();
                 String data_dest = updateStagingArea + dat_name;

                 try
                 {
                   synchronized(rpmLock)
                   {
                     eraseFileIfExists(cl_dest);
                     UpdateUtilities.copyFile(cl, cl_dest);
                     eraseFileIfExists(data_dest);
                     UpdateUtilities.copyFile(data, data_dest);
                     Trace.trace("XUPDTERF", "Copying successful");
                   }
                 }
                 catch (IOException ioe)
                 {
                 throw new PIUpdateException((short) -1971, ioe);
                 }
                 // Only the data file path is collected, because completeStaging derives the EC
                 // and levels from it.
                 cl_dat.add(data_dest);
             }
             else 
             {
                 Trace.trace("XUPDTERF", "Incorrect number of files returned: " + coverLetterAndDataFile.size());
             }
         }
         if (cl_dat.size() != 0)
         {
         completeStaging(cl_dat);
         }
         Trace.trace("XUPDTERT", "<- importUpdatesThroughLevelFromMedia()");
     }



      /**
       * Calls importUpdatesThroughLevelFromMedia with exporting set to false. 
       * 
       * @param levels            List of levels to import.
       * @param mediaType         Integer specifying type of media on which updates are present 
       *                             (i.e. CD, USB stick).
       * @param mountPoint        Directory accessible by HMC where the the media is mounted.
       */
       public void importUpdatesThroughLevelFromMedia(final File mountPoint,final int mediaType,final Collection levels) 
       {

         Trace.trace("XUPDTERT", "-> importUpdatesThroughLevelFromMedia()");
         try {
           // Failures are not passed to the caller of this form.
           importUpdatesThroughLevelFromMedia(mountPoint,mediaType,false,levels);
         } catch (HException e) {
           PIUpdateException exp = new PIUpdateException ((short) -1957, e); 
         }
         Trace.trace("XUPDTERT", "<- importUpdatesThroughLevelFromMedia()");
       }




  public boolean isMediaApplicable(java.io.File mediaDir, int flags)
  {

    Trace.trace("XUPDTERT", "-> isMediaApplicable()");
    // Media counts as applicable exactly when mediaDir/fixpacks/ is a directory.
    String fname = mediaDir + "/fixpacks/";
    boolean isDir = (new File(fname)).isDirectory();
    Trace.trace(
      "XUPDTERT",
      "<- isMediaApplicable returns "
        + (isDir ? "true" : "false"));
    return isDir;

  }


  public Collection listAllUnstagedUpdateFilesOnMedia(
    java.io.File mediaDir,
    int flags)
  {
    return listAllUnstagedUpdateFilesOnMedia(mediaDir, flags, false);
  }

  /**
   * Return a collection of the unstaged update files found on the media for
   * the EC levels of all updateable components.
   *
   * @return the unstaged update files on the media through all EC levels
   *         of the updateable components.
   */

  public Collection listAllUnstagedUpdateFilesOnMedia(
    File mediaDir,
    int flags,
    boolean upgrade)
  {

    Trace.trace("XUPDTERT", "-> listAllUnstagedUpdateFilesOnMedia()");
    Collection copyList = new ArrayList();
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

    // First we need to get the components
    List allComps = new ArrayList();
    try
    {
      // A failure to list the components sets the last message and leaves the component list
      // empty.
      allComps = owner.getUpdateableComponents(false);
    } catch (HException e)
    {
      new PIUpdateException((short)-1972, e);
      setLastMessage((short)-1972);
    }

    // Now get all of the DIFFERENT ECLevels from the components
    List allECLevels = new ArrayList();
    ListIterator it = allComps.listIterator();
    while(it.hasNext())
    {
      UpdateableComponent comp =  (UpdateableComponent)it.next();
      // Each distinct EC number is listed once, with level -1.
      UpdateLevel ulevel = new UpdateLevel(comp.getECNumber(), -1);
      if (allECLevels.contains(ulevel) == false)
      {
        allECLevels.add(ulevel);
      }
    }

    if (allECLevels.size() > 0)
    {
      copyList = listUpdateFilesThroughLevelOnMedia(mediaDir, flags, upgrade, allECLevels);
    }

    Trace.trace("XUPDTERT", "<- listAllUnstagedUpdateFilesOnMedia()");
    return copyList;

  }




  public Collection listUpdateFilesThroughLevelOnMedia(
    java.io.File mediaDir,
    int flags,
    Collection eclevels)
  {
    return listUpdateFilesThroughLevelOnMedia(mediaDir, flags, false, eclevels);
  }


  /**
   * Return a collection of the unstaged update files on the supplied media
   * for each of the supplied levels.  Levels whose copy list cannot be
   * determined are skipped.
   *
   * @param eclevels A collection of UpdateLevels to search the media for.
   *
   * @return A collection of the unstaged update files found on the media.
   */

  public Collection listUpdateFilesThroughLevelOnMedia(
    File mediaDir,
    int flags,
    boolean upgrade,
    Collection eclevels)
  {

    Trace.trace("XUPDTERT", "-> listUpdateFilesThroughLevelOnMedia()");
    Collection copyList = new ArrayList();
    Iterator it = eclevels.iterator();
    List currentList = new ArrayList();
    while (it.hasNext())
    {
      UpdateLevel lev = (UpdateLevel)it.next();
      try
      {
        // upgrade fills getCopyList's installAll parameter, and includeNewComponents is true, so
        // every matched pair and any new EC stream files are returned. A level whose lookup fails
        // is traced and skipped.
        currentList = getCopyList(upgrade, lev, mediaDir, true);
        if (currentList.size() != 0)
          copyList.addAll(currentList);
      } catch (HException e)
      {
        Trace.trace("XUPDTERF", "getCopyList failed.");
      }

    }

    Trace.trace("XUPDTERT", "<- listUpdateFilesThroughLevelOnMedia()");
    return copyList;

  }




  /**
   * Set the activation flag currently used by the implementation to schedule
   * the next execution for activation from the T or P side of the service
   * processor.
   *
   * @param active true to active from the temporary side.
   *               false to activate from the permanent side.
   */
  public void setActivateFromTSide(boolean active) throws HException
  {
    Trace.trace("XUPDTERT", "-> setActivateFromTSide()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
    // Sets the next IPL side on every BPA client first and then every FSP client, and stops at the
    // first failure.
    List targettedFsps = owner.getBpaFspClients();
    targettedFsps.addAll(owner.getFspClients());
    ListIterator it = targettedFsps.listIterator();
    while(it.hasNext())
    {

      setActivateFromTSide(active, (TargettedFsp)it.next());
    }
    Trace.trace("XUPDTERT", "<- setActivateFromTSide()");

  }

/**
   * Sets the activate from Tside next boot for this Fsp
   * @param active   -   the flag to set by this function
   * @param fsp - the FSP we are pointing this at
   * @throws HException
   */
  public void setActivateFromTSide(boolean active, TargettedFsp fsp) throws HException
  {
    Trace.trace("XUPDTERT", "-> setActivateFromTSide()");
    // The master side is always set; the slave side only when the owner reports the FSP as
    // redundant.
    setActivateFromTSide(active, fsp, "master");
    if(fsp.isRedundant((PIUpdatesOwner)super.getOwner()) == true)
      setActivateFromTSide(active, fsp, "slave");
    Trace.trace("XUPDTERT", "<- setActivateFromTSide()");

  }

/**
 * Sets the activate from Tside next boot for this Fsp
 * @param active true to activate from the temporary side
 * @param fsp the FSP to set the side for
 * @param fsp_name "master" or "slave"
 * @throws HException
 */
  public void setActivateFromTSide(boolean active, TargettedFsp fsp, String fsp_name) throws HException
  {
    Trace.trace("XUPDTERT", "-> setActivateFromTSide()");

    UnsignedInt8 iSystemSide = new UnsignedInt8((short)1);
    String activateSide = "temp";  //first assume that active is true
    // Nothing is changed when the FSP's next IPL side already matches active.
    if(active != (((PIUpdatesOwner)super.getOwner()).isTSideNext(fsp,fsp_name)) )
    {
      if (active == false)
      {
        iSystemSide = new UnsignedInt8((short)0);
        activateSide = "perm";
      }


      //if this update is for the secondary side, use an IDP client to set the attribute
      if(! (fsp_name.equals("slave") && fsp.isForBpa() == false))
      {



        // build the command string for running chsyscfg
        String mtms = fsp.getMTMS();
        // BPA sides and CEC masters are set with chsyscfg run as root. Only a CEC slave takes the
        // client path further down.
        char dblQuotes[] = { (char)34 };
        String dblQuote = new String(dblQuotes);
        try
        {

          String cmd = "chsyscfgUPD";

          if (fsp.isForBpa())
          {
            // A frame command names the BPA side, e.g. side SIDE_A with active true runs
            // chsyscfgUPD -r frame -e MTMS -i "power_on_side_a=temp".
            String tmp = cmd + " -r frame -e " + mtms + " -i " + dblQuote + "power_on_side_";
            if (fsp.getBpaSide(fsp_name).equals("SIDE_A"))
            {
              tmp = tmp + "a";
            }
            else
            {
              tmp = tmp + "b";
            }
            tmp = tmp + "=" + activateSide + dblQuote;
            cmd = tmp;

          }

          else

          {
            //for the FSP we are dealing with system attributes on the command line
            String tmp = cmd + " -r sys -m " +  mtms + " -i " + dblQuote +"power_on_side=" + activateSide +
              dblQuote;
            // A system command sets power_on_side for the whole managed system, identified by its
            // MTMS.
            cmd = tmp;
          }
          CommandResult result = Command.execAsRoot(cmd);
          if (result.getExitValue() != 0)
          {
            Trace.trace("XUPDTERF",
              "Command " + cmd + " " +
              "returned a non-zero return code. rc = " +
              result.getExitValue());
            Trace.trace(
              "XUPDTERF",
              "stderr is <" + result.getStdErr() + ">");
            throw new PIUpdateException(
              (short)-1912,
              "chsyscfg failed with rc="
                + result.getExitValue());
          }
        }

        catch (Exception e1)
        {
          // The catch also wraps the -1912 non-zero-exit error thrown above, so every chsyscfg
          // failure reaches the caller as -1911.
          Trace.trace("XUPDTERF", "Exception Thrown running chsyscfg command");
          throw new PIUpdateException((short)-1911, e1);

        }
      }

      else
      {

        try
        {
          PIHSCCECClient fspClient =
            ((PIUpdatesOwner) super.getOwner()).createFspClient(fsp.getMTMS());
          if (fspClient == null)
            throw new PIUpdateException((short)-2048, "createFspClient returned null");
          PICECDataBean ecData = new PICECDataBean();
          if (ecData == null)
            throw new PIUpdateException(
              (short)-2039,
              "getPlatformIplParameters returned null");
          // The slave is addressed as SECONDARY in a fresh data bean, with side 1 for temp or 0
          // for perm as chosen above.
          ecData.setTargetFSP("SECONDARY");
          ecData.setPlatformNextIplSide(iSystemSide);
          fspClient.setPlatformIplParameters(ecData);
        } catch (Exception e)
        {
          // Failures on the slave path are traced and not rethrown, so the caller carries on.
          Trace.trace("XUPDTERF", "Exception Thrown trying to activate side:" + iSystemSide + " on slave");
          new PIUpdateException((short)-2048, e);

        }
      }
    }
    Trace.trace("XUPDTERT", "<- setActivateFromTSide()");
  }


  /**
   * Stores the RSF result and wakes up a thread waiting for it.
   * @param rsfResult the result of the RSF operation
   */
  public void setRsfResult(RsfResult rsfResult)
  {
    Trace.trace("XUPDTERT", "-> setRsfResult()");
    synchronized (this)
    {
      this.rsfResult = rsfResult;
      // notify wakes the thread waiting in the remote retrieve. That thread checks the request
      // state, not this field, before it leaves its loop.
      notify();
    }
    Trace.trace("XUPDTERT", "<- setRsfResult()");
  }


  /**
   * Finds the updateable component with the given EC number.
   * @param ecNumber the EC number to look for (case insensitive)
   * @return the last matching component, or null if none matches
   */
  protected PIUpdateableComponent getComponentFromEcNumber(String ecNumber)
  {
    PIUpdateableComponent found = null;
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
    List allComps = null;
    try
    {
      allComps = owner.getUpdateableComponents();
    } catch (HException e)
    {
      new PIUpdateException((short)-1977, e);
    }
    ListIterator it = allComps.listIterator();
    while(it.hasNext())
    {
      PIUpdateableComponent comp = (PIUpdateableComponent)it.next();
      // The loop does not stop at a match, so when several components share an EC number the last
      // one in the owner's list is returned.
      if (comp.getECNumber().equalsIgnoreCase(ecNumber))
      {
        found = comp;
      }
    }
    return found;
  }


  /**
   * Sets the last message from the given message id.
   * @param msgId 27 selects the patch message, anything else the generic one
   */
  protected void setLastMessage(short msgId)
  {
    MessageText text;
    if (msgId == 27)
    {
      text = new MessageText(bundleName, "MCFHPATCH");
    }
    else
    {
      text = new MessageText(bundleName, "MCL1724");
    }
    super.setLastMessage(text);
  }


  /**
   * Sends the event as progress to this updater's own listeners.
   */
  protected void acdlFireMessage(UpdaterEvent event)
  {
    Trace.trace("XUPDTERT", "-> acdlFireMessage()");
    fireOperationProgressing(event);
    Trace.trace("XUPDTERT", "<- acdlFireMessage()");
  }


  /**
   * Sends the event to the listeners of one component instead; a null component is ignored.
   * lidMonitorThread uses this form for its LID progress messages.
   */
  protected void acdlFireMessage(PIUpdaterEvent event, PIUpdateableComponent component)
  {
    Trace.trace("XUPDTERT", "-> acdlFireMessage()", new Object[]{event, component});
    if (component != null)
    {
      component.fireOperationProgressing(event);
    }
    Trace.trace("XUPDTERT", "<- acdlFireMessage()");
  }


  /**
   * Runs activate_firmware on every active AIX or Linux partition of the
   * owner's CEC.  Partitions that report a failure are collected in
   * activateLPARErrors.
   * @param fsp
   * @throws HException
   */
  private void activateRPAPartitions(TargettedFsp fsp) throws HException
  {
    Trace.trace("XUPDTERT", "-> activateRPAPartions()");
    String cecmtms = ((PIUpdatesOwner)super.getOwner()).getCECMTMS();
    char dblQuotes[] = { (char)34 };
    String dblQuote = new String(dblQuotes);
    // split the CEC MTMS into machine type/model and serial
    String mtm = cecmtms.substring(0, 8);
    // The MTMS is read as type-model in characters 0 to 7 and serial from character 9 on, with
    // character 8 skipped, e.g. 1234-567*ABCDEFG gives 1234-567 and ABCDEFG.
    String serial = cecmtms.substring(9);
    int firstCode = 0;
    int secondCode = 0;
    try
    {
      // The partition list names the managed system as type-model_serial.
      String lsCmd = "lspartitionUPD -c " + mtm + "_" + serial;
      CommandResult result = Command.execAsRoot(lsCmd);
      if (result.getExitValue() != 0)
      {
        Trace.trace("XUPDTERF",
          "Command " + lsCmd +
          " returned a non-zero return code. rc = " +
          result.getExitValue());
        Trace.trace(
          "XUPDTERF",
          "stderr is <" + result.getStdErr() + ">");
        throw new PIUpdateException(
          (short)-1941,
          "lspartition failed with rc="
            + result.getExitValue());
      }
      String output = result.getStdOut().trim();
      // The output is scanned for repeating Partition:<id,..., OS:<name,... and Active:<n> fields.
      // An indexOf result of 0 or -1 for any of the three ends the scan.
      int partIndex = output.indexOf("Partition:<");
      int osIndex = output.indexOf("OS:<");
      int activeIndex = output.indexOf("Active:<");
      while (partIndex > 0 && osIndex > 0 && activeIndex > 0)
      {
        // The offsets 11, 4 and 8 are the lengths of the three markers, so each value runs from
        // the end of its marker to the next comma or closing angle bracket, e.g. Partition:<3,
        // gives id 3.
        String lparId = output.substring(partIndex + 11, output.indexOf(",", partIndex));
        String os = output.substring(osIndex + 4, output.indexOf(",", osIndex));
        String active = output.substring(activeIndex + 8, output.indexOf(">", activeIndex));
        // Only running partitions (Active other than 0) whose OS is one of the two names tested
        // here get activate_firmware.
        if ((os.equalsIgnoreCase("AIX") || os.equalsIgnoreCase("LINUX")) && !active.equals("0"))
        {
          try
          {
            String runactCmd = "/usr/bin/runact -cxD " + dblQuote + " " + dblQuote +
              " IBM.LparCmd DLParCommand" + " Cmd=" + dblQuote + "activate_firmware" + dblQuote +
              " CmdDebugLevel=" + dblQuote + "0" + dblQuote;
            String runactArgs = "MTM=" + dblQuote + mtm + dblQuote + " MS=" + dblQuote + serial + dblQuote +
              " LParID=" + dblQuote + lparId + dblQuote;
            // Runs as root with the partition's MTM, serial and id as quoted arguments.
            CommandResult runactResult = Command.execAsRoot("runactUPD " + runactArgs);
            int returnCode;
            if (runactResult.getExitValue() != 0)
            {
              Trace.trace("XUPDTERF",
                "Command runactUPD " + runactArgs +
                " returned a non-zero return code. rc = " +
                runactResult.getExitValue());
              Trace.trace(
                "XUPDTERF",
                "stderr is <" + runactResult.getStdErr() + ">");
              returnCode = runactResult.getExitValue();
            }
            else
            {
              // output holds the command return code followed by the activation return code
              String runactOut = runactResult.getStdOut().trim();
              // Stdout holds codes separated by spaces or line breaks. The first is the command's
              // own return code; only when it is 0 is the second read as the activation result,
              // e.g. output 0 5 gives returnCode 5.
              StringTokenizer tokenizer = new StringTokenizer(runactOut,
                " " + System.getProperty("line.separator"));
              returnCode = Integer.parseInt(tokenizer.nextToken());
              firstCode = returnCode;
              if (returnCode == 0)
              {
                returnCode = Integer.parseInt(tokenizer.nextToken());
                secondCode = returnCode;
              }
              Trace.trace("XUPDTERF", "returnCode = " + returnCode);
            }
            // A failing partition does not stop the loop. A UPD0119 message with its id, both
            // codes, MTM and serial is appended to activateLPARErrors, which completion reports as
            // status 44.
            if (returnCode != 0)
            {
              new PIUpdateException((short)-1961, "activate-firmware failed with rc=" + returnCode);
              if (activateLPARErrors == null)
              {
                activateLPARErrors = new StringBuffer();
              }
              LocalizableText[] texts = new LocalizableText[5];
              texts[0] = new LocalizableText(lparId);
              texts[1] = new LocalizableText(Integer.toString(firstCode));
              texts[2] = new LocalizableText(Integer.toString(secondCode));
              texts[3] = new LocalizableText(mtm);
              texts[4] = new LocalizableText(serial);
              MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0119",
                texts);
              activateLPARErrors.append(text.toString() + "<br></br>");
            }
          }
          catch (Exception e)
          {
            Trace.trace("XUPDTERF", "Exception Thrown running RMC command");
            // Errors while running or parsing, such as an absent second token, abort the remaining
            // partitions as -1960, which the outer handler wraps again as -1940.
            throw new PIUpdateException((short)-1960, e);
          }
        }
        // continue the search after the furthest of the three matches
        int next = partIndex;
        if (osIndex > next)
        {
          next = osIndex;
        }
        if (activeIndex > next)
        {
          next = activeIndex;
        }
        // The next search starts one past the furthest marker found, so the same partition cannot
        // be matched again.
        next++;
        partIndex = output.indexOf("Partition:<", next);
        osIndex = output.indexOf("OS:<", next);
        activeIndex = output.indexOf("Active:<", next);
      }
    }
    catch (Exception e)
    {
      Trace.trace("XUPDTERF", "Exception Thrown running RMC command");
      throw new PIUpdateException((short)-1940, e);
    }
    Trace.trace("XUPDTERT", "<- activateRPAPartions()");
  }


  /**
   * Applies the I/O microcode to the owner's CEC when requested by the
   * operation flags and the CEC is powered.  A failure is remembered in
   * ioMicrocodeFailure.
   * @throws HException
   */
  private void applyIOMicrocode() throws HException
  {
    Trace.trace("XUPDTERT", "-> applyIOMicrocode()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
    // Runs only when owner flag 2 is set and the system has power.
    if (0 != (owner.getFlags() & 2))
    {
      SurveyAndImportHandler surveyAndImportHandler = SurveyAndImportHandler.getSurveyAndImportHandler();
      if (!owner.isNoPowerState())
      {
        updateInProgress("UPD0125");
        String cecmtms = owner.getCECMTMS();
        // The apply reports a failure as the message it returns.
        if (surveyAndImportHandler.applyIOMicrocode(cecmtms) != null)
        {
          // Only the CEC MTMS is kept, not the message returned by the apply;
          // applyStagedAsynchronously later turns it into UPD0046.
          ioMicrocodeFailure = owner.getCECMTMS();
        }
      }
    }
    Trace.trace("XUPDTERT", "<- applyIOMicrocode()");
  }



  /**
   * Collects the distinct BPA FSPs of the components by MTMS, keeping the first object seen for
   * each frame. CEC FSPs are ignored.
   */
  private List findBPAs(List components)
  {
    ArrayList BPATargets = new ArrayList();

    Trace.trace("XUPDTERT", "->findBPAs");

    Iterator it = components.iterator();
    Trace.trace("XUPDTERT", "findBPAs processing FSP list");

    while (it.hasNext())
    {
      PIUpdateableComponent c = (PIUpdateableComponent)it.next();
      TargettedFsp fsp = c.getFsp();
      if (fsp.isForBpa())
      {
        Trace.trace("XUPDTERT", "findBPAs found a BPA in the list "+fsp.getMTMS());
        boolean foundInList = false;
        ListIterator iterator = BPATargets.listIterator();
        while(iterator.hasNext())
        {
          TargettedFsp fsp1 = (TargettedFsp)iterator.next();

          if (fsp1.getMTMS().equals(fsp.getMTMS()))
          {
            Trace.trace("XUPDTERT", "Found BPA in list "+fsp.getMTMS());
            foundInList = true;
            break;
          }
        }
        if (!foundInList)
        {
          Trace.trace("XUPDTERT", "BPA not found.  Add to list "+fsp.getMTMS());
          BPATargets.add(fsp);
        }
      }
    }

    Trace.trace("XUPDTERT", "<-findBPAs");
    return BPATargets;

  }

  /**
   * Shared by all updaters: maps a frame MTMS to a table of the updaters holding that frame, each
   * mapped to its Boolean sharedMode. The frame's hardware lock is taken when its entry is created
   * and released when the last holder leaves.
   */
  private static Hashtable lockTable = new Hashtable();

  /**
   * Guards lockTable together with the hardware lock calls made alongside it.
   */
  private static Integer lockTableLock = new Integer(0);

  /**
   * Acquires the BPA frame update locks unless they are already held.
   * @throws HException if lock not acquired
   */
  private void getUpdateLocks(boolean sharedMode) throws HException
  {
    Trace.trace("XUPDTERT", "-> getUpdateLocks()");
    getUpdateLocks(sharedMode, null);
    Trace.trace("XUPDTERT", "<- getUpdateLocks()");
  }

  /**
   * Locks each target frame: the owner's BPA clients, or the BPAs of updateableComps when that
   * list is given. At the first frame that cannot be locked, the frames newly locked in hardware
   * by this call are released and -1889 is thrown with that frame's MTMS.
   */
  private void getUpdateLocks(boolean sharedMode, List updateableComps) throws HException
  {
    Trace.trace("XUPDTERT", "-> getUpdateLocks()");
    if (!bpaLocksHeld)
    {
      PIUpdatesOwner rs = (PIUpdatesOwner)super.getOwner();
      Boolean bSharedMode = new Boolean(sharedMode);
      Trace.trace("XUPDTERF", "Getting locks: owner ["+ this +"] sharedMode [" + bSharedMode+ "].");

      String res = null;
      List locks = new ArrayList();
      List targetList = rs.getBpaFspClients();
      if(updateableComps != null)
      {
        targetList = findBPAs(updateableComps);
      }
      ListIterator is = targetList.listIterator();
      // Stops at the first failure, so frames later in the list are not tried.
      while (res == null && is.hasNext())
      {
        TargettedFsp fsp = (TargettedFsp) is.next();
        String mtms = fsp.getMTMS();
        Trace.trace("XUPDTERF", "Check for existing lock on BPA Frame ["+ mtms +"].");

        synchronized (lockTableLock)
        {
          Hashtable owners = (Hashtable) lockTable.get(mtms);
          // A frame that is not yet in the table is locked in hardware, and on success this
          // updater becomes its only holder in the requested mode.
          if (owners == null)
          {
            Trace.trace("XUPDTERF", "BPA Frame ["+ mtms +"] not in lock table.");
            boolean success = fsp.handleBPALock(true);
            if (success)
            {
              Trace.trace("XUPDTERF", "BPA Frame ["+ mtms +"] locked.");
              locks.add(fsp);
              owners = new Hashtable();
              // Our owner is the key, so we have a unique table.
              owners.put(this, bSharedMode);
              lockTable.put(mtms, owners);
            }
            else
            {
              Trace.trace("XUPDTERF", "Could not lock BPA Frame ["+ mtms +"].");
              res = mtms;
            }
          }
          else
          {
            Trace.trace("XUPDTERF", "BPA Frame ["+ mtms +"] found in lock table.");
            // A shared request joins when any current holder is shared, e.g. a frame held shared
            // by one updater accepts a second shared updater, while a frame held exclusively
            // refuses. An exclusive request always fails once the frame is in the table.
            if (sharedMode)
            {
              if (owners.containsKey(this))
              {
                res = mtms;
                Trace.trace("XUPDTERF", "Lock on BPA Frame ["+ mtms +"], already held for this target.");
              }

              if (owners.contains(bSharedMode))
              {
                owners.put(this, bSharedMode);
                Trace.trace("XUPDTERF", "Got shared lock on BPA Frame ["+ mtms +"].");
              }
              else
              {
                res = mtms;
                Trace.trace("XUPDTERF", "Could not get shared lock on BPA Frame ["+ mtms +"], exclusive lock held.");
              }
            }
            else
            {
              res = mtms;
              Trace.trace("XUPDTERF", "Could not get exclusive lock on BPA Frame ["+ mtms +"], lock already held.");
            }
          }
        }
      }

      // The locks list holds only the frames locked in hardware by this call. Release errors are
      // ignored so that the lock error reaches the caller.
      if (res != null)
      {
        this.bpaLocksHeld = false;
        is = locks.listIterator();
        while (is.hasNext())
        {
          TargettedFsp fsp = (TargettedFsp) is.next();
          try
          {
            releaseOneLock(fsp);
          }
          catch (HException ex)
          {
            // do nothing
          }
        }

        LocalizableText[] LocalizeableText = new LocalizableText[1];
        LocalizeableText[0] = new LocalizableText(res);
        throw new PIUpdateException((short)-1889, "BPA Frame ["+ res +"] is locked by another process.", LocalizeableText);
      }
      else
      {
        this.bpaLocksHeld = true;
      }
    }
    else
    {
      Trace.trace("XUPDTERF", "Locks are already held.  Exiting.");
    }
    Trace.trace("XUPDTERT", "<- getUpdateLocks()");
  }

	/**
	 * Drops this updater's hold on every BPA client of the owner, whichever list getUpdateLocks
	 * used. Every frame is tried, and the first failure is rethrown after all have been tried.
	 */
	private void releaseUpdateLocks() throws HException {
		Trace.trace("XUPDTERT", "-> releaseUpdateLocks()");
		if (bpaLocksHeld) {
			// Cleared first, so a failing release cannot leave the updater believing it still
			// holds the locks.
			bpaLocksHeld = false;
			PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
			ListIterator targettedFspIterator = owner.getBpaFspClients().listIterator();
			HException exception = null;
			while (targettedFspIterator.hasNext()) {
				TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
				try {
					this.releaseOneLock(targettedFsp);
				} catch (HException e) {
					Trace.trace("XUPDTERF", "Caught an exception during unlock.");
					if (exception == null) {
						exception = e;
					}
				}
			}
			if (exception != null) {
				Trace.trace("XUPDTERF", "Exception thrown during unlock, rethrowing.");
				throw exception;
			}
		} else {
			Trace.trace("XUPDTERF", "Locks are not held.  Exiting.");
		}
		Trace.trace("XUPDTERT", "<- releaseUpdateLocks()");
	}

	/**
	 * True as soon as one of the owner's FSP clients reports itself redundant for the owner.
	 */
	public boolean hasRedundantFsp() throws HException {
		Trace.trace("XUPDTERT", "-> hasRedundantFsp()");
		boolean redundantFspExists = false;
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator targettedFspIterator;
		for (targettedFspIterator = owner.getFspClients().listIterator(); targettedFspIterator.hasNext();) {
			TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
			if (targettedFsp.isRedundant(owner)) {
				redundantFspExists = true;
				break;
			}
		}
		Trace.trace("XUPDTERT", "<- hasRedundantFsp()", new Boolean(redundantFspExists));
		return redundantFspExists;
	}

	/**
	 * Suspends auto failover on each redundant FSP client. If one fails, those before it stay
	 * suspended, which callers undo with enableAutoFailOver.
	 */
	private void disableAutoFailOver() throws HException {
		Trace.trace("XUPDTERT", "-> disableAutoFailOver()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator targettedFspIterator;
		for (targettedFspIterator = owner.getFspClients().listIterator(); targettedFspIterator.hasNext();) {
			TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
			if (targettedFsp.isRedundant(owner)) {
				targettedFsp.disableAutoFailOver();
			}
		}
		Trace.trace("XUPDTERT", "<- disableAutoFailOver()");
	}

	/**
	 * Re-enables auto failover on each redundant FSP client. Callers run it during cleanup even
	 * when disableAutoFailOver never ran.
	 */
	private void enableAutoFailOver() {
		Trace.trace("XUPDTERT", "-> enableAutoFailOver()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		ListIterator targettedFspIterator;
		for (targettedFspIterator = owner.getFspClients().listIterator(); targettedFspIterator.hasNext();) {
			TargettedFsp targettedFsp = (TargettedFsp) targettedFspIterator.next();
			if (targettedFsp.isRedundant(owner)) {
				targettedFsp.enableAutoFailOver();
			}
		}
		Trace.trace("XUPDTERT", "<- enableAutoFailOver()");
	}

	/**
	 * True if any owner component reports deferred fixes; any exception during the scan leaves it
	 * false.
	 */
	private boolean hasDeferredFixes() {
		Trace.trace("XUPDTERT", "-> hasDeferredFixes()");
		boolean deferredFixes = false;
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		try {
			ListIterator iterator = owner.getUpdateableComponents().listIterator();
			ArrayList savedImages = new ArrayList();
			while (iterator.hasNext()) {
				PIUpdateableComponent tmpComp = (PIUpdateableComponent) iterator.next();
				if (tmpComp.hasDeferredFixes()) {
					deferredFixes = true;
				}
			}
		} catch (Exception e) {
		}
		Trace.trace("XUPDTERT", "<- hasDeferredFixes(" + deferredFixes + ")");
		return deferredFixes;
	}

	/**
	 * Concatenates the deferred info of platform IPL FSP components that have deferred fixes, once
	 * per EC number; two components with the same EC contribute one entry. Errors are traced, and
	 * the text gathered so far is returned.
	 */
	private String hasDeferredUpdates() {
		String CECDeferredUpdates = "";
		Trace.trace("XUPDTERT", "-> hasDeferredUpdates()");
		PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
		try {
			ListIterator iterator = owner.getUpdateableComponents().listIterator();
			ArrayList savedImages = new ArrayList();
			while (iterator.hasNext()) {
				boolean processed = false;
				ListIterator processedIterator;
				PIUpdateableComponent tmpComp = (PIUpdateableComponent) iterator.next();
				if ((tmpComp.isPlatformIPLFSP()) && (tmpComp.hasDeferredFixes())) {
					for (processedIterator = savedImages.listIterator(); processedIterator.hasNext();) {
						String tmpEC = (String) processedIterator.next();
						if (tmpEC.equals(tmpComp.getECNumber())) {
							processed = true;
							break;
						}
					}
					if (!(processed)) {
						CECDeferredUpdates += tmpComp.getDeferredInfo();
						savedImages.add(tmpComp.getECNumber());
					}
				}
			}
		} catch (Exception e) {
			Trace.trace("XUPDTERD", "Exception caught in hasDeferredUpdates ", e);
		}
		Trace.trace("XUPDTERT", "<- hasDeferredUpdates()", CECDeferredUpdates);
		return CECDeferredUpdates;
	}

	/**
	 * Removes this updater as a holder of the frame and drops the hardware lock once no holder
	 * remains. A frame absent from the table still gets its hardware lock released, with errors
	 * ignored.
	 */
	private void releaseOneLock(TargettedFsp targettedFsp) throws HException {
		Trace.trace("XUPDTERT", "-> releaseOneLock()");
		String mtms = targettedFsp.getMTMS();
		Trace.trace("XUPDTERF", "Unlocking BPA Frame [" + mtms + "], owner [" + this + "].");
		synchronized (lockTableLock) {
			Hashtable owners = (Hashtable) lockTable.get(mtms);
			if (owners == null) {
				Trace.trace("XUPDTERF", "BPA Frame [" + mtms + "] not in lock table.");
				try {
					targettedFsp.handleBPALock(false);

				} catch (Exception e) {
				}
			} else {
				Trace.trace("XUPDTERF", "BPA Frame [" + mtms + "] found in lock table.");
				owners.remove(this);
				if (owners.size() == 0) {
					lockTable.remove(mtms);
					Trace.trace("XUPDTERF", "Releasing lock on BPA Frame [" + mtms + "].");
					targettedFsp.handleBPALock(false);
				}

			}
		}
		Trace.trace("XUPDTERT", "<- releaseOneLock()");
	}

	private void commitAllAppliedAsynchronously() {
		Trace.trace("XUPDTERT", "-> commitAllAppliedAsynchronously()");
		this.commitAllAppliedAsynchronously((short) 1);
		Trace.trace("XUPDTERT", "<- commitAllAppliedAsynchronously()");
	}

	/**
	 * A null component list means every BPA and FSP client of the owner, through
	 * commitAllAppliedSynchronously(short).
	 */
	private void commitAllAppliedAsynchronously(short commitOperation) {
		this.commitAllAppliedAsynchronously(commitOperation, null);
	}

	/**
	 * Clears the per-operation failure fields, commits, then chooses one completion message. The
	 * checks run in a fixed order and each match replaces the one before, so a redundant FSP
	 * failure wins over the T-side, P-side and LPAR messages.
	 */
	private void commitAllAppliedAsynchronously(short commitOperation, List components) {
		Trace.trace("XUPDTERT", "-> commitAllAppliedAsynchronously() ", new Object[] { new Short(commitOperation), components });
		try {
			redundantFspFailure = null;
			activateLPARErrors = null;
			componentsOnPSide = false;
			componentsOnTSide = false;
			if (components == null) {
				this.commitAllAppliedSynchronously(commitOperation);
			} else {
				this.commitAllAppliedSynchronously(commitOperation, components);
			}
			UpdaterEvent ue = new UpdaterEvent(this);
			ue.setCompletionStatus(1);

			String pnmSubtaskRC_MsgId = new String("MCL0050");
			MessageText messageText = new MessageText("com/ibm/hwmca/base/res/message", pnmSubtaskRC_MsgId);
			if ((activateLPARErrors != null) && (activateLPARErrors.length() > 0)) {
				// Status 44, rather than 1, is reported for each of these partial outcomes.
				ue.setCompletionStatus(44);
				String key = new String("UPD0120");
				LocalizableText[] lt = new LocalizableText[1];
				lt[0] = new LocalizableText(activateLPARErrors.toString());
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key, lt);
			}
			if (componentsOnPSide) {
				Trace.trace("XUPDTERF", "One or more components were active on the P side during copyCommit.");
				ue.setCompletionStatus(44);
				String key = new String("UPD0057");
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key);
			}
			if (componentsOnTSide) {
				Trace.trace("XUPDTERF", "One or more components were active on the T side during copyCommit.");
				ue.setCompletionStatus(44);
				String key = new String("UPD0059");
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key);
			}
			if (redundantFspFailure != null) {
				Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
				ue.setCompletionStatus(44);
				String key = new String("UPD0045");
				LocalizableText[] lt = new LocalizableText[1];
				lt[0] = new LocalizableText(redundantFspFailure);
				messageText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", key, lt);
			}
			ue.setMessage(messageText);
			super.fireOperationCompleted(ue);

		} catch (Throwable t) {
			Trace.trace("XUPDTERF", "Caught throwable " + t + ".");
			Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
			StackTraceElement[] stackTraceElements = t.getStackTrace();
			for (int ii = 0; ii < stackTraceElements.length; ii++) {
				Trace.trace("XUPDTERF", stackTraceElements[ii].toString());
			}
			PIUpdateException topLevelEx = new PIUpdateException((short) -1899, t);
			MessageText messageText;
			// A PIUpdateException supplies its own message for the failure event; other throwables
			// get MCL1724.
			if (t instanceof PIUpdateException) {
				messageText = ((PIUpdateException) t).getMessageText();
			} else {
				String key = new String("MCL1724");
				messageText = new MessageText("com/ibm/hwmca/base/res/message", key);
			}
			UpdaterEvent ue = new UpdaterEvent(this);
			ue.setMessage(messageText);
			ue.setCompletionStatus(2);
			super.fireOperationCompleted(ue);
		}
		Trace.trace("XUPDTERT", "<- commitAllAppliedAsynchronously()");
	}

	/**
	 * Swaps sides with code 3 on the master when its T side is active and, for a redundant FSP, on
	 * the slave when its T side is active. A slave failure only sets redundantFspFailure; a master
	 * failure is -1978.
	 */
	private void commitRename(TargettedFsp targetedFsp) throws HException {
		try {
			PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
			if (owner.isTSideActive(targetedFsp)) {
				targetedFsp.commitCodeUpdate("master", (short) 3);
			}
			if ((targetedFsp.isRedundant(owner)) && (owner.isTSideActive(targetedFsp, "slave"))) {
				try {
					targetedFsp.commitCodeUpdate("slave", (short) 3);
				} catch (PIHscClientException e) {
					Trace.trace("XUPDTERF", "Failed while swapping the T side and the P side on the slave.");
					PIUpdateException hmcEx = new PIUpdateException((short) -1893, e);
					redundantFspFailure = targetedFsp.getMTMS();
				}
			}
		} catch (PIHscClientException e) {
			Trace.trace("XUPDTERF", "Failed while swapping the T side and the P side.");
			throw new PIUpdateException((short) -1978, e);
		}
	}

	private void copyCommit(TargettedFsp targetedFsp) throws HException {
		this.copyCommit(targetedFsp, (short) 1);
	}

	/**
	 * Operation 1 copies T to P on the master when it runs on a valid T side, then on a redundant
	 * slave; any other value copies P to T when the master runs on P. A slave running on the
	 * opposite side is swapped (code 3) first. The slave step is skipped once redundantFspFailure
	 * is already set.
	 */
	private void copyCommit(TargettedFsp targetedFsp, short commitOperation) throws HException {
		try {
			PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
			if (commitOperation == 1) {
				if ((owner.isTSideActive(targetedFsp, "master")) && (owner.isSideValid(targetedFsp, owner.isTSideActive(targetedFsp, "master"), "master"))) {
					targetedFsp.commitCodeUpdate("master", (short) 1);
					if ((targetedFsp.isRedundant(owner)) && (redundantFspFailure == null)) {
						try {
							boolean tSideActive = owner.isTSideActive(targetedFsp, "slave");
							if (tSideActive) {
								if (owner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 1);
								}
							} else {
								if (owner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 3);
									targetedFsp.commitCodeUpdate("slave", (short) 1);
								}
							}
						} catch (PIHscClientException e) {
							Trace.trace("XUPDTERF", "Failed while copying code from the T side to the P side.");
							PIUpdateException hmcEx = new PIUpdateException((short) -1892, e);
							redundantFspFailure = targetedFsp.getMTMS();
						}
					}
				} else {
					// A master that is not on a valid T side gets no copy, and the run ends with
					// the UPD0057 warning.
					componentsOnPSide = true;
				}
			} else {
				if (!(owner.isTSideActive(targetedFsp, "master"))) {
					targetedFsp.commitCodeUpdate("master", (short) 2);
					if ((targetedFsp.isRedundant(owner)) && (redundantFspFailure == null)) {
						try {
							boolean tSideActive = owner.isTSideActive(targetedFsp, "slave");
							if (!tSideActive) {
								if (owner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 2);
								}
							} else {
								if (owner.isSideValid(targetedFsp, tSideActive, "slave")) {
									targetedFsp.commitCodeUpdate("slave", (short) 3);
									targetedFsp.commitCodeUpdate("slave", (short) 2);
								}
							}
						} catch (PIHscClientException e) {
							Trace.trace("XUPDTERF", "Failed while copying code from the T side to the P side.");
							PIUpdateException hmcEx = new PIUpdateException((short) -1892, e);
							redundantFspFailure = targetedFsp.getMTMS();
						}
					}
				} else {
					// A master running on the T side gets no P-to-T copy, and the run reports
					// UPD0059.
					componentsOnTSide = true;
				}
			}
		} catch (PIHscClientException e) {
			// Master failures are thrown with a code for their direction: -1956 for T to P, -1878
			// for P to T.
			PIUpdateException hmcEx = null;
			if (commitOperation == 1) {
				Trace.trace("XUPDTERF", "Failed while copying code from the T side to the P side.");
				hmcEx = new PIUpdateException((short) -1956, e);
			} else {
				Trace.trace("XUPDTERF", "Failed while copying code from the P side to the T side.");
				hmcEx = new PIUpdateException((short) -1878, e);
			}
			throw hmcEx;
		}
	}

	/**
	 * For each package: install it with rpm as root, take the single file it installed, parse that
	 * file as a fixpack image and record the staged level, then query and erase the package so
	 * that only the extracted file remains. Each package is handled under rpmLock, and any failure
	 * becomes -1958.
	 */
	private void completeStaging(List stagedRPMs) throws HException {
		Trace.trace("XUPDTERT", "-> completeStaging()");
		ListIterator gi = stagedRPMs.listIterator();
		while (gi.hasNext()) {
			String rpm_file = (String) gi.next();
			// Relative names are prefixed with the staging area.
			if (rpm_file.startsWith(updateStagingArea) == false) {
				rpm_file = updateStagingArea + rpm_file;
			}
			Exception fixpackEx = null;
			String ec = null;
			int appliedLevel = 0;
			int nonDisruptiveLevel = 0;
			String pvid = null;
			// Names end in EEEEEEE_LLL_NNN followed by an extension with no further underscore,
			// e.g. ABCDEFG_012_010.rpm gives EC ABCDEFG, level 12 and non-disruptive level 10.
			String ec_name = rpm_file.substring(rpm_file.lastIndexOf("_") - 11);
			String cmd;
			String rpm_name;
			int buildindex;
			CommandResult cmd_result;
			ec = ec_name.substring(0, 7);
			appliedLevel = Integer.parseInt(ec_name.substring(8, 11));
			nonDisruptiveLevel = Integer.parseInt(ec_name.substring(12, 15));
			synchronized (rpmLock) {
				PIUpdateableComponent component = this.getComponentFromEcNumber(ec);
				rpm_name = " ";
				buildindex = rpm_file.lastIndexOf(".");
				pvid = " ";
				// A path without a dot after its first character is skipped with only a trace.
				if (buildindex > 0) {
					// --force lets rpm install even when the package is already installed.
					cmd = "rpmUPD -i --force --ignoreos " + rpm_file;
					Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
					try {
						cmd_result = Command.execAsRoot(cmd);
						Trace.trace("XUPDTERF", "Completed Command");
						Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						if (cmd_result.getExitValue() != 0) {
							String error = cmd_result.getStdErr();
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + error + ">");
							throw new PIUpdateException((short) -1968, "RPM install failed");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						try {
							cmd = "rpmUPD -qpl " + rpm_file;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "Completed Command");
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "RPM query threw exception.");
							throw new PIUpdateException((short) -1959, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1962, "RPM query failed.");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						// The trimmed file list is used as one path, so each package is expected
						// to contain a single file.
						String lf_name = cmd_result.getStdOut().trim();
						try {
							cmd = "chmodUPD 777 " + lf_name;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "Completed Command");
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "chmod threw exception.");
							throw new PIUpdateException((short) -1925, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1926, "chmod failed.");

						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						Trace.trace("XUPDTERF", "fixPackName=" + lf_name);
						try {
							// Reading the image's LIDs checks the file. A failure here is held in
							// fixpackEx until the package has been erased and is rethrown
							// afterwards.
							FixPackImage fp = new FixPackImage(ec, appliedLevel, lf_name);
							fp.getLIDs();
							if (component != null) {
								// The staged level is the level field of the name. Example: with
								// name levels 12 and 10 and a component applied at 11, 10 <= 11,
								// so the non-disruptive apply level becomes 12.
								component.setStagedInfo(appliedLevel, new Date());
								component.getNonDisruptiveApplyLevel();
								if (nonDisruptiveLevel <= component.getAppliedLevel()) {
									component.setNonDisruptiveApplyInfo(appliedLevel);
								}

							}
						} catch (Exception e) {
							fixpackEx = e;
							Trace.trace("XUPDTERF", "An exception was taken while processing the fixpack");
						}
						try {
							cmd = "rpmUPD -qp " + rpm_file;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "RPM query package threw exception.");
							throw new PIUpdateException((short) -1929, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1930, "RPM query package failed.");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						// The package name printed by this query is what the erase below removes.
						pvid = cmd_result.getStdOut().trim();
						try {
							cmd = "rpmUPD -e " + pvid;
							Trace.trace("XUPDTERF", "cmd=[" + cmd + "].");
							cmd_result = Command.execAsRoot(cmd);
							Trace.trace("XUPDTERF", "RC=" + cmd_result.getExitValue());
						} catch (Exception e) {
							Trace.trace("XUPDTERF", "RPM erase threw exception.");
							throw new PIUpdateException((short) -1927, e);
						}
						if (cmd_result.getExitValue() != 0) {
							Trace.trace("XUPDTERF", "Command " + cmd + " returned a non-zero return code. rc = " + cmd_result.getExitValue());
							Trace.trace("XUPDTERF", "stderr is <" + cmd_result.getStdErr() + ">");
							throw new PIUpdateException((short) -1928, "RPM erase failed.");
						} else {
							Trace.trace("XUPDTERF", "Command '" + cmd + "' succeeded");
						}
						if (fixpackEx != null) {
							throw fixpackEx;
						}
					} catch (Exception e) {
						Trace.trace("XUPDTERF", "RPM install threw exception");
						PIUpdateException hmce = new PIUpdateException((short) -1958, e);
						throw hmce;
					}
				} else {
					Trace.trace("XUPDTERF", "RPM name does not fit the required format:" + rpm_file);
				}
			}
		}
		Trace.trace("XUPDTERT", "<- completeStaging()");
	}

  // ---------------------------------------------------------------------------------------
  public void eraseFileIfExists(String filePath) throws HException
  {
    // Removes the file as root if it exists. A non-zero exit is only traced, while an exception
    // running the command becomes -1890.
    File file = new File(filePath);
    if (file.exists()) {
      String command = new StringBuffer()
                .append("rmUPD -f ")
                .append(filePath)
                .toString();
      try {
        CommandResult result = Command.execAsRoot(command);

        if (result.getExitValue() != 0) {
          Trace.trace("XUPDTERF",
              new StringBuffer()
                .append("Command ")
                .append(command)
                .append(" returned a non-zero return code. ")
                .append("rc = ")
                .append(result.getExitValue())
                .toString());

          Trace.trace("XUPDTERF",
                      new StringBuffer()
                      .append("stderr is <")
                      .append(result.getStdErr())
                      .append(">")
                      .toString());
        }
      }
      catch (Exception ex) {
        Trace.trace("XUPDTERF", "Exception Thrown running rm command");
        throw new PIUpdateException((short) -1890, "rm failed.");
      }
    }
  }


  /** 
   * Exports specified updates to media and reports the outcome to listeners
   * and to the given components.
   * 
   * @param stagingDir    The directory holding the updates to export
   * @param numUpdates    Number of updates that user has selected to be exported.
   * @param updateLevels  Levels selected by user.
   * @param rpm           The repository item to export to
   * @param components    Components notified of the progress and outcome
   */
  private void exportUpdatesToMediaAsynchronously(File stagingDir, int numUpdates, Collection updateLevels, RepositoryItem rpm, List components)
  {
    Trace.trace("XUPDTERT", "-> exportUpdatesToMediaAsynchronously()");
    try {
      // Progress goes to this updater's listeners and to each listed component.
      updateInProgress("UPD0019");
      updateInProgress("UPD0019", components);
      // stagingDir is the export target, and numUpdates fills the replaceFS parameter of the
      // synchronous export.
      exportUpdatesToMediaSynchronously(stagingDir, numUpdates, updateLevels, rpm);

      // tell listeners that the export has completed.
      
      UpdaterEvent event = new UpdaterEvent(this); 

      event.setCompletionStatus(1);          
      String messageString = new String("UPD0102");
      MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                         messageString);
      event.setMessage(text);
      super.fireOperationCompleted(event);

	  // getAttachment must hold an OperationCompletedInfo. Components hear of success only when
	  // this is the final operation, while this updater's listeners always do.
	  OperationCompletedInfo oci = (OperationCompletedInfo)getAttachment();
	  boolean isFinalOperation = oci.isFinalOperation();
	  Trace.trace("XUPDTERT","exportUpdatesToMediaAsynchronously oci.isFinalOperation=" + isFinalOperation);	                         
	  Trace.trace("XUPDTERT", "exportUpdatesToMediaAsynchronously; notifying components");  
	  if (isFinalOperation) {
		  fireComponentOperationCompleted(event, (ArrayList)components);
	  }

    }
    catch (Throwable th) {
      Trace.trace("XUPDTERF",
                  new StringBuffer()
                  .append("Caught throwable ")
                  .append(th)
                  .append(".")
                  .toString());

		PIUpdateException termination = new PIUpdateException(
										(short) -1898, th);
	  MessageText msgText;
	  if (th instanceof PIUpdateException) {
		  msgText = ((PIUpdateException)th).getMessageText();
	  } else {
		  String messageID = new String("MCL1724");
		  
		msgText = new MessageText(
		  "com/ibm/hwmca/base/res/message",
		  messageID);
	  }
	  
	  // tell listeners that the export has failed.
      
      UpdaterEvent event = new UpdaterEvent(this);
      event.setMessage(msgText);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);

	  Trace.trace("XUPDTERT", "exportUpdatesToMediaAsynchronously; notifying components");
	  // On failure the components are always notified, whether or not this is the final operation.
	  fireComponentOperationCompleted(event, (ArrayList)components);
    }

    Trace.trace("XUPDTERT", "<- exportUpdatesToMediaAsynchronously()");
  }


  /**
   * Pairs cover letters with data files of the same three-digit level in the given directory and
   * returns them in pairs, cover letter first. Without includeNewComponents only the requested
   * level is kept; with it, every pair is kept and new EC stream files are added with their xml
   * names.
   */
  private List getCopyList(
    boolean installAll,
    UpdateLevel updateLevel,
    File privateStagingAreaFile,
    boolean includeNewComponents) throws HException
  {
    Trace.trace("XUPDTERT",
                "-> getCopyList()");

    // Build the list of file names to install for this level
    List copyList = new ArrayList();
    int level = updateLevel.getLevel();
    String updateableComponentECNumber = updateLevel.getUpdateableComponentECNumber();
    // An EC with no component, such as new hardware, leaves the staged and applied levels at 0 for
    // the filters.
    PIUpdateableComponent updateableComponent = getComponentFromEcNumber(updateableComponentECNumber);
    int stagedLevel = 0;

    int appliedLevel = 0;

	if (null != updateableComponent) {
		stagedLevel = updateableComponent.getStagedLevel();
	     Trace.trace("XUPDTERF", "Retrieved current level:"+stagedLevel);   
	     appliedLevel =  updateableComponent.getAppliedLevel();
	     Trace.trace("XUPDTERF", "Retrieved activated level:"+appliedLevel);   
	} else {
		Trace.trace(
		        "XUPDTERF",
				"Could not find updateable component. Assume it is an MES upgrade.");
	} 

    int unUsed = 0;
    // Look at all files in input directory
    String directoryName = privateStagingAreaFile.getPath();
		  String currentDirectory = directoryName;
    File dir = new File(directoryName);

    // One array for cover letters
    String coverFileList[] = dir.list(new PICoverLetterFilter(updateableComponentECNumber, level));
    Trace.trace("XUPDTERF", "Completed coverFile Search");
    // One for data files
    String dataFileList[] = dir.list(new PIFixPackFilter(updateableComponentECNumber,
      level,
      installAll ,
      appliedLevel));
    Trace.trace("XUPDTERF", "Completed dataFile Search");

    if ((coverFileList != null) && (dataFileList != null))
    {
      Trace.trace("XUPDTERF", new StringBuffer().append("Length of coverFiles:").
          append(coverFileList.length).toString());

      Trace.trace("XUPDTERF", new StringBuffer().append("Length of dataFiles").
          append(dataFileList.length).toString());

      if ((coverFileList.length != 0) && (dataFileList.length != 0))
      {
        Trace.trace("XUPDTERF", "There is at least one of each kind of file");
        int numberOfCoverFiles = coverFileList.length;
        int numberOfDataFiles = dataFileList.length;
        Trace.trace("XUPDTERF", new StringBuffer().append("There are ").
            append(numberOfCoverFiles).append("CoverFiles").toString());

        Trace.trace("XUPDTERF", new StringBuffer().append("There are ").
            append(numberOfDataFiles).append("DataFiles").toString());

        // Pair each cover file with the data files of the same level
        for (int i = 0; i < coverFileList.length; i++)
        {
          // Characters 8 to 11 of both file names hold the level, e.g. ABCDEFG_012_... gives 12.
          String currentCoverFileName = coverFileList[i];
          // substring(8,11) gets three digit level from filename
          int currentLevel = Integer.parseInt(currentCoverFileName.
                                              substring(8, 11));

          for (int j = 0; j < dataFileList.length; j++)
          {
            String currentDataFileName = dataFileList[j];
            int currentDataFileLevel = Integer.parseInt(currentDataFileName.
                substring(8, 11));

            if (currentDataFileLevel == currentLevel)
            {
              Trace.trace("XUPDTERF", "Found a matching pair, level=" +
                          (currentLevel));
              // Without includeNewComponents a pair is kept only when its level equals the
              // requested level.
              if ( (includeNewComponents)|| (currentLevel == level))
              {
                // If we have found a match, add the two file names to copyList
                Trace.trace("XUPDTERF", "Adding to list");
                copyList.add(currentCoverFileName);
                copyList.add(currentDataFileName);
              }
            }
          }
        }
      }
      else
      {
        Trace.trace("XUPDTERF", "One of the File arrays has a length of zero");
      }
    }
    else
    {
      Trace.trace("XUPDTERF", "One of the File arrays is null");
    }

    // New Components
    if (includeNewComponents) {
        // New stream files are added data name first and xml name second, the reverse of the
        // cover-letter-first order above.
        dataFileList = dir.list(new NewECStreamFilter(updateableComponentECNumber));
    
    if ( null!=dataFileList )
    {
      for (int j = 0; j < dataFileList.length; j++)
      {
        String currentDataFileName = dataFileList[j];
        Trace.trace("XUPDTERF", "Adding new release "+currentDataFileName);
        copyList.add(currentDataFileName);
        // Also add the file of the same name ending in "xml"
        currentDataFileName = (new StringBuffer().append(currentDataFileName.substring(0,16)).append("xml").toString());        
        copyList.add(currentDataFileName);
      }
    }
    }
    Trace.trace("XUPDTERF", "Returning copyList = " + copyList);
    
    Trace.trace("XUPDTERT", "<- getCopyList()");
    return copyList;
  }

  /**
   * Reads the whole list file from the staging area and, for each requested level, picks the
   * 19-character entry ending in rpm with the highest level among the matches. Levels with no
   * match add nothing. Read or close failures are -1974 and -1973.
   */
  private ArrayList getFixpackList(String fileName, Collection listOfComps) throws HException {
	    Trace.trace("XUPDTERT", "-> getFixpackList()");

	    ArrayList fixpackList = new ArrayList();
	    BufferedReader inputStream = null;
	    try {
	      File stagingFile = new File(updateStagingArea + fileName);
	      final int
	        length = (int)stagingFile.length();
	      inputStream = new BufferedReader(new FileReader(stagingFile));
	      int bytesRead = 0;
	      int bytesJustRead = 0;
	      // The buffer is sized to the file length, and reading continues until that many
	      // characters arrive or the stream ends.
	      char[] buffer = new char[length];
	      while ((bytesRead < length) && (bytesJustRead != -1))
	      {
	        bytesJustRead = inputStream.read(buffer, 0, buffer.length);
	     
	        bytesRead += bytesJustRead;
	      }

	      String bufferStr = new String(buffer);
	      Iterator iter = listOfComps.iterator();
	      while( iter.hasNext()){
	    	  UpdateLevel l = (UpdateLevel)iter.next();
	    	  // Find the highest level rpm named in the file for this component
	    	  int level = l.getLevel();
	    	  String updateableComponentECNumber = l.getUpdateableComponentECNumber();
	    	  // A match starts with the EC and an underscore and, for a specific level, also its
	    	  // three-digit level and another underscore, e.g. EC ABCDEFG level 5 searches for
	    	  // ABCDEFG_005_.
	    	  String searchStr = new StringBuffer().append(updateableComponentECNumber).append("_").toString();
	    	  if ( -1 !=level){
	    		  String levelStr = (new StringBuffer().append("000").append(level)).toString();
	    		  // Prepending 000 and keeping the last three characters pads the level: 5 becomes
	    		  // 0005 and then 005.
	    		  String tmpStr = (levelStr.substring(levelStr.length()-3));
	    		  searchStr = new StringBuffer().append(searchStr).append(tmpStr).append("_").toString();  
	    	  }
	    	  int ccLoc = bufferStr.indexOf(searchStr);
	    	  int maxLvl = 0;
	    	  String maxItem = " ";
	    	  while (-1 != ccLoc) {
	    		  // An entry is the 19 characters starting at the match and is accepted only if
	    		  // they end in rpm; its level is read at offsets 8 to 11.
	    		  String chkItem = bufferStr.substring(ccLoc+19-3,ccLoc+19);
	    		  if (chkItem.equalsIgnoreCase("rpm")) {
	    			  int lvl = Integer.parseInt(bufferStr.substring(ccLoc+8,ccLoc+8+3));
	    			  
	    			  // Only a strictly greater level replaces the choice, so the first entry of
	    			  // equal levels is kept.
	    			  if (maxLvl<lvl){
	    				  maxLvl = lvl;
	    				  maxItem = bufferStr.substring(ccLoc,ccLoc+19);
	    			  }
	    		  }
	    		  ccLoc = bufferStr.indexOf(searchStr, ccLoc+1);
	    	  }
	      
	      // maxItem stays a single blank when nothing matched, so the length test leaves that
	      // level out.
	      if ( 19 == maxItem.length())
	    	  fixpackList.add(maxItem);
	      }
	    }
	    catch (IOException ioe) {
	      Trace.trace("XUPDTERF",
	                  "Got an I/O exception reading import fixpack file.");
	      PIUpdateException termination = new PIUpdateException((short) -1974, ioe);
	      
	      throw termination;
	    } finally {
	      if (null != inputStream) {
	        try {
	          inputStream.close();
	        } catch (IOException ioe) {
	          Trace.trace("XUPDTERF",
	                      "Got an I/O exception closing import fixpack file.");
	          PIUpdateException termination = new PIUpdateException((short) -1973, ioe);

	          throw termination;
	        }
	      } // if - inputstream opened sucessfully
	    }  // finally - attempt to close the stream
	    Trace.trace("XUPDTERT", "<- getFixpackList()");
	    return fixpackList;
	  }
  
  /** 
   * Installs the given update levels and reports the outcome to listeners.
   * 
   * @param processAll
   * @param rpm
   * @param displayLoadingMsg
   * @param updateLevels  collection of levels
   */
  private void importUpdatesAsynchronously(boolean processAll, RepositoryItem rpm, boolean displayLoadingMsg, Collection updateLevels)
  {
    Trace.trace("XUPDTERT", "-> importUpdatesAsynchronously()");
    try {
    	  
    	// MCL0035 is reported when there was nothing to import, MCL0050 after a successful import.
    	String messageString = new String("MCL0035");
    	if (updateLevels.size()!=0) {
    		// processAll is the exporting flag and displayLoadingMsg the concurrent flag of the
    		// synchronous import.
    		importUpdatesSynchronously(processAll, rpm, displayLoadingMsg, updateLevels);
    		messageString = new String("MCL0050");
    	}
    	
        // tell listeners that the install has completed.
    	UpdaterEvent event = new UpdaterEvent(this);  
        event.setCompletionStatus(1);

        MessageText text = new MessageText("com/ibm/hwmca/base/res/message",
                messageString);
        event.setMessage(text);
        super.fireOperationCompleted(event);
        
    }
    catch (Throwable th) {
      Trace.trace("XUPDTERF",
                  new StringBuffer()
                  .append("Caught throwable ")
                  .append(th)
                  .append(".")
                  .toString());

      // Failure!  
	  MessageText msgText;
	  if (th instanceof PIUpdateException) {
		  msgText = ((PIUpdateException)th).getMessageText();
	  } else {
		  String messageID = new String("MCL1724");
		  
		msgText = new MessageText(
		  "com/ibm/hwmca/base/res/message",
		  messageID);
	  }
	  
	  // tell listeners that the install has failed.
    	  UpdaterEvent event = new UpdaterEvent(this);     
      event.setMessage(msgText);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);
    }

    Trace.trace("XUPDTERT", "<- importUpdatesAsynchronously()");
    
  }
	  
  /** 
   * Installs the given update levels and reports the outcome to the given
   * components and updaters.
   * 
   * @param processAll
   * @param rpm
   * @param displayLoadingMsg
   * @param updateLevels  collection of levels
   * @param components    components notified of the progress and outcome
   * @param updaterList   updaters notified of the progress and outcome; null entries are skipped
   */
  private void importUpdatesAsynchronously(boolean processAll, RepositoryItem rpm, boolean displayLoadingMsg, Collection updateLevels, List components, PIUpdater updaterList[])
  {
    Trace.trace("XUPDTERT", "-> importUpdatesAsynchronously()");
    try {
        // The attachment decides whether this import is the last step of a task. It is read first,
        // so an absent or wrong attachment fails the operation through the catch below before
        // anything is imported.
        boolean isFinalOperation = ((OperationCompletedInfo)getAttachment()).isFinalOperation();
        Trace.trace("XUPDTERT","importUpdatesAsynchronously oci.isFinalOperation=" + isFinalOperation);	                         

    	String messageString = new String("MCL0035");
    	if (updateLevels.size()!=0) {
    		// Each non-null updater in updaterList reports UPD0019 to its own listeners.
    		for (int i=0; i<updaterList.length; i++ ){
    			if (updaterList[i]!=null){
    				updaterList[i].updateInProgress("UPD0019");
    			}
    		}
    		
    		updateInProgress("UPD0019", components);
    		importUpdatesSynchronously(processAll, rpm, displayLoadingMsg, updateLevels);
    		messageString = new String("UPD0102");
    	}
    	
    	// On the final operation, success goes to each listed component and, with each updater as
    	// event source, to this updater's listeners. Otherwise a single event with this updater as
    	// source is fired.
    	if (isFinalOperation){
	    	MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
	                messageString);
	
	        // tell components and updaters that the install has completed.
	        
	        Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying components");
	    	UpdaterEvent event = new UpdaterEvent(this); 
	        event.setCompletionStatus(1);
	        event.setMessage(text);
	        fireComponentOperationCompleted(event, (ArrayList)components);
	        
	        Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying updaters");
	        for (int i=0; i<updaterList.length; i++ ){
				if (updaterList[i]!=null){
					UpdaterEvent evnt = new UpdaterEvent(updaterList[i]); 
			        evnt.setCompletionStatus(1);
			        evnt.setMessage(text);
			        super.fireOperationCompleted(evnt);
				}
			}
        }
    	else {
    		UpdaterEvent event = new UpdaterEvent(this);     
	        event.setCompletionStatus(1);
	        event.setMessage(new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageString));
	        super.fireOperationCompleted(event);
    	}
    }
    catch (Throwable th) {
      Trace.trace("XUPDTERF",
                  new StringBuffer()
                  .append("Caught throwable ")
                  .append(th)
                  .append(".")
                  .toString());

      // Failure!  
	  MessageText msgText;
	  if (th instanceof PIUpdateException) {
		  msgText = ((PIUpdateException)th).getMessageText();
	  } else {
		  String messageID = new String("MCL1724");
		  
		msgText = new MessageText(
		  "com/ibm/hwmca/base/res/message",
		  messageID);
	  }
	  	  
	  // tell components and updaters that the install has failed.

      Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying components");
      UpdaterEvent event = new UpdaterEvent(this);  
      event.setMessage(msgText);
      event.setCompletionStatus(2);	
      fireComponentOperationCompleted(event, (ArrayList)components);

      Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying updaters");
      // Failures always notify the components and the updaters, whether or not this is the final
      // operation.
      for (int i=0; i<updaterList.length; i++ ){
			if (updaterList[i]!=null){
				UpdaterEvent evnt = new UpdaterEvent(updaterList[i]); 
		        evnt.setCompletionStatus(2);
		        evnt.setMessage(msgText);
		        super.fireOperationCompleted(evnt);
			}
		}
    }
    
    Trace.trace("XUPDTERT", "<- importUpdatesAsynchronously()");
  }
  
  
  /**
   * Reads the given LIDs from the master side of fsp into files in the private staging area named
   * Pside.MTMS.LID or Tside.MTMS.LID, and returns those paths in LID order.
   */
  private Vector readLidsFromFsp(TargettedFsp fsp,boolean readTside,Vector lids) throws HException
  {
	  Trace.trace("XUPDTERT", "-> readLidsFromFsp()");
	  
    String systemName = ((PIUpdatesOwner)super.getOwner()).getUserName();

        // BPA reads are traced under the frame MTMS instead of the user name.
        if (fsp.isForBpa()) {
            systemName = fsp.getMTMS();
        }
        String mtms = fsp.getMTMS();
        int index = 0;

        String localUpdateStaging = privateStagingArea;


        String lidStagingName;        
        if (readTside)
        {
          lidStagingName = new StringBuffer().append(localUpdateStaging).append("Tside.").append(mtms).append(".").toString();
          index=1;
        }
        else
        {
          lidStagingName = new StringBuffer().append(localUpdateStaging).append("Pside.").append(mtms).append(".").toString();
        }

        Vector lidList = new Vector();
        Vector copyOfList = new Vector();
        for (index=0;index < lids.size(); index++) 
        {
          UnsignedInt32 currentLid = (UnsignedInt32)lids.get(index);
          String currentFileName = new StringBuffer().append(lidStagingName).append(currentLid).toString();
          // Remove any file left over from an earlier read
          File file = new File(currentFileName);
          if (file.exists())
          {
            file.delete();
          }
          lidList.add(currentFileName);
          if (readTside)
          {
            // T-side reads set bit 0x8000 in the LID number sent to the FSP, e.g. 0x1234 becomes
            // 0x9234; the file names keep the unmodified number.
            currentLid = new UnsignedInt32(((currentLid).longValue()) | 0x8000);
          }
          copyOfList.add(currentLid);
        }

        Trace.trace("XUPDTERF",
            new StringBuffer()
              .append("Executing read of LIDs for system [")
              .append(systemName)
              .append("]")
              .toString());
       
        PIUpdateException.logInformational((short) -1909);        
        try {
          // Always reads from the master, whatever role the component has.
          fsp.readLID("master", copyOfList, lidList);
        }
        catch (PIHscClientException hscEx) {
          throw new PIUpdateException((short) -1964, hscEx);
        }
    
      Trace.trace("XUPDTERT", "<- readLidsFromFsp()");
      return lidList;
  } 

  // Record each component's applied level as its committed level
  private void setCommittedLevels() throws HException
  {
    // Get a list of updatable components
    ListIterator iterator = ((PIUpdatesOwner)super.getOwner()).
        getUpdateableComponents(false).listIterator();
    // Every component of the owner is stamped with the current time as its commit time.
    PIUpdateableComponent component = null;
    while (iterator.hasNext())
    {
      component = (PIUpdateableComponent)iterator.next();
      component.setCommittedInfo(component.getAppliedLevel(),new Date());
    }    
    Trace.trace("XUPDTERT", "<- setCommittedLevels()");
  }

   /**
    * Sends a progress message from the updates bundle to this updater's listeners, with no
    * completion status.
    */
   private void updateInProgress(String messageString) {
	     Trace.trace("XUPDTERT", "-> updateInProgress()");
         UpdaterEvent event = new UpdaterEvent(this);  
         MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                     messageString);
         event.setMessage(text);
         super.fireOperationProgressing(event);
         Trace.trace("XUPDTERT", "<- updateInProgress()");	
   }
   
  /**
   * Sends the same message to one component's listeners. A null component is skipped, which
   * callers rely on for absent peers.
   */
  private void updateInProgress(String messageString, PIUpdateableComponent uc) {
	     Trace.trace("XUPDTERT", "-> updateInProgress()",
	    		                                   new Object[] {messageString,uc});
	     if (null != uc){
	         PIUpdaterEvent event = new PIUpdaterEvent(uc);  
	         MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
	                     messageString);
	         event.setMessage(text);
	         uc.fireOperationProgressing(event);
	     }
         Trace.trace("XUPDTERT", "<- updateInProgress()");	
}
  
  /**
   * Package-private form that fills parameters into the message.
   */
  void updateInProgress(String messageString, LocalizableText[] params, PIUpdateableComponent uc) {
	     Trace.trace("XUPDTERT", "-> updateInProgress()",
	    		                                   new Object[] {messageString,uc});
	     if (null != uc){
	         PIUpdaterEvent event = new PIUpdaterEvent(uc);
	         MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
	                     messageString, params);
	         event.setMessage(text);
	         uc.fireOperationProgressing(event);
	     }
         Trace.trace("XUPDTERT", "<- updateInProgress()");
  }

  /**
   * Sends to each component in the list; the list itself must not be null.
   */
  private void updateInProgress(String messageString, List components) {
	     Trace.trace("XUPDTERT", "-> updateInProgress() for a list");
	     
	     ListIterator i = components.listIterator();
	     while(i.hasNext())
	     {
	    	updateInProgress(messageString, (PIUpdateableComponent)i.next());
	     }
	     
         Trace.trace("XUPDTERT", "<- updateInProgress() for a list");	
   }  
  
 /**
   * Starts a LID synchronization thread for each BPA or redundant FSP.
   */
  public void synchFSPs() throws HException {
	  Trace.trace("XUPDTERT", "-> synchFSPs()");
	  UpdaterEvent event = new UpdaterEvent(this);  
	  // Status 1 with UPD0060 is fired once every synchronization thread has started, before any
	  // of them finishes; each thread reports only its own failures.
	  event.setCompletionStatus(1);   
	      //operation messages
	  String messageString = new String("UPD0060");
      MessageText text = new MessageText("com/ibm/hwmca/base/res/message",
                                          messageString);

	  PIUpdatesOwner owner = ((PIUpdatesOwner)super.getOwner());
	  List fspList = owner.getFspClients();  

	  ListIterator iterator = fspList.listIterator();
	  try {
		getUpdateLocks(false); 
		disableAutoFailOver();
	    while (iterator.hasNext()) {
	      TargettedFsp fsp = (TargettedFsp)iterator.next();
	      
	      // Only BPAs and redundant FSPs have two sides to synchronize.
	      if (fsp.isForBpa() || fsp.isRedundant(owner)){
	          final TargettedFsp finalFsp = fsp;
	          // CEC FSPs pass true and BPAs false as the side argument of PIRVMethods.
	          final boolean alternateFirst = fsp.isForBpa()?false:true;
	          Thread t = new Thread(new Runnable()
	        	{
	        	  public void run(){
	        		  PIUpdater.this.synchFSPsSynchronously(finalFsp,alternateFirst);
	        	  }
	        	}, "Asynchronous synchFSPsSynchronously operation" );

	          t.setDaemon(true);
	          t.start();
	      }
	    } // while
	    event.setMessage(text);
        super.fireOperationCompleted(event);
	  } catch (Exception e) {
	        // A failure while locking, suspending failover or starting threads fires UPD0061 with
	        // the exception text and status 2.
	        Trace.trace("XUPDTERT", "PIUpdater.synchFSPs caught exception ", e);

	        messageString = new String("UPD0061");
	        text = new MessageText("com/ibm/hwmca/base/res/message",
	        		messageString, new Object[] { e.getMessage() });

	        event = new UpdaterEvent(this);

	        event.setMessage(text);
	        event.setCompletionStatus(2);
	        super.fireOperationCompleted(event);
	  } finally {
		    stopAllPLCKRefresh();
		    enableAutoFailOver();
		    releaseUpdateLocks();
	  }
	  Trace.trace("XUPDTERT", "<- synchFSPs()");
  } // synchFSPs()


  /**
   * Instantiates an instance of the PIRVMethods class for accessing the RV and issue the
   * synchronizeFSPSides()
   */
  private void synchFSPsSynchronously(TargettedFsp targetFSP, boolean fspSide) {

    // Waits up to 15 minutes for the service processor pair to accept updates, then synchronizes
    // the sides when their code levels differ. Giving up after the wait is only traced, with no
    // event.
    Trace.trace("XUPDTERT", "-> synchFSPsSynchronously()");

    PIRVMethods piRVMethods = null;

    int fspsReady = 0;

    int elapsedTime = 0;

    try {
      try {

        // Check current status of BPCs. If they are ready then do not attempt to wait for them to
        // be ready.
        try {
          piRVMethods = new PIRVMethods(targetFSP.getMTMS(), fspSide);

          if (piRVMethods.readyForUpdate()) {
            // if both BPC sides are ready to accept updates now then we can skip the
            // 15 minute wait.
            fspsReady = 1;
            Trace.trace("XUPDTERT", "BPC is ready without waiting.");
          } else {
            Trace.trace("XUPDTERT", "BPC is not ready initially - need to wait.");
          }
        } catch (HException e) {
          // if we were unable to check the BPC status at this time then just continue as if they
          // are not ready
          Trace.trace("XUPDTERT", "HException caught checking initial BPC readiness: " + e);
          Trace.trace("XUPDTERT", e);
        }

        // if both BPC sides are not ready to accept updates then wait for up to 15 minutes for
        // them to become available
        int maxWaits = 3;
        // At most three sleeps of 300000 ms (5 minutes), so readiness is checked at 5, 10 and 15
        // minutes; a ready result ends the loop early.
        for (int loop = 0; loop < maxWaits && fspsReady == 0; ++loop) {
          try {
            // sleep for 5 minutes
            Thread.sleep(300000);
          } catch (InterruptedException ie) {
          }

          try {
            // A fresh PIRVMethods is built for each check.
            piRVMethods = new PIRVMethods(targetFSP.getMTMS(), fspSide);

            if (piRVMethods.readyForUpdate()) {
              fspsReady = 1;
              Trace.trace("XUPDTERT", "BPC ready after " + 5 * (loop + 1) + " minute wait.");
            } else {
              Trace.trace("XUPDTERT", "BPC not ready after " + 5 * (loop + 1) + " minute wait.");

            }
          } catch (HException e) {
            Trace.trace("XUPDTERT", "HException caught checking BPC readiness: " + e);
            Trace.trace("XUPDTERT", e);
            // ignore these exceptions
            // we want to get to the "normal" restore path rather than blowing out of here for a
            // transient failure to get status
          }

        } // end for loop

      } catch (Exception e) {
        Trace.trace("XUPDTERT", "unexpected exception caught querying BPC readiness: " + e);
        Trace.trace("XUPDTERT", e);
        throw e;
      }

      // bail if we waited 15 minutes and there was no progress made
      if (fspsReady == 0) {
        Trace.trace("XUPDTERT", "15 minutes have passed and the BPC is still not ready for update");
        return;
      }


      else {

        // only synch if the code levels differ
        boolean compareFlag = true;
        try {
          compareFlag = piRVMethods.areCodeLevelsEqual();
        }
        // if for some reason we can't do this check and accept results then attempt a synch anyway
        catch (Exception e1) {
          Trace.trace("XUPDTERT", "BPC status check passed, but exception caught comparing code levels: "
              + e1);
          Trace.trace("XUPDTERT", e1);
        }

        if (!compareFlag) {

          try {
            // The synchronization request names the master only.
            piRVMethods.synchronizeFSPSides("master");
          } catch (Exception e) {
            Trace.trace("XUPDTERT", "Exception caught synchronizing BPC code levels: " + e);
            Trace.trace("XUPDTERT", e);

            StringBuffer msg = new StringBuffer();
            msg.append("The following error has occurred synchronizing the BPC code levels:\n\n");
            msg.append(e.toString());

            throw e;
          }
        }
      }
    } catch (Exception e) {
      // Any failure fires a completion event with status 2 and UPD0061 from this thread.
      Trace.trace("XUPDTERT", "synchFSPsSynchronously caught exception ", e);
      String msgID = new String("UPD0061");
      MessageText message = new MessageText("com/ibm/hwmca/base/res/message", msgID,
          new Object[] {e.getMessage()});
      UpdaterEvent event = new UpdaterEvent(this);
      event.setMessage(message);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);
    }
  }

  /**
   * Stops the pl-ck refresh on all of the BPAs before starting update operations. It is safe to
   * invoke this method redundantly.
   */
  public void stopAllPLCKRefresh() {
    Trace.trace("XUPDTERT", "-> stopAllPLCKRefresh()");
    ListIterator iter = (((PIUpdatesOwner) super.getOwner()).getFspClients().listIterator());

    while (iter.hasNext()) {
      TargettedFsp fsp = (TargettedFsp) iter.next();
      // Stops every refresh kind (all) on each FSP client of the owner.
      fsp.stopPLCKRefresh("all");
    }
    Trace.trace("XUPDTERT", "<- stopAllPLCKRefresh()");
  }

  //--------------------------------------------------------------------------------
  // updating
  //--------------------------------------------------------------------------------

  /**
   * This is the interface method to the class. It starts installing the components on a separate
   * daemon thread.
   * 
   * @param doFRSComponents the list of components to update
   */
  public void applyStaged(final boolean disruptive, final boolean installOnly,
      final boolean workerAutoAccept, final List doFWLevels,
      final PIUpdateableComponentList doFRSComponents) throws HException, AlreadyBusyException {
    Trace.trace("XUPDTERT", "-> applyStaged()");

    // create a thread to handle the updates
    final Thread thread = new Thread(new Runnable() {
      public void run() {
        applyStagedAsynchronously(disruptive, installOnly, workerAutoAccept, doFWLevels,
            doFRSComponents);
      }
    }, "applyStagedAsynchronously() operation");

    thread.setDaemon(true);
    thread.start();

    Trace.trace("XUPDTERT", "<- applyStaged()");
  }

  /**
   * The activation type form of applyStaged: 1 concurrent install and activate, 2 install only,
   * 3 and 4 disruptive install and activate.
   */
  public void applyStaged(int activationType, boolean autoAccept, int syncOperation,
      List doFWLevels, PIUpdateableComponentList doFRSComponents) {
    try {
      // Example: type 1 gives a concurrent install and activate, type 2 install only, and types 3
      // and 4 a disruptive install and activate.
      applyStaged(activationType >= 3, activationType == 2, autoAccept, doFWLevels, doFRSComponents);
    } catch (HException e) {
      // A failure to start is reported as a failed completion instead of being thrown.
      failOneUpdate(e);
    }
  }

  public void applyStagedSynchronously(int activationType, boolean autoAccept, int syncOperation,
      List doFWLevels, PIUpdateableComponentList doFRSComponents) throws HException {
    applyStagedSynchronously(activationType >= 3, activationType == 2, autoAccept, doFWLevels,
        doFRSComponents);
  }

  // --------------------------------------------------------------------------------
  // applyStagedAsynchronously() method
  // --------------------------------------------------------------------------------
  /**
   * This is the main method for dealing with the update process.
   */
  private void applyStagedAsynchronously(boolean disruptive, boolean installOnly,
      boolean workerAutoAccept, List doFWLevels, PIUpdateableComponentList doFRSComponents) {
    Trace.trace("XUPDTERT", "-> applyStagedAsynchronously()");
    String msgID;
    MessageText messageForUser;

    try {
      // this lets us catch exceptions that were thrown during processing and generate the
      // appropriate messages for the user
      applyStagedSynchronously(disruptive, installOnly, workerAutoAccept, doFWLevels,
          doFRSComponents);

      UpdaterEvent event = new UpdaterEvent(this);

      event.setCompletionStatus(1);
      msgID = new String("MCL0050");
      messageForUser = new MessageText("com/ibm/hwmca/base/res/message", msgID);

      // Deferred fixes are reported (status 45, UPD0053) only for a concurrent apply without
      // redundant FSP or I/O microcode failures. The message lists each EC's deferred info, or the
      // UPD0106 text when there is none.
      if (redundantFspFailure == null && ioMicrocodeFailure == null && hasDeferredFixes()
          && !disruptive) {
        String tobeDeferred = hasDeferredUpdates();
        event.setCompletionStatus(45);
        msgID = new String("UPD0053");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        if (tobeDeferred.length() > 0) {
          messageParams1[0] = new LocalizableText(tobeDeferred);
          messageForUser =
              new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID,
                  messageParams1);
        } else {
          messageParams1[0] =
              new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0106");
          messageForUser =
              new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID,
                  messageParams1);
        }
      }

      // Each later check replaces the message chosen so far, so the priority is: I/O microcode
      // failure, then redundant FSP failure, then LPAR activation errors, then deferred fixes.
      if (activateLPARErrors != null && activateLPARErrors.length() > 0) {
        // list all of the LPAR activation errors
        event.setCompletionStatus(44);

        msgID = new String("UPD0120");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        messageParams1[0] = new LocalizableText(activateLPARErrors.toString());
        messageForUser =
            new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID, messageParams1);

      }

      if (redundantFspFailure != null) {
        Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
        event.setCompletionStatus(44);
        msgID = new String("UPD0045");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        messageParams1[0] = new LocalizableText(redundantFspFailure);
        messageForUser =
            new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID, messageParams1);
      }

      if (ioMicrocodeFailure != null) {
        Trace.trace("XUPDTERF", "There was a failure updating I/O microcode.");
        event.setCompletionStatus(44);
        msgID = new String("UPD0046");
        LocalizableText[] messageParams1 = new LocalizableText[1];
        messageParams1[0] = new LocalizableText(ioMicrocodeFailure);
        messageForUser =
            new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID, messageParams1);
      }

      event.setMessage(messageForUser);
      super.fireOperationCompleted(event);

      Trace.trace("XUPDTERT", "applyStagedAsynchronously; notifying components");
      // The components in doFRSComponents also receive the outcome; a null list is skipped.
      fireComponentOperationCompleted(event, doFRSComponents);

    } catch (Throwable e) {

      Trace.trace("XUPDTERF", "Caught throwable " + e + ".");
      if (e instanceof PIUpdateException) {
        messageForUser = ((PIUpdateException) e).getMessageText();
      } else {
        msgID = new String("MCL1724");
        messageForUser = new MessageText("com/ibm/hwmca/base/res/message", msgID);
      }
      UpdaterEvent event = new UpdaterEvent(this);
      event.setMessage(messageForUser);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);

      Trace.trace("XUPDTERT", "applyStagedAsynchronously; notifying components");
      fireComponentOperationCompleted(event, doFRSComponents);
    }
    Trace.trace("XUPDTERT", "<- applyStagedAsynchronously()");
  }

  //--------------------------------------------------------------------------------
  // applyStagedSynchronously
  //--------------------------------------------------------------------------------
  /**
   * This is the interface method to the class. It starts installing the components. It is
   * synchronous.
   * 
   * @param doFRSComponents the list of components to update
   */
  public void applyStagedSynchronously(boolean disruptive, boolean installOnly,
      boolean workerAutoAccept, List doFWLevels, PIUpdateableComponentList doFRSComponents)
      throws HException {
    Trace.trace("XUPDTERT", "-> applyStagedSynchronously() " + disruptive + ", " + installOnly + ", "
        + workerAutoAccept + ", " + doFRSComponents);

    String msgID;

    // The per-run failure records start clear, so a previous run's failures are not reported
    // again.
    ioMicrocodeFailure = null;
    redundantFspFailure = null;
    activateLPARErrors = null;
    workerConcurrent = !disruptive;
    this.workerAutoAccept = workerAutoAccept;
    workerActivationToFollow = !installOnly;

    HException exception = null;
    boolean lockedStaging = false;

    boolean cecComponents = false;
    boolean frameComponents = false;

    List savedValues = new ArrayList();
    List rcPolicy = new ArrayList();

    Vector LIDsNeeded = new Vector();

    SurveyAndImportHandler si_handler = null;

    PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
    String uid = owner.getUserName();
    String[] variables = {uid};
    String[] listVar = {uid, owner.getCecState()};
    String logStart, logDone, logFail;
    int logStartCode, logDoneCode, logFailCode;


    // Chooses the system event log codes and keys for start, done and fail by mode: 643-645 for
    // concurrent install and activate, 646-648 for disruptive install and activate, 593-595 for
    // install only in either mode.
    if (disruptive == false && installOnly == false) {
      // concurrent install and activate
      Trace.trace("XUPDTERF", "In the concurrent install and activate leg");

      logStartCode = 643;
      logStart = "LIC_INACCST";
      logDoneCode = 644;
      logDone = "LIC_INACCCO";
      logFailCode = 645;
      logFail = "LIC_INACCFA";
    }
    // disruptive install and activate
    else if (disruptive == true && installOnly == false) {
      Trace.trace("XUPDTERF", "In the disruptive install and activate leg");
      logStartCode = 646;
      logStart = "LIC_INACDST";
      logDoneCode = 647;
      logDone = "LIC_INACDCO";
      logFailCode = 648;
      logFail = "LIC_INACDFA";
    }



    // concurrent or disruptive install only
    else {
      Trace.trace("XUPDTERF", "In the (concurrent) install-only leg");
      logStartCode = 593;
      logStart = "LIC_INS_ST";
      logDoneCode = 594;
      logDone = "LIC_INS_CO";
      logFailCode = 595;
      logFail = "LIC_INS_FA";
    }
    // Set the cec state at the time this update started as a parameter to SystemEventLog
    FrameworkEventText logEvent = new FrameworkEventText((short) logStartCode, listVar);
    SystemEventLog sysLog = new SystemEventLog(logEvent, logStart);
    sysLog.log();

    // report the update/install/activate in progress
    msgID = "UPD0020";
    updateInProgress(msgID);

    msgID = "UPD0117";
    updateInProgress(msgID, doFRSComponents);


    try {
      // Owner flag 2 means the request includes I/O microcode.
      boolean cecOnly = (owner.getFlags() & 2) == 0 ? false : true;
      // check if it is for I/O only
      if (doFWLevels.size() == 0 && cecOnly == false) {
        // No updates to process....the GUI should have verified that there was atleast one
        // component selected
        throw new PIUpdateException((short) -1913,
            "No updates are available in the staging area to be applied.");
      } else if ((doFRSComponents == null || doFRSComponents.size() == 0) && cecOnly) {
        // I/O only update. Skip everything in this block
        Trace.trace("XUPDTERF", "I/O only update.  calling applyIOMicrocode()");
        // An I/O-only request returns here. The finally block still runs, but no staging mark or
        // frame lock has been taken yet.
        applyIOMicrocode();
        logEvent = new FrameworkEventText((short) logDoneCode, variables);
        new SystemEventLog(logEvent, logDone).log();
        return;
      }
      if (doFRSComponents.getAllCECComponents().size() > 0) {
        cecComponents = true;
      }
      if (doFRSComponents.getAllFrameComponents().size() > 0) {
        frameComponents = true;
      }

      ListIterator targetComps = doFRSComponents.listIterator();
      while (targetComps.hasNext()) {
        // Every component gets its must-commit decision up front and shares one empty vector for
        // saved LID names and numbers until noAutoAccept stores its own.
        PIUpdateableComponent nextComp = (PIUpdateableComponent) targetComps.next();
        boolean rcFlag = nextComp.mustCommitNewLevel(false, this.workerAutoAccept);
        nextComp.setMustCommitFlag(rcFlag);
        nextComp.setSavedLIDNames(LIDsNeeded);
        nextComp.setSavedLIDNumbers(LIDsNeeded);



      }

      si_handler = SurveyAndImportHandler.getSurveyAndImportHandler();

      // The staging area stays marked in use until the finally block, so concurrent imports skip
      // purging files that are being applied.
      synchronized (PIUpdater.rpmLock) {
        // mark the staging area as in use
        si_handler.setStagingAreaInUse(true);
        lockedStaging = true;
      }


      if (doFWLevels.size() > 0) {
        // LIDs of the requested levels are copied to this CEC's private area, where install reads
        // them.
        copyAllLIDs(doFWLevels, updateStagingArea, privateStagingArea);
      }

      // Shared frame locks are enough when no frame component is updated; updating a frame takes
      // exclusive locks.
      getUpdateLocks(!frameComponents);

      if (cecComponents) {
        // Auto failover is suspended only when CEC components are involved.
        disableAutoFailOver();
      }


      // applying makes reboots switch to the T side and makes concurrent activation open the new
      // PHYP file.
      applying = true;
      reactivate = false;

      // save the partition state if disruptive and not install-only
      if (installOnly == false && disruptive == true) {
        // The CEC state is saved before anything is powered off, so power on can later tell
        // whether the CEC returned to it.
        List crits = doFRSComponents.getAllMasterCECComponents();
        if (crits.size() != 0) {
          Trace.trace("XUPDTERF", "Save CEC State task started.");
          performTask(TASK_SAVE_STATE, crits);
        } else {
          Trace.trace("XUPDTERF", "No components to save CEC state for");
        }
      } else
        Trace.trace("XUPDTERF", "Save CEC state task not required.");

      // Without auto accept, the current LIDs of single components are saved before install
      // overwrites them, for postActivate to restore.
      if (!workerAutoAccept && !installOnly) {
        Trace.trace("XUPDTERF", "noAutoAccept task started.");
        List singles = doFRSComponents.getSingleCECComponents();
        // issue this for single lpar with noautoAccept
        singles.addAll(doFRSComponents.getSingleFrameComponents());
        if (singles.size() > 0) {
          performTask(TASK_NO_AUTO_ACCEPT, singles); // must be called before install starts
        } else {
          Trace.trace("XUPDTERF", "No components in singles lists.");
        }
      } else
        Trace.trace("XUPDTERF", "noAutoAccept task not required.");

      PIUpdateableComponentList toProcess = doFRSComponents;

      // If PowerInterlock, we need to seperate Bpcs from frames. Here we are installing bpc's
      if (!installOnly && disruptive) {
        // With a power interlock, the first pass handles frame components only; CEC components
        // follow after the user confirms.
        if (owner.getPowerInterlock() == true) {
          Trace.trace("XUPDTERF", "PowerInterlock was specified...only process BPCs now.");
          toProcess = new PIUpdateableComponentList(doFRSComponents.getAllFrameComponents());
        }
      }
      // do if disruptive and !installOnly
      if (!installOnly && disruptive) {
        // Master CEC components of this pass are powered off before install; in the interlock pass
        // there are none.
        List cecComps = toProcess.getAllMasterCECComponents();
        if (cecComps.size() != 0) {
          Trace.trace("XUPDTERF", "Power Off task started.");
          performTask(TASK_POWER_OFF, cecComps);
        } else {
          Trace.trace("XUPDTERF", "No components to power off");
        }
      } else
        Trace.trace("XUPDTERF", "PowerOff task not required.");


      if (toProcess.size() != 0) {
        Trace.trace("XUPDTERF", "Install task started.");


        // All components of the pass install in parallel, one worker thread each.
        performTask(TASK_INSTALL, toProcess);
      } else {
        Trace.trace("XUPDTERF", "No components to install.");
      }


      // do activate, post activate, and power on if necessary
      if (!installOnly) {
        if (toProcess.size() != 0) {
          Trace.trace("XUPDTERF", "Activate task started.");
          // doActivateTask fixes the order: B then A frame sides, early commit, then slave and
          // master FSPs.
          doActivateTask(toProcess);
        } else {
          Trace.trace("XUPDTERF", "No components to activate.");
        }

        // We are finished activating the BPCs. Should we reactivate the Frames...
        if (disruptive && owner.getPowerInterlock()) {
          // The second interlock pass covers every CEC component of the request.
          PIUpdateableComponentList newComponentList =
              new PIUpdateableComponentList(doFRSComponents.getAllCECComponents());
          // all components in Power Interlock
          List cecComps = newComponentList.getAllMasterCECComponents();
          msgID = "UPD0108";
          updateInProgress(msgID);
          updateInProgress(msgID, cecComps);

          UpdaterEvent event = new UpdaterEvent(this);
          event.setCompletionStatus(46);// wait for the user
          event.setMessage(new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
              msgID));
          // The interlock flag is read again right after this status 46 event. If it is now false,
          // the apply ends as cancelled with -1696.
          super.fireOperationCompleted(event);

          if (!owner.getPowerInterlock()) {
            Trace.trace("XUPDTERF", "powerInterlock is false.  User canceled.");
            throw new PIUpdateException((short) -1696, "Operation canceled by user.");
          } else {
            // PowerInterlock is true.
            // Reset the Frames
            if (cecComps.size() != 0) {
              Trace.trace("XUPDTERF", "Power Off task started.");
              performTask(TASK_POWER_OFF, cecComps);
            } else {
              Trace.trace("XUPDTERF", "No components to power off");
            }

            if (newComponentList.size() != 0) {
              Trace.trace("XUPDTERF", "Install task started.");
              performTask(TASK_INSTALL, newComponentList);
            } else {
              Trace.trace("XUPDTERF", "No components to install.");
            }

            if (!installOnly) {
              if (newComponentList.size() != 0) {
                Trace.trace("XUPDTERF", "Activate task started.");
                doActivateTask(newComponentList);
              } else {
                Trace.trace("XUPDTERF", "No components to activate.");
              }
            }
          }
        }

        // update io
        applyIOMicrocode();

        // Power on uses every master CEC component of the request, so in the interlock case the
        // CECs come back only after both passes.
        if (disruptive) {
          // do after we update the frames...
          Trace.trace("XUPDTERF", "Power On task started.");
          List masterCecComponents = doFRSComponents.getAllMasterCECComponents();
          if (masterCecComponents.size() != 0) {
            performTask(TASK_POWER_ON, masterCecComponents);
          }
        } else {
          Trace.trace("XUPDTERF", "PowerOn task not required.");
        }
        Trace.trace("XUPDTERF", "Perform postActivate task.");
        // Post-activate runs on every requested component, which commits, restores or does nothing
        // as each component requires.
        performTask(TASK_POST_ACTIVATE, doFRSComponents);

      }



      logEvent = new FrameworkEventText((short) logDoneCode, variables);
      new SystemEventLog(logEvent, logDone).log();
      // With auto accept, the applied levels are recorded as committed straight away.
      if (workerAutoAccept) {
        setCommittedLevels();
      }
      if (doFWLevels.size() > 0) {
        // The private LID area is emptied only on success; a failed run leaves its copies in
        // place.
        deleteDirectoryContents(privateStagingArea);
      }

    } catch (Throwable e) {
      // Failures are logged with the mode's fail code and kept to rethrow after cleanup;
      // throwables that are not HExceptions become -1901.
      logEvent = new FrameworkEventText((short) logFailCode, variables);
      new SystemEventLog(logEvent, logFail).log();
      Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
      StackTraceElement[] arrayOfTrace = e.getStackTrace();
      for (int i = 0; i < arrayOfTrace.length; i++) {
        Trace.trace("XUPDTERF", arrayOfTrace[i].toString());
      }

      if (e instanceof HException) {
        exception = (HException) e;
      } else {
        exception = new PIUpdateException((short) -1901, e);
      }
    } finally {

      // release the staging area
      if (lockedStaging) {
        // The in-use mark is cleared under rpmLock, like the set.
        synchronized (PIUpdater.rpmLock) {
          if (si_handler != null) {
            try {
              si_handler.setStagingAreaInUse(false);
            } catch (Exception e1) {
              if (exception == null) {
                exception = new PIUpdateException((short) -1994, e1);
              }
            }
          }
        }
      }

      // Make sure the pl-ck refresh is stopped on all the FSP objects
      try {
        // Each cleanup step runs even if an earlier one failed. Only the first error is kept, and
        // it never replaces the operation's own failure.
        stopAllPLCKRefresh();
      } catch (Exception e2) {
        if (exception == null) {
          exception = new PIUpdateException((short) -1993, e2);
        }
      }


      try {
        enableAutoFailOver();
      } catch (Exception e3) {
        if (exception == null) {
          exception = new PIUpdateException((short) -1996, e3);
        }
      }

      try {
        releaseUpdateLocks();
      } catch (Exception e4) {
        if (exception == null) {
          exception = new PIUpdateException((short) -1995, e4);
        }
      }
    }

    if (exception != null) {
      throw exception;
    }
    Trace.trace("XUPDTERT", "<- applyStagedSynchronously()");
  }

	/*
	 * This section of code contains the various functions for the 
	 * LID monitor thread
	 */
  private Integer lidMonitorLock = new Integer(0);
  /**
   * Set by performTask to ask the monitor thread to exit; guarded by lidMonitorLock.
   */
  private boolean lidMonitorStop = false;
  /**
   * Set by the monitor thread as it exits; performTask only traces it.
   */
  private boolean lidMonitorStopped = true;
  /**
   * Components currently writing or committing LIDs, which the monitor polls. Each monitored
   * performTask creates a new list, and it is null before the first one.
   */
  private List lidMonitorList = null;


  // This thread actually does the work.
  private class WorkerThread implements Runnable
  {
    /**
     * Thread name followed by a colon and a space, used as a prefix for this worker's trace lines.
     */
    private String me;	// My name and ": " for easy tracing.
    /**
     * Name of the thread running this worker; it stays null until run starts.
     */
    private String name;// My name.
    /**
     * The single component this worker handles.
     */
    private PIUpdateableComponent piUC;
    /**
     * Failure of this component's task, or null on success; performTask reads it after its wait.
     */
    private HException exception = null;
    /**
     * Task code from performTask, compared against the TASK_* constants in run.
     */
    private int task;
    /**
     * Set under workerThreadLock when run ends, so performTask can tell finished workers from ones
     * still running after its wait times out.
     */
    private boolean finished = false;

    public WorkerThread(int task, PIUpdateableComponent piUC)
    {    	
    	Trace.trace("XUPDTERT","-> WorkerThread()");
        this.piUC = piUC;
        this.task = task;
        Trace.trace("XUPDTERT","<- WorkerThread()");
    }

    public void run()    
    {
        // The name is taken when run starts and is null before, which is what getName returns for
        // a worker that never ran.
        name = Thread.currentThread().getName();
        me = name + ": ";
        Trace.trace("XUPDTERT", me + "-> run()");
        try
        {
          // The tests are independent ifs, but each worker holds one task code, so only its branch
          // runs.
          if (task == TASK_NO_AUTO_ACCEPT)
          {
            Trace.trace("XUPDTERF", me + "Calling noAutoAccept().");
            PIUpdater.this.noAutoAccept(piUC);
          }
          if (task == TASK_INSTALL) 
          {
            Trace.trace("XUPDTERF", me + "Calling install().");
            PIUpdater.this.install(piUC);
          }
          if (task == TASK_ACTIVATE) 
          {
            Trace.trace("XUPDTERF", me + "Calling activate().");
            // Concurrent or disruptive activation is chosen from the updater-wide workerConcurrent
            // when the worker runs.
            if (workerConcurrent)
            {
              PIUpdater.this.activateConcurrently(piUC);
            }
            else
            {
              PIUpdater.this.activateDisruptively(piUC);
            }
          }
          if (task == TASK_POST_ACTIVATE) 
          {
            Trace.trace("XUPDTERF", me + "Calling postActivate().");
            PIUpdater.this.postActivate(piUC);
          }
          if (task == TASK_COMMIT) 
          {
            Trace.trace("XUPDTERF", me + "Calling copyCommit() " + workerCommitOperation);
            PIUpdater.this.copyCommit(piUC, workerCommitOperation);
          }
          if (task == TASK_EARLY_COMMIT) 
          {
            // Only components flagged for early commit are copied here.
            if (piUC.getEarlyCommit())
            {
              Trace.trace("XUPDTERF", me + "Early commit: Calling copyCommit() " + workerCommitOperation);
              PIUpdater.this.copyCommit(piUC, workerCommitOperation);
            }
            else
            {
              Trace.trace("XUPDTERF", me + "Early commit: not necessary.");
            }
          }
          if (task == TASK_POWER_OFF) 
          {
            Trace.trace("XUPDTERF", me + "Calling powerOffCEC() ");
            PIUpdater.this.powerOffCEC(piUC);
          }
          if (task == TASK_POWER_ON) 
          {
            Trace.trace("XUPDTERF", me + "Calling powerOnCEC() ");
            PIUpdater.this.powerOnCEC(piUC);
          }
          if (task == TASK_SAVE_STATE) 
          {
            Trace.trace("XUPDTERF", me + "Calling saveCECState() ");
            PIUpdater.this.saveCECState(piUC);
          }
          if (task == TASK_ACT_CONCURRENT) 
          {
            Trace.trace("XUPDTERF", me + "Calling activateConcurrently()");
            PIUpdater.this.activateConcurrently(piUC);
          }
        }
        catch (Throwable t)
        {
          // Save the exception.
          HException he = null;
          // Throwables are stored for performTask, not rethrown; those that are not HExceptions
          // become -1894.
          if (t instanceof HException)
          {
            he = (HException) t;
          }
          else
          {
            he = new PIUpdateException((short) -1894, t);
          }
          exception = he;
        }

        // Completion is counted under the lock that performTask waits on, and the worker whose
        // count reaches the total wakes it.
        synchronized (workerThreadLock)
        {
          // Let the waiting performTask know work is completed.
          finished = true;
          workerThreadComplete++;
          Trace.trace("XUPDTERF", me + " workerThreadCount = " + workerThreadCount + ", workerThreadComplete = " + workerThreadComplete);
          if (workerThreadComplete == workerThreadCount)
          {
            Trace.trace("XUPDTERF", me + " All threads complete, notifying.");
            workerThreadLock.notify();
          }
        }
        Trace.trace("XUPDTERT", "<- " + me + ".run()");
    } // run

    public HException getException()
    {
      Trace.trace("XUPDTERT", "<> " + me + ".getException()");
      return exception;
    }

    public String getName()
    {
      Trace.trace("XUPDTERT", "<> " + me+ ".getName()");
      return name;
    }

    public boolean isFinished()
    {
      Trace.trace("XUPDTERT", "<> " + me + ".isFinished()");
      return finished;
    }

  } // WorkerThread

    /**
     * Runs a task on each updateableComponent in its own worker thread
     * and waits for them to complete.
     * Throws the last failure recorded, or a timeout exception if a
     * worker thread did not complete.
     */
  	private void performTask(int task, List piUCs) throws HException 
    {
		Trace.trace("XUPDTERT","-> performTask()");
      HException firstException = null;
      // One slot per component, so the list must not change size during the call.
      WorkerThread[] workerThreads = new WorkerThread[piUCs.size()];
      ListIterator piUCsIterator = piUCs.listIterator();

      // Holding workerThreadLock while starting the workers keeps any of them from counting its
      // completion before this thread waits, so the final notify cannot be missed.
      synchronized (workerThreadLock)
      {
        // Install, commit, post-activate and early commit tasks get a LID progress monitor.
        if (    (task == TASK_INSTALL) 
             || (task == TASK_COMMIT) 
             || (task == TASK_POST_ACTIVATE) 
             || (task == TASK_EARLY_COMMIT)
           )
        {
          // Create and start the thread to monitor LID progress.
          synchronized (lidMonitorLock)
          {
            // The monitor gets a fresh list and fresh flags for each monitored task.
            lidMonitorList = new ArrayList();
            lidMonitorStop = false;
            lidMonitorStopped = false;
            Trace.trace("XUPDTERF", "Creating new lidMonitor thread");
            Thread thread = new Thread(new Runnable() { public void run () { lidMonitorThread(); } }, "Thread to monitor lid progress");
            thread.setDaemon(true);
            thread.start();
          }
        }

        // Both counters start from zero for this task.
        workerThreadCount = 0;
        workerThreadComplete = 0;

        while (piUCsIterator.hasNext())
        {
          // Kick off worker thread 
          Trace.trace("XUPDTERF", "Creating worker thread-" + workerThreadCount);
          PIUpdateableComponent piUC = (PIUpdateableComponent) piUCsIterator.next();
            
          workerThreads[workerThreadCount] = new WorkerThread(task, piUC);
          Thread thread = new Thread(workerThreads[workerThreadCount], "workerThread-" + workerThreadCount);
          thread.setDaemon(true);
          thread.start();
          workerThreadCount++;
        }

        try
        {
          // Waits at most two hours (2*60*60*1000 ms) for the last worker's notify. A notify, an
          // interruption or the timeout all continue to the result check.
          workerThreadLock.wait(2L*60L*60L*1000L);
        }
        catch (InterruptedException ie)
        {
          Trace.trace("XUPDTERF", "Interrupted from wait, workerThreadCount = " + workerThreadCount + ", workerThreadComplete = " + workerThreadComplete);
        }

        if (    (task == TASK_INSTALL) 
             || (task == TASK_COMMIT) 
             || (task == TASK_POST_ACTIVATE) 
             || (task == TASK_EARLY_COMMIT)
           )
        { 
          // The monitor is told to stop and given up to five minutes (5*60*1000 ms) to confirm;
          // the outcome is only traced.
          synchronized (lidMonitorLock)
          {
            Trace.trace("XUPDTERF", "telling lid monitor to end");
            lidMonitorStop = true;
            lidMonitorLock.notify();
            try 
            {
              lidMonitorLock.wait(5L*60L*1000L);
            } 
            catch (InterruptedException ie) 
            {
              // Ignore this.
              Trace.trace("XUPDTERF", "wait interrupted");
            }
            Trace.trace("XUPDTERF", "lidMonitorStopped = " + lidMonitorStopped);
          }
        }

        if (workerThreadComplete != workerThreadCount)
        {
          Trace.trace("XUPDTERF", "Not all threads completed.  workerThreadCount = " + workerThreadCount + ", workerThreadComplete = " + workerThreadComplete);
        }

        // Are they all finished?
        for (int workerThreadIndex = 0; workerThreadIndex < workerThreadCount; workerThreadIndex++)
        {
          // A worker that has not finished after the wait counts as a -1805 timeout. Later
          // failures overwrite earlier ones, so the exception thrown belongs to the
          // highest-indexed worker that failed or did not finish.
          String name = workerThreads[workerThreadIndex].getName();
          if (workerThreads[workerThreadIndex].isFinished())
          {
            HException he = workerThreads[workerThreadIndex].getException();
            if (he == null)
            {
              Trace.trace("XUPDTERF", name + " completed successfully");
            }
            else
            {
              Trace.trace("XUPDTERF", name + " failed with exception", he);
              firstException = he;
            }
          }
          else
          {
            Trace.trace("XUPDTERF", name + " did not complete");
            firstException = new PIUpdateException((short) -1805, "We timed out waiting for the updates to complete.");
          }
        }
      } // synchronized (workerThreadLock)

      Trace.trace("XUPDTERT", "<- performTask()");

      // Throw the last failure recorded.
      if (firstException != null)
      {
        throw firstException;
      }
    }

    /**
     * Installs the firmware of the new UpdateLevel of an updateableComponent.
     * Swaps the T side and the P side, writes the new LIDs to the T side
     * and sets the next IPL side to the T side.
     *
     * @param piUC          the updateableComponent to write firmware to
     * @exception HException thrown if this operation fails.
     *
     */
    private void install(PIUpdateableComponent piUC) throws HException 
    {
      Trace.trace("XUPDTERT","-> install()");

      UpdateLevel newUpdateLevel;
      Vector lidNumberVector = new Vector();
      Vector lidFileNameVector = new Vector();

      updateInProgress("UPD0020");
      updateInProgress("UPD0020", piUC);

      newUpdateLevel = piUC.getNewUpdateLevel();

      // A null new level or level -1 means there is nothing to write, and the component is left
      // untouched.
      if ( (newUpdateLevel == null) || (newUpdateLevel.getLevel() == -1))
      {
        Trace.trace("XUPDTERF","No new firmware to write.");
      }
      else
      {
        applying = true;
        reactivate = false;

        // LID files of the new level come from the private area that copyAllLIDs filled.
        lidFileNameVector = getAllLidFileNames(privateStagingArea, newUpdateLevel);
        lidNumberVector = getAllLidNumbers(lidFileNameVector);

        // Cache the LID names on the component.
        piUC.setNewLIDNames(lidFileNameVector);

        // Flag which kinds of firmware (FSP, PHYP, partition firmware) the LIDs contain.
        int initFlags=0;
        // Each LID sets at most one bit, tested in the order FSP 0x8000, PHYP 0x4000, partition
        // firmware 0x2000, e.g. one FSP LID and one PHYP LID give 0xC000.
        ListIterator lidNameIter = lidFileNameVector.listIterator();
        while (lidNameIter.hasNext())
        {
          String pathName = (String) lidNameIter.next();
          File lidFile = new File(pathName);
          PIFlashLID piFlashLID = new PIFlashLID(lidFile);
          if (piFlashLID.isFSPLID())
          {
             initFlags |= 0x8000;
             continue;
          }
          if (piFlashLID.isPHYPLID())
          {
              initFlags |= 0x4000;
              continue;
          }
          if (piFlashLID.isPartitionFirmwareLID())
          {
              initFlags |= 0x2000;
          }
        }
        // These bits replace the component's flags, which writeLidsToFsp and activateConcurrently
        // later read.
        piUC.initFlags(initFlags);

        if (!lidNumberVector.isEmpty()) 
        {
          // Swap the T side and the P side.
          Trace.trace("XUPDTERF","Swapping the T side and the P side.");
          // commitRename swaps sides only when the component's role is running on the T side.
          commitRename(piUC);

          // Now write the LIDs in the lidNumberVector to the T side.
          Trace.trace("XUPDTERF","Writing LIDS to T side.");
          PIUpdateException.logInformational((short) -1908);
          
          // true selects the T side, and workerActivationToFollow decides the completion code sent
          // after the write.
          writeLidsToFsp(piUC, true, lidNumberVector, lidFileNameVector, workerActivationToFollow);
        }

        // Set activate from T side.
        Trace.trace("XUPDTERF","Setting next IPL side to T side.");
        // The next IPL side is set to T even when no LID numbers were found.
        setActivateFromTSide(true, piUC);
      }

      Trace.trace("XUPDTERT","<- install()");
    
    }

    /**
     * Given a directory name and an UpdateLevel of an updateableComponent, get the 
     * path of each LID file in the directory that belongs to it.
     * 
     * @param directory             location of the LIDs being written
     * @param updateLevel           Update Level object for the current updateableComponent
     * @exception NumberFormatException Is thrown when substrings of the LIDs file name cannot be parsed
     * @return a vector of LID file paths
     */
    public Vector getAllLidFileNames(String directory, UpdateLevel updateLevel) throws HException
    {
      // Scans every file in directory, which must exist and end with a separator, and keeps those
      // named EEEEEEE.LLL.NNNN for this EC and level. Unlike the FSP-filtered form there is no
      // component or FSP check. A name that matches but does not parse as a LID aborts the call.
      Trace.trace("XUPDTERT","-> getAllLidFileNames()");
      String updateableComponentECNumber = updateLevel.getUpdateableComponentECNumber();
      int updateLevelNumber = updateLevel.getLevel();
      Vector lidNames = new Vector();
      boolean correctLevel=false;
      boolean correctUc=false;

      File dirLocation = new File(directory);
      Trace.trace("XUPDTERF","directory location= " + dirLocation);

      String[] allFileNames = dirLocation.list();

      // try to identify every file as being the lid
      for(int j=0;j<allFileNames.length;j++) 
      {
        correctLevel = false;
        correctUc = false;

        // E.g. ABCDEFG.012.12345: the first dot at index 7 and the last at 11 pass the checks
        // below, giving EC ABCDEFG and level 12.
        int firstPeriodIndex = allFileNames[j].indexOf(".");
        int lastPeriodIndex = allFileNames[j].lastIndexOf(".");
        
        // check for a second period within four characters of the first
        if( lastPeriodIndex >= firstPeriodIndex + 1 &&
            lastPeriodIndex <= firstPeriodIndex + 4 
          )
        {
          // check for a 7-character prefix before the first period
          if (firstPeriodIndex == 7 )
          {
            // Check the UC Name;
            if (allFileNames[j].substring(0, firstPeriodIndex).equalsIgnoreCase(updateableComponentECNumber))
            {
              correctUc = true;
              // check the Update Level
              if (Integer.parseInt(allFileNames[j].substring(firstPeriodIndex + 1, lastPeriodIndex)) == updateLevelNumber)
              {
                correctLevel = true;
              }
              // Or they are doing a reinstall. Level is -1.
              if (updateLevelNumber == -1)
              {
                correctLevel = true;
              }
            }    
          }
        }
        if (correctUc && correctLevel)
        {
          String lidFileLocation = new String(directory + allFileNames[j]);
          File lidFile = new File(lidFileLocation);
          try 
          {
            // Throws if the file is not a valid LID.
            new PIFlashLID(lidFile);
            if (!lidNames.contains(lidFileLocation))
            {
              Trace.trace("XUPDTERF","Adding LID name = [" +lidFileLocation+ "]");
              lidNames.add(lidFileLocation);
            }
          }
          catch (HException e) 
          {
            Trace.trace("XUPDTERF","File = [" +lidFileLocation+ "]" + "looks like a LID but cannot be instantiated as one.");
            throw e;
          }
        }
      }

      Trace.trace("XUPDTERT","<- getAllLidFileNames()");         
      return lidNames;
    }

  /**
   * Performs a disruptive updateableComponent activation by rebooting the FSP.
   */
  private void activateDisruptively(PIUpdateableComponent piUC) throws HException 
  {
      // Every failure leaves as an HException; other throwables become -1894.
      Trace.trace("XUPDTERT","-> activateDisruptively()");         
    try 
    {
      TargettedFsp fsp = piUC.getFsp();

      // applying decides whether the reboot first points the next IPL at the T side.
      rebootFsp(piUC, applying);

      // For a frame A component, run ACDL through the FSP and report it on both peers.
      if (piUC instanceof PIFrameAUpdateableComponent)
      {
        Trace.trace("XUPDTERF", "A side BPC, calling ACDL");
        updateInProgress("UPD0104", piUC);
        PIUpdateableComponent peerPiUC = piUC.getPeerUpdateableComponent();
        updateInProgress("UPD0104", peerPiUC);
        // ACDL runs through the frame A FSP with this updater passed in. Progress is shown on both
        // A and its peer, and updateInProgress skips a null peer.
        fsp.processACDL(this);
        updateInProgress("UPD0105", piUC);
        updateInProgress("UPD0105", peerPiUC);
      }

    } 
    catch (Throwable t) 
    { // Hard error
      HException he = null;
      if (t instanceof HException)
      {
        he = (HException) t;
      }
      else
      {
        he = new PIUpdateException((short) -1894, t);
      }
      throw he;
    }
    Trace.trace("XUPDTERT","<- activateDisruptively()");         
  }  

    /**
     * After activation, saves the new firmware to the P side if the 
     * updateableComponent must be committed, or restores the saved LIDs 
     * to the P side if the firmware is not automatically accepted.
     */
    private void postActivate(PIUpdateableComponent piUC) throws HException 
    {
      // A must-commit component gets a T-to-P copy unless early commit already did it. With auto
      // accept nothing is done. Otherwise the LIDs that noAutoAccept saved are written back to the
      // P side.
      Trace.trace("XUPDTERT","-> postActivate()");         
      if (piUC.getMustCommitFlag())
      {
        if (piUC.getEarlyCommit())
        {
          Trace.trace("XUPDTERF","Early Commit already done.");
        }
        else
        {
          // Copy the new firmware to the P side.
          Trace.trace("XUPDTERF","Saving new firmware to P side.");
          updateInProgress("UPD0116");
          updateInProgress("UPD0066", piUC);
          copyCommit(piUC, (short) 1);
        }
      }
      else if (workerAutoAccept == true)
      {
        // Ignore this.
        Trace.trace("XUPDTERF","No postActivate processing required.");
      }
      else //	 Look for LIDs to restore.
      {
        Vector vOldLIDNames = piUC.getSavedLIDNames();
        Vector vOldLIDNumbers = piUC.getSavedLIDNumbers();
        if (vOldLIDNumbers.size() != 0)
        {
          Trace.trace("XUPDTERF","Restoring LIDs to P side.");
          PIUpdateException.logInformational((short) -1905);
          updateInProgress("UPD0116");
          updateInProgress("UPD0030", piUC);
          // false selects the P side, and useActiveFs false makes the completion code 1.
          writeLidsToFsp(piUC, false, vOldLIDNumbers, vOldLIDNames, false);
        }
        else
        {
          Trace.trace("XUPDTERF","No saved LIDs to restore.");
        }
      }
      Trace.trace("XUPDTERT","<- postActivate()");         
    }
    /**
     * Concurrent activation: reboot the FSP, or skip that when reactivating, then for the platform
     * IPL FSP activate PHYP and partition firmware as the flags require, or run ACDL for a frame A
     * component. Each step throws on failure.
     */
    private void activateConcurrently(PIUpdateableComponent c) throws HException
    {
        Trace.trace("XUPDTERT", "-> activateConcurrently()");
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();

        // 24576 = phyp flag (16384) | partition flag (8192)
        if (reactivate)
        {
            Trace.trace("XUPDTERF", "Reactivate - Not rebooting FSP");
            // Reactivation skips the reboot and marks both the PHYP and the partition flag, so
            // both are activated again.
            c.initFlags(24576);
        }
        else
        {
            rebootFsp(c, applying);
        }

        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
        // Without power, or in recovery state, the PHYP and partition flags are cleared, so only
        // the FSP part of the activation applies.
        if (owner.isNoPowerState())
        {
            Trace.trace(
                "XUPDTERF",
                "Machine is in no power state. Do not bother trying "
                + "to update phyp or partition firmware.");
            c.clearFlags(24576);
        }
        else if (owner.isRecoveryState())
        {
            Trace.trace(
                "XUPDTERF",
                "Machine is in recovery state. Do not bother trying "
                + "to update phyp or partition firmware.");
            c.clearFlags(24576);
        }

        if (c.isPlatformIPLFSP())
        {
            // Open the file and get ready for update with all of 
            // the information necessary 
            Trace.trace("XUPDTERF","Platform IPL FSP - activating concurrently");

            // Phyp update requested
            if (c.isFlagSet(16384) && (applying || reactivate))
            {
                //Open the new phyp file
                updateInProgress("UPD0025");
                updateInProgress("UPD0025", c);
                // The open call sends one image with fixed values: image id 1, message 1, sequence
                // 3, alarm count 0, option 0, plus the length added below.
                UnsignedInt16 success = new UnsignedInt16(0);
                Vector imgId = new Vector();
                Vector message = new Vector();
                Vector seqNum = new Vector();
                Vector fyrmlAlarmCount = new Vector();// List of UnsignedInt8's
                Vector option = new Vector();// List of UnsignedInt32's
                Vector length = new Vector();// List of UnsignedInt32's

                imgId.add(new UnsignedInt16(1));// IPL Image ID
                message.add(new UnsignedInt32(1));
                option.add(new UnsignedInt32(0));
                seqNum.add(new UnsignedInt8((short) 3));
                fyrmlAlarmCount.add(new UnsignedInt8((short) 0));

                if (reactivate)
                {
                    //We need to use the file length from last time so the phyp file length is a dummy value
                    Trace.trace("XUPDTERF", "Reactivate - using dummy phyp file length");
                    length.add(new UnsignedInt32(0));
                }
                else
                {
                    //Get the file length for the phyp file
                    Vector newLids = c.getNewLIDNames();
                    // The last PHYP diff LID among the new LIDs is used; if none is found the call
                    // fails with -1939.
                    String phypFileName = " ";
                    PIFlashLID lid = null;
                    for (ListIterator li = newLids.listIterator(); li.hasNext();)
                    {
                        String lidName = (String) li.next();
                        File file = new File(lidName);
                        PIFlashLID candidate = new PIFlashLID(file);
                        if (candidate.isPHYPDiffLID())
                        {
                            phypFileName = lidName;
                            lid = candidate;
                            Trace.trace("XUPDTERF", "Found the PHYP file ["+phypFileName+"].");
                        }
                    }
                    if (phypFileName == " ")
                    {
                        throw new PIUpdateException(
                            (short) -1939,
                            "No diff LID could be found for PHYP concurrent patch.");
                    }

                    long adjustedPHYPSize = 0;
                    // The length leaves out the LID header, e.g. a 1,000,000-byte file with a
                    // 256-byte header sends 999,744.
                    adjustedPHYPSize =
                                new File(phypFileName).length() - lid.getHeaderLength();

                    length.add(new UnsignedInt32(adjustedPHYPSize));
                }

                try
                {
                    UnsignedInt16 retCode;
                    Vector v =
                        (Vector) fsp.openPhypFile(
                            role,
                            imgId,
                            message,
                            seqNum,
                            fyrmlAlarmCount,
                            option,
                            length).get("ReturnCode");
                    // openPhypFile returns a map whose ReturnCode entry is a vector; its first
                    // element must be 0.
                    if (v == null)
                    {
                        Trace.trace("XUPDTERD", "Could not pull ReturnCode of openPhypFile");
                        throw new PIUpdateException(
                            (short) -1938,
                            "unable to get return code from openPhypFile()");
                    }
                    retCode = (UnsignedInt16) v.elementAt(0);
                    if (!retCode.equals(success))
                    {
                        throw new PIUpdateException(
                            (short) -1938,
                            "openPhypFile retcode=" + retCode);
                    }
                }
                catch (Exception e)
                {
                    // The catch also rewraps the -1938 errors above, so every open failure reaches
                    // the caller as -1951.
                    throw new PIUpdateException((short) -1951, e);
                }
            }

            if (c.isFlagSet(16384)
                || c.isFlagSet(8192))
            {
                //Activate phyp for real
                if (c.isFlagSet(16384))
                {
                    updateInProgress("UPD0025");
                    updateInProgress("UPD0025", c);
                }
                else
                {
                    updateInProgress("UPD0026");
                    updateInProgress("UPD0026", c);
                }

                // Update type by flags: PHYP and partition give 1 when neither applying nor
                // reactivating, else 2; PHYP alone gives 65 or 66 by the same rule; partition
                // alone gives 129.
                short updateType = 0;
                if (c.isFlagSet(16384))
                {
                    if (c.isFlagSet(8192))
                    {
                        if (!applying && !reactivate)
                        {
                            //P side refresh phyp and partitions
                            updateType = 1;
                        }
                        else
                        {
                            //Activate phyp and partitions
                            updateType = 2;
                        }
                    }
                    else if (!applying && !reactivate)
                    {
                        updateType = 65;
                    }
                    else
                    {
                        updateType = 66;
                    }
                }
                else
                {
                    updateType = 129;
                }

                UnsignedInt16 success = new UnsignedInt16(0);

                // The FSP is given 3600 s (one hour), and polling below allows ten minutes more.
                int startTimeout = 3600;//Timeout in seconds

                // The waits use this object's monitor, so any notify on this updater ends a wait
                // early.
                synchronized (this)
                {
                    try
                    {
                        short startFirmwareUpdateRet =
                            fsp.startFirmwareUpdate(role, updateType, startTimeout);

                        if (startFirmwareUpdateRet != 0)
                        {
                            throw new PIUpdateException(
                                (short) -1935,
                                "startFirmwareUpdate returnCode=" + startFirmwareUpdateRet);
                        }
                    }
                    catch (Exception e)
                    {
                        // The catch also rewraps the -1935 non-zero start result, so every start
                        // failure is -1886.
                        throw new PIUpdateException((short) -1886, e);
                    }

                    boolean firmareUpdateDone = false;

                    // Polls every 120 s while secondsWaited stays below 4200 (3600 + 600), i.e. at
                    // most 35 polls.
                    int secondsWaited = 0;
                    int waitInterval = 2 * 60;
                    int timeBuffer = 10 * 60;

                    UnsignedInt8 byte8;
                    while (!firmareUpdateDone
                        && (secondsWaited < startTimeout + timeBuffer))
                    {

                        try
                        {
                            this.wait(waitInterval * 1000);
                            secondsWaited += waitInterval;
                        }
                        catch (InterruptedException ignored)
                        {
                            // Unlike the other waits in this class, an interruption here aborts
                            // with -1945.
                            throw new PIUpdateException(
                                (short) -1945,
                                "The wait has been unexpectedly interrupted.");
                        }

                        try
                        {
                            PIFirmwareUpdatePropertyBean propertyBean = fsp.getFirmwareUpdateStatus(role);

                            UnsignedInt16 retCode = (UnsignedInt16)propertyBean.getProperty("ReturnCode");
                            UnsignedInt8 fwUpdateStatus = (UnsignedInt8)propertyBean.getProperty("FWUpdateStatus");
                            UnsignedInt8 failureErrorCode = (UnsignedInt8)propertyBean.getProperty("FailureErrorCode");
                            
                            boolean error=false;
                            
                            // Status 3 finishes and 1 or 2 keep polling. 0 is an error, and 255
                            // with failure code 100 counts as success. Any other status, or a
                            // non-zero return code, fails with -1947.
                            if (retCode.equals(success))
                            {
                                byte8 = new UnsignedInt8((short) 3);
                                if (fwUpdateStatus.equals(byte8))
                                {
                                    Trace.trace("XUPDTERF", "The getFirmwareUpdate has completed.");
                                    firmareUpdateDone = true;
                                }
                                else
                                {
                                    byte8 = new UnsignedInt8((short) 1);
                                    if (fwUpdateStatus.equals(byte8))
                                    {
                                        Trace.trace("XUPDTERF", "Still proceesing apply.");
                                    }
                                    else
                                    {
                                        byte8 = new UnsignedInt8((short) 2);
                                        if (fwUpdateStatus.equals(byte8))
                                        {
                                            Trace.trace("XUPDTERF", "Still proceesing remove.");
                                        }
                                        else
                                        {
                                            byte8 = new UnsignedInt8((short) 0);
                                            if (fwUpdateStatus.equals(byte8))
                                            {
                                                Trace.trace("XUPDTERF", "No update started. That makes no sense.");
                                                error=true;
                                            }
                                            else 
                                            {
                                                //check the error code for "already at level".
                                                byte8 = new UnsignedInt8((short) 255);
                                                UnsignedInt8 alreadyAtLevel = new UnsignedInt8((short) 100);
                                                if (fwUpdateStatus.equals(byte8)
                                                    && failureErrorCode.equals(alreadyAtLevel))
                                                {
                                                    //Success!
                                                    Trace.trace("XUPDTERF", "Phyp is already at the requested level.");
                                                    firmareUpdateDone = true;
                                                    new PIUpdateException((short) -1895,
                                                        "Phyp is already at the requested level.");
                                                }
                                                else
                                                {
                                                    Trace.trace("XUPDTERF", "getFirmwareUpdateStatus code update status = "+fwUpdateStatus);
                                                	error=true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                Trace.trace("XUPDTERF","getFirmwareUpdateStatus  got error retcode = "+retCode);
                            	error=true;
                            }
                            
                            
                            if (error)
                            {
	                            throw new PIUpdateException((short) -1947,"getFirmwareUpdateStatus retcode="+retCode+" Error="+failureErrorCode);
                            }
                            

                        }
                        catch (Throwable t)
                        {
                            // HExceptions pass through unchanged; other throwables become -1948.
                            Trace.trace("XUPDTERF","Caught throwable ",t);
                            if (t instanceof HException)
                            {
                                throw (HException)t;
                            }
                            else
                            {
                                throw new PIUpdateException((short) -1948, t);
                            }
                        }
                    }
                    // No completion within 4200 s gives -1946.
                    if (!firmareUpdateDone)
                    {
                        throw new PIUpdateException(
                            (short) -1946,
                            "The getFirmwareUpdate command has timed out.");
                    }
                }
            }

            //Activate the partition firmware
            if (c.isFlagSet(8192))
            {
                updateInProgress("UPD0026");
                updateInProgress("UPD0026", c);
                // Partition firmware is activated inside each running partition through
                // activateRPAPartitions.
                activateRPAPartitions(fsp);
            }

        }
        else if (c instanceof PIFrameAUpdateableComponent)
        {
            // A frame A component that is not a platform IPL FSP runs ACDL as in disruptive
            // activation.
            Trace.trace("XUPDTERF","A side BPC, calling ACDL");

            updateInProgress("UPD0104", c);
            PIUpdateableComponent peer = c.getPeerUpdateableComponent();
            updateInProgress("UPD0104", peer);
            fsp.processACDL(this);
            updateInProgress("UPD0105", c);
            updateInProgress("UPD0105", peer);

        }
        else
        {
            Trace.trace("XUPDTERF","No additional activation necessary");

        }
        Trace.trace("XUPDTERT", "<- activateConcurrently()");
    }

    /**
     * Writes LIDs to one side of the component's FSP in three steps: start, write, complete.
     * objectPath holds the LID numbers and filePath the files, in the same order. Later steps run
     * only if start succeeded, complete always follows a started write, and the first error is
     * thrown at the end.
     */
    private void writeLidsToFsp(
        PIUpdateableComponent c,
        boolean sideA,
        Vector objectPath,
        Vector filePath,
        boolean useActiveFs)
        throws HException
    {
        Trace.trace("XUPDTERT", "-> writeLidsToFsp()");
        String role = c.getRole();
        int updateFlags;
        TargettedFsp fsp = c.getFsp();
        // sideA is sent as 1 for T-side writes (install) and 0 for P-side restores (postActivate).
        int intSideA = 0;
        // The start call always carries 0x300 in addition to the component's flags.
        updateFlags = 0x300 | c.getFlags();
        if (sideA)
        {
            intSideA = 1;
        }

        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();

        HException hse = null;

        try
        {
            fsp.startCodeUpdate(role, (short) intSideA, updateFlags);
            updateInProgress("UPD0098", c);
        }
        catch (PIHscClientException e)
        {
            HException h = new PIUpdateException((short) -1983, e);
            if (hse == null)
            {
                hse = h;
            }
        }
        if (hse == null)
        {
            boolean addedToList = false;
            try
            {
                String systemName = owner.getUserName();
                if (fsp.isForBpa())
                {
                    systemName = fsp.getMTMS(); //Use MTMS for logging
                }
                Trace.trace("XUPDTERF", "Writing flash Lids to system ["+systemName+"]");
                // The component stays in the monitor list only while writeLID runs, so progress
                // messages cover the write alone.
                synchronized (lidMonitorLock)
                {
                    lidMonitorList.add(c);
                    addedToList=true;
                }

                fsp.writeLID(role, objectPath, filePath);
            }
            catch (PIHscClientException e)
            {
                HException h = new PIUpdateException((short) -1982, e);
                if (hse == null)
                {
                    hse = h;
                }

                //Don't throw the exception here.  For refresh functionality to work, we need to clean up
                //and therefore we will throw this exception after cleanup of the FSP writing.
            }
            finally
            {
                if (addedToList)
                {
                    synchronized (lidMonitorLock)
                    {
                        lidMonitorList.remove(c);
                    }
                }
            }
            // Completion code: 255 after a write failure, 2 for a CEC FSP when activation follows,
            // otherwise 1.
            short codeType = 1;
            if (hse != null)
            {
                codeType = 255;
            }
            else if (!fsp.isForBpa() && useActiveFs)
            {
                codeType = 2;
            }

            try
            {
                fsp.codeUpdateComplete(role, codeType);
                updateInProgress("UPD0099", c);
            }
            catch (PIHscClientException e)
            {
                if (hse == null)
                {
                    hse = new PIUpdateException((short) -1981, e);
                }
            }
        }
        if (hse != null)
        {
            throw hse;
        }
        Trace.trace("XUPDTERT", "<- writeLidsToFsp()");

    }
    /**
     * Reboots the component's service processor, waits for the system state to settle and then for
     * an optional extra delay, holding the FSP lock for platform IPL FSPs. Failures are collected
     * so the lock is always released before rethrowing.
     */
    private void rebootFsp(PIUpdateableComponent c, boolean sideA) throws HException
    {
        Trace.trace("XUPDTERT", "-> rebootFsp()");
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();
        int initialState;
        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();
        boolean lockAcquired = false;

        if (sideA)
        {
            // When sideA is set (during an apply), the next IPL is pointed at the T side before
            // the reboot.
            setActivateFromTSide(true, c);
        }

        String systemName = owner.getUserName();
        String update_rebootFSP;
        String update_rebootFSPComplete;
        if (fsp.isForBpa())
        {
            systemName = fsp.getMTMS(); //Use MTMS for logging
            update_rebootFSP = "UPD0065";
            update_rebootFSPComplete = "UPD0115";
        }
        else
        {
            update_rebootFSP = "UPD0022";
            update_rebootFSPComplete = "UPD0103";
        }

        if (c.isPlatformIPLFSP()) 
        {
            // getFSPLock may return false; the reboot then runs without the lock and nothing is
            // released afterwards.
            lockAcquired = fsp.getFSPLock(this);
        }
        HException exception = null;
        try
        {
            Trace.trace("XUPDTERF", "Reboot of FSP started for system ["+systemName+"]");
            PIUpdateException.logInformational((short) -1907);
            updateInProgress(update_rebootFSP, c);
            // The state before the reboot is the one to return to.
            initialState = fsp.getState().intValue();
            fsp.rebootServiceProcessor(role);
            boolean cecRebootCompleted = false;
            int rebootCount = 0;
            // 60 checks 15 s apart, up to 15 minutes.
            int rebootTimeout = 60;//number of 15 second waits
            synchronized (this)
            {
                while (!cecRebootCompleted && rebootCount < rebootTimeout)
                {
                    try
                    {
                        this.wait(15 * 1000);
                    }
                    catch (InterruptedException ignore)
                    {
                        Trace.trace("XUPDTERF","Caught InterruptedException"+ignore);
                    }
                    int currentState = fsp.getState().intValue();
                    // Accepted end states: unchanged; a BPA in standby; a running CEC; power off
                    // followed by standby; or an incomplete state followed by standby or power
                    // off.
                    if (initialState == currentState)
                    {
                        cecRebootCompleted = true;
                    }
                    else if (fsp.isForBpa())
                    {
                        //Check that BPC is in standby, that will do it.
                        if (FrameStateText.standbyStandbyState(currentState))
                        {
                            cecRebootCompleted = true;
                        }
                    }
                    else if (CecState.isRunning(currentState))
                    {
                        //Let case where CEC was running and goes to Operating also be acceptable.
                        Trace.trace("XUPDTERF",
                                    "Tolerating initialState=" + initialState
                                    + " currentState=Operating=" + currentState);
                        cecRebootCompleted = true;
                    }//Case where initial state is power off and current state is standby is also ok
                    else if (CecState.isPowerOff(initialState)
                            && CecState.isStandbyMode(currentState))
                    {

                        cecRebootCompleted = true;
                    }
                    else if (CecState.isIncomplete(initialState))
                    {
                        if (CecState.isStandbyMode(currentState)
                                || CecState.isPowerOff(currentState))
                        {
                            Trace.trace("XUPDTERF",
                                        "Tolerating initialState=" + initialState
                                        + " currentState=" + currentState);
                            cecRebootCompleted = true;
                        }
                    }

                    // An interrupted wait still counts one check when the state is not yet
                    // accepted.
                    if (!cecRebootCompleted)
                    {
                        rebootCount++;
                    }
                }
            }

            if (!cecRebootCompleted)
            {
                //CEC has not come back to original state
                throw new PIUpdateException(
                    (short) -1932,
                    "rebootServiceProcessor did not return CEC to original state.");
            }

            //Extra wait after the reboot; the file can raise the wait (in minutes)
            int delayCount = 0;
            // Default extra wait in 15 s loops: 1 for a BPA, 20 (5 minutes) for a CEC that started
            // in recovery, otherwise 0.
            int delayTimeout = 0;
            File fspWaitFile = null;
            if (fsp.isForBpa())
            {
                delayTimeout = 1;
                fspWaitFile = new File("/opt/ccfw/data/BPCExtraRebootTime");
            }
            else
            {
                fspWaitFile = new File("/opt/ccfw/data/FSPExtraRebootTime");
                if (CecState.isRecovery(initialState))
                {
                    Trace.trace("XUPDTERF","Adding 5 minute wait for CEC in recovery state");
                    delayTimeout = 20;//20*15 = 5 minutes
                }
            }
            synchronized (this)
            {
                if (fspWaitFile.exists())
                {
                    int userWait = 0;
                    try
                    {
                        // The file holds minutes, turned into 4 loops each, so 3 gives 12 loops of
                        // 15 s. The file can only lengthen the default, and an unreadable file
                        // keeps the default.
                        userWait = 4 * PIUpdatesOwner.readFileIntoInteger(fspWaitFile);// userInput minutes == 4 loops of a 15
                        // seconds
                    }
                    catch (Throwable t)
                    {
                        Trace.trace("XUPDTERF",
                                    "Caught Throwable - using default count",t);
                        //Ignore throwable
                    }
                    if (userWait > delayTimeout)
                    {
                        delayTimeout = userWait;
                    }
                }

                Trace.trace("XUPDTERF","Post-reboot wait.  maxWaitCount = "+delayTimeout);
                while (delayCount < delayTimeout)
                {
                    try
                    {
                        this.wait(15 * 1000);
                        // Only waits that are not interrupted count toward the extra delay.
                        delayCount++;
                    }
                    catch (InterruptedException ignore)
                    {
                        Trace.trace("XUPDTERF","Caught InterruptedException"+ignore);
                    }

                }
            }

            if (c.isMasterFSP())
            {
                // A master FSP rebooted with sideA set must come back on the T side, otherwise
                // -1933.
                if (sideA && !owner.isTSideActive(fsp))
                {
                    //Service processor reboot did not switch us on to the T Side
                    throw new PIUpdateException(
                        (short) -1933,
                        "rebootServiceProcessor did not return CEC to T side.");
                }
            }
        }
        catch (HException e)
        {
            exception = e;
        }
        finally
        {
            // The lock is released even after a failure; a release error is reported only if
            // nothing failed earlier.
            if (lockAcquired)
            {
                try
                {
                    fsp.releaseFSPLock();
                }
                catch (Exception releaseException)
                {
                    if (exception == null)
                    {
                        exception =
                            new PIUpdateException((short) -1695, releaseException);
                    }
                }
            }

        }

        if (exception != null)
        {
            throw exception;
        }
        // The completion progress message is sent only on success.
        updateInProgress(update_rebootFSPComplete, c);
        Trace.trace("XUPDTERT", "<- rebootFsp()");
    }

    /**
     * Swaps sides (code 3) for the component's role only when that role is running on the T side;
     * a failure is -1978.
     */
    private void commitRename(PIUpdateableComponent c) throws HException
    {
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();

        PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();

        try
        {
            if (owner.isTSideActive(fsp, role))
            {
                //If we are on the T side, we want to commit the code update so we get the fsp back in a consistent state.
                fsp.commitCodeUpdate(role, (short) 3);
            }
        }
        catch (PIHscClientException e)
        {
            Trace.trace("XUPDTERF","Failed while swapping the T side and the P side.");
            throw new PIUpdateException((short) -1978, e);
        }
    }

    /**
     * The component's role is passed as the FSP name, so the master and slave handling of the
     * three-argument form follows that role.
     */
    public void setActivateFromTSide(boolean activateFromT, PIUpdateableComponent comp)
        throws HException
    {
        Trace.trace("XUPDTERT",
                    "-> setActivateFromTSide()");
        String role = comp.getRole();
        setActivateFromTSide(activateFromT, comp.getFsp(), role);
        Trace.trace("XUPDTERT",
                    "<- setActivateFromTSide()");
    }


    /**
     * Commits one component's role in the given direction while it is listed for LID progress
     * monitoring. Unlike the FSP-level form there is no slave handling and no swap.
     */
    private void copyCommit(PIUpdateableComponent c, short commitDirection) throws HException
    {
        String role = c.getRole();
        TargettedFsp fsp = c.getFsp();

        boolean addedToList=false;
        try
        {
            PIUpdatesOwner owner = (PIUpdatesOwner) super.getOwner();

            synchronized (lidMonitorLock)
            {
                // Callers run inside TASK_COMMIT, TASK_EARLY_COMMIT or TASK_POST_ACTIVATE, whose
                // performTask creates lidMonitorList.
                lidMonitorList.add(c);
                addedToList=true;
            }

            if (commitDirection == 1)
            {
                //Commit from the T side to the P side
                updateInProgress("UPD0116");
                updateInProgress("UPD0066", c);

                boolean tActive = owner.isTSideActive(fsp, role);
                if (tActive)
                {
                    if (owner.isSideValid(fsp, tActive, role))
                    {
                        fsp.commitCodeUpdate(role, (short) 1);
                    }
                }
                else
                {
                    // A component not running on the T side is skipped and flagged for the UPD0057
                    // warning.
                    componentsOnPSide = true;
                }
            }
            else
            {
                //Commit from the P side to the T side
                updateInProgress("UPD0028");
                updateInProgress("UPD0028", c);

                boolean tActive = owner.isTSideActive(fsp, role);
                if (!tActive)
                {
                    if (owner.isSideValid(fsp, tActive, role))
                    {
                        fsp.commitCodeUpdate(role, (short) 2);
                    }
                }
                else
                {
                    componentsOnTSide = true;
                }
            }

        }
        catch (PIHscClientException e)
        {
            HException h;
            if (commitDirection == 1)
            {
                Trace.trace("XUPDTERF","Failed while copying code from the T side to the P side.");
                h = new PIUpdateException((short) -1956, e);
            }
            else
            {
                Trace.trace("XUPDTERF","Failed while copying code from the P side to the T side.");
                h = new PIUpdateException((short) -1878, e);
            }
            throw h;
        }
        finally
        {
            if (addedToList)
            {
              synchronized (lidMonitorLock)
              {
                  lidMonitorList.remove(c);
              }
            }

        }

    }

    /**
     * Copies the event's message and status into a PIUpdaterEvent for each component and fires it
     * on that component's listeners; a null list is ignored.
     */
    private void fireComponentOperationCompleted(UpdaterEvent event, List componentList)
    {
        if ( componentList!=null )
        {
            for ( Iterator it = componentList.iterator(); it.hasNext(); )
            {
                PIUpdateableComponent comp = (PIUpdateableComponent) it.next();
                PIUpdaterEvent componentEvent =new PIUpdaterEvent(comp);
                componentEvent.setMessage(event.getMessage());
                componentEvent.setCompletionStatus(event.getCompletionStatus());
                comp.fireOperationCompleted(componentEvent);
            }
        }
    }
    /**
     * Component-list form of the commit: the same daemon-thread pattern, with results also sent to
     * the components.
     */
    public void commitAllApplied(short commitAction, PIUpdateableComponentList components)
        throws HException
    {
        Trace.trace("XUPDTERT","-> commitAllApplied() "+commitAction);
        Thread commitThread = new Thread(new Runnable()
        {
            public void run()
            {
                commitAllAppliedAsynchronously(commitAction, components);
            }
        }, "Asynchronous commitAllAppliedAsynchronously operation");
        commitThread.setDaemon(true);
        commitThread.start();
        Trace.trace("XUPDTERT","<- commitAllApplied()");
    }


    /** This internal method provides the core logic of commitAllAppliedAsynchronously, excepting its multi-threaded */
    /** invocation. */ 
    private void commitAllAppliedAsynchronously(short commitType, PIUpdateableComponentList comps) 
    {
        String messageId;
        final String resource = "com/ibm/hwmca/base/res/message";
        MessageText msgText;
        Trace.trace("XUPDTERT", "-> commitAllAppliedAsynchronously()");

         try
        {
            redundantFspFailure = null;    
            activateLPARErrors = null;
            componentsOnPSide = false;
            componentsOnTSide = false;
            // Resolves to the PIUpdateableComponentList overload, because comps has that type.
            commitAllAppliedSynchronously(commitType, comps);

            // If we made it here, then everything must have worked.  Create a completion event.

            UpdaterEvent event = new UpdaterEvent(this);
            event.setCompletionStatus(1);
            messageId = new String("MCL0050");
            msgText = new MessageText(resource, messageId);
            
            // If activate LPAR errors are stored, add error message
            if(activateLPARErrors != null && activateLPARErrors.length() > 0){
                
                // As in the FSP-list form, each later check replaces the message: a redundant FSP
                // failure wins, then T side, then P side, then LPAR errors.
                event.setCompletionStatus(44);
                messageId = new String("UPD0120");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId , new LocalizableText[] {
                                          new LocalizableText(activateLPARErrors.toString()) });   
            }
            
            if (componentsOnPSide)  // Some components were active on the P side during copyCommit.
            {    
                Trace.trace("XUPDTERF", "One or more components were active on the P side during copyCommit.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0057");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId );
            }
            if (componentsOnTSide)  // Some components were active on the T side during copyCommit.
            {    
                Trace.trace("XUPDTERF", "One or more components were active on the T side during copyCommit.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0059");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId );
            }
            
            if (redundantFspFailure != null)  // The redundant FSP failed to update.
            {   
                Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0045");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId, new LocalizableText[] {
                                          new LocalizableText(redundantFspFailure) });
            }
            
            event.setMessage(msgText);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        catch(Throwable ex)  // We failed, so we should create an error event  
        {    
            Trace.trace("XUPDTERF", "Caught throwable " + ex + ".");
            Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            for(int i = 0; i < stackTrace.length; i++)
            {
                Trace.trace("XUPDTERF", stackTrace[i].toString());
            }

            new PIUpdateException((short) -1899, ex);  // Created only for its side effects; the instance is not used.
            if (ex instanceof PIUpdateException)
                msgText = ((PIUpdateException)ex).getMessageText();
            else
            {
                messageId = new String("MCL1724");
                msgText = new MessageText(resource, messageId);
            }
            UpdaterEvent event = new UpdaterEvent(this);
            event.setMessage(msgText);
            event.setCompletionStatus(2);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        Trace.trace("XUPDTERT", "<- commitAllAppliedAsynchronously()");
    }


    /**
     * commitAllAppliedSynchronously() commits all applied updates of the given components on the calling thread.
     */
    public void commitAllAppliedSynchronously(short commitType, PIUpdateableComponentList comps) 
        throws HException
    {
        Trace.trace("XUPDTERT", "-> commitAllAppliedSynchronously() " + commitType + ", " + comps);

        applying = false;    // Important flag
        reactivate = false;  // Important flag

        PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

        List cecComponents = comps.getAllCECComponents();
        HException returnExc = null;

        try
        {
            // Locks only the frames of the given components, exclusively.
            getUpdateLocks(false, comps);
            if (cecComponents.size() > 0)
            {
                disableAutoFailOver();
            }
            // Peer sides are repaired before committing, so both FSPs of a pair start from the
            // target side when their levels match.
            preCopyCommitRepair(comps, commitType);    
            // Set before performTask, so every worker reads this direction.
            workerCommitOperation = commitType;
            performTask(TASK_COMMIT, comps);
        }
        catch(HException ex)
        {
            returnExc = ex;
        }
        finally
        {
            if (cecComponents.size() > 0)
            {
                try
                {
                    enableAutoFailOver();
                }
                catch(Exception ex)
                {
                    if (returnExc == null)
                    {
                        returnExc = new PIUpdateException((short) -1996, ex);
                    }
                }
            }
            try
            {
                releaseUpdateLocks();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1995, ex);
                }
            }
        }
        if (returnExc != null)
        {
            throw returnExc;
        }
        // Committed levels are recorded only when the commit and all cleanup steps succeeded.
        setCommittedLevels();
        
        Trace.trace("XUPDTERT", "<- commitAllAppliedSynchronously()");
    }
    
    /** reiplSystem runs reiplAsynchronously on a daemon thread. */
    public void reiplSystem(final PIUpdateableComponentList comps) 
        throws HException
    {
        Trace.trace("XUPDTERT", "-> reiplSystem()");
        final Runnable r = new Runnable() {
            public void run()
            {
                reiplAsynchronously(comps);
            }
        };
        
        Thread updateThread = new Thread(r, "Asynchronous reIplAsynchronously operation");
        updateThread.setDaemon(true);
        updateThread.start();
        Trace.trace("XUPDTERT", "<- reiplSystem()");
    }


    /**
     * Powers the master CEC components of a system that shares a frame with a disruptive power
     * update off and on again (save state, power off, power on), on a daemon thread, and reports
     * the result as the completion of this updater's operation.
     */
    public void powerCycle(final PIUpdateableComponentList comps)
    {
        Trace.trace("XUPDTERT", "-> powerCycle()");
        Thread powerThread = new Thread(new Runnable() {
            public void run()
            {
                try
                {
                    // Exclusive frame locks are held for the whole cycle and released before the
                    // result is reported.
                    getUpdateLocks(false);
                    try
                    {
                        List cecComponents = comps.getAllMasterCECComponents();
                        if (cecComponents.size() != 0)
                        {
                            // Save, power off and power on run as three steps one after another,
                            // each in parallel over the components; the saved state lets power on
                            // tell when the CEC is back.
                            performTask(TASK_SAVE_STATE, cecComponents);
                            performTask(TASK_POWER_OFF, cecComponents);
                            performTask(TASK_POWER_ON, cecComponents);
                        }
                    }
                    finally
                    {
                        releaseUpdateLocks();
                    }
                    fireSucceeded(comps);
                }
                catch (HException ex)
                {
                    Trace.trace("XUPDTERF", "Caught exception " + ex + ".");
                    failOneUpdate(ex);
                }
            }
        }, "Asynchronous powerCycle operation");
        powerThread.setDaemon(true);
        powerThread.start();
        Trace.trace("XUPDTERT", "<- powerCycle()");
    }

    /** Reports this updater's operation on the components as completed successfully (MCL0050). */
    private void fireSucceeded(PIUpdateableComponentList comps)
    {
        UpdaterEvent event = new UpdaterEvent(this);
        event.setCompletionStatus(1);
        event.setMessage(new MessageText("com/ibm/hwmca/base/res/message", "MCL0050"));
        super.fireOperationCompleted(event);
        fireComponentOperationCompleted(event, comps);
    }

    /** Reboots the secondary service processors of the given components on a daemon thread. */
    public void rebootSecondary(PIUpdateableComponentList comps)
    {
        startAndReport(comps, false);
    }

    /** Reactivates the platform firmware of the given components on a daemon thread. */
    public void reactivatePlatform(PIUpdateableComponentList comps)
    {
        startAndReport(comps, true);
    }

    /**
     * Runs reactivateSynchronously (reactivate true) or rebootSecondarySynchronously on a daemon
     * thread and reports the result as the completion of this updater's operation.
     */
    private void startAndReport(final PIUpdateableComponentList comps, final boolean reactivate)
    {
        Thread thread = new Thread(new Runnable() {
            public void run()
            {
                try
                {
                    // The parameter named reactivate hides the field here and only selects which
                    // method runs.
                    if (reactivate)
                        reactivateSynchronously(comps);
                    else
                        rebootSecondarySynchronously(comps);
                    fireSucceeded(comps);
                }
                catch (HException ex)
                {
                    Trace.trace("XUPDTERF", "Caught exception " + ex + ".");
                    failOneUpdate(ex);
                }
            }
        }, reactivate ? "Asynchronous reactivate operation" : "Asynchronous rebootSecondary operation");
        thread.setDaemon(true);
        thread.start();
    }

    /** The activation type form of reiplSystem; a re-IPL is always disruptive. */
    public void reiplSystem(PIUpdateableComponentList comps, int activationType)
        throws HException
    {
        reiplSystem(comps);
    }

    /**
     * Removes the applied levels of the given components and activates the levels before them;
     * activation types 3 and 4 are disruptive.
     */
    public void removeAndActivate(int activationType, PIUpdateableComponentList comps)
        throws HException, AlreadyBusyException
    {
        // E.g. types 1 and 2 give a concurrent reject, types 3 and 4 a disruptive one.
        rejectAllApplied(activationType >= 3, comps);
    }

    /** This internal method provides the core logic of reipl..., excepting its host thread activity. */ 
    private void reiplAsynchronously(PIUpdateableComponentList comps) 
    {
        String messageId;
        final String resource = "com/ibm/hwmca/base/res/message";
        MessageText msgText;
        Trace.trace("XUPDTERT", "-> reiplAsynchronously()");     

        try
        {
            reiplSynchronously(comps);

            // If we made it here, then everything must have worked.  Create a completion event.

            UpdaterEvent event = new UpdaterEvent(this);
            event.setCompletionStatus(1);
            messageId = new String("MCL0050");
            msgText = new MessageText(resource, messageId);
            event.setMessage(msgText);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        catch(Throwable ex)  // We failed, so we should create an error event  
        {    
            Trace.trace("XUPDTERF", "Caught throwable " + ex + ".");
            Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            for(int i = 0; i < stackTrace.length; i++)
            {
                Trace.trace("XUPDTERF", stackTrace[i].toString());
            }

            new PIUpdateException((short) -1879, ex);  // Created only for its side effects; the instance is not used.
            if (ex instanceof PIUpdateException)
                msgText = ((PIUpdateException)ex).getMessageText();
            else
            {
                messageId = new String("MCL1724");
                msgText = new MessageText(resource, messageId);
            }
            UpdaterEvent event = new UpdaterEvent(this);
            event.setMessage(msgText);
            event.setCompletionStatus(2);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        Trace.trace("XUPDTERT", "<- reiplAsynchronously()");
    }

    /** reiplSynchronously re-IPLs the master CEC components and activates the given components on the
     * calling thread.
    */ 
    public void reiplSynchronously(PIUpdateableComponentList comps) 
        throws HException
    {
        Trace.trace("XUPDTERT", "-> reiplSynchronously() " + comps);

        applying = false;    // Important flag
        reactivate = false;  // Important flag

        HException returnExc = null;

        try
        {
            // Exclusive locks on all the owner's BPA frames and suspended failover cover the whole
            // re-IPL.
            getUpdateLocks(false);

            disableAutoFailOver();
            // Activation during a re-IPL is always disruptive.
            workerConcurrent = false;

            List cecComponents = comps.getAllMasterCECComponents();
            if (cecComponents.size() != 0)
            {
                List newComps = cecComponents;
                // Master CEC components are saved and powered off before activation and powered on
                // after it.
                performTask(TASK_SAVE_STATE, newComps);

                performTask(TASK_POWER_OFF, newComps);
            }

            doActivateTask(comps);

            if (cecComponents.size() != 0)
            {
                List newComps = cecComponents;
                performTask(TASK_POWER_ON, newComps);
            }
           
        }
        catch(HException ex)
        {
            returnExc = ex;
        }
        finally
        {
            try
            {
                stopAllPLCKRefresh();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1993, ex);
                }
            }    
            try
            {
                enableAutoFailOver();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1996, ex);
                }
            }
            try
            {
                releaseUpdateLocks();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1995, ex);
                }
            }
        }
        if (returnExc != null)
        {
            throw returnExc;
        }                
            
        Trace.trace("XUPDTERT", "<- reiplSynchronously()");
    }

    /**  rebootSecondarySynchronously() activates the slave CEC components of the given list.
    */
    
    public void rebootSecondarySynchronously(PIUpdateableComponentList comps)
        throws HException
    {
        // Runs without frame locks or failover changes; only slave CEC components are activated,
        // disruptively.
        Trace.trace("XUPDTERT", "-> rebootSecondarySynchronously() " + comps);
                    
        applying = false;    // Important flag
        workerConcurrent = false;

        PIUpdateableComponentList activateSlaveList = 
                        new PIUpdateableComponentList(comps.getAllSlaveCECComponents());
        if (activateSlaveList.size() != 0)
        {
            doActivateTask(activateSlaveList);
        }
        
        Trace.trace("XUPDTERT", "<- rebootSecondarySynchronously()");
    }
    
    /** reactivateSynchronously reactivates the master CEC components of the given list.
     */	
    public void reactivateSynchronously(PIUpdateableComponentList comps)
        throws HException
    {
        Trace.trace("XUPDTERT", "-> reactivateSynchronously() " + comps);

        // reactivate makes activateConcurrently skip the reboot and activate PHYP and partitions
        // again; the field stays true until another operation resets it.
        reactivate = true;  // Important flag
        applying = false;   // Important flag

        workerConcurrent = true;   // Reactivate is always concurrent.
        List cecComponents = comps.getAllMasterCECComponents();
        if (cecComponents.size() != 0)
        {
            List newComps = cecComponents;
            performTask(TASK_ACT_CONCURRENT, newComps);
        }
        Trace.trace("XUPDTERT", "<- reactivateSynchronously()");
    }


    /** Method to perform the activation portion of a remove and reactivate operation, or equivalent. */
    private void doActivateTask(PIUpdateableComponentList comps) throws HException
    {
        Trace.trace("XUPDTERT", "-> doActivateTask()");
        
        List cecComponents = comps.getAllCECComponents();
        List bpcComponents = comps.getAllFrameComponents();
         
        // Frames come first: B sides, then A sides, as separate steps, so the two sides of a frame
        // are never activated at the same time.
        if (bpcComponents.size() != 0)
        {
            Trace.trace("XUPDTERF", "Activating B side BPCs.");
            List activateBList = comps.getAllFrameBComponents();
            if (activateBList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(TASK_ACTIVATE, activateBList);
            }
            Trace.trace("XUPDTERF", "Activating A side BPCs.");
            List activateAList = comps.getAllFrameAComponents();
            if (activateAList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(TASK_ACTIVATE, activateAList);
            }
            Trace.trace("XUPDTERF", "Doing early commit if necessary.");
            // Early commit copies T to P on flagged frame components before any CEC activation
            // starts.
            workerCommitOperation = 1;
            performTask(TASK_EARLY_COMMIT, bpcComponents);        
            updateInProgress("UPD0144", bpcComponents);
        }
        else
        {
            Trace.trace("XUPDTERF", "No BPC components to activate");
        }
        if (cecComponents.size() != 0)
        {
            // Slave FSPs are activated before masters.
            Trace.trace("XUPDTERF", "Activating slave FSPs.");
            List activateSlaveList = comps.getAllSlaveCECComponents();
            if (activateSlaveList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(TASK_ACTIVATE, activateSlaveList);
            }
            Trace.trace("XUPDTERF", "Activating master FSPs.");
            List activateMasterList = comps.getAllMasterCECComponents();
            if (activateMasterList.size() != 0)
            {
                updateInProgress("UPD0114");
                performTask(TASK_ACTIVATE, activateMasterList);
            }
            updateInProgress("UPD0144", cecComponents);
        }
        else
        {
            Trace.trace("XUPDTERF", "No CEC components to activate");
        }
        Trace.trace("XUPDTERT", "<- doActivateTask()");
    }

    /** rejectAllApplied runs rejectAllAppliedAsynchronously on a daemon thread.
    */ 
    public void rejectAllApplied(
                                  final boolean disruptive,
                                  final PIUpdateableComponentList comps) 
            throws HException, AlreadyBusyException
    {
        Trace.trace("XUPDTERT", "-> rejectAllApplied()");
        
        final Runnable r = new Runnable() {
            public void run()
            {
                rejectAllAppliedAsynchronously(disruptive, comps);
            }
        };
    
        Thread updateThread = new Thread(r, "Asynchronous rejectAllAppliedAsynchronously operation");
        updateThread.setDaemon(true);
        updateThread.start();
        Trace.trace("XUPDTERT", "<- rejectAllApplied()");
    }

    /** This internal method provides the core logic of rejectAllApplied, excepting its host thread activity. */ 
    private void rejectAllAppliedAsynchronously(boolean notConcurrent, PIUpdateableComponentList comps) 
    {
        String messageId;
        final String resource = "com/ibm/hwmca/base/res/message";
        MessageText msgText;
        Trace.trace("XUPDTERT", "-> rejectAllAppliedAsynchronously()");

        try
        {
            rejectAllAppliedSynchronously(notConcurrent, comps);

            // If we made it here, then everything must have worked.  Create a completion event.

            UpdaterEvent event = new UpdaterEvent(this);
            event.setCompletionStatus(1);
            messageId = new String("MCL0050");
            msgText = new MessageText(resource, messageId);
            
            if (redundantFspFailure != null)  // The redundant FSP failed to update.
            {   
                Trace.trace("XUPDTERF", "There was a failure updating the redundant FSP.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0045");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId, new LocalizableText[] {
                                          new LocalizableText(redundantFspFailure ) });
            }

            // Checked last, so an I/O microcode failure would replace the redundant FSP message.
            if (ioMicrocodeFailure != null)  // I/O microcode failed to update.
            {   
                Trace.trace("XUPDTERF", "There was a failure updating I/O microcode.");
                event.setCompletionStatus(44);
                messageId = new String("UPD0046");
                msgText = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageId, new LocalizableText[] {
                        new LocalizableText(ioMicrocodeFailure ) });
            }

            event.setMessage(msgText);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        catch(Throwable ex)  // We failed, so we should create an error event  
        {    
            Trace.trace("XUPDTERF", "Caught throwable " + ex + ".");
            Trace.trace("XUPDTERF", "Printing out stack trace from exception.");
            StackTraceElement[] stackTrace = ex.getStackTrace();
            for(int i = 0; i < stackTrace.length; i++)
            {
                Trace.trace("XUPDTERF", stackTrace[i].toString());
            }

            new PIUpdateException((short) -1896, ex);  // Created only for its side effects; the instance is not used.
            if (ex instanceof PIUpdateException)
                msgText = ((PIUpdateException)ex).getMessageText();
            else
            {
                messageId = new String("MCL1724");
                msgText = new MessageText(resource, messageId);
            }
            UpdaterEvent event = new UpdaterEvent(this);
            event.setMessage(msgText);
            event.setCompletionStatus(2);
            super.fireOperationCompleted(event);
            fireComponentOperationCompleted(event, comps);
        }
        Trace.trace("XUPDTERT", "<- rejectAllAppliedAsynchronously()");
    }

    /** rejectAllAppliedSynchronously is the synchronous version of rejectAllApplied.  It removes the applied
     *  updates of the given components and activates them on the calling thread.
    */ 
    public void rejectAllAppliedSynchronously(final boolean notConcurrent, PIUpdateableComponentList comps) throws 
		                  HException, AlreadyBusyException
    {
        Trace.trace("XUPDTERT", "-> rejectAllAppliedSynchronously()");
        ioMicrocodeFailure = null;
        redundantFspFailure = null;
        componentsOnPSide = false;
        componentsOnTSide = false;
        int failMsgID = 0;
        PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
        
        int startMsgID = 0;
        int completeMsgID = 0;
        String startKey;
        String completeKey;
        String failKey;
        // Event log codes 652-654 for a concurrent reject, 649-651 for a disruptive one.
        if(!notConcurrent)
        {
            Trace.trace("XUPDTERF", "In the concurrent remove and activate leg");
            startMsgID = 652;
            completeMsgID = 653;
            failMsgID = 654;    
            startKey = "LIC_REACCST";
            completeKey = "LIC_REACCCO";
            failKey = "LIC_REACCFA";    
        }
        else
        {
            Trace.trace("XUPDTERF", "In the disruptive remove and activate leg");
            startMsgID = 649;
            completeMsgID = 650;
            failMsgID = 651;    
            startKey = "LIC_REACST";
            completeKey = "LIC_REACCO";
            failKey = "LIC_REACFA";
        }
        // Log the start event.
        String hmcID = owner.getUserName();
        String[] syslogArgs = new String[1];
        syslogArgs[0] = hmcID;
        String[] eventArgs = new String[2];
        eventArgs[0] = hmcID;
        eventArgs[1] = owner.getCecState();
        FrameworkEventText primMsg = new FrameworkEventText((short) startMsgID, eventArgs);
        SystemEventLog syslog = new SystemEventLog(primMsg, startKey);
        syslog.log();            

        updateInProgress("UPD0028");
        updateInProgress("UPD0028", comps);
        List frameComponents = comps.getAllFrameComponents();
        List cecComponents = comps.getAllCECComponents();
        
        HException returnExc = null;

        try
        {
            // Shared frame locks are used unless frame components are involved.
            getUpdateLocks(frameComponents.size() == 0);            
            if (cecComponents.size() > 0)
            {
                disableAutoFailOver();
            }

            applying = false;    // Important flag
            reactivate = false;  // Important flag
            workerConcurrent = !notConcurrent;

            // Rename each component for commit and reset its flags.
            ListIterator iter = comps.listIterator();
            while (iter.hasNext())
            {
                PIUpdateableComponent comp = (PIUpdateableComponent)iter.next();
                // Each component first swaps back if it is running on T, then gets flags 57344 =
                // 0x8000 | 0x4000 | 0x2000, the FSP, PHYP and partition bits that install sets.
                commitRename(comp);
                comp.initFlags(57344); 
            }
            
            // A disruptive reject re-IPLs the master CEC components around the activation.
            List cecComps = comps.getAllMasterCECComponents();
            if (notConcurrent && cecComps.size() != 0)
            {
                List newComps = cecComps;
                performTask(TASK_SAVE_STATE, newComps);

                performTask(TASK_POWER_OFF, newComps);
            }

            doActivateTask(comps);

            if (notConcurrent && cecComps.size() != 0)
            {
                List newComps = cecComps;
                performTask(TASK_POWER_ON, newComps);
            }

            // After activation the reject commits T to P (direction 1), repairing peer sides
            // first.
            preCopyCommitRepair( comps, 1 );
            workerCommitOperation = 1;
            performTask(TASK_COMMIT, comps);

            // Log the completion event.
            FrameworkEventText completeMsg = new FrameworkEventText((short) completeMsgID, syslogArgs);
            SystemEventLog syslog2 = new SystemEventLog(completeMsg, completeKey);
            syslog2.log();  
        }
        catch(HException ex)
        {
            // Only HExceptions reach this catch; the fail event is logged, and cleanup still runs.
            FrameworkEventText failMsg = new FrameworkEventText((short) failMsgID, syslogArgs);
            SystemEventLog syslog3 = new SystemEventLog(failMsg, failKey);
            syslog3.log(); 
            returnExc = ex;
        }
        finally
        {
            try
            {
                stopAllPLCKRefresh();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1993, ex);
                }
            }
            if (cecComponents.size() > 0)
            {
                try
                {
                    enableAutoFailOver();
                }
                catch(Exception ex)
                {
                    if (returnExc == null)
                    {
                        returnExc = new PIUpdateException((short) -1996, ex);
                    }
                }
            }
            try
            {
                releaseUpdateLocks();
            }
            catch(Exception ex)
            {
                if (returnExc == null)
                {
                    returnExc = new PIUpdateException((short) -1995, ex);
                }
            }
        }
        if (returnExc != null)
        {
            throw returnExc;
        }                
        Trace.trace("XUPDTERT", "<- rejectAllAppliedSynchronously()");
    }

	/**
	 * Save the numbers and names of the LIDs of the component (and its peer),
	 * skipping PHYP diff, master and boot code LIDs.
	 *
	 * @param comp The component device
	 *
	 * @throws HException
	 */
	private void noAutoAccept(PIUpdateableComponent comp) throws HException {
		Trace.trace("XUPDTERT", "-> noAutoAccept()");

		TargettedFsp targFsp = comp.getFsp();
		Vector lidNumbers = new Vector();
		Vector lidNames = new Vector();

		// No LIDs are saved when the component must be committed
		if(!comp.getMustCommitFlag()) {

			// Create a master lid object
			MasterLID master = new MasterLID(targFsp, false);
			// Get a list of all LIDs
			List lids = master.getLIDs();
			// Iterate over the lids.
			ListIterator iter = lids.listIterator();

			// The LIDs listed by the FSP's master LID are saved, except master, PHYP diff and boot
			// code LIDs.
			while(iter.hasNext()) {
				PIFlashLID lid = (PIFlashLID)iter.next();

				// Skip master, phyp-diff and boot code LIDs
				if(!lid.isPHYPDiffLID() && !lid.isMasterLID() && !lid.isBootCodeLID()) {
					lidNumbers.add(new UnsignedInt32(lid.getNumber()));
				}
			}

			if(lidNumbers.size() != 0) {
				// Report progress to the user
				updateInProgress( "UPD0029" );
				updateInProgress( "UPD0029", comp );
				PIUpdateableComponent peer = comp.getPeerUpdateableComponent();
				updateInProgress( "UPD0029", peer );

				// Reads those LIDs from the master into Pside.* files in the private area.
				lidNames = readLidsFromFsp(targFsp, false, lidNumbers);
			}
		}

		// The same vectors go to the component and its peer. They are empty when nothing was
		// saved, and postActivate then has nothing to restore.
		comp.setSavedLIDNumbers(lidNumbers);
		comp.setSavedLIDNames(lidNames);

		PIUpdateableComponent peer = comp.getPeerUpdateableComponent();
		if(peer != null) {
			peer.setSavedLIDNumbers(lidNumbers);
			peer.setSavedLIDNames(lidNames);
		}

		Trace.trace("XUPDTERT", "<- noAutoAccept()");
	}

	
	
	/**
	 * Power off a CEC.
	 *
	 * @param comp The component device.
	 *
	 * @throws HException
	 */
	void powerOffCEC( PIUpdateableComponent comp ) throws HException {
		Trace.trace( "XUPDTERT", "-> powerOffCEC()");

		try {
			TargettedFsp fsp = comp.getFsp();
			PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
			String userName = owner.getUserName();
			if (fsp.isForBpa()) {
				userName = fsp.getMTMS();
			}

			// If CEC started in no power mode then there is no need to power it off
			boolean needPowerOff = !owner.isNoPowerState();

			// If the PHYP is in recovery there is no need to power off
			PICECDataBean CDobj = owner.getCECDataObject(fsp);
			// A CEC in recovery state, or one that started without power, is not powered off.
			int currentState    = CDobj.getCecState().intValue();
			if( CecState.isRecovery( currentState ) ) {
				needPowerOff = false;
			}

			if( needPowerOff ) {
				// Update UI to show that we are starting power off
				updateInProgress( "UPD0021" );
				updateInProgress( "UPD0021", comp );

				// A power off that is already under way is waited for rather than started again.
				if( CecState.isPowerOffInProgress(currentState) ) {
					Trace.trace( "XUPDTERF", "Power off already in progress for system [" + userName + "]" );
				} else {
					Trace.trace( "XUPDTERF", "Executing power off for system [" + userName + "]" );
					PIUpdateException.logInformational( (short) -1910 );
					try {
						fsp.powerOff();
					} catch (PIHscClientException hsce) {
						Trace.trace( "XUPDTERF", "Failed while attempting to power off the CEC." );
						throw new PIUpdateException( (short) -1953, hsce );
					}
				}

				boolean powerOffComplete = false;
				synchronized (this) {
					// Wait for power off complete. Wake up every 15 seconds and
					// check and see if power off is complete.  If power off is not
					// completed after the maximum number of checks, throw an exception.

					int seconds = 0;
					// By default 240 checks 15 s apart, one hour. PowerOffTime holds minutes,
					// turned into 4 checks each, e.g. 30 gives 120 checks, and unlike the reboot
					// delay it can also shorten the wait.
					int maxWaitTime = 240;
					//check file for Power Off time
					File powerOffTimeFile = new File("/opt/ccfw/data/PowerOffTime");
					if (powerOffTimeFile.exists()) {
						//read the contents, change into integer & multiply it with 4
						try {
							maxWaitTime = 4 * PIUpdatesOwner.readFileIntoInteger(powerOffTimeFile);
						}
						catch (Throwable exception) {
							Trace.trace( "XUPDTERF", "Using default maxWaitTime " + maxWaitTime
																							+ " Caught Throwable" + exception);
						}
					}

					// Interrupted waits still count as checks; an error state fails at once with
					// -1918.
					while (!powerOffComplete && seconds < maxWaitTime ) {
						try {
							this.wait( 15000L );
						} catch (InterruptedException e) {
							Trace.trace( "XUPDTERF", "Caught InterruptedException" + e);
						}

						int state = owner.getCECDataObjectForState(fsp).getCecState().intValue();
						if (CecState.isPowerOff(state)) {
							powerOffComplete = true;
							continue;
						} else if (CecState.isError(state)) {
							throw new PIUpdateException( (short) -1918, "Power off put the CEC in an error state." );
						}
						seconds++;
					}
				}

				if( !powerOffComplete ) {
					throw new PIUpdateException( (short) -1921, "Power off did not put the CEC in a powered off state." );
				}

			} else {
				Trace.trace( "XUPDTERF", "CEC started in no power state; power off not needed" );
			}
		} catch( Throwable t ) {
			// Handle any exceptions here
			HException hE;
			if (t instanceof HException) {
				hE = (HException)t;
			} else {
				hE = new PIUpdateException((short) -1894, t);
			}

			throw hE;
		}

		Trace.trace( "XUPDTERT", "<- powerOffCEC()");
	}

	/**
	 * Power on a CEC.
	 *
	 * @param comp The component device.
	 *
	 * @throws HException
	 */
	void powerOnCEC( PIUpdateableComponent comp ) throws HException {
		Trace.trace( "XUPDTERT", "-> powerOnCEC()");

		try {
			TargettedFsp fsp = comp.getFsp();
			PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
			String userName = owner.getUserName();
			if (fsp.isForBpa()) {
				userName = fsp.getMTMS();
			}

			// The initial state was stored by saveCECState.
			int initialState = comp.getInitialState();

			// If the system was started in no power state, don't try to power it on
			if( !comp.getStartedInNoPowerState() ) {

				// If the CEC is currently running, or still in its initial state,
				// there is no need to power it on.
				int currentState    = owner.getCECDataObjectForState(fsp).getCecState().intValue();
				// Power on is needed only when the CEC is neither running nor back in its saved
				// state.
				if( !CecState.isRunning( currentState ) && currentState != initialState ) {

					Trace.trace( "XUPDTERF", "Executing power on for system [" + userName + "]" );

					// Update UI to show that we are starting power on
					PIUpdateException.logInformational( (short) -1906 );
					updateInProgress( "UPD0023" );
					updateInProgress( "UPD0023", comp );

					try {
						fsp.powerOn();
					} catch (PIHscClientException hsce) {
						Trace.trace( "XUPDTERF", "Failed while attempting to power on the CEC." );
						throw new PIUpdateException( (short) -1954, hsce );
					}

					boolean powerOnComplete = false;
					synchronized (this) {
						// Wait till power on complete. Wake up every 15 seconds and
						// check and see if done (only continue if power on is
						// actually successful).  If power on is not
						// completed, quit.

						int seconds = 0;
						// By default 360 checks of 15 s, 90 minutes; PowerOnTime in minutes, times
						// 4, replaces the default.
						int maxWaitTime = 360;
						//check file for Power On time
						File powerOnTimeFile = new File("/opt/ccfw/data/PowerOnTime");
						if (powerOnTimeFile.exists()) {
							//read the contents, change into integer & multiply it with 4
							try {
								maxWaitTime = 4 * PIUpdatesOwner.readFileIntoInteger(powerOnTimeFile);
							}
							catch (Throwable exception) {
								Trace.trace( "XUPDTERF", "Using default maxWaitTime " + maxWaitTime
																								+ " Caught Throwable" + exception);
							}
						}
						while (!powerOnComplete && seconds < maxWaitTime ) {
							try {
								this.wait( 15000L );
							} catch (InterruptedException e) {
								Trace.trace( "XUPDTERF", "Caught InterruptedException" + e);
							}

							int state = owner.getCECDataObjectForState(fsp).getCecState().intValue();
							// Done when running, back in the initial state, or in standby when
							// saveCECState allowed it; error and recovery states fail at once.
							if( CecState.isRunning( state ) ) {
								powerOnComplete = true;
								continue;
							} else if( state == initialState ) {
								powerOnComplete = true;
								continue;
							} else if( CecState.isStandbyMode( state ) && comp.getTransitionToPhypStandbyAcceptable() ) {
								// One more case... if the CEC went to the StandbyMode state and we've already
								// determined that its OK to use despite StandbyMode, we're all set
								powerOnComplete = true;
								continue;
							} else if( CecState.isError( state ) ) {
								throw new PIUpdateException( (short) -1917, "Power on put the CEC in an error state." );
							} else if( CecState.isRecovery( state ) ) {
								throw new PIUpdateException( (short) -1694, "Power on put the CEC in recovery state." );
							}

							seconds++;
						}
					}

					if( !powerOnComplete ) {
						throw new PIUpdateException( (short) -1920, "Power on did not put the CEC in a powered on state." );
					}
				} else {
					Trace.trace( "XUPDTERF", "Skippng the power on step for system [" + userName + "]" );
				}

			} else {
				Trace.trace( "XUPDTERF", "CEC started in no power state; power on not needed" );
			}
		} catch( Throwable t ) {
			// Handle any exceptions here
			HException hE;
			if (t instanceof HException) {
				hE = (HException)t;
			} else {
				hE = new PIUpdateException((short) -1894, t);
			}

			throw hE;
		}

		Trace.trace( "XUPDTERT", "<- powerOnCEC()");
	}
	
	/**
	 * Thread to monitor the LID being written to the flash during activate phase.
	 *
	 */
	void lidMonitorThread() {
		// Monitor loop: every 20 s it asks each listed component's FSP for code update status and
		// reports the LID being written and the percent complete, until performTask sets
		// lidMonitorStop.
		Trace.trace( "XUPDTERT", "-> lidMonitorThread");
		
		boolean done = false;
		
		while (!done) {
			PIUpdateableComponent comps[];

			// get the list of components to monitor
			synchronized (lidMonitorLock) {
				Trace.trace( "XUPDTERF", "lidMonitor: lidMonitorStop flag is: " + lidMonitorStop );
				comps = new PIUpdateableComponent[0];
				// The list is copied under the lock, so the FSP queries below run without holding
				// it.
				if( !lidMonitorStop ) {
					if (lidMonitorList.size() == 0) {
						// no components yet, try again in a bit
					} else {
						// convert list to array
						comps = (PIUpdateableComponent[])lidMonitorList.toArray(comps);
					}
				} else {
					// Stopping is confirmed with notify, which ends performTask's five-minute wait
					// early.
					done = true;
					lidMonitorStopped = true;
					lidMonitorLock.notify();
				}
			}
			
			if (done) {
				// done with thread
			} else {
				// check each component to see what it's waiting for
				for (int index = 0; index < comps.length; index++) {
					PIUpdateableComponent comp = comps[index];
					String role = comp.getRole();
					TargettedFsp fsp = comp.getFsp();
					try {
						Vector codeStatus = fsp.getCodeUpdateStatus( role );
						// codeStatus holds:
						// 1 code update status
						// 3 current lid number being written
						// 4 percent complete

						int codeUpdateStatus = ((UnsignedInt8)codeStatus.elementAt(1)).intValue();
						Trace.trace("XUPDTERF", "Code update status = " + codeUpdateStatus);
						// Progress is reported only for status 2 or 4 with at least five fields
						// present.
						if (((codeUpdateStatus != 2) &&
								(codeUpdateStatus != 4)) || (codeStatus.size() < 5)
						) {
							Trace.trace("XUPDTERF", "No code update or commit in progress");
						}
						else {
							long currentLidNumberBeingWritten = ((UnsignedInt32)codeStatus.elementAt(3)).longValue();
			              	long percentComplete = ((UnsignedInt32)codeStatus.elementAt(4)).longValue();
			              	if ((currentLidNumberBeingWritten == 0) || (percentComplete == -268435456)) {
			              		Trace.trace("XUPDTERF", "No lid currently being written");
			              	}
			              	else {
			              		LocalizableText args[] = new LocalizableText[2];
			              		// The LID number is shown in hex, e.g. 12345 as 3039, next to the
			              		// percent taken from element 4.
			              		args[0] = new LocalizableText(Long.toHexString(currentLidNumberBeingWritten));
			              		args[1] = new LocalizableText(String.valueOf(percentComplete));
			              		MessageText msg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0067", args);
				              	Trace.trace("XUPDTERF", "firing message [" + msg + "]");
			            		PIUpdaterEvent evt = new PIUpdaterEvent(comp);
			            		evt.setMessage(msg);
			            		// Sent to the component's listeners as progress.
			            		acdlFireMessage(evt, comp);
			              	}
						}
					} catch (Exception e) {
						// A failed query is traced, and the component is queried again in the next
						// round.
						Trace.trace("XUPDTERF", "exception in lidMonitor");
						Trace.trace("XUPDTERF", e);
					}
				}
		
				// sleep before we check them again
				synchronized (lidMonitorLock) {
					try {
						Trace.trace("XUPDTERF", "lidMonitor: wait 20 seconds" );
						// Rounds are 20 s apart; the stop request's notify cuts this wait short.
						lidMonitorLock.wait(20 * 1000);
					} catch (InterruptedException e) {
						Trace.trace("XUPDTERF", "lidMonitor: got interrupted exception");
					}
				}
			}
		}
		Trace.trace( "XUPDTERT", "<- lidMonitorThread");
		return;
	}
	

    /**
     * Save the current CEC state in the component.
     *
     * @param comp The component device.
     *
     * @throws HException
     */
    void saveCECState(PIUpdateableComponent comp) throws HException {
        // Records on the component the facts powerOnCEC needs later: whether the CEC started
        // without power, its initial state, and whether ending in standby counts as powered on.
        // Every failure leaves as an HException.
        Trace.trace( "XUPDTERT", "-> saveCECState()");
        try {
        	TargettedFsp fsp = comp.getFsp();
        	PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
    		
        	// By default, a transition to the PHYP standby state is not acceptable
    		comp.setTransitionToPhypStandbyAcceptable(false);

        	comp.setStartedInNoPowerState(owner.isNoPowerState());

        	PICECDataBean CECDobj = owner.getCECDataObject(fsp);
        	int cecState = CECDobj.getCecState().intValue();
        	// powerOnCEC later compares the current state against this value.
        	comp.setInitialState(cecState);
        
        	// A CEC in recovery state is treated as started in no power state
        	if ( CecState.isRecovery( cecState ) ) {
           		comp.setStartedInNoPowerState(true);
        	}

        	if( CECDobj.getPlatformNextHypervisorIplState().equals((new UnsignedInt8((short)1))) &&
        			!comp.getStartedInNoPowerState() ) {
        		// The next hypervisor IPL state is standby and the CEC is powered,
        		// so coming up in standby is acceptable.
           		Trace.trace( "XUPDTERF", "Transition to standby state is acceptable" );
           		comp.setTransitionToPhypStandbyAcceptable(true);
        	}
        } catch( Throwable t ) {
            // Handle any exceptions here
            HException hE;
            if (t instanceof HException) {
                hE = (HException)t;
            } else {
                hE = new PIUpdateException((short) -1894, t);
            }

            throw hE;
        }
        Trace.trace( "XUPDTERT", "<- saveCECState()");
    }
 
	/**
	 * Retrieves the estimated time needed to commit the System's CEC and the Server for the activate process.
	 *
	 * @param memCollapse, the indicator for memory collapse.
	 * @param compList, the array list of each updateable component.
	 *
	 * @return int, the time (in minutes) to commit.
	 */
	public int getEstimatedActivateTime( boolean memCollapse, PIUpdateableComponentList compList ) {
		Trace.trace( "XUPDTERT", "-> getEstimatedActivateTime()");
		
		// Keep track of the highest FSP time, the highest BPC time and the total.
		int highestTime = 0;
		// curTime keeps the slowest single-CEC component and maxBpcActivateTime the slowest frame
		// component; the result is their sum, e.g. 20 and 15 give 35 minutes.
		int curTime = 0;
        int maxBpcActivateTime = 0;
		try {
			ListIterator iter = compList.getSingleCECComponents().listIterator();
			while( iter.hasNext() ) {
				PIUpdateableComponent curComp = (PIUpdateableComponent)iter.next();
				int compType = curComp.getCompType();

				int time = EST_TIME_REBOOT[compType];
				Trace.trace( "XUPDTERF", "Add time for FSP reboot.  Total = " + time );

				PIUpdateableComponent peerComp = curComp.getPeerUpdateableComponent();
				if( peerComp != null ) {
					// A peer adds a second reboot time of the same type.
					time += EST_TIME_REBOOT[compType];
					Trace.trace( "XUPDTERF", "Add time for peer FSP reboot.  Total = " + time );
				}

				PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
				// A powered system adds 5 minutes in recovery state or for a concurrent
				// activation, or the power off and on time when memCollapse is set.
				boolean noPowerState = owner.isNoPowerState();
				if( !noPowerState ) {
					boolean recoveryState = owner.isRecoveryState();
					if( recoveryState ) {
						time += 5;
						Trace.trace( "XUPDTERF", "Add post-reboot wait - recovery state.  Total = " + time );
					} else if( memCollapse ) {
						time += EST_TIME_POWERCEC[compType];
						Trace.trace( "XUPDTERF", "Add time for CEC power off/on.  Total = " + time );
					} else {
						// Post-reboot wait
						time += 5;
						Trace.trace( "XUPDTERF", "Add time for concurrent activation.  Total = " + time );
					}
				}
	
				if( time > curTime ) {
					curTime     = time;
                    Trace.trace( "XUPDTERF", " New highest FSP time = " + curTime );
				}
			}
			
			// Now go through the the single-FSP systems
			iter = compList.getSingleFrameComponents().listIterator();
			while( iter.hasNext() ) {
				PIUpdateableComponent curComp = (PIUpdateableComponent)iter.next();
				int compType = curComp.getCompType();
	
				int time = EST_TIME_REBOOT[compType];
				Trace.trace( "XUPDTERF", "Add time for BPC reboot.  Total = " + time );
	
				PIUpdateableComponent peerComp = curComp.getPeerUpdateableComponent();
				if( peerComp != null ) {
					time += EST_TIME_REBOOT[compType];
					Trace.trace( "XUPDTERF", "Add time for peer BPC reboot.  Total = " + time );
				}

				TargettedFsp fsp = curComp.getFsp();
				// Frame estimates add the FSP's ACDL time.
				int acdlTime = fsp.getEstimatedAcdlTime();
				time += acdlTime;

		       if( time > maxBpcActivateTime ) {
		            maxBpcActivateTime = time;

			           Trace.trace( "XUPDTERF", " New highest BPC time = " + maxBpcActivateTime);
		        }

			}
			highestTime = curTime + maxBpcActivateTime;
		} catch (HException e) {
			// Debug failure.  Set time to default...1 hour
			Trace.trace( "XUPDTERF", "Got unexpected exception [" + e + "] set default time to 1 hour.");
			// Any HException gives a flat 60 minutes.
			highestTime = 60;
		}

		Trace.trace("XUPDTERF", "Total activate time = " + highestTime);
		Trace.trace( "XUPDTERT", "<- getEstimatedActivateTime()");
		return highestTime;
	}

    private void preCopyCommitRepair(PIUpdateableComponentList compList, int targetSide) throws HException {
		// Prepares peer pairs for a commit toward targetSide by swapping a peer that is on the
		// other side while its partner is on the target side with the same EC and level.
		Trace.trace( "XUPDTERT", "-> preCopyCommitRepair()");

	    // if a component is on the target side, its peer is not, and the
	    // levels are the same, swap the sides of the peer
	
	    // build a list of the cec components
	    List compCopyList = compList.getAllMasterCECComponents();
	    // Master CEC and frame A components are checked, each against its peer.
	    compCopyList.addAll(compList.getAllFrameAComponents());

	    // for each component
	    ListIterator iter = compCopyList.listIterator();
	    // targetSide 1 means the T side is the target; any other value means the P side.
	    boolean targetSideT = (targetSide == 1);
		while( iter.hasNext() ) {
			// compare the pair
			PIUpdateableComponent comp1 = (PIUpdateableComponent)iter.next();
			PIUpdateableComponent comp2 = comp1.getPeerUpdateableComponent();
			if (comp2 != null) {
				// get the component sides
				TargettedFsp fsp = comp1.getFsp();
				PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();
				boolean comp1TSide = owner.isTSideActive(fsp, comp1.getRole());
				boolean comp2TSide = owner.isTSideActive(fsp, comp2.getRole());
				
		        boolean needFix = ( comp1TSide == targetSideT ) &&
		        						( comp2TSide != targetSideT ) && 
		        						( comp1.getAppliedLevel() == comp2.getAppliedLevel() ) &&
		        						(comp1.getECNumber().equals(comp2.getECNumber()));
		        
		        if( needFix ) {
		    		Trace.trace( "XUPDTERF", "Fixing side name for backup" );
					// The peer is swapped, then its next IPL side is set to match the next side of
					// the component it pairs with.
					try {
						// Backup is on the wrong side and it's safe to correct it
			    		fsp.commitCodeUpdate(comp2.getRole(), (short)3);
		    			setActivateFromTSide(owner.isTSideNext(fsp, comp1.getRole()), comp2);
				    } catch( PIHscClientException hsce ) {
			            Trace.trace( "XUPDTERF", "Failed while swapping the T side and the P side." );
			            throw new PIUpdateException((short) -1978, hsce);
				    }
				} else {
	    			Trace.trace( "XUPDTERF", "Side fix not needed" );
				}
			}
		}

		Trace.trace( "XUPDTERT", "<- preCopyCommitRepair()");
		return;
	}  
}
