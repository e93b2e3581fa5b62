/*
 * Shows the festival schedule screen with a toolbar and a collapsible section of further dates.
 * Tapping the header row toggles the lower dates panel between shown and hidden and swaps the
 * arrow icon to match. The toolbar's up button and the system back key both open the home screen
 * and close this one.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

 public class Kumbhamela_schedule extends ActionBarActivity {
     Context context;

     private Toolbar mToolbar;
     private LinearLayout otherDates;
     private ImageView dropDownImage;
     private LinearLayout otherDatesBottom;


     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.kumbhamela_shedule);
         context=this;
          mToolbar = (Toolbar) findViewById(R.id.toolbar);
         setSupportActionBar(mToolbar);
         getSupportActionBar().setTitle("KUMBHA MELA SCHEDULE");
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         otherDates = (LinearLayout) findViewById(R.id.otherDates);
         dropDownImage = (ImageView) findViewById(R.id.dropDownImage);
         otherDatesBottom = (LinearLayout) findViewById(R.id.otherDatesBottom);
         otherDates.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // Any state other than GONE, including INVISIBLE, falls to the else branch and
                // collapses the panel, so the first tap expands it only if the layout starts it as
                // GONE.
                if(otherDatesBottom.getVisibility()==View.GONE){
                    otherDatesBottom.setVisibility(View.VISIBLE);
                 dropDownImage.setImageResource(R.drawable.up_arrow);

                }
                 else {
                    otherDatesBottom.setVisibility(View.GONE);
                    dropDownImage.setImageResource(R.drawable.down_arrow);

                }
             }
         });
     }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         boolean returnValue;
         switch (item.getItemId()) {

             // The up arrow enabled in onCreate is routed through onBackPressed, so both ways out
             // behave the same.
             case android.R.id.home:
                 onBackPressed();
                 returnValue = true;
                 break;
             default:
                 returnValue = super.onOptionsItemSelected(item);
                 break;
         }

         return returnValue;
     }
     @Override
     public void onBackPressed() {
         // Opens the home screen explicitly and then finishes, instead of returning to whichever
         // activity opened this one; context is set in onCreate, which always runs before any back
         // press.
         startActivity(new Intent(context, Home_Screen.class));
         finish();
     }
 }
