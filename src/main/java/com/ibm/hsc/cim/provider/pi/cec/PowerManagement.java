/*
 * Sets one power-saving mode on each named managed system, and keeps going after a system fails. A
 * mode other than the enabled or disabled constant is rejected first. OmCecAuth then supplies
 * managers for the names in vec. Collected exceptions and names that no manager claimed are
 * encoded into one newline-separated message and thrown as a single 1402 error.
 */
package com.ibm.hsc.cim.provider.pi.cec;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecAuth;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class PowerManagement {

  public static void setPowerSaving(Vector vec, UnsignedInt8 mode) throws PIHscServerException {
	 
	  String errorMsg = "";
	  if (!mode.equals(CecModes.UINT8_POWER_SAVING_MODE_DISABLED) && !mode.equals(CecModes.UINT8_POWER_SAVING_MODE_ENABLED))throw new PIHscServerException("01FC", null); 
	  LinkedList cecMgrs = new LinkedList();
	  OmCecAuth.getAuthCecList(vec, cecMgrs);
	  // The clone lets names be crossed off without altering the caller's vector, and whatever
	  // remains was not matched by any returned manager.
	  Vector vecCopy = (Vector)vec.clone();
	  LinkedList succeeded = new LinkedList();
	  Iterator it = cecMgrs.iterator();	  
	  LinkedList pihscEx = new LinkedList();
	  while (it.hasNext()){
		  OmCecMgr cecMgr = (OmCecMgr)it.next();
		  String cecName = cecMgr.getCecName();
		  vecCopy.remove(cecName);
		  try {
			  cecMgr.setPowerSavingMode(mode);
			  succeeded.add(cecMgr.getCecName());
		  }
		  catch (PIHscServerException e) {
	    	 e.printStackTrace(); 
	    	 pihscEx.add(e);
	      }
	      catch (java.lang.Throwable t){
	        t.printStackTrace();
	        // Other errors are wrapped with the system name so that each failure still yields an
	        // encodable message.
	        pihscEx.add(new PIHscServerException("0277", new String[] {cecName}, t));
	      }
	  }
	  if(!pihscEx.isEmpty()){
		  String delim = "\n";
			for (Iterator itr = pihscEx.iterator(); itr.hasNext();) {
				PIHscServerException ex = (PIHscServerException) itr.next();
				errorMsg = errorMsg + HSCResourceBundleUtil.encodeNLSMsg(ex.getBundleName(), ex.getHscExId(), "", ex.getArgs()) + delim;
			}
	  }
	  if(!vecCopy.isEmpty()){
		  String cecName = "";
		  for (Enumeration enum1 = vecCopy.elements(); enum1.hasMoreElements(); ){
			  String name = (String) enum1.nextElement();
			  cecName = cecName + name + ", ";
	      }
		  // Drops the trailing separator, so names A and B become "A, B".
		  cecName = cecName.substring(0,cecName.length()-2);
		  errorMsg = errorMsg + HSCResourceBundleUtil.encodeNLSMsg(new PIHscServerException("0275").getBundleName(), "0275", "",
				  new String[]{cecName});
	  }
	  if(errorMsg.length() > 0 ){
		  System.out.println("errMsg = " + errorMsg);
		  throw new PIHscServerException("1402", new String[]{errorMsg}, null);
	  }
  }

}
