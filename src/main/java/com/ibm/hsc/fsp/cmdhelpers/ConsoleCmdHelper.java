/*
 * Sends hardware server commands through one ConsoleCmdMgr, each as a custom message identified by
 * a major and a minor op code. getHmcMode decodes the reply. addSysCmd first builds a byte payload
 * from one or two address strings, either as four reversed octets or as length-prefixed text.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.fsp.ConsoleCmdMgr;
import com.ibm.hsc.fsp.FSPCMCustomHWSMessage;

import java.util.StringTokenizer;

public class ConsoleCmdHelper {

    private ConsoleCmdMgr mCmdMgr;

    public ConsoleCmdHelper(ConsoleCmdMgr cmdMgr) {
        this.mCmdMgr = cmdMgr;
    }
    /**
     * Sends op code 0x50/0x70 with no payload and a 120-second timeout; any error reaches the
     * caller.
     */
    public void tempDisconnAllFspsCmd() throws PIHscCmdMgrException {

        mCmdMgr.doHardwareServerCmd("TEMP_DISCONNECT",
                new FSPCMCustomHWSMessage(0x50, 0x70),
                null,
                120000);


    }
    /**
     * Returns 1 unless the reply has op codes 0x10/0x41, in which case the first four payload
     * bytes are read as an unsigned 32-bit value. Every exception is printed and also yields 1.
     */
    public long getHmcMode()  {
        long mode = 1;
        try {
            HardwareServerMessage message =
                    mCmdMgr.doHardwareServerCmd("GET_HMC_MODE",
                            new FSPCMCustomHWSMessage(0x10, 0x40),
                            null,
                            120000);
            int major = message.getMajorOpCode();
            int minor = message.getMinorOpCode();
            if ((major == 0x10) && (minor == 0x41)) {
                byte[] payload = message.getPayload();
                return HardwareServerMessage.bytesToUInt32(payload, 0);
            } else {
                HMCLogger.log("getHmcMode cmd failed with major: " + major
                        + " minor: " + minor);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return mode;  /* default mode */
    }
    private byte[] mkIBPayload(String ipAddrStr) {
        StringTokenizer st = new StringTokenizer(ipAddrStr, ".");
        int octet[] = new int[4];
        octet[0] = Integer.parseInt(st.nextToken());
        octet[1] = Integer.parseInt(st.nextToken());
        octet[2] = Integer.parseInt(st.nextToken());
        octet[3] = Integer.parseInt(st.nextToken());
        // swap and byteconvert
        int[] ipInt = new int[4];
        for (int i = 0; i < 4; ++i) {
            ipInt[i] = octet[octet.length - (i + 1)];
        }
        byte[] payload = new byte[4];
        // The byte cast keeps the low 8 bits, so octet 200 is stored as -56, which has the same
        // bit pattern 0xC8.
        for (int i = 0; i < 4; i++)
            payload[i] = (byte)ipInt[i];
        return payload;
    }
    /**
     * type chooses both payload and op codes. With 2, the reversed octets of ipAddr are sent with
     * 0x60/0x01; with 0, the text payload is sent with 0x50/0x63; any other value sends the text
     * payload with 0x50/0x76.
     */
    public void addSysCmd(String ipAddr, String ipAddr2, int type) throws PIHscCmdMgrException {
        byte payload[] = null;
        if ( 2 ==  type) {
            payload = mkIBPayload(ipAddr);
        }
        else {
            payload = mkAddPayload(ipAddr, ipAddr2);
        }
        int major, minor;

        major = 0x50; minor = 0x76;  /* ADD_CEC default */
        if (  0 == type )
            minor = 0x63;
        else if (2 == type ) {
            major = 0x60; minor = 0x01;
        }
        mCmdMgr.doHardwareServerCmd("ADD_CEC",
                new FSPCMCustomHWSMessage(major, minor),
                payload, 0); // 0 default timeout
    }

    private byte[] mkAddPayload(String ipAddr, String addr2) {
        // getBytes uses the platform's default charset.
        byte[] ipAddr1b = ipAddr.getBytes();
        byte[] ipAddr2b;
        if ( ( addr2 != null ) &&  (addr2.length() > 0 ) )
            ipAddr2b = addr2.getBytes();
        else
            ipAddr2b = new byte[0];
        int hdrsize;
        hdrsize = 4; /* 2 byte str len;  2byte  str len */
        /* 4 extra bytes on AIX */
        if ("AIX".equals(System.getProperty("os.name")))
            hdrsize += 4;
        // The extra AIX bytes are never written, so they stay zero at the end of the array.
        byte[] payload = new byte[hdrsize + ipAddr1b.length + ipAddr2b.length];
        HardwareServerMessage.shortToBytes((short)ipAddr1b.length, payload, 0);
        System.arraycopy(ipAddr1b, 0, payload, 2, ipAddr1b.length);
        HardwareServerMessage.shortToBytes((short)ipAddr2b.length, payload, ipAddr1b.length + 2);
        if ( ipAddr2b.length != 0 )
            System.arraycopy(ipAddr2b, 0, payload, ipAddr1b.length + 4, ipAddr2b.length);
        return payload;
    }

}
