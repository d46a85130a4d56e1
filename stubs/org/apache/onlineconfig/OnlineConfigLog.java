// Stand-in for the analytics service's online-config logging switch.
package org.apache.onlineconfig;

public class OnlineConfigLog {
    public static boolean LOG = true;
}
