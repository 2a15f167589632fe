/*
 * Stand-in for the console framework's id of a class of managed objects: package and class name.
 * isInstanceOf tells whether that class is the given class or one of its subclasses; the form taking
 * a class name declares HException as the framework's does (a name that is not a loadable class is
 * not a superclass: false).
 */
package com.ibm.hwmca.fw.managed;

public class ClassId implements java.io.Serializable
{
    private final String packageName;
    private final String className;

    public ClassId(String packageName, String className)
    {
        this.packageName = packageName;
        this.className = className;
    }

    public ClassId(Class c)
    {
        String n = c.getName();
        int dot = n.lastIndexOf('.');
        packageName = dot < 0 ? "" : n.substring(0, dot);
        className = n.substring(dot + 1);
    }

    public String getPackageName() { return packageName; }
    public String getClassName() { return className; }

    public String getFullClassName()
    {
        return packageName == null || packageName.length() == 0 ? className : packageName + "." + className;
    }

    public boolean isInstanceOf(Class c)
    {
        if (c.getName().equals(getFullClassName()))
            return true;
        try
        {
            return c.isAssignableFrom(Class.forName(getFullClassName(), false, c.getClassLoader()));
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }

    public boolean isInstanceOf(String fullClassName) throws com.ibm.hwmca.fw.HException
    {
        if (fullClassName.equals(getFullClassName()))
            return true;
        try
        {
            ClassLoader l = ClassId.class.getClassLoader();
            return Class.forName(fullClassName, false, l).isAssignableFrom(Class.forName(getFullClassName(), false, l));
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }

    public boolean equals(Object o)
    {
        return o instanceof ClassId && ((ClassId) o).getFullClassName().equals(getFullClassName());
    }

    public int hashCode()
    {
        return getFullClassName().hashCode();
    }

    public String toString()
    {
        return getFullClassName();
    }
}
