/*
 * Holds the app's custom permission names as string constants prefixed with the package name.
 */
package quanevel.nashik.hub;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="quanevel.nashik.hub.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="quanevel.nashik.hub.permission.MAPS_RECEIVE";
  }
}
