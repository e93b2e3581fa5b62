// Stand-in for Google Play services maps' GoogleMap: no tiles; it keeps what is placed on it and lists it
// as text in the map fragment's view (camera, then each marker, then each line).
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final TextView view;
    /**
     * Markers and lines only accumulate here; the maps library's GoogleMap.clear and Marker.remove
     * have no counterpart, so nothing placed can be taken off.
     */
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> lines = new ArrayList<Polyline>();
    private CameraUpdate camera;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        render();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        lines.add(line);
        render();
        return line;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        render();
    }

    private void render() {
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append("Camera: ").append(camera.target).append(" zoom ").append(camera.zoom).append('\n');
        }
        for (Marker marker : markers) {
            text.append("Marker: ").append(marker.getTitle()).append(" at ").append(marker.getPosition());
            if (marker.getSnippet() != null) text.append(" - ").append(marker.getSnippet());
            text.append('\n');
        }
        for (Polyline line : lines) {
            text.append("Line:");
            for (LatLng point : line.getPoints()) text.append(' ').append(point);
            text.append('\n');
        }
        view.setText(text.toString().trim());
    }
}
