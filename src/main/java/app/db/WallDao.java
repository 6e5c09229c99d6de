/*
 * Stores and reads wall segments in the t_walls table, turning each TWall into a row and back.
 * Writes build SQL text by concatenation and pass it to the inherited executor. String fields are
 * quoted, with their single quotes doubled, and numbers go in bare. Reads bind their arguments as
 * parameters and convert each cursor row by column position. Results are returned as raw Lists of
 * TWall, newest first where several rows can match.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;

import com.dorvidex.olros.db.bean.TWall;

import java.util.ArrayList;
import java.util.List;

public class WallDao extends SqlExecutor {

    public WallDao(Context context) {
        super(context);
        // Must be set here because SqlExecutor leaves dbHelper unassigned and every inherited call
        // uses it.
        dbHelper = new WallDatabaseHelper(context);
    }

    // 转义单引号，防止拼接SQL时被注入
    private static String escape(Object value) {
        // For example, O'Brien becomes O''Brien, which SQLite reads back as O'Brien.
        // String.valueOf turns null into the four-letter text null.
        return String.valueOf(value).replace("'", "''");
    }

    private String buildInsertSql(TWall wall) {

        // Coordinates and create_time go in unquoted, while map_id, bak and wall_alias are quoted
        // and escaped. The values must follow the column list in the same order.
        return "insert into " + WallDatabaseHelper.TABLE_NAME + "(start_x,start_y,end_x,end_y,create_time,map_id,bak,wall_alias)" + " values("
                + wall.getStartX() + ","
                + wall.getStartY() + ","
                + wall.getEndX() + ","
                + wall.getEndY() + ","
                + wall.getCreateTime() + ",'"
                + escape(wall.getMapId()) + "', '"
                + escape(wall.getBak())+"', '"
                + escape(wall.getWallAlias())+"'); ";
    }

    public void insert(TWall wall) {
        String sql = buildInsertSql(wall);
        execSql(sql);
    }

    /**
     * Builds every statement before running any, so a non-TWall element throws ClassCastException
     * with nothing written. All rows then go in one transaction, so either all are inserted or
     * none.
     */
    public void insertAll(List list) {
        String[] insertSqls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String insertSql = buildInsertSql((TWall) list.get(i));
            insertSqls[i] = insertSql;
        }
        execSqlBatch(insertSqls);
    }

    private TWall cursorToWall(Cursor cursor) {
//        0 主键ID
//        1 起点X坐标
//        2 起点Y坐标
//        3 终点X坐标
//        4 终点Y坐标
//        5 地图ID
//        6 创建时间
//        7 别名
//        8 备用
        TWall wall = new TWall();
        // Indexes assume select * returns columns in table-creation order: id, start_x, start_y,
        // end_x, end_y, map_id, create_time, wall_alias, bak.
        wall.setId(cursor.getInt(0));
        wall.setStartX(cursor.getFloat(1));
        wall.setStartY(cursor.getFloat(2));
        wall.setEndX(cursor.getFloat(3));
        wall.setEndY(cursor.getFloat(4));
        wall.setMapId(cursor.getString(5));
        wall.setCreateTime(cursor.getLong(6));
        wall.setWallAlias(cursor.getString(7));
        wall.setBak(cursor.getString(8));
        return wall;
    }

    public void deleteById(int id) {
        String sql = "delete  from " + WallDatabaseHelper.TABLE_NAME + " where id=" + id;
        // Runs as a one-statement batch inside a transaction; an id with no row deletes nothing
        // and raises no error.
        execSqlBatch(new String[]{sql});
    }

    public void deleteAll() {
        String sql = "delete  from " + WallDatabaseHelper.TABLE_NAME + "";
        execSqlBatch(new String[]{sql});
    }

    public List queryAll() {
        List list = new ArrayList();
        // Highest id first; the count check only skips a loop that would already do nothing on an
        // empty cursor.
        Cursor cursor = query("select * from " + WallDatabaseHelper.TABLE_NAME + " order by id desc ", null);
        int count = cursor.getCount();
        if (count > 0) {
            while (cursor.moveToNext()) {
                TWall wall = cursorToWall(cursor);
                list.add(wall);
            }
        }
        cursor.close();
        return list;
    }

    public List queryByMapId(String mapId) {
        List list = new ArrayList();
        // A null mapId becomes the text null, which matches rows inserted with a null map id,
        // since escape stored them that way.
        Cursor cursor = query("select * from " + WallDatabaseHelper.TABLE_NAME + "  where map_id = ? order by id desc ", new String[]{String.valueOf(mapId)});
        int count = cursor.getCount();
        if (count > 0) {
            while (cursor.moveToNext()) {
                TWall wall = cursorToWall(cursor);
                list.add(wall);
            }
        }
        cursor.close();
        return list;
    }

    public TWall queryById(int id) {
        Cursor cursor = query("select * from " + WallDatabaseHelper.TABLE_NAME + " where id =? ", new String[]{"" + id});
        TWall wall = null;
        // Returns null when no row has this id; id is the primary key, so at most one row can
        // match.
        if (cursor.moveToFirst()) {
            wall = cursorToWall(cursor);
        }
        cursor.close();
        return wall;
    }


}
