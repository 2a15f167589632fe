package com.ibm.hsc.iw.tasks.serviceagent;

import java.io.Serializable;

/**
 * What the add and edit address dialogs close with: the entry as it was (null for a new address)
 * and the entry as the user left it.
 */
public class ServiceAgentEMailInfoChange implements Serializable
{
	private ServiceAgentEMailInfo originalInfo;
	private ServiceAgentEMailInfo currentInfo;

	public ServiceAgentEMailInfoChange(ServiceAgentEMailInfo originalInfo, ServiceAgentEMailInfo currentInfo)
	{
		this.originalInfo = originalInfo;
		this.currentInfo = currentInfo;
	}

	public ServiceAgentEMailInfo getOriginalInfo()
	{
		return originalInfo;
	}

	public ServiceAgentEMailInfo getCurrentInfo()
	{
		return currentInfo;
	}

	@Override
	public String toString()
	{
		return "(originalInfo = " + originalInfo + ", currentInfo = " + currentInfo + ")";
	}
}
