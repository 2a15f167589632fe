package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardTaskInterface;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NetworkSettingsTask implements WizardTaskInterface, NetworkSettingsConstants
{
  // holds the panel beans of the network settings task
  private NetworkSettingsMainObject m_oNetworkSettingsMainObject;

// set when the commit fails
  private boolean m_bCommitError = false;

  // Vector of the commit status or summary lines
  private Vector m_vLines = null;

  /**
   * prepareToCommit
   * -- collects the descriptions of the requested changes in the PanelBeans
   * -- returns null if no change lines follow the title
   */
  public LocalizableText[] prepareToCommit(Object oTaskData)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit called");

    LocalizableText[] oMessages = null;
    int arraySize;     // size of message elements

    // initialize evolving message aggregation vector
    m_vLines = new Vector();

    // initialize the message with Commit Summary title
    LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_TITLE", null);
    m_vLines.addElement(oMsg);
 

	    // Invoke the sequence of beans for prepare to commit
    prepareToCommitSequence();

    // aggregate messages into local
    arraySize = m_vLines.size();
    // The title is always the first element. A size of 1 means no change lines were added, so null
    // is returned instead of a summary that holds only the title.
    if (arraySize > 1)
    {
      oMessages = new LocalizableText[arraySize];
      for (int i = 0; i < arraySize; i++)
      {
		oMessages[i] = (LocalizableText)m_vLines.elementAt(i);
      }
    } 

    return oMessages;
  }

  /**
   * commit
   * -- applies the changes made in the associated PanelBeans and
   *    returns the resulting commit status and messages
   */
  public WizardCommitStatus commit(Object oTaskData)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask commit called");

    // reset the error flag; the commit sequence sets it on failure
    m_bCommitError = false;

    WizardCommitStatus oWizardCommitStatus = null;


    HSCLocalizableMsg[] oGeneralMessages = null; // messages to general task summary of actions taken, on the UI status panel
    HSCLocalizableMsg[] oGroupMessages = null;  // summary of actions taken for this panel group action, in the MSG.LOG
    int arraySize;     // size of message elements

    // initialize evolving message aggregation vector
    m_vLines = new Vector();

    // initialize the message with Commit Status title
    HSCLocalizableMsg oMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "1002", null);
    m_vLines.addElement(oMsg);

    // Invoke the sequence of beans for commit (sets status)
    commitSequence();

    // aggregate messages into local
    arraySize = m_vLines.size();
    // As in prepareToCommit, a status holding only the title leaves oGeneralMessages null. The
    // commit status is still built from m_bCommitError, so success or failure is reported even
    // with no lines.
    if (arraySize > 1)
    {
      oGeneralMessages = new HSCLocalizableMsg[arraySize];
      for (int i = 0; i < arraySize; i++)
      {
        // The cast assumes the commit sequence adds only HSCLocalizableMsg elements to m_vLines. A
        // LocalizableText added here would throw ClassCastException.
        oGeneralMessages[i] = (HSCLocalizableMsg) m_vLines.elementAt(i);
      }
    } 

    // generate the return commit status
    oWizardCommitStatus = new WizardCommitStatus(!m_bCommitError, oGeneralMessages, oGroupMessages, false, isHostnameChanged());

    return oWizardCommitStatus;
  }

  /**
   * exit
   * -- exit is called when the task is exited; this task only traces the call
   */
  public void exit()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask exit called");
  }

  /**
   * isVisible
   * -- isVisible is called to determine if the task
   *    should be displayed; this task is always visible
   */
  public boolean isVisible()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask isVisible called");

    return true;
  }

  /**
   * handlePostedData
   * -- the posted data is not used by this task; the call is only traced
   */

  public void handlePostedData(Serializable oExternalParams)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask handlePostedData called");

  }

  /**
   * handleData
   * -- handleData is required by WizardTaskInterface.  This task
   *    does not use the data and always returns null
   *
   */
  public Serializable handleData(Serializable oExternalParams)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask handleData called");
    return null;
  }



  // Method: checkToken
  // Purpose:  Tests whether a given bean (passed as parameter) is the name of another bean
  // Entry Parameters:
  //      oPanelBean  - The bean to be checked
  //      sPanelName - The name to check against the bean
  // Return Values:
  //      true - it is a bean of that name
  //      false -- it is not that bean

  public boolean checkToken(PanelBean oPanelBean, String sPanelName)
  {
	if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask checkToken called to see if " + oPanelBean.getBeanName() + " is a " + sPanelName + " bean");

	// Both names are trimmed before the exact, case-sensitive comparison, so "A " matches "A". A
	// null bean name or null sPanelName throws NullPointerException.
	if (oPanelBean.getBeanName().trim().equals(sPanelName.trim()))
		return true;
	else
        return false;
  }

  // Method: checkPanel
  // Purpose:  Tests whether two panels have the same AUIML resource name,
  //           data group and bean class name
  // Entry Parameters:
  //      oCurrentPanel  - The panel to be checked
  //      oCheckPanel - The panel to check against
  // Return Values:
  //      true - the panels match
  //      false -- the panels differ

  public boolean checkPanel(WizardTaskPanel oCurrentPanel, WizardTaskPanel oCheckPanel)
  {
	if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask checkPanel called to see if " + oCurrentPanel.getAUIMLResourceName() + ", " + oCurrentPanel.getDataGroup() + ", " + oCurrentPanel.getBeanClassName() +
												" is a " + oCheckPanel.getAUIMLResourceName() +  ", " + oCheckPanel.getDataGroup() + ", " + oCheckPanel.getBeanClassName());

	// All three fields must match after trimming. A null field on either panel throws
	// NullPointerException.
	if (oCurrentPanel.getAUIMLResourceName().trim().equals(oCheckPanel.getAUIMLResourceName().trim()) &&
	    oCurrentPanel.getDataGroup().trim().equals(oCheckPanel.getDataGroup().trim()) &&
			oCurrentPanel.getBeanClassName().trim().equals(oCheckPanel.getBeanClassName().trim()))
		return true;
	else
        return false;
  }

  /**
   * prepareToCommitSequence
   * -- calls the prepareToCommit methods of the PanelBeans.  The order
   *    in which the methods are called determines the order of the
   *    summary lines
   * -- called by "prepareToCommit"
   */
  private void prepareToCommitSequence()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommitSequence called");

    prepareToCommit2Bean();

    // only summarize these settings if any adapter is on the open network
    // and uses a fixed IP address
    if (isAnyAdapterOpenNetworkAndFixedAddress())
    {
      prepareToCommit1Bean();

      prepareToCommit6Bean();
      prepareToCommit11DNSBean();
      // The suffix list is summarized only while DNS is enabled. This reads the current enable
      // state, not whether it changed.
      if (m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean().isEnableDNS())
      {
        prepareToCommit12SuffixBean();
      }

    }


  }

  //
  // prepareToCommit1Bean
  // -- Optionally add the descriptive requested setting data to the message
  //    vector, if changes are flagged
  private void prepareToCommit1Bean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit1Bean called");
    NetworkSettings1Bean oNetworkSettings1Bean =     m_oNetworkSettingsMainObject.getNetworkSettings1Bean();

    // The name, domain and description lines are added together, and only when the bean is flagged
    // as changed.
    if (oNetworkSettings1Bean.isChanged())
    {
      String sArgs[];
      sArgs = new String[1];
      sArgs[0] = oNetworkSettings1Bean.getSystemName();
      LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMNAME", sArgs);
      m_vLines.addElement(oMsg);
      sArgs = new String[1];
      sArgs[0] = oNetworkSettings1Bean.getDomainName();
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DOMAINNAME", sArgs);
      m_vLines.addElement(oMsg);
      sArgs = new String[1];
      sArgs[0] = oNetworkSettings1Bean.getSystemDescription();
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SYSTEMDESCRIPTION", sArgs);
      m_vLines.addElement(oMsg);

    }
  }

  //
  // prepareToCommit11DNSBean
  // -- Optionally add the descriptive requested setting data to the message
  //    vector, if changes are flagged.
  private void prepareToCommit11DNSBean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit11DNSBean called");
    NetworkSettings11DNSBean oNetworkSettings11DNSBean =     m_oNetworkSettingsMainObject.getNetworkSettings11DNSBean();

    if (oNetworkSettings11DNSBean.isChanged())
    {
      if (oNetworkSettings11DNSBean.isEnableDNS())
      {
        LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_ENABLED", null);
        m_vLines.addElement(oMsg);

        // When DNS is enabled but the server list is empty, only the enabled line is shown, with
        // no search-order header.
        if (oNetworkSettings11DNSBean.getDNSServers().length > 0)
        {
          String sArgs[];
          sArgs = new String[1];
          // The header line gets an empty argument. The servers follow as one line each, in the
          // order getDNSServers returns them, which is the search order shown.
          sArgs[0] = "";
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER", sArgs);
          m_vLines.addElement(oMsg);
          String sArgs2[][];
          int n = oNetworkSettings11DNSBean.getDNSServers().length;

          sArgs2 = new String[n][1];
          for (int j = 0; j < n; j++)
          {
            sArgs2[j][0] = oNetworkSettings11DNSBean.getDNSServers()[j];
          }

          for (int j = 0; j < n; j++)
          {
            oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER1", sArgs2[j]);
            m_vLines.addElement(oMsg);
          }
        }
      }
      else
      {
        LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_DISABLED", null);
        m_vLines.addElement(oMsg);
      }

    }
  }

  //
  // prepareToCommit12SuffixBean
  // -- Optionally add the descriptive requested setting data to the message
  //    vector, if changes are flagged.
  private void prepareToCommit12SuffixBean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit12SuffixBean called");
    NetworkSettings12SuffixBean oNetworkSettings12SuffixBean =     m_oNetworkSettingsMainObject.getNetworkSettings12SuffixBean();

    // No header is shown for an empty suffix list, even if it changed. The entries reuse the DNS
    // search-order entry text.
    if (oNetworkSettings12SuffixBean.isChanged() && oNetworkSettings12SuffixBean.getDomainSuffixes().length > 0)
    {
      String sArgs[];
      sArgs = new String[1];
      sArgs[0] = "";
      LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SUFFIX_SEARCHORDER", sArgs);
      m_vLines.addElement(oMsg);
      String sArgs2[][];
      int n = oNetworkSettings12SuffixBean.getDomainSuffixes().length;

      sArgs2 = new String[n][1];
      for (int j = 0; j < n; j++)
      {
        sArgs2[j][0] = oNetworkSettings12SuffixBean.getDomainSuffixes()[j];
      }

      for (int j = 0; j < n; j++)
      {
        oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DNS_SEARCHORDER1", sArgs2[j]);
        m_vLines.addElement(oMsg);
      }
    }
  }

  //
  // prepareToCommit2Bean
  // -- For each adapter configured in this session, add its name and the
  //    descriptive requested setting data to the message vector
  private void prepareToCommit2Bean()
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit2Bean called");
    // The returned bean is not used; only the adapter vector drives this loop.
    m_oNetworkSettingsMainObject.getNetworkSettings2Bean();

    String sArgs[] = null;
    Enumeration oEnum = (getConfiguredAdapterVector()).elements();


    while (oEnum.hasMoreElements())
    {
      sArgs = new String[1];
      NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject = (NetworkSettingsLANAdapterObject) oEnum.nextElement();

      // Only adapters configured in this session are listed. The others add no lines at all.
      if (oNetworkSettingsLANAdapterObject.getNetworkSettingsLANName().isConfiguredThisSession())
      {
        sArgs[0] = oNetworkSettingsLANAdapterObject.getLANAdapterName();
        LocalizableText oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_LANADAPTERNAME", sArgs);
        m_vLines.addElement(oMsg);
        // Remember the size right after the adapter-name line. If no bean adds a line for this
        // adapter, the size is unchanged and the name line is removed below, so an adapter with
        // nothing to report leaves no orphan heading.
        int arraySize = m_vLines.size();
        // The speed and duplex line is only added for adapter type 2.
        if (oNetworkSettingsLANAdapterObject.getLANAdapterType() == 2)
        {
          prepareToCommit25Bean(oNetworkSettingsLANAdapterObject);
        }
        prepareToCommit3Bean(oNetworkSettingsLANAdapterObject);
        if (oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
        {
          prepareToCommit4Bean(oNetworkSettingsLANAdapterObject);
        }
        // The interface address is summarized for an open-network adapter, or for a private one
        // that is not a DHCP server. A private adapter that serves DHCP gets the DHCP server
        // settings below instead, so the two blocks never both run.
        if ((!(oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()))       || ((!(oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer())) && oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()))
        {
          prepareToCommit5Bean(oNetworkSettingsLANAdapterObject);
          prepareToCommitIPv6Bean(oNetworkSettingsLANAdapterObject);
        }

		// If its a private IF and the DHCP server is enabled, Get the DHCP settings
		if (oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean().isDhcpServer() && oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
		{
            prepareToCommitDHCPServerSettings(oNetworkSettingsLANAdapterObject);
		}

        // Firewall lines are added only for adapters on the open network. For a private interface
        // they are skipped even when the firewall is set to be configured.
        if ((oNetworkSettingsLANAdapterObject.getNetworkSettings9Firewall1Bean().isConfigureFirewall()) && !(oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf()))
        {
          prepareToCommit9Firewall2Bean(oNetworkSettingsLANAdapterObject);
        }

        int finalSize = m_vLines.size();
        // This equality works only because every line added since the name was appended to the
        // end. Any step that inserts elsewhere or removes lines in between would make this remove
        // the wrong element.
        if (arraySize == finalSize)
        {
          // If there were no changes, remove the LAN Adapter Name from the commit message
          m_vLines.removeElementAt(arraySize - 1);
        }
      }

    }

    return;
  }

  private void prepareToCommit25Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit25Bean called");
    NetworkSettings25Bean oNetworkSettings25Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings25Bean();

    LocalizableText oMsg = null;

    if (oNetworkSettings25Bean.isChanged())
    {
      String speedDuplex = oNetworkSettings25Bean.getMediaSpeedEnglish();
      // Matching is on the trimmed English text and is exact, so case matters. Any value not
      // listed here, including new speeds, falls through to SPEED_1.
      if (speedDuplex.trim().equals("10Mbps Half Duplex"))
      {
        oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_2");
      }
      else if (speedDuplex.trim().equals("10Mbps Full Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_3");
        }
        else if (speedDuplex.trim().equals("100Mbps Half Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_4");
        }
        else if (speedDuplex.trim().equals("100Mbps Full Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_5");
        }
        else if (speedDuplex.trim().equals("1000Mbps Half Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_6");
        }
		else if (speedDuplex.trim().equals("1000Mbps Full Duplex"))
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_7");
        }
        else
        {
          oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPEED_1");
        }
      m_vLines.addElement(oMsg);
    }
  }

  private void prepareToCommit3Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit3Bean called");
    LocalizableText oMsg = null;
    // This bean always adds exactly one line, private or open. An adapter shown here therefore
    // never has its name removed for lack of changes.
    if (oNetworkSettingsLANAdapterObject.getNetworkSettings3Bean().isPrivateIf())
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_PRIVATE_NETWORK");
    }
    else
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_OPEN_NETWORK");
    }
	  m_vLines.addElement(oMsg);

    return;
  }

  private void prepareToCommit4Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit4Bean called");
    NetworkSettings4Bean oNetworkSettings4Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings4Bean();

    LocalizableText oMsg = null;
	if (oNetworkSettings4Bean.isDhcpServer())
	{
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ENABLED");
      DHCPServerRangeConfig range =oNetworkSettings4Bean.getDHCPServerRangeConfig();

      // With DHCP on and a range present, two lines are added: the enabled line here and the range
      // line at the end. With no range, only the enabled line is added by the shared addElement
      // below.
      if (range != null)
      {
        m_vLines.addElement(oMsg);
        String sArgs[];
        sArgs = new String[2];

        sArgs[0] = range.getStart();
        sArgs[1] = range.getEnd();
        oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_ADDRESS_RANGE1", sArgs);
      }
    }
    else
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_DHCP_DISABLED");
	}
	  m_vLines.addElement(oMsg);
    return;
  }

  private void prepareToCommit5Bean(NetworkSettingsLANAdapterObject oNetworkSettingsLANAdapterObject)
  {
    if (Trace.LEVEL >= 1) Trace.trace("JNWSNSTT", "<->NetworkSettingsTask prepareToCommit5Bean called");
    NetworkSettings5Bean oNetworkSettings5Bean = oNetworkSettingsLANAdapterObject.getNetworkSettings5Bean();

    LocalizableText oMsg = null;
    // This always adds one line, whether or not the address changed. The address and mask are
    // shown as the bean returns them.
    if (oNetworkSettings5Bean.isAutomaticIPAddress())
    {
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_AUTOMATIC_IPADR");
    }
    else
    {
      String sArgs[];
      sArgs = new String[2];

      sArgs[0] = oNetworkSettings5Bean.getInterfaceAddress();
      sArgs[1] = oNetworkSettings5Bean.getNetworkMask();
      oMsg = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_PREPARETOCOMMIT_SPECIFIED_IPADR", sArgs);
    }
    m_vLines.addElement(oMsg);
    return;
  }


}
