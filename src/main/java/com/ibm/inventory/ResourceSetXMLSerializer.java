package com.ibm.inventory;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.helpers.AttributesImpl;

public class ResourceSetXMLSerializer
{

  public final static String VALUE_VERSION = "1.0"; //$NON-NLS-1$
  
  public final static String VALUE_BOOLEAN = "boolean";
  public final static String VALUE_FLOAT   = "float";
  public final static String VALUE_INTEGER = "integer";
  public final static String VALUE_STRING  = "string";
  public final static String VALUE_STRING_ARRAY = "string[]";
  public final static String VALUE_HEX = "hex";


  public final static String TAG_ROOT              = "com.ibm.inventory"; //$NON-NLS-1$
  public final static String TAG_RESOURCE          = "Resource"; //$NON-NLS-1$
  public final static String TAG_RESOURCE_SET      = "ResourceSet"; //$NON-NLS-1$
  public final static String TAG_RESOURCE_LIST     = "ResourceList"; //$NON-NLS-1$
  public final static String TAG_PROPERTY          = "Property"; //$NON-NLS-1$
  public final static String TAG_PROPERTY_GROUP    = "PropertyGroup"; //$NON-NLS-1$
  public final static String TAG_VALUE             = "Value"; //$NON-NLS-1$

  public final static String ATTR_CLASS            = "class"; //$NON-NLS-1$
  public final static String ATTR_NAME             = "name"; //$NON-NLS-1$
  public final static String ATTR_DISPLAY_NAME     = "displayName"; //$NON-NLS-1$
  public final static String ATTR_REFERENCES       = "references"; //$NON-NLS-1$
  public final static String ATTR_TIMESTAMP        = "timestamp"; //$NON-NLS-1$
  public final static String ATTR_TYPE             = "type"; //$NON-NLS-1$
  public final static String ATTR_UNIQUE_ID        = "uniqueId"; //$NON-NLS-1$
  public final static String ATTR_VERSION          = "version"; //$NON-NLS-1$

  public final static String CDATA                 = "CDATA"; //$NON-NLS-1$


  /**
   * The factory is created once and shared; if loading fails it stays null and every serialize
   * call fails on a NullPointerException.
   */
  private static SAXTransformerFactory transformFactory = null;

  static 
  {
    try 
    { 
      transformFactory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();
    } 
    catch(Throwable t) 
    { 
      System.out.println("error loading Transform Factory" + t.toString());
    }
  }
  
  private static String getCopyright()
  {
    return "(C) Copyright Example Corp. 2002,2004";
  }
  
  /**
   * Serializes a resource set document to XML.
   *
   * @return    The XML document.
   *
   * @exception ResourceException    If an error occurs in creating the document.
   */
  public static byte[] serialize(ResourceSet resourceSet) throws ResourceException
  {
    try
    {
      // Create the empty document.
      AttributesImpl      attributes = new AttributesImpl();
      TransformerHandler  th         = transformFactory.newTransformerHandler();
      ByteArrayOutputStream baos     = new ByteArrayOutputStream();
      th.setResult(new StreamResult(baos));
      
      // Start the document.
      th.startDocument();

      // Create the root element.
      attributes.addAttribute("", "", ATTR_VERSION, CDATA, VALUE_VERSION); //$NON-NLS-1$ //$NON-NLS-2$
      th.startElement("", "", TAG_ROOT, attributes); //$NON-NLS-1$ //$NON-NLS-2$
      attributes.clear();

      // Create the element for the resource set.
      attributes.addAttribute("", "", ATTR_CLASS, CDATA, resourceSet.getClassName()); //$NON-NLS-1$ //$NON-NLS-2$
      attributes.addAttribute("", "", ATTR_TYPE, CDATA, resourceSet.getType()); //$NON-NLS-1$ //$NON-NLS-2$
      attributes.addAttribute("", "", ATTR_VERSION, CDATA, String.valueOf(resourceSet.getDataVersion())); //$NON-NLS-1$ //$NON-NLS-2$
      attributes.addAttribute("", "", ATTR_TIMESTAMP, CDATA, String.valueOf(resourceSet.getTimeStamp())); //$NON-NLS-1$ //$NON-NLS-2$
      th.startElement("", "", TAG_RESOURCE_SET, attributes); //$NON-NLS-1$ //$NON-NLS-2$
      // serializeSystemContext leaves its Resource element open so the set's resource lists nest
      // inside it; the close below must stay in step with this check.
      if (resourceSet.getSystemContext() != null)
      serializeSystemContext(th, attributes, resourceSet.getSystemContext());

      String[] names = resourceSet.getResourceListNames();
      for (int i = 0; i < names.length; ++i)
      serializeResourceList(th, attributes, names[i], resourceSet.getResourceList(names[i])); 
      // The system context element is left open so the resource lists nest inside it.
      if (resourceSet.getSystemContext() != null)
      th.endElement("", "", TAG_RESOURCE); //$NON-NLS-1$ //$NON-NLS-2$
      th.endElement("", "", TAG_RESOURCE_SET); //$NON-NLS-1$ //$NON-NLS-2$
      
      // Finish the document and return it.
      th.endElement("", "", TAG_ROOT); //$NON-NLS-1$ //$NON-NLS-2$
      th.endDocument();
      return baos.toByteArray();
    }
    catch (org.xml.sax.SAXException e)
    {
      throw new ResourceException(e);
    }
    catch (javax.xml.transform.TransformerConfigurationException e)
    {
      throw new ResourceException(e);
    }
  }


  /**
   * Serializes a resource to XML.
   *
   * @return    The XML document.
   *
   * @exception ResourceException    If an error occurs in creating the document.
   */
  public static byte[] serialize(Resource resource) throws ResourceException
  {
    try
    {
      // Create the empty document.
      AttributesImpl      attributes = new AttributesImpl();
      TransformerHandler  th         = transformFactory.newTransformerHandler();
      ByteArrayOutputStream baos     = new ByteArrayOutputStream();
      th.setResult(new StreamResult(baos));
      
      // Start the document.
      th.startDocument();
      
      // Serialize resource
      serializeResource(th, attributes, resource);
      
      // Finish the document and return it.
      th.endDocument();
      return baos.toByteArray();
    }
    catch (org.xml.sax.SAXException e)
    {
      throw new ResourceException(e);
    }
    catch (javax.xml.transform.TransformerConfigurationException e)
    {
      throw new ResourceException(e);
    }
  }
  
  
  /**
   * Serializes a resource list.
   */
  public static void serializeResourceList(TransformerHandler th, AttributesImpl attributes,
                                           String name, Vector resources) throws ResourceException
  {
    try
    {
      // Create the element for the resource list.
      attributes.clear();
      // The shared attributes object is cleared first because callers leave the previous element's
      // attributes in it.
      attributes.addAttribute("", "", ATTR_DISPLAY_NAME, CDATA, name); //$NON-NLS-1$ //$NON-NLS-2$
      th.startElement("", "", TAG_RESOURCE_LIST, attributes); //$NON-NLS-1$ //$NON-NLS-2$
  
      // For each resource in the list ...
      for (int i = 0; i < resources.size(); ++i)
      {
        // ... create the element for the resource.
        serializeResource(th, attributes, (Resource) resources.elementAt(i));
      }
  
      // Close the resource list.
      th.endElement("", "", TAG_RESOURCE_LIST); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch (org.xml.sax.SAXException e)
    {
      throw new ResourceException(e);
    }
  }
  
  
  /**
   * Serializes a resource.
   */
  public static void serializeResource(TransformerHandler th, AttributesImpl attributes,
                                       Resource resource) throws ResourceException
  {
    try
    {
      // Create the element for the resource.
      attributes.clear();
      attributes.addAttribute("", "", ATTR_DISPLAY_NAME, CDATA, resource.getResourceName()); //$NON-NLS-1$ //$NON-NLS-2$
      attributes.addAttribute("", "", ATTR_UNIQUE_ID, CDATA, resource.getResourceIdentifier()); //$NON-NLS-1$ //$NON-NLS-2$
      th.startElement("", "", TAG_RESOURCE, attributes); //$NON-NLS-1$ //$NON-NLS-2$
      // The resource name is repeated as text content ahead of the child elements.
      th.characters(resource.getResourceName().toCharArray(), 0, resource.getResourceName().length()); 

      // Add the unnamed property group.       
      serializeProperties(th, attributes, resource, resource.getPropertyGroup("*NONE")); //$NON-NLS-1$
      
      // For each property group in the resource ...
      String[] names = resource.getPropertyGroupNames();
      for (int i = 0; i < names.length; ++i)
      {
        if (names[i].equals("*NONE")) continue;

        // ... create the element for the property group.
        attributes.clear();
        attributes.addAttribute("", "", ATTR_DISPLAY_NAME, CDATA, names[i]); //$NON-NLS-1$ //$NON-NLS-2$
        th.startElement("", "", TAG_PROPERTY_GROUP, attributes); //$NON-NLS-1$ //$NON-NLS-2$

        // Add the properties in the group.
        serializeProperties(th, attributes, resource, resource.getPropertyGroup(names[i]));
        
        // Close the property group.
        th.endElement("", "", TAG_PROPERTY_GROUP); //$NON-NLS-1$ //$NON-NLS-2$
      }

      // Add the resource lists.
      names = resource.getResourceListNames();
      for (int i = 0; i < names.length; ++i)
      {
        // Create the element for the resource list.
        serializeResourceList(th, attributes, names[i], resource.getResourceList(names[i]));
      }

      // Close the resource.
      th.endElement("", "", TAG_RESOURCE); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch (org.xml.sax.SAXException e)
    {
      throw new ResourceException(e);
    }
  }
  
  
  /**
   * Serializes a system context. The resource element is left open.
   */
  public static void serializeSystemContext(TransformerHandler th, AttributesImpl attributes,
                                            SystemContext systemContext) throws ResourceException
  {
    try
    {
      // Create the element for the system context.
      attributes.clear();
      attributes.addAttribute("", "", ATTR_DISPLAY_NAME, CDATA, systemContext.getResourceName()); //$NON-NLS-1$ //$NON-NLS-2$
      attributes.addAttribute("", "", ATTR_UNIQUE_ID, CDATA, systemContext.getResourceIdentifier()); //$NON-NLS-1$ //$NON-NLS-2$
      th.startElement("", "", TAG_RESOURCE, attributes); //$NON-NLS-1$ //$NON-NLS-2$
      th.characters(systemContext.getResourceName().toCharArray(), 0, systemContext.getResourceName().length()); 

      // Add the unnamed property group.
      serializeProperties(th, attributes, systemContext, systemContext.getPropertyGroup("*NONE")); //$NON-NLS-1$
      
      // For each property group in the resource ...
      String[] names = systemContext.getPropertyGroupNames();
      for (int i = 0; i < names.length; ++i)
      {
        if (names[i].equals("*NONE")) continue;

        // ... create the element for the property group.
        attributes.clear();
        attributes.addAttribute("", "", ATTR_DISPLAY_NAME, CDATA, names[i]); //$NON-NLS-1$ //$NON-NLS-2$
        th.startElement("", "", TAG_PROPERTY_GROUP, attributes); //$NON-NLS-1$ //$NON-NLS-2$

        // Add the properties in the group.
        serializeProperties(th, attributes, systemContext, systemContext.getPropertyGroup(names[i]));
        
        // Close the property group.
        th.endElement("", "", TAG_PROPERTY_GROUP); //$NON-NLS-1$ //$NON-NLS-2$
      }

      // Add the resource lists.
      names = systemContext.getResourceListNames();
      for (int i = 0; i < names.length; ++i)
      {
        // Create the element for the resource list.
        serializeResourceList(th, attributes, names[i], systemContext.getResourceList(names[i]));
      }
    }
    catch (org.xml.sax.SAXException e)
    {
      throw new ResourceException(e);
    }
  }


  /**
   * Serializes a collection of properties.
   */
  public static void serializeProperties(TransformerHandler th, AttributesImpl attributes,
                                         Resource resource, Hashtable properties) throws ResourceException
  {
    Enumeration names  = properties.keys();
    Enumeration values = properties.elements();
    while (names.hasMoreElements())
    {
      String name = (String) names.nextElement();
      // keys() and elements() of the same unchanged Hashtable enumerate in matching order, which
      // pairs each name with its value.
      Object value = values.nextElement();
      serializeProperty(th, attributes, name, resource.getPropertyDisplayName(name), value, false);
    }
  }


  /**
   * Serializes a single property.
   */
  public static void serializeProperty(TransformerHandler th, AttributesImpl attributes,
                                       String name, String displayName, Object value, boolean keepWhitespace)
                                       throws ResourceException
  {
    // Do nothing if this is a null value.
    if (value == null) return;

    String type = VALUE_STRING;

    // Trimming happens before the blank check, so a whitespace-only value is skipped unless
    // keepWhitespace is set.
    String stringValue = keepWhitespace ? value.toString() : value.toString().trim();
    // The emptiness test uses toString of the raw object, so for arrays it sees the identity
    // string and is never empty.
    if (stringValue.length() == 0) return;

    if (value instanceof Boolean)
    {
      type = VALUE_BOOLEAN;
      stringValue = String.valueOf(((Boolean) value).booleanValue());
    }
    else if (value instanceof Integer || value instanceof Long)
    {
      type = VALUE_INTEGER;
      stringValue = String.valueOf(((Number) value).longValue());
    }
    else if (value instanceof Float || value instanceof Double)
    {
      type = VALUE_FLOAT;
      // Truncate to 4 decimal places.
      stringValue = String.valueOf(((long) (((Number) value).doubleValue() * 10000)) / 10000.0);
    }
    else if (value instanceof java.util.Date)
    {
      // Dates are written as milliseconds since the epoch under the integer type.
      type = VALUE_INTEGER;
      stringValue = String.valueOf(((java.util.Date) value).getTime());
    }
    else if (value instanceof String[])
    {
      type = VALUE_STRING_ARRAY;
      String[] values = (String[]) value;
      if (values.length == 0) return;
      stringValue = values[0];
      for (int i = 1; i < values.length; ++i)
      {
        // Elements are joined with ";" with no escaping, so an element holding ";" cannot be told
        // apart when read back.
        stringValue += ";" + values[i]; //$NON-NLS-1$
      }
    }
    else if (value instanceof byte[])
    {
      type = VALUE_HEX;
      byte[] values = (byte[]) value;
      stringValue = toHexString(values);
    }

    // Replace any characters that are not allowed in XML.
    StringBuffer buffer = new StringBuffer(stringValue);
    // Characters outside the XML 1.0 Char ranges become '?'; surrogate pairs are also replaced
    // since 0xD800-0xDFFF is excluded.
    for (int i = 0, length = buffer.length(); i < length; ++i)
    {
      char c = buffer.charAt(i);
      if (!((c >= 0x0020 && c <= 0xD7FF)    ||  // Allowed range.
            (c >= 0xE000 && c <= 0xFFFD)    ||  // Allowed range.
            c == 0x09 || c == 0x0A || c == 0x0D)) // Allowed checked characters.
      {
        // Not an allowed character, so replace with question mark.
        buffer.setCharAt(i, '?');
      }
    }

    // Now we can add the element to the XML document.
    try
    {
      // The same AttributesImpl is reused for every element; each startElement uses it before the
      // next clear.
      attributes.clear();
      attributes.addAttribute("", "", ATTR_NAME, CDATA, name); //$NON-NLS-1$ //$NON-NLS-2$
      attributes.addAttribute("", "", ATTR_DISPLAY_NAME, CDATA, displayName); //$NON-NLS-1$ //$NON-NLS-2$
      th.startElement("", "", TAG_PROPERTY, attributes); //$NON-NLS-1$ //$NON-NLS-2$
      // The property name is written as text inside the Property element before the nested Value
      // element.
      th.characters(name.toCharArray(), 0, name.length());

      attributes.clear();
      attributes.addAttribute("", "", ATTR_TYPE, CDATA, type); //$NON-NLS-1$ //$NON-NLS-2$
      th.startElement("", "", TAG_VALUE, attributes); //$NON-NLS-1$ //$NON-NLS-2$
      th.characters(buffer.toString().toCharArray(), 0, buffer.length());

      th.endElement("", "", TAG_VALUE); //$NON-NLS-1$ //$NON-NLS-2$
      th.endElement("", "", TAG_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch (org.xml.sax.SAXException e)
    {
      throw new ResourceException(e);
    }
  }

  
  private static String toHexString(byte[] in)
  {
    String hexString = ""; //$NON-NLS-1$
    // Arrays shorter than eight bytes, and null, yield an empty string, which makes the property
    // be written with empty content.
    if(in == null || in.length < 8) return hexString;
    long longBE;
    // Reads eight bytes per step; the bytes of a last partial block are written one at a time
    // below.
    for ( int i = 0; i + 8 <= in.length; i = i + 8 )
    { 
      longBE = byteArrayToLongBE( in, i );
      // Long.toHexString drops leading zeros, so each block is padded to sixteen digits.
      String block = Long.toHexString(longBE);
      hexString += "0000000000000000".substring(block.length()) + block;
    }
    for ( int i = in.length - in.length % 8; i < in.length; ++i )
    {
      hexString += Integer.toHexString((in[i] & 0xff) | 0x100).substring(1);
    }
    
    return hexString;
    
  }
  
  /**
   * Combines bytes startIndex..startIndex+7 big-endian: the first four form the high 32 bits, the
   * last four the low 32 bits.
   */
  private static long byteArrayToLongBE( byte[] myByteArray, int startIndex )
  {
    // Each 32-bit half is built as an int and can be negative, so the masks keep sign extension
    // from spilling into the other half.
    return (((long)(
        ((myByteArray[startIndex++] & 0xff) << 24) +                      
        ((myByteArray[startIndex++] & 0xff) << 16)+
        ((myByteArray[startIndex++] & 0xff) << 8)+
        (myByteArray[startIndex++] & 0xff))<<32)&0Xffffffff00000000L)+
        ((((myByteArray[startIndex++] & 0xff) << 24) +                      
            ((myByteArray[startIndex++] & 0xff) << 16)+
            ((myByteArray[startIndex++] & 0xff) << 8)+
            (myByteArray[startIndex++] & 0xff))&0XffffffffL);
            
  }
  
  
}
