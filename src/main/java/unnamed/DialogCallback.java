/*
 * Abstract handler for an app call's outcome: subclasses implement cancel, error and success, each
 * given the CaptureSession; success also gets a result Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;

public abstract class DialogCallback {
    public DialogCallback(CallbackProvider provider) {
    }

    public abstract void onCancel(CaptureSession appCall);

    public abstract void onError(
            CaptureSession appCall,
            FacebookException exception);

    public abstract void onSuccess(
            CaptureSession appCall,
            Bundle result);
}
