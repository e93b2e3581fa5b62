/*
 * Shows three collapsible lists of bus stops and opens MapsActivityForPlaces for a tapped entry.
 * onCreate gives each header LinearLayout a click listener that flips its bottom panel between
 * GONE and VISIBLE and swaps the arrow drawable to match. It also gives the stop TextViews
 * listeners that each build an Intent with fixed string extras. Single stops send lat, long,
 * placeName, placeAddress and placeType. The first entry of the third list instead serializes an
 * ordered list of stops to JSON with Gson and sends that with a Busflag extra. Back and the
 * toolbar Up button both start Travel_Screen and finish this screen.
 */
package quanevel.nashik.hub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds references to every header, panel, arrow and entry view as fields, so the anonymous
 * listeners created in onCreate can still reach them after onCreate returns.
 */
public class Bus_Shedule extends ActionBarActivity {
    // Toolbar
    private Toolbar mToolbar;
    /**
     * Three header/panel pairs: linear_inner toggles innerBottom, linear_outer toggles
     * outerBottom, and linear_emergency toggles emergBottom.
     */
    LinearLayout linear_inner, innerBottom, linear_outer, outerBottom,emergBottom,linear_emergency;
    /**
     * Route buffer shared across clicks of emer_tv1. Each element is one stop, stored as a map
     * with lat, long and place keys. The list keeps insertion order, so the JSON array lists stops
     * in the order they were added.
     */
    ArrayList<HashMap<String, String>> arrayListmultiLatlong = new ArrayList<HashMap<String, String>>();
    /**
     * Scratch map for building one stop. emer_tv1 replaces it with a new HashMap before each stop.
     * Adding the same instance repeatedly would put one shared map in the list several times, and
     * every entry would then hold the last values written.
     */
    HashMap<String, String> hashMaplatlong = new HashMap<String, String>();

    /**
     * Arrow icons, one per header, that show whether the matching panel is open (up_arrow) or
     * closed (down_arrow).
     */
    ImageView dropDownImage,dropDownImage1,dropDownImage2;
    /**
     * Entry views: tv1 to tv9 sit in innerBottom, outer_tv1 to outer_tv10 in outerBottom, and
     * emer_tv1 to emer_tv13 in emergBottom. Each is looked up inside its own panel rather than
     * across the whole layout.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, outer_tv1, outer_tv2, outer_tv3, outer_tv4, outer_tv5, outer_tv6, outer_tv7, outer_tv8, outer_tv9, outer_tv10,
        emer_tv1, emer_tv2, emer_tv3, emer_tv4, emer_tv5, emer_tv6, emer_tv7, emer_tv8, emer_tv9, emer_tv10, emer_tv11, emer_tv12, emer_tv13;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below; otherwise each lookup returns
        // null and the setOnClickListener calls fail.
        setContentView(R.layout.activity_bus__shedule);
        // Set a Toolbar to replace the ActionBar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar first, so the title and Up-arrow calls that
        // follow configure this toolbar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("BUS SCHEDULE");
        // Shows the Up arrow. Taps on it arrive in onOptionsItemSelected with the id
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        linear_inner = (LinearLayout) findViewById(R.id.linear_inner);
        innerBottom = (LinearLayout) findViewById(R.id.innerBottom);
        // Inner entries are searched only within innerBottom, so each lookup returns the first
        // view with that id inside that panel.
        tv1 = (TextView) innerBottom.findViewById(R.id.tv1);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each single-stop listener has the same shape. Every extra is a String, including
                // the coordinates and the placeType value "0", so they reach the map screen as
                // text and not as doubles or ints.
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.987678");
                intent.putExtra("long", "73.7829981");
                intent.putExtra("placeName", "Mahamarg bus depo ");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);


            }
        });
        tv2 = (TextView) innerBottom.findViewById(R.id.tv2);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.9908475");
                intent.putExtra("long", "73.7337381");
                intent.putExtra("placeName", "Satpur bus depo");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);
            }
        });
        tv3 = (TextView) innerBottom.findViewById(R.id.tv3);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "20.0303204");
                intent.putExtra("long", "73.7924838");
                intent.putExtra("placeName", "SharadChandra market yard");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        tv4 = (TextView) innerBottom.findViewById(R.id.tv4);
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "20.0303204");
                intent.putExtra("long", "73.7924838");
                intent.putExtra("placeName", "Matoshri Minatai thakare indoor Stedium");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        tv5 = (TextView) innerBottom.findViewById(R.id.tv5);
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.9505964");
                intent.putExtra("long", "73.8486653");
                intent.putExtra("placeName", "Sinnar phata market yard");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        tv6 = (TextView) innerBottom.findViewById(R.id.tv6);
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.9974533");
                intent.putExtra("long", "73.78980230000002");
                intent.putExtra("placeName", "Nilgiri Bag");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        tv7 = (TextView) innerBottom.findViewById(R.id.tv7);
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.9394294");
                intent.putExtra("long", "73.5529571");
                intent.putExtra("placeName", "Pegalwadi");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        tv8 = (TextView) innerBottom.findViewById(R.id.tv8);
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.9947672");
                intent.putExtra("long", "73.7646237");
                intent.putExtra("placeName", "Dudh Dairy");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        tv9 = (TextView) innerBottom.findViewById(R.id.tv9);
        tv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The arrow sits inside the header row, so it is looked up within linear_inner.
        dropDownImage = (ImageView) linear_inner.findViewById(R.id.dropDownImage);

        // Tapping anywhere on the header row toggles its panel.
        linear_inner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as closed; any other state, including INVISIBLE, is treated as
                // open and is hidden on the next tap. For example, starting from GONE, the first
                // tap shows the panel with up_arrow and the second tap hides it with down_arrow.
                if (innerBottom.getVisibility() == View.GONE) {
                    innerBottom.setVisibility(View.VISIBLE);
                    dropDownImage.setImageResource(R.drawable.up_arrow);
                } else {
                    innerBottom.setVisibility(View.GONE);
                    dropDownImage.setImageResource(R.drawable.down_arrow);
                }

            }
        });

        linear_outer = (LinearLayout) findViewById(R.id.linear_outer);
        outerBottom = (LinearLayout) findViewById(R.id.outerBottom);
        // Outer entries repeat the single-stop pattern; only the coordinate and name extras
        // differ.
        outer_tv1 = (TextView) outerBottom.findViewById(R.id.outer_tv1);
        outer_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.88334");
                intent.putExtra("long", "73.94317");
                intent.putExtra("placeName", "Mohadari (Pune Road)");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        outer_tv2 = (TextView) outerBottom.findViewById(R.id.outer_tv2);
        outer_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.92143");
                intent.putExtra("long", "73.71481");
                intent.putExtra("placeName", "Vilholi (Mumbai Road)");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        outer_tv3 = (TextView) outerBottom.findViewById(R.id.outer_tv3);
        outer_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "20.03924");
                intent.putExtra("long", "73.85661");
                intent.putExtra("placeName", "Aadgaon (Dhule Road)");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);
            }
        });
        outer_tv4 = (TextView) outerBottom.findViewById(R.id.outer_tv4);
        outer_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.72896");
                intent.putExtra("long", "73.62713");
                intent.putExtra("placeName", "Kambale nashik");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);
            }
        });
        outer_tv5 = (TextView) outerBottom.findViewById(R.id.outer_tv5);
        outer_tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.14712");
                intent.putExtra("long", "74.03008");
                intent.putExtra("placeName", "Pene ");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);
            }
        });
        outer_tv6 = (TextView) outerBottom.findViewById(R.id.outer_tv6);
        outer_tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "20.01802");
                intent.putExtra("long", "73.91412");
                intent.putExtra("placeName", "Odha Railway Station");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);
            }
        });
        outer_tv7 = (TextView) outerBottom.findViewById(R.id.outer_tv7);
        outer_tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.99745");
                intent.putExtra("long", "73.78980");
                intent.putExtra("placeName", "Arigya Vidyapith");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);
            }
        });
        outer_tv8 = (TextView) outerBottom.findViewById(R.id.outer_tv8);
        outer_tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.99745");
                intent.putExtra("long", "73.78980");
                intent.putExtra("placeName", "Hotel Rahi");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);
            }
        });

        outer_tv9 = (TextView) outerBottom.findViewById(R.id.outer_tv9);
        outer_tv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "20.29421");
                intent.putExtra("long", "74.32230");
                intent.putExtra("placeName", "Dugaon");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });
        outer_tv10 = (TextView) outerBottom.findViewById(R.id.outer_tv10);
        outer_tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                intent.putExtra("lat", "19.44754");
                intent.putExtra("long", "73.35540");
                intent.putExtra("placeName", "Sapgaon");
                intent.putExtra("placeAddress", "Nashik");
                intent.putExtra("placeType", "0");
                startActivity(intent);

            }
        });

        // Looked up within linear_outer, so this is the arrow of the second header row.
        dropDownImage1 = (ImageView) linear_outer.findViewById(R.id.dropDownImage1);
        // Same toggle as the inner header, applied to outerBottom and dropDownImage1. Each panel
        // keeps its own state, so the panels open and close independently.
        linear_outer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outerBottom.getVisibility() == View.GONE) {
                    outerBottom.setVisibility(View.VISIBLE);
                    dropDownImage1.setImageResource(R.drawable.up_arrow);
                } else {
                    outerBottom.setVisibility(View.GONE);
                    dropDownImage1.setImageResource(R.drawable.down_arrow);
                }

            }
        });

        linear_emergency = (LinearLayout) findViewById(R.id.linear_emergency);
        emergBottom = (LinearLayout) findViewById(R.id.emergBottom);
        // Emergency entries are searched within emergBottom, like the entries of the other two
        // panels.
        emer_tv1 = (TextView) emergBottom.findViewById(R.id.emer_tv1);
        emer_tv2 = (TextView) emergBottom.findViewById(R.id.emer_tv2);
        emer_tv3 = (TextView) emergBottom.findViewById(R.id.emer_tv3);
        emer_tv4 = (TextView) emergBottom.findViewById(R.id.emer_tv4);
        emer_tv5 = (TextView) emergBottom.findViewById(R.id.emer_tv5);
        emer_tv6 = (TextView) emergBottom.findViewById(R.id.emer_tv6);
        emer_tv7 = (TextView) emergBottom.findViewById(R.id.emer_tv7);
        emer_tv8 = (TextView) emergBottom.findViewById(R.id.emer_tv8);
        emer_tv9 = (TextView) emergBottom.findViewById(R.id.emer_tv9);
        emer_tv10 = (TextView) emergBottom.findViewById(R.id.emer_tv10);
        emer_tv11 = (TextView) emergBottom.findViewById(R.id.emer_tv11);
        emer_tv12 = (TextView) emergBottom.findViewById(R.id.emer_tv12);
        emer_tv13 = (TextView) emergBottom.findViewById(R.id.emer_tv13);

        // Unlike dropDownImage and dropDownImage1, this arrow is searched across the activity's
        // whole view tree. findViewById returns the first match, so the id must be unique in the
        // layout for the lookup to land on the emergency header's arrow.
        dropDownImage2 = (ImageView) findViewById(R.id.dropDownImage2);
        // Third independent toggle, for emergBottom and dropDownImage2.
        linear_emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emergBottom.getVisibility() == View.GONE) {
                    emergBottom.setVisibility(View.VISIBLE);
                    dropDownImage2.setImageResource(R.drawable.up_arrow);
                } else {
                    emergBottom.setVisibility(View.GONE);
                    dropDownImage2.setImageResource(R.drawable.down_arrow);
                }

            }
        });

        // Sends a route of several stops instead of a single place.
        emer_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the route from scratch so repeated clicks do not stack stops
                arrayListmultiLatlong.clear();
                // A fresh map for each stop keeps the list elements distinct. Reusing one instance
                // would leave five references to the same map, all holding only the last stop.
                hashMaplatlong=new HashMap<>();
                hashMaplatlong.put("lat", "20.046717");
                hashMaplatlong.put("long", "73.79199199999994");
                hashMaplatlong.put("place", "Rau Hotel");
                // Stops are appended in route order, so the element at index 0 becomes the first
                // object in the JSON array.
                arrayListmultiLatlong.add(hashMaplatlong);
                hashMaplatlong=new HashMap<>();
                hashMaplatlong.put("lat", "20.04665");
                hashMaplatlong.put("long", "73.80795");
                hashMaplatlong.put("place", "Mhasrul");
                arrayListmultiLatlong.add(hashMaplatlong);
                hashMaplatlong=new HashMap<>();
                hashMaplatlong.put("lat", "20.033416");
                hashMaplatlong.put("long", "73.80308500000001");
                hashMaplatlong.put("place", "RTO corner");
                arrayListmultiLatlong.add(hashMaplatlong);
                hashMaplatlong=new HashMap<>();
                hashMaplatlong.put("lat", "19.9779677");
                hashMaplatlong.put("long", "73.84698409999999");
                hashMaplatlong.put("place", "Rajbihari school");
                arrayListmultiLatlong.add(hashMaplatlong);
                hashMaplatlong=new HashMap<>();
                hashMaplatlong.put("lat", "19.9974533");
                hashMaplatlong.put("long", "73.78980230000002");
                hashMaplatlong.put("place", "Nilgiri bag");
                arrayListmultiLatlong.add(hashMaplatlong);

                // Gson writes the list of maps as a JSON array of objects with string values, such
                // as [{"lat":"20.046717","long":"73.79199199999994","place":...}, ...], with five
                // elements here. Key order inside each object follows HashMap iteration, not
                // insertion order.
                String allLatlongJson = new Gson().toJson(arrayListmultiLatlong);

                Intent intent = new Intent(Bus_Shedule.this, MapsActivityForPlaces.class);
                // Busflag is the string "true", not a boolean. On this path no lat, long,
                // placeName or placeType extras are set; the stops travel only inside AllLatlong.
                intent.putExtra("Busflag","true");
                intent.putExtra("AllLatlong", allLatlongJson);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a short "click" toast. Its public void method taking a View matches the signature
     * Android requires for a handler named in a layout's android:onClick attribute.
     */
    public void myMethod(View v) {
        Toast.makeText(this, "click", Toast.LENGTH_SHORT).show();
    }


    /**
     * Inflates no menu resource and returns the superclass result.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tells the framework whether the item was handled: true for Up, otherwise whatever the
        // superclass returns.
        boolean returnValue;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is routed through onBackPressed, so both ways out lead to the same
                // Travel_Screen navigation.
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue =  super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    public void onBackPressed() {
        // Opens a new Travel_Screen instead of calling super, so the user does not go back to
        // whichever screen launched this one. finish then removes this screen, so pressing back
        // from Travel_Screen does not return here.
        startActivity(new Intent(Bus_Shedule.this, Travel_Screen.class));
        finish();

    }
}
