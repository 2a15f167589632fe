package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command on a remote HMC for a local user, through ssh with the user's key under
 * /home/<user>/.ssh/ccfw (made by mkauthkeys), as remote partition migration and its panels do.
 * checkAuthKey must succeed before exec is called.
 */
public class RmtCommandHandler {

	/**
	 * Whether the temporary XML files exchanged with the remote HMC are removed once read.
	 * Signal 317 turns it off to keep the files for inspection, and on again.
	 */
	public static boolean s_cleanTmpFile = true;

	/** exec's I/O file mode: the file is the command's input, and is then replaced by its output. */
	private static final int IO_FILE_IN_OUT = 2;

	private String mLocalUser;
	private String mRemoteUser;
	private String mRemoteHost;
	private String mKeyFile = null;
	private int mExitCode = -1;
	private String mReturnResult = null;

	public RmtCommandHandler(String localUser, String remoteUser, String remoteHost) {
		mLocalUser = localUser;
		mRemoteUser = remoteUser;
		mRemoteHost = remoteHost;
	}

	/**
	 * Finds the local user's ssh key, RSA before DSA.
	 * @throws PIHscServerException 3653 when the user's keys have not been generated yet
	 */
	public void checkAuthKey() throws PIHscServerException {
		String keyDir = "/home/" + mLocalUser + "/.ssh/ccfw/";
		if (new File(keyDir + "id_rsa").exists()) {
			mKeyFile = keyDir + "id_rsa";
		} else if (new File(keyDir + "id_dsa").exists()) {
			mKeyFile = keyDir + "id_dsa";
		} else {
			HMCLogger.log("RmtCommandHandler.checkAuthKey(): no key for user " + mLocalUser);
			throw new PIHscServerException("3653", new String[] { mRemoteUser }, null);
		}
	}

	/**
	 * Runs the command on the remote HMC; its output is kept for getReturnResult.
	 */
	public void exec(String cmd) throws IOException, InterruptedException {
		mReturnResult = new String(run(cmd, null));
	}

	/**
	 * Runs the command on the remote HMC with the given file as its input.
	 * @param ioMode 2: the file is then replaced by the command's output
	 */
	public void exec(String cmd, String ioFile, int ioMode) throws IOException, InterruptedException {
		byte[] out = run(cmd, new File(ioFile));
		mReturnResult = new String(out);
		if (ioMode == IO_FILE_IN_OUT) {
			FileOutputStream fos = new FileOutputStream(ioFile);
			try {
				fos.write(out);
			} finally {
				fos.close();
			}
		}
	}

	public int getExitCode() {
		return mExitCode;
	}

	public String getReturnResult() {
		return mReturnResult;
	}

	private byte[] run(String cmd, File input) throws IOException, InterruptedException {
		HMCLogger.log("RmtCommandHandler: " + mRemoteUser + "@" + mRemoteHost + ": " + cmd);
		ProcessBuilder pb = new ProcessBuilder("ssh", "-i", mKeyFile, mRemoteUser + "@" + mRemoteHost, cmd);
		if (input != null) {
			pb.redirectInput(input);
		}
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process process = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream is = process.getInputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		is.close();
		mExitCode = process.waitFor();
		HMCLogger.log("RmtCommandHandler: exit code " + mExitCode);
		return out.toByteArray();
	}
}
