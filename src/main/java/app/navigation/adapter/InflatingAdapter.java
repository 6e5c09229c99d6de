/*
 * Base RecyclerView adapter that creates one LayoutInflater from the given context at
 * construction, for subclasses to inflate item layouts.
 */
package app.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

public abstract class InflatingAdapter <VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter <VH>{

    public LayoutInflater inflater;

    public InflatingAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
