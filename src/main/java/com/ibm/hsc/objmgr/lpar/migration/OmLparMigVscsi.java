package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigDestViosBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBeanProcessingState;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This class deals with initial vitual scsi mapping selections
*/
public class OmLparMigVscsi {
    
    /** static reference to an instance of this class **/
    private static OmLparMigVscsi sVscsi = new OmLparMigVscsi();
    
    /**
     * Private constructor prevents any other class from
     * instantiating.
    */
    private OmLparMigVscsi () {
    }
    
    /**
     * Returns a reference to an OmLparMigVscsi object
     * 
     * @return OmLparMigVscsi
    */
    public static OmLparMigVscsi getInstance () {
        return sVscsi;
    }
    
    
    /**
     * Gets a list of supported VIOS's on the CEC
     * 
     * @param cecMgr CEC manager object
     * @param cecMtms MTMS of the cec
     */
    public Vector getSupportedVioses(OmCecMgr cecMgr, String cecMtms) {
        // Not implemented; always returns an empty list.
        return new Vector();
    }
    
    /**
     * This method generates a target assign based on the source assign, dest VIOSes and possible adapters bean
     * If we fail to generate a unique assignment we end up with the assignment we had originally except the destinations are all VIOS lparIDs
     * 
     * @param srcAssign The assign we extracted from the source cec before the migration
     * @param srcCecMgr The cec mgr object representing src before the migration
     * @param destCecMgr The cec mgr object representing the dest after the migration
     * @param bean the possible destination VIOS and possible adapters bean
     * 
     * @return null if we fail to resolve mappings and the mapped assign otherwise
     */
    private VscsiAssign getTargetAssign(VscsiAssign srcAssign, OmCecMgr srcCecMgr, OmCecMgr destCecMgr, PIMigVfcBean bean) {
        
        // create a copy of the source assign
        // this is where we will place our target assignment
        VscsiAssign targetAssign = new VscsiAssign(srcAssign);
        
        // This check comes after the copy above has already read srcAssign.
        if ( (srcAssign == null) || (srcAssign.size() < 1) ) {
            HMCLogger.log("source assign is empty.");
            return targetAssign;
        }
        
        // place all possible VIOS destinations in the
        // target assign temporarily
        for (int i=0; i<srcAssign.size(); i++) {
            // configStr is read here but not used. The loop below reads the same value again.
            String configStr = (String)srcAssign.getAssignment(i).get(0);
            Vector possibleDestVios = bean.getDestVioParNames(i);
            for (Iterator iter = possibleDestVios.iterator();iter.hasNext();) {
                String destVio = (String)iter.next();
                // The lpar id is the text before the first '*'. If a name has no '*', indexOf
                // returns -1 and substring throws StringIndexOutOfBoundsException.
                int ndx = destVio.indexOf("*");
                String destVioLparId = destVio.substring(0,ndx);
                targetAssign.addAddAssign(i,new UnsignedInt16(destVioLparId));
            }
        }
        
        // now we have a list of possible target VIOSes for each of the virtual slots
        // run through all the virtual slots again and see if we could determine a unique target VIOS
        for (int i=0;i<srcAssign.size();i++) {
            Vector assign = srcAssign.getAssignment(i);
            String configStr = (String)assign.get(0);
            Vector confStrs = srcAssign.getConfStrs((UnsignedInt16)assign.get(1));
            
            // This list holds every candidate VIOS id gathered for slot i in the loop above.
            Vector addAssign = targetAssign.getAddAssign(i);
            
            // A single slot with no candidate aborts the whole mapping with null.
            if ( (addAssign==null) || (addAssign.size() < 1) ) {
                // no possibility exists based on the bean
                HMCLogger.log("no target vios can support the config string: "+configStr);
                return null;
            }
            
            // With one candidate there is nothing to choose, so it is taken without scoring.
            if (addAssign.size() == 1) {
                UnsignedInt16 lparId = (UnsignedInt16)addAssign.get(0);
                HMCLogger.log("only 1 vios is available. ndx/lparId: "+i+"/"+lparId);
                targetAssign.setAssignment(i,lparId);
                continue;
            }
            
            // now run a sanity test that the VIOS can support multiple config strings for this particular VscsiSlot
            // we score each VIOSes that the addAssign list contains
            Hashtable lparIdScores = new Hashtable();
            // Each candidate VIOS scores one point for every other config string in this slot
            // group whose candidate list also contains that VIOS.
            for (Iterator iter = addAssign.iterator();iter.hasNext();) {
                int score = 0;
                UnsignedInt16 lparId = (UnsignedInt16)iter.next();
                for (Iterator confStrsIt = confStrs.iterator();confStrsIt.hasNext();) {
                    String str = (String)confStrsIt.next();
                    if (str.equals(configStr)) continue;
                    // getIndex must find every config string returned by getConfStrs, otherwise
                    // getAddAssign gets an index that is not valid.
                    if (targetAssign.getAddAssign(srcAssign.getIndex(str)).contains(lparId)) {
                        score++;
                    }
                }
                lparIdScores.put(lparId,new Integer(score));
            }
            
            UnsignedInt16 max = null;
            int maxs = 0;
            Enumeration keys = lparIdScores.keys();
            // dupcnt counts how many candidates share the top score. Only a single top candidate
            // is assigned, and a tie leaves the slot without a choice.
            int dupcnt = 0;
            while(keys.hasMoreElements()) {
                UnsignedInt16 lparId = (UnsignedInt16)keys.nextElement();
                if (max == null) {
                    max = lparId;
                    dupcnt = 1;
                    continue;
                }
                int score = ((Integer)lparIdScores.get(lparId)).intValue();
                if (score == maxs) {
                    dupcnt++;
                }
                else if (score > maxs) {
                    max = lparId;
                    maxs = score;
                    dupcnt = 1;
                }
            }
            
            if (dupcnt == 1) {
                HMCLogger.log("only 1 vios can be selected. ndx/lparId: "+i+"/"+max);
                targetAssign.setAssignment(i,max);
                // cleanup all multiple choices
                targetAssign.removeAddAssign(i,max);
            }
            else {
                HMCLogger.log("we have multiple choices and don't have a preferred one");
                // On a tie the slot is left unset but its candidate list is kept, so a later step
                // or the user can pick from it.
                targetAssign.setAssignment(i,null);
                // the fact that we have the addAssign available to choose from can help the user also
            }
        }
        return targetAssign;
    }
    
    /**
     * This method is the driver for the PartI of the VSCSI slot selection algorithm.
     * It populates certain values in the vscsi bean
     * 
     * @param migPropBean the propbean consisting of all virtual subsystems including virtual scsi
     */
    public void doVscsiSelectionPartI(PIMigPropBean migPropBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.doVscsiSelectionPartI ->");
        
        // The bean under this key is read as a PIMigVfcBean, and the same bean is stored back
        // unchanged at the end.
        PIMigVfcBean vscsiBean = (PIMigVfcBean)migPropBean.getProperty("MIG_PROP_VSCSI_BEAN");
        
        String srcCecMtms = (String)migPropBean.getProperty("MIG_PROP_SRC_CEC_MTMS");
        String destCecMtms = (String)migPropBean.getProperty("MIG_PROP_DEST_CEC_MTMS");
        
        // the review required flag starts off false; if any step of
        // the algorithm requires a review, it is set to true
        boolean reviewRequired = false;
        
        HMCLogger.log("doVscsiSelectionPartI initial vscsiBean: "+vscsiBean);
        
        HashMap srcViosAdapterHash = new HashMap();   // hash for the source VIOS hosts & their hosted adapters
        HashMap destViosAdapterHash = new HashMap();  // hash for the destination VIOS hosts & their hosted adapters
        
        // Collect the info for which VIOS hosted which adapter (or which adapter was hosted by which VIOS
        // depending on how one looks at it) in the vscsiBean for both source and destination.
        // This will later be used to establish the assignment between the source adapter and destination VIOS host
        for (int i = 0; i < vscsiBean.size(); i++) {
            
            String adapterId = vscsiBean.getSrcClientAdapterId(i);
            HMCLogger.log("vscsi client adapter ID: "+adapterId+" index: "+i);
            
            Vector destVios = vscsiBean.getDestVioParNames(i);
            
            // Adapters with no possible destination are left out of both maps, so they never join
            // a group and stay unassigned after PART I.
            if (destVios.size() > 0) { // if an adapter can't be resolved on the destination, we don't want to populate the hash for it
                String srcVios = vscsiBean.getSrcViosParName(i);
                
                // first, for the source VIOSes
                Vector adapterIds = (Vector)srcViosAdapterHash.get(srcVios);
                if (adapterIds == null) {
                    adapterIds = new Vector();
                    srcViosAdapterHash.put(srcVios,adapterIds);
                }
                
                // The id string is parsed as an int. A non-numeric id throws
                // NumberFormatException.
                Integer adapterIdVal = new Integer(vscsiBean.getSrcClientAdapterId(i));
                if (!adapterIds.contains(adapterIdVal)) {
                    adapterIds.add(adapterIdVal);
                }
                
                // then for the possible destination VIOSes
                for (Iterator iter = destVios.iterator(); iter.hasNext(); ) {
                    
                    String vios = (String)iter.next();
                    Vector destVioIds = (Vector)destViosAdapterHash.get(vios);
                    
                    if (destVioIds == null) {
                        destVioIds = new Vector();
                    }
                    
                    if (!destVioIds.contains(adapterIdVal)) {
                        destVioIds.add(adapterIdVal);
                    }
                    
                    // This put is needed only when the list is new, but repeating it for an
                    // existing list does no harm.
                    destViosAdapterHash.put(vios,destVioIds);
                }
                
            } else {
                HMCLogger.log("vscsi client adapter ID: "+adapterId+" can't be resolved on destination");
            }
        }
        
        // Returning here leaves the review flag and the bean untouched. The grouping loop below
        // needs at least one group, so it cannot run on an empty map.
        if (srcViosAdapterHash.size() == 0) {
            // no vscsi adapters could be resolved on the destination. Return from this method
            HMCLogger.log("no vscsi adapter can't be resolved on destination");
            return;            
        }
        
        HMCLogger.log("srcViosAdapterHash = "+srcViosAdapterHash);
        HMCLogger.log("destViosAdapterHash = "+destViosAdapterHash);
        
        Vector groupAdapterVec = new Vector();
        Vector groupDestViosVec = new Vector();
        
        // start with the src VIOS from the srcViosAdapterHash. For each VIOS,
        // the adapters hosted by it will have a list of destination VIOSes 
        // (Possible) to which the adapter can belong. If an adapter is not 
        // assigned a VIOS, the next step is to determine to which VIOS (from 
        // its possible set of VIOSes) it should be assigned using PART I of 
        // the algorithm; PART II and III will consider any assignment produced
        // in PART I and will detect and correct any anomalies, if necessary.
        // Look at only the set of adapters hosted by ONE source VIOS host at a time.
        for (Iterator iter = srcViosAdapterHash.keySet().iterator(); iter.hasNext(); ) {
            String srcViosName = (String)iter.next();
            Vector clientAdapters = (Vector)srcViosAdapterHash.get(srcViosName);
            // build a list of dest VIOS names together with the client adapters (in the vscsiBean)
            // that they can host.  For example, if the client adapters list for src vios name has
            // {Vios100*4, Vios200*4, Vios300*4, Vios400*3}, the Hash will be:
            //  {key=Vios100, value={4,3}, key=Vios200, value={4,3}, key=Vios300, value={4,3}, key=Vios400, value={3}}
            HashMap destViosHash = new HashMap();
            
            for (int j = 0; j < clientAdapters.size(); j++) {
                
                Integer clientAdapter = (Integer)clientAdapters.elementAt(j);
                Vector vioNames = new Vector();
                
                // vioNames is the set of possible destination VIOSes on which the clientAdapter
                // i.e. the current client adapter could be hosted in the destination
                for (int index = 0; index < vscsiBean.size(); index++) {
                    String adapterId = vscsiBean.getSrcClientAdapterId(index);
                    // Adapters are matched by the string form of their Integer id, so an id with
                    // leading zeros in the bean would not match.
                    if (adapterId.equals(clientAdapter.toString())) {
                        vioNames = vscsiBean.getDestVioParNames(index);
                        break;
                    }
                }
                
                for (Iterator vioNamesIter = vioNames.iterator(); vioNamesIter.hasNext(); ) {
                    
                    String vioName = (String)vioNamesIter.next();
                    Vector destViosAdapters = (Vector)destViosHash.get(vioName);
                    
                    if (destViosAdapters == null) {
                        destViosAdapters = new Vector();
                    }
                    
                    if (!destViosAdapters.contains(clientAdapter)) {
                        destViosAdapters.add(clientAdapter);
                    }
                    
                    destViosHash.put(vioName, destViosAdapters);
                }
            }
           
            // this name starts off as the one with the most number of client adapters that 
            // it can host
            String theMaxVios = findTheMaxVios(destViosHash);
            
            if (theMaxVios == null) {
                HMCLogger.log("there is no dest vios that supports any of the adapters on the src vios "+srcViosName);
            }
            
            HMCLogger.log("theMaxVios: "+ theMaxVios);
            Vector groupElem = (Vector)destViosHash.get(theMaxVios);
            HMCLogger.log("groupElem: "+ groupElem);
         
            // we need a review in this case since some of the adapters won't get to be mapped now
            if (groupElem.size() < clientAdapters.size())
                reviewRequired = true;
            
            Vector groupDestViosNames = new Vector();
            // The chosen host is taken out before recursing, so it cannot join its own group as an
            // alternative.
            destViosHash.remove(theMaxVios);
            processDestViosHashElements(destViosHash, theMaxVios, groupElem, groupDestViosNames, groupDestViosVec, groupAdapterVec);
            
            HMCLogger.log("groupAdapterVec = "+groupAdapterVec);
            HMCLogger.log("groupDestViosVec = "+groupDestViosVec);
        }
         
        // This loop removes at least the chosen group on every pass, so it ends. It needs at least
        // one group to exist, which the return above ensures.
        do  {
            
            Vector selectedAdapters;
            Vector selectedViosList;
            int smallestSize;
            int smallestIndex=0;
            
            // Out of the set of groups built above, select the smallest group, i.e. the group having the
            // smallest number of VIOSes to which it can belong and assign the adapters to a single
            // VIOS name, if the group has only one VIOS name in which case it could only be the
            // assignment; if the group has more than one VIOS name which can be assigned to the adapters
            // in the adapter set then it is unclear which to assign to; and, as this is PART I 
            // (just a temporary assignment to provide a starting point) the algorithm essentially arbitrarily
            // picks one Vios name and assigns it to the adapters in the set; this assignment is 
            // provided just as a starting point for PART II and III to verify any assignment.
            smallestSize = ((Vector)groupDestViosVec.elementAt(0)).size(); 

            for (int i = 0; i < groupAdapterVec.size(); i++) {
                Vector x = (Vector)groupAdapterVec.elementAt(i);
                HMCLogger.log("grouping set "+i+": "+x);
                
                Vector y = (Vector)groupDestViosVec.elementAt(i);
                
                if (smallestSize > y.size()) {
                    smallestIndex = i;
                    smallestSize = y.size();
                }
            }
            
            selectedAdapters = (Vector)groupAdapterVec.elementAt(smallestIndex);
            selectedViosList = (Vector)groupDestViosVec.elementAt(smallestIndex);
            
            // The first name of the group stands for the host the group was assigned to, and it is
            // then stripped from every other group.
            String theViosName = (String)selectedViosList.elementAt(0);
            
            assignGroup(selectedAdapters, selectedViosList, vscsiBean, migPropBean);
            
            // Discard the processed group since further processing of 
            // the same group is no longer necessary
            groupAdapterVec.removeElementAt(smallestIndex);
            groupDestViosVec.removeElementAt(smallestIndex);
            
            Vector removeVec = new Vector();
            
            // remove the name of the selected VIOS from all the groups modified so far
            // if the number of elements associated with a dest vios goes to one then assign the
            // name of the VIOS to the corresponding set of adapters.  Further, as this is PART I
            // of the algorithm, some of the adapters may remain unassigned after this process
            for (int i = 0; i < groupDestViosVec.size(); i++) {
                Vector x = (Vector)groupAdapterVec.elementAt(i);
                Vector y = (Vector)groupDestViosVec.elementAt(i);
                
                // A group whose only host is the one just used is still assigned to it, but that
                // may overload the host, so review is required.
                if (y.contains(theViosName)) {
                    if (y.size() == 1) {
                        assignGroup(x, y, vscsiBean, migPropBean);
                        Integer idx = new Integer(i);
                        removeVec.add(idx);
                        reviewRequired = true;
                    }
                    // The name is removed after the single-host check, so such a group is assigned
                    // before its list becomes empty. It is then dropped below.
                    y.remove(theViosName);
                }
            }
            
            // Drop the groups that were assigned above; remove from the highest
            // index down so that the remaining indices stay valid
            for (int i = removeVec.size() - 1; i >= 0; i--) {
                int x = ((Integer)removeVec.elementAt(i)).intValue();
                groupAdapterVec.removeElementAt(x);
                groupDestViosVec.removeElementAt(x);
            }
            
        } while ( !groupAdapterVec.isEmpty() );
        
        // set the reviewRequired flag if it was set
        migPropBean.setReviewRequired(reviewRequired);
        
        migPropBean.setVscsiBean(vscsiBean);
        
        HMCLogger.log("doVscsiSelectionPartI result vscsiBean: "+vscsiBean);
        HMCLogger.log("<- Exiting OmLparMigVscsi.doVscsiSelectionPartI");
    }

    /**
     * This method assigns the given destination VIOS name to all the client adapters in clientAdapterVec
     * that do not have a selected destination VIOS yet.
     * 
     * @param clientAdapterVec The vector containing the list of client adapters to be assigned to the given destination VIOS
     * @param destViosNamesVec The vector containing the list of destination VIOSes; the first one is assigned
     * @param vscsiBean The vscsiBean containing all VIOS and client adapters
     * @param migPropBean The property bean containing all common information about the migration
     */
    private void assignGroup(Vector clientAdapterVec, Vector destViosNamesVec, PIMigVfcBean vscsiBean, PIMigPropBean migPropBean) {
        
        // Adapters that already have a selected dest VIOS keep it; the others
        // get the first VIOS name of the group.
        String vioName = (String)destViosNamesVec.elementAt(0);

        for (int i = 0; i < clientAdapterVec.size(); i++) {
            
            int adapterIndex = -1;
            String thisVioName = null;
            String adapterId = ((Integer)clientAdapterVec.elementAt(i)).toString();
            
            // find the adapter in vscsiBean and extract its selected dest VIOS name
            for (int j = 0; j < vscsiBean.size(); j++) {
                // The bean stores ids as strings and the groups hold Integers, so they are
                // compared through toString.
                if (vscsiBean.getSrcClientAdapterId(j).equals(adapterId)) {
                    adapterIndex = j;
                    thisVioName = (String)vscsiBean.getProperty("MIG_VIO_SEL_DEST_VIOS_NAME", adapterIndex);
                    break;
                }
            }
            
            if (adapterIndex >= 0) {
                
                if (thisVioName == null) {
                    vscsiBean.setProperty("MIG_VIO_SEL_DEST_VIOS_NAME", vioName, adapterIndex);
                }
                else if (!thisVioName.equals(vioName)) {
                    // keep the existing selection
                }   
            }
        }
    }

    /**
     * Returns the dest VIOS name that can host the most number of client adapters
     */
    private static String findTheMaxVios(HashMap destViosHash) {
        
        String maxDestVios = null;
        int maxNumElements = 0;
        
        for (Iterator iter = destViosHash.keySet().iterator(); iter.hasNext(); ) {
            
            String destVios = (String)iter.next();
            Vector elements = (Vector)destViosHash.get(destVios);
            
            // A host with an empty list never beats the starting value of 0. If every list is
            // empty, the result is null.
            if (elements.size() > maxNumElements ) {
                maxNumElements = elements.size();
                maxDestVios = destVios;
            }
        }
        
        return maxDestVios;
    }

    /**
     * Adds groupElem and the dest VIOS names that can host exactly that group to the group
     * vectors, strips the group's adapters from the remaining dest VIOSes and recurses with
     * the dest VIOS that can host the most of the remaining adapters.
     */
    private static void processDestViosHashElements(HashMap destViosHash, String maxVios, Vector groupElem, 
                                             Vector groupDestViosNames, Vector groupDestViosVec, Vector groupAdapterVec) {
        
        // The group list and the list of host names are appended together, so index k in
        // groupAdapterVec matches index k in groupDestViosVec.
        groupAdapterVec.add(groupElem);
        groupDestViosNames.add(maxVios);
        
        if (!destViosHash.isEmpty()) {
            // check for all the other vios which supports as many clientIds as the currently selected dest vios 
            for (Iterator iter = destViosHash.keySet().iterator(); iter.hasNext(); ) {
                String destVios = (String)iter.next();
                Vector destViosElements = (Vector)destViosHash.get(destVios);
          
                int originalDestViosElementsSize = destViosElements.size();
                // Identify subset of destination VIOSes that can host the selected VSCSI adapter
                for (Iterator it = destViosElements.iterator(); it.hasNext(); ) {
                    // The group's adapters are taken off every other host. A host left with
                    // nothing joins the group as an alternative only if it could take exactly as
                    // many adapters as the group has.
                    if (groupElem.contains((Integer)it.next()))
                        it.remove();
                }
                
                if (destViosElements.size() == 0) {
                    // Hosts that end up empty are removed through the iterator, which keeps the
                    // key set iteration valid.
                    iter.remove();
                
                    // Add this dest VIOS as an alternative only if it can host
                    // exactly the adapters of the current group
                    if (originalDestViosElementsSize == groupElem.size()) {
                        groupDestViosNames.add(destVios);
                    }
                
                }
            }
        }
        
        // The names list is added only after the alternatives are collected, because the group's
        // list must be complete before it is stored.
        groupDestViosVec.add(groupDestViosNames);
        
        // Each level removes at least the chosen host, so the recursion ends. Its depth is at most
        // the number of dest hosts.
        if (!destViosHash.isEmpty()) {
            String theMaxVios = findTheMaxVios(destViosHash);
            Vector newGroupElem = (Vector)destViosHash.get(theMaxVios);
            
            Vector newGroupDestViosNames = new Vector();
            destViosHash.remove(theMaxVios);
            processDestViosHashElements(destViosHash, theMaxVios, newGroupElem, newGroupDestViosNames, groupDestViosVec, groupAdapterVec);
        }
    }
    
    /* Public methods */
    
    /**
     * This method is the driver for the vscsi slot selection algorithm
     * 
     * @return boolean true for success; false otherwise
     */
    public boolean doVscsiSelection(PIMigPropBean migPropBean, PIMigMultiplePropBeanProcessingState multipleBeansProcessingState) {
        
        HMCLogger.log("Entering OmLparMigVscsi.doVscsiSelection ->");
        
        boolean retCode = false;
        
        int selectCount = 0;
        PIMigVscsiBean vscsiBean = migPropBean.getVscsiBean();
        for (int i=0; i<vscsiBean.size(); i++) {
            // A user-defined name alone counts as a selection, but the check below uses only the
            // partition name. For such an adapter that name is null, which is not in the list, so
            // the adapter fails the check.
            if ( (vscsiBean.getSelDestViosParName(i) != null) || 
                 (vscsiBean.getSelDestViosParUsrDefName(i) != null) ) {
                selectCount++;
                
                // check if the user-selected value is in list of possible values
                if (vscsiBean.getDestVioParNames(i).indexOf(vscsiBean.getSelDestViosParName(i)) == -1) {
                    String selDest = vscsiBean.getSrcClientAdapterId(i) == null ? "" : vscsiBean.getSrcClientAdapterId(i);
                    HMCLogger.log("Invalid vios host user selection for client adapter " + vscsiBean.getSrcClientAdapterId(i));
                    return retCode;                    
                }
            }
        }
         
        
        // The HMC heuristic runs only when the user selected nothing. Any user selection switches
        // to the merge path below.
        if (selectCount == 0) {
            
            // Call first part of VIOS algorithm to get the initial assignments based on the 
            // possible destination VIOSes and possible source adapters for each virtual adapter.
            doVscsiSelectionPartI(migPropBean);
            createDestViosHostBeans(migPropBean, multipleBeansProcessingState);
            
            // Check if there are enough slots to accommodate the mappings established in PART I.
            if (!enoughSlotsInSelectedViosHosts(migPropBean, true)) {
                
                HMCLogger.log("Not enough available slots in PART I's MPIO attempt for VIOS hosts.");
                
                // PART I's tentative choices are dropped entirely, and PART II starts from scratch
                // with review forced on.
                clearViosHostsSelections(migPropBean);
                migPropBean.setReviewRequired(true); 
                
                retCode = doVscsiSelectionPartII(migPropBean);
                if (!retCode) {
                    HMCLogger.log("VIOS Mapping Algorithm PartII found no possible mapping solution.");
                    return retCode;                        
                }                                               
            }
            
            // now go to PART III if a review is required
            if (migPropBean.getReviewRequired()) {
                // attempt PartIII optimization to improve the solution mapping
                doVscsiSelectionPartIII(migPropBean);   
            }
            
            HMCLogger.log("migPropBean: " + migPropBean);
        } else {
            
            // ASSERTION: All user selections are already in valid lists for the respective client adapters
            createDestViosHostBeans(migPropBean, multipleBeansProcessingState);
            
            // find out whether user selections were made for all adapters
            boolean allAdaptersResolved =  (selectCount == migPropBean.getVscsiBean().size());
            
            // check if there are enough slots to support user selections                            
            if (!enoughSlotsInSelectedViosHosts(migPropBean, allAdaptersResolved)) {
                
                HMCLogger.log("Not enough slots in user-specified dest vios hosts.");
                return false;
            }
            
            // if user made a selection for mappings of all adapters, do not further process it and return success
            if (allAdaptersResolved) {
                
                HMCLogger.log("User provided valid mappings for all adapters; no HMC choices needed.");
                return true;
            } else {                    
                migPropBean.setReviewRequired(true);                
                // Only unselected adapters go to PART II. The cleared bean has the user's slots
                // already reserved, so they are not given away.
                PIMigPropBean migPropBeanClearedForUnresolvables = getClearedMigPropBean(migPropBean);

                retCode = doVscsiSelectionPartII(migPropBeanClearedForUnresolvables);

                if (!retCode) {
                    HMCLogger.log("VIOS Mapping Algorithm PartII found no possible mapping solution.");
                    return retCode;                        
                } else {                
                    doVscsiSelectionPartIII(migPropBeanClearedForUnresolvables);
                }
                
                HMCLogger.log("migPropBean before merge: " + migPropBean);  
                // Merge unresolved client adapters from the cleared PropBean  
                // with user-specified ones (the rest of) from the original migPropBean.
                mergeMigPropBeans(migPropBeanClearedForUnresolvables, migPropBean);                
                // make sure migPropBean is consistent with the modified vscsiBean
                rebuildDestViosHostBeans(migPropBean);
                HMCLogger.log("migPropBean after merge: " + migPropBean);  
            }
        }
                            
        HMCLogger.log("<- Exiting OmLparMigVscsi.doVscsiSelection");        
        return true;
    }
    
    /**
     * For every dest vios host listed for every vscsi adapter in PIMigPropBean:
     *     - Add the dest VIOS host to migPropBean's dest VIOS hosts bean 
     *     - Add the client adapter ID to the list of assigned client adapters 
     *       for the currently-processed destination VIOS host
     * 
     * @param migPropBean the propbean consisting of all virtual subsystems including virtual scsi
     */    
    public void createDestViosHostBeans(PIMigPropBean migPropBean, PIMigMultiplePropBeanProcessingState multipleBeansProcessingState) {
        
        HMCLogger.log("Entering OmLparMigVscsi.createDestViosHostBeans ->");
        
        HMCLogger.log("migPropBean.getVscsiBean(): " + migPropBean.getVscsiBean());
        
        PIMigVscsiBean vscsiBean = migPropBean.getVscsiBean();
        
        for (int i=0; i<vscsiBean.size(); i++) {
        
            String clientAdapterId = vscsiBean.getSrcClientAdapterId(i);
            String selectedDestViosHost = vscsiBean.getSelDestViosParName(i);
            
            Vector possibleDestViosHosts = vscsiBean.getDestVioParNames(i);
        
            for (int j=0; j<possibleDestViosHosts.size(); j++) {
        
                String destViosHost = (String)possibleDestViosHosts.get(j);
        
                // The dest VIOS bean is created lazily, so the first adapter with a candidate host
                // sets it up.
                if (migPropBean.getDestViosBean() == null) {                    
                    migPropBean.setDestViosBean(new PIMigDestViosBean());                    
                }
                
                int idxOfCurDestViosBean = getViosBeanIdxFromName(migPropBean.getDestViosBean(), destViosHost);
                if (idxOfCurDestViosBean < 0) {                    
                    // Add the new dest VIOS host to the migPropBean's dest VIOS hosts bean
                    idxOfCurDestViosBean = migPropBean.getDestViosBean().size();
                    migPropBean.getDestViosBean().setDestViosName(destViosHost, idxOfCurDestViosBean);
                    // Initialize adapter lists.
                    migPropBean.getDestViosBean().setSrcPossibleClientAdapterIds(new Vector(), idxOfCurDestViosBean);
                    migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(new Vector(), idxOfCurDestViosBean);                                            
                }

                // Add the current client adapter ID to the list of possible client adapters for the currently-processed dest VIOS host.
                Vector viosHostsPossibleClientAdapterIds = migPropBean.getDestViosBean().getSrcPossibleClientAdapterIds(idxOfCurDestViosBean);
                // Ids are appended without a duplicate check, so an adapter listed twice for one
                // host appears twice here.
                viosHostsPossibleClientAdapterIds.add(clientAdapterId);
                migPropBean.getDestViosBean().setSrcPossibleClientAdapterIds(viosHostsPossibleClientAdapterIds, idxOfCurDestViosBean);
                // The slot count is written again for every adapter that lists this host, so the
                // last write wins. With a processing state, every write gives the same value.
                if (multipleBeansProcessingState != null) { // if it was possible to get the initial number of available slots for each VIOS host
                    migPropBean.getDestViosBean().setDestViosNumAvailSlots(multipleBeansProcessingState.getVioNumAvailSlots(destViosHost), 
                                                                idxOfCurDestViosBean);
                // otherwise take the slot count from the vscsiBean; this count may be stale
                // if slots of the host were already given to other adapters
                } else {
                    // The vscsi bean keeps slot counts per adapter and per candidate position (i,
                    // j).
                    migPropBean.getDestViosBean().setDestViosNumAvailSlots(vscsiBean.getAvailableStlotsForOneVios(i, j),
                                                                idxOfCurDestViosBean);
                }

                // If the currently-processed dest VIOS host is the one selected to host the current client adapter,
                // add the client adapter ID to the list of adapter that will run on that dest VIOS host.
                if ( (selectedDestViosHost != null) && selectedDestViosHost.equals(destViosHost) ) {                    
                    Vector viosHostsAssignedClientAdaptersIds = migPropBean.getDestViosBean().getSrcAssignedClientAdapterIds(idxOfCurDestViosBean);
                    viosHostsAssignedClientAdaptersIds.add(clientAdapterId);
                    migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(viosHostsAssignedClientAdaptersIds, idxOfCurDestViosBean);
                }
            }
        }

        HMCLogger.log("migPropBean.getDestViosBean(): " + migPropBean.getDestViosBean());
        HMCLogger.log("<- Exiting OmLparMigVscsi.createDestViosHostBeans ->");        
    }

    /**
     * Returns a new PIMigPropBean sharing the dest VIOS bean of migPropBean, in which the
     * resolved client adapters are removed from the dest VIOS adapter lists and whose
     * vscsi bean holds only the unresolved client adapters.
     * 
     * @param migPropBean the property bean
     * @return cleared PIMigPropBean 
     */
    public PIMigPropBean getClearedMigPropBean(PIMigPropBean migPropBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.getClearedMigPropBean ->");

        // Start with a new PIMigPropBean whose destViosBean is the same as the one in migPropBean.        
        PIMigPropBean newMigPropBean = new PIMigPropBean();     
        // The same dest VIOS bean object is shared, not copied, so the removals below also change
        // migPropBean's dest VIOS bean.
        newMigPropBean.setDestViosBean(migPropBean.getDestViosBean());
        
        PIMigVscsiBean vscsiBean = migPropBean.getVscsiBean();        
        
        // For each client adapter in migPropBean's VSCSI bean:
        for (int i=0; i< vscsiBean.size(); i++) {
        
            String clientAdapterId = vscsiBean.getSrcClientAdapterId(i);
            String selDestViosParName = vscsiBean.getSelDestViosParName(i);
            String selDestViosParUsrDefName = vscsiBean.getSelDestViosParUsrDefName(i);
            
            // If client adapter IS resolved.
            if ((selDestViosParName != null) || (selDestViosParUsrDefName!= null) ) {
                
                Vector possibleDestViosNamesForCurClientAdapter = vscsiBean.getDestVioParNames(i);
                
                // For each destination VIOS host listed as possible for the currently-processed client adapter:
                for (int j=0; j<possibleDestViosNamesForCurClientAdapter.size(); j++) {
                
                    String destViosNameForCurClientAdapter = (String)possibleDestViosNamesForCurClientAdapter.get(j);
                
                    int idxOfViosBeanMatchingCurDestViosHost = getViosBeanIdxFromName(newMigPropBean.getDestViosBean(), destViosNameForCurClientAdapter);
                    if (idxOfViosBeanMatchingCurDestViosHost >= 0) {
                        
                        // Remove the currently-processed client adapter from the destination VIOS hosts' list of possible assignment adapters.
                        Vector viosHostsPossibleClientAdapterIds = newMigPropBean.getDestViosBean().getSrcPossibleClientAdapterIds(idxOfViosBeanMatchingCurDestViosHost);
                        viosHostsPossibleClientAdapterIds.remove(clientAdapterId);
                        newMigPropBean.getDestViosBean().setSrcPossibleClientAdapterIds(viosHostsPossibleClientAdapterIds, idxOfViosBeanMatchingCurDestViosHost);
                        
                        // If the currently-processed destination VIOS host is also the selected dest
                        // VIOS, remove that client adapter from selected VIOS' list of assigned adapters.
                        if (selDestViosParName.equals(destViosNameForCurClientAdapter)) {
                            
                            Vector viosHostsAssignedClientAdaptersIds = newMigPropBean.getDestViosBean().getSrcAssignedClientAdapterIds(idxOfViosBeanMatchingCurDestViosHost);
                            viosHostsAssignedClientAdaptersIds.remove(clientAdapterId);                            
                            // Dropping the user-selected adapter from the assigned list while
                            // lowering the slot count reserves its slot, so PART II cannot hand
                            // that slot to an unresolved adapter.
                            int slotCount = newMigPropBean.getDestViosBean().getDestViosNumAvailSlots(idxOfViosBeanMatchingCurDestViosHost);                            
                            newMigPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(viosHostsAssignedClientAdaptersIds, idxOfViosBeanMatchingCurDestViosHost);
                            newMigPropBean.getDestViosBean().setDestViosNumAvailSlots(--slotCount, idxOfViosBeanMatchingCurDestViosHost);
                        }
                    }
                }
            }            
        }
        
        // The sub bean holds only unselected adapters, and its indices do not match migPropBean's.
        // The later merge matches adapters by id.
        newMigPropBean.setVscsiBean(collectUnresolvedVscsi(migPropBean));
        HMCLogger.log("newMigPropBean: " + newMigPropBean);

        HMCLogger.log("<- Exiting OmLparMigVscsi.getClearedMigPropBean");        
        return newMigPropBean;
    }
    
    /**
     * Returns if there are enough slots available in the chosen VIOS hosts
     * to accommodate all the already-resolved adapter-to-host mappings
     *
     * @param allSelected if all client adapters are resolved; false if at least 
     *        one still remains unresolved
     * 
     * @return true if there are enough VIOS slots; false otherwise
     */
    public boolean enoughSlotsInSelectedViosHosts(PIMigPropBean migPropBean, boolean allSelected) {
        
        HMCLogger.log("Entering OmLparMigVscsi.enoughSlotsInSelectedViosHosts ->");
        
        boolean enoughSelected = true;        
        
        for (int i=0; i<migPropBean.getVscsiBean().size(); i++) {
            
            String selectedDestViosHostName = migPropBean.getVscsiBean().getSelDestViosParName(i);
                        
            if (selectedDestViosHostName == null) {
                HMCLogger.log("Selected dest VIOS not set for vscsi bean at index " + i + ".");
                // When not everything is expected to be selected, unselected adapters are skipped
                // instead of failing the check.
                if(allSelected) {
                    // all client adapters were expected to be selected but this one isn't set
                    enoughSelected = false;
                    break;
                }                
            } else {
                int idxOfSelectedDestViosHost = getViosBeanIdxFromName(migPropBean.getDestViosBean(),
                                                                       selectedDestViosHostName);
                // A selection naming a host that is not in the dest VIOS bean is treated as not
                // enough slots.
                if (idxOfSelectedDestViosHost < 0) {
                    return false;
                }

                Vector assignedClientAdapters = 
                    migPropBean.getDestViosBean().getSrcAssignedClientAdapterIds(idxOfSelectedDestViosHost);

                int numAvailSlots = 
                    migPropBean.getDestViosBean().getDestViosNumAvailSlots(idxOfSelectedDestViosHost);                
                
                // Comparing against the assigned count only works because slots are not
                // decremented when adapters are assigned in createDestViosHostBeans. In that state
                // the avail count is the total the host offers.
                if (numAvailSlots < assignedClientAdapters.size()) {
                    enoughSelected = false;
                    HMCLogger.log("Not enough slots available in selected VIOS: " + selectedDestViosHostName);
                    HMCLogger.log("Number of available slots = " +numAvailSlots);
                    HMCLogger.log("Number of assigned adapters = " +assignedClientAdapters.size());
                    break;
                }
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.enoughSlotsInSelectedViosHosts");        
        return enoughSelected;
    }
    
    /**
     * Clear all the per-vcsi selected VIOS hosts from migPropBean's vscsiBean
     * and reset the assigned adapters for all of migPropBean's 
     * dest VIOS hosts.
     * 
     * @param migPropBean the property bean
     */
    public void clearViosHostsSelections(PIMigPropBean migPropBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.clearViosHostsSelections ->");
        // Clear all off the selected vios properties.
        for (int i=0; i<migPropBean.getVscsiBean().size(); i++) {
            migPropBean.getVscsiBean().setSelDestViosParName(null, i);
            migPropBean.getVscsiBean().setSelDestViosParUsrDefName(null, i);
        }
        for (int i=0; i<migPropBean.getDestViosBean().size(); i++) {
            migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(new Vector(), i);
        }   
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.clearViosHostsSelections");        
    }
    
    /**
     * This method implements the second part of the heuristic that deals with vscsi assignments
     * @return boolean true if a heuristic solution is found; false otherwise
     */
    public boolean doVscsiSelectionPartII(PIMigPropBean migPropBean) {
     
        HMCLogger.log("Entering OmLparMigVscsi.doVscsiSelectionPartII ->");
        
        HMCLogger.log("migPropBean.getVscsiBean(): " + migPropBean.getVscsiBean());
        HMCLogger.log("migPropBean.getDestViosBean(): " + migPropBean.getDestViosBean());
        
        boolean retCode = false;
        
        // Bail out from this algorithmic branch of execution if even a single unresolved
        // client adapter doesn't have a possible destination VIOS host with available slots.
        // In that case PART II cannot be attempted at all.
        if (existsCatastrophicFailure(migPropBean)) {
            HMCLogger.log("existsCatastrophicFailure returned true (ERROR).");
            return retCode;
        }
        
        // Resolve any client adapter having only one possible destination 
        // VIOS host on which it could be hosted i.e. there in only one entry 
        // in its SrcPossibleDestViosIDs list.        

        if (!resolveResolvableAdapters(migPropBean)) {
            HMCLogger.log("resolveResolvableAdapters returned false (ERROR).");
            return retCode;
        }        
        
        // Check if all the client adapters have been fully resolved.
        if (allAdaptersResolved(migPropBean)) {
            HMCLogger.log("allAdaptersResolved returned true (SUCCESS).");
            retCode = true;
            return retCode;
        }
        
        // Check if any catastrophic failures have surfaced in the previous step.
        if (existsCatastrophicFailure(migPropBean)) {
            HMCLogger.log("existsCatastrophicFailure returned true (ERROR).");
            return retCode;
        }
        
        // pilfer out unresolved adapters propbean
        PIMigVfcBean unresolvedAdaptersBean = collectUnresolvedVscsi(migPropBean);
        
        // if no unresolved adapters then we are done
        if (unresolvedAdaptersBean.size() == 0) {
            // Arriving here is not possible. 
            // allAdaptersResolved methods determines that there are unresolved adapters but collect doesn't find any - ERROR
            HMCLogger.log("No unresolved vscsi(?) This shouldn't happen if allAdaptersResolved returned false.");
            retCode = true;
            return retCode;
        }
        
        // create the sub propbean for passing to a recursive call
        PIMigPropBean curLevelPropBean = new PIMigPropBean();
        curLevelPropBean.setVscsiBean(unresolvedAdaptersBean);
        // This shares the dest VIOS bean, so slot and list changes made while resolving the sub
        // bean are visible in migPropBean.
        curLevelPropBean.setDestViosBean(migPropBean.getDestViosBean());        
        
        // repeat until a solution is found or until the number of dest VIOS names
        // for just one of the client adapters have been exhausted
        boolean resolvableExists = false;
        // Each pass tries the current order of candidates. After a failure the names of the first
        // adapter are rotated, and once those are used up the adapters themselves are rotated.
        for(int i=0; i<unresolvedAdaptersBean.size(); i++) {
            // The bound is read from the current bean, which is replaced after every rotation.
            for (int j=0; j<unresolvedAdaptersBean.getDestVioParNames(i).size(); j++) {

                // check if this level can resolve cleanly
                resolvableExists = resolveUnresolvableAdapters(curLevelPropBean);
                if (resolvableExists) {
                    // We got a clean resolution
                    retCode = true;
                    HMCLogger.log("We got a clean resolution from resolveUnresolvableAdapters.");
                    break; // from the for loop
                }

                // if we didn't get a solution, reorder the dest vios names (index) so that
                // we put the name at index0 at the end and retry
                unresolvedAdaptersBean = reorderDestParNames(unresolvedAdaptersBean);
                curLevelPropBean.setVscsiBean(unresolvedAdaptersBean);
                curLevelPropBean.setDestViosBean(migPropBean.getDestViosBean());
                HMCLogger.log("resolveUnresolvableAdapters didn't work; reordered destViosNames.");                
            }
            
            if (retCode) {
                break; // from the outer for loop
            }
            
            // we still don't have a solution. reorder the client adapters that we
            // are attempting to resolve
            unresolvedAdaptersBean = reorderAdapters(unresolvedAdaptersBean);
            curLevelPropBean.setVscsiBean(unresolvedAdaptersBean);
            curLevelPropBean.setDestViosBean(migPropBean.getDestViosBean());
        }
        
        if (retCode) {                    
            // Merge unresolved adapters from the curLevelPropBean 
            // with resolved adapters from the original migPropBean.
            HMCLogger.log("migPropBean before merge: " + migPropBean);        
            // Only after a clean resolution are the selections of the sub bean copied back into
            // migPropBean by adapter id.
            retCode = mergeMigPropBeans(curLevelPropBean, migPropBean);        
            HMCLogger.log("migPropBean after merge: " + migPropBean);
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.doVscsiSelectionPartII");        
        return retCode;
    }
    
    /**
     * Resolves and modifies migPropBean for every client adapter having
     * only one possible destination VIOS host on which it could be hosted 
     * i.e. there in only one entry in its SrcPossibleDestViosIDs list.
     * Then resolves all possible adapters of every dest VIOS host that has
     * enough slots for all of them.
     * 
     * Modifies migPropBean. 
     * 
     * @param migPropBean the mig propbean 
     * @return true if it could resolve all client adapter with one possible 
     *         destination VIOS host; false otherwise 
     */     
    public boolean resolveResolvableAdapters(PIMigPropBean migPropBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.resolveResolvableAdapters ->");
                
        int nextAdapterIdx = -1;
        int destViosHostIdx = -1;
        
        // ****Resolve adapters if there is only one destination opportunity****        
        // Loop through all adapters and see if there is a client adapter
        // that has only one possible destination VIOS host that could host it.
        while ((nextAdapterIdx = findAdapterWithSinglePossibleVios(migPropBean)) >= 0) {
                
            HMCLogger.log("Found adapter hosted single VIOS at idx: " + nextAdapterIdx);
            
            // Retrieve the VIOS host and its index that is currently allocated for
            // accommodating the current client adapter resolution.
            destViosHostIdx = getViosHostIdx(migPropBean, nextAdapterIdx);            
            String destViosHostName = migPropBean.getDestViosBean().getDestViosName(destViosHostIdx);
                        
            // Store the current client adapter id                
            Vector assignedClientAdaptersIds = new Vector();
            String assignedClientAdapterId = migPropBean.getVscsiBean().getSrcClientAdapterId(nextAdapterIdx);
            assignedClientAdaptersIds.add(assignedClientAdapterId);
            
            HMCLogger.log("Assigning VIOS " + destViosHostName + " to client adapter " + assignedClientAdapterId);
                
            // Perform all necessary assignments for the current client adapter resolution                
            resolveSingleViosAdapter(migPropBean, nextAdapterIdx, assignedClientAdapterId, destViosHostIdx, destViosHostName);
            
            // Adjust DestViosBean to reflect the removal of now-assigned client adapter ID
            // and availSlots for the VIOS that was chosen
            adjustDestViosForClientAdapterResolution(migPropBean, assignedClientAdapterId, destViosHostIdx, true);
            
            // Adjust lists of possible client adapters for all other possible VIOS 
            // hosts that could host the current client adapter.
            adjustOtherViosHostsForResolvedAdapters(migPropBean, assignedClientAdaptersIds);
        
            // A single-candidate resolution can use up a slot that another unresolved adapter
            // needed.
            if (existsCatastrophicFailure(migPropBean)) {            
                return false;            
            }
        }
        
        HMCLogger.log("Finished with client adapters that have only one possible VIOS resolution.");
        
        // ****Resolve adapters that have the same set of possible destination VIOSes****        
        HMCLogger.log("Looking for dest VIOS hosts that can resolve all possible adapters.");        
        
        Vector resolvedAdapterIds = new Vector();

        // Loop through all destination VIOS hosts and see if there is a VIOS host
        // that has at least as many available slots as possible-for-it client
        // adapters (meaning, the host can fully accommodate all of its possible adapters).
        while ((destViosHostIdx = findDestViosThatHostsAllAdapters(migPropBean)) >= 0) {
            
            String destViosHostName = migPropBean.getDestViosBean().getDestViosName(destViosHostIdx);
            HMCLogger.log("Found dest VIOS " + destViosHostName + " that can host all possible adapters.");
            
            Vector possibleAdaptersList = 
                migPropBean.getDestViosBean().getSrcPossibleClientAdapterIds(destViosHostIdx);
            
            resolvedAdapterIds.clear();
        
            HMCLogger.log("The list of possible adapters: " + possibleAdaptersList);
                    
            // Perform all necessary assignments for the current dest VIOS host 
            // (to which all the currently-processed possible client adapters can be assigned)
            // resolution.                
            resolveAllAdaptersHostedByDestVios(migPropBean, destViosHostIdx, possibleAdaptersList, resolvedAdapterIds); 
            adjustOtherViosHostsForResolvedAdapters(migPropBean, resolvedAdapterIds);
        }        
        HMCLogger.log("<- Exiting OmLparMigVscsi.resolveResolvableAdapters");
         
        return true;        
    }
    
    /**
     * Assigns the first client adapter of migPropBean to its first possible dest VIOS
     * host and runs PART II on the result.
     * 
     * @return boolean true if a solution was found; otherwise, false
     */
    public boolean resolveUnresolvableAdapters(PIMigPropBean migPropBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.resolveUnresolvableAdapters ->");
        
        boolean retCode = false;
        int firstAdapterIdx = 0;
        // This uses the first candidate host of adapter 0. The caller's loops change which host
        // that is by rotating names and adapters.
        int destViosHostIdx = getViosHostIdx(migPropBean, firstAdapterIdx);
        
        // The loops only pass on to later candidates after this call has returned false. A full
        // first candidate ends this attempt without assigning anything.
        if (migPropBean.getDestViosBean().getDestViosNumAvailSlots(destViosHostIdx) <= 0) {
            
            // No more possibilities; a particular Vios host has no more available slots
            String unresolvableAdapter = 
                migPropBean.getVscsiBean().getSrcClientAdapterId(0);
          
            String destViosHostName = migPropBean.getDestViosBean().getDestViosName(destViosHostIdx);  
            
            HMCLogger.log("Dest vios host " + destViosHostName + " has no more available slots.");
            HMCLogger.log("Resolving adapter" + unresolvableAdapter + " to destVios " + destViosHostName + " failed.");

            return retCode;
        }
       
        // Keep the current state so that it can be put back if this attempt leads nowhere.
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();
        Vector savedDestViosState = saveDestViosState(destViosBean);
        Vector savedSelections = new Vector();
        for (int k=0; k<migPropBean.getVscsiBean().size(); k++) {
            savedSelections.add(migPropBean.getVscsiBean().getSelDestViosParName(k));
        }
        
        // Perform all necessary assignments for the current client adapter resolution.
        String destViosHostName = migPropBean.getDestViosBean().getDestViosName(destViosHostIdx);
        Vector resolvedAdapterIds = new Vector();
        
        // Store the current client adapter id
        String clientAdapterId = migPropBean.getVscsiBean().getSrcClientAdapterId(firstAdapterIdx);
        resolvedAdapterIds.add(clientAdapterId);
        
        HMCLogger.log("hostedAdapterVec before resolveSingleAdapter" + resolvedAdapterIds);        
        resolveSingleViosAdapter(migPropBean, firstAdapterIdx, clientAdapterId, destViosHostIdx, destViosHostName);
    
        // Adjust DestViosBean to reflect the removal of now-assigned client adapter ID
        // and availSlots for the VIOS that was chosen
        adjustDestViosForClientAdapterResolution(migPropBean, clientAdapterId, destViosHostIdx, true);
        
        // Adjust lists of possible client adapters for all other possible VIOS 
        // hosts that could host the current client adapter.
        adjustOtherViosHostsForResolvedAdapters(migPropBean, resolvedAdapterIds);        
        HMCLogger.log("<- Exiting OmLparMigVscsi.resolveUnresolvableAdapters.");
        
        // Each call fixes one more adapter before it recurses into PART II. The depth is therefore
        // bounded by the number of unresolved adapters.
        retCode = doVscsiSelectionPartII(migPropBean);        
        
        if (!retCode) {
            // put back the slot counts, adapter lists and selections of this attempt
            restoreDestViosState(destViosBean, savedDestViosState);
            for (int k=0; k<savedSelections.size(); k++) {
                migPropBean.getVscsiBean().setSelDestViosParName((String)savedSelections.get(k), k);
            }
        }
        
        return retCode;
    }

    /**
     * Returns a copy of the slot counts and adapter lists of every dest VIOS host.
     */
    private static Vector saveDestViosState(PIMigDestViosBean destViosBean) {
        Vector state = new Vector();
        for (int i=0; i<destViosBean.size(); i++) {
            Vector possible = destViosBean.getSrcPossibleClientAdapterIds(i);
            Vector assigned = destViosBean.getSrcAssignedClientAdapterIds(i);
            Vector entry = new Vector();
            entry.add(new Integer(destViosBean.getDestViosNumAvailSlots(i)));
            entry.add(possible == null ? null : new Vector(possible));
            entry.add(assigned == null ? null : new Vector(assigned));
            state.add(entry);
        }
        return state;
    }

    /**
     * Puts back the slot counts and adapter lists saved by saveDestViosState.
     */
    private static void restoreDestViosState(PIMigDestViosBean destViosBean, Vector state) {
        for (int i=0; i<state.size(); i++) {
            Vector entry = (Vector)state.get(i);
            destViosBean.setDestViosNumAvailSlots(((Integer)entry.get(0)).intValue(), i);
            destViosBean.setSrcPossibleClientAdapterIds((Vector)entry.get(1), i);
            destViosBean.setSrcAssignedClientAdapterIds((Vector)entry.get(2), i);
        }
    }

    /**
     * Returns whether a particular configuration has a catastrophic failure;
     * a catastrophic failure is defined as that case when an unresolved adapter
     * has no possible dest VIOS hosts, or none of its possible dest VIOS hosts
     * has available slots.
     * 
     * @return boolean true if this is a catastrophic failure; otherwise, false
     */
    public boolean existsCatastrophicFailure(PIMigPropBean migPropBean) {  
        
        HMCLogger.log("Entering OmLparMigVscsi.existsCatastrophicFailure ->");
        
        boolean catastrophicFailureExists = false;  
        
        // Go through all the client adapters and see if each one has at least one possible
        // dest VIOS host that it can go to.
        
        PIMigVfcBean vscsiBean = migPropBean.getVscsiBean();        
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();        
        for (int i=0; i< vscsiBean.size(); i++) {
        
            String selDestViosName = vscsiBean.getSelDestViosParName(i);
            String curClientAdapterId = vscsiBean.getSrcClientAdapterId(i);           
            Vector possibleDestViosNames = vscsiBean.getDestVioParNames(i);
            
            // Only unresolved adapters count. An adapter with a selection is never a failure, even
            // on a host with no slots.
            if (selDestViosName == null) {
                // the current client adapter is unresolved
                
                if ( (possibleDestViosNames == null) || (possibleDestViosNames.size() == 0) ) {
                    HMCLogger.log("Adapter " + curClientAdapterId +" is unresolved & no possible dest hosts.");
                    HMCLogger.log("<- Exiting OmLparMigVscsi.existsCatastrophicFailure (returning true)");
                    return true;
                } else {
                    // This starts as a failure for the adapter and is cleared only when some
                    // candidate host has a positive slot count.
                    catastrophicFailureExists = true;               
                    // Go through the possible dest VIOS names for the current client adapter and 
                    // at least make sure that there is at least one dest that has available slots.
                    for (int j=0; j<possibleDestViosNames.size(); j++) {
                        
                        String curDestViosName = (String)possibleDestViosNames.get(j); 
                        int index = getViosBeanIdxFromName(destViosBean, curDestViosName);
                        // The name is expected to be in destViosBean. This index is not checked
                        // for -1.
                        int slotCount = destViosBean.getDestViosNumAvailSlots(index);

                        // if we found at least one dest host that has slots, we can exit the 
                        // current inner loop, reset the return code and go on to checking
                        // the next client adapter.
                        if (slotCount > 0) {
                            HMCLogger.log("At least one dest host for adapter " + curClientAdapterId +" has slots.");
                            catastrophicFailureExists = false;
                            break;
                        }
                    }
                    
                    if (catastrophicFailureExists) {
                        // If did not find even one dest host that has slots for the 
                        // current client adapter, stop here.
                        HMCLogger.log("Adapter " + curClientAdapterId +"  has no possible host with avail. slots.");
                        // The loop stops at the first failing adapter, leaving the flag true for
                        // the return.
                        break;
                    }
                }
            } else {
                // no reason to check already-resolved client adapters
                HMCLogger.log("Client adapter " + curClientAdapterId +" is resolved.  Continue to the next.");
            }
        }       
        HMCLogger.log("<- Exiting OmLparMigVscsi.existsCatastrophicFailure.");        
        
        return catastrophicFailureExists;        
    }
    
    /**
     * Sets the selected dest VIOS host for the given client adapter.
     * 
     * Modifies migPropBean.
     * 
     * @param migPropBean the mig prop bean
     * @param vscsiIdx index of client adapter in the vscsi slots array of migPropBean
     * @param srcClientAdapterId source client adapter ID
     * @param destViosHostIdx index of dest VIOS host in the destViosHosts array of migPropBean
     * @param destViosHostName  name of dest VIOS host 
     */
    public void resolveSingleViosAdapter(PIMigPropBean migPropBean, 
                                         int vscsiIdx, 
                                         String srcClientAdapterId,                                         
                                         int destViosHostIdx,
                                         String destViosHostName) { 
        
        HMCLogger.log("Entering OmLparMigVscsi.resolveSingleViosAdapter ->");
        HMCLogger.log("Selected VIOS host for adapter " + srcClientAdapterId + " is " + destViosHostName);
        
        // Set the resolved dest VIOS host in the vcsi bean of migPropBean.
        migPropBean.getVscsiBean().setSelDestViosParName(destViosHostName, vscsiIdx);                                  

        HMCLogger.log("<- Exiting OmLparMigVscsi.resolveSingleViosAdapter");
    }
    
    /**
     * Adjusts migPropBean's DestViosBean to reflect the removal of now-assigned 
     * client adapter ID and availSlots for the VIOS that was chosen
     * 
     * 
     * @param migPropBean the mig prop bean
     * @param srcClientAdapterId source client adapter ID
     * @param destViosHostIdx index of dest VIOS host in the destViosHosts array of migPropBean
     * @param assignAdapter true to also assign the adapter to this VIOS and use up one of its slots
     * 
     */    
    public void adjustDestViosForClientAdapterResolution(PIMigPropBean migPropBean,
                             String srcClientAdapterId,
                             int destViosHostIdx,
                             boolean assignAdapter) {
    
        HMCLogger.log("Entering OmLparMigVscsi.adjustDestViosForClientAdapterResolution ->");
                
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();        
    
        Vector possibleAdaptersForCurVios = destViosBean.getSrcPossibleClientAdapterIds(destViosHostIdx);
        String destViosHostName = destViosBean.getDestViosName(destViosHostIdx);

        // remove from current vios
        if (possibleAdaptersForCurVios.remove(srcClientAdapterId)) {
            
            destViosBean.setSrcPossibleClientAdapterIds(possibleAdaptersForCurVios, destViosHostIdx);
            HMCLogger.log("Removed " + srcClientAdapterId + " from poss. adapters for vios " + destViosHostName);
            
            if (assignAdapter) {
                HMCLogger.log("Decrementing by 1 the avail slots in dest vios " + destViosHostName);
                int slotCount = destViosBean.getDestViosNumAvailSlots(destViosHostIdx);
                // This can go negative if the caller did not check for a free slot first. Both
                // resolution paths in this class do check.
                destViosBean.setDestViosNumAvailSlots(--slotCount, destViosHostIdx);

                // add to assign
                HMCLogger.log("Adding " + srcClientAdapterId + " to assigned adapters in vios " + destViosHostName);
                Vector assignedAdaptersForCurVios = destViosBean.getSrcAssignedClientAdapterIds(destViosHostIdx);
                
                // A missing assigned list is created here, so an id can be assigned before
                // createDestViosHostBeans has set up the host.
                if (assignedAdaptersForCurVios == null) {
                    assignedAdaptersForCurVios = new Vector();
                }

                assignedAdaptersForCurVios.add(srcClientAdapterId);
                migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(assignedAdaptersForCurVios, destViosHostIdx);
            } else {
                HMCLogger.log("Not decrementing the avail slots in dest vios " + destViosHostName);                
            }
            migPropBean.setDestViosBean(destViosBean);

        }

        HMCLogger.log("<- Exiting OmLparMigVscsi.adjustDestViosForClientAdapterResolution");                                     
    }
    
    /**
     * Adjusts lists of possible client adapters for all other possible VIOS 
     * hosts that could host the current client adapter. In other words,
     * removes the resolved client adapters from the possible adapter lists for 
     * all destination VIOS hosts.
     * 
     * Modifies migPropBean.
     * 
     * @param migPropBean the mig prop bean
     * @param resolvedAdapterIds Vector containing resolved adapters
     */
    public void adjustOtherViosHostsForResolvedAdapters(PIMigPropBean migPropBean, Vector resolvedAdapterIds) {
        
        HMCLogger.log("Entering OmLparMigVscsi.adjustOtherViosHostsForResolvedAdapters ->");

        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();
        
        for (int i=0; i<resolvedAdapterIds.size(); i++) {

            String resolvedAdapterId = (String)resolvedAdapterIds.get(i);  
                  
            HMCLogger.log("Adjusting other vios hosts for resolved adapter " + resolvedAdapterId);

            if (resolvedAdapterId != null){            
                for (int k=0; k<destViosBean.size(); k++) {
                
                    // The dest VIOS bean is indexed from 0 to size-1, with names in insertion
                    // order.
                    int destViosHostIdx = k; // the dest VIOS can be iterated over like an array
                    String destViosHostName = destViosBean.getDestViosName(destViosHostIdx);

                    // Possible client adapters of the current dest VIOS host.
                    Vector possibleAdaptersForCurVios = destViosBean.getSrcPossibleClientAdapterIds(destViosHostIdx);

                    for (int p=0; p<possibleAdaptersForCurVios.size(); p++) {
                    
                        String possibleAdapterId = (String)possibleAdaptersForCurVios.get(p); 
                        
                        // The break assumes an id appears at most once in a host's possible list.
                        if (possibleAdapterId.equals(resolvedAdapterId)) {
                            HMCLogger.log("Found this adapter in other dest vios " + destViosHostName);
                            // Passing false only drops the adapter from this host's possible list.
                            // The slot count and the assigned list stay as they are.
                            adjustDestViosForClientAdapterResolution(migPropBean, possibleAdapterId, destViosHostIdx, false);                            
                            break;
                        }
                    }
                }
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.adjustOtherViosHostsForResolvedAdapters");
    }
  
    /**
     * Returns the index of an unresolved client adapter that has only one possible dest VIOS host,
     * provided that host has available slots.
     * 
     * @param migPropBean the mig prop bean
     * @return index of client adapter having only one possible dest VIOS host; 
     *         -1 if no such client adapter present
     */
    public int findAdapterWithSinglePossibleVios(PIMigPropBean migPropBean) { 

        HMCLogger.log("Entering OmLparMigVscsi.findAdapterWithSinglePossibleVios ->");
        
        int result = -1;
        
        for (int i=0; i< migPropBean.getVscsiBean().size(); i++) {
            
            Vector curPossibleDestVioses = migPropBean.getVscsiBean().getDestVioParNames(i);    
            String selDestViosHostName = migPropBean.getVscsiBean().getSelDestViosParName(i);

            // Already-selected adapters are skipped even if they have a single candidate, so they
            // are never resolved a second time.
            if ((curPossibleDestVioses.size() == 1) && (selDestViosHostName == null)) {
            
                String destViosHostName = (String)curPossibleDestVioses.get(0);    
                int destViosHostIdx = getViosBeanIdxFromName(migPropBean.getDestViosBean(), destViosHostName);                
                
                // An adapter whose only host is full is not returned here.
                // existsCatastrophicFailure is what reports that case.
                if (migPropBean.getDestViosBean().getDestViosNumAvailSlots(destViosHostIdx) > 0) {
                    result = i;                
                    break;
                }
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.findAdapterWithSinglePossibleVios");        
        return result;        
    }    

    /**
     * Resolves and modifies migPropBean for every client adapter from the 
     * input hostedAdaptersVec that the destination VIOS destViosIdx can host.
     * 
     * Modifies migPropBean.
     * 
     * @param migPropBean the mig propbean
     * @param destViosIdx index of dest VIOS host in the destViosHosts array of migPropBean
     * @param hostedAdaptersVec vector of client adapters that the dest VIOS can host
     * @param resolvedAdaptersVec vector of client adapters that were resolved; will be returned as output parameter
     */
    public void resolveAllAdaptersHostedByDestVios(PIMigPropBean migPropBean, 
                                int destViosIdx, 
                                Vector hostedAdaptersVec, 
                                Vector resolvedAdaptersVec) {
        
        HMCLogger.log("Entering OmLparMigVscsi.resolveAllAdaptersHostedByDestVios ->");
        HMCLogger.log("hostedAdaptersList = " + hostedAdaptersVec);
        
        String destViosHostName = migPropBean.getDestViosBean().getDestViosName(destViosIdx);
        PIMigVfcBean adaptersBean = migPropBean.getVscsiBean();
        int listSize = hostedAdaptersVec.size()-1;

        // Run through all the adapters hosted by the current destination VIOS host and resolve them.
        // Resolving an adapter removes it from hostedAdaptersVec.
        do {

            // The last remaining id is taken each time. If it has no match in the vscsi bean,
            // nothing removes it from the vector.
            String curHostedClientAdapterId = (String)hostedAdaptersVec.get(listSize);
            
            for (int j=0; j<adaptersBean.size(); j++) {
                
                String curClientAdapterId = adaptersBean.getSrcClientAdapterId(j);
            
                if (curClientAdapterId.equals(curHostedClientAdapterId)){                                        
                // Resolve the current client adapter to the current dest VIOS host.
                    migPropBean.getVscsiBean().setSelDestViosParName(destViosHostName, j);
                    adjustDestViosForClientAdapterResolution(migPropBean, curClientAdapterId, destViosIdx, true);
                    resolvedAdaptersVec.add(curClientAdapterId);
                    break;
                }
            }

            listSize = hostedAdaptersVec.size()-1;
            
        } while (hostedAdaptersVec.size() > 0);        
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.resolveAllAdaptersHostedByDestVios");
    }    

    /**
     * Returns the index of the first possible destination VIOS host of the client adapter.
     * 
     * @param migPropBean  the property bean
     * @param clientAdapterIdx index of client adapter
     * @return index of the vios host to consider; -1 if none is found
     */
    public int getViosHostIdx(PIMigPropBean migPropBean, int clientAdapterIdx) {
     
        HMCLogger.log("Entering OmLparMigVscsi.getViosHostIdx ->");
        int foundMatchingDestViosHostIdx = -1;
        
        // Only the first candidate name counts. The result is -1 if the adapter has no candidates
        // or that name is not in the dest VIOS bean.
        Vector curPossibleDestVioses = migPropBean.getVscsiBean().getDestVioParNames(clientAdapterIdx);        
        if ( (curPossibleDestVioses != null) && (curPossibleDestVioses.size() > 0) ) {
        
            String destViosHostName = (String)curPossibleDestVioses.get(0);    

            for (int j =0; j<migPropBean.getDestViosBean().size(); j++) {
                if (destViosHostName.equals(migPropBean.getDestViosBean().getDestViosName(j))) {
                    foundMatchingDestViosHostIdx = j;
                    break;
                }
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.getViosHostIdx");        
        return foundMatchingDestViosHostIdx;
    }

    /**
     * Returns the index of the destination VIOS host that can host all the 
     * client adapters that are possible for it.
     * 
     * @param migPropBean 
     * @return index of VIOS host that can host all possible adapters; -1 if 
     *         no such VIOS host exists.
     */
    public int findDestViosThatHostsAllAdapters (PIMigPropBean migPropBean) {
      
        HMCLogger.log("Entering OmLparMigVscsi.findDestViosThatHostsAllAdapters ->");
        
        int result = -1;
        
        for (int i=0; i<migPropBean.getDestViosBean().size(); i++) {
            
            int numberOfAvailableSlots = migPropBean.getDestViosBean().getDestViosNumAvailSlots(i);
            String destViosName = migPropBean.getDestViosBean().getDestViosName(i);
            
            // the work order is to check if this destination VIOS can host all of the
            // possible client adapters for it
            if(numberOfAvailableSlots >= 0) {
                
                Vector srcPossibleClientAdapterIds = 
                    migPropBean.getDestViosBean().getSrcPossibleClientAdapterIds(i);    
            
                if ( (srcPossibleClientAdapterIds != null) && (srcPossibleClientAdapterIds.size() != 0) ) {
                    
                    // A weight of zero or less means the host has at least as many free slots as
                    // possible adapters. For example, 3 possible adapters and 5 slots give -2, so
                    // the host can take all of them.
                    int weight = srcPossibleClientAdapterIds.size() - numberOfAvailableSlots; 
                    HMCLogger.log("Weight value for vios " + destViosName + " is " + weight);
                    
                    if (weight <= 0) { // a positive weight means this vios cannot serve all possible adapters
                        result = i;
                        break;
                    }                    
                }     
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.findDestViosThatHostsAllAdapters");
        return result;
    }

    /**
     * Returns a sub-PIMigVfcBean consisting of only the unresolved slots
     * from the client adapter of migPropbean
     * 
     * @param migPropBean the property bean
     * @return sub-PIMigVfcBean
     */
    public PIMigVfcBean collectUnresolvedVscsi (PIMigPropBean migPropBean) {

        HMCLogger.log("Entering OmLparMigVscsi.collectUnresolvedVscsi ->");
        
        PIMigVfcBean unresolvedAdaptersBean = new PIMigVfcBean();
        PIMigVfcBean vscsiBean = migPropBean.getVscsiBean();
        int nextIdx = 0;
        
        for (int i=0; i< vscsiBean.size(); i++) {
        
            String selDestViosName = vscsiBean.getSelDestViosParName(i);

            // Only the partition name decides whether an adapter is unresolved. Entries are packed
            // from index 0 in their original order, so indices differ from the source bean.
            if (selDestViosName == null) {
                // current client adapter is unresolved
                unresolvedAdaptersBean.setDestViosParNames(vscsiBean.getDestVioParNames(i), nextIdx);
                unresolvedAdaptersBean.setSrcClientAdapterId(vscsiBean.getSrcClientAdapterId(i), nextIdx);
                unresolvedAdaptersBean.setSrcViosParName(vscsiBean.getSrcViosParName(i), nextIdx);
                unresolvedAdaptersBean.setSrcViosParUsrDefName(vscsiBean.getSrcViosParUsrDefName(i), nextIdx);
                unresolvedAdaptersBean.setSrcServerAdapterId(vscsiBean.getSrcServerAdapterId(i), nextIdx);
                nextIdx++;
            }    
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.collectUnresolvedVscsi");
        return unresolvedAdaptersBean;
    }
    
    /**
     * Returns if all adapters in migPropBean have been resolved.
     * 
     * @param migPropBean the property bean
     * @return true if no adapters are unresolved; false otherwise.
     */
    public boolean allAdaptersResolved(PIMigPropBean migPropBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.allAdaptersResolved ->");
        
        boolean allAdaptersResolved = true;
        
        // check the migPropBean for all the client adapter are resolved
        PIMigVscsiBean vscsiBean = migPropBean.getVscsiBean();
        
        for (int i=0; i< vscsiBean.size(); i++) {
            
            String selDestViosName = vscsiBean.getSelDestViosParName(i);
            
            // Only the partition name counts here. An adapter with just a user-defined name counts
            // as unresolved.
            if (selDestViosName == null) {
                allAdaptersResolved = false;
                break;
            }            
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.allAdaptersResolved");
        return allAdaptersResolved;        
    }
    
    /**
     * Returns a new PIMigVfcBean containing the client adapters reordered so that
     * the first adapter is now at the last position. 
     * 
     * @param bean the PIMigVfcBean 
     * @return the reordered PIMigVfcBean
     */ 
    public PIMigVfcBean reorderAdapters (PIMigVfcBean bean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.reorderAdapters ->");

        HMCLogger.log("The vscsi bean before reordering: " + bean);
        
        int size = bean.size();
        
        PIMigPropBean tmpPropBean = new PIMigPropBean();
        PIMigVfcBean tmpVfcBean = new PIMigVfcBean();

        HMCLogger.log("The reordered vscsi bean: " + tmpVfcBean);
        
        for (int i=0; i < bean.size(); i++) {
            
            int curIdx = i;
            // This rotates the adapters left by one. For a size of 3, positions 0, 1 and 2 take
            // entries 1, 2 and 0. Only the dest VIOS names and the client adapter ids are copied
            // into the new bean.
            int srcIdx = curIdx == (size-1) ? 0 : curIdx+1;
            
            tmpVfcBean.setDestViosParNames(bean.getDestVioParNames(srcIdx), curIdx);
            tmpVfcBean.setSrcClientAdapterId(bean.getSrcClientAdapterId(srcIdx), curIdx);
        }
        
        HMCLogger.log("The reordered vscsi bean to be returned: " + tmpVfcBean.toString());
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.reorderAdapters");
        return tmpVfcBean;
    }
    
    /**
     * Rotates the possible destination VIOS names of the first client adapter
     * so that the first name becomes the last in the list. 
     * 
     * @param bean the PIMigVfcBean    
     * @return the modified PIMigVfcBean 
     */ 
    public PIMigVfcBean reorderDestParNames (PIMigVfcBean bean) {

        HMCLogger.log("Entering OmLparMigVscsi.reorderDestParNames ->");

        HMCLogger.log("The vscsi bean before reordering: " + bean);
        
        int nextIndex;
    
        Vector oldDestViosParNames = bean.getDestVioParNames(0);
        Vector newDestViosParNames = new Vector(oldDestViosParNames.size());

        for (int i=0; i<oldDestViosParNames.size(); i++) {

            HMCLogger.log("Iteration: " + i);
            HMCLogger.log("oldDestViosParNames =  " + oldDestViosParNames);
            HMCLogger.log("newDestViosParNames =  " + newDestViosParNames);

            // The candidate names of adapter 0 are rotated left by one, so [A, B, C] becomes [B,
            // C, A]. The same bean is modified and returned.
            nextIndex = (i == (oldDestViosParNames.size()-1)) ? 0 : i+1; 
            newDestViosParNames.add(i, (String)oldDestViosParNames.get(nextIndex));
        }
        
        bean.setDestViosParNames(newDestViosParNames, 0);

        HMCLogger.log("The reordered vscsi bean to be returned: " + bean);

        HMCLogger.log("<- Exiting OmLparMigVscsi.reorderDestParNames");
    
        return bean;
    }    
    
    /**
     * Merges the resolved slots of srcMigPropBean into destMigPropBean.
     * The srcMigPropBean's vscsi bean itself will be a sub-set of that in destMigPropBean.
     * 
     * @param srcMigPropBean the source mig propbean w.r.t. which destMigPropBean gets updated
     * @param destMigPropBean the mig propbean to be updated
     * @return true if the operation was successful; false otherwise
     */
    public boolean mergeMigPropBeans (PIMigPropBean srcMigPropBean, PIMigPropBean destMigPropBean) {
     
        HMCLogger.log("Entering OmLparMigVscsi.mergeMigPropBeans ->");
        
        PIMigVscsiBean mpioVscsiBean = srcMigPropBean.getVscsiBean();
        PIMigVfcBean vscsiBean = destMigPropBean.getVscsiBean();

        PIMigDestViosBean mpioDestViosBean = srcMigPropBean.getDestViosBean();
        PIMigDestViosBean destViosBean = destMigPropBean.getDestViosBean();
                
        for (int i=0; i<mpioVscsiBean.size(); i++) {
            
            String currentMpioResolvedClientAdapter = srcMigPropBean.getVscsiBean().getSrcClientAdapterId(i);
            String currentMpioSelDestViosName = srcMigPropBean.getVscsiBean().getSelDestViosParName(i);
            
            // Every adapter in the source bean must have an id and a selection. A single
            // unresolved one makes the whole merge return false, and entries already copied stay
            // copied.
            if ((currentMpioResolvedClientAdapter != null) && (currentMpioSelDestViosName != null)) {
                
                int matchingVscsiBeanIndex =
                    getVscsiBeanIdxFromName(vscsiBean, currentMpioResolvedClientAdapter);
                
                if (matchingVscsiBeanIndex < 0) {
                    HMCLogger.log("Can't find vscsi bean index for adapter " + currentMpioResolvedClientAdapter);
                    HMCLogger.log("<- Exiting OmLparMigVscsi.mergeMigPropBeans (error).");
                    return false;
                }    
                    
                destMigPropBean.getVscsiBean().setSelDestViosParName(currentMpioSelDestViosName, 
                                                        matchingVscsiBeanIndex);
                
                int viosIdxInMpio = getViosBeanIdxFromName(mpioDestViosBean, currentMpioSelDestViosName);                
                int viosIdxInMapping = getViosBeanIdxFromName(destViosBean, currentMpioSelDestViosName);
                
                if ((viosIdxInMpio >= 0) && (viosIdxInMapping >= 0)) {
  
                    Vector mpioAssignedClientAdapterIds = mpioDestViosBean.getSrcAssignedClientAdapterIds(viosIdxInMpio);
                    int destFreeSlots = mpioDestViosBean.getDestViosNumAvailSlots(viosIdxInMpio);

                    // The assigned list and free slot count of the chosen host are copied whole
                    // from the source bean, replacing what the destination had for that host.
                    destMigPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(mpioAssignedClientAdapterIds, viosIdxInMapping);
                    destMigPropBean.getDestViosBean().setDestViosNumAvailSlots(destFreeSlots, viosIdxInMapping);                
                } else {                                      
                    HMCLogger.log("Can't find dest vios bean index for vios " + currentMpioSelDestViosName);
                    HMCLogger.log("<- Exiting OmLparMigVscsi.mergeMigPropBeans (error).");
                    return false;
                }       
            } else {
                HMCLogger.log("AdapterId or SelDestViosParName in one of the vscsi beans was null");
                HMCLogger.log("<- Exiting OmLparMigVscsi.mergeMigPropBeans (error).");
                return false;
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.mergeMigPropBeans");
        return true;
    }
    
    /**
     * Returns index of a particular destination VIOS bean, given it's name.
     * 
     * @param destViosBean the dest VIOS bean
     * @param nextVioName next vios name
     * 
     * @return index of the vios in the input bean if found; -1 otherwise 
     */
    public int getViosBeanIdxFromName(PIMigDestViosBean destViosBean, String nextVioName) {

        HMCLogger.log("Entering OmLparMigVscsi.getViosBeanIdxFromName ->");
        
        for (int i=0; i<destViosBean.size(); i++ ){
            
            String thisVioName = destViosBean.getDestViosName(i); 
            
            // The first host with a matching name wins. A null search name never matches.
            if ( (thisVioName != null) && thisVioName.equals(nextVioName) ) {
                HMCLogger.log("<- Exiting OmLparMigVscsi.getViosBeanIdxFromName");
                return i;
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.getViosBeanIdxFromName");
        return -1;
    }            
            
    /**
     * Returns the index of the VscsiBean which has the specified adapterId as 
     * the src client adapter.
     * 
     * @param vscsiBean the vscsi bean
     * @param adapterId src client adapter ID
     * 
     * @return index of the adapter in the vscsiBean if found; -1 otherwise
     */
    public int getVscsiBeanIdxFromName(PIMigVscsiBean vscsiBean, String adapterId) {

        HMCLogger.log("Entering OmLparMigVscsi.getVscsiBeanIdxFromName ->");
        
        for (int i=0; i<vscsiBean.size(); i++ ){
            String thisAdapterId = vscsiBean.getSrcClientAdapterId(i); 
            
            // The first adapter with this id wins, so ids are expected to be unique in the bean.
            if ((thisAdapterId != null) && (thisAdapterId.equals(adapterId))) {
                HMCLogger.log("<- Exiting OmLparMigVscsi.getVscsiBeanIdxFromName");
                return i;
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.getVscsiBeanIdxFromName (returning -1)");
        return -1;
    }            
            
    /**
     * This method implements the 3rd part of the heuristic dealing with vscsi assignments.
     * 
     * For every pair of destination VIOS hosts, the assigned adapters that could run on
     * both hosts of the pair (swappables) are taken off both hosts, split into single-sided,
     * free and double-sided groups by their source VIOS hosts, and placed again on the pair
     * in that order, to reduce the number of choices presented to the user.
     */
    public void doVscsiSelectionPartIII (PIMigPropBean migPropBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.doVscsiSelectionPartIII ->");
        
        // re-populate/modify migPropBean's DestViosBean based on the current values of the VciBean.
        rebuildDestViosHostBeans(migPropBean);
        
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();                 
        
        // calculate the total number of pair combinations based on the vios count.
        int totalCombinations = PIMigDestViosBean.getTotalNumberOfCombinations(2, destViosBean.size());             
        // Each entry is a two-name Vector. The loop bound comes from the combination count for
        // choosing 2 of the host count, which is expected to match the size of this list.
        Vector allDestViosNamesCombinations = destViosBean.getAllPossiblePairCombinations();        
        
        for (int i = 0; i < totalCombinations; i++) {

            Vector currentPair = (Vector) allDestViosNamesCombinations.get(i); // current pair of dest vios names.                                 
            
            // The unswappable source hosts are read before getAdapterListsHash strips the
            // swappables off the pair, so they reflect only adapters that cannot move.
            Vector unSwappablesHostsLists = getUnswappableSrcHostLists(migPropBean, currentPair);
            // Get an adapter hash that categorizes swappables, single-sided-swappables and free-adapters 
            Hashtable adapterListsHash = getAdapterListsHash(migPropBean, currentPair, unSwappablesHostsLists);
            
            HMCLogger.log("adapterListsHash = " + adapterListsHash);
            HMCLogger.log("unSwappablesHostsLists = " + unSwappablesHostsLists);            
            
            Hashtable doubleSidedHash = (Hashtable) adapterListsHash.get("double-sided");
            Hashtable singleSidedHash = (Hashtable) adapterListsHash.get("single-sided");                       
            Hashtable freeHash = (Hashtable) adapterListsHash.get("free");
            
            Set doubleSidedKeys = doubleSidedHash.keySet();
            Set singleSidedKeys = singleSidedHash.keySet();
            Set freeKeys = freeHash.keySet();
            
            // Assign single-sided adapters first. 
            for (Iterator singleSidedIter=singleSidedKeys.iterator(); singleSidedIter.hasNext(); ) {      
                String currentSrcHost = (String)singleSidedIter.next();                                                
                placeSingleSidedAdapters(migPropBean, (Vector) singleSidedHash.get(currentSrcHost), 
                                         currentPair, unSwappablesHostsLists,currentSrcHost);
            }
            
            for (Iterator freeIter=freeKeys.iterator(); freeIter.hasNext(); ) {      
                String currentSrcHost = (String)freeIter.next();                                                
                placeFreeAdapters(migPropBean, (Vector) freeHash.get(currentSrcHost), 
                                  currentPair, unSwappablesHostsLists);
            }
            
            // Assign double-sided adapters last. 
            for (Iterator doubleSidedIter=doubleSidedKeys.iterator(); doubleSidedIter.hasNext(); ) {      
                String currentSrcHost = (String)doubleSidedIter.next();                                        
                placeDoubleSidedAdapters(migPropBean, (Vector) doubleSidedHash.get(currentSrcHost),
                                         currentPair, unSwappablesHostsLists);
            }
            
            HMCLogger.log("migPropBean.getDestViosBean(): " + migPropBean.getDestViosBean());
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.doVscsiSelectionPartIII");   
    }
    
    /**
     * re-populate/modify migPropBean's DestViosBean based on the current values of the VciBean and
     * intialized the DestViosBean with known data like the possibe client adapter Ids and assigned 
     * client adapater ids.
     *
     * @param migPropBean contains a VscsiBean populated through PART II and a DestViosBean
     */
    public void rebuildDestViosHostBeans(PIMigPropBean migPropBean) {

        HMCLogger.log("Entering OmLparMigVscsi.rebuildDestViosHostBeans ->");
        
        // Without both beans there is nothing to rebuild, and the beans are left as they are.
        if ((migPropBean.getDestViosBean() == null) || (migPropBean.getVscsiBean() == null)) {        
            return;
        }
        
        PIMigVscsiBean vscsiBean = migPropBean.getVscsiBean();
        
        for (int i=0; i<vscsiBean.size(); i++) {
        
            String clientAdapterId = vscsiBean.getSrcClientAdapterId(i);
            Vector currentPossibleDestViosNames = vscsiBean.getDestVioParNames(i);     
            String selDestViosName = vscsiBean.getSelDestViosParName(i);
        
            for (int j=0; j<currentPossibleDestViosNames.size(); j++) {
        
                String currentDestViosName = (String) currentPossibleDestViosNames.get(j);        
                int index = getViosBeanIdxFromName(migPropBean.getDestViosBean(), currentDestViosName);
                if (index >= 0) {
                    Vector currentVioSrcPossibleClientAdapterVec = migPropBean.getDestViosBean().getSrcPossibleClientAdapterIds(index);
                    if (currentVioSrcPossibleClientAdapterVec == null) {                    
                        currentVioSrcPossibleClientAdapterVec = new Vector();
                    }
                    // The contains checks keep the rebuild idempotent, so running it over lists
                    // that are already filled adds no duplicates. Slot counts are not touched.
                    if (!currentVioSrcPossibleClientAdapterVec.contains(clientAdapterId)) {
                        currentVioSrcPossibleClientAdapterVec.add(clientAdapterId);
                    }
                    migPropBean.getDestViosBean().setSrcPossibleClientAdapterIds(currentVioSrcPossibleClientAdapterVec, index);                
                    if ((selDestViosName != null) && (selDestViosName.equals(currentDestViosName))) {
                        Vector currentVioSrcAssignedClientAdapterVec = migPropBean.getDestViosBean().getSrcAssignedClientAdapterIds(index);                    
                        if (currentVioSrcAssignedClientAdapterVec == null) {
                            currentVioSrcAssignedClientAdapterVec = new Vector();
                        }
                        if (!currentVioSrcAssignedClientAdapterVec.contains(clientAdapterId)) {
                            currentVioSrcAssignedClientAdapterVec.add(clientAdapterId);
                        }
                        migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentVioSrcAssignedClientAdapterVec, index);
                    }
                }
            }
        }
        
        HMCLogger.log("migPropBean.getDestViosBean(): " + migPropBean.getDestViosBean());
        HMCLogger.log("<- Exiting OmLparMigVscsi.rebuildDestViosHostBeans");        
    } 
    
    /**
     * Builds a Hashtable of single-sided, double sided and free adapter lists
     * based on the inputs. The swappable adapters are taken off the pair of dest VIOS hosts.
     *
     * @return a HashTable of adapters containing the encoded information that is used by the main algorithm.
     */
    public Hashtable getAdapterListsHash(PIMigPropBean migPropBean, Vector currentPair, Vector unSwappablesHostsLists) {

    	HMCLogger.log("Entering OmLparMigVscsi.getAdapterListsHash ->");
    	
        Hashtable theAdapterListsHash = new Hashtable();    
        Hashtable doubleSidedAdaptersHash = new Hashtable();
        Hashtable singleSidedAdaptersHash = new Hashtable();
        Hashtable freeAdaptersHash = new Hashtable();            
        
        // Set all the parameters    
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();
        HMCLogger.log("destViosBean: " + destViosBean);
        HMCLogger.log("pair: " + currentPair);
        
        // Get the list of swappable adapters for the current pair of dest VIOS hosts.
        Vector swappablesVec = getSwappableAdapters(destViosBean, currentPair);
        HMCLogger.log("swappableAdapters for pair: " + swappablesVec);
        
        // Get source VIOS hosts sets for all the swappable adapters for the current pair of dest VIOS hosts.
        Vector swappablesSrcHostVec = getAdaptersSrcHosts(migPropBean.getVscsiBean(), swappablesVec);
        HMCLogger.log("swappableAdaptersSrcHosts for pair: " + swappablesSrcHostVec);
            
        // remove swappables from the  destViosBeans
        for (int i=0; i<currentPair.size(); i++) {
            
            String currentDestViosHost = (String)currentPair.get(i);
            PIMigDestViosBean currentDestViosBean = migPropBean.getDestViosBean();
            PIMigVscsiBean currentVscsiBean = migPropBean.getVscsiBean();
            int currentDestViosHostIdx = getViosBeanIdxFromName(migPropBean.getDestViosBean(), currentDestViosHost);
     
            Vector currentViosSrcAssignedClientAdapterVec = currentDestViosBean.getSrcAssignedClientAdapterIds(currentDestViosHostIdx);
            
            for (int j=0; j<currentViosSrcAssignedClientAdapterVec.size(); j++){            
                String assignedClientAdapterId = (String)currentViosSrcAssignedClientAdapterVec.get(j);    
                if (swappablesVec.contains(assignedClientAdapterId)) {
                    // The vector is modified while it is walked by index, so j is stepped back
                    // after a removal; otherwise the element that moves into position j would be
                    // skipped.
                    currentViosSrcAssignedClientAdapterVec.remove(assignedClientAdapterId);
                    // step back over the removed element and give its slot back to the VIOS
                    j--;
                    // Each swappable adapter taken off a host gives its slot back, so the
                    // placement steps that follow can count it again as free.
                    int currentlyAvailSlots = migPropBean.getDestViosBean().getDestViosNumAvailSlots(currentDestViosHostIdx); 
                    migPropBean.getDestViosBean().setDestViosNumAvailSlots(++currentlyAvailSlots, currentDestViosHostIdx);     
                    migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentViosSrcAssignedClientAdapterVec, currentDestViosHostIdx);
                    
                    // The source host decides the bin. Double-sided means unswappable adapters
                    // from this source host sit on both hosts of the pair, single-sided means on
                    // one host, and free means on neither.
                    String currentSwappableSrcVios = currentVscsiBean.getSrcViosParName(getVscsiBeanIdxFromName(currentVscsiBean, assignedClientAdapterId));
                    // Determine which bin (whether double sided, single sided or free) this swappable adapter should be located based on the source hosts of the swappables. 
                    if ( ((Vector)unSwappablesHostsLists.get(0)).contains(currentSwappableSrcVios) &&                
                         ((Vector)unSwappablesHostsLists.get(1)).contains(currentSwappableSrcVios) ) {
                        // The source host is shared with unswappable adapters on both dest VIOS hosts.
                        
                        HMCLogger.log("Adapter " + assignedClientAdapterId + " shares the same src host as unswappable adapters in both dest VIOS hosts.");                    
                        Vector doubleSidedAdapterVec = (Vector)doubleSidedAdaptersHash.get(currentSwappableSrcVios);                      
                        if (doubleSidedAdapterVec == null) {
                            doubleSidedAdapterVec = new Vector();
                        } 
                        doubleSidedAdapterVec.add(assignedClientAdapterId);
                        doubleSidedAdaptersHash.put(currentSwappableSrcVios, doubleSidedAdapterVec);                    
                        
                        HMCLogger.log("doubleSidedAdaptersHash: " +doubleSidedAdaptersHash);                    
                    } else if ( ((Vector)unSwappablesHostsLists.get(0)).contains(currentSwappableSrcVios) ||                
                                ((Vector)unSwappablesHostsLists.get(1)).contains(currentSwappableSrcVios) ) {
                        // The source host is shared with unswappable adapters on one dest VIOS host.
                        
                        HMCLogger.log("Adapter " + assignedClientAdapterId + " shares the same src host as unswappable adapters in one dest VIOS host.");                                            
                        Vector singleSidedAdapterVec = (Vector)singleSidedAdaptersHash.get(currentSwappableSrcVios);                       
                        if (singleSidedAdapterVec == null) {
                            singleSidedAdapterVec = new Vector();
                        }
                        singleSidedAdapterVec.add(assignedClientAdapterId);                        
                        singleSidedAdaptersHash.put(currentSwappableSrcVios, singleSidedAdapterVec);
                        
                        HMCLogger.log("singleSidedAdaptersHash: " + singleSidedAdaptersHash);
                    } else {
                        // The source host is not shared with unswappable adapters on either dest VIOS host.
                        
                        HMCLogger.log("Adapter " + assignedClientAdapterId + " does not share the same src host as " +
                                              "unswappable adapters in either dest VIOS host.");                    
                        Vector freeAdapterVec = (Vector) freeAdaptersHash.get(currentSwappableSrcVios);
                        if (freeAdapterVec == null) {
                            freeAdapterVec = new Vector();
                        }
                        freeAdapterVec.add(assignedClientAdapterId);                        
                        freeAdaptersHash.put(currentSwappableSrcVios, freeAdapterVec);
                    
                        HMCLogger.log("freeAdaptersHash: " + freeAdaptersHash);                    
                    }
                }
            }
        }
        
        // Adding to the resultant hash.
        theAdapterListsHash.put("single-sided", singleSidedAdaptersHash);
        theAdapterListsHash.put("double-sided", doubleSidedAdaptersHash);
        theAdapterListsHash.put("free", freeAdaptersHash);
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.getAdapterListsHash");
        return theAdapterListsHash;        
    } 
    
    /**
     * Places single-sided adapters on the dest VIOS host of the pair whose unswappable
     * adapters share their source host; adapters that don't fit go to the other host.
     *
     * @param migPropBean the property bean
     * @param singleSidedAdapterIdsVec adapters to place
     * @param currentPair pair of dest VIOS names
     * @param unSwappablesHostsLists source hosts of the unswappable adapters of each host of the pair
     * @param currentSingleSidedSrcHost source host of the adapters to place
     */
    public void placeSingleSidedAdapters(PIMigPropBean migPropBean, Vector singleSidedAdapterIdsVec,
                                         Vector currentPair, Vector unSwappablesHostsLists,
                                         String currentSingleSidedSrcHost) {
        
        HMCLogger.log("Entering OmLparMigVscsi.placeSingleSidedAdapters ->");
        
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();        
        
        Vector unSwappablesHosts0 = (Vector) unSwappablesHostsLists.get(0);
        Vector unSwappablesHosts1 = (Vector) unSwappablesHostsLists.get(1);
                
        int viosIdx0 = getViosBeanIdxFromName(destViosBean,(String)currentPair.get(0));
        int viosIdx1 = getViosBeanIdxFromName(destViosBean,(String)currentPair.get(1));
                
        int viosToAssign = -1; 
        // The host whose unswappable adapters share this source host is preferred. Otherwise the
        // adapters go to the second host of the pair.
        if (unSwappablesHosts0.contains(currentSingleSidedSrcHost)) {
            viosToAssign = viosIdx0;                                            
        } else {
            viosToAssign = viosIdx1;
        }
                
        int startIndex = 0; 
        
        for (int sIdx = startIndex; sIdx < singleSidedAdapterIdsVec.size(); sIdx++) {
            
            int slotCount = destViosBean.getDestViosNumAvailSlots(viosToAssign);
        
            // Slots are checked only on the preferred host. Adapters that overflow to the other
            // host are added without a slot check, so its count can go below zero.
            if (slotCount > 0) {                        
                String currentSingleSidedAdapter = (String) singleSidedAdapterIdsVec.get(sIdx);                        
                Vector currentSingleSidedClientAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(viosToAssign);                        
                currentSingleSidedClientAdapterVec.add(currentSingleSidedAdapter);                    
                migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentSingleSidedClientAdapterVec, viosToAssign);                                                        
                migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(viosToAssign)-1, viosToAssign);                        
            } else {                    
                int alternateVios = (viosToAssign==viosIdx0) ? viosIdx1 : viosIdx0;                    
                // add all remaining to the other VIOS and get out of this loop
                for(int rIdx=sIdx; rIdx< singleSidedAdapterIdsVec.size(); rIdx++) {                    
                    String currentSingleSidedAdapter = (String) singleSidedAdapterIdsVec.get(rIdx);                        
                    Vector currentSingleSidedClientAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(alternateVios);                        
                    currentSingleSidedClientAdapterVec.add(currentSingleSidedAdapter);                    
                    migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentSingleSidedClientAdapterVec, alternateVios);                                            
                    migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(alternateVios)-1, alternateVios);                        
                }                                                	
                break;
            }                                                                                                                                
        }    
        HMCLogger.log("<- Exiting OmLparMigVscsi.placeSingleSidedAdapters");
    }
    
    /**
     * Places free adapters on the first dest VIOS host of the pair if all fit there,
     * otherwise on the second one if all fit there, otherwise fills the first one and
     * puts the rest on the second.
     *
     * @param migPropBean the property bean
     * @param adapterIdsVec adapters to place
     * @param currentPair pair of dest VIOS names
     * @param unSwappablesHostsLists source hosts of the unswappable adapters of each host of the pair
     */
    public void placeFreeAdapters(PIMigPropBean migPropBean, Vector adapterIdsVec, Vector currentPair, 
                                  Vector unSwappablesHostsLists) {
        
        HMCLogger.log("Entering OmLparMigVscsi.placeFreeAdapters ->");
        
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();        
        
        Vector unSwappablesHosts0 = (Vector) unSwappablesHostsLists.get(0);
        Vector unSwappablesHosts1 = (Vector) unSwappablesHostsLists.get(1);
                
        int viosIdx0 = getViosBeanIdxFromName(destViosBean, (String)currentPair.get(0));
        int viosIdx1 = getViosBeanIdxFromName(destViosBean, (String)currentPair.get(1));
                    
        int sizeOfFreeList = adapterIdsVec.size();        
        int viosSlotsAvail0 = destViosBean.getDestViosNumAvailSlots(viosIdx0);
        int viosSlotsAvail1 = destViosBean.getDestViosNumAvailSlots(viosIdx1);
                
        // All free adapters go together onto one host if either host of the pair has room for the
        // whole list. Only when neither does are they split, with the first host filled and the
        // rest put on the second.
        if (viosSlotsAvail0 >= sizeOfFreeList) {                    
            
            for (int fIdx = 0; fIdx < adapterIdsVec.size(); fIdx++) {                        
                
                Vector currentFreeAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(viosIdx0);                        
                currentFreeAdapterVec.add((String)adapterIdsVec.get(fIdx));                    
                migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentFreeAdapterVec, viosIdx0);                                            
                migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(viosIdx0)-1, viosIdx0);                
            }                                                    
        } else if (viosSlotsAvail1 >= sizeOfFreeList) {                    
            
            for (int fIdx = 0; fIdx < adapterIdsVec.size(); fIdx++) {                        
                
                Vector currentFreeAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(viosIdx1);                        
                currentFreeAdapterVec.add((String) adapterIdsVec.get(fIdx));                    
                migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentFreeAdapterVec, viosIdx1);                                            
                migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(viosIdx1)-1, viosIdx1);                        
            }                                                    
        } else {                    
            
            for (int fIdx = 0; fIdx < adapterIdsVec.size(); fIdx++) {                        
                
                int slotCount = destViosBean.getDestViosNumAvailSlots(viosIdx0);                        
                
                if (slotCount > 0) {                    
                    Vector currentFreeAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(viosIdx0);                        
                    currentFreeAdapterVec.add((String) adapterIdsVec.get(fIdx));                    
                    migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentFreeAdapterVec, viosIdx0);                                            
                    migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(viosIdx0)-1, viosIdx0);                        
                } else {                    
                    // add all remaining to the other VIOS and get out of this loop
                    for(int rIdx=fIdx; rIdx< adapterIdsVec.size(); rIdx++) {                    
                        
                        Vector currentFreeAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(viosIdx1);                        
                        currentFreeAdapterVec.add((String) adapterIdsVec.get(rIdx));                    
                        migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentFreeAdapterVec, viosIdx1);                                            
                        migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(viosIdx1)-1, viosIdx1);                        
                    }                        
                    break;    
                }                    
            }                                                                
        }                
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.placeFreeAdapters");
    }
    
    /**
     * Places double-sided adapters on the first dest VIOS host of the pair while it
     * has slots and puts the rest on the second one.
     *
     * @param migPropBean the property bean
     * @param adapterIdsVec adapters to place
     * @param currentPair pair of dest VIOS names
     * @param unSwappablesHostsLists source hosts of the unswappable adapters of each host of the pair
     */
    public void placeDoubleSidedAdapters(PIMigPropBean migPropBean, Vector adapterIdsVec, 
                                         Vector currentPair, Vector unSwappablesHostsLists) {
        
        HMCLogger.log("Entering OmLparMigVscsi.placeDoubleSidedAdapters ->");
        
        PIMigDestViosBean destViosBean = migPropBean.getDestViosBean();        
        
        Vector unSwappablesHosts0 = (Vector) unSwappablesHostsLists.get(0);
        Vector unSwappablesHosts1 = (Vector) unSwappablesHostsLists.get(1);
                
        int viosIdx0 = getViosBeanIdxFromName(destViosBean,(String)currentPair.get(0));
        int viosIdx1 = getViosBeanIdxFromName(destViosBean,(String)currentPair.get(1));
        
        for (int fIdx = 0; fIdx < adapterIdsVec.size(); fIdx++) {
                
            int slotCount = destViosBean.getDestViosNumAvailSlots(viosIdx0);
            
            // Double-sided adapters fill the first host of the pair while it has slots, and the
            // rest go to the second.
            if (slotCount > 0) {                    
                Vector currentFreeAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(viosIdx0);                        
                currentFreeAdapterVec.add((String) adapterIdsVec.get(fIdx));                    
                migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentFreeAdapterVec, viosIdx0);                                            
                migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(viosIdx0)-1, viosIdx0);                        
            } else {                    
                // add all remaining to the other VIOS and get out of this loop
                for(int rIdx=fIdx; rIdx< adapterIdsVec.size(); rIdx++) {                    
                        
                    Vector currentFreeAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(viosIdx1);                        
                    currentFreeAdapterVec.add((String) adapterIdsVec.get(rIdx));                    
                    migPropBean.getDestViosBean().setSrcAssignedClientAdapterIds(currentFreeAdapterVec, viosIdx1);                                            
                    migPropBean.getDestViosBean().setDestViosNumAvailSlots(destViosBean.getDestViosNumAvailSlots(viosIdx1)-1, viosIdx1);                        
                }                                                                                
                break;
            }
        }  
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.placeDoubleSidedAdapters");
    }
    
    /**
     * Given a pair of destination VIOS hosts, it returns a Vector of 
     * swappable adapter IDs. Here, a 'swappable' client adapter is one 
     * which is possible on both dest VIOS hosts of the pair.
     * 
     * @param destViosBean the dest VIOS bean
     * @param currentPair pair of dest VIOS names
     */
    public Vector getSwappableAdapters(PIMigDestViosBean destViosBean, Vector currentPair) {
        
        HMCLogger.log("Entering OmLparMigVscsi.getSwappableAdapters ->");

        Vector result = new Vector();

        String currentDestViosName0 = (String)currentPair.get(0);
        String currentDestViosName1 = (String)currentPair.get(1);

        int currentDestViosIdx0 = getViosBeanIdxFromName(destViosBean, currentDestViosName0);            
        int currentDestViosIdx1 = getViosBeanIdxFromName(destViosBean, currentDestViosName1);            
               
        Vector possibleAdapters0 = destViosBean.getSrcPossibleClientAdapterIds(currentDestViosIdx0);
        Vector possibleAdapters1 = destViosBean.getSrcPossibleClientAdapterIds(currentDestViosIdx1);

        // An adapter is swappable if both hosts of the pair list it as possible, whether or not it
        // is assigned to either.
        for (int k=0; k<possibleAdapters0.size(); k++){

            String currentAdapter = (String)possibleAdapters0.get(k);
            if (possibleAdapters1.contains(currentAdapter)) {
                result.add(currentAdapter);
            }
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.getSwappableAdaptersVec");
        return result;
    }
    
    /**
    * Returns, for each dest VIOS host of the pair, the list of its assigned
    * adapters that are not swappable.
    *
    * @param destViosBean the dest VIOS bean
    * @param currentPair pair of dest VIOS names
    */
    public Vector getUnswappableAdapterLists(PIMigDestViosBean destViosBean, Vector currentPair) {

        HMCLogger.log("Entering OmLparMigVscsi.getUnswappableAdapterLists ->");

        Vector result = new Vector();
        Vector allSwappableAdapters = getSwappableAdapters(destViosBean, currentPair);
        
        // Only the first two names are used, so a pair must hold at least two names.
        for (int i=0; i < 2; i++) { // 2 here is the minimum pair
            Vector unSwappableAdaptersForCurVios = new Vector();
            String currentDestVios = (String)currentPair.get(i);
            int currentDestViosIdx = getViosBeanIdxFromName(destViosBean, currentDestVios);
            Vector assignedClientAdapterVec = destViosBean.getSrcAssignedClientAdapterIds(currentDestViosIdx);      
            
            for (int j=0; j<assignedClientAdapterVec.size(); j++) {
                String curAssignedAdapter = (String)assignedClientAdapterVec.get(j);
                // The result holds one list per host, in the order of the pair, with the assigned
                // adapters that only that host can take.
                if (!allSwappableAdapters.contains(curAssignedAdapter)) {
                    unSwappableAdaptersForCurVios.add(curAssignedAdapter);
                }
            }        
            
            result.add(unSwappableAdaptersForCurVios);
        }
      
        HMCLogger.log("<- Exiting OmLparMigVscsi.getUnswappableAdapterLists");
        return result; 
    }
    
    /**
    * Returns, for each dest VIOS host of the pair, the source VIOS hosts of
    * its unswappable adapters.
    *
    * @param migPropBean the property bean
    * @param currentPair pair of dest VIOS names
    */    
    public Vector getUnswappableSrcHostLists(PIMigPropBean migPropBean, Vector currentPair) {
        
        HMCLogger.log("Entering OmLparMigVscsi.getUnswappableSrcHostLists ->");

        Vector unswappableLists = 
            getUnswappableAdapterLists(migPropBean.getDestViosBean(), currentPair);
        PIMigVfcBean currentVscsiBean = migPropBean.getVscsiBean();
        Vector result = new Vector();

        for (int k=0; k<unswappableLists.size(); k++) {
            Vector currentUnswappableAdapterVec = (Vector)unswappableLists.get(k);
            Vector currentUnswappableSrcVioVec = 
                getAdaptersSrcHosts(currentVscsiBean, currentUnswappableAdapterVec);
            result.add(currentUnswappableSrcVioVec);
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.getUnswappableSrcHostLists");
        return result;
    }
    
    /**
    * Returns the source VIOS host names of the given adapters.
    *
    * @param vscsiBean 
    * @param adaptersVec Vector of adapters for which the algorithm searches for src VIOS host
    */
    public Vector getAdaptersSrcHosts(PIMigVscsiBean vscsiBean, Vector adaptersVec) {
        
        HMCLogger.log("Entering OmLparMigVscsi.getAdaptersSrcHosts ->");
        
        Vector result = new Vector();
        
        for (int i = 0; i < adaptersVec.size(); i++) {            
            // An id not found in the bean gives -1 here, which getSrcViosParName receives as the
            // index.
            int adapterIdx = getVscsiBeanIdxFromName(vscsiBean, (String)adaptersVec.get(i));
            result.add(vscsiBean.getSrcViosParName(adapterIdx));
        }
        
        HMCLogger.log("<- Exiting OmLparMigVscsi.getAdaptersSrcHosts");
        return result;
    }    
    
    /**
     * Returns a Vector of Vectors containing possible client adapter IDs for all destination VIOS hosts.
     * 
     * @param destViosBean
     * @return Vector of Vectors of possible client adapter IDs for each destination VIOS host. 
     */
    public Vector getDestViosHostsPossibleAdaptersLists(PIMigDestViosBean destViosBean) {
        
        HMCLogger.log("Entering OmLparMigVscsi.getDestViosHostsPossibleAdaptersLists ->");
        
        Vector result = new Vector();
        
        for (int i=0; i<destViosBean.size(); i++) {
            result.add(destViosBean.getSrcPossibleClientAdapterIds(i));
        }
    
        HMCLogger.log("<- Exiting OmLparMigVscsi.getDestViosHostsPossibleAdaptersLists");
        return result;
    }
}
