/*
 * Contract that maps one Event to another Event.
 */
package unnamed;

public interface Transformer {
    Event transform(Event event);
}
