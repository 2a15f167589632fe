/*
 * Holds the destination CEC choices for a migration panel. A vector of CEC data beans is set
 * first. setDestCEC then turns it into combo-box value descriptors that leave out the local CEC,
 * records a map from user-defined to internal names, and preselects the first entry. The remote
 * flag decides whether the local CEC is counted out when the array is sized.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Vector;

public class MigrationCECPanelBean extends MigrationCommonBean
{
	/**
	 * Vector of PICECDataBean entries; setDestCEC casts each element, so it must be set through
	 * setDestCECVecs before setDestCEC is called.
	 */
	private Vector m_vCecBeanVector;
	private ValueDescriptor[] m_cdDestCECComboBox; 
	private String m_sDestCECComboBox;
	/**
	 * Maps user-defined CEC name to internal name; entries are only added, so names from earlier
	 * setDestCEC calls stay.
	 */
	private HashMap m_cecNames = new HashMap();
	private boolean remoteMigration;

	public MigrationCECPanelBean()
	{
	}

	public void setDestCECVecs(Vector cecVec)
	{
		m_vCecBeanVector = cecVec;
	}
	
	public Vector getDestCECVecs()
	{
		return m_vCecBeanVector;
	}

	public ValueDescriptor[] getDestCECComboBoxList()
	{
		return m_cdDestCECComboBox;
	}

	public void setDestCECComboBoxList(
		ValueDescriptor[] cdDestCECComboBox)
	{
		m_cdDestCECComboBox = cdDestCECComboBox;
	}

	public String getDestCECComboBox()
	{
		debug("getDestCECComboBox - "+m_sDestCECComboBox);
		return m_sDestCECComboBox;
	}

	public void setDestCECComboBox(String sDestCECComboBox)
		throws IllegalUserDataException
	{
		debug("setDestCECComboBox - "+sDestCECComboBox);
		m_sDestCECComboBox = sDestCECComboBox;
	}

	/**
	 * An empty name map gives an empty string, while a name that is not in a filled map gives
	 * null.
	 */
	public String getInternalCecName(String userDefinedCecName) {
		String internalCecName = "";
		if (null != m_cecNames &&
			!m_cecNames.isEmpty())
		{
			internalCecName = (String) m_cecNames.get(userDefinedCecName);
		}
		return internalCecName;
	}

	public void setDestCEC(String localCecName)
	{
		int cvsize = m_vCecBeanVector.size();

		debug("Setting DestCecs " + localCecName + "; size = " + cvsize);

		if (cvsize <= 0)
			return;

		int itemCount = 0;
		int cecCount = cvsize;
		
		// the local CEC is left out of the list
		if (! isRemoteMigration() )
		{
			for (int j = 0; j < cvsize; j++)
			{
				if (localCecName.equals(((PICECDataBean) m_vCecBeanVector.elementAt(j)).getUserDefinedName()))
				{
					cecCount = cecCount - 1;
					break;
				}
			}
		}

		m_cdDestCECComboBox = new ValueDescriptor[cecCount];
		PICECDataBean cecBean = null;

		// Example: CECs A, B, C with local B in local mode give an array of two, holding A then C,
		// and A's title becomes the selection.
		for (int i = 0; i < cvsize; i++)
		{
			cecBean = (PICECDataBean) m_vCecBeanVector.elementAt(i);
			if (! localCecName.equals(cecBean.getUserDefinedName()))
			{
				m_cecNames.put(cecBean.getUserDefinedName(), cecBean.getInternalName());
				m_cdDestCECComboBox[itemCount] = new ValueDescriptor(cecBean.getInternalName(), cecBean.getUserDefinedName());
				itemCount++;
			}
		}

		// The first entry becomes the default selection; the null check covers slots left empty
		// when an entry is skipped.
		if (m_cdDestCECComboBox.length > 0)
		{
			ValueDescriptor vd = m_cdDestCECComboBox[0];
			if (null != vd) {
				String cecTitle = vd.getTitle();
				debug("Setting CEC Title - "+cecTitle);
				setDestCECComboBox(cecTitle);
			}
		}
	}

	public void setRemoteMigration(boolean remoteMig) {
		this.remoteMigration = remoteMig;
	}

	public boolean isRemoteMigration() {
		return this.remoteMigration;
	}
}
