/*
 * Registers the PredyView component with React Native: each PredyRNView is built from the
 * ContextManager of PredyNativeModule and released when the view is dropped. Commands from
 * JavaScript arrive by name. createRenderer parses an option string, attaches at most one native
 * render context per view and queues renderer creation on the JS queue thread. toggleTexture
 * detaches or reattaches the TextureView.
 */
package com.dalvario;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;
import com.dalvario.utils.PredyJNIGlobalBus;

import java.util.Map;

public class PredyRNViewManager extends ReactViewManager {
    /**
     * Component name JavaScript uses to look up this native view.
     */
    public static final String REACT_CLASS = "PredyView";
    public static final int CREATE_RENDERER = 1;
    public static final int TOGGLE_TEXTURE = 2;

    public PredyRNViewManager() {}

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // Maps JavaScript command names to ids, while receiveCommand below switches on the string
        // names.
        return MapBuilder.of(
            "createRenderer", CREATE_RENDERER,
            "toggleTexture",  TOGGLE_TEXTURE
        );
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext ctx) {
         // initContext runs on every view creation, before getContextManager is read for the new
         // view.
         PredyNativeModule module = ctx.getNativeModule(PredyNativeModule.class);
         module.initContext();
         return new PredyRNView(ctx, module.getContextManager());
    }

    @Override
    public void onDropViewInstance(ReactViewGroup view) {
        // Releases the render context once React Native drops the view, which also sets released
        // so finalize does nothing later.
        super.onDropViewInstance(view);
        ((PredyRNView) view).release();
    }

    @Override
    public void receiveCommand(ReactViewGroup root, String commandId, ReadableArray args) {
        // Commands aimed at any other view type are ignored.
        if (!(root instanceof PredyRNView)) {
            return;
        }

        switch(commandId) {
            // createRenderer
            case "createRenderer": {
                String oglVersion = "opengles3";
                // 0 means no ratio was given, which leaves the view's current ratio unchanged.
                int pixelRatio = 0;
                if (args != null && args.size() > 0) {
                    // Options come as one comma-separated string; e.g. "opengles2,pixelRatio:3"
                    // gives version "opengles2" and ratio min(3, max screen ratio), and a
                    // non-numeric ratio makes parseInt throw NumberFormatException.
                    String[] params = args.getString(0).split(",");
                    for (String param : params) {
                        if (param.startsWith("opengles")) {
                            oglVersion = param;
                        } else if (param.startsWith("pixelRatio:")) {
                            // substring(11) skips the 11 characters of "pixelRatio:".
                            pixelRatio = Math.min(Integer.parseInt(param.substring(11)), PredyJNIGlobalBus.getMaxScreenRatio());
                        }
                    }
                }
                PredyRNView view = (PredyRNView) root;
                if (pixelRatio > 0 && view.pixelRatio != pixelRatio) {
                    view.pixelRatio = pixelRatio;
                    view.transformPending = true;
                    // Posted to the TextureView so it runs on the UI thread; if the view is not
                    // laid out yet, transformPending stays set for the surface callbacks.
                    view.textureView.post(() -> {
                        view.applyTransform();
                    });
                }

                // 此处屏蔽，避免1个view对应到多个c++ runtime
                if (view.context == null) {
                    ContextManager manager = view.contextManager;
                    int id = view.getId();
                    PredyRNContext context;
                    if (manager.isActive && !manager.isDestroying) {
                        context = new PredyRNContext(id, manager.reactContext, view);
                        // The native context receives the view id, the JavaScript runtime handle
                        // from getJavaScriptContextHolder and the view; a handle of 0 means
                        // creation failed and the context is discarded.
                        context.nativeContext = context.createCPPRNPredyContext(id, context.reactContext.getJavaScriptContextHolder().get(), view);
                        if (context.nativeContext != 0L) {
                            manager.contexts.add(context);
                        } else {
                            context = null;
                        }
                    } else {
                        context = null;
                    }
                    view.context = context;
                    // On failure view.context stays null and contextReady false, so a later
                    // createRenderer command tries again.
                    if (context == null) {
                        return;
                    }
                    view.contextReady = true;
                }

                ContextManager contextManager = view.contextManager;
                PredyRNContext renderContext = view.context;
                if (contextManager.isActive && !contextManager.isDestroying && renderContext != null) {
                    // A CreateRendererTask is queued on every createRenderer command while a
                    // context exists and the manager is active.
                    contextManager.reactContext.runOnJSQueueThread(new CreateRendererTask(contextManager, renderContext, oglVersion));
                }

                // A surface that was already available skipped didCreate because contextReady was
                // false, so the call is made here.
                if (view.surfaceReady) {
                    view.contextManager.didCreate(view.context, view.surface, view.viewWidth, view.viewHeight);
                    view.notified = true;
                }
                break;
            }
            case "toggleTexture": {
                PredyRNView view = (PredyRNView)root;
                View textureView = view.textureView;
                if (textureView != null) {
                    // Hiding also removes the TextureView from the group, and showing adds it back
                    // as the last child.
                    if (textureView.getVisibility() == View.VISIBLE) {
                        textureView.setVisibility(View.GONE);
                        view.removeView(textureView);
                    } else {
                        textureView.setVisibility(View.VISIBLE);
                        view.addView(textureView);
                    }
                }
                break;
            }
        }
    }

}
