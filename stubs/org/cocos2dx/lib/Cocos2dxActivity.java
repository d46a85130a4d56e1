// Stand-in for the cocos2d-x engine's activity: a plain FrameLayout where the engine's GL view
// would be; work meant for the GL thread runs at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public void runOnGLThread(Runnable runnable) {
        // Runs at once on the caller's thread, unlike cocos2d-x, which queues the work for its GL
        // thread.
        runnable.run();
    }
}
