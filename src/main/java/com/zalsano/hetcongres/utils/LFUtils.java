package com.zalsano.hetcongres.utils;

/**
 * The look and feel the server gives the app.
 */
public class LFUtils {

    /**
     * The screen densities look-and-feel pictures come in.
     */
    public enum Dpi {
        MDPI, HDPI, XHDPI, XXHDPI
    }
}
