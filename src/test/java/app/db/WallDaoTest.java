/*
 * Checks that WallDao.execSqlBatch runs all its statements in one transaction on Robolectric's
 * SQLite. The second statement names a column the table lacks, so the batch fails partway through.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.database.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallDaoTest {

    /** A batch whose second statement fails rolls back whole and leaves no transaction open. */
    @Test
    public void failedBatchRollsBackAndEndsItsTransaction() {
        WallDao dao = new WallDao(RuntimeEnvironment.getApplication());
        try {
            dao.execSqlBatch("insert into " + WallDatabaseHelper.TABLE_NAME + "(map_id) values('office')",
                    "insert into " + WallDatabaseHelper.TABLE_NAME + "(no_such_column) values(1)");
            // Reached only if the batch did not throw.
            fail("the second statement should fail");
        } catch (SQLException expected) {
        }
        // The batch must end its transaction even though it threw.
        assertFalse(dao.dbHelper.getWritableDatabase().inTransaction());
        // Zero rows shows that the first insert, which is valid on its own, was rolled back as
        // well.
        assertEquals(0, dao.queryAll().size());
        dao.dbHelper.close();
    }
}
