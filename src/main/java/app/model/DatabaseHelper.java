/*
 * Opens the SQLite database through ORMLite, creates the path and point tables when the database
 * is first created, and hands out DAOs for entity classes. One shared instance is built from the
 * application context, so it does not keep an activity alive.
 */
package app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildPointEntity;

import java.sql.SQLException;

/**
 * ORMLite helper for the saved navigation paths and their points.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DB_NAME = "nav_path.db";
    public static final int DB_VERSION = 1;

    public static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table untouched, so neither call drops
            // stored data.
            TableUtils.createTableIfNotExists(connectionSource, ChildNavPathEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ChildPointEntity.class);
        } catch (SQLException e) {
            // Table errors become unchecked, so callers need no SQLException handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Raising DB_VERSION runs this method, which does nothing, so the existing tables stay as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Keys are typed as Integer for every entity, and a lookup failure throws an unchecked
     * exception.
     */
    public <T> Dao<T, Integer> daoFor(Class<T> clazz) {
        try {
            return getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
