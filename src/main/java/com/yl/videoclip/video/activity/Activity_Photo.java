/*
 * Loads one photo into an editor screen where it can be cropped, rotated in 90-degree steps,
 * recoloured with GPU filters and saved. The intent extras pick the file. The image is decoded
 * subsampled to about screen size, widened to the screen width if narrower, and kept in old_bitmap
 * as the committed result. Each tool reads old_bitmap and, once confirmed, writes its output back
 * there, while the filter tool previews into new_bitmap_filter and commits only on its OK button.
 * The header save button writes whatever old_bitmap holds at that moment.
 */
package com.yl.videoclip.video.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.edmodo.cropper.CropImageView;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.utils.BitmapUtils;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.GPUFilter;
import com.yl.videoclip.utils.Photo;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.video.adapter.FilterAdapter;
import com.yl.videoclip.video.bean.FilterBean;
import com.yl.videoclip.video.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Views and the click handler are attached through ButterKnife annotations, so the annotated view
 * fields stay null until ButterKnife.bind runs in onCreate.
 */
public class Activity_Photo extends BaseActivity {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    private List<FilterBean> filterBeans;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Display names for the filter strip. Index i here, in filter_path and in filter_type all
     * describe the same list item, so the three arrays must keep the same order and length (15
     * entries each).
     */
    String[] filter_name = {"原图", "自然", "紫罗兰", "老照片", "炫彩", "青柠", "雾茶", "高级灰"
            , "回忆", "镜片", "伽马", "灰", "水粉", "素描", "浮雕"};
    int[] filter_path = {R.mipmap.image_filter_original, R.mipmap.image_filter_nature, R.mipmap.image_filter_violet,
            R.mipmap.image_filter_old_photo, R.mipmap.image_filter_dazzling, R.mipmap.image_filter_lime,
            R.mipmap.image_filter_fog, R.mipmap.image_filter_senior_grey, R.mipmap.image_filter_recall,
            R.mipmap.image_filter_lens, R.mipmap.image_filter_gama, R.mipmap.image_filter_grey,
            R.mipmap.image_filter_soaked, R.mipmap.image_filter_sketch, R.mipmap.image_filter_relief};
    /**
     * Codes passed to GPUFilter.getGPUImageFilter, looked up by the tapped adapter position.
     * Several positions share a code and differ only in the parameters set in onItemClick.
     */
    int[] filter_type = {42, 7, 35, 35, 35, 7, 7, 10
            , 10, 9, 11, 28, 34, 50, 24};
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_clip)
    LinearLayout llClip;
    @BindView(R.id.ll_rotating)
    LinearLayout llRotating;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    /**
     * Source image location. In the list case, only the first selected photo ends up here.
     */
    private Uri photoUri;

    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    @BindView(R.id.iv_filter_cancel)
    ImageView ivFilterCancel;
    @BindView(R.id.iv_filter_ok)
    ImageView ivFilterOk;
    @BindView(R.id.rl_type_filter)
    RelativeLayout rlTypeFilter;
    /**
     * One GPUImage instance serves every filter preview; setFilter reconfigures it on each tap.
     */
    private GPUImage gpuImage;
    /**
     * Input to the filter being previewed. It is reset to old_bitmap on each tap, so filters never
     * stack on a previous preview.
     */
    private Bitmap old_bitmap_filter;
    /**
     * Pending filter result. It is shown in the preview and copied into old_bitmap only when the
     * filter OK button is pressed.
     */
    private Bitmap new_bitmap_filter;

    /**
     * The committed image. Rotation, crop save and filter OK all replace it, and the header save
     * button writes it out.
     */
    private Bitmap old_bitmap;
    @BindView(R.id.CropImageView)
    CropImageView mCropImageView;
    @BindView(R.id.ll_type_clip)
    LinearLayout llTypeClip;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private GPUImageSaturationFilter gpuImageSaturationFilter;

    @Override
    protected void initView() {
    }


    @Override
    protected int intiLayout() {
        return R.layout.activity_photo_layout;
    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑");
        tvRight.setText("保存");
        // The value "custom_selsct" means the "photos" extra is a single file path string. Any
        // other or missing type expects a serializable list of Photo objects under the same key.
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && "custom_selsct".equals(type)) {
            String photos = getIntent().getStringExtra("photos");
            Glide.with(this).load(photos).into(ivPhoto);
            File file = new File(photos);
            photoUri = Uri.fromFile(file);
        } else {
            // The list must hold at least one entry, because index 0 is read below.
            List<Photo> photosList = (List<Photo>) getIntent().getSerializableExtra("photos");
            Uri[] photoUris = new Uri[photosList.size()];
            for (int i = 0; i < photosList.size(); i++) {
                File file = new File(photosList.get(i).path);
                photoUris[i] = Uri.fromFile(file);
            }
            photoUri = photoUris[0];
            Glide.with(this).load(photoUri).into(ivPhoto);
        }
        // The Glide load above only fills the view. The editable bitmap is decoded separately
        // here, first subsampled to screen size, then scaled up to the screen width if narrower.
        // If decoding fails, null passes through getBitmap unchanged.
        old_bitmap = getBitmap(ImageSizeCompress(photoUri));
        // The adapter items carry only a name and a thumbnail; the filter to apply is resolved
        // later from filter_type by position.
        filterBeans = new ArrayList<>();
        for (int i = 0; i < filter_name.length; i++) {
            FilterBean bean = new FilterBean();
            bean.setFilter_name(filter_name[i]);
            bean.setFilter_path(filter_path[i]);
            filterBeans.add(bean);
        }
        initRecyclerView();
        initGPUImage();
    }

    private void initGPUImage() {
        gpuImage = new GPUImage(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_clip, R.id.ll_rotating, R.id.ll_filter, R.id.tv_cancel, R.id.tv_save,
            R.id.iv_filter_ok, R.id.iv_filter_cancel})
    public void onClick(View view) {
        // Panels switch by visibility: llFunction holds the tool buttons, llTypeClip the crop
        // controls and rlTypeFilter the filter strip. Each tool hides llFunction, and each confirm
        // or cancel shows it again.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Saving happens only in the dialog's callback. An exception from
                // BitmapUtils.saveBitmap is caught and reported with a toast instead of
                // propagating.
                new CustomCancelDialog(this, "确认保存? ", new CustomCancelDialog.Listener() {
                    @Override
                    public void callBack() {
                        try {
                            BitmapUtils.saveBitmap(old_bitmap, Activity_Photo.this,false);
                            Toast.makeText(Activity_Photo.this,"保存成功",Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Activity_Photo.this,"保存失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
                break;
            case R.id.ll_clip:
                // The crop editor takes the place of ivPhoto. It is loaded with the committed
                // bitmap so that earlier rotations and filters are kept.
                llFunction.setVisibility(View.INVISIBLE);
                llTypeClip.setVisibility(View.VISIBLE);

                ivPhoto.setVisibility(View.INVISIBLE);
                mCropImageView.setVisibility(View.VISIBLE);

                mCropImageView.setImageBitmap(old_bitmap);
                mCropImageView.setFixedAspectRatio(false);//裁剪框比例不固定，初始为1*1
                mCropImageView.setAspectRatio(1, 1);
                break;
            case R.id.ll_rotating:
                try {
                    // Each tap rotates the committed bitmap by a further 90 degrees through
                    // ImageUtils.rotate and replaces it at once. If rotate throws, old_bitmap
                    // keeps its previous value.
                    old_bitmap = ImageUtils.rotate(old_bitmap, 90, 0, 0);
                    Glide.with(this).load(old_bitmap).into(ivPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_filter:
                llFunction.setVisibility(View.INVISIBLE);
                llTypeClip.setVisibility(View.INVISIBLE);
                rlTypeFilter.setVisibility(View.VISIBLE);
                // Seeding the pending result with the committed image means that pressing OK
                // without choosing a filter commits the image unchanged.
                new_bitmap_filter = old_bitmap;
                break;
            case R.id.tv_cancel:
                llFunction.setVisibility(View.VISIBLE);
                llTypeClip.setVisibility(View.INVISIBLE);
                // Cancel reloads the committed bitmap and discards the crop box position;
                // old_bitmap itself is never touched in crop mode.
                mCropImageView.setImageBitmap(old_bitmap);
                mCropImageView.setClipChildren(true);
                Glide.with(this).load(old_bitmap).into(ivPhoto);
                mCropImageView.setVisibility(View.INVISIBLE);
                ivPhoto.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_save:
                try {
                    // getCroppedImage returns the area inside the crop box, which becomes the new
                    // committed image. If it throws, the view changes below are skipped and the
                    // screen stays in crop mode.
                    old_bitmap = mCropImageView.getCroppedImage();

                    llFunction.setVisibility(View.VISIBLE);
                    llTypeClip.setVisibility(View.INVISIBLE);

                    mCropImageView.setImageBitmap(old_bitmap);
                    mCropImageView.setClipChildren(true);
                    Glide.with(this).load(old_bitmap).into(ivPhoto);
                    ivPhoto.setVisibility(View.VISIBLE);
                    mCropImageView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_filter_ok:
                llFunction.setVisibility(View.VISIBLE);
                rlTypeFilter.setVisibility(View.INVISIBLE);
                // Commits the last previewed filter. Only one filter is ever applied at a time,
                // never a chain.
                old_bitmap = new_bitmap_filter;
                break;
            case R.id.iv_filter_cancel:
                llFunction.setVisibility(View.VISIBLE);
                rlTypeFilter.setVisibility(View.INVISIBLE);
                // Cancel only restores the preview to the committed bitmap. new_bitmap_filter
                // keeps the discarded result until the next filter session reseeds it.
                Glide.with(this).load(old_bitmap).into(ivPhoto);
                break;
        }
    }


    /**
     * Upscales narrow images to the screen width while keeping the aspect ratio; wider images are
     * copied at scale 1. Example: a 720x960 bitmap on a 1080-pixel-wide screen gets scale 1080/720
     * = 1.5 and becomes 1080x1440.
     */
    public Bitmap getBitmap(Bitmap bitmap) {
        int screenWidth = 0;
        // Calling getWidth doubles as a null check: a null bitmap throws here and is returned as
        // is.
        try {
            bitmap.getWidth();
        } catch (Exception ex) {
            ex.printStackTrace();
            return bitmap;
        }
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        float scaleWidth = 1;
        float scaleHeight = 1;
        // 计算缩放比例：比屏幕窄的图片放大到屏幕宽度
        if (bitmap.getWidth() < screenWidth) {
            scaleWidth = ((float) screenWidth / bitmap.getWidth());
            scaleHeight = scaleWidth;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is enabled, so the upscaled image is smoothed rather than blocky.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields and wires onClick to the listed view ids.
        ButterKnife.bind(this);
    }


    /**
     * Two-pass decode that keeps memory near screen size: the first pass reads only the
     * dimensions, and the second decodes with an integer sample size. Example: a 4000x3000 image
     * on a 1080x1920 screen gives widthRatio ceil(4000/1080) = 4 and heightRatio ceil(3000/1920) =
     * 2, so inSampleSize is 4. Returns null if a stream cannot be opened or decoding throws.
     */
    private Bitmap ImageSizeCompress(Uri imageUri) {
        Bitmap bitmap = null;
        InputStream imageStream = null;
        InputStream input = null;
        try {
            imageStream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, options);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int heightRatio = (int) Math.ceil(options.outHeight / (float) dm.heightPixels);
            int widthRatio = (int) Math.ceil(options.outWidth / (float) dm.widthPixels);
            int maxRatio = Math.max(heightRatio, widthRatio);
            if (maxRatio > 1) { // 如果将要缩放的比例大于 1
                options.inSampleSize = maxRatio; // 设置图片的压缩比例
            }
            options.inJustDecodeBounds = false;
            // The first decode consumed imageStream, so the real decode needs a fresh stream from
            // the same URI.
            input = getContentResolver().openInputStream(imageUri);// 这里一定要重新加载图片
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (imageStream != null) {
                    imageStream.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The whole filter list is supplied at once, so loadMoreEnd marks paging finished straight
     * away.
     */
    private void initRecyclerView() {
        FilterAdapter filterAdapter = new FilterAdapter(R.layout.item_filter);
        filterAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewH(this, recyclerView, filterAdapter);
        filterAdapter.setNewData(filterBeans);
        filterAdapter.loadMoreEnd();
        initOnClick(filterAdapter);
    }

    private void initOnClick(FilterAdapter filterAdapter) {
        // The listener's fields hold the filter currently being configured and its last rendered
        // output.
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            private GPUImageBrightnessFilter gpuImageFilter;
            private GPUImageLevelsFilter Levels_filter;
            private Bitmap bitmapWithFilterApplied;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Filters always start from the committed image, so choosing a second filter
                // replaces the first rather than stacking on it.
                old_bitmap_filter = old_bitmap;
                switch (position) {
                    case 0:
                        // Position 0 shows the unfiltered image and makes it the pending result.
                        new_bitmap_filter = old_bitmap;
                        Glide.with(Activity_Photo.this).load(old_bitmap).into(ivPhoto);
                        break;
                    case 1:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        // The cast assumes GPUFilter returns this filter class for the code in
                        // filter_type. If the code for a cast position changes, the class must
                        // change with it or the cast throws.
                        gpuImageFilter = (GPUImageBrightnessFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageFilter.setBrightness(0.05f);
                        setFilter(gpuImageFilter);
                        break;
                    //紫罗兰
                    case 2:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        Levels_filter = (GPUImageLevelsFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        Levels_filter.setRedMin(0.7f, 0.73f, 0.71f, 0.7f, 0.71f);
                        Levels_filter.setBlueMin(1f, 1f, 1f, 1f, 1f);
                        setFilter(Levels_filter);
                        break;
                    //老照片
                    case 3:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        Levels_filter = (GPUImageLevelsFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        Levels_filter.setBlueMin(0.7f, 0.13f, 0.73f, 0.7f, 0.71f);
                        setFilter(Levels_filter);
                        break;
                    //炫彩
                    case 4:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        Levels_filter = (GPUImageLevelsFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        Levels_filter.setGreenMin(0.6f, 0f, 0.61f, 0.6f, 0.61f);
                        Levels_filter.setBlueMin(0.5f, 0.51f, 0.51f, 0.75f, 0.81f);
                        setFilter(Levels_filter);
                        break;
                    //青柠
                    case 5:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageFilter = (GPUImageBrightnessFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageFilter.setBrightness(0.2f);
                        setFilter(gpuImageFilter);
                        break;
                    //雾茶
                    case 6:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageFilter = (GPUImageBrightnessFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageFilter.setBrightness(0.1f);
                        setFilter(gpuImageFilter);
                        break;
                    //高级灰
                    case 7:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageSaturationFilter = (GPUImageSaturationFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageSaturationFilter.setSaturation(0.8f);
                        setFilter(gpuImageSaturationFilter);
                        break;
                    //回忆
                    case 8:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageSaturationFilter = (GPUImageSaturationFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        gpuImageSaturationFilter.setSaturation(0.45f);
                        setFilter(gpuImageSaturationFilter);
                        break;
                    //镜片
                    case 9:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        GPUImageContrastFilter contrastFilter = (GPUImageContrastFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        contrastFilter.setContrast(0.6f);
                        setFilter(contrastFilter);
                        break;
                    //水粉
                    case 12:
                        GPUFilter.getGPUImageFilter(filter_type[position]);
                        GPUImageKuwaharaFilter kuwaharaFilter = (GPUImageKuwaharaFilter) GPUFilter.getGPUImageFilter(filter_type[position]);
                        kuwaharaFilter.setRadius(3);
                        setFilter(kuwaharaFilter);
                        break;
                    default:
                        // Positions without their own case (10, 11, 13, 14) render the filter as
                        // GPUFilter returns it, with no extra parameters.
                        setFilter(GPUFilter.getGPUImageFilter(filter_type[position]));
                        break;
                }
            }

            // Renders with the shared gpuImage: it sets the filter, sets the source bitmap, then
            // reads back the filtered bitmap directly. The result becomes the pending
            // new_bitmap_filter and is shown, while old_bitmap stays untouched until OK.
            private void setFilter(GPUImageFilter filter) {
                gpuImage.setFilter(filter);
                gpuImage.setImage(old_bitmap_filter);
                bitmapWithFilterApplied = gpuImage.getBitmapWithFilterApplied();
                new_bitmap_filter = bitmapWithFilterApplied;
                Glide.with(Activity_Photo.this).load(new_bitmap_filter).into(ivPhoto);
            }
        });
    }


}
