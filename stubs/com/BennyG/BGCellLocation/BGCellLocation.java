// Plain stand-in for an online lookup of a mobile cell's location: no such service is reachable
// here, so it knows no location (the empty text).
package com.BennyG.BGCellLocation;

import anywheresoftware.b4a.BA;

public class BGCellLocation {
	public String getCellLocation(BA ba, int cellId, int locationAreaCode) {
		return "";
	}
}
