package com.ibm.hsc.ccfw.service.tools;

import java.io.File;

/**
 * Switches the repair and verify (R&V) flows into test mode. In test mode the service processor
 * commands of the R&V flows are not sent to a managed system: they are answered from the simulated
 * system of PIRvFlowTestData, so the flows and their panels can be walked through without hardware.
 * Test mode is on while the console's test-mode marker file exists (the same marker that puts the
 * service trace into test mode).
 */
public class PIRvFlowTest {

	/** The console's test-mode marker file. */
	private static final String TEST_MODE_FILE = "/tmp/testmode";

	/**
	 * True while the test-mode marker file exists; looked at on every call, so test mode can be
	 * switched on and off while the console runs.
	 */
	public static boolean isInTestMode() {
		return new File(TEST_MODE_FILE).exists();
	}
}
