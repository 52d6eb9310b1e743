package jp.garsaza.garuda.backend.plugin.pipeline.exceptions;

/**
 * This exception is thrown if the gadget tries to respond to a pipeline that
 * has not yet been initialized
 * 
 */
public class PipelineNotInitializedException extends Exception{
}
