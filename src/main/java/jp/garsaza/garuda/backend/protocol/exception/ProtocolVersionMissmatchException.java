package jp.garsaza.garuda.backend.protocol.exception;

/**
 * This exception is thrown if a protocol header carries another version than
 * the one the backend speaks
 * 
 */
public class ProtocolVersionMissmatchException extends Exception {
}
