package com.ibm.hmc.common.util;

/**
 * This class contains utility java to assist in validating names
 * 
 */
public final class ValidateName {
    
	/** Invalid characters list 
	Escaped  characters - \\ < > * $ & ? | [ ] ' " ` ( ) etc.
	* */
	private static  String INVALID_CHARS = "( ) \\ < > * $ & ? | [ ] ' \" `";
	
	/* maximum name lengths used for validation */	
	public static final int SYSTEM_NAME_LENGTH = 31;
	/**
	 * Frame and profile names share the 31-character system limit; partitions allow 47.
	 */
	public static final int FRAME_NAME_LENGTH = SYSTEM_NAME_LENGTH; 
	public static final int PROFILE_NAME_LENGTH = SYSTEM_NAME_LENGTH;
	public static final int PARTITION_NAME_LENGTH = 47;

	

	/** 
	 * This method does basic validation of the user defined name for prof, lpar, cec
	 * @param profUserDefName String
	 * @param len int representing the max length
	 * @return boolean Indicating valid or invalid 
	 */
	private static boolean validateUserDefName(String profUserDefName, int len) {

		// Length is measured after trimming, so leading and trailing blanks neither count nor fail
		// the check; a null name throws.
		String finalUserDefName = profUserDefName.trim();
		char[] validateArr = new char[finalUserDefName.length()];
		finalUserDefName.getChars(0, finalUserDefName.length(), validateArr, 0);

		// leading and trailing blanks are ignored
		// should not be empty or longer than len chars
		int lastChar = validateArr.length-1;

		// An empty or blank name is rejected, as is one longer than len; a name of exactly len
		// characters passes.
		if ((finalUserDefName.length() > len)||(finalUserDefName.length()==0))
		{
			return false;
		}

		for(int i=lastChar;i>=0;i--)
		{
			// Besides the listed characters, anything outside printable ASCII space to '~' is
			// rejected, including tabs and non-ASCII letters.
			if ((validateArr[i] == '\\') ||	(validateArr[i] == '<') 
					||	(validateArr[i] == '>') ||	(validateArr[i] == '*')    
					|| (validateArr[i] == '&') ||	(validateArr[i] == '?')    
					||	(validateArr[i] == '$') ||	(validateArr[i] == '|')
					|| (validateArr[i] == '[') ||	(validateArr[i] == ']')
					|| (validateArr[i] == ')') ||	(validateArr[i] == '\'')   
					|| (validateArr[i] == '"') ||	(validateArr[i] == '`')
					|| (validateArr[i] == '(') 
					|| (validateArr[i] < ' ' || validateArr[i] > '~'))
			{
				return false;
			}
		}

		return true;
	}	
	
	/** 
	 * This method does basic validation of the user defined name for profile 
	 * 
	 * @param profUserDefName String
	 * @return boolean Indicating valid or invalid 
	 */
	public static boolean validateProfUserDefName(String profUserDefName) 
	{
		return validateUserDefName(profUserDefName,PROFILE_NAME_LENGTH);		
	}
	
	/** 
	 * This method does basic validation of the user defined name for CEC 
	 * @param cecName String
	 * @return boolean Indicating valid or invalid 
	 */
	public static boolean validateCecUserDefName(String cecName) 
	{
		return validateUserDefName(cecName,SYSTEM_NAME_LENGTH);		
	}
	
	/** 
	 * This method does basic validation of the user defined name for a frame 
	 * @param frameUserDefName String
	 * @return boolean Indicating valid or invalid 
	 */
	public static boolean validateFrameUserDefName(String frameUserDefName) 
	{
		return  validateUserDefName(frameUserDefName, FRAME_NAME_LENGTH);
	}
}
