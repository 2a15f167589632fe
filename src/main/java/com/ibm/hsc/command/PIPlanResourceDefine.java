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

public class PIPlanResourceDefine extends CommandImpl {

	private static final int NUM_VALID_PARMS = 5;

	private String r_type; // -r

	private String m_resourceName; // -n

	private String m_resourceDesc; // -d

	private String m_resourceVal; // -v

	private HashMap m_validParms = new HashMap(
			NUM_VALID_PARMS * 2 + 1, 0.5f);

	private String m_delimiter = ",";

	private PrintStream m_out;

	private boolean m_writeStatus;

	private String m_commandName = null;

	private HashMap m_inputParameters;
	/**
	 * Constructor
	 */
	private PIPlanResourceDefine(PrintStream out, boolean writeStatus) {
		super();
		m_out = out;
		m_writeStatus = writeStatus;
		m_validParms.put("-r" , null);
		m_validParms.put("-n" , null);
		m_validParms.put("-d" , null);
		m_validParms.put("-v" , null);
	}
	
	/**
	 * Open and parse the XML file.
	 */
	 public static Document parseXmlFile(String filename) {
		 if (PISystemPlanUtils.isTracing()) {
			 PISystemPlanUtils.cliPushTrace("PIPlanResourceDefine:parseXmlFile: file: " + filename);
		 }
		 DocumentBuilderFactory dbf = null;
		 DocumentBuilder db = null;
		 Document doc = null;
		 try {
			 dbf = DocumentBuilderFactory.newInstance();
			 dbf.setValidating(false);
			 dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 db = dbf.newDocumentBuilder();
			 doc = db.parse(new File(filename));
			 if (PISystemPlanUtils.isTracing()) {
				 PISystemPlanUtils.cliPopTrace("PIPlanResourceDefine:parseXmlFile: file parsed: " + filename);
			 }
			 return doc;
		 } catch (SAXException sxe) {
			 if (PISystemPlanUtils.isTracing()) {
				 PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:parseXmlFile: file did not parse: SAX error" + filename);
			 }
		 } catch (ParserConfigurationException pce) {
			 if (PISystemPlanUtils.isTracing()) {
				 PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:parseXmlFile: file did not parse: parser config error" + filename);
			 }
		 } catch (IOException ioe) {
			 if (PISystemPlanUtils.isTracing()) {
				 PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:parseXmlFile: file did not parse: IOException" + filename);
			 }
	 	  }
		 if (PISystemPlanUtils.isTracing()) {
			 PISystemPlanUtils.cliPopTrace("PIPlanResourceDefine:parseXmlFile: file did not parse: " + filename);
		 }
		 return null;
	}	  
	 
	  
	private void defSysPlanRes() throws PIHscClientException
	{ 
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PIPlanResourceDefine:defSysPlanRes");
		}
		File directory = new File("/opt/hsc/data/sysplan");
		File fed = new File("/opt/hsc/data/sysplan/qldwplanres");
		String writeStr;	 
		BufferedWriter fout;
		if (directory.exists())
		{
			try {
				boolean newFile = fed.createNewFile();
				if (newFile)
				{
					RandomAccessFile qfile1 = new RandomAccessFile(fed,
							"rw");
					FileLock lock1 = qfile1.getChannel().lock();
					try { 
						fout = new BufferedWriter(new FileWriter(
								"/opt/hsc/data/sysplan/qldwplanres"));
						writeStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
						fout.write(writeStr);
						writeStr = "<PlanResources>";
						fout.write(writeStr);
						writeStr = "</PlanResources>";
						fout.write(writeStr);
						fout.close();
					} catch (IOException e) {
						e.printStackTrace(); 
					} finally {
						lock1.release();
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: created new resource file: /opt/hsc/data/sysplan/qldwplanres");
						}
					}
				}
				else 
				{
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: resource file: /opt/hsc/data/sysplan/qldwplanres already exists. ");
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace(m_out);
			}
			// true once the resource was found and updated in place
			boolean newResource = false;
			Node child = null;
			Node childVal = null;
			Node grandchildVal = null;
			try {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: parse resource file: /opt/hsc/data/sysplan/qldwplanres");
				}
				Document doc = parseXmlFile("/opt/hsc/data/sysplan/qldwplanres");
				Element rootElement = doc.getDocumentElement(); 
				Node rValnode;
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: lookRes: ");
				}
				for (child = rootElement.getFirstChild(); child != null; child = child.getNextSibling()) { 
					Attr node = (Attr) child.getAttributes().item(0); 
					if (node.getNodeValue().equals(r_type)) {
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: FOUND : " +r_type+ " type resource." );
						}
						childVal = child.getFirstChild();
						if (childVal == null)
							{
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: first child node is null" );
							}
								return;
							}
						else 
							{
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: node: " + childVal.getNodeName()+ " " + childVal.getNodeType());
							}
							}
						grandchildVal = childVal.getFirstChild();
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes find m_resourceName: " + m_resourceName);
						}
						if ((grandchildVal != null) && (grandchildVal.getNodeValue() != null)) {
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes valNode was NOT null or has val. Check for " + m_resourceName);
							}
							if (grandchildVal.getNodeValue().equals(m_resourceName)) {
								newResource = true;
								if (PISystemPlanUtils.isTracing()) {
									PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: Update " + r_type + " resource "+ m_resourceName + " with value "+ m_resourceVal + " in xml file.");
								}
								Node rValue = childVal.getNextSibling();
								rValnode = rValue.getFirstChild();
								rValnode.setNodeValue(m_resourceVal);
								Node rDesc = rValue.getNextSibling();
								if ((m_resourceDesc != null) && (m_resourceDesc.trim().length() > 0)) {
									if (PISystemPlanUtils.isTracing()){
										PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: have to add: " + r_type + " new description " +m_resourceDesc);
									}
									if (rDesc != null)
								    {
										rValnode = rDesc.getFirstChild();
										rValnode.setNodeValue(m_resourceDesc);
										if (PISystemPlanUtils.isTracing()) {
											PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: replace : " +r_type+ " type resource. with description " + m_resourceDesc);
								            }
									}
								    else
									{
											Element rjrDesc = doc.createElement("Description");
											Node node1 = doc.createTextNode(m_resourceDesc);
											rjrDesc.appendChild(node1);
											child.appendChild(rjrDesc);
											if (PISystemPlanUtils.isTracing()) {
												PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: added : " +r_type+ " type resource. with description " + m_resourceDesc);
								            }
								    }
								}
								if (PISystemPlanUtils.isTracing()) {
								   PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: stop looking resource found in file ");
								}
								break;
							}
						}
						else 
							{
							if (PISystemPlanUtils.isTracing()) {
									PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes valNode was null or had null value. Skip checking for " + m_resourceName);
								}
							}
					}
				}
				if (!newResource) {
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: resource " + m_resourceName +" was not found so add with value "+ m_resourceVal +" to xml file.");
					}
					try {
							Element jresource = doc.createElement("Resource");
							jresource.setAttribute("type", r_type);
							Element jrname = doc.createElement("Name");
							Node node = doc.createTextNode(m_resourceName);
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: set resource name: " + m_resourceName);
							}
							jrname.appendChild(node);
							jresource.appendChild(jrname);
							Element jrValue = doc.createElement("Value");
							node = doc.createTextNode(m_resourceVal);
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: set resource value: " + m_resourceVal);
							}
							jrValue.appendChild(node); 
							jresource.appendChild(jrValue);
							if (m_resourceDesc != null) {
								Element jrDesc = doc.createElement("Description");
								node = doc.createTextNode(m_resourceDesc);
								if (PISystemPlanUtils.isTracing()) {
									PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: set resource description: " +m_resourceDesc);
								}
								jrDesc.appendChild(node);
								jresource.appendChild(jrDesc); 
							}
							doc.getFirstChild().appendChild(jresource);
							if (PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: resource " + jresource.toString() +"  added as new node to xml file." );
							}
						} catch (Exception e) {
						e.printStackTrace(m_out);
						}
					}
					OutputFormat format = new OutputFormat(doc);
					FileWriter fw = new FileWriter(fed);
					XMLSerializer docs = new XMLSerializer(fw, format);
					docs.asDOMSerializer();
					docs.serialize(doc.getDocumentElement());
					if (PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: serialize DOM file.");
					}
					fw.close();
				}
			catch (Exception exc) {
				exc.printStackTrace(m_out);
				m_out.print('\u0001');
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PIPlanResourceDefine:defSysPlanRes: error status.");
				}	
				return;
			}
		}
		if (m_writeStatus) {
			m_writeStatus = false;
			m_out.print('\0');
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:defSysPlanRes: good status.");
			}
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PIPlanResourceDefine:defSysPlanRes");
		}
		return;
	

}


	/**
	 * Checks the parameters and the permission, then defines the resource.
	 */
	private void performCommand() throws PIHscClientException {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PIPlanResourceDefine:performCommand()");
		}

		checkParameters();

		// Make sure userid has permission to run this command for the specified
		// resource.
		boolean permitCmd = ciCheckPermit(getCurrentUser(), WUISUBSYS,
				m_commandName, m_inputParameters);
		// If permitCmd is false, that means the userid does not have access to
		// run this command on this resource.
		if (!permitCmd) {
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:performCommand(): "
					+ " r_type:" + r_type + " m_resourceName: " + m_resourceName + " m_resourceDesc: "+ m_resourceDesc + " m_resourceVal: "+ m_resourceVal);
		}

		defSysPlanRes();

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PIPlanResourceDefine:performCommand()");
		}
		return;
	}
	

	/**
	 * Checks and trims the parameters.
	 */
	private void checkParameters() throws PIHscClientException {
		String[] parmValue = { "" };
		String dname = "";
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PIPlanResourceDefine:checkParameters");
		}

		// Check for Resource Object Type.
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: r_type");
		}
		if ((r_type == null) || (r_type.length() == 0)) {
			parmValue[0] = "-r";
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", parmValue, null);
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: check type: " + r_type);
		}
		r_type = r_type.trim();
		if (!(r_type.equals("osinstall"))) {
			parmValue[0] = r_type;
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"RSC_TYPE_ERROR", parmValue, null);
		}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: valid type: " + r_type);
		}
		// Check for name.
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: name  ");
		}
		if ((m_resourceName == null) || (m_resourceName.length() == 0) || (m_resourceName.trim().equals("null")) ) {
				parmValue[0] = "-n";
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", parmValue, null);
		}
		m_resourceName = m_resourceName.trim();
		PISystemPlanUtils.checkResourceName(m_resourceName);
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: valid name " + m_resourceName);
		}

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: valid value: " + m_resourceVal);
		}
		if ((m_resourceVal == null) || (m_resourceVal.length() == 0)) {
			parmValue[0] = "-v";
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", parmValue, null);
		}
		m_resourceVal = m_resourceVal.trim();
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: valid value: " + m_resourceVal);
			
			}

		// Check for description.
		if ((m_resourceDesc != null) && (m_resourceDesc.length() > 0)) {
			m_resourceDesc = m_resourceDesc.trim();
			// -d was passed in but with no value in it
			if (m_resourceDesc.equals("")) {
				parmValue[0] = "-d";
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"REQUIRED_PARMS_ERROR", parmValue,
						null);
			}
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: resource description: "+ m_resourceDesc);
			}
		} else { 
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:checkParameters: resource description not specified");
			}
			m_resourceDesc=" ";
	}
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PIPlanResourceDefine:checkParameters");
		}
	}
	
	private void mapParameters(HashMap parms) throws PIHscClientException {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PIPlanResourceDefine:mapParameters");
		}
		m_inputParameters = parms;
		r_type = (String) parms.get("-r");
		m_resourceName = (String) parms.get("-n");
		m_resourceDesc = (String) parms.get("-d");
		m_resourceVal = (String) parms.get("-v");
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PIPlanResourceDefine:mapParameters: "
					+ " r_type:" + r_type + " m_resourceName: " + m_resourceName + " m_resourceDesc: "+ m_resourceDesc + " m_resourceVal: "+ m_resourceVal);
		}
	}

	public static void printHelp(PrintStream out, boolean writeStatus) {
		if (writeStatus) {
			out.print('\0');
		}
		out.println(HSCResourceBundleUtil.getMessage(
				"PIHscCmdLineBundle",
				"DEFSYSPLANRES_HELP"));
	}

	public static int callCommandFromRouter(String[] parms, PrintStream out,
			boolean writeStatus) {
		int retcode = 0;

		List args = new ArrayList(parms.length);
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PIPlanResourceDefine:callCommandFromRouter");
		}
		PIPlanResourceDefine pdr = new PIPlanResourceDefine(out, writeStatus);

		try {
			pdr.m_commandName = parms[0];

			for (int i = 1; i < parms.length; i++) {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PIPlanResourceDefine:callCommandFromRouter parm "
							+ i + " is " + parms[i]);
				}
				args.add(parms[i]);
			}

			HashMap hm = PIHMCCommandUtils.parseParameters(args,
					pdr.m_validParms);
			pdr.mapParameters(hm);
			pdr.performCommand();
		} catch (PIHscClientException e) {
			if (writeStatus) {
				out.print('\u0001');
			}
			e.printStackTrace(System.out);

			// Must get message and print in output stream to pass-thru.
			if ("8000".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else if ("350B".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else {
				String fullExcStr = e.getMessage();
				if (fullExcStr == null || fullExcStr.length() == 0) {
					fullExcStr = HSCResourceBundleUtil
					.getMessage(
							"HSCExceptionBundle",
							"8016");
				}
				out.println(fullExcStr);	
			}
			retcode = 1;
		} catch (Exception e) {
			if (writeStatus) {
				out.print('\u0001');
			}
			e.printStackTrace(System.out);
			out
					.println(HSCResourceBundleUtil
							.getMessage(
									"HSCExceptionBundle",
									"8016"));
			retcode = 1;
		}

		return (retcode);
	}
}
