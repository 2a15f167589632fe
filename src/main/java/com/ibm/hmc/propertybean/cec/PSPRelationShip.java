/*
 * Associates a PSP name and an UnsignedInt16 ID with a list of dependent PILPARDataBean objects.
 * The constructor fixes the name and ID. setDependents keeps the list in m_dependents and also
 * stores it under KEY_DEPENDENTS, and addDependent appends to that same field.
 */
package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.ArrayList;

import org.snia.wbem.cim.UnsignedInt16;

public class PSPRelationShip extends PropertyBean
{
	public static final String KEY_PSP_NAME = "pspName";

	public static final String KEY_PSP_ID = "pspId";

	public static final String KEY_DEPENDENTS = "dependents";

	private static final String[] BEAN_KEYS = new String[] { KEY_PSP_NAME,
			KEY_PSP_ID, KEY_DEPENDENTS };

	/**
	 * Stays null until setDependents or addDependent is called.
	 */
	protected ArrayList<PILPARDataBean> m_dependents = null;

	public PSPRelationShip(String pspName, UnsignedInt16 pspId)
	{
		super(BEAN_KEYS);

		setProperty(KEY_PSP_NAME, pspName);
		setProperty(KEY_PSP_ID, pspId);
	}

	public String getPSPName()
	{
		return (String) getProperty(KEY_PSP_NAME);
	}

	public UnsignedInt16 getPSPId()
	{
		return (UnsignedInt16) getProperty(KEY_PSP_ID);
	}

	/**
	 * Returns the held list itself, not a copy, so a caller's changes affect this bean.
	 */
	public ArrayList<PILPARDataBean> getDependents()
	{
		return m_dependents;
	}

	/**
	 * Replaces the list wholesale. Passing null makes the next addDependent create a fresh list.
	 */
	public void setDependents(ArrayList dependents)
	{
		m_dependents = dependents;
		setProperty(KEY_DEPENDENTS, m_dependents);
	}

	/**
	 * Null dependents are ignored; before setDependents has supplied a list, a new list is
	 * created and set.
	 */
	public void addDependent(PILPARDataBean dependent)
	{
		if (null != dependent)
		{
			if (null == m_dependents)
			{
				setDependents(new ArrayList<PILPARDataBean>());
			}
			m_dependents.add(dependent);
		}
	}
}
