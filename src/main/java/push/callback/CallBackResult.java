/*
 * Push callback result holding a command, content, package and response code. getType always
 * reports 4105, and mResponseCode stays -2 until assigned. toString prints the register id and SDK
 * version as fixed 'null' text rather than reading any field.
 */
package push.callback;

import com.heytap.msp.push.mode.BaseMode;
import unnamed.AppHelpers;

public final class CallBackResult extends BaseMode {

    public int mCommand;
    public String mContent;
    public String mAppPackage;
    public int mResponseCode = -2;
    public String miniProgramPkg;

    @Override
    public final int getType() {
        return 4105;
    }

    @Override
    public final String toString() {
        return AppHelpers.appendStringChar(new StringBuilder("CallBackResult{, mRegisterID='null', mSdkVersion='null', mCommand=")
                .append(mCommand).append("', mContent='").append(mContent).append("', mAppPackage=").append(mAppPackage)
                .append("', mResponseCode=").append(mResponseCode).append(", miniProgramPkg="), miniProgramPkg, '}');
    }
}
