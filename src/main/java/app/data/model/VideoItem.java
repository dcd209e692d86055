package app.data.model;

import java.io.File;
import java.util.Objects;

/**
 * One scanned video. Two items with the same path are the same video.
 */
public class VideoItem {
    public String title;
    public String path;
    public String duration;
    public File file;
    public String size;

    @Override
    public boolean equals(Object other) {
        return other instanceof VideoItem && Objects.equals(path, ((VideoItem) other).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
