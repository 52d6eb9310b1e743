package jp.garsaza.garuda.backend.protocol;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 *
 * The Gadget-Pipeline-Service communication structure specified by Garuda
 *
 */
public abstract class ProtocolStructure {

    protected ProtocolHeader header;
    protected ProtocolBody body;

    /**
     * Both initializers are abstract and run here before any subclass field initializers, so
     * overrides must not rely on subclass fields already being set.
     */
    public ProtocolStructure() {

        initializeHeader();
        initializeBody();

    }

    public ProtocolHeader getHeader() {
        return header;
    }

    private void setHeader(ProtocolHeader header) {
        this.header = header;
    }
    /**
     * This method must implement how the method should populate the Header section of the protocol
     */
    public abstract void initializeHeader();
    /**
     * This method must implement how the method initializes the Body section of the protocol
     */
    public abstract void initializeBody();

    public static class ProtocolHeader {

        private String id;

        /**
         * The version is a final field fixed at "0.2" with no setter, so every header serialized
         * from this class reports that version.
         */
        @JsonDeserialize(as = String.class)
        private final String version = "0.2";

        public ProtocolHeader() {
        }

        public ProtocolHeader(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class ProtocolBody {
    }
}
