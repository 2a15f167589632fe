/*
 * Runs shell commands, either locally or on a remote host through ssh, and returns their standard
 * output as a list of lines. It can also split each line into fields. Every public entry point
 * builds an argument array and hands it to getOutput. getOutput starts the process, reads stdout
 * to its end, then looks at stderr and destroys the process.
 */
package com.ibm.hmc.ui.lpar.mobility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * class to execute remote commands
 * 
 */
public class RemoteMachine {

	public RemoteMachine() {

	}

	public ArrayList<String> execRemote(String remoteHMC, String username,
			String command) {

		// The command runs on remoteHMC as username, and its output is returned unsplit.
		return getOutput(sshCommand(remoteHMC, username, command));

	}

	public ArrayList<String[]> execTabOut(String command, String delimeter) {

		ArrayList<String> result = exec(command);

		return splitLines(result, delimeter);
	}

	private static ArrayList<String[]> splitLines(ArrayList<String> result,
			String delimeter) {
		ArrayList<String[]> result2 = new ArrayList<String[]>();

		for (String line : result) {
			// The delimiter is a regular expression, and trailing empty fields are dropped, so
			// "a,b,," split on "," gives ["a","b"].
			result2.add(line.split(delimeter));
		}

		return result2;
	}

	/**
	 * For example, ("hmc1","u","lssyscfg -r sys") gives ssh -l u -- hmc1 lssyscfg -r sys; the "--"
	 * ends ssh's options before the host.
	 */
	private static String[] sshCommand(String remoteHMC, String username,
			String command) {
		List<String> args = new ArrayList<String>();
		args.add("ssh");
		args.add("-l");
		args.add(username);
		args.add("--");
		args.add(remoteHMC);
		args.addAll(Arrays.asList(command.split(" ")));
		return args.toArray(new String[args.size()]);
	}

	public ArrayList<String> exec(String command) {

		ArrayList<String> ret = null;

		// Each single space separates arguments, so no argument can contain a space, and "a  b"
		// yields the three arguments "a", "", "b".
		String[] args = command.split(" ");

		ret = getOutput(args);
		return ret;

	}

	private ArrayList<String> getOutput(String[] command) {
		Runtime rt = Runtime.getRuntime();

		BufferedReader br = null;
		Process proc = null;

		ArrayList<String> ret = new ArrayList<String>();

		try {

			// Executing the command
			proc = rt.exec(command);

			br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String output = null;

			// Reads standard output until end of stream, one list entry per line without its line
			// terminator.
			while (null != (output = br.readLine())) {
				ret.add(output);
			}

		} catch (IOException e) {
			// On failure, the lines read so far are returned, possibly none, so the result is
			// never null.
			debug("executeCommand: Exception while executing command: " + e);

			e.printStackTrace();
		} finally {
			if (null != br) {
				try {
					br.close();
				} catch (IOException e) {
					// Soft the exception
					debug("SoftException while closing stream: " + e
							+ "....Ignoring");
				}
			}

			// The process is null when it could not be started
			if (null != proc) {
				try {
					// Reading error message.

					br = new BufferedReader(new InputStreamReader(
							proc.getErrorStream()));
					// stderr is only checked for waiting data, and a notice is printed; its text
					// is not kept.
					if (br.ready()) {
						debug("Some error messages!!");
					}
				} catch (IOException e) {
					// Soft the exception
					debug("SoftException while reading stream: " + e
							+ "....Ignoring");
				} finally {
					try {
						br.close();
					} catch (IOException e) {
						// Soft the exception.
						debug("SoftException while closing stream: " + e
								+ "....Ignoring");
					}
				}

				proc.destroy();
			}
		}

		return ret;
	}

	private void debug(String message) {
		// Messages go to standard output, not through Trace.
		System.out.println("RemoteMachine." + message);
	}

	public static void main(String[] args) {

		RemoteMachine rm = new RemoteMachine();

		ArrayList<String> res;

		// Runs lssyscfg on a remote host and prints each output line numbered from 1.
		res = rm.execRemote("testhmc.example", "hscpe",
				"lssyscfg -r sys -Fname,state");

		int cnt = 1;
		for (String z : res) {

			System.out.println("[" + cnt++ + "] " + z);
		}

	}

	public ArrayList<String[]> execRemoteTabOut(String remoteHMC,
			String username, String command) {

		// Same path as execRemote, but each line is split on commas, so "sys1,Operating" becomes
		// ["sys1","Operating"].
		return splitLines(getOutput(sshCommand(remoteHMC, username, command)), ",");

	}


}
