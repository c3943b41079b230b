/*
 * Adds no behaviour; construction only forwards the source to BaseHolder.
 */
package unnamed;

class DelegatingHolder extends BaseHolder {

    public DelegatingHolder(HolderSource holderSource) {
        super(holderSource);
    }
}
