// Stand-in for the panel toolkit's description of what a data bean can do (callers return none).
package com.ibm.ui.framework;

public class Capabilities {
}
