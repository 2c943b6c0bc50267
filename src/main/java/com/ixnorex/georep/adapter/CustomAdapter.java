package com.ixnorex.georep.adapter;

/**
 * Declared as a field by FormMainPage and WebLinkPage, which never create it.
 */
public class CustomAdapter {
}
