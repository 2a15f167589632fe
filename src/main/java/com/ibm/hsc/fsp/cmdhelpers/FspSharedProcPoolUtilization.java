/*
 * Holds one sample of shared processor pool utilization: base and metered processor counts, their
 * utilization values, the sample rate, and a timestamp split into year through seconds. Values are
 * set only through the full constructor and there are no setters, so an instance does not change
 * after construction. getSharedProcPoolUtilizationCmd issues the query through FSPCmdMgr and
 * copies each reply entry into a new instance. toString renders all eleven fields.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspSharedProcPoolUtilization
{
    /**
     * The no-argument constructor leaves every field null. Such an instance can serve as the
     * receiver for getSharedProcPoolUtilizationCmd, which does not read this object's fields.
     */
    public FspSharedProcPoolUtilization() {}
      
    /**
     * Each field may be null when the reply lacked its key; the getters pass that null through.
     */
    private UnsignedInt32 mBaseProcs = null;
    private UnsignedInt32 mMeteredProcs = null;
    private UnsignedInt16 mBaseProcsUtilization = null;
    private UnsignedInt16 mMeteredProcsUtilization = null;
    private UnsignedInt16 mSampleRate = null;
    /**
     * Timestamp parts are stored separately and never combined into a date, so no calendar check
     * takes place.
     */
    private UnsignedInt16 mTimestampYear = null;
    private UnsignedInt8  mTimestampMonth = null;
    private UnsignedInt8  mTimestampDay = null;
    private UnsignedInt8  mTimestampHour = null;
    private UnsignedInt8  mTimestampMinute = null;
    private UnsignedInt8  mTimestampSeconds = null;

    /**
     * Command name, followed by the reply keys read in getSharedProcPoolUtilizationCmd; each key
     * maps to one constructor argument.
     */
    private static final String GET_SHARED_PROCESSOR_POOL_UTILIZATION = "GET_SHARED_PROCESSOR_POOL_UTILIZATION";
    private static final String BASE_PROCS = "BASE_PROCS";
    private static final String METERED_PROCS = "METERED_PROCS";
    private static final String BASE_PROCS_UTILIZATION = "BASE_PROCS_UTILIZATION";
    private static final String METERED_PROCS_UTILIZATION = "METERED_PROCS_UTILIZATION";
    private static final String SAMPLE_RATE = "SAMPLE_RATE";
    private static final String YEAR = "YEAR";
    private static final String MONTH = "MONTH";
    private static final String DAY = "DAY";
    private static final String HOUR = "HOUR";
    private static final String MINUTE = "MINUTE";
    private static final String SECONDS = "SECONDS";
    
    /**
     * Stores the references as given, without copying or checking them; the argument order matches
     * the field order.
     */
    public FspSharedProcPoolUtilization(UnsignedInt32 aBaseProcs, 
                                        UnsignedInt32 aMeteredProcs, 
                                        UnsignedInt16 aBaseProcsUtilization, 
                                        UnsignedInt16 aMeteredProcsUtilization, 
                                        UnsignedInt16 aSampleRate, 
                                        UnsignedInt16 aTimestampYear, 
                                        UnsignedInt8  aTimestampMonth, 
                                        UnsignedInt8  aTimestampDay, 
                                        UnsignedInt8  aTimestampHour, 
                                        UnsignedInt8  aTimestampMinute, 
                                        UnsignedInt8  aTimestampSeconds)
	{
		mBaseProcs               = aBaseProcs;
		mMeteredProcs            = aMeteredProcs;
		mBaseProcsUtilization    = aBaseProcsUtilization;
		mMeteredProcsUtilization = aMeteredProcsUtilization;
		mSampleRate              = aSampleRate;
		mTimestampYear           = aTimestampYear;
		mTimestampMonth          = aTimestampMonth;
		mTimestampDay            = aTimestampDay;
		mTimestampHour           = aTimestampHour;
		mTimestampMinute         = aTimestampMinute;
		mTimestampSeconds        = aTimestampSeconds;
	}

    @Override
    public String toString(){
       // Each label is kept even when its value is null, so the output always lists all eleven
       // entries.
       String baseProcs = "baseProcs=";
       String meteredProcs = "meteredProcs=";
       String baseProcsUtilization = "baseProcsUtilization=";
       String meteredProcsUtilization = "meteredProcsUtilization=";
       String sampleRate = "sampleRate=";
       String timestampYear = "timestampYear=";
       String timestampMonth = "timestampMonth=";
       String timestampDay = "timestampDay=";
       String timestampHour = "timestampHour=";
       String timestampMinute = "timestampMinute=";
       String timestampSeconds = "timestampSeconds=";
        
       // A null field leaves a bare label: a missing sample rate shows as "sampleRate=", while a
       // value of 10 shows "sampleRate=10".
       if(mBaseProcs!=null) baseProcs += mBaseProcs.toString();
       if(mMeteredProcs!=null) meteredProcs += mMeteredProcs.toString();
       if(mBaseProcsUtilization!=null) baseProcsUtilization += mBaseProcsUtilization.toString();
       if(mMeteredProcsUtilization!=null) meteredProcsUtilization += mMeteredProcsUtilization.toString();
       if(mSampleRate!=null) sampleRate += mSampleRate.toString();
       if(mTimestampYear!=null) timestampYear += mTimestampYear.toString();
       if(mTimestampMonth!=null) timestampMonth += mTimestampMonth.toString();
       if(mTimestampDay!=null) timestampDay += mTimestampDay.toString();
       if(mTimestampHour!=null) timestampHour += mTimestampHour.toString();
       if(mTimestampMinute!=null) timestampMinute += mTimestampMinute.toString();
       if(mTimestampSeconds!=null) timestampSeconds += mTimestampSeconds.toString();
       
       // Entries are joined with "; " and no trailing separator, e.g. "baseProcs=4;
       // meteredProcs=2; ...; timestampSeconds=30".
       return baseProcs+"; "+meteredProcs+"; "+baseProcsUtilization + "; " +meteredProcsUtilization + "; " +
           sampleRate + "; " + timestampYear + "; " + timestampMonth + "; " +timestampDay + "; " + 
           timestampHour + "; " + timestampMinute + "; " + timestampSeconds;  
    }
    
    /**
     * Package-private. It sends the command with no arguments and builds a fresh object from the
     * reply instead of filling in this one.
     */
    FspSharedProcPoolUtilization getSharedProcPoolUtilizationCmd(FSPCmdMgr aFSPCmdMgr) throws PIHscCmdMgrException
       {
           // If the reply table is null, the get calls below throw NullPointerException.
           Hashtable table = aFSPCmdMgr.doPhypCommand(GET_SHARED_PROCESSOR_POOL_UTILIZATION, null);
           
           // A missing key yields a null field. A value of another type than the cast expects
           // throws ClassCastException.
           return new FspSharedProcPoolUtilization((UnsignedInt32)table.get(BASE_PROCS),
                                                   (UnsignedInt32)table.get(METERED_PROCS),
                                                   (UnsignedInt16)table.get(BASE_PROCS_UTILIZATION),
                                                   (UnsignedInt16)table.get(METERED_PROCS_UTILIZATION),
                                                   (UnsignedInt16)table.get(SAMPLE_RATE),
                                                   (UnsignedInt16)table.get(YEAR),
                                                   (UnsignedInt8)table.get(MONTH),
                                                   (UnsignedInt8)table.get(DAY),
                                                   (UnsignedInt8)table.get(HOUR),
                                                   (UnsignedInt8)table.get(MINUTE),
                                                   (UnsignedInt8)table.get(SECONDS));
       }

    /**
     * The getters return the stored references, which can be null.
     */
    public UnsignedInt32 getBaseProcs()
    {
        return mBaseProcs;
    }

    public UnsignedInt32 getMeteredProcs()
    {
        return mMeteredProcs;
    }

    public UnsignedInt16 getBaseProcsUtilization()
    {
        return mBaseProcsUtilization;
    }

    public UnsignedInt16 getMeteredProcsUtilization()
    {
        return mMeteredProcsUtilization;
    }

    public UnsignedInt16 getSampleRate()
    {
        return mSampleRate;
    }

    public UnsignedInt16 getTimestampYear()
    {
        return mTimestampYear;
    }

    public UnsignedInt8 getTimestampMonth()
    {
        return mTimestampMonth;
    }

    public UnsignedInt8 getTimestampDay()
    {
        return mTimestampDay;
    }

    public UnsignedInt8 getTimestampHour()
    {
        return mTimestampHour;
    }

    public UnsignedInt8 getTimestampMinute()
    {
        return mTimestampMinute;
    }

    public UnsignedInt8 getTimestampSeconds()
    {
        return mTimestampSeconds;
    }
}
