package com.ibm.hsc.common.util;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.cim.exceptions.HSCCIMCltException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.indication.client.HSCCltEventQueue;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMClient;

/**
 * This class is an utility class for accessing CIM resources.
 */
public class HscUtil
{
    public static final int HU_WEBSM_INIT = 1;
    public static final int HU_WEBSM = 2;
    public static final int HU_SINGLECMD = 3;
    public static final int HU_CMDCTRL = 4;
    public static final int HU_CCFW = 5;

    /**
     * Holds one of the HU_* values; the static block sets it to HU_WEBSM_INIT, so 0 is seen only
     * before class initialization finishes.
     */
    protected static int s_utilOwner = 0;
    private static String s_uname = "unknownuser";
    private static String s_magickey = "NO_KEY_SET";
    static
    {
        s_utilOwner = HU_WEBSM_INIT;
    }
    /** 
     * constant for key separator 
     */
    public static final String KEY_SEPARATOR = "~";
    /** 
     * The namespace for CIM objects
     */
    public static final String NAME_SPACE = "root/ibmhscS1_0";

    /**
     * Type 29 is compared in nlsChkVal to tell string-array values, whose elements get NLS
     * decoding, from other array values.
     */
    private static final CIMDataType _strArrayType =                                      new CIMDataType(CIMDataType.STRING_ARRAY);


    private static HSCSubscriptionMgr subscription = null;
    private static org.snia.wbem.client.CIMClient _eventCimClient = null;

    /**
     * This method will try to fill static fields - the username and magic key from user profile.
     * The goal is avoiding low level username call every time openCIMClient is called.
     * @param owner one of possible owner designations:
     * HU_WEBSM_INIT -- initial state
     * HU_WEBSM -- website LAN Indication Listener
     * HU_SINGLECMD -- SingleCmd, RunJavaTestCmd 
     * HU_CMDCTRL -- use LM user provided from hmc, in order to know the real user not "hmc" from "anonymous" user
     * HU_CCFW -- use the HSC user when running as "ccfw"
     */
    public static int initHscUtil(int owner)
    {
        // && binds tighter than ||, so this reads (in-range owner and owner still 0) or (owner
        // still HU_WEBSM_INIT). Because the static block starts at HU_WEBSM_INIT, the first call
        // takes any owner, even one outside the HU_* range; after that the owner is fixed and
        // later calls only return it.
        if (owner >= HU_WEBSM_INIT && owner <= HU_CCFW && s_utilOwner == 0 || s_utilOwner == HU_WEBSM_INIT)
        {
            s_utilOwner = owner;
            switch(s_utilOwner)
            {
                case HU_SINGLECMD:
                    // A real-user system property wins over the login name; the key is then looked
                    // up for whichever name was chosen.
                    s_uname = System.getProperty("HMCRealUser.name");
                    if(s_uname == null)
                        s_uname = AcaUtils.getUsername();
                    // A missing key falls back to the "NO_KEY_SET" placeholder, so s_magickey is
                    // never null in this branch.
                    s_magickey = AcaUtils.getPwdkeyByName(s_uname);
                    if(s_magickey == null)
                        s_magickey = "NO_KEY_SET";
                    break;
                case HU_CCFW:
                    // Only the "ccfw" login switches to the HSC user; any other login keeps the
                    // current s_uname with the placeholder key.
                    if(AcaUtils.getUsername().equalsIgnoreCase("ccfw"))
                    {
                        s_uname = HscPasswordMgr.getHscUser();
                        s_magickey = HscPasswordMgr.getCredentialKey(s_uname);
                    }
                    else
                    {
                        s_magickey = "NO_KEY_SET";
                    }
                    break;
                default:
                  break;
            }
        }
        return s_utilOwner;
    }

    /**
     * This method is used to decode the key of the CIMObjectPath embedded in
     * the error code
     * @param keys String which embed the key
     * @return vector of key values cointed in the keys
     */
    public static Vector decodeKey(String keys)
    {
	StringTokenizer keyEnum = null;
        Vector vKeys = null;
	
	// Splits on "~"; empty fields between adjacent separators are dropped, so "a~~b" gives [a, b].
	// The tokenizer is never null here, so the result is always a Vector.
	keyEnum = new StringTokenizer(keys, HscUtil.KEY_SEPARATOR);
	if (keyEnum != null)
	{
            vKeys = new Vector();
	    while (keyEnum.hasMoreTokens())
	    {
		vKeys.addElement((Object)(keyEnum.nextToken()));
	    }
	}
	return vKeys;
    }


    /**
     * This method is used to retrieve CIM attribute. The method is excuted
     * against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param propertyName	the attribute property name
     * @exception CIMException
     * @return a CIMValue object
     */
    public static CIMValue getCIMAttribute(
        String	        host,
        CIMObjectPath	objectPath,
        String	        propertyName)
    throws CIMException
    {
        // Every public CIM call opens a fresh client and closes it in finally. When no client can
        // be made the call returns null, or does nothing, instead of throwing.
        CIMClient   cimClient = _getCIMClient(host);
        CIMValue    returnValue = null;
        if (cimClient != null)
        {
            try
            {
                returnValue = cimClient.getProperty(objectPath, propertyName);
                String objName = objectPath.getObjectName();

                // For PCI slots the raw classCodeInfo value is swapped for a localized text built
                // from the slot's classCode. This needs a second property read on the same client.
                if( propertyName.equalsIgnoreCase("classCodeInfo") &&
                    objName.equalsIgnoreCase("IBMHSC_PCISlot")){

                        CIMValue ccv = cimClient.getProperty(objectPath,
                                                             "classCode");

                        returnValue = handleSlotClassCode(ccv, returnValue);
                }

            }
            catch (CIMException ex)
            {
                // CIM errors are rethrown wrapped in HSCCIMCltException; the client is still
                // closed by finally.
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        return returnValue;
    }

    /**
     * This method is used to set CIM attributes. The method is excuted
     * against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param propertyName	the attribute property name
     * @param newValue		the new attribute values
     * @exception CIMException
     */
    public static void setCIMAttribute(
        String	            host,
        CIMObjectPath	    objectPath, 
        String				propertyName,
        CIMValue			newValue)
    throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        if (cimClient != null)
        {
            try
            {
                cimClient.setProperty(objectPath, propertyName, newValue);
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
    }

    /**
     * This method is used to retrieve CIM Association. The method is excuted
     * against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param assocClass	the association class name
     * @param resultClass   the result class name
     * @param role			the role of objectPath
     * @param resultRole	the role to find the associated object from objectPath
     * @exception CIMException
     * @return instance of object path enumeration
     */
    public static Enumeration getCIMAssociation(
        String	            host,
        CIMObjectPath	    objectPath,
        String				assocClass,
        String				resultClass,
        String				role,
        String				resultRole)
    throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        Enumeration returnValue = null;

        if (cimClient != null)
        {
            try
            {
                returnValue = cimClient.associatorNames(objectPath, 
                                                        assocClass,
                                                        resultClass, 
                                                        role,
                                                        resultRole);
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        return returnValue;
    }

    /**
     * This method is used to retrieve CIM Association instances. 
     * The method is excuted against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param assocClass	the association class name
     * @param resultClass   the result class name
     * @param role			the role of objectPath
     * @param resultRole	the role to find the associated object from objectPath
     * @param includeQualifiers
     * @param includeClassOrigin
     * @param propertyList  the list of class properties to retrieve
     * @exception CIMException
     * @return instance of object path enumeration
     */
    public static Enumeration getCIMAssociationInst(
        String	            host,
        CIMObjectPath	    objectPath,
        String				assocClass,
        String				resultClass,
        String				role,
        String				resultRole,
        boolean             includeQualifiers,
        boolean             includeClassOrigin,
        String[]            propertyList
    ) throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        Enumeration returnValue = null;
        if (cimClient != null)
        {
            try
            {
                returnValue = cimClient.associators(objectPath, 
                                                    assocClass,
                                                    resultClass, 
                                                    role,
                                                    resultRole,
                                                   includeQualifiers,
                                                   includeClassOrigin,
                                                   propertyList);
                 // Instances are rewritten only when resultClass is exactly "IBMHSC_PCISlot";
                 // other classes pass through unchanged.
                 returnValue = handleClassCode(resultClass, returnValue);

            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        return returnValue;
    }

    /**
     * This method is used to retrieve CIM Reference. The method is excuted
     * against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param resultClass   the result class name
     * @param role			the role of objectPath
     * @exception CIMException
     * @return instance of object path enumeration
     */
    public static Enumeration getCIMReferences(
        String	            host,
        CIMObjectPath	    objectPath,
        String				resultClass,
        String				role)
    throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        Enumeration returnValue = null;
        if (cimClient != null)
        {
            try
            {
                returnValue = cimClient.referenceNames(objectPath, 
                                                       resultClass, 
                                                       role);
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        return returnValue;
    }

    /**
     * This method is used to retrieve CIM Reference instances. 
     * The method is excuted against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param resultClass   the result class name
     * @param role			the role of objectPath
     * @param includeQualifiers
     * @param includeClassOrigin
     * @param propertyList  the list of class properties to retrieve
     * @exception CIMException
     * @return instance of object path enumeration
     */
    public static Enumeration getCIMReferencesInst(
        String	            host,
        CIMObjectPath	    objectPath,
        String				resultClass,
        String				role,
        boolean             includeQualifiers,
        boolean             includeClassOrigin,
        String[]            propertyList
    ) throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        Enumeration returnValue = null;
        if (cimClient != null)
        {
            try
            {
                returnValue = cimClient.references(objectPath, 
                                                  resultClass, 
                                                  role,
                                                  includeQualifiers,
                                                  includeClassOrigin,
                                                  propertyList);
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        return returnValue;
    }

    /**
     * This method is used to retrieve CIM instances. 
     * The method is excuted against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param deep
     * @exception CIMException
     * @return instance of object path enumeration
     */
    public static Enumeration getCIMEnumInstances(
        String	            host,
        CIMObjectPath	    objectPath, 
        boolean				deep
    ) throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        Enumeration returnValue = null;
        if (cimClient != null)
        {
            try
            {
                returnValue = cimClient.enumInstances(objectPath, deep);
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        return returnValue;
    }

    /**
     * This method is used to retrieve CIM instances. 
     * The method is excuted against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param deep
     * @param includeQualifiers
     * @exception CIMException
     * @return instance of object path enumeration
     */
    public static Enumeration getCIMEnumInstances(
        String	            host,
        CIMObjectPath	    objectPath, 
        boolean				deep,
        boolean				includeQualifiers
    ) throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        Enumeration returnValue = null;
        
        if (cimClient != null)
        {
            try
            {
                // The second enumInstances argument is the inverse of deep: deep=true passes false
                // and deep=false passes true.
                if(deep)
                {
                    returnValue = cimClient.enumInstances(objectPath,
                                                          false,
                                                          includeQualifiers);
                }
                else
                {
                    returnValue = cimClient.enumInstances(objectPath,
                                                          true,
                                                          includeQualifiers);
                }
               
                // Unlike the PCI-slot check in getCIMInstance, this one is case-sensitive.
                returnValue = handleClassCode(objectPath.getObjectName(), 
                                              returnValue);

                // An enumeration returned from here is read only after the client has been closed
                // in finally.
                return  returnValue;
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        return null;
    }

   public static CIMInstance getCIMInstance(String host, CIMObjectPath objectPath, boolean includeQualifiers)
         throws CIMException {
      CIMClient cimClient = _getCIMClient(host);
      CIMInstance returnValue = null;

      if (cimClient != null) {
         try {
            returnValue = cimClient.getInstance(objectPath, includeQualifiers);
            // Case-insensitive class match; the instance's ClassCodeInfo property is changed in
            // place before it is returned.
            if (objectPath.getObjectName().equalsIgnoreCase("IBMHSC_PCISlot")) {
               handleSlotClassCode(returnValue);
            }

            return returnValue;
         } catch (CIMException ex) {
            throw new HSCCIMCltException(ex);
         } finally {
            _closeCIMClient(cimClient);
         }
      } else {
         return null;
      }
   }

   /**
    * For PCI slots the whole enumeration is read into a Vector so each instance can be rewritten.
    * The returned enumeration is a fresh one over that Vector.
    */
   private static Enumeration handleClassCode(String objName, Enumeration enum1) {
      if (!"IBMHSC_PCISlot".equals(objName)) {
         return enum1;
      } else {
         Vector vector = new Vector();

         while(enum1.hasMoreElements()) {
            CIMInstance inst = (CIMInstance)enum1.nextElement();
            handleSlotClassCode(inst);
            vector.addElement(inst);
         }

         return vector.elements();
      }
   }

   private static void handleSlotClassCode(CIMInstance inst) {
      // Assumes both ClassCodeInfo and ClassCode properties exist on the instance; a missing one
      // ends in a NullPointerException.
      CIMProperty prop = inst.getProperty("ClassCodeInfo");
      CIMValue slotClassCodeInfo = prop.getValue();
      CIMProperty prop1 = inst.getProperty("ClassCode");
      CIMValue slotClassCode = prop1.getValue();
      prop.setValue(handleSlotClassCode(slotClassCode, slotClassCodeInfo));
   }

   private static CIMValue handleSlotClassCode(CIMValue slotClassCode, CIMValue slotClassCodeInfo) {
      String value = null;
      String code = null;
      CIMValue values = null;
      // The values are cast to String, so non-string property values raise ClassCastException. The
      // localized text is used only when both values are present and the info is not "Empty".
      if (slotClassCode != null && slotClassCodeInfo != null
            && (value = (String)slotClassCodeInfo.getValue()) != null
            && (code = (String)slotClassCode.getValue()) != null
            && !value.equals("Empty")) {
         values = new CIMValue(HSCResourceBundleUtil.getMessage("HscPciClassCodeInfo", code, value));
      } else {
         // Missing values or an empty slot are reported as an empty slot
         values = new CIMValue(HSCResourceBundleUtil.getMessage("ProfileBundle", "EMPTY_SLOT", "Empty"));
      }

      return values;
   }

   public static CIMClass getCIMClass(String host, CIMObjectPath objectPath, boolean localOnly)
         throws CIMException {
      CIMClient cimClient = _getCIMClient(host);

      if (cimClient != null) {
         try {
            return cimClient.getClass(objectPath, localOnly);
         } catch (CIMException ex) {
            throw new HSCCIMCltException(ex);
         } finally {
            _closeCIMClient(cimClient);
         }
      } else {
         return null;
      }
   }

    /**
     * This method is used to create new CIM Instance from a CIMClass.
     * @param cimClass
     * @exception CIMException
     * @return the new CIM instance
     */
    public static CIMInstance createNewCIMInstance(
        CIMClass            cimClass
    ) throws CIMException
    {
        return cimClass.newInstance();
    }

    /**
     * This method is used to create CIM instance. 
     * The method is excuted against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param cimNewInstance
     * @exception CIMException
     * @return instance of object path
     */
    public static CIMObjectPath createCIMInstance(
        String	            host,
        CIMObjectPath	    objectPath,
        CIMInstance		    cimNewInstance
    ) throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        CIMObjectPath returnValue = null;
        if (cimClient != null)
        {
            try
            {
                returnValue = cimClient.createInstance(objectPath,
                                                    cimNewInstance);
                return returnValue;
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * This method is used to delete CIM instance. 
     * The method is excuted against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @exception CIMException
     */
    public static void deleteCIMInstance(
        String	            host,
        CIMObjectPath	    objectPath
    ) throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        if (cimClient != null)
        {
            try
            {
                cimClient.deleteInstance(objectPath);
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
    }

    /**
     * This method is used to update CIM instance. 
     * The method is excuted against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param cimNewInstance
     * @exception CIMException
     */
    public static void setCIMInstance(
        String	            host,
        CIMObjectPath	    objectPath,
        CIMInstance		    cimNewInstance
    ) throws CIMException
    {
        CIMClient   cimClient = _getCIMClient(host);
        if (cimClient != null)
        {
            try
            {
                cimClient.setInstance(objectPath, cimNewInstance);
            }
            catch (CIMException ex)
            {
                throw new HSCCIMCltException(ex);
            }
            finally
            {
                _closeCIMClient(cimClient);
            }
        }
    }

    /**
     * This method is used to invoke CIM method. The method is excuted
     * against a CIM namespace denoted by a host.
     * @param host			the host name
     * @param objectPath	the resource to retrieve 
     * @param methodName	the method name to invoke
     * @param params		the IN parameters
     * @param outParams		the OUT parameters
     * @exception CIMException
     * @return the return value of the method
     */
    public static CIMValue invokeCIMMethod(
	    String	            host,
	    CIMObjectPath	    objectPath,
	    String	            methodName,
	    Vector              params,
        Vector              outParams)
    throws CIMException
    {
	    CIMValue retVal;
	    
        CIMClient cimClient = _getCIMClient(host);
        if (cimClient == null)
        {
            return null;
        }
	    try
	    {
		    retVal = cimClient.invokeMethod(objectPath, 
			                        methodName, params, outParams);

            // String results and string-array results are passed through NLS decoding. OUT
            // parameters are decoded in place inside the caller's Vector.
            retVal = nlsChkVal(retVal);
            if( outParams != null && outParams.size() > 0) 
                nlsChkVec(outParams);
	    }
	    catch (CIMException ex)
	    {
		    throw new HSCCIMCltException(ex);
	    }
        finally
        {
            _closeCIMClient(cimClient);
        }
	
	    return retVal;
    }

    private static CIMValue nlsChkVal(CIMValue val)
    {
	Vector vDecodeList;
	Object nlsobj = null;

	// Empty, null-valued or null-content values are returned unchanged.
	if( val == null || val.isEmpty() || val.isNullValue())
	    return val;

	Object rawObj = val.getValue();
	if(rawObj == null)
	   return val;
	if (val.isArrayValue() || rawObj instanceof String)
	{
	    if( rawObj instanceof String )
	    {
		    nlsobj = HSCResourceBundleUtil.decodeNLSMsgs((String)rawObj);
                // A scalar string gives a new CIMValue; a string array is decoded in place in its
                // own Vector, and the same CIMValue is returned.
                return new CIMValue((String)nlsobj);
	    }
	    else
	    {
		    if (val.getType().equals(_strArrayType))
		    {
		        vDecodeList = (Vector)rawObj;
        		    int len = vDecodeList.size();
    		        // An empty array is returned as is.
    		        if(len < 1)
        			    return val;

                    for(int i = 0; i < len; i++)
        			    vDecodeList.set(i, 
                                     HSCResourceBundleUtil.decodeNLSMsgs(
                                    (String)vDecodeList.elementAt(i)));
		    }
	    }
	}
	return val;
    }

    private static void nlsChkVec(Vector vDecodeList)
    {
	CIMValue val;	
	int i, len = 0;
	Object obj = null;

	if(vDecodeList == null || (len = vDecodeList.size()) < 1)
	    return;

	for(i = 0; i < len; i++)
	{
	    obj = vDecodeList.elementAt(i);
	    if(obj == null)
		continue;
	    // Elements are either CIMValue, replaced in the Vector only when decoding made a new
	    // object, or CIMProperty, whose value is reset in place. Any other type causes
	    // ClassCastException.
	    if(obj instanceof CIMValue)
	    {
	        val = nlsChkVal((CIMValue)obj);
	        if(val != obj)
		    vDecodeList.set(i,val);
	    }
	    else
	    {
	        val = ((CIMProperty)obj).getValue();
 
	        val = nlsChkVal(val);
	        ((CIMProperty)obj).setValue(val);
	    }
	}
    }

    public static org.snia.wbem.client.CIMClient openCIMClient(String host)
    {
        return _getCIMClient(host);
    }

    /**
     * This method is used to open a CIM Client to manipulate CIM resources.
     * @param host the host name where the CIM is running.
     * @return a CIMClient object
     */
    private static org.snia.wbem.client.CIMClient _getCIMClient(String host)
    {
      org.snia.wbem.client.CIMClient cimClient = null;

      try
      {
        org.snia.wbem.cim.CIMNameSpace ns = 
          new org.snia.wbem.cim.CIMNameSpace(host, NAME_SPACE);

		UserInfo u = null;
        // Credentials depend on the owner set by initHscUtil. HU_WEBSM_INIT leaves the client
        // null, so every CIM call before initHscUtil quietly returns null.
        switch(s_utilOwner)
        {
            case HU_CCFW:
            case HU_SINGLECMD:
            case HU_WEBSM:
                cimClient = new CIMClient(ns, s_uname,s_magickey);
                break;
            case HU_CMDCTRL:
		        // With no current UserInfo the client stays null.
		        u = UserInfo.getUser();
		        if (u != null)
		        {
                    cimClient = new CIMClient(ns, 
                                              u.getUserName(), 
                                              u.getLoginKey());
		        }
                break;
            case HU_WEBSM_INIT:
                break;
            default:
                // Unknown owner values fall back to the HSC user's credentials.
                System.out.println("Something Wrong, still use hscroot!");
                String userName = HscPasswordMgr.getHscUser();
                cimClient = new CIMClient(ns, userName,
                                HscPasswordMgr.getCredentialKey(userName));
                break;
        }
      }
      catch(Throwable ex)
      {
        if (_debug)
        {
          System.out.println("CIM Exception in _getCIMClient: " + ex);
          ex.printStackTrace();
        }
      }
      return cimClient;
    }
    
    /**
     * This method is used to close a CIM Client.
     */
    private static void _closeCIMClient(org.snia.wbem.client.CIMClient cimClient)
    {
      if (cimClient != null)
      {
        try
        {
          cimClient.close();
        }
        catch(Exception ex)
        {
          if (_debug)
          {
            ex.printStackTrace();
          }
        }
      }
    }

    /**
     * This method handle construction of a CIMObjectPath from a CIMInstance
     * @return the CIMObjectPath object
     */
    public static CIMObjectPath constructPath(CIMInstance instance)
    {
	Vector keyPairs = instance.getKeyValuePairs();
	// The path always uses NAME_SPACE and carries no host.
	CIMObjectPath path = new CIMObjectPath(instance.getClassName(),NAME_SPACE);
	path.setKeys(keyPairs);
	return path;
    }

    private static boolean _debug = false;

    /**
     * This method creates subscriptions for event notification
     * @param host the host name 
     */
    public static void subscribeForCIMEvent(String host)
    {
	//Only do this if there is no event notification
	if (subscription == null)
	{
	     _setEventNotification(host);
	}
	return;
    }

    /**
     * This method create subscriptions to event notification
     * @param host the host name 
     */
    private static void _setEventNotification(String host)
    {	
	//Get the credentials for the subscriptions.
	String userName = HscPasswordMgr.getHscUser();
	String password = HscPasswordMgr.getCredentialKey(userName);
	HSCCltEventQueue queue = null;

	try
	{
	    if (_debug)
		System.out.println("In _setEventNotification");
	    // The event client is made only once and is reused by later calls.
	    if (_eventCimClient == null)
	    {
	    	org.snia.wbem.cim.CIMNameSpace ns =
                      new org.snia.wbem.cim.CIMNameSpace(host, NAME_SPACE);
            	_eventCimClient = new org.snia.wbem.client.CIMClient(ns, userName, password);
	    }
	}
	catch (Throwable e)
	{
	    // A failure to connect leaves no subscription, so a later subscribeForCIMEvent will try
	    // again.
	    subscription = null;
	    if (_debug)
	    {
		e.printStackTrace();
	    }
	    return;
	}

	// These mask locals are not read anywhere in this method.
	int allMask = 127;
	int defaultMask = 7;
	int tertiaryMask = defaultMask;
	int secondaryMask = defaultMask;
	// subscription is never assigned a non-null value here, so each subscribe call throws. Each
	// group has its own catch, so one failing group does not stop the later groups.
	try
	{
	    subscription.subscribe(1, "IBMHSC_ComputerSystem",
	        userName, password, queue);
	    subscription.subscribe(2, "IBMHSC_ComputerSystem",
		userName, password, queue);
	    subscription.subscribe(4, "IBMHSC_ComputerSystem",
		userName, password, queue);
	    subscription.subscribe(8, "IBMHSC_ComputerSystem",
		userName, password, queue);
	    subscription.subscribe(16, "IBMHSC_ComputerSystem",
		userName, password, queue);
	    subscription.subscribe(32, "IBMHSC_ComputerSystem",
		userName, password, queue);
	    subscription.subscribe(64, "IBMHSC_ComputerSystem",
		userName, password, queue);
	    subscription.subscribe(80, "IBMHSC_ComputerSystem",
		userName, password, queue);
	}
	catch (Throwable e)
	{
	    if (_debug)
	    {
		e.printStackTrace();
	    }
	}

	try
	{
	    subscription.subscribe(1, "IBMHSC_Partition", userName,
	        password, queue);
	    subscription.subscribe(2, "IBMHSC_Partition", userName,
		password, queue);
	    subscription.subscribe(4, "IBMHSC_Partition", userName,
		password, queue);
	    subscription.subscribe(8, "IBMHSC_Partition", userName,
		password, queue);
	    subscription.subscribe(16, "IBMHSC_Partition", 
		userName, password, queue);
	}
	catch (Throwable e)
	{
	    if (_debug)
	    {
		e.printStackTrace();
	    }
	}

	try
	{
	    subscription.subscribe(1, "IBMHSC_LparProfile", userName,
                    password, queue);
            subscription.subscribe(2, "IBMHSC_LparProfile", userName,
                    password, queue);
            subscription.subscribe(4, "IBMHSC_LparProfile", userName,
                    password, queue);
	}
	catch (Throwable e)
	{
	    if (_debug)
	    {
		e.printStackTrace();
	    }
	}


	try
	{
	    subscription.subscribe(1, "IBMHSC_SystemProfile", userName,
                    password, queue);
            subscription.subscribe(2, "IBMHSC_SystemProfile", userName,
                    password, queue);
            subscription.subscribe(4, "IBMHSC_SystemProfile", userName,
                    password, queue);
	}
	catch (Throwable e)
	{
	    if (_debug)
	    {
		e.printStackTrace();
	    }
	}

	try
        {
            subscription.subscribe(1, "IBMHSC_Frame", userName,
                    password, queue);
            subscription.subscribe(2, "IBMHSC_Frame", userName,
                    password, queue);
            subscription.subscribe(4, "IBMHSC_Frame", userName,
                    password, queue);
            subscription.subscribe(1, "IBMHSC_FrameCompSys", userName,
                    password, queue);
            subscription.subscribe(2, "IBMHSC_FrameCompSys", userName,
                    password, queue);
            subscription.subscribe(-1, null, userName,
                    password, queue);
            subscription.subscribe(-2, null, userName,
                    password, queue);
        }
        catch (Throwable e)
        {
            if (_debug)
            {
                e.printStackTrace();
            }
        }
}

    /**
     * This method is used to retrieve CIM attribute.
     * @param instance		the CIM Instance object
     * @param propertyName	the attribute property name
     * @exception CIMException
     * @return a CIMValue object
     */
    public static CIMValue getCIMAttribute(
        CIMInstance instance,
        String      propertyName)
        throws CIMException
    {
        return instance.getProperty(propertyName).getValue();
    }

    public static boolean isOnOffCapable(String managedSystem,
                                         CIMObjectPath cimPartitionMSPath)
    {
        
        try
        {
            CIMInstance cimMSinst = HscUtil.getCIMInstance(managedSystem, 
                                                           cimPartitionMSPath, 
                                                           false);

	    if ( cimMSinst == null) {
		return false;
	    }

	    // Throws NullPointerException, not CIMException, if the property or its value is missing;
	    // that exception is not caught here.
	    UnsignedInt16 uCUoDCapabilities = (UnsignedInt16) cimMSinst.
						    getProperty("CUoDCapabilities").
						    getValue().getValue();
		
	    // Bit 0x80 of CUoDCapabilities marks On/Off capability
	    if( (uCUoDCapabilities.intValue() & 0x80) !=
                128 )
                return false;

	}
     	catch (CIMException cimExp)
     	{
		if (IDebug.enabled) 
	        	cimExp.printStackTrace();
		
		return false;
    	}

        return true;
    }
}
