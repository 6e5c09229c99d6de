/*
 * NavTreeAdapter variant without group footers: its footer layout id is 0, footer binding does
 * nothing, and groups cannot be selected, while header and child binding are inherited unchanged.
 */
package app.navigation.adapter;

import android.content.Context;

import java.util.ArrayList;

import widget.holder.BaseViewHolder;

public class PlainNavTreeAdapter extends NavTreeAdapter {

    public PlainNavTreeAdapter(Context context, ArrayList groups) {
        super(context, groups);
    }

    @Override
    public int getFooterLayout(int groupIndex) {
        return 0;
    }

    @Override
    public void bindGroupFooter(BaseViewHolder holder, int groupIndex) {
    }

    @Override
    public boolean isGroupSelectable(int groupIndex) {
        return false;
    }
}
