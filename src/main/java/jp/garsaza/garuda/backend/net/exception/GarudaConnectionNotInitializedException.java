package jp.garsaza.garuda.backend.net.exception;

/**
 * This exception is thrown if the gadget could not be activated over its
 * connection to the core
 * 
 */
public class GarudaConnectionNotInitializedException extends Exception {

	/**
	 * This wraps the IOException raised while writing the activation request.
	 */
	public GarudaConnectionNotInitializedException(Throwable cause) {
		super(cause);
	}

}
