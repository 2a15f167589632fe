package com.ibm.hsc.ccfw.service.managedsystem;

public class PIFspSetFruIdentifyResponseData 
{
	private boolean bSucceeded = false;
	private String location;
	private int request;

	/* 
	 * Constructor
	 * @param location the FRU location
	 * @param request the identify request
	 * @param succeeded whether the request succeeded
	 */
	public PIFspSetFruIdentifyResponseData(String location,int request,boolean succeeded)
	{
		super();
		// The location and request values are stored but have no getter.
		this.bSucceeded = succeeded;
		this.location = location;
		this.request = request;
	}
	public boolean successful()
	{
		return bSucceeded;
	}
}
