/*
 * Lets the user disconnect another HMC from a managed system. On the initial request it creates a
 * CEC client for the first target, merges several HMC sources into a map and shows the panel with
 * a DisconnectOtherHMCBean. A later OK event reads the selected HMC back from the bean and calls
 * disconnectHMC, while dispose or cancel closes the panel. The CEC client is kept in a field
 * between requests, so the initial request must have succeeded before OK is handled. Client
 * exceptions are shown in an error box and logged, and the response is always set before service
 * returns.
 */
package com.ibm.hmc.ui.sys.disconnecthmc;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIHscInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.snia.wbem.cim.UnsignedInt8;

public class DisconnectOtherHMCTasklet extends LoggingEnabledTasklet
{

	private final String		TRACE_MASKD		= "JDISCOND";
    
    private final String        BEAN_KEY        = "HMCTaskletData_Bean";
    
    private final String        EVENT_KEY       = "HMCTaskletData_Event";
    
    /**
     * Error id recorded with each exception that logException writes to the microcode log.
     */
    private final short TASKLET_ERRID = 0x0101;

    private final String        PANELNAME       = "ReleaseLockPanel";
    
    private final String AUIML_FILE = "com.ibm.hmc.ui.sys.disconnecthmc.res.ReleaseLockPanel";
    
    private final static String OK_BUTTON = "OKButton";
    
    /**
     * Created in processInitialRequest and reused by the OK handling on a later request.
     */
    private PIHSCCECClient cecClient;
    
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
		log("-> service()"); //$NON-NLS-1$
		
		try
		{
			TaskActionEvent evt = (TaskActionEvent) request.getData(EVENT_KEY);

			if (evt != null)
			{
				log("  service() element passed:" + evt.getElementName());
			}
			
			// Dispose and cancel are checked first, so they win even when the request also carries
			// an OK event.
			if (request.isDisposed() || request.isCanceled())
			{
                log("  disposing");
                response.dispose();
			}
			else if (request.isInitialRequest())
			{
				processInitialRequest(response);
			}
			else if ((evt != null)&&(evt.getElementName().endsWith(OK_BUTTON)))
			{
			    processDiscconectHMC(request);
			    response.dispose();
		    }
		}
		catch (PIHscClientException e)
		{
			showErrorBox(e);
			logException(e);
        }
        finally
        {
            // Make sure the task runs to completion by setting the response
            if (!response.isResponseSet())
            {
                response.noAction();
            }
        }
		
		log("<- service()"); //$NON-NLS-1$
    }
    
    private void processDiscconectHMC(PanelTaskletRequest request) throws PIHscClientException
    {
        DisconnectOtherHMCBean bean = (DisconnectOtherHMCBean) request.getData(BEAN_KEY);
        
        
        // The bean is the instance posted by panelAction, so its selection reflects the stored
        // panel values.
        cecClient.disconnectHMC(bean.getSelectHMC());
    }
    
    public void logException(Throwable t)
	{
		log("-> logException()"); //$NON-NLS-1$
		
		// The throwable is wrapped in an HException so AusMicrocodeLog can record it under this
		// tasklet's error id.
		HException ex = new HException(t);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, ex);

		log.log();

		log("<- logException()"); //$NON-NLS-1$
	}
    
    private void processInitialRequest(PanelTaskletResponse response) throws TaskletException
    {
    	log("-> processInitialRequest()"); //$NON-NLS-1$

    	// Only the first target is used; an empty target array throws
    	// ArrayIndexOutOfBoundsException before the try.
    	ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();
    	Map connectionMap = null;

    	try
    	{
    		// Retrieve the domain client from the IDP factory
    		cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetIds[0]);
    		connectionMap = buildHashTableofConnectionInformation();
    	}
    	catch (PIHscClientException e)
    	{
    		log("<- processInitialRequest() " + e.getMessage());
    		showErrorBox(e);
    		// Returns without replacing the panel; service's finally supplies noAction if nothing
    		// else set the response.
    		return;
    	}

    	// Replace the default AUI/ML for the reply
    	response.replace(AUIML_FILE, PANELNAME, new DisconnectOtherHMCBean(connectionMap));
    	log("<- processInitialRequest()");
    }
	    
    /**
     * Builds the HMC map in four passes: lock holders, one connected HMC, stored hypervisor HMC
     * records, and any leftover connected HMC. Each value is a List of name, IP and Boolean lock
     * flag, the shape the bean expects.
     */
    private Map buildHashTableofConnectionInformation() throws PIHscClientException
    {
    	Map finalMap = new HashMap(); // the key is hmcName, value is the list with field contain hmcIP and hmcLock 
    	
    	// Get current HMC name
    	String curHmcName = PIHSCClientObjectFactory.getInstance().createConsoleClient().getIntName();
    	log("buildHashTableofConnectionInformation curHmcName: " + curHmcName);
    	// Get the HMCs that hold the lock
    	
    	Collection hmcsHoldLockCol = cecClient.getHmcsWithLock();
    	
    	// Falls back to "Not Available" when the bundle lacks the key; used wherever name or IP is
    	// unknown.
    	final String NA = HSCResourceBundleUtil.getMessage("CECBundle", "DISCONNECT_HMC_NA", "Not Available", null);

    	// if locked by one (not self), add that to the list
    	if(hmcsHoldLockCol != null && !hmcsHoldLockCol.isEmpty())
    	{
    		Iterator lockHmcItr = hmcsHoldLockCol.iterator();
    		while(lockHmcItr.hasNext())
    		{
    			String temp = (String)lockHmcItr.next();
    			// do not add the current HMC 
    			List valueList = new ArrayList(2);		
    	        valueList.add(0, NA);
    	        valueList.add(1, NA);
    	        valueList.add(2,  new Boolean(true));

    	        // Lock holders get NA name and IP and a true lock flag; the current HMC is left
    	        // out.
    	        if (!temp.equals(curHmcName))
        			finalMap.put(temp, valueList);
    	      
    	    }
    	}
    	
    	log("buildHashTableofConnectionInformation the finalMap is: " + finalMap);

    	// get the connected  HMC
    	// at most one
    	List connectedHmc = new ArrayList();
    	Hashtable hscInfoHash = cecClient.getHmcInformation();

    	if(hscInfoHash != null)
    	{
    		Enumeration hscInfoEnum = hscInfoHash.elements();
    		// Only the first element of the table is examined, so at most one HMC is recorded as
    		// connected.
    		if(hscInfoEnum.hasMoreElements())
    		{
    			PIHscInfoDataBean infoBean = (PIHscInfoDataBean) hscInfoEnum.nextElement();
    			UnsignedInt8 connectStatus = infoBean.getConnectionStatus();
    			
    			log("buildHashTableofConnectionInformation connectStatus: " + connectStatus + " infoBean.getHmcId() = " + infoBean.getHmcId());
    			
    			// Status 1 counts as connected; the HMC is skipped when the current HMC's name
    			// ends with its id.
    			if(connectStatus != null && connectStatus.intValue() == 1 && !curHmcName.endsWith(infoBean.getHmcId()))
    			{
    				connectedHmc.add(infoBean.getHmcId());
    			}
    		}
    		
    	}
    	log("buildHashTableofConnectionInformation connectedHmc is: " + connectedHmc);
    	
    	
    	Map phypHmcsMap = null;
    	try
    	{
    		phypHmcsMap = cecClient.getAllPHYPHmcInfo();
    		log("buildHashTableofConnectionInformation the phypHash is: " + phypHmcsMap);

    	}
    	catch(PIHscClientException e)
    	{
    		// do nothing if there are no stored information.
    	}
    	
    	if(phypHmcsMap != null && phypHmcsMap.size()>0)
    	{
    		// convert the retrieved property strings to a map; {key: HscName, value: Map of properties}
    		Collection attStrings = phypHmcsMap.values();

    	    Map tmpHash = new HashMap();
    		Iterator propertiesItr = attStrings.iterator(); 
    		while(propertiesItr.hasNext())
    		{
    			String propertyStr = (String) propertiesItr.next();
    			// Each record is a string of field=value pairs split on ';', so
    			// "HscName=a;HmcStat=1" gives a properties map keyed by HscName a; a pair without
    			// '=' gets the value EMPTY.
    			StringTokenizer nameTokenizer = new StringTokenizer(propertyStr,";");
    			Map hscProperties = new HashMap();
    			String key = "empty";
    			while(nameTokenizer.hasMoreTokens())
    			{
    				String pname = nameTokenizer.nextToken();
    				String value = "EMPTY"; 
    				StringTokenizer tokenizer = new StringTokenizer(pname,"=");
    				String field = tokenizer.nextToken();

    				if(tokenizer.hasMoreTokens())
    				{
    					value = tokenizer.nextToken();
    				}
    				hscProperties.put(field, value);

    				if("HscName".equals(field))
    				{
    					key = value;
    				}
    				
    			}
    			// Records with no HscName field, or whose HscName is literally "empty", are
    			// dropped.
    			if(!"empty".equals(key))
    				tmpHash.put(key, hscProperties);
    		}
    		
    		log("buildHashTableofConnectionInformation the tmpHash is: " + tmpHash);

    		/**
    		 * key = HMC name
    		 * value = List Structure
    		 * (0 -> hmcName
    		 *  1 -> hmcIP
    		 *  2 -> isLocked 
    		 * )
    		 */

    		Iterator hashItr = tmpHash.keySet().iterator(); 
    		// Iterating a copy lets matched ids be removed from connectedHmc without a
    		// ConcurrentModificationException; the copy is refreshed after each record.
    		List cloneConn = (List)((ArrayList)connectedHmc).clone();
    		while(hashItr.hasNext())
    		{
    			String key = (String)hashItr.next();
    			Map innerHash = (Map)tmpHash.get(key);

    			String hmcIP = (String)innerHash.get("HscIPAddr");
    			String hmcName = (String)innerHash.get("HscHostName");

    			String hmcStat =(String)innerHash.get("HmcStat");
    			
    			boolean isPing = false;

    			// HmcStat must be numeric, since Integer.parseInt throws on other text; only the
    			// value 1 marks the HMC as pingable.
    			if(hmcStat != null && Integer.parseInt(hmcStat) == 1)
    				isPing = true;

    			Iterator connHmcItr = cloneConn.iterator();
    			while(connHmcItr.hasNext())
    			{
    				String connHmc = (String)connHmcItr.next();
    				// A stored record whose name ends with the connected id accounts for that HMC,
    				// so it is not added again as a leftover.
    				if(key.endsWith(connHmc))
    				{
    					connectedHmc.remove(connHmc);
    				}
    			}
    			// reset the cloneConn
    			cloneConn = (List)((ArrayList)connectedHmc).clone();

    			boolean isLocked = false;
    			List valueList = new ArrayList(2);		
    	        valueList.add(0, hmcName);
    	        valueList.add(1, hmcIP);
    	        // A record is locked only if the lock pass already put its name in the map; its
    	        // entry is then overwritten with the real name and IP.
    	        if(finalMap.containsKey(key))
    	        {
    	        	isLocked = true;
    	        	valueList.add(2,  new Boolean(true));
    	        } 
    	        else
    	        	valueList.add(2,  new Boolean(false));
    	        
    	        
    			// if the HMC is not pingable and not locked or it is current HMC
    			if((!isPing && !isLocked) || (curHmcName.equals(key)))
    			{
    				continue;
    			}
    			else // this is needs to be displayed
    				finalMap.put(key, valueList);
    		}
    		
    	}

    	log("buildHashTableofConnectionInformation the connectedHmc is: " + connectedHmc);

    	// A connected HMC with no matching stored record is still listed, with NA name and IP and
    	// an unlocked flag.
    	if(connectedHmc.size()>0)
    	{
    		Iterator connectedHmcItr = connectedHmc.iterator();
    		if(connectedHmcItr.hasNext())
    		{
    			String temp = (String)connectedHmcItr.next();

    			List valueList = new ArrayList(2);		
    	        valueList.add(0, NA);
    	        valueList.add(1, NA);
    	        valueList.add(2,  new Boolean(false));

    			finalMap.put(temp, valueList);

    	    }
    	}
    	
    	log("   buildHashTableofConnectionInformation() the finalMap is: " + finalMap);

    	return finalMap;
    }
    
    private void showErrorBox(PIHscClientException e) throws TaskletException
    {	
		log("<- showErrorBox()" + e.getMessage());

    	// The exception supplies the bundle, message id and arguments, so the localized text comes
    	// from the client's own error.
    	String error_message = e.getBundleName();
    	String[] msg_args = e.getArgs();  

		MessageText message = CecTaskAssistant.createErrorMessageText(error_message, e.getMsgId(), msg_args);

		LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "DISCONNECT_ANOTHER_HMC_TITLE");

		
		log("showErrorBox() error message: " + message.getMsgText());
		
		showMessageBox(true, title, message, null, null);

    }
    private void log(String detailMsg)
    {
    	HMCLogger.info("GUI_SERVER", TRACE_MASKD, detailMsg);
    	Trace.trace(TRACE_MASKD,detailMsg);
    }
}
