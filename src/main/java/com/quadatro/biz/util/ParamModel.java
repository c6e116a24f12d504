/*
 * Holds one shared, key-sorted parameter map that callers fetch empty, fill and then read back in
 * key order.
 */
package com.quadatro.biz.util;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class ParamModel {
    private static ParamModel instance = null;
    private Map<String, String> params;

    private ParamModel() {
        // Orders keys by String.compareTo, so "app_key" sorts before "v". When either key is null
        // it reports them as equal.
        Comparator<String> comparator = (o1, o2) -> {
            if (o1 != null && o2 != null) {
                return String.valueOf(o1).compareTo(String.valueOf(o2));
            } else {
                return 0;
            }
        };
        params = new TreeMap<>(comparator);
    }

    public static ParamModel getInstance() {
        if (instance == null) {
            synchronized (ParamModel.class) {
                if (instance == null) {
                    instance = new ParamModel();
                }
            }
        }
        return instance;
    }

    /**
     * Clears before returning, so every call hands back the same emptied instance, and whatever a
     * previous caller put in it is wiped too.
     */
    public Map<String, String> getParams() {
        params.clear();
        return params;
    }
}
