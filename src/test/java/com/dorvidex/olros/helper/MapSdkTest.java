package com.dorvidex.olros.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.codec.Base64Text;

import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.bean.response.map.MapResponse;
import com.dorvidex.olros.data.dao.MapBuildingDao;
import com.dorvidex.olros.data.provide.bean.ImageInfo;
import com.dorvidex.olros.data.provide.bean.MapListResult;
import com.dorvidex.olros.data.provide.bean.MapManagerResult;
import com.dorvidex.olros.data.provide.bean.MapOperationResult;
import com.dorvidex.olros.data.provide.impl.MapOperationServiceImpl;
import com.dorvidex.olros.message.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import robotstandin.SdkTestBase;
import robotstandin.StandInMap;

@RunWith(RobolectricTestRunner.class)
public class MapSdkTest extends SdkTestBase {
    private final RobotMapOperationHelper maps = RobotMapOperationHelper.getInstance();

    /**
     * Runs one management call with a fresh capture and returns the value it received, so each
     * step fits on one line; operate below does the same for operation results.
     */
    private MapManagerResult manage(java.util.function.Consumer<Capture<MapManagerResult>> job) {
        Capture<MapManagerResult> c = new Capture<>();
        job.accept(c);
        return c.get();
    }

    private MapOperationResult operate(java.util.function.Consumer<Capture<MapOperationResult>> job) {
        Capture<MapOperationResult> c = new Capture<>();
        job.accept(c);
        return c.get();
    }

    @Test
    public void listSaveRenameLoadDeleteMaps() {
        Capture<MapListResult> list = new Capture<>();
        maps.getMapList("/home/wlrobot/map", list);
        assertEquals(Collections.singletonList("default"), list.get().getMapList());

        assertTrue(manage(c -> maps.saveMapChanges("m1", c)).isSuccess());
        assertTrue(manage(c -> maps.renameMap("m1", "m2", c)).isSuccess());
        assertTrue(manage(c -> maps.loadMap("m2", c)).isSuccess());
        assertEquals("m2", robot.currentMapName);
        maps.getMapList("/home/wlrobot/map", list);
        assertEquals(Arrays.asList("default", "m2"), list.get().getMapList());
        assertTrue(manage(c -> maps.deleteMap("m2", c)).isSuccess());
        assertFalse(robot.mapNames().contains("m2"));
        assertTrue(manage(c -> maps.finishMapOperation(c)).isSuccess());
    }

    @Test
    public void unknownMapIsReported() {
        // An unknown name fails with code -1 and a description equal to the result's second entry;
        // importing a path that doesn't exist also gives -1.
        MapManagerResult load = manage(c -> maps.loadMap("nope", c));
        assertFalse(load.isSuccess());
        assertEquals(-1, load.getCode());
        assertEquals(load.result[1], load.getDescription());
        assertEquals(-1, operate(c -> maps.importMap("/home/wlrobot/map/nope", c)).getCode());
    }

    @Test
    public void savesEditedMapImageAsPng() {
        String png = Base64Text.encode(StandInMap.room(10).toPng(), true);
        assertTrue(manage(c -> maps.saveMapChanges_PNG("edited", png, c)).isSuccess());
        await(() -> "edited".equals(robot.currentMapName) && robot.currentMap.width == 10);
        assertTrue(robot.mapNames().contains("edited"));
    }

    @Test
    public void buildsPausesResumesAndEndsWithSave() {
        // The build runs inside startManagerMap and endManagerMap; the robot's mode is 2 while
        // building and 1 after endMap, and a successful end with save reports flow error 2.
        assertTrue(operate(c -> maps.startManagerMap(c)).isSuccess());
        assertTrue(operate(c -> maps.startMap(c)).isSuccess());
        assertEquals(2, robot.mode);
        assertTrue(operate(c -> maps.pauseMap(c)).isSuccess());
        assertTrue(robot.mappingPaused);
        assertTrue(operate(c -> maps.restoreMap(c)).isSuccess());
        assertFalse(robot.mappingPaused);
        MapOperationResult end = operate(c -> maps.endMap(true, "built", c));
        assertTrue(end.isSuccess());
        assertEquals(2, end.getFlowError());
        assertEquals(1, robot.mode);
        assertTrue(robot.mapNames().contains("built"));
        assertTrue(operate(c -> maps.endManagerMap(c)).isSuccess());
    }

    @Test
    public void emptyMapNameIsRejectedBeforeSending() throws Exception {
        // saveMap with an empty name returns code 400 and endMap returns flow error -1; after 200
        // ms the frame count is unchanged, so neither call sent anything.
        int frames = robot.received.size();
        MapOperationResult save = operate(c -> maps.saveMap("", c));
        assertFalse(save.isSuccess());
        assertEquals(400, save.getCode());
        assertEquals(-1, operate(c -> maps.endMap(true, "", c)).getFlowError());
        Thread.sleep(200);
        assertEquals(frames, robot.received.size());
    }

    @Test
    public void importsStoredMap() {
        assertTrue(operate(c -> maps.importMap("/home/wlrobot/map/default.png", c)).isSuccess());
        assertEquals(3, robot.mode);
        await(() -> robot.mode == 1);
    }

    @Test
    public void mapImageArrivesAndFollowsEdits() {
        Capture<ImageInfo> image = new Capture<>();
        maps.getMap(image);
        ImageInfo info = image.get();
        assertNotNull(info.getBitmap());
        assertEquals(40, info.getWidth());
        assertEquals(40, info.getBitmap().getHeight());
        assertEquals(-1.0, info.getOriginX(), 1e-9);
        assertEquals(0.05, info.getResolution(), 1e-9);

        maps.mapEditing(Collections.singletonList(new MapPointInfo(2, 1, 0.5, 0.5)));
        assertNotNull(image.get().getBitmap());
        assertEquals(StandInMap.OCCUPIED, robot.currentMap.get(0.5, 0.5));
        maps.stopGetMap();
        await(() -> robot.subs.values().stream().noneMatch(s -> s.containsKey("/map")));
    }

    /** A map reply passed in a bundle goes through Java serialization. */
    @Test
    public void mapReplySurvivesSerialization() throws Exception {
        BlockingQueue<MapResponse> replies = new LinkedBlockingQueue<>();
        // The DAO is reached through the implementation so the test gets the raw MapResponse
        // rather than the helper's ImageInfo.
        MapBuildingDao dao = ((MapOperationServiceImpl) maps.mapOperationService).mapBuildingDao;
        dao.getMapInfo(new MessageHandler<MapResponse>() {
            @Override
            public void onMessage(MapResponse message) {
                replies.add(message);
            }
        });
        MapResponse reply = notNull(replies.poll(5, TimeUnit.SECONDS));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing the reply to object streams and reading it back fails if any part isn't
        // Serializable; the copy must keep the width, the origin and the cell data.
        new ObjectOutputStream(bytes).writeObject(reply);
        MapResponse copy = (MapResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(40, copy.getMsg().getInfo().getWidth());
        assertEquals(-1.0, copy.getMsg().getInfo().getOrigin().getPosition().getX(), 1e-9);
        assertEquals(reply.getMsg().getData(), copy.getMsg().getData());
        // Ends the map info stream so it stops feeding the queue after the test.
        dao.stopGetMapInfo();
    }

    @Test
    public void largeMapArrivesInFragments() {
        StandInMap noise = new StandInMap(700, 700, StandInMap.FREE);
        java.util.Random random = new java.util.Random(1);
        // Every cell of the 700 by 700 map gets -1, 0 or 1 from a Random seeded with 1, so the map
        // is large and the same on each run; the robot's fragmentsSent count then shows it was
        // sent in pieces.
        for (int[] row : noise.cells) for (int c = 0; c < row.length; c++) row[c] = random.nextInt(3) - 1;
        assertTrue(manage(c -> maps.saveMapChanges_PNG("big", Base64Text.encode(noise.toPng(), true), c)).isSuccess());
        Capture<ImageInfo> image = new Capture<>();
        maps.getMap(image);
        assertEquals(700, image.get().getWidth());
        assertTrue(robot.fragmentsSent > 0);
    }

    @Test
    public void lidarPointsComeFromObstacles() {
        Capture<List<Position>> points = new Capture<>();
        maps.getRadarInfo(100, points);
        List<Position> p = points.first(l -> !l.isEmpty());
        // Every point must lie more than 0.9 from the origin on at least one axis; for example
        // 0.5, 0.95 passes and 0.5, 0.5 fails.
        assertTrue(p.stream().allMatch(pos -> Math.abs(pos.getX()) > 0.9 || Math.abs(pos.getY()) > 0.9));
        maps.stopGetRadarInfo();
        // Stopping must remove every /olscan subscription, again awaited.
        await(() -> robot.subs.values().stream().noneMatch(s -> s.containsKey("/olscan")));
    }
}
