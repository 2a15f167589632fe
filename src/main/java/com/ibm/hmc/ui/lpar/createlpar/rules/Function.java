/*
 * Byte codes for wizard moves and sub-functions, compared with == by the validator; a value object
 * carrying JUMP (0) matches a rule of any function.
 */
package com.ibm.hmc.ui.lpar.createlpar.rules;

public final class Function {
	public static final byte STAY_STILL = -1;
	public static final byte JUMP = 0;
	public static final byte MOVE_FORWARD = 1;
	public static final byte MOVE_BACKWARD = 2;
	
	public static final byte SUB_USE_HMC = 3;
	public static final byte SUB_USE_IO = 4;
	public static final byte SUB_USE_LOG = 5;
	public static final byte SUB_NA = -1;
	
	private Function() {
	}
}
