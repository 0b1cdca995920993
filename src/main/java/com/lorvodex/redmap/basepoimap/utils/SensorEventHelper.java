/*
 * Turns sensor events into a device heading in degrees, kept in bearing. onSensorChanged accepts
 * at most one event per 100 ms and derives the azimuth. It stores the azimuth only when it moved
 * by 3 degrees or more. Accelerometer and magnetic events share accelerometerValues,
 * magneticValues and rotationMatrix, so each recomputation pairs the newest reading of one type
 * with the last kept reading of the other.
 */
package com.lorvodex.redmap.basepoimap.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 方向传感器封装：根据传感器数据计算设备朝向角度。
 */
public class SensorEventHelper implements SensorEventListener {
    // 两次传感器更新的最小间隔 (msec)
    public final int minInterval = 100;

    //时间戳
    public long lastUpdateTime = 0;

    // 加速度传感器
    public float[] accelerometerValues = new float[3];
    // 磁场传感器
    public float[] magneticValues = new float[3];
    // 旋转矩阵
    public final float[] rotationMatrix = new float[9];

    /**
     * Index 0 is the azimuth: radians when filled by SensorManager.getOrientation, degrees when
     * copied from an orientation-sensor event.
     */
    public float[] orientationValues = new float[3];

    public final Context context;

    public SensorEventHelper(Context context) {
        this.context = context;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientationSensor == null) {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Last accepted heading in degrees, about -180 to 180; starts at 0.
     */
    public float bearing;

    /**
     * 根据传感器数据更新朝向角度。
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // 两次更新的时间间隔小于最小间隔，不更新
        if (System.currentTimeMillis() - lastUpdateTime < minInterval) return;
        // 获得当前系统时间
        lastUpdateTime = System.currentTimeMillis();

        // Both sensor types share one 100 ms throttle, so a reading of either type that comes too
        // soon after any accepted event is dropped.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values.clone();
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);
            // getOrientation writes azimuth, pitch and roll in radians, with the azimuth between
            // -π and π.
            SensorManager.getOrientation(rotationMatrix, orientationValues);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {//磁场感应
            magneticValues = event.values.clone();
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);
            SensorManager.getOrientation(rotationMatrix, orientationValues);
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            orientationValues = event.values.clone();
        }
        //方位角（度）[-180,180]
        float calculateOrientation = 0.0f;
        // Orientation-sensor degrees are shifted by screen rotation; azimuth 300 on ROTATION_90
        // gives (300 + 90) % 360 = 30.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            switch (windowManager
                    .getDefaultDisplay()
                    .getRotation()) {
                case Surface.ROTATION_90:
                    calculateOrientation = (orientationValues[0] + 90) % 360;
                    break;
                case Surface.ROTATION_180:
                    calculateOrientation = (orientationValues[0] + 180) % 360;
                    break;

                case Surface.ROTATION_270:
                    // Java's % keeps the sign, so azimuth 30 here gives -60.
                    calculateOrientation = (orientationValues[0] - 90) % 360;
                    break;

                // Falls through to default, so ROTATION_0 and any other value leave the azimuth
                // unshifted.
                case Surface.ROTATION_0:

                default:
                    calculateOrientation = orientationValues[0] % 360;
                    break;
            }
            // Folds into -180..180, so 300 becomes -60.
            if (calculateOrientation > 180) {
                calculateOrientation -= 360;
            } else if (calculateOrientation < -180) {
                calculateOrientation += 360;
            }
        } else {
            // Radian azimuth from the matrix path; π/2 becomes 90.
            calculateOrientation = (float) Math.toDegrees(orientationValues[0]);
        }

        // Moves under 3 degrees, such as 10 to 12, are dropped; 179 to -179 counts as 358 and is
        // kept.
        if (Math.abs(bearing - calculateOrientation) < 3.0) {
            return;
        }
        bearing = calculateOrientation;
        // A NaN heading fails the 3-degree test, reaches this line and is stored as 0.
        if (Float.isNaN(bearing)) {
            bearing = 0.0f;
        }


    }

}
