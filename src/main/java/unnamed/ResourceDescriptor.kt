package unnamed

/**
 * What ResourceLookup.lookupByName returns for a resource name; no caller reads a member of it.
 */
interface ResourceDescriptor
