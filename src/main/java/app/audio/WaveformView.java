/*
 * Renders a sound's per-frame gains as vertical bars and lets touches move a selection's edges,
 * both measured in frames of SoundFileUtils. setSoundFile supplies the gains. The owner sets start
 * and end and invalidates, while a touch updates them itself before running the callback given to
 * setOnLoadComplete. convertToX and toSeconds convert between seconds and frames at RATE / FRAME,
 * which is 40 frames per second.
 */
package app.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the gains across the width, the selection from start to end (in frames) in blue. A touch
 * left of the selection's middle moves start, elsewhere end, then runs the callback.
 */
public class WaveformView extends View {
    public int[] gains = new int[0];
    public int start;
    public int end;
    public Runnable callback;
    public Paint paint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(SoundFileUtils soundFile) {
        gains = soundFile.gains;
        invalidate();
    }

    public void setOnLoadComplete(Runnable callback) {
        this.callback = callback;
    }

    public int getMaxPosition() {
        return gains.length;
    }

    /** Seconds to frames. */
    public int convertToX(double position) {
        // Example: 2.5 s × 8000 / 200 = 100 frames.
        return (int) Math.round(position * SoundFileUtils.RATE / SoundFileUtils.FRAME);
    }

    /** Frames to seconds. */
    public double toSeconds(int position) {
        return position * (double) SoundFileUtils.FRAME / SoundFileUtils.RATE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        for (int x = 0; x < getWidth() && gains.length > 0; x++) {
            // Maps pixel x to a frame by proportion: with 400 frames over 200 px, x = 50 draws
            // frame 100. Because x < width, integer division keeps i below gains.length.
            int i = x * gains.length / getWidth();
            paint.setColor(i >= start && i < end ? 0xFF1565C0 : 0xFF9E9E9E);
            // A gain of 32768 reaches the top and bottom edges; quieter frames scale linearly
            // about the middle line.
            float gain = gains[i] * middle / 32768;
            canvas.drawLine(x, middle - gain, x, middle + gain, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch x is scaled to a frame and clamped to 0..gains.length, so end can equal the frame
        // count.
        int position = Math.max(0, Math.min(gains.length, Math.round(event.getX() * gains.length / getWidth())));
        // Points left of the midpoint move start and the rest move end, so the nearer edge follows
        // the finger while start ≤ end; a touch exactly on the midpoint moves end.
        if (position < (start + end) / 2) {
            start = position;
        } else {
            end = position;
        }
        if (callback != null) {
            callback.run();
        }
        return true;
    }
}
