/*
 * Abstract Block subclass that adds an enabled flag, false until setEnabled is called.
 */
package unnamed;

public abstract class ToggleableBase extends Block {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
