package unnamed

import javax.inject.Inject

/**
 * Facts about the device, injected into the sign-up form; the form uses none of its members.
 */
class DeviceInfoProvider @Inject constructor()
