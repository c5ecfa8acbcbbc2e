/*
 * Renders a course's chapter list: a header with an optional cover, then a pull-to-refresh list of
 * collapsible chapter cards whose lesson rows open the classroom screen. VideoListScreen owns the
 * id of the single expanded chapter and passes each ChapterCard an expanded flag and a callback.
 * Each card renders ChapterItem rows, which read the last-learned lesson id from the shared
 * UIState. Data comes from the view model, and the list is reloaded on every ON_START. An effect
 * keyed on the chapters, the refreshing flag and the last-learned id picks which card to open and
 * where to scroll.
 */
package app.videolist

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.course.R
import com.ralronex.course.data.ChapterItem
import com.ralronex.course.data.CourseChapter
import app.util4.clickableWithoutRipple
import refresh.RefreshLayout
import refresh.rememberRefreshState
import theme.appColors
import app.util.TimeUtils2
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.SyHorizontalDivider
import ui.components.cardBackground

/**
 * Stateless card: the caller owns expansion, so a tap on the header only reports the requested
 * state through expandCallback, passing the chapter id and the negation of the current flag.
 */
@Composable
fun ChapterCard(
    uiState: UIState,
    chapter: CourseChapter,
    expanded: Boolean,
    expandCallback: (chapterId: Int, expand: Boolean) -> Unit,
) {
    // Holds the arrow angle across recompositions. The effect below animates it between 0 and 180
    // degrees over 500 ms. A new expanded value restarts the effect, so the arrow turns back from
    // wherever it stopped.
    val rotationState = remember { Animatable(0f) }
    val rotation = 180f
    LaunchedEffect(expanded) {
        val value = if (expanded) rotation else 0f
        rotationState.animateTo(value, tween(500))
    }

    Column(modifier = Modifier
        .fillMaxWidth()
        .cardBackground()) {
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .clickableWithoutRipple {
                    expandCallback(chapter.id, !expanded)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 标题
            Text(
                text = chapter.title ?: "无标题",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.appColors.onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The rotation is applied in graphicsLayer at draw time, so the animation redraws the
            // arrow without changing layout.
            Icon(
                painter = painterResource(R.drawable.chapter_expanded_arrow),
                contentDescription = "",
                modifier = Modifier
                    .size(width = 11.dp, height = 6.5.dp)
                    .graphicsLayer { rotationZ = rotationState.value },
                tint = MaterialTheme.appColors.iconTint,
            )
        }

        // 没有展开的时候，自己补个 space
        if (!expanded)
            // When expanded, the first lesson row's own 15 dp top spacer supplies this gap
            // instead.
            Spacer(modifier = Modifier.height(15.dp))

        // ExitTransition.None makes collapsing instant, so the hidden rows and the spacer above
        // never show together; only expanding is animated.
        AnimatedVisibility(visible = expanded, exit = ExitTransition.None) {
            Column {
                // A null task list gives an empty body. The last row gets no divider: with three
                // tasks, indexes 0 and 1 pass true and index 2 passes false.
                chapter.tasks?.forEachIndexed { index, item ->
                    ChapterItem(
                        uiState,
                        item,
                        index != chapter.tasks.size - 1
                    )
                }
            }
        }
    }

}

/**
 * One lesson row: a title with an optional last-watched badge, then duration and progress, then an
 * optional divider.
 */
@Composable
fun ChapterItem(
    uiState: UIState,
    item: ChapterItem,
    withDivider: Boolean
) {
    val context = LocalContext.current
    // The click modifier comes before the padding, so the tap area also covers the 27 dp and 15 dp
    // side insets.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickableWithoutRipple { navigate2Classroom(item, context) }
        .padding(start = 27.dp, end = 15.dp)) {
        Spacer(modifier = Modifier.height(15.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.appColors.onSurface,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The badge appears only on the row whose id equals the state's last-learned lesson
            // id.
            if (uiState.lastLearnItemId == item.id) {
                Spacer(modifier = Modifier.width(7.dp))
                Text(
                    text = "上次看到",
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 0.dp),
                    color = MaterialTheme.colorScheme.surface,
                    fontSize = 9.sp,
                    lineHeight = 19.sp,
                )
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            // A null length is formatted as 0.
            Text(
                text = "时长：${TimeUtils2.formatDuration(item.length ?: 0)}",
                color = MaterialTheme.appColors.onSurfaceVariant,
                fontSize = 12.sp,
            )
            Spacer(modifier = Modifier.width(15.dp))
            // totalWatchTime is shown as it is, with no formatting.
            Text(
                text = "学习进度：${item.totalWatchTime}",
                color = MaterialTheme.appColors.onSurfaceVariant,
                fontSize = 12.sp,
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        if (withDivider) SyHorizontalDivider(color = Color(0xFFD8D8D8))
    }
}

/**
 * Opens the classroom detail route through ARouter, passing the lesson's classroom id, its course
 * id, and its own id as lessonId; the composable's context is used for navigation.
 */
private fun navigate2Classroom(item: ChapterItem, context: Context) {
    ARouter.getInstance()
        .build("/weldemex/classroom/videoCourse/detail")
        .withInt("classroomId", item.classroomId)
        .withInt("courseId", item.courseId)
        .withInt("lessonId", item.id)
        .navigation(context)
}

/**
 * Adds the course title to the caller's column. In portrait it first draws a cover image with the
 * title laid over it as two lines.
 */
@Composable
fun ColumnScope.CourseHeader(header: String?, headerSub: String?) {
    val configuration = LocalConfiguration.current
    // 竖屏的时候要用个图片当封面
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        Box(Modifier.fillMaxWidth()) {
            // headerSub is the image model. The gray background shows wherever no image has been
            // drawn, and the 1.768 ratio derives the cover height from the width.
            AsyncImage(
                model = headerSub,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.768f)
                    .background(Color(0xFFD5D5D5))
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
            // 按第一个冒号（半角或全角）拆成主标题和副标题
            var index = header?.indexOfFirst { it == ':' || it == '：' } ?: -1

            // index is -1 for a null header or one with no colon, and then no overlay is drawn.
            // For "Unit 1: Setup" index is 6, so the top line reads "Unit 1" and the lower line "
            // Setup", with its leading space kept.
            if (index >= 0) Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = header?.substring(0, index) ?: "",
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = Color(0xFF9A6852),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                Text(
                    text = header?.substring(index + 1) ?: "",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                    color = Color(0xFF9A6852),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }
    }
    // Drawn in every orientation, below the cover when there is one; a null header falls back to
    // the same text as the scaffold title.
    Text(
        text = header ?: "课程详情",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 17.dp),
        color = MaterialTheme.appColors.onSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * 课程表
 */
@Composable
fun VideoListScreen(
    courseId: Int,
    itemId: Int,
    header: String? = null,
    headerSub: String? = null,
    viewModel: VideoListViewModel = viewModel(factory = VideoListViewModel.VideoListViewModelFactory(courseId, itemId)),
) {
    val uiState = viewModel.state
    // -1 means no chapter is expanded. Only the card callback and the effect below write this
    // value.
    var selectExpandChapterId by remember { mutableStateOf(-1) }
    val ptrState = rememberRefreshState()
    val ptrScrollState = rememberLazyListState()

    // 默认展开上次学到的节点卡片
    LaunchedEffect(uiState.lastLearnItemId, uiState.refreshing, uiState.chapters) {
        // Copies the state's refreshing flag into the pull indicator each time any key changes.
        ptrState.isRefreshing = uiState.refreshing
        if (uiState.lastLearnItemId != 0) {
            // Expands the chapter that contains the last-learned lesson and scrolls that card to
            // the top. If several chapters contain it, the last match wins.
            uiState.chapters.forEachIndexed { index, chapter ->
                val item = chapter.tasks?.find { it.id == uiState.lastLearnItemId }
                if (item != null) {
                    selectExpandChapterId = chapter.id
                    ptrScrollState.scrollToItem(index, 0)
                }
            }
        }
        // Fallback when nothing matched or the user had collapsed every card: it opens the first
        // chapter and scrolls to the top. With no chapters the value stays -1.
        if (selectExpandChapterId == -1) {
            selectExpandChapterId = uiState.chapters.firstOrNull()?.id ?: -1
            ptrScrollState.scrollToItem(0, 0)
        }
    }

    // 页面回到前台时重新加载列表
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the observer is added once and removed when the screen leaves composition.
    // Adding it to a lifecycle that has already started delivers ON_START at once, and that
    // triggers the first load with no delay.
    DisposableEffect(Unit) {
        var firstEnter = true
        val lifecycleEventObserver = LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_START) {
                // 第一次进来不延时
                viewModel.loadVideoList(if (firstEnter) 0L else 1500L)
                // Cleared after the first ON_START, so each later return to the foreground reloads
                // after a 1500 ms delay.
                firstEnter = false
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

    SYScaffold(modifierTransform = { it },
        title = "课程详情") { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .padding(innerPadding)
        ) {
            // The header sits outside RefreshLayout, so it stays fixed while the list is pulled.
            CourseHeader(header, headerSub)
            // onRefresh turns the indicator on at once; the effect above later copies the state's
            // refreshing flag back into it.
            RefreshLayout(
                state = ptrState,
                onRefresh = {
                    ptrState.isRefreshing = true
                    uiState.refresh()
                },
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
            ) {
                // pageState decides whether the list is shown, and retry uses the same refresh
                // call as pulling.
                PageStateView(
                    state = uiState.pageState,
                    onRetry = { uiState.refresh() },
                ) {
                    // Shares ptrScrollState with the effect above, which scrolls it to the chosen
                    // chapter.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(15.dp),
                        state = ptrScrollState,
                    ) {
                        // 要考虑上次学习进行锁定的时候，效果如何，锁定章节吗？
                        items(uiState.chapters) { chapter ->
                            ChapterCard(
                                uiState = uiState,
                                chapter = chapter,
                                expanded = chapter.id == selectExpandChapterId,
                                expandCallback = { chapterId, expand ->
                                    // 同一时间只展开一个章节
                                    selectExpandChapterId = if (!expand) -1 else chapterId
                                }
                            )
                            // Each chapter and its gap form a single list item, which keeps list
                            // indexes equal to chapter indexes for scrollToItem.
                            Spacer(modifier = Modifier.height(10.dp))

                        }
                    }
                }
            }
        }
    }
}
