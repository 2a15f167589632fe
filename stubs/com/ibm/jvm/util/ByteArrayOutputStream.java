// Stand-in for the JVM vendor's ByteArrayOutputStream: the JDK's in-memory output stream.
package com.ibm.jvm.util;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
}
