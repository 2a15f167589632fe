package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkSettings5Bean extends WizardTaskBean
                               implements NetworkSettingsConstants {

/**
 * String representing the name of this bean.
 */
public static final String BEAN_NAME = "NetworkSettings5Bean";
private static final String TRACE_MASKD = "JNSWNS5D";
private static final String TRACE_MASKF = "JNSWNS5F";
private static final String TRACE_MASKT = "JNSWNS5T";

/*
 * The following are the microcode log message ID's for this bean.
 */
static final short ERRID_0001 = 0x0001;
static final short ERRID_0002 = 0x0002;
static final short ERRID_0003 = 0x0003;
static final short ERRID_0004 = 0x0004;
static final short ERRID_0005 = 0x0005;

static ClassLogInfo LOG_INFO = new ClassLogInfo((byte)0xA8,(byte)0x7E,"NetSet5Bean") ;

//Controls associated with this bean as defined in the xml file.
private static final String AUTOMATIC_IPADDRESS = "RadioButton1";
private static final String SPECIFIED_IPADDRESS = "RadioButton2";
private static final String INTERFACE_ADDRESS = "InterfaceAddress";
private static final String NETWORK_MASK = "NetworkMask";

private transient boolean initAutomaticIPAddress = false;

private String m_sObtainIPAddressAutomaticallySelection[];
private String m_sInterfaceAddress;
private String m_sNetworkMask;
private boolean m_bAutomaticIPAddress;
private int     m_iAddressType;  // 0 = fixed, 1 = DHCP client, 2 = DHCP server, otherwise default
private boolean m_bUpdateError;
private boolean m_bChangeFlag;
/**
 * Flag to keep track of when fields have been changed.  When beans are used and retrieved the
 * set methods are always called resulting in the changeFlag set to true.  We need to know in the
 * updateBean method if the user has actually changed the values.
 */
private boolean m_bChangedSinceLastUpdate;

/**
 * Zero parameter constructor.  This constructor will create a simple default object with
 * empty initial values.
 */
public NetworkSettings5Bean() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->NetworkSettings5Bean Default Constructor");
    m_sObtainIPAddressAutomaticallySelection = new String[0];
    m_sInterfaceAddress = "";
    m_sNetworkMask = "";
    // Address type 3 matches none of the explicit cases in prepare(), so it selects the default
    // branch.
    m_iAddressType = 3;
    m_bAutomaticIPAddress = false;
    m_bUpdateError = false;
    m_bChangeFlag = false;
    m_bChangedSinceLastUpdate = false;
    this.setBeanName(BEAN_NAME);
} // end NetworkSettings5Bean constuctor

/**
 * Copy constructor.  Create a new bean and copy contents from the bean that is passed in
 *
 * @param bean bean to copy
 */
public NetworkSettings5Bean(NetworkSettings5Bean bean) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->NetworkSettings5Bean NetworkSettings5Bean Constructor");
    this.bean5Copy(bean);
    m_bChangeFlag = false;
    m_bChangedSinceLastUpdate = false;
} // end NetworkSettings5Bean constuctor

/**
 * Copy constructor.  Create a new bean and copy contents from the bean that is passed in
 *
 * @param bean bean to copy
 * @param preserveChangeFlag preserve changeFlag
 */
public NetworkSettings5Bean(NetworkSettings5Bean bean,
                            boolean preserveChangeFlag) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->NetworkSettings5Bean NetworkSettings5Bean Constructor - preserve change flag");
    this.bean5Copy(bean);
    // Unlike the one-argument copy constructor, this keeps the source's change flags, so a pending
    // update survives the copy.
    m_bChangeFlag = bean.isChanged();
    m_bChangedSinceLastUpdate = bean.isChangedSinceLastUpdate();
} // end NetworkSettings5Bean constuctor


/**
 * Constructor.  Create a new bean and copy contents from the object that is passed in.  The
 * contents are only copied if the bean name of the object is this bean's name; otherwise
 * default values are used and an error is logged.
 *
 * @param object object to copy
 */
public NetworkSettings5Bean(Object object) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->NetworkSettings5Bean Object Constructor");
    // The argument is cast to PanelBean before any check, so it must be a PanelBean. A matching
    // bean name is what allows the second cast to NetworkSettings5Bean.
    String name = ((PanelBean)object).getBeanName();
    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "--NetworkSettings5Bean Object passed is: " +
                                      name);
    if ((name != null) && (name.length() > 0)) {
        if (name.equals(BEAN_NAME)) {
            this.bean5Copy((NetworkSettings5Bean)object);
            m_bChangeFlag = ((NetworkSettings5Bean)object).isChanged();
            m_bChangedSinceLastUpdate = ((NetworkSettings5Bean)object).isChangedSinceLastUpdate();
        } else {
            m_sObtainIPAddressAutomaticallySelection = new String[0];
            m_sInterfaceAddress = "";
            m_sNetworkMask = "";
            m_iAddressType = 3;
            m_bAutomaticIPAddress = false;
            m_bUpdateError = false;
            m_bChangeFlag = false;
            m_bChangedSinceLastUpdate = false;
            this.setBeanName(BEAN_NAME);
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                              "--NetworkSettings5Bean ERROR - incorrect object passed on object constructor:" +
                                              name);
            new AusMicrocodeLog(LOG_INFO,ERRID_0002,new Exception(name)).writeEntryFromTaskletClient();
        }
    } else {
        m_sObtainIPAddressAutomaticallySelection = new String[0];
        m_sInterfaceAddress = "";
        m_sNetworkMask = "";
        m_iAddressType = 3;
        m_bAutomaticIPAddress = false;
        m_bUpdateError = false;
        m_bChangeFlag = false;
        m_bChangedSinceLastUpdate = false;
        this.setBeanName(BEAN_NAME);
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                          "--NetworkSettings5Bean ERROR - incorrect object passed on object constructor");
        new AusMicrocodeLog(LOG_INFO,ERRID_0003).writeEntryFromTaskletClient();


    }

} // end NetworkSettings5Bean constuctor
/**
 * Copies the data fields and the bean name only. The change flags are set by each constructor, and
 * m_bUpdateError is not copied. The selection array reference is shared with the source bean.
 */
private void bean5Copy(NetworkSettings5Bean bean) {
    m_sObtainIPAddressAutomaticallySelection = bean.getObtainIPAddressAutomaticallySelection();
    m_sInterfaceAddress = bean.getInterfaceAddress();
    m_sNetworkMask = bean.getNetworkMask();
    m_iAddressType = bean.getAddressType();
    m_bAutomaticIPAddress = bean.isAutomaticIPAddress();
    this.setBeanName(bean.getBeanName());
} // end bean5Copy






//=================================================================================
//========================Getters and Setters======================================
//=================================================================================

public void setObtainIPAddressAutomaticallySelection(String obtainIPAddressAutomaticallySelection[]) throws IllegalUserDataException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean setObtainIPAddressAutomaticallySelection(" +
                    (obtainIPAddressAutomaticallySelection.length > 0 ? obtainIPAddressAutomaticallySelection[0] : "") + ")");
    m_sObtainIPAddressAutomaticallySelection = obtainIPAddressAutomaticallySelection;
    m_bChangeFlag = true;
    m_bChangedSinceLastUpdate = true;
    boolean auto = false;
    // The automatic flag is derived from the selected control name. The first element must end
    // with "RadioButton1", so a mount-prefixed name such as "pfx.RadioButton1" counts as
    // automatic. Anything else, or an empty array, means a specified address.
    if (m_sObtainIPAddressAutomaticallySelection.length > 0) {
        // The first element is trimmed in place, so the array passed by the caller is changed too;
        // the array itself is stored, not copied.
        m_sObtainIPAddressAutomaticallySelection[0] = m_sObtainIPAddressAutomaticallySelection[0].trim();
        if (m_sObtainIPAddressAutomaticallySelection[0].endsWith(AUTOMATIC_IPADDRESS)) {
            auto = true;
        }
    }
    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                      "--NetworkSettings5Bean setObtainIPAddressAutomaticallySelection called setting AutomaticIPAddress = " +
                                      auto);
    m_bAutomaticIPAddress = auto;
    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                      "--NetworkSettings5Bean setObtainIPAddressAutomaticallySelection isAutomaticIPAddress = " +
                                      this.isAutomaticIPAddress());
    // setEnable for interface address and network mask controls based on auto vs spec selection
    // Check for user task manager available
    if (userTaskManager != null && getMountPrefix() != null) {
        if (isAutomaticIPAddress()) {
            userTaskManager.setEnabled(getMountPrefix() + INTERFACE_ADDRESS, false);
            userTaskManager.setEnabled(getMountPrefix() + NETWORK_MASK, false);
        } else {
            userTaskManager.setEnabled(getMountPrefix() + INTERFACE_ADDRESS, true);
            userTaskManager.setEnabled(getMountPrefix() + NETWORK_MASK, true);
        }
    }

} // end setObtainIPAddressAutomaticallySelection

public String[] getObtainIPAddressAutomaticallySelection() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean getObtainIPAddressAutomaticallySelection called");
    return m_sObtainIPAddressAutomaticallySelection;
} // end getObtainIPAddressAutomaticallySelection

public void setInterfaceAddress(String interfaceAddress) throws IllegalUserDataException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean setInterfaceAddress(" +
                    interfaceAddress + ")");
    m_sInterfaceAddress = interfaceAddress.trim();
    m_bChangeFlag = true;
    m_bChangedSinceLastUpdate = true;
} // end setInterfaceAddress

public String getInterfaceAddress() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean getInterfaceAddress called");
    return m_sInterfaceAddress;
} // end getInterfaceAddress

public void setNetworkMask(String networkMask) throws IllegalUserDataException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean setNetworkMask(" +
                    networkMask + ")");
    m_sNetworkMask = networkMask.trim();
    m_bChangeFlag = true;
    m_bChangedSinceLastUpdate = true;
} // end setNetworkMask

public String getNetworkMask() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean getNetworkMask called");
    return m_sNetworkMask;
} // end getNetworkMask

public boolean getAutomaticIPAddress() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean getAutomaticIPAddress called");
    return m_bAutomaticIPAddress;
} // end getAutomaticIPAddress

public void setAutomaticIPAddress(boolean v) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean setAutomaticIPAddress called AutomaticIPAddress = " +
                    v);
    m_bAutomaticIPAddress = v;
    m_bChangeFlag = true;
    m_bChangedSinceLastUpdate = true;
}

public int getAddressType() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean getAddressType called AddressType = " +
                    m_iAddressType);
    return m_iAddressType;
}

public void setAddressType(int v) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean setAddressType called AddressType = " +
                    v);
    m_iAddressType = v;
}

public boolean isUpdateError() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean isUpdateError returning " +
                    m_bUpdateError);
    return m_bUpdateError;
}

public boolean isChanged() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean isChanged returning " +
                    m_bChangeFlag);
    return m_bChangeFlag;
}

/**
 * Return a flag indicating if the fields of this bean have been set since the network
 * interface information was last updated from this bean.
 *
 * @return boolean indicating if this bean has been changed since the last update
 */
public boolean isChangedSinceLastUpdate() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean isChangedSinceLastUpdate returning " +
                    m_bChangedSinceLastUpdate);
    return m_bChangedSinceLastUpdate;
} // end isChangedSinceLastUpdate

/* isAutomaticIPAddress
    returns true if the IP address is obtained automatically (DHCP)
    */
public boolean isAutomaticIPAddress() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean isAutomaticIPAddress called returning = " +
                    m_bAutomaticIPAddress);
    return m_bAutomaticIPAddress;
} // end isAutomaticIPAddress

/**
 * Return Capabilities of this bean.  This bean has none, so null is returned.
 */
public Capabilities getCapabilities() {
    return null;
} // end getCapabilities

/** Load this Bean.  Select the default radio button based on the current
  * automatic IP address setting.
  */
@Override
public void load() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "-> NetworkSettings5Bean.load()");
    // The selection is rebuilt as a single entry of mount prefix plus button id, the form
    // setObtainIPAddressAutomaticallySelection expects.
    m_sObtainIPAddressAutomaticallySelection = new String[1];

    // load() records the automatic flag it starts from so that prepare() can restore it in the
    // default branch, overriding any change made in between. The field is transient, so a
    // serialized copy always comes back false.
    initAutomaticIPAddress = m_bAutomaticIPAddress;   // save the AutomaticIPAddress value we initialized to for use in prepare() and then use it for default
    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "initAutomaticIPAddress=" + initAutomaticIPAddress);

    //based on the value of the AutomaticIPAddresses boolean field, set the appropriate button to be the default.
    if (initAutomaticIPAddress) {
        m_sObtainIPAddressAutomaticallySelection[0] = getMountPrefix() +
                                                      AUTOMATIC_IPADDRESS;
    } else {
        m_sObtainIPAddressAutomaticallySelection[0] = getMountPrefix() +
                                                      SPECIFIED_IPADDRESS;
    }

    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<- NetworkSettings5Bean.load()");
} // end load


/**
 * Return a new <code>NetworkSettings5Bean</code> as the serializable bean object to be
 * maintained by the Remote State Information, if the screen validation is
 * successful.  If the screen validation is not successful throw new WizardTaskException.
 * Called when the next button on a wizard has been pressed.
 *
 * @return Serializable bean representing this page.
 */
@Override
public Serializable nextButtonHit() throws WizardTaskException {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean nextButtonHit called");
    int rc = 0;
    // if selection is automatic then we don't need to really do anything, if it is specified then validate
    // the inputs first.
    // If any issues throw new exception else return new bean
    if (!isAutomaticIPAddress()) {
        // The three empty checks run in order so the message names exactly what is missing: both
        // fields, only the address, or only the mask. Blank-only input counts as empty because of
        // trim().
        if (((m_sInterfaceAddress == null) || (m_sInterfaceAddress.trim().length() <=
                                               0)) &&
             ((m_sNetworkMask == null) || (m_sNetworkMask.trim().length() <=
                                           0))) {
            //Throw exception address and mask cannot be empty
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                              "--NetworkSettings5Bean nextButtonHit generating WizardTaskException - address and mask missing ");
            throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                                              "NETWORKSETTINGS_ERROR_TITLE",
                                                              null),
                                          new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                                "W",
                                                                "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                                "1082",
                                                                null));
        } else if ((m_sInterfaceAddress == null) || (m_sInterfaceAddress.trim().length()
                                                     <= 0)) {
            //Throw exception address cannot be empty
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                              "--NetworkSettings5Bean nextButtonHit generating WizardTaskException - address missing ");
            throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                                              "NETWORKSETTINGS_ERROR_TITLE",
                                                              null),
                                          new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                                "W",
                                                                "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                                "1083",
                                                                null));
        } else if ((m_sNetworkMask == null) || (m_sNetworkMask.trim().length() <=
                                                0)) {
            //Throw exception mask cannot be empty
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                              "--NetworkSettings5Bean nextButtonHit generating WizardTaskException - mask missing ");
            throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                                              "NETWORKSETTINGS_ERROR_TITLE",
                                                              null),
                                          new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                                "W",
                                                                "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                                "1084",
                                                                null));
        } else {
            // validate the entries
            rc = NetworkSettingsValidation.validateIPAddress(m_sInterfaceAddress);
            if (rc != 0) {
                //Throw exception address is invalid
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                                  "--NetworkSettings5Bean nextButtonHit generating WizardTaskException - interface address invalid- validateIPAddress rc = " +
                                                  rc);
                throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                                                  "NETWORKSETTINGS_ERROR_TITLE",
                                                                  null),
                                              new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                                    "W",
                                                                    "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                                    "1049",
                                                                    null));
            } else {
                rc = NetworkSettingsValidation.validateNetworkMask(m_sNetworkMask);
                if (rc != 0) {
                    // Throw exception mask is invalid
                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                                      "--NetworkSettings5Bean nextButtonHit generating WizardTaskException - network mask invalid- validateNetworkMask rc = " +
                                                      rc);
                    throw new WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText",
                                                                      "NETWORKSETTINGS_ERROR_TITLE",
                                                                      null),
                                                  new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                                        "W",
                                                                        "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                                        "1050",
                                                                        null));
                }
            }
        }
    }

    // The returned bean goes through the Object constructor, which copies the values and keeps
    // both change flags. m_bUpdateError is not carried over and starts false.
    return new NetworkSettings5Bean((Object)this);
} // end nextButtonHit


/**
 * Return a new <code>NetworkSettings5Bean</code> as the serializable bean object to be
 * maintained by the Remote State Information.  No validation is done, so the Remote State
 * object never gets a null bean.
 *
 * @return Serializable bean representing this page.
 */
@Override
public Serializable backButtonHit() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean backButtonHit called");

    // No validation is done here, so going back always yields a bean, even with invalid or empty
    // input.
    return new NetworkSettings5Bean((Object)this);
} // end backButtonHit

/**
 * Copies the values of the given bean to this bean if they have been changed since the last update.
 *
 * @param bean bean holding the values entered by the user
 */
public void updateBean(NetworkSettings5Bean bean) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean updateBean called");
    //if we have the bean, need to update my local copy.
    if (bean.isChangedSinceLastUpdate()) {
        if (bean.getObtainIPAddressAutomaticallySelection().length > 0) {
            // Order matters here. setObtainIPAddressAutomaticallySelection derives the automatic
            // flag from the button name, and the next line then overwrites it with the source
            // bean's flag. The two can differ if the source flag was set directly.
            setObtainIPAddressAutomaticallySelection(bean.getObtainIPAddressAutomaticallySelection());
            setAutomaticIPAddress(bean.getAutomaticIPAddress());
            setInterfaceAddress(bean.getInterfaceAddress());
            setNetworkMask(bean.getNetworkMask());
        }
    }
} // end updateBean

/**
 * Updates the local copy of the bean with fields from the network interface information data
 * object.
 */
public void setNetworkInterfaceInformation(NetworkInterfaceInformation netif) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean setNetworkInterfaceInformation called");
    // Update the bean fields from the values in the network interface information data object
    if ((netif.getIpAddr() != null) && (netif.getIpAddr().length() > 0)) {
        m_sInterfaceAddress = netif.getIpAddr();
    }
    if ((netif.getNetMask() != null) && (netif.getNetMask().length() > 0)) {
        m_sNetworkMask = netif.getNetMask();
    }
    // The selection array is not updated here; load() or prepare() rebuilds it from this flag.
    m_bAutomaticIPAddress = netif.isDhcpClient();
}

public void updateNetworkInterfaceInformation(NetworkInterfaceInformation netif) {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<->NetworkSettings5Bean updateNetworkInterfaceInformation called");
    // Nothing is written unless a setter or prepare() marked the bean since the last update. The
    // flag is cleared at the end even when the address or mask failed to resolve; only
    // m_bUpdateError records that failure.
    if (isChangedSinceLastUpdate()) {
        netif.setDhcpClient(isAutomaticIPAddress());
        // Update the interface address only if it is specified
        if (!isAutomaticIPAddress()) {
            InetAddress inetaddress;
            m_bUpdateError = false;
            try {
                if (this.getInterfaceAddress().length() > 0) {
                    inetaddress =
                            InetAddress.getByName(this.getInterfaceAddress());
                    netif.setIpAddress(inetaddress);
                }
                if (this.getNetworkMask().length() > 0) {
                    inetaddress =
                            InetAddress.getByName(this.getNetworkMask());
                    netif.setNetworkMask(inetaddress);
                }
            } catch (UnknownHostException ue) {
                m_bUpdateError = true;
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                                  "--NetworkSettings5Bean updateNetworkInterfaceInformation UnknownHostException = " +
                                                  ue);
                new AusMicrocodeLog(LOG_INFO,ERRID_0004,ue).writeEntryFromTaskletClient();
            }
        }
        m_bChangedSinceLastUpdate = false;
    }
} // end updateNetworkInterfaceInformation

public void panelAction(TaskActionEvent event) {
    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT,
                    "->panelAction() : " + "\n\tBean Name     : " + this.getBeanName() +
                    "\n\tCurrentElement: " + event.getCurrentElement() + "\n\tElementName   : " +
                    event.getElementName() + "\n\tActionCommand : " + event.getActionCommand());

    /*
     * No events are handled by this bean.  ASSUME that unknown events are caused by a microcode bug.
     */
    if (event != null) {
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                          "Unknown event received in panelAction(...).");
        new AusMicrocodeLog(LOG_INFO,ERRID_0001).writeEntryFromTaskletClient();
    }
    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT, "<-NetworkSettings5Bean panelAction(...)");
    return;
} // end panelAction

/** prepare for use.  Select the radio button and enable the controls
  * according to the address type.
  */
@Override
public void prepare() {
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "-> NetworkSettings5Bean.prepare()");
    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                      "getMountPrefix=" + getMountPrefix());
    // A fresh one-element array replaces whatever load() or a setter left. Every branch below
    // fills element 0.
    m_sObtainIPAddressAutomaticallySelection = new String[1];

    // DHCP type 1 = client 2 = server  Server means the addresses are setup and managed by the server and should be grayed
    switch (m_iAddressType) {
    // A fixed address disables the automatic button and enables manual entry, so the user cannot
    // switch to DHCP on this page.
    case 0:
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKF,
                                          "Fixed Addess");
        m_sObtainIPAddressAutomaticallySelection[0] = getMountPrefix() +
                                                      SPECIFIED_IPADDRESS;
        userTaskManager.setEnabled(getMountPrefix() + AUTOMATIC_IPADDRESS,
                                   false);
        userTaskManager.setEnabled(getMountPrefix() + SPECIFIED_IPADDRESS,
                                   true);
        userTaskManager.setEnabled(getMountPrefix() + INTERFACE_ADDRESS, true);
        userTaskManager.setEnabled(getMountPrefix() + NETWORK_MASK, true);
        m_bAutomaticIPAddress = false;
        // Forcing the change flags means a fixed address type counts as a user change. A later
        // updateNetworkInterfaceInformation() will then push it even if the user never touched the
        // page. The flags are only set when isChanged() is still false.
        if (!this.isChanged()) {
            m_bChangeFlag = true;
            m_bChangedSinceLastUpdate = true;
        }
        break;
    // A DHCP client disables the specified button and the address and mask fields, leaving
    // automatic as the only choice.
    case 1:
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKF,
                                          "DHCP Client");
        m_sObtainIPAddressAutomaticallySelection[0] = getMountPrefix() +
                                                      AUTOMATIC_IPADDRESS;
        userTaskManager.setEnabled(getMountPrefix() + AUTOMATIC_IPADDRESS,
                                   true);
        userTaskManager.setEnabled(getMountPrefix() + SPECIFIED_IPADDRESS,
                                   false);
        userTaskManager.setEnabled(getMountPrefix() + INTERFACE_ADDRESS,
                                   false);
        userTaskManager.setEnabled(getMountPrefix() + NETWORK_MASK, false);
        m_bAutomaticIPAddress = true;
        // Same forcing as the fixed case, so a DHCP client type is written out on the next update
        // even without user input.
        if (!this.isChanged()) {
            m_bChangeFlag = true;
            m_bChangedSinceLastUpdate = true;
        }
        break;
    case 2: // DHCP server is not expected here and is logged as an error
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                          "DHCP Server ");
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                          "DHCP Server SHOULD NEVER GET HERE - ERROR");
        m_sObtainIPAddressAutomaticallySelection[0] = "";
        userTaskManager.setEnabled(getMountPrefix() + AUTOMATIC_IPADDRESS,
                                   false);
        userTaskManager.setEnabled(getMountPrefix() + SPECIFIED_IPADDRESS,
                                   false);
        userTaskManager.setEnabled(getMountPrefix() + INTERFACE_ADDRESS,
                                   false);
        userTaskManager.setEnabled(getMountPrefix() + NETWORK_MASK, false);
        // A DHCP server type clears both change flags. updateBean and
        // updateNetworkInterfaceInformation then treat this page as unchanged and write nothing.
        // The empty selection string leaves neither radio button selected.
        m_bChangeFlag = false;
        m_bChangedSinceLastUpdate = false;
        new AusMicrocodeLog(LOG_INFO,ERRID_0005).writeEntryFromTaskletClient();
        break;
    // Any address type other than 0, 1 or 2 lands here, including the constructor default of 3.
    // The selection and the enabled state of the address and mask fields then follow the flag
    // saved by load(). Neither radio button's enabled state is touched in this branch.
    default:     // Customer choice and default anything else use what we were set to in load()
        m_bAutomaticIPAddress = initAutomaticIPAddress;
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                          "Customer choice and default");
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                                          "isAutomaticIPAddress=" + m_bAutomaticIPAddress);
        if (m_bAutomaticIPAddress) {
            m_sObtainIPAddressAutomaticallySelection[0] = getMountPrefix() +
                                                          AUTOMATIC_IPADDRESS;
            userTaskManager.setEnabled(getMountPrefix() + INTERFACE_ADDRESS,
                                       false);
            userTaskManager.setEnabled(getMountPrefix() + NETWORK_MASK, false);
        } else {
            m_sObtainIPAddressAutomaticallySelection[0] = getMountPrefix() +
                                                          SPECIFIED_IPADDRESS;
            userTaskManager.setEnabled(getMountPrefix() + INTERFACE_ADDRESS,
                                       true);
            userTaskManager.setEnabled(getMountPrefix() + NETWORK_MASK, true);
        }
        break;
    }
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                                      "<- NetworkSettings5Bean.prepare()");
} // end prepare
} // end NetworkSettings5Bean
