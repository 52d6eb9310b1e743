package jp.garsaza.garuda.backend;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: a loopback socket standing as the core. The backend is pointed at it through the
 * garuda.core.host and garuda.core.port settings.
 */
public class CorePeer implements Closeable {

  private final ServerSocket server;
  private Socket socket;
  private BufferedReader in;
  private Writer out;

  public CorePeer() throws IOException {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    // Port 0 picks a free port. The backlog of 1 holds the single backend's connection until
    // accept, and binding to loopback keeps the peer local.
    server = new ServerSocket(0, 1, loopback);
    // These system properties are set before any backend is built. They stay set for later tests
    // in the same JVM.
    System.setProperty(GarudaBackend.CORE_HOST_PROPERTY, loopback.getHostAddress());
    System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(server.getLocalPort()));
  }

  /** Takes the connection a backend made. */
  public void accept() throws IOException {
    socket = server.accept();
    // The ten-second read timeout makes readLine throw instead of hanging a test when nothing
    // arrives.
    socket.setSoTimeout(10000);
    in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
  }

  public String readLine() throws IOException {
    return in.readLine();
  }

  public void send(String line) throws IOException {
    // Messages are one per line. Flushing makes the line reach the backend at once.
    out.write(line + "\n");
    out.flush();
  }

  /** A protocol message line as the core writes it. */
  public static String message(String id, String body) {
    // Example: message("X", "{}") gives {"header":{"id":"X","version":"0.2"},"body":{}}.
    return "{\"header\":{\"id\":\"" + id + "\",\"version\":\"0.2\"},\"body\":" + body + "}";
  }

  @Override
  public void close() throws IOException {
    if (socket != null) {
      socket.close();
    }
    server.close();
  }
}
