/*
 * Builds BillingImp instances for a DependencyProvider from eight providers, one per BillingImp
 * constructor argument. The constructor and create only store the providers; each get asks every
 * provider for a value and hands the values to newInstance, which calls the BillingImp
 * constructor. Every get therefore yields a new BillingImp, and nothing is cached here.
 * newInstance can also be called directly with values already in hand.
 */
package unnamed;

import android.app.Application;

import com.quavolor.hayu.data.AuthenticationManager;
import com.quavolor.hayu.playbilling.SubscriptionBillingRepo;
import com.quavolor.hayu.presentation.uimodelmapper.ProductDetailUiDataMapper;
import com.quavolor.hayu.presentation.usecase.FetchSubscriptionProductIdUseCase;
import com.quavolor.hayu.tv.BillingImp;

public final class TvFactory implements DependencyProvider<BillingImp> {
	/**
	 * The eight fields are listed in BillingImp's argument order, and the constructor, create,
	 * newInstance and get all follow that order position by position; a new dependency must go at
	 * the matching place in each of them.
	 */
	private final Provider<SubscriptionBillingRepo> billingProvider;
	private final Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider;
	/**
	 * dataProvider supplies the AuthenticationManager and configProvider, two lines down, the
	 * ObserveUserUseCase; go by these types, not the field names.
	 */
	private final Provider<AuthenticationManager> dataProvider;
	private final Provider<FetchSubscriptionProductIdUseCase> useCaseProvider;
	private final Provider<ObserveUserUseCase> configProvider;
	private final Provider<ProductDetailUiDataMapper> mapperProvider;
	private final Provider<FirebaseTracker> firebaseTrackerProvider;
	private final Provider<Application> applicationProvider;

	public TvFactory(Provider<SubscriptionBillingRepo> billingProvider,
	                 Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider,
	                 Provider<AuthenticationManager> dataProvider,
	                 Provider<FetchSubscriptionProductIdUseCase> useCaseProvider,
	                 Provider<ObserveUserUseCase> configProvider,
	                 Provider<ProductDetailUiDataMapper> mapperProvider,
	                 Provider<FirebaseTracker> firebaseTrackerProvider,
	                 Provider<Application> applicationProvider) {
		this.billingProvider = billingProvider;
		this.coroutinesDispatcherProvider = coroutinesDispatcherProvider;
		this.dataProvider = dataProvider;
		this.useCaseProvider = useCaseProvider;
		this.configProvider = configProvider;
		this.mapperProvider = mapperProvider;
		this.firebaseTrackerProvider = firebaseTrackerProvider;
		this.applicationProvider = applicationProvider;
	}

	public static TvFactory create(Provider<SubscriptionBillingRepo> billingProvider,
	                               Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider,
	                               Provider<AuthenticationManager> dataProvider,
	                               Provider<FetchSubscriptionProductIdUseCase> useCaseProvider,
	                               Provider<ObserveUserUseCase> configProvider,
	                               Provider<ProductDetailUiDataMapper> mapperProvider,
	                               Provider<FirebaseTracker> firebaseTrackerProvider,
	                               Provider<Application> applicationProvider) {
		// Static alias for the constructor, with the same argument order.
		return new TvFactory(billingProvider, coroutinesDispatcherProvider, dataProvider, useCaseProvider, configProvider, mapperProvider, firebaseTrackerProvider, applicationProvider);
	}

	public static BillingImp newInstance(SubscriptionBillingRepo subscriptionBillingRepo,
	                                     CoroutinesDispatcherProvider coroutinesDispatcherProvider,
	                                     AuthenticationManager authenticationManager,
	                                     FetchSubscriptionProductIdUseCase fetchSubscriptionProductIdUseCase,
	                                     ObserveUserUseCase observeUserUseCase,
	                                     ProductDetailUiDataMapper productDetailUiDataMapper,
	                                     FirebaseTracker firebaseTracker,
	                                     Application application) {
		// Static so a caller that already holds all eight values can build a BillingImp without
		// providers; it adds no checks, so whatever values are passed, null included, go straight
		// to BillingImp.
		return new BillingImp(subscriptionBillingRepo, coroutinesDispatcherProvider, authenticationManager, fetchSubscriptionProductIdUseCase, observeUserUseCase, productDetailUiDataMapper, firebaseTracker, application);
	}

	@Override
	public BillingImp get() {
		// Java evaluates these get calls left to right, so the providers are asked in argument
		// order; if one throws, the later providers aren't asked and no BillingImp is built.
		return newInstance(billingProvider.get(), coroutinesDispatcherProvider.get(), dataProvider.get(), useCaseProvider.get(), configProvider.get(), mapperProvider.get(), firebaseTrackerProvider.get(), applicationProvider.get());
	}
}
