// Stand-in for the LoadToast library's LoadToast: a small bar (spinner + text) laid over the top of the
// activity's content; success() swaps the spinner for "Success" and removes the bar a moment later.
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Only success() ends the bar here; the LoadToast library's error() has no counterpart.
 */
public class LoadToast {

    private final Context context;
    private final LinearLayout bar;
    private final ProgressBar progress;
    private final TextView text;

    public LoadToast(Context context) {
        this.context = context;
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 12, 24, 12);
        bar.setBackgroundColor(Color.WHITE);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        bar.addView(progress, new LinearLayout.LayoutParams(48, 48));
        text = new TextView(context);
        text.setPadding(16, 0, 0, 0);
        bar.addView(text);
    }

    public LoadToast setText(String message) {
        text.setText(message);
        return this;
    }

    public LoadToast setTranslationY(int pixels) {
        bar.setTranslationY(pixels);
        return this;
    }

    public LoadToast setTextColor(int color) {
        text.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        bar.setBackgroundColor(color);
        return this;
    }

    public LoadToast setProgressColor(int color) {
        progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public void show() {
        if (context instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        } else {
            Toast.makeText(context, text.getText(), Toast.LENGTH_SHORT).show();
        }
    }

    public void success() {
        progress.setVisibility(View.GONE);
        text.setText("Success");
        if (bar.getParent() == null) {
            Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
            return;
        }
        bar.postDelayed(new Runnable() {
            public void run() {
                if (bar.getParent() != null) ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }, 1500);
    }
}
