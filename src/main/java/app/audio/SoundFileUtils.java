package app.audio;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/**
 * A decoded sound: one gain (the loudest sample) per frame of FRAME samples at RATE Hz.
 */
public class SoundFileUtils {
    public static final int RATE = 8000;
    public static final int FRAME = 200;
    public static final String[] EXTENSIONS = {"mp3", "wav", "m4a", "aac", "ogg", "flac", "amr", "3gp", "opus", "wma"};
    public int[] gains;

    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * Null for an extension not in EXTENSIONS. FFmpeg decodes the file to mono 16-bit PCM in the temp
     * dir (the app cache dir on Android); reading stops early when the listener returns false.
     */
    public static SoundFileUtils loadSoundFile(String path, ProgressListener listener) throws Exception {
        if (!Arrays.asList(EXTENSIONS).contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase())) {
            return null;
        }
        File pcm = File.createTempFile("sound", ".pcm");
        try {
            if (FFmpeg.execute(new String[]{"-y", "-i", path, "-f", "s16le", "-ac", "1", "-ar", "" + RATE, pcm.getPath()}) != 0) {
                throw new Exception("Cannot decode " + path);
            }
            SoundFileUtils sound = new SoundFileUtils();
            sound.gains = new int[(int) (pcm.length() / (FRAME * 2))];
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(pcm)))) {
                for (int i = 0; i < sound.gains.length; i++) {
                    for (int j = 0; j < FRAME; j++) {
                        sound.gains[i] = Math.max(sound.gains[i], Math.abs(Short.reverseBytes(in.readShort())));
                    }
                    if (!listener.reportProgress((double) (i + 1) / sound.gains.length)) {
                        break;
                    }
                }
            }
            return sound;
        } finally {
            pcm.delete();
        }
    }
}
