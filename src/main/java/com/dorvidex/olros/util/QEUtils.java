/*
 * Converts Euler angles in radians (roll, pitch, yaw) to a quaternion and back, using half-angle
 * sines and cosines; clamp keeps the asin argument for pitch within its domain.
 */
package com.dorvidex.olros.util;

import com.dorvidex.olros.data.bean.EulerAngle;
import com.dorvidex.olros.data.bean.Orientation;

/**
 * 欧拉角、四元数相关工具类
 */
public class QEUtils {

    /**
     * 将欧拉角 转为 四元数
     */
    public static Orientation eulerAngle2Quaternion(EulerAngle eulerAngle) {
        // Abbreviations for the various angular functions
        double cr = Math.cos(eulerAngle.getRoll() * 0.5);
        double sr = Math.sin(eulerAngle.getRoll() * 0.5);
        double cp = Math.cos(eulerAngle.getPitch() * 0.5);
        double sp = Math.sin(eulerAngle.getPitch() * 0.5);
        double cy = Math.cos(eulerAngle.getYaw() * 0.5);
        double sy = Math.sin(eulerAngle.getYaw() * 0.5);

        // Example: yaw π/2 with roll and pitch 0 gives cy=sy≈0.7071 and cr=cp=1, so w≈0.7071,
        // z≈0.7071, x=y=0.
        double w = cr * cp * cy + sr * sp * sy;
        double x = sr * cp * cy - cr * sp * sy;
        double y = cr * sp * cy + sr * cp * sy;
        double z = cr * cp * sy - sr * sp * cy;

        return new Orientation(x, y, z, w);
    }

    /**
     * 将 四元数 转为 欧拉角
     */
    public static EulerAngle quaternion2EulerAngle(Orientation orientation) {
        double x = orientation.getX();
        double y = orientation.getY();
        double z = orientation.getZ();
        double w = orientation.getW();
        double sqx = x * x;
        double sqy = y * y;
        double sqz = z * z;

        double roll = Math.atan2(2.0 * (w * x + y * z), 1.0 - 2.0 * (sqx + sqy));
        // 限制在[-1, 1]内，避免舍入误差使 asin 返回 NaN
        double pitch = Math.asin(clamp(2.0 * (w * y - z * x), -1.0, 1.0));
        // For w=z≈0.7071 this is atan2(1, 0)=π/2, recovering that yaw; roll and yaw span (-π, π],
        // pitch [-π/2, π/2].
        double yaw = Math.atan2(2.0 * (w * z + x * y), 1.0 - 2.0 * (sqy + sqz));
        return new EulerAngle(roll, pitch, yaw);
    }

    /**
     * 限制属性值在[min, max]之间
     */
    public static double clamp(double value, double min, double max) {
        // A NaN value fails both comparisons and is returned unchanged.
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        }
        return value;
    }

}
