package c.a.a.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the URL router stand-in (package c.a.a; the library's full names are not known): a route
 * whose target is an Activity. Opening it starts the activity with each :{name} value of the URL
 * and each added extra as a String extra of the Intent.
 */
public class ActivityRoute extends Route {

    private final Context context;
    private final Class<? extends Activity> target;
    private final Map<String, String> extras = new LinkedHashMap<>();

    public ActivityRoute(Context context, String url, Map<String, String> params,
            Class<? extends Activity> target) {
        super(url, params);
        this.context = context;
        this.target = target;
    }

    public ActivityRoute withExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    /**
     * Returns false, starting nothing, when the URL matched no pattern.
     */
    public boolean open() {
        if (target == null || context == null) {
            Log.w("Router", "No route for " + getUrl());
            return false;
        }
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        context.startActivity(intent);
        return true;
    }
}
