package com.ibm.hmc.client.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Runs a finished or finishing process to completion and keeps its exit code and both output
 * streams as text, one "\n" after each line.
 */
public class ProcessHandler {
	  private String stdOutString;
	  private String stdErrString;
	  private int exitValue;
	  public  InputStream m_inputStream;
      public ProcessHandler (final Process process) throws  InterruptedException
	  {
       stdOutString = "";
	   stdErrString = "";
	   exitValue = 0;
		  final InputStream inputStream = process.getInputStream();
		  final InputStream errorStream = process.getErrorStream();
		  // Both pipes are drained while the child runs (standard error on a thread of its own), so
		  // a child that writes more than a pipe buffer holds does not block.
		  final String[] text = new String[2];
		  final Thread errReader = drain(errorStream, text, 1);
		  stdOutString = convertInputStreamFromProcessToStringArray(inputStream);
		  process.waitFor();
		  exitValue = process.exitValue();
		  errReader.join();
		  stdErrString = text[1];
		  m_inputStream = inputStream;
	  }
	  /**
	   * The timeout is in milliseconds; m_inputStream stays null when this constructor is used.
	   */
	  public ProcessHandler (final Process process, long timeout) throws  InterruptedException
	  {
	       stdOutString = "";
		   stdErrString = "";
		   exitValue = 0;
			  final InputStream inputStream = process.getInputStream();
			  final InputStream errorStream = process.getErrorStream();
			  // Both pipes are drained on threads of their own while the child runs. A child still
			  // running when the timeout passes is killed, and its exit value (not 0) is kept.
			  final String[] text = new String[2];
			  final Thread outReader = drain(inputStream, text, 0), errReader = drain(errorStream, text, 1);
			  if (!process.waitFor(timeout, TimeUnit.MILLISECONDS))
				  process.destroyForcibly();
			  exitValue = process.waitFor();
			  outReader.join();
			  errReader.join();
			  stdOutString = text[0];
			  stdErrString = text[1];
	  }
	  /**
	   * Reads the stream to its end into text[index] on a daemon thread, which it returns started.
	   */
	  private static Thread drain(final InputStream stream, final String[] text, final int index)
	  {
		  final Thread reader = new Thread(() -> text[index] = convertInputStreamFromProcessToStringArray(stream));
		  reader.setDaemon(true);
		  reader.start();
		  return reader;
	  }
	  /**
	   * Reads the stream to its end using the platform default charset. An empty stream gives "",
	   * and an IOException keeps the lines read so far.
	   */
	  public static String convertInputStreamFromProcessToStringArray(final InputStream inputStream)
	  {
	        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
	        StringBuffer stringBuffer = new StringBuffer();
	        try{
	             String readLine = null;
	             do{
	                   readLine = bufferedReader.readLine();
	                   if(readLine != null){
	                         stringBuffer.append(readLine);
	                         stringBuffer.append("\n");
	                   }
	             }while(readLine != null);
	        }catch(IOException exception){
	             exception.printStackTrace();
	        }
	        return stringBuffer.toString();
	   }
	  public String getStdOut()
	  {
	    	  return stdOutString;
	  }
	  public String getStdErr()
	  {
	    	  return stdErrString;
	  }
	  public int getExitValue()
	  {
	    	  return exitValue;
	  }
}
