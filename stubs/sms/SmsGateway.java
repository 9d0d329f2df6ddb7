// Stand-in for the outside SMS gateway that util/SmsUtils calls: accepts each message on this
// machine, answers with the gateway's success marker and shows the text it was sent.
package sms;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class SmsGateway {
	private static HttpServer server;
	private static volatile String lastContent;

	/** Starts the gateway on a free port of 127.0.0.1 and points util/SmsUtils at it. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sms", exchange -> {
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				if (pair.startsWith("content=")) {
					lastContent = URLDecoder.decode(pair.substring(8), "UTF-8");
					System.out.println("SMS gateway: " + lastContent);
				}
			}
			byte[] body = "0,提交成功".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("sms.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/sms?");
	}

	/** The text of the last message sent, as a phone would show it. */
	public static String lastMessage() {
		return lastContent;
	}
}
