package com.ibm.hsc.client.rmc;

import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;

public class PspInfoReturnData
{	
	
	// data and return codes
	protected String mCmdString;
	protected int    mRmcReturnCode;
	protected int    mCmdReturnCode;
	protected String mAixStdOut;
	protected String mAixStdErr;
	private   StringBuffer mXmlData;
	
	/**
	 * Initialize, parse and hold return data
	 * from a PSP AIX command
	 * @param cmdString
	 * @param actionRsp
	 * @throws Exception if cannot parse the given response
	 */
	public PspInfoReturnData ( String cmdString, McClassActionRsp[] actionRsp)
	throws Exception
	{
		mCmdString = cmdString;
		mCmdReturnCode 	= 0;
		mRmcReturnCode 	= 0;
		mAixStdOut = mAixStdErr = "";
		mXmlData   = new StringBuffer("");
		CtStructuredData[] data;
		CtStructuredData   outParams;
		com.ibm.rsct.util.CtDataType vdata = null;
		// A null actionRsp throws NullPointerException here.
		for ( int i =0; i < actionRsp.length; i++)
			{
			 data = actionRsp[i].getData();
			 System.out.println("RMC_VIOSMGR: process response package #"+i);
			 if ( data == null ){
			 	System.out.println("RMC_VIOSMGR: ERROR: Invalid response package!");
			 	continue;
			 }
			 int sz = data.length;
			 
			 for ( int j =0; j < sz; j++ ){
			 	 outParams = data[j];
			 	 if (outParams == null ){
			 	 	System.out.println("RMC_VIOSMGR: outParams is null");
			 	 	continue;
			 	 }
			 	int count = outParams.getElementCount();
			 	System.out.println("RMC_VIOSMGR: Pkg #" +j + " should have >= 4 values. Actual count="+count);
			 	// Each threshold equals the element index read, so the XML at element 4
			 	// needs at least 5 elements.
			 	if (count > 0 ){ // process return code
			 		vdata    = outParams.getData(0);
			 		mRmcReturnCode = ((CtInt32)vdata).getData();
	 	
			 	} // count > 0
			 	if (count > 1 ){
			 		vdata  = outParams.getData(1);
				 	mCmdReturnCode= ((CtInt32)vdata).getData();
			 		
			 	}// count > 1
			 	if (count > 2 ){
			 	
			 		 vdata  = outParams.getData(2);
			 		 mAixStdOut += ((CtString)vdata).getData();
			 	}// count > 2
			 	if (count > 3 ){
			 		 vdata  = outParams.getData(3);
			 		 mAixStdErr += ((CtString)vdata).getData();
			 	}// count > 3
			 	if (count > 4 ){
			 		 vdata  = outParams.getData(4);
			 		 mXmlData.append(((CtString)vdata).getData());
			 	}// count > 4
			 }// for j data_segments
			 
			}// for i responses
		
			System.out.println("RMC_VIOSMGR: aixStdOut=" + mAixStdOut);
			System.out.println("RMC_VIOSMGR: aixStdErr=" + mAixStdErr);
			System.out.println("RMC_VIOSMGR: xmlData="   + mXmlData);
	}
  /**
   * get the XML return data from this command
   * @return XML
   */
  public String getPSPXmlData(){ return mXmlData.toString();}

  public String getCmdString(){return mCmdString;}
  /**
   * RMC return code
   * @return RMC return code
   */
  public int 	getRmcReturnCode(){ return mRmcReturnCode; }
  
  /** 
   * command return code
   * @return return code
   */
  public int	getCmdReturnCode(){ return mCmdReturnCode; }
  
  /**
   * aix standard out
   * @return stdout
   */
  public String getAixStandardOut(){ return mAixStdOut; }
  /**
   * IO server command standard error stream
   * @return stderr
   */
  public  String getAixStandardErr(){ return mAixStdErr; }

  public  String toString()
   {
  	StringBuffer buff = new StringBuffer("");
  	buff.append( "Cmd: "+mCmdString + "\n");
  	buff.append( "Rc="+mRmcReturnCode + "\n");
  	buff.append( "CmdRc="+mCmdReturnCode + "\n");
  	buff.append( "Stdout="+mAixStdOut +"\n");
  	buff.append( "Stderr="+mAixStdErr + "\n");
  	buff.append( "XmlData="+mXmlData + "\n");
  
  	return buff.toString();
  }

}
