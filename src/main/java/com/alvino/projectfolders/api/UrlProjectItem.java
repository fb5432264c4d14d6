package com.alvino.projectfolders.api;

import java.net.URL;

/**
 *
 * Extends the project item to add support for handling URLs
 *
 */

public interface UrlProjectItem extends ProjectItem {

   public URL getUrl();

} // UrlProjectItem
