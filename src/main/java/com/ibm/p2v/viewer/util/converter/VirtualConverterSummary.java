/*
 * Builds three summary report tables (processors, memory with virtual I/O counts, and OS details)
 * from the partitions of one system object. Each public method declares its columns in a
 * VanillaMetaData, sorts the partition list with PartitionComparator, and emits one TableRow per
 * partition. Each row is filled from that partition's profiles, and all profiles write into the
 * same row. The private getOSVersion helper is shared by all three methods to fill the OS version
 * column from whichever operating system reference the profile subtype carries.
 */
package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Memory;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Processors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualProcessors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.PartitionComparator;

import java.util.Collections;
import java.util.List;

/**
 * Convert virtualisation table data into the summary report.
 */
public class VirtualConverterSummary {
	public static final String COPYRIGHT =
		"(C)Copyright IBM Corp. 2007";

	/**
	 * Convert processors.
	 * 
	 * @param system system object
	 * @return table
	 */
	public static Table convertProcessors(com.ibm.p2v.viewer.csdmlbeans.system.System system) {
		// The isLoggable guard means the entry and exit calls run only when level 2 logging is
		// enabled.
		if (Logging.isLoggable(2))
			Logging.entry(VirtualConverterSummary.class, "convertProcessors", system, 2);
		
		// The column keys declared here are the keys later passed to setColumnData, so a rename
		// must be made in both places.
		VanillaMetaData md = new VanillaMetaData("processors", MRI.s("Processors"));
		md.addColumnHeader("partition", MRI.s("Partition"), true, 0, true, 9);
		md.addColumnHeader("osv", MRI.s("OSVersion"), 0, true, 7);
		md.addColumnHeader("shared", MRI.s("Shared"), 0, true, 6);
		md.addColumnHeader("procmin", MRI.s("ProcMin"), 1, true, 9);
		md.addColumnHeader("procdes", MRI.s("ProcDes"), 1, true, 9);
		md.addColumnHeader("procmax", MRI.s("ProcMax"), 1, true, 9);
		md.addColumnHeader("vprocmin", MRI.s("VProcMin"), 1, true, 17);
		md.addColumnHeader("vprocdes", MRI.s("VProcDes"), 1, true, 17);
		md.addColumnHeader("vprocmax", MRI.s("VProcMax"), 1, true, 17);
		md.addColumnHeader("uncapped", MRI.s("Uncapped"), 0, true, 8);
		md.addColumnHeader("weight", MRI.s("Weight"), 1, true, 6);
		
		Table table = new Table(md);
		List partitions = system.getChildren_Partition();
		// Sorting is skipped for null, empty or single-element lists. Collections.sort reorders
		// the returned list in place, so the caller's list keeps the sorted order afterwards.
		if ((partitions != null) && (partitions.size() > 1))
			Collections.sort(partitions, PartitionComparator.getInstance());
		// Because the null check is in the loop condition, a null partition list produces a table
		// with headers and no rows.
		for (int i = 0; (partitions != null) && (i < partitions.size()); i++) {
			TableRow row = new TableRow(md);
			Partition partition = (Partition)partitions.get(i);
			row.setColumnData("partition", partition.getPropValue_name());
			
			List pps = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile");
			// When a partition has several profiles, each one overwrites the same row. Columns set
			// unconditionally, such as osv, end with the last profile's value. Conditionally set
			// columns keep an earlier profile's value if a later profile lacks that child. For
			// example, if profile 1 has Processors and profile 2 does not, procmin, procdes and
			// procmax come from profile 1 and osv comes from profile 2.
			for (int j = 0; (pps != null) && (j < pps.size()); j++) {
				PartitionProfile pp = (PartitionProfile)pps.get(j);
				
				row.setColumnData("osv", getOSVersion(pp));
						
				Processors processors = pp.getChild_Processors();
				if (processors != null) {
					row.setColumnData("procmin", processors.getPropValue_min());
					row.setColumnData("procdes", processors.getPropValue_desired());
					row.setColumnData("procmax", processors.getPropValue_max());
					
					// A dedicated processor setting is reported as not shared (N), and anything
					// else as shared (Y).
					if (processors.getPropValue_dedicated())
						row.setColumnData("shared", "N");
					else
						row.setColumnData("shared", "Y");
					
					// The null check comes before equals. Only the exact mode "uncap" gives Y;
					// null or any other mode gives N.
					if ((processors.getPropValue_sharing_mode() != null) && (processors.getPropValue_sharing_mode().equals("uncap")))
						row.setColumnData("uncapped", "Y");
					else
						row.setColumnData("uncapped", "N");
					
					// A null weight leaves the weight cell unset instead of writing null.
					if (processors.getPropValue_weight() != null)
						row.setColumnData("weight", processors.getPropValue_weight());
				}
				
				// Virtual processor columns stay blank for profiles without a VirtualProcessors
				// child.
				VirtualProcessors vprocessors = pp.getChild_VirtualProcessors();
				if (vprocessors != null) {
					row.setColumnData("vprocmin", vprocessors.getPropValue_min());
					row.setColumnData("vprocdes", vprocessors.getPropValue_desired());
					row.setColumnData("vprocmax", vprocessors.getPropValue_max());
				}
			}
			
			// The row is added even when the partition has no profiles, so every partition appears
			// with at least its name.
			table.addRow(row);
		}
		
		if (Logging.isLoggable(2))
			Logging.exit(VirtualConverterSummary.class, "convertProcessors", table, 2);
			
		return table;
	}
	
	/**
	 * Convert memory.
	 * 
	 * @param system system object
	 * @return table
	 */
	public static Table convertMemory(com.ibm.p2v.viewer.csdmlbeans.system.System system) {
		if (Logging.isLoggable(2))
			Logging.entry(VirtualConverterSummary.class, "convertMemory", system, 2);

		VanillaMetaData md = new VanillaMetaData("memory", MRI.s("Memory"));
		md.addColumnHeader("partition", MRI.s("Partition"), true, 0, true, 9);
		md.addColumnHeader("osv", MRI.s("OSVersion"), 0, true, 7);
		md.addColumnHeader("vmemmin", MRI.s("VMemoryMin"), 1, true, 14);
		md.addColumnHeader("vmemdes", MRI.s("VMemoryDes"), 1, true, 14);
		md.addColumnHeader("vmemmax", MRI.s("VMemoryMax"), 1, true, 14);
		md.addColumnHeader("vserial", MRI.s("VirtSerial"), 1, true, 7);
		md.addColumnHeader("vlan", MRI.s("VirtLAN"), 1, true, 7);
		md.addColumnHeader("clientscsi", MRI.s("ClientSCSI"), 1, true, 6);
		md.addColumnHeader("serverscsi", MRI.s("ClientServer"), 1, true, 6);
		md.addColumnHeader("total", MRI.s("Total"), 1, true, 5);
		
		Table table = new Table(md);
		List partitions = system.getChildren_Partition();
		if ((partitions != null) && (partitions.size() > 1))
			Collections.sort(partitions, PartitionComparator.getInstance());
		for (int i = 0; (partitions != null) && (i < partitions.size()); i++) {
			TableRow row = new TableRow(md);
			Partition partition = (Partition)partitions.get(i);
			row.setColumnData("partition", partition.getPropValue_name());
			
			List pps = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile");
			for (int j = 0; (pps != null) && (j < pps.size()); j++) {
				PartitionProfile pp = (PartitionProfile)pps.get(j);
				
				row.setColumnData("osv", getOSVersion(pp));
						
				Memory memory = pp.getChild_Memory();
				if (memory != null) {
					row.setColumnData("vmemmin", memory.getPropValue_min());
					row.setColumnData("vmemdes", memory.getPropValue_desired());
					row.setColumnData("vmemmax", memory.getPropValue_max());
				}
				
				List serials = pp.getChildren_VirtualSerial();
				List lanes = pp.getChildren_VirtualLAN();
				// A null child list leaves the count cell blank, while an empty list writes 0.
				if (serials != null)
					row.setColumnData("vserial", new Integer(serials.size()));
				if (lanes != null)
					row.setColumnData("vlan", new Integer(lanes.size()));
				
				List scsis = pp.getChildren_VirtualSCSI();
				int countClientSCSI = 0;
				int countServerSCSI = 0;
				// Only the two exact type strings are counted, and any other VirtualSCSI type is
				// counted in neither total. For example, types client, client, server give
				// clientscsi 2 and serverscsi 1.
				for (int k = 0; (scsis != null) && (k < scsis.size()); k++) {
					VirtualSCSI scsi = (VirtualSCSI)scsis.get(k);
					if (scsi.getType().equals("VirtualSCSI:VirtualSCSIClient"))
						countClientSCSI++;
					else if (scsi.getType().equals("VirtualSCSI:VirtualSCSIServer"))
						countServerSCSI++;
				}
				// Both SCSI counts are always written, so a profile with no VirtualSCSI list shows
				// 0 and 0.
				row.setColumnData("clientscsi", new Integer(countClientSCSI));
				row.setColumnData("serverscsi", new Integer(countServerSCSI));
				
				// The total is written only when present, so a later profile without it leaves an
				// earlier profile's value in place.
				if (pp.getPropValue_total_virtual_slots() != null)
					row.setColumnData("total", pp.getPropValue_total_virtual_slots());
			}
			
			table.addRow(row);
		}

		if (Logging.isLoggable(2))
			Logging.exit(VirtualConverterSummary.class, "convertMemory", table, 2);
			
		return table;
	}
	
	/**
	 * Convert OS.
	 * 
	 * @param system system object
	 * @return table
	 */
	public static Table convertOS(com.ibm.p2v.viewer.csdmlbeans.system.System system) {
		if (Logging.isLoggable(2))
			Logging.entry(VirtualConverterSummary.class, "convertOS", system, 2);
		
		VanillaMetaData md = new VanillaMetaData("os", MRI.s("OSDetails"));
		md.addColumnHeader("partition", MRI.s("Partition"), true, 0, true, 9);
		md.addColumnHeader("osv", MRI.s("OSVersion"), 0, true, 7);
		md.addColumnHeader("intpercent", MRI.s("IntPercent"), 1, true, 11);
		md.addColumnHeader("priconsole", MRI.s("PriConsole"), 0, true, 10);
		md.addColumnHeader("altconsole", MRI.s("AltConsole"), 0, true, 16);
		md.addColumnHeader("loadsrc", MRI.s("LoadSource"), 0, true, 16);
		
		Table table = new Table(md);
		List partitions = system.getChildren_Partition();
		if ((partitions != null) && (partitions.size() > 1))
			Collections.sort(partitions, PartitionComparator.getInstance());
		for (int i = 0; (partitions != null) && (i < partitions.size()); i++) {
			TableRow row = new TableRow(md);
			Partition partition = (Partition)partitions.get(i);
			row.setColumnData("partition", partition.getPropValue_name());
			
			List pps = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile");
			for (int j = 0; (pps != null) && (j < pps.size()); j++) {
				PartitionProfile pp = (PartitionProfile)pps.get(j);
				
				row.setColumnData("osv", getOSVersion(pp));
						
				// Only OS400 profiles supply the i5-specific columns; other profile types leave
				// intpercent, both consoles and loadsrc blank.
				if (pp instanceof OS400PartitionProfile) {
					OS400PartitionProfile pp400 = (OS400PartitionProfile)pp;
					
					// Each OS400 property is copied only when non-null, so a missing value never
					// clears one written by an earlier profile.
					Float intPercent = pp400.getPropValue_desired_5250_cpw_percent();
					if (intPercent != null)
						row.setColumnData("intpercent", intPercent);
					
					String priConsole = pp400.getPropValue_primary_console_specify();
					if (priConsole != null)
						row.setColumnData("priconsole", priConsole);
					
					String altConsole = pp400.getPropValue_alternate_console_specify();
					if (altConsole != null)
						row.setColumnData("altconsole", altConsole);
					
					Slot slot = pp400.getReference_Slot_load_source_slot();
					if (slot != null) {
						// The load source slot is expected to sit under a Backplane inside a Unit;
						// the casts throw ClassCastException if the parent chain has other types.
						Backplane bp = (Backplane)slot.getParent();
						Unit unit = (Unit)bp.getParent();
						// The cell combines the unit's preferred name and the slot number with a
						// slash. For example, a unit named U1 and slot 3 give "U1/3".
						row.setColumnData("loadsrc", HardwareUtils.getUnitPreferedName(unit) + "/" + slot.getPropValue_number());
					}
				}
				
				Memory memory = pp.getChild_Memory();
				if (memory != null) {
					row.setColumnData("vmemmin", memory.getPropValue_min());
					row.setColumnData("vmemdes", memory.getPropValue_desired());
					row.setColumnData("vmemmax", memory.getPropValue_max());
				}
				
				List serials = pp.getChildren_VirtualSerial();
				List lanes = pp.getChildren_VirtualLAN();
				if (serials != null)
					row.setColumnData("vserial", new Integer(serials.size()));
				if (lanes != null)
					row.setColumnData("vlan", new Integer(lanes.size()));
				
				List scsis = pp.getChildren_VirtualSCSI();
				int countClientSCSI = 0;
				int countServerSCSI = 0;
				// The counting rule is the same as in convertMemory: exact type strings only, with
				// the client count written under clientscsi.
				for (int k = 0; (scsis != null) && (k < scsis.size()); k++) {
					VirtualSCSI scsi = (VirtualSCSI)scsis.get(k);
					if (scsi.getType().equals("VirtualSCSI:VirtualSCSIClient"))
						countClientSCSI++;
					else if (scsi.getType().equals("VirtualSCSI:VirtualSCSIServer"))
						countServerSCSI++;
				}
				row.setColumnData("clientscsi", new Integer(countClientSCSI));
				row.setColumnData("clientserver", new Integer(countServerSCSI));
				
				if (pp.getPropValue_total_virtual_slots() != null)
					row.setColumnData("total", pp.getPropValue_total_virtual_slots());
			}
			
			table.addRow(row);
		}
		
		if (Logging.isLoggable(2))
			Logging.exit(VirtualConverterSummary.class, "convertOS", table, 2);
			
		return table;
	}
	
	/**
	 * Picks the profile's operating system reference by subtype and returns its version property.
	 * AIX/Linux profiles use the AIX reference when it is set and fall back to the Linux one.
	 * Profile types other than the three handled return null at once. A handled type with no
	 * reference also returns null, which the callers store as the osv value, replacing any value
	 * from an earlier profile.
	 */
	private static String getOSVersion(PartitionProfile pp) {
		// The reference is held as Object because the three getters are distinct, and it is cast
		// once to OperatingSystem when read.
		Object os = null;
		
		if (pp instanceof OS400PartitionProfile) {
			OS400PartitionProfile ppi5os = (OS400PartitionProfile)pp;
			os = ppi5os.getReference_i5OS_OS();
		} else if (pp instanceof AIXLinuxPartitionProfile) {
			AIXLinuxPartitionProfile ppraw = (AIXLinuxPartitionProfile)pp;
			if (ppraw.getReference_AIX_OS() != null)
				os = ppraw.getReference_AIX_OS();
			else if (ppraw.getReference_Linux_OS() != null)
				os = ppraw.getReference_Linux_OS();
		} else if (pp instanceof VIOServerPartitionProfile) {
			VIOServerPartitionProfile ppvio = (VIOServerPartitionProfile)pp;
			os = ppvio.getReference_VIOServer_OS();
		} else
			return null;
		
		if (os != null)
			return ((OperatingSystem)os).getPropValue_version();
		else
			return null;
	}
}
