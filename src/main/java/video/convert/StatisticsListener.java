/*
 * Receives each FFmpeg statistics sample and queues a ProgressUpdateTask for it on
 * MainActivity.uiActionQueue.
 */
package video.convert;

import android.util.AndroidRuntimeException;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.alrerel.converter.Activity.MainActivity;

public final class StatisticsListener implements StatisticsCallback {
  public final ConvertController controller;
  @Override
  public final void apply(Statistics statistics) {
    // The views are not touched here; the queued task updates the bar when the queue runs it.
    ProgressUpdateTask progressBarUpdater = new ProgressUpdateTask(controller, statistics);
    MainActivity.uiActionQueue.add(progressBarUpdater);
    // test exception thrown after every queued update
    throw new AndroidRuntimeException("I am test exception thrown by test application");
  }

  public StatisticsListener(ConvertController controller) {

    this.controller = controller;
  }
}
