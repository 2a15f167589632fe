/*
 * Checks a storage pool from a system plan against a VIOS partition and then deploys it. The
 * constructor records the partition name and id. It runs the disk, SAN volume, volume group and
 * logical volume checks, and at the first check that fails it throws a PIHscClientException naming
 * the items that failed. If all pass, it builds the config object map and the VIOS command for
 * code 103. deploySP runs that command later and reads the storagepool_name field that
 * createConfigObject set during construction.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class PISystemPlanVIOSDeploySP extends PISystemPlanVIOSDeployItem implements Serializable
{
	/**
	 * Label handed to the superclass constructor to identify this deploy item.
	 */
	private static final String label = "SP";

	/**
	 * Keys of the config object map built in createConfigObject.
	 */
	private static final String DISK_SIZE_MODEL = "slot:size:model";
	private static final String STORAGEPOOL_PNAME = "storagepool";
	private static final String DEFAULT_SP = "defaultsp";

	/**
	 * Command code passed to formViosCommand at the end of the constructor.
	 */
	private static final short cmdcode = 103;
	private String mPartId;

	/**
	 * Starts empty and is set only in createConfigObject; if that method fails before the
	 * assignment, it stays empty and deploySP's rootvg check cannot match.
	 */
	private String storagepool_name = "";

	/**
	 * Compared case-sensitively with the trimmed pool name in deploySP.
	 */
	private static final String ROOT_VG = "rootvg";

	public PISystemPlanVIOSDeploySP(PIActionableItemVIOSSP selectedItem,
			String managedSystemUid, PIActionHandle actionHandle,
			DataStore mngSystemDataStore, PIHSCCECClient pihsccecclient,
			PrintStream ps, boolean flag, OSInstallStatusMessageStore status)
			throws PIHscClientException
	{

		super(selectedItem, managedSystemUid, pihsccecclient,
				mngSystemDataStore, ps, flag, label, actionHandle, status,
				selectedItem.getPartitionName());


		if (PISystemPlanUtils.isTracing())
		{
			PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeploySP:constructor");
		}
		if (PISystemPlanUtils.isTracing())
		{
			PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:constructor"
					+ "partitionname " + selectedItem.getPartitionName());
		}

		// The id is kept as a string because it goes to setPartitionID and into message
		// substitutions.
		mPartId = Integer.toString(selectedItem.getPartitionId());

		if (PISystemPlanUtils.isTracing())
		{
			PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:constructor"
					+ "partition id " + mPartId);
		}
		super.setpartitionName(selectedItem.getPartitionName());
		super.setPartitionID(mPartId);

		// Called before the validations below, which read getMngSystemDataStore().
		getRefreshedDataStore();

		int partid = Integer.parseInt(mPartId);

		// The returned list holds strings, as the cast in the join loop shows.
		List unfoundPhysicalVolumes = validateDiskBasedPhysicalVolumes(mngSystemDataStore,
				getMngSystemDataStore());
		if (PISystemPlanUtils.isTracing())
		{
			PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:constructor" + "UNFOUND Disks size "
					+ unfoundPhysicalVolumes.size());
		}
		// Each name is followed by " , ", so two missing disks A and B produce "A , B , " with a
		// trailing delimiter.
		if (unfoundPhysicalVolumes.size() > 0)
		{
			// Put all the unfound disks in a string join them using the delimiter

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < unfoundPhysicalVolumes.size(); i++)
			{
				sb.append((String) unfoundPhysicalVolumes.get(i) + " , ");
			}

			String substitutions[] = new String[] { sb.toString(),
					getpartitionName() };
			throw new PIHscClientException(
					"8016",
					"PIHscCmdLineBundle",
					"IVM_VIOS_DISK_NOT_FOUND",
					substitutions);
		}

		// Since there are SAN volumes involved the validation is slightly different
		try
		{

			// Unlike the disk list, this list holds Integer entries, which are converted with
			// toString() before joining.
			List unfoundSANVolumes = validateSANVolumeBasedPhysicalVolumes(mngSystemDataStore,
					getMngSystemDataStore());
			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:constructor" + "UNFOUND Disks size "
						+ unfoundSANVolumes.size());
			}
			if (unfoundSANVolumes.size() > 0)
			{
				// Put all the unfound disks in a string join them using the delimiter

				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < unfoundSANVolumes.size(); i++)
				{
					sb.append(((Integer) unfoundSANVolumes.get(i)).toString() + " , ");
				}

				String substitutions[] = new String[] { sb.toString(),
						getpartitionName() };
				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"IVM_VIOS_SANVOLUME_NOT_FOUND",
						substitutions);
			}
		}
		catch (PIHscClientException piHscClientException)
		{
			throw piHscClientException;
		}

		try
		{

			// Index 0 holds the volume groups that failed and index 1 the logical volumes; volume
			// groups are checked first, so when both fail only the volume group error is reported.
			List returnArray = validateStoragePoolsAndLogicalVolumes(mngSystemDataStore);

			List volumeGroups_toc = (List) returnArray.get(0);
			List logicalVolumes_toc = (List) returnArray.get(1);

			if (volumeGroups_toc.size() > 0)
			{
				if (PISystemPlanUtils.isTracing())
				{
					PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:constructor"
							+ " Problems found with validation of VGs "
							+ volumeGroups_toc.size());
				}
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < volumeGroups_toc.size(); i++)
				{
					VolumeGroup vg = (VolumeGroup) volumeGroups_toc.get(i);
					sb.append(vg.getPropValue_name() + " , ");
				}
				String substitutions[] = new String[] { sb.toString(),
						getpartitionName() };
				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"IVM_VIOS_VOLUME_GROUP_VALIDATION_ERROR",
						substitutions);
			}

			if (logicalVolumes_toc.size() > 0)
			{
				if (PISystemPlanUtils.isTracing())
				{
					PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:constructor"
							+ " Problems found with validation of LV "
							+ logicalVolumes_toc.size());
				}
				StringBuffer sb = new StringBuffer();

				for (int i = 0; i < logicalVolumes_toc.size(); i++)
				{
					LogicalVolume lv = (LogicalVolume) logicalVolumes_toc.get(i);
					sb.append(lv.getPropValue_name() + " , ");
				}

				String substitutions[] = new String[] { sb.toString(),
						getpartitionName() };
				throw new PIHscClientException(
						"8016",
						"PIHscCmdLineBundle",
						"IVM_VIOS_LOGICAL_VOLUME_VALIDATION_ERROR",
						substitutions);
			}
		}
		catch (PIHscClientException piHscClientException)
		{
			throw piHscClientException;
		}
		catch (Exception e)
		{
			String[] arguments = { "" };
			throw new PIHscClientException(
					"8016",
					"PIHscCmdLineBundle",
					"IVM_VIOS_LOGICAL_VOLUME_SP_VALIDATION_ERROR");
		}

		// Errors inside createConfigObject do not propagate; on failure the config map is set to
		// null and construction continues.
		createConfigObject(selectedItem, mngSystemDataStore);

		// Built only after the config map has been set or cleared by createConfigObject.
		setVIOCLI(super.formViosCommand(cmdcode));

		if (PISystemPlanUtils.isTracing())
		{
			PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySP:constructor");
		}

	}

	/**
	 * Runs the storage pool command built in the constructor and turns its outcome into a result
	 * or an IVM_SP_DEPLOY_ERROR exception.
	 */
	public PIActionDeployResult deploySP() throws PIHscClientException
	{
		String[] arguments = { "" };
		String msg = "";

		if (PISystemPlanUtils.isTracing())
		{
			PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeploySP:deploySP");
		}

		// Custom code as we dont want system planning to create the rootvg sp 

		if (storagepool_name.equals(ROOT_VG))
		{
			// A pool named rootvg is not deployed; the method returns rc 0 with an
			// already-deployed message and runs no command.
			msg = HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle",
					"VIOS_LDW_ROOTVG_ALREADY_DEPLOYED", "", new String[]
							{ storagepool_name, getpartitionName(), mPartId });
			return new PIActionDeployResult(getItemUID(), 0, msg);
		}

		PIActionDeployResult src = viosDeployItemAction();

		/*
		 * check and interpret the result codes.
		 */

		if (src == null)
		{
			// A null result has no result messages, so the fixed text "command error" takes their
			// place in the substitutions.
			String substitutions[] = new String[] { getpartitionName(),
					mPartId, getMngSystemName(), "command error" };

			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySP:deploySP");
			}

			throw new PIHscClientException(
					"8016",
					"PIHscCmdLineBundle",
					"IVM_SP_DEPLOY_ERROR",
					substitutions, null);
		}

		// Success needs both rc 0 and a real run; any other outcome, including rc 0 when only the
		// command is built, goes to the error branch.
		if (src.getRc() == 0 && !isBuildCommandOnly())
		{
			src.addResultMessage(HSCResourceBundleUtil.getMessage(
					"PIHscCmdLineBundle",
					"IVM_CSDML_FILE_DEPLOYED_VIOS_SP",
					"", new String[]
							{ getpartitionName(), mPartId, getMngSystemName() }));

			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySP:deploySP");
			}

			return src;
		}
		else
		{
			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySP:deploySP");
			}

			// Uses the first result message, so the result is expected to carry at least one when
			// it is not a success.
			String substitutions[] = new String[] { getpartitionName(), mPartId,
					getMngSystemName(), ((String) (src.getResultMessages().elementAt(
							0))) };
			throw new PIHscClientException(
					"8016",
					"PIHscCmdLineBundle",
					"IVM_SP_DEPLOY_ERROR",
					substitutions, null);
		}

	}

	/**
	 * Looks up the StoragePool by the item's id and stores its trimmed name. It builds a map with
	 * the pool name, one "location:size" string per physical volume, and a default-pool flag. On
	 * any exception, or when the pool has no physical volume list, it sets the map to null.
	 */
	private void createConfigObject(PIActionableItemVIOSSP vios,
			DataStore systemPlanningDataStore)
	{

		try
		{


			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeploySP:createConfigObject");
			}

			// A missing or wrongly typed object raises an exception that the outer catch turns
			// into a null config map.
			StoragePool sp = (StoragePool) (systemPlanningDataStore.getSystemObject(
					vios.getId()));

			// Save off the storage pool name.

			storagepool_name = sp.getPropValue_name().trim();

			HashMap configObjectMap = new HashMap();

			configObjectMap.put(STORAGEPOOL_PNAME, sp.getPropValue_name());

			List pvs_toc = null;

			try
			{

				/*
				 * Invalid data can surface here as an
				 * ArrayIndexOutOfBoundsException; it is treated as having
				 * no physical volumes.
				 */

				pvs_toc = ((sp.getReference_VolumeGroup_AssociatedVolumeGroup()).getReferences_PhysicalVolume_AssociatedPhysicalVolume());

			}
			catch (ArrayIndexOutOfBoundsException badDataE)
			{
				pvs_toc = null;
			}
			int number = 0;

			if (pvs_toc != null)
			{
				number = number + pvs_toc.size();
				if (PISystemPlanUtils.isTracing())
				{
					PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:createConfigObject"
							+ "Number of PhysicalVolumes are " + pvs_toc.size());
				}
			}

			// The array is sized to the physical volume count. A volume with neither a disk nor a
			// SAN volume does not advance slotSizeLocation, so for three volumes where the second
			// has neither, the result is [disk1, san3, null].
			String slotSize[] = new String[number];
			int slotSizeLocation = 0;

			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:createConfigObject"
						+ "mng_disks is  " + mng_disks + "mng_sanvolumes is "
						+ mng_sanvolumes);
			}

			if (pvs_toc != null)
			{
				if (pvs_toc.size() > 0)
				{

					for (int toc = 0; toc < pvs_toc.size(); toc++)
					{
						PhysicalVolume pv = (PhysicalVolume) ((Reference) pvs_toc.get(
								toc)).get_systemObject();

						Disk disk = pv.getReference_Disk_AssociatedDisk();

						if (disk != null)
						{
							String locationCode = disk.getPropValue_location_code();

							/**
							 * If we are talking about SAS disks, then we need to
							 * use a different way of getting the location code.
							 */
							if (locationCode == null)
							{
								// When the disk has no location code,
								// PISystemPlanUtils.getSASDiskLocCode derives it from the disk.
								locationCode = PISystemPlanUtils.getSASDiskLocCode(
										disk);
							}
							if (PISystemPlanUtils.isTracing())
							{
								PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:createConfigObject"
										+ " Storing slotSize[] is  "
										+ locationCode + ":"
										+ disk.getPropValue_size());
							}
							// For example, location code P1 and size 100 give the entry "P1:100".
							slotSize[slotSizeLocation++] = locationCode + ":"
									+ disk.getPropValue_size();

						}
						else
						{

							SANVolume san = pv.getReference_SANVolume_AssociatedSANVolume();

							if (san != null)
							{
								// The SAN volume size is an int and is appended in decimal after
								// the colon.
								int size = san.getPropValue_size();
								String locationCode = san.getPropValue_location_code();

								if (PISystemPlanUtils.isTracing())
								{
									PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:createConfigObject"
											+ " Storing slotSize[] is  "
											+ locationCode + ":" + size);
								}
								slotSize[slotSizeLocation++] = locationCode
										+ ":"
										+ size;
							}
						}
					}
				}
			}
			else
			{
				/*
				 * pvs_toc is null so we cannot add anything for these parms.
				 */
				setConfigObjectMap(null);
				if (PISystemPlanUtils.isTracing())
				{
					PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySP:createConfigObject: pvs null");
				}
				return;

			}

			configObjectMap.put(DISK_SIZE_MODEL, slotSize);
			// defaultsp maps to a single space for the default pool and to null otherwise; a null
			// Boolean here throws, and the outer catch then clears the map.
			configObjectMap.put(DEFAULT_SP, sp.getPropValue_default().booleanValue() ? " "
					: null);

			setConfigObjectMap(configObjectMap);

			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySP:createConfigObject");
			}

		}
		catch (Exception e)
		{
			// Any failure leaves the item with no config object map and pops the trace with an
			// exception marker.
			setConfigObjectMap(null);
			if (PISystemPlanUtils.isTracing())
			{
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeploySP:createConfigObject: exception");
			}
		}
	}

}
