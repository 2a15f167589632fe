/*
 * Static helpers for the client. getRValue turns a CIMProperty into a plain Java value and copies
 * array-typed values so the result is detached from the property. The hex functions convert
 * between byte arrays and strings of two hex digits per byte. The namespace constant is the one
 * RCommand and RHscSignal put on their requests.
 */
package com.ibm.hsc.rep.client;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class RClientUtils {
    public static final String NSID_IBMHSC_NAME_SPACE_V5_0  ="root/ibmhscS1_0";

    public static Object getRValue(CIMProperty prop) {
        Object retProp=null, propVal;
        CIMDataType propType;
        String propName=prop.getName();
        propType=prop.getType();
        CIMValue cimValue=prop.getValue();
        if (cimValue!=null)
            propVal=cimValue.getValue();
        else 
            propVal=null;
        
        // A property with no CIMValue, or a CIMValue holding null, yields null before the type is
        // examined.
        if (propVal==null)
            return retProp;
        switch(propType.getType()) {
            // scalar types
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                retProp=propVal;
                break;
            // array types
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                // Array-typed values are copied with a shallow clone. The caller can add or remove
                // elements without changing the property, but the elements themselves are shared.
                if (propVal instanceof Vector) {
                    retProp=((Vector)propVal).clone();
                } else if (propVal.getClass().isArray()){
                    retProp=((Object[])propVal).clone();
                } else {
                    // should never happen
                    System.out.println("[TX-REP]Warning: property value does not match its CIMDataType");
                    System.out.println("[TX-REP]property name = "+propName);
                    System.out.println("[TX-REP]property value class = "+propVal.getClass());
                    System.out.println("[TX-REP]property CIMDataType = "+propType);
                    retProp=propVal;
                }
                break;

            // Any code outside both ranges is still returned unchanged after a warning, so a
            // non-null value is never dropped.
            default:
                System.out.println("[TX-REP]Warning: CIMDataType "+propType.getType()+" Not Supported");
                retProp=propVal;
                break;
        }
        return retProp;
    }

    final public static byte[] hexStringToByteArray(String hexString) throws NumberFormatException {
        // sanity test
        if (hexString.length() % 2 != 0) {
            throw new NumberFormatException("Hexstring length cannot be odd");
        }
        // Each pair of characters becomes one byte. For example, "0AFF" gives two bytes: "0A"
        // parses to 10, and "FF" parses to 255, which the byte cast stores as -1. Odd lengths are
        // rejected up front, and a non-hex pair makes parseShort throw NumberFormatException.
        byte[] byteArray = new byte[hexString.length() / 2];
        for (int i=0; i < byteArray.length; i++) {
            String byteValue = hexString.substring(2*i, 2*i+2);
            Short v = Short.parseShort(byteValue, 16);
            byteArray[i]=(byte)v.shortValue();
        }
        return byteArray;
    }

    /**Creates a Hexstring from a byte 
     * array, two chars per byte*/
    final public static String toHexString(byte array[]) {
        StringBuffer s = new StringBuffer();

        final int max = array.length;
        for (int i = 0; i < max; i++) {
            // Masking with 0xFF maps negative bytes into 0 to 255 before formatting. For example,
            // -1 becomes 255 and prints as FF, while 10 prints as 0A after padding to two
            // characters.
            s.append(toHexString(new Integer(array[i] & 0xFF), 2));
        }
        return s.toString();
    }

    /**
     * Converts a Number to a hexadecimal string.
     * 
     * @param aNum
     *            -
     *            the number to represent in hexadecimal.
     * @param aLen
     *            -
     *            the number of hex characters desired for the result. Values
     *            above 16 are treated as 16.

     * @return
     *         String containing hexadecimal representation or "" if aLen < 1.
     */
    final public static String toHexString(Number aNum, int aLen) {
        final String cPadHex = "0000000000000000";
        final int cMaxLen = 16;

        if (aLen < 1) return "";

        if (aLen > cMaxLen) {
            aLen = cMaxLen;
        }

        StringBuffer retBuf = new StringBuffer(Long.toHexString(aNum.longValue()).toUpperCase());

        // Left-pads with zeros up to aLen characters. For example, value 10 with aLen 4 formats as
        // "A" and is padded to "000A".
        retBuf.insert(0, cPadHex.substring(0, aLen - retBuf.length()));

        return retBuf.toString();
    }
}
