/*
 * Turns each entry of a PIFspConfigInfoBean into one FSP info record, converting the raw per-index
 * values into enum types through their valueOf factories. Network records are attached only when
 * the command version is VERSION_3 or later and the bean has network data for that index;
 * otherwise the record's network array stays null. Records answer the FspInfoRecord getters and
 * compare by value in equals over every field except the originator flag. traceObjectAttributes
 * builds an ordered attribute map, which toString walks to produce the printed form.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIFspConfigInfoBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hwmca.p.service.managedsystem.hw.CommandOriginatorFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.FspIPAddressAssignmentCapabilities;
import com.ibm.hwmca.p.service.managedsystem.hw.FspInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.FspNetworkInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.FspPosition;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.FspCommandResponseDataParseException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class PIInfoRecord implements FspInfoRecord
{
    /**
     * The result length is pBean.size(), so a size of zero gives an empty array; for each idx, the
     * same index is read from every getter of the bean.
     */
    static PIInfoRecord[] parse(GetRedundantFspInformationCommandVersion version, PIFspConfigInfoBean pBean) throws FspCommandResponseDataParseException
    {
        PIInfoRecord[] fspInfo = new PIInfoRecord[pBean.size()];
        for(int idx=0; idx< fspInfo.length; idx++)
        {
            PINetworkInfoRecord[] bNetworkConfigInfos = null;
            // Network data is requested only from VERSION_3 upward, so a VERSION_2 caller gets
            // records with a null network array even when the bean holds network data.
            if(version.compareTo(GetRedundantFspInformationCommandVersion.VERSION_3)>=0)
            {
                PIFspNetworkCfgBean pNetworkCfgBean=pBean.getNetworkData(idx);
                // A null network bean for an index leaves that record without network records
                // instead of failing the parse.
                if(pNetworkCfgBean != null)
                {
                    bNetworkConfigInfos = PINetworkInfoRecord.parse(version, pNetworkCfgBean);
                }
            }
            // An exception thrown while building any record ends the loop, so the caller never
            // receives a partly filled array.
            fspInfo[idx]=new PIInfoRecord(
                                         CommandOriginatorFlag.valueOf(pBean.getFromOrigCmdFlag(idx)),
                                         FspPosition.valueOf(pBean.getFspSide(idx)),
                                         FspRole.valueOf(pBean.getFspRole(idx)),
                                         FspIPAddressAssignmentCapabilities.valueOf(pBean.getFspIpCap(idx)),
                                         pBean.getFruLocCode(idx),
                                         pBean.getDevFirmwareLevel(idx),
                                         pBean.getOfficialFirmwareLevel(idx),
                                         bNetworkConfigInfos
                                         );
        }
        return fspInfo;
    }


    /**
     * Read by getCommandOriginatorFlag and isTargetOfOriginalCommandRequest; neither equals nor
     * the trace map includes it.
     */
    private CommandOriginatorFlag cmdOriginatorFlag=null;
    private FspPosition fspPosition=null;
    private FspRole fspRole=null;
    private FspIPAddressAssignmentCapabilities fspIPAddressAssigmentCapabilities=null;

    private String locationCode=null;
    private String fspDevelopmentFirmwareLevel;
    private String fspOfficialFirmwareLevel;
    /**
     * Null when no network data was parsed; otherwise a copy of the array given to the
     * constructor.
     */
    private PINetworkInfoRecord[] fspNetworkInfoRecordArray=null;



    public PIInfoRecord(CommandOriginatorFlag cmdOriginatorFlag,
            FspPosition fspPosition,
            FspRole fspRole,
            FspIPAddressAssignmentCapabilities fspIPAddressAssigmentCapabilities,
            String locationCode,
            String fspDevelopmentFirmwareLevel,
            String fspOfficialFirmwareLevel,
            PINetworkInfoRecord[] fspNetworkInfoRecordArray)
    {
        this.cmdOriginatorFlag=cmdOriginatorFlag;
        this.fspPosition=fspPosition;
        this.fspRole=fspRole;
        this.fspIPAddressAssigmentCapabilities=fspIPAddressAssigmentCapabilities;
        this.locationCode=locationCode;
        this.fspDevelopmentFirmwareLevel=fspDevelopmentFirmwareLevel;
        this.fspOfficialFirmwareLevel=fspOfficialFirmwareLevel;
        // A null argument keeps the field null, which equals and getFspNetworkInfoRecords both
        // rely on to mean no network data.
        if(fspNetworkInfoRecordArray!=null)
        {
            // Copying the array means later changes to the caller's array slots do not reach this
            // record, though the element objects are shared.
            this.fspNetworkInfoRecordArray=new PINetworkInfoRecord[fspNetworkInfoRecordArray.length];
            System.arraycopy(fspNetworkInfoRecordArray, 0, this.fspNetworkInfoRecordArray, 0, fspNetworkInfoRecordArray.length);
        }
    }

    public CommandOriginatorFlag getCommandOriginatorFlag()
    {
        return this.cmdOriginatorFlag;
    }

    public String getDevelopmentFirmwareLevel()
    {
        return fspDevelopmentFirmwareLevel;
    }

    /**
     * Returns null when the record was built without network data, for example from a command
     * version below 3.
     */
    public FspNetworkInfoRecord[] getFspNetworkInfoRecords()
    {
       return fspNetworkInfoRecordArray;
    }

    public FspPosition getFspPosition()
    {
        return fspPosition;
    }

    public FspRole getFspRole()
    {
        return fspRole;
    }

    public String getLocationCode()
    {
        return locationCode;
    }

    public String getOfficialFirmwareLevel()
    {
        return fspOfficialFirmwareLevel;
    }

    public boolean isTargetOfOriginalCommandRequest()
    {
        // The stored flag is the argument rather than the receiver, so a null stored flag is not
        // dereferenced.
        return CommandOriginatorFlag.valueOf(1).equals(this.cmdOriginatorFlag);
    }

    public FspIPAddressAssignmentCapabilities getIPAddressAssignmentCapabilities()
    {
        return fspIPAddressAssigmentCapabilities;
    }


	public Map traceObjectAttributes()
	{
		// LinkedHashMap keeps insertion order, so toString prints the attributes in the order they
		// are put here.
		Map result=new LinkedHashMap();

		result.put("fspRole",fspRole);
		result.put("fspIPAddressAssigmentCapabilities",fspIPAddressAssigmentCapabilities);
		result.put("locationCode",locationCode);
		result.put("fspDevelopmentFirmwareLevel",fspDevelopmentFirmwareLevel);
		result.put("fspDevelopmentFirmwareLevel",fspDevelopmentFirmwareLevel);
		result.put("fspOfficialFirmwareLevel",fspOfficialFirmwareLevel);
		result.put("fspNetworkInfoRecordArray",fspNetworkInfoRecordArray);

		return result;
	}

	/**
	 * is "values" equivalent and can not consider business key.
	 */
	public boolean equals(Object theObject)
	{
		// Starts true only for a non-null PIInfoRecord; each later check ANDs into it, so one
		// mismatch makes the result false while the remaining checks still run.
		boolean isEquivalent=(theObject!=null && theObject instanceof PIInfoRecord);

		if(isEquivalent)
		{
			PIInfoRecord other=(PIInfoRecord)theObject;

			// Each field follows the same rule: both null counts as equal, null on one side only
			// makes the records unequal, otherwise the field's equals decides.
			if(this.fspPosition!=null)
			{
				isEquivalent&=(other.fspPosition!=null?this.fspPosition.equals(other.fspPosition):false);
			}
			else
			{
				isEquivalent&=(other.fspPosition==null);
			}


			if(this.fspRole!=null)
			{
				isEquivalent&=(other.fspRole!=null?this.fspRole.equals(other.fspRole):false);
			}
			else
			{
				isEquivalent&=(other.fspRole==null);
			}


			if(this.fspIPAddressAssigmentCapabilities!=null)
			{
				isEquivalent&=(other.fspIPAddressAssigmentCapabilities!=null?this.fspIPAddressAssigmentCapabilities.equals(other.fspIPAddressAssigmentCapabilities):false);
			}
			else
			{
				isEquivalent&=(other.fspIPAddressAssigmentCapabilities==null);
			}


			if(this.locationCode!=null)
			{
				isEquivalent&=(other.locationCode!=null?this.locationCode.equals(other.locationCode):false);
			}
			else
			{
				isEquivalent&=(other.locationCode==null);
			}


			if(this.fspDevelopmentFirmwareLevel!=null)
			{
				isEquivalent&=(other.fspDevelopmentFirmwareLevel!=null?this.fspDevelopmentFirmwareLevel.equals(other.fspDevelopmentFirmwareLevel):false);
			}
			else
			{
				isEquivalent&=(other.fspDevelopmentFirmwareLevel==null);
			}


			if(this.fspOfficialFirmwareLevel!=null)
			{
				isEquivalent&=(other.fspOfficialFirmwareLevel!=null?this.fspOfficialFirmwareLevel.equals(other.fspOfficialFirmwareLevel):false);
			}
			else
			{
				isEquivalent&=(other.fspOfficialFirmwareLevel==null);
			}


			// Network arrays match only when both are null, or have the same length and equal
			// elements at each index; the same records in another order compare unequal.
			if(this.fspNetworkInfoRecordArray!=null)
			{
				if(other.fspNetworkInfoRecordArray!=null && this.fspNetworkInfoRecordArray.length==other.fspNetworkInfoRecordArray.length)
				{
					for(int idx=0; idx<this.fspNetworkInfoRecordArray.length; idx++)
					{
						isEquivalent&=(this.fspNetworkInfoRecordArray[idx].equals(other.fspNetworkInfoRecordArray[idx]));
					}
				}
				else
				{
					isEquivalent&=false;
				}
			}
			else
			{
				isEquivalent&=(other.fspNetworkInfoRecordArray==null);
			}
		}

		return isEquivalent;
	}



    public String toString()
    {
        Map traceMap=this.traceObjectAttributes();

        // Output begins with the simple class name and "{ ", then each trace entry after a blank
        // line, with the key written directly before its value text.
        StringBuffer aTrace=new StringBuffer(this.getClass().getSimpleName()).append("{ ");

        Iterator iterator=traceMap.entrySet().iterator();
        Map.Entry anEntry=null;
        String key=null;
        Object value=null;

        while(iterator.hasNext())
        {
            anEntry=(Map.Entry)iterator.next();
            key=(String)anEntry.getKey();

            value=anEntry.getValue();
            aTrace.append("\n\n").append(key);

            // A null attribute prints as the text "null" rather than failing.
            aTrace.append(value!=null?value.toString():"null");

            // The separator goes only between entries, so the last entry is followed straight by
            // the closing blank line and brace.
            if(iterator.hasNext())
            {
                aTrace.append(", ");
            }
        }
        aTrace.append("\n\n}");

        return aTrace.toString();
    }
}
