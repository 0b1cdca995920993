// Stands in for the in-house developer panel's config page base (a private library, not served):
// a page of panel rows that the panel asks for when it opens.
package com.lorvodex.devkit.config;

import com.lorvodex.devkit.action.DevkitAction;

import java.util.List;

public abstract class XYDevConfigAbs {
    public abstract List<DevkitAction> config();
}
