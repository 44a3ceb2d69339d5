package com.elrovio.camera.montage;

public class MontageDressUpViewModel extends android.arch.lifecycle.ViewModel {
}
