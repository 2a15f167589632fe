package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This class removes sysplan resources.
 * 
 */
public class PIPlanResourceRemove
{

    // ----------------------------------------------------------------------------
    // instance variables
    // ----------------------------------------------------------------------------
    private static final int NUM_VALID_PARMS = 3;

    private String r_type;

   private String m_resourceName;

    private HashMap m_validParms = new HashMap(7, .5f);

    private String m_delimiter = ",";

    private PrintStream m_out;

    private boolean m_writeStatus;

    private String m_commandName = null;

    private HashMap m_inputParameters;

    /**
     * constructor
     * 
     * @param out
     *                     PrintStream for output
     * @param writeStatus
     *                     boolean to indicate status on output
     */
    private PIPlanResourceRemove(PrintStream out, boolean writeStatus) 
    {
        m_out = out;
        m_writeStatus = writeStatus;

        m_validParms.put("-r", null);
        m_validParms.put("-n", null);
    }

    public static Document parseXmlFile(String file)
    {
       Document doc = null;
       DocumentBuilderFactory factory;
       DocumentBuilder builder;
       
       if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliPushTrace("PIPlanResourceRemove:parseXmlFile: file: " + file);


       try 
       {
          factory = DocumentBuilderFactory.newInstance();
          factory.setValidating(false);
          // no external entities or DTDs are resolved
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          builder = factory.newDocumentBuilder();
          doc = builder.parse(new File(file));
          if (PISystemPlanUtils.isTracing())
             PISystemPlanUtils.cliPopTrace("PIPlanResourceRemove:parseXmlFile: file parsed: " + file);

          return doc;
       } 
       catch (SAXException e) 
       {
          if (PISystemPlanUtils.isTracing())
             PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:parseXmlFile: file did not parse: SAX error" + file);
       }
       catch (ParserConfigurationException pe) 
       {
          if (PISystemPlanUtils.isTracing())
             PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:parseXmlFile: file did not parse: parser config error" + file);
       }
       catch (IOException ie) 
       {
          if (PISystemPlanUtils.isTracing())
             PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:parseXmlFile: file did not parse: IOException" + file);
       }

       if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliPopTrace("PIPlanResourceRemove:parseXmlFile: file did not parse: " + file);

       return null;
       
     }//end of parseXmlFile    
    
    
    /**
     * removes sysplan resource for type 'r'
     * 
     * @throws PIHscClientException
     */
    private void rmSysPlanRes() throws PIHscClientException 
    {
        if (PISystemPlanUtils.isTracing())
           PISystemPlanUtils.cliPushTrace("PIPlanResourceRemove:rmSysPlanRes");
        
        boolean wasCreated = false;
        // first test if file exists
        File myf1 = new File("/opt/hsc/data/sysplan");
        if (myf1.exists()) 
        {
           // make sure we touch the file
           File myf2 = new File("/opt/hsc/data/sysplan/qldwplanres");
           try
           {
             if(myf2.createNewFile())
              {
                 // now fill file with <PlanResources></PlanResources>.
                 FileLock myFlck = new RandomAccessFile(myf2, "rw").getChannel().lock();
                 try 
                 {
                     BufferedWriter out = new BufferedWriter(new FileWriter("/opt/hsc/data/sysplan/qldwplanres"));

                     out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                     out.write("<PlanResources>");
                     out.write("</PlanResources>");
                     out.close();
                 } 
                 catch (IOException e) 
                 {
                    e.printStackTrace();
                 } 
                 finally
                 {
                   myFlck.release();
                   if (PISystemPlanUtils.isTracing())
                      PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: created new resource file: " + "/opt/hsc/data/sysplan/qldwplanres");
                 }                 
                 wasCreated = true;
              }
               else
               {
                  if (PISystemPlanUtils.isTracing())
                     PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: resource file: " + "/opt/hsc/data/sysplan/qldwplanres" + " already exists. ");
               }
           }
           catch(IOException e1)
           {
              e1.printStackTrace(m_out);
           }
           
           if(wasCreated == false)
           {
              // find a resource to delete
              boolean wasFound = false;
              try 
              {
                 if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: parse resource file: " + "/opt/hsc/data/sysplan/qldwplanres");

                 Document sysPln = parseXmlFile("/opt/hsc/data/sysplan/qldwplanres");
                 Element root = sysPln.getDocumentElement();
                 
                 
                 if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: lookRes: ");
                 
                 for(Node cnode = root.getFirstChild(); cnode != null; cnode = cnode.getNextSibling())//type of resource
                 {
                    Node rsn = cnode.getAttributes().item(0);
                    String rcn = ((Attr)rsn).getNodeValue();
                    if(rcn.equals(r_type))
                    {
                       if (PISystemPlanUtils.isTracing())
                          PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: FOUND : " + r_type + " type resource.");
                       
                       Node node = cnode.getFirstChild();//resource
                       if(node != null)
                       {
                          if (PISystemPlanUtils.isTracing())
                             PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: node: " + node.getNodeName() + " " + node.getNodeType());

                          Node valNode = node.getFirstChild();// name    
                          if (PISystemPlanUtils.isTracing())
                             PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:rmSysPlanRes is this node m_resourceName? : " + m_resourceName);
                          
                          if(valNode != null && valNode.getNodeValue() !=null)
                          {
                             if (PISystemPlanUtils.isTracing())
                                PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes valNode was NOT null or has val. Check for " + m_resourceName);
                             
                             if(valNode.getNodeValue() .equals(m_resourceName))
                             {
                                wasFound = true;
                                if (PISystemPlanUtils.isTracing())
                                   PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: Remove " + r_type + " resource " + 
                                         m_resourceName + " in xml file.");
                              

                                if (PISystemPlanUtils.isTracing())
                                   PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: stop looking resource found in file ");

                                root.removeChild(cnode);
                                
                                if (PISystemPlanUtils.isTracing())
                                   PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: removed " + r_type + " resource " + m_resourceName + " found in file ");
                              
                                break;
                             }
                          }
                          else
                          {
                             if (PISystemPlanUtils.isTracing())
                                PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes valNode was null or had null value. Skip checking for " + m_resourceName);
                          }
                       }
                       else
                       {
                          if (PISystemPlanUtils.isTracing())
                             PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: first child node is null");
                          return;
                       }//end of null entities
                         
                    }//end of if it is the type we are looking for
                 }//end of for cnodes
                 if (wasFound == false)
                 {
                    if (PISystemPlanUtils.isTracing())
                       PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: resource " + 
                             m_resourceName + " was not found.");
                 }
                 
                 OutputFormat format = new OutputFormat(sysPln);
                 FileWriter fwriter = new FileWriter(myf2);
                 XMLSerializer serializer = new XMLSerializer(fwriter, format);
                 serializer.asDOMSerializer();
                 
                 serializer.serialize( sysPln.getDocumentElement());
                 if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: serialize DOM file." );

                 fwriter.close();
              } //end of try to parse
              catch (Exception e) 
              {
                 e.printStackTrace(m_out);
                 m_out.print('\u0001');
                 if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliPopTrace("PIPlanResourceRemove:rmSysPlanRes: error status." );

                 return;
              }
              if (wasFound == false)
              {
                 if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: resource " + m_resourceName +
                          " was not found in the entire file  " + "/opt/hsc/data/sysplan/qldwplanres" + ".");
                 String[] inserts = { m_resourceName };
                 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "OS_INSTALL_OSRESOURCE_NOT_FOUND",inserts, null);
              }
           }//enddif wasCreated
        }
                
        if (m_writeStatus) 
        {
            m_writeStatus = false;
            m_out.print('\0');
            if (PISystemPlanUtils.isTracing())
               PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:rmSysPlanRes: good status." );

        }

        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPopTrace("PIPlanResourceRemove:rmSysPlanRes");
        
    }

    private void performCommand() throws PIHscClientException 
    {
        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPushTrace("PIPlanResourceRemove:performCommand()");

        checkParameters();
        if (PISystemPlanUtils.isTracing())
           PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:performCommand() r_type:" + r_type + " m_resourceName: " + m_resourceName);
        
        rmSysPlanRes();
        
        if (PISystemPlanUtils.isTracing())
           PISystemPlanUtils.cliPopTrace("PIPlanResourceRemove:performCommand()");

    }

    /**
     * checks the flags and parameters for consistency
     */
    private void checkParameters() throws PIHscClientException 
    {
        String myerr = "";
        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPushTrace("PIPlanResourceRemove:checkParameters");

        if (r_type == null || r_type.length() == 0) 
        {
            String[] inserts = { "-r" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", inserts, null);

        } 
        else 
        {
            r_type = r_type.trim();
        }
        if (!r_type.equals("osinstall")) 
        {
           //this is for osinstall only so far.
            String[] inserts = { r_type };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","RSC_TYPE_ERROR", inserts, null);
        } 
        else 
        {
            if (PISystemPlanUtils.isTracing())
               PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:checkParameters: valid type: " + r_type);
        }

        if (m_resourceName == null || m_resourceName.length() == 0 || m_resourceName.trim().equals("null")) 
        {
           String[] inserts = { "-n" };
           throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", inserts, null);
        } 
        else 
        {
            m_resourceName = m_resourceName.trim();
            if (PISystemPlanUtils.isTracing())
               PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:checkParameters: resource name: " + m_resourceName);
            
        }

        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPopTrace("PIPlanResourceRemove:checkParameters");
    }

    // -------------------------------------------------------
    // map the parms to local holding fields
    // -------------------------------------------------------

    /**
     * This method maps the command parameters to local member variables
     * @param parms
     */
    private void mapParameters(HashMap parms) throws PIHscClientException 
    {
        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPushTrace("PIPlanResourceRemove:mapParameters");

        m_inputParameters = parms;
        r_type = (String) parms.get("-r");
        m_resourceName = (String) parms.get("-n");
       
        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPopTrace("PIPlanResourceRemove:mapParameters: "+ " r_type:" + r_type + " m_resourceName: " 
                  + m_resourceName);
        

    }

    /**
     * prints the usage of command
     * 
     * @param out
     * @param writeStatus
     */
    public static void printHelp(PrintStream out, boolean writeStatus) 
    {
        if (writeStatus) 
        {
            out.print('\0');
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","RMSYSPLANRES_HELP"));
    }

    /**
     * called from the routing code.
     * 
     * @param args
     * @param out
     * @param writeStatus
     * @return
     */
    public static int callCommandFromRouter(String[] args, PrintStream out,	boolean writeStatus) 
    {
        int rc = 0;
        List params = new ArrayList(args.length);

        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPushTrace("PIPlanResourceRemove:callCommandFromRouter");

        PIPlanResourceRemove mycmd = new PIPlanResourceRemove(out,writeStatus);

        try 
        {
            // convert the input args into a List of args

            for (int i = 1; i < args.length; i++) 
            {
                if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceRemove:callCommandFromRouter parm " + i + " is " + args[i]);

                params.add(args[i]);
            }

            // parse the input params & flags
            HashMap parms = PIHMCCommandUtils.parseParameters(params, mycmd.m_validParms);
            // map to a common holding area
            mycmd.mapParameters(parms);
            // proceed w/ the operation
            mycmd.performCommand();
        } 
        catch (PIHscClientException piError)
        {
            if (writeStatus)
                out.print('\u0001');
            piError.printStackTrace(System.out);
            
            if ("8000".equals(piError.getHscExId())) 
            {
                out.println(piError.getMessage());
            }
            else
            {
                //this is for any pihmcerror that does not have any msg id in the properties file
               String myMessage = piError.getMessage();
               if (myMessage == null || myMessage.length() == 0)
               {
                  myMessage = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
               }
               out.println(myMessage);
            }
            rc = 1;
    
        } 
        catch (Exception e) 
        {
            if (writeStatus)
                out.print('\u0001');
            e.printStackTrace(System.out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle",
                    "8016"));

            rc = 1;
        }

        return rc;
    }
}
