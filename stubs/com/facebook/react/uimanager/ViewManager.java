// Stand-in for React Native's ViewManager (the engine is not served): makes the native views of one
// JS component type, sets the properties JS gives them through the manager's @ReactProp setters,
// tells the manager when an update's properties are all set, and runs the commands JS sends them.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext, ReadableMap props) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        if (props != null) {
            updateProperties(view, props);
        }
        return view;
    }

    /** Calls the @ReactProp setter of each property in props; a null value sets the setter's default. */
    public void updateProperties(T view, ReadableMap props) {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !props.hasKey(prop.name()) || method.getParameterCount() != 2) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[1];
            boolean isNull = props.isNull(prop.name());
            Object value;
            if (type == float.class) {
                value = isNull ? prop.defaultFloat() : (float) props.getDouble(prop.name());
            } else if (type == int.class) {
                value = isNull ? prop.defaultInt() : props.getInt(prop.name());
            } else if (type == boolean.class) {
                value = isNull ? prop.defaultBoolean() : props.getBoolean(prop.name());
            } else if (type == double.class) {
                value = isNull ? 0.0 : props.getDouble(prop.name());
            } else if (type == String.class) {
                value = isNull ? null : props.getString(prop.name());
            } else if (type == ReadableMap.class) {
                value = isNull ? null : props.getMap(prop.name());
            } else if (type == ReadableArray.class) {
                value = isNull ? null : props.getArray(prop.name());
            } else if (type == Integer.class) {
                value = isNull ? null : props.getInt(prop.name());
            } else {
                continue;
            }
            try {
                method.invoke(this, view, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error while updating property '" + prop.name() + "' of a view managed by: " + getName(), e.getCause());
            }
        }
        onAfterUpdateTransaction(view);
    }

    /** All the properties of one update have been set on the view. */
    protected void onAfterUpdateTransaction(T view) {
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    /** The view is gone from the RN tree. */
    public void onDropViewInstance(T view) {
    }
}
