/*
 * Computes a device heading in degrees from sensor events and pushes each significant change to
 * the map's location source. The constructor takes the legacy orientation sensor, or the
 * accelerometer and magnetic sensors when that one is absent. onSensorChanged throttles to one
 * event per minInterval ms and derives the azimuth. It keeps the azimuth in bearing when it moved
 * 3 degrees or more. Then, if listener is set, it writes the azimuth into the MapLocationSource
 * and re-dispatches a Location carrying it.
 */
package com.lorvodex.redmap.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.Surface;
import android.view.WindowManager;

import com.tencent.tencentmap.mapsdk.maps.LocationSource;

import callback.LocationBearingCallback;
import location.MapLocationSource;

/**
 * 方向传感器封装：根据传感器数据计算设备朝向角度，并同步到定位点。
 */
public class SensorEventHelper implements SensorEventListener {
    // 两次传感器更新的最小间隔 (msec)
    public int minInterval = 100;

    //时间戳
    public long lastUpdateTime = 0;

    // 加速度传感器
    public float[] accelerometerValues = new float[3];
    // 磁场传感器
    public float[] magneticValues = new float[3];
    // 旋转矩阵
    public final float[] rotationMatrix = new float[9];

    public float[] orientationValues = new float[3];

    public final Context context;

    public final SensorManager sensorManager;

    /**
     * Null when the device has no orientation sensor; the constructor then looks up the
     * accelerometer and magnetic sensors.
     */
    public final Sensor orientationSensor;

    /**
     * Stays null when an orientation sensor exists, because both fallbacks are looked up only in
     * that case.
     */
    public Sensor accelerometerSensor;

    public Sensor magneticSensor;

    public SensorEventHelper(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientationSensor == null) {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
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
     * Must be a LocationBearingCallback whose locationSource is a MapLocationSource, because
     * onSensorChanged casts to both; null turns dispatch off.
     */
    public LocationChangeCallback listener;

    /**
     * 根据传感器数据更新朝向角度，角度变化较大时通知定位点。
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // 两次更新的时间间隔小于最小间隔，不更新
        if (System.currentTimeMillis() - lastUpdateTime < minInterval) return;
        // 获得当前系统时间
        lastUpdateTime = System.currentTimeMillis();

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values.clone();
            // Pairs this reading with the last kept magnetic reading; getOrientation then gives
            // the azimuth in radians between -π and π.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);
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
        // Orientation-sensor degrees are offset by screen rotation; azimuth 300 on ROTATION_180
        // gives (300 + 180) % 360 = 120.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            switch (windowManager
                    .getDefaultDisplay().getRotation()) {

                case Surface.ROTATION_90:
                    calculateOrientation = (orientationValues[0] + 90) % 360;
                    break;

                case Surface.ROTATION_180:
                    calculateOrientation = (orientationValues[0] + 180) % 360;
                    break;

                case Surface.ROTATION_270:
                    calculateOrientation = (orientationValues[0] - 90) % 360;
                    break;

                // ROTATION_0 falls through to default, leaving the azimuth unshifted.
                case Surface.ROTATION_0:
                default:
                    calculateOrientation = orientationValues[0] % 360;
                    break;
            }
            // Folds into -180..180; 270 becomes -90, while -60 from the ROTATION_270 case stays as
            // is.
            if (calculateOrientation > 180) {
                calculateOrientation -= 360;
            } else if (calculateOrientation < -180) {
                calculateOrientation += 360;
            }
        } else {
            // The matrix path gives radians; -π/2 becomes -90.
            calculateOrientation = (float) Math.toDegrees(orientationValues[0]);
        }

        // Small moves such as 10 to 12 end here and send nothing; a NaN result passes this test
        // and becomes 0 below.
        if (Math.abs(bearing - calculateOrientation) < 3.0) {
            return;
        }
        bearing = calculateOrientation;
        if (Float.isNaN(bearing)) {
            bearing = 0.0f;
        }

        if (null != listener) {
            // 把新的朝向写入定位点并重新派发当前位置
            MapLocationSource locationSource = (MapLocationSource) ((LocationBearingCallback) listener).locationSource;
            // The source keeps the new bearing; the dispatched Location pairs it with the source's
            // last latitude and longitude.
            locationSource.bearing = bearing;
            // The provider name is only a label on the Location.
            Location location = new Location("aMapLocationClient");
            location.setLatitude(locationSource.latitude);
            location.setLongitude(locationSource.longitude);
            location.setBearing(bearing);
            LocationSource.OnLocationChangedListener changedListener = locationSource.onLocationChangedListener;
            // With no map listener attached, the bearing is still saved on the source but nothing
            // is dispatched.
            if (changedListener != null) {
                changedListener.onLocationChanged(location);
            }
        }

    }

    /**
     * Has no methods; onSensorChanged reaches the location source through a cast, not through this
     * interface.
     */
    public interface LocationChangeCallback {
    }

}
