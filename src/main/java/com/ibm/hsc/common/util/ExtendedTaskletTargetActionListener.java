/*
 * Extends the tasklet target action listener to carry one extra string, which is set at
 * construction and returned unchanged by getData(); the other four arguments pass straight to the
 * superclass constructor.
 */
package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.target.TaskletTargetActionListener;
import com.ibm.hwmca.fw.util.LocalizableText;

public class ExtendedTaskletTargetActionListener extends TaskletTargetActionListener {


	private String data = null;
	
	public ExtendedTaskletTargetActionListener(String descriptionLabel, LocalizableText actionLabel, ClassId[] targetClasses, int xactionID, String str_data) {		
		
		super(descriptionLabel, actionLabel, targetClasses, xactionID);
		
		data = str_data;		
	}
	
	public String getData() {
		return data;
	}
	
	
}
