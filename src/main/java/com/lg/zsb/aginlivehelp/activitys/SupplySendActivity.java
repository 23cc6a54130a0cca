/*
 * Lets a user create a new supply listing or edit an existing one, and submits it as a form post.
 * initViews reads an optional listing id from the intent. initDatas loads the cached region JSON,
 * fetching it if absent, and when an id is present it calls getDetail to prefill the form and
 * switches the button to modify mode. Photos pass through a chain: takePhoto asks for permissions
 * and opens a single-image picker, the picker callback hands the file to yasuoimg for compression,
 * uploadPhoto posts it, and showPhoto puts the returned href into the grid adapter. On submit,
 * onClick validates the form and calls sendGy or alterGy, which both read the shared fields set by
 * the pickers, the category dialog and getDetail.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.Manifest;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.PhotoAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.base.ConfigDatas;
import com.lg.zsb.aginlivehelp.dialogs.HangYeFenLeiDialog;
import com.lg.zsb.aginlivehelp.entitys.AllCityEntity;
import com.lg.zsb.aginlivehelp.entitys.FileUploadResulEntity;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.PImageItem;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.entitys.SupplySendDetailEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.GlideImageLoader;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//发布供应
public class SupplySendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Three-column photo grid. Its adapter list holds uploaded images plus, while there are fewer
     * than three entries, one trailing PImageItem(0) entry. The click listener set in initViews
     * calls takePhoto for whatever position is reported.
     */
    private RecyclerView prductimg_recy;
    private PhotoAdapter uploadPhotoAdapter;

    private EditText gyfb_title_edt;
    private EditText gyfb_cpms_edt;
    private EditText gyfb_cpsl_edt;
    private EditText gyfb_ggxh_edt;
    private EditText gyfb_cjname_edt;
    private EditText gyfb_price_edt;
    private EditText gyfb_yzm_edt;
    private TextView gyfb_hyfl_tv;
    private TextView gyfb_time_tv;
    private TextView gyfb_adress_tv;
    private Button gyfb_send_btn;

    /**
     * Id of the listing being edited; empty or null means a new listing. initViews overwrites this
     * default with the intent extra, which is null when the extra is absent. Every check therefore
     * uses TextUtils.isEmpty, which treats null and "" alike.
     */
    private String supplysendId = "";

    /**
     * Snapshots of the form text, refreshed from the EditTexts only when the submit button is
     * pressed or set by getDetail, and read by sendGy and alterGy.
     */
    private String title = "";
    private String cpms = "";
    private String cpsl = "";
    private String ggxh = "";
    private String cjname = "";
    private String price = "";
    private String yzm = "";
    /**
     * Three category levels, chosen in the category dialog or loaded by getDetail; only hyfl1 is
     * checked before submit.
     */
    private String hyfl1 = "";
    private String hyfl2 = "";
    private String hyfl3 = "";
    /**
     * Validity value as sent to the server, not the label shown. The picker maps its label through
     * ConfigDatas.getYxTimeVlaue, and getDetail maps the value back with getYxTimeName for
     * display.
     */
    private String time = "";

    private HangYeFenLeiDialog fenLeiDialog;

    private String iamgePath = "";

    private List<File> photoFile = new ArrayList<>();

    @Override
    protected void initViews() {
        // initDatas relies on this id to choose between edit mode and new-listing mode.
        supplysendId = getIntent().getStringExtra("supplysendId");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("供应发布");
        // Configures the immersive status bar with dark icons, using the title bar view as its top
        // offset and with keyboard adjustment enabled.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        prductimg_recy = findViewById(R.id.prductimg_recy);
        prductimg_recy.setLayoutManager(new GridLayoutManager(this, 3));
        uploadPhotoAdapter = new PhotoAdapter(this);
        // Seeds the grid with a single PImageItem(0) entry. showPhoto and getDetail both remove
        // the last entry before adding images, so this seed must exist before either of them runs.
        uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        prductimg_recy.setAdapter(uploadPhotoAdapter);
        uploadPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int i) {
                takePhoto();
            }
        });
        gyfb_title_edt = findViewById(R.id.gyfb_title_edt);
        gyfb_cpms_edt = findViewById(R.id.gyfb_cpms_edt);
        gyfb_cpsl_edt = findViewById(R.id.gyfb_cpsl_edt);
        gyfb_ggxh_edt = findViewById(R.id.gyfb_ggxh_edt);
        gyfb_cjname_edt = findViewById(R.id.gyfb_cjname_edt);
        gyfb_price_edt = findViewById(R.id.gyfb_price_edt);
        gyfb_yzm_edt = findViewById(R.id.gyfb_yzm_edt);
        gyfb_hyfl_tv = findViewById(R.id.gyfb_hyfl_tv);
        gyfb_time_tv = findViewById(R.id.gyfb_time_tv);
        gyfb_adress_tv = findViewById(R.id.gyfb_adress_tv);
        gyfb_send_btn = findViewById(R.id.gyfb_send_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        gyfb_hyfl_tv.setOnClickListener(this);
        gyfb_time_tv.setOnClickListener(this);
        gyfb_adress_tv.setOnClickListener(this);
        gyfb_send_btn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Region data is cached as raw JSON in shareUtils, and the network fetch happens only when
        // that cache is empty. Either path ends in initProviceCitys filling the picker lists.
        if (TextUtils.isEmpty(shareUtils.getALLCityJson())) {
            getAllCITY();
        } else {
            initProviceCitys(shareUtils.getALLCityJson());
        }
        // An id means edit mode: the button label changes to modify and the stored listing is
        // fetched, so the form is prefilled before the user edits it.
        if (!TextUtils.isEmpty(supplysendId)) {
            gyfb_send_btn.setText("修改");
            getDetail();
        } else {
            gyfb_send_btn.setText("发布");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplysend;
    }

    @Override
    public void onClick(View v) {
        // Closes the soft keyboard before any action so pickers and dialogs are not covered by it.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.gyfb_hyfl_tv:
                // A fresh dialog is built on every tap. The callback stores all three levels and
                // shows them joined with hyphens; for example, levels A, B and C display as
                // "A-B-C".
                fenLeiDialog = new HangYeFenLeiDialog(this);
                fenLeiDialog.show();
                fenLeiDialog.setHangYeFenLeiClicer(new HangYeFenLeiDialog.HangYeFenLeiClicer() {
                    @Override
                    public void pushTime(String fenlei1, String fenlei2, String fenlei3) {
                        hyfl1 = fenlei1;
                        hyfl2 = fenlei2;
                        hyfl3 = fenlei3;
                        gyfb_hyfl_tv.setText(hyfl1 + "-" + hyfl2 + "-" + hyfl3);
                    }
                });
                break;
            case R.id.gyfb_send_btn:
                // Text is read and trimmed only here, so edits made after a failed validation are
                // picked up on the next tap.
                title = gyfb_title_edt.getText().toString().trim();
                cpms = gyfb_cpms_edt.getText().toString().trim();
                cpsl = gyfb_cpsl_edt.getText().toString().trim();
                ggxh = gyfb_ggxh_edt.getText().toString().trim();
                cjname = gyfb_cjname_edt.getText().toString().trim();
                price = gyfb_price_edt.getText().toString().trim();
                yzm = gyfb_yzm_edt.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure with a toast: title,
                // then first category level, then validity, then province. For example, with a
                // title but no category chosen, only the category toast appears and no request is
                // sent. Description, quantity, spec, maker, price and the yzm field are not
                // required.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.popUpToast("请输入信息标题！");
                    return;
                }
                if (TextUtils.isEmpty(hyfl1)) {
                    ToastUtils.popUpToast("请选择行业分类！");
                    return;
                }
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.popUpToast("请选择有效期！");
                    return;
                }
                if (TextUtils.isEmpty(proviceName)) {
                    ToastUtils.popUpToast("请选择所在区域！");
                    return;
                }
                // The same validated fields go to one of two endpoints: with no id a listing is
                // created, and with an id it is updated.
                if (TextUtils.isEmpty(supplysendId)) {
                    sendGy();
                } else {
                    alterGy();
                }
                break;
            case R.id.gyfb_time_tv:
                showYXQPickerView(gyfb_time_tv);
                break;
            case R.id.gyfb_adress_tv:
                // If the region cache is still empty, the tap only starts a fetch. The picker
                // opens on a later tap, once the data has arrived and been cached.
                if (TextUtils.isEmpty(shareUtils.getALLCityJson())) {
                    getAllCITY();
                } else {
                    showCityPickerView(gyfb_adress_tv);
                }
                break;
        }
    }

    /**
     * Requests storage, camera and audio permissions together. The gallery opens only when they
     * are granted; a denial does nothing.
     */
    public void takePhoto() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                ArrayList<String> pathList = new ArrayList<>();
                // Both multiSelect calls and both crop calls pass false, so only one image is
                // picked and no cropping happens. The camera button is shown and the list of
                // already-chosen paths starts empty.
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                        .provider("com.lg.zsb.aginlivehelp.fileprovider")   // provider
                        .pathList(pathList)                      // 记录已选的图片
                        .multiSelect(false)                      // 是否多选
                        .multiSelect(false, 1)     // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                             // 配置多选时 的多选数量
                        .crop(false)                             // 是否开启裁剪功能
                        .crop(false, 1, 1, 500, 500)        // 配置裁剪功能的参数，裁剪比例 1:1
                        .isShowCamera(true)                     // 是否显示相机按钮
                        .filePath("/zsb")          // 图片存放路径
                        .build();
                // The picker result arrives later in iHandlerCallBack, not as a return value.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(SupplySendActivity.this);
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Receives the gallery result; only onSuccess acts, and the other callbacks are left empty.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // With single selection the list carries the chosen path first. That file goes to
            // compression before any upload.
            File file = new File(photoList.get(0));
            yasuoimg(file);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {
        }
    };

    /**
     * Compresses the picked image into the directory from getPath, then hands the result to
     * uploadPhoto. The loading dialog covers the compression and is hidden on both success and
     * error. An error ends the chain with no upload and no message.
     */
    public void yasuoimg(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)                                  // 降低压缩的门槛,值代表大小
                .setTargetDir(getPath())                        // 存储路径
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in .gif, compared case-insensitively, are
                        // kept out of compression; for example, "A.GIF" is excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("正在压缩图片...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoadingDialog();
                        uploadPhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                    }
                }).launch();
    }

    /**
     * Posts the file as the multipart field "file". On a 200 code the server's href, not the local
     * file, goes to showPhoto, so the adapter stores remote references. Other codes show the
     * server message, and a network error shows a retry toast.
     */
    public void uploadPhoto(File file) {
        showLoadingDialog("正在上传...");
        PostFormBuilder post = OkHttpUtils.post().url(ReqestUrl.UPLOAD_FILE_URL);
        post.addFile("file", file.getName(), file);
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // The response is parsed further only when this helper returns non-null; otherwise
                // this callback does nothing more.
                String s = ReqestUrl.rebacRequestJson(response, SupplySendActivity.this);
                if (s != null) {
                    FileUploadResulEntity uploadResulEntity = JsonUtils.getObject(response, FileUploadResulEntity.class);
                    if (uploadResulEntity != null) {
                        if (uploadResulEntity.code == 200) {
                            showPhoto(uploadResulEntity.data.href);
                        } else {
                            ToastUtils.popUpToast(uploadResulEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * Replaces the last grid entry with the new image and re-adds a trailing PImageItem(0) while
     * the list holds fewer than three entries. For example, [slot] becomes [img1, slot], and
     * [img1, img2, slot] becomes [img1, img2, img3] with no slot, which caps the grid at three
     * images.
     */
    public void showPhoto(final String picValue) {
        uploadPhotoAdapter.getPhotoPaths().remove(uploadPhotoAdapter.getPhotoPaths().size() - 1);
        PImageItem pImageItem = new PImageItem(1);
        pImageItem.setFilePath(picValue);
        uploadPhotoAdapter.getPhotoPaths().add(pImageItem);
        if (uploadPhotoAdapter.getPhotoPaths().size() < 3) {
            uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        }
        // Hands the list, edited in place, back to the adapter.
        uploadPhotoAdapter.setPhotoPaths(uploadPhotoAdapter.getPhotoPaths());
    }

    //提交供应信息
    public void sendGy() {
        // Creates a listing. Values come from the snapshots taken in onClick, the category and
        // validity fields, the region fields set by the city picker, and member data from
        // shareUtils. Each optional value passes through SysUtils.panduNull before it is added.
        showLoadingDialog("正在发布...");
        PostFormBuilder post = OkHttpUtils.post().url(ReqestUrl.GYSEN_URL);
        // Paths [p0, p1, p2] are sent as img=p0, img1=p1, img2=p2. With no paths, the empty fields
        // img, img1 and img2 are sent instead.
        if (null != uploadPhotoAdapter.getImagPath() && uploadPhotoAdapter.getImagPath().size() > 0) {
            for (int i = 0; i < uploadPhotoAdapter.getImagPath().size(); i++) {
                if (i == 0) {
                    post.addParams("img", uploadPhotoAdapter.getImagPath().get(i));
                } else {
                    post.addParams("img" + i, uploadPhotoAdapter.getImagPath().get(i));
                }
            }
        } else {
            post.addParams("img", "");
            post.addParams("img1", "");
            post.addParams("img2", "");
        }
        // In this request id and uid both carry shareUtils.getToken(), while token carries
        // getToken2().
        post.addParams("id", shareUtils.getToken());
        post.addParams("token", shareUtils.getToken2());
        post.addParams("title", SysUtils.panduNull(title));
        post.addParams("onefl", SysUtils.panduNull(hyfl1));
        post.addParams("twofl", SysUtils.panduNull(hyfl2));
        post.addParams("threefl", SysUtils.panduNull(hyfl3));
        post.addParams("yxq", SysUtils.panduNull(time));
        // Member name, type and level are read from shareUtils at send time rather than from the
        // form.
        post.addParams("hym", SysUtils.panduNull(shareUtils.getHym()));
        post.addParams("hylx", SysUtils.panduNull(shareUtils.getHylx()));
        post.addParams("level", SysUtils.panduNull(shareUtils.getHylevel()));
        post.addParams("province", SysUtils.panduNull(proviceName));
        post.addParams("city", SysUtils.panduNull(cityName));
        post.addParams("district", SysUtils.panduNull(areaName));
        post.addParams("content", SysUtils.panduNull(cpms));
        post.addParams("sl", SysUtils.panduNull(cpsl));
        post.addParams("gg", SysUtils.panduNull(ggxh));
        post.addParams("cj", SysUtils.panduNull(cjname));
        post.addParams("jg", SysUtils.panduNull(price));
        post.addParams("uid", shareUtils.getToken());

        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String s = ReqestUrl.rebacRequestJson(response, SupplySendActivity.this);
                if (s != null) {
                    RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                    if (registEntity != null) {
                        // Only code 200 counts as success and closes the screen. Any other code
                        // shows the server message and keeps the form open for another try.
                        if (registEntity.code == 200) {
                            ToastUtils.popUpToast("发布成功!");
                            finish();
                        } else {
                            ToastUtils.popUpToast(registEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    //修改供应信息
    public void alterGy() {
        // Sends the same parameter set as sendGy to the update endpoint. The one difference is
        // that id carries supplysendId, the listing being edited.
        showLoadingDialog("正在修改...");
        PostFormBuilder post = OkHttpUtils.post().url(ReqestUrl.GYALTER_URL);
        // Image params follow the same index-to-name mapping as in sendGy.
        if (null != uploadPhotoAdapter.getImagPath() && uploadPhotoAdapter.getImagPath().size() > 0) {
            for (int i = 0; i < uploadPhotoAdapter.getImagPath().size(); i++) {
                if (i == 0) {
                    post.addParams("img", uploadPhotoAdapter.getImagPath().get(i));
                } else {
                    post.addParams("img" + i, uploadPhotoAdapter.getImagPath().get(i));
                }
            }
        } else {
            post.addParams("img", "");
            post.addParams("img1", "");
            post.addParams("img2", "");
        }
        post.addParams("id", supplysendId);
        post.addParams("token", shareUtils.getToken2());
        post.addParams("title", SysUtils.panduNull(title));
        post.addParams("onefl", SysUtils.panduNull(hyfl1));
        post.addParams("twofl", SysUtils.panduNull(hyfl2));
        post.addParams("threefl", SysUtils.panduNull(hyfl3));
        post.addParams("yxq", SysUtils.panduNull(time));
        post.addParams("hym", SysUtils.panduNull(shareUtils.getHym()));
        post.addParams("hylx", SysUtils.panduNull(shareUtils.getHylx()));
        post.addParams("level", SysUtils.panduNull(shareUtils.getHylevel()));
        post.addParams("province", SysUtils.panduNull(proviceName));
        post.addParams("city", SysUtils.panduNull(cityName));
        post.addParams("district", SysUtils.panduNull(areaName));
        post.addParams("content", SysUtils.panduNull(cpms));
        post.addParams("sl", SysUtils.panduNull(cpsl));
        post.addParams("gg", SysUtils.panduNull(ggxh));
        post.addParams("cj", SysUtils.panduNull(cjname));
        post.addParams("jg", SysUtils.panduNull(price));
        post.addParams("uid", shareUtils.getToken());
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String s = ReqestUrl.rebacRequestJson(response, SupplySendActivity.this);
                if (s != null) {
                    RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                    if (registEntity != null) {
                        if (registEntity.code == 200) {
                            ToastUtils.popUpToast("修改成功!");
                            // Success closes the screen, as in sendGy.
                            finish();
                        } else {
                            ToastUtils.popUpToast(registEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * Builds the compression target under external storage and tries to create it. mkdirs returns
     * false when the directory already exists or cannot be made, and the path is returned either
     * way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/zmusedcars/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Loads the listing for edit mode and copies each returned field into both the shared field
     * and its view, so a submit without edits resends the stored values. A non-200 code or a
     * network error only hides the loading dialog.
     */
    public void getDetail() {
        showLoadingDialog("正在加载...");
        PostFormBuilder post = OkHttpUtils.post().url(ReqestUrl.GYSEN_DETAIL_URL);
        post.addParams("id", supplysendId);
        // Tagging the request with this activity lets OkHttpUtils cancel it by that tag.
        post.tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String s = ReqestUrl.rebacRequestJson(response, SupplySendActivity.this);
                if (s != null) {
                    SupplySendDetailEntity entity = JsonUtils.getObject(response, SupplySendDetailEntity.class);
                    if (entity != null) {
                        if (entity.code == 200) {
                            title = entity.data.list.title;
                            gyfb_title_edt.setText(title);

                            cpms = entity.data.list.cpms;
                            gyfb_cpms_edt.setText(cpms);

                            cpsl = entity.data.list.sl;
                            gyfb_cpsl_edt.setText(cpsl);

                            ggxh = entity.data.list.gg;
                            gyfb_ggxh_edt.setText(ggxh);

                            cjname = entity.data.list.cj;
                            gyfb_cjname_edt.setText(cjname);

                            price = entity.data.list.jg;
                            gyfb_price_edt.setText(price);

                            hyfl1 = entity.data.list.onefl;
                            hyfl2 = entity.data.list.twofl;
                            hyfl3 = entity.data.list.threefl;
                            gyfb_hyfl_tv.setText(hyfl1 + "-" + hyfl2 + "-" + hyfl3);

                            time = entity.data.list.yxq;
                            // The stored value is turned back into its label for display, while
                            // time keeps the raw value for resubmission.
                            gyfb_time_tv.setText(ConfigDatas.getYxTimeName(time));

                            proviceName = entity.data.list.province;
                            cityName = entity.data.list.city;
                            areaName = entity.data.list.district;
                            // Region names are restored directly, so the province check in onClick
                            // passes without opening the picker.
                            gyfb_adress_tv.setText(proviceName + " " + cityName + " " + areaName);

                            // Drops the PImageItem(0) seeded in initViews, adds each non-empty
                            // image in the order img, img1, img2, and re-adds the trailing entry
                            // if there are fewer than three. For example, img and img2 set with
                            // img1 empty gives [img, img2, slot]; all three set gives three images
                            // and no slot.
                            uploadPhotoAdapter.getPhotoPaths().remove(uploadPhotoAdapter.getPhotoPaths().size() - 1);
                            if (!TextUtils.isEmpty(entity.data.list.img)) {
                                PImageItem pImageItem = new PImageItem(1);
                                pImageItem.setFilePath(entity.data.list.img);
                                uploadPhotoAdapter.getPhotoPaths().add(pImageItem);
                            }
                            if (!TextUtils.isEmpty(entity.data.list.img1)) {
                                PImageItem pImageItem = new PImageItem(1);
                                pImageItem.setFilePath(entity.data.list.img1);
                                uploadPhotoAdapter.getPhotoPaths().add(pImageItem);
                            }
                            if (!TextUtils.isEmpty(entity.data.list.img2)) {
                                PImageItem pImageItem = new PImageItem(1);
                                pImageItem.setFilePath(entity.data.list.img2);
                                uploadPhotoAdapter.getPhotoPaths().add(pImageItem);
                            }
                            if (uploadPhotoAdapter.getPhotoPaths().size() < 3) {
                                uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
                            }
                            uploadPhotoAdapter.setPhotoPaths(uploadPhotoAdapter.getPhotoPaths());
                        }
                    }
                }
            }
        });

    }

    /**
     * Shows a single-column picker over the ConfigDatas.getYXTIME() labels. The chosen label is
     * shown in the view and its mapped value is stored in time.
     */
    private void showYXQPickerView(final TextView showView) {// 弹出选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                showView.setText(ConfigDatas.getYXTIME().get(options1));
                // The label at options1 is looked up again and converted, so time holds the server
                // value, not the label shown.
                time = ConfigDatas.getYxTimeVlaue(ConfigDatas.getYXTIME().get(options1));
            }
        });
        builder.setTitleText("有效时间");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        //确定和取消按钮颜色
        builder.setSubmitColor(getResources().getColor(R.color.green));
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));
        //标题背景颜色
        builder.setTitleBgColor(Color.WHITE);
        //滚轮背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));
        // 文字的大小
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        //滚轮之间的间距
        builder.setLineSpacingMultiplier(5);
        //筛选框 dialog
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(ConfigDatas.getYXTIME());
        pvOptions.show();
    }

    //--------------------获取所有城市开始-----------------------
    //自定义的数据
    private String showSXXName = "";
    /**
     * Three parallel lists for the region picker: options1Items holds the provinces,
     * options2Items.get(p) the cities of province p, and options3Items.get(p).get(c) the districts
     * of city c. Keeping their indexes aligned is what lets a picker position select the right
     * nested entry.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();

    /**
     * Region names written by the city picker and by getDetail; onClick checks only the province
     * before submit.
     */
    String proviceName = "";
    String cityName = "";
    String areaName = "";
    /**
     * Ids of the chosen city and district, set by the city picker alongside the names. They keep
     * their last value when a later choice has no city or district.
     */
    private String cityId;
    private String areaId;


    //拿到地址json，并初始化属性出数据显示
    public void getAllCITY() {
        // Fetches the whole region tree. On a 200 code the raw response is cached in shareUtils
        // and then parsed from the cache, so later visits to this screen skip the network.
        // Failures and other codes leave the cache empty, so the next address tap retries.
        PostFormBuilder post = OkHttpUtils.post().url(ReqestUrl.ALLCITY_URL);
        post.tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                String s = ReqestUrl.rebacRequestJson(response, SupplySendActivity.this);
                if (s != null) {
                    ListCityEntity codeEntity = JsonUtils.getObject(response, ListCityEntity.class);
                    if (codeEntity != null) {
                        if (codeEntity.code == 200) {
                            shareUtils.setALLCityJson(response);
                            initProviceCitys(shareUtils.getALLCityJson());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Turns the cached region JSON into the three picker lists by appending to them; an empty
     * string returns at once.
     */
    public void initProviceCitys(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AllCityEntity allCityEntity = JsonUtils.getObject(json, AllCityEntity.class);
        if (allCityEntity.data != null && allCityEntity.data.size() > 0) {
            for (AllCityEntity.Province provice : allCityEntity.data) {
                JsonBean jsonBean = new JsonBean();
                jsonBean.setId(provice.value);
                jsonBean.setName(provice.label);
                options1Items.add(jsonBean);
                ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();
                // A province without cities still gets an entry in both options2Items and
                // options3Items, and a city without districts still gets an empty district list,
                // so every index stays aligned. For example, province 0 with cities [X, Y], where
                // Y has no districts, yields options2Items.get(0) = [X, Y] and
                // options3Items.get(0) = [X's districts, []].
                if (provice.children != null && provice.children.size() > 0) {
                    ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> areaBeans1 = new ArrayList<>();
                    for (AllCityEntity.Province.Citys citys : provice.children) {
                        JsonBean.CityBean bean = new JsonBean.CityBean();
                        bean.setId(citys.value);
                        bean.setName(citys.label);
                        cityBeans.add(bean);
                        if (citys.children != null && citys.children.size() > 0) {
                            ArrayList<JsonBean.CityBean.AreaBean> areaBeans = new ArrayList<>();
                            for (AllCityEntity.Province.Citys.Areas areas : citys.children) {
                                JsonBean.CityBean.AreaBean areaBean = new JsonBean.CityBean.AreaBean();
                                areaBean.setId(areas.value);
                                areaBean.setName(areas.label);
                                areaBeans.add(areaBean);
                            }
                            areaBeans1.add(areaBeans);
                        } else {
                            areaBeans1.add(new ArrayList<JsonBean.CityBean.AreaBean>());//无下级区县的市放空列表，与城市列表对齐
                        }
                    }
                    options2Items.add(cityBeans);
                    options3Items.add(areaBeans1);
                } else {
                    options2Items.add(cityBeans);//无下级城市的省放空列表，与省份列表对齐
                    options3Items.add(new ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>());
                }
            }
        }
    }

    /**
     * Opens the three-level region picker over the lists built by initProviceCitys and writes the
     * chosen names into the shared region fields.
     */
    private void showCityPickerView(final TextView showView) {// 弹出选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = "";
                areaName = "";
                if (options2Items != null && options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    cityName = options2Items.get(options1).get(options2).getPickerViewText();
                    cityId = options2Items.get(options1).get(options2).getId() + "";
                }
                if (options3Items != null && options3Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) {
                    areaName = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                    areaId = options3Items.get(options1).get(options2).get(options3).getId() + "";
                }
                // The province is always taken from options1. The displayed text joins the three
                // names with single spaces, the same format getDetail uses.
                proviceName = options1Items.get(options1).getPickerViewText();
                showSXXName = proviceName + " " + cityName + " " + areaName;
                showView.setText(showSXXName);
            }
        });
        builder.setTitleText("城市选择");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        //确定和取消按钮颜色
        builder.setSubmitColor(getResources().getColor(R.color.green));
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));
        //标题背景颜色
        builder.setTitleBgColor(Color.WHITE);
        //滚轮背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));
        // 文字的大小
        builder.setContentTextSize(16);
        // Unit labels appended to the province, city and district columns.
        builder.setLabels("省", "市", "区");
        //颜色
        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        //滚轮之间的间距
        builder.setLineSpacingMultiplier(5);
        //筛选框 dialog
        OptionsPickerView pvOptions = builder.build();
        //三级选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    //--------------------获取所有城市结束-----------------------
}
