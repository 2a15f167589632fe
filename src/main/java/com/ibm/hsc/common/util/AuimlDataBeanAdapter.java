/*
 * Abstract DataBean base that stores a UserTaskManager and UserContext through plain accessors;
 * subclasses must supply the remaining DataBean methods.
 */
package com.ibm.hsc.common.util;

import com.ibm.aui.UserContext;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Vector;

public abstract class AuimlDataBeanAdapter implements DataBean {
   protected UserTaskManager m_utm;
   protected UserContext m_uc;

   public UserContext getUC() { return m_uc; }
   public void setUC(UserContext aUc) { m_uc = aUc; }

   public UserTaskManager getUTM() { return m_utm; }
   public void setUTM(UserTaskManager aUtm) { m_utm = aUtm; }

   /**
    * Ignores the vector and always reports success.
    */
   public boolean setInfo(Vector aVector) { 
       return true;
   }   
}
