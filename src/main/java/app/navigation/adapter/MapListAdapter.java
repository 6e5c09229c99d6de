/*
 * Shows a list of strings in a RecyclerView, one AutofitTextView row per element inflated from
 * item_map_list. setItems swaps in a new list and redraws every row, and onBindViewHolder
 * delegates to bindItem, which writes the element at the bound position into the row.
 */
package app.navigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.euler.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class MapListAdapter extends InflatingAdapter <MapListAdapter.MapItemHolder> {

    /**
     * Held by reference, not copied; null counts as empty, so getItemCount returns 0 until
     * setItems is called.
     */
    public List items;

    public MapListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List getItems() {
        return items;
    }

    @Override
    public MapItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapItemHolder(getInflater().inflate(R.layout.item_map_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MapItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setItems(List items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    public void bindItem(MapItemHolder holder, int position) {
        // Every element must be a String, otherwise this cast throws ClassCastException during
        // binding.
        holder.setName((String) items.get(position));
    }

    public static class MapItemHolder extends RecyclerView.ViewHolder {

        public AutofitTextView nameView;

        public MapItemHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
        }

        public void setName(String name) {
            nameView.setText(name);
        }
    }
}
