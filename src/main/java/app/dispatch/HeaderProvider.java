package app.dispatch;

/**
 * The source of the app's request headers that the network library's app params hold
 * (SdkHelper.buildAppParams hands it on). Written from its callers, which call none of its members.
 */
public interface HeaderProvider {
}
