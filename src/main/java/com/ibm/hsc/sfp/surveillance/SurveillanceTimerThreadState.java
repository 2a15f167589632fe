/*
 * Typesafe enumeration of the timer thread's two states, RUNNING and NOT_RUNNING, held as private
 * int codes. equals and hashCode compare the code, and toString maps 1 and 2 to their names.
 */
package com.ibm.hsc.sfp.surveillance;

public class SurveillanceTimerThreadState
{
	static final SurveillanceTimerThreadState RUNNING = new SurveillanceTimerThreadState(1);
	static final SurveillanceTimerThreadState NOT_RUNNING = new SurveillanceTimerThreadState(2);
	private int state;

	private SurveillanceTimerThreadState(int state)
	{
		this.state = state;
	}

	public static void main(String args[])
	{
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof SurveillanceTimerThreadState)
		{
			return (state == ((SurveillanceTimerThreadState)obj).state);
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		return state;
	}

	public String toString()
	{
		switch (state)
		{
		case 1:
			return "RUNNING";
		case 2:
			return "NOT_RUNNING";
		default:
			return String.valueOf(state);
		}
	}
}
