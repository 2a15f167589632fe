/*
 * Keeps a list of destination VIOS entries in a PropertyBean, one index per VIOS, with five named
 * properties for each index. Typed setters and getters wrap the base getProperty and setProperty
 * calls and cast the results. getAllPossiblePairCombinations reads the names at indexes 0 to
 * size()-1 and lists every unordered pair in lexicographic index order. The two static helpers
 * compute how many pairs to expect. copy and the toString methods walk the same index range.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.Vector;

/**
 * The PIMigDestViosBean stores Hashtables having information 
 * about each Destination VIOS host that is a candidate destination for migration
 */ 

public class PIMigDestViosBean extends PropertyBean
{
    
    public static final String MIG_DEST_VIOS_NAME = "MIG_DEST_VIOS_NAME";
    public static final String MIG_DEST_VIOS_USER_DEF_NAME = "MIG_DEST_VIOS_USR_DEF_NAME";
    public static final String MIG_SRC_POSSIBLE_CLIENT_ADAPTER_IDS = "MIG_SRC_POSSIBLE_CLIENT_ADAPTER_IDS";
    public static final String MIG_DEST_VIOS_NUM_AVAIL_SLOTS = "MIG_DEST_VIOS_NUM_AVAIL_SLOTS";
    public static final String MIG_SRC_ASSIGNED_CLIENT_ADAPTER_IDS = "MIG_SRC_ASSIGNED_CLIENT_ADAPTER_IDS";
    
    /**
     * Property names handed to the PropertyBean constructor; each setter and getter below uses one
     * of these as its key.
     */
    private static final String[] MIG_DEST_VIOS_KEYS =
    {
        MIG_DEST_VIOS_NAME,
        MIG_DEST_VIOS_USER_DEF_NAME,
        MIG_SRC_POSSIBLE_CLIENT_ADAPTER_IDS,
        MIG_DEST_VIOS_NUM_AVAIL_SLOTS,
        MIG_SRC_ASSIGNED_CLIENT_ADAPTER_IDS
    };

    public PIMigDestViosBean()
    {
        super(MIG_DEST_VIOS_KEYS);
    } // PIMigDestViosBean
    
    /**
     * Setters and getters take the VIOS index as their last argument; the base bean decides how
     * indexes map to stored entries.
     */
    public void setDestViosName (String migDestViosName, int index)
    {
        setProperty(MIG_DEST_VIOS_NAME, migDestViosName, index);
    } // setDestViosName
    
    public String getDestViosName (int index)
    {
        return ( (String) getProperty(MIG_DEST_VIOS_NAME, index) );
    } // getDestViosName
    
    public void setDestViosUserDefName (String migDestViosUserDefName, int index)
    {
        setProperty(MIG_DEST_VIOS_USER_DEF_NAME, migDestViosUserDefName, index);
    } // setDestViosUserDefName

    public String getDestViosUserDefName (int index)
    {
        return ( (String) getProperty(MIG_DEST_VIOS_USER_DEF_NAME, index) );
    } // getDestViosUserDefName
 
    public void setSrcPossibleClientAdapterIds (Vector migSrcPossibleClientAdapterIds, int index)
    {
        setProperty(MIG_SRC_POSSIBLE_CLIENT_ADAPTER_IDS, migSrcPossibleClientAdapterIds, index);
    } // setSrcPossibleClientAdapterIds
    
    public Vector getSrcPossibleClientAdapterIds (int index)
    {
        return ( (Vector) getProperty(MIG_SRC_POSSIBLE_CLIENT_ADAPTER_IDS, index) );
    } // getSrcPossibleClientAdapterIds
    
    
    /**
     * The count is stored boxed so that getDestViosNumAvailSlots can return -1 when no value was
     * set for the index.
     */
    public void setDestViosNumAvailSlots (int migDestViosNumAvailSlots, int index)
    {
        setProperty(MIG_DEST_VIOS_NUM_AVAIL_SLOTS, new Integer(migDestViosNumAvailSlots), index);
    } // setDestViosNumAvailSlots
    
    /**
     * Returns -1 when nothing was stored for the index. copy relies on this: it copies the slot
     * count only when the value is 0 or more.
     */
    public int getDestViosNumAvailSlots (int index)
    {
        Integer migDestViosNumAvailSlotsVal = ( (Integer) getProperty(MIG_DEST_VIOS_NUM_AVAIL_SLOTS, index) );
        
        if ( migDestViosNumAvailSlotsVal == null ) {
            return (-1);
        } // if
        else {
            return ( migDestViosNumAvailSlotsVal.intValue() );
        }
    } // getDestViosNumAvailSlots
    
    
    public void setSrcAssignedClientAdapterIds (Vector migSrcAssignedClientAdapterIds, int index)
    {
        setProperty(MIG_SRC_ASSIGNED_CLIENT_ADAPTER_IDS, migSrcAssignedClientAdapterIds, index);
    } // setSrcAssignedClientAdapterIds
    
    public Vector getSrcAssignedClientAdapterIds (int index)
    {
        return ( (Vector) getProperty(MIG_SRC_ASSIGNED_CLIENT_ADAPTER_IDS, index) );
    } // getSrcAssignedClientAdapterIds
    
    // -----------------------------------------------------------------------------------
    //
    // This method generates all possible combinations of dest. VIOS pairs.
    // It starts with the first pair of indexes and advances them in lexicographic
    // order until all combinations have been produced.
    //
    // -----------------------------------------------------------------------------------
    //
    public Vector getAllPossiblePairCombinations ()
    {
        System.out.println("Entering PIMigDestViosBean.getAllPossiblePairCombinations -->");
        
        Vector returnVector = new Vector ();
        int numberOfElements = size();
        int numberOfElementsPerCombination = 2;
        int combination[] = new int[numberOfElementsPerCombination];
        // Names are read into an array first so the pairing loop can address them by index; null
        // names are carried into the pairs unchanged.
        String[] vios = new String[size()];
        
        for (int iter = 0; iter < size(); iter++)
        {
            vios[iter] = getDestViosName(iter);
        }
        
        // With 0 or 1 VIOS there is no pair, so an empty Vector comes back, never null.
        if ( numberOfElements < numberOfElementsPerCombination)
        {
            System.out.println("There are less than 2 destination VIOS hosts. Therefore, we can't get all possible combinations of VIOS host pairs.");
            return returnVector;
        }
        
        // Counts down from C(n,2), which is how the loop knows when the last pair has been
        // emitted.
        int totalNumberOfCombinationsLeft = getTotalNumberOfCombinations(numberOfElementsPerCombination, numberOfElements);
        int i;
        
        // Starts at indexes {0,1}, the lexicographically first pair.
        for (i = 0; i < combination.length; i++)
        {
            combination[i] = i;
        }
        
        // And we have our initial condition set up
        while (totalNumberOfCombinationsLeft > 0 )
        {
            Vector tmpVector = new Vector ();
            int j; 
            
            // True only on the first pass, when the counter still equals the total; that pass
            // emits {0,1} as is, before any advancing.
            if (totalNumberOfCombinationsLeft == getTotalNumberOfCombinations(numberOfElementsPerCombination, numberOfElements))
            {
                totalNumberOfCombinationsLeft --;
              
                for (j = 0; j < combination.length; j++)
                {
                    tmpVector.add(vios[combination[j]]);
                }
                       
                System.out.println("combinationVector = " + tmpVector);
                returnVector.add(tmpVector);
                continue;
            }
            
            // Finds the rightmost position that has not reached its highest allowed value, n-2+j.
            // Example with n=3: from {0,2}, j=1 holds 2, which is its top value, so the loop steps
            // to j=0, which holds 0, below its top of 1. The loop stops at j=0.
            for (j = combination.length - 1; combination[j] == numberOfElements - numberOfElementsPerCombination + j; j--)
            {
                // keep iterating until the indexes in the combination reach the last possible set ..
                // just find out what j is . . 
            }

            // Continuing the n=3 example: combination[0] becomes 1, and the reset below sets
            // combination[1] to 2. That gives {1,2}, the third and last of the C(3,2)=3 pairs.
            combination[j]++; 

            // Each position to the right of j is set to one more than its left neighbour, which
            // makes it the smallest increasing tail after the advanced position.
            for (i = j + 1; i < numberOfElementsPerCombination; i++)
            {
                // Reset each item to the next value . . 
                combination[i] = combination[j] + i - j;
            } // for

            totalNumberOfCombinationsLeft--; 
            
            for (j = 0; j < combination.length; j++)
            {
                tmpVector.add(vios[combination[j]]);
            }
            
            
            System.out.println("combinationVector = " + tmpVector);
            returnVector.add(tmpVector);
        }
        
        System.out.println("returnVector = " + returnVector);
        System.out.println("<- Exiting PIMigDestViosBean.getAllPossiblePairCombinations");
        return returnVector;
    }
    
    /**
     * Example: k=2 and n=4 give 4!/(2!*2!) = 24/4 = 6 pairs.
     */
    public static int getTotalNumberOfCombinations(int nChoices, int numberOfElements)
    {
        // The total number of combinations is given by formula n!/(k! * (n - k)!)
        // Therefore for our problem it is numberOfElements!/(nChoices!*(numberOfElements - nChoices)! 
        int totalNumberOfCombinations = 0;
        
        int numerator = getFactorial(numberOfElements);
        int denominator = getFactorial(nChoices) * getFactorial(numberOfElements - nChoices);
        totalNumberOfCombinations = numerator/denominator;
        
        return totalNumberOfCombinations;
    }
    
    /**
     * Returns 1 for 0, 1 or any negative input, because the loop body only runs while i is greater
     * than 1.
     */
    private static int getFactorial(int num)
    {
        int retVal = 1;
        
        int i = num;
        while (i > 1)
        {
            retVal *= i;
            i--;
        }
        
        return retVal;
    }
    
    
    /**
     * Copies this bean's values into the target at the same indexes, skipping entries that are not
     * set. A null object or a negative slot count is not copied, so whatever the target already
     * holds at that index is kept.
     */
    public void copy (PIMigDestViosBean instAttrObj)
    {
        for (int iCopy = 0; iCopy < size(); iCopy++)
        {
            if (getDestViosName(iCopy) != null)
            {
                instAttrObj.setDestViosName(getDestViosName(iCopy), iCopy);
            } // if
            if (getDestViosUserDefName(iCopy) != null)
            {
                instAttrObj.setDestViosUserDefName(getDestViosUserDefName(iCopy), iCopy);
            } // if
            if (getSrcPossibleClientAdapterIds(iCopy) != null)
            {
                instAttrObj.setSrcPossibleClientAdapterIds(getSrcPossibleClientAdapterIds(iCopy), iCopy);
            } // if
            // -1 is the getter's "not set" value, so only counts of 0 or more are copied.
            if (getDestViosNumAvailSlots(iCopy) >= 0)
            {
                instAttrObj.setDestViosNumAvailSlots(getDestViosNumAvailSlots(iCopy), iCopy);
            } // if
            if (getSrcAssignedClientAdapterIds(iCopy) != null)
            {
                instAttrObj.setSrcAssignedClientAdapterIds(getSrcAssignedClientAdapterIds(iCopy), iCopy);
            } // if
        } // for
    } // copy
    
    /**
     * Builds a size header, then one block per index from toString(int).
     */
    public String toString()
    {
    	String sb = "PIMigDestViosBean size: " + size();
        for ( int iString = 0; iString < size(); iString++ )
        {
            sb = sb + "PIMigDestViosBean inst[" + iString + "]:" + "\n";
            sb = sb + toString(iString);
        }
        return( sb );
    } // toString
    
    public String toString(int index)
    {
        String sb;
        sb = "\tDest vios name: " + getDestViosName(index) + "\n";
        sb = sb + "\tDest vios user def name: " + getDestViosUserDefName(index) + "\n";
        sb = sb + "\tDest vios num avail slots: " + getDestViosNumAvailSlots(index) + "\n";
        
        // The null check comes first in the condition, so an index with no ID vector adds no lines
        // instead of throwing.
        for (int iString = 0; getSrcPossibleClientAdapterIds(index) != null && iString < getSrcPossibleClientAdapterIds(index).size(); iString++)
        {
            sb = sb + "\t\tPossible Client Adapter ID[" + iString +  "]: " + getSrcPossibleClientAdapterIds(index).elementAt(iString) + "\n"; 
        }
        
        for (int iString = 0; getSrcAssignedClientAdapterIds(index) != null && iString < getSrcAssignedClientAdapterIds(index).size(); iString++)
        {
            sb = sb + "\t\tAssigned Client Adapter ID[" + iString +  "]: " + getSrcAssignedClientAdapterIds(index).elementAt(iString) + "\n"; 
        }
        
        return( sb );
    } // toString


} // PIMigDestViosBean
