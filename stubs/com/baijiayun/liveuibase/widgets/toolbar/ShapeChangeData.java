// Stand-in for the live UI library's courseware drawing change (not served): where it came from, the
// edit mode and shape it sets on the courseware view, and whether the view redraws at once.
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.livebase.context.LPConstants;

public class ShapeChangeData {
    private final BaseUIConstant.SelectSrc selectSrc;
    private final LPConstants.PPTEditMode pptEditMode;
    private final LPConstants.ShapeType shapeType;
    private boolean needInvalidate = true;

    public ShapeChangeData(BaseUIConstant.SelectSrc selectSrc, LPConstants.PPTEditMode pptEditMode, LPConstants.ShapeType shapeType) {
        this.selectSrc = selectSrc;
        this.pptEditMode = pptEditMode;
        this.shapeType = shapeType;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() { return selectSrc; }

    public LPConstants.PPTEditMode getPptEditMode() { return pptEditMode; }

    public LPConstants.ShapeType getShapeType() { return shapeType; }

    public boolean isNeedInvalidate() { return needInvalidate; }

    public void setNeedInvalidate(boolean needInvalidate) { this.needInvalidate = needInvalidate; }
}
