/*
 * Callback with one no-argument method, onResult, that carries no data beyond the call itself.
 */
package app.ekyc.capture;

public interface ResultCallback {
    void onResult();
}
