/*
 * Binds a list of GroupEntity objects into the rows of an ExpandableAdapter: group headers, group
 * footers and child rows of four kinds. For each kind, check point, name, navigation path and
 * on/off, there is a bind method, and all but name also have a layout getter. Each bind method
 * looks up the child at groupIndex and childIndex and casts it to the entity type of its kind. The
 * groups list is shared by reference, and getChild and getChildCount read from it.
 */
package app.navigation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.hzw.graffiti.R;

import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.library.db.entity.ChildEntity;
import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

import app.data.FileLogger;
import widget.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NavTreeAdapter extends ExpandableAdapter {

    /**
     * Elements must be GroupEntity; only getGroupCount tolerates a null list, while every other
     * lookup assumes it is present and in range.
     */
    public ArrayList groups;

    public NavTreeAdapter(Context context, ArrayList groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public void bindCheckPoint(BaseViewHolder holder, int groupIndex, int childIndex) {

        ChildPointEntity childEntity = (ChildPointEntity) ((GroupEntity) groups.get(groupIndex)).getChildren().get(childIndex);

        // The first child of each group serves as a title row showing the point's name, while
        // later children show x, y and yaw instead.
        if (childIndex == 0) {
            holder.setVisibility(R.id.sensor_analog_left_font, View.GONE);
            holder.setVisibility(R.id.widget_90_degrees, View.VISIBLE);
            holder.setTextWithBackground(R.id.widget_90_degrees, childEntity.getName(), getPlaceholder(groupIndex));
        } else {
            holder.setVisibility(R.id.sensor_analog_left_font, View.VISIBLE);
            holder.setVisibility(R.id.widget_90_degrees, View.GONE);
            holder.setTextWithBackground(com.sellanor.euler.R.id.tv_x, String.valueOf(childEntity.getX()), null);
            holder.setTextWithBackground(com.sellanor.euler.R.id.tv_y, String.valueOf(childEntity.getY()), null);
            holder.setTextWithBackground(com.sellanor.euler.R.id.tv_yaw, String.valueOf(childEntity.getYaw()), null);

            // Checked points get the shareLine colour and unchecked ones the buttonBg colour, and
            // each bind logs which colour was applied.
            if(childEntity.isChecked()){
                FileLogger.logError("R.color.common_white childPosition:" + childIndex);
                holder.setBackgroundColor(R.id.sensor_analog_left_font,
                        mContext.getResources().getColor(R.color.default_bmb_shareLine1Color));

            } else {
                FileLogger.logError("R.color.buttonBg childPosition:" + childIndex);
                holder.setBackgroundColor(R.id.sensor_analog_left_font,
                        mContext.getResources().getColor(com.sellanor.euler.R.color.buttonBg));
            }
        }

    }

    @Override
    public void bindChildName(BaseViewHolder holder, int groupIndex, int childIndex) {

        if(groups != null && groups.size() < groupIndex) {
            List mList = ((GroupEntity) groups.get(groupIndex)).getChildren();
            UtilTestLog.getInstance().showLog("  var1=" + holder + "||var2" + groupIndex + "||var3=" + childIndex + "||mList.size=" + mList.size() + "||mGroupsSize=" + groups.size(), "onBindChildViewHolder");

            if(null != mList && mList.size() < childIndex){
                UtilTestLog.getInstance().showLog("-------------||mList.size=" + mList.size() + "||mListName=" + ((ChildEntity) mList.get(0)).getName(), "onBindChildViewHolder");
            }
        }

        // The child here must be a ChildEntity; its name is written into the widget_90_degrees
        // text with no background drawable.
        ChildEntity childEntity = (ChildEntity) ((GroupEntity) groups.get(groupIndex)).getChildren().get(childIndex);
        holder.setTextWithBackground(R.id.widget_90_degrees, childEntity.getName(), null);
    }

    @Override
    public void bindNavPath(BaseViewHolder holder, int groupIndex, int childIndex) {
        // Child 0 shows only the notification_main_column view and is not read from the list;
        // later children show the path's name, its wait time in whole seconds (1500 becomes "1s")
        // and its description.
        if(childIndex == 0) {
            holder.setVisibility(R.id.notification_main_column, View.VISIBLE);
            holder.setVisibility(R.id.piecePlace_dot_6_1, View.GONE);
        } else {
            ChildNavPathEntity navPathEntity = (ChildNavPathEntity) ((GroupEntity) groups.get(groupIndex)).getChildren().get(childIndex);
            holder.setVisibility(R.id.piecePlace_dot_6_1, View.VISIBLE);
            holder.setVisibility(R.id.notification_main_column, View.GONE);

            holder.setTextWithBackground(com.sellanor.euler.R.id.tv_name, navPathEntity.getName(), null);
            holder.setTextWithBackground(com.sellanor.euler.R.id.tv_wait_time, navPathEntity.getWaitTime() / 1000L + "s", null);
            holder.setTextWithBackground(com.sellanor.euler.R.id.tv_des, navPathEntity.getDes(), null);
        }
    }

    @Override
    public void bindOnOff(BaseViewHolder holder, int groupIndex, int childIndex) {
        // The row's checked state mirrors isOn, and the name gets the group placeholder
        // background.
        ChildOnOffEntity onOffEntity = (ChildOnOffEntity) ((GroupEntity) groups.get(groupIndex)).getChildren().get(childIndex);
        holder.setTextWithBackground(R.id.widget_90_degrees, onOffEntity.getName(), getPlaceholder(groupIndex));
        holder.setChecked(R.id.dialog_enter_btn_01, onOffEntity.isOn());
    }

    @Override
    public Object getChild(int groupIndex, int childIndex) {
        return ((GroupEntity) groups.get(groupIndex)).getChildren().get(childIndex);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildCount(int groupIndex) {
        // The group must exist, but a null children list counts as 0 children.
        List children = ((GroupEntity) groups.get(groupIndex)).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public void bindGroupHeader(BaseViewHolder holder, int groupIndex) {
        holder.setTextWithBackground(com.sellanor.euler.R.id.tv_header, ((GroupEntity) groups.get(groupIndex)).getName(), null);
    }

    @Override
    public void bindGroupFooter(BaseViewHolder holder, int groupIndex) {
        holder.setTextWithBackground(com.sellanor.euler.R.id.tv_footer, ((GroupEntity) groups.get(groupIndex)).getName(), getPlaceholder(groupIndex));
    }

    /**
     * Returns null for every group, so every setTextWithBackground call in this class passes a
     * null drawable.
     */
    private Drawable getPlaceholder(int groupIndex) {
        return null;
    }

    /**
     * Each layout getter returns the same layout for every group, ignoring groupIndex.
     */
    @Override
    public int getCheckPointLayout(int groupIndex) {
        return com.sellanor.euler.R.layout.adapter_child_check_point;
    }

    @Override
    public int getPlaceholderImage(int groupIndex) {
        return R.mipmap.transparent_bg;
    }

    /**
     * Children are selectable in every group.
     */
    @Override
    public boolean isChildSelectable(int groupIndex) {
        return true;
    }

    @Override
    public int getNavPathLayout(int groupIndex) {
        return com.sellanor.euler.R.layout.adapter_child_nav_path;
    }

    @Override
    public int getOnOffLayout(int groupIndex) {
        return com.sellanor.euler.R.layout.adapter_child_off_on;
    }

    @Override
    public int getFooterLayout(int groupIndex) {
        return com.sellanor.euler.R.layout.adapter_footer;
    }

    @Override
    public int getHeaderLayout(int groupIndex) {
        return com.sellanor.euler.R.layout.adapter_header;
    }

    /**
     * Groups are selectable in every group position; PlainNavTreeAdapter overrides this to false.
     */
    @Override
    public boolean isGroupSelectable(int groupIndex) {
        return true;
    }
}
