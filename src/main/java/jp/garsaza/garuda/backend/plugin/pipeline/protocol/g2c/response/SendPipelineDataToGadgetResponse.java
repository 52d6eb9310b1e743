/*
 * Reply a gadget sends to the core about pipeline data it received. The pipeline plugin fills it
 * with the stored pipeline id, the data and file type (or the literal "Null" for both on failure),
 * a result code and the originator id. The body extends GadgetToCoreProtocolBody, through which
 * the plugin also sets the source gadget id and name.
 */
package jp.garsaza.garuda.backend.plugin.pipeline.protocol.g2c.response;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * This class defines a protocol for a Gadget's response to pipeline data sent
 * by the core
 * 
 */
public class SendPipelineDataToGadgetResponse extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		body = new SendPipelineMessageToGadgetResponseBody();
	}

	public void setBody(SendPipelineMessageToGadgetResponseBody body) {
		super.body = body;
	}

	public SendPipelineMessageToGadgetResponseBody getBody() {
		return (SendPipelineMessageToGadgetResponseBody) body;
	}

	public static class SendPipelineMessageToGadgetResponseBody extends
			GadgetToCoreProtocolBody {

		private String pipelineID;
		private String data;
		private boolean isStream;
		private String filetype;
		private String result;
		private String originatorid;

		public String getPipelineID() {
			return pipelineID;
		}

		public void setPipelineid(String pipelineid) {
			this.pipelineID = pipelineid;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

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

		public String getResult() {
			return result;
		}

		/**
		 * Holds a response code id, such as GarudaResponseCode.RC200.id on success or a
		 * GarudaPipelineResponseCode id on failure.
		 */
		public void setResult(String responseCode) {
			this.result = responseCode;
		}

		public String getOriginatorid() {
			return originatorid;
		}

		/**
		 * Both plugin senders set this to the gadget's own id, the same value they use as the
		 * source gadget id.
		 */
		public void setOriginatorid(String originatorid) {
			this.originatorid = originatorid;
		}

	}

}
