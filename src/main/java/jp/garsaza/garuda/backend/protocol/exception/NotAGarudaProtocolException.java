package jp.garsaza.garuda.backend.protocol.exception;

/**
 * This exception is thrown if a JSON message has no protocol header
 * 
 */
public class NotAGarudaProtocolException extends Exception {
}
