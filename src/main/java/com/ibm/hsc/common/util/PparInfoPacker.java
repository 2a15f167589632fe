package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to pack or unpack the partition properties to/from
 * strings.
 */

public class PparInfoPacker
{
  /**
   * Offset added to each 4-bit digit, so every digit becomes one of the 16 characters '0' through
   * '?'.
   */
  private final static int DELTA = 48;
  /**
   * Two-digit fields hold 0..255; larger values are reduced modulo 256 before encoding, so they
   * wrap silently.
   */
  private final static int MASKFF = 256;
  private final static int HEX = 16;

  /**
   * Positions in the eight-string array shared by packInfo and unpackInfo; both sides must agree
   * on this order.
   */
  private final static int _PLCCODE    = 0;
  private final static int _NAMES      = 1;
  private final static int _FLAGS      = 2;
  private final static int _DRAWER     = 3;
  private final static int _IOSLOT     = 4;
  private final static int _SMAMODE    = 5;
  private final static int _SMADEV     = 6;
  private final static int _SMAWIN     = 7;

  /**
   * Filled by unpackInfo: physical location code to that partition's property map.
   */
  private Hashtable    infoTable = null;
  /**
   * Location codes in the order they were unpacked, including repeats.
   */
  private Vector       infoIndex = null;
  /**
   * Result of the last packInfo call, kept for showInfoStrings.
   */
  private String[]     infoStrs  = null;

  /**
   * Packs partition infomation from Hashtables and return an array
   * of strings.<br>
   * The layout is:
   * <pre>
   *   String[8]; Each item is:
   *   int                length of PhysicalLocationCode
   *   String             PhysicalLocationCode
   *   int                length of PartitionName
   *   String             PartitionName
   *   int                length of UserDefinedName
   *   String             UserDefinedName
   *   char               BootMode
   *   char               ServiceAuthority
   *   int                number of RequiredDrawer
   *      int             Unique Drawer Index
   *      int             Slot
   *   int                number of DesiredDrawer
   *      int             Unique Drawer Index
   *      int             Slot
   *   char               SNI Config Mode
   *   int                number of SNI Devices
   *      int             Unique SNI Device Index
   *      int             SNI Device Window Size
   * </pre>
   * <b>Note:</b>
   * All the numbers in above are saved as two bytes with 0x30 added
   * on each byte, except the SNI Window Size which is four bytes.
   *
   * @param  hts               Array of Hashtables of partition
   *                           information.
   *
   * @return String[]          Return the packed properties of Ppars
   *                           with InfoStrings type:String[].
   *
   * @exception Exception      Thrown if the packing fails.
   */
  public String[] packInfo(Hashtable[] hts) throws Exception
  {
    // Every map must hold non-null PhysicalLocationCode, PartitionName, UserDefinedName, BootMode
    // and ServiceAuthority. A missing one throws, and that is reported as a packing failure.
    int      i;
    int      j;
    int      num = 0;
    Hashtable oneMap = null;

    /* Buffers for Physical Location Code, names, flags and I/O slots */
    StringBuffer plcs      = null;
    StringBuffer infoNames = null;
    StringBuffer flags     = null;
    StringBuffer dnames    = null;

    /* Buffers for SNI Information */
    StringBuffer smaConfigMode  = null;
    StringBuffer smaDeviceIds   = null;
    Vector       smaUniqueIds   = null;
    int          smaUniqueivNum = 0;
    /* Once set, stays set for all following partitions */
    boolean      nullSNIMode    = false;

    /* Concatenated SNI Device IDs */
    StringBuffer strs      = null;

    /* Concatenated Drawer IDs */
    StringBuffer dnameStrs = null;
    Vector       dnameIds  = null;
    int          ivNum     = 0;

    /* Temp values */
    int      ivStrLen;
    int      ivLen;
    int      ivIndex;
    int      ivWindow;
    String   stemp       = null;
    String[] dnamesTmp1  = null;
    String[] dIOSlotsTmp = null;

    try
    {
      num = hts.length;
      // An empty input array gives null rather than an array of empty strings.
      if(num <= 0)
        return null;
      plcs      = new StringBuffer();
      infoNames = new StringBuffer();
      flags     = new StringBuffer();
      dnames    = new StringBuffer();
      dnameIds  = new Vector();
      smaUniqueIds = new Vector();
      smaConfigMode = new StringBuffer();
      smaDeviceIds  = new StringBuffer();

      for(i=0; i<num; i++)
      {
        oneMap = hts[i];

        /*
         *  Physical Location Code
         */
        stemp   = (String)oneMap.get("PhysicalLocationCode");
        ivLen   = stemp.length();
        // Two-character length prefix, high digit then low digit. Example: length 44 gives 2 and
        // 12, which encode as '2' and '<'. A length of 300 is written as 44, so strings over 255
        // characters do not round-trip.
        plcs.append((char)(ivLen%MASKFF/HEX + DELTA));
        plcs.append((char)(ivLen%HEX + DELTA));
        plcs.append(stemp);

        /*
         *  Partition Name
         */
        stemp   = (String)oneMap.get("PartitionName");
        ivLen   = stemp.length();
        infoNames.append((char)(ivLen%MASKFF/HEX + DELTA));
        infoNames.append((char)(ivLen%HEX + DELTA));
        infoNames.append(stemp);

        /*
         *  User Defined Name
         */
        stemp   = (String)oneMap.get("UserDefinedName");
        ivLen   = stemp.length();
        infoNames.append((char)(ivLen%MASKFF/HEX + DELTA));
        infoNames.append((char)(ivLen%HEX + DELTA));
        infoNames.append(stemp);

        /*
         *  Boot Mode
         */
        ivIndex   = ((Short)oneMap.get("BootMode")).intValue();
        // One character with no high digit, so BootMode and ServiceAuthority are only recoverable
        // for values 0..15 (or at most up to 0xFFFF minus 48).
        flags.append((char)(ivIndex+DELTA));

        /*
         *  Service Authority
         */
        ivIndex   = ((Short)oneMap.get("ServiceAuthority")).intValue();
        flags.append((char)(ivIndex+DELTA));

        /*
         * Get the  Required Drawer Names, Required Slots
         */
        dnamesTmp1  = (String[])oneMap.get("RequiredDrawer");
        // A missing drawer list is written as a count of zero ("00"), so the reader still finds a
        // count field for every partition.
        if(dnamesTmp1 == null)
        {
          dnames.append((char)(DELTA));
          dnames.append((char)(DELTA));
        }
        else
        {
          // RequiredSlot must be at least as long as RequiredDrawer, and each entry must parse as
          // an integer.
          dIOSlotsTmp = (String[])oneMap.get("RequiredSlot");
          ivStrLen  = dnamesTmp1.length;
          dnames.append((char)(ivStrLen%MASKFF/HEX + DELTA));
          dnames.append((char)(ivStrLen%HEX + DELTA));

          for(j=0; j<ivStrLen; ++j)
          {
            /*
             *  Get unique index for Required Drawer
             */
            ivIndex  = dnameIds.indexOf(dnamesTmp1[j]);
            // Each drawer name is stored once in the shared dnameIds table, and partitions refer
            // to it by index. Required and desired drawers share the same table and counter.
            if(ivIndex < 0)
            {
              dnameIds.add(ivNum, dnamesTmp1[j]);
              ivIndex = ivNum++;
            }
            dnames.append((char)(ivIndex%MASKFF/HEX + DELTA));
            dnames.append((char)(ivIndex%HEX + DELTA));

            /*
             *  Get Slot for Required Drawer
             */
            ivIndex  = new Integer(dIOSlotsTmp[j]).intValue();
            dnames.append((char)(ivIndex%MASKFF/HEX + DELTA));
            dnames.append((char)(ivIndex%HEX + DELTA));
          }
        }

        /*
         *  Get the  Desired Drawer Names, Desired Slots
         */
        dnamesTmp1  = (String[])oneMap.get("DesiredDrawer");
        if(dnamesTmp1 == null)
        {
          dnames.append((char)(DELTA));
          dnames.append((char)(DELTA));
        }
        else
        {
          // DesiredSlot must be at least as long as DesiredDrawer.
          dIOSlotsTmp = (String[])oneMap.get("DesiredSlot");
          ivStrLen  = dnamesTmp1.length;
          dnames.append((char)(ivStrLen%MASKFF/HEX + DELTA));
          dnames.append((char)(ivStrLen%HEX + DELTA));

          for(j=0; j<ivStrLen; ++j)
          {
            /*
             *  Get unique index for Desired Drawer
             */
            ivIndex  = dnameIds.indexOf(dnamesTmp1[j]);
            if(ivIndex < 0)
            {
              dnameIds.add(ivNum, dnamesTmp1[j]);
              ivIndex = ivNum++;
            }
            dnames.append((char)(ivIndex%MASKFF/HEX + DELTA));
            dnames.append((char)(ivIndex%HEX + DELTA));

            /*
             *  Get Slot for Desired Drawer
             */
            ivIndex  = new Integer(dIOSlotsTmp[j]).intValue();
            dnames.append((char)(ivIndex%MASKFF/HEX + DELTA));
            dnames.append((char)(ivIndex%HEX + DELTA));
          }
        }

        /*
         *  SNI Config Mode
         */
        Short smaCfgMode = (Short)oneMap.get("SNIConfigMode");
        if(smaCfgMode != null)
        {
          ivIndex   = smaCfgMode.intValue();
        }
        else
        {
          ivIndex = 0;
          // This flag is never cleared. From here on, no partition, including this one, adds
          // anything to the SNI buffers.
          nullSNIMode = true;
        }

        if(nullSNIMode)
           continue;

        smaConfigMode.append((char)(ivIndex+DELTA));

        /* Do not save SNI devices if mode is off */
        if(ivIndex == 0)
        {
           smaDeviceIds.append((char)(DELTA));
           smaDeviceIds.append((char)(DELTA));
           continue;
        }

        /*
         *  Get the SNI Configuration Unique ID Strings, Device Window Mem Size
         */
        dnamesTmp1  = (String[])oneMap.get("SNIDeviceID");

        if(dnamesTmp1 == null)
        {
          smaDeviceIds.append((char)(DELTA));
          smaDeviceIds.append((char)(DELTA));
        }
        else
        {
          dIOSlotsTmp = (String[])oneMap.get("SNIWindows");
          ivStrLen  = dnamesTmp1.length;
          smaDeviceIds.append((char)(ivStrLen%MASKFF/HEX + DELTA));
          smaDeviceIds.append((char)(ivStrLen%HEX + DELTA));

          for(j=0; j<ivStrLen; ++j)
          {
            /*
             *  Get unique index for SNI Device
             */
            ivIndex  = smaUniqueIds.indexOf(dnamesTmp1[j]);
            if(ivIndex < 0)
            {
               smaUniqueIds.add(smaUniqueivNum, dnamesTmp1[j]);
               ivIndex = smaUniqueivNum++;
            }
            smaDeviceIds.append((char)(ivIndex%MASKFF/HEX + DELTA));
            smaDeviceIds.append((char)(ivIndex%HEX + DELTA));

            /*
             *  Get Window Mem Size
             */
            ivWindow = new Integer(dIOSlotsTmp[j]).intValue();

            // The window is split into a high byte and a low byte, each written as two digits.
            // Example: 4096 gives a high byte of 16 ('1','0') and a low byte of 0 ('0','0'). Sizes
            // of 65536 and above lose their top bits.
            ivIndex = ivWindow/MASKFF;
            smaDeviceIds.append((char)(ivIndex%MASKFF/HEX + DELTA));
            smaDeviceIds.append((char)(ivIndex%HEX + DELTA));

            ivIndex = ivWindow%MASKFF;
            smaDeviceIds.append((char)(ivIndex%MASKFF/HEX + DELTA));
            smaDeviceIds.append((char)(ivIndex%HEX + DELTA));
          }
        }
      }

      /*
       *  Save info into buffers
       */
      /* Drawer ID Strings */
      dnameStrs = new StringBuffer();
      ivStrLen   = dnameIds.size();

      for(j=0; j<ivStrLen; j++)
      {
        stemp = (String)dnameIds.get(j);
        ivLen  = stemp.length();
        dnameStrs.append((char)(ivLen%MASKFF/HEX + DELTA));
        dnameStrs.append((char)(ivLen%HEX + DELTA));
        dnameStrs.append(stemp);
      }

      /* SNI Configuration Strings */
      strs = new StringBuffer();
      ivStrLen  = smaUniqueIds.size();

      for(j=0; j<ivStrLen; j++)
      {
        stemp = (String)smaUniqueIds.get(j);
        ivLen  = stemp.length();
        strs.append((char)(ivLen%MASKFF/HEX + DELTA));
        strs.append((char)(ivLen%HEX + DELTA));
        strs.append(stemp);
      }

      /*
       *  Pack into strings
       */
      infoStrs  = new String[8];
      infoStrs[_PLCCODE] = plcs.toString();
      infoStrs[_NAMES  ] = infoNames.toString();
      infoStrs[_FLAGS  ] = flags.toString();
      infoStrs[_DRAWER ] = dnameStrs.toString();
      infoStrs[_IOSLOT ] = dnames.toString();

      /* Save the SNI strings only if no partition had a missing SNI config
         mode; otherwise only the mode string, and only if longer than 5 */
      if(!nullSNIMode)
      {
        infoStrs[_SMAMODE] = smaConfigMode.toString();
        infoStrs[_SMADEV ] = strs.toString();
        infoStrs[_SMAWIN ] = smaDeviceIds.toString();
      }
      else
      {
        // After a missing SNI mode, only the mode string is kept, and only when it has more than 5
        // characters. The device and window strings stay null.
        if(smaConfigMode.length() > 5)
          infoStrs[_SMAMODE] = smaConfigMode.toString();
      }
    }
    catch(Throwable e)
    {
      HMCLogger.info("acomutlL", "Exception: ", e);
      throw new Exception(new String("Failed to pack the Ppar Information."));
    }

    return  infoStrs;
  }

  /**
   * Unpacks strings into partition information.
   * <pre>
   *   String[8]; Each item is:
   *   int                length of PhysicalLocationCode
   *   String             PhysicalLocationCode
   *   int                length of PartitionName
   *   String             PartitionName
   *   int                length of UserDefinedName
   *   String             UserDefinedName
   *   char               BootMode
   *   char               ServiceAuthority
   *   int                number of RequiredDrawer
   *      int             Unique Drawer Index
   *      int             Slot
   *   int                number of DesiredDrawer
   *      int             Unique Drawer Index
   *      int             Slot
   *   char               SNI Config Mode
   *   int                number of SNI Devices
   *      int             Unique SNI Device Index
   *      int             SNI Device Window Size
   * </pre>
   * <b>Note:</b>
   * All the numbers in above are saved as two bytes with 0x30 added
   * on each byte, except the SNI Window Size which is four bytes.
   *
   * @param  strs           Array of strings of the packed partition
   *                        information. strs[0] is partition PhysicalLocationCode
   *                        (see the above illustration).
   *
   *                        strs[0] = "PhysicalLocationCode"
   *                        strs[1] = "PartitionName:UserDefinedName"
   *                        strs[2] = "FLAGS"
   *                        strs[3] = "DRAWER"
   *                        strs[4] = "IOSLOT"
   *                        strs[5] = "SMAMODE"
   *                        strs[6] = "SMADEV"
   *                        strs[7] = "SMAWIN"
   *
   * @return int              0 success or 1 all strs are emptied.
   *
   * @exception Exception     Thrown if the unpacking fails.
   */
  public int unpackInfo(String[] strs) throws Exception
  {
    int                j;
    int                num         = 0;
    int                ivStrLen    = 0;
    int                ivLen       = 0;
    int                ivIndex     = 0;
    int                ivWindow    = 0;
    String             stemp       = null;
    Hashtable          oneMap      = null;
    String[]           oneDrawers  = null;

    /* Index for Physical Location Code */
    int index                 = 0;
    int namex                 = 0;
    int flagx                 = 0;
    int drawersx              = 0;
    int ioslotx               = 0;
    int smaModex              = 0;
    int smaDevx               = 0;
    int smaWinx               = 0;
    Vector dnames             = null;
    Vector smaDnames          = null;

    try
    {
      /*
       *  If empty input string. return.
       */
      if( (strs==null) || (strs[_PLCCODE]==null))
        return 1;
      num  = strs[_PLCCODE].length();
      if(num <= 0)
        return 1;
      // Each successful call replaces the results of any earlier unpack.
      infoTable = new Hashtable();
      infoIndex = new Vector();

      dnames    = new Vector();
      ivStrLen  = (strs[_DRAWER] == null) ? 0 : strs[_DRAWER].length();

      /* Get Drawer Names */
      while(drawersx < ivStrLen)
      {
        ivLen  = getValueOfBytes(strs[_DRAWER], drawersx, 2);
        drawersx += 2;

        stemp = strs[_DRAWER].substring(drawersx, drawersx+ivLen);
        dnames.add(stemp);

        drawersx += ivLen;
      }

      smaDnames     = new Vector();
      ivStrLen      = (strs[_SMADEV] == null) ? 0 : strs[_SMADEV].length();

      /* Get Device Name */
      while(smaDevx < ivStrLen)
      {
        ivLen  =  getValueOfBytes(strs[_SMADEV], smaDevx, 2);
        smaDevx += 2;

        stemp = strs[_SMADEV].substring(smaDevx, smaDevx+ivLen);
        smaDnames.add(stemp);

        smaDevx += ivLen;
      }

      // The PLCCODE string sets the partition count. The other strings are read in step with it,
      // so they must hold exactly the same number of entries.
      ivLen      = strs[_PLCCODE].length();

      while(index < ivLen)
      {
        /* Get One PPar Map */
        oneMap = new Hashtable();

        /*
         *   Get Physical Location Code
         */
        ivIndex = getValueOfBytes(strs[_PLCCODE], index, 2);
        index += 2;

        stemp = strs[_PLCCODE].substring(index, index+ivIndex);
        infoIndex.add(stemp);
        oneMap.put("PhysicalLocationCode", stemp);
        index += ivIndex;

        /*
         *   Get Partition Name
         */
        ivStrLen = getValueOfBytes(strs[_NAMES], namex, 2);
        namex += 2;

        // substring throws when a length prefix runs past the end of the string; that surfaces as
        // an unpack failure.
        ivWindow = namex+ivStrLen;
        stemp    = strs[_NAMES].substring(namex, ivWindow);
        oneMap.put("PartitionName", stemp);
        namex     = ivWindow;

        /*
         *   Get User Defined Name
         */
        ivStrLen = getValueOfBytes(strs[_NAMES], namex, 2);
        namex +=2;

        ivWindow = namex+ivStrLen;
        stemp    = strs[_NAMES].substring(namex, ivWindow);
        oneMap.put("UserDefinedName", stemp);
        namex = ivWindow;

        /*
         *   Get Boot Mode
         */
        ivIndex  = (int)(strs[_FLAGS].charAt(flagx++)) - DELTA;
        oneMap.put("BootMode", new Short((short)ivIndex));

        /*
         *   Get Service Authority
         */
        ivIndex  = (int)(strs[_FLAGS].charAt(flagx++)) - DELTA;
        oneMap.put("ServiceAuthority", new Short((short)ivIndex));

        /*
         *   Get  Required Drawer Names, Required Slots
         */
        ivIndex     = getValueOfBytes(strs[_IOSLOT], ioslotx, 2);

        ioslotx    += 2;
        oneDrawers  = new String[ivIndex];
        Integer[] slots = new Integer[ivIndex];

        for(j=0; j<ivIndex; ++j)
        {
          /* Get Required Drawer Name */
          ivWindow = getValueOfBytes(strs[_IOSLOT], ioslotx, 2);
          ioslotx += 2;

          // An index that is not in the drawer table throws here.
          oneDrawers[j] = (String)dnames.get(ivWindow);

          /* Get Required Slot ID */
          ivWindow = getValueOfBytes(strs[_IOSLOT], ioslotx, 2);
          ioslotx += 2;

          // Slots come back as Integer[], while packInfo takes String[] for them.
          slots[j] = new Integer(ivWindow);
        }

        /* Save Required information into HashMap */
        oneMap.put("RequiredDrawer", oneDrawers);
        oneMap.put("RequiredSlot", slots);

        /*
         *   Get Desired Drawer Names, Desired Slots
         */
        ivIndex     = getValueOfBytes(strs[_IOSLOT], ioslotx, 2);

        ioslotx    += 2;
        oneDrawers  = new String[ivIndex];
        slots = new Integer[ivIndex];

        for(j=0; j<ivIndex; ++j)
        {
          /* Get Desired Drawer Name */
          ivWindow = getValueOfBytes(strs[_IOSLOT], ioslotx, 2);
          ioslotx += 2;

          oneDrawers[j] = (String)dnames.get(ivWindow);

          /* Get Desired Slot ID */
          ivWindow = getValueOfBytes(strs[_IOSLOT], ioslotx, 2);
          ioslotx += 2;

          slots[j] = new Integer(ivWindow);
        }

        /* Save Desired Drawer into HashMap */
        oneMap.put("DesiredDrawer", oneDrawers);
        oneMap.put("DesiredSlot", slots);

        // When SMAMODE and SMAWIN are present, one mode character and one device block are read
        // for every partition.
        if(strs[_SMAMODE]!=null && strs[_SMAWIN]!=null)
        {
          /*
           *   Get SNI Config Mode
           */
          ivIndex  = (int)(strs[_SMAMODE].charAt(smaModex++)) - DELTA;
          oneMap.put("SNIConfigMode", new Short((short)ivIndex));

          /*
           *  Get the  SNI Device, Window Memory Size
           */
          ivIndex     = getValueOfBytes(strs[_SMAWIN], smaWinx, 2);

          smaWinx += 2;
          oneDrawers = new String[ivIndex];
          Integer[] window = new Integer[ivIndex];

          for(j=0; j<ivIndex; ++j)
          {
            /* Get SNI Device Id */
            ivWindow = getValueOfBytes(strs[_SMAWIN], smaWinx, 2);
            smaWinx += 2;

            oneDrawers[j] = (String)smaDnames.get(ivWindow);

            /* Get Window Memory Size */
            ivWindow = getValueOfBytes(strs[_SMAWIN], smaWinx, 4);
            smaWinx += 4;

            window[j] = new Integer(ivWindow);
          }

          /* Save SNI device information into HashMap */
          oneMap.put("SNIDeviceID", oneDrawers);
          oneMap.put("SNIWindows", window);
        }

        /* Save the map into container (Hashtable) */
        stemp = (String)oneMap.get("PhysicalLocationCode");
        // A repeated location code replaces the earlier map here, but infoIndex still lists it
        // twice.
        infoTable.put(stemp, oneMap);
        oneMap = null;
      }
    }
    catch(Throwable e)
    {
      HMCLogger.info("acomutlL", "Exception: ", e);
      throw new Exception(new String("Failed to unpack the Ppar information."));
    }
    return  0;
  }

  /**
   * Gets all Physical Location Codes.
   *
   * @return String[]               Return null if there is no Partitions.
   */
  public String[] getPhyLocCodesS()
  {
    // Null before any unpack, or when no partition was unpacked.
    if(infoIndex==null || infoIndex.size()<=0)
      return null;
    String[] strs = new String[1];
    return  (String[])infoIndex.toArray(strs);
  }

  /**
   * Gets all Physical Location Codes.
   *
   * @return Vector               The index vector itself.
   */
  public Vector getPhyLocCodesV()
  {
    // The live vector is returned, so changes made by the caller alter this packer's state.
    return  infoIndex;
  }

  /**
   * Gets one partition information.
   * @param   phyLocCode: Identifier of the Partiton.
   * @return  Hashtable: partition properties.
   */
  public Hashtable getAPparInfo(String phyLocCode)
  {
    if(infoTable == null)
      return null;
    return  (Hashtable)infoTable.get(phyLocCode);
  }

  /**
   * Gets one partition property.
   * @param  phyLocCode: Identifier of the Partiton.
   * @param  key: Property to be retrieved.
   *         key = "PhysicalLocationCode" or
   *               "PartitionName" or
   *               "UserDefinedName" or
   *               "BootMode" or
   *               "ServiceAuthority" or
   *               "RequiredSlot" or
   *               "RequiredDrawer" or
   *               "DesiredSlot" or
   *               "DesiredDrawer" or
   *               "SNIConfigMode" or
   *               "SNIDeviceID" or
   *               "SNIWindows"
   * @return Object: The property.
   */
  public Object getAProperty(String phyLocCode, String key)
  {
    Hashtable oneMap = getAPparInfo(phyLocCode);
    if(oneMap==null)
      return null;
    return  oneMap.get(key);
  }

  /**
   * Shows the contents of infoStrs in a human-readable format.
   *
   * @return  Messages: infoStrs.
   */
  public String showInfoStrings()
  {
    int    i = 0;
    String messages = null;

    if( (infoStrs==null) || (infoStrs.length<=0))
      return  null;

    messages = new String("<<ShowInfoStrings>>\n");

    for(i=0; i<infoStrs.length; i++)
    {
      if(infoStrs[i]!=null && infoStrs[i].length()>0)
        messages += infoStrs[i]+"\n";
    }

    return  messages;
  }

  /**
   * Shows the contents of infoTable in a human-readable format.
   *
   * @return Messages: infoTable.
   */
  public String showInfoTable()
  {
    int           j = 0;
    String        key  = null;
    String        messages = null;
    Hashtable     oneMap   = null;
    Enumeration   en       = null;
    String[]      nameStrs = null;
    Short         sniCfgMode = null;

    if(infoTable==null)
      return  null;

    messages = new String("<<ShowInfoTable>>");
    en       = infoTable.elements();

    while(en.hasMoreElements())
    {
      oneMap = (Hashtable)en.nextElement();

      key      = (String)oneMap.get("PhysicalLocationCode");
      messages += "\n"+key;

      key      = (String)oneMap.get("PartitionName");
      messages += "\n"+key;

      key      = (String)oneMap.get("UserDefinedName");
      messages += "\n"+key;

      messages += "\n"+(Short)oneMap.get("BootMode");

      messages += "\n"+(Short)oneMap.get("ServiceAuthority");

      nameStrs = (String[])oneMap.get("RequiredDrawer");
      Integer[] windows = (Integer[])oneMap.get("RequiredSlot");

      // Assumes the maps came from unpackInfo, where the drawer and slot arrays are always present
      // and the same length.
      for(j=0; j<nameStrs.length; j++)
        messages += "\n"+nameStrs[j]+" , "+windows[j];

      nameStrs = (String[])oneMap.get("DesiredDrawer");
      windows = (Integer[])oneMap.get("DesiredSlot");

      for(j=0; j<nameStrs.length; j++)
        messages += "\n"+nameStrs[j]+" , "+windows[j];

      sniCfgMode = (Short)oneMap.get("SNIConfigMode");

      // SNI lines are shown only for a mode greater than zero.
      if((sniCfgMode != null) && (sniCfgMode.intValue() > 0))
      {
        messages += "\n"+(Short)oneMap.get("SNIConfigMode");
        nameStrs = (String[])oneMap.get("SNIDeviceID");
        windows = (Integer[])oneMap.get("SNIWindows");

        for(j=0; j<nameStrs.length; j++)
          messages += "\n"+nameStrs[j]+" , "+windows[j];
      }

      messages += "\n";
    }

    return  messages;
  }

  /*
   * Decodes a number stored as 1, 2 or 4 characters starting at offset.
   */
  private int getValueOfBytes(String ioStr, int offset, int length) throws Exception
  {
    int value = 0;
    // Throws when fewer than length characters remain after offset. Lengths other than 1, 2 and 4
    // pass this check and return 0.
    if((ioStr==null)||(offset+length-1>=ioStr.length()))
      throw new Exception(new String("Failed to get the value of the Sub-string."));
    switch(length)
    {
      case  1: value = (int)ioStr.charAt(offset) - DELTA;
               break;

      case  2: value = ((int)ioStr.charAt(offset) - DELTA)*HEX + ((int)ioStr.charAt(offset+1) - DELTA);
               break;

      // (d0*16+d1)*256 + d2*16+d3. Example: "1000" decodes to 16*256 = 4096.
      case  4: value = (((int)ioStr.charAt(offset) - DELTA)*HEX
                         +((int)ioStr.charAt(offset+1) - DELTA))*HEX*HEX
                       + ((int)ioStr.charAt(offset+2) - DELTA)*HEX
                         +((int)ioStr.charAt(offset+3) - DELTA);
               break;

    }
    return  value;
  }
}
