/*
 * Runs raw SQL against a SQLite database reached through dbHelper. The constructor does not set
 * dbHelper, so a subclass must assign it before any method is called. Single statements run
 * directly and batches run inside one transaction. Queries return an open cursor, which the caller
 * must close.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlExecutor {

    public Context context;
    public SQLiteOpenHelper dbHelper;

    public SqlExecutor(Context context) {
        this.context = context;
    }

    public void execSql(String sql) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql);
    }

    public void execSqlBatch(String... sqls) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back the whole batch, so none of its statements persist.
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor query(String sql, String[] params) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, params);
        return cursor;
    }

}
