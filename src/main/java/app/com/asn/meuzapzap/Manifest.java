/*
 * Holds the name string of this app's C2D_MESSAGE permission.
 */
package app.com.asn.meuzapzap;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "app.com.asn.meuzapzap.permission.C2D_MESSAGE";
  }
}
