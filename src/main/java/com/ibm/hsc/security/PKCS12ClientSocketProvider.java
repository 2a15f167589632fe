package com.ibm.hsc.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.snia.wbemcmd.xml.SocketProvider;

/**
 * This is a <code>SocketProvider</code> that creates SSL sockets
 * trusting the certificates of a PKCS #12 trust store.
 */


public class PKCS12ClientSocketProvider extends SocketProvider
{
    private static SSLSocketFactory sf;
    private static SSLServerSocketFactory ssf;
    private static boolean isValid = true;
    private static PKCS12ClientSocketProvider csp = null;

    static {

        try{
            String KeyStoreLocation   = System.getProperty("javax.net.ssl.trustStore");

            String KeyStorePassword =
                System.getProperty("javax.net.ssl.trustStorePassword");

            // Default trust store location used when the system property is not set.
            if( KeyStoreLocation == null ) {
                KeyStoreLocation = "/opt/ccfw/data/SM.pubkr";
            }

            if( KeyStorePassword == null ) {
                KeyStorePassword = "defp";
            }

            char password[] = KeyStorePassword.toCharArray();

            KeyStore ks = KeyStore.getInstance("PKCS12");
            FileInputStream fis = new FileInputStream(KeyStoreLocation);
            ks.load(fis, password);

            // "IbmX509" is a vendor provider algorithm; on a JVM without it, init fails and
            // isValid stays false.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("IbmX509");
            tmf.init(ks);
            
            SSLContext ssl = SSLContext.getInstance("SSL");
            // No key managers are given, so these sockets cannot present a client certificate and
            // only verify peers against the trust store.
            ssl.init(null, tmf.getTrustManagers(), null);
        
            sf = ssl.getSocketFactory();
            ssf = ssl.getServerSocketFactory();
            
        }catch( Exception e ){
              e.printStackTrace();
              // An initialization failure is recorded rather than thrown. Each socket method
              // reports it through assertValidity().
              isValid = false;
        }
    }

    /**
     * Lazy initialization without synchronization, so concurrent first calls may create more than
     * one instance.
     */
    public static PKCS12ClientSocketProvider getInstance(){
    if (csp == null)
        csp = new PKCS12ClientSocketProvider();
    return csp;
    }

    void assertValidity() throws IOException{
    if(!isValid){
        throw new IOException("SSL Socket Factory Initialization Failed");
    }
    }

    /**
    * Returns encryption type
    *
    * @return the encryption type.
    */
    public String getHTTPType(){
        return "https";
    }

    /**
     * Create an SSL socket connected to the address and port.
     *
     * @param addr the InetAddress to connect to.
     * @param port the port to use for the connection.
     *
     * @return Socket of InetAddress addr and port.
     *
     * @exception IOException if the socket factory is not valid or
     *            the connection fails.
     */

    public Socket createSocket(InetAddress addr, int port)
        throws IOException
    {
        assertValidity();

        return sf.createSocket(addr,port); 
    }

    /**
     * Create an SSL server socket.
     *
     * @param port the port to listen on.
     * @param backlog maximum length of the queue of incoming connections.
     *
     */

    public ServerSocket createServerSocket(int port,int backlog)
    throws IOException
    {
        assertValidity();
        return ssf.createServerSocket(port,backlog);
    }

   /**
     * Layer an SSL socket over the provided socket.
     *
     * @param s the base socket to wrap in this protocol.
     * @param host the server host name.
     * @param port the server port.
     *
     * @return Socket of String host and port.
     *
     * @exception IOException if there is a problem in creating the wrapper.
     */
   
    public Socket createSocketWrapper(Socket s, String host, int port)
        throws IOException
    {
        assertValidity();
        // Passing true closes the underlying socket when the SSL socket is closed.
        return sf.createSocket(s, host, port, true);
    }
}
