/*
 * Applies one FFmpeg statistics sample to the progress UI. It records the sample on the
 * controller, turns the processed time into a percentage of controller.totalTime and updates the
 * bar and text.
 */
package video.convert;

import com.arthenica.mobileffmpeg.Statistics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.Callable;

public final class ProgressUpdateTask implements Callable {
  public final ConvertController controller;
  public final Statistics statistics;

  @Override
  public final Object call() {
    controller.statistics = statistics;
    int time = statistics.getTime();
    // Samples with a time of 0 or less leave the bar as it is.
    if (time > 0) {
      // time*100/totalTime at scale 0 rounding half up: 1500*100/4000 = 37.5 gives
      // 38. A totalTime of 0 makes divide throw ArithmeticException.
      int percentage = Integer.parseInt((new BigDecimal(time)).multiply(new BigDecimal(100)).divide(new BigDecimal(controller.totalTime), 0, RoundingMode.HALF_UP).toString());
      // A percentage above 100 is dropped rather than shown: with a totalTime of 4000, a time of
      // 4100 gives 102.5, rounded to 103, and nothing is updated.
      if (percentage <= 100) {
        controller.progressBar.setProgress(percentage);
        controller.percentageText.setText(percentage + "%");
      }
    }

    return null;
  }

  public ProgressUpdateTask(ConvertController controller, Statistics statistics) {
    super();
    this.controller = controller;
    this.statistics = statistics;
  }
}
