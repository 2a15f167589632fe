/*
 * Gathers the paths of system and application configuration, key, log and data files to carry
 * across an upgrade into one SaveupgradeFile, and hands that object to the save-upgrade framework
 * through the Saveupgrade interface. The constructor does all of the gathering, in three ways: a
 * fixed list of paths added only when each is a regular file, runs of a helper program as root in
 * "find" (directory tree) or "list" (glob or single path) mode whose output lines are each added,
 * and a recursive walk of /var/log done in Java. Every path goes through the shared suf field,
 * which getSaveupgradeObjects only returns afterwards. An exception while running the helper or
 * walking /var/log aborts construction with SaveUpgradeDataException, while a helper run that
 * exits non-zero is only logged and adds no paths.
 */
package com.ibm.hmc.common.upgrade;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Holds a single file-set object; the framework can only read it through getSaveupgradeObjects
 * after the constructor has finished, and both completion callbacks do nothing.
 */
public class SaveHSCSystemUpgradeData implements Saveupgrade

{
  // class specific class and instance variables...
  private static final String TRACE_MASKD = "JHSCUPGD"; // debug
  /**
   * Entry/exit traces below are gated on Trace.LEVEL of at least 1, flow traces on a level of at
   * least 2, so raising the level only adds output and never changes which files are collected.
   */
  private static final String TRACE_MASKF = "JHSCUPGF"; // flow
  private static final String TRACE_MASKT = "JHSCUPGT"; // entry/exit
  /**
   * Shared by every AusMicrocodeLog entry this class writes, both from recurseDir and from
   * executeCommandGetStdOut.
   */
  private static ClassLogInfo _logInfo = new ClassLogInfo ((byte)0xA8, (byte)0x65, "SaveHSCUpgradeData") ;
  /**
   * Error ids handed to AusMicrocodeLog: 0001 tags a failure while walking a directory, 0003 a
   * CommandException from the helper run, and 0004 any other exception raised during that run.
   */
  private static final short ERRID_0001 = (short)0x0001 ;
  private static final short ERRID_0002 = (short)0x0002 ;
  private static final short ERRID_0003 = (short)0x0003 ;
  private static final short ERRID_0004 = (short)0x0004 ;
  // version information reported to the saveupgrade framework
  private static final String _version = "hmcV7.340.0" ;
  // --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --  --   --

  // class specific instance variables for instance of this implementation...
  private SaveupgradeFile suf;
  /**
   * cmd, arg, cmdResults, configFile, count and the tokenizer are scratch fields that each
   * constructor step overwrites, so after construction they only hold the values of the last step
   * and carry no meaning for later calls.
   */
  private String cmd = null;
  private String arg = null;
  private String cmdResults = null;
  private String configFile = null;
  /**
   * Reset to 0 before each helper step and used only in that step's trace message, so it counts
   * the paths added by one step, not a running total.
   */
  private int count = 0;
  private StringTokenizer fileListResultsTokenizer = null;

  /**
   * Program run as root by executeCommandGetStdOut; it always receives "-c" and the mode, then
   * "-f" with a glob or path for list mode, or "-d" with a directory for find mode.
   */
  private static final String SAVEUPGRADE_UTILITY = "saveupCommandUtil";

  /**
   * Builds the complete file list once; a SaveUpgradeDataException from any helper step or from
   * the /var/log walk stops construction at that step, so no partly filled object reaches the
   * framework.
   */
  public SaveHSCSystemUpgradeData()
    throws SaveUpgradeDataException
    {

    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> SaveHSCSystemUpgradeData.ctor(), entering...");

      // lets go getcha some files...
      suf = new SaveupgradeFile() ;

      // -------------------------------------------------------------------------------------
      // The complete list of files for this saveupgradefile object is built once, here in
      // the constructor.
      // -------------------------------------------------------------------------------------

      // start by adding the fixed set of files (each added only if it exists as a regular file).

      checkAndAddFile("/etc/group") ;
      checkAndAddFile("/etc/gshadow") ;
      checkAndAddFile("/etc/localtime") ;
      checkAndAddFile("/etc/passwd") ;
      checkAndAddFile("/etc/shadow") ;
      checkAndAddFile("/etc/login.defs") ;
      checkAndAddFile("/etc/hosts") ;
      checkAndAddFile("/etc/hosts.allow") ;
      checkAndAddFile("/etc/hosts.deny") ;
      checkAndAddFile("/etc/ntp.conf") ;
      checkAndAddFile("/etc/sysconfig/network/routes") ;
      checkAndAddFile("/etc/HOSTNAME") ;
      checkAndAddFile("/etc/sysconfig/clock") ;
      checkAndAddFile("/etc/sysconfig/keyboard") ;
      checkAndAddFile("/etc/SuSEconfig/profile") ;
      checkAndAddFile("/etc/xinetd.d/rsh") ;
      checkAndAddFile("/etc/xinetd.d/websm") ;
      checkAndAddFile("/etc/X11/XF86Config") ;
      // Missing paths and directories are skipped silently by checkAndAddFile, so the list can
      // name files that exist only on some systems without any error being raised.
      checkAndAddFile("/opt/hsc/data/passwords") ;
      checkAndAddFile("/opt/hsc/data/npwd") ;
      checkAndAddFile("/opt/hsc/data/hmcConfigured") ;
      checkAndAddFile("/opt/hsc/data/keycfgcheck") ;
      checkAndAddFile("/opt/hsc/data/nolocalecheck") ;
      checkAndAddFile("/opt/hsc/data/.ssh_enabled") ;
      checkAndAddFile("/opt/hsc/data/.ssh_status") ;
      checkAndAddFile("/opt/hsc/data/.httpd_disabled") ;
      checkAndAddFile("/opt/hsc/data/ssh/ssh_banner") ;
      checkAndAddFile("/opt/hsc/data/HmcSlipConfig") ;
      checkAndAddFile("/opt/hsc/data/access/hmcAddlPolicy.list") ;
      checkAndAddFile("/opt/hsc/data/cimom.config") ;
      checkAndAddFile("/opt/hsc/data/cim.properties") ;
      checkAndAddFile("/opt/hsc/data/hmcconfig.def") ;
      checkAndAddFile("/opt/hsc/data/hmcmodel.dat") ;
      checkAndAddFile("/opt/hsc/data/hmcType.properties") ;
      checkAndAddFile("/opt/hsc/data/SvcAgentTTYConfig") ;
      checkAndAddFile("/opt/hsc/data/.time_set") ;
      checkAndAddFile("/opt/hsc/data/.xntpd_enabled") ;
      checkAndAddFile("/root/WebSM.pref") ;
      checkAndAddFile("/root/websm.log") ;
      checkAndAddFile("/var/websm/config/user_settings/websm.cfg") ;
      checkAndAddFile("/usr/websm/codebase/SM.pubkr") ;
      checkAndAddFile("/usr/websm/codebase/SMpubkr.zip") ;

      // Both lease-file locations are named; whichever exists is saved, and if both exist both are
      // added.
      checkAndAddFile("/var/hsc/tmp/cimomcfg.properties.reboot") ;
      checkAndAddFile("/var/hsc/vterm/vtermon") ;
      checkAndAddFile("/var/lib/dhcp/dhcpd.leases") ; 
      checkAndAddFile("/var/lib/dhcp/db/dhcpd.leases") ;
      checkAndAddFile("/var/hsc/log/iqyylog.log") ;
      checkAndAddFile("/var/hsc/log/saveUpgradeFiles.log") ;
      
	  // Only the base secure log and its rotations .1 through .4 are named here, and each is added
	  // only if it is present at construction time.
	  checkAndAddFile("/var/hsc/log/secure") ;
	  checkAndAddFile("/var/hsc/log/secure.1") ;
	  checkAndAddFile("/var/hsc/log/secure.2") ;
	  checkAndAddFile("/var/hsc/log/secure.3") ;
	  checkAndAddFile("/var/hsc/log/secure.4") ;

	  checkAndAddFile("/etc/httpd/conf/magic") ;
      checkAndAddFile("/usr/local/etc/httpd/users") ;

      checkAndAddFile("/opt/ccfw/data/snmp.traps.properties") ;
      checkAndAddFile("/opt/ccfw/data/language") ;
      checkAndAddFile("/opt/ccfw/data/GuidedSetupWizard.status") ;
      checkAndAddFile("/opt/ccfw/data/certs/ssl.crt/server.crt") ;
      checkAndAddFile("/opt/ccfw/data/certs/ssl.crt/signing_chain.crts") ;
      checkAndAddFile("/opt/ccfw/data/certs/ssl.key/server.key") ;
      checkAndAddFile("/opt/ccfw/data/certs/ssl.key/pending.server.key") ;
      checkAndAddFile("/opt/ccfw/data/certs/hmc_ssl.conf") ;
      checkAndAddFile("/opt/ccfw/data/hmcserverKey.jks") ;
      checkAndAddFile ("/opt/ccfw/data/SM.pubkr") ;
      checkAndAddFile ("/opt/ccfw/data/SM.privkr") ;
      checkAndAddFile("/opt/ccfw/data/network/media_speed.conf") ;
      checkAndAddFile("/opt/ccfw/data/network/ipv6_autoconf.conf") ;
      checkAndAddFile("/opt/ccfw/data/network/ipv6_privext.conf") ;
      checkAndAddFile("/opt/ccfw/data/network/dhcpv6_client.conf") ;

      checkAndAddFile ("/etc/ssh/sshd_config") ;
      checkAndAddFile ("/etc/krb5.keytab") ;
      checkAndAddFile ("/etc/openldap/ldap.conf") ;
      checkAndAddFile ("/opt/hsc/data/ldap/ldap_auto_manage") ;
      checkAndAddFile ("/opt/hsc/data/ldap/k5auth_selected") ;

      checkAndAddFile ("/etc/ssl/certs/hmcldapcert.pem") ;
      checkAndAddFile ("/var/ssl/certs/hmcldapcert.pem") ;

      checkAndAddFile ("/etc/pam.d/sshd") ;
      checkAndAddFile ("/etc/pam.d/ipauth") ;
      checkAndAddFile ("/etc/pam.d/common-auth") ;
      checkAndAddFile ("/etc/udev/rules.d/70-persistent-net.rules") ;
      checkAndAddFile ("/opt/ccfw/data/network/installed_cards");
      checkAndAddFile ("/etc/pam.d/passwd") ;
      checkAndAddFile ("/opt/ccfw/data/ecc/hmc_ecc.properties") ;
      checkAndAddFile ("/opt/hsc/pegasus/codebase/hmcprovVersion") ;
      checkAndAddFile("/opt/hsc/data/rmcInfo.properties") ;
      checkAndAddFile("/opt/ccfw/data/securityConf.properties") ;      

      // At this point suf holds only the fixed-list paths that passed the exists-and-is-file
      // check.
      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), hard-coded file list generation completed...");

      // get all entries and sub-entries for the /var/lib/pegasus/repository/directory (unix 'find' command)...
      cmd = "find" ;
      // The directory is passed to the helper as one argument after "-d", with its '#' and
      // trailing slash unchanged.
      arg = "/var/lib/pegasus/repository/root#ibmsd/instances/" ;

      try
        {

          // The catch below rethrows the same exception, so a failed helper run ends the
          // constructor here and none of the later steps run.
          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      // Output is split on newline only, so paths with spaces stay whole; StringTokenizer skips
      // empty tokens, so a trailing newline or blank line adds nothing. Example: "/a/x\n/a/y\n"
      // adds /a/x and /a/y and leaves count at 2, while an empty result from a non-zero exit skips
      // the loop.
      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/lib/pegasus/repository/root#ibmsd/instances/ -> " + count + " file(s) processed.");
      
      // /etc/*.conf - file generation...
      cmd = "list" ;
      // The wildcard is not expanded in Java; it goes to the helper verbatim as the "-f" value and
      // the helper decides which paths match.
      arg = "/etc/*.conf" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
            {
              configFile = fileListResultsTokenizer.nextToken();

      		  // ************************************************
			  // Add file if not /etc/slp.conf
     	 	  // ************************************************
              if (configFile.equals("/etc/slp.conf") != true)
       		   {
                 suf.addFile(configFile);
		         count++;
					}
             }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/*.conf -> " + count + " file(s) processed.");
      
      // get all entries and sub-entries for the /var/spool/cron directory (unix 'find' command)...
      cmd = "find" ;
      // Every line the helper prints for the cron spool tree is added as given, with no filtering.
      arg = "/var/spool/cron/" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/spool/cron -> " + count + " file(s) processed.");

      // get all entries and sub-entries for the /home directory (unix 'find' command)...
      cmd = "find" ;
      // The /home listing is still added in full; only its raw output is kept out of the trace by
      // executeCommandGetStdOut.
      arg = "/home/" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /home/ -> " + count + " file(s) processed.");
      
      // get all entries and sub-entries for the /opt/hsc/data/user_license directory (unix 'find' command)...
      cmd = "find" ;
      // Same find-mode pattern as above: every line of helper output becomes one entry in suf.
      arg = "/opt/hsc/data/user_license/" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/user_license/ -> " + count + " file(s) processed.");
      
      // list the files matching /etc/sysconfig/network/ifcfg*
      cmd = "list" ;
      // Glob over the network interface configuration files; the helper expands it and prints one
      // matching path per line.
      arg = "/etc/sysconfig/network/ifcfg*" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/sysconfig/network/ifcfg* -> " + count + " file(s) processed.");
      
      // list the files matching /opt/ccfw/data/FirewallSettings.*-NETAPP-INPUT*
      cmd = "list" ;
      // Two wildcards in one pattern; matching is entirely up to the helper, and each printed path
      // is added.
      arg = "/opt/ccfw/data/FirewallSettings.*-NETAPP-INPUT*" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/ccfw/data/FirewallSettings.*-NETAPP-INPUT* -> " + count + " file(s) processed.");
      
      // list the HMC ECC config file /opt/ccfw/data/ecc/hmc_ecc.properties
      cmd = "list" ;
      // List mode with a plain path adds whatever lines the helper prints for it; when the helper
      // exits non-zero the step adds nothing and construction continues.
      arg = "/opt/ccfw/data/ecc/hmc_ecc.properties" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/ccfw/data/ecc/hmc_ecc.properties -> " + count + " file(s) processed.");


      cmd = "list" ;
      // Single-path list step; any output lines are added the same way as for the globs.
      arg = "/opt/hsc/data/ISASconfig/isas_config.xml" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/ISASconfig/isas_config.xml -> " + count + " file(s) processed.");

      cmd = "list" ;
      // Single-path list step for the schema file, using the same add-every-line loop.
      arg = "/opt/ccfw/data/callhome/isasconfig_schema.xsd" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/ccfw/data/callhome/isasconfig_schema.xsd -> " + count + " file(s) processed.");

      // list the /opt/hsc/data/HmcNetConfig file
      cmd = "list" ;
      // Single-path list step; the count traced below is the number of lines the helper printed.
      arg = "/opt/hsc/data/HmcNetConfig" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }


	  if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/HmcNetConfig -> " + count + " file(s) processed.");

      // list the /etc/sudoers file
      cmd = "list" ;
      // Single-path list step; a non-zero helper exit here is logged inside
      // executeCommandGetStdOut and does not stop the constructor.
      arg = "/etc/sudoers" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/sudoers -> " + count + " file(s) processed.");



      // list the files matching /etc/ssh/ssh*key*
      cmd = "list" ;
      // Glob over the ssh directory; every printed path containing "key" after the "ssh" prefix is
      // added.
      arg = "/etc/ssh/ssh*key*" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/ssh/ssh*key* -> " + count + " file(s) processed.");

      // get all entries and sub-entries for the /var/websm/security part of the file system (unix 'find' command)...
      cmd = "find" ;
      // Find-mode step over the security tree, adding each printed line.
      arg = "/var/websm/security/" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/websm/security/ -> " + count + " file(s) processed.");
      
      // add all files below /var/log/ by walking the directory tree...
      File path = null ;
      // Unlike the other trees, /var/log is walked in Java rather than through the root helper, so
      // only entries this process can see are collected; directories whose listing fails are
      // skipped inside recurseDir.
      path = new File ("/var/log") ;

      if (path != null && path.isDirectory ()) {
          try
          {

            recurseDir(path);
          }
          catch (Exception e)
          {

             // The walk's exception is rewrapped carrying only its message; recurseDir has already
             // traced and logged the original with its stack.
             throw(new SaveUpgradeDataException(e.getMessage()));
          }
      }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/log files processed.");


      // list the files matching /etc/httpd/conf/*.conf
      cmd = "list" ;
      // Glob over the web server configuration directory, passed to the helper in list mode.
      arg = "/etc/httpd/conf/*.conf" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/httpd/conf/*.conf -> " + count + " file(s) processed.");


      // get all entries and sub-entries for the /opt/hsc/data/utilization part (unix 'find' command)...
      cmd = "find" ;
      // Find-mode step over the utilization data tree.
      arg = "/opt/hsc/data/utilization/" ;

      try
        {

          cmdResults = executeCommandGetStdOut(cmd, arg);
        }
        catch (SaveUpgradeDataException e)
        {
          throw e;
        }

      count = 0;
      if ((cmdResults != null) && (cmdResults.length() != 0))
        {

          // ok, command returned data (file name, in this case).
          fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
          while (fileListResultsTokenizer.hasMoreTokens())
          {
            configFile = fileListResultsTokenizer.nextToken();
            suf.addFile(configFile);
            count++;
          }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/utilization/ -> " + count + " file(s) processed.");


    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- SaveHSCSystemUpgradeData.ctor(), exiting.");

    // list the /opt/hsc/data/cipher/webuicipher.conf file
    cmd = "list" ;
    // Single-path list step for the web UI cipher configuration, using the same add-every-line
    // loop.
    arg = "/opt/hsc/data/cipher/webuicipher.conf" ;

    try
    {
      cmdResults = executeCommandGetStdOut(cmd, arg);
    }
    catch (SaveUpgradeDataException e)
    {
        throw e;
    }

    count = 0;
    if ((cmdResults != null) && (cmdResults.length() != 0))
    {
       // ok, command returned data (file name, in this case).
       fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
       while (fileListResultsTokenizer.hasMoreTokens())
       {
          configFile = fileListResultsTokenizer.nextToken();
          suf.addFile(configFile);
          count++;
       }
    }

    if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/cipher/webuicipher.conf -> " + count + " file(s) processed.");

    // list the /opt/hsc/data/cipher/opensslcipher.conf file
    cmd = "list" ;
    // Single-path list step for the OpenSSL cipher configuration; this is the last addition made
    // to suf.
    arg = "/opt/hsc/data/cipher/opensslcipher.conf" ;

    try
    {
      cmdResults = executeCommandGetStdOut(cmd, arg);
    }
    catch (SaveUpgradeDataException e)
    {
        throw e;
    }

    count = 0;
    if ((cmdResults != null) && (cmdResults.length() != 0))
    {
       // ok, command returned data (file name, in this case).
       fileListResultsTokenizer = new StringTokenizer(cmdResults, "\n");
       while (fileListResultsTokenizer.hasMoreTokens())
       {
          configFile = fileListResultsTokenizer.nextToken();
          suf.addFile(configFile);
          count++;
       }
    }

    if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/cipher/opensslcipher.conf -> " + count + " file(s) processed.");

    }

  /**
   * Adds the path exactly as given only when it currently exists and is a regular file;
   * directories and missing paths are skipped without any trace or log entry.
   */
  private void checkAndAddFile(String filePath)
    {
      File file = null;
      file =  new File ( filePath ) ;

      if (file.exists () && file.isFile ())
        {
          suf.addFile (filePath) ;
        }
    }

  /**
   * Depth-first walk: each subdirectory is fully descended before its later siblings are handled,
   * and only regular files are added, by absolute path, while directory paths themselves are never
   * added.
   */
  private void recurseDir (File dir) throws Exception
    {
      try
        {
          // listFiles returns null when the directory cannot be read or an I/O error occurs, and
          // the null check below then skips that directory instead of failing.
          File[] listFiles = dir.listFiles ();

          if (listFiles != null){
              for (int i = 0; i < listFiles.length; i++)
              {
                  if (listFiles[i].isDirectory ())
                  {
                      recurseDir (listFiles[i]);
                  }
                  else if  (listFiles[i].exists () && listFiles[i].isFile ())
                  {
                      // getAbsolutePath keeps the saved path rooted at the directory passed in, so
                      // entries under /var/log are stored as full paths.
                      suf.addFile (listFiles[i].getAbsolutePath ());
                  }
              }
          }
        }
      catch (Exception e)
        {
          // An exception raised at depth N passes back up through every enclosing recurseDir call,
          // and each of those traces, logs and rethrows it, so one failure can appear in the log
          // several times.
          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"caught exception in recurseDir() <"+e+">");

          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,e) ;

          new AusMicrocodeLog (_logInfo, ERRID_0001, e).writeEntry (null) ;

          throw(e) ;
        }
    }

  /**
   * Returns a new one-element array on each call, always holding the same suf instance filled by
   * the constructor.
   */
  public SaveupgradeObject [] getSaveupgradeObjects()
    {
   // Adjust size to the number of individual Saveupgradefile items being added below
      SaveupgradeObject [] suo = new SaveupgradeObject[1] ;         // *** Array size here
      suo[0] = suf ;                                                // ***

      return(suo) ;
    }

  /**
   * The framework's save-complete callback; no cleanup or follow-up work is needed after saving.
   */
  public void saveupgradeComplete ()
    {
    // this implementation has nothing to do here
    return ;
  }

  /**
   * The restore-complete callback; dataVersion is ignored, so restoring behaves the same whatever
   * version produced the saved data.
   */
  public void restoreComplete (String dataVersion)
    {
    // this implementation has nothing to do here
    return ;
  }

  /**
   * Returns the fixed version constant declared above, the same value on every call.
   */
  public String getVersion()
    {
    return (_version) ;
    }

  /**
   * Runs the helper as root and returns its stdout, or "" when the mode is unknown, the exit code
   * is non-zero, or stdout is empty; this code path never returns null. Any exception, including a
   * CommandException, is traced, logged and rethrown as SaveUpgradeDataException carrying only the
   * message.
   */
  private static String executeCommandGetStdOut(String cmd, String arg)
      throws SaveUpgradeDataException
    {

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> SaveHSCSystemUpgradeData.executeCommandGetStdOut()");

      CommandResult result = null;
      String commandResults = "";

      try
      {

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- cmd, arg are: " + cmd + ", " + arg);
          
          // Only "list" and "find" build a command; any other mode leaves result null, which the
          // else branch below traces and answers with "". A null cmd throws here and ends up in
          // the generic catch.
          if (cmd.equals("list")) {

              result = Command.execAsRoot(new String[]{SAVEUPGRADE_UTILITY, "-c", cmd, "-f", arg});;
              
          } else if (cmd.equals("find")) {

              // Example: mode "find" with "/home/" runs saveupCommandUtil -c find -d /home/.
              result = Command.execAsRoot(new String[]{SAVEUPGRADE_UTILITY, "-c", cmd, "-d", arg});;
              
          }
          
        if (result != null)
        {
          int cmdRc = result.getExitValue();

          // Only a zero exit code makes the output usable; any other code leaves commandResults as
          // "".
          if (cmdRc == 0)
          {
            String stdOut = result.getStdOut();    // include newline delimiters...
            if (2 <= Trace.LEVEL)
            {
                // the /home/ listing is not written to the trace
            	if(cmd.equals("find") && arg.equals("/home/"))
              	{
            		Trace.trace(TRACE_MASKF,"-- bypassing 'find' /home/ stdOut trace...");
              	}
              	else
              	{
                    Trace.trace(TRACE_MASKF, "-- data returned is <"+ stdOut +">");
              	}
            }
            // Null or empty stdout leaves the "" default in place, so callers only ever test for
            // an empty string.
            if (stdOut != null && stdOut.length() != 0)
            {
               commandResults = stdOut;
            }
          }
          else
          {
            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + cmdRc);
                Trace.trace(TRACE_MASKF, "stderr data is <" + result.getStdErr().trim() + ">");
            }
            // A non-zero exit is recorded as an informational log entry carrying the exit code
            // instead of being thrown, so the caller simply gets no paths from this step.
            AusMicrocodeLog _log = new AusMicrocodeLog (_logInfo, (short) 0, (short) 2, cmdRc, (String) null);
            _log.writeEntry (AusMicrocodeLogAttributes.INFO_LOG, null);

          }
        }
        else
        {

          if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- unknown command detected.");

        }
      } // end-try
      catch (CommandException ce)
      {
        // Caught before the generic handler so helper-launch failures are logged under their own
        // error id.
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "!! CommandException caught. ce is " + ce);
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, ce) ;

        new AusMicrocodeLog (_logInfo, ERRID_0003, ce).writeEntry (
            null);
        throw new SaveUpgradeDataException(ce.getMessage());
      }
      catch (Exception e)
      {
        // Catches everything else raised in the try, including runtime exceptions from the trace
        // or string calls, and logs it under a separate error id before rethrowing.
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "!! Exception caught. e is " + e);
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, e) ;

        new AusMicrocodeLog (_logInfo, ERRID_0004, e).writeEntry (
            null);
        throw new SaveUpgradeDataException(e.getMessage());
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- SaveHSCSystemUpgradeData.executeCommandGetStdOut()");

      // At this point the result is either the helper's full stdout, newlines included, or "".
      return (commandResults);
    }
}
