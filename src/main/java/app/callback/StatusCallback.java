/*
 * Declares callbacks for signalling that something became ready or failed.
 */
package app.callback;

public interface StatusCallback {
    void onReady();

    void onError();
}
