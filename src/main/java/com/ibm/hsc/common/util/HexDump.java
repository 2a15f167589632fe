/*
 * Renders a byte range as a text dump of 16-byte lines. Each line shows a four-digit hexadecimal
 * offset, the bytes in hex, and their printable characters between asterisks. A constructor copies
 * the requested slice into bInputBytes once, and each toString call walks that copy. toString and
 * printLine share lOffset: toString resets it, printLine reads it for the offset column, and
 * toString advances it only after the line is printed.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Creates a data dump, optionally outputs in IBM style hexadecimal notation.
 * Output will be an offset, then up to 32 hex characters, followed by the matching character representation
 *
 */
public class HexDump {
    final String sMargin = " ";
    InputStream isData; // unused
    /**
     * Copy of the slice being dumped; it is empty rather than null when there is nothing to show.
     */
    byte bInputBytes[];
    long lOffset;

    /**
     * Constructor which dumps the whole given array.
     */
    public HexDump(byte b[]) {
        ctrHelper(b, true, 0, b==null?0:b.length);
    }

    public HexDump(byte b[], int off, int len) {
        ctrHelper(b, true, off, len);
    }

    public HexDump(byte b[], int off, int len, boolean full) {
        ctrHelper(b, full, off, len);
    }

    public HexDump(byte b[], boolean full) {
        ctrHelper(b, full, 0, b==null?0:b.length);
    }

    final private void ctrHelper(byte b[], boolean full, int off, int len){
        // Without full, at most the first 512 bytes are kept.
        if (!full && len > 512) len = 512;
        if (b==null) {
            bInputBytes = new byte[] {};
        } else if(off > b.length){
            bInputBytes = new byte[] {};
        } else if(off+len > b.length) {
            bInputBytes = new byte[b.length-off];
            System.arraycopy(b, off, bInputBytes, 0, bInputBytes.length);
        } else {
            bInputBytes = new byte[len];
            System.arraycopy(b, off, bInputBytes, 0, bInputBytes.length);
        }

    }

    public final String toString() {
        StringBuffer sBuffer = new StringBuffer("\n");
        try {
            lOffset=0;
            byte bDataBuffer[] = new byte[16];
            int iBytesRead=0;
            int iLines=0;
            // Each pass prints one line of up to 16 bytes, and only the last line can be shorter.
            while(lOffset<bInputBytes.length){
                iBytesRead = 16;


                if(lOffset + iBytesRead > bInputBytes.length) iBytesRead = (int)(bInputBytes.length-lOffset);

                System.arraycopy(bInputBytes, (int)lOffset, bDataBuffer, 0, iBytesRead);
                printLine(sBuffer, bDataBuffer, iBytesRead);
                lOffset += iBytesRead;
                iLines++;
                // A blank line follows every 8 lines, i.e. every 128 bytes.
                if ((iLines)% 8 == 0)sBuffer.append("\n");
            }


        }
        catch (Exception exception) {
            // A failure is logged, and the partial dump built so far is still returned.
            HMCLogger.info("acomutlL", "Exception: ", exception);
        }

        return sBuffer.toString();
    }

    private void printLine(StringBuffer sBuffer, byte[] theBytes,
            int iBytesRead) {
        sBuffer.append(sMargin);
        for (int j = 0; j<4; j++){
            // Shifts of 12, 8, 4 and 0 pick the four nibbles of the offset, so 0x1A0 prints as
            // 01A0 and only the low 16 bits appear.
            int iOff = (((int)(lOffset >> (4*(3-j))))%16); // % can yield negative values
            if (iOff<0) iOff = iOff + 16;
            sBuffer.append((iOff>=0 && iOff <= 9) ? (char)(iOff+0x30) :
                (char)(iOff+0x41-10));
        }
        sBuffer.append(":  ");
        for (int i = 0; i < iBytesRead; i++) {
            // Masking maps the signed byte to 0..255, so 0x81 splits into nibbles 8 and 1 and
            // prints as 81.
            int iByte = theBytes[i] & 0XFF;

            sBuffer.append((iByte/16>=0 && iByte/16 <= 9) ? (char)((iByte/16)+0x30) :
                                                                  (char)((iByte/16)+0x41-10));

            sBuffer.append((iByte%16>=0 && iByte%16 <= 9) ? (char)((iByte%16)+0x30) :
                                                                  (char)((iByte%16)+0x41-10));

            // A space follows every second byte, and another follows every eighth.
            if ((i+1)% 2 == 0) sBuffer.append(' ');
            if ((i+1)% 8 == 0) sBuffer.append(' ');
        }

        // Pads a short line to the 42 columns of a full one by covering the missing hex digits,
        // pair spaces and group spaces; for 2 bytes that is 28+7+2 = 37 spaces after the 5 columns
        // written.
        for(int i = 0; i < ((16-iBytesRead)*2 + (8-iBytesRead/2) + (2 - iBytesRead/8)); i++){
            sBuffer.append(' ');
        }
        sBuffer.append(" *");

        for (int i = 0; i < iBytesRead; i++) {
            char cChar = (char) (theBytes[i]);

            // Bytes of 0x80 and above sign-extend to large char values, so they also print as
            // dots.
            if (cChar >= 0x20 && cChar <= 0x7e) {
                sBuffer.append(cChar);
            }
            else {
                sBuffer.append('.');
            }
        }

        // Pads the text column to 16 places so the closing asterisk lines up.
        for(int i = iBytesRead; i < 16; i++){
            sBuffer.append(' ');
        }
        sBuffer.append("*\n");
    }

    /**
     * Dumps a built-in 50-byte sample, or the file named by a single argument, to standard output.
     */
    public static void main(String args[]) {

        byte data[] = new byte[] { (byte)0x81,(byte)0x82,(byte)0x83,(byte)0x84,
                                   (byte)0x81,(byte)0x82,(byte)0x83,(byte)0x84,
                                   (byte)0x81,(byte)0x82,(byte)0x83,(byte)0x84,
                                   (byte)0x81,(byte)0x82,(byte)0x83,(byte)0x84,
                                   (byte)0x86,(byte)0x87,(byte)0x88,(byte)0x89,
                                   (byte)0x86,(byte)0x87,(byte)0x88,(byte)0x89,
                                   (byte)0x86,(byte)0x87,(byte)0x88,(byte)0x89,
                                   (byte)0x86,(byte)0x87,(byte)0x88,(byte)0x89,
                                   (byte)0x81,(byte)0x82,(byte)0x83,(byte)0x84,
                                   (byte)0x81,(byte)0x82,(byte)0x83,(byte)0x84,
                                   (byte)0x81,(byte)0x82,(byte)0x83,(byte)0x84,
                                   (byte)0x81,(byte)0x01,(byte)0x02,(byte)0x03,
                                   (byte)0x04,(byte)0x7f };

        if (args.length == 1 && args[0] != null){
            try{
                System.out.println("HexDump of file: " + args[0]);
                // If opening the file fails, the exception is logged and the sample is dumped
                // instead.
                FileInputStream fInput = new FileInputStream(args[0]);
                data = new byte[fInput.available()];
                fInput.read(data);
            }
            catch (IOException ioe) {
                HMCLogger.info("acomutlL", "Exception: ", ioe);
            }
        }

        HexDump dump = new HexDump(data);
        System.out.println(dump);
    }

}
