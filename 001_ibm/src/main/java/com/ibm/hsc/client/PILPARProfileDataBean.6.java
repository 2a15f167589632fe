package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.StringTokenizer;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/*
 * PILPARProfileDataBean --  LPAR profile system plan data bean
 */
public class PILPARProfileDataBean extends PIDataBean implements SystemPlanInterface
{
	private static String[] s_extendedKeys;


	/**
	 * Renders the extended keys as one comma-separated record in square brackets.
	 */
	public String toString()
	{
		return "[" + toString(s_extendedKeys, true, ",") + "]";
	}

	/**
	 * Returns null when the os_type property is unset, so callers must handle a missing type.
	 */
	private String getOsTypeString()
	{
        UnsignedInt8 lparTypeInt = (UnsignedInt8) getProperty("os_type");
        if (null==lparTypeInt)
        {
            return null;
        }
		return PILPARDataBean.getLparTypeString(lparTypeInt.intValue());
	}

	/**
	 * Only 255 counts as dedicated; every other value is "shared". A null mode gives the text
	 * "null", not a null reference.
	 */
	public static String getProcTypeString(UnsignedInt8 procModeInt)
	{
		if(procModeInt!=null){
			if(procModeInt.intValue()==255){
				return "ded";
			}
			else{
				return "shared";
			}
		}
		else
			return "null";
	}

	/**
	 * Builds the sharing-mode keyword from the sharing mode, power-save flag and processor mode.
	 * Returns the text "null" when either mode is missing, or when the sharing mode is not 0 or 1.
	 */
	public static String getSharingModeString(UnsignedInt8 sharingModeInt, UnsignedInt8 powerSaveInt, UnsignedInt8 procModeInt)
	{
		String ret = "null";

		if (null != procModeInt && null != sharingModeInt) {

			// A missing power-save flag defaults to 0xff, which maps to the same keyword as 0. Any
			// other power-save value leaves the result as "null".
			int powerSave = 0xff;
			if (null != powerSaveInt) {
				powerSave = powerSaveInt.intValue();
			}

			int sharingModeVal = sharingModeInt.intValue();

			// Dedicated partitions use the idle-processor keywords; any other processor mode gets
			// only "cap" (0) or "uncap" (1).
			if ( LparProc.isProcModeDedicated( procModeInt.intValue() ) ) {

				switch (sharingModeVal) {
				case 0:
					switch (powerSave) {
					case 1:
						ret = "share_idle_procs_always";
						break;
					case 0:
					case 0xff:
						ret = "share_idle_procs";
						break;
					}
					break;

				case 1:
					switch (powerSave) {
					case 1:
						ret = "share_idle_procs_active";
						break;
					case 0:
					case 0xff:
						ret = "keep_idle_procs";
						break;
					}
					break;
				} // end outer switch
			} else {
				switch ( sharingModeVal ) {
				case 0:
					ret = "cap";
					break;
				case 1:
					ret = "uncap";
					break;
				}
			}
		}

		return ret;
	}

	public String getLparProcCompatModeString(UnsignedInt8 procModeInt)
	{
		return PILPARDataBean.getLparProcCompatModeString(procModeInt);
	}

	public static UnsignedInt8 getLparProcCompatMode(String procModeStr)
	{
		return PILPARDataBean.getLparProcCompatMode(procModeStr);
	}


	/**
	 * A null mode gives the text "null"; otherwise dedication is decided by LparMem.
	 */
	public static String getMemModeString(UnsignedInt8 lparMemModeInt)
	{
		if(lparMemModeInt!=null){
			if(LparMem.isMemModeDedicated(lparMemModeInt.intValue())){
				return "ded";
			}
			else{
				return "shared";
			}
		}
		else
			return "null";
	}


	/**
	 * A shared partition always yields null, before the boot value is read. A missing boot value
	 * gives "unavailable", and unlisted numbers are returned as their own text.
	 */
	public static String getBootModeString(UnsignedInt8 lparBootModeInt, boolean isShared)
	{
		if(isShared) return (String) null;

		if (lparBootModeInt != null){
			short boot = lparBootModeInt.shortValue();
			if (boot == 1)
				return "norm";
			else if (boot == 5)
				return "dd";
			else if (boot == 3)
				return "sms";
			else if (boot == 4)
				return "of";
			else if (boot == 2)
				return "ds";
			else
				return lparBootModeInt.toString();
		}
		else
			return "unavailable";
	}

	/**
	 * Returns the HCA list as comma-separated entries whose first field is rewritten from decimal
	 * to hex. For example, "26/5/7" becomes "1a/5/7". A null or empty list gives "none".
	 */
	public String getHCAString()
	{
		String attr[] = (String[]) getProperty("hca_adapters");

		if(attr == null || attr.length == 0){
			return "none";
		}

		CSVRecord cSum = new CSVRecord(true, ",");

		for(int i = 0; i < attr.length; i++){
			String hca = attr[i];
			StringTokenizer st = new StringTokenizer(hca, "/");
			StringBuffer outstr = new StringBuffer();
			int hcaid = 0;

			// StringTokenizer drops empty tokens, so an empty entry (or one of only slashes) goes
			// to the else branch and returns "none" for the whole list.
			if(st.hasMoreTokens()){
				String str = (String)st.nextElement();
				System.out.println("hca str: " + str);
				try{
					// One entry with a non-numeric first field makes the whole method return
					// "none", discarding the entries already built.
					hcaid = new Integer(str);
				} catch(NumberFormatException e){
					System.out.println("HCA invalid data: " + hca);
					return "none";
				}
				outstr.append(Integer.toHexString(hcaid));
			}
			else{
				System.out.println("HCA invalid data: " + hca);
				return "none";
			}
			while(st.hasMoreTokens()){
				outstr.append("/"+(String)st.nextElement());
			}
			cSum.add(outstr.toString());
		}
		return cSum.toString();
	}

	/**
	 * Each port entry needs at least five slash-separated fields. Shorter entries are skipped
	 * rather than failing the list, which differs from the HCA and capability methods.
	 */
	public String getLHEALogicalPortString()
	{
		String attr[] = (String[]) getProperty("lhea_logical_ports");

		if(attr == null || attr.length == 0){
			return "none";
		}

		CSVRecord cSum = new CSVRecord(true, ",");

		for(int i = 0; i < attr.length; i++){
			String hcaPort = attr[i];
			StringBuffer outstr = new StringBuffer();
			String str[] = hcaPort.split("/");
			if(str.length < 5){
				System.out.println("LHEA Logical Port invalid data: " + hcaPort);
				continue;
			}
			//add the first four tokens
			for(int j = 0; j< 4; j++){
				System.out.println("The logical port token: "+str[j]);
				outstr.append(str[j]+"/");
			}

			// VLAN field 65535 is shown as "all", and a missing field 5 as "none". For example,
			// "1/2/3/4/9/65535" gives "1/2/3/4/all", and "1/2/3/4/9" gives "1/2/3/4/none".
			if(str.length > 5){
				System.out.println("The vlan ids are: "+str[5]);
				if(str[5].equals("65535")){
					outstr.append("all");
				}
				else
					outstr.append(str[5]);
			}
			else{
				outstr.append("none");
				System.out.println("No vlan ids defined for the port");
			}

			cSum.add(outstr.toString());
		}
		return cSum.toString();
	}

	/**
	 * Rebuilds each capability entry with single slashes between its non-empty tokens. An entry
	 * with no tokens makes the whole result "none".
	 */
	public String getLHEACapabilitiesString()
	{
		String attr[] = (String[]) getProperty("lhea_capabilities");

		if(attr == null || attr.length == 0){
			return "none";
		}

		CSVRecord cSum = new CSVRecord(true, ",");

		for(int i = 0; i < attr.length; i++){
			String hcaCap = attr[i];
			StringTokenizer st = new StringTokenizer(hcaCap, "/");
			StringBuffer outstr = new StringBuffer();

			if(st.hasMoreTokens()){
				String str = (String)st.nextElement();
				System.out.println("hea adapter id str: " + str);
				outstr.append(str);
			}
			else{
				System.out.println("LHEA Capabilites invalid data: " + hcaCap);
				return "none";
			}
			while(st.hasMoreTokens()){
				outstr.append("/"+(String)st.nextElement());
			}
			cSum.add(outstr.toString());
		}
		return cSum.toString();
	}

	 public UnsignedInt8 getM_mmReserve1Type()
		{
			return (UnsignedInt8)getProperty("mm_reserve1_type");
		}

		 public void setM_mmReserve1Type(UnsignedInt8 aMm_reserve1_type)
		{
			setProperty("mm_reserve1_type", aMm_reserve1_type);
		}

		 public UnsignedInt32 getM_mmReserve1DesMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_desired_mem");
		}

		 public void setM_mmReserve1DesMem(UnsignedInt32 aMm_reserve1_des_mem)
		{
			setProperty("mm_reserve1_desired_mem", aMm_reserve1_des_mem);
		}

		 public UnsignedInt32 getM_mmReserve1MinMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_min_mem");
		}

		 public void setM_mmReserve1MinMem(UnsignedInt32 aMm_reserve1_min_mem)
		{
			setProperty("mm_reserve1_min_mem", aMm_reserve1_min_mem);
		}

		 public UnsignedInt32 getM_mmReserve1MaxMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_max_mem");
		}

		 public void setM_mmReserve1MaxMem(UnsignedInt32 aMm_reserve1_max_mem)
		{
			setProperty("mm_reserve1_max_mem", aMm_reserve1_max_mem);
		}

		 public UnsignedInt8 getM_mmReserve2Type()
		{
			return (UnsignedInt8)getProperty("mm_reserve2_type");
		}

		 public void setM_mmReserve2Type(UnsignedInt8 aMm_reserve2_type)
		{
			setProperty("mm_reserve2_type", aMm_reserve2_type);
		}

		 public UnsignedInt32 getM_mmReserve2DesMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_desired_mem");
		}

		 public void setM_mmReserve2DesMem(UnsignedInt32 aMm_reserve2_des_mem)
		{
			setProperty("mm_reserve2_desired_mem", aMm_reserve2_des_mem);
		}

		 public UnsignedInt32 getM_mmReserve2MinMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_min_mem");
		}

		 public void setM_mmReserve2MinMem(UnsignedInt32 aMm_reserve2_min_mem)
		{
			setProperty("mm_reserve2_min_mem", aMm_reserve2_min_mem);
		}

		 public UnsignedInt32 getM_mmReserve2MaxMem()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_max_mem");
		}

		 public void setM_mmReserve2MaxMem(UnsignedInt32 aMm_reserve2_max_mem)
		{
			setProperty("mm_reserve2_max_mem",  aMm_reserve2_max_mem);
		}

		 /**
		  * Keys ending in "+" and "-" are separate properties from the base key, so setting one
		  * never changes the plain desired, minimum or maximum value.
		  */
		 public UnsignedInt32 getM_mmReserve1DesMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_desired_mem+");
		}

		 public void setM_mmReserve1DesMemAdd(UnsignedInt32 aDesMemAdd)
		{
			setProperty("mm_reserve1_desired_mem+", aDesMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve1DesMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_desired_mem-");
		}

		 public void setM_mmReserve1DesMemDel(UnsignedInt32 aDesMemSub)
		{
			setProperty("mm_reserve1_desired_mem-", aDesMemSub);
		}

		 public UnsignedInt32 getM_mmReserve1MinMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_min_mem+");
		}

		 public void setM_mmReserve1MinMemAdd(UnsignedInt32 aMinMemAdd)
		{
			setProperty("mm_reserve1_min_mem+", aMinMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve1MinMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_min_mem-");
		}

		 public void setM_mmReserve1MinMemDel(UnsignedInt32 aMinMemSub)
		{
			setProperty("mm_reserve1_min_mem-", aMinMemSub);
		}

		 public UnsignedInt32 getM_mmReserve1MaxMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_max_mem+");
		}

		 public void setM_mmReserve1MaxMemAdd(UnsignedInt32 aMaxMemAdd)
		{
			setProperty("mm_reserve1_max_mem+", aMaxMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve1MaxMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve1_max_mem-");
		}

		 public void setM_mmReserve1MaxMemDel(UnsignedInt32 aMaxMemSub)
		{
			setProperty("mm_reserve1_max_mem-", aMaxMemSub);
		}

		 public UnsignedInt32 getM_mmReserve2DesMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_desired_mem+");
		}

		 public void setM_mmReserve2DesMemAdd(UnsignedInt32 aDesMemAdd)
		{
			setProperty("mm_reserve2_desired_mem+", aDesMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve2DesMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_desired_mem-");
		}

		 public void setM_mmReserve2DesMemDel(UnsignedInt32 aDesMemSub)
		{
			setProperty("mm_reserve2_desired_mem-", aDesMemSub);
		}

		 public UnsignedInt32 getM_mmReserve2MinMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_min_mem+");
		}

		 public void setM_mmReserve2MinMemAdd(UnsignedInt32 aMinMemAdd)
		{
			setProperty("mm_reserve2_min_mem+", aMinMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve2MinMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_min_mem-");
		}

		 public void setM_mmReserve2MinMemDel(UnsignedInt32 aMinMemSub)
		{
			setProperty("mm_reserve2_min_mem-", aMinMemSub);
		}

		 public UnsignedInt32 getM_mmReserve2MaxMemAdd()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_max_mem+");
		}

		 public void setM_mmReserve2MaxMemAdd(UnsignedInt32 aMaxMemAdd)
		{
			setProperty("mm_reserve2_max_mem+", aMaxMemAdd);
		}

		 public UnsignedInt32 getM_mmReserve2MaxMemDel()
		{
			return (UnsignedInt32)getProperty("mm_reserve2_max_mem-");
		}

		 public void setM_mmReserve2MaxMemDel(UnsignedInt32 aMaxMemSub)
		{
			setProperty("mm_reserve2_max_mem-", aMaxMemSub);
		}

		 /**
		  * The OS type is narrowed to short for UnsignedInt8, so a value outside that type's range
		  * is not caught here.
		  */
		 public static UnsignedInt8 mapDefinitionStateToOsType(int definitionState)
		{
			int osType = LparTypeUtils.getOsType(definitionState);
			return new UnsignedInt8((short)osType);
		}
}
