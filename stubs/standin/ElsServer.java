/*
 * Stand-in for the ELS / status server that the app posts its forms to (not the real server): it
 * listens on 127.0.0.1 on the port it is given and answers each form post with
 * "<result><TAB><time>", the result worked out from what was posted, as starter's JobDone reads it;
 * GET .../ping.dat answers "OK". Start it alone with: java -cp target/classes standin.ElsServer 8080
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ElsServer {
	private final HttpServer server;
	/** The forms posted so far, oldest first. */
	public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<>());

	public ElsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to enter as the app's "PHP fremd" URL. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/els/mobile.php5";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String answer = "OK";
		if ("POST".equals(ex.getRequestMethod())) {
			Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			posts.add(form);
			answer = result(form) + "\t" + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
			System.out.println("ELS: " + form + " -> " + answer);
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static String result(Map<String, String> form) {
		if ("1".equals(form.get("ist_email")))
			return "OK Email";
		if ("1".equals(form.get("ist_freitext")))
			return "OK Freitext";
		String status = form.get("Status");
		if (status == null)
			return "OK";
		if (status.equals("-1"))
			return "OK GPS";
		String lat = form.getOrDefault("lat", "");
		return lat.isEmpty() || lat.equals("0") ? "OK Status" : "OK GPS/Status";
	}

	/** The app posts its form as it is, without URL encoding. */
	static Map<String, String> parse(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		ElsServer s = new ElsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ELS server stand-in: " + s.url());
	}
}
