/*
 * Wraps platform event log operations as calls to named adapter methods on the object identified
 * by m_client. Each method fills a map of named input arguments, passes it with the method name
 * through the shared CvMethodRouter, and reads named results from an output map when there is one.
 * Every method substitutes the string "~NULL+^VALUE~" for a null location code. No constructor
 * sets m_client, so a subclass must assign it before any method runs.
 */
package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hmc.idp.client.PlatformEventLogObject;
import com.ibm.hmc.propertybean.sys.PlatformEventLogBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public abstract class IdpPelEvents implements PlatformEventLogObject 
{
    /**
     * Read by every method through getObjectId(), so it must be non-null before the first call.
     */
    protected IdpClient m_client;



    public PlatformEventLogBean getCurrentPlatformEventLog(int p_flags, String p_location_code)
        throws PIHscClientException
    {

        HashMap p_inargs  = new HashMap();
        HashMap p_outargs = new HashMap();

        // The int flags travel as a CIM 16-bit unsigned value.
        p_inargs.put("Flags", new UnsignedInt16(p_flags));

        // The adapter call receives the string "~NULL+^VALUE~" in place of a null location code;
        // the other three methods do the same.
        if ( null == p_location_code )
        {
       		p_location_code = "~NULL+^VALUE~";
        }
        p_inargs.put("LocCode", p_location_code);

        CvMethodRouter.getMethodRouter().callAdapterMethod(
                m_client.getObjectId(),
                "GetCurSPErrLogEntryID",
                p_inargs,
                p_outargs);


		// The router fills p_outargs; "Bean" holds an encoded string that decode turns back into
		// the returned bean.
		String bean = (String)p_outargs.get("Bean");
		return (PlatformEventLogBean) PlatformEventLogBean.decode(bean);
    }




    public byte[] getPlatformEventLog(UnsignedInt32 entry_id, String p_location_code)
        throws PIHscClientException
    {
        HashMap p_inargs  = new HashMap();
        HashMap p_outargs = new HashMap();

        // The caller's UnsignedInt32 entry id is passed through without conversion.
        p_inargs.put("EntryID", entry_id);

        if ( null == p_location_code )
        {
       		p_location_code = "~NULL+^VALUE~";
        }
        p_inargs.put("LocCode", p_location_code);

        CvMethodRouter.getMethodRouter().callAdapterMethod(
                m_client.getObjectId(),
                "GetSPErrorLog",
                p_inargs,
                p_outargs);


        String hex_string = (String)p_outargs.get("HexData");
        // A result equal to "~NULL+^VALUE~" means there is no log data, so the method returns a
        // zero-length array instead of converting the hex text.
        if ( !(hex_string.equals("~NULL+^VALUE~")) )
        {
            return ByteUtilities.hexStringToByteArray(hex_string);
        }
        else
        {
            return new byte[0];
        }

    }





    public PlatformEventLogBean getPlatformEventLogList(int list_reference_value,
                                                        UnsignedInt32 first_logid,
                                                        String p_location_code,
                                                        int list_contents_flag,
                                                        int list_length)
        throws PIHscClientException
    {

        HashMap p_inargs  = new HashMap();
        HashMap p_outargs = new HashMap();

        // The int arguments are wrapped in CIM unsigned types of 8, 16 and 32 bits; the list
        // reference value is first narrowed to short.
        p_inargs.put("ListGenerationType",  new UnsignedInt8((short)list_reference_value));
        p_inargs.put("ListContentsFlags", new UnsignedInt16(list_contents_flag));
        p_inargs.put("StartingLogEntryID", first_logid);
        p_inargs.put("MaxNumberOfEventEntries", new UnsignedInt32(list_length));

        if ( null == p_location_code )
            p_location_code = "~NULL+^VALUE~";

        p_inargs.put("LocCode", p_location_code);

        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "GetListOfPlatformEventsLogEvents",
            p_inargs,
            p_outargs);

        String encoded_bean = (String)p_outargs.get("Bean");
        return (PlatformEventLogBean) PlatformEventLogBean.decode(encoded_bean);

    }




    public void acknowledgePlatformEventLog(UnsignedInt32 p_entry_id,
                                            String location_code)
        throws PIHscClientException
    {

        HashMap p_inargs = new HashMap();

        p_inargs.put("EntryID",p_entry_id);

        if ( null == location_code )
            location_code = "~NULL+^VALUE~";

        p_inargs.put("LocCode",location_code);

        // No output map is passed, so nothing is read back: the call either returns normally or
        // throws PIHscClientException.
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "AcknowledgePlatformEventLogEntry",
            p_inargs,
            null);
    }
}
