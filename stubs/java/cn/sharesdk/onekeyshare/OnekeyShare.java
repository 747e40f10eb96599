// Stand-in for ShareSDK's OnekeyShare: show() only records what was to be shared (getLastShared()); no share UI.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

public class OnekeyShare {
    private static volatile OnekeyShare lastShared;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private Bitmap imageData;

    public static OnekeyShare getLastShared() {
        return lastShared;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The context is ignored, whereas ShareSDK's OnekeyShare uses it to open its share panel.
     */
    public void show(Context context) {
        lastShared = this;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
