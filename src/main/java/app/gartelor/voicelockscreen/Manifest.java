/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package app.gartelor.voicelockscreen;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="app.gartelor.voicelockscreen.permission.C2D_MESSAGE";
  }
}
