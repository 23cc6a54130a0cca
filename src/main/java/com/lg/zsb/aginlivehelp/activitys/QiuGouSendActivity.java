/*
 * Runs a form screen that publishes a new posting or, when the launching intent carries an id,
 * loads and edits an existing one. The form collects text fields, a three-level category from a
 * dialog, a validity period and a province/city/district choice, then posts them all as form
 * parameters. A picked picture goes from the gallery callback to Luban compression (yasuoimg),
 * then to an upload (uploadPhoto); showPhoto appends the returned href to the PhotoAdapter list,
 * and sendGy/alterGy later read the hrefs back through getImagPath. Region data is a JSON string
 * cached in shareUtils, fetched by getAllCITY when absent and flattened by initProviceCitys into
 * three parallel lists that the city picker indexes together. initDatas relies on initViews having
 * run already, since it reads supplysendId and gyfb_send_btn, which initViews assigns.
 */
package com.lg.zsb.aginlivehelp.activitys;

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
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the single click listener for the back, category, time, region and send views registered
 * in setLisener. shareUtils, titlebarview, reback_btn, titleTv and the loading-dialog methods are
 * not declared here, so they come from BaseActivity.
 */
public class QiuGouSendActivity extends BaseActivity implements View.OnClickListener {



    /**
     * An empty value means publish mode and a non-empty value means edit mode; initViews
     * overwrites the initializer with the intent extra.
     */
    private String supplysendId="";//id
    private RecyclerView prductimg_recy;
    private PhotoAdapter uploadPhotoAdapter;

    /**
     * Each EditText is paired with a String snapshot; the snapshot is refreshed from the field
     * when send is tapped and filled from the server in getDetail.
     */
    private EditText gyfb_title_edt;
    private String title="";

    private EditText gyfb_cpms_edt;
    private String cpms="";

    private EditText gyfb_cpsl_edt;
    private String cpsl="";

    private EditText gyfb_ggxh_edt;
    private String ggxh="";

    private EditText gyfb_cjname_edt;
    private String cjname="";

    private EditText gyfb_price_edt;
    private String price="";

    private EditText gyfb_yzm_edt;
    private String yzm="";

    private TextView gyfb_hyfl_tv;
    /**
     * Set only by the category dialog callback or by getDetail; send-time validation checks only
     * hyfl1, so the second and third levels may go out empty.
     */
    private String hyfl1="";
    private String hyfl2="";
    private String hyfl3="";
    private HangYeFenLeiDialog fenLeiDialog;

    private TextView gyfb_time_tv;
    /**
     * Holds the value returned by ConfigDatas.getYxTimeVlaue, not the label shown in gyfb_time_tv;
     * getDetail converts a stored value back to a label with getYxTimeName.
     */
    private String time="";

    private TextView gyfb_adress_tv;

    private Button gyfb_send_btn;

    private String iamgePath="";

    private List<File> photoFile = new ArrayList<File>();

    /**
     * 图片选择的回调
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // The gallery is configured for a single image, so only the first path is used; this
            // assumes the list holds at least one path.
            File file=new File(photoList.get(0));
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


    @Override
    protected void initDatas() {

        // The region JSON is downloaded only when the cache is empty; otherwise it is parsed at
        // once, so the picker lists are filled before the user opens the region picker.
        if (TextUtils.isEmpty(shareUtils.getALLCityJson())){
            getAllCITY();
        }else {
            initProviceCitys(shareUtils.getALLCityJson());//解析省市县
        }
        // In edit mode the button label changes and the saved posting is loaded to prefill the
        // form; in publish mode the form starts blank.
        if (!TextUtils.isEmpty(supplysendId)){
            gyfb_send_btn.setText("修改");
            getDetail();
        }else {
            gyfb_send_btn.setText("发布");
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplysend;
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null when the extra is absent; TextUtils.isEmpty treats null like
        // an empty string, so both modes still resolve correctly.
        supplysendId=getIntent().getStringExtra("supplysendId");

        titlebarview=findViewById(R.id.titlebarview);
        reback_btn=findViewById(R.id.reback_btn);
        titleTv=findViewById(R.id.titlebar_title_tv);
        titleTv.setText("求购发布");
        // keyboardEnable lets the immersive bar adjust the layout while the soft keyboard is open,
        // and titleBar offsets the title bar below the status bar.
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();
        prductimg_recy=findViewById(R.id.prductimg_recy);
        // Three columns match the limit of three pictures enforced in showPhoto and getDetail.
        prductimg_recy.setLayoutManager(new GridLayoutManager(QiuGouSendActivity.this,3));
        uploadPhotoAdapter=new PhotoAdapter(QiuGouSendActivity.this);
        // Seeds the list with a type-0 item, the add button according to the comment in showPhoto.
        // The invariant is that the last entry is this placeholder while fewer than three pictures
        // are present, because showPhoto and getDetail always remove the last entry before
        // appending.
        uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));//添加默认项
        prductimg_recy.setAdapter(uploadPhotoAdapter);
        // Every item click calls takePhoto, whatever its position or item type.
        uploadPhotoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                takePhoto();
            }
        });

        gyfb_title_edt=findViewById(R.id.gyfb_title_edt);
        gyfb_cpms_edt=findViewById(R.id.gyfb_cpms_edt);
        gyfb_cpsl_edt=findViewById(R.id.gyfb_cpsl_edt);
        gyfb_ggxh_edt=findViewById(R.id.gyfb_ggxh_edt);

        gyfb_cjname_edt=findViewById(R.id.gyfb_cjname_edt);
        gyfb_price_edt=findViewById(R.id.gyfb_price_edt);
        gyfb_yzm_edt=findViewById(R.id.gyfb_yzm_edt);

        gyfb_hyfl_tv=findViewById(R.id.gyfb_hyfl_tv);
        gyfb_time_tv=findViewById(R.id.gyfb_time_tv);
        gyfb_adress_tv=findViewById(R.id.gyfb_adress_tv);
        gyfb_send_btn=findViewById(R.id.gyfb_send_btn);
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
    public void onClick(View v) {
        // The keyboard is closed before any action so that pickers and dialogs open over an
        // unobstructed screen.
        SysUtils.closeKeyboard(QiuGouSendActivity.this);
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.gyfb_hyfl_tv:
                // A new dialog is built on each tap. Its callback stores the three levels and
                // shows them joined with dashes, so choices A, B and C display as "A-B-C".
                fenLeiDialog = new HangYeFenLeiDialog(QiuGouSendActivity.this);
                fenLeiDialog.show();
                fenLeiDialog.setHangYeFenLeiClicer(new HangYeFenLeiDialog.HangYeFenLeiClicer() {
                    @Override
                    public void pushTime(String fl1, String fl2,String fl3) {
                        hyfl1=fl1;
                        hyfl2=fl2;
                        hyfl3=fl3;
                        gyfb_hyfl_tv.setText(hyfl1+"-"+hyfl2+"-"+hyfl3);
                    }
                });
                break;
            case R.id.gyfb_time_tv:
                showYXQPickerView(gyfb_time_tv);
                break;
            case R.id.gyfb_adress_tv:
                // With no cached region data, this tap only starts the download, and the picker
                // does not open; the user must tap again once getAllCITY has cached and parsed the
                // list.
                if (TextUtils.isEmpty(shareUtils.getALLCityJson())){
                    getAllCITY();
                }else {
                    showCityPickerView(gyfb_adress_tv);
                }
                break;
            case R.id.gyfb_send_btn:
                // Snapshots every text field, trimmed of surrounding whitespace, so the request
                // methods read current values from the String fields.
                title=gyfb_title_edt.getText().toString().trim();
                cpms=gyfb_cpms_edt.getText().toString().trim();
                cpsl=gyfb_cpsl_edt.getText().toString().trim();
                ggxh=gyfb_ggxh_edt.getText().toString().trim();
                cjname=gyfb_cjname_edt.getText().toString().trim();
                price=gyfb_price_edt.getText().toString().trim();
                yzm=gyfb_yzm_edt.getText().toString().trim();

                // Checks run in the order title, category, validity period, province. The first
                // failure shows a toast and returns before any request is made. Description,
                // quantity, spec, maker and price are optional.
                if (TextUtils.isEmpty(title)){
                    ToastUtils.popUpToast("请输入信息标题！");
                    return;
                }
                if (TextUtils.isEmpty(hyfl1)){
                    ToastUtils.popUpToast("请选择行业分类！");
                    return;
                }
                if (TextUtils.isEmpty(time)){
                    ToastUtils.popUpToast("请选择有效期！");
                    return;
                }
                if (TextUtils.isEmpty(proviceName)){
                    ToastUtils.popUpToast("请选择所在区域！");
                    return;
                }
                // The mode is chosen by supplysendId: empty publishes through sendGy, non-empty
                // updates through alterGy.
                if (TextUtils.isEmpty(supplysendId)){//发布
                    sendGy();
                }else {//修改
                   alterGy();
                }

                break;
        }
    }
    public void takePhoto() {
        // Storage, camera and audio permissions are requested together. The gallery opens only
        // when they are granted, and a denial does nothing.
        PermissionsUtil.requestPermission(QiuGouSendActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // Starts with an empty list, so the gallery opens with nothing preselected.
                List<String> paths=new ArrayList<>();
                //拍照好图集选择用
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                        .provider("com.lg.zsb.aginlivehelp.fileprovider")   // provider
                        .pathList(paths)                         // 记录已选的图片
                        .multiSelect(false)                      // 是否多选
                        .multiSelect(false, 1)           // 配置是否多选的同时 配置多选数量
                        .maxSize(1)                             // 配置多选时 的多选数量
                        .crop(false)                             // 是否开启裁剪功能
                        .crop(false, 1.0f,1.0f,500,500)        // 配置裁剪功能的参数，裁剪比例 1:1
                        .isShowCamera(true)                     // 是否显示相机按钮
                        .filePath("/zsb")          // 图片存放路径
                        .build();
                // Opens the picker; the chosen path comes back asynchronously through
                // iHandlerCallBack.onSuccess.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(QiuGouSendActivity.this);

            }

            @Override
            public void permissionDenied(String[] permission) {

            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    /**
     * 压缩
     */
    public void yasuoimg(File file) {
        // ignoreBy(100) leaves files under Luban's 100 KB threshold uncompressed, and output goes
        // to the directory from getPath. On success the compressed file is uploaded; on error the
        // dialog is only hidden, with no message and no upload.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression; the lowercasing
                        // makes "a.GIF" match ".gif" as well.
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
     * 上传图片
     */
    public void uploadPhoto(File file) {
        // Sends the compressed file as a multipart part named "file", using its own file name.
        showLoadingDialog("正在上传...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().
                url(ReqestUrl.UPLOAD_FILE_URL);
        postFormBuilder.addFile("file", file.getName(), file);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // rebacRequestJson screens the raw response first; when it returns null,
                // processing stops here without parsing.
                if (ReqestUrl.rebacRequestJson(response, QiuGouSendActivity.this) == null) {
                    return;
                }
                FileUploadResulEntity entity = JsonUtils.getObject(response,
                        FileUploadResulEntity.class);
                if (entity != null) {
                    // Only code 200 adds the returned href to the grid; any other code shows the
                    // server's msg, and an unparseable body shows a format error.
                    if (entity.code == 200) {
                        showPhoto(entity.data.href);
                    } else {
                        ToastUtils.popUpToast(entity.msg);
                    }
                } else {
                    ToastUtils.popUpToast("数据格式错误!");
                }
            }
        });
    }
    /**
     * 显示图片
     */
    public void showPhoto(String href){
        // Drops the trailing add placeholder before appending the new picture. Trace: [add]
        // becomes [] and then [p1]; size 1 is under 3, so it becomes [p1, add]. At the third
        // picture, [p1, p2, add] becomes [p1, p2, p3], no placeholder is re-added, and no further
        // pick is offered.
        uploadPhotoAdapter.getPhotoPaths().remove(uploadPhotoAdapter.getPhotoPaths().size() - 1);
        PImageItem pImageItem=new PImageItem(1);//数据添加完成1为要删除的图标  0、为添加
        pImageItem.setFilePath(href);
        uploadPhotoAdapter.getPhotoPaths().add(pImageItem);
        if (uploadPhotoAdapter.getPhotoPaths().size() < 3) {
            uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
        }
        // Passes the mutated list back to the adapter through setPhotoPaths after the changes.
        uploadPhotoAdapter.setPhotoPaths(uploadPhotoAdapter.getPhotoPaths());
    }
    /**
     * 发布求购
     */
    public void sendGy(){
        showLoadingDialog("正在发布...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(ReqestUrl.QGSEN_URL);
        // Uploaded images are sent as "img", "img1", "img2" by index. With none, all three keys
        // are still sent as empty strings, so the request always carries them.
        if (uploadPhotoAdapter.getImagPath()!=null&&uploadPhotoAdapter.getImagPath().size()>0){
            for (int i = 0 ;i < uploadPhotoAdapter.getImagPath().size();i++){
                if (i==0){
                    postFormBuilder.addParams("img",uploadPhotoAdapter.getImagPath().get(i));
                }else {
                    postFormBuilder.addParams("img"+i,uploadPhotoAdapter.getImagPath().get(i));
                }
            }
        }else {
            postFormBuilder.addParams("img","");
            postFormBuilder.addParams("img1","");
            postFormBuilder.addParams("img2","");
        }
         // Publish sends the value of getToken() under both "id" and "uid"; alterGy instead uses
         // "id" for the posting id and adds a separate "token".
         postFormBuilder.addParams("id",shareUtils.getToken());
        // The remaining fields mix form snapshots with values stored in shareUtils; each passes
        // through SysUtils.panduNull before being added.
        postFormBuilder.addParams("title",SysUtils.panduNull(title));
        postFormBuilder.addParams("onefl",SysUtils.panduNull(hyfl1));
        postFormBuilder.addParams("twofl",SysUtils.panduNull(hyfl2));
        postFormBuilder.addParams("threefl",SysUtils.panduNull(hyfl3));
        postFormBuilder.addParams("yxq",SysUtils.panduNull(time));
        postFormBuilder.addParams("hym",SysUtils.panduNull(shareUtils.getHym()));
        postFormBuilder.addParams("hylx",SysUtils.panduNull(shareUtils.getHylx()));
        postFormBuilder.addParams("level",SysUtils.panduNull(shareUtils.getHylevel()));
        postFormBuilder.addParams("province",SysUtils.panduNull(proviceName));
        postFormBuilder.addParams("city",SysUtils.panduNull(cityName));
        postFormBuilder.addParams("district",SysUtils.panduNull(areaName));
        postFormBuilder.addParams("content",SysUtils.panduNull(cpms));
        postFormBuilder.addParams("sl",SysUtils.panduNull(cpsl));
        postFormBuilder.addParams("gg",SysUtils.panduNull(ggxh));
        postFormBuilder.addParams("cj",SysUtils.panduNull(cjname));
        postFormBuilder.addParams("jg",SysUtils.panduNull(price));
        postFormBuilder.addParams("uid", shareUtils.getToken());
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, QiuGouSendActivity.this) == null) {
                    return;
                }
                RegistEntity entity=JsonUtils.getObject(response,RegistEntity.class);
                if (entity!=null) {
                    // Success closes the screen after the toast. A non-200 code keeps the form
                    // open with the server's msg so the user can retry.
                    if (entity.code==200) {
                        ToastUtils.popUpToast("发布成功!");
                        finish();
                    } else {
                        ToastUtils.popUpToast(entity.msg);
                    }
                }else {
                    ToastUtils.popUpToast("数据格式错误!");
                }
            }
        });
    }
    /**
     * 修改求购
     */
    public void alterGy(){
        // Builds the same parameters as sendGy, except for a different endpoint, "id" carrying
        // supplysendId, and an extra "token" from getToken2.
        showLoadingDialog("正在修改...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(ReqestUrl.QGALTER_URL);
        if (uploadPhotoAdapter.getImagPath()!=null&&uploadPhotoAdapter.getImagPath().size()>0){
            for (int i = 0 ;i < uploadPhotoAdapter.getImagPath().size();i++){
                if (i==0){
                    postFormBuilder.addParams("img",uploadPhotoAdapter.getImagPath().get(i));
                }else {
                    postFormBuilder.addParams("img"+i,uploadPhotoAdapter.getImagPath().get(i));
                }
            }
        }else {
            postFormBuilder.addParams("img","");
            postFormBuilder.addParams("img1","");
            postFormBuilder.addParams("img2","");
        }
        postFormBuilder.addParams("id",supplysendId);
        postFormBuilder.addParams("token",shareUtils.getToken2());
        postFormBuilder.addParams("title",SysUtils.panduNull(title));
        postFormBuilder.addParams("onefl",SysUtils.panduNull(hyfl1));
        postFormBuilder.addParams("twofl",SysUtils.panduNull(hyfl2));
        postFormBuilder.addParams("threefl",SysUtils.panduNull(hyfl3));
        postFormBuilder.addParams("yxq",SysUtils.panduNull(time));
        postFormBuilder.addParams("hym",SysUtils.panduNull(shareUtils.getHym()));
        postFormBuilder.addParams("hylx",SysUtils.panduNull(shareUtils.getHylx()));
        postFormBuilder.addParams("level",SysUtils.panduNull(shareUtils.getHylevel()));
        postFormBuilder.addParams("province",SysUtils.panduNull(proviceName));
        postFormBuilder.addParams("city",SysUtils.panduNull(cityName));
        postFormBuilder.addParams("district",SysUtils.panduNull(areaName));
        postFormBuilder.addParams("content",SysUtils.panduNull(cpms));
        postFormBuilder.addParams("sl",SysUtils.panduNull(cpsl));
        postFormBuilder.addParams("gg",SysUtils.panduNull(ggxh));
        postFormBuilder.addParams("cj",SysUtils.panduNull(cjname));
        postFormBuilder.addParams("jg",SysUtils.panduNull(price));
        postFormBuilder.addParams("uid", shareUtils.getToken());
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("提交失败,请稍后重试!");
            }
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, QiuGouSendActivity.this) == null) {
                    return;
                }
                RegistEntity entity=JsonUtils.getObject(response,RegistEntity.class);
                if (entity!=null) {
                    // On success the screen finishes; any other code leaves the form and its
                    // values in place.
                    if (entity.code==200) {
                        ToastUtils.popUpToast("修改成功!");
                        finish();
                    } else {
                        ToastUtils.popUpToast(entity.msg);
                    }
                }else {
                    ToastUtils.popUpToast("数据格式错误!");
                }
            }
        });
    }

    /**
     * 压缩图片的存放目录
     */
    private String getPath() {
        // The compression target sits under the external storage root; mkdirs creates any missing
        // directories before Luban writes into them.
        String path = Environment.getExternalStorageDirectory() + "/zmusedcars/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

     /**
      * proviceName must be non-empty to send, while cityName and areaName may legitimately be
      * empty. The id fields are set by the picker but never added to a request.
      */
     String proviceName="";
     private String provinceId;
     String cityName="";
    private String cityId;
     String areaName="";
    private String areaId;
    /**
     * 获取详情
     */
    public void getDetail(){
        // Loads the saved posting; the request is tagged with this activity.
        showLoadingDialog("正在加载...");
        PostFormBuilder postFormBuilder= OkHttpUtils.post().url(ReqestUrl.QGSEN_DETAIL_URL);
        postFormBuilder.addParams("id",supplysendId);
        RequestCall requestCall=postFormBuilder.tag(QiuGouSendActivity.this).build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();

                if (ReqestUrl.rebacRequestJson(response,QiuGouSendActivity.this)==null){
                    return;
                }
                SupplySendDetailEntity entity= JsonUtils.getObject(response, SupplySendDetailEntity.class);
                if (entity!=null){
                    // Only code 200 prefills the form; any other code, or a parse failure, leaves
                    // the blank form with no message.
                    if (entity.code==200){
                        title=entity.data.list.title;
                         gyfb_title_edt.setText(title);
                        cpms=entity.data.list.cpms;
                        gyfb_cpms_edt.setText(cpms);
                        cpsl=entity.data.list.sl;
                        gyfb_cpsl_edt.setText(cpsl);
                        ggxh=entity.data.list.gg;
                        gyfb_ggxh_edt.setText(ggxh);
                        cjname=entity.data.list.cj;
                        gyfb_cjname_edt.setText(cjname);
                        price=entity.data.list.jg;
                        gyfb_price_edt.setText(price);

                        // Categories and region are written to the same fields the dialog and
                        // picker would set, so editing and resubmitting without touching them
                        // resends the saved values.
                        hyfl1=entity.data.list.onefl;
                        hyfl2=entity.data.list.twofl;
                        hyfl3=entity.data.list.threefl;
                        gyfb_hyfl_tv.setText(hyfl1+"-"+hyfl2+"-"+hyfl3);
                        time=entity.data.list.yxq;
                        // time keeps the stored value for resubmission, and the view shows its
                        // label from getYxTimeName.
                        gyfb_time_tv.setText(ConfigDatas.getYxTimeName(time));
                        proviceName=entity.data.list.province;
                        cityName=entity.data.list.city;
                        areaName=entity.data.list.district;
                        gyfb_adress_tv.setText(proviceName+" "+cityName+" "+areaName);

                        // Replaces the placeholder with each non-empty saved image in order, then
                        // re-adds it while there are fewer than three items. For example, img and
                        // img2 set with img1 empty gives [img, img2, add].
                        uploadPhotoAdapter.getPhotoPaths().remove(uploadPhotoAdapter.getPhotoPaths().size() - 1);
                        if (!TextUtils.isEmpty(entity.data.list.img)){
                            PImageItem item=new PImageItem(1);
                            item.setFilePath(entity.data.list.img);
                            uploadPhotoAdapter.getPhotoPaths().add(item);
                        }
                        if (!TextUtils.isEmpty(entity.data.list.img1)){
                            PImageItem item=new PImageItem(1);
                            item.setFilePath(entity.data.list.img1);
                            uploadPhotoAdapter.getPhotoPaths().add(item);
                        }
                        if (!TextUtils.isEmpty(entity.data.list.img2)){
                            PImageItem item=new PImageItem(1);
                            item.setFilePath(entity.data.list.img2);
                            uploadPhotoAdapter.getPhotoPaths().add(item);
                        }
                        if (uploadPhotoAdapter.getPhotoPaths().size() < 3) {
                            uploadPhotoAdapter.getPhotoPaths().add(new PImageItem(0));
                        }
                        uploadPhotoAdapter.setPhotoPaths(uploadPhotoAdapter.getPhotoPaths());
                    }
                }
            }
        });
    }
    /**
     * 有效时间
     */
    private void showYXQPickerView(TextView showView) {// 弹出条件选择器
        // A single-column picker over ConfigDatas.getYXTIME(); options2 and options3 are unused.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(QiuGouSendActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                // options1 indexes the label list; the label is shown, and its mapped value is
                // stored in time for the request.
                showView.setText(ConfigDatas.getYXTIME().get(options1));
                time=ConfigDatas.getYxTimeVlaue(ConfigDatas.getYXTIME().get(options1));
            }
        }).setTitleText("有效时间").setSubmitText("确定").setCancelText("取消").setSubCalSize(16)
                .setSubmitColor(QiuGouSendActivity.this.getResources().getColor(R.color.green))
                .setCancelColor(QiuGouSendActivity.this.getResources().getColor(R.color.tv_color1))
                .setTitleBgColor(Color.WHITE).setBgColor(QiuGouSendActivity.this.getResources().getColor(R.color.white))
                .setContentTextSize(16).setTextColorCenter(QiuGouSendActivity.this.getResources().getColor(R.color.tv_color1))
                .setLineSpacingMultiplier(5.0f).build();
        pvOptions.setPicker(ConfigDatas.getYXTIME());
        pvOptions.show();
    }
    /**
     * 获取所有城市
     */
    public void getAllCITY(){
        // Fetches the full region tree. The raw response is cached only when it parses with code
        // 200, and then it is parsed into the picker lists at once; failures leave the cache
        // empty, so the next region tap retries.
        PostFormBuilder postFormBuilder= OkHttpUtils.post().url(ReqestUrl.ALLCITY_URL);
        postFormBuilder.addParams("token",shareUtils.getToken2());
        RequestCall requestCall=postFormBuilder.tag(QiuGouSendActivity.this).build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response,QiuGouSendActivity.this)==null){
                    return;
                }
                ListCityEntity entity= JsonUtils.getObject(response, ListCityEntity.class);

                if (entity!=null){
                    if (entity.code== 200){
                        shareUtils.setALLCityJson(response);
                        initProviceCitys(shareUtils.getALLCityJson());//解析省市县

                    }
                }
            }
        });
    }
    private String showSXXName="";
    /**
     * Three parallel lists for the picker. options2Items.get(i) holds the cities of province i,
     * and options3Items.get(i).get(j) holds the districts of city j in province i.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();

    /**
     * Flattens the cached JSON into the three picker lists, appending to whatever they already
     * hold. Every province adds exactly one entry to each list, and every city adds one district
     * list, so the indices stay aligned even when a level is missing.
     */
    public void initProviceCitys(String cityJson){//解析省市县

        if (!TextUtils.isEmpty(cityJson)){
            AllCityEntity proviceEntity= JsonUtils.getObject(cityJson, AllCityEntity.class);
            if (proviceEntity.data!=null&&proviceEntity.data.size()>0){
                for (AllCityEntity.Province provice: proviceEntity.data) {
                    JsonBean _provice = new JsonBean();
                    _provice.setId(provice.value);
                    _provice.setName(provice.label);
                    options1Items.add(_provice);

                    if (provice.children!=null&&provice.children.size()>0){
                        ArrayList<JsonBean.CityBean> _citys=new ArrayList<>();
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> _areas=new ArrayList<>();
                        for (AllCityEntity.Province.Citys citys:provice.children){
                            JsonBean.CityBean _city = new JsonBean.CityBean();
                            _city.setId(citys.value);
                            _city.setName(citys.label);
                            _citys.add(_city);

                            if (citys.children!=null&&citys.children.size()>0){
                                ArrayList<JsonBean.CityBean.AreaBean> _area=new ArrayList<>();
                                for (AllCityEntity.Province.Citys.Areas areas:citys.children){
                                    JsonBean.CityBean.AreaBean _areasBean=new JsonBean.CityBean.AreaBean();
                                    _areasBean.setId(areas.value);
                                    _areasBean.setName(areas.label);
                                    _area.add(_areasBean);
                                }
                                _areas.add(_area);

                            } else {
                                _areas.add(new ArrayList<JsonBean.CityBean.AreaBean>());//无下级区县的市放空列表，与城市列表对齐
                            }
                        }
                        options2Items.add(_citys);
                        options3Items.add(_areas);
                    } else {
                        options2Items.add(new ArrayList<JsonBean.CityBean>());//无下级城市的省放空列表，与省份列表对齐
                        options3Items.add(new ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>());
                    }
                }
            }
        }
    }
    /**
     * 城市选择器
     */
    private void showCityPickerView(TextView showView) {
        // Three-level region picker over the lists built by initProviceCitys; the selection
        // callback writes the chosen names into the region fields.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(QiuGouSendActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                        // City and district are reset first so a province or city without children
                        // cannot keep names from an earlier pick.
                        cityName="";
                        areaName="";
                        // The city name is read only when the chosen province has cities. For a
                        // province with none, cityName stays empty, and the label becomes the
                        // province followed by two spaces.
                        if (options2Items!=null&&options2Items.size()>0&&options2Items.get(options1).size()>0){
                            cityName = options2Items.get(options1).get(options2).getPickerViewText();//城市
                            cityId=options2Items.get(options1).get(options2).getId()+"";
                        }
                        // The district name is read only when the chosen city has a non-empty
                        // district list, the case initProviceCitys pads with an empty list.
                        if (options3Items!=null&&options3Items.size()>0&&options3Items.get(options1).size()>0&&options3Items.get(options1).get(options2).size()>0){
                            areaName=options3Items.get(options1).get(options2).get(options3).getPickerViewText();//区
                            areaId=options3Items.get(options1).get(options2).get(options3).getId()+"";
                        }

                        // The province is always taken from options1, so a completed pick always
                        // makes proviceName non-empty and satisfies send validation.
                        proviceName = options1Items.get(options1).getPickerViewText();//省

                        showSXXName =proviceName+" "+ cityName+" "+areaName;
                        showView.setText(showSXXName);
                    }
                }).setTitleText("城市选择").setSubmitText("确定").setCancelText("取消").setSubCalSize(16)
                .setSubmitColor(QiuGouSendActivity.this.getResources().getColor(R.color.green))
                .setCancelColor(QiuGouSendActivity.this.getResources().getColor(R.color.tv_color1))
                .setTitleBgColor(Color.WHITE).setBgColor(QiuGouSendActivity.this.getResources().getColor(R.color.white))
                .setContentTextSize(16).setLabels("省", "市", "区").setTextColorCenter(QiuGouSendActivity.this.getResources().getColor(R.color.tv_color1))
                .setLineSpacingMultiplier(5.0f).build();
        // The linked picker needs all three lists index-aligned, which the empty padding lists in
        // initProviceCitys provide.
        pvOptions.setPicker(options1Items,options2Items,options3Items);
        pvOptions.show();
    }
}
