package com.ibm.hsc.client;

/**
 * Holds the FoD (function on demand) order information of a system: system type and serial,
 * anchor card, resource id, activated resources, sequence number and entry check. All of it
 * is the common order record of OrderInfoDataBean, listed with its nine default keys.
 */
public class PIFoDCodeInfoDataBean
    extends OrderInfoDataBean
{
    public PIFoDCodeInfoDataBean() {
        super();
    }                               // PIFoDCodeInfoDataBean
}                                   // class PIFoDCodeInfoDataBean
