package com.norsato.beautymain.viewmodel;

import com.norsato.beautymain.nativecontroller.ImageStackModel;

import java.util.Comparator;

/** The AR steps of the analytics in the order of their material ids, as the ids are listed. */
final class ArStackComparator implements Comparator<ImageStackModel> {
    private final BeautyMainViewModel viewModel;

    ArStackComparator(BeautyMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int compare(ImageStackModel first, ImageStackModel second) {
        return Integer.compare(first.getArID(), second.getArID());
    }
}
