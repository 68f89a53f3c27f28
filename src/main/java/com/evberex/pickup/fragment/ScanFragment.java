/*
 * Scans QR codes either live, through a CaptureHelper that drives a SurfaceView and a viewfinder,
 * or from one image picked in the album. Both paths end in handleScanResult, which Base64-decodes
 * the text into a UTF-8 JSON string, sends it as a local broadcast with
 * ScanActivity.ACTION_SCAN_RESULT and finishes the host activity. onCreateView inflates the layout
 * and calls initViews, which creates the helper. onActivityCreated, onResume, onPause and
 * onDestroy then forward to the helper without null checks, so it must exist before any of them
 * run.
 */
package com.evberex.pickup.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.evberex.common.utils.ToastUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.activity.ScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.dralania.lib.album.MediaMeta;
import com.dralania.lib.album.PickerConfig;
import com.dralania.lib.album.PickerManager;
import com.dralania.lib.album.AlbumImageLoader;
import com.dralania.lib.album.OnPickListener;

import log.AppLogger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScanFragment extends Fragment implements OnCaptureCallback {

    /**
     * Created in initCaptureHelper from initViews; the lifecycle forwards dereference it directly.
     */
    private CaptureHelper captureHelper;

    private View rootView;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;

    private ImageView closeButton;
    private ImageView torchButton;
    private ImageView albumButton;

    private Context context;

    /**
     * Image loader handed to the album picker; each of its three callbacks loads the item's URI as
     * a bitmap into the given view through Glide.
     */
    private final AlbumImageLoader albumImageLoader = new AlbumImageLoader() {
        @Override
        public void a(Context context, MediaMeta meta, ImageView view) {
            Glide.with(context).asBitmap().load(meta.getUri()).into(view);
        }

        @Override
        public void b(Context context, MediaMeta meta, ImageView view) {
            Glide.with(context).asBitmap().load(meta.getUri()).into(view);
        }

        @Override
        public void c(Context context, MediaMeta meta, ImageView view) {
            Glide.with(context).asBitmap().load(meta.getUri()).into(view);
        }
    };

    /**
     * The layout and view ids come from overridable methods, and initViews looks the views up
     * through them.
     */
    public int getLayoutId() {
        return R.layout.fragment_custom_capture;
    }

    public int getSurfaceViewId() {
        return R.id.surfaceView;
    }

    public int getViewfinderId() {
        return R.id.viewfinderView;
    }

    public void initCaptureHelper() {
        // Must run after surfaceView and viewfinderView have been looked up, because both are
        // handed to the helper here.
        captureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
        captureHelper.setOnCaptureCallback(this);
        // The torch starts off; torchButton toggles it.
        captureHelper.frontLightMode(FrontLightMode.OFF);
    }

    /**
     * Always returns true, so onCreateView always inflates the layout.
     */
    public boolean isValidLayout(int layoutId) {
        return true;
    }

    public void initViews() {
        surfaceView = rootView.findViewById(getSurfaceViewId());
        closeButton = rootView.findViewById(R.id.iv_close);
        torchButton = rootView.findViewById(R.id.iv_torch);
        albumButton = rootView.findViewById(R.id.iv_album);

        int viewfinderId = getViewfinderId();
        // An id of 0 skips the lookup, leaving viewfinderView null when it is passed to the
        // helper.
        if (viewfinderId != 0) {
            viewfinderView = rootView.findViewById(viewfinderId);
        }

        initCaptureHelper();

        closeButton.setOnClickListener((v) -> {
            requireActivity().finish();
        });
        torchButton.setOnClickListener((v) -> {
            // The selected state is flipped first and its new value drives the torch; the listener
            // keeps the button in step when the torch state changes.
            v.setSelected(!v.isSelected());
            captureHelper.getTorch().setTorch(v.isSelected());
            captureHelper.getTorch().setOnTorchListener((torch) -> {
                torchButton.setSelected(torch);
            });
        });

        // Runs during onCreateView, before the fragment is started, which is the point by which
        // registerForActivityResult must be called; an OK result's "result" extra goes to
        // handleScanResult.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            String scanResult = intent.getStringExtra("result");
                            handleScanResult(scanResult);
                        }
                    }
                });
        albumButton.setOnClickListener((v) -> {
            openAlbum();
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Depends on captureHelper having been created in onCreateView, which runs before this
        // callback.
        captureHelper.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the local broadcast in handleScanResult.
        context = getContext();
        if (isValidLayout(getLayoutId())) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override
    public boolean onResultCallback(String scanResult) {
        // Every result from the camera path goes through the same handler as album images.
        handleScanResult(scanResult);
        return false;
    }


    /**
     * Divides each dimension by its reference size, rounds, and keeps the smaller ratio. For
     * example, 2000x4000 (width x height) against 500x1000 gives 4 and 4, so 4. A 3000x1200 image
     * gives round(1.2)=1 for the height and 6 for the width, so 1 and no downsampling.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;

        // When neither dimension exceeds its reference, the image is decoded at full size (1).
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            sampleSize = Math.min(halfHeight, halfWidth);
        }
        return sampleSize;
    }

    /**
     * 该方法用来解析指定的二维码图片
     *
     * @param bitmap 图片
     * @return 二维码解析出来的内容
     */
    private String decodeQrCode(Bitmap bitmap) {
        // Copies the pixels as ARGB ints with a row stride equal to the width; the luminance
        // source converts them to grey values and the HybridBinarizer turns them into black and
        // white.
        int[] intArray = new int[bitmap.getWidth()
                * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), intArray);

        BinaryBitmap binarymap = new BinaryBitmap(
                new HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        try {
            // CHARACTER_SET sets the charset used for the decoded text, and TRY_HARDER trades
            // speed for a more thorough search.
            Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, true);
            return reader.decode(binarymap, hints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从指定路径读取图片并进行压缩处理
     *
     * @param imagePath 图片路径
     * @param reqWidth  压缩参考宽度
     * @param reqHeight 压缩参考高度
     * @return 压缩后得到的bitmap
     */
    private Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds into outWidth and outHeight without allocating
        // pixels; the second pass decodes with the computed sample size. An unreadable file leaves
        // the bounds at -1, which gives a sample size of 1 and a null second decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 扫描图片文件，解析二维码结果
     *
     * @param imagePath 图片路径
     */
    private void scanImageFile(String imagePath) {
        // Uses a 500 wide by 1000 high reference. A null bitmap and a failed decode each show
        // their own toast and leave the screen open.
        Bitmap bmp = decodeSampledBitmap(imagePath, 500, 1000);
        if (bmp != null) {
            String qrCodeString = decodeQrCode(bmp);
            if (qrCodeString != null) {
                handleScanResult(qrCodeString);
            } else {
                ToastUtils.getInstance().showToastText("未识别到二维码");
            }
        } else {
            ToastUtils.getInstance().showToastText("无法加载图片");
        }
    }

    /**
     * 打开相册选择二维码
     */
    private void openAlbum() {
        // 配置选择器
        PickerConfig config = PickerConfig.Builder()
                .titleBarColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
                .titleTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
                .confirmColors(ContextCompat.getColor(requireActivity(), R.color.colorPrimary), ContextCompat.getColor(requireActivity(), android.R.color.white))
                .build();

        // Rebuilds the first config to add single selection and a 3-column grid.
        config = config.newBuilder()
                .maxCount(1)
                .columns(3)
                .f(true)
                .b(true)
                .d(true)
                .c(false)
                .e(false)
                .g(null)
                .e(true)
                .build();

        PickerManager.with(requireActivity())
                .config(config)
                .imageLoader(albumImageLoader)
                .pick(new OnPickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onPicked(ArrayList list) {
                        // Only the first picked item is used; an empty list is ignored.
                        if (!list.isEmpty()) {
                            MediaMeta item = (MediaMeta) list.get(0);
                            String imagePath = item.getPath();
                            scanImageFile(imagePath);
                        }
                    }
                });
    }

    private void handleScanResult(String scanResult) {
        try {
            // A null result shows code_error and leaves the activity open.
            if (scanResult == null) {
                ToastUtils.getInstance().showToastResId(R.string.code_error);
                return;
            }

            // The scanned text is treated as Base64 of UTF-8 text. Invalid Base64 makes
            // Base64.decode throw IllegalArgumentException, which reaches the catch below.
            byte[] decodedBytes = Base64.decode(scanResult, Base64.DEFAULT);
            String scanResultJson = new String(decodedBytes, StandardCharsets.UTF_8);


            AppLogger.info("sendResult", scanResultJson);
            Intent intent = new Intent(ScanActivity.ACTION_SCAN_RESULT);
            intent.putExtra("scan_code_json", scanResultJson);

            // The broadcast is sent only while the fragment is attached; a receiver for
            // ACTION_SCAN_RESULT reads the JSON from "scan_code_json".
            if (isAdded() && context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            if (isAdded() && getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception e) {
            ToastUtils.getInstance().showToastResId(R.string.code_error);
            AppLogger.error("sendResult", "Error processing scan result", e);
            if (isAdded() && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
