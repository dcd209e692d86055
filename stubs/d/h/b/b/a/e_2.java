/*
 * Stand-in for the mobile ads SDK's ad request and its builder (README, "Stand-ins").
 */
package d.h.b.b.a;

public class e_2 {
    public e_2(a builder) {
    }

    public static class a {
    }
}
