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

public class PIUpdater extends Updater implements PIUpdateErrorIds,
        PIUpdateDefines, FirmwareUpdateConstants
{
	private static final String TRACE_MASKT = "XUPDTERT";

	private static final String TRACE_MASKF = "XUPDTERF";

	private static final String TRACE_MASKD = "XUPDTERD";

	private boolean applying;


	private boolean reactivate;

	private Integer bpaUpdateLock = new Integer(0);

	private Integer bpaUpdatesDone;

	private int bpaUpdateReturnCode;

    //The message bundle name
    private String bundleName = new String("com/ibm/hwmca/base/res/message");

	private String exportStagingArea;


    private String importMessage;
    private String ioMicrocodeFailure;
    private String redundantFspFailure;

	private boolean componentsOnPSide;

	private boolean componentsOnTSide;

	private static Integer rpmLock = new Integer(0);

	private RsfResult rsfResult;

	private String updateStagingArea;

	private String privateStagingArea;

	private boolean writeToBothSides;

	private boolean bpaLocksHeld;

	private boolean releaseUpgradeInProgress = false;
	private StringBuffer activateLPARErrors = null;

    /**
     * @param releaseUpgradeInProgress The releaseUpgradeInProgress to set.
     */
    public void setReleaseUpgradeInProgress(boolean releaseUpgradeInProgress) {
        Trace.trace(TRACE_MASKT, "<> setReleaseUpgradeInProgress() newValue = "
                + releaseUpgradeInProgress);
        this.releaseUpgradeInProgress = releaseUpgradeInProgress;
    }

    private Integer workerThreadLock = new Integer(0);

	private int workerThreadCount = 0;

	private int workerThreadComplete = 0;

	private boolean workerAutoAccept;

	private boolean workerActivationToFollow;

	private boolean workerConcurrent;

	private short workerCommitOperation;

	/**
	 * The task values are distinct powers of two so they can be ORed into one mask and tested bit
	 * by bit; a new value must take an unused bit.
	 */
	public static final int TASK_INSTALL = 1;

	public static final int TASK_ACTIVATE = 2;

	public static final int TASK_POST_ACTIVATE = 4;

	public static final int TASK_COMMIT = 8;

	public static final int TASK_NO_AUTO_ACCEPT = 16;

	public static final int TASK_POWER_OFF = 32;

	public static final int TASK_POWER_ON = 64;

	public static final int TASK_SAVE_STATE = 128;

	public static final int TASK_EARLY_COMMIT = 256;

	public static final int TASK_ACT_CONCURRENT = 4096;

   /**
    * Constructor
    */
    public PIUpdater(UpdatesOwner owner) {
        super(owner);
       //Get a reference to the updates owner
        PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner)owner;
        //Save off the update STAGING AREA for easy execution
        updateStagingArea = piUpdatesOwner.getDataArea();
        // The path ends with a separator so file names can be appended directly, as the copy and
        // delete helpers here do.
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
		// A flags value of 1 is passed on unchanged to every copyCommit call.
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
		// The commit runs on its own daemon thread, so this method returns before any work is
		// done. Exceptions thrown by the commit never reach this caller, and the thread does not
		// keep the JVM alive on shutdown.
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				commitAllAppliedAsynchronously(flags, fsps);
			}
		}, "Asynchronous commitAllAppliedAsynchronously operation");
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
		PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner) super.getOwner();
		List fspList = piUpdatesOwner.getBpaFspClients();
		// Appends the FSP clients to the list returned for the BPA clients, so BPA entries are
		// committed first, in list order.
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
		boolean bpasOnly = true;
		// A single pass finds out whether any target is not a BPA. Automatic failover is suspended
		// only in that case.
		ListIterator it = fsps.listIterator();
		while (it.hasNext())
		{
			TargettedFsp tfsp = (TargettedFsp) it.next();
			if (!tfsp.isForBpa())
			{
				bpasOnly = false;
			}
		}
		try
		{
			// The locks are taken before failover is disabled. If locking fails, nothing has
			// changed yet and the exception simply propagates.
			getUpdateLocks(false, fsps);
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
			throw e;
		}
		try
		{
			// Targets are committed one at a time. The first failure stops the loop, so later
			// targets in the list stay uncommitted.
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
			// Cleanup runs in reverse order of setup: stop the refresh, re-enable failover only if
			// this call disabled it, then release the locks. This happens whether the commits
			// succeed or not.
			stopAllPLCKRefresh();
			if (autoFailOverSuspended)
			{
				enableAutoFailOver();
			}
			releaseUpdateLocks();
		}
		// Reached only when every copyCommit succeeded, because any exception has already left the
		// method.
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
			// The temporary area is resolved on every call and kept in a field. Imported files are
			// read from it below.
			exportStagingArea = BaseFileControl.getFilePath("tmp");
		} catch (HException e)
		{
			Trace.trace(TRACE_MASKF,
					"Failed to set up export data area " + e);
			throw new PIUpdateException((short) -1904, e);
		}
		int reposType = importRepository.getReposType();
		// Retrieves the selected levels and returns their file names relative to a staging area.
		List files = importUpdatesSynchronously(true, importRepository, false,
				updateLevels);
		Iterator it = files.iterator();
		while (it.hasNext())
		{
			String fileName;
			// Repository type 3 keeps its files in the update staging area. Every other type uses
			// the temporary export area, and those copies are deleted after export.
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
			// The destination keeps only the part after the last "/". For example, "/tmp/a/B.c.d"
			// is copied to target + "/B.c.d".
			int loc = fileName.lastIndexOf("/");
			String destination = target + "/"
					+ fileName.substring(loc + 1);
			Trace.trace(TRACE_MASKF, "destination=[" + destination + "].");
			// The companion XML name replaces whatever follows the last dot with "xml". For
			// example, "B.c.d" becomes "B.c.xml".
			int loc2 = fileName.lastIndexOf(".");
			String fileNamexml = fileName.substring(0, loc2 + 1) + "xml";
			String tmpdestination = target + "/"
					+ fileNamexml.substring(loc + 1);
			try
			{
				// The XML file is copied before the data file, so a failure there leaves no data
				// file at the target.
				UpdateUtilities.copyFile(fileNamexml, tmpdestination);
				UpdateUtilities.copyFile(fileName, destination);
				Trace.trace(TRACE_MASKF, "Copying successful");
			} catch (IOException e)
			{
				throw new PIUpdateException((short) -1952, e);
			} finally
			{
				// Temporary copies are removed even when the copy failed. Files of repository type
				// 3 are left in place.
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
		// A level is kept for this FSP only if some component on the same FSP has an EC number
		// whose first two characters start the level's EC.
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
				String ecSubstring = (copyOfEC).substring(0, 2);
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
				// A name matches when its first dot is at index 7, so the EC part is 7 characters
				// long. A second dot must follow 1 to 4 positions later. The part between the dots
				// is read as a decimal level. For example, with the first dot at 7 and "012"
				// before the next dot, the level is 12. A level of -1 accepts any level on disk.
				for (i = 0; i < fileNamesInTargetDir.length; i++)
				{
					int dotLoc1 = -1;
					int dotLoc2 = -1;
					boolean fileNameSeemsToContainlidData = false;
					dotLoc1 = (fileNamesInTargetDir[i]).indexOf(".");
					dotLoc2 = (fileNamesInTargetDir[i]).lastIndexOf(".");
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
							int ulFileName = Integer
									.parseInt((fileNamesInTargetDir[i])
											.substring(dotLoc1 + 1, dotLoc2));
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
							// Building a PIFlashLID checks that the file can be read as a LID. The
							// first file that fails aborts the whole listing.
							new PIFlashLID(file);
							Trace.trace(TRACE_MASKF,
									"Adding LID name = [" + fileName + "]");
							// Duplicates are skipped because several levels or components can
							// select the same file.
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

	public void deleteDirectoryContents(String directory)
	{
		Trace.trace(TRACE_MASKT, "-> deleteDirectoryContents()");
		Trace.trace(TRACE_MASKF, "directory is [" + directory + "]");
		File currDirectory = new File(directory);
		String[] fileNamesInTargetDir = currDirectory.list();
		// Names are appended to the directory without a separator, so the directory must end with
		// "/". Subdirectories and failed deletes are ignored silently.
		for (int i = 0; i < fileNamesInTargetDir.length; i++)
		{
			File fileToDelete = new File(directory
					+ fileNamesInTargetDir[i]);
			fileToDelete.delete();
		}
		Trace.trace(TRACE_MASKT, "<- deleteDirectoryContents()");
	}

	public void copyAllLIDs(List updateLevels, String source,
			String destination) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> copyAllLIDs()");
		PIUpdatesOwner piUpdatesOwner = (PIUpdatesOwner) super.getOwner();
		// The lock is static, so LID copies from every updater instance are serialised, not only
		// those from this one.
		synchronized (rpmLock)
		{
			Trace.trace(TRACE_MASKF,
					"LIDs will be copied to [" + destination + "]");
			File tempDestination = new File(destination);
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
					// A missing directory is created as root, including any parent directories. A
					// failure to run the command and a non-zero exit both end with error -1998.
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
				// The permissions are reset on every call, including for a directory that already
				// existed. Failures end with error -1997.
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
			// The destination is emptied first, so it holds only the LIDs copied by this call.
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
					// Unlike getAllLidFileNames, components are not restricted to one FSP here.
					// The same file may be copied again for every matching component, and each
					// copy overwrites the last.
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

	public static Vector getAllLidNumbers(Vector lidFileNames)
	{
		Trace.trace(TRACE_MASKT, "-> getAllLidNumbers()");
		Vector lidList = new Vector();
		// An empty input gives an empty result, not an exception.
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
				// The LID number is the text after the last dot, read as a decimal. For example, a
				// suffix "123" is added as 123, which is 7b in hex.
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
				// Task codes: 2 is install, 3 is remove, and 4 and 7 are accept and reject. Any
				// other code adds no time.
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
						// The arrays are indexed by component type, so every type value must lie
						// within EST_TIME_APPLY, EST_TIME_COMMIT and EST_TIME_READLID.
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
					Trace.trace(TRACE_MASKF,
							"Estimating for REMOVE_TRACK");
					currApplyTime = 0;
					currPostTime = EST_TIME_COMMIT[compType];
					activatingComps.add(component);
				} else if ((expectedTask == 4)
						|| (expectedTask == 7))
				{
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
				// Components are assumed to run in parallel, so each phase counts its longest
				// component, not the sum. For example, apply times of 5 and 8 give 8.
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
			total = estApplyTime;
			Trace.trace(TRACE_MASKF, "Adding apply time.  Total = "
					+ total);
			total += estPostInstallTime;
			Trace.trace(TRACE_MASKF,
					"Adding post Install time.  Total = " + total);
			// Activation time is added only for components that will activate, and only when the
			// install is not immediate.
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
			Trace.trace(TRACE_MASKF,
					"Got unexpected exception [" + e
							+ "] set default time to 1 hour.");
			// Any failure falls back to 60. Retrieve time for an install is still added after this
			// fallback.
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

}
