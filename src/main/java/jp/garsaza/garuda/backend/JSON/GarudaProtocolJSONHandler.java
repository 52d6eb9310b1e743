package jp.garsaza.garuda.backend.JSON;

import java.io.IOException;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.exception.NotAGarudaProtocolException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Handler to convert POJOs of the GARUDA Protocol to and from JSON.
 * 
 */
public class GarudaProtocolJSONHandler {

	/**
	 * Single instance of handler.
	 */
	private static GarudaProtocolJSONHandler instance;

	/**
	 * JSON To POJO and vice versa JSON converter - Jackson library
	 */
	private ObjectMapper jsonEngine;

	/**
	 * Default constructor.
	 */
	public GarudaProtocolJSONHandler() {
		jsonEngine = new ObjectMapper();
		// Unknown JSON properties are ignored instead of failing the mapping, so messages carrying
		// fields the POJOs lack still deserialize.
		jsonEngine.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * 
	 * @return single instance of this handler
	 */
	public static GarudaProtocolJSONHandler getInstance() {
		// Created lazily on first call; the public constructor still allows separate instances
		// with their own mapper.
		if (instance == null) {
			instance = new GarudaProtocolJSONHandler();
		}
		return instance;
	}

	/**
	 * 
	 * @param JSON
	 *            String to be converted to POJO
	 * @param classOf
	 *            Class that the JSON string represents
	 * @return the POJO object
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public Object getProtocolClassFromJSON(String JSON, Class classOf) throws JsonParseException, JsonMappingException,
			IOException {

		return jsonEngine.readValue(JSON, classOf);

	}

	/**
	 * 
	 * @param protocolMessage
	 *            an instance of the protocol structure
	 * @return the JSON string representation of protocolMessage
	 * @throws JsonGenerationException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public String getJSONFromClass(ProtocolStructure protocolMessage) throws JsonGenerationException,
			JsonMappingException, IOException {

		return jsonEngine.writeValueAsString(protocolMessage);

	}

	/**
	 * 
	 * @param JSON
	 *            the JSON string of a protocol message
	 * @return the POJO class named by the header of the JSON string, or null
	 *         if the header id is not a known protocol message
	 * @throws JsonProcessingException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws NotAGarudaProtocolException
	 */
	public Class getClassFromJSON(String JSON) throws JsonProcessingException, IOException, ClassNotFoundException,
			NotAGarudaProtocolException {
		// read partially the JSON stream
		JsonNode root = null, headerNode = null;
		try {
			// If the tree root comes back null, root.get throws, and that NullPointerException is
			// reported as ClassNotFoundException.
			root = jsonEngine.readTree(JSON);
			headerNode = root.get("header");
		} catch (NullPointerException exc) {
			throw new ClassNotFoundException();
		}

		// A JSON document without a top-level "header" field is rejected outright rather than
		// mapped to null.
		if (headerNode == null) {
			throw new NotAGarudaProtocolException();
		} else
		// header contains the header node for the protocol message
		{
			// Only the header is mapped here. The version is not checked, and an unknown header id
			// makes this method return null; a header without an id is not a protocol message.
			ProtocolStructure.ProtocolHeader header = jsonEngine.readValue(headerNode,
					ProtocolStructure.ProtocolHeader.class);
			if (header.getId() == null) {
				throw new NotAGarudaProtocolException();
			}

			// look up the protocol class for the header id
			return ProtocolValidator.getInstance().getClassFromClassName(header.getId());
		}

	}
}
