/*
 * Shares the file at activity.outputPath through a FileProvider content URI, with a video MIME
 * type for mp4 output and an audio MIME type otherwise. Both branches attach the same text and
 * differ only in MIME type and chooser title.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alrerel.converter.Activity.SaveVideoActivity;

import app.util.Strings;

import java.io.File;

public final class ShareMediaListener implements View.OnClickListener  {
    public final SaveVideoActivity activity;

    public ShareMediaListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String path = activity.outputPath;
        // matches() is a whole-string, case-sensitive test, so only exactly "mp4" takes the video
        // branch, and "MP4" or "mp3" are shared as audio.
        if (activity.outputFormat.matches("mp4")) {
            // The authority packageName + ".fileprovider" must equal the provider declared in the
            // manifest, and the path must lie under that provider's configured roots. Otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.TEXT", Strings.create("Create By : Video to MP3 converter \n\n https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString());
            intent.putExtra("android.intent.extra.STREAM", uri);
            // Wrapping the intent in a chooser asks the user to pick the target app each time.
            activity.startActivity(Intent.createChooser(intent, "Share Video"));
        } else {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(activity.outputPath));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("audio/*");
            intent.putExtra("android.intent.extra.TEXT", Strings.create("Create By : Video to MP3 converter \n\n https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString());
            intent.putExtra("android.intent.extra.STREAM", uri);
            activity.startActivity(Intent.createChooser(intent, "Share Audio"));
        }
    }
}
