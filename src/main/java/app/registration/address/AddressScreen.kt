package app.registration.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.empty.AddressPage
import app.ui.empty.EmptyLayout
import com.briroza.compose.core.data.ToastData
import com.ralronex.registration.R
import com.ralronex.registration.data.ReceivingInfo
import theme.appColors
import ui.components.LocalNavController
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.bottomButtonCard
import ui.components.popPreviousBackStackValue
import ui.components.roundedBackground
import ui.toast.rememberSnackbarController

/**
 * 我的收货地址: the saved addresses. A tap on one hands it back (onItemClicked); 编辑 opens the
 * address form with it (navigateToConfirm), 删除 deletes it, and the bottom button opens an empty
 * form. The address whose id is selectedId is marked; the list reloads when the form has saved.
 */
@Composable
fun AddressScreen(
    selectedId: String?,
    onItemClicked: (ReceivingInfo) -> Unit,
    navigateToConfirm: (ReceivingInfo) -> Unit,
    viewModel: ReceivingInfoViewModel =
        viewModel(factory = ReceivingInfoViewModel.ReceivingViewModelFactory(selectedId)),
) {
    val navController = LocalNavController.current
    val uiState = viewModel.getUiState()
    val snackBarController = rememberSnackbarController()
    viewModel.getToast().needShowToast { toastData: ToastData ->
        snackBarController.show(toastData.title!!, toastData.icon, toastData.duration, toastData.mask)
    }
    // The address form stores addResult for this entry when it has saved.
    if (navController.popPreviousBackStackValue<Boolean>("addResult") == true) {
        uiState.refresh()
    }

    SYScaffold(
        title = stringResource(R.string.reg_page_title_myAddress),
        bottomBar = {
            bottomButtonCard(text = "新增收货地址", onClick = { navController.navigate(AddressPage.AddAddress.name) })
        },
    ) { innerPadding ->
        PageStateView(
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
            emptyLayout = { EmptyLayout(emptyText = "暂无收货地址") },
            onRetry = { uiState.refresh() },
            state = uiState.pageState,
        ) {
            LazyColumn(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
                items(uiState.data) { info ->
                    AddressItem(
                        info = info,
                        selected = info.id == viewModel.addressId,
                        onClick = { onItemClicked(info) },
                        onEdit = { navigateToConfirm(info) },
                        onDelete = { viewModel.deleteAddress2(info.id) },
                    )
                }
                item { Spacer(modifier = Modifier.height(15.dp)) }
            }
        }
    }
}

@Composable
private fun AddressItem(
    info: ReceivingInfo,
    selected: Boolean,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .padding(top = 10.dp)
            .fillMaxWidth()
            .roundedBackground()
            .clickable { onClick() }
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.reg_ic_location), contentDescription = "")
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "${info.userName}  ${info.mobile}",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 15.sp,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = "${info.province} ${info.city} ${info.area} ${info.address}",
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 13.sp,
            )
            if (selected) {
                Spacer(Modifier.height(6.dp))
                Text(text = "当前地址", color = MaterialTheme.colorScheme.primary, fontSize = 12.sp)
            }
        }
        Spacer(Modifier.width(10.dp))
        Text(
            text = "编辑",
            modifier = Modifier.clickable { onEdit() }.padding(5.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 13.sp,
        )
        Text(
            text = "删除",
            modifier = Modifier.clickable { onDelete() }.padding(5.dp),
            color = MaterialTheme.appColors.textHint,
            fontSize = 13.sp,
        )
    }
}
