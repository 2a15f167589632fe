/*
 * Stand-in for the console framework's XML writer and reader of problem analysis objects. An
 * object is written as an element named by its class, holding the instance fields of that class
 * and its superclasses (static and transient ones left out): a number, boolean, character or
 * string as an attribute of the field's name, any other value in a child <field name=".."> as
 * its Java serialized form in Base64 (a value that cannot be serialized is left out). Reading
 * sets those fields again; a field name that several classes of the chain declare stands for the
 * one nearest the object's class.
 */
package com.ibm.hwmca.base.pa.ar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XMLHelper
{
    /** Appends o, written as an object of class c, to sb. */
    public static void outToXML(Object o, StringBuffer sb, Class c)
    {
        Map<String, Field> fields = fieldsOf(c);
        sb.append('<').append(c.getName());
        StringBuffer children = new StringBuffer();
        for (Field f : fields.values()) {
            Object v;
            try {
                v = f.get(o);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (v == null) continue;
            if (isSimple(f.getType())) {
                sb.append(' ').append(f.getName()).append("=\"").append(escape(String.valueOf(v))).append('"');
            } else {
                String data = serialize(v);
                if (data != null) {
                    children.append("<field name=\"").append(f.getName()).append("\">").append(data).append("</field>");
                }
            }
        }
        sb.append(" class=\"").append(c.getName()).append("\">");
        sb.append(children).append("</").append(c.getName()).append('>');
    }

    /** A new object built from the XML; className "*" takes the class the XML names. */
    public static Object rebuildObject(String xml, String className)
    {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document d = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            root = d.getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("not an XML object: " + e.getMessage(), e);
        }
        String name = "*".equals(className) ? root.getTagName() : className;
        Object o;
        try {
            o = newInstance(Class.forName(name));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create a " + name, e);
        }
        fill(o, root);
        return o;
    }

    /** Sets the fields of o from the node written for it (or from the first element below it). */
    public static void rebuildObject(Object o, Node n)
    {
        if (n instanceof Document) n = ((Document) n).getDocumentElement();
        if (!o.getClass().getName().equals(n.getNodeName())) {
            Node c = n.getFirstChild();
            while (c != null && !(c instanceof Element)) c = c.getNextSibling();
            if (c != null) n = c;
        }
        fill(o, (Element) n);
    }

    /** The attribute's value, or null when the node has no such attribute. */
    public static String getAttributeValue(Node n, String name)
    {
        if (n.getAttributes() == null) return null;
        Node a = n.getAttributes().getNamedItem(name);
        return a == null ? null : a.getNodeValue();
    }

    /** Turns the quote entity back into the quote character. */
    public static String unconvertQuote(String s)
    {
        return s == null ? null : s.replace("&quot;", "\"");
    }

    private static void fill(Object o, Element e)
    {
        Map<String, Field> fields = fieldsOf(o.getClass());
        for (Field f : fields.values()) {
            try {
                if (isSimple(f.getType())) {
                    if (e.hasAttribute(f.getName())) {
                        f.set(o, parse(f.getType(), e.getAttribute(f.getName())));
                    }
                }
            } catch (IllegalAccessException | IllegalArgumentException ex) {
                throw new IllegalArgumentException("cannot set " + f.getName() + ": " + ex.getMessage(), ex);
            }
        }
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (!(c instanceof Element) || !"field".equals(c.getNodeName())) continue;
            Field f = fields.get(((Element) c).getAttribute("name"));
            if (f == null) continue;
            try {
                f.set(o, deserialize(c.getTextContent()));
            } catch (IllegalAccessException | IllegalArgumentException ex) {
                throw new IllegalArgumentException("cannot set " + f.getName() + ": " + ex.getMessage(), ex);
            }
        }
    }

    private static Map<String, Field> fieldsOf(Class c)
    {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (fields.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                } catch (RuntimeException ex) {
                    continue;
                }
                fields.put(f.getName(), f);
            }
        }
        return fields;
    }

    private static boolean isSimple(Class t)
    {
        return t.isPrimitive() || t == String.class || t == Boolean.class || t == Character.class
            || Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang.");
    }

    private static Object parse(Class t, String s)
    {
        if (t == String.class) return s;
        if (t == int.class || t == Integer.class) return Integer.valueOf(s);
        if (t == long.class || t == Long.class) return Long.valueOf(s);
        if (t == short.class || t == Short.class) return Short.valueOf(s);
        if (t == byte.class || t == Byte.class) return Byte.valueOf(s);
        if (t == double.class || t == Double.class) return Double.valueOf(s);
        if (t == float.class || t == Float.class) return Float.valueOf(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.valueOf(s);
        if (t == char.class || t == Character.class) return s.isEmpty() ? Character.valueOf('\0') : Character.valueOf(s.charAt(0));
        throw new IllegalArgumentException("not a simple type: " + t.getName());
    }

    private static String serialize(Object v)
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(b)) {
            out.writeObject(v);
        } catch (IOException e) {
            return null;
        }
        return Base64.getEncoder().encodeToString(b.toByteArray());
    }

    private static Object deserialize(String data)
    {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data.trim())))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("cannot read a field value: " + e.getMessage(), e);
        }
    }

    /** By the class's no-argument constructor, else without running a constructor (as deserializing does). */
    private static Object newInstance(Class c) throws ReflectiveOperationException
    {
        try {
            Constructor k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (NoSuchMethodException e) {
            Constructor k = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(c, Object.class.getDeclaredConstructor());
            return c.cast(k.newInstance());
        }
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
