package com.ibm.inventory;

import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The <code>ResourceSetXMLHandler</code> class is a SAX handler that
 * populates a <code>ResourceSet</code> from XML data.
 */


public class ResourceSetXMLHandler extends DefaultHandler {



	/** A reference to the resource set */
	protected ResourceSet resourceSet = null;



	/** cached characters */
	protected StringBuffer cachedCharacters = null;



	/** Is this the root element tag? */
	protected boolean rootTag = false;



	/** Is this the resource set element tag? */
	protected boolean rscSetTag = false;



	/** collection of resource lists maintained */
	protected Stack rscListStack = null;



	/** collection of resources maintained */
	protected Stack resourceStack = null;



	/** property group maintained */
	protected String propGrp = null;



	/** current property: name, type and value */
	protected String[] property = null;



	/**
	 * Constructor.
	 *
	 * @param resourceSet The reference to the resource set
	 * @exception ResourceException An exception occurred while performing this operation
	 */

	public ResourceSetXMLHandler(ResourceSet resourceSet)
		throws ResourceException {

		super();

		Utilities.verifyNotNull(resourceSet, "1", getClass().getName(), 
			"ResourceSetXMLHandler");

		// Slots: 0 is the property name, 1 its value type, 2 its text; they are overwritten per
		// Property and not cleared between them.
		this.property = new String[3];
		this.resourceSet = resourceSet;
		this.rscListStack = new Stack();
		this.resourceStack = new Stack();
		this.cachedCharacters = new StringBuffer();
	}





	/**
	 * Defines the start of the document is being parsed
	 */

	public void startDocument()
		throws SAXException {

		this.cachedCharacters.setLength(0);

		try
		{
			// zero out the resource list

			this.resourceSet.setSystemContext(null);
			// Existing lists are replaced by empty ones rather than removed, so list names survive
			// a reparse while their contents do not.
			String[] resourceListNames = resourceSet.getResourceListNames();

			for(int i = 0; i < resourceListNames.length; i++)
			{
				resourceSet.setResourceList(resourceListNames[i], 
					new Vector());
			}
		} catch(ResourceException e) {
			throw new SAXException(e);
		}
	}



	/**
	 * Defines the end of the document has been parsed
	 */

	public void endDocument()
		throws SAXException {

		this.cachedCharacters.setLength(0);
	}



	/**
	 * Defines the start of an element
	 */

	public void startElement(
		String namespaceUri, 
		String localName, 
		String qName,
		Attributes atttribs)
		throws SAXException {

		this.cachedCharacters.setLength(0);

		// The first element must be the com.ibm.inventory root and the second ResourceSet; these
		// flags are never reset, so a second parse with the same handler skips both checks.
		if(rootTag == false) {

			if(!"com.ibm.inventory".equals(qName))
				throw new SAXException("Missing com.ibm.inventory tag!!!");

			rootTag = true;

		} else if(rscSetTag == false) {

			if(!"ResourceSet".equals(qName))
				throw new SAXException("Missing ResourceSet tag!!!");

			String timeStampStr = atttribs.getValue("timestamp");
			String dataVersionStr = atttribs.getValue("version");

			// A malformed timestamp or version throws NumberFormatException, which is not wrapped
			// in SAXException.
			if(timeStampStr != null && !timeStampStr.equals(""))
				resourceSet.setTimeStamp((new Long(timeStampStr)).
					longValue()
					);

			if(dataVersionStr != null && !dataVersionStr.equals(""))
				resourceSet.setDataVersion((new Double(dataVersionStr)).
					doubleValue()
					);

			rscSetTag = true;
		}

		try
		{
			if("Property".equals(qName)) {

				property[0] = atttribs.getValue("name");

			} else if("Value".equals(qName)) {

				property[1] = atttribs.getValue("type");

			} else if("Resource".equals(qName)) {

				Resource resource = null;
				String displayName = atttribs.getValue("displayName");
				String uniqueId = atttribs.getValue("uniqueId");

				// A Resource outside any ResourceList is the system context and replaces any
				// earlier one.
				if(rscListStack.isEmpty()) {

					resource = new SystemContext(displayName,uniqueId);

					this.resourceSet.setSystemContext((SystemContext) resource);

				} else {

					String parentListName = (String) rscListStack.peek();
					Resource parent = resourceStack.isEmpty() 
						? null : (Resource) resourceStack.peek();

					// A Resource in a Partitions list under a system context is itself a system
					// context.
					if("Partitions".equals(parentListName) && 
						(parent instanceof SystemContext))
					{
						resource = new SystemContext(displayName,uniqueId);
					} else if(uniqueId != null) {

						resource = resourceSet.getResourceInstance(
							parentListName, displayName, uniqueId);

					} else {

						// With no uniqueId, the resource is built from the references attribute,
						// which may be null.
						String referencesId = atttribs.getValue("references");

						resource = resourceSet.getResourceInstance(
							parentListName, displayName, referencesId);
					}

					// add resource instance
					if(parent == null || (parent instanceof SystemContext
						&& !("Partitions".equals(parentListName))))
					{
						this.resourceSet.addResource(parentListName, resource);
					}
					else {
						parent.addResource(parentListName, resource);
					}
				}

				resourceStack.push(resource);

			} else if("ResourceList".equals(qName)) {

				String listName = atttribs.getValue("displayName");

				// Lists opened at top level or under a system context go to the set, matching
				// where their resources are added.
				if(resourceStack.isEmpty() || (resourceStack.peek() 
					instanceof SystemContext))
				{
					this.resourceSet.setResourceList(listName, new Vector());
				} else {
					((Resource) resourceStack.peek()).setResourceList(
						listName, new Vector());
				}

				rscListStack.push(listName);
			}
			else if("PropertyGroup".equals(qName)) {

				propGrp = atttribs.getValue("displayName");
			}
		} catch(ResourceException e) {
			throw new SAXException(e);
		}
	}



	/**
	 * Defines the end of an element
	 */

	public void endElement(String namespaceUri, 
		String localName, 
		String qName)
		throws SAXException {

		try
		{
			if("Property".equals(qName)) {

				// Assumes a Property is nested inside a Resource; an empty stack throws
				// EmptyStackException.
				Resource resource = (Resource) resourceStack.peek();

				if(propGrp == null) {

					resource.setPropertyValue(property[0], 
						ResourceSetXMLHandler.equatePropertyValue(property[1], 
						property[2])
						);
				} else {

					resource.setGroupPropertyValue(propGrp, property[0], 
						ResourceSetXMLHandler.equatePropertyValue(property[1], 
						property[2])
						);
				}

			} else if("Value".equals(qName)) {

				// Text is captured at the Value end tag, before Property ends and uses it.
				property[2] = this.cachedCharacters.toString();

			} else if("Resource".equals(qName)) {

				resourceStack.pop();

			} else if("ResourceList".equals(qName)) {

				rscListStack.pop();

			} else if("PropertyGroup".equals(qName)) {

				propGrp = null;
			}
		} catch(ResourceException e) {
			throw new SAXException(e);
		}

		// Cleared after every end tag so text between elements does not leak into the next Value.
		this.cachedCharacters.setLength(0);
	}



	/**
	 * Defines the handling of character data 
	 *
	 * @param ch The character array specification
	 * @param start The start offset in the array
	 * @param length The number of characters to read
	 */

	public void characters(char[] ch, int start, int length) 
		throws SAXException {

		this.cachedCharacters.append(ch, start, length);
	}



	/**
	 * Defines the handling of ignorable whitespace  
	 *
	 * @param ch The character array specification
	 * @param start The start offset in the array
	 * @param length The number of characters to read
	 */

	public void ignorableWhitespace(char[] ch, int start, int length)
		throws SAXException {

		// Whitespace is kept, so Value text keeps any spaces the parser reports this way.
		this.cachedCharacters.append(ch, start, length);
	}



	/**
	 Retrieve value from the type and characters
	 @param type of attributes
	 @param value retrieves characters as string
	 @return an object representation of the value

	 */
	public static Object equatePropertyValue(String type, String value) 
		throws ResourceException {

      // Without a type the raw text is returned as a String.
      if(type == null) {

         return value;
      }

      if(type.equals("string")) {

         return  value;
		} else if(type.equals("boolean")) {

         return (new Boolean(value));
		} else if(type.equals("integer")) {

         // "integer" becomes a Long; text that is not a number throws NumberFormatException, which
         // is not a ResourceException.
         return (new Long(value));
		} else if(type.equals("float")) {

         return (new Double(value));

		} else if(type.equals("hex")) {

         return  value;
      } else if(type.equals("string[]")) {

			int start;
			int tokenStart;
			start = tokenStart = 0;

			Vector tokens = new Vector();

			// split the string using ; as a delimiter

			while((start = value.indexOf(";", tokenStart)) != -1) {

				String token = value.substring(tokenStart, start);

				tokens.addElement(token);
				tokenStart = start + 1;
			}

			// The text after the last ";" is always added, so "a;b;" gives three items, the last
			// empty, and "" gives one empty item.
			tokens.addElement(value.substring(tokenStart));

			String[] List = new String[tokens.size()];

			for(int i = 0; i < List.length; i++) {

				List[i] = (String) tokens.elementAt(i);
			}

			return  List;

		} else {


			return  value;
      }
   }
}
