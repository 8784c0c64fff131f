/*
 * Creates a place. The name starts as the "name" extra (the search keyword). The category comes
 * from PoiCategoryActivity (request 257, "poi_kind"), the coordinate from
 * PoiCoordinateSelectActivity (request 258, "lat" and "lng"), and the photo from
 * ImageBucketChooseActivity (one photo), which is uploaded at once (PoiCreateUploadCallback) and
 * sent as the place's landscape. Submit sends them to createPoi (PoiCreateSubmitCallback), which
 * returns the new place in the "poi" extra with RESULT_OK.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import fm.lele.app.R;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.handler.ImageUploadHandler;
import fm.lele.app.model.ImageItem;
import fm.lele.app.model.PoiKind;
import com.umeng.analytics.MobclickAgent;

public class PoiCreateActivity extends BaseActivity {

    static final String TAG = PoiCreateActivity.class.getSimpleName();

    /** PoiCreateCategoryClickListener and PoiCreateCoordinateClickListener use 257 and 258. */
    static final int REQUEST_CATEGORY = 257;
    static final int REQUEST_COORDINATE = 258;
    private static final int REQUEST_IMAGE = 259;

    /** The uploaded photo's id, or null. */
    String imageId;

    private EditText nameInput;
    private TextView categoryText;
    private TextView coordinateText;
    private ImageView imageView;
    private ProgressDialog progressDialog;

    private PoiKind kind;
    private Double lat;
    private Double lng;

    /** Shows the uploaded photo as the server keeps it. */
    void onImageUploaded() {
        ImageLoader.getInstance().displayImage(
                apiClient.fillUrl("/octet", 160, 160, imageId, AppPreferences.getToken(preferences)),
                imageView, displayOptions);
    }

    void showWaitingDialog(Context context, int messageId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getString(messageId));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private ImageUploadHandler createUploadHandler() {
        return new PoiCreateUploadCallback(this);
    }

    private PoiHandler createSubmitHandler() {
        return new PoiCreateSubmitCallback(this);
    }

    private void uploadImage(ImageItem item) {
        RequestParams params = new RequestParams();
        try {
            params.put("image", new File(item.path));
        } catch (FileNotFoundException e) {
            Log.d(TAG, "no image file " + item.path);
            ToastUtils.showMessage(getApplicationContext(), "图片不存在：" + item.path);
            return;
        }
        apiClient.uploadImage(params, AppPreferences.getToken(preferences), createUploadHandler());
    }

    private void submit() {
        RequestParams params = new RequestParams();
        params.put("caption", nameInput.getText().toString().trim());
        if (kind != null) {
            params.put("kind", kind.getId());
        }
        if (lat != null && lng != null) {
            params.put("geo.lat", lat);
            params.put("geo.lng", lng);
        }
        if (imageId != null) {
            params.put("landscape", imageId);
        }
        apiClient.createPoi(params, AppPreferences.getToken(preferences), createSubmitHandler());
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.name);
        categoryText = (TextView) findViewById(R.id.category);
        coordinateText = (TextView) findViewById(R.id.coordinate);
        imageView = (ImageView) findViewById(R.id.image);

        String name = getIntent().getStringExtra("name");
        if (name != null) {
            nameInput.setText(name);
        }
        categoryText.setOnClickListener(new PoiCreateCategoryClickListener(this));
        coordinateText.setOnClickListener(new PoiCreateCoordinateClickListener(this));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PoiCreateActivity.this, ImageBucketChooseActivity.class)
                        .putExtra("can_add_image_size", 1), REQUEST_IMAGE);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_create);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CATEGORY) {
            kind = (PoiKind) data.getSerializableExtra("poi_kind");
            categoryText.setText(kind.getCaption());
        } else if (requestCode == REQUEST_COORDINATE) {
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            coordinateText.setText(lng + "," + lat);
        } else if (requestCode == REQUEST_IMAGE) {
            List images = (List) data.getSerializableExtra("image_list");
            if (images != null && images.size() > 0) {
                uploadImage((ImageItem) images.get(0));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
