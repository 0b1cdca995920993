/*
 * Immutable value object that carries everything needed to create a React view: a callback that
 * receives the created ReactViewAbs and a Boolean, the bundle type, the path, an optional Bundle,
 * the host Activity, a nullable non-block flag and a startup session id. The equals, hashCode and
 * toString methods all cover the same seven fields in the same order, so two beans that are equal
 * also hash alike. Callers read the public final fields directly, and nothing changes after
 * construction.
 */
package app.json.values;

import android.app.Activity;
import android.os.Bundle;

import kotlin.Unit;

import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import function.Function2;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppHelpers;
import unnamed.HashStringHelpers;

public final class CreateReactViewBean {
    public final Function2<ReactViewAbs, Boolean, Unit> callback;
    public final String bundleType;
    public final String path;
    public final Bundle bundle;
    public final Activity activity;
    public final Boolean isNonBlockContainer;
    public final String revanStartupSessionId;

    public CreateReactViewBean(Function2<? super ReactViewAbs, ? super Boolean, Unit> function2, String bundleType, String path,
            Bundle bundle, Activity activity, Boolean isNonBlockContainer,
            String revanStartupSessionId) {
        // The cast narrows the wildcard parameter type to the field's exact generic type; generics
        // are erased, so no runtime check happens here.
        this.callback = (Function2<ReactViewAbs, Boolean, Unit>) function2;
        this.bundleType = bundleType;
        this.path = path;
        this.bundle = bundle;
        this.activity = activity;
        this.isNonBlockContainer = isNonBlockContainer;
        this.revanStartupSessionId = revanStartupSessionId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CreateReactViewBean)) {
            return false;
        }

        CreateReactViewBean createReactViewBean = (CreateReactViewBean) object;

        // Each field is compared with a null-safe equality check, so two null fields count as
        // equal; the callback is compared with its own equals, which for most function objects
        // means the same instance.
        if (!Intrinsics.areEqual(callback, createReactViewBean.callback)) return false;
        if (!Intrinsics.areEqual(bundleType, createReactViewBean.bundleType)) return false;
        if (!Intrinsics.areEqual(path, createReactViewBean.path)) return false;
        if (!Intrinsics.areEqual(bundle, createReactViewBean.bundle)) return false;
        if (!Intrinsics.areEqual(activity, createReactViewBean.activity)) return false;
        if (!Intrinsics.areEqual(isNonBlockContainer, createReactViewBean.isNonBlockContainer)) return false;
        if (!Intrinsics.areEqual(revanStartupSessionId, createReactViewBean.revanStartupSessionId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from callback and then folds in bundleType and path, with multiplier 31;
        // callback and activity are dereferenced without a null check, so hashCode needs both
        // non-null or it throws NullPointerException.
        int callbackCode = HashStringHelpers.hashString(this.bundleType, this.callback.hashCode() * 31, 31);
        int pathCode = HashStringHelpers.hashString(this.path, callbackCode, 31);
        // A null bundle, flag or session id adds 0. For example, with pathCode 1 and bundle, flag
        // and id all null and an activity hash of 2, the steps give (1+0)*31=31, 31+2=33,
        // 33*31=1023, 1023+0=1023, and 1023*31+0=31713.
        int bundleCode = this.bundle == null ? 0 : this.bundle.hashCode();
        callbackCode = (pathCode + bundleCode) * 31;
        int activityCode = this.activity.hashCode() + callbackCode;
        int nonBlockContainerCode = this.isNonBlockContainer == null ? 0 : this.isNonBlockContainer.hashCode();
        activityCode = activityCode * 31;
        int revanStartupSessionIdCode = nonBlockContainerCode + activityCode;
        return revanStartupSessionIdCode * 31 + (this.revanStartupSessionId == null ? 0 : this.revanStartupSessionId.hashCode());
    }

    @Override
    public String toString() {
        // Produces text such as "CreateReactViewBean(callback=..., bundleType=..., path=..., ...,
        // revanStartupSessionId=...)", with the closing parenthesis added by the final helper
        // call.
        StringBuilder builder = new StringBuilder("CreateReactViewBean(callback=");
        builder.append(this.callback);
        builder.append(", bundleType=");
        builder.append(this.bundleType);
        builder.append(", path=");
        builder.append(this.path);
        builder.append(", bundle=");
        builder.append(this.bundle);
        builder.append(", activity=");
        builder.append(this.activity);
        builder.append(", isNonBlockContainer=");
        builder.append(this.isNonBlockContainer);
        builder.append(", revanStartupSessionId=");
        return AppHelpers.appendTwoStrings(builder, this.revanStartupSessionId, ")");
    }
}
