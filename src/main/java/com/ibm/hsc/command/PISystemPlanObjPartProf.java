/*
 * Builds a record of one planned partition profile from a system plan, noting which of its planned
 * items already exist on the managed system: HEA logical ports, the planned OS install, virtual
 * LAN, SCSI and serial connections, and the system profiles that reference it. The constructor
 * does all of this work in a fixed order. It decides whether the profile is implemented by looking
 * up its name in the managed-system profile table, then classifies the HEA ports, links or creates
 * the OS object, and wraps each virtual connection with an implemented flag found by slot. It then
 * records host partitions for required SCSI clients and finally collects the referencing system
 * profiles. Any unmatched item clears the dependent-items flag inherited from the base object, and
 * the OS install table is shared across profiles, so all profiles that name the same install
 * resource reuse one OS object.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.OSInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.software.AIX;
import com.ibm.p2v.viewer.csdmlbeans.software.Linux;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerial;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * @see PISystemPlanObj
 */
public class PISystemPlanObjPartProf extends PISystemPlanObj {

	/**
	 * Wrapped virtual LAN, SCSI and serial connections of the planned profile, filled only by the
	 * constructor. Until getVirtualConnections sorts it in place by slot, it is in insertion
	 * order: LANs, then SCSI, then serial.
	 */
	private Vector _virtualConnections = new Vector();
	// boolean indicates whether connections have been sorted
	private boolean _sortedConnections = false;
	// key is partition ID, value is the partition that is hosting this
	// partition's profile
	private Hashtable _hostingPartitionsList = new Hashtable();
	// list of system profiles that reference this profile
	private Vector _systemProfilesList = new Vector();
	/**
	 * OS object for the planned install, either created here or taken from the shared install
	 * table. It stays null when the profile's OS references no install image resource or the OS
	 * type string matches no branch of setSystemPlanOS.
	 */
	private PISystemPlanObjOS _systemPlanOS = null;
	/**
	 * Wrapped HEA logical ports of the planned profile; it stays an empty Vector when the profile
	 * has no HEA logical port children.
	 */
	private Vector _HEALogicalPorts = new Vector();
	/**
	 * Planned profile name. It must be set before crtSysProfList runs, because that method builds
	 * its lookup key from this field rather than from the profile object.
	 */
	String _profileName = "";

	/**
	 * managedSystemProfilesHashTable maps profile names on the managed system to the implemented
	 * PartitionProfile objects. profilesListbyKey maps partition ID plus profile name to a Vector
	 * of PISystemPlanObjSysProf. osInstallsbyNamePL maps install resource IDs to PISystemPlanObjOS
	 * and is written to during construction.
	 */
	public PISystemPlanObjPartProf(PISystemPlanObjPart parentPartitionObject,
								   PartitionProfile currentProfObject,
								   Hashtable managedSystemProfilesHashTable,
								   Hashtable profilesListbyKey,
								   Hashtable osInstallsbyNamePL)
			throws PIHscClientException {

		// The second argument is true when the managed system already has a profile with the
		// planned name. The UID passed is the planned object's ID; the implemented ID is set
		// separately below.
		super(currentProfObject.getID(), managedSystemProfilesHashTable
							 .containsKey(currentProfObject
										  .getPropValue_name()));

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf: "
										   + currentProfObject
												   .getPropValue_name());

		PartitionProfile currentImplProfileObject = null;
		// Set at the start so that the crtSysProfList call at the end of the constructor can build
		// its key from it.
		_profileName = currentProfObject.getPropValue_name();

		// determine which of the planned HEA logical ports are implemented

		// if partition profile is implemented then find the corresponding
		// implemented partition profile object
		if (managedSystemProfilesHashTable.containsKey(currentProfObject
				.getPropValue_name().toString())) {
			// partition has profile that IS implemented
			currentImplProfileObject = (PartitionProfile) managedSystemProfilesHashTable
					.get(currentProfObject.getPropValue_name().toString());
			// Records the ID of the matching profile already on the managed system alongside the
			// planned ID.
			setImplementedUID(currentImplProfileObject.getID());

			// if children HEA logical ports then UPDATE
			if (currentProfObject.getChildren_HostEthernetAdapterLogicalPort() != null) {
				// Compares the planned ports against the implemented profile's ports. Any planned
				// port not found there also clears the dependent-items flag inside
				// setHEALogicalPorts.
				_HEALogicalPorts = setHEALogicalPorts(currentProfObject
						.getChildren_HostEthernetAdapterLogicalPort(),
						currentImplProfileObject, true);
			}
		}

		else {// profile was NOT implemented
			if (currentProfObject.getChildren_HostEthernetAdapterLogicalPort() != null) {
				// With no implemented profile to compare against, every planned port is wrapped as
				// not implemented.
				_HEALogicalPorts = setHEALogicalPorts(currentProfObject
						.getChildren_HostEthernetAdapterLogicalPort());
			}
		}

		// NOW ADD REMAINING CHILDREN: OS AND VIRTUAL CONNECTIONS

		if (isImplemented()) {
			// partition is implemented, compare vconns with the implemented profile
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf: profile "
								+ currentProfObject.getPropValue_name()
								+ " is implemented.");
			// ADD AN OS IF HAS ONE--
			if (currentProfObject.getType().equals(
							"PartitionProfile:VIOServerPartitionProfile")) {
				// The type string is checked before this cast, so the cast follows the bean type
				// the plan reports.
				VIOServerPartitionProfile vios = (VIOServerPartitionProfile) currentProfObject;
				if (vios.getReference_VIOServer_OS() != null) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjPartProf: VIOS has VIOS OS reference from partition profile.");
					VIOServer tempOS1 = vios
							.getReference_VIOServer_OS();
					// check for an image resource
					if (tempOS1.getReference_OSInstallResource_InstallImageResource() != null) {
						// Passes the managed-system table so that processPlannedOSInstall can look
						// up the implemented profile by name and check whether it already has an
						// OS.
						processPlannedOSInstall(currentProfObject, tempOS1,
								osInstallsbyNamePL,
								managedSystemProfilesHashTable, true);
					}
				}
				else {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjPartProf: partition profile does NOT reference an install image resource.");
				}
				// if partition has OS and it is NOT "hasAllPlanItemsImpl" then
				// partition must not be "hasAllPlanItemsImpl" either
				if (_systemPlanOS != null) {
					// Only this VIOS branch passes the OS object's dependent state on to the
					// profile. Because _systemPlanOS may come from the shared install table, an OS
					// object created for another profile counts here too.
					if (!_systemPlanOS.hasAllDependentPlanItemsImplemented()) {
						setAllDependentPlanItemsImplemented(false);
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: some VIOS OS related items in partition profile "
											+ currentProfObject
													.getPropValue_name()
											+ " are not implemented.");
					}
				}

			}
			else if (currentProfObject.getType().equals(
							"PartitionProfile:AIXLinuxPartitionProfile")) {
				// UPDATE AIX OS
				AIXLinuxPartitionProfile aixLinux = (AIXLinuxPartitionProfile) currentProfObject;

				// AIX takes precedence: the Linux reference is looked at only when the AIX
				// reference is null.
				if (aixLinux.getReference_AIX_OS() != null) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjPartProf: AIXLINUX has AIX OS reference from partition profile.");
					// ADD AIX REFERENCE
					AIX tempOS2 = aixLinux.getReference_AIX_OS();
					// check for an image resource
					if (tempOS2.getReference_OSInstallResource_InstallImageResource() != null) {
						processPlannedOSInstall(currentProfObject, tempOS2,
								osInstallsbyNamePL,
								managedSystemProfilesHashTable, true);
					}
					else {
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: partition profile does NOT reference an install image resource.");
					}
				}
				else if (aixLinux.getReference_Linux_OS() != null) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjPartProf: AIXLINUX has LINUX OS reference from partition profile.");
					// ADD LINUX REFERENCE
					Linux tempOS3 = aixLinux.getReference_Linux_OS();
					// check for an image resource
					if (tempOS3.getReference_OSInstallResource_InstallImageResource() != null) {
						processPlannedOSInstall(currentProfObject, tempOS3,
								osInstallsbyNamePL,
								managedSystemProfilesHashTable, true);
					}
					else {
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: partition profile does NOT reference an install image resource.");
					}
				}
			}

			// existing virtual connections of the implemented profile, keyed by slot
			Hashtable partProfVcons = getpartProfVconnTable((PartitionProfile) managedSystemProfilesHashTable
					.get(currentProfObject.getPropValue_name()));

			// The existing-connection table holds the implemented profile's LAN, SCSI and serial
			// connections together, keyed by slot. A planned LAN therefore counts as implemented
			// when the table has any entry at the same slot value.
			if (currentProfObject.getChildren_VirtualLAN() != null) {
				List vLans = currentProfObject.getChildren_VirtualLAN();
				PISystemPlanObjPartProfVConn tempConn = null;
				for (int cl = 0; cl < vLans.size(); cl++) {
					// The slot lookup is done here for the implemented flag and again below for
					// the ID. Both lookups use the same key, so they agree.
					tempConn = new PISystemPlanObjPartProfVConn(
							(VirtualLAN) vLans.get(cl), partProfVcons
									.containsKey(((VirtualLAN) vLans.get(cl))
											.getPropValue_slot()));

					_virtualConnections.add(tempConn);
					// verify all virtual connections' CHILDREN are implemented.
					if (!tempConn.isImplemented()) {
						// One unimplemented connection is enough to mark the profile as not having
						// all dependent items implemented. Nothing in this class sets that flag
						// back to true.
						setAllDependentPlanItemsImplemented(false);
					}
					// if the vlan was implemented on system then set uuid
					if (partProfVcons.containsKey(((VirtualLAN) vLans.get(cl))
							.getPropValue_slot())) {
						// The implemented ID is taken from the existing connection stored at the
						// same slot.
						tempConn.setImplementedUID(((VirtualLAN) partProfVcons
								.get(((VirtualLAN) vLans.get(cl))
										.getPropValue_slot())).getID());
					}
					else {
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: vlan for slot "
											+ ((VirtualLAN) vLans.get(cl))
													.getPropValue_slot()
											+ " was NOT implemented.");
					}

				}
			} // set vlans

			if (currentProfObject.getChildren_VirtualSCSI() != null) {
				List vScsis = currentProfObject.getChildren_VirtualSCSI();
				PISystemPlanObjPartProfVConn tempConn = null;
				for (int cl = 0; cl < vScsis.size(); cl++) {
					// The wrapper is built before the client check so that getRefSlot can report
					// the server slot it references. A value of -1 is treated as no server
					// location.
					tempConn = new PISystemPlanObjPartProfVConn(
							(VirtualSCSI) vScsis.get(cl), partProfVcons
									.containsKey(((VirtualSCSI) vScsis.get(cl))
											.getPropValue_slot()));
					// IF IS VIRTUAL CLIENT THEN VERIFY HAS SERVER REFERENCE ADD
					// TO PLAN IF IT DOES
					if (((VirtualSCSI) vScsis.get(cl)) instanceof VirtualSCSIClient
							&& tempConn.getRefSlot() == -1) {
						// a client without a server location cannot be deployed
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: Vscsi is CLIENT but did NOT"
											+ "reference a server location so cannot be deployed");
					}
					else {
						// Only connections that pass the client check are kept. A dropped client
						// neither appears in the list nor clears the dependent-items flag.
						_virtualConnections.add(tempConn);
						// verify all virtual connections' CHILDREN are
						// implemented.
						if (!tempConn.isImplemented()) {
							setAllDependentPlanItemsImplemented(false);
						}
						// if the Vscsi was implemented on system then set uuid
						if (partProfVcons.containsKey(((VirtualSCSI) vScsis
								.get(cl)).getPropValue_slot())) {
							tempConn.setImplementedUID(((VirtualSCSI) partProfVcons
									.get(((VirtualSCSI) vScsis.get(cl))
											.getPropValue_slot())).getID());
						}
						else {
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: Vscsi for slot "
												+ ((VirtualSCSI) vScsis
														.get(cl))
														.getPropValue_slot()
												+ " was NOT implemented.");
						}

						// verify the location once more if client and required
						if (((VirtualSCSI) vScsis.get(cl)) instanceof VirtualSCSIClient
								&& ((VirtualSCSI) vScsis.get(cl))
										.getPropValue_required()) {
							// For a required client, the server adapter's parent profile, and that
							// profile's parent partition, are treated as the host of this profile.
							VirtualSCSIClient tempVscsiC = (VirtualSCSIClient) vScsis
									.get(cl);
							// check for host partition for a REQUIRED client
							// object and verify profile is hosting
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: Vscsi is CLIENT and required  "
												+ ((VirtualSCSI) vScsis
														.get(cl))
														.getPropValue_required()
														.booleanValue());

							VirtualSCSI tempLocation = (VirtualSCSI) tempVscsiC
									.getReference_VirtualSCSIServer_connection();
							// The casts through Object turn the getParent results into the bean
							// types used here.
							PartitionProfile hostPartProf = (PartitionProfile) (Object) tempLocation
									.getParent();
							// Registering the host lets isHosted and isHostedBy answer for this
							// profile, and the parent partition object is marked as hosted as
							// well.
							Partition hostP = (Partition) (Object) hostPartProf
									.getParent();
							// add this partition to the list of partitions that
							// are hosting this partition profile
							addHostingPartition(hostP);
							// set partition hosted in parent partition object
							parentPartitionObject.setPartitionHosted();
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: Vscsi is CLIENT and required  "
												+ ((VirtualSCSI) vScsis
														.get(cl))
														.getPropValue_required()
														.booleanValue()
												+ " and references host partition ID "
												+ hostP.getPropValue_id()
												+ " and profile "
												+ hostPartProf
														.getPropValue_name());
						}
					}
				}
			}// end set vscsis

			// IF THERE ARE VIRTUAL SERIAL CONNECTIONS, ADD them
			if (currentProfObject.getChildren_VirtualSerial() != null) {
				List vSerials = currentProfObject.getChildren_VirtualSerial();
				PISystemPlanObjPartProfVConn tempConn = null;
				for (int cl = 0; cl < vSerials.size(); cl++) {
					// Serial connections follow the same rules as SCSI: clients with no server
					// slot are dropped, and the rest are matched against existing connections by
					// slot.
					tempConn = new PISystemPlanObjPartProfVConn(
							(VirtualSerial) vSerials.get(cl), partProfVcons
									.containsKey(((VirtualSerial) vSerials
											.get(cl)).getPropValue_slot()));
					// IF IS VIRTUAL CLIENT THEN VERIFY HAS SERVER REFERENCE ADD
					// TO PLAN IF IT DOES
					if (((VirtualSerial) vSerials.get(cl)) instanceof VirtualSerialClient
							&& tempConn.getRefSlot() == -1) {
						// a client without a server location cannot be deployed
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: Vserial is CLIENT but did NOT"
											+ "reference a server location so cannot be deployed");
					}
					else {
						_virtualConnections.add(tempConn);
						// verify all virtual connections' CHILDREN are
						// implemented.
						if (!tempConn.isImplemented()) {
							setAllDependentPlanItemsImplemented(false);
						}
						// if the Vserial was implemented on system then set
						// uuid
						if (partProfVcons
								.containsKey(((VirtualSerial) vSerials
										.get(cl)).getPropValue_slot())) {
							tempConn.setImplementedUID(((VirtualSerial) partProfVcons
									.get(((VirtualSerial) vSerials.get(cl))
											.getPropValue_slot())).getID());
						}
						else {
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: Vserial for slot "
												+ ((VirtualSerial) vSerials
														.get(cl))
														.getPropValue_slot()
												+ " was NOT implemented.");
						}
						// verify the location once more if client and required
						if (((VirtualSerial) vSerials.get(cl)) instanceof VirtualSerialClient
								&& ((VirtualSerial) vSerials.get(cl))
										.getPropValue_required()) {
							// The host of a required serial client is looked up and traced only.
							// Unlike the SCSI branch, it is not added to the hosting list, and the
							// parent partition is not marked as hosted.
							VirtualSerialClient tempVserialC = (VirtualSerialClient) vSerials
									.get(cl);
							// check for host partition for a client object
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: VSerial is CLIENT and required  "
												+ ((VirtualSerial) vSerials
														.get(cl))
														.getPropValue_required()
														.booleanValue());

							VirtualSerial tempLocation = (VirtualSerial) tempVserialC
									.getReference_VirtualSerialServer_connection();
							PartitionProfile hostPartProf = (PartitionProfile) (Object) tempLocation
									.getParent();
							Partition hostP = (Partition) (Object) hostPartProf
									.getParent();
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: Vserial is CLIENT and required  "
												+ ((VirtualSerial) vSerials
														.get(cl))
														.getPropValue_required()
														.booleanValue()
												+ " and references host partition ID "
												+ hostP.getPropValue_id()
												+ " and profile "
												+ hostPartProf
														.getPropValue_name());
						}
					}
				}
			}// end set Vserials
		}
		else { // the partition profile is NOT implemented, so none of its
			// virtual connections are implemented either
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanObjPartProf: partition profile NOT implemented: "
								+ currentProfObject.getPropValue_name());

			// ADD AN OS IF HAS ONE--
			if (currentProfObject.getType().equals(
							"PartitionProfile:VIOServerPartitionProfile")) {

				// Same OS handling as the implemented branch, but with isImplemented false, so a
				// newly created OS object is never compared against the managed system.
				VIOServerPartitionProfile vios = (VIOServerPartitionProfile) currentProfObject;
				if (vios.getReference_VIOServer_OS() != null) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjPartProf: VIOS has VIOS OS reference from partition profile.");
					VIOServer tempOS1 = vios
							.getReference_VIOServer_OS();
					// check for an image resource
					if (tempOS1.getReference_OSInstallResource_InstallImageResource() != null) {
						// The null table is never read when isImplemented is false.
						processPlannedOSInstall(currentProfObject, tempOS1,
								osInstallsbyNamePL, null, false);
					}
				}
			}
			else if (currentProfObject.getType().equals(
							"PartitionProfile:AIXLinuxPartitionProfile")) {

				// an AIXLINUX profile references either an AIX or a LINUX OS
				AIXLinuxPartitionProfile aixLinux = (AIXLinuxPartitionProfile) currentProfObject;
				if (aixLinux.getReference_AIX_OS() != null) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjPartProf: AIXLINUX has AIX OS reference from partition profile.");
					// ADD AIX REFERENCE
					AIX tempOS2 = aixLinux.getReference_AIX_OS();
					// check for an image resource
					if (tempOS2.getReference_OSInstallResource_InstallImageResource() != null) {
						// The table is passed but not read by processPlannedOSInstall, because
						// isImplemented is false.
						processPlannedOSInstall(currentProfObject, tempOS2,
								osInstallsbyNamePL,
								managedSystemProfilesHashTable, false);
					}
					else {
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: partition profile does NOT reference an install image resource.");
					}
				}
				else if (aixLinux.getReference_Linux_OS() != null) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils
								.cliAddTrace("PISystemPlanObjPartProf: AIXLINUX has LINUX OS reference from partition profile.");
					// ADD LINUX REFERENCE
					Linux tempOS3 = aixLinux.getReference_Linux_OS();
					// check for an image resource
					if (tempOS3.getReference_OSInstallResource_InstallImageResource() != null) {
						processPlannedOSInstall(currentProfObject, tempOS3,
								osInstallsbyNamePL,
								managedSystemProfilesHashTable, false);
					}
					else {
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: partition profile does NOT reference an install image resource.");
					}
				}
			}

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanObjPartProf: profile "
								+ currentProfObject.getPropValue_name()
								+ " was NOT implemented.");
			// add the virtual connections as not implemented

			// IF THERE ARE VIRTUAL LANS, ADD THEM --
			if (currentProfObject.getChildren_VirtualLAN() != null) {
				// The dependent-items flag is cleared as soon as the LAN list is non-null, even
				// when that list is empty.
				setAllDependentPlanItemsImplemented(false);
				List vLans = currentProfObject.getChildren_VirtualLAN();
				for (int cl = 0; cl < vLans.size(); cl++) {
					// LANs get no client filtering: each one is wrapped as not implemented and
					// kept.
					_virtualConnections
							.add(new PISystemPlanObjPartProfVConn(
									(SystemObject) vLans.get(cl), false));
				}
			}
			// IF THERE ARE VIRTUAL SCSI CONNECTIONS, ADD them --
			if (currentProfObject.getChildren_VirtualSCSI() != null) {
				setAllDependentPlanItemsImplemented(false);
				List vScsis = currentProfObject.getChildren_VirtualSCSI();
				PISystemPlanObjPartProfVConn tempConn = null;
				for (int cl = 0; cl < vScsis.size(); cl++) {
					// SCSI connections are wrapped as not implemented but still go through the
					// client check, so clients without a server slot are left out here too.
					tempConn = new PISystemPlanObjPartProfVConn(
							(VirtualSCSI) vScsis.get(cl), false);
					// IF IS VIRTUAL CLIENT THEN VERIFY HAS SERVER REFERENCE ADD
					// TO PLAN IF IT DOES
					if (((VirtualSCSI) vScsis.get(cl)) instanceof VirtualSCSIClient
							&& tempConn.getRefSlot() == -1) {
						// a client without a server location cannot be deployed
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: Vscsi is CLIENT but did NOT"
											+ "reference a server location so cannot be deployed");
					}
					else {
						_virtualConnections.add(tempConn);
						// verify the location once more if client and required
						if (((VirtualSCSI) vScsis.get(cl)) instanceof VirtualSCSIClient
								&& ((VirtualSCSI) vScsis.get(cl))
										.getPropValue_required()) {
							// Hosting is recorded for required SCSI clients even though the
							// profile is not implemented, so isHosted reflects the plan alone.
							VirtualSCSIClient tempVscsiC = (VirtualSCSIClient) vScsis
									.get(cl);
							// check for host partition for a client object
							// and add to list
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: (2) Vscsi is CLIENT and required  "
												+ ((VirtualSCSI) vScsis
														.get(cl))
														.getPropValue_required()
														.booleanValue());
							VirtualSCSI tempLocation = (VirtualSCSI) tempVscsiC
									.getReference_VirtualSCSIServer_connection();
							PartitionProfile hostPartProf = (PartitionProfile) (Object) tempLocation
									.getParent();
							Partition hostP = (Partition) (Object) hostPartProf
									.getParent();
							// add partition to list of partitions hosting
							// this partition
							addHostingPartition(hostP);
							// set partition hosted in parent partition object
							parentPartitionObject.setPartitionHosted();
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: (2) Vscsi is CLIENT and required  "
												+ ((VirtualSCSI) vScsis
														.get(cl))
														.getPropValue_required()
														.booleanValue()
												+ " and references host partition ID "
												+ hostP.getPropValue_id()
												+ " and profile "
												+ hostPartProf
														.getPropValue_name());
						}
					}
				}
			}

			// IF THERE ARE VIRTUAL SERIAL CONNECTIONS, ADD them --
			if (currentProfObject.getChildren_VirtualSerial() != null) {
				setAllDependentPlanItemsImplemented(false);
				List vSerials = currentProfObject.getChildren_VirtualSerial();
				PISystemPlanObjPartProfVConn tempConn = null;
				for (int cl = 0; cl < vSerials.size(); cl++) {
					// Same filtering as the SCSI loop above; required serial clients are only
					// traced, and no host is recorded for them.
					tempConn = new PISystemPlanObjPartProfVConn(
							(VirtualSerial) vSerials.get(cl), false);
					// IF IS VIRTUAL CLIENT THEN VERIFY HAS SERVER REFERENCE ADD
					// TO PLAN IF IT DOES
					if (((VirtualSerial) vSerials.get(cl)) instanceof VirtualSerialClient
							&& tempConn.getRefSlot() == -1) {
						// a client without a server location cannot be deployed
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils
									.cliAddTrace("PISystemPlanObjPartProf: VSerial is CLIENT but did NOT"
											+ "reference a server location so cannot be deployed");
					}
					else {
						_virtualConnections.add(tempConn);
						// verify the location once more if client and required
						if (((VirtualSerial) vSerials.get(cl)) instanceof VirtualSerialClient
								&& ((VirtualSerial) vSerials.get(cl))
										.getPropValue_required()) {
							VirtualSerialClient tempVserialC = (VirtualSerialClient) vSerials
									.get(cl);
							// check for host partition for a client object
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: (2) VSerial is CLIENT and required  "
												+ ((VirtualSerial) vSerials
														.get(cl))
														.getPropValue_required()
														.booleanValue());
							VirtualSerial tempLocation = (VirtualSerial) tempVserialC
									.getReference_VirtualSerialServer_connection();
							PartitionProfile hostPartProf = (PartitionProfile) (Object) tempLocation
									.getParent();
							Partition hostP = (Partition) (Object) hostPartProf
									.getParent();
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils
										.cliAddTrace("PISystemPlanObjPartProf: (2) Vserial is CLIENT and required  "
												+ ((VirtualSerial) vSerials
														.get(cl))
														.getPropValue_required()
														.booleanValue()
												+ " and references host partition ID "
												+ hostP.getPropValue_id()
												+ " and profile "
												+ hostPartProf
														.getPropValue_name());
						}
					}
				}
			}
		}

		// ADD EACH SYSTEM PROFILE REFERENCING THESE PARTITIONS PROFILE--
		_systemProfilesList = crtSysProfList(currentProfObject,
				profilesListbyKey);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf");
	}

	public String getProfileName() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:getProfileName");

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getProfileName: " + _profileName);

		return _profileName;
	}

	/**
	 * Collects the system profiles that reference this profile and clears the dependent-items flag
	 * when any of them is not implemented.
	 */
	private Vector crtSysProfList(PartitionProfile currProf, Hashtable profilesListbyKey)
	{
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:crtSysProfList");
		// The result stays empty rather than null when no system profile references this profile.
		Vector allSubItems = new Vector();

		// The profile's parent is treated as its Partition. The key joins the partition ID and
		// _profileName with no separator, so partition ID 3 and profile name normal give the key
		// 3normal.
		Partition pa = (Partition) (Object) currProf.getParent();
		// key is partition ID followed by profile name
		if (profilesListbyKey.containsKey(pa.getPropValue_id() + _profileName)) {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:crtSysProfList: " + pa.getPropValue_id()
						+ _profileName + " is referenced by system profile");

			Vector SysProfVect = (Vector) profilesListbyKey.get(pa.getPropValue_id() + _profileName);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:crtSysProfList: " + pa.getPropValue_id()
											   + _profileName + " is referenced by" + SysProfVect.size()
											   + " system profiles");

			PISystemPlanObjSysProf tempSysProf = null;
			// The entries are copied into a new Vector, so later changes to the Vector held in the
			// shared table do not change this list.
			for (int e = 0; e < SysProfVect.size(); e++) {
				tempSysProf = (PISystemPlanObjSysProf) SysProfVect.get(e);
				allSubItems.add(tempSysProf);
				if (!tempSysProf.isImplemented()) {
					setAllDependentPlanItemsImplemented(false);
				}
			}
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:crtSysProfList");
		return allSubItems;
	}

	/**
	 * Returns the list built during construction. It is the stored Vector itself, so callers that
	 * change it also change this object's state.
	 */
	public Vector getSysProfList()
	{
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:getSysProfList");

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getSysProfList");
		return _systemProfilesList;
	}

	/**
	 * Sorts in place on the first call only. The constructor is the only code here that adds
	 * connections, so the order stays fixed after that, and toUIDOutList positions are the same on
	 * every call.
	 */
	public Vector getVirtualConnections() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:getVirtualConnections");

		// sort only once; don't sort if already sorted
		if (_sortedConnections == false) {
			// Collections.sort is stable, so connections that share a slot number keep their
			// insertion order: LAN before SCSI before serial.
			Collections.sort(_virtualConnections, new vConnComparator());
			_sortedConnections = true;
		}

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getVirtualConnections");
		// The internal Vector is returned, not a copy.
		return _virtualConnections;
	}

	// this is used to sort the virtual connections array into order of
	// ascending slot numbers
	private class vConnComparator implements Comparator {

		/**
		 * Orders connections by getSlotNum, ascending. For slots 5 and 2 it returns 1, so slot 2
		 * sorts first. Comparing rather than subtracting cannot overflow for large slot numbers.
		 */
		public int compare(Object vConnOb1, Object vConnOb2) {
			PISystemPlanObjPartProfVConn tempVconn1 = (PISystemPlanObjPartProfVConn) vConnOb1;
			PISystemPlanObjPartProfVConn tempVconn2 = (PISystemPlanObjPartProfVConn) vConnOb2;

			if (tempVconn1.getSlotNum() < tempVconn2.getSlotNum())
				return -1;

			else if (tempVconn1.getSlotNum() > tempVconn2.getSlotNum())
				return 1;
			else
				return 0;
		}
	}

	/**
	 * keeps track of the partitions hosting this partition's profile
	 */
	protected void addHostingPartition(Partition currPa) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:addHostingPartition: " + currPa.getPropValue_id()
					+ " to profile list object " + getProfileName());

		// Entries are keyed by partition ID, so adding the same host twice, for example from two
		// required clients served by one partition, keeps a single entry. Hashtable rejects a null
		// key.
		_hostingPartitionsList.put(currPa.getPropValue_id(), currPa);

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:addHostingPartition");
	}

	public boolean isHosted() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:isHosted");

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPopTrace("PISystemPlanObjPartProf:isHosted: " + !_hostingPartitionsList.isEmpty()
							+ " for profile list object " + getProfileName());
		// True once at least one required SCSI client has recorded a host; serial clients never
		// add one.
		return !_hostingPartitionsList.isEmpty();
	}

	public boolean isHostedBy(String partitionID) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:isHostedBy: " + partitionID);

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:isHostedBy: "
					+ _hostingPartitionsList.containsKey(partitionID));

		// Matches only when the given ID equals a key stored by addHostingPartition, that is, the
		// getPropValue_id value of a host partition.
		return _hostingPartitionsList.containsKey(partitionID);
	}

	public Vector getHostingPartitions() {
		// Builds a fresh Vector of the host Partition objects, so callers cannot change the
		// internal table through it. The order follows Hashtable key iteration and is not defined.
		Vector listHosts = new Vector();
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:getHostingPartitions");
		Partition currentPartition = null;
		for (Iterator e = _hostingPartitionsList.keySet().iterator(); e.hasNext();) {
			currentPartition = (Partition) _hostingPartitionsList.get(e.next());
			listHosts.add(currentPartition);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf: partition "
						+ currentPartition.getPropValue_id()
						+ " is a host partition for this partition's profile: " + getProfileName());
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getHostingPartitions");
		return listHosts;
	}

	// if the partition has a planned OS then true
	public boolean hasSystemPlanOS() {
		boolean hasSystemPlanOSTemp = false;
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:hasSystemPlanOS");

		// True exactly when processPlannedOSInstall stored a non-null OS object.
		if (_systemPlanOS != null)
			hasSystemPlanOSTemp = true;

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:hasSystemPlanOS: " + hasSystemPlanOSTemp);
		return hasSystemPlanOSTemp;
	}

	public PISystemPlanObjOS getSystemPlanOS() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:getSystemPlanOS");

		if (_systemPlanOS != null) {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getSystemPlanOS: "
						+ _systemPlanOS.getUID() + " type: " + _systemPlanOS.getOSType());
		}
		else {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getSystemPlanOS: system plan OS is NULL");
		}
		// May return null, so callers should check hasSystemPlanOS first.
		return _systemPlanOS;
	}

	// try and find the system plan OS for current partition
	// either partition has already processed it or it hasn't been processed
	// yet. If it hasn't, then create and add it.
	private void processPlannedOSInstall(PartitionProfile currentProfObject,
										 OperatingSystem currentOS,
										 Hashtable osInstallsbyNamePL,
										 Hashtable profilesByNamePL,
										 boolean isImplemented)
			throws PIHscClientException {

		// if partition is implemented then find the corresponding implemented
		// partition object
		PartitionProfile currentImplProfileObject = null;
		// Callers invoke this only after checking that the OS references an install image
		// resource, so osIR is non-null when its ID is read below. The result is stored in
		// _systemPlanOS rather than returned.
		OSInstallResource osIR = null;

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("PISystemPlanObjPartProf:processPlannedOSInstall processing partition profile "
							+ currentProfObject.getPropValue_name()
							+ " OS reference." + " partition implemented: " + isImplemented);

		// OS references image resource--
		osIR = currentOS
				.getReference_OSInstallResource_InstallImageResource();

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliAddTrace("PISystemPlanObjPartProf:processPlannedOSInstall partition profile "
							+ currentProfObject.getPropValue_name()
							+ " references OS install system object with UID " + osIR.getID());

		// ADD TO HASHTABLE--
		if (osInstallsbyNamePL.containsKey(osIR.getID())) {
			// osIR has already been referenced by another
			// partition
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanObjPartProf:processPlannedOSInstall partition profile references OS install system object with UID "
								+ osIR.getID() + " that was already processed for profile's partition.");
			// The same PISystemPlanObjOS instance is shared by every profile that references this
			// install resource. Its implemented state therefore comes from whichever profile
			// created it first.
			_systemPlanOS = (PISystemPlanObjOS) osInstallsbyNamePL.get(osIR.getID());

		}
		else {
			// osIR has NOT been referenced by another
			// partition
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanObjPartProf:processPlannedOSInstall partition profile "
								+ currentProfObject.getPropValue_name()
								+ " DOES reference an install image resource. "
								+ "Creating and adding new OS install obj for OS install ref with UID: "
								+ currentOS.getID() + " level " + currentOS.getPropValue_level() + " version "
								+ currentOS.getPropValue_version());

			// before adding, see if partition is implemented and if system plan
			// OS exists on device already
			if (isImplemented) {
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjPartProf:processPlannedOSInstall partition profile "
									+ currentProfObject.getPropValue_name()
									+ " is implemented so check implemented profile. ");
				// profilesByNamePL is the managed-system table here. The constructor passes
				// isImplemented true only when this name is one of its keys, so the lookup finds
				// the implemented profile.
				currentImplProfileObject = (PartitionProfile) profilesByNamePL.get(currentProfObject
						.getPropValue_name());
				// checkOS reports whether the implemented profile already references an OS of its
				// kind. That result, together with the implemented profile, goes into the new OS
				// object.
				_systemPlanOS = setSystemPlanOS(currentOS, checkOS(currentImplProfileObject),
												currentImplProfileObject);
			}
			else {
				// set _systemPlanOS for partition so can keep track of deep
				// deps
				_systemPlanOS = setSystemPlanOS(currentOS, false, null);
			}
			// Storing the object under the install resource ID sends later profiles with the same
			// resource down the reuse branch above.
			osInstallsbyNamePL.put(osIR.getID(), _systemPlanOS);
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:processPlannedOSInstall");
	}

	private PISystemPlanObjOS setSystemPlanOS(OperatingSystem currentOS,
											  boolean isImplemented,
											  PartitionProfile implProfile) throws PIHscClientException {
		// Picks the OS wrapper by the bean's type string; no branch handles other type strings.
		// Only the VIOS wrapper receives the implemented profile, cast to
		// VIOServerPartitionProfile, so implProfile must be of that type whenever the OS is a
		// VIOS.
		PISystemPlanObjOS systemPlanOS = null;
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:setSystemPlanOS");

		if (currentOS.getType().equals("OperatingSystem:VIOServer")) {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanObjPartProf:setSystemPlanOS: OS type is VirtualIOServer");
			// The two constructor calls differ only in the third argument. implProfile is null
			// when the profile is not implemented.
			if (implProfile == null) {
				systemPlanOS = new PISystemPlanObjOSVIOS(
														 (VIOServer) currentOS, isImplemented, null);
			}
			else {
				systemPlanOS = new PISystemPlanObjOSVIOS(
														 (VIOServer) currentOS, isImplemented,
														 (VIOServerPartitionProfile) implProfile);
			}
		}
		else if (currentOS.getType().equals("OperatingSystem:AIX")) {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:setSystemPlanOS: OS type is AIX");
			systemPlanOS = new PISystemPlanObjOSAIX(
													(AIX) currentOS, isImplemented);
		}
		else if (currentOS.getType().equals("OperatingSystem:Linux")) {
			// A missing distro is passed on as the literal unknown instead of null.
			String tempDistro = "";
			String unknown = "unknown";

			Linux tempL = (Linux) currentOS;

			if (tempL.getPropValue_distro() != null)
				tempDistro = tempL.getPropValue_distro();
			else
				tempDistro = unknown;

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:setSystemPlanOS: OS type is LINUX, distro is "
						+ tempDistro);

			systemPlanOS = new PISystemPlanObjOSLINUX(
													  (Linux) currentOS, tempDistro, isImplemented);
		}

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:setSystemPlanOS: " + systemPlanOS.getUID()
					+ " type: " + systemPlanOS.getOSType());

		return systemPlanOS;
	}

	// checks whether the implemented partition profile references an OS
	// for its profile type; returns true if referenced
	private boolean checkOS(PartitionProfile profObject) {
		// Only the VIOS and AIX/Linux profile types are recognised; any other type returns false.
		// An AIX/Linux profile counts when either of its OS references is set, whichever one the
		// plan uses.
		boolean implemented = false;
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("PISystemPlanObjPartProf:checkOS for implemented profile: " + profObject.getPropValue_name());

		if (profObject.getType().equals("PartitionProfile:VIOServerPartitionProfile")) {
			VIOServerPartitionProfile temp = (VIOServerPartitionProfile) profObject;
			if (temp.getReference_VIOServer_OS() != null) {
				implemented = true;
			}
		}
		else if (profObject.getType().equals("PartitionProfile:AIXLinuxPartitionProfile")) {
			AIXLinuxPartitionProfile temp = (AIXLinuxPartitionProfile) profObject;
			if (temp.getReference_AIX_OS() != null || temp.getReference_Linux_OS() != null) {
				implemented = true;
			}
		}

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:checkOS: implemented is " + implemented);
		return implemented;
	}

	/**
	 * Returns the UID list for this profile: the profile's own UID if it is
	 * NOT implemented, followed by every virtual connection that is not
	 * implemented, tagged with its 1-based position in the sorted list.
	 */
	public String toUIDOutList(String delimiter)
	{
		// Each entry starts with the delimiter, and the final trim removes only surrounding
		// whitespace. With a space delimiter, an unimplemented profile with UID P and sorted
		// connections at positions 1 (implemented), 2 and 3 (not implemented) gives P 2:U2 3:U3.
		// The numbers are positions in the whole sorted list, not slot numbers.
		StringBuffer stringOut = new StringBuffer();
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:toUIDOutList");

		if (!isImplemented())// partition is not implemented
			stringOut.append(delimiter + getUID());

		// ONLY ADD vconns that are NOT IMPLEMENTED
		Vector vConns = getVirtualConnections();
		// getVirtualConnections sorts the list first if needed, so implemented connections still
		// take up positions in the numbering.
		PISystemPlanObjPartProfVConn temp = null;
		for (int vc = 0; vc < vConns.size(); vc++) {
			temp = (PISystemPlanObjPartProfVConn) vConns.get(vc);
			if (!temp.isImplemented()) {
				stringOut.append(delimiter + (vc + 1) + ":" + temp.getUID());
			}
		}

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:toUIDOutList: "
					+ stringOut.toString().trim());
		return stringOut.toString().trim();
	}

	// returns a hashtable of all existing partition profile virtual connections
	// to check if existing.
	// if hashtable is empty then none exist on partition profile for
	// implemented partition or object
	private Hashtable getpartProfVconnTable(PartitionProfile currentPartProf)
	{
		// Gathers every LAN, SCSI and serial connection of the given implemented profile into one
		// table keyed by slot value. A later kind replaces an earlier one at the same key because
		// Hashtable.put overwrites, and each slot value must be non-null because Hashtable rejects
		// null keys.
		Hashtable partProfVcons = new Hashtable();
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:getpartProfVconnTable");

		if (currentPartProf.getChildren_VirtualLAN() != null) {
			List vLans = currentPartProf.getChildren_VirtualLAN();

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:getpartProfVconnTable: "
						+ vLans.size() + " existing VLAN connections ");
			// key is the slot number
			for (int cl = 0; cl < vLans.size(); cl++) {
				partProfVcons.put(((VirtualLAN) vLans.get(cl)).getPropValue_slot(),
								  (VirtualLAN) vLans.get(cl));
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjPartProf:getpartProfVconnTable: VLAN connection "
									+ ((VirtualLAN) vLans.get(cl)).getType()
									+ " "
									+ ((VirtualLAN) vLans.get(cl)).getPropValue_required()
									+ " exists at slot "
									+ ((VirtualLAN) vLans.get(cl)).getPropValue_slot());
			}
		} // set vlans

		if (currentPartProf.getChildren_VirtualSCSI() != null) {
			List vScsis = currentPartProf.getChildren_VirtualSCSI();

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:getpartProfVconnTable: "
						+ vScsis.size() + " existing VSCSI connections ");
			for (int cl = 0; cl < vScsis.size(); cl++) {
				partProfVcons.put(((VirtualSCSI) vScsis.get(cl)).getPropValue_slot(),
								  (VirtualSCSI) vScsis.get(cl));
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjPartProf:getpartProfVconnTable: VSCSI connection "
									+ ((VirtualSCSI) vScsis.get(cl)).getType()
									+ " "
									+ ((VirtualSCSI) vScsis.get(cl)).getPropValue_required()
									+ " exists at slot "
									+ ((VirtualSCSI) vScsis.get(cl)).getPropValue_slot());
			}

		}// end set vscsis

		if (currentPartProf.getChildren_VirtualSerial() != null) {
			List vSerials = currentPartProf.getChildren_VirtualSerial();

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:getpartProfVconnTable: "
						+ vSerials.size() + " existing VSerial connections ");
			for (int cl = 0; cl < vSerials.size(); cl++) {
				partProfVcons.put(((VirtualSerial) vSerials.get(cl)).getPropValue_slot(),
								  (VirtualSerial) vSerials.get(cl));
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjPartProf:getpartProfVconnTable: VSerial connection "
									+ ((VirtualSerial) vSerials.get(cl)).getType()
									+ " "
									+ ((VirtualSerial) vSerials.get(cl)).getPropValue_required()
									+ " exists at slot "
									+ ((VirtualSerial) vSerials.get(cl)).getPropValue_slot());
			}
		}// end set Vserials
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getpartProfVconnTable");
		// An empty table means the implemented profile has no virtual connections, so every
		// planned connection of this profile is marked not implemented.
		return partProfVcons;
	}

	/**
	 * returns a vector of the PISystemPlanObjHEALogPort objects
	 */
	public Vector setHEALogicalPorts(List logicalPortSQLxlite,
									 PartitionProfile currPaProf,
									 boolean isImpl) {
		// Works in two passes: first it indexes the implemented profile's ports by a composite
		// key, then it wraps each planned port with a flag saying whether its key is present.
		Vector logicalPortPISysobj = new Vector();
		// The key is the adapter identifier followed by the decimal group number, physical port ID
		// and logical port ID, with no separators. For example, adapter A, group 1, physical port
		// 0 and logical port 2 give A102.
		Hashtable individualPort_z = new Hashtable();

		HostEthernetAdapterLogicalPort tempPort = null;
		HostEthernetAdapter tempAdapter = null;
		HostEthernetAdapterPortGroup tempHEAPG = null;
		HostEthernetAdapterPhysicalPort tempHEAPP = null;
		// Reassigned for every planned port in the second loop, so no value carries over from one
		// port to the next.
		boolean isImplemented = false;

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:setLogicalPorts: some ports could be implemented");

		if (currPaProf.getChildren_HostEthernetAdapterLogicalPort() != null) {
			List logicalPort = currPaProf.getChildren_HostEthernetAdapterLogicalPort();
			if (logicalPort.size() >= 0) {

				for (int pc = 0; pc < logicalPort.size(); pc++) {
					tempPort = (HostEthernetAdapterLogicalPort) logicalPort.get(pc);
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:setLogicalPorts:  HEA adapter and logical port  "
								+ tempPort.getPropValue_port_ID().intValue());

					// find the HEA LOGICAL PORT PARENTS --
					tempHEAPP = tempPort.getReference_HostEthernetAdapterPhysicalPort();
					// Walks from the logical port to its physical port, then up to the port group
					// and the adapter. The casts through Object turn the getParent results into
					// those bean types.
					tempHEAPG = (HostEthernetAdapterPortGroup) (Object) tempHEAPP.getParent();
					tempAdapter = (HostEthernetAdapter) (Object) tempHEAPG.getParent();

					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:setLogicalPorts:  HEA adapter and logical port  "
								+ tempAdapter.getPropValue_adapter_identifier()
								+ tempHEAPG.getPropValue_group_number().intValue()
								+ tempHEAPP.getPropValue_port_ID().intValue()
								+ tempPort.getPropValue_port_ID().intValue()
								+ " was already implemented on managed system.");

					// key is adapter identifier, group number, physical port
					// and logical port concatenated
					individualPort_z.put(tempAdapter.getPropValue_adapter_identifier()
										 + tempHEAPG.getPropValue_group_number().intValue()
										 + tempHEAPP.getPropValue_port_ID().intValue()
										 + tempPort.getPropValue_port_ID().intValue(),
										 tempPort);
				}
			}
		}

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:setLogicalPorts: look at  "
					+ logicalPortSQLxlite.size() + " logical HEA ports. ");

		// Planned ports are processed in list order, and the result keeps that order.
		for (int pc = 0; pc < logicalPortSQLxlite.size(); pc++) {
			tempPort = (HostEthernetAdapterLogicalPort) logicalPortSQLxlite.get(pc);

			// find the HEA LOGICAL PORT PARENTS --
			tempHEAPP = tempPort.getReference_HostEthernetAdapterPhysicalPort();
			tempHEAPG = (HostEthernetAdapterPortGroup) (Object) tempHEAPP.getParent();
			tempAdapter = (HostEthernetAdapter) (Object) tempHEAPG.getParent();

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PISystemPlanObjPartProf:setLogicalPorts:  planned HEA adapter and logical port  "
								+ tempAdapter.getPropValue_adapter_identifier()
								+ tempHEAPG.getPropValue_group_number().intValue()
								+ tempHEAPP.getPropValue_port_ID().intValue()
								+ tempPort.getPropValue_port_ID().intValue());

			// The key is rebuilt with the same concatenation as the first loop, so a planned port
			// and an implemented port match when all four parts produce the same text.
			if (individualPort_z.containsKey(tempAdapter.getPropValue_adapter_identifier()
											 + tempHEAPG.getPropValue_group_number().intValue()
											 + tempHEAPP.getPropValue_port_ID().intValue()
											 + tempPort.getPropValue_port_ID().intValue())) {
				isImplemented = true;

				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanObjPartProf:setLogicalPorts: planned HEA logical port  "
							+ tempPort.getPropValue_port_ID().intValue()
							+ " was implemented on managed system. ");

			}
			else {
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils
							.cliAddTrace("PISystemPlanObjPartProf:setLogicalPorts: planned HEA logical port  "
									+ tempPort.getPropValue_port_ID().intValue()
									+ " was NOT implemented on managed system.");
				isImplemented = false;
				// Any planned port missing from the managed system clears the dependent-items
				// flag.
				setAllDependentPlanItemsImplemented(false);
			}
			logicalPortPISysobj.add(new PISystemPlanObjHEALogPort(
																  tempPort, isImplemented));
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:setLogicalPorts: there are: "
					+ logicalPortPISysobj.size() + " HEA logical ports for partition.");

		return logicalPortPISysobj;
	}

	/**
	 * returns a vector of the PISystemPlanObjHEALogPort objects
	 */
	public Vector setHEALogicalPorts(List logicalPortSQLxlite)
	{
		// Used for profiles with no implemented counterpart. Every port is wrapped as not
		// implemented, and unlike the other overload, this one leaves the dependent-items flag
		// untouched.
		Vector logicalPortPISysobj = new Vector();
		HostEthernetAdapterLogicalPort tempPort = null;
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:setLogicalPorts");

		for (int pc = 0; pc < logicalPortSQLxlite.size(); pc++) {
			tempPort = (HostEthernetAdapterLogicalPort) logicalPortSQLxlite.get(pc);
			logicalPortPISysobj.add(new PISystemPlanObjHEALogPort(
																  tempPort, false));
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:setLogicalPorts: there are: "
					+ logicalPortPISysobj.size() + " HEA logical ports for partition.");
		return logicalPortPISysobj;
	}

	/**
	 * returns a vector of the PISystemPlanObjHEALogPort objects
	 */
	public Vector getLogicalPorts() {
		// Returns a new Vector holding the same port objects. Callers can add or remove entries
		// without changing _HEALogicalPorts, but the port objects themselves are shared.
		Vector ports = new Vector();

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjPartProf:getLogicalPorts");

		if (_HEALogicalPorts != null)
			ports.addAll(_HEALogicalPorts);

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjPartProf:getLogicalPorts: there are: " + ports.size());
		return ports;
	}

}
