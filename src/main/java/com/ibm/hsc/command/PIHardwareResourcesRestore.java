/*
 * Runs a command-line request that restores processor ("proc"), memory ("mem"), I/O ("io") or HEA
 * ("hea") resources on a managed system through a CEC client. callCommandFromRouter builds one
 * instance per call, passes every argument after the command name to the option parser, maps the
 * parsed options onto fields and then calls performCommand. performCommand checks the user's
 * permission, validates the options, requires a running system and gathers partition names and DRC
 * indexes into vectors, or into arrays for HEA. It then calls the recover method that matches the
 * resource type. In binary output mode a single status character is written before any text: 0
 * after success or help, 1 after a failure.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Partitioning Interface command that restores hardware resources
 */
public class PIHardwareResourcesRestore extends CommandImpl {

	private String m_resourceType; // -r option
	private String m_managedSystem; // -m option
	private String m_partitionId; // --id option
	private String m_partitionName; // -p option
	private String m_drcIndex = null; // -l option
	private String m_logPortId = null; // --logport option
	private String m_portGroupId = null; // -g option
	/**
	 * Filled only by performCommand. For I/O, the two vectors are kept parallel, so the partition
	 * at position i owns the DRC index at position i.
	 */
	private Vector drcIndexVec = new Vector();
	private Vector partitionVec = new Vector();
	private PIHSCCECClient m_cecClient = null;
	private String m_commandName = null;
	private HashMap m_inputParameters;
	/**
	 * The HEA arrays start empty rather than null, so any option the user leaves out reaches
	 * recoverHEAResources as an empty array.
	 */
	private String m_heaDrcIndexArr[] = new String[0];
	private UnsignedInt16 m_lParIdArr[] = new UnsignedInt16[0];
	private String m_lParNameArr[] = new String[0];
	private UnsignedInt16 m_logicalPortIdArr[] = new UnsignedInt16[0];
	private UnsignedInt8 m_portGroupIdArr[] = new UnsignedInt8[0];
	private PrintStream m_out;
	/**
	 * Cleared after the status character is written, so that character is written at most once.
	 */
	private boolean m_writeStatus;
	private static PIHSCClientObjectFactory s_factory = null;
	/**
	 * The keys list the accepted flags and are passed to parseParameters; every value is null.
	 */
	private static HashMap s_validParms = new HashMap();
	static {
		s_validParms.put("-r", null);
		s_validParms.put("-m", null);
		s_validParms.put("--id", null);
		s_validParms.put("-p", null);
		s_validParms.put("-l", null);
		s_validParms.put("-g", null);
		s_validParms.put("--logport", null);
		// Created once at class load and shared by all instances; used to build partition clients.
		s_factory = PIHSCClientObjectFactory.getInstance();
	}

	/**
	 * Constructor made private
	 */
	private PIHardwareResourcesRestore(PIHSCCECClient cecClient,
			PrintStream out, boolean binaryOutput) {
		m_cecClient = cecClient;
		m_out = out;
		m_writeStatus = binaryOutput;
	}

	/**
	 * Interact with the client object to perform the command.
	 * @throws PIHscClientException
	 */
	private void performCommand() throws PIHscClientException {
		// The permission check runs before option validation, so an unauthorized user gets 350B
		// even when the options are also wrong.
		if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName,
				m_inputParameters)) {
			throw new PIHscClientException("350B", "AcaMessages", "350B"); 
		}

		checkParameters();
		Object cecDataBeanObj = null;
		PIHSCLPARClient lparClient = null;

		// Only the "state" attribute is requested. A system that is not running is rejected with
		// message 0238.
		int cecState = m_cecClient.getCECDataBean(new String[] { "state" })
				.getCecState().intValue();

		if (!CecState.isRunning(cecState)) {
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle",
					"0238", null, null);
		}

		boolean isRunning = true;
		// When both --id and -p are given, the id wins. true is passed with the id and false with
		// the name.
		if ((null != m_partitionId) || (null != m_partitionName)) {
			if (null != m_partitionId) {
				lparClient = s_factory.createLPARClient(m_managedSystem,
						m_partitionId, true);
			} else {
				lparClient = s_factory.createLPARClient(m_managedSystem,
						m_partitionName, false);
			}
			// Stores the partition's internal name, not the value the user typed.
			partitionVec.add(lparClient.getIntName());
			isRunning = lparClient
					.getLPARDataBean(new String[] { "state" }).isRunning();
			// An inactive partition blocks only proc and mem restores; io and hea continue.
			if (!isRunning) {
				if (m_resourceType.equals("proc")
						|| m_resourceType.equals("mem")) {
					throw new PIHscClientException("8000",
							"HSCCIMExceptionBundle", "0249", null, null);
				}
			}

		}
		if(m_drcIndex != null) {
			drcIndexVec.add(m_drcIndex);
		}
		// An I/O restore with no partition and no -l restores every recoverable slot. For example,
		// two slots owned by A and B give partitionVec [A*cec, B*cec] and drcIndexVec [d1, d2],
		// where cec is the system's internal name.
		if( (m_resourceType.equals("io")) && ((0 == partitionVec.size()))
				&& (0 == drcIndexVec.size()) ) {
			Vector ioSlotVector = m_cecClient.getRecoverableIOSlots(null);
			Object ioSlotDataBean = null;
			PIIOSlotDataBean ioData = null;
			for(int i=0; i < ioSlotVector.size(); i++){
				ioData = (PIIOSlotDataBean)ioSlotVector.get(i);
				partitionVec.add(ioData.getOwner()+"*"+m_cecClient.getIntName());
				drcIndexVec.add(ioData.getDrcIndex());
			}
		}

		// HEA does not use the vectors; it discards them and fills the single-element arrays
		// below. If the system reports no logical ports, NO_HEA is raised.
		if (m_resourceType.equals("hea")){
				PIHEALogPortBean hea = new PIHEALogPortBean();
				drcIndexVec.removeAllElements();
				partitionVec.removeAllElements();
				ArrayList heaCList = m_cecClient.getHEALogicalPortInfo(null, null, null, true);
				boolean heaIdMatch = false;
				boolean portGroupIdMatch = false;
				boolean logicalPortIdMatch = false;
				boolean lPartitionMatch = false;
				if(heaCList.size() == 0) {
					String[] msgparms = { m_managedSystem };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle", "NO_HEA", msgparms, null);
				}
				// When --logport is present, checkParameters has already required -l and -g. The
				// loop looks for an entry whose HEA id, port group and logical port all match.
				// Each level is tested only inside the previous one, so a match flag is set only
				// after the levels above it matched.
				if (m_logPortId != null) {
					int i;
					for(i = 0; i <heaCList.size(); i++){
						hea = (PIHEALogPortBean) heaCList.get(i);
						if(m_drcIndex.equals(hea.getHeaId())){
							heaIdMatch = true;
							if(m_portGroupId.equals(hea.getPortGroupId())){
								portGroupIdMatch = true;
								if(m_logPortId.equals(hea.getLogicalPortId())){
									logicalPortIdMatch = true;
									// On the full match, any given partition id or name must equal
									// that port's owner; otherwise an error names the mismatch.
									if (m_partitionId != null) {
										if (!m_partitionId.equals(hea.getLparId())) {
											String msgparms[] = { m_partitionId, m_logPortId, m_portGroupId, m_drcIndex };
											throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
													"PARTITION_ID_NOT_CONTAIN_LOGICAL_PORT", msgparms, null);
										}
									}
									if(m_partitionName != null){
										if (!m_partitionName.equals(hea.getLparName())) {
											String msgparms[] = { m_partitionName, m_logPortId, m_portGroupId, m_drcIndex };
											throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
													"PARTITION_NAME_NOT_CONTAIN_LOGICAL_PORT", msgparms, null);
										}
									}
									break;
								}
							}
						}
					}
					// Reaching the end means no entry matched all three levels. The highest level
					// that never matched picks the error. For example, if the HEA id and port
					// group matched but the port did not, LOGICAL_PORT_ID_NOT_PRESENT is raised.
					if(i == heaCList.size()){
							if(!heaIdMatch && m_drcIndex != null){
								String[] msgparms = { m_drcIndex,  m_managedSystem };
								throw new PIHscClientException("8000",
										"PIHscCmdLineBundle", "HEAID_NOT_ASSIGNED", msgparms, null);
							}
							if(!portGroupIdMatch && m_portGroupId != null){
								String[] msgparms = { m_portGroupId, m_drcIndex };
								throw new PIHscClientException("8000",
										"PIHscCmdLineBundle", "PORT_GROUP_ID_NOT_IN__THIS_HEA", msgparms, null);
							}
							if(!logicalPortIdMatch && m_logPortId != null){
								String[] msgparms = {m_logPortId, m_portGroupId, m_drcIndex};
								throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
										"LOGICAL_PORT_ID_NOT_PRESENT", msgparms, null);
							}
					}
					
				}
				// Each option the user gave becomes a one-element array; the others stay empty
				// from their initializers.
				if(m_drcIndex != null){
					m_heaDrcIndexArr = new String[] { m_drcIndex };
				}
				if(m_partitionId != null){
					m_lParIdArr = new UnsignedInt16[] { new UnsignedInt16(m_partitionId) };
				}
				if(m_partitionName != null){
					m_lParNameArr = new String[] {m_partitionName};	
				}
				if (m_logPortId != null) {
					m_logicalPortIdArr = new UnsignedInt16[]{ new UnsignedInt16(m_logPortId) };
					m_portGroupIdArr = new UnsignedInt8[]{ new UnsignedInt8(m_portGroupId) };
				}
		}
			
		// checkParameters limits the type to these four values, so exactly one branch runs.
		if (m_resourceType.equals("proc")) {
			m_cecClient.recoverCPUResources(partitionVec);
		} else if (m_resourceType.equals("mem")) {
			m_cecClient.recoverMemResources(partitionVec);
		} else if (m_resourceType.equals("io")) {
			m_cecClient.recoverIoResources(partitionVec, drcIndexVec);
		} else if(m_resourceType.equals("hea")){
			m_cecClient.recoverHEAResources(m_heaDrcIndexArr, m_lParIdArr, 
					m_lParNameArr, m_logicalPortIdArr, m_portGroupIdArr);
		}
		// The success status is written only after the recover call returns without throwing.
		if (m_writeStatus) {
			m_writeStatus=false;
			m_out.print((char) 0);
		}


	}

	/**
	 * Checks the input parameters for required values
	 * @throws PIHscClientException
	 */
	private void checkParameters() throws PIHscClientException {
		String bundleString = "PIHscCmdLineBundle";
		String msgId = "REQUIRED_PARMS_ERROR";
		// Every bad flag is collected into one comma-separated list so that a single error names
		// them all. For example, an invalid -r together with a missing -m gives "-r, -m".
		String missing = "";

		// An unknown -r value is reported the same way as a missing one.
		if (null == m_resourceType
				|| !(m_resourceType.equals("mem") || m_resourceType.equals("proc")
						|| m_resourceType.equals("io") || m_resourceType.equals("hea"))) {
			if (missing.length() > 0)
				missing += ", ";
			missing += "-r";
		}

		if (null == m_managedSystem || m_managedSystem.length() == 0) {
			if (missing.length() > 0)
				missing += ", ";
			missing += "-m";
		}
		
		// For I/O, giving both -p and --id also requires -l. Giving -l requires a partition,
		// either -p or --id.
		if ((null != m_resourceType && m_resourceType.equals("io"))) {
			if (((m_partitionName != null) && (null != m_partitionId)) && 
					(null == m_drcIndex)) {
				if (missing.length() > 0)
					missing += ", ";
				missing += "-l";
			}
			if ((null != m_drcIndex) && ((m_partitionName == null) && 
					(null == m_partitionId))) {
				if (missing.length() > 0)
					missing += ", ";
				missing += "-p or --id";
			}
		}
		
		if ((null != m_resourceType && m_resourceType.equals("hea"))) {
			System.out.println("checking for logical port parameter");
			// Verify value of the HEA DRC index (hexadecimal)
			if(m_drcIndex != null && m_drcIndex.length() != 0){
				try {
					Long.parseLong(m_drcIndex,16);
				}
				catch (NumberFormatException nfe) {
					if (missing.length() > 0)
						missing += ", ";
					missing += "-l";
				}
			}
			// Either --logport or -g makes the whole triple required: --logport and -g must be
			// decimal integers and -l must be present.
			if(m_logPortId != null || m_portGroupId != null) {
				// Verify value of logical port
				if (m_logPortId == null) {
					if (missing.length() > 0)
						missing += ", ";
					missing += "--logport";
				} else {
					try {
						Integer.parseInt(m_logPortId);
					}
					catch (NumberFormatException nfe) {
						if (missing.length() > 0)
							missing += ", ";
						missing += "--logport";
					}
				}
				if(m_drcIndex == null){
					if (missing.length() > 0)
						missing += ", ";
					missing += "-l";
				}
				if(m_drcIndex != null && m_drcIndex.length() != 0){
					try {
						Long.parseLong(m_drcIndex,16);
					}
					catch (NumberFormatException nfe) {
						if (missing.length() > 0)
							missing += ", ";
						missing += "-l";
					}
				}
				// Verify value of port-group
				if (m_portGroupId == null) {
					if (missing.length() > 0)
						missing += ", ";
					missing += "-g";
				} else {
					try {
						Integer.parseInt(m_portGroupId);
					}
					catch (NumberFormatException nfe) {
						if (missing.length() > 0)
							missing += ", ";
						missing += "-g";
					}
				}
			}
		}
		// Throws only after every check has run, so the message lists all the problems at once.
		if (missing.length() > 0) {
			if (missing.startsWith(", ")) {
				missing = missing.substring(2, missing.length());
			}

			String[] msgparms = { missing };
			throw new PIHscClientException("8000", bundleString, msgId,
					msgparms, null);
		}
	}

	/**
	 * To Map the input parameters
	 * @param mapParameters
	 */
	private void mapParameters(HashMap mapParameters) {
		// The whole map is kept for the permission check. Options not given map to null.
		m_inputParameters = mapParameters;
		m_resourceType = (String) mapParameters.get("-r");
		m_managedSystem = (String) mapParameters.get("-m");
		m_partitionId = (String) mapParameters.get("--id");
		m_partitionName = (String) mapParameters.get("-p");
		m_drcIndex = (String) mapParameters.get("-l");
		m_portGroupId = (String) mapParameters.get("-g");
		m_logPortId = (String) mapParameters.get("--logport");
	}

	/**
	 * To display the help msgs
	 *
	 * @param err
	 * @param binaryOutput 
	 */
	public static void printHelp(PrintStream err, boolean binaryOutput) {

		//Printing the null status character when writing binary output.
		if (binaryOutput) {
			// Help counts as success, so the status character is 0.
			err.print((char) 0);
		}
		err.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
				"RSTHWRES_HELP"));
	}

	/**
	 * Call the restore hardware resources command.
	 * 
	 * @param cecClient The CEC
	 * @param args (the original command options)
	 * @param out stream the response is written to.
	 * @param binaryOutput says whether to write binary.
	 * @return int The return status
	 */
	public static int callCommandFromRouter(PIHSCCECClient cecClient,
			String[] args, PrintStream out, boolean binaryOutput) {

		int ret = 0;
		int argCount = getArgCount(args);
		List argsList = new ArrayList(args.length);
		PIHardwareResourcesRestore restoreHwResources = new PIHardwareResourcesRestore(
				cecClient, out, binaryOutput);
		// args[0] is the command name used for the permission check; options start at index 1.
		restoreHwResources.m_commandName = args[0];

		try {
			for (int i = 1; i < args.length; i++) {
				argsList.add(args[i]);
			}

			restoreHwResources.mapParameters(PIHMCCommandUtils.parseParameters(
					argsList, s_validParms));

			restoreHwResources.performCommand();
		} catch (PIHscClientException e) {
			// In binary mode the failure status 1 precedes the message text. The stack trace goes
			// to System.out, not to out.
			if (binaryOutput) {
				binaryOutput=false;
				out.print((char) 1);
			}			
			e.printStackTrace(System.out);
			// Messages with ids 8000 and 350B are printed as they are. Any other id falls back to
			// the generic 8016 text when its message is empty.
			if ("8000".equals(e.getHscExId())) {			
				out.println(e.getMessage());				
			}
			//Printing error message for command FORBIDDEN FOR USER
			else if ("350B".equals(e.getHscExId())) {		
				out.println(e.getMessage());				
			} else {
				String msg = e.getMessage();
				if (msg == null || msg.length() == 0) {
					msg = HSCResourceBundleUtil.getMessage(
							"HSCExceptionBundle", "8016");
				}
				out.println(msg);
			}

			ret = 1;
		} catch (Exception e) {
			if (binaryOutput) {
				binaryOutput=false;
				out.print((char) 1);
			}
			e.printStackTrace(System.out);
			String bundle = "HSCExceptionBundle";
			String msgId = "8016";

			out.println(HSCResourceBundleUtil.getMessage(bundle, msgId));
			ret = 1;
		}

		// 0 means success and 1 means any failure.
		return ret;
	}
}
