/*
 * Implements CIM methods that report which HMCs hold locks on a managed system's service
 * processor, list the HMCs it knows, force an HMC's lock off and read hypervisor HMC-info slots.
 * getHmcsWithLock first calls getFSPHMCInfo, which records this console's id in thisHmcMTMS and
 * the processor's HMC id list in hmcMTMSVec. It then checks each listed id for FSP lock records
 * and falls back to the CM service lock when there are none. getFSPHMCInfo reads this console's id
 * through cimomHandle, so setCimomHandle must run before either method. Each method shapes its
 * output by GlobalConfig.callMethodsWithValues, either as bare CIMValues or as named CIMProperty
 * entries, and returns a constant 0.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInfoData;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInformation;
import com.ibm.hsc.fsp.cmdhelpers.FspLockRecord;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.objmgr.cec.OmCecHscInfoUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PIFSPLockFunctions
{
  /**
   * Trace key passed to Trace.trace by every entry, exit and error trace in this class.
   */
  private static final String TRACE_MASK = "apcshscT";
  /**
   * Used only by getFSPHMCInfo to enumerate IBMHSC_Console instances, so it must be set before
   * that call; it stays null until setCimomHandle runs.
   */
  ProviderCIMOMHandle cimomHandle=null;
  OmCecMgr cecMgr=null;
  FspCmdHelper cmdHelper=null;
  /**
   * Overwritten on every getFSPHMCInfo call with the first console instance's Name, or with ""
   * when that enumeration throws CIMException.
   */
  String thisHmcMTMS="";
  /**
   * Replaced by getFSPHMCInfo with the HMC ids reported by the command helper; getHmcsWithLock
   * iterates over it.
   */
  Vector hmcMTMSVec = new Vector();

  public PIFSPLockFunctions(OmCecMgr _cecMgr)
  {
	  cecMgr = _cecMgr;
  }
  /**
   * Fills out[0] with the ids of HMCs, other than this one, that hold an FSP lock or the CM
   * service lock, then returns 0.
   */
  public CIMValue getHmcsWithLock(Vector out) throws  PIHscServerException
  {
      String methodName = "PIFSPLockFunctions.getHmcsWithLock";
      
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"-> "+methodName);
      
      Vector returnFromCmd = new Vector();
      Vector rtnVector = new Vector();
      
      try{
          // first - to get this-HMC information
          getFSPHMCInfo(returnFromCmd);
          
          FspLockMgr fspLMgr = new FspLockMgr(cecMgr);
          if(hmcMTMSVec != null && hmcMTMSVec.size() > 0){
        	  int count = hmcMTMSVec.size();
	          for(int n = 0; n< count; n++){
	        	  String hmcMTMS = (String)hmcMTMSVec.get(n);
	        	  // Any non-empty record array counts as a lock held by this id, whatever the
	        	  // records contain.
	        	  FspLockRecord[] fspLRs = fspLMgr.getHmcLockStatus(hmcMTMS);
	        	  HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: retrieving lockStatus for:"+hmcMTMS);
	        	  if(fspLRs != null && fspLRs.length > 0){
	        		  //check the ID to see if it is this HMC. 
	        		  if(!hmcMTMS.equals(thisHmcMTMS)){
	        			  // not this HMC. return it.
	        			  rtnVector.add(hmcMTMS);
	        		  }
	        		  else{
	        			  HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: this is curentHMC, should not be returned!");
	        		  }
	        		  HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: total locks records: "+fspLRs.length);
	        	  }//try the fsp cm lock for this old fsp
	        	  else{
	        		  HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: No FSP locks found - checking for CM locks...");
	        		  // queryFspCmServiceLock takes no HMC id, so every listed HMC without FSP
	        		  // lock records repeats the same query, and the same owner can be added more
	        		  // than once.
	        		  cmdHelper = cecMgr.getCmdHelper();
	        		  // some special handling for cm commands because old FSPs might not support them
	      				Hashtable cmLock = null;
	        				try {cmLock = cmdHelper.queryFspCmServiceLock();} 
	        				catch (PIHscServerException hse) {
	        					// The code treats id 3437 as "CM commands unsupported" and skips
	        					// to the next HMC. Any other exception is swallowed, which leaves
	        					// cmLock null and falls through to the "no CM locks" log.
	        					if (hse.getHscExId().equals("3437")){
	        						 HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: FSP not does not support CM Commands"); 
	        						 continue;
	        					}
	        			}
	        	    if(cmLock != null) {
	        	    	HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: CM lock found! Checking whether it is this HMC...");
	        	    	  // The owner id comes back as raw bytes, decoded with the default
	        	    	  // charset. trim() strips leading and trailing characters at or below
	        	    	  // space, NUL padding included, so the equals test against thisHmcMTMS is
	        	    	  // not defeated by padding.
	        	    	  String fspLockOwner = (new String((byte[])cmLock.get("FSP_LOCK_OWNER_ID")).trim());
	        	    	  if(!fspLockOwner.equals(thisHmcMTMS)) {
	        	    		  HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: Not this HMC, so returning lock...");
	        	    		  rtnVector.add(fspLockOwner);
	        	    		 }
	        	    	  else
	        	    		  HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: lock is with curentHMC, should not be returned!");
	        	    	}
	        	      else {
	        	    	  HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: no CM locks records found. ");
	        	    	}
	        	 
	          }//if no fsp lock
	          
	          
	        }// for each hmcmtms vec
          }//hmcmtm > 0
          HMCLogger.log("PIFSPLockFunctions.getHmcsWithLock: return vector: "+rtnVector);
          // out always ends with exactly one entry holding the id list, which is empty when no
          // other HMC holds a lock.
          out.setSize(1);
          if (GlobalConfig.callMethodsWithValues)
              {
    	  out.setElementAt(new CIMValue(rtnVector, new CIMDataType(CIMDataType.STRING_ARRAY)), 0);
              }
              else
              {
            	  out.setElementAt(new CIMProperty("HmcIds", new CIMValue(rtnVector,new CIMDataType(CIMDataType.STRING_ARRAY))), 0); 
              }
      } // end of try
      catch(PIHscServerException ce){
    	  // The exception is server-logged only once and marked as logged before it is rethrown,
    	  // so outer handlers that check alreadyLogged do not log it again.
    	  if(tracing()){
	          trace(TRACE_MASK,"-> "+methodName+": *ERROR*");
	          ce.printStackTrace();
    	  }
          if(!ce.alreadyLogged()){
        	  
  	      HSCLogUtils.serverLog(ce,HSCLogUtils._CECClassLogInfo);
  	      ce.setAlreadyLogged(true);
          }
          throw ce;
      }
      
      
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"<- PIFSPLockFunctions.GetHmcsWithLock");
      
       return new CIMValue(new UnsignedInt8((short)0));
  }
  
  /**
   * Sets thisHmcMTMS and hmcMTMSVec, and fills out with five parallel lists about the HMCs the
   * service processor reports.
   */
  public CIMValue getFSPHMCInfo(Vector out) throws PIHscServerException
  {
      String methodName = "PIFSPLockFunctions.getFSPHMCInfo";
      
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"-> "+methodName);
      String thisHmcId="";
      // need to get cim instance. 
      String namespace = new String("root/ibmhscS1_0");
      String class_name = new String("IBMHSC_Console");
      
      CIMObjectPath hmcobjpath = new CIMObjectPath(class_name, namespace);
 
      
      try{
    	  // Only the first instance is read. If none is returned, get(0) throws an index
    	  // exception, which is not a CIMException, so it escapes this method.
    	  Vector<CIMInstance> vpdIVec = CimomWrapper.enumInstances(cimomHandle,hmcobjpath,false, new CIMClass("IBMHSC_Console"),false);
	      
	     
	      CIMProperty VPDprop = vpdIVec.get(0).getProperty("Name");
	      thisHmcId = (String)VPDprop.getValue().getValue();
	      
      }catch(CIMException cimex){
    	  HMCLogger.log("PIFSPLockFunctions->getFSPHMCInfo(): didn't get hmc VPD info.");
    	  trace(TRACE_MASK,"-> PIFSPLockFunctions.GetFSPHMCInfo *ERROR getting HMC VPD info.");
          cimex.printStackTrace();
      }
      thisHmcMTMS = thisHmcId;
      // now get the hmcinformation.
      try{
    	cmdHelper = cecMgr.getCmdHelper();
        FspHmcInfoData fspHmcInfoData = new FspHmcInfoData();
        
        FspHmcInfoData fspHmcInformation = cmdHelper.getHmcInformation();
        
        FspHmcInformation[] fspHmcInfoList = fspHmcInformation.getFspHmcInfoList();
        
        Vector tempHmcNameRtnVec = new Vector();
        Vector tempToolTypeVec = new Vector();
        Vector tempConnStatusVec = new Vector();
        Vector currentHmcValVec = new Vector();
        
        // All four vectors are appended once per entry, so index i refers to the same HMC in each.
        // For example, with two HMCs where the second matches this console, the booleans are
        // [false, true].
        for(int i=0; i<fspHmcInfoList.length; i++){
        	String tempVal = fspHmcInfoList[i].getHmcId();
        	if(tempVal.equals(thisHmcId)){
        		currentHmcValVec.addElement(new Boolean(true));
        		HMCLogger.log("\n\nFound Match HMCVPD:"+tempVal);
        	}
            else{
            	currentHmcValVec.addElement(new Boolean(false));
            }
        	tempHmcNameRtnVec.addElement(tempVal);
        	tempToolTypeVec.addElement(fspHmcInfoList[i].getToolType());
        	tempConnStatusVec.addElement(fspHmcInfoList[i].getHmcConnectionStatus());
        }
        
        // hmcMTMSVec is replaced only after the helper call succeeds; if getHmcInformation throws,
        // it keeps its previous contents.
        hmcMTMSVec = tempHmcNameRtnVec;
        // The output positions are fixed: 0 count, 1 ids, 2 tool types, 3 connection statuses, 4
        // current-HMC flags.
        out.setSize(5);
        
        if (GlobalConfig.callMethodsWithValues)
        {
	        // The list length is narrowed to short for UnsignedInt8.
	        out.setElementAt(new CIMValue(new UnsignedInt8((short) fspHmcInfoList.length), new CIMDataType(CIMDataType.UINT8)), 0); 
	        out.setElementAt(new CIMValue(tempHmcNameRtnVec, new CIMDataType(CIMDataType.STRING_ARRAY)), 1); 
	        out.setElementAt(new CIMValue(tempToolTypeVec, new CIMDataType(CIMDataType.UINT32_ARRAY)), 2); 
	        out.setElementAt(new CIMValue(tempConnStatusVec, new CIMDataType(CIMDataType.UINT8_ARRAY)), 3);
	        out.setElementAt(new CIMValue(currentHmcValVec, new CIMDataType(CIMDataType.BOOLEAN_ARRAY)), 4); 
	        
        }
        else
        {
            out.setElementAt(new CIMProperty("HmcCount", new CIMValue(new UnsignedInt8((short) fspHmcInfoList.length), 
            		new CIMDataType(CIMDataType.UINT8))), 0); 
            
            out.setElementAt(new CIMProperty("HmcIds", new CIMValue(tempHmcNameRtnVec, 
            		new CIMDataType(CIMDataType.STRING_ARRAY))), 1); 
            out.setElementAt(new CIMProperty("ToolTypes", new CIMValue(tempToolTypeVec, 
            		new CIMDataType(CIMDataType.UINT32_ARRAY))), 2); 
            
            out.setElementAt(new CIMProperty("ConnectionStatusVals", new CIMValue(tempConnStatusVec, 
            		new CIMDataType(CIMDataType.UINT8_ARRAY))), 3); 
            
            out.setElementAt(new CIMProperty("CurrHmcBooleans", new CIMValue(currentHmcValVec, 
            		new CIMDataType(CIMDataType.BOOLEAN_ARRAY))), 4); 
            
        }
      }// end try
      catch(PIHscServerException ce){
    	  if(tracing()){
	          trace(TRACE_MASK,"-> PIFSPLockFunctions.GetFSPHMCInfo: *ERROR*");
	          ce.printStackTrace();
    	  }
          if(!ce.alreadyLogged()){
        	  
  	      HSCLogUtils.serverLog(ce,HSCLogUtils._CECClassLogInfo);
  	      ce.setAlreadyLogged(true);
          }
          throw ce;
      }
 
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"<- PIFSPLockFunctions.GetFSPHMCInfo");
      
       return new CIMValue(new UnsignedInt8((short)0));
  }
  
  /**
   * Expects one input holding the HMC id string, either as a CIMValue or inside a CIMProperty
   * depending on the config flag, and asks FspLockMgr to force that HMC's lock off.
   */
  public CIMValue disconnectHMC(Vector inputs) throws PIHscServerException
  {
      String methodName = "PIFSPLockFunctions.disconnectHMC";
      
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"-> "+methodName);
      CIMValue tempVal = null;
      String hmcIdstring = "";
              
      if (GlobalConfig.callMethodsWithValues)
      {
    	  tempVal = (CIMValue) inputs.elementAt(0);
    	  hmcIdstring = (String)tempVal.getValue();
      }
      else
      {
          CIMProperty HMCProp = (CIMProperty) inputs.elementAt(0);
          tempVal = HMCProp.getValue();
          hmcIdstring = (String)tempVal.getValue();
      }  
      
      FspLockMgr fspLMgr = new FspLockMgr(cecMgr);
      
      try{
    	  fspLMgr.forceUnlock(hmcIdstring);
      }
      catch(PIHscServerException ce){
    	  if(tracing()){
	          trace(TRACE_MASK,"-> "+methodName+": *ERROR*");
	          ce.printStackTrace();
    	  }
          if(!ce.alreadyLogged()){
        	  
  	      HSCLogUtils.serverLog(ce,HSCLogUtils._CECClassLogInfo);
  	      ce.setAlreadyLogged(true);
          }
          throw ce;
      }
      
 
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"<- "+methodName);
      
       return new CIMValue(new UnsignedInt8((short)0));
       
  }
  
 
  
  /**
   * Returns the info string the command helper reports for one hypervisor HMC-info slot. Helper
   * exceptions are logged once and rethrown.
   */
  public String getPHYPHmcInfo(UnsignedInt16 slot) throws  PIHscServerException
  {
      String methodName = "PIFSPLockFunctions.getPHYPHmcInfo";
      
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"-> "+methodName);
      String toReturn = "";
      // create a new fspGetHmcInfo Cmd
      try{
    	cmdHelper = cecMgr.getCmdHelper();
        FspHmcInfoData fspHmcInfoData = new FspHmcInfoData();
        
        toReturn = cmdHelper.getHmcInfo(slot).getHmcInfo();
        
      }
      catch(PIHscServerException ce){
    	  if(tracing()){
	          trace(TRACE_MASK,"-> "+methodName+": *ERROR*");
	          ce.printStackTrace();
    	  }
          if(!ce.alreadyLogged()){
        	  
  	      HSCLogUtils.serverLog(ce,HSCLogUtils._CECClassLogInfo);
  	      ce.setAlreadyLogged(true);
          	}
          throw ce;
      }
      
 
      if(tracing(Trace.LEVEL))  trace(TRACE_MASK,"<- "+methodName);
      
       return toReturn;
  }
  
  /**
   * Returns 0 and appends nothing to out when there are no slots or when every slot reads back
   * empty.
   */
  public CIMValue getAllPHYPHmcInfo(Vector out) throws  PIHscServerException
  {
	  int numHmcs = 0;
      // Element 0 holds the slot count. The log line after it also reads element 1, so the array
      // needs at least two entries.
      UnsignedInt16[] returnedNumHmcInfo = FspHmcInfoData.getNumOfHMCInfoSlots(cecMgr.getCmdMgr());
      HMCLogger.log("Get rtn: "+returnedNumHmcInfo[0]+": "+returnedNumHmcInfo[1]);
      if(returnedNumHmcInfo[0] != null) numHmcs = returnedNumHmcInfo[0].intValue();
      
      if(numHmcs > 0){
    	  Vector resolvedSlotsVec = new Vector();
    	  Vector resolvedDataVec = new Vector();
          // Slots 0 to numHmcs-1 are queried in order, and empty answers are dropped. With 3 slots
          // where slot 1 is empty, the result is slots [0, 2] and two info strings.
          for(int i = 0; i < numHmcs ; i++){
        	  String oneRsp = getPHYPHmcInfo(new UnsignedInt16(i));
        	  if(oneRsp.length()> 0){
        		  resolvedSlotsVec.add(new UnsignedInt8((short)i));
        		  resolvedDataVec.add(oneRsp);
        	  }
          }
          if(resolvedSlotsVec.size()> 0){
	   	     // Unlike getFSPHMCInfo, this method appends to out instead of resizing it, so entries
	   	     // already in out stay ahead of the two lists.
	   	     if (GlobalConfig.callMethodsWithValues)
	   	        {
	   	        	out.add(new CIMValue(resolvedSlotsVec, new CIMDataType(CIMDataType.UINT8_ARRAY))); 
	   	        	out.add(new CIMValue(resolvedDataVec, new CIMDataType(CIMDataType.STRING_ARRAY))); 
	   	        }
	   	        else
	   	        {
	   	            out.add(new CIMProperty("slots", new CIMValue(resolvedSlotsVec, 
	   	            		new CIMDataType(CIMDataType.UINT8_ARRAY)))); 
	   	            
	   	            out.add(new CIMProperty("HmcInfo", new CIMValue(resolvedDataVec, 
	   	            		new CIMDataType(CIMDataType.STRING_ARRAY)))); 
	   	            
	   	        }
          }
      }
      
      
   
   	       return new CIMValue(new UnsignedInt8((short)0));
       
  }
  
 
  /**
   * The single input is always read as a CIMProperty, whatever callMethodsWithValues says. Any
   * failure while reading it leaves givenSlotNumber null.
   */
  public CIMValue getPHYPHmcInfo(Vector inputs) throws  PIHscServerException
  {
      // The initial value is a single space. It is returned unchanged for slots other than 65535
      // when the hypervisor is not running.
      String toReturn = " ";
      UnsignedInt16 givenSlotNumber = null;
      CIMValue cv = null;
      
      try {
    	  cv = ((CIMProperty) inputs.elementAt(0)).getValue();
    	  givenSlotNumber = (UnsignedInt16)cv.getValue();
      } catch (Throwable t) {
    	  t.printStackTrace();
      }
      
      if(givenSlotNumber == null){
    	  // the all-ones slot number asks for the current HMC/surrogate information
    	  givenSlotNumber = new UnsignedInt16(65535);
      }
      if (cecMgr.isHypervisorRunning())
      {
        toReturn = cecMgr.getCmdHelper().getHmcInfo(givenSlotNumber).getHmcInfo();
      }
      else
        HMCLogger.log("GetOnePHYPHmcInfo: phyp not available");
      // toReturn is trimmed before the test, so the initial space also triggers the fallback when
      // the hypervisor is down and slot 65535 was asked for.
      if (toReturn.trim().equals("") && givenSlotNumber.intValue() == 65535){
        HMCLogger.log("GetOnePHYPHmcInfo: return cached hmc info for current HMC slot");
         try {
           // If constructHscInfo throws, the failure is only printed, and the blank string is
           // returned.
           toReturn = new OmCecHscInfoUpdater(cecMgr).constructHscInfo();
          } catch(Throwable t) {
           t.printStackTrace();
          } 
      }
      HMCLogger.log("GetOnePHYPHmcInfo: hmcInfoStr="+toReturn);
      
       return new CIMValue(toReturn);
  }
  
  private static void trace(String key,String msg)
  {
      Trace.trace(key,msg);
  }
  private static boolean tracing()
  {
      // Threshold 3 is used by the error paths, so stack traces print only at Trace.LEVEL 3 or
      // higher.
      return 3 <= Trace.LEVEL;
  }
  private static boolean tracing(int level)
  {
      return level <= Trace.LEVEL;
  }
  
  public ProviderCIMOMHandle getCimomHandle()
  {
      return cimomHandle;
  }
  public void setCimomHandle(ProviderCIMOMHandle cimomHandle)
  {
      this.cimomHandle = cimomHandle;
  }
}
