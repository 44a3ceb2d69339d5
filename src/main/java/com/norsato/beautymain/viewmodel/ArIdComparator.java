package com.norsato.beautymain.viewmodel;

import java.util.Comparator;

/** The AR material ids of the analytics, smallest first. */
final class ArIdComparator implements Comparator<Integer> {
    private final BeautyMainViewModel viewModel;

    ArIdComparator(BeautyMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int compare(Integer first, Integer second) {
        return Integer.compare(first, second);
    }
}
