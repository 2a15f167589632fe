/*
 * Panel bean holding a server host name and a protocol choice, each checked by an inherited
 * validator before it is stored. A list passed to setList becomes the combo-box entries, which
 * prepare rebuilds again. setList also redraws the combo box on the panel when a user task manager
 * is present.
 */
package com.ibm.hmc.ui.kerberos;

import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;

public class AddServerBean extends KerberosPanelBean {

	private String m_sHostName;
	private ValueDescriptor[] m_cdProtocolComboBox;
	private String m_sProtocolComboBox;
	private boolean m_bIsNTP;
	private ArrayList m_aList;
	
	public AddServerBean() {
		// Do nothing
	}
	
	public AddServerBean(boolean isNTP) {
		m_bIsNTP = isNTP;
	}

	public String getHostName() {
		return m_sHostName;
	}

	public void setHostName(String hostName)
		throws IllegalUserDataException {
		System.out.println("[FNORD] setHostname(" + hostName + ")");
		// If validateServer throws, the assignment is skipped and the previous host name is kept.
		validateServer(hostName);
		m_sHostName = hostName;
		System.out.println("[FNORD] setHostname(" + hostName + ") complete");
	}

	public ValueDescriptor[] getProtocolComboBoxList() {
		return m_cdProtocolComboBox;
	}

	public void setProtocolComboBoxList(ValueDescriptor[] protocolComboBox) {
		m_cdProtocolComboBox = protocolComboBox;
	}

	public String getProtocolComboBox() {
		return m_sProtocolComboBox;
	}

	public void setProtocolComboBox(String protocolComboBox)
		throws IllegalUserDataException {
		System.out.println("[FNORD] setProtocolComboBox(" + protocolComboBox + ")");
		validateRealm(protocolComboBox);
		m_sProtocolComboBox = protocolComboBox;
		System.out.println("[FNORD] setProtocolComboBox(" + protocolComboBox + ") complete");
	}
	
	public void setList(ArrayList aList) {
		m_aList = aList;
		setComboBoxValues();
		if (userTaskManager != null) {
		    userTaskManager.refreshElement("ProtocolComboBox");
		}
	}
	
	/**
	 * Each list entry, which must be a String, becomes a descriptor whose id is "VAL" plus its
	 * index, so ["udp","tcp"] gives VAL0 "udp" and VAL1 "tcp". A null or empty list leaves the
	 * previous descriptors in place.
	 */
	private void setComboBoxValues() {
		if ((m_aList != null) && (m_aList.size() > 0)) {
			
			m_cdProtocolComboBox = new ValueDescriptor[m_aList.size()];
			for (int i = 0; i < m_aList.size(); i++) {
				String strValue = (String)m_aList.get(i);
				m_cdProtocolComboBox[i] = new ValueDescriptor("VAL"+i, strValue);
			}
		}

	}

	public void prepare() {
		logInfo("AGLPBPBT", "prepare", "->");
		logInfo("AGLPBPBT", "List is " + m_aList, "");
		setComboBoxValues();
		logInfo("AGLPBPBT", "prepare", "<-");
	}

}
