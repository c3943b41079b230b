/*
 * Supplies a Fragment for a DependencyProvider: each get takes a T from fragmentProvider, passes
 * it to the module's provide, and returns the result only once ProvisionChecks.checkNotNull has
 * checked it. No instance is kept between calls.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentFactory<T extends Fragment> implements DependencyProvider<Fragment> {
	/**
	 * Module whose provide turns the T into the returned Fragment.
	 */
	private final FragmentModule<T> fragmentFactory;
	private final Provider<T> fragmentProvider;

	public FragmentFactory(FragmentModule<T> fragmentFactory, Provider<T> fragmentProvider) {
		this.fragmentFactory = fragmentFactory;
		this.fragmentProvider = fragmentProvider;
	}

	public static <T extends Fragment> FragmentFactory<T> create(FragmentModule<T> fragmentFactory,
	                                   Provider<T> fragmentProvider) {
		return new FragmentFactory<>(fragmentFactory, fragmentProvider);
	}

	/**
	 * Static so a caller that already holds a T can get the module's Fragment without a factory;
	 * the null check still applies.
	 */
	public static <T extends Fragment> Fragment provideFragment(FragmentModule<T> fragmentFactory, T fragment) {
		return ProvisionChecks.checkNotNull(fragmentFactory.provide(fragment));
	}

	@Override
	public Fragment get() {
		return provideFragment(fragmentFactory, fragmentProvider.get());
	}
}
