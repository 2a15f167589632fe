package com.ibm.hsc.ccfw.tower;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;

/**
 * Updates the tower's contact information on a thread of its own, either from
 * customer information or from an HSC event.
 */
public class UpdateContactInfoThread implements Runnable
{
	private static final String TRACE_MASKD = "JPTOWUCD";
	private static final String TRACE_MASKF = "JPTOWUCF";
	private static final String TRACE_MASKT = "JPTOWUCT";
	private PTower pTower;
	private CustomerInfoData customerInfoData;
	private HSCEvent event;
	/**
	 * Creates an updater driven by customer information.
	 */
	public UpdateContactInfoThread(PTower pTower, CustomerInfoData customerInfoData)
	{
		this.pTower = pTower;
		this.customerInfoData = customerInfoData;
		this.event = null;
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->UpdateContactInfoThread(" + pTower + ", " + customerInfoData + ")");
		}
	}
	/**
	 * Creates an updater driven by an HSC event.
	 */
	public UpdateContactInfoThread(PTower pTower, HSCEvent event)
	{
		this.pTower = pTower;
		this.event = event;
		this.customerInfoData = null;
		if (1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<->UpdateContactInfoThread(" + pTower + ", " + event + ")");
		}
	}
	/**
	 * 
	 * The main function
	 * @param args
	 */
	public static void main (String args[]){
		
	}
	/**
	 * This method implemnts the interface Runnable.
	 */
	@Override
	public void run()
	{
		// Exactly one of the event and the customer data is set, depending on which constructor
		// was used. A null event selects the customer-data path.
		if (pTower != null)
		{
			if (event == null)
			{
				try
				{
					// The CEC list is fetched on this thread, so a slow CIM query never blocks the
					// caller. If the lookup fails, the update is skipped and only traced.
					pTower.updateContactInfo(customerInfoData, CIMUtils.getCECsInfo());
				}
				catch (PIHscClientException pihe)
				{
					if (2 <= Trace.LEVEL)
					{
						Trace.trace(TRACE_MASKF, "PIHscClientException getting list of CECs :" + pihe);
					}
				}
			}
			else
			{
				pTower.updateContactInfo(event);
			}
		}
	}
}
