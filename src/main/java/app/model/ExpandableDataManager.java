/*
 * Builds the side menu's seven groups once per application, fills them with fixed child entries,
 * names every entry from string resources, and holds a shared Pose. Callers reach the groups by
 * index through the named getters. They read or flip the on/off state of the child fields
 * directly, and resetOnOffStates clears every switch at once. The group list and the children are
 * the same objects for every caller, so a change made through one screen is seen by all.
 */
package app.model;

import android.content.Context;

import com.sellanor.euler.R;
import com.sellanor.library.db.entity.ChildEntity;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The side-menu tree: groups start(0), stop(1), path(2), point(3), alarm(4), scan(5) and map(6),
 * their switch children, and the shared target pose. One instance for the application. Each group
 * holds children of one kind (switches, or the map group's points), as the side-menu adapter
 * draws a group by the kind of its children.
 */
public class ExpandableDataManager {
    /**
     * Set by the first getInstance call; the constructor is public, so an instance made directly
     * is not this one.
     */
    public static ExpandableDataManager instance;

    public final ArrayList<GroupEntity> groups = new ArrayList<>();
    /**
     * One pose object for the application, handed out by getPose and changed in place.
     */
    public final Pose pose = new Pose();

    public final ChildOnOffEntity startChild = new ChildOnOffEntity("");
    public final ChildOnOffEntity homeChild = new ChildOnOffEntity("");
    public final ChildOnOffEntity locationChild = new ChildOnOffEntity("");
    public final ChildOnOffEntity altitudeChild = new ChildOnOffEntity("");
    public final ChildOnOffEntity stopChild = new ChildOnOffEntity("");
    public final ChildOnOffEntity routeChild = new ChildOnOffEntity("");
    public final ChildOnOffEntity childSwitch = new ChildOnOffEntity("");
    public final ChildOnOffEntity childOnOff = new ChildOnOffEntity("");
    public final ChildOnOffEntity childNavOnOff = new ChildOnOffEntity("");
    public final ChildOnOffEntity childStateOnOff = new ChildOnOffEntity("");
    public final ChildOnOffEntity alarmChild = new ChildOnOffEntity("");
    public final ChildOnOffEntity cameraChild = new ChildOnOffEntity("");
    /**
     * Typed as ChildEntity but built as ChildOnOffEntity, so resetOnOffStates also switches these
     * two off.
     */
    public final ChildEntity sensorChild = new ChildOnOffEntity("");
    public final ChildEntity childEntity = new ChildOnOffEntity("");

    /**
     * The context only supplies strings at construction; the contexts of later callers are not
     * used, and a language change afterwards is not reflected in the names.
     */
    public static synchronized ExpandableDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExpandableDataManager(context);
        }
        return instance;
    }

    /**
     * Same as getInstance, as is get below.
     */
    public static ExpandableDataManager from(Context context) {
        return getInstance(context);
    }

    public static ExpandableDataManager get(Context context) {
        return getInstance(context);
    }

    /**
     * Each group's header takes the word of the jump button that brings it to the top (no button brings
     * the first); each switch row's word names what the presenter reading it switches.
     */
    public ExpandableDataManager(Context context) {
        // Group order fixes the indices used by the getters below, so adding or moving a group
        // shifts every later getter.
        groups.add(group(context.getString(R.string.main_jump_1), startChild, homeChild, locationChild, altitudeChild));
        groups.add(group(context.getString(R.string.main_jump_2), stopChild));
        groups.add(group(context.getString(R.string.main_jump_3), routeChild));
        groups.add(group(context.getString(R.string.main_jump_4), childSwitch, childOnOff, childNavOnOff, childStateOnOff));
        groups.add(group(context.getString(R.string.main_jump_5), alarmChild));
        groups.add(group(context.getString(R.string.main_jump_6), cameraChild, sensorChild, childEntity));
        // The map group holds the recorded points, starting from the origin point.
        groups.add(group(context.getString(R.string.main_jump_7), new ChildPointEntity("", 0, 0, 0, 0, 0, false)));
        // Names are set after the children are placed in their groups; the groups hold the same
        // objects, so the rows show these names.
        startChild.setName(context.getString(R.string.menu_map));
        homeChild.setName(context.getString(R.string.menu_path));
        locationChild.setName(context.getString(R.string.menu_work_state));
        altitudeChild.setName(context.getString(R.string.menu_state_updates));
        stopChild.setName(context.getString(R.string.menu_goal_status));
        routeChild.setName(context.getString(R.string.menu_location_quality));
        childSwitch.setName(context.getString(R.string.menu_battery));
        childOnOff.setName(context.getString(R.string.menu_sub_nav));
        childNavOnOff.setName(context.getString(R.string.menu_sub_nav_linked));
        childStateOnOff.setName(context.getString(R.string.menu_state_text));
        alarmChild.setName(context.getString(R.string.menu_laser_points));
        cameraChild.setName(context.getString(R.string.menu_pose));
        sensorChild.setName(context.getString(R.string.menu_set_pose));
        childEntity.setName(context.getString(R.string.menu_dock_point));
    }

    private static GroupEntity group(String name, ChildEntity... children) {
        // Children are added in argument order, which becomes their child index.
        GroupEntity group = new GroupEntity(name);
        for (ChildEntity child : children) {
            group.getChildren().add(child);
        }
        return group;
    }

    /**
     * Returns the live list, not a copy, and as a raw type.
     */
    public ArrayList getGroups() {
        return groups;
    }

    /**
     * Index 0; like the other group getters, its index is fixed by the order in the constructor.
     */
    public GroupEntity getStartGroup() {
        return groups.get(0);
    }

    public GroupEntity getStopGroup() {
        return groups.get(1);
    }

    public GroupEntity getPathGroup() {
        return groups.get(2);
    }

    public GroupEntity getPointGroup() {
        return groups.get(3);
    }

    public GroupEntity getAlarmGroup() {
        return groups.get(4);
    }

    public GroupEntity getScanGroup() {
        return groups.get(5);
    }

    public GroupEntity getMapGroup() {
        return groups.get(6);
    }

    /**
     * Null when either index is out of range.
     */
    public Object getChild(int groupPosition, int childPosition) {
        // With seven groups, getChild(1, 1) gives null, since group 1 holds only stopChild at
        // index 0.
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return null;
        }
        List<ChildEntity> children = groups.get(groupPosition).getChildren();
        return childPosition < 0 || childPosition >= children.size() ? null : children.get(childPosition);
    }

    public void removeChild(int groupPosition, ChildPointEntity point) {
        // Removal uses equals, so an absent point changes nothing; a bad group index throws
        // IndexOutOfBoundsException.
        groups.get(groupPosition).getChildren().remove(point);
    }

    public void resetOnOffStates() {
        // Every switch in every group is turned off, including those held only through a
        // ChildEntity field; the map group's point is skipped.
        for (GroupEntity group : groups) {
            for (ChildEntity child : group.getChildren()) {
                if (child instanceof ChildOnOffEntity) {
                    ((ChildOnOffEntity) child).setOn(false);
                }
            }
        }
    }

    /**
     * Returns the same Pose on each call, so callers share and mutate one position.
     */
    public Pose getPose() {
        return pose;
    }

    /**
     * Idle while no route (multi-point navigation) is switched on.
     */
    public boolean isIdle() {
        // Reads only routeChild; no other switch affects the result.
        return !routeChild.isOn();
    }

    /**
     * The charging-dock (home) child is switched on.
     */
    public boolean isChildMapEnabled() {
        // Reads only homeChild's switch.
        return homeChild.isOn();
    }

    /**
     * Each child getter returns the shared field itself, so calling setOn through it changes the
     * menu state for everyone.
     */
    public ChildOnOffEntity getStartChild() {
        return startChild;
    }

    public ChildOnOffEntity getHomeChild() {
        return homeChild;
    }

    public ChildOnOffEntity getLocationChild() {
        return locationChild;
    }

    public ChildOnOffEntity getAltitudeChild() {
        return altitudeChild;
    }

    public ChildOnOffEntity getStopChild() {
        return stopChild;
    }

    public ChildOnOffEntity getRouteChild() {
        return routeChild;
    }

    public ChildOnOffEntity getChildSwitch() {
        return childSwitch;
    }

    public ChildOnOffEntity getChildOnOff() {
        return childOnOff;
    }

    public ChildOnOffEntity getChildNavOnOff() {
        return childNavOnOff;
    }

    public ChildOnOffEntity getChildStateOnOff() {
        return childStateOnOff;
    }

    public ChildOnOffEntity getAlarmChild() {
        return alarmChild;
    }

    public ChildOnOffEntity getCameraChild() {
        return cameraChild;
    }

    /**
     * Declared as ChildEntity, so callers need a cast to reach the switch state.
     */
    public ChildEntity getSensorChild() {
        return sensorChild;
    }

    public ChildEntity getChildEntity() {
        return childEntity;
    }
}
