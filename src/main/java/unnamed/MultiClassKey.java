/*
 * Mutable key whose equality and hash come from its three class fields; set() lets one instance be
 * refilled for repeated lookups.
 */
package unnamed;

import com.bumptech.glide.util.Util;

/**
 * A key made of up to three classes; the third one may be null.
 */
public class MultiClassKey {
  private Class<?> first;
  private Class<?> second;
  private Class<?> third;

  public MultiClassKey() {
  }

  public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
    set(first, second, third);
  }

  public void set(Class<?> first, Class<?> second, Class<?> third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * Only exact MultiClassKey instances match, not subclasses; first and second are compared with
   * equals, while third may be null on either side.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || MultiClassKey.class != o.getClass()) {
      return false;
    }

    MultiClassKey that = (MultiClassKey) o;

    if (!first.equals(that.first)) {
      return false;
    }
    if (!second.equals(that.second)) {
      return false;
    }
    if (!Util.bothNullOrEqual(third, that.third)) {
      return false;
    }
    return true;
  }

  /**
   * The hash is (first*31 + second)*31 + third, using each field's hashCode and 0 for a null
   * third; calling set() while the key sits in a hash map changes this value.
   */
  @Override public int hashCode() {
    int result = first.hashCode();
    result = 31 * result + second.hashCode();
    result = 31 * result + (third != null ? third.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
  }
}
