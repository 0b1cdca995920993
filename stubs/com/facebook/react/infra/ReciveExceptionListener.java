// Stand-in for the React Native fork's JS exception listener (the engine is not served): told of
// each JS error an instance reports, fatal or not.
package com.facebook.react.infra;

public interface ReciveExceptionListener {
    void onException(boolean isFatal, String message);
}
