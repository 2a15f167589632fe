/*
 * Stand-in for the console framework's navigation tree ("bonsai") configuration error: a tree
 * node configuration that cannot be used (a bad attribute value, a factory that cannot be made).
 */
package com.ibm.hwmca.ui.bonsai.config;

public class BonsaiConfigException extends Exception
{
    public BonsaiConfigException(String message)
    {
        super(message);
    }
}
