package com.ibm.hsc.common.util;

/*
 ********************************************************************************
 * Description : Utility class which helps to get the Target IP address and Source
 *               IP address from a encoded IP packet.
 *               Also Decodes the IP packets according to the SLIP protocol.
 *******************************************************************************
 */

public class IPSlipUtil {

    // SLIP Protocol specific Constants
    public static final byte END = (byte) 0xc0; //SLIP FRAME END character.
    public static final byte ESC = (byte) 0xdb; //SLIP FRAME ESCAPE character.
    public static final byte ESC_END = (byte) 0xdc; //SLIP FRAME ESCAPED END character.
    public static final byte ESC_ESC = (byte) 0xdd; //SLIP FRAME ESCAPED ESCAPE character.

    public static void main(String[] argv)
    {
        System.out.println("IPSlipUtil unit test");
        byte[] ipPacket = {69, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, (byte)192,(byte)168,0,(byte)219,16,17,-1,19,20};
        System.out.println("ipPacket = " + new HexDump(ipPacket));
        System.out.println("isValid = " + isValidIPv4(ipPacket,0,ipPacket.length));
        byte[] sourceIP = getSourceIPFromIPv4Packet(ipPacket,0);
        byte[] targetIP = getTargetIPFromIPv4Packet(ipPacket,0);
        System.out.println("source = " + convertIPToString(sourceIP));
        System.out.println("target = " + convertIPToString(targetIP));

        // This holds both bytes that need escaping and both escape codes, which must pass through
        // unchanged. The 9 bytes encode to 13.
        byte[] constants = {1, END, 2, ESC, 3, ESC_END, 4, ESC_ESC, 5};
        System.out.println("constants = " + new HexDump(constants));

        byte[] slipEncoded = new byte[1024];
        int encodedLen = slipEncode(ipPacket, 0, ipPacket.length, slipEncoded, 0);
        byte[] encoded = new byte[encodedLen];
        System.arraycopy(slipEncoded,0,encoded,0,encodedLen);
        System.out.println("slipencoded:" + new HexDump(encoded));
        // Starting at 1 skips the opening END. The closing END then stops decoding, so the result
        // should equal the input.
        int decodedLen = slipDecode(encoded, 1, encoded.length-1, slipEncoded, 0);
        byte[] decoded = new byte[decodedLen];
        System.arraycopy(slipEncoded,0,decoded,0,decodedLen);
        System.out.println("rawpacket:" + new HexDump(decoded));

        slipEncoded = new byte[1024];
        encodedLen = slipEncode(constants, 0, constants.length, slipEncoded, 0);
        encoded = new byte[encodedLen];
        System.arraycopy(slipEncoded,0,encoded,0,encodedLen);
        System.out.println("slipencoded:" + new HexDump(encoded));
        decodedLen = slipDecode(encoded, 1, encoded.length-1, slipEncoded, 0);
        decoded = new byte[decodedLen];
        System.arraycopy(slipEncoded,0,decoded,0,decodedLen);
        System.out.println("rawpacket:" + new HexDump(decoded));
    }

    // is this potentially a valid IP packet
    public static boolean isValidIPv4(byte[] ipPacket, int start, int len) {
        // Only a rough screen. It is true for more than 20 bytes whose first byte has version
        // nibble 4, e.g. 69 = 0x45 passes. Header length and checksum are never read.
        return (len > 20) && ((ipPacket[start] & 0xf0) == 0x40);
    }
    /*
     ********************************************************************************
     * Description : Return the Target IP  address in the IP Packet.
     *
     * @Return : byte[]
     *******************************************************************************
     */
    public static byte[] getTargetIPFromIPv4Packet(byte[] ipPacket, int start) {
        // The target address sits at header offsets 16-19. The caller must supply at least
        // start+20 bytes, since nothing here checks the length.
        byte[] targetIP = new byte[4];

        targetIP[0] = ipPacket[start+16];
        targetIP[1] = ipPacket[start+17];
        targetIP[2] = ipPacket[start+18];
        targetIP[3] = ipPacket[start+19];
        return targetIP ;
    }
    /*
     ********************************************************************************
     * Description : Return the Source IP  address in the IP Packet.
     *
     * @Return : byte[]
     *******************************************************************************
     */
    public static byte[] getSourceIPFromIPv4Packet(byte[] ipPacket, int start) {
        // The source address sits at header offsets 12-15. The same length rule as for the target
        // applies.
        byte[] sourceIP = new byte[4];

        sourceIP[0] = ipPacket[start+12];
        sourceIP[1] = ipPacket[start+13];
        sourceIP[2] = ipPacket[start+14];
        sourceIP[3] = ipPacket[start+15];
        return sourceIP ;
    }

    /*
     ********************************************************************************
     * Description : Takes an IP address in an unsigned byte array form and creates an IP address  sting in "%d.%d.%d.%d" format
     *
     * Input Param : inetaddr - An IPaddress
     *
     * @Return : String.
     *******************************************************************************
     */
    public static String convertIPToString(byte[] inetaddr) {
        // Masking with 0xff undoes sign extension so each byte prints unsigned, e.g. (byte)192 is
        // -64 and prints as 192. At least 4 bytes are needed, and extra bytes are ignored.
        return (( (int) inetaddr [0] & 0xff) + "." + ((int) inetaddr [1] & 0xff) + "." + ((int) inetaddr [2] & 0xff) + "." + ((int) inetaddr [3] & 0xff));
    }


    /*
     ********************************************************************************
     * Description :
     *          Encodes the Input IP packet into SLIP encoded frame.
     *
     * Input  Param: 1.data :  IN - A byte array contains the IP packet  to be SLIP encoded;
     *               2.start:  IN - The offset into the data array from where the IP packet begins.
     *               3.len  :  IN - The length of the data.
     *               4.slipEncoded: OUT-Byte array receiving the SLIP encoded frame.
     *               5.slipStartIndex: IN - The start index of the SLIP Encoded frame in the slipEncoded Array.
     * @Return : int - the number of bytes written to slipEncoded.
     *******************************************************************************
     */
    public static int slipEncode(byte[] data, int start, int len, byte[] slipEncoded, int slipStartIndex) {
        int i, j;

        // Only the two framing END bytes are sure to fit. The caller must size the buffer for the
        // worst case of 2*len+2, e.g. 22 bytes for 10 END bytes, or writing runs off the array.
        if (slipEncoded.length - slipStartIndex < 2) {
            throw new IllegalArgumentException(" length of output buffer must be at least 2 bytes");
        }
        if ((start + len) > data.length) {
            throw new IllegalArgumentException(" input indices extend past the end of input bytes");
        }

        j = slipStartIndex;
        // Every frame opens and closes with END, so an empty input still yields 2 bytes.
        slipEncoded[j++] = END;
        for (i = start; i < len+start; i++) {
            switch (data[i]) {
            // Data bytes equal to END or ESC become two-byte escapes, so END can only mean a frame
            // boundary. All other bytes, including ESC_END and ESC_ESC, are copied as they are.
            case END:
                slipEncoded[j++] = ESC;
                slipEncoded[j++] = ESC_END;
                break;

            case ESC:

                slipEncoded[j++] = ESC;
                slipEncoded[j++] = ESC_ESC;
                break;

            default:
                slipEncoded[j++] = data[i];
                break;
            }
        }
        slipEncoded[j++] = END;

        return j-slipStartIndex;
    }

    /*
     ********************************************************************************
     * Description : Decodes a SLIP encoded frame, stopping at the first END character.
     *
     * Input  Param: 1.data : A byte array contains the SLIP encoded frame.
     *               2.start : offset into the data array from where the frame begins.
     *               3.len  : The length of the data.
     *               4.slipDecoded : Byte array receiving the decoded data.
     *               5.slipStartIndex : offset into slipDecoded where the decoded data is stored.
     * @Return : int - the number of decoded bytes.
     *******************************************************************************
     */
    public static int slipDecode(byte[] data, int start, int len,byte[] slipDecoded, int slipStartIndex) {
        int i, j;

        if ((start+len) > data.length) {
            throw new IllegalArgumentException(" input indices extend past the end of input bytes");
        }

        // The range must not begin with the opening END, because the first END seen ends decoding.
        // Callers skip it by starting one byte later, as main does.
        i = start;
        j = slipStartIndex;
        while (i < len+start) {
            switch (data[i]) {
            case END:
                // Decoding stops at the first END even if len covers more bytes, and anything
                // after it is ignored.
                return j-slipStartIndex;

            case ESC:

                // An ESC followed by neither ESC_END nor ESC_ESC yields the following byte as it
                // is. In every case two input bytes are consumed.
                switch (data[i + 1]) {
                case ESC_END:
                    slipDecoded[j++] = END;
                    break;

                case ESC_ESC:
                    slipDecoded[j++] = ESC;
                    break;

                default:
                    slipDecoded[j++] = data[i+1];
                    break;
                }
                i += 2;
                break;

            default:
                slipDecoded[j++] = data[i++];
                break;
            }
        }
        // This is reached only when the range ends without an END. The bytes decoded so far are
        // still returned.
        return j-slipStartIndex;
    }
}
