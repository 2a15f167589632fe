/*
 * Constant string keys, names, short error codes and name-length bounds kept in an interface, so
 * classes that implement it can use them without qualifying the name.
 */
package com.ibm.hmc.ui.lpar.createlpar;

public interface LparTaskConstants
{
	public static final String BEAN_KEY = "HMCTaskletData_Bean";
	public static final String EVENT_KEY = "HMCTaskletData_Event";
	
	public static final String PANEL_EVENT_KEY = "Panel_Event";
	public static final String PANEL_BEAN_KEY = "Panel_Bean";
	
	public static final String CHILD_PANEL_EVENT_KEY = "Child_Panel_Event";
	public static final String CHILD_PANEL_BEAN_KEY = "Child_Panel_Bean";
	
	public static final String CREATE_PARTITION = "CreatePartition";
	public static final String WIZARD_TITLE = "PartProfWiz";
	
	/**
	 * The six error codes run without gaps from 0x201 to 0x206, which is 513 to 518 in decimal.
	 */
	public static final short TASKLET_CREATE_ERRID = 0x201;
	public static final short TASK_CREATE_ERRID = 0x202;
	public static final short TASKLET_ACTIVATE_ERRID = 0x203;
	public static final short TASK_ACTIVATE_ERRID = 0x204;
	public static final short TASKLET_GENERAL_ERRID = 0x205;
	public static final short TASK_GENERAL_ERRID = 0x206;
	
	/**
	 * Lowest allowed name length, paired with the upper bound of 31 below.
	 */
	public static final int MIN_NAME_LENGTH = 1;
	
	public static final int MAX_NAME_LENGTH = 31;
	
}
