package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Panel bean for the dump parameters dialog. prepare() fills three dropdown lists and picks their
 * defaults from the policy strings set at task startup, selectionChanged() records the user's
 * picks, and panelAction() forwards Ok or Cancel to the tasklet.
 */
public class DumpParamBean extends PanelBean implements TaskSelectionListener, DumpConstants {

	// fields for the user selected options...
	private String m_sDumpAsNeeded;
	/**
	 * Holds localized display text, so the selections stored in the m_s fields are display strings
	 * and panelAction() maps them back to keys.
	 */
	private transient ValueDescriptor[] m_vdDumpAsNeeded;
	
	private String m_sHardwareContent;
	private transient ValueDescriptor[] m_vdHardwareContent;
	
	private String m_sFirmwareContent;
	private transient ValueDescriptor[] m_vdFirmwareContent;
	
	// fields passed in by task startup...
	private String US_dumpCollectionPolicy = null;
	/**
	 * Only "1" and "4" are recognized here. Null, empty or any other value falls back to the HP0
	 * choice.
	 */
	private String US_dumpHardwareContentPolicy = null;
	/**
	 * Only "0" through "5" are recognized here. Null, empty or any other value falls back to the
	 * PP0 choice.
	 */
	private String US_dumpHypContentPolicy = null;
	/**
	 * Checked only when the collection policy is "2", to decide whether the collection dropdown is
	 * enabled.
	 */
	private String[] m_sUserRoles = null;
	
	// panel control name
	private static final String COLLECTION_POLICY_CONTROL = "ListSelection1";
	
	public void setUS_dumpCollectionPolicy(String val) {
		US_dumpCollectionPolicy = val;
	}
	
	public String getUS_dumpCollectionPolicy() {
		return US_dumpCollectionPolicy;
	}
	
	public void setUS_dumpHardwareContentPolicy(String val) {
		US_dumpHardwareContentPolicy = val;
	}
	
	public String getUS_dumpHardwareContentPolicy() {
		return US_dumpHardwareContentPolicy;
	}
	
	public void setUS_dumpHypContentPolicy(String val) {
		US_dumpHypContentPolicy = val;
	}
	
	public String getUS_dumpHypContentPolicy() {
		return US_dumpHypContentPolicy;
	}
	
	public ValueDescriptor[] getDumpAsNeededList() {
		return m_vdDumpAsNeeded;
	}
	
	public void setDumpAsNeeded(String sValue)
		throws IllegalUserDataException {
		m_sDumpAsNeeded = sValue;
	}
	
	public String getDumpAsNeeded() {
		return m_sDumpAsNeeded;
	}
	
	public ValueDescriptor[] getHardwareContentList() {
		return m_vdHardwareContent;
	}
	
	public void setHardwareContent(String sValue)
		throws IllegalUserDataException {
		m_sHardwareContent = sValue;
	}
	
	public String getHardwareContent() {
		return m_sHardwareContent;
	}
	
	public ValueDescriptor[] getFirmwareContentList() {
		return m_vdFirmwareContent;
	}
	
	public void setFirmwareContent(String sValue)
		throws IllegalUserDataException {
		m_sFirmwareContent = sValue;
	}
	
	public String getFirmwareContent() {
		return m_sFirmwareContent;
	}
	
	public void setUserRoles(String[] s) {
		m_sUserRoles = s;
	}
	
	public String[] getUserRoles() {
		return m_sUserRoles;
	}
	
	// this is not a data entry panel
	public Capabilities getCapabilities() {
		return null;
	}
	
	public void verifyChanges()
		throws IllegalUserDataException {
		return;
	}
	
	public void load () {
		return;
	}
	
	public void save() {
		return;
	}
	
	/**
	 * Prepares the lists for the dialog panel.
	 */
	public void prepare() {
		if (1 <= Trace.LEVEL) Trace.trace("JDMPTSKT", "-> DumpParamBean.prepare()");
		
		// first step - load up the three dropdown lists...
		ResourceBundle dumpList = null;		// convenience bundle for the ValueDescriptors updater
		
		// One list is reused for all three dropdowns. toArray copies it, so clearing it between
		// steps leaves the earlier arrays intact.
		ArrayList list = new ArrayList();
		
		// this list is a two-element list, matching the server dump collection policies
		dumpList = ResourceBundle.getBundle("com.ibm.hsc.common.bundles.DumpPolicyList", UserContext.getCurrentUserContext().getLocale());
		String sOption = dumpList.getString("CP0");
		list.add(new ValueDescriptor(null, sOption));
		
		sOption = dumpList.getString("CP1");
		list.add(new ValueDescriptor(null, sOption));

		if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "dump collection policies now loaded...");
		
		// and load this list up as the current choices for the Dump As Needed dropdown selection list...
		m_vdDumpAsNeeded = (ValueDescriptor[])list.toArray(new ValueDescriptor[list.size()]);
		
		if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- US_dumpCollectionPolicy is : <" + US_dumpCollectionPolicy + ">");
		
		// The collection dropdown stays disabled unless policy "1" is set, or policy "2" is set
		// and the user holds an hmcpe or hmcservicerep role.
		boolean bEnable = false;
		
		// compare and set the default selection for this dropdown list -
		//	this depends on whether s/he is an authorised user/role or not
		if ((US_dumpCollectionPolicy != null) && (US_dumpCollectionPolicy.length() > 0)) {
			// With policy "2" the default is CP0, and the dropdown is enabled only for one of the
			// two listed roles.
			if (US_dumpCollectionPolicy.equals("2")) {
				sOption = dumpList.getString("CP0");
				
				// check to see if they are running as an authorized role - if so, these choices are enabled...
				String[] sRoles = getUserRoles();
				if ((sRoles != null) && (sRoles.length > 0)) {
					// find out if they are running as an authorized role or not...
					for (int i=0; i< sRoles.length; i++) {
						String sRole = sRoles[i];
						if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- user role detected, " + sRole);
						
						// Any one matching role is enough, and the loop does not stop early, so
						// extra roles are harmless. A null entry in the roles array would throw
						// here.
						if (sRole.equals("hmcpe") || sRole.equals("hmcservicerep"))
						{
							if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF",
									"-- dropdown list control flagged as being enabled, proper role detected");
									bEnable = true;
						}
					}
				} else {
					if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- no user roles detected - very odd...");
				}
			}
			else
			{
				if (US_dumpCollectionPolicy.equals("1")) {
					sOption = dumpList.getString("CP1");
					bEnable = true;
				} else {
					// Any unrecognized policy value defaults to CP0 and leaves the dropdown
					// disabled.
					if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- error detected, defaulting to 'Enabled' dump collection policy...");
					sOption = dumpList.getString("CP0");
				}
			}
		} else {
			// default the entry to 'Enabled' policy since there was an error retrieving the setting
			if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- error determining the dump collection policy for the system. Defaulting...");
			sOption = dumpList.getString("CP0");
		}
		
		// The default must be one of the strings placed in the list above, because panelAction()
		// compares it against the same bundle strings.
		setDumpAsNeeded(sOption);
		// The enable state is applied on every prepare(), so a user without the listed roles
		// cannot change the collection policy.
		getUserTaskManager().setEnabled(COLLECTION_POLICY_CONTROL, bEnable);
		if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- dump collection policy set to: " + sOption);
		
		// second step - hardware dump policy
		list.clear();
		sOption = dumpList.getString("HP0");
		list.add(new ValueDescriptor(null, sOption));
		
		sOption = dumpList.getString("HP1");
		list.add(new ValueDescriptor(null, sOption));

		if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "dump hardware content policies now loaded...");
		
		// and load this list up as the current choices for the Hardware Content dropdown selection list...
		m_vdHardwareContent = (ValueDescriptor[])list.toArray(new ValueDescriptor[list.size()]);
		
		if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- US_dumpHardwareContentPolicy is : <" + US_dumpHardwareContentPolicy + ">");

		if ((US_dumpHardwareContentPolicy != null) && (US_dumpHardwareContentPolicy.length() > 0)) {
			// Server value "1" maps to HP0 and "4" maps to HP1. Anything else defaults to HP0.
			if (US_dumpHardwareContentPolicy.equals("1")) {
				sOption = dumpList.getString("HP0");
			} else {
				if (US_dumpHardwareContentPolicy.equals("4")) {
					sOption = dumpList.getString("HP1");
				} else {
					if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- error detected, defaulting to 'Automatic' hardware content policy...");
					sOption = dumpList.getString("HP0");
				}
			}
		}
		else
		{
			// error determining current policy setting, replace with safe value
			if (2 <= Trace.LEVEL) {
				Trace.trace("JDMPTSKF", "-- error determining the dump policy for the hardware content. Defaulting...");
			}
			sOption = dumpList.getString("HP0");
		}
		
		setHardwareContent(sOption);
		if (2 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKF", "-- dump hardware content policy set to: " + sOption);
		}
		
		// third step - firmware dump policy
		list.clear();
		sOption = dumpList.getString("PP0");
		list.add(new ValueDescriptor(null, sOption));
		
		sOption = dumpList.getString("PP1");
		list.add(new ValueDescriptor(null, sOption));

		sOption = dumpList.getString("PP2");
		list.add(new ValueDescriptor(null, sOption));

		sOption = dumpList.getString("PP3");
		list.add(new ValueDescriptor(null, sOption));

		sOption = dumpList.getString("PP4");
		list.add(new ValueDescriptor(null, sOption));

		sOption = dumpList.getString("PP5");
		list.add(new ValueDescriptor(null, sOption));

		if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "dump pHyp content policies now loaded...");
		
		// and load this list up as the current choices for the pHyp Content dropdown selection list...
		m_vdFirmwareContent = (ValueDescriptor[])list.toArray(new ValueDescriptor[list.size()]);
		
		if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- US_dumpHypContentPolicy is : <" + US_dumpHypContentPolicy + ">");

		if ((US_dumpHypContentPolicy != null) && (US_dumpHypContentPolicy.length() > 0)) {
			// Server values "0" to "5" map to PP0 to PP5 in order. For example, "3" selects the
			// PP3 text.
			if (US_dumpHypContentPolicy.equals("0")) {
				sOption = dumpList.getString("PP0");
			} else {
				if (US_dumpHypContentPolicy.equals("1")) {
					sOption = dumpList.getString("PP1");
				} else {
					if (US_dumpHypContentPolicy.equals("2")) {
						sOption = dumpList.getString("PP2");
					} else {
						if (US_dumpHypContentPolicy.equals("3")) {
							sOption = dumpList.getString("PP3");
						} else {
							if (US_dumpHypContentPolicy.equals("4")) {
								sOption = dumpList.getString("PP4");
							} else {
								if (US_dumpHypContentPolicy.equals("5")) {
									sOption = dumpList.getString("PP5");
								} else {
									if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- error detected, defaulting to 'Automatic' firmware content policy...");
									sOption = dumpList.getString("PP0");
								}
							}
						}
					}
				}
			}
		}
		else
		{
			// error determining current policy setting, replace with safe value
			if (2 <= Trace.LEVEL) {
				Trace.trace("JDMPTSKF", "-- error determining the dump policy for the firmware content. Defaulting...");
			}
			sOption = dumpList.getString("PP0");
		}
		
		setFirmwareContent(sOption);
		if (2 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKF", "-- dump firmware content policy set to: " + sOption);
		}
	
	if (1 <= Trace.LEVEL) Trace.trace("JDMPTSKT", "<- DumpParamBean.prepare()");
	}

	/**
	 * Invoked when the Ok or Cancel buttons are pressed. The
	 * actual action performed depends on the triggered button.
	 * @param ae TaskActionEvent
	 */
	public void panelAction(TaskActionEvent ae) {
		if (1 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKT", "DumpParamBean.actionPerformed()");
			Trace.trace("JDMPTSKT", "actionCommand: " + ae.getActionCommand());
			Trace.trace("JDMPTSKT", "currentElement: " + ae.getCurrentElement());
			Trace.trace("JDMPTSKT", "elementName: " + ae.getElementName());
			Trace.trace("JDMPTSKT", "source: " + ae.getSource());
			Trace.trace("JDMPTSKT", "-----------");
		}
		
		/*
		 * Forward the ok and cancel actions to the tasklet.
		 */
		String element = ae.getElementName();

		try {
			// prepare the tasklet request
			PanelTaskletRequest pRequest = new PanelTaskletRequest();
			pRequest.setData("Command", element);	// cancel or ok command
			pRequest.setData("Source", "SystemDumpParms");
			pRequest.setData("DataBean", this);				// reference to this bean

			if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- OKButton is <OKButton>, element is <" + element + ">");
			
			// Window close arrives as the action command "CANCEL", so it is handled like the
			// Cancel button. No dumpParms are sent on this path.
			if ((element.endsWith("CancelButton")) || (ae.getActionCommand().equals("CANCEL"))) {	// cancel button or window close surfaces as 'CANCEL'
				// cancel or my panel over-ride of the 'X' (top right-hand corner) to close panel
				if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- Cancel or 'X' to close panel selected...");
				pRequest.setDisposed();
			} else {
				// Any element other than Ok or Cancel still posts the request, but without
				// dumpParms.
				if (element.equals("OkButton")) {	// ok button
					if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- OkButton selected...");

					// load up the two resource bundles that hold the server translations for the selections
					ResourceBundle pList = ResourceBundle.getBundle("com.ibm.hsc.common.bundles.DumpPolicyList", UserContext.getCurrentUserContext().getLocale());
					// The key bundle is loaded with an empty locale, so the values sent to the
					// server do not depend on the user's language.
					ResourceBundle pResult = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.dump.res.DumpParmList", new Locale("", "", ""));
					
					String sDumpCollectionPolicy = null;
					String sHardwarePolicy = null;
					String sFirmwarePolicy = null;
					
					// selected type of collection policy
					String sVal = getDumpAsNeeded();
					String sKeyVal = null;
					
					// This comparison relies on the selection being the exact localized text from
					// pList. Anything that is not CP0 maps to CP1.
					if (sVal.equals(pList.getString("CP0"))) {
						sKeyVal = (String)pResult.getObject("CP0");
					} else {
						sKeyVal = (String)pResult.getObject("CP1");
					}
					sDumpCollectionPolicy = sKeyVal;
					
					// selected content of hardware dump
					sVal = getHardwareContent();
					sKeyVal = null;
					
					// Anything that is not HP0 maps to HP1.
					if (sVal.equals(pList.getString("HP0"))) {
						sKeyVal = (String)pResult.getObject("HP0");
					} else {
						sKeyVal = (String)pResult.getObject("HP1");
					}
					sHardwarePolicy = sKeyVal;
					
					// selected content of firmware dump
					sVal = getFirmwareContent();
					sKeyVal = null;
					
					if (sVal.equals(pList.getString("PP0"))) {
						sKeyVal = (String)pResult.getObject("PP0");
					} else {
						if (sVal.equals(pList.getString("PP1"))) {
							sKeyVal = (String)pResult.getObject("PP1");
						} else {
							if (sVal.equals(pList.getString("PP2"))) {
								sKeyVal = (String)pResult.getObject("PP2");
							} else {
								if (sVal.equals(pList.getString("PP3"))) {
									sKeyVal = (String)pResult.getObject("PP3");
								} else {
									if (sVal.equals(pList.getString("PP4"))) {
										sKeyVal = (String)pResult.getObject("PP4");
									} else {
										if (sVal.equals(pList.getString("PP5"))) {
											sKeyVal = (String)pResult.getObject("PP5");
										} else {
											// A selection that matches none of the six texts falls
											// back to the PP0 key.
											sKeyVal = (String)pResult.getObject("PP0");
										}
									}
								}
							}
						}
					}
					sFirmwarePolicy = sKeyVal;
					
					if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- (English) values for key set to: " + getDumpAsNeeded() + "/" + getHardwareContent() + "/" + getFirmwareContent());
					
					// The order is fixed: collection, hardware, firmware. The tasklet reads them
					// by position.
					pRequest.setData("dumpParms", new String[]{sDumpCollectionPolicy, sHardwarePolicy, sFirmwarePolicy});
				}
			}
			
			if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- about to post tasklet response...");
			// post to the tasklet
			postTaskletRequest(pRequest);
		} catch (IllegalUserDataException ex) {
			// IllegalUserDataException is rethrown to the caller. Any other failure closes the
			// window instead of posting.
			throw ex;
		} catch (Exception e) { // dispose window
			dispose();
		}
		
		if (1 <= Trace.LEVEL) {
			Trace.trace("JDMPTSKT", "<- DumpParamBean.panelAction()");
		}
	}
	
	public void selectionChanged(TaskSelectionEvent te) {
		if (1 <= Trace.LEVEL) Trace.trace("JDMPTSKT", "-> DumpParamBean.selectionChanged()");
		
		UserTaskManager utm = getUserTaskManager();
		
		String sElement = te.getElementName();
		
		// check for the collection selection
		if (sElement.equals(COLLECTION_POLICY_CONTROL)) {
			// Only the first selected name is used, because these are single-choice dropdowns. A
			// null or empty selection leaves the stored value unchanged.
			String[] sSelection = utm.getSelectedElementNames(COLLECTION_POLICY_CONTROL);
			if ((sSelection != null) && (sSelection.length != 0)) {
				sElement = sSelection[0];
				setDumpAsNeeded(sElement);

				if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- selected collection policy is: " + sElement);
			}
		}
		
		// The element name is re-read because sElement may have been overwritten with the
		// selection above.
		sElement = te.getElementName();
		
		// check for the hardware content dropdown selection
		if (sElement.equals("ListSelection2")) {
			String[] sSelection = utm.getSelectedElementNames("ListSelection2");
			if ((sSelection != null) && (sSelection.length != 0)) {
				sElement = sSelection[0];
				setHardwareContent(sElement);
				
				if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- selected hardware content is: " + sElement);
			}
		}
		
		sElement = te.getElementName();
		
		// check for the firmware content dropdown selection
		if (sElement.equals("ListSelection3")) {
			String[] sSelection = utm.getSelectedElementNames("ListSelection3");
			if ((sSelection != null) && (sSelection.length != 0)) {
				sElement = sSelection[0];
				setFirmwareContent(sElement);
				
				if (2 <= Trace.LEVEL) Trace.trace("JDMPTSKF", "-- selected firmware content is: " + sElement);
			}
		}
		
		
		if (1 <= Trace.LEVEL) Trace.trace("JDMPTSKT", "<- DumpParamBean.selectionChanged()");
	}
}
