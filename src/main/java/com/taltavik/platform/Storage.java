package com.taltavik.platform;

import unnamed.RecordStorage;

public final class Storage {
    private static RecordStorage store = new RecordStorage("gamedata");

    public static String get(String key) {
        return (String) store.get(key);
    }

    public static void put(String key, String value) {
        store.put(key, value);
        store.save();
    }
}
