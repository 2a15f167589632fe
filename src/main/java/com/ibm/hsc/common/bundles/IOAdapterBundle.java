/*
 * Provides the base, locale-neutral table of adapter descriptions keyed by numeric strings, for
 * example "311" to "PCI 1Gbps Ethernet" and "0" to "Empty slot". ResourceBundle.getBundle under
 * this class's name uses it as the fallback when no locale variant is found. It also becomes the
 * parent of a variant such as IOAdapterBundle_en, whose missing keys are then looked up here.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class IOAdapterBundle extends ListResourceBundle
{

  /**
   * Fully qualified class name, which is the base name to pass to ResourceBundle.getBundle;
   * getName returns it.
   */
  public final static String myName = "com.ibm.hsc.common.bundles.IOAdapterBundle";

  /**
   * ListResourceBundle calls this lazily on the first lookup and builds its key map from the
   * returned rows.
   */
  public Object[][] getContents()
    {
      return _contents;
    }

  /**
   * Lookups are exact string matches with no numeric fallback. "508" and "510" have no row, so
   * getString throws MissingResourceException for them rather than returning the "500" text. The
   * comma after the last row is allowed by Java array initializers and adds no row.
   */
  static final Object[][] _contents =
  {
    {"0", "Empty slot"},
    {"101", "PCI Integ Netfinity Server"},
    {"102", "PCI Integ xSeries Server"},
    {"200", "I/O Processor"},
    {"201", "PCI I/O Processor"},
    {"300", "LAN"},
    {"310", "Ethernet"},
    {"311", "PCI 1Gbps Ethernet"},
    {"312", "PCI 1Gbps Ethernet UTP"},
    {"313", "PCI 100/10Mbps Ethernet"},
    {"314", "PCI 10/100Mbps Ethernet w/ IPSec"},
    {"315", "PCI 10/100Mbps Ethernet UTP 4-port"},
    {"316", "PCI 10/100/1000Mbps Ethernet UTP 2-port"},
    {"317", "PCI 1Gbps Ethernet Fiber 2-port"},
    {"318", "PCI 10Gpbs Ethernet Fiber"},
    {"319", "PCI 10Mbps Ethernet"},
    {"320", "4-Port 10/100/1000BASET E'NET, PCIX/SHORT/32-64BIT/3.3V"},
    {"400", "Token-Ring"},
    {"401", "PCI 4/16/100Mbps Token-Ring"},
    {"402", "PCI 4/16Mbps Token-Ring"},
    {"450", "ATM"},
    {"451", "PCI 155Mbps UTP OC3 ATM"},
    {"452", "PCI 155Mbps MMF ATM"},
    {"453", "PCI 622Mbps MMF ATM"},
    {"500", "Storage controller"},
    {"501", "PCI Ultra2 RAID Disk Controller"},
    {"502", "PCI Ultra Magnetic Media Controller"},
    {"503", "PCI-X Ultra RAID Disk Controller"},
    {"504", "PCI Fibre Channel Tape Controller"},
    {"505", "PCI Fibre Channel Disk Controller"},
    {"506", "PCI Ultra4 SCSI Disk Controller"},
    {"507", "PCI RAID Disk Unit Controller"},
    {"509", "PCI Ultra Tape Controller"},
    {"511", "PCI RAID Controller"},
    {"512", "PCI 40MB Ultra SCSI HVD"},
    {"513", "PCI 160MB Ultra3 SCSI LVD"},
    {"514", "PCI 160MB Ultra3 SCSI LVD RAID 4-port"},
    {"515", "PCI 1Gb iSCSI TOE"},
    {"516", "PCI 40MB SSA 4-port"},
    {"517", "FIBRE Direct Attach-2765 (FLIPPER 64-SW)"},
    {"518", "FIBRE Direct Attach FCAL (2GBs), PCIX/Short/32 or 64 bit/3.3V, (FLIPPER-X)"},
    {"519", "SCSI Direct Attach 5712"},
    {"700", "Modem"},
    {"701", "PCI 2-Line WAN"},
    {"702", "PCI Dual WAN/Modem"},
    {"703", "PCI 2-Line WAN w/Modem"},
    {"704", "PCI Quad Modem"},
    {"705", "Base PCI 2-Line WAN w/Modem"},
    {"706", "PCI Async RS232/422 8-port"},
    {"707", "PCI Async Controller 128-port"},
    {"708", "PCI Multiprotocol 2-port"},
    {"709", "PCI Multiprotocol 4-port"},
    {"710", "PCI DTXA-2"},
    {"900", "Crypto"},
    {"901", "PCI Crypto Coprocessor"},
    {"902", "PCI Crypto Accelerator"},
    {"903", "PCI Crypto"},
    {"1000", "Graphics"},
    {"1001", "PCI 3D Graphics Accelerator Light"},
    {"1002", "PCI 2D Graphics Accelerator"},
    {"1101", "PCI Twinaxial Workstation"},
    {"1110", "4-port USB"},
    {"1111", "2-port USB"},
    {"1120", "Audio"},
    {"2001", "Fiber Channel Loop Controller"},
    {"2002", "HSL Ports-8 Copper"},
    {"2003", "Optical Bus Adapter"},
    {"2004", "HSL-2 Ports-8 Copper"},
    {"2005", "HSL-2 2-Ports Copper"},
    {"2006", "HSL 2-Ports Optical"},
    {"2007", "HSL Ports-8 Optical"},
    {"2008", "HSL-2 Bus Adapter"},
    {"2009", "Base HSL-2 Ports-4 Copper"},
    {"2010", "Base HSL Ports-4 Optical"},
   };

  private static ResourceBundle _myResourceBundle = null;

  /**
   * Static accessor, so callers can name the bundle before any instance exists.
   */
  public static String getName()
    {
      return myName;
    }

} // class IOAdapterBundle
