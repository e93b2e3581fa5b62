package quanevel.nashik.hub;

import android.content.Context;

/**
 * Home_Screen only constructs this; it holds no behaviour.
 */
public class MultiTouchListener {

    public MultiTouchListener(Context context) {
    }
}
