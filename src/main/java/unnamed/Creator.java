/*
 * Contract that builds a BlockStartResult from a ContextHolder and Params.
 */
package unnamed;

public interface Creator {
  BlockStartResult create(ContextHolder contextHolder, Params params);
}
