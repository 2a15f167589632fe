/*
 * Sets a logical partition's capability values through the LPAR client from
 * PIHSCClientObjectFactory, started either from the command line (main) or by another caller
 * (entryMethod). Both entry points pass the raw arguments to parseArgs, which builds a seven-slot
 * array from fixed positions. SetLparCap reads that array by position, fills defaults for absent
 * trailing slots, traces the values and makes one setDlparCapability call. It returns 0 on success
 * and 1 on any failure, and main uses that result as the process exit code.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class SetLPARCapabilityProperty {
	public SetLPARCapabilityProperty() {
	}

	/**
	 * Slots 0 to 2 (mtms, LPAR id, value) must be present, because a shorter array throws on
	 * indexing and the catch turns that into 1; slots 3 to 6 default to "0", "Unknown" and null.
	 */
	public static int SetLparCap(String[] params) {
		try {
			SetLPARCapabilityProperty.TRC("mtms= " + params[0] + " lparId= "
					+ params[1]);
			SetLPARCapabilityProperty.TRC("args cnt=" + params.length);
			String cmds = "0";
			if (params.length > 3)
				cmds = params[3];
			String ostype = "Unknown";
			if (params.length > 4)
				ostype = params[4];
			String IPAddr = null;
			if (params.length > 5)
				IPAddr = params[5];
			String NodeStat = null;
			if (params.length > 6)
				NodeStat = params[6];
			if (ostype == null || ostype.length() == 0)
				ostype = "Unknown";
			SetLPARCapabilityProperty.TRC("value=" + params[2] + " cmdsVal="
					+ cmds + " osInfo=" + ostype);
			SetLPARCapabilityProperty.TRC("IPAddr=" + IPAddr + " NodeStat="
					+ NodeStat);
			Vector vCap = new Vector();
			String mtms = params[0];
			String lparId = params[1];
			// The value and command strings are converted to unsigned CIM integers inside this
			// call, so a failed conversion is reported the same way as a failed client call.
			PIHSCClientObjectFactory.getInstance()
					.createLPARClient(mtms, lparId, true)
					.setDlparCapability(new UnsignedInt32(params[2]),
							new UnsignedInt32(cmds), ostype, IPAddr, new UnsignedInt8(
									NodeStat));
			return 0;
		} catch (Throwable t) {
			System.out.println("RMC_WARN: SetLparCap failed.");
			t.printStackTrace();
			return 1;
		}
	}

	/**
	 * Rejects arrays shorter than 10, then reads positions 1, 3, 5 and 6 to 9; for positions 6 to
	 * 9 only the text after the last '=' is kept, so "cmds=12" gives "12", and text without '=' is
	 * kept whole because lastIndexOf returns -1.
	 */
	private static String[] parseArgs(String args[]) throws Exception {
		if (args.length < 10)
			throw new Exception("Missing parameters for setlparcap.");
		String mtms = "0";
		if (args.length >= 2)
			mtms = args[1];
		String lparID = "0";
		if (args.length >= 4)
			lparID = args[3];
		String value = "0";
		if (args.length >= 6 && args[5] != null)
			value = args[5];
		String cmdsVal = "0";
		if (args.length >= 7 && args[6] != null) {
			String cmds = args[6];
			cmdsVal = cmds.substring(cmds.lastIndexOf("=") + 1, cmds.length());
			// A value that ends in '=', such as "cmds=", leaves an empty string, which aborts
			// parsing instead of defaulting.
			if (cmdsVal == null || cmdsVal.length() <= 0)
				throw new Exception("Missing lpar command cap values.");
		}
		String ostype = "Unknown";
		if (args.length >= 8 && args[7] != null) {
			String ostypestr = args[7];
			ostype = ostypestr.substring(ostypestr.lastIndexOf("=") + 1,
					ostypestr.length());
			if (ostype == null || ostype.length() <= 0)
				ostype = "Unknown";
		}
		String IPAddr = "";
		if (args.length >= 9 && args[8] != null) {
			String IPAddrstr = args[8];
			IPAddr = IPAddrstr.substring(IPAddrstr.lastIndexOf("=") + 1,
					IPAddrstr.length());
			if (IPAddr == null)
				IPAddr = "";
		}
		String NodeStat = "";
		if (args.length >= 10 && args[9] != null) {
			String NodeStatstr = args[9];
			NodeStat = NodeStatstr.substring(NodeStatstr.lastIndexOf("=") + 1,
					NodeStatstr.length());
			if (IPAddr == null)
				NodeStat = "";
		}
		// The slot order must match the positions that SetLparCap reads.
		String params[] = new String[7];
		params[0] = mtms;
		params[1] = lparID;
		params[2] = value;
		params[3] = cmdsVal;
		params[4] = ostype;
		params[5] = IPAddr;
		params[6] = NodeStat;
		return params;
	}

	/**
	 * Parsing exceptions are caught without logging and are seen only as the return value 1.
	 */
	public static int entryMethod(String args[]) {
		TRC("Call SetLPARCap from entryMethod");
		SetLPARCapabilityProperty mySetLPARCapabilityProperty = new SetLPARCapabilityProperty();
		try {
			String params[] = parseArgs(args);
			return SetLparCap(params);
		} catch (Exception e) {
			return 1;
		}
	}

	private static void TRC(String s) {
		HMCLogger.info("acomutlD", "RMC_TRC: " + s);
	}

	public static void main(String args[]) {
		HMCLogger.info("acomutlD", "Call SetLPARCap from main");
		PIHscUtil.initHscUtil(3);
		SetLPARCapabilityProperty mySetLPARCapabilityProperty = new SetLPARCapabilityProperty();
		try {
			String params[] = parseArgs(args);
			int k = SetLparCap(params);
			System.exit(k);
		} catch (Exception e) {
			System.exit(1);
		}
	}
}
