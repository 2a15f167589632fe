package com.ibm.hmc.idp.dlpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * All operations act on the inherited m_client partition; moveIo additionally resolves a second
 * client for the destination partition.
 */
public class IdpDlparIO extends IdpDlparCommon
{
    /**
     * Message texts looked up by key in the PIDLPARBundle bundle; INFO_SLOT_RES fills the {0} of
     * the slot progress headers, and the ERR_SLOT texts are picked by getSlotOutMessage from the
     * HMC result codes.
     */
    public final String   INFO_SLOT_RES                   = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INFO_SLOT_RES", "I/O slot");
    public final String   INVALID_SLOT_ARGUMENT_SPECIFIED = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INVALID_SLOT_ARGUMENT_SPECIFIED", "Invalid slot argument specified.");
    public final String   ERR_SLOT_REQUIRED               = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_REQUIRED", "The I/O slot is required. It cannot be moved or removed.");
    public final String   ERR_SLOT_NOT_STOPPED            = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_NOT_STOPPED", "The I/O slot with an invalid state or status.");  //$NON-NLS-1$
    public final String   ERR_SLOT_SAME_GROUP             = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_SAME_GROUP", "There is a I/O slot in the same group has a invalid state or status.");  //$NON-NLS-1$
    public final String   ERR_SLOT_SRC_PAR                = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_SRC_PAR", "The slot doesn't belong to the source logical partition.");
    public final String   ERR_SLOT_OP_FAILED              = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_OP_FAILED", "The actual HMC DLPAR operation failed with exception.");
    public final String   ERR_SLOT_NOT_MATCH              = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_NOT_MATCH", "The given slot id and drawer id doesn't match.");
    /**
     * Header of the combined slot failure text; getSlotOutMessage appends one line per failed slot
     * after it.
     */
    public final String   ERR_SLOT_HMC                    = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_HMC", "HMCERRV3DLPAR021: HMC I/O slot DLPAR operation failed without throwing exception. Here is the failed I/O DrawerID/SlotID and the failed reason list:\n");

    /**
     * Fills the {0} of the virtual adapter progress header built in createVirtualAdapter.
     */
    public final String   INFO_VIRTUAL_RES                = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INFO_VIRTUAL_RES", "Virtual I/O");

    /**
     * Resource types createVirtualAdapter accepts; any other type string is rejected before a
     * provider method is called.
     */
    private LinkedList s_list ;
    /**
     * Registers the five accepted virtual resource types, matching the branches in
     * createVirtualAdapter.
     */
    public IdpDlparIO(IdpDlparClient dlparClient)
    {
        super(dlparClient);
        s_list = new LinkedList();
        s_list.add ("eth");
		s_list.add ("scsi");
		s_list.add ("vasi");
		s_list.add ("serial");
		s_list.add ("fc");
    }

    /**
     * Adds the slots to this partition by delegating to the private addIo with this object as
     * host, so host.m_client is m_client.
     */
    public int addIo(String[] slotNames, Integer[] ioPool, int
      timeout, short detailLevel, boolean haltOnError) throws PIHscClientException
    {
        return addIo(this, slotNames, ioPool, timeout, detailLevel, haltOnError);
    }

    /**
     * Moves slots from m_client's partition to the partition named targetName, returning the
     * number of slot names given; any slot not found in the I/O data makes the call end with
     * exception 2930 even after the valid slots were moved.
     */
    public int moveIo(String[]   slotNames,
                      Integer[]  ioPoolIds,
                      String     targetName,
                      boolean    ignoreRMC,
                      int        timeout,
                      short      detailLevel,
                      boolean    haltOnError)
                      throws PIHscClientException
    {
        int      slotsOnTargetLpar = 0;
        IdpDlparClient  targetClient = null;
        PIIOSlotDataBean slot        = null;
		int 	 hscExID           = 0;
		String 	 drcIndex          = null;
		boolean  someSlotsFailedOnValidation = false;
        Hashtable  sourceInfo          = new Hashtable();
        UnsignedInt32[] drcIndices     = null;
        String []       phyLocCodes    = null;
        UnsignedInt16[]             vioPoolIds     = null;


        // lparId cuts the internal name at its first '*'; a name without '*' makes substring throw
        // here, before any work is done.
        int lparID = lparId(m_client);

        debug("moveIo: lparID = " + lparID);

        //
        // for each slot to be moved, check if its properties are OK and find our
        // associated phys loc code.  Then create the destination client and get
        // the Cim i/o data
        //

        StringBuffer moveBuffer = new StringBuffer(getMessage("INFO_MOVE_HMC", "HMC moving {0} ......\n", new String[] { INFO_SLOT_RES }));
        debug("destination = " + targetName);                    
        // The target client is looked up under the same parent CEC as the source; no such
        // partition means exception 05DF and nothing is moved.
        targetClient = IdpDlparClient.getInstance((IdpCecClient)m_client.getParentObject(), targetName, ignoreRMC);
        if (targetClient == null)
            throw new PIHscClientException("05DF", "PIDLPARBundle", "ERR_SLOT_OP_FAILED");

        // getIoData reads through the I/O client of m_client's parent CEC, so the slot beans
        // describe the whole CEC and not only the target partition.
        Hashtable ioData = getIoData(targetClient);

        //
        // check if a real pool is being specified
        //
        if ( (ioPoolIds[0].intValue() ==  65536))
        {
            slot = getIoSlot(ioData, slotNames[0]);
            if (null == slot)
                throw new PIHscClientException("05DF", "PIDLPARBundle", "ERR_SLOT_OP_FAILED");

            UnsignedInt16 pool;
            if ((pool=slot.getIoPool()) == null)
                ioPoolIds[0] = new Integer(0xFFFF); // converting 'null' pool ID to max short value
            else
                ioPoolIds[0] = new Integer(pool.intValue());

        }

        //
        // keep track of which slots pass and which fail the runtime validation
        //
        boolean [] slotStatus = new boolean[slotNames.length];
        int      numSlots = slotNames.length;
        phyLocCodes = new String[numSlots];
        drcIndices  = new UnsignedInt32[numSlots];
        vioPoolIds  = new UnsignedInt16[numSlots];

        for (int j = 0; j < numSlots; j++)
        {
            //
            // check if this slot is known by the cim agent at all
            //
            slot = getIoSlot(ioData, slotNames[j]);
            if (slot == null)
            {
                slotStatus[j] = false;
                someSlotsFailedOnValidation = true;
                // Slot names must be decimal strings; here a NumberFormatException is not inside
                // any try and escapes unwrapped. A found-missing name of 4097 is reported as 1001,
                // its hex form.
                long nl = Long.parseLong(slotNames[j]);
                String sl = Long.toString(nl, 16 /* base */);
                debug(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... " +sl);
                moveBuffer.append(INVALID_SLOT_ARGUMENT_SPECIFIED+ "  " +sl);
            }
            else
            {
                UnsignedInt16 ownerID = slot.getOwner();
                slotStatus[j] = true;
                // The slot name itself is the DRC index, the same text getIoSlot matched against
                // the bean's DRC index.
                drcIndices[j] = new UnsignedInt32(slotNames[j]);
                // ioPoolIds must hold at least as many entries as slotNames, or this index throws
                // ArrayIndexOutOfBoundsException.
                vioPoolIds[j] = new UnsignedInt16(ioPoolIds[j].intValue());
                phyLocCodes[j] = slot.getDrcName();
            }
        }


        for(int idx=0; idx<phyLocCodes.length; idx++)
        {
            debug("physical location codes = " + phyLocCodes[idx]);
        }
        // The three arrays stay parallel by slot position; entries for unknown slots are null
        // until slotInfoTrim removes them.
        sourceInfo.put("DRCIndex", drcIndices);
        sourceInfo.put("PhyLocCode", phyLocCodes);
        sourceInfo.put("poolID", vioPoolIds);

        //
        // get rid of slots from sourceInfo that fail validation
        //
        if (someSlotsFailedOnValidation)
            sourceInfo = slotInfoTrim(sourceInfo, slotStatus, false);


        //
        // if all the input slots fail validation then bail out here, else continue on.
        //
        if (sourceInfo.size() == 0)
        {
            debug(" got trimmed totally --- ");
            throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String [] {moveBuffer.toString()} );
        }

        //
        // now do the move call
        //
        try
        {
            // The adapter method runs on m_client's object, and targetClient only supplies the
            // destination partition ID.
            Vector slotResult = doDlparIoOperation("moveIo", sourceInfo, targetClient, timeout, detailLevel, haltOnError);
            debug("returned from doDlparIoOperation......................");
            if (slotResult != null)
                throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String [] {(String)slotResult.elementAt(0)} );
        }
        catch (Throwable e)
	    {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            debug("moveIo: Caught exception during operation");
            String exceptionMsg = "\n" + e.getMessage();

            debug("\nmoveIo: exceptionMsg = " + exceptionMsg);
            // When some slots also failed lookup, the operation error and the lookup text are
            // joined into one new exception instead of rethrowing the original.
            if (someSlotsFailedOnValidation)
            {
                String failedValidationSlots = moveBuffer.toString();
                exceptionMsg += failedValidationSlots;
                debug("\nmoveIo: exceptionMsg = " + exceptionMsg);
                throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String [] {exceptionMsg} );
            }
            else
            {
                if (!(e instanceof PIHscClientException))
                   throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String [] {exceptionMsg} );
                else
                   throw (PIHscClientException)e;
            }
        }
        // Reached after the valid slots were moved; the lookup failures are still reported as an
        // exception, so the count is returned only when every slot was found.
        if (someSlotsFailedOnValidation)
        {
            throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String [] {moveBuffer.toString()} );
        }

        debug("moveIo: SUCCESS------------------");

        // Equals slotNames.length, since any missing slot has already thrown above.
        return numSlots;
    }

    /**
     * Removes the slots from this partition by delegating to removeIo with this object as host.
     */
    public int removeIo(String[] slotNames, Integer[] ioPoolIds, int timeout, 
                          short detailLevel, boolean haltOnError) 
                                        throws PIHscClientException
    {
        return removeIo(this, slotNames, ioPoolIds, timeout, detailLevel, haltOnError);
    }


    // Creates virtual adapters of the given resource type (eth, scsi, serial, vasi or fc)
    // from the supplied vector of adapter data beans.

	 public ReleasePartitionBean createVirtualAdapter(java.util.Vector propertyBeans,int timeout,
			 short detailLevel,boolean haltOnError, String resourceType) 
			                   throws PIHscClientException 
	{
		// Adds virtual adapters of one resource type and returns the first ReleasePartitionBean a
		// helper produced, or null when none was produced; the vasi helper never adds to the
		// release list, so that type always returns null.
		int numSlots = 0;
		Vector resultvector = new Vector ();
		Vector results = null;
		int numCreated = 0;
		ReleasePartitionBean  releasePartitionBean = null;

		String descriptor = getMessage("INFO_ADD_HMC", "HMC adding {0} ......\n"       , new String[] { INFO_VIRTUAL_RES });		
		// An unknown type throws 251D before any provider call, carrying the "adding Virtual I/O"
		// header as its text.
		if(!s_list.contains(resourceType))
		{
			throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "294C",  new String[] { descriptor } );		
		}
		debug( " In createVirtualAdapter\n" +
				"timeout = " + timeout + "\n" + 
				"detailLevel = " + detailLevel + "\n" + 
				"noRMCConnection = " + haltOnError + "\n" +
				"resType = " + resourceType);
		// The eth, scsi/serial and fc helpers each add one entry, which may be null, so the list
		// has at most one element after a call.
		ArrayList releaseList = new ArrayList();
		try
		{
			// Exactly one branch runs for each type in s_list, so results is set whenever the type
			// passed the check above.
			if(resourceType.equals("eth"))
			{
				debug("Calling the virtual ethernet add ");

				results = hmcVirtualEthAdd(propertyBeans, timeout, detailLevel, haltOnError,releaseList);

				debug("Done calling the hmcVirtualEthAdd ");
				debug("The results size = " + results.size());
			}
			else if(resourceType.equals("vasi"))
			{
				debug("Calling the virtual vasi add ");

				// VASI adapters are described by slot number only and take no release list.
				results = hmcVirtualVasiAdd(propertyBeans, timeout, detailLevel, haltOnError);

				debug("Done calling the hmcVirtualVasiAdd ");
				debug("The results size = " + results.size());
			}
			else if(resourceType.equals("scsi") || resourceType.equals("serial"))
			{
				debug("Calling the virtual serial/scsi add ");

				// One helper serves both SCSI and serial adapters; the type string tells it which
				// bean class to read.
				results = hmcVirtualSCSISerialAdd(propertyBeans, resourceType, timeout, detailLevel, haltOnError,releaseList);

				debug("Done calling the hmcVirtualSCSISerialAdd ");
				debug("The results size = " + results.size());
			}
			else if (resourceType.equals("fc"))
			{
				debug("Calling the virtual fibre channel add ");
				// The fibre channel helper packs its parameters into an encoded PropertyBean
				// rather than separate map entries.
				results = addVFCAdapters(propertyBeans, timeout, detailLevel, haltOnError,releaseList);

				debug("Done calling the addVFCAdapters ");
				debug("The results size = " + results.size());
			}
		}
		catch (PIHscClientException pe)
		{
			// A helper or provider failure is re-thrown as 294C with the header text put in front
			// of the original message.
			String exceptionMsg = descriptor + pe.getMessage();
			throw new PIHscClientException("294C", "HSCCIMExceptionBundle", "294C", new String [] {exceptionMsg} );
		}
		
		debug ("Finish the DLPAR operation  for add Virtual Adapter");

		// Helpers return [count] on success and [errMsg, count] on failure, so a size above one
		// means the provider reported an error; a blank message is still treated as success.
		if (results.size() > 1)
		{
		  
		    String exceptMsg = (String)results.elementAt(0);
		    if(exceptMsg != null && exceptMsg.trim().length() > 0)
			throw new PIHscClientException("294C", "HSCCIMExceptionBundle", "294C", new String [] {exceptMsg} );		
		}
		// Only the first release entry is returned; it can be null when the provider sent no
		// encoded bean.
		if(releaseList.size() > 0)
			releasePartitionBean = (ReleasePartitionBean)releaseList.get(0);

		return releasePartitionBean;
	}

    /**
     * Removes the virtual adapters in the given slots of m_client's partition through the
     * removeVirtualSlots provider method and returns how many slot entries were passed in.
     */
    @Override
    public int removeVirtualSlots(Vector slotNums, int timeout,
                                                short detailLevel,
                                                boolean haltOnError)
                                      throws PIHscClientException
  	{

		debug ("In removeVirtualIo ###########\n" + 
			  "The slot Vector is :" +
			  slotNums + "\n" +
			 "timeout = " + timeout + "\n" + 
			 "detailLevel = " + detailLevel + "\n" + 
			 "noRMCConnection = " + haltOnError);

		 HashMap inParams = new HashMap ();
		 HashMap outParams = new HashMap ();

		 // The vector of slot numbers is passed to the provider as given, without checking its
		 // contents here.
		 inParams.put("slotNum",slotNums);
		 inParams.put("timeOut",new UnsignedInt16(timeout));
		 inParams.put("detailLevel",new UnsignedInt8(detailLevel));
		 inParams.put("rmcConnection",haltOnError);
		 
		 try
		 {
			 debug("Invoking the CIM method to remove virtual adapters");
			 // A provider exception is logged once, marked as logged so outer handlers skip
			 // logging it again, and rethrown unchanged.
			 CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(),"removeVirtualSlots", inParams, outParams);
		 }
		 catch(PIHscClientException e )
		 {
			 debug("Got exception after the invoke Method");
			 if (!e.alreadyLogged())
			 {
				 HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
				 e.setAlreadyLogged(true);
			 }
			 e.printStackTrace();
			 throw e;
		 }
		 debug("Finished invoking the cim method to add virtual ethernet");

		 Vector results = null;
		 String exceptMsg = null;
		 // An empty output map means no error text; otherwise errMsg is read as a String.
		 if(outParams.size() > 0 )
			 exceptMsg = (String)outParams.get("errMsg");

		// Any non-blank errMsg, including the text "0", raises 294D with that text.
		if (exceptMsg != null && exceptMsg.trim().length() > 0)
		{
			debug("The message after the remove virtual is :" + exceptMsg);
			throw new PIHscClientException("294D", "HSCCIMExceptionBundle", "294D", new String[] {exceptMsg});
		}

		// The count is the number of slot entries requested, not a number reported back by the
		// provider.
		return slotNums.size();
	  
	}
    /**
     * Returns the drawer bean table of m_client's parent CEC; getIoSlot searches it recursively by
     * DRC index.
     */
    public Hashtable getIoData(IdpDlparClient dlparClient)
       throws PIHscClientException
    {
        debug (getClass() + ".getIoData()");
        PIHSCIOClient io = getIoClient(dlparClient);
        // Passing true asks the client to obtain the I/O information at call time.
        return io.getIODrawerDataBeanHash(true /* obtainInfoNow */);
    }

    /**
     * Adds slots to host's partition; each slot's current owner is sent as its source partition,
     * so the provider can take the slot from wherever it is. Lookup failures behave as in moveIo,
     * with exception code 2928.
     */
    private int addIo(IdpDlparIO host,
                      String[] slotNames,
                      Integer[]  ioPoolIds,
                      int        timeout,
                      short      detailLevel,
                      boolean    haltOnError)
                      throws PIHscClientException
    {
        debug (getClass() + "addIO()");
        int nAdded = 0;
        int      slotsOnTargetLpar = 0;
        IdpDlparClient     targetClient = null;
        PIIOSlotDataBean slot        = null;
		int 	 hscExID           = 0;
		String 	 drcIndex          = null;
		boolean  someSlotsFailedOnValidation = false;

        Hashtable  targetInfo     = new Hashtable();
        UnsignedInt32[] drcIndices = null;
        String [] phyLocCodes = null;
        UnsignedInt16[] vioPoolIds = null;
        UnsignedInt16[] sourceLparIDs = null;
        // Starts with a single space and has no progress header, unlike the move and remove
        // buffers.
        StringBuffer buffer = new StringBuffer(" ");
        int noOfSlots;
        boolean[] slotStatus;
        try
        {
            
            //
            // collect the source lparID and other info for each slot
            //
            Hashtable ioData = getIoData(host.m_client);

            //
            // check if a real pool is being specified
            //
            if ( (ioPoolIds[0].intValue() ==  65536))
            {
                // Inside the try, so any runtime error while resolving the first slot's pool is
                // turned into a PIHscClientException by the catch below.
                slot = getIoSlot(ioData, slotNames[0]);
                UnsignedInt16 pool;
                // A null pool becomes 0xFFFF, the same conversion used in moveIo and removeIo.
                if ((pool=slot.getIoPool()) == null)
                    ioPoolIds[0] = new Integer(0xFFFF); // converting 'null' pool ID to max short value
                else
                    ioPoolIds[0] = new Integer(pool.intValue());
            }

            //
            // keep track of which slots pass and which fail the runtime validation
            //
            noOfSlots = slotNames.length;
            slotStatus = new boolean[noOfSlots];
            phyLocCodes = new String[noOfSlots];
            drcIndices  = new UnsignedInt32[noOfSlots];
            vioPoolIds = new UnsignedInt16[noOfSlots];
            sourceLparIDs = new UnsignedInt16[noOfSlots];
            // Same lookup as moveIo; unknown slots are marked false and their hex index added to
            // buffer.
            for (int j = 0; j < noOfSlots; j++)
            {
                //
                // check if this slot is known by the CIM agent at all
                //
                slot = getIoSlot(ioData, slotNames[j]);
                if (slot == null)
                {
                    slotStatus[j] = false;
                    someSlotsFailedOnValidation = true;
                    // A non-decimal slot name throws NumberFormatException here, which the catch
                    // below wraps as PIHscClientException with the same message.
                    long nl = Long.parseLong(slotNames[j]);
                    String sl = Long.toString(nl, 16 /* base */);
                    debug(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... " +sl);
                    buffer.append(INVALID_SLOT_ARGUMENT_SPECIFIED+" " +sl);
                }
                else
                {
                    slotStatus[j] = true;
                    drcIndices[j] = new UnsignedInt32(slotNames[j]);
                    vioPoolIds[j] = new UnsignedInt16(ioPoolIds[j].intValue());
                    phyLocCodes[j] = slot.getDrcName();
                    // The owner recorded by the slot bean becomes the source partition for this
                    // slot in the SrcLparID array.
                    sourceLparIDs[j] = slot.getOwner();
                }
            }
            // Keys and array order must match what doDlparIoOperation and slotInfoTrim read.
            targetInfo.put("DRCIndex", drcIndices);
            targetInfo.put("PhyLocCode", phyLocCodes);
            targetInfo.put("poolID", vioPoolIds);
            // "SrcLparID" is read by doDlparIoOperation only for "addIo". slotInfoTrim carries
            // this key over when it trims the table.
            targetInfo.put("SrcLparID", sourceLparIDs);

        }
        catch (Throwable e)
        {
            // Checked exceptions already of the client type pass through; anything else is wrapped
            // using only its message.
            if (!(e instanceof PIHscClientException))
				throw new PIHscClientException(e.getMessage());
            else
                throw (PIHscClientException)e;
        }

		//
        // get rid of slots from targetInfo that fail validation
        //
        if (someSlotsFailedOnValidation)
            targetInfo = slotInfoTrim(targetInfo, slotStatus, false);


        //
        // if all the input slots fail validation then bail out here, else continue on.
        //
        if (targetInfo.size() == 0)
        {
            // Every slot failed lookup, so no provider call is made and 2928 carries the collected
            // text.
            debug(" got trimmed totally --- ");
            throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928", new String [] {buffer.toString()} );
        }
        //
        // now do the add call
        //
        try
        {
            // For an add, the destination is host's own partition, taken from host.m_client's
            // internal name.
            Vector slotResult = doDlparIoOperation("addIo", targetInfo, host.m_client, timeout, detailLevel, haltOnError);
            debug("returned from doDlparIoOperation - add ");
            if (slotResult != null)
                throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928", new String [] {(String)slotResult.elementAt(0)} );
        }
        catch (PIHscClientException pe)
        {
            debug("addIo: Caught exception during operation");
            // Logs only if the exception was not logged deeper down, since doDlparIoOperation
            // marks the ones it logs.
            if (!pe.alreadyLogged())
            {
                HSCLogUtils.clientLog(pe, HSCLogUtils._DLPARClassLogInfo);
                pe.setAlreadyLogged(true);
            }
            String exceptionMsg = "\n" + pe.getMessage();

            debug("\naddIo: exceptionMsg = " + exceptionMsg);
            // When lookup failures also occurred, the operation message and the failed slot list
            // are joined into a new 2928 exception.
            if (someSlotsFailedOnValidation)
            {
                String failedValidationSlots = buffer.toString();
                exceptionMsg += failedValidationSlots;
                debug("\naddIo: exceptionMsg = " + exceptionMsg);
                throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928", new String [] {exceptionMsg} );
            }
            else
                throw pe;
        }

        
        // Valid slots were added, but missing ones still end the call with 2928, so the count
        // below is reached only when every slot was found.
        if (someSlotsFailedOnValidation)
        {
            throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928", new String [] {buffer.toString()} );
        }
        debug("addIo: SUCCESS------------------");

        // The returned value is the number of slot names given, all of which were found.
        return nAdded = noOfSlots;
    }

    /**
     * Parses the numeric partition ID from the start of the client's internal name, for example 5
     * from 5*abc.
     */
    private int lparId(HmcClient client)
    {
        return Integer.valueOf(lparStringId(client)).intValue();
    }

    /**
     * Returns the part of the internal name before the first '*'; without a '*', indexOf gives -1
     * and substring throws StringIndexOutOfBoundsException.
     */
    private String lparStringId(HmcClient client)
    {
        String lparID = client.getIntName();

        return lparID.substring(0, lparID.indexOf("*")); //$NON-NLS-1$
    }

    /**
     * The I/O client is taken from the parent CEC of m_client, and the dlparClient argument plays
     * no part in the choice.
     */
    private PIHSCIOClient getIoClient(IdpDlparClient dlparClient)
        throws PIHscClientException
    {
        // Three empty String arrays are passed as the client's filter arguments.
        return ( (IdpCecClient)m_client.getParentObject()).getIOClient(new String[]{}, new String[]{}, new String[]{});
    }

    /**
     * Searches the drawer, bus and slot beans for the slot whose DRC index text equals drcIndex,
     * returning the first match or null when none matches.
     */
    private PIIOSlotDataBean getIoSlot(Hashtable ioData, String drcIndex)
    {
        // Each value may be a drawer, a bus or a slot bean; drawers and buses are searched by
        // recursing into their child tables.
        for (Enumeration e = ioData.elements(); e.hasMoreElements(); )
        {
            Object o = e.nextElement();

            PIIOSlotDataBean slot = null;
            if (o instanceof PIIODrawerDataBean)
            {
                // A drawer's buses are searched first; a null from that search lets the loop go on
                // to the next element.
                if ( (slot = getIoSlot( ( (PIIODrawerDataBean) o).getBuses(), drcIndex))
                    != null)
                    return slot;
            }
            if (o instanceof PIIOBusDataBean)
            {
                if ( (slot = getIoSlot( ( (PIIOBusDataBean) o).getSlots(), drcIndex))
                    != null)
                    return slot;
            }
            if (o instanceof PIIOSlotDataBean)
            {
                PIIOSlotDataBean tslot = (PIIOSlotDataBean) o;
                // The match is an exact string comparison, so "04096" does not match a slot whose
                // DRC index is "4096".
                if (tslot.getDrcIndex().equals(drcIndex))
                    return (tslot);
            }
        }
        return null;
    }



    /**
     * Returns a new table holding only the slots whose status differs from trimPassingSlots; with
     * false, found slots are kept. The input table is left as it was.
     */
    private Hashtable slotInfoTrim(Hashtable inputSlotHash,
                                   boolean[] slotStatus,
                                   boolean trimPassingSlots)
    {
        int i;
        UnsignedInt32[] drcIndices = null;
        String [] phyLocCodes = null;
        UnsignedInt16[] vioPoolIds = null;
        UnsignedInt16[] lparIDs = null;
        boolean processingLpars = false;

        drcIndices  = (UnsignedInt32[])inputSlotHash.get("DRCIndex");
        phyLocCodes = (String[])inputSlotHash.get("PhyLocCode");
        vioPoolIds  = (UnsignedInt16[])inputSlotHash.get("poolID");
        UnsignedInt16[] srcLparIDs = (UnsignedInt16[])inputSlotHash.get("SrcLparID");
        
        if (inputSlotHash.get("lparID") == null)
        {
            processingLpars = true;
            lparIDs  = (UnsignedInt16[])inputSlotHash.get("poolID");
        }

        Vector drcIndicesV  = new Vector();
        Vector phyLocCodesV = new Vector();
        Vector vioPoolIdsV  = new Vector();
        Vector lparIDsV     = new Vector();
        Vector srcLparIDsV  = new Vector();

        // drcIndices and slotStatus must have the same length, since both are indexed by the same
        // slot position.
        for (i = 0; i < drcIndices.length; i++)
        {
            // With trimPassingSlots false, a slot is kept when its status is true; with true, only
            // failed slots would be kept.
            if (slotStatus[i] != trimPassingSlots)
            {
                drcIndicesV.addElement(drcIndices[i]);
                phyLocCodesV.addElement(phyLocCodes[i]);
                vioPoolIdsV.addElement(vioPoolIds[i]);
                if (srcLparIDs != null)
                    srcLparIDsV.addElement(srcLparIDs[i]);

                if (processingLpars)
                    lparIDsV.addElement(lparIDs[i]);
            }
        }

        // When nothing is kept, an empty table is returned; callers treat size zero as "all slots
        // failed".
        Hashtable siHash = new Hashtable();
        int siHashSize = phyLocCodesV.size();
        if (siHashSize == 0)
            return( (siHash));
        drcIndices  = new UnsignedInt32[siHashSize];
        phyLocCodes = new String[siHashSize];
        vioPoolIds  = new UnsignedInt16[siHashSize];
        lparIDs     = new UnsignedInt16[siHashSize];
        // toArray fills arrays sized exactly to the kept count, so the new arrays hold no null
        // slots.
        siHash.put("DRCIndex", drcIndicesV.toArray(drcIndices) );
        siHash.put("PhyLocCode", phyLocCodesV.toArray(phyLocCodes) );
        siHash.put("poolID", vioPoolIdsV.toArray(vioPoolIds) );
        if (processingLpars)
            siHash.put("lparID", lparIDsV.toArray(lparIDs));
        // The key is written only when it was present in the input, keeping the move and remove
        // tables free of it.
        if (srcLparIDs != null)
            siHash.put("SrcLparID", srcLparIDsV.toArray(new UnsignedInt16[siHashSize]));
        return (siHash);
    }



    /* *****************************************************************************
     * Invokes the given I/O DLPAR adapter method for the slots in siData.
     * Returns the failure message and the per-slot status flags, or null when
     * no slot reported an error.
     ****************************************************************************** */
    private Vector doDlparIoOperation(String methodName,
                               Hashtable siData,
                               IdpDlparClient targetClient,
                               int    timeout, short detailLevel,
                               boolean haltOnError)
	    throws PIHscClientException
    {
        // Sends one adapter method call for every slot in siData and returns null on full success,
        // or a two-element vector holding the failure text and the per-slot flags.
        debug (getClass() + ".doDlparIoOperation(): " + methodName);
       
        HashMap inParams    = new HashMap();
        HashMap outParams   = new HashMap();
        Vector  ret;
        short   destLparId = 0;
        boolean addOp = false;
        UnsignedInt32[]    drcIndices;
        UnsignedInt16[]    ioPoolIds;
        UnsignedInt16[]    srcLparIds = null;
        String[]    phyLocName = null;
        drcIndices  = (UnsignedInt32[])siData.get("DRCIndex");
        ioPoolIds   = (UnsignedInt16[])siData.get("poolID");

        // Only "addIo" sends source partition IDs; move and remove send the destination only.
        if (methodName.equals("addIo"))
        {
            addOp = true;
           	srcLparIds  = (UnsignedInt16[])siData.get("SrcLparID");
            
        }

        phyLocName  = (String[])siData.get("PhyLocCode");

        // The destination ID is getPartitionSlotId of the target client's internal name, which for
        // add and remove is the host's own partition.
        if (targetClient == m_client)
            destLparId     = getPartitionSlotId(m_client.getIntName());
        else if (targetClient != null)
            destLparId = getPartitionSlotId(targetClient.getIntName());
		// A null target client is sent as 0xFFFF.
		if (targetClient == null)
            destLparId = (short)0xFFFF;
           
		// The provider receives the destination ID as an UnsignedInt16.
		inParams.put("DestinationLparID", new UnsignedInt16(destLparId));
        if (addOp)
        	inParams.put("SrcLparID", srcLparIds );
        
        inParams.put("DRCIndex", drcIndices);
        inParams.put("PhyLocCode",phyLocName);
        inParams.put("poolID",ioPoolIds);
        inParams.put("timeout", new UnsignedInt16(timeout));
        inParams.put("detailLevel", new UnsignedInt16(detailLevel));
        // clearFlag is always sent as zero from this method.
        inParams.put("clearFlag", new UnsignedInt8((short)0));
        inParams.put("noRMCConnection", haltOnError);

        debug("client side : inParams = " + inParams);
        try
        {
            // The call is routed to m_client's object even for moves, where only DestinationLparID
            // names the other partition.
            CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(),
                                                               methodName,
                                                               inParams,
                                                               outParams);
        }
        catch (PIHscClientException pe)
        {
            // Client exceptions are logged here and marked, so callers that check alreadyLogged do
            // not log them twice.
            HSCLogUtils.clientLog(pe, HSCLogUtils._DLPARClassLogInfo);
            debug ("GOT a CIM exception");
            debug("msg = " + pe.getMessage());
            pe.setAlreadyLogged(true);
            
            throw pe;
        }
        catch (Throwable e)
        {
            // Any other failure is logged and wrapped using only its message.
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            debug ("exception invoking CIMMethod in doDlparCpuOperation ======= " + e);
            e.printStackTrace();
             throw new PIHscClientException(e.getMessage());
        }

        // The provider must return ioResults as a Vector of UnsignedInt8 codes in the same order
        // as the DRC indices sent.
        Vector ioResults  = (Vector) outParams.get("ioResults");

        boolean[] isSlotFailure;
        // One flag per returned result; getSlotOutMessage fills them.
        isSlotFailure = new boolean[ioResults.size()];

        // build a new indicies hash so that drcIndex can be associated with
        // the returned result(done by getSlotOutMessage())
        Hashtable idx = new Hashtable();
        // Only DRCIndex is placed in this table, so failures are named by hex DRC index.
        idx.put("DRCIndex", drcIndices);
		
		// get the I/O DLPAR operation status
		String slotExMessage = getSlotOutMessage(ioResults, idx, isSlotFailure);

		 // A non-null message means at least one slot returned a non-zero code.
		 if (slotExMessage != null)
		 {
			 ret = new Vector();
                
			 ret.addElement(slotExMessage);
			 ret.addElement(isSlotFailure);
		 }
		 else
			 ret = null;
        return (ret);
    }

    /* ********************************************************************************
     *
     * This routine goes through each result returned from the HMC and appends the
     * slot id and the failure reason of every unsuccessful slot to the message.
     * Returns the message if at least one slot failed, otherwise null.
     *
     ******************************************************************************** */
    private String getSlotOutMessage( Vector out_ioResults,
                               Hashtable inputSlotsInfoHash,
                               boolean[] isSlotFailure)
    {
        // Turns each non-zero code into one line of slot ID and reason appended to ERR_SLOT_HMC;
        // for codes [0,2] with indices 4096 and 4097, the text ends in "1001 " followed by
        // ERR_SLOT_REQUIRED.
        boolean anErrorHasBeenFound = false;
        short   returnedIoRes;
        String  exceptionMsg;
        StringBuffer msgs = new StringBuffer(ERR_SLOT_HMC);
        String altSlot    = null;
        String slotID     = null;

        // slot_indices[j] must exist for every result j, so the result vector cannot be longer
        // than the DRC index array.
        UnsignedInt32[] slot_indices = (UnsignedInt32[]) inputSlotsInfoHash.get("DRCIndex");
        String[] slot_names = (String []) inputSlotsInfoHash.get("PhyLocCode");

        // find if there was an error
        for (int j = 0; j < out_ioResults.size(); j++)
        {
            // Each result element is cast to UnsignedInt8; another type throws ClassCastException.
            returnedIoRes = ( (UnsignedInt8) out_ioResults.elementAt(j)).shortValue();

            // Each flag is true exactly when its code is zero.
            isSlotFailure[j] = (returnedIoRes == 0) ? true : false;
            if (returnedIoRes != 0)
            {
                exceptionMsg = "";
                // Codes 2 to 7 map to the ERR_SLOT texts; any other non-zero code is reported as
                // its decimal number, so code 9 adds "9".
                if (returnedIoRes == 2)
                    exceptionMsg = ERR_SLOT_REQUIRED;
                else if (returnedIoRes == 3)
                    exceptionMsg = ERR_SLOT_NOT_STOPPED;
                else if (returnedIoRes == 4)
                    exceptionMsg = ERR_SLOT_NOT_MATCH;
                else if (returnedIoRes == 5)
                    exceptionMsg = ERR_SLOT_SAME_GROUP;
                else if (returnedIoRes == 6)
                    exceptionMsg = ERR_SLOT_SRC_PAR;
                else if (returnedIoRes == 7)
                    exceptionMsg = ERR_SLOT_OP_FAILED;
                else
                     exceptionMsg = ""+ returnedIoRes;

                // DRC indices are printed in hex, for example 4096 as 1000, matching the form used
                // for lookup failures.
                if (null != slot_indices)
                {
                    long nl = slot_indices[j].longValue();
                    String sl = Long.toString(nl, 16 /* base */);
                    slotID = sl;
                    msgs.append(slotID  + " "+ exceptionMsg +"\n");
                }
                else
                {
                    slotID = slot_names[j];
                    msgs.append(slotID  + " "+ exceptionMsg +"\n");
                }

                anErrorHasBeenFound = true;
            }
        }
        if (anErrorHasBeenFound)
            return (msgs.toString());
        else
            return (null);
    }
    /**
     * Removes slots from host's partition; the flow matches addIo without source owners, and
     * failures use code 2929.
     */
    public int removeIo(IdpDlparIO host,
                      String[] slotNames,
                      Integer[]  ioPoolIds,
                      int        timeout,
                      short      detailLevel,
                      boolean    haltOnError)
                      throws PIHscClientException
    {
        debug(getClass() + "removeIO()");
        int                removed        = 0;
        PIIOSlotDataBean slot           = null;
        Hashtable ioData = null;
        Hashtable inputSlotInfoHash = new Hashtable();
        Hashtable sourceInfo = null;
        IdpDlparClient targetClient = null;
        short sourceLparId = -1;
        int  i;


        boolean  someSlotsFailedOnValidation = false;
        UnsignedInt32[] drcIndices = null;
        String [] phyLocCodes = null;
        UnsignedInt16[] vioPoolIds = null;
        int noOfSlots;
        boolean[] slotStatus;
        StringBuffer buffer = null;

        // Parses host's partition ID from its internal name; a name without '*' throws here before
        // any lookup.
        int lparID = lparId(host.m_client);

        // Slot data is read before the arrays are built, so lookups use the current drawer state.
        ioData = getIoData(host.m_client);
        Vector slotsToBeRemoved = null;

        noOfSlots = slotNames.length;
        slotStatus = new boolean[noOfSlots];
        phyLocCodes = new String[noOfSlots];
        drcIndices  = new UnsignedInt32[noOfSlots];
        vioPoolIds = new UnsignedInt16[noOfSlots];

        // The buffer starts with the "removing I/O slot" header and gathers one entry per unknown
        // slot.
        buffer = new StringBuffer(getMessage("INFO_REMOVE_HMC", "HMC removing {0} ......\n"        , new String[] { INFO_SLOT_RES }));

        //
        // check if a real pool is being specified
        //
        if ( (ioPoolIds[0].intValue() ==  65536))
        {
            // A null bean for the first slot leaves the pool unresolved here; the loop below
            // reports that slot as invalid.
            slot = getIoSlot(ioData, slotNames[0]);
            UnsignedInt16 pool;
            // Unlike addIo, a missing first slot leaves ioPoolIds[0] at 65536; that slot is then
            // marked invalid below and trimmed out.
            if (slot != null)
            {
                if ((pool=slot.getIoPool()) == null)
                    ioPoolIds[0] = new Integer(0xFFFF); // converting 'null' pool ID to max short value
                else
                    ioPoolIds[0] = new Integer(pool.intValue());
            }
        }

        // Same found/not-found marking as addIo and moveIo.
        for (int j = 0; j < noOfSlots; j++)
        {
            //
            // check if this slot is known by the CIM agent at all
            //
            slot = getIoSlot(ioData, slotNames[j]);
            if (slot == null)
            {
                slotStatus[j] = false;
                someSlotsFailedOnValidation = true;
                // Here a non-decimal slot name throws NumberFormatException out of the method
                // unwrapped.
                long nl = Long.parseLong(slotNames[j]);
                String sl = Long.toString(nl, 16 /* base */);
                debug(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... " +sl);
                buffer.append(INVALID_SLOT_ARGUMENT_SPECIFIED+" " +sl);
            }
            else
            {
                slotStatus[j] = true;
                drcIndices[j] = new UnsignedInt32(slotNames[j]);
                vioPoolIds[j] = new UnsignedInt16(ioPoolIds[j].intValue());
                phyLocCodes[j] = slot.getDrcName();
            }
        }

        inputSlotInfoHash.put("DRCIndex", drcIndices);
        inputSlotInfoHash.put("PhyLocCode", phyLocCodes);
        inputSlotInfoHash.put("poolID", vioPoolIds);

        //
        // get rid of slots from inputInfo that fail validation
        //
        if (someSlotsFailedOnValidation)
            inputSlotInfoHash = slotInfoTrim(inputSlotInfoHash, slotStatus, false);

       //
        // if all the input slots fail validation then bail out here, else continue on.
        //
        if (inputSlotInfoHash.size() == 0)
        {
            // No slot was found, so the provider is not called and 2929 carries the buffer text.
            debug(" got trimmed totally --- ");
            throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929", new String [] {buffer.toString()} );
        }

        //
        // now do the remove call
        //
        try
        {
            // The host's own client is the destination, so the removed slots are sent with the
            // host partition ID as DestinationLparID.
            Vector slotResult = doDlparIoOperation("removeIo", inputSlotInfoHash, host.m_client, timeout, detailLevel, haltOnError);
            debug("returned from doDlparIoOperation remove ");
            if (slotResult != null)
                throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929", new String [] {(String)slotResult.elementAt(0)} );
        }
        catch (PIHscClientException pe)
        {
            // Logs only exceptions not already logged by doDlparIoOperation, and marks them.
            if (!pe.alreadyLogged())
            {
                HSCLogUtils.clientLog(pe, HSCLogUtils._DLPARClassLogInfo);
                pe.setAlreadyLogged(true);
            }
            debug("removeIo: Caught exception during operation");
            String exceptionMsg = "\n" + pe.getMessage();

            debug("\nremoveIo: exceptionMsg = " + exceptionMsg);
            if (someSlotsFailedOnValidation)
            {
                String failedValidationSlots = buffer.toString();
                exceptionMsg += failedValidationSlots;
                debug("\nremoveIo: exceptionMsg = " + exceptionMsg);
                throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929", new String [] {exceptionMsg} );
            }
            else
            {
                // Without lookup failures, the original exception is rethrown unchanged.
                throw pe;
            }
        }

        // The found slots were removed, yet missing ones still end the call with 2929.
        if (someSlotsFailedOnValidation)
        {
            throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929", new String [] {buffer.toString()} );
        }

        debug("removeIo: SUCCESS------------------");

        // Reached only when every slot was found, so this equals slotNames.length.
        return noOfSlots;
    }



/* ****************************************************************************************
*
*
* function name : hmcVirtualVasiAdd (method : addVirtualVASI)
*
* This function calls the vasi creation functionality present in an external provider class.
* It invokes the corresponding providers method through the method router.
* It passes the input InParams and receives the output params from the method referred to by
* the method router.
*
* A PIHscClientException thrown from the callAdapterMethod is logged and rethrown.
*
************************************************************************************************ */
  private Vector hmcVirtualVasiAdd(java.util.Vector PIVirtualVASIDataBeans, int timeout,
                               short detailLevel,
									 boolean haltOnError) throws PIHscClientException
  {

	  // Returns [count] on success or [errMsg, count] on failure, where an errMsg of "0" counts as
	  // success.
	  HashMap inputParams  = new HashMap();
	  HashMap outParams = new HashMap();

	  Vector slotNums      = new Vector ();


	  // Only each bean's slot number is sent; other VASI bean fields are not read.
	  for (int i = 0; i < PIVirtualVASIDataBeans.size(); i++)
	  {
		  PIVirtualVASIDataBean vasi = (PIVirtualVASIDataBean)PIVirtualVASIDataBeans.elementAt(i);
		  slotNums.addElement (vasi.getSlotNumber());
	  }

	  // Same parameter names as removeVirtualSlots, so both provider methods take one slotNum
	  // vector plus the common options.
	  inputParams.put("slotNum",slotNums);
	  inputParams.put("timeOut",new UnsignedInt16(timeout));
	  inputParams.put("detailLevel",new UnsignedInt8(detailLevel));
	  inputParams.put("rmcConnection",haltOnError);

	  try
	  {
		  debug("Invoking the CIM method to add Virtual VASI");
		  CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(),"addVirtualVASI", inputParams, outParams);
		  debug("done sending add Virtual VASI");
	  }
	  catch(PIHscClientException pe )
	  {
		  if (!pe.alreadyLogged())
		  {
			  HSCLogUtils.clientLog(pe,HSCLogUtils._DLPARClassLogInfo);
			  pe.setAlreadyLogged(true);
		  }
		  pe.printStackTrace();
		  throw pe;
	  }

	  debug("Finished invoking the cim method to add Virtual VASI");
	  Vector results = null;
	  String exceptMsg = null;
	  
	  debug("outParams.size():"+outParams.size());
	  
	  // An empty output map leaves exceptMsg null, which is treated as success.
	  if(outParams.size() > 0)
	   	exceptMsg = (String)outParams.get("errMsg");
	  
	  debug("errMsg: " + exceptMsg);
	  results = new Vector();
	  // Null, blank and "0" messages all mean success; anything else puts the message first so
	  // createVirtualAdapter sees a size of two.
	  if(exceptMsg != null && exceptMsg.trim().length() > 0 && !exceptMsg.equalsIgnoreCase("0"))
	  {
	  	results.addElement(exceptMsg);
		results.addElement(new Integer (slotNums.size()));
	  }
	  else
	  	results.addElement(new Integer (slotNums.size()));

	  return results;
  }
/* ****************************************************************************************
*
*
* function name : hmcVirtualEthAdd (method : addVirtualEthernet)
*
* This function calls the ethernet creation functionality present in an external provider class.
* It invokes the corresponding providers method through the method router.
* It passes the input InParams and receives the output params from the method referred to by
* the method router.
*
* A PIHscClientException thrown from the callAdapterMethod is logged and rethrown.
*
************************************************************************************************ */
  private Vector hmcVirtualEthAdd(java.util.Vector PIVirtualEthernetDataBeans, int timeout, short detailLevel,
			 boolean haltOnError,ArrayList releaseList) throws PIHscClientException
  {

    // Sends one addVirtualEthernet call for all beans, with one parallel vector per field, and
    // adds the decoded release bean, or null, to releaseList.
    HashMap inputParams  = new HashMap();
    HashMap outParams = new HashMap();

    Vector slotNums      = new Vector ();
    Vector ieees         = new Vector ();

    Vector pvids         = new Vector ();
    Vector vlanids       = new Vector ();
    Vector add_length    = new Vector ();
    Vector vSwitchNames  = new Vector ();
    Vector trunks        = new Vector ();
    Vector trunkpriority = new Vector ();
    Vector isrequireds     = new Vector ();
	ReleasePartitionBean releasePartitionBean = null;
    debug("In hmcVirtualEthAdd ---->");
    // Each vector gets exactly one entry per bean, except addVlanIDs, which gets every additional
    // VLAN ID of every bean.
    for (int i = 0; i < PIVirtualEthernetDataBeans.size(); i++)
    {
      PIVirtualEthernetDataBean pivetb = (PIVirtualEthernetDataBean)PIVirtualEthernetDataBeans.elementAt(i);
      slotNums.addElement (pivetb.getSlotNumber());
      ieees.addElement (pivetb.getIeee());
      pvids.addElement (pivetb.getPvid()); 

      // The additional IDs are flattened into one vector and addLength records how many belong to
      // each adapter; beans with [10,20] and none give addLength [2,0] and addVlanIDs [10,20].
      UnsignedInt16 [] addVlanIDs = pivetb.getAdditionalVids();
      if (addVlanIDs != null)
      {
        debug("The additional vlan ids vector is :" + addVlanIDs.length);
        add_length.addElement (new UnsignedInt16(addVlanIDs.length));
        addToVector(vlanids,addVlanIDs);
      }
      else
        add_length.addElement (new UnsignedInt16(0));
      trunks.addElement (pivetb.getTrunk());
	    // A trunk priority is sent only for trunk adapters (trunk above zero); non-trunk adapters
	    // and missing priorities get zero so the vector stays aligned.
	    if(pivetb.getTrunk() != null && pivetb.getTrunk().intValue() > 0)
	    {
			if(pivetb.getTrunkPriority() == null)
				trunkpriority.addElement(new UnsignedInt8((short)0));
			else
				trunkpriority.addElement(pivetb.getTrunkPriority());
	    }
	    else
			trunkpriority.addElement(new UnsignedInt8((short)0));

      isrequireds.addElement (pivetb.getRequired());
      String oldvSwitchName = pivetb.getVSwitchName();
        debug("Vswitch name: " + oldvSwitchName);
	     // A missing virtual switch name is sent as an empty string so the vector keeps one entry
	     // per bean.
	     if(oldvSwitchName !=null){
              vSwitchNames.addElement (oldvSwitchName); 
             }
         else
               vSwitchNames.addElement("");
	
    }

	  inputParams.put("slotNum",slotNums);
	  inputParams.put("ieee", ieees);
	  inputParams.put("vSwitchName",vSwitchNames);
	  inputParams.put("vlanID", pvids);
      // addLength must stay in step with addVlanIDs, since the receiver can only split the flat
      // list by these counts.
      inputParams.put("addLength", add_length);
      inputParams.put("addVlanIDs", vlanids);
	  inputParams.put("trunk", trunks);
	  inputParams.put("Required", isrequireds);
	  inputParams.put("timeOut",new UnsignedInt16(timeout));
	  inputParams.put("detailLevel",new UnsignedInt8(detailLevel));
	  inputParams.put("rmcConnection",haltOnError);
	  inputParams.put("trunkPriority",trunkpriority);


	  try
	  {
		  debug("Invoking the CIM method to add virtual ethernet");
		  CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "addVirtualEthernet", inputParams, outParams);
		  debug("done sending add virtual ethernet");
	  }
	  catch(PIHscClientException pe )
	  {
		  if (!pe.alreadyLogged())
		  {
			  HSCLogUtils.clientLog(pe,HSCLogUtils._DLPARClassLogInfo);
			  pe.setAlreadyLogged(true);
		  }
		  pe.printStackTrace();
		  throw pe;
	  }
	  debug("Finished invoking the cim method to add virtual ethernet");
	  Vector results = null;
	  String exceptMsg = null;
	  String str = "";
	  	  
	  debug("outParams.size():"+outParams.size());
	  
	  // Both the error text and the encoded release bean are read only when the provider returned
	  // any outputs.
	  if(outParams.size() > 0)
	  {	  
	   	exceptMsg = (String)outParams.get("errMsg");
		str = (String)outParams.get("ReleasePartitionBean");
	  }
	  debug("errMsg: " + exceptMsg);
	  results = new Vector(3);
	  // Null, blank and "0" messages count as success; otherwise the message goes first and the
	  // count second.
	  if(exceptMsg != null && exceptMsg.trim().length() > 0 && !exceptMsg.equalsIgnoreCase("0"))
	  {
	  	results.addElement(exceptMsg);
		results.addElement(new Integer(slotNums.size()));
	  }
	  else
	  	results.addElement(new Integer (slotNums.size()));
	// A non-empty string is decoded into a ReleasePartitionBean; otherwise the bean stays null.
	if(str != null && str.length() >0)
	{	
		releasePartitionBean =new ReleasePartitionBean();
		releasePartitionBean=(ReleasePartitionBean)ReleasePartitionBean.decode(str);
	}
	// The entry is added even when null, so createVirtualAdapter may return null for this type.
	releaseList.add(releasePartitionBean);
	return results;
}

/* ****************************************************************************************
*
*
* functionname : hmcVirtualSCSISerialAdd (method : addVirtualSerialSCSI)
*
* This function calls the Serial and SCSI creation functionality present in an external provider class.
* It invokes the corresponding providers method through the method router.
* It passes the input InParams and receives the output params from the method referred to by
* the method router.
*
* A PIHscClientException thrown from the callAdapterMethod is logged and rethrown.
*
************************************************************************************************ */
  private Vector hmcVirtualSCSISerialAdd(Vector PIVirtualSerialSCSIDataBeans, String type,
                               int timeout, short detailLevel, boolean haltOnError,ArrayList releaseList)
                               throws PIHscClientException
  {

	// Builds one addVirtualSerialSCSI call from SCSI or serial beans, chosen by type, with all
	// vectors parallel by bean position.
	HashMap inputParams  = new HashMap();
	HashMap outParams = new HashMap();
	PIVirtualSerialDataBean pivsb = null;
	PIVirtualSCSIDataBean pivss = null;
	Vector slotNums        = new Vector();
	Vector deviceClass     = new Vector();
	Vector deviceAttr      = new Vector ();
	Vector supportHMCs      = new Vector();
	Vector serverLparIDs   = new Vector ();
	Vector serverVirtuals  = new Vector ();
	Vector isrequireds     = new Vector ();
	ReleasePartitionBean releasePartitionBean = null;
	debug("In hmcVirtualSCSISerialAdd ---->");
	// Every bean in the vector must be of the class that type names, or the cast throws
	// ClassCastException.
	for (int j = 0; j < PIVirtualSerialSCSIDataBeans.size(); j++)
	{
		// A type other than scsi or serial adds nothing, leaving every vector empty.
		if(type.equals("scsi"))
         {
    		 debug ("Resource type SCSI hence loading the from the SCSI bean");
			 pivss = (PIVirtualSCSIDataBean)PIVirtualSerialSCSIDataBeans.elementAt(j);
			 // SCSI adapters take their device class and HMC-support value from constants rather
			 // than from the bean.
			 deviceClass.addElement(IdpDlparConstants.DEVICE_CLASS_SCSI);
			 supportHMCs.addElement(IdpDlparConstants.NO_HMC_SUPPORT);
			 slotNums.addElement (pivss.getSlotNumber());
			 deviceAttr.addElement (pivss.getDeviceAttributes());
			 serverLparIDs.addElement (pivss.getServerPartitionID());
			 serverVirtuals.addElement (pivss.getServerSlotNumber());
			 isrequireds.addElement (pivss.getRequired());
         }
		 else if (type.equals("serial"))
         {
    		 debug ("Resource type Serial hence loading the from the Serial bean");
			 pivsb = (PIVirtualSerialDataBean)PIVirtualSerialSCSIDataBeans.elementAt(j);
			 deviceClass.addElement(IdpDlparConstants.DEVICE_CLASS_SERIAL);
			 // Serial adapters take their HMC-support flag from the bean itself.
			 supportHMCs.addElement(pivsb.getSupportsHMC());
			 slotNums.addElement (pivsb.getSlotNumber());
			 deviceAttr.addElement (pivsb.getDeviceAttributes());
			 serverLparIDs.addElement (pivsb.getServerPartitionID());
			 serverVirtuals.addElement (pivsb.getServerSlotNumber());
			 isrequireds.addElement (pivsb.getRequired());
		 }
	}

	// Device class tells the provider whether each slot is SCSI or serial.
	inputParams.put("slotNum",slotNums);
	inputParams.put("deviceClass", deviceClass);
	inputParams.put("deviceAttr", deviceAttr);
	inputParams.put("supportHMC", supportHMCs);
	inputParams.put("serverLparId", serverLparIDs);
	inputParams.put("serverVirtualSlot", serverVirtuals);
	inputParams.put("Required", isrequireds);
	inputParams.put("timeOut",new UnsignedInt16(timeout));
	inputParams.put("detailLevel",new UnsignedInt8(detailLevel));
	inputParams.put("rmcConnection",haltOnError);


	try
	{
		debug("Invoking the CIM method to add virtual serial/SCSI");
		CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "addVirtualSerialSCSI", inputParams, outParams);
	}
	catch(PIHscClientException pe )
	{
		if (!pe.alreadyLogged())
		{
			HSCLogUtils.clientLog(pe,HSCLogUtils._DLPARClassLogInfo);
			pe.setAlreadyLogged(true);
		}
		pe.printStackTrace();
		throw pe;
	}
	debug("Finished invoking the cim method to add virtual serial/scsi");

	Vector results = null;
	String exceptMsg = null;
	String str = "";
	Vector outputParams = null;
	results = new Vector ();
	// Outputs are read only when the map is non-empty; the "Results" entry is read here but does
	// not feed the returned vector.
	if(outParams.size() > 0)
	{
	   	exceptMsg = (String)outParams.get("errMsg");
	   	outputParams = (Vector)outParams.get("Results");	
		str = (String)outParams.get("ReleasePartitionBean");
	}
	// Same success rule as the other add helpers: null, blank or "0" means no error.
	if(exceptMsg != null && exceptMsg.trim().length() > 0 && !exceptMsg.equalsIgnoreCase("0"))
	{
		results.addElement(exceptMsg);
		results.addElement(new Integer (slotNums.size()));
	}
	else
		results.addElement(new Integer (slotNums.size()));
	  
	if(str != null && str.length() >0)
	{
		releasePartitionBean =new ReleasePartitionBean();
		releasePartitionBean=(ReleasePartitionBean)ReleasePartitionBean.decode(str);
	}
	// Added even when null, keeping one release entry per call.
	releaseList.add(releasePartitionBean);
	return results;
  }

/* ****************************************************************************************
*
*
* functionname : addVFCAdapters (method : addVirtualFC)
*
* This function calls the Create Virtual Fibre Channel functionality present in an external provider class.
* It invokes the corresponding providers method through the method router. It passes the input InParams and receives the output params from the method referred to by the method router.
*
* A PIHscClientException thrown from the callAdapterMethod is logged and rethrown.
*
************************************************************************************************ */
  private Vector addVFCAdapters(Vector PIVirtualFibreChannelDataBeans, int timeout,
                               short detailLevel, boolean haltOnError,ArrayList releaseList)
                               throws PIHscClientException
  {

    // Builds one addVirtualFC call whose parameters all travel inside a single encoded
    // PropertyBean under the key propBean.
    HashMap input = new HashMap();
    HashMap outparams = new HashMap();
    Vector ds   = new Vector();
    Vector sn      = new Vector();
    Vector rls_ptn_ID  = new Vector();
    Vector rls_slt_Num   = new Vector();
    Vector isRequired  = new Vector();
    Vector isFirstWWPN = new Vector();
    Vector isSecondWWPN = new Vector();
    ReleasePartitionBean releasePartitionBean = null;

    debug("In addVFCAdapters ---->");
    // Each bean adds one entry to each of the seven vectors, so their positions line up by
    // adapter.
    for (int j = 0; j < PIVirtualFibreChannelDataBeans.size(); j++)
    {
        PIVirtualFCDataBean VCB = (PIVirtualFCDataBean)PIVirtualFibreChannelDataBeans.elementAt(j);
        sn.addElement (VCB.getSlotNumber());
        ds.addElement (VCB.getDeviceAttributes());
        rls_ptn_ID.addElement (VCB.getRemotePartitionId());
        rls_slt_Num.addElement (VCB.getRemoteSlotNumber());
        isRequired.addElement (VCB.getRequired());
        isFirstWWPN.addElement (VCB.getWWPN1());
        isSecondWWPN.addElement (VCB.getWWPN2());
    }
    // The property names listed here must match those set below and those the provider reads from
    // the decoded bean.
    PropertyBean PlnPB = new PropertyBean(new String[] {"slotNum","deviceAttr","RemoteLparID","RemoteSlotID","Required","timeOut","detailLevel","rmcConnection","WWPN1","WWPN2"});
        PlnPB.setProperty("slotNum", (Object)sn);
        PlnPB.setProperty("deviceAttr", ds);
        PlnPB.setProperty("RemoteLparID", rls_ptn_ID);
        PlnPB.setProperty("RemoteSlotID", rls_slt_Num);
        PlnPB.setProperty("Required", isRequired);
        PlnPB.setProperty("timeOut",new UnsignedInt16(timeout));
        PlnPB.setProperty("detailLevel",new UnsignedInt8(detailLevel));
        // The flag is boxed explicitly, as the property takes an Object.
        PlnPB.setProperty("rmcConnection", Boolean.valueOf(haltOnError));
        PlnPB.setProperty("WWPN1", isFirstWWPN);
        PlnPB.setProperty("WWPN2", isSecondWWPN);
        // The provider receives only this encoded string and not the separate values.
        input.put ("propBean", PlnPB.encode());
	try
	{
		debug("Invoking the CIM method to add Virtual Fibre Channel ");
		CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(),"addVirtualFC",input,outparams);
	}
	catch(PIHscClientException pe )
	{
		if (!pe.alreadyLogged())
		{
			HSCLogUtils.clientLog(pe,HSCLogUtils._DLPARClassLogInfo);
			pe.setAlreadyLogged(true);
		}
		pe.printStackTrace();
		throw pe;
	}
	debug("Finished invoking the cim method to add Virtual Fibre channel");

	Vector returnedVector = null;
	String exceptmsg = null;
        String str = "";
	debug("outParams.size():"+outparams.size());

	// An empty output map leaves both the error text and the release string unset.
	if(outparams.size() > 0 )
	{
                exceptmsg = (String)outparams.get("errMsg");
                str       = ( String )outparams.get( "ReleasePartitionBean" );
        }
	debug("errMsg: " + exceptmsg);
	returnedVector = new Vector(3);
	// Null, blank and "0" messages count as success, the same rule as the other add helpers.
	if(exceptmsg != null && exceptmsg.trim().length() > 0 && !exceptmsg.equalsIgnoreCase("0"))
	{
		returnedVector.addElement (exceptmsg);
		returnedVector.addElement(new Integer (sn.size()));
	}
	else
		returnedVector.addElement(new Integer (sn.size()));
	if (str != null && str.length() >0)
        {
                releasePartitionBean = new ReleasePartitionBean();
                releasePartitionBean = ( ReleasePartitionBean ) ReleasePartitionBean.decode( str );

        }
        // The release bean, or null when none was returned, becomes the list's single entry.
        releaseList.add( releasePartitionBean );
	return returnedVector;
  }

/**
 * Appends the array's elements in order; a null array throws NullPointerException, so callers
 * check for null first.
 */
public static void addToVector(Vector current, UnsignedInt16[] entry)
   {
      for (int i = 0; i < entry.length; i++)
           current.addElement(entry[i]);
   }

}
