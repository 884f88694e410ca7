// Stand-in for Facebook Audience Network's NativeAd: it never loads, so it has no assets.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private final NoFill request;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.request = new NoFill(context, this);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        request.load(listener);
    }

    @Override
    public void destroy() {
        request.cancel();
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    /**
     * Registers nothing, unlike the real SDK, which tracks impressions and clicks on these views.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /** Shows nothing: there is never an image to fetch. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public static class Image {
    }
}
