package app.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import com.sellanor.library.db.entity.ChildPointEntity;

import widget.holder.BaseViewHolder;

/**
 * Shows groups as one flat list: per group a header row (when it has a header layout), its child
 * rows, then a footer row (when it has a footer layout; 0 means none). All children of a group get
 * one kind of row, picked from the group's children: check points, navigation paths, on/off
 * switches, else plain names. The view type of a row is its layout id.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These kinds are internal; the RecyclerView view type is the layout id, not these numbers.
     */
    public static final int KIND_HEADER = 0;
    public static final int KIND_FOOTER = 1;
    public static final int KIND_CHECK_POINT = 2;
    public static final int KIND_CHILD_NAME = 3;
    public static final int KIND_NAV_PATH = 4;
    public static final int KIND_ON_OFF = 5;

    public Context mContext;

    public ExpandableAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupIndex);

    /** The child entity at (groupIndex, childIndex). */
    public abstract Object getChild(int groupIndex, int childIndex);

    public abstract void bindGroupHeader(BaseViewHolder holder, int groupIndex);

    public abstract void bindGroupFooter(BaseViewHolder holder, int groupIndex);

    public abstract void bindCheckPoint(BaseViewHolder holder, int groupIndex, int childIndex);

    public abstract void bindChildName(BaseViewHolder holder, int groupIndex, int childIndex);

    public abstract void bindNavPath(BaseViewHolder holder, int groupIndex, int childIndex);

    public abstract void bindOnOff(BaseViewHolder holder, int groupIndex, int childIndex);

    public abstract int getHeaderLayout(int groupIndex);

    public abstract int getFooterLayout(int groupIndex);

    public abstract int getCheckPointLayout(int groupIndex);

    public abstract int getNavPathLayout(int groupIndex);

    public abstract int getOnOffLayout(int groupIndex);

    /** Layout of plain name rows; the on/off row by default (its name view). */
    public int getChildNameLayout(int groupIndex) {
        // Because name rows reuse the on/off layout, both share a view type and their holders are
        // recycled between them.
        return getOnOffLayout(groupIndex);
    }

    public abstract int getPlaceholderImage(int groupIndex);

    public abstract boolean isChildSelectable(int groupIndex);

    public abstract boolean isGroupSelectable(int groupIndex);

    /** The kind of the child rows of a group, from the first child that is a point, path or switch. */
    public int getChildKind(int groupIndex) {
        // The first child that is a point, path or switch decides for the whole group. An empty
        // group yields KIND_CHILD_NAME, but it has no child rows anyway.
        for (int i = 0; i < getChildCount(groupIndex); i++) {
            Object child = getChild(groupIndex, i);
            if (child instanceof ChildPointEntity) {
                return KIND_CHECK_POINT;
            } else if (child instanceof ChildNavPathEntity) {
                return KIND_NAV_PATH;
            } else if (child instanceof ChildOnOffEntity) {
                return KIND_ON_OFF;
            }
        }
        return KIND_CHILD_NAME;
    }

    /** {kind, groupIndex, childIndex} of a row; childIndex is -1 for headers and footers. */
    public int[] locate(int position) {
        // Each call walks the groups from the start and must count rows exactly as getItemCount
        // does. Example: group 0 with a header and 2 children, group 1 with a header, 1 child and
        // a footer gives 0 header g0, 1 to 2 children of g0, 3 header g1, 4 child of g1, 5 footer
        // g1.
        for (int g = 0; g < getGroupCount(); g++) {
            if (getHeaderLayout(g) != 0) {
                if (position == 0) {
                    return new int[]{KIND_HEADER, g, -1};
                }
                position--;
            }
            int children = getChildCount(g);
            if (position < children) {
                return new int[]{getChildKind(g), g, position};
            }
            position -= children;
            if (getFooterLayout(g) != 0) {
                if (position == 0) {
                    return new int[]{KIND_FOOTER, g, -1};
                }
                position--;
            }
        }
        // Reached when position is at or past getItemCount; the message carries the leftover
        // offset, not the position asked for.
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    private int layoutOf(int kind, int group) {
        switch (kind) {
            case KIND_HEADER:
                return getHeaderLayout(group);
            case KIND_FOOTER:
                return getFooterLayout(group);
            case KIND_CHECK_POINT:
                return getCheckPointLayout(group);
            case KIND_NAV_PATH:
                return getNavPathLayout(group);
            case KIND_ON_OFF:
                return getOnOffLayout(group);
            default:
                return getChildNameLayout(group);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Headers and footers count only when their layout is not 0, matching locate. For the
        // example above this gives 3 + 3 = 6.
        for (int g = 0; g < getGroupCount(); g++) {
            count += getChildCount(g);
            count += getHeaderLayout(g) != 0 ? 1 : 0;
            count += getFooterLayout(g) != 0 ? 1 : 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        return layoutOf(row[0], row[1]);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // The view type is the layout id itself, so it is inflated as given.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] row = locate(position);
        switch (row[0]) {
            case KIND_HEADER:
                bindGroupHeader(holder, row[1]);
                break;
            case KIND_FOOTER:
                bindGroupFooter(holder, row[1]);
                break;
            case KIND_CHECK_POINT:
                bindCheckPoint(holder, row[1], row[2]);
                break;
            case KIND_NAV_PATH:
                bindNavPath(holder, row[1], row[2]);
                break;
            case KIND_ON_OFF:
                bindOnOff(holder, row[1], row[2]);
                break;
            default:
                bindChildName(holder, row[1], row[2]);
        }
    }
}
