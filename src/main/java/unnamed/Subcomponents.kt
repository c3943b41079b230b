package unnamed

import com.quavolor.hayu.tv.receiver.AlexaDirectiveReceiver
import com.quavolor.hayu.tv.ui.subscribe.SubscribePopupFragment
import dagger.android.AndroidInjector

/**
 * The graph's subcomponents, one per injected instance, as @ContributesAndroidInjector makes them:
 * each Builder gives an injector that fills that instance's members from [component].
 */
class AlexaDirectiveReceiverSubcomponentBuilder(private val component: AppComponent) : AlexaDirectiveReceiverSubcomponent.Builder {
    override fun create(instance: AlexaDirectiveReceiver): AndroidInjector<AlexaDirectiveReceiver> {
        return object : AlexaDirectiveReceiverSubcomponent {
            override fun inject(instance: AlexaDirectiveReceiver) {
                component.injectMembers(instance)
            }
        }
    }
}

class SubscribePopupFragmentSubcomponentBuilder(private val component: AppComponent) : SubscribePopupFragmentSubcomponent.Builder {
    override fun create(instance: SubscribePopupFragment): AndroidInjector<SubscribePopupFragment> {
        return object : SubscribePopupFragmentSubcomponent {
            override fun inject(instance: SubscribePopupFragment) {
                component.injectMembers(instance)
            }
        }
    }
}
