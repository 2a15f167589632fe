/*
 * Lazily creates one shared VSerialHelper and returns it to every caller; if construction throws,
 * the failure is logged and null is returned.
 */
package com.ibm.hsc.vterm;

public class PIHSCVtermHelper {
	private static VSerialHelper helper = null;
	
	/**
	 * readDir is used only until a helper is built; later calls return that helper whatever
	 * directory they pass.
	 */
	public static VSerialHelper getInst(String readDir) {
		if (helper == null)
		{
			try{
				PIHSCVtermPacketThread.logVTMessage("PIHSCVtermHelper creating new VSerialHelper");				
				helper = new VSerialHelper(readDir,true) ;
			}catch(Exception e){
				PIHSCVtermPacketThread.logVTMessage("PIHSCVtermHelper failed to create VSerialHelper: " + e);
			};			
		}
		return helper;
	}

	
}
