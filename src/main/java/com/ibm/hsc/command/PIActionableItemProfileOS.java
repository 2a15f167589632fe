/*
 * Holds the OS-install settings of one partition profile from a system plan: network values,
 * install resource, Ethernet DRC name and auto-install files. Validating setters, and
 * loadOSInstallObjects (which extracts and parses the plan's existing osinstall XML), store values
 * and record a per-field Boolean in _completionHashMap. isDefinitionComplete combines those flags
 * with the install-resource check. save needs a complete definition: it calls
 * writeOSInstallObjects to write a fresh XML under /tmp/ldw/I<handle>/<partitionId>, then
 * saveOSInstallFileToSysplan unzips the plan archive, swaps in that file and rezips it.
 * killActionItem runs a kill script against a running OS deploy.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.inventory.ViosUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Represents a partition profile OS that can be updated and that can affect
 * whether the partition profile can be deployed. Part of a list of updatable
 * items that can prevent the deployment of a partition profile.
 */
public class PIActionableItemProfileOS extends
        PIActionableItemWithCompletionState implements Serializable {

    /**
     * Bundle name passed with every PIHscClientException thrown in this class, together with a
     * message key and its tokens.
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    /**
     * Root of every temporary path built here. It ends in a slash, so "ldw" can be appended
     * directly to give /tmp/ldw. writeOSInstallObjects also compares a path to it with equals to
     * tell that its own directory could not be created.
     */
    public static final String TEMP_DIR = "/tmp/";
    /**
     * LDW_DIR_LABEL, DIR_SEPARATOR and I_LABEL combine with _handle into /tmp/ldw/I<handle>, the
     * per-handle work directory shared by load, write, save and the auto-install copy.
     */
    private static final String LDW_DIR_LABEL = "ldw";
    private static final String DIR_SEPARATOR = "/";
    private static final String FILE_SEPARATOR = "/";
    private static final String UNDER_SCORE = "_";
    private static final String I_LABEL = "I";
    /**
     * Fixed suffix of every OS install file name this class writes, e.g.
     * sys_A_lp1_default_aix_osinstall.xml.
     */
    private static final String OSINSTALL = "osinstall.xml";
    /**
     * Both defaults go to the PIActionableItemOSInstallResource built by the three-argument
     * setOsinstallresourceitem.
     */
    private static final String OS_INSTALL_RESOURCE_DEFAULT_TEXT = "";
    private static final String OS_INSTALL_DEFAULT_UID = "";

    /**
     * Split pattern used by set_ethernetDRCName when it decides whether a DRC name has any parts.
     */
    protected static final String DRC_SEPARATOR = "-";
    
    protected String _partitionName;
    protected String _osVersion;
    protected String _osName;
    protected String _osdescription;
    protected String _profileName;
    protected String _systemplanFile;
    protected String _partitionId;
    protected String _managedSystem;
    /**
     * Partition handle. It goes unchanged into directory paths. With one leading "-" removed, it
     * forms the client and control-host names and the argument of the kill command.
     */
    protected String _handle;
    protected String _newSysPlanName;
    /**
     * Path of the OS install XML. It is set only after a load whose values form a complete
     * definition, or after a successful write.
     */
    protected String extractedOSInstallTempPath;
    /**
     * Work directory. loadOSInstallObjects sets it to /tmp/ldw/I<handle>, writeOSInstallObjects to
     * /tmp/ldw/I<handle>/<partitionId>, and getTempDirToCreate fills the latter form lazily while
     * it is still null.
     */
    protected String tempDirToCreate ;
    /**
     * When non-null, writeOSInstallObjects writes it as the client's disk location. Otherwise no
     * disk location is set.
     */
    protected String _diskLogicalLocationCode;
	protected String _diskUnitName ;
    
    /**
     * The six network values below come either from loadOSInstallObjects or from the validating
     * setters. clearAll nulls them after a failed load, but it leaves _ethernetDRCName and
     * _portName untouched.
     */
    private String _ipAddress;
    private String _subnetMask;
    private String _defaultGateway;
    private String _macAddress;
    private String _adapterSpeed;
    private String _adapterDuplex;
    private String _ethernetDRCName;
    private String _portName;

    /*
     * Hash map to track set methods for PIActionableItemProfileOS class.
     * Hash map entry has the field name as key and Boolean value to denote if
     * it has been set with a valid value.
     * 
     * When the fields are set successfully, the value is set to true.
     */
    protected HashMap _completionHashMap = new HashMap();
    
    /**
     * Auto-install file list. The first constructor stores the caller's vector; the second starts
     * with an empty one.
     */
    private Vector _autoInstallFiles;

    /**
     * Set only by the first constructor. The second constructor leaves it empty.
     */
    private String _systemName = "";
	private boolean _isVLANinstall = false;

	/**
	 * Starts as TEMP_DIR and becomes the directory loadOSInstallObjects actually extracted into,
	 * as returned by getDirToExtract.
	 */
	private String _dirToExtract = TEMP_DIR;
	private boolean _isHEAinstall = false;

    /**
     * Localized labels, parallel by index to the NLS key and raw value arrays below. They are
     * filled in place by getAdapter_Duplex_Allowed_Values and getADapter_Speed_Allowed_Values, so
     * the NLS lookups and setters only match labels after those have run.
     */
    protected static final String[] ADAPTER_DUPLEX_ALLOWED_NLS_VALUES = { "",
            "", "" };

    protected static final String[] ADAPTER_SPEED_ALLOWED_NLS_VALUES = { "",
            "", "", "", "" };

    /**
     * Resource-bundle keys whose messages fill ADAPTER_DUPLEX_ALLOWED_NLS_VALUES. Index i here
     * matches index i in the raw duplex values.
     */
    protected static final String[] ADAPTER_DUPLEX_ALLOWED_NLS_KEYS = {
            "AUTO", "HALF", "FULL" };

    protected static final String[] ADAPTER_SPEED_ALLOWED_NLS_KEYS = { "AUTO",
            "TEN_M", "HUNDRED_M", "THOUSAND_M", "TEN_THOUSAND_M" };

    /**
     * Raw duplex values accepted by isAdapterDuplexValid and written to the XML. The comparison is
     * case-sensitive, so "Auto" is rejected.
     */
    protected static final String[] ADAPTER_DUPLEX_ALLOWED_VALUES = { "auto",
            "half", "full" };

    /**
     * Raw speed values accepted by isAdapterSpeedValid. Index i pairs with
     * ADAPTER_SPEED_ALLOWED_NLS_KEYS[i], e.g. "1000" with "THOUSAND_M".
     */
    protected static final String[] ADAPTER_SPEED_ALLOWED_VALUES = { "auto",
            "10", "100", "1000", "10000" };

    /**
     * Fixed type, host name and communication method written into every control-host object that
     * writeOSInstallObjects builds.
     */
    protected static final String CTRL_HOST_TYPE = "HMC";
    protected static final String CTRL_HOST_COMMO_METHOD = "ssh";
    protected static final String CTRL_HOST_DEFAULT_HOSTNAME = "localhost";
    protected static final String CTRL_HOST_DEFAULT_LABEL = "osinstallcontrolhost";
    protected static final String OS_RESOURCE_LABEL = "resource";

    /*
     * Hash map field names. These are used by the set and get methods to
     * track which fields have followed the proper formatting guidelines.
     * The "_tempAutoinstallFile" flag will be set when set_autoInstallFiles()
     * is called.
     */
    protected static final String IPADDRESS = "_ipAddress";
    /**
     * The key string differs from the field name _subnetMask. Only this constant is ever used as
     * the map key, so the set and check paths still agree.
     */
    protected static final String SUBNETMASK = "_networkMask";
    protected static final String DEFAULT_GATEWAY = "_defaultGateway";
    protected static final String ADAPTER_SPEED = "_adapterSpeed";
    protected static final String ADAPTER_DUPLEX = "_adapterDuplex";
    protected static final String MAC_ADDRESS = "_macAddress";
    protected static final String ETHERNET_DRC = "_ethernetDRCName";
    /**
     * Set TRUE only when set_autoInstallFiles extracts files. It is not in osInstallFields, so
     * completeness never depends on it.
     */
    protected static final String AUTOINSTALL = "_tempAutoinstallFile";
    
    protected static final String CONFIG_FILE = "config_file";
    
    /**
     * Name returned by PISystemPlanUtils.extractAutoInstallFiles. It is written into the client
     * object as the temporary auto-install name, and it stays empty when no files were given.
     */
    String _tempAutoinstallFile = "";

    /*
     * Output of the lssysplanres -r osinstall -F name:value command is one
     * name:value pair per line, e.g. a30:osinstall_a30
     */
    private static final String LSSYSPLAN_CMD = "lssysplanres -r osinstall -F name:value";
    /**
     * Used as a regular expression in split, where it matches a line feed, so the command output
     * divides into one line per name:value pair.
     */
    private static final String NEW_LINE_SEPARATOR = "\\n";
    /**
     * Separator between resource name and value in each output line. Only the first two split
     * parts are used.
     */
    private static final String LSSYSPLAN_DELIMETER = ":";
    /**
     * Keys that must all map to TRUE for isInstallSettingsComplete. ETHERNET_DRC is checked there
     * on its own; MAC_ADDRESS and AUTOINSTALL are never checked.
     */
    private static final String[] osInstallFields = { IPADDRESS,
            SUBNETMASK, DEFAULT_GATEWAY, ADAPTER_SPEED, ADAPTER_DUPLEX };

    /**
     * Shared Boolean instances stored in _completionHashMap. Readers call booleanValue, so
     * identity never matters.
     */
    protected static final Boolean TRUE = new Boolean(true);

    protected static final Boolean FALSE = new Boolean(false);

    /**
     * This variable defines the default element
     */
    private static final int DEFAULT_ELEMENT = 0;

    /**
     * Used to decide if the definition is complete
     */
    protected boolean isdetermined;

    /**
     * This variable holds the resource of OSInstall
     */
    protected PIActionableItemOSInstallResource osinstallresourceitem;

    /**
     * These following object are used to hold the information for Parsing of
     * XML File.
     * 
     */
    protected OSInstallClientObject os_Client = null;

    /**
     * Control host, OS resource and resource server parsed from the loaded XML.
     * loadOSInstallObjects assigns the first two; the resource server is not assigned here.
     */
    protected OSInstallControlHostObject os_ControlHost = null;

    protected OSInstallOSResourceObject os_OSResource = null;

    protected OSInstallResourceServerObject os_ResourceServer = null;

    /**
     * Full path of the last OS install file extracted or written. save takes its base name and
     * archive path from the value writeOSInstallObjects returns.
     */
    protected String osInstallFile;
    
    /**
     * Constructor
     * 
     * @param uid -
     *            unique ID string of the actionable item
     * @param managedSystem -
     *            name of the managed system
     * @param partitionName -
     *            name of the partition
     * @param implemented -
     *            Does the user have at least one corresponding InstallableItem
     * @param ethernetDRCName -
     *            primary Ethernet DRC Name
     * @param portName -
     *            Name of selected Port
     */
    public PIActionableItemProfileOS(String uid, String sysplanFileName,
            String managedSystem, String partitionName, String profileName,
            String partitionId, String osName, String osVersion, String handle,
            boolean implemented, String osdescription, boolean isSupported,
            boolean isdetermined, String ethernetDRCName, String portName,
            Vector autoInstallFiles, boolean isVLANinstall, boolean isHEAinstall, String systemName)
            throws PIHscClientException {

        // First constructor. autoInstallFiles must not be null, because set_autoInstallFiles calls
        // size and isEmpty on it. A non-empty list triggers file extraction, which is why this
        // constructor can throw PIHscClientException.
        super(uid, osName, implemented, osdescription, isSupported);
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS :: Constructor  uid "
                            + uid
                            + " sysplanFileName "
                            + sysplanFileName
                            + " managedSystem "
                            + managedSystem
                            + " partitionName "
                            + partitionName
                            + " profileName "
                            + profileName
                            + " partitionId "
                            + partitionId
                            + " osName "
                            + osName
                            + " osVersion "
                            + osVersion
                            + " handle "
                            + handle
                            + " implemented "
                            + implemented
                            + " ethernetDRCName "
                            + ethernetDRCName
                            + " portName " + portName + " systemName "+systemName);
        }
        // All identity fields are assigned before set_autoInstallFiles runs, because that call
        // reads _handle and _partitionId through getTempDirToCreate and passes _systemplanFile to
        // the extractor.
        this._systemplanFile = sysplanFileName;
        this._managedSystem = managedSystem;
        this.isdetermined = isdetermined;
        this._partitionName = partitionName;
        this._profileName = profileName;
        this._partitionId = partitionId;
        this._osName = osName;
        this._osVersion = osVersion;
        this.isdetermined = isdetermined;
        this._handle = handle;

        // Going through the setter records the ETHERNET_DRC flag, which isInstallSettingsComplete
        // needs. A direct assignment would leave the key absent and the definition incomplete.
        this.set_ethernetDRCName(ethernetDRCName);
        this._portName = portName;
        // Assigned again inside set_autoInstallFiles, which also creates <tempDir>/autoinstall and
        // stores the extracted file name in _tempAutoinstallFile.
        this._autoInstallFiles = autoInstallFiles;
		_isVLANinstall = isVLANinstall;
		_systemName = systemName;
		_isHEAinstall = isHEAinstall;
        set_autoInstallFiles(autoInstallFiles);

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PIActionableItemProfileOS");
        }
    }

    /**
     * Constructor - backward compatibility
     * 
     * @param uid -
     *            unique ID string of the actionable item
     * @param managedSystem -
     *            name of the managed system
     * @param partitionName -
     *            name of the partition
     * @param profileName -
     *            name of the profile
     * @param implemented -
     *            Does the user have at least one corresponding InstallableItem
     * @param ethernetDRCName -
     *            primary Ethernet DRC Name
     * @param portName -
     *            Name of selected Port
     */
    public PIActionableItemProfileOS(String uid, String sysplanFileName,
            String managedSystem, String partitionName, String profileName,
            String partitionId, String osName, String osVersion, String handle,
            boolean implemented, String osdescription, boolean isSupported,
            boolean isdetermined,
            boolean isHEAinstall, String ethernetDRCName, String portName) {

        // Second constructor. It never extracts auto-install files and never throws. _systemName
        // stays empty, _isVLANinstall stays false, and _tempAutoinstallFile stays empty.
        super(uid, osName, implemented, osdescription, isSupported);
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS :: Constructor  uid "
                            + uid
                            + " sysplanFileName "
                            + sysplanFileName
                            + " managedSystem "
                            + managedSystem
                            + " partitionName "
                            + partitionName
                            + " profileName "
                            + profileName
                            + " partitionId "
                            + partitionId
                            + " osName "
                            + osName
                            + " osVersion "
                            + osVersion
                            + " handle "
                            + handle
                            + " implemented "
                            + implemented
                            + " ethernetDRCName "
                            + ethernetDRCName + " portName " + portName);
        }
        this._systemplanFile = sysplanFileName;
        this._managedSystem = managedSystem;
        this.isdetermined = isdetermined;
        this._partitionName = partitionName;
        this._profileName = profileName;
        this._partitionId = partitionId;
        this._osName = osName;
        this._osVersion = osVersion;
        this.isdetermined = isdetermined;
        this._handle = handle;

        this.set_ethernetDRCName(ethernetDRCName);
        this._portName = portName;
        
        // An empty vector keeps get_autoInstallFiles and getAutoInstallFiles from returning null
        // for objects built this way.
        _autoInstallFiles = new Vector();
		_isHEAinstall = isHEAinstall;

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PIActionableItemProfileOS");
        }
    }


    /**
     * Try to load the OSInstallXML file into memory, into an OSInstall
     * Collection Hierarchy.
     * 
     * @return void
     * @throws PIHscClientException
     */
    protected void loadOSInstallObjects() throws PIHscClientException {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::loadOSInstallObjects()");
        }

        String extractedFilePath = null;

        try {

            // The OS install file is extracted to /tmp/ldw/I<handle>
            String tempPath = TEMP_DIR;
            // The leading "-" of the handle is kept here, e.g. handle "-12" gives /tmp/ldw/I-12,
            // while writeOSInstallObjects strips it only for names.
            boolean isDirCreated = false;
            this.tempDirToCreate = TEMP_DIR + LDW_DIR_LABEL + DIR_SEPARATOR
                    + I_LABEL + _handle;

            File f = new File(tempDirToCreate);

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::loadOSInstallObjects() Trying to create temporary directory: "
                                + this.tempDirToCreate
                                + "created File Object="
                                + f);
            }

            // mkdirs creates missing parents too. If it fails and the directory still does not
            // exist, tempPath stays /tmp/ and extraction happens there.
            if (f != null && !f.exists()) {
                isDirCreated = f.mkdirs();
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::loadOSInstallObjects()  Temporary directory: "
                                    + this.tempDirToCreate
                                    + " Creation Status: " + isDirCreated);
                }
            }

            if (isDirCreated || f.exists()) {
                tempPath = f.getAbsolutePath();
            }

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::loadOSInstallObjects() Directory to Extract: "
                                + tempPath);
            }

			// Remembered so getDirToExtract reports where the plan content actually went, which is
			// either the handle directory or /tmp/.
			_dirToExtract = tempPath;

            // The OS install file for this system, partition, profile and OS is pulled out of the
            // plan into tempPath. Its returned path is parsed next and also kept in osInstallFile.
            extractedFilePath = PISystemPlanUtils.extractOSInstallFile(
                    this._systemplanFile, this._managedSystem,
                    this._partitionName, this._profileName, this._osName,
                    tempPath);

            this.osInstallFile = extractedFilePath;

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::loadOSInstallObjects() Extracted OS Install File:"
                                + extractedFilePath);
            }

            OSInstallXMLHandler handler = new OSInstallXMLHandler();

            OSInstallConfigRootObject osInstallConfigRootObject = handler
                    .parseOSInstallXMLFile(extractedFilePath);

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::loadOSInstallObjects() Parsed OS Install File"
                                + extractedFilePath);
            }

            // Only the first client, control host and OS resource of the parsed file are used. Any
            // exception while reading them falls into the generic catch below and becomes a
            // PIHscClientException.
            this.os_Client = (OSInstallClientObject) (osInstallConfigRootObject
                    .getOs_Client().get(DEFAULT_ELEMENT));
            this.os_ControlHost = (OSInstallControlHostObject) (osInstallConfigRootObject
                    .getOs_ControlHost().get(DEFAULT_ELEMENT));
            this.os_OSResource = (OSInstallOSResourceObject) (osInstallConfigRootObject
                    .getOs_Resource().get(DEFAULT_ELEMENT));

            /*
             * To check, the XML file is for same partition and profile
             */

            if (this.os_Client != null) {
                // The XML names its partition, profile and managed system. All three must equal
                // this object's values exactly, or nothing is loaded.
                String attribLparName = this.os_Client
                        .getElement_PartitionInfo().getAttrib_LparName();
                String attribProfileName = this.os_Client
                        .getElement_PartitionInfo().getAttrib_ProfileName();
                String attribManagedSystem = this.os_Client
                        .getElement_PartitionInfo().getAttrib_ManagedSystem();

                // A mismatch returns without storing any network value, so every flag keeps
                // whatever a setter put there. _partitionName, _profileName and _managedSystem
                // must be non-null here.
                if (!_partitionName.equals(attribLparName)
                        || !_profileName.equals(attribProfileName)
                        || !_managedSystem.equals(attribManagedSystem)) {
                    // Not for the current profile, exit without error
                    return;
                }

                // Setting the _variables
                this._ipAddress = this.os_Client.getElement_IpAddress();
                if (isValidIPAddress(_ipAddress)) {
                    _completionHashMap.put(IPADDRESS, TRUE);
                }

                this._subnetMask = this.os_Client.getElement_SubnetMask();
                if (isValidIPAddress(_subnetMask)) {
                    _completionHashMap.put(SUBNETMASK, TRUE);
                }

                this._defaultGateway = this.os_Client.getElement_Gateway();
                if (isValidIPAddress(_defaultGateway)) {
                    _completionHashMap.put(DEFAULT_GATEWAY, TRUE);
                }

                this._adapterDuplex = this.os_Client.getElement_AdapterDuplex();
                if (isAdapterDuplexValid(_adapterDuplex)) {
                    _completionHashMap.put(ADAPTER_DUPLEX, TRUE);
                }

                this._adapterSpeed = this.os_Client.getElement_AdapterSpeed();
                if (isAdapterSpeedValid(_adapterSpeed)) {
                    _completionHashMap.put(ADAPTER_SPEED, TRUE);
                }

                // The MAC goes through the setter, so an invalid one sets MAC_ADDRESS to FALSE and
                // is not stored. That flag is not required for completeness.
                this.set_macAddress(this.os_Client.getElement_MacAddress());

                // The path is recorded only when the loaded values plus the install resource
                // already form a complete definition. Otherwise extractedOSInstallTempPath keeps
                // its earlier value.
                if(isDefinitionComplete()) {
                    // Definition is complete
                    this.extractedOSInstallTempPath = extractedFilePath;
                    if(PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS::loadOSInstallObjects()  Extracted File Path is "+extractedFilePath);
                    }
                }

            } // End of (this.os_Client != null)

        } catch (PIHscClientException pihscce) {
            // On failure the partially loaded network values are nulled before the exception
            // propagates, so callers never see a half-loaded set.
            clearAll();
            throw pihscce;
        } catch (Exception e) {
            clearAll();
            // Any other exception is wrapped, with its message as the only token of the
            // deploy-failure key.
            String[] errorTokes = { e.getMessage() };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOY_VIOS_INSTALL_FAILED",
                    errorTokes);
        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPopTrace("PIActionableItemProfileOS::loadOSInstallObjects()");
        }
    }

    /**
     * Nulls the six network values after a failed load. The DRC name, port, resource item and
     * completion flags are left as they were.
     */
    private void clearAll() {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::clearAll()");
        }
        _ipAddress = null;
        _adapterDuplex = null;
        _adapterSpeed = null;
        _defaultGateway = null;
        _subnetMask = null;
        _macAddress = null;

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::clearAll()");
        }
    }

    /**
     * Writes OS Install Objects to temp. location
     * 
     * @return String
     * @throws PIHscClientException
     */
    public String writeOSInstallObjects() throws PIHscClientException {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::writeOSInstallObjects()");
        }

        // The definition must be complete before anything is built or written. Otherwise the same
        // error that covers write failures is thrown and no file is touched.
        if(!isDefinitionComplete()) {
            String errorToken[] = { "OS_INSTALL_INSTALL_INFO_INCOMPLETE" };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "OS_INSTALL_UNABLE_TO_WRITE_OSINSTALL_FILE",
                    errorToken);
        }

        try {

            OSInstallClientObject clientObj = new OSInstallClientObject();
            String clientName = "";
            String controlhostname = "";
            String handle;

            // One leading "-" is removed for the name, e.g. _handle "-12" and _partitionId "3"
            // give the client name "PART3CLIENT12".
            if (_handle.startsWith("-")) {
                handle = _handle.substring(1);
            } else {
                handle = _handle;
            }

            if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() 636418 Setting client name: PART"
                                        + _partitionId
                                        + "CLIENT"
                                        + handle);
            }

			// make the Name unique by adding "PART"+partition id.
            clientObj.setAttrib_Name("PART"+ _partitionId +"CLIENT" + handle);
            clientObj.setElement_IpAddress(get_ipAddress());

            // The MAC is optional in the output. It is written only when a valid one was stored,
            // because set_macAddress never stores an invalid value.
            if (get_macAddress() != null) {
                clientObj.setElement_MacAddress(get_macAddress());
            }
            clientObj.setElement_Gateway(get_defaultGateway());
            clientObj.setElement_SubnetMask(get_subnetMask());
            clientObj.setElement_AdapterSpeed(get_adapterSpeed());
            clientObj.setElement_AdapterDuplex(get_adapterDuplex());
            
            if(this._diskLogicalLocationCode !=null ) {
                clientObj.setElement_DiskLocation(this._diskLogicalLocationCode); 
            }

            // PartitionInfo is an inner class, so it is created through the client instance and
            // then attached to that same client.
            OSInstallClientObject.PartitionInfo partition = clientObj.new PartitionInfo();

            partition.setAttrib_LparName(_partitionName);
            partition.setAttrib_ManagedSystem(_managedSystem);
            partition.setAttrib_ProfileName(_profileName);

            clientObj.setElement_PartitionInfo(partition);

            // Setting the resource table
            OSInstallOSResourceObject resource = new OSInstallOSResourceObject();

            // The resource name written to the XML is the install resource's value, not its name.
            // isDefinitionComplete above guarantees the item exists and its value is non-empty.
            resource.setAttrib_Name(this.getOsinstallresourceitem().get_resourceValue());

            // Setting the control host table
            OSInstallControlHostObject controlHost = new OSInstallControlHostObject();

            // Stripped the same way as above, so handle "-12" with partition "3" gives the
            // control-host name "PART3CTLHOST12".
            String handle1;
            if (_handle.startsWith("-")) {
                handle1 = _handle.substring(1);
            } else {
                handle1 = _handle;
            }

            if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() 638239 Setting control host name: PART"
                                        + _partitionId
                                        + "CTLHOST"
                                        + handle1);
            }

			// make the Name unique by adding "PART"+partition id.
			controlHost.setAttrib_Name("PART"+_partitionId+"CTLHOST"+handle1);
            controlHost.setElement_Type(CTRL_HOST_TYPE);
            controlHost.setElement_HostName(CTRL_HOST_DEFAULT_HOSTNAME);
            controlHost.setElement_CommoMethod(CTRL_HOST_COMMO_METHOD);

            // Adding to main Client object
            clientObj.setRef_ControlHost(controlHost);
            clientObj.setRef_OSResource(resource);
            
			if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() Setting temp autoinstall file in client: " + this._tempAutoinstallFile);
            }
        
			// Empty unless set_autoInstallFiles extracted files when the object was constructed.
			clientObj.setTempAutoinstall_Name(this._tempAutoinstallFile);

            // Setting the OS Install Config Object
            OSInstallConfigRootObject configRoot = new OSInstallConfigRootObject();

            configRoot.addOSClient(clientObj);
            configRoot.addControlHost(controlHost);
            configRoot.addOSResource(resource);

            OSInstallXMLHandler handler = new OSInstallXMLHandler();

            // Create the temp directory /tmp/ldw/I<handle>/<partitionId>;
            // fall back to TEMP_DIR if it cannot be created
            String tempPath = TEMP_DIR;

            File dirFile = null;
            boolean isDirCreated = false;

            // Unlike load, this path adds the partition id, e.g. /tmp/ldw/I-12/3. The stored
            // tempDirToCreate also changes what getTempDirToCreate returns afterwards.
            this.tempDirToCreate = TEMP_DIR + LDW_DIR_LABEL + DIR_SEPARATOR + I_LABEL
                    + _handle + DIR_SEPARATOR + _partitionId;

            dirFile = new File(tempDirToCreate);

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() Trying to create temporary directory: "
                                + this.tempDirToCreate
                                + "created File Object="
                                + dirFile);
            }

            if (dirFile != null && !dirFile.exists()) {
                isDirCreated = dirFile.mkdirs();
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects()  Temporary directory: "
                                    + this.tempDirToCreate
                                    + " Creation Status: " + isDirCreated);
                }
            }

            // getAbsolutePath returns no trailing slash, so a successful directory never equals
            // TEMP_DIR. That lets the equals test below tell success from the /tmp/ fallback.
            if (isDirCreated || dirFile.exists()) {
                tempPath = dirFile.getAbsolutePath();
            }

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() Directory to Create: "
                                + tempPath);
            }
            /*
             * Invalid characters / will be replaced by _SLASH_ and blank by
             * _BLANK_
             */

            String _LparNameForXML = _partitionName.replaceAll(
                    DIR_SEPARATOR, "_SLASH_").replaceAll(" ", "_BLANK_");
            String _profNameForXML = _profileName.replaceAll(
                    DIR_SEPARATOR, "_SLASH_").replaceAll(" ", "_BLANK_");

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("644194 680224 PIActionableItemProfileOS::writeOSInstallObjects() _partitionName="
                                + _partitionName + " lparNameXML=" + _LparNameForXML);
            }

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("644194 680224 PIActionableItemProfileOS::writeOSInstallObjects() _profileName="
                                + _profileName + " profNameXML=" + _profNameForXML);
            }

			// Only blanks are replaced in the managed system name, e.g. "sys A" becomes "sys_A".
			// Slashes in it are left as they are.
			String managedSystem = _managedSystem.replace(' ', '_');

            // Example: tempPath /tmp/ldw/I-12/3, system sys_A, partition lp1, profile default and
            // OS aix give /tmp/ldw/I-12/3/sys_A_lp1_default_aix_osinstall.xml.
            if (!tempPath.equals(TEMP_DIR)) {
                this.osInstallFile = tempPath + FILE_SEPARATOR
                + managedSystem + UNDER_SCORE + _LparNameForXML
						+ UNDER_SCORE + _profNameForXML + UNDER_SCORE
                        + this._osName + UNDER_SCORE + OSINSTALL;
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() 672749 temp_dir osInstallFile name = "
                                + this.osInstallFile);
            } else {
                // the temp directory could not be created, write directly under TEMP_DIR
                this.osInstallFile = tempPath + managedSystem
                + UNDER_SCORE + _LparNameForXML + UNDER_SCORE
						+ _profNameForXML + UNDER_SCORE + this._osName
                        + UNDER_SCORE + OSINSTALL;
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() 672749 osInstallFile name = "
                                + this.osInstallFile);

            }

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() OS Install File Location to Write: "
                                + osInstallFile);
            }

            handler.writeOSInstallXMLFile(configRoot, osInstallFile);

        } catch (Exception e) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() Exception When Writing OS Install File: "
                                + osInstallFile
                                + " Exception: "
                                + e.getMessage()
                                );
            }
            String errorToken[] = { "OS_INSTALL_INSTALL_INFO_INCOMPLETE" };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "OS_INSTALL_UNABLE_TO_WRITE_OSINSTALL_FILE",
                    errorToken);
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliAddTrace("PIActionableItemProfileOS::writeOSInstallObjects() OS Install File Successfully Written. Written File: "
                            + osInstallFile);
        }

        // The written path is kept so getExtractedOSInstallTempPath reports the freshly written
        // file. save uses the returned value instead.
        this.extractedOSInstallTempPath = osInstallFile;

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::writeOSInstallObjects()");
        }

        return osInstallFile;

    }

    /**
     * Writes the OS install file and adds it to the system plan, writing the
     * entire system plan file to a destination.
     * 
     * @param newSystemplanFullpath -
     *            the full path that the updated sysplan will be written to
     *            (must not be null)
     * @throws PIHscClientException
     */

    public void save(String newSystemplanFullpath) throws PIHscClientException {

        // Order: write the OS install XML, derive its base name and its path inside the archive,
        // then rebuild the plan archive around it.
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils.cliPushTrace("PIActionableItemProfileOS::save() "
                    + newSystemplanFullpath);
        }


        // A null destination is rejected before any file is written.
        if (newSystemplanFullpath == null) {
            String errorToken[] = { "",""};
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE,
                    "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);

        }

        try {

            // Throws when the definition is incomplete; that exception passes through the first
            // catch below unchanged.
            String writtenosinstallfilepath = writeOSInstallObjects();

            if (writtenosinstallfilepath == null) {
				String errorToken[] = {
						"",
						newSystemplanFullpath };
				throw new PIHscClientException(
						"8016",
						CMD_LINE_BUNDLE,
						"OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);
			}

            if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PIActionableItemProfileOS::save() writtenosinstallfilepath is "
						+ writtenosinstallfilepath);
			}

            // Base name after the last "/", e.g. sys_A_lp1_default_aix_osinstall.xml.
            String osinstallfilename = writtenosinstallfilepath
                    .substring(writtenosinstallfilepath
                            .lastIndexOf(DIR_SEPARATOR) + 1);

            if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("PIActionableItemProfileOS::save() osinstallfilename is "
						+ osinstallfilename);
			}

			// The same escaping as in writeOSInstallObjects, so the archive directories match the
			// segments inside the file name.
			String _LparNameForXML = this.get_partitionName().replaceAll(
					DIR_SEPARATOR, "_SLASH_").replaceAll(" ", "_BLANK_");
			String _profNameForXML = this.get_profileName().replaceAll(
					DIR_SEPARATOR, "_SLASH_").replaceAll(" ", "_BLANK_");
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("644194 680224 PIActionableItemProfileOS::writeOSInstallObjects() partitionName="
						+ this.get_partitionName() + " lparNameXML=" + _LparNameForXML);
			}
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils
						.cliAddTrace("644194 680224 PIActionableItemProfileOS::writeOSInstallObjects() profileName="
						+ this.get_profileName() + " profNameXML=" + _profNameForXML);
			}

			// use _managedSystem as managed system name
            String filepathinsysplan = this._managedSystem + FILE_SEPARATOR
                    + _LparNameForXML + FILE_SEPARATOR
                    + _profNameForXML + FILE_SEPARATOR
                    + this.get_osName() + FILE_SEPARATOR + osinstallfilename;

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::save() filepathinsysplan is "
                                + filepathinsysplan);
            }

			// Same directory as the load step. It must already exist, or
			// saveOSInstallFileToSysplan throws. The mkdirs in writeOSInstallObjects creates it as
			// the parent of its partition directory.
			String tempSysplanFilesLocation = "/tmp/ldw/I" + _handle;

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::save() tempDir is "
                                + tempSysplanFilesLocation);
            }

            // The old system plan is always in this location
            String oldsystemplanfullpath = "/opt/hsc/data/sysplan/" + this._systemplanFile;
            
            // Modify the system plan
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::save() Ready to invoke saveOSInstallFileToSysplan() ");
            }
            saveOSInstallFileToSysplan(oldsystemplanfullpath,
                    newSystemplanFullpath, writtenosinstallfilepath,
                    filepathinsysplan, tempSysplanFilesLocation);

        } catch (PIHscClientException pihscce) {
            // Client exceptions keep their own key. Anything else is rewrapped with the
            // destination path as the second token.
            throw pihscce;
        } catch (Exception e) {
           
			String errorToken[] = { "",
					newSystemplanFullpath };
			throw new PIHscClientException(
					"8016",
					CMD_LINE_BUNDLE, "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE",
					errorToken);
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::save()");
        }
    }

    /**
     * Extracts the system plan, replaces or adds the OS install file and
     * writes the entire system plan file to a destination.
     * 
     * @param oldSystemplanFullpath -
     *            the full path of the existing sysplan
     * @param newSystemplanFullpath -
     *            the full path that the updated sysplan will be written to
     *            (if it already exists, it is used as the source sysplan)
     * @param newosinstallfile -
     *            the full path of the newly written OS install file
     * @param filepathinsysplan -
     *            relative path to the file in the sysplan
     * @param tempDir -
     *            the temp dir used to extract files
     * @throws PIHscClientException
     */
    private void saveOSInstallFileToSysplan(String oldSystemplanFullpath,
            String newSystemplanFullpath, String newosinstallfile,
            String filepathinsysplan, String tempDir)
            throws PIHscClientException {

        // Checks its inputs, backs up the source when it will be overwritten, and extracts every
        // file entry into tempDir. It then writes a new archive holding those files plus the new
        // OS install file, and clears tempDir. Any failure after the checks restores the backup.
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan() ");
        }

        // Parallel vectors: index i holds an extracted file's disk path and its archive entry
        // name. They must be added and removed together, or files get zipped under the wrong
        // names.
        Vector osFileNamesToBeZipped = new Vector();
        Vector osFileNamesWithoutPathToBeZipped = new Vector();

        // Check and decide about the old system plan
        File file = new File(newSystemplanFullpath);
        // When the destination already exists it is used as the source. Repeated saves to one
        // destination, e.g. one per profile, therefore build on each other instead of restarting
        // from the original plan.
        if (file.exists() && file.isFile()) {
            // system plan is at the desired place, so setting
            // oldSystemplanFullpath for further processing
            oldSystemplanFullpath = newSystemplanFullpath;
        }

        file = null;

        file = new File(oldSystemplanFullpath);
        if (file == null) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Old sysplan file not found. Throwing Exception");
            }
            String errorToken[] = { "", "" };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE,
                    "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);
        }
        // The chosen source plan must exist. Otherwise nothing is extracted or written.
        if (!file.exists()) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Old sysplan file not found. Throwing Exception");
            }
            String errorToken[] = { "", newSystemplanFullpath };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE,
                    "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);
        }
        file = null;

        // Check the OS install file
        file = new File(newosinstallfile);
        // The OS install file just written must still exist, since it is zipped into the new
        // archive.
        if (!file.exists()) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  OS Install file to add not found. Throwing Exception");
            }
            String errorToken[] = { "", newSystemplanFullpath };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE,
                    "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);
        }
        file = null;

        // Check the temp directory
        file = new File(tempDir);
        // The extraction directory must already exist as a directory. This method never creates
        // it.
        if (!file.isDirectory()) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Directory to extract (tempDir) is not a directory. Throwing Exception");
            }
            String errorToken[] = { "", newSystemplanFullpath };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE,
                    "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);
        }

        // All paths below are built by plain concatenation, so "/tmp/ldw/I12" becomes
        // "/tmp/ldw/I12/".
        if (!tempDir.endsWith(DIR_SEPARATOR)) {
            tempDir = tempDir + DIR_SEPARATOR;
        }

        // BackUp Old system Plan
        File oldSysPlansrc = null;
        File oldSysPlandest = null;

        // Take a backup only when the system plan replaces the old one
        if (oldSystemplanFullpath.equals(newSystemplanFullpath)) {

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Old sysplan file and New sysplan file are same");
            }
            oldSysPlansrc = new File(oldSystemplanFullpath);
            oldSysPlandest = new File(tempDir
                    + oldSystemplanFullpath.substring(oldSystemplanFullpath
                            .lastIndexOf(DIR_SEPARATOR) + 1));

            try {
                copyFile(oldSysPlansrc, oldSysPlandest);
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Old sysplan file backed up");
                }
            } catch (Exception e) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Exception while trying to backup Old sysplan file. Throwing Exception "
                                    + e.getMessage());
                }
                String errorToken[] = { "", newSystemplanFullpath };
                throw new PIHscClientException(
                        "8016",
                        CMD_LINE_BUNDLE,
                        "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);
            }

        }

        // Unzip the old system plan file
        try {
            // The whole source archive is extracted and closed before the destination is opened
            // for writing. This is needed when both are the same file.
            ZipFile oldSysPlanZipFile = new ZipFile(oldSystemplanFullpath);
            Enumeration entries = oldSysPlanZipFile.entries();
            while (entries.hasMoreElements()) {
                java.util.zip.ZipEntry entry = (java.util.zip.ZipEntry) entries
                        .nextElement();
                String zipEntryName = entry.getName();
                // Throws IOException for an entry whose canonical path leaves tempDir, e.g.
                // "../x". The outer catch then restores the backup and reports a save failure.
                checkEntryInDir(tempDir, zipEntryName);

                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan() entry to extract is "
                                    + entry.getName());
                }
                // EXTRACTING TO TMP LOCATION
                if (entry.isDirectory()) {
                    (new File(tempDir + entry.getName())).mkdirs();
                    continue;
                }

                // Parent directories of nested entries are created first, e.g. "a/b/c.xml" creates
                // tempDir+"a/b". One leading "/" is dropped, and a name whose only "/" is at index
                // 0 needs no directory.
                if(zipEntryName != null 
                        && zipEntryName.lastIndexOf(DIR_SEPARATOR) >0) {
                    String dirPath = null;
                    if(zipEntryName.startsWith(DIR_SEPARATOR)) {
                        dirPath = zipEntryName.substring(1,zipEntryName.lastIndexOf(DIR_SEPARATOR));
                    }
                    else {
                        dirPath = zipEntryName.substring(0,zipEntryName.lastIndexOf(DIR_SEPARATOR));
                    }
                    File dirToExtract = new File(tempDir+dirPath);
                    dirToExtract.mkdirs();
                    if (PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils
                                .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  (EXTRACT) Directory created. "+tempDir+dirPath);
                    }
                }
                
                InputStream sysplanfilestream = oldSysPlanZipFile
                        .getInputStream(entry);

                // The entry name and disk path are recorded at the same index, in archive order,
                // before the file is written.
                osFileNamesWithoutPathToBeZipped.add(entry.getName());

                osFileNamesToBeZipped.add(tempDir + entry.getName());
                FileOutputStream fos = new FileOutputStream(tempDir
                        + entry.getName());
                BufferedOutputStream bos = new BufferedOutputStream(fos);

                int count;
                byte data[] = new byte[2048];

                // read returns -1 at the end of the entry, so the loop copies the data in chunks
                // of up to 2048 bytes.
                while ((count = sysplanfilestream.read(data)) >= 0) {
                    bos.write(data, 0, count);
                }

                sysplanfilestream.close();
                bos.close();
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  (EXTRACT) File extracted "
                                    + tempDir + entry.getName());
                }
            }

            oldSysPlanZipFile.close();

            // Zip the extracted files into the new system plan
            FileOutputStream fos = new FileOutputStream(newSystemplanFullpath);
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
                    fos));
            zos.setMethod(ZipOutputStream.DEFLATED);

            byte[] data = new byte[2048];
            FileInputStream fis = null;
            BufferedInputStream in = null;

            // Loop and remove any entry in zip file that matches filepathinsysplan
            for ( int i = 0; i < osFileNamesWithoutPathToBeZipped.size() ; i++ ) {
                String entryName = (String) osFileNamesWithoutPathToBeZipped.get(i);
                if(entryName.equals(filepathinsysplan)) {
                    // Remove the duplicate
                    if(PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Duplicate Entry found. Removing "
                                + filepathinsysplan);
                    }
                    osFileNamesWithoutPathToBeZipped.removeElementAt(i);
                    osFileNamesToBeZipped.removeElementAt(i);
                }
            }

            // The new OS install file is added last, under its archive path, so it becomes the
            // final entry of the new plan.
            osFileNamesToBeZipped.add(newosinstallfile);
            osFileNamesWithoutPathToBeZipped.add(filepathinsysplan);

            for (int i = 0; i < osFileNamesToBeZipped.size(); i++) {

                // Add only regular files, directories are skipped
                File f = new File((String) osFileNamesToBeZipped.get(i));

                // Entries whose disk file is not a regular file are skipped. Each file, including
                // the written OS install XML, is deleted right after it has been zipped.
                if(f.isFile()) {
                    fis = new FileInputStream((String) osFileNamesToBeZipped
                            .get(i));
                    in = new BufferedInputStream(fis, 2048);

                    ZipEntry entry = new ZipEntry(
                            (String) osFileNamesWithoutPathToBeZipped.get(i));
                    zos.putNextEntry(entry);
                    int count = 0;
                    while ((count = in.read(data, 0, 2048)) != -1) {
                        zos.write(data, 0, count);
                    }
                    zos.closeEntry();

                    if (PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils
                                .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Zipped "
                                        + (String) osFileNamesToBeZipped.get(i)
                                        + " using zip entry " + entry);
                    }

                    in.close();

                    try {
                        boolean isDeleted = f.delete();
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils
                                    .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Trying to delete file "
                                            + (String) osFileNamesToBeZipped
                                                    .get(i)
                                            + " status is "
                                            + isDeleted);
                        }
                    } catch (Exception e) {
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils
                                    .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Exception while Trying to delete file "
                                            + (String) osFileNamesToBeZipped
                                                    .get(i)
                                            + " Exception is "
                                            + e.getMessage());
                        }
                    }
                }
            }

            // Closing the zip stream writes the central directory. The archive is not a valid zip
            // until this succeeds.
            zos.close();
        } catch (Exception e) {

            // Recovery copies the backup over the source and deletes it, then reports a save
            // failure. Errors here are only traced. When source and destination differed no backup
            // exists, and this attempt fails.
            try {


                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Exception  is "
                                    + e.getMessage());
                }

                copyFile(oldSysPlandest, oldSysPlansrc);
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Old system plan file restored ");
                }

                if (oldSysPlandest != null) {
                    oldSysPlandest.delete();
                    if (PISystemPlanUtils.isTracing()) {
                        PISystemPlanUtils
                                .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Backed up system plan file deleted ");
                    }
                }

            } catch (Exception ex) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan()  Exception while trying to restore Backed up system plan file "
                                    + ex.getMessage());
                }
            }
            String errorToken[] = { "", newSystemplanFullpath };
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE,
                    "OS_INSTALL_UNABLE_TO_SAVE_OSINSTALL_FILE", errorToken);

        } finally {
            // Clean up all files in this directory
            try {
                // tempDir keeps existing, but its contents are cleared after success or failure.
                // Errors are ignored so they never hide the outcome above.
                removeDirContents(tempDir,0);
            } catch (Exception ex) {

            }
        }

        // The backup is also inside tempDir, so it is normally gone already. This delete then has
        // no effect.
        if (oldSysPlandest != null) {
            oldSysPlandest.delete();
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::saveOSInstallFileToSysplan() ");
        }

    }

    /**
     * Canonical paths resolve "..", ".", and links. Example: dir /tmp/ldw/I12/ with entry
     * ../../etc/x resolves to /tmp/etc/x and is rejected. Adding the separator to the prefix keeps
     * /tmp/ldw/I12x from passing as inside /tmp/ldw/I12.
     */
    private void checkEntryInDir(String dir, String entryName) throws IOException {
        String basePath = new File(dir).getCanonicalPath();
        String targetPath = new File(dir + entryName).getCanonicalPath();
        if (!targetPath.equals(basePath)
                && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: "
                    + entryName);
        }
    }

    /**
     * Byte-for-byte copy in 2048-byte chunks; the destination is created or truncated. Exceptions
     * are traced and rethrown to the caller, which decides how to report them.
     */
    private void copyFile(File src, File dest) throws Exception {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::copyFile() ");
        }

        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);

            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::copyFile() Exception while copying file "
                                + e.getMessage());
            }
            throw e;
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::copyFile() ");
        }

    }

    /**
     * Deletes files and subdirectories below dirname but keeps dirname itself. The top call uses
     * level 0, and a call above level 6 returns at once. Example: a file in dir/a/b/c/d/e/f is
     * removed (f is level 6), one in dir/a/b/c/d/e/f/g is kept.
     */
    private void removeDirContents(String dirname,int level) throws Exception {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::removeDirContents()  Dir to delete is "
                            + dirname + " level is "+level);
        }
        if(level >6 ) {
            return;
        }

        try {
            File dirFile = new File(dirname);

            String[] content = dirFile.list();

            if (content != null && content.length > 0) {
                for (int i = 0; i < content.length; i++) {
                    // add dir seperator
                    if(!dirname.endsWith(DIR_SEPARATOR)) {
                        dirname = dirname+DIR_SEPARATOR;
                    }
                    File f = new File(dirname + content[i]);
                    try {
                        if(f.isFile()) {
                            // File.delete reports failure by returning false, which is ignored, so
                            // undeletable files stay without an error.
                            f.delete();
                        } else if(f.isDirectory()){
                            removeDirContents(dirname + content[i],level+1);
                            // A directory is deleted only after its contents are cleared. If
                            // something was left inside, such as a level past the depth limit, the
                            // delete fails and the directory stays.
                            f.delete();
                        }  
                    }catch (Exception ex) {
                        if (PISystemPlanUtils.isTracing()) {
                            PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::removeDirContents()  Exception while trying to delete a file or dir "+ex.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                .cliPopTrace("PIActionableItemProfileOS::removeDirContents()  Exception while trying to delete a file or dir "+ex.getMessage());
            }
            throw ex;
        }
        
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::removeDirContents() ");
        }

    }
    
    /**
     * Return the Adapter Duplex that has been entered but not saved. Used as a
     * temporary holding place and for validation in the promptforinput portion
     * of the creation of the PIActionableItemProfileOS object.
     * 
     * @return String _adapterDuplex
     */
    public String get_adapterDuplex() {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS:get_adapterDuplex Returning: "
                            + this._adapterDuplex);
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS:get_adapterDuplex");
        }
        return _adapterDuplex;
    }

    /**
     * Maps the stored raw value to its localized label by index, e.g. "half" gives
     * ADAPTER_DUPLEX_ALLOWED_NLS_VALUES[1]. Returns null when the value is null or not listed. The
     * labels come from getAdapter_Duplex_Allowed_Values.
     */
    public String get_adapterDuplexNLS() {

        String nlsValue = null;
        
        for(int i = 0 ; i< ADAPTER_DUPLEX_ALLOWED_VALUES.length ;i++) {
            if(ADAPTER_DUPLEX_ALLOWED_VALUES[i].equals(this._adapterDuplex)) {
                nlsValue = ADAPTER_DUPLEX_ALLOWED_NLS_VALUES[i];
            }
        }
        
        return nlsValue;
    }
    
    /**
     * Set the Adapter Duplex to enter but should not be saved. <BR>
     * <BR>
     * MUST BE ONE OF THE FOLLOWING VALUES: <BR>
     * 1. auto <BR>
     * 2. half <BR>
     * 3. full <BR>
     * THIS VALUE IS CASE SENSITIVE.
     * 
     * @param String
     *            _adapterDuplex
     */
    public void set_adapterDuplex(String duplex) throws PIHscClientException {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_adapterDuplex()got adapter duplex "
                            + duplex);
        }

        // A valid value is stored and flagged TRUE. An invalid one flags FALSE, keeps the previous
        // value and throws, so a completeness check fails until a valid value is set.
        if (isAdapterDuplexValid(duplex)) {
            this._adapterDuplex = duplex;
            _completionHashMap.put(ADAPTER_DUPLEX, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterDuplex() Returning after setting flag to true"
                                + " with new value: " + _adapterDuplex);
            }
        } else {
            _completionHashMap.put(ADAPTER_DUPLEX, FALSE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterDuplex() Returning after setting"
                                + " flag to false with duplex value: " + duplex);
            }
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "INVALID_ADAPTER_DUPLEX_VALUE", null);
        }
    }


    public void set_adapterDuplexNLS(String nlsDuplex) throws PIHscClientException {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_adapterDuplex()got adapter duplex "
                            + nlsDuplex);
        }

        // A localized label is first translated to its raw value by index, e.g. the label at index
        // 2 becomes "full". Input that matches no label is validated as it stands, so raw values
        // are accepted too.
        for(int i = 0 ; i < ADAPTER_DUPLEX_ALLOWED_NLS_VALUES.length ; i++) {
            if(ADAPTER_DUPLEX_ALLOWED_NLS_VALUES[i].equals(nlsDuplex)) {
                nlsDuplex = ADAPTER_DUPLEX_ALLOWED_VALUES[i];
                break;
            }
        }

        if (isAdapterDuplexValid(nlsDuplex)) {
            this._adapterDuplex = nlsDuplex;
            _completionHashMap.put(ADAPTER_DUPLEX, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterDuplex() Returning after setting flag to true"
                                + " with new value: " + _adapterDuplex);
            }
        } else {
            _completionHashMap.put(ADAPTER_DUPLEX, FALSE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterDuplex() Returning after setting"
                                + " flag to false with duplex value: " + nlsDuplex);
            }
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "INVALID_ADAPTER_DUPLEX_VALUE", null);
        }
    }
    
    /**
     * Determines if the Adapter Duplex has been entered in a valid format.
     * 
     * @param String
     *            check
     * @return boolean
     */
    private boolean isAdapterDuplexValid(String check) {

        // Null is invalid. Otherwise only exact, case-sensitive matches of "auto", "half" or
        // "full" pass.
        if (check == null) {
            return false;
        }

        for (int i = 0; i < ADAPTER_DUPLEX_ALLOWED_VALUES.length; i++) {
            if (check.equals(ADAPTER_DUPLEX_ALLOWED_VALUES[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return the Adpater Speed that has been entered but not saved. Used as a
     * temporary holding place and for validation in the promptforinput portion
     * of the creation of the PIActionableItemProfileOS object.
     * 
     * @return String _adapterSpeed
     */
    public String get_adapterSpeed() {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS:get_adapterSpeed Returning: "
                            + this._adapterSpeed);
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS:get_adapterSpeed");
        }
        return _adapterSpeed;
    }

    /**
     * Label lookup for the stored speed by index, e.g. "1000" gives
     * ADAPTER_SPEED_ALLOWED_NLS_VALUES[3]. Null when unset or not listed.
     */
    public String get_adapterSpeedNLS() {
        String nlsValue = null;
        
        for(int i = 0 ; i< ADAPTER_SPEED_ALLOWED_VALUES.length ;i++) {
            if(ADAPTER_SPEED_ALLOWED_VALUES[i].equals(this._adapterSpeed)) {
                nlsValue = ADAPTER_SPEED_ALLOWED_NLS_VALUES[i];
            }
        }
        
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS:get_adapterSpeedNLS Has value: "
                    + this._adapterSpeed);
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS:get_adapterSpeedNLS Translated to: "
                    + nlsValue);
        }
        return nlsValue;
    }

        
    
    /**
     * Set the Adapter Speed to enter but should not be saved. <BR>
     * <BR>
     * MUST BE ONE OF THE FOLLOING VALUES: <BR>
     * 1. auto <BR>
     * 2. 10 <BR>
     * 3. 100 <BR>
     * 4. 1000 <BR>
     * 5. 10000 <BR>
     * THIS VALUE IS CASE SENSITIVE.
     * 
     * @param String
     *            _adapterSpeed
     */
    public void set_adapterSpeed(String speed) throws PIHscClientException {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_adapterSpeed()got adapter speed "
                            + speed);
        }

        // Same contract as set_adapterDuplex: store and flag TRUE, or flag FALSE, keep the old
        // value and throw.
        if (isAdapterSpeedValid(speed)) {
            this._adapterSpeed = speed;
            _completionHashMap.put(ADAPTER_SPEED, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterSpeed() Returning after setting flag to true"
                                + " with new value: " + _adapterSpeed);
            }

        } else {
            _completionHashMap.put(ADAPTER_SPEED, FALSE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterSpeed() Returning after setting"
                                + " flag to false with speed value: " + speed);

            }
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "INVALID_ADAPTER_SPEED_VALUE", null);
        }
    }

    public void set_adapterSpeedNLS(String nlsSpeed) throws PIHscClientException {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_adapterSpeedNLS()got adapter speed "
                            + nlsSpeed);
        }

        // Translates a localized label to its raw speed by index before validation, so "10" or a
        // matching label are both accepted.
        for ( int i = 0 ; i < ADAPTER_SPEED_ALLOWED_NLS_VALUES.length ; i++) {
            if(ADAPTER_SPEED_ALLOWED_NLS_VALUES[i].equals(nlsSpeed)) {
                nlsSpeed = ADAPTER_SPEED_ALLOWED_VALUES[i];
                break;
            }
        }

        if (isAdapterSpeedValid(nlsSpeed)) {
            this._adapterSpeed = nlsSpeed;
            _completionHashMap.put(ADAPTER_SPEED, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterSpeedNLS() Returning after setting flag to true"
                                + " with new value: " + _adapterSpeed);
            }

        } else {
            _completionHashMap.put(ADAPTER_SPEED, FALSE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_adapterSpeedNLS() Returning after setting"
                                + " flag to false with speed value: " + nlsSpeed);

            }
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "INVALID_ADAPTER_SPEED_VALUE", null);
        }
    }
    
    /**
     * Determines if the Adapter Speed has been entered in a valid format.
     * 
     * @param String
     *            check
     * @return boolean
     */
    private boolean isAdapterSpeedValid(String check) {
        // Null is invalid. Otherwise the value must equal one of "auto", "10", "100", "1000" or
        // "10000" exactly; "1G" or " 100" fail.
        if (check == null) {
            return false;
        }

        for (int i = 0; i < ADAPTER_SPEED_ALLOWED_VALUES.length; i++) {
            if (check.equals(ADAPTER_SPEED_ALLOWED_VALUES[i])) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Return the Default Gateway that has been entered but not saved. Used as a
     * temporary holding place and for validation in the promptforinput portion
     * of the creation of the PIActionableItemProfileOS object.
     * 
     * @return String _defaultGateway
     */
    public String get_defaultGateway() {
        return _defaultGateway;
    }
    
    /**
     * Sets the Default Gateway to enter but should not be saved. <BR>
     * <BR>
     * MUST BE IN THE AAA.BBB.CCC.DDD FORMAT
     * 
     * @param String
     *            _defaultGateway
     */
    public void set_defaultGateway(String gateway) throws PIHscClientException {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_defaultGateway()got default gateway "
                            + gateway);
        }

        // Same format check as the IP address. Valid stores and flags TRUE; invalid flags FALSE,
        // keeps the old value and throws.
        if (isValidIPAddress(gateway)) {
            this._defaultGateway = gateway;
            _completionHashMap.put(DEFAULT_GATEWAY, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_defaultGateway() Returning after setting flag to true");
            }
        } else {
            _completionHashMap.put(DEFAULT_GATEWAY, FALSE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_defaultGateway() Returning after setting flag to false");
            }
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "INVALID_IP_ADDRESS_FORMAT", null);
        }
    }
    
    /**
     * Return the Ip Address that has been entered but not saved. The Ip Address
     * is used as a temporary holding place and for validation in the
     * promptforinput portion of the creation of the PIActionableItemProfileOS
     * object.
     * 
     * @return String _ipAddress
     */
    public String get_ipAddress() {
        return _ipAddress;
    }
    
    /**
     * Sets the IP Address to enter but should not be saved. <BR>
     * <BR>
     * MUST BE IN THE AAA.BBB.CCC.DDD FORMAT
     * 
     * @param String
     *            _ipAddress
     */
    public void set_ipAddress(String ipAddress) throws PIHscClientException {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_ipAddress()got ip address "
                            + ipAddress);
        }

        // A valid address is stored and flagged TRUE. An invalid one flags FALSE and throws with
        // the IP format key, leaving the previous address in place.
        if (isValidIPAddress(ipAddress)) {
            this._ipAddress = ipAddress;
            _completionHashMap.put(IPADDRESS, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_ipAddress() Returning after setting flag to true");
            }
        } else {
            _completionHashMap.put(IPADDRESS, FALSE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_ipAddress() Returning after setting flag to false");
            }
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "INVALID_IP_ADDRESS_FORMAT", null);
        }
    }
    
    /**
     * Return the Subnet mask that has been entered but not saved. The Subnet
     * mask is used as a temporary holding place and for validation in the
     * promptforinput portion of the creation of the PIActionableItemProfileOS
     * object.
     * 
     * @return String _subnetMask
     */
    public String get_subnetMask() {
        return _subnetMask;
    }

    /**
     * Sets the Subnet Mask to enter but should not be saved. <BR>
     * <BR>
     * MUST BE IN THE AAA.BBB.CCC.DDD FORMAT
     * 
     * @param String
     *            _subnetMask
     */
    public void set_subnetMask(String subnetMask) throws PIHscClientException {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_subnetMask()got subnet mask "
                            + subnetMask);
        }

        // Uses the IP address format check. Invalid input flags FALSE under the "_networkMask" key
        // and throws.
        if (isValidIPAddress(subnetMask)) {
            this._subnetMask = subnetMask;
            _completionHashMap.put(SUBNETMASK, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_subnetMask() Returning after setting flag to true");
            }
        } else {
            _completionHashMap.put(SUBNETMASK, FALSE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_subnetMask() Returning after setting flag to false");
            }
            throw new PIHscClientException(
                    "8016",
                    CMD_LINE_BUNDLE, "INVALID_IP_ADDRESS_FORMAT", null);
        }
    }
    
	
    /**
     * Determines if the IP Address or the Subnet Mask has been entered in a valid format.
     * 
     * @param String
     *            ipAddress
     * @return boolean
     */
    protected boolean isValidIPAddress(String ipAddress) {
        
        if (ipAddress == null) {
            return false;
        }

        if (ipAddress.length() < 7) {
            return false;
        }
        
        // must consist of four numeric parts of 1 to 3 digits
        String[] tokens = ipAddress.split("\\.");
        if ( tokens.length != 4 )  {
            return false;
        }

        for (int i = 0; i < tokens.length; i++ ) {
            if ( tokens[i].length() > 3 || tokens[i].length() < 1 ) {
                return false;
            }
            try {
                Integer.parseInt(tokens[i]);
            }catch (NumberFormatException nfe) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Check if OSInstallResource is separately Complete
     * 
     * @return boolean
     */
    public boolean isInstallResourceComplete() {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::isInstallResourceComplete()");
        }

        // The item, its name and a non-empty value must all be present. setOsinstallresourceitem
        // sets the value to empty when the name is not found in lssysplanres output, which makes
        // this false.
        if (!(this.getOsinstallresourceitem() == null)
                && !(this.getOsinstallresourceitem().get_resourceName() == null)
                && !(this.getOsinstallresourceitem().get_resourceValue() == null)
                && !(this.getOsinstallresourceitem().get_resourceValue()
                        .equals(""))) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::isInstallResourceComplete() returning true");
            }
            return true;
        } else {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::isInstallResourceComplete()OSInstallResourceItem is null or invalid.");
            }
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::isInstallResourceComplete() is false");
            }
            return false;
        }

    }

    
    /**
     * Check if OSInstallsettigs are complete
     * 
     * @return boolean
     */
    public boolean isInstallSettingsComplete() {
        /*
         * Check the hash map of the fields to determine if the user entered all
         * of the required values correctly. This also checks if the Ethernet
         * name is a valid value.
         */
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::isInstallSettingsComplete()");
        }

        // Each of the five required keys must be present and TRUE. A key never set, e.g. an
        // adapter speed never entered, counts as incomplete just like one set to FALSE.
        for (int i = 0; i < osInstallFields.length; i++) {

            if (_completionHashMap.get(osInstallFields[i]) == null) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::isInstallSettingsComplete()OS Install Required Field is null. Field: "
                                    + osInstallFields[i]);
                }

                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliPopTrace("PIActionableItemProfileOS::isInstallSettingsComplete() is false");
                }

                return false;
            } else if (!((Boolean) _completionHashMap.get(osInstallFields[i]))
                    .booleanValue()) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::isInstallSettingsComplete()OS Install Required Field is set to FALSE. Field: "
                                    + osInstallFields[i]);
                }

                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliPopTrace("PIActionableItemProfileOS::isInstallSettingsComplete() is false");
                }

                return false;
            }
        }

        // The DRC flag is checked apart from osInstallFields. The constructors always set it, so
        // it is normally present.
        if (_completionHashMap.get(ETHERNET_DRC) == null) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::isInstallSettingsComplete()OS Ethernet Name Field is null.");
            }
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::isInstallSettingsComplete() is false");
            }

            return false;
        } else if (!((Boolean) _completionHashMap.get(ETHERNET_DRC))
                .booleanValue()) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS::isInstallSettingsComplete()OS Ethernet Name Field flag is flase.");
            }
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::isInstallSettingsComplete() is false");
            }

            return false;
        }

        // At this point all the fields are valid
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::isInstallSettingsComplete() returning true");
        }

        return true;
    }

    /**
     * Determines if all the necessary fields for the OS Install phase have
     * been satisfied.
     * 
     * @see isInstallResourceComplete()
     * @see isInstallSettingsComplete()
     * 
     * @return boolean
     */
    @Override
    public boolean isDefinitionComplete() {

        /*
         * Check the install resource and the network settings; both together
         * form the complete definition.
         */
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::isDefinitionComplete()");
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::isDefinitionComplete() returning "
                            + (isInstallResourceComplete() && isInstallSettingsComplete()));
        }
        // Neither check has side effects beyond tracing, so computing them again after the trace
        // gives the same result.
        return (isInstallResourceComplete() && isInstallSettingsComplete());
    }

    /**
     * Returns Adapter Duplex values that will be allowed for OS Install.
     * 
     * @return String[] duplexValues
     */
    public static String[] getAdapter_Duplex_Allowed_Values() {

        // The static label array is filled in place from the "CECBundle" messages, with an empty
        // default, and that same array is returned. The NLS getters and setters then match against
        // these labels. The buffer only feeds the trace.
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < ADAPTER_DUPLEX_ALLOWED_NLS_KEYS.length; i++) {

            ADAPTER_DUPLEX_ALLOWED_NLS_VALUES[i] = HSCResourceBundleUtil
                    .getMessage("CECBundle",
                            ADAPTER_DUPLEX_ALLOWED_NLS_KEYS[i], "");
            buffer.append(ADAPTER_DUPLEX_ALLOWED_NLS_VALUES[i]);
            if (ADAPTER_DUPLEX_ALLOWED_NLS_KEYS.length - 1 > i) {
                buffer.append(",");
            }
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS:getAdapter_Duplex_Allowed_Values "
                            + buffer.toString());
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS:getAdapter_Duplex_Allowed_Values");
        }

        return ADAPTER_DUPLEX_ALLOWED_NLS_VALUES;

    }

    /**
     * Returns Adapter Speed values that will be allowed for OS Install.
     * 
     * @return String[] speedValues
     */
    public static String[] getADapter_Speed_Allowed_Values() {

        // Same as the duplex method: fills the shared static speed label array from the bundle and
        // returns it itself, not a copy.
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < ADAPTER_SPEED_ALLOWED_NLS_KEYS.length; i++) {

            ADAPTER_SPEED_ALLOWED_NLS_VALUES[i] = HSCResourceBundleUtil
                    .getMessage("CECBundle",
                            ADAPTER_SPEED_ALLOWED_NLS_KEYS[i], "");
            buffer.append(ADAPTER_SPEED_ALLOWED_NLS_VALUES[i]);
            if (ADAPTER_SPEED_ALLOWED_NLS_KEYS.length - 1 > i) {
                buffer.append(",");
            }
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS:getADapter_Speed_Allowed_Values "
                            + buffer.toString());
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS:getADapter_Speed_Allowed_Values");
        }

        return ADAPTER_SPEED_ALLOWED_NLS_VALUES;
    }

    /**
     * Return if this is Determined
     * 
     */
    @Override
    public boolean isDetermined() {
        return isdetermined;
    }

    /**
     * Get the OSInstall Resource Item
     * 
     * @return PIActionableItemOSInstallResource
     */
    public PIActionableItemOSInstallResource getOsinstallresourceitem() {
        return osinstallresourceitem;
    }

    /**
     * Set the OSIntall resource Item
     * 
     * @param osinstallresourceitem
     */
    public void setOsinstallresourceitem(
            PIActionableItemOSInstallResource osinstallresourceitem) {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::setOsinstallresourceitem() Got osinstallresourceitem is "
                            + osinstallresourceitem);
        }

        // The item must not be null, since its name is read next. When it has a name, its value is
        // replaced by the lookup result, so a value passed in is overwritten.
        this.osinstallresourceitem = osinstallresourceitem;

        // If the resource name is available, look up its value with
        // lssysplanres -r osinstall -F name:value and set it.

        if (osinstallresourceitem.get_resourceName() != null
                && osinstallresourceitem.get_resourceName().length() > 0) {
            // The name is looked up in lssysplanres output. Not found sets the value to empty,
            // which isInstallResourceComplete treats as incomplete.
            String resourcevalue = getResourceValueFromLsSysplanRes(osinstallresourceitem
                    .get_resourceName());
            if (resourcevalue != null && resourcevalue.length() > 0) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliAddTrace("PIActionableItemProfileOS::setOsinstallresourceitem() Setting resourcevalue as "
                                    + resourcevalue);
                }
                this.osinstallresourceitem.set_resourceValue(resourcevalue);
            } else {
                this.osinstallresourceitem.set_resourceValue("");
            }
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::setOsinstallresourceitem()");
        }

    }

    /**
     * Gets the resource value for the resource label provided from sysplan
     * 
     * @param resourceLabel
     *            name of the resource
     * @return String
     */
    private String getResourceValueFromLsSysplanRes(String resourceLabel) {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::getResourceValueFromLsSysplanRes()");
        }

        // Runs the listing command every time it is called. Nothing is cached.
        String out = lssysplanres();

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliAddTrace("PIActionableItemProfileOS::getResourceValueFromLsSysplanRes() Output from lssysplan cmd execution is "
                            + out);
        }

        if (out != null) {
            // Check each name:value line and compare the name with resourceLabel

            String[] lines = out.split(NEW_LINE_SEPARATOR);

            for (int i = 0; i < lines.length; i++) {
                lines[i] = lines[i].trim();
                if (lines[i] == null || lines[i].length() <= 0) {
                    continue;
                }
                // A line needs ":" after its first character. Only the first two parts of the
                // split are used, so "r:x:y" yields "x" for label "r".
                if (lines[i].indexOf(LSSYSPLAN_DELIMETER) > 0) {
                    String tokens[] = lines[i].split(LSSYSPLAN_DELIMETER);
                    if (tokens.length > 1) {
                        // The name comparison is exact and case-sensitive after trimming. A
                        // matching line with an empty value is skipped, and the search goes on.
                        if (tokens[0].equals(resourceLabel)
                                && tokens[1].length() > 0) {
                            if (PISystemPlanUtils.isTracing()) {
                                PISystemPlanUtils
                                        .cliPopTrace("PIActionableItemProfileOS::getResourceValueFromLsSysplanRes() Returning resource value "
                                                + tokens[1]);
                            }
                            return tokens[1];
                        }
                    }
                }
            }

        }
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::getResourceValueFromLsSysplanRes() Returning null");
        }
        return null;
    }

    /**
     * Run the lssysplanres command to list the OS install resources.
     * 
     * @return string
     */
    private String lssysplanres() {

        return ViosUtils.executeCLI(LSSYSPLAN_CMD);
    }

    /**
     * Sets the PIActionable OS InstallResource Item
     * 
     * @param resourcename
     * @param resourcevalue
     * @param resourceoption
     */
    public void setOsinstallresourceitem(String resourcename,
            String resourcevalue, String resourceoption) {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::setOsinstallresourceitem()got resource name "
                            + resourcename + " resource value " + resourcevalue);
        }

        // The new item is passed to the one-argument setter, so resourcevalue is replaced by the
        // lssysplanres lookup whenever resourcename is non-empty.
        setOsinstallresourceitem(new PIActionableItemOSInstallResource(OS_INSTALL_DEFAULT_UID, resourcename, true,
                resourcevalue, resourceoption, OS_INSTALL_RESOURCE_DEFAULT_TEXT, false));

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::setOsinstallresourceitem() Returning after setting osintallresource item to "
                            + this.osinstallresourceitem);
        }

    }

    public String get_ethernetDRCName() {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS:get_ethernetDRCName");
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS:get_ethernetDRCName Returning "
                            + _ethernetDRCName);
        }

        return _ethernetDRCName;
    }

    public void set_ethernetDRCName(String ethernetDRCName) {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_ethernetDRCName() Got "
                            + ethernetDRCName);
        }

        // Valid DRC Name has at least one DRC_SEPARATOR-separated part
        if (ethernetDRCName == null
                || ((ethernetDRCName.split(DRC_SEPARATOR)).length < 1)) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_ethernetDRCName() Setting ETHERNET_DRC to false "
                                + ethernetDRCName);
            }
            this._completionHashMap.put(ETHERNET_DRC, FALSE);
            return;

        } else {
            this._ethernetDRCName = ethernetDRCName;
            // Change the state of the hashmap for this field
            _completionHashMap.put(ETHERNET_DRC, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_ethernetDRCName() Setting ETHERNET_DRC to true "
                                + this._ethernetDRCName);
            }
            return;
        }

    }
    /**
     * Get Autoinstall files
     * 
     * @return Vector
     */
    public Vector get_autoInstallFiles() {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::get_autoInstallFiles");
        }

        // A null list is answered with a new empty vector, so callers can iterate without a null
        // check. getAutoInstallFiles has no such guard.
        if (this._autoInstallFiles == null) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::get_autoInstallFiles No autoinstall files. Returning empty list");
            }
            return new Vector();
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS::get_autoInstallFiles vector of "
                            + this._autoInstallFiles.size()
                            + " autoinstall files.");
        }

        return this._autoInstallFiles;
    }

    /**
     * The argument must not be null, because size and isEmpty are called on it. With files, it
     * creates <tempDir>/autoinstall and extracts them, e.g. /tmp/ldw/I12/3/autoinstall for handle
     * "12" and partition "3". With none, nothing happens and no flag is set.
     */
    public void set_autoInstallFiles(Vector autoinstallfiles)
            throws PIHscClientException {

        /*
         * This method sets up some needed variables and copies the autoinstall
         * files to the appropriate directory if needed.
         */

        this._autoInstallFiles = autoinstallfiles;

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS:set_autoInstallFiles for "
                            + autoinstallfiles.size()
                            + " autoinstall files.");
        }

        if (!this._autoInstallFiles.isEmpty()) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS:set_autoInstallFiles  handle autoinstall files "
                                + this._autoInstallFiles.size());
            }

            // getTempDirToCreate builds /tmp/ldw/I<handle>/<partitionId> when no load or write has
            // set it yet, and its value has no trailing slash, so a separator is inserted.
            File autoinstalldir = new File(this.getTempDirToCreate()+ FILE_SEPARATOR + "autoinstall");

            // The directory is ensured by this #mkdirs method call
            autoinstalldir.mkdirs();
            
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS:set_autoInstallFiles  created autoinstall dir "
                                + autoinstalldir);
            }

            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliAddTrace("PIActionableItemProfileOS:set_autoInstallFiles need to copy  "
                        		+ this._autoInstallFiles.size()
                                + " autoinstall files to directory "
                                + this.getTempDirToCreate());
            }

            try {
                // The extractor receives this object and the plan file name. Its returned name is
                // what writeOSInstallObjects later puts in the client object.
                this._tempAutoinstallFile = PISystemPlanUtils
                        .extractAutoInstallFiles(this, this._autoInstallFiles,
                                this.get_systemplanFile());
            } catch (PIHscClientException phe) {
                if (PISystemPlanUtils.isTracing()) {
                    PISystemPlanUtils
                            .cliPopTrace("PIActionableItemProfileOS:set_autoInstallFiles catching exception from extracting autoinstall files: throwing "
                                    + phe.getMessage());
                }
                throw phe;
            }
			this._completionHashMap.put(AUTOINSTALL, TRUE);
        }

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPopTrace("PIActionableItemProfileOS:set_autoInstallFiles");
        }
    }

    public String get_partitionName() {
        return _partitionName;
    }

    public void set_partitionName(String partitionName) {
        this._partitionName = partitionName;
    }

    public String get_profileName() {
        return _profileName;
    }

    public void set_profileName(String profileName) {
        this._profileName = profileName;
    }

    public String get_systemplanFile() {
        return _systemplanFile;
    }

    public void set_systemplanFile(String systemplanFile) {
        this._systemplanFile = systemplanFile;
    }

    public String get_macAddress() {
        return this._macAddress;
    }

    public void set_macAddress(String macAddress) {
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
                    .cliPushTrace("PIActionableItemProfileOS::set_macAddress() Got "
                            + macAddress);
        }

        // Valid MAC Address - atleast 17 Characters with 5 :
        if (macAddress == null || !(isValidMACAddress(macAddress))) {
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_macAddress() Setting MAC_ADDRESS to false "
                                + macAddress);
            }
            this._completionHashMap.put(MAC_ADDRESS, FALSE);
            return;

        } else {
            this._macAddress = macAddress;
            // Change the state of the hashmap for this field
            _completionHashMap.put(MAC_ADDRESS, TRUE);
            if (PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                        .cliPopTrace("PIActionableItemProfileOS::set_macAddress() Setting MAC_ADDRESS to true "
                                + this._macAddress);
            }

            return;
        }
    }

    /**
     * Checks only length and part count. Example: "00:11:22:33:44:55" has 17 characters and six
     * parts and passes, while "001122334455" fails on length. Hex digits are not checked.
     */
    private boolean isValidMACAddress(String macAddress) {

        if (macAddress == null) {
            return false;
        }

        if (macAddress.length() < 17) {
            return false;
        }
        if (macAddress.split(":").length != 6) {
            return false;
        }
        return true;
    }

    public String get_osName() {
        return _osName;
    }

    public void set_osName(String osName) {
        this._osName = osName;
    }

    public String get_handle() {
        return _handle;
    }

    public void set_handle(String handle) {
        this._handle = handle;
    }

    public String get_newSysPlanName() {
        return _newSysPlanName;
    }

    public void set_newSysPlanName(String newSysPlanName) {
        this._newSysPlanName = newSysPlanName;
    }

    /**
     * @return the extractedOSInstallTempPath
     */
    public String getExtractedOSInstallTempPath() {
        return extractedOSInstallTempPath;
    }

    /**
     * @param extractedOSInstallTempPath the extractedOSInstallTempPath to set
     */
    public void setExtractedOSInstallTempPath(String extractedOSInstallTempPath) {
        this.extractedOSInstallTempPath = extractedOSInstallTempPath;
    }

    /**
     * @return the tempDirToCreate
     */
    public String getTempDirToCreate() {
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS::getTempDirToCreate ");
        }
        // Filled lazily with the partition form, e.g. /tmp/ldw/I12/3. loadOSInstallObjects later
        // overwrites it with the shorter /tmp/ldw/I12, and writeOSInstallObjects sets the
        // partition form again.
        if(tempDirToCreate == null) {
            this.tempDirToCreate = TEMP_DIR + LDW_DIR_LABEL + DIR_SEPARATOR
                    + I_LABEL + _handle + DIR_SEPARATOR + _partitionId;
        }
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS::getTempDirToCreate Returning "+this.tempDirToCreate);
        }
        
        return tempDirToCreate;
    }

    /**
     * @param tempDirToCreate the tempDirToCreate to set
     */
    public void setTempDirToCreate(String tempDirToCreate) {
        this.tempDirToCreate = tempDirToCreate;
    }

    /**
     * @return the partitionId
     */
    public String get_partitionId() {
        return _partitionId;
    }

    /**
     * @param partitionId the _partitionId to set
     */
    public void set_partitionId(String partitionId) {
        this._partitionId = partitionId;
    }

    /**
     * @return the portName
     */
    public String get_portName() {
        return _portName;
    }

    /**
     * @param portName the portName to set
     */
    public void set_portName(String portName) {

        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS::set_portName() Got "
                    + portName);
        }
        
        this._portName = portName;
        
        if (PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS::set_portName() _portName set to"
                    + this._portName);
        }
    }

    
    /**
     * Returns the disk logical location code
     * @return
     */
    public String get_diskLogicalLocationCode() {
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS::get_diskLogicalLocationCode()");
        }

        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS::get_diskLogicalLocationCode() Returning " + this._diskLogicalLocationCode);
        }
        return this._diskLogicalLocationCode;
    }

    public String get_diskUnitName() {
        
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS::get_diskUnitName()");
        }

        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS::get_diskUnitName() Returning " + this._diskUnitName);
        }
        
        return this._diskUnitName;
    
    }
    
    public void set_diskUnitName(String diskUnitName) {

        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS::set_diskUnitName() disk location code is " +diskUnitName );
        }
        
        _diskUnitName = diskUnitName;
    
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS::set_diskUnitName() Setting DISK_UNIT_NAME to  "
                    + this._diskUnitName);
        }
    }
    
    /**
     * Returns the boolean value to indicate if its VLAN install
     * @return
     */
    public boolean isVLANinstall() {
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS:isVLANinstall");
        }

        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS:isVLANinstall: " + this._isVLANinstall);
        }
        return this._isVLANinstall;
    }
    
	public boolean isHEAinstall() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PIActionableItemProfileOS:isHEAinstall 667095");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PIActionableItemProfileOS:isHEAinstall: 667095 " + this._isHEAinstall);
		}
		return this._isHEAinstall;
	}

	/**
	 * Returns the field without a null guard. The trace reads its size, so the list must be
	 * non-null when tracing is on.
	 */
	public Vector getAutoInstallFiles() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPushTrace("PIActionableItemProfileOS:getAutoInstallFiles");
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils
					.cliPopTrace("PIActionableItemProfileOS:getAutoInstallFiles: number of autoinstall file is "
							+ this._autoInstallFiles.size());
		}
		return this._autoInstallFiles;
	}

		
    /**
     * Return the directory to extract
     * @return
     */
    public String getDirToExtract() {
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS:getDirToExtract");
        }
      
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS:getDirToExtract: directory to use is "+ this._dirToExtract);
        }
        // Still TEMP_DIR unless loadOSInstallObjects has run. After a load it is the handle
        // directory, or /tmp/ when that could not be created.
        return this._dirToExtract;
    }

    public String get_systemName() {
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS:get_systemName");
        }
      
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPopTrace("PIActionableItemProfileOS:get_systemName "+ this._systemName);
        }
        return this._systemName;
    }

    /**
     * Kill specific pi action items for an installed pi deploy item by
     * running the kill_OS_install script.
     */
    @Override
    public void killActionItem() {
        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
            .cliPushTrace("PIActionableItemProfileOS:killActionItem ");
        }

        PISystemPlanDeployItem deployItem = this.getDeployItem();
		// Only a PISystemPlanDeployOS deploy item triggers the kill; for any other item, or none,
		// this method only traces.
		if ((deployItem != null) && (deployItem instanceof PISystemPlanDeployOS)) {
            if(PISystemPlanUtils.isTracing()) {
                PISystemPlanUtils
                .cliAddTrace("PIActionableItemProfileOS:killActionItem PISystemPlanDeployOS not null.");
            }
            try {
				// One leading "-" is removed, so handle "-12" runs "kill_OS_install 12".
				String lpHandle = this._handle;
				if (this._handle.startsWith("-")) {
					lpHandle = this._handle.substring(1);
				}
				String killCmd = "kill_OS_install " + lpHandle;

                if(PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:killActionItem 641006 639021 executing: "
                            + killCmd);
                }

                CommandResult cmdResult = null;
                cmdResult = Command.execAsRoot(killCmd);

                if(PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:killActionItem 641006 execAsRoot() exit value: "
                            + cmdResult.getExitValue());
                }

				((PISystemPlanDeployOS) deployItem).cmdEnded = true;
                if(PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:killActionItem 639021 cmdEnded set to true.");
                }
            } catch (Exception ex) {
                if(PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:killActionItem 639021 Exception occured in kill script.");
                }
                if(PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIActionableItemProfileOS:killActionItem 639021 " + ex.getMessage());
                }
            }
        }

        if(PISystemPlanUtils.isTracing()) {
            PISystemPlanUtils
			.cliPopTrace("PIActionableItemProfileOS:killActionItem 639021");
        }
    }
}
