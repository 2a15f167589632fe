/*
 * Acts as the updates owner for one managed target: a computer system (CEC), a frame, or the
 * frames of a set of federation switches. initOwner fills a list of CEC FSP entries, a list of BPA
 * (frame) entries and the data area path. getUpdateableComponents turns each entry into one
 * component, or into a linked primary and secondary pair when the FSP is redundant. Surveying a
 * repository fills its fixpack list, sets each component's stagable level, may survey I/O, and
 * records the repository so that importStagableCoverLetters can later copy cover letters from it.
 * A static lock makes surveys and imports of all owners run one at a time. RSF requests block on
 * this owner's monitor until setRsfResult notifies them.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFederationSwitches;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.updates.BaseUpdateStyle;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.util.FTP;
import com.ibm.hwmca.fw.util.FTPException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.p.rsf.FixpackDownloadRequestBody;
import com.ibm.hwmca.p.rsf.FixpackListRequestBody;
import com.ibm.hwmca.xfw.updates.UpdateStyle;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements the UpdatesOwner interface.
 */
public class PIUpdatesOwner implements UpdatesOwner, PIUpdateErrorIds, PIUpdateDefines
{

    /**
     * Used for trace.
     */
    private static final String TRACE_MASKT = "XUPDOWNT";
    /**
     * Trace mask for the diagnostic messages written inside methods, as opposed to TRACE_MASKT,
     * which marks method entry and exit.
     */
    private static final String TRACE_MASKF = "XUPDOWNF";
    /**
     * Trace mask used only for the traces that report the size of the BPA client list.
     */
    private static final String TRACE_MASKD = "XUPDOWND";



    /**
     * Flag used to record if cover letter is available. If false, files have not been imported.
     */
    public static final int SPECIAL_CODE_AVAILABLE = 1;
    /**
     * Flag used to record if user has requested cover letters.
     */
    public static final int SPECIAL_CODE_REQUESTED = 2;
    /**
     * Flag used to denote we have staged them all. Can be off if only a subset were staged.
     */
    public static final int SPECIAL_CODE_STAGED = 4;
    /**
     * Flag used to record that mainline code was omitted.
     */
    public static final int MAINLINE_CODE_OMITTED = 8;

    /**
     * No I/O code is available for update.
     */
    public static final int SUMMARY_NO_IO_CODE_AVAILABLE = 1;

    /**
     * I/O code is available, but none of it has been selected.
     */
    public static final int SUMMARY_NO_IO_CODE_SELECTED = 2;

    /**
     * All selected I/O code can be updated concurrently.
     */
    public static final int SUMMARY_ALL_IO_CODE_CONCURRENT = 3;

    /**
     * Some of the selected I/O has to be taken offline for the update.
     */
    public static final int SUMMARY_TAKE_SOME_IO_OFFLINE = 4;

    /**
     * The ManagedObject this owner was created for.
     */
    private ManagedObject target;
    /**
     * Set only for a CEC target. doesCECHaveSlaveFSP falls back to its isSlaveFSPExists, so
     * initOwner assigns it before calling that method.
     */
    private CvComputerSystem cectarget;
    /**
     * Built as machine type, "-", model, "*", serial, e.g. "1234-ABC*0012345". For a federation
     * switch owner it holds the MTMS of the last switch frame instead.
     */
    private String cecMTMS;

    /**
     * Ending slash needed. Data area denotes where the staged fixpacks reside.
     */
    private String dataArea;

    /**
     * If there is a redundant slave FSP in the CEC.
     */
    private boolean doesCECFSPHaveSlave;

    /**
     * If there is a redundant slave at the frame level.
     */
    private boolean doesFrameFSPHaveSlave;

    /**
     * The MTMS of the frame.
     */
    private String frameMTMS;

    /**
     * The FSP clients for the targetted FSP.
     */
    private ArrayList fspClients;

    /**
     * The BPA clients for the targetted FSP.
     */
    private ArrayList bpcFspClients;

    /**
     * Bit set made of the SPECIAL_CODE_* and MAINLINE_CODE_OMITTED values; this class changes it
     * only through setFlags.
     */
    private int flags;
    /**
     * Assigned at the end of every repository survey and read by importStagableCoverLetters, so a
     * survey has to run before any import.
     */
    private RepositoryItem lastRepository; // The last repository that has been surveyed
    private LocalizableText ioImpactSummary;
    /**
     * ResourceItem list from the last I/O survey. It is empty after initOwner and is replaced, not
     * appended to, by surveyIOMicrocode.
     */
    private List ioSurveyed;
    /**
     * True only for a CEC target. It decides whether the slave FSP query, getCecState and the
     * readiness name work with the CEC.
     */
    private boolean isCECTarget;
    /**
     * Written by setRsfResult and read by the survey and import methods once their wait loop sees
     * a finished request.
     */
    private RsfResult rsfResult;
    /**
     * Display name: the CEC's user-defined name, its MTMS when that name is null, or a fixed label
     * for federation switches. A frame target does not set it.
     */
    private String userName;

    /**
     * During a CEC init, a failed frame lookup only sets this flag; the CEC FSP entry is still
     * registered.
     */
    private boolean frameInfoError = false; // set when getting the frames failed

    /**
     * Reports whether the last CEC init failed while collecting frames, in which case the BPA list
     * may lack frames.
     */
    public boolean isFrameInfoError()
    {
        return this.frameInfoError;
    }

    /**
     * Kept for callers through setPowerInterlock and getPowerInterlock; nothing else in this class
     * reads it.
     */
    private boolean powerInterlock = false;

    /**
     * Passed to each PIUpdateException this owner creates; initOwner resets it to true on every
     * init.
     */
    private boolean logErrorsAsInfo = true;

    /**
     * Built once by getUpdateableComponents() and handed to every caller, so all of them work on
     * the same component objects. It is set to null only when a regeneration starts.
     */
    private List updateableComponents; // used by update - make sure
    // all get reference to the same list.
    private static Integer reposLock = new Integer(0); // Use for locking.

    /**
     * Constructs a PIUpdatesOwner for updates to managed items. Initialization errors are only
     * traced.
     * 
     * @param target
     *            This is the managed object for which the user wants to update.
     */

    public PIUpdatesOwner(ManagedObject target)
    {
        Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
        try
        {
            // initOwner creates the three lists before any step that can throw, so even a failed
            // init leaves fspClients, bpcFspClients and ioSurveyed non-null, though possibly
            // empty.
            initOwner(target);
        }
        catch (HException e)
        {
            // The failure is only traced, so the caller gets an owner that may have no data area
            // or no FSP entries.
            Trace.trace(TRACE_MASKF, "Unable to create the object " + e);
        }
        Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
    }

    /**
     * Constructs a PIUpdatesOwner for a computer system.
     */

    public PIUpdatesOwner(CvComputerSystem target) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
        // Unlike the ManagedObject constructor, this one lets init failures propagate to the
        // caller.
        initOwner(target);
        Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
    }

    /**
     * Constructs a PIUpdatesOwner for a frame.
     */

    public PIUpdatesOwner(CvFrame target) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
        // A frame owner ends up with no CEC FSP entries and a single BPA entry.
        initOwner(target);
        Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
    }

    /**
     * Constructs a PIUpdatesOwner for federation switches.
     */

    public PIUpdatesOwner(CvFederationSwitches target) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
        // Each frame in the switch set becomes one BPA entry.
        initOwner(target);
        Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
    }

    /**
     * Constructs a PIUpdatesOwner with no target.
     */

    public PIUpdatesOwner()
    {
        // All lists stay null here, so every method that iterates them needs an owner built with a
        // target.
        Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner null constructor()");
        Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
    }

    /**
     * Writes the power FRU code levels of the BPA clients to bpa.frus.lst in the data area.
     */
    public void dumpPowerFruCodeLevels() throws PIUpdateException
    {
        Trace.trace(TRACE_MASKT, "-> dumpPowerFruCodeLevels()");
        // dataArea ends with a separator, so the file lands directly inside it. The result of the
        // delete is ignored, and FileWriter truncates any file that is left behind.
        File dumpFile = new File(dataArea + "bpa.frus.lst");
        dumpFile.delete();
        BufferedWriter bufferedWriter = null;
        try
        {
            bufferedWriter = new BufferedWriter(new FileWriter(dumpFile));
            // Only BPA entries are written, in list order; CEC FSPs add nothing to this file.
            ListIterator iter = this.bpcFspClients.listIterator();
            while (iter.hasNext() == true)
            {
                TargettedFsp fsp = (TargettedFsp) iter.next();
                fsp.dumpPowerFruCodeLevels(bufferedWriter);
            }
        }
        catch (IOException e)
        {
            // A write failure becomes error -1760, and the finally block still closes the writer.
            throw new PIUpdateException((short) -1760, e, logErrorsAsInfo);
        }
        finally
        {
            if (null != bufferedWriter)
            {
                try
                {
                    bufferedWriter.close();
                }
                catch (IOException e)
                {
                    Trace.trace(TRACE_MASKF, "Got an I/O exception closing file.");
                    // A close failure throws -1759 from the finally block. Per Java rules, this
                    // replaces a -1760 exception that was already propagating.
                    throw new PIUpdateException((short) -1759, e, logErrorsAsInfo);
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- dumpPowerFruCodeLevels()");
    }

    public String getCECMTMS()
    {
        Trace.trace(TRACE_MASKT, "<> getCECMTMS()");
        return this.cecMTMS;
    }

    /**
     * this method returns the flags for the object.
     * 
     * @return returns the value of the flags field.
     */
    public int getFlags()
    {
        Trace.trace(TRACE_MASKT, "<> getFlags()");
        return this.flags;
    }

    /**
     * This method returns a general statement as to how much I/O impact we have based on user
     * selections.
     */
    public int getIoImpactSummary()
    {
        // Ranks the outcome from 1 to 4 with the SUMMARY_* constants and only ever raises it, so
        // the result is the most severe case found. An empty survey returns 1.
        Trace.trace(TRACE_MASKT, "-> getIoImpactSummary()");
        int returnValue = PIUpdatesOwner.SUMMARY_NO_IO_CODE_AVAILABLE;
        ResourceItem item;
        ListIterator myIterator = this.ioSurveyed.listIterator();
        while (myIterator.hasNext() == true)
        {
            item = (ResourceItem) myIterator.next();
            // skip items whose ISMAN flag is not Y
            if (item.getISMAN().equals("Y") == false) continue;
            // Only items with ISMAN "Y" and a suggest value of 1 count. Example: one unchecked
            // counted item gives 2. Adding a checked item with impact 1 raises the result to 4. A
            // checked item with any other impact gives at least 3.
            int val = item.getSuggest();
            if (val != 1) continue;
            if (item.getChecked() == true)
            {
                if (returnValue < SUMMARY_TAKE_SOME_IO_OFFLINE)
                {
                    // A checked item with impact 1 jumps straight to 4, and the concurrent test on
                    // the next line cannot lower it again.
                    if (item.getImpactInt() == 1) returnValue = SUMMARY_TAKE_SOME_IO_OFFLINE;
                }
                if (returnValue < SUMMARY_ALL_IO_CODE_CONCURRENT) returnValue = SUMMARY_ALL_IO_CODE_CONCURRENT;
            }
            else
            {
                // An unchecked counted item only shows that code exists but was not picked, so the
                // result never goes below 2 from here.
                if (returnValue < SUMMARY_NO_IO_CODE_SELECTED) returnValue = SUMMARY_NO_IO_CODE_SELECTED;
            }
        }
        Trace.trace(TRACE_MASKT, "<- getIoImpactSummary() returns " + returnValue);
        return returnValue;
    }

    /**
     * This method returns a list of the IO chosen by the user for firmware update.
     * 
     * @returns returns a list of the IO chosen by the user for firmware update.
     */
    public List getIoSelected()
    {
        Trace.trace(TRACE_MASKT, "-> getIoSelected()");
        // Returns a new list on each call, but the ResourceItems in it are the surveyed objects
        // themselves.
        List ioToTakeSelect = new ArrayList();
        ListIterator myIterator = this.ioSurveyed.listIterator();
        while (myIterator.hasNext() == true)
        {
            ResourceItem item = (ResourceItem) myIterator.next();
            // Unlike getIoImpactSummary, ISMAN and suggest values are ignored here; only the
            // checked flag matters.
            if (item.getChecked() == true) ioToTakeSelect.add(item);
        }
        Trace.trace(TRACE_MASKT, "<- getIoSelected()");
        return ioToTakeSelect;
    }

    public List getIoSurveyed()
    {
        Trace.trace(TRACE_MASKT, "<> getIoToSurveyed()");
        // Returns the owner's own list, not a copy, so changes made by the caller affect later
        // summaries and selections.
        return this.ioSurveyed;
    }

    /**
     * This method returns a list of the IO chosen by the user for offline update.
     */
    public List getIoToTakeOffline()
    {
        Trace.trace(TRACE_MASKT, "-> getIoToTakeOffline()");
        List ioToTakeOffline = new ArrayList();

        ListIterator myIterator = this.ioSurveyed.listIterator();
        while (myIterator.hasNext() == true)
        {
            ResourceItem item = (ResourceItem) myIterator.next();
            if (item.getChecked() == false) continue;
            // Offline candidates are the checked items whose impact value is 1, the same test that
            // yields SUMMARY_TAKE_SOME_IO_OFFLINE.
            if (item.getImpactInt() == 1) ioToTakeOffline.add(item);
        }
        Trace.trace(TRACE_MASKT, "<- getIoToTakeOffline()");
        return ioToTakeOffline;
    }

    /**
     * Returns the list of PIUpdateableComponent objects to be updated. The list is created on the
     * first call; later calls refresh the EC levels of the existing components.
     */
    @Override
    public synchronized List getUpdateableComponents() throws HException
    {
        // The method is synchronized, so two callers cannot build two separate component lists for
        // the same owner.
        Trace.trace(TRACE_MASKT, "-> getUpdateableComponents()");
        Trace.trace(TRACE_MASKD, "this.bpcFspClients.size()=" + this.bpcFspClients.size());

        // The field is assigned only at the end. If building throws part way, the field stays null
        // and the next call starts over from scratch.
        List returnedList = this.updateableComponents;
        if (returnedList == null)
        {
            returnedList = new ArrayList();
            // here we need to create an independent list of update components.
            ListIterator myIterator = this.fspClients.listIterator();
            // CEC FSP components come first in the list, followed by the BPA components built
            // below.
            while (myIterator.hasNext() == true)
            {
                TargettedFsp fsp = (TargettedFsp) myIterator.next();
                // Null entries are skipped rather than failing the whole list.
                if (fsp == null)
                {
                    Trace.trace(TRACE_MASKF, "There is a null entry in counterOfFSPs.");
                    continue;
                }
                // may not be a redundant pair, so make one or two entries as appropriate.
                PIUpdateableComponent comp;
                String mtms;
                LocalizableText description;
                // For a redundant FSP, the primary is added inside this branch, and the secondary
                // is added by the shared code after the branch. The list therefore holds the
                // primary first and then the secondary.
                if (fsp.isRedundant(this) == true)
                {
                    Trace.trace(TRACE_MASKF, "Redundant Fsp, create primary.");
                    // The true argument builds the primary side; the false argument below builds
                    // the secondary side of the same TargettedFsp.
                    comp = new PIUpdateableComponent(this, fsp, true);
                    mtms = fsp.getMTMS();
                    description = new LocalizableText(mtms);

                    comp.setMTMS(mtms);
                    comp.setDescription(description);
                    returnedList.add(comp);
                    Trace.trace(TRACE_MASKF, "Redundant Fsp, create secondary.");
                    // Both sides get the same MTMS and a description built from that MTMS.
                    PIUpdateableComponent secondary = new PIUpdateableComponent(this, fsp, false);
                    mtms = fsp.getMTMS();
                    description = new LocalizableText(mtms);
                    // Each side points at the other, so later code can reach the peer from either
                    // component.
                    comp.setPeerUpdateableComponent(secondary);
                    secondary.setPeerUpdateableComponent(comp);
                    comp = secondary; // This allows the next steps to be done as before.

                }
                else
                {
                    Trace.trace(TRACE_MASKF, "Not a Redundant Fsp, create CEC.");
                    comp = new PIUpdateableComponent(this, fsp, true);
                    mtms = fsp.getMTMS();
                    description = new LocalizableText(mtms);
                }
                // Both branches meet here. The single component or the secondary gets its MTMS and
                // description, then is added to the list.
                comp.setMTMS(mtms);
                comp.setDescription(description);
                returnedList.add(comp);
            }

            // Now augment with anything from the BPA clients.
            myIterator = this.bpcFspClients.listIterator();
            // For BPA entries, the primary is added first and the secondary, if redundant,
            // directly after it, with the two linked as peers.
            while (myIterator.hasNext() == true)
            {
                TargettedFsp fsp = (TargettedFsp) myIterator.next();
                if (fsp == null)
                {
                    Trace.trace(TRACE_MASKF, "There is a null entry in the BPC counterOfFSPs.");
                    continue;
                }
                try
                {
                    PIUpdateableComponent comp;
                    String mtms;
                    LocalizableText description;

                    comp = new PIUpdateableComponent(this, fsp, true);
                    mtms = fsp.getMTMS();
                    description = new LocalizableText(mtms);
                    comp.setMTMS(mtms);
                    comp.setDescription(description);
                    returnedList.add(comp);

                    // Now the secondary, if any.
                    if (fsp.isRedundant(this) == true)
                    {
                        PIUpdateableComponent secondary = new PIUpdateableComponent(this, fsp, false);
                        mtms = fsp.getMTMS();
                        description = new LocalizableText(mtms);
                        secondary.setMTMS(mtms);
                        secondary.setDescription(description);
                        returnedList.add(secondary);
                        comp.setPeerUpdateableComponent(secondary);
                        secondary.setPeerUpdateableComponent(comp);
                    }
                }
                catch (PIUpdateException e)
                {
                    // The failing frame's MTMS is traced before rethrowing. The list built so far
                    // is dropped because the field has not been assigned yet.
                    Trace.trace(TRACE_MASKF, "Failed attempting to communicate with [" + fsp.getMTMS() + "]");
                    throw e;
                }
            }
        }
        else
        {
            // we have already allocated the FSPs. Now let's make sure the
            // EC levels are up to date.
            ListIterator listElement = returnedList.listIterator();
            // Later calls reuse the same component objects and only refresh their HMC and CEC
            // levels. FSPs that initOwner added since the first build do not appear in the list
            // here.
            while (listElement.hasNext() == true)
                ((PIUpdateableComponent) listElement.next()).setHMCandCECLevels();
        }
        this.updateableComponents = returnedList;
        Trace.trace(TRACE_MASKT, "<- getUpdateableComponents()");
        return returnedList;
    }

    /**
     * Returns the list of updateable components. If forceRegenerate is set, or there is no list
     * yet, the owner is reinitialized and the list is created again.
     */
    List getUpdateableComponents(boolean forceRegenerate) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> getUpdateableComponents()");

        List returnedList = this.updateableComponents;
        // A null field also triggers the rebuild, so the first call through this method behaves
        // like a forced one.
        if (forceRegenerate == true || this.updateableComponents == null)
        {
            // Clearing the field makes getUpdateableComponents() build a fresh list from the lists
            // that initOwner refills.
            this.updateableComponents = null;
            HException clientCreateException = null;
            try
            {
                // Rebuild the FSP client lists.
                initOwner(this.target);
            }
            catch (HException e)
            {
                Trace.trace(TRACE_MASKF, "Regenerate of updateable components caught throwable [" + e + "]");
                // The init failure is held back, so the components are still rebuilt from whatever
                // initOwner managed to set up. It is thrown after the rebuild.
                clientCreateException = e;
            }
            returnedList = getUpdateableComponents();

            // If a list came back but the field is still null, the field is set to that list so
            // that later callers share it.
            if (null != returnedList && false == returnedList.isEmpty() && null == this.updateableComponents)
            {
                Trace.trace(TRACE_MASKF, "Regenerate failed. Returning to original components.size="
                        + returnedList.size());
                this.updateableComponents = returnedList;
            }

            if (clientCreateException != null) throw clientCreateException;
        }
        // Callers always receive a list, never null.
        if (null == returnedList) returnedList = new ArrayList();
        Trace.trace(TRACE_MASKT, "<- getUpdateableComponents()");
        return returnedList;
    }

    /**
     * This method is called in collect for updates.
     */
    public List getUpdateableComponents(RepositoryItem repository, boolean surveyIO) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> getUpdateableComponents()");

        // Get the list of components. This list will be used for every return statement.
        List returnList;
        // The components have to exist first. Case 5 reads the EC number of the first component,
        // and the loop after the switch updates every component.
        returnList = this.getUpdateableComponents();

        // We need to see if we have already registered the repository that has been selected.
        int repositoryType = repository.getReposType();
        // reposLock is a static object, so surveys and cover letter imports of all owners run one
        // at a time, including any RSF wait inside them.
        synchronized (PIUpdatesOwner.reposLock)
        {
            // A repository that was already surveyed keeps its fixpack list. Only the stagable
            // levels and the optional I/O survey below are redone.
            if (repository.isSurveyComplete() == false)
            {
                // We need to get the fixpack list for the resository.
                List fixpackList = new ArrayList();
                String dirPath = null;
                // The repository type selects the source: 0 the remote site, 1 media with
                // discovery CD folders, 2 a local directory, 3 the data area, 4 an FTP server, 5 a
                // RETAIN request over RSF. Any other value throws -2046.
                switch (repositoryType)
                {
                case 0:
                    // survey the remote site
                    repository.addToFixpackList(SurveyAndImportHandler.getSurveyAndImportHandler().surveyRemoteSite(
                            repository), "");

                    break;
                case 1:
                    String rootDir = repository.getLocation();
                    File harddriveRoot = new File(rootDir);
                    Trace.trace(TRACE_MASKF, "Surveying Media directory " + rootDir);
                    // File.list returns null when the path is not a readable directory, and in
                    // that case nothing is added.
                    String[] list0 = harddriveRoot.list(new PIFixPackFilter());
                    // add fixpacks (if any) that are in the top level directory. Put it first so it
                    // takes precedence
                    if (list0 != null) repository.addToFixpackList(Arrays.asList(list0), rootDir);

                    // now process each of the children that is part of discover CD
                    if (rootDir.endsWith("/") == false) rootDir = rootDir + "/";
                    // The root gets a trailing slash first, so each discovery CD folder name is
                    // appended directly, e.g. /media/cd becomes /media/cd/ followed by the folder
                    // name.
                    ListIterator dirListIterator = RepositoryItem.getDiscoveryCDDirs().listIterator();

                    while (dirListIterator.hasNext() == true)
                    {
                        String pathname = rootDir + dirListIterator.next();
                        File discoveryCDDir = new File(pathname);
                        Trace.trace(TRACE_MASKF, "Surveying Media directory " + pathname);
                        String[] list = discoveryCDDir.list(new PIFixPackFilter());
                        // Each folder's fixpacks are added with that folder's path, so the later
                        // import can prefix the right path to each name.
                        if (list != null) repository.addToFixpackList(Arrays.asList(list), pathname);
                    }

                    break;
                case 2:
                    // Unlike case 1, only the given directory is scanned; discovery CD folders are
                    // not visited.
                    rootDir = repository.getLocation();
                    File localRoot = new File(rootDir);
                    Trace.trace(TRACE_MASKF, "Surveying directory " + rootDir);
                    String[] list2 = localRoot.list(new PIFixPackFilter());
                    if (list2 != null) repository.addToFixpackList(Arrays.asList(list2), rootDir);
                    break;
                case 3:
                    // The data area itself is scanned, and the I/O survey is switched off for this
                    // repository type even when the caller requested it.
                    rootDir = getDataArea();
                    File cdRoot = new File(rootDir);
                    String[] list3 = cdRoot.list(new PIFixPackFilter());
                    if (list3 != null) repository.addToFixpackList(Arrays.asList(list3), rootDir);
                    // the fixpacks are read from the data area; I/O is not surveyed here.
                    if (surveyIO == true)
                    {
                        Trace.trace(TRACE_MASKF, "Will not survey I/O for Harddrive");
                        surveyIO = false;
                    }
                    break;
                case 4:
                    dirPath = repository.getDirPath();
                    // The FTP listing is written to ftp.fixpack.lst in the data area and then
                    // parsed. The same file name is reused for every folder.
                    String fixpackListFile = this.dataArea + "ftp.fixpack.lst";

                    // The slash is added so that folder names can be appended directly.
                    if (dirPath.endsWith("/") == false) dirPath = dirPath + "/";
                    Trace.trace(TRACE_MASKF, "Surveying FTP directory " + dirPath);
                    repository.ftpDir(dirPath, fixpackListFile);

                    // For a discovery CD, survey each of its child directories instead.
                    if (repository.isDiscoveryCD() == true)
                    {
                        ListIterator myIterator = RepositoryItem.getDiscoveryCDDirs().listIterator();
                        while (myIterator.hasNext() == true)
                        {
                            // Each folder path loses a final slash before it is listed, e.g.
                            // "/fw/" plus "abc/" becomes "/fw/abc".
                            String discoveryDirToTest = dirPath + myIterator.next();
                            // drop the trailing slash
                            if (discoveryDirToTest.endsWith("/") == true)
                                discoveryDirToTest = discoveryDirToTest.substring(0, discoveryDirToTest.length() - 1);
                            Trace.trace(TRACE_MASKF, "Surveying FTP directory " + discoveryDirToTest);
                            repository.ftpDir(discoveryDirToTest, fixpackListFile);
                            // Each folder's listing is parsed right after it is fetched, before
                            // the next folder writes to the same file name.
                            repository.processFileContents(discoveryDirToTest, fixpackListFile);
                        }
                    }
                    else
                        repository.processFileContents(dirPath, fixpackListFile);
                    break;
                case 5:
                    FixpackListRequestBody rsfRequest = new FixpackListRequestBody();
                    rsfRequest.initializeMachineInformation();
                    // Uses the characters at index 2 and 3 of the first component's EC number,
                    // e.g. "AB1234" gives "12". The list therefore has to hold a component whose
                    // EC number has at least four characters.
                    String modelGroup = ((PIUpdateableComponent) this.updateableComponents.get(0)).getECNumber();
                    rsfRequest.putAttribute("Model Group", modelGroup.substring(2, 4));

                    RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
                    String id = " "; // Initialize for error message formatting in catch.
                    boolean intrRecvd = false;

                    try
                    {
                        RsfRequest request = rsf.newRequestInstance(rsfRequest,
                                "com.ibm.hmc.ui.sys.updates.PIUpdatesOwnerRsfResults", new LocalizableText(
                                        "Download of fixpacks"));
                        id = request.getId();
                        // Registration happens before the submit, so a result that arrives at once
                        // can already find this owner under the request id.
                        PIUpdatesOwnerMap.register(id, this);
                        synchronized (this)
                        {
                            // The request is submitted while this monitor is held. setRsfResult
                            // needs the same monitor and cannot run until wait releases it, so its
                            // notify is not lost.
                            request.submit();
                            int loopCounter = 0;
                            // Allows up to 60 one-minute waits, about an hour in total. A wait
                            // that ends with the request in any state other than 4 or 5 counts as
                            // one pass.
                            while (intrRecvd == false && loopCounter < 60)
                            {
                                try
                                {
                                    this.wait(60000); // wait up to hour
                                    if (request.getState() == 5 || request.getState() == 4) intrRecvd = true;
                                    else
                                        loopCounter++;
                                }
                                catch (InterruptedException e)
                                {
                                    // An interrupt does not count as a pass; it only rechecks the
                                    // request state.
                                    if (request.getState() == 5 || request.getState() == 4) intrRecvd = true;
                                }
                            }
                        }
                        if (intrRecvd == false)
                        {
                            PIUpdateException piuEx = new PIUpdateException((short) -2044,
                                    "Timeout occurred while trying to get fixpacks.", logErrorsAsInfo);
                            PIUpdatesOwnerMap.deregister(id);
                            throw piuEx;
                        }
                        else
                        {
                            // Only status 1 yields the list, read from the "Fixpack List"
                            // attribute. Code 5 and every other code throw.
                            int sc = this.rsfResult.getStatusCode();
                            Trace.trace(TRACE_MASKF, "rsfReturnCode = " + sc);
                            switch (sc)
                            {
                            case 1:
                                // need to get fixpack list;
                                fixpackList = (List) this.rsfResult.getDetails().getAttribute("Fixpack List");
                                break;
                            case 5:
                                // unable to find phone server.
                                LocalizableText[] infoText = new LocalizableText[1];
                                infoText[0] = new LocalizableText("No phone server capable of handling retrieve.");
                                throw new PIUpdateException((short) -2041,
                                        "No phone server capable of handling retrieve.", infoText, logErrorsAsInfo);
                            default:
                                throw new PIUpdateException((short) -2042,
                                        "Retrieve from retain failed due to +" + this.rsfResult.getStatusMessage(),
                                        logErrorsAsInfo);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Every exception from the try lands here, including the timeout and
                        // status errors thrown above, and is rewrapped as -2043 after the request
                        // id is deregistered.
                        PIUpdateException piuEx = new PIUpdateException((short) -2043, e, logErrorsAsInfo);
                        PIUpdatesOwnerMap.deregister(id);
                        throw piuEx;
                    }

                    dirPath = ""; // This means we stage directly from the RETAIN cache.
                    repository.addToFixpackList(fixpackList, dirPath);

                    // RETAIN repositories also switch off the I/O survey.
                    if (surveyIO == true)
                    {
                        Trace.trace(TRACE_MASKF, "Will not survey I/O for RETAIN");
                        surveyIO = false;
                    }
                    break;
                default:
                    throw new PIUpdateException((short) -2046, "Repository passed "
                            + repositoryType + " is invalid.", logErrorsAsInfo);
                }
            }

            // regardless of how we created it, we now need to set the filtered list of
            // images that can be staged.
            ListIterator myIterator = this.updateableComponents.listIterator();
            // Every component filters its stagable level against this repository, whether the
            // repository was surveyed just now or earlier.
            while (myIterator.hasNext() == true)
                ((PIUpdateableComponent) myIterator.next()).setStagableLevel(repository);

            // surveyIOMicrocode itself skips the survey when every target reports no power.
            if (surveyIO == true) surveyIOMicrocode(repository);

            // finally, remember the repository that was surveyed.
            this.lastRepository = repository;
        }

        Trace.trace(TRACE_MASKT, "<- getUpdateableComponents(" + repositoryType + ")");
        return returnList;
    }

    /**
     * Returns the updater that will be used to actually perform the update.
     */
    public Updater getUpdaterInstance()
    {
        Trace.trace(TRACE_MASKT, "<> getUpdaterInstance()");
        // Each call creates a new PIUpdater tied to this owner.
        return new PIUpdater(this);
    }

    /**
     * Returns the update style object used to display the update status to the user.
     */
    public UpdateStyle getUpdateStyle()
    {
        Trace.trace(TRACE_MASKT, "<> getUpdateStyle()");
        // Each call returns a new BaseUpdateStyle; no state is kept between calls.
        return new BaseUpdateStyle();
    }

    /**
     * This method indicates if every targetted FSP and BPA of the owner is in a state in which
     * there is no power.
     */
    public boolean isNoPowerState() throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isNoPowerState()");

        List activeFSPList = new ArrayList();

        // Check the CEC FSPs
        ListIterator myIterator = this.fspClients.listIterator();
        // The checks stop at the first target that has power. With both lists empty, the result is
        // true.
        boolean countIsNoPowerState = true;
        while (myIterator.hasNext() && countIsNoPowerState)
            countIsNoPowerState = isNoPowerState((TargettedFsp) myIterator.next());

        // then the BPAs
        myIterator = this.bpcFspClients.listIterator();
        // BPAs always count as unpowered, so an owner made only of frames returns true without any
        // query.
        while (myIterator.hasNext() && countIsNoPowerState)
            countIsNoPowerState = isNoPowerState((TargettedFsp) myIterator.next());
        Trace.trace(TRACE_MASKT, "<- isNoPowerStateState() returns " + countIsNoPowerState);
        return countIsNoPowerState;
    }

    /**
     * This method indicates that a particular resource is in a state in which there is no power.
     * BPAs always count as having no power.
     */
    public boolean isNoPowerState(TargettedFsp fsp) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isNoPowerState()");
        // assume the worst.
        boolean countIsNoPowerState = false;

        // A BPA is never queried. For an FSP, a fresh client reads only the state key, and
        // CecState decides whether that state means power off.
        if (fsp.isForBpa() == true) countIsNoPowerState = true;
        else
        {
            PICECDataBean backend = getCECDataObjectForState(fsp);
            int cecState = backend.getCecState().intValue();
            if (CecState.isPowerOff(cecState) == true) countIsNoPowerState = true;
        }

        Trace.trace(TRACE_MASKT, "<- isNoPowerState() returns " + countIsNoPowerState);
        return countIsNoPowerState;
    }

    public boolean isSideValid(TargettedFsp fsp, boolean tSide) throws HException
    {
        // Defaults to the master role.
        return isSideValid(fsp, tSide, "master");
    }

    public boolean isSideValid(TargettedFsp fsp, boolean tSide, String masterOrSlave) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isSideValid()");
        short tOrP = 0;
        // tSide true selects 1 and false selects 0; that value is passed to CommonMarkerLID as the
        // side.
        if (tSide == true)
        {
            tOrP = 1;
        }

        // The role is compared ignoring case, so "Master" or "SLAVE" are accepted; any other text
        // throws.
        if (masterOrSlave.equalsIgnoreCase("master") == false && masterOrSlave.equalsIgnoreCase("slave") == false) { throw new HException(
                "master or slave not specified"); }

        if (tOrP != 0x00 && tOrP != 0x01) { throw new HException("T or P not specified"); }

        // The validity answer comes entirely from CommonMarkerLID for this FSP, role and side.
        CommonMarkerLID cml = new CommonMarkerLID(fsp, masterOrSlave, new UnsignedInt8(tOrP));

        boolean isSideValid = cml.isSideValid();

        Trace.trace(TRACE_MASKT, "<- isSideValid() returns ", new Boolean(isSideValid));
        return isSideValid;

    }

    /**
     * This method indicates if the T-side is currently active for everything.
     */
    public boolean isTSideActive() throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isTSideActive()");
        List activeFSPList = new ArrayList();

        ListIterator myIterator = this.fspClients.listIterator();
        // Every CEC FSP and then every BPA has to report T-side active. The first one that does
        // not ends the checks, and empty lists give true.
        boolean isTSideActive = true;
        while (myIterator.hasNext() && isTSideActive)
            isTSideActive = isTSideActive((TargettedFsp) myIterator.next());

        myIterator = this.bpcFspClients.listIterator();
        while (myIterator.hasNext() && isTSideActive)
            isTSideActive = isTSideActive((TargettedFsp) myIterator.next());

        Trace.trace(TRACE_MASKT, "<- isTSideActive()returns " + (isTSideActive ? "true" : "false"));
        return isTSideActive;
    }

    /**
     * This method indicates if the T-side is currently active for a particular BPA/FSP.
     */
    public boolean isTSideActive(TargettedFsp fsp) throws HException
    {
        // Defaults to the master role; isTSideNext does the same below.
        return isTSideActive(fsp, "master");
    }

    /**
     * This method indicates if the T-side is currently active for a particular BPA/FSP.
     */
    public boolean isTSideActive(TargettedFsp fsp, String role) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isTSideActive()");

        // assume this and change if not.
        boolean isTSideActive = true;

        // When this override file exists, it decides for every target. Trimmed contents of "P"
        // mean not active; any other contents mean active.
        File file = new File("/opt/ccfw/data/overrides/TSideActive");
        if (file.exists() == true)
        {
            // override file decides
            if (readFileIntoString(file).equals("P") == true) isTSideActive = false;
        }
        else if (role.equals("slave") && false == fsp.isForBpa())
        {
            // For a slave FSP of a CEC, the client is asked for the SECONDARY IPL parameters
            // instead of running the command.
            PIHSCCECClient client = createFspClient(fsp.getMTMS());
            if (null == client)
                throw new PIUpdateException((short) -2048, "createFspClient returned null",
                        logErrorsAsInfo);
            PICECDataBean cecData = null;
            try
            {
                cecData = client.getPlatformIplParameters("SECONDARY");
            }
            catch (PIHscClientException e)
            {
                // A client exception is reported with the same code and text as a null result.
                throw new PIUpdateException((short) -2039,
                        "getPlatformIplParameters returned null", logErrorsAsInfo);
            }
            if (null == cecData) throw new PIUpdateException((short) -2039,
                    "getPlatformIplParameters returned null", logErrorsAsInfo);
            else
            {
                // A current side of 0 means the T-side is not active; any other value keeps the
                // default of true.
                UnsignedInt8 currentSide = cecData.getPlatformCurrIplSide();
                if (null == currentSide) throw new PIUpdateException((short) -1791,
                        "getPlatformCurrIplSide returned null", logErrorsAsInfo);
                else if (currentSide.equals(new UnsignedInt8((short) 0))) isTSideActive = false;
            }
        }
        else
        {
            // Let's query via lssyscfg ...
            char[] tokens = new char[1];
            tokens[0] = 0x22;
            String protectChars = new String(tokens);

            String mtms = fsp.getMTMS();
            try
            {
                // For an FSP this builds "lssyscfgUPD -r sys -m <mtms> -F curr_power_on_side". For
                // a BPA it builds "lssyscfgUPD -r frame -e <mtms> -F curr_power_on_side_a" or
                // "_b", chosen by that BPA's side for the role.
                String lssyscfg = "lssyscfgUPD";
                if (fsp.isForBpa() == true) // This is not an FSP, must be a BPC.
                {
                    lssyscfg += " -r frame -e " + mtms + " -F curr_power_on_side_";
                    String side = fsp.getBpaSide(role);
                    // Any side other than "SIDE_A" selects the b field.
                    if (side.equals("SIDE_A")) lssyscfg += "a";
                    else
                        lssyscfg += "b";
                }
                else
                    lssyscfg += " -r sys -m " + mtms + " -F curr_power_on_side";

                // The command runs as root. A non-zero exit value is traced with both output
                // streams and thrown as -2023 with the MTMS as insert.
                CommandResult myResult = Command.execAsRoot(lssyscfg);
                if (myResult.getExitValue() != 0)
                {
                    Trace.trace(TRACE_MASKF, "Command " + lssyscfg + " returned a non-zero return code. rc = "
                            + myResult.getExitValue());
                    Trace.trace(TRACE_MASKF, "stderr is <" + myResult.getStdErr() + ">");
                    Trace.trace(TRACE_MASKF, "stdout is <" + myResult.getStdOut() + ">");
                    LocalizableText[] infoText = new LocalizableText[1];
                    infoText[0] = new LocalizableText(fsp.getMTMS());
                    throw new PIUpdateException((short) -2023, "lssyscfg failed.", infoText,
                            logErrorsAsInfo);
                }

                // Trimmed output has to be exactly "temp" (T-side active) or "perm" (not active);
                // anything else throws -2025.
                String queryText = myResult.getStdOut().trim();
                Trace.trace(TRACE_MASKF, "queryText=[" + queryText + "]");
                if (queryText.equals("temp") == true) isTSideActive = true;
                else if (queryText.equals("perm") == true) isTSideActive = false;
                else
                {
                    LocalizableText[] infoText = new LocalizableText[1];
                    infoText[0] = new LocalizableText(fsp.getMTMS());
                    throw new PIUpdateException((short) -2025, "lssyscfg returned " + queryText,
                            infoText, logErrorsAsInfo);
                }
            }
            catch (Exception e)
            {
                PIUpdateException e2;
                // PIUpdateExceptions from the checks above pass through unchanged; any other
                // exception becomes -2022 with the MTMS as insert.
                if (e instanceof PIUpdateException)
                {
                    e2 = (PIUpdateException) e;
                }
                else
                {
                    LocalizableText[] infoText = new LocalizableText[1];
                    infoText[0] = new LocalizableText(fsp.getMTMS());
                    e2 = new PIUpdateException((short) -2022, "lssyscfg threw an exception" + e,
                            infoText, logErrorsAsInfo);
                }
                throw e2;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isTSideActive() returns " + (isTSideActive ? "true" : "false"));

        return isTSideActive;
    }

    /**
     * This method indicates if the T-side is set up to be the next IPL side for a particular BPA.
     */
    public boolean isTSideNext(TargettedFsp fsp) throws HException
    {
        return isTSideNext(fsp, "master");
    }

    /**
     * This method indicates if the T-side is set up to be the next IPL side for a particular BPA.
     */
    public boolean isTSideNext(TargettedFsp fsp, String role) throws HException
    {
        // Follows the same three sources as isTSideActive, but reads the TSideNext override file,
        // the next IPL side from the client and pend_power_on_side from the command.
        Trace.trace(TRACE_MASKT, "-> isTSideNext()");

        // assume this and change if not.
        boolean isTSideNext = true;

        File tSideNextFile = new File("/opt/ccfw/data/overrides/TSideNext");
        if (tSideNextFile.exists() == true)
        {
            // override file decides
            if (readFileIntoString(tSideNextFile).equals("P") == true) isTSideNext = false;
        }
        else if (role.equals("slave") && false == fsp.isForBpa())
        {
            PIHSCCECClient client = createFspClient(fsp.getMTMS());
            if (null == client)
                throw new PIUpdateException((short) -2048, "createFspClient returned null",
                        logErrorsAsInfo);
            PICECDataBean cecData = null;
            try
            {
                cecData = client.getPlatformIplParameters("SECONDARY");
            }
            catch (PIHscClientException e)
            {
                throw new PIUpdateException((short) -2039,
                        "getPlatformIplParameters returned null", logErrorsAsInfo);
            }
            if (null == cecData) throw new PIUpdateException((short) -2039,
                    "getPlatformIplParameters returned null", logErrorsAsInfo);
            else
            {
                // A next side of 0 means the T-side is not next; any other value keeps the default
                // of true.
                UnsignedInt8 nextSide = cecData.getPlatformNextIplSide();
                if (null == nextSide) throw new PIUpdateException((short) -1790,
                        "getPlatformNextIplSide returned null", logErrorsAsInfo);
                else if (nextSide.equals(new UnsignedInt8((short) 0))) isTSideNext = false;
            }
        }
        else
        {
            // Let's query via lssyscfg ...
            char[] tokens = new char[1];
            tokens[0] = 0x22;
            String protectChars = new String(tokens);

            String mtms = fsp.getMTMS();
            try
            {
                String lssyscfg = "lssyscfgUPD";
                if (fsp.isForBpa() == true) // This is not an FSP, must be a BPC.
                {
                    // For example, a BPA on side A queries "-F pend_power_on_side_a".
                    lssyscfg += " -r frame -e " + mtms + " -F pend_power_on_side_";
                    String side = fsp.getBpaSide(role);
                    if (side.equals("SIDE_A")) lssyscfg += "a";
                    else
                        lssyscfg += "b";
                }
                else
                    lssyscfg += " -r sys -m " + mtms + " -F pend_power_on_side";

                CommandResult myResult = Command.execAsRoot(lssyscfg);
                if (myResult.getExitValue() != 0)
                {
                    Trace.trace(TRACE_MASKF, "Command " + lssyscfg + " returned a non-zero return code. rc = "
                            + myResult.getExitValue());
                    Trace.trace(TRACE_MASKF, "stderr is <" + myResult.getStdErr() + ">");
                    Trace.trace(TRACE_MASKF, "stderr is <" + myResult.getStdOut() + ">");
                    LocalizableText[] infoText = new LocalizableText[1];
                    infoText[0] = new LocalizableText(fsp.getMTMS());
                    // The error codes differ from isTSideActive: -2021 for a failed command, -2024
                    // for unexpected output and -2020 for other exceptions.
                    throw new PIUpdateException((short) -2021,
                            "Failed getting next IPL side.", infoText, logErrorsAsInfo);
                }

                String queryText = myResult.getStdOut().trim();
                Trace.trace(TRACE_MASKF, "queryText=[" + queryText + "]");
                if (queryText.equals("temp") == true) isTSideNext = true;
                else if (queryText.equals("perm") == true) isTSideNext = false;
                else
                {
                    LocalizableText[] infoText = new LocalizableText[1];
                    infoText[0] = new LocalizableText(fsp.getMTMS());
                    throw new PIUpdateException((short) -2024, "lssyscfg returned " + queryText,
                            infoText, logErrorsAsInfo);
                }
            }
            catch (Exception e)
            {
                PIUpdateException e2;
                if (e instanceof PIUpdateException)
                {
                    e2 = (PIUpdateException) e;
                }
                else
                {
                    LocalizableText[] infoText = new LocalizableText[1];
                    infoText[0] = new LocalizableText(fsp.getMTMS());
                    e2 = new PIUpdateException((short) -2020, e, infoText, logErrorsAsInfo);
                }
                throw e2;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isTSideNext() returns " + (isTSideNext ? "true" : "false"));
        return isTSideNext;
    }

    /**
     * This method sets or clears bits in the flags field.
     * 
     * @param enabled
     *            true to set the bits, false to clear them.
     * @param bitMask
     *            The bits to change.
     */
    public void setFlags(boolean enabled, int bitMask)
    {
        Trace.trace(TRACE_MASKT, "-> setFlags()");
        // Example: with flags 5 (AVAILABLE and STAGED), setFlags(false, 4) leaves 1, and then
        // setFlags(true, 2) gives 3.
        if (enabled == true) this.flags |= bitMask; // OR in the bitMask
        else
            this.flags &= ~bitMask; // remove from the flags
        Trace.trace(TRACE_MASKT, "<- setFlags()");
    }

    /**
     * This method sets up the rsfResult and wakes up the thread waiting for the RSF request to
     * complete.
     */
    public void setRsfResult(RsfResult result)
    {
        Trace.trace(TRACE_MASKT, "-> setRsfResult()");
        synchronized (this)
        {
            this.rsfResult = result;
            // notify wakes one thread waiting on this owner. That thread's loop then decides from
            // the request state, not from this call alone.
            this.notify();
        }
        Trace.trace(TRACE_MASKT, "<- setRsfResult()");
    }

    /**
     * This method returns a newly created PIHSCCECClient object.
     */
    protected PIHSCCECClient createFspClient(String mtms) throws HException
    {
        PIHSCCECClient client = null;
        try
        {
            // The true argument is passed to the factory as given. A factory exception becomes
            // -2048 with the MTMS as insert.
            client = PIHSCClientObjectFactory.getInstance().createCECClient(mtms, true);
        }
        catch (PIHscClientException e)
        {
            Trace.trace(TRACE_MASKF, "Failed attempting to create FSP client " + e);
            LocalizableText[] infoText = new LocalizableText[1];
            infoText[0] = new LocalizableText(mtms);
            throw new PIUpdateException((short) -2048, e, infoText, logErrorsAsInfo);
        }

        // A null client is only traced and returned, so callers that need a client test for null
        // themselves.
        if (client == null) Trace.trace(TRACE_MASKF, "New FSP client created, but it is null.");
        return client;
    }

    protected PIHSCFrameClient createFrameClient(String mtms) throws HException
    {
        PIHSCFrameClient client = null;
        try
        {
            // Same pattern as createFspClient, using the frame factory call and the same error
            // code, -2048.
            client = PIHSCClientObjectFactory.getInstance().createFrameClient(mtms, true);
        }
        catch (PIHscClientException e)
        {
            Trace.trace(TRACE_MASKF, "Failed attempting to create frame client ", e);
            LocalizableText[] infoText = new LocalizableText[1];
            infoText[0] = new LocalizableText(mtms);
            throw new PIUpdateException((short) -2048, e, infoText, logErrorsAsInfo);
        }

        if (client == null) Trace.trace(TRACE_MASKF, "New frame client created, but it is null.");
        return client;
    }

    /**
     * This method determines whether the CEC has a redundant slave FSP.
     */
    protected boolean doesCECHaveSlaveFSP()
    {
        Trace.trace(TRACE_MASKT, "-> doesCECHaveSlaveFSP()");

        // we may already know from the init ...
        if (this.isCECTarget == false)
        {
            // For a frame or switch owner, the stored value is returned without any query.
            Trace.trace(TRACE_MASKT, "<- doesCECHaveSlaveFSP() (Not a cec target) returns "
                    + this.doesCECFSPHaveSlave);
            return this.doesCECFSPHaveSlave;
        }

        // Ask via the client first; if that gives no answer, fall back to the computer system.

        boolean redundantFspInfoSucceeded = false;
        PIHSCCECClient client = null;
        PIRedundantFspInfoBean redundantFSPInfo = null;
        try
        {
            // Client creation failures are only traced. Without a client, the method falls through
            // to the computer system query.
            client = this.createFspClient(this.cecMTMS);
        }
        catch (HException e)
        {
            Trace.trace(TRACE_MASKF, "exception in createFspClient", e);
        }

        if (client != null) try
        {
            redundantFSPInfo = client.getRedundantFspInfoExt();
        }
        catch (PIHscClientException e)
        {
            Trace.trace(TRACE_MASKF, "exception in beanProvider.getRedundantFspInfoExt", e);
        }

        if (redundantFSPInfo != null)
        {
            // The client's answer is used only when both firmware and hardware capability are 1.
            int val = redundantFSPInfo.getFirmwareCapable();
            Trace.trace(TRACE_MASKF, "getFirmwareCapable returns " + val);

            // check FW capable.
            if (val == 1)
            {
                // check HW capable.
                val = redundantFSPInfo.getHardwareCapable();
                Trace.trace(TRACE_MASKF, "getHardwareCapable returns " + val);
                if (val == 1)
                {
                    // if V3, use the config data
                    int validFspCount = redundantFSPInfo.getFspConfigData().size();
                    // A non-empty FSP config list decides: one entry means no slave, and two or
                    // more mean a slave exists, e.g. size 2 sets the field true.
                    if (validFspCount > 0)
                    {
                        redundantFspInfoSucceeded = true;
                        Trace.trace(TRACE_MASKF, "firmware supports V3 output. Number of FSPs = " + validFspCount);
                        if (validFspCount > 1)
                        {
                            Trace.trace(TRACE_MASKF, "redundant FSPs present");
                            this.doesCECFSPHaveSlave = true;
                        }
                    }
                    else
                    {
                        // With no config data, the secondary status decides. Any value other than
                        // 3 counts as an answer, and 1 means the secondary is installed.
                        val = redundantFSPInfo.getSecFspStatus();
                        Trace.trace(TRACE_MASKF, "getSecFspStatus returns " + val);
                        if (val != 3)
                        {
                            redundantFspInfoSucceeded = true;
                            Trace.trace(TRACE_MASKF, "firmware supports V2 output");
                        }
                        if (val == 1)
                        {
                            Trace.trace(TRACE_MASKF, "Secondary FSP is installed");
                            this.doesCECFSPHaveSlave = true;
                        }
                    }
                }
            }
        }
        else
        {
            Trace.trace(TRACE_MASKF, "getRedundantFspInfoExt returns null");
        }

        // otherwise ask the computer system.
        if (redundantFspInfoSucceeded == false)
        {
            Trace.trace(TRACE_MASKF, "using CvComputerSystem.isSlaveFSPExists() method");
            // Used when the client gave no usable answer, such as a null bean, a capability other
            // than 1, or status 3. Its result overwrites the field.
            this.doesCECFSPHaveSlave = this.cectarget.isSlaveFSPExists();
        }

        Trace.trace(TRACE_MASKT, "<- doesCECHaveSlaveFSP() returns " + this.doesCECFSPHaveSlave);
        // Apart from the fallback, this method only sets the field to true; it relies on initOwner
        // to clear the field before the call.
        return this.doesCECFSPHaveSlave;
    }

    /**
     * This method returns whether the frame has a redundant slave FSP.
     */
    protected boolean doesFrameHaveSlaveFSP()
    {
        Trace.trace(TRACE_MASKT, "<> doesFrameHaveSlaveFSP() returns "
                + (this.doesFrameFSPHaveSlave ? "true" : "false"));
        return this.doesFrameFSPHaveSlave;
    }

    /**
     * This method returns the name of the data area.
     * 
     * @returns The data area directory.
     */
    protected String getDataArea()
    {
        Trace.trace(TRACE_MASKT, "<> getDataArea()");
        return this.dataArea;
    }

    protected List getFspClients()
    {
        Trace.trace(TRACE_MASKT, "<> getFspClents()");
        // Returns a shallow copy, so callers can add to it or reorder it without changing the
        // owner's list. The TargettedFsp objects themselves are shared.
        return (List) this.fspClients.clone();
    }

    protected List getBpaFspClients()
    {
        Trace.trace(TRACE_MASKT, "<> getBpaFspClients()");
        Trace.trace(TRACE_MASKD, "this.bpcFspClients.size()=" + this.bpcFspClients.size());
        // Same shallow copy for the BPA list; readyForUpdate appends the FSP list to this copy.
        return (List) this.bpcFspClients.clone();
    }

    /**
     * This method returns a PICECDataBean object with the information for the CEC
     */
    protected PICECDataBean getCECDataObject(TargettedFsp fsp) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> getCECDataObject()");
        PIHSCCECClient client = null;

        client = createFspClient(fsp.getMTMS());

        PICECDataBean bean = null;
        try
        {
            Trace.trace(TRACE_MASKF, "Calling getCECDataBean with keys.");
            // Requests only these four keys: current and pending power on side, state, and pending
            // power on option.
            bean = client.getCECDataBean(new String[] { "curr_power_on_side", "pend_power_on_side", "state",
                                                       "pend_power_on_option" });
        }
        catch (PIHscClientException e)
        {
            Trace.trace(TRACE_MASKF, "getCECDataBean failed" + e);
            // -2039 is also the code isTSideActive and isTSideNext use when IPL parameters cannot
            // be read.
            throw new PIUpdateException((short) -2039, e, logErrorsAsInfo);
        }

        Trace.trace(TRACE_MASKF, "bean =[" + bean.toString() + "}");
        Trace.trace(TRACE_MASKT, "<- getCECDataObject()");
        return bean;
    }

    /**
     * This method returns a PICECDataBean object with the state of the CEC
     */
    protected PICECDataBean getCECDataObjectForState(TargettedFsp fsp) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> getCECDataObjectForState()");
        PIHSCCECClient client = null;

        client = createFspClient(fsp.getMTMS());

        PICECDataBean bean = null;
        try
        {
            // Only the state key is fetched, and client failures become -2026.
            bean = client.getCECDataBean(new String[] { "state" });
        }
        catch (PIHscClientException e)
        {
            Trace.trace(TRACE_MASKF, "getCECDataBean failed" + e);
            throw new PIUpdateException((short) -2026, e, logErrorsAsInfo);
        }

        Trace.trace(TRACE_MASKT, "<- getCECDataObjectForState()");

        return bean;
    }

    /**
     * This method returns a CEC state string.
     */
    protected String getCecState() throws HException
    {
        Trace.trace(TRACE_MASKT, "-> getCecState()");
        // "Undefined" unless the state can be read from a CEC target.
        String stateText = "Undefined";
        // Only the first CEC FSP is read. Frame and switch owners, or an empty list, return
        // "Undefined" without any query.
        if (this.isCECTarget == true && this.fspClients.size() > 0)
        {
            PICECDataBean backend = getCECDataObjectForState((TargettedFsp) this.fspClients.get(0));

            int cecState = backend.getCecState().intValue();

            try
            {
                // A failed text lookup is traced and leaves "Undefined", while a failed state read
                // above throws.
                stateText = CecStateText.getStateValue(cecState);
            }
            catch (Throwable t)
            {
                Trace.trace(TRACE_MASKF, "getStateValue took an exception=[" + t + "]");
            }
        }

        Trace.trace(TRACE_MASKT, "<- getCecState()");

        return stateText;
    }

    /**
     * This method returns a frame or CEC state string.
     */
    protected static String getStateString(int state, boolean isFrame)
    {
        Trace.trace(TRACE_MASKT, "-> getStateString() " + state + " " + isFrame);
        // A state of 0 is reported as "Undefined".
        String stateText = "Undefined";
        // State 0 skips the lookup and stays "Undefined"; the flag picks the frame or the CEC text
        // table.
        if (state != 0)
        {
            try
            {
                if (isFrame == true) stateText = FrameStateText.getStateValue(state);
                else
                    stateText = CecStateText.getStateValue(state);
            }
            catch (Throwable t)
            {
                Trace.trace(TRACE_MASKF, "getStateValue took an exception", t);
            }
        }
        Trace.trace(TRACE_MASKT, "<- getStateString() [" + stateText + "]");
        return stateText;
    }

    protected String getUserName()
    {
        Trace.trace(TRACE_MASKT, "<> getUserName()");
        return this.userName;
    }

    /**
     * This method does an import of the cover letters recorded as stagable into the local data
     * area, from the repository that was surveyed last.
     * 
     * @throws PIUpdateException
     *             If unable to import the files.
     */
    protected void importStagableCoverLetters() throws HException
    {
        Trace.trace(TRACE_MASKT, "->importStagableCoverLetters()");

        // Needs getUpdateableComponents() and a repository survey to have run first, because it
        // reads updateableComponents and lastRepository. Components without a stagable cover
        // letter name are skipped in every case.
        ListIterator myIterator = this.updateableComponents.listIterator();
        PIUpdateableComponent comp;
        String mainlineTargetFile;
        String coverLetterName;
        String src;
        String dest;
        // Holds the same static lock as the survey, so lastRepository cannot change part way
        // through the import.
        synchronized (PIUpdatesOwner.reposLock)
        {
            int repositoryType = this.lastRepository.getReposType();
            switch (repositoryType)
            {
            // For the remote site, <dataArea><EC number>.xml is copied inside the data area to the
            // cover letter name, e.g. EC "AB1234" copies AB1234.xml. A copy failure throws -2019.
            case 0:
                // copy the cover letters within the data area.
                while (myIterator.hasNext() == true)
                {
                    comp = (PIUpdateableComponent) myIterator.next();
                    mainlineTargetFile = comp.getECNumber();
                    src = this.dataArea + mainlineTargetFile + ".xml";
                    coverLetterName = comp.getStagableCoverLetter();
                    if (coverLetterName != null)
                    {
                        dest = this.dataArea + coverLetterName;
                        try
                        {
                            UpdateUtilities.copyFile(src, dest);
                        }
                        catch (IOException e)
                        {
                            Trace.trace(TRACE_MASKF, "Import of cover letter from website failed " + e);
                            throw new PIUpdateException((short) -2019, e, logErrorsAsInfo);
                        }
                    }
                }
                break;
            case 3:
                // nothing to import.
                break;
            case 1:
            case 2:
                // Copy the cover letters that we identified earlier from the repository.
                while (myIterator.hasNext() == true)
                {
                    coverLetterName = ((PIUpdateableComponent) myIterator.next()).getStagableCoverLetter();
                    if (coverLetterName == null) continue;

                    // The path recorded for this name during the survey is put in front of the
                    // name to form the source file.
                    String key = this.lastRepository.getFixpackPath(coverLetterName);
                    src = key + coverLetterName;
                    dest = this.dataArea + coverLetterName;
                    this.lastRepository.getFile(src, dest);
                }
                break;
            case 4:
                FTP ftpUtil = new FTP();
                while (myIterator.hasNext() == true)
                {
                    coverLetterName = ((PIUpdateableComponent) myIterator.next()).getStagableCoverLetter();
                    if (coverLetterName == null) continue;

                    String key = this.lastRepository.getFixpackPath(coverLetterName);
                    src = key + coverLetterName;
                    dest = this.dataArea + coverLetterName;
                    try
                    {
                        // Each file is fetched with the repository's host, user and password into
                        // the data area. The first FTP failure throws -2032 and the remaining
                        // files are not fetched.
                        FTP.get(this.lastRepository.getLocation(), this.lastRepository.getFTPUSER(),
                                this.lastRepository.getFTPPW(), dest, src, 2, 2);

                    }
                    catch (FTPException e)
                    {
                        Trace.trace(TRACE_MASKF, "Import via FTP failed " + e);
                        throw new PIUpdateException((short) -2032, e, logErrorsAsInfo);
                    }
                }
                break;
            case 5:
                List fixpackList = new ArrayList(); // We need to compile the list
                // of fixpacks we need to dnld
                while (myIterator.hasNext() == true)
                {
                    coverLetterName = ((PIUpdateableComponent) myIterator.next()).getStagableCoverLetter();
                    if (coverLetterName == null) continue;

                    // Only the names are collected here; one RSF download request then fetches
                    // them all together.
                    fixpackList.add(coverLetterName);
                }

                // OK, so now let's go dialout and get'm.
                FixpackDownloadRequestBody rsfRequest = new FixpackDownloadRequestBody();
                rsfRequest.initializeMachineInformation();
                rsfRequest.setFixpackList(fixpackList);
                String targetLoc = this.dataArea;
                // The staging directory attribute points the download at the data area.
                rsfRequest.putAttribute("Staging Directory", targetLoc);

                RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
                String id = " "; // Init for error message text purposes in catch.

                boolean intrRecvd = false;
                try
                {
                    RsfRequest request = rsf.newRequestInstance(rsfRequest,
                            "com.ibm.hmc.ui.sys.updates.PIUpdatesOwnerRsfResults", new LocalizableText(
                                    "Retrieve of cover letter only"));
                    id = request.getId();
                    PIUpdatesOwnerMap.register(id, this);
                    synchronized (this)
                    {
                        // Uses the same submit-then-wait pattern as the RETAIN survey: up to 60
                        // one-minute waits, ended early by request state 4 or 5.
                        request.submit();
                        int i = 0;
                        while (intrRecvd == false && i < 60)
                        {
                            try
                            {
                                this.wait(60000); // wait up to a minute
                                if (request.getState() == 5 || request.getState() == 4) intrRecvd = true;
                                else
                                    i++;
                            }
                            catch (InterruptedException e)
                            {
                                if (request.getState() == 5 || request.getState() == 4) intrRecvd = true;
                            }
                        }
                    }
                    if (intrRecvd == false)
                    {
                        PIUpdateException piuEx = new PIUpdateException((short) -2031,
                                "Timeout occurred while trying to import cover letters.", logErrorsAsInfo);
                        PIUpdatesOwnerMap.deregister(id);
                        throw piuEx;
                    }
                    else
                    {
                        // Status 1 needs no further action here; code 5 and every other code
                        // throw.
                        int sc = this.rsfResult.getStatusCode();
                        Trace.trace(TRACE_MASKF, "rsfReturnCode = " + sc);
                        switch (sc)
                        {
                        case 1:
                            // Everything is fine -- so nothing to do
                            break;
                        case 5:
                            // unable to find phone server.
                            LocalizableText[] infoText = new LocalizableText[1];
                            infoText[0] = new LocalizableText(
                                    "No phone server capable of handling retrieve of cover letters.");
                            Trace.trace(TRACE_MASKF, infoText[0]);
                            throw new PIUpdateException((short) -2028,
                                    "No phone server capable of handling retrieve of cover letters.", infoText,
                                    logErrorsAsInfo);
                        default:
                            throw new PIUpdateException((short) -2029,
                                    "Retrieve of cover letters from retain failed due to +"
                                            + this.rsfResult.getStatusMessage(), logErrorsAsInfo);
                        }
                    }
                }
                catch (Exception e)
                {
                    // As in the survey, every exception from the try is rewrapped, here as -2030,
                    // after the request id is deregistered.
                    PIUpdateException piuEx = new PIUpdateException((short) -2030, e,
                            logErrorsAsInfo);
                    PIUpdatesOwnerMap.deregister(id);
                    throw piuEx;
                }
                break;
            default:
                PIUpdateException puex = new PIUpdateException((short) -2033, "Repository passed "
                        + repositoryType + " is invalid.", logErrorsAsInfo);
                break;
            }
        } // endSynchronized block.
        Trace.trace(TRACE_MASKT, "<-importStagableCoverLetters()");
    }

    /**
     * This method is used to reset the initial state of this object.
     */

    private void initOwner(ManagedObject target) throws HException
    {
        // Resets the lists and target fields, so a re-init for regeneration starts from empty
        // lists. The lists are created before any step that can throw.
        this.ioImpactSummary = new LocalizableText("All updates are concurrent.");
        this.fspClients = new ArrayList();
        this.bpcFspClients = new ArrayList();
        this.ioSurveyed = new ArrayList();
        this.target = target;
        this.cectarget = null;
        this.frameInfoError = false;
        this.logErrorsAsInfo = true;

        // Get the directory from which we find files.
        try
        {
            // The data area is the directory that BaseFileControl resolves for this file name. If
            // that fails, -2047 is thrown with the empty lists already in place.
            String myFileName = "iqzmsupd.dat";
            this.dataArea = BaseFileControl.getFilePath(myFileName);
        }
        catch (HException e)
        {
            Trace.trace(TRACE_MASKF, "Failed to set up data area " + e);
            throw new PIUpdateException((short) -2047, e, logErrorsAsInfo);
        }

        if (target instanceof CvComputerSystem)
        {
            this.isCECTarget = true;
            CvComputerSystem cec = (CvComputerSystem) target;
            this.cectarget = cec;
            // For example, machine type 1234, model ABC and serial 0012345 give
            // "1234-ABC*0012345".
            this.cecMTMS = cec.getMachineType() + "-" + cec.getModel() + "*" + cec.getSerialNumber();

            // The field is cleared before the query, so an exception from the query leaves it
            // false.
            this.doesCECFSPHaveSlave = false;
            try
            {
                // Runs after isCECTarget, cectarget and cecMTMS are set, because
                // doesCECHaveSlaveFSP reads all three.
                this.doesCECFSPHaveSlave = this.doesCECHaveSlaveFSP();
            }
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKF, "Attempt to query for slave FSP returned an exception [" + e + "]");
            }

            Trace.trace(TRACE_MASKF, "Got a CEC target with MTMS [" + this.cecMTMS + "]");

            // The CEC's own FSP becomes the single entry of fspClients.
            TargettedFsp primaryTargettedFsp = new TargettedFsp(this.cecMTMS, cec, this);
            this.fspClients.add(primaryTargettedFsp);

            // Now add the frames of the CEC.
            try
            {
                Trace.trace(TRACE_MASKF, "Calling getAuthenticatedFrame");
                // A failure here or in the frame loop below does not fail the init. It only sets
                // frameInfoError and keeps any BPA entries already added.
                CvFrame frame = cec.getAuthenticatedFrame();

                if (frame == null) Trace.trace(TRACE_MASKF, "getAuthenticatedFrame returned a null.");
                else
                {
                    this.frameMTMS = frame.getMachineType() + "-" + frame.getModel() + "*" + frame.getSerialNumber();
                    Trace.trace(TRACE_MASKF, "getFrame worked. mtms=[" + this.frameMTMS + "]");

                    this.doesFrameFSPHaveSlave = false;
                    try
                    {
                        this.doesFrameFSPHaveSlave = frame.isSlaveFSPExists();
                        Trace.trace(TRACE_MASKF,
                                "this.doesFrameFSPHaveSlave=" + (this.doesFrameFSPHaveSlave ? "true" : "false"));
                    }
                    catch (Exception e)
                    {
                        Trace.trace(TRACE_MASKF, "Attempt to query for slave FSP returned an exception [" + e + "]");
                    }

                    Trace.trace(TRACE_MASKF, "The CEC is in a frame with MTMS [" + this.frameMTMS + "]");
                    TargettedFsp frameTargettedFsp = new TargettedFsp(this.frameMTMS, frame, this);
                    this.bpcFspClients.add(frameTargettedFsp);
                }
                Trace.trace(TRACE_MASKF, "calling getAuthenticatedFrames()");
                // The full frame set is merged in while skipping any MTMS already listed, so the
                // authenticated frame from above is not added twice.
                Set s = cec.getAuthenticatedFrames();

                Trace.trace(TRACE_MASKF, "iterate through getFrames");
                Iterator i = s.iterator();
                while (i.hasNext() == true)
                {
                    frame = (CvFrame) i.next();
                    if (frame == null)
                    {
                        Trace.trace(TRACE_MASKF, "getFrames returned a null.");
                        continue;
                    }
                    String mtms = frame.getMachineType() + "-" + frame.getModel() + "*" + frame.getSerialNumber();
                    Trace.trace(TRACE_MASKF, "getFrames worked. mtms=[" + mtms + "]");

                    // may have already been added above.
                    boolean frameAlreadyInList = false;
                    ListIterator myIterator = this.bpcFspClients.listIterator();
                    while (myIterator.hasNext() == true && frameAlreadyInList == false)
                    {
                        TargettedFsp fsp2 = (TargettedFsp) myIterator.next();
                        String mtms2 = fsp2.getMTMS();
                        Trace.trace(TRACE_MASKF, "Comparing to mtms=[" + mtms2 + "]");
                        if (mtms.equals(mtms2))
                        {
                            frameAlreadyInList = true;
                            Trace.trace(TRACE_MASKF, "MTMS already in the list. Do not add it again.");
                        }
                    }

                    if (frameAlreadyInList == false)
                    {
                        TargettedFsp otherFrame = new TargettedFsp(mtms, frame, this);
                        this.bpcFspClients.add(otherFrame);
                    }
                }
            }
            catch (Exception e)
            {
                this.frameInfoError = true;
                Trace.trace(TRACE_MASKF, "Failure while getting frames", e);
            }
            // The CEC is registered with the survey and import handler under its MTMS and display
            // name.
            SurveyAndImportHandler SAIH = SurveyAndImportHandler.getSurveyAndImportHandler();
            this.userName = cec.getUserDefinedName();
            if (this.userName == null)
            {
                this.userName = this.cecMTMS;
                Trace.trace(TRACE_MASKF, "userName is null. Replacing with MTMS = [" + this.userName + "]");
            }
            SAIH.addTarget(this.cecMTMS, this.userName, this);
        }
        else if (target instanceof CvFrame)
        {
            CvFrame frame = (CvFrame) target;
            this.frameMTMS = frame.getMachineType() + "-" + frame.getModel() + "*" + frame.getSerialNumber();
            // For a frame target, an exception from the slave query propagates, unlike the CEC
            // path, where it is only traced.
            this.doesFrameFSPHaveSlave = frame.isSlaveFSPExists();

            Trace.trace(TRACE_MASKF, "Got a frame with MTMS [" + this.frameMTMS + "]");
            this.isCECTarget = false;
            TargettedFsp primaryTargettedFsp = new TargettedFsp(this.frameMTMS, frame, this);
            this.bpcFspClients.add(primaryTargettedFsp);
        }
        else if (target instanceof CvFederationSwitches)
        {
            // Each switch frame becomes one BPA entry. frameMTMS and doesFrameFSPHaveSlave keep
            // the values of the last frame in the set's iteration order.
            Set s = ((CvFederationSwitches) target).getAllFederationSwitchFrames();
            Iterator i = s.iterator();
            while (i.hasNext() == true)
            {
                CvFrame frame = (CvFrame) i.next();
                this.frameMTMS = frame.getMachineType() + "-" + frame.getModel() + "*" + frame.getSerialNumber();
                this.doesFrameFSPHaveSlave = frame.isSlaveFSPExists();

                Trace.trace(TRACE_MASKF, "Got a swicth network which is in frame [" + this.frameMTMS + "]");
                TargettedFsp primaryTargettedFsp = new TargettedFsp(this.frameMTMS, frame, this);
                this.bpcFspClients.add(primaryTargettedFsp);
            }
            this.userName = "High-Performance-Switches";
            // cecMTMS takes the last frame's MTMS, so methods that use cecMTMS, such as
            // surveyIOMicrocode and isCECPoweredOn, pass that frame's MTMS.
            this.cecMTMS = this.frameMTMS;
            this.isCECTarget = false;
        }
        else
        {
            // Any other managed object type throws -2038, leaving the lists reset and empty.
            throw new PIUpdateException((short) -2038,
                    "Managed object passed is not valid.", logErrorsAsInfo);
        }
    }

    /**
     * This method reads the contents of the parameter file into an integer value.
     */
    public static int readFileIntoInteger(File file) throws HException
    {
        // The trimmed text has to be a plain integer, e.g. " 42\n" gives 42. Other text makes
        // Integer.parseInt throw a NumberFormatException, which is not wrapped.
        Trace.trace(TRACE_MASKT, "-> readFileIntoInteger()");
        // it's an integer -- so just return
        int fileContentsAsInteger = Integer.parseInt(readFileIntoString(file));
        Trace.trace(TRACE_MASKT, "<- readFileIntoInteger()");
        return fileContentsAsInteger;
    }

    /**
     * This method reads the contents of the parameter file into a trimmed string.
     */
    public static String readFileIntoString(File file) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> readFileIntoString()");
        String fileContentsAsAString = "";

        // read in token file.
        BufferedReader br = null;
        try
        {
            int fileSize = (int) file.length();
            br = new BufferedReader(new FileReader(file));
            char[] dataBuff = new char[fileSize];
            int charsRead = 0;
            int totalChars = 0;
            while (totalChars < fileSize && charsRead != -1)
            {
                charsRead = br.read(dataBuff, 0, fileSize);
                totalChars += charsRead;
            }
            fileContentsAsAString = new String(dataBuff);
            fileContentsAsAString = fileContentsAsAString.trim();
        }
        catch (IOException e)
        {
            Trace.trace(TRACE_MASKF, "Got an I/O exception reading file.");
            // The method is static, so it always logs with false rather than an owner's
            // logErrorsAsInfo. Read failures use -2036 and close failures -2035.
            throw new PIUpdateException((short) -2036, e, false);
        }
        finally
        {
            // Make sure we account for an I/O exception that occurred during opening of the file.
            if (null != br)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    Trace.trace(TRACE_MASKF, "Got an I/O exception closing file.");
                    throw new PIUpdateException((short) -2035, e, false);
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- readFileIntoString()");
        return fileContentsAsAString;
    }

    /**
     * This method invokes the SAI handler I/O survey unless the owner is in a no power state.
     * 
     * @param repository
     *            The repository to check for survey.
     */
    private void surveyIOMicrocode(RepositoryItem repository) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> surveyIOMicrocode()");
        // When every target reports no power, the survey is skipped and ioSurveyed keeps its
        // earlier list.
        if (isNoPowerState() != true)
            this.ioSurveyed = SurveyAndImportHandler.getSurveyAndImportHandler().surveyIOMicrocode(repository,
                    this.cecMTMS);
        Trace.trace(TRACE_MASKT, "<- surveyIOMicrocode()");
    }

    /**
     * This method checks the targeted FSPs if they are ready for an update.
     */
    public boolean readyForUpdate(boolean isTrunk, StringBuffer lastLabel, ArrayList targets, ArrayList dataFiles)
    {
        Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner.readyForUpdate()");
        boolean readySuccess = true;
        // BPA entries are checked before CEC FSPs, and every entry is checked even after an
        // earlier one has failed.
        List current = getBpaFspClients();
        current.addAll(getFspClients());
        ListIterator myIterator = current.listIterator();
        while (myIterator.hasNext() == true)
        {
            TargettedFsp fsp = (TargettedFsp) myIterator.next();
            // system is not ready if any targetted FSP is not ready ...
            fsp.setRedundantDHCPError(false);
            // The DHCP error flag is cleared just before this check, so only a failure from this
            // check can trigger the retry below.
            if (fsp.isReadyForUpdate(this, isTrunk, lastLabel, targets, dataFiles) == false)
            {
                // A redundant DHCP error may be fixed by rebooting the secondary.
                if (fsp.getRedundantDHCPError() == true)
                {
                    Trace
                            .trace(TRACE_MASKF,
                                    "Trying to correct DHCP error - rebooting secondary");
                    // An informational entry is logged, then the slave service processor is
                    // rebooted once. A reboot failure is only traced, and the second readiness
                    // check alone decides.
                    PIUpdateException.logInformational((short) -1631);
                    try
                    {
                        fsp.rebootServiceProcessor("slave");
                    }
                    catch (HException e)
                    {
                        Trace.trace(TRACE_MASKF, "Caught an exception while trying to correct DHCP error", e);
                    }
                    // reboot errors are ignored; rerun the check.
                    Trace.trace(TRACE_MASKF, "Trying to correct DHCP error - rerunning readiness check");
                    if (fsp.isReadyForUpdate(this, isTrunk, lastLabel, targets, dataFiles) == false)
                    {
                        Trace.trace(TRACE_MASKF, "Second readiness check also failed");
                        readySuccess = false;
                    }
                }
                else
                {
                    // failure for some other reason
                    readySuccess = false;
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner.readyForUpdate() returns " + readySuccess);
        return readySuccess;
    }

    /**
     * This method gets a suitable name for the entity being readiness checked.
     */
    public String getReadinessConfName()
    {
        Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner.getReadinessConfName");
        // CECs show the user defined name and the MTMS, everything else only the user defined name.

        String returnedName;
        // For example, user name "Server1" and MTMS "1234-ABC*0012345" give "Server1
        // (1234-ABC*0012345)". Frame and switch owners return the user name alone, which a frame
        // target does not set.
        if (this.isCECTarget == true) returnedName = this.userName + " (" + this.cecMTMS + ")";
        else
            returnedName = this.userName;
        Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner.getReadinessConfName " + returnedName);
        return returnedName;
    }

    /**
     * Sets the power interlock flag of the owner.
     */
    public void setPowerInterlock(boolean flag)
    {
        Trace.trace(TRACE_MASKT, "<> setPowerInterlock " + flag);
        this.powerInterlock = flag;
    }

    /**
     * Returns the power interlock flag of the owner.
     */
    public boolean getPowerInterlock()
    {
        Trace.trace(TRACE_MASKT, "<> getPowerInterlock " + this.powerInterlock);
        return this.powerInterlock;
    }

    /**
     * This method indicates if every CEC FSP is in recovery state.
     */
    public boolean isRecoveryState() throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isRecoveryState()");
        List activeFSPList = new ArrayList();

        ListIterator myIterator = this.fspClients.listIterator();
        // Only CEC FSPs are checked, and all of them have to be in recovery. An empty list, as for
        // a frame or switch owner, gives true.
        boolean isRecoveryState = true;
        while (myIterator.hasNext() && isRecoveryState)
            isRecoveryState = isRecoveryState((TargettedFsp) myIterator.next());

        Trace.trace(TRACE_MASKT, "<- isRecoveryState()returns " + isRecoveryState);
        return isRecoveryState;
    }

    /**
     * This method indicates if the CEC referenced by this FSP is in recovery state.
     */
    public boolean isRecoveryState(TargettedFsp fsp) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isRecoveryState()");
        boolean isRecoveryState = false;
        // Each check opens a new client and reads only the state key.
        PICECDataBean backend = getCECDataObjectForState(fsp);
        int cecState = backend.getCecState().intValue();
        if (CecState.isRecovery(cecState)) isRecoveryState = true;
        Trace.trace(TRACE_MASKT, "<- isRecoveryState() returns " + isRecoveryState);
        return isRecoveryState;
    }

    /**
     * Sets whether errors are logged as informational.
     */
    public void setLogErrorsAsInfo(boolean flag)
    {
        Trace.trace(TRACE_MASKT, "<> setLogErrorsAsInfo " + flag);
        // Affects only exceptions created after this call; the next initOwner sets the value back
        // to true.
        this.logErrorsAsInfo = flag;
    }

    /**
     * Returns whether errors are logged as informational.
     */
    public boolean getLogErrorsAsInfo()
    {
        Trace.trace(TRACE_MASKT, "<> getLogErrorsAsInfo " + this.logErrorsAsInfo);
        return this.logErrorsAsInfo;
    }

    /**
     * This method indicates whether CEC is powered on or not
     */
    public boolean isCECPoweredOn() throws HException
    {
        Trace.trace(TRACE_MASKT, "-> isCECPoweredOn() for " + this.cecMTMS);

        boolean isPoweredOn = true;
        PIHSCCECClient client = null;

        // Always queries the owner's cecMTMS rather than the FSP list; for a switch owner, that is
        // the last switch frame's MTMS.
        client = createFspClient(this.cecMTMS);

        if (client == null)
        {
            throw new PIUpdateException((short) -2026, "PIHSCCECClient is null",
                    logErrorsAsInfo);

        }

        PICECDataBean bean = null;
        try
        {
            bean = client.getCECDataBean(new String[] { "state" });
        }
        catch (PIHscClientException e)
        {
            Trace.trace(TRACE_MASKF, "getCECDataBean failed", e);
            throw new PIUpdateException((short) -2026, e, logErrorsAsInfo);
        }

        int state = bean.getCecState().intValue();
        // Recovery states count as not powered on, just like power-off states. A null client or a
        // failed read throws -2026.
        if (CecState.isPowerOff(state) || CecState.isRecovery(state)) isPoweredOn = false;

        Trace.trace(TRACE_MASKT, "<- isCECPoweredOn() " + isPoweredOn);

        return isPoweredOn;
    }
}
