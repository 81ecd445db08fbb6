/*
 * Callbacks for a network call: no connectivity, connecting to the server, or a server error.
 */
package data.about.com.aboutus.api;

public interface BaseApiManager {
    void noInternetConnection();
    void ConnectingToServer();
    void serverError();
}
