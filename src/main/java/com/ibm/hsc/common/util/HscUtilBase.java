package com.ibm.hsc.common.util;

import com.ibm.hsc.access.api.AcaUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Base of PIHscUtil: the CIM access of HscUtil (initHscUtil and the rest) and the helpers the
 * commands and providers share: the user behind a request, command-line output fields, and
 * objects carried as text.
 */
public class HscUtilBase extends HscUtil {

    /**
     * The user a request runs for. A command run through the restricted shell names the real
     * user in the HMCRealUser.name property; otherwise the user registered for this thread with
     * UserInfo, else the current user.
     */
    public static String getOriginalUser() {
        String user = System.getProperty("HMCRealUser.name");

        if (user == null) {
            UserInfo userInfo = UserInfo.getUser();
            if (userInfo != null) {
                user = userInfo.getUserName();
            }
        }

        if (user == null) {
            user = AcaUtils.getCurrentUserName();
        }

        return user;
    }

    /**
     * One field of command-line output. A field that holds the separator or a double quote is
     * put in double quotes, with each double quote in it doubled; for example with the separator
     * "," the field a,b becomes "a,b".
     */
    public static String formatField(String field, String separator) {
        if (field == null) {
            return "";
        }

        boolean quote = field.indexOf('"') >= 0
                || (separator != null && separator.length() > 0 && field.indexOf(separator) >= 0);

        if (!quote) {
            return field;
        }

        StringBuffer sb = new StringBuffer(field.length() + 2);
        sb.append('"');
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            if (c == '"') {
                sb.append('"');
            }
            sb.append(c);
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * A serializable object as text: serialized, compressed and Base64-encoded. decode gives the
     * object back. Returns null if the object cannot be serialized.
     */
    public static String encode(Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(new GZIPOutputStream(baos));
            oos.writeObject(obj);
            oos.close();
            return new String(Base64.encode(baos.toByteArray()), "US-ASCII");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The object encode turned into the given text, or null if the text holds none.
     */
    public static Object decode(String text) {
        if (text == null) {
            return null;
        }

        try {
            byte[] bytes = Base64.decode(text.getBytes("US-ASCII"));
            ObjectInputStream ois = new ObjectInputStream(new GZIPInputStream(
                    new ByteArrayInputStream(bytes)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
