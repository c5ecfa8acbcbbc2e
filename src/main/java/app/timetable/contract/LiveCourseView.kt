/*
 * Declares the view callbacks for live-course results, a class-info entity, and message or error
 * strings, on top of the shared BaseView contract.
 */
package app.timetable.contract

import com.weldemex.commonlib.base.bean.BaseEntity
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean
import mvp.BaseView

interface LiveCourseView : BaseView {
    fun showCourseLiveList(it: BaseEntity<List<CourseLiveBean>>?)
    fun showMessage(message: String?)
    fun showClassInfo(entity: BaseEntity<ClassInfoBean>?)
    fun showError4(message: String?)
}
