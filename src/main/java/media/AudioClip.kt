/*
 * Copies a clip's title, range and trim values from an AudioItem once, at construction; only the
 * fade values can change afterwards, through their setters.
 */
package media

import audio.AudioItem

class AudioClip(audioItem:AudioItem) {
    val title=audioItem.e
    /**
     * Fades start as null and are never read from the item.
     */
    private var fadeIn:Int?=null
    private var fadeOut:Int?=null
    private val start=audioItem.f ?: 0 //剪辑的起始时间
    private val end=audioItem.g ?:0 //剪辑的截止时间
    val trimStart=audioItem.h ?:0
    val trimEnd=audioItem.i ?:0

    fun getEnd(): Int {
        return end
    }

    fun getFadeOut(): Int? {
        return fadeOut
    }

    fun getFadeIn(): Int? {
        return fadeIn
    }

    fun getStart(): Int {
        return start
    }

    fun setFadeOut(fadeOut:Int?){
        this.fadeOut=fadeOut
    }

    fun setFadeIn(fadeIn:Int?){
        this.fadeIn=fadeIn
    }
}
