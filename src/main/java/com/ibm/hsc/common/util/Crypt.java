package com.ibm.hsc.common.util;

public class Crypt
{

// Constants specific to the two-key simple encrypt method below
private final static int C1 = 47231,
                  C2 = 26477,
                  KEY = 52171;
   
// This method does right justify with 0fill
private static String rightJustifyZeroFill(String payload, int fieldWidth) {
	// Is the input parameter ok?
	if ((fieldWidth <= 0) || 
		(fieldWidth > 20) || 
		(payload==null)) {
		return null;
	}
	
	// Allocate the target string buffer size
	StringBuffer sb = new StringBuffer(fieldWidth);
	int ipos = payload.length();

	// Is the payload size just right?
	if (fieldWidth == ipos) {
		return payload;
	}
	
	// Is the payload size too small, pad it
	if (fieldWidth > ipos) {
		
		// Pad it with zeros
		for (int i=0; i<fieldWidth-ipos; i++) {
			sb.append('0');
		}
								
		// Copy the new payload into
		for (int i=fieldWidth-ipos; i<fieldWidth; i++) {
			sb.append(payload.charAt(i-fieldWidth+ipos));
		}
		return sb.toString();
	}
	
	// The payload is too big, copy only the last fieldWidth characters
	for (int i=0; i<fieldWidth; i++) {
		sb.append(payload.charAt(ipos-fieldWidth+i));
	}
	return sb.toString();
}

/**
 * Simple two key encrypt
 *
 * @param   payload  string to be encrypted
 *
 * @return  encrypted string
 */
public static String encrypt(String payload)
{
  int cipher = KEY;

  if (payload == null)
  {
System.out.println("encrypt: error string");
    return null;
  }

  StringBuffer s = new StringBuffer();

  int ilen=payload.length();
  for (int i=0; i<ilen; i++)
  {
    char plain = payload.charAt(i);
    // Only the low 8 bits of the char and the high byte of the running key are combined, so each
    // char yields one byte.
    char ciph = (char)(((int)plain ^ (cipher >> 8)) & 0xFF);
    // The next key depends on the byte just produced; int arithmetic wraps on overflow.
    cipher = ((int)ciph+cipher)*C1+C2;
    // Hex is zero padded to two digits, e.g. 0x0a gives "0a", so output is twice the input length.
    s.append(rightJustifyZeroFill(Integer.toHexString((int)ciph), 2));
  }

  return s.toString();
}


}
