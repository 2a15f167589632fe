/*
 * Builds a two-column table of source and destination MSP pairs from a migration properties bean,
 * tracks the selected row, and turns that selection into names for the tasklet. populateMSPTable
 * flattens each source MSP's matches into rows and preselects the row for the pair last confirmed,
 * falling back to row 0. getSelMSPPair and getMSPTableInfo read the row at the first selection
 * index. panelAction posts a PopulateMSP request. On the OK button it records the confirmed pair
 * and selection, while any other element restores the saved selection, so an unconfirmed change is
 * undone.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

/**
 * Data model for the MSP selection panel of the LPAR mobility task.
 */
public class MigrationMSPPanelBean extends MigrationCommonBean
{
	/**
	 * Two cells per row: cell 0 holds the source MSP's user-defined name as title and its MSP name
	 * as user object, and cell 1 holds the same for the destination.
	 */
	private ItemDescriptor[][] m_idMSPTable;
	private ColumnDescriptor[] m_cdMSPTableStructure;
	/**
	 * Only element 0 is ever read, so this acts as a single selection.
	 */
	private int[] m_iMSPTableSelection;
	
	/**
	 * User-defined names of the pair last confirmed with the OK button; populateMSPTable uses them
	 * to reselect that pair.
	 */
	private String selectedSourceMSP;
	private String selectedTargetMSP;
	
	/**
	 * Selection saved by populateMSPTable or on OK, copied back into m_iMSPTableSelection by any
	 * other panel action.
	 */
	private int[] lastSelection;

	public MigrationMSPPanelBean()
	{
		// Starts with zero rows and no selection, so anyMSPsSelected is false until
		// populateMSPTable runs.
		this.m_idMSPTable = new ItemDescriptor[0][0];
		this.m_iMSPTableSelection = new int[0];
	}

	public void setMSPTableSelection(int[] m_iMSPTableSelection)
	{
		this.m_iMSPTableSelection = m_iMSPTableSelection;
	}

	public int[] getMSPTableSelection()
	{
		return m_iMSPTableSelection;
	}

	/**
	 * rowIndex must be below getMSPTableRowCount, or the array store throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setMSPTableRowAt(int rowIndex, ItemDescriptor[] row)
	{
		m_idMSPTable[rowIndex] = row;
	}

	public ItemDescriptor[] getMSPTableRowAt(int rowIndex)
	{
		return m_idMSPTable[rowIndex];
	}

	public int getMSPTableRowCount()
	{
		return m_idMSPTable.length;
	}

	public int getMSPTableRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getMSPTableRowStructure()
	{
		return m_cdMSPTableStructure;
	}

	/**
	 * Takes no argument and only clears the structure, so getMSPTableRowStructure returns null
	 * afterwards.
	 */
	public void setMSPTableRowStructure()
	{
		m_cdMSPTableStructure = null;
	}

	public void populateMSPTable(PIMigPropBean migPropBean)
	{
		PIMigMspBean srcMSPBean = migPropBean.getSrcMspBean();

		// Without source MSP data the earlier table and selection are left as they were.
		if ( srcMSPBean == null )
		{
			debug ( "MSP BEAN is null");
			return;
		}

		int srcMspCount = srcMSPBean.size();

		debug ( "Number of source MSPs " + srcMspCount );

		// One row per pair of source MSP and matching destination MSP
		Vector mspVector = new Vector ();
		for (int srcMspIndex = 0; srcMspIndex < srcMspCount ; srcMspIndex++)
		{
			PIMigMspMatchBean destMspMatchBean = srcMSPBean.getMspMatchBean ( srcMspIndex );
			// A null or empty match bean leaves the count at 0, so that source MSP adds no rows.
			int destMSPCount = 0;
			if ( destMspMatchBean != null )
			{
				if (destMspMatchBean.size() > 0)
				{
					destMSPCount = destMspMatchBean.size();
				}
			}

			debug ( "Source MSP " + srcMSPBean.getMspUsrDefName( srcMspIndex ) + "\n" +
					"Number of dest MSPs for source MSP " + destMSPCount);

			// Rows follow source order, then match order: source A with matches X and Y and source
			// B with match Z give rows A-X, A-Y, B-Z.
			for ( int count = 0 ; count < destMSPCount ; ++ count)
			{
				String mspArr[] = new String[4];
				mspArr[0] = srcMSPBean.getMspUsrDefName (srcMspIndex);
				mspArr[1] = srcMSPBean.getMspName ( srcMspIndex);
				mspArr[2] = destMspMatchBean.getRemoteMspUserDefinedName (count);
				mspArr[3] = destMspMatchBean.getRemoteMspName (count);
				debug ( "Dest MSP " + destMspMatchBean.getRemoteMspName(count));
				mspVector.add (mspArr);
			}
		}

		int rowCount = mspVector.size();
		debug ( "Number of MSP Rows to be added " + rowCount);
		this.m_idMSPTable = new ItemDescriptor[rowCount][2];
		int matchingRowSet = 0;
		for ( int rowCount1 = 0; rowCount1 < rowCount; rowCount1++ )
		{
			String mspArr[] = ( String[] ) mspVector.elementAt ( rowCount1 );
			// The row index prefix keeps IDs distinct when the same source MSP appears on several
			// rows.
			this.m_idMSPTable[rowCount1][0] = new ItemDescriptor (rowCount1 + mspArr[1], mspArr[0]);
			this.m_idMSPTable[rowCount1][0].setUserObject(mspArr[1]);

			// Example: row 2 whose destination MSP name is m gets the ID "2DestMSP2m".
			this.m_idMSPTable[rowCount1][1] = new ItemDescriptor ( rowCount1 + "DestMSP" + rowCount1 + mspArr[3] ,mspArr[2]);
			this.m_idMSPTable[rowCount1][1].setUserObject(mspArr[3]);
			
			// Matching uses user-defined names, the same values panelAction stores. If several
			// rows match, the last wins. If none match, or nothing was confirmed yet, row 0 stays
			// selected.
			if ( mspArr[0].equals ( selectedSourceMSP) && mspArr[2].equals(selectedTargetMSP))
			{
				matchingRowSet = rowCount1;
			}
		}
		
		// An empty table clears the selection.
		if ( m_idMSPTable.length > 0 )
		{
			lastSelection = new int[1];
			lastSelection[0] = matchingRowSet;
			setMSPTableSelection ( lastSelection );
		}
		else
		{
			lastSelection = new int[0];
			setMSPTableSelection ( lastSelection );
		}
	}
	/**
	 * True whenever the selection array has an element; the index itself is not range-checked.
	 */
	public boolean anyMSPsSelected ()
	{
		int selIndex = getSelectedMSPIndex();

		return ( selIndex != -1);

	}

	private int getSelectedMSPIndex()
	{
		if ( this.m_iMSPTableSelection == null || this.m_iMSPTableSelection.length <= 0)
		{
			return -1;
		}
		else
		{
			return ( this.m_iMSPTableSelection[0] );
		}
	}
	
	/**
	 * Returns source MSP name, source user-defined name, destination MSP name and destination
	 * user-defined name, in that order, or null when nothing is selected.
	 */
	public String[] getSelMSPPair()
	{
		String[] selMSPPair = null;
		String srcMspId = null;
		String srcMspName = null;
		String destMspId = null;
		String destMspName = null;

		if (!anyMSPsSelected())
		{
			return selMSPPair;
		}
		int iSelectedRow = getSelectedMSPIndex();
		{
			srcMspId = (String) m_idMSPTable[iSelectedRow][0].getUserObject();
			srcMspName = m_idMSPTable[iSelectedRow][0].getTitle();

			destMspId = (String) m_idMSPTable[iSelectedRow][1].getUserObject();
			destMspName = m_idMSPTable[iSelectedRow][1].getTitle();
			selMSPPair = new String[] { srcMspId, srcMspName, destMspId, destMspName };
		}

		return selMSPPair;
	}

	/**
	 * Returns the selected row's source and destination user-defined names, or an empty Vector
	 * when nothing is selected.
	 */
	public Vector getMSPTableInfo ()
	{
		String srcMspName = null;
		String destMspName = null;
		
		Vector values = new Vector ();

		int iSelectedRow = getSelectedMSPIndex();
		debug ( "MKS: Selected index is "+ iSelectedRow );
		if ( iSelectedRow == -1 )
		{
			// do not store the args in the vector
			return values;
		}
		
		{
			srcMspName = m_idMSPTable[iSelectedRow][0].getTitle();

			destMspName = m_idMSPTable[iSelectedRow][1].getTitle();
		}
		
		values.add(srcMspName);
		values.add(destMspName);

		return values;
	}

	@Override
	public void panelAction ( TaskActionEvent event)
	{
		debug ( "-> MKS: ENTER MSPPanelBean \n" + event);
		// When isMigration() is true nothing is posted and the selection is left untouched.
		if ( isMigration())
		{
			return;
		}
		PanelTaskletRequest req = new PanelTaskletRequest ();
		Vector mspTableInfo = this.getMSPTableInfo();
		// HELP still posts a request but without the action or data key; every other command also
		// marks it disposed.
		if (!event.getActionCommand ().equals ( "HELP") )
		{
			req.setData ( "HMCTaskletData_Action",  "PopulateMSP");
			req.setData ( "HMCTaskletData_DataKey", mspTableInfo);
			req.setDisposed();
		}

		if ( event.getElementName().equals ( "MSPOKButton") )
		{
			req.setData ( "HMCTaskletData_Event", event);
			req.setData ( "HMCTaskletData_Bean", this );
			req.setData ( "HMCTaskletData_DataKey", mspTableInfo);
			// mspTableInfo is empty when nothing is selected, so the confirmed pair is left as it
			// was in that case.
			if ( !mspTableInfo.isEmpty() )
			{
				selectedSourceMSP = (String) mspTableInfo.get ( 0);
				selectedTargetMSP = (String) mspTableInfo.get ( 1);
			}
			// The confirmed selection becomes the one restored on later non-OK actions.
			lastSelection = m_iMSPTableSelection;
		}
		else
		{
			// Any element other than the OK button reverts to the selection saved at populate time
			// or the last OK.
			m_iMSPTableSelection = lastSelection;
		}
		postTaskletRequest(req);
	}


}
