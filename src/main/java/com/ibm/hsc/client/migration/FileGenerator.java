/*
 * Writes a tree of migration PropertyBean objects to a whitespace-separated text file and reads
 * such a file back into beans. generate opens the output and calls generateBean, which writes one
 * block per bean, encodes Vector values inline through printVector and writes nested beans as
 * their own blocks after the parent, linked by a generated variable name. reverseEngineer
 * tokenizes the file and calls readBean repeatedly; readBean builds the bean named in each block
 * header and reads vectors through readVector and plain values through readValue. A nested bean is
 * resolved by readInternalBean, which rescans the whole file for the block whose type and instance
 * name match. _beanTable records every type read, and the top-level pass stops when it meets a
 * type already recorded.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileGenerator {
    /**
     * Set by generate; printToFile and printToFileln require it to be open.
     */
    FileWriter _outFile = null;
    /**
     * Set by reverseEngineer so that readInternalBean can reopen the same file for each nested
     * bean.
     */
    String _fileName = null;
    /**
     * Maps each bean type read to its instance name; it is cleared at the start of each
     * reverseEngineer call.
     */
    Hashtable _beanTable = new Hashtable();
    
    /**
     * When true, readBean traces tokens and built beans to standard error.
     */
    boolean debug = false;
    private void printToFile(String str)  throws IOException 
    {       
        _outFile.write(str);
    }

    private void printToFileln(String str)  throws IOException 
    {       
        _outFile.write(str+"\n");
    }

    /**
     * Each bean is written as "<bean type> <instance name> { ... }" with one line
     * per property: key, index, value type, variable name and value.
     * Nested beans are written after their parent under their variable name.
     */

    private int beanIndex = 0;
    private static final String FILE = "";
    private void generateBean(PropertyBean bean, String instanceName) throws IOException
    {
        // The header uses the simple class name, e.g. "PIMigVlanBean", which is the exact text
        // readBean matches when rebuilding.
        String beanName = bean.getClass().getName();
        String beanI_Name = beanName.substring(beanName.lastIndexOf('.') + 1);
        String varName = instanceName;
        // Top-level beans are named bean0, bean1 and so on; beanIndex keeps counting across
        // generate calls on the same instance.
        if(instanceName == null)
        varName = "bean"+beanIndex++;

        printToFileln(beanI_Name + " " + varName);
        printToFileln("{");
        Vector keyVec = bean.keys();
        
        Vector newBeanVec = new Vector();
        Vector newBeanNameVec = new Vector();
        // The outer loop runs bean.size() times and writes j as the index field that readBean
        // passes to setProperty(key, value, index), while getProperty is asked by key alone.
        for(int j = 0; j < bean.size(); j++)
        {
            for(int i = 0; i < keyVec.size(); i++)
            {
                String key = (String) keyVec.elementAt(i);
                Object obj = bean.getProperty(key);
                String obj_name = obj.getClass().getName();
                String type = obj_name.substring(obj_name.lastIndexOf('.') + 1);
                // j and i are joined without a separator, so j=0 and i=5 give "var05".
                String var = "var" + j + i; 
                if(obj instanceof Vector)
                {
                    obj = printVector((Vector) obj);
                }
                else if(isBeanType(obj))
                {
                    // A nested bean's line carries no value; its block is written after the
                    // parent's closing brace, with var as its instance name, which
                    // readInternalBean later matches.
                    newBeanVec.add(obj);
                    newBeanNameVec.add(var);
                    obj = "";
                }
                // For an Integer 112233 at j=0 and i=5, the line reads "MIG_VLAN_ID 0 Integer
                // var05 112233".
                printToFileln(key + " " + j + " " + type + " " + var + " " + obj);
            }
        }
        printToFileln("}");
        // Nested blocks are written depth-first, each after its parent's block is complete.
        for(int i = 0; i < newBeanVec.size(); i++)
        {
           generateBean((PropertyBean) newBeanVec.elementAt(i), (String) newBeanNameVec.elementAt(i));
        }
    }

    /**
     * The sample vector {"XYZ", true, 11111} becomes " BEGINVEC String , XYZ , Boolean , true ,
     * Integer , 11111 ENDVEC ", and an empty vector becomes " BEGINVEC  ENDVEC ".
     */
    private String printVector(Object obj)
    {
        Vector vec = (Vector) obj;
        String op = " BEGINVEC ";
        for(int i = 0; i < vec.size(); i++)
        {
            String obj_name = vec.elementAt(i).getClass().getName();
            String o =  obj_name.substring(obj_name.lastIndexOf('.') + 1);
            if(i != 0)
                op += " , ";
            op += o + " , " + vec.elementAt(i);
        }
        op += " ENDVEC ";
        return op;
    }
    public void generate(Object bean, String fileName) throws Exception
    {
        // FileWriter replaces any existing file with this name.
        _outFile = new FileWriter(fileName);
        generateBean((PropertyBean) bean, (String) null);
        _outFile.close();
    }

    public static void main(String args[])
    {
        try
        {
            FileGenerator gen = new FileGenerator();
            // args[0] is the file, and args[1] is "generate" to write sample data or "reverse" to
            // read the file back.
            String fileName = args[0];
            String opr = args[1];
            if(opr.equals("generate"))
            {
                PIMigVlanBean bean = new PIMigVlanBean();
                gen.initPIMigVlanBean(bean);
                gen.generate(bean,fileName);
            }
            else if(opr.equals("reverse"))
            {
                Vector vec  = gen.reverseEngineer(fileName);
                System.err.println("return vec is " + vec);
            } 
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * The sample covers all three encodings: a vector holding String, Boolean and Integer, plain
     * values, and one nested PIMigVethCltBean.
     */
    private void initPIMigVlanBean(PIMigVlanBean bean)
    { 
        Vector v = new Vector();
        String str = new String("XYZ");
        Boolean bool = new Boolean(true);
        Integer n = new Integer(11111);
        v.add(str);
        v.add(bool);
        v.add(n);
        bean.setProperty("MIG_VIO_DEST_VIOS_NAMES", v);
        bean.setProperty("MIG_VIO_SEL_DEST_VIOS_NAME", "ViosName");
        bean.setProperty("MIG_VIO_SRC_VIOS_DESC",new Integer(12345));
        bean.setProperty("MIG_VIO_SRC_SERVER_ID",new Integer(3454));
        bean.setProperty("MIG_VIO_SRC_VIOS_PAR_NAME","PART1");
        bean.setProperty("MIG_VLAN_ID",new Integer(112233));

        PIMigVethCltBean vethBean = new PIMigVethCltBean();
        vethBean.setProperty("MIG_VETH_SRC_CLIENT_ID", "CLTID-111");
        vethBean.setProperty("MIG_VETH_IS_IEEE", new Boolean(false));
        vethBean.setProperty("MIG_VETH_MAC_ADDRESS", "MACADDRESS-xzy");
        bean.setProperty("MIG_VLAN_ETH_CLIENT_BEAN", vethBean);

    }

    private void initPIMigProfBean(PIMigProfBean bean)
    { 
        bean.setProperty("MIG_PROF_SETTING_ID", "ABC345");
        bean.setProperty("MIG_PROF_CUR_DEF", new Boolean(false));
        bean.setProperty("MIG_PROF_CUR_ACT", new Boolean(false));
        bean.setProperty("MIG_PROF_NEW_DEF", new Boolean(false));
        bean.setProperty("MIG_PROF_NEW_ACT", new Boolean(true));
        bean.setProperty("MIG_PROF_MIG_ACTION", new Integer(1234));
    }

    public Vector reverseEngineer(String fileName) throws IOException
    { 
        Vector vec = new Vector();
        _fileName = fileName;
        _beanTable.clear();
        File file = new File(fileName);
        FileReader reader = new FileReader(file);
        char [] chars = new char[10000];
        reader.read(chars, 0, 9999);
        String str = new String(chars); 
        StringTokenizer strTokens = new StringTokenizer(str);

        try 
        {
            Object object;
            // The loop stops at the first null: at the end of the tokens, or at the first
            // top-level block whose type is already in _beanTable, which includes types first read
            // as nested beans.
            while((object = readBean(strTokens, null, null)) != null)
            {
                vec.add(object);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        reader.close();
        return vec;
    }

    private Object readInternalBean(String beanName, String instanceName)  throws Exception
    {
        // A fresh tokenizer over the same file starts from the beginning, because the nested block
        // is written after its parent and the caller's tokenizer is still inside the parent.
        File file = new File(_fileName);
        FileReader reader = new FileReader(file);
        char [] chars = new char[10000];
        reader.read(chars, 0, 9999);
        String str = new String(chars);
        StringTokenizer strTokens = new StringTokenizer(str);
        PropertyBean obj;
        try
        {
        while((obj = (PropertyBean) readBean(strTokens, beanName,instanceName)) == null && strTokens.hasMoreTokens());
        }
        catch(Exception e)
        {
            throw e;
        }
        reader.close();
        return obj;
    }

    /**
     * Prints the bean's keys comma-separated to standard error.
     */
    private void printBean(PropertyBean bean)
    {
        Vector keyVec = bean.keys();
        System.err.print(keyVec.elementAt(0));
        for(int i = 1; i < keyVec.size(); i++)
        System.err.print("," +keyVec.elementAt(i));
        System.err.println();

    }
    private Object readBean(StringTokenizer strToks, String extbeanName, String extinstanceName) throws Exception
    {
        if(!strToks.hasMoreTokens()) 
            return null;
        String beanName = strToks.nextToken();
        if(!strToks.hasMoreTokens())
            return null;
        String instanceName = strToks.nextToken();
        if(debug) {
            System.err.println("BEAN NAME " + beanName);
            System.err.println("BEAN instance NAME " + instanceName);
        }
        // At the top level a bean type read once before is skipped up to its closing brace, and
        // null is returned for it.
        if((extbeanName == null) && (_beanTable.get(beanName) != null))
        {
            while(strToks.hasMoreTokens())
            {
                String tok = strToks.nextToken();
                if(tok.equals("}"))
                    return null;
            }
        }
        else if((extbeanName != null) && ((!extbeanName.equals(beanName)) || (!extinstanceName.equals(instanceName))))
        {
            while(strToks.hasMoreTokens())
            {
                String tok = strToks.nextToken();
                if(tok.equals("}"))
                    return null;
            }
        }
        // Records the type as read, so later top-level entries of the same type in this read are
        // skipped.
        _beanTable.put(beanName, instanceName);

        // Every header must be followed by "{"; otherwise parsing stops with an exception.
        String token = strToks.nextToken();
        if(!token.equals("{"))
            throw new Exception("Invalid Token: expecting '{' " + token);
        PropertyBean bean = null;
        // The header name must exactly equal one of these seven simple class names.
        if    (beanName.equals("PIMigProfBean") )
        {   
            bean = new PIMigProfBean();
        }
        else if(beanName.equals("PIMigProgressBean"))
        {
            bean = new PIMigProgressBean();
        }
        else if(beanName.equals("PIMigPropBean")) 
        {
            bean = new PIMigPropBean();
        }
        else if(beanName.equals("PIMigVethCltBean")) 
        {
            bean = new PIMigVethCltBean();
        }
        else if(beanName.equals("PIMigVioBean")) 
        {
            // PIMigVioBean is constructed with this list of its own key constants.
            bean = new PIMigVioBean(new String[] {PIMigVioBean.MIG_VIO_DEST_VIOS_NAMES,
                PIMigVioBean.MIG_VIO_DEST_VIOS_USR_DEF_NAMES, PIMigVioBean.MIG_VIO_SEL_DEST_VIOS_NAME,
                PIMigVioBean.MIG_VIO_SEL_DEST_VIOS_USR_DEF_NAME, PIMigVioBean.MIG_VIO_SRC_VIOS_DESC,
                PIMigVioBean.MIG_VIO_SRC_VIOS_PAR_NAME, PIMigVioBean.MIG_VIO_SRC_VIOS_PAR_USR_DEF_NAME,
                PIMigVioBean.MIG_VIO_SRC_SERVER_ID});
        }
        else if(beanName.equals("PIMigVlanBean")) 
        {
            bean = new PIMigVlanBean();
        }
        else if(beanName.equals("PIMigVscsiBean")) 
        {
            bean = new PIMigVscsiBean();
        }
        while(strToks.hasMoreTokens())
        {
            // Property lines are read until "}"; each line holds key, index, type and instance
            // name, followed by the value where one is written.
            String keyName = strToks.nextToken();
            if(debug) System.err.println("beanName -"+ beanName + " KeyName - " + keyName );
            if(keyName.equals("}"))
                break;
            String keyIndex = strToks.nextToken();
            String typeStr = strToks.nextToken();
            String keyInstanceName = strToks.nextToken();
            Object value = null;
            if(debug) System.err.println("keyIndex " + keyIndex);
            if(debug) System.err.println("keyType " + typeStr);
            if(debug) System.err.println("keyInstanceName " + keyInstanceName);
            if(typeStr.equalsIgnoreCase("Vector"))
            {
                value = readVector(strToks);
            }
            else if(isBean(typeStr))
            {
                if(debug) System.err.println("READING BEAN");
                value = readInternalBean(typeStr, keyInstanceName);
            }
            else
            {
                // A plain value is always a single token, so a plain String containing spaces does
                // not fit this format.
                token = strToks.nextToken();
                value = readValue(typeStr, token);
            }
           
            // An index that is not a number becomes -1.
            int index = getIntValue(keyIndex).intValue();
            if(debug) System.err.println("VAL is " + value);
            bean.setProperty(keyName, value, index); 
        }
        if(debug) System.err.println("Returning for - " + beanName + "\n" + bean);
        return bean;
    }
    /**
     * Matches the same seven types that isBean recognises by name, here by runtime class.
     */
    private boolean isBeanType(Object obj)
    {
        if((obj instanceof PIMigProfBean) || (obj instanceof PIMigProgressBean) ||
           (obj instanceof PIMigPropBean) || (obj instanceof PIMigVethCltBean)  ||
           (obj instanceof PIMigVioBean)  || (obj instanceof PIMigVlanBean)     ||
           (obj instanceof PIMigVscsiBean))
            return true;
        else
            return false;
    }
    private boolean isBean(String beanName)
    {
        if((beanName.equals("PIMigProfBean")) || (beanName.equals("PIMigProgressBean")) ||
           (beanName.equals("PIMigPropBean")) || (beanName.equals("PIMigVethCltBean"))  ||
           (beanName.equals("PIMigVioBean"))  || (beanName.equals("PIMigVlanBean"))     ||
           (beanName.equals("PIMigVscsiBean")))
            return true;
        else
            return false;
    }
    /**
     * Reads "BEGINVEC type , value , ... ENDVEC", returning an empty Vector when ENDVEC comes
     * straight after BEGINVEC. Types other than String, Integer, Boolean and Long are consumed but
     * not added.
     */
    private Vector readVector(StringTokenizer strToks) throws Exception
    {
        Vector vec = new Vector();
        String token = strToks.nextToken();
        if(!token.equals("BEGINVEC"))
            throw new Exception ("Inside vector read: excepting 'BEGINVEC'");

        do
        {
            String type = strToks.nextToken();
            if(type.equals("ENDVEC"))
                return vec;
            token = strToks.nextToken(); // comma
            String value = strToks.nextToken(); //value;
            // The token after each value is either the "," before the next element or "ENDVEC".
            token = strToks.nextToken();
            if(type.equals("String")) //for concat of multiple Tokens
            {
                // String values are rejoined with single spaces, so tokens "New" and "York" give
                // "New York"; joining stops at a token that is exactly "," or "ENDVEC".
                while(!token.equals(",") && !token.equals("ENDVEC"))
                {
                    value = value + " " + token;
                    token = strToks.nextToken();
                }
                vec.add(value);
            }
            else if(type.equals("Integer"))
            {
                vec.add(getIntValue(value));
            }
            else if(type.equals("Boolean"))
            {
                vec.add(getBooleanValue(value));
            }
            else if(type.equals("Long"))
            {
                vec.add(getLongValue(value));
            }
        }
        while(token.equals(",") || !token.equals("ENDVEC"));
        return vec;
    }
    private Object readValue(String type,  String val) 
    {
        // Returns null for any type other than String, Integer or Boolean; a plain Long value, for
        // example, is read back as null.
        Object obj = null;
        if(type.equalsIgnoreCase("String"))
            obj = val;
        else if(type.equalsIgnoreCase("Integer"))
            obj = getIntValue(val);
        else if(type.equalsIgnoreCase("Boolean"))
            obj = getBooleanValue(val);
        return obj;
    }
    private static Long getLongValue(String valStr)
    { 
        // Text that is not a number gives -1, e.g. "abc" becomes -1, the same result as a literal
        // "-1".
        long lVal = -1;
        try {
        lVal = Long.parseLong(valStr);
        } catch(NumberFormatException nfe) {};
        return new Long(lVal);
    }

    private static Integer getIntValue(String valStr)
    { 
        int iVal = -1;
	try {
        iVal = Integer.parseInt(valStr);
	} catch (NumberFormatException nfe) {};
        return new Integer(iVal);
    }
    private static Boolean getBooleanValue(String valStr)
    {
        // Only "true", in any letter case, gives true; every other text gives false.
        boolean bVal = false;
	if (valStr.equalsIgnoreCase("true")){
		bVal = true;
	}
	return new Boolean(bVal);
    }
}
