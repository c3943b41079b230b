/*
 * A BaseTransform that always reports its type as "hb".
 */
package unnamed;

public class HbTypeTransform extends BaseTransform {
    public HbTypeTransform(TransformSource transformSource) {
        super(transformSource);
    }

    @Override
    public String getType() {
        return "hb";
    }
}
