// Stand-in for the reward-video ad network: there is no video; the result is the completed flag,
// false unless a test sets it.
package com.callevex.manager;

import android.app.Activity;

public class RewardSdk {
    public static boolean completed = false;
    static RewardSdk sdk;

    public static RewardSdk getInstance() {
        if (sdk == null) {
            sdk = new RewardSdk();
        }
        return sdk;
    }

    public void init(Activity act) {
    }

    public void showVideo(VideoCall call) {
        call.playResult(completed);
    }
}
