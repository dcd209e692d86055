/*
 * Stand-in for the mobile ads SDK's interstitial ad (README, "Stand-ins"). Every load answers no
 * fill through the failure callback, posted on the main looper. Only a test's own call may set
 * fill: loads then deliver a blank ad whose show reports it dismissed, posted later.
 */
package d.h.b.b.a.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.h.b.b.a.e_2;
import d.h.b.b.a.k;
import d.h.b.b.a.l;

public class a {
    /** Set only by a test's own call. */
    public static boolean fill;

    public k contentCallback;

    /** Loads an interstitial for the unit id and reports to the callback. */
    public static void a(Context context, String unitId, e_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.b(new a());
            } else {
                callback.a(new l(3, "No fill."));
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void b(k callback) {
        contentCallback = callback;
    }

    /** Shows the ad; the blank ad is dismissed at once. */
    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contentCallback != null) {
                contentCallback.a();
            }
        });
    }
}
