/*
 * Declares two callbacks that an implementer receives, each given a log tag string.
 */
package com.selbetia.ukvisit.manager;

public interface BaseManager {
    void noInternetConnection(String LOG_TAG);
    void ConnectingToServer(String LOG_TAG);
}
