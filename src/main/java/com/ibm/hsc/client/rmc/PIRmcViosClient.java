/*
 * Runs commands on a Virtual I/O Server or client partition through RMC class actions and turns
 * the replies into maps or topology beans. Each public method takes the target from a
 * star-separated string, stores it in the inherited mMT, mMS and mLparID fields, and sends a
 * six-element parameter block of machine type, serial, partition id, command, zero timeout and
 * locale. A response processor then fills the inherited mStdOut, mStdErr, mRc and mCmdRc fields,
 * which the getters read back. Results therefore depend on call order: one instance holds only the
 * most recent command's output, so it should not be shared across concurrent calls.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.LparCmdRMSessionMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;

import java.util.Hashtable;

public class PIRmcViosClient extends RmcClassAction
{

	private   String  mAdptType 	  = "";
	
	private static int _LSDEV = 1;


	public PIRmcViosClient()
		{
		}

	/**
	 * Generate a RMC request to get output of the given aix command
	 */
	public java.util.Hashtable rmcIOClientCmd(
		String LparMTMS,
		String ioCmd)
		throws HSCException
		{
		String mtms;
		// LparMTMS has the form lparID*MT*MS, for example "5*AAAA*BBBB" gives mLparID "5", mMT
		// "AAAA" and mMS "BBBB". Parsing happens before the try, so a string without two '*'
		// throws StringIndexOutOfBoundsException unwrapped rather than HSCException.
		mtms = LparMTMS.substring(LparMTMS.indexOf('*') + 1, LparMTMS.length());
		mLparID = LparMTMS.substring(0, LparMTMS.indexOf('*'));
		mMT 	= mtms.substring(0, mtms.indexOf('*'));
		mMS		= mtms.substring(mtms.indexOf('*') + 1, mtms.length());
		TRC("->> rmcIOClientCmd" );
		try
		{
			// The serial is used to find the managed system, and capable partitions use the
			// ViosCommandLarge action, which can return output split over many packages.
			if (_isLparLargeBufferCapable( mLparID, mMS))
				 _rmcIOClientCmdLarge(LparMTMS, ioCmd);
			else
				_rmcIOClientCmd(LparMTMS, ioCmd);

		    // Keys match the RMC_RC, CMD_RC, CMD_STDOUT and CMD_STDERR constants of
		    // RmcClassAction; "Rc" is the RMC return code and "CmdRc" the command's own exit code.
		    Hashtable res = new Hashtable();
			res.put("Stdout", getStdOut());
			res.put("Stderr", getStdErr());
			res.put("CmdRc", getCmdRc());
			res.put("Rc", getRc());
			TRC("<<- rmcIOClientCmd hash=" +res);
			return res;
		} catch (Throwable t)
		{
			// Any Throwable, including runtime errors from the capability lookup or response
			// parsing, is printed and rethrown as HSCException.
			t.printStackTrace();
			throw new HSCException(t);
		}
	}

	/**
	 * Generate a RMC request to get output of the given IOS command
	 */
	public java.util.Hashtable rmcIOServerCmd(
		String LparMTMS,
		String ioCmd)
		throws HSCException
		{
		TRC("rmcIOServerCmd LparMTMS=" + LparMTMS + " IOcmd="+ioCmd );
		String mtms;
		// Same lparID*MT*MS parsing as rmcIOClientCmd; a serial containing further '*' keeps them,
		// because only the first '*' after the partition id splits MT from MS.
		mtms	= LparMTMS.substring(	LparMTMS.indexOf('*') + 1, LparMTMS.length());
		mLparID = LparMTMS.substring(  	0, LparMTMS.indexOf('*'));
		mMT 	= mtms.substring(		0, mtms.indexOf('*'));
		mMS		= mtms.substring(		mtms.indexOf('*') + 1, mtms.length());
		try
		{
			if (_isLparLargeBufferCapable( mLparID, mMS))
				 _rmcIOServerCmdLarge(LparMTMS, ioCmd);
			else
				_rmcIOServerCmd(LparMTMS, ioCmd);

		    Hashtable res = new Hashtable();
			res.put("Stdout", getStdOut());
			res.put("Stderr", getStdErr());
			res.put("CmdRc", getCmdRc());
			res.put("Rc", getRc());
			TRC("<<- rmcIOServerCmd hash=" +res);
			return res;
		} catch (Throwable t)
		{
			t.printStackTrace();
			throw new HSCException(t);
		}
	}


	public RmcTopologyBean getVScsiTopology(
			String mtms,
			String sLparID )
		throws PIHscServerException,Exception{
		TRC("->> getVScsiTopology "+mtms + " "+ sLparID);
		_getDeviceInfo( 	mtms, sLparID,"lsdevinfo -c -q uniquetype=adapter/vdevice/IBM,v-scsi -c -F \"name path\" -R");
		// When stdout is null or blank, parsing is skipped and the bean is returned with only its
		// LSDEVINFO_PROPS setup.
		RmcTopologyBean top = new RmcTopologyBean( RmcTopologyBean.LSDEVINFO_PROPS );
		String 	stdout = getStdOut();
		if (stdout != null && stdout.trim().length() != 0) {
			TRC("stdOut=" +stdout );
			top.parseVScsiInfoData( stdout, getStdErr(),getCmdRc(), getRc());
			TRC("<<- CURRSTUFF PIRmcViosClient.getVScsiTopology\n top="+top);
		}
		return top;
	}

	
	/**
	 * get instance of VFCServer info for the given MTMS and LparId
	 * @param mtms
	 * @param sLparID
	 * @return
	 * @throws Exception
	 */
	public RmcTopologyBean getVFCServerInfo(String mtms, String sLparID)
	 throws Exception
	{
	  TRC("->> getFVcServerInfo lparID=" +sLparID + " mtms="+mtms);
	
	  // Unlike getVScsiTopology, the bean is parsed even when stdout is empty or the command
	  // failed, and the return codes are passed in rc, cmdRc order.
	  _getDeviceInfo( mtms, sLparID, "ioscli lsmap -all -npiv -field name physloc clntid fc fcphysloc -fmt :");
	  RmcTopologyBean  top = new RmcTopologyBean( RmcTopologyBean.LSMAP_FCSVR_PROPS);
	  top.parseVFCServerTopology(getStdOut(), getStdErr(), getRc(), getCmdRc());
	  TRC("getVFCServerInfo stdout=" +getStdOut());
	  TRC("getVFCServerInfo stdErr=" + getStdErr());
	  TRC("rc ="+getRc() + " cmdRc=" + getCmdRc());
	  TRC("<<- getVFCServerInfo top=" +top);
	  return top;
	}
	
	public Hashtable getVFCServerInfoList(String mtms, String sLparID) throws Exception{
		TRC("CURRSTUFF ->> getVFCServerInfoList lparID="+sLparID + " mtms="+mtms);
		// The field order here matches getVFCServerInfo and parseVFCServerTopology (clntid before
		// fc), so each line is parsed in that order.
		String cmd ="ioscli lsmap -all -npiv -field name physloc clntid fc fcphysloc -fmt :";
		
		Hashtable ht = new Hashtable();
		_getDeviceInfo( mtms, sLparID,cmd);
		String stdOut = getStdOut();
		String stdErr = getStdErr();
		// Each output line becomes its own bean; empty stdout yields one empty line, which is
		// still parsed and stored.
		String [] devInfo = stdOut.split("\n");
		TRC("rc ="+getRc() + " cmdRc=" + getCmdRc());
		TRC("stdOut=" +stdOut );
		TRC("stdErr=" +stdErr );
		for (int i = 0; i < devInfo.length; i++){
			TRC("dev=" +devInfo[i] );
			RmcTopologyBean top = new RmcTopologyBean( RmcTopologyBean.LSMAP_FCSVR_PROPS);
			top.parseVFCServerTopology(devInfo[i], stdErr, getRc(), getCmdRc());
			// Entries are keyed by physical location, so two lines with the same location leave
			// only the later bean.
			ht.put(top.getPhysLoc(), top);
		}
		TRC("<<- getVFCServerInfoList has=" +ht);
		return ht;
	}
	/**
	 * return RmcTopologyBean with LSDEVINFO_PROPS for the given slot
	 * @param mtms
	 * @param sLparID
	 * @param slot
	 * @return
	 * @throws Exception
	 */
	public RmcTopologyBean getVFCTopology( 	String mtms, String sLparID, String slot)
		throws PIHscServerException, Exception
		{
		
		TRC("->> getVFCTopology MTMS="+mtms + " lparID="+ sLparID + " slot=" +slot);
		// The slot string is appended unquoted after name=, so it must be a single device name
		// without spaces.
		_getDeviceInfo( 	mtms, sLparID,"lsdevinfo -F \"name path\" -c -q name="+slot);
		RmcTopologyBean top = new RmcTopologyBean( RmcTopologyBean.LSDEVINFO_PROPS );
		top.parseVFCInfoData( getStdOut(),getStdErr(), getRc(), getCmdRc());
		TRC("<<- getVFCTopology top=\n" +top);
		return top;
	}
	
	 public Hashtable getVolumeGroup( String mtms, OmLparMgr lpar  )
		 throws PIHscServerException,Exception	
	{
		int sLparID = lpar.getLparIndex();
		// Delegates with the partition index converted to its decimal string.
		return getVolumeGroup(mtms, new Integer(sLparID).toString());
		}
		
	 public Hashtable getVolumeGroup( String mtms,  String sLparID  )
	 throws PIHscServerException,Exception
	{
		TRC("->> getVolumeGroup MTMS="+mtms + " lparId="+ sLparID );
		String LparMTMS = sLparID + '*' + mtms;
		
		Hashtable volGrpMap = new Hashtable();
		// Output lines look like pname,name,vtd, so fields[1] is the name that keys the map and
		// the whole split array is the value.
		_getDeviceInfo(  mtms, sLparID,"ioscli lssp -field pname name vtd -fmt , -all");
		String stdOut = getStdOut();
		int 	rc    = getCmdRc();
		int 	rmcRc = getRc();
		String [] devInfo;
		String [] fields;
		// Both the RMC and command return codes must be zero; otherwise an empty map is returned
		// and the output is only traced.
		if (rc == 0 && rmcRc == 0 ){
			devInfo = stdOut.split("\n");
			TRC("stdOut=" +stdOut );
			
			for (int i =0;  i < devInfo.length ; i++)
			{
				TRC("process dev/vg=" +devInfo[i] );
				if (devInfo[i] != null && devInfo[i].length() != 0) {
					fields = devInfo[i].split(",");
					// A line with fewer than two comma-separated fields has no name to key on and
					// is skipped.
					if (fields.length < 2) {
						TRC("WARN: Skip empty device/vg!");
						continue;
					}
					// A duplicate name replaces the earlier entry.
					volGrpMap.put( fields[1], fields);
				}
			}
			TRC("<<- getVolumeGroup hash=" +volGrpMap);
		}else {
			TRC("<<- getVolumeGroup. ERROR: Bad rc/cmdRc stdOut="+stdOut);
		}
		return volGrpMap;
	}
	//-----------------------------------------------------------------
	//  internal utilities
	//-----------------------------------------------------------------
	
	/**
	 * get information about vscsi/vfc devices for the given lparId and MTMS
	 * @param mtms
	 * @param sLparID
	 * @throws Exception
	 */
	private void _getDeviceInfo( String mtms, String sLparID,  String cmd )
	 throws PIHscServerException,Exception
	{
	  TRC("->> rmc._getDeviceInfo: LparID="+sLparID +" MTMS="+mtms);
	  CtStructuredData inParams  = null;
	  // Here mtms is MT*MS without a partition prefix, for example "AAAA*BBBB" gives mMT "AAAA"
	  // and mMS "BBBB".
	  mMT = mtms.substring(0, mtms.indexOf('*'));
	  mMS = mtms.substring(mtms.indexOf('*') + 1, mtms.length());
	  mLparID = sLparID;
	  TRC("MT="+mMT + " MS="+mMS +" LparID="+mLparID);
	  TRC("cmd="+cmd);
	   
	  try {
	  	inParams = new CtStructuredData(
					new CtDataType[6]
				  );
		inParams.setData(0, new CtString(mMT));
		inParams.setData(1, new CtString(mMS));
		inParams.setData(2, new CtString(mLparID));
		inParams.setData(3, new CtString(cmd)); //"CMD"
		// A zero timeout is passed as the fifth element in every request built in this class.
		inParams.setData(4, new CtInt32(0));    // timeout
		inParams.setData(5, new CtString("C"));    // locale

		McClassActionRsp[] actionRsp = null;
	    // The DLParCommand reply is handled by the multi-package processor, so output split across
	    // packages is concatenated.
	    actionRsp=LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction("DLParCommand", null, inParams);
	    _processLargeDataResponse( actionRsp);
	  } catch ( Throwable t)
	  {
	  	// The shared session is discarded on any failure, so a later getLparCmdRMSession call does
	  	// not reuse a session that may be broken.
	  	LparCmdRMSessionMgr.invalidateLparCmdRMSession();
	  	throw new HSCException (t);
	  }
	  TRC("stdErr="+getStdErr());
	  TRC("<<- rmc._getDeviceInfo stdOut=" +getStdOut());
	}
	
	/**
	 * Determine if the given LPAR is large buffer VIOS capable.
	 * Defaults to true if the LPAR cannot be looked up.
	 * 
	 * @param lparID
	 * @param serialNo
	 * @return
	 */
	private boolean  _isLparLargeBufferCapable(String lparID, String serialNo ) throws Throwable
	{ 
		TRC("-> _isLparLargeBufferCapable lparID="+lparID + " cecSerial=" + serialNo);
		// Defaults to true: any Throwable from the lookup, such as a non-numeric lparID or an
		// unknown serial, leaves the large action selected.
		boolean  rc = true;
		try {
			OmCecMgr cecMgr = OmCecMgr.getCecMgrFromSerial(serialNo);
			TRC( "cecMgr="+cecMgr);
			OmLparMgr lparMgr  = cecMgr.getLparMgr( Integer.parseInt(lparID));
			TRC( "lparMgr="+lparMgr);
			rc =  lparMgr.isViosLargeCapable();
			// The VMGR flag is only traced; the result comes from isViosLargeCapable.
			TRC( "_isLparLargeBufferCapable " + lparMgr.isVMGRCapable());
		} catch (Throwable t )
		{
			TRC( "_isLparLargeBufferCapable gets Exception!");
		}
		TRC( "<<- _isLparLargeBufferCapable " + rc);
		return rc;
	}

	/**
	 * Execute IOS command
	 * using RMClass action DLParCommand
	 */
	private void _rmcIOServerCmd( String LparMTMS, String IOcmd)
		throws HSCException	{
		
		TRC("->> _rmcIOServerCmd  LparMTMS="+LparMTMS + " IOCmd="+IOcmd );
		CtStructuredData inParams  = null;
		String mtms;
		// Parsing repeats what the public caller already stored, so these methods also work when
		// called with only the string.
		mtms = LparMTMS.substring(LparMTMS.indexOf('*') + 1, LparMTMS.length());
		mLparID = LparMTMS.substring(0, LparMTMS.indexOf('*'));
		mMT = mtms.substring(0, mtms.indexOf('*'));
		mMS = mtms.substring(mtms.indexOf('*') + 1, mtms.length());
		TRC("MT="+mMT + " MS="+mMS);
		TRC("LparID="+mLparID);
		try{	
		  	inParams = new CtStructuredData( new CtDataType[6]	);
			inParams.setData(0, new CtString(mMT));
			inParams.setData(1, new CtString(mMS));
			inParams.setData(2, new CtString(mLparID));
			inParams.setData(3, new CtString(IOcmd)); //"CMD"  
			inParams.setData(4, new CtInt32(0));    // timeout
			inParams.setData(5, new CtString("C"));    // locale

			McClassActionRsp[] actionRsp = null;
  		    actionRsp=LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction("DLParCommand", null, inParams);
  		    // Only the first package of the first response is read, so output longer than one
  		    // package is not collected here.
  		    _processNormalDataResponse(actionRsp);
		}catch ( Throwable t)
		{
		  	LparCmdRMSessionMgr.invalidateLparCmdRMSession();
		  	throw new HSCException (t);
		}
		return ;
	}
  
	/**
	 * encapsulate RMC code to execute IOServer command that can handle large response
	 * using RMClass action ViosCommandLarge
	 */
	private void _rmcIOServerCmdLarge( String LparMTMS, String IOcmd)
	 throws HSCException	{
		
		TRC("->> _rmcIOServerCmdLarge  MTMS="+LparMTMS + " Cmd="+IOcmd );
		CtStructuredData inParams  = null;
		String mtms;
		mtms = LparMTMS.substring(LparMTMS.indexOf('*') + 1, LparMTMS.length());
		mLparID = LparMTMS.substring(0, LparMTMS.indexOf('*'));
		mMT = mtms.substring(0, mtms.indexOf('*'));
		mMS = mtms.substring(mtms.indexOf('*') + 1, mtms.length());
		TRC("MT="+mMT + " MS="+mMS);
		TRC("LparID="+mLparID);
		try{
          	inParams = new CtStructuredData(new CtDataType[6]);
		    inParams.setData(0,new CtString(mMT));
			inParams.setData(1,new CtString(mMS));
			inParams.setData(2,new CtString(mLparID));
			inParams.setData(3,new CtString(IOcmd)); //"CMD"
			inParams.setData(4,new CtInt32(0));    // timeout
			inParams.setData(5,new CtString("C"));    // locale

  		    McClassActionRsp[] actionRsp = null;
  		    actionRsp=LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction("ViosCommandLarge", null, inParams);
  		    _processLargeDataResponse(actionRsp);
		}catch (Exception e){
  		  	LparCmdRMSessionMgr.invalidateLparCmdRMSession();
  		  	throw new HSCException(e);
		}
		return ;
	}

	/**
	 * encapsulate RMC code to execute Client command
	 * using RMClass action DLParCommand
 	 */
	private void _rmcIOClientCmd( String mtms, String ioCmd)
		throws HSCException	{
		TRC("->> rmcIOClientCmd: mtms=" + mtms + " cmd=" + ioCmd);

		CtStructuredData inParams  = null;
		String mtmstrunc;
		mtmstrunc = mtms.substring(mtms.indexOf('*') + 1, mtms.length());
		mLparID = mtms.substring(0, mtms.indexOf('*'));
		mMT = mtmstrunc.substring(0, mtmstrunc.indexOf('*'));
		mMS = mtmstrunc.substring(mtmstrunc.indexOf('*') + 1, mtmstrunc.length());
		TRC("MT="+mMT + " MS="+mMS);
		TRC("LparID="+mLparID);
  		try{
  			inParams = new CtStructuredData(new CtDataType[6]);
		    inParams.setData(0,new CtString(mMT));
			inParams.setData(1,new CtString(mMS));
			inParams.setData(2,new CtString(mLparID));
			inParams.setData(3,new CtString(ioCmd)); //"CMD"
			inParams.setData(4,new CtInt32(0));    // timeout
			inParams.setData(5,new CtString("C"));    // locale
  		    McClassActionRsp[] actionRsp = null;
  		    actionRsp=LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction("DLParCommand", null, inParams);
  		    _processNormalDataResponse(actionRsp);
		} catch (Exception e) {
		  	LparCmdRMSessionMgr.invalidateLparCmdRMSession();
			throw new HSCException(e);
		}

		return;
	}
	
	
	/**
	 * encapsulate RMC code to execute Client command that can handle large response
	 * using RMClass action ViosCommandLarge
 	 */
	private void _rmcIOClientCmdLarge( String mtms, String ioCmd)
		throws HSCException	{
		TRC("-> rmcIOClientCmdLarge: mtms=" + mtms + " cmd=" + ioCmd);

		CtStructuredData inParams  = null;
		String mtmstrunc;
		 		String VIO_CLASS_ACTION_APPL = "ViosCommandLarge";
		mLparID = mtms.substring(0, mtms.indexOf('*'));
		mtmstrunc = mtms.substring(mtms.indexOf('*') + 1, mtms.length());
		mMT = mtmstrunc.substring(0, mtmstrunc.indexOf('*'));
		mMS = mtmstrunc.substring(mtmstrunc.indexOf('*') + 1, mtmstrunc.length());
		TRC("MT="+mMT + " MS="+mMS);
		TRC("LparID="+mLparID);
  		try{
  			inParams = new CtStructuredData(new CtDataType[6]);
		    inParams.setData(0,new CtString(mMT));
			inParams.setData(1,new CtString(mMS));
			inParams.setData(2,new CtString(mLparID));
			inParams.setData(3,new CtString(ioCmd)); //"CMD"
			inParams.setData(4,new CtInt32(0));    // timeout
			// Unlike the other requests, this one sends the locale set through setUserLocale,
			// defaulting to "C".
			inParams.setData(5,new CtString(m_userLoc));    // user locale

  		    McClassActionRsp[] actionRsp = null;
  		    actionRsp=LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction(VIO_CLASS_ACTION_APPL, null, inParams);
  		    _processLargeDataResponse( actionRsp);
		} catch (Exception e) {
		  	LparCmdRMSessionMgr.invalidateLparCmdRMSession();
			throw new HSCException(e);
		}

		TRC("<- rmcIOClientCmdLarge");
		return;
	}
	 
	
	private void _processLargeDataResponse(McClassActionRsp[] actionRsp)
		throws Exception {
		// A null array is rejected, but only element 0 is checked for an error; an empty array
		// throws ArrayIndexOutOfBoundsException.
		if (actionRsp == null) {
			TRC("WARN: clsActResp is null!");
			throw new Exception("Null class action response!");
		}

		if (actionRsp[0].hasError()) {
			throw new Exception(actionRsp[0].getErrorMessage());
		}

		CtDataType vdata = null;
		CtStructuredData outParams = null;

		// Fields are reset because stdout and stderr are appended with += below and would
		// otherwise keep an earlier call's output.
		mRc = mCmdRc = 0;
		mStdErr = mStdOut = "";
		TRC("# action response(s): " + actionRsp.length);
		for (int i = 0; i < actionRsp.length; i++) {
			CtStructuredData[] data = actionRsp[i].getData();
			if (data == null) {
				TRC("ERROR: Invalid response package!");
				continue;
			}
			TRC("# of reponse's PACKAGE: " + data.length);
			int sz = data.length;
			for (int j = 0; j < sz; j++) {
				TRC("VIOS: process response PACKAGE #" + j);
				outParams = data[j];
				if (outParams == null) {
					TRC("WARN: outParams is null");
					continue;
				}
				int count = outParams.getElementCount();
				TRC("PACKAGE #" + i + " should have >= 5 values. Actual count="
						+ count);

				// Element 0 is the RMC code and element 1 the command code; each overwrites the
				// stored code only when nonzero, so the last nonzero value across all packages
				// wins and all-zero packages leave 0.
				if (count > 0) {
					vdata = outParams.getData(0);
					Integer rc = new Integer(((CtInt32) vdata).getData());
					TRC("rmcRc="+rc);
					if (rc.intValue() != 0) {
						mRc = rc;
					}
				}

				if (count > 1) {
					vdata = outParams.getData(1);
					Integer crc = new Integer(((CtInt32) vdata).getData());
					if (crc.intValue() != 0)
						mCmdRc = crc;
					TRC("cmdRc="+crc);
				}

				// when there is more than one package, the output of the last one is skipped
				if (j >= 1 && j + 1 >= sz) {
					TRC("Skiping redundant last PACKAGE " + j);
					break;
				}

				if (count > 2) {
					vdata = outParams.getData(2);
					// The cast assumes element 2 is a string; a different type throws
					// ClassCastException, which callers wrap in HSCException.
					mStdOut += ((CtString) vdata).getData();
				}

				if (count > 3) {
					vdata = outParams.getData(3);
					mStdErr += ((CtString) vdata).getData();
				}
			}
		}	
		return ;
	}
	
		
	
	private void _processNormalDataResponse(McClassActionRsp[] actionRsp)
		throws Exception {
		
		if (actionRsp == null){
			TRC("WARN: clsActResp is null!");
			throw new Exception("Null class action response!");
		}
			
		if (actionRsp[0].hasError()){
			throw new Exception(actionRsp[0].getErrorMessage());
		}
			
		CtStructuredData outParams =null;
		// Fields are not reset here, so if the package is null or has at most two elements the
		// previous call's codes and output remain.
		CtStructuredData [] data = actionRsp[0].getData();
		if ( data != null) 
		{
			outParams = data[0];
		    TRC("return outParams=" + outParams);
		   
		   if (outParams != null && outParams.getElementCount() > 2)
		   {
			// Codes are assigned directly, including zero, unlike the large processor which only
			// records nonzero codes.
			mRc 	 = new Integer(((CtInt32)outParams.getData(0)).getData());
			mCmdRc   = new Integer(((CtInt32)outParams.getData(1)).getData());
			if (outParams.getElementCount() > 2)
				mStdOut 	= ((CtString)outParams.getData(2)).getData();
		   	if (outParams.getElementCount() > 3)
		   		mStdErr 	= ((CtString)outParams.getData(3)).getData();
	       } 	
		}
		return ;
	}

	
	private static void TRC(String msg) {
		// All tracing goes to standard output with a fixed prefix.
		System.out.println("RMC_VIOS: " + msg);
	}
	
	
	public static void main (String args[])
	{
		String cmd = "ioscli lsmap -all";
		String mtms 	= "";
		String lparID 	= "";
		String type 	= "";
		// Arguments are type, lparID and MTMS in that order; fewer than three exits with status 1.
		if ( args.length > 0 )
			type	=  args[0];
		if ( args.length > 1 )
			lparID	=  args[1];
		if ( args.length > 2 )
			mtms	=  args[2];
		else
		{
			System.out.println("Missing parameter MTMS/lparID");
			System.exit(1);
		}
		 
		try {
			System.out.println("cmd="+cmd);
			// The instance is created but no command is sent, so only the cmd line is printed
			// before exit status 0.
			new PIRmcViosClient();
			} catch (Throwable t ) {t.printStackTrace();
		}
		System.exit(0);
	}

}
