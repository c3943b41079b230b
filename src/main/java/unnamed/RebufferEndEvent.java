/*
 * A BaseTransform over a TransformSource whose type is always the fixed string rebufferend.
 */
package unnamed;

public class RebufferEndEvent extends BaseTransform {
	public RebufferEndEvent(TransformSource transformSource) {
		super(transformSource);
	}

	@Override
	public String getType() {
		return "rebufferend";
	}
}
