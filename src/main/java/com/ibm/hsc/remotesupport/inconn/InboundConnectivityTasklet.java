package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigData;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigManager;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Inbound Connectivity PanelTasklet.
 */
public class InboundConnectivityTasklet extends PanelTasklet implements InboundConnectivityConstants {
    //
    // Name to use for trace.
    //
    private static final String TRACE_MASKT = "JRCSICTT";
    private static final String TRACE_MASKF = "JRCSICTF";
    private static final String TRACE_MASKD = "JRCSICTD";
    //
    // Class log info.
    //
    private static final ClassLogInfo classLogInfo = new ClassLogInfo((byte) -88, (byte) -124, "RCS-IConTskl");
    //
    // Inbound Connectivity Bean.
    //
    private InboundConnectivityBean inboundConnBean;

    /**
     * Read on the initial request and written back unchanged on Commit; null before the initial
     * request.
     */
    private InboundConfigData inboundConfigData;

    /**
     * Identifier given to BaseFileControl to find the directory that holds the methods file.
     */
    private static final String DFC_RCSINCONFIG_ID  = "rcsinconncfg";
    /**
     * Only files whose names start with this prefix are considered.
     */
    private static final String METHODS_PREFIX      = "methods_";

    /**
     * Construct an Inbound Connectivity PanelTasklet.
     */
    public InboundConnectivityTasklet() {
        Trace.trace(TRACE_MASKT, "<> InboundConnectivityTasklet()");
    }

    /**
     * Initialize this tasklet.
     */
    public void init() throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> init()");
        Trace.trace(TRACE_MASKT, "<- init()");
    }

    /**
     * This method is called to process requests sent from the
     * parental task.
     * 
     * @param   request     the Parental request parameter block
     * 
     * @param   response    the response parameter block
     * 
     * @exception TaskletException    thrown when this method fails
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response + ")");
        //
        // Trap "any" exception.
        //
        try {
            // The initial request builds the bean, the tab delegates and the panel. Later requests
            // are dispatched by source and command.
            if (request.isInitialRequest()) {
                //
                // This is the initial call.
                // Instantiate the InboundConnectivityBean, and set its name.
                //
                inboundConnBean = new InboundConnectivityBean();
                inboundConnBean.setBeanName(BEAN_INBOUND_CONNECTIVITY);

                // Fetched before the file scan, so it is available even when no methods are
                // configured.
                inboundConfigData = InboundConfigManager.getInboundConfigManager().getInboundConfig();

                //
                // Instantiate and initialize a DisplayAreaDescriptorData
                // object.
                // Reference the properties files and the panel.
                //
                DisplayAreaDescriptorData daData = new DisplayAreaDescriptorData(RES_AUIML, PANEL_INBOUND_CONNECTIVITY, inboundConnBean, null, null);
                //
                // Instantiate and initialize a DisplayAreaDescriptorDelegate object array.
                //
                List daDelegateList = new ArrayList();
                //
                // Find list of inbound connectivity methods to be used
                // from the methods config file. Only the tasklet becomes
                // part of the tabbed view.
                //
                try {
                    // Get rcsinconncfg path
                    String filePath = BaseFileControl.getFilePath(DFC_RCSINCONFIG_ID);
                    Trace.trace (TRACE_MASKF, "Config path=" + filePath);

                    // listFiles returns null when the path is not a readable directory; the
                    // resulting exception is logged by the catch below, and the panel then opens
                    // with no method tabs.
                    File[] dir = new File(filePath).listFiles(new MethodsFileFilter());
                    // Only the first matching file is read, and File.listFiles gives no guaranteed
                    // order when several files match.
                    if (dir.length >= 1) {
                        Trace.trace(TRACE_MASKF, "Methods config file=" + dir[0]);
                        ConfigXmlHandler xmlHandler = new ConfigXmlHandler();

                        // A parse failure is logged under ERRID_CONFIG_ERROR; delegates added
                        // before the failure stay in the list.
                        Iterator iMethods = xmlHandler.parseInConnXML(new FileReader(dir[0])).iterator();

                        while (iMethods.hasNext()) {
                            // Process each Method entry found in the file
                            MethodData method = (MethodData) iMethods.next();
                            Trace.trace(TRACE_MASKF, method);
                            //
                            // Add the delegate object to the list of display
                            // area delegates.
                            //
                            DisplayAreaDescriptorDelegate daDelegate = new DisplayAreaDescriptorDelegate(method.taskletClass, null);
                            daDelegate.setMountPoint(TABPANE_CONNECTIVITY_METHODS);
                            daDelegateList.add(daDelegate);
                        } // Iterator

                    } else {
                        // No matching file is logged but does not stop the panel from opening.
                        String message = "No inbound connectivity methods configured in " + filePath;
                        Trace.trace(TRACE_MASKF, message);
                        //
                        // Generate an AUSML.
                        //
                        AusMicrocodeLog ausml = new AusMicrocodeLog(classLogInfo, ERRID_CONFIG_ERROR);
                        ausml.add(message);
                        ausml.writeEntry(null);
                    }
                } catch (Exception e) {
                    //
                    // Notify any exception
                    //
                    new AusMicrocodeLog(classLogInfo, ERRID_CONFIG_ERROR, e).writeEntry(null);
                }
                //
                // Place this task on task canvas.
                //
                response.replace(daData, (DisplayAreaDescriptorDelegate[]) daDelegateList.toArray(new DisplayAreaDescriptorDelegate[daDelegateList.size()]));
            } else {
                //
                // Service update or completion requests.
                // Has this task been canceled?
                //
                if (! request.isDisposed() && ! request.isCanceled()) {
                    //
                    // No, extract source from request.
                    // Dispatch to the appropriate handling method.
                    //
                    String source = (String)request.getData(KEY_SOURCE);
                    // A null source is treated like "" and gets no action.
                    if (source == null) {
                        source = "";
                    }
                    Trace.trace(TRACE_MASKF, "source=" + source);
                    if (source.equals("")) {
                        Trace.trace(TRACE_MASKF, "Unspecified source");
                        response.noAction();
                    } else {
                        if (source.equals(PANEL_INBOUND_CONNECTIVITY)) {
                            serviceInboundConnectivityPanel(request, response);
                        } else {
                            //
                            // Unknown source
                            //
                            Trace.trace(TRACE_MASKF, "Unknown source");
                            response.noAction();
                        }
                    }
                } else {
                    //
                    // Task has been canceled, terminate.
                    //
                    response.terminate();
                }
            }
        } catch (TaskletException exception) {
            // TaskletExceptions are rethrown as they are, so they are not wrapped twice.
            throw exception;
        } catch (Exception exception) {
            // Every other exception is wrapped so callers only see TaskletException.
            throw new TaskletException(exception);
        }
        Trace.trace(TRACE_MASKT, "<- service()");
    }

    /**
     * Log any exception occurring in this tasklet.
     */
    public void logException(Throwable cause) {
        Trace.trace(TRACE_MASKT, "-> logException(" + cause + ")");
        // Logged under ERRID_TASKLET_ERROR.
        new AusMicrocodeLog(classLogInfo, ERRID_TASKLET_ERROR, cause).writeEntry(null);
        Trace.trace(TRACE_MASKT, "<- logException()");
    }

    private void serviceInboundConnectivityPanel(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> serviceInboundConnectivityPanel()");
        //
        // Extract command and dispatch to handler method.
        //
        String command = (String)request.getData(KEY_COMMAND);
        if (command == null) {
            command = "";
        }
        Trace.trace(TRACE_MASKF, "command=" + command);
        if (command.equals("")) {
            Trace.trace(TRACE_MASKF, "Unspecified command");
            response.noAction();
        } else {
            if (command.equals(COMMAND_COMMIT)) {
                //
                // Unpack the message.
                //
                InboundConnectivityBean bean = (InboundConnectivityBean)request.getData(KEY_BEAN);
                //
                // Update the InboundConfigManager with the inbound config data
                //
                com.ibm.hwmca.fw.rcs.inconn.InboundConfigManager.getInboundConfigManager().setInboundConfig(inboundConfigData);

                // The config data is stored before terminating; the bean passed in the request is
                // fetched but not read.
                response.terminate();
            } else {
                if (command.equals(COMMAND_CANCEL)) {
                    // Cancel terminates without storing any config data.
                    response.terminate();
                } else {
                    Trace.trace(TRACE_MASKF, "Unknown command");
                    response.noAction();
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- serviceInboundConnectivityPanel()");
    }

    /***************************************************************************
     *
     * GET ACCESSORS
     *
     **************************************************************************/

    public InboundConfigData getInboundConfigData(){
        return inboundConfigData;
    }

    /***************************************************************************
     *
     * INNER CLASSES
     *
     ***************************************************************************/

    /**
     * Implement the FilenameFilter to filter the output from listFiles() and
     * include only those files of the type we intend to handle.
     */
    class MethodsFileFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            // Case-sensitive prefix match on the name alone, so a directory with this prefix also
            // matches.
            return name.startsWith(METHODS_PREFIX);
        }
    }

    /**
     * MethodData:  the data used for method entries from the config file.
     */
    class MethodData {
        /**
         * Stays null if a Method element holds no TaskletClass element.
         */
        String taskletClass = null;

        /***********************************************************************
         * toString
         **********************************************************************/
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[MethodData: taskletClass=" + taskletClass + "]");
            return sb.toString();
        }

    }

    /**
     * ConfigXmlHandler:  an SAX-style XML parser for the config file.
     */
    class ConfigXmlHandler extends DefaultHandler {
        private static final String ELEMENT_INBOUND_CONNECTIVITY = "InboundConnectivity";
        private static final String ELEMENT_METHOD               = "Method";
        private static final String ELEMENT_TASKLET_CLASS        = "TaskletClass";

        private XMLReader xmlReader;
        private StringBuffer chars;

        private List methods; //List of Method info
        private MethodData methodData; //Data from last read Method element

        /***********************************************************************
         * Constructor
         **********************************************************************/
        public ConfigXmlHandler() {
            // Xerces parser used directly; this handler receives both content and error callbacks.
            xmlReader = new SAXParser();
            //
            // Set this class as the default content and error handler.
            //
            xmlReader.setContentHandler(this);
            xmlReader.setErrorHandler(this);
            chars = new StringBuffer();
        }

        /***********************************************************************
         * Parse an InConn XML file.
         * 
         * @param   toParse the file to parse.
         * 
         * @return the list of methods read from the XML.
         **********************************************************************/
        public synchronized List parseInConnXML(java.io.Reader toParse) throws java.io.IOException, org.xml.sax.SAXException {

            // Validation needs a DTD or schema in the file. With DefaultHandler, validation errors
            // are ignored and only fatal errors throw.
            xmlReader.setFeature("http://xml.org/sax/features/validation", true);
            // Do not resolve external general entities
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);

            // Synchronized, because the parser and the parse state are shared fields of this
            // handler.
            xmlReader.parse(new InputSource(toParse));

            // A new list is created in startDocument, so each parse returns its own list.
            return methods;
        }

        /***********************************************************************
         * SAX-XML callback methods
         **********************************************************************/

        /**
         * startDocument() - SAX callback when the document is started
         * 
         * @exception SAXException fatal error
         */
        public void startDocument() throws SAXException {
            chars.setLength(0);
            methods = new ArrayList();
        }

        /**
         * endDocument() - SAX callback when the document is ended
         */
        public void endDocument() {}

        /**
         * startElement(uri, localName, qName, attributes) - SAX callback when a tagged element is started
         * 
         * @param uri The namespace URI of the element.
         * @param localName The local name of the tag.
         * @param qName The qualified name of the tag.
         * @param attributes The attributes (if any) associated with the tag.
         * 
         * @exception SAXException fatal error
         */
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

            if (localName.equals(ELEMENT_METHOD)) {
                methodData = new MethodData();
            }

            // Clears text collected before this tag, so endElement sees only the text just inside
            // the closing element.
            chars.setLength(0);
        }

        /**
         * endElement(uri, localName, qName) - SAX callback when a tagged element is ended
         * 
         * @param uri The namespace URI of the element.
         * @param localName The local name of the tag.
         * @param qName The qualified name of the tag.
         * 
         * @exception SAXException fatal error
         */
        public void endElement(String uri, String localName, String qName) throws SAXException {

            if (localName.equals(ELEMENT_METHOD)) {
                // Appended when the Method element closes, so an unfinished Method is never added.
                methods.add(methodData);
            } else if (localName.equals(ELEMENT_TASKLET_CLASS)) {
                // A TaskletClass outside any Method has no MethodData to hold it and throws.
                methodData.taskletClass = chars.toString();
            }

            chars.setLength(0);
        }

        /**
         * characters(ch, start, length) - SAX callback when character data is passed to the handler
         * 
         * @param itemsToApply The character array that holds the text from the document
         * @param first The start position in the array.
         * @param howMany The number of characters to use from the array.
         * 
         * @exception SAXException fatal error
         */
        public void characters(char itemsToApply[], int first, int howMany) throws SAXException {

            // SAX may split one text node across several calls, so the text is appended rather
            // than replaced.
            chars.append(itemsToApply, first, howMany);
        }

    } // ConfigXmlHandler
}
