/*
 * Models one VLAN: its id, the partitions' virtual or HEA adapters on it, and the SEAs that bridge
 * it, with at most one SEA per VIOS name. Callers build VLANPartition and VLANSEA objects and add
 * them with addPartition and addSEA, then query them by partition name, device or adapter kind. A
 * VLANSEA points at the VLANPartition of its VIOS. Both nested types base equals and hashCode on a
 * key string built from names and adapter text. VLANInfo objects compare by numeric VLAN id.
 */
package com.ibm.hmc.ui.sys.viosmgmt.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public class VLANInfo implements Comparable {
    private String vLANId;
    private boolean isBridged;
    private HashMap<String, VLANPartition> partitions;  // keyed by partition key
    private HashMap<String, VLANSEA> seas;  // keyed by VIOS name

    /**
     * Pairs a VIOS partition with its SEA device and its backing device and location. Blank device
     * inputs are stored as empty strings so callers can run string methods on them.
     */
    public static class VLANSEA implements Comparable {
        private VLANPartition vios;
        private String backingDevice, backingLocation, seaDevice;

        public VLANSEA(VLANPartition vios, String seaDevice, String backingDevice, String backingLocation) {
            this.vios = vios;
            // null, the empty string and a single space all count as blank.
            if (seaDevice != null && !seaDevice.isEmpty() && !seaDevice.equals(" "))
                this.seaDevice = seaDevice;
            else
                this.seaDevice = "";
            if (backingDevice != null && !backingDevice.isEmpty() && !backingDevice.equals(" "))
                this.backingDevice = backingDevice;
            else
                this.backingDevice = "";
            // A blank location stays null, unlike the two device fields. getSharedAdapter checks
            // for null to leave out the parentheses.
            if (backingLocation != null && !backingLocation.isEmpty() && !backingLocation.equals(" "))
                this.backingLocation = backingLocation;
        }

        /**
         * VIOS name plus shared-adapter text, e.g. VIOS v with backing b at location L gives
         * vb(L). equals and hashCode both use this key.
         */
        public String getSEAKey() {
            return vios.getPartition() + getSharedAdapter();
        }

        public String getSEADevice() {
            return seaDevice;
        }

        public String getPriority() {
            return vios.getPriority();
        }

        public String getBackingDevice() {
            return backingDevice;
        }

        public String getBackingLocation() {
            return backingLocation;
        }

        public String getSharedAdapter() {
            // Backing b with location L gives b(L). Without a location it gives just b.
            return backingDevice + (backingLocation != null ? "(" + backingLocation + ")" : "");
        }

        public String getVios() {
            return vios.partition;
        }

        public VLANPartition getPartition() {
            return vios;
        }

        public String toString() {
            return "VIOS: " + vios.partition + "Priority: " + vios.getPriority() + " Shared Adapter: " + getSharedAdapter() + "\n";
        }

        public int hashCode() {
            return getSEAKey().hashCode();
        }

        public boolean equals(Object obj) {
            if (obj instanceof VLANSEA) {
                VLANSEA sea = (VLANSEA) obj;
                return getSEAKey().equals(sea.getSEAKey());
            }
            return false;
        }

        /**
         * The VIOS object is concatenated through VLANPartition.toString, so the compared text
         * starts with Partition: and the name, followed by the shared adapter. Any object that is
         * not a VLANSEA compares as 0.
         */
        public int compareTo(Object obj) {
            if (obj instanceof VLANSEA) {
                VLANSEA sea = (VLANSEA) obj;
                String s1 = vios + this.getSharedAdapter();
                String s2 = sea.vios + sea.getSharedAdapter();
                return s1.compareTo(s2);
            }
            return 0;
        }
    }

    /**
     * One adapter of a partition on the VLAN, either a virtual slot adapter or an HEA port, told
     * apart by isHEA.
     */
    public static class VLANPartition implements Comparable {
        private String partition, lparId, deviceName, slotOrPortNumber, priority;
        private boolean isHEA;
        private boolean isPromisc;  // only applies when isHEA = true
        private boolean isTrunk;    // only applies when isHEA = false
        private boolean isControlChannel;
        private VLANInfo controllingVLAN; // only applies if isControlChannel = true   

        public VLANPartition(String partition, String lparId, String deviceName, int slotOrPortNumber, String priority, boolean isTrunk) {
            this.partition = partition;
            // Concatenation turns a null id into the text null.
            this.lparId = lparId + "";
            if (deviceName != null)
                this.deviceName = deviceName;
            else
                this.deviceName = "";

            // Slot 3 is stored as (Slot 3), so device d gives the virtual adapter d(Slot 3).
            this.slotOrPortNumber = "(Slot " + slotOrPortNumber + ")";
            this.priority = priority;
            this.isTrunk = isTrunk;
            isHEA = false;
            isControlChannel = false;
        }

        /**
         * HEA form: the port name goes in parentheses, priority is empty and isTrunk keeps its
         * default of false.
         */
        public VLANPartition(HEAAdapterInfo headapter) {
            partition = headapter.getLparName();
            lparId = headapter.getLparId();
            deviceName = headapter.getDeviceName();
            slotOrPortNumber = "(" + headapter.getPortName() + ")";
            isPromisc = headapter.isIsPromisc();
            priority = "";
            isHEA = true;
            isControlChannel = false;
        }

        /**
         * Marks this adapter as a control channel and records the VLAN it serves.
         * getControllingVLAN returns that VLAN's id, or empty when none is set.
         */
        public void setControlChannel(VLANInfo controllingVLAN) {
            isControlChannel = true;
            this.controllingVLAN = controllingVLAN;
        }

        public boolean isControlChannel() {
            return isControlChannel;
        }

        public String getControllingVLAN() {
            if (this.controllingVLAN != null)
                return controllingVLAN.getVLANId();
            return "";
        }

        /**
         * Partition p with adapter d(Slot 3) gives pd(Slot 3). This keys VLANInfo.partitions and
         * drives equals and hashCode, so two adapters of one partition stay distinct.
         */
        public String getPartitionKey() {
            return partition + getVirtualAdapter();
        }

        public String getPartition() {
            return partition;
        }

        public String getPartitionId() {
            return lparId;
        }

        public String getPriority() {
            return priority;
        }

        public String getVirtualAdapter() {
            return deviceName + slotOrPortNumber;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public boolean isHEA() {
            return isHEA;
        }

        public boolean isTrunk() {
            return isTrunk;
        }

        public boolean isPromisc() {
            return isPromisc;
        }

        public String toString() {
            return "Partition: " + partition + " LparId: " + lparId + "VirtualAdapter: " + getVirtualAdapter() + "\n";
        }

        public int hashCode() {
            return getPartitionKey().hashCode();
        }

        /**
         * Also matches a String equal to the partition key.
         */
        public boolean equals(Object obj) {
            if (obj instanceof VLANPartition) {
                VLANPartition temp = (VLANPartition) obj;
                return getPartitionKey().equals(temp.getPartitionKey());
            } else if (obj instanceof String) {
                String temp = (String) obj;
                return getPartitionKey().equals(temp);
            }
            return false;
        }

        /**
         * Orders by partition name only, so two adapters of one partition compare as 0 even though
         * equals tells them apart.
         */
        public int compareTo(Object obj) {
            if (obj instanceof VLANPartition) {
                VLANPartition temp = (VLANPartition) obj;
                return this.partition.compareTo(temp.partition);
            }
            return 0;
        }

    }

    public VLANInfo(String vLANId) {
        this.vLANId = vLANId;
        isBridged = false;
        // Both maps start empty. Adding an entry whose key already exists replaces the old one.
        partitions = new HashMap<String, VLANPartition>();
        seas = new HashMap<String, VLANSEA>();
    }

    /**
     * Joins each SEA as vios(backing) in VLANSEA order with comma and space, e.g. v1(b1), v2(b2).
     * With no SEAs the result is the empty string.
     */
    public String getVIOSAndBackingDevices() {
        VLANSEA[] seaList = seas.values().toArray(new VLANSEA[0]);
        Arrays.sort(seaList);
        String seaAndVirtualAdapter = "";
        for (int i = 0; i < seaList.length; i++) {
            VLANSEA temp = seaList[i];
            if (!seaAndVirtualAdapter.isEmpty())
                seaAndVirtualAdapter += ", ";
            seaAndVirtualAdapter += temp.getVios() + "(" + temp.getBackingDevice() + ")";

        }
        return seaAndVirtualAdapter;
    }

    /**
     * True once any SEA has been added.
     */
    public boolean isBridged() {
        return !seas.isEmpty();
    }
    
    public Collection<VLANPartition> getPartitions() {
        return partitions.values();
    }
    
    public boolean containsServer(String partition)
    {
        for (VLANPartition tempPartition: partitions.values()) {
            if (tempPartition.getPartition().equals(partition))
                return true;
        }
        
        return false;
    }

    /**
     * Collects every adapter of the named partition into a new list.
     */
    public Collection<VLANPartition> getPartitions(String partition) {
        ArrayList<VLANPartition> retVal = new ArrayList<VLANPartition>();
        for (VLANPartition tempPartition : partitions.values()) {
            if (tempPartition.getPartition().equals(partition))
                retVal.add(tempPartition);
        }

        return retVal;
    }

    /**
     * Returns the first adapter matching both name and device in the HashMap's iteration order, or
     * null when none matches.
     */
    public VLANPartition getPartition(String partition, String deviceName) {
        
           for (VLANPartition tempPartition : partitions.values()) {
            if (tempPartition.getPartition().equals(partition) && tempPartition.getDeviceName().equals(deviceName))
                return tempPartition;
        }

        return null;
    }
    
    /**
     * Both overloads skip HEA entries by reading the flag directly.
     */
    public Collection<VLANPartition> getNonHEAPartitions() {

        ArrayList<VLANPartition> retVal = new ArrayList<VLANPartition>();
        for (VLANPartition tempPartition : partitions.values()) {
            if (!tempPartition.isHEA)
                retVal.add(tempPartition);
        }

        return retVal;
    }

    public Collection<VLANPartition> getNonHEAPartitions(String partition) {

        ArrayList<VLANPartition> retVal = new ArrayList<VLANPartition>();
        for (VLANPartition tempPartition : partitions.values()) {
            if (!tempPartition.isHEA && tempPartition.getPartition().equals(partition))
                retVal.add(tempPartition);
        }

        return retVal;
    }


    /**
     * Returns the map itself, so callers see and change the same entries.
     */
    public HashMap<String, VLANSEA> getSeas() {
        return seas;
    }

    public String getVLANId() {
        return vLANId;
    }

    public void addPartition(VLANPartition partition) {
        this.partitions.put(partition.getPartitionKey(), partition);
    }

    /**
     * Keeps one SEA per VIOS name, so a second SEA for the same VIOS replaces the first.
     */
    public void addSEA(VLANSEA sea) {
        this.seas.put(sea.getVios(), sea);
    }

    /**
     * Orders by VLAN id as a number: this 10 against 2 returns 1, so 10 sorts after 2, unlike text
     * order. A non-numeric id on the other object ends the try before this id is parsed, so both
     * stay 0 and the result is 0. A non-numeric id on this object alone counts as 0, and a
     * non-VLANInfo argument counts as id 0.
     */
    public int compareTo(Object obj) {
        int id1 = 0;
        int id2 = 0;
        try {
            if (obj instanceof VLANInfo)
                id1 = Integer.parseInt(((VLANInfo) obj).vLANId);
            id2 = Integer.parseInt(vLANId);
        } catch (NumberFormatException ex) {

        }

        if (id2 > id1)
            return 1;
        if (id2 < id1)
            return -1;
        return 0;
    }

    public String toString() {

        return "VLANID: " + this.vLANId + " isBridged: " + isBridged + " Backing Device: " + getVIOSAndBackingDevices() + " Partitions: "
                + partitions + " SEA: " + seas + "\n";
    }
}
