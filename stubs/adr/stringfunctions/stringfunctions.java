// Stand-in for the StringFunctions library; only its Mid is called.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	public String _initialize(BA ba) {
		return "";
	}

	/** Mid: length characters from the 1-based position start (fewer at the end of the text). */
	public String _mid(String text, int start, int length) {
		int from = Math.min(start - 1, text.length());
		return text.substring(from, Math.min(from + length, text.length()));
	}
}
