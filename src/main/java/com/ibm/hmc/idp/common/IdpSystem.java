package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hmc.propertybean.console.ManagedSystemBean;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.client.PIHscInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the system-wide common <bold>initial</bold> HMC functions
 */
public class IdpSystem
{

	/**
	 * Action values passed as remove_flag to removeOrResetManagedSystem.
	 */
	public static final int       RESET_ACTION          = 1;
	public static final int       REMOVE_ACTION         = 2;
	public static final int       REMOVE_FORCED_ACTION  = 3;
    /**
     * Values compared against getHmcMode(); a mode of 0 means cluster.
     */
    public static final long HMC_CLUSTER_MODE = 0;
    public static final long HMC_STANDALONE_MODE = 1;


	private static final String  HMCNETCONFIG_FSP_ENTRY = "FSP";
	private static final String  HMCNETCONFIG_BPC_ENTRY = "BPC";
	private static final String  HMCNETCONFIG_MTMS_ENTRY="-mtms=";

	private IdpClient m_client;


	public IdpSystem(IdpClient client)
	{
		m_client = client;
	}

	/**
	 * connect a new tool to the CEC
	 *
	 * @param ip_address
	 *            ip address of the CEC to connect
	 * @param tool_type
	 *            tool type of the CEC to connect
	 * @param password
	 *            password of the CEC to connect
	 *
	 */

	public void addManagedSystem(String ip_address, short tool_type, String password)
			throws PIHscClientException
	{
		HashMap p_inargs = new HashMap();
		CvMethodRouter cvMethodRouter = CvMethodRouter.getMethodRouter();

		p_inargs.put("IpAddress", ip_address);
		// The tool type is sent as UnsignedInt8.
		p_inargs.put("SystemType", new UnsignedInt8(tool_type));
		p_inargs.put("Password", password);


		cvMethodRouter.callAdapterMethod(
				m_client.getObjectId(),
				"AddManagedSystem",
				p_inargs,
				null);

	}


    /**
     * Each address is tried on its own: a failure is recorded on the bean with its message and the
     * loop goes on to the next address, so this method never throws PIHscClientException.
     */
    public void addManagedSystems(ManagedSystemBean p_bean)
    {
        int type = p_bean.getManagedSystemType();

        LinkedList ips = new LinkedList();
        p_bean.getIpAddressList(ips);
        for (int i = 0; i < ips.size(); i++)
        {
            String ip = (String) ips.get(i);
            try
            {
                addManagedSystem(ip, (short)type, p_bean.getPassword(ip));
                p_bean.setConnectionStatus(ip, true, null);
            }
            catch (PIHscClientException e)
            {
                p_bean.setConnectionStatus(ip, false, e.getMessage());
            }
        }
    }


	/**
	 * delete a HW Server
	 *
	 * @param system_name
	 *            system name of the CEC to delete (MTMS)
	 * @param tool_type
	 *            ip address of the CEC to delete
	 * @param remove_flag
	 *            term used in the original HSC code, required for deleting
	 *            BPAs.
	 *            not used for FSPs.
	 *
	 * @return true if the adapter reported success
	 */

	public boolean removeOrResetManagedSystem(String system_name,
												  String tool_type,
												  int remove_flag)
			throws PIHscClientException
	{


		HashMap p_inargs = new HashMap();
		CvMethodRouter cvMethodRouter = CvMethodRouter.getMethodRouter();

		p_inargs.put("sysName",system_name);
		// The tool_type parameter is sent under the "ipAddr" key.
		p_inargs.put("ipAddr",tool_type);
		p_inargs.put("removeFlag",new UnsignedInt8((short)remove_flag));

		UnsignedInt8 i = (UnsignedInt8)cvMethodRouter.callAdapterMethod(
							m_client.getObjectId(),
							"DeleteCEC",
							p_inargs,
							null);
                           

		// The adapter result is read as UnsignedInt8; 0 means success and any other value gives
		// false.
		return (i.intValue() == 0);

	}


	/**
	 * Gets the list of connections (CEC's and BPC's) from the HMC's database.
	 *
	 *@param list to add the connections to
	 */
	public void listConnections(AbstractList list)
			throws PIHscClientException
	{

		// Connections are collected in a fresh list first, then appended to the caller's list.
		LinkedList connections = new LinkedList();
        listHdwrSvrConnections(connections);
        list.addAll(connections);
    }

	/**
	 * Gets the list of connections to hardware servers (CEC's and BPC's) from the HMC's database.
	 *
	 *@param list for PIConnectionDataBeans that represent the database entries
	 */
	public void listHdwrSvrConnections(AbstractList list)
			throws PIHscClientException
	{
		HashMap p_outargs = new HashMap();


		CvMethodRouter.getMethodRouter().callAdapterMethod(
			m_client.getObjectId(),
			"GetConnectionData",
			null,
			p_outargs);

		Vector v = (Vector) p_outargs.get("connectionData");

		// Each vector element is an encoded string that is decoded into a PIConnectionDataBean, in
		// the adapter's order.
		for (int i=0; i< v.size(); i++)
		{
			final String encoded_d = (String) v.get(i);
			PIConnectionDataBean bean = (PIConnectionDataBean) PIConnectionDataBean.decode(encoded_d);
			list.add(bean);
		}
		return;
	}



    public Hashtable getHmcInfoFromPhyp()
            throws PIHscClientException
    {
        HashMap p_outargs = new HashMap();

        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "GetPHYPHmcInfo",
            null,
            p_outargs);


        // "slots" and "HmcInfo" are paired by index; infos must be at least as long as slots.
        Vector slots = (Vector) p_outargs.get("slots");
        Vector infos = (Vector) p_outargs.get("HmcInfo");

        Hashtable hmcInfoTable = new Hashtable(slots.size());
        for (int i = 0; i < slots.size(); i++)
        {
            hmcInfoTable.put(slots.get(i), infos.get(i));
        }

        return hmcInfoTable;
    }



    
    public Vector getHmcLockInfo()
    throws PIHscClientException
    {

        HashMap p_outargs = new HashMap();

                
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "GetHmcsWithLock",
            null,
            p_outargs);


        return (Vector) p_outargs.get("HmcIds");
    }





    public Hashtable getHmcInformation()
            throws PIHscClientException
    {
        HashMap p_outargs = new HashMap();


        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "GetHmcInformation",
            null,
            p_outargs);

        UnsignedInt8 hmc_count = (UnsignedInt8) p_outargs.get("HmcCount");

        Vector hmc_ids = (Vector)p_outargs.get("HmcIds");
        Vector tool_types = (Vector)p_outargs.get("ToolTypes");
        Vector hmc_connStatus = (Vector)p_outargs.get("ConnectionStatusVals");
        Vector is_current_hmc = (Vector)p_outargs.get("CurrHmcBooleans");

        // hmc_count decides how many entries are read from each of the four parallel vectors, so
        // each must hold at least that many elements. Keys take the form "HMC" plus the id.
        Hashtable shortList = new Hashtable(hmc_count.intValue());

        for (int i = 0; i < hmc_count.intValue(); i++)
        {
            final String hmc_id  = (String) hmc_ids.get(i);
            final UnsignedInt32 toolType = (UnsignedInt32) tool_types.get(i);
            final UnsignedInt8 connStatus = (UnsignedInt8) hmc_connStatus.get(i);
            final Boolean isCurrentHmc = (Boolean) is_current_hmc.get(i);

            PIHscInfoDataBean hmcInfo = new PIHscInfoDataBean(hmc_id, toolType, connStatus, isCurrentHmc);

            shortList.put("HMC"+hmc_id, hmcInfo);
        }

        return shortList;
    }


	/**
	 * getSystemCredential this is the call that gets the User ID and Password used for the user
	 * when the Save Credential checkbox is checked (in the login screen)
	 * returns a string array of: user, password
	 */
	public String[] getSystemCredential() throws PIHscClientException
	{
		HashMap p_outargs = new HashMap();

		CvMethodRouter.getMethodRouter().callAdapterMethod(
			m_client.getObjectId(),
			"GetSystemCredential",
			null,
			p_outargs);


        // Returns a two-element array, user id then password.
        return new String[]{(String) p_outargs.get("userID"),
                            (String) p_outargs.get("password")};
	}

	/**
	 * saveSystemCredential this is the call that saves the User ID and Password used for the user
	 * when the Save Credential checkbox is checked (in the login screen)
	 */

	public void saveSystemCredential(String p_user, String p_password)
            throws PIHscClientException
	{

		HashMap p_inargs = new HashMap();
		CvMethodRouter cvMethodRouter = CvMethodRouter.getMethodRouter();
		p_inargs.put("userID", p_user);
		p_inargs.put("password", p_password);

		cvMethodRouter.callAdapterMethod(
				m_client.getObjectId(),
				"SaveSystemCredential",
				p_inargs,
				null);
	}

    

    /**
     * 
     * @return true if the HMC is running in cluster mode
     * @throws PIHscClientException
     */
    public boolean isHmcInCluster() throws PIHscClientException
    {
        return (HMC_CLUSTER_MODE == getHmcMode());
    }

    public long getHmcMode() throws PIHscClientException
    {
		Object result = CvMethodRouter.getMethodRouter().callAdapterMethod(
			m_client.getObjectId(),
			"getHmcMode",
			null,
			null);

        // Prints the result class and value to standard output on every call.
        System.out.println("rval class: " + result.getClass().getName());
        System.out.println("rval: " + result);
        // The adapter result must be an UnsignedInt32.
        return ((UnsignedInt32) result).longValue();
    }

}//end of class IdpSystem
