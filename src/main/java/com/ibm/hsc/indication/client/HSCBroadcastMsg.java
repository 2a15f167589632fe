package com.ibm.hsc.indication.client;

import java.io.Serializable;

/**
 * A message broadcast to the consoles through the event indication server (HSCBroadcastMsgImpl
 * carries its tool type, sender, type, sequence and data).
 */
public interface HSCBroadcastMsg extends Serializable {
}
