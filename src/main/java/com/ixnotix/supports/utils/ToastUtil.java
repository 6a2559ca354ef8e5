/*
 * Builds toasts on the Utils application context and hands each one to runOnMain, so callers on
 * background threads need not switch threads themselves. The image variant keeps makeText's
 * duration but swaps in a hand-built vertical layout as the toast's view.
 */
package com.ixnotix.supports.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts from any thread: they are shown on the main thread.
 */
public class ToastUtil {

    public static void showShortToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A centred toast with the image above the text, on a dark background.
     */
    public static void showToastWithImage(final String msg, final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = Utils.getContext();
                // makeText is used only to get a Toast with its duration set. Its default view is
                // replaced below.
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                // ARGB black at alpha 0xCC, which is 204 of 255, or about 80% opaque.
                layout.setBackgroundColor(0xCC000000);
                // Converts 16 dp to pixels. At density 2.0 this gives 32 px on every side.
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                layout.setPadding(padding, padding, padding, padding);
                ImageView image = new ImageView(context);
                image.setImageResource(resId);
                layout.addView(image);
                TextView text = new TextView(context);
                text.setText(msg);
                text.setTextColor(Color.WHITE);
                layout.addView(text);
                toast.setView(layout);
                // Offsets of 0, 0 keep the toast at the exact centre.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is made and shown at once, so code that runs right after
        // the call already sees it. From any other thread it is queued and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Every posting Handler uses the same main looper, so toasts posted from one thread
            // keep their order.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
