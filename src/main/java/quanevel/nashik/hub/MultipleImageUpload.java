/*
 * Shows a grid of the photos whose file paths arrive in the "List" intent extra, and sends them as
 * one form post together with a description, location, contact number and chosen police station.
 * onCreate wires the views, asks the places service for police stations within 1000 m of the
 * current GPS fix and fills the spinner from its reply; picking an entry stores spinnerPolice.
 * Tapping a cell, or long-pressing it for the context menu, removes that path from imageUrls,
 * which ImageAdapter reads directly, and resetting the adapter redraws the grid. The send button
 * validates the fields, downsamples and Base64-encodes each image into encodedImages, then
 * postUserData posts everything and returns to SpotPhotoActivity on success.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gc.materialdesign.views.ButtonRectangle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.helper.Base64;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;
import quanevel.utility.GPSTracker;
import quanevel.utility.Shared_Preferences;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleImageUpload extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    private CommonCode commonCode;
    private EditText ConNumber;
    private String number;
    private GPSTracker gpsTracker;
    /**
     * Station names from the latest places reply; the list is replaced wholesale on each OK
     * response and handed to the spinner adapter.
     */
    private ArrayList<String> nearByPlacesResults = new ArrayList<>();
    private ButtonRectangle buttonSend;
    private EditText discription;
    private EditText location;
    private String loc;
    private String dis;
    /**
     * Form fields for the next request; nearByPlacesAPICalled and postUserData each assign a new
     * map instead of clearing the old one.
     */
    private HashMap<String, String> hashmap;
    private DisplayImageOptions options;
    /**
     * Photo file paths to upload; the same list object is given to ImageAdapter, so removals here
     * change what the grid counts and draws.
     */
    private ArrayList<String> imageUrls;
    /**
     * Name of the selected police station; it stays null until onItemSelected runs, and it is
     * posted as PoliceStation.
     */
    String spinnerPolice;
    public static int noOfImages = 0;
    private String categories[] = new String[]{"Select", "regular", "Funny", "Horor", "Accident", "Unique"};
    Context context;
    GridView gridviewSend;
    private ImageAdapter imageAdapter;
    /**
     * Base64 PNG strings built on send, in imageUrls order minus any file that failed to decode;
     * postUserData numbers them FileName[0], FileName[1] and so on.
     */
    ArrayList<String> encodedImages;
    String imeiNumber;
    JSONArray jsonA;
    Spinner spinner;
    LoadToast lt;
    SweetAlertDialog sweetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_send);
        context = this;
        gpsTracker = new GPSTracker(context);
        commonCode = new CommonCode(context);
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // The device ID is sent with each post as imei_code.
        imeiNumber = telephonyManager.getDeviceId();
        // The spinner is looked up before the places request starts because the request's callback
        // sets the spinner's adapter.
        spinner = (Spinner) findViewById(R.id.spinner);
        // Without a location fix no request is made, so the spinner stays empty and spinnerPolice
        // stays null; the user gets the settings prompt instead.
        if (gpsTracker.canGetLocation()) {
            // Location is passed as "lat,lng"; for example, latitude 12.5 and longitude 75.25 give
            // "12.5,75.25".
            nearByPlacesAPICalled("police", gpsTracker.getLatitude() + "," + gpsTracker.getLongitude());
        } else {
            gpsTracker.showSettingsAlert(context);
        }
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        buttonSend = (ButtonRectangle) findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(this);
        discription = (EditText) findViewById(R.id.discription);
        location = (EditText) findViewById(R.id.location);
        ConNumber = (EditText) findViewById(R.id.ConNumber);

        imageUrls = getIntent().getStringArrayListExtra("List");
        // Cells show bus_icon while loading or for an empty URI, and loaded images are cached in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bus_icon)
                .showImageForEmptyUri(R.drawable.bus_icon)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageAdapter = new ImageAdapter(this, imageUrls);
        gridviewSend = (GridView) findViewById(R.id.gridviewSend);
        gridviewSend.setAdapter(imageAdapter);
        // Registering the grid makes a long press on a cell open onCreateContextMenu.
        registerForContextMenu(gridviewSend);
    }

    @Override
    public void onBackPressed() {
        /**
         * Sweetdailog used for back button press
         * if pressed it go back to  another activity
         */
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You Don't want to send file!")
                .setCancelText("No cancel!")
                .setConfirmText("Yes close!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // Confirming starts SpotPhotoActivity and finishes this screen, so nothing
                        // is sent and the selection is dropped.
                        Intent i = new Intent(context, SpotPhotoActivity.class);
                        startActivity(i);
                        finish();
                    }
                })
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel only closes the dialog, and the screen stays as it was.
                        sDialog.cancel();
                    }
                }).show();
    }

    /**
     * Requests nearby places of the given type around location ("lat,lng") within a 1000 m radius.
     * On an OK status it lists their names in the spinner; every other outcome ends in a dialog or
     * a toast.
     */
    private void nearByPlacesAPICalled(String type, String location) {
        hashmap = new HashMap<String, String>();
        System.out.println("Print the Type :- " + type);
        System.out.println("Print the location :- " + location);
        System.out.println("Print the Url :- " + Application_Constants.PLACES_API_LINK + type + "&location=" + location + "&radius=1000&sensor=false");
        // The empty map means no form fields are sent, because the whole query, including the key,
        // is in the URL. The reply arrives in getJSONObjectFromAsynTask.
        new AsyncTaskUtility(context, hashmap, Application_Constants.PLACES_API_LINK + type + "&location=" + location + "&radius=1000&sensor=false&key=" + Application_Constants.PLACES_API_KEY, "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {
                try {
                    if (json != null) {
                        if (json.getString("status").equalsIgnoreCase("OK")) {
                            // A fresh list per reply keeps names from an earlier reply from piling
                            // up.
                            nearByPlacesResults = new ArrayList<>();
                            JSONArray jsonResults = json.getJSONArray("results");
                            for (int i = 0; i < jsonResults.length(); i++) {
                                System.out.print("I am in for");
                                JSONObject jsonObjectResults = jsonResults.getJSONObject(i);
                                // Only each result's name is kept; an OK reply with no results
                                // leaves the spinner with no entries.
                                nearByPlacesResults.add(jsonObjectResults.getString("name"));
                            }
                            ArrayAdapter<String> adapter_category = new ArrayAdapter<>(context, R.layout.spinner_list_item, nearByPlacesResults);
                            adapter_category.setDropDownViewResource(
                                    android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter_category);
                            // From here on, selections land in onItemSelected, which records the
                            // station name.
                            spinner.setOnItemSelectedListener(MultipleImageUpload.this);
                        } else {
                            // A non-OK reply without a StatusCode field throws JSONException here,
                            // and the catch below turns it into a "No data found" toast.
                            if (json.getString("StatusCode").equalsIgnoreCase("Fail")) {
                                commonCode.single_button_dialog(context, "Error", json.getString("ErrorMessage"), "OK");
                            } else {
                                commonCode.single_button_dialog(context, "Error", "Server Issue", "OK");
                            }
                        }
                    } else {
                        // A null JSON reply is reported as a connection problem.
                        commonCode.single_button_dialog(context, "Internet Issue", "Please check your internet connection", "OK");
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "No data found ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Decodes an image file downsampled by a power of two until both sides are under 1024. The
     * loop halves both measured sides and doubles scale until both are under 1024. For example,
     * 4000×3000 becomes 2000×1500 at scale 2, then 1000×750 at scale 4, so the file is decoded at
     * inSampleSize 4, about 1000×750. An image already under 1024 on both sides keeps scale 1. A
     * null result here is what onClick skips.
     */
    public Bitmap decodeFile(String filePath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds the call only fills outWidth and outHeight and allocates no
        // pixels, so a large file can be measured cheaply.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        final int REQUIRED_SIZE = 1024;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // A fresh Options object leaves inJustDecodeBounds off, so this second decode returns the
        // pixels.
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, o2);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Select The Action");
        menu.add(0, v.getId(), 0, "Delete");
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle() == "Delete") {
            Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
            lt = new LoadToast(context);
            lt.setText("deleting...");
            lt.setTranslationY(100);
            lt.setTextColor(Color.RED).setBackgroundColor(Color.CYAN).setProgressColor(Color.BLUE);
            lt.show();
            // The menu info carries the adapter position of the long-pressed cell.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // Removing from imageUrls is enough because ImageAdapter counts and draws that list.
            // Setting the adapter again rebuilds every cell, so the positions captured in click
            // listeners match the shortened list.
            imageUrls.remove(info.position);
            gridviewSend.setAdapter(imageAdapter);
            // The Handler posts to this thread's looper. After one second the load toast switches
            // to its success state; the removal itself has already happened.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    lt.success();
                }
            }, 1000);
        } else {
            // Any other item is left to other handlers by returning false.
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonSend:
                // Values are kept in the dis, loc and number fields so postUserData can read them.
                dis = discription.getText().toString();
                loc = location.getText().toString();
                number = ConNumber.getText().toString();

                // Checks run in order and stop at the first failure, so each tap shows an error on
                // one field at most; input made only of whitespace counts as empty.
                if (dis.trim().length() == 0) {
                    discription.setError("Enter Description !");
                } else if (loc.trim().length() == 0) {
                    location.setError("please enter location!");
                } else if (number.trim().length() == 0) {
                    ConNumber.setError("please enter Contact Number!");
                }
                else if (!commonCode.checkMobileNoValidOrNot(number))
                {
                    ConNumber.setError("please enter Valid Contact Number!");

                }

                else {
                    // A new list per tap keeps images from an earlier attempt out of this post.
                    encodedImages = new ArrayList<String>();

                    for (int i = 0; i < imageUrls.size(); i++) {
                        // Each path is read downsampled, compressed to PNG and Base64-encoded in
                        // memory. All images are processed on this thread before the post starts.
                        Bitmap bitmap = decodeFile(imageUrls.get(i));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                            byte[] byte_arr = stream.toByteArray();
                            String image_str = Base64.encodeBytes(byte_arr);
                            encodedImages.add(image_str);
                        } else {
                            // Undecodable files are skipped, so encodedImages can be shorter than
                            // imageUrls or even empty, and the post still goes out.
                            Log.e("uploader", "image is  empty");
                        }
                    }
                    // postUserData reads dis, loc, number and encodedImages as set above, so it
                    // must run after this loop.
                    postUserData();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Collects the form values and the numbered image strings into one map and posts it to
     * post-data.php; the reply decides whether to leave the screen.
     */
    public void postUserData() {
        hashmap = new HashMap<>();

        // UID comes from preferences and is null if none was stored.
        hashmap.put("UID", Shared_Preferences.readString(context, Shared_Preferences.USER_ID, null));
        hashmap.put("SmallDescription", dis);
        hashmap.put("Location", loc);
        hashmap.put("imei_code", imeiNumber);
        hashmap.put("PoliceStation", spinnerPolice);
        hashmap.put("PhoneNumber", number);
        // Keys follow list order; for example, three images give FileName[0], FileName[1] and
        // FileName[2].
        for (int i = 0; i < encodedImages.size(); i++) {
            hashmap.put("FileName[" + i + "]", encodedImages.get(i));
        }

        // The request runs asynchronously, and the reply comes back in getJSONObjectFromAsynTask.
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL.concat("post-data.php"), "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {

                try {
                    System.out.println("json string " + json);
                    // A null reply shows nothing and leaves the screen open.
                    if (json != null) {
                        // Only a StatusCode of Success, in any letter case, leaves for
                        // SpotPhotoActivity and finishes this screen; other values show the
                        // failure toast.
                        if (json.getString("StatusCode").equalsIgnoreCase("Success")) {
                            Intent    intent = new Intent(context,SpotPhotoActivity.class);
                          startActivity(intent);
                         finish();
                            Toast.makeText(MultipleImageUpload.this, "Missing report posted successfully, will be seen once admin approves", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MultipleImageUpload.this, "Sorry report not posted successfully please repost after sometime", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    // A reply without StatusCode throws and gets the same failure message as a
                    // non-success status.
                    Toast.makeText(MultipleImageUpload.this, "Sorry report not posted successfully please repost after sometime", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected row's text is read from android.R.id.text1 inside the row view, which
        // relies on the spinner row layout having that id.
        TextView selection = (TextView) view.findViewById(android.R.id.text1);
        spinner.setSelection(position);
        Toast.makeText(this, "selected Police Station   " + selection.getText(),
                Toast.LENGTH_SHORT).show();


        // The stored name is what postUserData sends as PoliceStation; a later pick overwrites it.
        spinnerPolice = selection.getText().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*Grid adapter for the selected images*/
    public class ImageAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;
        ArrayList<String> mList;
        SparseBooleanArray mSparseBooleanArray;

        public ImageAdapter(Context context, ArrayList<String> imageList) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mSparseBooleanArray = new SparseBooleanArray();
            this.mList = imageList;

        }

        /**
         * Returns, in list order, the paths whose positions are marked true in
         * mSparseBooleanArray; positions that were never marked read as false.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();

            for (int i = 0; i < mList.size(); i++) {
                if (mSparseBooleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }

            return mTempArry;
        }

        @Override
        public int getCount() {
            // Reads imageUrls directly, so removals made elsewhere in the activity change the
            // count once the grid redraws.
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Recycled cells are reused, and only a missing cell is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_multi_send, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            imageLoader.getInstance().displayImage("file://" + imageUrls.get(position), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Won't be able to recover this file!")
                            .setCancelText("Cancel")
                            .setConfirmText("Yes!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // position is the one this cell was bound with; resetting the
                                    // adapter right after rebinds every cell, so later taps use
                                    // fresh positions.
                                    imageUrls.remove(position);
                                    gridviewSend.setAdapter(imageAdapter);
                                    // The same dialog is turned into a success notice instead of a
                                    // new one being opened.
                                    sweetAlertDialog
                                            .setTitleText("Deleted!")
                                            .setContentText("Photo has been deleted!")
                                            .setConfirmText("OK")
                                            .showCancelButton(false)
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    // The screen stays open with the remaining
                                                    // selection, ready to send.
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            })
                                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                }
                            })
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .show();

                }
            });


            return convertView;
        }
    }

}
