/*
 * Reads twelve camera settings from a styled attribute array once, at construction, and keeps each
 * one as a raw integer. The getters turn a stored integer back into its control type through that
 * type's fromValue. Each attribute falls back to its control's default value when absent, so every
 * field is set once the constructor returns. The getters read no attributes and keep no further
 * state, so they can be called any number of times in any order.
 */
package com.otaliastudios.cameraview.controls;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.R;

public class a {

    private int a;
    private int b;
    private int c;
    private int d;
    private int e;
    private int f;
    private int g;
    private int h;
    private int i;
    private int j;
    private int k;
    private int l;

    /**
     * Only reads the array and does not recycle it, so releasing it stays with the caller. The
     * context is used only for the facing default, the one default that is computed from it.
     */
    public a(@NonNull Context context, @NonNull TypedArray array) {
        a = array.getInteger(R.styleable.CameraView_cameraPreview, Preview.DEFAULT.value());
        b = array.getInteger(R.styleable.CameraView_cameraFacing, Facing.DEFAULT(context).value());
        c = array.getInteger(R.styleable.CameraView_cameraFlash, Flash.DEFAULT.value());
        d = array.getInteger(R.styleable.CameraView_cameraGrid, Grid.DEFAULT.value());
        e = array.getInteger(R.styleable.CameraView_cameraWhiteBalance, WhiteBalance.DEFAULT.value());
        f = array.getInteger(R.styleable.CameraView_cameraMode, Mode.DEFAULT.value());
        g = array.getInteger(R.styleable.CameraView_cameraHdr, Hdr.DEFAULT.value());
        h = array.getInteger(R.styleable.CameraView_cameraAudio, Audio.DEFAULT.value());
        i = array.getInteger(R.styleable.CameraView_cameraVideoCodec, VideoCodec.DEFAULT.value());
        j = array.getInteger(R.styleable.CameraView_cameraAudioCodec, AudioCodec.DEFAULT.value());
        k = array.getInteger(R.styleable.CameraView_cameraEngine, Engine.DEFAULT.value());
        l = array.getInteger(R.styleable.CameraView_cameraPictureFormat, PictureFormat.DEFAULT.value());
    }

    /**
     * Getter letters do not follow field letters. This one decodes field h, which is filled from
     * the audio attribute, and the other getters pair up through the constructor's assignments in
     * the same way, so check those before moving a field or a getter.
     */
    @NonNull
    public Audio a() {
        return Audio.fromValue(h);
    }

    @NonNull
    public AudioCodec b() {
        return AudioCodec.fromValue(j);
    }

    @NonNull
    public Engine c() {
        return Engine.fromValue(k);
    }

    @NonNull
    public Facing d() {
        return Facing.fromValue(b);
    }

    @NonNull
    public Flash e() {
        return Flash.fromValue(c);
    }

    @NonNull
    public Grid f() {
        return Grid.fromValue(d);
    }

    @NonNull
    public Hdr g() {
        return Hdr.fromValue(g);
    }

    @NonNull
    public Mode h() { 
        return Mode.fromValue(f);
    }

    @NonNull
    public PictureFormat i() {
        return PictureFormat.fromValue(l);
    }

    @NonNull
    public Preview j() {
        return Preview.fromValue(a);
    }

    @NonNull
    public VideoCodec k() {
        return VideoCodec.fromValue(i);
    }

    @NonNull
    public WhiteBalance l() {
        return WhiteBalance.fromValue(e);
    }
}
