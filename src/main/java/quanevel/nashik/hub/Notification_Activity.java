/*
 * An empty activity that only runs the base onCreate and sets no layout.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.os.Bundle;

public class Notification_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
