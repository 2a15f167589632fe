/*
 * Runs a validating XML parse of a named file and turns the result into a WizardConfig. parseXML
 * parses the file, finds the single TASKS element and hands it to parseTasks, which calls
 * parseTask on each TASK child to build one WizardConfigTask per element. The parser registers
 * itself as its own SAX error handler, so errors and fatal errors abort the parse while warnings
 * are only traced. Structural problems found while walking the DOM are reported as
 * MalformedXMLException. The file name is fixed at construction and read again on each parseXML
 * call.
 */
package com.ibm.hsc.iw.config;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;

import java.io.FileReader;
import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * Parser for wizard task configuration information. 
 * 
 */
public class WizardConfigParser extends DOMParser
    implements ErrorHandler
{
    private final static String TRACE_MASKD = "JIWZWCPD";   // Debug Level
    private final static String TRACE_MASKF = "JIWZWCPF";   // Function (entry/exit) Level
    private final static String TRACE_MASKT = "JIWZWCPT";   // Trace Level

    /**
     * Element and attribute names are matched exactly and case-sensitively against the DOM node
     * names.
     */
    private final static String TASKS_ELEMENT              = "TASKS";
    private final static String TASK_ELEMENT               = "TASK";
    private final static String CLASS_ATTRIBUTE            = "class";
    private final static String CLASS_INIT_STRING_ATTRIBUTE = "classInitString";
    private final static String LOCAL_ONLY_ATTRIBUTE       = "localOnly";
    /**
     * Compared against the attribute value after lower-casing, so "True" and "TRUE" also count as
     * true.
     */
    private static final String LOCAL_ONLY_TRUE_VALUE      = "true";

    /**
     * Set once by the constructor and opened on every parseXML call.
     */
    private String xMLFileName = null;

    //
    // Constructors
    
    /**
     * \brief
     * Constructor
     * 
     */
    public WizardConfigParser(final String xMLFileName)
        throws SAXNotRecognizedException, SAXNotSupportedException
    {
        super();
        // Turns on SAX validation; together with the error handler registered next, an invalid
        // file makes parse throw rather than return a document.
        setFeature("http://xml.org/sax/features/validation", true);
        // Registers this object so the warning, error and fatalError methods below receive the
        // parser's notifications.
        setErrorHandler(this);
        this.xMLFileName = xMLFileName;
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<->WizardConfigParser("+xMLFileName+")");
        }
    }

    /**
     * \brief
     * Main Program -- Tool for running and observing parser
     * 
     * @param - String[] args -- contains the name of the filename containing the XML to be parsed.
     * 
     */
    public static void main(String[] args)
    {
        WizardConfigParser    parser = null;

        try
        {
            if (1 <= Trace.LEVEL)
            {
                StringBuffer sb = new StringBuffer();
                for ( int i = 0; i < args.length; i++ )
                {
                    sb.append(' ');
                    sb.append(args[i]);
                }

                Trace.trace(TRACE_MASKT, "main() called with the following parameters :"+sb.toString());
            }

            // Exactly one argument, the file path, is accepted; any other count exits with status
            // -1 before any parsing.
            if ( args.length != 1 )
            {
                System.exit(-1);
            }

            parser = new WizardConfigParser(args[0]);

            WizardConfig wizardConfig = parser.parseXML();
            System.out.println(wizardConfig.toString());
        } 
        catch (Throwable th)
        {
            // Catches everything, including MalformedXMLException from parseXML, and only prints
            // the stack trace; the process exit status is not set here.
            th.printStackTrace();
        }
    }

    /**
     * Parse the file containing the XML and return the corresponding <code>WizardConfig</code>
     * instance.
     * 
     * @return         WizardConfig
     * 
     * @throws IOException
     * @throws SAXException
     * @throws MalformedXMLException
     *             if the XML does not look like a wizard configuration
     */
    public WizardConfig parseXML()
        throws IOException, SAXException, MalformedXMLException
    {
        final String LOCATION = "parse()";

        WizardConfig          returnValue = null;

        Document document         = null;
        boolean  foundElement     = false;
        Node     parsingRootNode  = null;

        final String minXMLCondition         = "A single <"+TASKS_ELEMENT+"> is expected.";

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "->"+LOCATION);
        }

        // Parses the whole file into this parser's DOM; parse errors arrive as SAXException
        // through the handler methods below, and a missing file throws IOException from the
        // FileReader.
        parse(new InputSource(new FileReader(xMLFileName)));

        // Verify the parsing requirements.
        document = getDocument();
        
        if (document != null) 
        {
            // getElementsByTagName searches the whole document tree, so a TASKS element nested
            // anywhere counts, not only one at the root.
            NodeList elements = document.getElementsByTagName(TASKS_ELEMENT);

            if (elements != null)
            {
                // Exactly one match is required; zero matches or two or more leave foundElement
                // false and lead to the MalformedXMLException below, and the case is only recorded
                // in the debug trace.
                if (elements.getLength() == 1)
                {
                    parsingRootNode = elements.item(0);
                    foundElement = true;
                    
                    if (3 <= Trace.LEVEL)
                    {
                        Trace.trace(TRACE_MASKD, "Element found from top is "+parsingRootNode);
                    }
                }
                else if (elements.getLength() == 0)
                {
                    if (3 <= Trace.LEVEL)
                    {
                        Trace.trace(TRACE_MASKD, "No "+TASKS_ELEMENT+" element found from the top.");
                    }
                }
                else
                {
                    if (3 <= Trace.LEVEL)
                    {
                        Trace.trace(TRACE_MASKD, "More than one "+TASKS_ELEMENT+" element found from the top.");
                    }
                }
            }
            else
            {
                if (3 <= Trace.LEVEL)
                {
                    Trace.trace(TRACE_MASKD, "No "+TASKS_ELEMENT+" element found from the top.");
                }
            }
        }
        
        // foundElement is also false when getDocument returned null, which leads to the same
        // exception.
        if (foundElement)
        {
            returnValue = parseTasks(parsingRootNode);
            
            if (1 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKT, "<-"+LOCATION+" returning : "+returnValue);
            }
        }
        else
        {
            throw new MalformedXMLException(minXMLCondition);
        }

        return returnValue;
    }

    /**
     * Parse a <code>Node</code> as <code>TASKS</code> element and return the corresponding
     * <code>WizardConfig</code> instance.
     * 
     * @param          node -- Node to be parsed
     * 
     * @return         WizardConfig
     * 
     * @throws IllegalArgumentException
     * @throws MalformedXMLException
     */
    public WizardConfig parseTasks(final Node node)
        throws IllegalArgumentException, MalformedXMLException
    {
        final String      LOCATION = "parseTasks";

        WizardConfig wizardconfig = null;
        WizardConfigTask    task = null;
        Node                childNode = null;

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "->"+LOCATION+"( "+node+")");
        }

        // Verify the parsing requirements. 
        if (node == null)
        {
            // A null node is treated as a caller error, reported as IllegalArgumentException
            // rather than as a malformed file.
            throw new IllegalArgumentException("node is specified as null");
        }

        // Loop over each child. Each child must either be a TASK element or text consisting only of whitespace.
        NodeList childNodes = node.getChildNodes();

        // Walks the children in document order, so tasks enter the config in file order. For
        // example, two TASK elements on separate lines give text, element, text, element, text
        // nodes; the whitespace text is skipped and two tasks result.
        for (int childNum = 0; childNum < childNodes.getLength(); childNum++)
        {
            childNode = childNodes.item(childNum);

            if (3 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKD, "Child node found of "+childNode);
            }

            if (childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                String elementName = childNode.getNodeName();

                if (TASK_ELEMENT.equals(elementName))
                {
                    task = parseTask(childNode);
                    // The config is created only on the first TASK, so a TASKS element holding
                    // only whitespace leaves it null and triggers the check after the loop.
                    if ( null == wizardconfig )
                    {
                        wizardconfig = new com.ibm.hsc.iw.config.WizardConfig();
                    }
                    wizardconfig.add(task);
                }
                else
                {
                    throw new MalformedXMLException("Unexpected element "+elementName+" under the "+TASKS_ELEMENT+" element");
                }
            }
            else if (childNode.getNodeType() == Node.TEXT_NODE)
            {
                String nodeValue = childNode.getNodeValue();
                
                // Whitespace-only text is the indentation between elements and is allowed; any
                // non-blank text is rejected.
                if (nodeValue != null && nodeValue.trim().length() > 0)
                {
                    throw new MalformedXMLException("No text, other than whitespace, is allowed in the "+TASKS_ELEMENT+" element.");
                }
            }
            else 
            {
                // Any other node type, such as a comment or processing instruction, is rejected as
                // well.
                throw new MalformedXMLException("Only elements are expected under the "+TASKS_ELEMENT+" element.");
            }
        }

        // Guarantees that the returned config holds at least one task.
        if ( wizardconfig == null )
        {
            throw new MalformedXMLException("No valid "+TASK_ELEMENT+" element under the "+TASKS_ELEMENT+" element.");
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<-"+LOCATION+"(...) returning : "+wizardconfig);
        }

        return wizardconfig;
    }

    /**
     * Parse a <code>Node</code> as a <code>TASK</code> element and return the corresponding
     * <code>WizardConfigTask</code> instance.
     * 
     * @param          node -- Node to be parsed
     * 
     * @return         WizardConfigTask
     * 
     * @throws IllegalArgumentException
     * @throws MalformedXMLException
     */
    public WizardConfigTask parseTask(final Node node)
        throws IllegalArgumentException, MalformedXMLException
    {
        final String          LOCATION = "parseTask";
        WizardConfigTask task                 = null;
        NamedNodeMap             attributes = null;
        NodeList                 childNodes = null;
        String                   nodeValue  = null;
        Node                     namedItem  = null;
        String                   className  = null;
        String                   classInitString = null;
        boolean                  localOnly = false;

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "->"+LOCATION+"( "+node+")");
        }

        // Verify the parsing requirements. 
        if (node == null)
        {
            throw new IllegalArgumentException("node is specified as null");
        }

        childNodes = node.getChildNodes();
        // A TASK must have no children at all: even whitespace text or a comment inside it is
        // rejected, so tasks are written self-closing or with nothing between their open and close
        // tags.
        if (childNodes.getLength() != 0)
        {
            throw new MalformedXMLException("There are elements under the "+TASK_ELEMENT+" element and this is unexpected.");
        }

        attributes = node.getAttributes();

        // getAttributes returns null for non-element nodes; parseTasks only passes elements, but a
        // direct caller could pass something else.
        if (attributes == null)
        {
            throw new IllegalArgumentException("node is not an element");
        }

        namedItem = attributes.getNamedItem(CLASS_ATTRIBUTE);

        if (namedItem != null)
        {
            className = namedItem.getNodeValue();
        }
        else
        {
            // The class attribute is mandatory; classInitString and localOnly are optional.
            throw new MalformedXMLException("A "+CLASS_ATTRIBUTE+" attribute is required on the "+TASK_ELEMENT+" element.");
        }

        namedItem = attributes.getNamedItem(CLASS_INIT_STRING_ATTRIBUTE);

        if (namedItem != null)
        {
            // Stays null when the attribute is absent, and WizardConfigTask keeps that null.
            classInitString = namedItem.getNodeValue();
        }

        namedItem = attributes.getNamedItem(LOCAL_ONLY_ATTRIBUTE);

        if (namedItem != null)
        {
            nodeValue = namedItem.getNodeValue();
            // Only the word true, in any letter case, sets the flag; "yes", "1" or a missing
            // attribute all leave localOnly false.
            if (nodeValue != null && nodeValue.toLowerCase().equals(LOCAL_ONLY_TRUE_VALUE))
            {
                localOnly = true;
            }
        }

        task = new WizardConfigTask(className, classInitString, localOnly);

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<-"+LOCATION+"(...) returning : "+task);
        }

        return task;
    }

    /**
     * Callback method for parsing exception notification of a warning condition.
     */
    public void warning(SAXParseException saxException)
    {
        // Warnings are only traced, at level 3 or higher, and never stop the parse.
        if (3 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "XML parsing WARNING : "+CommonXMLParser.where(saxException));
        }
    }

    // Method required by the ErrorHandler interface.
    public void error(SAXParseException saxException)
        throws SAXException
    {
        if (3 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "XML parsing ERROR: "+CommonXMLParser.where(saxException));
        }

        // Rethrowing makes recoverable errors, including validation failures, abort the parse call
        // in parseXML.
        throw saxException;
    }

    // Method required by the ErrorHandler interface.
    public void fatalError(SAXParseException saxException)
        throws SAXException
    {
        if (3 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "XML parsing FATAL: "+CommonXMLParser.where(saxException));
        }

        // Fatal errors are rethrown the same way, so parse never continues past them.
        throw saxException;
    }
}
