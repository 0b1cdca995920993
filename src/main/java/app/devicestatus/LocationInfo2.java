/*
 * Mutable location record holding coordinates, altitude, accuracy, speed, an address split into
 * country, province, city, district, town, village, street and street number, plus a provider,
 * codes, two int status fields and a long update time. Every field has a plain getter and setter
 * with no validation or conversion, so values come back exactly as last stored. String fields
 * start as empty strings and numeric fields at zero, so a fresh instance reads as an empty address
 * at coordinates 0, 0 until setters are called.
 */
package app.devicestatus;

public final class LocationInfo2 {
    private float accuracy;

    private double altitude;

    /**
     * The empty-string defaults keep getters from returning null on a fresh object; a setter can
     * still store null, and after that the getter returns null.
     */
    private String city = "";

    private String cityCode = "";

    private String code = "";

    private String country = "";

    private String countryCode = "";

    private String district = "";

    /**
     * Stored and returned as given; no range or meaning of its values is checked here.
     */
    private int gpsAccuracyStatus;

    private double latitude;

    private double longtitude;

    /**
     * An int like gpsAccuracyStatus, with no value mapping anywhere in this class.
     */
    private int mockGps;

    private String provider = "";

    private String province = "";

    private float speed;

    private String street = "";

    private String streetNum = "";

    private String town = "";

    /**
     * Zero until setUpdateTimeMillis is called, so a zero read here cannot be told apart from a
     * caller that stored zero.
     */
    private long updateTimeMillis;

    private String village = "";

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final double getAltitude() {
        return this.altitude;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final int getGpsAccuracyStatus() {
        return this.gpsAccuracyStatus;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongtitude() {
        return this.longtitude;
    }

    public final int getMockGps() {
        return this.mockGps;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final String getProvince() {
        return this.province;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getStreetNum() {
        return this.streetNum;
    }

    public final String getTown() {
        return this.town;
    }

    public final long getUpdateTimeMillis() {
        return this.updateTimeMillis;
    }

    public final String getVillage() {
        return this.village;
    }

    public final void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public final void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Accepts null; the empty-string default is replaced by whatever is passed.
     */
    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Latitude and longtitude have separate setters, so a caller can update one without the other
     * and leave a mixed pair.
     */
    public final void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public final void setMockGps(int mockGps) {
        this.mockGps = mockGps;
    }

    public final void setProvider(String provider) {
        this.provider = provider;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public final void setTown(String town) {
        this.town = town;
    }

    public final void setUpdateTimeMillis(long updateTimeMillis) {
        this.updateTimeMillis = updateTimeMillis;
    }

    public final void setVillage(String village) {
        this.village = village;
    }
}
