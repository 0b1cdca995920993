package app.bootstrap;

/**
 * The app's build settings that the React Native host reads from AppContainer: the build type
 * (a debug build reports no RN tracking events, and without an application context only a
 * release build may go on) and the application id (the name of the app's media folder).
 */
public final class ReactConfig {

    private final BuildType buildType;

    private final String applicationId;

    public ReactConfig(BuildType buildType, String applicationId) {
        this.buildType = buildType;
        this.applicationId = applicationId;
    }

    public String getBuildType() {
        return buildType.getType();
    }

    public String getApplicationId() {
        return applicationId;
    }
}
