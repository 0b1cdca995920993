/*
 * The contract for a native bridge: attach it to a context, register plugin modules, load a scope
 * with parameters that reports through a callback, forward activity results, and release it.
 */
package plugin;

import android.content.ContextWrapper;
import android.content.Intent;

import app.plugin.PluginBase;

import java.util.HashMap;

public interface NativeBridge<T> {

  void attach(ContextWrapper contextWrapper);

  void initModules(PluginBase... pluginBases);

  void load(String scope, HashMap<String, Object> params,
      BridgeCallback<T> callback);

  void onActivityResult(int requestCode, int resCode, Intent data);

  void release();
}
