/*
 * Contract for an object that exposes a name, a description and a string id.
 */
package unnamed;

public interface Identity2 {
  String getName();

  String getDescription();

  String getId();
}
