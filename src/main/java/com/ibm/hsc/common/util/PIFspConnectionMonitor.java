package com.ibm.hsc.common.util;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.ccfw.service.managedsystem.hw.PIFspConnection;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.MtmsParseException;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionState;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeEvent;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeEventImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeListener;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRole;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceAware;
import com.ibm.hwmca.xfw.service.TraceFormat;

import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 *  This class monitors the connection status of the FSPs of a CEC.
 *
 */
public class PIFspConnectionMonitor implements FspConnectionMonitor, TraceUtilTraceable, TraceAware
{
	/** Monitor instances keyed by the CEC MTMS */
	private static final HashMap<Mtms, FspConnectionMonitor> CONNECTION_MONITOR_INSTANCE_MAP
	    = new HashMap<Mtms, FspConnectionMonitor>();

	/** TRACE MASK TYPE */
	private static String TRACE_MASKT = "XRVUSFCT";

	// Primary FSP connection information
	private boolean bPrimaryIsConnected = false;
	private String strPrimaryIpAddress = "xxx.xxx.xxx.xxx";
	private String strLastKnownPrimaryIpAddress = "xxx.xxx.xxx.xxx";
	private String strPrimaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
	private String strLastKnownPrimaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
	private PIFspConnection primaryConnection = null;

	// Secondary FSP connection information
	private boolean bSecondaryIsConnected = false;
	private String strSecondaryIpAddress = "xxx.xxx.xxx.xxx";
	private String strLastKnownSecondaryIpAddress = "xxx.xxx.xxx.xxx";
	private String strSecondaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
	private String strLastKnownSecondaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
	private PIFspConnection secondaryConnection = null;

	// CEC MTMS
	private String strCecMtms = null;

	// ConnectionEventListener
	private ConnectionEventListener conEventListener = null;

	// CEC object
	private PIHSCCECClient cecClient = null;

	private PETrace peTrace = null;

	private Vector<ConnectionStateChangeListener> primaryConnectionStateChangeListeners = new Vector<ConnectionStateChangeListener>();

	private Vector<ConnectionStateChangeListener> secondaryConnectionStateChangeListeners = new Vector<ConnectionStateChangeListener>();

    /**
     * Get instance of FspConnectionMonitor.
     *
     * @param inPETrace - the PETrace reference
     * @param cecMtms - machine type/serial number of the managed system
     *
     * @return - a unique instance of FspConnectionMonitor
     *
     * @throws PIFspConnectionMonitorInstantiationException if can't instantiate monitor
     */
    public static final synchronized PIFspConnectionMonitor getInstance(PETrace inPETrace, String cecMtms)
            throws PIFspConnectionMonitorInstantiationException
    {
        inPETrace.traceParameterizedMethodEntry(PIFspConnectionMonitor.class, TraceFormat.SINGLE_LINE,
                "getInstance",
                new String[] {"inPETrace", "inCecMtms"},
                new Object[]  {inPETrace,  cecMtms});

        PIFspConnectionMonitor returnValue = null;

        try
        {
            // Get the instance key from the CEC MTMS
            Mtms instanceKey = Mtms.parse(cecMtms);

            // See if the instance has already been created
            if (CONNECTION_MONITOR_INSTANCE_MAP.containsKey(instanceKey)) {
                // getInstance and createInstance share this map under the class lock, so both
                // return the same monitor for the same machine; the cast assumes only this class
                // is stored there.
                returnValue = (PIFspConnectionMonitor) CONNECTION_MONITOR_INSTANCE_MAP.get(instanceKey);
            }
            // Instance does not exist, so create one
            else {
                // The client is created only when no monitor exists for this key, so the cecMtms
                // string is used only on the first call for a machine.
                PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecMtms, true);

                // Create the instance of the object
                returnValue = new PIFspConnectionMonitor(inPETrace, cecClient);

                // Save the instance in the lookup table
                CONNECTION_MONITOR_INSTANCE_MAP.put(instanceKey, returnValue);
            }
        }
        catch (PIHscClientException e) {
            PIFspConnectionMonitorInstantiationException excp = new PIFspConnectionMonitorInstantiationException(e);
            // The exit trace is given an empty method name here, while createInstance passes its
            // own name.
            inPETrace.traceMethodExceptionExit(PIFspConnectionMonitor.class,"",excp);
            throw excp;
        }
        catch (MtmsParseException e) {
            PIFspConnectionMonitorInstantiationException excp = new PIFspConnectionMonitorInstantiationException(e);
            inPETrace.traceMethodExceptionExit(PIFspConnectionMonitor.class, "", excp);
            throw excp;
        }
        
        
        // This exit trace goes through TraceUtil and not through the PETrace passed in.
        TraceUtil.getTraceUtil().traceMethod(1,TRACE_MASKT,"<- ",
                                     TraceUtilFormat.SINGLE_LINE,"PIFspConnectionMonitor","getInstance",returnValue);
        return returnValue;
    }

    /**
     * Method used to get the location code.
     *
     * @param cecMtms - mtms
     * @param role - role
     */
    private String getFruLocationCode(String cecMtms, String role)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "getFruLocationCode",
                new String[]{"cecMtms", "role"},    //$NON-NLS-1$ //$NON-NLS-2$
                new Object[]{cecMtms, role});       //$NON-NLS-1$ //$NON-NLS-2$
        
        // function variables
        String fruLocCode = HSCResourceBundleUtil.getMessage("CECBundle", "UNAVAILABLE");	//$NON-NLS$

        try
        {            
            // Get all the PIConnectionDataBean 's for this session.
            Vector connBeans = PIHSCClientObjectFactory.getInstance()
                                                        .createConnectionClient()
                                                        .getConnectionDataBeansCIMOnly(
                                                            PIConnectionDataBean.getExtendedKeys()
                                                        );            
			      
            Enumeration bVector = connBeans.elements();
            
            // Loop through all beans
            while (bVector.hasMoreElements())
            {
                PIConnectionDataBean curBean = (PIConnectionDataBean) bVector.nextElement();
                
                // Get the CEC MTMS
                List mtmsList = curBean.getMTMS();
                
                if (mtmsList == null || mtmsList.isEmpty())
                {
                    // A bean with no MTMS can never match, so it is skipped.
                    continue;
                }
                else
                {
                    // Match on CEC MTMS passed in.
                    if (curBean.getMTMS().get(0).equals(cecMtms))
                    {
                        // When the bean has no location code, this empty string is left, and it
                        // can match only an empty role.
                        String beanLC = ""; //$NON-NLS-1$
                        List locCode = curBean.getLocCode();
                        if (locCode != null && !locCode.isEmpty())
                        {
                            beanLC = (String) curBean.getLocCode().get(0);
                        }
                        
                        // Match on location code: PRIMARY or SECONDARY
                        if ( beanLC.equals(role) )
                        {
                            List fruLC = curBean.getFruLocCode();
                            
                            if (fruLC == null || fruLC.isEmpty())
                            {
                                // A matching bean with no FRU location code is skipped so that a
                                // later bean for the same role can still supply one.
                                continue;
                            }

                            fruLocCode = (String) curBean.getFruLocCode().get(0);
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
           peTrace.traceMessage("Exception caught: " + e); //$NON-NLS$
        }
        
        // Method exit trace and return
        peTrace.traceMethodExit(this,"getFruLocationCode");
        return fruLocCode;
    }

    /**
     * Method createInstance.
     *
     * @param inServiceInterfaceTrace - the PETrace reference
     * @param inCecClient - client of a unique CEC.
     *
     * @return
     * It is an instance of the PIFspConnectionMonitor class.
     *
     * @throws PIFspConnectionMonitorInstantiationException
     * Is thrown when an instance of the PIFspConnectionMonitor class
     * cannot be created.
     */
    public static final synchronized FspConnectionMonitor createInstance(PETrace inServiceInterfaceTrace, PIHSCCECClient inCecClient)
                                                                        throws PIFspConnectionMonitorInstantiationException
    {
        // Eye catcher trace
        inServiceInterfaceTrace.traceParameterizedMethodEntry(PIFspConnectionMonitor.class, TraceFormat.SINGLE_LINE,
                                                      "createInstance",              //$NON-NLS-1$
                                                      new String[] {"inServiceInterfaceTrace", "inCecClient"}, //$NON-NLS-1$ //$NON-NLS-2$
                                                      new Object[]  {inServiceInterfaceTrace,  inCecClient});  //$NON-NLS-1$ //$NON-NLS-2$

        PIFspConnectionMonitor returnValue = null;

        // Create the CEC object
        try
        {
            // Get the instance key from the CEC data bean
            Mtms instanceKey = buildInstanceKey(inCecClient.getCECDataBean());

            // See if the instance has already been created
            if (CONNECTION_MONITOR_INSTANCE_MAP.containsKey(instanceKey)) {
            	returnValue = (PIFspConnectionMonitor) CONNECTION_MONITOR_INSTANCE_MAP.get(instanceKey);
            }
            // Instance does not exist, so create one
            else {
            	// Create the instance of the object
            	returnValue = new PIFspConnectionMonitor(inServiceInterfaceTrace, inCecClient);

            	// Save the instance in the lookup table
                CONNECTION_MONITOR_INSTANCE_MAP.put(instanceKey, returnValue);
            }
        }
        catch (PIHscClientException e) {
            PIFspConnectionMonitorInstantiationException excp = new PIFspConnectionMonitorInstantiationException(e);
            inServiceInterfaceTrace.traceMethodExceptionExit(PIFspConnectionMonitor.class,"createInstance",excp);
            throw excp;
        }
        catch (MtmsParseException e) {
            PIFspConnectionMonitorInstantiationException excp = new PIFspConnectionMonitorInstantiationException(e);
            inServiceInterfaceTrace.traceMethodExceptionExit(PIFspConnectionMonitor.class,"createInstance",excp);
            throw excp;
        }

        inServiceInterfaceTrace.traceMethodExit(PIFspConnectionMonitor.class,  TraceFormat.SINGLE_LINE,  "createInstance", returnValue); 	//$NON-NLS-1$
        
        return (FspConnectionMonitor) returnValue;
       
    }

    /**
     *  Build a unique instance key based upon TypeModel and Serial number from the CEC DataBean.
     *  
     *
     */
    private static Mtms buildInstanceKey(PICECDataBean cecDataBean) throws MtmsParseException
    {
    // The key joins type-model and serial with nothing between them, so Mtms.parse must accept
    // that joined form; an instance made here and one made through getInstance share a map entry
    // only when both parse to equal keys.
    return Mtms.parse(cecDataBean.getTypeModel() + cecDataBean.getSerial());
    }
    
    /**
     * Constructor for PIFspConnectionMonitor.
     */
    private PIFspConnectionMonitor(PETrace inPETrace, PIHSCCECClient inCecClient)
                                                                                   throws PIFspConnectionMonitorInstantiationException
    {
        inPETrace.traceMethodEntry(this,"ctor");
        peTrace = inPETrace;
        cecClient = inCecClient;

        // Query the status to see if either primary or secondary direct connection FSP is connected
        PISysConnStatusBean connBean = null;

        try
        {
            // Get my CEC MTMS so I can be specific on which connection information to pull out of system status
            strCecMtms = cecClient.getIntName();
            
            // Get the connection status bean
            connBean = cecClient.getConnectionStatus();

            // Get the index(es) of my CEC in the overall system connection status array
            int[] myCecConnBeanIdx = getMyConnectionStatusBeanIndex(connBean);
            
            // Fail if no connection status returned
            if (myCecConnBeanIdx.length == 0)
            {
            	PIFspConnectionMonitorInstantiationException e = new PIFspConnectionMonitorInstantiationException("Unable to retrieve the connection status for mtms=" + strCecMtms);
                peTrace.traceMethodExceptionExit(this.getClass(), "ctor", e);
                throw e;
            	
            }
            
            // Loop through all CEC's status
            for (int i=0; i<myCecConnBeanIdx.length; i++)
            {
                peTrace.traceObject("ctor", "connStatusBean.getLocCode(" + myCecConnBeanIdx[i] + ")",		//$NON-NLS-1$ //$NON-NLS-2$
                						TraceFormat.SINGLE_LINE, connBean.getLocCode(myCecConnBeanIdx[i]));

                peTrace.traceObject("ctor", "connStatusBean.getConnState(" + myCecConnBeanIdx[i] + ")",		//$NON-NLS-1$ //$NON-NLS-2$
                						TraceFormat.SINGLE_LINE, String.valueOf(connBean.getConnState(myCecConnBeanIdx[i])));

                //Get the FSP location code
                String strLocCode = connBean.getLocCode(myCecConnBeanIdx[i]);
                peTrace.traceObject("ctor","strLocCode", TraceFormat.SINGLE_LINE,strLocCode);
                // This lookup exists only for tracing; the same lookup is repeated below for the
                // role that is found.
                peTrace.traceObject("ctor","getFruLocationCode result:",TraceFormat.SINGLE_LINE, this.getFruLocationCode(connBean.getMtms(myCecConnBeanIdx[i]), strLocCode));

                if (strLocCode.equals("PRIMARY")) //$NON-NLS-1$
                {
                    peTrace.traceMessage(this,"ctor","primary located");
                    
                    strPrimaryIpAddress = connBean.getIpAddr(myCecConnBeanIdx[i]);
                    strLastKnownPrimaryIpAddress = strPrimaryIpAddress;
                    // A connection state code of 0 is taken to mean connected.
                    bPrimaryIsConnected = connBean.getConnState(myCecConnBeanIdx[i]) == 0;
                    // The index myCecConnBeanIdx[i] is passed here, so the connection is built
                    // from this machine's position in the status bean.
                    primaryConnection = new PIFspConnection(connBean, myCecConnBeanIdx[i]);
                    strPrimaryLocationCode = getFruLocationCode(connBean.getMtms(myCecConnBeanIdx[i]), strLocCode);
                    strLastKnownPrimaryLocationCode = strPrimaryLocationCode;
                    peTrace.traceMessage(this,"ctor","resolved primary location code: " + strPrimaryLocationCode);
                }
                else if (strLocCode.equals("SECONDARY")) //$NON-NLS-1$
                {
                    peTrace.traceMessage(this,"ctor","secondary located");
                    
                    strSecondaryIpAddress = connBean.getIpAddr(myCecConnBeanIdx[i]);
                    strLastKnownSecondaryIpAddress = strSecondaryIpAddress;
                    bSecondaryIsConnected = connBean.getConnState(myCecConnBeanIdx[i]) == 0;
                    secondaryConnection = new PIFspConnection(connBean, myCecConnBeanIdx[i]);
                    strSecondaryLocationCode = getFruLocationCode(connBean.getMtms(myCecConnBeanIdx[i]), strLocCode);
                    strLastKnownSecondaryLocationCode = strSecondaryLocationCode;
                    peTrace.traceMessage(this,"ctor","resolved secondary location code: " + strSecondaryLocationCode);
                }
            }
        }
        catch (PIHscClientException e)
        {
            PIFspConnectionMonitorInstantiationException excp = new PIFspConnectionMonitorInstantiationException(e);
            peTrace.traceMethodExceptionExit(this.getClass(), "ctor", excp);
            throw excp;
        }

        // Start listening for connection events
        conEventListener = new ConnectionEventListener();
        // Subscribing happens after the initial status has been read, so an event that comes in
        // between may update fields that were just set.
        conEventListener.start();

        // Method exit trace
        peTrace.traceObject("ctor","strPrimaryIpAddress",TraceFormat.SINGLE_LINE,strPrimaryIpAddress);
        peTrace.traceObject("ctor","bPrimaryIsConnected",TraceFormat.SINGLE_LINE,new Boolean(bPrimaryIsConnected));
        peTrace.traceObject("ctor","primaryConnection",TraceFormat.SINGLE_LINE,primaryConnection);
        peTrace.traceObject("ctor","strPrimaryLocationCode",TraceFormat.SINGLE_LINE,strPrimaryLocationCode);
        peTrace.traceObject("ctor","strSecondaryIpAddress",TraceFormat.SINGLE_LINE,strSecondaryIpAddress);
        peTrace.traceObject("ctor","bSecondaryIsConnected",TraceFormat.SINGLE_LINE,new Boolean(bSecondaryIsConnected));
        peTrace.traceObject("ctor","secondaryConnection",TraceFormat.SINGLE_LINE,secondaryConnection);
        peTrace.traceObject("ctor","strSecondaryLocationCode",TraceFormat.SINGLE_LINE,strSecondaryLocationCode);
        peTrace.traceMethodExit(this,"ctor");
    }

    /**
     * Method getMyConnectionStatusBeanIndex.
     * Gets the index of an "array"(really a Vector) whose CEC matches that of my CEC
     *
     * @param inConnStatusBean - information needed
     *
     * Returns an int[] whose elements are the index(es) corresponding
     * to my CEC MTMS 
     *
     * @throws PIFspConnectionMonitorInstantiationException - if can't get index.
     */
    private int[] getMyConnectionStatusBeanIndex(PISysConnStatusBean inConnStatusBean)
                                                           throws PIFspConnectionMonitorInstantiationException
    {
        // Entry trace
        peTrace.traceParameterizedMethodEntry(this,
					                        TraceFormat.SINGLE_LINE, "getMyConnectionStatusBeanIndex",
					                        new String[] {"connStatusBean"}, //$NON-NLS-1$
					                        new Object[] {inConnStatusBean});
        int[] cecConnStatusBeanIdx = null;

        // Create a vector for the indices
        Vector<Integer> idxVector = new Vector<Integer>();

        // Every entry is scanned, so a machine can have more than one index, one for each FSP
        // role.
        for (int i=0; i < inConnStatusBean.size(); i++)
        {
            // Get the CEC MTMS for this index.
            String strNextMtms = inConnStatusBean.getMtms(i);
            peTrace.traceObject("getMyConnectionStatusBeanIndex","strNextMtms",TraceFormat.SINGLE_LINE, strNextMtms);

            // Add the index if it matches mine.
            if (strNextMtms.equals(strCecMtms))
            {
                idxVector.add(new Integer(i));
            }
        }
        // Copy each vector element's indices into array.
        cecConnStatusBeanIdx = new int[idxVector.size()];
        int j = 0;
        for (Integer curIdx : idxVector)
        {
            cecConnStatusBeanIdx[j++] = curIdx.intValue();
        }

        // Return the array to caller
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getMyConnectionStatusBeanIndex",(Object)cecConnStatusBeanIdx);
        return cecConnStatusBeanIdx;
    }

    /**
     * Return whether or not the primary FSP is connected.
     * 
     * @return true if the the FSP is connected; false if not.
     */
    public boolean isPrimaryFspConnected()
    {
        peTrace.traceMethodEntry(this,"isPrimaryFspConnected");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"isPrimaryFspConnected",bPrimaryIsConnected);
        return this.bPrimaryIsConnected;
    }
    
    /**
     * Return whether or not the secondary FSP is connected.
     * 
     * @return true if the the FSP is connected; false if not.
     */
    public boolean isSecondaryFspConnected()
    {
        peTrace.traceMethodEntry(this,"isSecondaryFspConnected");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"isSecondaryFspConnected",bSecondaryIsConnected);
        return this.bSecondaryIsConnected;
    }
    
    /**
     * Return the IP address of the primary connected Fsp
     *
     * @return Returns a String representing the IP address of the 
     * primary connected Fsp
     */
    public String getPrimaryFspIpAddress()
    {
        peTrace.traceMethodEntry(this,"getPrimaryFspIpAddress");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getPrimaryFspIpAddress",strPrimaryIpAddress);
        return strPrimaryIpAddress;
    }
    
    public String getLastKnownPrimaryFspIpAddress()
    {
        peTrace.traceMethodEntry(this,"getLastKnownPrimaryFspIpAddress");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getLastKnownPrimaryFspIpAddress",strLastKnownPrimaryIpAddress);
        return strLastKnownPrimaryIpAddress;
    }

    /**
     * Return the location code of the primary connected Fsp
     *
     * @return
     * Returns a String representing the location code of the 
     * primary connected Fsp
     */
    public String getPrimaryFspLocationCode()
    {
        peTrace.traceMethodEntry(this,"getPrimaryFspLocationCode");
        String retLocCode = this.strPrimaryLocationCode;
        // The placeholder value marks an unset code, so a caller gets the last-known code, which
        // may itself still be the placeholder.
        if (retLocCode.equals("Uxxxx.xxx.xxxxxxx-XX-XX"))
        {
            peTrace.traceMessage(this,"getPrimaryFspLocationCode","PIFspConnectionMonitor.strPrimaryLocationCode unset; using last known");
            retLocCode = getLastKnownPrimaryLocationCode();
        }
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getPrimaryFspLocationCode",retLocCode);
        return retLocCode;
    }
    
    /**
     * Return the last known location code of the primary connected Fsp
     *
     * @return
     * Returns a String representing the location code of the 
     * primary connected Fsp
     */
    public String getLastKnownPrimaryLocationCode()
    {
        peTrace.traceMethodEntry(this,"getLastKnownPrimaryLocationCode");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getLastKnownPrimaryLocationCode",strLastKnownPrimaryLocationCode);
        return strLastKnownPrimaryLocationCode;
    }
    
    /**
     * Return the IP address of the secondary connected Fsp
     *
     * @return Returns a String representing the IP address of the 
     * secondary connected Fsp
     */
    public String getSecondaryFspIpAddress()
    {
        peTrace.traceMethodEntry(this,"getSecondaryFspIpAddress");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getSecondaryFspIpAddress",strSecondaryIpAddress);
        return strSecondaryIpAddress;
    }
    
    public String getLastKnownSecondaryFspIpAddress()
    {
        peTrace.traceMethodEntry(this,"getLastKnownSecondaryFspIpAddress");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getLastKnownSecondaryFspIpAddress",strLastKnownSecondaryIpAddress);
        return strLastKnownSecondaryIpAddress;
    }

    /**
     * Return the location code of the secondary connected Fsp
     *
     * @return
     * Returns a String representing the location code of the 
     * secondary connected Fsp
     */
    public String getSecondaryFspLocationCode()
    {
        peTrace.traceMethodEntry(this,"getSecondaryFspLocationCode");
        String retLocCode = this.strSecondaryLocationCode;
        // Same fallback as for the primary: a placeholder code is replaced with the last-known
        // secondary code.
        if (retLocCode.equals("Uxxxx.xxx.xxxxxxx-XX-XX"))
        {
            peTrace.traceMessage(this,"getSecondaryFspLocationCode","PIFspConnectionMonitor.strSecondaryLocationCode unset; using last known");
            retLocCode = getLastKnownSecondaryLocationCode();
        }
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getSecondaryFspLocationCode",retLocCode);
        return retLocCode;
    }
    
    /**
     * Return the last known location code of the secondary connected Fsp
     *
     * @return
     * Returns a String representing the location code of the 
     * secondary connected Fsp
     */
    public String getLastKnownSecondaryLocationCode()
    {
        peTrace.traceMethodEntry(this,"getLastKnownSecondaryLocationCode");
        peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"getLastKnownSecondaryLocationCode",strLastKnownSecondaryLocationCode);
        return strLastKnownSecondaryLocationCode;
    }

    /**
     * Check for the primary FSP connection.  The FSP is polled, starting with a
     * 30 second pause, up to the maximum wait time specified.  The primary FSP must
     * be connected for six consecutive polls for this method to return true; each
     * connected poll shortens the next pause by 5 seconds. If it gets disconnected
     * during any of these polls, the counter is reset to zero and the pause is set
     * back to 30 seconds.
     *
     * @param millisToWait maximum milliseconds to wait for primary FSP connection
     *
     * @return - true if the primary FSP is connected;
     * false if not.
     */
	public boolean waitForPrimaryFspToConnect(long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "waitForPrimaryFspToConnect",
        										new String[]{"lMillisecondsToWait"},	//$NON-NLS-1$ 
        										new Object[]{millisToWait});
        boolean returnValue = waitForFspToConnect(millisToWait, true);
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForPrimaryFspToConnect", returnValue);
        return returnValue;
    }
    
    /**
     * Check for the secondary FSP connection.  The FSP is polled, starting with a
     * 30 second pause, up to the maximum wait time specified.  The secondary FSP must
     * be connected for six consecutive polls for this method to return true; each
     * connected poll shortens the next pause by 5 seconds. If it gets disconnected
     * during any of these polls, the counter is reset to zero and the pause is set
     * back to 30 seconds.
     *
     * @param millisToWait maximum milliseconds to wait for secondary FSP connection
     *
     * @return - true if the secondary FSP is connected;
     * false if not.
     */
	public boolean waitForSecondaryFspToConnect(long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "waitForSecondaryFspToConnect",
        							new String[]{"lMillisecondsToWait"},	//$NON-NLS-1$ 
        							new Object[]{millisToWait});
        boolean returnValue = waitForFspToConnect(millisToWait, false);
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForSecondaryFspToConnect", returnValue);
        return returnValue;
    }

    /**
     * Check for the FSP connection.  The FSP is polled, starting with a
     * 30 second pause, up to the maximum wait time specified.  The FSP must
     * be connected for six consecutive polls for this method to return true; each
     * connected poll shortens the next pause by 5 seconds. If it gets disconnected
     * during any of these polls, the counter is reset to zero and the pause is set
     * back to 30 seconds.
     *
     * @param millisToWait maximum milliseconds to wait for the FSP connection
     * @param waitForPrimaryConnection true to wait for the primary FSP, false for the secondary
     *
     * @return - true if the FSP is connected; false if not.
     */
	private boolean waitForFspToConnect(long millisToWait, boolean waitForPrimaryConnection)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "waitForFspToConnect",
        							new String[]{"lMillisecondsToWait", "waitForPrimaryConnection"},	//$NON-NLS-1$ //$NON-NLS-2$ 
        							new Object[]{millisToWait, waitForPrimaryConnection});
        
        // Local variables
        int milliSecondsPerPolling = 30000;
        int maximumConnectionCount = 6;
        int connectionCount = 0;
        long millisWaited = 0;

        // Loop until the FSP is found to be connected for six consecutive polls.
        while (millisWaited < millisToWait && connectionCount < maximumConnectionCount)
        {
            GregorianCalendar startTime = new GregorianCalendar();
            long startTimeInMillis = startTime.getTimeInMillis();
            try
            {
            	// Sleep and wait for events
                peTrace.traceMessage(this,"waitForFspToConnect","waiting " + milliSecondsPerPolling/1000 + " seconds for connection event.");
                // Each poll is timed by the wall clock and not by the requested pause, so an
                // interrupted sleep still counts only the time that really passed.
                Thread.sleep(milliSecondsPerPolling);
                GregorianCalendar endTime = new GregorianCalendar();
                millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
            }
            catch (InterruptedException e)
            {
                peTrace.traceMessage(this,"waitForFspToConnect","Caught InterruptedException:  connectedCount = " + connectionCount);
                GregorianCalendar endTime = new GregorianCalendar();
                millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
            }

            // The connected flags are written by the event thread and read here without a lock, so
            // a poll sees whatever value was written last.
            if ((waitForPrimaryConnection && this.bPrimaryIsConnected) ||
            		(!waitForPrimaryConnection && this.bSecondaryIsConnected))
            {
                connectionCount = connectionCount + 1;       // Increment the connected count
                // The pause shortens 30, 25, 20, 15, 10 and then 5 s, so six connected polls in a
                // row take at least 105000 ms; a millisToWait below that can never return true.
                milliSecondsPerPolling = milliSecondsPerPolling - 5000;      // Shorten time per pause to check if still connected
                peTrace.traceMessage(this,"waitForFspToConnect","after wait, FSP is connected.  connectedCount=" + (new Integer(connectionCount)));
            }
            else
            {
                // Reset the connection count to 0 if not connected
                connectionCount = 0;
                // A single poll that finds the FSP disconnected starts the count over and puts the
                // pause back to 30 s.
                milliSecondsPerPolling = 30000;
                peTrace.traceMessage(this,"waitForFspToConnect","after wait, FSP is NOT connected.  Resetting connectedCount=" + (new Integer(connectionCount)));
            }
        }
        // Returns true if the FSP is connected; false if not.
        boolean returnValue = connectionCount == maximumConnectionCount;
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForFspToConnect", new Boolean(returnValue));
        return returnValue;
    }

	/**
     * Check for both primary and secondary FSP connections.  The FSPs are polled,
     * starting with a 30 second pause, up to the maximum wait time specified.
     * Both FSP's must be connected for six consecutive polls for this method to
     * return true; each connected poll shortens the next pause by 5 seconds.
     * If one of them gets disconnected during any of these polls, the counter
     * is reset to zero and the pause is set back to 30 seconds.
     *
     * @param millisToWait - maximum milliseconds to wait for both FSP connections
     *
     * @return - true if both FSP's are connected; false if not.
     */
    public boolean waitForRedundantFspsToConnect(long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "waitForRedundantFspsToConnect",
        										new String[]{"iMillisecondsToWait"},	//$NON-NLS-1$ 
        										new Object[]{new Long(millisToWait)});

        // Local variables
        int milliSecondsPerPolling = 30000;
        int maximumConnectionCount = 6;
        int connectionCount = 0;
        long millisWaited = 0;

        // Loop until both FSP's are found to be connected for six consecutive polls.
        while (millisWaited < millisToWait && connectionCount < maximumConnectionCount)
        {
            GregorianCalendar startTime = new GregorianCalendar();
            long startTimeInMillis = startTime.getTimeInMillis();
            try
            {
                // Sleep and wait for events
                peTrace.traceMessage(this,"waitForRedundantFspsToConnect","waiting " + milliSecondsPerPolling/1000 + " seconds for connection event.");
                Thread.sleep(milliSecondsPerPolling);
                GregorianCalendar endTime = new GregorianCalendar();
                millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
            }
            catch (InterruptedException e)
            {
                peTrace.traceMessage(this,"waitForRedundantFspsToConnect","Caught InterruptedException:  connectedCount = " + connectionCount);
                GregorianCalendar endTime = new GregorianCalendar();
                millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
            }

            // Both roles must be connected on the same poll; one poll that finds either of them
            // down resets the count.
            if (this.bPrimaryIsConnected && this.bSecondaryIsConnected)
            {
                connectionCount = connectionCount + 1;       // Increment the connected count
                milliSecondsPerPolling = milliSecondsPerPolling - 5000;      // Shorten time per pause to check if still connected
                peTrace.traceMessage(this,"waitForRedundantFspsToConnect","after wait, FSP is connected.  connectedCount=" + (new Integer(connectionCount)));
            }
            else
            {
                // Reset the connection count to 0 if not connected
                connectionCount = 0;
                milliSecondsPerPolling = 30000;
                peTrace.traceMessage(this,"waitForRedundantFspsToConnect","after wait, FSP is NOT connected.  Resetting connectedCount=" + (new Integer(connectionCount)));
            }
        }
        // Returns true if both FSP's are connected; false if not.
        boolean returnValue = connectionCount == maximumConnectionCount;
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForRedundantFspsToConnect", new Boolean(returnValue));
        return returnValue;
    }

    /**
     * Check for the primary FSP disconnection.  A polling rate of 30 seconds is used to check
     * if the FSP is disconnected, up to the maximum wait time specified.
     *
     * @param millisToWait maximum milliseconds to wait for primary FSP disconnection
     *
     * @return - true if the primary FSP is disconnected; false if not.
     *
     * NOTE:  The method returns immediately if the primary FSP is already disconnected.
     */
    public boolean waitForPrimaryFspToDisconnect(long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "waitForPrimaryFspToDisconnect",
        										new String[]{"iMillisecondsToWait"},	//$NON-NLS-1$ 
        										new Object[]{new Long(millisToWait)});

        // Local variables
        int milliSecondsPerPolling = 30000;      // Wait a half minute before checking for events

        // Only wait if currently connected
        if (bPrimaryIsConnected)
        {
            long millisWaited = 0;

            // Loop until primary FSP disconnects
            while (millisWaited < millisToWait && bPrimaryIsConnected)
            {
                GregorianCalendar startTime = new GregorianCalendar();
                long startTimeInMillis = startTime.getTimeInMillis();
                try
                {
                    // Sleep and wait for events
                    peTrace.traceMessage(this,"waitForPrimaryFspToDisconnect", "waiting " + milliSecondsPerPolling/1000 + " seconds for connection event.");
                    Thread.sleep(milliSecondsPerPolling);
                    GregorianCalendar endTime = new GregorianCalendar();
                    millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
                }
                catch (InterruptedException e)
                {
                    peTrace.traceMessage(this,"waitForPrimaryFspToDisconnect","Caught InterruptedException:  this.bPrimaryIsConnected = " + bPrimaryIsConnected);
                    GregorianCalendar endTime = new GregorianCalendar();
                    millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
                }
                peTrace.traceObject("", "lMillisecondsWaited", TraceFormat.SINGLE_LINE, new Long(millisWaited));
            }
        }
        // Set return value appropriately
        boolean returnValue = !bPrimaryIsConnected;
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForPrimaryFspToDisconnect", new Boolean(returnValue));
        return returnValue;
    }

    /**
     * Check for the secondary FSP disconnection.  If the FSP is connected, an initial
     * pause of five minutes is made; then a polling rate of 30 seconds is used to check
     * if the FSP is disconnected, up to the maximum wait time specified.
     *
     * @param millisToWait maximum milliseconds to wait for secondary FSP disconnection
     *
     * @return - true if the secondary FSP is disconnected; false if not.
     *
     * NOTE:  The method returns immediately if the secondary FSP is already disconnected.
     */
    public boolean waitForSecondaryFspToDisconnect(long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE, "waitForSecondaryFspToDisconnect",
        										new String[]{"iMillisecondsToWait"},	//$NON-NLS-1$ 
        										new Object[]{new Long(millisToWait)});

        // Local variables
        int milliSecondsPerPolling = 30000;      // Wait a half minute before checking for events

        // Only wait if currently connected
        if (bSecondaryIsConnected)
        {
            // Wait here for a while in case a false re-connect is
            // followed by an immediate disconnect.
            //  -- For example;  If a false connect event indicates the
            //      FSP is reconnected when it is indeed not, and after this
            //      very short disconnect event, if a disconnect event occurred
            //      when the FSP becomes truly disconnected, the next wait
            //      can miss the disconnect event.
            try
            {
                // This fixed pause of 5 min = 300000 ms comes on top of millisToWait, so the call
                // can take five minutes longer than the limit passed in.
                Thread.sleep(5 * 60 * 1000);
            }
            catch (InterruptedException e)
            {
                // Continue with the check below
            }
        }
        // Check again
        if (bSecondaryIsConnected)
        {
            long millisWaited = 0;
            // Loop until secondary FSP disconnects
            while (millisWaited < millisToWait && bSecondaryIsConnected)
            {
                GregorianCalendar startTime = new GregorianCalendar();
                long startTimeInMillis = startTime.getTimeInMillis();
                try
                {
                    // Sleep and wait for events
                    peTrace.traceMessage(this,"waitForSecondaryFspToDisconnect",
                                            "waiting " + milliSecondsPerPolling/1000 + " seconds for connection event.");
                    Thread.sleep(milliSecondsPerPolling);
                    GregorianCalendar endTime = new GregorianCalendar();
                    millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
                }
                catch (InterruptedException e)
                {
                    peTrace.traceMessage(this,"waitForSecondaryFspToDisconnect",
                                            "Caught InterruptedException:  this.bSecondaryIsConnected = " + bSecondaryIsConnected);
                    GregorianCalendar endTime = new GregorianCalendar();
                    millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
                }
                peTrace.traceObject("waitForSecondaryFspToDisconnect", "lMillisecondsWaited", TraceFormat.SINGLE_LINE, new Long(millisWaited));
            }
        }
        // Set return value appropriately
        boolean returnValue = !bSecondaryIsConnected;
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForSecondaryFspToDisconnect", new Boolean(returnValue));
        return returnValue;
    }

    /**
     * Return the attributes values in a map, values are Object objects.
     *
     * @return Returns a map of the attributes, values are Object objects.
     * The key is a String representing the attribute name and the value 
     * is the value of that attribute.  The values are objects.
     */
    public Map traceObjectAttributes()
    {
        LinkedHashMap traceMap = new LinkedHashMap();
        traceMap.put("strCecMtms",strCecMtms);									//$NON-NLS-1$
        traceMap.put("strPrimaryIpAddress",strPrimaryIpAddress);				//$NON-NLS-1$
        traceMap.put("strPrimaryLocationCode", strPrimaryLocationCode);			//$NON-NLS-1$
        traceMap.put("bPrimaryIsConnected", new Boolean(bPrimaryIsConnected));	//$NON-NLS-1$
        traceMap.put("strSecondaryIpAddress", strSecondaryIpAddress);			//$NON-NLS-1$
        traceMap.put("strSecondaryLocationCode", strSecondaryLocationCode);		//$NON-NLS-1$
        traceMap.put("bSecondaryIsConnected", new Boolean(bSecondaryIsConnected));//$NON-NLS-1$

          return (Map) traceMap;
    }

    public ConnectionState waitForPrimaryConnectionState(ConnectionState[] connectionStates, long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
        										"waitForPrimaryConnectionState", 	//$NON-NLS-1$
        										new String[]{"connectionStates", "iMillisecondsToWait"},	//$NON-NLS-1$
        										new Object[]{connectionStates, new Long(millisToWait)});	//$NON-NLS-1$
        this.waitForConnectionState(FspRole.PRIMARY, connectionStates, millisToWait);
        // The state is read again after the wait, so the caller must check whether it is one of
        // the requested states, because the wait may have timed out.
        ConnectionState returnValue = primaryConnection.getConnectionState();
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForPrimaryConnectionState", returnValue); 
        return returnValue;
    }

    public ConnectionState waitForSecondaryConnectionState(ConnectionState[] connectionStates, long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
        									"waitForSecondaryConnectionState", 	//$NON-NLS-1$
        									new String[]{"connectionStates", "iMillisecondsToWait"},	//$NON-NLS-1$
        									new Object[]{connectionStates, new Long(millisToWait)});	//$NON-NLS-1$
        this.waitForConnectionState(FspRole.SECONDARY, connectionStates, millisToWait);
        ConnectionState returnValue = secondaryConnection.getConnectionState();
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "waitForSecondaryConnectionState", returnValue); 
        return returnValue;
    }

    /**
     * Wait for the connection state to become one of the connection
     * states contained in the input array.
     *
     * @param connectionStates
     * @param millisToWait
     *
     */
    private void waitForConnectionState(FspRole fspRole, ConnectionState[] connectionStates, long millisToWait)
    {
        peTrace.traceParameterizedMethodEntry(this, TraceFormat.SINGLE_LINE,
									        	"waitForConnectionState", 	//$NON-NLS-1$
									        	new String[]{"fspRole", "connectionStates", "iMillisecondsToWait"},	//$NON-NLS-1$
									        	new Object[]{fspRole, connectionStates, new Long(millisToWait)});	//$NON-NLS-1$

        int milliSecondsPerPolling = 30000;      // Wait a half minute before checking for events

        // This throws a NullPointerException if the constructor found no connection for the role,
        // because the connection field stays null.
        ConnectionState connectionState = fspRole == FspRole.PRIMARY? primaryConnection.getConnectionState() : secondaryConnection.getConnectionState();
        boolean isInState = isInState(connectionState, connectionStates);
        // The count goes down once per poll that is in a target state, so six matching polls in a
        // row are needed; a poll that is not in a target state resets it to 6.
        int connectionCount = 6;
        peTrace.traceObject("waitForConnectionState ", "connectionState", TraceFormat.SINGLE_LINE, connectionState);
        peTrace.traceObject("waitForConnectionState ", "isInState", TraceFormat.SINGLE_LINE, new Boolean(isInState));
        long millisWaited = 0;
        // If the state already matches when the method starts, it returns at once without the
        // six-poll check.
        while (millisWaited < millisToWait && !isInState)
        {
            GregorianCalendar startTime = new GregorianCalendar();
            long startTimeInMillis = startTime.getTimeInMillis();
            try
            {
                // Sleep and wait for events
                peTrace.traceMessage(this,"waitForConnectionState", "waiting " + milliSecondsPerPolling/1000 + " seconds for connection event.");
                Thread.sleep(milliSecondsPerPolling);
                GregorianCalendar endTime = new GregorianCalendar();
                millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
            }
            catch (InterruptedException e)
            {
                // Do nothing just wait another polling time
                GregorianCalendar endTime = new GregorianCalendar();
                millisWaited = millisWaited + endTime.getTimeInMillis() - startTimeInMillis;
            }
            ConnectionState curConnectionState = fspRole == FspRole.PRIMARY? primaryConnection.getConnectionState() : secondaryConnection.getConnectionState();
            if (isInState(curConnectionState, connectionStates))
            {
                connectionCount--;
                if (connectionCount == 0)
                {
                    isInState = true;
                }
            } 
            else 
            {
                connectionCount = 6;
            }
            peTrace.traceObject("waitForConnectionState ", "lMillisecondsWaited", TraceFormat.SINGLE_LINE, new Long(millisWaited));
            peTrace.traceObject("waitForConnectionState ", "connectionState", TraceFormat.SINGLE_LINE, curConnectionState);
            peTrace.traceObject("waitForConnectionState ", "isInState", TraceFormat.SINGLE_LINE, new Boolean(isInState));
            peTrace.traceObject("waitForConnectionState ", "connectionCount", TraceFormat.SINGLE_LINE, new Integer(connectionCount));
        }
        peTrace.traceMethodExit(this, "waitForConnectionState");
    }

    /**
     * Get the current primaryConnection state.
     *
     * @return Returns the current primary connection state.
     */
    public ConnectionState getPrimaryConnectionState()
    {
        peTrace.traceMethodEntry(this, "getPrimaryConnectionState");
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getPrimaryConnectionState", primaryConnection.getConnectionState());
        return primaryConnection.getConnectionState();
    }

    /**
     * Get the current SecondaryConnection state
     *
     * @return
     * Returns the current secondary connection state.
     */
    public ConnectionState getSecondaryConnectionState()
    {
        peTrace.traceMethodEntry(this,"getSecondaryConnectionState");
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "getSecondaryConnectionState", secondaryConnection.getConnectionState());
        return secondaryConnection.getConnectionState();
    }

    /**
     * Add a listener to connection state changes
     *
     * @param l - the listener to add
     */
    public void addListener(FspRole fspRole, ConnectionStateChangeListener l)
    {
        peTrace.traceParameterizedMethodEntry(this,
					                    	TraceFormat.SINGLE_LINE, "addListener", //$NON-NLS-1$
					                    	new String[] {"fspRole", "listener"}, //$NON-NLS-1$ //$NON-NLS-2$
					                    	new Object[] {fspRole, l});
        // Any role other than PRIMARY, including null, is added to the secondary list.
        if (fspRole == FspRole.PRIMARY)
        {
            // Duplicate listeners are refused, so each listener is notified at most once per
            // change.
            if (!primaryConnectionStateChangeListeners.contains(l))
            {
                this.primaryConnectionStateChangeListeners.add(l);
            }
        }
        else {
            if (!this.secondaryConnectionStateChangeListeners.contains(l))
            {
                this.secondaryConnectionStateChangeListeners.add(l);
            }
        }
        peTrace.traceMethodExit(this, "addListener");
    }

    /**
     * Remove a listener for connection state changes
     *
     * @param l - the listener to remove
     */
    public void removeListener(FspRole fspRole, ConnectionStateChangeListener l)
    {
        peTrace.traceParameterizedMethodEntry(this,
					                        TraceFormat.SINGLE_LINE, "removeListener", //$NON-NLS-1$
					                        new String[] {"fspRole", "listener"}, //$NON-NLS-1$ //$NON-NLS-2$
					                        new Object[] {fspRole, l});
        // As in addListener, any role other than PRIMARY refers to the secondary list.
        if (fspRole == FspRole.PRIMARY)
        {
            if (this.primaryConnectionStateChangeListeners.contains(l))
            {
                this.primaryConnectionStateChangeListeners.remove(l);
            }
        }
        else {
            if (this.secondaryConnectionStateChangeListeners.contains(l))
            {
                this.secondaryConnectionStateChangeListeners.remove(l);
            }
        }
        peTrace.traceMethodExit(this, "removeListener");
    }

    private boolean isInState(ConnectionState connectionState, ConnectionState[] connectionStates)
    {
        peTrace.traceParameterizedMethodEntry(this,
										        TraceFormat.SINGLE_LINE, "isInState", //$NON-NLS-1$
										        new String[] {"connectionState", "connectionStates"}, //$NON-NLS-1$ //$NON-NLS-2$
										        new Object[] {connectionState,   connectionStates});
        boolean inState = false;
        // The search stops at the first match; an empty array never matches, so the caller waits
        // out the whole timeout.
        for (int i=0; i<connectionStates.length && !inState; i++)
        {
            // Identity comparison is used, which matches only when the states are the same
            // instances.
            inState = connectionState == connectionStates[i]; 
        }
        peTrace.traceMethodExit(this, TraceFormat.SINGLE_LINE, "isInState", inState);
        return inState;
    }
    
    /**
     * Remove the event subscriptions when the object is collected.
     *
     * @throws Throwable - t
     */
    protected void finalize() throws Throwable {
        // Subscriptions are removed when the monitor is collected, but the static instance map
        // keeps a strong reference to each monitor, so a monitor held in the map is never
        // collected.
        conEventListener.terminate();
    }
    
    private class ConnectionEventListener implements PAHscEventListener {

        // Connection events monitored to get connection status
        private PAHscEventHandler heHandler = null;
        private int[] subscriptionIdArray = null;
        
        private ConnectionEventListener() throws PIFspConnectionMonitorInstantiationException
        {
            peTrace.traceMethodEntry(this,"ctor");
            // There are three slots, one for each event type registered in start().
            this.subscriptionIdArray = new int[3];
            peTrace.traceMethodExit(this,"ctor");
        } 
        
        /**
         * Register for, and start monitoring for events.
         *
         * @throws PIFspConnectionMonitorInstantiationException is thrown when an event
         * registration fails.
         */
        private void start() throws PIFspConnectionMonitorInstantiationException
        {
            peTrace.traceMethodEntry(this,"start");
        	// Create the event handler
            this.heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());

            // Listen for connection events of types 4, 1 and 2
            this.subscriptionIdArray[0] = this.registerForEvent(4);
            this.subscriptionIdArray[1] = this.registerForEvent(1);
            this.subscriptionIdArray[2] = this.registerForEvent(2);

            // Wait ten seconds for subscriptions to finish
            try
            {
                // A fixed 10 s pause is added to every new monitor, and it runs while the class
                // lock is held by getInstance or createInstance.
                Thread.sleep(10000);
            }
            catch (InterruptedException e)
            {
                // No handling necessary when waiting a short while before returning from the method.
            }
            peTrace.traceMethodExit(this,"start");
        }

        /**
         * Register for an event with the given eventId.
         *
         * @param inEventId the event id to register
         * @return This is the actual subscription Id returned from the event system.
         *
         * @throws PIFspConnectionMonitorInstantiationException is thrown when the
         * registration fails.
         */
        private int registerForEvent(int inEventId)
                throws PIFspConnectionMonitorInstantiationException
        {
            peTrace.traceParameterizedMethodEntry(this,TraceFormat.SINGLE_LINE,"registerForEvent",new String[] {"inEventId"},new Object[] {new Integer(inEventId)});
            int subscriptionId = this.heHandler.addSubscription(inEventId,
            															"IBMHSC_Connection"); //$NON-NLS-1$

            if (subscriptionId < 0)
            {
                StringBuffer messageBuffer = new StringBuffer("Event registration for eventId="); //$NON-NLS-1$
                messageBuffer.append(inEventId).append(" failed with rc=").append(subscriptionId); //$NON-NLS-1$

                // A negative subscription id is treated as a failed registration, so construction
                // of the monitor fails rather than running with a missing subscription.
                PIFspConnectionMonitorInstantiationException excp = new PIFspConnectionMonitorInstantiationException(messageBuffer.toString());
                peTrace.traceMethodExceptionExit(this.getClass(), "registerForEvent", excp);
                throw excp;
            }
            peTrace.traceMethodExit(this,TraceFormat.SINGLE_LINE,"registerForEvent", new Integer(subscriptionId));
            return subscriptionId;
        }

        /**
         * Event handling code for connection up and down events.
         *
         * @param evt the connection event.
         */
        public synchronized void hscEventOccured(HSCEvent evt)
        {
            peTrace.traceParameterizedMethodEntry(this,TraceFormat.SINGLE_LINE,"hscEventOccured",new String[] {"evt"},new Object[] {evt});

            // Get the object name and make sure it is a connection event
            String strObjectType = evt.getObjectType();
            peTrace.traceObject("hscEventOccured","strObjectType",TraceFormat.SINGLE_LINE,strObjectType);

            // Events for other object types skip all processing but still wake waiting threads.
            if (strObjectType.equals("IBMHSC_Connection")) {
                int iEventType = evt.getEventType();
                peTrace.traceObject("hscEventOccured","iEventType",TraceFormat.SINGLE_LINE,new Integer(iEventType));

                // These are the same three event ids subscribed to in start().
                if (iEventType == 4 ||
                                            iEventType == 2 ||
                                            iEventType == 1)
                {
                	
                	// Get the event system-name and compare it to my cec-mtms
                	RClientObject objNewRObject = (RClientObject) evt.getNewRObject();
                    // This assumes a connection event always carries SystemName; if it does not,
                    // the equals call below throws a NullPointerException.
                    String strSystemNameProperty = (String) objNewRObject.getProperty("SystemName");
                    peTrace.traceObject("hscEventOccured","strSystemNameProperty",TraceFormat.SINGLE_LINE,strSystemNameProperty);
                    peTrace.traceObject("hscEventOccured","strCecMtms",TraceFormat.SINGLE_LINE,strCecMtms);
                    peTrace.traceObject("hscEventOccured","strSystemNameProperty.equals(strCecMtms)",TraceFormat.SINGLE_LINE,new Boolean(strSystemNameProperty.equals(strCecMtms)));
                    
                    // If the event mtms is same as mine, extract connection information
                    if (strSystemNameProperty.equals(strCecMtms))
                    {
                        // Save previous connection states in case we need to notify listeners
                        ConnectionState prevPrimaryConnState = primaryConnection != null?primaryConnection.getConnectionState():null;
                        ConnectionState prevSecondaryConnState = secondaryConnection != null?secondaryConnection.getConnectionState():null;
                        peTrace.traceObject("hscEventOccured","prevPrimaryConnState",TraceFormat.SINGLE_LINE,prevPrimaryConnState);
                        peTrace.traceObject("hscEventOccured","prevSecondaryConnState",TraceFormat.SINGLE_LINE,prevSecondaryConnState);

                        // get the location code
                        String strLocationCode = (String) objNewRObject.getProperty("LocationCode");
                        peTrace.traceObject("hscEventOccured","strLocationCode",TraceFormat.SINGLE_LINE,strLocationCode);
                        
                        // Create and save the primary connection information
                        if (strLocationCode.equals("PRIMARY")) //$NON-NLS-1$
                        {
                            peTrace.traceMessage(this,"hscEventOccured","primary located");

                            // The connection object is rebuilt from the event, so listeners
                            // compare the state it reports now against the state saved before this
                            // event.
                            primaryConnection = new PIFspConnection(evt);
                            strPrimaryIpAddress = (String) objNewRObject.getProperty("IPAddress");
                            strPrimaryLocationCode = getFruLocationCode(strSystemNameProperty, strLocationCode);
                            peTrace.traceObject("hscEventOccured","strPrimaryLocationCode",TraceFormat.SINGLE_LINE,strPrimaryLocationCode);
                            
                            // Save for later comparison
                            strLastKnownPrimaryIpAddress = strPrimaryIpAddress;
                            strLastKnownPrimaryLocationCode = strPrimaryLocationCode;
                            bPrimaryIsConnected = primaryConnection.isConnected();
                        }
                        // Create and save the secondary connection information
                        else if (strLocationCode.equals("SECONDARY")) //$NON-NLS-1$
                        {
                            peTrace.traceMessage(this,"hscEventOccured","secondary located");
                            
                            secondaryConnection = new PIFspConnection(evt);
                            strSecondaryIpAddress = (String) objNewRObject.getProperty("IPAddress");
                            strSecondaryLocationCode = getFruLocationCode(strSystemNameProperty, strLocationCode);
                            peTrace.traceObject("hscEventOccured","strSecondaryLocationCode",TraceFormat.SINGLE_LINE,strSecondaryLocationCode);
                            
                            // Save for later comparison
                            strLastKnownSecondaryIpAddress = strSecondaryIpAddress;
                            strLastKnownSecondaryLocationCode = strSecondaryLocationCode;
                            bSecondaryIsConnected = secondaryConnection.isConnected();
                        }
                        // Create and save the connection information if location is unknown
                        else if (strLocationCode.startsWith("UNKNOWN"))
                        {
                            peTrace.traceMessage(this,"hscEventOccured","strLocationCode = UNKNOWN");
                            
                            String strIpAddress = (String) objNewRObject.getProperty("IPAddress");
                            // Check against my primary IP
                            if (strIpAddress.equals(strLastKnownPrimaryIpAddress))
                            {
                                primaryConnection = new PIFspConnection(evt);
                                // The current address and location code are set back to their
                                // placeholder values, so getPrimaryFspLocationCode falls back to
                                // the last-known code.
                                strPrimaryIpAddress = "xxx.xxx.xxx.xxx";
                                strPrimaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
                                bPrimaryIsConnected = primaryConnection.isConnected();
                            }
                            // Check against my secondary IP
                            else if (strIpAddress.equals(strLastKnownSecondaryIpAddress))
                            {
                                // This mirrors the primary branch; the primary address is checked
                                // first, so if both last-known addresses are equal, only the
                                // primary is updated.
                                secondaryConnection = new PIFspConnection(evt);
                                strSecondaryIpAddress = "xxx.xxx.xxx.xxx";
                                strSecondaryLocationCode = "Uxxxx.xxx.xxxxxxx-XX-XX";
                                bSecondaryIsConnected = secondaryConnection.isConnected();
                            }
                        }
                        
                        // Notify the appropriate listeners if their connection states have changed
                        this.processConnectionChangeListeners(prevPrimaryConnState, prevSecondaryConnState);

                        peTrace.traceMessage("**************************************************"); 		//$NON-NLS-1$
                        peTrace.traceObject("hscEventOccured","strPrimaryIpAddress",TraceFormat.SINGLE_LINE,strPrimaryIpAddress);
                        peTrace.traceObject("hscEventOccured","strPrimaryLocationCode",TraceFormat.SINGLE_LINE,strPrimaryLocationCode);
                        peTrace.traceObject("hscEventOccured","bPrimaryIsConnected",TraceFormat.SINGLE_LINE,new Boolean(bPrimaryIsConnected));
                        peTrace.traceObject("hscEventOccured","primaryConnection",TraceFormat.SINGLE_LINE,primaryConnection);
                        peTrace.traceMessage("**************************************************"); 			//$NON-NLS-1$
                        peTrace.traceMessage("**************************************************"); 			//$NON-NLS-1$
                        peTrace.traceObject("hscEventOccured","strSecondaryIpAddress",TraceFormat.SINGLE_LINE,strSecondaryIpAddress);
                        peTrace.traceObject("hscEventOccured","strSecondaryLocationCode",TraceFormat.SINGLE_LINE,strSecondaryLocationCode);
                        peTrace.traceObject("hscEventOccured","bSecondaryIsConnected",TraceFormat.SINGLE_LINE,new Boolean(bSecondaryIsConnected));
                        peTrace.traceObject("hscEventOccured","SecondaryConnection",TraceFormat.SINGLE_LINE,secondaryConnection);
                        peTrace.traceMessage("**************************************************"); 			//$NON-NLS-1$
                    }
                }
            }
            // Notify waits
            notifyAll();

            // exit trace
            peTrace.traceMethodExit(this,"hscEventOccured");
        }

        private void processConnectionChangeListeners(ConnectionState prevPrimaryConnState, ConnectionState prevSecondaryConnState)
        {
            peTrace.traceParameterizedMethodEntry(this,
							        	TraceFormat.SINGLE_LINE, "processConnectionChangeListeners", //$NON-NLS-1$
							        	new String[] {"prevPrimaryConnState", "prevSecondaryConnState"}, //$NON-NLS-1$ //$NON-NLS-2$
							        	new Object[] {prevPrimaryConnState, prevSecondaryConnState});
            // Get the current connection states; a missing connection has no state
            ConnectionState curPrimaryState = primaryConnection != null ? primaryConnection.getConnectionState() : null;
            // States are compared by reference, and a missing connection counts as null, so the
            // first connection created for a role is reported as a change from null.
            if (curPrimaryState != prevPrimaryConnState) {
                notifyConnectionChangeListeners(FspRole.PRIMARY, curPrimaryState, prevPrimaryConnState);
            }
            ConnectionState curSecondaryState = secondaryConnection != null ? secondaryConnection.getConnectionState() : null;
            if (curSecondaryState != prevSecondaryConnState) {
                notifyConnectionChangeListeners(FspRole.SECONDARY, curSecondaryState, prevSecondaryConnState);
            }
            peTrace.traceMethodExit(this, "processConnectionChangeListeners");
        }

        private void notifyConnectionChangeListeners(FspRole fspRole, ConnectionState currConnState, ConnectionState prevConnState)
        {
            peTrace.traceParameterizedMethodEntry(this,
					                        	TraceFormat.SINGLE_LINE, "notifyConnectionChangeListeners", //$NON-NLS-1$
					                        	new String[] {"fspRole", "currConnState", "prevConnState"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					                        	new Object[] {fspRole, currConnState, prevConnState});
            // A single event object is shared by every listener for the role.
            ConnectionStateChangeEvent event = 
                new ConnectionStateChangeEventImpl(fspRole,
                                                   prevConnState,
                                                   currConnState);
            if (fspRole == FspRole.PRIMARY)
            {
                // Listeners run on the event thread while it holds this listener's lock, so a
                // listener that blocks holds up all later events.
                for (ConnectionStateChangeListener listener : primaryConnectionStateChangeListeners )
                {
                    listener.connectionStateChanged(event);
                }
            }
            else {
                for (ConnectionStateChangeListener listener : secondaryConnectionStateChangeListeners )
                {
                    listener.connectionStateChanged(event);
                }
            }
            peTrace.traceMethodExit(this, "notifyConnectionChangeListeners");
        }

        /**
         * Remove all subscriptions.
         *
         */
        public void terminate()
        {
            peTrace.traceMethodEntry(this,"terminate");
            // Every slot is removed, so this assumes start() has filled all three ids; if it did
            // not, slots that were never filled still hold 0.
            for (int i=0; i<subscriptionIdArray.length; i++)
            {
                heHandler.removeSubscription(subscriptionIdArray[i]);
            }
            peTrace.traceMethodExit(this,"terminate");
         }

        /**
         * Remove all subscriptions when the listener is collected.
         *
         * @throws Throwable - t
         */
        protected void finalize() throws Throwable {
            this.terminate();
        }
    }
}
