/*
 * Decodes one tab-separated request, a user name then a request number, and checks the user's
 * entitlement for that number. It then uses reflection to call the handler class named by
 * ApiUtils.getAPIClassName, whose static createXMLDoc and getRC give the XML result and return
 * code. The rest of the tokenizer goes to the handler, which reads its own arguments from it.
 * packReply then builds the reply string that getReplyPkg returns.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

/**
 * Protocol server 
 * Manages API protocol behaviors <br><br>
 */
public class ApiProtoServer  {

   private int m_protoNum;
   private int m_maskedNum;
   private String m_pkgRequest;
   private String m_pkgReply;
   private int m_outRC ;
   private String m_outStr01;
   private Document m_xml = null;

   protected void setReturnCode(int rc) {
       m_outRC = rc;
   }

   protected void unpackRequest(String pkgRequest) throws Exception   {
      ApiTrace.TRC("unpackRequest req="+ pkgRequest + " len="+pkgRequest.length());
      try {
         StringTokenizer st = new StringTokenizer(pkgRequest, "\t");
         //
         // Step 1: get the user name from st
         //
         String reqUser = st.nextToken();
         if (reqUser == null) { m_outRC = 1; return;}
         ApiTrace.TRC("reqUser: "+reqUser);
         //
         // Step 2: find out the action
         //
         int reqNum = Integer.parseInt(st.nextToken());
         ApiTrace.TRC("reqNum: "+reqNum);
         // Bit 0x1000 is kept apart as a flag, and the low 12 bits pick the API. For example, 4099
         // (0x1003) gives masked 4096 and proto 3.
         m_maskedNum = (0x1000 & reqNum);  
         m_protoNum = (0xfff & reqNum);
         m_pkgRequest = pkgRequest;


       String xmlString = null;
         if (pkgRequest.indexOf(" ;;XML== ")>0)  {
                xmlString = pkgRequest.substring(pkgRequest.indexOf(" ;;XML== "));
         }
         // Check for entitlements

         if (ApiUtils.wuiAccessCheck(m_protoNum, reqUser)==false) {
                ApiTrace.TRC("WUI Check Failed!");
                // A failed entitlement check gives return code 6, and no handler is loaded.
                m_outRC = 6;
                return;
         }

// chain to the corresponding implementer with dynamic class loading and reflection
         ApiTrace.TRC("B4 Refelection");

         Class  handler  =  Class.forName(ApiUtils.getAPIClassName(m_protoNum));

         ApiTrace.TRC("After Refelction");

         Class arg[] =   { StringTokenizer.class , String.class };

         ApiTrace.TRC("choiboy");
         Method createXMLDoc = handler.getMethod("createXMLDoc",  arg);
         Object param[] =   { st  , reqUser};
         // The handlers are static, so invoke gets a null target. getRC is read next on this same
         // thread because the handlers keep their code in a ThreadLocal.
         m_xml =  (Document)  createXMLDoc.invoke(null, param);
         Method getRCID = handler.getMethod("getRC",  null );
         m_outRC =  ((Integer) (getRCID.invoke(null,  null))).intValue();

      } catch (Exception ex) {
         // Any failure, including a missing handler class or method, leaves -1 and is rethrown as
         // a plain Exception.
         m_outRC = -1;
         throw new Exception ("Exception occured in unpackRequest");
      }
   }

   //pack return code and data
   protected void packReply() throws Exception  {
      ApiTrace.TRC("packReply proto="+m_protoNum);

      // The reply carries only the return code. Request numbers 1 to 8 pass, and any other is
      // traced.
      m_pkgReply = (new Integer(m_outRC)).toString();
      switch (m_protoNum) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            break;
         default:
            ApiTrace.TRC("Unknown reply in packReply = "+m_protoNum);
      }
   }

   public String parseTokenStr(String token, String input) throws Exception
   {

      String str,retStr;
      // Returns the first whitespace-separated word after token, or null when that word begins
      // with ";;". For example, token "A=" in "x A= foo bar" gives "foo".
      str = input.substring(input.indexOf(token) + token.length() );
      StringTokenizer st = new StringTokenizer(str);
      retStr = st.nextToken().trim();

      if (retStr.regionMatches(0, ";;", 0, 2)) return null;
      return retStr;

   }

   //return reply pkg
   public String getReplyPkg() {
      return m_pkgReply;
   }

   //return masked request number
   public int getMaskedNum() {
      return m_maskedNum;
   }

   public Document getXML() {
      return m_xml;
   }

}
