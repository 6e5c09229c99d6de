/*
 * Holds string constants only: ROS topic and service names, message type names, and request ids
 * written as name:number.
 */
package com.dorvidex.olros.data;

public class Contacts {

	/**
	 * ROS velocity-command message type, whose linear and angular parts match the layout of Msg.
	 */
	public static final String ADVERTISE_TYPE = "geometry_msgs/Twist";
	
	/** 导航控制话题 */
	public static final String NAVI_TOPIC = "/amcl_control";
	
	/** 机器人移动控制话题 */
	public static final String MOVE_TOPIC = "/yocs_cmd_vel_mux/input/joystick";
	
	/** 得到地图信息的topic */
	public static final String GET_MAPINFO_TOPIC = "/map";

	public static final String get_map_info_id = "get_map:1";
	
	public static final String start_save_map_id = "saver_control:1"; // 开始保存服务
	public static final String end_save_map_id = "saver_control:2";
	
	/**
	 * These hold the same strings as the save ids above.
	 */
	public static final String start_import_map_id = "saver_control:1";
	public static final String end_import_map_id = "saver_control:2";
	
	/**
	 * The numbers after the colon match the cmd codes the map request classes send: 1 start, 2
	 * end, 3 pause, 4 resume.
	 */
	public static final String start_biuld_map_id = "start_mapping:1";
	public static final String pause_biuld_map_id = "start_mapping:3";
	public static final String resume_biuld_map_id = "start_mapping:4";
	public static final String end_biuld_map_id = "start_mapping:2";
	
	public static final String start_nagiv_id = "start_amcl:1";
	public static final String end_nagiv_id = "start_amcl:2";
	
	/**
	 * Has three colon-separated parts, with the /cmd_vel topic in the middle.
	 */
	public static final String base_control_id = "advertise:/cmd_vel:1";
	
	/** 管理服务 */
	public static final String MAP_MANAGER = "/map_manager_node_control";
	
	/** 地图建立服务 */
	public static final String MAP_SERIVE = "/olserver_control";
	
	/** 地图操作服务 */
	public static final String OPER_MAP_SERIVE = "/saver_control";
	
	/** 地图导入操作服务 */
	public static final String OPER_MAP_IMPORT_SERIVE = "/server_control";
	
	/** 导航查询服务 */
	public static final String NAVI_SERIVE = "/amcl_control";
	
	/** 得到地图信息的接口 */
	public static final String GET_MAPINFO_TYPE = "/nav_msgs/OccupancyGrid";
	
	/** 旋转角度服务*/
	public static final String ROTATE_ANGLE_SERVICE="/rotate_angle";
}
