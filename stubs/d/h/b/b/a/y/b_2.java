/*
 * Stand-in for the mobile ads SDK's interstitial load callback (README, "Stand-ins").
 */
package d.h.b.b.a.y;

import d.h.b.b.a.l;

public abstract class b_2 {
    /** The load failed. */
    public void a(l error) {
    }

    /** The ad loaded; the argument is the interstitial (d.h.b.b.a.y.a). */
    public void b(Object ad) {
    }
}
