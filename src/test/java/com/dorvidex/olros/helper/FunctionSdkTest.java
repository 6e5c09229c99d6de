package com.dorvidex.olros.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.callback.ResultCallback;

import com.dorvidex.olros.data.bean.Server;
import com.dorvidex.olros.data.provide.RobotFunctionService;
import com.dorvidex.olros.data.provide.bean.ChargeResult;
import com.dorvidex.olros.data.provide.bean.LidarOperationResult;
import com.dorvidex.olros.data.provide.bean.SwitchAPModeResult;
import com.dorvidex.olros.data.provide.bean.Wall;
import com.google.gson.JsonArray;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import robotstandin.SdkTestBase;

@RunWith(RobolectricTestRunner.class)
public class FunctionSdkTest extends SdkTestBase {
    private final RobotFunctionHelper function = RobotFunctionHelper.getInstance();

    @Test
    public void setsDockThenChargesAndCancels() {
        function.setRechargeDistrict(0.3, 0.1, 0);
        await(() -> robot.dock[0] == 0.3 && robot.dock[1] == 0.1);
        Capture<ChargeResult> charge = new Capture<>();
        // The capture keeps receiving charge states, so each state is waited for in turn: 9 before
        // charging, 7 after start, 0 with its description, and 9 again after cancel, until
        // stopGetRechargeStatus ends the updates.
        function.getRechargeResult(100, charge);
        assertEquals(9, charge.get().getData());
        function.startRecharge();
        charge.first(c -> c.getData() == 7);
        assertEquals("成功充电", charge.first(c -> c.getData() == 0).getDescription());
        function.cancelRecharge();
        charge.first(c -> c.getData() == 9);
        function.stopGetRechargeStatus();
    }

    /**
     * Builds a horizontal wall at y 0.5 from x to x+1, with alias "w" plus x printed as a float;
     * for x 2f that gives alias "w2.0" and end x 3.0, which the test below checks.
     */
    private static Wall wall(String mapId, float x) {
        Wall w = new Wall();
        w.setMapId(mapId);
        w.setStartX(x);
        w.setStartY(0.5f);
        w.setEndX(x + 1);
        w.setEndY(0.5f);
        w.setAlisas("w" + x);
        return w;
    }

    @Test
    public void storesWallsInSqliteAndAppliesThem() throws Exception {
        // The creation time must fall between before and after, the two times taken around the
        // store.
        long before = System.currentTimeMillis();
        function.addWalls(Arrays.asList(wall("m1", 1f), wall("m1", 2f), wall("m2", 3f)));
        long after = System.currentTimeMillis();
        Thread.sleep(10); // read back later than stored
        // Only the two m1 walls come back, newest first, so the wall starting at x 2f leads and
        // m2's wall is left out.
        List<Wall> walls = function.getAllWall("m1");
        assertEquals(2, walls.size());
        assertEquals(2f, walls.get(0).getStartX(), 0); // newest first
        long created = walls.get(0).getCreateTime();
        assertTrue(created >= before && created <= after);
        Wall byId = function.getWallById(walls.get(0).getWallId());
        assertEquals("w2.0", byId.getAlisas());
        // Reading by id returns the same stored wall, creation time included.
        assertEquals(created, byId.getCreateTime());

        function.applyWall("m1", walls);
        await(() -> robot.walls.containsKey("m1"));
        JsonArray sent = robot.walls.get("m1").getAsJsonArray();
        assertEquals(2, sent.size());
        assertEquals(3.0, sent.get(0).getAsJsonObject().get("end_x").getAsDouble(), 1e-6);

        // Deleting one m1 wall leaves one; deleteAllWall then empties m2 as well, so it clears
        // walls across maps.
        function.deleteWallById(walls.get(0).getWallId());
        assertEquals(1, function.getAllWall("m1").size());
        function.deleteAllWall();
        assertTrue(function.getAllWall("m2").isEmpty());
    }

    @Test
    public void switchesLidarAndApMode() {
        Capture<LidarOperationResult> lidar = new Capture<>();
        function.shutdownLidar(lidar);
        assertEquals("雷达关闭成功", lidar.get().getMessage());
        assertFalse(robot.lidarOn);
        function.shutdownLidar(lidar);
        assertEquals("雷达已经是关闭状态", lidar.get().getMessage());
        function.activateLidar(lidar);
        assertEquals("雷达启动成功", lidar.get().getMessage());

        Capture<SwitchAPModeResult> ap = new Capture<>();
        function.switchAPModeTo5G(ap);
        assertTrue(ap.get().isSuccess());
        assertTrue(robot.ap5G);
        // A second switch to 5G reports failure with a message rather than success.
        function.switchAPModeTo5G(ap);
        SwitchAPModeResult again = ap.get();
        assertFalse(again.isSuccess());
        assertEquals("已经是当前模式", again.getMessage());
    }

    @Test
    public void publishesCommonData() {
        function.commomDataExtension(3);
        await(() -> robot.commonData.containsKey("advertise_common_data"));
        assertEquals(3, robot.commonData.get("advertise_common_data").getAsJsonObject().get("data").getAsInt());
    }

    /**
     * Turns both ResultCallback outcomes into strings in the capture, "ok " plus the result or
     * "error " plus the code, so one assertEquals shows which path ran and with what value.
     */
    static class Result extends Capture<String> implements ResultCallback<String> {
        public void onSuccess(String result) {
            call("ok " + result);
        }

        public void onError(int code, String errMsg) {
            call("error " + code);
        }
    }

    @Test
    public void uploadsWallsAndDownloadsMapOverFtp() throws Exception {
        File home = tmp.newFolder("ftp");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        // With port 0 the listener takes a free port, which is read back from the running server
        // into the options.
        listenerFactory.setPort(0);
        factory.addListener("default", listenerFactory.createListener());
        BaseUser user = new BaseUser();
        user.setName("robot");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        // The single WritePermission lets this user store uploads in the home folder.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        try {
            Server.Options options = new Server.Options();
            options.ftpHost = "127.0.0.1";
            options.ftpPort = ((DefaultFtpServer) server).getListener("default").getPort();
            options.ftpUserName = "robot";
            options.ftpPassword = "secret";
            // The service behind the helper is called directly, because these FTP methods take
            // server options and a callback.
            RobotFunctionService service = function.robotFunctionService;

            File walls = tmp.newFile("walls.json");
            Files.write(walls.toPath(), "[1,2]".getBytes());
            Result upload = new Result();
            // The upload stores the local file under the remote name m1.walls in the FTP home,
            // checked by reading that file back.
            service.applyWall("m1.walls", walls.getPath(), options, upload);
            assertEquals("ok success", upload.get());
            assertEquals("[1,2]", new String(Files.readAllBytes(new File(home, "m1.walls").toPath())));

            File local = new File(tmp.getRoot(), "map.png");
            Result download = new Result();
            // The download reports the local path on success, and the file's content is the
            // uploaded JSON, whatever the local name's extension.
            service.downloadMap("m1.walls", local.getPath(), options, download);
            assertEquals("ok " + local.getPath(), download.get());
            assertEquals("[1,2]", new String(Files.readAllBytes(local.toPath())));

            // A missing remote file and a wrong password both give error 900, while null options
            // give 400.
            service.downloadMap("missing.png", local.getPath(), options, download);
            assertEquals("error 900", download.get());
            options.ftpPassword = "wrong";
            service.applyWall("m1.walls", walls.getPath(), options, upload);
            assertEquals("error 900", upload.get());
            service.applyWall("m1.walls", walls.getPath(), null, upload);
            assertEquals("error 400", upload.get());
        } finally {
            server.stop();
        }
    }
}
