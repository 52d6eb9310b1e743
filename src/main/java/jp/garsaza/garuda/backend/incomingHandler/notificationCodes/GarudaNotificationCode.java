package jp.garsaza.garuda.backend.incomingHandler.notificationCodes;

/**
 *
 * Codes of the notifications sent by the core to a gadget
 *
 */
public enum GarudaNotificationCode {

    /**
     * The gadget is asked to come to the front.
     */
    NC602("602"),
    /**
     * The core reports an error.
     */
    NC603("603"),
    /**
     * The gadget is asked to terminate.
     */
    NC604("604");

    /**
     * The id, not the constant name, is what a notification's type carries, for example "602" for
     * NC602.
     */
    private GarudaNotificationCode(String id) {
        this.id = id;
    }
    /**
     * The Id token of the garuda notification code
     */
    public final String id;
}
