/*
 * Lists ChildPointEntity rows showing an index, name, description and wait time. The integer mode
 * decides what the index column shows, and a click on a row is passed to the optional
 * OnItemClickListener together with the entity and its position. The item list is kept by
 * reference: setItems swaps it, while replaceItems refills the one already held.
 */
package app.navigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.euler.R;
import com.sellanor.library.db.entity.ChildPointEntity;

import java.util.List;

public class NavPathAdapter extends InflatingAdapter <NavPathAdapter.ItemHolder>{

    /**
     * 0x01 shows the adapter position, 0x02 shows the entity's own index, and any other value
     * leaves the index text unset.
     */
    public int mode;
    public List items;
    public OnItemClickListener listener;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public NavPathAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getInflater().inflate(R.layout.nav_path_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    /**
     * Refills the held list in place, so setItems must first have supplied a non-null, modifiable
     * list; passing that same list here would empty it by clear before addAll.
     */
    public void replaceItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void bindItem(ItemHolder holder, int position) {
        final ChildPointEntity childEntity = (ChildPointEntity) items.get(position);
        // A new listener is attached on every bind and captures the entity and position as they
        // were at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(childEntity,position);
                }
            }
        });


        // With any other mode the recycled holder keeps whatever index text a previous item left
        // in it.
        if(mode == 0x01) {
            holder.indexText.setText(String.valueOf(position));
        } else if(mode == 0x02) {
            holder.indexText.setText(String.valueOf(childEntity.getIndex()));
        }
        holder.nameText.setText(String.valueOf(childEntity.getName()));
        holder.desText.setText(String.valueOf(childEntity.getDes()));
        // The wait time is divided by 1000 using integer division, so 2500 becomes "2s" and 999
        // becomes "0s".
        holder.waitText.setText((childEntity.getTimeWait() / 1000L) + "s");
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView indexText;
        public TextView nameText;
        public TextView desText;
        public TextView waitText;

        public ItemHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
            nameText = itemView.findViewById(R.id.tv_name);
            desText = itemView.findViewById(R.id.tv_des);
            waitText = itemView.findViewById(R.id.tv_wait_time);
        }
    }
}
