/*
 * Defines the string constants shared by the remove-hardware panels: button names, command names
 * that reuse those button names, keys for values passed between handlers, internal action names,
 * bean names, and the AUIML resource base name. Because each command is bound to a button name,
 * the command a handler receives is the pressed button's name.
 */
package com.ibm.hmc.ui.sys.service.addremove;

public interface RemoveHardwareConstants {

	// The following Buttons:
	public static final String ADD_BUTTON = "AddButton";
	/**
	 * Differs from ADD_BUTTON only in the case of its first letter, so a case-sensitive equals
	 * treats the two as different names.
	 */
	public static final String ADD_BUTTON_SM = "addButton";
	public static final String REMOVE_BUTTON = "RemoveButton";
	public static final String LAUNCH_PROCEDURE_BUTTON = "LaunchProcedureButton";
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String FINISH_BUTTON = "FinishButton";
	public static final String BACK_BUTTON = "BackButton";
	public static final String NEXT_BUTTON = "NextButton";
	
	public static final String CANCEL = "CANCEL";
	/**
	 * The value is "COMPLETE", not the constant's own name.
	 */
	public static final String FINISH = "COMPLETE";
	
	public static final String KEY_COMMAND = "Command";
	public static final String PENDING_LOC_CODES = "PendingLocCodes";

	// MetaKeys:
	public static final String KEY_BEAN = "bean";
	public static final String KEY_DATA = "key";
	public static final String EVENT = "event";

	// Commands:
	public static final String COMMAND_CANCEL = CANCEL_BUTTON;
	public static final String COMMAND_FINISH = FINISH_BUTTON;
	
	public static final String COMMAND_ADD_ENCLOSURE = ADD_BUTTON;
	public static final String COMMAND_REMOVE_ENCLOSURE = REMOVE_BUTTON;
	public static final String COMMAND_COMMIT_ENCLOSURE = LAUNCH_PROCEDURE_BUTTON;
	
	/**
	 * Equal to COMMAND_COMMIT_ENCLOSURE, just as the add and remove commands equal their enclosure
	 * counterparts, so the string alone cannot tell an enclosure command from a FRU command.
	 */
	public static final String COMMAND_COMMIT_FRU = LAUNCH_PROCEDURE_BUTTON;
	public static final String COMMAND_PREVIOUS_PANEL = BACK_BUTTON;
	public static final String COMMAND_NEXT_PANEL = NEXT_BUTTON;
	public static final String COMMAND_ADD_FRU = ADD_BUTTON;
	public static final String COMMAND_REMOVE_FRU = REMOVE_BUTTON;


	// Internal Constants:
	public static final String QUERY_FRU_FOR_ENCLOSURES = "queryFRUs";
	public static final String POPULATE_LOCCODE_TABLE = "populateTable";
	public static final String REFRESH_BEAN = "refreshBean";



	public static final String REMOVE_ENCLOSURE_BEAN = "RemoveEnclosureBean";
	public static final String REMOVE_FRU_SELECT_LOCATION_BEAN = "RemoveFRUSelectLocationBean"; 
	public static final String REMOVE_FRU_SELECT_TYPE_BEAN = "RemoveFRUSelectTypeBean";


	// AUIML file name
	public static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.service.addremove.res.RemoveHardware";

}
