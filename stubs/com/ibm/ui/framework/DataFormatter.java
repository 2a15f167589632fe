// Stand-in for the panel toolkit's base for formatters that turn a field's text into a value
// and back; subclasses write their own format and parse.
package com.ibm.ui.framework;

public abstract class DataFormatter {
}
