package com.ibm.hsc.indication.client;

import java.io.IOException;

/**
 * An object connection to or from the event indication server: a TCP socket (HSCSocket) or, in
 * the server's own process, a virtual one (HSCVirtualSocket).
 */
public interface IHSCSocket {

    public Object readObject() throws IOException;

    public void writeObject(Object obj) throws IOException;

    public void close() throws IOException;
}
