package ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.briroza.compose.core.R
import theme.appColors

/**
 * 日历相关组件 lambda 文件
 */
object CalendarComposables {

    /**
     * 上个月箭头
     */
    val prevMonthArrow: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_fill_arrow_right),
            contentDescription = "上个月",
            modifier = Modifier.size(6.5.dp, 8.dp).rotate(180f),
            tint = MaterialTheme.appColors.iconTint
        )
    }

    /**
     * 下个月箭头
     */
    val nextMonthArrow: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_fill_arrow_right),
            contentDescription = "下个月",
            modifier = Modifier.size(6.5.dp, 8.dp),
            tint = MaterialTheme.appColors.iconTint
        )
    }
}
