// Stand-in for the cocos2d-x engine's helper: there is no music to stop; ending the process is
// handed to Android.
package org.cocos2dx.lib;

import android.os.Process;

public class Cocos2dxHelper {

    public static void stopBackgroundMusic() {
    }

    public static void terminateProcess() {
        Process.killProcess(Process.myPid());
    }
}
