package com.ibm.hsc.iw.tasks.serviceagent;

import java.io.Serializable;

/**
 * One e-mail address to be notified of problem events, and whether it is notified only of
 * call-home problem events or of all of them.
 */
public class ServiceAgentEMailInfo implements Serializable
{
	private String eMailAddr;
	private boolean onlyNotifyOfCallHomeEvents;

	public ServiceAgentEMailInfo(String eMailAddr, boolean onlyNotifyOfCallHomeEvents)
	{
		this.eMailAddr = eMailAddr;
		this.onlyNotifyOfCallHomeEvents = onlyNotifyOfCallHomeEvents;
	}

	public String getEMailAddr()
	{
		return eMailAddr;
	}

	public boolean getOnlyNotifyOfCallHomeEvents()
	{
		return onlyNotifyOfCallHomeEvents;
	}

	@Override
	public String toString()
	{
		return "(" + eMailAddr + ", onlyNotifyOfCallHomeEvents = " + onlyNotifyOfCallHomeEvents + ")";
	}
}
