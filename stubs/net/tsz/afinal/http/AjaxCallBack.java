// Stand-in for afinal's AjaxCallBack: the hooks of one request, all called on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    /** Whether upload/download progress is wanted; this stand-in reports none. */
    public boolean isProgress() {
        return true;
    }

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
