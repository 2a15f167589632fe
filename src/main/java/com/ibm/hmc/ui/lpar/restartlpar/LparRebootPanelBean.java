package com.ibm.hmc.ui.lpar.restartlpar;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.lpar.shutdownlpar.LparShutdownPanelBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Panel bean for restarting partitions. It reuses the shutdown panel base and narrows the offered
 * restart options by the OS type, OS command support and virtual panel functions of every selected
 * partition.
 */
public class LparRebootPanelBean extends LparShutdownPanelBean
{
	private static final String TRACE_MASKT = "AGLPRBTT";
	protected static final String OK_BUTTON = "Button1";
	private static final String CANCEL_BUTTON = "Button2";
	
	/* these members indicate the Logical Partition's respective OS types. One 
	 * of them is cleared when a partition of the other OS type is encountered */
	private boolean m_allOS400Lpars = true;
	/**
	 * Both flags start true and each can only be cleared. After init at most one of them stays
	 * true, unless no partitions were passed in.
	 */
	private boolean m_allRpaLpars = true;
	
	/* these members control the enablement of the various options */
	private boolean m_enableOSCmd = true;
	private boolean m_enableNormal = true;		// designates that an IPL can be performed
	private boolean m_enableImmediate = true;	// designates that a ReIPL can be performed
	private boolean m_enableRetry = true;	
	/**
	 *  Constructor
	 *  
	 *	@param	shutdownLparBeans	- user selection lpar bean
	 *	@param	cecclient	    	- main cec object
	 */
	public LparRebootPanelBean (PILPARDataBean[] shutdownLparBeans, PIHSCCECClient cecclient, RestartCommitListener listener)
	{
	    // The listener argument is not forwarded and is not stored here. The OK action reaches the
	    // tasklet through a posted request instead.
	    super(shutdownLparBeans, cecclient, null);

	    // Normal is the default choice. adjustElementDisplay may change it to Immediate, and then
	    // to DumpRestart when retry is supported.
	    m_selectedOption = "Normal";

		setBeanName("LparRebootPanelBean");
	}
	
	/**
	 * get eligible lpar beans for restart
	 * 
	 * @return lpar bean array
	 */
	@Override
	public PILPARDataBean[] getEligibleLparBeans()
	{
		return m_lparBeans;
	}
	
	/**
	 * get selected option for restart
	 * 
	 * @return selected option for restart
	 */
	@Override
	public String getSelectedOption()
	{
		return m_selectedOption;
	}
	
	/**
	 * Process panel action event on this panel bean.
	 * This is an implementation of PanelBean.panelAction()
	 * 
	 * @param	event	TaskActionEvent to be processed
	 */
	@Override
	public void panelAction(TaskActionEvent event)
	{
		final String mm = "panelAction";
		logInfo(TRACE_MASKT, mm, "-> evt = " + event);

	    /** process the OK button */
	    if (event != null && event.getElementName().endsWith(OK_BUTTON))
	    {
			performOKBtnAction(event);
	    }
	    else if (event != null && event.getElementName().endsWith(CANCEL_BUTTON))
		{
	    	performCancelBtnAction(event);
		}
		logInfo(TRACE_MASKT, mm, "<-");
	}
	
	/**
	 * Init method
	 */
	@Override
	protected void init()
	{
		final String mm = "init";
		logInfo(TRACE_MASKT, mm, "->");
		
		/* initialize local variables */
		int lparCount = 0;
		if(m_lparBeans != null)
		{
		    lparCount = m_lparBeans.length;
		}
	    String [] lparInternalNames = null;
	    lparInternalNames = new String[lparCount];
	    m_userDefNames = new String [lparCount];
	    
	    List <PILPARDataBean>pspLpars = null;
		pspLpars = new ArrayList <PILPARDataBean>(lparCount);
		PILPARDataBean pspBean = null;
		
		/* iterate over each incoming bean */
		 for(int i = 0; i < lparCount; ++i)
		 {
			 PILPARDataBean bean = m_lparBeans[i];
			 // Each selected bean fills the same index in both name arrays. The table rows stay
			 // aligned with m_lparBeans.
			 lparInternalNames[i] = bean.getPartitionId(bean.getInternalName());
			 m_userDefNames[i] = bean.getUserDefinedName();
			 
			 /* Reset the OS type flags upon encountering another OS type. */
			 if (m_allOS400Lpars || m_allRpaLpars)
			 {
				 int osType = bean.getOsType();
				 // OS type 129 clears only the Rpa flag. Every other value clears the OS400 flag,
				 // so unrecognised types count as non-OS400.
				 if (osType == 129)
					 m_allRpaLpars = false;
				 else
					 m_allOS400Lpars = false;
			 }
			 
			 /* reset the OS command capabilities flag to false if we see a 
			  * bean which does not support it. It may be the case that a user 
			  * goes to restart a PSP partition with a shutdown termed flag.
			  * we shouldn't be under the asusmption that a psp bean has 
			  * sysreset capabilities */
			 UnsignedInt32 capabilities = bean.getSysCmdCapabilities();
			 // A null or zero capability mask on any one partition disables the OS command options
			 // for the whole selection.
			 if (capabilities == null || capabilities.intValue() == 0)
				 m_enableOSCmd = false;
			 
			 /* check the virtual panel functions supported for this system. */
			 UnsignedInt8 [] supportedVirPanelFuncs = bean.getM_suppVirtualpanelFuncs();
			 if (supportedVirPanelFuncs != null && supportedVirPanelFuncs.length != 0)
			 {
				  // The unsigned wrappers are narrowed to plain bytes so the bit set can be built
				  // from them. Each element keeps its own position, so the function bit offsets
				  // are unchanged.
				  byte [] convertedBytes = new byte [supportedVirPanelFuncs.length];

				  /* convert the unsigned array int an array of primative bytes */
				  for (int j = 0; j < supportedVirPanelFuncs.length; ++j)
					 convertedBytes[j] = supportedVirPanelFuncs[j].byteValue();
				  
				  /* finally, convert the array of bytes into a vector of Integers
				   * which hold the Virtual Panel Function IDs. */
				  Vector vector = PIHscUtil.returnSuppVirPanelFuncsVec(ByteUtilities.byteArrayToBitSet(convertedBytes));

				  // Function IDs 3, 22 and 34 gate Immediate, Normal and DumpRestart. A missing ID
				  // on any one partition disables that option for all of them.
				  if (!vector.contains(new Integer(3)))
					  m_enableImmediate = false;
				  
				  if (!vector.contains(new Integer(22)))
					  m_enableNormal = false;
				  
				  if (!vector.contains(new Integer(34)))
					  m_enableRetry = false;
			 }
			 /* If we got here, there were no supported virtual panel functions. this is considered bad. */
			 else
			 {
				 // A partition that reports no functions disables all three restart options.
				 m_enableNormal = false;
				 m_enableImmediate = false;
				 m_enableRetry = false;
			 }
			 
			 //collect the PSP partitions
			 UnsignedInt8 pspAttribute = bean.getPspAttribute();
			 if(!PSP_ATTRIBUTE_NOT_PSP.equals(pspAttribute))
			 {
				 pspLpars.add(bean);
			 }
			 
			 //look up the SMPs associated with the collected PSP partitions
			 super.getAssociatedSMPs(pspLpars);
		 }
		 
		 logInfo(TRACE_MASKT, mm, "<> m_allRpaLpars = " + m_allRpaLpars
				                  + ", m_allOS400Lpars = " + m_allOS400Lpars);
		 logInfo(TRACE_MASKT, mm, "<> m_enableOSCmd = " + m_enableOSCmd
				                  + ", m_enableNormal = " + m_enableNormal
				                  + ", m_enableImmediate = " + m_enableImmediate
				                  + ", m_enableRetry = " + m_enableRetry);

		 /* init and populate UI elements */
		 populateLparTable(lparInternalNames, m_userDefNames);
		 // This runs after the loop, so it sees the combined flags and the result of the SMP
		 // lookup.
		 adjustElementDisplay();
		 logInfo(TRACE_MASKT, mm, "<-");
	}
	
	/**
	 * Use the instance flags (OS type, OS command and virtual panel function
	 * support, found SMPs) to adjust the display and enablement of the
	 * individual root schema elements on this panel.
	 */
	private void adjustElementDisplay()
	{
		// OS reset is hidden, not only disabled, when any partition is non-RPA or SMPs were found.
		// Hidden still goes through the later enablement checks.
		if (!m_allRpaLpars || m_foundSMPs)
		{
			setShown("OSReset", false);
			setShown("OSResetImmd", false);
		}
		
		if (!m_enableOSCmd || m_foundSMPs)
		{
			setEnabled("OSReset", false);
			setEnabled("OSResetImmd", false);
		}
		
		if (!m_enableNormal || m_foundSMPs)
		{
			setEnabled("Normal", false);
			// Immediate becomes the selection because Normal is unavailable. It can still be
			// replaced by DumpRestart below.
			setOptionsSelection(new String[] {"Immediate"});
		}

			
		if (!m_enableImmediate)
			setEnabled("Immediate", false);

		
		// This block runs last among the show/hide steps so that the SMP view overrides the
		// earlier visibility choices.
		if (m_foundSMPs) //if we were found a list then show the tree, which contains a list of unique psp objects
		{
			/* We need an override here since the psp showing trumps all bits of the old logic */
			setShown("OSReset", false);        // OS restart
			setShown("OSResetImmd", false);    // OS restart immediate
			setShown("Normal", false);        	 // partition reboot
			
			setShown("PSPTreeGroup", true);
		} else
		{
			setShown("PSPTreeGroup", false);
		}
		logInfo("xxxxx", "adjustElementDisplay", "Enable retry " + m_enableRetry);
		setEnabled("DumpRestart", m_enableRetry);	// designates Dump Restart
		// DumpRestart wins as the default whenever it is supported. It overrides both Normal and
		// the Immediate fallback.
		if (m_enableRetry)
		/* If it is supported make it default. */
			setOptionsSelection(new String[] {"DumpRestart"});
	}
	/**
	 * Present the immediate reboot confirmation message box to the user
	 * 
	 * @return <code>int</code> value corresponding to the label to use for the 
	 * 	'OK' message box button. <code>0</code> for 'OK', <code>1</code> for 
	 *  'Cancel'
	 */
	private int getImmediateRebootConfirmation()
	{
		final String mm = "getImmediateRebootConfirmation";
		logInfo(TRACE_MASKT, mm, "->");
		
	    int confirmed = 0;

		String bundleName = "LPARBundle";
		String title = "REBOOT_PARTITION";
		String[] messages = {"LPARBundle", "LPARBundle"};
		String[] messagekeys = {"REBOOT_PARTITION_WARNING", "SHUTDOWN_LPAR_GENERAL_WARNING"};
		Object[] args = {new Object[0], new Object[0]};
        
        // A return of 0 means the user confirmed. Any other value is treated as a refusal by
        // performOKBtnAction.
        confirmed = getActionConfirmation (bundleName, title, messages, messagekeys, args);
		
		logInfo(TRACE_MASKT, mm, "<- (confirmed = " + confirmed + ")");
		return confirmed;
	}
	
	/**
	 * Process ok button event. No confirmation is required for Normal,
	 * Dump/Restart, or OS Reset.
	 * 
	 * @param	evt		ok action (button click) event
	 */
	private void performOKBtnAction(TaskActionEvent evt)
	{
		final String mm = "performOKBtnAction";
		logInfo(TRACE_MASKT, mm, "-> with (evt = " + evt + ")");
		// Element values are stored before reading m_selectedOption, so the check below sees the
		// user's current choice.
		storeAllElements();

		/* only ask for confirmation in the case that 'Immediate' is selected */
		int confirmed = 0; 
		logInfo(TRACE_MASKT, mm, "<> m_selectedOption = " + m_selectedOption);
		// Only Immediate asks for confirmation. Every other option goes straight to the tasklet
		// with confirmed still 0.
		if (m_selectedOption.equals("Immediate"))
		    confirmed = getImmediateRebootConfirmation ();
		
		if (confirmed != 0)  // 0 is yes 1 is no
		{
			/* Lpar Reboot action did not get confirmed from user, it is a negative return */
			logInfo(TRACE_MASKT, mm, "<> Lpar reboot action did not get confirmed from the user, abort the action.");

			/* Exit from lparRebootBean */
			return;
		}
		else
		{
            /* post the event and this bean to the tasklet */
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("Panel_Event", evt);
			request.setData("Panel_Bean", this);
			// The bean travels with the event so that handleInternalPanelEvent can read the
			// selected partitions and option from it.
			postTaskletRequest(request);
		}
		
		logInfo(TRACE_MASKT, mm, "<-");
	}

}
