package com.dorvidex.olros.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoordinatesUtilsTest {

    // A 200 x 100 cell map at 5 cm a cell whose origin (bottom-left) is at (-2, -1).
    private static final double OX = -2, OY = -1, RES = 0.05;
    private static final int W = 200, H = 100;

    @Test
    public void worldPointMapsToItsCellAndBack() {
        double[] pix = CoordinatesUtils.world2Pix(1.0, 2.0, OX, OY, W, H, RES);
        assertEquals(60, pix[0], 1e-9);
        // the image's row 0 is the map's top edge: y grows upwards in the world, downwards in pixels
        assertEquals(40, pix[1], 1e-9);
        double[] world = CoordinatesUtils.pix2World(pix[0], pix[1], OX, OY, W, H, RES);
        assertEquals(1.0, world[0], RES);
        assertEquals(2.0, world[1], RES);
        // a cell's world point is its centre: row 0 and column 0 lie half a cell in from the top-left corner
        double[] topLeft = CoordinatesUtils.pix2World(0, 0, OX, OY, W, H, RES);
        assertEquals(OX + RES / 2, topLeft[0], 1e-9);
        assertEquals(OY + H * RES - RES / 2, topLeft[1], 1e-9);
    }

    @Test
    public void higherWorldPointsAreHigherOnTheImage() {
        double low = CoordinatesUtils.world2Pix(0, 0, OX, OY, W, H, RES)[1];
        double high = CoordinatesUtils.world2Pix(0, 1, OX, OY, W, H, RES)[1];
        assertTrue(high < low);
        assertTrue(CoordinatesUtils.isPointInRect(0, 0, OX, OY, W, H, RES));
        assertTrue(!CoordinatesUtils.isPointInRect(9, 0, OX, OY, W, H, RES));
        assertTrue(!CoordinatesUtils.isPointInRect(OX - 0.5, 0, OX, OY, W, H, RES));
        assertTrue(!CoordinatesUtils.isPointInRect(0, OY + H * RES + 0.5, OX, OY, W, H, RES));
    }
}
