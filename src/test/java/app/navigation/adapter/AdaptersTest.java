/*
 * Builds each RecyclerView adapter with sample data and checks row counts, view types and the text
 * bound into rows. No RecyclerView is involved: the bind helper calls onCreateViewHolder and
 * onBindViewHolder directly with a plain FrameLayout as parent. The tree adapter lays out each
 * group as a header, its children and a footer, while the plain variant leaves the footers out.
 * The path adapter's mode decides which number appears as a row's index.
 */
package app.navigation.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.euler.R;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The list adapters build their rows from their data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Creates a holder for the view type at that position, then binds the position into it, as a
     * RecyclerView would. Each call inflates a new holder.
     */
    private static <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, FrameLayout parent, int position) {
        H holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView, or a NullPointerException if
     * the row has no view with that id.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void treeShowsHeaderChildrenAndFooterPerGroup() {
        GroupEntity points = new GroupEntity("points");
        points.getChildren().add(new ChildPointEntity("title", 0, 0, 0, 0, 0, false));
        points.getChildren().add(new ChildPointEntity("p1", 1.5, -2, 0, 10, 20, true));
        GroupEntity switches = new GroupEntity("switches");
        switches.getChildren().add(new ChildOnOffEntity("lidar"));
        ArrayList<GroupEntity> groups = new ArrayList<>(Arrays.asList(points, switches));

        NavTreeAdapter tree = new NavTreeAdapter(context, groups);
        // Seven rows in total. The points group gives a header, two children and a footer at
        // positions 0–3, and the switches group gives a header, one child and a footer at 4–6.
        assertEquals(7, tree.getItemCount());
        assertEquals(R.layout.adapter_header, tree.getItemViewType(0));
        assertEquals(R.layout.adapter_child_check_point, tree.getItemViewType(2));
        assertEquals(R.layout.adapter_footer, tree.getItemViewType(3));
        assertEquals(R.layout.adapter_child_off_on, tree.getItemViewType(5));
        assertEquals("points", text(bind(tree, parent, 0), R.id.tv_header));
        // The x of p1 is 1.5 and its y is -2 stored as a double, so the row shows "-2.0".
        assertEquals("1.5", text(bind(tree, parent, 2), R.id.tv_x));
        assertEquals("-2.0", text(bind(tree, parent, 2), R.id.tv_y));
        // The name in a switch row is looked up by an id from the graffiti library's R class, not
        // the app's own.
        assertEquals("lidar", text(bind(tree, parent, 5), cn.hzw.graffiti.R.id.widget_90_degrees));

        // Without footers the rows close up.
        NavTreeAdapter plain = new PlainNavTreeAdapter(context, groups);
        // Without footers, points takes 3 rows and switches 2, so the second header moves from
        // position 4 to 3.
        assertEquals(5, plain.getItemCount());
        assertEquals(R.layout.adapter_header, plain.getItemViewType(3));
    }

    @Test
    public void pathAndMapRowsShowTheirItems() {
        ChildPointEntity point = new ChildPointEntity("dock", 0, 0, 0, 0, 0, false);
        point.setDes("charger");
        point.setTimeWait(2500);
        point.setIndex(7);
        NavPathAdapter paths = new NavPathAdapter(context);
        paths.setItems(new ArrayList<>(Arrays.asList(point)));
        // In mode 1 the index column shows the row position, 0, rather than the point's index of
        // 7. A wait of 2500 shows as "2s".
        paths.setMode(1);
        RecyclerView.ViewHolder row = bind(paths, parent, 0);
        assertEquals("0", text(row, R.id.tv_index));
        assertEquals("dock", text(row, R.id.tv_name));
        assertEquals("2s", text(row, R.id.tv_wait_time));
        paths.setMode(2);
        // Mode 2 shows the point's own index instead. The row is bound again because the text is
        // set only during binding.
        assertEquals("7", text(bind(paths, parent, 0), R.id.tv_index));

        MapListAdapter maps = new MapListAdapter(context);
        // Each row of the map list shows one string as it is given.
        maps.setItems(new ArrayList<>(Arrays.asList("office", "hall")));
        assertEquals(2, maps.getItemCount());
        assertEquals("hall", text(bind(maps, parent, 1), R.id.tv_name));
    }
}
