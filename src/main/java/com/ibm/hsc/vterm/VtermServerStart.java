package com.ibm.hsc.vterm;

/**
 * Starts the vterm server.
 */
public class VtermServerStart {
	/**
	 * Runs the server on the calling thread; main returns when run does.
	 */
	public static void main(String[] args)  {
		new PIHSCVtermServerSock().run();
	}
}
