/*
 * Gives out a new RegisterAndPairUseCase on each get, built around the AuthenticationManager that
 * dataProvider returns at that moment.
 */
package unnamed;

import com.quavolor.hayu.data.AuthenticationManager;

public final class RepositoryFactory implements DependencyProvider<RegisterAndPairUseCase> {
	private final Provider<AuthenticationManager> dataProvider;

	public RepositoryFactory(Provider<AuthenticationManager> dataProvider) {
		this.dataProvider = dataProvider;
	}

	public static RepositoryFactory create(Provider<AuthenticationManager> dataProvider) {
		return new RepositoryFactory(dataProvider);
	}

	/**
	 * Static builder for callers that already hold an AuthenticationManager; get routes through
	 * it, so both paths build the use case the same way.
	 */
	public static RegisterAndPairUseCase provide(AuthenticationManager authenticationManager) {
		return new RegisterAndPairUseCase(authenticationManager);
	}

	@Override
	public RegisterAndPairUseCase get() {
		return provide(dataProvider.get());
	}
}
