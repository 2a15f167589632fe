/*
 * Stand-in for the remote connection framework's modem configuration: the dial type (tone or
 * pulse, as an int), whether to wait for the dial tone, whether the speaker is on, and the dial
 * prefix.
 */
package com.ibm.hwmca.fw.rcs.modemcfg;

public class ModemConfigData implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int dialType;
    private boolean waitForDialTone = true;
    private boolean enableSpeaker;
    private String dialPrefix = "";

    public int getDialType() { return dialType; }
    public void setDialType(int dialType) { this.dialType = dialType; }

    public boolean isWaitForDialTone() { return waitForDialTone; }
    public void setWaitForDialTone(boolean b) { waitForDialTone = b; }

    public boolean isEnableSpeaker() { return enableSpeaker; }
    public void setEnableSpeaker(boolean b) { enableSpeaker = b; }

    public String getDialPrefix() { return dialPrefix; }
    public void setDialPrefix(String dialPrefix) { this.dialPrefix = dialPrefix; }
}
