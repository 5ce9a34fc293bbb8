// Stand-in for the FilePickerDialog library's properties: which folder and which file endings.
package de.donmanfred;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DialogPropertiesWrapper extends AbsObjectWrapper<DialogPropertiesWrapper.Properties> {
	public static class Properties {
		String title;
		String root;
		String[] extensions;
	}

	/** A title ("" for the default), the folder, selection mode and type (0: one file) and endings. */
	public void Initialize(BA ba, String title, String root, int selectionMode, int selectionType,
			String[] extensions) {
		// selectionMode and selectionType go unread here, although the library can also pick
		// several files or folders.
		Properties p = new Properties();
		p.title = title.length() > 0 ? title : "Datei wählen";
		p.root = root;
		p.extensions = extensions;
		setObject(p);
	}
}
