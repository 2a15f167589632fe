package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * Class PISystemPlanDeployOSVIOSAIX
 * 
 * This class invokes AIX Mksysb Install command to install OS on Partition when
 * PISystemPlanDeploy is started. This class deals with VIOS Partition running
 * AIX.
 */

public class PISystemPlanDeployOSVIOSAIX extends PISystemPlanDeployOS implements
		Serializable {

	private String profUID;

	// Command string built for tracing
	private String cmdToPrint = new String();

	// Constants Specific to OS_Install and Command
	private static final String SPACE = " ";
	private static final String OS_INSTALL_CMD_NAME = "/usr/hmcrbin/OS_install";
	private static final String OS_INSTALL_LISTING_CMD = OS_INSTALL_CMD_NAME
			+ " -l";
	private static final String OS_INSTALL_DEALLOCATE = "-d";

	private static final String[] OSINSTALL_CMD = { OS_INSTALL_CMD_NAME, "-i",
			"sysplan", "-x" };

	// String constants
	private static final String MAC_ADDRESS_SEPARATOR = ":";
	private static final String DRC_LIMITER = "-";

	private static final String label = HSCResourceBundleUtil.getMessage(
			"PIHscCmdLineBundle", "CSDML_FILE_OS_LABEL", "",
			new String[] { "" });

	// Constructor
	PISystemPlanDeployOSVIOSAIX(PIActionableItemProfileVIOSInstall osItem,
			OSInstallStatusMessageStore msgStore, String name,
			PIActionHandle actionHandle, DataStore plan_dt,
			PIHSCCECClient client, PrintStream ui, boolean commandBuild) {

		super(osItem, name, plan_dt, client, ui, commandBuild);
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSVIOSAIX");
		}

		_osItem = osItem;
		_handle = osItem.get_handle();
		_actionHandle = actionHandle;
		_force = _actionHandle.isForce();
		this.plan_dt = plan_dt;
		this.msgStore = msgStore;

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSVIOSAIX");
		}
	}

	/**
	 * This method deals with installing OS on VIOS Partition running AIX.
	 * 
	 * @throws PIHscClientException
	 */
	public void deployOSVIOS() throws PIHscClientException {

		// Every return path must pop the trace pushed here. Each early return
		// pops it itself, and the normal exit pops it at the end. Exceptions leave it
		// pushed.
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()");
		}

		try {

			/*
			 * Check for the Partition Status. If LPAR is powered on. Then Some
			 * operations may need to be skipped. If LPAR is in any other Status
			 * then exception can be raised.
			 */

			if (_osItem.get_partitionName() != null
					&& getMngSystemName() != null) {

				// The status check only runs when both the partition name and the managed system
				// name are known. Otherwise the install goes ahead without any power-state check.
				int status = PISystemPlanUtils.getPartitionStatus(
						getMngSystemName(), _osItem.get_partitionName());

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() LPAR Status for LPAR"
									+ _osItem.get_partitionName()
									+ " is "
									+ status);
				}

				// 1 = powered on
				if (status == 1) {

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Partition is powered on. OS may have been already installed. "
										+ "Setting item isimplemented to true and returning from deployOSVIOS()");
					}

					// We know that LPAR is at Power ON. OS may have been
					// installed. We
					// skip the process. But this decision has to made at the PI
					// level and hence setting the implemented flag to true
					_osItem.setImplemented(true);
					// A powered-on partition is treated as already installed and reported with
					// status 0. Marking the item implemented and the command ended keeps the
					// caller from deploying it again.
					cmdEnded = true;
					String msgText = HSCResourceBundleUtil.getMessage(
							"PIHscCmdLineBundle", "OS_ALREADY_INSTALLED", "",
							new String[] { _osItem.get_partitionName() })
							+ "\n";
					result = new PIActionDeployResult(getItemUID(),
							0, msgText);
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils
								.cliPopTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()");
					}
					return;

				} else if (status != 0) {
					/*
					 * LPAR is not powered off (0). We do not try to install OS.
					 * LPAR power state must be powered off to do the install.
					 */

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Partition is not powered off. "
										+ "For OS Install, Partition must be powered off "
										+ "Throwing Exception ");
					}
					// Any status other than 0 (powered off) or 1 (powered on) stops the install,
					// because the partition must be powered off before OS_install can run.
					throw new PIHscClientException(
							"8016",
							"PIHscCmdLineBundle",
							"OS_INSTALL_PARTITION_NOT_READY",
							new String[] { _osItem.get_partitionName() });

				} // if status is other than all values
			}

			/*
			 * Checking to make sure that the install information is complete
			 * before proceeding
			 */

			if (!_osItem.isDefinitionComplete()) {

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() isDefinitionComplete is set to false. Throwing Exception ");

				}

				String[] bundlekeys = new String[1];
				bundlekeys[0] = "OS_INSTALL_INSTALL_INFO_INCOMPLETE";
				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"OS_INSTALL_UNABLE_TO_INSTALL_OS",
						bundlekeys);
			}

			/*
			 * If Partition is running VIOS and OS Install is specified on a
			 * SAN, the install cannot be done. Trace such condition and throw.
			 */

			if (plan_dt.getSystemObject(getItemUID()) instanceof VIOServer) {

				// This SAN check reads the plan datastore, not the managed system datastore. It
				// only applies when the plan object for this item is a VIOServer with an
				// installed-OS physical volume.
				PhysicalVolume pvToInstall = ((VIOServer) plan_dt
						.getSystemObject(getItemUID()))
						.getReference_PhysicalVolume_InstalledOSPhysicalVolume();

				if (pvToInstall != null) {

					SANVolume san = pvToInstall
							.getReference_SANVolume_AssociatedSANVolume();

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() SANVolume for the install resource is "
										+ san);
					}

					if (san != null) {

						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Install is specified on a SANVolume. deploysysplan cannot install on SANVolume.  "
											+ "returning from deployOSVIOS()");
						}

						// deploysysplan cannot install on a SANVolume. The item
						// is marked implemented so that the PI higher level
						// does not call deploy once more, then an exception
						// is raised.
						_osItem.setImplemented(true);
						// The item is marked implemented before the throw, so the higher level
						// does not call deploy again for a SAN target it can never install.
						cmdEnded = true;
						throw new PIHscClientException(
								"8016",
								"PIHscCmdLineBundle",
								"VIOS_CANNOT_INSTALL_ON_SANVOLUME",
								new String[] { _osItem.get_partitionName() });
					}

				} // if Disk is null
			}

			/**********************************************************************************************
			 * Get Profile UID for the Partition and the profile name provided for install
			 **********************************************************************************************/

			profUID = _actionHandle
					.getOSProfUIDFromMngSysDataStore(_osItem.get_partitionId(),_osItem.get_profileName(),msgStore);

			
			/* Refresh Current Managed System Datastore to get Profile UID */
			mngdt = _actionHandle.getMngSysDataStore();

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()"
						+ "Managed System DataStore after datastore refresh is "
						+ mngdt + " profUID is " + profUID);
			}

			// If we could not refresh data for some reason, we throw
			// an exception
			if (mngdt == null || profUID == null) {

				// The refreshed datastore and the profile UID are both dereferenced below, so a
				// null in either ends the deploy here.
				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"OS_INSTALL_INVENTORY_COLLECTION_FAILURE",
						new String[] { "" });// NO NAME for the inventory.
			}

			/*************************************************************************************
			 * Get Partition profile associated with LPAR and Datastore
			 *************************************************************************************/
			PartitionProfile profData = (PartitionProfile)(Object) (mngdt
					.getSystemObject(profUID));

			if (profData instanceof VIOServerPartitionProfile) {

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() "
							+ "Trying to see if profile has reference to OS ");
				}

				/*
				 * We found profile instance of VIOS Partition profile. Now
				 * check for Reference_OS as well. If it does have reference to
				 * OS, we log a message saying that OS may have been already
				 * installed. Further checking if value needs to be overridden
				 * by FORCE
				 */

				if (((VIOServerPartitionProfile)profData)
						.getReference_VIOServer_OS() != null) {

					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() "
								+ "Profile has reference to OS. OS may have been Already installed. "
								+ "Checking Further.  ");
					}

					// Without FORCE, this branch records an "already installed" result, marks the
					// item implemented and returns, so neither the disk comparison nor the
					// install runs.
					if (!_force) {

						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils
									.cliAddTrace(
											"PISystemPlanDeployOSVIOSAIX::deployOSVIOS() "
													+ "Profile has reference to OS. OS may have been already installed. "
													+ "No FORCE flag identified. Setting action item implemeneted to true "
													+ "and returning.");
						}
						String msgText = HSCResourceBundleUtil
								.getMessage("PIHscCmdLineBundle",
										"OS_ALREADY_INSTALLED", "",
										new String[] { _osItem
												.get_partitionName() })
								+ "\n";
						result = new PIActionDeployResult(getItemUID(),
								0, msgText);
						_osItem.setImplemented(true);
						cmdEnded = true;
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils
									.cliPopTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()");
						}
						return;

					}
					/*
					 * Not returning here; the installed disk location code is
					 * compared with the one provided for install.
					 */
					PhysicalVolume pvToInstall = ((VIOServerPartitionProfile)profData)
							.getReference_VIOServer_OS()
							.getReference_PhysicalVolume_InstalledOSPhysicalVolume();

					// The match is on the end of the installed disk's location code. Both sides
					// are trimmed first, so surrounding spaces do not prevent a match.
					if (pvToInstall != null && pvToInstall.getReference_Disk_AssociatedDisk() != null) {
						Disk d = pvToInstall
								.getReference_Disk_AssociatedDisk();
						
						String installDRC = d.getPropValue_location_code();
						if (installDRC == null) {
							// Disks with no location_code property fall back to a SAS location
							// code. That value is trimmed next, so it must not be null here.
							installDRC = PISystemPlanUtils.getSASDiskLocCode(d);
						}
						
						installDRC = installDRC.trim();

						if (installDRC
								.endsWith(_osItem.get_diskLogicalLocationCode()
										.trim())) {
							// We have OS Installed.
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() "
												+ "OS has been already installed on the correct Disk Logical Location Code "
												+ "of installed Disk is "
												+ installDRC
												+ " Location Code of Disk provided to install is "
												+ _osItem.get_diskLogicalLocationCode()
												+ " Setting action item implemeneted to true "
												+ "and returning.");
							}
							String msgText = HSCResourceBundleUtil
									.getMessage("PIHscCmdLineBundle",
											"OS_ALREADY_INSTALLED", "",
											new String[] { _osItem
													.get_partitionName() })
									+ "\n";
							result = new PIActionDeployResult(getItemUID(),
									0, msgText);									
							_osItem.setImplemented(true);
							cmdEnded = true;
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils
										.cliPopTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()");
							}
							return;

						}// end if disk drc matches

					}//if pv to install is not null
				}//if reference is not null

			}// if partition is VIOS

			/*******************************************************************************************************************
			 * If Above checks fail or Force is specified, Continue with
			 * Installing OS on the Partition 1. Get MAC Address 2. Get Logical
			 * Location Code 3. Extract The file and get the extracted OS
			 * Install File path 4. Make call to CLI to install OS
			 ********************************************************************************************************************/

			/* Figure out MACAddress and set it */

			String drcName = _osItem.get_ethernetDRCName();
			String portName = _osItem.get_portName();
			String macAddress = null;

			// Normal ports are looked up by DRC name plus port name. IVE/HEA installs are looked
			// up by DRC name only.
			if (!_osItem.isHEAinstall()) {
				macAddress = findMacAddressFromPort(drcName, portName, mngdt,
						profUID);
			} else {
				// IVE Port Install
				macAddress = findMacAddressFromPortHEA(drcName, mngdt, profUID);
			}

			if (macAddress == null) {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() MAC Address obtained from the refreshed managed system datastore is null "
									+ "Throwing Exception ");

				}

				// The error text names the adapter as DRC name, "-", then port name. For non-HEA
				// installs the HEA label is put in front of it.
				String info = "";
				
				if (!_osItem.isHEAinstall()) {
					info = HSCResourceBundleUtil.getMessage(
							"PIHscCmdLineBundle",
							"CSDML_TYPE_HEA_LABEL", "")
							+ SPACE + drcName+DRC_LIMITER+portName;
				} else {
					info =drcName+DRC_LIMITER+portName ;
				}

				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"OS_INSTALL_UNABLE_TO_OBTAIN_MAC",
						new String[] { info });

			}
			// MAC is not null
			// set MACAddress
			_osItem.set_macAddress(formatMACAddress(macAddress));
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()"
								+ "_osItem.set_macAddress is set to "
								+ macAddress);
			}

			/*
			 * We need to obtain the Logical Location Code and set it Read the
			 * latest managed system datastore. We have refreshed it before
			 * invoking the install.
			 * 
			 * Parse to find the logical location code and set it
			 */

			String drc_other_id = findLogicalLocationCode(_osItem
					.get_diskLogicalLocationCode(), mngdt);

			// The disk location code from the plan is replaced by the one resolved in the
			// refreshed managed system datastore. The written sysplan then carries the live value.
			if (drc_other_id == null) {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Logical Location Code obtained from the refreshed managed system datastore is null "
									+ "Throwing Exception ");

				}
				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"OS_INSTALL_UNABLE_TO_OBTAIN_LOC",
						new String[] { _osItem.get_diskLogicalLocationCode() });
			}
			// set the location and move on
			((PIActionableItemProfileVIOSInstall) _osItem)
					.set_diskLogicalLocationCode(drc_other_id);

			/*
			 * Write the OS Install objects into the sysplan file needed for
			 * VIOS Mksysb install
			 */

			_osItem.writeOSInstallObjects();

			// These fields are copied only after writeOSInstallObjects, so they reflect whatever
			// that call has written into the item.
			systemPlanFile = _osItem.get_systemplanFile();
			partitionName = _osItem.get_partitionName();
			profileName = _osItem.get_profileName();
			osName = _osItem.get_osName();

			/************************************************************************************************************************
			 * Set the temp path to osInstallFile Extract the OS Install File :
			 * Returns extracted location Invoke OS_Install against the file
			 ************************************************************************************************************************/

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()  Now Trying to extract OS Install File. "
								+ "sysplanfile: "
								+ systemPlanFile
								+ " partition name: "
								+ partitionName
								+ " profile name: "
								+ profileName
								+ " os name:" + osName);
			}
			// Set extracted OS Install File
			osInstallFile = _osItem.getExtractedOSInstallTempPath();
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() OS Install File to Deploy: "
								+ osInstallFile);
			}

			if (osInstallFile == null) {

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Unable to "
									+ "obtain the file path location of the written OS Install file. "
									+ " Check writeOSInstallObjects() trace Throwing Exception ");
				}

				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"OS_INSTALL_UNABLE_TO_WRITE_OSINSTALL_FILE",
						new String[] { "" });

			}

			String[] cmdArr = new String[OSINSTALL_CMD.length + 2];
			for (int i = 0; i < OSINSTALL_CMD.length; i++) {
				cmdArr[i] = OSINSTALL_CMD[i];
				// cmdToPrint is an instance field and is only ever appended to. Calling
				// deployOSVIOS twice on one object accumulates both commands in the trace text.
				cmdToPrint += OSINSTALL_CMD[i] + SPACE;
			}

			cmdArr[OSINSTALL_CMD.length] = osInstallFile;
			cmdArr[OSINSTALL_CMD.length + 1] = OS_INSTALL_DEALLOCATE;
			cmdToPrint += osInstallFile + SPACE + OS_INSTALL_DEALLOCATE;
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() command build for install= "
								+ cmdToPrint);
			}

			/*******************************************************************************************************************
			 * We have the command. Unless only the command is to be built,
			 * fire a thread that runs the install command; otherwise store
			 * the command as the deploy action.
			 ********************************************************************************************************************/

			if (!isBuildCommandOnly()) {

				// The install runs on a separate thread and this method returns without waiting
				// for it. Progress and outcome are reported through msgStore by the runner.
				runner = new OSInstallRunner(cmdArr, msgStore);
				Thread osRunner = new Thread(runner);

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Install Thread ready to be started= "
									+ runner);
				}
				// The provisioning refresh is flagged only after the thread has started, and only
				// when the install is actually run rather than just built.
				osRunner.start();

				// Flag that the OS provisioning data needs a refresh
				_actionHandle.setOSProvisioningRefreshNeed();

				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Install Thread started= ");
				}

			} else {
				setDeployAction(cmdArr);
			}

		} catch (PIHscClientException exc) {
			// Client exceptions are rethrown unchanged so their specific message keys are kept.
			// Any other exception is collapsed into the generic OS_INSTALL_CMD_FAILED.
			throw exc;
		} catch (Exception e) {
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS() Exception "
								+ e.getMessage());
			}

			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle",
					"OS_INSTALL_CMD_FAILED", new String[] { "" });

		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanDeployOSVIOSAIX::deployOSVIOS()");
		}

	}

}
