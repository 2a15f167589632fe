/*
 * Holds a snapshot of modem dial settings, built either from a ModemConfigData object or from the
 * four values directly, and returns them through read-only getters.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigData;

import java.io.Serializable;

public class ChangeModemConfig
    implements Serializable
{
	private static final String TRACE_MASKT = "JIWZCMCT";
	private static final String TRACE_MASKD = "JIWZCMCD";
	private static final String TRACE_MASKF = "JIWZCMCF";

	private String dialPrefix;
	private boolean waitForDialTone;
	private boolean enableSpeaker;
	private int dialType;

	/**
	 * Reads the four settings once at construction, so later changes to modemConfigData do not
	 * show here; a null argument throws NullPointerException.
	 */
	public ChangeModemConfig(ModemConfigData modemConfigData)
    {
		dialPrefix = modemConfigData.getDialPrefix();
		waitForDialTone = modemConfigData.isWaitForDialTone();
		enableSpeaker = modemConfigData.isEnableSpeaker();
		dialType = modemConfigData.getDialType();
	}

	public ChangeModemConfig(
			String dialPrefix, boolean waitForDialTone, boolean enableSpeaker,
			int dialType)
    {
		this.dialPrefix = dialPrefix;
		this.waitForDialTone = waitForDialTone;
		this.enableSpeaker = enableSpeaker;
		this.dialType = dialType;
	}


    //
    // Main method
    //
	public static void main(String[] args)
    {
	}

	public String getDialPrefix()
    {
		return dialPrefix;
	}

	public boolean isWaitForDialTone()
    {
		return waitForDialTone;
	}

	public boolean isEnableSpeaker()
    {
		return enableSpeaker;
	}

	/**
	 * Returns the int exactly as it was given; this class does not check its range.
	 */
	public int getDialType()
    {
		return dialType;
	}
}
