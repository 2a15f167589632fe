/*
 * Drives a multi-panel replace-hardware task for one selected system or frame. On the first
 * request it reads every location code, enclosure tag and status from the target through a CIM
 * client, groups enclosures by their configured description and opens a FRU-type selection panel.
 * Later requests carry a command string and a ReplaceFRUBean from the panels. Enclosure and FRU
 * lookups go through FruConfig tables keyed by machine type and model. Concurrent-repair
 * readiness, GX+ slot data and node data come from the service processor and are kept in fields,
 * so later panel commands can filter the location table and explain an empty result.
 */
package com.ibm.hmc.ui.sys.service.replace;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.service.ServicePanelBeanUtil;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.managedsystem.FactoryResolutionException;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemResolutionException;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigException;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureConfigEntry;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruTableEntry;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.MtmsParseException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.managedsystem.hw.CoolantType;
import com.ibm.hwmca.p.service.managedsystem.hw.DeviceSupportRole;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusColdRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusHotRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusStatusBitmask;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigRequestData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigRequestData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionDependencyList;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionReadinessReason;
import com.ibm.hwmca.p.service.managedsystem.hw.StatusBit;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.ServiceInterfaceObjectFactory;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Keeps per-task state between panel round trips. The bean's installed location code list,
 * installed status list and enclosure index array are parallel structures. They are built once by
 * the CEC or frame query and read by every later panel command. Once the user commits location
 * codes, a service action driver tasklet is opened as a modal child.
 */
public class ReplaceFRUTasklet 
extends TargetedTasklet
implements ReplaceHardwareConstants
{
	/**
	 * Key looked up in a FruTableEntry's properties. Its value is compared against the three type
	 * constants below to classify an entry as a pseudo FRU, a water-cooled FRU or a GX FRU.
	 */
	private static final String PROP_KEY_FRU_TYPE_ID = "FRU_TYPE_ID";
	/**
	 * Matched by isPseudoFru; FRU types with this id are never offered by getValidFruTypes.
	 */
	private static final String PROP_KEY_FRU_TYPE_PSEUDO_FRU = "200";
	/**
	 * Matched by isWaterCooledFru; FRU types with this id are hidden by getValidFruTypes unless
	 * the target itself reports water cooling.
	 */
	private static final String PROP_KEY_FRU_TYPE_WATER_COOLED_FRU = "100";
	/**
	 * Matched by isGX; in concurrent mode, fallback slot codes that resolve to this type are left
	 * out of the location table.
	 */
	private static final String PROP_KEY_FRU_TYPE_GX_FRU = "2";

	// Trace constants
	private static final String TRACE_MASKD = "JRPFRTKD"; 
	private static final String TRACE_MASKF = "JRPFRTKF"; 
	private static final String TRACE_MASKT = "JRPFRTKT";

	// targeted tasklet and panel constants
	private static final String REPLACE_FRU_SELECT_TYPE_PANEL = "ReplaceFRUSelectType";
	private static final String REPLACE_FRU_SELECT_LOCATION_PANEL = "ReplaceFRUSelectLocation";
	/**
	 * Class name of the service action driver that launchRepair opens with the chosen location
	 * codes.
	 */
	private static final String RV_TASKLET = ServiceActionDriverTasklet.class.getName();
	private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

	/**
	 * Title and text of the busy dialog shown while the initial hardware query runs.
	 */
	private static final LocalizableText BUSY_TITLE =
		new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TITLE"); 
	private static final LocalizableText BUSY_CONTENT =
		new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TEXT");

	// misc. taskletRequest data string constants
	private static final String ENCL = "encl";
	/**
	 * Enclosure-type tags found in the hardware bean. Entries tagged "encl" open a new enclosure
	 * group, and entries tagged "sys" are only traced and never stored. Anything else is treated
	 * as a FRU belonging to the enclosure before it.
	 */
	private static final String SYS_TAG = "sys";
	/**
	 * Prefix written in place of an enclosure description when FruConfig has none or the lookup
	 * throws; the location code follows after " - ".
	 */
	public static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";
	
	/**
	 * Set from the target in serviceInitialRequest and used as the name when creating the CIM
	 * client.
	 */
	private String userDefinedName = null;
	private String bpaType = null;    // BPA frames only
	private String bpaModel = null;   // BPA frames only
	private String bpaSerial = null;  // BPA frames only
	/**
	 * Filled only when the target is a frame. The MTMS joins type, model and serial with dots, and
	 * getAllFrameSysInfo prefixes it with "U" to form the frame's own location code. For example,
	 * type "1234", model "AB1" and serial "XYZ" give "U1234.AB1.XYZ".
	 */
	private String bpaMtms = null;    // BPA frames only

	/**
	 * Only one of the two clients is created per target, chosen by TargetIsACec.
	 */
	private PIHSCCECClient r5Client = null; 			// keep one instance for multiple cim commands
	private PIHSCFrameClient r5fClient = null;			// for BPA/Rack frames only
	/**
	 * True when the target is a CvComputerSystem and false for a CvFrame; it selects the client
	 * type and the CEC or frame query path.
	 */
	private boolean TargetIsACec;
	/**
	 * Set only by getAllFrameSysInfo, when the frame's own location code is added and the frame
	 * type reads zero. While true, every FruConfig lookup uses a fixed type/model pair chosen by
	 * iseClipz instead of the target's own type and model.
	 */
	private boolean isIHFrame;
	/**
	 * Read from the CEC or frame data bean during client setup, and read again for such frames; it
	 * is only consulted while isIHFrame is true.
	 */
	private boolean iseClipz = false;
	/**
	 * Location codes and statuses of FRUs that getAllCecSysInfo set aside as not repairable
	 * concurrently. The two lists are filled together so they stay aligned and can be appended to
	 * the bean's installed lists if the user chooses to continue non-concurrently.
	 */
	private ArrayList ignoredLCsAL = new ArrayList(0);
	private ArrayList ignoredStatusAL = new ArrayList(0);
	/**
	 * Starts true. It is cleared when the platform lacks concurrent GX+ repair support, or when
	 * the user picks the non-concurrent option. While true, getAllCecSysInfo filters FRUs against
	 * GX+ and node data, and populateFRULocCodeTable drops GX slots from its fallback list.
	 */
	private boolean isConcurrent = true;
	/**
	 * Set by isWaterCooledSystem during client setup; when false, getValidFruTypes hides
	 * water-cooled FRU types.
	 */
	private boolean isWaterCooled = false;
	/**
	 * Updated by isCMSupported. It is shown in the error dialog when no FRU location is available
	 * and the selection is not a GX-related FRU.
	 */
	private ServiceActionReadinessReason readinessReason = ServiceActionReadinessReason.ALLOWED;

	/**
	 * GX+ slot configuration and node configuration from the service processor. Both are fetched
	 * only in concurrent mode, for a CEC in one of three accepted states; null means no filtering
	 * by that source. getModifierReason also reads the slot data to explain why nothing is
	 * available.
	 */
	private GXPlusConfigStructure[] gxPlusConfigData = null;
	private NodeConfigStructure[] nodes = null;
	/**
	 * Scratch flag that is reset before each FRU is classified. findLocationCode sets it when the
	 * FRU matches a GX+ slot, and the node check is then skipped for that FRU.
	 */
	private boolean isGxFru = false;
	
    /**
     * Log identity passed to every AusMicrocodeLog entry written here, together with one of the
     * ERRID constants below.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte)0x81, "SFPRemHW");
	 
	// 
	// error IDs for logging
	// 
	private static final short ERRID_0000 = 0;
	/**
	 * Each ID marks one failure site: 0 for logException, 1 for a failed initial request, 2 when
	 * the system query throws, 3 for a missing client, and 4 for any failure rethrown from
	 * getInstalledEnclosureInfo.
	 */
	private static final short ERRID_0001 = 1;
	private static final short ERRID_0002 = 2;
	private static final short ERRID_0003 = 3;
	private static final short ERRID_0004 = 4;

	/**
	 * c-tor
	 */
	public ReplaceFRUTasklet()
	{
		Trace.trace(TRACE_MASKT, "<> ReplaceFRUTasklet c-tor");
	}
	
	/**
	 * Required override
	 * 
	 * @param taskletRequest
	 * @param taskletResponse
	 */
	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.service()");
		
		// The first request builds the bean and opens the type panel. A cancel or dispose only
		// disposes the response. Any other request is a panel command carrying a "Command" entry
		// and the bean.
		if (taskletRequest.isInitialRequest()) 
		{
			Trace.trace(TRACE_MASKF, "isInitialRequest()");
			serviceInitialRequest(taskletResponse);
		}
		// if a cancel comes from the queue, just dispose and return w/no attempt to process it
		else if (taskletRequest.isDisposed() || taskletRequest.isCanceled())
		{
			Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
			taskletResponse.dispose();
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
			servicePanelAction(taskletRequest, taskletResponse);			
		}
		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.service()");
	}
	
	/**
	 * 
	 * @param taskletRequest the request parameter from the service() method
	 * @param taskletResponse the response parameter from the service() method
	 */
	private void servicePanelAction(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
	{
		// Dispatches one panel command. Every branch that redisplays data sends the same map
		// holding the command and the bean, so the panel receives the bean as modified here. A
		// null command gets noAction, and unknown commands are traced and also get noAction.
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, 
				"-> ", TraceUtilFormat.SINGLE_LINE, 
				"ReplaceFRUTasklet", "servicePanelAction",
				TraceUtilVoid.INSTANCE);

		ReplaceFRUBean bean = null;
		String command = null;
		String[] pendingLocCodes = null;

		command = (String)taskletRequest.getData("Command");
		bean = (ReplaceFRUBean)taskletRequest.getData("DataBean");

		Trace.trace(TRACE_MASKF, "command is " + command);
		if (command == null) 
		{
			taskletResponse.noAction();
		}
		else 
		{
			// The map echoes the command and the bean back to the panel through update().
			HashMap hm = new HashMap();
			hm.put("Command", command);
			hm.put("DataBean", bean);
			
			
			// queryFRUs fills "KeyData" with the FRU types valid for the selected enclosure.
			if (command.equals("queryFRUs"))
			{
				serviceQueryForEnclosures( bean, hm, taskletResponse);
			}
			else if (command.equals("populateTable"))
			{
				// populateTable rebuilds the location list for the chosen enclosure and FRU type.
				// An empty result turns into an error dialog instead of an update.
				populateFRULocCodeTable(bean);
				Trace.trace(TRACE_MASKF, "-- checking size of location code table.");						
				int bitfield = 0;
				if ((bean.getFruLocationCodes() == null) ||
				    (bean.getFruLocationCodes().size() == 0))
				{
					LocalizableText selectedButton = null;
					LocalizableText[] displayButtons = null;
					if (bean.getSelectedFRU().equals(RVUtility.getString("_descr.NIC_CARD")) ||
						bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM")) ||
						bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_TOP")))
					{
						// bitfield becomes 1 only for the three GX-related FRU descriptions. It
						// forces the no-FRUs message instead of the readiness message, and it adds
						// a second button that allows a non-concurrent retry.
						bitfield = 1;
						displayButtons = new LocalizableText[2];
						displayButtons[0] = new LocalizableText("Delay");	
						displayButtons[1] = new LocalizableText("Continue non-Concurrently");
					}
					else
					{
						displayButtons = new LocalizableText[1];
						displayButtons[0] = new LocalizableText("Delay");
					}
					try
					{
						// A readiness reason other than ALLOWED is reported only for non-GX
						// selections. Otherwise, and always for GX-related selections, the no-FRUs
						// text is shown with getModifierReason's result as its argument, which may
						// be null on this path.
						if ((readinessReason != ServiceActionReadinessReason.ALLOWED) && (bitfield == 0))
						{
							Object[] a = {readinessReason.toString()};
							selectedButton = showMessageBox(true, 
								new LocalizableText("CM Not Available for Repair"),
								new MessageText("com.ibm.hwmca.p.service.res.RVCMText", "CMNotAvailableForRepair.text", a, MsgType.ERROR_MESSAGE, "HSCM0003"),
								MsgType.ERROR_MESSAGE,
								displayButtons);
						}
						else
						{
							String mod = getModifierReason(bean.getSelectedSystem());
							Object[] m = {mod};
							selectedButton = showMessageBox(true, 
									new LocalizableText("No FRUs Available for Repair"),
									new MessageText("com.ibm.hwmca.p.service.res.RVCMText", "FrusNotAvailableForRepair.text", m, MsgType.ERROR_MESSAGE, "HSCM0001"),
									MsgType.ERROR_MESSAGE,
									displayButtons);
						}
						// Only the two-button dialog can change anything. Picking the second
						// button merges the FRUs set aside earlier into the installed lists,
						// leaves concurrent mode and repopulates, so unavailable FRUs and GX slots
						// become selectable. Any other choice leaves the panel unchanged.
						if (displayButtons.length > 1)
						{
							if (selectedButton.equals(displayButtons[1]))
							{
								ArrayList installedLCsAL = bean.getInstalledLocCodes();
								ArrayList installedStatusAL = bean.getInstalledStatus();
								// Both lists grow by the same number of entries, so installed
								// codes and statuses stay index-aligned.
								installedLCsAL.addAll(ignoredLCsAL);
								installedStatusAL.addAll(ignoredStatusAL);
								bean.setInstalledLocCodes(installedLCsAL);
								bean.setInstalledStatus(installedStatusAL);
								// Must be cleared before the repopulate, because
								// populateFRULocCodeTable reads it to decide whether GX slots are
								// dropped.
								isConcurrent = false;
								populateFRULocCodeTable(bean);
								taskletResponse.update(bean.getBeanName(), hm);
							}
							else
							{
								taskletResponse.noAction();
							}
						}
						else
						{
							taskletResponse.noAction();
						}
					}
					catch (Exception oops)
					{
						Trace.trace(TRACE_MASKF, "-- exception caught while populating the 'Available FRU' table, e is " + oops);
						Trace.trace(TRACE_MASKF, oops);
						// Any exception from the dialog or from repopulating leaves the panel as
						// it was.
						taskletResponse.noAction();
					}
				}
				else
				{
					// With a non-empty result the panel refreshes in place with the new table.
					taskletResponse.update(bean.getBeanName(), hm);
				}
			}
			
			
			else if (command.equals("LaunchProcedureButton"))	   // button located on the second panel
			{
				Trace.trace(TRACE_MASKF, "Commit button found tasklet side.");

				// The panel must send the chosen location codes. An absent or empty array gets
				// noAction and no repair starts.
				pendingLocCodes = (String[])taskletRequest.getData("PendingLocCodes");
				
				if ((pendingLocCodes != null) && 
					(pendingLocCodes.length != 0))
				{
					try
					{
						// If launching throws, the exception is only traced and this branch sends
						// no further response.
						launchRepair(taskletRequest, taskletResponse, bean);
					}
					catch (Exception oops)
					{
						Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is" + oops);
						Trace.trace(TRACE_MASKF, oops);
					}
				}
				else
				{
					Trace.trace(TRACE_MASKT, "locCodes null or zero length sent to ReplaceFRUTasklet.");
					taskletResponse.noAction();
				}
			}
			else if (command.equals("BackButton"))
			{
				Trace.trace(TRACE_MASKF, "Back button clicked");
				// Back renames the bean to the first panel's bean name and swaps the first panel
				// back in, keeping all collected data.
				bean.setBeanName("ReplaceFRUSelectTypeBean");
				taskletResponse.replace("com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware", REPLACE_FRU_SELECT_TYPE_PANEL, bean);				
			}
			else if (command.equals("NextButton"))
			{
				Trace.trace(TRACE_MASKF, "Next button pressed");
				
				// Next repeats the populate-and-check of populateTable, but on success it switches
				// to the location panel instead of updating in place.
				populateFRULocCodeTable(bean);
				
				Trace.trace(TRACE_MASKF, "-- checking size of location code table.");						
				boolean isGxCard = false;
				if ((bean.getFruLocationCodes() == null) ||
					(bean.getFruLocationCodes().size() == 0))
				{
					LocalizableText selectedButton = null;
					LocalizableText[] displayButtons = null;
					if (bean.getSelectedFRU().equals(RVUtility.getString("_descr.NIC_CARD")) ||
						bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM")) ||
						bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_TOP")))
					{
						isGxCard = true;
						displayButtons = new LocalizableText[2];
						displayButtons[0] = new LocalizableText("Delay");	
						displayButtons[1] = new LocalizableText("Continue non-Concurrently");
					}
					else
					{
						displayButtons = new LocalizableText[1];
						displayButtons[0] = new LocalizableText("Delay");
					}
					try
					{
						Trace.trace(TRACE_MASKF, "-- readinessReason=" + readinessReason + "  isAGXCard=" + isGxCard);						
						// Same rule as populateTable: a blocking readiness reason is shown only
						// when the FRU is not GX-related.
						if ((readinessReason != ServiceActionReadinessReason.ALLOWED) && (!isGxCard))
						{
							Object[] a = {readinessReason.toString()};
							selectedButton = showMessageBox(true, 
								new LocalizableText("CM Not Available for Repair"),
								new MessageText("com.ibm.hwmca.p.service.res.RVCMText", "CMNotAvailableForRepair.text", a, MsgType.ERROR_MESSAGE, "HSCM0004"),
								MsgType.ERROR_MESSAGE,
								displayButtons);
						}
						else
						{
							String mod = getModifierReason(bean.getSelectedSystem());
							// Unlike populateTable, a null modifier reason selects a separate
							// message that takes no arguments.
							if (mod != null)
							{
								Object[] m = {mod};
								selectedButton = showMessageBox(true, 
										new LocalizableText("No FRUs Available for Repair"),
										new MessageText("com.ibm.hwmca.p.service.res.RVCMText", "FrusNotAvailableForRepair.text", m, MsgType.ERROR_MESSAGE, "HSCM0002"),
										MsgType.ERROR_MESSAGE,
										displayButtons);
							}
							else
							{
								Object[] m1 = {};
								selectedButton = showMessageBox(true, 
										new LocalizableText("No FRUs Available for Repair"),
										new MessageText("com.ibm.hwmca.p.service.res.RVCMText", "NoFrusAvailableForRepair.text", m1, MsgType.ERROR_MESSAGE, "HSCM0003"),
										MsgType.ERROR_MESSAGE,
										displayButtons);
							}
						}
						
						// Choosing to continue non-concurrently here also advances to the location
						// panel after the merge and the repopulate.
						if (displayButtons.length > 1)
						{
							if (selectedButton.equals(displayButtons[1]))
							{
								ArrayList installedLCsAL = bean.getInstalledLocCodes();
								ArrayList installedStatusAL = bean.getInstalledStatus();
								installedLCsAL.addAll(ignoredLCsAL);
								installedStatusAL.addAll(ignoredStatusAL);
								bean.setInstalledLocCodes(installedLCsAL);
								bean.setInstalledStatus(installedStatusAL);
								isConcurrent = false;
								populateFRULocCodeTable(bean);
								bean.setBeanName("ReplaceFRUSelectLocationBean");				
								taskletResponse.replace("com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware", REPLACE_FRU_SELECT_LOCATION_PANEL, bean);
							}
							else
							{
								taskletResponse.noAction();
							}
						}
						else
						{
							taskletResponse.noAction();
						}						
					}
					catch (Exception disbelief)
					{
						Trace.trace(TRACE_MASKF, "-- exception caught while populating the 'Available FRU' table, e is " + disbelief);
						Trace.trace(TRACE_MASKF, disbelief);
						taskletResponse.noAction();
					}
				}
				else
				{
					// The location panel is reached only with a non-empty table, or after the user
					// accepted the non-concurrent path.
					bean.setBeanName("ReplaceFRUSelectLocationBean");				
					taskletResponse.replace("com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware", REPLACE_FRU_SELECT_LOCATION_PANEL, bean);
				}							


			}
			else if (command.equals("refreshBean"))
			{	
				Trace.trace(TRACE_MASKF, "caught the refresh command posted from 2nd dialog...");
				// refreshBean always updates the type panel's bean, whatever name the incoming
				// bean carries.
				taskletResponse.update("ReplaceFRUSelectTypeBean", hm);
			}
			else
			{
				Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to ReplaceFRUTasklet.");
				taskletResponse.noAction();
			}
		}

	}
	
	/**
	 * Rebuilds the location table for the bean and updates the panel whose name the bean carries;
	 * an exception yields noAction instead.
	 */
	private void servicePopulateLocationCodeTable( ReplaceFRUBean bean, PanelTaskletResponse taskletResponse, HashMap hm)
	{
		Trace.trace(TRACE_MASKF, "Populate location code table request found tasklet side.");
			
		try
		{
			populateFRULocCodeTable(bean);
			taskletResponse.update(bean.getBeanName(), hm);
		}
		catch (Exception disbelief)
		{
			Trace.trace(TRACE_MASKF, "-- exception caught while populating the 'Available FRU' table, e is " + disbelief);
			Trace.trace(TRACE_MASKF, disbelief);
			taskletResponse.noAction();
		}
	}

	/**
	 * Looks up the FRU types offered for the bean's selected enclosure location code and returns
	 * them to the panel under "KeyData". A null location code sends null, and a failure sends
	 * noAction.
	 */
	private void serviceQueryForEnclosures( ReplaceFRUBean bean, HashMap hm, PanelTaskletResponse taskletResponse)
	{
		Trace.trace(TRACE_MASKF, "Query FRUs request found tasklet side.");
			
		String fruType = bean.getSelectedEnclosureLocCode();
		
		try
		{
			hm.put("KeyData", ((fruType != null) ? getValidFruTypes(fruType, bean) : null));
			taskletResponse.update(bean.getBeanName(), hm);
		}
		catch (Exception disbelief)
		{							
			Trace.trace(TRACE_MASKF, "-- exception caught while querying FRUs for given enclosure, e is " + disbelief);
			Trace.trace(TRACE_MASKF, disbelief);
			taskletResponse.noAction();
		}
	}
	
	/**
	 * Builds a fresh bean for the first request, fills it with the target's hardware and the list
	 * of distinct enclosure types, and opens the FRU-type panel as a modal child. The busy dialog
	 * is dismissed on both the success path and the failure path. Targets other than a
	 * CvComputerSystem or a CvFrame get noAction.
	 */
	private void serviceInitialRequest(PanelTaskletResponse taskletResponse)
		throws TaskletException
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT,
				"-> ", TraceUtilFormat.SINGLE_LINE,
				"ReplaceFRUTasklet", "serviceInitialRequest",
				TraceUtilVoid.INSTANCE);

		ReplaceFRUBean bean = new ReplaceFRUBean();
		bean.setBeanName("ReplaceFRUSelectTypeBean");				

		// get the single target id from the parameters
		ObjectId targetId = getPresentationTaskParms().getTargetIds()[0];

		// get the CV HwmcaObject representation of system from the MOM
		HwmcaObject mo = CvManagedObjectManager.getManagedObjectManager().get(targetId);
		String selectedSystemName = null;

		if ((mo instanceof CvComputerSystem) || (mo instanceof CvFrame))
		{
			if (mo instanceof CvComputerSystem)
			{
				// For a CEC, the user-defined name is used for the client. For a frame, the plain
				// name serves as both names, and the frame's type, model and serial are saved for
				// its own location code.
				selectedSystemName = ((CvComputerSystem)mo).getName();
				userDefinedName = ((CvComputerSystem)mo).getUserDefinedName();
				TargetIsACec = true;
				Trace.trace(TRACE_MASKF, "-- target selected is a CEC");
			}
			else
			{
				selectedSystemName = ((CvFrame)mo).getName();
				userDefinedName = ((CvFrame)mo).getName();
				bpaType = ((CvFrame)mo).getMachineType(); 
				bpaModel = ((CvFrame)mo).getModel();
				bpaSerial = ((CvFrame)mo).getSerialNumber();
				bpaMtms = bpaType + "." + bpaModel + "." + bpaSerial;
				TargetIsACec = false;
				Trace.trace(TRACE_MASKF, "-- target selected is a Frame");
			}
			
			Trace.trace(TRACE_MASKF, "-- selected system is: " + selectedSystemName + 
					", user defined name is: " + userDefinedName);
			
			// An empty or null name is not stored. Every later step that cuts the machine type and
			// model from this name expects at least eight characters.
			if ((selectedSystemName != null) &&
				(selectedSystemName.length() != 0)) 
			{
				bean.setSelectedSystem(selectedSystemName);
			}

			try
			{		
				// display the busy dialog panel...
				showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

				// Creates the client, decides water cooling and concurrency, and fills the bean's
				// installed lists and enclosure arrays. Any failure jumps to the error handling
				// below.
				getInstalledEnclosureInfo(bean, userDefinedName);

				// Every enclosure location code is listed here, including repeats of the same
				// enclosure type.
				String[] installedLocCodes = bean.getAllEnclosureLocCodes();					
				if ( (installedLocCodes != null) && (installedLocCodes.length > 0) ) 
				{
					// Returns one description per location code, in the same order, so index i in
					// the three arrays refers to the same enclosure.
					String[] enclosureTypes = getListOfEnclosureTypes(installedLocCodes, bean);		
					Integer[] enclosureIndexes = null;
					enclosureIndexes = bean.getAllEnclosureIndexes();
					
					if ((enclosureTypes != null) && (enclosureTypes.length > 0) )
					{				

						// Keeps only the first enclosure of each description, with its index and
						// location code. For example, descriptions [A, B, A] at enclosure indexes
						// [0, 5, 9] keep indexes [0, 5] and descriptions [A, B].
						ArrayList enclIndexes = new ArrayList();
						ArrayList uniqueLocCodes = new ArrayList();
						ArrayList uniqueEnclosureTypes = new ArrayList();
						
						// always include the first enclosure
						enclIndexes.add(enclosureIndexes[0]);
						uniqueLocCodes.add(installedLocCodes[0]);
						uniqueEnclosureTypes.add(enclosureTypes[0]);
						Trace.trace(TRACE_MASKF, "enclosure type, " + enclosureTypes[0] + ", added to array");

						// now, look for like instances
						for (int i=1; i<enclosureTypes.length; i++)
						{
							if (uniqueEnclosureTypes.contains(enclosureTypes[i]))
							{
								Trace.trace(TRACE_MASKF, "enclosure type, " + enclosureTypes[i] + ", already included in array");
							}
							else
							{
								Trace.trace(TRACE_MASKF, "new enclosure type, " + enclosureTypes[i] + ", added to display array");
								enclIndexes.add(enclosureIndexes[i]);
								uniqueLocCodes.add(installedLocCodes[i]);
								uniqueEnclosureTypes.add(enclosureTypes[i]);
							}
						}

						// The unique arrays are stored separately from the full ones, which
						// populateFRULocCodeTable still uses to scan every enclosure.
						enclosureIndexes = (Integer[])enclIndexes.toArray(new Integer[enclIndexes.size()]);
						installedLocCodes = (String[])uniqueLocCodes.toArray(new String[uniqueLocCodes.size()]);
						enclosureTypes = (String[])uniqueEnclosureTypes.toArray(new String[uniqueEnclosureTypes.size()]);						
						bean.setUniqueInstalledEnclosureIndexes(enclosureIndexes);
						bean.setUniqueInstalledEnclosureLocCodes(installedLocCodes);
						bean.setUniqueInstalledEnclosureTypes(enclosureTypes);
						
					}
				}

				// bring up the FRU type selection panel
				taskletResponse.openModalChild("com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware", REPLACE_FRU_SELECT_TYPE_PANEL, bean);	

				// init completed, dismiss the busy dialog panel...
				destroyBusyDialog();
			} 
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "-- exception during initial service request, e is " + e, e);

				// init completed, dismiss the busy dialog panel...
				destroyBusyDialog();

			    // Logged with ERRID_0001 before the user sees the error dialog.
			    new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);

				// The error code is chosen from the exception's message or class. The two message
				// strings raised during client setup, a host-name lookup failure and a client
				// exception each get their own code, and anything else gets a fallback code.
				String errCode = "";
				if ("CIMNullClient".equals(e.getMessage()))
				{
					errCode = "0242";
				}
				else if ("CIMBadClient".equals(e.getMessage()))
				{
					errCode = "0243";
				}
				else if (e instanceof UnknownHostException)
				{
					errCode = "0241";
				}
				else if (e instanceof PIHscClientException)
				{
					String s = ((PIHscClientException)e).getMsgId();
					Trace.trace(TRACE_MASKF, "-- PIHscClientException msg ID is " + s);					
					errCode = "0238";
				}
				else
				{
					errCode = "0245";
				}

				// After the error dialog the type panel is still opened with whatever the bean
				// holds. The task is terminated only if that also fails.
				ServicePanelBeanUtil.showSFPErrorMessageBox(errCode, this);
				
				try
				{
					taskletResponse.openModalChild("com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware", REPLACE_FRU_SELECT_TYPE_PANEL, bean);
				}
				catch (Exception e1)
				{
					Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1);
					taskletResponse.terminate();
				}
			}
		}
		else
		{
			TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
					null, TraceUtilFormat.SINGLE_LINE,
					"Target system not a CEC or Frame, taking no action");
			taskletResponse.noAction();
		}
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT,
				"<- ", TraceUtilFormat.SINGLE_LINE,
				"ReplaceFRUTasklet", "serviceInitialRequest",
				TraceUtilVoid.INSTANCE);
	}
	
	 /**
	  * Ensures a CIM client for the target exists, records whether the target is water cooled and
	  * whether it reports itself as iseClipz, then fills the bean through the CEC or frame query.
	  * Any failure is logged and rethrown to serviceInitialRequest, which turns the message into
	  * an error code.
	  */
	 public void getInstalledEnclosureInfo( ReplaceFRUBean bean, String userDefinedName) throws Exception
	 {
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getAllEnclosureInfo()");
		
		// create CIM client if necessary...
		try 
		{
			// TargetIsACec must already be set, since it selects which client is created and which
			// query runs.
			if ( (r5Client == null) || (r5fClient == null) ) 
			{
				if (TargetIsACec)
				{
					r5Client = createCECClient(userDefinedName);
					isWaterCooled = isWaterCooledSystem(r5Client,userDefinedName);
					PICECDataBean cecBean = r5Client.getCECDataBean(new String[] {"is_eclipz_system"});
					Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getAllEnclosureInfo CEC iseClipz=" + cecBean.isEclipzSystem());
					iseClipz = cecBean.isEclipzSystem();
				}
				else
				{
					r5fClient = createFrameClient(userDefinedName);
					isWaterCooled = isWaterCooledSystem(r5fClient,userDefinedName);
					PIFrameDataBean frmBean = r5fClient.getFrameDataBean(new String[] {"is_eclipz_frame"});
					Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getAllEnclosureInfo Frame iseClipz=" + frmBean.isEclipzFrame());
					iseClipz = frmBean.isEclipzFrame();
				}
				Trace.trace(TRACE_MASKF, "-- CIM client value should now be set");
			}
			else 
			{
				Trace.trace(TRACE_MASKF, "-- CIM client instance has already been set");
			}

			// no client, throw exception as client creation indicated earlier
			if ((r5Client == null) && (r5fClient == null)) 
			{
				Trace.trace(TRACE_MASKF, "-- CIM client creation returned null");
				
			    new AusMicrocodeLog(_logInfo, ERRID_0003).writeEntry(null);

				throw new Exception("CIMNullClient");   // will be rethrown below
			}
			
			// get all info on target CEC/Frame
			try
			{
				if (TargetIsACec)
				{
					getAllCecSysInfo(r5Client, bean);
				}
				else
				{
					getAllFrameSysInfo(r5fClient, bean);
				}
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "-- exception caught during getAllCecSysInfo()/getAllFrameSysInfo(), exception is: " + e);
				Trace.trace(TRACE_MASKF, e);
				
			    // A failure in the system query is logged here with ERRID_0002 and logged again by
			    // the outer catch with ERRID_0004.
			    new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);

			    throw e;
			}
		}
		catch (Exception e) 
		{
			Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);

			new AusMicrocodeLog(_logInfo, ERRID_0004).writeEntry(null);

			// just rethrow the exceptions
			throw e;
		}
		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getAllEnclosureInfo()");		
	 }
	
	
	/**
	 * Creates a CEC client for the given name through the client object factory. The local host
	 * name is looked up first; if that fails, the UnknownHostException propagates unchanged. Any
	 * factory failure becomes an Exception whose message is "CIMBadClient".
	 */
	private PIHSCCECClient createCECClient( String selectedSystemName) throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.createCECClient()");		

		PIHSCCECClient r5Client = null;
		String theHostName = null;
	
		try 
		{
			theHostName = InetAddress.getLocalHost().getHostName();
			Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);
			
			try
			{
				PIHSCClientObjectFactory r5Factory = PIHSCClientObjectFactory.getInstance();
				r5Client = r5Factory.createCECClient(selectedSystemName, false);

			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
				throw new Exception("CIMBadClient");  // will be rethrown below
			}
		}
		catch (UnknownHostException ex) 
		{
			Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + ex);
			throw ex;  // will be rethrown below
		}
		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.createCECClient()");		
				
		return r5Client;
	}
	
    /**
     * Frame counterpart of createCECClient, with the same host-name lookup before the factory
     * call. Here both a host failure and a factory failure are wrapped in a TaskletException, and
     * the factory failure carries "CIMBadClient".
     */
    private PIHSCFrameClient createFrameClient(String selectedSystemName) throws Exception 
    {
        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "--> ", TraceUtilFormat.SINGLE_LINE,
            "ReplaceFRUTasklet", "createFrameClient",
            new String[]{"name"},
            new Object[]{selectedSystemName},
            TraceUtilVoid.INSTANCE);

        PIHSCFrameClient r5fClient = null;
        String theHostName = null;

        try {
            theHostName = InetAddress.getLocalHost().getHostName();

            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "theHostName", TraceUtilFormat.SINGLE_LINE, theHostName);

            try {
                PIHSCClientObjectFactory r5Factory =
                    PIHSCClientObjectFactory.getInstance();

                TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    "selectedSystemName", TraceUtilFormat.SINGLE_LINE, selectedSystemName);

                r5fClient = r5Factory.createFrameClient(selectedSystemName, false);
            } catch (Exception e) 
            {
                TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                    e, TaskletException.class);

                throw new TaskletException("CIMBadClient");
            }
        } catch (UnknownHostException ex) 
        {
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
                ex, TaskletException.class);

            throw new TaskletException(ex);
        }

        TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "<- ", TraceUtilFormat.SINGLE_LINE,
            "ReplaceFRUTasklet", "createFrameClient", r5fClient);

        return r5fClient;
    }

	/**
	 * Reads every location code, enclosure tag and LED status of a CEC and sorts them into the
	 * bean's parallel installed lists and its enclosure index and location code arrays. In
	 * concurrent mode it first asks the service processor whether concurrent GX+ repair is
	 * supported. For an accepted system state it then loads GX+ slot data and node data, which are
	 * used to set aside FRUs that cannot be repaired concurrently. Those FRUs go to the ignored
	 * lists instead of the bean.
	 */
	private void getAllCecSysInfo( PIHSCCECClient r5Client, ReplaceFRUBean bean) throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getAllCecSysInfo()");
		
		PILEDDataBean ledBean;
		
		ArrayList locCodeList = new ArrayList();
		ArrayList statusList = new ArrayList();
		ArrayList enclosureIndexList = new ArrayList();
		ArrayList enclosureLocCodeList = new ArrayList();
		EnclosureConfigEntry encEntry = null;
		
		try 
		{
			// get the system MTMS string from the bean
			String selectedSystemName = bean.getSelectedSystem();

			// set up the machine type and model for our FRU config util.
			String machineType = selectedSystemName.substring(0,4);
			// The selected system name is cut by position. For "1234-ABC*XYZ" the machine type is
			// "1234" and the model is "ABC"; a name shorter than eight characters throws.
			String model = selectedSystemName.substring(5,8);

			// The three returned arrays are parallel: index i gives the tag, location code and
			// status of the same entry.
			ledBean = r5Client.getAllHardwareInfo();
			String[] enclosureTypes = ledBean.getEnclosures();
			String[] locationCodes = ledBean.getLocationCodes();
			Integer[] ledStatus = ledBean.getLEDStatus();	
			
			if(isConcurrent)
			{
				// isCMSupported also records the readiness reason that the panel handlers show
				// later.
				if(isCMSupported(selectedSystemName))
				{
					PIHSCCECClient cecClient = null;
					int cecState = -1;
					try
					{
						// A separate client is created only to read the CEC state. A client
						// exception leaves the state at -1, which matches none of the accepted
						// values, so no GX+ or node data is loaded.
						cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(selectedSystemName, true) ;
						cecState = cecClient.getCECDataBean(new String [] {"state"}).getCecState().intValue();
					}
					catch(PIHscClientException e)
					{
							Trace.trace(TRACE_MASKT, "-! ReplaceFRUTasklet.getAllCECSysInfo caught exception " + e);
						
					}
					// GX+ and node data are fetched only for three specific state values. In any
					// other state both fields keep their previous values, which are null on the
					// first call.
					if((cecState == 1)||(cecState == 8)||(cecState == 17))
					{
						GetGXPlusConfigResponse gxPlusConfigResponse = getGXPlusConfig(selectedSystemName);
						if(gxPlusConfigResponse != null && gxPlusConfigResponse.commandCompletedSuccessfully())
						{
							// A failed or missing response leaves gxPlusConfigData unchanged.
							gxPlusConfigData = gxPlusConfigResponse.getResponseData().getGXPlusConfigStructures();
						}
						
						{
							Trace.trace(TRACE_MASKF, "call getNodeConfig: " + selectedSystemName);
							GetNodeConfigResponse getNodeConfigResponse = getNodeConfig(selectedSystemName);
							if ( getNodeConfigResponse != null && getNodeConfigResponse.commandCompletedSuccessfully() )
							{
								Trace.trace(TRACE_MASKF, "getNodeConfig was successful");
								
								nodes = getNodeConfigResponse.getResponseData().getNodeConfigStructures();
								if ( nodes != null )
								{
									Trace.trace(TRACE_MASKF, "selected system: " + selectedSystemName);
									// The FRU map for this type and model supplies the enclosure
									// entry whose location table findCecLocationCode consults. The
									// key joins the upper-cased type and model with "|", for
									// example "1234|ABC".
									Map locationCodeMap = FruConfig.getFruMap(machineType, model);
									if ( locationCodeMap != null )
									{
										Trace.trace(TRACE_MASKF, "got fruTableMap for: " + selectedSystemName);
										
										String key = machineType.toUpperCase() + "|" + model.toUpperCase();
										encEntry = (EnclosureConfigEntry) locationCodeMap.get(key);
										
										if ( encEntry != null )
										{
											Trace.trace(TRACE_MASKF, "got EnclosureConfigEntry for key: " + key);
										}
										else
										{
											Trace.trace(TRACE_MASKF, "EnclosureConfigEntry was null for key: " + key);															
										}
									}
									else
									{
										Trace.trace(TRACE_MASKF, "fruTableMap was null");
									}
									
									Trace.trace(TRACE_MASKF, "number of nodes to process: " + nodes.length);
									// This loop only traces which nodes report hot or cold repair
									// availability; it changes no state.
									for ( int n=0; n<nodes.length; n++ )
									{
										NodeConfigStructure node = nodes[n];
										Trace.trace(TRACE_MASKF, "nodeLocationCode: " + node.getNodeLocationCode().format());
										
										if ( node.getNodeStatusBitmask().isAvailableForHotRepair() == StatusBit.SET || node.getNodeStatusBitmask().isAvailableForColdRepair() == StatusBit.SET )
										{
											Trace.trace(TRACE_MASKF, "node is available for HOT or COLD repair: " + node.getNodeLocationCode().format());											
										}
									}
								}
								else
								{
									Trace.trace(TRACE_MASKF, "nodes was null");															
								}
							}
							else
							{
								Trace.trace(TRACE_MASKF, "getNodeConfigResponse was null or not successful");								
							}
						}
					}
				}
				else
				{
					// Without concurrent GX+ support, the task drops to non-concurrent mode and
					// clears both data sets, so every FRU below is kept.
					isConcurrent = false;
					gxPlusConfigData = null;
					nodes = null;
				}
			}
			// cardCount is the position the next entry will take in locCodeList. Enclosure indexes
			// record it, so each stored index points at the enclosure's own entry in the installed
			// list even when FRUs are set aside.
			int enclCount = 0;
			
			ArrayList enclList = new ArrayList();
			int cardCount= 0;
			for (int i=0; i<enclosureTypes.length; i++)
			{
				if (enclosureTypes[i].equals(ENCL))
				{
					// Both checks only trace. A system code matching the machine type and a
					// repeated enclosure prefix are still added as ordinary enclosures.
					if (locationCodes[i].substring(1, 5).equals(machineType))
					{
						Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: " + i);
					}
					enclCount++;
					enclosureIndexList.add(new Integer(cardCount));
					enclosureLocCodeList.add(locationCodes[i]);
					
					// The prefix is the eight characters after the leading unit letter, for
					// example "1234.ABC" from "U1234.ABC.XYZ".
					String enclSN = locationCodes[i].substring(1, 9);
					if (enclList.contains(enclSN))
					{
						Trace.trace(TRACE_MASKF, "-- duplicate enclosure found : <" + enclSN + ">");
					}
					else
					{
						Trace.trace(TRACE_MASKF, "-- new enclosure found : <" + enclSN + ">");
						enclList.add(enclSN);
					}
					locCodeList.add(locationCodes[i]);
					
					statusList.add(ledStatus[i]);
					cardCount++;
				}
				else if (enclosureTypes[i].equals(SYS_TAG))
				{
					Trace.trace(TRACE_MASKF, "-- found the system identifier marker at index: " + i);
				}
				else
				{
					// With no GX+ or node data, every FRU is kept.
					if(gxPlusConfigData == null && nodes == null)
					{
						locCodeList.add(locationCodes[i]);
						statusList.add(ledStatus[i]);
						cardCount++;
					}
					else
					{
						// GX+ data decides first. Only when findLocationCode did not match a GX+
						// slot does the node check run, and its result then replaces the GX+
						// result. Both checks default to true, so a FRU unknown to both is kept.
						boolean found = false;
						this.isGxFru = false;
						
						if(gxPlusConfigData != null)
						{
							found = findLocationCode(gxPlusConfigData, locationCodes[i]);
						}
						
						if(nodes != null && !isGxFru)
						{
							found = findCecLocationCode(nodes, locationCodes[i], encEntry);
						}

						if(found)
						{
							Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getAllCECSysInfo marking location " + cardCount + " as available");
							locCodeList.add(locationCodes[i]);
							statusList.add(ledStatus[i]);
							cardCount++;
						}
						else
						{
							Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getAllCECSysInfo marking location " + cardCount + " as NOT available");
							// Set-aside FRUs do not advance cardCount, which keeps later enclosure
							// indexes aligned with locCodeList.
							ignoredLCsAL.add(locationCodes[i]);
							ignoredStatusAL.add(ledStatus[i]);
						}							
					}
				}
				Trace.trace(TRACE_MASKF, "locCode/status/index is <" + locationCodes[i] + "/" + ledStatus[i] + "/" + i + ">");
			}
			Trace.trace(TRACE_MASKF, "-- system contains " + enclCount + " enclosures");
			Trace.trace(TRACE_MASKF, "-- system + enclosures + FRU count is " + enclosureTypes.length);
		
			// need to store this stuff for investigation via the iso owned FRU list...
			bean.setInstalledLocCodes(locCodeList);
			bean.setInstalledStatus(statusList);  
			
			// Enclosure indexes are stored in ascending order, which isCurrentIndexAFRU relies on
			// to stop early.
			bean.setAllEnclosureIndexes((Integer[])enclosureIndexList.toArray(new Integer[enclosureIndexList.size()]));
			bean.setAllEnclosureLocCodes((String[])enclosureLocCodeList.toArray(new String[enclosureLocCodeList.size()]));
		} 
		catch (Exception ex)
		{
			// Any failure, such as a short system name or a null array from the hardware bean, is
			// rethrown to getInstalledEnclosureInfo.
			Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + ex);
			
			// just rethrow the exceptions
			throw ex;
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getAllCecSysInfo()");
	}

	
	/**
	 * Frame version of getAllCecSysInfo. It lists the frame's location codes without any
	 * concurrency filtering. If the frame did not report its own location code, it then appends
	 * that code plus one entry per FRU suffix configured in FruConfig. Failures while reading the
	 * frame's codes are only traced, so the frame entry and its FRUs are still added.
	 */
	private void getAllFrameSysInfo( PIHSCFrameClient r5fClient, ReplaceFRUBean bean) throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getAllFrameSysInfo()");
		
		ArrayList locCodeList = new ArrayList();
		ArrayList statusList = new ArrayList();
		ArrayList enclosureIndexList = new ArrayList();
		ArrayList enclosureLocCodeList = new ArrayList();
		
		try 
		{
			// set up the machine type for our FRU config util. 
			String selectedSystemName = bean.getSelectedSystem();
			String machineType = selectedSystemName.substring(0,4);  

			int enclCount = 0;
			
			try
			{
				PILEDDataBean ledBean = r5fClient.getAllLocationCodes();

				ArrayList enclList = new ArrayList();

				String[] enclosureTypes = ledBean.getEnclosures();
				String[] locationCodes = ledBean.getLocationCodes();
				Integer[] ledStatus = ledBean.getLEDStatus();	
				
				for (int i=0; i<enclosureTypes.length; i++)
				{
					if (enclosureTypes[i].equals(ENCL))  // rack as enclosure...
					{
						if (locationCodes[i].substring(1, 5).equals(machineType))
						{
							Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: " + i);
						}
						// enclCount counts every stored entry, not only enclosures, so it is also
						// the position of the next entry in locCodeList.
						enclosureIndexList.add(new Integer(enclCount));
						enclosureLocCodeList.add(locationCodes[i]);
						
						String enclSN = locationCodes[i].substring(1, 9);
						if (enclList.contains(enclSN))
						{
							Trace.trace(TRACE_MASKF, "-- duplicate enclosure found : <" + enclSN + ">");
						}
						else
						{
							Trace.trace(TRACE_MASKF, "-- new enclosure found : <" + enclSN + ">");
							enclList.add(enclSN);
						}
						locCodeList.add(locationCodes[i]);
						
						statusList.add(ledStatus[i]);
						enclCount++;
					}
					else if (enclosureTypes[i].equals(SYS_TAG))   // enclosure name...
					{
						Trace.trace(TRACE_MASKF, "-- found the system identifier marker at index: " + i);
					}
					else
					{
						locCodeList.add(locationCodes[i]);
						statusList.add(ledStatus[i]);
						enclCount++;
					}
					
					Trace.trace(TRACE_MASKF, "locCode/status/index is <" + locationCodes[i] + "/" + ledStatus[i] + "/" + i + ">");
				}
			}
			catch (Exception bench)
			{
				Trace.trace(TRACE_MASKF, "caught exception " + bench + " attempting to get location code information for the BPC");
			}
			
			// get the BPA FRUs, if present
			String bpaLC = "U" + bpaMtms;
			boolean addBPA = true;
			for (int i=0; i < locCodeList.size(); i++)
			{
				if (bpaLC.equals((String)locCodeList.get(i)))
				{
					addBPA = false;
					break;
				}
			}				
			Trace.trace(TRACE_MASKF, "-- addBPA status is <" + addBPA + ">");
			
			if (addBPA)
			{
				Trace.trace(TRACE_MASKF, "-- bpa location code is <" + bpaLC + ">, enclosure index is: " + enclCount);				
				// A frame type of zero selects the fixed FruConfig pair for every later lookup;
				// any other value, or a null type, leaves isIHFrame false.
				UnsignedInt8 frameType = r5fClient.getFrameDataBean().getFrameType();
				isIHFrame = false;
				if (frameType != null)
				{
					Trace.trace(TRACE_MASKF, "-- frameType is <" + frameType.intValue() + ">");						
					if (frameType.intValue() == 0)
					{
						isIHFrame = true;
					}
				}
				locCodeList.add(bpaLC);
				statusList.add(new Integer(0x40));  // always show good for the frame
				// The frame's own code becomes the last enclosure, at the position it was just
				// appended to.
				enclosureIndexList.add(new Integer(enclCount));
				enclosureLocCodeList.add(bpaLC);
				
				try
				{		
					Map m = null;
					if (isIHFrame)
					{
						Trace.trace(TRACE_MASKF, "-- selected frame contains IH nodes");
						PIFrameDataBean ihNodeFrameDataBean = r5fClient.getFrameDataBean(new String[] {"is_eclipz_frame"});
						iseClipz = ihNodeFrameDataBean.isEclipzFrame();
						Trace.trace(TRACE_MASKF, "-- ReplaceFRUTasklet.getAllFrameSysInfo iseClipz=" + ihNodeFrameDataBean.isEclipzFrame());
						FruConfig frmCfgUtil = null;
						if( iseClipz)
						{
							frmCfgUtil = new FruConfig("9125", "F2A");
						}
						else
						{
							frmCfgUtil = new FruConfig("9118", "575");						
						}
						// The map's values are lists of FruGuiInfo. Each entry's suffix is
						// appended to the frame code with "-", so suffix "P1" gives
						// "U1234.AB1.XYZ-P1".
						m = frmCfgUtil.queryEnclosureFruInfo(bpaLC);
					}
					else
					{
						Trace.trace(TRACE_MASKF, "-- selected frame does not contain IH nodes");
						FruConfig frmCfgUtil = new FruConfig(bpaType, bpaModel);
						m = frmCfgUtil.queryEnclosureFruInfo(bpaLC);
					}
					// If the lookup throws or returns null, the FRUs are not appended, but the
					// frame entry itself stays.
					Collection c = m.values();
					if (c != null)
					{				
						Iterator it = c.iterator();
						while(it.hasNext())
						{
							List fgis  = (List)it.next();
							if (fgis != null)
							{
								Iterator it1 = fgis.iterator();
								
								while(it1.hasNext())
								{
									FruGuiInfo fgEntry = (FruGuiInfo)it1.next();
									String sfx = fgEntry.getLocationSuffix();
									Trace.trace(TRACE_MASKF, "-- bpa FRU added to location code list, sfx is: " + sfx);
									locCodeList.add(bpaLC + "-" + sfx);
									statusList.add(new Integer(0x80));  // default to unknown present or not...
								}
							}
							else
							{
								Trace.trace(TRACE_MASKF, "-- fgis is null");
							}
						}
					}
					else
					{
						Trace.trace(TRACE_MASKF, "-- c is null");
					}												
				}
				catch (Exception booyabooya)
				{
					Trace.trace(TRACE_MASKF, "-- exception determining FRU suffixes, e is: " + booyabooya);
					Trace.trace(TRACE_MASKF, booyabooya);
				}
			}
			
			// need to store this stuff for investigation via the iso owned FRU list...
			bean.setInstalledLocCodes(locCodeList);
			bean.setInstalledStatus(statusList);  
			
			bean.setAllEnclosureIndexes((Integer[])enclosureIndexList.toArray(new Integer[enclosureIndexList.size()]));
			bean.setAllEnclosureLocCodes((String[])enclosureLocCodeList.toArray(new String[enclosureLocCodeList.size()]));
		} 
		catch (Exception ex)
		{
			Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + ex);
			
			// just rethrow the exceptions
			throw ex;
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getAllFrameSysInfo()");
	}

	
	/**
	 * Maps each enclosure location code to its FruConfig description, in input order, and stores
	 * the result on the bean as the installed enclosure types. A missing, empty or failing
	 * description becomes UNSUPPORTED_ENCLOSURE plus " - " and the code. If the FruConfig itself
	 * cannot be created, every slot stays null, and an empty input gives an empty array.
	 */
	private String[] getListOfEnclosureTypes(String[] enclosureLocCodes, ReplaceFRUBean bean)
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getListOfEnclosureTypes()");
			
		int enclosureCount = enclosureLocCodes.length;		
		Trace.trace(TRACE_MASKF, "-- input enclosureLocCodes (String[]) array size is: " + enclosureCount);
		
		// get the system MTMS string from the bean
		String selectedSystemName = bean.getSelectedSystem();

		// set up the machine type and model for our FRU config util.
		String machineType = selectedSystemName.substring(0,4);
		String model = selectedSystemName.substring(5,8);

		int i;
		for (i=0; i<enclosureCount; i++)
		{
			Trace.trace(TRACE_MASKF, "-- input enclosure location code[" + i + "] is <" + enclosureLocCodes[i] + ">");
		}
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + machineType + "/" + model);
		
		String[] enclosureDescriptions = new String[enclosureCount];
		String[] descrs = null;
		String[] singChip = new String[1];
		
		if (enclosureCount > 0)
		{
			try
			{
				FruConfig frmCfgUtil = null;				
				// IH frames use a fixed type/model pair picked by iseClipz, while other targets
				// use the type and model cut from the system name. The same choice is repeated in
				// every FruConfig lookup below.
				if (isIHFrame)
				{
					// catch any Eclipz frames and point to the 9125-F2A config,
					// otherwise default to 9118-575 for the other IH frames
					Trace.trace(TRACE_MASKF, "-- cross reference location code with an IH CEC frame");
					if( iseClipz)
					{
						frmCfgUtil = new FruConfig("9125", "F2A");
					}
					else
					{
						frmCfgUtil = new FruConfig("9118", "575");						
					}
				}
				else
				{
					
					Trace.trace(TRACE_MASKF, "-- cross reference location codes with non-IH CEC Frame");
					frmCfgUtil = new FruConfig(machineType, model);
				}
					
				for (i=0; i<enclosureCount; i++)
				{
					try
					{
						// The single-element array is reused across iterations, and only the first
						// result of each query is read.
						singChip[0] = enclosureLocCodes[i];
						Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + singChip[0]);
						descrs = frmCfgUtil.queryDescriptionsByLocation(singChip, null);
						
						// An empty result array makes descrs[0] throw, which the inner catch also
						// turns into the unsupported marker.
						if ((descrs != null) && (descrs[0].length() > 0))
						{
							Trace.trace(TRACE_MASKF, "-- adding enclosure description <" + descrs[0] + "> added to array");						
							enclosureDescriptions[i] = descrs[0];						
						}
						else
						{
							Trace.trace(TRACE_MASKF, "-- null or zero length description returned, adding unknown enclosure indicator");						
							enclosureDescriptions[i] = UNSUPPORTED_ENCLOSURE + " - " + singChip[0];
						}
					}
					catch (Exception oops)
					{
						Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + oops);
						Trace.trace(TRACE_MASKF, oops);
						enclosureDescriptions[i] = UNSUPPORTED_ENCLOSURE + " - " + singChip[0];
					}
				}
			}
			catch ( Exception e ) 
			{
				Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + e + ">");
				Trace.trace(TRACE_MASKF, e);
			}	   
		}
		
		bean.setInstalledEnclosureTypes(enclosureDescriptions);
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getListOfEnclosureTypes()");
		
		return enclosureDescriptions;	
	}
	
	/**
	 * Reports whether FruConfig returns any description array for the enclosure location code. A
	 * null or empty array, or any exception while creating the config or querying it, means
	 * unsupported. Unlike getListOfEnclosureTypes, it does not check whether the first description
	 * is empty.
	 */
	private boolean isEnclosureSupported(String enclosureLocCode, ReplaceFRUBean bean)
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isEnclosureSupported()");
		
		boolean retVal = true;
		int i = 1;

		// set up the machine type and model for our FRU config util.
		String selectedSystemName = bean.getSelectedSystem();
		String machineType = selectedSystemName.substring(0,4);
		String model = selectedSystemName.substring(5,8);
		
		Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + enclosureLocCode + ">");
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + machineType + "/" + model);

		String[] locCodes = new String[1];
		String[] descrs = new String[1];
		locCodes[0] = enclosureLocCode;
		FruConfig frmCfgUtil = null;
				
		try
		{
			// catch any Eclipz frames and point to the 9125-F2A config,
			// otherwise default to 9118-575 for the other IH frames
			if (isIHFrame)
			{
				Trace.trace(TRACE_MASKF, "-- isEnclosureSupported(), cross reference location code with an IH CEC frame");					
				if( iseClipz)
				{
					frmCfgUtil = new FruConfig("9125", "F2A");
				}
				else
				{
					frmCfgUtil = new FruConfig("9118", "575");						
				}
			}
			else
			{
				Trace.trace(TRACE_MASKF, "-- isEnclosureSupported(), cross reference location codes with non-IH CEC Frame");
				frmCfgUtil = new FruConfig(machineType, model);
			}
			
			try
			{
				Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + locCodes[0]);						
				descrs = frmCfgUtil.queryDescriptionsByLocation(locCodes, null);
				
				if ((descrs != null) && (descrs.length > 0))
				{
					Trace.trace(TRACE_MASKF, "-- enclosure <" + locCodes[0] + "> is supported");
					retVal = true;					
				}
				else
				{
					Trace.trace(TRACE_MASKF, "-- enclosure <" + locCodes[0] + "> is NOT supported");
					retVal = false;
				}
			}
			catch (Exception oops)
			{
				Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + oops);
				Trace.trace(TRACE_MASKF, oops);
				Trace.trace(TRACE_MASKF, "-- enclosure <" + locCodes[0] + "> is NOT supported");
				retVal = false;
			}
		}
		catch ( Exception e ) 
		{
			Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + e + ">");
			Trace.trace(TRACE_MASKF, e);
			Trace.trace(TRACE_MASKF, "-- enclosure <" + locCodes[0] + "> is NOT supported");
			retVal = false;
		}

		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.isEnclosureSupported()");
		return retVal;
	}
	
	
	/**
	 * Returns the FRU descriptions configured for an enclosure location code, leaving out pseudo
	 * FRUs and, on a system that is not water cooled, water-cooled FRUs. Order follows the map's
	 * key set. An empty array means nothing passed; null is returned if creating or querying the
	 * FruConfig throws.
	 */
	private String[] getValidFruTypes(String enclosureLocCode, ReplaceFRUBean bean)
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getValidFRUTypes()");

		// set up the machine type and model for our FRU config util.
		String selectedSystemName = bean.getSelectedSystem();
		String machineType = selectedSystemName.substring(0,4);
		String model = selectedSystemName.substring(5,8);
		
		Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + enclosureLocCode + ">");
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + machineType + "/" + model);

		Map m = null;
		String[] ret = null;
		FruConfig frmCfgUtil = null;
				
		try
		{
			// catch any Eclipz frames and point to the 9125-F2A config,
			// otherwise default to 9118-575 for the other IH frames
			if (isIHFrame)
			{
				Trace.trace(TRACE_MASKF, "-- getValidFruTypes(), cross reference location code with an IH CEC frame");					
				if( iseClipz)
				{
					frmCfgUtil = new FruConfig("9125", "F2A");
				}
				else
				{
					frmCfgUtil = new FruConfig("9118", "575");						
				}
			}
			else
			{
				Trace.trace(TRACE_MASKF, "-- getValidFruTypes(), cross reference location codes with non-IH CEC Frame");
				frmCfgUtil = new FruConfig(machineType, model);
			}
			
			m = frmCfgUtil.queryEnclosureFruInfo(enclosureLocCode);
			// The map keys are FRU descriptions. isPseudoFru and isWaterCooledFru match each key
			// against entry descriptions, ignoring case.
			Object[] keys = m.keySet().toArray();
			Vector v = new Vector();
			ret = new String[0];
			
			for (int i=0; i<keys.length; i++)
			{
				if(!isPseudoFru((String)keys[i], m))
				{
					if(!isWaterCooled)
					{
						if (!isWaterCooledFru((String)keys[i], m))
						{
							v.add((String)keys[i]);
							Trace.trace(TRACE_MASKF, "-- FRU description added was <" + (String)keys[i] + ">");	
						}
					}
					else
					{
						v.add((String)keys[i]);
						Trace.trace(TRACE_MASKF, "-- FRU description added was <" + (String)keys[i] + ">");
					}
				}
				Trace.trace(TRACE_MASKF, "-- FRU description added was <" + (String)keys[i] + ">");	
			}
			ret = (String[]) v.toArray(ret);
		}
		catch ( Exception e ) 
		{
			Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + e + ">");
		}
	
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getValidFRUTypes()");
		return ret;
	}
	
	/**
	 * Builds the bean's FRU location list for the enclosure description and the FRU chosen on the
	 * panels. For each enclosure whose description matches, it collects the configured suffixes
	 * for the selected FRU, then walks the installed entries that follow that enclosure up to the
	 * next enclosure and keeps those with a matching suffix according to their status bits. When
	 * none match, it lists every configured slot instead, minus GX slots in concurrent mode. The
	 * list is stored even if processing stops on an exception.
	 */
	public void populateFRULocCodeTable( ReplaceFRUBean bean)
	{
		TRACE_UTIL.traceMethod(1, TRACE_MASKT,
				"-> ", TraceUtilFormat.MULTI_LINE,
				"ReplaceFRUTasklet", "populateFRULocCodeTable",
				new String[]{"bean"},
				new Object[]{bean},
				TraceUtilVoid.INSTANCE);

		String[] singleLocCode = new String[1];
		ArrayList validFruLocCodeSuffixes = new ArrayList();
		Map locationCodeMap = null;
		FruConfig fruConfigObj = null;

		// set up the machine type and model for our FRU config util.
		String selectedSystemName = bean.getSelectedSystem();
		String machineType = selectedSystemName.substring(0,4);
		String model = selectedSystemName.substring(5,8);

		Trace.trace(TRACE_MASKF, "-- FruConfig input system type/model is " + machineType + "/" + model);

		// catch any Eclipz frames and point to the 9125-F2A config,
		// otherwise default to 9118-575 for the other IH frames
		if (isIHFrame)
		{
			Trace.trace(TRACE_MASKF, "-- populateFRULocCodeTable(), cross reference location code with an IH CEC frame");					
			if( iseClipz)
			{
				fruConfigObj = new FruConfig("9125", "F2A");
			}
			else
			{
				fruConfigObj = new FruConfig("9118", "575");						
			}
		}
		else
		{
			Trace.trace(TRACE_MASKF, "-- populateFRULocCodeTable(), cross reference location codes with non-IH CEC Frame");
			fruConfigObj = new FruConfig(machineType, model);
		}
		
		ArrayList fullList = bean.getInstalledLocCodes();

		// Holds the description the user selected as the enclosure; it is compared below against
		// each enclosure's own description.
		String installedEnclosures = bean.getInstalledEnclosures();
		int allLocCodesSize = fullList.size();
		
		try
		{
			// System-level FRU table, queried with the full system name; it feeds only the GX
			// check in the fallback path.
			locationCodeMap = fruConfigObj.queryEnclosureFruInfo(selectedSystemName);
		}
		catch (Exception e)
		{
			// the map stays null
		}
		Trace.trace(TRACE_MASKF, "-- allLocCodesSize is <" + allLocCodesSize + ">");
		Integer[] enclosureIndexes = bean.getAllEnclosureIndexes();
		// Requires setAllEnclosureIndexes to have run; a null array throws here, outside any
		// catch.
		int size = enclosureIndexes.length;
		// get enclosure @ index and see if it is the one we are looking at

		Trace.trace(TRACE_MASKF, "-- enclosure type to search against is " + installedEnclosures);

		// enclosure name will be the description returned using
		// the location code as the key.
		ArrayList properLocCodeList = new ArrayList();
		
		try
		{
			for (int i=0; i<size; i++)
			{	
				// Each enclosure index is the position of the enclosure's own entry in the
				// installed list, as set up by the CEC and frame queries.
				Integer index = enclosureIndexes[i];
				Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "] value is " + index);

				// set the location code of the enclosure to look at
				String enclosureLocCode = (String)fullList.get(index.intValue());  
				singleLocCode[0] = enclosureLocCode;
				Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "]'s locCode is " + enclosureLocCode);
				
				// see that the name is returned
				String enclosureDesc;
				try
				{
					// If the description lookup fails, or the selected FRU has no list in the
					// enclosure map, this enclosure is skipped through the continue below.
					enclosureDesc = fruConfigObj.queryDescriptionsByLocation(singleLocCode, null)[0];
					if (enclosureDesc.equals(installedEnclosures))
					{
						String sfx = "";
						String desc = "";
						FruGuiInfo fgiEntry = null;
					
						Map enclosures = fruConfigObj.queryEnclosureFruInfo(enclosureLocCode);
						
						// Entries are grouped under the selected FRU description. Only entries
						// whose own description equals it contribute their suffix, and each suffix
						// is kept once.
						List fgis = (List)enclosures.get(bean.getSelectedFRU());
						// iterate through the LocationSuffix's and FRU Descriptions collected via the FRUGuiInfo
						Iterator fgiIt = fgis.iterator();
						while(fgiIt.hasNext())
						{
							fgiEntry = (FruGuiInfo)fgiIt.next();
							sfx = fgiEntry.getLocationSuffix();
							desc = fgiEntry.getDesc();
							// match the users FRU selection in the main panel against the FRU descriptions returned from CV 
							if (desc.equals(bean.getSelectedFRU()))
							{
								Trace.trace(TRACE_MASKF, "-- applicable suffix <" + sfx + "> found for FRU desc <" + desc + ">");
								if (!validFruLocCodeSuffixes.contains(sfx))
								{
									validFruLocCodeSuffixes.add(sfx);
								}
							}
							Trace.trace(TRACE_MASKF, "-- valid FRU suffix to add: " + sfx);
						}
					}
				}
				catch (Exception oops)
				{
					Trace.trace(TRACE_MASKF, "-- exception e: " + oops);
					Trace.trace(TRACE_MASKF, oops);
					continue;
				}
				
				if (enclosureDesc.equals(installedEnclosures))
				{			
					// if so, get the location code
					if (index.intValue() < allLocCodesSize)
					{
						// now, find location codes based on these rules:
						// * same enclosure
						// * installed, so check packet status
						// * not an accounted for FRU we didn't ask about
						int j = index.intValue() + 1;
						Trace.trace(TRACE_MASKF, "-- current enclosure index is <" + j + ">");
						boolean fruFound = false;
						
						// isCurrentIndexAFRU stops the walk at the next enclosure index, so only
						// entries belonging to this enclosure are examined.
						while ((j < allLocCodesSize) && (isCurrentIndexAFRU(j, bean)))
						{			
							String currentLocCode = (String)bean.getInstalledLocCodes().get(j);
							// The suffix is everything after the first dash, for example "P1-C3"
							// from "U1234.ABC.XYZ-P1-C3"; without a dash the whole code is used.
							String currentSuffix = currentLocCode.substring(currentLocCode.indexOf("-")+1);
							Integer currentStatus = ((Integer)bean.getInstalledStatus().get(j));
							
							Trace.trace(TRACE_MASKF, "-- possible FRU locCode is: <" + currentLocCode + ">");
							// if a FRU installed in the enclosure of interest, 
							// see if the suffix matches one of the 
							// valid FRU suffixes from a above
							String valFrulocCodeSfx;
							for (int k=0; k<validFruLocCodeSuffixes.size(); k++)
							{
								valFrulocCodeSfx = (String)validFruLocCodeSuffixes.get(k);
								
								Trace.trace(TRACE_MASKF, "-- now looking for suffix <" + (String)validFruLocCodeSuffixes.get(k) + ">...");
								
								// if one is found, 
								if (currentSuffix.equals(valFrulocCodeSfx))
								{
									Trace.trace(TRACE_MASKF, "-- locCode/status of index[" + j + "] is: " + currentLocCode + "/" + currentStatus);
									// validate it is present/installed, add to list...
									int installedBits = currentStatus.intValue() & 0xC0;
									if ( (installedBits == 0x40) ||
										 (installedBits == 0xC0))
									{
										Trace.trace(TRACE_MASKF, "-- FRU present in selected enclosure - add to table");
										properLocCodeList.add(currentLocCode);
									}
									// otherwise, just add it with a flag
									else if (installedBits == 0x80)
									{
										Trace.trace(TRACE_MASKF, "-- unknown if FRU present in selected enclosure - add to table");
										properLocCodeList.add("*" + currentLocCode);
									}
									// otherwise, we ignore
									else
									{
										Trace.trace(TRACE_MASKF, "-- FRU NOT present in selected enclosure - do not add to table");
									}
									// Set for any suffix match, even a dropped one, so a matched
									// FRU with both bits clear still suppresses the fallback list.
									fruFound = true;
								}
								else
								{
									Trace.trace(TRACE_MASKF, "-- current suffix not found");
								}
							}
							j++;
						}	
						
						// if no specific FRUs installed under the enclosure were found,
						// then instead add all of them to the pull down
						if (!fruFound)
						{
							Trace.trace(TRACE_MASKF, "-- FRU suffix NOT detected - add all suffixes to table");
							String updatedSuffix;
							for (int k=0; k<validFruLocCodeSuffixes.size(); k++)
							{
								String crntSfx = (String)validFruLocCodeSuffixes.get(k);
								// An empty or null suffix lists the enclosure code itself;
								// otherwise the suffix is joined with a dash. For example,
								// "U1234.ABC.XYZ" and "P1-C3" give "U1234.ABC.XYZ-P1-C3".
								if (crntSfx != null && crntSfx.length() != 0)
								{
									updatedSuffix = "-" + crntSfx;
								}
								else
								{
									updatedSuffix = "";
								}							
								String tLocCode = enclosureLocCode + updatedSuffix;
								// locationCodeMap may be null if the system-level query failed. In
								// concurrent mode the slot is then skipped, as isGX iterates the map.
								if (!((isConcurrent) &&(locationCodeMap == null || isGX(tLocCode, locationCodeMap))))
								{
									properLocCodeList.add(tLocCode);
									Trace.trace(TRACE_MASKF, "-- unreported location code added: <" + tLocCode + ">");
								}								
							}							
						}
					} 
				}
	
				// reset for next set for valid suffixes
				validFruLocCodeSuffixes.clear();				
			}			
		}
		catch (Exception w)
		{
			// An unexpected failure ends the loop, and the codes gathered so far are still stored
			// below.
			Trace.trace(TRACE_MASKF, "-- exception " + w + " caught in populateFRULocCodeTable.");
			
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            w.printStackTrace(new PrintWriter(baos, true));
            Trace.trace(TRACE_MASKF, "-- stack Trace:\n" + baos.toString());
		}
		
		bean.setFruLocationCodes(properLocCodeList);
		
		TRACE_UTIL.trace(2, TRACE_MASKF, "-- ",
				"bean", TraceUtilFormat.MULTI_LINE, bean); 
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT,
				"<- ", TraceUtilFormat.SINGLE_LINE,
				"ReplaceFRUTasklet", "populateFRULocCodeTable",
				TraceUtilVoid.INSTANCE);
	}

	/**
	 * Returns false when the index equals one of the bean's enclosure indexes and true otherwise.
	 * The scan stops at the first enclosure index larger than the given one, so it assumes the
	 * array is ascending. For example, with enclosure indexes [0, 5], index 3 is a FRU and index 5
	 * is not.
	 */
	private boolean isCurrentIndexAFRU(int index, ReplaceFRUBean bean)
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isCurrentIndexAFRU()");
		Trace.trace(TRACE_MASKF, "-- input index to verify against is: " + index);
		
		boolean fruFound = true;
		Integer ei = null;
		Integer[] enclosureIndexes = bean.getAllEnclosureIndexes();

		
		// get the next enclosure in the index array
		for (int j=0; j<enclosureIndexes.length; j++)
		{
			ei = enclosureIndexes[j];
			Trace.trace(TRACE_MASKF, "-- next enclosure index is: " + ei.intValue());
			
			// if the current sibling index is equal, then it is not a FRU
			if (ei.intValue() == index)
			{
				fruFound = false;
				Trace.trace(TRACE_MASKF, "-- this index is an enclosure!");
				break;
			}
			// if it is greater, then just return...
			else if (ei.intValue() > index)
			{
				break;
			}
		}	
		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.isCurrentIndexAFRU()");
		return fruFound;
	}

	/*
	 * launchRepair(), occurs after the user has made a FRU selection, as well as an enclosure.
	 * @param tReq The PanelTaskletRequest sent from the panel to be processed
	 * @param tRsp The PanelTaskletResponse returned to the panel after the tasklet processing has occurred
	 * @param bean The ReplaceFRUBean object, packaged in the tasklet request IOT communicate between the tasklet and panel
	 */
	private void launchRepair(PanelTaskletRequest tReq, PanelTaskletResponse tRsp, ReplaceFRUBean bean)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.launchRepair()");
		
		String sysMtmsString = bean.getSelectedSystem();
		Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + sysMtmsString);		
		
		// The location codes come straight from the request. A missing or empty array throws a
		// TaskletException, which servicePanelAction only traces.
		String[] locCodes = (String[])tReq.getData("PendingLocCodes");
		
		if ((locCodes != null) && (locCodes.length > 0)) 
		{
			for (int i=0; i<locCodes.length; i++)
			{
				if(locCodes[i].startsWith("*"))   // if unknown presence bit marker is on, remove
				{
					locCodes[i] = locCodes[i].substring(1);				
				}
				Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " + locCodes[i]);
			}
	  
			// The driver tasklet receives the repair type, the full system string and the cleaned
			// location array under fixed keys.
			HashMap parms = new HashMap();
			parms.put("rvType", "REPLACE_FRU");				  
			parms.put("SYSTEM_MTMS", sysMtmsString);
			parms.put("LOCATIONS", locCodes);

			Trace.trace(TRACE_MASKF, "ReplaceFRUTasklet.launchRepair() launching subtasklet " + RV_TASKLET);
			// launch the r/v driver tasklet
			tRsp.openModalChild( new DisplayAreaDescriptorDelegate(RV_TASKLET, parms));			
		}
		else
		{
			StringBuffer message = new StringBuffer("request.getData(\"").append("PendingLocCodes");
	    	message.append("\") returned no location codes.  This data is required.");
	    	Trace.trace(TRACE_MASKF, "-- " + message.toString() + "  Throwing TaskletException.");
	    	throw new TaskletException(message.toString());
		}
		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.launchRepair()");
	}
	
	/*
	 * Queries system properties to determine whether the system is water cooled.
	 * @param CIMclient
	 * @param systemName
	 * @return boolean
	 */
	private boolean isWaterCooledSystem(HmcClient CIMclient, String systemName) 
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isWaterCooledSystemSupported(" + systemName + ")");		
		
		// Starts as air cooled, so any exception leaves the answer false.
		boolean waterCooledCEC = false;		
	    CoolantType twr = CoolantType.AIR_COOLED;
	    
	    try 
	    {  	
	    	// For a frame, each cage is examined in turn. A cage value of 255 is only traced. For
	    	// cage types whose upper four bits equal 0x10, a CEC client is opened on the cage's
	    	// MTMS and its first coolant entry is checked. One water-cooled cage is enough, and a
	    	// cage that throws is skipped.
	    	if(CIMclient instanceof PIHSCFrameClient)
	    	{
	    		Trace.trace(TRACE_MASKT, "-- isWaterCooledSystemSupported client is a Frame");
				OmFrameMgr frmMgr = (OmFrameMgr) OmSysMgr.getSysMgr(systemName);
				if(frmMgr != null)
				{
					Vector cageObjs = new Vector();
					frmMgr.getCageObjectList(cageObjs);
					
					for(int i=0; i<cageObjs.size();i++)
					{
						try
						{
							RObject cmgt = (RObject)cageObjs.get(i);
							int cageID = ((UnsignedInt8)cmgt.getProperty("CageType")).intValue();
							if(cageID == 255)
							{
								Trace.trace(TRACE_MASKF, "Cage is empty");									
							}
							else if((cageID & 0xF0) == 0x10)
							{
								String key = "CageMtms";
								String mtms = (String) cmgt.getProperty(key);
								Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isWaterCooledSystemSupported mtms="+mtms);
								PIHSCClientObjectFactory r5Factory = PIHSCClientObjectFactory.getInstance();
								PIHSCCECClient cecClient1 = r5Factory.createCECClient(mtms, false);
			    				if(CoolantType.evaluate(cecClient1.querySystemProperties().getCoolantList()[0].byteValue()) == CoolantType.WATER_COOLED)
			    				{
									twr = CoolantType.WATER_COOLED;
			    				}
							}
						}
						catch(Exception e)
						{
							Trace.trace(TRACE_MASKT, "Caught exception "+e+" determining if water cooled. Ignore");
						}
					}
				}
	    	}
	    	else
	    	{
	    		Trace.trace(TRACE_MASKT, "-- isWaterCooledSystemSupported client is a CEC");		
		    
			    // For a CEC, only the first coolant entry is read.
			    twr = CoolantType.evaluate(((PIHSCCECClient)CIMclient).querySystemProperties().getCoolantList()[0].byteValue());
	    	}
	    	if(twr.equals(CoolantType.WATER_COOLED))
	    	{
	    		waterCooledCEC = true;
	    	}

	    } 
	    catch (Exception e)
	    {  
	    	e.printStackTrace();
			Trace.trace(TRACE_MASKT, "ReplaceFRUTasklet.isWaterCooledSystem caught exception " + e);
	    }
	    Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.["+CIMclient.getUserDefinedName()+"]isWaterCooledSystem(" + waterCooledCEC + ")");		
	    
	    return waterCooledCEC;
	}	
	
	/**
	 * Asks the service processor whether concurrent repair of GX+ adapters is supported and, if
	 * so, how ready the platform is for a concurrent action, storing the answer in
	 * readinessReason. Without support, or when the readiness query fails, readinessReason becomes
	 * PLATFORM_DOESNT_SUPPORT. If the support query itself fails, no processor is found, or
	 * anything throws, false is returned and readinessReason keeps its previous value.
	 */
	private boolean isCMSupported(String selectedSystemName) 
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isCMSupported");
		boolean isCmSupported = false;
		FlexibleServiceProcessor fsp = null;

		try
		{
			fsp = getFsp(selectedSystemName);
			if (fsp != null)
			{						
				QueryPlatformServiceActionSupportResponse spaResponse = fsp.queryPlatformServiceActionSupport();
				if ( spaResponse.commandCompletedSuccessfully() )
				{
					DeviceSupportRole role = DeviceSupportRole.valueOf(FruType.GXPLUS_ADAPTER.getFruTypeId());
					isCmSupported = spaResponse.getResponseData().getConcRepairFruSupport(role);
					if ( isCmSupported )
					{
						QueryServiceActionReadinessResponse qsarr = fsp.queryServiceActionReadiness(ServiceActionConcurrency.CONCURRENT_OPERATION);
						if ( qsarr.commandCompletedSuccessfully() )
						{
							readinessReason = qsarr.getResponseData().getReadinessReason();
						}
						else
						{
							readinessReason = ServiceActionReadinessReason.PLATFORM_DOESNT_SUPPORT;		
						}
					}
					else
					{
						readinessReason = ServiceActionReadinessReason.PLATFORM_DOESNT_SUPPORT;						
					}
				}
			}
		}
		catch(Exception e)
		{
			Trace.trace(TRACE_MASKT, "ReplaceFRUTasklet.isCMSupported caught exception " + e);
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.isCMSupported(" + isCmSupported + ")");		
		return isCmSupported;
	}

	/**
	 * Explains why no GX+ slot can be repaired by returning the first blocking modifier among the
	 * slots. A slot flagged for hot repair is judged only by its hot modifier; otherwise it is
	 * judged by its cold modifier if flagged for cold repair. Dependency modifiers are expanded
	 * into the dependency string from getFruDependencies, and other modifiers use their own name.
	 * Returns null when no GX+ data is held or no flagged slot is blocked.
	 */
	private String getModifierReason(String selectedSystemName) throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getModifierReason(" + selectedSystemName + ")");
		
		String modifierReason = null;
		if ( gxPlusConfigData != null )
		{
			for ( int i=0; i<gxPlusConfigData.length; i++ )
			{
				GXPlusStatusBitmask statusBitmask = gxPlusConfigData[i].getSlotStatusBitmask();
				if ( statusBitmask.isAvailableForHotRepair() == StatusBit.SET )
				{
					GXPlusHotRepairAvailabilityModifier hotRepairAvailabilityModifier = gxPlusConfigData[i].getHotRepairAvailabilityModifier();
					if ( !hotRepairAvailabilityModifier.canProceedWithHotRepair() )
					{
						switch (hotRepairAvailabilityModifier)
						{
						case ADD_OTHER_FRUS_FIRST:
						case REPAIR_OTHER_FRUS_FIRST:
							ServiceActionDependencyList deps  = getFruDependencies(hotRepairAvailabilityModifier, gxPlusConfigData[i].getLocationCode().format(), selectedSystemName); 
							modifierReason = deps.getDependencyString();
							break;
						default:
							modifierReason = hotRepairAvailabilityModifier.toString();
							break;							
						}
						// The break leaves the slot loop, so only the first blocked slot is
						// reported.
						break;
					}
				}
				else if ( statusBitmask.isAvailableForColdRepair() == StatusBit.SET )
				{
					GXPlusColdRepairAvailabilityModifier coldRepairAvailabilityModifier = gxPlusConfigData[i].getColdRepairAvailabilityModifier();
					if ( !coldRepairAvailabilityModifier.canProceedWithColdRepair() )
					{
						switch (coldRepairAvailabilityModifier)
						{
						case ADD_OTHER_FRUS_FIRST:
						case REPAIR_OTHER_FRUS_FIRST:
							ServiceActionDependencyList deps  = getFruDependencies(coldRepairAvailabilityModifier, gxPlusConfigData[i].getLocationCode().format(), selectedSystemName); 
							modifierReason = deps.getDependencyString();
							break;
						default:
							modifierReason = coldRepairAvailabilityModifier.toString();
							break;							
						}
						break;
					}
				}
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getModifierReason(" + selectedSystemName + ") >> " + modifierReason);		
		return modifierReason;
	}

	/**
	 * Return a ServiceActionDependencyList object with the GX+ adapter
	 * repair dependencies for the given location code.
	 * 
	 * @param modifier
	 * @param planarLC
	 * @param systemName
	 * @return
	 * @throws TaskletException
	 */
	protected ServiceActionDependencyList getFruDependencies(Enum modifier, String planarLC, String systemName)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getFruDependencies(" + modifier + ", " + systemName + ", " + planarLC + ", " + systemName + ")");
		
		// The five checked exceptions raised while resolving the service processor are each
		// wrapped in a TaskletException, which getModifierReason passes up to the panel handlers.
		ServiceActionDependencyList planarFruDependentList = null;	

		try
		{
			// The query is always for a concurrent repair of a GX+ adapter at the given planar
			// location code.
			planarFruDependentList = ServiceActionDependencyList.getFruDependencies(getFsp(systemName), modifier, FruType.GXPLUS_ADAPTER, ServiceActionConcurrency.CONCURRENT_OPERATION, FspServiceActionType.REPAIR, planarLC);		
		}
		catch (ManagedSystemResolutionException msre)
		{
			throw new TaskletException(msre);
		}
		catch (ManagedSystemConfigException msce)
		{
			throw new TaskletException(msce);
		}
		catch (FactoryResolutionException fre)
		{
			throw new TaskletException(fre);
		}
		catch (MtmsParseException mpe)
		{
			throw new TaskletException(mpe);
		}
		catch (ServiceInterfaceCreationException sice)
		{
			throw new TaskletException(sice);
		}

		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getFruDependencies(" + modifier + ", " + systemName + ", " + planarLC + ", " + systemName + ") >> " + planarFruDependentList.toString());
		return planarFruDependentList;
	}

	/**
	 * Requests the GX+ slot configuration for a concurrent action from the system's service
	 * processor. Returns null if no processor is found or anything throws.
	 */
	private GetGXPlusConfigResponse getGXPlusConfig(String selectedSystemName) 
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getGXPlusConfig");

		GetGXPlusConfigResponse gxPlusConfigResponse = null;
		FlexibleServiceProcessor fsp = null;

		try
		{
			fsp = getFsp(selectedSystemName);
			if (fsp != null)
			{						
				gxPlusConfigResponse = fsp.getGXPlusConfig(new GetGXPlusConfigRequestData(ServiceActionConcurrency.CONCURRENT_OPERATION));
			}
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKT, "ReplaceFRUTasklet.isCMSupported caught exception " + e);
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getGXPlusConfig");		
		return gxPlusConfigResponse;
	}

	/**
	 * Requests the node configuration for a concurrent action. Any exception, including one from a
	 * null processor, yields null.
	 */
	private GetNodeConfigResponse getNodeConfig(String selectedSystemName) 
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.getNodeConfig");
		
		GetNodeConfigResponse nodeConfigResponse = null;
		
		try
		{
			nodeConfigResponse = getFsp(selectedSystemName).getNodeConfig(new GetNodeConfigRequestData(ServiceActionConcurrency.CONCURRENT_OPERATION));
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "ReplaceFRUTasklet.getNodeConfig caught exception " + e);
		}

		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.getNodeConfig");
		return nodeConfigResponse;
	}
	
	/**
	 * Decides whether a FRU at the target location code may stay in the list, based on GX+ slot
	 * data. A code matching no slot returns true and leaves isGxFru untouched. A matching slot
	 * sets isGxFru and returns true if that slot's cold-repair bit is set; otherwise it returns
	 * false, unless a later slot with the same code has the bit set.
	 */
	private boolean findLocationCode(GXPlusConfigStructure[] source, String target)
	{	
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.findLocationCode target=" + target);
		
		boolean found = true;
		
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.findLocationCode source.length=" + source.length);
		for(int i = 0; i<source.length; i++)
		{
			Trace.trace(TRACE_MASKT, "-- ReplaceFRUTasklet.findLocationCode checking target="+target+" against "+source[i].getLocationCode()+ " isAvailableForConcurrentRepair=" + source[i].getSlotStatusBitmask().isAvailableForColdRepair());
			if (source[i].getLocationCode().equals(target))
			{
				this.isGxFru = true;
				if(source[i].getSlotStatusBitmask().isAvailableForColdRepair() == StatusBit.SET)
				{
					found = true;
					break;
				}
				else
				{
					found = false;
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.findLocationCode returns " + found + " for target " + target);
		return found;
	}

	/**
	 * Returns false only when the target lies under a node flagged for neither hot nor cold
	 * repair, and the FRU table entry at the target's suffix names a class assignable to the
	 * EClipzNode class. Every other case, including exceptions, returns true. Only the first such
	 * node whose location code prefixes the target is checked.
	 */
	private boolean findCecLocationCode(NodeConfigStructure[] source, String target, EnclosureConfigEntry encEntry)
	{	
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.findCecLocationCode target=" + target);
		
		boolean found = true;
		
		try 
		{
			for ( int i=0; i<source.length; i++ )
			{
				NodeConfigStructure node = source[i];
				Trace.trace(TRACE_MASKF, "nodeLocationCode: " + node.getNodeLocationCode().format());
				
				if ( node.getNodeStatusBitmask().isAvailableForHotRepair() != StatusBit.SET && node.getNodeStatusBitmask().isAvailableForColdRepair() != StatusBit.SET )
				{
					Trace.trace(TRACE_MASKF, "node is not available for HOT or COLD repair: " + node.getNodeLocationCode().format());											
					Trace.trace(TRACE_MASKF, "Check if location[" + target + "] begins with node location");
					
					if ( target.startsWith(node.getNodeLocationCode().format()) )
					{
						Trace.trace(TRACE_MASKF, "Fru is in target node: " + target + ".  Check to see if instanceof EClipzNode");
						// A null encEntry throws here and is caught below, so the FRU is kept.
						Map locationCodeMap = encEntry.getLocations();

						if ( locationCodeMap != null )
						{
							String targetSuffix = getLocationCodeSuffix(target);
							Trace.trace(TRACE_MASKF, "targetSuffix: " + targetSuffix);
							
							Object[] fru = (Object[]) locationCodeMap.get(targetSuffix);
							
							String className = null;
							
							if  ( fru != null && fru.length > 0 )
							{
								// When several entries share the suffix, the last one carrying
								// class data decides the class name.
								for ( int j=0; j<fru.length; j++ )
								{
									if ( fru[j] instanceof FruTableEntry )
									{
										FruTableEntry fte = (FruTableEntry) fru[j];
										Trace.trace(TRACE_MASKF, "          fte.getDesc: " + fte.getDesc());
										Trace.trace(TRACE_MASKF, "fte.getLocationSuffix: " + fte.getLocationSuffix());

										ClassData classData = fte.getClassData();
										if ( classData != null )
										{
											Trace.trace(TRACE_MASKF, "            ClassName: " + classData.getClassName());
											className = classData.getClassName();
										}
									}
								}
							}
							else
							{
								Trace.trace(TRACE_MASKF, "possibleFrusAtLocationArray was null or had zero length");								
							}
							
							// see if the class is an instance, or subclass, of EClipzNode.
							if ( className != null )
							{
								try
								{
									// The class is loaded by name at run time; a load failure is
									// traced and the FRU is kept.
									Class eClipzNodeClass = Class.forName("com.ibm.hwmca.p.service.eclipz.fru.EClipzNode");
									Class targetFruClass = Class.forName(className);
									if ( eClipzNodeClass.isAssignableFrom(targetFruClass) )
									{
										Trace.trace(TRACE_MASKF, "Fru is instanceOf EClipzNode: " + target + "  " + className);
										found = false;
										break;
									}
									else
									{
										Trace.trace(TRACE_MASKF, "Fru is Not instanceOf EClipzNode: " + target + "  " + className);									
									}
								}
								catch ( Exception e )
								{
									Trace.trace(TRACE_MASKF, "exception checking Class hierarchy: " + e);									
								}
							}
						}
						else
						{
							Trace.trace(TRACE_MASKF, "locationCodeMap was null");						
						}

						break;
					}
				}
			}
		}
		catch ( Exception e )
		{
			Trace.trace(TRACE_MASKT, "findCecLocationCode exception caught: " + e);
		}
		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.findCecLocationCode returns " + found + " for target " + target);
		return found;
	}

	/**
	 * Returns the upper-cased part after the first dash of a unit location code, for example
	 * "P1-C3" from "U1234.ABC.XYZ-p1-c3". A code not starting with "U" is returned whole and
	 * upper-cased. A "U" code without a dash also comes back whole, because indexOf gives -1 and
	 * the substring starts at 0.
	 */
	protected static String getLocationCodeSuffix(String locationCode)
	{
		String suffix = null;

		int indx = locationCode.indexOf('-');
		
		// Unit component leads, and '-' should exist
		if (!locationCode.toUpperCase().startsWith("U"))
		{
			Trace.trace(TRACE_MASKF, "getLocationCodeSuffix ??? no unit data in location code: " + locationCode + ", using entire location code as-is");
			suffix = locationCode.toUpperCase();
		}
		else
		{
			suffix = locationCode.substring(indx + 1).toUpperCase();
		}

		return suffix;
	}
	
	/**
	 * Reports whether the first FRU table entry whose location suffix ends the given code has the
	 * GX type id. The map's values must be ArrayLists of FruTableEntry. The search stops at the
	 * first suffix match, so entries earlier in iteration order win.
	 */
	private boolean isGX(String loc, Map fruTableMap)
	{
		boolean isGx = false;
		
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isGX fru=" + loc);
		Iterator it = fruTableMap.values().iterator();
		
		boolean done = false;
		while ((!done) && (it.hasNext()))
		{
			Iterator fteIt = ((ArrayList)it.next()).iterator();
			while ((!done) && (fteIt.hasNext()))
			{
				FruTableEntry fte = (FruTableEntry)fteIt.next();
				Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.isGX checking " + loc + " against " + fte.getLocationSuffix());
				if (loc.endsWith(fte.getLocationSuffix()))
				{
					done = true;
					Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.isGX " + PROP_KEY_FRU_TYPE_ID + " is " + fte.getProperties().get(PROP_KEY_FRU_TYPE_ID));
					if ((fte.getProperties().get(PROP_KEY_FRU_TYPE_ID) != null) &&
					(((String)fte.getProperties().get(PROP_KEY_FRU_TYPE_ID)).equals(PROP_KEY_FRU_TYPE_GX_FRU)))
					{
						isGx = true;
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isGX returns " + isGx + " for fru " + loc);		
		
		return isGx;
	}
	
	
	/**
	 * Finds the first table entry whose description equals the given FRU description, ignoring
	 * case, and reports whether its type id is the water-cooled value. No match returns false.
	 */
	private boolean isWaterCooledFru(String loc, Map fruTableMap)
	{
		boolean isWC = false;
		
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isWaterCooledFru fru=" + loc);
		Iterator it = fruTableMap.values().iterator();
		
		boolean done = false;
		while ((!done) && (it.hasNext()))
		{
			Iterator fteIt = ((ArrayList)it.next()).iterator();
			while ((!done) && (fteIt.hasNext()))
			{
				FruTableEntry fte = (FruTableEntry)fteIt.next();
				Trace.trace(TRACE_MASKT, "-- ReplaceFRUTasklet.isWaterCooledFru checking " + loc + " against " + fte.getDesc());
				if (loc.equalsIgnoreCase(fte.getDesc()))
				{
					done = true;
					Trace.trace(TRACE_MASKT, "-- ReplaceFRUTasklet.isWaterCooledFru " + PROP_KEY_FRU_TYPE_ID + " is " + fte.getProperties().get(PROP_KEY_FRU_TYPE_ID));
					if ((fte.getProperties().get(PROP_KEY_FRU_TYPE_ID) != null) &&
					(((String)fte.getProperties().get(PROP_KEY_FRU_TYPE_ID)).equals(PROP_KEY_FRU_TYPE_WATER_COOLED_FRU)))
					{
						isWC = true;
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.isWaterCooledFru returns " + isWC + " for fru " + loc);		
		
		return isWC;
	}
	
	/**
	 * Finds the first table entry whose description equals the given FRU description, ignoring
	 * case, and reports whether its type id is the pseudo-FRU value. No match returns false.
	 */
	private boolean isPseudoFru(String loc, Map fruTableMap)
	{
		boolean isPF = false;
		
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isPseudoFru fru=" + loc);
		Iterator it = fruTableMap.values().iterator();
		
		boolean done = false;
		while ((!done) && (it.hasNext()))
		{
			Iterator fteIt = ((ArrayList)it.next()).iterator();
			while ((!done) && (fteIt.hasNext()))
			{
				FruTableEntry fte = (FruTableEntry)fteIt.next();
				Trace.trace(TRACE_MASKT, "-- ReplaceFRUTasklet.isPseudoFru checking " + loc + " against " + fte.getDesc());
				if (loc.equalsIgnoreCase(fte.getDesc()))
				{
					done = true;
					Trace.trace(TRACE_MASKT, "-- ReplaceFRUTasklet.isPseudoFru " + PROP_KEY_FRU_TYPE_ID + " is " + fte.getProperties().get(PROP_KEY_FRU_TYPE_ID));
					if ((fte.getProperties().get(PROP_KEY_FRU_TYPE_ID) != null) &&
					(((String)fte.getProperties().get(PROP_KEY_FRU_TYPE_ID)).equals(PROP_KEY_FRU_TYPE_PSEUDO_FRU)))
					{
						isPF = true;
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.isPseudoFru returns " + isPF + " for fru " + loc);		
		
		return isPF;
	}
	
	
	/**
	 * @see com.ibm.hwmca.fw.target.TargetedTasklet#logException(java.lang.Throwable)
	 */
	@Override
	public void logException(Throwable exception)
    {
    	Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.logException()");

    	Trace.trace(TRACE_MASKT, "processing exception: " + exception);
    
	    // The throwable is wrapped in an HException and written to the microcode log under
	    // ERRID_0000.
	    HException aex = new HException(exception);                 
	    new AusMicrocodeLog(_logInfo, ERRID_0000, aex).writeEntry(null);

	    Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.logException()");	
    }
	
	/**
	 * Parses the MTMS string, resolves the managed system by machine type, model and serial, and
	 * asks its ServiceInterfaceObjectFactory for a FlexibleServiceProcessor interface. Parse and
	 * resolution failures surface as the declared checked exceptions.
	 */
	private FlexibleServiceProcessor getFsp( String mtmsStr ) throws MtmsParseException, ManagedSystemResolutionException, ManagedSystemConfigException, 
	FactoryResolutionException, ServiceInterfaceCreationException
	{
		Mtms mtms = Mtms.parse(mtmsStr);

		ServiceInterfaceObjectFactory factory = (ServiceInterfaceObjectFactory) ManagedSystemManager.getManager()
				.getManagedSystem(mtms.getMachineType(), mtms.getModel(), mtms.getSerialNumber())
				.getFactory("ServiceInterfaceObjectFactory");
		
		return (FlexibleServiceProcessor)factory.createInterface(FlexibleServiceProcessor.class, mtms);
	}
}
