// Part of the stand-in broker server (see StubServer): an error reply with the app's return code.
package stubserver;

public class Fail extends Exception {
    public final String code;

    public Fail(String code, String message) {
        super(message);
        this.code = code;
    }

    /** Code 2000: the app shows the server's own text (Utils.getErrorString). */
    public static Fail msg(String message) {
        return new Fail(Reply.SERVER_MESSAGE, message);
    }
}
