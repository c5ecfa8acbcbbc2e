/*
 * Shows a popup on the invoice detail screen that offers the invoice as a PDF link or as a PNG
 * image saved to the gallery. A Coil AsyncImage loads the preview, and a successful decode stores
 * the bitmap in remembered state. That state change recomposes the popup and reveals the PNG
 * button. The PDF button hands the download URL to openUrl. The PNG button writes the held bitmap
 * to the gallery and closes the popup only when the save returns a result. The caller controls
 * showing and hiding through visible and onDismiss.
 */
package invoice.ui.detail

import android.graphics.Bitmap
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.toBitmap

import com.ralronex.invoice.R
import com.ralronex.invoice.data.InvoiceDetail

import app.ui.dismiss.WePopup
import app.util4.clickableWithoutRipple as appClickable
import app.util4.openUrl
import app.util4.saveBitmapToGallery
import toast.ToastUtil2

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoiceDownloadPop(visible: Boolean, detail: InvoiceDetail, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Starts null on each entry into composition, so the PNG button stays hidden until the preview
    // has decoded.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    val popupColor = Color.Transparent
    // Entering and leaving both combine a 150 ms fade with a vertical slide whose offset is a
    // third of the popup's height. For a 600 px popup, it slides in from 200 px below its resting
    // place.
    WePopup(
        visible,
        null,
        fadeIn(tween(150)) + slideInVertically(tween(150)) { it / 3 },
        fadeOut(tween(150)) + slideOutVertically(tween(150)) { it / 3 },
        PaddingValues(0.dp),
        false,
        onDismiss,
        popupColor,
    ) {
        Row(
            Modifier.padding(top = 6.5.dp).fillMaxWidth().height(50.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The empty title leaves this bar with only the close button, which calls the same
            // onDismiss the popup receives. The transparent container and white icons let whatever
            // lies behind the bar show through.
            TopAppBar(
                title = {
                    Text("")
                },
                navigationIcon = {
                    IconButton(onClick = { onDismiss() }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors().copy(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White,
                ),
            )
        }
        Column(
            Modifier.padding(horizontal = 15.dp).fillMaxWidth().fillMaxHeight(),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            // The aspect ratio derives the height from the width. For example, a 330 dp wide image
            // becomes about 218 dp tall.
            AsyncImage(
                model = detail.invoiceImgDownloadUrl,
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().aspectRatio(1.515f),
                placeholder = painterResource(R.drawable.ic_invoice_img_placeholder),
                error = painterResource(R.drawable.ic_invoice_img_placeholder),
                onSuccess = {
                    // Keep the decoded preview so it can be saved as PNG
                    bitmap = it.result.image.toBitmap().asImageBitmap().asAndroidBitmap()
                },
                contentScale = ContentScale.Fit,
            )

            Spacer(Modifier.height(40.dp))
            // The PDF button is left out entirely when the URL is null or empty.
            if (!detail.invoiceDownloadUrl.isNullOrEmpty()) Box(
                Modifier.fillMaxWidth().height(45.dp)
                    .background(Color(0xFF5E5E5E), RoundedCornerShape(5.dp))
                    .appClickable {
                        // The empty fallback only satisfies the nullable type, because the guard
                        // above already excluded null and empty URLs when this was composed.
                        openUrl(context, detail.invoiceDownloadUrl ?: "")
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "下载发票（PDF）",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The PNG option is only offered once the preview image has loaded
            bitmap?.let {
                Spacer(Modifier.height(15.dp))
                Box(
                    Modifier.fillMaxWidth().height(45.dp)
                        .background(Color(0xFF5E5E5E), RoundedCornerShape(5.dp))
                        .appClickable {
                            // A non-null return from saveBitmapToGallery counts as success and
                            // gets a confirmation toast and dismissal. A null return shows the
                            // failure toast and keeps the popup open so the user can retry. The
                            // inner it is the save result and shadows the bitmap.
                            context.saveBitmapToGallery(it, "InvoiceAlbum")?.let {
                                ToastUtil2.show(context, "已保存至相册")
                                onDismiss.invoke()
                            } ?: ToastUtil2.show(context, "下载失败")
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "下载发票（PNG）",
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
