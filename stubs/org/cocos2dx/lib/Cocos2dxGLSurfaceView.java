// Stand-in for the cocos2d-x engine's GL view: no renderer, so no GL thread; a queued event runs at once.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable event) {
        // GLSurfaceView would run it later on its render thread; here the caller's thread runs it.
        event.run();
    }
}
