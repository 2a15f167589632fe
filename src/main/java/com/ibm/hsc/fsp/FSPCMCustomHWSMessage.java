package com.ibm.hsc.fsp;

/* 
 * Customized HWS message. There is no immediate Vport indicated in the packet.
 *
 */
public class FSPCMCustomHWSMessage {
    private int _majorOpcode;
    private int _minorOpcode;
   
  /**
   * Constructor.
   * 
   * @param majorOpcode
   * @param minorOpcode
   */
  public FSPCMCustomHWSMessage(int majorOpcode, int minorOpcode) {
    // The opcodes are only carried here; the vport and the request id are added when the message
    // is built.
    _majorOpcode = majorOpcode;
    _minorOpcode = minorOpcode;  	
  }

  public int getMajorOpcode() {
    return _majorOpcode;
  }

  public int getMinorOpcode() {
    return _minorOpcode;
  }
  
}
