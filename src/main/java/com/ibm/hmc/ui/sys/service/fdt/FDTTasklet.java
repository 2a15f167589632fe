/*
 * Handles the first request of a service task aimed at a frame. It looks up the target managed
 * object and, for a CvFrame, stores its name, machine type, model and serial in fields and joins
 * them into bpaMtms. It then builds a frame client, and for machine type 9A00 it records the
 * frame's location codes and calls launchRepair, which does nothing here and is overridden by
 * subclasses. Any failure on this path is logged and mapped to a message id shown in an error box.
 * Later requests are disposed on cancel or dispose and otherwise get no action.
 */
package com.ibm.hmc.ui.sys.service.fdt;

import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.service.ServicePanelBeanUtil;
import com.ibm.hmc.ui.sys.service.addremove.RemoveFRUBean;
import com.ibm.hmc.ui.sys.service.replace.ReplaceHardwareConstants;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Base tasklet for frame R/V redirects; subclasses supply launchRepair().
 */
public class FDTTasklet extends TargetedTasklet  implements ReplaceHardwareConstants
{
    /**
     * Mask T traces method entry and exit and mask F traces detailed flow steps throughout this
     * class.
     */
    private static final String TRACE_MASKD = "JRMFRTKD";
    private static final String TRACE_MASKF = "JRMFRTKF";
    private static final String TRACE_MASKT = "JRMFRTKT";

    // Panel IDs
    private static final String REMOVE_FRU_SELECT_TYPE_PANEL = "RemoveFRUSelectType";
    private static final String REMOVE_FRU_SELECT_LOCATION_PANEL = "RemoveFRUSelectLocation";

    // Service action driver tasklet launched for the R/V redirect
    public static final String RV_TASKLET = ServiceActionDriverTasklet.class.getName();

    private PIHSCCECClient r5Client = null;
    /**
     * Created on the first initial request that reaches the frame branch, and reused if service
     * runs that branch again on the same instance.
     */
    private PIHSCFrameClient r5fClient = null;
    private boolean TargetIsACec;
    private String userDefinedName = null;
    private String bpaType = null;
    private String bpaModel = null;
    private String bpaSerial = null;
    /**
     * Machine type, model and serial joined with dots, set in service() before launchRepair runs;
     * for example type 9A00, model M01 and serial 1234567 give 9A00.M01.1234567. It is protected
     * so subclasses can build location codes from it.
     */
    protected String bpaMtms = null;

    private String selSystem = null;
    // all installed location codes on the frame
    private ArrayList installedLocCodes = null;
    /**
     * Holds a status code for the location code at the same index in installedLocCodes: 64 for the
     * frame enclosure entry and 128 for each FRU under it.
     */
    private ArrayList installedStatus = null;
    // all enclosure indexes
    private Integer[] allEnclosureIndexes = null;
    // all enclosure location codes
    private String[] allEnclosureLocCodes = null;

    /**
     * Shared by both logging paths in this class, the error branch of service() and
     * logException().
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,(byte) -127,"SFPRemHW");

    private static final LocalizableText BUSY_TITLE = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TITLE");
    private static final LocalizableText BUSY_CONTENT = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TEXT");

    private static final String ENCL = "encl";
    private static final String SYS_TAG = "sys";

    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

    /**
     * ERRID_0000 tags entries from logException() and ERRID_0001 tags failures caught in the
     * initial request of service().
     */
    private static final short ERRID_0000 = 0;
    private static final short ERRID_0001 = 1;
    private static final short ERRID_0002 = 2;
    private static final short ERRID_0003 = 3;
    private static final short ERRID_0004 = 4;

    public static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";

    /**
     *  Ctor - on base class
     */
    public FDTTasklet()
    {
        super();
        Trace.trace(TRACE_MASKT,"<> FDTTasklet c-tor");
    }

    /**
     * Tasklet service.
     * 
     * On the initial request for a frame target, gathers the frame's location codes
     * and launches the repair. Later requests are disposed on cancel or otherwise ignored.
     */
    public void service(PanelTaskletRequest taskletRequest,
            PanelTaskletResponse taskletResponse)
    throws TaskletException
    {
        Trace.trace(TRACE_MASKT,"-> FDTTasklet.service()");
        if (taskletRequest.isInitialRequest())
        {
            Trace.trace(TRACE_MASKF,"-> FDTTasklet.isInitialRequest()");

            // Only the first target id is used; any further targets of the task are ignored.
            ObjectId target = getPresentationTaskParms().getTargetIds()[0];
            HwmcaObject topLevelMO = CvManagedObjectManager.getManagedObjectManager().get(target);

            // Targets that are not frames skip all client and location work and get noAction.
            if (topLevelMO instanceof CvFrame)
            {
                // The frame name serves both as the system name used to create the frame client
                // and as the traced user-defined name.
                selSystem = ((CvFrame) topLevelMO).getName();
                userDefinedName = ((CvFrame) topLevelMO).getName();

                bpaType = ((CvFrame) topLevelMO).getMachineType();
                bpaModel = ((CvFrame) topLevelMO).getModel();
                bpaSerial = ((CvFrame) topLevelMO).getSerialNumber();
                bpaMtms = bpaType + "." + bpaModel + "." + bpaSerial;

                Trace.trace(TRACE_MASKF,"-- target selected is a Frame");

                Trace.trace(TRACE_MASKF,"-- selected system is: " + selSystem + ", user defined name is: " + userDefinedName);

                try
                {
                    // obtain r5fClient if needed
                    if (r5fClient == null) r5fClient = createFrameClient(selSystem);
                    
                    // Only frames of type 9A00 get their location codes gathered and launchRepair
                    // called; for other types this branch makes no call on taskletResponse.
                    if (isWaterCooledIH())
                    {
                        // Must run before launchRepair so the location code fields are filled when
                        // a subclass reads them; if it throws, launchRepair is skipped.
                        getAllFrameSysInfo(r5fClient, bpaType);
                        launchRepair(taskletRequest, taskletResponse);
                    }
                }
                catch (Exception e)  // e.g. PIHscClientException
                {
                    Trace.trace(TRACE_MASKF,"-- exception during initial service request, e is " + e);

                    // Writes the caught exception to the microcode log before the message id is
                    // chosen, so every failure on this path is logged whichever message is shown.
                    AusMicrocodeLog aLog = new AusMicrocodeLog(_logInfo, ERRID_0001, e);
                    aLog.writeEntry(null);

                    String msgId;
                    // Message checks come before type checks, so an exception of any type whose
                    // message is CIMBadClient, as thrown by createFrameClient, shows 0243.
                    // Anything unmatched, such as a runtime exception from the type substring,
                    // shows 0245.
                    if ("CIMNullClient".equals(e.getMessage()))
                    {
                        // CIMNullClient
                        msgId = "0242";
                    }
                    else if ("CIMBadClient".equals(e.getMessage()))
                    {
                        // frame client could not be built
                        msgId = "0243";
                    }
                    else if (e instanceof UnknownHostException)
                    {
                        // local host name could not be resolved
                        msgId = "0241";
                    }
                    else if (e instanceof PIHscClientException)
                    {
                        // The client exception's own message id is only traced; the box always
                        // shows 0238 for this exception type.
                        String msgID = ((PIHscClientException) e).getMsgId();

                        Trace.trace(TRACE_MASKF,"-- PIHscClientException msg ID is " + msgID);

                        msgId = "0238";
                    }
                    else
                    {
                        // unexpected exception type
                        msgId = "0245";
                    }
                    // Shows the error box with the chosen id; the tasklet response gets no call in
                    // this branch.
                    ServicePanelBeanUtil.showSFPErrorMessageBox(msgId, this);
                }
            }
            else
            {
                // not a frame target, no action required
                taskletResponse.noAction();
            }
            Trace.trace(TRACE_MASKF,"<- FDTTasklet.isInitialRequest()");
        }
        else
        {
            // not the initial request
            Trace.trace(TRACE_MASKF,"taskletRequest.getData(command): " + taskletRequest.getData("Command") + ".");

            // A disposed or canceled follow-up request closes the tasklet through dispose().
            if (taskletRequest.isDisposed() || taskletRequest.isCanceled())
            {
                Trace.trace(TRACE_MASKF,"taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
                taskletResponse.dispose();
            }
            else
            {
                Trace.trace(TRACE_MASKF,"Some taskletRequest other than Cancel is pending.");
                String command = (String) taskletRequest.getData("Command");
                RemoveFRUBean removeFruBean = (RemoveFRUBean) taskletRequest.getData("DataBean");
                Trace.trace(TRACE_MASKF,"command is " + command);
                // Both branches answer noAction, so any follow-up request that is not a cancel or
                // dispose gets no action whatever its command.
                if (command == null)
                {
                    taskletResponse.noAction();
                }
                else
                {
                    taskletResponse.noAction();
                }
            }
        }
        Trace.trace(TRACE_MASKT,"<- FDTTasklet.service()");    
    }

    /**
     * createFrameClient() creates the frame client used by FDTTasklet
     * @param aSystem  Name of selected system, used to locate the r5fclient object
     * @return new PIHSCFrameClient
     */
    private PIHSCFrameClient createFrameClient(String aSystem) throws Exception
    {

        Trace.trace(TRACE_MASKT,"-> FDTTasklet.createFrameClient()");

        PIHSCFrameClient supportedClient = null;

        // host name of this console
        String theHostName = null;

        try
        {
            // Resolving the local host can fail with UnknownHostException, which service() maps to
            // message 0241; the name itself is only traced.
            theHostName = InetAddress.getLocalHost().getHostName();

            Trace.trace(TRACE_MASKF,"-- theHostName is: " + theHostName);

            try
            {
                PIHSCClientObjectFactory aPFactory = PIHSCClientObjectFactory.getInstance();
                Trace.trace(TRACE_MASKF,"-- selected system name is: " + aSystem);
                // Builds the frame client from the factory singleton for the selected system name.
                supportedClient =  aPFactory.createFrameClient(aSystem, false);
            }
            catch (Exception se)
            {
                Trace.trace(TRACE_MASKF,"-- Exception building the r5fClient is: " + se);
                // Any factory failure is replaced by a plain exception carrying the message
                // CIMBadClient, which service() matches to 0243; the original cause appears only
                // in the trace.
                throw new Exception("CIMBadClient");
            }
        }
        catch (UnknownHostException uh)
        {
            Trace.trace(TRACE_MASKF,"-- no HMC hostname, Exception is: " + uh);
            // Rethrown unchanged so that service() can recognise it by type.
            throw uh;
        }
        Trace.trace(TRACE_MASKT,"<- FDTTasklet.createFrameClient()");

        return supportedClient;
    }

    /**
     * getAllFrameSysInfo()
     * @param r5fClient       A PIHSCFrameClient object
     * @param aMachineType    A bpa machine type
     */
    private void getAllFrameSysInfo(PIHSCFrameClient r5fClient, String aMachineType)
    throws Exception
    {
        Trace.trace(TRACE_MASKT,"-> FDTTasklet.getAllFrameSysInfo()");

        // Built locally and copied to the instance fields only after the enclosure entry and its
        // FRUs are added.
        ArrayList locCodes = new ArrayList();
        ArrayList statusList = new ArrayList();
        ArrayList idx_list = new ArrayList();
        ArrayList enclosureLocCodes = new ArrayList();
        
        // The machine type must be non-null and at least four characters long. Otherwise this
        // throws outside the try below, reaches service(), and shows 0245.
        String inputClsType = aMachineType.substring(0,4);

        // i = 0, base BPA
        int i = 0;
        {
            try
            {
                    int j = 1;

                    // The enclosure location code is U followed by the frame's MTMS, for example
                    // U9A00.M01.1234567; it is added to both the location list and the enclosure
                    // list.
                    String nextLocCode = "U" + bpaMtms;

                    locCodes.add(nextLocCode);
                    // Status 64 marks the enclosure entry, and index 0 is the only enclosure index
                    // recorded.
                    statusList.add(new Integer(64));
                    idx_list.add(new Integer(i));
                    enclosureLocCodes.add(nextLocCode);

                    // now obtain and add the enclosure's FRUs to the locCode and Status arrayLists
                    try
                    {
                        // FruConfig is built from the frame's type and model; the query result's
                        // values are lists of FruGuiInfo for this enclosure.
                        Collection c = (new FruConfig(bpaType, bpaModel)).queryEnclosureFruInfoMES(nextLocCode).values();

                        if (c !=  null)
                        {
                            Iterator fgis = c.iterator();

                            while (fgis.hasNext())
                            {
                                List fgisList = (List) fgis.next();
                                if (fgisList != null)
                                {

                                    String sfx = null;

                                    Iterator list = fgisList.iterator();
                                    while (list.hasNext())
                                    {
                                        FruGuiInfo fgi = (FruGuiInfo) list.next();
                                        sfx = fgi.getLocationSuffix();
                                        
                                        Trace.trace(TRACE_MASKF,"-- bpa FRU added to location code list, sfx is: " + sfx);
                                        
                                        // Each FRU location is the enclosure code plus a dash and
                                        // its suffix, for example U9A00.M01.1234567-P1, recorded
                                        // with status 128.
                                        locCodes.add(nextLocCode + "-" + sfx);
                                        statusList.add(new Integer(128));
                                    } 
                                }
                                else
                                {
                                Trace.trace(TRACE_MASKF,"-- fgis is null");
                                }                                   
                            }
                        }
                        else
                        {
                        Trace.trace(TRACE_MASKF,"-- c is null");
                        }
                    }
                    catch (Exception e)
                    {
                        // FRU lookup failures are traced and swallowed. The enclosure entry is
                        // still kept, along with any FRUs added before the failure.
                        Trace.trace(TRACE_MASKF,"-- exception determining FRU suffixes, e is: " + e);

                        Trace.trace(TRACE_MASKF,e);
                    }

                // save selected system layout information for R/V single-FRU selection lookup
                installedLocCodes = locCodes;
                // The location and status lists are published together so their entries stay
                // aligned index by index.
                installedStatus = statusList;

                // dimension integerized version of arrayList
                Integer[] tmpIdxList = new Integer[idx_list.size()];
                // Copies into a presized array; with the single base enclosure this gives a
                // one-element array holding 0.
                allEnclosureIndexes = (Integer[]) idx_list.toArray(tmpIdxList);

                // dimension String version of the enclosure list
                String[] tmpLocList = new String[enclosureLocCodes.size()];
                // Likewise gives a one-element array holding the enclosure location code.
                allEnclosureLocCodes = (String[]) enclosureLocCodes.toArray(tmpLocList);

            }
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKF,"-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + e);
                // Rethrown so service() can log it and choose a message id.
                throw e;
            }
        }
        Trace.trace(TRACE_MASKT,"<- FDTTasklet.getAllFrameSysInfo()");
    }

    
    /**
     * isWaterCooledIH() 
     * 
     * Checks whether the selected system is of machine type 9A00.
     * 
     * @return true if the selected system's type is 9A00
     */                                  
    private boolean isWaterCooledIH() 
    {
        Trace.trace(TRACE_MASKT,"-> FDTTasklet.isWaterCooledIH()");

        boolean retVal = false;
        
        // Type and model come from the frame's reported machine type and model, not its name.
        String mType = bpaType;
        String mModel = bpaModel;
            
        Trace.trace(TRACE_MASKF,"-- input enclosure location code is <" + selSystem + ">");
        Trace.trace(TRACE_MASKF,"-- input system type/model is " + mType + "/" + mModel);

        // The comparison ignores case, so 9a00 also matches. A null type throws here, inside the
        // try in service(), and shows 0245.
        if (mType.equalsIgnoreCase("9A00"))
        {
            retVal = true;
        }
        
        Trace.trace(TRACE_MASKT,"<- FDTTasklet.is_a_supported_enclosure()");

        return retVal;
    }
    
    /**
     * launchRepair() launches the top-level R/V Redirect. This method can be overriden as necessary for the different R/V interfaces.
     * 
     * @param taskletRequest    PanelTaskletRequest
     * @param taskletResponse   PanelTaskletResponse
     * @throws Exception if an unexpected error occurs
     */
    public void launchRepair(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    throws Exception
    {
        // The default does nothing; subclasses override it to open their redirect. service() calls
        // it only after the location codes are gathered without error.
        Trace.trace(TRACE_MASKT,"<--> FDTTasklet.launchRepair() NOOP");
    }
    
    /**
     * logException()
     * <p>
     * Traces the exception and writes it to the microcode log.
     * @param e - throwable
     */
    @Override
    public void logException(Throwable e)
    {

        Trace.trace(TRACE_MASKT,"-> FDTTasklet.logException()");

        Trace.trace(TRACE_MASKT,"processing exception: " + e);
        // The throwable is wrapped in an HException before logging and tagged ERRID_0000, which
        // keeps these entries apart from the ERRID_0001 failures logged in service().
        HException l_e = new HException(e);
        AusMicrocodeLog aLog = new AusMicrocodeLog(_logInfo, ERRID_0000,l_e);
        aLog.writeEntry(null);

        Trace.trace(TRACE_MASKT,"<- FDTTasklet.logException()");
    }

}
