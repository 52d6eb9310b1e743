/*
 * Message from the core to a gadget carrying pipeline data. The pipeline plugin reads it from JSON
 * into this type, and the annotation makes unknown JSON fields be ignored rather than fail the
 * parse. The header is built from the class's simple name. The body holds the data, its file
 * types, the pipeline id, the parameters and the source and target gadgets. getBody casts the
 * inherited body field, so the body must have come from initializeBody or setBody.
 */
package jp.garsaza.garuda.backend.plugin.pipeline.protocol.c2g.request;

import java.util.List;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class defines a protocol carrying pipeline data from the core to a
 * Gadget
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class sendPipelineDataToGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		// Built from the runtime class's simple name, so a subclass would pass its own name
		// instead.
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {

		body = new SendPipelineMessageToGadgetBody();
	}

	public void setBody(SendPipelineMessageToGadgetBody body) {
		super.body = body;
	}

	public SendPipelineMessageToGadgetBody getBody() {
		// Throws ClassCastException if body holds some other ProtocolBody subtype.
		return (SendPipelineMessageToGadgetBody) body;
	}

	public static class SendPipelineMessageToGadgetBody extends ProtocolBody {

		private String data;
		private String sourceGadgetName;
		private String sourceGadgetID;
		private String outputFileType;
		private String pipelineID;
		/**
		 * Raw list that the plugin passes unchanged to each listener's gotDataFromPipeline.
		 */
		private List parameters;
		private String filetype;
		private boolean isStream;
		private String targetGadgetID;
		private String targetGadgetName;

		public String getTargetGadgetID() {
			return targetGadgetID;
		}

		public void setTargetGadgetID(String targetGadgetID) {
			this.targetGadgetID = targetGadgetID;
		}

		public String getTargetGadgetName() {
			return targetGadgetName;
		}

		public void setTargetGadgetName(String targetGadgetName) {
			this.targetGadgetName = targetGadgetName;
		}

		/**
		 * Named isIsStream so that the bean property it exposes is isStream.
		 */
		public boolean isIsStream() {
			return isStream;
		}

		public void setIsStream(boolean isStream) {
			this.isStream = isStream;
		}

		public String getFiletype() {
			return filetype;
		}

		public void setFiletype(String filetype) {
			this.filetype = filetype;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getSourceGadgetName() {
			return sourceGadgetName;
		}

		public void setSourceGadgetName(String sourceGadgetName) {
			this.sourceGadgetName = sourceGadgetName;
		}

		public String getSourceGadgetID() {
			return sourceGadgetID;
		}

		public void setSourceGadgetID(String sourceGadgetID) {
			this.sourceGadgetID = sourceGadgetID;
		}

		public String getOutputFileType() {
			return outputFileType;
		}

		public void setOutputFileType(String outputFileType) {
			this.outputFileType = outputFileType;
		}

		/**
		 * The plugin stores this id and later echoes it in its response to the core.
		 */
		public String getPipelineID() {
			return pipelineID;
		}

		public void setPipelineID(String pipelineID) {
			this.pipelineID = pipelineID;
		}

		public List getParameters() {
			return parameters;
		}

		public void setParameters(List parameters) {
			this.parameters = parameters;
		}

	}

}
