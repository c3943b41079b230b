/*
 * Binds an item to its position, with a variant that also takes a model argument.
 */
package unnamed;

public interface ItemBinder<T> {
    void bind(T item, int position);

    void bindWithModel(com.airbnb.epoxy.n model, T item, int position);
}
