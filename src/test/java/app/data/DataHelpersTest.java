/*
 * Checks three helpers under Robolectric: array formatting, FileLogger's level filter, and the
 * conversions between world and grid coordinates. FileLogger's settings are static and shared
 * across the whole run, so any test that changes them relies on the @After method to restore them.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest {

    @After
    public void restoreLogger() {
        // Restores enabled false, file writing on and level 'v', so a later test does not inherit
        // the error-only filter set below.
        FileLogger.enabled = false;
        FileLogger.writeToFile = true;
        FileLogger.level = 'v';
    }

    @Test
    public void emptyArraysAndRowsFormatAsEmptyBrackets() {
        assertEquals("[]", ArrayUtils.formatVector(new int[0]).second);
        // An empty row still prints its brackets and newline, so the matrix output starts with
        // "[]\n".
        assertEquals("[]\n[1,\t2]\n", ArrayUtils.formatMatrix(new int[][]{{}, {1, 2}}).second);
    }

    /** Level 'e' lets errors alone through to logcat. */
    @Test
    public void errorLevelKeepsOtherMessagesOutOfLogcat() {
        FileLogger.enabled = true;
        // File writing is off, so only logcat output is checked, and ShadowLog captures that
        // output.
        FileLogger.writeToFile = false;
        FileLogger.level = 'e';
        // Clears earlier entries so only this test's five calls are joined.
        ShadowLog.clear();
        FileLogger.logDebug("debug");
        FileLogger.logInfo("info");
        FileLogger.logWarn("warn");
        FileLogger.logVerbose("verbose");
        FileLogger.logError("error");
        assertEquals("E error", ShadowLog.getLogsForTag(FileLogger.TAG).stream()
                .map(item -> (item.type == Log.ERROR ? "E " : "?") + item.msg).collect(Collectors.joining(",")));
    }

    /** A 200 x 100 cell grid at 5 cm a cell whose origin (bottom-left) is at (-2, -1). */
    @Test
    public void cellCentresLieInTheirCellAndPointsOffTheGridAreOut() {
        // Cell column 3, row 0. Converting its centre back gives 3.5, 0.5, the middle of that
        // cell.
        double[] centre = GridCoordinates.gridToWorld(3, 0, -2, -1, 200, 100, 0.05);
        assertArrayEquals(new double[]{3.5, 0.5}, GridCoordinates.worldToGrid(centre[0], centre[1], -2, -1, 200, 100, 0.05), 1e-9);
        assertTrue(GridCoordinates.isInBounds(centre[0], centre[1], -2, -1, 200, 100, 0.05));
        // left of the origin, and above the top edge
        assertFalse(GridCoordinates.isInBounds(-2.5, 0, -2, -1, 200, 100, 0.05));
        // The grid spans 200 × 0.05 = 10 m in x and 100 × 0.05 = 5 m in y, so it runs from x -2 to
        // 8 and from y -1 to 4. That puts -2.5 and 4.5 just outside.
        assertFalse(GridCoordinates.isInBounds(0, 4.5, -2, -1, 200, 100, 0.05));
    }
}
