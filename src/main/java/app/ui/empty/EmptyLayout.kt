/*
 * Draws an empty-state placeholder: a drawable centred in a Box, with the given text laid over it
 * in grey at 15sp.
 */
package app.ui.empty

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralronex.registration.R

@Composable
fun EmptyLayout(emptyText:String) {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.reg_ic_page_empty), "")
        // The Box centres both children on the same point, so the text is shifted 40dp up from the
        // image's centre.
        Text(
            emptyText, Modifier.offset(y = -40.dp),
            color = Color(0xFFA7B1BC),
            fontSize = 15.sp
        )
    }
}
