/*
 * Holds one broadcast message as a plain value: the constructor stores the tool type, hmc id,
 * sender type and id, message type, sequence number and payload. Each getter returns its field,
 * and no setters exist.
 */
package com.ibm.hsc.indication.client;

import java.io.Serializable;

public class HSCBroadcastMsgImpl
implements HSCBroadcastMsg, Serializable
{
	private int mToolType;
	private String mHmcId;	
	private int mSenderType;
	private String mSenderId;
	private int mMsgType;
	private int mMsgSequence;
	private byte[] mMsgData;
	
	public HSCBroadcastMsgImpl(int toolType, String hmcId, int senderType, String senderId, int msgType, int msgSequence, byte[] msgData)
	{
		mToolType = toolType;
		mHmcId = hmcId;
		mSenderType = senderType;
		mSenderId = senderId;
		mMsgType = msgType;
		mMsgSequence = msgSequence;
		// The payload array is kept and later returned as the same reference, so changes a caller
		// makes to it are visible through getMsgData.
		mMsgData = msgData;
	}
	
	public int  getToolType()
	{
		return mToolType;
	}
	
	public String getHmcId()
	{
		return mHmcId;
	}
	
	public int getSenderType()
	{
		return mSenderType;
	}
	
	public String getSenderId()
	{
		return mSenderId;
	}
	
	public int getMsgType()
	{
		return mMsgType;
	}
	
	public int getMsgSequence()
	{
		return mMsgSequence;
	}
	
	public byte[] getMsgData()
	{
		return mMsgData;
	}
}
