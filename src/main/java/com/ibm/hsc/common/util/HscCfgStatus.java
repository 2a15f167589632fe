/*
 * Keeps one property set per file name and writes the whole set back to that file on every
 * setProperty call. Instances come only from getHscCfgStatus, which caches them in a shared table.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 *  Singleton class used to store hsc provider status...
 *
 */

public class HscCfgStatus extends Properties
{
  private static Hashtable s_cfgList = new Hashtable(2);
  private static int s_lsize = 0;

  private String m_filename;

  private HscCfgStatus(String filename)
  {
    m_filename = filename;
  }

  public static synchronized HscCfgStatus getHscCfgStatus(String filename) {
    if (filename == null) return null;

    HscCfgStatus cfg = (HscCfgStatus)s_cfgList.get(filename);
    // No new names are registered once 10 instances exist, so later unknown names get null.
    if (cfg == null && s_lsize < 10) {
      cfg = new HscCfgStatus(filename);
      s_cfgList.put(filename, cfg);
      ++s_lsize;
    }

    return cfg;
  }

  public String getFilename() { return m_filename; }

  public synchronized Object setProperty(String key, String value)
  {
    // A null key is ignored, and nothing is written.
    if (key == null) return null;
    Object result = super.setProperty(key,value);
    // The new value stays in memory even if listing or saving fails; the error is only logged.
    try {
      FileOutputStream fout = new FileOutputStream(m_filename);
      this.list(System.out);
      this.store(fout,null);
      fout.close();
    } catch (Exception e) {
      HMCLogger.info("acomutlL", "Exception: ", e);
    }
    return result;
  }

  public static void main(String args[]) {
    HscCfgStatus cfg = HscCfgStatus.getHscCfgStatus("/tmp/cfgStatus");
    System.out.println(cfg);
    try {
      cfg.load(new FileInputStream("/tmp/cfgStatus"));
      System.out.println(cfg);
    } catch (Exception e) {
      HMCLogger.info("acomutlL", "Exception: ", e);
    }
    cfg.setProperty("testing", "100");
    System.out.println(cfg);

  }
}
