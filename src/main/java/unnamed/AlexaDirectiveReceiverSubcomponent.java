/*
 * Dagger injector interface for the directive receiver, with a nested factory interface that
 * builds it.
 */
package unnamed;

import com.quavolor.hayu.tv.receiver.AlexaDirectiveReceiver;

import dagger.android.AndroidInjector;

public interface AlexaDirectiveReceiverSubcomponent extends AndroidInjector<AlexaDirectiveReceiver> {

    interface Builder extends AndroidInjector.Factory<AlexaDirectiveReceiver> {
    }
}
