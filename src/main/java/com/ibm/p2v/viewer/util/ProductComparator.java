package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;

/**
 * @(#) ProductComparator.java
 * Sorts products by expansion unit name, or by machine type and model
 * when there is none.
 */
public class ProductComparator implements Comparator{

	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	private static ProductComparator instance = new ProductComparator();
	
	private ProductComparator(){
		
	}


	public static ProductComparator getInstance(){
		if (Logging.isLoggable(2)) {
			Logging.exit(ProductComparator.class, "getInstance", instance, 2);
		}
		return instance;
	}

	/**
    * Compare the two given products with respect to each other.
    * @param o1 the product to compare to the other in the pair
    * @param o2 the product to compare to the other in the pair
    * @return negative if o1 before o2, 0 if same, positive if o1 after o2
    */
	public int compare(Object o1, Object o2){
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "compare", new Object[] { o1, o2}, 2);
		}

        Product p1 = ( Product ) o1;
        Product p2 = ( Product ) o2;
        
        // The fallback key joins machine type and model with "_", so type 9117 and model 570
        // compare as "9117_570".
        String s1 = p1.getPropValue_machine_type()+"_"+ p1.getPropValue_model();
        // An expansion unit name, when present, replaces the type and model key, so expansion
        // units and other products are ordered in one string space.
        if(Util.getExpUnitName(p1) != null){
        	s1 = Util.getExpUnitName(p1);
        }
        
        String s2 = p2.getPropValue_machine_type()+"_"+ p2.getPropValue_model();
        if(Util.getExpUnitName(p2) != null){
        	s2 = Util.getExpUnitName(p2);
        }
       
        // Plain String ordering: case-sensitive and character by character, so "10" sorts before
        // "9".
        int order = s1.compareTo(s2);

        if (Logging.isLoggable(2)) {
			Logging.exit(this, "compare", new Integer( order ), 2);
		}
        return order;
	}
	

}
