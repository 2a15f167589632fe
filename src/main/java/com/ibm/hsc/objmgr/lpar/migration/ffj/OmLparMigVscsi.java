package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Chooses, for each source virtual SCSI adapter, one destination VIOS partition, grouping adapters
 * that share source VIOS so they land together where possible.
 */
public class OmLparMigVscsi
{
    private static OmLparMigVscsi sVscsi = new OmLparMigVscsi();

    private OmLparMigVscsi()
    {
    }

    /**
     * Gets the instance of OmLparMigVscsi.  It is a singleton pattern.
     *
     * @return OmLparMigVscsi The instance of the OmLparMigVscsi
     */
    public static OmLparMigVscsi getInstance()
    {
        return sVscsi;
    }

    /**
     * Always returns an empty vector; both arguments are ignored.
     */
    public Vector getSupportedVioses(
        OmCecMgr srcCecMgr,
        String srcViosParName)
    {
        return new Vector();
    }

    /**
     * Returns a copy of the source assignment with each entry's candidate VIOS list filled in and,
     * where one candidate wins, its chosen VIOS set; returns null if any entry has no candidate.
     */
    private VscsiAssign getTargetAssign(
        VscsiAssign srcVscsiAssign,
        OmCecMgr srcCecMgr,
        OmCecMgr destCecMgr,
        PIMigVscsiBean vscsiBean)
    {
        // Built before the empty check, so a null source throws here rather than reaching the log
        // below.
        VscsiAssign destVscsiAssign = new VscsiAssign(srcVscsiAssign);
        if (srcVscsiAssign == null || srcVscsiAssign.size() < 1)
        {
            HMCLogger.log("source assign is empty.");
            return destVscsiAssign;
        }
        //for each src conf
        for (int ndxAssign = 0; ndxAssign < srcVscsiAssign.size(); ndxAssign ++)
        {
            //get all target vioses that can support it.
            String confStr = (String)srcVscsiAssign.getAssignment(ndxAssign).get(0);
            // Candidate lists are looked up by the same index as the assignment, so the bean and
            // srcVscsiAssign must list entries in the same order.
            Vector destVioParNames = vscsiBean.getDestVioParNames(ndxAssign);
            Iterator iter = destVioParNames.iterator();
            String destVioParName;
            String destVioName;
            while (iter.hasNext())
            {
                destVioParName = (String)iter.next();
                // Keeps the text before the first '*'; a name with no '*' makes indexOf return -1
                // and substring throws.
                destVioName = destVioParName.substring(0, destVioParName.indexOf("*"));
                destVscsiAssign.addAddAssign(ndxAssign,
                    new UnsignedInt16(destVioName));
            }
        }

        //arbitration among targets of all srcs
        //get all the src confs for a particular target vios
        for (int ndxAssign = 0; ndxAssign < srcVscsiAssign.size(); ndxAssign ++)
        {
            Vector oneAssign = srcVscsiAssign.getAssignment(ndxAssign);
            String confStr = (String)oneAssign.get(0);
            UnsignedInt16 viosId = (UnsignedInt16) oneAssign.get(1);
            // Other entries that share this entry's current VIOS; the tie-break below counts how
            // many of them could also move to each candidate.
            Vector confStrs = srcVscsiAssign.getConfStrs(viosId);
            Vector addAssigns = destVscsiAssign.getAddAssign(ndxAssign);
            if (addAssigns == null || addAssigns.size() < 1)
            {
                HMCLogger.log("no target vios can support the config string: " +
                    confStr);
                return null;
            }
            if (addAssigns.size() == 1)
            {
                //only 1 vios presents
                UnsignedInt16 onlyVios = (UnsignedInt16) addAssigns.get(0);
                HMCLogger.log("only 1 vios is available. ndx/lparId: " +
                    ndxAssign + "/" + onlyVios);
                destVscsiAssign.setAssignment(ndxAssign, onlyVios);
            }
            else
            {
                Iterator iter;
                UnsignedInt16 vios;
                Hashtable confCnt = new Hashtable();
                iter = addAssigns.iterator();
                while (iter.hasNext())
                {
                    vios = (UnsignedInt16) iter.next();
                    Iterator iterConfStr;
                    int cnt = 0;
                    iterConfStr = confStrs.iterator();
                    while (iterConfStr.hasNext())
                    {
                        String otherConfStr = (String)iterConfStr.next();
                        // Skips the entry itself so only the other entries are counted.
                        if (otherConfStr.equals(confStr)) continue;
                        int otherNdx = srcVscsiAssign.getIndex(otherConfStr);
                        Vector otherAddAssigns = destVscsiAssign.getAddAssign(otherNdx);
                        // Throws if another entry has no candidate list, since getAddAssign
                        // returns null there.
                        if (otherAddAssigns.contains(vios))
                        {
                            cnt ++;
                        }
                    }
                    confCnt.put(vios, new Integer(cnt));
                }

                // The first key only sets maxVios and never stores its count, so maxCnt stays 0; a
                // first key with count 3 followed by one with count 1 leaves the second chosen,
                // with samecnt 1.
                UnsignedInt16 maxVios = null;
                int maxCnt = 0;
                int samecnt = 0;
                Enumeration vioses = confCnt.keys();
                Integer cntInt;
                while (vioses.hasMoreElements())
                {
                    vios = (UnsignedInt16) vioses.nextElement();
                    if (maxVios == null)
                    {
                        maxVios = vios;
                        samecnt = 1;
                        continue;
                    }
                    else
                    {
                        cntInt = (Integer)confCnt.get(vios);
                        if (cntInt.intValue() == maxCnt)
                        {
                            samecnt += 1;
                        }
                        else if (cntInt.intValue() > maxCnt)
                        {
                            maxVios = vios;
                            maxCnt = cntInt.intValue();
                            samecnt = 1;
                        }
                    } // else if (maxVios == null)
                }
                // Hashtable key order is not defined, so which VIOS wins, and whether a tie is
                // seen, can vary between runs.
                if (samecnt == 1)
                {
                    HMCLogger.log("only 1 vios can be selected. " +
                        "ndx/lparId: " + ndxAssign + "/" +
                        maxVios);
                    destVscsiAssign.setAssignment(ndxAssign, maxVios);
                    // The chosen VIOS is dropped from the candidates so the list holds only
                    // alternatives.
                    destVscsiAssign.removeAddAssign(ndxAssign, maxVios);
                }
                else
                {
                    HMCLogger.log("we have multiple choices and don't have a" +
                        " preferred one");
                    // A tie clears the entry's VIOS rather than guessing.
                    destVscsiAssign.setAssignment(ndxAssign, null);
                }

            } // end else if (addAssigns.size() == 1)
        }
        return destVscsiAssign;
    }

    /**
     * Finds the best vios assignment for the vscsi connection and adjusting any vios and vscsi settings.
     * New information in the vscsi bean about vios and vscsi configuration will be set.
     *
     * @param bean PIMigPropBean holding the vscsi bean and the migration properties
     */
    public void doVscsiSelection(PIMigPropBean bean)
    {
        // The bean is read as PIMigVfcBean and passed on where PIMigVscsiBean is expected, so
        // PIMigVfcBean must be that type or a subtype.
        PIMigVfcBean vscsiBean = (PIMigVfcBean)bean.getProperty("MIG_PROP_VSCSI_BEAN");
        String srcCecMtms = (String)bean.getProperty("MIG_PROP_SRC_CEC_MTMS");
        String destCecMtms = (String)bean.getProperty("MIG_PROP_DEST_CEC_MTMS");
        
        boolean reviewRequired = false;

        HMCLogger.log("doVscsiSelection initial vscsiBean: " + vscsiBean);
        // Key is source vios partition name
        // Value is a vector of adapters that can be resolved to one ore more vios on the destination.
        // The resolution is dictated by each adapter.
        HashMap srcViosAdapterHash = new HashMap();
        
        // Key is destination vios partition name
        // Value is a vector of adapters that can be resolved onto this vios.
        // This is used to guide the resolution of each adapter in order for us to select the vios for each adapter.
        HashMap destViosAdapterHash = new HashMap();
        // First pass: index every resolvable adapter both by its source VIOS and by each
        // destination VIOS that can take it.
        for (int i = 0; i < vscsiBean.size(); i++)
        {
            String adapter = vscsiBean.getSrcClientAdapterId(i);
	          HMCLogger.log("vscsi client adapter ID: " + adapter + " index: " + i);
            Vector destVioParNames = vscsiBean.getDestVioParNames(i);
            
            // If this adapter can be resolved to one or more destination vios
            if (destVioParNames.size() > 0)
            {
                String srcViosParName = vscsiBean.getSrcViosParName(i);
                Vector adapterList = (Vector)srcViosAdapterHash.get(srcViosParName);
                if (adapterList == null)
                {
                    // First adapter encountered for this source vios, so create a new vector
                    adapterList = new Vector();
                    srcViosAdapterHash.put(srcViosParName, adapterList);
                }
                // Add this adapter to the source vios hash if not already added
                Integer adaptInt = new Integer(vscsiBean.getSrcClientAdapterId(i));
                if (!adapterList.contains(adaptInt))
                {
                    adapterList.add(adaptInt);
                }
                
                for (String destVios : (Vector<String>)destVioParNames)
                {
                    Vector adapterList2 = (Vector)destViosAdapterHash.get(destVios);
                    if (adapterList2 == null)
                    {
                        adapterList2 = new Vector();
                    }
                    // Add this adapter to the destination vios hash if not already added
                    if (!adapterList2.contains(adaptInt))
                    {
                        adapterList2.add(adaptInt);
                    }
                    destViosAdapterHash.put(destVios, adapterList2);

                }//end for-loop
            }//end if-statement
            else
            {
            	HMCLogger.log("vscsi client adapter ID: " + adapter + " can't be resolved on destination");
            }
        }//end for-loop

        // Nothing resolvable means no VIOS is selected and the review flag is left as it was.
        if (srcViosAdapterHash.size() == 0)
        {
        	HMCLogger.log("no vscsi adapter can't be resolved on destination");
            return;
        }
        
        HMCLogger.log("srcViosAdapterHash = " + srcViosAdapterHash);
        HMCLogger.log("destViosAdapterHash = " + destViosAdapterHash);

        Vector totalAdapters = new Vector();
        Vector totalAdaptersVector = new Vector();
        String keySrcVios;
        String keyDestVios;

        // Group resolved adapters of each source vios into final groups
        Iterator iter = srcViosAdapterHash.keySet().iterator();
        while(iter.hasNext())
        {
            keySrcVios = (String)iter.next();
            // Create a vector of adapters for this source vios
            Vector adapterList = (Vector)srcViosAdapterHash.get(keySrcVios);
            HashMap adapterHash = new HashMap();
            // For each adapter in this vios
            for (int i = 0; i < adapterList.size(); i++)
            {
                Integer adaptInt = (Integer)adapterList.elementAt(i);
                Vector destViosVec = new Vector();
                // Get the list of vios that the adapter can be resolved to
                for (int j = 0; j < vscsiBean.size(); j++)
                {
                    if (vscsiBean.getSrcClientAdapterId(j).equals
                        (adaptInt.toString()))
                    {
                        // Uses only the first bean entry with this adapter ID; later entries with
                        // the same ID are ignored.
                        destViosVec = vscsiBean.getDestVioParNames(j);
                        break;
                    }
                }

                keyDestVios = null;
                Iterator iter1 = destViosVec.iterator();
                while (iter1.hasNext())
                {
                    keyDestVios = (String)iter1.next();
                    Vector adapters = (Vector)adapterHash.get(keyDestVios);
                    if(adapters == null)
                    {
                        adapters = new Vector();
                    }
                    if(!adapters.contains(adaptInt))
                        adapters.add(adaptInt);
                    adapterHash.put(keyDestVios, adapters);
                }//end while loop

            }//end for loop
            // Find the vios on the destination that can resolve the most adapters from this source vios
            String theMax = findTheMaxVios(adapterHash);
            if (theMax == null)
            {
                HMCLogger.log("there is no dest vios that supports any of " +
                    "the adapters on the src vios " + keySrcVios);
            }
            HMCLogger.log("theMaxVios: " + theMax);
            // Put the list of adapters that can be resolved onto this vios into a group
            Vector groupElem = (Vector)adapterHash.get(theMax);
            HMCLogger.log("groupElem: " + groupElem);
            // Some adapters of this source VIOS must go to a different VIOS than the best one, so
            // the result needs review.
            if (groupElem.size() < adapterList.size())
            {
                reviewRequired = true;
            }
            
            Vector destViosVector = new Vector();
            // We now remove the vios from the adapter hash, so that that vios will not be used again
            adapterHash.remove(theMax);
            processDestViosHashElements(adapterHash, theMax, groupElem, destViosVector, totalAdaptersVector,
                totalAdapters);
            HMCLogger.log("groupAdapterVec = " + totalAdapters);
            HMCLogger.log("groupDestViosVec = " + totalAdaptersVector);
        }//end while loop
        
        
        // Assign the most constrained group first: the one with the fewest candidate VIOSes,
        // always taking the first candidate. That VIOS is then dropped from the other groups so
        // source VIOSes are spread out.
        do
        {
            int idx = 0;
            // Needs at least one group; the empty case returned earlier.
            int smallestSize = ((Vector)totalAdaptersVector.elementAt(0)).size();
            for (int i = 0; i < totalAdapters.size(); i ++)
            {
                Vector oneGroup = (Vector)totalAdapters.elementAt(i);
                HMCLogger.log("grouping set " + i +": " + oneGroup);
                Vector destViosSet = (Vector)totalAdaptersVector.elementAt(i);
                if (smallestSize > destViosSet.size())
                {
                    idx = i;
                    smallestSize = destViosSet.size();
                }
            }
            Vector oneGroup = (Vector)totalAdapters.elementAt(idx);
            Vector destViosSet = (Vector)totalAdaptersVector.elementAt(idx);
            String onlyVios = (String)destViosSet.elementAt(0);
            assignGroup(oneGroup, destViosSet, vscsiBean, bean);
            totalAdapters.removeElementAt(idx);
            totalAdaptersVector.removeElementAt(idx);
    
            Vector removeVec = new Vector();
            int cnt = totalAdapters.size();
            for (int i = 0; i < cnt; i ++)
            {
                Vector oneGroup2 = (Vector)totalAdapters.elementAt(i);
                Vector destViosSet2 = (Vector)totalAdaptersVector.elementAt(i);
                if (destViosSet2.contains(onlyVios))
                {
                    // This group has no other choice, so it shares the VIOS and is flagged for
                    // review.
                    if (destViosSet2.size() == 1)
                    {
                        //this group can only use onlyVios, so assign it there too
                        assignGroup(oneGroup2, destViosSet2, vscsiBean, bean);
                        removeVec.add(new Integer(i));
                        reviewRequired = true;
                    }
                    //remove the already assigned onlyVios from the remaining other groups
                    destViosSet2.remove(onlyVios);
                }
            }//for statement end
            // remove from the highest index down so the remaining indexes stay valid
            for (int i = removeVec.size() - 1; i >= 0; i --)
            {
                int ndx = ((Integer)removeVec.elementAt(i)).intValue();
                totalAdapters.removeElementAt(ndx);
                totalAdaptersVector.removeElementAt(ndx);
            }
        }//1st do loop end
        while (!totalAdapters.isEmpty());

        bean.setReviewRequired(reviewRequired);
        bean.setVscsiBean(vscsiBean);
        HMCLogger.log("doVscsiSelection result vscsiBean: " + vscsiBean);
    }

    /**
     * Gives every adapter in the group the first VIOS in viosGroup, matching bean entries by
     * client adapter ID; an adapter that already has a destination VIOS keeps it.
     */
    private void assignGroup(Vector group, Vector viosGroup, 
        PIMigVscsiBean vscsiBean, PIMigPropBean bean)
    {
        String vios = (String)viosGroup.elementAt(0);
        
        for (int i = 0; i < group.size(); i ++)
        {
            int vscsiIndex = -1;
            String currentVios = null;
            String clientAdapterId = ((Integer)group.elementAt(i)).toString();
            for (int j = 0; j < vscsiBean.size(); j ++)
            {
                if (vscsiBean.getSrcClientAdapterId(j).equals(clientAdapterId))
                {
                    vscsiIndex = j;
                    currentVios = (String)vscsiBean.getProperty(
                        "MIG_VIO_SEL_DEST_VIOS_NAME", j);
                    break;
                }
            }
            if (vscsiIndex >= 0)
            {
                if (currentVios == null)
                {							
                    vscsiBean.setProperty("MIG_VIO_SEL_DEST_VIOS_NAME",
                        vios, vscsiIndex);
                }
                else if (!currentVios.equals(vios))
                {
                    // already assigned to a different vios; left unchanged
                }
            }
        }
    }
    
    /**
     * Returns the key with the longest adapter list; ties keep whichever HashMap iterates first.
     * Returns null if the map is empty or every list is empty.
     */
    private static String findTheMaxVios(HashMap sourceHash)
    {
        String keyDestVios = null;
        int maxSize = 0;
        Iterator iter = sourceHash.keySet().iterator();
        while (iter.hasNext())
        {
            String destVios = (String)iter.next();
            Vector aVector = (Vector)sourceHash.get(destVios);
            if (aVector.size() > maxSize)
            {
                maxSize = aVector.size();
                keyDestVios = destVios;
            }
        }
        return keyDestVios;
    }
    
    /**
     * recursively find the groups
     * places the result in viosGroups and adapterGroups
     */
    private static void processDestViosHashElements(HashMap sourceHash,
        String max, Vector maxAdaptersVec, Vector viosGroup,
        Vector viosGroups, Vector adapterGroups)
    {
        adapterGroups.add(maxAdaptersVec);
        viosGroup.add(max);
        if (!sourceHash.isEmpty())
        {
            Iterator iter = sourceHash.keySet().iterator();
            while (iter.hasNext())
            {
                String key = (String)iter.next();
                Vector adapters = (Vector)sourceHash.get(key);
                int size = adapters.size();
                Iterator iter1 = adapters.iterator();
                while (iter1.hasNext())
                {
                    Integer intgr = (Integer)iter1.next();
                    if(maxAdaptersVec.contains(intgr))
                        iter1.remove();
                }
                if(adapters.size() == 0)
                {
                    iter.remove();
                    // size is the length before removal, so equal size means that VIOS supports
                    // exactly this group's adapters.
                    if(size == maxAdaptersVec.size())
                    {
                        viosGroup.add(key);
                    }
                }
            }
        }
        viosGroups.add(viosGroup);
        if (!sourceHash.isEmpty())
        {
            String nextMax = findTheMaxVios(sourceHash);
            // Chosen before the map is emptied further, so every later group is disjoint from
            // earlier ones.
            Vector nextAdapters = (Vector)sourceHash.get(nextMax);
            Vector nextViosGroup = new Vector();
            sourceHash.remove(nextMax);
            processDestViosHashElements(sourceHash, nextMax, nextAdapters,
                nextViosGroup, viosGroups, adapterGroups);
        }
    }

}
