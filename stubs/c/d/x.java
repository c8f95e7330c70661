// Stand-in for Facebook's SDK settings (ad attribution, whose servers can't be reached here).
package c.d;

public class x {
    /** Debug logging. */
    public static boolean j;
    public static boolean autoLogAppEvents;
    public static boolean advertiserIdCollection;

    public static void a(boolean enabled) {
        advertiserIdCollection = enabled;
    }

    public static void b(boolean enabled) {
        autoLogAppEvents = enabled;
    }
}
