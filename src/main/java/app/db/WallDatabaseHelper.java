/*
 * Opens the ol_ros_sdk.db SQLite file at schema version 2 and defines the single t_walls table. A
 * new database gets the table built in onCreate. When the stored version is older, onUpgrade drops
 * the table and rebuilds it, so all stored walls are lost.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WallDatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "ol_ros_sdk.db";
    public static final String TABLE_NAME = "t_walls";

    public WallDatabaseHelper(Context context) {
        // Raising this number makes onUpgrade run on existing installs, which erases every wall.
        super(context, DB_NAME, null, 2);
    }

    /**
     * The column order set here fixes the positions WallDao reads by index, so reordering breaks
     * cursorToWall.
     */
    private void createTables(SQLiteDatabase db) {
//        ID、起点X坐标、起点Y坐标、终点X坐标、终点Y坐标、地图ID、创建时间、别名、备用
        db.execSQL("create table if not exists " + TABLE_NAME + " (id integer primary key autoincrement ," +
                "start_x double(255)," +
                "start_y double(255)," +
                "end_x double(255)," +
                "end_y double(255)," +
                "map_id varchar(255)," +
                "create_time bigint," +
                "wall_alias varchar(255)," +
                "bak varchar(255)" +

                ")");
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Discards every row before rebuilding; no data is carried across versions.
        sqLiteDatabase.execSQL("drop table " + TABLE_NAME);
        createTables(sqLiteDatabase);
    }
}
