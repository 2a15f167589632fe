/*
 * Wraps the output of one RMC action, which arrives as two integer return codes followed by
 * standard output and standard error text, and can also parse that standard output into three
 * parallel lists: IP addresses, their up/down status and their MAC addresses. The constructor
 * reads the four values once. getMspIps builds all three lists on its first call and caches them.
 * The status and MAC getters call it first so that their lists exist.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;

import java.util.Vector;

public class RmcCmdReturnData
{
	
    static final String IP_UP = "up";
    static final String IP_DOWN = "down";

	protected String mCmdString;
	protected int mRmcReturnCode;
	protected int mCmdReturnCode;
	protected String mAixStdOut;
	protected String mAixStdErr;

    private Vector mMspIpVec;
    private Vector mMspIpStatusVec;
    private Vector mMspMacAddressVec;	
	
	/**
	 * Reads elements 0 to 3 of actionOutParams by position and casts each one, so an element of
	 * another type fails with ClassCastException, which leaves through the declared Exception.
	 */
	RmcCmdReturnData(String cmdStr, CtStructuredData actionOutParams) throws Exception
	{
		mCmdString = cmdStr;
        // Null here means the MSP lists have not been parsed yet; getMspIps tests only this field
        // to decide whether to parse.
        mMspIpVec = null;
		
		mRmcReturnCode =((CtInt32)actionOutParams.getData(0)).getData();
		mCmdReturnCode =((CtInt32)actionOutParams.getData(1)).getData();
		mAixStdOut= 
		   new String(((CtString) actionOutParams.getData(2)).getData());
		mAixStdErr =
		   new String(((CtString) actionOutParams.getData(3)).getData());
		
	}
	
    public String getCmdString()
    {
    	return mCmdString;
    }

    public int getRmcReturnCode()
    {
    	return mRmcReturnCode;    	
    }

    public int getCmdReturnCode()
    {
    	return mCmdReturnCode;    	
    }

    public String getAixStandardOut()
    {
    	return mAixStdOut;    	
    }

    public String getAixStandardErr()
    {
    	return mAixStdErr;
    }

    public String getStdOut()
    {
    	return getAixStandardOut();
    }

    public String setStdErr()
    {
    	return getAixStandardErr();
    }

    public int getRmcRc()
    {
    	return getRmcReturnCode();
    }

    public int getCmdRc()
    {
    	return getCmdReturnCode();
    }

    /**
     * Parses only while mMspIpVec is null, so later calls return the same cached vectors. A null
     * or empty stdout gives three empty vectors, and later calls do not parse again.
     */
    public Vector getMspIps()
    {
        if(null == mMspIpVec )
        {
            mMspIpVec = new Vector();
            mMspIpStatusVec = new Vector();
            mMspMacAddressVec = new Vector();
            

            if(null != mAixStdOut && mAixStdOut.length() > 0)
            {
                String inStr = mAixStdOut.replace( '\n' , ',');

                // each status field is preceded by the IP two fields before and followed by the MAC address
                String[] fields = inStr.split( ",");
                for(int ii=0; ii < fields.length; ii++)
                {
                    System.out.println("i="+ii+"="+fields[ii]);
                    // Matching against "up" and "down" is exact and case-sensitive. The three adds
                    // together keep index i of each vector describing the same entry.
                    if( (fields[ii].equals(IP_DOWN)) ||
                        (fields[ii].equals(IP_UP)) )
                    {
                        mMspIpVec.add(fields[ii-2]);
                        mMspIpStatusVec.add( fields[ii]);
                        mMspMacAddressVec.add( fields[ii+1]);
                    }
                }
            }
        }

        return mMspIpVec;
    }

    /**
     * Triggers the lazy parse so that mMspIpStatusVec is not null when returned.
     */
    public Vector getMspIpsStatus()
    {
        getMspIps();
        return mMspIpStatusVec;
    }

    public Vector getMspMacAddresses()
    {
        getMspIps();
        return mMspMacAddressVec;
    }

	@Override
	public String toString()
	{
		String outStr = "";
		
		outStr += "Cmd: "+mCmdString+"\n";
		outStr += " Rc="+mRmcReturnCode+"\n";
		outStr += " CmdRc="+mCmdReturnCode+"\n";
		outStr += " Stdout="+mAixStdOut+"\n";
		outStr += " Stderr="+mAixStdErr+"\n";
		
		return outStr;
	}
	
	/**
	 * Reports the same five values as toString, with longer labels, one per line.
	 */
	public String getErrorString()
	{
		String outStr = "";
		
		outStr += "Cmd: "+mCmdString+"\n";
		outStr += "Rmc return code: "+mRmcReturnCode+"\n";
		outStr += "Cmd return code: "+mCmdReturnCode+"\n";
		outStr += "RPA standard out: "+mAixStdOut+"\n";
		outStr += "RPA standard err: "+mAixStdErr+"\n";
		
		return outStr;		
	}
	
}
