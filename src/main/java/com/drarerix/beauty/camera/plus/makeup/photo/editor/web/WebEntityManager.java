package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import java.util.ArrayList;
import java.util.List;

/** The web entities of the screens that are open, registered while each screen lives. */
public class WebEntityManager {

    private static final WebEntityManager INSTANCE = new WebEntityManager();
    private final List<WebEntity> entities = new ArrayList<>();

    public static WebEntityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(WebEntity entity) {
        entities.add(entity);
    }

    public synchronized void unregister(WebEntity entity) {
        entities.remove(entity);
    }
}
