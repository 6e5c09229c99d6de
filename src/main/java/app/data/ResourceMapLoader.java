/*
 * Loads a raw resource, named by the text after "://", as a Java properties file and copies its
 * entries into a new map.
 */
package app.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a "raw://name" resource of key=value lines into a map; a missing resource gives an empty
 * map.
 */
public class ResourceMapLoader {

    public static Map<String, String> load(Context context, String uri) {
        Map<String, String> map = new HashMap<>();
        String name = uri.substring(uri.indexOf("://") + 3);
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        // getIdentifier gives 0 when no raw resource has that name.
        if (id == 0) {
            return map;
        }
        Properties properties = new Properties();
        try (InputStream in = context.getResources().openRawResource(id)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
