package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Title:        PIFlashLID
 * Description:  This class contains information about a flash lid file. The file
 * header contains information such as lid type.
 */
public class PIFlashLID implements PIUpdateErrorIds, PIUpdateDefines {

    private static final String TRACE_MASKT = "XUPDLIDT";
    private static final String TRACE_MASKF = "XUPDLIDF";
    private static final String TRACE_MASKD = "XUPDLIDD";

    protected static final int FIPS_MIN_HEADER_LENGTH = 104;
    protected static final int FIPS_MAX_HEADER_LENGTH = 108;

    //This tells us that the lid is actually a flash lid.
    private boolean isAFlashLID;

    //This class applies only to version 3 flash.
    private int version;

    //This is the header length of the flash lid. This tells us where the lid
    //content begins (after the header).
    private int headerLength;

    //This is the date of the lid.
    private int date;

    //This is the lid number.
    private long number;

    //This is the length of the entire flash lid.
    private int lidLength;

    //This is the flash lid class. This specifies the kind of lid.
    private byte [] lidClass;

    //This is the phylum of the lid.
    private byte [] phylum;

    public PIFlashLID() {
        Trace.trace(TRACE_MASKT, "-> PIFlashLID()");
        Trace.trace(TRACE_MASKT, "<- PIFlashLID()");
    }

    public PIFlashLID(byte [] flashLIDData) throws HException {
        Trace.trace(TRACE_MASKT, "-> PIFlashLID()");
        initFlashLID(flashLIDData);
        Trace.trace(TRACE_MASKT, "<- PIFlashLID()");
    }

    public PIFlashLID(File theLID) throws HException {
        Trace.trace(TRACE_MASKT, "-> PIFlashLID()");
        initAsFile(theLID);
        Trace.trace(TRACE_MASKT, "<- PIFlashLID()");
    }


    /**
     * <p>Return the date of the PIFlashLID.</p>
     *
     * @return int - The date of the PIFlashLID
     */
    public int getDate() {
      Trace.trace(TRACE_MASKT, "<> getDate()");
      return date;
    }

    /**
     * <p>Return the number of the PIFlashLID.</p>
     *
     * @return long - The number of the PIFlashLID
     */
    public long getNumber() {
      Trace.trace(TRACE_MASKT, "<> getNumber()");
      return number;
    }

    /**
     * <p>Return the lid header length of the PIFlashLID.</p>
     *
     * @return int - The lid header length of the PIFlashLID
     */
    public int getHeaderLength() {
        Trace.trace(TRACE_MASKT, "<> getHeaderLength()");
        return headerLength;
    }

    /**
     * <p>Return the lid length of the PIFlashLID.</p>
     *
     * @return int - The lid length of the PIFlashLID
     */
    public int getLidLength() {
        Trace.trace(TRACE_MASKT, "<> getLidLength()");
        return lidLength;
    }

    /**
     * <p>Return the lid version of the PIFlashLID.</p>
     *
     * @return int - The version of the PIFlashLID
     */
    public int getVersion() {
      Trace.trace(TRACE_MASKT, "<> getVersion()");
      return version;
    }

    /**
     * <p>Return whether the lid is a BPC FSP lid.</p>
     *
     * @return boolean - Whether the lid is a BPC FSP lid.
     */
    public boolean isBPCFSPLID() {

        Trace.trace(TRACE_MASKT, "-> isBPCFSPLID");

        boolean result = false;
        // phylum is only assigned when isAFlashLID is set, so this test order keeps phylum from
        // being read while it is null.
        if ((isAFlashLID) && (phylum[0] == 0x10)) {
           result = true;
        }

        Trace.trace(TRACE_MASKT, "<- isBPCFSPLID returns " + ((result) ? "true" : "false"));

        //The result is always forced to false.
        result = false;
        Trace.trace(TRACE_MASKT, "<- isBPCFSPLID is forced to " + ((result) ? "true" : "false"));
        return result;
    }

    /**
     * <p>Return whether the lid is a common marker lid.</p>
     *
     * @return boolean - Whether the lid is a common marker lid.
     */
    public boolean isCommonMarkerLID() {

        Trace.trace(TRACE_MASKT, "-> isCommonMarkerLID");

        boolean result = false;
        if (isAFlashLID) {
            if (version >= 3)  {
                // lidClass is only non-null after initFlashLID has run. With the no-argument
                // constructor, these class tests fail on a null lidClass.
                if ((0x13 == (int)(lidClass[0])) && (0x21 == (int)(lidClass[1]))) {
                    result = true;
                }
            } else {
                if ((0x41 == (int)(lidClass[0])) && (0x0 == (int)(lidClass[1]))) {
                    result = true;
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- isCommonMarkerLID returns " + ((result) ? "true" : "false"));
        return result;
    }

    /**
     * <p>Return whether the lid is an FSP lid.</p>
     *
     * @return boolean - Whether the lid is an FSP lid.
     */
    public boolean isFSPLID() {

        Trace.trace(TRACE_MASKT, "-> isFSPLID");

        boolean result = false;
        if (isAFlashLID) {

            // Only the high nibble of the first class byte is compared. For example, 0x2F and 0x21
            // both give 0x20.
            byte lidFlag = (byte)(lidClass[0] & 0xF0);
            if (lidFlag == 0x20) {
               result = true;
            }

            if (lidFlag == 0x40) {
                result = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isFSPLID returns " + ((result) ? "true" : "false"));
        return result;
    }

    /**
     * <p>Return whether the lid is a Master lid.</p>
     *
     * @return boolean - Whether the lid is a Master lid.
     */
    public boolean isMasterLID() {

        Trace.trace(TRACE_MASKT, "-> isMasterLID");

        boolean result = false;
        if (isAFlashLID && (version >= 3)) {
            if ((0x13 == (int)(lidClass[0])) && (0x11 == (int)(lidClass[1]))) {
                result = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isMasterLID returns " + ((result) ? "true" : "false"));
        return result;
    }

    /**
     * <p>Return whether the lid is a partition firmware lid.</p>
     *
     * @return boolean - Whether the lid is a partition firmware lid.
     */
    public boolean isPartitionFirmwareLID() {

        Trace.trace(TRACE_MASKT, "-> isPartitionFirmwareLID");

        boolean result = false;
        if (isAFlashLID && (version >= 3)) {
            if ((byte)(lidClass[0] & 0xF0) == 0x50) {
                result = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isPartitionFirmwareLID returns " + ((result) ? "true" : "false"));
        return result;
    }

    /**
     * <p>Return whether the lid is a temp Update Lid (PHYP LID)
     * with lid number 0x80A00010.</p>
     *
     * @return boolean - Whether the lid is a temp Update Lid
     */
    public boolean isPHYPDiffLID() {

        Trace.trace(TRACE_MASKT, "-> isPHYPDiffLID");

        boolean result = false;
        // number is read as an unsigned 4-byte value into a long, so this comparison needs the L
        // literal.
        if (isAFlashLID && isPHYPLID() && (number == 0x80A00010L)) {
            result = true;
        }

        Trace.trace(TRACE_MASKT, "<- isPHYPDiffLID returns " + ((result) ? "true" : "false"));
        return result;
    }

    /**
     * <p>Return whether the lid is a PHYP lid.</p>
     *
     * @return boolean - Whether the lid is a PHYP lid.
     */
    public boolean isPHYPLID() {

        Trace.trace(TRACE_MASKT, "-> isPHYPLID");

        boolean result = false;
        // Unlike the other tests, this one does not check isAFlashLID. It only needs lidClass to
        // have been set.
        if ((byte)(lidClass[0] & 0xF0) == 0x30) {
            result = true;
        }

        Trace.trace(TRACE_MASKT, "<- isPHYPLID returns " + ((result) ? "true" : "false"));
        return result;
    }

    /**
     * <p>Return whether the lid is a Boot Code lid.</p>
     *
     * @return boolean - Whether the lid is a Boot Code lid.
     */
    public boolean isBootCodeLID() {

        Trace.trace(TRACE_MASKT, "-> isBootCodeLID");

        boolean result = false;
        if (isAFlashLID) {
            if (0x21 == (int)(lidClass[0])) {
                result = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isBootCodeLID returns " + ((result) ? "true" : "false"));
        return result;
    }

    protected void initAsFile (File lidFile) throws HException {

        Trace.trace(TRACE_MASKT, "-> initAsFile()");

        isAFlashLID = false;

        //This recognizes a Flash Lid file if we can read it properly and the information
        //inside the lid is correct.
        int lidFileSize = (int)lidFile.length();
        // Files shorter than the minimum header length are never parsed, so isAFlashLID stays
        // false and the method throws -1999 below. Only the first 104 to 108 bytes are read. A
        // 106-byte file reads 106 bytes, and a 5000-byte file reads 108.
        if (lidFileSize >= FIPS_MIN_HEADER_LENGTH) {
            int headerSize = (lidFileSize < FIPS_MAX_HEADER_LENGTH) ? lidFileSize : FIPS_MAX_HEADER_LENGTH;
            byte [] headerData = new byte [headerSize];
            try {
                FileInputStream fin = new FileInputStream (lidFile);
                // The buffer size matches the header size, so one fill covers the whole read. If
                // readFully throws, the close below is skipped.
                BufferedInputStream bin = new BufferedInputStream (fin, headerSize);
                UpdateUtilities.readFully(bin, headerData);
                bin.close();
            } catch (IOException ioe) {
                Trace.trace(TRACE_MASKF, "I/O exception reading Flash LID " + ioe);
                // An I/O failure is reported as -2000 and is never turned into the "not a valid
                // LID" error.
                throw new PIUpdateException((short) -2000, ioe);
            }
            initFlashLID(headerData);
        }

        if (!isAFlashLID) {
            // This also covers a file whose header parsed but had no usable phylum, because
            // initFlashLID sets isAFlashLID only after the phylum check.
            throw new PIUpdateException((short) -1999, "File [" + lidFile.getName() + "] is not a valid LID.");
        }

        Trace.trace(TRACE_MASKT, "<- initAsFile()");
    }

    private void initFlashLID(byte[] flashLIDData) throws HException {

      Trace.trace(TRACE_MASKT, "-> initFlashLID()");

      byte [] numberBuff = new byte [4];
      byte [] versionBuff = new byte [2];
      byte [] dateBuff = new byte [4];
      byte [] headerLengthBuff = new byte [4];
      byte [] lidLengthBuff = new byte [4];
      byte [] phylumlengthBuff = new byte [2];

      byte [] testBuff = new byte [2];
      lidClass = new byte [2];

      //First 2 bytes are a magic number (0X0222 - 546).
      System.arraycopy(flashLIDData, 0, testBuff, 0, 2);
      int temp = BinaryNumber.toInt(testBuff);
      // A wrong magic number is only traced. Parsing goes on, and only the version and phylum
      // checks can reject the data.
      if (temp != 546) {
          Trace.trace(TRACE_MASKF, "Magic number = 0x" + Integer.toHexString(temp));
      }

      //Next 2 bytes represent the lid version.
      System.arraycopy(flashLIDData, 2, versionBuff, 0, 2);
      version = BinaryNumber.toInt(versionBuff);

      //We currently do not know how to deal with different versions at this time.
      if (version != 3) {
         // Any version other than 3 throws here, before later fields are read. The version >= 3
         // branches in the class tests therefore only ever see 3.
         throw new PIUpdateException((short) -2010, "Unknown version " + version);
      }

      //Grab the header length.
      System.arraycopy(flashLIDData, 24, headerLengthBuff, 0, 4);
      headerLength = BinaryNumber.toInt(headerLengthBuff);

      //Grab the lid number, date, and classes for later use.
      System.arraycopy(flashLIDData, 4, numberBuff, 0, 4);
      System.arraycopy(flashLIDData, 8, dateBuff, 0, 4);
      System.arraycopy(flashLIDData, 14, lidClass, 0, 2);
      System.arraycopy(flashLIDData, 20, lidLengthBuff, 0, 4);

      //Now convert them to appropriate data types.
      number = BinaryNumber.toLong(numberBuff);
      date = BinaryNumber.toInt(dateBuff);
      lidLength = BinaryNumber.toInt(lidLengthBuff);

      //Read the phylum length.
      System.arraycopy(flashLIDData, 102, phylumlengthBuff, 0, 2);
      int phylumLength = BinaryNumber.toInt(phylumlengthBuff);

      //Grab the lid phylum. A zero length means there is no phylum.
      int phylumOffset = headerLength - phylumLength;
      if ((phylumLength != 0) && (phylumOffset < FIPS_MAX_HEADER_LENGTH)) {
         phylum = new byte [phylumLength];
         // The copy can still run past the end of the array when headerLength is larger than the
         // number of bytes supplied, for example 108 with only 104 bytes read.
         System.arraycopy(flashLIDData, phylumOffset, phylum, 0, phylumLength);
         isAFlashLID = true;
      }

      Trace.trace(TRACE_MASKT, "<- initFlashLID()");
    }

    public boolean shouldBeDeleted() {

        Trace.trace(TRACE_MASKT, "-> shouldBeDeleted");

        // This reads both class bytes as one value for the trace. For example, bytes 0x13 0x21
        // give "1321".
        String lidClassString = Integer.toHexString(BinaryNumber.toInt(lidClass));

        Trace.trace(TRACE_MASKF, "lid number = 0x" + Long.toHexString(number) + " lid class = 0x" + lidClassString);

        boolean result = false;

        byte lidFlag = (byte)(lidClass[0] & 0xF0);

        // Any class whose high nibble is 3 to 6 is deletable, and so are the exact classes 0x2311
        // and 0x2301.
        if ((lidFlag == 0x30)  ||
            (lidFlag == 0x40)  ||
            (lidFlag == 0x50)  ||
            (lidFlag == 0x60))  {
            result = true;
        }

        if ((lidClass[0] == 0x23) && ((lidClass[1] == 0x11) || (lidClass[1] == 0x01))) {
            result = true;
        }
        Trace.trace(TRACE_MASKT, "<- shouldBeDeleted returns " + result);
        return result;
    }
}
