// Stand-in for the Predy animation SDK's load options (a vendor library that no registry serves):
// the animation's url, its extra plugins and the variables filled into it.
package com.dalvario.custom;

import java.util.List;
import java.util.Map;

public class PredyViewLoadOptions {
    public final String url;
    public List<Object> extraPlugins;
    public Map<String, Object> variables;

    public PredyViewLoadOptions(String url) {
        this.url = url;
    }
}
