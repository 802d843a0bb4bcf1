// Stand-in for the UC game SDK (sign-in and billing service), not the real SDK: the named values
// handed to initSdk, login and pay; only kept (and shown in the log).
package cn.gundam.sdk.shell.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKParams {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public SDKParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
