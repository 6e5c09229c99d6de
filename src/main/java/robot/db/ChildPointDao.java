/*
 * Wraps a typed ORMLite Dao for ChildPointEntity rows with create, delete, lookup by id and lookup
 * by parent path. Each method prints any SQLException and falls back to null or to doing nothing,
 * so callers cannot tell a failure from a missing row.
 */
package robot.db;

import android.content.Context;

import app.model.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildPointEntity;

import java.sql.SQLException;
import java.util.List;

public class ChildPointDao {
    public DatabaseHelper helper;
    public Dao<ChildPointEntity, Integer> dao;
    public ChildPointDao(Context context) {
        super();
        helper = DatabaseHelper.getInstance(context);
        dao = helper.daoFor(ChildPointEntity.class);
    }
    public void insert(ChildPointEntity e) {
        try {
            dao.create(e);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    public void delete(ChildPointEntity e) {
        try {
            dao.delete(e);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Loads a point, then refreshes its parent path so that the parent's fields are filled in;
     * returns null when the id is absent.
     */
    public ChildPointEntity loadPointById(int id)  {
        ChildPointEntity point = null;
        try {
            point = dao.queryForId(id);
            if (point != null) {
                // refresh finds the parent row by the id already held in that object and copies
                // its stored columns into the same object in place.
                helper.getDao(ChildNavPathEntity.class).refresh(point.getChildNavPathEntity());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return point;
    }
    public List<ChildPointEntity> queryByNavPathId(int navPathId) {
        try {
            // The string "nav_path_id" must match the point table's foreign column name; the
            // result is null after a SQLException and an empty list when no point matches.
            return dao.queryBuilder().where().eq("nav_path_id", navPathId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    public void insertAll(List<ChildPointEntity> pointEntities) {
        try {
            // Inserts each point of the list; the count ORMLite returns is dropped.
            dao.create(pointEntities);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike loadPointById, this leaves the parent path unrefreshed; it also returns null when the
     * id is absent.
     */
    public ChildPointEntity findById(int id){
        ChildPointEntity point = null;
        try {
           point=  dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return point;
    }

    public void deleteById(int id ){
        try {
            // An absent id deletes no row and raises nothing.
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deletePointsOf(ChildNavPathEntity navPathEntity){
        try {
            // Deletes by the ids of the points held in the path's collection, so rows not in that
            // collection stay.
            dao.delete(navPathEntity.getNavPathPoints());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
