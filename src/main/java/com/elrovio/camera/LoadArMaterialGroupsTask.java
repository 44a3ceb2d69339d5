package com.elrovio.camera;

public class LoadArMaterialGroupsTask {
}
