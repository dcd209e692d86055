/*
 * Stand-in for the mobile ads SDK's load error (README, "Stand-ins").
 */
package d.h.b.b.a;

public class l {
    public final int code;
    public final String message;

    public l(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
