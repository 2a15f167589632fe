/*
 * Serializable class whose only member is one public string constant.
 */
package com.ibm.hsc.command;

import java.io.Serializable;

public class PISystemPlanValidators implements Serializable
{
	/**
	 * A compile-time constant, so any code that uses it gets this value inlined.
	 */
	public static final String CMD_LINE_BUNDLE                   = "PIHscCmdLineBundle";
}
