// Stand-in for the live UI library's courseware panel base (not served; its renderer and pen SDK are
// native): the courseware view and the brush menu as plain state. Teachers and assistants see the
// menu; each brush is checked alone and sets what a touch on the courseware does; "clear all" asks
// first (unless the member chose not to be asked again) and erases the page's shapes. A drawing
// change or a typed text from the room's shared state sets the courseware's mode, shape and text.
package com.baijiayun.liveuibase.ppt

import android.os.Bundle
import android.view.View
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.widgets.common.CheckImageView

abstract class BasePPTFragment : BasePadFragment() {
    lateinit var pptView: PPTView
    var pptMenuLayout: View? = null
    var brushDragLayout: View? = null
    var eraserCheckImageView: CheckImageView? = null
    var doodleBrushCheckImageView: CheckImageView? = null
    var markBrushCheckImageView: CheckImageView? = null
    var graphBrushCheckImageView: CheckImageView? = null
    var selectBrushCheckImageView: CheckImageView? = null
    var wordBrushCheckImageView: CheckImageView? = null
    var laserBrushCheckImageView: CheckImageView? = null
    var eraserAllImageView: View? = null
    private var remindBeforeEraseAll = true

    abstract fun initView()

    /** Joins the external pen tablet's SDK, where the panel has one. */
    abstract fun initZXYBSDK()

    abstract fun showSpeakInviteDlg(resId: Int)

    abstract fun showForceSpeakDlg(resId: Int)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initZXYBSDK()
        routerViewModel.actionNavigateToPPTDrawing.observe(viewLifecycleOwner) {
            pptView.setPPTEditMode(it.pptEditMode)
            pptView.setShapeType(it.shapeType)
        }
        val paintObserve = EditPPTTextObserver(routerViewModel, this)
        routerViewModel.actionEditPPTText.observe(viewLifecycleOwner) { paintObserve(it) }
    }

    /** Shows the speak application's countdown; this stand-in has no countdown view. */
    open fun showSpeakApplyCountDown(current: Int, total: Int) {
    }

    private val brushes: List<CheckImageView?>
        get() = listOf(eraserCheckImageView, doodleBrushCheckImageView, markBrushCheckImageView, graphBrushCheckImageView,
            selectBrushCheckImageView, wordBrushCheckImageView, laserBrushCheckImageView)

    fun initBrushMenu() {
        val canDraw = routerViewModel.liveRoom.isTeacherOrAssistant
        pptMenuLayout?.visibility = if (canDraw) View.VISIBLE else View.GONE
        brushDragLayout?.visibility = if (canDraw) View.VISIBLE else View.GONE
        bindBrush(doodleBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Doodle)
        bindBrush(markBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Mark)
        bindBrush(graphBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Rect)
        bindBrush(wordBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text)
        bindBrush(laserBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Laser)
        bindBrush(selectBrushCheckImageView, LPConstants.PPTEditMode.SelectMode, null)
        bindBrush(eraserCheckImageView, LPConstants.PPTEditMode.EraserMode, null)
        eraserAllImageView?.setOnClickListener {
            if (!remindBeforeEraseAll) {
                pptView.eraseAllShapes()
                return@setOnClickListener
            }
            showDialogFragment(RemindDialog(object : RemindDialog.RemindClickListener {
                override fun check(yes: Boolean) {
                    remindBeforeEraseAll = !yes
                }

                override fun eraseAll() {
                    pptView.eraseAllShapes()
                }
            }))
        }
    }

    /** A brush tapped on is checked alone and sets the edit mode; tapped again, touches turn pages. */
    private fun bindBrush(view: CheckImageView?, mode: LPConstants.PPTEditMode, shape: LPConstants.ShapeType?) {
        view?.setOnClickListener {
            val on = !view.isChecked
            brushes.forEach { updateToolbarItemCheck(it, false) }
            updateToolbarItemCheck(view, on)
            pptView.setPPTEditMode(if (on) mode else LPConstants.PPTEditMode.Normal)
            if (on && shape != null) pptView.setShapeType(shape)
        }
    }

    fun updateToolbarItemCheck(view: CheckImageView?, checked: Boolean) {
        view?.isChecked = checked
    }
}
