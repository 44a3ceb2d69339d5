package com.drarerix.beauty.camera.plus.makeup.photo.editor.module;

import java.util.HashMap;
import java.util.Map;

/** Optional modules by name; a name that nothing registered answers null. */
public class ModuleRegistry {

    private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    private final Map<String, RegisteredModule> modules = new HashMap<>();

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public RegisteredModule getModule(String name) {
        return modules.get(name);
    }
}
