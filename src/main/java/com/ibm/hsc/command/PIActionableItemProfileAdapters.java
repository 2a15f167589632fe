package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.Serializable;

/**
* This class defines an adapter in a partition profile.
*/
public class PIActionableItemProfileAdapters extends PIActionableItem implements Serializable 
{
  private int _owningPartitionID = 0;
  private String _owningProfileName = "";

  private String _adaptersType = "";

  private String _sppName = "";
  private int _sppID = 0;
  private String  _extendedActionText = "";

  public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

  //Adapters categories
  public static String getVLANType()  { return HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VLAN", "");}
  /**
   * Each category getter looks up the localized text on every call, so results follow the active
   * bundle and fall back to "" when the key is absent.
   */
  public static String getVSCSIType() { return HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VSCSI", "");}
  public static String getVSerialType() { return HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VSERIAL", "");}

  /**
   * Only this label leads the extended action text built in the constructor; changing its key
   * changes every adapters item's displayed text.
   */
  public static String getProfileLabel() { return HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PROF_LABEL", "");}

  /**
   * @param name identifies this planned partition profile adapters
   * @param adaptersType the adapters type string
   * @param isSelected whether the item is selected
   * @param label the item label
   * @param isHidden whether the item is hidden
   * @param owningPartitionID the owning partition ID
   * @param owningProfileName the owning profile name
   * @param sppName the shared processor pool name
   * @param sppID the shared processor pool ID
   */
  public PIActionableItemProfileAdapters(String name, String adaptersType, boolean isSelected,
 		                                 String label, boolean isHidden, int owningPartitionID,
 		                                 String owningProfileName, String sppName, int sppID
		                                 )
  {
      // The adapters type is passed to the superclass as its description argument and is also kept
      // locally in _adaptersType.
      super(name, label, isSelected, adaptersType, isHidden);

      // Tracing push and pop must stay paired so the trace nesting remains balanced; every method
      // here follows that pattern.
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileAdapters");
      _owningPartitionID = owningPartitionID;
      _owningProfileName = owningProfileName;
      _sppName = sppName;
      _sppID = sppID;
      
      // The extended text is built once here, so a later change to the label bundle is not
      // reflected in already constructed items.
      _adaptersType = adaptersType ;
      //now prepare the text made of the profile label, the profile name and the adapters type
      _extendedActionText = getProfileLabel() + " " +
                            owningProfileName + " " +
                            adaptersType;
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileAdapters");
  }
  
  //returns the owning partition ID
  public int getOwningPartitionID()
  {
      String tracePrefix = "PIActionableItemProfileAdapters:getOwningPartitionID";
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
      String traceSufix = tracePrefix + ": " + _owningPartitionID;
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSufix);
      return _owningPartitionID;
  }

  //returns the owning profile name
  public String getOwningProfileName()
  {
      String tracePrefix = "PIActionableItemProfileAdapters:getOwningProfileName";
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
      // The trace suffix records the partition ID, not the profile name that is returned.
      String traceSufix = tracePrefix + ": " + _owningPartitionID;
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSufix);
      return _owningProfileName;
  }

  //returns the shared processor pool name for this profile
  public String getSharedProcPoolName()
  {
      String tracePrefix = "PIActionableItemProfileAdapters:getSharedProcPoolName";
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
      String traceSufix = tracePrefix + ": " + _sppName;
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSufix);
      return _sppName;
  }

  //returns the shared processor pool ID for this profile
  public int getSharedProcPoolID()
  {
      String tracePrefix = "PIActionableItemProfileAdapters:getSharedProcPoolID";
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
      String traceSufix = tracePrefix + ": " + _sppID;
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSufix);
      return _sppID;
  }

  //returns this adapters category, could be VSCSI, VLAN or VSERIAL
  public String getAdaptersType()
  {
      String tracePrefix = "PIActionableItemProfileAdapters:getAdaptersType";
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
      String traceSufix = tracePrefix + ": " + _adaptersType;
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSufix);
      return _adaptersType;
  }
  //returns a text that describes this actionable item
  public String getExtendedActionText()
  {
      return _extendedActionText;
  }

  //returns the deploy step info text for this actionable item
  public String getDeployStepInfoText()
  {
	      // The message takes two arguments in order: the owning profile name, then the adapters
	      // type.
	      return HSCResourceBundleUtil.
	            getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ACTITEM_PROF_ADAPTER_INFO_LABEL","", new String[] {_owningProfileName, _adaptersType});

  }
}
