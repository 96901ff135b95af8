package c.a.a;

import android.app.Activity;

import java.util.Map;

/**
 * Part of the URL router stand-in (package c.a.a; the library's full names are not known): fills
 * the pattern-to-activity table when the router is set up.
 */
public interface RouteMapping {

    void map(Map<String, Class<? extends Activity>> mapper);
}
