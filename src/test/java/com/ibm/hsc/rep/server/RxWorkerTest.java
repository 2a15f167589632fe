package com.ibm.hsc.rep.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.rep.client.RQuery;
import com.ibm.hsc.rep.client.RResult;
import com.ibm.hsc.rep.serialization.RSerializableObject;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The repository server's worker answers the requests its clients send, and reads no object of a
 * class its clients do not send. Each case runs one worker on a loopback socket.
 */
class RxWorkerTest {

    private static final String NS = "root/ibmhscS1_0";

    /** A serializable class that no repository client sends; notes when it is read. */
    static class NotARequest implements Serializable {
        static volatile boolean read;

        private void readObject(ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
            in.defaultReadObject();
            read = true;
        }
    }

    /** A class with a public constructor that is no repository object; notes when it is made. */
    public static class NotARepositoryObject {
        static volatile boolean made;

        public NotARepositoryObject() {
            made = true;
        }
    }

    /** Sends the requests over one connection to a worker and returns the answers read. */
    private static Object[] exchange(Object... requests) throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread worker = new Thread(() -> {
                try {
                    new RxWorker(listener.accept()).run();
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            });
            worker.start();
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort())) {
                s.setSoTimeout(10000);
                ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                Object[] answers = new Object[requests.length];
                for (int i = 0; i < requests.length; i++) {
                    out.writeObject(requests[i]);
                    out.flush();
                    answers[i] = in.readObject();
                }
                return answers;
            } finally {
                worker.join(10000);
            }
        }
    }

    @Test
    void answersTheClientsQueries() throws Exception {
        RObject cec = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        cec.setProperty("CreationClassName", "IBMHSC_ComputerSystem");
        cec.setProperty("Name", "9117-MMA*10RXWRK");
        cec.setProperty("UserDefinedName", "rxworker-sys");
        cec.addInstance();
        try {
            RQuery byName = RQuery.newQueryMatchedIds(NS, "IBMHSC_ComputerSystem");
            byName.addProp("UserDefinedName", "rxworker-sys");
            RClientObjectId oid = new RClientObjectId(NS, "IBMHSC_ComputerSystem");
            oid.setKey("CreationClassName", "IBMHSC_ComputerSystem");
            oid.setKey("Name", "9117-MMA*10RXWRK");

            Object[] answers = exchange(byName, RQuery.newQueryGetObj(NS, oid));

            Vector ids = (Vector) ((RResult) answers[0]).getRetVal();
            assertEquals(1, ids.size());
            assertEquals("9117-MMA*10RXWRK", ((RClientObjectId) ids.get(0)).getKey("Name"));
            RClientObject obj = (RClientObject) ((RResult) answers[1]).getRetVal();
            assertEquals("rxworker-sys", obj.getProperty("UserDefinedName"));
        } finally {
            cec.deleteInstance();
        }
    }

    @Test
    void readsNoObjectOfAClassTheClientsDoNotSend() throws Exception {
        NotARequest.read = false;
        assertThrows(EOFException.class, () -> exchange(new NotARequest()));
        assertFalse(NotARequest.read);
    }

    @Test
    void makesNoObjectOfAClassNamedInTheStreamThatIsNoRepositoryObject() throws Exception {
        NotARepositoryObject.made = false;
        assertThrows(EOFException.class, () -> exchange(
                new RSerializableObject(NotARepositoryObject.class.getName(), null, new Vector())));
        assertFalse(NotARepositoryObject.made);
    }
}
