package com.ibm.hmc.ui.sys.updates;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A class implementing Updater on behalf of the PI updateable components.
 */

public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines,FirmwareUpdateConstants
{

  //MTMS of the CEC whose I/O microcode apply failed, if any
  private String ioMicrocodeFailure = null;

  // Used to save the errors on LPAR activation, if any
  private StringBuffer activateLPARErrors = null;

  private String bundleName;

  private RsfResult rsfResult;




  public boolean isMediaApplicable(java.io.File mediaDir, int flags)
  {

    Trace.trace("XUPDTERT", "-> isMediaApplicable()");
    String fname = mediaDir + "/fixpacks/";
    // Media counts as applicable only when it holds a fixpacks directory.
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
      // If reading the components fails the list stays empty and an empty collection is returned.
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
      // A level of -1 with the component's EC number is stored, and duplicates are dropped through
      // the level's equals.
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
        // A level whose copy list throws is skipped so the other levels still add their files.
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
    // BPA clients come first, then the FSP clients, so frames are set before the systems in them.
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
    setActivateFromTSide(active, fsp, "master");
    // The slave side is set only after the master and only for a redundant FSP.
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
    // Nothing is changed when the side already set for next boot matches the request.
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
        // Character 34 is the double quote, used to wrap the attribute argument of the command.
        char dblQuotes[] = { (char)34 };
        String dblQuote = new String(dblQuotes);
        try
        {

          String cmd = "chsyscfgUPD";

          if (fsp.isForBpa())
          {
            String tmp = cmd + " -r frame -e " + mtms + " -i " + dblQuote + "power_on_side_";
            // Any BPA side other than SIDE_A sets the b side.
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
          Trace.trace("XUPDTERF", "Exception Thrown running chsyscfg command");
          throw new PIUpdateException((short)-1911, e1);

        }
      }

      else
      {

        try
        {
          PIHSCCECClient fspClient =
            PIUpdatesOwner.createFspClient(fsp.getMTMS());
          if (fspClient == null)
            throw new PIUpdateException((short)-2048, "createFspClient returned null");
          PICECDataBean ecData = new PICECDataBean();
          if (ecData == null)
            throw new PIUpdateException(
              (short)-2039,
              "getPlatformIplParameters returned null");
          ecData.setTargetFSP("SECONDARY");
          ecData.setPlatformNextIplSide(iSystemSide);
          fspClient.setPlatformIplParameters(ecData);
        } catch (Exception e)
        {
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
    // The result is stored and notify is called in the same monitor so a thread waiting on this
    // updater sees the new value when it wakes.
    synchronized (this)
    {
      this.rsfResult = rsfResult;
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
    // If getting the components throws, allComps stays null and this line throws a
    // NullPointerException.
    ListIterator it = allComps.listIterator();
    while(it.hasNext())
    {
      PIUpdateableComponent comp = (PIUpdateableComponent)it.next();
      // The loop does not stop at a match, so the last component with the EC number wins.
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
    // Message id 27 selects the patch text; any other id, including -1972, selects the generic
    // text.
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


  protected void acdlFireMessage(UpdaterEvent event)
  {
    Trace.trace("XUPDTERT", "-> acdlFireMessage()");
    fireOperationProgressing(event);
    Trace.trace("XUPDTERT", "<- acdlFireMessage()");
  }


  protected void acdlFireMessage(PIUpdaterEvent event, PIUpdateableComponent component)
  {
    Trace.trace("XUPDTERT", "-> acdlFireMessage()", new Object[]{event, component});
    // A null component means no event is sent.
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
    String serial = cecmtms.substring(9);
    int firstCode = 0;
    int secondCode = 0;
    try
    {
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
      int partIndex = output.indexOf("Partition:<");
      int osIndex = output.indexOf("OS:<");
      int activeIndex = output.indexOf("Active:<");
      // A record is processed only while all three markers are found past index 0, so a marker at
      // the very start of the output ends the scan.
      while (partIndex > 0 && osIndex > 0 && activeIndex > 0)
      {
        // The offsets 11, 4 and 8 are the lengths of the marker texts, so each value starts just
        // after its opening angle bracket.
        String lparId = output.substring(partIndex + 11, output.indexOf(",", partIndex));
        String os = output.substring(osIndex + 4, output.indexOf(",", osIndex));
        String active = output.substring(activeIndex + 8, output.indexOf(">", activeIndex));
        // Only AIX or Linux partitions whose active field is not "0" are asked to activate the
        // firmware.
        if ((os.equalsIgnoreCase("AIX") || os.equalsIgnoreCase("LINUX")) && !active.equals("0"))
        {
          try
          {
            String runactCmd = "/usr/bin/runact -cxD " + dblQuote + " " + dblQuote +
              " IBM.LparCmd DLParCommand" + " Cmd=" + dblQuote + "activate_firmware" + dblQuote +
              " CmdDebugLevel=" + dblQuote + "0" + dblQuote;
            String runactArgs = "MTM=" + dblQuote + mtm + dblQuote + " MS=" + dblQuote + serial + dblQuote +
              " LParID=" + dblQuote + lparId + dblQuote;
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
            // Failing partitions do not stop the scan; each adds a localized line to
            // activateLPARErrors, separated by an HTML break.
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
    // Bit value 2 of the owner flags asks for the I/O microcode apply; without it or with the CEC
    // unpowered nothing happens.
    if (0 != (owner.getFlags() & 2))
    {
      SurveyAndImportHandler surveyAndImportHandler = SurveyAndImportHandler.getSurveyAndImportHandler();
      if (!owner.isNoPowerState())
      {
        updateInProgress("UPD0125");
        String cecmtms = owner.getCECMTMS();
        try
        {
          surveyAndImportHandler.applyIOMicrocode(cecmtms);
        } catch (HException e)
        {
          ioMicrocodeFailure = owner.getCECMTMS();
        }
      }
    }
    Trace.trace("XUPDTERT", "<- applyIOMicrocode()");
  }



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

          // Frames are compared by MTMS, so several components on one frame yield one target.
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

  private static Hashtable lockTable = new Hashtable();

  private static Integer lockTableLock = new Integer(0);

  private boolean bpaLocksHeld;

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

  private void getUpdateLocks(boolean sharedMode, List updateableComps) throws HException
  {
    Trace.trace("XUPDTERT", "-> getUpdateLocks()");
    // The locks are taken once per updater; later calls return at once until the flag is cleared.
    if (!bpaLocksHeld)
    {
      PIUpdatesOwner rs = (PIUpdatesOwner)super.getOwner();
      Boolean bSharedMode = new Boolean(sharedMode);
      Trace.trace("XUPDTERF", "Getting locks: owner ["+ this +"] sharedMode [" + bSharedMode+ "].");

      String res = null;
      List locks = new ArrayList();
      List targetList = rs.getBpaFspClients();
      // With a component list, only the distinct BPA frames of those components are locked instead
      // of every BPA client of the owner.
      if(updateableComps != null)
      {
        targetList = findBPAs(updateableComps);
      }
      ListIterator is = targetList.listIterator();
      // The loop stops at the first frame that cannot be locked, leaving later frames untouched.
      while (res == null && is.hasNext())
      {
        TargettedFsp fsp = (TargettedFsp) is.next();
        String mtms = fsp.getMTMS();
        Trace.trace("XUPDTERF", "Check for existing lock on BPA Frame ["+ mtms +"].");

        // The table check and the BPA lock call share one monitor so two updaters cannot both see
        // a frame as unlocked and both try to take it. Each frame's inner table maps an updater to
        // its mode; a frame with no entry has never been locked by anyone in this process.
        synchronized (lockTableLock)
        {
          Hashtable owners = (Hashtable) lockTable.get(mtms);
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
            if (sharedMode)
            {
              // Holding the frame already counts as a failure here, even though the shared join
              // below may still record this updater again.
              if (owners.containsKey(this))
              {
                res = mtms;
                Trace.trace("XUPDTERF", "Lock on BPA Frame ["+ mtms +"], already held for this target.");
              }

              // A shared request joins only if the existing holders hold shared locks (true
              // values); any exclusive holder (false) makes this frame fail.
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
              // An exclusive request fails whenever any entry exists for the frame, whether the
              // holders are shared or exclusive.
              res = mtms;
              Trace.trace("XUPDTERF", "Could not get exclusive lock on BPA Frame ["+ mtms +"], lock already held.");
            }
          }
        }
      }

      // On failure every frame locked in this call is released again, so a failed attempt never
      // leaves part of the frames locked. Release errors are swallowed so the lock error below is
      // the one reported.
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

}
