/*
 * Stand-in for class UpdateableComponent of the code-update framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.updates;

public abstract class UpdateableComponent
{

    public UpdateableComponent(Object a0)
    {
    }

    protected UpdateableComponent()
    {
    }

    public abstract String getECNumber();

    public Object getOwner()
    {
        throw new UnsupportedOperationException("UpdateableComponent.getOwner is not provided by the stand-in");
    }
}
