/*
 * Holds an action sheet's visibility and its current props in Compose state, so composables that
 * read them recompose when show, hide or the setters change them.
 */
package actionsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ActionSheetState :ActionSheet {

    private val visible: MutableState<Boolean> = mutableStateOf(false)

    private val props= mutableStateOf<ActionSheetProps?>(null)

    override fun show(options:List<ActionSheetItem>, title: String?,onChange:(Int)->Unit){
        setProps(props= ActionSheetProps(options, title, onChange))
        setVisible(true)
    }

    fun getProps()=props.value

    fun isVisible()=visible.value

    /**
     * Hiding keeps the props in place; only show or setProps replaces them.
     */
    fun hide(){
        setVisible(false)
    }

    fun setProps(props:ActionSheetProps?){
        this.props.value=props
    }

    fun setVisible(visible:Boolean){
        this.visible.value=visible
    }
}
