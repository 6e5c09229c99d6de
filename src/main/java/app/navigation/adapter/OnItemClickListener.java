/*
 * Callback NavPathAdapter calls with a tapped row's ChildPointEntity and position.
 */
package app.navigation.adapter;

import com.sellanor.library.db.entity.ChildPointEntity;

public interface OnItemClickListener {

    void onItemClick(ChildPointEntity entity, int position);
}
