package com.ibm.hsc.common.util;

import java.util.BitSet;

/**
 * Contains information about Cec Capability Registers.  Specifically, encoded
 * in the bit string there is an indicator of whether or not concurrent and/or
 * non-concurrent APIs are supported.
 */
public final class PICecCapabilities {
    //Concurrent management API bit
    public final static int CM_API_SUPPORTED_BIT_INDEX = 42;
    
    //Non-concurrent bit
    public final static int NON_CONCURRENT_API_SUPPORTED_BIT_INDEX = 68;
    
    //Concurrent bit
    public final static int CONCURRENT_API_SUPPORTED_BIT_INDEX = 42; 
    
    /**
     * This holds a copy of the capabilities in the caller's bit order: the set is filled from the
     * capability bytes with the most significant bit of the first byte as bit 0, the order the
     * index constants count in (SysCapabilities tests bit 68 of the same set for non-concurrent
     * support).
     */
    private BitSet bsCecCapabilities = null;
    
    /**
     * Class needs to be instantiated with a CEC Capabilities bit string.  From
     * this it will allow all functions and queries to be called.
     */
    public PICecCapabilities(BitSet bsCap) {
        // BitSet.size() is the allocated capacity in bits, always a multiple of 64, not the
        // highest set bit. Unused high bits are clear, so the copy is the same for any capacity.
        int iBitSetSize = bsCap.size();
        
        // For an empty set with size 0, this keeps the start index at 0 instead of -1. The loop
        // then copies a single clear bit.
        if(iBitSetSize > 0) {
            iBitSetSize--;
        }
        
        // iCurrIndex counts the bits left to copy; each bit keeps its index i.
        int iCurrIndex = iBitSetSize;
        
        //new CEC Capabilities bit string that is a copy of the bit string passed
        bsCecCapabilities = new BitSet(iBitSetSize);
        
        //Store the bits in the same order so that capabilities can be queried
        //by their indicator positions.
        int iZCurrIndex = 0;
        // The loop runs size times, from index 0 up to the top index. Passing capacity size - 1 to
        // the new BitSet is harmless because BitSet grows on set.
        while (iCurrIndex >= 0) { 
            boolean bSet = bsCap.get(iZCurrIndex);
            
            //set current bit in the new object
            bsCecCapabilities.set(iZCurrIndex++, bSet);
            
            //one bit fewer left to copy.
            iCurrIndex--;
        }
        
    }
    
    /**
     * Returns whether or not non-concurrent management capabilities are supported.
     * 
     * @return true if the non-concurrent API bit is set
     */
    public boolean nonConcurrentApiSupported() {
        // BitSet.get returns false for an index beyond the stored bits, so a short input reports
        // the API as unsupported.
        return bsCecCapabilities.get(NON_CONCURRENT_API_SUPPORTED_BIT_INDEX);
    }
    
    /**
     * Returns whether or not concurrent management capabilities are supported.
     * @return true if the concurrent API bit is set
     */
    public boolean concurrentApiSupported() {
        // CONCURRENT_API_SUPPORTED_BIT_INDEX and CM_API_SUPPORTED_BIT_INDEX are both 42, so this
        // check also answers the concurrent management API question.
        return bsCecCapabilities.get(CONCURRENT_API_SUPPORTED_BIT_INDEX);
    }
    
    //Simple test methods
    public static void main(String[] args) {
        // Input bits 68 and 42 are the non-concurrent and the concurrent bits.
        BitSet bs2 = new BitSet(128);
        bs2.set(68,true);
        bs2.set(42, true);
        
        PICecCapabilities pc2 = new PICecCapabilities(bs2);
        if(!pc2.nonConcurrentApiSupported()) {
            System.out.println("Did not work - Non concurrent API should be supported.");
        } else {
            System.out.println("Success - Non concurrent API supported.");
        }
        
        if(!pc2.concurrentApiSupported()) {
            System.out.println("Did not work.  Concurrent API should be supported.");
                
        } else {
            System.out.println("Success - Concurrent API supported.");
        }
        
    }
    
}
