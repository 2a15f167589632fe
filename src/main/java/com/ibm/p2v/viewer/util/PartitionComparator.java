package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;

/**
 * @(#) PartitionComparator.java
 * Sorts partitions by their partition id, using Partition.getPropValue_id().
 */
public class PartitionComparator implements Comparator{
	
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";	
    /**
     * One shared instance is created eagerly; the comparator holds no state, so sharing it across
     * threads needs no locking.
     */
    private static PartitionComparator instance = new PartitionComparator();
    
    private PartitionComparator(){
    	
    }
    
    /**
     * Singleton access method.  
     * 
     * @return the instance of this comparator
     */
    public static PartitionComparator getInstance(){
    	if (Logging.isLoggable(2)) {
			Logging.exit(PartitionComparator.class, "getInstance", instance, 2);
		}
        return instance;
    }
       
    /**
     * Compare the two given Partitions with respect to each other.
     * @param o1 the partition to compare to the other in the pair
     * @param o2 the partition to compare to the other in the pair
     * @return negative if o1 before o2, 0 if same, positive if o1 after o2
     */
    public int compare(Object o1, Object o2){
    	if (Logging.isLoggable(2)) {
			Logging.entry(this, "compare", new Object[] { o1, o2}, 2);
		}
    	
        // Both arguments must be Partition instances; anything else throws ClassCastException, so
        // this comparator only suits collections of partitions.
        Partition p1 = ( Partition ) o1;
        Partition p2 = ( Partition ) o2;
        // Ordering is whatever compareTo does on the id values; both partitions must have a
        // non-null id, or a NullPointerException is thrown here.
        int order = p1.getPropValue_id().compareTo( p2.getPropValue_id());
        
        if (Logging.isLoggable(2)) {
			Logging.exit(this, "compare", new Integer(order), 2);
		}
        return order;
    }
}
