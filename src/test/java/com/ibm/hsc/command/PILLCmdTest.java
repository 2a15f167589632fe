package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The low-level tool's list of the managed systems the hardware server knows. */
class PILLCmdTest {

    @Test
    void theListedSystemKeepsItsWholeMachineTypeModelAndSerial() throws Exception {
        byte[] mtms = "9117-570*10ABCDE".getBytes(StandardCharsets.US_ASCII);
        // the service processor list: one virtual port, 0x0201
        byte[] list = new byte[36];
        list[6] = 4;
        list[32] = 0x01;
        list[33] = 0x02;
        // its data: the MTMS at payload offset 16, after its 2-byte length
        byte[] data = new byte[32 + 16 + mtms.length + 1];
        data[6] = (byte) (data.length - 32);
        data[32] = 16;
        data[32 + 14] = (byte) mtms.length;
        System.arraycopy(mtms, 0, data, 48, mtms.length);
        ByteArrayOutputStream answers = new ByteArrayOutputStream();
        answers.write(list);
        answers.write(data);

        // without its constructor, which connects to the hardware server
        PILLCmd cmd = (PILLCmd) sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(PILLCmd.class, Object.class.getDeclaredConstructor()).newInstance();
        cmd.m_socketOutput = new DataOutputStream(new ByteArrayOutputStream());
        cmd.m_socketInput = new DataInputStream(new ByteArrayInputStream(answers.toByteArray()));
        cmd.m_cecVector = new Vector();
        Method listCecs = PILLCmd.class.getDeclaredMethod("listCecs");
        listCecs.setAccessible(true);
        listCecs.invoke(cmd);

        assertEquals("9117-570*10ABCDE", ((String[]) cmd.m_cecVector.get(0))[0]);
        assertEquals("513", ((String[]) cmd.m_cecVector.get(0))[1]);
    }
}
