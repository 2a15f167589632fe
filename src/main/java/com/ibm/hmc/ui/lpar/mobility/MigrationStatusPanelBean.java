/*
 * Models the status panel shown for a migration: a one-row table pairing the action label with its
 * state, a progress value, and Stop and Close buttons. prepare builds the row from the localized
 * task name and enabled state. setAbortedStatus rewrites both titles in place, and enableButtons
 * disables Stop and enables Close. Each update refreshes its element through userTaskManager so
 * the change is displayed.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * Data model for the migration status panel of the LPAR mobility task.
 */
public class MigrationStatusPanelBean extends MigrationCommonBean
{
	private ItemDescriptor[][] m_idMigStatusTable;
	private ColumnDescriptor[] m_cdMigStatusTableStructure;
	private int[] m_iMigStatusTableSelection;
	private int m_iProgressBar;
	private boolean isDispose=false;

	private static final String MIGRATION_TASK = "MIGRATION_TASK";
	private static final String ENABLED = "ENABLED";
	private static final String MIGACTION = "MigAction";
	private static final String MIGSTATUS = "MigStatus";
	private static final String STOPBUTTON = "StopButton";
	private static final String CLOSEBUTTON = "CloseButton";
	private static final String MIGSTATUSTABLE = "MigStatusTable";
	
	public MigrationStatusPanelBean()
	{
		// The table is empty until prepare runs, and setAbortedStatus writes to row 0, so prepare
		// must come first.
		this.m_idMigStatusTable = new ItemDescriptor[0][0];
	}

	public void setMigStatusTableSelection(int[] m_iMigStatusTableSelection) throws IllegalUserDataException
	{
		this.m_iMigStatusTableSelection = m_iMigStatusTableSelection;
	}

	public int[] getMigStatusTableSelection()
	{
		return m_iMigStatusTableSelection;
	}

	public void setMigStatusTableRowAt(int rowIndex, ItemDescriptor[] row) throws IllegalUserDataException
	{
		m_idMigStatusTable[rowIndex] = row;
	}

	public ItemDescriptor[] getMigStatusTableRowAt(int rowIndex)
	{
		return m_idMigStatusTable[rowIndex];
	}

	public int getMigStatusTableRowCount()
	{
		return m_idMigStatusTable.length;
	}

	public int getMigStatusTableRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getMigStatusTableRowStructure()
	{
		return m_cdMigStatusTableStructure;
	}

	public void setMigStatusTableRowStructure()
	{
		m_cdMigStatusTableStructure = null;
	}

	public int getProgressBar()
	{
		return m_iProgressBar;
	}

	/**
	 * Stores the value, then refreshes "ProgressBar" so the panel redraws with it.
	 */
	public void setProgressBar(int iProgress) throws IllegalUserDataException
	{
		debug ( "Set progress " + iProgress);
		this.m_iProgressBar = iProgress;
		userTaskManager.refreshElement ( "ProgressBar");
	}
	
	@Override
	public void prepare()
	{
		String migAction = getMessage(MIGRATION_TASK);
		String migStatus = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "LPAR_MIG_STATE_ENABLED");
		// Replaces any earlier table with a single row whose cell IDs are the fixed MigAction and
		// MigStatus names.
		this.m_idMigStatusTable = new ItemDescriptor[1][2];
		m_idMigStatusTable[0][0] = new ItemDescriptor( MIGACTION, migAction);
		m_idMigStatusTable[0][1] = new ItemDescriptor ( MIGSTATUS, migStatus);
	}
	
	/**
	 * Both buttons are refreshed after their enabled state changes, so the panel reflects it.
	 */
	public void enableButtons ()
	{
		userTaskManager.setEnabled ( STOPBUTTON, false );
		userTaskManager.setEnabled ( CLOSEBUTTON, true );
		userTaskManager.refreshElement ( STOPBUTTON );
		userTaskManager.refreshElement ( CLOSEBUTTON );
	}

	/**
	 * Changes the titles of the existing cells instead of building new ones, then refreshes the
	 * whole table.
	 */
	public void setAbortedStatus ( String migAction, String aborted )
	{
		m_idMigStatusTable[0][0].setTitle ( migAction );
		m_idMigStatusTable[0][1].setTitle ( aborted );
		userTaskManager.refreshElement( MIGSTATUSTABLE );
	}
}
