/*
 * Holds a command status, optional response data and the raw property bean, and exposes the data
 * and the bean through getters.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspSetFruIdentifyResponse extends PIFspCommandResponse
{
	private PIFspSetFruIdentifyResponseData aCmdResponseData = null;
	private PropertyBean pbSetFruIdentify = null;

	static final PIFspSetFruIdentifyResponse parse(PropertyBean mscReturn)
	{
		return null;
	}

	public PIFspSetFruIdentifyResponse(PIFspCommandResponseStatus commandResponseStatus, PIFspSetFruIdentifyResponseData aCommandResponseData, PropertyBean mscReturn)
	{
		super(commandResponseStatus);
		// Null data leaves the field null.
		if (aCommandResponseData != null)
			this.aCmdResponseData = aCommandResponseData;
		this.pbSetFruIdentify = mscReturn;
	}
	
	/**
	 * Returns null when the constructor was given null data.
	 */
	public PIFspSetFruIdentifyResponseData getResponseData()
	{
		return aCmdResponseData;
	}
	
	/**
	 * Returns the bean as it was passed to the constructor, which may be null.
	 */
	public PropertyBean getPropertyBean()
	{
		return pbSetFruIdentify;
	}
}
