package com.ibm.hsc.iw.tasks.serviceagent;

import com.ibm.hwmca.fw.log.ClassLogInfo;

/**
 * Log identifier shared by the Service Agent wizard task, its state and its beans.
 */
public interface ServiceAgentConstants
{
	public final static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xA8, (byte) 0x7E, "ServiceAgent");
}
