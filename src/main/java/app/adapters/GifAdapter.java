/*
 * Shows VideoItem rows in an item_video layout, setting title, duration and size text exactly as
 * the item holds them. A tap hands the tapped item itself, not its position, to the Callback.
 * AudioListActivity uses it for audio entries, so the row type serves any media item that carries
 * these three strings.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerel.converter.R;

import app.data.model.VideoItem;

import java.util.ArrayList;

/**
 * Rows of media items (title, duration, size); a tap hands the item to the callback.
 */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<VideoItem> items;
    public final Callback callback;

    public GifAdapter(Activity activity, ArrayList<VideoItem> items, Callback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoItem item = items.get(position);
        holder.title.setText(item.title);
        holder.duration.setText(item.duration);
        holder.size.setText(item.size);
        // The item object is captured, so the callback gets the entry that was bound to this row
        // rather than an index into the list.
        holder.itemView.setOnClickListener(v -> callback.onVideoClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the screen that owns the list; AudioListActivity implements it to open the
     * cutter or to return the chosen path.
     */
    public interface Callback {
        void onVideoClick(VideoItem item);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView duration;
        public final TextView size;

        /**
         * The three views are looked up once per inflated row and reused on every later bind.
         */
        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            duration = view.findViewById(R.id.txtDuration);
            size = view.findViewById(R.id.txtSize);
        }
    }
}
