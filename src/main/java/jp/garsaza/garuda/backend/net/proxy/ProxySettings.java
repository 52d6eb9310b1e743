/*
 * Holds a proxy host, port, username and password. They are fixed once constructed, since the
 * class has no setters.
 */
package jp.garsaza.garuda.backend.net.proxy;

public class ProxySettings {
	
	public static final String GPROXY_HOST = "GPROXY_HOST";
	public static final String GPROXY_PORT = "GPROXY_PORT";
	public static final String GPROXY_USR = "GPROXY_USR";
	public static final String GPROXY_PASS = "GPROXY_PASS";

	private String host;
	private String username;
	private String password;
	private int port;

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Rejects ports outside 0 to 65535; for example, 70000 throws IllegalArgumentException. Host,
	 * username and password are stored without checks, so null is kept as given.
	 */
	public ProxySettings(String host, int port, String usr, String pass) throws IllegalArgumentException {
		if (port < 0 || port > 65535)
			throw new IllegalArgumentException("Port out of range (0 - 65535): " + port);
		this.host = host;
		this.port = port;
		username = usr;
		password = pass;
	}

}
