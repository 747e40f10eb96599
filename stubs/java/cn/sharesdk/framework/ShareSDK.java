// Stand-in for the ShareSDK library: hands out the (single, cached) sign-in Platform; only WeChat is configured.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /** The platform for name, or null when it is not configured. */
    public static synchronized Platform getPlatform(String name) {
        if (!Wechat.NAME.equals(name))
            return null;
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
