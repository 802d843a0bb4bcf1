// Stand-in for the fxlib helper library (not served by any registry), not the real library:
// the key=value properties of a text asset (read as UTF-8); empty when the asset is missing.
package com.fxlib.util.android;

import android.content.Context;
import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FAProperty {

    public static Properties getProperty(Context context, String assetName) {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetName),
                StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (Exception e) {
            Log.e("FAProperty", "asset " + assetName + " not read: " + e);
        }
        return properties;
    }
}
