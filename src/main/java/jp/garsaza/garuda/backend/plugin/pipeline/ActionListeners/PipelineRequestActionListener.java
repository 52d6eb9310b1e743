package jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners;

import java.util.List;

/**
 * This interface defines that a class can be an Action Listener for
 * requests/responses by the core for pipeline functionality
 * 
 */
public interface PipelineRequestActionListener {


	/**
	 * The arguments come straight from the request body, so fields missing from the message arrive
	 * as null.
	 */
	void gotDataFromPipeline(String outputFileType, String data,
			List parameters);

}
