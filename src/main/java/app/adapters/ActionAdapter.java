/*
 * Binds each ActionItem to an item_action cell in a RecyclerView. onCreateViewHolder inflates the
 * cell. onBindViewHolder looks up the item's image name as a drawable of the app's package, sets
 * the title, and makes a tap report the bound position to the ActionClickListener. The list is
 * stored by reference, so cells show whatever the caller's list holds when they are bound.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerel.converter.R;

import app.data.model.ActionItem;
import app.listeners.ActionClickListener;

import java.util.ArrayList;

/**
 * Grid cells of the tools: the image named by the item and its title; a tap hands the position
 * to the listener.
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.Holder> {
    public final Context context;
    public final ArrayList<ActionItem> actions;
    public final ActionClickListener listener;

    public ActionAdapter(Context context, ArrayList<ActionItem> actions, ActionClickListener listener) {
        this.context = context;
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_action, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ActionItem item = actions.get(position);
        // getIdentifier returns 0 when the name matches no drawable in this package, so the image
        // field must be a drawable name without extension.
        holder.image.setImageResource(context.getResources().getIdentifier(item.image, "drawable", context.getPackageName()));
        holder.title.setText(item.title);
        // The position is captured when the cell is bound, so the listener receives the index into
        // actions that this cell showed at that moment.
        holder.itemView.setOnClickListener(v -> listener.onActionClick(position));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivAction);
            title = view.findViewById(R.id.txtAction);
        }
    }
}
