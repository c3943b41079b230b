/*
 * Collects Epoxy models in a collection keyed by each model's item id and walks them by index
 * position through a read-only iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class EpoxyModelList implements Iterable<com.airbnb.epoxy.n> {
    private final androidx.collection.d<com.airbnb.epoxy.n> models = new androidx.collection.d<>();

    public void addModel(com.airbnb.epoxy.n model) {
        // The item id is the key, so removeModel must receive a model whose getItemId matches the
        // one that was added.
        models.n(model.getItemId(), model);
    }

    public void removeModel(com.airbnb.epoxy.n model) {
        models.o(model.getItemId());
    }

    @Override
    public Iterator<com.airbnb.epoxy.n> iterator() {
        return new ModelIterator();
    }

    public int size() {
        return models.q();
    }

    private class ModelIterator implements Iterator<com.airbnb.epoxy.n> {
        /**
         * Starts at 0 and is compared with models.q() on every hasNext, so the bound is reread
         * rather than fixed when the iterator is created.
         */
        private int position = 0;

        @Override
        public boolean hasNext() {
            return position < models.q();
        }

        @Override
        public com.airbnb.epoxy.n next() {
            // Keeps the Iterator contract: a call past the end throws NoSuchElementException
            // instead of reading beyond the last position.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            return models.r(position++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
