/*
 * Gathers the results of I/O concurrent maintenance commands for one partition of one CEC into
 * three parallel vectors: return codes, the byte length of each code's data, and the non-empty
 * data blocks themselves. updateRow passes a response to parseResponseData. When the response
 * reports further data (LENGTH3 above zero), the returned table carries KEY_ID, and
 * handleRemainingData fetches the next chunk through the command helper and parses it the same
 * way, repeating until a chunk has no more data. Chunks of a normal response are joined in
 * respData and parsed as one list only when the last chunk arrives, while an exchange-capabilities
 * event instead yields the partition capability in lparCap.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PIIOConDataTable {
    private static final int EXCHANGE_HYP_PIPE_CAPS_WARNING = 787;
    /**
     * Return code recorded, with a data length of zero, when a continuation chunk of a response
     * could not be fetched.
     */
    private static final int NOT_ALL_DATA_RETRIEVED = 0x03FF;
    private static final int NO_RET_CODE_DATA = 0;
    private String cecName;
	private UnsignedInt16 eventID;
    private int partID;
    /**
     * Each return code added here is paired with one entry in returnLen giving its data length;
     * returnCodeDataVec gets a block only through addToCollection when that length is above zero,
     * so readers must walk the lengths to match blocks to codes.
     */
    private Vector returnCodeVec;
    private Vector returnLen;
    private Vector returnCodeDataVec;
    private Hashtable lparResphash;
    /**
     * Default capability until an exchange-capabilities response replaces it in parseResponseData.
     */
    private UnsignedInt64 lparCap = PIHscProviderConstants.IO_CONC_CAP_VALUE;
    private UnsignedInt64 hmcCMCap = PIHscProviderConstants.IO_CONC_CAP_VALUE;

    private FspCmdHelper cmdHelper;
    private ProviderCIMOMHandle cimHandle;

	/**
	 * Bytes of a multi-chunk response collected so far; parseResponseData appends each non-final
	 * chunk and parses the joined buffer when the final chunk comes.
	 */
	private byte[] respData = null;

	// Read and log the IO conc capabilities from the hmc.properties file.
	static
	{
		try
		{
			Properties cecProperties = new Properties();
			cecProperties.load(new FileInputStream("/opt/hsc/data/hmc.properties"));
			String capString = cecProperties.getProperty("HmcConcMaintCaps");
			HMCLogger.log("The conc maint capabilities value is: " + capString);
		}
		catch(Throwable ex)
		{
			// Catching Throwable keeps a missing or unreadable properties file from failing class
			// initialisation; the error is only printed.
			ex.printStackTrace();
		}
	}

	private static final int SUCCESS = 0;
	private static final int FAIL = 1;
	private static final String GET_REMAINING_RESP_DATA = "GET_REMAINING_RESP_DATA";



    public PIIOConDataTable(int partID, String cecName, UnsignedInt16 eventID, ProviderCIMOMHandle cimHandle)
    {
		if(Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "-> PIIOConDataTable constructor");
		HMCLogger.log("In the constructor of PIIOConDataTable");
        this.partID = partID;
        lparResphash = new Hashtable();
        returnCodeVec = new Vector();
        returnLen = new Vector();
        returnCodeDataVec = new Vector();
        this.cimHandle = cimHandle;
        this.cecName = cecName;
        this.eventID = eventID;
		HMCLogger.log("The CEC name is :" + this.cecName);
        // The helper is fetched once here for this CEC and is later used by handleRemainingData to
        // pull continuation chunks.
        cmdHelper = OmCecMgr.getCecMgr(this.cecName).getCmdHelper();
		if(Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "<- PIIOConDataTable constructor");

    }

    public int getPartId()
    {
        return partID;
    }

    public Hashtable getLparResphash()
    {
        return lparResphash;
    }

    public Vector getreturnCodeVec()
    {
        return returnCodeVec;
    }

    public Vector getreturnCodeDataVec()
    {
        return returnCodeDataVec;
    }

    public UnsignedInt64 getLparCap()
    {
        return lparCap;
    }

    public Vector getreturnLenVec()
    {
        return returnLen;
    }

    /**
     * Same flow as updateRow, but parseLparResponseData only keeps the response in lparResphash
     * and returns an empty table, so no continuation is fetched and no return code is recorded
     * here.
     */
    public void updateLparRow(Hashtable response)
    {
		int length = 1;

		HMCLogger.log("In ===========updateRow");
		if(response != null)
		{
			Hashtable respData = parseLparResponseData(response);

			if(!(respData.isEmpty()))
			{
				HMCLogger.log("WE NEED TO HANDLE REMAINING DATA!!!");
				if( !handleRemainingData((UnsignedInt32) respData.get("KEY_ID")))
				{
					returnCodeVec.addElement(new UnsignedInt16(NOT_ALL_DATA_RETRIEVED));
					returnLen.addElement(new Integer(NO_RET_CODE_DATA));
				}
			}

		}

    }

    /**
     * A non-empty result from parseResponseData means more data is pending under its KEY_ID; if
     * fetching it fails, 0x03FF is recorded with a zero length so the caller sees the response as
     * incomplete. A null response records nothing.
     */
    public void updateRow(Hashtable response)
    {
		int length = 1;

		if(Trace.LEVEL >= 2)
			Trace.trace("apcmhscF", "PIIOConDataTable.updateRow ->");
		HMCLogger.log("In ===========updateRow");

		if(response != null)
		{
			Hashtable respData = parseResponseData(response);

			if(!(respData.isEmpty()))
			{
				HMCLogger.log("WE NEED TO HANDLE REMAINING DATA!!!");
				if( !handleRemainingData((UnsignedInt32) respData.get("KEY_ID")))
				{
					returnCodeVec.addElement(new UnsignedInt16(NOT_ALL_DATA_RETRIEVED));
					returnLen.addElement(new Integer(NO_RET_CODE_DATA));
				}
			}

		}


		if(Trace.LEVEL >= 2)
			Trace.trace("apcmhscF", "<- PIIOConDataTable.updateRow ");
    }

	/**
	 * Returns FAIL after recording the return code and its data length when RETURN_CODE is not the
	 * success value, and SUCCESS when it is or when the table is null.
	 */
	public int ackProcessing(Hashtable Hash)
	{
		if(Trace.LEVEL >= 2)
			Trace.trace("apcmhscF", "PIIOConDataTable.ackProcessing ->");
		HMCLogger.log("in processAck PIIOConDataTable class");

		if (Hash != null)
		{
			UnsignedInt16 retCode = (UnsignedInt16) Hash.get("RETURN_CODE");

			if(Trace.LEVEL >= 2)
				Trace.trace("apcmhscF", "Return Code from ACK resp is:" + retCode);

			HMCLogger.log("Return Code from ACK resp is:" + retCode);
			if (!(PIHscProviderConstants.IO_CON_MAIN_SUCCESS.equals(retCode)))
			{
				if(Trace.LEVEL >= 2)
					Trace.trace("apcmhscF", "The ACK is NOT SUCCESSFUL");

				HMCLogger.log("The ACK is not SUCCESSFUL");
				returnCodeVec.addElement(retCode);

				byte[] retCodeData = (byte []) Hash.get("RETURN_CODE_DATA");
				returnLen.addElement(new Integer(retCodeData.length));

				if(retCodeData.length > 0)
					IOConcurrentUtils.addToCollection(returnCodeDataVec, retCodeData);


			if(Trace.LEVEL >= 2)
				Trace.trace("apcmhscF", "<- PIIOConDataTable.ackProcessing");
				return FAIL;
			}

		}
		if(Trace.LEVEL >= 2)
			Trace.trace("apcmhscF", "<- PIIOConDataTable.ackProcessing");
		return SUCCESS;

	}
    /**
     * Keeps a non-null response as the current lparResphash and returns a new empty table, which
     * the caller reads as no data remaining.
     */
    private Hashtable parseLparResponseData(Hashtable lparResphash)
    {
        String concat = " ";
        Hashtable hash = new Hashtable();
		int dataLength = 0;

		HMCLogger.log("IN parseLparResponseData =============");
		HMCLogger.log("resp is: " + lparResphash);
		if(lparResphash != null)
 		{
			this.lparResphash = lparResphash;
 		}


        return hash;
    }

    /**
     * Parses one response chunk, records its return codes into the shared vectors, and returns
     * either an empty table or one holding LENGTH_OF_DATA and KEY_ID when more data remains.
     */
    private Hashtable parseResponseData(Hashtable Hash)
    {
 		String concat = " ";
        Hashtable hash = new Hashtable();
		int dataLength = 0;

		HMCLogger.log("IN parseResponseData =============");

		if(Trace.LEVEL >= 2)
			Trace.trace("apcmhscF", "PIIOConDataTable.parseResponseData ->");

		if(Hash != null)
		{
			UnsignedInt16 retCode = (UnsignedInt16) Hash.get("RETURN_CODE");
			if(Trace.LEVEL >= 2)
				Trace.trace("apcmhscF", "Hyp Pipe Resp return code value :" + retCode);

			HMCLogger.log("The Hyper Pipe Resp return code values is :" + retCode);
			if (PIHscProviderConstants.IO_CON_MAIN_SUCCESS.equals(retCode))
			{

				// LENGTH3 is the amount of data still waiting after this chunk; for example,
				// LENGTH3 of 200 with KEY_ID 5 returns a table holding KEY_ID 5, and the caller
				// fetches the next chunk with that key.
				dataLength = ((UnsignedInt32) Hash.get("LENGTH3")).intValue();
				HMCLogger.log("The length of remaining data is :" + dataLength);

				if (dataLength > 0)
				{
					// More resp data to follow
					UnsignedInt32 keyID = (UnsignedInt32) Hash.get("KEY_ID");
					if(Trace.LEVEL >= 2)
						Trace.trace("apcmhscF", "The Key ID  is :" + keyID);

					HMCLogger.log("The Key ID  is :" + keyID);
					hash.put("LENGTH_OF_DATA", new Long(dataLength));
					hash.put("KEY_ID", keyID);
				}

				byte [] respDataBuff = (byte []) Hash.get("RESPONSE_DATA");

				//check the eventID

				if ((!eventID.equals(IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID)))
				{
                    if(dataLength > 0)
                    {
					// Concatenating bytes to one buffer until the last part of the response arrives
					HMCLogger.log("tmpRespData len: " + respDataBuff.length);
					// Not the last chunk yet, so bytes are only accumulated and nothing is added
					// to the return code vectors.
					respData = ByteUtilities.byteCat(respData, respDataBuff);
					HMCLogger.log("now, respData len: " + respData.length);
                    }
                    else
                    {
                        // Final chunk: the earlier chunks plus this one form the full structure,
                        // which is parsed as one return code list.
                        byte[] srcTmpResponseData = ByteUtilities.byteCat(respData, respDataBuff);
						HMCLogger.log("totalRespData len: " + srcTmpResponseData.length);
						// Parse them and put in returnCodeVec, returnCodeDataVec, returnLen
						try
						{
							if (srcTmpResponseData.length > 0)
							{
								Hashtable parsedInfo = PIParseResponse.parseByCmd("RESP_DATA_STRUCT", srcTmpResponseData);

								HMCLogger.log("Resp data hashtable: " + parsedInfo);

								// Each list entry gives one return code and its data; both
								// returnCodeVec and returnLen get an entry per element, and the
								// data block is kept only if non-empty.
								Object parsedArray[] = (Object []) parsedInfo.get("IO_CONC_RET_CODE_LIST");

								for (int i = 0; i < parsedArray.length; i++)
								{
									Hashtable tmpHash = (Hashtable) (parsedArray[i]);
									returnCodeVec.addElement((UnsignedInt16)tmpHash.get("RETURN_CODE"));
									byte[] retCodeData =(byte []) tmpHash.get("RETURN_CODE_DATA");
									returnLen.addElement(new Integer(retCodeData.length));

									HMCLogger.log("The length of the byte array returned is + " + retCodeData.length);

									if(retCodeData.length > 0)
									{
										IOConcurrentUtils.addToCollection(returnCodeDataVec, retCodeData);

									}
								}
							}
						}
						catch(IOException ioe)
						{
							HMCLogger.log("error while parsing resp data...");
							ioe.printStackTrace();
						}
                    }

				}
				else
				{
					// An empty buffer records nothing, not even a return code.
					if(respDataBuff.length > 0)
					{
						try
						{
							Hashtable parsedInfo = PIParseResponse.parseByCmd("RESP_DATA_EXCH_CAPS_STRUCT", respDataBuff);

							HMCLogger.log("Resp data hashtable: " + parsedInfo);

							UnsignedInt16 returnCode2 = (UnsignedInt16) parsedInfo.get("RET_CODE");
							// The partition capability is stored before RET_CODE is checked, so
							// lparCap changes even when the exchange reports a failure.
							lparCap = (UnsignedInt64)parsedInfo.get("PART_CAPABILITY");
							HMCLogger.log("LPAR Capabilities: " + lparCap);

							// Write response code 2 to returnCodeVec
							if (!PIHscProviderConstants.IO_CON_MAIN_SUCCESS.equals(returnCode2))
							{
								returnCodeVec.addElement(returnCode2);
							}
							else
							{
								BigInteger hmcCap = new BigInteger(lparCap.toString());
								BigInteger bhmcCMCap = new BigInteger(hmcCMCap.toString());

								HMCLogger.log("hmcCMCap: " + bhmcCMCap);
								HMCLogger.log("lparCMCap: " + hmcCap);

								if (bhmcCMCap.intValue() == 0)
									returnCodeVec.addElement(returnCode2);
								else
								{
									HMCLogger.log("HmcCMCap is not 0!");
									returnCodeVec.addElement(returnCode2);
								}

							}

							// The exchange-capabilities return code carries no data here, so its
							// length is recorded as zero to keep returnLen aligned with
							// returnCodeVec.
							returnLen.addElement(new Integer(0));
						}
						catch(IOException ioe)
						{
							HMCLogger.log("error while parsing resp data...");
							ioe.printStackTrace();
						}
					}

				}
			}
			else
			{
				// Return codes for other functions

				// Write Return Code to returnCodeVec
				returnCodeVec.addElement(retCode);

				// Write the size of the return code data
				byte[] returnCodeData = (byte[]) Hash.get("RET_CODE_DATA");

				HMCLogger.log("hi ");
				// Any non-success code, including the capability warning handled below, is
				// recorded with its RET_CODE_DATA length; this path sets no KEY_ID, so no
				// continuation is fetched.
				returnLen.addElement(new Integer(returnCodeData.length));

				if(returnCodeData.length > 0)
				{
					returnCodeData = (byte[]) Hash.get("RET_CODE_DATA");
					IOConcurrentUtils.addToCollection (returnCodeDataVec, returnCodeData);

				}
				// Store the partition capability from the return code data in the CIMOM
				if(retCode.intValue() == EXCHANGE_HYP_PIPE_CAPS_WARNING)
				{
					// The return code data must hold exactly the 64-bit capability value
					if(returnCodeData.length >= 8 && returnCodeData.length <= 8)
					{
						// Signum 1 reads the eight bytes as an unsigned big-endian number, so a
						// value with the top bit set still becomes a positive capability.
						UnsignedInt64 partCap = new UnsignedInt64(new BigInteger(1, returnCodeData));

						// The lock on this CEC's namespace is held across reading and writing the
						// partition instance, and it is released in the finally block even if the
						// CIMOM calls throw.
						Lock myLock = Lock.getInstance("root/ibmhscS1_0", cecName);
						CIMObjectPath ProviderName = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
						// The partition's Name key is the partition ID, an asterisk and the CEC
						// name; for example, partition 3 on CEC "Sys1" gives "3*Sys1".
						String objectPathName = String.valueOf(partID) + "*" + cecName;
						HMCLogger.log("lparName: " + objectPathName);
						ProviderName.addKey("Name", new CIMValue(objectPathName));
						ProviderName.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
						ProviderName.setNameSpace("root/ibmhscS1_0");

						try
						{
							myLock.lock(1);
							CIMClass _class = new CIMClass("IBMHSC_Partition");
							CIMInstance instance = (CimomWrapper.getInstance(cimHandle, ProviderName, _class, false));
							CimomWrapper.setProperty (instance, "LparIOConcMaintCap", partCap);
							// Failures of getInstance or setInstance are logged and swallowed; the
							// return code has already been recorded above, so parsing goes on
							// either way.
							CimomWrapper.setInstance (cimHandle, ProviderName, instance);

						}
						catch (Throwable tx)
						{
							if(Trace.LEVEL >= 2)
								Trace.trace("apcmhscF", "Error - Can't set part capability in CIMOM!");
							HMCLogger.log("Error - Can't set partition cap in CIMOM!");
							HSCLogUtils.serverLog(tx,HSCLogUtils._CECClassLogInfo);

							tx.printStackTrace();
						}
						finally
						{
							try
							{
								myLock.unlock();
							}
							catch (PIHscServerException e)
							{
								e.printStackTrace();
								HSCLogUtils.serverLog(e,HSCLogUtils._CECClassLogInfo);
							}
						}

					}
					else
					{
						HMCLogger.log("Error - number of bytes sent back should be 8!");

					}
				}
			}
		}
		if(Trace.LEVEL >= 2)
			Trace.trace("apcmhscF", "<- PIIOConDataTable.parseResponseData");


		return hash;
    }

	/*****************************************************************************
	 * PRIVATE boolean handleRemainingData(UnsignedInt32 keyId)
	 *
	 * DESCRIPTION
	 *      This function will get the rest of the response data using keyId.
	 *
	 * INPUT PARAMETERS
	 *       UnsignedInt32 keyId.
	 *
	 * RETURN CODES
	 *       True or False, based on the success or failure of the get call.
	 *
	 *
	 *****************************************************************************/
	private boolean handleRemainingData(UnsignedInt32 keyId)
	{
		int status = FAIL;

		Hashtable resp = null;
		Hashtable remainingParsedData = null;

		if(Trace.LEVEL >= 2)
			Trace.trace("apcmhscF", "-> handleRemainingData");

		HMCLogger.log("In handle RemainingData ===========");

		try
		{
			// A fetch failure ends the chain with false, leaving in the vectors and in respData
			// whatever earlier chunks recorded.
			resp = cmdHelper.getRemainingResponseData(keyId);
		}
		catch (Throwable t)
		{
			HSCLogUtils.serverLog(t,HSCLogUtils._CECClassLogInfo);
			t.printStackTrace();
			return false;
		}
		// Each chunk goes through parseResponseData, which records its codes or buffers it;
		// recursion continues with the new KEY_ID for as long as chunks report remaining data,
		// using one stack frame per chunk.
		remainingParsedData = parseResponseData(resp);

		if(!(remainingParsedData.isEmpty()))
		{
			return handleRemainingData((UnsignedInt32) remainingParsedData.get("KEY_ID"));
		}
		else
		{
			if(Trace.LEVEL >= 2)
				Trace.trace("apcmhscF", "<- handleRemainingData");
		}

		// Reached only once a chunk reports no remaining data and has been parsed.
		return true;

	}

	/**
	 * Records the code 0xFF00 with a zero data length, keeping returnLen in step with
	 * returnCodeVec.
	 */
	public void updateCancelRequest()
	{
		HMCLogger.log("Setting the returnCode vector to FF00");
		returnCodeVec.addElement(new UnsignedInt16(0xFF00));
		returnLen.addElement(new Integer(NO_RET_CODE_DATA));
	}

}
