/*
 * Stand-in for the robot device (not part of the app): a plain loopback rosbridge server on
 * 127.0.0.1 at port P and P+1 that answers the ops the SDK sends, keeps what the app sends and
 * publishes subscribed topics from that state. No physics, no ray casting.
 */
package robotstandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The robot stand-in. Start with {@code new RobotStandIn(port, mapDir).start()}, end with
 * {@link #stop()}. Its state is in public fields; read them under {@code synchronized (standIn)}.
 */
public class RobotStandIn {
    static final double DT = 0.1;
    static final int MAP_SIZE = 40;

    public final int port;
    public final File mapDir;
    private final Link receiveLink, sendLink;
    private ScheduledExecutorService ticker;

    // ---- state ----
    public int mode = 1; // 1 idle, 2 mapping, 3 importing, 4 navigating
    public String currentMapName;
    public StandInMap currentMap;
    public final StandInMap world = StandInMap.room(MAP_SIZE);
    public int mapVersion;
    public boolean mappingPaused;
    public int importTicks;
    public double x, y, yaw, linear, angular;
    public boolean poseInitialised;
    public double[] goal; // x, y, yaw (NaN keeps the heading)
    public int goalStatus = -1;
    public final List<JsonObject> statusList = new ArrayList<>();
    public final List<double[]> path = new ArrayList<>();
    public double[] dock = {0, 0, 0};
    public boolean docking;
    public int chargeStatus = 9, charger, leftEncoder, rightEncoder;
    public double battery = 80;
    public final Map<String, JsonElement> walls = new HashMap<>();
    public final Map<String, Float> params = new HashMap<>();
    public final Map<String, JsonElement> commonData = new HashMap<>();
    public boolean lidarOn = true, ap5G;
    public final List<JsonObject> waypoints = new ArrayList<>();
    public boolean cruiseRunning, cruisePaused;
    public int cruiseIndex, patrolMode, patrolStatus, numSuccess, numFail, numCancel, numTimeout;
    /** Every frame received, in order. */
    public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    /** Open subscriptions per connection, keyed by topic. */
    public final Map<WebSocket, Map<String, Sub>> subs = new HashMap<>();

    /** Fragments sent for replies longer than the request's fragment_size. */
    public int fragmentsSent;

    public static class Sub {
        public String topic, id;
        long period, next;
        int fragmentSize;
        int mapVersion = -1;
    }

    public RobotStandIn(int port, File mapDir) {
        this.port = port;
        this.mapDir = mapDir;
        receiveLink = new Link(port);
        sendLink = new Link(port + 1);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        File dir = args.length > 1 ? new File(args[1]) : new File(System.getProperty("java.io.tmpdir"), "robot-standin-maps");
        new RobotStandIn(port, dir).start();
        System.out.println("robot stand-in on 127.0.0.1:" + port + " and " + (port + 1) + ", maps in " + dir);
        Thread.currentThread().join();
    }

    /** A port P such that P and P+1 are both free on 127.0.0.1. */
    public static int freePortPair() throws IOException {
        for (int i = 0; i < 50; i++) {
            int p;
            try (ServerSocket s = new ServerSocket(0)) {
                p = s.getLocalPort();
            }
            try (ServerSocket a = new ServerSocket(p, 1, java.net.InetAddress.getByName("127.0.0.1"));
                 ServerSocket b = new ServerSocket(p + 1, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                return p;
            } catch (IOException busy) {
                // try another
            }
        }
        throw new IOException("no free port pair");
    }

    public void start() throws IOException, InterruptedException {
        mapDir.mkdirs();
        if (mapNames().isEmpty()) StandInMap.room(MAP_SIZE).save(mapFile("default"));
        synchronized (this) {
            currentMapName = mapNames().contains("default") ? "default" : mapNames().get(0);
            currentMap = StandInMap.load(mapFile(currentMapName));
        }
        receiveLink.start();
        sendLink.start();
        if (!receiveLink.started.await(5, TimeUnit.SECONDS) || !sendLink.started.await(5, TimeUnit.SECONDS)) {
            throw new IOException("stand-in did not start on port " + port);
        }
        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            try {
                tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    public void stop() throws InterruptedException {
        if (ticker == null || ticker.isShutdown()) return;
        ticker.shutdownNow();
        receiveLink.stop(1000);
        sendLink.stop(1000);
    }

    public synchronized List<String> mapNames() {
        List<String> names = new ArrayList<>();
        String[] files = mapDir.list();
        if (files != null) {
            for (String f : files) if (f.endsWith(".png")) names.add(f.substring(0, f.length() - 4));
        }
        Collections.sort(names);
        return names;
    }

    File mapFile(String name) {
        return new File(mapDir, name + ".png");
    }

    class Link extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Link(int p) {
            super(new InetSocketAddress("127.0.0.1", p));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (RobotStandIn.this) {
                subs.remove(conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                handle(conn, JsonParser.parseString(message).getAsJsonObject());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    // ---- ops ----

    synchronized void handle(WebSocket conn, JsonObject frame) {
        received.add(frame);
        String op = str(frame, "op");
        String topic = str(frame, "topic");
        switch (op) {
            case "subscribe": {
                Sub sub = new Sub();
                sub.topic = topic;
                sub.id = str(frame, "id");
                int throttle = frame.has("throttle_rate") ? frame.get("throttle_rate").getAsInt() : 0;
                sub.period = throttle > 0 ? Math.max(throttle, 100) : 200;
                sub.fragmentSize = fragmentSize(frame);
                // Subscriptions are kept per connection and keyed by topic alone, so a second
                // subscribe to the same topic replaces the first and its id. Rosbridge instead
                // keeps separate subscriptions, one for each subscriber id.
                subs.computeIfAbsent(conn, c -> new LinkedHashMap<>()).put(topic, sub);
                deliver(conn, sub, System.currentTimeMillis());
                break;
            }
            case "unsubscribe":
                // The id of the unsubscribe frame is ignored here, so every subscription to the
                // topic on this connection goes. Rosbridge removes only the subscription with the
                // given id.
                if (subs.containsKey(conn)) subs.get(conn).remove(topic);
                break;
            case "publish":
                publish(frame.has("id") ? str(frame, "id") : topic, frame.has("msg") ? frame.getAsJsonObject("msg") : new JsonObject());
                break;
            case "call_service":
                callService(conn, frame);
                break;
            default: // advertise, unadvertise: nothing to keep
                break;
        }
    }

    void publish(String id, JsonObject msg) {
        switch (id) {
            case "advertise_cmd_vel":
                linear = msg.getAsJsonObject("linear").get("x").getAsDouble();
                angular = msg.getAsJsonObject("angular").get("z").getAsDouble();
                break;
            case "advertise_goal": {
                JsonObject pose = msg.getAsJsonObject("pose");
                JsonObject header = msg.getAsJsonObject("header");
                setGoal(pose, header.has("stamp") ? header.get("stamp") : header.get("timeStamp"));
                break;
            }
            case "advertise_cancel_goal":
                endGoal(2);
                break;
            case "advertise_initialpose": {
                JsonObject pose = msg.getAsJsonObject("pose").getAsJsonObject("pose");
                x = num(pose, "position", "x");
                y = num(pose, "position", "y");
                yaw = yawOf(pose.getAsJsonObject("orientation"));
                poseInitialised = true;
                break;
            }
            case "advertise_home_pose": {
                JsonObject pose = msg.getAsJsonObject("pose");
                dock = new double[]{num(pose, "position", "x"), num(pose, "position", "y"), yawOf(pose.getAsJsonObject("orientation"))};
                break;
            }
            case "recharge":
                if (msg.get("data").getAsInt() == 0) {
                    docking = true;
                    chargeStatus = 7;
                } else {
                    docking = false;
                    chargeStatus = 8;
                    charger = 0;
                }
                break;
            case "/lsparam":
                params.put(str(msg, "server") + "/" + str(msg, "key"), msg.get("value_f").getAsFloat());
                break;
            case "msg2json":
                for (JsonElement e : msg.getAsJsonArray("point_info")) {
                    JsonObject p = e.getAsJsonObject();
                    currentMap.paint(p.get("px").getAsDouble(), p.get("py").getAsDouble(), p.get("op_size").getAsInt(),
                            p.get("op_color").getAsInt() == 0 ? StandInMap.FREE : StandInMap.OCCUPIED);
                }
                mapVersion++;
                break;
            case "advertise_virtual_walls":
                walls.put(str(msg, "map_id"), msg.get("walls"));
                break;
            default:
                commonData.put(id, msg);
        }
    }

    void callService(WebSocket conn, JsonObject frame) {
        String id = str(frame, "id");
        JsonObject args = frame.has("args") ? frame.getAsJsonObject("args") : new JsonObject();
        JsonObject values = new JsonObject();
        boolean result = true;
        if (args.has("op")) {
            mapManager(args, values);
        } else {
            switch (id) {
                case "start_map":
                    mode = 2;
                    mappingPaused = false;
                    currentMap = new StandInMap(MAP_SIZE, MAP_SIZE, StandInMap.UNKNOWN);
                    currentMapName = null;
                    mapVersion++;
                    values.addProperty("result", 0);
                    break;
                case "start_mapping:3":
                case "start_mapping:4":
                    mappingPaused = id.endsWith("3");
                    values.addProperty("result", mode == 2 ? 0 : -1);
                    break;
                case "stop_map":
                    mode = 1;
                    values.addProperty("result", 0);
                    break;
                case "save_map":
                    values.addProperty("result", saveCurrent(str(args, "str")) ? 0 : -3);
                    break;
                case "start_map_manager":
                case "stop_map_manager":
                case "start_nav":
                case "stop_nav":
                    if (id.endsWith("_nav")) mode = id.startsWith("start") ? 4 : 1;
                    values.addProperty("result", 0);
                    break;
                case "load_map": {
                    String name = new File(str(args, "str")).getName().replaceFirst("\\.(png|yaml|pgm)$", "");
                    boolean ok = loadMap(name);
                    if (ok) {
                        mode = 3;
                        importTicks = 5;
                    }
                    values.addProperty("result", ok ? 0 : -1);
                    break;
                }
                case "clear_costmap":
                    break;
                case "waypoints_cruise":
                    values.addProperty("result", cruise(args));
                    break;
                case "control_laser":
                case "ap_switch": {
                    boolean on = args.get("data").getAsBoolean();
                    boolean laser = id.equals("control_laser");
                    boolean same = on == (laser ? lidarOn : ap5G);
                    if (laser) lidarOn = on; else ap5G = on;
                    values.addProperty("success", laser || !same);
                    values.addProperty("message", laser ? (same ? (on ? "laser already start" : "laser already stop") : (on ? "bring up laser" : "shutdown laser"))
                            : (same ? "Already is current mode" : "set up successfully"));
                    break;
                }
                case "rotate_angle": {
                    yaw = norm(yaw + Math.toRadians(args.get("angle").getAsDouble()));
                    JsonObject err = new JsonObject();
                    err.addProperty("data", 0.0);
                    values.add("rotate_error", err);
                    break;
                }
                default:
                    result = false;
                    values.addProperty("result", -99);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("op", "service_response");
        reply.addProperty("service", str(frame, "service"));
        reply.addProperty("id", id);
        reply.addProperty("result", result);
        reply.add("values", values);
        send(conn, reply, fragmentSize(frame));
    }

    static int fragmentSize(JsonObject frame) {
        return frame.has("fragment_size") && !frame.get("fragment_size").isJsonNull() ? frame.get("fragment_size").getAsInt() : Integer.MAX_VALUE;
    }

    /** Sends the frame, split into rosbridge "fragment" ops (numbered from 0) when longer than fragmentSize. */
    void send(WebSocket conn, JsonObject frame, int fragmentSize) {
        String text = frame.toString();
        if (!conn.isOpen()) return;
        if (text.length() <= fragmentSize) {
            conn.send(text);
            return;
        }
        int total = (text.length() + fragmentSize - 1) / fragmentSize;
        for (int i = 0; i < total; i++) {
            JsonObject fragment = new JsonObject();
            fragment.addProperty("op", "fragment");
            fragment.addProperty("id", "fragment_" + fragmentsSent);
            fragment.addProperty("data", text.substring(i * fragmentSize, Math.min(text.length(), (i + 1) * fragmentSize)));
            fragment.addProperty("num", i);
            fragment.addProperty("total", total);
            conn.send(fragment.toString());
        }
        fragmentsSent++;
    }

    /** Map manager: 0 list, 1 load, 2 save (arg = base64 PNG replaces the image), 3 rename, 4 delete, 6 finish. */
    void mapManager(JsonObject args, JsonObject values) {
        int op = args.get("op").getAsInt();
        String name = str(args, "map_name"), arg = str(args, "arg");
        int code = 0;
        try {
            switch (op) {
                case 0:
                    break;
                case 1:
                    code = loadMap(name) ? 0 : -1;
                    break;
                case 2:
                    if (!arg.isEmpty()) {
                        currentMap = StandInMap.fromBase64(arg);
                        mapVersion++;
                    }
                    code = saveCurrent(name) ? 0 : -6;
                    break;
                case 3:
                    code = mapFile(name).isFile() && !name.isEmpty() && !arg.isEmpty() && mapFile(name).renameTo(mapFile(arg)) ? 0 : -1;
                    if (code == 0 && name.equals(currentMapName)) currentMapName = arg;
                    break;
                case 4:
                    code = !name.isEmpty() && mapFile(name).delete() ? 0 : -1;
                    break;
                case 6:
                    break;
                default:
                    code = -4;
            }
        } catch (IOException e) {
            code = -6;
        }
        values.addProperty("result", code);
        JsonArray list = new JsonArray();
        if (op == 0) for (String n : mapNames()) list.add(n);
        values.add("map_list", list);
    }

    boolean loadMap(String name) {
        try {
            if (name.isEmpty() || !mapFile(name).isFile()) return false;
            currentMap = StandInMap.load(mapFile(name));
            currentMapName = name;
            mapVersion++;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    boolean saveCurrent(String name) {
        try {
            if (name.isEmpty() || currentMap == null) return false;
            currentMap.save(mapFile(name));
            currentMapName = name;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    int cruise(JsonObject args) {
        int cmd = args.get("cmd").getAsInt();
        if (cmd == 1) {
            JsonArray list = args.has("waypoint_list") ? args.getAsJsonArray("waypoint_list") : new JsonArray();
            if (list.size() == 0) return -3;
            if (cruiseRunning) return -1;
            waypoints.clear();
            for (JsonElement e : list) waypoints.add(e.getAsJsonObject());
            patrolMode = args.has("patrol_mode") ? args.get("patrol_mode").getAsInt() : 0;
            cruiseRunning = true;
            cruisePaused = false;
            patrolStatus = 1;
            cruiseIndex = numSuccess = numFail = numCancel = numTimeout = 0;
            setGoal(waypoints.get(0).getAsJsonObject("pose"), null);
            return 1;
        }
        if (cmd < 2 || cmd > 4) return -99;
        if (!cruiseRunning) return -2;
        cruisePaused = cmd == 2;
        patrolStatus = cmd == 2 ? 2 : 1;
        if (cmd == 4) {
            cruiseRunning = false;
            patrolStatus = 0;
            numCancel++;
            endGoal(2);
        }
        return 1;
    }

    void setGoal(JsonObject pose, JsonElement stamp) {
        JsonObject o = pose.getAsJsonObject("orientation");
        boolean keepHeading = o.get("x").getAsDouble() == 1 && o.get("y").getAsDouble() == 1 && o.get("z").getAsDouble() == 1 && o.get("w").getAsDouble() == 1;
        goal = new double[]{num(pose, "position", "x"), num(pose, "position", "y"), keepHeading ? Double.NaN : yawOf(o)};
        JsonObject entry = new JsonObject();
        JsonObject goalId = new JsonObject();
        if (stamp == null) {
            JsonObject now = new JsonObject();
            now.addProperty("secs", System.currentTimeMillis() / 1000);
            now.addProperty("nsecs", 0);
            stamp = now;
        }
        goalId.add("stamp", stamp);
        goalId.addProperty("id", "goal_" + statusList.size());
        entry.add("goal_id", goalId);
        statusList.add(entry);
        path.clear();
        boolean blocked = currentMap != null && currentMap.get(goal[0], goal[1]) == StandInMap.OCCUPIED;
        setStatus(blocked ? 4 : 1);
        if (!blocked) {
            for (int i = 1; i <= 10; i++) path.add(new double[]{x + (goal[0] - x) * i / 10, y + (goal[1] - y) * i / 10});
        }
    }

    void setStatus(int status) {
        goalStatus = status;
        if (!statusList.isEmpty()) statusList.get(statusList.size() - 1).addProperty("status", status);
    }

    void endGoal(int status) {
        if (goalStatus == 1) setStatus(status);
        path.clear();
        linear = angular = 0;
    }

    // ---- tick ----

    synchronized void tick() {
        if (importTicks > 0 && --importTicks == 0) mode = 1;
        if (chargeStatus == 8) {
            chargeStatus = 9;
        }
        if (linear != 0 || angular != 0) {
            x += linear * Math.cos(yaw) * DT;
            y += linear * Math.sin(yaw) * DT;
            yaw = norm(yaw + angular * DT);
            leftEncoder += (int) Math.round((linear - angular * 0.12) * DT * 1000);
            rightEncoder += (int) Math.round((linear + angular * 0.12) * DT * 1000);
        }
        double[] target = docking ? dock : goalStatus == 1 && !cruisePaused ? goal : null;
        if (target != null) {
            double step = params.getOrDefault("/move_base/DWAPlannerROS/max_vel_x", 0.3f) * DT;
            double dx = target[0] - x, dy = target[1] - y, d = Math.hypot(dx, dy);
            int ticks = (int) Math.round(Math.min(d, step) * 1000);
            leftEncoder += ticks;
            rightEncoder += ticks;
            if (d <= step) {
                x = target[0];
                y = target[1];
                if (!Double.isNaN(target[2])) yaw = target[2];
                arrive();
            } else {
                x += dx / d * step;
                y += dy / d * step;
                yaw = Math.atan2(dy, dx);
            }
        }
        if (charger == 3 && battery < 100) battery = Math.min(100, battery + 0.1);
        if (mode == 2 && !mappingPaused) reveal();
        long now = System.currentTimeMillis();
        for (Map.Entry<WebSocket, Map<String, Sub>> e : subs.entrySet()) {
            for (Sub sub : e.getValue().values()) deliver(e.getKey(), sub, now);
        }
        // The server's selector, when it has just written a connection's queue out, sets that key
        // back to read-only, which can undo the write interest of a frame sent meanwhile from
        // another thread (a reply, a publish, a close echo): such a frame waits in the queue until
        // the key is asked to write again.
        for (Link link : new Link[]{receiveLink, sendLink}) {
            for (WebSocket conn : link.getConnections()) {
                if (!((WebSocketImpl) conn).outQueue.isEmpty()) link.onWriteDemand(conn);
            }
        }
    }

    void arrive() {
        if (docking) {
            docking = false;
            chargeStatus = 0;
            charger = 3;
            return;
        }
        setStatus(3);
        path.clear();
        if (cruiseRunning) {
            numSuccess++;
            cruiseIndex++;
            if (cruiseIndex == waypoints.size() && patrolMode == 1) cruiseIndex = 0;
            if (cruiseIndex < waypoints.size()) {
                setGoal(waypoints.get(cruiseIndex).getAsJsonObject("pose"), null);
            } else {
                cruiseRunning = false;
                patrolStatus = 0;
            }
        }
    }

    /** While mapping, the world's cells within 1 m of the robot appear on the map being built. */
    void reveal() {
        int radius = (int) (1.0 / StandInMap.RESOLUTION), c0 = world.col(x), r0 = world.row(y);
        boolean changed = false;
        for (int r = Math.max(0, r0 - radius); r <= Math.min(world.height - 1, r0 + radius); r++) {
            for (int c = Math.max(0, c0 - radius); c <= Math.min(world.width - 1, c0 + radius); c++) {
                if ((r - r0) * (r - r0) + (c - c0) * (c - c0) <= radius * radius && currentMap.cells[r][c] != world.cells[r][c]) {
                    currentMap.cells[r][c] = world.cells[r][c];
                    changed = true;
                }
            }
        }
        if (changed) mapVersion++;
    }

    // ---- topics ----

    void deliver(WebSocket conn, Sub sub, long now) {
        boolean isMap = "/map".equals(sub.topic) || "get_map:1".equals(sub.id);
        if (isMap ? sub.mapVersion == mapVersion || currentMap == null : now < sub.next) return;
        sub.next = now + sub.period;
        sub.mapVersion = mapVersion;
        JsonObject frame = new JsonObject();
        frame.addProperty("op", "publish");
        frame.addProperty("topic", sub.topic);
        frame.add("msg", isMap ? mapMsg() : topicMsg(sub.id == null ? sub.topic : sub.id));
        send(conn, frame, sub.fragmentSize);
    }

    JsonObject topicMsg(String id) {
        JsonObject m = new JsonObject();
        switch (id) {
            case "get_pose":
                m.add("position", xyz(x, y));
                JsonObject o = new JsonObject();
                o.addProperty("x", 0.0);
                o.addProperty("y", 0.0);
                o.addProperty("z", Math.sin(yaw / 2));
                o.addProperty("w", Math.cos(yaw / 2));
                m.add("orientation", o);
                break;
            case "get_sensor":
                m.addProperty("left_encoder", leftEncoder);
                m.addProperty("right_encoder", rightEncoder);
                m.add("analog_input", new Gson().toJsonTree(new int[]{0, 0, 0, 0}));
                m.addProperty("digital_input", 0);
                m.addProperty("battery", (int) battery);
                m.addProperty("bumper", 0);
                m.addProperty("charger", charger);
                m.addProperty("buttons", 0);
                break;
            case "olstate":
                m.addProperty("data", mode);
                break;
            case "lsquality":
                m.addProperty("data", poseInitialised ? 100 : 0);
                break;
            case "scan_filter":
                m.addProperty("data", scanMask());
                break;
            case "recharge":
                m.addProperty("data", chargeStatus);
                break;
            case "olscan":
            case "olpath": {
                m.add("stamp", stamp());
                JsonArray points = new JsonArray();
                if (id.equals("olpath")) {
                    for (double[] p : path) points.add(xyz(p[0], p[1]));
                } else if (lidarOn) {
                    for (double[] p : obstaclesWithin(3.0)) points.add(xyz(p[0], p[1]));
                }
                m.add("points", points);
                break;
            }
            case "movebase_status": {
                JsonArray list = new JsonArray();
                for (JsonObject e : statusList) list.add(e.deepCopy());
                m.add("status_list", list);
                break;
            }
            case "/cruise_feedback":
                m.addProperty("num_total", waypoints.size());
                m.addProperty("num_timeout", numTimeout);
                m.addProperty("num_fail", numFail);
                m.addProperty("num_success", numSuccess);
                m.addProperty("patrol_mode", patrolMode);
                m.addProperty("num_cancel", numCancel);
                m.addProperty("current_goal_name", cruiseIndex < waypoints.size() ? str(waypoints.get(cruiseIndex), "name") : "");
                m.addProperty("patrol_status", patrolStatus);
                break;
            default:
                JsonElement data = commonData.get(id);
                if (data != null && data.isJsonObject()) m = data.getAsJsonObject();
        }
        return m;
    }

    JsonObject mapMsg() {
        JsonObject info = new JsonObject();
        info.addProperty("resolution", StandInMap.RESOLUTION);
        info.addProperty("width", currentMap.width);
        info.addProperty("height", currentMap.height);
        JsonObject origin = new JsonObject();
        origin.add("position", xyz(currentMap.originX(), currentMap.originY()));
        JsonObject o = new JsonObject();
        o.addProperty("x", 0.0);
        o.addProperty("y", 0.0);
        o.addProperty("z", 0.0);
        o.addProperty("w", 1.0);
        origin.add("orientation", o);
        info.add("origin", origin);
        info.add("map_load_time", stamp());
        JsonObject header = new JsonObject();
        header.addProperty("seq", mapVersion);
        header.add("stamp", stamp());
        header.addProperty("frame_id", "map");
        JsonObject m = new JsonObject();
        m.add("header", header);
        m.add("info", info);
        m.addProperty("data", currentMap.toDataUri());
        return m;
    }

    List<double[]> obstaclesWithin(double range) {
        List<double[]> out = new ArrayList<>();
        if (currentMap == null) return out;
        for (int r = 0; r < currentMap.height; r++) {
            for (int c = 0; c < currentMap.width; c++) {
                double px = currentMap.originX() + (c + 0.5) * StandInMap.RESOLUTION, py = currentMap.originY() + (r + 0.5) * StandInMap.RESOLUTION;
                if (currentMap.cells[r][c] == StandInMap.OCCUPIED && Math.hypot(px - x, py - y) <= range) out.add(new double[]{px, py});
            }
        }
        return out;
    }

    /** Bits of obstacles within 0.5 m: 1 right, 2 middle, 4 left of the heading. */
    int scanMask() {
        int mask = 0;
        for (double[] p : obstaclesWithin(0.5)) {
            double a = Math.toDegrees(norm(Math.atan2(p[1] - y, p[0] - x) - yaw));
            if (a < -30 && a >= -90) mask |= 1;
            else if (Math.abs(a) <= 30) mask |= 2;
            else if (a > 30 && a <= 90) mask |= 4;
        }
        return mask;
    }

    // ---- json helpers ----

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(JsonObject o, String obj, String key) {
        return o.getAsJsonObject(obj).get(key).getAsDouble();
    }

    static double yawOf(JsonObject q) {
        double qx = q.get("x").getAsDouble(), qy = q.get("y").getAsDouble(), qz = q.get("z").getAsDouble(), qw = q.get("w").getAsDouble();
        return Math.atan2(2 * (qw * qz + qx * qy), 1 - 2 * (qy * qy + qz * qz));
    }

    static double norm(double a) {
        return Math.atan2(Math.sin(a), Math.cos(a));
    }

    static JsonObject xyz(double x, double y) {
        JsonObject p = new JsonObject();
        p.addProperty("x", x);
        p.addProperty("y", y);
        p.addProperty("z", 0.0);
        return p;
    }

    static JsonObject stamp() {
        long ms = System.currentTimeMillis();
        JsonObject s = new JsonObject();
        s.addProperty("secs", ms / 1000);
        s.addProperty("nsecs", (ms % 1000) * 1000000);
        return s;
    }
}
