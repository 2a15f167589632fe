/*
 * Holds the profile name entered on the panel, rejecting names longer than 31 characters with an
 * IllegalUserDataException that carries a localized message and leaves the stored name unchanged.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Data model for the profile name panel of the LPAR mobility task.
 */
public class MigrationProfilePanelBean extends MigrationCommonBean
{
	private String m_sProfileName;

	private String INVALID_PROFILE_NAME = HSCResourceBundleUtil.getMessage("LPARBundle", "MIG_INVALID_PROFILE_NAME");

	public MigrationProfilePanelBean()
	{
		
	}

	public String getProfileName()
	{
		return m_sProfileName;
	}

	public void setProfileName ( String value) throws IllegalUserDataException
	{
		// A 31-character name is accepted; 32 characters throw.
		if ( value.length() > 31 )
		{
			IllegalUserDataException e = new IllegalUserDataException(INVALID_PROFILE_NAME);
			e.printStackTrace();
			throw e;
		}
		
		this.m_sProfileName = value;
	}
	
}
