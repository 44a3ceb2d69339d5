package com.norsato.puzzle.patchedworld;

/**
 * The screen that edits a collage: a second tap on a photo asks it to replace that photo.
 */
public interface PuzzleEditHost {

    void onRequestReplaceImage();
}
