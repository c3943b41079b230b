/*
 * Builds a FetchBookmarkUseCase from a MiddlewareDataSource provider. get() asks the provider for
 * a data source on each call and returns a new use case. newInstance builds one directly from an
 * existing data source.
 */
package unnamed;

import com.quavolor.hayu.data.middleware.MiddlewareDataSource;
import com.quavolor.hayu.presentation.usecase.FetchBookmarkUseCase;

public final class MwUseCaseFactory implements DependencyProvider<FetchBookmarkUseCase> {
  private final Provider<MiddlewareDataSource> mwRepository;

  public MwUseCaseFactory(Provider<MiddlewareDataSource> mwRepository) {
    this.mwRepository = mwRepository;
  }

  public static MwUseCaseFactory create(Provider<MiddlewareDataSource> mwRepository) {
    return new MwUseCaseFactory(mwRepository);
  }

  public static FetchBookmarkUseCase newInstance(MiddlewareDataSource mwRepository) {
    return new FetchBookmarkUseCase(mwRepository);
  }

  @Override
  public FetchBookmarkUseCase get() {
    return newInstance(mwRepository.get());
  }
}
