/*
 * Holds one lazily created Gson, which getInstance builds once by checking the field again under a
 * class lock. setVersion(1.0) makes that Gson skip fields whose @Since is newer than 1.0 or whose
 * @Until is at or below it.
 */
package com.pritarel.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
  private static GsonHelper instance;
  private final Gson gson;

  private GsonHelper() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.setVersion(1.0);
    gson = gsonBuilder.create();
  }

  public static GsonHelper getInstance() {
    if (instance == null) {
      synchronized (GsonHelper.class) {
        if (instance == null) {
          instance = new GsonHelper();
        }
      }
    }
    return instance;
  }

  public Gson getGson() {
    return gson;
  }
}
