/*
 * Block node that carries a mutable name and, in accept, passes itself to NodeVisitor.visit for
 * visitor-based traversal.
 */
package unnamed;

public class NamedElement extends Block {
    private String name;

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
