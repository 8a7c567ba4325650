/*
 * Callback with separate hooks for a successful result, an error message and completion.
 */
package app.network;

public interface ResponseCallback<T> {
    void onCompleted(T t);
    void onError(String msg);
    void onSuccess(T t);
}
