/*
 * Shows places on a Google map. onCreate sets the toolbar title and asks the map fragment for its
 * map. onMapReady then draws one marker from the lat, long, placeName and placeAddress extras, or,
 * when Busflag is exactly "true", a marker per stop from the AllLatlong array joined by a line in
 * array order. The camera zooms to the single place or to the first stop, and the up arrow
 * finishes the screen.
 */
package quanevel.nashik.hub;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one place (string extras lat, long, placeName, placeAddress) as a marker, or with Busflag
 * "true" a bus route: AllLatlong is a JSON list of {lat, long, place}, each a marker, joined by a line.
 */
public class MapsActivityForPlaces extends ActionBarActivity implements OnMapReadyCallback {

    /**
     * Street-level zoom around the point.
     */
    private static final float ZOOM = 15f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_for_places);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // "true".equals tolerates a missing extra; any other value, including "TRUE", means a
        // single place.
        boolean busRoute = "true".equals(getIntent().getStringExtra("Busflag"));
        getSupportActionBar().setTitle(busRoute ? "BUS ROUTE" : getIntent().getStringExtra("placeName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Checked again because this callback runs later and must make the same choice as the
        // title.
        if ("true".equals(getIntent().getStringExtra("Busflag"))) {
            try {
                JSONArray stops = new JSONArray(getIntent().getStringExtra("AllLatlong"));
                PolylineOptions route = new PolylineOptions();
                for (int i = 0; i < stops.length(); i++) {
                    JSONObject stop = stops.getJSONObject(i);
                    // Coordinates are strings in the JSON and are parsed to doubles, e.g. "20.0"
                    // becomes 20.0.
                    LatLng point = new LatLng(Double.parseDouble(stop.getString("lat")),
                            Double.parseDouble(stop.getString("long")));
                    map.addMarker(new MarkerOptions().position(point).title(stop.getString("place")));
                    route.add(point);
                    // Only the first stop moves the camera, so the view opens at the start of the
                    // route.
                    if (i == 0) map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, ZOOM));
                }
                // Added after the loop, once every point is in; the line follows array order.
                map.addPolyline(route);
            } catch (JSONException e) {
                // A malformed array stops the loop here; markers added before it stay, and no line
                // is drawn.
                e.printStackTrace();
            }
        } else {
            // Parsed from string extras; the place is only drawn when both extras hold numbers.
            LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                    Double.parseDouble(getIntent().getStringExtra("long")));
            map.addMarker(new MarkerOptions().position(place)
                    .title(getIntent().getStringExtra("placeName"))
                    .snippet(getIntent().getStringExtra("placeAddress")));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, ZOOM));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes without starting another screen, so back goes to whatever opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
