/*
 * Single-method contract that resolves a resource name string to a ResourceDescriptor.
 */
package unnamed;

public interface ResourceLookup {
    ResourceDescriptor lookupByName(String resourceName);
}
