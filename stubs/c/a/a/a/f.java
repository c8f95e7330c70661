// Stand-in for Play Billing's result of a call (not served here): response code and debug message.
package c.a.a.a;

public class f {
    /** 0 OK, 1 cancelled by the user, 4 item unavailable, 8 item not owned. */
    public final int a;
    public final String b;

    public f(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
