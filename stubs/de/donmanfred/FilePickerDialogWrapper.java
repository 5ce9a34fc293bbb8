// Stand-in for the FilePickerDialog library: lists the folder's files with the given endings; the
// picked one goes to <name>_onSelectedFilePaths(paths).
package de.donmanfred;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FilePickerDialogWrapper {
	private BA ba;
	private String eventName;
	private DialogPropertiesWrapper.Properties properties;
	private AlertDialog dialog;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void setProperties(Object properties) {
		this.properties = (DialogPropertiesWrapper.Properties) properties;
	}

	public void show() {
		final ArrayList<String> files = new ArrayList<String>();
		// Only the root folder's own files are listed, with no way into subfolders, unlike the
		// library's browser.
		File[] all = new File(properties.root).listFiles();
		if (all != null)
			for (File f : all)
				for (String ending : properties.extensions)
					if (f.isFile() && f.getName().toLowerCase(BA.cul).endsWith(ending))
						files.add(f.getName());
		Collections.sort(files);
		dialog = new AlertDialog.Builder(ba.currentActivity()).setTitle(properties.title)
				.setItems(files.toArray(new String[0]), (d, which) -> ba.raiseEventFromUI(this,
						eventName + "_onselectedfilepaths",
						(Object) new String[] { new File(properties.root, files.get(which)).toString() }))
				.create();
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}
}
