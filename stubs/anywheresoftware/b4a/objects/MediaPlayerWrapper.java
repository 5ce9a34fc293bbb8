// Stand-in for B4A's MediaPlayer, over Android's MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
	public void Initialize2(final BA ba, String eventName) {
		if (IsInitialized())
			getObject().release();
		setObject(new MediaPlayer());
		final String ev = eventName.toLowerCase(BA.cul) + "_complete";
		getObject().setOnCompletionListener(mp -> ba.raiseEvent(this, ev));
	}

	public void Load(String dir, String file) throws IOException {
		MediaPlayer mp = getObject();
		mp.reset();
		if (dir.equals(Common.File.getDirAssets())) {
			AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(file);
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
		} else
			mp.setDataSource(new java.io.File(dir, file).toString());
		mp.prepare();
	}

	public void Play() {
		getObject().start();
	}

	public void Stop() {
		if (getObject().isPlaying())
			getObject().stop();
	}
}
