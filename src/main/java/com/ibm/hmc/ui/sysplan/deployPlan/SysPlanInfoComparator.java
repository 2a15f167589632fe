package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PISystemPlanInfo;

import java.util.Comparator;

/**
 * 
 * Custom comparator for comparing sysplan names
 *   This will allow the objects to be sorted 
 */
public class SysPlanInfoComparator implements Comparator {
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		
		// Names are compared ignoring case, so "Plan" and "plan" compare equal.
		try {
			PISystemPlanInfo info1 = (PISystemPlanInfo)obj1;
			PISystemPlanInfo info2 = (PISystemPlanInfo)obj2;
			
			String name1 = info1.getName();
			String name2 = info2.getName();
			
			return name1.compareToIgnoreCase(name2);
		} catch(Exception e) {
			// If the objects are not the expected type, they are
			//   compared as strings.  An error will result
			//   if these objects are not strings.
			return ((String)obj1).compareTo((String)obj2);
		}
	}
}
