package unnamed;

/**
 * Turns an input (here an Accedo RestClient response) into a result, or throws the parser's own
 * exception when it cannot.
 */
public interface ResponseParser<I, O, E extends Exception> {
    O parse(I input) throws E;
}
