/*
 * Stand-in for the console framework's kind of a message shown to the user.
 */
package com.ibm.hwmca.fw.util;

public final class MsgType implements java.io.Serializable
{
    public static final MsgType ERROR_MESSAGE = new MsgType("ERROR_MESSAGE");
    public static final MsgType INFORMATION_MESSAGE = new MsgType("INFORMATION_MESSAGE");
    public static final MsgType QUESTION_MESSAGE = new MsgType("QUESTION_MESSAGE");
    public static final MsgType WARNING_MESSAGE = new MsgType("WARNING_MESSAGE");

    private final String name;

    private MsgType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
