/*
 * Stand-in for the console framework's id of an attention (a condition on a managed object that
 * asks for the operator's notice). The console only names the type: its objects support no
 * attentions.
 */
package com.ibm.hwmca.fw.attn;

public class AttentionID implements java.io.Serializable
{
}
