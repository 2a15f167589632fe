package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////
///
///    PIFspGetGXPlusConfigResponse.java
///
///    Wrapper class for Get GX Plus Config response at the 
///    service layer Java API.  
///
///////////////////////////////////////////////////////////////////////
public class PIFspGetGXPlusConfigResponse extends PIFspCommandResponse 
{
	//
	// The response data to be inserted here.
	//
	private Vector vCmdResponseData = null;

	//
	// PropertyBean from which this has been parsed
	//
	private PropertyBean pbGetGXPlusConfig = null;

	/**
	 * Unlike the FSP config parse, the entries are kept whatever the RC is. The status label reads
	 * "Get Fsp Config" for this command too.
	 */
	static final PIFspGetGXPlusConfigResponse parse(PropertyBean pbGetGXPlusConfig) 
	{
		PIFspGetGXPlusConfigResponseData[] datas = PIFspGetGXPlusConfigResponseData.parse(pbGetGXPlusConfig);

		Short shRc = (Short) pbGetGXPlusConfig.getProperty("RC");
		PIFspCommandResponseStatus status = new PIFspCommandResponseStatus("Get Fsp Config", shRc);

		PIFspGetGXPlusConfigResponse getGXPlusConfigResponse = null;

		getGXPlusConfigResponse = new PIFspGetGXPlusConfigResponse(status, datas);
		// Set the propertyBean in the commandResponseBean.
		getGXPlusConfigResponse.pbGetGXPlusConfig = pbGetGXPlusConfig;
		return getGXPlusConfigResponse;
	}

	//
	// Constructor.
	//
	public PIFspGetGXPlusConfigResponse(PIFspCommandResponseStatus status, PIFspGetGXPlusConfigResponseData[] datas) 
	{
		super(status);
		// A null array becomes an empty Vector.
		if (datas != null) 
		{
			this.vCmdResponseData = new Vector(datas.length);
			for (int i = 0; i < datas.length; i++) 
			{
				vCmdResponseData.add(datas[i]);
			}
		}
		else 
		{
			this.vCmdResponseData = new Vector(0);
		}
	}

	/**
	 * Keys the entries by location code. Duplicates overwrite earlier entries. Null array slots,
	 * left when validity is 0, cause a NullPointerException here.
	 */
	public Map getResponseData()
	{
		PIFspGetGXPlusConfigResponseData getGXPlusConfig;

		HashMap responseData = new HashMap(vCmdResponseData.size());

		for (Iterator itetartor = vCmdResponseData.iterator(); itetartor
		.hasNext();) 
		{
			getGXPlusConfig = (PIFspGetGXPlusConfigResponseData) itetartor.next();
			responseData.put(getGXPlusConfig.getLocationCode(), getGXPlusConfig);
		} // End, for each request data

		return responseData;
	}

	public PropertyBean getPropertyBean()
	{
		return pbGetGXPlusConfig;
	}
} // End, class PIFspGetGXPlusConfigResponse
