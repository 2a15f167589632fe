package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.ui.sys.service.CecInfo;
import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddInstallEnclosureBean extends PanelBean
										implements TaskSelectionListener, AddInstallHardwareConstants, TraceUtilTraceable
{

	//----- CONSTANTS ------------------------------------------------------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	private static final String TRACE_MASKT	            	= "JADENBNT";
	private static final String TRACE_MASKF             	= "JADENBNF";
	private static final String TRACE_MASKD             	= "JADENBND";
	private static final TraceUtil TRACE_UTIL				= TraceUtil.getTraceUtil();
	
	private static final String ENCLOSURE_TABLE_NAME				= "EnclosureTable";
	private static final String PENDING_ACTIONS_TABLE_NAME			= "PendingActionsTable";
	
	// COMPOSITES --------------------------------------------------------------
	private AddInstallRemoveBeanUtil addInstallRemoveBeanUtil		= new AddInstallRemoveBeanUtil(TRACE_MASKT, TRACE_MASKF, TRACE_MASKD);

	//----- MEMBER VARIABLES -----------------------------------------------------------------------------------------------------------------

	// DATA --------------------------------------------------------------------
	///
	///  m_alEnclosureGuiInfo - an array list to contain enclosure info to be 
	///  displayed in the <i>EnclosureTable</i> table.
	///
	private ArrayList m_alEnclosureGuiInfo							= null;
	
	///
	///  m_alPendingEnclosureGuiInfo - the list of all enclosures to be added. 
	///  Enclosures are added to the list when the <i>Add</i> button is 
	///  clicked.   Enclosure deletion is supported, also.
	///
	private ArrayList m_alPendingEnclosureGuiInfo					= null;

	///
	///  objTargetSystem - this object holds the CecInfo or FrameInfo for which 
	///  enclosure information is being displayed.
	///
	private Object objTargetSystem									= null;
	
	///
	///  m_aiEnclosureTableSelection - the int[] array of rows indices selected 
	///  in the <i>EnclosureTable</i> table.
	///
	private int[] m_aiEnclosureTableSelection;

	///
	///  m_aiPendingActionsTableSelection - the int[] array of rows indices 
	///  selected in the <i>PendingActionsTable</i> table.
	///
	private int[] m_aiPendingActionsTableSelection;
	
	//----- CONSTRUCTORS ---------------------------------------------------------------------------------------------------------------------
	/** 
	 *  Default constructor.
	 */
	public AddInstallEnclosureBean()
	{
	}
	
	/** 
	 *  Constructs a copy of the input bean.   The target system is shared;
	 *  the lists and selections are copied.
	 *  @param aSource the AddInstallEnclosureBean to copy
	 */
	public AddInstallEnclosureBean(AddInstallEnclosureBean aSource)
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, 
							    "AddInstallEnclosureBean", 
							    "AddInstallEnclosureBean", 
						        TraceUtilVoid.INSTANCE);
		
		// share system
		objTargetSystem = aSource.getTargetSystem();
		
		// clone enclosures loaded on system
		m_alEnclosureGuiInfo = (ArrayList) aSource.getEnclosureInfo();
		
		// clone selected enclosure
		m_aiEnclosureTableSelection = aSource.getEnclosureTableSelection();
		
		// clone all enclosures to be added
		m_alPendingEnclosureGuiInfo   = (ArrayList) aSource.getPendingEnclosureInfo();

		// clone pend action selection
		m_aiPendingActionsTableSelection = aSource.getPendingActionsTableSelection();
				
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, 
							    "AddInstallEnclosureBean", 
							    "AddInstallEnclosureBean", 
							    TraceUtilVoid.INSTANCE);
		
	}


	//--- Interface ------------------------------------------------------------------------------------------------------------------------
	
	/** 
	 *  <b>setEnclosureInfo(List aEnclosureInfoList)</b>
	 *  <p>
	 *  This method sets the list of <class>EnclosureGuiInfo</class> components 
	 *  displayed in the <i>EnclosureTable</i> table.   A null list results in
	 *  an empty list.
	 *  </p>
	 *  
	 *  @param aEnclosureInfoList a java.util.List of EnclosureGuiInfo 
	 *  	   components.
	 *      
	 *  @throws IllegalUserDataException if the input list components are not 
	 *          instances of EnclosureGuiInfo.
	 *          
	 *  @see getEnclosureInfo()
	 */
	public void setEnclosureInfo(List aEnclosureInfoList) throws IllegalUserDataException
	{
		if (aEnclosureInfoList != null)
		{
			// Elements are checked and copied one by one, so the caller's list is not kept. On a
			// bad element the exception leaves the field holding only the elements copied so far.
			m_alEnclosureGuiInfo = new ArrayList( aEnclosureInfoList.size() );
			for( int j = 0;  j < aEnclosureInfoList.size(); j++ )
			{
				EnclosureGuiInfo guiInfo = null;
				try{
					guiInfo = (EnclosureGuiInfo) aEnclosureInfoList.get(j);
				}	
				catch (ClassCastException cce )
				{
					StringBuffer buff = new StringBuffer("AddInstallEnclosureBean.setEnclosureInfo(List):  ");
					buff.append("The input list element at index=");
					buff.append(j);
					buff.append(" is not an instance of ");
					buff.append(EnclosureGuiInfo.class.getName());
					buff.append(".  Throwing IllegalUserDataException exception.");
					
					if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, buff.toString());

					throw new IllegalUserDataException( buff.toString() );
				}
				m_alEnclosureGuiInfo.add( guiInfo );
			}
		}
		else
		{
			// A null input becomes an empty list, so the row count is 0 rather than a null field.
			m_alEnclosureGuiInfo = new ArrayList(0); 
		}
	}

	/**
	 *  Returns a copy of the list of <class>EnclosureGuiInfo</class> components
	 *  displayed in the <i>EnclosureTable</i> table.
	 *  
	 *  @return List a copy of the list containing the <class>EnclosureGuiInfo</class> 
	 *  		components, or null when no list has been set.
	 *  
	 *  @see setEnclosureInfo( List )
	 */
	public List getEnclosureInfo() throws IllegalUserDataException
	{
		return (( m_alEnclosureGuiInfo != null )? new ArrayList( m_alEnclosureGuiInfo ) : null);
	}

	/**
	 *  This method returns the currently selected <class>EnclosureGuiInfo</class>
	 *  component of the <i>EnclosureTable</i> table.
	 *  
	 *  @return EnclosureGuiInfo the currently selected component.
	 *  
	 *  @see getSelectedPendingEnclosureGuiInfo()
	 */
	public EnclosureGuiInfo getSelectedEnclosureInfo()
	{
		EnclosureGuiInfo selGuiInfo = null;
		
		// selection made?
		if ((m_aiEnclosureTableSelection != null) && (m_aiEnclosureTableSelection.length > 0))
		{
			// Only the first index is used; setEnclosureTableSelection keeps at most one row. If
			// the enclosure list is replaced by setEnclosureInfo after a selection was made, this
			// index may point past the new list.
			selGuiInfo = (EnclosureGuiInfo) m_alEnclosureGuiInfo.get(m_aiEnclosureTableSelection[0]);
		}
		
		return selGuiInfo;
	}


	/**
	 *  This method sets the currently selected <class>EnclosureGuiInfo</class>
	 *  component of the <i>EnclosureTable</i> table.
	 *  
	 *  @param aEnclosureGuiInfo the currently selected component.
	 *  
	 *  @throws IllegalUserDataException if the stored list does not contain the
	 *          selection.
	 */
	public void setSelectedEnclosureInfo( EnclosureGuiInfo aEnclosureGuiInfo ) throws IllegalUserDataException
	{
		if( aEnclosureGuiInfo != null )
		{
			// find selection in stored list
			int idx = findEnclosureGuiInfo( aEnclosureGuiInfo );
			if( idx != -1 )
			{
				m_aiEnclosureTableSelection = new int[1];
				
				m_aiEnclosureTableSelection[0] = idx;
			}
			else // no matching enclosure...
			{
				StringBuffer buff = new StringBuffer("The input enclosure (mtm='");
				buff.append(addInstallRemoveBeanUtil.getDisplayMTM(aEnclosureGuiInfo));
				buff.append("' is not contained in my list of enclosures.");
				
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, buff.toString() + "  Throwing IllegalUserDataException.");

				throw new IllegalUserDataException(buff.toString());
			}
		}
		else
		{
			// clear selection
			
			m_aiEnclosureTableSelection = new int[0];
		}
	}


	//--------------------------------------------------------------------------------
	public List getPendingEnclosureInfo()
	{
		// An empty pending list is reported as null, not as an empty list. The copy constructor
		// therefore receives null for both cases.
		return ((( m_alPendingEnclosureGuiInfo != null ) && ( m_alPendingEnclosureGuiInfo.size() > 0 ))? new ArrayList( m_alPendingEnclosureGuiInfo ) : null);
	}

	//--------------------------------------------------------------------------------
	public void setSelectedSystem( String aStr ) throws IllegalUserDataException
	{
	}

	/**
	 *  Returns the name of the selected managed system.
	 *  
	 *  @return String the name of the selected managed system.
	 *  
	 *  @see setTargetSystem()
	 */
	public String getSelectedSystem()
	{
		// Any target that is not a FrameInfo is cast to CecInfo. A null target fails here with a
		// NullPointerException.
		return ((objTargetSystem instanceof FrameInfo ) ? ((FrameInfo)objTargetSystem).getName() : ((CecInfo) objTargetSystem).getName());
	}


	/**
	 *  This method returns the target system for which this effort is 
	 *  conducted.
	 *  
	 *  @return a CecInfo when a CEC or a FrameInfo when a frame is the 
	 *          targeted system.
	 *  
	 *  @see setTargetSystem( CvComputerSystem )
	 *  @see setTargetSystem( CvFrame )
	 */
	public Object getTargetSystem()
	{
		return objTargetSystem;
	}

	/**
	 *  This method sets the target system for which this effort is conducted.
	 *  
	 *  @param aCecInfo the targeted system.
	 *  
	 *  @see getTargetSystem()
	 */
	public void setTargetSystem( CecInfo aCecInfo )
	{
		objTargetSystem = aCecInfo;
	}

	/**
	 *  This method sets the target system for which this effort is conducted.
	 *  
	 *  @param aFrameInfo the targeted system.
	 *  
	 *  @see getTargetSystem()
	 */
	public void setTargetSystem( FrameInfo aFrameInfo )
	{
		objTargetSystem = aFrameInfo;
	}


	//--------------------------------------------------------------------------------
	public void setTargetSystem( CvComputerSystem aCecCv )
	{
		// A null Cv object clears the target instead of wrapping null.
		objTargetSystem = ((aCecCv != null)? new CecInfo( aCecCv ) : null);
	}
	
	//--------------------------------------------------------------------------------
	public void setTargetSystem( CvFrame aFrameCv )
	{
		objTargetSystem = ((aFrameCv != null)? new FrameInfo( aFrameCv ) : null);
	}

	/**
	 *  This method set the selected rows of the <i>EnclosureTable</i> table.
	 *  
	 *  @param aSelectedIndices an int[] containing the selected row indices.
	 *  
	 *  @throws IllegalUserDataException when more than one row is selected or
	 *  		the row index is out of bounds.
	 *  
	 *  @see getEnclosureTableSelection()
	 */
	public void setEnclosureTableSelection(int[] aSelectedIndices) throws IllegalUserDataException
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
				    "AddInstallEnclosureBean", 
				    "setEnclosureTableSelection", 
				    new String[] { "aSelectedIndices" }, 
			        new Object[] { aSelectedIndices }, 
			        TraceUtilVoid.INSTANCE);

		// A null or empty input, or an empty enclosure list, clears the selection instead of
		// failing. Only a non-empty request against a non-empty list is validated.
		if( aSelectedIndices != null && aSelectedIndices.length > 0 &&
				m_alEnclosureGuiInfo != null && m_alEnclosureGuiInfo.size() > 0 )
		{
			///
			/// The 'EnclosureTable' table is single select only so reject
			/// selecting more than one row.
			///
			if( aSelectedIndices.length != 1 )
			{
				StringBuffer buff = new StringBuffer( "The input array element aSelectedIndices={ " );
				
				for( int i = 0;  i < aSelectedIndices.length; i++ )
				{
					buff.append( aSelectedIndices[ i ] ).append( " " );
				}
				buff.append( "} contains " )            
				   .append( aSelectedIndices.length )   
				   .append( " elements.  The '" )
				   .append( ENCLOSURE_TABLE_NAME )
				   .append( "' table is single select." );
				
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- " + buff.toString() + " Throwing IllegalUserDataException");
		        
				throw new IllegalUserDataException( buff.toString() );
			}

			///
			/// The row index must be within bounds of the stored list of GUI 
			/// components.
			///
			if( aSelectedIndices[ 0 ] < 0  ||  aSelectedIndices[ 0 ] >= m_alEnclosureGuiInfo.size() )
			{
				StringBuffer buff = new StringBuffer( "The input array element aSelectedIndices[0] = " );
				
				buff.append( aSelectedIndices[ 0 ] )
					.append( " is not within the bounds [0.." )
					.append( m_alEnclosureGuiInfo.size() - 1 )
					.append( "] of the 'EnclosuresTable' table." );

				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- " + buff.toString() + " Throwing IllegalUserDataException");

				throw new IllegalUserDataException( buff.toString() );
			}

			m_aiEnclosureTableSelection = new int[1];
			
			m_aiEnclosureTableSelection[ 0 ] = aSelectedIndices[ 0 ];			
		}
		else
		{
			// clear selection
			
			m_aiEnclosureTableSelection = new int[ 0 ];
		}

		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
			    "AddInstallEnclosureBean", 
			    "setEnclosureTableSelection", TraceUtilVoid.INSTANCE);

	}
	
	/**
	 *  This method returns the currently selected rows of the <i>EnclosureTable</i> table.
	 *  
	 *  @return aSelectedIndices an int[] containing the selected row indices.  An empty
	 *  			array indicates 'no selection.'
	 *  
	 *  @see setEnclosureTableSelection( int[] )
	 */
	public int[] getEnclosureTableSelection()
	{
		int[] sel = null;
		
		if( m_aiEnclosureTableSelection != null )
		{
			sel = new int[ m_aiEnclosureTableSelection.length ];
			System.arraycopy( m_aiEnclosureTableSelection, 0, sel, 0, m_aiEnclosureTableSelection.length);
		}
		else
		{
			sel = new int[ 0 ];
		}
		
		return sel;
	}
	
	/**
	 *  This method is required for tables.
	 *  
	 *  @param aRowIndex
	 *  @param aDescrip
	 */
	public void setEnclosureTableRowAt( int aRowIndex, ItemDescriptor[] aDescrip )
	{
		// ignore method
	}

	
	/**
	 *  This method is required for tables.
	 *  
	 *  @param aRowIndex
	 *  
	 *  @return ItemDescriptor[] an array of ItemDescriptor describing this row
	 */
	public ItemDescriptor[] getEnclosureTableRowAt( int aRowIndex ) throws IllegalUserDataException
	{
		// verify having enclosures to display
		if ( (m_alEnclosureGuiInfo != null) && (m_alEnclosureGuiInfo.size() != 0) )
		{
			// verify the row index is within bounds...
			if ( (aRowIndex < 0) || (aRowIndex >= m_alEnclosureGuiInfo.size()) )
			{
				StringBuffer buff = new StringBuffer("The input row index (iRowIndex=").append( aRowIndex );
				buff.append(") is not within the bounds [0..");
				buff.append(m_alEnclosureGuiInfo.size() - 1);
				buff.append("] of my list of enclosures.");
								
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, buff.toString() + "  Throwing IllegalUserDataException.");

				throw new IllegalUserDataException(buff.toString());
			}
			
			ItemDescriptor[] descriptors = new ItemDescriptor[2]; 
			
			EnclosureGuiInfo guiInfo = (EnclosureGuiInfo) m_alEnclosureGuiInfo.get( aRowIndex );
			
			// get display name for enclosure type
			String encDispName = addInstallRemoveBeanUtil.getEnclosureTypeName( guiInfo );
			
			// Each cell id carries the row index, so ids are unique per row. The enclosure object
			// travels as the user object of the first column only.
			ItemDescriptor idDesc = new ItemDescriptor( "desc" + aRowIndex, encDispName );
			
			idDesc.setUserObject( guiInfo );
			
			descriptors[0] = idDesc;
			
			// MTM...
			String dispMTM = addInstallRemoveBeanUtil.getDisplayMTM(guiInfo);
			
			descriptors[1] = new ItemDescriptor( "mtm" + aRowIndex, dispMTM );
			
			return descriptors;
		}
		else
		{
			StringBuffer buff = new StringBuffer("There no enclosures in my list of enclosures.");
						
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, buff.toString() + "  Throwing IllegalUserDataException.");

			throw new IllegalUserDataException(buff.toString());
		}
		
	}

	/**
	 *  This methods returns the row count of the <i>EnclosureTable</i> table.
	 *  
	 *  @return the number of rows.
	 */
	public int getEnclosureTableRowCount()
	{
		return (( m_alEnclosureGuiInfo != null )? m_alEnclosureGuiInfo.size() : 0);
	}

	/**
	 *  This method is required for tables.
	 *  
	 *  @return int the status of the enclosure table rows.
	 */
	public int getEnclosureTableRowStatus()
	{
		return 3;
	}

	//--------------------------------------------------------------------------------
	public void setPendingActionsTableSelection(int[] aSelectedIndices)	throws IllegalUserDataException
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
				    "AddInstallEnclosureBean", 
				    "setPendingActionsTableSelection", 
				    new String[] { "aSelectedIndices" }, 
			        new Object[] { aSelectedIndices }, 
			        TraceUtilVoid.INSTANCE);

		///
		/// A null or empty array clears the selection.
		///
		if( aSelectedIndices != null  &&  aSelectedIndices.length != 0 )
		{
			// A null pending list counts as zero rows. Selecting any row then fails, rather than
			// silently clearing the selection.
			int iSize = (( m_alPendingEnclosureGuiInfo == null )? 0 : m_alPendingEnclosureGuiInfo.size());
			
			if( iSize != 0 )
			{
				// create indices array
				m_aiPendingActionsTableSelection = new int[ aSelectedIndices.length ];

				// verify all selected indices are within bounds of the table
				for( int i = 0;  i < aSelectedIndices.length; i++ )
				{
					int iIndex = aSelectedIndices[ i ];
					
					if( iIndex < 0  ||  iIndex >= iSize )
					{
						StringBuffer buff = new StringBuffer( "The aSelectedIndices[" ).append( i ).append( "]=" ).append( iIndex )
																				 .append( " is not within the bounds [0.." )
																				 .append( iSize - 1 )
																				 .append( "] of the " ).append( PENDING_ACTIONS_TABLE_NAME ).append( " table." );

						if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- " + buff.toString() + "  Throwing IllegalUserDataException.");
						
						throw new IllegalUserDataException( buff.toString() );
					}					
					m_aiPendingActionsTableSelection[ i ] = iIndex;
				}
			}
			else  // no rows to select
			{
				StringBuffer buff = new StringBuffer( "The " ).append( PENDING_ACTIONS_TABLE_NAME );
				buff.append( " table has no rows." );

				TRACE_UTIL.trace( 2, TRACE_MASKF, "-- ", 
						"throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, buff.toString() );

				throw new IllegalUserDataException( buff.toString() );
			}
		}
		else
		{
			// Clearing stores null here, whereas the enclosure table selection is cleared to an
			// empty array. Readers of both fields must accept null and empty alike.
			m_aiPendingActionsTableSelection = null;
		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.setPendingActionsTableSelection(int[])");
	}
	
	/**
	 *  This method returns the array of PendActionsTable table selection row
	 *  indices.
	 *  
	 *  @return int[] contain the selected row indices. null when no selection.
	 */
	public int[] getPendingActionsTableSelection()
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
				    "AddInstallEnclosureBean", 
				    "getPendingActionsTableSelection", 
			        TraceUtilVoid.INSTANCE);

		int[] aaiSelection = null;
		
		if( m_aiPendingActionsTableSelection != null  &&
				m_aiPendingActionsTableSelection.length > 0 )
		{
			aaiSelection = new int[ m_aiPendingActionsTableSelection.length ];
			
			System.arraycopy( m_aiPendingActionsTableSelection, 0, aaiSelection, 0, m_aiPendingActionsTableSelection.length);
		}
		
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
			    "AddInstallEnclosureBean", 
			    "getPendingActionsTableSelection", aaiSelection);

		return aaiSelection;
	}
	
	/**
	 *  This method is required for tables
	 *  
	 *  @param aRowIndex
	 *  @param aDescrip &nbsp;&nbsp;&nbsp;&nbsp; an array of ItemDescriptor describing this row
	 */
	public void setPendingActionsTableRowAt( int aRowIndex, ItemDescriptor[] aDescrip )
	{
		// ignore method
	}

	/**
	 *  This method is required for tables
	 *  
	 *  @param aRowIndex
	 *  
	 *  @return ItemDescriptor[] an array of ItemDescriptor describing this row
	 */
	public ItemDescriptor[] getPendingActionsTableRowAt( int aRowIndex )
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
				"AddInstallEnclosureBean", 
				"getPendingActionsTableRowAt", 
				new String[] { "iRowIndex" }, 
			    new Object[] { new Integer( aRowIndex ) }, 
			    TraceUtilVoid.INSTANCE);

		ItemDescriptor[] aDescriptors = new ItemDescriptor[2]; 
		
		// verify having enclosures to display
		if ( ( m_alPendingEnclosureGuiInfo != null ) && ( m_alPendingEnclosureGuiInfo.size() > 0 ))
		{
			if( aRowIndex >= 0  &&  aRowIndex < m_alPendingEnclosureGuiInfo.size() )
			{
				// The whole list is copied to an array just to read one element; the result is the
				// same as get(aRowIndex).
				EnclosureGuiInfo[] encInfos = (EnclosureGuiInfo[])
							m_alPendingEnclosureGuiInfo.toArray( new EnclosureGuiInfo[ m_alPendingEnclosureGuiInfo.size()] );
				
				
				// locCode...
				String locCode = addInstallRemoveBeanUtil.getDisplayLocationCode( encInfos[ aRowIndex ] );
				ItemDescriptor descriptor = new ItemDescriptor( "loccode" + aRowIndex, locCode );
				descriptor.setUserObject( encInfos[ aRowIndex ] );
				
				aDescriptors[0] = descriptor;
								
				// Now deal with desc
				
				String desc = encInfos[ aRowIndex ].getDesc();
				descriptor = new ItemDescriptor( "desc" + aRowIndex, desc );
				// Both cells carry the same enclosure, so either column gives the row's object
				// back to the caller.
				descriptor.setUserObject( encInfos[ aRowIndex ] );
				
				aDescriptors[1] = descriptor;

				TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
						"AddInstallEnclosureBean", "getPendingActionsTableRowAt", aDescriptors);
				
				return aDescriptors;
			}
			else
			{
				StringBuffer buff = new StringBuffer("The input row index (iRowIndex=");
				buff.append( aRowIndex );
				buff.append(") is not within the bounds [0..");
				buff.append(m_alPendingEnclosureGuiInfo.size() - 1);
				buff.append("] of my ");
				buff.append(PENDING_ACTIONS_TABLE_NAME);
				buff.append(" table.");
								
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, buff.toString() + "  Throwing IllegalUserDataException.");

				throw new IllegalUserDataException( buff.toString() );
			}
		}
		else
		{
			StringBuffer buff = new StringBuffer("There no pending actions in my ").append(PENDING_ACTIONS_TABLE_NAME );
			buff.append(" table.");
						
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, buff.toString() + "  Throwing IllegalUserDataException.");

			throw new IllegalUserDataException( buff.toString() );
		}
	}

	/**
	 *  This method returns the row count of the PendingActionsTable table.
	 * 
	 *  @return int the number of rows.
	 */
	public int getPendingActionsTableRowCount()
	{
		return (( m_alPendingEnclosureGuiInfo != null )? m_alPendingEnclosureGuiInfo.size() : 0);
	}

	/**
	 *  This method is required for tables.
	 *  
	 *  @return int the status of the pending actions table rows.
	 */
	public int getPendingActionsTableRowStatus()
	{
		return 3;
	}

	//--------------------------------------------------------------------------------
	public Capabilities getCapabilities()
	{
		return null;
	}

	//--------------------------------------------------------------------------------
	@Override
	public void verifyChanges() throws IllegalUserDataException
	{
	}

	//--------------------------------------------------------------------------------
	@Override
	public void load()
	{
	}


	//--------------------------------------------------------------------------------
	@Override
	public void save()
	{
	}

	/*
	 *  (non-Javadoc)
	 * @see com.ibm.ui.framework.PageBean#prepare()
	 */
	@Override
	public void prepare()
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
						"AddInstallEnclosureBean", "prepare", TraceUtilVoid.INSTANCE );
	
		TRACE_UTIL.trace( 2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this );
		
		UserTaskManager utm = getUserTaskManager();
		
		// set enable/display states
		setButtonStatesForPendActionSelection();               // possibly enable RemoveButton
		// The RemoveButton state is set from the stored pending selection before the fixed button
		// states. AddButton stays off until the enclosure table reports a selection.
		utm.setEnabled("FinishButton", true);
		utm.setEnabled("CancelButton", true);
		utm.setEnabled("BackButton", false);
		utm.setEnabled( "AddButton", false );                  // Add button used to add enclosures

		// observe selection changes
		utm.addTaskSelectionListener( this, ENCLOSURE_TABLE_NAME );
		utm.addTaskSelectionListener( this, PENDING_ACTIONS_TABLE_NAME );
		
		// pending actions table is single select
		utm.setAttribute( PENDING_ACTIONS_TABLE_NAME, 16, "SINGLE" );
		
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
				"AddInstallEnclosureBean", "prepare", TraceUtilVoid.INSTANCE );
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.PageBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void panelAction(TaskActionEvent aTaskActionEvt)
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureBean.panelAction(TaskActionEvent)");
		
		String elementName = aTaskActionEvt.getElementName();
		
		TRACE_UTIL.trace(1, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

		try {
			// Cancel
			if (elementName.endsWith("CancelButton") ||
				aTaskActionEvt.getActionCommand().equals("CANCEL") )
			{
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- about to post Cancel/Finish command, disposing " + this);

			    // Post Panel Disposed message...
			    PanelTaskletRequest tReq = new PanelTaskletRequest();
			    tReq.setDisposed();
			    tReq.setData("bean", this);
			    postTaskletRequest(tReq);
			}
			// FinishButton
			else if (elementName.endsWith("FinishButton") ||
					 aTaskActionEvt.getActionCommand().equals("FINISH") )
			{
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- about to post Cancel/Finish command, disposing " + this);

			    // Post Panel Disposed message...
			    PanelTaskletRequest tReq = new PanelTaskletRequest();
			    tReq.setDisposed();
			    tReq.setData("bean", this);
			    postTaskletRequest(tReq);
			}
			// Next Button
			else if (elementName.equals("NextButton"))
			{
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- panelAction <Next> selected...");
				
				handleNextAction();
			}
			// Add Button
			else if (elementName.equals("AddButton"))
			{
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- panelAction <Add> selected...");
				
				handleAddAction();
			}
			// "Remove" Button
			else if (elementName.equals("RemoveButton"))
			{
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- panelAction <Remove> selected...");
				
				handleRemoveAction();
			}	
			// "Launch Procedure" Button
			else if (elementName.equals("LaunchProcedureButton"))
			{
				handleLaunchProcedureAction();
			}			
		}
		catch (IllegalUserDataException iude)
		{
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- iude exception encountered during panelAction, <" + iude + ">");
			
			// Validation errors are rethrown to the framework. Any other failure disposes the
			// panel instead of surfacing.
			throw iude;
		}
		catch (Exception e)
		{
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- exception encountered during panelAction, <" + e + ">");
			
		    dispose();
		}
		
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.panelAction(TaskActionEvent)");
	}

	/**
	 *  This helper method invokes the <i>InstallEnclosureCommand</i> action 
	 *  tasklet class to perform the indicated installation operation.
	 */
	private void handleLaunchProcedureAction()
	{
		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- panelAction <Commit> selected...");
		
		UserTaskManager utm = getUserTaskManager();
		
		// pending enclosures as an array
		EnclosureGuiInfo[] encInfos = (EnclosureGuiInfo[])
				m_alPendingEnclosureGuiInfo.toArray( new EnclosureGuiInfo[ m_alPendingEnclosureGuiInfo.size()] );


		// convert list of locCodes to locCode array
		String[] locCodes = new String[ m_alPendingEnclosureGuiInfo.size() ];
		for( int idx = 0;  idx < m_alPendingEnclosureGuiInfo.size(); idx++ )
		{
				EnclosureGuiInfo encInfo = (EnclosureGuiInfo) m_alPendingEnclosureGuiInfo.get( idx );
				locCodes[ idx ] = addInstallRemoveBeanUtil.getDisplayLocationCode(encInfo);
		}
		
		// create PTR
		PanelTaskletRequest clReq = new PanelTaskletRequest();
		
		// set command for the install tasklet
		clReq.setData( "cmd", "InstallEnclosureCommand");
		
		clReq.setData( "bean", this );
		
		clReq.setData( "source", "AddInstallEnclosure" );
		
		// save the managed system name
		clReq.setData( "mgSystemMtms", getSelectedSystem() );
		
		// save the new enclosure location codes
		clReq.setData( "pendingLocCodes", locCodes );
		
		///
		/// Once the procedure is requested, all pending enclosures and the
		/// pending selection are cleared.
		///
		m_alPendingEnclosureGuiInfo = null;
		
		m_aiPendingActionsTableSelection = null;
		
		utm.setEnabled( "LaunchProcedureButton", false );
		utm.setEnabled( "RemoveButton", false );

		utm.refreshAllElements();

		postTaskletRequest( clReq );
	}


//	--------------------------------------------------------------------------------
	private void handleRemoveAction()
	{
		UserTaskManager utm = super.getUserTaskManager();
		
		// Indices are removed from the highest position down so that each removal does not shift
		// the rows still to be removed. This relies on the selection being sorted ascending; a
		// null selection or null pending list throws here, since there is no guard.
		for( int iIdx = m_aiPendingActionsTableSelection.length - 1;  iIdx >= 0; iIdx -- )
		{
			int iIndex = m_aiPendingActionsTableSelection[ iIdx ];
	
			// remove item at index in list
			m_alPendingEnclosureGuiInfo.remove( iIndex );
		}
		
		// clear selection
		setPendingActionsTableSelection( null );
		
		// dis/enable next button (re-evaluate selection)
		setButtonStatesForPendActionSelection();

		// notify ISS of data & view changes
		utm.refreshAllElements();
	}

	/**
	 *  This helper method is invoked when the <i>Add</i> button is clicked and
	 *  performs the appropriate data processing...
	 *   
	 *  @throws TaskletException when an enclosure is not selected  
	 */
	private void handleAddAction() throws TaskletException
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureBean.handleAddAction()");

		UserTaskManager utm = getUserTaskManager();

		// get selected enclosure...
		EnclosureGuiInfo enclosureGuiInfo = getSelectedEnclosureInfo();
		
		// throw Exception...
		if( enclosureGuiInfo == null )
		{
			String errStr = "An enclosure must be selected from the " + ENCLOSURE_TABLE_NAME + " table.";
				
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- " + errStr + "  Throwing TaskletException");
			
			throw new TaskletException( errStr );
		}
		else
		{
			if (Trace.LEVEL >= 2) 
			{
				StringBuffer buff = new StringBuffer("-- processing add action for selected enclosure '");

				buff.append( addInstallRemoveBeanUtil.getDisplayMTM(enclosureGuiInfo) ).append(".");
				
				Trace.trace( TRACE_MASKF, buff.toString() );
			}
		}
		
		appendPendingEnclosureGuiInfo( enclosureGuiInfo );		
		
		// clear selection
		setEnclosureTableSelection( null );
		
		// if first enclosure, selected it...
		if( m_alPendingEnclosureGuiInfo.size() == 1 )
		{
			// select first row
			int[] indices = { 0 };
			setPendingActionsTableSelection( indices );
			
			// enable / disable buttons
			setButtonStatesForPendActionSelection();
		}
		
		// notify ISS of data changes & view changes
		utm.refreshAllElements();
		
		// AddButton is disabled after the refresh because the enclosure selection was just
		// cleared.
		utm.setEnabled( "AddButton", false );

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.handleAddAction(PanelTaskletRequest)");			

	}
	
	/**
	 *  This method adds the input <class>EnclosureGuiInfo</class> object to 
	 *  the list of enclosures to be installed or removed.
	 *  
	 *  @param aEnclosureGuiInfo the <class>EnclosureGuiInfo</class> object to
	 *         be appended to the installation list.
	 */
	private void appendPendingEnclosureGuiInfo( EnclosureGuiInfo aEnclosureGuiInfo )
	{
		// ensure pend list initialized
		if( m_alPendingEnclosureGuiInfo == null )
		{
			m_alPendingEnclosureGuiInfo = new ArrayList();
		}
		
		// append input enclosure to end of pend actions list
		m_alPendingEnclosureGuiInfo.add( aEnclosureGuiInfo );
	}
	
	/**
	 *  This helper method is invoked when the <i>Next ></i> button is clicked 
	 *  and performs appropriate data processing, which depends on the 
	 *  enclosure type of the selected <class>EnclosureGuiInfo</class> object.
	 *   
	 *  @throws TaskletException when an enclosure is not selected  
	 */
	private void handleNextAction() throws TaskletException
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureBean.handleNextAction()");

		getUserTaskManager();

		// get selected enclosure...
		EnclosureGuiInfo enclosureGuiInfo = getSelectedPendingEnclosureGuiInfo();
		
		// throw Exception...
		if( enclosureGuiInfo == null )
		{
			String errStr = "An enclosure must be selected from the " + ENCLOSURE_TABLE_NAME + " table.";
				
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- " + errStr + "  Throwing TaskletException");
			
			throw new TaskletException( errStr );
		}

		// get enclosure type name...
		String enclosureType = addInstallRemoveBeanUtil.getEnclosureTypeName( enclosureGuiInfo );
		
		if (Trace.LEVEL >= 2) 
		{
			StringBuffer buff = new StringBuffer("-- processing add action for selected enclosure '");

			buff.append( addInstallRemoveBeanUtil.getDisplayMTM(enclosureGuiInfo) ).append(".");
			
			Trace.trace( TRACE_MASKF, buff.toString() );
		}
		
		// when 24" I/O drawer selected, launch frame select...
		if( addInstallRemoveBeanUtil.isTwentyFourInchIODrawer( enclosureGuiInfo) )
		{
			if (Trace.LEVEL >= 2) 
			{
				StringBuffer buff = new StringBuffer("-- adding enclosure type '");

				buff.append( enclosureType )
				    .append("' to a CEC, launching " )
					.append( "AddInstallEnclosureSelectFrame" )
					.append(" panel.");
				
				Trace.trace( TRACE_MASKF, buff.toString() );
			}

			// create PTR
			PanelTaskletRequest clReq = new PanelTaskletRequest();
			
			// set command for the frame select tasklet...
			clReq.setData("cmd", "SelectFrameCommand");
			
			// set source id to bean...
			clReq.setData("source", "AddInstallEnclosure");
			
			// save bean to share data...
			clReq.setData("bean", this);
			
			// post command to server and return...
			super.postTaskletRequest( clReq );
		}
		// when CEC is selected, launch CEC location select
		else if ( addInstallRemoveBeanUtil.isCec(enclosureGuiInfo) )
		{
			if (Trace.LEVEL >= 2) 
			{
				StringBuffer buff = new StringBuffer("-- adding enclosure type '");

				buff.append( enclosureType )
					.append("' to a CEC, launching " )
					.append( "AddInstallEnclosureSelectFrame" )
					.append(" panel.");

				Trace.trace( TRACE_MASKF, buff.toString() );
			}

			// create PTR
			PanelTaskletRequest clReq = new PanelTaskletRequest();
			
			// set command for the CEC location select tasklet...
			clReq.setData("cmd", "SelectCecLocationCommand");
			
			// set source id to bean...
			clReq.setData("source", "AddInstallEnclosure");
			
			// save bean to share data...
			clReq.setData("bean", this);
			
			// post command to server and return...
			super.postTaskletRequest( clReq );
		}
		// other enclosure types: nothing to do
		else
		{
			StringBuffer buff = new StringBuffer("the <Next> button is supported for adding only CECs or 24\" I/O drawer.");			
			buff.append("  Doing nothing.");
			
			TRACE_UTIL.trace( 1, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, buff );
		}
		
		
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.handleNextAction()");
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.TaskSelectionListener#selectionChanged(com.ibm.ui.framework.TaskSelectionEvent)
	 */
	public void selectionChanged(TaskSelectionEvent aSelectionEvent)
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
			    "AddInstallEnclosureBean", 
			    "selectionChanged", 
				new String[] { "event" }, 
		        new Object[] { aSelectionEvent.getElementName() }, 
		        TraceUtilVoid.INSTANCE);

		String aStrName = aSelectionEvent.getElementName();
		int[] indices = null;
		
		UserTaskManager utm = super.getUserTaskManager();

		// selection changed on Enclosure table?  
		if( aStrName.equals( ENCLOSURE_TABLE_NAME ) )
		{
			// The enclosure table uses the selection stored in the bean. The pending table reads
			// the live rows from the task manager and stores them.
			indices = getEnclosureTableSelection();
			
			if( indices != null && indices.length != 0 )
			{
				utm.ensureIndexIsVisible( ENCLOSURE_TABLE_NAME, indices[ 0 ] );
				
				// enable Add button
				utm.setEnabled( "AddButton", true );
			}
			else
			{
				utm.setEnabled( "AddButton", false );
			}
		}
		// selection changed on PendingActions table?
		else if( aStrName.equals( PENDING_ACTIONS_TABLE_NAME ) )
		{
			indices = utm.getSelectedRows( PENDING_ACTIONS_TABLE_NAME );
			
			if( indices != null && indices.length > 0 )
			{
				utm.ensureIndexIsVisible( PENDING_ACTIONS_TABLE_NAME, indices[ 0 ] );
			}
			
			// Out-of-range rows from the view throw IllegalUserDataException here, after the index
			// was already scrolled into view.
			setPendingActionsTableSelection( indices );
			
			// dis/enable next button (re-evaluate selection)
			setButtonStatesForPendActionSelection();
		}
		
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.selectionChanged(TaskSelectionEvent)");
		
		return;
	}

	/**
	 *  This method (re-)enable/disables the <i>Next ></i>, <i>Remove</i> and
	 *  <i>Launch Procedure</i> buttons according to the selection in the
	 *  <i>PendingActionsTable</i> table.
	 */
	private void setButtonStatesForPendActionSelection()
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
							    "AddInstallEnclosureBean", 
							    "setButtonStatesForPendActionSelection", TraceUtilVoid.INSTANCE);

		UserTaskManager utm = super.getUserTaskManager();
		
		// a single pending action is selected...
		EnclosureGuiInfo selectedGuiInfo = getSelectedPendingEnclosureGuiInfo();
		
		// nothing selected...
		if( selectedGuiInfo == null )
		{
			// disable 'Remove' button
			utm.setEnabled( "RemoveButton", false );
			
			// disable 'Next ~' & 'Launch Procedure' buttons
			utm.setEnabled( "NextButton", false );
			utm.setEnabled( "LaunchProcedureButton", false );
		}
		// an enclosure is selected...
		else
		{
			// enable 'Remove' button
			utm.setEnabled( "RemoveButton", true );
			
			// 24" I/o drawer selected?
			if( addInstallRemoveBeanUtil.isTwentyFourInchIODrawer( selectedGuiInfo ) )
			{
				StringBuffer buff = new StringBuffer("the enclosure is a 24\" I/O drawer, ");
				buff.append("disabling ").append("LaunchProcedureButton").append(" and ");
				buff.append("enabling ").append("AddButton").append(".");
				TRACE_UTIL.trace( 1, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, buff );
				
				// disable 'Launch Procedure'
				utm.setEnabled( "LaunchProcedureButton", false );
				
				// enable 'Next ~' button
				utm.setEnabled( "NextButton", true );
			}
			// CEC selected?
			else if( addInstallRemoveBeanUtil.isCec( selectedGuiInfo )  )
			{
				StringBuffer buff = new StringBuffer("the enclosure is a CEC, ");
				buff.append("disabling ").append("LaunchProcedureButton").append(" and ");
				buff.append("enabling ").append("AddButton").append(".");
				TRACE_UTIL.trace( 1, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, buff );
				
				// disable 'Launch Procedure'
				utm.setEnabled( "LaunchProcedureButton", false );
				
				// enable 'Next ~' button
				utm.setEnabled( "NextButton", true );
			}
			else
			{
				// The trace text mentions AddButton, but this branch changes only the Launch
				// Procedure and Next buttons.
				StringBuffer buff = new StringBuffer("the enclosure is not a 24\" I/O drawer or CEC, eabling ");
				buff.append("LaunchProcedureButton").append(" and disabling ").append("AddButton").append(".");
				TRACE_UTIL.trace( 1, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, buff );
				
				utm.setEnabled( "LaunchProcedureButton", true );
				
				// disable 'Next ~' button
				utm.setEnabled( "NextButton", false );
			}
		}
		
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
				    "AddInstallEnclosureBean", 
				    "setButtonStatesForPendActionSelection", TraceUtilVoid.INSTANCE);
	}

	/* ***********************************************************************
	 *
	 *  (non-Javadoc)
	 * @see com.ibm.hsc.common.util.TraceUtilTraceable#traceObjectAttributes()
	 */
	@Override
	public Map traceObjectAttributes()
	{
		Map attrMap = new LinkedHashMap();

		// -- Outputting reference variables --
		attrMap.put("objTargetSystem", objTargetSystem);
		// Copies are traced so the trace output does not alias live state.
		attrMap.put("m_alEnclosureGuiInfo", ((m_alEnclosureGuiInfo != null) ? new ArrayList(m_alEnclosureGuiInfo) : null));
		int[] tmpArray = null;
		if (m_aiEnclosureTableSelection != null)
		{
			tmpArray = new int[m_aiEnclosureTableSelection.length];
			System.arraycopy(m_aiEnclosureTableSelection, 0, tmpArray, 0, m_aiEnclosureTableSelection.length);
		}
		attrMap.put("m_aiEnclosureTableSelection", tmpArray);
		attrMap.put("m_alPendingEnclosureGuiInfo", ((m_alPendingEnclosureGuiInfo != null) ? new ArrayList(m_alPendingEnclosureGuiInfo) : null));
		tmpArray = null;
		if (m_aiPendingActionsTableSelection != null)
		{
			tmpArray = new int[m_aiPendingActionsTableSelection.length];
			System.arraycopy(m_aiPendingActionsTableSelection, 0, tmpArray, 0, m_aiPendingActionsTableSelection.length);
		}
		attrMap.put("m_aiPendingActionsTableSelection", tmpArray);

		return attrMap;
	}

	/**
	 *  This method searches for the input <class>EnclosureGuiInfo</class> 
	 *  object in the stored list of available enclosures.
	 *  
	 *  @param aEnclosureGuiInfo the <class>EnclosureGuiInfo</class> object for
	 *         which to search.
	 *  
	 *  @return a number between zero (0) and list size minus 1 when the input
	 *          component is in the list; otherwise returns -1.
	 *  
	 *  @see getEnclosureInfo()
	 */
	private int findEnclosureGuiInfo( EnclosureGuiInfo aEnclosureGuiInfo )
	{
		// -1 means no list or no match; callers treat it as not found.
		int idx = -1;
		
		if( m_alEnclosureGuiInfo != null )
		{
			///
			/// Enclosures are matched by their display MTM.
			///
			String inMtms = addInstallRemoveBeanUtil.getDisplayMTM( aEnclosureGuiInfo );
			int i = 0;
			// The loop stops at the first match, so with duplicate display MTMs the earliest row
			// wins. The counter i advances with each element, so idx equals the list position of
			// the match.
			for( Iterator iter = m_alEnclosureGuiInfo.iterator();  ((idx == -1) && (iter.hasNext())); i++ )
			{
				EnclosureGuiInfo guiInfo = (EnclosureGuiInfo) iter.next();
				String guiMtms = addInstallRemoveBeanUtil.getDisplayMTM( guiInfo );
				
				if( guiMtms.equals( inMtms ) )
				{
					idx = i;
				}
			}
		}
		
		return idx;
	}

	/**
	 *  This method returns the selected EnclosureGuiInfo of the PendingActionsTable table.
	 *  
	 *  @return EnclosureGuiInfo the selected EnclosureGuiInfo object, if any; null otherwise.
	 */
	public EnclosureGuiInfo getSelectedPendingEnclosureGuiInfo()
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
				    "AddInstallEnclosureBean", 
				    "getSelectedPendingEnclosureGuiInfo", TraceUtilVoid.INSTANCE);

		EnclosureGuiInfo selectedGuiInfo = null;
		
		if( m_aiPendingActionsTableSelection != null  &&  m_aiPendingActionsTableSelection.length > 0 )
		{
			// get selection and convert to guiInfo from pend list... 
			selectedGuiInfo = (EnclosureGuiInfo) m_alPendingEnclosureGuiInfo.get( m_aiPendingActionsTableSelection[ 0 ] );
		}
		
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, 
			    "AddInstallEnclosureBean", 
			    "getSelectedPendingEnclosureGuiInfo", selectedGuiInfo);

		return selectedGuiInfo;
	}

	//--------------------------------------------------------------------------------
	public void selected(ModelSelectionEvent aModelSelectionEvent)
	{
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
			    "AddInstallEnclosureBean", 
			    "selected", TraceUtilVoid.INSTANCE);

		String elementName = aModelSelectionEvent.getElementName();
		TRACE_UTIL.trace(1, TRACE_MASKF, "-- AddInstallEnclosureBean. selected ", "elementName", TraceUtilFormat.SINGLE_LINE, elementName);
		
		TRACE_UTIL.traceMethod( 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
			    "AddInstallEnclosureBean", 
			    "selected", TraceUtilVoid.INSTANCE);
	}



}
