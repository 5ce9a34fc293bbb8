// Stand-in for B4A's HttpJob: one HTTP request, done in the background; its target module's
// JobDone(job) is called on the main thread when it is done.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	private BA ba;
	private Object target;
	private byte[] response;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		this._jobname = name;
		this.target = target;
		return "";
	}

	/** Posts the text as a form (application/x-www-form-urlencoded). */
	public String _poststring(String link, String text) throws Exception {
		send(link, text.getBytes(StandardCharsets.UTF_8));
		return "";
	}

	public String _download(String link) throws Exception {
		send(link, null);
		return "";
	}

	private void send(final String link, final byte[] body) throws Exception {
		httputils2service._process_globals();
		httputils2service.worker.execute(() -> {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				if (body != null) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = c.getOutputStream();
					out.write(body);
					out.close();
				}
				int code = c.getResponseCode();
				InputStream in = code < 300 ? c.getInputStream() : c.getErrorStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				if (in != null) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						bytes.write(buf, 0, n);
					in.close();
				}
				response = bytes.toByteArray();
				_success = code < 300;
				_errormessage = _success ? "" : new String(response, StandardCharsets.UTF_8);
			} catch (Exception e) {
				_success = false;
				_errormessage = e.toString();
			}
			Common.CallSubDelayed2(ba, target, "JobDone", this);
		});
	}

	public String _getstring() {
		return response == null ? "" : new String(response, StandardCharsets.UTF_8);
	}

	/**
	 * Only drops the body held in memory, whereas the library's HttpJob keeps the body in a
	 * temporary file, which Release deletes.
	 */
	public String _release() {
		response = null;
		return "";
	}
}
