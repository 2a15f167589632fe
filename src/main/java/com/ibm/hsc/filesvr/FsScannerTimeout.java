package com.ibm.hsc.filesvr;

/**
 * Fires xScanner.timeout() once after xSeconds; interrupting the thread during the sleep cancels
 * the call, since the exception is swallowed.
 */
class FsScannerTimeout extends Thread {

	/**
	 * Constructor
	 * 
	 * Sets the timeout period in seconds given
	 * @param xScanner is the scanner thread to notify
	 * @param xSeconds is the timeout in seconds
	 */
	FsScannerTimeout(FsScanner xScanner, long xSeconds) {
	
		this.xSeconds	= xSeconds;
		this.xScanner	= xScanner;
	}
	
	
	/**
	 * run
	 * 
	 * Threads run command
	 * Sleeps for the time period then notifies given scanner
	 * that it has timed out.
	 */
	public void run() {
		
		try {
		
			// Seconds to milliseconds, e.g. 30 gives 30000.
			Thread.sleep(xSeconds * 1000);
			xScanner.timeout();
			
		} catch (Exception e) {}
	}	
	
	
	// Private Data
	
	private long		xSeconds	= 0;
	private FsScanner	xScanner	= null;
}
