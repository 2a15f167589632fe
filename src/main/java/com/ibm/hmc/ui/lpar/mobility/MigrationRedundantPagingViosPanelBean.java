/*
 * Holds the redundant paging VIOS choice and maps it to a redundancy constant for the migration
 * command. The constructor presets the choice from the partition's paging usage value.
 * getSelRedundantType translates "Required", "None" or any other value into the three
 * PIHMCCommandUtils constants.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Data model for the redundant paging VIOS panel of the LPAR mobility task.
 */
public class MigrationRedundantPagingViosPanelBean extends MigrationCommonBean
{
	private String m_sRedundantPagingVios;
	private PILPARDataBean m_lparBean;

	public MigrationRedundantPagingViosPanelBean (PILPARDataBean lparDataBean)
	{
		m_lparBean = lparDataBean;

		UnsignedInt8 uSet = lparDataBean.getPSPUsageForMig();
		// Preset rules: a null value, or 4 and above, leaves the choice null; below 2 gives
		// "None"; 2 or 3 give "Required".
		if( uSet == null )
		{
			return;
		}
		else if (uSet.intValue() < 2)
		{
			setRedundantPagingVios ( "None");
		}
		else if ( uSet.intValue() >= 4)
			return;
		else
			setRedundantPagingVios ( "Required");
	}

	public String getRedundantPagingVios()
	{
		debug ( "getRedundantPagingVios - " + m_sRedundantPagingVios );
		return m_sRedundantPagingVios;
	}

	public void setRedundantPagingVios(String value) throws IllegalUserDataException
	{
		debug ( "setRedundantPagingVios - " + value );
		this.m_sRedundantPagingVios = value;
		return;
	}

	@Override
	public void prepare()
	{
		// do Nothing
	}

	/**
	 * Any value other than "Required" or "None" maps to the if-possible constant; the choice must
	 * be set before this is called.
	 */
	public UnsignedInt16 getSelRedundantType ()
	{
		if (m_sRedundantPagingVios.equals("Required"))
		{
			return PIHMCCommandUtils.CONFIGURE_REDUNDANCY;
		}
		else if ( m_sRedundantPagingVios.equals( "None"))
		{
			return PIHMCCommandUtils.NO_CONFIGURE_REDUNDANCY;
		}
		else // default
			return PIHMCCommandUtils.IF_POSSIBLE_CONFIGURE_REDUNDANCY;
	}

}
