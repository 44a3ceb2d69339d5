package com.elrovio.camera.montage;

public class MontageMaterialViewModel extends android.arch.lifecycle.ViewModel {
}
