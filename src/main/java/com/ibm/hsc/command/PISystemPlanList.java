package com.ibm.hsc.command;

import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.SysUtil;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class PISystemPlanList extends CommandImpl
{
  private static final int NUM_VALID_PARMS = 6;

  private boolean m_header;
  private String m_format;
  private HashMap m_validParms = new HashMap(13, 0.5f);
  private String m_delimiter =  ",";
  private static PrintStream m_out;
  private boolean m_writeStatus;
  private String m_commandName = null;
  private HashMap m_inputParameters;

  private PISystemPlanList(PrintStream out, boolean writeStatus)
  {
    m_out = out;
    m_writeStatus = writeStatus;
    m_validParms.put("-F", null);
    m_validParms.put("--header", null);
  }

  /**
   * This method will parse the incoming CSDML file and pull out relavent
   * information, such as the application, version, etc.
   * 
   * @param in the input stream to parse
   * @return a string[] with the desc, app, appversion and date 
   * strings filled in
   */
  public static String[] getFileInfo(InputStream in)
  {
    StringBuffer desc = new StringBuffer();
    StringBuffer app = new StringBuffer();
    StringBuffer appversion = new StringBuffer();
    StringBuffer date = new StringBuffer();
    try
    {
      XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DefaultHandler handler = new DefaultHandler()
      {
        private boolean foundDescription_ = false;
        private int counter_ = 0;
        private static final String DESCRIPTION_TAG = "Description";
        private static final String APPLICATION_TAG = "Application";
        private static final String SYSTEM_TAG = "System";
        private static final String AUDIT_TAG = "Audit";

        private static final String NAME_ATTR = "name";
        private static final String VERSION_ATTR = "version";
        private static final String SVD_NAME_ATTR = "svd_name";
        private static final String SVD_VERSION_ATTR = "svd_version";
        private static final String DATE_ATTR = "date";

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
        {
          if (qName.equals(DESCRIPTION_TAG))
          {
            foundDescription_ = true;
          }
          else if (qName.equals(APPLICATION_TAG))
          {
            app.replace(0, app.length(), attributes.getValue(NAME_ATTR));
            app.append(" " + attributes.getValue(VERSION_ATTR));
            appversion.replace(0, appversion.length(), attributes.getValue(SVD_NAME_ATTR));
            appversion.append(" " + attributes.getValue(SVD_VERSION_ATTR));
            date.replace(0, date.length(), attributes.getValue(DATE_ATTR));
          }
          else if (qName.equals(SYSTEM_TAG))
          {
            throw new SAXException("Didn't find description or audit info at top of file");
          }
        }

        public void characters(char[] ch, int start, int length) throws SAXException
        {
          if (foundDescription_)
          {
            desc.append(ch, start, length);
          }
        }

        public void endElement(String uri, String localName, String qName) throws SAXException
        {
          if (qName.equals(AUDIT_TAG))
          {
            throw new SAXException("Found information or end of parse");
          }
        }
      };
      reader.setContentHandler(handler);
      reader.parse(new InputSource(in));
    }
    catch (Exception e)
    {
      // the handler ends the parse early by throwing, so errors are ignored
    }
    return new String[] { desc.toString().trim(), app.toString().trim(), appversion.toString().trim(), date.toString().trim() };
  }
  
  
  private void querySysPlans() throws PIHscClientException
  {
    Object objToSend = null;
    Vector planVector = new Vector();
    
    if(m_writeStatus)
    {
      m_writeStatus = false;
    }

    /* Format the query destination pattern */
    /* NOTE: Fixed keywords for now. */
    String[] keys = new String[] { "name", "description", "source", "version", "date"};
    String[] tmp_keys;
    if (m_format != null && m_format.length() > 0)
    {
      m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, keys, keys.length);
      if (m_delimiter.length() == 0)
      {
        m_delimiter = ",";
      }
      tmp_keys = PICmdOutputUtils.checkKeys(keys, m_format, m_delimiter);
    }
    else
      tmp_keys = keys;

    File dir = new File("/opt/hsc/data/sysplan");
    String fileList[];
    String entry;

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliAddTrace("PISystemPlanList:querySysPlans - " +
                                    "check for directory of system plans called " + "/opt/hsc/data/sysplan");
    }

    if(!dir.exists())
    {
      // there are no files so can't the query
      //
      if(PISystemPlanUtils.isTracing())
      {
        PISystemPlanUtils.cliAddTrace("PISystemPlanList:querySysPlans - " +
                                      "there is NO directory called  " + "/opt/hsc/data/sysplan");
      }
    }
    else
    {
      // for each file in directory
      //
      fileList = dir.list();

      if(fileList == null)
      {
        // no files so can't do the query
        //
        if(PISystemPlanUtils.isTracing())
        {
          PISystemPlanUtils.cliAddTrace("PISystemPlanList:querySysPlans - " +
                                        "directory called " + "/opt/hsc/data/sysplan" + " is empty.");
        }
      }
      else
      {
        if(PISystemPlanUtils.isTracing())
        {
          PISystemPlanUtils.cliAddTrace("PISystemPlanList:querySysPlans - " +
                                        "found " + fileList.length + " in directory called " + "/opt/hsc/data/sysplan");
        }
       
        for(int i = 0; i < fileList.length; i++)
        {
          String desc = "";
          String source = "";
          String version = "";
          String rundate = ""; 
          File currentFile = new File("/opt/hsc/data/sysplan/" + fileList[i]);
          entry = currentFile.getName();
          
          if(PISystemPlanUtils.isTracing())
          {
            PISystemPlanUtils.cliAddTrace("PISystemPlanList:querySysPlans - " +
                                          "processing  " + entry);
          }

          if (currentFile.isFile())
          {
            // see if the file ends in .sysplan
            //
            int dotIndex = entry.lastIndexOf(".");
            if(dotIndex > 0 && entry.substring(dotIndex + 1).equals("sysplan"))
            {           
              if(PISystemPlanUtils.isTracing())
              {
                PISystemPlanUtils.cliAddTrace("PISystemPlanList:querySysPlans - " +
                                              "file " + entry + " is a sysplan so processing it.");
              }

              // then it ends in .sysplan so do what there is to do with it
              //
              PIHMCStringDataBean planBean = new PIHMCStringDataBean(tmp_keys);
              planBean.setKeyValue("name", entry);

              try
              {
                InputStream entryStream = null;
                if((entryStream = SysUtil.getCSDMLInputStream("/opt/hsc/data/sysplan/" + fileList[i])) != null)
                {
                  String[] fileInfo = getFileInfo(entryStream);
                  entryStream.close();
                  
                  desc = fileInfo[0];
                  source = fileInfo[1];
                  version = fileInfo[2];
                  rundate = fileInfo[3];
                }
              }
              catch(Exception classicError)
              {
                // a file that cannot be read is listed without its details
              }

              // fill in whatever details were found
              //
              if(desc != null)
              {
                planBean.setKeyValue("description", desc);
              }
              if(source != null)
              {
                planBean.setKeyValue("source", source);
              }
              if(version != null)
              {
                planBean.setKeyValue("version", version);
              }
              if(rundate != null)
              {
                try
                {
                  Date longDate = new Date(Long.parseLong(rundate));
                  planBean.setKeyValue("date", DateFormat.getDateTimeInstance().format(longDate));
                }
                catch(Exception e)
                {
                  // then can't get to the date so don't add it
                }
              }
  
              planVector.add(planBean);
             
              if(PISystemPlanUtils.isTracing())
              {
                PISystemPlanUtils.cliAddTrace("PISystemPlanList:querySysPlans - " +
                                              "added file " + entry + " to the output for command: " + planBean.getAllKeys());
              }
            } // ends in .sysplan
          } // end if is file
        } // for all in the directory
      } // if file list if not null
    } // if directory is exists
   
    // Now write out the vector.  It contains a bean for each sysplan file.
    //
    // put the good status in the dialog first
    //
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliAddTrace("PISystemPlanList:callCommandFromRouter arg: " +
                                    "before parse out.print(CmdLineRouter.GOOD_STATUS)");
    }
    m_out.print('\0');
    PICmdOutputUtils.printResults(m_out, m_writeStatus, planVector.elements(),
                                  tmp_keys, m_delimiter, m_header, m_format == null);
    
  }// querySysPlans
  
  
  private Vector getFileListInfo() throws PIHscClientException
  {
    Vector planVector = new Vector();
    File dir = new File("/opt/hsc/data/sysplan");
    String fileList[];
    String entry;

    if(!dir.exists())
    {
      // there are no files 
      //
    }
    else
    {
      // for each file in directory
      //
      fileList = dir.list();

      if(fileList != null)
      {
        for(int i = 0; i < fileList.length; i++)
        {
          String desc = "";
          String source = "";
          String version = "";
          String rundate = ""; 
          File currentFile = new File("/opt/hsc/data/sysplan/" + fileList[i]);
          entry = currentFile.getName();
          

          if (currentFile.isFile())
          {
            // see if the file ends in .sysplan
            //
            int dotIndex = entry.lastIndexOf(".");
            if(dotIndex > 0 && entry.substring(dotIndex + 1).equals("sysplan"))
            {           
              // then it ends in .sysplan so do what there is to do with it
              //
              try
              {
                InputStream entryStream = null;
                if((entryStream = SysUtil.getCSDMLInputStream("/opt/hsc/data/sysplan/" + fileList[i])) != null)
                {
                  String[] fileInfo = getFileInfo(entryStream);
                  entryStream.close();
                  
                  desc = fileInfo[0];
                  source = fileInfo[1];
                  version = fileInfo[2];
                  rundate = fileInfo[3];
                }
              }
              catch(Exception classicError)
              {
                // a file that cannot be read is listed without its details
              }

              // add this file's info to the list
              //
              PISystemPlanInfo planInfo = new PISystemPlanInfo(entry, rundate, desc, source, version);
              planVector.add(planInfo);
            } // ends in .sysplan
          } // end if is file
        } // for all in the directory
      } // if file list if not null
    } // if directory is exists
   
    return planVector;
  }// getFileListInfo
  
  
  private void performCommand() throws PIHscClientException
  {
    checkParameters();
    if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters))
        throw new PIHscClientException("350B", "AcaMessages", "350B");  

    // do the ls
    //
    querySysPlans();
  }

  private void checkParameters() throws PIHscClientException
  {
    // then if there is a header and there is not a format throw the error
    //
    String errorVal = "";
    
    if(m_header)
    {
      if(m_format == null)
      {
        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
      }
    }
  }

  private void mapParameters(HashMap inputParms)
  {
    m_inputParameters = inputParms;
    /* Get parameters */
    
    // Format - Fstring
    //
    m_format = (String) inputParms.get("-F");
    
    // Header - by itself
    //
    m_header = (String)inputParms.get("--header") != null;
  }

  public static void printHelp(PrintStream out, boolean writeHeader)
  {
    if(writeHeader)
    {
      out.print('\0');
    }
    
    out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSSYSPLAN_HELP"));
  }


  public static int callCommandFromRouter(String[] arg, PrintStream out, boolean writeHeader)
  {
    int rc = 0;

    List args = new ArrayList(arg.length);
    PISystemPlanList instance = new PISystemPlanList(out, writeHeader);

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanList:callCommandFromRouter " );
    }

    try
    {
      instance.m_commandName = arg[0];
      for(int i = 1; i < arg.length; i++)
      {
        if(PISystemPlanUtils.isTracing())
        {
          PISystemPlanUtils.cliAddTrace("PISystemPlanList:callCommandFromRouter arg: " + i + " is  " + arg[i]);
        }
        args.add(arg[i]);
      }

      HashMap parms = PIHMCCommandUtils.parseParameters(args, instance.m_validParms);
      instance.mapParameters(parms);
      instance.performCommand();
    }
    catch (PIHscClientException e)
    {
      if(writeHeader)
      {
        out.print('\u0001');
        writeHeader = false;
        if(PISystemPlanUtils.isTracing())
        {
          PISystemPlanUtils.cliAddTrace("PISystemPlanList:callCommandFromRouter " +
                    "PIHscClientException exception " +
                    "setting CmdLineRouter.ERROR_STATUS status: " + writeHeader + " return code:" + rc);
        }
      }
      e.printStackTrace(System.out);
      if ("8000".equals(e.getHscExId()))
      {
        out.println(e.getMessage());
      }
      else if ("350B".equals(e.getHscExId()))
      {
        out.println(e.getMessage());
      }      
      else
      {
        String msg = e.getMessage();
        if(msg == null || msg.length() == 0)
        {
          msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
        }
        if(PISystemPlanUtils.isTracing())
        {
          PISystemPlanUtils.cliAddTrace("PISystemPlanList:callCommandFromRouter putting out error message: "
                                        + msg);
        }
        out.println(msg);
      }
      rc = 1;
    }
    catch (Exception e)
    {
      if(writeHeader)
      {
        out.print('\u0001');
        if(PISystemPlanUtils.isTracing())
        {
          PISystemPlanUtils.cliAddTrace("PISystemPlanList:callCommandFromRouter " +
                    "general exception " +
                    "setting CmdLineRouter.ERROR_STATUS status: " + writeHeader + " return code:" + rc);
        }
      }
      e.printStackTrace(out);
      out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

      rc = 1;
      if(PISystemPlanUtils.isTracing())
      {
        PISystemPlanUtils.cliAddTrace("PISystemPlanList:callCommandFromRouter command line error: " + writeHeader + " return code:" + rc);
      }
    }

    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanList:callCommandFromRouter status: " + writeHeader + " return code:" + rc);
    }
    return rc;
  }
  
  public static Vector callCommandFromGUI(String[] arg) throws PIHscClientException, HSCException
  {
    List args = new ArrayList();
    Vector result = null;
    
    boolean writehead = true;
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPushTrace("PISystemPlanList:callCommandFromGUI " );
    }

    // hang onto all the args while skipping past the command name
    //
    PISystemPlanList instance = new PISystemPlanList(System.out, writehead);
    for(int i = 1; i < arg.length; i++)
    {
      if(PISystemPlanUtils.isTracing())
      {
        PISystemPlanUtils.cliAddTrace("PISystemPlanList:callCommandFromGUI arg: " + i + " is  " + arg[i]);
      }
      
      args.add(arg[i]);
    }

    HashMap parms = PIHMCCommandUtils.parseParameters(args, instance.m_validParms);
    instance.mapParameters(parms);
    result = instance.getFileListInfo();
      
    if(PISystemPlanUtils.isTracing())
    {
      PISystemPlanUtils.cliPopTrace("PISystemPlanList:callCommandFromGUI status: " + writehead);
    }

    return result;
    
  }
}
