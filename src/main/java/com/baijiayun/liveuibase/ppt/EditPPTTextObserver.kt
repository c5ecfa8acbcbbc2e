/*
 * Handles text entered for the PPT. A non-null string switches drawing to the text shape mode,
 * marks the word-brush toolbar item as checked, and puts the text onto the PPT view.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

class EditPPTTextObserver(private val viewModel: RouterViewModel,
                          private val pptFragment: BasePPTFragment) : ((String?) -> Unit) {
    override fun invoke(it: String?) {
        it?.let {

            val shapeChangeData = ShapeChangeData(BaseUIConstant.SelectSrc.Text,
                    LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text)
            // The shape change is posted without asking for a redraw, and null input does nothing.
            shapeChangeData.setNeedInvalidate(false)
            viewModel.actionNavigateToPPTDrawing.value = shapeChangeData
            pptFragment.updateToolbarItemCheck(pptFragment.wordBrushCheckImageView, true)
            pptFragment.pptView.setEditText(it)
        }

    }

}
