// Stand-in for the old support library's android.support.v4.app.Fragment, which the app replaces by
// androidx: Glide 3.7 names it in overloads (Glide.with) and instanceof checks, so the class has to
// exist; no screen of the app is one.
package android.support.v4.app;

public class Fragment {
}
