/*
 * Shows one picture, named by the "path" extra, in a zoomable PhotoView and closes the screen when
 * the picture is tapped or back is pressed.
 */
package com.pelnodor.nephrologydoctor.module.tie.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigCanBigImageActivity extends BaseActivity {
    private PhotoView image;

    String path;
    @Override
    protected void onViewClicked(View v) {

    }

    @Override
    protected int getContentView() {
        return R.layout.act_show_bigcanbig_image;
    }

    @Override
    protected void initView() {

        path = getIntent().getStringExtra("path");
        image = findViewById(R.id.image);
        // A path containing "https" is loaded as given; any other path is appended to the fixed
        // image host, so "a/b.jpg" becomes that host followed by "a/b.jpg".
        if (path.contains("https")) {
            // Glide shows img24 in place of the picture if the load fails.
            Glide.with(this).load(path).error(R.mipmap.img24).into(image);

        } else {
            Glide.with(this).load("http://images.example/" + path).error(R.mipmap.img24).into(image);

        }
        // PhotoView takes the touches of a shown picture, so a tap reaches its view-tap listener.
        image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void onBackPressed() {
        // Calls finish() directly rather than the default handling, so back only closes this
        // screen.
        this.finish();
    }
}
