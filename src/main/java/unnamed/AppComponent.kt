/*
 * Builds the app's object graph lazily: the init block only registers providers, and nothing is
 * created until instance resolves a type. Resolution runs in a fixed order: Provider, Lazy and Set
 * wrappers, explicit bindings, per-target bindings, the shared-class list, and finally a fresh
 * constructor call. construct recurses through instance for every constructor parameter. Shared
 * objects, whether bound with bindShared or listed in SHARED_CLASSES, are created once under the
 * single sharedInstances lock. The Android injector, the worker factory and the view-model factory
 * are all built around this component, so injected Android classes resolve through the same graph.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkerFactory
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.quavolor.hayu.R
import com.quavolor.hayu.analytics.adobe.AdobeDeviceInfo
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.appgrid.AppgridDataSource
import com.quavolor.hayu.data.appgrid.AppgridManager
import com.quavolor.hayu.data.appgrid.usecase.AppgridInitInteractor
import com.quavolor.hayu.data.appgrid.usecase.AppgridLoggerInteractor
import com.quavolor.hayu.data.gigya.GigyaInteractor
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.network.NetworkManager
import com.quavolor.hayu.domain.DeviceType
import com.quavolor.hayu.domain.model.AppData
import com.quavolor.hayu.playbilling.SubscriptionBillingRepo
import com.quavolor.hayu.playbilling.service.PurchaseValidationService
import com.quavolor.hayu.presentation.uimodelmapper.CategoryUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.CategoryUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.EndboardUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.EndboardUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.EpisodeUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.EpisodeUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.ForceUpdateDataUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.ForceUpdateDataUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.HeroUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.HeroUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.ListUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.ListUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.ModuleEntityUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.OnboardingPageDataUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.OnboardingPageDataUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.PageUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.PageUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.ProductDetailUiDataMapper
import com.quavolor.hayu.presentation.uimodelmapper.ProductDetailUiDataMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.RegistrationPageUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.RegistrationPageUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.SeasonContentDetailUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.SeasonContentDetailUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.SeasonUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.SeasonUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.ShowDetailDataUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.ShowDetailDataUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.ShowUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.ShowUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.SigninProviderUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.SigninProviderUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.TCModalUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.TCModalUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.UserAuthStateToStringMapper
import com.quavolor.hayu.presentation.uimodelmapper.UserAuthStateToStringMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.UserUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.UserUiModelMapper_Factory
import com.quavolor.hayu.presentation.uimodelmapper.WidgetModuleEntityUiModelMapper
import com.quavolor.hayu.presentation.uimodelmapper.WidgetModuleEntityUiModelMapper_Factory
import com.quavolor.hayu.presentation.usecase.FetchBookmarkUseCase
import com.quavolor.hayu.presentation.usecase.FetchHomeDataUseCase
import com.quavolor.hayu.presentation.usecase.FetchItemsDataUseCase
import com.quavolor.hayu.presentation.usecase.FetchPageUseCase
import com.quavolor.hayu.presentation.usecase.FetchSubscriptionPageUseCase
import com.quavolor.hayu.presentation.usecase.FetchSubscriptionProductIdUseCase
import com.quavolor.hayu.presentation.usecase.FetchSearchCategoryDataUseCase
import com.quavolor.hayu.tv.BillingImp
import com.quavolor.hayu.tv.analytics.AppInitializer
import com.quavolor.hayu.tv.analytics.AppsflyerInitializer
import com.quavolor.hayu.tv.analytics.swrve.SwrveInitializer
import com.quavolor.hayu.tv.home.HomeViewModel
import com.quavolor.hayu.tv.main.NewMainViewModel
import com.quavolor.hayu.tv.register.RegisterViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The application's object graph, written by hand in the shape of a Dagger component.
 *
 * Interfaces and the objects the modules make are bound here, app-wide ones once per app. Any other
 * class is built from its public constructor, with each parameter taken from the graph, the way
 * Dagger builds a class with an @Inject constructor. Activities, fragments, receivers and the
 * application get their @Inject fields and setters filled by [injectMembers].
 */
class AppComponent private constructor(private val application: Application) : ApplicationComponent {

    /**
     * Collects the one required input before the graph exists. application() must come before
     * build(), since the component is created around that Application and answers every
     * Application and Context request with it.
     */
    class Builder {
        private var application: Application? = null

        fun application(application: Application): Builder {
            this.application = application
            return this
        }

        fun build(): ApplicationComponent {
            return AppComponent(Preconditions.checkNotNull(application))
        }
    }

    /**
     * Module objects are created once per component. A module method runs only when a binding that
     * calls it is resolved, and under bindShared only on the first request.
     */
    private val appModule: AppModule = AppModule()
    private val mwModule: MwModule = MwModule()
    private val preferencesModule: PreferencesModule = PreferencesModule()
    private val analyticsModule: AnalyticsModule = AnalyticsModule()
    /**
     * Used only by the per-fragment binding at the end of the init block.
     */
    private val fragmentModule: FragmentModule<androidx.fragment.app.Fragment> = FragmentModule()

    /** Providers of bound types: interfaces, library types and what the modules make. */
    private val bindings: MutableMap<Class<*>, Provider<*>> = HashMap()

    /** Providers of the elements of each bound Set<T>, by element type. */
    private val setBindings: MutableMap<Class<*>, MutableList<Provider<*>>> = HashMap()

    /** Bindings made per injected instance, as a subcomponent would make them (the fragment's ImageLoader). */
    private val instanceBindings: MutableMap<Class<*>, (Any) -> Any> = HashMap()

    /** The one instance of each shared class built from its constructor. */
    private val sharedInstances: MutableMap<Class<*>, Any> = HashMap()

    /**
     * Kotlin runs property initializers and init blocks in source order, so these fields and the
     * maps above are ready before the init block writes its bindings into them.
     */
    private val viewModelFactory: ViewModelProvider.Factory = ViewModelFactory(this)
    private val workerFactory: WorkerFactory = AppWorkerFactory(this)
    /**
     * Injectors are looked up by class name only. The class-keyed map is empty, and every entry
     * comes from injectorFactories.
     */
    private val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(emptyMap(), injectorFactories())

    /**
     * Every binding here is only a provider, so nothing is built while this block runs and a
     * provider may name a type bound further down. For example, the OkHttpClient provider asks for
     * UserObjProvider, which is bound just after it.
     */
    init {
        // Lookups compare the exact requested class, so only parameters typed Application or
        // Context receive this instance.
        bind(Application::class.java, provider { application })
        bind(Context::class.java, provider { application })
        // Plain bind is enough here, because these providers return the single fields already held
        // by the component.
        bind(ViewModelProvider.Factory::class.java, provider { viewModelFactory })
        bind(WorkerFactory::class.java, provider { workerFactory })
        bind(DispatchingAndroidInjector::class.java, provider { androidInjector })

        // AppModule
        bindShared(EventLogger::class.java, provider { appModule.provideCache() })
        // bindShared wraps each provider in SharedProvider, so the module method runs on the first
        // request and every later request gets that same object.
        bindShared(ApplicationStateObserver::class.java, provider { appModule.provideApplicationStateObserver() })
        bindShared(ConfigurationsProvider::class.java, provider { appModule.provideRemoteConfig() })
        bindShared(ClearableCookieJar::class.java, provider { appModule.provideCookieJar(application) })
        bindShared(DeviceType::class.java, provider { appModule.provideDeviceType(application) })
        bindShared(GigyaPreference::class.java, provider { appModule.provideGigyaPreferences(application) })
        bindShared(HttpLoggingInterceptor::class.java, provider { appModule.provideHttpLoggingInterceptor() })
        // The client's graph inputs are fetched inside the provider on the first request, so their
        // own bindings can sit anywhere in this block.
        bindShared(OkHttpClient::class.java, provider {
            appModule.provideOkHttpClient(
                get(ApplicationStateObserver::class.java),
                get(HttpLoggingInterceptor::class.java),
                get(UserObjProvider::class.java),
                get(ClearableCookieJar::class.java),
                application
            )
        })
        // The factory receives providers, not instances, for Context and SessionStorage, so these
        // are looked up only when the factory needs them; SessionStorage is bound later, with the
        // MwModule bindings.
        bindShared(Platform::class.java, NetworkModuleFactory.create(appModule, providerOf(Context::class.java), providerOf(SessionStorage::class.java)))
        bindShared(UserObjProvider::class.java, provider {
            appModule.provideUserObjectProvider(get(GigyaPreference::class.java), application)
        })

        // MwModule
        bindShared(Retrofit::class.java, provider {
            // The client reaches createRetrofit as a dagger.Lazy that asks the graph on each read.
            // It is fetched only when read, and every read gives the one shared OkHttpClient.
            mwModule.createRetrofit(dagger.Lazy { get(OkHttpClient::class.java) })
        })
        bindShared(MwApi::class.java, provider { mwModule.createMwService(get(Retrofit::class.java)) })
        bindShared(SessionStorage::class.java, provider { mwModule.createMwPreferences(application) })
        // Several inputs have no binding and are built from their constructors on this first
        // request. ApiSettings, for instance, is neither bound nor in SHARED_CLASSES, so construct
        // builds it and in turn asks for an EpisodeMapper and a ShowEntityMapper.
        bindShared(MiddlewareDataSource::class.java, provider {
            mwModule.createMwRepository(
                get(MwApi::class.java),
                get(ModuleEntityMapper::class.java),
                get(ShowDetailMapper::class.java),
                get(ModuleEntityMapper2::class.java),
                get(OnboardingModuleMapper::class.java),
                get(ApiSettings::class.java),
                get(EventLogger::class.java),
                get(SessionStorage::class.java),
                get(ConfigurationsProvider::class.java),
                get(Platform::class.java),
                get(ErrorModelMapper::class.java),
                get(AccountMapper::class.java),
                get(StringResourceProvider::class.java)
            )
        })

        // PreferencesModule
        bindShared(SharedPreferences::class.java, provider { preferencesModule.providePreferences(application) })
        bindShared(SharedPreferencesManager::class.java, provider {
            preferencesModule.providePreferenceStore(get(SharedPreferences::class.java))
        })
        bindShared(SettingsStore::class.java, provider { preferencesModule.provideSettingsStore(get(SharedPreferences::class.java)) })

        // AnalyticsModule
        bindShared(AdobeDeviceInfo::class.java, provider {
            AdobeDeviceInfo(application, appModule.provideDeviceId(application), VERSION_NAME, get(DeviceType::class.java))
        })
        bindShared(AdobeV2AnalyticsTracker::class.java, provider { analyticsModule.createAdobeTracker(get(AdobeDeviceInfo::class.java)) })
        bindShared(PlatformTracker::class.java, provider { analyticsModule.createPlatformTracker(application, BUILD_TYPE) })
        // Requests for this type are answered through the PlatformTracker binding, so both types
        // give the one shared tracker. The alias needs no wrapper of its own, because its target
        // is already shared.
        bind(AppsFlyerTracker::class.java, providerOf(PlatformTracker::class.java))
        bindShared(AnalyticsTracker::class.java, ServiceProviderFactory.create(analyticsModule, providerOf(Application::class.java), provider { BUILD_TYPE }))
        bindShared(FirebaseTracker::class.java, provider { analyticsModule.createFirebaseTracker(application, get(DeviceType::class.java)) })
        bindShared(SwrveTracker::class.java, provider { analyticsModule.createSwrveTracker(application, get(DeviceType::class.java)) })

        // The other services and app-wide objects
        bindShared(StringResourceProvider::class.java, provider { StringResourceProviderImpl(application) })
        // Client is the source of error texts that AccountMapper reads by code. Because it is
        // shared, every mapper and interactor that asks for it sees one instance.
        bindShared(Client::class.java, provider { LocalizedErrorMessages(application) })
        bindShared(AppGridApi::class.java, provider {
            AppGridClient(application, application.getString(R.string.appgrid_application_key))
        })
        // Services created from the shared Retrofit use its base URL, HTTP client and converters.
        bindShared(MppAuthService::class.java, provider { get(Retrofit::class.java).create(MppAuthService::class.java) })
        bindShared(ConcurrencyApi::class.java, provider { get(Retrofit::class.java).create(ConcurrencyApi::class.java) })
        // The SMIL document comes back as text, so this service reads plain String bodies first.
        bindShared(DrmService::class.java, provider {
            // newBuilder copies the shared Retrofit's settings, so adding a converter here leaves
            // the instance used by the other services unchanged.
            val builder: Retrofit.Builder = get(Retrofit::class.java).newBuilder()
            // Retrofit asks converter factories in list order and uses the first one that handles
            // a type. Inserting at index 0 keeps an existing factory from claiming String bodies
            // first.
            builder.converterFactories().add(0, ScalarsConverterFactory.create())
            builder.build().create(DrmService::class.java)
        })
        bindShared(AppData::class.java, provider { AppData(appModule.provideDeviceId(application), VERSION_NAME) })
        bindShared(PurchaseValidationService::class.java, provider {
            get(Retrofit::class.java).create(PurchaseValidationService::class.java)
        })
        bindShared(NetworkManager::class.java, provider {
            NetworkManagerFactory.create(
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            )
        })

        // The hand-written factories
        bind(CategoryUiModelMapper::class.java, CategoryUiModelMapper_Factory.create())
        // Plain bind caches nothing, so every request asks the factory again. Arguments given
        // through providerOf resolve only when the factory builds, which lets a factory name a
        // type bound later, as ModuleEntityUiModelMapper does with ShowUiModelMapper.
        bind(EndboardUiModelMapper::class.java, EndboardUiModelMapper_Factory.create(providerOf(StringResourceProvider::class.java)))
        bind(EpisodeUiModelMapper::class.java, EpisodeUiModelMapper_Factory.create())
        bind(ForceUpdateDataUiModelMapper::class.java, ForceUpdateDataUiModelMapper_Factory.create(providerOf(DeviceType::class.java)))
        bind(HeroUiModelMapper::class.java, HeroUiModelMapper_Factory.create())
        bind(ListUiModelMapper::class.java, ListUiModelMapper_Factory.create())
        bind(ModuleEntityUiModelMapper::class.java, ModuleEntityUiModelMapper_Factory.create(
            providerOf(HeroUiModelMapper::class.java),
            providerOf(CategoryUiModelMapper::class.java),
            providerOf(ShowUiModelMapper::class.java),
            providerOf(EpisodeUiModelMapper::class.java),
            providerOf(SeasonUiModelMapper::class.java),
            providerOf(ListUiModelMapper::class.java)
        ))
        bind(OnboardingPageDataUiModelMapper::class.java, OnboardingPageDataUiModelMapper_Factory.create(providerOf(ListUiModelMapper::class.java)))
        bind(PageUiModelMapper::class.java, PageUiModelMapper_Factory.create())
        bind(ProductDetailUiDataMapper::class.java, ProductDetailUiDataMapper_Factory.create())
        bind(RegistrationPageUiModelMapper::class.java, RegistrationPageUiModelMapper_Factory.create(
            providerOf(UserStateMapper::class.java),
            providerOf(SigninProviderUiModelMapper::class.java)
        ))
        bind(SeasonContentDetailUiModelMapper::class.java, SeasonContentDetailUiModelMapper_Factory.create(providerOf(EpisodeUiModelMapper::class.java)))
        bind(SeasonUiModelMapper::class.java, SeasonUiModelMapper_Factory.create())
        bind(ShowDetailDataUiModelMapper::class.java, ShowDetailDataUiModelMapper_Factory.create(
            providerOf(ModuleEntityUiModelMapper::class.java),
            providerOf(SeasonContentDetailUiModelMapper::class.java),
            providerOf(EpisodeUiModelMapper::class.java),
            providerOf(ShowUiModelMapper::class.java)
        ))
        bind(ShowUiModelMapper::class.java, ShowUiModelMapper_Factory.create())
        bind(SigninProviderUiModelMapper::class.java, SigninProviderUiModelMapper_Factory.create())
        bind(TCModalUiModelMapper::class.java, TCModalUiModelMapper_Factory.create())
        bind(UserAuthStateToStringMapper::class.java, UserAuthStateToStringMapper_Factory.create())
        bind(UserUiModelMapper::class.java, UserUiModelMapper_Factory.create())
        bind(WidgetModuleEntityUiModelMapper::class.java, WidgetModuleEntityUiModelMapper_Factory.create(
            providerOf(HeroUiModelMapper::class.java),
            providerOf(CategoryUiModelMapper::class.java),
            providerOf(ShowUiModelMapper::class.java),
            providerOf(EpisodeUiModelMapper::class.java),
            providerOf(SeasonUiModelMapper::class.java),
            providerOf(ListUiModelMapper::class.java)
        ))
        bind(ClientService::class.java, ClientFactory.create(providerOf(Client::class.java)))
        // AccountMapper comes from this factory rather than from its constructor, and is unshared.
        // The Client it receives is still the shared one bound above.
        bind(AccountMapper::class.java, RxDependentFactory.create(providerOf(Client::class.java)))
        bind(Product::class.java, ProductProvider.getInstance())
        bind(LoginProviderMapper::class.java, LoginProviderMapperFactory.getInstance())
        bind(SeasonEntityMapper::class.java, SeasonEntityMapperFactory.getInstance())
        bind(ItemsEntityMapper::class.java, SingleDependencyFactory.create(providerOf(ModuleItemMapper::class.java)))
        bind(FetchSearchCategoryDataUseCase::class.java, UseCaseFactory.create(
            providerOf(SearchPageEntityMapper::class.java),
            providerOf(MiddlewareDataSource::class.java)
        ))
        bind(FetchBookmarkUseCase::class.java, MwUseCaseFactory.create(providerOf(MiddlewareDataSource::class.java)))
        bind(RegisterAndPairUseCase::class.java, RepositoryFactory.create(providerOf(AuthenticationManager::class.java)))
        // Shared, so its eight inputs are resolved once, and NewMainViewModel's factory below
        // receives this same BillingImp through providerOf.
        bindShared(BillingImp::class.java, TvFactory.create(
            providerOf(SubscriptionBillingRepo::class.java),
            providerOf(CoroutinesDispatcherProvider::class.java),
            providerOf(AuthenticationManager::class.java),
            providerOf(FetchSubscriptionProductIdUseCase::class.java),
            providerOf(ObserveUserUseCase::class.java),
            providerOf(ProductDetailUiDataMapper::class.java),
            providerOf(FirebaseTracker::class.java),
            providerOf(Application::class.java)
        ))
        // View-model bindings are plain, so each request calls the factory again. Inputs such as
        // ObserveUserUseCase and CoroutinesDispatcherProvider are neither bound nor constructed
        // fresh: they are in SHARED_CLASSES, so every view model gets the same instances.
        bind(HomeViewModel::class.java, HomeViewModelFactory.create(
            providerOf(CoroutinesDispatcherProvider::class.java),
            providerOf(ObserveUserUseCase::class.java),
            providerOf(FetchHomeDataUseCase::class.java),
            providerOf(ModuleEntityUiModelMapper::class.java),
            providerOf(FetchItemsDataUseCase::class.java),
            providerOf(GetFavouriteListUseCase::class.java),
            providerOf(AdobeV2AnalyticsTracker::class.java)
        ))
        bind(NewMainViewModel::class.java, NewMainViewModelFactory.create(
            providerOf(Application::class.java),
            providerOf(CoroutinesDispatcherProvider::class.java),
            providerOf(ApplicationStateObserver::class.java),
            providerOf(LoaderCounter::class.java),
            providerOf(NetworkManager::class.java),
            providerOf(AppgridManager::class.java),
            providerOf(ObserveUserUseCase::class.java),
            providerOf(AuthenticationManager::class.java),
            providerOf(TCModalUiModelMapper::class.java),
            providerOf(SubscriptionBillingRepo::class.java),
            providerOf(SessionStorage::class.java),
            providerOf(FirebaseTracker::class.java),
            providerOf(UserObjProvider::class.java),
            providerOf(MiddlewareDataSource::class.java),
            providerOf(BillingImp::class.java)
        ))
        bind(RegisterViewModel::class.java, RegisterViewModelFactory.create(
            providerOf(CoroutinesDispatcherProvider::class.java),
            providerOf(FetchSubscriptionPageUseCase::class.java),
            providerOf(FetchPageUseCase::class.java),
            providerOf(LoaderCounter::class.java)
        ))
        // Shared. The Context it receives is the application, through the binding at the top of
        // the block.
        bindShared(AppgridInitInteractor::class.java, AppGridUseCaseFactory.create(
            providerOf(Context::class.java),
            providerOf(AppgridDataSource::class.java),
            providerOf(MiddlewareDataSource::class.java),
            providerOf(ConfigurationsProvider::class.java),
            providerOf(UserObjProvider::class.java),
            providerOf(StringResourceProvider::class.java),
            providerOf(Client::class.java),
            providerOf(LoginProviderMapper::class.java),
            providerOf(GigyaInteractor::class.java)
        ))

        // Multibindings
        bindIntoSet(AppLifecycleObserver::class.java, provider { get(AppgridLoggerInteractor::class.java) })
        // Elements are kept per element type in the order they are bound. Each Set request calls
        // every provider again and keeps that order, because toSet preserves first-seen order and
        // drops equal duplicates. The lifecycle observer's element is in SHARED_CLASSES and stays
        // one instance, while the two initializers asked for by type here are neither bound nor
        // listed, so they are resolved afresh on each request.
        bindIntoSet(AppInitializer::class.java, provider { get(AppsflyerInitializer::class.java) })
        bindIntoSet(AppInitializer::class.java, AdobeAnalyticsInitializerFactory.create(
            providerOf(ObserveUserUseCase::class.java),
            providerOf(UserAuthStateToStringMapper::class.java),
            providerOf(AdobeDeviceInfo::class.java)
        ))
        bindIntoSet(AppInitializer::class.java, provider { get(SwrveInitializer::class.java) })

        // Per fragment
        bindPerInstance(ImageLoader::class.java) { target ->
            FragmentProviderFactory.provideFragment(fragmentModule, target as androidx.fragment.app.Fragment)
        }
    }

    override fun inject(application: Application) {
        injectMembers(application)
    }

    override fun factory(): WorkerFactory {
        return workerFactory
    }

    /**
     * The dispatcher picks a factory by the instance's class name, either the shared member
     * injector or one of the builders set in injectorFactories.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * Fills the target's @Inject fields and calls its @Inject methods, superclass members first.
     */
    fun injectMembers(target: Any) {
        // Collects the class chain from the target's own class up to, but not including, Object,
        // inserting each class at the front. For C extending B extending Object, the list becomes
        // [B, C], so superclass members are filled first.
        val hierarchy = ArrayList<Class<*>>()
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            hierarchy.add(0, type)
            type = type.superclass
        }
        for (declaring in hierarchy) {
            for (field in declaring.declaredFields) {
                // Static fields are skipped, and private ones are reached through isAccessible.
                // The generic type is passed so that a field typed Provider<X>, Lazy<X> or Set<X>
                // resolves by its argument. The target is passed so that per-instance bindings
                // such as the fragment's ImageLoader apply.
                if (field.isAnnotationPresent(Inject::class.java) && !Modifier.isStatic(field.modifiers)) {
                    field.isAccessible = true
                    field.set(target, instance(field.genericType, target))
                }
            }
            // Within each class, all fields are set before its @Inject methods run, so a method
            // may read that class's injected fields. Method parameters resolve with the same
            // target.
            for (method in declaring.declaredMethods) {
                if (method.isAnnotationPresent(Inject::class.java) && !Modifier.isStatic(method.modifiers)) {
                    method.isAccessible = true
                    val args = method.genericParameterTypes.map { instance(it, target) }
                    // invoke rethrows the method's own exception rather than the reflection
                    // wrapper.
                    invoke { method.invoke(target, *args.toTypedArray()) }
                }
            }
        }
    }

    /**
     * Resolves with no target, so per-instance bindings never apply here.
     */
    fun <T> get(type: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return instance(type, null) as T
    }

    /**
     * The graph's instance of a type. [target] is the object being injected, if any.
     */
    fun instance(type: Type, target: Any?): Any {
        // The first matching check below decides the result.
        val raw = rawType(type)
        // Returns a new provider that resolves again on every get, giving a new object for
        // unshared types and the same object for shared ones. The target is captured, so
        // per-instance bindings still apply.
        if (raw == javax.inject.Provider::class.java || raw == Provider::class.java) {
            val elementType = typeArgument(type)
            return provider { instance(elementType, target) }
        }
        if (raw == dagger.Lazy::class.java) {
            val elementType = typeArgument(type)
            // A Lazy caches its first value in a SharedProvider of its own. Here sharedInstances
            // serves only as the lock and gets no entry, so two Lazy fields of an unshared type
            // hold two different objects.
            return SharedProvider(provider { instance(elementType, target) }, sharedInstances).let { shared -> dagger.Lazy { shared.get() } }
        }
        // Looked up by the raw element type. An element type with no bindIntoSet gives an empty
        // set rather than an error, and each request builds a new set.
        if (raw == Set::class.java) {
            val elementType = rawType(typeArgument(type))
            return (setBindings[elementType] ?: emptyList<Provider<*>>()).map { it.get() }.toSet()
        }
        // Matches the exact raw class with type arguments dropped, so a supertype or subtype of a
        // bound class does not find its entry, while all parameterized forms of one class share
        // one entry.
        val bound = bindings[raw]
        if (bound != null) {
            return Preconditions.checkNotNull(bound.get())
        }
        // Applies only while an object is being injected. get() and constructor parameters pass no
        // target, so they fall through to the steps below.
        val perInstance = instanceBindings[raw]
        if (perInstance != null && target != null) {
            return perInstance(target)
        }
        // Shared classes are matched by name and built once, under the same lock that
        // SharedProvider uses. The lock stays held while the constructor's own parameters resolve.
        // This works because the JVM monitor is reentrant: a shared class that needs another
        // shared class takes the lock again on the same thread.
        if (raw.name in SHARED_CLASSES) {
            synchronized(sharedInstances) {
                return sharedInstances.getOrPut(raw) { construct(raw, emptyMap()) }
            }
        }
        // Anything else is unscoped, so each request builds a new instance.
        return construct(raw, emptyMap())
    }

    /**
     * Builds a class from its public constructor; [extras] supply instances the graph does not own
     * (a worker's Context and parameters). A Kotlin object gives its one instance.
     */
    fun <T> construct(type: Class<T>, extras: Map<Class<*>, Any>): T {
        // Types that cannot or must not be instantiated are refused with an error naming the type.
        // Each prefix ends in a dot, so classes in androidx packages do not match "android." and
        // are built from constructors like app classes.
        if (type.isInterface || Modifier.isAbstract(type.modifiers) || type.isPrimitive || type.isArray ||
            LIBRARY_PACKAGES.any { type.name.startsWith(it) }
        ) {
            throw IllegalStateException("${type.name} is not bound in the object graph")
        }
        // Of the public constructors, synthetic ones and Kotlin's default-argument bridges (those
        // taking DefaultConstructorMarker) are dropped, and the one with the most parameters is
        // used: given (A) and (A, B), the (A, B) one is chosen. If none is left, the type is
        // treated as a Kotlin object.
        val constructor: Constructor<*> = type.constructors
            .filter { ctor -> !ctor.isSynthetic && ctor.parameterTypes.none { it.name == "kotlin.jvm.internal.DefaultConstructorMarker" } }
            .maxByOrNull { it.parameterTypes.size }
            ?: return objectInstance(type)
        // Each parameter is taken from extras when its raw class is a key there, otherwise from
        // the graph with no target. These nested resolutions can build further classes, so
        // constructed classes must not depend on each other in a cycle.
        val args = constructor.genericParameterTypes.map { parameterType ->
            extras[rawType(parameterType)] ?: instance(parameterType, null)
        }
        @Suppress("UNCHECKED_CAST")
        return invoke { constructor.newInstance(*args.toTypedArray()) } as T
    }

    /**
     * A Kotlin object exposes its single instance as the static INSTANCE field. A class with
     * neither a usable public constructor nor that field fails here with an error naming it.
     */
    private fun <T> objectInstance(type: Class<T>): T {
        try {
            @Suppress("UNCHECKED_CAST")
            return type.getField("INSTANCE").get(null) as T
        } catch (e: NoSuchFieldException) {
            throw IllegalStateException("${type.name} has no public constructor and is not bound in the object graph")
        }
    }

    /**
     * Reflection wraps any exception thrown inside a called constructor or method in
     * InvocationTargetException. Rethrowing the wrapped exception shows callers its original type,
     * while other reflection failures pass through unchanged.
     */
    private fun invoke(call: () -> Any?): Any? {
        try {
            return call()
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Defers the lookup to each get call, which is what lets factories in the init block name
     * types bound later in it.
     */
    private fun <T> providerOf(type: Class<T>): Provider<T> {
        return provider { get(type) }
    }

    /**
     * bind and bindShared write to the same map, so a later binding of the same type replaces the
     * earlier one.
     */
    private fun <T> bind(type: Class<T>, provider: Provider<out T>) {
        bindings[type] = provider
    }

    /**
     * sharedInstances serves only as the lock here; the cached object lives in the SharedProvider
     * itself.
     */
    private fun <T> bindShared(type: Class<T>, provider: Provider<out T>) {
        bindings[type] = SharedProvider(provider, sharedInstances)
    }

    /**
     * The order in which providers are added becomes the iteration order of the Set handed out.
     */
    private fun <T> bindIntoSet(elementType: Class<T>, provider: Provider<out T>) {
        setBindings.getOrPut(elementType) { ArrayList() }.add(provider)
    }

    /**
     * The create function receives the object being injected. The ImageLoader binding casts it to
     * a Fragment, so only fragments may declare that field.
     */
    private fun <T : Any> bindPerInstance(type: Class<T>, create: (Any) -> T) {
        instanceBindings[type] = create
    }

    /**
     * The injector of each activity, fragment and receiver that the graph fills, by class name.
     */
    private fun injectorFactories(): Map<String, javax.inject.Provider<AndroidInjector.Factory<*>>> {
        // One factory serves every listed class. It ignores its argument and returns an injector
        // that runs injectMembers on the instance it is given.
        val injectorFactory: AndroidInjector.Factory<Any> = AndroidInjector.Factory { _ ->
            AndroidInjector<Any> { instance -> injectMembers(instance) }
        }
        val factoryProvider: javax.inject.Provider<AndroidInjector.Factory<*>> = javax.inject.Provider { injectorFactory }
        // Each name in INJECTED_CLASSES first maps to that shared factory. The assignments below
        // replace it for six names, all of which are in the list, so the map's keys are exactly
        // the names in INJECTED_CLASSES.
        val factories: MutableMap<String, javax.inject.Provider<AndroidInjector.Factory<*>>> =
            INJECTED_CLASSES.associateWith { factoryProvider }.toMutableMap()
        // The classes that have a subcomponent of their own.
        factories["com.quavolor.hayu.tv.receiver.AlexaDirectiveReceiver"] =
            javax.inject.Provider { AlexaDirectiveReceiverSubcomponentBuilder(this) }
        factories["com.quavolor.hayu.tv.ui.subscribe.SubscribePopupFragment"] =
            javax.inject.Provider { SubscribePopupFragmentSubcomponentBuilder(this) }
        factories["com.quavolor.hayu.tv.home.HomeFragment"] = javax.inject.Provider { HomeFragmentSubcomponentBuilder(this) }
        factories["com.quavolor.hayu.tv.categories.CategoriesActivity"] =
            javax.inject.Provider { CategoriesActivitySubcomponentBuilder(this) }
        factories["unnamed.SubscriptionSecondStepFragment"] = javax.inject.Provider { InjectorSubcomponentBuilder(this) }
        // No subcomponent, but a members injector of its own.
        factories["com.quavolor.hayu.tv.show.ShowDetailsActivity"] = javax.inject.Provider { ShowDetailsActivityInjectorFactory(this) }
        return factories
    }

    /**
     * Reduces a reflected type to the class used as the lookup key. A Kotlin parameter Set<T> with
     * a non-final T reaches reflection as Set<? extends T>, and the wildcard branch turns that
     * argument back into T. An unbounded type variable gives Object, which construct then refuses
     * as a java. class.
     */
    private fun rawType(type: Type): Class<*> {
        return when (type) {
            is Class<*> -> type
            is ParameterizedType -> rawType(type.rawType)
            is WildcardType -> rawType(type.upperBounds[0])
            is TypeVariable<*> -> rawType(type.bounds[0])
            else -> throw IllegalArgumentException("Unsupported type $type")
        }
    }

    /**
     * Only the first type argument is read, which is enough for Provider, Lazy and Set. A raw use
     * of any of them fails here.
     */
    private fun typeArgument(type: Type): Type {
        if (type !is ParameterizedType) {
            throw IllegalArgumentException("$type is used without its type argument")
        }
        return type.actualTypeArguments[0]
    }

    /**
     * A provider that makes its instance once and then gives it back, as Dagger's DoubleCheck. All
     * of them make their instances under the one lock of the graph, so two threads building shared
     * objects that need each other cannot wait on each other.
     */
    private class SharedProvider<T>(private val provider: Provider<out T>, private val lock: Any) : Provider<T> {
        /**
         * UNSET marks an instance not built yet, so a null returned by the provider is cached too
         * and never rebuilt.
         */
        private var instance: Any? = UNSET

        override fun get(): T {
            // This is the same lock object that instance() takes for SHARED_CLASSES, so both ways
            // of sharing build one object at a time.
            synchronized(lock) {
                if (instance === UNSET) {
                    instance = provider.get()
                }
                @Suppress("UNCHECKED_CAST")
                return instance as T
            }
        }

        companion object {
            /**
             * A private object that no provider can return, so the identity check against it
             * cannot be confused with a real result.
             */
            private val UNSET = Any()
        }
    }

    companion object {
        /** The version the app reports, as HayuTvApp sets it in the configuration. */
        private const val VERSION_NAME: String = "2.21.1"

        /** The build type the trackers are set up for; "debug" turns their SDK logging on. */
        private const val BUILD_TYPE: String = "release"

        /**
         * Entry point for the graph: builder().application(app).build().
         */
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        /**
         * crossinline lets the lambda be captured in the anonymous Provider. Each call makes a new
         * provider whose get runs block every time, with no caching of its own.
         */
        private inline fun <T> provider(crossinline block: () -> T): Provider<T> {
            return object : Provider<T> {
                override fun get(): T = block()
            }
        }

        /** Platform and language types are never built from their constructors: they must be bound. */
        private val LIBRARY_PACKAGES: List<String> = listOf("java.", "javax.", "kotlin.", "android.")

        /** Classes built from their constructors that the whole app shares, one instance each. */
        private val SHARED_CLASSES: Set<String> = setOf(
            "com.quavolor.hayu.data.AuthenticationManager",
            "com.quavolor.hayu.data.appgrid.AppgridManager",
            "com.quavolor.hayu.data.appgrid.AppgridDataSource",
            "com.quavolor.hayu.data.appgrid.usecase.PeriodicStatusCheckInteractor",
            "com.quavolor.hayu.data.appgrid.usecase.AppgridLoggerInteractor",
            "com.quavolor.hayu.data.gigya.GigyaInteractor",
            "com.quavolor.hayu.playbilling.SubscriptionBillingRepo",
            "com.quavolor.hayu.playbilling.service.BillingDataSource",
            "com.quavolor.hayu.tv.analytics.AnalyticsInitializers",
            "unnamed.CoroutinesDispatcherProvider",
            "unnamed.LoaderCounter",
            "unnamed.RecentSearchesProvider",
            "unnamed.SearchRepository",
            "unnamed.ObserveUserUseCase",
            "unnamed.UserProvider",
            "unnamed.Initializers"
        )

        /** Every activity, fragment and receiver with injected members. */
        private val INJECTED_CLASSES: List<String> = listOf(
            "com.quavolor.hayu.tv.main.MainActivity",
            "com.quavolor.hayu.tv.show.ShowDetailsActivity",
            "com.quavolor.hayu.tv.categories.CategoriesActivity",
            "com.quavolor.hayu.tv.register.RegisterActivity",
            "com.quavolor.hayu.tv.login.LoginActivity",
            "com.quavolor.hayu.tv.search.SearchActivity",
            "com.quavolor.hayu.tv.ui.parentalcontrol.ParentalControlActivity",
            "com.quavolor.hayu.tv.ui.parentalcontrol.set.SetParentalControlActivity",
            "com.quavolor.hayu.tv.ui.subscribe.SubscribePopupActivity",
            "com.quavolor.hayu.player.PlaybackActivity",
            "com.quavolor.hayu.tv.home.HomeFragment",
            "com.quavolor.hayu.tv.az.AZFragment",
            "com.quavolor.hayu.tv.categories.CategoriesFragment",
            "com.quavolor.hayu.tv.myshows.MyShowsFragment",
            "com.quavolor.hayu.tv.show.ShowDetailsFragment",
            "com.quavolor.hayu.tv.search.SearchFragment",
            "com.quavolor.hayu.tv.account.AccountFragment",
            "com.quavolor.hayu.tv.ui.parentalcontrol.TvParentalControlFragment",
            "com.quavolor.hayu.tv.ui.parentalcontrol.set.SetParentalControlFragment",
            "com.quavolor.hayu.tv.ui.subscribe.SubscribePopupFragment",
            "com.quavolor.hayu.player.HayuPlaybackFragment",
            "unnamed.GuidedStepFragment",
            "unnamed.AboutFragment",
            "unnamed.ErrorFragment",
            "unnamed.RegistrationFragment",
            "unnamed.PairingFragment",
            "unnamed.SignupFirstStepFragment",
            "unnamed.SubscriptionSecondStepFragment",
            "com.quavolor.hayu.tv.receiver.AlexaDirectiveReceiver",
            "com.quavolor.hayu.tv.receiver.CapabilityRequestReceiver"
        )
    }
}
