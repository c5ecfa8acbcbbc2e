/*
 * Lists the downloadable materials of one live lesson and, on a tap, either opens a copy already
 * on the device or starts a download and asks the server for an online preview. onCreate reads
 * lessonId and courseId from the launching intent, initView sets up the list and initData fetches
 * the materials. Only after that fetch returns a non-empty list are the adapter and its click
 * listener attached, so onItemClick always works against the fetched list. Downloaded copies live
 * in the app's external Downloads directory, named after each material's title.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.entity.lesson.LessonMaterial;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.util.SchoolUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.util.ArrayList;

public class LiveLessonMaterialActivity extends ActionBarBaseActivity implements LessonMaterialAdapter.OnRecyclerViewItemClickListener {
    /**
     * Read from the intent extra, or 0 when the extra is missing; used only to fetch the material
     * list.
     */
    private int mLessonId;
    /**
     * Read from the intent extra, or 0 when missing; sent with both the download URL and the
     * preview request.
     */
    private int mCourseId;
    private RecyclerView mMaterialListView;
    /**
     * Starts empty and is replaced by the fetched list; onItemClick indexes into it with adapter
     * positions, so it must stay the same list the adapter was built from.
     */
    private ArrayList<LessonMaterial> mList = new ArrayList<>();
    private LessonMaterialAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_lesson_material);

        Intent data = getIntent();
        mLessonId = data.getIntExtra("lessonId", 0);
        mCourseId = data.getIntExtra("courseId", 0);
        this.setBackMode("返回", "课件下载");

        initView();
    }

    private void initView() {
        mMaterialListView = (RecyclerView) findViewById(R.id.rv_material_list);
        mMaterialListView.setLayoutManager(new LinearLayoutManager(mContext));

        initData();
    }

    private void initData() {
        // Dismissed in both the success and the failure callback below.
        final LoadDialog loadDialog = LoadDialog.create(mContext);
        loadDialog.show();
        new CustomCommonProvider(mContext)
                .getLiveLessonMaterials(mLessonId)
                .success(new NormalCallback<LiveLessonMaterials>() {
                    @Override
                    public void success(LiveLessonMaterials body) {
                        loadDialog.dismiss();
                        // A null or empty list shows the same toast as a failed request and leaves
                        // the RecyclerView without an adapter, so no item can be tapped.
                        if(body.getData() != null && body.getData().size() != 0) {
                            // 通过body.getData()得到资料列表
                            mList = body.getData();
                            mAdapter = new LessonMaterialAdapter(mContext, mList);
                            mMaterialListView.setAdapter(mAdapter);
                            // Must come after the adapter assignment above, because
                            // bindClickListener dereferences mAdapter.
                            bindClickListener();
                        } else {
                            CommonUtil.shortCenterToast(mContext, "没有课时资料");
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError error) {
                        loadDialog.dismiss();
                        CommonUtil.shortCenterToast(mContext, "没有课时资料");
                    }
                });
    }

    private void bindClickListener() {
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Keeps only the last path segment of a title, so the file is created directly inside the
     * downloads directory; for example "notes/week1.pdf" becomes "week1.pdf". An empty result, "."
     * or ".." would name the directory itself or its parent, so those become "_".
     */
    private static String getLocalFileName(String title) {
        String name = new File(title).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return "_";
        }
        return name;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter and matches mList because the adapter was built from
        // this same list.
        final LessonMaterial lessonMaterial = mList.get(position);
        final String localFileName = getLocalFileName(lessonMaterial.title);
        File file = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File previewFile = new File(file, localFileName);
        // A local copy is opened directly only for document materials with a pdf, doc or docx
        // extension. Every other case, including a local copy of another type, falls through to
        // the download-and-preview path below.
        if(previewFile.exists()) {
            // 已下载，做预览操作
            String materialType = lessonMaterial.title.substring(lessonMaterial.title.lastIndexOf(".") + 1);
            if(lessonMaterial.fileMime.equals("document")) {
                if(materialType.equals("pdf")) {
                    // pdf逻辑
                    Intent intent = new Intent();
                    intent.setClass(mContext, CustomPDFActivity.class);
                    // Passes the name used for the local copy, not the full title.
                    intent.putExtra("title", localFileName);
                    startActivity(intent);
                    return;
                } else if(materialType.equals("doc") || materialType.equals("docx")) {
                    // word逻辑
                    try {
                        // Word files go to any installed viewer through a generic VIEW intent. If
                        // no app handles it, startActivity throws ActivityNotFoundException, which
                        // is caught here to show a toast.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromFile(previewFile);
                        intent.setDataAndType(uri, "application/msword");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.shortToast(mContext, "没有找到打开该文件的应用程序");
                    }
                    // Returns whether or not a viewer was found, so a failed open does not start a
                    // new download.
                    return;
                }
            }
        }

        School mSchool = SchoolUtil.getDefaultSchool(mContext);
        String apiTokenString = ApiTokenUtil.getTokenString(mContext);
        // The download URL is the default school's base URL plus the course id, the material id
        // and the current API token as query parameters.
        String path = String.format("%s/Lesson/downMaterial?courseId=%d&materialId=%d&token=%s", mSchool.url, mCourseId, lessonMaterial.id, apiTokenString);

        // Only document materials are downloaded, but the preview request below is sent for every
        // material.
        if(lessonMaterial.fileMime.equals("document")) {
            CustomDownloadService.startDown(mContext, localFileName, path);
        }

        final LoadDialog loadDialog = LoadDialog.create(mContext);
        loadDialog.show();

        // The preview is requested right after any download is started, so tapping a document that
        // is not yet downloaded both saves it and opens an online preview.
        new CustomCommonProvider(mContext)
                .getPreviewMaterial(mCourseId, lessonMaterial.id)
                .success(new NormalCallback<LinkedTreeMap>() {
                    @Override
                    public void success(final LinkedTreeMap body) {
                        loadDialog.dismiss();
                        if(body != null) {
                            // A previewUrl key opens the document page with that URL as content.
                            // Otherwise a resource value that is an ArrayList opens the slide page
                            // with that list. A response with neither opens nothing beyond the
                            // dismissed dialog.
                            if(body.get("previewUrl") != null) {
                                // 文档
                                final String contetnString = body.get("previewUrl").toString();
                                app.mEngine.runNormalPlugin("FragmentPageActivity", mActivity, new PluginRunCallback() {
                                    @Override
                                    public void setIntentDate(Intent startIntent) {
                                        startIntent.putExtra("fragment", "DocumentLessonFragment");
                                        startIntent.putExtra("title", lessonMaterial.title);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("content", contetnString);
                                        bundle.putInt("courseId", mCourseId);
                                        bundle.putInt("lessonId", lessonMaterial.id);
                                        startIntent.putExtras(bundle);
                                    }
                                });
                            } else if(body.get("resource") != null && body.get("resource") instanceof ArrayList){
                                // ppt
                                final ArrayList content = (ArrayList) body.get("resource");
                                app.mEngine.runNormalPlugin("FragmentPageActivity", mActivity, new PluginRunCallback() {
                                    @Override
                                    public void setIntentDate(Intent startIntent) {
                                        startIntent.putExtra("fragment", "PptLessonFragment");
                                        startIntent.putExtra("title", lessonMaterial.title);
                                        Bundle bundle = new Bundle();
                                        bundle.putStringArrayList("content", content);
                                        bundle.putInt("courseId", mCourseId);
                                        bundle.putInt("lessonId", lessonMaterial.id);
                                        startIntent.putExtras(bundle);
                                    }
                                });
                            }
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError obj) {
                        loadDialog.dismiss();
                    }
                });
    }
}
