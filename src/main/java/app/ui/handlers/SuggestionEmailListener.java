/*
 * Sends the text typed in the suggestions field as a plain-text mail with a fixed recipient and
 * subject. It steers the intent to a preferred mail client when one is installed.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import com.alrerel.converter.Activity.SettingActivity;

import java.util.Objects;

public final class SuggestionEmailListener implements View.OnClickListener  {
    public final SettingActivity activity;
    public final EditText text;

    public SuggestionEmailListener(SettingActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        String msg = text.getText().toString();
        try {
            // The extras hold a one-element recipient array and the subject. The message body is
            // added two lines below.
            Intent intent = new Intent("android.intent.action.SEND").putExtra("android.intent.extra.EMAIL", new String[]{"test@test.com"}).putExtra("android.intent.extra.SUBJECT", "Video To MP3 converter Suggestions");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", msg);
            ResolveInfo resolveInfo = null;
            // Scans every activity that can handle this intent. A match has a package name ending
            // in ".gm" or a lower-cased class name containing the tested string, and the last
            // match in the list wins.
            for (ResolveInfo next : activity.getPackageManager().queryIntentActivities(intent, 0)) {
                if (next.activityInfo.packageName.endsWith(".gm") || next.activityInfo.name.toLowerCase().contains("gmail")) {
                    resolveInfo = next;
                }
            }
            // With no match the intent stays implicit, and the system picks a handler or shows its
            // chooser.
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no app handling SEND, are only printed.
            e.printStackTrace();
        }
    }
}
