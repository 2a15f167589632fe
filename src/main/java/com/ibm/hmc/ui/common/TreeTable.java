/*
 * Builds and caches the node descriptors that a tree-table view shows for a tree of
 * TreeTableDisplay objects. getChildren returns the root for a null parent; otherwise it asks the
 * parent display for its children, records each child's parent key and builds or reuses a
 * descriptor. m_hmNodes, keyed by each display's own key, is the shared state. getNodePath and
 * removeNode walk parent keys through it, so a node must have been built before it can be pathed
 * or removed.
 */
package com.ibm.hmc.ui.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class TreeTable
{

	private static final String TRACE_MASKD = "TREETBLD";
	public static final String DB_STRING = "@@@@@@@@ TreeTable @@@@@@@@\n";

	public static final String KEY_SEPARATOR = "~";

	/**
	 * Column keys in display order; a row-data key's index here is its column position.
	 */
	private List m_columnList;

	private TreeTableNodeDescriptor m_rootNode;

	private String m_rootName;

	private int m_iColumns;

	/**
	 * Root name plus separator, prefixed to every non-root node name and item ID so they are
	 * unique within this table.
	 */
	private String m_rootKey;

	/**
	 * Display key (without the root prefix) to the descriptor built for it; filled only by
	 * createNode.
	 */
	private Map m_hmNodes = new HashMap();

	public TreeTable( TreeTableDisplay initialNode, List columnList )
	{

		m_iColumns = columnList.size();

		m_columnList = columnList;

		m_rootName = initialNode.getKey();
		m_rootKey = m_rootName + KEY_SEPARATOR;
		if( initialNode != null )
		{
			m_rootNode = setRoot( initialNode );
		}

	}

	public String getRootName()
	{

		return m_rootName;
	}

	public TreeTableNodeDescriptor setRoot( TreeTableDisplay ttdAppObject )
	{

		// The root is built like any other node; createNode leaves its name unprefixed because the
		// key equals the root name.
		TreeTableNodeDescriptor tndRoot = getTableDescriptor( ttdAppObject );
		tndRoot.setExpandRequested( true );
		tndRoot.setUserObject( ttdAppObject );
		tndRoot.setLeaf( false );

		return tndRoot;

	}

	private TreeTableNodeDescriptor createNode( String key, String title,
			ItemDescriptor[] items, String icon, TreeTableDisplay ttdAppObject )
	{

		TreeTableNodeDescriptor ttnDesc = null;

		log( DB_STRING + " createNode() <<<<<<" );

		// Example: with root "Sys", key "A" becomes descriptor name "Sys~A", while the map below
		// stores it under "A".
		if( m_rootKey != null && !key.equals( m_rootName ) )
		{
			key = m_rootKey + key;
		}

		if( icon == null )
		{
			ttnDesc = new TreeTableNodeDescriptor( key, title, items );
		}
		else
		{
			ttnDesc = new TreeTableNodeDescriptor( key, title, items, icon,
					icon );
		}

		log( "%%%%%%%%% START %%%%%%%%%%%%%%" );
		log( "Node >>>>>" );
		log( "Name = " + ttnDesc.getName() + "\n" + "Title = "
				+ ttnDesc.getTitle() + "\n" + "Row Data : " );
		for( int j = 0; j < items.length; j++ )
		{
			log( "Item Name : " + items[ j ].getName() + " Item Title : "
					+ items[ j ].getTitle() );
		}

		log( "%%%%%%%%%%% END %%%%%%%%%%%%%%%\n\n" );

		ttnDesc.setUserObject( ttdAppObject );

		m_hmNodes.put( ttdAppObject.getKey(), ttnDesc );

		return ttnDesc;

	}

	public TreeTableNodeDescriptor[] getChildren(
			TreeTableNodeDescriptor parent )
	{

		TreeTableNodeDescriptor[] ttnResults = null;

		if( parent == null )
		{

			log( "Returnin root node : " + m_rootNode + "\n" );
			ttnResults = new TreeTableNodeDescriptor[]
			{ m_rootNode };
		}
		else
		{
			TreeTableDisplay ttdParent = (TreeTableDisplay) parent
					.getUserObject();
			log( "Calling GetChidlren with : parent >>>" + parent.getName()
					+ "<<<" );
			log( ">>>>>>>>>>>>>>> Current Tree>>>>>>>>>>>>>>>>>>>>>\n\n" );
			log( "HashMap Nodes : " + m_hmNodes );
			log( "User Object >>" + ttdParent.getKey() + "<<\n" );
			log( "User Object Info >>>>>>>>>>>>>>>>>>>>\n" );
			ttdParent.printDisplay();
			log( "########### DONE ###########\n\n" );
			// An empty array is returned when the parent has no display object attached.
			if( ttdParent != null )
			{
				ttnResults = getTableDescriptors( ttdParent );
			}
			else
			{
				ttnResults = new TreeTableNodeDescriptor[]
				{};
			}
		}

		return ttnResults;
	}

	private TreeTableNodeDescriptor[] getTableDescriptors(
			TreeTableDisplay ttdDisplay )
	{

		// The array is sized from getNumChildren, so the child iterator is expected to yield
		// exactly that many displays.
		TreeTableNodeDescriptor[] ttnDescs = new TreeTableNodeDescriptor[ ttdDisplay
				.getNumChildren() ];

		ListIterator lDisplays = ttdDisplay.getChildrenInfo();
		int count = 0;
		if( lDisplays != null )
		{
			while( lDisplays.hasNext() )
			{

				TreeTableDisplay vChildTTD = (TreeTableDisplay) lDisplays
						.next();
				// Recording the parent key here is what later lets getNodePath and removeNode
				// climb from a child to its parent.
				vChildTTD.setParent( ttdDisplay.getKey() );
				ttnDescs[ count++ ] = getTableDescriptor( vChildTTD );

			}
		}

		return ttnDescs;

	}

	private TreeTableNodeDescriptor getTableDescriptor(
			TreeTableDisplay treeTableDisplay )
	{

		ItemDescriptor[] aidItems = new ItemDescriptor[ m_iColumns ];

		int columnPos;

		String name = treeTableDisplay.getKey();
		// Example: root key "Sys~" and name "A" give "Sys~A~"; the item for column 2 is then
		// "Sys~A~~2".
		String uID = m_rootKey + name + KEY_SEPARATOR;
		int childrenCount = treeTableDisplay.getNumChildren();

		log( DB_STRING + "getTableDescriptor() <<<<<<" );
		log( "Get Table Descriptor >>  Display = " + treeTableDisplay.getKey() );

		//
		//  Return Node if already in the tree (repeat on update)
		//
		if( m_hmNodes.containsKey( name ) )
		{
			log( ">>>>>>>>>>>> Element already in tree!!!! <<<<<<<<<<<<" );
			return (TreeTableNodeDescriptor) m_hmNodes.get( name );
		}

		Map rowData = treeTableDisplay.getRowData();

		if( rowData != null )
		{

			for( Iterator iter = rowData.keySet().iterator(); iter.hasNext(); )
			{
				String key = (String) iter.next();
				columnPos = m_columnList.indexOf( key );
				if( columnPos < 0 )
				{
					// Row-data keys that are not columns of this table are dropped.
					continue;
				}
				Object value = rowData.get( key );
				if( value == null )
				{
					value = new String( "" );
				}
				aidItems[ columnPos ] = new ItemDescriptor( uID + KEY_SEPARATOR
						+ columnPos, value.toString() );
			}
		}

		// Must run before createNode, which reads the name of every item.
		fillItems( aidItems, uID );

		String title = treeTableDisplay.getValue();
		String icon = treeTableDisplay.getIcon();
		TreeTableNodeDescriptor ttnDescRC = createNode( name, title.toString(),
				aidItems, icon, treeTableDisplay );
		// The leaf flag comes from the child count at build time only.
		if( childrenCount > 0 )
		{
			ttnDescRC.setLeaf( false );
		}
		else
		{
			ttnDescRC.setLeaf( true );
		}

		log( DB_STRING + "getTableDescriptor() >>>>>>>" );
		return ttnDescRC;

	}

	private void fillItems( ItemDescriptor[] adItems, String uID )
	{
		// Every column gets an item; columns without row data show a single space, so the row
		// never holds a null entry.
		for( int i = 0; i < m_iColumns; i++ )
		{
			if( adItems[ i ] == null )
			{
				adItems[ i ] = new ItemDescriptor( uID + KEY_SEPARATOR + i, " " );

			}
		}
	}

	public ArrayList getNodePath( TreeTableNodeDescriptor ttnDesc )
	{

		ArrayList alID = new ArrayList();
		ArrayList alPath = new ArrayList();

		TreeTableDisplay ttdAppObject = (TreeTableDisplay) ttnDesc
				.getUserObject();
		String parentName = ttdAppObject.getParent();

		//
		// Return the root node
		//
		if( parentName == null )
		{
			alID.add( m_rootName );
			return alID;
		}

		if( parentName != null )
		{

			// Add first the child
			alPath.add( ttdAppObject.getKey() );

			// Example: C under B under root Sys collects [C, B] and returns [B, C].
			while( parentName != m_rootName )
			{
				ttnDesc = (TreeTableNodeDescriptor) m_hmNodes.get( parentName );
				ttdAppObject = (TreeTableDisplay) ttnDesc.getUserObject();
				alPath.add( ttdAppObject.getKey() );
				parentName = ttdAppObject.getParent();
			}
		}

		// Now create correct path
		if( alPath.size() > 1 )
		{
			String[] sPath = (String[]) alPath.toArray( new String[ 0 ] );
			for( int i = sPath.length - 1; i >= 0; i-- )
			{
				alID.add( sPath[ i ] );
			}
		}
		else
		{
			// A single-element path needs no reversal.
			alID = alPath;
		}

		//
		// print out the path
		//
		Iterator iPath = alID.iterator();
		log( "Path is : " );
		while( iPath.hasNext() )
		{
			String sName = (String) iPath.next();

			log( sName );
		}

		return alID;
	}

	public void removeNodes( TreeTableNodeDescriptor[] ttnDescs )
	{

		if( ttnDescs != null )
		{

			for( int i = 0; i < ttnDescs.length; i++ )
			{

				removeNode( ttnDescs[ i ] );

			}
		}

		return;
	}

	public void removeNode( TreeTableNodeDescriptor ttnDesc )
	{

		try
		{
			TreeTableDisplay ttdToRemove = (TreeTableDisplay) ttnDesc
					.getUserObject();

			// Nodes never built, or already removed, are skipped, which also stops repeated
			// removal in the recursion.
			if( ttdToRemove == null
					|| !m_hmNodes.containsKey( ttdToRemove.getKey() ) )
			{
				return;
			}

			String parentID = ttdToRemove.getParent();

			log( "Remove Nodes >> Parent Name >>" + parentID + "<<" );
			log( "Remove Nodes >> Child Name >>" + ttdToRemove.getKey() + "<<" );

			if( ttdToRemove.getNumChildren() > 0 )
			{
				ListIterator lChildInfo = ttdToRemove.getChildrenInfo();
				// Children are copied first because each recursive call removes the child from
				// this display's child list while the loop is still running.
				List lChildren = new ArrayList();
				while( lChildInfo.hasNext() )
				{
					lChildren.add( lChildInfo.next() );
				}
				ListIterator lDisplays = lChildren.listIterator();
				while( lDisplays.hasNext() )
				{
					TreeTableDisplay ttdChild = (TreeTableDisplay) lDisplays
							.next();
					TreeTableNodeDescriptor ttnDescCurrent = (TreeTableNodeDescriptor) m_hmNodes
							.get( ttdChild.getKey() );

					removeNode( ttnDescCurrent );
				}
			}

			if( parentID != null )
			{
				TreeTableNodeDescriptor ttndParent = (TreeTableNodeDescriptor) m_hmNodes
						.get( parentID );
				// The map entry is dropped only when the parent descriptor is known, so the root,
				// with no parent, stays in the map.
				if( ttndParent != null )
				{
					m_hmNodes.remove( ttdToRemove.getKey() );
					TreeTableDisplay ttdParent = (TreeTableDisplay) ttndParent
							.getUserObject();
					if( ttdParent != null )
					{
						ttdParent.removeChild( ttdToRemove );
						// A parent left without children is removed too, climbing until the root
						// is reached.
						if( ttdParent.getNumChildren() == 0
								&& parentID != m_rootName )
						{
							// remove the last child and the parent
							removeNode( ttndParent );
						}
					}
				}
			}

		}
		catch( Exception e )
		{
			//
			// Failures while removing are ignored
			//
		}

		return;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append( "HashMap Nodes : " + m_hmNodes );
		return sb.toString();
	}

	private void log( String message )
	{
		// Each message goes both to the HMC log and to the trace facility under the same mask.
		HMCLogger.info( TRACE_MASKD, message );
		Trace.trace( TRACE_MASKD, message );
	}
}
