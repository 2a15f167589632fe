/*
 * Supplies an English ListResourceBundle that maps short numeric-string keys to descriptions of
 * hardware device kinds, such as "200" to "Ethernet controller". Java's ResourceBundle machinery
 * calls getContents once, on the first lookup, and builds a hash map from the returned rows. After
 * that, getString or getObject answers from that map. The _en suffix lets ResourceBundle.getBundle
 * pick this class for English locales, and getName exposes the class's full name as a static
 * value.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Only the contents method is overridden here; key lookup, key enumeration and parent fallback all
 * come from ListResourceBundle.
 */
public class HscPciClassCodeInfo_en extends ListResourceBundle
{

  /**
   * Holds this class's own fully qualified name, which is the string getBundle needs to load it,
   * so keep it in step if the class or package is renamed.
   */
  public final static String myName = "com.ibm.hsc.common.bundles.HscPciClassCodeInfo_en";

  /**
   * Called by ListResourceBundle rather than by callers, who look entries up by key; it hands back
   * the static table itself, not a copy.
   */
  public Object[][] getContents()
    {
      return _contents;
    }

  /**
   * Each row is a key and its text. Keys are compared as whole strings, so "010" finds
   * "VGA-Compatible Device" but "10" finds nothing, and "11128" is a key separate from "111". A
   * key absent from the table makes getString throw MissingResourceException unless a parent
   * bundle has it. If two rows shared a key, the map build would keep the later row, and a null
   * key or text would make it throw NullPointerException.
   */
  static final Object[][] _contents =
  {
    // LOCALIZE THIS

	  {"000", "Non VGA-Compatible Device"},
	  {"010", "VGA-Compatible Device"},
	  {"100", "SCSI bus controller"},
	  {"110", "Operating Mode(P) IDE Controller"},
	  {"111", "Prog Indicator  Mode(P) IDE Controller"},
	  {"114", "Operating Mode(S) IDE Controller"},
	  {"118", "Prog Indicator  Mode(S) IDE Controller"},
	  {"11128", "Master IDE Device"},
	  {"120", "Floppy disk controller"},
	  {"130", "IPI Bus Controller"},
	  {"140", "RAID Controller"},
	  {"11280", "Other Mass Storage Controller"},
	  {"200", "Ethernet controller"},
	  {"210", "Token Ring controller"},
	  {"220", "FDDI controller"},
	  {"230", "ATM controller"},
	  {"240", "ISDN controller"},
	  {"21280", "Other Network Controller"},
	  {"300", "VGA Compatible Controller"},
	  {"301", "8514 Compatible Controller"},
	  {"310", "XGA Controller"},
	  {"320", "3D Controller"},
	  {"31280", "Other Display Controller"},
	  {"400", "Video Device"},
	  {"410", "Audio Device"},
	  {"420", "Computer Telephony Device"},
	  {"41280", "Other Multimedia Device"},
	  {"500", "RAM Memory Controller"},
	  {"510", "Flash Memmory Controller"},
	  {"51280", "Other Memmory Controller"},
	  {"600", "Host bridge"},
	  {"610", "ISA bridge"},
	  {"620", "EISA bridge"},
	  {"630", "MCA bridge"},
	  {"640", "PCI-to-PCI bridge"},
	  {"641", "Subtractive Decode PCI-to-PCI bridge"},
	  {"650", "PCMCIA bridge"},
	  {"660", "NuBus Bridge"},
	  {"670", "Cardbus Bridge"},
	  {"680", "Transparent Mode RACEway Bridge"},
	  {"681", "End-Point Mode RACEway Bridge"},
	  {"61280", "Other Bridge Device"},
	  {"700", "Generic XT-Compatable Serial Controller"},
	  {"701", "16450-Compatable Serial Controller"},
	  {"702", "16550-Compatable Serial Controller"},
	  {"703", "16650-Compatable Serial Controller"},
	  {"704", "16750-Compatable Serial Controller"},
	  {"705", "16850-Compatable Serial Controller"},
	  {"706", "1690-Compatable Serial Controller"},
	  {"710", "Parallel Port"},
	  {"711", "Bi-Directional Parallel Port"},
	  {"712", "ECP 1.x Compliant Parallel Port"},
	  {"713", "IEEE 1284 Controller"},
	  {"71254", "IEEE 1284 Target Device"},
	  {"720", "Multiport Serial Controller"},
	  {"730", "Generic Modem"},
	  {"731", "Hayes Compatible Modem 16450 Interface"},
	  {"732", "Hayes Compatible Modem 16550 Interface"},
	  {"733", "Hayes Compatible Modem 16650 Interface"},
	  {"734", "Hayes Compatible Modem 16750 Interface"},
	  {"71280", "Other Communications Device"},
	  {"800", "Generic 8259 PIC"},
	  {"801", "ISA PIC"},
	  {"802", "EISA PIC"},
	  {"8016", "I/O APIC interrupt Controller"},
	  {"8032", "I/O(x) APIC interrupt Controller"},
	  {"810", "Generic 8237 DMA Controller"},
	  {"811", "ISA DMA Controller"},
	  {"812", "EISA DMA Controller"},
	  {"820", "Generic 8254 System Timer"},
	  {"821", "ISA System Timer"},
	  {"822", "EISA System Timers."},
	  {"830", "Generic RTC Controller"},
	  {"831", "ISA RTC Controller"},
	  {"840", "Generic PCI HOT-plug Controller"},
	  {"81280", "Other System Peripheral"},
	  {"900", "Keyboard controller"},
	  {"910", "Digitizer (pen)"},
	  {"920", "Mouse controller"},
	  {"930", "Scanner controller"},
	  {"940", "Gameport Controller-Generic"},
	  {"9416", "Gameport Controller"},
	  {"91280", "Other Input Controller"},
	  {"1000", "Generic Docking Station"},
	  {"101280", "Other type Docking Station"},
	  {"1100", "386-Processor"},
	  {"1110", "486-Processor"},
	  {"1120", "Pentium Processor"},
	  {"11160", "Alpha Processor"},
	  {"11320", "PowerPC  Processor"},
	  {"11480", "MIPS  Processor"},
	  {"11640", "Co-Processor"},
	  {"1200", "IEEE 1394(FireWire)"},
	  {"1201", "IEEE 1394 1394 OpenHCI Spec"},
	  {"1210", "ACCESS.bus"},
	  {"1220", "SSA Serial Bus"},
	  {"1230", "Universal Serial Bus UHC Spec"},
	  {"12316", "Universal Serial Bus OHC Spec"},
	  {"123128", "Universal Serial Bus with no Spec"},
	  {"123254", "Universal Serial Bus Device"},
	  {"1240", "Fibre Channel Serial Bus"},
	  {"1250", "System Management Bus"},
	  {"1300", "iRDA Compatible Controller"},
	  {"1310", "Consumer IR Controller"},
	  {"13160", "RF Controller"},
	  {"131280", "Other Wireless Controller"},
	  {"1400", "Message FIFO at offset 040h"},
	  {"1510", "TV"},
	  {"1520", "Audio"},
	  {"1530", "Voice"},
	  {"1540", "Data"},
	  {"1600", "Network and Computing en/decryption"},
	  {"16160", "Entertainment en/decryption"},
	  {"161280", "Other en/decryption"},
	  {"1700", "DPIO modules"},
	  {"171280", "Other Data acquisition/signal processing Controller"},
	  {"1", "RIO-attached Unit"},
	  {"2", "Integrated CEC Unit"}
   };

  private static ResourceBundle _myResourceBundle = null;

  /**
   * Static, so the bundle name is available without creating or loading the bundle.
   */
  public static String getName()
    {
      return myName;
    }

} // class HscPciClassCodeInfo_en
