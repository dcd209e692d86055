package app.audio;

public class SoundFileUtils {
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    public static SoundFileUtils loadSoundFile(String path, ProgressListener listener) throws Exception {
        return null;
    }
}
