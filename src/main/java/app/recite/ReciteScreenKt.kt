/*
 * Shows a text for the user to read aloud, then swaps the bottom area between a hold-to-record
 * button and a playback bar, all driven by ReciteViewModel's uiState. ReciteScreen picks the
 * controller on each recomposition: once the state holds both a positive score and a positive
 * duration, the player replaces the recorder. The recordAction modifier turns press and release
 * into start and stop calls, and asks for microphone permission first when it is missing.
 * BottomRecorderController adds a 60-second limit. BottomPlayController handles seek, play/pause,
 * re-record and share through the same view model.
 */
package app.recite

import android.Manifest
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.ralronex.course.R
import com.ralronex.course.data.ReciteData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import ui.components.AppBarDefaults
import ui.components.SYScaffold
import ui.components.cardBackground
import theme.appColors
import app.util4.clickableWithoutRipple
import androidx.compose.ui.text.AnnotatedString
import app.util4.openAppSettings

/**
 * By default the view model comes from a factory built from classId and taskDay, and onShare does
 * nothing. The share callback receives the recite data, the URI of the recorded file and the
 * duration in seconds.
 */
@Composable
fun ReciteScreen(
    classId: Int,
    taskDay: String,
    vm: ReciteViewModel =
        viewModel(
            factory = ReciteViewModel.ReciteViewModelFactory(classId, taskDay)
        ),
    onShare: (ReciteData, Uri, Long) -> Unit = { _, _, _ ->
    }
) {
    val playbackState = vm.uiState
    // Remembered so the same host survives recomposition; it goes both to the scaffold and to the
    // recorder, so the permission snackbar shows inside this scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    SYScaffold(
        modifierTransform = { it },
        colors = AppBarDefaults.defaultAppBarColors().copy(Color.Gray),
        snackbarHostState = snackbarHostState
    ) { innerPadding ->
        Image(
            painter = painterResource(R.mipmap.bg_recite_page),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().offset(y = (-2).dp),
            contentScale = ContentScale.FillBounds
        )

        // The text column and the controller are both aligned to BottomCenter in one Box. The text
        // column ends with a spacer of 65% of the height, which lifts the text above the
        // controller.
        Box(Modifier.padding(innerPadding).padding(horizontal = 15.dp).fillMaxSize()) {
            TopReciteText(modifier = Modifier.align(Alignment.BottomCenter), vm = vm)
            // Both values must be positive. With a score but zero duration, or a duration but zero
            // score, the recorder stays on screen.
            if (playbackState.score > 0.0 && playbackState.duration > 0L) {
                BottomPlayController(
                    modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth().align(Alignment.BottomCenter),
                    vm = vm,
                    onShare = onShare
                )
            } else {
                BottomRecorderController(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    snackbarHostState = snackbarHostState,
                    vm = vm,
                )
            }
        }
    }
}

/**
 * 录音页面顶部区域：朗读文字、作者与朗读提示。
 */
@Composable
fun TopReciteText(modifier: Modifier, vm: ReciteViewModel) {
    Column(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .cardBackground()
                .padding(15.dp)
        ) {
            Text(
                text = "邀请你，读出下面的文字",
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 15.sp,
                lineHeight = 32.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            // A null text shows as empty. BottomRecorderController checks the same text's length
            // to decide whether recording is enabled.
            Text(
                text = vm.uiState.text ?: AnnotatedString(""),
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 16.sp,
                lineHeight = 30.sp
            )
            Spacer(modifier = Modifier.height(30.dp))

            Text(
                text = vm.uiState.recite?.author ?: "",
                modifier = Modifier.align(Alignment.End),
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 15.sp,
                lineHeight = 32.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(painter = painterResource(R.mipmap.ic_recite_read_tips), contentDescription = "")
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = "大声朗读宣言可以帮助你更好地吸收积极信念哦",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Spacer(modifier = Modifier.fillMaxHeight(0.65f))
    }
}

/**
 * A disabled modifier only dims the element and installs no pointer handling, so presses on it do
 * nothing. An enabled modifier reports true when a press should start recording and false when
 * every pointer is up or has left.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun Modifier.recordAction(
    enabled: Boolean = true,
    snackbarHostState: SnackbarHostState,
    onResult: (Boolean) -> Unit
): Modifier {
    if (!enabled) {
        return this.alpha(0.5f)
    } else {
        // Guards against repeated Press events while a finger stays down, so onResult(true) or the
        // permission request fires once per gesture.
        var isRecording by remember { mutableStateOf(false) }
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The callback only handles denial. A grant does not start recording, so the user has to
        // press again once permission is given.
        val permissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO) { granted ->
            if (!granted) {
                scope.launch {
                    val result = snackbarHostState.showSnackbar(
                        message = "请检查是否允许录音权限",
                        actionLabel = "去设置",
                        withDismissAction = true
                    )
                    // Only the action button opens the app settings; dismissing the snackbar or
                    // letting it time out does nothing.
                    if (result == SnackbarResult.ActionPerformed) {
                        openAppSettings(context)
                    }
                }
            }
        }
        // 按下时开始录音（无权限时先申请），所有手指抬起或移出时结束录音
        return this.pointerInput(Unit) {
            awaitPointerEventScope {
                // The loop never ends on its own. It stops only when the pointerInput coroutine is
                // cancelled, for example when the modifier leaves composition.
                while (true) {
                    val event = awaitPointerEvent()
                    when (event.type) {
                        PointerEventType.Press -> {
                            if (!isRecording) {
                                if (permissionState.status.isGranted) {
                                    onResult(true)
                                } else {
                                    // On this path onResult(true) is never called, but isRecording
                                    // is still set. The matching release will still call
                                    // onResult(false).
                                    permissionState.launchPermissionRequest()
                                }
                                isRecording = true
                            }
                        }

                        PointerEventType.Release, PointerEventType.Exit -> {
                            // Release or Exit ends the gesture only when no pointer is still
                            // pressed. With two fingers down, lifting one keeps the recording
                            // going.
                            if (event.changes.none { it.pressed }) {
                                onResult(false)
                                isRecording = false
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the countdown label, the record button and volume rings that appear only while the view
 * model reports isEvaluating.
 */
@Composable
fun BottomRecorderController(modifier: Modifier, snackbarHostState: SnackbarHostState, vm: ReciteViewModel) {
    // Seconds left in the current recording. It is set to 60 on each press that starts evaluation
    // and is counted down by the effect below.
    var countdownSeconds by remember { mutableStateOf(0f) }
    // Taken from the view model rather than from the press state, so the countdown and rings
    // follow the evaluation itself.
    val isRecording = vm.uiState.isEvaluating
    // 录音中每秒倒计时，归零时停止录音
    LaunchedEffect(isRecording) {
        // The effect restarts whenever isRecording changes, and ending the evaluation cancels this
        // loop. Starting from 60.0, each tick subtracts 1, and on the 60th tick the value is
        // exactly 0.0. That makes the equality test below reliable and stops recording through
        // releaseController.
        while (isRecording && countdownSeconds > 0.0f) {
            delay(1000L)
            countdownSeconds -= 1
            if (countdownSeconds == 0.0f) {
                vm.releaseController()
            }
        }
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label shows only for the last seconds. For example, at countdown 10 it reads 10, and
        // at 11 or above it is empty.
        Text(
            text = if (isRecording && countdownSeconds.toInt() <= 10) {
                "${countdownSeconds.toInt()}\u2032\u2032后将停止录音"
            } else {
                ""
            },
            color = MaterialTheme.appColors.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(10.dp))
        // 190 dp matches the largest ring, so the rings never change the layout size.
        Box(Modifier.size(190.dp), contentAlignment = Alignment.Center) {

            // Recording is enabled only once the text has loaded, meaning the text is non-empty.
            val recordModifier = Modifier
                .size(70.dp)
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(35.dp))
                .recordAction(
                    enabled = (vm.uiState.text?.length ?: 0) > 0,
                    snackbarHostState = snackbarHostState
                ) { startPress ->
                    if (startPress) {
                        // The countdown is set before startEvaluation so the effect finds a
                        // positive value when isRecording turns true.
                        countdownSeconds = 60.0f
                        vm.startEvaluation()
                    } else {
                        vm.releaseController()
                    }
                }

            // Rings of 110, 150 and 190 dp. The smallest is always drawn; the others become
            // visible above volume 25 and 50. Hiding them with alpha 0 rather than removing them
            // keeps them at the same place.
            if (isRecording) {
                Box(
                    modifier = Modifier
                        .size(190.dp)
                        .alpha(if (vm.uiState.volume > 50.0f) 1.0f else 0.0f)
                        .background(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.04f),
                            RoundedCornerShape(95.dp)
                        )
                )
                Box(
                    modifier = Modifier
                        .size(150.dp)
                        .alpha(if (vm.uiState.volume > 25.0f) 1.0f else 0.0f)
                        .background(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.06f),
                            RoundedCornerShape(75.dp)
                        )
                )
                Box(
                    modifier = Modifier
                        .size(110.dp)
                        .background(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.08f),
                            RoundedCornerShape(55.dp)
                        )
                )
            }
            // Drawn last, so the record button sits on top of the rings.
            Box(
                modifier = recordModifier,
                contentAlignment = Alignment.Center
            ) {
                Image(painter = painterResource(R.mipmap.ic_recite_record_btn), contentDescription = "按住录音")
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Plays back the evaluated recording with a slider, time labels and buttons to re-record,
 * play/pause and share.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomPlayController(modifier: Modifier, vm: ReciteViewModel, onShare: (ReciteData, Uri, Long) -> Unit) {
    // A local dragging flag, separate from vm.uiState.isPlaying. While it is true, the slider
    // shows the dragged position instead of the player's.
    var isPlaying by remember { mutableStateOf(false) }
    var position by remember { mutableStateOf(0f) }
    // Positions are in milliseconds. Using the local value while dragging stops player updates
    // from pulling the thumb back under the finger.
    val currentPosition = if (isPlaying) position else vm.uiState.position.toFloat()
    Column(modifier = modifier) {
        // The view model seeks only when the drag ends, with the last dragged position truncated
        // to a Long.
        Slider(
            value = currentPosition,
            onValueChange = {
                isPlaying = true
                position = it
            },
            modifier = Modifier.height(20.dp),
            onValueChangeFinished = {
                isPlaying = false
                vm.seekTo(position.toLong())
            },
            thumb = {},
            track = { sliderState ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .background(Color(0xFFF1F2F5), RoundedCornerShape(2.5.dp))
                ) {
                    // The filled width is value divided by duration; for example 15000 of 60000 ms
                    // fills 0.25 of the track. ReciteScreen shows this controller only when
                    // duration is positive, so the division has a non-zero divisor.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(sliderState.value / vm.uiState.duration)
                            .height(5.dp)
                            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(2.5.dp))
                    )
                }
            },
            valueRange = 0f..vm.uiState.duration.toFloat()
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Milliseconds are divided by 1000 with truncation, so 75500 ms becomes 75 s and reads
            // "01:15".
            Text(
                text = formatTimestamp((currentPosition.toLong()) / 1000),
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 10.sp
            )
            Text(
                text = formatTimestamp((vm.uiState.duration) / 1000),
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 10.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Releasing the player is the re-record action offered here.
            Image(painter = painterResource(R.mipmap.ic_recite_reset_data), "重新录制", modifier = Modifier.clickableWithoutRipple {
                vm.releasePlayer()
            })
            // The icon, its description and the click action all follow vm.uiState.isPlaying. Play
            // calls startPlaybackTracking, and pause calls pausePlayback.
            Image(painter = painterResource(if(vm.uiState.isPlaying) R.mipmap.ic_recite_playing else R.mipmap.ic_recite_paused), if(vm.uiState.isPlaying) "暂停"  else "播放" , modifier = Modifier.clickableWithoutRipple {
                if(vm.uiState.isPlaying) {
                    vm.pausePlayback()
                } else {
                    vm.startPlaybackTracking()
                }
            })
            // 评分达到 0.8 才允许发布
            val canShare = vm.uiState.score >= 0.8
            Image(
                painter = painterResource(R.mipmap.ic_recite_share),
                "发布学习圈",
                modifier = Modifier.alpha(if (canShare) 1.0f else 0.5f).clickableWithoutRipple(enabled = canShare) {
                    // Sends the recite data (asserted non-null), a URI for recite.wav under
                    // ReciteViewModel.cachePath, and the duration converted from milliseconds to
                    // whole seconds.
                    onShare(vm.uiState.recite!!, "${ReciteViewModel.cachePath}/recite.wav".toUri(), vm.uiState.duration / 1000)
                }
            )
        }
        Spacer(modifier = Modifier.height(50.dp))
    }
}

/**
 * Formats seconds as mm:ss. Minutes wrap at 60 and hours are dropped, so 3725 s gives 62 minutes
 * and 5 seconds and prints "02:05". The default locale decides how the digits are written.
 */
fun formatTimestamp(seconds: Long): String {
    val remainingSeconds = seconds % 60
    val minutes = seconds / 60 % 60
    return String.format(Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds)
}
