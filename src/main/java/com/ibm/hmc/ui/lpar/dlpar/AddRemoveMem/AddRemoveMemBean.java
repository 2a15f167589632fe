/*
 * Backs the panel that adds or removes memory on a running partition. The constructor reads the
 * partition's current, minimum and maximum memory and the memory free for adding, splits each
 * megabyte total into a GB part and an MB remainder, and keeps the starting values so
 * verifyChanges can tell whether the user changed anything. When the system is pool capable, the
 * partition uses shared memory mode and it is not an RPAIOServer, fillVrmFields also loads
 * entitled memory, capacity weight, auto mode and available pool memory, and prepare then shows
 * those elements in place of the plain available-memory ones. panelAction forwards each button
 * event to the tasklet, storing all panel elements on OK and marking the request disposed on
 * cancel. setMinGB, setMinMB, setMaxGB, setMaxMB, setAvailableMB and setMessage ignore their
 * argument, so those values stay as loaded.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddRemoveMem;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds its values in fields that the constructor fills once; the getter and setter pairs expose
 * them as bean properties.
 */
public class AddRemoveMemBean
    extends PanelBean
{

    /**
     * Panel element names; ENTITLED_MEMORY and AVAILABLE_POOL_MEM get a GB, MB, Text or Group
     * suffix in enableVrmFields to address each element.
     */
    private static final String  ENTITLED_MEMORY               = "EntitledMemory";
    private static final String  MEMORY_CAPACITY_WEIGHT        = "MemoryCapacityWeight";
    private static final String  AUTO_MODE                     = "AutoMode";
    private static final String  AVAILABLE_POOL_MEM            = "AvailablePoolMemory";
    private static final String  LOGICAL_MEMORY_TEXT           = "LogicalMemoryGroup";
    private static final String  ADD_REMOVE_MEM_PANEL          = "AddRemoveMemPanel.";
    private static final String  AVAILABLE_MEMORY_TEXT         = "AvailableMemoryText";
    private static final long    serialVersionUID              = -6807660497824028241L;

    private static final String  CANCEL_BUTTON                 = "Button2";
    private static final String  CURRENT_MB                    = "CurrentMB";
    private static final String  CURRENT_GB                    = "CurrentGB";
    private static final String  TIMEOUT_VALUE                 = "TimeoutValue";
    private static final String  RMC_MESSAGE                   = "RMCMsgGrp1";
    /**
     * Message of the IllegalUserDataException that verifyChanges throws when no value changed.
     */
    private static final String  INVALID_ADD_ARGUMENT          = "Invalid add argument";

    /**
     * Localized texts from PIDLPARBundle, loaded at the start of the constructor; verifyChanges
     * picks a title and message pair from them.
     */
    private String               DLPAR_MEM_ZERO_TO_ADD_AMOUNT_ERROR;
    private String               DLPAR_MEM_ADDREMOVE_INVALID_INPUT_TITLE;
    private String               DLPAR_ENT_MEM_ERROR_TITLE;
    private String               DLPAR_ENT_MEM_ERROR;

    /**
     * Each amount is held as whole GB plus an MB remainder below 1024, e.g. 5000 MB becomes 4 GB
     * and 904 MB; only the current pair is edited through setters.
     */
    private int                  m_currentGB;
    private int                  m_currentMB;
    private int                  m_minGB;
    private int                  m_minMB;
    private int                  m_maxGB;
    private int                  m_maxMB;
    private int                  m_availableGB;
    private int                  m_availableMB;
    private int                  m_timeoutValue;
    private short                m_detailLevelValue;
    /**
     * Memory region size read from the system bean; prepare derives two CurrentMB attribute values
     * from it.
     */
    private int                  m_lmbSize;
    private String               m_lparName;
    private String               m_message;
    private boolean              m_isSourceRPA;
    private boolean              m_SourceRMCconnected;
    private ValueDescriptor[]    m_detailLevelListBox;
    private int                  osType;
    /**
     * Current memory as first loaded; verifyChanges compares getCurrentGB and getCurrentMB against
     * these.
     */
    private int                  m_initialGB;
    private int                  m_initialMB;
    /**
     * Unsplit MB totals of the partition's minimum and maximum memory, returned by getMinMemory
     * and getMaxMemory.
     */
    private int                  m_minMemory;
    private int                  m_maxMemory;
    /**
     * Set only for RPA or RPAIOServer partitions; otherwise it stays 0, so pendingIsLessThanPinned
     * is false for any non-negative pending amount.
     */
    private int                  m_pinnedMemory;

    /**
     * Snapshots of the shared-memory values, taken only in the shared branch of the constructor;
     * otherwise they stay 0 and false.
     */
    private int                  m_initialEntGB;
    private int                  m_initialEntMB;
    private int                  m_initialMemCapacity;

    private int                  m_AvailablePoolMemoryGB;

    private int                  m_AvailablePoolMemoryMB;

    private boolean              m_initialAutoMode;

    //VRM Values

    private int                  m_MemoryCapacityWeight;
    private int                  m_EntitledMemoryGB;
    private int                  m_EntitledMemoryMB;
    /**
     * True only when the constructor took the shared-memory branch; enableVrmFields shows one set
     * of elements or the other based on it.
     */
    private boolean              isSharedMem                   = false;

    private boolean              m_bAutoMode;
    private PILPARDataBean       m_lparDataBean;

    /**
     * Stays null when no pool client is passed or the partition is not shared, in which case
     * fillVrmFields reports 0 available pool memory.
     */
    private MemPoolDataBean      m_memPoolDataBean             = null;

    public AddRemoveMemBean(PICECDataBean cecDataBean,
                            PILPARDataBean lparDataBean,
                            PIHSCDlparClient client,
                            MemPoolClient memPoolClient)
    {
        setBeanName("AddRemoveMemBean");
        m_lparDataBean = lparDataBean;
        // Four slots, all null here; getDetailLevelList returns this same array.
        m_detailLevelListBox = new ValueDescriptor[4];

        // Defaults kept until the panel calls the matching setters.
        m_timeoutValue = 5;
        m_detailLevelValue = 1;

        // Loaded before the try block so the verifyChanges messages exist even if reading
        // partition data fails.
        DLPAR_MEM_ZERO_TO_ADD_AMOUNT_ERROR = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                              "DLPAR_MEM_ZERO_TO_ADD_AMOUNT_ERROR");
        DLPAR_MEM_ADDREMOVE_INVALID_INPUT_TITLE = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                                   "DLPAR_MEM_ADDREMOVE_INVALID_INPUT_TITLE");
        DLPAR_ENT_MEM_ERROR_TITLE = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                                     "DLPAR_ENTITLED_MEM_ERROR_TITLE");
        DLPAR_ENT_MEM_ERROR = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DLPAR_ENTITLED_MEM_ERROR");
        // A PIHscClientException or NullPointerException here skips every later read, leaving
        // those fields at 0, false or null; an error box is shown and construction still
        // completes.
        try
        {

            m_lparName = lparDataBean.getUserDefinedName();
            osType = lparDataBean.getOsType();
            m_lmbSize = cecDataBean.getMemoryRegionSize().intValue();

            boolean isSharedMemCapable = false;
            boolean memModeShared = false;

            int currentMem = 0;
            long availMem = 0;
            int maxMem = 0;
            int minMem = 0;

            isSharedMemCapable = cecDataBean.isMemPoolCapable();
            memModeShared = lparDataBean.isMemModeShared();

            // Here available memory is configurable minus hypervisor minus current, e.g. 65536 -
            // 2048 - 8192 = 55296 MB, clamped at 0 when the partition already holds more.
            if (cecDataBean.isMfgDefaultConfig())
            {
                currentMem = lparDataBean.getRuntimeMem().intValue();
                int hypervisorMem = cecDataBean.getHypervisorMemory().intValue();
                availMem = cecDataBean.getConfigurableMemory().intValue() - hypervisorMem;
                availMem = availMem - currentMem;
                if (availMem < 0)
                    availMem = 0;
            }
            else
            {
                // Otherwise the amount comes from the client's memory data under "availMem" and is
                // unboxed from Long; a missing entry throws NullPointerException, handled below.
                currentMem = lparDataBean.getCurAllocMem().intValue();
                availMem = (Long) client.getMemoryData().get("availMem");
            }

            // currentMem / 1024 is already integer division, so floor does not change it: 5000
            // gives 4 GB and 5000 % 1024 = 904 MB.
            m_currentGB = ((int) Math.floor(currentMem / 1024));
            m_currentMB = (currentMem % 1024);

            // Snapshot taken before any setter can run, so verifyChanges compares against the
            // loaded amount.
            m_initialGB = m_currentGB;
            m_initialMB = m_currentMB;

            maxMem = lparDataBean.getCurMaxMem().intValue();
            m_maxMemory = maxMem;

            minMem = lparDataBean.getCurMinMem().intValue();
            m_minMemory = minMem;

            // Long division on availMem, e.g. 55296 MB gives 54 GB and 0 MB.
            m_availableGB = ((int) Math.floor(availMem / 1024L));
            m_availableMB = ((int) (availMem % 1024));

            m_minGB = ((int) Math.floor(minMem / 1024));
            m_minMB = (minMem % 1024);

            m_maxGB = ((int) Math.floor(maxMem / 1024));
            m_maxMB = (maxMem % 1024);

            // RMC state is read once here; prepare relies on this value and does not query again.
            m_SourceRMCconnected = client.isRMCConnectionExist();
            m_isSourceRPA = false;

            // Both kinds of partition count as RPA for the pinned-memory check and the RMC
            // message.
            if (lparDataBean.isRPA() || lparDataBean.isRPAIOServer())
            {
                m_isSourceRPA = true;
                //The pinned memory is same as the runtime minimum memory for the RPA
                m_pinnedMemory = lparDataBean.getRuntimeMinMem().intValue();
            }

            // shared memory fields only when the system is pool capable and the partition uses shared memory
            if (!(!isSharedMemCapable || lparDataBean.isRPAIOServer() || !memModeShared))
            {
                // Fetched before fillVrmFields because that method reads m_memPoolDataBean for the
                // available pool amount; reversing the order would report 0.
                if (null != memPoolClient)
                {
                    m_memPoolDataBean = memPoolClient.getMemPoolInfo();
                }
                isSharedMem = true;
                fillVrmFields(lparDataBean);

                // Read after fillVrmFields, so a missing weight already shows as its default of
                // 128 here.
                int initialMemCapacity = getMemoryCapacityWeight();
                // Same entitled value fillVrmFields stored, split again into the initial GB and MB
                // snapshot.
                int initialEntitledMemory = lparDataBean.getCurrEntitledMem().intValue();
                m_initialEntGB = initialEntitledMemory / 1024;
                m_initialEntMB = initialEntitledMemory % 1024;
                m_initialMemCapacity = initialMemCapacity;
                m_initialAutoMode = m_bAutoMode;
            }
            else
            {
                log("VRM NOT Supported...");

            }
        }
        catch (PIHscClientException e)
        {
            e.printStackTrace();
            AddRemoveMemTasklet.log("Exception in constructor", e);
            showErrorBox(e);
        }
        catch (NullPointerException e)
        {
            // Wrapped in a PIHscClientException with a fixed message id and bundle key so
            // showErrorBox can display it like a client failure.
            PIHscClientException hce = new PIHscClientException("2931",
                                                                "DLPARBundle",
                                                                "DLPAR_COMMAND_FAILED",
                                                                null,
                                                                e);
            e.printStackTrace();
            AddRemoveMemTasklet.log("Exception in constructor", e);
            showErrorBox(hce);
        }

        AddRemoveMemTasklet.log("AddRemoveMemBean Created");
    }

    private void log(String msg)
    {
        AddRemoveMemTasklet.log("AddRemoveMemBean:" + msg);
    }

    /**
     * Copies the partition's shared-memory settings into the bean; entitled memory must be
     * non-null, since a null throws NullPointerException at its intValue call.
     */
    protected void fillVrmFields(PILPARDataBean lparBean)
    {
        log("-> AddRemoveMemBean.fillVrmFields");
        int availablePoolMemory = 0;

        UnsignedInt32 entitledMemory = lparBean.getCurrEntitledMem();
        UnsignedInt8 memoryCapacityWeight = lparBean.getCurrMemWeight();
        UnsignedInt8 entitledUsageMode = lparBean.getEntUsage();

        log("The Value of Auto Mode is" + entitledUsageMode);
        // Auto mode is whatever LparMem.isEntitledModeDefault returns for the usage mode; a
        // missing mode means auto mode off.
        if (entitledUsageMode != null)
        {
            this.setAutoMode(LparMem.isEntitledModeDefault(entitledUsageMode.intValue()));
        }
        else
        {
            this.setAutoMode(false);
        }

        // A missing weight falls back to 128.
        if (memoryCapacityWeight == null)
        {
            memoryCapacityWeight = new UnsignedInt8((short) 128);
        }

        // Splits the MB total, e.g. 3000 becomes 2 GB and 952 MB.
        this.setEntitledMemory(entitledMemory.intValue());
        this.setMemoryCapacityWeight(memoryCapacityWeight.intValue());

        // Left at 0 when no pool data was fetched.
        if (null != m_memPoolDataBean)
        {
            availablePoolMemory = m_memPoolDataBean.getCurrAvailPoolMem(0).intValue();
        }
        log("-> The Available Pool memory is" + availablePoolMemory);
        this.setAvailablePoolMemory(availablePoolMemory);
    }

    /**
     * Visibility follows the isSharedMem field: shared-memory elements are shown and the plain
     * available-memory elements hidden, or the reverse, so only one set is visible.
     */
    protected void enableVrmFields(UserTaskManager userTaskMgr,
                                   boolean enableVrmFields)
    {
        userTaskMgr.setShown(MEMORY_CAPACITY_WEIGHT, isSharedMem);
        userTaskMgr.setShown(ENTITLED_MEMORY + "GB", isSharedMem);
        userTaskMgr.setShown(ENTITLED_MEMORY + "MB", isSharedMem);
        // Of these names, only the auto mode element carries the mount prefix.
        userTaskMgr.setShown(getMountPrefix() + AUTO_MODE, isSharedMem);
        userTaskMgr.setShown(LOGICAL_MEMORY_TEXT, isSharedMem);

        userTaskMgr.setShown(AVAILABLE_POOL_MEM + "Text", isSharedMem);
        userTaskMgr.setShown(AVAILABLE_POOL_MEM + "GB", isSharedMem);
        userTaskMgr.setShown(AVAILABLE_POOL_MEM + "MB", isSharedMem);

        userTaskMgr.setShown(ENTITLED_MEMORY + "Group", isSharedMem);

        userTaskMgr.setShown(AVAILABLE_MEMORY_TEXT, !isSharedMem);
        userTaskMgr.setShown("AvailableGB", !isSharedMem);
        userTaskMgr.setShown("AvailableMB", !isSharedMem);

    }

    /**
     * Process tasklet action requests from presentation layer.
     */
    public void panelAction(TaskActionEvent evnt)
    {
        // Every event, not only OK and cancel, is posted to the tasklet with the event attached.
        AddRemoveMemTasklet.log(" panelAction() eltName is " + evnt.getElementName() + " and cmd is "
                                + evnt.getActionCommand());
        PanelTaskletRequest req = new PanelTaskletRequest();

        // Either the cancel element name or a CANCEL command disposes the request.
        if (evnt.getElementName().equals(CANCEL_BUTTON) || evnt.getActionCommand().equals("CANCEL"))
        {
            AddRemoveMemTasklet.log("-> panelAction() CANCEL Button.");
            req.setDisposed();
        }
        else if (evnt.getElementName().equals("OKButton"))
        {
            AddRemoveMemTasklet.log("-> panelAction() OK Button.");
            // Panel values are stored before the request is posted, so they are in place before
            // the tasklet receives the OK event.
            getUserTaskManager().storeAllElements();
        }

        req.setData("HMCTaskletData_Event", evnt);
        postTaskletRequest(req);
        AddRemoveMemTasklet.log("<- panelAction() for " + getBeanName());

    }

    /*
    * prepare(): prepares panel prior to being shown.
    */
    @Override
    public void prepare()
    {
        AddRemoveMemTasklet.log(" prepare()");
        // Detail level elements are hidden for OS400 partitions.
        if (m_lparDataBean.isOS400())
        {
            userTaskManager.setShown("DetailLevelValue", false);
            userTaskManager.setShown("DetailLevelText", false);
        }
        // An RPA partition without an RMC connection shows the RMC message and hides the advanced
        // group.
        if (m_isSourceRPA && !m_SourceRMCconnected)
        {
            userTaskManager.setShown(RMC_MESSAGE, true);
            userTaskManager.setShown("AdvancedGroup", false);

        }
        else
        {
            userTaskManager.setShown(RMC_MESSAGE, false);
        }

        if (userTaskManager != null)
        {
            try
            {
                log("UTM OF PREPARE");
                // Shows either the shared-memory or the plain available-memory elements.
                enableVrmFields(userTaskManager, isSharedMem);

                String lmbAmount;
                String lmbMod;
                // The second value is 1024 minus the region size, e.g. a size of 256 gives "256"
                // and "768".
                lmbAmount = String.valueOf(m_lmbSize);
                lmbMod = String.valueOf(1024 - m_lmbSize);
                userTaskManager.setAttribute(CURRENT_MB, 30, lmbAmount);
                userTaskManager.setAttribute(CURRENT_MB, 29, lmbMod);

                // Fixed attribute values for the timeout element, set on each prepare.
                userTaskManager.setAttribute(TIMEOUT_VALUE,
                                             29,
                                             "1092");
                userTaskManager.setAttribute(TIMEOUT_VALUE,
                                             28,
                                             "0");
                userTaskManager.setAttribute(TIMEOUT_VALUE,
                                             30,
                                             "1");
            }
            catch (TaskDefinitionException tde)
            {
                AddRemoveMemTasklet.log(" prepare(): " + tde.getMessage());
                AddRemoveMemTasklet.log("Exception in prepare", tde);
            }
        }
        else
        {
            AddRemoveMemTasklet.log("prepare(): UserTaskManager is null!)");
        }
    }

    /*
    * load(): Loads beans and attributes for panel to be shown.
    */
    @Override
    public void load()
    {
        AddRemoveMemTasklet.log("<- load()");
    }

    /*
    * save(): saves beans before panel disappears 
    */
    @Override
    public void save()
    {
        AddRemoveMemTasklet.log("<- save()");
    }

    /**
     * Message body comes from the exception's bundle, id and arguments, under a fixed
     * ERR_HMC_EXCEPTION title; if the box cannot be shown, the failure is only logged.
     */
    private void showErrorBox(PIHscClientException e)
    {
        AddRemoveMemTasklet.log("<- showErrorBox()" + e.getMessage());
        try
        {
            MessageText messagetext = CecTaskAssistant.createErrorMessageText(e.getBundleName(),
                                                                              e.getMsgId(),
                                                                              e.getArgs());
            LocalizableText localizabletext = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
                                                                 "ERR_HMC_EXCEPTION");
            CommonMsgApp.showMessageBox(getUserTaskManager(), localizabletext, messagetext, null, null);
        }
        catch (HException hexception)
        {
            AddRemoveMemTasklet.log("showErrorBox failed", hexception);
        }
    }

    /**
     * Passes when any editable value differs from its snapshot; otherwise asks the user and either
     * posts a dispose request or throws.
     */
    @Override
    public void verifyChanges()
        throws IllegalUserDataException
    {
        log("-> verifyChanges()");

        // check the changes
        int errorStatus = 0; // MEANS NO ERRORs
        // Each flag compares a current value with the snapshot taken in the constructor.
        boolean memoryChanged = (getCurrentGB() != m_initialGB);
        boolean memoryChanged1 = (getCurrentMB() != m_initialMB);
        boolean entGbChanged = (getEntitledMemoryGB() != m_initialEntGB);
        boolean entMbChanged = (getEntitledMemoryMB() != m_initialEntMB);
        boolean memCapacityChanged = (getMemoryCapacityWeight() != m_initialMemCapacity);
        boolean AutoModeChanged = isAutoMode() != m_initialAutoMode;

        log("entGBChanged:" + entGbChanged);
        log("entMBChanged:" + entMbChanged);
        log("MemCapacityChanged:" + memCapacityChanged);
        log("Auto Mode Changed" + AutoModeChanged);
        System.out.println("DEVLOG:GBChagned:" + memoryChanged);
        System.out.println("DEVLOG:MBChanged:" + memoryChanged1);

        // With auto mode on and unchanged, entitled edits do not count; only the flags are
        // cleared, and the entitled fields keep the edited values.
        if (!AutoModeChanged && m_bAutoMode && (entGbChanged || entMbChanged)) // only if the user changed the entitled value
        {
            // autoMode is still on, so process
            // as if the entitled is still the original values.
            entGbChanged = entMbChanged = false;
            // Chooses the entitled-memory message below if nothing else changed.
            errorStatus = 1; // means cannot change initial entitled value
        }

        // Any remaining change, including weight or auto mode alone, lets the method return
        // without error.
        if ((memoryChanged || memoryChanged1) || entGbChanged || entMbChanged || memCapacityChanged
            || AutoModeChanged)
        {
            /* do nothing */
        }
        else
        {
            /* 
             * Invalid add argument. Alert user and delay finish until they 
             * decide what they want to do.
             */
            LocalizableText invalidAddResponse = null;
            String title;
            String message;
            try
            {
                // Example: auto mode stays on and only entitled memory moved from 2 GB to 3 GB, so
                // the entitled error title and message are shown.
                if (1 == errorStatus)
                {
                    title = DLPAR_ENT_MEM_ERROR_TITLE;
                    message = DLPAR_ENT_MEM_ERROR;
                }
                else
                {
                    title = DLPAR_MEM_ADDREMOVE_INVALID_INPUT_TITLE;
                    message = DLPAR_MEM_ZERO_TO_ADD_AMOUNT_ERROR;
                }
                // Offers OK and Cancel; if showMessageBox throws, the response stays null.
                invalidAddResponse = //:: process message box
                CommonMsgApp.showMessageBox(userTaskManager, //:: title
                                            new LocalizableText(title),
                                            new MessageText("         " + message, "          " + message),
                                            MsgType.ERROR_MESSAGE,
                                            new LocalizableText[] { CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON });
            }
            catch (HException e)
            {
                e.printStackTrace();
                System.out.println("Got an exception for messageBox: " + e.getMessage());
            }

            // Only OK returns normally, after posting a dispose request; Cancel or a null response
            // reaches the throw below.
            if (CommonMsgApp.OK_BUTTON.equals(invalidAddResponse))
            {
                //
                // user hit ok on invalid amount to add panel -- disposed
                //
                PanelTaskletRequest req = new PanelTaskletRequest();
                req.setDisposed();
                postTaskletRequest(req);
                return;
            }
            throw new IllegalUserDataException(INVALID_ADD_ARGUMENT);
        }
    }

    /** 
     * Gets the Current GB.
     * 
     * @return the current GB.
     */
    public int getCurrentGB()
    {
        return m_currentGB;

    }

    /** 
     * Sets the Current GB.
     * 
     * @param currentGB - the current GB.
     */
    public void setCurrentGB(int currentGB)
    {
        m_currentGB = currentGB;
    }

    /** 
     * Gets the Current MB.
     * 
     * @return the Current MB.
     */
    public int getCurrentMB()
    {
        return m_currentMB;

    }

    /** 
     * Sets the Current MB.
     * 
     * @param currentMB - the current MB.
     */
    public void setCurrentMB(int currentMB)
    {
        m_currentMB = currentMB;
    }

    /** 
     * Gets the timeout value.
     * 
     * @return the timeout value.
     */
    public int getTimeoutValue()
    {
        return m_timeoutValue;
    }

    /**
     * Gets the Detail Level value.
     * @return the Detail Level value
     */
    public short getDetailLevelValue()
    {
        return m_detailLevelValue;
    }

    /**
     * Sets the Detail Level slider selection.
     *
     * @param detailLevelSelection - the new selected Detail Level.
     */
    public void setDetailLevelSelection(short detailLevelSelection)
    {
        // Both this and setDetailLevelValue write m_detailLevelValue, so whichever runs last wins.
        System.out.println("AddRemoveMem setDetailLevelSelection");
        m_detailLevelValue = detailLevelSelection;
    } // setDetailLevelSelection

    /**
     * Sets the Detail Level list box selection.
     *
     * @param detailLevelCombobox - the new selected Detail Level.
     */
    public void setDetailLevelValue(String detailLevelCombobox)
    {
        // Short.parseShort throws NumberFormatException for a non-numeric or out-of-range string.
        m_detailLevelValue = Short.parseShort(detailLevelCombobox);
    } // setDetailLevelValue

    /**
     * Gets the Detail Level list box value descriptors.
     *
     * @return the Detail Level value descriptors.
     */
    public ValueDescriptor[] getDetailLevelList()
    {
        return m_detailLevelListBox;
    }

    /**
     * Gets the selected Detail Level as a string.
     *
     * @return the selected Detail Level.
     */
    public String getDetailLevelCombobox()
    {
        // Decimal form of the stored level, e.g. 1 gives "1".
        return String.valueOf(m_detailLevelValue);
    }

    /** 
     * Sets the timeout value.
     * 
     * @param timeoutValue - the timeout value.
     */
    public void setTimeoutValue(int timeoutValue)
    {
        m_timeoutValue = timeoutValue;
    }

    /** 
     * Gets the Min GB.
     * 
     * @return the Min GB.
     */
    public int getMinGB()
    {
        return m_minGB;

    }

    /** 
     * Setter for the Min GB; the value is ignored.
     * 
     * @param minGB - the min GB.
     */
    public void setMinGB(int minGB)
    {

    }

    /** 
     * Gets the Min MB.
     * 
     * @return the Min MB.
     */
    public int getMinMB()
    {
        return m_minMB;
    }

    /** 
     * Setter for the Min MB; the value is ignored.
     * 
     * @param minMB - the min MB.
     */
    public void setMinMB(int minMB)
    {

    }

    /** 
     * Gets the Max GB.
     * 
     * @return the Max GB.
     */
    public int getMaxGB()
    {
        return m_maxGB;
    }

    /** 
     * Setter for the Max GB; the value is ignored.
     */
    public void setMaxGB(int maxGB)
    {

    }

    /** 
     * Gets the Max MB.
     * 
     * @return the Max MB.
     */
    public int getMaxMB()
    {
        return m_maxMB;
    }

    /** 
     * Setter for the Max MB; the value is ignored.
     * 
     * @param maxMB - the Max MB.
     */
    public void setMaxMB(int maxMB)
    {

    }

    /** 
     * Gets the Available GB.
     * 
     * @return the Avaialble GB.
     */
    public int getAvailableGB()
    {
        return m_availableGB;
    }

    /** 
     * Sets the Available GB.
     * 
     * @param availableGB - the Available GB.
     */
    public void setAvailableGB(int availableGB)
    {
        // Only the GB part changes; setAvailableMB leaves the MB part as loaded.
        m_availableGB = availableGB;
    }

    /** 
     * Gets the Available MB.
     * 
     * @return the Available MB.
     */
    public int getAvailableMB()
    {
        return m_availableMB;

    }

    /** 
     * Setter for the Available MB; the value is ignored.
     * 
     * @param availableMB - the Available MB.
     */
    public void setAvailableMB(int availableMB)
    {

    }

    /** 
     * Gets the LMB size.
     * 
     * @return the LMB size.
     */
    public int getLMB()
    {
        return m_lmbSize;
    }

    /** 
     * Gets the LPAR name.
     * 
     * @return the LPAR name.
     */
    public String getLparName()
    {
        return m_lparName;
    }

    /** 
     * Gets the message.
     * 
     * @return the message.
     */
    public String getMessage()
    {
        return m_message;
    }

    /** 
     * Setter for the message; the value is ignored.
     * 
     * @param message - the message.
     */
    public void setMessage(String message)
    {

    }

    /**
     * True for RPA and RPAIOServer partitions.
     */
    public boolean getIsSourceRPA()
    {
        return m_isSourceRPA;
    }

    public boolean getSourceRMCconnected()
    {
        return m_SourceRMCconnected;
    }

    /**
     * MB total; 0 unless the partition is RPA or an RPAIOServer.
     */
    public int getPinnedMemory()
    {
        return m_pinnedMemory;
    }

    public int getMinMemory()
    {
        return m_minMemory;
    }

    public int getMaxMemory()
    {
        return m_maxMemory;
    }

    public int getPendingMem()
    {
        // Recombines the edited pair into MB, e.g. 4 GB and 904 MB gives 5000.
        return getCurrentGB() * 1024 + getCurrentMB();
    }

    public int getPinnedMemGB()
    {
        // Same split as the constructor uses, e.g. 3000 MB pinned gives 2 GB and 952 MB.
        return ((int) Math.floor(getPinnedMemory() / 1024));
    }

    public int getPinnedMemMB()
    {
        return (getPinnedMemory() % 1024);
    }

    public boolean pendingIsLessThanPinned()
    {
        boolean result = false;

        // Compared in MB, e.g. pending 5000 against pinned 6144 returns true.
        if (getPendingMem() < getPinnedMemory())

        {
            result = true;
        }

        return result;
    }

    /**
     * @return the memoryCapacityWeight
     */
    public int getMemoryCapacityWeight()
    {
        return m_MemoryCapacityWeight;
    }

    /**
     * @param memoryCapacityWeight the memoryCapacityWeight to set
     */
    public void setMemoryCapacityWeight(int memoryCapacityWeight)
    {
        this.m_MemoryCapacityWeight = memoryCapacityWeight;
    }

    /**
     * @return the entitledMemoryGB
     */
    public int getEntitledMemoryGB()
    {
        return m_EntitledMemoryGB;
    }

    /**
     * @param entitledMemoryGB the entitledMemoryGB to set
     */
    public void setEntitledMemoryGB(int entitledMemoryGB)
    {
        this.m_EntitledMemoryGB = entitledMemoryGB;
    }

    /**
     * @return the entitledMemoryMB
     */
    public int getEntitledMemoryMB()
    {
        return m_EntitledMemoryMB;
    }

    /**
     * @param entitledMemoryMB the entitledMemoryMB to set
     */
    public void setEntitledMemoryMB(int entitledMemoryMB)
    {
        this.m_EntitledMemoryMB = entitledMemoryMB;
    }

    public int getEntitledMemory()
    {
        // Inverse of setEntitledMemory: 2 GB and 952 MB gives back 3000.
        return this.m_EntitledMemoryGB * 1024 + m_EntitledMemoryMB;
    }

    public void setEntitledMemory(int entitledMemory)
    {
        // Integer division and remainder keep the MB part below 1024 for non-negative input.
        setEntitledMemoryGB(entitledMemory / 1024);
        setEntitledMemoryMB(entitledMemory % 1024);
    }

    /**
     * @param isAutoModeOn the Auto Mode
     */
    public void setAutoMode(boolean isAutoModeOn)
    {
        log("-> Set Auto Mode");
        this.m_bAutoMode = isAutoModeOn;
    }

    public boolean isAutoMode()
    {
        return m_bAutoMode;
    }

    /**
     * @param availablePoolMemoryGB the AvailablePoolMemoryGB to set
     */
    public void setAvailablePoolMemoryGB(int availablePoolMemoryGB)
    {
        this.m_AvailablePoolMemoryGB = availablePoolMemoryGB;
    }

    /**
     * @return the m_AvailablePoolMemoryGB
     */
    public int getAvailablePoolMemoryGB()
    {
        return m_AvailablePoolMemoryGB;
    }

    /**
     * @param availablePoolMemoryMB the AvailablePoolMemoryMB to set
     */
    public void setAvailablePoolMemoryMB(int availablePoolMemoryMB)
    {
        this.m_AvailablePoolMemoryMB = availablePoolMemoryMB;
    }

    /**
     * @return the m_AvailablePoolMemoryMB
     */
    public int getAvailablePoolMemoryMB()
    {
        return m_AvailablePoolMemoryMB;
    }

    public void setAvailablePoolMemory(int availablePoolMem)
    {
        // Same split as entitled memory, e.g. 10000 MB becomes 9 GB and 784 MB.
        setAvailablePoolMemoryGB(availablePoolMem / 1024);
        setAvailablePoolMemoryMB(availablePoolMem % 1024);
    }

    public int getAvailablePoolMemory()
    {
        // Recombines the pool pair, so a split followed by this getter returns the original total.
        return this.m_AvailablePoolMemoryGB * 1024 + m_AvailablePoolMemoryMB;

    }
}
