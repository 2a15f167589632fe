/*
 * Holds the destination paging VIOS choices for a shared-memory migration. setDestPagingViosChoice
 * fills a two-entry list from the destination pool matching the selected pool, putting the
 * currently selected primary paging VIOS first and selecting it. It then shows one of two choice
 * groups depending on whether redundant paging is used. getPrimaryPSPId maps the selected title
 * back to the internal name of one of the two entries.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSharedMemPoolBean;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Data model for the shared memory panel of the LPAR mobility task.
 */
public class MigrationSharedMemPanelBean extends MigrationCommonBean
{
	private String m_sDestPagingVios;
	/**
	 * After setDestPagingViosChoice it has two entries: index 0 is the selected primary and index
	 * 1 the other. Each entry's name is the internal name and its title the user-defined name.
	 */
	private ValueDescriptor[] m_cdDestPagingVios;
	private String m_sPrimaryPSPName;
	private String m_sPrimaryPSPId;

	public MigrationSharedMemPanelBean()
	{
		
	}

	public ValueDescriptor[] getDestPagingViosList()
	{
		return m_cdDestPagingVios;
	}

	public void setDestPagingViosList (ValueDescriptor[] value)
	{
		this.m_cdDestPagingVios = value;
		return;
	}

	public String getDestPagingVios()
	{
		debug ( "getDestPagingVios - " + m_sDestPagingVios );
		return m_sDestPagingVios;
	}

	public void setDestPagingVios(String value)
	{
		debug ( "setDestPagingVios - " + value );
		this.m_sDestPagingVios = value;
		return;
	}

	@Override
	public void prepare()
	{
		// do Nothing
	}

	/**
	 * Returns the selected title, which is a user-defined name rather than an internal ID.
	 */
	public String getPrimaryPSPName ()
	{
		return m_sDestPagingVios;
	}

	/**
	 * Both entries must be non-null. If the selected title equals entry 0's title its name is
	 * used, otherwise entry 1's; an empty name yields null.
	 */
	public String getPrimaryPSPId()
	{
		if ( m_cdDestPagingVios == null || m_cdDestPagingVios[0] == null
				|| m_cdDestPagingVios[1] == null )
		{
			return null;
		}
		ValueDescriptor vd1 = m_cdDestPagingVios[0];
		ValueDescriptor vd2 = m_cdDestPagingVios[1];

		String sPSPId = null;
		if ( vd1.getTitle().equals ( m_sDestPagingVios))
			sPSPId = vd1.getName();
		else 
			sPSPId = vd2.getName();

		if ( sPSPId == null || "".equals(sPSPId))
			return null;

		return sPSPId;
	}

	public void setDestPagingViosChoice ( PIMigPropBean migBean ) 
	{
		m_cdDestPagingVios = new ValueDescriptor[2];

		PIMigSharedMemLparBean shmemLparBean = migBean.getSharedMemLparBean();
		PIMigSharedMemPoolBean shmemPoolBean = shmemLparBean.getDestSharedMemPoolBean();
		// Index into the pool bean's destination lists for the pool ID selected earlier.
		int memPoolIndex = shmemPoolBean.getMatchNdx (shmemLparBean.getSelPoolId());
		// Example: if the selected primary equals PSP2's user-defined name, entry 0 is PSP2, entry
		// 1 is PSP1, and PSP2 becomes the selection.
		if ( shmemLparBean.getSelPriPspUsrDefName().equals ( shmemPoolBean.getDestPsp1UsrDefName(memPoolIndex)))
		{
			m_cdDestPagingVios[0] = new ValueDescriptor ( shmemPoolBean.getDestPsp1IntName(memPoolIndex), shmemPoolBean.getDestPsp1UsrDefName(memPoolIndex));
			m_cdDestPagingVios[1] = new ValueDescriptor ( shmemPoolBean.getDestPsp2IntName(memPoolIndex), shmemPoolBean.getDestPsp2UsrDefName(memPoolIndex));
			setDestPagingVios(shmemPoolBean.getDestPsp1UsrDefName(memPoolIndex));
		}
		else
		{
			m_cdDestPagingVios[0] = new ValueDescriptor ( shmemPoolBean.getDestPsp2IntName(memPoolIndex), shmemPoolBean.getDestPsp2UsrDefName(memPoolIndex));
			m_cdDestPagingVios[1] = new ValueDescriptor ( shmemPoolBean.getDestPsp1IntName(memPoolIndex), shmemPoolBean.getDestPsp1UsrDefName(memPoolIndex));
			setDestPagingVios(shmemPoolBean.getDestPsp2UsrDefName(memPoolIndex));
		}

		String pagingViosGroupName = getMountPrefix();
		// A value of 1 shows the NoneRedundantChoice group and hides RedundantVIOSChoice; any
		// other value does the reverse. Both names are prefixed with getMountPrefix().
		if ( shmemLparBean.getUseRedundantPsp() == 1)
		{
			userTaskManager.setShown( pagingViosGroupName + "NoneRedundantChoice", true );
			userTaskManager.setShown( pagingViosGroupName + "RedundantVIOSChoice", false );
			userTaskManager.refreshAllElements();
		}
		else
		{
			userTaskManager.setShown( pagingViosGroupName + "NoneRedundantChoice", false );
			userTaskManager.setShown( pagingViosGroupName + "RedundantVIOSChoice", true );
			userTaskManager.refreshAllElements();
		}

	}
}
