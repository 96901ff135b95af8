package c.a.a.c;

import java.util.Collections;
import java.util.Map;

/**
 * Part of the URL router stand-in (package c.a.a; the library's full names are not known): one URL
 * matched against a registered pattern, with the values of the pattern's :{name} segments.
 */
public class Route {

    private final String url;
    private final Map<String, String> params;

    protected Route(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
