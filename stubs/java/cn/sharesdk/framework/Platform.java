// Stand-in for the ShareSDK library: WeChat sign-in without network; showUser answers on a background thread with the identity in system properties goodlesson.wx.openid / unionid / nickname, and fails when no openid is set.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Platform {
    // ShareSDK's action code for "fetch user info"
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void SSOSetting(boolean disable) {
        // no client app to hand over to here; nothing to switch
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Authorises and fetches the user; the answer goes to the listener from a background thread. */
    public void showUser(String account) {
        PlatformActionListener l = listener;
        new Thread(() -> {
            String openid = System.getProperty("goodlesson.wx.openid");
            if (openid == null || openid.isEmpty()) {
                db.clear();
                if (l != null)
                    l.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " authorisation failed"));
                return;
            }
            Map<String, String> user = new LinkedHashMap<>();
            user.put("openid", openid);
            user.put("unionid", System.getProperty("goodlesson.wx.unionid", ""));
            user.put("nickname", System.getProperty("goodlesson.wx.nickname", "微信用户"));
            user.put("icon", "");
            user.put("token", UUID.randomUUID().toString());
            user.put("userID", openid);
            db.clear();
            db.putAll(user);
            if (l != null)
                l.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(user));
        }, name + "-auth").start();
    }
}
