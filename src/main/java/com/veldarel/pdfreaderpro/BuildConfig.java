package com.veldarel.pdfreaderpro;

/** Stands in for the build-generated BuildConfig of the app (the Maven build generates none). */
public final class BuildConfig {
  public static final String FLAVOR = "google";
}
