/*
 * Shows posted spot-photo reports and starts the upload of new photos. onCreate first requires a
 * stored user id and otherwise leaves for Login_Screen before any layout is set. A logged-in user
 * gets the toolbar, the list and a picker button, and the listing request starts at once. The
 * picker's result comes back to onActivityResult. It turns each chosen Uri into a file path with
 * addPath, passes the paths to MultipleImageUpload under the "List" extra, and finishes this
 * screen. Back and up reopen Home_Screen.
 */
package quanevel.nashik.hub;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;
import quanevel.utility.Shared_Preferences;

import org.json.JSONObject;

/**
 * Lists the posted spot reports and lets a logged-in user choose photos for a new one. Without a
 * stored user id it sends the user to Login_Screen, which comes back here after login.
 */
public class SpotPhotoActivity extends ActionBarActivity {
    /**
     * Request code that matches the picker's result in onActivityResult to the launch in the
     * button handler.
     */
    private static final int PICK_IMAGES = 1;
    private Context context;
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private ButtonRectangle btn_choose_photos;
    private CommonCode commonCode;
    private HashMap<String, String> hashmap;
    /**
     * Reports parsed from the last listing reply; each element becomes one card.
     */
    private ArrayList<DataObjectTwo> userPostList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Checked before setContentView. The early return stops the rest of onCreate from running
        // on a finishing activity that has no layout.
        if (Shared_Preferences.readString(context, Shared_Preferences.USER_ID, null) == null) {
            Toast.makeText(context, "Login First", Toast.LENGTH_LONG).show();
            startActivity(new Intent(context, Login_Screen.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_spot_photo);
        commonCode = new CommonCode(context);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("SPOT PHOTO");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_for_sp);
        // Tells RecyclerView that its own size does not change with the adapter's contents, which
        // lets it skip some layout work.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        btn_choose_photos = (ButtonRectangle) findViewById(R.id.btn_choose_photos);
        btn_choose_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picker, allowing several images at once.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // With several images chosen, the picks come back in ClipData; a single pick may
                // arrive only through getData. onActivityResult reads both.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_IMAGES);
            }
        });

        GetSpotPhotoListing();
    }

    /**
     * Fetches the posted reports (newest first) and shows them as cards.
     */
    private void GetSpotPhotoListing() {
        hashmap = new HashMap<String, String>();
        // Posts an empty parameter map; the reply carries the whole list in its Result array.
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL.concat("spot-photo-listing.php"), "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {
                try {
                    if (json != null) {
                        if (json.getString("StatusCode").equalsIgnoreCase("Success")) {
                            // The Result array is turned back into text so Gson can map it onto
                            // DataObjectTwo objects. The TypeToken keeps the generic list type,
                            // which a plain class literal would lose at runtime.
                            String reports = json.getJSONArray("Result").toString();
                            TypeToken<ArrayList<DataObjectTwo>> token = new TypeToken<ArrayList<DataObjectTwo>>() {
                            };
                            userPostList = new Gson().fromJson(reports, token.getType());
                            // An empty array, a null parse result and a non-Success status all
                            // give the same "No Spot Photos" toast, and the list gets no adapter.
                            if (userPostList != null && userPostList.size() > 0) {
                                mAdapter = new MyRecyclerViewAdapterForSp(context, userPostList);
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                Toast.makeText(context, "No Spot Photos", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "No Spot Photos", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        commonCode.single_button_dialog(context, "Internet Issue", "Please check your internet connection", "OK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, a cancelled picker and a result with no data are all
        // ignored.
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        // ClipData is read first and getData only when there is no ClipData. For example, three
        // picked images give three ClipData items and up to three paths.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(paths, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPath(paths, data.getData());
        }
        // Uris that resolve to no path are skipped, so the list can be shorter than the number of
        // images picked. If none resolves, nothing is uploaded and the screen stays open.
        if (paths.size() > 0) {
            Intent intent = new Intent(context, MultipleImageUpload.class);
            intent.putStringArrayListExtra("List", paths);
            startActivity(intent);
            // MultipleImageUpload starts this screen again when it is done.
            finish();
        } else {
            Toast.makeText(context, "No photo chosen", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the file path of a picked image: a "file" Uri's own path, or a content Uri's
     * MediaStore DATA column.
     */
    private void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        // A file Uri already carries its path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        // Content Uris are resolved by asking the content resolver for the DATA column only. A
        // null cursor, an empty cursor or a null value adds nothing.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                paths.add(cursor.getString(0));
            }
            // Closed after the read, whether or not a path was found.
            cursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Home_Screen finished when opening this screen, so back starts it again.
        startActivity(new Intent(context, Home_Screen.class));
        finish();
    }
}
