package com.ibm.hsc.api;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.api.client.ApiConnection;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.client.R50ClientQueryHelper;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.client.RConnection;
import com.ibm.hsc.rep.client.RQuery;
import com.ibm.hsc.rep.client.RResult;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Client for the local HMC API server (port 6061), the Pegasus repository (port 6060) and HMC
 * shell commands; lookup results come back as Vectors of PropertyBean or as RClientObject/RResult.
 */
public class HmcPegasusApi {
    protected static final String LOG_CAT = "vsm_inst";
    protected static final String TRC_ID = "APITRC";

    // Constants for bean.
    public static final String ComputerSystemName = "ComputerSystemName";
    public static final String IPAddress = "IPAddress";
    public static final String MACAddress = "MACAddress";
    public static final String Hostname = "Hostname";
	public static final String OldIPAddress = "OldIPAddress";
	public static final String OldHostname = "OldHostname";

    public static final String[] HeaderList = {
        "ReturnCode"};
    
    /** Shutdown immediately */
    public static final int SHUTDOWN_IMMED = 1;
    /** Shutdown and restart */
    public static final int SHUTDOWN_RESTART = 2;
    
    /**
     * OR-ed with a per-call API number and sent as decimal text, so the server sees 0x1000 + n;
     * for example 0x1000 | 6 is sent as "4102".
     */
    public static final int JAVA_API_MASK = 0x1000;

    
    // Pegasus namespace for v5
    private static final String NAME_SPACE_V50 = "root/ibmhscS1_0";
    // Pegasus class for Computer System (i.e. CEC)
    private static final String R50_CEC = "IBMHSC_ComputerSystem";
    // Pegasus class for LPAR
    private static final String R50_PARTITION = "IBMHSC_CompSysPartition";
    // Pegasus class for Console
    private static final String R50_CONSOLE = "IBMHSC_Console";
    // Pegasus class for Profile
    private static final String R50_PROFILE = "IBMHSC_LparProfile";
    // Delimiter used between the command fields.
    private static final String DLMTER = "\t";

    // Argument validation constants.
    private static final int MTMS_MIN_SIZE = 10;
    
    /**
     * Value copied into the ReturnCode property of every bean xmlToBean builds. Only getHSCConsole
     * assigns it; the other calls log their own rc and leave this field as it was.
     */
    private int RC = 0;

    public HmcPegasusApi() throws PIHscClientException {
    }

    /**
     * Convert the xml string to bean. The class information is NOT kept in the bean.
     * 
     * @param xml - xml string.
     * @return Vector of PropertyBean, or null for a null or empty string.
     */
	@SuppressWarnings("unchecked")
    public Vector xmlToBean(String xml) {
    	// Stays null only for a null or empty string; any other input yields a Vector, which may
    	// be empty.
    	Vector v = null;
    	Document document = null;

		// Once past this check, a parse or DOM error is printed and the Vector filled so far is
		// returned, so callers cannot tell a bad reply from an empty one.
		if (xml != null && xml.length() != 0) {
	    	v = new Vector();
	    	try {
	    		// Encodes with the platform default charset, so the parser receives those bytes
	    		// rather than the original characters.
	    		byte[] buff = xml.getBytes();
	    		ByteArrayInputStream bis = new ByteArrayInputStream(buff);

	    		InputSource is = new InputSource();
	    		is.setByteStream(bis);
	    		
	    		//use xerces for dom parser
	    		DOMParser parser = new DOMParser();
	    		// do not resolve external entities
	    		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		// With external general and parameter entities disabled, the reply cannot make the
	    		// parser load outside files or URLs.
	    		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    		parser.parse(is);
	    		
	    		document = parser.getDocument();
				
	    		HMCLogger.log("xmlToBean Document: "+document);
	    		
	    		//For debugging
	            StringWriter sw = new StringWriter();
	    		OutputFormat format = new OutputFormat(document);
	    		XMLSerializer ser = new XMLSerializer(sw, format);
				
	            ser.asDOMSerializer();
	            ser.serialize(document.getDocumentElement());

				// Each "Class" element becomes one bean, in document order; with no Class elements
				// the returned Vector is empty.
				NodeList classNodes = document.getDocumentElement().getElementsByTagName("Class");
				
				//create a PropertyBean with just the ReturnCode
				PropertyBean pb = new PropertyBean(HeaderList);

				//setting ReturnCode
				pb.setProperty("ReturnCode", RC);

				for(int i = 0; i < classNodes.getLength(); i++) {

					//create PropertyBean with property headers and ReturnCode
					NodeList props = ((Element)classNodes.item(i)).getElementsByTagName("Property");
					
					// One extra slot holds "ReturnCode"; for example, 3 Property elements give an
					// array of 4 names.
					String[] listOfProperties = new String[props.getLength()+1];
					for(int p = 0; p < props.getLength(); p++) {

						// A missing Name attribute yields an empty string from getAttribute, not
						// null.
						listOfProperties[p] = ((Element)props.item(p)).getAttribute("Name");
					}
					
					//adding one more
					listOfProperties[props.getLength()] = "ReturnCode";
					// A new bean is made for each Class, so its header list matches only that
					// element's properties.
					pb = new PropertyBean(listOfProperties);
					
					//setting values
					for(int p = 0; p < props.getLength(); p++) {

						// A missing Value attribute is stored as an empty string.
						String value = ((Element)props.item(p)).getAttribute("Value");
						pb.setProperty(listOfProperties[p], value);
					}
					//set the return code
					pb.setProperty("ReturnCode", RC);
					v.add(pb);
				}
	    	} catch (Exception e) {
    			e.printStackTrace(System.out);
	    	}
		}

		return v;
    }


    /**
     * Get the HSC console object given the requesting Mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getHSCConsole(String mtms, int mode) throws PIHscClientException {
    	Vector v = null;
		String mtmsStr = mtms;

    	String method = "getHSCConsole";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 1) +  //00001 API 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			// Unlike the other lookups, this stores the reply code in the field, so later
			// xmlToBean calls tag their beans with it.
			RC = conn.getRC();
			HMCLogger.log(method + " RC: "+RC);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);	

			//close connection
			conn.close();
			
			// Runs after the connection is closed; parsing does not depend on the socket.
			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
    		// Any failure is printed and swallowed, so callers see a null or partial result
    		// instead of an exception.
    		e.printStackTrace(System.out);
		}

		return v;
		
    }

    /**
     * Call api framework to get all the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllLpars(String mtms, int mode) throws PIHscClientException {
    	Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllLpars";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 2) +  //00010 API 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
			HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
    		e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get all the lpars in a defined cec.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, name of cec.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllLparsFromCec(String mtms, String cecName, int mode) 
		throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllLpars";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 6) +  //00110 API 
				DLMTER + cecName + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getAllLparsFromCec RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }


    /**
     * Call api framework to get all the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllCecs(String mtms, int mode) throws PIHscClientException {
    	Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllCecs";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 3) +  //00011 API 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getAllLpars RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }



    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getCecObj(String mtms, String domainId, int mode) throws PIHscClientException {
    	Vector v = null;
		String mtmsStr = mtms;

    	String method = "getCecObj";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 4) +  //00100 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			int rc = conn.getRC();
			HMCLogger.log("getAllLpars RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);
    		

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }


    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparObj(String mtms, String domainId, int mode) throws PIHscClientException {
    	Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparObj";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 5) +  //00101 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getAllLpars RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);	

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }


    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param String, domainId of the profile.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparProfile(String mtms, String domainId, String profName, int mode) 
		throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparProfile";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 7) +  //00111 API 
				DLMTER + domainId + 
				DLMTER + profName + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, lparId of the lpar.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllLparProfilesFromLpar(String mtms, String lparId, int mode) 
		throws PIHscClientException {
    	Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllLparProfilesFromLpar";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 8) +  //01000 API 
				DLMTER + lparId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparVirtualSerial(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparVirtualSerial";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 9) +  //01001 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			int rc = conn.getRC();
			HMCLogger.log("getLparVirtualSerial RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }


    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getVirtualSerial(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getVirtualSerial";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 10) +  //01010 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
			HMCLogger.log("XML_DATA: "+XML_DATA);	

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparVirtualScsi(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparVirtualScsi";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 11) +  //01011 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
			HMCLogger.log("XML_DATA: "+XML_DATA);	

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;

    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getVirtualScsi(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getVirtualScsi";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 12) +  //01100 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
			HMCLogger.log("XML_DATA: "+XML_DATA);	

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparVirtualEthernet(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparVirtualEthernet";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 13) +  //01101 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
			HMCLogger.log("XML_DATA: "+XML_DATA);	

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;

    }


    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getVirtualEthernet(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getVirtualEthernet";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 14) +  //01110 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
			HMCLogger.log("XML_DATA: "+XML_DATA);	

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;

    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparIoSlots(String mtms, String domainId, int mode) 
		throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparIoSlots";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 15) +  //01111 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getIoSlots(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getIoSlots";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 16) +  //10000 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getCecMemoryCfg(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getCecMemoryCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 17) +  //10001 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllCecMemoryCfg(String mtms, int mode) throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllCecMemoryCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 18) +  //10010 API 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparMemoryCfg(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparMemoryCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 19) +  //10011 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log(method + " RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }


    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllLparMemoryCfg(String mtms, String domainId, int mode) 
	throws PIHscClientException{
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllLparMemoryCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 20) +  //10100 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getAllLparMemoryCfg RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getCecProcessorCfg(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getCecProcessorCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 21) +  //10101 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getCecProcessorCfg RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllCecProcessorCfg(String mtms, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllCecProcessorCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 22) +  //10110 API 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getAllCecProcessorCfg RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getLparProcessorCfg(String mtms, String domainId, int mode) 
	throws PIHscClientException  {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getLparProcessorCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 23) +  //10111 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getLparProcessorCfg RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }


    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllLparProcessorCfg(String mtms, String domainId, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllLparProcessorCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 24) +  //11000 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getAllLparProcessorCfg RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param String, domainId of the target rsc.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getCecProcessorPoolCfg(String mtms, String domainId, int mode) 
		throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getCecProcessorPoolCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 25) +  //11001 API 
				DLMTER + domainId + 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getCecProcessorPoolCfg RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    /**
     * Call api framework to get the rsc requested using the mode.
     * 
     * @param String, mtms of the resource list owner.
     * @param int, mode of the request, i.e. DIR_REQ_MODE_admin, etc.
     * @return Vector of PropertyBean.
     */
    public Vector getAllCecProcessorPoolCfg(String mtms, int mode) 
	throws PIHscClientException {
		Vector v = null;
		String mtmsStr = mtms;

    	String method = "getAllCecProcessorPoolCfg";
    	String XML_DATA = null;
    	try {
    		HMCLogger.log(method + " entry");
			
			//create socket to api server
			ApiConnection conn = new ApiConnection("localhost", 6061);

			//setup command
			String cmd = mtmsStr + DLMTER + 
				(JAVA_API_MASK | 26) +  //11010 API 
				DLMTER + mode;  //mode

			conn.open();
			conn.send(cmd);
			
			int rc = conn.getRC();
			HMCLogger.log("getAllCecProcessorPoolCfg RC: "+rc);

			XML_DATA = conn.getXML();
    		HMCLogger.log("XML_DATA: "+XML_DATA);

			//close connection
			conn.close();

			v = xmlToBean(XML_DATA);
			HMCLogger.log("xmlToBean: "+v);
    	} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return v;
    }

    
	/**
	 * Request the HSC object by querying the HSC object within the matched objects.
	 *
	 * @exception		PIHscClientException
	 */
	public RClientObject getIBMHSCConsoleObject() throws PIHscClientException {
		IN_("getIBMHSCConsoleObject....");
		RClientObject retObj = null;
		try {
			// Queries the repository on port 6060, which is a different endpoint from the API
			// server on 6061.
			RConnection conn = new RConnection("localhost", 6060);
			RQuery query = RQuery.newQueryMatchedObjs(NAME_SPACE_V50, R50_CONSOLE);
			TRC("client query: " + query);
					
			conn.open();
			RResult result = conn.send(query);
			TRC("server response: " + result);

			// Only the first matched console object is returned; any others are ignored, and an
			// empty match gives null.
			Vector vect = (Vector)result.getRetVal();
			if (vect != null && vect.size() > 0) {
				retObj = (RClientObject)vect.elementAt(0);
			}
			conn.close();
		} catch (Exception e) {
 			e.printStackTrace(System.out);
		}
		OUT_("getIBMHSCConsoleObject retObj=" +  retObj);
		return  retObj;
	}


    /**
     * Get a HMC Partition object given the mtms and lparId.
     * 
     * @param String mtms of cec.
     * @param String lparId, internal id of lpar.
     * @return IBMHSC_CompSysPartition, lpar object.
     */
    public RClientObject getIBMHSCPartitionObject(String mtms, String lparId) throws PIHscClientException {

		IN_("getIBMHSCPartitionObject MTMS=" + mtms + " LparId=" + lparId);
		
		// Throws before any repository access when mtms is null or shorter than MTMS_MIN_SIZE.
		validateMTMS(mtms);
		validateLparID(lparId);
		RClientObject retObj = null;

		R50ClientQueryHelper helper = new R50ClientQueryHelper();
		RClientObjectId oid = helper.getPartitionObjectId(mtms, lparId);
		if (oid != null) {
			TRC("RClientObjectId=" + oid);
			// When several associators are returned, only the first is kept.
			Enumeration eresp = helper.getAssociators(R50_PARTITION, oid, null, null);
			if (eresp != null && eresp.hasMoreElements()) {
				retObj = (RClientObject)eresp.nextElement();
			}
		}
		OUT_("getIBMHSCPartitionObject retObj=" +  retObj);

		return  retObj;
    }
    


    /**
     * Get all IBMHSC_CompSysPartition objects for a given cec.
     * 
     * @param String mtms of cec.
     * @return Vector, vector of IBMHSC_CompSysPartition objs.
     */
    public Vector getIBMHSCPartitionObjects(String mtms) throws PIHscClientException {
		
		IN_("getIBMHSCPartitionObjects mtms=" + mtms);
		
		validateMTMS(mtms);
		Vector retVec = new Vector();

		R50ClientQueryHelper helper = new R50ClientQueryHelper();
		// Unlike getIBMHSCPartitionObject, the oid is not checked for null here before the
		// associator query.
		RClientObjectId oid = helper.getCECObjectId(mtms);
		// An empty or null enumeration yields an empty Vector, never null.
		Enumeration eresp = helper.getAssociators(R50_PARTITION, oid, null, null);
		while (eresp != null && eresp.hasMoreElements()) {
			retVec.add(eresp.nextElement());
		}
		OUT_("getIBMHSCPartitionObjects size=" +  retVec.size());
		return  retVec;
    }

	/**
	 * Get the ref codes for a given lpar.
	 * 
	 * @param String, mtms.
	 * @param String, lparId.
	 * @return RResult holding the Hashtable
	 */
	public RResult getLparRefCode(String mtm, String lparId) throws PIHscClientException {
		IN_("getLparRefCode. MTM=" + mtm + " lparId=" + lparId);

		String cmd = "lsrefcode -r lpar";
		// Every value is quoted before it is put into the command line, so embedded spaces or
		// quotes cannot split the argument.
		cmd += " -m " + shellQuote(mtm);

		// The whole "lpar_ids=<id>" filter is quoted as one shell word.
		String fcmd = cmd + " --filter " + shellQuote("lpar_ids=" + lparId);

		Hashtable hash = HmcApiUtils.runCommand(fcmd);

		String stdout = (String)hash.get("cmd_stdout");

		// extract the tokens
		String token = null;
		token = HmcApiUtils.getToken(stdout, "refcode=");
		// java.util.Hashtable rejects null values, so a token that getToken returns as null would
		// make this put throw.
		hash.put("refcode", token);

		token = HmcApiUtils.getToken(stdout, "lpar_name=");
		hash.put("lpar_name", token);

		token = HmcApiUtils.getToken(stdout, "lpar_id=");
		hash.put("lpar_id", token);

		token = HmcApiUtils.getToken(stdout, "time_stamp=");
		hash.put("time_stamp", token);

		String[] callOuts = HmcApiUtils.getTokenArray(stdout, "fru_call_out_loc_codes=");
		hash.put("fru_call_out_loc_codes", callOuts);

		// these may exist, may not
		token = HmcApiUtils.getToken(stdout, "word2=");
		if (token != null && token.length() > 0) {
			hash.put("word2", token);
		}
		token = HmcApiUtils.getToken(stdout, "word3=");
		if (token != null && token.length() > 0) {
			hash.put("word3", token);
		}
		token = HmcApiUtils.getToken(stdout, "word4=");
		if (token != null && token.length() > 0) {
			hash.put("word4", token);
		}
		token = HmcApiUtils.getToken(stdout, "word5=");
		if (token != null && token.length() > 0) {
			hash.put("word5", token);
		}
		token = HmcApiUtils.getToken(stdout, "word6=");
		if (token != null && token.length() > 0) {
			hash.put("word6", token);
		}
		token = HmcApiUtils.getToken(stdout, "word7=");
		if (token != null && token.length() > 0) {
			hash.put("word7", token);
		}
		token = HmcApiUtils.getToken(stdout, "word8=");
		if (token != null && token.length() > 0) {
			hash.put("word8", token);
		}
		token = HmcApiUtils.getToken(stdout, "word9=");
		if (token != null && token.length() > 0) {
			hash.put("word9", token);
		}

		RResult rc = new RResult();
        // The Hashtable, including the raw command output keys from runCommand, is returned in
        // slot 0 of the RResult.
        rc.setRetVal(0, hash);
		OUT_("getLparRefCode. hashtable=" + hash);
		return rc;

    }
	/**
	 * Reads the system reference code for the managed system. The refcode argument is only logged
	 * and is not part of the command.
	 */
	public RResult getSystemRefCode(String mtm, String refcode) throws PIHscClientException {
		IN_("getSystemRefCode. MTM=" + mtm + " refcode=" + refcode);

		String cmd = "lsrefcode -r sys";
		cmd += " -m " + shellQuote(mtm);

		// No --filter is applied, so the tokens come from the whole system-level output.
		String fcmd = cmd;

		Hashtable hash = HmcApiUtils.runCommand(fcmd);

		String stdout = (String)hash.get("cmd_stdout");

		// extract the tokens
		String token = null;
		token = HmcApiUtils.getToken(stdout, "refcode=");
		hash.put("refcode", token);

		token = HmcApiUtils.getToken(stdout, "refcode_num=");
		hash.put("refcode_num", token);

		String[] callOuts = HmcApiUtils.getTokenArray(stdout, "fru_call_out_loc_codes=");
		hash.put("fru_call_out_loc_codes", callOuts);

		// these may exist, may not
		token = HmcApiUtils.getToken(stdout, "word2=");
		if (token != null && token.length() > 0) {
			hash.put("word2", token);
		}
		token = HmcApiUtils.getToken(stdout, "word3=");
		if (token != null && token.length() > 0) {
			hash.put("word3", token);
		}
		token = HmcApiUtils.getToken(stdout, "word4=");
		if (token != null && token.length() > 0) {
			hash.put("word4", token);
		}
		token = HmcApiUtils.getToken(stdout, "word5=");
		if (token != null && token.length() > 0) {
			hash.put("word5", token);
		}
		token = HmcApiUtils.getToken(stdout, "word6=");
		if (token != null &&token.length() > 0) {
			hash.put("word6", token);
		}
		token = HmcApiUtils.getToken(stdout, "word7=");
		if (token != null && token.length() > 0) {
			hash.put("word7", token);
		}
		token = HmcApiUtils.getToken(stdout, "word8=");
		if (token != null && token.length() > 0) {
			hash.put("word8", token);
		}
		token = HmcApiUtils.getToken(stdout, "word9=");
		if (token != null && token.length() > 0) {
			hash.put("word9", token);
		}

		RResult rc = new RResult();
		rc.setRetVal(0, hash);
		OUT_("getLparRefCode. hashtable=" + hash);
		return rc;
	}

	/**
	 * Get the string representation of the profile being/associated
	 * with a given lparId.
	 */
	public static Hashtable getLparProfileNames(String mtms, String lparId) 
		throws PIHscClientException {

		IN_("getLparProfileNames. MTM=" + mtms + " lparId=" + lparId);
		
		validateMTMS(mtms);
		validateLparID(lparId);
		String cmd = "lssyscfg -r lpar";
		cmd += " -m " + shellQuote(mtms);

		String fcmd = cmd + " --filter " + shellQuote("lpar_ids=" + lparId);

		Hashtable hash = HmcApiUtils.runCommand(fcmd);
		String stdout = (String)hash.get("cmd_stdout");
		// extract these tokens
		String dflt_name = HmcApiUtils.getToken(stdout, "default_profile=");
		String curr_name = HmcApiUtils.getToken(stdout, "curr_profile=");
		// "none" from lssyscfg is turned into an empty string so callers can test for no profile
		// by length.
		if (curr_name.equals("none")) {
			curr_name = "";
		}
		if (dflt_name.equals("none")) {
			dflt_name = "";
		}
		
		// These entries are added to the runCommand Hashtable, next to its raw output keys.
		hash.put("default_profile", dflt_name);
		hash.put("curr_profile", curr_name);

		OUT_("getLparProfileNames hash=" + hash);
		return hash;
	}


	/**
	 * Wraps the value in single quotes and rewrites each embedded quote as '\'' . For example, a'b
	 * becomes 'a'\''b'. A null value becomes the literal 'null' through String.valueOf.
	 */
	private static String shellQuote(String val) {
		return "'" + String.valueOf(val).replace("'", "'\\''") + "'";
	}

	/**
	 * Always throws, so code after a call to it runs only when validation passed.
	 */
	private static void throwInvInputExp(String val) throws PIHscClientException  {
		String[] parm = {val};
 		PIHscClientException pigex = 
			new PIHscClientException("3423", 
									 "HSCCIMExceptionBundle", "3423", parm, null);
		throw pigex;
	}
	private static void validateMode(int mode) throws PIHscClientException {
		// Accepts only modes 1 and 2, matching SHUTDOWN_IMMED and SHUTDOWN_RESTART.
		if ((mode < 1) || (mode > 2)) {
			throwInvInputExp("mode 1");
		}
		return;
	}
	private static void validateMTMS(String mtms) throws PIHscClientException {
		// The null check must come first; throwInvInputExp never returns, so length() is never
		// called on null.
		if (mtms == null) {
			throwInvInputExp("MTMS null");
		}
		if (mtms.length() < MTMS_MIN_SIZE) {
			throwInvInputExp("MTMS "+mtms);
		}
		return;
	}
	private static void validateLparID(String lparId) throws PIHscClientException {
		if (lparId == null || lparId.length() < 1) {
			throwInvInputExp("LparID empty");
		}
		return;
	}
	private static void validateProfileName(String profName) throws PIHscClientException {
		if (profName == null || profName.length() <= 0) {
			throwInvInputExp("profName "+profName);
		}
		return;
	}
	private static void validateLparMTMS(String mtms) throws PIHscClientException {
		// Requires at least 5 characters before the string is split on '*'.
		if (mtms == null || mtms.length() < 5) {
			throwInvInputExp("LparMTMS "+mtms);
		}
		return;
	}

	
	/**
	 * Expects lparId*host*lparName and returns everything after the first '*'. For example,
	 * "5*hostA*lp1" returns "hostA*lp1". Without two '*' characters, substring throws
	 * StringIndexOutOfBoundsException before the emptiness check runs.
	 */
	private String parseMTMS(String mtms) throws PIHscClientException {
		validateLparMTMS(mtms);

		// The id is the part before the first '*'; lparName may itself contain further '*'
		// characters.
		String lparId = mtms.substring(0, mtms.indexOf('*'));		
		String mtMs = mtms.substring(mtms.indexOf('*')+1);		
		String host = mtMs.substring(0, mtMs.indexOf('*'));		
		String lparName = mtMs.substring(mtMs.indexOf('*')+1);

		if (lparId == null || lparId.length() <= 0 
			|| host == null || host.length() <= 0
			|| lparName == null || lparName.length() <= 0) {
			throwInvInputExp("LparMTMS "+mtms);
		}

		return mtMs;
	}
	/**
	 * Same split as parseMTMS, but returns the part before the first '*'; for "5*hostA*lp1" that
	 * is "5".
	 */
	private String parseLparId(String mtms) throws PIHscClientException {
		validateLparMTMS(mtms);

		String lparId = mtms.substring(0, mtms.indexOf('*'));		
		String mtMs = mtms.substring(mtms.indexOf('*')+1);		
		String host = mtMs.substring(0, mtMs.indexOf('*'));		
		String lparName = mtMs.substring(mtMs.indexOf('*')+1);

		if (lparId == null || lparId.length() <= 0 
			|| host == null || host.length() <= 0
			|| lparName == null || lparName.length() <= 0) {
			throwInvInputExp("LparMTMS "+mtms);
		}

		return lparId;
	}


	/**
	 * The entry and exit prefixes let trace lines be paired in the vsm_inst log.
	 */
	private static void IN_(String msg) {
		HMCLogger.info(LOG_CAT, TRC_ID, "->> " + msg);
	}
	private static void OUT_(String msg) {
		HMCLogger.info(LOG_CAT, TRC_ID, "<<- " + msg);
	}
	private static void WARN(String msg) {
		HMCLogger.info(LOG_CAT, TRC_ID, "WARN: " + msg);
	}
	private static void TRC(String msg) {
		HMCLogger.info(LOG_CAT, TRC_ID, "TRC " + msg);
	}

	/**
	 * Manual test driver. args are the API name, the mtms and a third value used as lparId or
	 * refcode. The third argument is required even by tests that ignore it.
	 */
	public static void main(String[] args) {
		if (args == null || args.length < 3) {
			System.out.println("ERROR: Need [0]=api name [1]=mtms and [2]=mode.");
			return;
		}
		String apiName = args[0];
		String mtms = args[1];

		System.out.println("apiName ="+apiName);
		System.out.println("mtms="+mtms);

		try {
 			HmcPegasusApi api = new HmcPegasusApi();
			Hashtable hash = null;
			if (apiName.equals("getIBMHSCPartitionObjects")) {
				System.out.println("Test getIBMHSCPartitionObjects");
				Vector retVec = api.getIBMHSCPartitionObjects(mtms);
				System.out.println("RESULT="+retVec);

				return;

			} else if (apiName.equals("getIBMHSCConsoleObject")) {
				System.out.println("Test getIBMHSCConsoleObject");
				RClientObject heo = api.getIBMHSCConsoleObject();
				System.out.println("RESULT="+heo);

				return;

			} else if (apiName.equals("getLparRefCode")) {
				System.out.println("Test getLparRefCode");
				hash = (Hashtable) api.getLparRefCode(mtms, args[2]).getRetVal();

			} else if (apiName.equals("getSystemRefCode")) {
				System.out.println("Test getSystemRefCode");
				hash = (Hashtable) api.getSystemRefCode(mtms, args[2]).getRetVal();
			} else if (apiName.equals("getLparProfileNames")) {
				System.out.println("Test LparProfileNames");
				// Static call; the instance created above is not used for this test.
				hash = getLparProfileNames(args[1], args[2]);

			} else {
				System.out.println("Unknown test.");

				return;

			}

			System.out.println("============================");
			if (hash != null) {
				for (Enumeration ek = hash.keys(); ek.hasMoreElements(); ) {
					String key = (String)ek.nextElement();
					Object obj = hash.get(key);

					// Assumes every value is non-null, which Hashtable guarantees.
					String cname = obj.getClass().getName();
					System.out.println(key + " => " + obj + " ("+ cname + ")");
				}
				// Only the ref code tests store this key; for the other tests the lookup returns
				// null and the loop is skipped.
				String[] vars = (String[])hash.get("fru_call_out_loc_codes");
				if (vars != null) {
					for (int i = 0; i < vars.length; i++) {
						System.out.println("array "+i+"="+vars[i]);
					}
				}
			}

		} catch (Throwable tab) {
			tab.printStackTrace(System.out);
		}
	}
}
