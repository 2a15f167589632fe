package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;

public class RmcClassAction{
	
	
	/**
	 * Indicates how much information should be collected.
	 */
	protected int mDetail = 0;
	/**
	 * User locale passed to the RMC class action.
	 */
	protected String m_userLoc =  "C";
	
	/**
	 * The target MTMS of the class action.
	 */
	protected   String   mMT;
	protected   String   mMS;
	protected   String   mLparID;
	protected   String   mStdOut = "";
	protected   String   mStdErr = "";
	protected 	Integer  mRc     = new Integer(-1);
	protected 	Integer  mCmdRc  = new Integer(-1);
	
	
	/** Key to the return code from RMClass action */
    public static final String RMC_RC        = "Rc";
    public static final String CMD_RC   	 = "CmdRc";
    public static final String CMD_STDOUT    = "Stdout";
    public static final String CMD_STDERR    = "Stderr";
    
	/**
	 * These are package-private and return the state left by the most recent class action.
	 */
	String getStdOut(){ return mStdOut; }
	String getStdErr(){ return mStdErr; }
	/**
	 * Before any action both codes are -1, and auto-unboxing them gives -1 here.
	 */
	int	   getRc(){ 	return mRc;    }
	int    getCmdRc(){ 	return mCmdRc; }
	/**
	 * Set the preferred user locale.
	 * A null or empty value is rejected with error 2973.
	 * @param userLoc
	 */
	public void setUserLocale(String userLoc) throws PIHscServerException{
		// A null or empty locale is rejected, so _rmcIOClientCmdLarge never passes a null into its CtString.
		if (userLoc == null || userLoc.length() == 0){ 
			throw new PIHscServerException("2973", new String[]{"locale=" + userLoc}, null);
		 }
		m_userLoc = userLoc;
		
	}
}//class RmcClassAction
