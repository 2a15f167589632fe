/*
 * Backs a panel that moves processor resources from one running partition to another on the same
 * managed system. The constructor reads the source partition's and a default destination's
 * processing units, virtual processors, dedicated processors, uncapped weight and 5250 CPW figures
 * from client data beans, and builds the list of candidate destinations. prepare shows only the
 * source fields that fit the source's sharing mode and OS type, and each destination selection
 * re-reads that partition and shows the matching destination fields. Button presses go to a
 * tasklet with this bean attached, after the panel values have been stored through the setters.
 * Recalculate derives the after-move figures from the to-move inputs, and verifyChanges checks
 * them, showing an error box and throwing IllegalUserDataException when a rule fails; the
 * dedicated-processor and 5250 checks read the after-move fields, so Recalculate must run first
 * for those checks to see the entered amounts.
 */
package com.ibm.hmc.ui.lpar.dlpar.MoveProc;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Holds two mirrored sets of figures, one for the source (m_...) and one for the destination
 * (m_...Destination...). Each set has min or max, current, to-move or movable, and after-move
 * values. The panel reads and writes them through the public getters and setters, and the show and
 * hide helpers decide which of the named panel elements are visible.
 */
public class MoveProcBean extends PanelBean
{
 	// Trace information
    private final int SOURCE=0;
    /**
     * SOURCE and DESTINATION are the selector values getOptimalIntRangeString takes to choose
     * whose current processor figure it reports.
     */
    private final int DESTINATION=1;
    /**
     * TRACE_MASKT tags the flow traces and logged exceptions. TRACE_MASKF tags the trace written
     * when the RMC caption cannot be loaded.
     */
    private final String TRACE_MASKT = "DLMVCPUT";
    private final String TRACE_MASKF = "DLMVCPUF";
    private final String TRACE_MASKD = "DLMVCPUD";
    private final String DLPAR_BUNDL_NAME = "PIDLPARBundle";
    /**
     * These localized texts are looked up from the DLPAR bundle once per bean, as field
     * initializers, so they are fixed before the constructor body runs. The validators place them
     * in the error message boxes.
     */
    private final String DLPAR_CPU_INVALID_INPUT_TITLE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "DLPAR_CPU_INVALID_INPUT_TITLE");
    private final String DLPAR_FRACTIONAL_PROCUNITS_ERROR = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "DLPAR_FRACTIONAL_PROCUNITS_ERROR");
    private final String DEST_PROC_UNITS_ABOVE_MAX = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "DEST_PROC_UNITS_ABOVE_MAX");
    private final String DEST_VIRTUALPROCS_ABOVE_MAX = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "DEST_VIRTUALPROCS_ABOVE_MAX");
    private final String DEST_PROCS_ABOVE_MAX = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "DEST_PROCS_ABOVE_MAX");
    private final String DEST_CPW_5250_ABOVE_MAX = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "DEST_CPW_5250_ABOVE_MAX");
    private final String DLPAR_PROC_NO_CHANGE_ERROR = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "DLPAR_PROC_NO_CHANGE_ERROR");
    /**
     * PROPERTIES_FILE and TEXT_MSG name the resource bundle and key of the status text shown for
     * an RPA partition that has no RMC connection.
     */
    private final String PROPERTIES_FILE = "com.ibm.hmc.ui.lpar.dlpar.io.res.DlparIO";  //name of the properties wrapper file for the IO dlpar
    private final String TEXT_MSG = "AddIOTablePanel.RMCStatus.VALUE";
    /**
     * Message carried by every IllegalUserDataException the validators throw. The text the user
     * sees comes from the message box shown before the throw.
     */
    private final String INVALID_MOVE_ARGUMENT = "Invalid move argument";

    /**
     * Filled in the constructor from the bundle. If the lookup throws MissingResourceException it
     * keeps this empty value, and the source and destination messages are then blank as well.
     */
    private String RMC_MESSAGE="";

    /**
     * The three clients come from the constructor. The CEC and source LPAR data beans are fetched
     * from them once, while the constructor runs.
     */
    private PIHSCLPARClient m_lparClient = null;
  	private PICECDataBean m_cecDataBean = null;
  	private PILPARDataBean m_lparDataBean = null;
  	/**
  	 * Replaced on every destination selection. It stays null when no running partition other than
  	 * the source qualifies, and the show helpers and getters check for that.
  	 */
  	private PILPARDataBean m_destinationLparDataBean = null;

   	private PIHSCCECClient m_cecClient = null;
   	private PIHSCDlparClient m_dlparClient = null;

    private String m_lparName;
    /**
     * System-wide free capacity. The processor count is the floor of the units: 3.5 free units
     * give 3 whole processors.
     */
    private double m_availableSystemProcUnits;
    private int m_availableSystemProcessors;
    private String m_sourceMessage;
    private boolean m_isSourceRPA;
    private boolean m_SourceRMCconnected;

    /**
     * Source figures for shared mode. Movable is current minus minimum, the most that can leave
     * without going under the minimum: current 2.5 and minimum 0.5 give 2.0. The after-move value
     * starts as the current value and is rewritten by Recalculate.
     */
    private double m_minProcessingUnits;
    private double m_currentProcessingUnits;
    private double m_movableProcessingUnits;
    private String m_sSourceAfterMoveProcessingUnits;

    /**
     * Filled only when the source's OS type is 129. Otherwise these stay zero, so 5250 arithmetic
     * in Recalculate adds and subtracts nothing.
     */
    private int m_min5250;
    private int m_current5250;
    private int m_movable5250;
    private int m_iSourceAfterMove5250;

    private int m_minVirtualProcs;
    private int m_currentVirtualProcs;
    private int m_movableVirtualProcs;
    private int m_iSourceAfterMoveVirtualProcessors;

    /**
     * Source figures for dedicated mode. They stay zero for a shared source, whose counts go into
     * the virtual processor fields instead.
     */
    private int m_minProcessors;
    private int m_currentProcessors;
    private int m_movableProcessors;
    private int m_iSourceAfterMoveProcessors;

    /**
     * The initial weight and the initial uncapped state are snapshots taken when the source is
     * read. validateToMoveAmount compares them with the current values to tell whether the user
     * changed anything besides the amounts.
     */
    private int m_currentWeight;
    private int m_initialWeight;
    private boolean m_uncappedCheckbox;

    private String m_sSourceOptimalIntRange;

    private boolean m_sourceInitialUncapped;
    /**
     * Destination figures, read again each time a destination is shown. The max values bound the
     * validators, and the to-move values hold the user's input, which starts at zero.
     */
    private double m_maxDestinationProcessingUnits;
    private double m_currentDestinationProcessingUnits;
    private double m_toMoveProcessingUnits;
    private String m_sDestAfterMoveProcessingUnits;

    private int m_maxDestination5250;
    private int m_currentDestination5250;
    private int m_toMove5250;
    private int m_iDestAfterMove5250;

    private int m_maxDestinationVirtualProcs;
    private int m_currentDestinationVirtualProcs;
    private int m_toMoveVirtualProcs;
    private int m_iDestAfterMoveVirtualProcessors;

    private int m_maxDestinationProcessors;
    private int m_currentDestinationProcessors;
    private int m_toMoveProcessors;
    private int m_iDestAfterMoveProcessors;

    /**
     * Like the source pair, these are reset from the destination bean every time
     * showDestProcessingInfo runs. A weight change is therefore measured against the value at
     * selection time.
     */
    private int m_destinationCurrentWeight;
    private int m_destinationInitialWeight;
    private boolean m_destinationUncappedCheckbox;

    private int m_iDestWeight;
    private boolean m_destInitialUncapped;

    /**
     * Choices for the detail level combo box, filled with "1" through "4" in the constructor.
     */
    private ValueDescriptor[] m_detailLevelListBox;

  	/**
  	 * Names of the running candidate destinations, in the order the CEC client returned them, with
  	 * the source left out.
  	 */
  	private ValueDescriptor[] m_destinationPartitionListBox;

    private boolean m_isDestinationRPA;
    private boolean m_DestinationRMCconnected;

    /**
     * RMC status text for an RPA destination whose DLPAR capabilities are null. It is empty
     * otherwise.
     */
    private String m_destinationMessage = "";
    /**
     * Holds the name of the currently selected destination, not a list. It is the key used to look
     * the partition up in m_lparDataBeansHashMap.
     */
    private String m_destinationPartitionList;

    /**
     * Maps user-defined partition name to data bean for every running candidate, the source
     * included. Partitions with the same name overwrite each other here.
     */
    private HashMap m_lparDataBeansHashMap = new HashMap();

    /**
     * Detail level and timeout start at 1 and 5 in the constructor. The detail level changes only
     * through setDetailLevelCombobox.
     */
    private short m_detailLevelValue;
    private int m_timeoutValue;

    /**
     * Set true the first time the matching destination view is shown and never reset afterwards.
     * The hide helpers return early while their flag is still false.
     */
    private boolean m_isOS400DestinationShowing;
    private boolean m_isRPADestinationShowing;

    /**
     * True when the constructor found no destination candidate. getSuitablePartitions returns this
     * flag as it stands.
     */
    private boolean m_NoSuitablePartitions=false;

    private int m_weight;
    private String m_sDestOptimalIntRange;


    /**
     * Loads the source figures in one try block and the destination candidates in a second, so a
     * failure while reading the source does not stop the destination list from being built. Each
     * block logs its exception and shows an error box. Fields it had not yet set keep their Java
     * defaults.
     */
    public MoveProcBean(PIHSCCECClient cecClient, PIHSCLPARClient lparClient, PIHSCDlparClient dlparClient)
    {
    	// These defaults are set before any client call, so they hold even if both try blocks
    	// fail.
    	m_detailLevelValue=1;
    	m_timeoutValue=5;
    	m_detailLevelListBox= new ValueDescriptor[4];
    	m_isOS400DestinationShowing = false;
    	m_isRPADestinationShowing = false;
      m_cecClient=cecClient;
      m_lparClient=lparClient;
      m_dlparClient=dlparClient;

        try
        {
  	      // The CEC bean supplies system-wide free capacity, and the LPAR bean describes the
  	      // source partition this task was started for.
  	      m_cecDataBean=m_cecClient.getCECDataBean();
  	      m_lparDataBean=m_lparClient.getLPARDataBean();
  	      m_lparName=m_lparDataBean.getUserDefinedName();
  	      int osType = m_lparDataBean.getOsType();

  	      // Client values are divided by 100: a raw 350 becomes 3.5 processing units.
  	      m_availableSystemProcUnits = (m_cecDataBean.getCurAvailableProcUnits()).doubleValue()/100;
  	      m_availableSystemProcessors = (int) Math.floor(m_availableSystemProcUnits);

  	      // A shared source reports processing units plus virtual processors. A dedicated one
  	      // reports only whole processors, so only one of the two field groups below gets filled.
  	      if(m_lparDataBean.isProcModeShared())
  	      {
  	    	m_minProcessingUnits = (m_lparDataBean.getCurMinProcUnits()).doubleValue()/100;
  	    	m_currentProcessingUnits = (m_lparDataBean.getCurAllocProcUnits()).doubleValue()/100;
  	    	m_minVirtualProcs = (m_lparDataBean.getCurMinProcs()).intValue();
  	    	m_currentVirtualProcs = (m_lparDataBean.getCurAllocProcs()).intValue();
  	    	// Subtracting the minimums gives what may leave: current 4 virtual processors and
  	    	// minimum 1 give 3 movable.
  	    	m_movableProcessingUnits = (m_currentProcessingUnits) - (m_minProcessingUnits);
  	    	m_movableVirtualProcs = (m_currentVirtualProcs) - (m_minVirtualProcs);

  	    	m_currentWeight = (m_lparDataBean.getCurUncappedWeight()).intValue();
  	    	m_initialWeight = m_currentWeight;
			// A weight of zero is shown as capped (checkbox cleared). Any other weight is shown as
			// uncapped.
			if( m_currentWeight==0 )
	    	{
				m_uncappedCheckbox = false;
				m_sourceInitialUncapped = false;
	    	}
			else
		    {
				m_uncappedCheckbox = true;
				m_sourceInitialUncapped = true;
      		}

  	    	// The after-move display starts equal to the current units, as a float string, for
  	    	// example 1.5 becomes "1.5".
  	    	m_sSourceAfterMoveProcessingUnits= Float.toString((float)m_currentProcessingUnits);
  	    	m_iSourceAfterMoveVirtualProcessors = m_currentVirtualProcs;
  	      }
  	      else
  	      {
  	    	// The same getCurMinProcs and getCurAllocProcs values that count virtual processors in
  	    	// shared mode count dedicated processors here.
  	    	m_minProcessors = (m_lparDataBean.getCurMinProcs()).intValue();
  	    	m_currentProcessors = (m_lparDataBean.getCurAllocProcs()).intValue();
  	    	m_movableProcessors = (m_currentProcessors) - (m_minProcessors);
  	    	m_iSourceAfterMoveProcessors = m_currentProcessors;
  	      }

  	      // OS type 129 has 5250 CPW values
  	      if(129 == osType)
  	      {
  	    	// Integer division truncates: a raw 1250 becomes 12, not 12.5.
  	    	m_min5250 = (m_lparDataBean.getCurMinIntPerf()).intValue()/100;
  	    	m_current5250 =  (m_lparDataBean.getCurAllocIntPerf()).intValue()/100;
  	    	m_movable5250 = (m_current5250) - (m_min5250);
  	    	m_iSourceAfterMove5250 = m_current5250;
  	      }

  	      m_isSourceRPA=false;
  	    String s = "";
  		try {
  			// Uses the current user's locale for the RMC status caption.
  			s = ResourceBundle.getBundle(PROPERTIES_FILE, UserContext.getCurrentUserContext().getLocale()).getString(TEXT_MSG);
	  			if(s!=null)
	  				RMC_MESSAGE=s;
	  			else
	  				RMC_MESSAGE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "NO_RMC_TITLE");
	  		}
	  	catch(MissingResourceException mre) {
	  			// On a missing bundle or key only a trace is written. RMC_MESSAGE stays empty and
	  			// construction continues.
	  			Trace.trace(TRACE_MASKF,"Error fetching caption value from properties file: "+ mre);

	  	}
  	      // OS types 1 and 65 are the ones flagged as RPA here. Only RPA partitions get the RMC
  	      // status message.
  	      if( (1 == osType)
  	        || (65 == osType)){
  	        m_isSourceRPA=true;
  	      }

  	      // The RMC check goes through the DLPAR client and reflects the partition that client
  	      // serves, which is the source.
  	      m_SourceRMCconnected = m_dlparClient.isRMCConnectionExist();

	  	  // A message appears only when both conditions hold. An RPA source with RMC and any
	  	  // non-RPA source get an empty message.
	  	  if(m_isSourceRPA && !m_SourceRMCconnected)
	  		  m_sourceMessage = RMC_MESSAGE;
	  	  else
	  		  m_sourceMessage = "";

	  	  m_detailLevelListBox[0] = new ValueDescriptor("1","1");
	  	  m_detailLevelListBox[1] = new ValueDescriptor("2","2");
	  	  m_detailLevelListBox[2] = new ValueDescriptor("3","3");
	  	  m_detailLevelListBox[3] = new ValueDescriptor("4","4");

        }
        catch (PIHscClientException ex)
        {
            // The exception is logged and shown, not rethrown, so the bean is still created with
            // whatever fields were filled before the failure.
            ex.printStackTrace();
        	HMCLogger.info("GUI_SERVER", TRACE_MASKT,
       			   "Exception in constructor", ex);
        	showErrorBox(ex);
        }
        catch (NullPointerException ex) {
			// A null from any client or bean getter surfaces here. It is wrapped into a client
			// exception with the DLPAR_COMMAND_FAILED key, so showErrorBox can build a localized
			// message from it.
			PIHscClientException exception = new PIHscClientException(
					"2931", DLPAR_BUNDL_NAME,
					"DLPAR_COMMAND_FAILED", null, ex);
            ex.printStackTrace();
           HMCLogger.info("GUI_SERVER", TRACE_MASKT,
        		   "Exception in constructor", ex);
   			showErrorBox(exception);

  	    }

        try
        {
      	      m_cecClient.getPartitionNames();

              // Fetches the data beans for all partitions of the system. The loop below filters
              // them.
              Vector lpars = m_cecClient.getLPARDataBeans(null,false);

              LinkedList entryList = new LinkedList();
              String defaultDestination = "";
              PILPARDataBean currLPARDataBean;

              for(int i=0;i<lpars.size();i++)
              {
            	  currLPARDataBean = (PILPARDataBean)lpars.get(i);
            	  String currName = currLPARDataBean.getUserDefinedName();

                  System.out.println("JDOE:userDefinedName:" + currName);

                  // A partition qualifies when it is neither RPA nor an RPA I/O server, or when it
                  // is both DLPAR capable and DLPAR CPU capable. For example, an RPA partition
                  // without CPU DLPAR capability is skipped.
                  if( !(currLPARDataBean.isRPA() || currLPARDataBean.isRPAIOServer()) || (currLPARDataBean.isDlparCapable() && currLPARDataBean.isDlparCpuCapable()))
	              {
                	  // Only running partitions can exchange processors. The source itself passes
                	  // this test, so it lands in the map but not in the list.
                	  if(currLPARDataBean.isRunning())
		                  {
		                	  System.out.println("JDOE:Yes running");
		                	  m_lparDataBeansHashMap.put(currName,currLPARDataBean);
		                	  if(!currName.equals(m_lparName))
		                	  {
		                    	System.out.println("JDOE: add to the list");
		                    	// The first candidate added becomes the default destination. Its
		                    	// figures are loaded below so the panel can open with it selected.
		                    	if(0 == entryList.size())
		                    		defaultDestination=currName;
		                    	entryList.add(new ValueDescriptor(currName,currName));
		                	  }
		          	      }
	              }
	              else
	              {
	                    System.out.println("JDOE:not dlpar capable");
	              }

              }

              m_destinationPartitionListBox = (ValueDescriptor[]) entryList.toArray(new ValueDescriptor[] {});
              // With no candidates the destination bean stays null and all destination figures
              // stay zero. The show helpers check the null before using it.
              if (0 == m_destinationPartitionListBox.length)
                m_NoSuitablePartitions = true;
              else
              {
                m_destinationLparDataBean = (PILPARDataBean) m_lparDataBeansHashMap.get(defaultDestination);
                int osType = m_destinationLparDataBean.getOsType();

                // Mirrors the source loading, but reads maximums instead of minimums, because the
                // destination is checked against its upper limits.
                if (m_destinationLparDataBean.isProcModeShared())
                {
	      	      m_currentDestinationProcessingUnits = (m_destinationLparDataBean.getCurAllocProcUnits()).doubleValue()/100;
	      	      m_maxDestinationProcessingUnits = (m_destinationLparDataBean.getCurMaxProcUnits()).doubleValue()/100;
	      	      m_currentDestinationVirtualProcs = (m_destinationLparDataBean.getCurAllocProcs()).intValue();
	      	      m_maxDestinationVirtualProcs = (m_destinationLparDataBean.getCurMaxProcs()).intValue();

	      	      m_destinationCurrentWeight = (m_destinationLparDataBean.getCurUncappedWeight()).intValue();
	      	      m_destinationInitialWeight = m_destinationCurrentWeight;

      			  if( m_destinationCurrentWeight==0 )
                  {
                    m_destinationUncappedCheckbox = false;
                    m_destInitialUncapped = false;
                  }
                  else
                  {
                    m_destinationUncappedCheckbox = true;
                    m_destInitialUncapped = true;
                  }

                  // The after-move values start equal to the current ones until Recalculate runs.
                  m_sDestAfterMoveProcessingUnits= Float.toString((float)m_currentDestinationProcessingUnits);
                  m_iDestAfterMoveVirtualProcessors = m_currentDestinationVirtualProcs;
                }
                else
                {
      	      m_currentDestinationProcessors =  (m_destinationLparDataBean.getCurAllocProcs()).intValue();
      	      m_maxDestinationProcessors = (m_destinationLparDataBean.getCurMaxProcs()).intValue();
      	      m_iDestAfterMoveProcessors = m_currentDestinationProcessors;
                }

      	      if(129 == osType)
      	      {
      	    	  m_currentDestination5250 =  (m_destinationLparDataBean.getCurAllocIntPerf()).intValue()/100;
      	    	  m_maxDestination5250 = (m_destinationLparDataBean.getCurMaxIntPerf()).intValue()/100;
      	    	  m_iDestAfterMove5250 = m_currentDestination5250;
      	      }

      	      // Every to-move amount starts at zero, which validateToMoveAmount treats as no
      	      // change.
      	      m_toMove5250 = 0;
      	      m_toMoveProcessingUnits = 0;
      	      m_toMoveProcessors = 0;
      	      m_toMoveVirtualProcs = 0;

      	      m_destinationMessage = "";

      	      m_isDestinationRPA=false;
      	      if( (1 == osType)
      	        || (65 == osType)){
      	        m_isDestinationRPA=true;

      	        // For an RPA destination, null DLPAR capabilities are taken as no RMC connection,
      	        // and the RMC status text becomes the destination message.
      	        UnsignedInt32 capability = m_destinationLparDataBean.getDlparCapabilities();
      	        if(null == capability)
      	        {
      	            m_destinationMessage=RMC_MESSAGE;
      	            m_DestinationRMCconnected = false;
      	        }
      	        else
      	        {
      	          m_DestinationRMCconnected = true;
      	        }
      	      }
      	    }
          }
          catch (PIHscClientException ex)
          {
              ex.printStackTrace();
          	HMCLogger.info("GUI_SERVER", TRACE_MASKT,
         			   "Exception in constructor", ex);
          	showErrorBox(ex);
          }
          catch (NullPointerException ex)
          {
  			PIHscClientException exception = new PIHscClientException(
  					"2931", DLPAR_BUNDL_NAME,
  					"DLPAR_COMMAND_FAILED", null, ex);
              ex.printStackTrace();
             HMCLogger.info("GUI_SERVER", TRACE_MASKT,
          		   "Exception in constructor", ex);
     			showErrorBox(exception);
          }

      HMCLogger.info("GUI_SERVER", TRACE_MASKT,"MoveProcBean Created");
    }

   /**
     * Handles a panel action and forwards the event to the tasklet.
     * @param anEvent the task action event
     */
    public void panelAction(TaskActionEvent anEvent)
    {
      // The request carries the event and this bean to the tasklet. Only a cancel marks it
      // disposed.
      PanelTaskletRequest req = new PanelTaskletRequest();

      // Cancel is matched either by element name or by action command, so both the button and a
      // CANCEL command close the panel.
      if (anEvent.getElementName().equals("CancelButton") || anEvent.getActionCommand().equals("CANCEL")) {
        Trace.trace(TRACE_MASKT, "-> panelAction() CANCEL Button.");
        req.setDisposed();
      } else if (anEvent.getElementName().equals("OKButton")) {
          Trace.trace(TRACE_MASKT, "-> panelAction() OK Button.");
          // OK and SourceRecalculate store all panel elements before the request is posted, so the
          // tasklet reads the user's latest entries through this bean's getters.
          getUserTaskManager().storeAllElements();
      } else if (anEvent.getElementName().equals("SourceRecalculateButton")) {
          getUserTaskManager().storeAllElements();
      }

      req.setData("HMCTaskletData_Event", anEvent);
      req.setData("HMCTaskletData_Bean", this);
      postTaskletRequest(req);

      Trace.trace(TRACE_MASKT, "<- panelAction() for " + getBeanName());
    }

    /**
     * called prior to panel display
     */
    public void prepare() {
        System.out.println("JDOE :: starting prepare()");
        try {

            // Hides every source and destination field first, so only the fields chosen below for
            // this source become visible.
            setAllElementsToInvisible();

            // For an OS/400 source the detail level controls stay on the panel but cannot be used.
            if(m_lparDataBean.isOS400()) {
            userTaskManager.setEnabled("DetailLevelCombobox", false);
            userTaskManager.setEnabled("DetailLevelText", false);
    		}

            String lparName = m_lparDataBean.getUserDefinedName();
            String taskName = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE_PROC");

            // The panel caption pairs the localized task name with the source partition's name.
            userTaskManager.setCaptionText("MoveProcPanel", taskName + ": " + lparName);

            // OS type 129 gets the 5250 CPW fields plus the processor fields. Every other OS type
            // gets the RMC message check plus the processor fields.
            if (129 == m_lparDataBean.getOsType()){
              showOS400Source();
            }
            else {
              showRPASource();
            }
        } catch (TaskDefinitionException e)
		{
			 HMCLogger.info("GUI_SERVER", TRACE_MASKT,
					   "Exception in prepare", e);
		}
        System.out.println("JDOE :: finished prepare()");
    }

    public void load() {
    	// do nothing
    }

    public void save() {
    	// do nothing
    }

    /**
     * Runs each time a destination is chosen through setDestinationPartitionCombobox. It stores
     * the panel values, changes the group caption, swaps in the chosen partition's bean, shows the
     * matching destination view, and refreshes the panel so the new values and visibility appear.
     */
    private void updatePartitionSelection() {
    	System.out.println("JDOE:updatePartitionSelection is called");
        // save all elements
        userTaskManager.storeAllElements();

        // update the group caption with selected partition name

        String destinationPartition = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DESTINATION_PARTITION");

        userTaskManager.setCaptionText("DestinationGroup", destinationPartition + " - " + m_destinationPartitionList);

        // The chosen name must be a key of the map built in the constructor, which holds only
        // running candidates.
        m_destinationLparDataBean = (PILPARDataBean) m_lparDataBeansHashMap.get(m_destinationPartitionList);

        // The other destination view is hidden before the new one is shown, so fields from a
        // previously selected partition type do not stay visible.
        if(129 == m_destinationLparDataBean.getOsType()){
        	hideRPADestination();
        	showOS400Destination();
        }
        else{
        	hideOS400Destination();
        	showRPADestination();
        }

        // refresh all elements
        userTaskManager.refreshAllElements();
    }

    /**
     *
     *	 to show error messageBox dialog
     *
     */
   private void showErrorBox(PIHscClientException ex)
   {
   			// Builds the description from the exception's bundle, message id and arguments, under
   			// a fixed error caption. A failure to show the box is only logged, so callers carry
   			// on.
   			Trace.trace(TRACE_MASKT, "<- showErrorBox()" + ex.getMessage());

  			try
  			{
  				// Build and display the error message
  				MessageText descMessage = CecTaskAssistant
  						.createErrorMessageText(ex.getBundleName(),
  								ex.getMsgId(), ex.getArgs());
  				
  				LocalizableText captMessage = new LocalizableText(
  						"com.ibm.hsc.common.bundles.PIDLPARBundle",
                        "ERR_HMC_EXCEPTION");
  				CommonMsgApp.showMessageBox(this.userTaskManager, captMessage,
  						descMessage, null, null);
  			}
  			catch (HException e)
  			{
  				HMCLogger.info("GUI_SERVER", TRACE_MASKT,
  						"showErrorBox failed", e);
  			}
   }

   // Hide all fields on the source and destination side
   private void setAllElementsToInvisible() {
	   // Covers every element the show helpers can turn on, on both sides, including the to-move
	   // inputs and the after-move results.
	   System.out.println("JDOE: entering setAllElementsToInvisible()");
	   //source
	   userTaskManager.setShown("5250CPWText", false);
	   userTaskManager.setShown("Min5250", false);
	   userTaskManager.setShown("Current5250", false);
	   userTaskManager.setShown("Messages", false);
	   userTaskManager.setShown("ProcessingUnitsText", false);
	   userTaskManager.setShown("MinProcessingUnits", false);
	   userTaskManager.setShown("CurrentProcessingUnits", false);
	   userTaskManager.setShown("ProcessorsText", false);
	   userTaskManager.setShown("MinProcessors", false);
	   userTaskManager.setShown("CurrentProcessors", false);
	   userTaskManager.setShown("VirtualProcessorsText", false);
	   userTaskManager.setShown("MinVirtualProcs", false);
	   userTaskManager.setShown("CurrentVirtualProcs", false);

	   //destination
	   userTaskManager.setShown("5250DestinationCPWText", false);
	   userTaskManager.setShown("ToMove5250", false);
	   userTaskManager.setShown("DestinationCurrent5250", false);
	   userTaskManager.setShown("DestinationMax5250", false);
	   userTaskManager.setShown("SourceAfterMoveProcessors", false);
	   userTaskManager.setShown("SourceAfterMoveProcessingUnits", false);
	   userTaskManager.setShown("SourceAfterMoveVirtualProcessors", false);
	   userTaskManager.setShown("SourceAfterMove5250", false);
	   userTaskManager.setShown("SourceUncapped", false);
	   userTaskManager.setShown("SourceWeight", false);
	   userTaskManager.setShown("SourceOptimalIntRange", false);

	   userTaskManager.setShown("DestinationMessages", false);
	   userTaskManager.setShown("DestinationProcessorsText", false);
	   userTaskManager.setShown("DestinationCurrentProcessors", false);
	   userTaskManager.setShown("DestinationMaxProcessors", false);
	   userTaskManager.setShown("DestinationProcessingUnitsText", false);
	   userTaskManager.setShown("DestinationCurrentProcessingUnits", false);
	   userTaskManager.setShown("DestinationMaxProcessingUnits", false);
	   userTaskManager.setShown("DestinationVirtualProcessorsText", false);
	   userTaskManager.setShown("DestinationCurrentVirtualProcs", false);
	   userTaskManager.setShown("DestinationMaxVirtualProcs", false);

	   userTaskManager.setShown("ToMoveProcessors", false);
	   userTaskManager.setShown("ToMoveProcessingUnits", false);
	   userTaskManager.setShown("ToMoveVirtualProcs", false);
	   userTaskManager.setShown("DestAfterMoveProcessors", false);
	   userTaskManager.setShown("DestAfterMoveProcessingUnits", false);
	   userTaskManager.setShown("DestAfterMoveVirtualProcessors", false);
	   userTaskManager.setShown("DestAfterMove5250", false);
	   userTaskManager.setShown("DestUncapped", false);
	   userTaskManager.setShown("DestWeight", false);
	   userTaskManager.setShown("DestOptimalIntRange", false);
	   userTaskManager.setShown("DestRecalculateButton", false);
	   System.out.println("JDOE: exiting setAllElementsToInvisible()");
   }

   /**
    * Shows the source 5250 CPW figures and the optimal interactive range for the source's current
    * processors, then the processor fields common to all source types.
    */
   private void showOS400Source() {
	   System.out.println("JDOE: entering showOS400Source()");
	   //Show 5250CPW fields
	   userTaskManager.setShown("5250CPWText", true);
	   userTaskManager.setShown("Min5250", true);
	   userTaskManager.setShown("Current5250", true);
	   userTaskManager.setShown("SourceAfterMove5250", true);
	   userTaskManager.setShown("SourceOptimalIntRange", true);
	   userTaskManager.setValue("Min5250", Integer.toString(m_min5250));
	   userTaskManager.setValue("Current5250", Integer.toString(m_current5250));
	   // The after-move 5250 value is pushed through its setter, so the panel reads it from the
	   // bean.
	   this.setSourceAfterMove5250(this.m_iSourceAfterMove5250);
	   setSourceOptimalIntRange(getOptimalIntRangeString(SOURCE));

	   showSourceProcessingInfo();
	   System.out.println("JDOE: exiting showOS400Source()");

   }

   /**
    * The message field is shown only when the source bean reports RMC as not enabled. The text is
    * m_sourceMessage, which is empty unless the constructor found an RPA source without an RMC
    * connection.
    */
   private void showRPASource() {
	   System.out.println("JDOE: entering showRPASource()");
	   //Show Messages
	   if(!m_lparDataBean.isRMCEnabled())
	   {
		   userTaskManager.setShown("Messages", true);
	       userTaskManager.setValue("Messages", m_sourceMessage);
	   }
	   else
	   {
		   userTaskManager.setShown("Messages", false);
	   }
	   showSourceProcessingInfo();
	   System.out.println("JDOE: exiting showRPASource()");
   }

   /**
    * Which to-move inputs appear depends on the destination too, so this runs again after every
    * destination view is shown. With no destination yet, only the dedicated to-move field and the
    * shared rule for at least one whole unit can show an input.
    */
   private void showSourceProcessingInfo() {
	   System.out.println("JDOE: entering showSourceProcessingInfo()");
	   if(m_lparDataBean.isProcModeShared())
	   {
		   System.out.println("JDOE: source is shared");
		   // Set the maximum values of the processing units and virtual processors fields
		   userTaskManager.setAttribute("ToMoveProcessingUnits", 29, Double.toString(m_movableProcessingUnits +.001));
		   userTaskManager.setAttribute("ToMoveVirtualProcs", 29, Integer.toString(m_movableVirtualProcs));

		   //Show uncapped and weight fields
		   userTaskManager.setShown("SourceUncapped", true);
		   userTaskManager.setShown("SourceWeight", true);

		   //Show min/current processing units
		   userTaskManager.setShown("ProcessingUnitsText", true);
		   userTaskManager.setShown("MinProcessingUnits", true);
		   userTaskManager.setShown("CurrentProcessingUnits", true);

		   userTaskManager.setValue("MinProcessingUnits", Float.toString((float)m_minProcessingUnits));
		   userTaskManager.setValue("CurrentProcessingUnits", Float.toString((float)m_currentProcessingUnits));

		   //Show min/current virtual processors
		   userTaskManager.setShown("VirtualProcessorsText", true);
		   userTaskManager.setShown("MinVirtualProcs", true);
		   userTaskManager.setShown("CurrentVirtualProcs", true);

		   userTaskManager.setValue("MinVirtualProcs", Integer.toString(m_minVirtualProcs));
		   userTaskManager.setValue("CurrentVirtualProcs", Integer.toString(m_currentVirtualProcs));

		   userTaskManager.setShown("SourceAfterMoveProcessingUnits", true);
		   userTaskManager.setShown("SourceAfterMoveVirtualProcessors", true);
		   this.setSourceAfterMoveProcessingUnits(Float.toString((float)this.m_currentProcessingUnits));
		   this.setSourceAfterMoveVirtualProcessors(this.m_currentVirtualProcs);

		   // Hidden first, then shown again when at least one whole unit can move, or when the
		   // destination is shared and any units can move. A movable 0.5 shows the field for a
		   // shared destination but not for a dedicated one.
		   userTaskManager.setShown("ToMoveProcessingUnits", false);

		   if((m_movableProcessingUnits >= 1)
				   || (m_destinationLparDataBean!=null && m_destinationLparDataBean.isProcModeShared()&& m_movableProcessingUnits > 0))
		   {
		  	 System.out.println("JDOE: movable units > 1 or dest is shared");
		  	 System.out.println("KL: setting ToMoveProcessorUnits true");
			 userTaskManager.setShown("ToMoveProcessingUnits", true);

		   }

		   // Virtual processors can only move into a shared destination, so a dedicated
		   // destination never shows this input from here.
		   if(m_movableVirtualProcs > 0 && m_destinationLparDataBean!=null
				   && m_destinationLparDataBean.isProcModeShared())
		   {
		     System.out.println("JDOE: movable virutal processors > 0");
		     userTaskManager.setShown("ToMoveVirtualProcs", true);
		   }
	   }
	   else
	   {
		   System.out.println("JDOE: source is dedicated");
		   //Show min/current processors
		   userTaskManager.setShown("ProcessorsText", true);
		   userTaskManager.setShown("MinProcessors", true);
		   userTaskManager.setShown("CurrentProcessors", true);

		   userTaskManager.setValue("MinProcessors", Integer.toString(m_minProcessors));
		   userTaskManager.setValue("CurrentProcessors", Integer.toString(m_currentProcessors));
		   userTaskManager.setShown("SourceAfterMoveProcessors", true);
		   this.setSourceAfterMoveProcessors(this.m_currentProcessors);

		   // The input appears only when at least one dedicated processor is above the minimum,
		   // and it receives the movable count through attribute 29.
		   if(m_movableProcessors > 0)
		   {
        System.out.println("JDOE: movable procs > 0");
        System.out.println("KL: setting ToMoveProcessors true");
		     userTaskManager.setShown("ToMoveProcessors", true);
		     userTaskManager.setAttribute("ToMoveProcessors", 29, Integer.toString(m_movableProcessors));
		   }
		   else {
		     System.out.println("KL: setting ToMoveProcessors false");
		     userTaskManager.setShown("ToMoveProcessors", false);
		   }
	   }
	   System.out.println("JDOE:exiting showSourceProcessingInfo()");
   }

   /**
    * The 5250 destination fields appear only when the source has 5250 CPW above its minimum. The
    * destination's current and max 5250 values are read again from its bean each time.
    */
   private void showOS400Destination() {
	   System.out.println("JDOE: entering showOS400Destination()");
	   if(m_movable5250 > 0)
	   {
		   System.out.println("JDOE: movable5250 > 0");
		   userTaskManager.setShown("5250DestinationCPWText", true);
		   userTaskManager.setShown("ToMove5250", true);
		   userTaskManager.setShown("DestinationCurrent5250", true);
		   userTaskManager.setShown("DestinationMax5250", true);
		   userTaskManager.setAttribute("ToMove5250",  29, Integer.toString(m_movable5250));

		   m_currentDestination5250 = (m_destinationLparDataBean.getCurAllocIntPerf()).intValue()/100;
		   m_maxDestination5250 =  (m_destinationLparDataBean.getCurMaxIntPerf()).intValue()/100;

		   userTaskManager.setValue("DestinationCurrent5250", Integer.toString(m_currentDestination5250));
		   userTaskManager.setValue("DestinationMax5250", Integer.toString(m_maxDestination5250));
		   userTaskManager.setShown("DestAfterMove5250", true);
		   userTaskManager.setShown("DestOptimalIntRange", true);
		   this.setDestAfterMove5250(this.m_currentDestination5250);
		   // The destination's optimal range is computed from the destination's current processor
		   // figure, as shown before any move.
		   this.setDestOptimalIntRange(getOptimalIntRangeString(DESTINATION));
	   }
	   // The destination is shown before the source is shown again, because the source's to-move
	   // visibility reads the new destination's sharing mode.
	   this.showDestProcessingInfo();
	   this.showSourceProcessingInfo();

	   m_isOS400DestinationShowing = true;

	   System.out.println("JDOE: exiting showOS400Destiantion()");

   }

   /**
    * Hides every destination 5250 element, whichever partition was selected before, then shows the
    * processor fields for both sides.
    */
   private void showRPADestination() {
	   System.out.println("JDOE: entering showRPADestination()");
	   userTaskManager.setShown("5250DestinationCPWText", false);
	   userTaskManager.setShown("ToMove5250", false);
	   userTaskManager.setShown("DestinationCurrent5250", false);
	   userTaskManager.setShown("DestinationMax5250", false);
	   userTaskManager.setShown("DestAfterMove5250", false);
	   userTaskManager.setShown("DestOptimalIntRange", false);
	   this.showDestProcessingInfo();
	   this.showSourceProcessingInfo();

	   m_isRPADestinationShowing = true;

	   System.out.println("JDOE: exiting showRPADestination()");
   }

   private void showDestProcessingInfo() {
	   System.out.println("JDOE: entering showDestProcessingInfo()");
	   // With no destination selected nothing changes. The fields hidden in prepare stay hidden.
	   if(null != m_destinationLparDataBean)
	   {
		   if(m_destinationLparDataBean.isProcModeShared())
		   {
			   System.out.println("JDOE: destination is shared");
			   //Show weight and uncapped fields
			   userTaskManager.setShown("DestUncapped", true);
			   userTaskManager.setShown("DestWeight", true);
			   // Re-reading weight and uncapped state here resets both the current and the initial
			   // values. Any weight the user entered for a previous destination is dropped.
			   m_destinationCurrentWeight = (m_destinationLparDataBean.getCurUncappedWeight()).intValue();
			   m_destinationInitialWeight = m_destinationCurrentWeight;

			   if( m_destinationCurrentWeight==0 )
			   {
				   this.m_destinationUncappedCheckbox = false;
				   this.m_destInitialUncapped = false;
			   }
			   else
			   {
				   this.m_destinationUncappedCheckbox = true;
				   this.m_destInitialUncapped = true;
			   }
			   setDestWeight(m_destinationCurrentWeight);

			   //Show processing units and virtual processors fields
			   userTaskManager.setShown("DestinationProcessorsText", false);
			   userTaskManager.setShown("DestinationCurrentProcessors", false);
			   userTaskManager.setShown("DestinationMaxProcessors", false);

			   userTaskManager.setShown("DestinationProcessingUnitsText", true);
			   userTaskManager.setShown("DestinationCurrentProcessingUnits", true);
			   userTaskManager.setShown("DestinationMaxProcessingUnits", true);

			   m_currentDestinationProcessingUnits = (m_destinationLparDataBean.getCurAllocProcUnits()).doubleValue()/100;
			   m_maxDestinationProcessingUnits = (m_destinationLparDataBean.getCurMaxProcUnits()).doubleValue()/100;
			   m_currentDestinationVirtualProcs = (m_destinationLparDataBean.getCurAllocProcs()).intValue();
			   m_maxDestinationVirtualProcs = (m_destinationLparDataBean.getCurMaxProcs()).intValue();

			   userTaskManager.setValue("DestinationCurrentProcessingUnits", Float.toString((float)m_currentDestinationProcessingUnits));
			   userTaskManager.setValue("DestinationMaxProcessingUnits", Float.toString((float)m_maxDestinationProcessingUnits));

			   userTaskManager.setShown("DestinationVirtualProcessorsText", true);
			   userTaskManager.setShown("DestinationCurrentVirtualProcs", true);
			   userTaskManager.setShown("DestinationMaxVirtualProcs", true);

			   userTaskManager.setValue("DestinationCurrentVirtualProcs", Integer.toString(m_currentDestinationVirtualProcs));
			   userTaskManager.setValue("DestinationMaxVirtualProcs", Integer.toString(m_maxDestinationVirtualProcs));

			   // A shared source moving into a shared destination may move both virtual processors
			   // and fractional units, as long as each movable amount is positive.
			   if(m_lparDataBean.isProcModeShared())
			   {
			     if(m_movableVirtualProcs > 0) {
			       System.out.println("KL: setting toMoveVirtualProcs true");
			       userTaskManager.setShown("ToMoveVirtualProcs", true);
	         }
			     if(m_movableProcessingUnits > 0) {
			       System.out.println("KL: setting toMoveVirtualProcs true");
			       userTaskManager.setShown("ToMoveProcessingUnits", true);
	         }
			   }
			   userTaskManager.setShown("DestAfterMoveProcessingUnits", true);
			   userTaskManager.setShown("DestAfterMoveVirtualProcessors", true);
			   userTaskManager.setShown("DestAfterMoveProcessors", false);
			   // The after-move values are reset to the destination's current figures. Recalculate
			   // later adds the to-move amounts.
			   this.setDestAfterMoveProcessingUnits(Float.toString((float)this.m_currentDestinationProcessingUnits));
			   this.setDestAfterMoveVirtualProcessors(this.m_currentDestinationVirtualProcs);

			   userTaskManager.setShown("DestUncapped", true);
			   userTaskManager.setShown("DestWeight", true);
		   }
		   else
		   {
			   System.out.println("JDOE: destination is dedicated");
			   userTaskManager.setShown("DestinationProcessorsText", true);
			   userTaskManager.setShown("DestinationCurrentProcessors", true);
			   userTaskManager.setShown("DestinationMaxProcessors", true);

			   m_currentDestinationProcessors = (m_destinationLparDataBean.getCurAllocProcs()).intValue();
			   m_maxDestinationProcessors =(m_destinationLparDataBean.getCurMaxProcs()).intValue();

			   userTaskManager.setValue("DestinationCurrentProcessors", Integer.toString(m_currentDestinationProcessors));
			   userTaskManager.setValue("DestinationMaxProcessors", Integer.toString(m_maxDestinationProcessors));

			   userTaskManager.setShown("DestinationProcessingUnitsText", false);
			   userTaskManager.setShown("DestinationCurrentProcessingUnits", false);
			   userTaskManager.setShown("DestinationMaxProcessingUnits", false);

			   userTaskManager.setShown("DestinationVirtualProcessorsText", false);
			   userTaskManager.setShown("DestinationCurrentVirtualProcs", false);
			   userTaskManager.setShown("DestinationMaxVirtualProcs", false);

			   // A shared source sending to a dedicated destination cannot move virtual
			   // processors. Its units input is hidden when less than one whole unit is movable,
			   // for example 0.75.
			   if(m_lparDataBean.isProcModeShared()) {

				 userTaskManager.setShown("ToMoveVirtualProcs", false);
			     if(m_movableProcessingUnits  < 1) {
			       System.out.println("KL: setting toMoveVirtualProcs false");
			       userTaskManager.setShown("ToMoveProcessingUnits", false);
	         }
			   }

			   userTaskManager.setShown("DestAfterMoveProcessingUnits", false);
			   userTaskManager.setShown("DestAfterMoveVirtualProcessors", false);
			   // A dedicated destination shows its result only as whole processors.
			   userTaskManager.setShown("DestAfterMoveProcessors", true);
			   this.setDestAfterMoveProcessors(this.m_currentDestinationProcessors);

			   userTaskManager.setShown("DestUncapped", false);
			   userTaskManager.setShown("DestWeight", false);
		   }
	   }
	   System.out.println("JDOE: exiting showDestProcessingInfo()");
   }

   private void hideOS400Destination() {
	   System.out.println("JDOE: entering hideOS400Destination()");
	   // Does nothing until the OS/400 destination view has been shown at least once.
	   if(!m_isOS400DestinationShowing)
	   {
		   return;
	   }
	   else
	   {
			   userTaskManager.setShown("5250DestinationCPWText", false);
			   userTaskManager.setShown("ToMove5250", false);
			   userTaskManager.setShown("DestinationCurrent5250", false);
			   userTaskManager.setShown("DestinationMax5250", false);
			   userTaskManager.setShown("DestAfterMove5250", false);
			   userTaskManager.setShown("DestOptimalIntRange", false);
	   }
	   System.out.println("JDOE: exiting hideOS400Destination()");
   }

   private void hideRPADestination() {
	   System.out.println("JDOE: entering hidRPADestination()");
	   // Does nothing until the RPA destination view has been shown at least once. Only the
	   // destination message element is hidden here.
	   if(!m_isRPADestinationShowing)
	   {
		   return;
	   }
	   else
	   {
		   userTaskManager.setShown("DestinationMessages", false);
	   }
	   System.out.println("JDOE: exiting hideRPADestiantion()");
   }

   //set and get timeout and value

   public int getTimeoutValue() {
       return m_timeoutValue;
    }

    public void setTimeoutValue(int value) {
           m_timeoutValue=value;
    }


    public short getDetailLevelValue() {
        return m_detailLevelValue;
    }

    public void setDetailLevelCombobox(String value) {
    	// Short.parseShort throws NumberFormatException for non-numeric text. The list offers only
    	// "1" to "4".
    	m_detailLevelValue = Short.parseShort(value);
    }

    public ValueDescriptor[] getDetailLevelComboboxList(){
    	return m_detailLevelListBox;
    }

    public String getDetailLevelCombobox() {
    	return Short.toString(m_detailLevelValue);
    }

    public int getMinProcessors() {
    	return m_minProcessors;
    }

    public int getCurrentProcessors() {
    	return m_currentProcessors;
    }

    public int getMovableProcessors() {
    	return m_movableProcessors;
    }

    public double getMinProcessingUnits() {
    	return m_minProcessingUnits;
    }

    public double getCurrentProcessingUnits(){
    	return m_currentProcessingUnits;
    }

    public double getMovableProcessingUnits() {
    	return m_movableProcessingUnits;
    }

    public int getMin5250() {
    	return m_min5250;
    }

    public int getCurrent5250() {
    	return m_current5250;
    }

    public int getMovable5250() {
    	return m_movable5250;
    }

    public int getMinVirtualProcs() {
    	return m_minVirtualProcs;
    }

    public int getCurrentVirtualProcs() {
    	return m_currentVirtualProcs;
    }

    public int getMovableVirtualProcs() {
    	return m_movableVirtualProcs;
    }

    /**
     * The source's uncapped weight as last set by the panel. validateToMoveAmount compares it with
     * m_initialWeight.
     */
    public int getWeight() {
    	return m_currentWeight;
    }

    public void setWeight(int weight) {
    	m_currentWeight = weight;
    }

    public int getDestWeight() {
      return m_destinationCurrentWeight;
    }

    public void setDestWeight(int weight) {
      m_destinationCurrentWeight = weight;
    }

    public double getAvailableSystemProcUnits() {
    	return m_availableSystemProcUnits;
    }

    public int getAvailableSystemProcessors() {
      return m_availableSystemProcessors;
    }

    public String getLparName() {
    	return m_lparName;
    }

    public String getMessage() {
    	return m_sourceMessage;
    }

    public boolean getIsSourceRPA() {
    	return m_isSourceRPA;
    }

    public boolean getIsDestinationRPA() {
		// The RPA flag is recomputed on every call and the field is overwritten. With no
		// destination the OS type stays 0 and the result is false.
		int osType = 0;
		if(m_destinationLparDataBean != null)
		{
			osType= m_destinationLparDataBean.getOsType();
		}
	      // Any known OS type other than 129 counts as RPA

	      if((129!=osType)
	              && (0!=osType))
	      {
	        m_isDestinationRPA=true;
	      }
	      else
	      {
	    	m_isDestinationRPA=false;
	      }
      return m_isDestinationRPA;
    }

    public boolean getSourceRMCconnected() {
    	return m_SourceRMCconnected;
    }


    public boolean getUncappedCheckbox() {
  	  return m_uncappedCheckbox;
    }

    public void setUncappedCheckbox(boolean value) {
  	  m_uncappedCheckbox = value;
    }

    public boolean getDestinationUncappedCheckbox() {
      return m_destinationUncappedCheckbox;
    }

    public void setDestinationUncappedCheckbox(boolean value) {
      m_destinationUncappedCheckbox = value;
    }

    public int getInitialWeight()
    {
  	  return m_initialWeight;
    }

    public int getDestinationInitialWeight() {
      return m_destinationInitialWeight;
    }

    public double getDestinationCurrentProcessingUnits() {
      return m_currentDestinationProcessingUnits;
    }

    public double getDestinationMaxProcessingUnits() {
      return m_maxDestinationProcessingUnits;
    }

    public double getToMoveProcessingUnits() {
    	System.out.println("JDOE:getToMoveProcessingUnits:" + m_toMoveProcessingUnits);
      return m_toMoveProcessingUnits;
    }

    public void setToMoveProcessingUnits(double value) {
    	System.out.println("JDOE; setToMoveProcessingUnits:" + value);
    	// Passes the value through float and its string form, which drops digits beyond float
    	// precision: an input of 0.1 comes back as 0.1 rather than carrying double rounding noise.
    	m_toMoveProcessingUnits = Double.parseDouble(new Float((float)value).toString());
    	System.out.println("JDOE:After convert:" + m_toMoveProcessingUnits);
    }

    /**
     * Package-private. It derives every after-move figure from the current figures and the to-move
     * inputs, on both sides, and the optimal ranges from those current figures. It needs a
     * destination bean, because the destination's sharing mode picks the branch below.
     */
    void  Recalculate()
    {
    	System.out.println("JDOE:called Recalculate");
    	//set sourceAfterMoveProcessors
    	int sourceAfterProcessors =  getCurrentProcessors() - getToMoveProcessors();
    	setSourceAfterMoveProcessors(sourceAfterProcessors);
    	System.out.println("JDOE:sourceAfterProcessors:" + sourceAfterProcessors);
    	//set sourceAfterMoveProcessingUnits
    	float sourceAfterProcessingUnits = (float) (getCurrentProcessingUnits() - getToMoveProcessingUnits());
    	System.out.println("JDOE:sourceAfterProcessingUnits:" + sourceAfterProcessingUnits);
    	setSourceAfterMoveProcessingUnits(Float.toString(sourceAfterProcessingUnits));
    	//set sourceAfterMoveVirtualProcessors
    	int sourceAfterVirtualProcessors = (getCurrentVirtualProcs() - getToMoveVirtualProcs());
    	System.out.println("JDOE:sourceAfterVirtualProcessors:" + sourceAfterVirtualProcessors);
    	setSourceAfterMoveVirtualProcessors(sourceAfterVirtualProcessors);
    	//set sourceAfter5250
    	int sourceAfter5250 = (getCurrent5250() - getToMove5250());
    	System.out.println("JDOE:sourceAfter5250:" + sourceAfter5250);
    	setSourceAfterMove5250(sourceAfter5250);
    	//set sourceOptimalRange
    	setSourceOptimalIntRange(this.getOptimalIntRangeString(SOURCE));

    	if( m_lparDataBean.isProcModeShared() ) {
	    	if( m_destinationLparDataBean.isProcModeShared() ) {
	    	    setDestAfterMoveProcessingUnits(Float.toString((float) (getDestinationCurrentProcessingUnits() + getToMoveProcessingUnits())));
	    	    setDestAfterMoveVirtualProcessors(getDestinationCurrentVirtualProcs() + getToMoveVirtualProcs());
	    	}
	    	else {
	    	    // A shared source into a dedicated destination adds only the whole part of the
	    	    // units: 2 current processors plus 1.5 units give 3.
	    	    // validateProcUnitsNotFractional rejects the 1.5 later.
	    	    setDestAfterMoveProcessors(getDestinationCurrentProcessors() + (int) (getToMoveProcessingUnits()));
	    	}
    	} else {
    		if( m_destinationLparDataBean.isProcModeShared() ) {
    			// A dedicated source into a shared destination adds whole processors as units: 1.5
    			// current units plus 2 processors give "3.5". Virtual processors are not
    			// recalculated in this case.
    			setDestAfterMoveProcessingUnits(Float.toString((float) (getDestinationCurrentProcessingUnits() + getToMoveProcessors())));
    		}
    		else {
    			setDestAfterMoveProcessors(getDestinationCurrentProcessors() + getToMoveProcessors());
    		}
    	}
    	// 5250 figures are added whatever the modes. They stay zero unless the partitions have OS
    	// type 129.
    	setDestAfterMove5250(getDestinationCurrent5250() + getToMove5250());
    	setDestOptimalIntRange(this.getOptimalIntRangeString(DESTINATION));
    }

    // 0 -> Source ; 1 -> Destination
	private String getOptimalIntRangeString(int srcOrDest)
	{
	  UnsignedInt16[] optimalRange = null;
       String str="";
       String procNum="";
      double result=0;
      if(m_lparDataBean.isProcModeShared())
      {
    	double prounits;
    	if(srcOrDest==SOURCE)
    	    prounits = getCurrentProcessingUnits();
    	else
    	    prounits = getDestinationCurrentProcessingUnits();
    	procNum=Float.toString((float) prounits);
    	// The figure is sent in hundredths, rounded: 1.5 units become 150 and 2 processors become
    	// 200.
    	result = prounits*100;
        System.out.println("JDOE:prounits:" + prounits);
       }
       else
       {
    	 int procs;
      	 if(srcOrDest==SOURCE)
      	     procs = getCurrentProcessors();
      	 else
      	     procs = getDestinationCurrentProcessors();

      	 procNum = Integer.toString(procs);
      	 result = procs*100;
       	 System.out.println("JDOE:procs:" + procs);
       }

       try
       {
    	System.out.println("JDOE:queryOptimalInteractiveRange");
    	// A client exception is ignored here. The range then stays null and the method returns an
    	// empty string.
    	optimalRange = m_cecClient.queryOptimalInteractiveRange(new UnsignedInt32(Math.round(result)));
       }
       catch (PIHscClientException ex)
       {

       }
       // Both ends of the range must be present, otherwise the empty string is returned.
       if(optimalRange!=null && optimalRange[0]!= null && optimalRange[1]!=null)
       {
    	 // The division is integer division before the conversion to double: a raw 1250 becomes
    	 // "12.0".
    	 String minCpw = Double.toString( (optimalRange[0].intValue()/100) );
    	 String maxCpw = Double.toString( (optimalRange[1].intValue()/100) );
    	 String cpwRangeStr = minCpw + " - " + maxCpw;
    	 // The third argument is the fallback pattern. {0} receives the processor figure and {1}
    	 // the range, for example "12.0 - 25.0".
    	 str = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "OPT_INT_RANGE",
    			 					"Optimal 5250 CPW Range for {0} processing units is {1}",
    			 					new String[]{ procNum, cpwRangeStr } );
    	 System.out.println("JDOE:str:" + str);
       }
       return str;
	}

    public int getDestinationCurrentProcessors() {
      return m_currentDestinationProcessors;
    }

    public int getDestinationMaxProcessors() {
    	return m_maxDestinationProcessors;
    }

    public int getToMoveProcessors() {
      return m_toMoveProcessors;
    }

    public void setToMoveProcessors(int value) {
    	System.out.println("JDOE: setToMoveProcessors:" + value);
    	m_toMoveProcessors = value;
    }

    public int getDestinationCurrent5250() {
    	return m_currentDestination5250;
    }

    public int getDestinationMax5250() {
      return m_maxDestination5250;
    }

    public int getToMove5250() {
    	return m_toMove5250;
    }

    public void setToMove5250(int value) {
    	m_toMove5250 = value;
    }

    public int getDestinationCurrentVirtualProcs() {
      return m_currentDestinationVirtualProcs;
    }

    public int getDestinationMaxVirtualProcs() {
      return m_maxDestinationVirtualProcs;
    }

    public int getToMoveVirtualProcs() {
      return m_toMoveVirtualProcs;
    }

    public void setToMoveVirtualProcs(int value) {
    	System.out.println("JDOE: setToMoveVirtualProcs:" + value);
    	m_toMoveVirtualProcs = value;
    }

  	public ValueDescriptor[] getDestinationPartitionComboboxList()
  	{
  		return m_destinationPartitionListBox;
  	}
  	public String getDestinationPartitionCombobox()
  	{
  		return m_destinationPartitionList;
  	}

  	public void setDestinationPartitionCombobox(String destinationPartition)
  	{
	    // Setting the destination immediately triggers updatePartitionSelection, which stores all
	    // elements and refreshes the panel.
	    m_destinationPartitionList = destinationPartition;
		updatePartitionSelection();
  	}

    public PILPARDataBean getDestinationLparDataBean() {
      return m_destinationLparDataBean;
    }

    public boolean isDestinationRMCconnected() {
    	// Recomputes and stores the connection state on each call. A missing destination or null
    	// capabilities both count as not connected.
    	UnsignedInt32 capability = null;
    	if(m_destinationLparDataBean != null) {
    		capability = m_destinationLparDataBean.getDlparCapabilities();
    	}

        if(null == capability)
        {
            m_DestinationRMCconnected = false;
        }
        else
        {
          m_DestinationRMCconnected = true;
        }
        return m_DestinationRMCconnected;
    }

    public String getSourceLparName() {
      if(m_lparDataBean != null) {
        return m_lparDataBean.getUserDefinedName();
      }
      else {
        return "";
      }
    }

    public String getDestLparName() {
      if(m_destinationLparDataBean != null) {
        return m_destinationLparDataBean.getUserDefinedName();
      }
      else {
        return "";
      }
    }

    /**
     * Despite the name, the result is true when no suitable destination exists.
     */
    public boolean getSuitablePartitions()
    {
    	return m_NoSuitablePartitions;
    }

    public void setSourceOptimalIntRange(String optIntRange) {
    	m_sSourceOptimalIntRange = optIntRange;
    }

    public String getSourceOptimalIntRange() {
    	return m_sSourceOptimalIntRange;
    }

    public void setDestOptimalIntRange(String destOptIntRange) {
      m_sDestOptimalIntRange = destOptIntRange;
    }

    public String getDestOptimalIntRange() {
      return m_sDestOptimalIntRange;
    }

    public int getSourceAfterMoveProcessors() {
    	return m_iSourceAfterMoveProcessors;
    }

    public void setSourceAfterMoveProcessors(int sourceAfterMoveProcessors) {
    	m_iSourceAfterMoveProcessors = sourceAfterMoveProcessors;
    }

    public String getSourceAfterMoveProcessingUnits() {
    	return m_sSourceAfterMoveProcessingUnits;
    }

    public void setSourceAfterMoveProcessingUnits(String sourceAfterMoveProcessingUnits) {
    	m_sSourceAfterMoveProcessingUnits = sourceAfterMoveProcessingUnits;
    }

    public int getSourceAfterMoveVirtualProcessors() {
    	return m_iSourceAfterMoveVirtualProcessors;
    }

    public void setSourceAfterMoveVirtualProcessors(int sourceAfterMoveVirtualProcessors) {
    	m_iSourceAfterMoveVirtualProcessors = sourceAfterMoveVirtualProcessors;
    }

    public int getSourceAfterMove5250() {
    	return m_iSourceAfterMove5250;
    }

    public void setSourceAfterMove5250(int sourceAfterMove5250) {
    	m_iSourceAfterMove5250 = sourceAfterMove5250;
    }

    public int getDestAfterMoveProcessors() {
      return m_iDestAfterMoveProcessors;
    }

    public void setDestAfterMoveProcessors(int destAfterMoveProcessors) {
      m_iDestAfterMoveProcessors = destAfterMoveProcessors;
    }

    public String getDestAfterMoveProcessingUnits() {
      return m_sDestAfterMoveProcessingUnits;
    }

    public void setDestAfterMoveProcessingUnits(String destAfterMoveProcessingUnits) {
      m_sDestAfterMoveProcessingUnits = destAfterMoveProcessingUnits;
    }

    public int getDestAfterMoveVirtualProcessors() {
      return m_iDestAfterMoveVirtualProcessors;
    }

    public void setDestAfterMoveVirtualProcessors(int destAfterMoveVirtualProcessors) {
      m_iDestAfterMoveVirtualProcessors = destAfterMoveVirtualProcessors;
    }

    public int getDestAfterMove5250() {
      return m_iDestAfterMove5250;
    }

    public void setDestAfterMove5250(int destAfterMove5250) {
      m_iDestAfterMove5250 = destAfterMove5250;
    }

    /**
     * Checks first that something changes, then the limits that fit the pair of sharing modes.
     * Each validator shows an error box and throws IllegalUserDataException, so the first rule
     * that fails stops the rest.
     */
    public void verifyChanges() throws IllegalUserDataException{

      System.out.println("MoveProcBean::verifyChanges() called");

      validateToMoveAmount();

      // A shared-to-shared move checks units and virtual processors against the destination's
      // maximums. A shared-to-dedicated move also requires whole units.
      if( m_lparDataBean.isProcModeShared() ) {
    	  if( m_destinationLparDataBean.isProcModeShared() ) {
      	        validateDestProcUnitsNotAboveMax();
      	        validateDestVirtualProcsNotAboveMax();
          }
          else {
                validateProcUnitsNotFractional();
                validateDestProcsNotAboveMax();
          }
      }
      else{
    	  // A dedicated source moving into a shared destination has its processors checked as
    	  // units against the destination's unit maximum.
    	  if( m_destinationLparDataBean.isProcModeShared() ) {
    	      validateDestProcUnitsNotAboveMax();
      	  }
          else {
                validateDestProcsNotAboveMax();
          }
      }

      // 5250 limits are checked only when neither side is RPA. The source flag comes from the
      // constructor, while the destination flag is recomputed from its OS type.
      if(!m_isSourceRPA && !this.getIsDestinationRPA() ) {
          validateDest5250NotAboveMax();
      }
    }

	/**
	 * Finds out whether any amount or any uncapped setting differs from its starting point.
	 * Checkbox and weight changes count only for a side in shared mode, because a dedicated side
	 * never shows them.
	 */
	private void validateToMoveAmount() {
		boolean isDestUncappedChanged = false;
	    boolean isDestUncapWeightChanged = false;
		boolean isSourceUncappedChanged = false;
		boolean isSourceUncapWeightChanged = false;

		boolean isDestShared = m_destinationLparDataBean.isProcModeShared();
		boolean isSourceShared = m_lparDataBean.isProcModeShared();

		if( isDestShared ) {
			if(m_destinationUncappedCheckbox != m_destInitialUncapped) {
        		isDestUncappedChanged = true;
      		}

			if(m_destinationCurrentWeight != m_destinationInitialWeight) {
        		isDestUncapWeightChanged = true;
      		}
		}

		if( isSourceShared ) {
			if(m_sourceInitialUncapped != m_uncappedCheckbox) {
				isSourceUncappedChanged = true;
			}
			if(m_currentWeight != m_initialWeight) {
				isSourceUncapWeightChanged = true;
			}
		}

		System.out.println("JDOE:getToMoveProcessors:"+ getToMoveProcessors());
	    System.out.println("JDOE:getToMove5250:" + getToMove5250());
	    System.out.println("JDOE:getToMoveProcessingUnits:" + getToMoveProcessingUnits());
	    System.out.println("JDOE:getToMoveVirtualProcs:" +  getToMoveVirtualProcs());
	    System.out.println("JDOE:isDestShared !isDestUncappedChanged !isDestUncapWeightChanged:"
				+ isDestShared + !isDestUncappedChanged + !isDestUncapWeightChanged);
	    System.out.println("JDOE:  isDestShared  !isDestUncappedChanged  !isDestUncapWeightChanged: "
				+ isSourceShared + !isSourceUncappedChanged + !isSourceUncapWeightChanged);

	    // The box appears only when all four amounts are zero and no uncapped setting or weight
	    // changed, for example when OK is pressed without any edit.
	    if(    (getToMoveProcessingUnits() == 0)
	        && (getToMoveProcessors() == 0)
	        && (getToMoveVirtualProcs() == 0)
	        && (getToMove5250() == 0)
	        && !isDestUncappedChanged
	        && !isDestUncapWeightChanged
			&& !isSourceUncappedChanged
			&& !isSourceUncapWeightChanged)
	    {
	    	LocalizableText button = null;
	        try
	        {
	        	// The box offers OK and Cancel. The button returned decides what happens next.
	        	button = CommonMsgApp.showMessageBox(this.userTaskManager,
	        				new LocalizableText(DLPAR_CPU_INVALID_INPUT_TITLE),
	        				new MessageText("         " + DLPAR_PROC_NO_CHANGE_ERROR, "          "  + DLPAR_PROC_NO_CHANGE_ERROR),
	        				MsgType.ERROR_MESSAGE,
	        				new LocalizableText[]{CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON});
	        }
	        catch (HException ex)
	        {
	       		ex.printStackTrace();
	    		System.out.println("Got an exception for messageBox: " + ex.getMessage());
	        }

	        // OK does not throw. A dispose request is posted instead, so verifyChanges goes on to
	        // the limit checks. Any other answer throws and keeps the panel open.
	        if(button.equals(CommonMsgApp.OK_BUTTON)) {
	        	//do nothing
	        } else {
	        	throw new IllegalUserDataException(INVALID_MOVE_ARGUMENT);
	        }
	    	PanelTaskletRequest req = new PanelTaskletRequest();
            req.setDisposed();
            postTaskletRequest(req);
	    }
	}

	private void validateProcUnitsNotFractional() {
    	// The to-move units are compared with their whole part: 1.5 fails because (int)1.5 is 1,
    	// while 2.0 passes.
    	if( (int)(getToMoveProcessingUnits()) != (getToMoveProcessingUnits()) )
    	{
    		try
            {
        				CommonMsgApp.showMessageBox(this.userTaskManager,
        						new LocalizableText(DLPAR_CPU_INVALID_INPUT_TITLE),
        						new MessageText("         " + DLPAR_FRACTIONAL_PROCUNITS_ERROR, "          "  + DLPAR_FRACTIONAL_PROCUNITS_ERROR),
        						MsgType.ERROR_MESSAGE,
        						new LocalizableText[]{CommonMsgApp.CLOSE_BUTTON});
            }
            catch(HException ex)
            {
           		ex.printStackTrace();
           		System.out.println("Got an exception for messageBox: " + ex.getMessage());
            }
            throw new IllegalUserDataException(INVALID_MOVE_ARGUMENT);
    	}
	}

	private void validateDestProcUnitsNotAboveMax() {
		// A shared source contributes units and a dedicated one whole processors: 1.5 current plus
		// 2 to move is 3.5, which fails against a maximum of 3.0.
		if( m_currentDestinationProcessingUnits + (m_lparDataBean.isProcModeShared() ? getToMoveProcessingUnits() : getToMoveProcessors()) > m_maxDestinationProcessingUnits) {
            	try
            	{
            			CommonMsgApp.showMessageBox(this.userTaskManager,
            					new LocalizableText(DLPAR_CPU_INVALID_INPUT_TITLE),
            					new MessageText("         " + DEST_PROC_UNITS_ABOVE_MAX, "          "  + DEST_PROC_UNITS_ABOVE_MAX),
            					MsgType.ERROR_MESSAGE,
            					new LocalizableText[]{CommonMsgApp.CLOSE_BUTTON});
            	}
            	catch(HException ex)
            	{
                		ex.printStackTrace();
                		System.out.println("Got an exception for messageBox: " + ex.getMessage());
            	}

            	throw new IllegalUserDataException(INVALID_MOVE_ARGUMENT);
		}
	}

	private void validateDestVirtualProcsNotAboveMax() {

			// Fails when the sum exceeds the maximum: 3 current plus 2 to move is 5, above a
			// maximum of 4. A sum equal to the maximum passes.
			if (getToMoveVirtualProcs()+ getDestinationCurrentVirtualProcs() > getDestinationMaxVirtualProcs()) {
	            	try
	            	{
	            			CommonMsgApp.showMessageBox(this.userTaskManager,
	            					new LocalizableText(DLPAR_CPU_INVALID_INPUT_TITLE),
	            					new MessageText("         " + DEST_VIRTUALPROCS_ABOVE_MAX, "          "  + DEST_VIRTUALPROCS_ABOVE_MAX),
	            					MsgType.ERROR_MESSAGE,
	            					new LocalizableText[]{CommonMsgApp.CLOSE_BUTTON});
	            	}
	            	catch(HException ex)
	            	{
	                		ex.printStackTrace();
	                		System.out.println("Got an exception for messageBox: " + ex.getMessage());
	            	}
	            	throw new IllegalUserDataException(INVALID_MOVE_ARGUMENT);
			}
	}

	private void validateDestProcsNotAboveMax(){

			// Reads the after-move count set by Recalculate. Before Recalculate runs it still
			// holds the destination's current count, so only the current count is checked.
			if(getDestAfterMoveProcessors() > m_maxDestinationProcessors)
			{
	           	try
	           	{
	                 		CommonMsgApp.showMessageBox(this.userTaskManager,
	                 				new LocalizableText(DLPAR_CPU_INVALID_INPUT_TITLE),
	                 				new MessageText("         " + DEST_PROCS_ABOVE_MAX, "          "  + DEST_PROCS_ABOVE_MAX),
	                 				MsgType.ERROR_MESSAGE,
	                 				new LocalizableText[]{CommonMsgApp.CLOSE_BUTTON});
	           	}
	           	catch(HException ex)
	           	{
	               		ex.printStackTrace();
	               		System.out.println("Got an exception for messageBox: " + ex.getMessage());
	           	}
	           	throw new IllegalUserDataException(INVALID_MOVE_ARGUMENT);
			}
	}

	private void validateDest5250NotAboveMax() {

			// Like the processor check, this reads the after-move value from Recalculate: 10
			// current plus 5 to move fails against a maximum of 12.
			if(getDestAfterMove5250() > m_maxDestination5250)
			{
				try
				{
						CommonMsgApp.showMessageBox(this.userTaskManager,
								new LocalizableText(DLPAR_CPU_INVALID_INPUT_TITLE),
								new MessageText("         " + DEST_CPW_5250_ABOVE_MAX, "          "  + DEST_CPW_5250_ABOVE_MAX),
								MsgType.ERROR_MESSAGE,
								new LocalizableText[]{CommonMsgApp.CLOSE_BUTTON});
				}
				catch(HException ex)
				{
					ex.printStackTrace();
					System.out.println("Got an exception for messageBox: " + ex.getMessage());
				}
				throw new IllegalUserDataException(INVALID_MOVE_ARGUMENT);
			}
	}
}
