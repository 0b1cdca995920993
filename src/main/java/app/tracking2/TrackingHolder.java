package app.tracking2;

import base.BaseObject;

public final class TrackingHolder extends BaseObject {

    /**
     * Created eagerly when the class initializes; reading this field forces that initialization.
     */
    public static final TrackingHolder instance = new TrackingHolder();

}
