package com.ibm.inventory;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISCSI;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.util.List;
import java.util.Vector;

public final class ViosUtils {

	private DataStore dt;

	/**
	 * Find / create the disk using the given disk description.
	 * @param loc_code          disk location code
	 * @param capacity          disk capacity
	 * @param pvid              disk path name
	 * @param os                disk os information
	 * @param version           os version
	 * @param uid               vios profile uid
	 * @param parent_card_loc   location code of the parent card
	 */
	private Disk findAndUpdateDisk(String loc_code, String capacity,
								String pvid, String os,
								String version, String uid,
								String parent_card_loc)
		throws PIHscClientException {

		log("ViosUtils::findAndUpdateDisk()", 10, 1);

		boolean diskfound = false;
		boolean searchparentonly = false;
		boolean searchdiskonly = true;

		String parentdrc = null;
		String profileUID = uid;
		List allOwnedSlots = null;

		boolean diskAlreadyExistsInDatastore = false;

		log("ViosUtils::findAndUpdateDisk()  loc : " + loc_code
				+ " size : " + capacity
				+ " path : " + pvid
				+ " os : " + os
				+ " version : " + version
				+ " profUID : " + profileUID
				+ " parentDrc : " + parent_card_loc, 10, 3);

		try {

			allOwnedSlots = getAllSlotsOwnedByProfile(profileUID);
			log("ViosUtils::findAndUpdateDisk() Profile Owned Slots List "
					+ allOwnedSlots, 10, 3);

			String propValue_location_code;
			String dslot_number;
			String backplane_number;

			// classify the disk by the parts of its location code
			String[] code_parts = loc_code.split("-");

			// A five-part location code whose last two parts both contain "L" is a SCSI disk; its
			// parent card is looked up among the profile's owned slots, not among the drive slots.
			if (code_parts.length == 5) {

				if ((code_parts[3] != null)
							&& (code_parts[3].length() > 1)
							&& (code_parts[3].indexOf("L")>=0)
							&& (code_parts[4] != null)
							&& (code_parts[4].length() > 1)
							&& (code_parts[4].indexOf("L")>=0)) {

					log ("ViosUtils::findAndUpdateDisk() scsi disk",10,3);
					parentdrc = parent_card_loc;
					// if parentdrc is not given
					if (parentdrc == null || parentdrc.equals("")){
						// This drops the last two parts of the location code. For example,
						// "A-B-C-L1-L2" gives the parent DRC "A-B-C". It applies only when the
						// caller passes no parent card location.
						parentdrc = loc_code.substring(0,loc_code.lastIndexOf("-",loc_code.lastIndexOf("-")-1));
					}
					log("ViosUtils::findAndUpdateDisk() DRC of Disk Parent " + parentdrc, 10, 3);
					searchparentonly = true;
					searchdiskonly = false;
				}
			}

			else if (code_parts.length == 3) {

				log ("ViosUtils::findAndUpdateDisk() sas disk",10,3);
				searchdiskonly = true;
			}

			else if (code_parts.length == 6) {

				// A six-part code whose fifth part starts with "W" and sixth with "L" is a SAN
				// volume. It is handled entirely by findAndUpdateSANVolume, and this method
				// returns null for it.
				if ((code_parts[4] != null) && (code_parts[4].length() > 1)
							  && (code_parts[4].startsWith("W"))
						 && (code_parts[5] != null) && (code_parts[5].length() > 1)
							  && (code_parts[5].startsWith("L"))) {

					log ("ViosUtils::findAndUpdateDisk() san volume",10,3);

					findAndUpdateSANVolume(loc_code, capacity, pvid, os, version, uid, parent_card_loc);
					log("ViosUtils::findAndUpdateDisk() after san volume update.",10,2);

					return null;
				}

				else if ((code_parts[4] != null)
							&& (code_parts[4].length() > 1)
							&& (code_parts[4].startsWith("L"))
							&& (code_parts[5] != null)
							&& (code_parts[5].length() > 1)
							&& (code_parts[5].startsWith("L"))) {

					log ("ViosUtils::findAndUpdateDisk() disk on expansion unit",10,3);
					// This drops the last three parts of the location code. For example,
					// "A-B-C-D-L1-L2" gives "A-B-C". Six-part codes matching neither pattern leave
					// both search flags at their defaults, so they take the disk-only path.
					parentdrc = loc_code.substring(0,loc_code.lastIndexOf("-",loc_code.lastIndexOf("-",loc_code.lastIndexOf("-")-1)-1));
					log("ViosUtils::findAndUpdateDisk() DRC of disk parent : " + parentdrc,10,3);
					searchparentonly = true;
					searchdiskonly = false;
				}
			}
			else {
				log ("ViosUtils::findAndUpdateDisk() unidentified disk location code " +
						"format",10,2);
				// Any other part count is not recognised, so no disk is created and null is
				// returned.
				return null;
			}

			log("ViosUtils::findAndUpdateDisk()  " +
					"searchparentonly : " + searchparentonly +
					" searchdiskonly : " + searchdiskonly, 10,2);

			if (searchdiskonly) {

				log ("ViosUtils::findAndUpdateDisk() searching disk in datastore...",10,3);
				Disk disk = null;
				Object obj = null;

				List disks = dt.getSystemObjects(Disk.CATEGORY, "Device:Drive:Disk");
				if ( disks != null) {

					for (int i=0; i < disks.size(); i++) {

						disk = (Disk)disks.get(i);
						log("ViosUtils::findAndUpdateDisk() disk : " + disk,10,3);

						propValue_location_code = disk.getPropValue_location_code();
						if (propValue_location_code == null) {
							// Disks read from the SAS inventory carry no location code. The code
							// is rebuilt as "<unit name>-<SAS disk location>" from the DriveSlot,
							// Backplane and Unit parents so it can be compared with loc_code.
							log("ViosUtils::findAndUpdateDisk() forming location code for SAS",10,3);
							// build the location code from the unit name and the SAS disk location
							DriveSlot dt_dslot = (DriveSlot) disk.getParent();
							obj = dt_dslot.getParent();
							Backplane dt_backplane = (Backplane) obj;
							obj = dt_backplane.getParent();
							Unit dt_SystemUnit = (Unit) obj;
							String dt_SystemUnitName = dt_SystemUnit.getPropValue_name();
							String dt_DiskdrName = PISystemPlanUtils.getSASDiskLocCode(disk);
							propValue_location_code = dt_SystemUnitName + "-" + dt_DiskdrName;
						}

						log("ViosUtils::findAndUpdateDisk() locationCode : " + propValue_location_code,10,3);

						if ((propValue_location_code != null)
								&& propValue_location_code.equals(loc_code)) {

							log("ViosUtils::findAndUpdateDisk() disk already exists in datastore",10,3);

							// An existing matching disk is filled in and returned only while its
							// size is still unset. When the size is already set, the loop goes on
							// and the method reaches the create path below.
							if (disk.getPropValue_size() == null) {

								if (capacity != null) {
									disk.setPropValue_size(new Integer(capacity));
									}
								disk.setPropValue_size_metric("MB");

								// The card reference is filled in only when it is missing. It is
								// looked up as the PCISlot whose DRC name equals parent_card_loc
								// and whose child card is a PCISCSI.
								if (disk.getReference_PCISCSI_Electrical() == null) {
									log("ViosUtils::findAndUpdateDisk() card reference not set, " +
											"this happens when running inv scout", 10,3);
									if (parent_card_loc != null) {
										log("ViosUtils::findAndUpdateDisk() get card reference", 10,3);
										List slots = dt.getSystemObjects(Slot.CATEGORY, "Slot");
										PCISlot queried_pslot = null;
										if (slots != null) {
											for (int j=0; j<slots.size(); j++) {
												if (slots.get(j) instanceof PCISlot) {
													PCISlot pslot = (PCISlot)slots.get(j);
													log("ViosUtils::findAndUpdateDisk() pslot : " + pslot.getPropValue_drc_name(),10,3);
													if (pslot.getPropValue_drc_name().equals(parent_card_loc)) {
														log("ViosUtils::findAndUpdateDisk() sas adapter already exists in datastore",10,3);
														Object child = pslot.getChild_PCICard();
														if (child instanceof PCISCSI) {
															queried_pslot = pslot;
															break;
															}
														}
													}
												}
											}

										if (queried_pslot != null) {
											log("ViosUtils::findAndUpdateDisk() set card reference for disk",10,3);
											disk.setReference_PCISCSI_Electrical((PCISCSI)queried_pslot.getChild_PCICard());
										}

									}
								}

								log("ViosUtils::findAndUpdateDisk() A disk : " + disk,10,2);
								return disk;
							}
						}
					}
				}

				log("ViosUtils::findAndUpdateDisk() disk not found. creating new disk...",10,3);
				disk = new Disk(dt);
				disk.setPropValue_exists("OWN");
				disk.setPropValue_deviceClass("FFFF");
				disk.setPropValue_location_code(loc_code);
				// A capacity of one character or less is ignored here and leaves the size and
				// metric unset. The update path above does not apply this length check.
				if (capacity != null && capacity.length() > 1)
					{
					disk.setPropValue_size(new Integer(capacity));
					disk.setPropValue_size_metric("MB");
					}

				// The three parts of a SAS code are read as unit name, backplane name and drive
				// slot number, in that order. This path is reached only when there are three
				// parts.
				dslot_number = code_parts[2].trim();
				backplane_number = code_parts[1].trim();
				propValue_location_code = code_parts[0].trim();
				DriveSlot dslot = null;

				log("ViosUtils::findAndUpdateDisk() disk created with " +
						" dslot_number : " + dslot_number +
						" backplane_number : " + backplane_number, 10,3);
				log("ViosUtils::findAndUpdateDisk() searching driveslot in datastore...",10,3);

				List drive_slots = dt.getSystemObjects(DriveSlot.CATEGORY, "Slot:DriveSlot");
				if (drive_slots != null) {

					for (int i=0; i < drive_slots.size(); i++) {

						DriveSlot dt_dslot = (DriveSlot)drive_slots.get(i);
						log("ViosUtils::findAndUpdateDisk() dslot_number : " + dslot_number +
								" driveslot : " + dt_dslot.getPropValue_number(), 10,3);

						// A drive slot is reused only when its number, its backplane's name and
						// its unit's name all match the location code, since slot numbers repeat
						// across backplanes.
						if (dslot_number.equals( dt_dslot.getPropValue_number())) {

							// get SystemUnit and Disk Drawer information
							Backplane dt_backplane = (Backplane) (Object) dt_dslot.getParent();

							if (dt_backplane != null
								&& backplane_number.equals( dt_backplane.getPropValue_name() )) {

								Unit dt_SystemUnit = (Unit) dt_backplane.getParent();

								if (dt_SystemUnit != null
									&& propValue_location_code.equals(
											dt_SystemUnit.getPropValue_name())) {

									log("ViosUtils::findAndUpdateDisk() driveslot already exists in datastore",10,3);
									dslot = dt_dslot;
									break;
									}
							}
						}
					}
				}

				if (dslot != null) {

					// A found slot keeps any drive it already holds. The new disk is then attached
					// to no slot.
					if (dslot.getChild_Drive() == null) {
						log("ViosUtils::findAndUpdateDisk() add disk to driveslot",10,3);
						dslot.setChild_Drive(disk);
						}
				} else	{

					log("ViosUtils::findAndUpdateDisk() driveslot not found. creating new driveslot...",10,3);
					dslot = new DriveSlot(dt);
					dslot.setPropValue_number(dslot_number);
					log("adding location to drc_name="+loc_code, 20,3);
					dslot.setPropValue_drc_name(loc_code);
					dslot.setChild_Drive(disk);

					Backplane bplane = null;
					List bplanes = dt.getSystemObjects(Backplane.CATEGORY, "Backplane");
					log("ViosUtils::findAndUpdateDisk() searching backplane in datastore...",10,3);
					if (bplanes != null) {
						for (int i=0; i<bplanes.size(); i++) {
							bplane = (Backplane)bplanes.get(i);
							log("ViosUtils::findAndUpdateDisk() bplane : " + bplane.getPropValue_name(),10,3);
							if (bplane.getPropValue_name().equals(backplane_number)) {
								log("ViosUtils::findAndUpdateDisk() backplane already exists in datastore", 10,3);
								break;
								}
							// Clearing bplane on each miss makes a null after the loop mean "no
							// backplane with this name".
							bplane = null;
						}

						// backplane dos not exist in DataStore
						if (bplane == null) {
							log("ViosUtils::findAndUpdateDisk() backplane not found. creating backplane...",10,3);
							bplane = new Backplane(dt);
							bplane.setPropValue_name(backplane_number.trim());

							// The unit name is the text before the first "-". For example,
							// "U1-P2-D3" gives "U1".
							String muName = loc_code.substring(0, loc_code.indexOf("-"));
							log("ViosUtils::findAndUpdateDisk() mcName : " + muName,10,3);

							boolean muFound = false;
							SystemUnit su = null;
							List sunits = dt.getSystemObjects(SystemUnit.CATEGORY, "Device:Unit:SystemUnit");
							List eunits = dt.getSystemObjects(ExpansionUnit.CATEGORY, "Device:Unit:ExpansionUnit");

							if (sunits != null) {
								log("ViosUtils::findAndUpdateDisk() searching systemunit in datastore...",10,3);
								for (int i=0; i<sunits.size(); i++) {
									su = (SystemUnit)sunits.get(i);
									String suName = su.getPropValue_name();
									log("ViosUtils::findAndUpdateDisk() suName : " + suName,10,3);
									// There is no break here, so every system unit with this name
									// receives the backplane. Expansion units are searched only
									// when no system unit matched.
									if (muName.equals(suName)) {
										su.addChild_Backplane(bplane);
										log("ViosUtils::findAndUpdateDisk() backplane " + backplane_number +
												" added to system unit " + suName, 10,3);
										muFound = true;
										}
									}
								}

							if ( !muFound && eunits != null) {
								log("ViosUtils::findAndUpdateDisk() searching expansion unit in datastore...",10,3);
								ExpansionUnit eu = null;

								for (int ii=0; ii<eunits.size(); ii++) {
									eu = (ExpansionUnit)eunits.get(ii);
									String euName = eu.getPropValue_name();
									log("ViosUtils::findAndUpdateDisk() euName : " + euName,10,3);
									if (muName.equals(euName)) {
										eu.addChild_Backplane(bplane);
										log("ViosUtils::findAndUpdateDisk() backplane " + backplane_number +
												" added to expansion unit " + euName, 10, 3);
										}
									}

								}
							}
						}

					// A new backplane that matched no unit is still given the slot, but it has no
					// parent unit.
					if (bplane != null) {
						bplane.addChild_Slot(dslot);
					}
				}

				// This is the same card lookup as on the update path, but it runs for every newly
				// created SAS disk that has a parent card location.
				if (parent_card_loc != null) {
					log("ViosUtils::findAndUpdateDisk() get card reference", 10,3);
					List slots = dt.getSystemObjects(Slot.CATEGORY, "Slot");
					PCISlot queried_pslot = null;
					if (slots != null) {
						for (int j=0; j<slots.size(); j++) {
							if (slots.get(j) instanceof PCISlot) {
								PCISlot pslot = (PCISlot)slots.get(j);
								log("ViosUtils::findAndUpdateDisk() pslot : " + pslot.getPropValue_drc_name(),10,3);
								if (pslot.getPropValue_drc_name().equals(parent_card_loc)) {
									log("ViosUtils::findAndUpdateDisk() sas adapter already exists in datastore",10,3);
									Object child = pslot.getChild_PCICard();
									if (child instanceof PCISCSI) {
										queried_pslot = pslot;
										break;
										}
									}
								}
							}
						}

					if (queried_pslot != null) {
						log("ViosUtils::findAndUpdateDisk() set card reference for disk",10,3);
						disk.setReference_PCISCSI_Electrical((PCISCSI)queried_pslot.getChild_PCICard());
					}
				}

				log("ViosUtils::findAndUpdateDisk() B disk : " + disk,10,2);
				return disk;
			}

			if (searchparentonly) {


				log ("ViosUtils::findAndUpdateDisk() searching disk parent...",10,3);
				Vector drcNames = new Vector();
				// allOwnedSlots holds References whose system objects are Slots. Their DRC names
				// are collected first so the exact parent DRC can be tested before any fallback.
				for (int k = 0; k < allOwnedSlots.size(); k++)
				{
					Reference ref = (Reference)allOwnedSlots.get(k);
					Slot s = (Slot) (ref).get_systemObject();
					drcNames.add(s.getPropValue_drc_name());
				}

				//First check if the parentdrc is present in the list of owned slots
				if (!drcNames.contains(parentdrc))
				{
					log ("ViosUtils::findAndUpdateDisk() parent slot not found",10,3);

					//If not, retry with the index after the last -T lowered by one
					if (parentdrc.indexOf("-C") == -1)
					{
						int index = parentdrc.lastIndexOf("-T");
						String firstPart = parentdrc.substring(0, index+2);
						int slotNo = Integer.parseInt(parentdrc.substring(index+2, parentdrc.length()));
						log("ViosUtils::findAndUpdateDisk() slotNo " + slotNo,10,3);
						String newParentDrc = firstPart + Integer.toString(slotNo - 1);
						newParentDrc = newParentDrc.trim();
						log("ViosUtils::findAndUpdateDisk() newParentDrc " + newParentDrc,10,3);
						if (drcNames.contains(newParentDrc))
						{
							parentdrc = newParentDrc;
							log("ViosUtils::findAndUpdateDisk() parentdrc " + parentdrc,10,3);
						}
					}
				}

				for (int k = 0; k < allOwnedSlots.size(); k++)
				{
					Reference  ref = (Reference ) allOwnedSlots.get(k);
					Slot s = (Slot) (ref ).get_systemObject();
					log("ViosUtils::findAndUpdateDisk() slot :  "  + s.getPropValue_drc_name(),10,3);
					if  (parentdrc.equals (s.getPropValue_drc_name())) {
						log("ViosUtils::findAndUpdateDisk() parent slot found",10,3);
						List pcicards = s.getChildren();
						log("ViosUtils::findAndUpdateDisk() Children of PCISLOT. PCICARD List "  + pcicards,10,3);
						for (int l = 0; l < pcicards.size(); l++) {
							Object pc = pcicards.get(l);
							if (pc instanceof PCISCSI) {
								Disk disk = null;
								PCISCSI pciscsi = (PCISCSI)pc;
								log ("ViosUtils::findAndUpdateDisk() PCISCSI Children found " +
									 pciscsi,10,3);
								// Disks point at their SCSI card through a reference, so existing
								// disks under this card are found through the card's reverse
								// references.
								List discdisks = pciscsi.getReverseRefs();
								log("ViosUtils::findAndUpdateDisk() Getting Reverse Refs " +
									"for PCISCSI"+
									"to find already present Disks. disklist " +discdisks,10,3);
								if (discdisks != null && discdisks.size() > 0) {
									log("ViosUtils::findAndUpdateDisk() Trying to update Disk. Found potential " + discdisks.size() + " disks",10,3);
									for (int m = 0; m < discdisks.size(); m++) {
										pc = ((Reference) discdisks.get(m)).get_systemObject();
										//disk exists in the datastore
										if (pc instanceof Disk) {
											disk = (Disk) (Object) ((Reference) discdisks.get(m)).get_systemObject();
											log("ViosUtils::findAndUpdateDisk() Disk found in the datastore has location code of: "+ disk.getPropValue_location_code() + " search loc is " + loc_code, 15,3);
											if (loc_code.equals(disk.getPropValue_location_code())) {
												//Found the same disk. Update the path name and size
												log("ViosUtils::findAndUpdateDisk() Found the Disk to update " +disk,10,3);
												// This flag makes the OS step below reuse the disk's
												// existing PhysicalVolume instead of creating a
												// second one.
												diskAlreadyExistsInDatastore = true;
												if ((disk.getPropValue_pathname() == null) && (pvid != null)) disk.setPropValue_pathname(pvid);
												if ((disk.getPropValue_size() == null) && (capacity != null)) disk.setPropValue_size(new Integer(capacity));
												if (disk.getPropValue_size_metric() == null) disk.setPropValue_size_metric("MB");
												if (pvid != null && pvid != null) disk.setPropValue_pathname(pvid);
												diskfound = true;
												log("ViosUtils::findAndUpdateDisk() Updated Disk is " + disk,10,3);
												log("ViosUtils::findAndUpdateDisk() diskfound is true",10,2);
												break;
											}
										}
									}
								}
								//If the disk beneath the slot is not present in the datastore. create and update
								if (!diskfound) {
									log ("ViosUtils::findAndUpdateDisk() no matching disk found to update",10,3);
									disk = new Disk(dt);
									disk.setPropValue_exists("OWN");
									disk.setPropValue_deviceClass("FFFF");
									disk.setPropValue_location_code(loc_code);
									if (capacity != null && capacity.length() > 1) disk.setPropValue_size(new Integer(capacity));
									disk.setPropValue_size_metric("MB");
									if (pvid != null && pvid.length() > 1) disk.setPropValue_pathname(pvid);
									disk.setReference_PCISCSI_Electrical(pciscsi);
									DriveSlot dslot = new DriveSlot(dt);
									dslot.setPropValue_number("UNKNOWN");
									log("adding location to drc_name="+loc_code, 20,3);
									dslot.setPropValue_drc_name(loc_code);
									dslot.setChild_Drive(disk);
									List bplanes = dt.getSystemObjects(Backplane.CATEGORY, "Backplane");
									Backplane bplane = null;
									// When several backplanes are named "UNKNOWN", the last one in
									// the list is used.
									for (int i=0; i<bplanes.size(); i++) {
										Backplane bp = (Backplane)bplanes.get(i);
										if (bp.getPropValue_name().equals("UNKNOWN")) bplane = bp;
									}
									if (bplane == null) {
										bplane = new Backplane(dt);
										bplane.setPropValue_name("UNKNOWN");
									}
									bplane.addChild_Slot(dslot);
									List sunits = dt.getSystemObjects(SystemUnit.CATEGORY, "Device:Unit:SystemUnit");
									if (sunits != null) {
										if (sunits.size() > 0) {
											SystemUnit su = (SystemUnit)sunits.get(0);
											if (su != null) su.addChild_Backplane(bplane);
											}
										}
									log("ViosUtils::findAndUpdateDisk() New disk : " + disk,10,3);
									}
								if (disk != null) {

									log ("ViosUtils::findAndUpdateDisk() set os information : " +
											" diskalreadyexistsindatastore : " +
											diskAlreadyExistsInDatastore,10,3);

									// OS information is recorded only when os is non-empty. This
									// links the disk's PhysicalVolume to the VIO server as its
									// installed-OS volume.
									if (os != null && os.length() > 0 ) {
										// Now update the OS information and add the VIO Server reference to the VIO Server profile
										VIOServer vs = null;
										PhysicalVolume pHdiskIntall = null;

										if (diskAlreadyExistsInDatastore) {
											// look up the physical volume already associated with the disk
											pHdiskIntall = findPhysicalVolume(disk);
										}

										if (pHdiskIntall == null) {
											pHdiskIntall = new PhysicalVolume(dt);
											pHdiskIntall.setReference_Disk_AssociatedDisk(disk);
											pHdiskIntall.setPropValue_size(disk.getPropValue_size());
											pHdiskIntall.setPropValue_size_metric(disk.getPropValue_size_metric());
										}

										// The profile UID must name a VIOServerPartitionProfile in
										// the datastore, because the cast and the following call
										// depend on it.
										VIOServerPartitionProfile vsPartProfile = (VIOServerPartitionProfile) (Object) dt.getSystemObject(profileUID);
										log ("ViosUtils::findAndUpdateDisk() Trying to see if there are any OS " + profileUID,10,3);
										if ((vsPartProfile).getReference_VIOServer_OS() != null) {
											log ("ViosUtils::findAndUpdateDisk() Matching VIOS Found as reference from Profile " + profileUID,10,3);
											vs = (VIOServer)(vsPartProfile).getReference_VIOServer_OS();
										}
										else {
											log ("ViosUtils::findAndUpdateDisk() search VIOS in datastore " + profileUID,10,3);
											List vsTypes = dt.getSystemObjects(VIOServer.CATEGORY, "OperatingSystem:VIOServer");
											if (vsTypes != null) {
												for (int n = 0; n<vsTypes.size(); n++) {
													VIOServer v = (VIOServer)vsTypes.get(n);
													// A VIO server with no profile reference is matched
													// by its description, which holds the profile UID as
													// set below when it is created.
													if (v.getPropValue_description() != null && v.getPropValue_description().equals(profileUID)) {
														log ("ViosUtils::findAndUpdateDisk() Matching OS Found " + profileUID,10,3);
														vs = v;
														// The profile is linked to the server only when os
														// contains "VIOS". Otherwise the server is still
														// used but stays unlinked.
														if (os != null && os.indexOf("VIOS") >= 0) vsPartProfile.setReference_VIOServer_OS(vs);
														break;
													}
												}
											}
											if (vs == null) {
												log ("ViosUtils::findAndUpdateDisk() No VIO Server reference found for  ",10,3);
												vs = new VIOServer(dt);
												vs.setPropValue_description(profileUID);
												if (os != null && os.indexOf("VIOS") >= 0) vsPartProfile.setReference_VIOServer_OS(vs);
												List systems = dt.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
														com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
												if (systems != null && systems.size() > 0) {
													// A newly created VIO server is attached under the
													// first System object when one exists.
													com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)systems.get(0);
													log ("ViosUtils::findAndUpdateDisk() Added VIO Server as child of System " + sys,10,3);
													sys.addChild_OperatingSystem(vs);
												}
											}
										}

										if (vs != null) {
											vs.addChild_PhysicalVolume(pHdiskIntall);
											vs.setReference_PhysicalVolume_InstalledOSPhysicalVolume(pHdiskIntall);
											log ("ViosUtils::findAndUpdateDisk() Added logical port to VIO Server ",10,3);
										}
									}
									log("ViosUtils::findAndUpdateDisk() C disk : " + disk,10,2);
									// Only the first PCISCSI card in the first matching owned slot
									// is processed, because the method returns here.
									return disk;
								}
							}
						}
					}
				}
			}

		} catch (PIHscClientException piEx) {
			log("ViosUtils::findAndUpdateDisk() : " + piEx.getMessage(), 20, 2);
			throw piEx;
		} catch (Exception ex) {
			log("ViosUtils::findAndUpdateDisk() Exception Occured:" +
					"Failed to obtain boot disk information from VIOS.", 20, 2);
			StackTraceElement[] st = ex.getStackTrace();
			for (int j = 0; j < st.length; j++) {
				log("\n " + st[j], 20, 3);
				}
			throw new PIHscClientException("8016",
					"PIHscCmdLineBundle",
					"COMMAND_LINE_ERROR", null);
		}

		// Null is reached when no owned slot matches the parent DRC, or when the matching slot has
		// no PCISCSI child.
		log("ViosUtils::findAndUpdateDisk() returning null",10,2);
		return null;
	}

}
