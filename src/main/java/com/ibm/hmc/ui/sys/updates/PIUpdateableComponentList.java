package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * This <code>PIUpdateableComponentList</code> class is a list of <code>PIUpdateableComponent</code>
 * objects, but also maintains lists of singles (non-redundant components) and redundant components.
 * In addition, each list is maintained separately for CEC and Frame components.
 *
 */

public class PIUpdateableComponentList extends ArrayList
{
	// Specify the Trace masks for this class.
    private static final String TRACE_MASKT = "XUPDUCLT";
    private static final String TRACE_MASKF = "XUPDUCLF";
    private static final String TRACE_MASKD = "XUPDUCLD";

    // Lists specific to managed system components.
//
//  allCECComponents            redundantCECComponents
//      allMasterCECComponents    singleCECComponents
//      allSlaveCECComponents
//
//  allFrameComponents            redundantFrameComponents
//      allFrameAComponents        singleFrameComponents
//      allFrameBComponents
//
    private ArrayList allCECComponents;
	private ArrayList allMasterCECComponents;
	private ArrayList allSlaveCECComponents;
	private ArrayList allFrameComponents;
	private ArrayList allFrameAComponents;
	private ArrayList allFrameBComponents;
	private ArrayList redundantCECComponents;
	private ArrayList nonredundantCECComponents;
	private ArrayList redundantFrameComponents;
	private ArrayList nonredundantFrameComponents;
	private ArrayList singleFrameComponents;
	private ArrayList singleCECComponents;

    /**
     * Construct an <code>PIUpdateableComponentList</code> initialized with a specified size.
     * @param initialSize list initial size
     */
    public PIUpdateableComponentList(int initialSize)
    {
        // The superclass sizing call must come first; initLists then runs over an empty list, so
        // every derived list starts empty.
        super(initialSize);

        Trace.trace(TRACE_MASKT, "<> PIUpdateableComponentList(int)");
        // The derived lists are built once here. Later add, remove or set calls on this list do
        // not update them, so initLists must be called again after changing the contents.
        initLists();
	}

    /**
     * Construct an <code>PIUpdateableComponentList</code>
     */
    public PIUpdateableComponentList()
    {
        Trace.trace(TRACE_MASKT, "<> PIUpdateableComponentList()");

        initLists();
	}

    /**
     * Construct an <code>PIUpdateableComponentList</code> initialized with the contents of the
     * specified <code>Collection</code>.
     * @param collection collection to initialize list
     */
    public PIUpdateableComponentList(Collection collection)
    {
        // The elements are copied in before initLists runs, so the derived lists reflect the whole
        // collection. Every element must be a PIUpdateableComponent with a non-null getFsp(), or
        // initLists throws.
        super(collection);

        Trace.trace(TRACE_MASKT, "<> PIUpdateableComponentList(Collection)");
        initLists();
	}

    /**
     * Initialize the extra lists maintained by this class.
     */
    public void initLists()
    {
        // This rebuilds every derived list from scratch, so calling it again after changing the
        // list leaves no stale entries.
        Trace.trace(TRACE_MASKT, "-> initLists()");

		allCECComponents = new ArrayList();
		allMasterCECComponents = new ArrayList();
		allSlaveCECComponents = new ArrayList();
		allFrameComponents = new ArrayList();
		allFrameAComponents = new ArrayList();
		allFrameBComponents = new ArrayList();
		singleFrameComponents = new ArrayList();
		singleCECComponents = new ArrayList();
		redundantCECComponents = new ArrayList();
		nonredundantCECComponents = new ArrayList();
		redundantFrameComponents = new ArrayList();
		nonredundantFrameComponents = new ArrayList();
	        
        // Each element goes into exactly one of the four side lists: frame A, frame B, master CEC
        // or slave CEC. A non-PIUpdateableComponent element throws ClassCastException here.
        for (ListIterator i = listIterator(); i.hasNext();)
  		{
			PIUpdateableComponent piUC = (PIUpdateableComponent) i.next();
        	Trace.trace(TRACE_MASKF, "piUC = " + piUC);
			// The isForBpa test splits frame components from CEC components. isMasterFSP then
			// picks side A or B for frames and master or slave for CECs.
			if (piUC.getFsp().isForBpa())
			{
				if (piUC.isMasterFSP())
				{
					Trace.trace(TRACE_MASKF, "Side A BPC");
					allFrameComponents.add(piUC);
					allFrameAComponents.add(piUC);
				}
				else
				{
					Trace.trace(TRACE_MASKF, "Side B BPC");
					allFrameComponents.add(piUC);
					allFrameBComponents.add(piUC);
				}
			}
			else
			{
				if (piUC.isMasterFSP())	
				{
					Trace.trace(TRACE_MASKF, "Primary FSP");
					allCECComponents.add(piUC);
					allMasterCECComponents.add(piUC);
				}
				else
				{
					Trace.trace(TRACE_MASKF, "Secondary FSP");
					allCECComponents.add(piUC);
					allSlaveCECComponents.add(piUC);
				}
			}
        }
	
		// There is no difference in processing for the Master and Slave CEC components.
        for (ListIterator i = allMasterCECComponents.listIterator(); i.hasNext();)
		{
			PIUpdateableComponent piUC = (PIUpdateableComponent) i.next();
			// Passing the same list on every pass lets later components see entries already added,
			// which is how peers are deduplicated.
			addToSinglesList(piUC, singleCECComponents);
			addToRedundantList(piUC, redundantCECComponents, nonredundantCECComponents);
		}
        for (ListIterator i = allSlaveCECComponents.listIterator(); i.hasNext();)
		{
			PIUpdateableComponent piUC = (PIUpdateableComponent) i.next();
			addToSinglesList(piUC, singleCECComponents);
			addToRedundantList(piUC, redundantCECComponents, nonredundantCECComponents);
		}
		// There is no difference in processing for the A and B Frame components.
        for (ListIterator i = allFrameAComponents.listIterator(); i.hasNext();)
		{
			PIUpdateableComponent piUC = (PIUpdateableComponent) i.next();
			addToSinglesList(piUC, singleFrameComponents);
			addToRedundantList(piUC, redundantFrameComponents, nonredundantFrameComponents);
		}
        for (ListIterator i = allFrameBComponents.listIterator(); i.hasNext();)
		{
			PIUpdateableComponent piUC = (PIUpdateableComponent) i.next();
			addToSinglesList(piUC, singleFrameComponents);
			addToRedundantList(piUC, redundantFrameComponents, nonredundantFrameComponents);
		}
        
        Trace.trace(TRACE_MASKT, "<- initLists()");
    }

    /**
     * Add the specified component to the specified singles list if the singles list does not already
     * contain the component or its peer.
     * @param piUC the component to be added
     * @param singlesList the list of singles components
     */
    private void addToSinglesList(PIUpdateableComponent piUC, List singlesList)
    {
        Trace.trace(TRACE_MASKT, "-> addToSinglesList()");
        
		boolean hasPeer = false;
		// The contains check uses equals. A component already present, or one whose peer is
		// present, is skipped. For a pair M and S, only M ends up in the list when it is seen
		// first.
		if (singlesList.contains(piUC))
			hasPeer = true;
		else
		{
			// A peer that is not itself in this list is still checked, so an absent peer never
			// blocks the add.
			PIUpdateableComponent peerPIUC = piUC.getPeerUpdateableComponent();
			if (peerPIUC != null)
				if (singlesList.contains(peerPIUC))
					hasPeer = true;
		}
		if (!hasPeer)
			singlesList.add(piUC);

        Trace.trace(TRACE_MASKT, "<- addToSinglesList()");
	}

    /**
     * If the component has a peer, then add the component and its peer to the specified redundant
     * list. If it does not have a peer, then add the component to the specified non-redundant
     * list.
     * @param piUC the component to be added
     * @param redundantList the list of redundant components
     * @param nonredundantList the list of non-redundant components
     */
    private void addToRedundantList(PIUpdateableComponent piUC, List redundantList, List nonredundantList)
    {
        Trace.trace(TRACE_MASKT, "-> addToRedundantList()");
        
		// A non-null peer makes the component redundant even when the peer is not in this list.
		// The peer is then added to the redundant list as well, so that list can hold components
		// outside this list.
		PIUpdateableComponent peerPiUC = piUC.getPeerUpdateableComponent();
		if (peerPiUC != null)
		{
			// The contains checks stop duplicates, because each member of a pair arrives once as
			// itself and once as the other's peer.
			if (!redundantList.contains(piUC))
				redundantList.add(piUC);
			if (!redundantList.contains(peerPiUC))
				redundantList.add(peerPiUC);
		}
		else
			if (!nonredundantList.contains(piUC))
				nonredundantList.add(piUC);

        Trace.trace(TRACE_MASKT, "<- addToRedundantList()");
    }
    
    /**
     * Return a copy of the list containing all of the CEC components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getAllCECComponents()
    {
		// A shallow copy is returned, so callers can change the returned list without touching the
		// internal state. The component objects themselves are shared.
		ArrayList returnList = (ArrayList) allCECComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getAllCECComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing all of the master CEC components
     * in this <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getAllMasterCECComponents()
    {
		ArrayList returnList = (ArrayList) allMasterCECComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getAllMasterCECComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing all of the slave CEC components
     * in this <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getAllSlaveCECComponents()
    {
		ArrayList returnList = (ArrayList) allSlaveCECComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getAllSlaveCECComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing all of the Frame (side A and side B) components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getAllFrameComponents()
    {
		ArrayList returnList = (ArrayList) allFrameComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getAllFrameComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing all of the side A Frame components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getAllFrameAComponents()
    {
		ArrayList returnList = (ArrayList) allFrameAComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getAllFrameAComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of	 the list containing all of the side B Frame components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getAllFrameBComponents()
    {
		ArrayList returnList = (ArrayList) allFrameBComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getAllFrameBComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return <tt>true</tt> if this <code>PIUpdateableComponentList</code>
     * object contains one or more CEC components.
     * @return a <code>boolean</code>, true means there are CEC components
     */
    public boolean hasCECs()
    {
        // This reflects the contents as of the last initLists call, not the current contents.
        boolean flag = allCECComponents.size() > 0;
        Trace.trace(TRACE_MASKT, "<> hasCECs() returns " + flag);
        return flag;
	}

    /**
     * Return <tt>true</tt> if this <code>PIUpdateableComponentList</code>
     * object contains one or more Frame components.
     * @return a <code>boolean</code>, true means there are Frame components
     */
    public boolean hasFrames()
    {
        boolean flag = allFrameComponents.size() > 0;
        Trace.trace(TRACE_MASKT, "<> hasFrames() returns " + flag);
        return flag;
	}

    /**
     * Return a copy of the list containing single Frame Components
     * (no component together with its peer) in this <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getSingleFrameComponents()
    {
		ArrayList returnList = (ArrayList) singleFrameComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getSingleFrameComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing single CEC Components
     * (no component together with its peer) in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getSingleCECComponents()
    {
		ArrayList returnList = (ArrayList) singleCECComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getSingleCECComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing redundant Frame Components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getRedundantFrameComponents()
    {
		ArrayList returnList = (ArrayList) redundantFrameComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getRedundantFrameComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing non-redundant Frame Components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getNonredundantFrameComponents()
    {
		ArrayList returnList = (ArrayList) nonredundantFrameComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getNonredundantFrameComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing redundant CEC Components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getRedundantCECComponents()
    {
		ArrayList returnList = (ArrayList) redundantCECComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getRedundantCECComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return a copy of the list containing non-redundant CEC Components in this
     * <code>PIUpdateableComponentList</code> object.
     * @return a <code>List</code> list of PIUpdateableComponent objects
     */
    public List getNonredundantCECComponents()
    {
		ArrayList returnList = (ArrayList) nonredundantCECComponents.clone();
        Trace.trace(TRACE_MASKT, "<> getNonredundantCECComponents() returns " + returnList);
		return returnList;
    }

    /**
     * Return <tt>true</tt> if this <code>PIUpdateableComponentList</code>
     * object contains one or more redundant components.
     * @return a <code>boolean</code>, true means there are redundant components
     */
    public boolean hasRedundantComponents()
    {
        // A single peered component in either the CEC or the frame group is enough to make this
        // true.
        boolean flag = redundantCECComponents.size() > 0 || redundantFrameComponents.size() > 0;
        Trace.trace(TRACE_MASKT, "<> hasRedundantComponents() returns " + flag);
        return flag;
	}
}
