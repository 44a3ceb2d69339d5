package com.drarerix.beauty.camera.plus.makeup.photo.editor;

/** Posted on the event bus when a push or link takes over: open camera screens leave. */
public class ExitEvent {
}
