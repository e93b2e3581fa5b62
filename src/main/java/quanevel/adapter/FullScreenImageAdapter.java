/*
 * Feeds a ViewPager one page per image URL. getCount sizes the pager from the list, and
 * instantiateItem builds a full-size ImageView that the shared ImageLoader fills, placeholder
 * first and then the downloaded bitmap. destroyItem removes that same view when the pager drops
 * the page.
 */
package quanevel.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import quanevel.helper.ImageLoader;
import quanevel.nashik.hub.R;

/**
 * One full-screen image per page, loaded from its URL.
 */
public class FullScreenImageAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> imagePaths;
    private ImageLoader imageLoader;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a NullPointerException.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the ImageView itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgDisplay = new ImageView(activity);
        imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // missing_icon stays shown until the download finishes, and a null or empty URL keeps it
        // for good.
        imageLoader.DisplayImage(imagePaths.get(position), R.drawable.missing_icon, imgDisplay);
        container.addView(imgDisplay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
