package com.norsato.beautymain.fragment;

import com.elrovio.camera.ArTextEditFragment;

/** The text typed for the AR material's text sticker goes on the effect. */
final class TextEditListener implements ArTextEditFragment.OnTextEditListener {
    private final AREffectFragment fragment;

    TextEditListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextEdited(String text) {
        if (fragment.arController != null) {
            fragment.arController.setText(text);
        }
        fragment.viewModel.setSource(text);
    }
}
