package com.ibm.hsc.security;

/**
 * JNI interface and test program for the access manager permission checks.
 */
public class HscAccessMgr
{

    static {
        // The two native check methods fail with UnsatisfiedLinkError until this library is
        // loaded, so loading happens once when the class is initialized.
        System.loadLibrary("acmgr");
    }

    /**
     * Checks a permission for a numeric UNIX user id.
     *
     * @param  uid      A UNIX user id.
     * @param  pmsn     A non-NULL permission name.
     * @param  obj      A non-NULL object name, like "lpar".
     * @param  act      A non-NULL action, like "modify".
     *
     * @return          the result of the native check.
     */
    public static native int checkPermitI(int uid, String pmsn, String obj,
                                          String act);

    /**
     * Checks a permission for a user name.
     *
     * @param  userName A non-NULL user name.
     * @param  pmsn     A non-NULL permission name.
     * @param  obj      A non-NULL object name, like "lpar".
     * @param  act      A non-NULL action, like "modify".
     *
     * @return          the result of the native check.
     */
    public static native int checkPermitN(String userName, String pmsn, String obj, String act);


    public static void main(String argv[])
    {
        System.out.println("\n     ----- Testing the JNI of AccessMgr -----\n");

        // Runs as a long soak test: each outer pass makes 5000 native calls, then pauses one
        // second, so repeated use of the native layer can be watched over time.
        for (int loopCounter = 0; loopCounter < 100000000; loopCounter++) {
            for (int gpCounter = 0; gpCounter < 1000; gpCounter++) {

                // The same uid and target are queried twice per inner pass, so two results for one
                // question can be compared in the output.
                System.out.println(checkPermitI(502, "CMDPermission", "hsc",
                                                "rebuild"));

                System.out.println(checkPermitI(502, "CMDPermission", "cec",
                                                "rebuild"));

                System.out.println(checkPermitN("hscroot", "CMDPermission", "hsc",
                                                "rebuild"));

                System.out.println(checkPermitI(500, "CMDPermission", "cec",
                                                "openTerm"));

                System.out.println(checkPermitI(502, "CMDPermission", "cec",
                                                "rebuild"));
            }

            System.out.println("\n    ---------- Group "+loopCounter+" ----------\n");
            try {
                // Any interruption is ignored and the next group starts at once.
                Thread.sleep(1000);
            } catch (Throwable m) {
            }

        }
    }
}
