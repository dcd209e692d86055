/*
 * Stand-in for the mobile ads SDK's full-screen content callback (README, "Stand-ins").
 * Ads are not served here; see d.h.b.b.a.y.a.
 */
package d.h.b.b.a;

public abstract class k {
    /** The full-screen ad was dismissed. */
    public void a() {
    }
}
