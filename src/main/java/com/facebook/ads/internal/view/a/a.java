/*
 * Builds a horizontal browser toolbar with a close button, a title and subtitle view of type c
 * that takes the remaining width, and a button that opens the current URL in an outside app.
 * Clicking close is forwarded to the a_2 listener. setUrl stores the URL that the launch button
 * opens, and it enables or greys out that button. setupDefaultNativeBrowser picks the launch icon
 * from the activities that can handle a web VIEW intent, or hides the button when there are none.
 * Both buttons share one touch listener that tints them while pressed.
 */
package com.facebook.ads.internal.view.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.internal.k.t;
import com.facebook.ads.internal.k.w;

import java.util.List;

import cipher.CharDecoder;

@TargetApi(19)
public class a extends LinearLayout {
    /**
     * A sample web URI used only to ask which activities can handle VIEW intents.
     */
    private static final Uri b = Uri.parse("http://www.facebook.com");
    /**
     * Light grey tint for the launch button while it is disabled.
     */
    private static final int a_3 = Color.rgb(224, 224, 224);
    /**
     * Translucent black background shown while a button is held down.
     */
    private static final int d = Color.argb(34, 0, 0, 0);
    /**
     * Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Returning false lets the click listeners
     * still receive the gesture.
     */
    private static final OnTouchListener c = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case 0:
                    v.setBackgroundColor(d);
                    break;
                case 1:
                    v.setBackgroundColor(0);
                    break;
            }
            return false;
        }
    };
    /**
     * The launch-in-browser button.
     */
    private ImageView g;
    /**
     * The close button.
     */
    private ImageView e;
    private a_2 h;
    /**
     * The current URL, which the launch button's click handler reads.
     */
    private String i;
    private c f;

    private static long ॱ;

    static {
        ॱ();
    }

    public interface a_2 {
        void a();
    }

    /**
     * Sets the key that ˊ uses, and the static initializer calls it before any decoding.
     */
    static void ॱ() {
        ॱ = 4996263144871677910L;
    }

    // Decodes an obfuscated string.
    private static String ˊ(char[] encData) {
        // The first four decoded chars act as a key. Each later char at index n is XORed with k2[n
        // % 4] and with the low 16 bits of (n - 4) * ॱ, and only the chars from index 4 onward are
        // returned.
        char[] k2 = CharDecoder.decode(ॱ, encData);
        for (int n = 4; n < k2.length; n++) {
            k2[n] = (char) ((k2[n] ^ k2[n % 4]) ^ (((long) (n - 4)) * ॱ));
        }
        return new String(k2, 4, k2.length - 4);
    }

    public a(Context context) {
        super(context);
        a(context);
    }

    private void a(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2.0, the buttons are 100 px square and the padding is
        // 8 px.
        int touchSize = (int) (50.0f * density);
        int padding = (int) (4.0f * density);
        // -1 is opaque white, and gravity 16 centres the children vertically.
        setBackgroundColor(-1);
        setGravity(16);
        this.e = new ImageView(context);
        LayoutParams closeButtonLayoutParams = new LayoutParams(touchSize, touchSize);
        this.e.setScaleType(ImageView.ScaleType.CENTER);
        this.e.setImageBitmap(w.a(context, t.BROWSER_CLOSE));
        this.e.setOnTouchListener(c);
        this.e.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A click does nothing when no listener has been set.
                if (a.this.h != null) {
                    a.this.h.a();
                }
            }
        });
        addView(this.e, closeButtonLayoutParams);
        this.f = new c(context);
        // A width of 0 with weight 1 makes the title view fill the space between the two
        // fixed-size buttons.
        LayoutParams toolbarTitleViewLayoutParams = new LayoutParams(0, -2);
        toolbarTitleViewLayoutParams.weight = 1.0f;
        this.f.setPadding(0, padding, 0, padding);
        addView(this.f, toolbarTitleViewLayoutParams);
        this.g = new ImageView(context);
        LayoutParams browserButtonLayoutParams = new LayoutParams(touchSize, touchSize);
        this.g.setScaleType(ImageView.ScaleType.CENTER);
        this.g.setOnTouchListener(c);
        this.g.setOnClickListener(new OnClickListener() {
            private static int ˊ;
            private static int ˏ;
            private static int ॱ;

            static {
                ˊ();
                ˏ = 0;
                ॱ = 1;
            }

            // Decodes an obfuscated string.
            private static String ˏ(char[] data, int shift, boolean reverse, int size, int add) {
                // reads no further than the table holds
                size = Math.min(size, data.length);
                shift = Math.min(shift, size);
                char[] buffer = new char[size];
                for (int index = 0; index < size; index++) {
                    // These counter updates change only the static fields and never the decoded
                    // chars.
                    int counter = ॱ + 45;
                    ˏ = counter % 128;
                    buffer[index] = (char) (add + data[index]);
                    buffer[index] -= ˊ;
                }
                if (shift > 0) {
                    int counter = ˏ + 73;
                    ॱ = counter % 128;
                    char[] copy = new char[size];
                    System.arraycopy(buffer, 0, copy, 0, size);
                    System.arraycopy(copy, 0, buffer, size - shift, shift);
                    System.arraycopy(copy, shift, buffer, 0, size - shift);
                }
                if (reverse) {
                    int counter = ˏ + 85;
                    ॱ = counter % 128;
                    char[] reversed = new char[size];
                    for (int n = 0; n < size; n++) {
                        reversed[n] = buffer[size - n - 1];
                    }
                    buffer = reversed;
                }
                return new String(buffer);
            }

            static void ˊ() {
                ˊ = 7;
            }

            // Opens the URL only when it is non-empty and differs from the decoded string. Flag
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the view's context start the
            // activity.
            public void onClick(View v) {
                if (!TextUtils.isEmpty(a.this.i)
                        && !ˏ(new char[]{}, 5, true, 11, 108).intern().equals(a.this.i)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(a.this.i));
                    intent.addFlags(268435456);
                    a.this.getContext().startActivity(intent);
                }
            }
        });
        addView(this.g, browserButtonLayoutParams);
        setupDefaultNativeBrowser(context);
    }

    private void setupDefaultNativeBrowser(Context context) {
        Bitmap bitmap = null;
        // 65536 is MATCH_DEFAULT_ONLY. No handler hides the button, a single handler that is
        // Chrome gets the Chrome icon, and any other case gets the native icon.
        List<ResolveInfo> availableNativeBrowsers = context.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", b), 65536);
        if (availableNativeBrowsers.size() == 0) {
            this.g.setVisibility(View.GONE);
        } else if (availableNativeBrowsers.size() == 1 && "com.android.chrome".equals(availableNativeBrowsers.get(0).activityInfo.packageName)) {
            bitmap = w.a(context, t.BROWSER_LAUNCH_CHROME);
        } else {
            bitmap = w.a(context, t.BROWSER_LAUNCH_NATIVE);
        }
        // When no browser is found, bitmap is still null here, so the image is cleared.
        this.g.setImageBitmap(bitmap);
    }

    public void setListener(a_2 listener) {
        this.h = listener;
    }

    public void setTitle(String title) {
        this.f.setTitle(title);
    }

    /**
     * The URL is stored before the checks so that the click handler always sees the latest value.
     * An empty URL, or one equal to the decoded string, clears the subtitle, disables the button
     * and tints it grey. Any other URL becomes the subtitle and re-enables the button without a
     * tint.
     */
    public void setUrl(String url) {
        this.i = url;
        if (TextUtils.isEmpty(url) || ˊ(new char[]{}).intern().equals(url)) {
            this.f.setSubtitle(null);
            this.g.setEnabled(false);
            this.g.setColorFilter(new PorterDuffColorFilter(a_3, PorterDuff.Mode.SRC_IN));
            return;
        }
        this.f.setSubtitle(url);
        this.g.setEnabled(true);
        this.g.setColorFilter(null);
    }
}
