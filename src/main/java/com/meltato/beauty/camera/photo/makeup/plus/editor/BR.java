package com.meltato.beauty.camera.photo.makeup.plus.editor;

/**
 * The binding variable ids of the shell's layouts (the data binding compiler's BR class).
 */
public class BR {
  public static final int _all = 0;

  public static final int actionEnd = 1;

  public static final int actionFirst = 2;

  public static final int actionSecond = 3;

  public static final int message = 4;

  public static final int title = 5;
}
