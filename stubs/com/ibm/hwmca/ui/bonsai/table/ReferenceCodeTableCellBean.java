/*
 * Stand-in for the console framework's reference code cell of a navigation tree table: the code,
 * and the link to its description task (null for none).
 */
package com.ibm.hwmca.ui.bonsai.table;

public class ReferenceCodeTableCellBean implements java.io.Serializable
{
    private final String referenceCode;
    private final String url;

    public ReferenceCodeTableCellBean(String referenceCode, String url)
    {
        this.referenceCode = referenceCode;
        this.url = url;
    }

    public String getReferenceCode() { return referenceCode; }
    public String getUrl() { return url; }

    public String toString()
    {
        return referenceCode;
    }
}
