package com.ibm.hsc.common.util;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads bytes from physical memory through /dev/mem.
 */
class HMCPhysicalMem {
    // -- trace constants
    private static final String TRACE_MASKT = "JPHYMEMT";
    private static final String TRACE_MASKD = "JPHYMEMD";
    private static final String TRACE_MASKF = "JPHYMEMF";

    // -- in short, someone needs to throw an IOException
    //    if too many reads and skips return zero.
    private static final int MAX_CONSECUTIVE_READS_RETURNING_ZERO = 10;
    private static final int MAX_CONSECUTIVE_SKIPS_RETURNING_ZERO = 10;

    public HMCPhysicalMem() throws IOException {
        fin = new FileInputStream("/dev/mem");
    }

    /**
     * Skips forward by the given number of bytes.
     */
   public void setAddress(long address) throws IOException {
       int errorCount = 0;
       long nBytesToSkip = address;
       long nBytesSkipped = 0;
       long nSkipped = 0;

       if (nBytesToSkip <= 0) {
           return;
       }

       // The message is built once up front with the full requested length, not the amount still
       // left to skip.
       String failureMsg = "Skip of " + nBytesToSkip + " bytes has stalled.";

       while (nBytesSkipped < nBytesToSkip) {
           nSkipped = fin.skip(nBytesToSkip - nBytesSkipped);
           if (nSkipped == 0) {
               errorCount++;
               if (errorCount >= MAX_CONSECUTIVE_SKIPS_RETURNING_ZERO) {
                   throw new IOException(failureMsg);
               }
           } else {
               nBytesSkipped += nSkipped;
               errorCount = 0;
           }
       }

       return;
   }


    /**
     * Fills the whole buffer from the current position.
     */
    public void read(byte[] buf) throws IOException {
        int totalRead = 0;
        int errorCount = 0;
        int numBytesToRead = 0;

        // -- nothing to read.
        if (buf == null || buf.length == 0) {
            return;
        }

        String failureMsg = "No more data encountered before byte "
            + "array was completely filled.";
        
        while (totalRead < buf.length) {
            numBytesToRead = buf.length - totalRead;
            int countRead = fin.read(buf, totalRead, numBytesToRead);

            // End of stream before the buffer is full is an error, so the caller never gets a
            // partly filled buffer back silently.
            if (countRead == -1) {
                throw new IOException(failureMsg);
            }

            if (countRead == 0) {
                errorCount++;
                if (errorCount >= MAX_CONSECUTIVE_READS_RETURNING_ZERO) {
                    failureMsg = "Read of " + numBytesToRead +
                        " bytes has stalled.";
                    throw new IOException(failureMsg);
                }
            } else {
                totalRead += countRead;
                errorCount = 0;
            }
        }
    }

    public void close() throws IOException {
        fin.close();
    }

    // -- vars
    private FileInputStream fin = null;

}
