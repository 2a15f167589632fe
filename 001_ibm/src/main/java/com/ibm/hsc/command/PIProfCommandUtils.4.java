package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Static checks and merges for the processor and HCA attributes of an LPAR profile bean; every
 * failure is a PIHscClientException with code "8000", a bundle name and a message key.
 */
public class PIProfCommandUtils {

     /**
      * Validates the processor attributes of a profile that is not a full-system profile (profile
      * type 1 is skipped entirely) and normalises some of them in place: sharing mode, donor mode,
      * shared pool id and default processor values.
      */
     public static void validateProfProc(PILPARProfileDataBean profDataBean, PIHSCCECClient hmc) throws PIHscClientException {
	    String temp = "";
	   	String args = "";
	   	//Processors
		PICECDataBean cecInfo = hmc.getCECDataBean();
		String profName = "";
		UnsignedInt16 desiredProc = profDataBean.getDesiredCpu();
		UnsignedInt16 minProc = profDataBean.getMinCpu();
		UnsignedInt16 maxProc = profDataBean.getMaxCpu();
		UnsignedInt8 procMode = profDataBean.getProcType();
		UnsignedInt8 sharingMode = profDataBean.getSharingMode();
		UnsignedInt8 uncapWeight = profDataBean.getUncappedWeight();
		UnsignedInt32 minProcUnits = profDataBean.getMinProcUnit();
		UnsignedInt32 desProcUnits = profDataBean.getDesiredProcUnit();	
		UnsignedInt32 maxProcUnits = profDataBean.getMaxProcUnit();
		UnsignedInt8 profileType = profDataBean.getProfileType();
		UnsignedInt8 donorMode = profDataBean.getDonorMode();
		UnsignedInt8 sharedProcPoolId = profDataBean.getSharedProcPoolId(); 
		String sharedProcPoolName = profDataBean.getSharedProcPoolName();
		// profileType must not be null here, since intValue() is called on it without a check.
		if(1 != profileType.intValue()) {
			// Entered when any processor attribute is given. Once one is set, proc_mode becomes
			// mandatory and the rest are checked against it.
			if ((procMode != null) || (desiredProc != null) || (minProc != null) || (maxProc != null) ||
			    (sharingMode != null) || (uncapWeight != null) || (minProcUnits != null) || 
			    (desProcUnits != null) || (maxProcUnits != null)) {
				if (procMode == null) {
					String[] arg = {"proc_mode"};
					throw new PIHscClientException("8000",
			              "PIHscCmdLineBundle",  "REQUIRED_ATTRIBUTE_ERROR",
			              arg, null);
				}
	
				// Proc mode 255 is dedicated. Any other value takes the shared branch, so there is
				// no separate check for unknown modes.
				if (procMode.intValue() == 255) { // dedicated
				    if (profDataBean.isMemModeShared()) {
				        throw new PIHscClientException("8000",
			                             "HSCCIMExceptionBundle",
			                             "11B3");  
				    }
					if (sharedProcPoolId != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_id"},
			                    null);        
					} else if (sharedProcPoolName != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_name"},
			                    null);               
					}
			       
					// In dedicated mode, sharing_mode is 0 or 1 and is written back unchanged. The
					// shared branch instead accepts 2 or 3 and rewrites them to 0 or 1.
					if ((desiredProc != null) && (minProc != null) && (maxProc != null) && (sharingMode != null)) {    
						
						if(sharingMode.shortValue() == 0){
							profDataBean.setSharingMode(new UnsignedInt8((short) 0)); 
						}
						else if (sharingMode.shortValue() == 1)
						{
							profDataBean.setSharingMode(new UnsignedInt8((short) 1));             
						} 
						else {
							String[] arg = {"sharing_mode"};						
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",  "REQUIRED_OR_INVALID_ATTRIBUTE_ERROR",
									arg, null);
						}
						// On systems without shared-dedicated support, donor mode 0 is cleared to
						// null and 1 is rejected. Other values pass through untouched.
						if (!cecInfo.isSharedDedicatedModeSupported() && null != donorMode) {
                            if(donorMode.shortValue() == 0) {
                                profDataBean.setDonorMode(null);
                            } else  if(donorMode.shortValue() == 1) {
    							String[] arg = {"sharing_mode"};
                                throw new PIHscClientException("8000",
    									"PIHscCmdLineBundle",  "DONOR_MODE_NOT_SUPPORTED",
    									arg, null);
                            }
						}

					} else {
						// Builds one comma-separated list of every missing field so that a single
						// error names them all, e.g. ", min_procs, sharing_mode" becomes
						// "min_procs, sharing_mode".
						if (desiredProc == null) temp += ", desired_procs";
						if (minProc == null) temp += ", min_procs";
						if (maxProc == null) temp += ", max_procs";
						if (sharingMode == null ) temp += ", sharing_mode";
						
						if(temp.startsWith(", ")) temp = temp.substring(2,temp.length());
						
						if(temp.trim().length()>0) args = temp;
						
						if (args.length() > 0) {
							String[] arg = {args};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",  "REQUIRED_ATTRIBUTE_ERROR",
									arg, null);
						}
					}
					
					// Reaching this point means all four required fields were present, so temp is
					// still empty. Only the dedicated-incompatible fields set to a non-zero value
					// are collected; a zero is treated as unset.
					if (minProcUnits != null && minProcUnits.intValue() != 0) {
						temp =temp + ", min_proc_units";
					}
					if (desProcUnits != null && desProcUnits.intValue() != 0) {
						temp = temp + ", desired_proc_units";
					}
					if (maxProcUnits != null && maxProcUnits.intValue() != 0) {
						temp = temp + ", max_proc_units";
					}
					if (uncapWeight != null && uncapWeight.intValue() != 0) {
						temp = temp + ", uncap_weight";
					}	
					if(temp.startsWith(", ")) temp = temp.substring(2);
					if(temp.trim().length()>0) args = temp;
					if (args.trim().length() > 0) {
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",  "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
								new String[] {args}, null);
					}
					
					// Safe to unbox here, because the null cases of these three fields threw
					// above.
					int minPr=minProc.intValue(); 
					int desPr=desiredProc.intValue();
					int maxPr=maxProc.intValue();                                  	    
					//Minimum processor
					if((minPr>desPr)||(minPr>maxPr)){
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle", "INVALID_MIN_MAX_DESIRED_VALUES",
								new String[] {"min_procs", "max_procs", "desired_procs"}, null);
					}
					
					//Desired processor
					if (desPr>maxPr){
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle", "INVALID_DESIRED_MAX_VALUES",
								new String[] {"desired_procs", "max_procs"}, null);		
					}				
				} else { // shared
					// In shared mode, all procs and proc_units must be non-zero and sharing_mode
					// must be present. Otherwise the else branch lists every field that is missing
					// or zero.
					temp = "";
					if ((desiredProc != null && desiredProc.intValue() != 0) && 
					    (minProc != null && minProc.intValue() != 0) &&
                        (maxProc != null && maxProc.intValue() != 0) && 
                        (sharingMode != null) &&    		
						(minProcUnits != null && minProcUnits.intValue() != 0) && 
						(maxProcUnits != null && maxProcUnits.intValue() != 0) &&
						(desProcUnits != null && desProcUnits.intValue() != 0) ) {
					
						// The user-facing shared modes 2 (capped) and 3 (uncapped) are stored as 0
						// and 1 on the bean. The local sharingMode still holds the original 2 or
						// 3, which the uncap-weight check below depends on.
						if(sharingMode.shortValue() == 2){ // capped
							profDataBean.setSharingMode(new UnsignedInt8((short) 0)); 
						} else if (sharingMode.shortValue() == 3) // uncapped
						{
							profDataBean.setSharingMode(new UnsignedInt8((short) 1));             
						} else {
							String[] arg = {"sharing_mode"};						
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",  "REQUIRED_OR_INVALID_ATTRIBUTE_ERROR",
									arg, null);
						}					
						
						int minPr=minProc.intValue(); 
						int desPr=desiredProc.intValue();
						int maxPr=maxProc.intValue();
						
						//Minimum processor
						if((minPr>desPr)||(minPr>maxPr)){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_MIN_MAX_DESIRED_VALUES",
									new String[] {"min_procs", "max_procs", "desired_procs"}, null);
						}
						
						//Desired processor
						if (desPr>maxPr){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_DESIRED_MAX_VALUES",
									new String[] {"desired_procs", "max_procs"}, null);		
						}
						
						// Proc units are compared as long, because UnsignedInt32 can exceed the
						// int range.
						long minPrU=minProcUnits.longValue(); 
						long desPrU=desProcUnits.longValue();
						long maxPrU=maxProcUnits.longValue();
						
						//Minimum processor units
						if((minPrU>desPrU)||(minPrU>maxPrU)){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_MIN_MAX_DESIRED_VALUES",
									new String[] {"min_proc_units", "max_proc_units", "desired_proc_units"}, null);
						}
						
						//Desired processor units
						if (desPrU>maxPrU){
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "INVALID_DESIRED_MAX_VALUES",
									new String[] {"desired_proc_units", "max_proc_units"}, null);		
						}
						
						// A capped profile has any non-zero uncap weight reset to 0. An uncapped
						// profile requires uncap_weight to be present, though 0 is accepted.
						if (sharingMode.shortValue() == 2) {
							if (uncapWeight != null && uncapWeight.intValue() != 0) {
								//is not uncapped mode, the uncap weight is reset to 0
								profDataBean.setUncappedWeight(new UnsignedInt8((short) 0));
							}
						} else if (uncapWeight == null) {
							//is uncapped mode, the uncap weight is required
							String[] arg = {"uncap_weight"};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle", "REQUIRED_ATTRIBUTE_ERROR",
									arg, null);					
						}
						
							
					} else {
						temp = "";
						if ((desiredProc == null) || (desiredProc.intValue() == 0)) temp = "desired_procs";
						if ((minProc == null) || (minProc.intValue() == 0)) temp += ", min_procs";
						if ((maxProc == null) || (maxProc.intValue() == 0)) temp += ", max_procs";
						// In shared mode, sharing_mode 0 or 1 counts as invalid and is reported
						// together with the missing fields.
						if ((sharingMode == null) || 
								((sharingMode.shortValue() == 0) || (sharingMode.shortValue() == 1))) temp += ", sharing_mode";
						if ((minProcUnits == null) || (minProcUnits.intValue() == 0)) temp += ", min_proc_units";
						if ((maxProcUnits == null) || (maxProcUnits.intValue() == 0)) temp += ", max_proc_units";
						if ((desProcUnits == null) || (desProcUnits.intValue() == 0)) temp += ", desired_proc_units";										
                        if(temp.startsWith(", ")) temp = temp.substring(2,temp.length());
                        if(temp.trim().length()>0) args = temp;
						if (args.trim().length() > 0) {
							String[] arg = {args};
							throw new PIHscClientException("8000",
		                             "PIHscCmdLineBundle", "REQUIRED_OR_INVALID_ATTRIBUTE_ERROR",
		                             arg, null);
						}
					}
					
					//check for shared processor pool id/name
					validateSharedProcPoolParams(cecInfo, sharedProcPoolId, sharedProcPoolName);
				    // SPP id and SPP name are not specified -> set SPP id to 0 
				    if (cecInfo.isSharedProcPoolSupported() && 
				        sharedProcPoolId == null && sharedProcPoolName == null) {
				        profDataBean.setSharedProcPoolId(new UnsignedInt8((short)0));
				    }	        
				        
				}
			} else {
				// no processor attributes given: default to one dedicated processor
				if (!profDataBean.isMemModeShared()) {
					if (sharedProcPoolId != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_id"},
			                    null);        
					}
					if (sharedProcPoolName != null) {
			            throw new PIHscClientException("8000",
			                    "PIHscCmdLineBundle",
			                    "INVALID_ATTR_FOR_DEDICATED_PROC_TYPE",
			                    new String[] {"shared_proc_pool_name"},
			                    null);               
					}
					profDataBean.setProcType(new UnsignedInt8((short) 255));
					profDataBean.setDesiredCpu(new UnsignedInt16(1));
					profDataBean.setMinCpu(new UnsignedInt16(1));
					profDataBean.setMaxCpu(new UnsignedInt16(1));
					profDataBean.setSharingMode(new UnsignedInt8((short) 0));
					profDataBean.setDonorMode(new UnsignedInt8((short) 0));
				}
			}
		}
	}
     
     /**
      * Validate the usage of shared proc pool Id and shared proc pool name.
      * @param cec
      * @param sharedProcPoolId
      * @param sharedProcPoolName
      * @throws PIHscClientException
      */
     public static void validateSharedProcPoolParams(PICECDataBean cec, UnsignedInt8 sharedProcPoolId, 
             String sharedProcPoolName) throws PIHscClientException {
         // When shared pools are supported, id and name are mutually exclusive. When they are not
         // supported, either one is rejected, and the id is reported first if both are set.
         if(cec.isSharedProcPoolSupported()) {
             if( (sharedProcPoolId != null) && (sharedProcPoolName != null)){ 
                 throw new PIHscClientException("8000",
                                 "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES",
                                 new String[] {"shared_proc_pool_name, shared_proc_pool_id"}, null);
             }
         }
         else {
             String param = null;
             if(sharedProcPoolId != null)
                 param = "shared_proc_pool_id";
             else if(sharedProcPoolName != null)
                 param = "shared_proc_pool_name";
             
             if(param != null) {
                 throw new PIHscClientException("8000",
                         "PIHscCmdLineBundle",  "SHARED_PROC_POOL_NOT_SUPPORTED",
                         new String[] {param}, null); 
             }
         }
     }
     /**
      * Always throws; it never returns normally. ms becomes the single message argument of the
      * HSCExceptionBundle key mcode.
      */
     public static void throwHCAException(String mcode, String ms) throws PIHscClientException {
         String[] m = { ms };
         throw new PIHscClientException("8000", "HSCExceptionBundle", mcode, m, null);
     }

     /**
      * An entry must be at least 5 characters long. It needs at least 2 '/'-separated fields in
      * delete mode and 3 otherwise. The "~NULL+^VALUE~" marker bypasses the check. Elements from
      * split are never null, so only the length tests can fail.
      */
     private static void validateHCAFormat(String hcaFormat, boolean delMode) throws PIHscClientException {
         boolean wrongFormat = false;
         
         if (hcaFormat == null || hcaFormat.length() < 5) {
             wrongFormat = true;
         } else if (hcaFormat.equals("~NULL+^VALUE~")) {
             return;
         } else {
             String[] arr = hcaFormat.split("/");
             if (delMode) {
                 if (arr.length < 2 || arr[0] == null || arr[1] == null) {
                     wrongFormat = true;
                 }
             } else {
                 if (arr.length < 3 || arr[0] == null || arr[1] == null || arr[2] == null) {
                     wrongFormat = true;
                 }
             }
         }
         
         if (wrongFormat) {
             throwHCAException("2402", hcaFormat);
         }
     }
     
     private static void validateHCAInput(PILPARProfileDataBean pb) throws PIHscClientException {
         String[] hcaArr = pb.getHCAAdapters();
         
         if (hcaArr == null || hcaArr.length <= 0) {
             return;
         }
         
         //check to see if HCA none is allowed
         boolean isFullSystemProf = false;
         // The "none" value only counts as a lone value when it is the first element; any later
         // entries are then not checked.
         boolean isNone = hcaArr[0].equals("none");
         UnsignedInt8 profileType = pb.getProfileType();
         
         if (1 == profileType.intValue()) {
             isFullSystemProf = true;
         }
         
         if (isFullSystemProf && isNone) {
             throwHCAException("INVALID_ATTR_FOR_FULL_SYS_PROF", "hca_adapters");
         } else if (isNone){
             return;
         }
         
         // Rejects two assignments with the same adapter id (the first field). The id is converted
         // from base 10 to 16 for the message.
         Vector devID = new Vector();
         for (int i=0; i<hcaArr.length; i++) {
             validateHCAFormat(hcaArr[i], false);
             
             String[] temp = hcaArr[i].split("/");
             if (devID.contains(temp[0])) {
             
                 throwHCAException("2401",  PIHCADevice.convertHCAAsgmntFormat(hcaArr[i], 10, 16));
             }
             devID.add(temp[0]);
         }
         
     }

     /**
      * Two assignments match when their first two '/' fields are equal; e.g. "1/2/x" matches
      * "1/2/y". Every entry in lst2 must have at least two fields.
      */
     private static boolean isDuplicateHCA(ArrayList lst2, String hcaStr) {
         for (int i=0; i < lst2.size(); i++) {
             String[] m = ((String)lst2.get(i)).split("/");
             String[] t = hcaStr.split("/");
             if (m[0].equals(t[0]) && m[1].equals(t[1]) ) {
                 return true;
             }
         }
         return false;
     }
     
     /*
      * Merge the profile information from src profile to dist profile
      */
     private static void mergeProfInfoHCA(PILPARProfileDataBean distb, PILPARProfileDataBean srcb) throws PIHscClientException {  	
    	
         // An explicit full list on the destination takes precedence, so add and delete lists are
         // ignored in that case.
         if (distb.getHCAAdapters() != null) return; //already set, return
          
         String[] dprofhcas = srcb.getHCAAdapters();
         String[] addList = distb.getHCAAdaptersAdd();
         String[] delList = distb.getHCAAdaptersDel();
         
         ArrayList lst1 = PIHscUtil.arrayToList(dprofhcas);
         ArrayList lst2 = PIHscUtil.arrayToList(addList);
         ArrayList lst3 = PIHscUtil.arrayToList(delList);
         
         if (lst2 != null && lst2.size() != 0) { //ADD
        	 if (lst1 == null || lst1.size() == 0) {
        		 dprofhcas = (String[])lst2.toArray(new String[0]);
        	 } else {
        		 // lst1 is changed in place by the add, so a later delete works on the combined
        		 // list and can remove entries that were just added.
        		 lst1.addAll(lst2);
        		 dprofhcas = (String[])lst1.toArray(new String[0]);	
        	 } 
         } 
         
         if (lst3 != null && lst3.size() != 0) { //DEL
        	 if (lst1 == null || lst1.size() == 0) {
        		 String[] m = {"hca_adapters", distb.getName()};
        		 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NOTHING_TO_REMOVE_FROM_LIST", m, null);
        	 } else {        		 
        		 Iterator lit = lst3.iterator();
	        	 String hcaAsgmntStr = null;
        		 for (int i=0; i<lst3.size(); i++) {
        			 hcaAsgmntStr = (String) lit.next();
        			 // Matching uses the first two fields, but remove() needs an exact string. A
        			 // near match therefore passes this check without removing anything.
        			 if (!isDuplicateHCA(lst1, hcaAsgmntStr)) {
        				 String[] m = {hcaAsgmntStr, "hca_adapters", srcb.getName()};
        				 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "VALUE_NOT_IN_LIST", m, null);
        			 } else {
        				 lst1.remove(hcaAsgmntStr);
        			 }        			 
        		 }	 
        		 
        		 dprofhcas = (String[])lst1.toArray(new String[0]);	
        	 }
         } 
         
         distb.setHCAAdapters(dprofhcas); 
     }
     
     /*
      * Validate the HCA adapter assignments of the profile against
      * the HCA devices of the managed system
      */
     private static void validateHCAAssignment(PILPARProfileDataBean profDataBean, PIHSCCECClient hmc) 
     throws PIHscClientException {

         // OS type 129 does not allow any HCA attributes, including the add and delete lists.
         if (profDataBean.getOsType().intValue() == 129) {
             if (profDataBean.getHCAAdapters() != null ||
                 profDataBean.getHCAAdaptersAdd() != null ||
                 profDataBean.getHCAAdaptersDel() != null) {
                 throw new PIHscClientException("8000",
                         "HSCExceptionBundle", "2403", null, null); 
             }
         }   	 

         if (profDataBean.getHCAAdapters() == null || 
             profDataBean.getHCAAdapters().length == 0 ) {
             return; //No validation needed
         }
         
         // A single "none" or "~NULL+^VALUE~" means no adapters, so there is nothing to check
         // against the system.
         if (profDataBean.getHCAAdapters().length == 1 && 
             (profDataBean.getHCAAdapters()[0].equals("none") || 
              profDataBean.getHCAAdapters()[0].equals("~NULL+^VALUE~")) ) {
             return; //No validation needed
         }
         
         validateHCAInput(profDataBean);
         Hashtable hcaTable = new Hashtable();  
 		 // Any failure while fetching device info, including a runtime error, is reported as error
 		 // 2400 with an empty argument.
 		 try {
	         PIHCADevice[] hcadevlist = (PIHCADevice[]) hmc.getHCADeviceInfo().toArray(new PIHCADevice[0]);
	         for (int i = 0; i < hcadevlist.length; i++) {
	        	 hcaTable.put(hcadevlist[i].getAdapterID(), hcadevlist[i]);
	         }
     	} catch (Throwable t) {        	
     		t.printStackTrace(System.out);
             throwHCAException("2400", "");
     	}
         
         String[] hcaArr = profDataBean.getHCAAdapters();
         for (int i=0; i<hcaArr.length; i++) {
        	 
        	 String hcaStr = hcaArr[i];
        	 String[] arr = hcaStr.split("/");
        	 // The adapter id must exist on the managed system. Each device then checks the full
        	 // assignment string itself.
        	 if (!hcaTable.containsKey(arr[0])) {
        		String hcaID = PIHCADevice.convertHCAAsgmntFormat(hcaStr, 10, 16);
        		Debug("hcaID="+arr[0]+" hcaTable="+hcaTable);
          		throwHCAException("2402", "ID " + hcaID);
        	 }
        	 
        	 PIHCADevice currDev = (PIHCADevice) hcaTable.get(arr[0]);
        	 currDev.validateAssignment(hcaStr);
        	
         }
         
         profDataBean.setHCAAdapters(hcaArr);
         
     }
     
     /* Merge the string array list to dist list
      */
     private static String[] mergeProfLists(String[] distl, String[] addList,
    		 String[] delList,
    		 String field, String profName) throws PIHscClientException {

    	 // Same add-then-delete order as the HCA merge. With no add or delete lists, distl is
    	 // returned unchanged.
    	 ArrayList lst1 = PIHscUtil.arrayToList(distl);
    	 ArrayList lst2 = PIHscUtil.arrayToList(addList);
    	 ArrayList lst3 = PIHscUtil.arrayToList(delList);
    	 String[] dproflist = distl;

    	 if (lst2 != null && lst2.size() != 0) { //ADD
    		 if (lst1 == null || lst1.size() == 0) {
    			 dproflist = (String[])lst2.toArray(new String[0]);
    		 } else {    		
   				 lst1.addAll(lst2);
    			 dproflist = (String[])lst1.toArray(new String[0]);	
    		 } 
    	 } 

    	 if (lst3 != null && lst3.size() != 0) { //DEL
    		 if (lst1 == null || lst1.size() == 0) {
    			 String[] m = {field, profName};
    			 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "NOTHING_TO_REMOVE_FROM_LIST", m, null);
    		 } else {        		 
    			 Iterator lit = lst3.iterator();
    			 String hcaAsgmntStr = null;
    			 for (int i=0; i<lst3.size(); i++) {
    				 hcaAsgmntStr = (String) lit.next();
    			 	 boolean isDuplicate = false;
    			 	 if (field.equals("lhea_logical_ports")){
    					 isDuplicate = isDuplicateLHEALogicalPort(lst1, hcaAsgmntStr);
    			 	 } else if (field.equals("lhea_capabilities")){
    			     	isDuplicate = isDuplicateLHEACapability(lst1, hcaAsgmntStr);
    			 	 }
    				 if (!isDuplicate) {
    					 // For the error message, the last field is cut off, or the last two for
    					 // logical ports; e.g. "a/b/c/d" becomes "a/b".
    					 int index = hcaAsgmntStr.lastIndexOf("/");
    					 if (field.equals("lhea_logical_ports")){
     						index = hcaAsgmntStr.lastIndexOf("/", index-1);
    					 } 
    					 String hcaID = hcaAsgmntStr.substring(0, index);
    					 String[] m = {hcaID, field, profName};
	    				 throw new PIHscClientException("8000", "PIHscCmdLineBundle",
	    						 "VALUE_NOT_IN_LIST", m, null);
    				 } else { 
	    				 lst1.remove(hcaAsgmntStr);
	    			 }        			 
	    		 }	 

	    		 dproflist = (String[])lst1.toArray(new String[0]);	
	    	 }
         }
         
    	 return dproflist;        
     }

     /*
      * Merge the LHEA logical ports from src profile to dest profile
      */
     private static void mergeProfLHEALogicalPorts(PILPARProfileDataBean distb, PILPARProfileDataBean srcb) throws PIHscClientException {  	
 
    	 // An explicit logical port list on the destination takes precedence over merging from the
    	 // source.
    	 if (distb.getLHEALogicalPorts() != null) return; //already set, return

    	 String[] distl = srcb.getLHEALogicalPorts();
    	 String[] addList = distb.getLHEALogicalPortsAdd();
    	 String[] delList = distb.getLHEALogicalPortsDel();

    	 String[] distlhealist = mergeProfLists(distl, addList, delList, 
    			 "lhea_logical_ports" , 
    			 srcb.getName());

    	 distb.setHEALogicalPorts(distlhealist);
     }
     
}
