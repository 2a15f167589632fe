package com.ibm.hmc.ui.hmcmanagement.topology;

import com.ibm.hsc.sfp.topology.NetworkTopology;
import com.ibm.hsc.sfp.topology.NetworkTopologyConstants;
import com.ibm.hsc.sfp.topology.NetworkTopologyNode;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Panel bean showing two trees, the current and the saved network topology, with an attribute text
 * area and a ping button for each tree.
 */
public class NetworkTopologyBean extends PanelBean implements NetworkTopologyConstants
{

	// the topologies
	private NetworkTopology currentTopology = null;
	/**
	 * Either topology may be null; in that case its tree has no children.
	 */
	private NetworkTopology savedTopology = null;
	
	// the hashmap of all of the node descriptors
	private HashMap allNodesHashMap = new HashMap();
	
	// the state of the selected nodes
	private NetworkTopologyNode selectedCurrentNode = null;
	private NetworkTopologyNode selectedSavedNode = null;
	
	// a name counter
	private int nameCtr = 0;
	
	private String m_sCurrentTopologyTree;
	/**
	 * The NodeDescriptor arrays are transient, so only the name strings and texts stay with the
	 * bean when it is serialized.
	 */
	private transient NodeDescriptor[] m_ndCurrentTopologyTree;
	private transient NodeDescriptor[] m_ndCurrentTopologyTreeSelection;
	private String m_sSavedTopologyTree;
	private transient NodeDescriptor[] m_ndSavedTopologyTree;
	private transient NodeDescriptor[] m_ndSavedTopologyTreeSelection;
	private String m_sSavedTopologyString;
	private String m_sCurrentTopologyString;
	
    /**
     * Global trace switches for debugging and development
     */
    private final static String TRACE_MASKT = "JNETTOPT";
    private final static String TRACE_MASKF = "JNETTOPF";
    private final static String TRACE_MASKD = "JNETTOPD";
    
    /**
     * The constructor gets the current and stored network topologies.
     * 
     * @param topologyCurrent current network topology
     * @param topologySaved the saved network topology
     */
    public NetworkTopologyBean(NetworkTopology topologyCurrent, NetworkTopology topologySaved)
    {
    	currentTopology = topologyCurrent;
    	savedTopology = topologySaved;
    	
    	setBeanName("NetworkTopologyBean");
    }

    /* ===================== TREE CONTROLS FOR CURRENT TOPOLOGY ======================= */
    
	/**
	 * Set the current selected tree entry.
	 *
	 * @param   selected            the new current selected tree entry.
	 */
	public void setCurrentTopologyTreeSelection(final NodeDescriptor[] selected)
	{
		Trace.trace(TRACE_MASKT, "-> NetworkTopologyBean.setCurrentTopologyTreeSelection()");
		m_ndCurrentTopologyTreeSelection = selected;
		   
		// set up the selected node
		if (m_ndCurrentTopologyTreeSelection != null 
				&& m_ndCurrentTopologyTreeSelection.length > 0
				&& m_ndCurrentTopologyTreeSelection[0] != null)
		{
			// Only the first selected entry is used; a multiple selection acts on its first node.
			selectedCurrentNode = (NetworkTopologyNode)m_ndCurrentTopologyTreeSelection[0].getUserObject();
			// and set the current node attributes
			if (selectedCurrentNode != null) 
			{
				// update data area
				setCurrentTopologyString(selectedCurrentNode.getAttributesString());
				// Button1 is enabled only when the selected current node supports ping; prepare()
				// starts it disabled.
				getUserTaskManager().setEnabled("Button1",selectedCurrentNode.supportsPing());
				getUserTaskManager().refreshElement("CurrentTopologyString");
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- NetworkTopologyBean.setCurrentTopologyTreeSelection()");	
	}//setCurrentTopologyTreeSelection
	
	/**
	 * Get the current selected tree entry.
	 *
	 * @return  the current selected tree entry
	 */
	public NodeDescriptor[] getCurrentTopologyTreeSelection()
	{
	    Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.getCurrentTopologyTreeSelection()");
	    return m_ndCurrentTopologyTreeSelection;
	}
	
	/**
	 * Set the current named parent of the tree.
	 *
	 * @param   name            the new current named parent for the tree.
	 */
	public void setCurrentTopologyTreeTreeParent(final String name)
	{
		Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.setCurrentTopologyTreeTreeParent()");
		m_sCurrentTopologyTree = name;
	}//setCurrentTopologyTreeTreeParent
	
	
	/**
	 * Get the tree contents beneath the named parent of the tree.
	 *
	 * @return  the tree contents
	 */
	public NodeDescriptor[] getCurrentTopologyTreeChildren()
	{		
		Trace.trace(TRACE_MASKT, "-> NetworkTopologyBean.getCurrentTopologyTreeTreeChildren() for " + m_sCurrentTopologyTree);

		NodeDescriptor[] nd = null;
		if (currentTopology == null)
		{
			nd = null;
		}
		else if (m_sCurrentTopologyTree == null || m_sCurrentTopologyTree.length() == 0)
		{
			// An empty or null parent name means the tree asks for its top level, which is the
			// single root node.
			nd = new NodeDescriptor[] {getNodeDescriptor(currentTopology.getRoot(),"CurrentTopologyTree")};
		}
		else
		{
			nd = getImmediateChildren(m_sCurrentTopologyTree,"CurrentTopologyTree");
		}
			
		Trace.trace(TRACE_MASKT, "<- NetworkTopologyBean.getCurrentTopologyTreeTreeChildren() num children " + (nd == null ? 0 : nd.length));
		return nd;	
	}//getCurrentTopologyTreeChildren

	/* ===================== TREE CONTROLS FOR SAVED TOPOLOGY ======================= */
	
	/**
	 * Set the saved selected tree entry.
	 *
	 * @param   selected            the new saved selected tree entry.
	 */
	public void setSavedTopologyTreeSelection(final NodeDescriptor[] selected)
	{
		Trace.trace(TRACE_MASKT, "-> NetworkTopologyBean.setSavedTopologyTreeSelection()");
		m_ndSavedTopologyTreeSelection = selected;
	   
		// set up the selected node
		if (m_ndSavedTopologyTreeSelection != null 
				&& m_ndSavedTopologyTreeSelection.length > 0
				&& m_ndSavedTopologyTreeSelection[0] != null)
		{
			selectedSavedNode = (NetworkTopologyNode)m_ndSavedTopologyTreeSelection[0].getUserObject();
			// and set the saved node attributes
			if (selectedSavedNode != null) 
			{
				// update data area
				setSavedTopologyString(selectedSavedNode.getAttributesString());
				// Button2 is the saved-tree counterpart of Button1.
				getUserTaskManager().setEnabled("Button2",selectedSavedNode.supportsPing());
				getUserTaskManager().refreshElement("SavedTopologyString");
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- NetworkTopologyBean.setSavedTopologyTreeSelection()");	
	}//setSavedTopologyTreeSelection
	
	/**
	 * Get the saved selected tree entry.
	 *
	 * @return  the saved selected tree entry
	 */
	public NodeDescriptor[] getSavedTopologyTreeSelection()
	{
	    Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.getSavedTopologyTreeSelection()");
	    return m_ndSavedTopologyTreeSelection;
	}

	/**
	 * Set the named parent of the tree.
	 *
	 * @param   name            the new saved named parent for the tree.
	 */
	public void setSavedTopologyTreeTreeParent(final String name)
	{
		Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.setSavedTopologyTreeTreeParent()");
		m_sSavedTopologyTree = name;
	}//setSavedTopologyTreeTreeParent
	
	
	/**
	 * Get the tree contents beneath the named parent of the tree.
	 *
	 * @return  the tree contents
	 */
	public NodeDescriptor[] getSavedTopologyTreeChildren()
	{		
		Trace.trace(TRACE_MASKT, "-> NetworkTopologyBean.getSavedTopologyTreeTreeChildren() for " + m_sSavedTopologyTree);

		NodeDescriptor[] nd = null;
		if (savedTopology == null)
		{
			nd = null;
		}
		else if (m_sSavedTopologyTree == null || m_sSavedTopologyTree.length() == 0)
		{
			nd = new NodeDescriptor[] {getNodeDescriptor(savedTopology.getRoot(),"SavedTopologyTree")};
		}
		else
		{
			nd = getImmediateChildren(m_sSavedTopologyTree,"SavedTopologyTree");
		}
			
		Trace.trace(TRACE_MASKT, "<- NetworkTopologyBean.getSavedTopologyTreeTreeChildren() num children " + (nd == null ? 0 : nd.length));
		return nd;
	}//getSavedTopologyTreeChildren

	/**
	 * SavedTopologyString
	 *
	 * @return the saved topology string
	 */
	public String getSavedTopologyString() {
		return m_sSavedTopologyString;
	}//end getSavedTopologyString()
	
	/**
	 * SavedTopologyString
	 *
	 * @param savedTopologyString the saved topology string
	 */
	public void setSavedTopologyString(String savedTopologyString) throws IllegalUserDataException {
		m_sSavedTopologyString = savedTopologyString;
	}//end setSavedTopologyString()

	/** 
	 * CurrentTopologyString
	 *
	 * @return the current topology string
	 */
	public String getCurrentTopologyString() {
		return m_sCurrentTopologyString;
	}//end getCurrentTopologyString()
	
	/**
	 * CurrentTopologyString
	 *
	 * @param currentTopologyString the current topology string
	 */
	public void setCurrentTopologyString(String currentTopologyString) throws IllegalUserDataException {
		m_sCurrentTopologyString = currentTopologyString;
	}//end setCurrentTopologyString()

	/**
	 * Get the capabilities.
	 */
	public Capabilities getCapabilities()
	{
		
		Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.getCapabilities()");
		
		// Always returns null capabilities.
		return null;
	}//end getCapabilities

    /**
     * Verify the user data in the UI.
     *
     * @throws  IllegalUserDataException
     *      If the user data is not complete or consistent.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
 	   Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.verifyChanges()");
    }

    /**
     * Load.
     */
    public void load()
    {   
 	   Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.load()");  
    }
    
    /**
     * Prepare.
     *      
     * Sets up the look and feel of the panel
     */
    public void prepare()
    {
       Trace.trace(TRACE_MASKT, "-> NetworkTopologyBean.prepare()");
       UserTaskManager utm = getUserTaskManager();
       
       // set up the selected nodes
       selectedCurrentNode = null;
       selectedSavedNode = null;
       // and disable the buttons
       utm.setEnabled("Button1",false);
       utm.setEnabled("Button2",false);
       
       // set up the timestamp for the saved topology
       if (savedTopology != null)
       {
       	   long timestamp = savedTopology.getLastSavedTimestamp();
       	   String time = "";
       	   // A timestamp of zero or less shows an empty string instead of a date.
       	   if (timestamp > 0)
       	   {
       	       time = DateFormat.getDateTimeInstance().format(new Date(timestamp));
       	   }
       	   Trace.trace(TRACE_MASKF, "NetworkTopologyBean.prepare() saved timestamp: " + time);
       	   utm.setValue("Timestamp",time);
       }
       
       Trace.trace(TRACE_MASKT, "<- NetworkTopologyBean.prepare()");  
    }

    /** 
     * get the children of the the node with the specified key.
     */
    private NodeDescriptor[] getImmediateChildren(String key, String prefix)
    {
    	// locate the parent
    	NodeDescriptor nd = (NodeDescriptor)allNodesHashMap.get(key);
    	// The key must be a name made by getNodeDescriptor; an unknown key gives a
    	// NullPointerException here.
    	NetworkTopologyNode tn = (NetworkTopologyNode)nd.getUserObject();
    	NetworkTopologyNode[] children = tn.getChildren();
    	NodeDescriptor[] result = null;
    	if (children != null)
    	{
    		// A null children array yields null rather than an empty array.
    		result = new NodeDescriptor[children.length]; 
    		for (int i = 0; i < children.length; i++)
    		{
    			result[i] = getNodeDescriptor(children[i],prefix);
    		}
    	}
    	return result;
    }//getImmediateChildren
    
    /**
     * get the node descriptor for the specified topology node
     */
    private NodeDescriptor getNodeDescriptor(NetworkTopologyNode topologyNode, String prefix)
    {
    	NodeDescriptor result = null;
    	
    	// first search through all of the values in the map to determine
    	// if there is already a node descriptor for this topology node
    	Collection values = allNodesHashMap.values();
    	Iterator iterator = values.iterator();
    	// The search is linear over every descriptor made so far and matches by identity, so each
    	// topology node gets exactly one descriptor.
    	while (result == null && iterator.hasNext())
    	{
    		NodeDescriptor nd = (NodeDescriptor)iterator.next();
    		if (nd.getUserObject() == topologyNode)
    		{
    			result = nd;
    		}
    	}//while
    	
    	// if the requested node is not already in the hashmap, 
    	// create its node descriptor and add it	
    	if (result == null)
    	{
    		// create the name and title
    		String title = topologyNode.getNodeLabel();
    		// nameCtr is shared by both trees, so names stay unique across them, e.g.
    		// CurrentTopologyTree0, then SavedTopologyTree1.
    		String name = prefix + nameCtr++;
    		
    		// create the node descriptor
    		NodeDescriptor nd = new NodeDescriptor();
    		nd.setName(name);
    		nd.setTitle(title);
    		String imageName = topologyNode.getImageName();
    		if (imageName != null)
    		{
    			nd.setImageSrc(imageName);
    			nd.setImageSrcOpened(imageName);
    		}
    		nd.setLeaf(topologyNode.isTerminal());
    		// Non-leaf nodes ask for expansion, which makes the tree call back for their children
    		// lazily.
    		nd.setExpandRequested(!nd.isLeaf()); 
    		
    		// set the user object in the node
    		nd.setUserObject(topologyNode);
    		// add it to the map
    		String nodeName = nd.getName();
    		allNodesHashMap.put(nodeName,nd);
    		// now that we have created it, use it
    		result = nd;
    	}
    	return result;
    }//getNodeDescriptor
    
	
	public void save()
	{
		Trace.trace(TRACE_MASKT, "<-> NetworkTopologyBean.save()");
		
	}// save()
	
	 /**
     * Update.
     *
     * @param   updateObj      Stated the object to be updated with.
     */
    public void update(Object updateObj)
    {     
       if (updateObj instanceof String[])
       {  
          String[] parms = (String[])updateObj;
          // Expects a pair in the form {value, elementName}; an array shorter than two throws.
          getUserTaskManager().setValue(parms[1], parms[0]);
       }
    }

    /**
	 * In response to the user, communicate with the Task.
	 *
	 * @param   event        The user's TaskActionEvent.
	 */
	public void panelAction(final TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, "-> NetworkTopologyBean.panelAction()");
		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
		String elementName = event.getElementName();
		// if the button is exit, dispose of the panel
		if (elementName.equals("ExitButton"))
		{
			taskletRequest.setDisposed();
		}
		else
		// communicate with the Task.
		{
			taskletRequest.setData("TopoButtonName",elementName);
			if (elementName.equals("Button1"))
			{
				// The node sent may be null if nothing was selected, although the button is
				// disabled in that state.
				taskletRequest.setData("TopoNode",selectedCurrentNode);
			}
			else if (elementName.equals("Button2"))
			{
				taskletRequest.setData("TopoNode",selectedSavedNode);
			}
		}
		postTaskletRequest(taskletRequest);
		Trace.trace(TRACE_MASKT, "<- NetworkTopologyBean.panelAction() posted request for " + elementName);
	}
}
