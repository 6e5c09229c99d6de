/*
 * Wraps an ORMLite Dao for ChildNavPathEntity rows, taken from the DatabaseHelper instance, with
 * insert, create-or-update, update, asynchronous delete and query-all calls. Each method catches
 * SQLException and only prints it, so callers see failure only as a fallback value: the passed
 * entity, 0, null or nothing. Only updateNavPath rewrites keyNum before writing; the other write
 * methods store whatever keyNum the entity already holds.
 */
package robot.db;

import android.content.Context;

import app.data.TaskRunner;
import app.model.DatabaseHelper;

import com.dorvidex.olros.util.LogUtils;
import com.j256.ormlite.dao.Dao;
import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildPointEntity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ChildNavPathDao {
    public DatabaseHelper helper;
    public Dao dao;
    public ChildNavPathDao(Context context) {
        super();
        helper = DatabaseHelper.getInstance(context);
        dao = helper.daoFor(ChildNavPathEntity.class);
    }

    /**
     * createIfNotExists returns the row already stored under this id, or inserts and returns the
     * entity; after a SQLException the entity comes back unchanged, as if it had been stored.
     */
    public ChildNavPathEntity insertIfAbsent(ChildNavPathEntity entity) {
        try {
            LogUtils.d("================>>>>>>>>>>>>>>>111111>>>>>", entity.getName()+"|"+entity.getDes()+"|"+entity.getId()+"|"+entity.getWaitTime()+"|"+describePoints(entity.getNavPathPoints())+"||"+dao.getClass().getName());
            return (ChildNavPathEntity)dao.createIfNotExists(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }


    public void saveOrUpdate(ChildNavPathEntity entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * The delete runs in a Runnable given to TaskRunner.execute; a SQLException there is only
     * printed, so the caller gets no result.
     */
    public void deleteAsync(final ChildNavPathEntity entity) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dao.delete(entity);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the row count from update, so 0 means either no row had this id or a SQLException
     * was caught.
     */
    public int   updateNavPath(ChildNavPathEntity entity){
        try {
            LogUtils.d("================>>>>>>>>>>>>>>>2222222|", entity.getName()+"|"+entity.getDes()+"|"+entity.getId()+"|"+describePoints(entity.getNavPathPoints()));
            // keyNum is name + "---" + des, e.g. name "Hall" and des "Loop" give "Hall---Loop"; a
            // null part becomes the text "null".
            entity.setKeyNum(entity.getName()+"---"+entity.getDes());
            return dao.update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void insert(ChildNavPathEntity childNavPathEntity) {
        try {
            dao.create(childNavPathEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the log text: each point's own fields, then its parent path's des, name, uiMode,
     * waitTime and point count; a null or empty collection gives an empty string.
     */
    private String describePoints(Collection<ChildPointEntity> points) {

        StringBuilder builder = new StringBuilder("");
        if (points != null && points.size() > 0) {
            for (ChildPointEntity point : points) {

                    builder.append("|Name:" + point.getName());
                    builder.append("|Position_id:" + point.getPosition_id());
                builder.append("|Px:" + point.getPx());
                builder.append("|Py" + point.getPy());
                builder.append("|TimeOut" + point.getTimeOut());
                builder.append("|TimeWait" + point.getTimeWait());
                builder.append("|X" + point.getX());
                builder.append("|Y" + point.getY());
                builder.append("|Yaw" + point.getYaw());
                builder.append("|Des" + point.getDes());
                ChildNavPathEntity navPath =point.getChildNavPathEntity();
                builder.append("|NavPathDes:" +navPath.getDes());
                builder.append("|NavPathName:" + navPath.getName());
                builder.append("|NavPathUiMode:" +navPath.getUiMode());
                builder.append("|NavPathWaitTime:" + navPath.getWaitTime());
                builder.append("|ChildPoint2_size:" + navPath.getNavPathPoints().size());
            }
        }


        return builder.toString();
    }


    /**
     * Returns null after a SQLException but an empty list for an empty table.
     */
    public List queryAll(){
        try {
          return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
