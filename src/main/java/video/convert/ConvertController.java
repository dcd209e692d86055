/*
 * Runs an FFmpeg command for one activity and shows its progress in a non-cancelable bottom sheet.
 * executeCommand resets FFmpeg statistics, registers a StatisticsListener and starts the command
 * asynchronously. Progress and the end of the run are both posted to MainActivity.uiActionQueue as
 * ProgressUpdateTask and PostConvertTask, which read the shared fields totalTime, progressBar,
 * percentageText, adDialog and interstitialAd. The cancel card stops the run, deletes the partial
 * output and finishes the activity. Static helpers copy a file and rewrite input paths that
 * contain spaces or hyphens.
 */
package video.convert;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.alrerel.converter.Activity.MainActivity;
import com.alrerel.converter.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.state.ConvertState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ConvertController {
    public Activity activity;
    public String outputPath;
    /**
     * Expected run length taken from the duration argument, the divisor for the progress
     * percentage.
     */
    public int totalTime;

    public Statistics statistics;
    public CardView cancelCard;
    public View bottomView;

    /*下载进度条*/
    public ProgressBar progressBar;
    /**
     * Id returned by FFmpeg.executeAsync; 0 until a run has been started, which the cancel handler
     * checks.
     */
    public long executionId;

    /*
    shown while the interstitial ad is loading
     */
    public ProgressDialog adDialog;
    public InterstitialAd interstitialAd;

    public Dialog downloadDialog;
    public BottomSheetDialog bottomSheet;
    public TextView percentageText;

    public void executeCommand(final String[] commandline, final String convertType, float duration, final String outputPath) {
        // A nonzero cancelFlag schedules MainActivity.uiPoller to run on MainActivity.uiHandler
        // after 250 ms.
        if (ConvertState.cancelFlag != 0) {
            MainActivity.uiHandler.postDelayed(MainActivity.uiPoller, 250L);
        }
        // Cleared and reset before the new listener is registered so statistics from an earlier
        // run are not shown as progress for this one.
        statistics = null;
        Config.resetStatistics();

        bottomSheet.show();
        StatisticsCallback listener = new StatisticsListener(this);
        //设置 ffmpeg 启动一旦开始会创建 statistic 的生成监听事件。
        Config.enableStatisticsCallback(listener);

        this.outputPath = outputPath;
        // The cast truncates, for example 4000.9 becomes 4000.
        totalTime = (int) duration;
        try {
            // 开始执行ffmpeg命令语句 调用 ffmpeg-mobile库
            executionId = FFmpeg.executeAsync(
                    commandline,
                    new ExecuteCallback() {
                        @Override
                        public void apply(long executionId, int returnCode) {
                            Config.printLastCommandOutput(Log.INFO);
                            // The end-of-run work is queued rather than done inside the FFmpeg
                            // callback; PostConvertTask then dismisses the sheet and navigates or
                            // loads an ad.
                            MainActivity.uiActionQueue.add(new PostConvertTask(ConvertController.this, returnCode, convertType, outputPath));
                        }
                    });
        } catch (Exception e) {
            // If starting the command throws, only the progress sheet is closed; no
            // PostConvertTask is queued.
            dismissDialog();
        }
    }

    public ConvertController(Activity activity) {
        super();
        this.activity = activity;
        downloadDialog = new Dialog(activity, R.style.UploadDialog);

        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch can close the dialog, so it stays until the code
        // dismisses it.
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setContentView(R.layout.dialog_downloading);
        // A transparent window background, so only the layout's own background shows.
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //引入底部布局
        bottomView = LayoutInflater.from(this.activity).inflate(R.layout.bottom_download_dialog, null);
        bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        // The sheet cannot be dismissed by the user; the cancel card is the only way out while a
        // run is going.
        bottomSheet.setCancelable(false);
        bottomSheet.setCanceledOnTouchOutside(false);
        bottomSheet.setContentView(bottomView);

        progressBar = bottomView.findViewById(R.id.progressBar);
        TextView btnCancel = bottomView.findViewById(R.id.btnCancel);
        RelativeLayout relDownload = bottomView.findViewById(R.id.relDownload);
        percentageText = bottomView.findViewById(R.id.txtPercentage);
        cancelCard = bottomView.findViewById(R.id.cardCan);
        LinearLayout linerDownload = bottomView.findViewById(R.id.linerDownload);
        cancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheet != null && bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }

                // Setting cancelFlag to 1 makes the next executeCommand schedule uiPoller again.
                ConvertState.cancelFlag = 1;
                // outputPath is the field set by executeCommand, so this removes the partly
                // written output of the current run.
                if (new File(outputPath).exists()) {
                    new File(outputPath).delete();
                }

                // Both the run with this id and all FFmpeg runs are cancelled, but only once a run
                // has been started.
                if (executionId != 0L) {
                    FFmpeg.cancel(executionId);
                    FFmpeg.cancel();
                }

                MainActivity.uiHandler.removeCallbacks(MainActivity.uiPoller);
                activity.finish();
            }
        });
    }

    /**
     * Creates missing parent folders and the destination, then copies all bytes from position 0
     * through source.size() over a FileChannel. Image files ending in .jpg, .png or .jpeg are only
     * logged; every other file is also passed to MediaScannerConnection as "video/mp4" so the
     * media library picks it up. Both channels are closed in the finally block even if the
     * transfer throws.
     */
    public static void copyVideo(File sourceFile, File destinationFile, Context context) throws IOException {
        if (!destinationFile.getParentFile().exists())
            destinationFile.getParentFile().mkdirs();
        if (!destinationFile.exists()) {
            destinationFile.createNewFile();
        }
        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = new FileOutputStream(destinationFile).getChannel();
        try {
            destination.transferFrom(source, 0, source.size());
            if (sourceFile.getPath().endsWith(".jpg") || sourceFile.getPath().endsWith(".png") || sourceFile.getPath().endsWith(".jpeg")) {
                Log.v("pathhh", destinationFile.getPath());
            } else {
                MediaScannerConnection.scanFile(context, new String[]{destinationFile.getPath()}, new String[]{"video/mp4"}, null);
                Log.v("pathhh", destinationFile.getPath());
            }
        } finally {
            source.close();
            destination.close();
        }
    }

    public void dismissDialog() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    /**
     * Returns a path for FFmpeg to use. A path containing a space or a hyphen is copied to a
     * hidden file in the public Movies folder named "." plus the current time in milliseconds plus
     * ".mp4", and that copy's absolute path is returned; for example "/sdcard/my clip.mp4" becomes
     * something like ".../Movies/.1700000000000.mp4". Other paths come back as their absolute
     * form.
     */
    public String resolveInputPath(String rawFilePath) {
        File rawFile = new File(rawFilePath);

        File copiedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/." + System.currentTimeMillis() + ".mp4");
        try {
            if (rawFilePath.contains(" ") || rawFilePath.contains("-")) {
                copyVideo(rawFile, copiedFile, this.activity);
                // rawFilePath is only replaced after copyVideo returns, so a failed copy leaves
                // the argument unchanged.
                rawFilePath = copiedFile.getAbsolutePath();
            } else {
                rawFilePath = rawFile.getAbsolutePath();
            }
        } catch (Exception e) {
            // on failure the original path is returned
        }
        return rawFilePath;
    }
}
