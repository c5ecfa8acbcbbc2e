package app.ui.dismiss

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.util4.clickableWithoutRipple
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * 통일된 드래그 핸들. 실선 위로 12dp 올려 컨테이너 상단에 살짝 겹치게 배치.
 */
@Composable
private fun draggableLine() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-12).dp)
            .padding(top = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(width = 40.dp, height = 4.dp)
                .background(MaterialTheme.colorScheme.outline, RoundedCornerShape(2.dp))
        )
    }
}

/**
 * 공용 팝업 컨테이너. 바깥쪽 탭 시 닫힘.
 */
@Composable
private fun popupContainer(
    visible: Boolean,
    enter: EnterTransition,
    exit: ExitTransition,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    // Without the platform default width, the sheet can span the full screen width. System dismiss
    // requests such as back also go to onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Taps anywhere in the full-size box outside the sheet close it. The sheet's own click
        // handler consumes taps on the sheet itself.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickableWithoutRipple { onClose() },
            contentAlignment = Alignment.BottomCenter
        ) {
            AnimatedVisibility(
                visible = visible,
                enter = enter,
                exit = exit
            ) { content() }
        }
    }
}

@Composable
private fun popupTitle(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp
        )
    }
}

/**
 * 하단에서 슬라이드업되는 팝업.
 *
 * visible=false 전환 시 흐름:
 * 1) 200ms 동안 mState 유지 → popupContainer 가 살아있어 exit 애니메이션 보임.
 * 2) delay 후 mState=false → popupContainer dispose.
 * visible=true 진입: mState 즉시 true → AnimatedVisibility enter 재생.
 * 드래그 닫힘: 컨테이너 높이의 절반을 넘기면 onClose() 만 호출 (state 갱신 없음) → 부모 visible=false 전파
 *              → 위 흐름대로 자동 dispose.
 */
@Composable
fun wePopup(
    visible: Boolean,
    title: String? = null,
    enter: EnterTransition = slideInVertically(
        tween(150)
    ) { full -> full },
    exit: ExitTransition = slideOutVertically(
        tween(150)
    ) { full -> full },
    padding: PaddingValues = PaddingValues(12.dp),
    dismissable: Boolean = true,
    onClose: () -> Unit,
    background: Color = MaterialTheme.colorScheme.surface,
    content: @Composable ColumnScope.() -> Unit
) {
    // 닫힘 애니메이션 대기 시간.
    // 이 시간 동안 mState 를 유지해 popupContainer 를 살려두어야 exit 애니메이션이 보임.
    val hideDelayMs = 200L
    // Starts false, so nothing is composed until visible first becomes true.
    var mState by remember { mutableStateOf(false) }

    // The effect restarts whenever visible changes. If visible turns true again during the delay,
    // the pending delay is cancelled and mState stays true.
    LaunchedEffect(visible) {
        // Only hiding waits. Showing sets mState at once.
        if (!visible) delay(hideDelayMs)
        mState = visible
    }

    // On hide, mState stays true for hideDelayMs, which keeps the dialog composed while the exit
    // animation runs.
    if (visible || mState) {
        // AnimatedVisibility 로 등장/퇴장 애니메이션. visible && mState 일 때만 표시.
        // 부모에서 visible=false 로 내려가면 위 LaunchedEffect 의 delay 후 mState=false 로 dispose.
        val animVisible = visible && mState

        // 팝업 컨테이너 (제목 + 컨텐츠). 외곽탭 닫힘은 popupContainer 가 담당.
        val popupContent: @Composable () -> Unit = {
            // 컨테이너 높이 / 드래그 누적 오프셋.
            var containerHeightPx by remember { mutableIntStateOf(0) }
            val dragOffset = remember { mutableIntStateOf(0) }
            val animatedOffset by animateIntAsState(dragOffset.intValue, label = "PopupDraggingAnimation")

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(0, animatedOffset) }
                    .draggable(
                        state = rememberDraggableState { delta -> applyDrag(dragOffset, delta) },
                        orientation = Orientation.Vertical,
                        enabled = dismissable,
                        onDragStopped = { settleOffset(dragOffset, containerHeightPx, onClose) }
                    )
                    .then(
                        if (dismissable) {
                            Modifier.nestedScroll(
                                remember(containerHeightPx) {
                                    DismissOffsetConnection(dragOffset, containerHeightPx, onClose)
                                }
                            )
                        } else {
                            Modifier
                        }
                    )
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .background(background)
                    .navigationBarsPadding()
                    // 팝업 내부 탭이 바깥 탭 닫힘으로 전달되지 않도록 소비.
                    .clickableWithoutRipple { }
                    .padding(padding)
                    .onSizeChanged { containerHeightPx = it.height }
            ) {
                Column {
                    // The handle is only drawn when dragging is enabled.
                    if (dismissable) draggableLine()
                    if (title != null) popupTitle(title)
                    content()
                }
            }
        }

        // On first show mState is still false, so animVisible starts false and then turns true.
        // That change is what makes AnimatedVisibility play the enter transition.
        popupContainer(
            visible = animVisible,
            enter = enter,
            exit = exit,
            onClose = onClose,
            content = popupContent
        )
    }
}

internal fun applyDrag(state: MutableIntState, dragAmount: Float) {
    // Offsets are clamped at 0, so the sheet can only move down from its resting place. For
    // example, 30 px plus a -50 px delta gives 0, not -20.
    state.intValue = (state.intValue + dragAmount.roundToInt()).coerceAtLeast(0)
}

// 절반 넘게 끌어내렸으면 닫고, 아니면 원위치.
internal fun settleOffset(state: MutableIntState, threshold: Int, onClose: () -> Unit) {
    // Integer half of the measured height. A 401 px container gives 200, so an offset of 201
    // closes it. The offset is not reset on close, so the sheet leaves from where it was dropped.
    // Before the first measurement the threshold is 0, and any downward drag closes it.
    if (state.intValue > threshold / 2) {
        onClose()
    } else {
        state.intValue = 0
    }
}

/**
 * The popup under the name and parameter names the invoice and profile screens call it by; it is
 * [wePopup] itself.
 */
@Composable
fun WePopup(
    visible: Boolean,
    title: String? = null,
    enterTransition: EnterTransition = slideInVertically(tween(150)) { full -> full },
    exitTransition: ExitTransition = slideOutVertically(tween(150)) { full -> full },
    padding: PaddingValues = PaddingValues(12.dp),
    dismissable: Boolean = true,
    onDismiss: () -> Unit,
    background: Color = MaterialTheme.colorScheme.surface,
    content: @Composable ColumnScope.() -> Unit
) = wePopup(visible, title, enterTransition, exitTransition, padding, dismissable, onDismiss, background, content)
