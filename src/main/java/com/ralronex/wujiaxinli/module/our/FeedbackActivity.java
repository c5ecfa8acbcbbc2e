/*
 * Collects user feedback: a feedback type, free text, a contact and up to four uploaded images,
 * and submits them for the current user. Types come from the server, and selecting one stores its
 * name in curTypeName. The image list keeps uploaded items ahead of an add placeholder; the
 * placeholder is dropped once four images are present and restored after a deletion. Picking a
 * picture copies it to a file, fetches upload credentials and uploads it, and addImage then
 * inserts the first returned key before the placeholder. submitFeedback validates the fields in
 * order, joins the image keys with semicolons and posts the request, closing the screen on
 * success.
 */
package com.ralronex.wujiaxinli.module.our;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.common.utils.oss.bean.OssData;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.FeedbackTypeLayoutManager;
import com.ralronex.wujiaxinli.module.our.adapter.FeedbackImageAdapter;
import com.ralronex.wujiaxinli.module.our.adapter.FeedbackTypeAdapter;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackImage;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackRequestBean;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackTypeResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.error.ApiException;
import log.HybridLogger;
import app.rx.observer.CommonSubscriber;
import oss.OssUploader;
import app.pickmedia.PickMediaUtil;
import app.support.SupportRepository;
import upload.UploadRequest;
import app.util.ToastUtils;
import app.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/wujia/mine/feedback")
public class FeedbackActivity extends BaseToolbarActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public RecyclerView typeRecyclerView,imageRecyclerView;
    public EditText contentEdit,contactEdit;
    public TextView countTv;
    public PickMediaUtil pickMediaUtil;
    public FeedbackImageAdapter imageAdapter;
    public FeedbackTypeAdapter typeAdapter;
    /**
     * Null until a type is tapped; submitFeedback treats null as no type chosen.
     */
    public String curTypeName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        new SupportRepository().getFeedbackTypes().subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {

        }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

        }).subscribe(new CommonSubscriber<BaseEntity<List<FeedbackTypeResponse>>>() {
            @Override
            public void onErrorResult(ApiException apiException) {
                ToastUtils.showShortToast(context,apiException.getServerMessage());
            }

            @Override
            public void onSuccess(BaseEntity<List<FeedbackTypeResponse>> listBaseEntity) {
                typeAdapter.addData(listBaseEntity.getData());
            }
        });

    }

    @Override
    public void initView() {
        setTitle3("意见反馈");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        countTv=findViewById(R.id.countTv);
        contentEdit=findViewById(R.id.feedbackContentEdittext);
        contactEdit=findViewById(R.id.contactEdittext);
        findViewById(R.id.commitTv).setOnClickListener(this);


        typeRecyclerView=findViewById(R.id.feedbackTypeRcView);
        imageRecyclerView=findViewById(R.id.imageRcview);
        LinearLayoutManager imageLayoutManager=new LinearLayoutManager(context);
        imageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(imageLayoutManager);

        imageAdapter=new FeedbackImageAdapter(new ArrayList<>());
        // Seeds the list with the add placeholder, the item whose tap opens the picker; addImage
        // and deletePicture rely on it being last.
        FeedbackImage feedbackImage=new FeedbackImage();
        feedbackImage.setShowAdd(true);
        imageAdapter.addData(feedbackImage);
        imageAdapter.setOnItemChildClickListener(this);
        imageRecyclerView.setAdapter(imageAdapter);

        typeAdapter=new FeedbackTypeAdapter(new ArrayList<>());

        LinearLayoutManager typeLayoutManager=new LinearLayoutManager(context);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        FeedbackTypeLayoutManager layoutManager=new FeedbackTypeLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The type's name, not an id, is what later goes into the request as the type.
                FeedbackTypeResponse feedbackTypeResponse=typeAdapter.getData().get(i);
                curTypeName=feedbackTypeResponse.getName();

                // Single selection: the tapped position is marked selected, every other item is
                // cleared, and then the whole list redraws.
                for (int j = 0; j < typeAdapter.getData().size(); j++) {
                    FeedbackTypeResponse tempResponse=   typeAdapter.getData().get(j);
                    tempResponse.setSelected(j==i);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

        contentEdit=findViewById(R.id.feedbackContentEdittext);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so "hi " shows 3/400; this code only displays the
                // 400.
                countTv.setText(s.toString().length()+"/400");
            }
        });


        pickMediaUtil = new PickMediaUtil();
        // Only the first returned URI is used. It is copied to a local file, and that file's path
        // goes to uploadImage.
        pickMediaUtil.registerResult(this, strings -> {
            uploadImage(PickMediaUtil.Companion.copyUriToFile(this, strings.get(0)).getAbsolutePath());
            return null;
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId()==R.id.commitTv){
            submitFeedback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    private void submitFeedback(){
        String content=contentEdit.getText().toString().trim();
        String contactInfo=contactEdit.getText().toString().trim();

        // Checks run in the order type, content, contact, and the first failure shows a toast and
        // stops. Content and contact are trimmed, so input that is only whitespace counts as
        // empty.
        if (curTypeName==null){
            ToastUtils.showShortToast(context,"请选择反馈类型");
            return;
        }
        if (content.length()==0){
            ToastUtils.showShortToast(context,"反馈内容不能为空");
            return;
        }

        if (contactInfo.length()==0){
            ToastUtils.showShortToast(context,"请输入联系方式");
            return;
        }

        // The user id comes from the session and is sent separately from the request body.
        String userId= String.valueOf(UserSession.getUserBean(context).getUserId());

        FeedbackRequestBean feedbackRequestBean=new FeedbackRequestBean();
        feedbackRequestBean.setOpinion(content);
        feedbackRequestBean.setType(curTypeName);
        feedbackRequestBean.setContact(contactInfo);

        String imagePaths=joinImagePaths();
        if (imagePaths.length()>0)feedbackRequestBean.setImage(imagePaths);

        feedbackRequestBean.setImage(joinImagePaths());
        new SupportRepository().submitFeedback(userId,feedbackRequestBean).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {

        }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

        }).subscribe(new CommonSubscriber<BaseEntity>() {
            @Override
            public void onErrorResult(ApiException apiException) {
                ToastUtils.showShortToast(context,apiException.getServerMessage());
            }

            @Override
            public void onSuccess(BaseEntity respones) {
                ToastUtils.showShortToast(context,"提交成功");
                finish();
            }
        });


    }

    /**
     * A tap on the image view only acts on the add placeholder, where it opens the picker; a tap
     * on an uploaded image does nothing. The delete icon removes the item at that position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (view.getId()==R.id.image){
            FeedbackImage feedbackImage=imageAdapter.getData().get(i);
            if (feedbackImage.isShowAdd()){
                pickMediaUtil.pickPicture();
            }
        }else if (view.getId()==R.id.deleteImg){
            deletePicture(i);
        }
    }
    public final void addImage(String path){
        FeedbackImage feedbackImage=new FeedbackImage();
        feedbackImage.setShowAdd(false);
        feedbackImage.setImagepath(path);
        List<FeedbackImage> list=imageAdapter.getData();
        // Inserts just before the last item, which is the placeholder. With [A, B, C, +], adding D
        // gives five items, so index 4 (the placeholder) is removed, leaving [A, B, C, D] with no
        // add slot.
        list.add(list.size()-1,feedbackImage);
        //remain max 4
        if (list.size()>4){
            list.remove(4);
        }
        imageAdapter.notifyDataSetChanged();
    }

    public final void deletePicture(int index){
        List<FeedbackImage> list=imageAdapter.getData();
        list.remove(index);
        // The placeholder is added back only if the list has fewer than four items and does not
        // already end with one. Deleting B from [A, B, C, D] gives [A, C, D] and then [A, C, D,
        // +]; deleting A from [A, +] leaves [+] unchanged.
        if (list.size()<4&&!list.get(list.size()-1).isShowAdd()){
            FeedbackImage feedbackImage=new FeedbackImage();
            feedbackImage.setShowAdd(true);
            list.add(feedbackImage);
        }
        imageAdapter.notifyDataSetChanged();
    }



    public final String joinImagePaths(){
        StringBuilder builder=new StringBuilder();
        // Skips the placeholder and separates paths with ';', so [A, B, +] gives "A;B" and [+]
        // gives an empty string.
        for (FeedbackImage feedbackImage:imageAdapter.getData()
             ) {
            if (!feedbackImage.isShowAdd()){
                if (builder.length()>0)builder.append(";");
                builder.append(feedbackImage.getImagepath());
            }
        }

        return builder.toString();
    }

    public final void uploadImage(String path){

        // First fetches upload credentials for the current user, then uploads the file with them;
        // a failure at either step shows a toast.
        new UploadRequest().requestOssData(""+ UserSession.getUserBean(context).getUserId()).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {

        }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

        }).subscribe(new CommonSubscriber<BaseEntity<OssData>>() {
            @Override
            public void onErrorResult(ApiException apiException) {
                ToastUtils.showShortToast(context,apiException.getServerMessage());
            }

            @Override
            public void onSuccess(BaseEntity<OssData> respones) {
                OssUploader ossUploader=new OssUploader(respones.getData());

                ossUploader.setCallback(new OssUploader.UploadCallback() {
                    @Override
                    public void onUploadResult(List<String> objectKeys) {
                        // A null or empty key list counts as a failed upload. Both outcomes are
                        // posted to the UI thread before they touch the toast or the adapter.
                        if (objectKeys == null || objectKeys.size() == 0) {
                            runOnUiThread(()-> showUploadFailed());
                        } else {
                            runOnUiThread(() -> applyUploadedImages(objectKeys));
                        }
                    }

                    public final void applyUploadedImages(List<String> urls) {
                        HybridLogger.d(String.valueOf(urls));

                        // Only the first key is added, which matches the single file uploaded
                        // below.
                        addImage(urls.get(0));
                    }

                    public final void showUploadFailed(){
                        ToastUtils.showShortToast(FeedbackActivity.this,"上传失败");
                    }
                });
                // The upload starts only after the callback is set, so its result reaches the
                // callback.
                ossUploader.upload(new File(path));
            }
        });
    }


}
