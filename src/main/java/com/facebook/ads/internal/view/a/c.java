/*
 * Shows a page title above a dimmer subtitle in a vertical layout, and hides each line while its
 * text is empty. setSubtitle parses the given URL, shows only its host, and puts a padlock at the
 * start of the line when the scheme equals a decoded string. The padlock drawable is loaded on
 * first use and then cached. The private decoder uses the static ˊ, which ˋ() sets during class
 * initialisation.
 */
package com.facebook.ads.internal.view.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.k.t;
import com.facebook.ads.internal.k.w;

@TargetApi(19)
public class c extends LinearLayout {
    private Drawable c;
    private TextView b;
    private TextView a;

    private static int ˊ;

    /**
     * Sets the value that ˎ subtracts from every char, and the static initializer calls it first.
     */
    static void ˋ() {
        ˊ = 33;
    }

    // Decodes an obfuscated string.
    private static String ˎ(char[] labelData, int offset, boolean reverse, int size, int mask) {
        // reads no further than the table holds
        size = Math.min(size, labelData.length);
        offset = Math.min(offset, size);
        char[] buffer = new char[size];
        int index = 0;
        while (index < size) {
            // These counter updates touch only static fields, never the output.
            int p0 = ˋ + 119;
            ॱ = p0 % 128;
            buffer[index] = (char) (labelData[index] + mask);
            buffer[index] = (char) (buffer[index] - ˊ);
            index++;
        }
        if (offset > 0) {
            int p1 = ˋ + 25;
            ॱ = p1 % 128;
            char[] swap2 = new char[size];
            System.arraycopy(buffer, 0, swap2, 0, size);
            // Together with the next line this rotates left. With size 5 and offset 1, "abcde"
            // becomes "bcdea".
            System.arraycopy(swap2, 0, buffer, size - offset, offset);
            System.arraycopy(swap2, offset, buffer, 0, size - offset);
        }
        if (reverse) {
            int p3 = ˋ + 15;
            ॱ = p3 % 128;
            char[] swap = new char[size];
            for (int i = 0; i < size; i++) {
                swap[i] = buffer[(size - i) - 1];
            }
            buffer = swap;
        }
        return new String(buffer);
    }

    private static int ॱ;
    private static int ˋ;

    static {
        ˋ();
        ॱ = 0;
        ˋ = 1;
    }
    public c(Context context) {
        super(context);
        a();
    }

    private void a() {
        float density = getResources().getDisplayMetrics().density;
        // 1 is VERTICAL, which stacks the title above the subtitle.
        setOrientation(1);
        this.a = new TextView(getContext());
        LayoutParams titleTextLayoutParams = new LayoutParams(-1, -2);
        // -16777216 is opaque black, and size unit 2 is scale-independent pixels. Visibility 8
        // (GONE) keeps the line from taking space until setTitle gives it text.
        this.a.setTextColor(-16777216);
        this.a.setTextSize(2, 20.0f);
        this.a.setEllipsize(TextUtils.TruncateAt.END);
        this.a.setSingleLine(true);
        this.a.setVisibility(8);
        addView(this.a, titleTextLayoutParams);
        this.b = new TextView(getContext());
        LayoutParams subtitleTextLayoutParams = new LayoutParams(-1, -2);
        // The subtitle is drawn at half opacity and in smaller text than the title.
        this.b.setAlpha(0.5f);
        this.b.setTextColor(-16777216);
        this.b.setTextSize(2, 15.0f);
        // A 5 dp gap separates the padlock from the host text.
        this.b.setCompoundDrawablePadding((int) (5.0f * density));
        this.b.setEllipsize(TextUtils.TruncateAt.END);
        this.b.setSingleLine(true);
        this.b.setVisibility(8);
        addView(this.b, subtitleTextLayoutParams);
    }

    private Drawable getPadlockDrawable() {
        // Loads the padlock once and reuses it on later calls.
        if (this.c == null) {
            this.c = w.b(getContext(), t.BROWSER_PADLOCK);
        }
        return this.c;
    }

    public void setTitle(String title) {
        // Empty or null text hides the title, so the subtitle moves up into its place.
        if (TextUtils.isEmpty(title)) {
            this.a.setText(null);
            this.a.setVisibility(8);
            return;
        }
        this.a.setText(title);
        this.a.setVisibility(0);
    }

    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            this.b.setText(null);
            this.b.setVisibility(8);
            return;
        }
        Uri uri = Uri.parse(subtitle);
        this.b.setText(uri.getHost());
        TextView textView = this.b;
        boolean showPadlock = ˎ(new char[]{}, 1, true, 5, 145).intern().equals(uri.getScheme());
        // The padlock is placed as the start drawable, which puts it on the right in right-to-left
        // layouts.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(showPadlock ? getPadlockDrawable() : null, null, null, null);
        this.b.setVisibility(View.VISIBLE);
    }
}
