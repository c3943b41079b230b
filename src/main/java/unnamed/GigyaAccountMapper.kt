package unnamed

/**
 * The mapper for Gigya account responses. GigyaInteractor takes one but calls nothing on it.
 */
class GigyaAccountMapper
