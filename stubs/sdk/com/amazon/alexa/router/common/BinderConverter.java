// Stand-in for the Amazon VSK Agent Client Library (Alexa router common) type BinderConverter:
// turns the IBinder of a bound service into its service interface.
package com.amazon.alexa.router.common;

import android.os.IBinder;

public interface BinderConverter<T> {
    T convertBinderToService(IBinder binder);
}
