/*
 * Stand-in for the vendor's update server, for runs and tests on this machine: a small HTTP
 * server that serves the files of one folder (404 for anything else).
 *
 *   java stubs/aggiornamenti/ServerAggiornamenti.java FOLDER PORT
 *
 * then point the app at it with -Dupdate.url=http://localhost:PORT/update_android.txt
 */
package aggiornamenti;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServerAggiornamenti {

	private final HttpServer server;

	public ServerAggiornamenti(final File cartella, int porta) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
		server.createContext("/", (HttpExchange scambio) -> {
			File file = new File(cartella, scambio.getRequestURI().getPath());
			byte[] dati = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			scambio.sendResponseHeaders(file.isFile() ? 200 : 404, dati.length > 0 ? dati.length : -1);
			try (OutputStream uscita = scambio.getResponseBody()) {
				uscita.write(dati);
			}
		});
		server.start();
	}

	public int porta() {
		return server.getAddress().getPort();
	}

	public void ferma() {
		server.stop(0);
	}

	public static void main(String[] argomenti) throws IOException {
		ServerAggiornamenti s = new ServerAggiornamenti(new File(argomenti[0]), Integer.parseInt(argomenti[1]));
		System.out.println("Serving " + argomenti[0] + " on http://localhost:" + s.porta() + "/");
	}
}
