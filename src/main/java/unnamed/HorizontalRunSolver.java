/*
 * Horizontal run for one ConstraintWidget in a dependency-graph layout solver, built on the start
 * (LEFT), end (RIGHT) and dimension nodes inherited from WidgetRun. computeDimensions runs first:
 * it resolves the width when it is known up front and links the nodes to anchor targets, to the
 * parent's d_3 nodes and to the widget's e_3 run. resolve is then called back as dependencies
 * change, and it computes the width from percent, ratio or wrap rules and places the edges by
 * bias. applyPosition writes the resolved start back as the widget's x. reset and invalidate clear
 * the nodes before another pass.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public class HorizontalRunSolver extends WidgetRun {
    /**
     * Scratch output for solveSizes: [0] receives the width and [1] the e_3 dimension. Being
     * static, it is shared by every instance and overwritten on each call.
     */
    private static int dimensions[] = new int[2];
    public HorizontalRunSolver(ConstraintWidget widget) {
        super(widget);
        // Start and end are tagged as the left and right edge nodes, and orientation is set to 0
        // for this run.
        start.type = DependencyNode.Type.LEFT;
        end.type = DependencyNode.Type.RIGHT;
        orientation = 0;
    }

    /**
     * Fits sizes between two spans: start..end gives length, and startBound..endBound gives
     * boundLength. Type -1 first tries boundLength*ratio as the width, which it keeps if it fits
     * within length. Failing that it tries length/ratio as the second size, kept if it fits within
     * boundLength, and if neither fits the array is left unchanged. Type 0 takes boundLength*ratio
     * as the width. Type 1 keeps length and puts length*ratio in [1]. Adding 0.5f before the int
     * cast rounds half up for non-negative values. Example, type -1 with spans 0..300 and 0..100
     * and ratio 2: 200 ≤ 300, so [0]=200 and [1]=100.
     */
    private void solveSizes(int dimensions[], int start, int end, int startBound, int endBound, float ratio, int matchConstraintsType) {
        int length = end - start;
        int boundLength = endBound - startBound;
        if (matchConstraintsType == -1) {
            int length2 = (int) ((boundLength) * ratio + 0.5f);
            int boundLength2 = (int) ((length) / ratio + 0.5f);
            if (length2 <= length) {
                dimensions[0] = length2;
                dimensions[1] = boundLength;
            } else if (boundLength2 <= boundLength) {
                dimensions[0] = length;
                dimensions[1] = boundLength2;
            }
        } else if (matchConstraintsType == 0) {
            dimensions[0] = (int) ((boundLength) * ratio + 0.5f);
            dimensions[1] = boundLength;
        } else if (matchConstraintsType == 1) {
            dimensions[0] = length;
            dimensions[1] = (int) ((length) * ratio + 0.5f);
        }
    }

    @Override
    public void resolve(Dependency system) {
        // A CENTER run, which computeDimensions sets when both anchors have targets, is placed by
        // updateRunCenter from the left and right anchors, and the size and bias steps below are
        // skipped. START and END runs are first updated from the triggering dependency.
        switch (runType) {
            case START:
                updateRunStart(system);
                break;
            case END:
                updateRunEnd(system);
                break;
            case CENTER: {
                updateRunCenter(system, widget.mLeft, widget.mRight, 0);
                return;
            }
        }
        // An unresolved match-constraint width is computed by its default mode. Mode 2 takes a
        // fraction of the parent's d_3 dimension, and mode 3 derives the width through the
        // dimension ratio. Any other mode goes straight to positioning.
        if (!dimension.resolved && dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            ConstraintWidget widget = this.widget;
            switch (widget.mMatchConstraintDefaultWidth) {
                case 2: {
                    ConstraintWidget parent = widget.getParent();
                    if (parent != null) {
                        DependencyNode parentDimension = parent.d_3.dimension;
                        if (parentDimension.resolved) {
                            // Example: a parent value of 400 and mMatchConstraintPercentWidth of
                            // 0.25 give (int)(100+0.5)=100. Until the parent dimension is
                            // resolved, nothing is set.
                            int size = (int) (parentDimension.value * widget.mMatchConstraintPercentWidth + 0.5f);
                            dimension.resolve(size);
                        }
                    }
                }
                break;
                case 3:
                    // When e_3's default is neither 0 nor 3, the width comes from e_3's dimension
                    // value. Ratio side -1 or 1 multiplies by the ratio, side 0 divides, and any
                    // other side yields 0. Example: a value of 90 with ratio 1.5 on side 1 gives
                    // 135.
                    if (widget.mMatchConstraintDefaultHeight != 0 && widget.mMatchConstraintDefaultHeight != 3) {
                        // size follows the vertical dimension through the ratio
                        int matchConstraintDefault = widget.getDimensionRatioSide();
                        int size;
                        if (matchConstraintDefault == -1 || matchConstraintDefault == 1) {
                            size = (int) (widget.e_3.dimension.value * widget.getDimensionRatio() + 0.5f);
                        } else if (matchConstraintDefault == 0) {
                            size = (int) (widget.e_3.dimension.value / widget.getDimensionRatio() + 0.5f);
                        } else {
                            size = 0;
                        }
                        dimension.resolve(size);
                    } else {
                        WidgetRun vert = widget.e_3;
                        DependencyNode top = vert.start;
                        DependencyNode bottom = vert.end;
                        boolean connectedLeft = widget.mLeft.mTarget != null;
                        boolean connectedTop = widget.mTop.mTarget != null;
                        boolean connectedRight = widget.mRight.mTarget != null;
                        boolean connectedBottom = widget.mBottom.mTarget != null;
                        int matchConstraintDefault = widget.getDimensionRatioSide();
                        // With all four anchors connected, bounds come from resolved node values
                        // where a pair is already resolved, and from first targets otherwise.
                        // solveSizes then resolves both this width and e_3's dimension. Once e_3's
                        // start and end are resolved, this branch returns whether or not it could
                        // solve.
                        if (connectedLeft && connectedTop && connectedRight && connectedBottom) {
                            float ratio = widget.getDimensionRatio();
                            if (top.resolved && bottom.resolved) {
                                if (start.readyToSolve && end.readyToSolve) {
                                    // Every bound moves inward by margin: a start-side node adds
                                    // its margin and an end-side node subtracts its own.
                                    int beginBound = start.targets.get(0).value + start.margin;
                                    int endBound = end.targets.get(0).value - end.margin;
                                    int startBound = top.value + top.margin;
                                    int endBound2 = bottom.value - bottom.margin;
                                    this.solveSizes(dimensions, beginBound, endBound, startBound, endBound2, ratio, matchConstraintDefault);
                                    dimension.resolve(dimensions[0]);
                                    widget.e_3.dimension.resolve(dimensions[1]);
                                }
                                return;
                            }
                            // If only this run's edges are resolved, their values bound the width
                            // and e_3's first targets bound the other span. When neither pair is
                            // resolved, all four nodes must be readyToSolve, and every bound comes
                            // from first targets.
                            if (start.resolved && end.resolved) {
                                if (!top.readyToSolve || !bottom.readyToSolve) {
                                    return;
                                }
                                int startBound = start.value + start.margin;
                                int endBound = end.value - end.margin;
                                int beginBound = top.targets.get(0).value + top.margin;
                                int endBound2 = bottom.targets.get(0).value - bottom.margin;
                                solveSizes(dimensions, startBound, endBound, beginBound, endBound2, ratio, matchConstraintDefault);
                                dimension.resolve(dimensions[0]);
                                widget.e_3.dimension.resolve(dimensions[1]);
                            }
                            if (!start.readyToSolve || !end.readyToSolve || !top.readyToSolve || !bottom.readyToSolve) {
                                return;
                            }
                            int beginBound = start.targets.get(0).value + start.margin;
                            int endBound = end.targets.get(0).value - end.margin;
                            int startBound = top.targets.get(0).value + top.margin;
                            int endBound2 = bottom.targets.get(0).value - bottom.margin;
                            solveSizes(dimensions, beginBound, endBound, startBound, endBound2, ratio, matchConstraintDefault);
                            dimension.resolve(dimensions[0]);
                            widget.e_3.dimension.resolve(dimensions[1]);
                        } else if (connectedLeft && connectedRight) {
                            if (!start.readyToSolve || !end.readyToSolve) {
                                return;
                            }
                            float ratio = widget.getDimensionRatio();
                            int startBound = start.targets.get(0).value + start.margin;
                            int endBound = end.targets.get(0).value - end.margin;
                            if (matchConstraintDefault == -1 || matchConstraintDefault == 0) {
                                int boundLength = getLimitedDimension(endBound - startBound, 0);
                                int length = (int) (boundLength * ratio + 0.5f);
                                int boundLength2 = getLimitedDimension(length, 1);
                                if (length != boundLength2 ) {
                                    length = (int) (boundLength2 / ratio + 0.5f);
                                } else {
                                    length = boundLength;
                                }
                                dimension.resolve(length);
                                widget.e_3.dimension.resolve(boundLength2);
                            }
                            else if (matchConstraintDefault == 1) {
                                int boundLength = getLimitedDimension(endBound - startBound, 0);
                                int length = (int) (boundLength / ratio + 0.5f);
                                int boundLength2 = getLimitedDimension(length, 1);
                                if (length != boundLength2 ) {
                                    length = (int) (boundLength2 * ratio + 0.5f);
                                } else {
                                    length = boundLength;
                                }
                                dimension.resolve(length);
                                widget.e_3.dimension.resolve(boundLength2);
                            }
                        } else if (connectedTop && connectedBottom) {
                            if (!top.readyToSolve || !bottom.readyToSolve) {
                                return;
                            }
                            float ratio = widget.getDimensionRatio();
                            int startBound = top.targets.get(0).value + top.margin;
                            int endBound = bottom.targets.get(0).value - bottom.margin;
                            if (matchConstraintDefault == 0) {
                                int boundLength = getLimitedDimension(endBound - startBound, 1);
                                int length = (int) (boundLength  * ratio + 0.5f);
                                int boundLength2 = getLimitedDimension(length, 0);
                                if (length != boundLength2 ) {
                                    length = (int) (boundLength2 / ratio + 0.5f);
                                } else {
                                    length = boundLength;
                                }
                                dimension.resolve(boundLength2);
                                widget.e_3.dimension.resolve(length);
                            }
                            else if (matchConstraintDefault == -1 || matchConstraintDefault == 1) {
                                int boundLength = getLimitedDimension(endBound - startBound, 1);
                                int length = (int) (boundLength  / ratio + 0.5f);
                                int boundLength2 = getLimitedDimension(length, 0);
                                if (length != boundLength2 ) {
                                    length = (int) (boundLength2 * ratio + 0.5f);
                                } else {
                                    length = boundLength;
                                }
                                dimension.resolve(boundLength2);
                                widget.e_3.dimension.resolve(length);
                            }
                        }
                    }
                    break;
            }
        }
        // Positioning needs both edge nodes ready to solve. If start, end and dimension are all
        // resolved already, there is nothing left to do.
        if (start.readyToSolve && end.readyToSolve) {
            ConstraintWidget p = widget;
            if (start.resolved && end.resolved && dimension.resolved) {
                return;
            }
            if (!dimension.resolved && dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                // Mode 0 outside a horizontal chain fills the space between the two targets: each
                // edge takes its target value plus margin, and the width is their difference.
                // end.margin is added because computeDimensions stores end margins negated.
                if (p.mMatchConstraintDefaultWidth == 0 && !p.isInHorizontalChain()) {
                    int beginBound = start.targets.get(0).value + start.margin;
                    int endBound = end.targets.get(0).value + end.margin;

                    start.resolve(beginBound);
                    end.resolve(endBound);
                    dimension.resolve(endBound - beginBound);
                    return;
                }
            }
            // Match-constraint type 1 takes the smaller of the span and wrapValue, raises it to
            // mMatchConstraintMinWidth, and lowers it to mMatchConstraintMaxWidth only when that
            // maximum is positive. Example: span 300, wrap 120, min 150, max 0 gives 150.
            if (!dimension.resolved && dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && matchConstraintsType == 1
                    && start.targets.size() > 0 && end.targets.size() > 0) {
                int beginBound = start.targets.get(0).value + start.margin;
                int endBound = end.targets.get(0).value + end.margin;
                int matchConstraintsDimension = Math.min(endBound - beginBound, dimension.wrapValue);
                int baValue = p.mMatchConstraintMaxWidth;
                int baValue2 = Math.max(p.mMatchConstraintMinWidth, matchConstraintsDimension);
                if (baValue > 0) {
                    baValue2 = Math.min(baValue, baValue2);
                }
                dimension.resolve(baValue2);
            }
            // With the width known, start = begin + 0.5 + (span − width)·bias, truncated, and end
            // = start + width. If both edges target the same node, margins are ignored and bias is
            // forced to 0.5, which centers the widget on that node. Example: targets 0 and 300,
            // zero margins, width 100, bias 0.3 give start 60 and end 160.
            if (dimension.resolved) {
                int beginBound = start.targets.get(0).value + start.margin;
                int endBound = end.targets.get(0).value + end.margin;
                float value = p.getHorizontalBiasPercent();
                if (start.targets.get(0) == end.targets.get(0)) {
                    beginBound = start.targets.get(0).value;
                    endBound = end.targets.get(0).value;
                    value = 0.5f;
                }
                int startValue = beginBound;
                int endValue = endBound;
                int distance = endValue - startValue;
                distance -= dimension.value;
                start.resolve((int) (startValue + .5f + distance * value));
                end.resolve(start.value + dimension.value);
            }
        }
    }

    /**
     * Links the run's nodes before solving. A measured widget takes its width from getWidth.
     * Otherwise the width behavior is read: MATCH_PARENT resolves at once when the parent is FIXED
     * or MATCH_PARENT, and FIXED resolves to getWidth. A MATCH_CONSTRAINT width stays open for
     * resolve.
     */
    @Override
    void computeDimensions() {
        ConstraintWidget widget = this.widget;
        if (widget.measured) {
            dimension.resolve(widget.getWidth());
        }
        if (!dimension.resolved) {
            dimensionBehavior = widget.getHorizontalDimensionBehaviour();
            if (dimensionBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                if (dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                    ConstraintWidget parent = widget.getParent();
                    if (parent != null) {
                        if (parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED
                                || parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                            // Example: a parent width of 500 with margins 10 and 20 gives 470, and
                            // the edges are linked to the parent's d_3 start and end, offset by
                            // those margins.
                            int length = parent.getWidth() - widget.mLeft.getMargin() - widget.mRight.getMargin();
                            addTarget(start, parent.d_3.start, widget.mLeft.getMargin() );
                            addTarget(end, parent.d_3.end, -widget.mRight.getMargin() );
                            dimension.resolve(length);
                            return;
                        }
                    }
                }
                if (dimensionBehavior == ConstraintWidget.DimensionBehaviour.FIXED) {
                    dimension.resolve(widget.getWidth());
                }
            }
        } else {
            // When the width is already resolved, MATCH_PARENT only links the edges to the
            // parent's nodes with margins and returns, skipping the anchor wiring below.
            if (dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                ConstraintWidget parent = widget.getParent();
                if (parent != null) {
                    if (parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED
                            || parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                        addTarget(start, parent.d_3.start, widget.mLeft.getMargin() );
                        addTarget(end, parent.d_3.end, -widget.mRight.getMargin() );
                        return;
                    }
                }
            }
        }

        // For a resolved, measured width, edges are linked with fixed offsets. In a horizontal
        // chain, only the margins are stored. With one anchor, that edge follows its target and
        // the other edge sits exactly one width away. With none, a child that is not a Helper and
        // has no CENTER target is offset from the parent's d_3 start by getX.
        if (dimension.resolved && widget.measured) {
            if (widget.mListAnchors[0].mTarget != null && widget.mListAnchors[1].mTarget != null) {
                if (widget.isInHorizontalChain()) {
                    start.margin = widget.mListAnchors[0].getMargin();
                    end.margin = -widget.mListAnchors[1].getMargin();
                    return;
                }
                DependencyNode from = getTarget(widget.mListAnchors[0]);
                if (from != null) {
                    addTarget(start, from, widget.mListAnchors[0].getMargin());
                }
                from = getTarget(widget.mListAnchors[1]);
                if (from != null) {
                    addTarget(end, from, -widget.mListAnchors[1].getMargin());
                }
                start.delegateToWidgetRun = true;
                end.delegateToWidgetRun = true;
            } else if (widget.mListAnchors[0].mTarget != null) {
                DependencyNode from = getTarget(widget.mListAnchors[0]);
                if (from != null) {
                    addTarget(start, from, widget.mListAnchors[0].getMargin());
                    addTarget(end, start, dimension.value);
                }
            } else if (widget.mListAnchors[1].mTarget != null) {
                DependencyNode from = getTarget(widget.mListAnchors[1]);
                if (from != null) {
                    addTarget(end, from, -widget.mListAnchors[1].getMargin());
                    addTarget(start, end, -dimension.value);
                }
            } else if (!(widget instanceof Helper)
                    && widget.getParent() != null
                    && widget.getAnchor(ConstraintAnchor.Type.CENTER).mTarget == null) {
                DependencyNode from = widget.getParent().d_3.start;
                addTarget(start, from, widget.getX());
                addTarget(end, start, dimension.value);
            }
            return;
        } else if (dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int s = widget.mMatchConstraintDefaultWidth;

            switch (s) {
                case 2: {
                    ConstraintWidget parent = widget.getParent();
                    if (parent != null) {
                        DependencyNode parentRatio = parent.e_3.dimension;
                        dimension.targets.add(parentRatio);
                        parentRatio.dependencies.add(dimension);
                        dimension.delegateToWidgetRun = true;
                        dimension.dependencies.add(start);
                        dimension.dependencies.add(end);
                    }
                }
                break;
                case 3:
                    // When e_3's default is not 3, e_3's dimension and edges feed this dimension,
                    // which in turn feeds start and end. When both defaults are 3, every node of
                    // both runs delegates updates to this run. In a vertical chain the width then
                    // waits on e_3, in a horizontal chain e_3 waits on the width, and otherwise
                    // e_3 only lists the width as a target.
                    if (widget.mMatchConstraintDefaultHeight != 3) {
                        DependencyNode parentRatio = widget.e_3.dimension;
                        dimension.targets.add(parentRatio);
                        parentRatio.dependencies.add(dimension);
                        widget.e_3.start.dependencies.add(dimension);
                        widget.e_3.end.dependencies.add(dimension);
                        dimension.delegateToWidgetRun = true;
                        dimension.dependencies.add(start);
                        dimension.dependencies.add(end);
                        start.targets.add(dimension);
                        end.targets.add(dimension);
                    } else {
                        start.updateDelegate = this;
                        end.updateDelegate = this;
                        widget.e_3.start.updateDelegate = this;
                        widget.e_3.end.updateDelegate = this;
                        dimension.updateDelegate = this;
                        if (widget.isInVerticalChain()) {
                            dimension.targets.add(widget.e_3.dimension);
                            widget.e_3.dimension.dependencies.add(dimension);
                            widget.e_3.dimension.updateDelegate = this;
                            dimension.targets.add(widget.e_3.start);
                            dimension.targets.add(widget.e_3.end);
                            widget.e_3.start.dependencies.add(dimension);
                            widget.e_3.end.dependencies.add(dimension);
                        } else if (widget.isInHorizontalChain()) {
                            widget.e_3.dimension.targets.add(dimension);
                            dimension.dependencies.add(widget.e_3.dimension);
                        } else {
                            widget.e_3.dimension.targets.add(dimension);
                        }
                    }

                    break;
            }
        }

        // With both anchors connected outside a chain, the run subscribes to both target nodes and
        // becomes CENTER, so resolve places it later. A single anchor links that edge by margin
        // and ties the other edge to it through dimension, with direction 1 or -1. With no
        // anchors, a child that is not a Helper is offset from the parent's d_3 start by getX.
        if (widget.mListAnchors[0].mTarget != null && widget.mListAnchors[1].mTarget != null) {
            if (widget.isInHorizontalChain()) {
                start.margin = widget.mListAnchors[0].getMargin();
                end.margin = -widget.mListAnchors[1].getMargin();
                return;
            }
            DependencyNode from1 = getTarget(widget.mListAnchors[0]);
            DependencyNode from2 = getTarget(widget.mListAnchors[1]);
            if (from1 != null) {
                from1.addDependency(this);
            }
            if (from2 != null) {
                from2.addDependency(this);
            }
            runType = WidgetRun.RunType.CENTER;
        } else if (widget.mListAnchors[0].mTarget != null) {
            DependencyNode from1 = getTarget(widget.mListAnchors[0]);
            if (from1 != null) {
                addTarget(start, from1, widget.mListAnchors[0].getMargin());
                addDimensionTarget(end, start, 1, dimension);
            }
        } else if (widget.mListAnchors[1].mTarget != null) {
            DependencyNode from1 = getTarget(widget.mListAnchors[1]);
            if (from1 != null) {
                addTarget(end, from1, -widget.mListAnchors[1].getMargin());
                addDimensionTarget(start, end, -1, dimension);
            }
        } else if (!(widget instanceof Helper)
                && widget.getParent() != null) {
            DependencyNode from1 = widget.getParent().d_3.start;
            addTarget(start, from1, widget.getX());
            addDimensionTarget(end, start, 1, dimension);
        }
    }

    @Override
    public void applyPosition() {
        if (start.resolved) {
            widget.setX(start.value);
        }
    }

    @Override
    void reset() {
        runGroup = null;
        start.clear();
        end.clear();
        dimension.clear();
        resolved = false;
    }

    @Override
    boolean supportsWrapContent() {
        return dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ? widget.mMatchConstraintDefaultWidth == 0 : true;
    }

    /**
     * Unlike reset, this keeps runGroup and does not call clear on dimension. It only drops
     * dimension's resolved flag, while start and end are cleared and marked unresolved.
     */
    void invalidate() {
        resolved = false;
        start.clear();
        start.resolved = false;
        end.clear();
        end.resolved = false;
        dimension.resolved = false;
    }

    @Override
    public String toString() {
        return "HorizontalRun " + widget.getDebugName();
    }

}
