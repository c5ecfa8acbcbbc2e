/*
 * Lets a logged-in user report the teacher whose id arrives as the "teacherId" intent extra.
 * Complaint types are fetched into a selectable list, and the report is made of that type, a text
 * and up to five picked images. The submit button is enabled only while a type is selected and
 * text is present. On submit, the images are copied to files, compressed and uploaded to OSS with
 * credentials fetched for the current user. The returned ids go with the type and text to the
 * complaint endpoint, and success swaps the submit button for a success panel whose close button
 * finishes the page.
 */
package com.ralronex.wujiaxinli.module.our;

import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.common.mediaselector.PictureSelectorActivity;
import com.ralronex.common.utils.oss.bean.OssData;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.our.adapter.InformImageAdapter;
import com.ralronex.wujiaxinli.module.our.adapter.InformTypeAdapter;
import com.ralronex.wujiaxinli.module.our.bean.ComplainType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api2.TeacherServiceClient;
import app.pickmedia.AppConfig;
import app.pickmedia.PickMediaUtil;
import ui.loading.LoadingDialog;
import app.error.ApiException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import listener.SimpleTextWatcher;
import app.rx.observer.CommonSubscriber;
import upload.UploadRequest;
import top.zibin.luban.Luban;
import oss.OssUploader;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 举报页面
 */
@PageNeedLogin
@Route(path = "/wujia/mine/informon")
public class InformOnActivity extends BaseToolbarActivity {

    public RecyclerView typeRecycler;
    public InformTypeAdapter typeAdapter;

    public RecyclerView imagesRecycler;
    public InformImageAdapter imageAdapter;

    public EditText causeInput;
    public TextView countTv;
    public View submitBtn;

    /**
     * Read from the intent in readIntentExtras and sent both when loading complaint types and when
     * submitting.
     */
    public String teacherId;
    public LoadingDialog loadingDialog = null;
    /**
     * Holds only the subscription of the image-upload chain, so onDestroy can cancel an upload
     * still running when the page closes.
     */
    public Disposable disposable;

    @Override
    public int getLayoutId() { return R.layout.activity_inform_on; }

    @Override
    public void initData() {
        // Loads the complaint types for this teacher on the io scheduler and delivers them on the
        // main thread; on error the server message is shown and the page closes, since no report
        // can be made without a type.
        new TeacherServiceClient().getComplainTypes(teacherId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> { })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> { })
                .subscribe(new CommonSubscriber<BaseEntity<List<ComplainType>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<ComplainType>> r) {
                        typeAdapter.setNewData(r.getData());
                    }
                });
    }

    @Override
    public void initView() {
        loadingDialog = LoadingDialog.create(this);
        readIntentExtras();
        setTitle3("举报");
        // 键盘弹出时平移窗口, 避免输入框被遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initTypeList has to run before initEditTextAndButton, which attaches the type-selected
        // listener to typeAdapter.
        initTypeList();
        initImageList();
        initEditTextAndButton();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            teacherId = getIntent().getStringExtra("teacherId");
        }
    }

    /** 初始化举报类型 RecyclerView (2 列, 间距 7.5dp) */
    private void initTypeList() {
        typeRecycler = findViewById(R.id.informTypeRecyclerView);
        typeAdapter = new InformTypeAdapter(new ArrayList<>());
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions are shifted to count from 1 so odd values take the first-column inset
                // and even ones the second-column inset; e.g. adapter position 2 gives pos 3, so
                // it gets a right inset and, since pos > 2, a 15dp top gap, while the two 7.5dp
                // insets make a 15dp gap between columns.
                int pos = parent.getChildAdapterPosition(view) + 1; // 第一项 index 1
                int spacingPx = DensityUtils.dpToPx(InformOnActivity.this, 7.5f);
                if (pos % 2 == 1) { // 第一列
                    outRect.right = spacingPx; // 右边间距
                } else { // 第二列
                    outRect.left = spacingPx; // 左边间距
                }
                if (pos > 2) { // 从第三项(第二行)开始加上方间距
                    outRect.top = spacingPx * 2;
                }
            }
        });
    }

    /** 初始化图片选择列表 (最后一个为加号项) */
    private void initImageList() {
        imagesRecycler = findViewById(R.id.imagesRecyclerView);
        imageAdapter = new InformImageAdapter(new ArrayList<>());
        imagesRecycler.setAdapter(imageAdapter);
        // Only the add entry reacts to clicks; see onImageItemClick.
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
    }

    /** 初始化输入框与提交按钮逻辑 */
    private void initEditTextAndButton() {
        countTv = findViewById(R.id.countTv);
        causeInput = findViewById(R.id.causeInput);
        causeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // 更新计数
                countTv.setText(s.toString().length() + "/400");
                refreshSubmitState();
            }
        });
        // 类型变化监听
        typeAdapter.setOnTypeSelectedListener(type -> refreshSubmitState());
        submitBtn = findViewById(R.id.submitBtn);
        // Starts disabled because no type is selected and the text is empty until the user acts.
        submitBtn.setEnabled(false);
        submitBtn.setOnClickListener(this::onSubmitClick);

        findViewById(R.id.success_close).setOnClickListener(this::onCloseClick);
    }

    /** 刷新提交按钮可用状态 */
    public final void refreshSubmitState() {
        String content = causeInput.getText().toString();
        boolean validType = !TextUtils.isEmpty(typeAdapter.getSelectedType());
        // Only non-empty is checked here, so whitespace-only text enables the button;
        // validateAndSubmit trims and requires at least 5 characters.
        boolean validContent = !content.isEmpty();
        submitBtn.setEnabled(validType && validContent); // 最少 5 字在点击时校验及提示
    }

    /** 图片项点击(仅处理加号) */
    public final void onImageItemClick(BaseQuickAdapter adapter, View v, int pos) {
        InformImageAdapter.ImageItem item = imageAdapter.getData().get(pos);
        if (!item.isAddItem()) return;
        // The last adapter entry is treated as the add item, so getItemCount() - 1 is the number
        // of picked images: with 5 images plus the add item the count is 6, and 6 - 1 = 5 shows
        // the limit toast.
        if (adapter.getItemCount() - 1 >= 5) {
            ToastUtils.showShortToast(this, "最多添加5张图片");
            return;
        }
        openImagePicker();
    }

    /** 打开图片选择页 */
    private void openImagePicker() {
        PictureSelectorActivity.Companion.launch(this, 1, this::onImagesPicked);
    }

    /** 选择图片回调 */
    public final Unit onImagesPicked(Uri[] uris) {
        // Returns null for Kotlin Unit; an empty or null result is ignored and only the first Uri
        // is used.
        if (uris == null || uris.length <= 0) return null;
        // Inserting at getItemCount() - 1 places the image before the add item, which stays last;
        // e.g. with 2 images and the add item it goes in at index 2.
        imageAdapter.addData(imageAdapter.getItemCount() - 1, new InformImageAdapter.ImageItem(uris[0]));
        return null;
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        validateAndSubmit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** 校验并提交 */
    public final void validateAndSubmit() {
        String type = typeAdapter.getSelectedType();
        String content = causeInput.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showShortToast(context, "请选择您要举报的类型!");
            return;
        }
        if (content.length() < 5) {
            ToastUtils.showShortToast(context, "请填写最少5个字的内容");
            return;
        }
        List<InformImageAdapter.ImageItem> dataList = imageAdapter.getData();
        // subList(0, size - 1) drops the trailing add item and is a view over the adapter's data;
        // with only the add item present it is empty and no upload runs.
        List<InformImageAdapter.ImageItem> uploadImages = dataList.subList(0, dataList.size() - 1); // 排除加号
        // The dialog stays up through upload and posting; it is dismissed by the upload failure
        // path here or by either outcome of postComplaint.
        loadingDialog.show();
        uploadImages(uploadImages, new InformCallback() {
            @Override public void onSuccess(List<String> ids) { postComplaint(type, content, ids); }
            @Override public void onFail(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToast(AppConfig.getAppContext(), msg);
            }
        });
    }

    /**
     * 上传图片
     * @param images 待上传的图片项
     * @param callback 回调
     */
    public final void uploadImages(List<InformImageAdapter.ImageItem> images, InformCallback callback) {
        // With no images the callback fires at once with null ids, so postComplaint sends no image
        // field.
        if (images.isEmpty()) {
            if (callback != null) callback.onSuccess(null);
            return;
        }
        // OSS credentials are requested for the current user's id; the disposable captured in
        // doOnSubscribe lets onDestroy cancel this chain.
        new UploadRequest()
                .requestOssData(String.valueOf(UserSession.getUserBean(context).getUserId()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> disposable = d)
                .flatMap(result -> buildUploadTasks(images, result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<List<String>>() {
                    @Override public void onErrorResult(ApiException e) {
                        if (callback != null) callback.onFail(e.getServerMessage());
                    }
                    @Override public void onSuccess(List<String> ids) {
                        if (callback != null) callback.onSuccess(ids);
                    }
                });
    }

    /** 压缩并上传图片, 构建结果流 */
    public final ObservableSource<List<String>> buildUploadTasks(List<InformImageAdapter.ImageItem> images, BaseEntity<OssData> request) throws Exception {
        // Collects the upload results in the same order as the images.
        List<String> tasks = new ArrayList<>();
        OssUploader uploader = new OssUploader(request.getData());
        for (InformImageAdapter.ImageItem img : images) {
            Uri uri = img.getUri();
            // Copies the picked content Uri into a File, which Luban takes as input.
            File file = PickMediaUtil.Companion.copyUriToFile(this, uri);
            // Luban leaves files of 1024 KB or less uncompressed, and get() compresses on the
            // current thread before upload is called.
            tasks.add(uploader.upload(Luban.with(this).load(file)
                    .ignoreBy(1024)
                    .get()));
        }
        // Emits the complete id list as a single item once every upload has returned.
        return Observable.create(emitter -> emitter.onNext(tasks));
    }

    /** 提交举报接口 */
    public final void postComplaint(String type, String content, List<String> imageIds) {
        String ids = null;
        if (imageIds != null && !imageIds.isEmpty()) {
            // ArrayList.toString wraps the items in brackets joined by a comma and space, so ids
            // a1 and b2 become a1, b2 after the brackets are removed.
            ids = imageIds.toString().replace("[", "").replace("]", "");
        }
        int userId = UserSession.getUserBean(context).getUserId();
        new TeacherServiceClient().submitComplaint(teacherId, type, content, ids, userId + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> { })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> { })
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override public void onErrorResult(ApiException e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }
                    @Override public void onSuccess(BaseEntity r) {
                        loadingDialog.dismiss();
                        // Hiding the submit button stops a second submission, and the success
                        // container holds the close button.
                        findViewById(R.id.submitBtn).setVisibility(View.GONE);
                        findViewById(R.id.successContainer).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only the upload subscription captured in uploadImages.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * ids is null when there were no images to upload.
     */
    public interface InformCallback { void onSuccess(List<String> ids); void onFail(String msg); }
}
