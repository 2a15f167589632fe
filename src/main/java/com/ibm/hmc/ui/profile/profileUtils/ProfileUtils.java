package com.ibm.hmc.ui.profile.profileUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileUtils {
	
    /***
     * Returns a new sorted copy of the given list.
     */
    public static ArrayList sort(ArrayList inputList){
	     // The input list is left unchanged; elements must be mutually Comparable or Arrays.sort
	     // throws.
	     ArrayList sortedList = null;
	     /***
	      * Convert the ArrayList to an array
	      */
	     Object[] array = inputList.toArray();
	     /***
	      * Sort the Array
	      */
	     Arrays.sort(array);
	     sortedList = new ArrayList(Arrays.asList(array));
	     return sortedList;
    }
}
