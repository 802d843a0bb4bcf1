// Stand-in for the fxlib helper library (not served by any registry), not the real library:
// a JSONObject parsed from a text asset of the app; a missing or unreadable asset gives an empty
// object (logged).
package com.fxlib.util.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FAJson extends JSONObject {

    public FAJson(Context context, String assetName) throws JSONException {
        super(readAsset(context, assetName));
    }

    private static String readAsset(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("FAJson", "asset " + assetName + " not read: " + e);
            return "{}";
        }
    }
}
