package com.elrovio.camera.montage;

import java.util.ArrayList;
import java.util.List;

/** A tab of the montage material panel and its materials. */
public class MontageCategory {

    private int id;
    private String name;
    private final List<MontageMaterial> materials = new ArrayList<>();

    public int getId() { return id; }
    public String getName() { return name; }
    public List<MontageMaterial> getMaterials() { return materials; }
}
