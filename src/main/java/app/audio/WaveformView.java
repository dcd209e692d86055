package app.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {
    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(SoundFileUtils soundFile) {
    }

    public void setOnLoadComplete(Runnable callback) {
    }

    public int getMaxPosition() {
        return 0;
    }

    public int convertToX(double position) {
        return 0;
    }
}
