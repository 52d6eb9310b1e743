package jp.garsaza.garuda.backend.net.exception;

/**
 * This exception is thrown if the core can not be reached
 * 
 */
public class NetworkConnectionException extends Exception {

	/**
	 * The message names the host and port that failed, for example "localhost:9000".
	 */
	public NetworkConnectionException(String message, Throwable cause) {
		super(message, cause);
	}

}
