package quanevel.nashik.hub;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the screens that use the universal image loader.
 */
public class BaseActivity extends Activity {

    protected ImageLoader imageLoader;
}
