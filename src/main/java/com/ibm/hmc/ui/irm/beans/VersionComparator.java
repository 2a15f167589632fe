/*
 * Orders OS version strings by their space separated fields: the first field as a float, and on a
 * tie the third fields as floats when both strings have at least three fields, otherwise the
 * second fields as text. One shared instance is handed out by getInstance.
 */
package com.ibm.hmc.ui.irm.beans;

import com.ibm.hwmca.fw.util.Trace;

import java.util.Comparator;

  /**
   * Compares two os version names made of space separated fields.
   */
  class VersionComparator implements Comparator
  {
    private VersionComparator() {}
    
    private static VersionComparator _this = new VersionComparator();

    public static VersionComparator getInstance()
    {
    	Trace.trace("LDWGUI T", "<> VersionComparator.getInstance()");
      return _this;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
      Trace.trace("LDWGUI T", "-> VersionComparator.compare()");
      // A null first argument gives -1 even when both arguments are null.
      if (obj1 == null)
        return -1;
      else if(obj2 == null) 
    	return 1;

      String str1 = (String)obj1;   
      String str2 = (String)obj2;
 	       
      String[] str1_temp = str1.split(" ");  
      String[] str2_temp = str2.split(" ");
      
      /*version comparison*/
      Float fl1 = new Float(str1_temp[0]);
      Float fl2 = new Float(str2_temp[0]);
      // For example "7.2 TL 3" against "7.2 TL 5" ties on 7.2 and then compares 3 with 5, giving a
      // negative result.
      int version_compare = fl1.compareTo(fl2);
      if(version_compare == 0) {
        /*third field numerically, otherwise second field as text*/
        if(str1_temp.length > 2 && str2_temp.length > 2 ){
    	  fl1 = new Float(str1_temp[2]);
    	  fl2 = new Float(str2_temp[2]);
    	  version_compare = fl1.compareTo(fl2);
        } else if(str1_temp.length > 1 && str2_temp.length > 1) {
    	  // For example "5.3 ML" against "5.3 SP" is decided by comparing "ML" with "SP" as text.
    	  version_compare = str1_temp[1].compareTo(str2_temp[1]);
        } else {
    	  // When either string has only one field, the tie stands and 0 is returned.
    	  return version_compare;
        }
      }
      Trace.trace("LDWGUI T", "<- VersionComparator.compare()");
      return version_compare;
    }
  }
