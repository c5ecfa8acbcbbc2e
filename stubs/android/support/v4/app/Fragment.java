/*
 * Stand-in for the old support library's android.support.v4.app.Fragment, which ARouter's
 * annotation processor and runtime look up. Forwards to AndroidX, as Jetifier would.
 */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
