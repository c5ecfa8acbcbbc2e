/*
 * Renders a form for entering a receiving address (recipient name, mobile number, region and
 * street details) and hands every edit to AddAddressViewModel, which holds the ReceivingInfo that
 * each field reads back. Each field builds a new ReceivingInfo with copy and passes it to
 * updateReceivingInfo, so the screen keeps no field values of its own. Region choice goes through
 * CityPicker, which turns a tree of Address nodes (provinces, their children cities, and the
 * cities' children areas) into three columns for CascadePicker and reports the chosen indices and
 * names. The save button calls saveAddress; once the view model reports isSaving while this back
 * stack entry is resumed, the screen sets an "addResult" value of true on the back stack and pops
 * itself.
 */
package app.registration.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briroza.compose.core.R as CoreR
import com.briroza.compose.core.data.ToastData
import com.ralronex.registration.R
import com.ralronex.registration.data.Address
import com.ralronex.registration.data.ReceivingInfo
import picker.CascadePicker
import kotlinx.coroutines.launch
import ui.toast.rememberSnackbarController
import ui.components.roundedBackground
import ui.components.LocalNavController
import ui.components.setCurrentBackStackValue
import ui.components.SYScaffold
import ui.components.SYTextField
import ui.components.borderButton
import ui.components.HorizontalDashDivider
import theme.appColors

/**
 * The default view model comes from its factory, which receives info as given, including null.
 */
@Composable
fun AddAddressScreen(
    info: ReceivingInfo? = null,
    viewModel: AddAddressViewModel =
        viewModel(
            factory = AddAddressViewModel.AddAddressViewModelFactory(info),
        ),
) {
    // This is a snapshot read on each recomposition, and every onValueChange below copies from it,
    // so an edit only shows up if updateReceivingInfo changes what getReceivingInfo returns and
    // triggers recomposition.
    val receivingInfo = viewModel.getReceivingInfo()
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val snackBarController = rememberSnackbarController()
    // Registers a callback that shows each ToastData from the view model through the snackbar
    // controller, passing along its title, icon, duration and mask.
    viewModel.getToast().needShowToast { toastData: ToastData ->
        snackBarController.show(toastData.title!!, toastData.icon, toastData.duration, toastData.mask)
    }

    val navController = LocalNavController.current
    val registrationEntry = navController.currentBackStackEntry
    // Requiring RESUMED keeps the set-and-pop below from running again on recompositions after the
    // entry has started leaving the screen.
    val isResumed = registrationEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED
    if (viewModel.isSaving() && isResumed) {
        navController.setCurrentBackStackValue("addResult", true)
        navController.popBackStack()
    }

    // 全量地区数据，省/市通过 children 层级推导
    var regionData by remember { mutableStateOf(listOf<Address>()) }
    // Set to true only by the region cell's click handler, after region data and positions are
    // ready, and back to false by the picker's dismiss callback.
    var showRegionPicker by remember { mutableStateOf(false) }
    // Holds the province, city and area indices into regionData; the click handler writes into
    // this array in place, and onConfirm replaces it with the array the picker returns.
    val regionPositions = remember { mutableStateOf(arrayOf(0, 0, 0)) }

    SYScaffold(
        title = stringResource(R.string.reg_page_title_addAddress),
    ) {
        // Composed whatever the value of show; CascadePicker receives show and decides whether to
        // display.
        CityPicker(
            show = showRegionPicker,
            ids = regionPositions.value,
            data = regionData,
            onDismiss = { showRegionPicker = false },
            onConfirm = { positions, province, city, area ->
                regionPositions.value = positions
                viewModel.updateReceivingInfo(
                    receivingInfo.copy(province = province, city = city, area = area),
                )
            },
        )
        Box(
            modifier =
                Modifier
                    .padding(it)
                    .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier.padding(top = 10.dp).padding(horizontal = 15.dp).roundedBackground(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                InfoCellContent(
                    label = "收货人",
                    content = {
                        SYTextField(
                            modifier = Modifier.padding(vertical = 15.dp).fillMaxWidth(),
                            value = receivingInfo.userName,
                            hint = "收件人名字",
                            maxLength = 50,
                            prefixStyle = TextStyle.Default.copy(color = MaterialTheme.appColors.hint, fontSize = 15.sp),
                            onValueChange = { newUserName ->
                                viewModel.updateReceivingInfo(receivingInfo.copy(userName = newUserName))
                            },
                        )
                    },
                )
                // The mobile field limits input to 11 characters and requests the phone keyboard
                // with a Next IME action.
                InfoCellContent(
                    label = "手机号",
                    content = {
                        SYTextField(
                            modifier = Modifier.padding(vertical = 15.dp).fillMaxWidth(),
                            value = receivingInfo.mobile,
                            hint = "手机号",
                            maxLength = 11,
                            prefixStyle = TextStyle.Default.copy(color = MaterialTheme.appColors.hint, fontSize = 15.sp),
                            keyboardOptions =
                                KeyboardOptions.Default.copy(
                                    keyboardType = KeyboardType.Phone,
                                    imeAction = ImeAction.Next,
                                ),
                            onValueChange = { newMobile ->
                                viewModel.updateReceivingInfo(receivingInfo.copy(mobile = newMobile))
                            },
                        )
                    },
                )
                // The region cell is not a text field; tapping it loads data if needed and opens
                // the picker, and it shows the current names or a placeholder.
                InfoCellContent(
                    label = "所在地区",
                    showArrow = true,
                    modifier =
                        Modifier.clickable {
                            // Region data is loaded on first open; the current province/city/area are then located in it
                            scope.launch {
                                // Loads only while the list is empty, so later taps reuse the
                                // loaded tree; if loadRegionData returns an empty list, each tap
                                // loads again.
                                if (regionData.isEmpty()) {
                                    regionData = viewModel.loadRegionData()
                                    // Example: if the info's province matches the third root node,
                                    // pi is 2 and becomes the first index; if no province matches,
                                    // pi is -1 and all three indices stay as they were, which on
                                    // first load is 0, 0, 0.
                                    val pi = regionData.indexOfFirst { province -> province.name == receivingInfo.province }
                                    if (pi >= 0) {
                                        regionPositions.value[0] = pi
                                        // indexOfFirst yields -1 when the city name is not among
                                        // the province's children; the elvis fallback to 0 applies
                                        // only when the province or its children list is null.
                                        val ci =
                                            regionData
                                                .getOrNull(regionPositions.value[0])
                                                ?.children
                                                ?.indexOfFirst { city -> city.name == receivingInfo.city } ?: 0
                                        regionPositions.value[1] = ci
                                        // Same lookup one level down, using the city index just
                                        // stored to reach that city's children areas.
                                        val ai =
                                            regionData
                                                .getOrNull(regionPositions.value[0])
                                                ?.children
                                                ?.getOrNull(regionPositions.value[1])
                                                ?.children
                                                ?.indexOfFirst { area -> area.name == receivingInfo.area } ?: 0
                                        regionPositions.value[2] = ai
                                    }
                                }
                                // Runs after the suspend load returns, so the picker opens with
                                // its data and positions already set.
                                showRegionPicker = true
                            }
                        },
                    content = {
                        val regionText =
                            receivingInfo.run {
                                "${province} ${city} ${area}"
                            }
                        Text(
                            text = regionText.ifBlank { "省、市、区" },
                            modifier = Modifier.padding(vertical = 11.dp),
                            color =
                                if (regionText.isBlank()) {
                                    MaterialTheme.appColors.hint
                                } else {
                                    MaterialTheme.appColors.secondary
                                },
                            fontSize = 15.sp,
                        )
                    },
                )
                // Last row, so its divider is turned off; the field is multi-line, 90 to 200 dp
                // tall, starts text at the top, and hides the software keyboard on any IME action.
                InfoCellContent(
                    label = "详细地址",
                    showDivider = false,
                    content = {
                        SYTextField(
                            modifier =
                                Modifier
                                    .padding(vertical = 15.dp)
                                    .heightIn(90.dp, 200.dp)
                                    .fillMaxWidth(),
                            value = receivingInfo.address,
                            hint = "街道、小区、写字楼、门牌号等",
                            maxLength = 100,
                            singleLine = false,
                            prefixStyle = TextStyle.Default.copy(color = MaterialTheme.appColors.hint, fontSize = 15.sp),
                            alignment = Alignment.TopStart,
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                            keyboardActions =
                                KeyboardActions(onAny = {
                                    keyboardController?.hide()
                                }),
                            onValueChange = { newAddress ->
                                viewModel.updateReceivingInfo(
                                    receivingInfo.copy(address = newAddress),
                                )
                            },
                        )
                    },
                )
            }
            // Only asks the view model to save; leaving the screen happens in the isSaving check
            // near the top on a later recomposition.
            borderButton(
                text = "保存收货地址",
                onClick = {
                    viewModel.saveAddress()
                },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Lays out one form row: a label pinned to the top with at least 56 dp width, a 30 dp gap, the
 * content filling the remaining width through weight, an optional trailing arrow, and a dashed
 * divider unless showDivider is false.
 */
@Composable
fun InfoCellContent(
    modifier: Modifier = Modifier,
    label: String = "label",
    showArrow: Boolean = false,
    showDivider: Boolean = true,
    content: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(top = 11.dp).widthIn(min = 56.dp).align(Alignment.Top),
            color = MaterialTheme.appColors.primary,
            fontSize = 14.sp,
        )
        Spacer(Modifier.width(30.dp))
        Box(
            modifier = Modifier.weight(1f),
        ) {
            content()
        }
        if (showArrow) {
            Icon(
                painter = painterResource(id = CoreR.drawable.arrow),
                contentDescription = "",
                modifier = Modifier,
                tint = MaterialTheme.appColors.hint,
            )
        }
    }
    // The divider is emitted after the Row rather than inside it, so in the caller's Column it
    // sits under the whole row.
    if (showDivider) {
        HorizontalDashDivider(modifier = Modifier.padding(horizontal = 15.dp))
    }
}

/**
 * Builds the three picker columns from the Address tree, keeps the lower columns in step with the
 * wheel positions, and on confirm turns the final indices back into province, city and area names.
 */
@Composable
fun CityPicker(
    show: Boolean,
    ids: Array<Int>,
    data: List<Address>,
    onDismiss: () -> Unit,
    onConfirm: (Array<Int>, String, String, String) -> Unit,
) {
    // Because remember has no key, this is seeded from ids only on first composition; afterwards
    // only wheel scrolling changes it, so the lower columns follow the province and city being
    // scrolled.
    var selectIndices by remember { mutableStateOf(ids) }
    // Level 1: provinces from root
    val level1 = data.map { it.name }

    // Level 2: cities under selected province via children
    val selectedProvince = data.getOrNull(selectIndices[0])
    // Example: with selectIndices 1, 0, 0, level2 lists the names of data[1]'s children; an
    // out-of-range index or a null children list gives an empty column.
    val level2 =
        if (selectedProvince != null && selectedProvince.children != null) {
            selectedProvince.children.map { it.name }
        } else {
            emptyList()
        }

    // Level 3: districts under selected city via children
    val selectedProvinceForLevel3 = data.getOrNull(selectIndices[0])
    val selectedCity =
        if (selectedProvinceForLevel3 != null && selectedProvinceForLevel3.children != null) {
            selectedProvinceForLevel3.children.getOrNull(selectIndices[1])
        } else {
            null
        }
    // Resolves the city from the province's children at the second index, then lists that city's
    // children names, again empty if any step is missing.
    val level3 = if (selectedCity != null && selectedCity.children != null) selectedCity.children.map { it.name } else emptyList()

    // Column order matches the index order used everywhere here: province, city, area.
    val options = arrayOf(level1, level2, level3)
    // Gets ids as its selected indices while its columns are built from selectIndices, which
    // follows the wheels.
    CascadePicker(
        show = show,
        options = options,
        selectedIndices = ids,
        title = "选择城市",
        isScrollWheelView = true,
        onDismiss = onDismiss,
        onScrollWheelChanged = { _, _, newIndices ->
            selectIndices = newIndices
        },
        onConfirm = { newIndices ->
            val province = data.getOrNull(newIndices[0])
            val city =
                if (province != null && province.children != null) {
                    province.children.getOrNull(newIndices[1])
                } else {
                    null
                }
            val district =
                if (province != null && province.children != null && city != null && city.children != null) {
                    // The district lookup needs both the province and city lists to exist; for
                    // example, a province with no children yields its own name and two empty
                    // strings.
                    city.children.getOrNull(newIndices[2])
                } else {
                    null
                }
            val provinceName = province?.name ?: ""
            val cityName = city?.name ?: ""
            val areaName = district?.name ?: ""
            onConfirm(
                newIndices,
                provinceName,
                cityName,
                areaName,
            )
        },
    )
}
