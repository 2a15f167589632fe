package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Helper methods for the partition tasks. Failures from the PIHSC client are logged and turned
 * into empty, null or default results rather than thrown, except in the obtain* methods.
 */
public final class LparTaskAssistant
{
private static final String TRACE_MASKT = "AGLPTKAT";

//--------------------------------------------------------------------------------
public Map getCecLparNames (PIHSCCECClient cecClient)
	{
	// assign the current trace method name
	String methodName = "getCecLparNames";
	logInfo(TRACE_MASKT, methodName, "->");
	
	List lparNamesList = null;
	
	try 
		{
		// call PIHSC client to get the lpar names
		lparNamesList = cecClient.getPartitionNames();
		}
	catch (PIHscClientException e) 
		{
		// On failure the caller gets an empty map, so the result can't tell "no partitions" apart
		// from "query failed".
		logException(TRACE_MASKT, methodName, "Failed to get the CEC Lpar names.", e);			
		return new HashMap();
		}
	logInfo(TRACE_MASKT, methodName, "<> lpar count = " + lparNamesList.size());
	return formatLparNames(lparNamesList);
	}
//--------------------------------------------------------------------------------
public Map formatLparNames (List lparNamesList)
	{	
	// Each element is a String array with the partition ID at index 0 and the name at index 1. The
	// ID is cut at the first '*', so "3*xyz" becomes key "3". An ID with no '*' gives indexOf -1,
	// and substring then throws StringIndexOutOfBoundsException.
	Map lparNamesMap = new HashMap(lparNamesList.size());
	
	// get each lpar name from the list
	for (Iterator iter = lparNamesList.iterator(); iter.hasNext();)
		{
		// A duplicate ID after trimming overwrites the earlier name, keeping the last one seen.
		String[] arr = (String[]) iter.next();
		String lparID = arr[0];
		int endIdx = lparID.indexOf('*');
		lparID = lparID.substring(0, endIdx);
		String lparName = arr[1];
		
		// put the lparID to the hash map
		lparNamesMap.put(lparID, lparName);
		}
	return lparNamesMap;
	}
//--------------------------------------------------------------------------------
public static PILPARDataBean getPILPARDataBean(
	PIHSCCECClient	cecClient,
	String			lparName)
	{
	
	// assign the current trace method name
	String methodName = "getPILPARDataBean";
	logInfo(TRACE_MASKT, methodName, "-> cecClient = " + cecClient + ", lparName = " + lparName);
	
	// create a data bean pointer that will be returned
	PILPARDataBean lparDataBean = null;
	
	// obtain the lpar client
	PIHSCLPARClient lparClient = null;
	try {
		// The lookup is by partition name, not ID. A thrown exception and a null client both end
		// with a null return.
		lparClient = obtainLparClient(cecClient, lparName);
	}
	catch (PIHscClientException e) {
		logException(TRACE_MASKT, methodName, "Failed to get the lpar client with " +
					"cecClient = " + cecClient + ", and lparName = " +
					lparName, e);				
		logInfo(TRACE_MASKT, methodName, "<- (lparDataBean = " + lparDataBean + ")");
		return lparDataBean;
	}
	
	// if there is no lpar client, return null.
	if (lparClient == null)
		{
		logInfo(TRACE_MASKT, methodName, "<- (lparDataBean = null)");
		return lparDataBean;
		}
	
	// get the lpar data bean from the lpar client
	try {
		lparDataBean = lparClient.getLPARDataBean();
	}
	catch (PIHscClientException e) {
		logException(TRACE_MASKT, methodName, "Failed to get the lpar data bean.", e);				
	}
	
	logInfo(TRACE_MASKT, methodName, "<- (lparDataBean = " + lparDataBean + ")");
	return lparDataBean;
	}
//------------------------------------------------------------------------------
public static List getIOSlotDataBeans(
	PIHSCCECClient cecClient)
	{
	
	// assign the current trace method name
	String methodName = "getIOSlotDataBeans";
	logInfo(TRACE_MASKT, methodName, "->");
	
	// create a data bean list that will be returned
	List ioSlotDataBeans = new ArrayList();
	
	// A null CEC client gives an empty list with no log entry.
	if (cecClient == null)
		return ioSlotDataBeans;
	
	// obtain the IO client
	PIHSCIOClient ioClient = null;
	try {
		// Empty filter arrays are passed for each argument.
		ioClient = cecClient.getIOClient(new String[0], new String[0],
										 new String[0]);
	}
	catch (PIHscClientException e) {
		logException(TRACE_MASKT, methodName, "Failed to get the IO client", e);		
		return ioSlotDataBeans;		
	}
	
	// if there is no IO client, return the empty list.
	if (ioClient == null)
		{
		logException(TRACE_MASKT, methodName, "Failed to get the IO client", null);				
		return ioSlotDataBeans;
		}
	
	// get the IO slot data beans from the IO client
	try {
		// The returned drawer hash is discarded. The call runs before getIOSlotDataBeans on
		// purpose, so it must stay first.
		ioClient.getIODrawerDataBeanHash(true);
		ioSlotDataBeans = ioClient.getIOSlotDataBeans();
	}
	catch (PIHscClientException e) {
		logException(TRACE_MASKT, methodName, "Failed to get the IO Slot data bean.", e);				
	}
	
	logInfo(TRACE_MASKT, methodName, "<- returns bean count = " + ioSlotDataBeans.size());
	return ioSlotDataBeans;
	}
//--------------------------------------------------------------------------------
public static PILPARProfileDataBean getProfileDataBean(
	String          profName, 
	PIHSCLPARClient lparClient) 
	{
	
	// assign the trace method name
	String methodName = "getProfileDataBean";
	logInfo(TRACE_MASKT, methodName, "-> (profName = " + profName + ")");
	
	// define and set defaults for arguments
	String[] attributes = new String[0];
	// An empty attribute array and an empty name vector are passed, and the matching by name is
	// done locally below.
	Vector   profName_ = new Vector();
	
	// set the list of profile data beans to the empty list
	// and try to get the actual list of data beans	
	List profileDataBeans = new ArrayList();
	try 
		{
		profileDataBeans = lparClient.getProfileDataBeans(attributes, profName_);
		}
	catch (PIHscClientException e) 
		{
		logException(TRACE_MASKT, methodName, "Failed to get the profile data bean.", e);				
		}
	
	// if there are no profile data beans, return null
	if ((profileDataBeans == null) || (profileDataBeans.size() == 0))
		{
		return null;
		}
	
	PILPARProfileDataBean profDataBean = null;
	String iterName = null;
	
	// look for the profile data bean whose name matches profName
	for (int i = 0; i < profileDataBeans.size(); i++)
		{
		profDataBean = (PILPARProfileDataBean) profileDataBeans.get(i);
		iterName = profDataBean.getName();
		logInfo(TRACE_MASKT, methodName, "<> iterName = " + iterName + ", profName = " + profName);
		// profName must not be null or this throws NullPointerException. If nothing matches, the
		// loop ends with profDataBean null, so null means either no beans or no match.
		if (!profName.equals(iterName))
			{
			profDataBean = null;
			}
		else
			{
			break;
			}
		}
	logInfo(TRACE_MASKT, methodName, "<-");
	return profDataBean;
	}
//--------------------------------------------------------------------------------
public static List getProfileDataBeans(PIHSCLPARClient lparClient) 
	{
	
	// assign the trace method name
	String methodName = "getProfileDataBeans";
	logInfo(TRACE_MASKT, methodName, "->)");
	
	// define and set defaults for arguments
	String[] attributes = new String[0];
	Vector   profName_ = new Vector();
	
	// set the list of profile data beans to the empty list
	// and try to get the actual list of data beans	
	List profileDataBeans = new ArrayList();
	try {
		// If the call throws, the empty list is returned. The client result itself could be null,
		// so callers should check for null.
		profileDataBeans = lparClient.getProfileDataBeans(attributes, profName_);
	}
	catch (PIHscClientException e) {
		logException(TRACE_MASKT,
					 methodName,
					 "Failed to get the profile data bean.",
					 e);
	}

	logInfo(TRACE_MASKT, methodName, "<-");
	return profileDataBeans;
	}
//--------------------------------------------------------------------------------
public int getNextAvailableLparId(PIHSCCECClient pihscCecClient) 
	{
	LparTaskAssistant lparTaskAssistant = new LparTaskAssistant();
	Map lparNamesMap = null;
	try 
		{
		// If listing fails, the error is logged and an empty map is passed to the overload
		// below.
		List lparNamesList = pihscCecClient.getPartitionNames();
		lparNamesMap = lparTaskAssistant.formatLparNames(lparNamesList);
		}
	catch (PIHscClientException e) 
		{
		logException(TRACE_MASKT, "getNextAvailableLparId", "Failed to get the CEC Lpar names.", e);
		lparNamesMap = new HashMap();
		}
	
	// call the same function with the hash map of lpar names
	return getNextAvailableLparId(lparNamesMap);	
	}
//--------------------------------------------------------------------------------
/** This method iterates through the hashmap of lpar names from the CEC
  * and returns the next available lpar ID that should be used when
  * creating the new Lpar.
**/
public int getNextAvailableLparId(Map lparNamesMap) 
	{
	// assign the trace method name
	String methodName = "getNextAvailableLparId";
	logInfo(TRACE_MASKT, methodName, "->");
	
	// each of the keys are the lpar IDs, so we need to
	// iterate through all keys.
	int[] lparIdNums = new int[lparNamesMap.size()];
	
	// get a set of keys from the lpar names map
	Set lparKeysSet = lparNamesMap.keySet();
	String nextKey = null;
	int i = 0;
	for (Iterator iter = lparKeysSet.iterator(); iter.hasNext();)
		{
		// get the next key from the set
		nextKey = (String) iter.next();
		lparIdNums[i] = Integer.parseInt(nextKey);
		logInfo(TRACE_MASKT, methodName, "<> lparIdNums[" + i + "]=" + lparIdNums[i]);
		i++;
		}
	
	// sort the array of IDs
	Arrays.sort(lparIdNums);
	
	// scan through the list of sorted IDs, and
	// return the first position + 1 whose ID is
	// greater than that value.
	int nextAvailLparId = 0;
	// IDs are treated as 1-based. After sorting, the first slot i whose value is above i + 1 marks
	// a gap. For example, {1,2,4} gives 3, {2,3} gives 1, and {1,2,3} falls through to 4. An empty
	// map gives 1.
	for (i = 0; i < lparIdNums.length; i++)
		{
		// Duplicate or zero IDs push later values to the left of their slot, so the gap test
		// assumes distinct positive IDs.
		if (lparIdNums[i] > i + 1)
			{
			nextAvailLparId = i + 1;
			break;
			}
		}
	
	// if we didn't find an available lpar ID, then
	// return the number of IDs + 1
	if (nextAvailLparId == 0)
		nextAvailLparId = lparIdNums.length + 1;
	
	logInfo(TRACE_MASKT, methodName, "<- (nextAvailLparId = " + nextAvailLparId + ")");
	return nextAvailLparId;
	}	
//--------------------------------------------------------------------------------
public static Vector getProfileNames(
	PIHSCCECClient  cecClient, 
	String          lparName) 
	{
	
	// assign the trace method name
	String methodName = "getProfileNames";
	logInfo(TRACE_MASKT, methodName, "-> cecClient = " + cecClient +
					", lparName = " + lparName);
	
	// create a profile names vector and return in case
	// of failure
	Vector profNames = new Vector();
	
	// check for the input data
	if ((cecClient == null) ||
		(lparName == null))
		{
		logInfo(TRACE_MASKT, methodName, "Invalid input data, cecClient = " + cecClient +
						", lparName = " + lparName);
		return profNames;
		}
	
	// obtain the Lpar client
	PIHSCLPARClient lparClient = null;
	try 
		{
		lparClient = obtainLparClient(cecClient, lparName);
		}
	catch(PIHscClientException e) 
		{
		logInfo(TRACE_MASKT, methodName, "Failed to get the Lpar client.");
		return profNames;
		}
	
	// if the client couldn't be obtained, then return the default
	// list of profile names back
	if (lparClient == null)
		{
		return profNames;
		}
	
	// obtain the profile names from the Lpar client
	String[] profNamesArray = null;
	try 
		{
		profNamesArray = lparClient.getProfileNames();
		}
	catch (PIHscClientException e)
		{
		logException(TRACE_MASKT, methodName, "Failed to get the profile names from the Lpar client.", e);
		}
	
	// if the PIHSC client returned a valid value, then add each
	// of the profile names to the profile names vector
	if (profNamesArray != null)
		{
		for (int i = 0; i < profNamesArray.length; i++)
			profNames.addElement(profNamesArray[i]);
		}
	
	logInfo(TRACE_MASKT, methodName, "<- (profNames = " + profNames + ")");
	return profNames;
	}
//--------------------------------------------------------------------------------
public static PIHSCCECClient obtainCECClient(PresentationTaskParms parms) 
		throws PIHscClientException 
	{
	return CecTaskAssistant.obtainCECClient(parms);
	}
//--------------------------------------------------------------------------------
public static PIHSCCECClient obtainCECClientWithLparParams(PresentationTaskParms parms) throws PIHscClientException 
	{
	// The trace name differs from the method name, so trace entries show up under
	// obtainLparClientWithLparParams.
	String methodName = "obtainLparClientWithLparParams";
	logInfo(TRACE_MASKT, methodName, "->");
	
	// Resolve the lpar object id and then obtain the cec object id from that lpar
	ObjectId[] objectIds = parms.getTargetIds();
	// Only the first target is used. An empty target array throws ArrayIndexOutOfBoundsException.
	ObjectId lparObjectId = objectIds[0];
	// The CEC is found from the partition and not passed in, so the target must be a partition
	// object.
	ObjectId cecObjectId = CvObjectAdapter.getInstance().getCecObjectIdFromPartition(lparObjectId);
	logInfo(TRACE_MASKT, methodName, "<> obtainCECClientWithLparParams() <> lparObjectId = " + lparObjectId + ", cecObjectId = " + cecObjectId);

	PIHSCClientObjectFactory clientFactory = PIHSCClientObjectFactory.getInstance();
	PIHSCCECClient cecClient = clientFactory.createCECClient(cecObjectId);	

	logInfo(TRACE_MASKT, methodName, "<- (cecClient = " + cecClient + ")");	

	return cecClient;
	}	
//--------------------------------------------------------------------------------
public static PIHSCLPARClient obtainLparClient(PresentationTaskParms parms) 
	throws PIHscClientException 
	{
	String methodName = "obtainLparClient";
	logInfo(TRACE_MASKT, methodName, "->");
	
	// Resolve the lpar object id and then obtain the cec object id from that lpar
	ObjectId[] objectIds = parms.getTargetIds();
	ObjectId lparObjectId = objectIds[0];
	ObjectId cecObjectId = CvObjectAdapter.getInstance().getCecObjectIdFromPartition(lparObjectId);
	logInfo(TRACE_MASKT, methodName, "<> obtainLparClient() <> lparObjectId = " + lparObjectId + ", cecObjectId = " + cecObjectId);

	// Now connect to the CEC using the cec object id
	PIHSCClientObjectFactory clientFactory = PIHSCClientObjectFactory.getInstance();
	PIHSCCECClient cecClient = clientFactory.createCECClient(cecObjectId);	

	// Now get a handle to the lpar using the cec client and the lpar object id
	PIHSCLPARClient lparClient = clientFactory.createLPARClient(lparObjectId, cecClient);

	logInfo(TRACE_MASKT, methodName, "<- (lparClient = " + lparClient + ")");	

	return lparClient;
	}
//--------------------------------------------------------------------------------
public static PIHSCLPARClient[] obtainLparClients(PresentationTaskParms parms) 
	throws PIHscClientException 
	{
	String methodName = "obtainLparClient";
	logInfo(TRACE_MASKT, methodName, "->");
	
	// Resolve the lpar object id and then obtain the cec object id from that lpar
	ObjectId[] lparObjectIds = parms.getTargetIds();
	// The array is sized to all targets, but the CEC is found from the first target only. All
	// targets are assumed to be on the same CEC.
	PIHSCLPARClient[] lparClients = new PIHSCLPARClient[lparObjectIds.length];

	// one cec obj id for all lpars
	ObjectId cecObjectId = CvObjectAdapter.getInstance().getCecObjectIdFromPartition(lparObjectIds[0]);
	logInfo(TRACE_MASKT, methodName, "<> lparObjectId = " + lparObjectIds[0] + ", cecObjectId = " + cecObjectId);

	// Now connect to the CEC using the cec object id
	PIHSCClientObjectFactory clientFactory = PIHSCClientObjectFactory.getInstance();
	PIHSCCECClient cecClient = clientFactory.createCECClient(cecObjectId);	

	// Now get a handle to the lpar using the cec client and the lpar object id
	for (int i = 0; i < lparObjectIds.length; i++) {
		
		// One CEC client is shared by every partition client created in this loop.
		lparClients[i] = clientFactory.createLPARClient(lparObjectIds[i], cecClient);
	}	

	logInfo(TRACE_MASKT, methodName, "<- (lparClient count = " + lparClients.length + ")");	

	return lparClients;
	}
//--------------------------------------------------------------------------------
public static PIHSCLPARClient obtainLparClient(
	PIHSCCECClient	cecClient,
	String			lparName)
	throws PIHscClientException
	{
	
	String methodName = "obtainLparClient";
	logInfo(TRACE_MASKT, methodName, "-> cecClient = " + cecClient + ", lparName = " + lparName);
	
	// get the PIHSC client factory object. Will use it for
	// factory of Java objects.
	PIHSCClientObjectFactory clientFactory = PIHSCClientObjectFactory.getInstance();
	
	
	// create and obtain the PIHSC Lpar client
	PIHSCLPARClient lparClient = clientFactory.createLPARClient(cecClient,
																lparName,
																false);
	logInfo(TRACE_MASKT, methodName, "<- (lparClient = " + lparClient + ")");	
	
	return lparClient;
	}
//--------------------------------------------------------------------------------
private static void logInfo(String maskt, String methodName, String msg)
	{
	String message = methodName + "() " + msg;	
	HMCLogger.info("GUI_SERVER", maskt, message);
	}
//--------------------------------------------------------------------------------
private static void logException(String maskt, String methodName, String msg, Exception e)
	{
	String message = methodName + "() " + msg;	
	// Exceptions are logged at info level through the same logger call, with the throwable
	// attached. A null exception is passed as-is by the IO client path.
	HMCLogger.info("GUI_SERVER", maskt, message, e);
	}
//--------------------------------------------------------------------------------
}
