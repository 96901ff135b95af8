/*
 * Checks that Firebase Remote Config holds the same key/value pairs as the defaults XML resource
 * once the app has started under Robolectric, and that nothing was logged under the Remote Config
 * tag. The helper parses the resource into a map with a pull parser. The test reads the library's
 * private defaults field by reflection and compares the two maps.
 */
package uk.co.misatix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

/** The app's start gives Remote Config its in-app defaults, res/xml/remote_config_defaults.xml. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void tearDown() {
        AppHost.after();
    }

    /** The key/value entries that the defaults resource holds. */
    private static Map<String, String> entries() throws Exception {
        Map<String, String> entries = new HashMap<>();
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.remote_config_defaults);
        String key = null;
        // tag keeps the name of the latest start tag, so each text event is sorted by the element
        // it sits in, and a value's text pairs with the key text read before it.
        String tag = null;
        // getEventType gives the event the parser stands on and next() advances until
        // END_DOCUMENT; for <entry><key>a</key><value>b</value></entry> the text "a" sets key and
        // the text "b" stores a→b.
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = xml.getName();
            } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                key = xml.getText();
            } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                // A later entry with the same key replaces the earlier one in the map.
                entries.put(key, xml.getText());
            }
        }
        return entries;
    }

    @Test
    public void startLoadsTheDefaultsXml() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the class has no field of that name,
        // which fails the test; setAccessible is needed because the field is private.
        Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        // Map equality compares keys and values only, so the field's map type need not be HashMap.
        assertEquals(entries(), defaults.get(FirebaseRemoteConfig.getInstance()));
        // An empty list means Remote Config logged nothing under its tag during the run.
        assertTrue(ShadowLog.getLogsForTag("FirebaseRemoteConfig").isEmpty());
    }
}
