package com.obtalor.sdk.splashlogo;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 LogoConfig 建立各个 logo
 */
public class LogoManager {
    private static LogoManager mInstance;
    private final Map<String, Object> mLogoMap = new HashMap<>();

    public static synchronized LogoManager getInstance() {
        if (mInstance == null) {
            mInstance = new LogoManager();
        }
        return mInstance;
    }

    public static void initLogos() {
        LogoConfig config = LogoConfig.getIntance();
        Map<String, Object> map = getInstance().mLogoMap;
        map.clear();
        for (String name : config.getLogoNames()) {
            map.put(name, new AbsLogo(config.getImage(name), config.getTime(name)));
        }
    }

    public Map<String, Object> getLogoMap() {
        return mLogoMap;
    }
}
