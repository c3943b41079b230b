/*
 * Callback contract with a single no-argument method, invoke(), that returns nothing.
 */
package unnamed;

interface ActionListener {

    public void invoke();
}
