package com.drarerix.beauty.camera.plus.makeup.photo.editor;

/** Posted on the event bus when a push or link takes over: open editing screens close. */
public class CloseEvent {
}
