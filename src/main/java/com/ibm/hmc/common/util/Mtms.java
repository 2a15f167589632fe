package com.ibm.hmc.common.util;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * Mtms is the representation of a managed system (aka SP, EC, CPC...) id.
 * This class is an effectively immutable object.
 */
public class Mtms implements Serializable {
	
	/**
	 * Kept fixed so serialized forms stay compatible.
	 */
	static final long serialVersionUID = -3132672885352610339L;

    /**
     * The message format used to write out the Mtms.
     */
    public final static String CONVERGED_FORMAT_STRING = "{0}-{1}/{2}";         // 0 - Machine Type
																		        // 1 - Model
																		        // 2 - Serial number;

	private String machineType = null;
	private String model       = null;
	private String serialNumber= null;
	
	/**
	 * Mtms constructor
	 * 
	 * @param machineType
	 * @param model
	 * @param serialNumber
	 */
	public Mtms( String machineType, String model, String serialNumber ) {
		this.machineType  = machineType;
		this.model        = model;
		this.serialNumber = serialNumber;
	}


	/**
	 * parse
	 * 
	 * @param unformatedMtmsString
	 * @return the Mtms built from the first three tokens of the string
	 */
	public static final Mtms parse(String unformatedMtmsString) {
		Mtms retValue = null;
		// Any of space, slash, star or dash separates tokens, so both "9117-MMA/1234567" and "9117
		// MMA 1234567" parse; extra tokens are ignored and fewer than three throw
		// NoSuchElementException.
		StringTokenizer tokenizer = new StringTokenizer(unformatedMtmsString," /*-");
		String machineType = tokenizer.nextToken();
		String model       = tokenizer.nextToken();
		String serialNumber= tokenizer.nextToken();
		retValue = new Mtms(machineType,model,serialNumber);
	    return retValue;
	}

	/**
	 * getMachineType
	 * 
	 * @return the machine type
	 */
	public String getMachineType() {
		return machineType;
	}

	/**
	 * getModel
	 * 
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * getSerialNumber
	 * 
	 * @return the serial number
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	
	/**
	 * format
	 * 
	 * @return the Mtms formatted with CONVERGED_FORMAT_STRING
	 */
	public String format()
	{
		// For example type 9117, model MMA and serial 1234567 format as "9117-MMA/1234567", which
		// parse reads back.
		return MessageFormat.format(CONVERGED_FORMAT_STRING,new String[]{machineType, model, serialNumber});
	}

	
	/**
	 * equals
	 * 
	 * @param notThis
	 * @return true of the object represents the same managed system.
	 */
	public boolean equals(Object notThis){
		boolean retValue = false;
		if (notThis instanceof Mtms ) {
			// Any null field makes this throw. hashCode is not overridden, so equal instances do
			// not share a hash and misbehave as keys in hashed collections.
			retValue = machineType.equals(((Mtms)notThis).machineType) && 
			       model.equals(((Mtms)notThis).model) && 
			       serialNumber.equals(((Mtms)notThis).serialNumber)?true:false;
		}
		return retValue;
	}

	public String toString(){
		return format();
	}
	
}
