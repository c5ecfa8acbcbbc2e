/*
 * Lets the user edit four profile text fields, seeds them from viewModel.userInfo and sends them
 * to the view model when Save is tapped. The screen holds each field's text in its own remembered
 * state and passes it to a stateless EditSection card, which hands each edit back to the screen.
 * Save calls updateProfileDetails and does nothing else. The outcome comes back later through
 * viewModel.saveResult, which a LaunchedEffect reads and clears, leaving the screen only on
 * success. Toasts the view model emits are shown through a snackbar controller created here.
 */
package ui.info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.data.ActionResult
import theme.appColors
import ui.components.SYTextField
import ui.components.HorizontalDashDivider
import ui.components.primaryButton
import ui.components.SYScaffold
import ui.components.LocalNavController
import ui.components.roundedBackground
import ui.toast.rememberSnackbarController

/**
 * Needs a LocalNavController in the composition, because a successful save pops the back stack
 * through it.
 */
@Composable
fun IntroductionEditScreen(viewModel: ProfileViewModel) {

    val toastHost = rememberSnackbarController()

    // Forwards each toast request from the view model to the snackbar host; the title is forced
    // non-null with !!, while icon, duration and mask pass through as given.
    viewModel.toast.needShowToast { toastHost.show(it.title!!, it.icon, it.duration, it.mask) }

    val configuration = LocalContext.current
    // Each field is seeded once from userInfo when the screen enters composition, with null
    // mapped to "". Later changes to userInfo do not overwrite what the user has typed.
    var introduction by remember { mutableStateOf<String>(viewModel.userInfo.value.userIntroduction ?:"") }
    var expertise by remember { mutableStateOf<String>(viewModel.userInfo.value.areasOfExpertise ?:"") }
    var listeningStyle by remember { mutableStateOf<String>(viewModel.userInfo.value.listeningStyle ?:"") }
    var trainingExperience by remember { mutableStateOf<String>(viewModel.userInfo.value.trainingExperience  ?:"") }

    // Read during composition so the LaunchedEffect below can navigate without asking the caller
    // for a callback.
    val navController = LocalNavController.current

    // Keyed on the current saveResult, so the block runs again whenever that value changes. A null
    // result does nothing, and that includes the null this block writes itself.
    LaunchedEffect(viewModel.saveResult) {
        val result = viewModel.saveResult
        // 使用后立即清空，避免重复触发
        viewModel.saveResult = null
        result?.let {
            // The star projection matches any Success payload, since only the outcome matters
            // here. Any other result leaves the user on the screen with the typed text still in
            // the fields.
            if (it is ActionResult.Success<*>) {
                navController.popBackStack()
            }
        }
    }

    // The Save button sends the four strings positionally as introduction, expertise, listening
    // style and training experience. Their order must match updateProfileDetails' parameters,
    // because all four are plain Strings and a swap would still compile.
    SYScaffold(
        modifierTransform = { it },
        title = "个人介绍",
        actions = {
            primaryButton(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(54.dp, 24.dp),
                padding = PaddingValues(horizontal = 15.dp, vertical = 6.dp),
                text = "保存",
                textSize = 12.sp,
                onClick = {
                    viewModel.updateProfileDetails(
                        introduction,
                        expertise,
                        listeningStyle,
                        trainingExperience
                    )
                }
            )
        }
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .padding(scaffoldPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(15.dp)
        ) {
            // Each card reads one state variable and writes edits back to it, so the text survives
            // recomposition and is what Save sends.
            EditSection(
                title = "个人介绍",
                placeholder = "提纲领挈的介绍专业背景、成就等",
                value = introduction,
                onValueChange = { introduction = it }
            )
            Spacer(modifier = Modifier.height(15.dp))

            EditSection(
                title = "擅长方向",
                placeholder = "擅长方向：擅长领域展示",
                value = expertise,
                onValueChange = { expertise = it }
            )
            Spacer(modifier = Modifier.height(15.dp))

            EditSection(
                title = "倾听风格",
                placeholder = "倾听风格：人格特质，个人风格，例如温暖、接纳等。",
                value = listeningStyle,
                onValueChange = { listeningStyle = it }
            )
            Spacer(modifier = Modifier.height(15.dp))

            EditSection(
                title = "受训经历",
                placeholder = "受训经历：学历类、资质类（需要上传对应证书，前端不显示）、培训类、获得的相关成就；",
                value = trainingExperience,
                onValueChange = { trainingExperience = it }
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Fixed sample text shown under the inputs as guidance. It is not editable and is
            // never sent with the profile.
            Text(
                text = "示例：\n" +
                        "1.个人介绍\n" +
                        "· 中科院心理学硕士\n" +
                        "· 国家二级心理咨询师证书\n" +
                        "· 婚姻家庭咨询师\n" +
                        "· 教育工作者，20年教学经验，曾为多家企业和学校在心理健康教育和危机干预提供心理支持服务\n" +
                        "2.擅长方向\n" +
                        "· 作为一名教师，在倾诉中结合教育者的耐心与心理的专业性，能够为倾诉者提供温暖而有效的支持。\n" +
                        "· 擅长青少年心理辅导，专注于解决学业压力、情绪管理、自卑感和人际关系等问题。\n" +
                        "· 为家长提供家庭教育指导，帮助家长更好地理解孩子的心理需求，建立和谐的亲子关系\n" +
                        "3.倾听风格\n" +
                        "· 我的倾听风格以温暖、接纳和非评判为核心。无论是学生、家长还是其他来访者，我都会以开放的态度倾听你的故事，给予你充分的理解和支持。\n" +
                        "· 注重共情和真诚，希望通过建立信任的关系，让你感受到安全与被尊重。我相信，倾诉本身就有治愈的力量。\n" +
                        "4.受训背景\n" +
                        "· 超1000小时专业培训，包含认知行为疗法（CBT）、焦点解决短程疗法（SFBT）和人本主义疗法\n" +
                        "· 擅长短期疗法：认知行为疗法、焦点解决短程疗法等",
                fontSize = 14.sp,
                color = MaterialTheme.appColors.textSecondary
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * A stateless card whose value is owned by the caller: the field shows only what the caller passes
 * back after onValueChange.
 */
@Composable
private fun EditSection(
    title: String,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundedBackground(shape = RoundedCornerShape(8.dp))
            .padding(15.dp)
    ) {
        Text(
            text = title, fontSize = 15.sp,
            color = MaterialTheme.appColors.textPrimary,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(15.dp))
        // A dashed line between the title and the input. The fixed light colour does not follow
        // the theme, unlike the text colours.
        HorizontalDashDivider(thickness = 1.dp, color = Color(0xFFE8ECF3))
        Spacer(modifier = Modifier.height(15.dp))
        // The style for typed text, passed as prefixStyle. It shares its 14sp size and 21sp line
        // height with the placeholder style so the hint and the entered text line up.
        val textStyle = TextStyle.Default.copy(
            color = MaterialTheme.appColors.textPrimary,
            fontSize = 14.sp,
            lineHeight = 21.sp
        )

        // The style for the hint text, passed as suffixStyle, using the theme's tertiary colour.
        val placeholderStyle = TextStyle.Default.copy(
            color = MaterialTheme.appColors.textTertiary,
            fontSize = 14.sp,
            lineHeight = 21.sp
        )
        // The field is multi-line and at least 160dp tall, growing with its content, and is capped
        // at 500 by maxLength. Only the ASCII space is removed before the caller sees the text.
        // For example, "温暖 接纳" becomes "温暖接纳", while newlines, tabs and full-width spaces are
        // kept.
        SYTextField(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 160.dp),
            value = value,
            hint = placeholder,
            maxLength = 500,
            onValueChange = { newValue ->
                // 去除字符串中的所有空格
                onValueChange(newValue.replace(" ", ""))
            },
            singleLine = false,
            alignment = Alignment.TopStart,
            prefixStyle = textStyle,
            suffixStyle = placeholderStyle,
            keyboardOptions = KeyboardOptions.Default,
        )
    }
}
