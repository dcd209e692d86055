package app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.VideoItem;


import java.util.ArrayList;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.Holder> {
    public GifAdapter(Activity activity, ArrayList<VideoItem> actions, Callback callback) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface Callback {
        void onVideoClick(VideoItem item);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
