/*
 * Declares an empty repository class with no properties or methods.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base

class DataRepository()
