package unnamed

/**
 * The mapper for Gigya's forgot-password response. GigyaInteractor takes one but calls nothing on it.
 */
class Product
