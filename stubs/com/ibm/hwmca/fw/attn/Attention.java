/*
 * Stand-in for the console framework's attention: a condition on a managed object that asks for
 * the operator's notice. The console only names the type: its objects support no attentions.
 */
package com.ibm.hwmca.fw.attn;

public class Attention implements java.io.Serializable
{
}
