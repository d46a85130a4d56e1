// Stand-in for the analytics service's online-config logging switch.
package com.umeng.onlineconfig;

public class OnlineConfigLog {
    public static boolean LOG = true;
}
