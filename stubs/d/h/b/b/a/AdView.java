/*
 * Stand-in for the mobile ads SDK's banner view (README, "Stand-ins"). No ad is served: a load
 * answers no fill, so the banner hides itself and its frame stays empty.
 */
package d.h.b.b.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void load(e_2 request) {
        post(() -> setVisibility(View.GONE));
    }
}
